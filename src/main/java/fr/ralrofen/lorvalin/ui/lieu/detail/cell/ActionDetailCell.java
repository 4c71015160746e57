/*
 * Builds the action row of a place's detail screen: itinerary, favorites, a "plus" menu, contact,
 * and a list of custom buttons supplied by the place. initView reads the views from layoutItem,
 * then wires click listeners that depend on whether the user is connected. Most taps are not
 * handled here; they are forwarded through GDNotificationService.notify with an event name, a
 * payload, and the tag "Lieu_" plus the place identifier. The plus menu picks a string-array
 * resource in getArray, and actionArray maps the tapped index back to an action constant, so the
 * two methods and the array resources must stay in step.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.UrlImageGetter;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.favorite.CallBack;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import app.net.CustomButton;
import fr.ralrofen.lorvalin.ui.lieu.detail.ButtonsSheet;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

public class ActionDetailCell extends DetailCell {

    /**
     * Stored from the constructor.
     */
    private CallBack updateRecyclerViewCallback;
    private LinearLayout customButtonContainer;
    private View divider2;
    LinearLayout itineraire;
    TextView itineraireTxt;
    LinearLayout favoris;
    LinearLayout plus;
    private LinearLayout favoriteFolder;
    ImageView favoriteImg;
    TextView favoriteFolderName;
    TextView favorisTxt;
    TextView contact;
    TextView modify;
    ImageView favoriteFolderIcon;
    private DownloadImageView imageBtn;

    /**
     * Listener used for the favorites button when the user is not connected. It sends the same
     * "favorite_folder_details" event as onFavoriteClick but without the validation check.
     */
    void onFavoriteFolderClick(View v){
        GDNotificationService.notify(context, "favorite_folder_details", mLieu, "Lieu_" + mLieu.getIdentifier());
    }

    /**
     * For a connected user whose account is still awaiting validation, shows the validation popup
     * and sends nothing. Otherwise it asks for the favorite folder details of this place.
     */
    void onFavoriteClick(View v){
        if(ConnexionManager.getConnexionManager(context).getUUID().isWaitingValidation())
            DisplayMessage.showValidationPopup(context);
        else {
            GDNotificationService.notify(context, "favorite_folder_details", mLieu, "Lieu_" + mLieu.getIdentifier());

        }
    }

    /**
     * Resolves the drawable resource id through the context's resources and sets it as the view's
     * background.
     */
    public static void setImageBackgroundDrawable(Context c, View view, int drawable) {
        view.setBackground(c.getResources().getDrawable(drawable));  //drawable is the int value of the resource
    }

    /**
     * Resolves the color resource against the context's theme before applying it as text color.
     */
    public static void setTextColor(Context c, TextView view, int color) {
        view.setTextColor(c.getResources().getColor(color, c.getTheme()));
    }

    /**
     * Same validation gate as onFavoriteClick. The menu items come from the array chosen by
     * getArray, and the tapped index is routed to actionArray.
     */
    void onPlusClick(View v){
        if(ConnexionManager.getConnexionManager(context).getUUID().isWaitingValidation())
                DisplayMessage.showValidationPopup(context);
        else {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A resource id of a string array, not an array itself.
        int array = getArray();


        builder.setTitle(R.string.menu)
                .setItems(array, (dialog, which) -> actionArray(which));

            // The dialog is built in every case but shown only when the online check passes.
            if(BF_InternetEnableService.isOnlineWithPopUp(context)) {
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Chooses the menu by three facts: whether the place is public (isPub), whether it has fewer
     * than five URLs, and whether its UUID matches the current user's. Example: a public place
     * with 3 URLs owned by the user gives details_lieu_action_plus_delete. The same place with 5
     * URLs and another owner gives details_lieu_action_plus_sans_photo. A non-public place gives
     * plus_delete for its owner and premium for anyone else.
     */
    private int getArray() {
        int array;
        if(!mLieu.isPub())
            if(mLieu.getUUID().equals(ConnexionManager.getUUID(context)))
                array = R.array.details_lieu_action_plus_delete;
            else
                array = R.array.details_lieu_action_premium;
        else
            if(mLieu.getListURLs().size()<5 )
                if(mLieu.getUUID().equals(ConnexionManager.getUUID(context)))
                    array = R.array.details_lieu_action_plus_delete;
                else
                    array = R.array.details_lieu_action_plus;
            else
                if(mLieu.getUUID().equals(ConnexionManager.getUUID(context)))
                    array = R.array.details_lieu_action_plus_sans_photo_delete;
                else
                    array = R.array.details_lieu_action_plus_sans_photo;
        return array;
    }

    /**
     * Contact channels available for this place, rebuilt in initView. Each pair holds a fixed code
     * (0 mail, 1 phone, 2 web) and its label, so the code identifies the channel whatever its
     * position in the list.
     */
    List<Pair<Integer, String>> actions;

    /**
     * Hands the channel list to whoever listens for "choose_contact". It relies on initView having
     * filled actions before the listener can fire.
     */
    void onChooseContactClick(View v){
        GDNotificationService.notify(context, "choose_contact", actions, "Lieu_" + mLieu.getIdentifier());
    }

    /**
     * Follows the same branches as getArray so each index is read against the menu that was shown.
     * For public places, ownership does not change the handler; only the URL count decides between
     * the photo and no-photo variants.
     */
    private void actionArray(int which){
        if(!mLieu.isPub())
            if(mLieu.getUUID().equals(ConnexionManager.getUUID(context)))
                detailsLieuActionPlus(which);
            else
                detailsLieuActionPremium(which);
        else
            if(mLieu.getListURLs().size()<5 )
                detailsLieuActionPlus(which);
            else
                detailsLieuActionPlusNoPhoto(which);

    }

    /**
     * Payload values sent with "action_selected" events to identify the chosen action.
     */
    public static final int SIGNALERERREUR = 0;
    public static final int JYSUIS = 1;
    public static final int ADDPHOTO = 2;
    public static final int MODIFIER = 3;
    public static final int PARTAGER = 4;
    public static final int SUPPRIMER = 5;

    /**
     * The base constructor runs first; the view setup happens later in initView.
     */
    public ActionDetailCell(CallBack callBack) {
        super();
        this.updateRecyclerViewCallback = callBack;
    }

    /**
     * Returns the connection state. As a side effect, when the user is not connected it emits
     * "ask_connect" with a null payload.
     */
    private boolean isConnectedWithFragment() {
        boolean isConnected = ConnexionManager.isConnected(context);
        if (!isConnected) {
            GDNotificationService.notify(context, "ask_connect", null, "Lieu_" + mLieu.getIdentifier());
        }

        return isConnected;
    }

    /**
     * Index 0 reports an error, 1 sends JYSUIS, and 2 shares. When the online or connection check
     * fails, control falls to the next block. For example, index 0 while offline skips the first
     * two blocks and ends in PARTAGER. Each retried block repeats its own checks, so their popups
     * or notifications can fire once per step.
     */
    private void detailsLieuActionPremium(int which) {

        // when a check fails, the following action is tried
        if(which == 0) {
            if(BF_InternetEnableService.isOnlineWithPopUp(context)) {
                if (isConnectedWithFragment()) {
                    GDNotificationService.notify(context, "action_selected", SIGNALERERREUR, "Lieu_" + mLieu.getIdentifier());
                    return;
                }
            }
        }

        if(which == 0 || which == 1) {
            if(BF_InternetEnableService.isOnlineWithPopUp(context)) {
                if (isConnectedWithFragment()) {
                    GDNotificationService.notify(context, "action_selected", JYSUIS, "Lieu_" + mLieu.getIdentifier());
                    return;
                }
            }
        }
        if(which == 0 || which == 1 || which == 2) {
            GDNotificationService.notify(context, "action_selected", PARTAGER, "Lieu_" + mLieu.getIdentifier());
        }
    }

    /**
     * Index 0 maps to SIGNALERERREUR, 1 to JYSUIS, 2 to ADDPHOTO, 3 to MODIFIER, 4 to PARTAGER and
     * 5 to SUPPRIMER. Indices 0 to 2 fall through the checked blocks in order. If the ADDPHOTO
     * checks also fail, nothing is sent, because the later blocks match only 3, 4 and 5.
     */
    private void detailsLieuActionPlus(int which) {

        // when a check fails, the following action is tried
        if(which == 0) {
            if(BF_InternetEnableService.isOnlineWithPopUp(context)) {
                if (isConnectedWithFragment()) {
                    GDNotificationService.notify(context, "action_selected", SIGNALERERREUR, "Lieu_" + mLieu.getIdentifier());
                    return;
                }
            }
        }

        if(which == 0 || which == 1) {
            if(BF_InternetEnableService.isOnlineWithPopUp(context)) {
                if (isConnectedWithFragment()) {
                    GDNotificationService.notify(context, "action_selected", JYSUIS, "Lieu_" + mLieu.getIdentifier());
                    return;
                }
            }
        }
        if(which == 0 || which == 1 || which == 2) {
            if(BF_InternetEnableService.isOnlineWithPopUp(context)) {
                if (isConnectedWithFragment()) {
                    GDNotificationService.notify(context, "action_selected", ADDPHOTO, "Lieu_" + mLieu.getIdentifier());
                    return;
                }
            }
        }
        if(which == 3) {
            GDNotificationService.notify(context, "action_selected", MODIFIER, "Lieu_" + mLieu.getIdentifier());
            return;
        }

        if(which == 4) {
            GDNotificationService.notify(context, "action_selected", PARTAGER, "Lieu_" + mLieu.getIdentifier());
            return;
        }
        if(which == 5) {
            GDNotificationService.notify(context, "action_selected", SUPPRIMER, "Lieu_" + mLieu.getIdentifier());
            return;
        }
    }

 /**
  * Same as detailsLieuActionPlus with the photo entry removed, so later indices shift down by one.
  * Indices 0 and 1 fall back to MODIFIER without any check, 3 shares and 4 deletes.
  */
 private void detailsLieuActionPlusNoPhoto(int which) {

        // when a check fails, the following action is tried
        if(which == 0) {
            if(BF_InternetEnableService.isOnlineWithPopUp(context)) {
                if (isConnectedWithFragment()) {
                    GDNotificationService.notify(context, "action_selected", SIGNALERERREUR, "Lieu_" + mLieu.getIdentifier());
                    return;
                }
            }
        }

        if(which == 0 || which == 1) {
            if(BF_InternetEnableService.isOnlineWithPopUp(context)) {
                if (isConnectedWithFragment()) {
                    GDNotificationService.notify(context, "action_selected", JYSUIS, "Lieu_" + mLieu.getIdentifier());
                    return;
                }
            }
        }
        if(which == 0 || which == 1 || which == 2) {
            GDNotificationService.notify(context, "action_selected", MODIFIER, "Lieu_" + mLieu.getIdentifier());
            return;
        }

        if(which == 3) {
            GDNotificationService.notify(context, "action_selected", PARTAGER, "Lieu_" + mLieu.getIdentifier());
            return;
        }
        if(which == 4) {
            GDNotificationService.notify(context, "action_selected", SUPPRIMER, "Lieu_" + mLieu.getIdentifier());
            return;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.cell_detail_action;
    }

    /**
     * The views must be found before any listener or style is applied. The place data in mLieu
     * must already be set, since nearly every later step reads it.
     */
    @Override
    public void initView() {

        divider2 = layoutItem.findViewById(R.id.divider2);
        itineraire = layoutItem.findViewById(R.id.cell_detail_action_itineraire);
        favoris = layoutItem.findViewById(R.id.cell_detail_action_favoris);
        plus = layoutItem.findViewById(R.id.cell_detail_action_plus);

        favoriteImg = layoutItem.findViewById(R.id.cell_detail_action_selection_image);
        favorisTxt = layoutItem.findViewById(R.id.cell_detail_action_selection_label);
        itineraireTxt = layoutItem.findViewById(R.id.cell_detail_action_itineraire_label);
        contact = layoutItem.findViewById(R.id.cell_detail_action_contact_label);
        modify = layoutItem.findViewById(R.id.cell_detail_action_modifier_label);
        customButtonContainer = layoutItem.findViewById(R.id.btn_list_container);
        favoriteFolder = layoutItem.findViewById(R.id.favorite_folder);
        favoriteFolderName = layoutItem.findViewById(R.id.tv_favorite_folder);

        itineraireTxt.setTypeface(lorvalinApp.getBlack(context));
        favorisTxt.setTypeface(lorvalinApp.getBlack(context));
        contact.setTypeface(lorvalinApp.getBlack(context));
        modify.setTypeface(lorvalinApp.getBlack(context));


        itineraire.setOnClickListener(v -> {
            GDNotificationService.notify(context, "itineraire", null, "Lieu_" + mLieu.getIdentifier());
        });

        // When not connected, favorites and plus are dimmed to half opacity. Plus gets a listener
        // that does nothing, and favorites still opens the folder details.
        if(!ConnexionManager.isConnected(context)){
            layoutItem.findViewById(R.id.cell_detail_action_favoris).setAlpha(0.5f);
            layoutItem.findViewById(R.id.cell_detail_action_plus).setAlpha(0.5f);
            plus.setOnClickListener(v -> {});
            favoris.setOnClickListener(this::onFavoriteFolderClick);
        }else {
            favoris.setOnClickListener(this::onFavoriteClick);
            plus.setOnClickListener(this::onPlusClick);
        }

        // The contact button is dimmed only when mail, phone and web are all empty and
        // contact_visible is false. It stays clickable either way.
        if(mLieu.getMail().equals("") && mLieu.getTelephone().equals("") && mLieu.getWeb().equals("") && !mLieu.contact_visible)
            layoutItem.findViewById(R.id.cell_detail_action_contact).setAlpha(0.5f);

        // Only non-empty fields are added. For example, a place with a phone and a website but no
        // mail yields [(1, telephone), (2, site_internet)].
        actions = new ArrayList<>();
        if(!mLieu.getMail().equals(""))
            actions.add(new Pair<>(0, context.getString(R.string.mail)));
        if(!mLieu.getTelephone().equals(""))
            actions.add(new Pair<>(1, context.getString(R.string.telephone)));
        if( !mLieu.getWeb().equals("") )
            actions.add(new Pair<>(2, context.getString(R.string.site_internet)));

        ((ImageView) layoutItem.findViewById(R.id.cell_detail_action_contact_image)).setColorFilter(ContextCompat.getColor(context, R.color.white_base));
        layoutItem.findViewById(R.id.cell_detail_action_contact).setOnClickListener(this::onChooseContactClick);

        // The favorite icon and label color are changed only for a connected user. Otherwise
        // whatever the layout defines is kept.
        if(ConnexionManager.isConnected(context))
            if(FavoriteFolderManager.existInFolders(mLieu.getIdentifier())) {
                setImageBackgroundDrawable(context, this.favoriteImg, R.drawable.detail_view_favorite_active);
                setTextColor(context, this.favorisTxt, R.color.p4n_jaune);
            }
            else {
                setImageBackgroundDrawable(context, this.favoriteImg, R.drawable.detail_view_favorite);
                setTextColor(context, this.favorisTxt, R.color.ligth_gray);
            }

        String folderName = FavoriteFolderManager.getNameOfFolder(mLieu.getIdentifier());
        String iconFolder = FavoriteFolderManager.getIconOfFolder(mLieu.getIdentifier());

        // The "saved into" label is shown unless the folder name is empty or equal to "selection".
        // The folder icon is prefixed when one exists, e.g. a folder named Trips with no icon
        // shows the saved_into text followed by ": Trips". This code only ever makes the label
        // visible, never hides it.
        if(!folderName.equals("") && !folderName.equals("selection")) {
            if(!iconFolder.equals("")){
                favoriteFolderName.setText(iconFolder + " " + context.getResources().getString(R.string.saved_into)+ ": " + folderName);
            } else {
                favoriteFolderName.setText(context.getResources().getString(R.string.saved_into)+ ": " + folderName);
            }

            favoriteFolder.setVisibility(View.VISIBLE);
        }
        // Runs last, after the fixed buttons are configured.
        addCustomButtons();
    }

    /**
     * Does nothing when the place has no custom-button list. Otherwise it shows the container and
     * divider and appends one inflated view per button. The container is not cleared first, so
     * each call adds to the existing children. Color.parseColor throws on any text, background or
     * border string it cannot parse.
     */
    private void addCustomButtons(){
        if(mLieu.getCustomButtonLieu()!=null) {
            List<CustomButton> list = mLieu.getCustomButtonLieu();
            customButtonContainer.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            Log.d("CUSTOM_BUTTONS", "addCustomButtons() called. Buttons count = " + list.size());
            for (CustomButton clb : list) {
                Log.d("CUSTOM_BUTTONS", "Adding button: " + clb.getText() + ", color: " + clb.getBackgroundColor() + ", url: " + clb.getLink());
                // Inflated with attachToRoot false so layout params can be set before addView
                // attaches it.
                View view = inflater.inflate(R.layout.custom_button, customButtonContainer, false);
                ((TextView)view.findViewById(R.id.txt_btn)).setTextColor(Color.parseColor(clb.getTextColor()));
                ((TextView)view.findViewById(R.id.txt_btn)).setText(clb.getText());

                // mutate gives this copy its own state, so recoloring it does not change other
                // drawables loaded from the same resource. The cast requires that resource to be a
                // GradientDrawable.
                Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.gradients_green_button).mutate();
                ((GradientDrawable)mDrawable).setColor(Color.parseColor(clb.getBackgroundColor()));
                ((GradientDrawable)mDrawable).setStroke(2, Color.parseColor(clb.getBorderColor()));
                // Converts 25 dp to pixels for the current screen, e.g. 50 px at a density of 2.0.
                float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,                                                                                                                        25, context.getResources().getDisplayMetrics());
                ((GradientDrawable)mDrawable).setCornerRadius(cornerRadius);
                view.findViewById(R.id.layout_custom_button).setBackground(mDrawable);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 0, 0, 40); // left, top, right, bottom in pixels
                view.setLayoutParams(params);

                // The popup title also selects the styling. "Booking" enlarges the text to 18 sp
                // and reveals the booking icon. "geoSpotInfo" keeps the text already set above,
                // and every other value sets the same text again.
                if(clb.getPopupTitle() != null) {
                    switch (clb.getPopupTitle()) {
                        case "Booking":
                            TextView textView = view.findViewById(R.id.txt_btn);
                            textView.setText(clb.getText());
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); // pour Booking, mettre le texte à 18sp

                            ImageView icon = view.findViewById(R.id.booking_icon);
                            icon.setVisibility(View.VISIBLE);
                            break;

                        case "regulations":
                            textView = view.findViewById(R.id.txt_btn);
                            textView.setText(clb.getText());
                            break;

                        case "activities":
                            textView = view.findViewById(R.id.txt_btn);
                            textView.setText(clb.getText());
                            break;

                        case "geoSpotInfo":
                            break;

                        default:
                            textView = view.findViewById(R.id.txt_btn);
                            textView.setText(clb.getText());
                            break;
                    }
                } else {
                    TextView textView = view.findViewById(R.id.txt_btn);
                    textView.setText(clb.getText());
                }

                // The subtitle field holds a string resource name, which is looked up by
                // Tools.getStringResourceByName and rendered as HTML. A null or empty name hides
                // the view.
                if (clb.getSubtitle() != null && !clb.getSubtitle().isEmpty()) {
                    view.findViewById(R.id.txt_subtitle).setVisibility(View.VISIBLE);
                    getMessageFromHtml(Tools.getStringResourceByName(clb.getSubtitle(), context), view.findViewById(R.id.txt_subtitle));
                } else {
                    view.findViewById(R.id.txt_subtitle).setVisibility(View.GONE);
                }

                if (clb.getSubtitleRight() != null && !clb.getSubtitleRight().isEmpty()) {
                    view.findViewById(R.id.txt_subtitle_right).setVisibility(View.VISIBLE);
                    getMessageFromHtml(Tools.getStringResourceByName(clb.getSubtitleRight(), context), view.findViewById(R.id.txt_subtitle_right));
                } else {
                    view.findViewById(R.id.txt_subtitle_right).setVisibility(View.GONE);
                }

                // A sub-action list takes precedence over a link. A button with neither gets no
                // click listener. The popup path casts the context to MainActivity to reach its
                // fragment manager, so it only works when the cell is hosted there.
                if (clb.getSubButtonAction() != null && !clb.getSubButtonAction().isEmpty()) {
                    // Keep the sub_btn_action for popup
                    view.setOnClickListener(v -> {
                        ButtonsSheet dialog =
                                ButtonsSheet.newInstance(clb.getSubButtonAction(), clb.getPopupTitle(), context);
                        dialog.show(((MainActivity) context).getSupportFragmentManager(), "");
                    });
                } else if (clb.getLink() != null && !clb.getLink().isEmpty()) {
                    // Open URL in browser if url is present
                    view.setOnClickListener(v -> {
                        // ACTION_VIEW with the parsed URI lets the system choose an app, typically
                        // a browser for a web link.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(clb.getLink()));
                        context.startActivity(intent);
                    });
                }
                customButtonContainer.addView(view);
                Log.d("CUSTOM_BUTTONS", "customButtonContainer now has " + customButtonContainer.getChildCount() + " children");
            }
        }
    }

    /**
     * Text containing an img tag is parsed with a UrlImageGetter tied to the target TextView so
     * embedded images can be loaded. Other text goes through the plain HTML conversion.
     */
    private void getMessageFromHtml(String text, TextView textView) {
        if (text.contains("<img")) {
            Spanned spanned = Html.fromHtml(text, new UrlImageGetter(textView, textView.getContext()), null);
            textView.setText(spanned);
        } else {
            Spanned spanned = Html.fromHtml(text);
            textView.setText(spanned);
        }
    }

    /**
     * Nothing is released here; the listeners live on this cell's own views.
     */
    @Override
    public void onDestroy() {

    }
}
