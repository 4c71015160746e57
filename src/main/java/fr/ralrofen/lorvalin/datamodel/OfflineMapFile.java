package fr.ralrofen.lorvalin.datamodel;

import com.lorvalin.p4nsharedlayers.common.ApiEnvironment;

import org.koin.java.KoinJavaComponent;

import java.io.Serializable;

/** An offline zone the user can download: its bounds, tile accuracy, sizes and the data zip's address. */
public class OfflineMapFile implements Serializable {

    public String id;
    public String nom;
    public String url;
    public double N;
    public double S;
    public double E;
    public double W;
    public int accuracy;
    /** Size of the map tiles, in MB. */
    public Integer size;
    /** Size of the data zip, in MB. */
    public double dataSize;

    /** The zone's cover picture, on the app's server. */
    public String getUrlCover() {
        ApiEnvironment environment = KoinJavaComponent.get(ApiEnvironment.class);
        return environment.getDomain() + "/images/offline/" + id + ".jpg";
    }
}
