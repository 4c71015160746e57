/*
 * Shows a message screen between the signed-in user and a recipient loaded by id. newInstance puts
 * the recipient id and message text both in fields and in the arguments Bundle. onCreateView fills
 * the sender name and vehicle picture from ConnexionManager. On every resume, onRefresh fetches
 * the recipient off the UI thread. When that succeeds, it fills the recipient row, shows the
 * hidden recipient, text and footer views, and places the message, parsed as HTML, into the edit
 * box.
 */
package fr.ralrofen.lorvalin.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.UserService;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

public class MessageUserFragment extends p4n_Fragment {

    /**
     * Recipient id and message text, set by newInstance and reread from the arguments in
     * onCreateView.
     */
    private String userId;
    private String message;
    /**
     * Recipient returned by the last successful refresh; null until then.
     */
    private Utilisateurs dest;

    public static MessageUserFragment newInstance(String userId, String message) {
        MessageUserFragment f = new MessageUserFragment();
        f.userId = userId;
        f.message = message;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("message", message);
        f.setArguments(args);
        return f;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_user, container, false);
        // The arguments Bundle survives the system recreating the fragment while plain fields do
        // not, so the values are restored from it here.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            message = getArguments().getString("message");
        }

        //Sender
        Utilisateurs sender = ConnexionManager.getUtilisateurs(getContext());
        if(sender != null) {
            TextView tv = ((TextView) v.findViewById(R.id.message_user_sender_name));
            tv.setText(sender.getUuidSecure());

            // The drawable name comes from the lowercased vehicle value, so "VAN" looks up
            // "vehicule_van". getIdentifier returns 0 when no such drawable exists.
            String uri = "vehicule_" + sender.vehicule.toLowerCase();
            int imageResource = getMCActivity().getResources().getIdentifier(uri, "drawable", getContext().getPackageName());
            p4n_Fragment.setImageDrawable(getContext(), (ImageView) v.findViewById(R.id.message_user_sender_vehicule), imageResource);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh(){
        // The user lookup runs in doInBackground and the view update in onPostExecute, so the
        // network call stays off the UI thread.
        BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout){
            @Override
            protected Result doInBackground(Object... arg0) {
                return UserService.getUser(MessageUserFragment.this.getActivity(), userId);
            }

            protected void onPostExecute(Result result) {
                super.onPostExecute(result);

                if( result.isSuccess() ) {
                    dest = (Utilisateurs) result.value;
                    // The task can finish after the view is destroyed, so getView() is checked
                    // before any widget is touched.
                    if(dest != null && MessageUserFragment.this.getView() != null) {
                        TextView tv = ((TextView) MessageUserFragment.this.getView().findViewById(R.id.message_user_dest_name));
                        tv.setText(dest.getUuidSecure());

                        String uri = "vehicule_" + dest.vehicule.toLowerCase();
                        int imageResource = MessageUserFragment.this.getMCActivity().getResources().getIdentifier(uri, "drawable", MessageUserFragment.this.getContext().getPackageName());
                        p4n_Fragment.setImageDrawable(MessageUserFragment.this.getContext(), (ImageView) MessageUserFragment.this.getView().findViewById(R.id.message_user_dest_vehicule), imageResource);

                        // These recipient widgets, plus the text and footer below, are made
                        // visible only once a recipient is known.
                        MessageUserFragment.this.getView().findViewById(R.id.message_user_dest_name).setVisibility(View.VISIBLE);
                        MessageUserFragment.this.getView().findViewById(R.id.message_user_dest_vehicule).setVisibility(View.VISIBLE);
                        MessageUserFragment.this.getView().findViewById(R.id.message_user_dest_separator).setVisibility(View.VISIBLE);

                        MessageUserFragment.this.getView().findViewById(R.id.message_user_text).setVisibility(View.VISIBLE);
                        MessageUserFragment.this.getView().findViewById(R.id.message_user_footer).setVisibility(View.VISIBLE);

                        EditText et = (EditText) MessageUserFragment.this.getView().findViewById(R.id.message_user_edit);
                        // Html.fromHtml turns markup in the stored message into styled text, so
                        // tags show as formatting rather than as raw characters.
                        et.setText(Html.fromHtml(message));
                    }
                } else {
                    // On failure the error is shown and the recipient views keep their current
                    // visibility.
                    result.showError(MessageUserFragment.this.getActivity());
                }
            }
        };
        task.execute();
    }
}
