/*
 * Shows the detail screen for one place (a Lieu): a header with title, type icon and image
 * gallery, an optional ad banner, and three tabs for infos, comments and location whose child
 * fragments are created by a FragmentTabHost. setOptionMenu configures the options menu, storing
 * the Menu in menuApp and wiring each item. Actions that need an account set the mode field and
 * ask ConnexionManager for a UUID, passing this fragment as the delegate, so that receiveUUID
 * later runs the action that mode names. setOptionMenu must run before a selection result or a
 * remove click arrives, because those paths update items through menuApp.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.LieuService;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.lieu.creation.AjouterModifierFragment;
import fr.ralrofen.lorvalin.ui.lieu.creation.AjouterModifierPhotosFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.localisation.LieuLocalisationFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.AzimutDrawable;
import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DetailDownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OldLieuDetailFragment extends p4n_Fragment implements ConnexionManagerDelegate {

    /**
     * The place shown. newInstance sets it directly; onCreateView rebuilds it from the "lieu"
     * argument when the fragment was recreated without it.
     */
    private Lieu lieu;
    private FragmentTabHost mTabHost;
    private Menu menuApp;
    private ImageView viewType;
    private TextView viewTitle;
    private DetailDownloadImageView imagesGallery;
    private int heigth;
    private GestureDetectorCompat mDetector;
    FrameLayout  lieu_headerLayout;

   /**
    * Keeps the place both in the field and as its JSON string under the "lieu" argument. The
    * framework recreates fragments through the no-argument constructor with the saved arguments,
    * so the field is null then and onCreateView parses the JSON back.
    */
   public static OldLieuDetailFragment newInstance(Lieu l){
        OldLieuDetailFragment  f = new OldLieuDetailFragment();
        f.lieu = l;
        Bundle args = new Bundle();
        args.putString("lieu", l.toJSONObject().toString());
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lieu_detail, container, false);
        if (lieu == null) {
            try {
                lieu = new Lieu(new JSONObject(requireArguments().getString("lieu")));
            } catch (JSONException e) {
                // the arguments hold the JSON that newInstance wrote
            }
        }
        // The tabs below are added with null argument bundles, so this call is the one place here
        // that hands the place on, and it runs before the tab host is set up.
        LieuService.init(getActivity(), lieu);

        // The banner is loaded only when the pro service does not suppress detail ads and the
        // place reports isPub(). In every other case it is GONE, so it takes no space in the
        // layout.
        if(!BF_VersionProService.stopPubDetail(getActivity()) && lieu.isPub()){
            AdView adView = (AdView) v.findViewById(R.id.adView_liste);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }else{
            AdView adView = (AdView) v.findViewById(R.id.adView_liste);
            adView.setVisibility(View.GONE);
        }

        mTabHost = (FragmentTabHost) v.findViewById(R.id.tab_host);
        // setup must come before addTab. Child fragments go into the R.id.container view and are
        // managed by this fragment's child FragmentManager, so they live and die with it.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.container);


        // The tags INFOS, COMMENTAIRES and LOCALISATION identify the tabs. The indicator names are
        // string-resource names resolved in getTabIndicator, which also adds the comment count and
        // the distance.
        mTabHost.addTab(mTabHost.newTabSpec("INFOS").setIndicator(getTabIndicator(mTabHost.getContext(), "tab_infos")),
                LieuInfosFragment.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("COMMENTAIRES").setIndicator(getTabIndicator(mTabHost.getContext(), "tab_commentaire")),
                LieuListeCommentaireFragment.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("LOCALISATION").setIndicator(getTabIndicator(mTabHost.getContext(), "tab_localisation")),
                LieuLocalisationFragment.class, null);


       // Asks the activity to rebuild its options menu after every tab switch.
       mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                    getActivity().invalidateOptionsMenu();
            }
        });

        viewTitle  = (TextView)v.findViewById(R.id.detail_view_title);
        viewTitle.setText(lieu.getTitle());

        imagesGallery = (DetailDownloadImageView)v.findViewById(R.id.detail_view_gallery);
        heigth = imagesGallery.getHeight();

        // The gallery gets the URL list and is shown only when the place has at least one image.
        // With zero images it is GONE and init is never called.
        if(lieu.getImagesNumber()>0) {
            imagesGallery.init(getActivity(), lieu.getListURLs(), v);
            imagesGallery.setVisibility(View.VISIBLE);
        } else{
            imagesGallery.setVisibility(View.GONE);
        }


        viewType = (ImageView)v.findViewById(R.id.detail_view_type);
        // The background is the drawable PinManager returns for the place's type.
        viewType.setBackgroundDrawable(PinManager.getPoiDrawableByType(getActivity(), lieu.getType()));
        return v;
    }

    /**
     * Builds a tab header from tab_layout_detail. title is a string-resource name, looked up with
     * Tools.getStringResourceByName and uppercased; it also selects which extras are filled in.
     */
    private View getTabIndicator(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout_detail, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(Tools.getStringResourceByName(title,context).toUpperCase());

        // For the comments tab with at least one comment, shows the count and the average rating.
        // For example, 3 comments averaging 4.5 show "3" beside a bar set to 4.5. With zero
        // comments layout_comm keeps its inflated visibility.
        if(title.equals("tab_commentaire") && lieu.getNbCommentaires()>0){

            TextView textView_nb = (TextView) view.findViewById(R.id.textView_nb);
            textView_nb.setText(lieu.getNbCommentaires()+"");
            view.findViewById(R.id.layout_comm).setVisibility(View.VISIBLE);

            RatingBar rating = (RatingBar) view.findViewById(R.id.cell_lieu_rating_bar);
            rating.setRating(lieu.getFloatNoteMoyenne());
        }

        // For the location tab, distance and azimuth are shown only when GPS is enabled. Otherwise
        // the distance text is cleared and the azimuth icon is hidden.
        if(title.equals("tab_localisation")){

            TextView tv_Distance = (TextView) view.findViewById(R.id.cell_lieu_distance);
            ImageView azimut = (ImageView) view.findViewById(R.id.cell_lieu_azimut);


            if(BF_GPSSensorService.isGPSEnable(getActivity())) {
                tv_Distance.setText(MapProvider.getShared(getActivity()).getDistanceString(getActivity(), lieu));

                // The arrow drawable is built from the place's azimuth value cast to float.
                // layout_azimut is made visible only in this branch.
                AzimutDrawable drawable = new AzimutDrawable(getActivity(), (float) lieu.getAzimutValue(getActivity()));
                azimut.setImageDrawable(drawable);
                view.findViewById(R.id.layout_azimut).setVisibility(View.VISIBLE);

            }else {
                tv_Distance.setText("");
                azimut.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the tab host so the fragment does not keep the destroyed view
        // hierarchy alive; onCreateView assigns a new one.
        mTabHost = null;
    }

    /**
     * Values for mode, naming which action receiveUUID should run once the user identifier is
     * available.
     */
    private final int AJOUT = 0,
             	       PHOTO = 1,
             		   SELECTION = 2,
             		   JYSUIS = 3;

    /**
     * Written by each menu listener just before ConnexionManager.getUUID. There is one field, so
     * the action of the latest click is the one receiveUUID runs.
     */
    private int mode;

    @Override
    public void receiveUUID(Utilisateurs utilisateurs) {

        switch(mode){
            case AJOUT:
                loadFragment(new NavigationRule(NavigationRule.NOT_ADD,AjouterModifierFragment.newInstance(lieu)));
                break;

            case PHOTO:
                loadFragment(new NavigationRule(NavigationRule.NOT_ADD,AjouterModifierPhotosFragment.newInstance(lieu)));
                break;

            case SELECTION:
                // Adds the place to the offline selection. The comments for the place are fetched
                // off the main thread, then stored together with it. The inherited swipeLayout is
                // handed to the task.
                BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout){
                    @Override
                    protected Result doInBackground(Object... params) {
                        return CommentaireServices.getLieuCommentaire(OldLieuDetailFragment.this.getActivity());
                    }

                    @Override
                    protected void onPostExecute(Result result) {
                        super.onPostExecute(result);
                        // The fragment may have been detached while the request ran. With no
                        // activity there is nothing to show or store, so the result is dropped.
                        if(OldLieuDetailFragment.this.getActivity() == null){
                            return;
                        }
                        if(result.isSuccess()){
                            // Stores the place with the list taken from result.value, cast without
                            // a type check. It then swaps the menu to show only the remove item,
                            // which relies on menuApp set by setOptionMenu.
                            SelectionService.setSelection(lieu, (List)result.value, OldLieuDetailFragment.this.getActivity());
                            DisplayMessage.showMessage(OldLieuDetailFragment.this.getActivity(), R.string.ajoute_selection_ok);
                            menuApp.findItem(R.id.action_lieu_add_selection).setVisible(false);
                            menuApp.findItem(R.id.action_lieu_remove_selection).setVisible(true);

                        }else{
                            // On failure the selection is left unchanged and the add item stays
                            // visible.
                            result.showError(OldLieuDetailFragment.this.getActivity());
                        }
                    }
                };task.execute();
                break;

            case JYSUIS:
                loadFragment (new NavigationRule(NavigationRule.ADD, JySuisFragment.newInstance(lieu)));
                break;

        }

    }

    @Override
    public void abortReceiveUUID() {

    }

    @Override
    public void setOptionMenu(Menu menu){
            menuApp = menu;

            // Places with isPub() true get the edit and add-photo actions. The others get phone,
            // mail and web actions, each shown only when the matching field is not an empty
            // string.
            if(lieu.isPub()){

                    menu.findItem(R.id.action_lieu_modifier).setVisible(true);
                    menu.findItem(R.id.action_lieu_modifier).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            mode = AJOUT;
                            // Both of these actions need the user identifier first; the work
                            // happens in receiveUUID once ConnexionManager calls back.
                            ConnexionManager.getUUID(getActivity(), OldLieuDetailFragment.this);
                            // Returning false leaves the click unconsumed, so the usual menu
                            // handling still runs. Every listener in this method returns false the
                            // same way.
                            return false;
                        }
                    });

                    menu.findItem(R.id.action_lieu_add_photo).setVisible(true);
                    menu.findItem(R.id.action_lieu_add_photo).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            mode = PHOTO;
                            ConnexionManager.getUUID(getActivity(), OldLieuDetailFragment.this);
                            return false;
                        }
                    });

        }else {


                if(!lieu.getTelephone().equals("")) {

                    menu.findItem(R.id.action_lieu_telephone).setVisible(true);
                    menu.findItem(R.id.action_lieu_telephone).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Asks for confirmation first. The negative button and a cancel just
                            // close the dialog; only OK places the call.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getActivity().getResources().getString(R.string.appel_question) + " : " + lieu.getTelephone())

                                    .setCancelable(true)
                                    .setNegativeButton(getActivity().getResources().getString(R.string.abort), new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int id){

                                        }
                                    }).setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // ACTION_CALL with a tel: URI dials the stored number
                                            // directly rather than opening the dialer.
                                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                                            callIntent.setData(Uri.parse("tel:" + lieu.getTelephone()));
                                            startActivity(callIntent);
                                        }
                                    });

                            AlertDialog alertAppel = builder.create();
                            alertAppel.show();

                            return false;
                        }

                    });

                }

                if(!lieu.getMail().equals("")) {

                    menu.findItem(R.id.action_lieu_mail).setVisible(true);
                    menu.findItem(R.id.action_lieu_mail).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.mail_question) + " : " + lieu.getMail())

                                    .setCancelable(true)
                                    .setNegativeButton(getResources().getString(R.string.abort), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            // The send intent has the stored address as its only
                                            // recipient, a fixed prefix plus a localised subject,
                                            // and a localised signature as its body. A chooser
                                            // lets the user pick the app.
                                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                                            emailIntent.setType("plain/text");
                                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{lieu.getMail()});
                                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[Contact from lorvalin] " + getResources().getString(R.string.demande_de_renseignements));
                                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.mail_signature));

                                            startActivity(Intent.createChooser(emailIntent, "Email Intent"));
                                        }
                                    });

                            AlertDialog alertMail = builder.create();
                            alertMail.show();

                            return false;
                        }

                    });
                }

                if(!lieu.getWeb().equals("")) {

                    menu.findItem(R.id.action_lieu_web).setVisible(true);
                    menu.findItem(R.id.action_lieu_web).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.site_internet_question) + " : " + lieu.getWeb())

                                    .setCancelable(true)
                                    .setNegativeButton(getResources().getString(R.string.abort),new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + lieu.getWeb()));
                                            startActivity(browserIntent);
                                        }
                                    });

                            AlertDialog alertWeb = builder.create();
                            alertWeb.show();
                            return false;
                        }

                    });
                }
        }


        // Shows add or remove depending on whether the place is already in the selection. The
        // listeners for both are installed regardless, so either one works after a later toggle.
        if(SelectionService.containSelection(lieu,getActivity())){
            menu.findItem(R.id.action_lieu_remove_selection).setVisible(true);
        }else{
            menu.findItem(R.id.action_lieu_add_selection).setVisible(true);
        }

        menu.findItem(R.id.action_lieu_add_selection).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                mode = SELECTION;
                ConnexionManager.getUUID(getActivity(), OldLieuDetailFragment.this);
                return false;
            }
        });

        // Removing needs no identifier and runs directly on the main thread. It then flips the
        // menu back to the add item through menuApp.
        menu.findItem(R.id.action_lieu_remove_selection).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SelectionService.removeSelection(lieu, getActivity());
                DisplayMessage.showMessage(getActivity(), R.string.selection_remove_notification);
                menuApp.findItem(R.id.action_lieu_add_selection).setVisible(true);
                menuApp.findItem(R.id.action_lieu_remove_selection).setVisible(false);

                return false;
            }
        });


    }


    /**
     * Resizes a view's height linearly between two values. Each frame sets the height to
     * originalHeight + perValue × interpolatedTime; for example, going from 100 to 300, time 0.25
     * gives 100 + 200 × 0.25 = 150.
     */
    class HeightAnimation extends Animation {
        protected final View view;
        protected final int originalHeight;
        /**
         * Holds the whole change, toHeight − fromHeight, not a per-step amount.
         */
        protected float perValue;

        public HeightAnimation(View view, int fromHeight, int toHeight) {
            this.view = view;
            this.originalHeight = fromHeight;
            this.perValue = (toHeight - fromHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            view.getLayoutParams().height = (int) (originalHeight + perValue * interpolatedTime);
            // Changing the layout params alone does not resize the view; requestLayout makes the
            // new height take effect on the next layout pass.
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that this animation changes the view's bounds.
            return true;
        }
    }

}
