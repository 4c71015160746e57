/*
 * Wraps UserRepository for the older screens in two styles. Callback methods pass a
 * LoadingCallback through ResultCallback, run the given Runnable only when the success carries a
 * non-null value, and show a failure's message with Result.showErrorFromShared. Blocking methods
 * run the suspend repository call inside runBlocking and let resultOf turn the ApiResult into a
 * Result, whose value is then usually replaced by a legacy Utilisateurs built by SharedHelper.
 * Only refresh and the blocking modificationUser store that user through
 * ConnexionManager.setUUID(Context, ...), which also saves connexion.json and updates analytics.
 */
package fr.ralrofen.lorvalin.services.users;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.model.User;
import app.model.UserProfile;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;
import com.lorvalin.p4nsharedlayers.domain.useCases.UpdateUserUseCase;

import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.DType;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.tools.NetworkManager;
import fr.ralrofen.lorvalin.services.tools.P4N_URLContext;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Callable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@SuppressWarnings("all")
public class UserService {
    public static void modificationUser(final Activity context,
                                        String email,
                                        String password,
                                        String pseudo,
                                        final Runnable success
                                        ) {

        // The uuid is "" when nobody is connected, and it is sent as it is.
        String uuid = ConnexionManager.getUUID(context);


        LoadingCallback userCall = new LoadingCallback(context, false) {

            @Override
            public void onCompletion(final ApiResult.Success results) {
                // A success with a null value runs nothing and shows nothing.
                if (results.getValue() != null) {
                    success.run();
                }
            }

            @Override
            public void onFailure(final ApiResult.Failure results) {
                Result.showErrorFromShared(FailureMessageMapper.message(results), context, null);
            }
        };

        // The password is trimmed and hashed with Tools.getHash before sending, and null stays
        // null. The pseudo is passed through and the remaining five fields go as null. The updated
        // user is not stored here, unlike in the blocking form.
        String passwordHash  = password;
        if(password != null)
            passwordHash = Tools.getHash(password.trim());

        UserRepository.Companion.instance().updateUser(uuid,
                email,
                passwordHash,
                pseudo,
                null,
                null,
                null,
                null,
                null,

                ResultCallback.Companion.call(userCall));
    }

    public static void codeValidationCheck(
            Activity context,
            String code,
            final Runnable success
    ) {
        LoadingCallback finalUserCall = new LoadingCallback(context, false) {

            @Override
            public void onCompletion(final ApiResult.Success results) {
                // success runs only when the voucher answer carries a value.
                if (results.getValue() != null) {
                    success.run();
                }
            }

            @Override
            public void onFailure(final ApiResult.Failure results) {
                Result.showErrorFromShared(FailureMessageMapper.message(results), context, null);
            }
        };
        UserRepository.Companion.instance().askVoucher(code, ResultCallback.Companion.call(finalUserCall));
    }

    /**
     * Fetches the user by uuid with no password. It stores the answer through setUUID(Context,
     * ...), which saves it and updates analytics before completion runs.
     */
    public static void refresh(final Activity context, String uuid, final Runnable completion) {

        LoadingCallback userCall = new LoadingCallback(context, false) {

            @Override
            public void onCompletion(final ApiResult.Success results) {
                if (results.getValue() != null) {
                    Utilisateurs userUpdated = SharedHelper.utilisateurFromSharedType((User) results.getValue());
                    ConnexionManager.getConnexionManager(context).setUUID(context, userUpdated);
                    if (completion != null) {
                        completion.run();
                    }
                }
            }

            @Override
            public void onFailure(final ApiResult.Failure results) {
                Result.showErrorFromShared(FailureMessageMapper.message(results), context, null);
                // completion runs after failures as well as successes, except after a success with
                // a null value.
                if (completion != null) {
                    completion.run();
                }
            }
        };

        UserRepository.Companion.instance().getUser(uuid, null, ResultCallback.Companion.call(userCall));
    }

    // The older screens' calls: made off the main thread (in a BFAsynkTask), they wait for the repository's answer.

