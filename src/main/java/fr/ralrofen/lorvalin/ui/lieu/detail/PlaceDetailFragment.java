/*
 * Shows the detail screen for one place as a RecyclerView of cells, rebuilt from the place, its
 * reviews, the chosen language and the ad state. onCreateView restores the place from saved JSON
 * if there is one, then starts three async loads: extra info (custom button and admin popup),
 * photos and reviews. Each load ends by refreshing or rebuilding the cell list. The cells talk
 * back through named GDNotification events, which are registered in onResume and removed in
 * onPause and onStop. receiveNotification sends each event to a handler for favourites, photos,
 * reviews, sharing, the contact dialog or a positioned toast.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.secutity.BFSecurityActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.ApiResult.Failure;
import com.lorvalin.p4nsharedlayers.data.ApiResult.Success;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import app.model.Photo;
import app.model.Review;
import app.model.UserProfile;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.JSONLoader;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;
import fr.ralrofen.lorvalin.ihm.compte.UserProfileFragment;
import fr.ralrofen.lorvalin.ihm.connexion.AuthSource;
import fr.ralrofen.lorvalin.services.ads.AdManager;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.commentaires.CommentFormFragment;
import fr.ralrofen.lorvalin.ui.commentaires.JySuisFragment;
import fr.ralrofen.lorvalin.ui.creation.PlacePhotosFragment;
import fr.ralrofen.lorvalin.ui.creation.ServicesFragment;
import fr.ralrofen.lorvalin.ui.favorite.DeleteFavoriteFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders;
import fr.ralrofen.lorvalin.ui.favorite.FolderListFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ActivitiesCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.AdBannerCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.DetailCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.LanguageSelectorCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.LieuActionsCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.LieuInfoCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.PoiHeaderCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.RatingCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ReviewCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ReviewSummaryCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ServicesCell;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import fr.ralrofen.lorvalin.ui.lieu.GpsSelectOneList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Triple;

/**
 * Implements GDNotificationInterface so that receiveNotification gets the cell events while the
 * subscription made in onResume is registered.
 */
public class PlaceDetailFragment extends BaseFragment implements GDNotificationInterface {
    private RecyclerView list;
    /**
     * Set by newInstance or restored from the saved-state JSON in onCreateView. Most methods
     * dereference it without a check, so they assume onCreateView found a non-null place.
     */
    private Lieu lieu;
    private LinearLayout awaitingConfirmation;
    private GDNotification notification;
    private Toast toast;
    /**
     * Holds the last value received with the "mode_selecteur" event. onCreateView resets it to
     * "description".
     */
    public String mode;
    /**
     * Passed to LanguageSelectorCell on every rebuild. It starts as an empty string and is
     * replaced by the "langue_selecteur" event.
     */
    public String langue;
    /**
     * Created lazily on the first rebuild that shows ads, then reused on later rebuilds so the
     * same banner object stays in the list. It is released in onDestroy.
     */
    private AdBannerCell adCellDescriptif;
    /**
     * Banner placed after the first review. Like the description banner, it is created once and
     * reused across rebuilds.
     */
    private AdBannerCell adCellCommentaires;
    /**
     * Set true once a non-empty review list arrives. Only onCreateView sets it back to false.
     */
    boolean isCommentaire;
    /**
     * Replaced as a whole by each review load. It starts as an empty list, so getListCell can run
     * before any reviews arrive.
     */
    private List<Review> commentaires;
    private CellAdapter adapter;
    /**
     * Optional. When set, the list scrolls to the matching review after every review load.
     */
    private String uuidToAnchor = null;
    private boolean customButtonLoaded = false;

