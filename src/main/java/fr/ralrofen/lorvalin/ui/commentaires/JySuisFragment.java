/*
 * Shows the screen where a user records a visit to a place, either as being there now or as having
 * been there on a chosen past day, optionally with a rated written review. The place comes from
 * newInstance, and is rebuilt from its JSON argument when the field is empty after recreation.
 * Both the send button and the receiveUUID callback end in send(). When the device is online,
 * send() passes the visit, the review if one was built, and the date to
 * OfflineReviewSync.ajouteVisite, together with a Runnable that counts the visit and then offers
 * to close or share.
 */
package fr.ralrofen.lorvalin.ui.commentaires;

import app.model.Review;
import app.model.ReviewAuthor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.OfflineReviewSync;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.BF_SegmentButtonView;
import fr.ralrofen.lorvalin.ui.tools.BF_SegmentButtonViewDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;

public class JySuisFragment extends P4NFragment implements BF_SegmentButtonViewDelegate, ConnexionManagerDelegate {
    private CheckBox commentaireEnable;

    private TextView errorMessage;
    EditText viewTitle;
    RatingBar bar;

    /**
     * Whole-star rating taken from the bar; 0 means no rating, and the review check rejects it.
     */
    int note = 0;

    private Lieu lieu;
    private BF_SegmentButtonView mJySuisSegment;
    private BF_SegmentButtonView mJySuisAlleSegment;

    private String id_lieu;


    private DatePicker datePicker;
    private Calendar calendar;
    private ProgressDialog dialog;
    private final String JYSUIS = "JYSUIS";
    private final String JYSUISALLE = "JYSUISALLE";
    /**
     * Stays null unless receiveUUID validated a review; send() passes whatever it holds, null
     * included.
     */
    Review commentaire;

    /**
     * Sets the place both directly and as JSON in the arguments, so onCreateView can rebuild it
     * when the fragment is recreated without the field.
     */
    public static JySuisFragment newInstance(Lieu lieu) {
        JySuisFragment jySuisFragment = new JySuisFragment();
        jySuisFragment.lieu = lieu;
        Bundle args = new Bundle();
        args.putString("lieu", lieu.toJSONObject().toString());
        jySuisFragment.setArguments(args);
        return jySuisFragment;
    }

