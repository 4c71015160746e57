/*
 * Contract between a player and its end-of-video overlay: the player embeds and shows or hides
 * postVideoLayout, and a registered listener learns which button was tapped.
 */
package com.callara.displaysdk.uicomponent.postvideolayout

import android.view.ViewGroup

interface SASPostVideoLayoutController {
    val postVideoLayout: ViewGroup

    fun showPostVideoLayout()

    fun hidePostVideoLayout()

    fun setPostVideoLayoutControllerListener(postVideoLayoutControllerListener: SASPostVideoLayoutControllerListener?)

    fun getPostVideoLayoutControllerListener(): SASPostVideoLayoutControllerListener?

    interface SASPostVideoLayoutControllerListener {
        // Tells onButtonClicked which overlay button was tapped.
        enum class ButtonType {
            REPLAY,
            CALL_TO_ACTION,
        }

        fun onButtonClicked(type: ButtonType)
    }
}
