package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPlaceMapper;
import fr.ralrofen.lorvalin.services.tools.ResponseCallback;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.ui.tools.ImportPhoto;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The calls to the server of the screens that create or change a place. */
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

    /** Sends a photo of the place (JPEG bytes) to the server, then runs onAdded. */
    public static void addPhoto(Activity activity, Lieu lieu, Bitmap photo, Runnable onAdded) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        List<Integer> bytes = new ArrayList<>();
        for (byte b : out.toByteArray()) {
            bytes.add((int) b);
        }
        PlaceRepository.Companion.instance().addPhoto(lieu.getIdentifier(), bytes, ResultCallback.Companion.call(new LoadingCallback(activity, true) {
            @Override
            public void onCompletion(ApiResult.Success result) {
                onAdded.run();
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
            }
        }));
    }

    // The older screens' calls, made in their background tasks: each waits for the server's answer, given as a Result.

    /** Sends the new or changed place; the Result's value is the place's identifier. */
    public static Result ajoutLieu(Activity activity, Lieu lieu) {
        Result result = CommentaireServices.await(c -> PlaceRepository.Companion.instance().addPlace(LieuPlaceMapper.lieuToSharedType(lieu), c));
        if (result.isSuccess())
            result.value = ((app.model.Place) result.value).getId();
        return result;
    }

    /** Sends the photos picked in the given imports (those left empty are skipped); fails at the first photo refused. */
    public static Result ajoutPhoto(Activity activity, Lieu lieu, ImportPhoto[] photos) {
        Result result = new Result();
        for (ImportPhoto importPhoto : photos) {
            Bitmap photo = importPhoto.getImageBitmap();
            if (photo == null) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            List<Integer> bytes = new ArrayList<>();
            for (byte b : out.toByteArray()) {
                bytes.add((int) b);
            }
            result = CommentaireServices.await(c -> PlaceRepository.Companion.instance().addPhoto(lieu.getIdentifier(), bytes, c));
            if (!result.isSuccess()) return result;
        }
        return result;
    }

    public static Result supprimerLieu(Activity activity, String identifier) {
        return CommentaireServices.await(c -> PlaceRepository.Companion.instance().deletePlace(identifier, c));
    }

    /** Reports a place: obj holds its id, the user's uuid, the error types and the description. */
    public static Result signalerLieu(Context context, JSONObject obj) {
        return CommentaireServices.await(c -> PlaceRepository.Companion.instance().alertPlace(obj.optString("id"), obj.optString("uuid"), obj.optString("type"), obj.optString("description"), c));
    }

    /**
     * Reports a better position of a place, as a report of its location (the type the report dialog gives it):
     * erreur holds "id=..&uuid=..&latitude=..&longitude=..", the position goes in the description.
     */
    public static Result signalerGeolocLieu(Context context, String erreur) {
        Uri query = Uri.parse("?" + erreur);
        String position = "latitude=" + query.getQueryParameter("latitude") + "&longitude=" + query.getQueryParameter("longitude");
        return CommentaireServices.await(c -> PlaceRepository.Companion.instance().alertPlace(query.getQueryParameter("id"), query.getQueryParameter("uuid"), "DOUBLE", position, c));
    }
}
