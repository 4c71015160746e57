/*
 * Shows a list dialog of six sort options and writes the chosen Filtres constant into the
 * fragment's filtre property, then posts a "liste_update" notification. Two options, note and
 * nbComment, are gated by ProAccessGuard, and their labels carry a suffix when the session lacks
 * pro access. getTitle maps some constants back to their label strings. The label order in the
 * items array must stay aligned with the index branches in the click listener.
 */
package fr.ralrofen.lorvalin.datamodel

import android.app.AlertDialog
import android.content.Context
import base.BaseFragment as FiltresFragment
import com.alnoria.toolkit.notification.GDNotificationService as NotificationCenter
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard
import fr.ralrofen.lorvalin.ui.PremiumFeature

enum class Filtres { distance, alphabetique, date, codepostal, note, nbComment
    ;
    companion object {
        @JvmStatic
        fun selectDialogFiltres( fragmentFiltres: FiltresFragment ) {

            // The suffix is appended to the two gated labels only when SessionManager reports no
            // pro access; otherwise those labels are unchanged.
            var pro =  " (lorvalin +)"
            if ( SessionManager.userCanAccessPro() ) pro = ""

            // Positions 0 to 5 here are the which values handled below; for example, index 5 is
            // the composant_code label and selects codepostal.
            val items: Array<String?> = arrayOf(
                fragmentFiltres.resources.getString(R.string.filtre_distance),
                fragmentFiltres.resources.getString(R.string.filtre_alphabetique),
                fragmentFiltres.resources.getString(R.string.filtre_recent),
                fragmentFiltres.resources.getString(R.string.filtre_note) + pro,
                fragmentFiltres.resources.getString(R.string.filtre_commentaire) + pro,
                fragmentFiltres.resources.getString(R.string.composant_code))


            val builder = AlertDialog.Builder(fragmentFiltres.activity)
            builder.setTitle(fragmentFiltres.resources.getString(R.string.titreFiltre))
            builder.setItems(items) { dialog, which ->
                when(which) {
                    0 -> fragmentFiltres.filtre = distance
                    1 -> fragmentFiltres.filtre = alphabetique
                    2 -> fragmentFiltres.filtre = date
                    // If the guard returns false, filtre keeps its previous value.
                    3 -> if ( ProAccessGuard.ensureProOrShowLanding( fragmentFiltres.getMCActivity(), PremiumFeature.FILTERS ) ) fragmentFiltres.filtre = note
                    4 -> if ( ProAccessGuard.ensureProOrShowLanding( fragmentFiltres.getMCActivity(), PremiumFeature.FILTERS ) ) fragmentFiltres.filtre = nbComment
                    5 -> fragmentFiltres.filtre = codepostal
                }

                // Runs after every pick, including a refused gated one.
                NotificationCenter.notify("liste_update", null)
            }

            builder.create()
            builder.show()
        }

        @JvmStatic
        fun getTitle(context: Context, filtres: Filtres): String {

            // date and codepostal have no branch here and fall through to an empty string.
            when (filtres) {
                distance -> return  context.resources.getString(R.string.filtre_distance)
                alphabetique -> return context.resources.getString(R.string.filtre_alphabetique)
                note -> return context.resources.getString(R.string.filtre_note)
                nbComment -> return  context.resources.getString(R.string.filtre_commentaire)
                else -> return "";
            }
        }
    }
}
