/*
 * Keeps dashboard state in an AndroidViewModel, whose instance outlives configuration changes of
 * its owner; the class has no logic, so callers read and write its public fields directly.
 */
package fr.ralrofen.lorvalin.ui.DashBoard;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;

import com.alnoria.toolkit.map.implementation.BFLieuMarker;

import fr.ralrofen.lorvalin.datamodel.Pub;

import java.util.List;

public class DashBoardViewModel extends AndroidViewModel {

    // Constantes
    public static final int TYPE_ITEM = 0;
    public static final int MAX_VELOCITY_Y = 500;
    /**
     * Possible values of mode, numbered 0 to 3.
     */
    public static int MODE_DASHBOARD = 0;
    public static int MODE_FAVORIS = 1;
    public static int MODE_TRIP = 2;
    public static int MODE_ADRESSE = 3;
    /**
     * Possible values of uiMode.
     */
    public static int UI_MODE_LISTE = 0;
    public static int UI_MODE_RELOAD = 1;

    // Variables membres
    public boolean isFirstLoad;
    public BFLieuMarker previousMarkerFocused = null;
    public boolean isConnected;
    public boolean backgroundRefresh;
    public boolean isAnimating;
    public Handler idleHandler;
    public Handler itineraireHandler;
    public Handler idleHandlerPub;
    public boolean isTripIsDisplayed;
    public int mode;
    public int scrollDirection;
    public Runnable idleRunnable;
    public Runnable idleRunnablePub;
    public Runnable itineraireRunnable;
    public List<Pub> listPub;
    public int uiMode;
    public boolean isItineraireAnimating;

    /**
     * Apart from previousMarkerFocused, no field is set here, so each keeps its Java default
     * (false, 0 or null) until assigned.
     */
    public DashBoardViewModel(Application application) {
        super(application);
    }
}
