/*
 * Asks the shared PlaceRepository for the places created by the user identified by uuid and passes
 * them, converted to Lieu, to a consumer. getShared keeps one instance and re-points it at each
 * caller's activity. init sets the uuid that the request sends, so it must run first, and its
 * value carries over to later callers until replaced.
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
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.List;

public class UserLieuProvider extends LieuProvider {

    public static UserLieuProvider shared;
    /**
     * Sent as is to getPlacesCreated; null until init has run.
     */
    private String uuid;

    public static UserLieuProvider getShared(Activity context) {

        if (shared == null) {
            shared = new UserLieuProvider(context);
        }
        shared.setContext(context);
        return shared;
    }

    public UserLieuProvider(Activity context) {
        super(context);
    }

    @Override
    public Result getLieu() {
        return null;
    }

    /**
     * Asynchronous: the consumer is called with the converted list only on success with a non-null
     * value. A failure shows the mapped message on the activity instead.
     */
    public void getPlacesCreated(final Activity activity, final ValueConsumer<List<Lieu>> callback) {

        LoadingCallback callBack = new LoadingCallback(activity,false) {

            @Override
            public void onCompletion(ApiResult.Success result) {

                if (result.getValue() != null) {

                    List<Lieu> retour = SharedHelper.lieuxFromSharedType((List<Place>) result.getValue());
                    callback.accept(retour);
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {

                Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
            }
        };

        PlaceRepository placeRepository = PlaceRepository.Companion.instance();
        placeRepository.getPlacesCreated(uuid, ResultCallback.Companion.call(callBack));
    }

    /**
     * Returns this so the call can be chained after getShared.
     */
    public UserLieuProvider init(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
