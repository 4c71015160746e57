/*
 * Shows the download progress of one offline map, and starts OfflineDownloadService if it is not
 * already running. Progress comes from the service's shared progress LiveData. onStart seeds the
 * bar with the current value and observes further updates, while onStop and onDestroyView detach
 * the observer. Each value goes through setProgress onto the UI thread. When the value reaches
 * 100, the map is saved as the current offline map and the app restarts. If the service is not
 * running at start and no notification permission request is pending, the screen pops back to the
 * root.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devzone.fillprogresslayout.FillProgressLayout;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDownloadService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ServiceRunningChecker;

import androidx.core.content.ContextCompat;

import base.BaseFragment;

public class OfflineDownloadFragment extends BaseFragment {

    private FillProgressLayout fillProgressLayout;
    private TextView txtRegion;
    private OfflineMapFile mFile;
    private TextView tvPercent, tvInfoDownload;

    // Empêche le stop si autorisation de notif est demandé
    private Boolean askingPermission = false;

    public static void postProgress(OfflineDownloadFragment fragment, double progress, boolean withAnimation) {
        // The double is truncated to an int, so 42.9 shows as 42. This must run on the UI thread,
        // and ProgressUpdateRunnable posts it there.
        fragment.fillProgressLayout.setProgress((int) progress, withAnimation);
    }

    public static OfflineDownloadFragment newInstance(OfflineMapFile mFile) {
        OfflineDownloadFragment fragment = new OfflineDownloadFragment();
        Bundle args = new Bundle();
        // The map file travels as a Serializable under "file", the same key onCreateView reads
        // back and the service intent carries.
        args.putSerializable("file", mFile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_info_layout, container, false);
        initView(view);

        // Initialisation des styles (typographies)
        setTextViewTypeface(view, R.id.txtInformationDwReset, lorvalinApp.getMedium(getContext()));

        // Initilisation des vues
        fillProgressLayout = view.findViewById(R.id.fillProgressLayout);
        txtRegion = view.findViewById(R.id.txtRegion);
        tvPercent = view.findViewById(R.id.tvPercent);
        tvInfoDownload = view.findViewById(R.id.tv_info_download);

        // Récupérer le fichier de carte
        if (getArguments() != null) {
            mFile = (OfflineMapFile) getArguments().getSerializable("file");
        }
        if (mFile != null && mFile.nom != null) {
            txtRegion.setText(mFile.nom);
        }

        // Lance le téléchargement si le service ne tourne pas déjà
        if (!ServiceRunningChecker.isMyServiceRunning(OfflineDownloadService.class, getActivity())) {
            startDownloads();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try { OfflineDownloadService.progress.removeObservers(getViewLifecycleOwner()); }
        catch (IllegalArgumentException ignored) {}
    }

    @Override
    public void onStart() {
        super.onStart();

        // A pending permission request keeps the screen open even though the service has not
        // started yet.
        if (ServiceRunningChecker.isMyServiceRunning(OfflineDownloadService.class, getActivity()) || askingPermission) {

            // Seeds the bar with the last known value without animation; later values arriving
            // through the observer are animated.
            if (OfflineDownloadService.progress.getValue() != null)
                setProgress(OfflineDownloadService.progress.getValue(), false);

            OfflineDownloadService.progress.observe(getViewLifecycleOwner(), value -> showProgress(value, true));

        } else {
            popToRootFragment();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (ServiceRunningChecker.isMyServiceRunning(OfflineDownloadService.class, getActivity())) {
            OfflineDownloadService.progress.removeObservers(getViewLifecycleOwner());
        }
    }

    private void setProgress(double progress, boolean withAnimation) {
        try {
            // If getMCActivity() returns null, the NullPointerException is caught and the bar
            // update is skipped, but the completion check below still runs.
            getMCActivity().runOnUiThread(new ProgressUpdateRunnable(this, progress, withAnimation));
        } catch (NullPointerException e) {
        }

        // Completion is an exact match on 100, and the order matters. The map id and name are
        // saved first. The shared progress is then reset to 0, so a later onStart reading the
        // LiveData does not run this block again. Finally the connection flag is set and the app
        // restarts.
        if (progress == 100) {
            OfflineMapService.writeMapParam(getContext().getApplicationContext(), mFile.id, mFile.nom);
            OfflineDownloadService.progress.setValue(0);
            BF_InternetEnableService.setConnexion(true, getContext());
            getMCActivity().restartApp();
        }
    }

    private void showProgress(Integer progress, boolean withAnimation) {
        setProgress(progress, withAnimation);
        // The percent label shows the integer value, so 37 reads "37%", and the info line is
        // cleared once progress arrives.
        tvPercent.setText(progress + "%");
        tvInfoDownload.setText("");
    }

    private void startDownloads() {
        // Vérification autorisation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(requireContext(),
                        android.Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {

            // Returns without starting the download. startDownloadNow is public, and nothing in
            // this class calls it after the request.
            askingPermission = true;
            androidx.core.app.ActivityCompat.requestPermissions(
                    getMCActivity(),
                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                    1001
            );
            return;
        }

        // Sinon, on démarre directement
        startDownloadNow();
    }

    public void startDownloadNow() {
        // Does nothing without a map file. Both branches send the same "START" action with the
        // file under "file", so the service gets identical input on every Android version.
        if (mFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Depuis Android 8.0, il faut utliser le foreground
                ContextCompat.startForegroundService(requireContext(),
                        new Intent(getContext(), OfflineDownloadService.class).putExtra("file", mFile).setAction("START"));
            } else
                // Commande normale de lance le service
                requireContext().startService(new Intent(getContext(), OfflineDownloadService.class).putExtra("file", mFile).setAction("START"));
        }
    }
}
