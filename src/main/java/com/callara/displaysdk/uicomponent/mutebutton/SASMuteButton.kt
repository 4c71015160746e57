/*
 * A bottom-right mute toggle that shows a mute or an unmute icon. A click passes the opposite of
 * isMuted to muteControllerListener without changing the state itself. Assigning isMuted swaps the
 * icons and waits for the swap before storing the new value. Resizing and showing or hiding are
 * posted to the main thread.
 */
package com.callara.displaysdk.uicomponent.mutebutton

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.databinding.MuteButtonLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@SuppressLint("ViewConstructor")
class SASMuteButton(context: Context) : RelativeLayout(context), SASMuteController {

    /**
     * Starts true. Because the setter acts only on a change, assigning true first does nothing and
     * the layout's default icons remain.
     */
    private var muted: Boolean = true
    private var muteControllerListener0: ((Boolean) -> Unit)? = null
    override var muteControllerListener: ((Boolean) -> Unit)?
        get() = muteControllerListener0

        set(value) {
            muteControllerListener0 = value
        }

    private val uiScope = CoroutineScope(Dispatchers.Main.immediate)
    private val binding: MuteButtonLayoutBinding = MuteButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setMuteButtonSize(size: SCSButtonSize) {
        // view is this object, so density is read from its own context on the calling thread.
        val density = view.context.resources.displayMetrics

        val sizeWithDensity = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            size.dp.toFloat(),
            density
        ).toInt()

        // Only the layout change is posted to the main thread. The pixel size was already computed
        // on the caller's thread.
        uiScope.launch {
            val params = binding.imageContainer.layoutParams
            params.width = sizeWithDensity
            params.height = sizeWithDensity
            binding.imageContainer.layoutParams = params
        }
    }

    override val view: View
        get() = this

    override var isMuted: Boolean
        get() = muted
        set(value) {
            if (muted != value) {
                // runBlocking holds the calling thread until the icon swap has run. On the main
                // thread, Main.immediate runs it inline. From another thread, the caller waits for
                // the main looper.
                runBlocking {
                    val deferred = uiScope.launch {
                        binding.muteImageView.visibility = if (value) View.VISIBLE else View.GONE
                        binding.unmuteImageView.visibility = if (value) View.GONE else View.VISIBLE
                    }

                    deferred.join()

                    // Stored only after the join, so isMuted keeps returning the old value until
                    // the icons match.
                    muted = value
                }
            }
        }

    init {
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(ALIGN_PARENT_RIGHT)
            addRule(ALIGN_PARENT_BOTTOM)
        }

        layoutParams = params

        binding.clickableArea.setOnClickListener {
            // Sends the requested state, for example false while muted, and leaves the actual
            // change to the listener.
            muteControllerListener?.invoke(!isMuted)
        }
    }

    override fun hideMuteIcon() {
        uiScope.launch {
            // Hides the whole button, including its clickable area, not just the image.
            visibility = View.GONE
        }
    }

    override fun showMuteIcon() {
        uiScope.launch {
            visibility = View.VISIBLE
        }
    }
}
