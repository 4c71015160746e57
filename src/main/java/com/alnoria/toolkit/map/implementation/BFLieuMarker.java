/*
 * Turns a place (Lieu) into a map pin for Google Maps or MapLibre. A normal pin starts from the
 * place's own pin bitmap. It is half transparent when the place is not admin-validated and a user
 * is connected, and favourites get a star or folder-text overlay. The result is flattened into one
 * bitmap and cached in PinManager under the key from getBitmapKey. Selected pins go through the
 * same drawing steps but are rebuilt on every call. Nature-protected places without the pro
 * version skip all of this and use fixed drawables.
 */
package com.alnoria.toolkit.map.implementation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;

import org.maplibre.android.annotations.Icon;
import org.maplibre.android.annotations.IconFactory;

public class BFLieuMarker extends BFMarker {

	public Lieu lieu;
	/**
	 * Chooses the favourite overlay and the favourite part of the cache key.
	 */
	public boolean isFavorite;
	/**
	 * Not set by any constructor, so it stays false until a caller sets it; like isSelected, it
	 * only matters for nature-protected pins without pro.
	 */
	public boolean isNatureProtect;
	public boolean isSelected;

	/** The older screens' form: a place that is not a favourite. */
	public BFLieuMarker(Lieu lieu) {
		this(lieu, false);
	}

	public BFLieuMarker(Lieu lieu, boolean isFavorite) {

		this.lieu = lieu;
		this.isFavorite = isFavorite;
	}


	@Override
	public MarkerOptions getMarker(Activity activity, float scale) {


		MarkerOptions markerOptions = new MarkerOptions()
				.position(new LatLng(lieu.latitude, lieu.longitude))
				.title(lieu.getTitle())
				.snippet(lieu.getSnippet())
				.icon(BitmapDescriptorFactory.fromBitmap(getBitmap(activity, scale)));
		return markerOptions;
	}

	/**
	 * Selected Google Maps marker; getBitmapSelected rebuilds its bitmap on every call and caches
	 * nothing.
	 */
	public MarkerOptions getMarkerSelected(Activity activity, float scale) {


		return new MarkerOptions()
				.position(new LatLng(lieu.latitude, lieu.longitude))
				.title(lieu.getTitle())
				.snippet(lieu.getSnippet())
				.icon(BitmapDescriptorFactory.fromBitmap(getBitmapSelected(activity, scale)));
	}

	/**
	 * Example: type T, top_liste true, not admin-validated with a user connected, favourite in
	 * folder "0" gives T_selected_alpha_favorite; in any other folder the last part is _custom_
	 * plus that folder's pin text. Cached pins are reused by key alone, so any new input to the
	 * drawing needs its own key part.
	 */
	private String getBitmapKey(Context context, float scale)
	{
		String key = lieu.getType();
		// Only the first true case among top list, blocked and protected adds a suffix, so a
		// top-list place that is also blocked still ends in _selected.
		if (lieu.top_liste) {
			key += "_selected";
		} else if (AppConfig.isBlocked(context, lieu)) {
			key += "_grey";
		} else if (AppConfig.isProtected(lieu)) {
			key += "_minimize";
		}

		if (!lieu.validation_admin && ConnexionManager.isConnected(context)) {
			key += "_alpha";
		}
		if (isFavorite) {
			String customText = FavoriteFolderManager.getInstance().getPinIcon(lieu);
			// Folder id "0" gets the star overlay, so here it gets _favorite; any other id puts
			// the folder's pin text in the key, which keeps pins from different folders apart.
			if (FavoriteFolderManager.getFolderIdOfLieu(lieu).equals("0")) {
				key += "_favorite";
			} else {
				key += "_custom_" + customText;
			}
		}

		return key;
	}
	
