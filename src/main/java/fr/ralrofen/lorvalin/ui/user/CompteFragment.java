/*
 * Shows a user's public account page, loaded from the server by id, and lets the visitor open that
 * user's created places, visited places and comments. onRefresh fetches the user in a BFAsynkTask,
 * stores it in the shared user field and calls initView, which fills the labels only once user is
 * set. receiveUUID is a second way in: it sets user directly and renders it in the same way.
 * onRefresh runs on every resume and from the refresh menu item, and the navigation buttons and
 * the refresh item act only when isOnlineWithPopUp allows it.
 */
package fr.ralrofen.lorvalin.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.UserLieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserVisiteLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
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

public class CompteFragment extends p4n_Fragment implements ConnexionManagerDelegate {

    /**
     * Id of the displayed user. newInstance sets it directly and also stores it under "userId" in
     * the arguments, because a fragment the framework recreates goes through the empty constructor
     * and loses its field values.
     */
    private String userId;
    private LinearLayout connectedLayout;
    private TextView identifiantValue;
    private TextView mailValue;
    private TextView statutValue;
    private TextView connexionTV;
    private TextView deconnexionTV;
    private TextView modifierTV;
    private ImageView aideTV;
    /**
     * Stays null until a fetch succeeds or receiveUUID delivers a user; initView does nothing
     * while it is null.
     */
    private Utilisateurs user;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment; userId is
     * then recovered from the arguments bundle.
     */
    public CompteFragment() { }

    public static CompteFragment newInstance(String userId) {
        CompteFragment f = new CompteFragment();
        f.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setTitle() {
        // Starts with an empty title; initView replaces it with the user's getUuidSecure value
        // once the user has loaded.
        _setTitle("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_compte, container, false);
        // Restores the id from the arguments only when the field was lost, which is the case after
        // a recreation, so a value set by newInstance is kept.
        if (userId == null && getArguments() != null)
            userId = getArguments().getString("userId");

        // initView hides this image and shows connectedLayout once a user is available.
        this.aideTV = (ImageView) v.findViewById(R.id.comptepublic_no_connexion);
        this.connectedLayout = (LinearLayout) v.findViewById(R.id.comptepublic_connected_layout);

        Button mesLieux = (Button) v.findViewById(R.id.comptepublic_btn_meslieux);
        Button mesComms = (Button) v.findViewById(R.id.comptepublic_btn_mescomms);
        Button mesVisites = (Button) v.findViewById(R.id.comptepublic_btn_mesvisites);
        mesLieux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isOnlineWithPopUp returns false the click does nothing more. Otherwise it
                // adds a container pairing a list and a map fragment class, both fed by the shared
                // provider initialised with this userId.
                if (BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
                    loadFragment(new NavigationRule(NavigationRule.ADD, LieuContainerFragment.newInstance(UserLieuListeFragment.class, UserLieuMapFragment.class, UserLieuProvider.getShared(getActivity()).init(userId))));
            }
        });
        mesVisites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
                    loadFragment(new NavigationRule(NavigationRule.ADD,  LieuContainerFragment.newInstance(UserVisiteLieuListeFragment.class, UserVisiteLieuMapFragment.class, UserVisiteLieuProvider.getShared(getActivity()).init(userId))));
            }
        });
        mesComms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
                    loadFragment(new NavigationRule(NavigationRule.ADD, UserListeCommentaireFragment.newInstance(userId)));
            }
        });
        // Only these two labels are cached. The counters, vehicle, pro badge and date views are
        // looked up in initView from the view passed in.
        identifiantValue = (TextView) v.findViewById(R.id.comptepublic_login_value);
        statutValue = (TextView) v.findViewById(R.id.comptepublic_statut_value);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the user again each time the fragment resumes, including its first display, so
        // the page never relies only on an earlier load.
        onRefresh();
    }

    @Override
    protected void initView(View v) {
        // With no user yet, the layout is left as it was inflated.
        if (this.user != null) {
            this.aideTV.setVisibility(View.GONE);
            this.connectedLayout.setVisibility(View.VISIBLE);

            if (user != null) {
                identifiantValue.setText(" " + this.user.getUuidSecure());
                _setTitle(this.user.getUuidSecure());
                statutValue.setText(" " + STATUTS.getTitleValue(user.getStatut(), getActivity()));

                // The vehicle value is lower-cased to build a drawable name, for example "Van"
                // becomes "vehicule_van".
                setVehiculeImage(v, this.user.getVehicule().toLowerCase());
                // The pro badge is only ever made visible here, never hidden again.
                if (this.user.isPro)
                    v.findViewById(R.id.comptepublic_login_pro).setVisibility(View.VISIBLE);
                ((Button)v.findViewById(R.id.comptepublic_btn_meslieux_value)).setText(this.user.getNbCreation() + "");
                ((Button)v.findViewById(R.id.comptepublic_btn_mescomms_value)).setText(this.user.getNbCommentaires() + "");
                ((Button)v.findViewById(R.id.comptepublic_btn_mesvisites_value)).setText(this.user.getNbVisites() + "");
                ((TextView)v.findViewById(R.id.comptepublic_voyage_date)).setText(getResources().getString(R.string.voyage_depuis) + " " + user.getDateCreationString(getActivity()));

            }
        }

    }

    // The vehicle icon is looked up by name among the drawables ("vehicule_<type>")
    private void setVehiculeImage(View v, String type) {
        String uri = "vehicule_" + type;
        // getIdentifier resolves the drawable by name at runtime, so each vehicle type needs a
        // matching drawable in the app package.
        int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());
        Drawable d = getResources().getDrawable(imageResource);
        ((Button)v.findViewById(R.id.mon_compte_vehicule)).setCompoundDrawablesWithIntrinsicBounds( null, d, null, null );
    }

    @Override
    public void receiveUUID(Utilisateurs UUID) {
        // Delegate callback: it stores the delivered user and renders it at once against the
        // current view.
        this.user = UUID;
        initView(getView());
    }

    @Override
    public void abortReceiveUUID() {

    }

    @Override
    public void setOptionMenu(final Menu menu) {
        // Shows the refresh action. A click refetches the user and checks the pro version only
        // when online, and returning false leaves the click unconsumed for any other menu
        // handling.
        menu.findItem(R.id.action_refresh).setVisible(true);
        menu.findItem(R.id.action_refresh).setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick( MenuItem item ) {
                if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                    onRefresh();
                    BF_VersionProService.checkProVersion(getActivity());
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // doInBackground runs the server call, and onPostExecute applies the result to the
        // fragment.
        BFAsynkTask task = new BFAsynkTask(getActivity(), this.swipeLayout){
            @Override
            protected Result doInBackground(Object... params) {
                return UserService.getUser(getActivity(), userId);
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                // The request can finish after the fragment was detached or its view destroyed, so
                // the result is dropped rather than applied to views that no longer exist.
                if (!CompteFragment.this.isAdded() || CompteFragment.this.getView() == null)
                    return;
                if (result.isSuccess()) {
                    user = (Utilisateurs) result.value;
                    initView(CompteFragment.this.getView());
                } else
                    result.showError(getActivity());
            }
        };
        task.execute();
    }
}
