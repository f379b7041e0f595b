/*
 * onCreateView stores the binding, and onViewCreated then runs initData before initView. onStart
 * sizes and places the window, and dismiss swaps in the exit animation first.
 */
package com.jallenia.weather.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * A dialog that shows the binding [provideBinding] gives, placed by [getGravity] and animated by
 * [getAnimEnter] and [getAnimExit].
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var binding: VB

    open fun getGravity(): Int = Gravity.CENTER
    open fun getAnimEnter(): Int = 0
    open fun getAnimExit(): Int = 0
    abstract fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initData()
    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and set only here, so reading it before onCreateView throws.
        binding = provideBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(getGravity())
            // The width fills the screen and the height follows the content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(getAnimEnter())
        }
    }

    override fun dismiss() {
        // This is swapped in before super.dismiss, so the closing window plays the exit animation
        // rather than the enter one.
        dialog?.window?.setWindowAnimations(getAnimExit())
        super.dismiss()
    }

    /** Shows the dialog with the arguments that [initBundle] puts in. */
    fun show(manager: FragmentManager, initBundle: ((Bundle) -> Unit)? = null) {
        // A fresh Bundle replaces any earlier arguments on each call; with no initBundle it stays
        // empty.
        arguments = Bundle().also { initBundle?.invoke(it) }
        // The fragment tag is the subclass's simple name.
        show(manager, javaClass.simpleName)
    }
}
