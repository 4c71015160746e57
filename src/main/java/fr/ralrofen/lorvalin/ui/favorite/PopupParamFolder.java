/*
 * Popup fragment that lets the user pick a default favorites folder, or choose the "ask every
 * time" option. onCreateView inflates the layout and points the back arrow and the background at
 * popFragment. Pro users can tap the button, which stores -1 as the default folder id. Other users
 * get a premium notification instead. The folder list feeds FolderAdapter in SET_DEFAULT mode.
 * Both the button and a folder choice end in consumeCallBack, which runs the caller's callback or
 * closes the popup when none was given.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.os.Bundle;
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
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class PopupParamFolder extends P4NFragment {

    RelativeLayout setDefaultBtn;
    RecyclerView rvFolders;
    ImageView btnBack ;
    ConstraintLayout background ;
    CallBack callBack ;

    TextView title ;

    TextView labelBtn ;

    public PopupParamFolder() {
        // Required empty public constructor
    }

    /**
     * The callback is stored only in a field, not in the empty arguments bundle, so an instance
     * built with the no-argument constructor has a null callBack.
     */
    public static PopupParamFolder newInstance(final CallBack callBack) {
        final PopupParamFolder fragment = new PopupParamFolder();
        final Bundle args = new Bundle();
        fragment.callBack=callBack;
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_popup_add_favorite, container, false);

        setDefaultBtn  = root.findViewById(R.id.btn_validate);
        rvFolders  = root.findViewById(R.id.rv_fav_folders);
        btnBack = root.findViewById(R.id.btn_back);
        background = root.findViewById(R.id.background) ;
        final ViewGroup vgContainer = root.findViewById(R.id.container) ;
        title = root.findViewById(R.id.title_popup);
        labelBtn = root.findViewById(R.id.tv_btn_validate) ;
        // Swallow clicks on the popup body so they don't reach the background
        vgContainer.setOnClickListener(v -> {});
        // Tapping outside the popup or the back arrow closes it without touching the default
        // folder setting.
        background.setOnClickListener(v -> popFragment());
        btnBack.setOnClickListener(V->popFragment());
        title.setText(requireContext().getResources().getString(R.string.ask_folder));
        title.setTextSize(14f);
        // Keeps the label's left drawable and clears the top, right and bottom ones.
        labelBtn.setCompoundDrawablesWithIntrinsicBounds(labelBtn.getCompoundDrawables()[0],null,null,null);
        labelBtn.setText(requireContext().getResources().getString(R.string.ask_folder_every_time));
        if (BF_VersionProService.isProAvailable(getContext())){
            setDefaultBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_green_button, null));
            setDefaultBtn.setOnClickListener(v -> {
                UserSettings.Companion.setFolderIdDefault(-1, DependencyInjector.injectDefaultContinuation());
                consumeCallBack();

            });

        }
        else
        {
            setDefaultBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_lightlightgray_button, null));
            setDefaultBtn.setOnClickListener(v -> GDNotificationService.notify(getContext(), "premium",null));
        }
        // The emptiness check guards subList(1, size), which would throw on an empty list. With
        // three folders it shows the second and third, and the first entry is always left out.
        if (!FavoriteFolderManager.getInstance().getCurrentfolders().isEmpty()){
            rvFolders.setLayoutManager(new LinearLayoutManager(getContext()));
            rvFolders.setAdapter(new FolderAdapter(FavoriteFolderManager.getInstance().getCurrentfolders().subList(1,FavoriteFolderManager.getInstance().getCurrentfolders().size()),getMCActivity(),FavoriteAdapterState.SET_DEFAULT,new Lieu(),()->consumeCallBack()));
        }

        return root;
    }

    /**
     * Without a callback, the popup still closes so the user is not left on it.
     */
    private void consumeCallBack() {
        if (callBack != null) {
            callBack.consume();
        } else {
            popFragment();
        }
    }



}