	 /**
	  * MapLibre counterpart of getBitmap: it uses the same key, but reads and fills PinManager's
	  * Icon lookup rather than the Bitmap one.
	  */
	 private Icon getIcon(Activity activity, float scale) {

	        // Without pro, nature-protected pins return before any key is built, so they never
	        // touch the cache and are decoded from resources on each call; isSelected picks the
	        // selected or minimized drawable.
	        if (!BF_VersionProService.isProAvailable(activity) && isNatureProtect) {
	            int pinRessource = isSelected ? R.drawable.pins_np_selected : R.drawable.pins_np_minimize;
	            Bitmap original = BitmapFactory.decodeResource(activity.getResources(), pinRessource);
	            return IconFactory.getInstance(activity).fromBitmap(original);
	        }

		String key = getBitmapKey(activity, scale);

		Icon bitmapResult = PinManager.getPinOptimIconByType(key);
		if (bitmapResult != null) {
			return bitmapResult;
		}

		Drawable originalDrawable = new BitmapDrawable(activity.getResources(), lieu.getPinBitmap(activity,false));

		// Unvalidated places are faded only for connected users, matching the _alpha key part.
		if (!lieu.validation_admin && ConnexionManager.isConnected(activity)) {

			originalDrawable.setAlpha(127); // 50% transparence
		} else {
			originalDrawable.setAlpha(255); // pas de transparence
		}

		// Both overlay helpers cast their input to BitmapDrawable, so they must get this plain pin
		// drawable, never one that is already layered.
		if (isFavorite) {
			if (FavoriteFolderManager.getFolderIdOfLieu(lieu).equals("0")) {

				originalDrawable = withDefaultFavoriteOverlay(originalDrawable, activity, scale);
			} else {

				originalDrawable = withFavoriteFolderOverlay(originalDrawable, activity, scale, false, lieu.top_liste);
			}
		}

		// Création d'un Bitmap temporaire à partir de la combinaison des drawables
		int width = originalDrawable.getIntrinsicWidth();
		int height = originalDrawable.getIntrinsicHeight();
		// The composite takes the layered drawable's intrinsic size, which is that of its largest
		// layer. Example with the star overlay, a 40x48 px pin and scale 2: background 47x7, pin
		// 40x48, star 20x20, so the bitmap is 47x48.
		Bitmap compositeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		originalDrawable.setBounds(0, 0, originalDrawable.getIntrinsicWidth(), originalDrawable.getIntrinsicHeight());
		originalDrawable.draw(new Canvas(compositeBitmap));

		PinManager.addPinOptimIconByType(activity, key, compositeBitmap);
		bitmapResult = PinManager.getPinOptimIconByType(key);
		return  bitmapResult;
    }
    
    private Icon getIconSelected(Activity activity, float scale) {
		Drawable originalDrawable = new BitmapDrawable(activity.getResources(), lieu.getPinBitmap(activity, true));


		if (!lieu.validation_admin && ConnexionManager.isConnected(activity)) {
			originalDrawable.setAlpha(127); // 50% transparence
		} else {
			originalDrawable.setAlpha(255); // pas de transparence
		}

		if (isFavorite) {
			if (FavoriteFolderManager.getFolderIdOfLieu(lieu).equals("0")) {
				originalDrawable = withDefaultFavoriteOverlay(originalDrawable, activity, scale);
			} else {
				originalDrawable = withFavoriteFolderOverlay(originalDrawable, activity, scale, true, lieu.top_liste);
			}
		}

		// Création d'un Bitmap temporaire à partir de la combinaison des drawables
		int width = originalDrawable.getIntrinsicWidth();
		int height = originalDrawable.getIntrinsicHeight();
		Bitmap compositeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		originalDrawable.setBounds(0, 0, originalDrawable.getIntrinsicWidth(), originalDrawable.getIntrinsicHeight());
		originalDrawable.draw(new Canvas(compositeBitmap));

		return IconFactory.getInstance(activity).fromBitmap(compositeBitmap);
    }
    
