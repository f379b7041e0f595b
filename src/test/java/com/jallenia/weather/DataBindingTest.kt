/*
 * Checks the generated data binding mapper against the layout folder. Each file there that
 * contains a layout tag must inflate to a binding class named after its file. Its root view's tag
 * must also map back to the same layout id. A second test covers an unknown id, an unknown tag, a
 * mapped layout whose view has no tag, and a tag that names another layout.
 */
package com.jallenia.weather

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val mapper = DataBinderMapperImpl()

    /** The mapped layouts: every data binding layout of src/main/res/layout. */
    private val layouts = File("src/main/res/layout").listFiles()!!
        .filter { it.readText().contains("<layout") }.map { it.nameWithoutExtension }.sorted()

    @Test
    fun inflatesEveryMappedLayoutIntoItsBindingAndMapsItsTagBack() {
        // The count pins the folder, so adding or removing a binding layout fails here until the
        // number is changed.
        assertEquals(117, layouts.size)
        for (name in layouts) {
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(LayoutInflater.from(context), id, null, false)
            // Snake case becomes camel case; for example activity_main gives ActivityMain, so
            // ActivityMainBindingImpl is expected.
            val camel = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            assertEquals("com.jallenia.weather.databinding.${camel}BindingImpl", binding.javaClass.name)
            assertEquals(id, mapper.getLayoutId(binding.root.tag as String))
        }
    }

    @Test
    fun unmappedIdGivesNullAndBadTagsThrow() {
        val view = View(context)
        assertNull(mapper.getDataBinder(null, view, 12345))
        assertEquals(0, mapper.getLayoutId("layout/nothing_0"))
        val id = R.layout.activity_stub
        // A mapped id with an untagged view throws.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, view, id) }
        // This tag is valid but names a different layout, which gives the specific message checked
        // below.
        view.tag = "layout/activity_main_0"
        val wrong = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, view, id) }
        assertEquals("The tag for activity_stub is invalid. Received: layout/activity_main_0", wrong.message)
    }
}
