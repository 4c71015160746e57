/*
 * Shows a popup listing up to three places close to the current position, each with its icon, its
 * distance and an underlined title. Tapping a title adds that place's detail fragment. The next
 * button notifies the callback and closes the popup, and the abort button opens the quit popup.
 * All state comes from newInstance, which must run before the view is created.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoria.toolkit.map.BFMapPoint;
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Message pour imposer la vérification des doublons.<b>
 */
public class PopupDoublonsCheck extends P4NFragment {

    /**
     * Receives onStartDoublonsCheck when the user confirms; it must be non-null before next is
     * tapped.
     */
    private PopupDoublonCallBack callBack;

    private TextView text;
    private TextView abort;
    private TextView next;
    /**
     * Each entry is shown in the container at the same index, so the list must hold no more than
     * three places.
     */
    private List<Lieu> duplicates;
    /**
     * Reference point for the distance shown beside each duplicate.
     */
    private BFMapPoint currentPos;

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    private void initDuplicateTexts(View view) {

        // Three fixed slots in layout order, so index i of duplicates fills slot i.
        List<LinearLayout> views = new ArrayList<>();
        views.add((LinearLayout) view.findViewById(R.id.container_first_duplicate));
        views.add((LinearLayout) view.findViewById(R.id.container_second_duplicate));
        views.add((LinearLayout) view.findViewById(R.id.container_third_duplicate));

        // Slots with no duplicate are left as the layout defines them; with an empty list nothing
        // is shown.
        for (int i = 0; i < duplicates.size(); i++) {

            // The lambda below needs an effectively final copy, because i keeps changing after the
            // listener is created.
            final int j = i;

            // Children are read by position: 0 is the icon, 1 the distance text prefixed with "< "
            // and 2 the title, so the layout must keep this order.
            views.get(i).setVisibility(View.VISIBLE);
            ((ImageView) views.get(i).getChildAt(0)).setImageResource(duplicates.get(i).getPoi(getContext()));
            ((TextView) views.get(i).getChildAt(1)).setText("< " +
                    DistanceConverter.Companion.getInstance().textInFeetFromKmDistance(duplicates.get(i).getDistanceValue(getContext(), currentPos)));
            TextView title = (TextView) views.get(i).getChildAt(2);
            SpannableString content = new SpannableString(duplicates.get(i).getTitle());
            // Spans the whole title, from 0 to its length, so the full text is underlined as a
            // link.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            title.setText(content);
            // Uses j so each listener opens the place from its own slot, not the last one.
            title.setOnClickListener(v -> loadFragment(new FragmentTransition(
                    FragmentTransition.ADD,
                    PlaceDetailFragment.newInstance(duplicates.get(j)))
            ));
        }
    }

    /**
     * Fields are set directly on the new instance, so they are not kept in fragment arguments.
     */
    public static PopupDoublonsCheck newInstance(PopupDoublonCallBack callBack, BFMapPoint currentPos, List<Lieu> duplicates) {

        PopupDoublonsCheck fragment = new PopupDoublonsCheck();
        fragment.callBack = callBack;
        fragment.duplicates = duplicates;
        fragment.currentPos = currentPos;
        return fragment;
    }

    // -------------------------------------------------------------------------
    // Life cycle
    // -------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the framework, which adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_popup_doublons_check, container, false);

        text = view.findViewById(R.id.text);
        next = view.findViewById(R.id.next);
        abort = view.findViewById(R.id.abort);

        // Runs after inflation, because it looks up the duplicate containers in the inflated view.
        initDuplicateTexts(view);

        // The callback runs before the popup is removed from the back stack.
        next.setOnClickListener(v -> {
            callBack.onStartDoublonsCheck();
            popFragment();
        });
        abort.setOnClickListener(v -> DisplayMessage.launchPopupQuit(this));

        return view;
    }
}
