/*
 * Screen for preparing offline use. It shows the number of comments and places in the local
 * database, the date of the last place update and the name of the selected offline map. Pro users
 * can download the offline place data, wipe the local data and map regions, and open the offline
 * map list. Other buttons open the GPS file list and fixed web pages. The update date lives in
 * date_maj_lieu, which readParam loads from "preparationvoyage.json" and both refresh variants
 * display. A download runs through checkForDownload, then startDownload, then downloadNow, which
 * ends with a refresh.
 */
package fr.ralrofen.lorvalin.ui.lieu.offline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineDataBaseFile;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.MapOfflineService;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.tools.ParamStorage;
import fr.ralrofen.lorvalin.ui.OfflineMap.DownloadMapFragment;
import fr.ralrofen.lorvalin.ui.OfflineMap.ListeMapOfflineFragment;
import fr.ralrofen.lorvalin.ui.lieu.offline.gps.ListeGpsFileFragment;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepareVoyageFragment extends p4n_Fragment {

	/**
	 * Modes read by downloadNow; the update button sets MODE_LIEU, the only mode that triggers a
	 * download there.
	 */
	private int MODE_LIEU=0;
	private int MODE_REMOVE=1;
	private int mode=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_prepare_voyage, container, false);

		// Cleared before readParam, so the label is empty when the file holds no date.
		date_maj_lieu="";
        Button mise_a_jour = (Button) v.findViewById(R.id.preparation_voyage_menu_miseajour);
        mise_a_jour.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		// The update runs only when the pro check passes.
        		if (BF_VersionProService.isProAvailableWithPopUp((MainActivity)getActivity())) {
        			mode=MODE_LIEU;
        			checkForDownload();
        		}
        	}
        });
        
        ImageButton delete = (ImageButton) v.findViewById(R.id.preparation_voyage_menu_removeall);
        delete.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		if (BF_VersionProService.isProAvailableWithPopUp((MainActivity)getActivity())) {
	        	    // On confirmation, the steps below empty the local asset and comment tables,
	        	    // clear the stored date in memory and in the file, delete all map regions, and
	        	    // redraw the counts.
	        	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	                builder.setMessage(getActivity().getResources().getString(R.string.vider_base))
	                       .setCancelable(true)
	              	       .setNegativeButton(getActivity().getResources().getString(R.string.abort),   new DialogInterface.OnClickListener() {
	       				       	   public void onClick(DialogInterface dialog, int id) {
	       				       	   }
	                       })
	           		       .setPositiveButton(getActivity().getResources().getString(R.string.ok),                  new DialogInterface.OnClickListener() {
	           			       public void onClick(DialogInterface dialog, int id) {
	           			        	  // Has an effect only while progressDialog is set.
	           			        	  PrepareVoyageFragment.this.setTitle("");
	           			        	  
	           			          	 LorvalinDatabase.getLorvalinBD_Interaction(getActivity()).removeAllAsset();
	           			          	 LorvalinDatabase.getLorvalinBD_Interaction(getActivity()).removeAllCommentaire();
	           			          	 
	           			          	 
	           			          	 date_maj_lieu="";
	           			        	deleteParam(getContext());
	           			        	
	           			          	 DownloadMapFragment.deleteAllRegion(getMCActivity());

	           			             PrepareVoyageFragment.this.refresh();
	           			           }
	                       });
	                
	        	    AlertDialog alert = builder.create();
	        	    alert.show();
        		}
        	}
        });
        
        Button btn = (Button) v.findViewById(R.id.preparation_voyage_menu_gps);
        btn.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		if (BF_VersionProService.isProAvailableWithPopUp((MainActivity)getActivity())) {
        		}        		
        	}
        });
        
        
        Button btnGarmin = (Button) v.findViewById(R.id.preparation_voyage_menu_garmin);
        btnGarmin.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		// Each of these three buttons opens a fixed web page in the browser, with no pro
        		// check.
        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vanshop.example/shop/12-poi-pour-gps-garmin"));
                startActivity(browserIntent);
        	}
        });
        
        Button btnTomTom = (Button) v.findViewById(R.id.preparation_voyage_menu_tomtom);
        btnTomTom.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vanshop.example/shop/7-poi-pour-gps-tomtom"));
                startActivity(browserIntent);
        	}
        });
        
        Button btnMappy = (Button) v.findViewById(R.id.preparation_voyage_menu_mappy);
        btnMappy.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vanshop.example/shop/16-poi-pour-gps-igomappy"));
                startActivity(browserIntent);
        	}
        });
        
        // A view keeps a single click listener, so this replaces the one set above on the same
        // button. The GPS button therefore opens the GPS file list without a pro check.
        v.findViewById(R.id.preparation_voyage_menu_gps).setOnClickListener(new View.OnClickListener() {
     	   @Override
			public void onClick(View v) {
     		   PrepareVoyageFragment.this.loadFragment(new NavigationRule(NavigationRule.ADD, new ListeGpsFileFragment()));
     	   }
        });
        
        v.findViewById(R.id.preparation_voyage_menu_map).setOnClickListener(new View.OnClickListener() {
    	   @Override
			public void onClick(View v) {
    		   if (BF_VersionProService.isProAvailableWithPopUp((MainActivity)getActivity())) {
    			   PrepareVoyageFragment.this.loadFragment(new NavigationRule(NavigationRule.ADD, new ListeMapOfflineFragment()));
    		   }
       	   }
        });
        
        // For pro users the blocking view is removed.
        if (BF_VersionProService.isProAvailable(getActivity())) {
            v.findViewById(R.id.preparation_pro_blocage).setVisibility(View.GONE);
        }
        
        // Loads the saved date so the first refresh can show it.
        readParam(getContext());
        
        refresh(v);
        
        return v;
    }

	/**
	 * Takes the new view as an argument because getView() returns null until onCreateView has
	 * returned.
	 */
	private void refresh(View v) {
		TextView comm_nb = (TextView) v.findViewById(R.id.preparation_comm_nb_value);
        comm_nb.setText(""+ LorvalinDatabase.getLorvalinBD_Interaction(getActivity()).getNbCommentaire());
        
         
        TextView lieu_nb = (TextView) v.findViewById(R.id.preparation_lieu_nb_value);
        lieu_nb.setText(""+ LorvalinDatabase.getLorvalinBD_Interaction(getActivity()).getNbLieux());

        TextView lieu_date = (TextView) v.findViewById(R.id.preparation_lieu_date_maj);
        lieu_date.setText(date_maj_lieu);
        
        TextView map = (TextView) v.findViewById(R.id.preparation_map_current_value);

        // The selected map is the file whose id DownloadMapFragment saved; when no file matches,
        // the label is blank.
        OfflineMapFile mapFile = MapOfflineService.getShared(getMCActivity()).fileWithID(DownloadMapFragment.readParam(getContext()));
        if (mapFile!=null)
        	map.setText(mapFile.nom);
        else
        	map.setText("");
    }
	
    /**
     * Goes on only when the device is online. On wifi the download confirmation opens directly; on
     * any other connection a warning dialog comes first, so the user confirms twice.
     */
    public void checkForDownload() {
		if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
			if (BF_InternetEnableService.isOnlineWifi(getActivity())) {
				startDownload();
			}
			else {
	    	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    	    builder.setMessage(getActivity().getResources().getString(R.string.connexion_wifi_recommande))
	    	           .setCancelable(true)
	    	           .setNegativeButton(getActivity().getResources().getString(R.string.abort),   new DialogInterface.OnClickListener() {
	    				   public void onClick(DialogInterface dialog, int id) {
	    				   }
	    	           })
	    	           .setPositiveButton(getActivity().getResources().getString(R.string.ok),                  new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		        	  startDownload();
	    				   }
	    	           });
	    	    AlertDialog alert = builder.create();
	    	    alert.show();
			}
		}
    }
    
	/**
	 * Read by setMessage and setTitle(String), which do nothing while it is null.
	 */
	private ProgressDialog progressDialog;
	
    public void startDownload() {
    	AlertDialog.Builder  builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getResources().getString(R.string.telechargement_popup))
               .setCancelable(true)
               .setNegativeButton(getActivity().getResources().getString(R.string.abort),   new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                   }
               })
               .setPositiveButton(getActivity().getResources().getString(R.string.ok),                  new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	  downloadNow();
                   }
               });
        AlertDialog alert = builder.create();
        alert.show();
	}
	
	
	/**
	 * Posts the change to the UI thread, so it may be called from a background thread.
	 */
	public void setMessage(final String message) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog!=null)
					 progressDialog.setMessage(message);
			}
		});	
	}
	
	public void setTitle(final String message) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog!=null)
	    		   progressDialog.setTitle(message);
			}
 		});	
	}

	/**
	 * Passes the map file for the saved map id to the download. Any exception is swallowed, and
	 * the screen is refreshed whether or not one was thrown.
	 */
	public void downloadNow() {
		try {
			if (mode==MODE_LIEU) {
				
		    	OfflineDataBaseFile zip = OfflineDataBaseFile.getQuery();
		        zip.download(getActivity(), MapOfflineService.getShared(getMCActivity()).fileWithID(DownloadMapFragment.readParam(getContext())));
			}
			else if (mode==MODE_REMOVE) {

			} 
		}
		catch (Exception e) {
			
		}
		this.refresh();
	}

	private String date_maj_lieu;

	/**
	 * Posts to the UI thread and re-reads the parameter file before redrawing. It finds views
	 * through getView(), so the fragment's view must already exist.
	 */
	public void refresh() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 readParam(getMCActivity());
		    	 TextView comm_nb = (TextView) getView().findViewById(R.id.preparation_comm_nb_value);
		         comm_nb.setText(""+ LorvalinDatabase.getLorvalinBD_Interaction(getActivity()).getNbCommentaire());
		         
		         TextView lieu_nb = (TextView) getView().findViewById(R.id.preparation_lieu_nb_value);
		         lieu_nb.setText(""+ LorvalinDatabase.getLorvalinBD_Interaction(getActivity()).getNbLieux());
		         
		         TextView lieu_date = (TextView) getView().findViewById(R.id.preparation_lieu_date_maj);
		         lieu_date.setText(date_maj_lieu);
		         
		         TextView map = (TextView) getView().findViewById(R.id.preparation_map_current_value);
		         OfflineMapFile mapFile = MapOfflineService.getShared(getMCActivity()).fileWithID(DownloadMapFragment.readParam(getContext()));
		         if (mapFile!=null)
		        	 map.setText(mapFile.nom);
		         else
		        	 map.setText("");
			}
		});	
	}
	
    /**
     * Saves the current date under date_maj_lieu as day, short month name in the default locale,
     * and four-digit year, separated by slashes. After a JSON error an empty object is still
     * written.
     */
    public void writeParam(Context context) {
    	  JSONObject obj = new JSONObject();

    	  try {
    	      SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
    		  obj.put("date_maj_lieu",dateFormat.format(new Date()));
    	  } catch (JSONException e) {
    	  }
    	  
    	  ParamStorage.writeParam(context,obj,"preparationvoyage.json");
    }
    
    /**
     * Overwrites the file with an empty date, which readParam then shows as a blank label.
     */
    public void deleteParam(Context context) {
        JSONObject obj = new JSONObject();

  	  	try {
	  		obj.put("date_maj_lieu","");
  	  	} catch (JSONException e) {
  	  	}
  	  
  	  	ParamStorage.writeParam(context,obj,"preparationvoyage.json");
    }
    
    /**
     * Any exception while reading leaves date_maj_lieu unchanged, and a null value for the key is
     * skipped.
     */
    public void readParam(Context context) {
      	JSONObject json = null;
    	try {
    		json = ParamStorage.readParam(context,"preparationvoyage.json");
    		if (!json.isNull("date_maj_lieu")) {
    			date_maj_lieu = json.getString("date_maj_lieu");
    		}
    	}
    	catch (Exception  e) {
    	}
    }
    
	/**
	 * Each title update also redraws the counts, the date and the map name.
	 */
	@Override
	public void setTitle() {
		super.setTitle();
		refresh();
	}
}
