package fr.ralrofen.lorvalin.services.pro;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.services.pro.util.IabHelper;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.PremiumFeature;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The legacy pro check. The user is pro when the server says so (the session's user); the store's
 * answers are only reported, they never make a user pro here.
 */
public class BF_VersionProService {

    private static final String TAG = "BF_VersionProService";

    /** Whether the connected user may use the pro features. */
    public static boolean isProAvailable(Context context) {
        return SessionManager.Companion.userCanAccessPro();
    }

    /** Whether the place's detail shows no ad: a pro user's doesn't. */
    public static boolean stopPubDetail(Context context) {
        return isProAvailable(context);
    }

    /** Whether the connected user may use the pro features; when not, the pro landing opens (on that feature). */
    public static boolean isProAvailableWithPopUp(MainActivity activity, PremiumFeature feature) {
        return ProAccessGuard.ensureProOrShowLanding(activity, feature);
    }

    public static boolean isProAvailableWithPopUp(MainActivity activity) {
        return isProAvailableWithPopUp(activity, null);
    }

    /** Whether the offline data may be used: a pro user with a downloaded map (OfflineMapService). */
    public static boolean isProOfflineAvailable(Activity activity) {
        return OfflineMapService.isProOfflineAvailable(activity);
    }

    public static boolean isProOfflineAvailableWithPopUp(MainActivity activity) {
        return OfflineMapService.isProOfflineAvailableWithPopUp(activity);
    }

    /**
     * Called on the legacy logout. Nothing of the pro state is kept here to forget: it is the session's user's,
     * which the server gives.
     */
    public static void reset(Context context) {
    }

    /**
     * After a legacy login: asks the server whether the connected user's subscription runs and keeps its answer
     * on the legacy user (called off the main thread).
     */
    public static void checkProVersionSynchrone(Context context) {
        Utilisateurs user = ConnexionManager.getConnexionManager(context).getUUID();
        if (user == null) return;
        try {
            Object answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> UserRepository.Companion.instance().checkSubscription(continuation));
            if (answer instanceof ApiResult.Success) {
                user.isPro = Boolean.TRUE.equals(((ApiResult.Success<?>) answer).getValue());
            }
        } catch (InterruptedException e) {
            Log.d(TAG, "checkProVersionSynchrone interrupted");
        }
    }

    /** The older screens' refresh: {@link #checkProVersionSynchrone}, off the main thread. */
    public static void checkProVersion(Context context) {
        new Thread(() -> checkProVersionSynchrone(context)).start();
    }

    /** Reports the subscriptions the store lists; the server alone decides the pro state. */
    public static IabHelper.QueryInventoryFinishedListener getInventoryFinishedListener(Context context) {
        return (result, purchases) -> Log.d(TAG, "Inventory: " + result + ", " + purchases.size() + " subscription(s)");
    }

    /** Reports how a purchase flow ended; the server alone decides the pro state. */
    public static IabHelper.OnIabPurchaseFinishedListener getPurschaseFinishedListener(Activity activity) {
        return (result, purchase) -> Log.d(TAG, "Purchase finished: " + result);
    }
}
