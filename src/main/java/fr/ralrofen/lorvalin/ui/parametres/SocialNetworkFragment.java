/*
 * Lets the user view and edit their Facebook, Instagram, Twitter, YouTube and website links. On
 * creation it inverts the icon colours, pre-fills the fields from the current user's stored links
 * and then attaches text watchers. The watchers keep a leading "@" on the three handle fields and
 * enable the validate button on any edit. On validate, each field is turned into a full URL and
 * sent through UserRepository.updateUser. The screen is popped only when the call succeeds with a
 * non-null value; a failure shows an error message.
 */
package fr.ralrofen.lorvalin.ui.parametres;

import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.domain.entities.User;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.ihm.compte.SocialNetwork;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.ArrayList;
import java.util.List;

public class SocialNetworkFragment extends P4NFragment {

    /**
     * Set in each field's onTextChanged and read by the same watcher's afterTextChanged, so it
     * only describes the edit that was just made to that one field.
     */
    private Boolean keyDelFb = false;
    private Boolean keyDelInsta = false;
    private Boolean keyDelTwitter = false;

    private TextView validate;
    private EditText fb, insta, twitter, youtube, web;
    /**
     * Holds the five fields so that one loop can attach the watchers and mark the pre-filled
     * fields.
     */
    private List<EditText> editTexts;
    private ImageView iv_fb, iv_twitter, iv_inst, iv_web, iv_youtube;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_social_network, container, false);
        // Applies to the whole activity window, not only this fragment: the window pans to keep
        // the focused field above the keyboard instead of resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Valider
        validate = (TextView) rootView.findViewById(R.id.login_valider);

        // Edit Text
        fb = (EditText) rootView.findViewById(R.id.et_fb);
        insta = (EditText) rootView.findViewById(R.id.et_insta);
        twitter = (EditText) rootView.findViewById(R.id.et_twitter);
        youtube = (EditText) rootView.findViewById(R.id.et_youtube);
        web = (EditText) rootView.findViewById(R.id.et_web);

        // ImageView
        iv_fb = (ImageView) rootView.findViewById(R.id.iv_facebook);
        iv_twitter = (ImageView) rootView.findViewById(R.id.iv_twitter);
        iv_web = (ImageView) rootView.findViewById(R.id.iv_website);
        iv_inst = (ImageView) rootView.findViewById(R.id.iv_instagram);
        iv_youtube = (ImageView) rootView.findViewById(R.id.iv_youtube);

        // Color Filter
        float colorTransform[] = {
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0};


        // region ---------- Listes ----------

        editTexts = new ArrayList<>();

        // Order here only decides the order in which watchers are attached; each field is still
        // matched by its view id.
        editTexts.add(fb);
        editTexts.add(insta);
        editTexts.add(twitter);
        editTexts.add(web);
        editTexts.add(youtube);

        // endregion


        rootView.findViewById(R.id.fragment_back).setOnClickListener(v -> popFragment());

        // The matrix maps each RGB channel c to 255 - c and keeps alpha, so the icons are drawn as
        // colour negatives; for example a black pixel (0,0,0) becomes white (255,255,255).
        iv_inst.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
        iv_fb.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
        iv_twitter.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
        iv_web.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
        iv_youtube.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));


        // region ---------- Valider ----------

        validate.setOnClickListener(view -> {

            // The account id is read at click time rather than at creation.
            String uuid = ConnexionManager.getUUID(getContext());
            // Each raw field becomes a full URL; an empty field stays empty, and a field holding
            // only "@" also ends up empty once the "@" is stripped.
            String urlFb = constructUrlIfNeeded(fb.getEditableText().toString(), SocialNetwork.FACEBOOK);
            String urlInsta = constructUrlIfNeeded(insta.getEditableText().toString(), SocialNetwork.INSTAGRAM);
            String urlWeb = constructUrlIfNeeded(web.getEditableText().toString(), SocialNetwork.WEB);
            String urlYoutube = constructUrlIfNeeded(youtube.getEditableText().toString(), SocialNetwork.YOUTUBE);
            String urlTwitter = constructUrlIfNeeded(twitter.getEditableText().toString(), SocialNetwork.TWITTER);

            // On success, a null value leaves the screen open with no message; only a non-null
            // value pops back.
            LoadingCallback callback = new LoadingCallback(getActivity(), false) {
                @Override
                public void onCompletion(ApiResult.Success success) {
                    if(success.getValue() != null)
                        popFragment();
                }

                @Override
                public void onFailure(ApiResult.Failure failure) {
                    Result.showErrorFromShared(FailureMessageMapper.message(failure), SocialNetworkFragment.this.getContext(), null);
                }
            };

            // The argument order is Facebook, Instagram, Twitter, YouTube, web, which differs from
            // the order the URLs were built above; keep it matched to the repository's parameters.
            UserRepository.Companion.instance().updateUser(uuid, null, null,
                    null, urlFb, urlInsta, urlTwitter, urlYoutube, urlWeb, ResultCallback.Companion.call(callback));
        });

        // endregion


        fillFieldsPresent(ConnexionManager.getConnexionManager(getContext()).getUUID());

        // Watchers are attached only after the fields are pre-filled, so the stored values neither
        // enable the validate button nor get a second "@".
        for (EditText editText : editTexts) {
            setTexchangeListener(editText);
            // Fields that already hold a stored value get the grey-border background.
            if (!editText.getEditableText().toString().isEmpty())
                editText.setBackgroundResource(R.drawable.shape_radius_grey_border);
        }


        return rootView;
    }


    // region ---------- Fonctions ----------

    private void SetValidButtonEnable(boolean enable) {

        // Only ever called with true, from the watchers; the button's starting state comes from
        // the layout.
        validate.setEnabled(enable);

        if (enable)
            validate.setBackgroundResource(R.drawable.gradients_green_button);
        else
            validate.setBackgroundResource(R.drawable.gradients_lightlightgray_button);
    }

    private String constructUrlIfNeeded(String url, SocialNetwork socialNetwork) {

        // On enlève le @ qui correspond à l'utilisateur
        if (url.startsWith("@"))
            url = url.substring(1);

        // Si on a un champ déjà rempli
        if (!url.isEmpty())
            switch (socialNetwork) {

                case FACEBOOK:
                    if (!url.startsWith("https://www.facebook.com/"))
                        url = "https://www.facebook.com/" + url;
                    break;

                case TWITTER:
                    if (!url.startsWith("https://www.twitter.com/"))
                        url = "https://www.twitter.com/" + url;
                    break;

                case INSTAGRAM:
                    if (!url.startsWith("https://www.instagram.com/"))
                        url = "https://www.instagram.com/" + url;
                    break;

                case YOUTUBE:
                case WEB:
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        if (url.startsWith("www."))
                            url = "https://" + url;
                        else
                            url = "http://www." + url;
                    }
                    break;
            }

        return url;
    }

    /**
     * Reverses the prefixing for the three handle networks by keeping only the text after the last
     * "/". Other networks, and URLs without the exact prefix, are returned unchanged.
     */
    private String deconstructUrlIfNeeded(SocialNetwork socialNetwork, String userAccount) {

        switch (socialNetwork) {

            case FACEBOOK:
                // A stored link with extra path segments keeps only its final segment, so a value
                // ending in "/" gives an empty handle.
                if (userAccount.startsWith("https://www.facebook.com/"))
                    userAccount = userAccount.substring(userAccount.lastIndexOf("/") + 1);
                break;

            case TWITTER:
                if (userAccount.startsWith("https://www.twitter.com/"))
                    userAccount = userAccount.substring(userAccount.lastIndexOf("/") + 1);
                break;

            case INSTAGRAM:
                if (userAccount.startsWith("https://www.instagram.com/"))
                    userAccount = userAccount.substring(userAccount.lastIndexOf("/") + 1);
                break;
        }

        return userAccount;
    }

    /**
     * The handle fields are shown as "@" plus the bare name; YouTube and web fields show the
     * stored URL unchanged. Empty stored values leave a field blank.
     */
    private void fillFieldsPresent(Utilisateurs user) {
        if (!user.getUrlFacebook().isEmpty())
            fb.setText("@" + deconstructUrlIfNeeded(SocialNetwork.FACEBOOK, user.getUrlFacebook()));
        if (!user.getUrlInstagram().isEmpty())
            insta.setText("@" + deconstructUrlIfNeeded(SocialNetwork.INSTAGRAM, user.getUrlInstagram()));
        if (!user.getUrlTwitter().isEmpty())
            twitter.setText("@" + deconstructUrlIfNeeded(SocialNetwork.TWITTER, user.getUrlTwitter()));
        // YouTube is not deconstructed, so it is shown exactly as stored, in the full form built
        // on validate.
        if (!user.getUrlYoutube().isEmpty())
            youtube.setText(user.getUrlYoutube());
        if (!user.getUrlWeb().isEmpty())
            web.setText(user.getUrlWeb());
    }

    /**
     * Chooses the watcher by view id; the three handle fields share the same "@" logic, each with
     * its own flag, while the web and YouTube fields only enable the button.
     */
    private void setTexchangeListener(EditText editText){

        switch (editText.getId()){

            case R.id.et_fb:
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        // i is the change start and i2 the count of inserted characters. Typing
                        // one character into an empty field gives 0 >= 1, which is false, so "@"
                        // is added; erasing gives a count of 0, so the flag is true and nothing is
                        // re-added.
                        keyDelFb = i >= i2;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        // Inserting "@" runs this watcher again; on that pass the text starts with
                        // "@", so the insert does not repeat.
                        if (!editable.toString().startsWith("@"))
                            if(!keyDelFb)
                                editable.insert(0, "@");

                        // Any change, including a deletion or the inserted "@", counts as an edit.
                        SetValidButtonEnable(true);
                    }
                });

                break;

            case R.id.et_insta:
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        // Same rule as the Facebook field, kept separately so edits in one field
                        // do not affect another.
                        keyDelInsta = i >= i2;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        if (!editable.toString().startsWith("@"))
                            if(!keyDelInsta)
                                editable.insert(0, "@");

                        SetValidButtonEnable(true);
                    }
                });

                break;

            case R.id.et_twitter:
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        // Same rule as the Facebook field, tracked in the Twitter flag.
                        keyDelTwitter = i >= i2;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        if (!editable.toString().startsWith("@"))
                            if(!keyDelTwitter)
                                editable.insert(0, "@");

                        SetValidButtonEnable(true);
                    }
                });

                break;

            case R.id.et_web:
            case R.id.et_youtube:
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        // These fields hold full URLs, so no "@" is managed; any edit only enables
                        // the button.
                        SetValidButtonEnable(true);
                    }
                });

                break;
        }

    }

    // endregion
}
