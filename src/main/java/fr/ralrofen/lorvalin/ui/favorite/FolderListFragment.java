/*
 * Shows the favorite folders in a modal through a FolderAdapter in ADD state, so that a place can
 * be filed into one of them. The modal also has a button that opens the folder editor. What the
 * create button does depends on pro access and connectivity, both read once when the view is
 * built. The place travels as JSON in the arguments, just as in the delete screen. The static
 * refresh method detaches and re-attaches the fragment, so onCreateView runs again and reflects
 * the current folders, access and network state.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import base.BaseFragment;
import base.CloseButtonListener;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderListFragment extends BaseFragment {
    RecyclerView rvFolders;
    RelativeLayout btnCreateFolder;
    ConstraintLayout background;
    ImageView btnBack;
    private Lieu lieu;


    public static void refresh(FolderListFragment fragment) {
        fragment.refreshFragment();
    }

    public static void onPremiumClick(View view) {
        notifyPremium(view);
    }

    public static void onModaleClick(View view) {
        ignoreModaleClick(view);
    }

    public static FolderListFragment newInstance(Lieu lieu) {

        FolderListFragment fragment = new FolderListFragment();
        Bundle args = new Bundle();
        fragment.lieu = lieu;
        // The field serves the first onCreateView, and the JSON argument rebuilds the place after
        // the framework recreates the fragment.
        args.putString("lieu", lieu.toJSONObject().toString());

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_delete_select_folder, container, false);
        if (lieu == null) {
            try {
                lieu = new Lieu(new JSONObject(requireArguments().getString("lieu")));
            } catch (JSONException e) {
                // the arguments hold the JSON that newInstance wrote
            }
        }
        btnCreateFolder = view.findViewById(R.id.btnCreateFolder);
        rvFolders = view.findViewById(R.id.rvFolders);
        btnBack = view.findViewById(R.id.btnBack);
        ViewGroup modale = (ViewGroup) view.findViewById(R.id.modale);
        background = view.findViewById(R.id.background);

        // Pro access is read once here and only chooses between the branches below. It is not
        // re-evaluated until the view is rebuilt, for example by refresh.
        final boolean [] isPremium = {SessionManager.Companion.userCanAccessPro()};
        modale.setOnClickListener(new CloseButtonListener(7));
        // Both the background and the back arrow simply pop this fragment.
        background.setOnClickListener(v -> {
            popFragment();
        });

        btnBack.setOnClickListener(v -> {
            popFragment();
        });


        // Three outcomes: pro and online opens the editor, pro and offline shows the connectivity
        // pop-up, and non-pro gets CloseButtonListener(8) with the disabled-looking background.
        if(isPremium[0]) {
            if (BF_InternetEnableService.isOnline(getContext())) {
                btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bt_create_folder_1, null));
                btnCreateFolder.setOnClickListener(v -> {

                        // The editor is opened as a modal on top of this one and receives a
                        // PopCallBack bound to this fragment with index 0.
                        final FragmentTransition fragmentTransition = new FragmentTransition(FragmentTransition.MODALE, FavoriteFolderEditFragment.newInstance(true, null, new PopCallBack(this, 0), false));
                        loadFragment(fragmentTransition);

                });
            } else {
                btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bt_create_folder_network_disable, null));
                btnCreateFolder.setOnClickListener(v -> {
                    BF_InternetEnableService.isOnlineWithPopUp(getContext());
                });
            }
        }else {
            btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bt_create_folder_network_disable, null));
            btnCreateFolder.setOnClickListener(new CloseButtonListener(8));
        }


        if (!FavoriteFolders.getInstance().getCurrentfolders().isEmpty()){
            rvFolders.setLayoutManager(new LinearLayoutManager(this.getContext()));
            // The adapter receives a view of the shared list from index 1 onward, not a copy, so
            // the first folder is hidden. Under the List.subList contract, that view becomes
            // undefined if the backing list is structurally changed, so a change in folders calls
            // for a new adapter, which refresh provides.
            rvFolders.setAdapter(new FolderAdapter(FavoriteFolders.getInstance().getCurrentfolders().subList(1,FavoriteFolders.getInstance().getCurrentfolders().size()),getMCActivity(), FavoriteAdapterState.ADD, lieu,new PopCallBack(this,1)));
        }

        return view;
    }

    // Detaches and re-attaches this fragment so its view is rebuilt
    private void refreshFragment() {
        // Returns without doing anything when the fragment is not attached to a manager.
        if (getFragmentManager() == null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // With reordering disabled, the detach and attach run as written and are not collapsed
        // into a no-op, which is what forces the view to be recreated.
        if (Build.VERSION.SDK_INT >= 26) {
            transaction.setReorderingAllowed(false);
        }
        transaction.detach(this).attach(this).commit();
    }

    private static void notifyPremium(View view) {
        // Broadcasts the "premium" event with no payload. The clicked view is not used.
        GDNotificationService.notify("premium", null);
    }

    /**
     * Intentionally empty; it backs the static onModaleClick.
     */
    private static void ignoreModaleClick(View view) {
    }

}
