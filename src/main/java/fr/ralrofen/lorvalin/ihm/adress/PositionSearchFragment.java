/*
 * Drives a place-search screen whose behaviour depends on an integer mode: free address search,
 * adding a place, or choosing a start, end or step for a trip. Typed text is debounced through a
 * main-thread Handler and sent to P4NPlaceApi, and the stored recent searches fill a second
 * RecyclerView; cells of both lists call back into onItemClicked or onItemDelete. Option rows open
 * other modal screens (map pick, favourites, coordinate entry, id lookup), and the coordinate
 * screens receive this fragment so they can answer through valueRsult. A chosen place leaves the
 * screen as a GDNotificationService message whose id is picked from the mode. The mode travels in
 * the newInstance arguments, and onCreateView must bind the views before initMode uses them.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Localisation;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.places.P4NPlaceApi;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.OneLieuProvider;
import fr.ralrofen.lorvalin.ui.favorite.CallBack;
import fr.ralrofen.lorvalin.ui.favorite.PopupItineraryFolder;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.trajet.PickMapLocationFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three callback interfaces: GDNotificationInterface for the list refresh message,
 * GPSViewInterface for coordinates typed in GpsDegree or GpsDecimal, and AdresseRvCallback for
 * taps and deletions in the two lists.
 */
public class PositionSearchFragment extends P4NFragment implements GDNotificationInterface, GPSViewInterface, AdresseRvCallback {

    // Recherche de lieu a partir de recherche libre
    public static int MODE_ADRESSE = 1;
    // Ajout d'un lieu
    public static int MODE_AJOUT = 0;
    // Liste des lieux recemment recherchés
    public static int MODE_LAST_TRIP = 2;
    // Chercher un lieu pour un déplacement
    public static int MODE_STARTING_PLACE = 3;
    // Chercher un lieu pour un déplacement
    public static int MODE_ENDING_PLACE = 4;
    // Ajouter une étape à l'itinéraire
    public static int MODE_ADD_STEP = 5;
    // Changer une étape de l'itinéraire
    public static int MODE_CHANGE_STEP = 6;
    // Chercher un lieu par ID
    public static int MODE_BY_ID = 7;


    /**
     * Current mode, one of the MODE_ constants; set by newInstance, then replaced from the
     * arguments in onCreateView, and read by the click handlers to decide where a chosen place is
     * sent.
     */
    private int mode;
    private static int TYPE;
    private AutoCompleteTextView edit;
    private AutoCompleteTextView editText;
    private ImageView icon;
    private RelativeLayout containerOptions;
    private RelativeLayout lastSearchLayout;
    private LinearLayout containerCurrentPos;
    private LinearLayout containerFavorite;
    private LinearLayout containerMap;
    private LinearLayout containerGps;
    private RelativeLayout editContainer;
    private RecyclerView placeRv;
    private RecyclerView lastSearchRv;
    private GDNotification notification;
    /**
     * Latest text of the search field, copied on every change and read by rechercher when the
     * delayed search runs.
     */
    private String recherche;
    /**
     * Main-looper handler used to post and cancel the delayed search, so rechercher always starts
     * on the UI thread.
     */
    private Handler handler;
    private ImageView backArrow;
    private View dividerCurrentPos;
    private ImageView crossEdit;
    private LinearLayout container_id;

    private List<String> autoCompleteList = new ArrayList<>();

