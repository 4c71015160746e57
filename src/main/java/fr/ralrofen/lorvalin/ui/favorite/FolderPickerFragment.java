/*
 * Lets the user pick a favorite folder from a list shown by a FolderAdapter in ITINERARY state,
 * then opens FavoriteFolderMapFragment for that folder in the stored mode. The chosen folder
 * arrives as a "select_folder" notification. The fragment registers for it in onResume and
 * unregisters in onPause, so it only reacts while resumed. Separately, the adapter's completion
 * callback runs the caller's CallBack or pops the modal. The mode is restored from the arguments,
 * while the CallBack lives only in the field.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;

import base.BaseFragment;
import base.CloseButtonListener;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.adress.FavoriteFolderMapFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

import java.util.ArrayList;

public class FolderPickerFragment extends BaseFragment implements GDNotificationInterface {
    RelativeLayout setDefaultBtn;
    ConstraintLayout background;
    CallBack callBack;
    ImageView btnBack;
    TextView title;
    TextView labelBtn;
    /**
     * Set by newInstance and overwritten from the arguments in onCreateView. It is forwarded
     * unchanged to the map fragment.
     */
    Integer mode;
    RecyclerView rvFolders;
    private GDNotification notification;


    public static void onBackgroundClick(FolderPickerFragment fragment, View view) {
        fragment.handleClose(view);
    }

    public static void onFolderPicked(FolderPickerFragment fragment) {
        fragment.applySelection();
    }

    public static void onModaleClick(View view) {
        ignoreModaleClick(view);
    }

    public static void onBackClick(FolderPickerFragment fragment, View view) {
        fragment.handleBack(view);
    }

    public static FolderPickerFragment newInstance( CallBack callBack,int mode){

        FolderPickerFragment fragment = new FolderPickerFragment();
        Bundle args = new Bundle();
        fragment.callBack = callBack;
        fragment.mode = mode;
        args.putInt("mode", mode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_select_folder, container, false);
        // Bundle.getInt returns 0 when the key is missing, so a fragment not built by newInstance
        // runs in mode 0.
        mode = requireArguments().getInt("mode");
        setDefaultBtn = view.findViewById(R.id.btnCreateFolder);
        rvFolders = view.findViewById(R.id.rvFolders);
        btnBack = view.findViewById(R.id.btnBack);
        background = view.findViewById(R.id.background);
        ViewGroup modale = (ViewGroup) view.findViewById(R.id.modale);
        title = view.findViewById(R.id.FavorisSelectFolderTitle);
        labelBtn = view.findViewById(R.id.FavorisSelectFolderButtonLabel);


        modale.setOnClickListener(new CloseButtonListener(10));
        background.setOnClickListener(new FolderPickerClickListener(this,0));

        btnBack.setOnClickListener(new FolderPickerClickListener(this,1));

        // Reuses the folder-selection layout: the title is blanked, the create button is hidden,
        // and the label switches to the location text with only its left drawable kept.
        title.setText("");
        title.setTextSize(14);

        setDefaultBtn.setVisibility(View.GONE);
        Drawable[] t = labelBtn.getCompoundDrawables();
        labelBtn.setCompoundDrawablesWithIntrinsicBounds( t[0], null, null, null);
        labelBtn.setText(requireContext().getResources().getString(R.string.action_location));


        if (!FavoriteFolders.getInstance().getCurrentfolders().isEmpty()){
            rvFolders.setLayoutManager(new LinearLayoutManager(this.getContext()));
            // Skips the first folder, as the other folder screens do, and gives the adapter a
            // freshly constructed Lieu together with a completion lambda that calls
            // applySelection.
            rvFolders.setAdapter(new FolderAdapter(FavoriteFolders.getInstance().getCurrentfolders().subList(1,FavoriteFolders.getInstance().getCurrentfolders().size()),getMCActivity(), FavoriteAdapterState.ITINERARY,new Lieu(),() -> onFolderPicked(this)));
        }

        return view;
    }

    private void applySelection() {
        // Leaving the screen is delegated to the caller's callback when there is one. Without a
        // callback, the fragment pops itself.
        if (callBack != null) {
            callBack.consume();
        } else {
            popFragment();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // onResume always runs before onPause, so the notification built there is the one removed
        // here.
        GDNotificationService.removeNotification(notification);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On construit la notification si besoin
        if (notification == null) {
            // The notification listens to a single process ID, "select_folder".
            ArrayList<String> processIDs = new ArrayList<>();
            processIDs.add("select_folder");

            // Built once and reused, so each resume and pause cycle adds and removes the same
            // object.
            notification = new GDNotification(processIDs, this);
        }

        // On ajoute notre notification au centre
        GDNotificationService.addNotification(notification);
    }

    @Override
    public void receiveNotification(GDNotification sender, String ID, Object data) {
        if (ID.equals("select_folder")){
            String folderID;
            // The payload must be the folder id as a String; any other type makes this cast throw
            // ClassCastException.
            folderID = (String) data;
            Logger2.d("Itinerary", "popupItinerary : launching Map");
            // Broadcasts a "load_fragment" request carrying an ADD transition to a map fragment
            // built from the current mode and the picked folder id.
            GDNotificationService.notifyIfIsPossible("load_fragment", new FragmentTransition(FragmentTransition.ADD, FavoriteFolderMapFragment.newInstance(mode,folderID)));
            // Unregisters the notification that delivered the event, so a second selection is
            // ignored until onResume adds it back.
            GDNotificationService.removeNotification(sender);
        }

    }

    private void handleBack(View view) {
        popFragment();
    }

    private void handleClose(View view) {
        popFragment();
    }

    /**
     * Intentionally empty; it backs the static onModaleClick.
     */
    private static void ignoreModaleClick(View view) {
    }

}
