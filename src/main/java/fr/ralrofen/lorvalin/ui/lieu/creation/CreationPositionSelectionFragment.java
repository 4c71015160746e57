/*
 * Map position step of place creation. Once a point is confirmed, its coordinates are written on
 * the new Lieu, and a background lookup asks DoublonLieuProvider for places near them. A non-empty
 * answer leads to DoublonFragment with those places, an empty one to AjouterModifierFragment, and
 * both navigations use NOT_ADD.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.DoublonLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.carte.positionnement.PositionSelectionFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.List;

public class CreationPositionSelectionFragment extends PositionSelectionFragment {

    private Lieu l;

    public static CreationPositionSelectionFragment newInstance(Lieu l) {
        CreationPositionSelectionFragment f = new CreationPositionSelectionFragment();
        f.l = l;
        return f;
    }


    @Override
    protected void validePosition(final BFMapPoint position) {

        // Coordinates are set before the lookup so the Lieu passed on already carries them.
        l.setLatitude(position.latitude);
        l.setLongitude(position.longitude);

        BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
            @Override
            protected Result doInBackground(Object... params) {
                return DoublonLieuProvider.getShared(getActivity()).getLieu(position.latitude, position.longitude);
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                // If the lookup fails, no navigation happens and the user stays on the map.
                if(result.isSuccess())
                {
                    // nearby places found: let the user check for duplicates first
                    if(((List<Lieu>)result.value).size() > 0)
                        loadFragment(new NavigationRule(NavigationRule.NOT_ADD, DoublonFragment.newInstance(l, (List<Lieu>)result.value)));
                    else
                        loadFragment(new NavigationRule(NavigationRule.NOT_ADD, AjouterModifierFragment.newInstance(l)));
                }
            }
        };

        task.execute();
    }
}
