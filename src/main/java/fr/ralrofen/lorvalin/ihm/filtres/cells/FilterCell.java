/*
 * Renders one filter option as a menu row and toggles it in the shared FiltersManager when tapped.
 * initView picks the label, icon and check state from the option's concrete type. It then sets
 * click handling in three passes: a plain toggle, a pro lock for users without pro access, and a
 * login restriction for logged-out users. Each pass replaces the listener set before it, so for a
 * logged-out user on a blocked place type the login prompt wins over the pro prompt. Selection
 * changes are broadcast as a "filtre_updateview" notification rather than redrawn here.
 */
package fr.ralrofen.lorvalin.ihm.filtres.cells;

import app.model.Activity2;
import app.model.CustomCode;
import app.model.OtherFilterOption;
import app.model.RatingFilter;
import app.model.Service2;
import app.display.ScreenInfo;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType;
import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder;
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.menu.cell.BaseMenuCell;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

public class FilterCell extends BaseMenuCell
{

    /**
     * The option this row stands for: its type and identity decide layout, label, icon, lock and
     * restriction, and it is the key passed to FiltersManager.
     */
    public CodeHolder filterOption;

    private DownloadImageView image;

    public FilterCell(CodeHolder filter)
    {
        this.filterOption = filter;
    }

    // Some place types are reserved to logged-in users
    private boolean isBlocked(String code) {
        // Logged-in users are never blocked. Otherwise only the four exact, case-sensitive codes
        // below are blocked, so "APN" gives true while "apn" or any other code gives false.
        if (SessionManager.Companion.userIsLogged())
            return false;

        if (code.equals("PN") ||
                code.equals("APN") ||
                code.equals("OR") ||
                code.equals("PJ")
        ) {
            return true;
        }

        return false;
    }


    //region| INTERNATIONAL FILTER CELL - implementation method

    @Override
    public int getLayout()
    {
        // Rating filters use their own row layout, and every other option type, place types and
        // custom codes included, shares the international one.
        if (filterOption instanceof RatingFilter)
        {
            return R.layout.filtre_list_item_international_rating;
        }
        else
        {
            return R.layout.filtre_list_item_international;

        }
    }

    @Override
    public void initView()
    {
        if(filterOption instanceof RatingFilter)
        {
            // The label is a string resource looked up by name. The top rating step maps to
            // "note_5", and any other rating with code c maps to "note_c".
            if(filterOption.getCode().equals(RatingFilter.FOUR_POINT_SEVEN_FIVE.getCode()))
                mContext.setTextView(layoutItem, R.id.cell_internationnal_filtre_item_label, Tools.getStringResourceByName("note_5", mContext.getContext()) );
            else
                mContext.setTextView(layoutItem, R.id.cell_internationnal_filtre_item_label, Tools.getStringResourceByName("note_"+ filterOption.getCode(), mContext.getContext()) );

        }
        else if(filterOption instanceof PlaceType)
        {
            // Place types use their code unchanged as the resource name, whereas the final
            // fallback lowercases it.
            mContext.setTextView(layoutItem, R.id.cell_internationnal_filtre_item_label, Tools.getStringResourceByName(filterOption.getCode(), mContext.getContext()) );

        }
        else if(filterOption instanceof CustomCode)
        {
            mContext.setTextView(layoutItem, R.id.cell_internationnal_filtre_item_label, Tools.getStringResourceByName(((CustomCode)filterOption).getLabel(), mContext.getContext()) );

        }
        else if(filterOption == OtherFilterOption.BOOKING)
        {
            mContext.setTextView(layoutItem, R.id.cell_internationnal_filtre_item_label, Tools.getStringResourceByName("booking_filter", mContext.getContext()) );

        }
        else
        {
            mContext.setTextView(layoutItem, R.id.cell_internationnal_filtre_item_label, Tools.getStringResourceByName(filterOption.getCode().toLowerCase(), mContext.getContext()) );
        }

        image = layoutItem.findViewById(R.id.cell_internationnal_filtre_item_image);


        this.mContext.setTextViewTypeface(layoutItem,R.id.cell_internationnal_filtre_item_label, lorvalinApp.getBook(this.mContext.getContext()));

        if (filterOption instanceof CustomCode) {
            // POI_icons
            String type = filterOption.getCode().toLowerCase();
            // Custom codes fetch their icon remotely, on a path built from the lowercased code and
            // the screen density; ImageLoader fills the view asynchronously.
            String url = "https://cdn.example/partenariat/pubMap/" + type + "/" + ScreenInfo.INSTANCE.getDensityForURL() + "/poi_" + filterOption.getCode().toLowerCase() + ".png";
            ImageLoader.getInstance(mContext.getMCActivity()).DisplayImage(url, image);
        } else if (filterOption == OtherFilterOption.ALL_YEAR ){
            image.setImageResource(R.drawable.filtre_toutes_saisons_off);
        } else if (filterOption == OtherFilterOption.BOOKING){
            image.setImageResource(R.drawable.booking_330px);
        } else {
            // Other options take a drawable from BF_ObjectList, and a result of zero or less
            // leaves the layout's default image in place.
            int resID = BF_ObjectList.getIcon(mContext.getContext(), filterOption);
            if (resID > 0) {
                this.mContext.setImageDrawable(image, resID);
            }
        }

        // Selected options show the check mark at full opacity, while unselected ones hide it and
        // dim the icon to half opacity.
        if (FiltersManager.Companion.isSelected(filterOption)) {
            this.mContext.setVisibility(layoutItem, R.id.cell_internationnal_filtre_item_check, View.VISIBLE);
            image.setAlpha(1f);
        }else {
            this.mContext.setVisibility(layoutItem, R.id.cell_internationnal_filtre_item_check, View.GONE);
            image.setAlpha(0.5f);
        }

        //region| CHANNEL -> Custom cell for activities
        if (filterOption instanceof Activity2)
        {
            Logger2.d("InfoCompTypeFiltreCell", "is Activity: " + filterOption.getCode());
            // Activities get a rounded background tile behind the icon with a 6-pixel corner
            // radius; services below get the same shape in another color.
            GradientDrawable shape = new GradientDrawable();

            shape.setColor(mContext.getResources().getColor(R.color.background_rounded));
            shape.setCornerRadius(6);
            image.setBackground(shape);
        }
        //endregion
        //region| CHANNEL -> Custom cell for services
        if (filterOption instanceof Service2)
        {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(mContext.getResources().getColor(R.color.background_rounded4));
            shape.setCornerRadius(6);
            image.setBackground(shape);
        }
        //endregion

        layoutItem.setOnClickListener(v -> selectOnClick(v));
    // Restrictions for users without pro access or not logged in
    if(!SessionManager.Companion.userCanAccessPro())
        lock();

    if(!SessionManager.Companion.userIsLogged()) {
        restrictTologed();
    }

    }

