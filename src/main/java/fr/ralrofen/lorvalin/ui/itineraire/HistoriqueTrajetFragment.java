/*
 * Screen for composing a route: an ordered list of stops whose first entry is the start and whose
 * last is the destination, plus toll and motorway checkboxes, shown next to a list of saved past
 * trips. Picking an address opens PositionSearchFragment in a mode code, and the chosen Place
 * comes back through GDNotificationService under a key handled in receiveNotification. That
 * handler edits the shared stepss list and calls updateView, which refreshes the step RecyclerView
 * and shows or hides the controls. The validate button turns stepss into an Itineraire and runs
 * the route search off the main thread. A successful search, like tapping a saved trip, closes the
 * screen and broadcasts the itinerary under the "trip" key; picker results only arrive once
 * onResume has registered the notification.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;
import fr.ralrofen.lorvalin.ihm.adress.PositionSearchFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import app.itinerary.ItineraireStore;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the saved-trip list callback, the notification receiver and the step-row callback.
 */
public class HistoriqueTrajetFragment extends P4NFragment implements ILastTripSearchRvCallback, GDNotificationInterface, CallBackStepLayout {

    private CheckBox peagesCb, autoroutesCb;
    private TextView validerBtn, addStep;
    private ImageView arrowDown;
    private RecyclerView rvSteps, lastSearchRv;
    private View dividerStep;
    private FrameLayout lastSearchEndLayout, bottomContainer;
    private LinearLayout containerAutoroute, containerPeages;

    //position Search
    private final int MODE_STARTING_PLACE = 3;
    /**
     * These codes, with MODE_STARTING_PLACE above, tell PositionSearchFragment which picking mode
     * to open; the picked Place returns under the matching "add_step", "change_step" or
     * "starting_place" key.
     */
    private final int MODE_ADD_STEP = 5;
    private final int MODE_CHANGE_STEP = 6;

    /**
     * Ordered stops handed to StepsAdapter as the same list object: index 0 is the start and the
     * last index the destination; after getBaseList it never drops below two entries, because
     * onDeleteStep clears rather than removes when only two remain.
     */
    private ArrayList<Etape> stepss;
    private ArrayList<ImageView> swapStepsbtn;
    private ArrayList<TextView> textViewsSteps;
    private ArrayList<Place> steps;
    private List<Itineraire> lastTrips;
    private GDNotification notification;

    private Place startingPlace;
    /**
     * Row chosen in onEditStepClicked, read back when the "change_step" result arrives.
     */
    private int indexToModify;


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * build the itineraire at the end of the work
     *
     * @return Itineraire item.
     */
    private Itineraire buildItineraire() {

        Itineraire it = new Itineraire();
        // Marks the last stop as arrival and renumbers every stop from 1 in list order, overriding
        // the ordre values set when stops were picked; e.g. start, A, B become 1, 2, 3.
        stepss.get(stepss.size() - 1).isArrive = true;
        for (int i = 0 ; i < stepss.size() ; i ++)
            stepss.get(i).ordre = i + 1;

        //pour l'instial on envoie les villes
        if (!stepss.isEmpty())
            for (Etape e : stepss)
                it.addEtapes(e);

        // The start is passed to addEtapes like any other stop and is also stored as depart.
        it.depart = stepss.get(0);
        it.peages = peagesCb.isChecked();
        it.autoroute = autoroutesCb.isChecked();
        return it;
    }

    /**
     * Seeds stepss with an empty start and an empty second slot, the placeholder that the first
     * added stop replaces, and returns stepss itself so the adapter sees later edits.
     */
    private List<Etape> getBaseList() {

        Etape etapeDepart = new Etape();
        etapeDepart.isDepart = true;
        etapeDepart.ville = null;
        Etape etapeArriver = new Etape();
        etapeArriver.isStep = true;
        etapeArriver.ville = null;
        stepss.add(etapeDepart);
        stepss.add(etapeArriver);

        return stepss;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_historique_trajet, container, false);

