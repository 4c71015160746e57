/*
 * Shows a form for writing or editing a place comment with a star rating and free text, then
 * either sends it to the server or stores it locally for later sync. onCreateView fills the form
 * from the Commentaire passed to newInstance and wires the rating bar, both buttons and the text
 * watcher. createCommentaire validates the input, fills the comment and runs a background task.
 * The offline flag forces the local path, and a failed send also falls back to local storage.
 * Whichever path is taken, the fragment then pops itself.
 */
package fr.ralrofen.lorvalin.ui.commentaire;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.database.lorvalin_interaction_majoffline;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.Date;

public class AjoutModificationCommentaireFragment extends p4n_Fragment {

    private Button envoyer;
    private Button sauver;
    private EditText viewTitle;
    private TextView errorMessage;
    /**
     * Integer copy of the rating; 0 means no star is chosen, and createCommentaire refuses to
     * continue in that case.
     */
    int note = 0;
    private RatingBar bar;
    private Commentaire commentaire = new Commentaire();
    private TextView lengthCommentaire;
    /**
     * Set to true only by the save button and reset only in onCreateView, so once set it stays set
     * for the rest of this view's life.
     */
    private boolean offline;

    /**
     * The comment is both assigned to the field and put in the arguments bundle, because
     * onCreateView reads it back from the arguments, which also covers a fragment rebuilt from
     * saved state.
     */
    public static AjoutModificationCommentaireFragment newInstance(Commentaire commentaire) {
        AjoutModificationCommentaireFragment f = new AjoutModificationCommentaireFragment();
        f.commentaire = commentaire;
        Bundle args = new Bundle();
        args.putSerializable("commentaire", commentaire);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ajout_modification_commentaire, container, false);
        if (getArguments() != null) {
            commentaire = (Commentaire) getArguments().getSerializable("commentaire");
        }
        offline = false;
        note = commentaire.getNote();

        viewTitle = (EditText) v.findViewById(R.id.nouveau_commentaire_edittext);
        errorMessage = (TextView) v.findViewById(R.id.nouveau_commentaire_error_message);

        bar = (RatingBar) v.findViewById(R.id.nouveau_commentaire_ratingbar);
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The cast truncates the float rating, so 3.5 becomes 3 and 0.5 becomes 0, and 0
                // then fails the note check.
                note = (int) rating;
            }
        });

        envoyer = (Button) v.findViewById(R.id.nouveau_commentaire_envoyer);
        envoyer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createCommentaire();
            }
        });

        // Connectivity is checked once, when the view is built: the send button is hidden if the
        // device is offline at that moment, while the save button stays available.
        if (!BF_InternetEnableService.isOnline(getActivity()))
            envoyer.setVisibility(View.GONE);

        sauver = (Button) v.findViewById(R.id.nouveau_commentaire_sauver);
        sauver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                offline = true;
                createCommentaire();
            }
        });


        bar.setRating(commentaire.getNote());
        viewTitle.setText(commentaire.getComm());

        lengthCommentaire = (TextView) v.findViewById(R.id.nouveau_commentaire_text_indicator);
        // Sets the first counter and colours here, because the watcher is added afterwards and so
        // does not fire for the setText call above.
        setTextLength();

        viewTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTextLength();

            }
        });
        return v;
    }

    /**
     * Checks run in order and only the first failure is shown: missing note, then fewer than 5
     * characters, then more than 399. For example, 4 characters gives error_text and 400 gives
     * error_text_max, even though the counter shows "/ 400".
     */
    public void createCommentaire() {
        errorMessage.setText("");
        if (note == 0) {
            errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_note));
        } else if (viewTitle.getEditableText().toString().length() < 5) {
            errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_text));
        } else if (viewTitle.getEditableText().toString().length() > 399) {
            errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_text_max));
        } else {

            // All fields, including the current date, are set before the task starts, so the
            // server and local paths store the same values.
            commentaire.setUuid(ConnexionManager.getUUID(getActivity()));

            commentaire.setComm(viewTitle.getEditableText().toString());
            commentaire.setNote(note);
            commentaire.setDate(new Date());
            BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
                @Override
                protected Result doInBackground(Object... params) {
                    // Connectivity is checked again on the background thread, since the device may
                    // have gone offline after the view was built.
                    if (!offline && BF_InternetEnableService.isOnline(getActivity())) {
                        return CommentaireServices.addCommentaire(getActivity(), commentaire);
                    } else {
                        // The service is skipped here; onPostExecute chooses between the thanks
                        // message and local storage from this result's isSuccess.
                        return new Result("");
                    }
                }

                @Override
                protected void onPostExecute(Result result) {
                    super.onPostExecute(result);
                    if (result.isSuccess()) {
                        // affiche message
                        DisplayMessage.showMessage(getActivity(), R.string.merci_commentaire_lieu);
                    } else {
                        // on sauve le commentaire en offline
                        String type = "NEW_COMM";
                        // A comment whose identifier equals "0" is queued as NEW_COMM; any other
                        // identifier is queued as MODIF_COMM.
                        if (!commentaire.getIdentifier().equals("0")) {
                            type = "MODIF_COMM";
                        }

                        lorvalin_interaction_majoffline.getLorvalinBD_Interaction(getActivity()).addCommentaireWithStatut(commentaire, type);
                        DisplayMessage.showMessage(getActivity(), R.string.comm_ajout_offline);
                    }
                    // Runs after both branches, so the form closes whether the comment was sent or
                    // queued.
                    popFragment();
                }
            };
            task.execute();
        }
    }

    /**
     * Colours by length: over 399 turns both the counter and the text red, 350 to 399 turns the
     * counter orange, and anything shorter is green. For example, 360 characters gives an orange
     * counter and black text.
     */
    private void setTextLength() {
        String text = viewTitle.getEditableText().toString();
        lengthCommentaire.setText(text.length() + " / 400");
        if (text.length() > 399) {
            lengthCommentaire.setTextColor(getResources().getColor(R.color.red));
            viewTitle.setTextColor(getResources().getColor(R.color.red));
        } else if (text.length() > 349) {
            lengthCommentaire.setTextColor(getResources().getColor(R.color.orange));
            viewTitle.setTextColor(getResources().getColor(R.color.black));
        } else {
            lengthCommentaire.setTextColor(getResources().getColor(R.color.green));
            viewTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
