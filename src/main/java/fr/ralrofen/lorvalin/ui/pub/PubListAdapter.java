/*
 * Adapts a subclass's plain list into one with ad rows mixed in, unless the pro version is
 * available, in which case calls go straight to the subclass's *List methods. Ads are fetched
 * asynchronously in the constructor under the getPubLabel label. Each ad's position counts plain
 * items, so an ad with position p sits just before plain item p. getCount, getIndexList and
 * getView convert between adapter positions and plain indexes by walking listPub in order, so the
 * list is expected sorted by ascending position. Ad rows yield a null item, INVALID_ROW_ID and a
 * PubView.
 */
package fr.ralrofen.lorvalin.ui.pub;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import app.model.Ad;
import com.lorvalin.p4nsharedlayers.domain.useCases.GetAdsUseCase;

import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.Pub;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;

import java.util.ArrayList;
import java.util.List;

public abstract class PubListAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Activity context;
    /**
     * Empty until the ad request succeeds with a non-empty result, so until then the adapter shows
     * plain items only.
     */
    private List<Pub> listPub;

    protected PubListAdapter(Activity pContext) {
        context = pContext;
        mInflater = LayoutInflater.from(pContext);
        listPub = new ArrayList<Pub>();

        // Pro users never trigger the ad request, and the same check is repeated on every adapter
        // call.
        if (!BF_VersionProService.isProAvailable(pContext)) {
            GetAdsUseCase.Companion.execute(getPubLabel(), ResultCallback.Companion.call(new LoadingCallback(pContext, false) {
                @Override
                public void onCompletion(ApiResult.Success result) {
                    if (result.getValue() != null && ((List<Ad>) result.getValue()).size() > 0) {
                        listPub = SharedHelper.pubsFromShared((List<Ad>) result.getValue());
                        // Redraws the list so that getCount takes the new ads into account.
                        notifyDataSetChanged();
                    }
                }
            }));
        }
    }


    public abstract int getCountList();
    public abstract Object getItemList(int pos);
    public abstract long getItemIdList(int pos);
    public abstract View getViewList(int arg0, View arg1,
                                  ViewGroup arg2);


    private View loadViewPub(ViewGroup container,Pub pPub){
        PubView view = new PubView(context);
        view.load(pPub);
        return view;
    }

    /**
     * Subclasses may override this to request another placement, but it runs from the constructor,
     * before subclass fields are initialized.
     */
    public String getPubLabel() {
        return "liste";
    }

    // Index de l'element sans les pubs, -1 si la position est une pub
    private int getIndexList(int pos) {
        if (BF_VersionProService.isProAvailable(context)) {
            return pos;
        }
        // Example with ads at 2 and 5: pos 2 gives -1. Pos 3 passes the first ad (count 1) and
        // stops at the second because 3-1=2 is less than 5, so it returns 2. Pos 6 reaches 6-1=5,
        // the second ad, so it returns -1.
        int lCompteurPub = 0;
        for (Pub lPubAfficher : listPub) {
            int lIndexSansPub = pos - lCompteurPub;
            if (lIndexSansPub == lPubAfficher.position) {
                return -1;
            } else if (lIndexSansPub < lPubAfficher.position) {
                break;
            }
            lCompteurPub++;
        }
        return pos - lCompteurPub;
    }

    @Override
    public int getCount() {

        // recuperer le nombre éléments dans la liste
        if (!BF_VersionProService.isProAvailable(context) && getCountList()!=0) {
            // Afficher un nombre de pubs
            int lCompteurPub = 0;

            for (Pub lPubAfficher : listPub) {
                // An ad counts only if the plain items plus earlier ads reach its position. With 4
                // items and ads at 2 and 5, the first counts (4>2) but the second does not (4+1 is
                // not >5), giving 5 rows. With 5 items the second also counts (6>5) and becomes
                // the last row.
                if (getCountList() + lCompteurPub > lPubAfficher.position) {
                    lCompteurPub++;
                }
            }
            return getCountList() + lCompteurPub;
        } else {
            return getCountList();
        }
    }

    @Override
    public Object getItem(int arg0) {
        int lIndex = getIndexList(arg0);
        // A negative index marks an ad row, which has no underlying item.
        return lIndex < 0 ? null : getItemList(lIndex);
    }

    @Override
    public long getItemId(int arg0) {
        int lIndex = getIndexList(arg0);
        return lIndex < 0 ? AdapterView.INVALID_ROW_ID : getItemIdList(lIndex);
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        if (BF_VersionProService.isProAvailable(context))
        {
            return getViewList(arg0, arg1, arg2);
        }
        else
        {
            int lCompteurParcourus = arg0; // Position demandée, pubs comprises
            int lCompteurPub = 0; // Compte le nombre de pub vu pour le retirer de l'index elements

            // Same walk as getIndexList, but it returns the ad's view where that method returns
            // -1.
            for (Pub lPubAfficher : listPub)
            {
                // position de l'element sans les pubs encours de parcourt
                int lIndexSansPub = lCompteurParcourus - lCompteurPub;

                // Ad rows always get a freshly built PubView; the recycled view is not reused for
                // them.
                if (lIndexSansPub == lPubAfficher.position)
                {
                    // Afficher une pub
                    return loadViewPub(arg2, lPubAfficher);
                }
                else if (lIndexSansPub < lPubAfficher.position)
                {
                    break;
                }
                else
                {
                    lCompteurPub++;
                }
            }

            // A recycled PubView is never passed to the subclass, so the subclass gets either null
            // or a view it can reuse as a row.
            return getViewList(lCompteurParcourus - lCompteurPub, arg1 instanceof PubView ? null : arg1, arg2);
        }

    }
}
