/*
 * Lists the pending place, comment and photo updates kept in the local database, and lets the user
 * open, send or delete one, or synchronise them all. getMajOffline reads the rows and caches them
 * in majOffline, which the list adapter and sendAll both use. Single sends and deletes run in
 * BFAsynkTask background tasks. sendAll walks the whole list on a plain thread behind a progress
 * dialog. A sent row is removed from the database only after the server call reports success.
 * Every action picks its work from the type string: LIEU, COMM or PHOTO.
 */
package fr.ralrofen.lorvalin.ui.lieu.offline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.MajOffline;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.database.lorvalin_interaction_majoffline;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.commentaire.AjoutModificationCommentaireFragment;
import fr.ralrofen.lorvalin.ui.lieu.creation.AjouterModifierFragment;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.ImportPhoto;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

public class AjoutModificationOfflineFragment extends p4n_Fragment {

	/**
	 * Created on the UI thread by startSpinner, then updated by setMessage and dismissed by
	 * stopSpinner, which both use it without a null check.
	 */
	private ProgressDialog progress;
	/**
	 * Set in send's background step and read again in its onPostExecute, where its local
	 * identifier is mapped to the server id.
	 */
	Lieu lieuCurrent;
	// la liste affichee des mises a jour hors ligne
		private ListView liste;
	// les mises a jour hors ligne en attente d envoi
		private List<MajOffline> majOffline;
		
		private Thread thread;
		
