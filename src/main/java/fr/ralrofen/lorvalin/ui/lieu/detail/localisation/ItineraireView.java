/*
 * A compound view that inflates its own layout to show a route's distance and travel time in two
 * text views. ItineraireTask fills them through setDistance and setTemp once a route is found.
 * setDistance passes the text through DistanceConverter. setTemp shortens "heures" to "h" and
 * "minutes" to "min", so "2 heures 10 minutes" shows as "2 h 10 min".
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.localisation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoria.toolkit.tools.DistanceConverter;

import fr.ralrofen.lorvalin.R;

/**
 * Représentation d'un itinéraire dans une LinearLayout.
 * 
 */
public class ItineraireView extends LinearLayout{

    public ItineraireView(Context context) {
        super(context);
        loadView();
    }

    public ItineraireView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    public ItineraireView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadView();
    }

    /**
     * All three constructors end here. With attachToRoot set to true, inflate adds the layout's
     * children to this view and returns this view itself. The empty listener below is therefore
     * set on this view and is replaced by any later setOnClickListener call.
     */
    private void loadView(){
        // Chargement de la vue XML
        LinearLayout layoutItem = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.view_itineraire, this, true);
                
        // Définir les évènements
        layoutItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
            }
        });
        
        // Dessiner la vue
        this.requestLayout();
    }
    
    /**
     * Définir la distance "Texte" de l'itinéraire
     * @param distance 
     */
    public void setDistance(String distance){
        ((TextView) findViewById(R.id.itineraire_distance)).setText(DistanceConverter.textFromKmText(getContext(), distance));
    }
    
    /**
     * Définir le temps "Texte" de l'itinéraire
     * @param temps 
     */
    public void setTemp(String temps){
        ((TextView)findViewById(R.id.itineraire_temps)).setText(temps.replace("heures", "h").replace("minutes", "min"));
    }
    
}
