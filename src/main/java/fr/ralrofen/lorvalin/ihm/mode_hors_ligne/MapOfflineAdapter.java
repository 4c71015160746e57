/*
 * Feeds a ListView with one header row showing free device storage, followed by one row per
 * offline map, so row positions are one ahead of list indexes. Tapping a map row opens its menu
 * and asks the shared resource repository for the map's config. The config gives the map's data
 * size and image URL, which then fill a download or update button that hands the map to the
 * download listener. The open row's position is kept in current, so a row rebuilt by the list
 * keeps its state.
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

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.MapConfig;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.offline.MapOfflineService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter d'affichage d'un liste de cartes disponibles en mode hors ligne
 *
 */
public class MapOfflineAdapter extends BaseAdapter {
	private final ScrollBottomCallback callback;
	private List<OfflineMapFile> mListP;
	private final P4NFragment mContext;
	private final LayoutInflater mInflater;
	/**
	 * Adapter position of the open row (the header is 0), or -1 when none is open; only one
	 * position is kept at a time.
	 */
	private int current;
	private final boolean offlineAvaible;
	/**
	 * Receives the map when its download or update button is tapped.
	 */
	final private IMapDownloadListener listener;

	public MapOfflineAdapter(P4NFragment activity, List<OfflineMapFile> liste, ScrollBottomCallback callback, IMapDownloadListener listener) {
		mContext = activity;
		mListP = liste;
		current = -1;
		mInflater = LayoutInflater.from(activity.getContext());

		offlineAvaible = BF_VersionProService.isProOfflineAvailable(activity.getActivity());
		this.listener = listener;
		this.callback = callback;
	}

	/**
	 * Labels the button as update-all when the map's id matches the one read by MapOfflineService,
	 * otherwise as download. The label includes size plus dataSize, rounded to a whole number and
	 * passed through sizeToString.
	 */
	private void displayMapDetails(LinearLayout parent, OfflineMapFile o) {
		if (o.id.equals(MapOfflineService.readMapParam(mContext.getContext())))
			mContext.setTextView(parent, R.id.cell_offline_mettreajour, mContext.getResources().getString(R.string.tout_mettreajour)+" ("+sizeToString(Math.round(o.size+o.dataSize), mContext.requireContext())+")");
		else
			mContext.setTextView(parent, R.id.cell_offline_mettreajour, mContext.getResources().getString(R.string.telecharger) +" ("+sizeToString(Math.round(o.size+o.dataSize), mContext.requireContext())+")");

		parent.findViewById(R.id.cell_offline_mettreajour).setTag(o);
		parent.findViewById(R.id.cell_offline_mettreajour).setOnClickListener(e -> listener.OnLaunchDownload( o));
	}

