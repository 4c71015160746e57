/*
 * Overlay shown after a video that offers a replay button and an optional call-to-action button.
 * It exposes itself as postVideoLayout, turns each button tap into a ButtonType passed to the
 * listener if one is set, and toggles its own visibility. The view starts hidden; show and hide
 * changes run on the main thread.
 */
package com.callara.displaysdk.uicomponent.postvideolayout

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.callara.displaysdk.databinding.PostVideoLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lint is silenced because the only constructor takes the extra isCallToActionEnabled flag instead
 * of the standard View constructors.
 */
@SuppressLint("ViewConstructor")
class SASPostVideoLayout(
    context: Context,
    isCallToActionEnabled: Boolean
) : RelativeLayout(context), SASPostVideoLayoutController {
    override val postVideoLayout: ViewGroup = this

    /**
     * With attachToRoot set to true, the inflated buttons become children of this RelativeLayout.
     */
    private val binding: PostVideoLayoutBinding =
        PostVideoLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * While this is null, taps are dropped by the safe calls in the click handlers.
     */
    private var postVideoLayoutControllerListener: SASPostVideoLayoutController.SASPostVideoLayoutControllerListener? =
        null
    /**
     * Visibility changes go through this scope so that they run on the main thread, whatever
     * thread calls show or hide.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    init {
        binding.replayButtonLayout.setOnClickListener {
            postVideoLayoutControllerListener?.onButtonClicked(SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType.REPLAY)
        }

        binding.callToActionLayout.setOnClickListener {
            postVideoLayoutControllerListener?.onButtonClicked(SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType.CALL_TO_ACTION)
        }

        // GONE removes the call-to-action button from layout, so it can be neither seen nor
        // tapped.
        binding.callToActionLayout.visibility = if (isCallToActionEnabled) View.VISIBLE else View.GONE
        visibility = View.GONE
    }

    override fun getPostVideoLayoutControllerListener(): SASPostVideoLayoutController.SASPostVideoLayoutControllerListener? = postVideoLayoutControllerListener

    override fun hidePostVideoLayout() {
        // The change is applied later on the main thread, not before this method returns.
        uiScope.launch {
            visibility = View.GONE
        }
    }

    override fun setPostVideoLayoutControllerListener(postVideoLayoutControllerListener: SASPostVideoLayoutController.SASPostVideoLayoutControllerListener?) {
        this.postVideoLayoutControllerListener = postVideoLayoutControllerListener
    }

    override fun showPostVideoLayout() {
        uiScope.launch {
            visibility = View.VISIBLE
        }
    }
}
