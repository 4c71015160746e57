/*
 * Shows a settings screen as a list of setting cells, choosing between two lists by a flag set in
 * newInstance: application settings or, for a connected user, account settings. onCreateView
 * inflates the layout and calls updateView, which builds the cells with getListCell and either
 * attaches a new ParametreCellAdapter to the ListView or refreshes the existing one. onResume and
 * the favourites callback repeat that refresh so connection or option changes appear. Clicks are
 * routed by position to modal fragments or to dialogs, and the language and metric dialogs pass
 * the chosen tag to I18nManager or UserSettings.
 */
package fr.ralrofen.lorvalin.ui.parametres;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.domain.managers.MetricSystem;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.ihm.RecyclerViewListener;
import fr.ralrofen.lorvalin.ihm.connexion.ChangeMailFragment;
import fr.ralrofen.lorvalin.ihm.connexion.ChangePasswordFragment;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.ui.aide.AideFragment;
import fr.ralrofen.lorvalin.ui.favorite.CallBack;
import fr.ralrofen.lorvalin.ui.menu.cell.AboProParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.AppCell;
import fr.ralrofen.lorvalin.ui.menu.cell.CharteCell;
import fr.ralrofen.lorvalin.ui.menu.cell.CodeActivationParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.CompteMailParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.ComptePasswordParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.FavoriteOptionParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.FormatParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.HelpParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.LangueParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.LogOutParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;
import fr.ralrofen.lorvalin.ui.menu.cell.PolitiqueParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.PrivacyParamCell;
import fr.ralrofen.lorvalin.ui.menu.cell.SocialNetworkCell;
import fr.ralrofen.lorvalin.ui.menu.cell.VehiculeParamCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.ArrayList;
import java.util.List;

public class ParametresFragment extends P4NFragment implements RecyclerViewListener {

    private ParametreCellAdapter adapter;
    private ListView list;

    private RecyclerView paramRV;
    private TextView build;
    /**
     * Defaults to true, so a fragment not built through newInstance shows the application list;
     * only newInstance sets it.
     */
    private boolean isFromBottomBar = true;
    /**
     * Builds a new list on every call, so each refresh reflects the current connection state; the
     * order of the adds fixes each cell's position in the adapter.
     */
    private List<ParametreCell> getListCell() {
        List<ParametreCell> list = new ArrayList<>();
        if (isFromBottomBar) {
            list.add(new LangueParamCell());
            list.add(new FormatParamCell());
            // The callback pops the top fragment and then rebuilds this list, so leaving the
            // favourite options screen refreshes the cells shown here.
            list.add(new FavoriteOptionParamCell(new CallBack() {
                @Override
                public void consume() {
                    popFragment();

                    updateView();
                }
            }));
            list.add(new HelpParamCell());
            list.add(new CharteCell());
            list.add(new PolitiqueParamCell());
            list.add(new PrivacyParamCell());
            list.add(new AppCell());
            // The logout cell is appended only when connected, so this branch yields 8 cells when
            // signed out and 9 when signed in.
            if (ConnexionManager.isConnected(getContext())) {
                list.add(new LogOutParamCell());
            }


        } else {
            // The account branch adds all seven cells when connected and none otherwise, so a
            // signed-out user gets an empty list here.
            if (ConnexionManager.isConnected(getContext())) {
                list.add(new AboProParamCell());
                list.add(new CompteMailParamCell());
                list.add(new ComptePasswordParamCell());
                list.add(new VehiculeParamCell());
                list.add(new SocialNetworkCell());
                list.add(new CodeActivationParamCell());


                list.add(new LogOutParamCell());
            }
        }
        return list;
    }

