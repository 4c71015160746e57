package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPlaceMapper;
import fr.ralrofen.lorvalin.services.tools.ResponseCallback;

/** The place creation's calls to the server. */
public class PlaceService {

    /**
     * The server checks the place at a step of the creation (1 the position, 2 the type, 3 the services, ...).
     * Accepted: the creation goes on (onControlled, told that the server answered). Without a connection it goes on
     * unchecked (told so). Refused: the server's reason is shown and the user says whether to go on all the same
     * (onPopupResponse).
     */
    public static void controlStep(Activity activity, Lieu lieu, int step, ResponseCallback onControlled, ResponseCallback onPopupResponse) {
        LoadingCallback callback = new LoadingCallback(activity, true) {
            @Override
            public void onCompletion(ApiResult.Success success) {
                onControlled.doOnResponse(true);
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                if (failure instanceof ApiResult.Failure.NetworkError) {
                    onControlled.doOnResponse(false);
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(FailureMessageMapper.message(failure))
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, (dialog, which) -> onPopupResponse.doOnResponse(true))
                        .setNegativeButton(R.string.no, (dialog, which) -> onPopupResponse.doOnResponse(false))
                        .show();
            }
        };
        PlaceRepository.Companion.instance().placeCreationCheckStep(LieuPlaceMapper.lieuToSharedType(lieu), String.valueOf(step), ResultCallback.Companion.call(callback));
    }

    public static void controlStep(Activity activity, Lieu lieu, int step, Runnable onControlled, ResponseCallback onPopupResponse) {
        controlStep(activity, lieu, step, connectionAvailable -> onControlled.run(), onPopupResponse);
    }
}
