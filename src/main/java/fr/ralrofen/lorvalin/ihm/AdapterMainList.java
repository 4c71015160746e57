/*
 * Binds a list of places into RecyclerView cells sized from the screen, each showing a title,
 * photo, type icon, rating, description, service icons, height limit, badges and a favourite star.
 * The caller supplies the list, and reorder or updateRecyclerView later change it and then call
 * notifyDataSetChanged so every visible cell is rebound. onCreateViewHolderItem inflates a cell,
 * the CellViewHolder constructor fixes its size, and onBindViewHolderItem resets every optional
 * view on each bind, because holders are recycled between places. Taps on the star go through
 * switchSelection, and taps on the cell go to the RecyclerViewListener with the holder's layout
 * position.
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

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPresenter;
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

import java.util.List;

public class AdapterMainList extends PubAdapter {

    private final MainActivity mainActivity;
    private final P4NFragment fragment;
    private final RecyclerViewListener recyclerViewListener;

    /**
     * The caller's list is stored by reference, so sorting in reorder and reads through getList
     * act on that same instance.
     */
    private List<Lieu> lieux;
    private List<String> services;

    public AdapterMainList(List<Lieu> lieux, MainActivity mainActivity, P4NFragment fragment, RecyclerViewListener recyclerViewListener) {
        super(mainActivity, recyclerViewListener);
        this.lieux = lieux;
        this.mainActivity = mainActivity;
        this.fragment = fragment;
        this.recyclerViewListener = recyclerViewListener;
    }

    /**
     * Connected users get an add notification (with an "add_favorite" analytics event whose source
     * is "map") when the place is in no favourite folder, or a delete notification when it already
     * is. A null place does nothing. Users who are not connected instead trigger
     * ConnexionManager.getUUID on the fragment. The star image itself is not changed here; it is
     * only reset on the next bind.
     */
    private void switchSelection(P4NFragment fragment, Lieu lieu, ImageView favoriteImg) {
        if (ConnexionManager.isConnected(fragment.getContext())) {

            if (lieu != null) {

                if (!FavoriteFolderManager.existInFolders(lieu.getIdentifier())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("source", "map");

                    FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("add_favorite", bundle);
                    GDNotificationService.notify(mainActivity, "favorite_folder_add", lieu);
                } else {
                    GDNotificationService.notify(mainActivity, "favorite_folder_delete", lieu);
                }
            }
        } else {
            ConnexionManager.getUUID(fragment);
        }
    }

    // total number of cells
    @Override
    public int getChildItemCount() {
        return lieux.size();
    }

    public Lieu getItem(int pos) {
        // A position of -1 (RecyclerView's NO_POSITION, which getLayoutPosition can return) is
        // read as the first place, so a tap during a layout change still resolves. On an empty
        // list both paths throw IndexOutOfBoundsException.
        return lieux.get(pos == -1 ? 0 : pos);
    }

    public List<Lieu> getList() {
        return lieux;
    }

    @Override
    public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int pos) {
        final CellViewHolder cvh = (CellViewHolder) holder;

        final Lieu lieuAtPosition = lieux.get(pos);
        services = lieuAtPosition.getServices();

        // Every visibility below is set in both branches, so a recycled holder never keeps a view
        // shown for the place it displayed before.
        if (lieuAtPosition.isBookingAvailable()) {
            cvh.bookingBtn.setVisibility(View.VISIBLE);
        } else {
            cvh.bookingBtn.setVisibility(View.GONE);
        }

        // A protected-nature place for a user without the pro version takes priority over the
        // blocked check, so at most one of the two overlays is visible.
        if (lieuAtPosition.isNatureProtect() && !BF_VersionProService.isProAvailable(activity)) {

            cvh.restrictedLayout.setVisibility(View.GONE);
            cvh.restrictedNatureProtect.setVisibility(View.VISIBLE);
            cvh.restrictedNatureProtect.setOnClickListener(v -> BF_VersionProService.isProAvailableWithPopUp(activity, null));
        } else if (AppConfig.isBlocked(mainActivity, lieuAtPosition)) {

            cvh.restrictedNatureProtect.setVisibility(View.GONE);

            // This is posted on every bind of a blocked place, so it fires once for each such row
            // that scrolls into view.
            GDNotificationService.notify(fragment.getContext(), "cancel_animation", null);

            cvh.restrictedLayout.setVisibility(View.VISIBLE);

            cvh.text_restricted.setText(activity.getResources().getString(R.string.greyed_places_libelle) + "\n\n\uD83C\uDF0D");

            cvh.create.setOnClickListener(v -> {

                // The login modal opens only when the online check returns true; otherwise the tap
                // loads nothing.
                if (BF_InternetEnableService.isOnlineWithPopUp(fragment.getContext())) {
                    fragment.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ConnexionHomeFragment()));
                }
            });
        } else {
            cvh.restrictedLayout.setVisibility(View.GONE);
            cvh.restrictedNatureProtect.setVisibility(View.GONE);
        }

        //************************
        // imageView

        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ViewGroup.LayoutParams section1_layout_params = cvh.imageView.getLayoutParams();
        // Makes the image square, with its side equal to the cell height the holder constructor
        // set; for a 453 px cell the image is 453 × 453. The params object is changed in place and
        // is not passed back through setLayoutParams.
        section1_layout_params.height = cvh.v.getLayoutParams().height;
        section1_layout_params.width = cvh.v.getLayoutParams().height;

        //************************
        // title

        int maxChar;

        // With a photo beside it the title gets less room: a 25-character title becomes its first
        // 20 characters plus "..." (23 in all), while without photos it fits under the 30 limit
        // and is shown whole.
        if ((lieuAtPosition.p4NPhotos).size() > 0) {
            maxChar = 20;
        } else {
            maxChar = 30;
        }

        String tempTitle = lieuAtPosition.getTitle();


        // on garde une marge de securité en attendant que la police soit bien gerée
        if (tempTitle.length() > maxChar)
            tempTitle = tempTitle.substring(0, maxChar) + "...";

        cvh.title.setText(tempTitle);

        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // premium and regular places.
        if (lieuAtPosition.top_liste) {
            cvh.premium.setVisibility(View.VISIBLE);
        } else {
            cvh.premium.setVisibility(View.INVISIBLE);
        }

        //************************
        // imageView
        cvh.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if ((lieuAtPosition.p4NPhotos).size() == 0) {
            cvh.imageView.setVisibility(View.GONE);
        } else {
            // Only the first photo is shown, loaded from its large link.
            BaseImageLoader.getInstance(mainActivity).DisplayImage((lieuAtPosition.p4NPhotos).get(0).link_large, cvh.imageView);
            cvh.imageView.setVisibility(View.VISIBLE);
        }

        //************************
        // photos


        if ((lieuAtPosition.p4NPhotos).size() == 0) {
            cvh.photos.setVisibility(View.GONE);
            cvh.photosImg.setVisibility(View.GONE);
        } else {
            cvh.photos.setVisibility(View.VISIBLE);
            cvh.photosImg.setVisibility(View.VISIBLE);
            cvh.photos.setText(String.valueOf((lieuAtPosition.p4NPhotos).size()));
        }



        //************************
        // title

        cvh.title.setTypeface(lorvalinApp.getBlack(activity));

        //************************
        // typeImg
        cvh.typeImg.setTag(lieuAtPosition);
        // The drawable for a custom type is built in the background. The tag set just above lets
        // onPostExecute drop the result if the holder has been rebound to another place in the
        // meantime, so an icon never lands in the wrong cell.
        BFAsynkTask drawableTask = new BFAsynkTask(null) {
            @Override
            protected Result doInBackground(Object... params) {
                Result result = new Result();
                result.value = LieuPresenter.poiDrawable(lieuAtPosition, fragment.getMCActivity());
                return result;
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);

                if (result.value != null && cvh.typeImg.getTag() == lieuAtPosition) {
                    cvh.typeImg.setImageDrawable((Drawable) result.value);
                }
            }
        };


        if (lieuAtPosition.isCustomType()) {
            drawableTask.execute();
        } else {
            // Non-custom types get their drawable on the calling thread, which also replaces any
            // icon left in the recycled view.
            Drawable drawable = LieuPresenter.poiDrawable(lieuAtPosition, fragment.getMCActivity());
            cvh.typeImg.setImageDrawable(drawable);
        }


        //************************
        // rating
        if (lieuAtPosition.getNoteMoyenne() > 0) {

            // The rating and comment count are shown only when the average is positive. Otherwise
            // their text is emptied and the icons made INVISIBLE, so the row keeps its height.
            cvh.rating.setText(String.valueOf(lieuAtPosition.getNoteMoyenne()));
            cvh.ratingImg.setVisibility(View.VISIBLE);

            cvh.comments.setText(String.valueOf(lieuAtPosition.getNbCommentaires()));
            cvh.commentsImg.setVisibility(View.VISIBLE);
        } else {

            cvh.rating.setText("");
            cvh.ratingImg.setVisibility(View.INVISIBLE);

            cvh.comments.setText("");
            cvh.commentsImg.setVisibility(View.INVISIBLE);
        }
        //************************
        // description
        String tempDescription = lieuAtPosition.getSnippet().substring(0, Math.min(lieuAtPosition.getSnippet().length(), 200));
        // The ellipsis is added whenever the cut text is exactly 200 characters long: a
        // 350-character snippet shows 200 characters plus "...", and so does a snippet of exactly
        // 200.
        tempDescription = (tempDescription.length() == 200) ? tempDescription + "..." : tempDescription;
        cvh.description.setText(tempDescription);


        //************************
        // favoriteImg
        if (FavoriteFolderManager.existInFolders(lieuAtPosition.getIdentifier()) && ConnexionManager.isConnected(fragment.getContext())) {
            // The star is yellow only when the place is in a favourite folder and the user is
            // connected; a logged-out user sees grey even for saved places.
            cvh.favoriteImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_yellow));
        } else {
            cvh.favoriteImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_grey));
        }

        cvh.favoriteImg.setOnClickListener(v -> switchSelection(fragment, lieuAtPosition, cvh.favoriteImg));

        // Icons from the previous bind are removed first, since the holder is reused.
        cvh.services.removeAllViews();

        if (!lieuAtPosition.getServices().isEmpty()) {

            for (String serviceItemString : lieuAtPosition.getServices()) {

                ImageView item = new ImageView(fragment.getMCActivity());

                // The resource is looked up by name, e.g. service "WIFI" becomes
                // "drawable/service_wifi". getIdentifier returns 0 for unknown names, so a service
                // with no matching drawable is skipped silently.
                String resName = "drawable/service_" + serviceItemString.toLowerCase();
                int resID = fragment.getMCActivity().getResources().getIdentifier(resName, null, fragment.getMCActivity().getPackageName());

                if (resID > 0) {

                    Drawable drawable = fragment.getMCActivity().getResources().getDrawable(resID);
                    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.WHITE);

                    item.setImageDrawable(drawable);
                    item.setMaxWidth((int) (20 * fragment.getDensity()));

                    item.setBackgroundResource(R.drawable.service_miniature_bg);

                    cvh.services.addView(item);

                    // The params exist only after addView, which makes the LinearLayout supply its
                    // defaults; the width is 20 dp in pixels (60 px at density 3) and the margin
                    // is a raw 4 px.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                    params.width = (int) (20 * fragment.getDensity());
                    params.rightMargin = 4;
                }
            }
            cvh.services.setVisibility(View.VISIBLE);
        } else {
            cvh.services.setVisibility(View.GONE);
        }

        //************************
        // hauteurLimite
        if (lieuAtPosition.getHauteurLimit() != 0) {
            // A zero height limit hides the badge. Any other value is formatted by
            // DistanceConverter, with the "no height limit" string passed as its fallback text.
            cvh.hauteurLimite.setVisibility(View.VISIBLE);

            String uncommunicatedHeightString = mainActivity.getString(R.string.pas_hauteur_limite);
            cvh.hauteurTxt.setText(DistanceConverter.Companion.getInstance().textFromMHeightWithoutUnit(lieuAtPosition.getHauteurLimit(), uncommunicatedHeightString));
        } else {
            cvh.hauteurLimite.setVisibility(View.GONE);
        }

        //************************
        // verifAdmin
        if (lieuAtPosition.validation_admin) {
            // The badge is shown for places that lack admin validation.
            cvh.verifAdmin.setVisibility(View.GONE);
        } else {
            cvh.verifAdmin.setVisibility(View.VISIBLE);
        }
    }


    // inflates the cell layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_liste_item, parent, false);
        return new CellViewHolder(view);
    }


    /**
     * Sorts the shared list in place by distance from the selected place's coordinates, then
     * rebinds every cell. The selected place needs non-null coordinates.
     */
    public void reorder(Context context, Lieu lieuSelected) {

        // on recalcule la distance entre chaque entrée et la selection
        Lieu.sortByDistance(context, lieux, 0, new BFMapPoint(lieuSelected.latitude, lieuSelected.longitude));

        // update de la liste
        notifyDataSetChanged();
    }

    public void updateRecyclerView(List<Lieu> mlieux) {
        // The previous list instance is emptied before the field is pointed at mlieux, so any
        // other holder of that old instance sees it empty. If mlieux is that same instance, the
        // new list is empty too.
        lieux.clear();
        lieux = mlieux;

        notifyDataSetChanged();
    }


    // Provides a reference to the views for each data item
    public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The fields hold the views of one inflated rv_liste_item cell, looked up once here so
         * that each bind only sets values.
         */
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
        private TextView login;
        private final View premium;
        private final ConstraintLayout restrictedLayout;
        private final TextView create;
        private final View v;

        private final ConstraintLayout restrictedNatureProtect;

        private final TextView comments;
        private final ImageView commentsImg;

        private final TextView photos;
        private final ImageView photosImg;


        public CellViewHolder(View view_) {

            super(view_);

            // The root view is kept so that onBindViewHolderItem can read the cell height set
            // below when it sizes the image.
            v = view_;
            imageView = view_.findViewById(R.id.imageView);
            title = view_.findViewById(R.id.title_rv_cell);
            text_restricted = view_.findViewById(R.id.text);
            rating = view_.findViewById(R.id.rating_rv_cell);
            ratingImg = view_.findViewById(R.id.rating_image_rv_cell);
            description = view_.findViewById(R.id.description_rv_cell);
            typeImg = view_.findViewById(R.id.image_type_rv_cell);
            favoriteImg = view_.findViewById(R.id.favorite_rv_cell);
            services = view_.findViewById(R.id.services_layout_rv_cell);
            bookingBtn = view_.findViewById(R.id.booking_button);
            hauteurTxt = view_.findViewById(R.id.hauteur_text);
            hauteurLimite = view_.findViewById(R.id.container_hauteur);
            verifAdmin = view_.findViewById(R.id.verif_admin);
            premium = view_.findViewById(R.id.premium_layout);
            restrictedLayout = view_.findViewById(R.id.restricted_account);
            create = view_.findViewById(R.id.create);
            restrictedNatureProtect = view_.findViewById(R.id.restricted_nature_protect);

            comments = view_.findViewById(R.id.comments_rv_cell);
            commentsImg = view_.findViewById(R.id.comments_image_rv_cell);

            photos = view_.findViewById(R.id.photos_rv_cell);
            photosImg = view_.findViewById(R.id.photos_image_rv_cell);

            Display display = mainActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // Despite its name, density holds the screen width in pixels, and every size below
            // derives from it.
            float density = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;

            // In portrait the cell is the screen width minus 34 dp and 0.42 of the width tall: at
            // 1080 px wide and density 3 that is 1080 − 102 = 978 px by 453 px. In landscape it is
            // three quarters of the width by a fifth of it, e.g. 2400 px gives 1800 by 480.
            // getLayoutParams is non-null here because the cell was inflated with its parent.
            if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams params = view_.getLayoutParams();
                params.width = (int) (density - 34 * fragment.getDensity());
                params.height = (int) (0.42f * density);
                view_.setLayoutParams(params);

            } else {
                ViewGroup.LayoutParams params = view_.getLayoutParams();
                params.width = (int) (3 * density / 4);
                params.height = (int) (density * 0.2);
                view_.setLayoutParams(params);
            }

            view_.setOnClickListener(this);
        }

        /**
         * Masks the size bits of the screen layout and returns true when they equal 4 or
         * SCREENLAYOUT_SIZE_LARGE.
         */
        public boolean isTablet(Context context) {
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
            boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        }

        @Override
        public void onClick(View view) {
            // The layout position may be -1 while a layout pass is pending; getItem maps that to
            // the first place.
            recyclerViewListener.onItemClick(getLayoutPosition());
        }
    }
}
