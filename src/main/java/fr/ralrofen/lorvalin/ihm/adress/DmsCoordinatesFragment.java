/*
 * Lets the user type a position as degrees, minutes and seconds for latitude and longitude, pick
 * the N/S and E/W hemispheres, and hand the result to a PlaceSelectionListener. The hemisphere and
 * validate buttons are wired through OrientationClickListener, whose index selects one of the
 * static invoke methods that call the private handlers here. On validate, the six fields and the
 * two orientation letters go to LocalisationTools.getDecimalValue. A parse failure shows an error
 * dialog and keeps the screen open. Success closes the screen and passes on a PlaceResult with
 * coordinates rounded to five decimals and a GPS label.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.tools.LocalisationTools;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import base.BaseFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DmsCoordinatesFragment extends BaseFragment {

    private TextView sud;
    private TextView nord;
    private TextView est;
    private TextView west;
    /**
     * Declaration order differs from the order used in edits and in the conversion calls, which
     * always pass degree, then minute, then second.
     */
    private EditText latitudeDegree, latitudeSecond, latitudeMinute;
    private EditText longitudeDegree, longitudeSecond, longitudeMinute;
    private List<EditText> edits;
    /**
     * One-letter hemisphere codes, N or S and E or W, that are passed to the conversion; both are
     * reset to N and W each time the view is created.
     */
    private String orientLatitude;
    private String orientLongitude;
    private PlaceSelectionListener delegate;

    /**
     * Static bridges that let OrientationClickListener reach the private click handlers; each one
     * just forwards the view.
     */
    public static void invokeSouthClick(DmsCoordinatesFragment fragment, View view) {
        fragment.onSouthClick(view);
    }

    public static void invokeEastClick(DmsCoordinatesFragment fragment, View view) {
        fragment.onEastClick(view);
    }

    public static void invokeWestClick(DmsCoordinatesFragment fragment, View view) {
        fragment.onWestClick(view);
    }

    public static void invokeNorthClick(DmsCoordinatesFragment fragment, View view) {
        fragment.onNorthClick(view);
    }

    public static void invokeValidateClick(DmsCoordinatesFragment fragment, View view) {
        fragment.onValidateClick(view);
    }

    private void onValidateClick(View view) {
        valide();
    }

    /**
     * Each hemisphere handler highlights its own button, greys the opposite button of the same
     * pair and stores its letter; the other axis is left as it was.
     */
    private void onSouthClick(View view) {
        sud.setBackgroundResource(R.drawable.shape_gps_green);
        nord.setBackgroundResource(R.drawable.shape_gps_grey_large);
        orientLatitude = "S";
    }

    private void onNorthClick(View view) {
        sud.setBackgroundResource(R.drawable.shape_gps_grey_large);
        nord.setBackgroundResource(R.drawable.shape_gps_green);
        orientLatitude = "N";
    }

    private void onEastClick(View view) {
        est.setBackgroundResource(R.drawable.shape_gps_green);
        west.setBackgroundResource(R.drawable.shape_gps_grey_large);
        orientLongitude = "E";
    }

    private void onWestClick(View view) {
        est.setBackgroundResource(R.drawable.shape_gps_grey_large);
        west.setBackgroundResource(R.drawable.shape_gps_green);
        orientLongitude = "W";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.lt_ship_position_dms, container, false);
        initView(v);
        latitudeDegree = v.findViewById(R.id.lt_ship_position_edittext_degrelatitude);
        latitudeSecond = v.findViewById(R.id.lt_ship_position_edittext_secondelatitude);
        latitudeMinute = v.findViewById(R.id.lt_ship_position_edittext_minutelatitude);
        longitudeDegree = v.findViewById(R.id.lt_ship_position_edittext_degrelongitude);
        longitudeSecond = v.findViewById(R.id.lt_ship_position_edittext_secondelongitude);
        longitudeMinute = v.findViewById(R.id.lt_ship_position_edittext_minutelongitude);
        sud = v.findViewById(R.id.lt_ship_position_dms_sud);
        nord = v.findViewById(R.id.lt_ship_position_dms_nord);
        est = v.findViewById(R.id.lt_ship_position_dms_est);
        west = v.findViewById(R.id.lt_ship_position_dms_ouest);
        orientLatitude = "N";
        orientLongitude = "W";
        // The index picks the handler in OrientationClickListener: 0 validates, 1 is south, 2 is
        // north, 3 is east and 4 is west.
        v.findViewById(R.id.lt_ship_position_acceder).setOnClickListener(new OrientationClickListener(this, 0));
        sud.setOnClickListener(new OrientationClickListener(this, 1));
        nord.setOnClickListener(new OrientationClickListener(this, 2));
        est.setOnClickListener(new OrientationClickListener(this, 3));
        west.setOnClickListener(new OrientationClickListener(this, 4));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The validate button only takes the action background once all six fields hold
                // some text; nothing here switches it back, and the click handler runs whatever
                // the background is.
                if (!latitudeDegree.getText().toString().equals("") &&
                        !latitudeSecond.getText().toString().equals("") &&
                        !latitudeMinute.getText().toString().equals("") &&
                        !longitudeDegree.getText().toString().equals("") &&
                        !longitudeSecond.getText().toString().equals("") &&
                        !longitudeMinute.getText().toString().equals("")) {

                    v.findViewById(R.id.lt_ship_position_acceder).setBackgroundResource(R.drawable.bg_action);

                }
            }
        };
        edits = new ArrayList<>();
        edits.add(latitudeDegree);
        edits.add(latitudeMinute);
        edits.add(latitudeSecond);
        edits.add(longitudeDegree);
        edits.add(longitudeMinute);
        edits.add(longitudeSecond);
        // All six fields share one watcher and get a signed decimal number keyboard, so a minus
        // sign and a decimal point can be typed.
        for(EditText edit : edits) {
            edit.addTextChangedListener(textWatcher);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        return v;
    }

    /**
     * The delegate is a field, not a bundle argument, so a fragment that the system recreates
     * through the no-argument constructor has no delegate, and validating then only closes the
     * screen.
     */
    public static DmsCoordinatesFragment newInstance(PlaceSelectionListener delegate) {
        DmsCoordinatesFragment myFragment = new DmsCoordinatesFragment();
        myFragment.delegate = delegate;
        return myFragment;
    }

    private void valide() {

        // The zero defaults only satisfy definite assignment; the exception path returns before
        // they are read.
        double latitude = 0;
        double longitude = 0;
        try {
            // Latitude is converted first. If either conversion throws NumberFormatException, an
            // error message is shown and the screen stays open; other exception types are not
            // caught here.
            latitude = LocalisationTools.getDecimalValue(orientLatitude, latitudeDegree.getText().toString(), latitudeMinute.getText().toString(), latitudeSecond.getText().toString());
            longitude = LocalisationTools.getDecimalValue(orientLongitude, longitudeDegree.getText().toString(), longitudeMinute.getText().toString(), longitudeSecond.getText().toString());
        }catch (NumberFormatException e) {
            InfoDialogs.showMessage(getActivity(), R.string.id_error_savingplace);
            return;
        }
        // The screen is closed before the delegate runs, so the listener acts from the screen
        // below.
        popFragment();
        if(delegate != null) {

            PlaceResult placeResult = new PlaceResult();
            // German symbols with the decimal separator forced to a dot make format produce text
            // that Double.parseDouble accepts, and the pattern has no grouping, so no thousands
            // separator appears. With at most five fraction digits, 45.1234567 formats to 45.12346
            // and 3.5 stays 3.5.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMAN);
            symbols.setDecimalSeparator('.');
            NumberFormat numberFormat = new DecimalFormat("#.#####",symbols);

            placeResult.latitude = Double.parseDouble(numberFormat.format(latitude));
            placeResult.longitude = Double.parseDouble(numberFormat.format(longitude));
            // The label uses Java's default double text, for example GPS :45.12346, -1.5.
            placeResult.formatted_address = "GPS :" + placeResult.latitude + ", " + placeResult.longitude;
            delegate.onItemClicked(placeResult);
        }
    }
}
