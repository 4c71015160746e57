/*
 * Renders one row of the place list. reset hides every optional widget and forgets the bound cell.
 * init fills the row from a ContentCell and decides, element by element, whether each marker,
 * counter and image is shown. A click on an initialised row opens that place's detail as a modal
 * through the notification service. The layout is inflated once into the view itself, and every
 * lookup goes through layoutItem. init needs a ContentCell whose place is non-null, and
 * selectionCell reads the cell that init stored.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnoria.toolkit.tools.DistanceConverter;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.Shared;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public class LieuCellView extends LinearLayout {
	/**
	 * Activity from the last init. It is used for resources and for every service check in init.
	 */
	private Activity mContext;
	/**
	 * Cell currently shown. It is null before init and after reset, and selectionCell checks for
	 * that.
	 */
	private ContentCell lieu;
	private LinearLayout layoutItem;

	public LieuCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadView();
	}

	public LieuCellView(Context context) {
		super(context);
		loadView();
	}

	private void loadView() {
		// With attachToRoot true, inflate returns the root it was given, so layoutItem is this
		// view itself. That is why layoutItem.findViewById and plain findViewById find the same
		// children.
		layoutItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.cell_lieu, this, true);
		requestLayout();
	}

	public void reset(Activity Context) {
		lieu = null;
		TextView tv_Nom;
		TextView tv_Detail;
		ImageView iv_Hauteur;
		TextView tv_Hauteur;
		TextView tv_Visites;

		// The tv_Hauteur variable is reused for the height label, then the comment count, then the
		// photo count. Each is hidden in turn.
		tv_Hauteur = (TextView) layoutItem
				.findViewById(R.id.cell_lieu_hauteur_tv);
        iv_Hauteur = (ImageView) layoutItem
                .findViewById(R.id.cell_lieu_hauteur_iv);
        iv_Hauteur.setVisibility(View.GONE);
        tv_Hauteur.setVisibility(View.GONE);

		tv_Hauteur = (TextView) layoutItem
				.findViewById(R.id.cell_lieu_commentaire);
		tv_Hauteur.setVisibility(View.GONE);

		tv_Hauteur = (TextView) layoutItem.findViewById(R.id.cell_lieu_photo);
		tv_Hauteur.setVisibility(View.GONE);

        RatingBar rating = (RatingBar) layoutItem
                .findViewById(R.id.cell_lieu_rating_bar);
        rating.setVisibility(View.GONE);
		ImageView view = (ImageView) layoutItem
				.findViewById(R.id.cell_lieu_picture);

		tv_Nom = (TextView) layoutItem.findViewById(R.id.cell_lieu_title);
		tv_Detail = (TextView) layoutItem.findViewById(R.id.cell_lieu_detail);
		layoutItem.findViewById(R.id.cell_lieu_premium_top).setVisibility(View.GONE);
		layoutItem.findViewById(R.id.cell_lieu_premium_bottom).setVisibility(View.GONE);

		// Title and detail are the only texts left visible, because init always fills them.
		tv_Nom.setVisibility(View.VISIBLE);
		tv_Detail.setVisibility(View.VISIBLE);

        LinearLayout servicesLayout = (LinearLayout)findViewById(R.id.cell_lieu_services);
        servicesLayout.setVisibility(GONE);

        LinearLayout photosLayout = (LinearLayout)findViewById(R.id.cell_lieu_photos);
        photosLayout.setVisibility(GONE);

		TextView distance = (TextView) layoutItem
				.findViewById(R.id.cell_lieu_distance);
		distance.setVisibility(View.GONE);

		((ImageView) layoutItem.findViewById(R.id.cell_lieu_inSelection)).setVisibility(View.GONE);

		((ImageView) layoutItem.findViewById(R.id.cell_lieu_visited)).setVisibility(View.GONE);

		tv_Visites = (TextView) layoutItem.findViewById(R.id.cell_lieu_visites);
        ImageView image_visite = (ImageView)layoutItem.findViewById(R.id.cell_lieu_visites_image);
		tv_Visites.setVisibility(View.GONE);
        image_visite.setVisibility(View.GONE);

		layoutItem.findViewById(R.id.cell_lieu_pays_iso).setVisibility(View.GONE);

		ImageView image_azimut = (ImageView) layoutItem.findViewById(R.id.cell_lieu_azimut);
		image_azimut.setVisibility(View.GONE);

		ImageView image_comm = (ImageView) layoutItem
				.findViewById(R.id.cell_lieu_commentaire_image);
		image_comm.setVisibility(View.GONE);

		ImageView image_photo = (ImageView) layoutItem.findViewById(R.id.cell_lieu_photo_image);
		image_photo.setVisibility(View.GONE);

		// Replaces the listener set by init. With lieu now null, a click on a reset row only logs.
		this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("p4n", "---->CLICK<----");
            }
        });

	}

    /**
     * position drives the background and border colours and becomes the view's tag.
     */
    public void init(Activity Context, ContentCell value, int position) {
		mContext = Context;

		ImageView view;

		lieu = value;

		TextView tv_Nom;
		TextView tv_Detail;

		// ListeLieuFragment sets these flags on the first and last cell of its premium block. A
		// single premium place gets both.
		if (value.isPremiumTop())
		{
			layoutItem.findViewById(R.id.cell_lieu_premium_top).setVisibility(View.VISIBLE);
		}
		else
		{
			layoutItem.findViewById(R.id.cell_lieu_premium_top).setVisibility(View.GONE);
		}

		if (value.isPremiumBottom())
		{
			layoutItem.findViewById(R.id.cell_lieu_premium_bottom).setVisibility(View.VISIBLE);
		}
		else
		{
			layoutItem.findViewById(R.id.cell_lieu_premium_bottom).setVisibility(View.GONE);
		}

		tv_Nom = (TextView) layoutItem.findViewById(R.id.cell_lieu_title);
		// Title is "(postal code) title", cut to 60 characters with "..." appended whenever the
		// cut result is exactly 60 long. A 75-character title becomes 63 characters, and one of
		// exactly 60 also gets the ellipsis.
		String titre = "(" + value.getLieu().getCodepostal() + ") "+ value.getLieu().getTitle();
		titre = titre.substring(0, Math.min(titre.length(), 60));
		if (titre.length()==60)
			titre += "...";
		tv_Nom.setText(titre);

		tv_Detail = (TextView) layoutItem.findViewById(R.id.cell_lieu_detail);
		// Same rule for the snippet with a 100-character limit. A null snippet would throw here.
		String detail = value.getLieu().getSnippet().substring(0, Math.min(value.getLieu().getSnippet().length(), 100));
		if (detail.length()==100)
			detail += "...";
		tv_Detail.setText(detail);

		LinearLayout servicesLayout = (LinearLayout)findViewById(R.id.cell_lieu_services);
        // init adds children on every call, so clearing first keeps repeated calls on the same
        // view from stacking icons.
        servicesLayout.removeAllViews();
        // Service icons are hidden for an advertised place unless the pro check passes. Otherwise
        // they are shown whenever the place lists any service.
        if ((!BF_VersionProService.isProAvailable(mContext))&&(lieu.getLieu().isPub()))
        {
            servicesLayout.setVisibility(GONE);
        }
		else {
            if (lieu.getLieu().getServices().size() > 0) {
                for (String service : lieu.getLieu().getServices()) {
                    ImageView image = new ImageView(mContext);
                    // Looks up the drawable by name, e.g. service "WIFI" gives
                    // "drawable/miniature_wifi". getIdentifier returns 0 when no such resource
                    // exists, so unknown services are skipped without an icon.
                    String uri = "drawable/miniature_" + service.toLowerCase();
                    int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
                    if (imageResource > 0) {
                        Drawable d = mContext.getResources().getDrawable(imageResource);
                        image.setImageDrawable(d);
                        servicesLayout.addView(image);
                        // Layout params exist only once addView has assigned them, so the margin
                        // is set afterwards. The 4 is in pixels, not dp.
                        LinearLayout.LayoutParams pram = (LinearLayout.LayoutParams) image.getLayoutParams();
                        pram.rightMargin = 4;
                    }
                }
                servicesLayout.setVisibility(View.VISIBLE);
            }
            else {
                servicesLayout.setVisibility(GONE);
            }
        }

        LinearLayout photosLayout = (LinearLayout)findViewById(R.id.cell_lieu_photos);
        photosLayout.removeAllViews();
        // Thumbnails need a connection, a place that is not advertised, and a non-zero image
        // count. Otherwise the strip is hidden.
        if ((BF_InternetEnableService.isOnline(mContext))&&(!lieu.getLieu().isPub())&&(lieu.getLieu().getImagesNumber() > 0))
        {
            // at most four thumbnails
            int index = 0;
            for (String url : lieu.getLieu().getThumbListURLs())
            {
                // The check runs before adding, so the loop stops on the fifth URL.
                if (index>3)
                    break;
                DownloadImageView image = new DownloadImageView(mContext);
                // Server URLs are built by Shared.getServerURLImage, and the shared
                // BaseImageLoader fills each view.
                BaseImageLoader.getInstance(getContext()).DisplayImage(Shared.getServerURLImage(url), image);
                photosLayout.addView(image);
                LinearLayout.LayoutParams pram = (LinearLayout.LayoutParams) image.getLayoutParams();
                pram.rightMargin = 2;
                index++;
            }
            photosLayout.setVisibility(View.VISIBLE);
        }
        else {
            photosLayout.setVisibility(GONE);
        }

		TextView tv_Distance = (TextView) layoutItem.findViewById(R.id.cell_lieu_distance);

        ImageView azimut = (ImageView) layoutItem.findViewById(R.id.cell_lieu_azimut);

        // With GPS enabled, the row shows the place's distance and a fresh arrow drawable turned
        // by the place's azimuth. Otherwise the text is cleared and the arrow hidden.
        if (BF_GPSSensorService.isGPSEnable(mContext)) {
            tv_Distance.setText(value.getLieu().getDistance(mContext));

            AzimutDrawable drawable = new AzimutDrawable(mContext, (float) value.getLieu().getAzimutValue(mContext));
            azimut.setImageDrawable(drawable);
            tv_Distance.setVisibility(View.VISIBLE);
            azimut.setVisibility(View.VISIBLE);

        }
        else {
            tv_Distance.setText("");
            azimut.setVisibility(GONE);
        }

		TextView tv_Hauteur = (TextView) layoutItem.findViewById(R.id.cell_lieu_hauteur_tv);
        // The height text is always set, but the icon and text are shown only when the limit is
        // not exactly 0.0.
        tv_Hauteur.setText(DistanceConverter.textFromMHeightWithoutUnit(getContext(), value.getLieu().getHauteurLimit()));

        ImageView iv_Hauteur = (ImageView) layoutItem.findViewById(R.id.cell_lieu_hauteur_iv);
        if (value.getLieu().getHauteurLimit()==0.0)
        {
            iv_Hauteur.setVisibility(View.GONE);
            tv_Hauteur.setVisibility(View.GONE);
        }
        else
        {
            iv_Hauteur.setVisibility(View.VISIBLE);
            tv_Hauteur.setVisibility(View.VISIBLE);
        }

		// Count pattern, repeated for photos and visits: a non-zero count shows the number next to
		// the normal icon. Zero swaps in the grey icon and blanks the text, but the icon stays
		// visible.
		TextView tv_Commentaire = (TextView) layoutItem.findViewById(R.id.cell_lieu_commentaire);
        ImageView image_comm = (ImageView) layoutItem.findViewById(R.id.cell_lieu_commentaire_image);
		tv_Commentaire.setText("" + value.getLieu().getNbCommentaires());
        image_comm.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nb_comm));
		if (value.getLieu().getNbCommentaires() == 0)
		{
            image_comm.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nb_comm_gris));
            tv_Commentaire.setText("");
        }
        tv_Commentaire.setVisibility(View.VISIBLE);
        image_comm.setVisibility(View.VISIBLE);

		TextView tv_Photos = (TextView) layoutItem.findViewById(R.id.cell_lieu_photo);
        ImageView image_photo = (ImageView) layoutItem.findViewById(R.id.cell_lieu_photo_image);
		tv_Photos.setText("" + value.getLieu().getImagesNumber());
        image_photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nb_photos));
		if (value.getLieu().getImagesNumber() == 0)
        {
            image_photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nb_photos_gris));
            tv_Photos.setText("");
        }
        tv_Photos.setVisibility(View.VISIBLE);
        image_photo.setVisibility(View.VISIBLE);


        TextView tv_Visites = (TextView) layoutItem.findViewById(R.id.cell_lieu_visites);
        ImageView image_visite = (ImageView) layoutItem.findViewById(R.id.cell_lieu_visites_image);
        tv_Visites.setText("" + value.getLieu().getNbVisites());
        image_visite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nb_visites));
        if (value.getLieu().getNbVisites() == 0)
        {
            image_visite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nb_visites_gris));
            tv_Visites.setText("");
        }
        tv_Visites.setVisibility(View.VISIBLE);
        image_visite.setVisibility(View.VISIBLE);

		// Marker shown when the place is in the selection kept by SelectionService.
		if (SelectionService.containSelection(value.getLieu(), mContext)) {
			((ImageView) layoutItem.findViewById(R.id.cell_lieu_inSelection)).setVisibility(View.VISIBLE);
		}
		else
		{
			((ImageView) layoutItem.findViewById(R.id.cell_lieu_inSelection)).setVisibility(View.GONE);
		}

		// isConnected is tested first, and the && skips the visited lookup on the connection's
		// UUID when there is no connection.
		if ((ConnexionManager.isConnected(mContext))&&(ConnexionManager.getConnexionManager(mContext).getUUID().isVisted(value.getLieu())))
		{
			((ImageView) layoutItem.findViewById(R.id.cell_lieu_visited)).setVisibility(View.VISIBLE);
		}
		else
		{
			((ImageView) layoutItem.findViewById(R.id.cell_lieu_visited)).setVisibility(View.GONE);
		}

		// The flag drawable is looked up by name, e.g. country code "fr" gives "drapeau_fr".
		Drawable pays = Tools.getDrawableResourceByName(
				"drapeau_" + value.getLieu().getPaysIso(), mContext);

		((ImageView) layoutItem.findViewById(R.id.cell_lieu_pays_iso)).setImageDrawable(pays);
		layoutItem.findViewById(R.id.cell_lieu_pays_iso).setVisibility(View.VISIBLE);

		RatingBar rating = (RatingBar) layoutItem
				.findViewById(R.id.cell_lieu_rating_bar);
		// The rating is shown only when there are comments. INVISIBLE rather than GONE keeps its
		// space, so rows with and without a rating line up.
		if (value.getLieu().getNbCommentaires() > 0) {
			rating.setRating(value.getLieu().getFloatNoteMoyenne());
			rating.setVisibility(View.VISIBLE);
		} else {
			rating.setVisibility(View.INVISIBLE);
		}
		view = (ImageView) layoutItem.findViewById(R.id.cell_lieu_picture);
		// Type icon from PinManager. When no drawable matches the type, the picture is hidden.
		Drawable d = PinManager.getPoiDrawableByType(mContext,
				value.getLieu().getType());
		if (d != null) {
			view.setImageDrawable(d);
			view.setVisibility(View.VISIBLE);
		} else
			view.setVisibility(View.GONE);

		
		LinearLayout layout = (LinearLayout) layoutItem
				.findViewById(R.id.cell_lieu_mainLayout);
		// Background colour depends on the row position as well as the place.
		layout.setBackgroundColor(value.getLieu().getCellColor(
				mContext, position));

        // Admin-validated places use their own position-based border colour and hide the
        // validation notice. Other places get the orange border colour and show the notice.
        if (value.getLieu().validation_admin)
        {
            layoutItem.findViewById(R.id.lieu_cell_border).setBackgroundColor(value.getLieu().getBorderColor(mContext, position));
            layoutItem.findViewById(R.id.validation_info).setVisibility(View.GONE);
        }
        else
        {
            layoutItem.findViewById(R.id.lieu_cell_border).setBackgroundColor(mContext.getResources().getColor(R.color.orange));
            layoutItem.findViewById(R.id.validation_info).setVisibility(View.VISIBLE);
        }

		// Replaces the logging listener from reset so a click opens this row's place.
		this.setTag(position);
        this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectionCell();
            }
        });
			
	}

	/**
	 * Does nothing after reset or before init. Otherwise it sends a navigation notification asking
	 * for a modal LieuDetailFragment for the bound place.
	 */
	protected void selectionCell() {

		if (lieu != null) {

				GDNotificationService.notify(getContext(),
						GDNotification.NOTIFICATION_NAVIGATION, new NavigationRule(
						NavigationRule.MODALE, LieuDetailFragment.newInstance(lieu.getLieu())));

		}

	}

}
