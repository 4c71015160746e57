/*
 * Asks the shared PlaceRepository for the places a given user has commented and passes them,
 * converted to Lieu, to a consumer. getShared keeps one instance, re-pointed at each caller's
 * activity. init sets the identifiers, so it must come before getPlacesCommented, and its values
 * stay in place for later callers until the next init.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;
import android.content.Context;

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

public class UserGetLieuCommented extends LieuProvider {

    public static UserGetLieuCommented shared;
    /**
     * The only identifier sent with the request.
     */
    private String userId;
    private String uuid;

    public static UserGetLieuCommented getShared(Activity context) {

        if (shared == null) {
            shared = new UserGetLieuCommented(context);
        }
        shared.setContext(context);
        return shared;
    }

    public UserGetLieuCommented(Context context) {
        super(context);
    }

    @Override
    public Result getLieu() {
        return null;
    }

    /**
     * Asynchronous: the consumer gets the converted list only on success with a non-null value. On
     * failure the mapped message is shown on the caller and the consumer is not called.
     */
    public void getPlacesCommented(final Activity caller, final ValueConsumer<List<Lieu>> callback) {


        LoadingCallback callBack = new LoadingCallback(caller,false) {

            @Override
            public void onCompletion(ApiResult.Success result) {

                if (result.getValue() != null) {

                    List<Lieu> retour = SharedHelper.lieuxFromSharedType((List<Place>) result.getValue());
                    callback.accept(retour);
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {

                Result.showErrorFromShared(FailureMessageMapper.message(failure), caller, null);
            }
        };

        PlaceRepository placeRepository = PlaceRepository.Companion.instance();
        placeRepository.getPlacesCommented(userId, ResultCallback.Companion.call(callBack));
    }

    /**
     * Stores both identifiers and returns this for chaining, as in getShared(activity).init(uuid,
     * userId).getPlacesCommented(...).
     */
    public UserGetLieuCommented init(String uuid, String _userId) {
        this.uuid = uuid;
        this.userId = _userId;
        return this;
    }
}
