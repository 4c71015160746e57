/*
 * Runs an address-search screen: a text box whose edits schedule a debounced action, a list of
 * saved recent searches, and a set of shortcut rows. An integer mode is set by newInstance and
 * reread from the arguments. It decides which rows initMode shows and where a chosen PlaceResult
 * goes. In address mode a picked place is broadcast under "adresse_fragment" and saved as a recent
 * search, while the trip modes broadcast it under a key of their own through
 * GDNotificationService. Rows built by showSearchResults or bindLastSearchList report clicks and
 * deletes back through the PlaceSelectionListener callbacks.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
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

import base.BaseFragment;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.places.LastSearchStore;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.ui.favorite.FolderPickerFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.trajet.TrajetPlaceMapFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

import com.lorvalin.p4nsharedlayers.data.dto.responses.GeoPlace;

import java.util.ArrayList;
import java.util.List;

/**
      * Classe Fragment de la ListView Addresse.
 */

public class AddressFragment extends BaseFragment implements GDNotificationInterface, PlaceSelectionListener {

    private AutoCompleteTextView edit;
    private ImageView crossEdit;
    private RecyclerView placeRv;
    /**
     * Mode values are compared with == against the mode field, and initMode switches on the same
     * literal numbers. Changing a value here without changing the matching case in initMode would
     * leave that mode's layout unconfigured.
     */
    public static int MODE_ADRESSE = 1;
    public static int MODE_LAST_TRIP = 2;
    public static int MODE_STARTING_PLACE = 3;
    public static int MODE_ENDING_PLACE = 4;
    public static int MODE_ADD_STEP = 5;
    public static int MODE_BY_ID = 7;
    public static int MODE_AJOUT = 0;
    public static int MODE_CHANGE_STEP = 6;
    /**
     * Current mode. It is reread from the arguments in onCreateView, so a value set only on the
     * field would not survive a recreated fragment, while the Bundle copy would.
     */
    private int mode;
    private RelativeLayout editContainer;
    private RelativeLayout containerOptions;
    /**
     * Latest text of the search box, refreshed on every edit in afterTextChanged and read later by
     * rechercher as the query.
     */
    private String recherche;
    private LinearLayout container_id;
    private LinearLayout containerCurrentPos;
    private LinearLayout containerFavorite;
    private LinearLayout containerMap;
    private LinearLayout containerGps;
    private ImageView backArrow;
    private RecyclerView lastSearchRv;
    private RelativeLayout lastSearchLayout;
    private View dividerCurrentPos;
    /**
     * Main-thread handler shared by the text watcher for posting and cancelling the single
     * debounced runnable built in onCreateView.
     */
    private Handler handler;

