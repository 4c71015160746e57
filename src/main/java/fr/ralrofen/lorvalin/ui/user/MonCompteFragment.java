/*
 * Shows the user's account screen: a logged-out state with a login button, or the connected
 * details with counters, subscription text and vehicle. initView re-reads the stored user from
 * ConnexionManager and redraws everything. It runs on creation, on resume, after logout, when the
 * connection delegate reports back, and after each successful background task. Buttons that need
 * the network first pass an online check, then open the user's places, visits or comments through
 * loadFragment, or open ModificationCompteAlertView with this fragment as its delegate. The
 * vehicle picker and the swipe or menu refresh both write the user returned by UserService back
 * into ConnexionManager before redrawing.
 */
package fr.ralrofen.lorvalin.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.pro.InAppService;
import fr.ralrofen.lorvalin.services.provider.UserLieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserVisiteLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.services.users.STATUTS;
import fr.ralrofen.lorvalin.services.users.UserService;
import fr.ralrofen.lorvalin.ui.commentaire.UserListeCommentaireFragment;
import fr.ralrofen.lorvalin.ui.lieu.LieuContainerFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.fragment.UserLieuMapFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.fragment.UserVisiteLieuMapFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.fragments.UserLieuListeFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.fragments.UserVisiteLieuListeFragment;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

public class MonCompteFragment extends p4n_Fragment implements  ConnexionManagerDelegate {

    private LinearLayout connectedLayout;
    private TextView aideTV;
    private TextView connexionTV;
    private TextView deconnexionTV;
    private TextView modifierTV;
    private TextView identifiantValue;
    private TextView mailValue;
    private TextView statutValue;

	@Override
	public void setTitle() {
		_setTitle(getResources().getString(R.string.compte));
	}

