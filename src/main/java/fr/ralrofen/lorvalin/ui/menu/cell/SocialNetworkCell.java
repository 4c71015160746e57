/*
 * Settings cell showing the social networks title. When the connectivity check returns true, a
 * click opens a new SocialNetworkFragment as a modal through the fragment's loadFragment.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.parametres.SocialNetworkFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.Objects;

/**
 * Social network cell menu
 */
public class SocialNetworkCell extends ParametreCell {


    /**
     * No callback is passed in, so the inherited callBack stays null.
     */
    public SocialNetworkCell() {
        super();
    }


    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {

        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.social_networks));
        // requireNonNull throws NullPointerException right away if the fragment has no context, so
        // it fails before the typeface lookup.
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(Objects.requireNonNull(mContext.getContext())));
        layoutItem.setOnClickListener(view -> {
            if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                // Each accepted click creates a fresh fragment instance.
                mContext.loadFragment(new NavigationRule(NavigationRule.MODALE, new SocialNetworkFragment()));
            }
        });
    }
}
