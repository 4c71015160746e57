/*
 * Collects the service details of a Lieu (parking price, service price, opening hours, number of
 * places, height limit, terminal type) and submits the place. onCreateView binds the views, fills
 * the picker value lists and wires listener objects from this package, which call back through the
 * static handle* methods. setCustomInput then hides fields according to the place type and, for an
 * existing place, prefills them. A shared TextWatcher reruns isAllComplete after each edit to
 * enable or disable the validate button. validerAction copies the form into lieu and hands it to
 * PlaceService.controlStep, whose callbacks lead to addLieu or to the quit popup.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import base.BaseFragment;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPlaceMapper;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;


import java.util.ArrayList;
import java.util.List;

public class LieuServicesFragment extends BaseFragment implements View.OnClickListener {

    private EditText edPrixStationnement;
    private CheckBox allYearCb;
    private CheckBox freeParkingCb;
    private CheckBox freeServicesCb;
    private EditText edPrixServices;
    private EditText edHoraires;
    private List<ToggleButton> toggleButtons;
    private List<String> nbPlaceList;
    private List<Double> hauteurList;
    private TextView nbPlaceEd;
    private TextView hauteurEd;
    private TextView freeServiceText;
    private TextView tvBornes;
    /**
     * Starts at 1. It is replaced by the number picker or by prefilling, and written to lieu only
     * in validerAction.
     */
    private int nbPlace = 1;
    /**
     * Holds the text of the last clicked terminal toggle; onClick compares against it to decide
     * whether a click unchecks the same button.
     */
    private CharSequence previousBorne;
    /**
     * Tag of the checked terminal toggle; validerAction recomputes it from the toggles before
     * saving.
     */
    private String borneType;
    /**
     * Height limit in metres, taken from hauteurList by the picker index; 0.0 until the user picks
     * a value or a place is prefilled.
     */
    private double hauteur = 0.0;
    /**
     * Chooses the screen opened after a successful add; the constructor sets it false.
     */
    private boolean isCreation;

    private void addLieu() {
        // The LoadingCallback is bound to the activity; its onCompletion and onFailure receive the
        // repository result once addPlace finishes.
        LoadingCallback callback = new LoadingCallback(getMCActivity(), true) {
            @Override
            public void onCompletion(ApiResult.Success success) {
                // A null value in the success result leads to no navigation at all: the fragment
                // stays on screen.
                if (success.getValue() != null) {
                    // The id assigned to the new place is copied onto lieu before lieu is handed
                    // to the next fragment, so that fragment works with the saved identifier.
                    lieu.setIdentifier(((app.model.Place) success.getValue()).getId());
                    if (isCreation) {
                        FirebaseAnalytics.getInstance(LieuServicesFragment.this.getMCActivity()).logEvent("place_added_success", null);

                        InfoDialogs.showMessage(LieuServicesFragment.this.getMCActivity(), R.string.notification_place_added_success);

                        // The back stack is reset to the root before the navigation notification
                        // asks for the modal, so the modal is not stacked on top of this form.
                        popToRootFragment();

                        GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlacePhotosFragment.newInstance(isCreation, lieu)));
                    } else {
                        popToRootFragment();
                        GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
                    }
                }
            }
            @Override
            public void onFailure(ApiResult.Failure failure) {
                // The failure is mapped to a shared message and shown using this fragment's
                // context.
                Result.showErrorFromShared(FailureMessageMapper.message(failure), LieuServicesFragment.this.getContext(), null);
            }
        };

        // lieu is converted to the shared place type, and the LoadingCallback is wrapped into the
        // repository's ResultCallback.
        PlaceRepository.Companion.instance().addPlace(LieuPlaceMapper.lieuToSharedType(lieu), ResultCallback.Companion.call(callback));
    }

    // Static entry points used by the listener classes of this package.
    public static void handlePlacesPicked(LieuServicesFragment fragment, NumberPicker picker, AlertDialog dialog, View view) {
        fragment.onPlacesPicked(picker, dialog, view);
    }

    public static void handleHorairesFocus(LieuServicesFragment fragment, View view, boolean hasFocus) {
        fragment.onHorairesFocusChanged(view, hasFocus);
    }

    public static void handleControlPopupResponse(LieuServicesFragment fragment, Boolean accept) {
        fragment.processControlPopupResponse(accept);
    }

    public static void handleFreeServicesChecked(LieuServicesFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.onFreeServicesChecked(button, isChecked);
    }

    public static void handleStationnementFocus(LieuServicesFragment fragment, View view, boolean hasFocus) {
        fragment.onStationnementFocusChanged(view, hasFocus);
    }

    /**
     * Like handleNbPlacePickerCancel, this only cancels the dialog; the view argument is ignored.
     */
    public static void handleHeightPickerCancel(AlertDialog dialog, View view) {
        cancelDialog(dialog, view);
    }

    public static void handleNbPlaceClick(LieuServicesFragment fragment, View view) {
        fragment.showNbPlacePicker(view);
    }

    public static void handleAllYearChecked(LieuServicesFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.onAllYearChecked(button, isChecked);
    }

    public static void handleAddLieu(LieuServicesFragment fragment) {
        fragment.addLieu();
    }

    public static void handleFreeParkingChecked(LieuServicesFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.onFreeParkingChecked(button, isChecked);
    }

    public static void handleValiderClick(LieuServicesFragment fragment, View view) {
        fragment.onValiderClicked(view);
    }

    public static void handleServicesFocus(LieuServicesFragment fragment, View view, boolean hasFocus) {
        fragment.onServicesFocusChanged(view, hasFocus);
    }

    public static void handleNbPlacePickerCancel(AlertDialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    public static void handleHauteurClick(LieuServicesFragment fragment, View view) {
        fragment.showHeightPicker(view);
    }

    public static void handleHeightPicked(LieuServicesFragment fragment, NumberPicker picker, AlertDialog dialog, View view) {
        fragment.onHeightPicked(picker, dialog, view);
    }

    /**
     * A null view skips every check and returns true. Empty hours return false without touching
     * the button, so the button keeps its previous state. Otherwise the button is enabled and
     * styled only when both price checks pass; for example, type "C" with an empty parking price
     * disables it.
     */
    private boolean isAllComplete(final View view) {

        if (view != null) {


            if ((edHoraires.getText().toString().isEmpty())) {
                return false;
            }

            if (!stationnementCompleted() || !serviceCompleted()) {
                view.findViewById(R.id.validerbt).setEnabled(false);
                setImageBackgroundDrawable(getContext(), view.findViewById(R.id.validerbt), R.drawable.s1_button_disable);
                return false;
            } else {
                view.findViewById(R.id.validerbt).setEnabled(true);
                setImageBackgroundDrawable(getContext(), view.findViewById(R.id.validerbt), R.drawable.s1_button);
            }
        }
        return true;
    }

    private void onPlacesPicked(NumberPicker pickerPlace, AlertDialog dialog, View view) {
        // The picker value is an index into nbPlaceList, which holds "0" to "500" in order, so
        // index 12 means 12 places.
        int nbPlace = pickerPlace.getValue();
        this.nbPlace = nbPlace;
        nbPlaceEd.setText(String.valueOf(nbPlace));
        dialog.cancel();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * hasFocus is ignored, so this runs on gaining and on losing focus. If the field holds the
     * localized free label, the free-parking box is checked again.
     */
    private void onStationnementFocusChanged(View v, boolean hasFocus) {
        if (edPrixStationnement.getText().toString().equals(getString(R.string.place_free_services))) {
            freeParkingCb.setChecked(true);
        }
    }

    /**
     * Same rule as the parking field: when the text equals the free label, the free-services box
     * is re-checked whether focus is gained or lost.
     */
    private void onServicesFocusChanged(View pView, boolean pHasFocus) {
        if (edPrixServices.getText().toString().equals(getString(R.string.place_free_services))) {
            freeServicesCb.setChecked(true);
        }
    }

    /**
     * When the hours field shows the localized all-year label, the all-year box is re-checked, on
     * any focus change.
     */
    private void onHorairesFocusChanged(View pView, boolean pHasFocus) {
        if (edHoraires.getText().toString().equals(getString(R.string.place_all_year))) {
            allYearCb.setChecked(true);
        }
    }

    private void showNbPlacePicker(View v) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        // The keyboard is hidden before the picker opens so it does not cover the dialog.
        getMCActivity().hideKeyBoard();
        alertDialog.setTitle(getString(R.string.place_details_nb_emplacement));
        LayoutInflater inflater = getLayoutInflater();
        // Both pickers reuse this layout: the placeHolder view serves as the dismiss button and
        // validerPicker confirms.
        View dialogLayout = inflater.inflate(R.layout.layout_dialog_number_picker, null);
        final NumberPicker pickerPlace = dialogLayout.findViewById(R.id.picker);
        final TextView btDismiss = dialogLayout.findViewById(R.id.placeHolder);
        final TextView btValider = dialogLayout.findViewById(R.id.validerPicker);
        pickerPlace.setMinValue(0);
        // Range 0..500 matches the 501 entries of nbPlaceList. No displayed values are set, so the
        // raw indices shown equal the place counts.
        pickerPlace.setMaxValue(nbPlaceList.size()-1);

        btValider.setOnClickListener(new PickerDialogListener(this, pickerPlace, alertDialog, 1));
        btDismiss.setOnClickListener(new DialogCancelListener(alertDialog, 1));

        alertDialog.setView(dialogLayout);
        alertDialog.show();
    }

    private void onHeightPicked(NumberPicker pickerHeight, AlertDialog dialog, View view) {
        int index = pickerHeight.getValue();
        // The picker value indexes hauteurList; for example, index 3 gives 2.0 metres.
        hauteur = hauteurList.get(index);
        String textHeight = getMCActivity().getString(R.string.unit_distance);
        // The label is built from metres and the unit string through DistanceConverter, as the
        // picker entries are.
        hauteurEd.setText(DistanceConverter.Companion.getInstance().textFromMHeight(hauteur, textHeight));
        dialog.cancel();
    }

    private static void cancelDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    private void showHeightPicker(View v) {
        getMCActivity().hideKeyBoard();
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setTitle(getString(R.string.hauteur_max_vehicule));
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.layout_dialog_number_picker, null);
        final NumberPicker pickerHeight = dialogLayout.findViewById(R.id.picker);
        final TextView btDismiss = dialogLayout.findViewById(R.id.placeHolder);
        final TextView btValider = dialogLayout.findViewById(R.id.validerPicker);
        pickerHeight.setMinValue(0);
        // NumberPicker requires at least max - min + 1 displayed values. hauteurList has 24
        // entries, so the range is 0..23 and the 24-slot array below matches it exactly.
        pickerHeight.setMaxValue(hauteurList.size()-1);
        String[] displayedValues = new String[hauteurList.size()];
        int index = 0;
        for (Double item : hauteurList) {
            String textHeight = getMCActivity().getString(R.string.unit_distance);
            // Each entry is formatted like the label in onHeightPicked, so the picker shows
            // converted heights while its value stays a list index.
            displayedValues[index] = DistanceConverter.Companion.getInstance().textFromMHeight(item, textHeight);
            index++;
        }

        pickerHeight.setDisplayedValues(displayedValues);
        btValider.setOnClickListener(new PickerDialogListener(this, pickerHeight, alertDialog, 0));
        btDismiss.setOnClickListener(new DialogCancelListener(alertDialog, 0));

        alertDialog.setView(dialogLayout);
        alertDialog.show();
    }

    private void onValiderClicked(View v) {
        // getView() is checked rather than the clicked view, so the validate button is found from
        // the fragment's root view.
        if (isAllComplete(getView())) {
            validerAction();
        }
    }

    private void onAllYearChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // A single space rather than an empty string keeps edHoraires non-empty while hidden,
            // so the hours check in isAllComplete passes.
            edHoraires.setText(" ");
            edHoraires.setVisibility(View.GONE);
        } else {
            // Unchecking clears the field; that empty text fails isAllComplete until the user
            // types hours.
            edHoraires.setText("");
            edHoraires.setVisibility(View.VISIBLE);
        }
    }

    private void onFreeParkingChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // The localized free label fills the hidden field so stationnementCompleted sees a
            // non-empty price; validerAction stores "gratuit" instead while the box is checked.
            edPrixStationnement.setText(getString(R.string.place_free_services));
            edPrixStationnement.setVisibility(View.GONE);
        } else {
            edPrixStationnement.setText("");
            edPrixStationnement.setVisibility(View.VISIBLE);
        }
    }

    private void onFreeServicesChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // The free label keeps the hidden service price non-empty for serviceCompleted;
            // validerAction stores "gratuit" while the box is checked.
            edPrixServices.setText(getString(R.string.place_free_services));
            edPrixServices.setVisibility(View.GONE);
        } else {
            edPrixServices.setText("");
            edPrixServices.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lieux_services, container, false);
        edPrixStationnement = view.findViewById(R.id.prix_stat_et);
        edPrixServices = view.findViewById(R.id.prix_services_et);
        edHoraires = view.findViewById(R.id.horaire_et);
        allYearCb = view.findViewById(R.id.cb_horaire);
        freeParkingCb = view.findViewById(R.id.free_parking_cb);
        freeServicesCb = view.findViewById(R.id.free_services_cb);
        tvBornes = view.findViewById(R.id.tv_bornes);
        nbPlaceEd = view.findViewById(R.id.nb_place_et);
        hauteurEd = view.findViewById(R.id.hauteur_limite_et);
        freeServiceText = view.findViewById(R.id.free_service_tv);
        nbPlaceList = new ArrayList<>();

        // 501 entries, "0" to "500", so each index equals its own value.
        for (int i = 0; i <= 500; i++) {
            nbPlaceList.add(String.valueOf(i));
        }
        hauteurList = new ArrayList<>();
        // 24 heights: 0.0, then 1.8 to 4.0 metres in steps of 0.1. Index 0 holds the same 0.0 as
        // the default hauteur.
        hauteurList.add(0.0);
        hauteurList.add(1.8);
        hauteurList.add(1.9);
        hauteurList.add(2.0);
        hauteurList.add(2.1);
        hauteurList.add(2.2);
        hauteurList.add(2.3);
        hauteurList.add(2.4);
        hauteurList.add(2.5);
        hauteurList.add(2.6);
        hauteurList.add(2.7);
        hauteurList.add(2.8);
        hauteurList.add(2.9);
        hauteurList.add(3.0);
        hauteurList.add(3.1);
        hauteurList.add(3.2);
        hauteurList.add(3.3);
        hauteurList.add(3.4);
        hauteurList.add(3.5);
        hauteurList.add(3.6);
        hauteurList.add(3.7);
        hauteurList.add(3.8);
        hauteurList.add(3.9);
        hauteurList.add(4.0);

        nbPlaceEd.setOnClickListener(new FieldClickListener(this, 0));

        setTextView(view, R.id.prix_stat_tv, getString(R.string.place_add_parking_price) + "*");
        setTextView(view, R.id.prix_services_tv, getString(R.string.place_add_service_price) + "*");

        setTextView(view, R.id.horaires_tv, getString(R.string.creation_horraires_services)+"*");

        hauteurEd.setOnClickListener(new FieldClickListener(this, 1));

        initView(view);
        ViewGroup group = view.findViewById(R.id.group_borne);

        view.findViewById(R.id.validerbt).setOnClickListener(new FieldClickListener(this, 2));

        // Both loops start at index 1, so child 0 of group_borne is skipped. ToggleButton is a
        // TextView subclass, so the toggles get the medium typeface too.
        for (int i = 1 ; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
            setTextViewTypeface(group, group.getChildAt(i).getId(), lorvalinApp.getMedium(getMCActivity()));
            }
        }

        toggleButtons = new ArrayList<>();

        for (int i = 1 ; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ToggleButton) {
                ToggleButton toogle = (ToggleButton) view.findViewById(group.getChildAt(i).getId());
                // The fragment itself handles toggle clicks through onClick, which keeps at most
                // one terminal toggle checked.
                toogle.setOnClickListener(this);
                toggleButtons.add(toogle);
            }
        }

        allYearCb.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        freeParkingCb.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        freeServicesCb.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));

        edPrixStationnement.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        edPrixServices.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        edHoraires.setOnFocusChangeListener(new FocusChangeListener(this, 2));

        // Only afterTextChanged acts. It also fires for text set in code, such as by the checkbox
        // handlers.
        TextWatcher editTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAllComplete(getView());
            }
        };

        edPrixStationnement.addTextChangedListener(editTextWatcher);
        edPrixServices.addTextChangedListener(editTextWatcher);
        edHoraires.addTextChangedListener(editTextWatcher);

        // This must run after toggleButtons is filled, because it may hide the toggles or call
        // onClick on them. During onCreateView getView() is still null, so the watcher's checks
        // are skipped. The explicit isAllComplete(view) call then sets the initial button state.
        setCustomInput(view);
        isAllComplete(view);

        return view;
    }

    public static LieuServicesFragment newInstance(Lieu lieu) {
        LieuServicesFragment fragment = new LieuServicesFragment();
        // lieu is assigned directly rather than through an arguments bundle; isCreation keeps the
        // false value set by the constructor.
        fragment.lieu = lieu;

        return fragment;
    }

    private void processControlPopupResponse(Boolean accept) {
        // Auto-unboxing means a null accept throws NullPointerException. true submits the place,
        // and false opens the quit popup.
        if (accept) {
            addLieu();
        } else {
            InfoDialogs.launchPopupQuit(this);
        }
    }

    private boolean serviceCompleted() {
        String type = lieu.getType();

        // A place without services needs no service price. Types P, OR, PJ, PN and APN also pass.
        // Any other type, such as "C" with services, needs a non-empty service price.
        if (lieu.getServices().size() == 0) {
            return true;
        }

        switch (type) {
            case "P":
            case "OR":
            case "PJ":
            case "PN":
            case "APN":
                return true;
            default:

                return !(edPrixServices.getText().toString().isEmpty());
        }
    }

    private void setCustomInput(View view) {
        String type = lieu.getType();

        // Without services, the whole service-price block is hidden, matching serviceCompleted
        // returning true.
        if(lieu.getServices().size() == 0){
            freeServicesCb.setVisibility(View.GONE);
            freeServiceText.setVisibility(View.GONE);
            setVisibility(view, R.id.prix_services_tv,View.GONE);
            setVisibility(view, R.id.prix_services_et,View.GONE);
            edPrixServices.setVisibility(View.GONE);
        }

        switch (type) {
            case "C":
            case "ACC_P":
                freeParkingCb.setVisibility(View.GONE);
                setVisibility(view, R.id.free_parking_ti, View.GONE);
                break;
            case "ASS":
                setVisibility(view, R.id.nb_place_tv, View.GONE);
                setVisibility(view, R.id.nb_place_layout, View.GONE);
                freeParkingCb.setVisibility(View.GONE);
                setVisibility(view, R.id.free_parking_ti, View.GONE);
                setVisibility(view, R.id.prix_stat_tv, View.GONE);
                setVisibility(view, R.id.prix_stat_et, View.GONE);
                lieu.setPrixStationnement(lieu.getPrixStationnement());
                break;
            case "ACC_G":
                freeParkingCb.setVisibility(View.GONE);
                setVisibility(view, R.id.free_parking_ti, View.GONE);
                setVisibility(view, R.id.prix_stat_tv, View.GONE);
                setVisibility(view, R.id.prix_stat_et, View.GONE);
                // ACC_G hides the parking price and stores "gratuit" directly.
                // stationnementCompleted skips this type, and validerAction leaves the value
                // untouched.
                lieu.setPrixStationnement("gratuit");
                break;
            case "P":
            case "OR":
            case "PJ":
            case "PN":
            case "APN":
                // These types also skip the service-price check in serviceCompleted, and their
                // terminal toggles and label are hidden.
                hideTogglebutton();
                break;
            default:
                break;
        }

        // The identifier is parsed as an int: "0" means a new place and skips prefilling, and a
        // non-numeric or null identifier throws here. Any other value prefills the form from lieu.
        if(Integer.parseInt(lieu.getIdentifier()) != 0) {


            // The stored values "gratuit" and "all_year" are mapped back to the localized labels
            // with their boxes checked; any other value is shown as plain text.
            if (lieu.getPrixStationnement().equals("gratuit")) {
                edPrixStationnement.setText(getString(R.string.place_free_services));
                edPrixStationnement.setVisibility(View.GONE);
                freeParkingCb.setChecked(true);
            } else {
                edPrixStationnement.setText(lieu.getPrixStationnement());
                edPrixStationnement.setVisibility(View.VISIBLE);
                freeParkingCb.setChecked(false);
            }

            if (lieu.getPrixService().equals("gratuit")) {
                edPrixServices.setText(getString(R.string.place_free_services));
                edPrixServices.setVisibility(View.GONE);
                freeServicesCb.setChecked(true);
            } else {
                edPrixServices.setText(lieu.getPrixService());
                edPrixServices.setVisibility(View.VISIBLE);
                freeServicesCb.setChecked(false);
            }

            if (lieu.getOuverture().equals("all_year")) {
                edHoraires.setText(getString(R.string.place_all_year));
                edHoraires.setVisibility(View.GONE);
                allYearCb.setChecked(true);
            } else {
                edHoraires.setText(lieu.getOuverture());
                edHoraires.setVisibility(View.VISIBLE);
                allYearCb.setChecked(false);
            }

            hauteur = lieu.getHauteurLimit();
            String textHeight = getMCActivity().getString(R.string.unit_distance);
            hauteurEd.setText(DistanceConverter.Companion.getInstance().textFromMHeight(lieu.getHauteurLimit(), textHeight));
            nbPlace = lieu.getNbPlace();
            nbPlaceEd.setText(String.valueOf(lieu.getNbPlace()));

            // The toggle whose tag equals lieu's terminal is passed to onClick, which checks and
            // colours it as a user click would. A null terminal matches no toggle.
            for(ToggleButton toggle : toggleButtons){
                if(toggle.getTag().equals(lieu.getBorne())){
                    onClick(toggle);
                    borneType = toggle.getTag().toString();
                }
            }
        }
    }

    private boolean stationnementCompleted() {
        String type = lieu.getType();
        // ASS and ACC_G have no parking field to fill, so they always pass. Every other type needs
        // a non-empty parking price.
        switch (type) {
            case "ASS":
            case "ACC_G":
                return true;
            default:
                return !(edPrixStationnement.getText().toString().isEmpty());
        }
    }

    private void validerAction() {

        borneType = null;
        // onClick leaves at most one toggle checked, so this yields that toggle's tag, or null
        // when none is checked.
        for (ToggleButton bt : toggleButtons) {
            if (bt.isChecked()) {
                borneType = bt.getTag().toString();
            }
        }

        lieu.setNbPlace(nbPlace);

        if(!freeServicesCb.isChecked()) {
            lieu.setPrixService(edPrixServices.getText().toString());
        }
        else{
            lieu.setPrixService("gratuit");
        }

        // For these two types the parking price stays whatever setCustomInput left on lieu.
        if("ASS".equals(lieu.getType()) || "ACC_G".equals(lieu.getType())) {
            // parking price is set by the place type
        } else if(!freeParkingCb.isChecked()) {
            lieu.setPrixStationnement(edPrixStationnement.getText().toString());
        }else{
            lieu.setPrixStationnement("gratuit");
        }

        if(!allYearCb.isChecked()) {
            lieu.setOuverture(edHoraires.getText().toString());
        }else{
            lieu.setOuverture("all_year");
        }

        lieu.setBorne(borneType);
        lieu.setHauteurLimit(hauteur);

        // Step 6 of the place control. The response callback ends in processControlPopupResponse,
        // and the connection callback calls addLieu directly.
        PlaceService.controlStep(getActivity(), lieu, 6, response -> processControlPopupResponse(response), connectionAvailable -> addLieu());

    }

    public void hideTogglebutton() {
        // The toggles are only hidden, not unchecked; prefilling may still check one through
        // onClick.
        for (ToggleButton bt : toggleButtons) {
            bt.setVisibility(View.GONE);
        }
        tvBornes.setVisibility(View.GONE);
    }

    public LieuServicesFragment()
    {
        isCreation = false;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes this listener is registered only on the terminal ToggleButtons, as
        // onCreateView does.
        ToggleButton clickedButton = (ToggleButton) view;

        // The ToggleButton has already flipped its own state before this listener runs, so
        // setChecked here overrides it. Buttons are matched by text, not identity: a repeat click
        // on the same text unchecks it. A click on another button unchecks and greys all toggles,
        // then checks and colours the clicked one blue.
        if (clickedButton.getText().equals(previousBorne)) {
            clickedButton.setChecked(false);
            clickedButton.setTextColor(getResources().getColor(R.color.grey_border));
        } else {
            for (ToggleButton bt : toggleButtons) {
                bt.setChecked(false);
                bt.setTextColor(getResources().getColor(R.color.grey_border));
            }
            clickedButton.setChecked(true);
            clickedButton.setTextColor(getResources().getColor(R.color.colorBlue));
        }
        previousBorne = clickedButton.getText();
    }

}
