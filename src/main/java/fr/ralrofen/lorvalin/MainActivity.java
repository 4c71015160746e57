package fr.ralrofen.lorvalin;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.bumptech.glide.Glide;
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup;
import com.lorvalin.p4nsharedlayers.domain.composition.UrlContext;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import java.util.Arrays;
import java.util.Locale;

import app.model.User;
import base.BaseFragment;
import fr.ralrofen.lorvalin.databinding.ActivityMainBinding;
import fr.ralrofen.lorvalin.databinding.AppBarMainBinding;
import fr.ralrofen.lorvalin.databinding.ContentMainBinding;
import fr.ralrofen.lorvalin.datamodel.Pub;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.MapDashboardFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineDownloadFragment;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.services.privacy.PrivacyService;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.services.url.UrlsService;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

/**
 * The launcher activity. It shows the dashboard (tag "DASHBOARD") and opens the other screens over it: in the
 * main container, in the modal one, after closing the top one or all of them, as each transition says. It
 * listens for the screens asked for by notification ("load_fragment") and for the lost connection.
 */
public class MainActivity extends AppCompatActivity implements GDNotificationInterface {

    /** The request codes of the permissions the activity asks for. */
    private static final int REQUEST_LOCATION = 1;
    /** The notifications' permission, asked for by OfflineDownloadFragment before an offline map's download. */
    private static final int REQUEST_NOTIFICATIONS = 1001;

    private ActivityMainBinding binding;
    private AppBarMainBinding appBar;
    private ContentMainBinding content;
    private GDNotification notification;
    /** The screen on top when the back stack last changed. */
    private Fragment topFragment;
    /** The number to call once the phone permission is given. */
    private String pendingPhone;
    private int phoneRequestCode = -1;

