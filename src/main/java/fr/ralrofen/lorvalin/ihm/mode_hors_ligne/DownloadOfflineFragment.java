/*
 * Shows progress while OfflineDownloadService downloads one map, passed in as a serialized
 * OfflineMapFile. When the screen is created it starts the service unless it is already running;
 * on Android 13 and above it first requests the notification permission when that is not yet
 * granted. Between onStart and onStop it observes the service's static progress LiveData and
 * updates the fill bar and the percent text. When progress reaches 100 it records the map as the
 * current one, resets the shared progress, sets the connection flag and restarts the app.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.devzone.fillprogresslayout.FillProgressLayout;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDownloadService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.MapOfflineService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ServiceRunningChecker;

public class DownloadOfflineFragment extends P4NFragment {

    private FillProgressLayout fillProgressLayout;
    private TextView txtRegion;
    private TextView tvPercent;
    private OfflineMapFile mFile;
    private TextView tvInfoDownload;
    /**
     * Set while the notification permission request is pending, so onStart does not close the
     * screen just because the service has not started yet.
     */
    private Boolean askingPermission=false;


    /**
     * Adapte le texte ( chargement ) en fonction du % de téléchargement
     */
    private void adaptTextFromPercent(Integer percent) {
        // Picks the message by band: 0–5, 6–33, 34–66, 67–90, above 90; for example 40 gives
        // "Sauvegarde de votre région". The animation starts only when the label differs from the
        // band's text.
        if (percent <= 05) {
            if (!tvInfoDownload.getText().equals("Préparation du téléchargement")) {
                ViewPropertyAnimator viewPropertyAnimator = getFadeOutViewPropertyAnimator("");
                viewPropertyAnimator.start();
            }
        } else if (percent <= 33) {
            if (!tvInfoDownload.getText().equals("Téléchargement des lieux")) {
                ViewPropertyAnimator viewPropertyAnimator = getFadeOutViewPropertyAnimator("Téléchargement des lieux");
                viewPropertyAnimator.start();
            }
        } else if (percent <= 66) {
            if (!tvInfoDownload.getText().equals("Sauvegarde de votre région")) {
                ViewPropertyAnimator viewPropertyAnimator = getFadeOutViewPropertyAnimator("Sauvegarde de votre région");
                viewPropertyAnimator.start();
            }
        } else if (percent <= 90) {
            if (!tvInfoDownload.getText().equals("Mise en place des lieux sur votre carte")) {
                ViewPropertyAnimator viewPropertyAnimator = getFadeOutViewPropertyAnimator("Mise en place des lieux sur votre carte");
                viewPropertyAnimator.start();
            }
        } else {
            if (!tvInfoDownload.getText().equals("Finalisation du téléchargement")) {
                ViewPropertyAnimator viewPropertyAnimator = getFadeOutViewPropertyAnimator("Finalisation du téléchargement");
                viewPropertyAnimator.start();
            }
        }
    }

    /**
     * Action effectuée à la fin de l'animation.
     * @param info Le texte indiquant l'information de téléchargement
     */
    private Runnable fadeOutEndAction(String info) {
        // Runs when the fade-out finishes: swaps in the new text while it is invisible, then fades
        // it back in.
        return () -> {
            tvInfoDownload.setText(info);
            ViewPropertyAnimator viewPropertyAnimator = getFadeInViewPropertyAnimator();
            viewPropertyAnimator.start();
        };
    }

    /**
     * Animation de fadein du texte à afficher
     */
    private ViewPropertyAnimator getFadeInViewPropertyAnimator() {
        // Waits 500 ms, then fades in over 500 ms; with the fade-out, one text change takes about
        // 2 s.
        return tvInfoDownload.animate().alpha(1).setDuration(500)
                .setStartDelay(500);
    }

    /**
     * Animation de fadeout et de fadein
     * @param info Le texte à afficher ensuite.
     */
    private ViewPropertyAnimator getFadeOutViewPropertyAnimator(String info) {
        // Waits 500 ms, fades to alpha 0 over 500 ms, then runs fadeOutEndAction to set the text
        // and fade it in again.
        return tvInfoDownload.animate().alpha(0).setDuration(500)
                .setStartDelay(500).withEndAction(fadeOutEndAction(info));

    }

    /**
     * Création d'une nouvelle instance de fragment
     * @param mFile Les paramètres liées à la carte
     */
    public static DownloadOfflineFragment newInstance(OfflineMapFile mFile) {
        DownloadOfflineFragment fragment = new DownloadOfflineFragment();
        Bundle args = new Bundle();
        args.putSerializable("file", mFile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mise à jour du pourcentage de téléchargement
     * @param p le % de téléchargement
     * @param animate Mettre ou non en place une animation.
     */
    private void setProgress(double p, boolean animate) {
        try {
            // The fill bar is updated on the UI thread because progress can arrive from elsewhere;
            // a NullPointerException here is swallowed, so only the bar update is skipped.
            getMCActivity().runOnUiThread(() -> fillProgressLayout.setProgress((int) p, animate));
        } catch (NullPointerException ex) {
        }
        // The values come from an Integer, so the exact comparison with 100 is reached when the
        // service reports completion.
        if (p == 100) {
            // Stores the id and name that DetailsOfflineMap later reads as the current map.
            MapOfflineService.writeMapParam(getContext().getApplicationContext(), mFile.id, mFile.nom);
            // Resets the shared progress to 0, so an observer attached later does not see 100 and
            // run this completion block again.
            OfflineDownloadService.progress.setValue(0);
            BF_InternetEnableService.setConnexion(true,getContext());
            // Restarts the app so the new offline map is loaded.
            getMCActivity().restartApp();
        }
    }

    /**
     * Affichage du % de téléchargement
     * @param progress le % de téléchargement
     * @param animate Ajout d'une animation
     */
    private void showProgress(Integer progress, boolean animate) {
        setProgress(progress, animate);
        tvPercent.setText(progress + "%");
        // Clears the info label each time, so the staged messages of adaptTextFromPercent are not
        // shown here.
        tvInfoDownload.setText("");
    }

    /**
     * Démarrer le téléchargement
     * On vérifie d'abord que la permission notification est bien activée et on la demande si besoin.
     */
    private void startDownloads() {
        // Runtime notification permission exists only from API 33; below that, or when it is
        // already granted, the service starts at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
                    // This branch does not start the service; request code 1001 identifies the
                    // permission result.
                    askingPermission=true;
                    ActivityCompat.requestPermissions( getMCActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS},1001);
            }
        else startDownloadNow();

    }

    /**
     * Action de démarrage du téléchargement
     */
    public void startDownloadNow(){
        if (mFile != null) {
                // The service receives the map as the "file" extra together with the action
                // "START".
                Intent serviceIntent = new Intent(getContext(), OfflineDownloadService.class).putExtra("file", mFile).setAction("START");
                // From API 26 a background start has to use startForegroundService.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    requireContext().startForegroundService(serviceIntent);
                } else requireContext().startService(serviceIntent);
            }
    }

    /**
     * Création de la vue via son fichier xml
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_offline, container, false);
        initView(view);
        setTextViewTypeface(view, R.id.cell_file_title, lorvalinApp.getMedium(getContext()));
        fillProgressLayout = view.findViewById(R.id.fillL);
        txtRegion = view.findViewById(R.id.region_title);
        tvPercent = view.findViewById(R.id.tv_percent);
        tvInfoDownload = view.findViewById(R.id.tv_info_download);
        if (getArguments() != null) {
            mFile = (OfflineMapFile) getArguments().getSerializable("file");
        }
        if (mFile != null) {
            if (mFile.nom != null) txtRegion.setText(mFile.nom);
        }
        // Reopening the screen while a download is running only reattaches to it and does not
        // start a second download.
        if (!ServiceRunningChecker.isMyServiceRunning(OfflineDownloadService.class, getActivity())) {
            startDownloads();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The IllegalArgumentException is caught so that teardown continues if removing the
            // observers fails.
            OfflineDownloadService.progress.removeObservers(getViewLifecycleOwner());
        } catch (IllegalArgumentException ex) {}
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no running service and no pending permission request there is nothing to show, so
        // the stack is popped to its root.
        if (!ServiceRunningChecker.isMyServiceRunning(OfflineDownloadService.class, getActivity())&&!askingPermission) {
            popToRootFragment();
        } else {
            // Shows the last known value at once, without animation, before the observer delivers
            // new ones.
            if(OfflineDownloadService.progress.getValue() != null) setProgress(OfflineDownloadService.progress.getValue(), false);
            // Observers are tied to the view lifecycle and are removed again in onStop or
            // onDestroyView.
            OfflineDownloadService.progress.observe(getViewLifecycleOwner(), (val)->{
                showProgress((Integer) val, true);
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ServiceRunningChecker.isMyServiceRunning(OfflineDownloadService.class, getActivity())) {
            // Observers are detached here only while the service is still running; otherwise
            // onDestroyView removes them.
            OfflineDownloadService.progress.removeObservers(getViewLifecycleOwner());
        }
    }

}
