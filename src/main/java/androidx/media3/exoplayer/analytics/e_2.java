/*
 * Packs one deferred call into a single object. The constructor stores a kind tag and two captured
 * values. Each callback interface the class implements forwards its argument to one static method
 * elsewhere, together with those values cast to the types that method needs. Methods with a switch
 * choose the target by the tag and send every tag they do not list to their default branch. apply,
 * call, onApplyWindowInsets, onComplete and the two-argument invoke ignore the tag. An instance
 * only works through the interface its tag was chosen for; through any other, the casts of b or c
 * can throw ClassCastException.
 */
package androidx.media3.exoplayer.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.core.view.q0_2;
import androidx.media3.common.Q_2;
import androidx.media3.common.d0_2;
import androidx.media3.common.e0_2;
import androidx.media3.common.m0_2;
import androidx.media3.exoplayer.source.K_2;
import androidx.work.M_2;

import com.callara.displaysdk.coresdkdisplay.util.SCSUiUtil;
import com.google.android.datatransport.runtime.scheduling.persistence.t_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.MapDashboardFragment;
import fr.ralrofen.lorvalin.ihm.adress.AddressFragment;
import fr.ralrofen.lorvalin.ihm.adress.AddressListFragment;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.LieuActionCounter;
import fr.ralrofen.lorvalin.services.consent.ConsentManager;
import fr.ralrofen.lorvalin.services.url.UrlsService;
import fr.ralrofen.lorvalin.ui.RatePromptFragment;
import fr.ralrofen.lorvalin.ui.favorite.DeleteFavoriteFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteCallback;

import functions.Block;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;

import playback.EventData;

import sync.CriticalWork;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import kotlinx.coroutines.X_2;

