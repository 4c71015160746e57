/*
 * Downloads one offline map area, described by an OfflineMapFile, through MapLibre's offline
 * manager. The download button opens a confirmation dialog. On confirmation, downloadRegion shows
 * a progress dialog the user cannot cancel and asks deleteAllRegion to remove existing regions. It
 * then builds a tile-pyramid definition from the file's bounds and zoom range and creates the
 * region asynchronously. Its onCreate callback calls launchDownload, whose observer updates the
 * percentage. On completion the observer records the map id in "mapDownloaded.json" and refreshes
 * the previous screen. readParam reads that id back so other screens can mark which map is on the
 * device.
 */
package fr.ralrofen.lorvalin.ui.OfflineMap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.maplibre.android.MapLibre;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegionError;
import org.maplibre.android.offline.OfflineRegionStatus;
import org.maplibre.android.offline.OfflineTilePyramidRegionDefinition;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.tools.ParamStorage;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadMapFragment extends p4n_Fragment {

    /**
     * Map to download, set only by newInstance.
     */
    private OfflineMapFile mapFile;
    private OfflineManager offlineManager;
    /**
     * Region returned by createOfflineRegion. launchDownload and its observer depend on it being
     * set first.
     */
    private OfflineRegion offlineRegion;
    private ProgressDialog mProgressDialog;

    /**
     * Key of the JSON metadata stored with the region.
     */
    public static final String JSON_FIELD_REGION_NAME = "FIELD_REGION_NAME";
    /**
     * Charset used to turn the metadata JSON into bytes.
     */
    public static final String JSON_CHARSET = "UTF-8";

    public static DownloadMapFragment newInstance(OfflineMapFile mapFile) {
        DownloadMapFragment f = new DownloadMapFragment();
        f.mapFile = mapFile;
        return f;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_download_map, container, false);
        initView(v);
        ((TextView)v.findViewById(R.id.map_titre)).setText(mapFile.nom);
        BaseImageLoader.getInstance(getMCActivity()).DisplayImage(mapFile.getUrlCover(), (DownloadImageView) v.findViewById(R.id.map_download_cover));

        // A tap on the root view outside the button goes back. The download button handles its own
        // click.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMCActivity().onBackPressed();
            }
        });

        // MapLibre must be initialised before OfflineManager or other map classes are used.
        MapLibre.getInstance(getContext());

        v.findViewById(R.id.map_dowload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadRegionDialog();
            }
        });
        return v;
    }

    @Override
    public void onResume(){
        super.onResume();
        ((View)getView()).setBackgroundColor(getResources().getColor(R.color.gray_transparent));
    }

    private void downloadRegionDialog() {
        // Set up download interaction. Display a dialog
        // when the user clicks download button
        offlineManager = OfflineManager.getInstance(getMCActivity());

        // The download starts only from the positive button. The negative button just closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getMCActivity());
        builder.setTitle(getResources().getString(R.string.telechargement_fond_carte))
                .setMessage(getResources().getString(R.string.telechargement_carte))
                .setPositiveButton(getResources().getString(R.string.telecharger), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        downloadRegion();
                    }
                }).setNegativeButton(getResources().getString(R.string.abort), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void downloadRegion() {
        startProgress();
        // Deletion is asynchronous. Regions are listed and deleted in callbacks while the new
        // region is being created, and each deletion writes an empty map id.
        deleteAllRegion(getMCActivity());

        // This name is stored only in the metadata. The creation log prints the same literal.
        String regionName = "OFFLINE_REGION";

        // Create a bounding box for the offline region
        String styleUrl = "mapbox://styles/mapbox/streets-v9";

        // Bounds span the two opposite corners, north-east (N, E) and south-west (S, W).
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(new LatLng(mapFile.N, mapFile.E))
                .include(new LatLng(mapFile.S, mapFile.W))
                .build();

        // Define the offline region
        double minZoom = 0;
        // Tiles are fetched from zoom 0 up to the file's accuracy, so accuracy 10 requests levels
        // 0 through 10.
        double maxZoom = mapFile.accuracy;
        // Screen density is the pixel ratio, so tiles match the display's resolution.
        float pixelRatio = this.getResources().getDisplayMetrics().density;
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                styleUrl, latLngBounds, minZoom, maxZoom, pixelRatio);

        // Implementation that uses JSON object
        byte[] metadata;
        // Metadata becomes {"FIELD_REGION_NAME":"OFFLINE_REGION"} in UTF-8. If encoding throws,
        // null metadata is passed and the region is still created.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(JSON_FIELD_REGION_NAME, regionName);
            String json = jsonObject.toString();
            metadata = json.getBytes(JSON_CHARSET);
        } catch (Exception exception) {
            Log.e("DataMap","Failed to encode metadata: " + exception.getMessage());
            metadata = null;
        }
        // Create the region asynchronously
        offlineManager.createOfflineRegion(
                definition,
                metadata,
                new OfflineManager.CreateOfflineRegionCallback() {
                    @Override
                    public void onCreate(OfflineRegion offlineRegion) {
                        Log.d("P4N", "Offline region created: " + "OFFLINE_REGION");
                        // The region is stored before launchDownload, which reads it from this
                        // field.
                        DownloadMapFragment.this.offlineRegion = offlineRegion;
                        launchDownload();
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("P4N", "Error: " + error);
                        // endError hides the progress dialog and shows the error text to the user.
                        endError(error);
                    }
                }
        );

    }

    /**
     * Precondition: offlineRegion has been set by the creation callback.
     */
    private void launchDownload() {

        // Set up an observer to handle download progress and
        // notify the user when the region is finished downloading
        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
            // The percentage is completed over required resources, so 150 of 600 gives 25.0. It is
            // pushed to the dialog only once the required count is precise.
            @Override
            public void onStatusChanged(OfflineRegionStatus status) {
                // Compute a percentage
                double percentage = status.getRequiredResourceCount() >= 0
                        ? (100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount()) :
                        0.0;

                // On completion, the observer is detached and the region set inactive before the
                // dialog is hidden. The map id is then saved so list cells show it as downloaded,
                // and the previous screen is refreshed.
                if (status.isComplete()) {
                    // Download complete
                    offlineRegion.setObserver(null);
                    offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
                    endProgress("Region downloaded successfully.");
                    writeParam(getContext(), mapFile.id);
                    getMCActivity().onBackRefresh();
                } else if (status.isRequiredResourceCountPrecise()) {
                    // Switch to determinate state
                    setPercentage((int) Math.round(percentage));
                }
            }

            // Observer errors are only logged here.
            @Override
            public void onError(OfflineRegionError error) {
                // If an error occurs, print to logcat
                Log.e("DataMap","onError reason: " + error.getReason());
                Log.e("DataMap","onError message: " + error.getMessage());
            }

            @Override
            public void mapboxTileCountLimitExceeded(long limit) {
                // Notify if offline region exceeds maximum tile count
                Log.e("DataMap","Mapbox tile count limit exceeded: " + limit);
                // Exceeding the tile limit hides the progress and reports the failure to the user.
                endError("Mapbox tile count limit exceeded");
            }
        });

        // Change the region state
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
    }

    /**
     * The horizontal, non-cancelable dialog keeps the user on this screen until endProgress or
     * endError hides it.
     */
    private void startProgress() {
        mProgressDialog = new ProgressDialog(getMCActivity());
        mProgressDialog.setMessage(getResources().getString(R.string.telechargement_fond_carte) + " : " + mapFile.nom);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }
    /**
     * ProgressDialog's default maximum is 100, so the value is a whole percentage.
     */
    private void setPercentage(int percentage) {
        mProgressDialog.setProgress(percentage);
        mProgressDialog.show();
    }
    private void endProgress(String message) {
        mProgressDialog.hide();
    }
    private void endError(String message) {
        mProgressDialog.hide();
        DisplayMessage.showError(getMCActivity(), message);
    }
    /**
     * Static so it can run with any Context. It deletes every stored offline region and clears the
     * saved map id after each deletion.
     */
    public static void deleteAllRegion(Context context){
        MapLibre.getInstance(context);

        OfflineManager offlineManager = OfflineManager.getInstance(context);
        offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                for(OfflineRegion offline:offlineRegions){
                    offline.delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                        @Override
                        public void onDelete() {
                            writeParam(context,"");
                        }

                        @Override
                        public void onError(String error) {
                        }
                    });

                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
    /**
     * Overwrites "mapDownloaded.json" with {"map": id}. An empty string stands for no downloaded
     * map.
     */
    public static void writeParam(Context context, String map) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("map", map);
        } catch (JSONException e) {
        }
        ParamStorage.writeParam(context, obj, "mapDownloaded.json");
    }

    /**
     * Returns the saved id, or "" when the file cannot be read or "map" is missing or null.
     */
    public static String readParam(Context context){
        try {
            JSONObject json = ParamStorage.readParam(context, "mapDownloaded.json");
            if (!json.isNull("map")) {
                return json.getString("map");
            }
        } catch (Exception e) {}
        return "";
    }
}
