/*
 * Launches an external navigation app toward a coordinate. For code "igo", openIntent sends a
 * dedicated action with latitude and longitude extras; for any other code it fills the URL
 * template inherited from BF_Application and opens it with ACTION_VIEW. If starting the activity
 * throws, it shows a not-installed message when no store address is set, or otherwise a dialog
 * whose OK button opens the store address.
 */
package fr.ralrofen.lorvalin.services.gps;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

/**
 * Spécialisation d'une application GPS
 *
 */
public class BF_GPSApplication extends BF_Application{

	private final String INTENT_EXTRA_KEY_LATITUDE  = "latitude";
	private final String INTENT_EXTRA_KEY_LONGITUDE = "longitude";
		
	private Double mLatitude;
	private Double mLongitude;	
	private String mTitre;
	private Context mContext;
	
	public BF_GPSApplication(String pMarket, String pUrlScheme, String pCode, boolean pIsChecked) {
		super(BF_ObjectListType.GPS, pMarket, pUrlScheme, pCode, pIsChecked);
	}
	
	/**
	 * Replaces every [LAT], [LONG] and [TITRE]; with 48.5 and 2.25,
	 * "geo:[LAT],[LONG]?q=[LAT],[LONG]" becomes "geo:48.5,2.25?q=48.5,2.25". pTitre must not be
	 * null, since String.replace rejects a null replacement.
	 */
	private String getUrlScheme(Double pLatitude, Double pLongitude, String pTitre) {
		String lUrlScheme = mUrlScheme.replace("[LAT]", String.valueOf(pLatitude));
		lUrlScheme = lUrlScheme.replace("[LONG]", String.valueOf(pLongitude));
		lUrlScheme = lUrlScheme.replace("[TITRE]", pTitre);
		return lUrlScheme;
	}
	
	/**
	 *  Ouverture d'un navigateur 
	 */
	public void openIntent( Context pContext, Double pLatitude, Double pLongitude, String pTitre) {
        // These values are kept in fields because the dialog's OK handler below runs later and
        // reads mContext.
        mContext   = pContext;
        mLatitude  = pLatitude;
		mLongitude = pLongitude;
		mTitre     = pTitre;	
		
		try {
			if (getCode().equals("igo")){
				Intent lIntent = new Intent();
			    lIntent.setAction("com.navngo.igo.javaclient.NAVIGATE_TO");
			    lIntent.setType("vnd.navngo.igo.item/address");
			    double lLatitude = mLatitude.floatValue();
			    double lLongitude = mLongitude.floatValue();
			    lIntent.putExtra("com.navngo.igo.address.LATITUDE",  lLatitude);
			    lIntent.putExtra("com.navngo.igo.address.LONGITUDE", lLongitude);
				
				mContext.startActivity(lIntent);
			} else {
				String lUrl = getUrlScheme(mLatitude, mLongitude, mTitre);
				Uri lUri = Uri.parse(lUrl);
				Intent lIntent = new Intent(Intent.ACTION_VIEW, lUri);
				mContext.startActivity(lIntent);
			}
		} catch(Exception e) {
			// This is reached when startActivity or URL building throws, for example an
			// ActivityNotFoundException when no installed app handles the intent.
			if (getMarket().equals("")) {
				DisplayMessage.showMessage(pContext, new StringBuilder("L'application ").append(getName(mContext)).append(" ne semble pas présente sur votre Appareil").toString());
			} else {
				// Cancel closes the dialog with no further action.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext); 
				alertDialog.setMessage(new StringBuilder("Souhaitez-vous télécharger l'application ").append(getName(mContext)).append(" ?").toString())
						   .setCancelable(true)
			               .setNegativeButton(mContext.getResources().getString(R.string.abort),
			            		   (dialog, _id) -> {
			            		   });
			    
			    alertDialog.setPositiveButton(mContext.getResources().getString(R.string.ok),
			       		   (dialog, _id) -> {
								Intent lIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getMarket()));
								try {
									// A second catch covers the case where no app can open the
									// store address either.
									mContext.startActivity(lIntent);
								} catch (ActivityNotFoundException lException) {
									DisplayMessage.showMessage(mContext, "Aucun magasin d'applications n'est disponible sur votre Appareil");
								}
			       		   });	 
			
				alertDialog.create().show(); 
			}
		}
	}	
}
