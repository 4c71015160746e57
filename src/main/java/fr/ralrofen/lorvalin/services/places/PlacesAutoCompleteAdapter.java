/*
 * Feeds an autocomplete field with the addresses found for the typed text. Filtering returns an
 * empty result. publishResults then asks LastSearchStore.getOnlinePlace with the text and turns
 * each GeoPlace of the answer into a Place, with its name as formatted_address and its
 * coordinates. It then swaps resultList and notifies the view. getCount, getItem and getView all
 * read resultList rather than ArrayAdapter's own storage, so that list alone decides what the
 * dropdown shows.
 */
package fr.ralrofen.lorvalin.services.places;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvalin.p4nsharedlayers.data.dto.responses.GeoPlace;

import java.util.ArrayList;
import java.util.List;

/** The suggestions of the older city search: the addresses the server finds for the typed text (LastSearchStore). */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<Place> {

    /**
     * Replaced as a whole on each answer; when the constructor's list is not null, it is used as
     * is, not copied.
     */
    public List<Place> resultList = new ArrayList<>();
    private final Fragment fragment;
    private final int resource;

    public PlacesAutoCompleteAdapter(Fragment fragment, int resource, List<Place> places) {
        super(fragment.requireActivity(), resource);
        this.fragment = fragment;
        this.resource = resource;
        if (places != null) resultList = places;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Place getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Only a TextView row gets the address; any other inflated layout is returned unchanged.
        if (view instanceof TextView) ((TextView) view).setText(resultList.get(position).formatted_address);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Null text, or a fragment no longer attached to an activity, starts no search and
                // keeps the current list.
                if (constraint == null || fragment.getActivity() == null) return;
                LastSearchStore.getOnlinePlace(fragment.getActivity(), fragment, constraint.toString(), value -> {
                    List<Place> places = new ArrayList<>();
                    for (Object found : (List<?>) value) {
                        // Entries of any other type are skipped, so the shown list can be shorter
                        // than the server's answer.
                        if (!(found instanceof GeoPlace)) continue;
                        Place place = new Place();
                        place.formatted_address = ((GeoPlace) found).getName();
                        place.latitude = ((GeoPlace) found).getLat();
                        place.longitude = ((GeoPlace) found).getLng();
                        places.add(place);
                    }
                    resultList = places;
                    notifyDataSetChanged();
                });
            }
        };
    }
}
