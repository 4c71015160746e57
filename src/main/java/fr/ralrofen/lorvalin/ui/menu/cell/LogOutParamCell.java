/*
 * Settings row that logs out after a confirmation dialog, which can't be cancelled with back, so
 * the user must choose. Confirming runs LogoutUseCase. Success and failure both end in done, which
 * clears the local connection, returns to the root screen if the fragment is still live, and posts
 * a deconnexion notification.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.app.AlertDialog;
import android.content.Context;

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
        // The application context is taken now, while the fragment is attached, so done still has
        // a context when the asynchronous logout answers after the fragment has gone.
        final Context context = mContext.requireContext().getApplicationContext();
        LoadingCallback suivi = new LoadingCallback(mContext.getMCActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                done(context);
            }

            // Failure is handled like success, so a failed server call still clears the local
            // connection.
            @Override
            public void onFailure(ApiResult.Failure failure) {
                done(context);
            }
        };
        LogoutUseCase.Companion.execute(ResultCallback.Companion.call(suivi));
    }

    /** Once the session is closed, the older screens' user and the pro state are forgotten too. */
    private void done(Context context) {
        ConnexionManager.deconnexion(context);
        // Popping to root works on the activity's fragments, so it is skipped when the fragment is
        // detached or the activity is finishing. The connection is cleared and the notification is
        // posted either way.
        if (mContext.isAdded() && mContext.getActivity() != null && !mContext.getActivity().isFinishing()) {
            mContext.getMCActivity().popToRoot();
        }
        GDNotificationService.notify("deconnexion", null);
    }
}
