/*
 * Shows a detail page that holds four weather sub-pages in a pager the user cannot swipe, switched
 * by a row of text tabs along the top. initView sets up the status bar and back button, builds the
 * pager and its adapter, then the tab row, and finally opens the page chosen by the "type"
 * argument. Tabs and pages line up by index, so the title list and the fragment list must keep the
 * same order and length. Closing is handed to a view model shared with the host activity.
 */
package com.jallenia.weather.melancholic.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.fragment.app.activityViewModels
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentServiceDetailBinding
import com.jallenia.weather.extension.dp2px
import com.jallenia.weather.ui.StubViewModel
import com.jallenia.weather.ui.comfort.ComfortFragment
import com.jallenia.weather.ui.earn.activity.AirQulityFragment
import com.jallenia.weather.ui.weather.fragment.SunriseAndSunsetFragment
import com.jallenia.weather.ui.weather.fragment.WindFragment
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.vp.ViewPagerFragmentAdapter
import com.jallenia.weather.view.vp.ViewPagerHelper
import com.gyf.immersionbar.ImmersionBar
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ServiceDetailFragment:BaseLazyFragment<BaseViewModel<*>,FragmentServiceDetailBinding>() {

    /**
     * Obtained from the hosting activity's scope, so the instance outlives this fragment and is
     * the same one any other code in that activity gets.
     */
    private val stubViewModel: StubViewModel by activityViewModels()
    override fun getLayoutId(): Int = R.layout.fragment_service_detail

    override fun initDataObserver() {
    }

    override fun initView() {
        //状态栏
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarView(R.id.status_view)
        immersionBar.init()

        mDataBinding.ivBack.clickDelay {
            stubViewModel.close()
        }

        // Both missing arguments and a bundle without "type" give 0, so the first page is the
        // default.
        val type = arguments?.getInt("type") ?: 0



        // The pager gets its adapter before the tabs are bound to it and before the start page is
        // chosen below.
        initViewPager()
        initMagicIndicator()

        // Opens the page matching type without animation, e.g. type 2 opens the third page
        // (WindFragment). A value outside 0 to 3 matches no branch and leaves the pager where it
        // is.
        when(type){
            0 -> mDataBinding.viewPager.setCurrentItem(0, false)
            1 -> mDataBinding.viewPager.setCurrentItem(1, false)
            2 -> mDataBinding.viewPager.setCurrentItem(2, false)
            3 -> mDataBinding.viewPager.setCurrentItem(3, false)
        }
    }

    private fun initMagicIndicator() {
        val magicIndicator = mDataBinding.magicIndicator
        val titleList = listOf("空气质量","舒适度","风向风力","日落日出")
        val commonNavigator = CommonNavigator(magicIndicator.context)
        // Tabs keep their own measured widths instead of being stretched to share the row evenly.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = object : SimplePagerTitleView(context) {
                    // Selection switches only the typeface between bold and regular; both states
                    // use size 18.
                    override fun onSelected(index: Int, totalCount: Int) {
                        typeface = Typeface.DEFAULT_BOLD
                        textSize = 18f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        typeface = Typeface.DEFAULT
                        textSize = 18f
                    }
                }
                simplePagerTitleView.setPadding(10.dp2px(), 0, 10.dp2px(), 0)
                simplePagerTitleView.text = titleList[index]
                simplePagerTitleView.selectedColor = Color.WHITE
                simplePagerTitleView.normalColor = Color.parseColor("#99FFFFFF")
                // A tab click jumps straight to the page with the same index, without a scroll
                // animation. Swiping is disabled, so this is the only way for the user to change
                // pages.
                simplePagerTitleView.clickDelay {
                    mDataBinding.viewPager.setCurrentItem(index, false)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator shape is drawn under the tabs, so the current tab shows only
                // through its title style.
                return null
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, mDataBinding.viewPager)
    }

    private fun initViewPager() {
        // Swipes are off, so pages change only through setCurrentItem, from a tab click or from
        // the start-page choice.
        mDataBinding.viewPager.isUserInputEnabled = false

        val fragmentList = listOf(
            AirQulityFragment(),
            ComfortFragment(),
            WindFragment(),
            SunriseAndSunsetFragment()
        )
        // With the limit equal to the page count, all four pages stay retained, so switching tabs
        // does not rebuild them.
        mDataBinding.viewPager.offscreenPageLimit = fragmentList.size

        // The page order here must match titleList in initMagicIndicator, because tab index i
        // selects page i.
        mDataBinding.viewPager.adapter = ViewPagerFragmentAdapter(this, fragmentList)
    }


    override fun lazyLoadData() {
    }
}
