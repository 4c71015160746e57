/*
 * Lets the user type latitude and longitude as two decimal numbers and hands the position to a
 * PlaceSelectionListener. Each field is parsed with Double.parseDouble. A failure shows an error
 * dialog and keeps the screen open. Otherwise the screen closes and the delegate gets a
 * PlaceResult whose coordinates are rounded to five decimals and whose label starts with GPS :.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import base.BaseFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GpsCoordinatesFragment extends BaseFragment {


    EditText latitudeEdit;
    EditText longitudeEdit;
    PlaceSelectionListener delegate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lt_ship_position, container, false);
        initView(v);
        latitudeEdit = v.findViewById(R.id.lt_ship_position_edittext_latitude);
        longitudeEdit = v.findViewById(R.id.lt_ship_position_edittext_longitude);
        latitudeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        longitudeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        v.findViewById(R.id.lt_ship_position_acceder).setOnClickListener(view -> onValidateClick(view));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once both fields hold text the validate button gets the action background;
                // clearing a field afterwards does not undo it.
                if (!latitudeEdit.getText().toString().equals("") && !longitudeEdit.getText().toString().equals("")) {
                    v.findViewById(R.id.lt_ship_position_acceder).setBackgroundResource(R.drawable.bg_action);
                }
            }
        };
        longitudeEdit.addTextChangedListener(textWatcher);
        latitudeEdit.addTextChangedListener(textWatcher);

        return v;
    }

    private void onValidateClick(View view) {
        validate();
    }

    /**
     * The first argument becomes latitude and the second becomes longitude, in the order validate
     * passes them. Formatting with a dot separator and up to five fraction digits, then parsing
     * back, rounds the value, so 2.123456 becomes 2.12346.
     */
    private PlaceResult makePlace(Double leg, Double lat) {
        PlaceResult placeResult = new PlaceResult();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMAN);
        symbols.setDecimalSeparator('.');
        DecimalFormat decFormat = new DecimalFormat("#.#####", symbols);
        placeResult.latitude = Double.valueOf(decFormat.format(leg));
        placeResult.longitude = Double.valueOf(decFormat.format(lat));
        placeResult.formatted_address = "GPS :" + placeResult.latitude + ", " + placeResult.longitude;
        return placeResult;
    }

    //region METHODS
    private void validate() {
        double latitude = 0;
        double longitude = 0;
        latitude = verifyDoubleString(latitudeEdit.getText().toString());
        // NaN marks a failed parse whose dialog has already been shown; text such as NaN that
        // parses to NaN also stops here, without a dialog.
        if (Double.isNaN(latitude)) return;
        longitude = verifyDoubleString((longitudeEdit.getText().toString()));
        if (Double.isNaN(longitude)) return;
        // The screen is closed before the delegate is called, so the listener acts from the screen
        // below.
        popFragment();
        if(delegate != null) {
            delegate.onItemClicked(makePlace(latitude, longitude));
        }
    }

    /**
     * Returns the parsed value, or NaN on failure. Double.parseDouble ignores surrounding
     * whitespace and accepts forms such as 1e2, but an empty field or a comma decimal such as 45,5
     * throws and shows the error dialog.
     */
    private double verifyDoubleString(String value) {
        double cleanValue = Double.NaN;
        try {
            cleanValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            InfoDialogs.showMessage(getActivity(), R.string.id_error_savingplace);
        }
        return cleanValue;
    }

    //endregion

    public static GpsCoordinatesFragment newInstance(PlaceSelectionListener delegate) {
        GpsCoordinatesFragment myFragment = new GpsCoordinatesFragment();
        myFragment.delegate = delegate;
        return myFragment;
    }
}
