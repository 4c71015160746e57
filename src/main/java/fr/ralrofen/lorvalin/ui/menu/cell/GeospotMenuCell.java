/*
 * Menu row for a feature that depends on the Pro entitlement. A tap sends users without Pro access
 * to a modal premium-feature screen. For Pro users it parses the stored deeplink as a Uri and
 * passes it to the shared URL service. When bound, the row also reveals its pro tag for users
 * without Pro access, using the pro-cell layout.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.services.url.UrlsService;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.menu.MenuAdapter;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class GeospotMenuCell extends MenuCell {
    /**
     * Set once in the constructor and may be null or empty; in that case a tap from a Pro user
     * does nothing.
     */
    private String deeplink;

    public GeospotMenuCell(String Libelle, int icon, String deeplink) {
        super(Libelle, icon);
        this.deeplink = deeplink;
    }

    @Override
    public void onActionClick(MainActivity context)
    {
        // Vérifier si l'utilisateur a les fonctionnalités Pro
        if (!SessionManager.Companion.userCanAccessPro()) {
            // Non-pro user: flow standard - ouvrir la page d'abonnement
            Logger2.d("GeospotMenuCell", "Non-pro user - opening subscription page");

            context.loadFragment(new FragmentTransition(FragmentTransition.MODALE,
                FragmentFactory.newInstance(
                    PremiumFeature.FILTERS,
                    "standard"
                )
            ));
        } else {
            // Pro user: flow spécifique - traiter le deeplink geospot
            if (deeplink != null && !deeplink.isEmpty()) {
                Logger2.d("GeospotMenuCell", "Pro user - opening geospot deeplink: " + deeplink);

                // Any exception raised while parsing or processing the link is logged and
                // swallowed, so a bad deeplink does not propagate out of the click handler.
                try {
                    Uri url = Uri.parse(deeplink);
                    UrlsService.getSharedService(context).processUrl(url);
                } catch(Exception e) {
                    Logger2.e("GeospotMenuCell", "Error processing geospot deeplink", e);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, int position, Context context) {
        super.onBindViewHolder(holder, position, context);

        // Afficher l'indicateur PRO pour les utilisateurs non Pro
        if (!SessionManager.Companion.userCanAccessPro()) {
            View protag = (TextView) holder.itemView.findViewById(R.id.proTag);
            // The tag is looked up by id and skipped when the layout has no such view. This method
            // only makes it visible; it never hides it for Pro users.
            if (protag != null) {
                protag.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayout()
    {
        return R.layout.menu_pro_cell;
    }
}
