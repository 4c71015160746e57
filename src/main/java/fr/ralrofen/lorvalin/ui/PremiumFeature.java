/*
 * Lists the premium features, each tied to a fixed key string; FILTERS, for example, maps to
 * "advanced_filters", which getUrlKey returns unchanged.
 */
package fr.ralrofen.lorvalin.ui;

public enum PremiumFeature {
    OFFLINE("offline"),
    ITINERARY("itinerary"),
    CONTACT("contact"),
    FILTERS("advanced_filters"),
    NO_ADS("no_adverts"),
    MAP("map"),
    FOLDERS("folders"),
    LEZ("lez");

    private String urlKey;

    PremiumFeature(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getUrlKey() {
        return urlKey;
    }
}