    /** Whether the device has a connected network. */
    public static boolean checkNetworkAvailable(MainActivity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    public static boolean isNetworkAvailable(MainActivity activity) {
        return checkNetworkAvailable(activity);
    }

    /** The context of the user that the server's calls carry: the session's user, the device and its position. */
    public static UrlContext provideUrlContext(MainActivity activity) {
        User user = SessionManager.Companion.getConnectedUser();
        Location location = BF_GPSSensorService.getCurrentLocation(activity);
        return new UrlContext(user.getId(), user.getUsername(), user.getPassword(), user.getVehicle(),
                user.isPro() && !user.isYearlySubscribed(), user.isYearlySubscribed(), "android",
                I18nManager.getQuery().getLangueByImportance(1), Locale.getDefault().getCountry(),
                location != null ? String.valueOf(location.getLatitude()) : null,
                location != null ? String.valueOf(location.getLongitude()) : null,
                activity.getAppVersion());
    }

    /** The screen on top refreshes its content. */
    public static void refreshContent(MainActivity activity) {
        Fragment top = activity.getTopFragment();
        if (top instanceof BaseFragment) {
            ((BaseFragment) top).onRefresh();
        }
    }

    /** The first content: the dashboard, and the offline maps and features the server offers. */
    public static void loadContent(MainActivity activity) {
        activity.showDashboard();
        OfflineMapService.getShared().getListMapOffline(activity);
    }

    /** Follows what the activity was started for: a place or an app of a notification. */
    public static void updateContent(MainActivity activity) {
        Intent intent = activity.getIntent();
        String placeId = intent.getStringExtra("idLieu");
        String appUrl = intent.getStringExtra("apps_url");
        Uri data = intent.getData();
        String url = intent.getStringExtra("url");
        if (data != null || url != null) {
            UrlsService.getSharedService(activity).processUrl(data != null ? data : Uri.parse(url));
        }
        if (placeId != null) {
            PlaceProvider.getById(activity, activity, placeId, place -> handleLieu(activity, (Lieu) place));
        } else if (appUrl != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
        }
    }

    /** Opens a place's screen, as a link to the place does. */
    public static void handleLieu(MainActivity activity, Lieu lieu) {
        activity.loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu)));
    }

    public static void showPlacePopup(MainActivity activity, PlacePopup popup) {
        activity.showAdminUserPopup(popup);
    }

    /** The screen on top changed: the one it covers goes to the background, the one it uncovers comes back. */
    public static void handleBackStackChanged(MainActivity activity) {
        Fragment top = activity.getTopFragment();
        Fragment previous = activity.topFragment;
        if (top == previous) {
            return;
        }
        activity.topFragment = top;
        if (previous instanceof BaseFragment && previous.isAdded()) {
            ((BaseFragment) previous).onBackground();
        } else if (previous != null && top instanceof BaseFragment) {
            ((BaseFragment) top).onForeground();
        }
    }

    /** The cancel button of the no-internet popup. */
    public static void onToolbarClick(MainActivity activity, View view) {
        activity.appBar.containerNoInternet.setVisibility(View.GONE);
    }

    /** The close button of the debug drawer. */
    public static void onBannerClick(MainActivity activity, View view) {
        activity.binding.drawerLayout.closeDrawers();
    }

    /** The offline-mode button of the no-internet popup: the app goes on with its offline data. */
    public static void onFooterClick(MainActivity activity, View view) {
        activity.appBar.containerNoInternet.setVisibility(View.GONE);
        BF_InternetEnableService.setConnexion(true, activity);
        activity.restartApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        I18nManager.getQuery().init(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appBar = AppBarMainBinding.bind(binding.drawerLayout.getChildAt(0));
        content = ContentMainBinding.bind(appBar.getRoot().getChildAt(0));
        lorvalinApp.bindActivity(this);

        appBar.btnAbort.setOnClickListener(new ActivityClickListener(this, 0));
        appBar.btnOfflineMode.setOnClickListener(new ActivityClickListener(this, 2));
        binding.quitDebug.setOnClickListener(new ActivityClickListener(this, 1));
        getSupportFragmentManager().addOnBackStackChangedListener(() -> handleBackStackChanged(this));

        notification = new GDNotification(Arrays.asList("load_fragment", GDNotification.NOTIFICATION_NAVIGATION, "time_out_network"), this);
        GDNotificationService.addNotification(this, notification);

        if (savedInstanceState == null) {
            loadContent(this);
            updateContent(this);
            PrivacyService.checkPrivacy(this);
        } else {
            topFragment = getTopFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        updateContent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BF_InternetEnableService.stratService(this);
    }

    @Override
    protected void onPause() {
        BF_InternetEnableService.stopService(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        GDNotificationService.removeNotification(this, notification);
        super.onDestroy();
    }

    /** Shows the dashboard, the first screen, under the others. */
    void showDashboard() {
        MapDashboardFragment dashboard = MapDashboardFragment.newInstance(getIntent().getData() != null);
        getSupportFragmentManager().beginTransaction().add(content.dashboardFragment.getId(), dashboard, "DASHBOARD").commit();
        topFragment = dashboard;
    }

    @Override
    public void receiveNotification(GDNotification notification, String code, Object data) {
        if ("time_out_network".equals(code)) {
            runOnUiThread(new ActivityRunnable(this, 3));
        } else if (data instanceof FragmentTransition) {
            runOnUiThread(() -> loadFragment((FragmentTransition) data));
        } else if (data instanceof NavigationRule) {
            runOnUiThread(() -> loadFragment((NavigationRule) data));
        }
    }

    /** Opens a screen as the transition says. */
    public void loadFragment(FragmentTransition transition) {
        loadFragment(transition.depile, transition.params);
    }

    /** Opens a screen of the previous generations as the rule says. */
    public void loadFragment(NavigationRule rule) {
        loadFragment(rule.depile, rule.params);
    }

    /**
     * ADD and MODALE open the screen over the others (MODALE in the modal container, over everything); ONGLET, a
     * tab of the dashboard, first closes the screens open over it; REPLACE, NOT_ADD and DEPILE first close the
     * screen on top, which the new one replaces.
     */
    private void loadFragment(int mode, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        if (mode == FragmentTransition.ONGLET) {
            popToRoot();
        } else if (mode != FragmentTransition.ADD && mode != FragmentTransition.MODALE && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        }
        // a screen added over a modal one goes over it, in the modal container
        boolean overModal = mode == FragmentTransition.ADD && manager.findFragmentById(R.id.container_modal) != null;
        int container = mode == FragmentTransition.MODALE || overModal ? R.id.container_modal : R.id.container;
        String tag = fragment.getClass().getSimpleName();
        manager.beginTransaction().add(container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Closes every screen opened over the first one. */
    public void popToRoot() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Closes the screen on top, and the one under it refreshes its content. */
    public void onBackRefresh() {
        getSupportFragmentManager().popBackStack();
        getWindow().getDecorView().post(new ActivityRunnable(this, 0));
    }

    /** Starts the app again from its launcher screen. */
    public void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** The back button closes the screen on top, unless that screen says it may not be closed yet. */
    @Override
    public void onBackPressed() {
        Fragment top = getTopFragment();
        if (top instanceof P4NFragment && !((P4NFragment) top).allowToDepile()) {
            return;
        }
        super.onBackPressed();
    }

    /** The screen on top: the last one opened in the activity's containers. */
    private Fragment getTopFragment() {
        Fragment top = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            int id = fragment.getId();
            if (id == R.id.container || id == R.id.container_modal || id == R.id.dashboard_fragment) {
                top = fragment;
            }
        }
        return top;
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * Asks for the location permission when the app doesn't have it yet.
     *
     * @return true when it had to ask: the user's location can't be used yet.
     */
    public boolean isLocationPermissionAllowedWithAsk(int requestCode) {
        if (hasLocationPermission()) {
            return false;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        return true;
    }

    /** Starts following the user's location, or asks for the permission first. */
    public void getLocationUser(int requestCode) {
        if (!isLocationPermissionAllowedWithAsk(requestCode == 0 ? REQUEST_LOCATION : requestCode)) {
            BF_GPSSensorService.startService(this);
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Calls the number, once the user has given the phone permission (asked for with the request code). */
    public void getPhone(int requestCode, String phone) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            pendingPhone = phone;
            phoneRequestCode = requestCode;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == phoneRequestCode && pendingPhone != null) {
            String phone = pendingPhone;
            pendingPhone = null;
            if (granted) {
                getPhone(requestCode, phone);
            }
        } else if (requestCode == REQUEST_NOTIFICATIONS && getTopFragment() instanceof OfflineDownloadFragment) {
            // The download waited for the answer: it starts whatever the answer (its progress shows in the app)
            ((OfflineDownloadFragment) getTopFragment()).startDownloadNow();
        } else if (granted && hasLocationPermission()) {
            BF_GPSSensorService.startService(this);
        }
    }

    /** Tells the user that the place is waiting for the moderators' check. */
    public void showAdminUserPopup(PlacePopup popup) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.admin_user_popup)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Shows an app's ad over the whole screen; a tap on it opens its link. */
    public void showFullScreenAppPopup(Pub pub) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            if (pub.link != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pub.link)));
            }
        });
        dialog.setContentView(image);
        Glide.with(this).load(pub.url).into(image);
        dialog.show();
    }

    /** Tells the user that the connection is lost; they can go on with the offline data. */
    public void showPopupNoInternet() {
        appBar.containerNoInternet.setVisibility(View.VISIBLE);
    }

    private String getAppVersion() {
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
