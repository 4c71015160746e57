/*
 * Shows the filter screen in a bottom sheet dialog that leaves the screen behind undimmed,
 * stretches it to full height and opens it at the height of its content. The sheet's only content
 * is a FiltreFragment placed into the inflated container once the view exists. While resumed, the
 * sheet registers for "appliquer_filtres" and "fermer_filtres" and dismisses itself when either
 * arrives. FiltreFragment's apply button posts the first of these.
 */
package fr.ralrofen.lorvalin.ihm.filtres;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fr.ralrofen.lorvalin.R;

import java.util.ArrayList;
import java.util.List;

public class ContainerFiltreFragment extends BottomSheetDialogFragment implements GDNotificationInterface {
    GDNotification notification;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        // Clearing FLAG_DIM_BEHIND keeps whatever lies behind the sheet at full brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_container_filtre, container, false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notification is built once and reused, so the object removed in onStop is the same
        // one added here.
        if (notification == null) {
            List<String> themes = new ArrayList<>();
            themes.add("appliquer_filtres");
            themes.add("fermer_filtres");
            notification = new GDNotification(themes, this);
        }
        GDNotificationService.addNotification(getActivity(), notification);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material sheet container. Setting its height to
            // MATCH_PARENT lets it fill the window.
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = getView();
        // Once laid out, open the sheet at the full height of its content
        view.post(() -> {
            // This is posted to run after layout, so getMeasuredHeight is already set. The parent
            // sits in a CoordinatorLayout, and its layout params carry the BottomSheetBehavior
            // that receives the peek height.
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(getContext(), notification);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets a fresh FiltreFragment in container_filtre. commitAllowingStateLoss
        // stops the commit from throwing if the state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container_filtre, new FiltreFragment()).commitAllowingStateLoss();
    }

    @Override
    public void receiveNotification(GDNotification gdNotification, String name, Object params) {
        // Either name closes the sheet. Any other name is ignored.
        if (name.equals("appliquer_filtres") || name.equals("fermer_filtres"))
            dismiss();
    }
}
