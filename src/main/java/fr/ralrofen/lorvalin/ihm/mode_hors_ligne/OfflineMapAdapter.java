/*
 * Backs the offline-maps list. Row 0 shows the free internal storage, and each later row shows the
 * map at index position minus one. Tapping a map row expands it and fetches that map's
 * configuration through the resource repository. When the configuration arrives, the row's button
 * shows an in/out label and an estimated total size, and pressing that button hands the map to the
 * download listener. The expanded row's position is kept in current so that rebuilt rows reopen
 * the same one.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.MapConfig;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class OfflineMapAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final BaseFragment mContext;
    private final OnLaunchDownloadListener listener;
    /**
     * Shared with the caller. Map rows read from it at position minus one because row 0 is the
     * storage header.
     */
    private List<OfflineMapFile> mListP;
    /**
     * Adapter position of the expanded row, header included, or -1 when none is open.
     * toggleDetails sets it and loadView reads it to restore the open row.
     */
    private int current;


    public OfflineMapAdapter(BaseFragment aContext, List<OfflineMapFile> aListP, OnLaunchDownloadListener list) {
        mContext = aContext;
        mListP = aListP;
        current = -1;
        mInflater = LayoutInflater.from(mContext.getContext());
        listener = list;
    }

    private void displayMapDetails(LinearLayout layoutItem, OfflineMapFile _detailMap) {

        // The label depends on whether this map's id matches the value from
        // OfflineMapService.readMapParam. The size shown is the map's size plus its estimated data
        // size, rounded to a whole number before sizeToString formats it.
        if( _detailMap.id.equals(OfflineMapService.readMapParam(mContext.getContext()))) {
            String message = mContext.getResources().getString(R.string.text_detail_but_in) + " ("+sizeToString(Math.round(_detailMap.size.intValue() + _detailMap.dataSize), mContext.requireContext())+")";
            mContext.setTextView(layoutItem, R.id.rightBtn, message);

        }else {
            String message = mContext.getResources().getString(R.string.text_detail_but_out) + " ("+sizeToString(Math.round(_detailMap.size.intValue() + _detailMap.dataSize), mContext.requireContext())+")";
            mContext.setTextView(layoutItem, R.id.rightBtn, message);
        }
        // The button carries the map in its tag, and its click goes straight to the download
        // listener.
        layoutItem.findViewById(R.id.rightBtn).setTag(_detailMap);
        layoutItem.findViewById(R.id.rightBtn).setOnClickListener(v -> downloadMap(_detailMap, v));
    }

    /**
     * The unit is picked by the floor of the base-1024 logarithm of size, counted in the first
     * unit. 500 gives index 0 and "500" in the first unit, while 1536 gives index 1 and "1.5" in
     * the second. Only two units exist, so the index must be 0 or 1. DecimalFormat keeps at most
     * two decimals and drops trailing zeros.
     */
    public static String sizeToString(Long size, Context context) {
        String[] units = new String[]{context.getString(R.string.unit_mbytes), context.getString(R.string.unit_gbytes)};
        int i = (int) (Math.log10(size) / Math.log10(1024));
        double size_to_string = (size / Math.pow(1024.0, i));
        return new DecimalFormat("#.##").format(size_to_string) + " " + units[i];
    }

    /**
     * Free space is the data directory's available blocks times its block size. 524288 blocks of
     * 4096 bytes make 2147483648 bytes, shown as "2.00" with the gigabyte unit. Below 1 GB the
     * bytes are divided by 1024 * 1024 and shown in megabytes. String.format uses the default
     * locale, so the decimal separator varies.
     */
    public static String getAvailableInternalStorageSpaceString(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            double availableSpaceInBytes = (double) (availableBlocks * blockSize);
            double availableSpaceInGB = availableSpaceInBytes / (1024 * 1024 * 1024);
            if (availableSpaceInGB >= 1.0) {
                return String.format("%.2f " + context.getString(R.string.unit_gbytes), availableSpaceInGB);
            } else {
                double availableSpaceInMB = availableSpaceInBytes / (1024 * 1024);
                return String.format("%.2f " + context.getString(R.string.unit_mbytes), availableSpaceInMB);
            }
        } else {
            // Returned when external storage is not mounted. Unlike the units, this text is not
            // read from resources.
            return "Stockage interne non disponible";
        }
    }


    private void downloadMap(OfflineMapFile detailMap, View view) {

        listener.OnLaunchDownload(detailMap);
    }


    /**
     * A tap on an open row hides its details and clears current. Otherwise the row opens at once
     * with its cover image. The map configuration loads asynchronously and fills in the size and
     * download button only if it succeeds.
     */
    private void toggleDetails(LinearLayout layoutItem, Activity mcActivity, OfflineMapFile offlineMap, View view) {

        if (layoutItem.findViewById(R.id.detailLayout).getVisibility() == View.VISIBLE) {
            layoutItem.findViewById(R.id.detailLayout).setVisibility(View.GONE);
            current = -1;
        } else {

            LoadingCallback callBack = new LoadingCallback(mcActivity, false) {
                @Override
                public void onCompletion(ApiResult.Success result) {
                    if (result.getValue() != null) {
                        // A config size of 200000000 gives 200 * 5 = 1000 for dataSize, which
                        // displayMapDetails adds to the map size. The url stored below is what
                        // loadView checks before redrawing the details.
                        MapConfig mapConfigEntity = (MapConfig) result.getValue();
                        // estimated size of the map data once decompressed
                        offlineMap.dataSize = (mapConfigEntity.getSize() / 1000000.0) * 5.0;
                        offlineMap.url = mapConfigEntity.getImageUrl().toString();

                        displayMapDetails(layoutItem, offlineMap);
                    }
                }

                @Override
                public void onFailure(ApiResult.Failure failure) {
                    // The error is shown only while the hosting activity still exists and is not
                    // finishing, since the reply may arrive after the screen has closed.
                    if (mContext.getMCActivity() != null && !mContext.getMCActivity().isFinishing() && !mContext.getMCActivity().isDestroyed()) {
                        Result.showErrorFromShared(FailureMessageMapper.message(failure), mContext.getMCActivity(), null);
                    }
                }
            };

            ResourceRepository.Companion.instance().getMapConfig(offlineMap.id, ResultCallback.Companion.call(callBack));


            DownloadImageView img = layoutItem.findViewById(R.id.detailedImageMap);
            ImageLoader.getInstance(mContext.getMCActivity()).DisplayImage(offlineMap.getUrlCover(), img);
            layoutItem.findViewById(R.id.detailLayout).setVisibility(View.VISIBLE);
            // The row's tag is its adapter position, set in loadView.
            current = (Integer) view.getTag();
        }
    }


    /**
     * Each call inflates a new row, so expanded state survives only through current and the fields
     * cached on the map object.
     */
    private View loadView(int position, ViewGroup parent, Activity mcActivity) {

        if (position == 0) {
            LinearLayout layoutItem = (LinearLayout) mInflater.inflate(R.layout.item_layout_offline_memory, parent, false);
             var offlineStorage = (TextView) layoutItem.findViewById(R.id.offlineStorage);
             offlineStorage.setText(this.mContext.getContext().getString(R.string.offline_storage) + " " + getAvailableInternalStorageSpaceString(this.mContext.getContext()));
            return layoutItem;

        }else {
            LinearLayout layoutItem = (LinearLayout) mInflater.inflate(R.layout.item_layout_offline, parent, false);
            // Row 0 is the header, so position 3 shows the map at index 2.
            final OfflineMapFile detailMap = mListP.get(position - 1);
            var title = (TextView) layoutItem.findViewById(R.id.idTitle);
            title.setText(detailMap.nom);
            mContext.setTextViewTypeface(layoutItem, R.id.idTitle, lorvalinApp.getMedium(mContext.getContext()));
            layoutItem.setTag(position);
            layoutItem.setOnClickListener(v -> toggleDetails(layoutItem, mcActivity, detailMap, v));
            // Rebuilding the open row shows its details again. The button text is filled only if a
            // configuration was already fetched, which a non-null url shows.
            if (current == position) {
                if (detailMap.url != null)
                    displayMapDetails(layoutItem, detailMap);
                layoutItem.findViewById(R.id.detailLayout).setVisibility(View.VISIBLE);
            }else  layoutItem.findViewById(R.id.detailLayout).setVisibility(View.GONE);

            mContext.setTextViewTypeface(layoutItem, R.id.rightBtn, lorvalinApp.getBold(mContext.getContext()));


            return layoutItem;

        }
    }



    @Override
    public int getCount() {
        // One extra row for the storage header.
        return mListP.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (mListP.size() > 0) {
            return mListP.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and loadView builds a fresh row each time.
        return loadView(position, parent, mContext.getActivity());
    }
}
