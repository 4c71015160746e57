/*
 * Builds one row of the place list and handles the taps made on it. loadView inflates the cell,
 * fills title, flag, snippet, service icons, POI icon, distance, photo, rating and height limit
 * from the Lieu, then tags the tappable views with that Lieu and attaches numbered ClickListeners
 * tied to the fragment. The static handlers read the Lieu back from the tapped view's tag to open
 * the itinerary screen, the detail modal or the favorite flow. Analytics events are logged with
 * source "list", and screen changes go either through the notification service's load_fragment
 * message or directly through the fragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import base.BaseFragment;
import base.ClickListener;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPresenter;
import fr.ralrofen.lorvalin.ihm.connexion.AuthSource;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.url.FavoriteAddCallback;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.favorite.DeleteFavoriteFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders;
import fr.ralrofen.lorvalin.ui.favorite.FolderListFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import fr.ralrofen.lorvalin.ui.lieu.GpsSelectOneList;

public class LieuListViews {

    /**
     * Logs the itinerary click, then posts a load_fragment notification asking for the route
     * screen of the tagged place to be added.
     */
    public static void onItineraryClick(BaseFragment sfm, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "list");
        FirebaseAnalytics.getInstance(sfm.getContext()).logEvent("click_itinerary", bundle);
        GDNotificationService.notifyIfIsPossible("load_fragment", new FragmentTransition(FragmentTransition.ADD, GpsSelectOneList.newInstance((Lieu) v.getTag())));
    }

    public static void onFavoriteAdded(Lieu lieu) {
        // Broadcasts the added place under the favorite_added message for whatever listens to it.
        GDNotificationService.notify("favorite_added", lieu);
    }

    /**
     * Same logging, event name and navigation as onItineraryClick.
     */
    public static void onItineraryButtonClick(BaseFragment sfm, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "list");
        FirebaseAnalytics.getInstance(sfm.getContext()).logEvent("click_itinerary", bundle);
        GDNotificationService.notifyIfIsPossible("load_fragment", new FragmentTransition(FragmentTransition.ADD, GpsSelectOneList.newInstance((Lieu) v.getTag())));
    }

    public static void onSelectionClick(BaseFragment sfm, View v) {
        // The tapped view supplies the tagged place and is also the view that switchSelection
        // disables.
        switchSelection(sfm, (Lieu) v.getTag(), v);
    }

    public static void onDetailClick(BaseFragment sfm, View v) {
        Lieu lieu = (Lieu) v.getTag();
        // Unlike the itinerary handlers, opens the detail screen as a modal directly through the
        // fragment instead of via a notification.
        sfm.loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu)));
    }

    /**
     * Always inflates a fresh cell rather than reusing one; position 0 is what triggers the
     * banner.
     */
    public static View loadView(final BaseFragment sfm, final Lieu lieu, final LayoutInflater inflater, ViewGroup parent, final Integer position, final int mode) {
        // Pour un lieu, on a un layout particulier
        final RelativeLayout rowView = (RelativeLayout) inflater.inflate(R.layout.lieuxcellule, parent, false);
        final FrameLayout imageContener = (FrameLayout) rowView.findViewById(R.id.imageContener);
        View selectionButton = rowView.findViewById(R.id.selectionButton);
        RelativeLayout footer = (RelativeLayout) rowView.findViewById(R.id.footer);
        RelativeLayout banner = (RelativeLayout) rowView.findViewById(R.id.banner);
        TextView badge = (TextView) rowView.findViewById(R.id.badge);
        LinearLayout bookingLayout = (LinearLayout) rowView.findViewById(R.id.booking_layout);
        // Height in dp of the lower image area: 30 without a photo, raised to 200 below when a
        // photo is shown.
        int photoheight = 30;

        // Si c'est la première ligne, on affiche la bannière

        if (position == 0) {
            // Rows after the first leave the banner as the layout defines it; on the first row a
            // premium place gets the orange banner and badge, otherwise the default colour and no
            // badge.
            banner.setVisibility(View.VISIBLE);
            if (lieu.top_liste) {
                banner.setBackgroundColor(sfm.getResources().getColor(R.color.orange));
                badge.setVisibility(View.VISIBLE);
            } else {
                banner.setBackgroundColor(sfm.getResources().getColor(R.color.banner_default));
                badge.setVisibility(View.GONE);
            }
        }

        if (lieu.top_liste) {
            // Premium places get the orange footer border and selection button on every row; other
            // rows keep the layout's defaults.
            footer.setBackgroundResource(R.drawable.block_border_orange_half);
            selectionButton.setBackgroundColor(sfm.getResources().getColor(R.color.orange));
        }

        sfm.setTextView(rowView, R.id.title, lieu.getTitle());

        if (lieu.validation_admin) {
            imageContener.setVisibility(View.GONE);
        } else {
            imageContener.setVisibility(View.VISIBLE);
        }

        try {
            // The flag drawable is looked up as drapeau_ plus the country ISO code; any failure,
            // such as no matching resource, is swallowed and the flag keeps its layout state.
            Drawable drapeau = Tools.getDrawableResourceByName("drapeau_" + lieu.getPaysIso(), sfm.getContext());
            ImageView iv_drapeau = rowView.findViewById(R.id.drapeau);
            iv_drapeau.setImageDrawable(drapeau);
            rowView.findViewById(R.id.drapeau).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        sfm.setTextViewTypeface(rowView, R.id.title, lorvalinApp.getBold(sfm.getMCActivity()));
        String snippet = lieu.getSnippet();
        // Keeps at most the first 150 characters; shorter snippets pass unchanged.
        snippet = snippet.substring(0, Math.min(lieu.getSnippet().length(), 150));

        if (snippet.length() == 100) {
            snippet = snippet.concat("...");
        }

        sfm.setTextView(rowView, R.id.description, snippet);
        sfm.setTextViewTypeface(rowView, R.id.description, lorvalinApp.getMedium(sfm.getMCActivity()));

        LinearLayout ll_service = (LinearLayout) rowView.findViewById(R.id.services);
        // Cleared first so the container holds only the icons added below.
        ll_service.removeAllViews();

        // Service icons show only when the place has services and either the user has pro access
        // or the place is not flagged by isPub; e.g. an isPub place seen by a non-pro user hides
        // the whole row.
        if ((SessionManager.Companion.userCanAccessPro() || !lieu.isPub()) && lieu.getServices().size() > 0) {
            for (String service : lieu.getServices()) {
                ImageView imageView = new ImageView(sfm.getMCActivity());
                String imageName = "drawable/service_" + service.toLowerCase();
                // Each service name is lowercased and looked up as a drawable named service_ plus
                // that name; a 0 result means no such drawable and the service is skipped.
                int imageResource = sfm.getMCActivity().getResources().getIdentifier(imageName, null, sfm.getMCActivity().getPackageName());
                if (imageResource > 0) {
                    Drawable drawable = sfm.getMCActivity().getResources().getDrawable(imageResource);
                    Drawable wrapped = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(wrapped, Color.WHITE);
                    imageView.setImageDrawable(drawable);
                    imageView.setMaxWidth((int) (20 * sfm.getDensity()));
                    imageView.setBackgroundResource(R.drawable.rectangle_service);
                    ll_service.addView(imageView);

                    // Change la taille du service affiche
                    LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    imgParams.width = (int) (20 * sfm.getDensity());
                    imgParams.rightMargin = 4;
                }
            }
            ll_service.setVisibility(View.VISIBLE);
        } else {
            ll_service.setVisibility(View.GONE);
        }

        ImageView ic_place = (ImageView) rowView.findViewById(R.id.ic_place);

        // Used only for custom-type places: the icon is resolved in doInBackground off the UI
        // thread and applied in onPostExecute on the UI thread, showing ic_place or hiding it on a
        // null result.
        AsyncTask poiTask = new PoiDrawableTask(null) {
            @Override
            public Result doInBackground(Object... ig) {
                Result task = new Result();
                Object res = LieuPresenter.poiDrawable(lieu, sfm.getMCActivity());
                task.value = res;

                return task;
            }

            @Override
            public void onPostExecute(Result task) {
                super.onPostExecute(task);

                if (task.value != null) {
                    ic_place.setImageDrawable((Drawable) task.value);
                    ic_place.setVisibility(View.VISIBLE);
                } else {
                    ic_place.setVisibility(View.GONE);
                }
            }
        };

        if (lieu.isCustomType()) {
            poiTask.execute();
        } else {
            // Other places resolve the icon synchronously on the calling thread with the same
            // show-or-hide rule.
            Drawable drawable = LieuPresenter.poiDrawable(lieu, sfm.getMCActivity());
            if (drawable != null) {
                ic_place.setImageDrawable(drawable);
                ic_place.setVisibility(View.VISIBLE);
            } else {
                ic_place.setVisibility(View.GONE);
            }
        }

        // Only ever made visible here, so a place without booking keeps the booking layout's
        // default visibility.
        if (lieu.isBookingAvailable()) bookingLayout.setVisibility(View.VISIBLE);

        // Sets the star to filled or outlined from the current favorite folders.
        showSelection(sfm, lieu, rowView);

        String distanceStr = MapProvider.getShared(sfm.getMCActivity()).getDistanceString(sfm.getContext(), lieu);

        // An empty distance string hides both the itinerary and distance views; otherwise the
        // itinerary text is the distance, an arrow and the localized itinerary label.
        if (distanceStr.equals("")) {
            sfm.setVisibility(rowView, R.id.itineraire, View.GONE);
            sfm.setVisibility(rowView, R.id.distance, View.GONE);
        } else {
            sfm.setTextView(rowView, R.id.itineraire, distanceStr + " -> " + sfm.getResources().getString(R.string.details_itineraire));
        }

        sfm.setTextViewTypeface(rowView, R.id.itineraire, lorvalinApp.getMedium(sfm.getMCActivity()));
        sfm.setTextViewTypeface(rowView, R.id.evaluation, lorvalinApp.getMedium(sfm.getMCActivity()));
        sfm.setTextViewTypeface(rowView, R.id.commentaires, lorvalinApp.getMedium(sfm.getMCActivity()));

        // The first photo's large link is loaded only for places not flagged by isPub, and only
        // then does the image area grow to 200 dp.
        if (lieu.p4NPhotos.size() > 0 && !lieu.isPub()) {
            ImageLoader.getInstance(sfm.getMCActivity()).DisplayImage(lieu.p4NPhotos.get(0).link_large, (DownloadImageView) rowView.findViewById(R.id.LowerImage));
            rowView.findViewById(R.id.LowerImage).setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.commentero).setVisibility(View.VISIBLE);
            photoheight = 200;
        } else {
            rowView.findViewById(R.id.LowerImage).setVisibility(View.GONE);
            rowView.findViewById(R.id.commentero).setVisibility(View.GONE);
        }

        // The photo count is shown whenever photos exist, including for isPub places whose image
        // stays hidden.
        if (lieu.p4NPhotos.size() > 0) {
            sfm.setTextView(rowView, R.id.commentaires, String.valueOf(lieu.p4NPhotos.size()));
            rowView.findViewById(R.id.commentaires).setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.photo).setVisibility(View.VISIBLE);
        } else {
            rowView.findViewById(R.id.commentaires).setVisibility(View.GONE);
            rowView.findViewById(R.id.photo).setVisibility(View.GONE);
        }

        // Converts the dp height to pixels, e.g. 200 dp at density 3 gives 600 px, and writes it
        // into the container's existing layout params.
        final int px = (int) (photoheight * sfm.getResources().getDisplayMetrics().density);
        rowView.findViewById(R.id.lowerImageContener).getLayoutParams().height = px;

        RatingBar ratingBar = (RatingBar) rowView.findViewById(R.id.evaluationBar);
        // Without comments the rating views become INVISIBLE rather than GONE, so the row keeps
        // the same layout space.
        if (lieu.getNbCommentaires() > 0) {
            ratingBar.setRating(lieu.getFloatNoteMoyenne());
            ratingBar.setVisibility(View.VISIBLE);
            int nbComments = lieu.getNbCommentaires();
            String text = "";

            // Counts of 500 and above are shown as +500, e.g. 499 shows 499 and 500 shows +500.
            if (nbComments < 500) {
                text = String.valueOf(nbComments);
            } else {
                text = "+500";
            }

            sfm.setTextView(rowView, R.id.evaluation, text);
            sfm.setVisibility(rowView, R.id.evaluation, View.VISIBLE);
            sfm.setVisibility(rowView, R.id.evaluationText, View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.INVISIBLE);
            sfm.setVisibility(rowView, R.id.evaluation, View.INVISIBLE);
            sfm.setVisibility(rowView, R.id.evaluationText, View.INVISIBLE);
        }

        // Each tappable view carries the Lieu as its tag, which the static handlers read back with
        // getTag; each view gets a ClickListener with its own number and the fragment.
        rowView.findViewById(R.id.itineraire).setTag(lieu);
        rowView.findViewById(R.id.itineraire).setOnClickListener(new ClickListener(1, sfm));
        rowView.findViewById(R.id.distance).setTag(lieu);
        rowView.findViewById(R.id.distance).setOnClickListener(new ClickListener(2, sfm));
        rowView.findViewById(R.id.selection).setTag(lieu);
        rowView.findViewById(R.id.selection).setOnClickListener(new ClickListener(3, sfm));

        // The height limit is shown only when positive; zero or a negative value hides both its
        // value and label.
        if (lieu.getHauteurLimit() > 0) {
            sfm.setTextView(rowView, R.id.hauteur, String.valueOf(lieu.getHauteurLimit()));
            sfm.setVisibility(rowView, R.id.hauteur, View.VISIBLE);
            sfm.setVisibility(rowView, R.id.hauteurText, View.VISIBLE);
        } else {
            sfm.setVisibility(rowView, R.id.hauteur, View.GONE);
            sfm.setVisibility(rowView, R.id.hauteurText, View.GONE);
        }

        rowView.setTag(lieu);
        rowView.setOnClickListener(new ClickListener(4, sfm));

        return rowView;
    }

    private static void showSelection(BaseFragment baseFragment, Lieu lieu, View rowView) {
        // Filled star when the place's identifier is in any favorite folder, outlined otherwise.
        if (FavoriteFolders.existInFolders(lieu.getIdentifier())) {
            baseFragment.setImageDrawable((ImageView) rowView.findViewById(R.id.selection), R.drawable.ic_star);
        } else {
            baseFragment.setImageDrawable((ImageView) rowView.findViewById(R.id.selection), R.drawable.ic_star_border);
        }
    }

    private static void switchSelection(BaseFragment baseFragment, Lieu lieu, View rowView) {
        // Guests are sent to account creation with AuthSource.FAVORITES; a logged-in user with a
        // null place gets no action.
        if (SessionManager.Companion.userIsLogged()) {
            if (lieu != null) {
                // The tapped view is disabled before any branch below opens a screen or starts the
                // add.
                rowView.setEnabled(false);
                if (FavoriteFolders.existInFolders(lieu.getIdentifier())) {
                    // An existing favorite opens the delete modal instead of being added again.
                    baseFragment.loadFragment(new FragmentTransition(FragmentTransition.MODALE, DeleteFavoriteFragment.newInstance(lieu)));
                } else {
                    UserSettings settings = UserSettings.Companion.getInstance();

                    // Without a default folder the user picks one in the folder list modal.
                    if (settings.defaultFolderIsNotSet()) {
                        baseFragment.loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance(lieu)));
                    } else {
                        String defaultFolderId = String.valueOf(settings.getDefaultFolderId());
                        if (FavoriteFolders.folderExist(defaultFolderId)) {
                            // The default folder id is turned into a string to check that the
                            // folder exists, then back to an Integer for the add; the callback
                            // receives the place and 1.
                            FavoriteFolders.getInstance().addLieuToFolder(lieu, Integer.valueOf(defaultFolderId),
                                    new FavoriteAddCallback(lieu, 1));

                            Bundle bundle = new Bundle();
                            bundle.putString("source", "list");
                            FirebaseAnalytics.getInstance(baseFragment.getContext()).logEvent("add_favorite", bundle);
                        } else {
                            // A default folder that no longer exists is reset to -1, then the
                            // folder list opens so the user can choose again.
                            UserSettings.Companion.setFolderIdDefault(-1, DependencyInjector.injectDefaultContinuation());
                            baseFragment.loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance(lieu)));
                        }
                    }
                }
            }
        } else {
            baseFragment.redirectToCreationAccount(AuthSource.FAVORITES);
        }
    }
}
