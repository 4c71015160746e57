package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;

import com.lorvalin.p4nsharedlayers.data.JavaAsyncWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultWrapperExtensions;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.domain.entities.Place;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.SuspendCallBack;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.List;

public class UserLieuProvider extends LieuProvider {

    public static UserLieuProvider shared;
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

    public void getPlacesCreated(final Activity activity, final ValueConsumer<List<Lieu>> callback) {

        SuspendCallBack<List<Place>, LegacyErrorMessage> callBack = new SuspendCallBack<List<Place>, LegacyErrorMessage>(activity,false) {

            @Override
            public void onCompletion(ResultWrapper.Success<List<Place>> result) {

                if (result.getValue() != null) {

                    List<Lieu> retour = SharedHelper.lieuxFromSharedType(result.getValue());
                    callback.accept(retour);
                }
            }

            @Override
            public void onFailure(ResultWrapper.Failure<LegacyErrorMessage> failure) {

                Result.showErrorFromShared(ResultWrapperExtensions.message(failure), activity, null);
            }
        };

        PlaceRepository placeRepository = PlaceRepository.Companion.instance();
        placeRepository.getPlacesCreated(uuid, JavaAsyncWrapper.Companion.call(callBack));
    }

    public UserLieuProvider init(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