        this.initView(v);

        rvSteps = v.findViewById(R.id.scrollview_steps);
        lastSearchEndLayout = v.findViewById(R.id.last_search_end);
        peagesCb = v.findViewById(R.id.checkbox_peages);
        autoroutesCb = v.findViewById(R.id.checkbox_autoroutes);
        lastSearchRv = v.findViewById(R.id.last_search_rv);
        dividerStep = v.findViewById(R.id.divider2);
        addStep = v.findViewById(R.id.add_step_txt);
        validerBtn = v.findViewById(R.id.login_valider);
        bottomContainer = v.findViewById(R.id.bottom_container);
        arrowDown = v.findViewById(R.id.arrow_down);
        containerAutoroute = v.findViewById(R.id.container_autoroute);
        containerPeages = v.findViewById(R.id.container_peages);

        setTextViewTypeface(v, R.id.title_itineraire_menu, lorvalinApp.getBlack(getMCActivity()));
        setTextViewTypeface(v, R.id.add_step_txt, lorvalinApp.getMedium(getMCActivity()));
        setTextViewTypeface(v, R.id.login_valider, lorvalinApp.getBold(getMCActivity()));
        setTextViewTypeface(v, R.id.autoroutes_txt, lorvalinApp.getBook(getMCActivity()));
        setTextViewTypeface(v, R.id.peages_txt, lorvalinApp.getBook(getMCActivity()));

        //new list
        stepss = new ArrayList<>();

        lastTrips = ItineraireStore.getItineraireList(this.getContext());

        // Offline, route entry, the validate button and the toll and motorway options are hidden
        // and an offline message is shown.
        if (BF_InternetEnableService.isInternetOff(this.getContext()) || !BF_InternetEnableService.isOnline(this.getContext())) {
            rvSteps.setVisibility(View.GONE);
            validerBtn.setVisibility(View.GONE);
            setVisibility(v, R.id.message_offline, View.VISIBLE);
            setVisibility(v, R.id.imageView, View.VISIBLE);
            containerAutoroute.setVisibility(View.GONE);
            containerPeages.setVisibility(View.GONE);
            // The saved-trip list stays visible offline only when the pro offline option is
            // available.
            if (!BF_VersionProService.isProOfflineAvailable(getActivity()))
                lastSearchRv.setVisibility(View.GONE);
        }

        rvSteps.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rvSteps.setAdapter(new StepsAdapter(getBaseList(), this.getContext(), this));

        steps = new ArrayList<>();
        textViewsSteps = new ArrayList<>();
        swapStepsbtn = new ArrayList<>();

        addStep.setOnClickListener(running -> loadFragment(new NavigationRule(NavigationRule.MODALE, PositionSearchFragment.newInstance(MODE_ADD_STEP))));

        arrowDown.setOnClickListener(running -> rvSteps.smoothScrollToPosition(stepss.size()));

        // The saved-trip adapter and its section are set up only when the store returned at least
        // one trip.
        if (this.lastTrips.size() > 0) {
            lastSearchRv.setLayoutManager(new LinearLayoutManager(this.getContext()));
            lastSearchRv.setAdapter(new ItineraireAdapter(this.getContext(), this.lastTrips, this));
            lastSearchEndLayout.setVisibility(View.VISIBLE);
        }

        validerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Itineraire newItineraire = buildItineraire();
                // A latitude or longitude of 0 counts as unset, just like null.
                if (newItineraire.depart.latitude != null &&
                        newItineraire.depart.longitude != null &&
                        newItineraire.depart.latitude != 0 &&
                        newItineraire.depart.longitude != 0) {

                    for (Etape e : newItineraire.etapes) {

                        // Any stop without coordinates ends the click silently: no search runs and
                        // no analytics event is logged.
                        if (e.latitude == null ||
                                e.longitude == null ||
                                e.latitude == 0 ||
                                e.longitude == 0)
                            return;
                    }

                    // The route search runs in the background; the third argument is passed to
                    // ItineraireStore as true.
                    new BFAsynkTask(getActivity()) {
                        @Override
                        protected Result doInBackground(Object... params) {
                            return ItineraireStore.rechercheItineraire(HistoriqueTrajetFragment.this.getContext(), newItineraire, true);
                        }

                        @Override
                        protected void onPostExecute(Result r) {

                            super.onPostExecute(r);
                            if (r.isSuccess()) {
                                HistoriqueTrajetFragment.this.popFragment();
                                GDNotificationService.removeNotification(HistoriqueTrajetFragment.this.getContext(), notification);
                                // The found route is broadcast under "trip" after this screen
                                // unregisters, so it does not receive its own broadcast.
                                GDNotificationService.notify(HistoriqueTrajetFragment.this.getContext(), "trip", r.value);
                            } else {
                                // An empty search is turned into a generic error carrying the
                                // localized no-result message before being shown.
                                if (r.status.equals("ZERO_RESULTS")) {
                                    r.status = Result.RESULT_ERROR;
                                    r.message = HistoriqueTrajetFragment.this.getString(R.string.no_result_itinerary);
                                    r.showMessage(HistoriqueTrajetFragment.this.getContext(), null);
                                } else
                                    r.showMessage(HistoriqueTrajetFragment.this.getContext(), null);
                            }
                        }

                    }.execute();

                    // Logged as soon as the search is launched, before its outcome is known.
                    Bundle params = new Bundle();
                    params.putString("state", "result");
                    FirebaseAnalytics.getInstance(HistoriqueTrajetFragment.this.getContext()).logEvent("on_a_trip_view", params);
                }
            }
        });

        return v;
    }

    @Override
    public void onDeleteStep(int index) {

        //delete la step == delete la liste des etape; == liste cell
        if (stepss.size() == 2) {
            //efface la ville et laisse l'etape menu
            stepss.get(1).ville = null;
        }
        else
            stepss.remove(index);

        updateView();
    }

    @Override
    public void onEditStartClicked() {
        loadFragment(new NavigationRule(NavigationRule.MODALE, PositionSearchFragment.newInstance(MODE_STARTING_PLACE)));
    }

    @Override
    public void onEditStepClicked(int position) {
        // Remembered so the "change_step" result knows which stop to overwrite.
        indexToModify = position;
        loadFragment(new NavigationRule(NavigationRule.MODALE, PositionSearchFragment.newInstance(MODE_CHANGE_STEP)));
    }

    @Override
    public void onResetStart() {
        //delete le lieu de depart
        stepss.get(0).ville = null;
        updateView();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Built once with its five keys and reused, so each resume registers the same object
        // again.
        if (notification == null) {
            List<String> list = new ArrayList<>();
            list.add("add_step");
            list.add("change_step");
            list.add("starting_place");
            list.add("ending_place");
            list.add("last_trip");
            notification = new GDNotification(list, this);
        }
        GDNotificationService.addNotification(getActivity(), notification);

    }

    @Override
    public void onTripClicked(Itineraire item) {
        // Same exit as a successful search: close, unregister, then broadcast the stored trip
        // under "trip".
        popFragment();
        GDNotificationService.removeNotification(this.getContext(), notification);
        GDNotificationService.notify(this.getContext(), "trip", item);
    }

    @Override
    public void onTripDeleted(Itineraire item) {
        // The store removes the trip, then the saved-trip list is redrawn.
        ItineraireStore.removeItineraire(this.getContext(), item);
        lastSearchRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void receiveNotification(GDNotification notification, String key, Object value) {

        // Keys without a case here, such as "ending_place" or "last_trip", only lead to
        // updateView.
        switch (key) {
            case "add_step":
                Log.d("Itinerary", "historiqueTrajet : " + key);
                getMCActivity().hideKeyBoard();
                //pop fragment
                this.popFragment();
                //recupere la nouvelle etape et l'affiche
                if (stepss.get(1).ville == null) //il n'ajoute pas une etape la premiere fois, juste arrivée
                    stepss.remove(1);

                Place place = (Place)value;
                // Addresses longer than 25 characters are cut to 25 plus "...", changing the
                // received Place itself; a 30-character address becomes 28 characters.
                if (place.formatted_address.length() > 25)
                    place.formatted_address = place.formatted_address.substring(0, 25) + "...";

                Etape etape = new Etape();
                etape.isStep = true;
                etape.ville = place.formatted_address;
                etape.latitude = place.latitude;
                etape.longitude = place.longitude;
                // ordre is the current size, the index just past the end, so the stop is appended
                // and becomes the destination; e.g. [start, empty] loses its placeholder above and
                // the place goes in at index 1, while with [start, A] the new stop goes in at
                // index 2.
                etape.ordre = stepss.size();
                stepss.add(etape.ordre, etape);

                break;
            case "change_step":
                Log.d("Itinerary", "historiqueTrajet : " + key);
                getMCActivity().hideKeyBoard();
                //pop fragment
                this.popFragment();
                //change le nom de la cell
                place = (Place)value;
                if (place.formatted_address.length() > 25)
                    place.formatted_address = place.formatted_address.substring(0, 25) + "...";


                // Overwrites the stored row in place, with ordre matching the 1-based numbering
                // used by buildItineraire.
                stepss.get(indexToModify).ville = place.formatted_address;
                stepss.get(indexToModify).longitude = place.longitude;
                stepss.get(indexToModify).latitude = place.latitude;
                stepss.get(indexToModify).ordre = indexToModify + 1;

                break;
            case "starting_place":
                Log.d("Itinerary", "historiqueTrajet : " + key);
                getMCActivity().hideKeyBoard();
                //pop fragment
                this.popFragment();
                //recupere le lieu de depart et change le nom de la cell
                this.startingPlace = (Place)value;
                if (this.startingPlace.formatted_address.length() > 25)
                    this.startingPlace.formatted_address = this.startingPlace.formatted_address.substring(0, 25) + "...";

                // The start always lives at index 0, so its name, coordinates and ordre 1 are
                // written there.
                stepss.get(0).ville = this.startingPlace.formatted_address;
                stepss.get(0).longitude = this.startingPlace.longitude;
                stepss.get(0).latitude = this.startingPlace.latitude;
                stepss.get(0).ordre = 1;

                break;
        }
        // Runs after every key, so the list and control visibility follow each change.
        updateView();
    }

    /**
     * Stops picker results reaching this screen until the next onResume registers again.
     */
    public void removeFromObserver() {
        GDNotificationService.removeNotification(this.getContext(), notification);
    }

    public void updateView() {
        rvSteps.getAdapter().notifyDataSetChanged();
        // The scroll arrow appears once the list holds four entries, that is start, two
        // intermediate stops and destination.
        if (stepss.size() >= 4) //à apartie de 3 etape
            arrowDown.setVisibility(View.VISIBLE);
        // Route options, validate and add-step controls appear only when both the start and the
        // destination have a name.
        if (stepss.get(0).ville != null && stepss.get(stepss.size() - 1).ville != null) {
            //tout les etapes son completes.
            containerPeages.setVisibility(View.VISIBLE);
            containerAutoroute.setVisibility(View.VISIBLE);
            validerBtn.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            addStep.setVisibility(View.VISIBLE);
            dividerStep.setVisibility(View.VISIBLE);
            lastSearchEndLayout.setVisibility(View.GONE);
        }

        else if ((stepss.get(0).ville == null) || (stepss.get(stepss.size() - 1).ville == null)) { // les etape départ et arrivée non complete
            // Either end without a name hides the route options and brings the saved-trip section
            // back.
            containerPeages.setVisibility(View.GONE);
            containerAutoroute.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            addStep.setVisibility(View.GONE);
            dividerStep.setVisibility(View.GONE);
            lastSearchEndLayout.setVisibility(View.VISIBLE);
        }
    }
}
