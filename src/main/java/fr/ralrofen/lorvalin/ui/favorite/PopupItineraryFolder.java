/*
 * Shows a popup listing the user's favorite folders so one can be chosen for an itinerary, then
 * opens a map for that folder. onCreateView reuses the add-favorite layout, hides its validate
 * button and fills the list with every folder except the first. The folder adapter gets the
 * ITINERARY state and a callback that either hands control to the caller's CallBack or closes the
 * popup. While resumed, the fragment listens for a "select_folder" notification whose argument is
 * a folder id; on receipt it pushes a PickFavoriteMap in the stored mode and stops listening.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.adress.PickFavoriteMap;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.ArrayList;
import java.util.List;

public class PopupItineraryFolder extends P4NFragment implements GDNotificationInterface {

    RecyclerView rvFolders;
    RelativeLayout setDefaultBtn;
    ImageView btnBack;
    TextView labelBtn;
    ConstraintLayout background;
    TextView title;


    private GDNotification notification;

    /**
     * Passed unchanged to PickFavoriteMap.newInstance when a folder is selected; like callBack, it
     * is held only on the instance, while the arguments Bundle stays empty.
     */
    Integer mode;

    CallBack callBack;

    public static PopupItineraryFolder newInstance(CallBack callBack, int mode) {
        PopupItineraryFolder fragment = new PopupItineraryFolder();
        Bundle args = new Bundle();
        fragment.callBack = callBack;
        fragment.mode = mode;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_popup_add_favorite, container, false);
        setDefaultBtn = view.findViewById(R.id.btn_validate);
        rvFolders = view.findViewById(R.id.rv_fav_folders);
        btnBack = view.findViewById(R.id.btn_back);
        background = view.findViewById(R.id.background);
        ViewGroup popupContainer = view.findViewById(R.id.container);
        title = view.findViewById(R.id.title_popup);
        labelBtn = view.findViewById(R.id.tv_btn_validate);

        // The empty listener consumes taps inside the popup so they do not fall through to the
        // background, whose listener closes the popup.
        popupContainer.setOnClickListener(view1 -> {});
        background.setOnClickListener(view1 -> popFragment());
        btnBack.setOnClickListener(view1 -> popFragment());

        title.setText("");
        title.setTextSize(14);

       setDefaultBtn.setVisibility(View.GONE);
       // Keeps only the left drawable of the label and clears the top, right and bottom ones.
       labelBtn.setCompoundDrawablesWithIntrinsicBounds(labelBtn.getCompoundDrawables()[0], null, null, null);
       labelBtn.setText(requireContext().getResources().getString(R.string.ask_folder_every_time));


        // The guard matters because subList(1, size) needs at least one element; with folders [A,
        // B, C] the list shows [B, C]. With no folders, no adapter is set.
        if (!FavoriteFolderManager.getInstance().getCurrentfolders().isEmpty()) {
            rvFolders.setLayoutManager(new LinearLayoutManager(getContext()));
            // When the caller supplied no CallBack, the adapter's completion closes the popup
            // instead.
            FolderAdapter adapter = new FolderAdapter(FavoriteFolderManager.getInstance().getCurrentfolders().subList(1, FavoriteFolderManager.getInstance().getCurrentfolders().size()), getMCActivity() , FavoriteAdapterState.ITINERARY, new Lieu(), () -> { if (callBack != null) callBack.consume(); else popFragment(); });
            rvFolders.setAdapter(adapter);
        }


        return view;
    }

    /**
     * Unregisters the notification while the fragment is paused
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the add in onResume so the listener is registered only while the fragment is
        // in the foreground.
        GDNotificationService.removeNotification(getActivity(),
                notification);
    }

    /**
     * Registers the notification listening for folder selection
     */
    @Override
    public void onResume() {
        super.onResume();

        // The notification is built once and reused across resumes, so the object added here is
        // the same one that onPause removes.
        if(notification == null)
        {
            List<String> actions =
                    new ArrayList<String>();
            actions.add("select_folder");

            notification = new GDNotification(actions, this);
        }
        GDNotificationService.addNotification(getActivity(),
                notification);
    }

    /**
     * Treatment while receiving notification
     * 	- opening the map for the selected folder
     * 	- unregistering the notification
     */
    @Override
    public void receiveNotification(GDNotification p_notificaton,
                                    String p_action, Object p_args) {
        if(p_action.equals("select_folder"))
        {
            // The argument must be a String folder id; any other type throws ClassCastException
            // here.
            String idFolder = (String) p_args;

            Log.d("Itinerary", "popupItinerary : launching Map");
            // Navigation is requested through a "load_fragment" notification with an ADD rule, so
            // the map is stacked on top instead of replacing the current screen.
            GDNotificationService.notifyIfIsPossible("load_fragment", new NavigationRule( NavigationRule.ADD, PickFavoriteMap.newInstance(mode, idFolder)));
            GDNotificationService.removeNotification(getContext(), p_notificaton);
        }
    }
}