    public MonCompteFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mon_compte, container, false);
		
        aideTV = (TextView) v.findViewById(R.id.moncompte_aide_connexion);
        connectedLayout = (LinearLayout) v.findViewById(R.id.moncompte_connected_layout);
        connexionTV  = (TextView) v.findViewById(R.id.moncompte_btn_connexion);
        deconnexionTV  = (TextView) v.findViewById(R.id.moncompte_btn_deconnexion);
        modifierTV  = (TextView) v.findViewById(R.id.moncompte_btn_modifier);
        // swipeLayout is not declared here; this fragment is its refresh listener, so a swipe
        // calls onRefresh, and the same layout is handed to the refresh task.
        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        
        connexionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Each network action runs only when isOnlineWithPopUp returns true, so offline
            	// taps do nothing further.
            	if(BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
            		connexionAction();
            }
        });
        deconnexionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
            		deconnexionAction();
            }
        });
        modifierTV.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
					modificationAction();
			}
		});

        Button mesLieux = (Button) v.findViewById(R.id.moncompte_btn_meslieux);
        Button mesComms = (Button) v.findViewById(R.id.moncompte_btn_mescomms);
        Button mesVisites = (Button) v.findViewById(R.id.moncompte_btn_mesvisites);
        mesLieux.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The places screen pairs a list and a map fragment fed by a shared provider
				// initialised with the stored user UUID; the visits button below follows the same
				// pattern.
				if(BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
					loadFragment(new NavigationRule(
						NavigationRule.ADD,
						LieuContainerFragment.newInstance(UserLieuListeFragment.class ,
								UserLieuMapFragment.class,
								UserLieuProvider.getShared(getActivity()).init(ConnexionManager.getUUID(getActivity())))));
			}
		});
        mesVisites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
					loadFragment(new NavigationRule(
							NavigationRule.ADD,
							LieuContainerFragment.newInstance(UserVisiteLieuListeFragment.class ,
									UserVisiteLieuMapFragment.class,
									UserVisiteLieuProvider.getShared(getActivity()).init(ConnexionManager.getUUID(getActivity())))));
			}
		});
        mesComms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
					loadFragment(new NavigationRule(
							NavigationRule.ADD,
							UserListeCommentaireFragment.newInstance(ConnexionManager.getUUID(getActivity()))));
			}
		});
		identifiantValue = (TextView) v.findViewById(R.id.moncompte_login_value);
		mailValue = (TextView) v.findViewById(R.id.moncompte_mail_value);
		statutValue = (TextView) v.findViewById(R.id.moncompte_statut_value);
		Button vehicule = (Button) v.findViewById(R.id.mon_compte_vehicule);
		vehicule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openVehicuePopUp();
			}
		});

		// The inflated view is passed explicitly because getView() still returns null until
		// onCreateView has returned.
		initView(v);
        return v;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made in screens added on top are shown when the user
        // comes back.
        initView(getView());
    }

    protected void initView(View v){
    	// Connection state alone chooses between the help text with login button and the connected
    	// layout.
    	if(ConnexionManager.isConnected(getActivity())){
        	aideTV.setVisibility(View.GONE);
        	connexionTV.setVisibility(View.GONE);
        	connectedLayout.setVisibility(View.VISIBLE);
        	Utilisateurs user = ConnexionManager.getUtilisateurs(getActivity());
        	// With a connected state but no stored user, the connected layout is shown without
        	// filling any of its values.
        	if(user!= null){
        		identifiantValue.setText(" "+user.getUuid());
        		mailValue.setText(" "+user.getEmail());
        		statutValue.setText(" "+STATUTS.getTitleValue(user.getStatut(),getActivity()));
				// The vehicle code is lower-cased to build a drawable name, e.g. "4X" becomes
				// "vehicule_4x".
				setVehiculeImage(v, user.getVehicule().toLowerCase());
        		((Button) v.findViewById(R.id.moncompte_btn_meslieux_value)).setText(""+user.getNbCreation());
        		((Button) v.findViewById(R.id.moncompte_btn_mescomms_value)).setText(""+user.getNbCommentaires());
        		((Button) v.findViewById(R.id.moncompte_btn_mesvisites_value)).setText(""+user.getNbVisites());
        		((TextView) v.findViewById(R.id.moncompte_voyage_date)).setText(getResources().getString(R.string.voyage_depuis)+" "+user.getDateCreationString(getActivity()));
        		// The subscription text has three cases: ambassador, pro available with an
        		// optional end date, or an invitation to learn more.
        		if(ConnexionManager.isAmbassadeur(getActivity())){
        			((TextView) v.findViewById(R.id.moncompte_pro_text)).setText(getResources().getString(R.string.attribute_by_team));
        		}else{
        			if(BF_VersionProService.isProAvailable(getActivity())){
		        		String s = getResources().getString(R.string.abonne);
		        		if(user.getDateFinString(getActivity()) != ""){
		        			s+= " ("+user.getDateFinString(getActivity())+")";
		        		}
		        		((TextView) v.findViewById(R.id.moncompte_pro_text)).setText(s);
        			}else{
						((TextView) v.findViewById(R.id.moncompte_pro_text)).setText(getResources().getString(R.string.plus_infos_btn));
						FrameLayout pro = (FrameLayout) v.findViewById(R.id.moncompte_pro_layout);
						// The tap handler on the pro area is attached only in the non-pro case.
						pro.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								BF_VersionProService.isProAvailableWithPopUp((MainActivity)getActivity());
							}
						});
        			}
        		}
        	}
        }else{
        	aideTV.setVisibility(View.VISIBLE);
        	connexionTV.setVisibility(View.VISIBLE);
        	connectedLayout.setVisibility(View.GONE);
        }
    }

	private void setVehiculeImage(View v,String type){
		String uri = "vehicule_"+type;
		// The drawable is looked up by name at runtime; getIdentifier returns 0 when no resource
		// has that name.
		int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());
		Drawable d = getResources().getDrawable(imageResource);
		((Button)v.findViewById(R.id.mon_compte_vehicule)).setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
	}

	//	=============== ACTIONS ============

	private void connexionAction (){
		// The login result comes back asynchronously through receiveUUID or abortReceiveUUID on
		// this fragment.
		ConnexionManager.getUUID(getActivity(),this);
	}

	private void deconnexionAction(){
		// The dialog can't be dismissed by back or outside taps; only "yes" logs out and redraws,
		// and "no" does nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.moncompte_deconnexion_message))
               .setCancelable(false)
               .setPositiveButton(getResources().getString(R.string.app_oui), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       ConnexionManager.deconnexion(getActivity());
                       initView(getView());
                   }
               })
               .setNegativeButton(getResources().getString(R.string.app_non), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {}
               });
        AlertDialog alert = builder.create();
        alert.show();
	}

	private void modificationAction(){
		// The item order fixes the mapping used below: index 0 opens mail mode, and any other
		// index opens password mode.
		final CharSequence[] items = {getResources().getString(R.string.title_choice_modification_mail),getResources().getString(R.string.title_choice_modification_pwd)};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.title_choice_modification);
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int item) {
		    	if(item == 0){
		    		ModificationCompteAlertView.createDialog(getActivity(),ModificationCompteAlertView.MODE_MAIL,MonCompteFragment.this);
		    	}else{
		    		ModificationCompteAlertView.createDialog(getActivity(),ModificationCompteAlertView.MODE_PWD,MonCompteFragment.this);
		    	}
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The passed user is ignored; initView reads the updated user from ConnexionManager instead.
	 */
	@Override
	public void receiveUUID(Utilisateurs UUID) {
		initView(getView());
	}

	@Override
	public void abortReceiveUUID() { }

	private void openVehicuePopUp(){
		// values, items and icons are parallel arrays indexed by the chosen row, e.g. row 2 gives
		// code "4X", its label and vehicule_4x.
		final String[] values = {"NC","UL","4X","V","GV","P","C","I","PL"};
		final String[] items = {getResources().getString(R.string.vehicule_NC),
								getResources().getString(R.string.vehicule_UL),
								getResources().getString(R.string.vehicule_4X),
								getResources().getString(R.string.vehicule_V),
								getResources().getString(R.string.vehicule_GV),
								getResources().getString(R.string.vehicule_P),
								getResources().getString(R.string.vehicule_C),
								getResources().getString(R.string.vehicule_I),
								getResources().getString(R.string.vehicule_PL)};
		final Integer[] icons = { R.drawable.vehicule_nc,
								R.drawable.vehicule_ul,
								R.drawable.vehicule_4x,
								R.drawable.vehicule_v,
								R.drawable.vehicule_gv,
								R.drawable.vehicule_p,
								R.drawable.vehicule_c,
								R.drawable.vehicule_i,
								R.drawable.vehicule_pl};

		ListAdapter adapter = new ArrayAdapterWithIcon(getActivity(), items, icons);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.mon_vehicule))
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// The icon changes before the server call, so it shows the new choice even
						// if the request later fails and only an error is shown.
						setVehiculeImage(getView(),values[item].toLowerCase());
						validModif(values[item]);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * On success the returned Utilisateurs replaces the stored user, so initView then shows the
	 * server's version.
	 */
	private void validModif(final String text){
		BFAsynkTask task = new BFAsynkTask(getActivity()){
			@SuppressWarnings("boxing")
			@Override
			protected Result doInBackground(Object ... params) {
				return UserService.setVehicule(getActivity(),text);
			}
			@SuppressWarnings("boxing")
			protected void onPostExecute(Result result)
			{
				super.onPostExecute(result);
				// The fragment may be detached by the time the task finishes, and every later step
				// needs both the activity and the view.
				if (getActivity() == null || getView() == null) return;
				if (result.isSuccess()){
					ConnexionManager.getConnexionManager(getActivity()).setUUID(getActivity(),(Utilisateurs) result.value);
					// After storing the new user, an account still waiting for validation triggers
					// an informational popup before the redraw.
					if(ConnexionManager.getConnexionManager(getActivity()).getUUID().isWaitingValidation())
						DisplayMessage.showMessage(getActivity(), R.string.popup_compte_creation_inactif);
					initView(getView());
				}else result.showError(getActivity());
			}
		};
		task.execute();
	}

	@Override
	public void setOptionMenu(Menu menu) {
		// The refresh action is shown only while connected, since the refresh fetches the stored
		// user's data.
		menu.findItem(R.id.action_refresh).setVisible(ConnexionManager.isConnected(getActivity()));
		menu.findItem(R.id.action_refresh).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if(BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
					onRefresh();
				// Returning false leaves the event unconsumed, so other handlers for this item may
				// still run.
				return false;
			}
		});
	}

	@Override
	public void onRefresh() {
		BFAsynkTask task = new BFAsynkTask(getActivity(),swipeLayout){
			@Override
			protected Result doInBackground(Object ... params) {
				// Runs in the background in this order: reload the in-app service, check the pro
				// version, then fetch the user via the "/userGet" path with the stored UUID and
				// password.
				updatePro();
                BF_VersionProService.checkProVersionSynchrone(getActivity()); // update version pro si dispo
				return UserService.checkPseudoAvailable(getActivity(),"/userGet",ConnexionManager.getUUID(getActivity()),null,ConnexionManager.getPWD(getActivity()),null);
			}

			protected void onPostExecute(Result result)
			{
				super.onPostExecute(result);
				// Same detach guard and success handling as the vehicle update.
				if (getActivity() == null || getView() == null) return;
				if (result.isSuccess()){
					ConnexionManager.getConnexionManager(getActivity()).setUUID(getActivity(),(Utilisateurs) result.value);
					if(ConnexionManager.getConnexionManager(getActivity()).getUUID().isWaitingValidation())
						DisplayMessage.showMessage(getActivity(), R.string.popup_compte_creation_inactif);
					initView(getView());
				}else result.showError(getActivity());
			}
		};
		task.execute();
	}

    /**
     * Called from the refresh task's background method, not from the UI thread.
     */
    private void updatePro(){
        InAppService.getSharedInAppService(getActivity()).loadInAppService(getActivity());
    }
}
