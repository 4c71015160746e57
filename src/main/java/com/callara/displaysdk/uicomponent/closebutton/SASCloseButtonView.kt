/*
 * Implements the close button as a fixed-size square layout inflated from a binding, where the
 * countdown label and the close image are shown one at a time. Display changes are posted to the
 * main thread, so callers on other threads can use them.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.databinding.CloseButtonLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SASCloseButtonView(context: Context) : RelativeLayout(context), SASCloseButton {

    /**
     * Updates launched here run later on the main thread, not at the time of the call.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private val binding = CloseButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Converts the regular button size from dp to pixels, so the button keeps its physical
        // size on any screen density.
        val dpSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, SCSButtonSize.REGULAR.dp,
            context.resources.displayMetrics)

        this.layoutParams = LayoutParams(dpSize.toInt(), dpSize.toInt())

        // Starts in countdown mode: label visible, close image gone.
        displayCloseImage(false)
    }

    override fun getView(): View {
        return this
    }

    override fun displayCloseImage(shouldDisplayClose: Boolean) {
        uiScope.launch {
            binding.countdownTextview.visibility = if (shouldDisplayClose) View.GONE else View.VISIBLE
            binding.closeImageView.visibility = if (shouldDisplayClose) View.VISIBLE else View.GONE
        }
    }

    override fun setClickListener(clickListener: OnClickListener) {
        binding.clickableArea.setOnClickListener(clickListener)
    }

    override fun updateCountDownLabel(text: String) {
        uiScope.launch {
            binding.countdownTextview.text = text
        }
    }
}
