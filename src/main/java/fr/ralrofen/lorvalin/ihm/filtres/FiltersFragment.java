/*
 * Builds and drives the scrolling list of map filters: a header with the active-filter count, a
 * reset button, and a RecyclerView of cells built from FiltersManager state and several enums. The
 * back button saves the filters through FiltersManager and broadcasts "appliquer_filtres", which
 * the enclosing dialog listens for. The reset button clears every filter and rebuilds the adapter.
 * While resumed, the fragment listens for "filtre_updateview" to refresh the reset button and the
 * cell list. Each refresh builds a fresh list of cells, so the rows always reflect the manager's
 * current state.
 */
package fr.ralrofen.lorvalin.ihm.filtres;

import app.model.Activity2;
import app.model.CustomCode;
import app.model.OtherFilterOption;
import app.model.RatingFilter;
import app.model.Service2;

import base.BaseFragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType;
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.ihm.filtres.cells.FilterCell;
import fr.ralrofen.lorvalin.ihm.filtres.cells.HeightFilterCell;
import fr.ralrofen.lorvalin.ihm.filtres.cells.TitleFilterCell;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.ui.FilterAdapter;
import fr.ralrofen.lorvalin.ui.menu.cell.BaseMenuCell;

import java.util.ArrayList;
import java.util.List;

public class FiltersFragment extends BaseFragment implements GDNotificationInterface {

    /**
     * Replaced by a new list on every getCellsFiltreType call, so it always holds the most
     * recently built cells.
     */
    private List<BaseMenuCell> cellsFiltreType;

    private RecyclerView rvFiltreType;

    private FilterAdapter adapterFiltreType;

    private TextView title;
    private TextView reset;