    /**
     * Stores the mode both on the instance and in the arguments Bundle. The Bundle copy is what
     * onCreateView trusts, since a framework-recreated fragment starts with the field at 0.
     */
    public static AddressFragment newInstance(int mode) {
        AddressFragment fragment = new AddressFragment();
        fragment.mode = mode;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Définition de la vue
        View layout = inflater.inflate(R.layout.fragment_list_adresse, container, false);
        edit = layout.findViewById(R.id.adresse_edit);
        crossEdit = layout.findViewById(R.id.adresse_cross_edit);
        placeRv = layout.findViewById(R.id.adresse_rv);
        editContainer = layout.findViewById(R.id.edit_container);
        containerOptions = layout.findViewById(R.id.adresse_container_option);
        containerCurrentPos = layout.findViewById(R.id.current_container);
        containerFavorite = layout.findViewById(R.id.favorite_container);
        containerMap = layout.findViewById(R.id.adresse_container_map);
        containerGps = layout.findViewById(R.id.gps_container);
        backArrow = layout.findViewById(R.id.adresse_back_arrow);
        lastSearchRv = layout.findViewById(R.id.adresse_last_search_list);
        lastSearchLayout = layout.findViewById(R.id.adresse_last_search_layout);
        dividerCurrentPos = layout.findViewById(R.id.adresse_divider_current);
        container_id = layout.findViewById(R.id.adresse_container_id);
        Typeface type = lorvalinApp.getMedium(getMCActivity());
        this.setTextViewTypeface(layout, R.id.adresse_header_entete_tv, type);

        //Ouvre le clavier
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Deferred by 100 ms on the edit's message queue, so focusing and showing the keyboard run
        // after this method has returned the inflated layout.
        edit.postDelayed(() -> focusEditAndShowKeyboard(imm), 100L);
        if (getArguments() != null) {
            // The second argument is the fallback, so the field value is kept when the Bundle has
            // no "mode" key.
            mode = getArguments().getInt("mode", mode);
        }
       // Needs the containers found above, since every case sets their visibility.
       this.initMode(mode);
        placeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        lastSearchRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // Barre de recherche
        handler = new Handler(Looper.getMainLooper());
        // One runnable instance is reused for every keystroke. That lets removeCallbacks in
        // onTextChanged cancel exactly the one posted earlier.
        final Runnable runnable = new AddressDeferredAction(this, 2);
         //Back
         backArrow.setOnClickListener(new AddressClickListener(this, 3));
         container_id.setOnClickListener(new AddressClickListener(this, 4));
         containerCurrentPos.setOnClickListener(new AddressClickListener(this, 5));
         containerFavorite.setOnClickListener(new AddressClickListener(this, 6));
         containerMap.setOnClickListener(new AddressClickListener(this, 0));
         containerGps.setOnClickListener(new AddressClickListener(this, 1));
         ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.select_dialog_item, new ArrayList());
         edit.setAdapter(adapter);
         edit.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Cancels any search action still pending from the previous keystroke, so only
                 // the last edit in a burst can fire.
                 handler.removeCallbacks(runnable);
             }

             @Override
             public void afterTextChanged(Editable s) {
                 recherche = edit.getEditableText().toString();
                 // The clear cross is only toggled while the box has focus. On focus loss
                 // updateEditFocus hides it regardless of content.
                 if (edit.isFocused()) {
                     if (edit.getText().toString().equals("")) {
                         crossEdit.setVisibility(View.GONE);
                     } else {
                         crossEdit.setVisibility(View.VISIBLE);
                     }
                 }
                 // Debounce with a two-character minimum. Typing "a" posts nothing; typing "b"
                 // next posts the runnable for 500 ms. Typing "c" within those 500 ms cancels it
                 // and posts again, so it runs 500 ms after the last edit.
                 if (edit.getText().toString().length() > 1) {
                     handler.postDelayed(runnable, 500);
                 }
                 // An emptied box, including one emptied through clearEdit or resetEdit, swaps the
                 // results list back for the recent-search layout.
                 if (edit.getText().toString().length() == 0) {
                     placeRv.setVisibility(View.GONE);
                     lastSearchLayout.setVisibility(View.VISIBLE);
                 }
             }
         });
         crossEdit.setOnClickListener(new AddressClickListener(this, 2));
         // Focus changes restyle the box. See updateEditFocus for the three backgrounds.
         edit.setOnFocusChangeListener(this::updateEditFocus);

        //Init List
        this.initList(layout);
        return layout;
    }

    /**
     * resetEdit empties the box first, which runs the text watcher's empty case and shows the
     * recent-search layout. The saved searches then load asynchronously, and the callback binds
     * them into lastSearchRv.
     */
    public void initList(View layout){
        resetEdit(layout);
        LastSearchStore.loadLastSearch(lastSearches -> bindLastSearchList(layout, lastSearches));
    }
    /**
     * Configures the shortcut rows for the given mode and, for the address and trip modes, logs a
     * "search" analytics event. Any mode without a case, such as 7 (MODE_BY_ID), leaves the field
     * and every view as they are.
     */
    private void initMode(int nouveau_mode) {
        Bundle bundle = new Bundle();
        switch (nouveau_mode) {
            case 1:
                bundle.putString("state", "search");
                FirebaseAnalytics.getInstance(getContext()).logEvent("around_a_place_view", bundle);
                mode = MODE_ADRESSE;
                containerMap.setVisibility(View.GONE);
                containerCurrentPos.setVisibility(View.GONE);
                containerFavorite.setVisibility(View.GONE);
                lastSearchLayout.setVisibility(View.VISIBLE);
                containerOptions.setVisibility(View.VISIBLE);
                break;
            case 2:
                mode = AddressFragment.MODE_LAST_TRIP;
                containerOptions.setVisibility(View.VISIBLE);
                break;
            // Place-creation mode hides most shortcuts, including the id row, and is the only mode
            // that hides the current-position divider.
            case 0:
                mode = MODE_AJOUT;
                containerOptions.setVisibility(View.VISIBLE);
                containerFavorite.setVisibility(View.GONE);
                containerMap.setVisibility(View.GONE);
                containerCurrentPos.setVisibility(View.GONE);
                dividerCurrentPos.setVisibility(View.GONE);
                lastSearchLayout.setVisibility(View.VISIBLE);
                container_id.setVisibility(View.GONE);
                break;
            case 3:
                bundle.putString("state", "search");
                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                mode = MODE_STARTING_PLACE;
                lastSearchLayout.setVisibility(View.VISIBLE);
                containerOptions.setVisibility(View.VISIBLE);
                break;
            case 4:
                bundle.putString("state", "search");
                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                mode = MODE_ENDING_PLACE;
                lastSearchLayout.setVisibility(View.VISIBLE);
                containerOptions.setVisibility(View.VISIBLE);
                break;
            case 5:
                bundle.putString("state", "search");
                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                mode = MODE_ADD_STEP;
                lastSearchLayout.setVisibility(View.VISIBLE);
                containerOptions.setVisibility(View.VISIBLE);
                break;
            case 6:
                bundle.putString("state", "search");
                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                mode = MODE_CHANGE_STEP;
                lastSearchLayout.setVisibility(View.VISIBLE);
                containerOptions.setVisibility(View.VISIBLE);
                break;
        }

    }



    /**
     * Address mode hands the search sheet MODE_BY_ID instead of its own mode; every other mode
     * passes its own value through unchanged.
     */
    void openOptions(View view) {
        if (mode == MODE_ADRESSE) {
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, AddressSearchFragment.newInstance(this, MODE_BY_ID)));
        } else {
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, AddressSearchFragment.newInstance(this, mode)));
        }
        getMCActivity().hideKeyBoard();
    }

    void goBack(View view) {
        getMCActivity().hideKeyBoard();
        this.popFragment();
    }

    private void focusEditAndShowKeyboard(InputMethodManager imm) {
        //Ouvre le clavier
        edit.requestFocus();
        imm.showSoftInput(edit, 0);
    }

    /**
     * The final true flag marks these rows as recent searches, unlike the false used for live
     * results in showSearchResults. The header is made INVISIBLE rather than GONE when the list is
     * empty, so it keeps its space.
     */
    private void bindLastSearchList(View layout, List lastSearches) {
        lastSearchRv.setAdapter(new PlaceListAdapter(this, lastSearches, this, true));
        if (!lastSearches.isEmpty()) {
            setVisibility(layout, R.id.adresse_last_search_header_tv, View.VISIBLE);
        } else {
            setVisibility(layout, R.id.adresse_last_search_header_tv, View.INVISIBLE);
        }
    }

    /**
     * Focused boxes use the active background. Unfocused ones use the yellow rounded background
     * when empty and the filled-address background otherwise.
     */
    private void updateEditFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            editContainer.setBackgroundResource(R.drawable.background_search_result_actived);
        } else {
            crossEdit.setVisibility(View.GONE);
            if (edit.getText().toString().equals("")) {
                editContainer.setBackgroundResource(R.drawable.background_yellow_rond);
            } else {
                editContainer.setBackgroundResource(R.drawable.bg_addresse_edit);
            }
        }
    }

    /**
     * Nothing happens unless the GPS check returns true. The place carries the current coordinates
     * and the localized "my position" label instead of a real address.
     */
    void openCurrentPosition(View view) {
        if (BF_GPSSensorService.isGPSEnableWithPopUp(getContext())) {
            PlaceResult place = new PlaceResult();
            Location currentLocation = BF_GPSSensorService.getCurrentLocation(getActivity());
            place.latitude = currentLocation.getLatitude();
            place.longitude = currentLocation.getLongitude();
            place.formatted_address = getString(R.string.my_position);
            // notifyFromMenu only sends for the starting, ending, add-step and change-step modes;
            // in the other modes this position is dropped.
            notifyFromMenu(place);
        }
    }

    void openFavorites(View view) {
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderPickerFragment.newInstance(new FavoriteLoadListener(this, 0), mode)));
        getMCActivity().hideKeyBoard();
    }

    /**
     * Nature-protected places need pro access: when the guard returns false, navigation stops.
     * Otherwise the stack is popped to its root before the detail sheet is pushed on top.
     */
    void openLieu(Lieu lieu) {
        if (lieu.isNatureProtect() && !ProAccessGuard.ensureProOrShowLanding(getMCActivity(), "map")) {
            return;
        }
        popToRootFragment();
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu)));
    }

    void openTrip(View view) {
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, TrajetPlaceMapFragment.newInstance(mode)));
        getMCActivity().hideKeyBoard();
    }

    /**
     * Offers the items of gps_array; the chosen index is handled in onSourceChosen.
     */
    void showImageSourceDialog(View view) {
        AlertDialog.Builder sourceDialog = new AlertDialog.Builder(getActivity());

        sourceDialog.setTitle(R.string.create_picture)
                    .setItems(R.array.gps_array, this::onSourceChosen);

        sourceDialog.create().show();
    }

    private void onSourceChosen(DialogInterface dialog, int which) {
        // Index 0 opens DMS coordinate entry and index 1 decimal GPS entry; any other index does
        // nothing.
        switch (which) {
            case 0:
                getMCActivity().hideKeyBoard();
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, DmsCoordinatesFragment.newInstance(this)));
                break;
            case 1:
                getMCActivity().hideKeyBoard();
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, GpsCoordinatesFragment.newInstance(this)));
                break;
        }
    }

    void clearEdit(View view) {
        // Setting empty text triggers the watcher, which hides the results and shows the
        // recent-search layout.
        edit.setText("");
    }

    /**
     * Routes a tapped row by mode. In address mode a row whose source is "by_id" is fetched by
     * place_id; any other row pops to the root, is broadcast and saved as a recent search. Trip
     * and creation modes only broadcast under their key, and the last-trip mode sends nothing.
     */
    @Override
    public void onItemClicked(PlaceResult result) {
        Bundle bundle = new Bundle();
        if (mode == MODE_ADRESSE) {
            // The null check comes first, so rows without a source fall to the else branch instead
            // of throwing.
            if (result.source != null && result.source.equals("by_id")) {
                openLieuById(result.place_id);
                bundle.putString("state", "result");
                FirebaseAnalytics.getInstance(getContext()).logEvent("around_a_place_view", bundle);
            } else {
                bundle.putString("state", "result");
                FirebaseAnalytics.getInstance(getContext()).logEvent("around_a_place_view", bundle);
                this.popToRootFragment();
                GDNotificationService.notify("adresse_fragment", result);
                LastSearchStore.saveLastSearch(result);
            }
        } else if (mode == MODE_STARTING_PLACE) {
            GDNotificationService.notify("starting_place", result);
        } else if (mode == MODE_ENDING_PLACE) {
            GDNotificationService.notify("ending_place", result);
        } else if (mode == MODE_ADD_STEP) {
            GDNotificationService.notify("add_step", result);
        } else if (mode == MODE_AJOUT) {
            GDNotificationService.notify("adresse_creation_lieu", result);
        } else if (mode == MODE_CHANGE_STEP) {
            GDNotificationService.notify("change_step", result);
        }
    }

    @Override
    public void onItemDelete(PlaceResult result) {
        // The deletion is tied to the view lifecycle owner, and its completion is handed to a
        // deferred action built with this fragment.
        LastSearchStore.deleteLastSearch(getMCActivity(), this.getViewLifecycleOwner(), result, new AddressDeferredAction(this, 1));
    }

    public void notifyFromMenu(PlaceResult placeResult) {
        Logger2.d("HERE", "notifyFromMenu: " + this.getFragmentManager().getFragments().size());
        if (mode == MODE_STARTING_PLACE) {
            GDNotificationService.notify("starting_place", placeResult);
        } else if (mode == MODE_ENDING_PLACE) {
            GDNotificationService.notify("ending_place", placeResult);
        } else if (mode == MODE_ADD_STEP) {
            GDNotificationService.notify("add_step", placeResult);
        } else if (mode == MODE_CHANGE_STEP) {
            GDNotificationService.notify("change_step", placeResult);
        }
    }

    /**
     * Runs only while a view exists, since results can arrive after it is gone. It hides the
     * options and recent searches and fills placeRv, copying only latitude, longitude and name
     * from each GeoPlace, so these rows carry no place_id.
     */
    void showSearchResults(List places) {
        if (this.getView() != null) {
            setVisibility(this.getView(), R.id.adresse_last_search_header_tv, View.VISIBLE);
            containerOptions.setVisibility(View.GONE);
            lastSearchLayout.setVisibility(View.GONE);
            placeRv.setVisibility(View.VISIBLE);
            List<PlaceResult> results = new ArrayList<PlaceResult>();
            // Every element must be a GeoPlace; any other type throws ClassCastException here.
            for (Object object : places) {
                GeoPlace oresult = (GeoPlace) object;
                PlaceResult result = new PlaceResult();

                result.latitude = oresult.getLat();
                result.longitude = oresult.getLng();
                result.formatted_address = oresult.getName();
                results.add(result);
            }
            placeRv.setAdapter(new PlaceListAdapter(this, results, this, false));
        }
    }

    public void rechercher() {
        //Search
        LastSearchStore.getOnlinePlace(getMCActivity(), this.getViewLifecycleOwner(), recherche, new FavoriteLoadListener(this, 2));
    }

    /**
     * Only the "adresse_list_refresh_search" action is handled; any other action is ignored.
     */
    @Override
    public void receiveNotification(GDNotification notification, String action, Object o) {
        if (action.equals("adresse_list_refresh_search")) {
            // Posted through runOnUiThread so its view work runs on the main thread whatever
            // thread delivered the notification.
            getMCActivity().runOnUiThread(new AddressDeferredAction(this, 0));
        }
    }

    public void resetEdit(View view) {
        getMCActivity().hideKeyBoard();
        // Looks the box up in the given view by the same id as the edit field, so clearing it
        // fires the same text watcher.
        EditText adresse_edit = view.findViewById(R.id.adresse_edit);
        adresse_edit.setText("");
    }

    private void openLieuById(String place_id) {
        // Fetches the place asynchronously, scoped to the view lifecycle owner; the result goes to
        // a listener built with this fragment.
        PlaceProvider.getById(getMCActivity(), this.getViewLifecycleOwner(), place_id, new FavoriteLoadListener( this, 1));
    }
}
