package fr.ralrofen.lorvalin.services;

import android.app.Activity;
import android.content.Context;

import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.text.SimpleDateFormat;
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
