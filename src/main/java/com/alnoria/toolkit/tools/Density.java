package com.alnoria.toolkit.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Density {
	/**
	 * Ratio of densityDpi to 160: 240 dpi gives 1.5, 480 dpi gives 3.0.
	 */
	public static float getDensity (Activity context)
	{
		/**
		 * Récupérer la densité de l'écran
		 * En effet sur un écran de type RD les images ne font pas 1 px n taille,
		 * mais n dp avec n le densité. La dp est une constante représentant une longeur sur écran / Lg affichage
		 * 
		 * Utiliser cette fonction pour afficher des images carré par exemple.
		 */
		WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay(); 
		
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);
	
		float densityValue = 0 ;
		densityValue = outMetrics.densityDpi /(float)DisplayMetrics.DENSITY_MEDIUM;
		
		return densityValue ;
		
	}
	
	/**
	 * Floats are matched exactly, so only 1, 1.5 and 3 are named directly. Other values from 1 up
	 * to 4, such as 2.0 or 2.625, give xhdpi.
	 */
	public static String getDensityForURL (float density)
	{
		String densityName ;
		
		if (density < 1)
		{
			densityName = "ldpi" ; // en fait 0.75
		} 
		else if (density == 1)
		{
			densityName = "mdpi" ;
		}
		else if (density == 1.5f)
		{
			densityName = "hdpi" ; 
		}
		else if (density == 3)
		{
			densityName = "xxhdpi" ; 
		}
		else if (density >= 4)
		{
			densityName = "xxxhdpi" ; 
		}
		else 
		{
			densityName = "xhdpi" ; 
		}
			
		return densityName ;
	}
}
