/*
 * Keeps the app's chosen language in one shared instance and applies it to an Activity's
 * resources. init reads the saved language from UserSettings and calls initLangue, which picks one
 * from the device locale only when the saved value is empty. init then sets the default Locale and
 * pushes a new Configuration into the activity's base context. cacheLanguage and
 * setLangueByImportance just overwrite firstLangue, so a change applies on the next init. The two
 * static lookups map the same six codes to a flag drawable and a list index, with French as the
 * fallback.
 */
package fr.ralrofen.lorvalin.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;

import java.util.Locale;

public class I18nManager {

	/**
	 * Created on the first getQuery call and returned on every call after it.
	 */
	private static I18nManager singleton;
	public String locale;
	/**
	 * An empty string means no language has been chosen yet; initLangue only detects one from the
	 * device while it is empty.
	 */
	public String firstLangue = "";
	
	public static Drawable getImageByLangue(Context ctx, String code) {
		if (code.equalsIgnoreCase("en")) {
			return ctx.getResources().getDrawable(R.drawable.flag_en);
		} else  if (code.equalsIgnoreCase("de")) {
			return ctx.getResources().getDrawable(R.drawable.flag_de);
		} else  if (code.equalsIgnoreCase("it")) {
			return ctx.getResources().getDrawable(R.drawable.flag_it);
		} else  if (code.equalsIgnoreCase("es")) {
			return ctx.getResources().getDrawable(R.drawable.flag_es);
		} else  if (code.equalsIgnoreCase("nl")) {
			return ctx.getResources().getDrawable(R.drawable.flag_nl);
		} else {
			return ctx.getResources().getDrawable(R.drawable.flag_fr);
		}
	}

	/**
	 * Index order is fr=0, en=1, de=2, it=3, es=4, nl=5, and the match ignores case, so "DE" gives
	 * 2; any unknown code gives 0, the same as French.
	 */
	public static int getPositionByLangue(String code) {
		if (code.equalsIgnoreCase("en")) {
			return 1;
		} else  if (code.equalsIgnoreCase("de")) {
			return 2;
		} else  if (code.equalsIgnoreCase("it")) {
			return 3;
		} else  if (code.equalsIgnoreCase("es")) {
			return 4;
		} else  if (code.equalsIgnoreCase("nl")) {
			return 5;
		} else {
			return 0;
		}
	}

	public static I18nManager getQuery() {
     if(singleton==null)
		  singleton = new I18nManager();
		return singleton;
	}
	
	/** Keeps the language the user chose as the app's first language (the app restarts with it). */
	public static void cacheLanguage(Context ctx, String language) {
		// setLangueByImportance never reads its Activity argument, so passing null works here.
		getQuery().setLangueByImportance(null, language, 1);
	}

	public String getLangueByImportance (int i) {
		return this.firstLangue;
	}
	
	public String getLocale() {
		return locale;
	}

	public void init(Activity a) {
		firstLangue = UserSettings.Companion.getAppLanguage();
		// Runs before Locale.setDefault below, so the locale field keeps the previous default
		// locale string.
		initLangue(a);
		// The country is taken from the current default, so a default of fr_CA with firstLangue
		// "de" gives de_CA.
		Locale locale = new Locale(firstLangue, Locale.getDefault().getCountry());
		Locale.setDefault(locale);
		Configuration config = new Configuration(); 
		Log.d("Language","Langue is "+ firstLangue);
		config.setLocale(locale);
		// Resources looked up through this context after this call resolve in the new language.
		a.getBaseContext().getResources().updateConfiguration(config, a.getBaseContext().getResources().getDisplayMetrics());    
	}
	public void initLangue(Context ctx) {
		this.locale = Locale.getDefault().toString();
		if (!firstLangue.equalsIgnoreCase("")) {
			return;
		}
		// Matching is by substring of the whole locale string, tested in this order, so the
		// country part can decide: "en_FR" gives "fr" because FR is checked first, and anything
		// with no listed code gives "en".
		String myLang = ctx.getResources().getConfiguration().getLocales().get(0).toString();
		if (myLang.contains("FR") || myLang.contains("fr")) {
			this.firstLangue = "fr";
		} else if (myLang.contains("DE") || myLang.contains("de")) {
			this.firstLangue = "de";
		} else if (myLang.contains("IT") || myLang.contains("it")) {
			this.firstLangue = "it";
		} else if (myLang.contains("ES") || myLang.contains("es")) {
			this.firstLangue = "es";
		} else if (myLang.contains("NL") || myLang.contains("nl")) {
			this.firstLangue = "nl";
		} else {
			this.firstLangue = "en";
		}
	}

	public void setLangueByImportance (Activity activity, String locale, int i) {

		// Lowercased so that "DE" is stored as "de", the form the code lookups above use.
		firstLangue = locale.toLowerCase(Locale.getDefault());
	}
	
	public void setLocale(String locale) {
		this.locale = locale;
	}
}
