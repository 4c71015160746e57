/*
 * Handles deep-link URIs: it finds a "lieu", "place" or "map" path segment and reads the next
 * segment as an id. For a place, it fetches the Lieu and applies a pro-access check to
 * nature-protect places. It then reads the segment after the id as a '|'-separated action list:
 * one action runs directly, while several are offered in a dialog after dropping those the place
 * cannot support. For a map, it loads the places of that custom map and broadcasts them.
 * processUrl stores the URI that countActions rereads later, and getSharedService must set the
 * activity before processUrl runs.
 */
package fr.ralrofen.lorvalin.services.url

import app.model.Place
import fr.ralrofen.lorvalin.ui.lieu.GpsSelectOneList
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import app.model.Review
import app.model.ReviewAuthor
import com.alnoria.toolkit.notification.GDNotificationService as NotificationCenter
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.commons.Logger2
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPlaceMapper
import fr.ralrofen.lorvalin.ihm.connexion.AuthSource
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment
import fr.ralrofen.lorvalin.services.LieuActionCounter
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard
import fr.ralrofen.lorvalin.services.provider.PlaceProvider
import fr.ralrofen.lorvalin.services.tools.Result
import fr.ralrofen.lorvalin.ui.commentaires.CommentFormFragment
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import java.util.Locale
import java.util.Vector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Single shared instance, built only through getSharedService.
 */
class UrlsService private constructor() {
    lateinit var activity: MainActivity
    /**
     * Set by processUrl and read back with !! in countActions, which therefore uses whichever URI
     * was stored last.
     */
    private var currentUri: Uri? = null

    /**
     * "lieu" is checked before "place", and both before "map". If no segment follows the keyword,
     * nothing happens. Example: /lieu/123/call|web passes guid "123".
     */
    fun processUrl(uri: Uri) {
        this.currentUri = uri
        val pathSegments = uri.pathSegments
        if (pathSegments.contains("lieu")) {
            this.getLieu(
                pathSegments.getOrNull(pathSegments.indexOf("lieu") + 1) ?: return,
                LieuActionCounter { lieu -> this.countActions(lieu) })
        } else if (pathSegments.contains("place")) {
            this.getLieu(
                pathSegments.getOrNull(pathSegments.indexOf("place") + 1) ?: return,
                LieuActionCounter { lieu -> this.countActions(lieu) })
        } else if (pathSegments.contains("map")) {
            this.getMap(pathSegments.getOrNull(pathSegments.indexOf("map") + 1) ?: return)
        }
    }

    private fun getLieu(guid: String, lceLieuActionCounter: LieuActionCounter) {
        // If ProAccessGuard refuses a nature-protect place, the counter is never called, so no
        // action runs.
        PlaceProvider.getById(activity, activity, guid) { lieu: Lieu ->
            if (lieu.isNatureProtect()) {
                if (!ProAccessGuard.ensureProOrShowLanding(activity, "map")) {
                    return@getById
                }
            }
            lceLieuActionCounter.countActions(lieu)
        }
    }

