package fr.ralrofen.lorvalin.services;

import android.app.Activity;
import android.content.Context;

import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.services.tools.NetworkManager;
import fr.ralrofen.lorvalin.services.tools.P4N_URLContext;
import fr.ralrofen.lorvalin.services.tools.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import kotlin.coroutines.Continuation;

/**
 * The reviews' calls of the older screens, made in their background tasks: each waits for the shared layer's answer
 * (ReviewRepository, UserRepository) and gives it as a Result (its value, or an error that was shown).
 */
public class CommentaireServices {

    public interface Call {
        Object start(Continuation continuation);
    }

    public static Result await(Call call) {
        CountDownLatch latch = new CountDownLatch(1);
        Object[] holder = new Object[1];
        call.start(DependencyInjector.injectAwaitedContinuationReturning(latch, holder));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Result result = new Result(holder[0] != null ? Result.RESULT_OK : Result.RESULT_ERROR);
        result.value = holder[0];
        return result;
    }

    /** The reviews of the place the detail shows (LieuService), as a List of Commentaire. */
    public static Result getLieuCommentaire(Activity activity) {
        String idLieu = LieuService.getLieuService(activity).lieu.getIdentifier();
        Result result = await(c -> ReviewRepository.Companion.instance().getPlaceReviews(idLieu, c));
        if (result.isSuccess())
            result.value = SharedHelper.commentairesFromShared((List<app.model.Review>) result.value);
        return result;
    }

    /** The reviews a user wrote (by id or name), as a List of Commentaire. */
    public static Result getUserCommentaire(Activity activity, String user) {
        Result result = await(c -> ReviewRepository.Companion.instance().getUserReviews(user, c));
        if (result.isSuccess())
            result.value = SharedHelper.commentairesFromShared((List<app.model.Review>) result.value);
        return result;
    }

    /**
     * The latest reviews of all places (the server's getLastReviews.php, which the shared layer doesn't ask), as a List
     * of Commentaire that also tell their place's type, country and title.
     */
    public static Result getLastCommentaire(Activity activity) {
        Result result = NetworkManager.getNetworkManager().DownloadText(new P4N_URLContext(activity, "/getLastReviews.php"));
        if (!result.isSuccess()) return result;
        try {
            JSONObject answer = new JSONObject((String) result.value);
            if (!"ok".equals(answer.optString("status"))) {
                result.status = Result.RESULT_ERROR;
                result.message = answer.optString("message");
                return result;
            }
            JSONArray array = answer.getJSONArray("commentaires");
            List<Commentaire> commentaires = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Commentaire commentaire = new Commentaire();
                commentaire.setIdentifier(json.optString("id"));
                commentaire.setIdLieu(json.optString("pn_lieu_id"));
                commentaire.setNote(json.optInt("note"));
                commentaire.setComm(json.optString("commentaire"));
                commentaire.setDate(json.optString("date_creation"));
                commentaire.setUuid(json.optString("uuid"));
                commentaire.type_vehicule = json.optString("user_vehicule");
                commentaire.code = json.optString("code");
                commentaire.pays_iso = json.optString("pays_iso");
                commentaire.titre = json.optString("title");
                commentaires.add(commentaire);
            }
            result.value = commentaires;
        } catch (JSONException e) {
            result.status = Result.RESULT_ERROR;
        }
        return result;
    }

    public static Result addCommentaire(Activity activity, Commentaire commentaire) {
        return await(c -> ReviewRepository.Companion.instance().add(SharedHelper.commentaireToShared(commentaire), c));
    }

    public static Result removeCommentaire(Activity activity, Commentaire commentaire) {
        return await(c -> ReviewRepository.Companion.instance().delete(SharedHelper.commentaireToShared(commentaire), c));
    }

    /** The review's text in the user's language (a String). */
    public static Result translateCommentaire(Context context, Commentaire commentaire) {
        return await(c -> ReviewRepository.Companion.instance().translate(commentaire.getIdentifier(), c));
    }

    /** The user was at the place on that date; the review may be null. */
    public static Result ajouteVisite(Commentaire commentaire, String idLieu, Date date, Activity activity) {
        String formatedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
        return await(c -> UserRepository.Companion.instance().addVisit(idLieu, formatedDate,
                commentaire != null ? SharedHelper.commentaireToShared(commentaire) : null, c));
    }
}
