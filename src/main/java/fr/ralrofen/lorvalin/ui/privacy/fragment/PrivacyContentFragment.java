/*
 * Shows a block of HTML as styled, scrollable text, read from the fragment's arguments under the
 * key "html".
 */
package fr.ralrofen.lorvalin.ui.privacy.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.privacy.PrivacyData;

/**
 * Fragment display an HTML message
 * */

public class PrivacyContentFragment extends Fragment {

    private PrivacyData privacy;

    public PrivacyContentFragment newInstance(PrivacyData privacy){
        PrivacyContentFragment f =  new PrivacyContentFragment();
        f.privacy = privacy;
        // The empty Bundle makes getArguments() non-null in onCreateView; callers must put an
        // "html" string into it, or the fallback "text" is shown.
        f.setArguments(new Bundle());
        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Html.fromHtml turns the markup into styled text. ScrollingMovementMethod lets the
        // TextView scroll its own content when it is taller than the view.
        View v = inflater.inflate(R.layout.fragment_privacy_content, container, false);

        /*
          -- Set Content
         */
        ((TextView)v.findViewById(R.id.text_content)).setText(Html.fromHtml(getArguments().getString("html", "text")));
        ((TextView)v.findViewById(R.id.text_content)).setMovementMethod(new ScrollingMovementMethod());
        return v;
    }

}