		/**
		 * Queries the database on every call and stores the result in majOffline as well as
		 * returning it, so later reads of the field see this latest query.
		 */
		private List<MajOffline> getMajOffline(){
			majOffline= lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).getMajOffline() ;
			return majOffline;
		}

		@Override
		public void onRefresh(){
			// The adapter is rebuilt from a fresh query and set on the UI thread, so this method
			// may be called from any thread.
			getActivity().runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
					liste.setAdapter(new ListLieuCellOfflineAdapter(AjoutModificationOfflineFragment.this, getMajOffline()));
		        }
		    });	
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// le layout
			View v = inflater.inflate(R.layout.fragment_ajout_modification_offline,container,false);
			// An empty listener makes the root clickable, so taps on blank areas stop at this view
			// instead of reaching the views underneath it.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
			liste = (ListView) v.findViewById(R.id.customList_list);
			// rafraichier la liste
			onRefresh();
			return v;

		}
		
		/**
		 * Loads the pending place (LIEU) or comment (COMM) from the database and adds its editing
		 * fragment on top. Any other type, such as PHOTO, does nothing.
		 */
		public void voir(MajOffline maj){
			if(maj.getType().equals("LIEU")){
				Lieu lieu= lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).getLieuMaj(maj);
				loadFragment(new NavigationRule(NavigationRule.ADD, AjouterModifierFragment.newInstance(lieu)));
			}else if(maj.getType().equals("COMM")){
				Commentaire comm= lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).getCommentaireMaj(maj);
				loadFragment(new NavigationRule(NavigationRule.ADD, AjoutModificationCommentaireFragment.newInstance(comm)));
			};
		}
		
		/**
		 * Sends one pending update when isOnlineWithPopUp returns true, picking the server call by
		 * type. The local row is deleted only on success, so a failed send leaves it pending. A
		 * comment or photo whose target id contains "p4n_" is not sent; the photo_comm_hor_ligne
		 * message is shown instead.
		 */
		public void send(final MajOffline maj, Activity activity){
			if(BF_InternetEnableService.isOnlineWithPopUp(getActivity()) ){
				if(maj.getType().equals("LIEU")){
					BFAsynkTask task= new BFAsynkTask(activity, null) {
						@Override
						protected Result doInBackground(Object... params) {
							// get the Lieu
							lieuCurrent= (Lieu) lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).getLieuMaj(maj) ;
							
							return PlaceService.ajoutLieu(getActivity(), lieuCurrent);
						}
						@Override
						protected void onPostExecute(Result result) {
							super.onPostExecute(result);
							// On success result.value holds the server id, which is recorded
							// against the place's local identifier before the row is dropped. The
							// image list passed here is empty, whereas remove passes the five
							// image names.
							if(result.isSuccess()){
								// on ajoue updtate l id du lieu cur dans la bd
								lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).setLieuId(getActivity(), lieuCurrent.getIdentifier() ,(String) result.value);
								// on supprimer la lignde la maj BD
								lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removeLieu(maj,  new ArrayList<String>());
							}
						}
					};
					task.execute();
				}else if(maj.getType().equals("COMM")){
					if(maj.getIdLieuPhoto().contains("p4n_")){
						DisplayMessage.showMessage(getActivity(), R.string.photo_comm_hor_ligne);
					}else{
						BFAsynkTask task= new BFAsynkTask(activity, null) {
							@Override
							protected Result doInBackground(Object... params) {
								// get the Commentaire
								Commentaire comm= lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).getCommentaireMaj(maj) ;
								// on id est pas definit alors on met 0 pour la creation
								if(comm.getIdentifier().contains("p4n_")){
									comm.setIdentifier("0");
								}
								return CommentaireServices.addCommentaire(getActivity(), comm);
							}
							@Override
							protected void onPostExecute(Result result) {
								super.onPostExecute(result);
								if(result.isSuccess()){
									// on supprimer la lignde la maj BD
									lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removeCommentaire(maj);
								}
							}
						};
						task.execute();
					}	
				}else if(maj.getType().equals("PHOTO")){
					if(maj.getIdLieuPhoto().contains("p4n_")){
						DisplayMessage.showMessage(getActivity(), R.string.photo_comm_hor_ligne);
					}else{
						BFAsynkTask task= new BFAsynkTask(activity, null) {
							@Override
							protected Result doInBackground(Object... params) {
								// No stored place is loaded: a bare Lieu carrying only the target
								// id is passed. It comes with the five slots from getPhotos, where
								// only the changed index has a file.
								Lieu lieu= new Lieu();
								lieu.setIdentifier(maj.getIdLieuPhoto());
								int photo=maj.getIndexLieuPhoto();
								
								return  PlaceService.ajoutPhoto(getActivity(),lieu, getPhotos(lieu.getIdentifier(), photo));
							}
							@Override
							protected void onPostExecute(Result result) {
								super.onPostExecute(result);
								if(result.isSuccess()){
									// on supprimer la lignde la maj BD
									lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removePhoto(maj);
								}
							}
						};
						task.execute();
					}
				}
			}
		}
		
		/**
		 * Builds the five photo slots for ajoutPhoto. Slot photo-1 points to
		 * lorvalin_<identifier>_<photo>_pt under /lorvalin/upload on external storage, and the
		 * other four get a null path. Example: identifier 42 and photo 3 fill index 2 with
		 * .../lorvalin_42_3_pt. A photo outside 1 to 5 leaves all five null.
		 */
		private ImportPhoto[] getPhotos(String identifier, int photo){
			ImportPhoto[] urlsImage = new ImportPhoto[5];
			String path = Environment.getExternalStorageDirectory() + "/lorvalin/upload/" + "lorvalin_" + identifier + "_" + photo + "_pt";
			for (int i = 1; i < 6; i++) {
				// si c est la photo modifier on charge l url sinon on envoi null
				if(i==photo){
					urlsImage[i - 1] = new ImportPhoto(AjoutModificationOfflineFragment.this,path);
				}else{
					urlsImage[i - 1] = new ImportPhoto(AjoutModificationOfflineFragment.this,null);
				}
			}
			return urlsImage;
		}
		
		/**
		 * Deletes a pending update from the local database only, in a background task given
		 * swipeLayout, without contacting the server. Unknown types are ignored.
		 */
		public void remove(final MajOffline maj){
			if(maj.getType().equals("LIEU")){
				BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
					@Override
					protected Result doInBackground(Object... params) {
						// on recuper le lieu dans la BD
						Lieu lieu= (Lieu) lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).getLieuMaj(maj) ;
						// Filled with one name for each photo index 1 to 5 and handed to
						// removeLieu with the row.
						List<String> images = new ArrayList<String>();
						// noms des images du lieu, sous la forme lorvalin_<id>_<index>_pt
						for(int i=1; i<6;i++){
							images.add("lorvalin_"+lieu.getIdentifier()+"_"+i+"_pt");
						}
						//on supprime le lieu
						lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removeLieu(maj, images);
						return new Result();
					}
					@Override
					protected void onPostExecute(Result result) {
						super.onPostExecute(result);
					}
				};
				task.execute();	
			}else if(maj.getType().equals("COMM")){
				
				BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
					@Override
					protected Result doInBackground(Object... params) {
						lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removeCommentaire(maj);
						return new Result();
					}
					@Override
					protected void onPostExecute(Result result) {
						super.onPostExecute(result);
					}
				};
				task.execute();	
			}else if(maj.getType().equals("PHOTO")){
				BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
					@Override
					protected Result doInBackground(Object... params) {
						lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removePhoto(maj);
						return new Result();
					}
					@Override
					protected void onPostExecute(Result result) {
						super.onPostExecute(result);
					}
				};
				task.execute();	
			}
		}
		
		/**
		 * Shows the dialog unless one is already visible. sendAll calls this from the dialog
		 * button, on the UI thread, where runOnUiThread runs at once. So progress exists before
		 * the worker thread starts.
		 */
		protected void startSpinner() {
		    getActivity().runOnUiThread(new Runnable() {
		        public void run() {
		        	 getActivity().runOnUiThread(new Runnable() {
		         	    public void run() {
		                     if (progress == null || ! progress.isShowing()) {
		                     	progress = ProgressDialog.show(getActivity(), "", "Opération en cours");
		                 	 	}
		         	    }
		         	 });
		        	}
		    });
		 }
		/**
		 * Called from the worker thread to post the counter text. It needs progress to have been
		 * created by startSpinner.
		 */
		private void setMessage(final String message) {
		    getActivity().runOnUiThread(new Runnable() {
		        public void run() {
		        	 getActivity().runOnUiThread(new Runnable() {
		         	    public void run() {
		                     progress.setMessage(message);
		                    }
		         	    
		         	 });
		        	}
		    });
		 }
		
		/**
		 * Called once the worker loop ends; dismisses the dialog on the UI thread.
		 */
		protected void stopSpinner() {
		    getActivity().runOnUiThread(new Runnable() {
		        public void run() {
		        	progress.dismiss();
		        }
		        
		    });
		}
		
		/**
		 * Sends every pending update on a background thread and shows a counter in the dialog. It
		 * walks the majOffline field, which the menu handler has just reloaded through
		 * getMajOffline.
		 */
		private void sendAll() {
			startSpinner();

			// envoi de toutes les mises a jour hors ligne dans un thread separe
			thread = new Thread(new Runnable() {
		public void run() {
			// max is the count at the start and j counts loop passes, so the message reads j /
			// max. i is the index of the first update not yet sent or skipped.
			int max=AjoutModificationOfflineFragment.this.majOffline.size();
			int j=0;
			int i=0;
			// After a success the row is deleted and the list reloaded, so the next update moves
			// into index i and i stays. A failure or skipped type moves i on. Example with three
			// updates, assuming the query keeps its order: the first fails, so i becomes 1. The
			// second is sent and removed, the reload holds two rows, and index 1 is now the third.
			// The loop ends when i reaches the reloaded size.
			while(AjoutModificationOfflineFragment.this.majOffline.size()>i){
				setMessage(++j+ " / "+max);
				// la premiere mise a jour restante non encore traitee
				final MajOffline maj=AjoutModificationOfflineFragment.this.majOffline.get(i);
				if(maj.getType().equals("LIEU")){
					// get the Lieu
					final Lieu lieu= (Lieu) lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).getLieuMaj(maj) ;
					// Stays empty, so no image names go to removeLieu here, unlike in remove.
					final List<String> images = new ArrayList<String>();

					// on envoi le lieu puis on supprime la ligne de la maj BD
					Result result = PlaceService.ajoutLieu(getActivity(), lieu);
					// result.value is the server id, stored against the local identifier before
					// removeLieu drops the row.
					if(result.isSuccess()){
						lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).setLieuId(getActivity(), lieu.getIdentifier() ,(String) result.value);
						lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removeLieu(maj, images);
					}else{
						i++;
					}
				}else if(maj.getType().equals("COMM") && !maj.getIdLieuPhoto().contains("p4n_")){
					// get the Commentaire
					Commentaire comm= (Commentaire) lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).getCommentaireMaj(maj) ;
					// on id est pas definit alors on met 0 pour la creation
					if(comm.getIdentifier().contains("p4n_")){
						comm.setIdentifier("0");
					}
					if(CommentaireServices.addCommentaire(getActivity(), comm).isSuccess()){
						lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removeCommentaire(maj);
					}else{
						i++;
					}
				}else if(maj.getType().equals("PHOTO") && !maj.getIdLieuPhoto().contains("p4n_")){
					Lieu lieu= new Lieu();
					lieu.setIdentifier(maj.getIdLieuPhoto());
					int p=maj.getIndexLieuPhoto();
					
					if(PlaceService.ajoutPhoto(getActivity(),lieu, getPhotos(lieu.getIdentifier(), p)).isSuccess()){
						// on supprimer la lignde la maj BD
						lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).removePhoto(maj);
					}else{
						i++;
					}
				}else{
					// Reached for unknown types and for comments or photos whose target id
					// contains "p4n_". These stay pending and are stepped over.
					i++;
				}
				// Reloaded after every pass so the size test and get(i) see rows removed above.
				// The list view is then refreshed on the UI thread from the same data.
				majOffline=getMajOffline();
				getActivity().runOnUiThread(new Runnable() {
				     @Override
				     public void run() {
				    	 liste.setAdapter(new ListLieuCellOfflineAdapter(AjoutModificationOfflineFragment.this, majOffline));
				     }
				});	
			}
			stopSpinner();
			
			
		}
			});
			
			thread.start();
		}
		
		/**
		 * Makes the synchronise action visible. A click asks for confirmation only when updates
		 * are pending and isOnlineWithPopUp returns true; OK then starts sendAll.
		 */
		@Override
		public void setOptionMenu(Menu menu){
			super.setOptionMenu(menu);
			menu.findItem(R.id.action_synchroniser).setVisible(true);
			// set la reaction au click sur ce button
			 menu.findItem(R.id.action_synchroniser).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {	
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// getMajOffline here also refreshes the majOffline field that sendAll walks.
					if(getMajOffline().size()>0  && BF_InternetEnableService.isOnlineWithPopUp(getActivity())){
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage(getActivity().getResources().getString(R.string.telechargement_popup))
						       .setCancelable(true)
						       .setNegativeButton(getActivity().getResources().getString(R.string.abort),new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
						             
						           }
						       })
						       .setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
						        	   sendAll();
						           }
						       });
						AlertDialog alert = builder.create();
						alert.show();
					}
					// Returning false leaves the click unconsumed, so the normal menu item
					// handling still runs.
					return false;
				}
			});
		}
	}
