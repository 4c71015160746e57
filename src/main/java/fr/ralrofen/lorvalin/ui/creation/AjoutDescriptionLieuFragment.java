/*
 * Lets the user write a place's description in six languages, one at a time, through a language
 * spinner over a single text field. The spinner's index 0 to 5 maps to French, English, Spanish,
 * German, Italian and Dutch in initSpinner, DisplaySelectedDescription, setCurrentDescription and
 * setSpinnerFromLangue, so these four must keep the same order. Switching language first writes
 * the field's text into the previous language on the shared lieu, then loads the new one. The
 * validate button turns active once the text is longer than five characters, and validating stores
 * the text and asks PlaceService to check step 5 before moving to the services screen.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

public class AjoutDescriptionLieuFragment extends AjoutFragment {
    /**
     * Index of the language whose text the field currently holds; it decides where the text is
     * stored when the user switches language or validates.
     */
    private int currentSelectedItemPosition;
    private String currentIso;
    private Spinner spinner;
    private EditText editText;
    private TextView input;
    private TextView limit;
    private BFAsynkTask task;
    private String description;

    /**
     * The place must be given here before the view is built, since onCreateView reads and writes
     * its descriptions and the base class reads its identifier for the title.
     */
    public static AjoutDescriptionLieuFragment newInstance(Lieu lieu) {
        AjoutDescriptionLieuFragment fragment = new AjoutDescriptionLieuFragment();
        fragment.lieu = lieu;
        return fragment;
    }

    /**
     * Receives the answer from the control step's popup: true goes on to the services screen just
     * as success does, false asks the user whether to quit the creation.
     */
    private void processControlPopupResponse(Boolean ret){
        if (ret){
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, LieuServicesFragment.newInstance(lieu)));
        }else{
            DisplayMessage.launchPopupQuit(this);
        }
    }

    private void validerAction(){
        // Saves the field into the current language first, so the check and the next screen see
        // the text just typed.
        setCurrentDescription(currentSelectedItemPosition);
        PlaceService.controlStep(this.getActivity(), lieu, 5, () -> {

            loadFragment(new FragmentTransition(FragmentTransition.MODALE, LieuServicesFragment.newInstance(lieu)));

        }, this::processControlPopupResponse);
    }

    /**
     * Clears the field, then fills it with the description for the given index; an index outside 0
     * to 5 leaves it empty.
     */
    public void DisplaySelectedDescription(int position){
        editText.setText("");
        switch (position) {
            case 0:
                editText.setText(lieu.getDescription_fr());
                break;
            case 1:
                editText.setText(lieu.getDescription_en());
                break;
            case 2:
                editText.setText(lieu.getDescription_es());
                break;
            case 3:
                editText.setText(lieu.getDescription_de());
                break;
            case 4:
                editText.setText(lieu.getDescription_it());
                break;
            case 5:
                editText.setText(lieu.getDescription_nl());
                break;
        }
    }


    public void initSpinner(){
        List<String> langueArray = new ArrayList<>();
        langueArray.add(getMCActivity().getResources().getString(R.string.lang_fr));
        langueArray.add(getMCActivity().getResources().getString(R.string.lang_en));
        langueArray.add(getMCActivity().getResources().getString(R.string.lang_es));
        langueArray.add(getMCActivity().getResources().getString(R.string.lang_de));
        langueArray.add(getMCActivity().getResources().getString(R.string.lang_it));
        langueArray.add(getMCActivity().getResources().getString(R.string.lang_nl));

        ArrayAdapter<String> typeArrayAdapter = new ArrayAdapter<>(this.getContext(), R.layout.spinner_item, langueArray);
        typeArrayAdapter.setDropDownViewResource(R.layout.dropdown_spinner);

        spinner.setAdapter(typeArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Comparing against the stored index skips selections that don't change language,
                // such as the one made by setSpinnerFromLangue after it already stored the index.
                // Example: from French (0) the user picks English (1): the text is saved to the
                // French description, the English one is shown, and the index becomes 1.
                if (spinner.getSelectedItemPosition() != currentSelectedItemPosition) {
                    setCurrentDescription(currentSelectedItemPosition);
                    DisplaySelectedDescription(spinner.getSelectedItemPosition());
                    currentSelectedItemPosition = position;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                Log.d("HERE", "nothing selected");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ajout_description_lieu, container, false);

        currentIso = I18nManager.getQuery().getLangueByImportance(1);

        spinner = v.findViewById(R.id.spinner_language);
        editText = v.findViewById(R.id.editText);
        input = v.findViewById(R.id.nb_typed);
        limit = v.findViewById(R.id.limit);

        setTextViewTypeface(v, R.id.tv_language_ajout_lieu_description, lorvalinApp.getMedium(getMCActivity()));
        setTextViewTypeface(v, R.id.login_titre, lorvalinApp.getMedium(getMCActivity()));
        setTextViewTypeface(v, R.id.title_ajout_description, lorvalinApp.getBlack(getMCActivity()));

        // initView also sets the title from the place, so lieu must already be set here.
        initView(v);
        initSpinner();

        setSpinnerFromLangue(currentIso);

        // The initial text is loaded before the watcher below is attached, so the button state has
        // to be set here once; otherwise a description already longer than five characters would
        // still show a disabled button.
        if (editText.getText().toString().length() > 5){
            P4NFragment.setImageBackgroundDrawable(this.getContext(),  v.findViewById(R.id.login_valider), R.drawable.gradients_green_button);
            v.findViewById(R.id.login_valider).setOnClickListener(view -> {
                validerAction();
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Runs on every edit and also when a spinner change reloads the field, so the
                // button follows whichever text is shown.
                if (s.toString().length()>5) {
                    P4NFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.login_valider), R.drawable.gradients_green_button);
                    v.findViewById(R.id.login_valider).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            validerAction();
                        }
                    });
                }else {
                    P4NFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.login_valider), R.drawable.gradients_lightlightgray_button);
                    // Replaces the validate listener with one that does nothing, which is how the
                    // button is disabled.
                    v.findViewById(R.id.login_valider).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }

            public void  beforeTextChanged(CharSequence s, int start, int count, int after){
            }

            public void  onTextChanged(CharSequence s, int start, int before, int count){
            }
        });
        return v;
    }


    /**
     * Writes the field's current text into the description for the given index; indices outside 0
     * to 5 store nothing.
     */
    public void setCurrentDescription(int pos){
        description = editText.getText().toString();
        switch (pos){
            case 0 : lieu.setDescription_fr(description); break;
            case 1 : lieu.setDescription_en(description); break;
            case 2 : lieu.setDescription_es(description); break;
            case 3 : lieu.setDescription_de(description); break;
            case 4 : lieu.setDescription_it(description); break;
            case 5 : lieu.setDescription_nl(description); break;
        }
    }
    public void setSpinnerFromLangue(String langue){
        description = editText.getText().toString();
        // Unknown language codes fall back to index 0, French.
        int spinnerId = 0;
        switch (langue) {
            case "fr":
                spinnerId = 0;
                break;
            case "en":
                spinnerId = 1;
                break;
            case "es":
                spinnerId = 2;
                break;
            case "de":
                spinnerId = 3;
                break;
            case "it":
                spinnerId = 4;
                break;
            case "nl":
                spinnerId = 5;
                break;
        }
        // The index is stored before setSelection so the listener finds no change and doesn't save
        // the field over an existing description; the text is then shown directly.
        currentSelectedItemPosition = spinnerId;
        spinner.setSelection(spinnerId);
        DisplaySelectedDescription(spinnerId);
    }
}
