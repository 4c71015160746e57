/*
 * Shows the favorite folders in a bottom sheet that opens fully expanded. The view depends on
 * whether the session has pro access and, for pro users, whether the device is online. Each case
 * gives the create button its own background and a FolderDialogClickListener code that routes back
 * to one of the handlers here. Those handlers either post a notification through
 * GDNotificationService and dismiss the sheet, or check connectivity with a popup.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class FavoriteFoldersDialog extends BottomSheetDialogFragment {
    private RelativeLayout btnCreateFolder;

    private RelativeLayout lockLayout;
    private FavoriteRecyclerView rvFolders;

    /**
     * Casts to BottomSheetDialog and expands the container found by the Material
     * design_bottom_sheet id. Any other dialog type fails the cast.
     */
    public static void expandBottomSheet(DialogInterface dialog) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Bound to the create button for pro users who are offline; it shows a connectivity popup
     * instead of creating a folder.
     */
    public void onCheckOnlineClick(View view) {
        BF_InternetEnableService.isOnlineWithPopUp(this.getContext());
    }

    /**
     * Bound to the create button for users without pro access. It requests the premium folders
     * screen as a modal, then closes the sheet.
     */
    public void onOpenFoldersClick(View view) {
        GDNotificationService.notifyIfIsPossible("load_fragment",
                new FragmentTransition(FragmentTransition.MODALE,
                FragmentFactory.newInstance(PremiumFeature.FOLDERS)));
        dismiss();
    }

    /**
     * Reached only by pro users who are online. It posts create_folder with no payload and closes
     * the sheet.
     */
    public void onCreateFolderClick(View view) {
        GDNotificationService.notify("create_folder", null);
        dismiss();
    }

    public void onLockClick(View view) {
        GDNotificationService.notifyIfIsPossible("load_fragment",
                new FragmentTransition(FragmentTransition.MODALE,
                        FragmentFactory.newInstance(PremiumFeature.FOLDERS)));
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Installs ExpandOnShowListener so the sheet is expanded when shown, rather than staying
        // at its collapsed height.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new ExpandOnShowListener());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folders, container, false);
        btnCreateFolder = view.findViewById(R.id.btnCreateFolder);
        rvFolders = view.findViewById(R.id.rvFolders);
        lockLayout = view.findViewById(R.id.lock_layout);

        // Without pro access, the lock layout is shown, and both it and the create button open the
        // premium folders screen. The list's visibility is left as the layout defines it.
        if (!SessionManager.Companion.userCanAccessPro()) {
            lockLayout.setVisibility(View.VISIBLE);
            lockLayout.setOnClickListener(new FolderDialogClickListener(this, 0));
            btnCreateFolder.setOnClickListener(new FolderDialogClickListener(this, 1));
            btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_cadenas, null));
        } else {
            lockLayout.setVisibility(View.GONE);
            rvFolders.setVisibility(View.VISIBLE);
            if (BF_InternetEnableService.isOnline(getContext())) {
                btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_create_green_gradient, null));
                btnCreateFolder.setOnClickListener(new FolderDialogClickListener(this, 2));
            } else {
                btnCreateFolder.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_cadenas, null));
                btnCreateFolder.setOnClickListener(new FolderDialogClickListener(this, 3));
            }
        }

        // The emptiness check ensures size is at least 1, so subList(1, size) is valid. It leaves
        // out the first folder, and a single folder gives an empty list. The host activity must be
        // a MainActivity, and the adapter gets dismiss to close the sheet.
        if (!FavoriteFolders.getInstance().getCurrentfolders().isEmpty()) {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setAutoMeasureEnabled(true);

            rvFolders.setLayoutManager(mLayoutManager);
            rvFolders.setAdapter(new FolderAdapter(FavoriteFolders.getInstance().getCurrentfolders().subList(1, FavoriteFolders.getInstance().getCurrentfolders().size()), (MainActivity) getActivity(), FavoriteAdapterState.SHOW, null, this::dismiss));
            rvFolders.setHasFixedSize(true);
            rvFolders.setNestedScrollingEnabled(false);
        }

        // Logs favorites_view each time the view is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.logEvent("favorites_view", null);

        return view;
    }
}
