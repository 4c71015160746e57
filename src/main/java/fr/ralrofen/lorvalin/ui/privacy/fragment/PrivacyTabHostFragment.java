package fr.ralrofen.lorvalin.ui.privacy.fragment;

import android.os.Bundle;

import com.lorvalin.p4nsharedlayers.domain.composition.Privacy;

/**
 * The privacy screen's body of the older start ({@code StartActivity}): the consent text of a {@link Privacy},
 * shown by {@link PrivacyContentFragment}.
 */
public class PrivacyTabHostFragment extends PrivacyContentFragment {

    public static PrivacyTabHostFragment newIstance(Privacy privacy) {
        PrivacyTabHostFragment fragment = new PrivacyTabHostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("html", privacy.getText());
        fragment.setArguments(bundle);
        return fragment;
    }
}
