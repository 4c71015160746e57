/*
 * Landing screen for connecting that offers login and sign-up. Each button opens LoginFragment or
 * SignUpFragment as a modal transition, but only when BF_InternetEnableService.isOnlineWithPopUp
 * returns true. The backToFiltre flag and the AuthSource stored by newInstance are handed to the
 * next screen. The greeting text is styled, and everything after its first question mark is
 * coloured.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;
import androidx.core.content.ContextCompat;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.analytics.AnalyticsLogger;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class ConnexionHomeFragment extends BaseFragment {

    /**
     * Set only through newInstance and forwarded unchanged to the login and sign-up screens.
     */
    public boolean backToFiltre = false;

    public void onLoginClick(View view) {
        if (BF_InternetEnableService.isOnlineWithPopUp(getMCActivity())) {
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, LoginFragment.newInstance(backToFiltre, AuthSource.of(this))));
        }
    }

    public void onRegisterClick(View view) {
        if (BF_InternetEnableService.isOnlineWithPopUp(getMCActivity())) {
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, SignUpFragment.newInstance(backToFiltre, AuthSource.of(this))));
        }
    }

    public static ConnexionHomeFragment newInstance(boolean backToFiltre) {
        // Uses AuthSource.OTHER as the source when the caller gives none.
        return newInstance(backToFiltre, AuthSource.OTHER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh creation, so the screen view is logged once and not again
        // when the fragment is recreated from saved state.
        if (savedInstanceState == null) {
            AnalyticsLogger.logScreen(getContext(), "homepage_view", AuthSource.viewParams(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.connexion_home_layout, container, false);
        initView(root);

        setTextViewTypeface(root, R.id.connexion_btn, lorvalinApp.getMedium(getContext()));
        setTextViewTypeface(root, R.id.inscription_btn, lorvalinApp.getBold(getContext()));

        final TextView helloMessage = root.findViewById(R.id.hello_text);
        helloMessage.setTypeface(lorvalinApp.getBold(getContext()));

        final String message = getString(R.string.Bonne_nouvelle_tu_fais_partie_de_lequipe);
        // Colour the text following the first question mark
        int gras = message.indexOf("?");
        // The second test makes sure at least one character follows the "?". Example: for "Hi?
        // Team", gras is 2, so the span covers indices 3 to 8. A message with no "?", or one
        // ending in "?", is shown plain.
        if (gras != -1 && gras < message.length() - 1) {
            final Spannable spannable = new SpannableString(message);
            final ForegroundColorSpan color = new ForegroundColorSpan(
                    ContextCompat.getColor(getContext(), R.color.year_green));

            spannable.setSpan(
                    color,
                    gras + 1,
                    message.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            helloMessage.setText(spannable);
        } else {
            helloMessage.setText(message);
        }

        // Code 0 opens login; HomeClickListener sends any other code to register.
        root.findViewById(R.id.connexion_btn).setOnClickListener(new HomeClickListener(this, 0));
        root.findViewById(R.id.inscription_btn).setOnClickListener(new HomeClickListener(this, 1));
        return root;
    }

    @Override
    public void onResume() {
        // Only defers to the base class.
        super.onResume();
    }

    /**
     * Flag and source are stored before the fragment is attached, so onCreate can already log them
     * through AuthSource.viewParams.
     */
    public static ConnexionHomeFragment newInstance(boolean backToFiltre, AuthSource source) {
        final ConnexionHomeFragment fragment = new ConnexionHomeFragment();
        fragment.backToFiltre = backToFiltre;
        AuthSource.putIn(fragment, source);
        return fragment;
    }
}
