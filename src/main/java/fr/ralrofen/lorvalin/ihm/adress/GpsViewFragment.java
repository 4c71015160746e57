package fr.ralrofen.lorvalin.ihm.adress;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.services.places.Place;

/** The older screens' GPS entry: the decimal coordinates screen (GpsDecimal), whose position goes to the caller as a map point. */
public class GpsViewFragment {

    public static GpsDecimal newInstance(final GPSViewInterface delegate) {
        return GpsDecimal.newInstance(new AdresseRvCallback() {
            @Override
            public void onItemClicked(Place place) {
                delegate.valueRsult(new BFMapPoint(place.latitude, place.longitude));
            }

            @Override
            public void onItemDelete(Place place) {
            }
        });
    }
}
