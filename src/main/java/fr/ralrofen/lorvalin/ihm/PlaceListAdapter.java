/*
 * Binds a list of Lieu places to RecyclerView rows built from list_layout and sized to the screen
 * by PlaceViewHolder. onBindViewHolderItem fills each row with restriction overlays, a truncated
 * title and description, a photo, a type icon, a rating, service icons, a height limit and a
 * verification badge. It also wires the favorite heart and the overlay buttons. Because rows are
 * recycled, every branch sets each view's visibility or content explicitly. Row taps reach the
 * supplied OnItemClickListener by layout position, and reorder sorts the list in place and rebinds
 * all rows.
 */
package fr.ralrofen.lorvalin.ihm;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import base.ListFragment;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPresenter;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuSorter;
import fr.ralrofen.lorvalin.ihm.connexion.AuthSource;
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import java.util.List;

public class PlaceListAdapter extends AdInterleavedAdapter {
    /**
     * Kept by reference: reorder sorts this same list object, so the caller's list changes order
     * as well.
     */
    private List<Lieu> lieux;
    private final MainActivity mainActivity;
    private final ListFragment fragment;
    private final OnItemClickListener recyclerViewListener;

    public PlaceListAdapter(List<Lieu> lieux, MainActivity mainActivity, ListFragment listFragment, OnItemClickListener recyclerViewListener) {
        super(mainActivity, 2174821L, new long[]{153608L}, 0);
        this.lieux = lieux;
        this.mainActivity = mainActivity;
        this.fragment = listFragment;
        this.recyclerViewListener = recyclerViewListener;
    }

