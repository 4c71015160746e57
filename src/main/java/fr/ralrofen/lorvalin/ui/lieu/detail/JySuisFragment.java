/*
 * Lets the user record a visit to a place, with the date set to now or picked from a calendar, and
 * optionally attach a rated comment. The validate menu item asks ConnexionManager for the user,
 * which calls back receiveUUID. That method checks the comment fields and calls send(), which
 * posts the visit through CommentaireServices.ajouteVisite on a background task. On success a
 * dialog offers to close the screen or share the visit. The two segment views switch the date
 * panel on and off through changeSelection, and send and the share text read the same segment
 * choice, calendar and id_lieu.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.BF_SegmentButtonView;
import fr.ralrofen.lorvalin.ui.tools.BF_SegmentButtonViewDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;

public class JySuisFragment extends p4n_Fragment implements BF_SegmentButtonViewDelegate, ConnexionManagerDelegate {
    /**
     * The place is kept both in the field and as JSON in the arguments, so onCreateView can
     * rebuild it when this instance was created without the field being set.
     */
    public static JySuisFragment newInstance(Lieu lieu) {
        JySuisFragment f = new JySuisFragment();
        f.lieu = lieu;
        Bundle args = new Bundle();
        args.putString("lieu", lieu.toJSONObject().toString());
        f.setArguments(args);
        return f;
    }

    CheckBox commentaireEnable;
    RatingBar bar;
    EditText viewTitle;
    /**
     * 0 means no rating has been chosen, and receiveUUID refuses a comment while it stays 0.
     */
    int note = 0;
    private BF_SegmentButtonView mJySuisSegment,mJySuisAlleSegment;
    /**
     * Marker values for the two segments; changeSelection, send and the share text compare against
     * them to tell which choice is active.
     */
    private String JYSUIS ="JYSUIS";
    private String JYSUISALLE ="JYSUISALLE";
    private ProgressDialog dialog;
    private DatePicker datePicker;
    private TextView errorMessage;
    private String id_lieu;
    private Lieu lieu;
    /**
     * Left null when no comment is attached, and passed to ajouteVisite as it is.
     */
    Commentaire commentaire;
    /**
     * Holds the visit date that is sent and later shown in the share text.
     */
    private Calendar calendar;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jy_suis, container,false);
        // Only rebuilt from the arguments when the field was not set directly by newInstance.
        if (lieu == null) {
            try {
                lieu = new Lieu(new JSONObject(requireArguments().getString("lieu")));
            } catch (JSONException e) {
                // the arguments hold the JSON that newInstance wrote
            }
        }
        mJySuisSegment = (BF_SegmentButtonView) v.findViewById(R.id.jysuis_jysuis);
        mJySuisAlleSegment = (BF_SegmentButtonView) v.findViewById(R.id.jysuis_jysuisalle);
        // Each segment registers this fragment as its delegate and gets the other segment view as
        // its partner.
        mJySuisSegment.addSegment(getResources().getString(R.string.jysuis), this,mJySuisAlleSegment);
        mJySuisAlleSegment.addSegment(getResources().getString(R.string.jysuisalle), this, mJySuisSegment);
        mJySuisSegment.setTag(JYSUIS);
        mJySuisAlleSegment.setTag(JYSUISALLE);
        datePicker = (DatePicker) v.findViewById(R.id.jysuis_datepicker);

        // The picker opens on today's date.
        Calendar maxDate = Calendar.getInstance();
        datePicker.init(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                Calendar maxDate = Calendar.getInstance();
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, day);
                // Future dates are refused: picking a day two days ahead makes the picker reset
                // itself to today, with the same listener reattached.
                if (newDate.after(maxDate)){
                    view.init(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH), this);
                }
            }
        });

        // The default choice is "now", which is why the date panel starts hidden.
        mJySuisSegment.setSelected(true);
        v.findViewById(R.id.jysuis_date_panel).setVisibility(View.GONE);
        commentaireEnable = (CheckBox) v.findViewById(R.id.jysuis_switch);

        // Showing or hiding the comment panel is the only effect of the checkbox here; receiveUUID
        // reads its state again at validation time.
        commentaireEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    getView().findViewById(R.id.jysuis_commentaire_panel).setVisibility(View.VISIBLE);
                } else{
                    getView().findViewById(R.id.jysuis_commentaire_panel).setVisibility(View.GONE);
                }
            }
        });
        viewTitle = (EditText) v.findViewById(R.id.nouveau_commentaire_edittext);

        errorMessage = (TextView)v.findViewById(R.id.nouveau_commentaire_error_message);

        bar=(RatingBar)v.findViewById(R.id.nouveau_commentaire_ratingbar);
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                // The cast truncates, so a rating of 3.5 is stored as 3 and 0.5 becomes 0, which
                // counts as no rating.
                note= (int)rating ;
            }
        });
        id_lieu = lieu.getIdentifier();
        // Captured when the view is built, so the "now" choice sends this moment rather than the
        // moment of validation.
        calendar = Calendar.getInstance();
        return v;
    }



    @Override
    public void changeSelection(Object tag) {

        // The tag is cast to String. The "now" choice hides the date panel and any other tag shows
        // it.
        if (((String)tag).equals(JYSUIS)){
            getView().findViewById(R.id.jysuis_date_panel).setVisibility(View.GONE);
        }else{
            getView().findViewById(R.id.jysuis_date_panel).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void receiveUUID(Utilisateurs UUID) {

        // Cleared first so that a comment from an earlier attempt is never sent again.
        commentaire= null;

        if(commentaireEnable.isChecked()) {

            errorMessage.setText("");
            // Checks run in order: first a rating, then at least 5 characters of text. A
            // 4-character text like "abcd" is rejected, and on either error nothing is sent.
            if(note == 0){
                errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_note));
            }else if(viewTitle.getEditableText().toString().length()<5){
                errorMessage.setText(getResources().getString(R.string.nouveau_commentaire_error_text));
            }else{

                commentaire = new Commentaire();
                commentaire.setUuid(UUID.getUuid());
                commentaire.setComm(viewTitle.getEditableText().toString());
                commentaire.setNote(note);
                commentaire.setDate(new Date());
                commentaire.setIdLieu(id_lieu);
                send();
            }
        }
        else
            send();
    }

    @Override
    public void abortReceiveUUID() {

    }

    private void send() {
        BFAsynkTask task = new BFAsynkTask(getActivity(),swipeLayout) {
            @Override
            protected fr.ralrofen.lorvalin.services.tools.Result doInBackground(Object... params) {
                fr.ralrofen.lorvalin.services.tools.Result result;
                // When offline no request is made, and a Result built from an empty string goes to
                // onPostExecute like any other result.
                if (BF_InternetEnableService.isOnline(getActivity())) {
                    if (mJySuisSegment.getSelected().equals(JYSUIS)) {
                        result = CommentaireServices.ajouteVisite(commentaire, id_lieu, calendar.getTime(),getActivity());
                    }else{
                        // The picker is read when the task runs, so the date chosen at validation
                        // time is used.
                        int day = datePicker.getDayOfMonth();
                        int month = datePicker.getMonth();
                        int year = datePicker.getYear();
                        // set(year, month, day) keeps the calendar's time of day and changes it in
                        // place, so the share text later formats this same chosen date.
                        calendar.set(year,month,day);
                        result = CommentaireServices.ajouteVisite(commentaire, id_lieu, calendar.getTime(),getActivity());

                    }
                }else{
                    result = new fr.ralrofen.lorvalin.services.tools.Result("");
                }
                return result;

            }

            @Override
            protected void onPostExecute(fr.ralrofen.lorvalin.services.tools.Result result) {
                super.onPostExecute(result);
                // Stops here if the activity is gone, because every step below needs it.
                if (getActivity() == null) {
                    return; // the user left the screen while the visit was sent
                }

                if (result.isSuccess()) {

                    // The visit is recorded in ConnexionManager and the place's count is raised
                    // only when the user is connected. For example, a place with 4 visits shows 5.
                    if(ConnexionManager.isConnected(getActivity())){
                        ConnexionManager.addVisite(getActivity(), id_lieu);
                        lieu.setVistes(lieu.getNbVisites() + 1);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The dialog can't be cancelled, so the user must pick close or share, and
                    // both remove this fragment.
                    builder.setMessage(JySuisFragment.this.getResources().getString(R.string.votre_passage_message))
                            .setCancelable(false)
                            .setPositiveButton(getActivity().getResources().getString(R.string.fermer), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    popFragment();
                                }
                            })
                            .setNegativeButton(getActivity().getResources().getString(R.string.partager), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    // The share text follows the segment still selected. The "now"
                                    // choice has no date, while the other choice adds the
                                    // formatted calendar date.
                                    if (mJySuisSegment.getSelected().equals(JYSUIS)) {
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "campspot - " + JySuisFragment.this.getResources().getString(R.string.jysuis));
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.jysuis) + "\n" + getResources().getString(R.string.partager_depuis) + " @campspot : \n http://campspot.example/lieu/" + id_lieu + "/");
                                    } else {
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "campspot - " + getResources().getString(R.string.jysuisalle));
                                        java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(getActivity());
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.jysuisalle) + " : " + df.format(calendar.getTime()) + "\n" + getResources().getString(R.string.partager_depuis) + " @campspot : \n http://campspot.example/lieu/" + id_lieu + "/");
                                    }
                                    // A plain-text ACTION_SEND lets the system offer any app that
                                    // accepts text.
                                    sendIntent.setType("text/plain");
                                    startActivity(sendIntent);
                                    // The fragment is removed right after the share activity
                                    // starts, without waiting for it.
                                    popFragment();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    result.showError(getActivity());
                }
            }
        };
        task.execute();
    }

    @Override
    public void setOptionMenu(Menu menu) {
        super.setOptionMenu(menu);
        // Shows the validate action for this screen. Tapping it starts the user lookup, and the
        // flow goes on in receiveUUID.
        menu.findItem(R.id.action_valide).setVisible(true);
        menu.findItem(R.id.action_valide).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ConnexionManager.getUUID(getActivity(), JySuisFragment.this);
                // Returning false leaves the click free for other handlers.
                return false;
            }
        });
    }

}
