/*
 * Callback that delivers a single BFMapPoint result to its implementer.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import com.alnoria.toolkit.map.BFMapPoint;

public interface GPSViewInterface{
    public void valueRsult(BFMapPoint result);


}
