/*
 * Shows a privacy text, passed in as a serialized Privacy argument and rendered from HTML with
 * clickable links, and lets the user accept it or quit. Accepting records the acceptance through
 * PrivacyService, sets the flag that allowToDepile reports, and pops back to the root fragment.
 * Quitting finishes the host activity.
 */
package fr.ralrofen.lorvalin.ui.privacy.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import com.lorvalin.p4nsharedlayers.domain.composition.Privacy;
import fr.ralrofen.lorvalin.services.privacy.PrivacyService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class PrivacyPopUpFragment extends P4NFragment {
    /**
     * Stays false until the accept button is pressed, and is reset in onCreateView so that a
     * recreated view starts false again.
     */
    private boolean allow = false;
    private Privacy privacy;

    public static PrivacyPopUpFragment newInstance(Privacy pVersionPrivacy) {
        PrivacyPopUpFragment fragment = new PrivacyPopUpFragment();
        Bundle bundle = new Bundle();
        // The "privacy" key must match the one onCreateView reads back.
        bundle.putSerializable("privacy", pVersionPrivacy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean allowToDepile() {
        return allow;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_privacy_pop_up, container, false);

        initView(view);
        allow = false;
        privacy = (Privacy) getArguments().getSerializable("privacy");
        if (privacy != null)
            ((TextView) view.findViewById(R.id.privacy_text)).setText(Html.fromHtml(privacy.getText()));

        ((TextView) view.findViewById(R.id.privacy_text)).setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.privacy_accept).setOnClickListener(v -> {

            PrivacyService.validePrivacy(getContext(), privacy);
            // Set before popToRootFragment, so allowToDepile already returns true while the pop
            // runs.
            allow = true;
            popToRootFragment();
        });

        view.findViewById(R.id.privacy_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMCActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on each resume, not only when the view is created.
        P4NFragment.setImageBackgroundColor(getActivity(), getView(), R.color.gray_transparent);
    }

}
