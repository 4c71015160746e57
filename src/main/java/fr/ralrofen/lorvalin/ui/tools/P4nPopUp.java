package fr.ralrofen.lorvalin.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

/**
 * A pop up asking the user to confirm: its text, the confirm button and, when shown, the cancel button.
 * The callback hears the user's answer once the pop up is closed.
 */
public class P4nPopUp extends P4NFragment {

    private final String text;
    private final String button;
    private final String cancel;
    private final boolean showCancel;
    private final PopUpCallback callback;

    public P4nPopUp(String text, String button, String cancel, boolean showCancel, PopUpCallback callback) {
        this.text = text;
        this.button = button;
        this.cancel = cancel;
        this.showCancel = showCancel;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p4n_pop_up, container, false);

        ((TextView) view.findViewById(R.id.popup_text)).setText(text);

        TextView ok = view.findViewById(R.id.popup_ok);
        ok.setText(button);
        ok.setOnClickListener(v -> {
            popFragment();
            callback.OnPositive();
        });

        TextView no = view.findViewById(R.id.popup_cancel);
        no.setText(cancel);
        no.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        no.setOnClickListener(v -> {
            popFragment();
            callback.OnNegative();
        });

        return view;
    }
}
