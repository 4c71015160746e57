/*
 * Lets the user write or edit a review of a place, with a rating above zero and a comment of 20 to
 * 399 characters, and send it or delete it through ReviewRepository. newInstance puts the review
 * in the arguments. onCreateView reads it back, wires the rating bar, text watchers and buttons,
 * and fills the form from it. Rating and text changes update the note field and call validateForm
 * to grey out or enable the send button. createCommentaire checks the same rules again with error
 * messages before building and uploading the review. A successful add or delete posts an
 * update_comm notification for the place and pops back with a refresh.
 */
package fr.ralrofen.lorvalin.ui.commentaires;

import app.model.Review;
import app.model.ReviewAuthor;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.alnoria.toolkit.tools.CancelClickListener;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.ReviewPopupManager;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommentFormFragment extends BaseFragment {

    private RatingBar bar;
    private EditText viewTitle;
    private TextView noteTxt, nb_typed, limit;
    /**
     * Current rating as a whole number; 0 means not rated yet and blocks sending. It is set from
     * the review in onCreateView and from the rating bar afterwards.
     */
    int note = 0;
    private TextView envoyer;

    /**
     * Non-null placeholder until newInstance or onCreateView replaces it; its id and rating are
     * "0".
     */
    private Review review = emptyReview();

    private TextView errorMessage;
    private TextView guideline;

    /**
     * Message shown after a successful send; onCreateView switches it to the edit message when the
     * review already has a comment.
     */
    private int messageToDisplay = R.string.titre_avis_ajout;

    /**
     * Runs when the user confirms the delete dialog. It asks ReviewRepository to delete the
     * current review. On success it posts the update_comm notification keyed to the place and pops
     * back with a refresh; on failure it shows the mapped error message and keeps the form open.
     */
    public static void onDeleteConfirmed(CommentFormFragment commentFormFragment, DialogInterface dialogInterface, int i) {
        LoadingCallback callback = new LoadingCallback(commentFormFragment.getActivity(), true) {
            @Override
            public void onCompletion(@NotNull ApiResult.Success result) {
                GDNotificationService.notify("update_comm", commentFormFragment.review, "Lieu_" + commentFormFragment.review.getPlaceId());
                commentFormFragment.popFragmentAndRefresh();
            }

            @Override
            public void onFailure(@NotNull ApiResult.Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), commentFormFragment.getContext(), null);
            }
        };
        ReviewRepository.Companion.instance().delete(commentFormFragment.review, ResultCallback.Companion.call(callback));
    }

    public static void onDeleteRequested(CommentFormFragment commentFormFragment, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(commentFormFragment.getMCActivity());
        // The No button gets a CancelClickListener and the Yes button calls onDeleteConfirmed, so
        // nothing is deleted until Yes is pressed.
        builder.setMessage(commentFormFragment.getResources().getString(R.string.alerte_supprimer_avis)).setCancelable(true).setNegativeButton(commentFormFragment.getResources().getString(R.string.bouton_non), new CancelClickListener(7)).setPositiveButton(commentFormFragment.getResources().getString(R.string.bouton_oui), (dialog, which) -> onDeleteConfirmed(commentFormFragment, dialog, which));
        builder.create().show();
    }

    public static void onDialogDismissed(DialogInterface dialogInterface, int i) {
    }

    /**
     * Sets the title field's background: the selected style while focused, the error style when
     * focus leaves it empty, and the default style when focus leaves it with text.
     */
    public static void onTitleFocusChange(CommentFormFragment commentFormFragment, View view, boolean z) {
        if (z) {
            commentFormFragment.viewTitle.setBackgroundResource(R.drawable.edit_text_back_default_selected);
        } else if (commentFormFragment.viewTitle.getText().toString().equals("")) {
            commentFormFragment.viewTitle.setBackgroundResource(R.drawable.edit_text_back_error);
        } else {
            commentFormFragment.viewTitle.setBackgroundResource(R.drawable.edit_text_back_default);
        }
    }

    public static void onSendClick(CommentFormFragment commentFormFragment, View view) {
        commentFormFragment.createCommentaire();
    }

    private static Review emptyReview() {
        return new Review("0", "", "0", "", "", new ReviewAuthor(null, null, null, null, null, null, null, null));
    }

    /**
     * The review goes into the arguments as well as the field, so that onCreateView, which reads
     * the arguments, still finds it after the system recreates the fragment.
     */
    public static CommentFormFragment newInstance(Review review) {
        CommentFormFragment fragment = new CommentFormFragment();
        fragment.review = review;
        Bundle args = new Bundle();
        args.putSerializable("review", review);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns a stored rating string into an int, falling back to 0 for null or non-numeric input,
     * e.g. "4" gives 4 and "4.5" gives 0.
     */
    private static int parseRating(String string) {
        if (string == null) {
            return 0;
        }
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Enables the send button only when the comment has 20 to 399 characters and a rating is set,
     * e.g. 25 characters with note 0 stays grey and disabled. It does nothing until onCreateView
     * has assigned both viewTitle and envoyer.
     */
    private void validateForm() {
        if (viewTitle != null && envoyer != null) {
            int len = viewTitle.getText().toString().length();
            boolean comment_length_ok = len >= 20 && len < 400;
            boolean comment_note_ok = note > 0;
            if (!comment_length_ok || !comment_note_ok) {
                setImageBackgroundDrawable(this.getContext(), envoyer, R.drawable.background_round_gray);
                envoyer.setEnabled(false);
            } else {
                setImageBackgroundDrawable(getContext(), envoyer, R.drawable.background_round_blue);
                envoyer.setEnabled(true);
            }
        }
    }

    /**
     * Builds the review to upload. It keeps the id, the place, and the author's id, vehicle and
     * links, but takes the username from the connected user, the given rating and comment, and
     * today's date as dd/MM/yyyy. Locale.US keeps the formatting independent of the device locale.
     */
    private static Review withFormValues(Review original, int rating, String comment) {
        ReviewAuthor orig_author = original.getAuthor();
        ReviewAuthor author = new ReviewAuthor(orig_author.getId(), SessionManager.Companion.getConnectedUser().getUsername(), orig_author.getVehicle(), orig_author.getUrlYoutube(), orig_author.getUrlInstagram(), orig_author.getUrlFacebook(), orig_author.getUrlWeb(), orig_author.getUrlTwitter());
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        return new Review(original.getId(), original.getPlaceId(), String.valueOf(rating), comment, date, author);
    }

    /**
     * Updates the character counter and colours it red outside the 20 to 399 range. It changes
     * only the send button's background, not whether the button is enabled, so validateForm still
     * decides that.
     */
    public void controlTyping(CharSequence charSequence) {
        int length = charSequence.length();
        nb_typed.setText(String.valueOf(length));
        if(length < 400 && length >= 20) {
            envoyer.setBackgroundResource(R.drawable.background_round_blue);
            nb_typed.setTextColor(getResources().getColor(R.color.black));
        } else {
            envoyer.setBackgroundResource(R.drawable.background_round_gray);
            nb_typed.setTextColor(getResources().getColor(R.color.c_red));
        }
    }

    /**
     * Checks the form again and shows the first failing rule: missing rating, fewer than 20
     * characters, or more than 399. Only a valid form is converted with withFormValues and sent
     * through ReviewRepository.add.
     */
    public void createCommentaire() {
        // Update rating form
        errorMessage.setText("");
        if(note == 0)
            errorMessage.setText(getResources().getString(R.string.avis_noter_alerte));
        else if(viewTitle.getEditableText().toString().length() < 20)
            errorMessage.setText(getResources().getString(R.string.avis_commentaire_alerte));
        else if(viewTitle.getEditableText().toString().length() > 399)
            errorMessage.setText(getResources().getString(R.string.avis_commentaire_large_alerte));
        else {
            // The field is replaced before the request so the success callback reads the uploaded
            // values.
            review = withFormValues(review, note, viewTitle.getEditableText().toString());

            LoadingCallback callback = new LoadingCallback(getActivity(),true) {
                @Override
                public void onCompletion(@NotNull ApiResult.Success result) {
                    GDNotificationService.notify("update_comm", review, "Lieu_" + review.getPlaceId());
                    InfoDialogs.showMessage(CommentFormFragment.this.getActivity(), messageToDisplay);
                    CommentFormFragment.this.popFragmentAndRefresh();

                    // An id of 0 marks a review that did not exist before. For such a review, a
                    // rating above 4 calls addActionUser, a rating below 4 calls removeActionUser,
                    // and exactly 4 calls neither. A non-numeric id throws and is ignored, which
                    // skips this bookkeeping.
                    try {
                        int id =Integer.parseInt(review.getId());
                        if (id == 0) {
                            int rating = parseRating(review.getRating());
                            if (rating > 4) {
                                ReviewPopupManager.addActionUser(CommentFormFragment.this.getContext());
                            }
                            if (rating < 4) {
                                ReviewPopupManager.removeActionUser(CommentFormFragment.this.getContext());
                            }
                        }
                    } catch (Exception ignored) {}
                }

                @Override
                public void onFailure(@NotNull ApiResult.Failure failure) {
                    Result.showErrorFromShared(FailureMessageMapper.message(failure), CommentFormFragment.this.getContext(), null);
                }
            };

            ReviewRepository.Companion.instance().add(review, ResultCallback.Companion.call(callback));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_comment_create, viewGroup, false);
        // The arguments are the source of the review here; the cast expects newInstance to have
        // stored a Review under this key.
        review = (Review) requireArguments().getSerializable("review");
        initView(inflate);
        // An existing comment means the user is editing, so the success message switches to the
        // edit title.
        if (!review.getComment().equals("")) {
            messageToDisplay = R.string.titre_avis_modif;
        }
        note = parseRating(review.getRating());

        // Title
        setTextViewTypeface(inflate, R.id.avis_title, lorvalinApp.getMedium(getMCActivity()));
        setTextViewTypeface(inflate, R.id.avis_form_send, lorvalinApp.getBold(getMCActivity()));
        setTextViewTypeface(inflate, R.id.info_texte, lorvalinApp.getBook(getMCActivity()));
        setTextViewTypeface(inflate, R.id.avis_form_notegeneral_num, lorvalinApp.getBold(getMCActivity()));
        setTextViewTypeface(inflate, R.id.avis_ajout_institutionnel, lorvalinApp.getBook(getMCActivity()));
        noteTxt = inflate.findViewById(R.id.avis_form_notegeneral_num);
        viewTitle = (EditText) inflate.findViewById(R.id.avis_form_titre_input);
        nb_typed = (TextView) inflate.findViewById(R.id.number_chars_typed);
        limit = (TextView) inflate.findViewById(R.id.number_chars_limit);
        errorMessage = (TextView) inflate.findViewById(R.id.avis_form_error);
        viewTitle.setOnFocusChangeListener((v, hasFocus) -> onTitleFocusChange(this, v, hasFocus));
        // Rating
        RatingBar ratingBar = (RatingBar) inflate.findViewById(R.id.avis_form_rating);
        this.bar = ratingBar;
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override // android.widget.RatingBar.OnRatingBarChangeListener
            public void onRatingChanged(RatingBar ratingBar2, float rating, boolean fromUser) {
                // Half stars are rounded, e.g. 3.5 becomes 4 and is shown as 4/5.
                CommentFormFragment.this.note = Math.round(rating);
                CommentFormFragment.this.noteTxt.setText(CommentFormFragment.this.note + "/5");
                validateForm();
            }
        });
        // Send button
        TextView textView = (TextView) inflate.findViewById(R.id.avis_form_send);
        this.envoyer = textView;
        textView.setOnClickListener(new CommentClickListener(this, 0));
        // When offline, the send button is hidden rather than disabled.
        if(!BF_InternetEnableService.isOnline(getActivity()))
            envoyer.setVisibility(View.GONE);

        // More useful infos (text bottom)
        this.guideline = (TextView) inflate.findViewById(R.id.avis_form_conseils);
        this.guideline.setText(getText(R.string.creation_conseils));

        // Fill form components with current review data
        bar.setRating(note);
        // The first text watcher is added only after this, so filling the comment here does not
        // trigger validateForm.
        viewTitle.setText(review.getComment());
        viewTitle.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                validateForm();
            }
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

        // If current user match review author -> show edition / deletion
        // actions
        if(SessionManager.Companion.getConnectedUser().hasSameId(review.getAuthor().getId())) {
            inflate.findViewById(R.id.avis_form_supprimer).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.avis_form_supprimer).setOnClickListener(new CommentClickListener(this, 1));
        } else
            inflate.findViewById(R.id.avis_form_supprimer).setVisibility(View.GONE);

        // This second watcher updates the counter on every change. onTextChanged runs before
        // afterTextChanged, so the background set by validateForm in the first watcher is applied
        // last.
        viewTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                controlTyping(charSequence);
            }
        });
        // Sets the counter for the loaded comment, since setText ran before this watcher existed.
        controlTyping(review.getComment());

        return inflate;
    }
}
