/*
 * Shows the saved itineraries in a vertical drag list and routes user actions from it.
 * onCreateView inflates the layout and sets up the list. The adapter is built from
 * ItineraireStore.getItineraireListPair in onResume, in setTitle and after a deletion, with this
 * fragment passed as the ItineraireDelegate so that row gestures come back to click and longClick.
 * A tap opens the itinerary on a map. A long press or the row's remove button asks for
 * confirmation before deleting. The create button opens the search screen.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.woxthebox.draglistview.DragListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import app.itinerary.ItineraireStore;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class HistoriqueTrajetFragment extends p4n_Fragment implements ItineraireDelegate
{
    /**
     * Assigned in onCreateView; onResume, setTitle and the delete handler all dereference it, so
     * they rely on the view having been created first.
     */
    public DragListView listeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {


        View v = inflater.inflate(R.layout.fragment_historique_trajet, container, false);
        initView(v);

        listeView = (DragListView) v.findViewById(R.id.itineraire_list_historique);
        v.findViewById(R.id.creer_itineraire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation to the search screen happens only when the connectivity check returns
                // true; otherwise the tap does nothing more here.
                if (BF_InternetEnableService.isOnlineWithPopUp(getActivity()))
                {
                    loadFragment(new NavigationRule(NavigationRule.ADD, new TrajetSearchFragment()));

                }



            }

        });

        // Rows are laid out vertically and cannot be dragged sideways.
        listeView.setLayoutManager(new LinearLayoutManager(getContext()));
        listeView.setCanDragHorizontally(false);
        listeView.setCustomDragItem(null);

        return v;
    }

    @Override
    public void click(final Pair<Integer, Itineraire> pair)
    {
        // Pushes a map screen for the tapped itinerary; pair.second is the Itineraire, while
        // pair.first is the key the adapter uses as stable item id.
        loadFragment(new NavigationRule(NavigationRule.ADD, TrajetMapFragment.newIntance(pair.second)));
    }

    @Override
    public void longClick(final Pair<Integer, Itineraire> pair)
    {
        // Reached from a long press on a row and from the row's remove button. The dialog is not
        // cancelable, so only OK or abort closes it, and abort does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getMCActivity());

        builder.setMessage(getResources().getString(R.string.supprimer)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                ItineraireStore.removeItineraire(getMCActivity(),pair.second);

                // After removal the store is read again and a fresh adapter replaces the old one,
                // so the deleted row disappears from the list.
                listeView.setAdapter(new ItineraireAdapter(getContext(), ItineraireStore.getItineraireListPair(getMCActivity()),HistoriqueTrajetFragment.this), false);
                listeView.getAdapter().notifyDataSetChanged();

            }
        }).setNegativeButton(getResources().getString(R.string.abort), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();



    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Rebuilding the adapter on every resume picks up any change made to the store while this
        // fragment was not visible.
        listeView.setAdapter(new ItineraireAdapter(getContext(), ItineraireStore.getItineraireListPair(getMCActivity()),HistoriqueTrajetFragment.this), false);
        listeView.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void setTitle()
    {
        super.setTitle();

        // setTitle repeats the same reload, so the list is refreshed whichever of the two calls
        // comes first.
        listeView.setAdapter(new ItineraireAdapter(getContext(),ItineraireStore.getItineraireListPair(getMCActivity()), HistoriqueTrajetFragment.this), false);
        listeView.getAdapter().notifyDataSetChanged();
    }
}
