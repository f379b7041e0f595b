/*
 * Shows a service screen with a grid of function entries, a grid of knowledge entries and a feed
 * ad container. Both adapters are built lazily, so whichever of initView or initDataObserver
 * touches them first creates them. Tapping a function opens a detail fragment inside StubActivity.
 * Tapping a knowledge entry opens a dialog with the matching resource string. AdSwitchEvent shows,
 * refills or empties the ad container.
 */
package com.jallenia.weather.melancholic.ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentServiceBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.melancholic.dialog.KnowledgeDetailDialog
import com.jallenia.weather.melancholic.vm.ServiceViewModel
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.view.decoration.DividerOrientation
import com.jallenia.weather.view.decoration.divider
import com.jallenia.weather.view.decoration.removeAnimator
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServiceFragment: BaseLazyFragment<ServiceViewModel, FragmentServiceBinding>() {

    override fun getLayoutId() = R.layout.fragment_service

    override fun initView() {
        // Offsets the title view below the status bar.
        ImmersionBar.with(this, false).titleBar(mDataBinding.tvTitle).init()

        initFuncRV()
        initKnowledgeRV()
    }

    override fun lazyLoadData() {
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.adContainer)
    }

    override fun initDataObserver() {
        // These are plain lists, so later changes in the view model appear only if setList runs
        // again.
        mFuncAdapter.setList(mViewModel.funcList)
        mKnowledgeAdapter.setList(mViewModel.knowledgeList)
    }

    override fun regEvent(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        if (event.isShowAd) {
            mDataBinding.adContainer.visibility = View.VISIBLE
            // Loads an ad only when the container is empty, so a repeated show event does not add
            // a second one.
            if (mDataBinding.adContainer.childCount == 0) {
                (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.adContainer)
            }
        } else {
            // Views are removed, not just hidden, so the next show event finds childCount 0 and
            // loads a fresh ad.
            mDataBinding.adContainer.removeAllViews()
            mDataBinding.adContainer.visibility = View.GONE
        }
    }

    private val mKnowledgeAdapter by lazy {
        KnowledgeAdapter(R.layout.item_service_knowledge).apply {
            // position indexes the string array, so the array needs at least as many entries as
            // knowledgeList, or data[position] throws.
            setOnItemClickListener { _, _, position ->
                val data = context.resources.getStringArray(R.array.service_knowledge_detail_list)

                KnowledgeDetailDialog().show(childFragmentManager) {
                    it.putString("data", data[position])
                }
            }
        }
    }

    private val mFuncAdapter by lazy {
        FuncAdapter(R.layout.item_service_func).apply {
            setOnItemClickListener { _, _, position ->
                val funcEntity = data[position]
                // The fragment is named by a string, so renaming ServiceDetailFragment breaks this
                // silently at compile time.
                StubActivity.go(
                    requireContext(),
                    "com.jallenia.weather.melancholic.ui.ServiceDetailFragment"
                ) {
                    it.putInt("type", funcEntity.type)
                }
            }
        }
    }

    private fun initFuncRV() {
        mDataBinding.rvFunc.run {
            removeAnimator()

            layoutManager = GridLayoutManager(requireContext(), 2)
            divider {
                setDivider(9, true)
                orientation = DividerOrientation.GRID
            }
            adapter = mFuncAdapter
        }
    }

    private fun initKnowledgeRV() {
        mDataBinding.rvKnowledge.run {
            removeAnimator()

            // Three columns, so 7 entries fill two rows and put one item on a third.
            layoutManager = GridLayoutManager(requireContext(), 3)
            divider {
                setDivider(10, true)
                orientation = DividerOrientation.GRID
            }
            adapter = mKnowledgeAdapter
        }
    }
}
