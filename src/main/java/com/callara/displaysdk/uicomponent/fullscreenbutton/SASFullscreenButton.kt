/*
 * A bottom-right fullscreen toggle that shows either an enter or an exit icon, with icon size
 * depending on the state. A click never changes the state by itself. It asks
 * fullscreenControllerListener for the opposite of isFullscreen, and the icons only change when
 * isFullscreen is assigned. The setter runs its view updates on the main thread through uiScope.
 */
package com.callara.displaysdk.uicomponent.fullscreenbutton

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.databinding.FullscreenButtonLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class SASFullscreenButton(context: Context) : RelativeLayout(context),
    SASFullscreenController {

    /**
     * Main.immediate runs a launched block inline when already on the main thread, and posts it to
     * the main looper otherwise.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main.immediate)
    override val fullscreenButtonView: View
        get() = this

    override var fullscreenControllerListener: ((Boolean) -> Unit)? = null

    /**
     * Declared before init so the binding exists when init wires the click listener.
     */
    private val binding: FullscreenButtonLayoutBinding = FullscreenButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(ALIGN_PARENT_RIGHT)
                addRule(ALIGN_PARENT_BOTTOM)
            }

        binding.clickableArea.setOnClickListener {
            // Reports the requested state only; isFullscreen stays unchanged until someone assigns
            // it.
            fullscreenControllerListener?.invoke(!isFullscreen)
        }
    }

    /**
     * The initial false is stored without running the setter, so the icons start as the layout
     * defines them.
     */
    override var isFullscreen: Boolean = false
        set(value) {
            // From a background thread, field is set below before this block runs, so the getter
            // can report the new state before the icons change.
            uiScope.launch {
                // Converts dp to pixels and truncates. For example, 24 dp at density 2.0 gives 48
                // px.
                val sizeWithDensity = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (value) SCSButtonSize.REGULAR.dp.toFloat() else SCSButtonSize.SMALL.dp.toFloat(),
                    context.resources.displayMetrics
                ).toInt()

                val params : ViewGroup.LayoutParams = binding.imageContainer.layoutParams
                params.width = sizeWithDensity
                params.height = sizeWithDensity
                // Reassigning layoutParams makes the new size take effect on the next layout pass.
                binding.imageContainer.layoutParams = params

                binding.fullscreenImageView.visibility = if (value) View.GONE else View.VISIBLE
                binding.fullscreenExitImageView.visibility = if (value) View.VISIBLE else View.GONE
            }

            field = value
        }
}
