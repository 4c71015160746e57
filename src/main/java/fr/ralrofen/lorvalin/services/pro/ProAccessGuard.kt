/*
 * Decides whether the signed-in user may use Pro features, and otherwise offers the upgrade. When
 * access is denied and the device is online, it opens a modal landing screen built from the
 * feature and a priority string. Both public overloads lead to one private method. The feature
 * overload takes the priority from the feature's urlKey, or "standard" when there is none.
 */
package fr.ralrofen.lorvalin.services.pro

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService
import fr.ralrofen.lorvalin.ui.FragmentFactory
import fr.ralrofen.lorvalin.ui.PremiumFeature
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition

object ProAccessGuard {

    @JvmStatic
    fun ensureProOrShowLanding(
        context: MainActivity,
        feature: PremiumFeature?
    ): Boolean = ensureProOrShowLanding(context, feature, feature?.urlKey ?: "standard")

    @JvmStatic
    fun ensureProOrShowLanding(context: MainActivity, priority: String): Boolean =
        ensureProOrShowLanding(context, null, priority)

    private fun ensureProOrShowLanding(
        activity: MainActivity,
        feature: PremiumFeature?,
        priority: String
    ): Boolean {
        val canAccess = SessionManager.userCanAccessPro()
        // Because && short-circuits, the online check and its popup run only when access is
        // denied. The caller always gets the access flag back, whether or not the landing screen
        // was shown.
        if (!canAccess && BF_InternetEnableService.isOnlineWithPopUp(activity)) {
            activity.loadFragment(
                FragmentTransition(
                    FragmentTransition.MODALE,
                    FragmentFactory.newInstance(feature, priority)
                )
            )
        }
        return canAccess
    }
}