    /**
     * Google Maps bitmap for the normal pin: on a cache hit by key it is returned as is; otherwise
     * the pin is faded, overlaid, flattened into one ARGB_8888 bitmap and stored under the key.
     */
    private Bitmap getBitmap(Activity activity, float scale) {
		// Without pro, a nature-protected place always gets the minimized drawable here, whatever
		// isSelected holds, and the decoded bitmap is not cached.
		if (!BF_VersionProService.isProAvailable(activity) && isNatureProtect) {
			return BitmapFactory.decodeResource(activity.getResources(), R.drawable.pins_np_minimize);
		}

		String key = getBitmapKey(activity, scale);

		Bitmap bitmapResult = PinManager.getPinOptimBitmapByType(key);
		if (bitmapResult != null) {
			return bitmapResult;
		}

		Drawable originalDrawable = new BitmapDrawable(activity.getResources(), lieu.getPinBitmap(activity, false));

		Log.d("MarkerSize", "Width: " + originalDrawable.getIntrinsicWidth() + ", Height: " + originalDrawable.getIntrinsicHeight());

		if (!lieu.validation_admin && ConnexionManager.isConnected(activity)) {
			originalDrawable.setAlpha(127); // 50% transparence
		} else {
			originalDrawable.setAlpha(255); // pas de transparence
		}

		if (isFavorite) {
			if (FavoriteFolderManager.getFolderIdOfLieu(lieu).equals("0")) {
				originalDrawable = withDefaultFavoriteOverlay(originalDrawable, activity, scale);
			} else {
				originalDrawable = withFavoriteFolderOverlay(originalDrawable, activity, scale, false, lieu.top_liste);
			}
		}

		// Création d'un Bitmap temporaire à partir de la combinaison des drawables
		int width = originalDrawable.getIntrinsicWidth();
		int height = originalDrawable.getIntrinsicHeight();
		Bitmap compositeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		originalDrawable.setBounds(0, 0, originalDrawable.getIntrinsicWidth(), originalDrawable.getIntrinsicHeight());
		originalDrawable.draw(new Canvas(compositeBitmap));

		// Stored under the same key, so the next place with the same look skips the drawing.
		PinManager.addPinOptimBitmapByType(key, compositeBitmap);
		bitmapResult = compositeBitmap;
		return  bitmapResult;
    }

	/**
	 * Adds the favourite folder's pin text beside the pin. Layers are drawn in array order: a
	 * transparent background that widens the result, then the pin at its own size, then the text
	 * bitmap shrunk and aligned to the end edge. Example with a 40x48 px pin at scale 2:
	 * background 57x17, text size 36 px, text layer 30x36, or 40x48 when selected or on the top
	 * list.
	 */
	private Drawable withFavoriteFolderOverlay(Drawable markerIcon, Context context, float scale, Boolean selected, Boolean topList) {

		Bitmap originalBitmap = ((BitmapDrawable) markerIcon).getBitmap();

		int markerWidth = originalBitmap.getWidth();
		int markerHeight = originalBitmap.getHeight();

		// Décalage vertical du texte
		float textYOffset = 2 * scale;
		//Ajuster vers le haut lors du click
		float textYOffsetSelected = 10 * scale;
		float textXOffsetSelected = 20 * scale;

		GradientDrawable background = new GradientDrawable();
		background.setSize(markerWidth + Math.round(scale + 15), Math.round(scale + 15));
		background.setShape(GradientDrawable.RECTANGLE);
		background.setColor(context.getResources().getColor(R.color.transparence));

		String folderName = FavoriteFolderManager.getInstance().getPinIcon(lieu);
		Paint paint = new Paint();
		paint.setTextSize(18 * scale); // Ajuster la taille du texte selon l'échelle
		paint.setTextAlign(Paint.Align.CENTER);

		// Créer un Bitmap vide pour le texte
		Bitmap textBitmap = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
		Canvas textCanvas = new Canvas(textBitmap);
		textCanvas.drawColor(Color.TRANSPARENT);

		// Dessiner le texte sur le Bitmap vide
		if (!selected && !topList) {
			textCanvas.drawText(folderName, markerWidth / 2.0f, markerHeight / 2.0f + textYOffset, paint);
		} else {
			// Selected or top-list text moves right by 10*scale and its baseline up by 5*scale,
			// because each offset is halved together with the coordinate; at scale 2 that is 20 px
			// right and 10 px up.
			textCanvas.drawText(folderName, (markerWidth + textXOffsetSelected) / 2.0f, (markerHeight - textYOffsetSelected) / 2.0f, paint);
		}

		Drawable[] layers = {
				background,
				markerIcon,                                     // Couche 1 : le marqueur d'origine
				new BitmapDrawable(context.getResources(), textBitmap) // Couche 2 : le texte
		};

		// Utiliser LayerDrawable pour superposer les couches
		LayerDrawable layerDrawable = new LayerDrawable(layers);



		// Taille du marqueur d'origine
		int resizedWidth = markerWidth;
		int resizedHeight = markerHeight;
		// The text layer is the pin size times 1.5, or times 2 when selected or on the top list,
		// then halved with integer division; a 41 px wide pin gives round(61.5) = 62, so 31.
		int resizedWidthWithText = Math.round(resizedWidth * 1.5f);
		int resizedHeightWithTExt = Math.round(resizedHeight * 1.5f);

		// Ajuster la taille du texte selon l'état sélectionné ou le top_list
		if (selected || topList) {
			resizedWidthWithText = Math.round(resizedWidth * 2f);
			resizedHeightWithTExt = Math.round(resizedHeight * 2f);
		}



		// Configurer la taille des calques
		layerDrawable.setLayerSize(1, resizedWidth, resizedHeight);
		 // Couche du texte
		layerDrawable.setLayerSize(2, resizedWidthWithText /2, resizedHeightWithTExt /2);

		// Aligner le texte à droite du marqueur
		layerDrawable.setLayerGravity(2, Gravity.END );

		return layerDrawable;
	}