    /**
     * Shows or hides the option rows for the given mode and logs an analytics event. It must run
     * after onCreateView has bound the views, since each case touches them. Cases use the literal
     * values of the MODE_ constants; any other value, such as MODE_BY_ID (7), matches no case and
     * leaves both the layout and this.mode as they were.
     */
    private void initMode(int mode){
        Bundle bundle;

        switch (mode){

            case 1 :

                bundle = new Bundle();
                bundle.putString("state", "search");

                FirebaseAnalytics.getInstance(getContext()).logEvent("around_a_place_view", bundle);
                this.mode = MODE_ADRESSE;
                // Free search keeps the options block and recent searches, but hides the current
                // position, favourites and map pick rows.
                containerOptions.setVisibility(View.VISIBLE);
                containerFavorite.setVisibility(View.GONE);
                containerMap.setVisibility(View.GONE);
                containerCurrentPos.setVisibility(View.GONE);
                lastSearchLayout.setVisibility(View.VISIBLE);

                break;
            case 2 :

                // Only the options block is forced visible; no analytics event is logged for this
                // mode.
                this.mode = MODE_LAST_TRIP;
                containerOptions.setVisibility(View.VISIBLE);

                break;
            case 3 :

                bundle = new Bundle();
                bundle.putString("state", "search");

                // Start, end, add-step and change-step modes all log the same on_a_trip_view event
                // and keep every option row as inflated.
                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                this.mode = MODE_STARTING_PLACE;
                containerOptions.setVisibility(View.VISIBLE);
                lastSearchLayout.setVisibility(View.VISIBLE);

                break;
            case 4 :

                bundle = new Bundle();
                bundle.putString("state", "search");

                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                this.mode = MODE_ENDING_PLACE;
                containerOptions.setVisibility(View.VISIBLE);
                lastSearchLayout.setVisibility(View.VISIBLE);

                break;
            case 5 :

                bundle = new Bundle();
                bundle.putString("state", "search");

                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                this.mode = MODE_ADD_STEP;
                containerOptions.setVisibility(View.VISIBLE);
                lastSearchLayout.setVisibility(View.VISIBLE);

                break;
            case 6 :

                bundle = new Bundle();
                bundle.putString("state", "search");

                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                this.mode = MODE_CHANGE_STEP;
                containerOptions.setVisibility(View.VISIBLE);
                lastSearchLayout.setVisibility(View.VISIBLE);

                break;
                case 0 :

                // Adding a place hides every option row except the GPS entry, along with the
                // divider and the id lookup row.
                this.mode = MODE_AJOUT;
                containerOptions.setVisibility(View.VISIBLE);
                containerFavorite.setVisibility(View.GONE);
                containerMap.setVisibility(View.GONE);
                containerCurrentPos.setVisibility(View.GONE);
                dividerCurrentPos.setVisibility(View.GONE);
                lastSearchLayout.setVisibility(View.VISIBLE);
                container_id.setVisibility(View.GONE);

                break;

        }

    }

