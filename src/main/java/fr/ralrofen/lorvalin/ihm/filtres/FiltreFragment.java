/*
 * Builds and drives the filter list, reading and editing the shared query returned by
 * InfosCompManager.getQuery(). getCellsFiltreType turns the query's lists into header and option
 * cells, and updateView hands them to an RvAdapter. The reset button clears the selected flags in
 * those lists and sets the height limit to zero. The apply button saves the query with writeParam
 * and posts "appliquer_filtres". While resumed, the fragment listens for "filtre_updateview" and
 * then refreshes the reset button and the list.
 */
package fr.ralrofen.lorvalin.ihm.filtres;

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
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;
import fr.ralrofen.lorvalin.ihm.filtres.cells.HauteurFiltreCell;
import fr.ralrofen.lorvalin.ihm.filtres.cells.HeaderFiltreCell;
import fr.ralrofen.lorvalin.ihm.filtres.cells.InfoCompTypeFiltreCell;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.RvAdapter;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.ArrayList;
import java.util.List;

public class FiltreFragment extends P4NFragment implements GDNotificationInterface {
    /**
     * Replaced by a new list on every call to getCellsFiltreType.
     */
    private List<ParametreCell> cellsFiltreType;

    private RecyclerView rvFiltreType;
    private RvAdapter adapterFiltreType;
    private GDNotification notification;
    private TextView reset;
    private TextView title;

    /**
     * Builds the sections in a fixed order: sort header with note cells, then the height cell,
     * networks, other filters, place types, nearby services and nearby activities. Each section is
     * a HeaderFiltreCell followed by one InfoCompTypeFiltreCell per list element. Because cells
     * are rebuilt from the query on each call, they match its current state.
     */
    private List<ParametreCell> getCellsFiltreType() {
        cellsFiltreType = new ArrayList<>();

        String tri_par = getResources().getString(R.string.tri_par);
        cellsFiltreType.add(new HeaderFiltreCell(tri_par));

        for (BF_ObjectList objectList : InfosCompManager.getQuery().getNotes()) {
            InfoCompTypeFiltreCell cell = new InfoCompTypeFiltreCell(objectList);
            cellsFiltreType.add(cell);
        }

        cellsFiltreType.add(new HauteurFiltreCell());

        List<BF_ObjectList> customs  = InfosCompManager.getQuery().getCustoms();
        // Without pro, the network section always appears, with an added Geospot entry before any
        // customs. With pro, it appears only when customs is non-null and non-empty. For example,
        // the free version with no customs gets a header plus Geospot, while pro with no customs
        // gets no section at all.
        if(!BF_VersionProService.isProAvailable(getContext())) {
            String cat_reseau_aire = getResources().getString(R.string.cat_reseau_aires);
            cellsFiltreType.add(new HeaderFiltreCell(cat_reseau_aire));
            cellsFiltreType.add(new InfoCompTypeFiltreCell(new BF_ObjectList(BF_ObjectListType.CUSTOM, "Geospot", "gs", false)));//ajout de geospot comme réseau, mais seulement si PN4 gratuit
            if (customs != null && !customs.isEmpty()) {
                for (BF_ObjectList objectList : customs) {
                    InfoCompTypeFiltreCell cell = new InfoCompTypeFiltreCell(objectList);
                    cellsFiltreType.add(cell);
                }
            }
        }
        else if (customs != null && !customs.isEmpty()) {//show réseau+
            String cat_reseau_aire = getResources().getString(R.string.cat_reseau_aires);
            cellsFiltreType.add(new HeaderFiltreCell(cat_reseau_aire));
            for (BF_ObjectList objectList : customs) {
                InfoCompTypeFiltreCell cell = new InfoCompTypeFiltreCell(objectList);
                cellsFiltreType.add(cell);
            }
        }

        String autres_filtres = getResources().getString(R.string.other_filters);
        cellsFiltreType.add(new HeaderFiltreCell(autres_filtres));
        for (BF_ObjectList objectList : InfosCompManager.getQuery().getmOtherFilters()) {
            InfoCompTypeFiltreCell cell = new InfoCompTypeFiltreCell(objectList);
            cellsFiltreType.add(cell);
        }

        String type_lieux = getResources().getString(R.string.filtre_types_lieux);
        cellsFiltreType.add(new HeaderFiltreCell(type_lieux));
        for (BF_ObjectList objectList : InfosCompManager.getQuery().getTypes()) {
            InfoCompTypeFiltreCell cell = new InfoCompTypeFiltreCell(objectList);
            cellsFiltreType.add(cell);
        }


        String service_proches = getResources().getString(R.string.services_proche);
        cellsFiltreType.add(new HeaderFiltreCell(service_proches));
        for (BF_ObjectList objectList : InfosCompManager.getQuery().getServices()) {
            InfoCompTypeFiltreCell cell = new InfoCompTypeFiltreCell(objectList);
            cellsFiltreType.add(cell);
        }


        String activite_proches = getResources().getString(R.string.activites_proche);
        cellsFiltreType.add(new HeaderFiltreCell(activite_proches));
        for (BF_ObjectList objectList : InfosCompManager.getQuery().getActivitees()) {
            InfoCompTypeFiltreCell cell = new InfoCompTypeFiltreCell(objectList);
            cellsFiltreType.add(cell);
        }

        return cellsFiltreType;
    }

