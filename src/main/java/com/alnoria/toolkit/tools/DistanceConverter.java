package com.alnoria.toolkit.tools;

import android.content.Context;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.ParamStorage;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DistanceConverter {
    private static final int AUTO = -1;
    private static final int METRIC = 0;
    private static final int IMPERIAL = 1;
    
    private int mode ;
    public static DistanceConverter distanceConverter;
    
    /*
     * exemple : DistanceConverter.setModeMetric(this, false) ;
     * metric = true
     *
     * Méthode pour mettre à jour la config dans les préférences ;
     */

    public DistanceConverter (Context context){
        super();
        /*
         * Si la config n'est pas laodée on le fait ici ;
         */
        this.mode = METRIC ;
        // Mode starts as METRIC, so a missing or unreadable setting leaves it metric.
        this.laodConfig(context);
    }
    
    
    /* 
     * MÉTRIC ==> Système métrique (Km etc..)
     * IMPERRIAL ==> Système impérial (Mile , pied ...)
     * Tout autre mode donne un texte vide.
     */

    
	public static String textFromKmDistance (Context context, double distance) {
		
		/*
		 * MÉTHODE POUR AFFICHER UN TEXT EN FONCTION DE LA DISTANCE EN 
		 * KM SELON LA CONFIG SYSTEME
		 */

		String text = "" ;
		// The first call builds the shared converter from this Context; later Contexts never
		// reload the setting.
		int mode = getShared(context).mode ;
		
		if (mode == METRIC)
		{
			// En metrique, si  < 1Km on utilise le mettre
			// SINCON ON UTILISE LE KM AVEC 0 chiffres aprés la virgule.
			if (distance < 1)
			{
				text = (int)(distance * 1000) + " m " ;
			}
			else
			{
				// Values are truncated, not rounded: 0.9996 km gives "999 m " and 1.9 km gives "1
				// km ".
				text = (int)distance + " km " ;
			}
			
		}
		else if (mode == IMPERIAL)
		{
			double mile = distance* 0.621371 ;
			// Buckets in miles: below 0.26 gives "1/4", below 0.6 "1/2", below 1 "3/4", below 1.1
			// "1 mile". Above that, whole miles are truncated, e.g. 5 km = 3.107 mi gives "3 miles
			// ".
			if (mile < 0.26)
			{
				text = "1/4 mile" ;
			}
			else if (mile < 0.6)
			{
				text = "1/2 mile" ;
			}
			else if (mile < 1)
			{
				text = "3/4 mile" ;
			}
			else if (mile< 1.1 )
			{
				text = "1 mile" ;
			}
			else
			{
				text = (int) (mile)+ " miles " ;
			}
	
		}
		return text ;		

	}
	
	
	public static String textInFeetFromKmDistance (Context context, double distance) {
		
		/*
		 * MÉTHODE POUR AFFICHER UN TEXT EN FONCTION DE LA DISTANCE EN 
		 * KM SELON LA CONFIG SYSTEME
		 */

		String text = "" ;
		int mode = getShared(context).mode ;
		
		if (mode == METRIC)
		{
			// En metrique, si  < 1Km on utilise le mettre
			// SINCON ON UTILISE LE KM AVEC 0 chiffres aprés la virgule.
			if (distance < 1)
			{
				text = (int)(distance * 1000) + " m " ;
			}
			else
			{
				text = (int)distance + " km " ;
			}
			
		}
		else if (mode == IMPERIAL)
		{
			double mile = distance* 0.621371 ;
			if (mile < 1)
			{
				// 0.5 km = 0.3107 mi = 1640 feet after rounding; anything up to about 1.609 km
				// stays in feet.
				long feet =  Math.round(mile * 5280.0);
				text = feet + " feet" ;
			}

			else if (mile< 1.1 )
			{
				text = "1 mile" ;
			}
			else
			{
				text = (int) (mile)+ " miles " ;
			}
	
		}
		return text ;		

	}
	
	public static String textFromKmText (Context context, String text) {
		// "12,5 km" becomes "12.5". The stripped text is returned whether or not it parses; a
		// parse failure is only printed.
		String text_result = text.replace(" ", "") ;
		text_result = text_result.replace("km", "") ;
		text_result = text_result.replace(",", ".") ;
		
		
		try
		{
			double value =  Double.valueOf(text_result) ;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Le champ contient un élément, si celui ci n'est pas un chiffre cela va créer une exception
		// avec Double.parseDouble
		
		return text_result ;
	}
	
	
	public static String textFromMHeight (Context context, double height) {
		
		/*
		 * MÉTHODE POUR AFFICHER UN TEXT EN FONCTION DE LA HAUTEUR EN 
		 * M SELON LA CONFIG SYSTEME.
		 * Si il n'y a pas de limitation de hauteur height doit être à 0;
		 */
		
		String text = "" ;
		
		// A zero or negative height means no limit and gives the pas_hauteur_limite text.
		if (height > 0)
		{
			
			int mode = getShared(context).mode ;
			
			if (mode == METRIC)
			{
				text = height + " m" ;
				
			}
			else if (mode == IMPERIAL)
			{
				// Affichage en pieds.pouces
				int  inches_total = (int) (height/0.0254);
				// 2.5 m = 98 whole inches = 8 feet 2 inches, shown as "8.2". Inches are not
				// padded, so 10 inches prints as ".10".
				int  feet = (int) (inches_total / 12 ) ;
				int inches_restant = (int) (inches_total - (feet*12)) ;
				
				text = feet + "." + inches_restant + " " + context.getResources().getString(R.string.inch) ;
		
			}
			else
			{
				text =  context.getResources().getString(R.string.pas_hauteur_limite) ;
			}
		} else {
			text =  context.getResources().getString(R.string.pas_hauteur_limite) ;
		}
		
		return text ;		
	}

	public static String textFromMHeightWithoutUnit(Context context, double heightLimitNumber) {

		String heightLimitNumberText = "" ;
		
		if (heightLimitNumber > 0)
		{
			int mode = getShared(context).mode ;
			
			if (mode == METRIC)
			{
				heightLimitNumberText = String.valueOf(heightLimitNumber) ;
				
			}
			else if (mode == IMPERIAL)
			{
				// Affichage en pieds.pouces
				int  inches_total = (int) (heightLimitNumber/0.0254);
				int  feet = (int) (inches_total / 12 ) ;
				int inches_restant = (int) (inches_total - (feet*12)) ;
				
				heightLimitNumberText = feet + "." + inches_restant + "'" ;
		
			}
			else
			{
				heightLimitNumberText =  context.getResources().getString(R.string.pas_hauteur_limite) ;
			}
		} else { 
			heightLimitNumberText =  context.getResources().getString(R.string.pas_hauteur_limite) ;
		}
		
		return heightLimitNumberText ;		
		
	}

	/**
	 * No mode or sign check: 2 m gives about 78.74.
	 */
	public static String textInchFromHeight(Context context,  double height) {
		
		/*
		 * MÉTHODE POUR CONVERTIR UNE HAUTEUR EN 
		 * M EN POUCES.
		 */
		
		return  String.valueOf(height*39.3701);
		
	}
	
    /**
     *
     * @param context
     * @return le modede l'application.
     *
     * Méthode pour récupérer le mode de l'application
     * Ou le créer?
     */

    private static DistanceConverter getShared(Context context) {

        if (distanceConverter==null){
            distanceConverter= new DistanceConverter(context);

        }
        return distanceConverter;
    }

    /**
    *
    * @param context
    * @return Rtourn true si le mode est Métrix et inon false
    *
    * Méthode pour savoir si le mode de l'application est métrix.
    */
    public static boolean isMetric(Context context){
        return getShared(context).mode == METRIC;
    }

    /**
     *
     * @param context
     * @param value
     *
     * Méthode pour mettre à jour le mode
     * dans les préférences.
     */
    public static void setModeMetric(Context context, Boolean value){
        // value is unboxed, so null throws. The new mode is saved at once.
        if(value) getShared(context).mode = METRIC;
        else getShared(context).mode = IMPERIAL;
        getShared(context).saveConfig(context);
    }

	/**
	 * Only the listed country codes map to IMPERIAL; every other country gives METRIC.
	 */
	private int getSystemeLocale ()
	{
		/*
		 * Pour savoir en quel systéme mesure on est on utilise l'id pour cette locale :
		 * ICI ON N'ESSAIE PAS D'ÊTRE PRÉCIS
		 */
		String code = Locale.getDefault().getCountry() ;
		
		if ("US".equals(code)) return IMPERIAL;
		if ("LR".equals(code)) return IMPERIAL ; // Liberia
		if ("MM".equals(code)) return IMPERIAL ; // Myanmar
		if ("UK".equals(code)) return IMPERIAL;
		
	return  METRIC ;

	}

	/**
	 *
	 * @param context
	 *
	 * Méthode pour charger la config
	 * dans les préférences.
	 */

	private void laodConfig (Context context){

		// A null result leaves the current mode.
		JSONObject obj = ParamStorage.readParam(context, "distanceSetting.json");

		if (obj != null){

			try {

				if(!obj.isNull("mode")){
					// The stored int is taken without a range check. A non-numeric value throws
					// and keeps the current mode.
					this.mode = obj.getInt("mode") ;
				}
			} catch (JSONException e) {

			}
		}
	}

	/**
	 *
	 * @param context
	 *
	 * Méthode pour méttre a jour la config
	 * dans les préférences.
	 */

	public void saveConfig (Context context){

		JSONObject obj = new JSONObject();
		try {

			obj.put("mode", this.mode);

		} catch (JSONException e) {}

		ParamStorage.writeParam(context, obj, "distanceSetting.json");
	}
	
	
}
