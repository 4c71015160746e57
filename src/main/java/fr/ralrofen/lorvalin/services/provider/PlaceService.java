package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lorvalin.p4nsharedlayers.data.ApiResult.Failure;
import com.lorvalin.p4nsharedlayers.data.ApiResult.Success;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

// The place calls of the screens that change a place (photos).
public class PlaceService {

    // Sends a photo of the place (JPEG bytes) to the server, then runs onAdded.
    public static void addPhoto(Activity activity, Lieu lieu, Bitmap photo, Runnable onAdded) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        List<Integer> bytes = new ArrayList<>();
        for (byte b : out.toByteArray()) {
            bytes.add((int) b);
        }
        PlaceRepository.Companion.instance().addPhoto(lieu.getIdentifier(), bytes, ResultCallback.Companion.call(new LoadingCallback(activity, true) {
            @Override
            public void onCompletion(Success result) {
                onAdded.run();
            }

            @Override
            public void onFailure(Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
            }
        }));
    }
}