    /**
     * Sets the flag before the fragment is shown, since onCreate and getListCell read it.
     */
    public static ParametresFragment newInstance(boolean isFromBottomBar) {
        ParametresFragment fragment = new ParametresFragment();
        fragment.isFromBottomBar = isFromBottomBar;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null only on a first creation, so the view event is logged once
        // and not again when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            if (isFromBottomBar) {
                FirebaseAnalytics.
                        getInstance(getContext()).logEvent("application_settings_view", null);
            } else {
                FirebaseAnalytics.
                        getInstance(getContext()).logEvent("account_settings_view", null);
            }
        }
    }

    /**
     * Builds an email-change dialog whose full-size EditText is read only when the positive button
     * is pressed; its text goes to updateMail as typed.
     */
    private void showModalIdentifiant() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Modifier votre E-mail");
        builder.setMessage("Nouveau E-mail");

        final EditText input = new EditText(getContext());

        input.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        builder.setView(input);

        builder.setPositiveButton("Valider", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateMail(input.getText().toString());
            }
        });
        builder.setNegativeButton("Retour", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    private void showModalLanguage() {
        final AlertDialog alert = new AlertDialog.Builder(getContext()).create();
        // The title feature is requested on the created dialog before the view is set and the
        // dialog is shown.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.modal_change_language, null);

        LinearLayout container = view.findViewById(R.id.container_language);

        // The bound stops one short of the child count, so the last child gets no listener; with 4
        // children only indices 0 to 2 are wired. Each wired child must be a TextView with a tag.
        for (int i = 0; i < container.getChildCount()-1; i++)
        {
            final TextView lang = (TextView)container.getChildAt(i);
            // The tag holds the language code; it is captured as a final local so each listener
            // keeps its own value.
            final String iso = lang.getTag().toString();

            lang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateLanguage ends by restarting the app, and the dialog is cancelled
                    // afterwards.
                    updateLanguage(iso);

                    alert.cancel();
                }
            });
        }



        alert.setView(view);

        alert.show();
    }

    private void showModalMetric() {
        final AlertDialog alert = new AlertDialog.Builder(getContext()).create();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.modal_metric, null);

        LinearLayout container = view.findViewById(R.id.container_metric);

        // Same pattern as the language dialog: the last child is skipped and each earlier
        // TextView's tag is the metric key passed to updateMetric.
        for (int i = 0; i < container.getChildCount()-1; i++)
        {
            final TextView lang = (TextView)container.getChildAt(i);
            final String metric = lang.getTag().toString();

            lang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    updateMetric(metric);
                    alert.cancel();
                }
            });
        }



        alert.setView(view);

        alert.show();
    }

    /**
     * Sets the chosen language with importance 1, writes the parameters through InfosCompManager,
     * then restarts the app through the hosting activity so the new language is applied.
     */
    private void updateLanguage(String language) {
        I18nManager.getQuery().setLangueByImportance(getActivity(), language, 1);

        InfosCompManager.getQuery().writeParam(getContext());

        getMCActivity().restartApp();
    }

    private void updateMail(String email) {

    }

    private void updateMetric(String metric) {
        // Only the exact tag "meter" selects METRIC; any other tag, including an unexpected one,
        // selects IMPERIAL.
        if (metric.equals("meter")) {
            // The setter takes a continuation supplied by DependencyInjector in addition to the
            // chosen system.
            UserSettings.Companion.getInstance().setMetricSystem(MetricSystem.METRIC, DependencyInjector.injectDefaultContinuation());

        } else {
            UserSettings.Companion.getInstance().setMetricSystem(MetricSystem.IMPERIAL, DependencyInjector.injectDefaultContinuation());
        }
    }


    private void updatePass(String oldPassword, String newPassword, String confirmation) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs first, and list must be assigned before updateView, because updateView
        // attaches the adapter to it when none exists yet.
        View v = inflater.inflate(R.layout.fragment_parametres, container, false);
        initView(v);
        list = v.findViewById(R.id.parametre_listview);

        updateView();


        return v;
    }

    @Override
    public void onItemClick(int position) {
        // Positions 0 to 5 map to mail, password, vehicle type, language, metric and help; any
        // other position does nothing.
        switch (position) {
            case 0:
                // The online check shows a popup and skips navigation when offline; the language
                // and metric dialogs need no connection.
                if (BF_InternetEnableService.isOnlineWithPopUp(getContext())) {
                    loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ChangeMailFragment()));
                }
                break;
            case 1:
                if (BF_InternetEnableService.isOnlineWithPopUp(getContext())) {
                    loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ChangePasswordFragment()));
                }
                break;
            case 2:
                if (BF_InternetEnableService.isOnlineWithPopUp(getContext())) {
                    loadFragment(new NavigationRule(NavigationRule.MODALE, new ChangeVehiculeType()));
                }
                break;
            case 3:
                showModalLanguage();
                break;
            case 4:
                showModalMetric();
                break;
            case 5:
                if (BF_InternetEnableService.isOnlineWithPopUp(getContext())) {
                    loadFragment(new NavigationRule(NavigationRule.MODALE, new AideFragment()));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the cells on each resume so a change made on another screen, such as logging in
        // or out, is reflected.
        updateView();

    }

    public void updateView() {
        // On first use the adapter is created and attached; afterwards its data is replaced and
        // notifyDataSetChanged redraws the list in place.
        if(adapter != null) {
            adapter.setmListP(getListCell());
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ParametreCellAdapter(this, getListCell());
            list.setAdapter(adapter);
        }
    }
}
