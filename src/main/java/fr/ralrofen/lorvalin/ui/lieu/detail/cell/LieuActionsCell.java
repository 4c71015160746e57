/*
 * Builds the action area of a place's detail screen: itinerary, favorites, a "more" menu, the
 * contact block and optional custom buttons supplied with the place. initView finds the views,
 * wires MenuClickListener and ButtonClickListener instances, and fills the contact choices,
 * favorite state and favorite folder label. Each listener calls a static bridge that forwards to a
 * private method here. Most results leave as GDNotificationService notifications addressed to
 * "Lieu_" plus the place identifier. showActionMenu must store menuActions before its dialog's
 * callback maps the chosen index back to an action.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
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
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import base.CloseButtonListener;
import app.net.CustomButton;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.tools.UrlImageGetter;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders;
import fr.ralrofen.lorvalin.ui.lieu.detail.ButtonsSheet;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import java.util.ArrayList;
import java.util.List;

public class LieuActionsCell extends DetailCell {

    /**
     * Integer codes sent as the payload of "action_selected" notifications by handleMenuAction.
     * They are separate from the MenuAction values that fill the menu.
     */
    public static final int SIGNALERERREUR = 0;
    public static final int JYSUIS = 1;
    public static final int ADDPHOTO = 2;
    public static final int MODIFIER = 3;
    public static final int PARTAGER = 4;
    public static final int SUPPRIMER = 5;

    LinearLayout itineraire;
    LinearLayout favoris;
    LinearLayout plus;
    ImageView favoriteImg;
    TextView favorisTxt;
    TextView itineraireTxt;
    TextView contact;
    TextView modify;
    /**
     * Contact choices as (code, label) pairs: 0 for mail, 1 for call, 2 for website. Only
     * non-empty fields are added, and notifyChooseContact sends the list as it is.
     */
    List<Pair<Integer, String>> actions;
    private LinearLayout customButtonContainer;
    private View divider2;
    private LinearLayout favoriteFolder;
    TextView favoriteFolderName;

    /**
     * Actions in the order the last opened menu listed them. selectMenuAction turns a dialog index
     * back into an action through this list.
     */
    private List<MenuAction> menuActions;

    /**
     * Must run after layoutItem, context and mLieu are set, since every step reads them. Each call
     * rebuilds the contact choices and listeners, but adds custom button rows again without
     * clearing old ones.
     */
    @Override
    public void initView() {

        divider2 = layoutItem.findViewById(R.id.cell_divider_2);
        itineraire = layoutItem.findViewById(R.id.itineraire);
        favoris = layoutItem.findViewById(R.id.favoris);
        plus = layoutItem.findViewById(R.id.plus);
        favoriteImg = layoutItem.findViewById(R.id.favoriteImg);
        favorisTxt = layoutItem.findViewById(R.id.favorisTxt);
        itineraireTxt = layoutItem.findViewById(R.id.itineraireTxt);
        contact = layoutItem.findViewById(R.id.contact);
        modify = layoutItem.findViewById(R.id.modify);
        customButtonContainer = layoutItem.findViewById(R.id.custom_button_container);
        favoriteFolder = layoutItem.findViewById(R.id.layoutFavoriteFolder);
        favoriteFolderName = layoutItem.findViewById(R.id.layoutFavoriteFolderName);

        itineraireTxt.setTypeface(lorvalinApp.getBlack(context));
        favorisTxt.setTypeface(lorvalinApp.getBlack(context));
        contact.setTypeface(lorvalinApp.getBlack(context));
        modify.setTypeface(lorvalinApp.getBlack(context));

        // The itinerary button is wired the same way whether or not a user is logged in.
        itineraire.setOnClickListener(new MenuClickListener(this, 0));

        // Si l'utilisateur n'est pas connecté, on grise les boutons
        if (!SessionManager.Companion.userIsLogged()) {

            // A logged-out user gets dimmed favorite and "more" buttons. Favorites then use kind
            // 1, which notifies folder details without checking validation; kind 2 below runs that
            // check first.
            layoutItem.findViewById(R.id.favoris).setAlpha(0.5f);
            layoutItem.findViewById(R.id.plus).setAlpha(0.5f);
            plus.setOnClickListener(new CloseButtonListener(15));
            favoris.setOnClickListener(new MenuClickListener(this, 1));
        } else {

            // A logged-in user gets kind 2 for favorites, which checks pending validation, and
            // kind 3 for "more", which opens the action menu.
            favoris.setOnClickListener(new MenuClickListener(this, 2));
            plus.setOnClickListener(new MenuClickListener(this, 3));
        }

        // Dims the contact block when mail, phone and website are all empty and the contact is not
        // visible. The click listener set further down is still attached. These getters must not
        // return null, since equals is called on them.
        if (mLieu.getMail().equals("") && mLieu.getTelephone().equals("") && mLieu.getWeb().equals("") && !mLieu.contact_visible)
            layoutItem.findViewById(R.id.linear_detail_alleshop).setAlpha(0.5f);


        actions = new ArrayList<>();

        if (!mLieu.getMail().equals(""))
            actions.add(new Pair<>(0, context.getString(R.string.envoyer_un_mail)));

        if (!mLieu.getTelephone().equals(""))
            actions.add(new Pair<>(1, context.getString(R.string.appeler)));

        if (!mLieu.getWeb().equals("")) {
            actions.add(new Pair<>(2, context.getString(R.string.accederAuSiteWeb)));
        }

        // Vignette teintée si le lieu n'est pas Pub.
        ImageView alles = layoutItem.findViewById(R.id.imgBulle);
        // For places that are not public, SRC_IN repaints the bubble background in the primary
        // color and the contact text takes the same color. Public places have any filter cleared.
        if (!mLieu.isPub()) {
            if (alles.getBackground() != null)
                alles.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.p4n_colorPrimary), PorterDuff.Mode.SRC_IN);
            setTextColor(context, contact, R.color.p4n_colorPrimary);
        } else {
            if (alles.getBackground() != null)
                alles.getBackground().clearColorFilter();
        }

        // Contact block clicks use kind 4, which reaches onContactClick through the default
        // branch.
        layoutItem.findViewById(R.id.linear_detail_alleshop).setOnClickListener(new MenuClickListener(this, 4));

        // The favorite icon and text color show whether the place is in any folder. Logged-out
        // users keep the layout's default look.
        if (SessionManager.Companion.userIsLogged()) {
            if (FavoriteFolders.existInFolders(mLieu.getIdentifier())) {
                setImageBackgroundDrawable(context, favoriteImg, R.drawable.bpsave);
                setTextColor(context, favorisTxt, R.color.p4n_darkbleu);
            } else {
                setImageBackgroundDrawable(context, favoriteImg, R.drawable.bpfav);
                setTextColor(context, favorisTxt, R.color.p4n_colorAccent);
            }
        }

        String folderName = FavoriteFolders.getNameOfFolder(mLieu.getIdentifier());
        String folderIcon = FavoriteFolders.getIconOfFolder(mLieu.getIdentifier());
        // An empty name or the "selection" folder shows no label, and the row keeps its layout
        // visibility. With icon "*" and name "Trip", the text reads "*", the dossierFavori string,
        // then ": Trip".
        if (!folderName.equals("") && !folderName.equals("selection")) {
            if (!folderIcon.equals("")) {
                folderName = folderIcon + " " + context.getResources().getString(R.string.dossierFavori) + ": " + folderName;
            } else {
                folderName = context.getResources().getString(R.string.dossierFavori) + ": " + folderName;
            }
            favoriteFolderName.setText(folderName);
            favoriteFolder.setVisibility(View.VISIBLE);
        }

        addCustomButtons();
    }

    /**
     * Inflates one row for each custom button into customButtonContainer and shows the container
     * and the second divider. A null list leaves both untouched; an empty list shows them with no
     * rows.
     */
    private void addCustomButtons() {
        if (mLieu.getCustomButtonLieu() == null) return;
        List<CustomButton> customButtons = mLieu.getCustomButtonLieu();
        customButtonContainer.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("CUSTOM_BUTTONS", "addCustomButtons() called. Buttons count = " + customButtons.size());
        for (CustomButton customButton : customButtons) {
            Log.d("CUSTOM_BUTTONS", "Adding button: " + customButton.getText() + ", color: " + customButton.getBackgroundColor() + ", url: " + customButton.getLink());
            // attachToRoot is false so the row can get its own params below before addView adds it
            // at the end of the loop.
            View customView = inflater.inflate(R.layout.fragment_detail_cell_customebutton, customButtonContainer, false);
            ((TextView) customView.findViewById(R.id.cell_button_buttonText)).setTextColor(Color.parseColor(customButton.getTextColor()));
            ((TextView) customView.findViewById(R.id.cell_button_buttonText)).setText(customButton.getText());
            // mutate gives this row its own drawable copy, so setting its color does not change
            // other drawables loaded from rounded_corners.
            GradientDrawable cornerDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.rounded_corners).mutate();
            cornerDrawable.setColor(Color.parseColor(customButton.getBackgroundColor()));
            cornerDrawable.setStroke(2, Color.parseColor(customButton.getBorderColor()));
            // 25 dp is converted to pixels, e.g. 50 px at density 2.0. The bottom margin below is
            // in raw pixels.
            float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
            cornerDrawable.setCornerRadius(cornerRadius);
            (customView.findViewById(R.id.cell_background)).setBackground(cornerDrawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 40);
            customView.setLayoutParams(params);
            // Only "Booking" changes the look, with 18 sp text and a visible logo. "geoSpotInfo"
            // keeps the text already set, and other titles set the same text again.
            if (customButton.getTitle() != null) {
                switch (customButton.getTitle()) {
                    case "regulations":
                        ((TextView) customView.findViewById(R.id.cell_button_buttonText)).setText(customButton.getText());
                        break;
                    case "activities":
                        ((TextView) customView.findViewById(R.id.cell_button_buttonText)).setText(customButton.getText());
                        break;
                    case "Booking":
                        TextView bookingText = (TextView) customView.findViewById(R.id.cell_button_buttonText);
                        bookingText.setText(customButton.getText());
                        bookingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        customView.findViewById(R.id.bookingLogo).setVisibility(View.VISIBLE);
                        break;
                    case "geoSpotInfo":
                        break;
                    default:
                        ((TextView) customView.findViewById(R.id.cell_button_buttonText)).setText(customButton.getText());
                        break;
                }
            } else {
                ((TextView) customView.findViewById(R.id.cell_button_buttonText)).setText(customButton.getText());
            }
            // The subtitle holds a string resource name. It is resolved to text and rendered as
            // HTML, and the view is hidden when the field is null or empty.
            if (customButton.getSubtitle() != null && !customButton.getSubtitle().isEmpty()) {
                (customView.findViewById(R.id.cell_button_buttonSubText1)).setVisibility(View.VISIBLE);
                getMessageFromHtml(Tools.getStringResourceByName(customButton.getSubtitle(), context), customView.findViewById(R.id.cell_button_buttonSubText1));
            } else {
                customView.findViewById(R.id.cell_button_buttonSubText1).setVisibility(View.GONE);
            }
            if (customButton.getSubtitleRight() != null && !customButton.getSubtitleRight().isEmpty()) {
                customView.findViewById(R.id.cell_button_buttonSubText2).setVisibility(View.VISIBLE);
                getMessageFromHtml(Tools.getStringResourceByName(customButton.getSubtitleRight(), context), customView.findViewById(R.id.cell_button_buttonSubText2));
            } else {
                (customView.findViewById(R.id.cell_button_buttonSubText2)).setVisibility(View.GONE);
            }
            // Sub-buttons take priority over a link. A button with neither gets no click listener.
            if (customButton.getSubButtonAction() != null && !customButton.getSubButtonAction().isEmpty()) {
                customView.setOnClickListener(new ButtonClickListener(this, customButton, 0));
            } else if (customButton.getLink() != null && !customButton.getLink().isEmpty()) {
                customView.setOnClickListener(new ButtonClickListener(this, customButton, 1));
            }
            customButtonContainer.addView(customView);
            Log.d("CUSTOM_BUTTONS", "customButtonContainer now has " + customButtonContainer.getChildCount() + " children");
        }
    }
    /**
     * Bodies containing "<img" get a UrlImageGetter for their image tags; other bodies are parsed
     * without one.
     */
    private void getMessageFromHtml(String body, TextView textView) {
        if (body.contains("<img")) {
            textView.setText(Html.fromHtml(body, new UrlImageGetter(textView, textView.getContext()), null));
        } else {
            textView.setText(Html.fromHtml(body));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_detail_cell_actions;
    }

    @Override
    public void onDestroy() {

    }

    public static void onDisabledClick(View view) {
        doNothing(view);
    }

    private static void doNothing(View view) {
    }

    /**
     * Replaces the view's background with the resource drawable.
     */
    public static void setImageBackgroundDrawable(Context context, View v, int resId) {
        v.setBackground(context.getResources().getDrawable(resId));
    }

    /**
     * Resolves the color against the context's theme.
     */
    public static void setTextColor(Context context, TextView v, int resId) {
        v.setTextColor(context.getResources().getColor(resId, context.getTheme()));
    }

    /**
     * Adds actions in a fixed order: J'y suis, add photo, modify, share, delete, report. isOwner
     * compares the place's UUID with the connected user's username. For example, a non-public
     * place owned by the user gives JYSUIS, MODIFIER, PARTAGER, SUPPRIMER, SIGNALER_ERREUR.
     */
    private ActionSheetBuilder buildMenu(){
        ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(context);
        var isOwner=mLieu.getUUID().equals(SessionManager.Companion.getConnectedUser().getUsername());
        var manqueDePhoto=mLieu.getListURLs().size()<5;
        var isPub=mLieu.isPub();

        actionSheetBuilder.addAction(MenuAction.JYSUIS, R.string.jy_suis);

        // Adding a photo is offered only for public places with fewer than five photos: 4 URLs
        // qualify, 5 do not.
        if(isPub && manqueDePhoto && isOwner) {
            actionSheetBuilder.addAction(MenuAction.AJOUTER_PHOTO, R.string.ajout_photo);
        } else if (isPub && manqueDePhoto){
            actionSheetBuilder.addAction(MenuAction.AJOUTER_PHOTO, R.string.ajout_photo);
        }

        if(isPub || isOwner)
            actionSheetBuilder.addAction(MenuAction.MODIFIER, R.string.modifier);

        actionSheetBuilder.addAction(MenuAction.PARTAGER, R.string.partager);

        if(isOwner)
            actionSheetBuilder.addAction(MenuAction.SUPPRIMER, R.string.cmn_delete);

        actionSheetBuilder.addAction(MenuAction.SIGNALER_ERREUR, R.string.signaler);

        return actionSheetBuilder;
    }

    /**
     * Reporting, J'y suis and adding a photo need a connection and a logged-in user. The && stops
     * at the connection check, so an offline user sees no login prompt. The other actions notify
     * straight away, and each enum value is sent as its integer code.
     */
    private void handleMenuAction(MenuAction menuAction){
        switch (menuAction){
            case SIGNALER_ERREUR -> {
                if(BF_InternetEnableService.isOnlineWithPopUp(context) && isConnectedWithFragment())
                    GDNotificationService.notify("action_selected",SIGNALERERREUR, "Lieu_" + mLieu.getIdentifier());
            }
            case JYSUIS -> {
                if (BF_InternetEnableService.isOnlineWithPopUp(context) && isConnectedWithFragment())
                    GDNotificationService.notify("action_selected", JYSUIS, "Lieu_" + mLieu.getIdentifier());
            }
            case AJOUTER_PHOTO -> {
                if (BF_InternetEnableService.isOnlineWithPopUp(context) && isConnectedWithFragment())
                    GDNotificationService.notify("action_selected", ADDPHOTO, "Lieu_" + mLieu.getIdentifier());
            }
            case MODIFIER -> {
                GDNotificationService.notify("action_selected", MODIFIER, "Lieu_" + mLieu.getIdentifier());
            }
            case PARTAGER -> {
                GDNotificationService.notify("action_selected", PARTAGER, "Lieu_" + mLieu.getIdentifier());
            }
            case SUPPRIMER -> {
                GDNotificationService.notify("action_selected", SUPPRIMER, "Lieu_" + mLieu.getIdentifier());
            }
        }
    }

    private boolean isConnectedWithFragment(){
        if(!SessionManager.Companion.userIsLogged()){
            // A logged-out user triggers an "ask_connect" notification, and the action is dropped.
            GDNotificationService.notify("ask_connect", null, "Lieu_" + mLieu.getIdentifier());
            return false;
        }
        return true;
    }

    public static void showSubButtonDialog(LieuActionsCell cell, CustomButton customButton, View view) {
        cell.showSubButtons(customButton, view);
    }

    private void showSubButtons(CustomButton customButton, View view) {
        // context must be a MainActivity, because its support fragment manager shows the sheet.
        ButtonsSheet.newInstance(customButton.getSubButtonAction(), customButton.getTitle(), context).show(((MainActivity) context).getSupportFragmentManager(), "");
    }

    public static void openLink(LieuActionsCell cell, CustomButton customButton, View view) {
        cell.openCustomLink(customButton, view);
    }

    private void openCustomLink(CustomButton customButton, View view) {
        // The link is opened with a generic view intent. startActivity throws
        // ActivityNotFoundException if no app can handle the URI.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(customButton.getLink()));
        context.startActivity(i);
    }

    ///*** ONCLICK METHOD ***///
    public static void onItineraireClick(LieuActionsCell cell, View view) {
        cell.notifyItineraire(view);
    }

    private void notifyItineraire(View view){
        GDNotificationService.notify("itineraire", null, "Lieu_" + mLieu.getIdentifier());
    }

    public static void onFavoriteDetailsClick(LieuActionsCell cell, View view) {
        cell.notifyFavoriteDetails(view);
    }

    private void notifyFavoriteDetails(View view){
        GDNotificationService.notify("favorite_folder_details", mLieu, "Lieu_" + mLieu.getIdentifier());
    }

    public static void onFavoriteClick(LieuActionsCell cell, View view) {
        cell.favoriteDetailsIfValidated(view);
    }

    private void favoriteDetailsIfValidated(View view){
        // A user whose validation is still pending gets the validation popup instead of the folder
        // details.
        if (SessionManager.Companion.getConnectedUser().isWaitingValidation()){
            InfoDialogs.showValidationPopup(context);
        }else{
            GDNotificationService.notify("favorite_folder_details", mLieu, "Lieu_" + mLieu.getIdentifier());
        }
    }

    public static void onMenuActionSelected(LieuActionsCell cell, DialogInterface dialog, int choice) {
        cell.selectMenuAction(dialog, choice);
    }

    private void selectMenuAction(DialogInterface dialog, int choice){
        // An index at or past the end of menuActions is ignored.
        if (choice < menuActions.size())
            handleMenuAction(menuActions.get(choice));
    }

    public static void onMenuClick(LieuActionsCell cell, View view) {
        cell.showActionMenu(view);
    }

    /**
     * A user waiting for validation gets a popup instead of the menu.
     */
    private void showActionMenu(View view) {
        if (SessionManager.Companion.getConnectedUser().isWaitingValidation())
            InfoDialogs.showValidationPopup(context);
        else {
            var actionSheetBuilder = buildMenu();
            // Actions and labels come from the same builder, so dialog index i matches
            // menuActions.get(i).
            menuActions = actionSheetBuilder.buildActions();
            var actions = actionSheetBuilder.buildLabels();

            var menu = new AlertDialog.Builder(context);
            menu
                    .setTitle(R.string.cmn_actions)
                    .setItems(actions, (dialog, choice) -> onMenuActionSelected(this, dialog, choice));

            // The dialog is shown only when online, but menuActions is replaced either way.
            if (BF_InternetEnableService.isOnlineWithPopUp(context)) menu.create().show();
        }
    }

    public static void onContactClick(LieuActionsCell cell, View view) {
        cell.notifyChooseContact(view);
    }

    private void notifyChooseContact(View view){
        // Sends the contact choices built during the last initView.
        GDNotificationService.notify("choose_contact", actions, "Lieu_" + mLieu.getIdentifier());
    }

}
