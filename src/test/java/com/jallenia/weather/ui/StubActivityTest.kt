/*
 * Checks that StubActivity hosts the fragment named in its launch intent. The fragment goes in the
 * fragment container, tagged with its class name. It receives the caller's extras plus the class
 * name and an interstitial flag set to false. Closing through the StubViewModel finishes the
 * activity. An unknown name falls back to a plain Fragment.
 */
package com.jallenia.weather.ui

import android.app.Application
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StubActivityTest {
    /**
     * It is a public nested class with a no-argument constructor, so it can be created from its
     * name.
     */
    class HostedFragment : Fragment()

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun host(name: String): StubActivity {
        StubActivity.go(app, name) { it.putInt("type", 2) }
        return Robolectric.buildActivity(StubActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun showsTheNamedFragmentWithTheExtrasAndClosesOnRequest() {
        val name = HostedFragment::class.java.name
        val activity = host(name)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        assertSame(fragment, activity.supportFragmentManager.findFragmentByTag(name))
        assertEquals(HostedFragment::class.java, fragment.javaClass)
        assertEquals(2, fragment.requireArguments().getInt("type"))
        assertEquals(name, fragment.requireArguments().getString("clazz"))
        // The default here is true, so reading false shows that go put the flag explicitly.
        assertEquals(false, fragment.requireArguments().getBoolean("enterLoadInterstitialAd", true))

        // viewModels on the same activity returns the StubViewModel instance the activity already
        // holds, so close reaches it.
        val stubViewModel by activity.viewModels<StubViewModel>()
        stubViewModel.close()
        awaitMain { activity.isFinishing }
    }

    @Test
    fun unknownNameShowsAnEmptyFragment() {
        val fragment = host("x.Nope").supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        assertEquals(Fragment::class.java, fragment.javaClass)
    }
}
