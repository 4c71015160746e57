package fr.ralrofen.lorvalin.services.users;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.model.User;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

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

@SuppressWarnings("all")
public class UserService {
    public static void modificationUser(final Activity context,
                                        String email,
                                        String password,
                                        String pseudo,
                                        final Runnable success
                                        ) {

        String uuid = ConnexionManager.getUUID(context);


        LoadingCallback userCall = new LoadingCallback(context, false) {

            @Override
            public void onCompletion(final ApiResult.Success results) {
                if (results.getValue() != null) {
                    success.run();
                }
            }

            @Override
            public void onFailure(final ApiResult.Failure results) {
                Result.showErrorFromShared(FailureMessageMapper.message(results), context, null);
            }
        };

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
                if (completion != null) {
                    completion.run();
                }
            }
        };

        UserRepository.Companion.instance().getUser(uuid, null, ResultCallback.Companion.call(userCall));
    }

    private static Result getUserPublicResult(Context context, String address) {
        Result result = NetworkManager.getNetworkManager().DownloadText(new P4N_URLContext(context, address, DType.SD_REQUEST));

        try {
            JSONObject JSON_result;
            JSON_result = new JSONObject(result.value.toString());

            if (result.isSuccess()) {
                result.value = new Utilisateurs(JSON_result);
            }
        } catch (JSONException e) {
            Log.d("p4n", e.getMessage());

            result.status = Result.RESULT_ERROR;
            result.message = Result.RESULT_ERROR;
        }

        return result;
    }
}
