package fr.ralrofen.lorvalin.ui.menu.cell;

import android.app.AlertDialog;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.useCases.LogoutUseCase;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;

/**
 * Settings cell: log out, after a confirmation.
 */
public class LogOutParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_logout;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.Deconnexion));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> new AlertDialog.Builder(mContext.getActivity())
                .setMessage(mContext.getResources().getString(R.string.confirmation_deconnexion))
                .setCancelable(false)
                .setPositiveButton(mContext.getResources().getString(R.string.Deconnexion), (dialog, id) -> logout())
                .setNegativeButton(mContext.getResources().getString(R.string.annuler), (dialog, id) -> { })
                .create().show());
    }

    private void logout() {
        ConnexionManager.deconnexion(mContext.getContext());
        LoadingCallback suivi = new LoadingCallback(mContext.getMCActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                done();
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                done();
            }
        };
        LogoutUseCase.Companion.execute(ResultCallback.Companion.call(suivi));
    }

    private void done() {
        if (mContext.isAdded() && mContext.getActivity() != null && !mContext.getActivity().isFinishing()) {
            mContext.getMCActivity().popToRoot();
        }
        GDNotificationService.notify("deconnexion", null);
    }
}
