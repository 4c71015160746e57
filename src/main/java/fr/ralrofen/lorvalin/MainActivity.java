package fr.ralrofen.lorvalin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher activity. */
public class MainActivity extends AppCompatActivity {

    /** Whether the device has a connected network. */
    public static boolean checkNetworkAvailable(MainActivity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    public static boolean isNetworkAvailable(MainActivity activity) {
        return checkNetworkAvailable(activity);
    }
}
