package fr.ralrofen.lorvalin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import base.BaseFragment;
import fr.ralrofen.lorvalin.tools.Tools;

/**
 * The hidden debug screen (four taps on the profile's vehicle): the app's version and build and the connected
 * user's id; a tap closes it.
 */
public class DebugMenuFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Debug\nV " + Tools.getVersion(getContext()) + "\nBuild " + Tools.getBuild(getContext())
                + "\nUser " + SessionManager.Companion.getConnectedUser().getId());
        view.setOnClickListener(v -> popFragment());
        return view;
    }
}
