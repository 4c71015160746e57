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

public class OneLieuProvider extends LieuProvider {

    public static OneLieuProvider shared;

    public static OneLieuProvider getShared(Activity context) {

        if (shared == null) {
            shared = new OneLieuProvider(context);
        }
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

    public void getLieuById(final Activity activity, String id, final ValueConsumer<Lieu> consume) {

        SuspendCallBack<Place, LegacyErrorMessage> callBack = new SuspendCallBack<Place, LegacyErrorMessage>(activity, false) {

            @Override
            public void onCompletion(ResultWrapper.Success<Place> result) {

                if (result.getValue() != null) {

                    Lieu lieu = SharedHelper.lieuFromSharedType(result.getValue());
                    consume.accept(lieu);
                }
            }

            @Override
            public void onFailure(ResultWrapper.Failure<LegacyErrorMessage> failure) {

                Result.showErrorFromShared(ResultWrapperExtensions.message(failure), activity, null);
            }
        };

        PlaceRepository placeRepository = PlaceRepository.Companion.instance();
        placeRepository.get(id, JavaAsyncWrapper.Companion.call(callBack));
    }
}
