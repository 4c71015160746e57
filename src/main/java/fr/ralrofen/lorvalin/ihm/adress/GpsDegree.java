/*
 * Lets the user enter latitude and longitude as degrees, minutes and seconds, with a hemisphere
 * picked from four toggles. valide converts them with LocalisationTools and hands the result as a
 * Place to an AdresseRvCallback. The toggle listeners keep orientLatitude and orientLongitude in
 * step with the highlighted choice, and valide reads those strings together with the six fields.
 * The delegate is set through newInstance. A shared text watcher recolours the validate button
 * once all six fields hold text.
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

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.tools.LocalisationTools;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GpsDegree extends P4NFragment {

    private EditText latitudeDegree;
    private EditText latitudeMinute;
    private EditText latitudeSecond;

    private EditText longitudeDegree;
    private EditText longitudeMinute;
    private EditText longitudeSecond;

    /**
     * Hemisphere letters passed to LocalisationTools. Latitude is "N" or "S" and longitude is "E"
     * or "W"; they start as "N" and "W" in onCreateView.
     */
    private String orientLatitude;
    private String orientLongitude;

    private TextView sud;
    private TextView nord;
    private TextView est;
    private TextView west;


    /**
     * The six coordinate fields: latitude degree, minute and second, then longitude in the same
     * order. One loop gives them all the watcher and the input type.
     */
    private List<EditText> edits;

    private AdresseRvCallback delegate;


    public static GpsDegree newInstance(final AdresseRvCallback delegate) {

        GpsDegree f = new GpsDegree();
        f.delegate = delegate;

        return f;
    }






    /**
     * A NumberFormatException from either conversion shows the error message and leaves the screen
     * open without a callback. On success the screen is popped first; with no delegate, nothing
     * else happens.
     */
    private void valide() {

        double latitude = 0;
        double longitude = 0;
        try {
             latitude = LocalisationTools.getDecimalValue(orientLatitude,latitudeDegree.getText().toString(),latitudeMinute.getText().toString(),latitudeSecond.getText().toString());
             longitude = LocalisationTools.getDecimalValue(orientLongitude,longitudeDegree.getText().toString(),longitudeMinute.getText().toString(),longitudeSecond.getText().toString());
        }
        catch (NumberFormatException e)
        {
            DisplayMessage.showMessage(getActivity(), R.string.gps_view_error_coordinate);
            return;
        }


        this.popFragment();
        if(delegate != null){

            // Uses the same five-decimal rounding as GpsDecimal, with the separator forced to '.'
            // so the formatted text parses back. For example, 2.3522219 becomes 2.35222, and the
            // address reads "GPS :" followed by both rounded values.
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.GERMAN);
            otherSymbols.setDecimalSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat( "#.#####" , otherSymbols );

            Place place = new Place();
            place.latitude = Double.parseDouble(decimalFormat.format(latitude));
            place.longitude = Double.parseDouble(decimalFormat.format(longitude));
            place.formatted_address = "GPS :" + place.latitude + ", " + place.longitude;
            delegate.onItemClicked(place);}
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_gps_degree, container, false);

        initView(v);

        latitudeDegree = v.findViewById(R.id.latitude_degree);
        latitudeSecond = v.findViewById(R.id.latitude_seconde);
        latitudeMinute = v.findViewById(R.id.latitude_minute);
        longitudeDegree =  v.findViewById(R.id.longitude_degree);
        longitudeSecond = v.findViewById(R.id.longitude_second);
        longitudeMinute = v.findViewById(R.id.longitude_minute);


        sud = v.findViewById(R.id.latitude_sud);
        nord = v.findViewById(R.id.latitude_nord);
        est = v.findViewById(R.id.longitude_est);
        west = v.findViewById(R.id.longitude_west);

        // These defaults hold until a toggle is tapped; the toggles' initial backgrounds come from
        // the layout, not from this method.
        orientLatitude = "N";
        orientLongitude = "W";


        v.findViewById(R.id.login_valider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                valide();
            }
        });

        // Each pair works as a radio choice: the tapped toggle turns green, its partner turns
        // grey, and the matching letter is stored for valide.
        sud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sud.setBackgroundResource(R.drawable.shape_gps_green);
                nord.setBackgroundResource(R.drawable.shape_gps_grey_large);
                orientLatitude = "S";
            }
        });
        nord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sud.setBackgroundResource(R.drawable.shape_gps_grey_large);
                nord.setBackgroundResource(R.drawable.shape_gps_green);
                orientLatitude = "N";
            }
        });
        est.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                est.setBackgroundResource(R.drawable.shape_gps_green);
                west.setBackgroundResource(R.drawable.shape_gps_grey_large);
                orientLongitude = "E";
            }
        });
        west.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                est.setBackgroundResource(R.drawable.shape_gps_grey_large);
                west.setBackgroundResource(R.drawable.shape_gps_green);
                orientLongitude = "W";
            }
        });


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // All six fields must be non-empty before the background turns green. The button
                // still calls valide whatever its colour, and the colour is not reset when a field
                // is cleared.
                if(!latitudeDegree.getText().toString().equals("")
                        && !latitudeSecond.getText().toString().equals("")
                        && !latitudeMinute.getText().toString().equals("")
                        && !longitudeDegree.getText().toString().equals("")
                        && !longitudeSecond.getText().toString().equals("")
                        && !longitudeMinute.getText().toString().equals("")
                )
                    v.findViewById(R.id.login_valider).setBackgroundResource(R.drawable.gradients_green_button);

            }
        };

        edits = new ArrayList<>();
        edits.add(latitudeDegree);
        edits.add(latitudeMinute);
        edits.add(latitudeSecond);
        edits.add(longitudeDegree);
        edits.add(longitudeMinute);
        edits.add(longitudeSecond);


        for(EditText editText : edits){

            editText.addTextChangedListener(textWatcher);

            // Every field takes signed decimal input, so degrees may be typed negative and any
            // part may carry decimals.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        }








        return v;
    }







}
