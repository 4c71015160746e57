/*
 * Shows a modal for one place (Lieu) that offers to remove it from its favorite folder and lists
 * the other folders through a FolderAdapter in DELETE state. The place travels as JSON in the
 * fragment arguments and is rebuilt in onCreateView when the field is empty. Button clicks go
 * through DeleteFavoriteClickListener to the public static bridges, which call private handlers
 * that end in popFragment. The delete button's behaviour depends on connectivity, which is sampled
 * once when the view is built. A successful removal broadcasts "favorite_deleted" before the
 * screen closes.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotificationService;

import base.BaseFragment;
import base.CloseButtonListener;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFavoriteFragment extends BaseFragment {
    RecyclerView rvFolders;
    ConstraintLayout background;
    ImageView btnBack;
    RelativeLayout deleteFavBtn;
    TextView labelBtn;
    TextView title;
    private Lieu lieu;


    public static void onFavoriteDeleted(DeleteFavoriteFragment fragment, String folderId) {
        fragment.finishDeleted(folderId);
    }

    public static void onOfflineClick(DeleteFavoriteFragment fragment, View view) {
        fragment.showOfflinePopUp(view);
    }

    public static void onFolderUpdated(DeleteFavoriteFragment fragment) {
        fragment.dismissScreen();
    }

    public static void onBackgroundClick(DeleteFavoriteFragment fragment, View view) {
        fragment.handleClose(view);
    }

    public static void onModaleClick(View view) {
        ignoreModaleClick(view);
    }

    public static void onBackClick(DeleteFavoriteFragment fragment, View view) {
        fragment.handleBack(view);
    }

    /**
     * Stores the place twice: in the field for immediate use, and serialized in the arguments so
     * it survives the framework recreating the fragment through its no-argument constructor.
     */
    public static DeleteFavoriteFragment newInstance(Lieu lieu){


        DeleteFavoriteFragment fragment = new DeleteFavoriteFragment();
        Bundle args = new Bundle();
        fragment.lieu = lieu;
        args.putString("lieu", lieu.toJSONObject().toString());

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_delete_select_folder, container, false);
        // The field is null only when the fragment was not created through newInstance, for
        // example after recreation; the arguments then supply the place.
        if (lieu == null) {
            try {
                lieu = new Lieu(new JSONObject(requireArguments().getString("lieu")));
            } catch (JSONException e) {
                // the arguments hold the JSON that newInstance wrote
            }
        }
        deleteFavBtn = view.findViewById(R.id.btnCreateFolder);
        rvFolders = view.findViewById(R.id.rvFolders);
        btnBack = view.findViewById(R.id.btnBack);
        background = view.findViewById(R.id.background);
        ViewGroup modale = (ViewGroup) view.findViewById(R.id.modale);
        title = view.findViewById(R.id.FavorisSelectFolderTitle);
        labelBtn = view.findViewById(R.id.FavorisSelectFolderButtonLabel);


        modale.setOnClickListener(new CloseButtonListener(11));
        background.setOnClickListener(new DeleteFavoriteClickListener(this,0));

        btnBack.setOnClickListener(new DeleteFavoriteClickListener(this,1));

        title.setText(requireContext().getResources().getString(R.string.presernt_in));
        labelBtn.setText(requireContext().getResources().getString(R.string.action_delete));
        // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so only the left
        // one (index 0) is kept and the top, right and bottom ones are cleared.
        Drawable[] t = labelBtn.getCompoundDrawables();
        labelBtn.setCompoundDrawablesWithIntrinsicBounds( t[0], null, null, null);

        // Connectivity is checked only here. If the network changes while the modal is open, the
        // button keeps the behaviour chosen at creation until the view is rebuilt.
        if (BF_InternetEnableService.isOnline(getContext())){
        // The folder id is captured now and handed to the completion callback, which reports it
        // together with the place in the deletion notification.
        String folderID = FavoriteFolders.getFolderIdOfLieu(lieu);
        deleteFavBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_button_delete_2, null));
        deleteFavBtn.setOnClickListener(v -> {
            removeLieuFromFolder(folderID,v);
        });
        } else {
            deleteFavBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bt_create_folder_network_disable, null));
            // Index 2 routes to onOfflineClick, which shows the connectivity pop-up instead of
            // deleting.
            deleteFavBtn.setOnClickListener(new DeleteFavoriteClickListener(this,2));
        }



        // When there are no folders, no layout manager or adapter is installed and the list stays
        // empty.
        if (!FavoriteFolders.getInstance().getCurrentfolders().isEmpty()){

            // Copies the folders from index 1 onward, so the first folder is never listed. Because
            // this is a copy, the removal below leaves the shared FavoriteFolders list unchanged.
            // Example: folders [A, B, C] with the place in B gives a copy [B, C], and removing B
            // leaves [C].
            ArrayList folderList = new ArrayList<>(FavoriteFolders.getInstance().getCurrentfolders().subList(1, FavoriteFolders.getInstance().getCurrentfolders().size()));
            String lieuFolderId = FavoriteFolders.getFolderIdOfLieu(lieu);
            // For a folder id of "0" the removal is skipped and the list is shown as copied. For
            // any other id, the folder returned by getFolderbyId is removed by equality.
            if (!lieuFolderId.equals("0")){
                folderList.remove(FavoriteFolders.getInstance().getFolderbyId(lieuFolderId));

            }

            rvFolders.setLayoutManager(new LinearLayoutManager(this.getContext()));
            // When the adapter reports an update, the lambda calls onFolderUpdated, which closes
            // the modal through dismissScreen.
            rvFolders.setAdapter(new FolderAdapter(folderList,getMCActivity(), FavoriteAdapterState.DELETE,lieu, () -> onFolderUpdated(this)));

        }

        return view;

    }



    private void removeLieuFromFolder(String folderId, View view) {
        // The completion callback goes through onFavoriteDeleted to finishDeleted, so the
        // notification and the pop happen only after FavoriteFolders invokes it.
        FavoriteFolders.getInstance().removeLieuFromFolder(lieu,() -> onFavoriteDeleted(this, folderId));
    }

    private void showOfflinePopUp(View view) {
        BF_InternetEnableService.isOnlineWithPopUp(getContext());
    }

    private void dismissScreen() {
        popFragment();
    }

    private void finishDeleted(String foldeid) {
            // Listeners of "favorite_deleted" receive a Pair of the place and the id of the folder
            // it left, sent before the fragment is popped.
            GDNotificationService.notifyIfIsPossible("favorite_deleted", new Pair<>(lieu, foldeid));
            popFragment();
    }


    private void handleBack(View view) {
        popFragment();
    }

    private void handleClose(View view) {
        popFragment();
    }

    /**
     * Intentionally empty; onModaleClick is a static entry point that does nothing.
     */
    private static void ignoreModaleClick(View view) {
    }
}
