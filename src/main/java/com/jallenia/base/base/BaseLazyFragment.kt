/*
 * Runs a data-bound fragment's setup in a fixed order: bind the layout, make the view model,
 * register with EventBus when asked, then initView and initDataObserver. lazyLoadData runs on the
 * first resume while the fragment is shown.
 */
package com.jallenia.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jallenia.base.ext.getClazz
import org.greenrobot.eventbus.EventBus

/**
 * A fragment that binds its layout, makes its view model, and loads its data once, when it is
 * first resumed.
 */
abstract class BaseLazyFragment<VM : BaseViewModel<*>, VB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM
    lateinit var mDataBinding: VB
    private var isLoaded = false

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initDataObserver()
    abstract fun lazyLoadData()

    /** True to receive EventBus events while the fragment lives. */
    open fun regEvent(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        mDataBinding.lifecycleOwner = viewLifecycleOwner
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the view model outlives a recreated view. It is set before
        // initView and initDataObserver, which may use it.
        mViewModel = ViewModelProvider(this)[getClazz<VM>(this)]
        // onViewCreated runs again for each new view, so the isRegistered check stops a second
        // register, which EventBus rejects.
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
        initDataObserver()
    }

    override fun onResume() {
        super.onResume()
        // isLoaded is never reset, so a recreated view does not load again. A resume while hidden
        // leaves the load for a later resume.
        if (!isLoaded && !isHidden) {
            isLoaded = true
            lazyLoadData()
        }
    }

    override fun onDestroy() {
        if (regEvent()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
