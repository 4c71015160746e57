/*
 * Screen for rating a place and writing or editing a review, which sends the review through
 * ReviewRepository and also lets the author delete it. onCreateView reads the Commentaire from the
 * arguments bundle, fills the rating bar and text field from it and wires the listeners. The send
 * button calls createCommentaire, which validates the rating and text length, fills the
 * Commentaire and posts it with add. Both the add and delete callbacks notify with "update_comm"
 * and pop the fragment on success, or show the mapped error on failure.
 */
package fr.ralrofen.lorvalin.ui.commentaires;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse;
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.ReviewPopupManager;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.Date;

public class AjoutModificationCommentaireFragment extends P4NFragment {

    private boolean offline;
    private Commentaire commentaire;
    /**
     * Current star rating. Zero means no rating was chosen, and createCommentaire refuses to send
     * it. It starts from the Commentaire's note and is then kept in sync by the rating bar
     * listener.
     */
    int note = 0;
    private EditText viewTitle;
    private TextView envoyer;
    private TextView errorMessage;
    private TextView noteTxt;
    private RatingBar bar;
    /**
     * Message shown after a successful add. It stays the thank-you text for a new review and is
     * switched to the modification text in onCreateView when the review already has text.
     */
    private int messageToDisplay = R.string.merci_commentaire_lieu;
    private TextView nb_typed;
    private TextView limit;

    public AjoutModificationCommentaireFragment() {
        super();
        // Default instance so the field is never null. onCreateView replaces it with the argument
        // copy whenever arguments exist.
        this.commentaire = new Commentaire();
    }

    /**
     * Keeps c both in the field and in the bundle under "commentaire". The bundle copy is the one
     * onCreateView reads back, so c must be Serializable.
     */
    public static AjoutModificationCommentaireFragment newInstance(Commentaire c) {
        AjoutModificationCommentaireFragment fragment = new AjoutModificationCommentaireFragment();
        fragment.commentaire = c;
        Bundle args = new Bundle();
        args.putSerializable("commentaire", c);
        fragment.setArguments(args);

        return fragment;
    }

    private TextView guideline;

    /**
     * Shows the current length and colours the send button and counter. A length from 20 to 399 is
     * green, matching the range createCommentaire accepts: 19 is red, 20 is green and 400 is red.
     * Only the background changes here, not whether the button is enabled.
     */
    public void controlTyping(CharSequence s) {
        int sizeActual = s.length();
        nb_typed.setText(String.valueOf(sizeActual));
        if (sizeActual < 400 && sizeActual >= 20) {
            envoyer.setBackgroundResource(R.drawable.gradients_green_button);
            nb_typed.setTextColor(getResources().getColor(R.color.green));
        } else {
            envoyer.setBackgroundResource(R.drawable.gradients_lightlightgray_button);
            nb_typed.setTextColor(getResources().getColor(R.color.red));
        }

    }

