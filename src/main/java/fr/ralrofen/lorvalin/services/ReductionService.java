/*
 * Keeps the current partner reductions in a map keyed by ID, seeded at construction from the
 * cached reducs.json file. The instance registers for connectivity changes. A connected notice
 * while nothing is loaded starts run on a new thread, which downloads the list, replaces the map,
 * fetches each reduction's image and rewrites the cache. getSharedReductionService keeps the first
 * instance, and its Activity, for later callers.
 */
package fr.ralrofen.lorvalin.services;

import android.app.Activity;
import android.content.Context;

import fr.ralrofen.lorvalin.datamodel.Reduction;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableServiceObserver;
import fr.ralrofen.lorvalin.services.tools.NetworkManager;
import fr.ralrofen.lorvalin.services.tools.P4N_URLContext;
import fr.ralrofen.lorvalin.tools.ParamStorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReductionService implements Runnable,
		BF_InternetEnableServiceObserver {

	private Activity mContext;
	private Map<String, Reduction> reducs;
	private boolean isLoaded=false;
	private static ReductionService sharedReductionService;
	
	public ReductionService(Activity mContext) {
		super();
		this.reducs = new HashMap<String,Reduction>();
		this.mContext = mContext;
		
		
		readParam(mContext);

		BF_InternetEnableService.addObserver(mContext,this);
		
	}
	
	
	public static ReductionService getSharedReductionService (Activity mContext) {
		if (sharedReductionService==null)
			sharedReductionService=new ReductionService(mContext);
		
		return sharedReductionService;
	}
	
	/**
	 * The order follows HashMap iteration, not the order of the server list.
	 */
	public List<Reduction> getListeReduction() {
		
		List<Reduction> result = new ArrayList<Reduction>();
		
		for (String key : this.reducs.keySet()) {
			
			result.add(this.reducs.get(key));
			
		}
		
		return result;
	}
	
	/**
	 * Builds a fresh map that keeps only reductions isUpToDate reports valid at this moment; a
	 * repeated ID overwrites the earlier entry. If "reducs" is missing the old map stays. A bad
	 * entry mid-array leaves the new map holding only the entries read before it.
	 */
	private void init(JSONObject obj) {

		JSONArray obj_reseaux;
		try {
			obj_reseaux = obj.getJSONArray("reducs");

			this.reducs = new HashMap<String,Reduction>() ;
			
			for (int i = 0 ; i < obj_reseaux.length() ; i++) {
				JSONObject reseau = obj_reseaux.getJSONObject(i);
				
				Reduction r = new Reduction(reseau);
				
				if (r.isUpToDate(new Date())) {
					this.reducs.put(r.getId()+"", r);
				}
				
			
			}
			
		} catch (JSONException e) {
			
		}
		
		
	}

	@Override
	public void run() {
		
		String json = NetworkManager.getNetworkManager()
				.DownloadJson(
						new P4N_URLContext(this.mContext,
								"/getPartenaireReduc.php?"));
		
		try {
			JSONObject obj = new JSONObject(json);
			this.init(obj);
		
		} catch (JSONException e) {
			
		}
		
		for (String key : this.reducs.keySet()) {
			
			this.reducs.get(key).downloadImage(this.mContext);
			
		}
		
		// Set even when the parse failed, so later connection changes start no new download.
		this.isLoaded=true;
		this.writeParam(this.mContext);
		
		
		
	}
	
	public void writeParam(Context mContext) {

		JSONObject obj = new JSONObject();

		try {

			JSONArray array = new JSONArray();

			for (String key : this.reducs.keySet()) {
				array.put(this.reducs.get(key).toJSONObject());
			}

			obj.put("reducs", array);

		} catch (JSONException e) {

		} 
		ParamStorage.writeParam(mContext,obj,"reducs.json");
	}
	
	/**
	 * Any exception from reading or parsing is dropped, so a missing or unreadable file leaves the
	 * map unchanged.
	 */
	public void readParam(Context mContext) {
		try {
			JSONObject obj = ParamStorage.readParam(mContext,"reducs.json");
			init(obj);
		} catch (Exception e) {

		}
	}

	@Override
	public void statusChange(boolean isconnected, int info) {
		
		if (isconnected && !this.isLoaded) {
			Thread th = new Thread(this);
			th.start();
		}
		
	}


	public Reduction getReductionById(int reduction) {
		
		for (String key : this.reducs.keySet()) {
			
			// IDs are stored as decimal strings, so 42 matches the key "42".
			if (key.equals(reduction+"")) {
				
				return this.reducs.get(key);
			}
		}
		
		return null;
	}
	
	

}