    /**
     * Fetches a public profile by username and pushes UserProfileFragment as an ADD transition. A
     * null value opens nothing, and a failure shows the shared error message.
     */
    private void ToUserProfil(String username) {
        UserRepository.Companion.instance().getPublicUserProfile(username, ResultCallback.Companion.call(new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(Success result) {
                if (result.getValue() != null) {
                    loadFragment(new FragmentTransition(FragmentTransition.ADD,
                            UserProfileFragment.forPublicProfile((UserProfile) result.getValue())));
                }
            }

            @Override
            public void onFailure(Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), getContext(), null);
            }
        }));
    }

    /**
     * Factory used when the screen should scroll to a given review once reviews are loaded. The
     * value is matched against review author usernames in getScrollPosition.
     */
    public static PlaceDetailFragment newInstance(Lieu lieu, String uuidToAnchor) {
        PlaceDetailFragment fragment = new PlaceDetailFragment();
        fragment.lieu = lieu;
        fragment.uuidToAnchor = uuidToAnchor;
        return fragment;
    }

    public static PlaceDetailFragment newInstance(Lieu lieu) {
        PlaceDetailFragment fragment = new PlaceDetailFragment();
        fragment.lieu = lieu;
        return fragment;
    }

    /**
     * Shared end point for the online and offline review loads. The list is rebuilt before
     * scrolling, so the review cells already exist when the scroll position is used.
     */
    private void onCompletionFromGettingReviews(List<Review> comments) {
        this.commentaires = comments;
        if (!commentaires.isEmpty()) {
            isCommentaire = true;
        }
        updateView();
        if (uuidToAnchor != null) {
            getScrollPosition(uuidToAnchor);
        }
    }

    /**
     * Loads the place photos and maps each API Photo to a P4NPhoto. The id and author id are
     * parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException. The mapped
     * list replaces lieu.p4NPhotos entirely, and the cells are rebuilt.
     */
    private void getLieuPhoto() {
        PlaceRepository.Companion.instance().getPhotos(
                lieu.getIdentifier(),
                ResultCallback.Companion.call(new LoadingCallback(getActivity(), true) {
                    @Override
                    public void onCompletion(Success result) {
                        if (result.getValue() != null) {
                            List<Photo> apiPhotos = (List<Photo>) result.getValue();
                            ArrayList<P4NPhoto> photos = new ArrayList<>();
                            for (Photo apiPhoto : apiPhotos) {
                                P4NPhoto photo = new P4NPhoto();
                                photo.id = Integer.valueOf(apiPhoto.getId());
                                photo.p4n_user_id = Integer.valueOf(apiPhoto.getAuthorId());
                                photo.link_large = apiPhoto.getLink();
                                photo.link_thumb = apiPhoto.getLinkThumbnail();
                                photos.add(photo);
                            }
                            lieu.p4NPhotos = photos;
                            updateView();
                        }
                    }

                    @Override
                    public void onFailure(Failure failure) {
                        // The error is shown only while the host activity is still alive, because
                        // this callback can arrive after the screen has closed.
                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            Result.showErrorFromShared(FailureMessageMapper.message(failure), getActivity(), null);
                        }
                    }
                })
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);

        // initView comes from BaseFragment and runs before the fields below are bound to their
        // views.
        initView(view);
        /* Declaration */
        list = view.findViewById(R.id.list);
        awaitingConfirmation = view.findViewById(R.id.awaiting_confirmation);
        AdManager.onPlaceDetailOpened(requireActivity());
        /* Variables */
        mode = "description";
        isCommentaire = false;
        langue = "";
        commentaires = new ArrayList<>();
        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        // A saved state overrides whatever newInstance stored. The place was written as JSON under
        // the key "onSaveInstanceState" in onSaveInstanceState. If the JSON cannot be parsed, the
        // fragment is popped.
        if (savedInstanceState != null) {
            try {
                lieu = (Lieu) JSONLoader.inspect(Lieu.class, new JSONObject(savedInstanceState.getString("onSaveInstanceState")));
            } catch (JSONException e) {
                popFragment();
            }
        }

        // Load from API to get custom button and popup
        if (lieu != null) {
        // getInfo returns a Triple. Its first element, when non-null, is the list of custom
        // buttons stored on the place. Its second element, when non-null, is a PlacePopup shown
        // through the activity. The adapter is then told that its data changed; it is built by
        // updateView at the end of this method.
        PlaceRepository.Companion.instance().getInfo(lieu.getIdentifier(), ResultCallback.Companion.call(new LoadingCallback(getActivity(), true) {
            @Override
            public void onCompletion(Success result) {
                if (result.getValue() != null) {
                    // Custom button
                    if (((Triple) result.getValue()).getFirst() != null) {
                        lieu.setCustomButtonLieu((List) ((Triple) result.getValue()).getFirst());
                    }
                    // Admin user popup
                    if (((Triple) result.getValue()).getSecond() != null) {
                        PlacePopup placePopup = (PlacePopup) ((Triple) result.getValue()).getSecond();
                        getMCActivity().showAdminUserPopup(placePopup);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Failure failure) {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    Result.showErrorFromShared(FailureMessageMapper.message(failure), getActivity(), null);
                }
            }
        }));
        }
        // Without a place there is nothing to show, so none of the loads start and the inflated
        // view is returned empty.
        if (lieu == null) {
            onDetach();
        } else {
            // The awaiting-confirmation banner stays visible until an admin has validated the
            // place.
            if (lieu.validation_admin) {
                this.awaitingConfirmation.setVisibility(View.GONE);
            } else {
                this.awaitingConfirmation.setVisibility(View.VISIBLE);
            }

            Bundle params = new Bundle();
            params.putString("place_id", lieu.getIdentifier());
            FirebaseAnalytics.getInstance(getContext()).logEvent("place_view", params);

            // Photos and reviews load in parallel, and each one rebuilds the list when it
            // finishes. The updateView call that follows builds the adapter at once, with an empty
            // review list, so the first cells appear before either load completes.
            getLieuPhoto();
            nextPage();
            updateView();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        toast.cancel();
    }

    @Override
    public void onDestroy() {
        // Releases the adapter's banners and both lazily created ad cells before the fragment goes
        // away.
        if (adapter != null) {
            adapter.destroyBannerAds();
        }
        if (adCellDescriptif != null) {
            adCellDescriptif.onDestroy();
        }
        if (adCellCommentaires != null) {
            adCellCommentaires.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check on notification prevents a second registration on repeated resumes. onPause
        // and onStop clear the field, so each resume registers again under the name "Lieu_"
        // followed by the place id. The events are therefore handled only between onResume and
        // onPause.
        getMCActivity().hideKeyBoard();
        /* Notification */
        if (notification == null && lieu != null) {
            ArrayList<String> notifications = new ArrayList<>();
            notifications.add("refresh_recycler_view");
            notifications.add("remove_selection");
            notifications.add("mode_selecteur");
            notifications.add("langue_selecteur");
            notifications.add("anchor_to_rating");
            notifications.add("to_user_fragment");
            notifications.add("update_comm");
            notifications.add("add_photo");
            notifications.add("delete_photo");
            notifications.add("rate_place");
            notifications.add("itineraire");
            notifications.add("translate_comm");
            notifications.add("fullscreen_gallery");
            notifications.add("choose_contact");
            notifications.add("action_selected");
            notifications.add("switch_selection");
            notifications.add("ask_connect");
            notifications.add("favorite_folder_details");
            notifications.add("show_toast");
            notifications.add("favorite_added");
            notifications.add("favorite_deleted");
            notifications.add(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE);

            notification = new GDNotification("Lieu_" + lieu.getIdentifier(), notifications, this);
            GDNotificationService.addNotification(notification);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialises the place to JSON so onCreateView can rebuild it after the process or the
        // fragment is recreated.
        outState.putString("onSaveInstanceState", JSONLoader.toJSON(Lieu.class, lieu).toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        GDNotificationService.removeNotification(notification);
        // Clearing the field lets the next onResume register a fresh subscription.
        notification = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(notification);
        notification = null;
    }

    /* NextPage */

    @Override
    public void nextPage() {
        // Online, reviews come from ReviewRepository. Offline, a single-thread executor reads them
        // from the local database by place and posts the result to the main looper, because
        // onCompletionFromGettingReviews touches the views. The "update_comm" event calls this
        // method to reload.
        super.nextPage();

        LoadingCallback callback = new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(Success result) {
                if (result.getValue() != null) {
                    onCompletionFromGettingReviews((List<Review>) result.getValue());
                }
            }

            @Override
            public void onFailure(Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), getContext(), null);
            }
        };

        if (BF_InternetEnableService.isOnline(getContext())) {
            ReviewRepository.Companion.instance().getPlaceReviews(lieu.getIdentifier(), ResultCallback.Companion.call(callback));
        } else {
            // Offline: reviews from the local database, delivered on the main thread
            Executors.newSingleThreadExecutor().submit(() -> {
                List<Review> reviews = LorvalinDatabase.getLorvalinBD_Interaction(getContext()).getReviewsByLieu(lieu);
                new Handler(Looper.getMainLooper()).post(() -> onCompletionFromGettingReviews(reviews));
            });
        }
    }

    /* Scroll */

    private void getScrollPosition(String uuidComment) {
        // Compares the given value with each review author's username. On a match, it scrolls to
        // getRatingPosition() plus the review's index. For example, if both services and
        // activities exist, the user is not a pro and the match is at index 2, the target is 7 + 1
        // + 2 = 10.
        for (Review comment : commentaires) {
            if (uuidComment.equals(comment.getAuthor().getUsername())) {
                int p = commentaires.indexOf(comment);
                list.smoothScrollToPosition(getRatingPosition() + p);
            }
        }
    }

    private int getRatingPosition() {

        int position;

        // The base is 5 and adds one each for a non-empty services list and a non-empty activities
        // list: 7 when both exist, 5 when neither does, 6 when exactly one does.
        if (lieu.getServices().size() > 0 && lieu.getActivitees().size() > 0) {
            position = 7;
        } else if (lieu.getServices().size() == 0 && lieu.getActivitees().size() == 0) {
            position = 5;
        } else {
            position = 6;
        }
        // One more is added unless a logged-in pro user is connected. userIsLogged is checked
        // first, so getConnectedUser is not reached for a logged-out user. For example, with no
        // services, no activities and a logged-out user, the result is 5 + 1 = 6.
        position = (SessionManager.Companion.userIsLogged() && SessionManager.Companion.getConnectedUser().isPro()) ? position
                : position + 1;
        return position;
    }

    /* Activity Result */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only a successful result that carries an Intent is handled. Its data URI points to the
        // image picked by the user.
        if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
            final Uri imageUri = imageReturnedIntent.getData();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the whole bitmap at full size, not just its bounds.
            options.inJustDecodeBounds = false;
            Bitmap selectedImage = null;

            // try-with-resources closes the stream. An IOException is only logged, which leaves
            // the bitmap null so nothing is uploaded.
            try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                selectedImage = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (selectedImage != null) {
                validerAction(selectedImage);
            }
        }
    }

    /* Cells */

    private List<DetailCell> getListCell() {
        // Builds the cells in a fixed order: header, rating, optional services and activities,
        // optional banner, actions, language selector, info, then the reviews section. New cell
        // objects are created on every call, except the two banners, which are reused.
        List<DetailCell> list = new ArrayList<>();

        /* List des cells */

        list.add(new PoiHeaderCell());
        list.add(new RatingCell());
        // The services and activities cells are left out when their lists are empty. That changes
        // the positions of every later cell, which getRatingPosition counts on.
        if (lieu.getServices().size() > 0) list.add(new ServicesCell());
        if (lieu.getActivitees().size() > 0) list.add(new ActivitiesCell());

        if (AdManager.shouldShowAds()) {
            if (adCellDescriptif == null) {

                adCellDescriptif = new AdBannerCell(2175080L, 153610L, 0);
            }
            list.add(adCellDescriptif);
        }

        list.add(new LieuActionsCell());
        list.add(new LanguageSelectorCell(langue));

        list.add(new LieuInfoCell());

        // The summary cell is added whenever reviews are enabled for the place, even when the
        // review list is empty.
        if (lieu.isComments_available()) {
            list.add(new ReviewSummaryCell(commentaires));

            for (int i = 0; i < commentaires.size(); i++) {
                list.add(new ReviewCell(commentaires.get(i)));

                // The review banner goes right after the first review, and only when there are at
                // least two. With three reviews and ads on, the order is review 0, banner, review
                // 1, review 2.
                if (i == 0 && commentaires.size() > 1) {
                    if (AdManager.shouldShowAds()) {
                        if (adCellCommentaires == null) {
                            adCellCommentaires = new AdBannerCell(2175081L, 153619L, 0);
                        }
                        list.add(adCellCommentaires);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Uploads the picked image through PlaceService and rebuilds the list when the upload's
     * callback runs.
     */
    private void validerAction(Bitmap image) {
        PlaceService.addPhoto(getActivity(), lieu, image, this::updateView);
    }

    /**
     * Static helper with the shape of a dialog click listener. It ignores the dialog and the
     * button index and only starts the delete.
     */
    public static void confirmDeletePhoto(PlaceDetailFragment fragment, Object photo, DialogInterface dialog, int which) {
        fragment.deletePhotoRequest(photo);
    }

    /**
     * The object must be a P4NPhoto, because it is cast to get the id. On success, the photos are
     * reloaded from the server and "refresh_places" is broadcast so other screens can update.
     */
    private void deletePhotoRequest(Object object) {
        LoadingCallback callback = new LoadingCallback(getActivity(), true) {
            @Override
            public void onCompletion(Success result) {
                if (result.getValue() != null) {
                    getLieuPhoto();
                    GDNotificationService.notify("refresh_places", null);
                }
            }

            @Override
            public void onFailure(Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), getContext(), null);
            }
        };
        PlaceRepository.Companion.instance().deletePhoto(((P4NPhoto) object).id.toString(),
                ResultCallback.Companion.call(callback));
    }

    /* Action */

    private void performActionSelected(Integer key) {
        // The key comes with the "action_selected" event. Only codes 0 to 5 do anything, and other
        // values fall through without effect.
        switch (key) {
            // Deleting only broadcasts "place_deleted" on success. Closing this screen is left to
            // whoever listens.
            case 5: // Delete
                LoadingCallback callback = new LoadingCallback(getActivity(), true) {
                    @Override
                    public void onCompletion(Success result) {
                        if (result.getValue() != null) {
                            GDNotificationService.notify("place_deleted", null);
                        }
                    }

                    @Override
                    public void onFailure(Failure failure) {
                        Result.showErrorFromShared(FailureMessageMapper.message(failure), getContext(), null);
                    }
                };
                PlaceRepository.Companion.instance().deletePlace(lieu.getIdentifier(),
                        ResultCallback.Companion.call(callback));
                break;
            case 4: // Partage
                // Logs the start of a share, then opens the system chooser with a text body that
                // holds the place link. The link is built from the language of importance 1 and
                // the place id.
                Bundle params = new Bundle();

                params.putString("place_id", lieu.getIdentifier());
                FirebaseAnalytics.getInstance(getContext()).logEvent("share_start", params);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                I18nManager.getQuery();
                sendIntent.putExtra(Intent.EXTRA_TEXT, "@roadhaven : \n" +
                        "\n" + "https://roadhaven.example/"
                        + I18nManager.getQuery().getLangueByImportance(1) + "/lieu/" + lieu.getIdentifier() + "/open/" + "\n\n");

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, lieu.getTitle());
                sendIntent.setType("text/plain");
                getMCActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.SHARE_PLACE_TITLE)));
                break;
            case 3: // Ajout services
                // ServicesFragment is pushed as a full ADD transition. Photos, reviews and reports
                // below open as modals.
                loadFragment(new FragmentTransition(FragmentTransition.ADD, ServicesFragment.newInstance(lieu)));
                break;
            case 2: // Ajout photo
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlacePhotosFragment.newInstance(false, lieu)));
                break;
            case 1: // Ajout commentaire
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, JySuisFragment.newInstance(lieu)));
                break;
            case 0: // Signalement
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, ReportFragment.newInstance(lieu)));
        }
    }

    /* Favori */

    private void switchSelection() {
        // Flow for a logged-in user with a place. If the place is already in a folder, the delete
        // dialog opens. If no default folder is set, the folder picker opens. If the default
        // folder still exists, the place is added to it directly. If it does not, the default is
        // reset to -1 and the picker opens.
        if (SessionManager.Companion.userIsLogged() && lieu != null) {
            boolean favoriteIsExist = FavoriteFolders.existInFolders(lieu.getIdentifier());
            if (favoriteIsExist) {
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, DeleteFavoriteFragment.newInstance(lieu)));
            } else {
                boolean defaultFolderIsNotSet = UserSettings.Companion.getInstance().defaultFolderIsNotSet();
                if (defaultFolderIsNotSet) {
                    Bundle params = new Bundle();

                    params.putString("source", "place");
                    params.putString("place_id", lieu.getIdentifier());
                    // The analytics event is logged here when the folder picker opens. The
                    // direct-add path logs it instead in notifyFavoriteAdded.
                    FirebaseAnalytics.getInstance(getContext()).logEvent("add_favorite", params);

                    loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance((lieu))));
                } else {
                    String folderId = String.valueOf(UserSettings.Companion.getInstance().getDefaultFolderId());
                    boolean folderExists = FavoriteFolders.folderExist(folderId);
                    if (folderExists) {
                        // The default folder id was turned into a String for folderExist and is
                        // parsed back to an Integer for the add. Once the add completes,
                        // notifyFavoriteAdded runs.
                        FavoriteFolders.getInstance().addLieuToFolder(lieu, Integer.valueOf(folderId), this::notifyFavoriteAdded);
                    } else {
                        //donc le defaultFolderID n'existe plus ....
                        UserSettings.Companion.setFolderIdDefault(-1, DependencyInjector.injectDefaultContinuation());
                        loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance((lieu))));
                    }
                }
            }
        } else {
            SessionManager.Companion.getConnectedUser().getUsername();
        }

    }

    /**
     * Broadcasts "favorite_added" with the place, which this fragment also receives to refresh its
     * cells, and logs the add_favorite analytics event.
     */
    private void notifyFavoriteAdded() {
        GDNotificationService.notify("favorite_added", lieu);
        Bundle params = new Bundle();
        params.putString("source", "place");
        params.putString("place_id", lieu.getIdentifier());
        FirebaseAnalytics.getInstance(getContext()).logEvent("add_favorite", params);
    }

    /* Mise à jour */

    private void updateView() {
        // The first call creates the adapter and the layout manager. Later calls only swap the
        // cell list. The list view must already be bound, so this method can run only after
        // onCreateView has found the RecyclerView.
        if (adapter != null) {
            adapter.setmListP(getListCell());
        } else {
            adapter = new CellAdapter(getMCActivity(), getListCell(), lieu);
            list.setLayoutManager(new LinearLayoutManager(getMCActivity()));
            list.setAdapter(adapter);
        }
    }

    /* Notifications */

    @Override
    public void receiveNotification(GDNotification notification, String name, Object object) {
        // The first chain handles the favourite and photo-deletion events. Every other event has
        // its own independent if, and the type of object depends on the event name.
        if (SessionManager.Companion.userIsLogged() && name.equals("favorite_folder_details")) {
            switchSelection();
        } else if (!SessionManager.Companion.userIsLogged() && name.equals("favorite_folder_details")) {
            //l'ustilisateur n'est plus logué !
            this.redirectToCreationAccount(AuthSource.FAVORITES);

        } else if (name.equals("favorite_added")) {
            // Redraws the cells for the new favourite state and passes "reload_favori_view" on to
            // any listening favourites screen.
            if (adapter != null) adapter.notifyDataSetChanged();
            GDNotificationService.notifyIfIsPossible("reload_favori_view", lieu);
        } else if (name.equals("favorite_deleted")) {
            if (adapter != null) adapter.notifyDataSetChanged();
            GDNotificationService.notifyIfIsPossible("reload_favori_view", lieu);
        } else if (name.equals("delete_photo")) {
            // Asks for confirmation before deleting. The dialog cannot be cancelled from outside,
            // and only the positive button starts deletePhotoRequest with the photo received in
            // the event.
            AlertDialog.Builder alert_box = new AlertDialog.Builder(getContext());
            alert_box.setMessage(getResources().getString(R.string.PLACE_DELETE_PHOTO))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.CHOICE_DELETE), (dialog, which) -> deletePhotoRequest(object))
                    .setNegativeButton(getResources().getString(R.string.DIALOG_CANCEL), (dialog, which) -> {
                    });
            AlertDialog alert = alert_box.create();
            alert.show();
        }

        // The payload is a user id string. The connected user's own id opens their private
        // profile; any other id loads the public profile.
        if (name.equals("to_user_fragment") && object instanceof String) {
            if (SessionManager.Companion.getConnectedUser().hasSameId((String) object)) {
                loadFragment(new FragmentTransition(FragmentTransition.ADD,
                        UserProfileFragment.forConnectedUser(SessionManager.Companion.getConnectedUser())));
            } else {
                ToUserProfil((String) object);
            }
        }

        if (name.equals("action_selected")) {
            performActionSelected((Integer) object);
        }

        if (name.equals("add_photo")) {
            // Adding a photo needs a connection (a popup is shown when offline) and a logged-in
            // user whose account is not awaiting validation. The place must also have fewer than 5
            // photo URLs; at 5 or more, nothing happens.
            if (object instanceof Lieu && BF_InternetEnableService.isOnlineWithPopUp(this.getContext())) {
                if (SessionManager.Companion.userIsLogged()) {
                    if (SessionManager.Companion.getConnectedUser().isWaitingValidation()) {
                        InfoDialogs.showValidationPopup(getActivity());
                    } else if (lieu.getListURLs().size() < 5) {
                        loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlacePhotosFragment.newInstance(false, (Lieu) object)));
                    }
                } else {
                    redirectToCreationAccount();
                }
            }
        }

        // Opens the review form only when online and logged in with a validated account. Every
        // other case, including offline, goes to account creation with the review source.
        if (name.equals("rate_place") && object instanceof Review) {
            if (BF_InternetEnableService.isOnlineWithPopUp(this.getContext()) && SessionManager.Companion.userIsLogged() && !SessionManager.Companion.getConnectedUser().isWaitingValidation()) {
                loadFragment(new FragmentTransition(FragmentTransition.MODALE,
                        CommentFormFragment.newInstance((Review) object)));
            } else {
                redirectToCreationAccount(AuthSource.REVIEW);
            }
        }



        // The payload is the Integer index of the photo the full-screen viewer starts on. Nothing
        // opens until the photos have loaded.
        if (name.equals("fullscreen_gallery") && object != null) {
            if (this.lieu.p4NPhotos != null) {
                loadFragment(new FragmentTransition(FragmentTransition.MODALE,
                        PhotoViewerFragment.newInstance(this.lieu.p4NPhotos, (Integer) object)));
            }
        }

        // Select mode
        if (name.equals("mode_selecteur")) {
            mode = (String) object;
            updateView();
        }

        // The payload is a Review. The translated text comes back as a String and is shown in a
        // dialog, as long as the fragment is still attached.
        if (name.equals("translate_comm")) {
            LoadingCallback callback = new LoadingCallback(getActivity(), false) {
                @Override
                public void onCompletion(Success result) {
                    if (getContext() != null && result.getValue() != null) {
                        InfoDialogs.showMessage(getContext(), R.string.COMM_TRANSLATE, (String) result.getValue());
                    }
                }
            };
            ReviewRepository.Companion.instance().translate(((Review) object).getId(),
                    ResultCallback.Companion.call(callback));
        }

        if (name.equals("ask_connect")) {
            redirectToCreationAccount();
        }

        if (name.equals("show_toast")) {
            // The payload pairs the view the message relates to with the message text.
            Pair<View, String> pair = (Pair<View, String>) object;
            View action = pair.first;
            String message = pair.second;

            // A toast with a view is recreated and placed above the action view by positionToast.
            // The centre gravity set first is replaced there whenever the new toast has a view. A
            // toast without a view falls back to a snackbar with centred text.
            if (toast.getView() != null) {
                if (toast.getView().isShown()) {
                    toast.cancel();
                }
                toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 50, 0);
                positionToast(
                        toast,
                        action,
                        this.requireActivity().getWindow(),
                        0,
                        50
                );

            } else {
                Snackbar snackbarbt = Snackbar.make(action, message, Snackbar.LENGTH_SHORT);
                View sbView_ = snackbarbt.getView();
                TextView textView_ = sbView_.findViewById(R.id.snackbar_text);
                textView_.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                snackbarbt.show();
            }
        }

        if (name.equals("itineraire")) {
            Bundle params = new Bundle();

            params.putString("source", "place");
            params.putString("place_id", lieu.getIdentifier());
            FirebaseAnalytics.getInstance(getContext()).logEvent("click_itinerary", params);

            loadFragment(new FragmentTransition(FragmentTransition.MODALE, GpsSelectOneList.newInstance(lieu)));
        }

        if (name.equals("refresh_recycler_view")) {
            updateView();
        }

        if (name.equals("update_comm")) {
            nextPage();
        }
        if (name.equals("choose_contact")) {
            // The payload is a list of (contact type, label) pairs. The type codes 0, 1 and 2 pick
            // the email, phone and website sections of the dialog.
            List<Pair<Integer, String>> listTypeContact =  (List<Pair<Integer, String>>) object;
            chooseContact(listTypeContact);
        }

        if (name.equals("anchor_to_rating")) {
            // With no reviews, the list scrolls to the last item. Otherwise it scrolls to the
            // position from getRatingPosition.
            int ratingPosition = this.commentaires.size() == 0 ? this.adapter.getItemCount() - 1 :
                    getRatingPosition();
            list.smoothScrollToPosition(ratingPosition);
        }

        if (name.equals("langue_selecteur")) {
            langue = (String) object;
            updateView();
        }


    }



    /**
     * Returns without a dialog when mail, phone and web are all empty strings. An advertised place
     * whose contact details are hidden first requires pro access. If the pro landing is shown
     * instead, nothing opens.
     */
    private void chooseContact( List<Pair<Integer,String>> listTypeContact ){

        if ((lieu.getMail().equals("") && lieu.getTelephone().equals("") && lieu.getWeb().equals("")))
            return;
        if (lieu.isPub() && !lieu.contact_visible) {
            if (!ProAccessGuard.ensureProOrShowLanding(getMCActivity(), PremiumFeature.CONTACT)) {
                return;
            }
        }
        final androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(this.getContext());
        // The dialog layout is inflated without a parent because it becomes the dialog's content
        // view.
        View v =
                LayoutInflater.from(getContext()).inflate(R.layout.dialog_contact, null);
        builder.setView(v);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        // The contact_view analytics event is logged whenever the dialog is built.
        Bundle params = new Bundle();

        params.putString("place_id", lieu.getIdentifier());
        FirebaseAnalytics.getInstance(getContext()).logEvent("contact_view", params);

        //afficher pour chaque type de contact reçu
        for (Pair<Integer,String> type : listTypeContact) {
            // Each listed type makes its label visible and wires two actions: tapping the row
            // dismisses the dialog and starts contact, and tapping the copy icon copies the value.
            // Types not in the list keep the layout's default visibility.
            switch (type.first) {
                case 0 -> {
                    View labelEmail = (View) v.findViewById(R.id.dialog_contact_label_email);

                    View emailTV = (View) v.findViewById(R.id.dialog_contact_email);

                    TextView emailContact = (TextView) v.findViewById(R.id.tv_contact_email);
                    emailContact.setText(lieu.getMail());

                    labelEmail.setVisibility(View.VISIBLE);
                    emailTV.setOnClickListener(view -> dismissAndContactEmail(alertDialog, view));

                    ImageView imageView = (ImageView) v.findViewById(R.id.dialog_contact_copy_email);
                    imageView.setOnClickListener(this::copyEmail);
                }
                case  1-> {
                    View labelPhone = (View) v.findViewById(R.id.dialog_contact_label_phone);
                    View phoneTV = (View) v.findViewById(R.id.dialog_contact_phone);

                    TextView phoneContact = (TextView) v.findViewById(R.id.tv_contact_phone);
                    phoneContact.setText(lieu.getTelephone());

                    labelPhone.setVisibility(View.VISIBLE);
                    phoneTV.setOnClickListener(view -> dismissAndContactPhone(alertDialog, view));

                    ImageView imageView = (ImageView) v.findViewById(R.id.dialog_contact_copy_phone);
                    imageView.setOnClickListener(this::copyPhone);
                }
                case 2 ->{
                    View labelWebsite = (View) v.findViewById(R.id.dialog_contact_label_web);
                    View websiteTV = (View) v.findViewById(R.id.dialog_contact_website);

                    TextView webContact = (TextView) v.findViewById(R.id.tv_contact_website);
                    webContact.setText(lieu.getWeb());

                    labelWebsite.setVisibility(View.VISIBLE);
                    websiteTV.setOnClickListener(view -> dismissAndContactWebsite(alertDialog, view));

                    ImageView imageView = (ImageView) v.findViewById(R.id.dialog_contact_copy_web);
                    imageView.setOnClickListener(this::copyWebsite);
                }
            }

        }

        // The window can be null, so its background is set only when it exists. This happens
        // before show so the dialog first appears with the modal background.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.modale_layout);

        alertDialog.show();

    }

    /**
     * Dismisses first, so the dialog is already gone when the browser intent starts. The phone and
     * email variants below follow the same order.
     */
    private void dismissAndContactWebsite(androidx.appcompat.app.AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        handleContactAction(2);
    }

    private void dismissAndContactPhone(androidx.appcompat.app.AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        handleContactAction(1);
    }

    private void dismissAndContactEmail(androidx.appcompat.app.AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        handleContactAction(0);
    }

    /**
     * Copies the raw website string and confirms with a snackbar. The phone and email copies work
     * the same way.
     */
    private void copyWebsite(View v) {
        copyToClipboard("Website", lieu.getWeb());
        showCopySnackbar();
    }

    private void copyPhone(View v) {
        copyToClipboard("Phone", lieu.getTelephone());
        showCopySnackbar();
    }

    private void copyEmail(View v) {
        copyToClipboard("Email", lieu.getMail());
        showCopySnackbar();
    }

    /**
     * Type 0 logs email_start and opens an email chooser addressed to the place mail, with a fixed
     * subject and body. Type 1 logs phone_start and hands the number to the activity's getPhone.
     * Type 2 logs website_start and opens the web string with ACTION_VIEW.
     */
    private void handleContactAction(int type) {
        switch (type) {
            case 0:  // Email
                Bundle params = new Bundle();

                params.putString("place_id", lieu.getIdentifier());
                FirebaseAnalytics.getInstance(getContext()).logEvent("email_start", params);
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{lieu.getMail()});
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "[Contact from roadhaven] " + getContext().getResources().getString(R.string.NC_TITLE));
                email.putExtra(android.content.Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.EMAIL_BODY));
                getContext().startActivity(Intent.createChooser(email, "Email"));
                break;

            case 1:  // Téléphone
                // The Bundle variable declared in case 0 is still in scope in the later cases of
                // the same switch, so it is reassigned here, not declared again.
                params = new Bundle();
                params.putString("place_id", lieu.getIdentifier());
                FirebaseAnalytics.getInstance(getContext()).logEvent("phone_start", params);
                getMCActivity().getPhone(3, lieu.getTelephone());
                break;

            case 2:  // Site web
                params = new Bundle();
                params.putString("place_id", lieu.getIdentifier());
                FirebaseAnalytics.getInstance(getContext()).logEvent("website_start", params);
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(lieu.getWeb()));
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Puts the text on the system clipboard as plain text, with the given label.
     */
    private void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }
    /**
     * Places the toast just above a view, centred horizontally on it. The view's window
     * coordinates are converted to coordinates relative to the visible display frame. The toast
     * view is measured without size limits to get its width. The offsets are then applied with
     * TOP|LEFT gravity.
     */
    private static void positionToast(
            Toast toast,
            View viewHoriz,
            Window window,
            int offSetXpx,
            int offSetYpx
    ) {
        Rect displayFrame = new Rect();
        window.
                getDecorView().
                getWindowVisibleDisplayFrame(
                        displayFrame
                );
        int[] locationOfHorizView = new int[2];

        viewHoriz.getLocationInWindow(locationOfHorizView);

        int[] offsetsForViewPosition = new int[2];
        offsetsForViewPosition[0] = locationOfHorizView[0] - displayFrame.left;
        offsetsForViewPosition[1] = locationOfHorizView[1] - displayFrame.top;

        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // UNSPECIFIED lets the toast measure to its natural width. The display size only serves as
        // a hint.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels,View.MeasureSpec.UNSPECIFIED);
        if (toast.getView() != null) {
            toast.getView().measure(widthSpec, heightSpec);

            int toastWidth = toast.getView().getMeasuredWidth();

            // x is viewX plus half of (view width minus toast width), plus the x offset. For a
            // view at 300 that is 100 wide, with a toast 160 wide and an x offset of 0, x = 300 +
            // (100 - 160) / 2 = 270. y is viewY minus the view height minus the y offset, so for
            // 800, 48 and 50, y = 702.
            toast.setGravity(
                    //Gravity en haut
                    Gravity.TOP | Gravity.LEFT,
                    //On mesure pour centrer le toast au dessus
                    offsetsForViewPosition[0] + ((viewHoriz.getWidth() - toastWidth)) / 2 + offSetXpx,
                    //Au dessus de la vue
                    offsetsForViewPosition[1] - viewHoriz.getHeight() -
                            offSetYpx /* px */
            );
        }
        // The toast is shown even when it has no view to measure, and then keeps whatever gravity
        // it already had.
        toast.show();

    }

    /**
     * The snackbar needs the fragment's root view as its anchor, so nothing is shown once the view
     * has been destroyed.
     */
    private void showCopySnackbar() {
        if (getView() != null) {
            Snackbar snackbarbt = Snackbar.make(getView(), getString(R.string.COPIED_TO_CLIPBOARD),
                    Snackbar.LENGTH_SHORT);
            snackbarbt.show();
        }
    }

}
