/*
 * Menu row that logs the user out after confirmation. A tap shows a non-cancelable AlertDialog
 * whose positive button runs the logout use case and whose negative button uses a
 * CancelClickListener. Whether logout succeeds or fails, the hosting activity pops back to its
 * root, but only while the fragment is attached and its activity is not finishing. A deconnexion
 * notification is then posted in both cases.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.tools.CancelClickListener;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;
import com.lorvalin.p4nsharedlayers.domain.useCases.LogoutUseCase;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.lorvalinApp;

public class LogoutMenuCell extends BaseMenuCell
{
    public static void dispatchIgnoreDialogClick(DialogInterface dialog, int id)
    {
        onIgnoreDialogClick(dialog, id);
    }

    public static void dispatchLogoutConfirmed(LogoutMenuCell cell, DialogInterface dialog, int id)
    {
        cell.onLogoutConfirmed(dialog, id);
    }

    public static void dispatchLogoutClick(LogoutMenuCell cell, View view)
    {
        cell.onLogoutClick(view);
    }

    @Override
    public void initView()
    {
        // Only the typeface is set here; unlike the other action cells, no label text is assigned.
        mContext.setTextViewTypeface(layoutItem, R.id.itemText, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(v -> dispatchLogoutClick(this, v));
    }

    @Override
    public int getLayout(){ return R.layout.menu_logout_cell;}

    private void onLogoutClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getActivity());
        // Because setCancelable is false, a back press or an outside touch does not dismiss the
        // dialog, so the user must choose a button.
        builder.setMessage( mContext.getResources().getString(R.string.confirmation_deconnexion) )
                .setCancelable(false)
                .setPositiveButton( mContext.getResources().getString(R.string.Deconnexion), (dialog1, id) -> dispatchLogoutConfirmed(this, dialog1, id))
                .setNegativeButton( mContext.getResources().getString(R.string.annuler), new CancelClickListener(13));
        final AlertDialog dialog = builder.create();

        dialog.show();
    }

    private void onLogoutConfirmed(DialogInterface dialog, int id)
    {
        // The anonymous callback holds a reference to this cell and so to mContext. By the time it
        // fires, the fragment may already be detached, which is why both handlers check before
        // navigating.
        LoadingCallback suivi = new LoadingCallback(mContext.getMCActivity(), false)
        {
            @Override
            public void onCompletion(ApiResult.Success value) {
                // Fragment n'est plus détaché et Activity encore vivante → safe
                if (LogoutMenuCell.this.mContext.isAdded() && LogoutMenuCell.this.mContext.getActivity() != null
                        && !LogoutMenuCell.this.mContext.getActivity().isFinishing()) {
                    LogoutMenuCell.this.mContext
                            .getMCActivity()
                            .popToRoot();
                }

                // The notification sits outside the guard, so it is posted whether or not
                // navigation happened.
                GDNotificationService.notify("deconnexion", null);
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                // Fragment n'est plus détaché et Activity encore vivante → safe
                if (LogoutMenuCell.this.mContext.isAdded() && LogoutMenuCell.this.mContext.getActivity() != null
                        && !LogoutMenuCell.this.mContext.getActivity().isFinishing()) {
                    LogoutMenuCell.this.mContext.getMCActivity().popToRoot();
                }

                GDNotificationService.notify("deconnexion", null);
            }
        };

        Log.d( "DEBUG", "FiltersManager.Companion HASHCODE: " + FiltersManager.Companion.hashCode() );
        LogoutUseCase.Companion.execute(ResultCallback.Companion.call(suivi));
    }

    private static void onIgnoreDialogClick(DialogInterface dialog, int id)
    {
    }
}