    /**
     * Stores the mode both in the field and in the arguments bundle. onCreateView re-reads the
     * bundle, so the bundle copy is the one that survives the framework recreating the fragment
     * through the empty constructor.
     */
    public static PositionSearchFragment newInstance(int mode ) {

        PositionSearchFragment fragment = new PositionSearchFragment();
        fragment.mode = mode;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Loads a place by its identifier and opens its detail sheet as a modal after clearing the
     * back stack. For a place flagged isNatureProtect,
     * BF_VersionProService.isProAvailableWithPopUp decides; when it returns false the method
     * returns and nothing is opened.
     */
    private void openLieuById(String idLieu){


        OneLieuProvider.getShared(getMCActivity())
                .getLieuById(getMCActivity(), idLieu,
                new ValueConsumer() {
                    @Override
                    public void accept(Object object) {
                        Lieu lieu = (Lieu)object;

//                        Si le lieu est protege, on teste la  versio pro.
                        if(lieu.isNatureProtect()){

                            if(!BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), null)){

                                return;
                            }

                        }

//                        On vide le backstack
                        popToRootFragment();


//                        On ouvre la fiche lieu
                        loadFragment(new NavigationRule(NavigationRule.MODALE, LieuDetailFragment.newInstance(lieu)));

                    }
                });


    }

    /**
     * Clears the field, then asks P4NPlaceApi for the stored recent searches and shows them in
     * lastSearchRv. Clearing first fires the text watcher with an empty string, which hides
     * placeRv and shows the recent-search block again. An empty list makes the results header
     * INVISIBLE rather than GONE, so it keeps its space.
     */
    public void initList(View v) {

        resetEdit(v);

        P4NPlaceApi.laodLastSearch(new ValueConsumer() {
            @Override
            public void accept(Object object) {

                List<Place> list = (List<Place>) object;




                // The true flag here and the false flag in rechercher tell the recent-search list
                // apart from live results.
                lastSearchRv.setAdapter(new PlaceCellAdapter(PositionSearchFragment.this, list, PositionSearchFragment.this, true));

                if (!list.isEmpty()) {

                    setVisibility(v, R.id.adresse_results_layout, View.VISIBLE);

                } else {

                    setVisibility(v, R.id.adresse_results_layout, View.INVISIBLE);

                }

            }
        });

    }

    /**
     * Re-runs initList on the UI thread for callers on other threads; getView() is read when the
     * runnable executes, not when it is posted.
     */
    public void initList(final MainActivity mCActivity) {

        mCActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                initList(getView());

            }
        });

    }

    /**
     * In free-search mode the id picker is opened with MODE_BY_ID; in every other mode it receives
     * the current mode unchanged. The keyboard is hidden after the modal is loaded.
     */
    void openPickPlaceById(View view) {

        if (mode == MODE_ADRESSE) {

            NavigationRule rule = new NavigationRule(NavigationRule.MODALE, PickPlaceById.newInstance(this, MODE_BY_ID));

            loadFragment(rule);

        } else {

        NavigationRule rule = new NavigationRule(NavigationRule.MODALE, PickPlaceById.newInstance(this, mode));

            loadFragment(rule);

        }

        this.getMCActivity().hideKeyBoard();

    }


    /**
     * Focus is requested before showSoftInput, because the input method only opens the keyboard
     * for the focused view.
     */
    void focusEditAndShowKeyboard(InputMethodManager imm) {

        edit.requestFocus();

        imm.showSoftInput(edit, 0);

    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * mode is also kept in the arguments.
     */
    public PositionSearchFragment() {
    }

    /**
     * Only when isGPSEnableWithPopUp returns true, builds a Place from the current location,
     * labels it with the ma_position string and hands it to notifyFromMenu.
     */
    void useCurrentPosition(View view) {

        if ( BF_GPSSensorService.isGPSEnableWithPopUp( getContext()) ) {

            Place place = new Place();

            Location lastKnownLocation = BF_GPSSensorService.getCurrentLocation(getActivity());

            place.latitude = lastKnownLocation.getLatitude();
            place.longitude = lastKnownLocation.getLongitude();
            place.formatted_address = getString(R.string.ma_position);

            notifyFromMenu(place);

        }

    }

    /**
     * Opens the favourites folder popup with the current mode; the CallBack given to it pops this
     * fragment when consume runs.
     */
    void openFavoriteFolder(View view) {


        NavigationRule rule = new NavigationRule(NavigationRule.MODALE, PopupItineraryFolder.newInstance(new CallBack() {

            @Override
            public void consume() {

                popFragment();

            }
        }, mode));

        loadFragment(rule);

        this.getMCActivity().hideKeyBoard();

    }

    /**
     * Reloads the recent list from the current view; it needs getView() to be non-null, since
     * resetEdit looks up the field inside that view.
     */
    void refreshLastSearchList(){

        View v = getView();
        initList(v);

    }

    /**
     * Sends a place picked from the option rows under the id matching the trip mode. It has no
     * branch for MODE_ADRESSE, MODE_AJOUT or MODE_LAST_TRIP, so nothing is sent in those modes;
     * initMode hides the current-position row in MODE_ADRESSE and MODE_AJOUT.
     */
    public void notifyFromMenu(Place place) {

        Log.d("HERE", "notifyFromMenu: " + getFragmentManager().getFragments().size());

        getFragmentManager().getFragments();

        if (mode == MODE_STARTING_PLACE) {
            GDNotificationService.notify(getContext(), "starting_place", place);
        } else if (mode == MODE_ENDING_PLACE) {
            GDNotificationService.notify(getContext(), "ending_place", place);
        } else if (mode == MODE_ADD_STEP) {
            GDNotificationService.notify(getContext(), "add_step", place);
        } else if (mode == MODE_CHANGE_STEP) {
            GDNotificationService.notify(getContext(), "change_step", place);
        }

    }

    /**
     * Binds the views, applies the mode, wires every listener and then loads the recent searches.
     * initMode has to follow the findViewById calls, and initList has to follow
     * addTextChangedListener, because clearing the field relies on the watcher to reset list
     * visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_position_search, container, false);


        edit = (AutoCompleteTextView) v.findViewById(R.id.adresse_edit);
        crossEdit = (ImageView) v.findViewById(R.id.adresse_cross);
        placeRv = (RecyclerView) v.findViewById(R.id.adresse_results);
        editContainer = (RelativeLayout) v.findViewById(R.id.editext_container);
        containerOptions = (RelativeLayout) v.findViewById(R.id.container_options_search);
        containerCurrentPos = (LinearLayout) v.findViewById(R.id.container_current_position);
        containerFavorite = (LinearLayout) v.findViewById(R.id.container_favories_places);
        containerMap = (LinearLayout) v.findViewById(R.id.container_map_selection);
        containerGps = (LinearLayout) v.findViewById(R.id.container_gps);
        backArrow = (ImageView) v.findViewById(R.id.adresse_icon);
        lastSearchRv = (RecyclerView) v.findViewById(R.id.last_search_rv);
        lastSearchLayout = (RelativeLayout) v.findViewById(R.id.last_search_layout);
        dividerCurrentPos = (View) v.findViewById(R.id.divider2);
        container_id = (LinearLayout) v.findViewById(R.id.container_identifier);


        setTextViewTypeface(v, R.id.adresse_results_titre, lorvalinApp.getMedium(getMCActivity()));

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Posted with a delay, so it runs after initList, which hides the keyboard at the end of
        // this method, and after the field is attached.
        edit.postDelayed(() -> focusEditAndShowKeyboard(imm), 100);

        if (getArguments() != null) {
            // The stored argument overrides the field; the field value is used only as the default
            // when the key is missing.
            mode = getArguments().getInt("mode", mode);
        }

        initMode(mode);

        placeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        lastSearchRv.setLayoutManager(new LinearLayoutManager(getContext()));

        handler = new Handler(Looper.getMainLooper());
        // One runnable instance is reused so that removeCallbacks in onTextChanged can cancel a
        // search posted earlier.
        Runnable runnable = new Runnable() {

//            Lance la recherche après un délai, le temps que l'utilisateur entre les deux lettres de recherche minimum
            @Override
            public void run() {
                rechercher();

            }
        };

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMCActivity().hideKeyBoard();
                popFragment();
            }
        });

        container_id.setOnClickListener(this::openPickPlaceById);

        containerCurrentPos.setOnClickListener(this::useCurrentPosition);

        containerFavorite.setOnClickListener(this::openFavoriteFolder);

        // The map picker receives the current mode; this fragment stays on the back stack
        // underneath it.
        containerMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NavigationRule rule = new NavigationRule(NavigationRule.MODALE, PickMapLocationFragment.newInstance(mode));
                loadFragment(rule);

                getMCActivity().hideKeyBoard();

            }
        });

        containerGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers two coordinate formats from R.array.gps_choice: index 0 opens GpsDegree
                // and index 1 opens GpsDecimal, both given this fragment as their
                // GPSViewInterface, whose valueRsult is implemented below. Any other index does
                // nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.menu)
                        .setItems(R.array.gps_choice, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                switch (which){
                                    case 0 :

                                        getMCActivity().hideKeyBoard();

                                        NavigationRule rule = new NavigationRule(NavigationRule.MODALE, GpsDegree.newInstance(PositionSearchFragment.this));
                                        loadFragment(rule);
                                        break;
                                    case 1 :

                                        getMCActivity().hideKeyBoard();

                                        NavigationRule rule2 = new NavigationRule(NavigationRule.MODALE, GpsDecimal.newInstance(PositionSearchFragment.this));
                                        loadFragment(rule2);

                                        break;
                                }
                            }
                        });
                builder.create().show();
            }
        });


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.select_dialog_item, autoCompleteList);
        edit.setAdapter(arrayAdapter);

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                recherche = edit.getEditableText().toString();

                // The cross is shown only while the field has focus and holds text; losing focus
                // hides it in the focus listener below.
                if (edit.isFocused()){
                    if (edit.getText().toString().equals("")){
                        crossEdit.setVisibility(View.GONE);
                    }else{
                        crossEdit.setVisibility(View.VISIBLE);
                    }
                }

                // Example: typing P, a, r quickly. P has length 1 and posts nothing; a posts the
                // search; r first cancels it in onTextChanged, then posts a new one, so one search
                // for Par runs 500 ms after the last key.
                if (edit.getText().toString().length() > 1) {

                    handler.postDelayed(runnable, 500);

                }

                // A field emptied by typing or by the cross brings the recent-search view back; a
                // length of 1 changes neither list.
                if (edit.getText().toString().length() == 0) {

                    placeRv.setVisibility(View.GONE);
                    lastSearchLayout.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs before afterTextChanged for each edit, so any pending search is cancelled
                // before a new one may be posted.
                handler.removeCallbacks(runnable);

            }

        });

        crossEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing fires the watcher, which hides live results and shows the recent
                // searches again.
                edit.setText("");
            }
        });


        // The background follows the field state: a green gradient while focused, and when
        // unfocused a plain grey one for an empty field or a bordered grey one when text remains.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b){

                    editContainer.setBackgroundResource(R.drawable.gradients_text_area_green);

                }else{

                    crossEdit.setVisibility(View.GONE);
                    if (edit.getText().toString().equals("")){

                        editContainer.setBackgroundResource(R.drawable.text_area_grey_radius);

                    }else{

                        editContainer.setBackgroundResource(R.drawable.shape_radius_grey_border);

                    }

                }


            }
        });
        initList(v);

        return v;
    }

    /**
     * Routes a tapped place by mode. In free-search mode a place whose source is by_id opens the
     * place sheet directly, and any other place clears the back stack, is broadcast as
     * adresse_fragment and is saved to recent searches. Trip and add modes only broadcast it under
     * their own id; MODE_LAST_TRIP and MODE_BY_ID do nothing.
     */
    @Override
    public void onItemClicked(Place place) {
        Bundle bundle;
        if (mode == MODE_ADRESSE) {

            // The null check keeps equals from being called on a place without a source.
            if(place.source != null && place.source.equals("by_id")){

                openLieuById(place.place_id);

                bundle = new Bundle();
                bundle.putString("state", "result");

                FirebaseAnalytics.getInstance(getContext()).logEvent("around_a_place_view", bundle);


            }else{

                bundle = new Bundle();
                bundle.putString("state", "result");

                FirebaseAnalytics.getInstance(getContext()).logEvent("around_a_place_view", bundle);

                // popToRootFragment runs before the broadcast and the save to recent searches.
                popToRootFragment();

                GDNotificationService.notify(getContext(), "adresse_fragment", place);

                P4NPlaceApi.saveLastSearch(getMCActivity(), place);
            }


        } else if (mode == MODE_STARTING_PLACE) {

            GDNotificationService.notify(getContext(), "starting_place", place);

        } else if (mode == MODE_ENDING_PLACE) {

            GDNotificationService.notify(getContext(), "ending_place", place);

        } else if (mode == MODE_ADD_STEP) {

            GDNotificationService.notify(getContext(), "add_step", place);

        } else if (mode == MODE_AJOUT) {

            GDNotificationService.notify(getContext(), "adresse_creation_lieu", place);

        } else if (mode == MODE_CHANGE_STEP) {

            GDNotificationService.notify(getContext(), "change_step", place);

        }
    }

    @Override
    public void onItemDelete(Place place) {


        // refreshLastSearchList is handed over as the action to run after deleting; it reads
        // getView(), so the view must still exist when it runs.
        P4NPlaceApi.deleteLastSearch(getMCActivity(), place, this::refreshLastSearchList);

    }

    @Override
    public void receiveNotification(GDNotification notification, String ID, Object extra) {

        // Only this id is handled. The reload is moved to the UI thread, so the notification may
        // arrive on any thread.
        if (ID.equals("adresse_list_refresh_search")) {

            getMCActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    initList(getView());

                }
            });

        }
    }

    /**
     * Queries P4NPlaceApi.getOnlinePlace with the latest text. If the view still exists when the
     * answer arrives, the option and recent-search blocks give way to the live results list. Each
     * Localisation becomes a Place carrying its latitude, longitude and name as formatted_address.
     */
    public void rechercher() {


        P4NPlaceApi.getOnlinePlace(getMCActivity(), recherche, new ValueConsumer() {
            @Override
            public void accept(Object object) {

            List<Localisation> locList = (List<Localisation>) object;

            // The answer is asynchronous and the fragment's view may already be destroyed; in that
            // case the result is dropped.
            if ( getView() != null) {

                setVisibility(getView(), R.id.adresse_results_layout, View.VISIBLE);
                containerOptions.setVisibility(View.GONE);
                lastSearchLayout.setVisibility(View.GONE);
                placeRv.setVisibility(View.VISIBLE);

                List<Place> places = new ArrayList<>();

               for (Localisation loc: locList){
                   Place place = new Place();
                   place.latitude = loc.getLatitude();
                   place.longitude = loc.getLongitude();
                   place.formatted_address = loc.getName();
                   places.add(place);
               }


                placeRv.setAdapter(new PlaceCellAdapter( PositionSearchFragment.this, places, PositionSearchFragment.this, false));

            }

            }
        });

    }

    /**
     * Hides the keyboard and empties the adresse_edit field found inside the given view, which is
     * the same widget as the edit field when given this fragment's view.
     */
    public void resetEdit(View view) {

        getMCActivity().hideKeyBoard();

        EditText edit = (EditText) view.findViewById(R.id.adresse_edit);

        edit.setText("");


    }

    /**
     * Receives coordinates from the GpsDegree or GpsDecimal screen and turns them into a Place
     * labelled with the point's toString. It stores the place in recent searches and broadcasts it
     * as adresse_fragment whatever the mode, then calls popFragment.
     */
    @Override
    public void valueRsult(BFMapPoint mapPoint) {

        Place place = new Place();
        place.latitude = mapPoint.latitude;
        place.longitude = mapPoint.longitude;
        place.formatted_address = mapPoint.toString();

        P4NPlaceApi.saveLastSearch(getMCActivity(), place);

        GDNotificationService.notify(getContext(), "adresse_fragment", place);

        popFragment();

    }

}
