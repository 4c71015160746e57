/*
 * Displays one review: its text, the author's name and vehicle icon, the date, the rating as text
 * and stars, and icons for the author's social links that are present. Tapping the name, date or
 * icon sends a "to_user_fragment" notification, but only when online and a place is set. When the
 * connected user wrote the review, a comments button opens the comment form; otherwise translate
 * controls are shown instead. Translating either sends a notification, loading the place by id
 * first if mLieu is absent, or, when offline, opens an external translation app, with a dialog
 * offering to install it if that fails.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.model.Review;
import app.model.ReviewAuthor;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.commentaires.CommentFormFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class ReviewCell extends DetailCell {

    private TextView contentCom;
    private TextView note;
    private TextView noteCom;
    private TextView uuid;
    private TextView date;
    public TextView lieuLink;

    private ImageView website;
    private ImageView facebook;
    private ImageView twitter;
    private ImageView instagram;
    private ImageView youtube;

    private TextView translate;

    /**
     * The review shown; it is set in the constructor and read by initView and every click handler.
     */
    public Review mReview;

    public ReviewCell(Review rev) {
        this.mReview = rev;
    }

    @Override
    public void initView() {

        contentCom = layoutItem.findViewById(R.id.content);
        uuid = layoutItem.findViewById(R.id.uuid);
        date = layoutItem.findViewById(R.id.date);
        note = layoutItem.findViewById(R.id.note);
        translate = layoutItem.findViewById(R.id.translate);
        website = layoutItem.findViewById(R.id.urlweb);
        facebook = layoutItem.findViewById(R.id.urlfacebook);
        instagram = layoutItem.findViewById(R.id.urlinstagram);
        twitter = layoutItem.findViewById(R.id.urltwitter);
        youtube = layoutItem.findViewById(R.id.urlyoutube);
        lieuLink = layoutItem.findViewById(R.id.lieuLink);

        contentCom.setTypeface(lorvalinApp.getBook(context));
        uuid.setTypeface(lorvalinApp.getMedium(context));
        note.setTypeface(lorvalinApp.getBold(context));
        date.setTypeface(lorvalinApp.getBold(context));
        translate.setTypeface(lorvalinApp.getBlack(context));

        ReviewAuthor author = mReview.getAuthor();

        contentCom.setText(mReview.getComment());
        uuid.setText(secureUsername(author.getUsername()));
        date.setText(mReview.formattedCreationDate());
        // Looks up the same R.id.note view as note, so both fields refer to one TextView. A rating
        // of "4" displays as "4/5".
        noteCom = layoutItem.findViewById(R.id.note);
        noteCom.setText(mReview.getRating() + "/5");

        // "NC" is the fallback when the author has no vehicle. The icon resource name is
        // "vehicule_" plus the lowercased value, e.g. "Van" gives "vehicule_van".
        String vehicule = "NC";
        if(author.getVehicle() != null)
        {
            vehicule = author.getVehicle();
        }


        ((ImageView) layoutItem.findViewById(R.id.logo)).
                setImageDrawable(Tools.getDrawableResourceByName("vehicule_" + vehicule.toLowerCase(),context));


        // The name, date and vehicle icon all lead to the same author notification through three
        // identical handlers.
        uuid.setOnClickListener(v -> onAuthorUuidClick(author,v));

        date.setOnClickListener(v -> onAuthorDateClick(author,v));

        layoutItem.findViewById(R.id.logo).setOnClickListener(v -> onAuthorIconClick(author,v));


        displayRsAvaible();

        RatingBar ratingBar=(RatingBar)layoutItem.findViewById(R.id.rating);
        // parseRating turns an unparsable rating into 0, so the star bar then shows no stars.
        ratingBar.setRating(parseRating(mReview.getRating()));

        View.OnClickListener listener = v -> onTranslateClick(v);
        // Own review: the translate controls become INVISIBLE, which keeps their space so the
        // layout does not shift, and the comments button is shown. For anyone else's review it is
        // the reverse.
        if (SessionManager.Companion.getConnectedUser().getId().equals(author.getId())) {
            layoutItem.findViewById(R.id.toTranslate).setVisibility(RelativeLayout.INVISIBLE);
            layoutItem.findViewById(R.id.translate).setVisibility(RelativeLayout.INVISIBLE);
            layoutItem.findViewById(R.id.comments).setVisibility(RelativeLayout.VISIBLE);
            layoutItem.findViewById(R.id.comments).setOnClickListener(v -> onCommentsClick(v));
        }
        else {
            layoutItem.findViewById(R.id.toTranslate).setOnClickListener(listener);
            layoutItem.findViewById(R.id.translate).setOnClickListener(listener);
            layoutItem.findViewById(R.id.toTranslate).setVisibility(RelativeLayout.VISIBLE);
            layoutItem.findViewById(R.id.comments).setVisibility(RelativeLayout.INVISIBLE);
        }
    }

    /**
     * Returns the rating as an int, or 0 when it is not a whole number. "3" gives 3, while "3.5"
     * and null both throw NumberFormatException inside parseInt and give 0.
     */
    private static int parseRating(String s) {
        int r = 0;
        try {
            r = Integer.parseInt(s);
        } catch (NumberFormatException ignored) { }

        return r;
    }

    /**
     * Null gives an empty string. When Tools.isMailAdresse accepts the value, only the text before
     * the first "@" is shown; other values are returned unchanged.
     */
    private static String secureUsername(String username) {
        if (username == null) {
            return "";
        }

        if (Tools.isMailAdresse(username)) {
            // L'identiant est une adresse mail
            return username.substring(0, username.indexOf("@"));
        }

        return username;
    }

    @Override
    public int getLayout() {
        return R.layout.cell_com_detail;
    }

    @Override
    public void onDestroy() {

    }

    private void displayRsAvaible() {

        // Colour matrix that inverts each RGB channel and keeps alpha. For example, a red of 200
        // becomes -200 + 255 = 55, and white becomes black.
        float[] colorTransform = {
                -1.0f, 0f, 0f, 0f, 255f,
                0f, -1.0f, 0f, 0f, 255f,
                0f, 0f, -1.0f, 0f, 255f,
                0f, 0f, 0f, 1.0f, 0f};

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorTransform);

        website.getDrawable().setColorFilter(colorFilter);
        facebook.getDrawable().setColorFilter(colorFilter);
        instagram.getDrawable().setColorFilter(colorFilter);
        twitter.getDrawable().setColorFilter(colorFilter);
        youtube.getDrawable().setColorFilter(colorFilter);

        // Icons are only ever made VISIBLE here, for non-null, non-empty URLs; links that are
        // absent keep the visibility set in the layout.
        ReviewAuthor author = mReview.getAuthor();

        // On affiche seulement les reseau sociaux existante
        if (author.getUrlWeb() != null && !author.getUrlWeb().isEmpty()) {
            website.setVisibility(RelativeLayout.VISIBLE);
        }

        if (author.getUrlFacebook() != null && !author.getUrlFacebook().isEmpty()) {
            facebook.setVisibility(RelativeLayout.VISIBLE);
        }

        if (author.getUrlInstagram() != null && !author.getUrlInstagram().isEmpty()) {
            instagram.setVisibility(RelativeLayout.VISIBLE);
        }

        if (author.getUrlTwitter() != null && !author.getUrlTwitter().isEmpty()) {
            twitter.setVisibility(RelativeLayout.VISIBLE);
        }

        if (author.getUrlYoutube() != null && !author.getUrlYoutube().isEmpty()) {
            youtube.setVisibility(RelativeLayout.VISIBLE);
        }
    }
    private void getLieuToTranslate(String idLieu) {

        // Casts the activity to LifecycleOwner, so this path requires the hosting activity to be
        // one. The callback sends the list-translation notification once the place is loaded.
        PlaceProvider.getById(context, (LifecycleOwner) context, idLieu, lieu -> onLieuLoadedForTranslate((Lieu) lieu));
    }

    private void onLieuLoadedForTranslate(Lieu lieu) {
        GDNotificationService.notify("translate_comm_liste", mReview, "Lieu_" + lieu.getIdentifier());
    }

    private void onAuthorUuidClick(ReviewAuthor author, View view) {

        // isOnlineWithPopUp must return true and a place must be set; with the place-less
        // loadView, mLieu stays null and these taps do nothing.
        if (BF_InternetEnableService.isOnlineWithPopUp(context) && mLieu != null) {
            GDNotificationService.notify("to_user_fragment", author.getId(), "Lieu_"+mLieu.getIdentifier());
        }
    }
    private void onAuthorDateClick(ReviewAuthor author, View view) {

        if (BF_InternetEnableService.isOnlineWithPopUp(context) && mLieu != null) {
            GDNotificationService.notify("to_user_fragment", author.getId(), "Lieu_"+mLieu.getIdentifier());
        }
    }
    private void onAuthorIconClick(ReviewAuthor author, View view) {

        if (BF_InternetEnableService.isOnlineWithPopUp(context) && mLieu != null) {
            GDNotificationService.notify("to_user_fragment", author.getId(), "Lieu_"+mLieu.getIdentifier());
        }
    }
    private void onTranslateClick(View view) {

        // The online path only sends a notification. The external translation app is used only
        // when isOnline returns false.
        if (BF_InternetEnableService.isOnline(context)) {

            // With no place set, it is fetched by the review's place id and a
            // "translate_comm_liste" notification is sent instead of "translate_comm".
            if(mLieu == null)
                getLieuToTranslate(mReview.getPlaceId());
            else
                GDNotificationService.notify("translate_comm", mReview, "Lieu_"+mLieu.getIdentifier());
        }
        else {
            translate(mReview);
        }
    }
    private void onCommentsClick(View view) {

        GDNotificationService.notify("load_fragment", new FragmentTransition(FragmentTransition.MODALE, CommentFormFragment.newInstance(mReview)));
    }
    private void translate(Review commentaire)  {

        try {

            // Explicit intent to the translation app's activity by component name, sending the
            // comment text with fixed "from" fr and "to" en extras.
            Intent i = new Intent();

            i.setAction(Intent.ACTION_SEND);

            i.putExtra(Intent.EXTRA_TEXT, commentaire.getComment());
            i.putExtra("from", "fr");
            i.putExtra("to", "en");
            i.setComponent(new ComponentName("com.google.android.apps.translate",
                    "com.google.android.apps.translate.TranslateActivity"));

            context.startActivity(i);
        }
        catch (Exception e) {

            // Any exception from the launch, for example when the app is not installed, leads to a
            // cancelable dialog; "yes" opens the store page and "no" does nothing.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.install_google_translate_txt)).setCancelable(
                    true).setNegativeButton(context.getResources().getString(R.string.no),
                    (dialog, id) -> onTranslateDialogCancel(dialog, id)).setPositiveButton(context.getString(R.string.yes), (dialog, id) -> onTranslateInstallClick(dialog, id));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void onTranslateInstallClick(DialogInterface dialog, int id) {

        // Opens the store listing via a market URI; if no activity can handle it, the
        // ActivityNotFoundException is ignored and nothing happens.
        Intent installTranslate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + "com.google.android.apps.translate"));
        try {
            context.startActivity(installTranslate);
        } catch (ActivityNotFoundException e) {}
    }

    private static void onTranslateDialogCancel(DialogInterface dialog, int id) { }
}
