/*
 * Shows a list of comments loaded in the background and lets the user act on a tapped row. Both
 * onResume and swipe-to-refresh call getCommentaires off the main thread. On success they replace
 * the list adapter and the commentaires field with the returned list. Subclasses change which
 * comments are loaded by overriding getCommentaires. A row tap stores its index in current and
 * opens a menu whose entries depend on whether ConnexionManager matches the comment's uuid to the
 * user. From that menu the user can open the comment's place, open the edit screen, or pass
 * confirmation dialogs to delete the comment and reload.
 */
package fr.ralrofen.lorvalin.ui.commentaire;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.provider.OneLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.List;

public class ListeCommentaireFragment extends p4n_Fragment implements AdapterView.OnItemClickListener {
	protected ListView listeView;
	/**
	 * Backing list for lookups by row position; it is set from the same result.value the adapter
	 * receives, so onItemClick reads the rows the user sees.
	 */
	protected List<Commentaire> commentaires;
	/**
	 * Reset to false in onCreateView and passed unchanged to every CommentaireAdapter built here.
	 */
	protected boolean cell_comm;

	/**
	 * The list given here is shown only until the load started in onResume succeeds and replaces
	 * it.
	 */
	public static ListeCommentaireFragment newInstance(List<Commentaire> comms) {
		ListeCommentaireFragment f = new ListeCommentaireFragment();
		f.commentaires = comms;
		return f;
	}

	/**
	 * Position of the last tapped row; the option and confirmation dialogs look up the comment at
	 * this index when clicked instead of capturing the comment.
	 */
	private int current = 0;

	/**
	 * Overridable layout used by onCreateView; it must contain the p4n_liste_commentaires list and
	 * swipe_container ids looked up there.
	 */
	protected int getLayout(){
		return R.layout.fragment_liste_commentaire;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		cell_comm = false;
		View v = inflater.inflate(getLayout(), container,
				false);
		listeView = (ListView) v.findViewById(R.id.p4n_liste_commentaires);
		swipeLayout = (SwipeRefreshLayout)v.findViewById(R.id.swipe_container);
		// A swipe on the container calls onRefresh on this fragment.
		swipeLayout.setOnRefreshListener(this);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so the list reflects changes made on the edit or detail screens
		// opened from here.
		onRefreshInit();
	}

	@Override
	public void onRefresh() {
		// Hands swipeLayout to the task, while onRefreshInit passes null; otherwise the two loads
		// are identical.
		BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
			@Override
			protected Result doInBackground(Object... params) {
				return getCommentaires();
			}
			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Result result) {
				super.onPostExecute(result);
				if(result.isSuccess()){
					// The fragment may be detached when the background load ends; getActivity() is
					// then null and the result is dropped without touching the views.
					if(getActivity() != null) {
						listeView.setAdapter(new CommentaireAdapter(ListeCommentaireFragment.this, (List<Commentaire>) result.value,cell_comm));
						commentaires = (List<Commentaire>) result.value;
					}
				}else{
					result.showError(getActivity());
				}
			}
		};
		task.execute();

	}

	public void onRefreshInit() {
		BFAsynkTask task = new BFAsynkTask(getActivity(), null) {
			@Override
			protected Result doInBackground(Object... params) {
				return getCommentaires();
			}
			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Result result) {
				super.onPostExecute(result);
				if(result.isSuccess()){
					if(getActivity() != null) {
						listeView.setAdapter(new CommentaireAdapter(ListeCommentaireFragment.this, (List<Commentaire>) result.value,cell_comm));
						commentaires = (List<Commentaire>) result.value;
					}
				}else{
					result.showError(getActivity());
				}
			}
		};
		task.execute();

	}

	/**
	 * Runs on the background thread of both load tasks and returns the latest comments; subclasses
	 * override it to load another set.
	 */
	public Result getCommentaires(){
		return CommentaireServices.getLastCommentaire(getActivity());
	}

	/**
	 * Loads the place by id in the background; on success with a non-empty list, the first place
	 * opens in LieuDetailFragment as a SECONDARY navigation, and an empty list does nothing.
	 */
	private void openLieu(final String id) {
		BFAsynkTask task = new BFAsynkTask(getActivity(),swipeLayout) {

			@Override
			protected Result doInBackground(Object... params) {
				return OneLieuProvider.getShared(getActivity()).getLieu(id);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Result result) {
				super.onPostExecute(result);
				if(result.isSuccess()){
					if(((List<Lieu>) result.value).size() > 0){
						loadFragment(new NavigationRule(NavigationRule.SECONDARY,LieuDetailFragment.newInstance(((List<Lieu>) result.value).get(0))));
					}
				}else{
					result.showError(getActivity());

				}
			}

		};
		task.execute();


	}

	private void suppressionCommentaire(final Commentaire comm){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getResources().getString(R.string.commentaire_view_suppression_text))
				.setCancelable(false)
				.setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The OK handler deletes the comment found at current when it is clicked.
						final Commentaire comm = commentaires.get(current);
						BFAsynkTask task = new BFAsynkTask(getActivity(),swipeLayout) {
							@Override
							protected Result doInBackground(Object... params) {
								return CommentaireServices.removeCommentaire(getActivity(), comm);
							}
							@Override
							protected void onPostExecute(Result result) {
								super.onPostExecute(result);
								if(result.isSuccess()){
									// A successful delete reloads the list through onRefresh so
									// the removed row disappears.
									onRefresh();
								}else{
									result.showError(getActivity());

								}
							}
						};
						task.execute();
					}
				})
				.setNegativeButton(getActivity().getResources().getString(R.string.abort), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		current = position;
		CharSequence[] items;
		// Owners get three entries, others one, and index 0 is always the place view; e.g. an
		// owner taps row 4: current is 4, items holds voir_lieu, modifier, supprimer, and choosing
		// 2 starts the delete path.
		if (ConnexionManager.isUUID(commentaires.get(current).getUuid(),getActivity())){
			items = new CharSequence[3];
			items[1] = getActivity().getString(R.string.modifier);
			items[2] = getActivity().getString(R.string.supprimer);
		}else {
			items = new CharSequence[1];
		}
		items[0] = getActivity().getString(R.string.voir_lieu);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	Commentaire comm;

		    	if (item  == 0) {
		    		comm = commentaires.get(current);
			    	openLieu(comm.getIdLieu());
		    	}else if (item  == 1){
		    		// Ownership is checked again before the edit and delete choices act.
		    		if (ConnexionManager.isUUID(commentaires.get(current).getUuid(),getActivity())){
		    			comm = commentaires.get(current);
		            	loadFragment(new NavigationRule(NavigationRule.ADD,AjoutModificationCommentaireFragment.newInstance(comm)));
		    		}
		    	}else if (item  == 2){
		    		if (ConnexionManager.isUUID(commentaires.get(current).getUuid(),getActivity())){
		    			// Deleting passes this confirmation and then the one built by
		    			// suppressionCommentaire, so the removal takes two OK taps.
		    			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		    			builder.setMessage(getResources().getString(R.string.commentaire_view_suppression_text))
		    					.setCancelable(false)
		    					.setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
		    						public void onClick(DialogInterface dialog, int id) {
		    							Commentaire comm = commentaires.get(current);
		    							ListeCommentaireFragment.this.suppressionCommentaire(comm);
		    						}
		    					})
		    					.setNegativeButton(getActivity().getResources().getString(R.string.abort), new DialogInterface.OnClickListener() {
		    						public void onClick(DialogInterface dialog, int id) {
		    						}
		    					});
		    			AlertDialog alert = builder.create();
		    			alert.show();
		    		}
		    	}
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
