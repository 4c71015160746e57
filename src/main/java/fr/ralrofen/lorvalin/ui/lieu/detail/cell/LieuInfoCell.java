/*
 * Fills the place information card from mLieu in a single initView pass: it binds the views,
 * applies the medium typeface, builds a multi-line address and prints the coordinates in two
 * forms. It then shows or hides each optional row (parking price, service price, seats, opening
 * hours, height limit, borne) depending on whether the place holds a value. The shared divider is
 * hidden when the first five of those rows are all empty. The map button posts a "display_lieux"
 * notification that carries this place.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuStrings;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.LocalisationTools;
import fr.ralrofen.lorvalin.tools.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LieuInfoCell extends DetailCell {

    TextView prixService;
    TextView prixStationnement;
    TextView nbPlaces;
    TextView horaires;
    TextView gps;
    TextView adresse;
    TextView hauteur;
    TextView borne;
    TextView openMap;

    TextView contentHoraire;
    TextView contentSeat;
    TextView contentParking;
    TextView contentServices;
    TextView contentHauteur;
    TextView contentBorne;

    LinearLayout container;

    LinearLayout containerPlace;
    LinearLayout containerHoraire;
    LinearLayout containerParking;
    LinearLayout containerService;
    LinearLayout containerBorne;
    LinearLayout containerhauteur;

    @Override
    public void initView() {
        prixService  = layoutItem.findViewById(R.id.lieuCellularPrixService);
        prixStationnement  = layoutItem.findViewById(R.id.lieuCellularPrixStationnement);
        nbPlaces = layoutItem.findViewById(R.id.lieuCellularNbPlaces);
        horaires = layoutItem.findViewById(R.id.lieuCellularHoraires);
        gps = layoutItem.findViewById(R.id.lieuCellularGpsCoordinate);
        adresse = layoutItem.findViewById(R.id.lieuCellularAdress);
        hauteur = layoutItem.findViewById(R.id.lieuCellularHauteur);
        borne = layoutItem.findViewById(R.id.lieuCellularBorne);
        openMap  = layoutItem.findViewById(R.id.lieuCellularOpenGooglemaps);
        contentHoraire  = layoutItem.findViewById(R.id.lieuHorairesContent);
        contentSeat = layoutItem.findViewById(R.id.lieuSeatContent);
        contentParking  = layoutItem.findViewById(R.id.lieuParkingContent);
        contentServices  = layoutItem.findViewById(R.id.lieuServiceContent);
        contentHauteur  = layoutItem.findViewById(R.id.lieuHauteurContent);
        contentBorne  = layoutItem.findViewById(R.id.lieuBorneContent);
        container = layoutItem.findViewById(R.id.lieuCellularContainer);

        containerPlace = layoutItem.findViewById(R.id.lieuContainerPlaces);
        containerBorne = layoutItem.findViewById(R.id.lieuContainerBorne);
        containerhauteur = layoutItem.findViewById(R.id.lieuContainerHauteur);
        containerHoraire = layoutItem.findViewById(R.id.lieuContainerHoraires);
        containerParking = layoutItem.findViewById(R.id.lieuContainerParking);
        containerService  = layoutItem.findViewById(R.id.lieuContainerService);


        prixService.setTypeface(lorvalinApp.getMedium(context));
        prixStationnement.setTypeface(lorvalinApp.getMedium(context));
        nbPlaces.setTypeface(lorvalinApp.getMedium(context));
        horaires.setTypeface(lorvalinApp.getMedium(context));
        gps.setTypeface(lorvalinApp.getMedium(context));
        adresse.setTypeface(lorvalinApp.getMedium(context));
        hauteur.setTypeface(lorvalinApp.getMedium(context));
        borne.setTypeface(lorvalinApp.getMedium(context));
        contentHoraire.setTypeface(lorvalinApp.getMedium(context));
        contentSeat.setTypeface(lorvalinApp.getMedium(context));
        contentParking.setTypeface(lorvalinApp.getMedium(context));
        contentServices.setTypeface(lorvalinApp.getMedium(context));
        contentHauteur.setTypeface(lorvalinApp.getMedium(context));
        contentBorne.setTypeface(lorvalinApp.getMedium(context));

        // Missing city, postal code or country are replaced by "" on the place object itself, so
        // the concatenation and isEmpty checks below never see null; other cells reading mLieu
        // afterwards see these empty strings too.
        if(mLieu.getVille() == null)
            mLieu.setVille("");
        if(mLieu.getCodepostal() == null)
            mLieu.setCodepostal("");
        if(mLieu.getPays() == null)
            mLieu.setPays("");

        String route = (mLieu.getRoute() != null) ? mLieu.getRoute() : "";
        // The postal part is the code and city joined by a space and trimmed: code "75001" with an
        // empty city gives "75001", and both empty gives "", which is then skipped.
        String postal = (mLieu.getCodepostal() +" " + mLieu.getVille()).trim();
        List<String> elements = new ArrayList<>();
        if (!route.isEmpty())    elements.add(route);
        if (!postal.isEmpty())   elements.add(postal);
        if (!mLieu.getPays().isEmpty()) {
            elements.add(mLieu.getPays());
        }

        // The remaining parts are joined with a newline between them but not after the last; with
        // only a route and a country the address is two lines, and with none it is empty.
        StringBuilder adresseBuilder = new StringBuilder();
        for (Iterator<String> iterator = elements.iterator() ; iterator.hasNext(); ) {
            adresseBuilder.append(iterator.next());
            if (iterator.hasNext())
                adresseBuilder.append("\n");
        }
        adresse.setText(adresseBuilder.toString());

        // The first line is the raw decimal latitude and longitude; the second is the
        // LocalisationTools degree form of the same values; each line ends with a newline.
        String gpsString = mLieu.getLatitude() + ", " + mLieu.getLongitude() + " (lat, lng)\n";
        gpsString += LocalisationTools.getLatitudeDegree(mLieu.getLatitude()) + " , " + LocalisationTools.getLongitudeDegree(mLieu.getLongitude()) + " (lat, lng)\n";
        gps.setText(gpsString);

        // When comments are available the card gets the rounded valid drawable; otherwise the
        // cellular_background colour resource is loaded as its drawable.
        if(mLieu.isComments_available()) {
            container.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.item_rounded_valid_tabbar, null));
        } else {
            container.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.color.cellular_background, null));
        }
        // An empty price hides the row, "0" shows the free label, and any other value is used as a
        // string resource name and resolved by Tools.getStringResourceByName.
        if(!mLieu.getPrixStationnement().equals("")) {
            containerParking.setVisibility(View.VISIBLE);

            if(  mLieu.getPrixStationnement().equals("0")) {
                prixStationnement.setText(" : " + context.getResources().getString(R.string.commun_gratuit));
            } else {
                prixStationnement.setText(" : " + Tools.getStringResourceByName(mLieu.getPrixStationnement(),context));
            }

        } else {
            containerParking.setVisibility(View.GONE);
        }
        if(!mLieu.getPrixService().equals("")) {
            containerService.setVisibility(View.VISIBLE);

            if(  mLieu.getPrixService().equals("0")) {
                prixService.setText(" : " + context.getResources().getString(R.string.commun_gratuit));
            } else {
                prixService.setText(" : " + Tools.getStringResourceByName(mLieu.getPrixService(),context));
            }

        } else {
            containerService.setVisibility(View.GONE);
        }

        // The seat count string is shown as it is, not resolved as a resource name.
        if(!mLieu.getNbPlaceString().equals("")) {
            containerPlace.setVisibility(View.VISIBLE);
            nbPlaces.setText(" : " + mLieu.getNbPlaceString());

        } else {
            containerPlace.setVisibility(View.GONE);
        }

        // The opening hours value is also a string resource name, resolved before display.
        if(!mLieu.getOuverture().equals("")) {
            containerHoraire.setVisibility(View.VISIBLE);
              horaires.setText(" : " + Tools.getStringResourceByName(mLieu.getOuverture(),context));

        } else {
            containerHoraire.setVisibility(View.GONE);
        }

        // The divider is hidden only when opening hours, seats, both prices and the borne text
        // ("---") are all empty; the height limit does not take part in this check.
        if(mLieu.getOuverture().equals("") && mLieu.getNbPlaceString().equals("") && mLieu.getPrixService().equals("") && mLieu.getPrixStationnement().equals("") && LieuStrings.borneString(mLieu,context).equals("---")) {
            View linePremier = layoutItem.findViewById(R.id.divider);
            linePremier.setVisibility(View.GONE);
        }

        // A height limit of 0 hides the row; any other value is formatted by DistanceConverter
        // with the meter_type format string.
        if(mLieu.getHauteurLimit() != 0) {
            containerhauteur.setVisibility(View.VISIBLE);
            String mFormat  = context.getString( R.string.meter_type );
            hauteur.setText(" : " + DistanceConverter.Companion.getInstance().textFromMHeight(mLieu.getHauteurLimit(), mFormat));
        } else {
            containerhauteur.setVisibility(View.GONE);
        }

        // borneString is computed up to three times here; a null result or "---" hides the row,
        // and anything else is shown after " : ".
        if(LieuStrings.borneString(mLieu,context) != null )
        {
            if(LieuStrings.borneString(mLieu,context).equals("---")) {
                containerBorne.setVisibility(View.GONE);
            } else{
                containerBorne.setVisibility(View.VISIBLE);
                borne.setText(" : " + LieuStrings.borneString(mLieu,context));
            }

        } else {
            containerBorne.setVisibility(View.GONE);
        }

        openMap.setOnClickListener(this::notifyNearbyPlaces);
    }

    @Override
    public int getLayout() {
        return R.layout.cell_lieu_info;
    }

    @Override
    public void onDestroy() {
    }

    // actions

    private void notifyNearbyPlaces(View v){
        List<Object> listLieuNearby = new ArrayList<>();
        listLieuNearby.add(mLieu);
        GDNotificationService.notify("display_lieux", new Pair(listLieuNearby, "place_nearby"));
    }
}
