/*
 * Shows a popup for one saved place that lets the user move it to another favorite folder or
 * delete it from favorites. newInstance stores the place in a field and also serializes it as JSON
 * into the arguments, so onCreateView can rebuild it when the field is null. Deletion is wired
 * only while online: the place is removed through FavoriteFolderManager, then "favorite_deleted"
 * is broadcast with the place and its former folder id, and the popup closes. Offline, the button
 * is grey and a tap only shows the connectivity popup. The folder list leaves out the first folder
 * and the place's current folder.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupMoveOrDeleteFavorite extends P4NFragment {

    RecyclerView rvFolders;
    RelativeLayout deleteFavBtn;
    ImageView btnBack;
    ConstraintLayout background;
    TextView title;
    TextView labelBtn;


    private Lieu lieu;

    public static PopupMoveOrDeleteFavorite newInstance(Lieu p_lieu) {
        PopupMoveOrDeleteFavorite fragment = new PopupMoveOrDeleteFavorite();
        Bundle args = new Bundle();
        fragment.lieu = p_lieu;
        // This JSON copy is the only state that survives if the fragment is recreated without its
        // field.
        args.putString("lieu", p_lieu.toJSONObject().toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_popup_add_favorite, container, false);
        // The place is rebuilt only when the field is empty; on a JSONException lieu stays null.
        if (lieu == null) {
            try {
                lieu = new Lieu(new JSONObject(requireArguments().getString("lieu")));
            } catch (JSONException e) {
                // the arguments hold the JSON that newInstance wrote
            }
        }
        deleteFavBtn = view.findViewById(R.id.btn_validate);
        rvFolders = view.findViewById(R.id.rv_fav_folders);
        btnBack = view.findViewById(R.id.btn_back);
        background = view.findViewById(R.id.background);
        ViewGroup popupContainer = view.findViewById(R.id.container);
        title = view.findViewById(R.id.title_popup);
        labelBtn = view.findViewById(R.id.tv_btn_validate);

        // Consumes taps inside the popup so only taps on the surrounding background close it.
        popupContainer.setOnClickListener(view1 -> {});
        background.setOnClickListener(view1 -> popFragment());
        btnBack.setOnClickListener(view1 -> popFragment());

        title.setText(requireContext().getResources().getString(R.string.move_favorite));
        labelBtn.setText(requireContext().getResources().getString(R.string.ask_remove_favorite));

        labelBtn.setCompoundDrawablesWithIntrinsicBounds(labelBtn.getCompoundDrawables()[0], null, null, null);


        if (BF_InternetEnableService.isOnline(getContext())) {
            // The folder id is read while building the view, before any removal, and is sent in
            // the Pair once the removal completes.
            String idFolder = FavoriteFolderManager.getFolderIdOfLieu(lieu);
            deleteFavBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.red_button, null));
            deleteFavBtn.setOnClickListener(view1 ->  FavoriteFolderManager.getInstance().removeLieuFromFolder(lieu, () -> {
                GDNotificationService.notifyIfIsPossible("favorite_deleted", new Pair<Lieu, String> (lieu, idFolder));
                popFragment();
            }));
        } else {
            deleteFavBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_lightlightgray_button, null));
            // Offline, the tap only shows the connectivity prompt and removes nothing.
            deleteFavBtn.setOnClickListener(view1 -> BF_InternetEnableService.isOnlineWithPopUp(getContext()));
        }

        if (!FavoriteFolderManager.getInstance().getCurrentfolders().isEmpty()) {
            // The subList is copied into a new ArrayList, so the remove below changes only this
            // copy and not the manager's folder list.
            List toShowFolders = new ArrayList<>(FavoriteFolderManager.getInstance().getCurrentfolders().subList(1, FavoriteFolderManager.getInstance().getCurrentfolders().size()));
            String lieuFolderId = FavoriteFolderManager.getFolderIdOfLieu(lieu);
            // An id of "0" skips the removal. Otherwise the place's folder is removed by equality:
            // with folders [F0, F1, F2] and the place in F2, the list shows [F1].
            if (!lieuFolderId.equals("0")) { toShowFolders.remove(FavoriteFolderManager.getInstance().getFolderbyId(lieuFolderId)); }
            rvFolders.setLayoutManager(new LinearLayoutManager(getContext()));
            // The DELETE state passes the place to the adapter, and its completion callback closes
            // the popup.
            FolderAdapter adapter = new FolderAdapter(toShowFolders, getMCActivity(), FavoriteAdapterState.DELETE, lieu, () -> popFragment());
            rvFolders.setAdapter(adapter);
        }

        return view;
    }

}
