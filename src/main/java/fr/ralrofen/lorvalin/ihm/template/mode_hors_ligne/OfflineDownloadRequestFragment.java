/*
 * Fragment that either offers to download offline data or shows the progress of a download already
 * under way. onCreateView inflates the layout, resolves the database file and the map whose ID is
 * stored in the map parameter, then picks a layout from the shared downloading flag. onResume
 * registers a GDNotification for "mapProgressDownload" and "downloadFinish", and onDetach removes
 * it. Progress values flow through updateProgressBar to setProgress on the UI thread. The finish
 * event opens HistoriqueTrajetFragment and records the last-update date.
 */
package fr.ralrofen.lorvalin.ihm.template.mode_hors_ligne;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.devzone.fillprogresslayout.FillProgressLayout;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineDataBaseFile;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.template.PN_ProgressNotification;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.offline.MapOfflineService;
import fr.ralrofen.lorvalin.ui.itineraire.HistoriqueTrajetFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.ArrayList;
import java.util.List;

public class OfflineDownloadRequestFragment extends P4NFragment implements GDNotificationInterface
{
    private TextView validerBtn;
    private TextView txtDownload;
    private TextView txtRequest;

    private GDNotification notification;
    private FillProgressLayout fillProgressLayout;
    /**
     * Progress value currently shown; updateProgressBar decides whether each new value replaces
     * it.
     */
    private PN_ProgressNotification currentProgress;
    private OfflineDataBaseFile zip;
    private OfflineMapFile map;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_download_request_fragment, container, false);
        txtDownload = (TextView) view.findViewById(R.id.text_download);
        validerBtn = (TextView) view.findViewById(R.id.login_valider);
        txtRequest = (TextView) view.findViewById(R.id.text_download_request);
        fillProgressLayout = (FillProgressLayout) view.findViewById(R.id.fillL);
        zip = OfflineDataBaseFile.getQuery();
        // The lookup can give null when no file matches the stored ID; setupNoDownloadingLayout
        // allows for that.
        map = MapOfflineService.getShared(getContext()).fileWithID(MapOfflineService.readMapParam(getContext()));
        setTextViewTypeface(view, R.id.trajet_title, lorvalinApp.getBlack(getContext()));
        setTextViewTypeface(view, R.id.text_download_request, lorvalinApp.getBook(getContext()));
        setTextViewTypeface(view, R.id.login_valider, lorvalinApp.getBold(getContext()));
        // Checking the shared flag lets a fragment reopened during a download show progress
        // instead of offering the download again.
        if (InfosCompManager.getQuery().isDownloading())
            setupDownloadingLayout();
        else
            setupNoDownloadingLayout();

        return view;
    }


    private void setupNoDownloadingLayout() {
        txtDownload.setVisibility(View.GONE);
        fillProgressLayout.setVisibility(View.GONE);
        txtRequest.setVisibility(View.VISIBLE);
        // A missing map shows size 0; for a map with dataSize 120, the label reads the download
        // string followed by " (120 mo)".
        validerBtn.setText(getString(R.string.telecharger) + " (" + (map != null ? map.dataSize : 0) + " mo)");
        validerBtn.setBackgroundResource(R.drawable.gradients_green_button);
        // The click swaps to the progress views, starts the download and hides the button, so it
        // cannot start a second download.
        validerBtn.setOnClickListener(v -> {
            txtDownload.setVisibility(View.VISIBLE);
            fillProgressLayout.setVisibility(View.VISIBLE);
            txtRequest.setVisibility(View.GONE);
            zip.download(getActivity(), map);
            validerBtn.setVisibility(View.GONE);
        });
    }

    private void setupDownloadingLayout() {
        txtDownload.setVisibility(View.VISIBLE);
        fillProgressLayout.setVisibility(View.VISIBLE);
        txtRequest.setVisibility(View.GONE);
        validerBtn.setVisibility(View.GONE);
        // The downloading flag is cleared first, so a later onCreateView picks the request layout.
        // The data is then cancelled and deleted, and the fragment unregisters and leaves.
        validerBtn.setOnClickListener(v -> {
            InfosCompManager.getQuery().setDownloading(false);
            zip.cancel();
            zip.supprimer();
            GDNotificationService.removeNotification(getContext(), notification);
            popFragment();
        });
    }

    @Override
    public void onDetach() {
        // Unregistering here stops notifications from reaching a fragment no longer attached to an
        // activity.
        GDNotificationService.removeNotification(getActivity(), notification);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GDNotification is built once and reused, but it is added again on every resume.
        if (notification == null)
        {
            List<String> notifications = new ArrayList<>();
            notifications.add("mapProgressDownload");
            notifications.add("downloadFinish");
            notification = new GDNotification(notifications, this);
        }

        GDNotificationService.addNotification(getActivity(), notification);
    }

    @Override
    public void receiveNotification(GDNotification notification, String _notification, Object _value)
    {
        // Events are told apart by name; only the progress event carries a PN_ProgressNotification
        // value.
        if(_notification.equals("mapProgressDownload"))
        {
            updateProgressBar((PN_ProgressNotification) _value);
        }
        else if (_notification.equals("downloadFinish"))
        {
            loadFragment(new NavigationRule(NavigationRule.ONGLET, new HistoriqueTrajetFragment()));
            MapOfflineService.writeDateLastMajParam(getContext());
        }
    }

    private void updateProgressBar(PN_ProgressNotification value)
    {
        // A value with the same mProgress label as the current one always replaces it. A value
        // with a different label replaces it only if its percent is lower. For example, current A
        // at 80 followed by B at 10 switches to B. Current A at 10 followed by B at 50 keeps A at
        // 10.
        if(currentProgress == null || currentProgress.mProgress.equals(value.mProgress))
        {
            currentProgress = value;
        }
        else
        {
            if(currentProgress.mPercent > value.mPercent)
            {
                currentProgress = value;
            }
        }
        Log.d("OFFLINE", currentProgress.mProgress + " >====< " + currentProgress.mPercent);
        setProgress(currentProgress.mPercent);
    }

    private void setProgress(final double progress) {
        try
        {
            // View updates are posted to the UI thread. The percent is truncated to an int, so
            // 42.9 shows as 42.
            getActivity().runOnUiThread(() -> {
                fillProgressLayout.setProgress((int) progress, true);
            });
        }
        catch (Exception e)
        {
            Log.d("ERROR", e.getMessage());
        }
    }
}