    //endregion International FILTER CELL


    private void selectOnClick(View v) {
            selected();
    }

    @Override
    public void selected()
    {
        // Toggles membership in FiltersManager: a selected option is unchecked and any other is
        // checked. The check mark is not touched here; initView reads the new state from
        // FiltersManager when the row is rebuilt.
        if(FiltersManager.Companion.isSelected(filterOption))
                        FiltersManager.Companion.unCheck(filterOption);
               else
                       FiltersManager.Companion.check(filterOption);

        GDNotificationService.notify("filtre_updateview", null);
    }

    //Escartouche
    private void lock()
    {
        // Only services, activities, ratings, the all-year option and the code "gs" in any letter
        // case are locked. Other options keep the plain toggle even without pro access.
        if(filterOption instanceof Service2
                || filterOption instanceof Activity2
                || filterOption instanceof RatingFilter
                || filterOption == OtherFilterOption.ALL_YEAR
                || filterOption.getCode().equalsIgnoreCase("gs"))
        {
            layoutItem.findViewById(R.id.escartouche).setVisibility(View.VISIBLE);
            // Both branches hide the check mark. Ratings get the go-pro bubble as background, and
            // the rest get the selected-filter background.
            if(filterOption instanceof RatingFilter) {
                layoutItem.findViewById(R.id.cell_internationnal_filtre_item_check).setVisibility(View.GONE);
                layoutItem.findViewById(R.id.checkBackground).setBackground(mContext.getResources().getDrawable(R.drawable.go_pro_buble_images));
            }
            else {
                layoutItem.findViewById(R.id.cell_internationnal_filtre_item_check).setVisibility(View.GONE);
                layoutItem.findViewById(R.id.checkBackground).setBackground(mContext.getResources().getDrawable(R.drawable.select_filter_image_selected));
            }

              // Replaces the toggle listener, so a locked row can no longer change the filter set.
              layoutItem.setOnClickListener(v -> lockOnClick(v));
        }
    }

    private void lockOnClick(View v)
    {
        // Access is checked again at click time. If pro access was gained after the row was built,
        // the click only requests a refresh, and the filter is still not toggled.
        if (!SessionManager.Companion.userCanAccessPro()){
            FragmentTransition transition = new FragmentTransition(FragmentTransition.MODALE, FragmentFactory.newInstance(PremiumFeature.FILTERS));
            mContext.loadFragment(transition);

            GDNotificationService.notify("fermer_filtres", null);
        } else  {
            GDNotificationService.notify("filtre_updateview", null);
        }
    }

    private void restrictTologed() {
        // Only place types whose code isBlocked accepts are restricted; all other options keep
        // whatever listener was set before.
        if(filterOption instanceof PlaceType && isBlocked(filterOption.getCode())) {

            ImageView restrictImageView = (ImageView)layoutItem.findViewById(R.id.ivTypeFilterRestriction);
            if(restrictImageView != null)
                restrictImageView.setVisibility(View.VISIBLE);

            layoutItem.setOnClickListener(v -> restrictedOnClick(v));
        }
    }


    private void restrictedOnClick(View v) {
        // Opens the login home screen modally, then closes the filter screen.
        FragmentTransition transition = new FragmentTransition(FragmentTransition.MODALE, ConnexionHomeFragment.newInstance(true));

        mContext.loadFragment(transition);

        GDNotificationService.notify("fermer_filtres", null);
    }
}