    /**
     * Does nothing while offline. Otherwise it picks the visit date from the selected segment and
     * hands the date, the review and this fragment to OfflineReviewSync.ajouteVisite with the
     * follow-up Runnable r, leaving it to that class when r runs.
     */
    private void send() {
        if (BF_InternetEnableService.isOnline(getActivity())) {
            // Runs on the caller's thread and builds a dialog with getActivity(), so it needs the
            // fragment still attached.
            Runnable r = () -> {
                if (ConnexionManager.isConnected(getActivity())) {
                    // The visit counter is raised on the server and on the local place only for a
                    // connected user.
                    ConnexionManager.addVisite(getActivity(), id_lieu);
                    lieu.setVistes(lieu.getNbVisites() + 1);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getResources().getString(R.string.votre_passage_message))
                        .setCancelable(false)
                        .setPositiveButton(getActivity().getResources().getString(R.string.fermer), (d, id) -> popFragment())
                        .setNegativeButton(getActivity().getResources().getString(R.string.partager), (d, id) -> {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            if (mJySuisSegment.getSelected().equals(JYSUIS)) {
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "lorvalin - " + getResources().getString(R.string.jysuis));
                                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.jysuis) + "\n" + getResources().getString(R.string.partager_depuis) + " @lorvalin : \n https://www.lorvalin.com/lieu/" + id_lieu + "/");
                            } else {
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "lorvalin - " + getResources().getString(R.string.jysuisalle));
                                java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
                                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.jysuisalle) + " : " + dateFormat.format(calendar.getTime()) + "\n" + getResources().getString(R.string.partager_depuis) + " @lorvalin : \n https://www.lorvalin.com/lieu/" + id_lieu + "/");
                            }
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                            // The fragment closes after the share chooser is launched, just as
                            // "close" does.
                            popFragment();
                        });
                AlertDialog alert = builder.create();
                alert.show();
            };
            // Both branches call ajouteVisite the same way; only the past-visit branch moves the
            // calendar to the picked day first.
            if (mJySuisSegment.getSelected().equals(JYSUIS)) {
                OfflineReviewSync.ajouteVisite(commentaire, id_lieu, calendar.getTime(), getActivity(), this, r);
            } else {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                // set(year, month, day) changes only the date fields, so the time of day stays the
                // one from view creation. DatePicker months are zero-based, as Calendar expects.
                calendar.set(year, month, day);
                OfflineReviewSync.ajouteVisite(commentaire, id_lieu, calendar.getTime(), getActivity(), this, r);
            }
        }
    }

    @Override
    public void changeSelection(Object tmp) {
        if (tmp.equals(JYSUIS)) {
            getView().findViewById(R.id.jysuis_date_panel).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.jysuis_date_panel).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_jy_suis, container, false);
        if (lieu == null) {
            try {
                lieu = new Lieu(new JSONObject(requireArguments().getString("lieu")));
            } catch (JSONException e) {
                // the arguments hold the JSON that newInstance wrote
            }
        }
        initView(v);

        mJySuisSegment = (BF_SegmentButtonView) v.findViewById(R.id.jysuis_jysuis);
        mJySuisAlleSegment = (BF_SegmentButtonView) v.findViewById(R.id.jysuis_jysuisalle);
        // Each segment is added with its partner, so the two buttons behave as a pair. The tags
        // set just after are what getSelected and changeSelection compare against.
        mJySuisSegment.addSegment(getResources().getString(R.string.jysuis), this, mJySuisAlleSegment);
        mJySuisAlleSegment.addSegment(getResources().getString(R.string.jysuisalle), this, mJySuisSegment);
        mJySuisSegment.setTag(JYSUIS);
        mJySuisAlleSegment.setTag(JYSUISALLE);

        datePicker = (DatePicker) v.findViewById(R.id.jysuis_datepicker);
        final Calendar dt = Calendar.getInstance();
        // The picker starts on today.
        datePicker.init(dt.get(Calendar.YEAR), dt.get(Calendar.MONTH), dt.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(final DatePicker view, final int year, final int month, final int day) {
                {
                    final Calendar dt = Calendar.getInstance();
                    final Calendar other = Calendar.getInstance();
                    other.set(year, month, day);
                    // Any date after now snaps back to today, so only today or past days can be
                    // picked. Picking tomorrow re-inits the picker on today. other has the same
                    // clock time as dt but is created later, so choosing today may also re-init,
                    // to the same day.
                    if (other.after(dt)) {
                        view.init(dt.get(Calendar.YEAR), dt.get(Calendar.MONTH), dt.get(Calendar.DAY_OF_MONTH), this);
                    }
                }
            }
        });

        mJySuisSegment.setSelected(true);
        v.findViewById(R.id.jysuis_date_panel).setVisibility(View.GONE);

        commentaireEnable = (CheckBox) v.findViewById(R.id.jysuis_switch);
        commentaireEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
                // The checkbox only shows or hides the review panel; receiveUUID reads the same
                // checkbox to decide whether a review is required.
                if(isChecked) {
                    getView().findViewById(R.id.jysuis_commentaire_panel).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.jysuis_commentaire_panel).setVisibility(View.GONE);
                }
            }
        });

        viewTitle = (EditText) v.findViewById(R.id.nouveau_commentaire_edittext);
        errorMessage = (TextView) v.findViewById(R.id.nouveau_commentaire_error_message);
        bar = (RatingBar) v.findViewById(R.id.nouveau_commentaire_ratingbar);
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
                // The rating is truncated, so 3.5 stars become 3, and a half star becomes 0, which
                // counts as no rating.
                note = (int) newRating;
            }
        });

        id_lieu = lieu.getIdentifier();
        calendar = Calendar.getInstance();
        v.findViewById(R.id.nouveau_commentaire_envoyer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes straight to send(), so the review fields are not checked on this
                // path.
                send();
            }
        });

        return v;
    }

    @Override
    public void abortReceiveUUID() {

    }

    @Override
    public void receiveUUID(Utilisateurs response) {

        commentaire = null;
        if (commentaireEnable.isChecked()) {
            errorMessage.setText("");
            if (note == 0) {
                errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_note));
            } else if (viewTitle.getEditableText().toString().length() < 5) {
                errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_text));
            } else {
                // The review gets id "0", the rating as text and a local timestamp in yyyy-MM-dd
                // HH:mm:ss form, and the author is identified only by the UUID from the response.
                commentaire = new Review("0", id_lieu, String.valueOf(note), viewTitle.getEditableText().toString(), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), new ReviewAuthor(null, response.getUuid(), null, null, null, null, null, null));
                send();
            }
        } else {
            send();
        }
    }
}
