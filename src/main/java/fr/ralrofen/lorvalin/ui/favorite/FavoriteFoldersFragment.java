/*
 * Shows a bottom sheet listing favorite folders, with a button to create one, and opens it fully
 * expanded. When the pro check fails, the overlay and the create button both post a
 * "load_fragment" notification with a navigation rule for the folders premium feature, then close
 * the sheet. Otherwise the create button depends on connectivity: online, it posts "create_folder"
 * and closes; offline, it only runs the pop-up connectivity check. The folder list is filled only
 * when the manager's current folders are non-empty, skips the first folder, and closes the sheet
 * through its callback.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class FavoriteFoldersFragment extends BottomSheetDialogFragment {

    private RelativeLayout btnCreateFolder;
    private FavoriteRecyclerView rvFolders;
    private RelativeLayout lockLayout;
    private LinearLayout llContent;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog sheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Setting the state on show makes the sheet open at full height rather than at its
        // collapsed peek height.
        sheetDialog.setOnShowListener(dialog -> {
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return sheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_folder, container, false);

        btnCreateFolder = view.findViewById(R.id.btn_validate);
        rvFolders = view.findViewById(R.id.rv_favorite_folders);
        lockLayout = view.findViewById(R.id.rl_unlock_feature);
        llContent = view.findViewById(R.id.ll_content);

        // The pro check runs once, when the view is created, so which listeners are attached does
        // not change while the sheet stays open.
        if(!BF_VersionProService.isProAvailable(getContext())) {
            lockLayout.setVisibility(View.VISIBLE);
            lockLayout.setOnClickListener(v -> {
                GDNotificationService.notifyIfIsPossible("load_fragment", new NavigationRule(NavigationRule.MODALE, FragmentFactory.newInstance(PremiumFeature.FOLDERS)));
                dismiss();
            });
            btnCreateFolder.setOnClickListener(v -> {
                GDNotificationService.notifyIfIsPossible("load_fragment", new NavigationRule(NavigationRule.MODALE, FragmentFactory.newInstance(PremiumFeature.FOLDERS)));
                dismiss();
            });
            // The grey background marks the locked state, but the button stays clickable and leads
            // to the premium screen.
            btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_lightlightgray_button, null));
        } else {
            lockLayout.setVisibility(View.GONE);
            rvFolders.setVisibility(View.VISIBLE);
            // Connectivity is also read only once here; coming back online does not rebind the
            // button until the view is created again.
            if(BF_InternetEnableService.isOnline(getContext())) {
                btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_green_button, null));
                btnCreateFolder.setOnClickListener(v -> {
                    GDNotificationService.notify(getContext(), "create_folder", null);
                    dismiss();
                });
            } else {
                btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_lightlightgray_button, null));
                btnCreateFolder.setOnClickListener(v -> {
                    // There is no dismiss here, so the sheet stays open after the connectivity
                    // prompt.
                    BF_InternetEnableService.isOnlineWithPopUp(getContext());
                });
            }
        }

        // With an empty list no layout manager or adapter is set, so the recycler shows nothing.
        if (!FavoriteFolderManager.getInstance().getCurrentfolders().isEmpty()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvFolders.setLayoutManager(linearLayoutManager);
            // subList(1, size) drops the first folder: with three folders only indices 1 and 2 are
            // shown, and with one folder the adapter gets an empty list. The sublist is a view
            // backed by the manager's list.
            FolderAdapter folderAdapter = new FolderAdapter(FavoriteFolderManager.getInstance().getCurrentfolders().subList(1, FavoriteFolderManager.getInstance().getCurrentfolders().size()), (MainActivity) getActivity(), FavoriteAdapterState.SHOW, null, new CallBack() {
                @Override
                public void consume() {
                    dismiss();
                }
            });
            rvFolders.setAdapter(folderAdapter);
            rvFolders.setHasFixedSize(true);
            rvFolders.setNestedScrollingEnabled(false);
        }

        // This event is logged each time the view is created, including when it is recreated.
        FirebaseAnalytics.getInstance(getContext()).logEvent("favorites_view", null);

        return view;
    }
}
