/*
 * Shows a map screen where the user types a file name and picks an export format. Confirming loads
 * the places from the provider on a background task, writes them with ExportPOIFormat in the
 * chosen format, then pops this fragment. The chosen format is stored in mode before validAction
 * runs, and onPostExecute reads it there. Lists delivered through setListe are ignored.
 */
package fr.ralrofen.lorvalin.ui.lieu.offline.gps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.ExportPOIFormat;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;

import java.util.List;

public class MapFileGpsFragment extends MapLieuFragment
{
	/**
	 * Format index: 0 GPX, 1 KML, 2 ASC, 3 CSV, matching the order of the chooser items.
	 */
	int mode = 0;

	private EditText mName;

	@Override
	protected int getLayout()
	{
		return R.layout.fragment_map_file_gps;
	}

	public static MapFileGpsFragment newInstance(LieuProvider provider)
	{
		MapFileGpsFragment f = new MapFileGpsFragment();

		// The provider is set directly on the new instance, not passed through fragment arguments.
		f.provider = provider;

		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);



		// The lookup works because the parent inflates the layout returned by getLayout, which
		// holds the file name field.
		mName = (EditText) v.findViewById(R.id.file_name);

		return v;
	}

	@Override
	public void setOptionMenu(Menu menu)
	{
		super.setOptionMenu(menu);
		// The confirm action is shown only on this screen. Tapping it opens the format chooser.
		menu.findItem(R.id.action_valide).setVisible(true);
		menu.findItem(R.id.action_valide).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				CharSequence[] items =
						{
								"GPX",
								"KML",
								"ASC",
								"CSV"
						};

				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getResources().getString(R.string.choix_format));
				builder.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{

						// Example: tapping "KML" gives item 1, so mode becomes 1 and onPostExecute
						// calls exportKML.
						mode = item;

						validAction();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

				return false;
			}
		});
	}

	@Override
	public void setListe(List<Lieu> obj) {
	}

	public void validAction()
	{
		// Only an exactly empty name is refused. A name made only of spaces passes through.
		if (!mName.getText().toString().equals(""))
		{
			BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout)
			{
				@Override
				protected Result doInBackground(Object... params)
				{
					// The provider is queried off the main thread, and its Result comes back in
					// onPostExecute.
					return provider.getLieu();
				}

				@Override
				protected void onPostExecute(Result result)
				{
					super.onPostExecute(result);
					if (result.isSuccess())
					{
						// A mode outside 0 to 3 matches no case, so nothing is written.
						switch (mode)
						{
							case 0: //GPX
							{
								exportGPX((List<Lieu>) result.value);
								break;
							}
							case 1: //KML
							{
								exportKML((List<Lieu>) result.value);
								break;
							}
							case 2: //ASC
							{
								exportASC((List<Lieu>) result.value);
								break;
							}
							case 3: //CSV
							{
								exportCSV((List<Lieu>) result.value);
								break;
							}
						}
					}
					else
					{
						result.showError(getActivity());
					}
					// The screen closes after both success and error. The error dialog is shown
					// first.
					popFragment();
				}
			};
			task.execute();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getResources().getString(R.string.map_zone_empty))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							return;
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	public boolean exportGPX(List<Lieu> lieux)
	{
		// Each export passes the name exactly as typed. ExportPOIFormat decides the final file
		// name and extension.
		return ExportPOIFormat.exportGPX(getActivity(), lieux, mName.getText().toString());
	}

	public boolean exportKML(List<Lieu> lieux)
	{
		return ExportPOIFormat.exportKML(getActivity(), lieux, mName.getText().toString());
	}

	public boolean exportASC(List<Lieu> lieux)
	{
		return ExportPOIFormat.exportASC(getActivity(), lieux, mName.getText().toString());
	}

	public boolean exportCSV(List<Lieu> lieux)
	{
		return ExportPOIFormat.exportCSV(getActivity(), lieux, mName.getText().toString());
	}
}
