/*
 * Shows the detail screen of one place as a ListView of cells, then loads its extra info, photos
 * and reviews and rebuilds the cells as each result arrives. onCreateView restores the place from
 * saved JSON if needed, asks the repository for custom buttons, an admin popup and a full-screen
 * ad, then starts the photo fetch and the review load. Reviews come from the repository when
 * online, or from the local database on a background thread whose result is posted back to the
 * main thread. updateView rebuilds the whole cell list from the current place, reviews and
 * language. Between onResume and onPause/onStop the fragment is registered for a fixed set of
 * notification slots, and receiveNotification dispatches each slot to navigation, dialogs,
 * favorites handling or toasts.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.secutity.BFSecurityActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse;
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup;
import com.lorvalin.p4nsharedlayers.domain.composition.ButtonAction;
import app.model.Ad;
import app.model.Photo;
import app.model.Review;
import app.model.UserProfile;
import app.net.CustomButton;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;
import kotlin.Triple;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.JSONLoader;
import fr.ralrofen.lorvalin.datamodel.Pub;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.ihm.compte.MonCompte;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.commentaires.AjoutModificationCommentaireFragment;
import fr.ralrofen.lorvalin.ui.commentaires.JySuisFragment;
import fr.ralrofen.lorvalin.ui.creation.AjoutPhotoLieuFragment;
import fr.ralrofen.lorvalin.ui.creation.ServicesFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.favorite.FolderListFragment;
import fr.ralrofen.lorvalin.ui.favorite.PopupMoveOrDeleteFavorite;
import fr.ralrofen.lorvalin.ui.lieu.GpsSelectOneList;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ActionDetailCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ActivitiesCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.CommentaireDetailCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.DescriptionDetailCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.DetailCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.GalleryDetailCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.InfosCompDetailCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.InfosDetailDell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.NouveauCommentaireDetailCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ServicesDetailCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LieuDetailFragment extends P4NFragment implements GDNotificationInterface {

    /**
     * Reviews shown under the new-comment cell; set to an empty list in onCreateView and replaced
     * as a whole by each load, never appended to.
     */
    private List<Commentaire> commentaires;

    private ListView list;
    /**
     * Banner that is visible only while the place has not passed admin validation.
     */
    private LinearLayout awaitingConfirmation;

    /**
     * Set to "description" on view creation and replaced by the "mode_selecteur" slot, which also
     * triggers a rebuild of the cells.
     */
    public String mode;
    /**
     * Turns true once a non-empty review list arrives; only onCreateView sets it back to false.
     */
    boolean isCommentaire;
    /**
     * Handed to DescriptionDetailCell on every rebuild; an empty string until the
     * "langue_selecteur" slot sets it.
     */
    public String langue;
    /**
     * Set by newInstance or restored from saved-state JSON; when it is null, onCreateView loads
     * nothing.
     */
    private Lieu lieu;

    /**
     * Placeholder toast created in onCreateView so onDetach and "show_toast" can use it without a
     * null check; "show_toast" may replace it.
     */
    private Toast toast;

    /**
     * Created by the first updateView; later calls swap its cell list in place instead of creating
     * a new adapter.
     */
    private DetailLieuCellAdapter adapter;

    /**
     * Non-null only while registered with the notification service, which is how onResume avoids
     * registering twice.
     */
    private GDNotification notification;
    /**
     * Uuid of a review to scroll to; it is never cleared, so every review reload scrolls to it
     * again.
     */
    private String uuidToAnchor = null;
    /**
     * Makes refreshCustomButton notify the adapter only the first time it is called.
     */
    private boolean customButtonLoaded = false;

    private BFAsynkTask task_menu;


    /* ***************************************
     * *************** UTILS *****************
     * ***************************************/

    public static LieuDetailFragment newInstance(Lieu l) {
        // The place is assigned directly rather than through arguments; onSaveInstanceState
        // serialises it so a recreated fragment can read it back.
        LieuDetailFragment fragment = new LieuDetailFragment();
        fragment.lieu = l;
        return fragment;
    }

    /**
     * Same as the single-argument factory, but also records a review uuid that the list scrolls to
     * once reviews are loaded.
     */
    public static LieuDetailFragment newInstance(Lieu l, String uuidToAnchor) {
        LieuDetailFragment fragment = new LieuDetailFragment();
        fragment.lieu = l;
        fragment.uuidToAnchor = uuidToAnchor;
        return fragment;
    }

    /**
     * Fetches a public profile by uuid and adds an account screen built from it; a null value does
     * nothing, and a failure shows the mapped error message.
     */
    private void ToUserProfil(String uuid) {
        LoadingCallback callBack = new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                if (value.getValue() != null) {
                    Utilisateurs utilisateur = SharedHelper.utilisateurFromSharedUserProfileType((UserProfile) value.getValue());
                    loadFragment(new NavigationRule(NavigationRule.ADD, new MonCompte(utilisateur)));
                }
            }

            @Override
            public void onFailure(ApiResult.Failure error) {
                Result.showErrorFromShared(FailureMessageMapper.message(error), getContext(), null);
            }
        };
        UserRepository.Companion.instance().getPublicUserProfile(uuid, ResultCallback.Companion.call(callBack));
    }

    /**
     * Each Pair holds an action code (0 mail, 1 phone, 2 web, as onContactItemSelected reads them)
     * and the label shown for it.
     */
    private void chooseContact(List<Pair<Integer, String>> actionList) {
        // With no mail, phone or web address there is nothing to offer, so no dialog opens.
        if (lieu.getMail().equals("") && lieu.getTelephone().equals("") && lieu.getWeb().equals(""))
            return;
        // Sponsored places whose contact is hidden need the premium check; the check shows its own
        // popup when it fails, so this method just returns.
        if (lieu.isPub() && !lieu.contact_visible && !BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), PremiumFeature.CONTACT))
            return;

        // Labels are copied in list order, so the dialog's `which` index points back at the same
        // Pair in actionList.
        CharSequence[] actionLibelle = new CharSequence[actionList.size()];
        int count = 0;
        for (Pair<Integer, String> item : actionList)
            actionLibelle[count++] = item.second;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(actionLibelle, (dialog, which) -> onContactItemSelected(actionList, dialog, which));
        builder.create().show();
    }

    /**
     * Maps each returned Photo into a P4NPhoto, replaces the place's whole photo list and rebuilds
     * the cells; it runs on creation and again after a photo is added or deleted.
     */
    private void getLieuPhoto() {
        LoadingCallback responseCallback = new LoadingCallback(getActivity(), true) {
            @Override
            public void onCompletion(ApiResult.Success res) {
                if (res.getValue() != null) {
                    List<Photo> photoWrapper;
                    photoWrapper = (List<Photo>) res.getValue();
                    List<P4NPhoto> p4NPhotoList = new ArrayList<>();

                    for (Photo photo : photoWrapper) {
                        P4NPhoto photoP4N = new P4NPhoto();
                        // Ids arrive as strings and are parsed with Integer.valueOf, which throws
                        // NumberFormatException on a non-numeric value.
                        photoP4N.id = Integer.valueOf(photo.getId());
                        photoP4N.p4n_user_id = Integer.valueOf(photo.getAuthorId());
                        photoP4N.link_large = photo.getLink();
                        photoP4N.link_thumb = photo.getLinkThumbnail();
                        p4NPhotoList.add(photoP4N);
                    }
                    lieu.p4NPhotos = p4NPhotoList;
                    updateView();

                }
            }

            @Override
            public void onFailure(ApiResult.Failure error) {
                // The response can arrive after the screen has closed, so the error is shown only
                // while the activity is still alive.
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    Result.showErrorFromShared(FailureMessageMapper.message(error), getActivity(), null);
                }
            }

        };

        PlaceRepository.Companion.instance().getPhotos(lieu.getIdentifier(), ResultCallback.Companion.call(responseCallback));
    }

    /**
     * Cells always keep this order: gallery, infos, optional services, optional activities,
     * actions, description, extra infos, then the new-comment cell and one cell per review when
     * comments are available. Example: no services, one activity and two reviews give 8 cells.
     */
    private List<DetailCell> getListCell() {
        List<DetailCell> listCell = new ArrayList<>();

        listCell.add(new GalleryDetailCell());
        listCell.add(new InfosDetailDell());

        if (lieu.getServices().size() > 0)
            listCell.add(new ServicesDetailCell());

        if (lieu.getActivitees().size() > 0)
            listCell.add(new ActivitiesCell());

        // The action cell gets refreshCustomButton as its callback.
        listCell.add(new ActionDetailCell(this::refreshCustomButton));

        listCell.add(new DescriptionDetailCell(langue));

        listCell.add(new InfosCompDetailCell());

        // When comments are not available, loaded reviews are kept in the field but no cell shows
        // them.
        if (lieu.isComments_available()) {
            listCell.add(new NouveauCommentaireDetailCell(commentaires));

            for (Commentaire commentaire : commentaires)
                listCell.add(new CommentaireDetailCell(commentaire));
        }

        return listCell;
    }

    /**
     * Returns the list index used as the start of the reviews. The base is 7 when the place has
     * both services and activities, 5 when it has neither, and 6 when it has one of them. Example:
     * services but no activities, viewed by a non-pro user, gives 6 + 1 = 7.
     */
    private int getRatingPosition() {
        int position;
        if (lieu.getServices().size() > 0 && lieu.getActivitees().size() > 0)
            position = 7;
        else if (lieu.getServices().size() == 0 && lieu.getActivitees().size() == 0)
            position = 5;
        else
            position = 6;

        // Only a connected pro user keeps the base value; everyone else gets one more.
        if (ConnexionManager.isConnected(getMCActivity()) && ConnexionManager.getUtilisateurs(getMCActivity()).isPro)
            return position;

        return position + 1;
    }

    /**
     * Each review with a matching uuid triggers a scroll to the rating position plus that review's
     * index. Example: index 2 with rating position 7 scrolls to row 9.
     */
    private void getScrollPosition(String uuid) {
        for (Commentaire comment : commentaires) {
            if (comment.getUuid().equals(uuid)) {
                int position = commentaires.indexOf(comment);
                list.smoothScrollToPositionFromTop(getRatingPosition() + position, 0);
            }
        }
    }

    /* ***************************************
     * ************** METHODS ****************
     * ***************************************/

    private void onCompletionFromGettingReviews(List<Commentaire> commentList) {
        // The new list replaces the old one outright, so an empty result clears the reviews
        // already shown.
        commentaires = commentList;
        if (!commentList.isEmpty()) {isCommentaire = true;}

        // The cells are rebuilt before scrolling so that the target row exists in the adapter.
        updateView();

        if (uuidToAnchor != null) {
            getScrollPosition(uuidToAnchor);
        }
    }

    /**
     * Handles the "action_selected" codes: 0 report screen, 1 JySuisFragment, 2 add photo, 3
     * services editor, 4 share sheet, 5 delete the place. Any other code does nothing.
     */
    private void performActionSelected(Integer idxtLibelle) {
        switch (idxtLibelle) {
            case 0:
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, ReportFragment.newInstance(this.lieu)));
                break;
            case 1:
                loadFragment(new NavigationRule(NavigationRule.MODALE, JySuisFragment.newInstance(this.lieu)));
                break;
            case 2:
                loadFragment(new NavigationRule(NavigationRule.MODALE, AjoutPhotoLieuFragment.newInstance(false, this.lieu)));
                break;
            case 3:
                loadFragment(new FragmentTransition(FragmentTransition.ADD, ServicesFragment.newInstance(this.lieu)));
                break;
            case 4:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is a fixed header followed by a web address built from the
                // first-ranked language and the place identifier.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "@spotfinder : \n\n" + "https://spotfinder.example/" + I18nManager.getQuery().getLangueByImportance(1) + "/lieu/" + this.lieu.getIdentifier() + "/open/" + "\n\n");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.lieu.getTitle());
                sendIntent.setType("text/plain");
                getMCActivity().startActivity(sendIntent);
                break;
            case 5:
                // On a non-null result this broadcasts "place_deleted"; that slot is not among the
                // ones this fragment registers for.
                LoadingCallback writeReviewCallback = new LoadingCallback(getActivity(), true) {
                    @Override
                    public void onCompletion(ApiResult.Success res) {
                        if (res.getValue() != null) {
                            GDNotificationService.notify(getContext(), "place_deleted", null);
                        }
                    }

                    @Override
                    public void onFailure(ApiResult.Failure error) {
                        Result.showErrorFromShared(FailureMessageMapper.message(error), getContext(), null);
                    }
                };
                PlaceRepository.Companion.instance().deletePlace(this.lieu.getIdentifier(), ResultCallback.Companion.call(writeReviewCallback));
                break;
            default:
        }
    }

    /**
     * The negative buttons need a listener but nothing to do, because the dialog closes itself.
     */
    private static void ignoreFirstChoice(DialogInterface dialog, int which) {
    }

    private static void ignoreSecondChoice(DialogInterface dialog, int which) {
    }

    private static void ignoreThirdChoice(DialogInterface dialog, int which) {
    }

    /**
     * Places the toast horizontally centred on the parent view and above it. x and y give the
     * parent's position relative to the visible display frame, and the toast is measured with mode
     * 0 (UNSPECIFIED) to get its width. The fourth argument is added to x and the fifth is
     * subtracted from y. Example: parent at x=100 with width 200 and a toast 120 wide gives left =
     * 100 + 40 + fourth argument.
     */
    private static void positionToast(Toast toast, View parent, Window window, int verticalOffset, int horizontalOffset) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        int x = location[0] - rect.left;
        int y = location[1] - rect.top;
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(width, 0);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(height, 0);
        // getView can return null for plain text toasts; in that case the toast is shown with
        // whatever gravity it already has.
        if (toast.getView() != null) {
            toast.getView().measure(widthMeasure, heightMeasure);
            int toastWidth = toast.getView().getMeasuredWidth();

            toast.setGravity(Gravity.TOP | Gravity.LEFT, x + ((parent.getWidth() - toastWidth) / 2) + verticalOffset, y - parent.getHeight() - horizontalOffset);
        }
        toast.show();
    }

    /**
     * Favorite toggle. A place already in a folder opens the move/delete popup. Otherwise the
     * place goes to the picker when no default folder is set, straight into the default folder
     * when that folder exists, and back to the picker after the default is reset when it no longer
     * exists. Without a connection or a place, it defers to ConnexionManager.getUUID.
     */
    private void switchSelection() {
        if (ConnexionManager.isConnected(getContext()) && lieu != null) {
            if (!FavoriteFolderManager.existInFolders(lieu.getIdentifier())) {

                if (UserSettings.Companion.getInstance().defaultFolderIsNotSet()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "place");

                    FirebaseAnalytics.getInstance(getContext()).logEvent("add_favorite", bundle);
                    loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance(lieu)));
                } else {
                    String folderId = String.valueOf(UserSettings.Companion.getInstance().getDefaultFolderId());
                    if (FavoriteFolderManager.folderExist(folderId)) {
                        // The success callback broadcasts "favorite_added"; this fragment listens
                        // for that slot and refreshes its own list.
                        FavoriteFolderManager.getInstance().addLieuToFolder(lieu, Integer.valueOf(folderId), () -> notifyFavoriteAdded());
                    } else {

                        // Setting the default to -1 drops the stale folder id, so the next add
                        // asks for a folder again.
                        UserSettings.Companion.setFolderIdDefault(-1, DependencyInjector.injectDefaultContinuation());
                        loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance(lieu)));
                    }
                }

            } else {
                loadFragment(new NavigationRule(NavigationRule.MODALE, PopupMoveOrDeleteFavorite.newInstance(lieu)));
            }
        } else {
            ConnexionManager.getUUID(getContext());
        }
    }

    /**
     * Each rebuild reads the current place, reviews and language; reusing the adapter keeps the
     * ListView attached rather than setting a new adapter.
     */
    private void updateView() {

        if (adapter != null) {
            adapter.setmListP(getListCell());
            adapter.notifyDataSetChanged();
        } else {
            adapter = new DetailLieuCellAdapter(getMCActivity(), getListCell(), lieu);
            list.setAdapter(adapter);
        }
    }

    private void validerAction(Bitmap bmp) {
        // When the upload finishes, the photos are fetched again so the gallery shows the new one.
        PlaceService.addPhoto(getActivity(), lieu, bmp, () -> getLieuPhoto());
    }


    /**
     * Positive-button handler for the mail dialog; it prefills the address, subject and signature,
     * then opens a chooser.
     */
    void sendEmailContact(DialogInterface dialog, int which) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        String[] list = new String[]{lieu.getMail()};
        email.putExtra(Intent.EXTRA_EMAIL, list);
        email.putExtra(Intent.EXTRA_SUBJECT, "[Contact from spotfinder] " + getContext().getResources().getString(R.string.demande_de_renseignements));
        email.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.mail_signature));
        getContext().startActivity(Intent.createChooser(email, "Email Intent"));
    }

    void dialPhoneContact(DialogInterface dialog, int which) {
        getMCActivity().getPhone(3, lieu.getTelephone());
    }

    void openWebContact(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lieu.getWeb()));
        getContext().startActivity(browserIntent);
    }

    /**
     * Translates the chosen label back to its action code and asks for confirmation, showing the
     * mail, phone or web value; the positive button runs the matching contact handler.
     */
    void onContactItemSelected(List<Pair<Integer, String>> actionList, DialogInterface dialog, int which) {
        switch (actionList.get(which).first) {
            case 0:
                AlertDialog.Builder builderEmail = new AlertDialog.Builder(getContext());
                builderEmail.setMessage(getContext().getString(R.string.mail_question) + " : " + lieu.getMail())
                        .setCancelable(true)
                        .setNegativeButton(getContext().getString(R.string.abort), LieuDetailFragment::ignoreFirstChoice)
                        .setPositiveButton(getContext().getResources().getString(R.string.ok), this::sendEmailContact);
                builderEmail.create().show();
                break;
            case 1:
                AlertDialog.Builder builderTel = new AlertDialog.Builder(getContext());
                builderTel.setMessage(getContext().getResources().getString(R.string.appel_question) + " : " + lieu.getTelephone())
                        .setCancelable(true)
                        .setNegativeButton(getContext().getResources().getString(R.string.abort), LieuDetailFragment::ignoreSecondChoice)
                        .setPositiveButton(getContext().getResources().getString(R.string.ok), this::dialPhoneContact);
                builderTel.create().show();
                break;
            case 2:
                AlertDialog.Builder builderWeb = new AlertDialog.Builder(getContext());
                builderWeb.setMessage(getContext().getResources().getString(R.string.site_internet_question) + " : " + lieu.getWeb())
                        .setCancelable(true)
                        .setNegativeButton(getContext().getResources().getString(R.string.abort), LieuDetailFragment::ignoreThirdChoice)
                        .setPositiveButton(getContext().getResources().getString(R.string.ok), this::openWebContact);
                builderWeb.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Passed to ActionDetailCell; only the first call notifies the adapter, and later calls just
     * log.
     */
    void refreshCustomButton() {
        Log.d("CUSTOM", "hasbeen called");

        if (!customButtonLoaded) {
            adapter.notifyDataSetChanged();
            customButtonLoaded = true;
            Log.d("CUSTOM", "hasbeen refreshed");
        }
    }

    /**
     * Runs on the executor thread because it reads the local database; the result is posted to the
     * main looper, since showing it touches the ListView.
     */
    void loadCommentsInBackground() {
        List<Commentaire> listeComm = SharedHelper.commentairesFromShared(LorvalinDatabase.getLorvalinBD_Interaction(getContext()).getReviewsByLieu(lieu));
        new Handler(Looper.getMainLooper()).post(() -> {
            showLoadedComments(listeComm);
        });
    }

    void showLoadedComments(List<Commentaire> listeComm) {
        onCompletionFromGettingReviews(listeComm);
    }

    /**
     * param has to be the P4NPhoto sent with "delete_photo"; its id is sent as a string. On
     * success the photos are reloaded and "refresh_places" is broadcast.
     */
    void deletePhotoConfirmed(Object param, DialogInterface dialog, int which) {
        LoadingCallback deletePhotoCallback = new LoadingCallback(getActivity(), true) {
            @Override
            public void onCompletion(ApiResult.Success res) {
                if (res.getValue() != null) {
                    getLieuPhoto();
                    GDNotificationService.notify(getContext(), "refresh_places", null);
                }
            }

            @Override
            public void onFailure(ApiResult.Failure error) {
                Result.showErrorFromShared(FailureMessageMapper.message(error), getContext(), null);
            }

        };

        PlaceRepository.Companion.instance().deletePhoto(((P4NPhoto) param).id.toString(), ResultCallback.Companion.call(deletePhotoCallback));
    }


    /**
     * Broadcasts "favorite_added" with the place and logs the same analytics event that the
     * folder-picker path logs.
     */
    void notifyFavoriteAdded() {
        GDNotificationService.notify(getContext(), "favorite_added", lieu);

        Bundle bundle = new Bundle();
        bundle.putString("source", "place");

        FirebaseAnalytics.getInstance(getContext()).logEvent("add_favorite", bundle);
    }


    /* ***************************************
     * ********** RELOAD METHODS *************
     * ***************************************/

    @Override
    protected void nextPage() {
        // Reloads the reviews, both on creation and on the "update_comm" slot. Online it asks the
        // repository, offline it reads the local database; both paths end in
        // onCompletionFromGettingReviews.
        super.nextPage();
        LoadingCallback callback = new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                if (value.getValue() != null) {
                    List<Commentaire> listCommentaire = SharedHelper.commentairesFromShared((List<Review>) value.getValue());

                    onCompletionFromGettingReviews(listCommentaire);
                }
            }

            @Override
            public void onFailure(ApiResult.Failure error) {
                Result.showErrorFromShared(FailureMessageMapper.message(error), getContext(), null);
            }
        };

        if (BF_InternetEnableService.isOnline(getContext())) {
            // A null value from the repository leaves the current reviews and scroll position as
            // they are.
            ReviewRepository.Companion.instance().getPlaceReviews(this.lieu.getIdentifier(), ResultCallback.Companion.call(callback));
        } else
            Executors.newSingleThreadExecutor().submit(() -> loadCommentsInBackground());
    }

    /* ***************************************
     * ********** VIEW LIFE CYCLE ************
     * ***************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        //On récupère l'image sélectionnée
        if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
            // Decodes the whole picked image, because inJustDecodeBounds is false; the stream is
            // closed by try-with-resources.
            Uri imageUri = imageReturnedIntent.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            Bitmap bitmap = null;
            try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                // On an IOException the bitmap stays null, so nothing is uploaded.
                e.printStackTrace();
            }
            //On verifie si le bitmap existe bien pour eviter de faire planter l'appli
            if (bitmap != null) {
                //On appelle la fonction validerAction avec l'image en parametre
                validerAction(bitmap);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView comes from the superclass and is called before the list and banner views are
        // looked up.
        View v = inflater.inflate(R.layout.fragment_lieu_detail, container, false);
        initView(v);
        list = v.findViewById(R.id.lieu_container_list);
        awaitingConfirmation = v.findViewById(R.id.verif_admin);

        // These fields are reset on every view creation, so a recreated view starts in description
        // mode with no language and no reviews.
        mode = "description";
        isCommentaire = false;
        langue = "";
        commentaires = new ArrayList<>();

        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);

        // Saved state takes priority over the place given to newInstance; unreadable JSON pops the
        // fragment.
        if (savedInstanceState != null) {
            try {
                this.lieu = (Lieu) JSONLoader.inspect(Lieu.class, new JSONObject(savedInstanceState.getString("onSaveInstanceState")));
            } catch (JSONException e) {
                popFragment();
            }
        }

        LoadingCallback infoCallback = new LoadingCallback(getActivity(), true) {
            @Override
            public void onCompletion(ApiResult.Success res) {
                if (res.getValue() != null) {
                    // The result is a Triple: custom buttons stored on the place, an admin popup
                    // page, and an ad that is converted into a Pub and shown full screen. Any of
                    // the three may be null and is then skipped.
                    Triple<List<CustomButton>, PlacePopup, Ad> info = (Triple<List<CustomButton>, PlacePopup, Ad>) res.getValue();

                    if (info.getFirst() != null) {
                        List<CustomButton> listCustomBtnLieux = info.getFirst();
                        lieu.setCustomButtonLieu(listCustomBtnLieux);
                    }

                    if (info.getSecond() != null) {
                        PlacePopup page = info.getSecond();
                        getMCActivity().showAdminUserPopup(page);
                    }

                    if(info.getThird() != null){
                        Pub pub = SharedHelper.pubFromShared(info.getThird());
                        getMCActivity().showFullScreenAppPopup(pub);
                    }

                    // The cells are refreshed so that the action cell can pick up the custom
                    // buttons just stored on the place.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ApiResult.Failure error) {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    Result.showErrorFromShared(FailureMessageMapper.message(error), getActivity(), null);
                }
            }
        };

        // With no place the request is skipped and the loading callback is cancelled instead.
        if (lieu != null)
            PlaceRepository.Companion.instance().getInfo(this.lieu.getIdentifier(), ResultCallback.Companion.call(infoCallback));
        else
            infoCallback.cancel(getActivity());

        if (lieu == null) {
            // No place means nothing gets loaded; onDetach is called directly, which also cancels
            // the placeholder toast.
            this.onDetach();
        } else {
            if (this.lieu.validation_admin)
                awaitingConfirmation.setVisibility(View.GONE);
            else
                awaitingConfirmation.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            bundle.putString("place_id", this.lieu.getIdentifier());

            FirebaseAnalytics.getInstance(getContext()).logEvent("place_view", bundle);

            // The photo fetch, the review load and the first cell build all start here. The first
            // updateView creates the adapter with empty reviews, and later responses rebuild it.
            this.getLieuPhoto();

            nextPage();
            updateView();
        }

        return v;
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
    public void onPause() {
        // Unregistering stops the hidden screen from handling slots, and the null lets onResume
        // register again.
        super.onPause();

        // Retire les notifications
        GDNotificationService.removeNotification(getActivity(), notification);
        notification = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMCActivity().hideKeyBoard();

        // The listener is named after the place id and registered only if it is not already
        // registered and a place exists.
        if (notification == null && lieu != null) {
            List<String> slots = new ArrayList<>();
            slots.add("refresh_recycler_view");
            slots.add("remove_selection");
            slots.add("mode_selecteur");
            slots.add("langue_selecteur");
            slots.add("anchor_to_rating");
            slots.add("to_user_fragment");
            slots.add("update_comm");
            slots.add("add_photo");
            slots.add("delete_photo");
            slots.add("rate_place");
            slots.add("itineraire");
            slots.add("translate_comm");
            slots.add("fullscreen_gallery");
            slots.add("choose_contact");
            slots.add("action_selected");
            slots.add("switch_selection");
            slots.add("ask_connect");
            slots.add("favorite_folder_details");
            slots.add("show_toast");
            slots.add("favorite_added");
            slots.add("favorite_deleted");
            slots.add(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE);
            notification = new GDNotification("Lieu_" + lieu.getIdentifier(), slots, this);
            GDNotificationService.addNotification(getActivity(), notification);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one onCreateView reads back.
        outState.putString("onSaveInstanceState", JSONLoader.toJSON(Lieu.class, lieu).toString());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Same cleanup as onPause; setting the field to null allows registration again on the next
        // onResume.
        GDNotificationService.removeNotification(getActivity(), notification);
        notification = null;
    }

    /* ***************************************
     * *************** SUPER *****************
     * ***************************************/

    @Override
    public void receiveNotification(GDNotification notification, String slot, Object param) {
        // Favories
        if (slot.equals("favorite_folder_details")) {
            // The first chain of slots is exclusive; the later checks are separate ifs, but since
            // they compare the same slot string at most one of them matches. Each slot's param is
            // cast to the type its sender uses, and a different type would throw
            // ClassCastException.
            if (ConnexionManager.isConnected(getContext()))
                switchSelection();
            else ConnexionManager.getUUID(this, true);
        } else if (slot.equals("favorite_added")) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            // Refreshes this list and then asks any favorites view to reload for this place.
            GDNotificationService.notifyIfIsPossible("reload_favori_view", this.lieu);
        } else if (slot.equals("favorite_deleted")) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            GDNotificationService.notifyIfIsPossible("reload_favori_view", this.lieu);
        } else if (slot.equals("delete_photo")) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            // The confirmation cannot be cancelled by tapping outside; only the positive button
            // deletes the photo.
            builder.setMessage(getResources().getString(R.string.supprimer_photo))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> deletePhotoConfirmed(param, dialog, id))
                    .setNegativeButton(getResources().getString(R.string.abort), (dialog, id) -> {
                    });
            builder.create().show();
        }

        // The current user's own uuid opens the stored account; any other uuid fetches the public
        // profile.
        if (slot.equals("to_user_fragment") && (param instanceof String)) {
            String uuid = (String) param;
            if (ConnexionManager.isID(uuid, getActivity()))
                loadFragment(new NavigationRule(NavigationRule.ADD,
                        new MonCompte(Objects.requireNonNull(ConnexionManager.getUtilisateurs(getContext())))));
            else
                ToUserProfil(Objects.requireNonNull(uuid));
        }

        if (slot.equals("action_selected")) {
            // A null param would throw NullPointerException when unboxed for the switch.
            performActionSelected((Integer) param);
        }

        // Adding a photo needs a connection (a popup appears otherwise), a logged-in user whose
        // account is not waiting for validation, and fewer than 5 photo URLs. With 5 or more,
        // nothing happens.
        if (slot.equals("add_photo") && (param instanceof Lieu) && BF_InternetEnableService.isOnlineWithPopUp(getContext())) {
            if (ConnexionManager.isConnected(getContext())) {
                if (ConnexionManager.getConnexionManager(getContext()).getUUID().isWaitingValidation())
                    DisplayMessage.showValidationPopup(getActivity());
                else if (lieu.getListURLs().size() < 5)
                    loadFragment(new NavigationRule(NavigationRule.MODALE, AjoutPhotoLieuFragment.newInstance(false, (Lieu) param)));
            } else
                ConnexionManager.getUUID(this, true);
        }
        if (slot.equals("rate_place") && (param instanceof Commentaire)) {
            // If any condition fails, including being offline, the code falls back to
            // ConnexionManager.getUUID.
            if (BF_InternetEnableService.isOnlineWithPopUp(getContext()) && ConnexionManager.isConnected(getContext()) && !ConnexionManager.getUtilisateurs(getContext()).isWaitingValidation()) {
                Commentaire comment = (Commentaire) param;
                loadFragment(new NavigationRule(NavigationRule.MODALE, AjoutModificationCommentaireFragment.newInstance(comment)));
            } else
                ConnexionManager.getUUID(this, true);
        }

        // Fullscreen gallerie
        if (slot.equals("fullscreen_gallery") && (param != null) && (lieu.p4NPhotos != null)) {
            // The param is the index of the photo to open first.
            loadFragment(new NavigationRule(NavigationRule.MODALE, FullscreenGallery.newInstance(lieu.p4NPhotos, (Integer) param)));
        }

        // On change le mode
        if (slot.equals("mode_selecteur")) {
            mode = (String) param;
            updateView();
        }

        if (slot.equals("translate_comm")) {
            // Shows the translated text in a message dialog; failures use LoadingCallback's
            // default handling because onFailure is not overridden.
            LoadingCallback callback = new LoadingCallback(getActivity(), false) {
                @Override
                public void onCompletion(ApiResult.Success value) {
                    if (getContext() != null && value.getValue() != null)
                        DisplayMessage.showMessage(getContext(), R.string.traduire, (String) value.getValue());
                }
            };
            ReviewRepository.Companion.instance().translate(((Commentaire) param).getIdentifier(), ResultCallback.Companion.call(callback));
        }

        // On décide des contacts
        if (slot.equals("choose_contact")) {
            chooseContact(((List<Pair<Integer, String>>) param));
        }

        if (slot.equals("ask_connect")) {
            ConnexionManager.getUUID(this);
        }

        if (slot.equals("show_toast")) {
            // The param pairs the view to anchor to with the text to show.
            Pair<View, String> param_toast = (Pair<View, String>) param;
            View view = param_toast.first;
            String text = param_toast.second;

            // If the current toast has a view, the previous toast is cancelled when it is still
            // showing and a new one is positioned above the anchor. Otherwise a Snackbar with
            // centred text is shown on the anchor view.
            if (toast.getView() != null) {
                if (toast.getView().isShown())
                    toast.cancel();

                toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
                // positionToast replaces this gravity whenever the new toast has a view; if it has
                // none, this centred gravity is the one used.
                toast.setGravity(Gravity.CENTER, 50, 0);
                positionToast(toast, view, requireActivity().getWindow(), 0, 50);
            } else {
                Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
                TextView snackbarTextviewCustom = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbarTextviewCustom.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                snackbar.show();
            }
        }

        // Je lance la navigation GPS
        if (slot.equals("itineraire")) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "place");

            FirebaseAnalytics.getInstance(getContext()).logEvent("click_itinerary", bundle);
            loadFragment(new NavigationRule(NavigationRule.MODALE, GpsSelectOneList.newInstance(lieu)));
        }

        if (slot.equals("refresh_recycler_view"))
            updateView();

        if (slot.equals("update_comm")) {
            nextPage();
        }

        // On gère l'ancre
        if (slot.equals("anchor_to_rating")) {
            // With no reviews, the list scrolls to the index the adapter's getCountList reports;
            // otherwise it scrolls to the rating position, 5 px from the top.
            int position;
            if (commentaires.size() == 0)
                position = adapter.getCountList();
            else {
                position = getRatingPosition();
            }

            list.smoothScrollToPositionFromTop(position, 5);
        }

        // Quand on change de langue
        if (slot.equals("langue_selecteur")) {
            // Changing the language rebuilds the cells so the description cell is recreated with
            // the new value.
            langue = (String) param;
            updateView();
        }
    }

}
