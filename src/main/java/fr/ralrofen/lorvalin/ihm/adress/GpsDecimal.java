/*
 * Lets the user type a latitude and longitude in decimal degrees and hands them to an
 * AdresseRvCallback as a Place, rounded to five decimals. The delegate is set through newInstance.
 * The validate button parses both fields, pops this screen and then calls the delegate's
 * onItemClicked. A text watcher only recolours the button once both fields hold text.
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

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GpsDecimal extends P4NFragment {

    EditText latitudeEdit;
    EditText longitudeEdit;
    AdresseRvCallback delegate;

    /**
     * Rounds each coordinate to at most five decimals by formatting it and parsing it back. The
     * separator is forced to '.' because Double.valueOf rejects the German comma. For example,
     * 48.8566123 formats as "48.85661". Trailing zeros are dropped, so 45.0 formats as "45",
     * parses back to 45.0, and the address reads "GPS :45.0, 2.35".
     */
    private Place makePlace(Double latitude, Double longitude){


        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.GERMAN);
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat( "#.#####" , otherSymbols );


        Place place = new Place();
        place.latitude = Double.valueOf(decimalFormat.format(latitude));
        place.longitude = Double.valueOf(decimalFormat.format(longitude));
        place.formatted_address = "GPS :" + place.latitude + ", " + place.longitude;
        return place;

    }


    /**
     * Stores the delegate that validate will call; with a null delegate, validation only closes
     * the screen.
     */
    public static GpsDecimal newInstance(final AdresseRvCallback delegate) {

        GpsDecimal f = new GpsDecimal();
        f.delegate = delegate;



        return f;
    }

    private void validate() {


        double latitude = verifyDoubleString(latitudeEdit.getText().toString());
        double longitude = verifyDoubleString(longitudeEdit.getText().toString());
        // A field that fails to parse has already shown the error message, and the screen stays
        // open.
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) return;

        this.popFragment();
        if(delegate != null) delegate.onItemClicked(makePlace(latitude, longitude));
    }

    /**
     * Parse failures, empty text included, become NaN so that validate can test both fields with
     * one check.
     */
    private double verifyDoubleString(String value){
        try{
            return Double.parseDouble(value);

        } catch (NumberFormatException e) {
            DisplayMessage.showMessage(getActivity(), R.string.gps_view_error_coordinate);
            return Double.NaN;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_gps_decimal, container, false);

        initView(v);

        latitudeEdit = v.findViewById(R.id.edit_latitude);
        longitudeEdit = v.findViewById(R.id.edit_longitude);

        // Numeric keyboard that accepts a decimal point and a minus sign, which southern and
        // western coordinates need.
        latitudeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        longitudeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);



        v.findViewById(R.id.login_valider).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 validate();
             }
         });




        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The green background only signals that both fields are filled. The button calls
                // validate whatever its colour, and the colour is not reset if a field is emptied
                // again.
                if(!latitudeEdit.getText().toString().equals("") && !longitudeEdit.getText().toString().equals(""))
                    v.findViewById(R.id.login_valider).setBackgroundResource(R.drawable.gradients_green_button);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };

        longitudeEdit.addTextChangedListener(textWatcher);
        latitudeEdit.addTextChangedListener(textWatcher);


        return v;
    }







}
