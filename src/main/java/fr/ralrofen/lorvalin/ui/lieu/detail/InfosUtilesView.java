/*
 * Fills a panel of details for a Lieu. loadView inflates infoutiles_view into this layout and,
 * when isInfosEnable is true, reveals the main layout. It then reveals each line whose value is
 * present. The constructors do not inflate, so nothing appears until loadView is called with a
 * Lieu.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

public class InfosUtilesView extends LinearLayout {

    public InfosUtilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfosUtilesView(Context context) {
        super(context);
    }

    public void loadView(Lieu lieu) {
        // attachToRoot is true, so each call adds another copy of the layout under this view.
        LinearLayout layoutItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.infoutiles_view, this, true);

        requestLayout();

        // When disabled, nothing is touched and every section keeps the visibility its layout
        // declares.
        if (lieu.isInfosEnable()) {
            ((LinearLayout)layoutItem.findViewById(R.id.infosutiles_view_mainLayout)).setVisibility(VISIBLE);

            // A text line is revealed only if its value is neither empty nor "0": an offre of "0"
            // leaves that row as declared. Each getter must return non-null, since equals is
            // called on its result.
            if (!(lieu.getAccueil().equals("") || lieu.getAccueil().equals("0"))) {
                ((TextView)layoutItem.findViewById(R.id.infosutiles_view_accueil_text)).setText(lieu.getAccueil());
                ((LinearLayout)layoutItem.findViewById(R.id.infosutiles_view_accueil)).setVisibility(VISIBLE);
            }

            if (!(lieu.getOffre().equals("") || lieu.getOffre().equals("0"))) {
                ((TextView) layoutItem.findViewById(R.id.infosutiles_view_offre_text)).setText(lieu.getOffre());
                ((LinearLayout)layoutItem.findViewById(R.id.infosutiles_view_offre)).setVisibility(VISIBLE);
            }

            if (!(lieu.getPrixService().equals("") || lieu.getPrixService().equals("0"))) {
                ((TextView) layoutItem.findViewById(R.id.infosutiles_view_prixservices_text)).setText(lieu.getPrixService());
                ((LinearLayout)layoutItem.findViewById(R.id.infosutiles_view_prixservices)).setVisibility(VISIBLE);
            }

            if (!(lieu.getPrixStationnement().equals("") || lieu.getPrixStationnement().equals("0"))) {
                ((TextView) layoutItem.findViewById(R.id.infosutiles_view_prixstationnement_text)).setText(lieu.getPrixStationnement());
                ((LinearLayout)layoutItem.findViewById(R.id.infosutiles_view_prixstationnement)).setVisibility(VISIBLE);
            }

            // The test uses the raw borne code, but the shown text is getBorneString, resolved
            // with the Context.
            if (!(lieu.getBorne().equals("") || lieu.getBorne().equals("0"))) {
                ((TextView) layoutItem.findViewById(R.id.infosutiles_view_borne_text)).setText(lieu.getBorneString(getContext()));
                ((LinearLayout)layoutItem.findViewById(R.id.infosutiles_view_borne)).setVisibility(VISIBLE);
            }

            if (!(lieu.getOuverture().equals("") || lieu.getOuverture().equals("0"))) {
                ((TextView) layoutItem.findViewById(R.id.infosutiles_view_ouverture_text)).setText(lieu.getOuverture());
                ((LinearLayout)layoutItem.findViewById(R.id.infosutiles_view_ouverture)).setVisibility(VISIBLE);
            }

            // The place count is an int, so the check is greater than zero, and "" plus the count
            // turns 12 into "12" for setText.
            if (lieu.getNbPlace() > 0) {
                ((TextView) layoutItem.findViewById(R.id.infosutiles_view_nbplace_text)).setText("" + lieu.getNbPlace());
                ((LinearLayout)layoutItem.findViewById(R.id.infosutiles_view_nbplace)).setVisibility(VISIBLE);
            }

        }
    }

}
