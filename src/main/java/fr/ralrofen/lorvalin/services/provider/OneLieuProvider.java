/*
 * Fetches one place by identifier from the shared PlaceRepository and converts it to the app's
 * Lieu type. The result comes back either as a Result for code that waits or through a consumer
 * callback. A single shared instance is kept, and each getShared call points it at the caller's
 * activity.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;

import app.model.Place;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.Collections;

public class OneLieuProvider extends LieuProvider {

    /**
     * Created on the first getShared call and reused afterwards.
     */
    public static OneLieuProvider shared;

    public static OneLieuProvider getShared(Activity context) {

        if (shared == null) {
            shared = new OneLieuProvider(context);
        }
        // Runs on every call, so the instance holds the most recent caller's context.
        shared.setContext(context);
        return shared;
    }

    public OneLieuProvider(Activity context) {
        super(context);
    }

    @Override
    public Result getLieu() {
        return null;
    }

    /** The place of that id, asked in the caller's background task: a Result whose value is the list of that place. */
    public Result getLieu(String id) {
        // The repository call is handed to await with its callback c. On success the Place value
        // is replaced by a one-element list holding its Lieu; a failed Result is returned
        // unchanged.
        Result result = CommentaireServices.await(c -> PlaceRepository.Companion.instance().get(id, c));
        if (result.isSuccess())
            result.value = Collections.singletonList(SharedHelper.lieuFromSharedType((Place) result.value));
        return result;
    }

    /**
     * Asynchronous: the consumer receives the converted Lieu only when the request succeeds with a
     * non-null value. A failure shows the mapped error message on the activity and a null value
     * does nothing, so in both cases consume is not called.
     */
    public void getLieuById(final Activity activity, String id, final ValueConsumer<Lieu> consume) {

        LoadingCallback callBack = new LoadingCallback(activity, false) {

            @Override
            public void onCompletion(ApiResult.Success result) {

                if (result.getValue() != null) {

                    Lieu lieu = SharedHelper.lieuFromSharedType((Place) result.getValue());
                    consume.accept(lieu);
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {

                Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
            }
        };

        PlaceRepository placeRepository = PlaceRepository.Companion.instance();
        placeRepository.get(id, ResultCallback.Companion.call(callBack));
    }
}
