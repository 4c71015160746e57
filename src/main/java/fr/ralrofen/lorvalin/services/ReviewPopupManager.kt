/*
 * Decides when to show a rating prompt from a count of user actions and the time since the last
 * prompt, and keeps that state as JSON through ParamStorage. The state lives in this object's
 * fields for the process lifetime. It is loaded from storage on the first public call and written
 * back after each change. addActionUser and removeActionUser do nothing unless the shared app
 * features enable the rating popup.
 */
package fr.ralrofen.lorvalin.services

import android.content.Context

import com.alnoria.toolkit.notification.GDNotificationService as NotificationCenter

import fr.ralrofen.lorvalin.services.offline.OfflineMapService
import fr.ralrofen.lorvalin.tools.ParamStorage
import fr.ralrofen.lorvalin.ui.RatePromptFragment
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition

import org.json.JSONException
import org.json.JSONObject

object ReviewPopupManager {

    private const val ONE_WEEK_MS = 7 * 24 * 60 * 60 * 1_000L
    /**
     * The Int product 365*24*60*60 fits before the multiply by 1000L, so the constant does not
     * overflow.
     */
    private const val ONE_YEAR_MS = 365 * 24 * 60 * 60 * 1_000L
    private const val MIN_ACTIONS_BEFORE_POPUP = 2

    @JvmField
    var popupCount: Int = 0

    // 2021-04-04T00:00:00Z
    @JvmField
    var lastReviewPopupDate: Long = 1617494400000L
    @JvmField
    var actionCount: Int = 0
    private var loaded = false

    @JvmStatic
    fun addActionUser(context: Context) {
        if (OfflineMapService.getShared().appFeatures?.userRatingPopup != true) {
            return
        }
        ensureLoaded(context)
        actionCount += 1
        writeParam(context)
        // Short-circuit order matters: the year check, which may reset popupCount, runs only after
        // the action and week checks pass.
        if (isActionEnable() && !isAlreadyDisplayedThisWeek() && isOneYearElapsedSinceLastpopup()) {
            showPopupBeforeReview(context)
        }
    }

    private fun ensureLoaded(context: Context) {
        if (loaded) return
        // Set before reading, so a missing or failed read is not retried and the defaults stay in
        // use.
        loaded = true
        try {
            val param = ParamStorage.readParam(context, "StoreReviewService.json") ?: return
            if (!param.isNull("popupCount")) popupCount = param.getInt("popupCount")
            // isNull is also true for absent keys, so missing fields keep their defaults; an
            // exception skips any fields not yet read.
            if (!param.isNull("lastReviewPopupDate")) lastReviewPopupDate =
                param.getLong("lastReviewPopupDate")
            if (!param.isNull("actionCount")) actionCount = param.getInt("actionCount")
        } catch (e: Exception) {
        }
    }

    private fun isActionEnable(): Boolean {
        return actionCount >= MIN_ACTIONS_BEFORE_POPUP
    }

    private fun isAlreadyDisplayedThisWeek(): Boolean {
        return System.currentTimeMillis() - lastReviewPopupDate < ONE_WEEK_MS
    }

    private fun isOneYearElapsedSinceLastpopup(): Boolean {
        val lastReviewPopupDateElapsed: Long = System.currentTimeMillis() - lastReviewPopupDate
        // After any popup, another one needs more than 365 days: a prompt shown 8 days ago passes
        // the week check but fails here. The reset to 0 lets showPopupBeforeReview bring the count
        // back to 1.
        if (popupCount >= 1) {
            if (lastReviewPopupDateElapsed > ONE_YEAR_MS) {
                popupCount = 0
                return true
            }
            return false
        }
        return true
    }

    @JvmStatic
    fun removeActionUser(context: Context) {
        if (OfflineMapService.getShared().appFeatures?.userRatingPopup != true) {
            return
        }
        ensureLoaded(context)
        actionCount = 0
        writeParam(context)
    }

    private fun showPopupBeforeReview(context: Context) {
        // The date and counters are saved before the fragment request is posted, so the prompt
        // counts as shown even if it is never displayed.
        lastReviewPopupDate = System.currentTimeMillis()
        popupCount += 1
        actionCount = 0
        writeParam(context)
        NotificationCenter.notify(
            "load_fragment", FragmentTransition(
                FragmentTransition.ADD, RatePromptFragment()
            )
        )
    }

    private fun writeParam(context: Context) {
        val param = JSONObject()
        try {
            param.put("popupCount", popupCount)
            param.put("lastReviewPopupDate", lastReviewPopupDate)
            param.put("actionCount", actionCount)
        } catch (e: JSONException) {
            return
        }
        ParamStorage.writeParam(context, param, "StoreReviewService.json")
    }
}