    public void createCommentaire() {
        // Clears any earlier error first. The checks below then run in order and stop at the first
        // failure, so only one message is shown at a time.
        errorMessage.setText("");
        if(note == 0) {
            errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_note));
            return;
        }

        if(viewTitle.getEditableText().toString().length() < 20) {
            errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_text));
            return;
        }

        if(viewTitle.getEditableText().toString().length() > 399) {
            errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_text_max));
            return;
        }

        // These setters change the same Commentaire instance that the callbacks and the delete
        // path read later.
        commentaire.setUuid(ConnexionManager.getUUID(getActivity()));
        commentaire.setComm(viewTitle.getEditableText().toString());
        commentaire.setNote(note);
        commentaire.setDate(new Date());
        LoadingCallback callback =
                new LoadingCallback(this.getActivity(),true) {

            @Override
            public void onCompletion(ApiResult.Success result) {
                // Posts an "update_comm" notification carrying the review, tagged with "Lieu_"
                // plus the place id.
                GDNotificationService.notify(AjoutModificationCommentaireFragment.this.getMCActivity(), "update_comm", AjoutModificationCommentaireFragment.this.commentaire, "Lieu_" + AjoutModificationCommentaireFragment.this.commentaire.getIdLieu());
                DisplayMessage.showMessage(AjoutModificationCommentaireFragment.this.getActivity(), messageToDisplay);
                popFragmentAndRefresh();

                // Pour un nouveau commentaire : une note de 5 incrémente le nbActions de StoreReviewService,
                // une note inférieure à 4 le décrémente
                try {
                    // An identifier that parses to 0 marks a new review. A note of 5 adds a user
                    // action and a note of 1 to 3 removes one, while 4 changes nothing. If the
                    // rating bar gave 4.5, note was rounded to 5 and counts as an addition. Any
                    // exception, such as a non-numeric identifier, is ignored; the message and pop
                    // above have already run.
                    if (Integer.parseInt(commentaire.getIdentifier()) == 0) {
                        if (commentaire.getNote() > 4) {
                            ReviewPopupManager.addActionUser(getContext());
                        }
                        if (commentaire.getNote() < 4) {
                            ReviewPopupManager.removeActionUser(getContext());
                        }
                    }
                }catch (Exception e) {
                }
            }

            @Override
            public void onFailure(ApiResult.Failure fail) {
                Result.showErrorFromShared(FailureMessageMapper.message(fail), getContext(),
                        null);
            }
        };
        // The same add call is used for a new review and for an edit, after converting to the
        // shared model.
        ReviewRepository.Companion.instance().add(SharedHelper.commentaireToShared(this.commentaire),
                ResultCallback.Companion.call(callback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ajout_modification_commentaire, container, false);
        // The bundle copy takes precedence over the instance created by the constructor, including
        // after the system recreates the fragment.
        if (getArguments() != null) {
            this.commentaire = (Commentaire) getArguments().getSerializable("commentaire");
        }
        initView(view);

        // getComm() is dereferenced here, so the Commentaire must carry non-null text. An empty
        // text means a new review.
        if(this.commentaire.getComm().equals("")) {
        }
        else {
            messageToDisplay = R.string.commentaire_modif_ok;
        }

        // Read before the rating bar listener exists. The later setRating call runs that listener,
        // which sets note again and fills noteTxt.
        note = this.commentaire.getNote();

        setTextViewTypeface(view, R.id.login_titre, lorvalinApp.getMedium(this.getMCActivity()));
        setTextViewTypeface(view, R.id.nouveau_commentaire_envoyer, lorvalinApp.getBold(this.getMCActivity()));
        setTextViewTypeface(view, R.id.title_choose_note, lorvalinApp.getBook(this.getMCActivity()));
        setTextViewTypeface(view, R.id.note_text, lorvalinApp.getBold(this.getMCActivity()));
        setTextViewTypeface(view, R.id.add_avis_title, lorvalinApp.getBook(this.getMCActivity()));

        offline = false;
        noteTxt = view.findViewById(R.id.note_text);
        viewTitle = view.findViewById(R.id.nouveau_commentaire_edittext);
        nb_typed = view.findViewById(R.id.nb_typed);
        limit = view.findViewById(R.id.limit);
        errorMessage = view.findViewById(R.id.nouveau_commentaire_error_message);
        // Green while focused. On leaving focus, the grey style depends on whether any text was
        // typed.
        viewTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewTitle.setBackgroundResource(R.drawable.gradients_text_area_green);
                } else {
                    if (viewTitle.getText().toString().equals("")) {
                        viewTitle.setBackgroundResource(R.drawable.text_area_grey_radius);
                    } else {
                        viewTitle.setBackgroundResource(R.drawable.shape_radius_grey_border);
                    }
                }
            }
        });

        bar = view.findViewById(R.id.nouveau_commentaire_ratingbar);
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Half stars are rounded, so 3.5 becomes 4. The label shows the raw float, for
                // example "3.5/5".
                note = Math.round(rating);
                noteTxt.setText(rating + "/5");
            }
        });

        envoyer = view.findViewById(R.id.nouveau_commentaire_envoyer);
        envoyer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                createCommentaire();
            }
        });

        // Checked only once when the view is created. Without a connection the send button is
        // removed from the layout, so createCommentaire cannot be reached.
        if(!BF_InternetEnableService.isOnline(this.getActivity())) {
            envoyer.setVisibility(View.GONE);
        }

        guideline = view.findViewById(R.id.guideline);
        guideline.setText(getText(R.string.guidelines_comments));

        // Called after the listener is registered so that noteTxt shows the initial rating, for
        // example "3.0/5" for a note of 3.
        bar.setRating(note);

        // Set before either text watcher is added, so this initial text does not trigger them.
        // That is why controlTyping is called explicitly at the end.
        viewTitle.setText(this.commentaire.getComm());
        viewTitle.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence c, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence c, int i, int i1, int i2) {
            }

            // Enables the send button from 20 characters on, looking it up through getView(). This
            // watcher has no upper bound; longer texts are rejected later by createCommentaire.
            public void afterTextChanged(Editable e) {
                if (e.toString().length() > 19) {
                    P4NFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.nouveau_commentaire_envoyer), R.drawable.gradients_green_button);
                    getView().findViewById(R.id.nouveau_commentaire_envoyer).setEnabled(true);
                } else {
                    P4NFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.nouveau_commentaire_envoyer), R.drawable.gradients_lightlightgray_button);
                    getView().findViewById(R.id.nouveau_commentaire_envoyer).setEnabled(false);
                }
            }
        });

        // The delete button is shown only when the review's uuid belongs to the connected user.
        if(ConnexionManager.isUUID(this.commentaire.getUuid(), this.getMCActivity())) {
            view.findViewById(R.id.supprimer_commentaire_envoyer).setVisibility(View.VISIBLE);
            // Deletion requires confirmation. The negative button just closes the dialog, and only
            // the positive button calls the repository.
            view.findViewById(R.id.supprimer_commentaire_envoyer).setOnClickListener(v -> {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this.getMCActivity());
                builder1.setMessage(this.getResources().getString(R.string.commentaire_view_suppression_text));
                builder1.setCancelable(true);
                builder1.setNegativeButton(
                        this.getResources().getString(R.string.abort),
                        (dialog, id) -> {

                        }
                );
                builder1.setPositiveButton(
                        this.getResources().getString(R.string.ok),
                        (dialog, id) -> {

                            LoadingCallback callback =
                                    new LoadingCallback(this.getActivity(),true) {

                                        @Override
                                        public void onCompletion(ApiResult.Success result) {
                                            //Notification
                                            GDNotificationService.notify(AjoutModificationCommentaireFragment.this.getMCActivity(), "update_comm", AjoutModificationCommentaireFragment.this.commentaire, "Lieu_" + AjoutModificationCommentaireFragment.this.commentaire.getIdLieu());
                                            // Unlike add, a successful delete pops the fragment
                                            // without showing a message.
                                            popFragmentAndRefresh();
                                        }

                                        @Override
                                        public void onFailure(ApiResult.Failure fail) {
                                            Result.showErrorFromShared(FailureMessageMapper.message(fail), getContext(),
                                                    null);
                                        }
                                    };
                            // Sends the current Commentaire, converted to the shared model, to the
                            // repository's delete.
                            ReviewRepository.Companion.instance().delete(SharedHelper.commentaireToShared(this.commentaire),
                                    ResultCallback.Companion.call(callback));
                        }
                );
                AlertDialog alert11 = builder1.create();
                alert11.show();
            });
        } else {
            view.findViewById(R.id.supprimer_commentaire_envoyer).setVisibility(View.GONE);
        }
        // Second watcher: it refreshes the counter and colours on every edit through
        // controlTyping.
        viewTitle.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        controlTyping(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
        );
        // Initialises the counter and colours for the preloaded text, since setText ran before the
        // watchers were attached.
        controlTyping(this.commentaire.getComm());

        return view;
    }
}
