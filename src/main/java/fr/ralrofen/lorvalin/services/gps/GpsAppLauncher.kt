/*
 * Opens a navigation app toward a coordinate and, if launching throws, falls back to a message or
 * a store link. openIntent first saves the target in the fields and logs a directions_start
 * analytics event carrying the place id. For the igo code it sends a dedicated NAVIGATE_TO intent;
 * for any other code it fills the URL scheme and sends ACTION_VIEW. An empty market string gives
 * only an info message; any other value gives a yes/no dialog that opens it.
 */
package fr.ralrofen.lorvalin.services.gps

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs

class GpsAppLauncher(mMarket: String, mUrlScheme: String, mCode: String, fromServer: Boolean) : GpsApplicationInfo(BF_ObjectListType.GPS, mMarket, mUrlScheme, mCode, fromServer) {

    private var mContext: Context? = null
    private var mLatitude: Double? = null
    private var mLongitude: Double? = null
    private var mTitre: String? = null

    // Fills the [LAT], [LONG] and [TITRE] placeholders of the URL scheme.
    private fun getUrlScheme(latitude: Double, longitude: Double, titre: String): String {
        // replace swaps every occurrence, so with 48.85 and 2.35 "geo:[LAT],[LONG]?q=[LAT],[LONG]"
        // becomes "geo:48.85,2.35?q=48.85,2.35"; the title goes in as given.
        return mUrlScheme.replace("[LAT]", latitude.toString()).replace("[LONG]", longitude.toString()).replace("[TITRE]", titre)
    }

    fun openIntent(context: Context, latitude: Double, longitude: Double, titre: String, placeId: String) {
        mContext = context
        mLatitude = latitude
        mLongitude = longitude
        mTitre = titre

        try {
            if (code == "igo") {
                val i = Intent()
                i.action = "com.navngo.igo.javaclient.NAVIGATE_TO"
                i.type = "vnd.navngo.igo.item/address"
                // The coordinate is narrowed to Float and widened back, so the Double extra
                // carries only float precision.
                i.putExtra("com.navngo.igo.address.LATITUDE", mLatitude!!.toFloat().toDouble())
                i.putExtra("com.navngo.igo.address.LONGITUDE", mLongitude!!.toFloat().toDouble())

                val bucket = Bundle()
                bucket.putString("place_id", placeId)
                FirebaseAnalytics.getInstance(mContext!!).logEvent("directions_start", bucket)

                mContext!!.startActivity(i)
            } else {
                val bucket = Bundle()
                bucket.putString("place_id", placeId)
                FirebaseAnalytics.getInstance(mContext!!).
                    logEvent("directions_start", bucket)

                // The fields are set just above, so these non-null assertions hold on this path.
                val uri = Uri.parse(getUrlScheme(mLatitude!!, mLongitude!!, mTitre!!))
                mContext!!.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            // Any exception from either branch lands here, including one from the analytics call,
            // not only a missing app.
            if (market == "") InfoDialogs.showMessage(context, "L'application " + getName(mContext!!) + " ne semble pas présente sur votre Appareil")
            else {
                val dialogAlert = AlertDialog.Builder(mContext!!).setMessage("Souhaitez-vous télécharger l'application " + getName(mContext!!) + " ?").setCancelable(true).setNegativeButton(mContext!!.resources.getString(R.string.question_non)) { _, _ -> }
                    .setPositiveButton(mContext!!.resources.getString(R.string.question_oui)
                    ) { _, _ ->
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(market))
                        // Only a missing store handler is caught here; this click runs after
                        // openIntent has returned, outside the outer try.
                        try {
                            mContext!!.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            InfoDialogs.showMessage(context, "Aucun magasin d'applications n'est disponible sur votre Appareil")
                        }
                    }
                val alert: AlertDialog = dialogAlert.create()
                alert.show()
            }
        }
    }
}
