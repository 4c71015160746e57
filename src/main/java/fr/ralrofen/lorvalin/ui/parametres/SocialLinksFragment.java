/*
 * Lets the connected user edit their Facebook, Instagram, Twitter, YouTube and web links. On
 * creation it copies the session user's links into five fields, shortening Facebook, Instagram and
 * Twitter URLs to "@handle" form. It then attaches text watchers that keep a leading "@" on the
 * three handle fields and enable the validate button on any edit. Validating rebuilds full URLs
 * from the fields and sends them with the session username to the user repository, popping the
 * fragment on a non-null success. The three keyDel flags are written in each watcher's
 * onTextChanged and read in the same watcher's afterTextChanged.
 */
package fr.ralrofen.lorvalin.ui.parametres;

import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseFragment;
import app.model.User;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.ihm.compte.SocialNetwork;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.ArrayList;
import java.util.List;

public class SocialLinksFragment extends BaseFragment {

    private EditText fb, insta, twitter, youtube, web;
    private TextView validate;
    private ImageView iv_fb, iv_twitter, iv_web, iv_inst, iv_youtube;

    /**
     * Holds fb, insta, twitter, web and youtube in that order; it is used only to attach watchers
     * and mark already filled fields after the initial fill.
     */
    private List<EditText> editTexts;

    /**
     * Set by the matching watcher's onTextChanged and read in its afterTextChanged; when true, the
     * "@" prefix is not re-added, so removing it or appending after it does not trigger an insert.
     */
    private Boolean keyDelFb = false;
    private Boolean keyDelInsta = false;
    private Boolean keyDelTwitter = false;

