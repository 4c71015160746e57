/*
 * Lets the user type a place identifier, fetch that place and either open its detail or hand it
 * back as a Place. Tapping the validate button, or the keyboard's next action, looks up the place
 * by the typed identifier. A place flagged as nature-protected goes on only if the pro check
 * passes. In mode 7 the fragment returns to the root, saves the search and opens the detail
 * modally; in any other mode it pops itself and passes the Place to the callback.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.places.P4NPlaceApi;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.OneLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class PickPlaceById extends P4NFragment {
    private TextView valider;
    private EditText edit_identifier;
    private ImageView back;
    /**
     * 7 opens the place's detail; any other value returns the place through the callback.
     */
    private int mode;

    /**
     * Only the mode is written to the arguments; the callback lives only in this field, and it is
     * checked for null before use.
     */
    private AdresseRvCallback callback;

    public PickPlaceById() {}

    public static PickPlaceById newInstance(AdresseRvCallback cb, int md) {
        PickPlaceById fragment = new PickPlaceById();
        fragment.callback = cb;
        fragment.mode = md;
        Bundle args = new Bundle();
        args.putInt("mode", md);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            // The argument value overrides the field, which serves as the fallback.
            mode = getArguments().getInt("mode", mode);
        }
        View view = inflater.inflate(R.layout.fragment_search_id, container, false);
        edit_identifier = view.findViewById(R.id.edit_identifier);
        this.valider = view.findViewById(R.id.login_valider);
        back = view.findViewById(R.id.fragment_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the pop so it does not stay open over the previous
                // screen.
                getMCActivity().hideKeyBoard();
                popFragment();
            }
        });

        TextWatcher mTextEditorWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count){ }

            // Once the field holds text, the validate button turns to the green gradient; the
            // listener sets no other background when the text is emptied.
            public void afterTextChanged(Editable s) {

                if (!edit_identifier.getText().toString().equals("") && !edit_identifier.getText().toString().equals("")) {
                    view.findViewById(R.id.login_valider).setBackgroundResource(R.drawable.gradients_green_button);
                }
            }
        };

        edit_identifier.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard's next action acts as a tap on validate; false is returned in both
                // branches, so the default handling also runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    valider.performClick();
                    return false;
                }
                return false;
            }
        });

        edit_identifier.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                edit_identifier.setBackgroundResource(R.drawable.gradients_text_area_green);
            } else {
                edit_identifier.setBackgroundResource(R.drawable.gradients_text_area_green);
            }
        });

        edit_identifier.addTextChangedListener(mTextEditorWatcher);

        // rappel pour avoir le lieu en fonction de l'identifier
        valider.setOnClickListener(v -> {
            // The text is used as typed, with no trimming, and an empty string is passed on as
            // well.
            String identifier = edit_identifier.getText().toString();

            OneLieuProvider prov = OneLieuProvider.getShared(getMCActivity());

            prov.getLieuById(getMCActivity(), identifier, lieu -> {

                // check if pro
                if (lieu.isNatureProtect())
                {
                    // When isProAvailableWithPopUp returns false, the lookup ends here and nothing
                    // is picked.
                    if (!BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), null))
                        return;
                }

                Place place = new Place();
                // For identifier 123 and title "Lake" this gives "#123 (Lake)"; place_id keeps the
                // bare identifier.
                place.formatted_address = "#" + lieu.getIdentifier() +" (" + lieu.getTitle()+")";
                place.latitude = lieu.latitude;
                place.place_id = lieu.getIdentifier();
                place.longitude = lieu.longitude;
                place.source = "by_id";

                if (mode == 7) {
                    // The stack is cleared back to the root before the search is saved and the
                    // detail is loaded as a modal.
                    popToRootFragment();
                    P4NPlaceApi.saveLastSearch(getMCActivity(), place);
                    loadFragment(new NavigationRule(NavigationRule.MODALE, LieuDetailFragment.newInstance(lieu)));
                } else {
                    // This fragment is popped before the callback runs, so the callback sees the
                    // previous screen already restored.
                    popFragment();
                    if (callback != null) {
                        callback.onItemClicked(place);
                    }
                }
            });
        });
        return view;
    }
}
