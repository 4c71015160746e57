/*
 * Bottom sheet where the user picks the map style (default, auto, terrain, satellite) and toggles
 * the scale and ZFE overlays. onCreateView binds the views, highlights the stored style, sets both
 * switches from MapSettings, then attaches listeners that depend on SessionManager pro access. For
 * pro users each style button clears the highlight with resetAll, saves the type through
 * MapSettings.setMapType, highlights itself and broadcasts a "map_style" notification. Without pro
 * access the auto, terrain and satellite buttons open the pro landing instead. Default works for
 * every user, and every style button dismisses the sheet.
 */
package fr.ralrofen.lorvalin.ihm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

public class MapSettingsSheet extends BottomSheetDialogFragment  {
    /**
     * These fields stay null until onCreateView assigns them, so resetAll, initMapsBtn and every
     * click handler depend on that method having run first.
     */
    private ImageButton mdefault, terrain, hybrid, auto, close;
    private TextView tv_default, tv_terrain, tv_satellite, tv_auto;
    private SwitchCompat scaleSwitch;
    private SwitchCompat zfeSwitch;
    private RelativeLayout zfeLayout;

    /**
     * initialise les boutons
     */
    private void initMapsBtn() {
        this.resetAll();
        // Without pro access the stored type is ignored and default is shown as selected, matching
        // the dark icons resetAll gives the other three buttons.
        if(SessionManager.Companion.userCanAccessPro()) {
            // A type outside these four cases leaves every button in the unselected state that
            // resetAll just applied.
            switch (MapSettings.Companion.getMapType())
            {
                case DEFAULT:
                    mdefault.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_blue));
                    tv_default.setTextColor(getResources().getColor(R.color.colorBack));
                    break;

                case AUTO:
                    auto.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto_blue));
                    tv_auto.setTextColor(getResources().getColor(R.color.colorBack));
                    break;

                case TERRAIN:
                    this.terrain.setImageDrawable(getResources().getDrawable(R.drawable.icon_terrain_blue));
                    tv_terrain.setTextColor(getResources().getColor(R.color.colorBack));
                    break;

                case SATELLITE:
                    hybrid.setImageDrawable(getResources().getDrawable(R.drawable.icon_hybrid_blue));
                    tv_satellite.setTextColor(getResources().getColor(R.color.colorBack));
                    break;

            }

        }
        else
        {
            mdefault.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_blue));
            tv_default.setTextColor(getResources().getColor(R.color.colorBack));


        }
    }

    /**
     * initialise le switch
     */
    private void initSwitch() {
        // onCreateView calls this before attaching the checked-change listeners, so these initial
        // setChecked calls send no notification and never open the ZFE help dialog.
        Logger2.d("SETTING", "initSwitch: " + MapSettings.Companion.getScaleIsActive());
        scaleSwitch.setChecked(MapSettings.Companion.getScaleIsActive());
        zfeSwitch.setChecked(MapSettings.Companion.getZfeIsActive());
    }

    private void closeClick(View v) {
        this.dismiss();

    }

    private void mapProClick(View v) {
        // Casts the host to MainActivity, so the sheet must be shown from that activity. This is
        // wired only for users without pro access, who tap the scale switch.
        ProAccessGuard.ensureProOrShowLanding((MainActivity) getActivity(), PremiumFeature.MAP);
        this.dismiss();

    }

    private void lezClick(View v) {
        ProAccessGuard.ensureProOrShowLanding((MainActivity) getActivity(), PremiumFeature.LEZ);
        this.dismiss();

    }

    private void zfeRowClick(View v) {
        // Flipping the switch here fires the OnCheckedChangeListener set in onCreateView, so
        // tapping the row acts like tapping the switch itself.
        if (zfeSwitch.isChecked()) {
            zfeSwitch.setChecked(false);
        } else {
            zfeSwitch.setChecked(true);
        }
    }

    private void zfeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Enabling ZFE shows the help message and broadcasts "zfe" true; disabling only broadcasts
        // false.
        if (isChecked) {
            InfoDialogs.showMessage(this.getContext(), R.string.zfe_help);
            GDNotificationService.notify("zfe", true);
        } else {
            GDNotificationService.notify("zfe", false);
        }
    }

    /**
     * Static because it reads no instance state; it only publishes the new scale state under
     * "scale".
     */
    private static void scaleCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            GDNotificationService.notify("scale", true);
        } else {
            GDNotificationService.notify("scale", false);
        }
    }

    private void autoClick(View v) {
        // Access is checked again at click time, because these listeners are attached for every
        // user.
        if (SessionManager.Companion.userCanAccessPro()) {
            this.resetAll();

            // The second argument is the continuation that setMapType expects, taken from
            // DependencyInjector.
            MapSettings.Companion.setMapType(MapType.AUTO, DependencyInjector.injectDefaultContinuation());

            auto.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto_blue));
            tv_auto.setTextColor(getResources().getColor(R.color.colorBack));
            GDNotificationService.notify("map_style", MapType.AUTO);

        } else {
            ProAccessGuard.ensureProOrShowLanding((MainActivity) getActivity(), PremiumFeature.MAP);
        }

        this.dismiss();
    }

    private void terrainClick(View v) {
        if (SessionManager.Companion.userCanAccessPro()) {
            this.resetAll();

            MapSettings.Companion.setMapType(MapType.TERRAIN, DependencyInjector.injectDefaultContinuation());

            terrain.setImageDrawable(getResources().getDrawable(R.drawable.icon_terrain_blue));
            tv_terrain.setTextColor(getResources().getColor(R.color.colorBack));
            GDNotificationService.notify("map_style", MapType.TERRAIN);
        } else {
            ProAccessGuard.ensureProOrShowLanding((MainActivity) getActivity(), PremiumFeature.MAP);
        }

        this.dismiss();
    }

    /**
     * The "hybrid" button stands for MapType.SATELLITE and uses the tv_satellite label.
     */
    private void satelliteClick(View v) {

        if (SessionManager.Companion.userCanAccessPro()) {
            this.resetAll();

            MapSettings.Companion.setMapType(MapType.SATELLITE, DependencyInjector.injectDefaultContinuation());

            hybrid.setImageDrawable(getResources().getDrawable(R.drawable.icon_hybrid_blue));
            tv_satellite.setTextColor(getResources().getColor(R.color.colorBack));
            GDNotificationService.notify("map_style", MapType.SATELLITE);
        } else {
            ProAccessGuard.ensureProOrShowLanding((MainActivity) getActivity(), PremiumFeature.MAP);
        }

        this.dismiss();
    }

    private void defaultClick(View v) {

        // There is no pro check here, so this is the one style button that changes the map for
        // every user.
        this.resetAll();

        MapSettings.Companion.setMapType(MapType.DEFAULT, DependencyInjector.injectDefaultContinuation());

        mdefault.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_blue));
        tv_default.setTextColor(getResources().getColor(R.color.colorBack));
        GDNotificationService.notify("map_style", MapType.DEFAULT);

        this.dismiss();
    }



    /**
     * Remet tous les boutons de type de carte à l'état non sélectionné
     */
    private void resetAll() {
        // The default icon and the three labels always go back to the plain icon and hint color.
        // Only the terrain, satellite and auto icons depend on access, with dark variants when pro
        // is not available.
        mdefault.setImageDrawable(getResources().getDrawable(R.drawable.icon_default));
        tv_default.setTextColor(getResources().getColor(R.color.colorHintText));
        tv_terrain.setTextColor(getResources().getColor(R.color.colorHintText));
        tv_satellite.setTextColor(getResources().getColor(R.color.colorHintText));

        if(SessionManager.Companion.userCanAccessPro()){
            terrain.setImageDrawable(getResources().getDrawable(R.drawable.icon_terrain));
            hybrid.setImageDrawable(getResources().getDrawable(R.drawable.icon_hybrid));
            auto.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto));
        }else{
            terrain.setImageDrawable(getResources().getDrawable(R.drawable.icon_terrain_dark));
            hybrid.setImageDrawable(getResources().getDrawable(R.drawable.icon_hybrid_dark));
            auto.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto_dark));
        }
    }


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.activity_map_settings, container, false);

        // Must run before resetAll and initMapsBtn below, which dereference these fields.
        terrain = contentView.findViewById(R.id.terrain);
        hybrid = contentView.findViewById(R.id.hybride);
        mdefault = contentView.findViewById(R.id.defaut);
        auto = contentView.findViewById(R.id.auto);
        close = contentView.findViewById(R.id.ib_close_settings);
        scaleSwitch = contentView.findViewById(R.id.scaleSwitch);
        zfeSwitch = contentView.findViewById(R.id.zfe_switch);
        zfeLayout = contentView.findViewById(R.id.zfe_layout);

        tv_terrain = contentView.findViewById(R.id.tv_terrain);
        tv_default = contentView.findViewById(R.id.tv_default);
        tv_satellite = contentView.findViewById(R.id.tv_satellite);
        tv_auto = contentView.findViewById(R.id.tv_auto);

        this.resetAll();
        this.initMapsBtn();
        this.initSwitch();
        // Logs "map_settings_view" to Firebase Analytics each time the sheet's view is created.
        FirebaseAnalytics.getInstance(getContext()).logEvent("map_settings_view", null);
        close.setOnClickListener(this::closeClick);

        // Without pro, both switches send clicks to the pro landing and close the sheet, and the
        // ZFE row gets no listener.
        if(!SessionManager.Companion.userCanAccessPro()){
            scaleSwitch.setOnClickListener(this::mapProClick);
            zfeSwitch.setOnClickListener(this::lezClick);
        }else{

            // With pro, tapping the row toggles the switch, and the checked-change listeners
            // broadcast each change.
            zfeLayout.setOnClickListener(this::zfeRowClick);
            zfeSwitch.setOnCheckedChangeListener((v, isChecked) -> zfeCheckedChanged(v, isChecked));

            scaleSwitch.setOnCheckedChangeListener((v, isChecked) -> scaleCheckedChanged(v, isChecked));
        }


        // The style buttons are wired for every user; each handler decides on access itself.
        auto.setOnClickListener(this::autoClick);
        terrain.setOnClickListener(this::terrainClick);
        hybrid.setOnClickListener(this::satelliteClick);
        mdefault.setOnClickListener(this::defaultClick);

        return contentView;

    }

}
