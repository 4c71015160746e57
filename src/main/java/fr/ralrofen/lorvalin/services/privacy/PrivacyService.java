/*
 * Fetches the server's privacy texts and runs the account actions tied to them. askPrivacy wraps a
 * UserRepository request in a LoadingCallback and hands the converted Privacy to a lambda.
 * showLegacy and showPrivacy open the matching text in a modal web view. checkPrivacy compares the
 * server's version with the one validePrivacy stored in the "privacy" preferences, and opens the
 * acceptance pop-up when they differ. getPrivacy makes the same request synchronously, and
 * deletePrivacy chains account removal with logout.
 */
package fr.ralrofen.lorvalin.services.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.composition.Privacy;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;
import com.lorvalin.p4nsharedlayers.domain.useCases.LogoutUseCase;

import app.net.PrivacyEntity;
import base.BaseFragment;
import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.ihm.WebViewFragment;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.privacy.fragment.PrivacyPopUpFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The privacy texts of the server (askPrivacy): the terms of use (legacy), the privacy policy (privacy),
 * and the consent text (text) whose version the user accepts once.
 */
public class PrivacyService {

    private static final String PREFERENCES = "privacy";
    /**
     * The only key written to these preferences: the last version passed to validePrivacy.
     */
    private static final String PRIVACY_VERSION = "privacy_version";

    private interface OnPrivacy {
        void onPrivacy(Privacy privacy);
    }

    private static Privacy toPrivacy(PrivacyEntity entity) {
        return new Privacy(entity.getStatus(), entity.getVersion(), entity.getText(), entity.getLegacy(), entity.getPrivacy());
    }

    /**
     * showLoading also decides whether a failure is shown: the silent checkPrivacy shows the user
     * no error, while the two explicit screens do.
     */
    private static void askPrivacy(MainActivity activity, boolean showLoading, OnPrivacy onPrivacy) {
        LoadingCallback callback = new LoadingCallback(activity, showLoading) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                onPrivacy.onPrivacy(toPrivacy((PrivacyEntity) value.getValue()));
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                if (showLoading)
                    Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
            }
        };
        UserRepository.Companion.instance().askPrivacy(ResultCallback.Companion.call(callback));
    }

    /** Shows the terms of use. */
    public static void showLegacy(MainActivity activity) {
        askPrivacy(activity, true, privacy ->
                activity.loadFragment(new FragmentTransition(FragmentTransition.MODALE, WebViewFragment.newInstance(privacy.getLegacy()))));
    }

    /** Shows the privacy policy. */
    public static void showPrivacy(MainActivity activity) {
        askPrivacy(activity, true, privacy ->
                activity.loadFragment(new FragmentTransition(FragmentTransition.MODALE, WebViewFragment.newInstance(privacy.getPrivacy()))));
    }

    /** Asks the user to accept the privacy text when its version isn't the one accepted. */
    public static void checkPrivacy(MainActivity activity) {
        askPrivacy(activity, false, privacy -> {
            // Before any acceptance, getValidatedVersion gives null, so the versions differ and
            // the pop-up opens; once the server raises its version, it opens again.
            if (!privacy.getVersion().equals(getValidatedVersion(activity)))
                activity.loadFragment(new NavigationRule(NavigationRule.MODALE, PrivacyPopUpFragment.newInstance(privacy)));
        });
    }

    /** The privacy of the server, in a {@link Result} (called off the main thread). */
    public static Result getPrivacy(Context context) {
        Result result = new Result();
        try {
            // runBlocking holds the calling thread until the repository's suspend call ends, which
            // is why this must run off the main thread; the lambda hands the coroutine's
            // continuation straight to askPrivacy.
            ApiResult<?> answer = (ApiResult<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> UserRepository.Companion.instance().askPrivacy(continuation));
            if (answer instanceof ApiResult.Success) {
                result.value = toPrivacy((PrivacyEntity) ((ApiResult.Success<?>) answer).getValue());
            } else {
                // Any answer that is not a Success is cast as a Failure, and its mapped message is
                // returned with the error status.
                result.status = Result.RESULT_ERROR;
                result.message = FailureMessageMapper.message((ApiResult.Failure) answer);
            }
        } catch (InterruptedException e) {
            // An interrupted wait sets no message; only the status tells the caller.
            result.status = Result.RESULT_ERROR;
        }
        return result;
    }

    /** Keeps the accepted version of the privacy text. */
    public static boolean validePrivacy(Context context, Privacy privacy) {
        // A null privacy stores nothing and returns false, so the caller can tell whether a
        // version was kept.
        if (privacy == null)
            return false;
        // apply writes to disk later, but the in-memory preferences change at once, so a following
        // getValidatedVersion already sees this version.
        preferences(context).edit().putString(PRIVACY_VERSION, privacy.getVersion()).apply();
        return true;
    }

    /** The accepted version of the privacy text, or null. */
    public static String getValidatedVersion(Context context) {
        return preferences(context).getString(PRIVACY_VERSION, null);
    }

    /** Deletes the user's data on the server (the account), then logs out. */
    public static void deletePrivacy(BaseFragment fragment) {
        MainActivity activity = fragment.getMCActivity();
        // Both outcomes of the logout do the same thing: return to the root screen and post the
        // "deconnexion" notification.
        LoadingCallback logout = new LoadingCallback(activity, false) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                activity.popToRoot();
                GDNotificationService.notify("deconnexion", null);
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                activity.popToRoot();
                GDNotificationService.notify("deconnexion", null);
            }
        };
        // Only a successful removal starts the logout; a failed one shows the error and leaves the
        // session as it is.
        LoadingCallback callback = new LoadingCallback(activity, true) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                LogoutUseCase.Companion.execute(ResultCallback.Companion.call(logout));
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
            }
        };
        // The connected user's password goes with the removal request, so a user must be connected
        // when this is called.
        UserRepository.Companion.instance().removeUser(SessionManager.Companion.getConnectedUser().getPassword(),
                ResultCallback.Companion.call(callback));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
