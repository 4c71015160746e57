/*
 * Shows a bottom-sheet dialog where the user picks a map style (auto, default, satellite or
 * terrain) and toggles the scale and ZFE switches. onCreateView binds the views, paints the
 * current selection from MapSettings, and then attaches listeners. Each style button saves its
 * MapType through MapSettings, posts a "map_style" notification through GDNotificationService and
 * dismisses the sheet. BF_VersionProService gates the auto, terrain and satellite styles and both
 * switches; without pro, those controls open the premium pop-up instead of changing anything.
 */
package fr.ralrofen.lorvalin.ihm;

import android.os.Bundle;
import android.util.Log;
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

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

/**
 * The view fields stay null until onCreateView binds them, so the private helpers and every
 * listener may only run after that method has started.
 */
public class MapStyleFragment extends BottomSheetDialogFragment {

    /**
     * close only dismisses the sheet; the other four buttons each stand for one MapType.
     */
    private ImageButton auto, hybrid, terrain, mdefault, close;
    private SwitchCompat scaleSwitch, zfeSwitch;
    private RelativeLayout zfeLayout;
    private TextView tv_satellite, tv_terrain, tv_default, tv_auto;

    /**
     * Repaints the selection from the stored MapType: it clears first, then turns one button and
     * its label green. Without pro it always highlights default, even if the stored type is
     * TERRAIN. A MapType outside these four cases leaves every button in its cleared look.
     */
    private void initMapsBtn() {

        resetAll();

        if (BF_VersionProService.isProAvailable(getContext())) {

            switch (MapSettings.Companion.getMapType()) {
                case AUTO:
                    auto.setImageDrawable(getResources().getDrawable(R.drawable.map_auto_selected));
                    tv_auto.setTextColor(getResources().getColor(R.color.green));
                    break;
                case DEFAULT:
                    mdefault.setImageDrawable(getResources().getDrawable(R.drawable.map_default_selected));
                    tv_default.setTextColor(getResources().getColor(R.color.green));
                    break;
                case SATELLITE:
                    hybrid.setImageDrawable(getResources().getDrawable(R.drawable.map_hybrid_selected));
                    tv_satellite.setTextColor(getResources().getColor(R.color.green));
                    break;
                case TERRAIN:
                    terrain.setImageDrawable(getResources().getDrawable(R.drawable.map_terrain_selected));
                    tv_terrain.setTextColor(getResources().getColor(R.color.green));
                    break;
            }

        } else {
            mdefault.setImageDrawable(getResources().getDrawable(R.drawable.map_default_selected));
            tv_default.setTextColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * Only reads the stored flags into the switches. It runs before the change listeners are
     * attached, so these setChecked calls post no notification.
     */
    private void initSwitch() {
        Log.d("SETTING", "initSwitch: " + MapSettings.Companion.getScaleIsActive());
        scaleSwitch.setChecked(MapSettings.Companion.getScaleIsActive());
        zfeSwitch.setChecked(MapSettings.Companion.getZfeIsActive());
    }

    /**
     * Puts every button in its unselected look and greys the default, terrain and satellite
     * labels; tv_auto's colour is not changed here. Without pro, the terrain, satellite and auto
     * buttons get their locked drawables, so they look unavailable even though they can still be
     * tapped.
     */
    private void resetAll() {
        mdefault.setImageDrawable(getResources().getDrawable(R.drawable.map_default));
        tv_default.setTextColor(getResources().getColor(R.color.grey));
        tv_terrain.setTextColor(getResources().getColor(R.color.grey));
        tv_satellite.setTextColor(getResources().getColor(R.color.grey));
        if (BF_VersionProService.isProAvailable(getContext())) {
            terrain.setImageDrawable(getResources().getDrawable(R.drawable.map_terrain));
            hybrid.setImageDrawable(getResources().getDrawable(R.drawable.map_hybrid));
            auto.setImageDrawable(getResources().getDrawable(R.drawable.map_auto));
        } else {
            terrain.setImageDrawable(getResources().getDrawable(R.drawable.map_terrain_locked));
            hybrid.setImageDrawable(getResources().getDrawable(R.drawable.map_hybrid_blocked));
            auto.setImageDrawable(getResources().getDrawable(R.drawable.map_auto_locked));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mapstyle, container, false);
        terrain = (ImageButton) v.findViewById(R.id.map_terrain);
        hybrid = (ImageButton) v.findViewById(R.id.map_hybrid);
        mdefault = (ImageButton) v.findViewById(R.id.map_default);
        auto = (ImageButton) v.findViewById(R.id.map_auto);
        close = (ImageButton) v.findViewById(R.id.close);
        scaleSwitch = (SwitchCompat) v.findViewById(R.id.scale_switch);
        zfeSwitch = (SwitchCompat) v.findViewById(R.id.zfe_switch);
        zfeLayout = (RelativeLayout) v.findViewById(R.id.rl_zfe);

        tv_terrain = (TextView) v.findViewById(R.id.tv_terrain);
        tv_default = (TextView) v.findViewById(R.id.tv_default);
        tv_satellite = (TextView) v.findViewById(R.id.tv_satellite);
        tv_auto = (TextView) v.findViewById(R.id.tv_auto);

        // Painting happens before any listener is attached, so restoring state cannot trigger the
        // handlers below.
        resetAll();
        initMapsBtn();
        // Must stay ahead of the setOnCheckedChangeListener calls; if it ran after them, opening
        // the sheet would re-post the "zfe" and "scale" notifications.
        initSwitch();

        FirebaseAnalytics.getInstance(getContext()).logEvent("map_settings_view", null);

        close.setOnClickListener(view -> dismiss());

        // Pro is checked once here for the switches, but the style buttons below check it again on
        // each click.
        if (!BF_VersionProService.isProAvailable(getContext())) {

            // Without pro, the switches only show the premium pop-up
            scaleSwitch.setOnClickListener(view -> {
                // The pop-up call's return value is ignored; the sheet closes whatever the result.
                BF_VersionProService.isProAvailableWithPopUp((MainActivity) getActivity(), PremiumFeature.MAP);
                dismiss();
            });

            zfeSwitch.setOnClickListener(view -> {
                BF_VersionProService.isProAvailableWithPopUp((MainActivity) getActivity(), PremiumFeature.LEZ);
                dismiss();
            });

        } else {

            // Tapping anywhere in the ZFE row flips the switch. Because setChecked fires the
            // listener below, a row tap has the same effect as tapping the switch itself.
            zfeLayout.setOnClickListener(view -> {

                if (zfeSwitch.isChecked()) {
                    zfeSwitch.setChecked(false);
                } else {
                    zfeSwitch.setChecked(true);
                }

            });

            // Only the pro branch reacts to checked changes. Turning ZFE on shows a message and
            // posts "zfe" true, while turning it off posts only "zfe" false. This fragment does
            // not write these flags back to MapSettings itself.
            zfeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    DisplayMessage.showMessage(getContext(), R.string.zfe_popup);
                    GDNotificationService.notify(getContext(), "zfe", true);
                } else {
                    GDNotificationService.notify(getContext(), "zfe", false);
                }
            });

            // Mirrors the ZFE listener without a message; the new state is passed as a boolean
            // under the "scale" key.
            scaleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    GDNotificationService.notify(getContext(), "scale", true);
                } else {
                    GDNotificationService.notify(getContext(), "scale", false);
                }
            });

        }

        // Pro is checked again at click time rather than taken from onCreateView. With pro, the
        // order is: clear, save, repaint this button green, then notify with the new MapType.
        auto.setOnClickListener(view -> {
            if (BF_VersionProService.isProAvailable(getContext())) {
                resetAll();

                // The continuation from DependencyInjector is passed as the setter's last
                // argument.
                MapSettings.Companion.setMapType(
                        MapType.AUTO,
                        DependencyInjector.injectDefaultContinuation());

                auto.setImageDrawable(getResources().getDrawable(R.drawable.map_auto_selected));
                tv_auto.setTextColor(getResources().getColor(R.color.green));
                GDNotificationService.notify(getContext(), "map_style", MapType.AUTO);
            } else {
                BF_VersionProService.isProAvailableWithPopUp((MainActivity) getActivity(), PremiumFeature.MAP);
            }
            // Runs in both branches, so the sheet closes whether the style changed or the pop-up
            // was shown.
            dismiss();
        });

        // Same flow as auto, but with MapType.TERRAIN and the terrain drawables.
        terrain.setOnClickListener(view -> {

            if (BF_VersionProService.isProAvailable(getContext())) {
                resetAll();

                MapSettings.Companion.setMapType(
                        MapType.TERRAIN,
                        DependencyInjector.injectDefaultContinuation());

                terrain.setImageDrawable(getResources().getDrawable(R.drawable.map_terrain_selected));
                tv_terrain.setTextColor(getResources().getColor(R.color.green));
                GDNotificationService.notify(getContext(), "map_style", MapType.TERRAIN);
            } else {
                BF_VersionProService.isProAvailableWithPopUp((MainActivity) getActivity(), PremiumFeature.MAP);
            }
            dismiss();
        });

        // The hybrid button and tv_satellite both stand for MapType.SATELLITE, so the saved and
        // notified value is SATELLITE.
        hybrid.setOnClickListener(view -> {
            if (BF_VersionProService.isProAvailable(getContext())) {
                resetAll();

                MapSettings.Companion.setMapType(
                        MapType.SATELLITE,
                        DependencyInjector.injectDefaultContinuation());

                hybrid.setImageDrawable(getResources().getDrawable(R.drawable.map_hybrid_selected));
                tv_satellite.setTextColor(getResources().getColor(R.color.green));
                GDNotificationService.notify(getContext(), "map_style", MapType.SATELLITE);
            } else {
                BF_VersionProService.isProAvailableWithPopUp((MainActivity) getActivity(), PremiumFeature.MAP);
            }
            dismiss();
        });

        // Default is the one style with no pro check, so it works for every user and always saves
        // DEFAULT.
        mdefault.setOnClickListener(view -> {
            resetAll();

            MapSettings.Companion.setMapType(
                    MapType.DEFAULT,
                    DependencyInjector.injectDefaultContinuation());

            mdefault.setImageDrawable(getResources().getDrawable(R.drawable.map_default_selected));
            tv_default.setTextColor(getResources().getColor(R.color.green));
            GDNotificationService.notify(getContext(), "map_style", MapType.DEFAULT);
            dismiss();
        });

        // Listeners are attached to views inside v, so they live as long as this inflated layout.
        return v;
    }


}
