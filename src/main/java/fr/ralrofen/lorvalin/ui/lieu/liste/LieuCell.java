package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.favorite.PopupAddFavorite;
import fr.ralrofen.lorvalin.ui.favorite.PopupMoveOrDeleteFavorite;
import fr.ralrofen.lorvalin.ui.lieu.GpsSelectOneList;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public class LieuCell {

    public static View loadView(P4NFragment fragment, Lieu lieu, LayoutInflater mInflater, ViewGroup viewgroup, Integer position, int mode) {
        RelativeLayout cellLayout = (RelativeLayout)mInflater.inflate(R.layout.cell_lieu_p4n, viewgroup, false);
        FrameLayout layoutVerification = cellLayout.findViewById(R.id.layout_attente_verification);
        View divider = cellLayout.findViewById(R.id.divider);
        RelativeLayout layout = cellLayout.findViewById(R.id.layout);
        RelativeLayout layoutSponso = cellLayout.findViewById(R.id.header_sponso);
        TextView tvSponso = cellLayout.findViewById(R.id.sponso_text);
        LinearLayout bookingLayout = cellLayout.findViewById(R.id.booking_layout);
        if(position == 0)
        {
            layoutSponso.setVisibility(View.VISIBLE);
            if(lieu.top_liste)
            {

                layoutSponso.setBackgroundColor(fragment.getResources().getColor(R.color.blue_transparent));
                tvSponso.setVisibility(View.VISIBLE);
            }
            else
            {
                layoutSponso.setBackgroundColor(fragment.getResources().getColor(R.color.gray_transparent));
                tvSponso.setVisibility(View.GONE);
            }
        }
        if(lieu.top_liste)
        {
            layout.setBackgroundResource(R.drawable.shape_premium_list);
            divider.setBackgroundColor(fragment.getResources().getColor(R.color.blue_transparent));
        }
        fragment.setTextView(cellLayout, R.id.lieu_titre_text,lieu.getTitle());
        if(lieu.validation_admin)
        {
            layoutVerification.setVisibility(View.GONE);
        }
        else
        {
            layoutVerification.setVisibility(View.VISIBLE);
        }

        try {
            Drawable dr = Tools.getDrawableResourceByName("drapeau_" + lieu.getPaysIso(), fragment.getContext());
            ImageView img = cellLayout.findViewById(R.id.lieu_flag);
            img.setImageDrawable(dr);
            cellLayout.findViewById(R.id.lieu_flag).setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        fragment.setTextViewTypeface(cellLayout, R.id.lieu_titre_text, lorvalinApp.getBold(fragment.getMCActivity()));


        String descriptionText = lieu.getSnippet().substring(0, Math.min(lieu.getSnippet().length(), 150));
        if(descriptionText.length() < lieu.getSnippet().length()) descriptionText += "...";

        fragment.setTextView(cellLayout, R.id.lieu_description_text, descriptionText);
        fragment.setTextViewTypeface(cellLayout, R.id.lieu_description_text, lorvalinApp.getMedium(fragment.getMCActivity()));

        // Les services
        LinearLayout services_layout = cellLayout.findViewById(R.id.lieu_services_layout);
        services_layout.removeAllViews();
        if ((BF_VersionProService.isProAvailable(fragment.getMCActivity()) || !lieu.isPub()) && lieu.getServices().size() > 0) {
            for (String s : lieu.getServices()) {
                ImageView view = new ImageView(fragment.getMCActivity());
                String nameDrawable = "drawable/service_" + s.toLowerCase();

                Integer resID = fragment.getMCActivity().getResources().getIdentifier(nameDrawable, null, fragment.getMCActivity().getPackageName());

                if (resID > 0) {
                    Drawable d = fragment.getMCActivity().getResources().getDrawable(resID);
                    Drawable wrapDrawable = DrawableCompat.wrap(d);
                    DrawableCompat.setTint(wrapDrawable, Color.WHITE);
                    view.setImageDrawable(d);
                    view.setMaxWidth((int) (20 * fragment.getDensity()));
                    view.setBackgroundResource(R.drawable.service_miniature_bg);
                    services_layout.addView(view);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.width = (int) (20 * fragment.getDensity());
                    params.rightMargin = 4;
                }
            }
            services_layout.setVisibility(View.VISIBLE);
        } else {
            services_layout.setVisibility(View.GONE);
        }


        final ImageView img = cellLayout.findViewById(R.id.lieu_type_image);
        final BFAsynkTask task = new BFAsynkTask(null) {
            @Override
            protected Result doInBackground(Object... objects) {
                Result result = new Result();
                result.value = lieu.getPoiDrawable(fragment.getMCActivity());
                return result;
            }
            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (result.value != null) {
                    img.setImageDrawable((Drawable) result.value);
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }
            }
        };
        if (lieu.isCustomType()) {
            task.execute();
        }
        else {
            Drawable d = lieu.getPoiDrawable(fragment.getMCActivity());

            if (d != null) {
                img.setImageDrawable(d);
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
        }

        if(lieu.isBookingAvailable()) {
            bookingLayout.setVisibility(View.VISIBLE);
        }

        showSelection(fragment, lieu,  cellLayout);
        String stDistance = MapProvider.getShared(fragment.getMCActivity()).getDistanceString(fragment.getContext(), lieu);
        if(stDistance.equals(""))
        {
            fragment.setVisibility(cellLayout, R.id.lieu_distance, View.GONE);
            fragment.setVisibility(cellLayout, R.id.lieu_distance_img, View.GONE);
        }
        else
        {
            fragment.setTextView(cellLayout, R.id.lieu_distance, stDistance+ " -> " + fragment.getResources().getString(R.string.ma_position));
        }
        fragment.setTextViewTypeface(cellLayout, R.id.lieu_distance, lorvalinApp.getMedium(fragment.getMCActivity()));
        fragment.setTextViewTypeface(cellLayout, R.id.lieu_nb_comm, lorvalinApp.getMedium(fragment.getMCActivity()));
        fragment.setTextViewTypeface(cellLayout, R.id.liste_lieux_nb_photo, lorvalinApp.getMedium(fragment.getMCActivity()));
        Integer hauteurImage = 0;
        if(lieu.p4NPhotos.size() > 0 && !lieu.isPub())
        {
            BaseImageLoader.getInstance(fragment.getMCActivity()).DisplayImage(lieu.p4NPhotos.get(0).link_large, (DownloadImageView) cellLayout.findViewById(R.id.lieu_image));
            cellLayout.findViewById(R.id.lieu_image).setVisibility(View.VISIBLE);
            hauteurImage = 200;
            cellLayout.findViewById(R.id.lieu_nb_image).setVisibility(View.VISIBLE);
        }
        else
        {
            hauteurImage = 30;
            cellLayout.findViewById(R.id.lieu_image).setVisibility(View.GONE);
            cellLayout.findViewById(R.id.lieu_nb_image).setVisibility(View.GONE);
        }
        if(lieu.p4NPhotos.size() > 0)
        {
            fragment.setTextView(cellLayout, R.id.liste_lieux_nb_photo, String.valueOf(lieu.p4NPhotos.size()));
            cellLayout.findViewById(R.id.liste_lieux_nb_photo).setVisibility(View.VISIBLE);
            cellLayout.findViewById(R.id.liste_lieux_nb_photo_picto).setVisibility(View.VISIBLE);
        }
        else
        {
            cellLayout.findViewById(R.id.liste_lieux_nb_photo).setVisibility(View.GONE);
            cellLayout.findViewById(R.id.liste_lieux_nb_photo_picto).setVisibility(View.GONE);
        }
        int pixels = (int) (hauteurImage * (float)fragment.getResources().getDisplayMetrics().density);
        cellLayout.findViewById(R.id.lieu_image_layout).getLayoutParams().height = pixels;

        // Rating management
        RatingBar ratingBar = (RatingBar)cellLayout.findViewById(R.id.lieu_rating);
        if ( lieu.getNbCommentaires() > 0 )
        {
            ratingBar.setRating(lieu.getFloatNoteMoyenne());
            ratingBar.setVisibility(View.VISIBLE);

            fragment.setTextView(cellLayout, R.id.lieu_nb_comm, String.valueOf(lieu.getNbCommentaires()));
            fragment.setVisibility(cellLayout, R.id.lieu_nb_comm, View.VISIBLE);
            fragment.setVisibility(cellLayout, R.id.lieu_nb_comm_img, View.VISIBLE);
        }
        else {
            ratingBar.setVisibility(View.INVISIBLE);
            fragment.setVisibility(cellLayout, R.id.lieu_nb_comm, View.INVISIBLE);
            fragment.setVisibility(cellLayout, R.id.lieu_nb_comm_img, View.INVISIBLE);
        }
        cellLayout.findViewById(R.id.lieu_distance).setTag(lieu);
        cellLayout.findViewById(R.id.lieu_distance).setOnClickListener((View v) -> {
            Lieu l = (Lieu) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("source", "list");
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("click_itinerary", bundle);
            GDNotificationService.notifyIfIsPossible("load_fragment", new NavigationRule(NavigationRule.ADD,
                    GpsSelectOneList.newInstance(l)));
        });
        cellLayout.findViewById(R.id.lieu_distance_img).setTag(lieu);
        cellLayout.findViewById(R.id.lieu_distance_img).setOnClickListener((View v) -> {
            Lieu l = (Lieu) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("source", "list");
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("click_itinerary", bundle);
            GDNotificationService.notifyIfIsPossible("load_fragment", new NavigationRule(NavigationRule.ADD,
                    GpsSelectOneList.newInstance(l)));
        });
        cellLayout.findViewById(R.id.lieu_selection).setTag(lieu);
        cellLayout.findViewById(R.id.lieu_selection).setOnClickListener((View v) -> {
            Lieu l = (Lieu) v.getTag();
            switchSelection(fragment, l, v);
        });

        if (lieu.getHauteurLimit() > 0) {
            fragment.setTextView(cellLayout, R.id.cell_lieu_hauteur_tv, String.valueOf(lieu.getHauteurLimit()) );
            fragment.setVisibility(cellLayout, R.id.cell_lieu_hauteur_tv, View.VISIBLE );
            fragment.setVisibility(cellLayout, R.id.cell_lieu_hauteur_iv, View.VISIBLE );
        } else {
            fragment.setVisibility(cellLayout, R.id.cell_lieu_hauteur_tv, View.GONE );
            fragment.setVisibility(cellLayout, R.id.cell_lieu_hauteur_iv, View.GONE );
        }

        cellLayout.setTag(lieu);
        cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lieu l = (Lieu) v.getTag();
                fragment.loadFragment(new NavigationRule(NavigationRule.MODALE,
                        LieuDetailFragment.newInstance(l) ));
            }
        });
        return cellLayout;
    }

    private static void showSelection(P4NFragment fragment, Lieu lieu, View cellLayout) {
        if (FavoriteFolderManager.existInFolders(lieu.getIdentifier())) {
            fragment.setImageDrawable((ImageView) cellLayout.findViewById(R.id.lieu_selection), R.drawable.star_yellow);
        } else {
            fragment.setImageDrawable((ImageView) cellLayout.findViewById(R.id.lieu_selection), R.drawable.star_grey);
        }
    }

    private static void switchSelection(P4NFragment fragment, Lieu l, View v) {
        if (ConnexionManager.isConnected(fragment.getContext())) {
            if (l != null) {
                v.setEnabled(false);
                if (FavoriteFolderManager.existInFolders(l.getIdentifier())) {
                    // Popup : mettre dans dossier, ou retirer
                    fragment.loadFragment(new NavigationRule(NavigationRule.MODALE,
                            PopupMoveOrDeleteFavorite.newInstance(l)));
                } else {
                    if (UserSettings.Companion.getInstance().defaultFolderIsNotSet()) {
                        // Popup : choisir un dossier
                        fragment.loadFragment(new NavigationRule(NavigationRule.MODALE,
                                PopupAddFavorite.newInstance(l)));
                    } else {
                        String defaultFolderIdString = String.valueOf(UserSettings.Companion.getInstance().getDefaultFolderId());
                        if (FavoriteFolderManager.folderExist(defaultFolderIdString)) {
                            FavoriteFolderManager fm = FavoriteFolderManager.getInstance();
                            fm.addLieuToFolder(l, Integer.valueOf(defaultFolderIdString), () -> {
                                GDNotificationService.notify(fragment.getContext(), "favorite_added", l);
                            });
                            Bundle bundle = new Bundle();
                            bundle.putString("source", "list");
                            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("add_favorite", bundle);
                        } else {
                            // Le dossier par défaut n'existe plus : on le réinitialise
                            UserSettings.Companion.setFolderIdDefault(-1, DependencyInjector.injectDefaultContinuation());

                            // Popup : choisir un dossier
                            fragment.loadFragment(new NavigationRule(NavigationRule.MODALE,
                                    PopupAddFavorite.newInstance(l)));
                        }
                    }
                }
            }
        } else {
            ConnexionManager.getUUID(fragment);
        }
    }
}
