/*
 * Base fragment that builds its view from a binding, then in onViewCreated runs init and hooks
 * font size change events. The listener is tied to viewLifecycleOwner, so it follows the view, not
 * the fragment, and fontSizeChange runs once right after init.
 */
package com.model.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import cm.lib.utils.Bus
import com.model.base.view.StateView

abstract class BaseFragment<B: ViewBinding>: Fragment() {

    lateinit var viewBinding: B
    abstract fun initViewBinding(inflater: LayoutInflater): B
    abstract fun init()
    /**
     * Lazy, so it only needs a context when first read, which must be after the fragment is
     * attached.
     */
    val stateView by lazy {
        StateView(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = initViewBinding(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        Bus.registerEventType(viewLifecycleOwner, "event_change_font_size") {
            fontSizeChange()
        }
        fontSizeChange()
    }

    open fun fontSizeChange() {

    }
}