    /**
     * Opens ConnexionHomeFragment as a modal transition only when isOnlineWithPopUp returns true;
     * the view argument is not used.
     */
    private void showLoginModal(View view) {
        if (BF_InternetEnableService.isOnlineWithPopUp(fragment.getContext())) {
            fragment.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ConnexionHomeFragment()));
        }
    }

    /**
     * Click handler for the nature-protect overlay; it passes the source tag "map" to
     * ProAccessGuard along with the superclass's activity.
     */
    private void requireProAccess(View view) {
        ProAccessGuard.ensureProOrShowLanding(activity, "map");
    }

    private void toggleFavorite(Lieu lieu, View view) {
        switchSelection(fragment, lieu);
    }

    /**
     * Logged-in users with a non-null place toggle its favorite state through notifications. A
     * logged-in call with a null place does nothing.
     */
    private void switchSelection(final ListFragment listeFragment, Lieu lieu) {
        if (SessionManager.Companion.userIsLogged()) {
            if (lieu != null) {
                // Membership is checked by identifier. An absent place is an add: an add_favorite
                // analytics event tagged source=map is logged before the notification. A present
                // place only posts the delete notification.
                if (!FavoriteFolders.existInFolders(lieu.getIdentifier())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "map");
                    FirebaseAnalytics.getInstance(listeFragment.getContext()).logEvent("add_favorite", bundle);
                    GDNotificationService.notify("favorite_folder_add", lieu);
                } else {
                    GDNotificationService.notify("favorite_folder_delete", lieu);
                }
            }
        } else {
            // Logged-out users are sent to account creation with FAVORITES as the source, and no
            // favorite notification is posted.
            listeFragment.redirectToCreationAccount(AuthSource.FAVORITES);
        }
    }

    @Override
    public int getChildItemCount() {
        return lieux.size();
    }

    /**
     * Index -1, the RecyclerView NO_POSITION value, falls back to the first place; an empty list
     * still throws IndexOutOfBoundsException.
     */
    public Lieu getItem(int i) {
        if (i == -1) i = 0;
        return lieux.get(i);
    }

    public List<Lieu> getList() {
        return lieux;
    }

    @Override
    public void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int i) {
        PlaceViewHolder cellViewHolder =
                (PlaceViewHolder) viewHolder; //get the current cell for the position i
        // The position i is used directly as an index into lieux.
        Lieu lieu = lieux.get(i);

        // Set in both branches, because a recycled row may still show the previous place's booking
        // button.
        if (lieu.isBookingAvailable()) {
            cellViewHolder.bookingBtn.setVisibility(View.VISIBLE);
        } else {
            cellViewHolder.bookingBtn.setVisibility(View.GONE);
        }

        // Nature-protected places take priority for non-pro users: the login overlay is hidden and
        // the nature overlay leads to the pro access flow.
        if (lieu.isNatureProtect() && !SessionManager.Companion.userCanAccessPro()) {
            cellViewHolder.restrictedLayout.setVisibility(View.GONE);
            cellViewHolder.restrictedNatureProtect.setVisibility(View.VISIBLE);
            cellViewHolder.restrictedNatureProtect.setOnClickListener(v -> requireProAccess(v));
        } else if (AppConfig.isBlocked(lieu)) {
            cellViewHolder.restrictedNatureProtect.setVisibility(View.GONE);

            // A cancel_animation notification is posted each time a blocked place is bound, before
            // its overlay is shown.
            GDNotificationService.notify("cancel_animation", null);
            cellViewHolder.restrictedLayout.setVisibility(View.VISIBLE);
            cellViewHolder.text_restricted.setText(activity.getResources().getString(R.string.unauthenticated_message) + "\n\n\uD83C\uDF0D");
            cellViewHolder.create.setOnClickListener(v -> showLoginModal(v));
        } else {
            // Both overlays are hidden explicitly, so a recycled row that showed a restriction
            // does not keep it.
            cellViewHolder.restrictedLayout.setVisibility(View.GONE);
            cellViewHolder.restrictedNatureProtect.setVisibility(View.GONE);
        }

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();


        // Makes the image a square whose side is the row height set in the constructor; for a row
        // 453 px high, the image is 453 by 453.
        cellViewHolder.imageView.getLayoutParams().height = cellViewHolder.root.getLayoutParams().height;
        cellViewHolder.imageView.getLayoutParams().width = cellViewHolder.root.getLayoutParams().height;


        // The title limit is 20 characters when the place has photos and 30 without them. A
        // 25-character title with photos becomes its first 20 characters plus "..." (23 in all);
        // without photos it stays whole.
        int maxTitle;
        if (lieu.p4NPhotos.size() > 0) {
            maxTitle = 20;
        } else {
            maxTitle = 30;
        }
        String title = lieu.getTitle();
        if (title.length() > maxTitle) {
            title = title.substring(0, maxTitle) + "...";
        }
        cellViewHolder.title.setText(title);
        // INVISIBLE rather than GONE keeps the premium marker's space, so the layout does not
        // shift between premium and regular rows.
        if (lieu.top_liste) {
            cellViewHolder.premium.setVisibility(View.VISIBLE);
        } else {
            cellViewHolder.premium.setVisibility(View.INVISIBLE);
        }



        cellViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the first photo is loaded, using its large link; rows without photos drop the image
        // view from the layout.
        if (lieu.p4NPhotos.size() == 0) {
            cellViewHolder.imageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance(mainActivity).DisplayImage(lieu.p4NPhotos.get(0).link_large,
                cellViewHolder.imageView);
            cellViewHolder.imageView.setVisibility(View.VISIBLE);
        }

        // The photo count badge follows the same rule as the image: hidden with no photos,
        // otherwise showing the size, for example "3".
        if (lieu.p4NPhotos.size() == 0) {
            cellViewHolder.photos.setVisibility(View.GONE);
            cellViewHolder.photosImg.setVisibility(View.GONE);
        } else {
            cellViewHolder.photos.setVisibility(View.VISIBLE);
            cellViewHolder.photosImg.setVisibility(View.VISIBLE);
            cellViewHolder.photos.setText(String.valueOf(lieu.p4NPhotos.size()));
        }

        cellViewHolder.title.setTypeface(lorvalinApp.getBlack(activity));

        // Custom types load their icon off the main thread
        cellViewHolder.typeImg.setTag(lieu);
        // The icon of a recycled row may be requested for one place and arrive after the row is
        // rebound to another. Tagging typeImg with the place lets onPostExecute drop a stale
        // result.
        PoiDrawableTask spotDrawTask = new PoiDrawableTask(null) {

            @Override
            public Result doInBackground(Object... objects) {
                Result result = new Result();

                result.value = LieuPresenter.poiDrawable(lieu, fragment.getMCActivity());
                return result;
            }

            @Override
            public void onPostExecute(Result result) {
                super.onPostExecute(result);
                // Reference comparison with the tag: the drawable is applied only if the row still
                // shows this same Lieu instance and a drawable was produced.
                if (result.value != null && cellViewHolder.typeImg.getTag() == lieu) {
                    cellViewHolder.typeImg.setImageDrawable((Drawable) result.value);
                }

            }
        };

        // Only custom types take the background path; other types compute the drawable
        // synchronously on the bind call.
        if (lieu.isCustomType()) {
            spotDrawTask.execute();
        } else {


            Drawable icon = LieuPresenter.poiDrawable(lieu, fragment.getMCActivity());

            cellViewHolder.typeImg.setImageDrawable(icon);
        }


        // A rating of 0 or less counts as no rating. The text is cleared and the icons are made
        // INVISIBLE so the row keeps its layout.
        if (lieu.getNoteMoyenne() > 0) {
            cellViewHolder.rating.setText(String.valueOf(lieu.getNoteMoyenne()));
            cellViewHolder.ratingImg.setVisibility(View.VISIBLE);

            int comments = lieu.getNbCommentaires();
            // Counts are capped for display: 499 shows as "499", while 500 or more shows as
            // "+500".
            if (comments >= 500) {
                cellViewHolder.comments.setText("+500");
            } else {
                cellViewHolder.comments.setText(String.valueOf(comments));
            }
            cellViewHolder.commentsImg.setVisibility(View.VISIBLE);
        } else {
            cellViewHolder.rating.setText("");
            cellViewHolder.ratingImg.setVisibility(View.INVISIBLE);
            cellViewHolder.comments.setText("");
            cellViewHolder.commentsImg.setVisibility(View.INVISIBLE);
        }


        // Keeps at most 200 characters. The ellipsis is added whenever the result is exactly 200
        // long, so a 250-character snippet shows its first 200 plus "...", and a 200-character
        // snippet also gets "...".
        String desc = lieu.getSnippet().substring(0, Math.min(lieu.getSnippet().length(), 200));
        if (desc.length() == 200) desc = desc + "...";
        cellViewHolder.description.setText(desc);

        // The alternate heart appears only when the place is in a folder and a user is logged in;
        // every other case shows the plain heart.
        if (FavoriteFolders.existInFolders(lieu.getIdentifier()) && SessionManager.Companion.userIsLogged()) {
            cellViewHolder.favoriteImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.heart_alternate_solid_36));
        } else {
            cellViewHolder.favoriteImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.heart_solid_36));
        }

        // The lambda captures this bind's Lieu, so each rebind replaces the listener with one for
        // the current place.
        cellViewHolder.favoriteImg.setOnClickListener(v -> toggleFavorite(lieu, v));


        // Icons are rebuilt on every bind; without clearing, a recycled row would pile up icons
        // from earlier places.
        cellViewHolder.services.removeAllViews();
        if (!lieu.getServices().isEmpty()) {
            for (String service : lieu.getServices()) {
                ImageView serviceImage = new ImageView(fragment.getMCActivity());

                // Icon names are built from the lowercased service name, for example "WIFI" gives
                // drawable/service_wifi.
                String path = "drawable/service_" + service.toLowerCase();
                int resId = fragment.getMCActivity().getResources().getIdentifier(path, null, fragment.getMCActivity().getPackageName());
                // getIdentifier returns 0 when no resource matches, so services without an icon
                // are skipped silently.
                if (resId > 0) {
                    Drawable icon = fragment.getMCActivity().getResources().getDrawable(resId);

                    DrawableCompat.setTint(DrawableCompat.wrap(icon), Color.WHITE);
                    serviceImage.setImageDrawable(icon);
                    serviceImage.setMaxWidth((int) (20 * fragment.getDensity()));
                    serviceImage.setBackgroundResource(R.drawable.layout_oval_bg_white);

                    cellViewHolder.services.addView(serviceImage);
                    // The layout params are read after addView, because addView gives the child
                    // LinearLayout params that can then be changed in place.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) serviceImage.getLayoutParams();
                    lp.width = (int) (20 * fragment.getDensity());
                    // The margin is 4 raw pixels, not scaled by density, while the width above is
                    // 20 dp converted with the fragment's density.
                    lp.rightMargin = 4;
                }
            }


            cellViewHolder.services.setVisibility(View.VISIBLE);
        } else {
            cellViewHolder.services.setVisibility(View.GONE);
        }

        // A limit of 0 means none; any other value is formatted without its unit into the
        // height_limit string.
        if (lieu.getHauteurLimit() != 0) {
            cellViewHolder.hauteurLimite.setVisibility(View.VISIBLE);
            String txt = mainActivity.getString(R.string.height_limit);
            cellViewHolder.hauteurTxt.setText(DistanceConverter.Companion.getInstance().textFromMHeightWithoutUnit(lieu.getHauteurLimit(), txt));
        } else {
            cellViewHolder.hauteurLimite.setVisibility(View.GONE);
        }

        // The verification notice is shown only for places that are not admin-validated.
        if (lieu.validation_admin) {
            cellViewHolder.verifAdmin.setVisibility(View.GONE);
        } else {
            cellViewHolder.verifAdmin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup viewGroup, int viewType) {
        // create a new view
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Passing the parent with attachToRoot false gives the view layout params from the parent,
        // so the holder constructor can read and resize them.
        View view = layoutInflater.inflate(R.layout.list_layout, viewGroup, false);
        return new PlaceViewHolder(view);
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final DownloadImageView imageView;
        private final TextView title;
        private final TextView text_restricted;
        private final TextView rating;
        private final ImageView ratingImg;
        private final TextView description;
        private final ImageView typeImg;
        private final ImageView favoriteImg;
        private final LinearLayout services;
        private final LinearLayout bookingBtn;
        private final TextView hauteurTxt;
        private final FrameLayout hauteurLimite;
        private final TextView verifAdmin;
        private final View root;
        private final View premium;
        private final ConstraintLayout restrictedLayout;
        private final TextView create;
        private final ConstraintLayout restrictedNatureProtect;
        private final TextView comments;
        private final ImageView commentsImg;
        private final TextView photos;
        private final ImageView photosImg;


        /**
         * Looks up every child view once, then sizes the row from the screen width in pixels and
         * the current orientation.
         */
        public PlaceViewHolder(View view) {
            super(view);
            root = view;
            imageView = (DownloadImageView) view.findViewById(R.id.cellImg);
            title = (TextView) view.findViewById(R.id.cellTitle);
            text_restricted = (TextView) view.findViewById(R.id.text_restricted);
            rating = (TextView) view.findViewById(R.id.cellRatingNb);
            ratingImg = (ImageView) view.findViewById(R.id.cellRating);
            description = (TextView) view.findViewById(R.id.cellDescription);
            typeImg = (ImageView) view.findViewById(R.id.TypeIMG);
            favoriteImg = (ImageView) view.findViewById(R.id.listFavIMG);
            services = (LinearLayout) view.findViewById(R.id.services);
            bookingBtn = (LinearLayout) view.findViewById(R.id.booking);
            hauteurTxt = (TextView) view.findViewById(R.id.cardHauteurLimiteTxt);
            hauteurLimite = (FrameLayout) view.findViewById(R.id.cardHauteurLimiteLayout);
            verifAdmin = (TextView) view.findViewById(R.id.verif_admin);
            premium = view.findViewById(R.id.cell_lieu_premium);
            restrictedLayout = (ConstraintLayout) view.findViewById(R.id.unauthenticated_layout);
            create = (TextView) view.findViewById(R.id.create);
            restrictedNatureProtect = (ConstraintLayout) view.findViewById(R.id.unauthenticated_natureprotect_layout);
            comments = (TextView) view.findViewById(R.id.list_rating_comments);
            commentsImg = (ImageView) view.findViewById(R.id.commentsIMG);
            photos = (TextView) view.findViewById(R.id.photos);
            photosImg = (ImageView) view.findViewById(R.id.photosIMG);


            // Size the cell from the screen width, depending on orientation
            Display display = mainActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            float width = metrics.widthPixels;
            Configuration configuration = fragment.getResources().getConfiguration();
            // In portrait the row spans the width minus 34 dp and is 42% of the width tall. At
            // 1080 px wide with density 3, it is 1080 - 102 = 978 px wide and 453 px tall.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams p = view.getLayoutParams();
                p.width = (int) (width - 34 * fragment.getDensity());
                p.height = (int) (width * 0.42F);
                view.setLayoutParams(p);
            } else {
                // In landscape the row takes three quarters of the width and 20% of it in height.
                // At 2340 px wide, it is 1755 by 468 px.
                ViewGroup.LayoutParams p = view.getLayoutParams();
                p.width = (int) (3 * width / 4);
                p.height = (int) (width * 0.2);
                view.setLayoutParams(p);
            }
            // The holder itself handles taps on the whole row, reporting them through onClick
            // below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the position in the current layout, not a place index or identifier, so the
            // listener must resolve it against the adapter's data.
            recyclerViewListener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Sorts the held list in place by distance from the given place's coordinates, then rebinds
     * every row; the context argument is not used.
     */
    public void reorder(Context context, Lieu lieu) {
        LieuSorter.INSTANCE.sort(lieux, Filtres.distance, new BFMapPoint(lieu.latitude, lieu.longitude));
        notifyDataSetChanged();
    }
}
