/*
 * Shows a blocking explanation panel and closes itself when the download view is tapped. The text
 * is chosen once in onCreateView, after initView, from whether the pro version is available.
 * onResume then tints the root view with a translucent gray.
 */
package fr.ralrofen.lorvalin.ui.lieu.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class PopUpFragment extends P4NFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_up, container, false);

        initView(view);

        // Without pro access the panel shows the general pro restriction text; with pro access it
        // shows the offline-specific restriction text.
        if(!BF_VersionProService.isProAvailable(getActivity())) {
            setTextView(view,R.id.text_explication, getResources().getString(R.string.pro_blocage));
        }
        else{
            setTextView(view,R.id.text_explication, getResources().getString(R.string.pro_offline_blocage));
        }

        View clickview = view.findViewById(R.id.telechargement);
        clickview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the download view only removes this panel; it starts nothing else.
                popFragment();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done here and not in onCreateView because getView() returns the inflated layout only
        // once onCreateView has returned.
        getView().setBackgroundColor(getResources().getColor(R.color.gray_transparent));
    }
}