    /**
     * Switches both the enabled state and the background, so the button's look tracks whether it
     * can be pressed.
     */
    private void SetValidButtonEnable(boolean isEnabled) {
        validate.setEnabled(isEnabled);
        if (isEnabled)
            validate.setBackgroundResource(R.drawable.light_shadow_button_red);
        else
            validate.setBackgroundResource(R.drawable.light_shadow_button_red_disabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_social_link_view_pager, container, false);

        // ADJUST_PAN pans the window to keep the focused field visible above the keyboard instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
        validate = ((TextView) view.findViewById(R.id.validate));
        fb = (EditText) view.findViewById(R.id.fb_et_);
        insta = (EditText) view.findViewById(R.id.insta_et_);
        twitter = (EditText) view.findViewById(R.id.twit_et_);
        youtube = (EditText) view.findViewById(R.id.youtube_et_);
        web = (EditText) view.findViewById(R.id.web_et_);

        iv_fb = view.findViewById(R.id.iv_fb);
        iv_twitter = view.findViewById(R.id.iv_twitter);
        iv_web = view.findViewById(R.id.iv_web);
        iv_inst = view.findViewById(R.id.iv_inst);
        iv_youtube = view.findViewById(R.id.iv_youtube);

        // Colour matrix that inverts RGB as 255 minus each channel and leaves alpha unchanged; for
        // example a red channel of 200 becomes 55.
        float colorTransform[] = {-1, 0, 0, 0, 255, //R
                0, -1, 0, 0, 255, //G
                0, 0, -1, 0, 255, //B
                0, 0, 0, 1, 0}; //A
        editTexts = new ArrayList<>();
        editTexts.add(fb);
        editTexts.add(insta);
        editTexts.add(twitter);
        editTexts.add(web);
        editTexts.add(youtube);

        view.findViewById(R.id.back).setOnClickListener(v -> backPressed(v));

        iv_inst.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
        iv_fb.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
        iv_twitter.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
        iv_web.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
        iv_youtube.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));

        validate.setOnClickListener(v -> validatePressed(v));

        // Runs before the watchers are attached, so the programmatic setText calls neither insert
        // "@" nor enable the validate button.
        fillFieldsPresent(SessionManager.Companion.getConnectedUser());

        for(EditText et : editTexts) {
            setTexchangeListener(et);
            // Fields that already hold a value after the fill get the pencil background.
            if (!et.getEditableText().toString().isEmpty()) {
                et.setBackgroundResource(R.drawable.ic_pencil_red);
            }
        }

        return view;
    }

    /**
     * Null or empty links leave their field untouched; the three handle fields get an "@" prefix,
     * while YouTube and web are shown as stored.
     */
    private void fillFieldsPresent(User user) {
        if (user.getUrlFacebook() != null && !user.getUrlFacebook().isEmpty()) {
            fb.setText("@" + deconstructUrlIfNeeded(SocialNetwork.FACEBOOK, user.getUrlFacebook()));
        }
        if (user.getUrlInstagram() != null && !user.getUrlInstagram().isEmpty()) {
            insta.setText("@" + deconstructUrlIfNeeded(SocialNetwork.INSTAGRAM, user.getUrlInstagram()));
        }
        if (user.getUrlTwitter() != null && !user.getUrlTwitter().isEmpty()) {
            twitter.setText("@" + deconstructUrlIfNeeded(SocialNetwork.TWITTER, user.getUrlTwitter()));
        }
        if (user.getUrlYoutube() != null && !user.getUrlYoutube().isEmpty()) {
            youtube.setText(user.getUrlYoutube());
        }
        if (user.getUrlWeb() != null && !user.getUrlWeb().isEmpty()) {
            web.setText(user.getUrlWeb());
        }
    }

    private String deconstructUrlIfNeeded(SocialNetwork network, String url) {

        String ret = url;

        switch (network) {
            case FACEBOOK:
                if (ret.startsWith("https://www.facebook.com/")) {
                    ret = ret.substring(ret.lastIndexOf("/") + 1);
                }
                break;
            case TWITTER:
                if (ret.startsWith("https://www.twitter.com/")) {
                    ret = ret.substring(ret.lastIndexOf("/") + 1);
                }
                break;
            case INSTAGRAM:
                if (ret.startsWith("https://www.instagram.com/")) {
                    ret = ret.substring(ret.lastIndexOf("/") + 1);
                }
                break;
            default:
                break;
        }
        return ret;
    }

    private void backPressed(View v) {
        popFragment();
    }

    private void validatePressed(View v) {
        // The username comes from the session, not from any field on this screen.
        String username = SessionManager.Companion.getConnectedUser().getUsername();
        String urlFacebook = constructUrlIfNeeded(fb.getEditableText().toString(), SocialNetwork.FACEBOOK);
        String urlInstagram = constructUrlIfNeeded(insta.getEditableText().toString(), SocialNetwork.INSTAGRAM);
        String urlWeb = constructUrlIfNeeded(web.getEditableText().toString(), SocialNetwork.WEB);
        String urlYoutube = constructUrlIfNeeded(youtube.getEditableText().toString(), SocialNetwork.YOUTUBE);
        String urlTwitter =constructUrlIfNeeded( twitter.getEditableText().toString(), SocialNetwork.TWITTER);


        LoadingCallback callback = new LoadingCallback(getActivity(),false) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                // Only a success carrying a non-null value closes the screen; otherwise the user
                // stays on it with their edits.
                if (value.getValue() != null) {
                    popFragment();
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                // The failure is turned into a message by FailureMessageMapper and shown by the
                // shared error helper.
                Result.showErrorFromShared(FailureMessageMapper.message(failure), getContext(), null);
            }
        };
        // A cleared field reaches the repository as an empty string, because constructUrlIfNeeded
        // returns "" for both "" and "@".
        UserRepository.Companion.instance().updateUser(username, null, null, null,
                urlFacebook, urlInstagram, urlTwitter, urlYoutube, urlWeb, ResultCallback.Companion.call(callback));
    }

    private String constructUrlIfNeeded(String text, SocialNetwork network) {
        String ret = text;
        if (ret.startsWith("@")) {
            ret = ret.substring(1);
        }
        if(!ret.isEmpty()) {
            switch (network) {
                case FACEBOOK:
                    if (!ret.startsWith("https://www.facebook.com/"))
                        ret = "https://www.facebook.com/" + ret;
                    break;
                case TWITTER:
                    if (!ret.startsWith("https://www.twitter.com/"))
                        ret = "https://www.twitter.com/" + ret;
                    break;
                case INSTAGRAM:
                    if(!ret.startsWith("https://www.instagram.com/"))
                        ret = "https://www.instagram.com/" + ret;
                    break;
                case WEB:
                case YOUTUBE:
                    if (!ret.startsWith("http://") && !ret.startsWith("https://")) {
                        if (ret.startsWith("www."))
                            ret = "https://" + ret;
                        else
                            ret = "http://www." + ret;
                    }
                break;
            }
        }
        return ret;
    }

    /**
     * Picks a watcher by the field's view id; an EditText whose id matches none of the cases gets
     * no watcher.
     */
    private void setTexchangeListener(EditText editText) {
        switch (editText.getId()) {
            case R.id.fb_et_:
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // start >= count is true for any deletion (count 0) and for typing at or
                        // after the first character. For example, typing one character at position
                        // 3 of "@ab" gives 3 >= 1. It is false when the inserted text begins at 0,
                        // such as the first keystroke in an empty field or a paste at 0.
                        keyDelFb = start >= count;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Inserting "@" re-enters this watcher with start 0 and count 1, which
                        // clears the flag. The text then starts with "@", so no second insert
                        // happens.
                        if (!s.toString().startsWith("@") && !keyDelFb)
                            s.insert(0, "@");
                        SetValidButtonEnable(true);

                    }
                });
                break;
            case R.id.insta_et_:
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        keyDelInsta = start >= count;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!s.toString().startsWith("@") && !keyDelInsta)
                            s.insert(0, "@");
                        SetValidButtonEnable(true);

                    }
                });
                break;
            case R.id.twit_et_:
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        keyDelTwitter = start >= count;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!s.toString().startsWith("@") && !keyDelTwitter)
                            s.insert(0, "@");
                        SetValidButtonEnable(true);

                    }
                });
                break;
            // Web and YouTube fields share one watcher that adds no prefix and only enables the
            // validate button.
            case R.id.web_et_:
            case R.id.youtube_et_:
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        SetValidButtonEnable(true);

                    }
                });
                break;

        }
    }
}
