/*
 * Shows one selectable filter entry, a BF_ObjectList, with a title, an icon and a check mark. Its
 * type name from BF_ObjectListType.nameType decides the layout, the label, the icon and the tap
 * behaviour. A tap toggles the entry's own selected flag; for the "note" type it also clears the
 * other notes in the shared query, so they act like radio buttons. Every change is broadcast as
 * the "filtre_updateview" notification. Without the pro version, some types are locked and a tap
 * opens the premium modal instead. Without a logged-in user, blocked "poi" codes open the login
 * screen instead.
 */
package fr.ralrofen.lorvalin.ihm.filtres.cells;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.tools.Density;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public class InfoCompTypeFiltreCell extends ParametreCell
{
    /**
     * The selected flag read and written by this cell lives on this object, so any other holder of
     * the same object sees the changes.
     */
    public BF_ObjectList     mFiltre;

    private FrameLayout      radioCheck;
    private TextView         titre;
    private DownloadImageView image;

    public InfoCompTypeFiltreCell(BF_ObjectList filtre)
    {
        mFiltre = filtre;
    }

    @Override
    protected int getLayout()
    {
        // Ratings use the radio layout and every other type uses the checkbox layout. lock()
        // depends on the cell_radio and cell_radio_check views that these layouts provide.
        if(BF_ObjectListType.nameType(mFiltre.getmType()).equals("note")) {
            return R.layout.cell_filtre_ttype_radio;
        }
        else {
            return R.layout.cell_filtre_ttype;
        }
    }

    @Override
    protected void initView()
    {
        if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("note"))
        {
            // The label for a note comes from the resource named "note_" followed by the code.
            mContext.setTextView(layoutItem, R.id.cell_titre, Tools.getStringResourceByName("note_" + mFiltre.getCode(), mContext.getContext()));
        }
        else if(BF_ObjectListType.nameType(mFiltre.getmType()).equals("custom"))
        {
            mContext.setTextView(layoutItem, R.id.cell_titre, mFiltre.getName(mContext.getContext()));
        }
        else if(BF_ObjectListType.nameType(mFiltre.getmType()).equals("autres")) {
            // An "autres" entry whose name is "allYear" gets the all-year label. Any other
            // "autres" entry gets the booking label.
            if(mFiltre.getName(mContext.getContext()).equals("allYear")) {
                mContext.setTextView(layoutItem, R.id.cell_titre, mContext.getString(R.string.all_year));
            }
            else {
                mContext.setTextView(layoutItem, R.id.cell_titre, mContext.getString(R.string.booking_filter));
            }
        }
        else
        {
            // For the remaining types, the code itself is used as the string resource name.
            mContext.setTextView(layoutItem, R.id.cell_titre, Tools.getStringResourceByName(mFiltre.getCode(), mContext.getContext()));
        }

        titre      = (TextView)          layoutItem.findViewById(R.id.cell_titre);
        image      = (DownloadImageView) layoutItem.findViewById(R.id.cell_type);
        radioCheck = (FrameLayout) layoutItem.findViewById(R.id.cell_radio_check);

        mContext.setTextViewTypeface(layoutItem, R.id.cell_titre, lorvalinApp.getBook(mContext.getContext()));

        // A selected entry shows its check mark and a fully opaque icon. An unselected entry hides
        // the mark and dims the icon to half opacity.
        if (mFiltre.isSelected())
        {
            mContext.setVisibility(layoutItem, R.id.cell_radio_check, View.VISIBLE);

            image.setAlpha(1);
        }
        else
        {
            mContext.setVisibility(layoutItem, R.id.cell_radio_check, View.GONE);

            image.setAlpha(0.5f);
        }

        // Activities and services get a coloured rounded background behind the icon, green for
        // activities and blue for services.
        if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("activite"))
        {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(mContext.getResources().getColor(R.color.green)); // Changes this drawbale to use a single color instead of a gradient
            gd.setCornerRadius(6);

            image.setBackground(gd);
        }

        if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("service"))
        {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(mContext.getResources().getColor(R.color.blue));
            gd.setCornerRadius(6);

            image.setBackground(gd);
        }

        if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("custom"))
        {
            // The icon path is built from the lowercased code and a screen-density segment. For
            // example, the code "ABC" gives ".../abc/<density>/poi_abc.png", which is then loaded
            // asynchronously.
            String iconURL = "https://maps.example/partenariat/pubMap/" + mFiltre.getCode().toLowerCase() +
                             "/" + Density.getDensityForURL(Density.getDensity(mContext.getMCActivity())) +
                             "/poi_" + mFiltre.getCode().toLowerCase() + ".png";

            BaseImageLoader.getInstance(mContext.getMCActivity()).DisplayImage(iconURL, image);
        }
        else if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("autres")){
            if(mFiltre.getName(mContext.getContext()).equals("allYear")) {
                image.setImageResource(R.drawable.calendar);
            }
            else {
                image.setImageResource(R.drawable.booking);
            }
        }
        else
        {
            // Only a positive resource id is applied. Otherwise the image keeps whatever the
            // layout defines.
            int iconId = mFiltre.getIcone(mContext.getContext());
            if (iconId > 0)
            {
                mContext.setImageDrawable(image, iconId);
            }
        }

        // This is the default tap behaviour. lock() and restrictTologed() run after it and can
        // replace it, and if both apply, the login redirect is the one that stays, because it is
        // set last.
        layoutItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selected();
            }
        });

        // The pro check runs when the view is built. The listener installed by lock() checks again
        // at tap time.
        if (!BF_VersionProService.isProAvailable(mContext.getMCActivity())) {
            lock();
        }

        if (!ConnexionManager.isConnected(mContext.getMCActivity())) {
            restrictTologed();
        }
    }

    @Override
    public void selected()
    {
        // For ratings, every other note in the query is deselected first. The toggle that follows
        // then either selects this note alone or clears it if it was already selected.
        if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("note"))
        {
            for (BF_ObjectList n : InfosCompManager.getQuery().getNotes())
            {
                if (!mFiltre.getCode().equals(n.getCode()))
                {
                    n.setSelected(false);
                }
            }
        }

        mFiltre.setSelected(!mFiltre.isSelected());

        // Listeners to this notification redraw the filter list so that the new selection state
        // shows.
        GDNotificationService.notify(mContext.getContext(), "filtre_updateview", null);
    }

    private void lock(){
        // Services, activities, ratings and the "allYear" and "gs" codes are locked. Other types
        // keep their normal tap behaviour.
        if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("service") || BF_ObjectListType.nameType(mFiltre.getmType()).equals("activite") ||
            BF_ObjectListType.nameType(mFiltre.getmType()).equals("note")  || mFiltre.getCode().equals("allYear") || mFiltre.getCode().equals("gs"))
        {
            if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("note"))
            {
                layoutItem.findViewById(R.id.cell_radio_check).setVisibility(View.GONE);
                // The check mark is hidden and the radio or checkbox background is swapped for its
                // plus-styled version, so a locked entry never looks selected.
                layoutItem.findViewById(R.id.cell_radio).setBackground(mContext.getResources().getDrawable(R.drawable.radiobutton_p4n_plus));
            }
            else
            {
                layoutItem.findViewById(R.id.cell_radio_check).setVisibility(View.GONE);
                layoutItem.findViewById(R.id.cell_radio).setBackground(mContext.getResources().getDrawable(R.drawable.checkbox_p4n_plus));
            }

            layoutItem.findViewById(R.id.lock_img).setVisibility(View.VISIBLE);

            // Checking at tap time covers a pro version that became available after the view was
            // built. In that case the list is only refreshed, and otherwise the premium modal
            // opens and the filters are closed.
            layoutItem.setOnClickListener((view) -> {
                if (!BF_VersionProService.isProAvailable(mContext.getContext())){
                    mContext.loadFragment(new NavigationRule(NavigationRule.MODALE, FragmentFactory.newInstance(true, null, PremiumFeature.FILTERS)));
                    GDNotificationService.notify(mContext.getContext(), "fermer_filtres", null);
                } else {
                    GDNotificationService.notify(mContext.getContext(), "filtre_updateview", null);
                }
            });
        }
    }

    private void restrictTologed(){
        // Only "poi" entries whose code AppConfig reports as blocked are restricted for guests.
        if ((BF_ObjectListType.nameType(mFiltre.getmType()).equals("poi")) && (AppConfig.isBlocked(mContext.getContext(),mFiltre.getCode()))) {
            ImageView lock = (ImageView) layoutItem.findViewById(R.id.login_restricted);
            // The null check allows for a layout that has no login_restricted view.
            if (lock != null) {
                lock.setVisibility(View.VISIBLE);
            }

            layoutItem.setOnClickListener((view) -> {
                mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, ConnexionHomeFragment.newInstance(true)));
                GDNotificationService.notify(mContext.getContext(), "fermer_filtres", null);
            });
        }
    }
}