	/**
	 * Runs only when external storage reports mounted, then measures the data directory with
	 * StatFs. A result of at least 1 gibibyte is shown in the giga unit, anything smaller in the
	 * mo unit, both with two decimals. For example, 3,221,225,472 free bytes divided by 1024³
	 * prints as 3.00 with the giga string.
	 */
	public static String getAvailableInternalStorageSpaceString(Context context) {
		String result = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSizeLong();
			long availableBlocks = stat.getAvailableBlocksLong();
			// (availableBlocks * blockSize) / (1024.0 * 1024.0) ==> taille en
			// Méga octet
			if ((availableBlocks * blockSize) / (1024.0 * 1024.0 * 1024.0) >= 1)
				result = String.format(("%.2f " + context.getString(R.string.giga)), ((availableBlocks * blockSize) / (1024.0 * 1024.0 * 1024.0)));
			else
				result = String.format(("%.2f " + context.getString(R.string.mo)), ((availableBlocks * blockSize) / (1024.0 * 1024.0)));
		} else {
			// Fixed French text, not taken from resources, returned when storage is not mounted.
			result = "Stockage interne non disponible";
		}
		return result;
	}

	/**
	 * Inflates a fresh cell on each call. Position 0 becomes the header with the free-space text,
	 * and any other position shows the map at position - 1.
	 */
	private View loadView(int position, ViewGroup parent, Activity act) {
		LinearLayout content;
		final LinearLayout parenttmp;
		if (position == 0) {
			content = (LinearLayout) mInflater.inflate(R.layout.cell_offline_map_header, parent, false);
			((TextView) content.findViewById(R.id.space_available)).setText(mContext.getContext().getString(R.string.space_available) + " " + getAvailableInternalStorageSpaceString(mContext.getContext()));
		} else {
			content = (LinearLayout) mInflater.inflate(R.layout.cell_offline_map, parent, false);
			// Texte
			OfflineMapFile o = mListP.get(position - 1);

			((TextView) content.findViewById(R.id.cell_file_title)).setText(o.nom);

			mContext.setTextViewTypeface(content, R.id.cell_file_title, lorvalinApp.getMedium(mContext.getContext()));

			// Tag view pour récupération
			content.setTag(Integer.valueOf(position));

			// The click lambda needs an effectively final reference to the cell; it reads the row
			// position back from the tag set just above.
			parenttmp = content;
			// A tap toggles the menu. Hiding it clears current; showing it starts the config
			// request and the cover load and records this row as current.
			content.setOnClickListener(v -> {

				if (parenttmp.findViewById(R.id.map_menu_offline_container).getVisibility() == View.VISIBLE) {
					parenttmp.findViewById(R.id.map_menu_offline_container).setVisibility(View.GONE);
					current = -1;
				} else {
					final OfflineMapFile offlinemapfile = o;
					LoadingCallback cb = new LoadingCallback(act, false) {

						@Override
						public void onCompletion(ApiResult.Success result) {
							// Only a non-null value updates the map, and the cast expects the
							// success value to be a MapConfig.
							if (result.getValue() != null) {
								MapConfig mf = (MapConfig) result.getValue();
								offlinemapfile.dataSize = mf.getSize()/1000000.0 * 5;
								offlinemapfile.url = mf.getImageUrl().toString();
								displayMapDetails(parenttmp, offlinemapfile);
							}
						}

						@Override
						public void onFailure(ApiResult.Failure result) {
							// The error popup is shown only while the hosting activity exists and
							// is neither finishing nor destroyed.
							if (mContext.getMCActivity() != null && (!mContext.getMCActivity().isFinishing() && !mContext.getMCActivity().isDestroyed()))
								Result.showErrorFromShared(FailureMessageMapper.message(result), mContext.getMCActivity(), null);
						}
					};

					// The request is asynchronous, so the menu is made visible below before
					// onCompletion fills in the button text.
					ResourceRepository.Companion.instance().getMapConfig(o.id, ResultCallback.Companion.call(cb));

					BaseImageLoader.getInstance(mContext.getMCActivity()).DisplayImage(o.getUrlCover(), (DownloadImageView) parenttmp.findViewById(R.id.map_bg));

					parenttmp.findViewById(R.id.map_menu_offline_container).setVisibility(View.VISIBLE);
					current = (Integer) v.getTag();
				}
			});

			// When the list rebuilds the open row, its menu is reopened without a new request. The
			// button is filled only if an earlier config response already set url.
			if (current == position) {
				parenttmp.findViewById(R.id.map_menu_offline_container).setVisibility(View.VISIBLE);
				if (o.url != null)
					displayMapDetails(parenttmp, o);
			} else
				parenttmp.findViewById(R.id.map_menu_offline_container).setVisibility(View.GONE);


			mContext.setTextViewTypeface(content, R.id.cell_offline_mettreajour, lorvalinApp.getBold(mContext.getContext()));
		}
		return content;
	}

	/**
	 * Treats size as megabytes and picks the unit from how many powers of 1024 fit in it. For
	 * 1536, log10(1536)/log10(1024) ≈ 1.06 gives digitGroups 1, so the result is "1.5" plus the
	 * giga string; 300 gives 0 and stays "300" with the mo string. The "#.##" format keeps at most
	 * two decimals and drops trailing zeros.
	 */
	public static String sizeToString(Long size, Context c) {
		String[] units = {c.getString(R.string.mo), c.getString(R.string.giga)};
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		double pow = Math.pow(1024, digitGroups);
		double value = size / pow;

		DecimalFormat format = null;
		format = new DecimalFormat("#.##");

		return format.format(value) + " " + units[digitGroups];
	}
	
	@Override
	public int getCount() {
		// One extra row for the storage header at position 0.
		return mListP.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null when the list is empty.
		if (mListP.size() > 0)
			return mListP.get(arg0);
		else
			return null;

	}

	@Override
	public long getItemId(int arg0) {
		// The row id is simply the position.
		return arg0;
	}

	/**
	 * The recycled view in arg1 is ignored; every call builds a new cell through loadView.
	 */
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// On charge chaque cellule

		return loadView(arg0, arg2, mContext.getActivity());
	}

	public List<OfflineMapFile> getmListP() {
		return mListP;
	}

	/**
	 * The ListView shows the new list only after notifyDataSetChanged is called on this adapter.
	 */
	public void setmListP(List<OfflineMapFile> listP) {
		this.mListP = listP;
	}

}
