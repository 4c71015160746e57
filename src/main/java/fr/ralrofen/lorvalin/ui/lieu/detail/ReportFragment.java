/*
 * Lets a user report an error on a place by choosing one error type among five checkboxes and
 * writing an explanation. The Send control is enabled and turned orange only when a box is checked
 * and the text is non-empty, and grayed out otherwise. send() builds the type string and calls
 * PlaceRepository.alertPlace. On success it shows a message and pops the fragment. The place is
 * passed directly by newInstance and also stored as JSON in the arguments, so it can be rebuilt
 * when the field is null.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseFragment;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends BaseFragment {
    private Lieu lieu;

    private TextView valider;
    private ImageView back;
    private CheckBox cbErreurDescription;
    private CheckBox cbErreurDoublons;
    private CheckBox cbErreurTitre;
    private CheckBox cbErreurInexistant;
    private CheckBox cbAutres;
    /**
     * Built on every send but only logged; the request uses separate arguments.
     */
    private JSONObject obj;
    private EditText edExplications;
    private TextView errorDesc;


    public static void onErrorTypeChecked(ReportFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.onErrorTypeChecked(button, isChecked);
    }

    /**
     * True when any of the five boxes is checked, including cbAutres.
     */
    private boolean isAtLeastOneBoxChecked() {
        return cbAutres.isChecked() || cbErreurInexistant.isChecked() || cbErreurDoublons.isChecked() || cbErreurTitre.isChecked() || cbErreurDescription.isChecked();
    }

    public static void onBackClick(ReportFragment fragment, View view) {
        fragment.onBackClick(view);
    }

    private void onBackClick(View view) {
        this.getMCActivity().onBackPressed();
    }


    /**
     * Checking a box clears all the others and re-checks it, so at most one type stays selected.
     * Clearing a box that was checked fires this listener with false for it, which runs
     * checkForButton.
     */
    private void onErrorTypeChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            uncheckAll();
            button.setChecked(true);
            // Checking a box enables Send only if an explanation is already written.
            if (!edExplications.getEditableText().toString().equals("")) {
                setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.send), R.drawable.btn_orange);
                getView().findViewById(R.id.send).setEnabled(true);
            }
        } else {
            // Unchecking can only disable Send, never enable it.
            checkForButton();
        }
    }

    public static void onSendClick(ReportFragment fragment, View view) {
        fragment.onSendClick(view);
    }

    private void onSendClick(View view) {
        this.send();
    }

    /**
     * Keeps the place in a field and also writes its JSON into the arguments for onCreateView.
     */
    public static ReportFragment newInstance(Lieu itemClicked){
        ReportFragment f = new ReportFragment();
        f.lieu = itemClicked;
        Bundle args = new Bundle();
        args.putString("lieu", itemClicked.toJSONObject().toString());
        f.setArguments(args);
        return f;
    }

    private void uncheckAll() {
        cbAutres.setChecked(false);
        cbErreurDescription.setChecked(false);
        cbErreurDoublons.setChecked(false);
        cbErreurTitre.setChecked(false);
        cbErreurInexistant.setChecked(false);
    }

    /**
     * Disables Send and grays it only when no box is checked; otherwise it leaves the state as it
     * is.
     */
    public void checkForButton() {
        if (!cbAutres.isChecked() && !cbErreurInexistant.isChecked() && !cbErreurDescription.isChecked() && !cbErreurTitre.isChecked() && !cbErreurDoublons.isChecked()) {
            valider.setEnabled(false);
            setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.send), R.drawable.btn_gray_light);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_item, container, false);
        // After recreation, lieu is rebuilt from the JSON argument. A parse failure leaves it
        // null.
        if (lieu == null) {
            try {
                lieu = new Lieu(new JSONObject(requireArguments().getString("lieu")));
            } catch (JSONException e) {
                // the arguments hold the JSON that newInstance wrote
            }
        }
        cbErreurDescription = view.findViewById(R.id.cb_erreur_desc);
        cbErreurDoublons = view.findViewById(R.id.cb_erreur_double);
        cbErreurInexistant = view.findViewById(R.id.cb_erreur_not_exist);
        cbErreurTitre = view.findViewById(R.id.cb_erreur_title);
        cbAutres = view.findViewById(R.id.cb_autres);
        back = view.findViewById(R.id.back);
        edExplications = view.findViewById(R.id.ed_explications);
        valider = view.findViewById(R.id.send);
        errorDesc = view.findViewById(R.id.error_text);
        valider.setEnabled(false);

        back.setOnClickListener(new ReportClickListener(this, 0));

        // One listener is shared by all five boxes and forwards the changed button to
        // onErrorTypeChecked.
        CompoundButton.OnCheckedChangeListener cbListener = (button, isChecked) -> onErrorTypeChecked(this, button, isChecked);

        edExplications.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) {
                checkForButton();
                if (!s.toString().equals("") && isAtLeastOneBoxChecked()) {
                    setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.send), R.drawable.btn_orange);
                    getView().findViewById(R.id.send).setEnabled(true);
                } else {
                    valider.setEnabled(false);
                    setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.send), R.drawable.btn_gray_light);
                }

            }
        });
        cbAutres.setOnCheckedChangeListener(cbListener);
        cbErreurInexistant.setOnCheckedChangeListener(cbListener);
        cbErreurTitre.setOnCheckedChangeListener(cbListener);
        cbErreurDoublons.setOnCheckedChangeListener(cbListener);
        cbErreurDescription.setOnCheckedChangeListener(cbListener);

        valider.setOnClickListener(new ReportClickListener(this, 1));

        return view;
    }



    /**
     * Type codes are appended in a fixed order (DOUBLE, TITRE, DESC, NOTEXIST), joined by commas.
     * With only the title box checked, type is "TITRE". cbAutres adds no code, so type stays "".
     */
    public void send() {
        String type = "";
        errorDesc.setVisibility(View.GONE);
        obj = new JSONObject();
        boolean first = true;
        try {
            obj.put("id", lieu.getIdentifier());
            // The uuid key carries the connected user's username.
            obj.put("uuid", SessionManager.Companion.getConnectedUser().getUsername());
            if (cbErreurTitre.isChecked() || cbErreurDescription.isChecked() || cbErreurInexistant.isChecked() || cbErreurDoublons.isChecked()) {
                if (cbErreurDoublons.isChecked()) {
                    type += "DOUBLE";
                    first = false;
                }
                if (cbErreurTitre.isChecked()) {
                    if (!first) {
                        type += ",";
                    }
                    type += "TITRE";
                    first = false;
                }
                if (cbErreurDescription.isChecked()) {
                    if (!first) {
                        type += ",";
                    }
                    type += "DESC";
                    first = false;
                }
                if (cbErreurInexistant.isChecked()) {
                    if (!first) {
                        type += ",";
                    }
                    type  += "NOTEXIST";
                }
                obj.put("type", type);
            }
            if (edExplications.getEditableText().toString().length() > 0) {
                obj.put("description", edExplications.getEditableText().toString());
            }
            Logger2.d("JSON", obj.toString());
        } catch (JSONException e) {
            Logger2.d("JSON", e.getMessage());
        }

        // The request is sent only with a non-empty explanation; otherwise the error text is shown
        // and nothing is sent.
        if (!edExplications.getEditableText().toString().equals("")) {
            LoadingCallback callback = new LoadingCallback(getActivity(), true) {
                @Override
                public void onCompletion(ApiResult.Success result) {
                    // A success with a null value shows nothing and keeps the fragment open.
                    if (result.getValue() != null) {
                        InfoDialogs.showMessage(ReportFragment.this.getContext(), R.string.ERR_0027);
                        popFragment();
                    }
                }

                @Override
                public void onFailure(ApiResult.Failure result) {
                    // Failures are turned into a readable message and shown.
                    Result.showErrorFromShared(FailureMessageMapper.message(result), ReportFragment.this.getContext(), null);
                }
            };
            String username = SessionManager.Companion.getConnectedUser().getUsername();
            String description = edExplications.getEditableText().toString();
            // Sends the place id, username, computed type (possibly "") and explanation, with the
            // loading callback wrapped for the repository.
            PlaceRepository.Companion.instance().alertPlace(lieu.getIdentifier(), username, type, description, ResultCallback.Companion.call(callback));

        } else {
            errorDesc.setVisibility(View.VISIBLE);
        }
    }
}
