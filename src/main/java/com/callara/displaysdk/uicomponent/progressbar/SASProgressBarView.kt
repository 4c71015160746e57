package com.callara.displaysdk.uicomponent.progressbar

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.callara.displaysdk.databinding.NativeVideoPlayerProgressBarLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SASProgressBarView(context: Context) : LinearLayout(context), SASProgressBar {
    private val binding =
        NativeVideoPlayerProgressBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val uiScope = CoroutineScope(Dispatchers.Main)
    override val view: View = this

    init {
        // These rules take effect only in a RelativeLayout parent, pinning the bar full-width to
        // the bottom.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        this.layoutParams = layoutParams

        //THe seek bar is here to show the elapsed time so it is not a regular seek bar, it cannot be used by the user to skip forward or backward.
        //For this, it is not allowed to have a thumb and needs to be disabled
        with(binding.seekBar) {
            thumb = null
            isEnabled = false
        }
    }

    override fun initializeForDuration(duration: Long) {
        uiScope.launch {
            // Max is in milliseconds, and toInt overflows past Int.MAX_VALUE milliseconds.
            binding.seekBar.max = duration.toInt()
            binding.elapsedTimeTextView.text = DateUtils.formatElapsedTime(0)
            // For example, 125000 ms shows as 02:05.
            binding.remainingTimeTextView.text = DateUtils.formatElapsedTime(duration / 1000)
        }
    }

    override fun hideProgressBar() {
        uiScope.launch {
            visibility = View.GONE
        }
    }

    override fun progressToTime(time: Long) {
        uiScope.launch {
            binding.seekBar.progress = time.toInt()
            binding.elapsedTimeTextView.text = DateUtils.formatElapsedTime(time / 1000)
            // Remaining time depends on max from initializeForDuration, so that call must come
            // first. For example, max 125000 and time 30000 give 95000 ms, which shows as 01:35.
            binding.remainingTimeTextView.text = DateUtils.formatElapsedTime((binding.seekBar.max - time) / 1000)
        }
    }

    override fun showProgressBar() {
        uiScope.launch {
            visibility = View.VISIBLE
        }
    }
}
