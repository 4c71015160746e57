/*
 * Base for a place screen that receives place lists and hands each one to setListe, which is empty
 * here and serves as a hook for subclasses. While resumed, the screen is registered for the
 * container's codes, so a REFRESH_PLACE broadcast replaces the list. On resume and on redraw it
 * reads the provider's current list, and a swipe refresh fetches from the provider on a background
 * task.
 */
package fr.ralrofen.lorvalin.ui.lieu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.AroundMeLieuProvider;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;

import java.util.ArrayList;
import java.util.List;

public class ShowLieuFragment extends p4n_Fragment implements GDNotificationInterface{

    /**
     * Set at construction from getProvider, which returns the shared AroundMeLieuProvider unless a
     * subclass overrides it.
     */
    public LieuProvider provider = getProvider();
    protected SwipeRefreshLayout swipeLayout;
    protected GDNotification notification;
    protected View v;

    public LieuProvider getProvider() {
        return AroundMeLieuProvider.getShared(getActivity());
    }

    @Override
    public void receiveNotification(GDNotification notification, String code, Object obj) {
        // Only REFRESH_PLACE is handled here; the other subscribed codes reach this method but are
        // ignored by this base.
        if (code.equals(LieuContainerFragment.REFRESH_PLACE)) {
            setListe((List<Lieu>) obj);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription is built once and reused, so each resume registers the same instance
        // that onPause removes.
        if (notification == null) {
            List<String> code = new ArrayList<String>();
            code.add(LieuContainerFragment.REFRESH_PLACE);
            code.add(LieuContainerFragment.SEARCH_PLACE);
            code.add(LieuContainerFragment.FILTRE_PLACE);
            code.add(GDNotification.NOTIFICATION_ALL_SECURITY);
            notification = new GDNotification(code, this);
        }
        GDNotificationService.addNotification(getActivity(), notification);
        if (provider != null) {
            // Shows the provider's current list at once, without waiting for the next broadcast.
            setListe(provider.getLieuListe());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause pairs with the registration in onResume, so a paused screen
        // receives no broadcasts.
        GDNotificationService.removeNotification(getActivity(), notification);
    }

    public void setListe(List<Lieu> obj) {
    }

    @Override
    public void onRefresh() {
        // The swipe layout is handed to the task along with the activity; unlike the container's
        // refresh, a failed result is shown to the user instead of being ignored.
        BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
            @Override
            protected Result doInBackground(Object... params) {
                return ShowLieuFragment.this.provider.getLieu();
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (result.isSuccess()) {
                    setListe((List<Lieu>) result.value);
                } else {
                    result.showError(ShowLieuFragment.this.getActivity());
                }
            }
        };
        task.execute();
    }

    @Override
    public void redraw() {
        if (provider != null) {
            setListe(provider.getLieuListe());
        }
    }
}
