package com.jallenia.weather.ui.city.activity

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.model.Place

/** The saved cities that the opener hands over as `listBean`. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun Intent.savedPlaces(): ArrayList<MyAddressBean.ItemAddressBean> =
    getSerializableExtra("listBean") as? ArrayList<MyAddressBean.ItemAddressBean> ?: ArrayList()

/**
 * Shows [places] in [list], one row each, a saved place marked: a tap on row i calls [onTap] with
 * i, and a tap on its "下级" control, shown where [drillable] holds, calls [onDrill] with i.
 */
fun showPlaces(
    list: LinearLayout,
    places: List<Place>?,
    onTap: (Int) -> Unit,
    drillable: (Place) -> Boolean = { false },
    onDrill: (Int) -> Unit = {}
) {
    list.removeAllViews()
    places?.forEachIndexed { i, place ->
        val row = LinearLayout(list.context)
        row.addView(TextView(list.context).apply {
            text = if (place.isSelect) "${place.name}（已添加）" else place.name
            setPadding(24, 24, 24, 24)
            setOnClickListener { onTap(i) }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        if (drillable(place)) {
            row.addView(TextView(list.context).apply {
                text = "下级"
                setPadding(24, 24, 24, 24)
                setOnClickListener { onDrill(i) }
            })
        }
        list.addView(row)
    }
}
