/*
 * Runs a trip-planning screen. An Etape list holds the departure at index 0 and the destination as
 * its last entry. The same list backs StepAdapter. Address picks come back as GDNotification
 * events on the keys registered in onResume. receiveNotification edits the list and updateView
 * then refreshes the adapter and toggles the route options. The validate button turns the list
 * into an Itineraire and runs the search off the UI thread. On success, or when a saved trip from
 * ItineraireStore is tapped, the fragment closes, unsubscribes and broadcasts the trip under
 * "trip".
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.itinerary.ItineraireStore;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;
import fr.ralrofen.lorvalin.ihm.adress.AddressFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ItineraireFragment extends BaseFragment implements TripSelectionListener, GDNotificationInterface, ItineraryStepListener {

    /**
     * Mode values passed to AddressFragment.newInstance; onAddStepClick passes the literal 5,
     * which equals MODE_ADD_STEP.
     */
    private final int MODE_STARTING_PLACE = 3;
    private final int MODE_ADD_STEP = 5;
    private final int MODE_CHANGE_STEP = 6;

    private RecyclerView rvSteps;

    /**
     * Index 0 is the departure and the last entry is the destination. ville == null marks an
     * unfilled slot. The same list object is handed to StepAdapter, so every change here must be
     * followed by updateView to redraw it.
     */
    private ArrayList<Etape> steps;

    private CheckBox peagesCb, autoroutesCb;

    private RecyclerView lastSearchRv;
    private List<Itineraire> lastTrips;

    private TextView addStep;
    private TextView validerBtn;
    private ImageView arrowDown;
    private View dividerStep;
    private LinearLayout containerPeages;
    private LinearLayout containerAutoroute;
    private FrameLayout lastSearchEndLayout, bottomContainer;

    private PlaceResult startingPlace;

    /**
     * Set by onEditStepClicked and read when the "change_step" event arrives, so only one pending
     * edit is tracked at a time.
     */
    private int indexToModify;

    /**
     * Created once and reused across resumes, then removed when a trip is chosen or through
     * removeFromObserver.
     */
    private GDNotification notification;

    @Override
    public void onResume() {
        super.onResume();
        // Lazy creation keeps the same subscription object each time the fragment resumes.
        // "ending_place" is registered, but receiveNotification has no case for it, so that event
        // only triggers updateView.
        if (notification == null) {
            ArrayList<String> keys = new ArrayList<>();
            keys.add("add_step");
            keys.add("change_step");
            keys.add("starting_place");
            keys.add("ending_place");
            keys.add("last_trip");

            notification = new GDNotification(keys, this);
        }
        GDNotificationService.addNotification(notification);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itineraire, container, false);
        initView(view);

        rvSteps = view.findViewById(R.id.rv_recyclerViewSteps);
        lastSearchEndLayout = view.findViewById(R.id.fl_emptyLastSearch);

        peagesCb = view.findViewById(R.id.ck_peages);
        autoroutesCb = view.findViewById(R.id.cb_autoroutes);
        lastSearchRv = view.findViewById(R.id.rv_lastSearch);
        dividerStep = view.findViewById(R.id.view_divider_bottom_trip);
        addStep = view.findViewById(R.id.tv_addStep);
        validerBtn = view.findViewById(R.id.btn_validerTrajet);
        bottomContainer = view.findViewById(R.id.fl_bottomContainer);
        arrowDown = view.findViewById(R.id.iv_arrow_down);
        containerAutoroute = view.findViewById(R.id.ll_container_autourote);
        containerPeages = view.findViewById(R.id.ll_container_peages);

        setTextViewTypeface(view, R.id.tv_last_search_empty, lorvalinApp.getBlack(getMCActivity()));
        setTextViewTypeface(view, R.id.tv_addStep, lorvalinApp.getMedium(getMCActivity()));
        setTextViewTypeface(view, R.id.btn_validerTrajet, lorvalinApp.getBold(getMCActivity()));
        setTextViewTypeface(view, R.id.tv_itineraire, lorvalinApp.getBook(getMCActivity()));
        setTextViewTypeface(view, R.id.tv_itineraire_informations, lorvalinApp.getBook(getMCActivity()));

        // Must exist before getBaseList, which appends to it, runs below.
        steps = new ArrayList<>();
        lastTrips = ItineraireStore.getItineraireList(getContext());

        // Offline: hides step editing, the validate button and the route options, and shows the
        // no-internet message. The recent-trips list stays visible only when an offline map is
        // available.
        if (BF_InternetEnableService.isInternetOff(getContext()) || !BF_InternetEnableService.isOnline(getContext())){
            rvSteps.setVisibility(View.GONE);
            validerBtn.setVisibility(View.GONE);
            setVisibility(view, R.id.tv_pas_d_internet, View.VISIBLE);
            setVisibility(view, R.id.iv_no_internet, View.VISIBLE);
            containerAutoroute.setVisibility(View.GONE);
            containerPeages.setVisibility(View.GONE);

            if(!OfflineMapService.isProOfflineAvailable(getActivity())){
                lastSearchRv.setVisibility(View.GONE);
            }
        }
        rvSteps.setLayoutManager(new LinearLayoutManager(getContext()));
        // StepAdapter receives the steps field itself, not a copy.
        rvSteps.setAdapter(new StepAdapter(getBaseList(), getContext(), this));

        // Action 0 opens the add-step address search; action 1 scrolls the step list toward its
        // end.
        addStep.setOnClickListener(new ItineraryClickListener(this, 0));
        arrowDown.setOnClickListener(new ItineraryClickListener(this, 1));
        // The recent-trips list gets its adapter only when stored trips exist; updateView later
        // toggles lastSearchEndLayout.
        if (lastTrips.size() > 0) {
            lastSearchRv.setLayoutManager(new LinearLayoutManager(getContext()));
            lastSearchRv.setAdapter(new TripAdapter(getContext(), lastTrips, this));
            lastSearchEndLayout.setVisibility(View.VISIBLE);
        }

        validerBtn.setOnClickListener(v -> {
            // buildItineraire renumbers the steps and marks the last one as arrival even if the
            // checks below then abort.
            Itineraire itineraire = buildItineraire();
            // A coordinate of exactly 0 is treated like null, so a departure at latitude 0 or
            // longitude 0 blocks the search.
            if (itineraire.depart.latitude != null && itineraire.depart.longitude != null && itineraire.depart.latitude != 0 && itineraire.depart.longitude != 0){
                // Every step needs valid coordinates before searching
                for (Etape etape : itineraire.etapes) {
                    // Returning leaves the click handler silently; no search starts and no message
                    // is shown.
                    if (etape.latitude == null || etape.longitude == null || etape.latitude == 0 || etape.longitude == 0) return;
                }
                PoiDrawableTask task = new PoiDrawableTask<Object, Void, Result>(getActivity()) {
                    @Override
                    public Result doInBackground(Object... params) {
                        return ItineraireStore.rechercheItineraire(ItineraireFragment.this.getContext(), itineraire, true);
                    }

                    @Override
                    public void onPostExecute(Result resultSearch) {
                        super.onPostExecute(resultSearch);
                        // On success the fragment closes and unsubscribes before the result is
                        // broadcast as "trip".
                        if (resultSearch.isSuccess()) {
                            ItineraireFragment.this.popFragment();
                            GDNotificationService.removeNotification(notification);
                            GDNotificationService.notify("trip", resultSearch.value);
                        } else if (resultSearch.status.equals("ZERO_RESULTS")) {
                            resultSearch.status = Result.RESULT_ERROR;
                            resultSearch.message = ItineraireFragment.this.getString(R.string.trip_no_result);
                            resultSearch.showMessage(ItineraireFragment.this.getContext(), null);
                        } else {
                            resultSearch.showMessage(ItineraireFragment.this.getContext(), null);
                        }
                    }
                };
                task.execute();
                // The analytics event is logged when the search starts, not when its result
                // arrives.
                Bundle bundle = new Bundle();
                bundle.putString("state", "result");
                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
            }
        });

        return view;
    }

    /**
     * Seeds the list with an empty departure slot and one empty step slot, then returns the steps
     * field itself so the adapter and the fragment share it.
     */
    private List<Etape> getBaseList() {
        Etape etape1 = new Etape();
        etape1.isDepart = true;
        etape1.ville = null;
        Etape etape2 = new Etape();
        etape2.isStep = true;
        etape2.ville = null;
        steps.add(etape1);
        steps.add(etape2);
        return steps;
    }

    @Override
    public void onDeleteStep(int index) {
        // With exactly two entries the second slot is emptied rather than removed, so the list
        // keeps a departure plus one slot. For example, [A, B] becomes [A, empty]; with three or
        // more entries the one at index is removed.
        if (steps.size() == 2){
            steps.get(1).ville = null;
        } else {
            steps.remove(index);
        }
        updateView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onEditStartClicked() {
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, AddressFragment.newInstance(MODE_STARTING_PLACE)));
    }

    @Override
    public void onEditStepClicked(int index) {
        indexToModify = index;
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, AddressFragment.newInstance(MODE_CHANGE_STEP)));
    }

    @Override
    public void onResetStart() {
        // Only the name is cleared; the departure keeps its old coordinates, while updateView
        // hides the route options because ville is null.
        steps.get(0).ville = null;
        updateView();
    }

    @Override
    public void receiveNotification(GDNotification notification, String notificationType, Object obj) {
        // Each handled case first hides the keyboard and pops the address picker that sent the
        // result.
        switch (notificationType) {
            case "add_step":
                Logger2.debug("Itinerary", "historiqueTrajet : add_step");
                getMCActivity().hideKeyBoard();
                popFragment();
                // An empty placeholder at index 1 is dropped so the new place takes its slot. For
                // example, [A, empty] becomes [A] and then [A, B] with ordre 1. A later add on [A,
                // B] appends C with ordre 2.
                if (steps.get(1).ville == null) {
                    steps.remove(1);
                }
                PlaceResult place = (PlaceResult) obj;
                // Long names are cut to 25 characters plus "...", so a 30-character address
                // becomes 28. The PlaceResult itself is modified, and the cut name is what the
                // search receives as ville.
                if (place.formatted_address.length() > 25) {
                    place.formatted_address = place.formatted_address.substring(0, 25) + "...";
                }
                Etape etape = new Etape();
                etape.isStep = true;
                etape.ville = place.formatted_address;
                etape.latitude = place.latitude;
                etape.longitude = place.longitude;
                etape.ordre = steps.size();
                steps.add(steps.size(), etape);
                break;
            case "change_step":
                Logger2.debug("Itinerary", "historiqueTrajet : change_step");
                getMCActivity().hideKeyBoard();
                popFragment();
                PlaceResult place2 = (PlaceResult) obj;
                if (place2.formatted_address.length() > 25) {
                    place2.formatted_address = place2.formatted_address.substring(0, 25) + "...";
                }
                steps.get(indexToModify).ville = place2.formatted_address;
                steps.get(indexToModify).longitude = place2.longitude;
                steps.get(indexToModify).latitude = place2.latitude;
                // ordre here is 1-based, and buildItineraire renumbers every step anyway before a
                // search.
                steps.get(indexToModify).ordre = indexToModify + 1;
                break;
            case "starting_place":
                Logger2.debug("Itinerary", "historiqueTrajet : starting_place");
                getMCActivity().hideKeyBoard();
                popFragment();
                startingPlace = (PlaceResult) obj;
                if (startingPlace.formatted_address.length() > 25) {
                    startingPlace.formatted_address = startingPlace.formatted_address.substring(0, 25) + "...";
                }
                // Fills the departure slot in place and keeps the whole PlaceResult in
                // startingPlace.
                steps.get(0).ville = startingPlace.formatted_address;
                steps.get(0).longitude = startingPlace.longitude;
                steps.get(0).latitude = startingPlace.latitude;
                steps.get(0).ordre = 1;
                break;
            // No list change; control still reaches updateView below.
            case "last_trip":
                break;
        }
        updateView();
    }

    public void updateView() {
        rvSteps.getAdapter().notifyDataSetChanged();

        // The scroll arrow appears at four or more entries and is not hidden again by this method.
        if (steps.size() >= 4) {
            arrowDown.setVisibility(View.VISIBLE);
        }

        // The two conditions are complements, so exactly one branch runs. Options, validate and
        // add-step are shown only when both the departure and the last entry have a name.
        if (steps.get(0).ville != null && ((Etape) steps.get(steps.size() - 1)).ville != null) {
            containerPeages.setVisibility(View.VISIBLE);
            containerAutoroute.setVisibility(View.VISIBLE);
            validerBtn.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            addStep.setVisibility(View.VISIBLE);
            dividerStep.setVisibility(View.VISIBLE);
            lastSearchEndLayout.setVisibility(View.GONE);
        } else if (steps.get(0).ville == null || ((Etape) steps.get(steps.size() - 1)).ville == null) {
            containerPeages.setVisibility(View.GONE);
            containerAutoroute.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);

            addStep.setVisibility(View.GONE);
            dividerStep.setVisibility(View.GONE);
            lastSearchEndLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mutates the shared Etape objects, so these changes stay in steps after the call.
     */
    private Itineraire buildItineraire() {
        Itineraire itineraire = new Itineraire();
        Etape end = (Etape) steps.get(steps.size() - 1);
        // Only the entry that is last at build time gets isArrive.
        end.isArrive = true;

        int i = 0;
        // Renumbers ordre from 1 in list order, so three entries become 1, 2 and 3.
        while (i < steps.size()) {
            Etape etape = steps.get(i);
            i++;
            etape.ordre = i;
        }

        if (!steps.isEmpty()) {
            // The departure is added to etapes too, so depart and etapes[0] are the same object.
            for (Etape etre : steps) {
                itineraire.addEtapes(etre);
            }
        }
        itineraire.depart = steps.get(0);
        itineraire.peages = peagesCb.isChecked();
        itineraire.autoroute = autoroutesCb.isChecked();
        return itineraire;
    }

    @Override
    public void onTripDeleted(Itineraire itineraire) {
        // Removes the trip from ItineraireStore, then redraws the recent-trips list from its
        // current backing list.
        ItineraireStore.removeItineraire(getContext(), itineraire);
        lastSearchRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onTripClicked(Itineraire itineraire) {
        // Same exit path as a successful search, but the stored Itineraire is broadcast as is,
        // with no new search.
        popFragment();
        GDNotificationService.removeNotification(notification);
        GDNotificationService.notify("trip", itineraire);
    }

    public void removeFromObserver() {
        GDNotificationService.removeNotification(notification);
    }

    /**
     * Opens the address search as a modal with 5, the value of MODE_ADD_STEP.
     */
    public static void onAddStepClick(ItineraireFragment itineraireFragment, View it) {
        itineraireFragment.loadFragment(new FragmentTransition(FragmentTransition.MODALE, AddressFragment.newInstance(5)));
    }

    public static void onScrollToEndClick(ItineraireFragment itineraireFragment, View it) {
        // The target position is steps.size(), one beyond the last step's index.
        itineraireFragment.rvSteps.smoothScrollToPosition(itineraireFragment.steps.size());
    }
}