	/**
	 * Scales a BitmapDrawable's bitmap to exact pixel sizes without filtering; any other drawable
	 * type makes the cast throw ClassCastException.
	 */
	private Drawable resizeDrawable(Drawable icon, int widthPx, int heightPx, Context context) {
		Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, widthPx, heightPx, false);
		return new BitmapDrawable(context.getResources(), resizedBitmap);
	}

	/**
	 * Adds a star at the pin's end edge. The star layer is a square half the pin's width, e.g.
	 * 20x20 for a 40 px pin, and the transparent background widens the result by round(scale + 5)
	 * px, which is 7 at scale 2.
	 */
	private Drawable withDefaultFavoriteOverlay(Drawable markerIcon, Context context, float scale) {


			Bitmap originalBitmap = ((BitmapDrawable) markerIcon).getBitmap();

			int markerWidth = originalBitmap.getWidth();
			int markerHeight = originalBitmap.getHeight();

			Drawable favoriteStarDrawable = context.getResources().getDrawable(R.drawable.star_pin);

			GradientDrawable background = new GradientDrawable();
			background.setSize(markerWidth + Math.round(scale + 5), Math.round(scale + 5));
			background.setShape(GradientDrawable.RECTANGLE);
			background.setColor(context.getResources().getColor(R.color.transparence));

			Drawable[] layers = {
					background ,
					markerIcon,                                     // Couche 1 : le marqueur d'origine
					favoriteStarDrawable          // Couche 2 : l'étoile des favoris

			};

			// Utiliser LayerDrawable pour superposer les couches
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			layerDrawable.setLayerSize(1, markerWidth, markerHeight); // Couche du marqueur d'origine
			layerDrawable.setLayerSize(2, markerWidth / 2, markerWidth / 2); // Couche de l'étoile
			layerDrawable.setLayerGravity(2, Gravity.END); // Aligner l'étoile à droite du marqueur

			return layerDrawable;
		}

	/**
	 * Selected Google Maps bitmap, built on every call: the selected pin bitmap is scaled to 38x45
	 * times scale, 76x90 at scale 2, before any favourite overlay, and no fading is applied.
	 */
	private Bitmap getBitmapSelected(Activity activity, float scale) {

			if (!BF_VersionProService.isProAvailable(activity) && isNatureProtect) {
				return BitmapFactory.decodeResource(activity.getResources(), R.drawable.pins_np_selected);
			}


			Bitmap bitmap = lieu.getPinBitmap(activity, true);
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round( 38*scale), Math.round(45*scale), false);
			Drawable drawable = new BitmapDrawable(activity.getResources(), scaledBitmap);

			if (isFavorite) {
				if (FavoriteFolderManager.getFolderIdOfLieu(lieu).equals("0")) {
					drawable = withDefaultFavoriteOverlay(drawable, activity, scale);
				} else {
					drawable = withFavoriteFolderOverlay(drawable, activity, scale, true, lieu.top_liste);
				}
			}

			// Création d'un Bitmap temporaire à partir de la combinaison des drawables
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			Bitmap compositeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(new Canvas(compositeBitmap));

			return compositeBitmap;
		}

	/**
	 * MapLibre pin in its normal state, with its icon from getIcon's cache.
	 */
	@Override
	public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Activity activity, float scale) {
		return new org.maplibre.android.annotations.MarkerOptions()
				.position(new org.maplibre.android.geometry.LatLng(lieu.latitude, lieu.longitude))
				.title(lieu.getTitle())
				.snippet(lieu.getSnippet())
				.icon(getIcon(activity,scale));
	}

	public org.maplibre.android.annotations.MarkerOptions getMarkerSelectedMapBox(Activity activity, float scale) {
		return new org.maplibre.android.annotations.MarkerOptions()
				.position(new org.maplibre.android.geometry.LatLng(lieu.latitude, lieu.longitude))
				.title(lieu.getTitle())
				.snippet(lieu.getSnippet())
				.icon(getIconSelected(activity,  scale));
	}
	

}