    private fun getMap(id: String) {
        // On success with a null payload nothing is broadcast. On failure the shared error message
        // is shown on the current activity.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = PlaceRepository.Companion.instance().getPlacesForCustomMap(id)) {
                is ApiResult.Success -> {
                    result.value?.let { payload: List<Place> ->
                        val lieux = LieuPlaceMapper.lieuxFromSharedType(payload)
                        // Listeners receive the mapped places paired with a null second value.
                        NotificationCenter.notify("display_lieux", Pair(lieux, null))
                    }
                }

                is ApiResult.Failure -> {
                    Result.showErrorFromShared(result.message(), this@UrlsService.activity, null)
                }
            }
        }
    }

    private fun countActions(lieu: Lieu) {
        val pathSegments: List<String> = currentUri!!.pathSegments
        for (s in pathSegments) {
            Logger2.d("PARAMS", s.lowercase(Locale.ROOT))
        }
        // The segment following the place id holds the requested actions, separated by '|'
        val actionsIndex =
            pathSegments.indexOf(if (!pathSegments.contains("lieu")) "place" else "lieu") + 1
        // Here actionsIndex is the position of the id segment, so this checks whether anything
        // follows the id. Example: [lieu, 123, call|web] gives actionsIndex 1 and size-1 = 2, so
        // segment 2 is parsed. [lieu, 123] falls through to "open".
        if (pathSegments.size - 1 != actionsIndex) {
            val actions = this.getParams(pathSegments.get(actionsIndex + 1), '|')
            if (actions.size > 1) {
                // Missing-data filtering happens only on this multi-action path. A single action
                // runs without checking for a phone number or web address.
                this.buildDialogForActionList(removeActionIfMissing(actions.toMutableList(), lieu), lieu).show()
            } else {
                this.launchAction(actions.get(0), lieu)
            }
        } else {
            this.launchAction("open", lieu)
        }
    }

    /**
     * Splits str on separator and skips empty pieces. Appending a trailing separator flushes the
     * last piece. Example: "call||web" becomes [call, web].
     */
    private fun getParams(str: String, separator: Char): Vector<String> {
        val str2 = str + separator
        val length = str2.length
        val vector = Vector<String>()
        var str3 = ""
        var i = 0
        while (i < length) {
            if (str2.get(i) == separator) {
                if (str3.length > 0) {
                    vector.add(str3)
                }
                str3 = ""
            } else {
                str3 = StringBuilder(str3).append(str2.get(i)).toString()
            }
            i++
        }
        return vector
    }

    private fun removeActionIfMissing(
        actions: MutableList<String>,
        lieu: Lieu
    ): MutableList<String> {
        // Changes the given list in place and returns that same list. remove drops only the first
        // match of each key.
        if (lieu.telephone.isNullOrEmpty()) actions.remove("call")
        if (lieu.web.isNullOrEmpty()) actions.remove("web")
        if ((FavoriteFolders.existInFolders(lieu.identifier))) actions.remove("favorite")
        return actions
    }

    /**
     * "review" is not accepted here, so the dialog never lists it. It can only run as a lone
     * action through launchAction.
     */
    private fun actionIsValid(action: String): Boolean {
        return "call" == action || "favorite" == action || "open" == action || "drive" == action || "web" == action
    }

    private fun createArray(actions: MutableList<String>): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        for (action in actions) {
            if ((actionIsValid(action))) {
                // Labels keep the order of the valid actions, which the dialog click handler
                // relies on.
                list.add(getTextForKey(action))
            }
        }
        return list
    }

    private fun getTextForKey(action: String): String {
        if ("call" == action) {
            return activity.getString(R.string.appel)
        }
        if ("open" == action) {
            return activity.getString(R.string.ouvrir)
        }
        if ("favorite" == action) {
            return activity.getString(R.string.mes_favoris)
        }
        if ("drive" == action) {
            return activity.getString(R.string.especes_naturelles)
        }
        if ("web" == action) {
            return activity.getString(R.string.site_web)
        }
        // Not reached from createArray, which passes only valid actions.
        return ""
    }

    private fun buildDialogForActionList(actions: MutableList<String>, lieu: Lieu): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(lieu.title)
        // The click position indexes a list filtered with the same actionIsValid predicate, so
        // each label maps back to the action it was built from.
        builder.setItems(createArray(actions).toTypedArray<CharSequence?>())
        { dialog: DialogInterface?, which: Int ->
            launchAction(actions.filter { actionIsValid(it) }.get(which), lieu)
        }
        val dialog = builder.create()
        return dialog
    }

    private fun launchAction(action: String, lieu: Lieu) {
        // Unknown action keys are ignored without any feedback.
        when (action) {
            "call" -> this.callLieu(lieu)
            "web" -> this.goWebsiteLieu(lieu)
            "open" -> this.openLieu(lieu)
            "drive" -> this.startDrivingToLieu(lieu)
            "favorite" -> this.addLieuToFavorite(lieu)
            "review" -> this.openReview(lieu.identifier)
        }
    }

    private fun callLieu(lieu: Lieu) {
        activity.getPhone(3, lieu.telephone)
    }

    private fun goWebsiteLieu(lieu: Lieu) {
        // Hands the place's web address to any app that handles ACTION_VIEW.
        activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(lieu.web)))
    }

    private fun openLieu(lieu: Lieu) {
        NotificationCenter.notify(
            "load_fragment", FragmentTransition(
                FragmentTransition.MODALE,
                PlaceDetailFragment.newInstance(lieu)
            )
        )
    }

    private fun startDrivingToLieu(lieu: Lieu) {
        activity.loadFragment(
            FragmentTransition(
                FragmentTransition.MODALE,
                GpsSelectOneList.newInstance(lieu)
            )
        )
    }

    private fun addLieuToFavorite(lieu: Lieu) {
        // When no user is logged in, the favorite action does nothing.
        if (!SessionManager.userIsLogged()) {
            return
        }
        FavoriteFolders.getInstance()
            .addLieuToFolder(lieu, 0) {
                if ((FavoriteFolders.existInFolders(lieu.identifier))) {
                    NotificationCenter.notify("favorite_folder_delete", lieu)
                } else {
                    NotificationCenter.notify("favorite_folder_add", lieu)
                }
            }
    }

    // Opens the review form after a delay, or the login screen when no user is logged in
    private fun openReview(uuid: String) {
        // The no-argument Handler posts to the looper of the calling thread and runs the block
        // after 3000 ms. The login check happens only when the delay ends.
        Handler().postDelayed({
            // Review prefilled with the place uuid and an author whose fields are all null.
            val review = Review(
                "0",
                uuid,
                "5",
                "",
                "",
                ReviewAuthor(null, null, null, null, null, null, null, null)
            )
            if (SessionManager.userIsLogged()) {
                NotificationCenter.notify(
                    "load_fragment", FragmentTransition(
                        FragmentTransition.MODALE,
                        CommentFormFragment.newInstance(review)
                    )
                )
            } else {
                NotificationCenter.notify(
                    "load_fragment", FragmentTransition(
                        FragmentTransition.MODALE,
                        ConnexionHomeFragment.newInstance(false, AuthSource.REVIEW)
                    )
                )
            }
        }, 3000)
    }

    companion object {
        private var sharedService: UrlsService? = null

        @JvmStatic
        fun getSharedService(activity: MainActivity): UrlsService {
            // Created lazily on first request and never reset.
            if (sharedService == null) {
                sharedService = UrlsService()
            }
            // The activity is replaced on every call, so actions use the most recently passed
            // activity.
            sharedService!!.activity = activity
            return sharedService!!
        }
    }
}
