/*
 * Shows one cell per exported file name in a ListView, or a single help cell when there are none.
 * getCount sets the isList flag, and getView reads the value it last set to pick a layout. Tapping
 * a file cell opens a menu with help, send and delete actions. The tapped position is saved in the
 * shared field current so that the nested dialog callbacks can read it later. A confirmed delete
 * removes the file and calls the owning fragment's onRefresh, which reloads the list this adapter
 * holds.
 */
package fr.ralrofen.lorvalin.ui.lieu.offline.gps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.ExportPOIFormat;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.BFTracker;

import java.io.File;
import java.util.List;

public class FileExportCellAdapter extends BaseAdapter
{
	private p4n_Fragment mContext;

	/**
	 * File names relative to the export folder. ListeGpsFileFragment clears and refills this same
	 * list object in place on refresh.
	 */
	private List<String> mListP;
	/**
	 * Set by getCount and read by getView. True means real file cells, false means the single help
	 * cell.
	 */
	private boolean isList = false;
	private LayoutInflater mInflater;

	/**
	 * Index of the file cell tapped last. The dialog callbacks read it after the tap, not at the
	 * moment they are built.
	 */
	private int current;

	/**
	 * Kept in a field so the help dialog's own button listener can dismiss it.
	 */
	private Dialog infos;


	public FileExportCellAdapter(p4n_Fragment context, List<String> list)
	{
		mContext = context;
		mListP = list;
		mInflater = LayoutInflater.from(mContext.getActivity());
	}


	@Override
	public int getCount()
	{
		// An empty list still shows one help cell
		if(mListP.size() == 0)
		{
			// Example: with zero files the count is 1 and getView routes position 0 to
			// loadHelpView.
			isList = false;
			return 1;
		}
		else
		{
			isList = true;
			return mListP.size();
		}
	}

	@Override
	public Object getItem(int position)
	{
		return mListP.get(position);
	}

	@Override
	public long getItemId(int id)
	{
		// The position doubles as the row id.
		return id;
	}

	public View getView(int position, View convertView, ViewGroup Parent)
	{
		return (isList)?loadView(position,convertView,Parent):loadHelpView(position,convertView,Parent);
	}


	private View loadView(int position, View convertView, ViewGroup Parent)
	{

		FrameLayout layoutItem  = null;
		// Both views inflate R.layout.cell_file, so a recycled cell of either kind can be cast to
		// FrameLayout and reused.
		if(convertView == null)
		{
		    /*Récuperation du Layout "Personnalisé"*/
			layoutItem = (FrameLayout) mInflater.inflate(R.layout.cell_file, Parent, false);
		}
		else
		{
			layoutItem = (FrameLayout) convertView;
		}
		TextView tv_Nom= (TextView) layoutItem.findViewById(R.id.cell_file_title);
		// The title shows the file name and the type line shows the extension, both derived from
		// the same stored string.
		tv_Nom.setText(ExportPOIFormat.getFileName(mListP.get(position)));


		TextView tv_Detail = (TextView) layoutItem.findViewById(R.id.cell_file_type);
		tv_Detail.setText(ExportPOIFormat.getFileExtention(mListP.get(position)));

		FrameLayout layout = (FrameLayout) layoutItem.findViewById(R.id.cell_file_mainLayout);
		// The position is stored on the view and read back in onClick, so a recycled cell reports
		// its current row.
		layout.setTag(position);
		layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Integer t = (Integer) v.getTag();


				current = t;
				CharSequence[] items = {
						mContext.getResources().getString(R.string.export_file_action_dialog_aide),
						mContext.getResources().getString(R.string.export_file_action_dialog_envoyer),
						mContext.getResources().getString(R.string.supprimer)
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getActivity());
				builder.setTitle(mListP.get(current));
				builder.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						// The indices follow the order of the items array: 0 is help, 1 is send, 2
						// is delete.
						if (item == 0)
						{
							/* Affichage de l'aide */
							infos = new Dialog(mContext.getActivity());
							infos.setContentView(R.layout.accueil_dialog);

							TextView text = (TextView) infos.findViewById(R.id.acceuil_dialog_text);
							text.setText(mContext.getResources().getString(R.string.export_file_aide_dialog_description));

							infos.setTitle(mContext.getResources().getString(R.string.export_file_aide_dialog_title));

							Button btn = (Button) infos.findViewById(R.id.acceuil_dialog_btn);
							btn.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									infos.dismiss();
								}
							});
							infos.show();
						}
						else if (item == 1)
						{
							/** Envoyé un fichier **/
							Intent intent = new Intent(android.content.Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.export_file_action_mail_subject) + " : " + ExportPOIFormat.getFileName(mListP.get(current)));
							intent.putExtra(Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.export_file_action_mail_corp_1) + " : " + ExportPOIFormat.getFileName(mListP.get(current)) + "\n\n" + mContext.getResources().getString(R.string.export_file_action_mail_corp_2));
							// The file is looked up under the folder from getFilePath plus the
							// fixed export subfolder, joined with the stored name.
							File file = new File(ExportPOIFormat.getFilePath(mContext.getContext()), "/lorvalin/export/" + mListP.get(current));
							// The chooser opens only when the file exists and is readable.
							// Otherwise the tap does nothing visible.
							if (file.exists() && file.canRead())
							{
								Uri uri = Uri.parse("file://" + file);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								try
								{
									intent.putExtra(Intent.EXTRA_STREAM, uri);
								}
								catch (Exception e)
								{
									// On failure the error is reported to BFTracker, and the
									// chooser still opens without the attachment.
									BFTracker.reportEvent(mContext.getContext(), BFTracker.StackTraceToString(e), "error");
								}

								mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.send_by) + "..."));
							}
						}
						else if (item == 2)
						{
							/** Supression du fichier **/

							AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getActivity());
							builder.setMessage(mContext.getResources().getString(R.string.export_file_action_supp_dialog_corp) + " " + ExportPOIFormat.getFileName(mListP.get(current)))
									.setCancelable(false)
									.setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int id)
										{
											// onRefresh rereads the folder, so the deleted entry
											// disappears and the indices shift.
											ExportPOIFormat.removeFile(mContext.getContext(), mListP.get(current));

											mContext.onRefresh();
										}
									})
									.setNegativeButton(mContext.getResources().getString(R.string.abort), new DialogInterface.OnClickListener()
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
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		return layoutItem;
	}

	private View loadHelpView(int position, View convertView, ViewGroup Parent)
	{

		FrameLayout layoutItem  = null;
		if(convertView == null)
		{
			/*Récuperation du Layout "Personnalisé"*/
			layoutItem = (FrameLayout) mInflater.inflate(R.layout.cell_file, Parent, false);
		}
		else
		{
			layoutItem = (FrameLayout) convertView;
		}

		TextView title = (TextView) layoutItem.findViewById(R.id.cell_file_type);

		TextView tv_Detail = (TextView) layoutItem.findViewById(R.id.cell_file_title);

		// The help text goes into the title view. The type view is not set here.
		tv_Detail.setText(mContext.getResources().getString(R.string.liste_fichier_gps));

		FrameLayout layout = (FrameLayout) layoutItem.findViewById(R.id.cell_file_mainLayout);
		layout.setTag(position);
		layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			// Click vide pour palier au CLIC des lignes.
			}
		});


		return layoutItem;
	}


	public List<String> getmListP()
	{
		return mListP;
	}


	/**
	 * Only the reference is replaced. The caller must call notifyDataSetChanged for the ListView
	 * to update.
	 */
	public void setmListP(List<String> mListP)
	{
		this.mListP = mListP;
	}


}