    /**
     * Only sets each element's selected flag to false. The list itself keeps the same elements.
     */
    private void uncheckAll(List<BF_ObjectList> objects) {
        for (BF_ObjectList object : objects) {
            object.setSelected(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filtre, container, false);
        title = v.findViewById(R.id.title_filtre_fragment);
        reset = v.findViewById(R.id.reglages);
        // Logs "map_filters_view" each time the view is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.logEvent("map_filters_view", null);

        setTextViewTypeface(v, R.id.title_filtre_fragment, lorvalinApp.getBlack(getContext()));
        setTextViewTypeface(v, R.id.reglages, lorvalinApp.getBold(getContext()));

        // At creation, the reset button depends only on the active filter count. The notification
        // handler also takes the height limit into account.
        if (InfosCompManager.getNumberOfFilterActive() == 0)
            reset.setVisibility(View.GONE);

        // Reset puts the icon and title back to their no-filter state, hides itself and clears the
        // selection in all six query lists before the height limit is reset.
        reset.setOnClickListener(view -> {
            ImageView imageView = v.findViewById(R.id.filtre_img);
            imageView.setColorFilter(null);
            title.setText(getString(R.string.filtres));
            reset.setVisibility(View.GONE);

            uncheckAll(InfosCompManager.getQuery().getTypes());
            uncheckAll(InfosCompManager.getQuery().getNotes());
            uncheckAll(InfosCompManager.getQuery().getActivitees());
            uncheckAll(InfosCompManager.getQuery().getServices());
            uncheckAll(InfosCompManager.getQuery().getCustoms());
            uncheckAll(InfosCompManager.getQuery().getmOtherFilters());
            // The height limit is set to zero in both branches. Only the refresh differs: when a
            // limit was set, a new adapter with fresh cells is installed; otherwise the existing
            // adapter gets a new cell list.
            if (InfosCompManager.getQuery().getHauteurLimit() > 0) {
                InfosCompManager.getQuery().setHauteurLimit(0);
                updateView(true);
            } else {
                InfosCompManager.getQuery().setHauteurLimit(0);
                updateView(false);
            }

        });

        v.findViewById(R.id.appliquer_filtres).setOnClickListener(view -> {
            // The query is saved before the notification is posted. ContainerFiltreFragment
            // dismisses the sheet when "appliquer_filtres" arrives.
            InfosCompManager.getQuery().writeParam(getContext());
            GDNotificationService.notify(getContext(), "appliquer_filtres", null);
        });

        LinearLayoutManager llmfiltreType = new LinearLayoutManager(getMCActivity());

        // The adapter must exist before updateView(false) at the end of this method, which reuses
        // it.
        adapterFiltreType = new RvAdapter(getCellsFiltreType(), getMCActivity(), this);
        rvFiltreType = v.findViewById(R.id.rv_filtre_type);
        rvFiltreType.setLayoutManager(llmfiltreType);
        rvFiltreType.setAdapter(adapterFiltreType);

        // With zero filters, the icon is untinted and the plain title is shown. With one or more,
        // the icon gets a green DST_ATOP tint and the title is prefixed with the count, so 3 gives
        // "(3) " followed by the filtres string.
        final int nbFilter = InfosCompManager.getNumberOfFilterActive();
        if (nbFilter == 0) {
            ImageView imageView = v.findViewById(R.id.filtre_img);
            imageView.setColorFilter(null);
            title.setText(getResources().getString(R.string.filtres));
        } else if (nbFilter == 1) {
            ImageView imageView = v.findViewById(R.id.filtre_img);
            imageView.setColorFilter(ContextCompat.getColor(getMCActivity(), R.color.green), PorterDuff.Mode.DST_ATOP);
            title.setText("(" + nbFilter + ") " + getString(R.string.filtres));
        } else {
            ImageView imageView = v.findViewById(R.id.filtre_img);
            imageView.setColorFilter(ContextCompat.getColor(getMCActivity(), R.color.green), PorterDuff.Mode.DST_ATOP);
            title.setText("(" + nbFilter + ") " + getString(R.string.filtres));
        }
        // This replaces the cell list just given to the adapter with a freshly built one.
        updateView(false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMCActivity().hideKeyBoard();
        // Built once, so onStop removes the same object that was added here.
        if (notification == null) {
            List<String> tovalue = new ArrayList<>();
            tovalue.add("filtre_updateview");
            notification = new GDNotification(tovalue, this);
        }
        GDNotificationService.addNotification(getActivity(), notification);

    }

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(getActivity(), notification);
    }

    @Override
    public void receiveNotification(GDNotification gdNotification, String name, Object param) {
        if (name.equals("filtre_updateview")) {
            // Reset stays visible while any filter is active or the height limit is above zero.
            // For example, a count of 0 with a limit of 3 keeps it visible.
            if (InfosCompManager.getNumberOfFilterActive() == 0 && !(InfosCompManager.getQuery().getHauteurLimit() > 0))
                reset.setVisibility(View.GONE);
            else
                reset.setVisibility(View.VISIBLE);
            updateView(false);
        }
    }

    /**
     * Both paths rebuild the cells through getCellsFiltreType. With reload set, a new RvAdapter
     * replaces the old one. Otherwise, the existing adapter gets the new list and is told its data
     * changed.
     */
    public void updateView(boolean reload) {
        if (reload) {
            adapterFiltreType = new RvAdapter(getCellsFiltreType(), getMCActivity(), this);
            rvFiltreType.setAdapter(adapterFiltreType);
        } else {
            adapterFiltreType.setList(getCellsFiltreType());
            rvFiltreType.getAdapter().notifyDataSetChanged();
        }
    }
}
