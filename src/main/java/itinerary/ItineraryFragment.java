package itinerary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.gps.GpsAppLauncher;
import fr.ralrofen.lorvalin.services.gps.GpsApplicationRegistry;

/**
 * The way to a place: the navigation apps that can drive there (GpsApplicationRegistry). The chosen one opens with
 * the place's position, and the screen closes.
 */
public class ItineraryFragment extends BaseFragment {

    private Lieu lieu;

    public static ItineraryFragment newInstance(Lieu lieu) {
        ItineraryFragment fragment = new ItineraryFragment();
        fragment.lieu = lieu;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itinerary, container, false);
        initView(view);
        final List<BF_ObjectList> apps = GpsApplicationRegistry.getApplicationManager().getGPSApplication();
        List<String> names = new ArrayList<>();
        for (BF_ObjectList app : apps) {
            names.add(app.getName(requireContext()));
        }
        ListView list = view.findViewById(R.id.itinerary_apps);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, item, position, id) -> {
            if (lieu != null) {
                ((GpsAppLauncher) apps.get(position)).openIntent(requireContext(), lieu.getLatitude(), lieu.getLongitude(),
                        lieu.getTitle(), lieu.getIdentifier());
            }
            popFragment();
        });
        return view;
    }
}
