/*
 * Frame around an inflated net-error layout. setState shows the loading panel or the error panel,
 * or hides the whole view.
 */
package com.model.base.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.device.hide
import app.device.show
import com.model.base.databinding.LayoutNetErrorBinding

class StateView(context: Context) : FrameLayout(context) {
    val binding: LayoutNetErrorBinding = LayoutNetErrorBinding.inflate(LayoutInflater.from(context))
    init {
        addView(binding.root)
    }

    fun setState(state: State) {
        // The root is shown and both panels are hidden first, so only the chosen panel appears.
        // STATE_DATA falls to the else branch and hides the whole root.
        binding.root.show()
        binding.llError.hide()
        binding.llLoading.hide()
        when(state) {
            State.STATE_LOADING -> {
                binding.llLoading.show()
            }
            State.STATE_ERROR -> {
                binding.llError.show()
            }
            else -> {
                binding.root.hide()
            }
        }
    }

    enum class State {
        STATE_LOADING,
        STATE_ERROR,
        STATE_DATA
    }
}