    private GDNotification notification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_filtres, container, false);
        title = view.findViewById(R.id.tvTitle);
        reset = view.findViewById(R.id.Reset);

        FirebaseAnalytics.getInstance(getContext()).logEvent("map_filters_view", null);
        setTextViewTypeface(view, R.id.tvTitle, lorvalinApp.getBlack(getContext()));
        setTextViewTypeface(view, R.id.Reset, lorvalinApp.getBold(getContext()));

        // Gestion du nombre de filtres et du bouton reset
        int Nb_Filtres = FiltersManager.Companion.getActiveFilterCount();
        // With no active filters there is nothing to clear, so the reset button starts hidden;
        // receiveNotification shows it again later.
        if (Nb_Filtres == 0) {
            reset.setVisibility(View.GONE);
        }
        reset.setOnClickListener(v -> resetFilters(FiltersFragment.this, view, v));

        view.findViewById(R.id.back).setOnClickListener(v -> applyFilters(v));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMCActivity());


        // The initial cell list is built here, and updateView(false) below builds it once more and
        // notifies the adapter.
        adapterFiltreType = new FilterAdapter(getCellsFiltreType(), getMCActivity(), this);

        rvFiltreType = view.findViewById(R.id.rvListFiltreType);
        rvFiltreType.setLayoutManager(layoutManager);
        rvFiltreType.setAdapter(adapterFiltreType);

        // Picks the header style from the count. Zero shows a plain title with no tint; any other
        // count tints the icon and prefixes the count, so 3 active filters gives "(3) " followed
        // by str_filters.
        if (Nb_Filtres == 0) {
            ImageView imageView = view.findViewById(R.id.imgTitle);
            imageView.setColorFilter(null);
            title.setText(getResources().getString(R.string.str_filters));
        } else if (Nb_Filtres == 1) {
            ImageView imageView = view.findViewById(R.id.imgTitle);
            imageView.setColorFilter(ContextCompat.getColor(getMCActivity(), R.color.color_R27G185B155), PorterDuff.Mode.DST_ATOP);
            title.setText("(" + Nb_Filtres + ") " + getString(R.string.str_filters));
        } else {
            ImageView imageView = view.findViewById(R.id.imgTitle);
            imageView.setColorFilter(ContextCompat.getColor(getMCActivity(), R.color.color_R27G185B155), PorterDuff.Mode.DST_ATOP);
            title.setText("(" + Nb_Filtres + ") " + getString(R.string.str_filters));
        }

        updateView(false);
        return view;
    }

    /**
     * Saves the current filter selection through FiltersManager, then broadcasts
     * "appliquer_filtres"; FiltersDialogFragment receives it and dismisses itself. The clicked
     * view is not used.
     */
    private static void applyFilters(View v) {

        FiltersManager.Companion manager = FiltersManager.Companion;
        manager.saveFilters(
                DependencyInjector.injectDefaultContinuation());

        GDNotificationService.notify("appliquer_filtres", null);
    }

    /**
     * Puts the header back in its zero-filter state, which is a plain title, no tint and a hidden
     * reset button. It then unchecks every filter in FiltersManager and rebuilds the adapter from
     * scratch. The view argument must be the fragment's root view, because it is searched for
     * imgTitle.
     */
    public static void resetFilters(FiltersFragment fragment, View view, View v) {
        ImageView imageView = view.findViewById(R.id.imgTitle);
        imageView.setColorFilter(null);
        fragment.title.setText(fragment.getString(R.string.str_filters));
        fragment.reset.setVisibility(View.GONE);

        FiltersManager.Companion manager = FiltersManager.Companion;
        manager.uncheckedAll();

        // Passing true creates a new adapter, so every row is bound again from cells built after
        // uncheckedAll.
        fragment.updateView(true);
    }

    /**
     * Builds the cells in a fixed order of sections. Ratings come first, with the height cell
     * after them, then customs, others, place types, equipment and activities, each section
     * starting with a title cell. Customs and others take their entries from the keys of the maps
     * held by FiltersManager, so their order follows those maps' iteration order.
     */
    private List<BaseMenuCell> getCellsFiltreType() {
        cellsFiltreType = new ArrayList<>();

        cellsFiltreType.add(new TitleFilterCell(getResources().getString(R.string.filtres_AvisEtNotes)));
        for (RatingFilter filter : RatingFilter.values()) {
            cellsFiltreType.add(new FilterCell(filter));
        }
        cellsFiltreType.add(new HeightFilterCell());

        cellsFiltreType.add(new TitleFilterCell(getResources().getString(R.string.filtres_Customs)));

        FiltersManager.Companion companion = FiltersManager.Companion;
        for (CustomCode customCode : companion.getCustomsFilter().keySet()) {
            cellsFiltreType.add(new FilterCell(customCode));
        }

        cellsFiltreType.add(new TitleFilterCell(getResources().getString(R.string.filtres_Autres)));
        for (OtherFilterOption filter : companion.getOtherFilter().keySet()) {
            cellsFiltreType.add(new FilterCell(filter));
        }

        cellsFiltreType.add(new TitleFilterCell(getResources().getString(R.string.filtres_Types)));

        // The bound is length - 1, so every PlaceType value except the last gets a cell.
        for (int i = 0; i < PlaceType.values().length - 1; i++) {
            cellsFiltreType.add(new FilterCell(PlaceType.values()[i]));
        }

        cellsFiltreType.add(new TitleFilterCell(getResources().getString(R.string.filtres_Equipements)));

        for (Service2 service : Service2.values()) {
            Logger2.d( "FiltreFragment", "Adding activity filter cell for: " + service.name());
            cellsFiltreType.add(new FilterCell(service));
        }

        cellsFiltreType.add(new TitleFilterCell(getResources().getString(R.string.filtres_Activites)));
        for (Activity2 activity : Activity2.values()) {
            Logger2.d( "FiltreFragment", "Adding activity filter cell for: " + activity.name());
            cellsFiltreType.add(new FilterCell(activity));
        }

        return cellsFiltreType;
    }

    @Override
    public void onResume() {
        super.onResume();

        getMCActivity().hideKeyBoard();

        // The notification is created once and reused, mirroring the dialog; it is registered on
        // every resume and removed in onStop.
        if (notification == null) {
            ArrayList<String> notiList = new ArrayList<>();
            notiList.add("filtre_updateview");

            notification = new GDNotification(notiList, this);
        }
        GDNotificationService.addNotification(notification);
    }

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(notification);
    }

    @Override
    public void receiveNotification(GDNotification not, String notification, Object object) {
        // Only the reset button's visibility is recomputed here. After that, the cells are rebuilt
        // in place by updateView(false).
        if (notification.equals("filtre_updateview")) {
            if (FiltersManager.Companion.getActiveFilterCount() == 0) {
                reset.setVisibility(View.GONE);
            } else {
                reset.setVisibility(View.VISIBLE);
            }

            updateView(false);
        }
    }

    /**
     * When newAdapter is true, a new FilterAdapter replaces the old one. When it is false, the
     * existing adapter gets a newly built list and a full notifyDataSetChanged. The isAdded guard
     * skips the work when the fragment is detached, because getResources and getMCActivity need a
     * host.
     */
    public void updateView(boolean newAdapter) {
        if (!isAdded()) {
            return;
        }

        if (newAdapter) {
            adapterFiltreType = new FilterAdapter(getCellsFiltreType(), getMCActivity(), this);
            rvFiltreType.setAdapter(adapterFiltreType);
        } else {
            adapterFiltreType.setList(getCellsFiltreType());
            rvFiltreType.getAdapter().notifyDataSetChanged();
        }
    }
}
