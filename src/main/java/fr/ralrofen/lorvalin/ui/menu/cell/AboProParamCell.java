/*
 * Shows an account-settings row titled by the user's pro status and, on tap when online, opens as
 * a modal the subscription screen for a pro user or the pro landing otherwise.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.ihm.compte.SubscriptionFragment;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Account settings cell: the subscription; opens it for a pro user, else the pro offer (as the menu's {@link AccountCell}).
 */
public class AboProParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_compte;
    }

    @Override
    protected void initView() {
        boolean pro = SessionManager.Companion.getConnectedUser().isPro();
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(
                pro ? R.string.MNU_ACCOUNT : R.string.PRO_REQUIREMENT_FEATURE_TITLE));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> {
            // Offline, the check shows its popup and the tap does nothing more.
            if (!BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) return;
            // Pro status is read again at tap time rather than taken from the title drawn earlier.
            if (SessionManager.Companion.getConnectedUser().isPro()) {
                mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new SubscriptionFragment()));
            } else {
                // No pending plan and benefitsOnly false, so the landing shows both plans; the
                // priority is passed as standard, not as the filters feature's key.
                mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, FragmentFactory.newInstance(false, null, PremiumFeature.FILTERS, false, "standard")));
            }
        });
    }
}