    /** Changes the user's e-mail or password (the other is null) and keeps the updated user. */
    public static Result modificationUser(final Activity context, String email, String password) {
        // Same hashing rule as the callback form: trimmed and hashed, or null kept.
        final String passwordHash = password != null ? Tools.getHash(password.trim()) : null;
        final String uuid = ConnexionManager.getUUID(context);
        // The inner lambda is the Java form of a suspend block. It passes runBlocking's
        // continuation to the suspend repository method, and runBlocking returns that method's
        // ApiResult.
        Result result = resultOf(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> UserRepository.Companion.instance().updateUser(uuid, email, passwordHash, null, null, null, null, null, null, continuation)));
        if (result.isSuccess()) {
            // The stored user is the converted one, but result.value stays the shared User.
            ConnexionManager.getConnexionManager(context).setUUID(context, SharedHelper.utilisateurFromSharedType((User) result.value));
        }
        return result;
    }

    /** Asks the server to send a new password to that e-mail; the result's value is the e-mail. */
    public static Result forgotPassword(Activity context, String email) {
        Result result = resultOf(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> UserRepository.Companion.instance().resetPassword(email, continuation)));
        if (result.isSuccess()) {
            // The value is overwritten with the e-mail only on success; a failure keeps resultOf's
            // message.
            result.value = email;
        }
        return result;
    }

    /**
     * Logs the user in ("/createUser": creates the account first) and gives the legacy user in the result's value;
     * a wrong login or password is the server's failure.
     */
    public static Result checkPseudoAvailable(Context context, String url, String pseudo, String mail, String password, String newsletter) {
        // Only the exact url "/createUser" creates an account; any other value logs in with pseudo
        // and password as given, with no hashing here. newsletter counts as true only when it is
        // exactly "1".
        Result result = "/createUser".equals(url)
                ? resultOf(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> UserRepository.Companion.instance().createAccount(pseudo, mail, password, "1".equals(newsletter), continuation)))
                : resultOf(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> UserRepository.Companion.instance().getUser(pseudo, password, continuation)));
        if (result.isSuccess()) {
            // The legacy user is returned but not stored, so saving it is left to the caller.
            result.value = SharedHelper.utilisateurFromSharedType((User) result.value);
        }
        return result;
    }

    /** Saves the user's vehicle type (the program's user update, which keeps the session's user); the result's value is the updated legacy user. */
    public static Result setVehicule(Activity context, String vehicule) {
        final String uuid = ConnexionManager.getUUID(context);
        Result result = resultOf(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> UpdateUserUseCase.Companion.execute(uuid, null, null, vehicule, null, null, null, null, null, continuation)));
        if (result.isSuccess()) {
            result.value = SharedHelper.utilisateurFromSharedType((User) result.value);
        }
        return result;
    }

    /** The public profile of a user, as a legacy user in the result's value. */
    public static Result getUser(Activity context, String userId) {
        Result result = resultOf(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> UserRepository.Companion.instance().getPublicUserProfile(userId, continuation)));
        if (result.isSuccess()) {
            // Converted with SharedHelper's UserProfile variant, because the answer is a
            // UserProfile and not a User.
            result.value = SharedHelper.utilisateurFromSharedUserProfileType((UserProfile) result.value);
        }
        return result;
    }

    /** The repository's answer in a Result: its value, or the failure's message. */
    private static Result resultOf(Callable<Object> call) {
        // Nothing sets status on success, so isSuccess() depends on the status a new Result starts
        // with.
        Result result = new Result();
        try {
            Object answer = call.call();
            if (answer instanceof ApiResult.Success) {
                result.value = ((ApiResult.Success<?>) answer).getValue();
            } else {
                result.status = Result.RESULT_ERROR;
                result.message = FailureMessageMapper.message((ApiResult.Failure) answer);
            }
        } catch (Exception e) {
            // Any exception, including one from runBlocking, gives an error with no message set
            // here.
            result.status = Result.RESULT_ERROR;
        }
        return result;
    }

    private static Result getUserPublicResult(Context context, String address) {
        // Downloads address with an SD_REQUEST context and parses the body as JSON before looking
        // at the status. Only a successful download becomes a Utilisateurs.
        Result result = NetworkManager.getNetworkManager().DownloadText(new P4N_URLContext(context, address, DType.SD_REQUEST));

        try {
            JSONObject JSON_result;
            JSON_result = new JSONObject(result.value.toString());

            if (result.isSuccess()) {
                result.value = new Utilisateurs(JSON_result);
            }
        } catch (JSONException e) {
            // A body that is not JSON makes the result an error whose message is the RESULT_ERROR
            // constant itself.
            Log.d("p4n", e.getMessage());

            result.status = Result.RESULT_ERROR;
            result.message = Result.RESULT_ERROR;
        }

        return result;
    }
}
