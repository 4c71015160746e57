/*
 * Shows the filter screen as a bottom sheet that opens over the map without dimming it and is
 * stretched to full height. When the view is created it places a FiltersFragment in its container,
 * and that fragment does the actual filter editing. While the sheet is between onResume and onStop
 * it is registered with GDNotificationService for "appliquer_filtres" and "fermer_filtres", and it
 * dismisses itself when either one arrives. After each onStart, a posted callback sets the sheet's
 * peek height to the measured height of the content.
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
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fr.ralrofen.lorvalin.R;

import java.util.ArrayList;

public class FiltersDialogFragment extends BottomSheetDialogFragment implements GDNotificationInterface {
    GDNotification notification;

    /**
     * Sets the peek height to the content's measured height, so the collapsed sheet already shows
     * all of its content. The parent view must carry CoordinatorLayout.LayoutParams whose behavior
     * is a BottomSheetBehavior; otherwise the casts or the call fail.
     */
    public static void applyPeekHeight(View view) {
        int measuredHeight = view.getMeasuredHeight();
        View view2 = (View) view.getParent();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view2.getLayoutParams();
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) layoutParams.getBehavior();
        bottomSheetBehavior.setPeekHeight(measuredHeight);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        // Clearing FLAG_DIM_BEHIND leaves the content behind the sheet at full brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return (dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_filters, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GDNotification is built once and kept in the field, so later resumes re-register the
        // same object and onStop can remove that exact instance.
        if (notification == null) {
            ArrayList<String> notiList = new ArrayList<>();
            notiList.add("appliquer_filtres");
            notiList.add("fermer_filtres");
            notification = new GDNotification(notiList, this);
        }
        GDNotificationService.addNotification(notification);
    }

    @Override
    public void onStart() {
        super.onStart();

        // LAYOUT : SET FULL HEIGHT DIALOG
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // Setting the height to MATCH_PARENT makes the sheet container fill the window.
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        View view = getView();
        // Posting defers the measurement until after layout; read earlier, getMeasuredHeight can
        // still be zero.
        view.post(() -> applyPeekHeight(view));

    }

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(notification);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commitAllowingStateLoss lets the transaction go through even after the host has saved
        // its state, where a plain commit would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, new FiltersFragment()).commitAllowingStateLoss();

    }

    @Override
    public void receiveNotification(GDNotification not, String notification, Object object) {
        // Here "notification" is the String parameter, which shadows the field of the same name.
        if (notification.equals("appliquer_filtres") || notification.equals("fermer_filtres")) {
            dismiss();
        }
    }

}