public final class e_2 implements androidx.media3.common.util.u_2, androidx.media3.common.util.v_2,
        androidx.media3.common.util.k_2, androidx.concurrent.futures.d_2, androidx.core.view.I_2, CriticalWork,
        com.google.android.datatransport.runtime.scheduling.persistence.s_2,
        com.google.android.gms.tasks.b_2, FavoriteCallback, ValueConsumer, DidomiCallable,
        com.google.android.gms.tasks.e_2 {
    // Selects which call the callbacks below forward to.
    public final int a;
    /**
     * First captured value, always passed as the first argument of the target method; its expected
     * type changes with the tag and the interface.
     */
    public final Object b;
    /**
     * Second captured value; every path casts it except accept with tag 23, which passes it as a
     * plain Object.
     */
    public final Object c;

    /**
     * The arguments come as target, argument, kind, but the kind is stored first. Nothing is
     * checked here, so an unknown kind only selects the default branch of whichever callback is
     * later called.
     */
    public e_2(Object target, Object argument, int kind) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public void accept(Object event) {
        // Example: tag 24 casts b to AddressListFragment and c to View, and passes the event as a
        // List. Any tag other than 11 and 22 to 25 reaches UrlsService.onLieuLoaded, which needs a
        // Lieu event.
        switch (a) {
            case 11:
                androidx.media3.exoplayer.source.J_2.e((androidx.media3.exoplayer.source.J_2) b,
                        (androidx.media3.exoplayer.source.B_2) c, (K_2) event);
                break;
            case 22:
                MapDashboardFragment.onItemsLoaded((MapDashboardFragment) b,
                        (com.google.android.datatransport.runtime.scheduling.persistence.q_2) c, (List) event);
                break;
            case 23:
                final MapDashboardFragment fragment = (MapDashboardFragment) b;
                MapDashboardFragment.onItemsReceived(fragment, c, (List) event);
                break;
            case 24:
                final AddressListFragment listFragment = (AddressListFragment) b;
                AddressListFragment.onAddressesLoaded(listFragment, (View) c, (List) event);
                break;
            case 25:
                final AddressFragment addressFragment = (AddressFragment) b;
                AddressFragment.onAddressesLoaded(addressFragment, (View) c, (List) event);
                break;
            default:
                UrlsService.onLieuLoaded((UrlsService) b, (LieuActionCounter) c, (Lieu) event);
                break;
        }
    }

    @Override
    public Object apply(Object input) {
        // The tag is ignored: b must be a t_2 and c a String, and the SQLiteDatabase input is
        // passed along with them.
        return t_2.g((t_2) b, (String) c, (SQLiteDatabase) input);
    }

    @Override
    public Object attachCompleter(androidx.concurrent.futures.c_2.a_2 completer) {
        // Tag 12 passes c uncast to the X_2 path. Any other tag treats b as an Executor and c as a
        // Block. The completer is handed on, and the target's return value is returned unchanged.
        switch (a) {
            case 12:
                return androidx.privacysandbox.ads.adservices.java.internal.a_2.a((X_2) b, c, completer);
            default:
                return M_2.c((Executor) b, (Block) c, completer);
        }
    }

    @Override
    public void call() {
        ConsentManager.registerConsentListener((Context) b, (Didomi) c);
    }

    @Override
    public void consume() {
        // Tag 21 gives a Lieu to MainActivity.handleLieu; every other tag treats c as a String for
        // DeleteFavoriteFragment.notifyDeleted.
        switch (a) {
            case 21:
                MainActivity.handleLieu((MainActivity) b, (Lieu) c);
                break;
            default:
                DeleteFavoriteFragment.notifyDeleted((DeleteFavoriteFragment) b, (String) c);
                break;
        }
    }

    @Override
    public Object execute() {
        Object result;
        // Both branches use the same j_2 in b. Tag 15 passes c to j_2.e as an Iterable, and every
        // other tag passes it to j_2.h as a HashMap.
        switch (a) {
            case 15:
                result = com.google.android.datatransport.runtime.scheduling.jobscheduling.j_2.e(
                        (com.google.android.datatransport.runtime.scheduling.jobscheduling.j_2) b, (Iterable) c);
                break;
            default:
                result = com.google.android.datatransport.runtime.scheduling.jobscheduling.j_2.h(
                        (com.google.android.datatransport.runtime.scheduling.jobscheduling.j_2) b, (HashMap) c);
                break;
        }
        return result;
    }

    @Override
    public void invoke(Object input) {
        // Tag 3 has no case, so, like any tag above 9, it falls to the default branch and needs c
        // to be an EventData.
        switch (a) {
            case 0:
                C_2.I((b_2) b, (androidx.media3.common.K_2) c, (d_2) input);
                break;
            case 1:
                C_2.a((b_2) b, (d0_2) c, (d_2) input);
                break;
            case 2:
                C_2.d0((b_2) b, (androidx.media3.common.M_2) c, (d_2) input);
                break;
            case 4:
                C_2.h((b_2) b, (androidx.media3.common.e_2) c, (d_2) input);
                break;
            case 5:
                C_2.E((b_2) b, (androidx.media3.common.E_2) c, (d_2) input);
                break;
            case 6:
                C_2.v((b_2) b, (e0_2) c, (d_2) input);
                break;
            case 7:
                C_2.M((b_2) b, (List) c, (d_2) input);
                break;
            case 8:
                C_2.w((b_2) b, (androidx.media3.common.o_2) c, (d_2) input);
                break;
            case 9:
                C_2.o((b_2) b, (m0_2) c, (d_2) input);
                break;
            default:
                C_2.l0((b_2) b, (EventData) c, (d_2) input);
                break;
        }
    }

    @Override
    public q0_2 onApplyWindowInsets(View view, q0_2 insets) {
        return SCSUiUtil.a((Block) b, (SCSUiUtil.Position) c, view, insets);
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.k_2 task) {
        // The tag is ignored; the completed task is forwarded exactly as it was received.
        com.google.android.play.core.review.c_2 reviewInfo = (com.google.android.play.core.review.c_2) c;
        RatePromptFragment.onReviewTaskComplete((RatePromptFragment) b, reviewInfo, task);
    }

    @Override
    public Object then(com.google.android.gms.tasks.k_2 input) {
        Object result;
        // Tags 18 and 19 both expect a ConfigFetchHandler in b; they differ in whether c is a Date
        // or a HashMap. Any other tag expects a task in c, so two tasks reach
        // ConfigRealtimeHttpClient.a.
        switch (a) {
            case 18:
                result = ConfigFetchHandler.c((ConfigFetchHandler) b, (Date) c, input);
                break;
            case 19:
                result = ConfigFetchHandler.d((ConfigFetchHandler) b, (HashMap) c, input);
                break;
            default:
                result = ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) b,
                        (com.google.android.gms.tasks.k_2) c, input);
                break;
        }
        return result;
    }

    @Override
    public void invoke(Object input, androidx.media3.common.s_2 flags) {
        // Unlike the one-argument invoke, b is cast here to C_2 rather than b_2 and c to Q_2; the
        // flags are passed through unchanged.
        C_2.A((C_2) b, (Q_2) c, (d_2) input, flags);
    }
}
