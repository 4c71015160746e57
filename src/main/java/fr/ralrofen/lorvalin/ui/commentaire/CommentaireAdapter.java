/*
 * Binds a list of Commentaire objects to comment cells in a ListView-style widget, and drives the
 * actions a user can take from a cell. getCount, getItem and getView check whether the list is
 * empty: a non-empty list gets filled cells from loadView, and an empty list gets a placeholder
 * cell only when empty_cell is set. Each filled cell keeps its Commentaire or position in view
 * tags, so click listeners read their data from the clicked view. Tapping a row calls onItemClick,
 * which stores the row in the current field. The option dialog and deletion dialogs read that
 * field later, so it must be set before they run.
 */
package fr.ralrofen.lorvalin.ui.commentaire;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.provider.OneLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.MessageUserFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;
import fr.ralrofen.lorvalin.ui.user.CompteFragment;

import java.util.List;

/**
 * Adapter whose context is the hosting p4n_Fragment, used for resources, navigation, background
 * colouring and starting activities.
 */
public class CommentaireAdapter extends BaseAdapter {

    /**
     * When true and the list is empty, a single placeholder row is reported instead of none.
     */
    public boolean empty_cell;
    /**
     * Hosting fragment, used for getContext, getActivity, getResources, loadFragment and
     * onRefresh.
     */
    private p4n_Fragment mContext;
    /**
     * Backing list, read on every bind and by the dialog callbacks through current.
     */
    private List<Commentaire> mListP;
    private LayoutInflater mInflater;

    /**
     * Shows nothing for an empty list, because empty_cell starts false.
     */
    public CommentaireAdapter(p4n_Fragment context, List<Commentaire> list)
    {
        super();
        this.mContext = context;
        this.mListP = list;
        this.mInflater = LayoutInflater.from(this.mContext.getContext());
        this.empty_cell = false;
    }

    /**
     * Same as the two-argument constructor, but the caller chooses whether an empty list shows one
     * placeholder row.
     */
    public CommentaireAdapter(p4n_Fragment context, List<Commentaire> list,boolean empty_cell)
    {
        super();
        this.mContext = context;
        this.mListP = list;
        this.mInflater = LayoutInflater.from(this.mContext.getContext());
        this.empty_cell = empty_cell;
    }

    /* Methods Callback*/
    @Override
    public int getCount() {
        // Non-empty list gives its size; an empty list gives 1 if empty_cell is set, else 0. For
        // example, an empty list with empty_cell true yields 1 row.
        return this.mListP.size()>0?this.mListP.size():this.empty_cell?1:0;
    }

    @Override
    public Object getItem(int position) {
        // With an empty list the placeholder row has no item behind it, so null is returned.
        return this.mListP.size()>0?this.mListP.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable if the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same emptiness test as getCount, so a placeholder row (position 0 of an empty list) goes
        // to loadViewEmpty.
        return this.mListP.size()>0?loadView(position,convertView,parent):loadViewEmpty(position,convertView,parent);
    }

    /* Inflate view*/

    private View loadViewEmpty(int position, View convertView, ViewGroup parent) {

        // Inflates a fresh placeholder each time; convertView and position are not used.
        LinearLayout layoutItem = (LinearLayout) mInflater.inflate(R.layout.cell_commentaire_empty, parent, false);

        return layoutItem;
    }

    private View loadView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call rather than reusing convertView, so views are never
        // recycled here.
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.cell_commentaire, parent, false);

        View view = layout;

        // A position past the list end gets a cell with its content made invisible, keeping the
        // row height without showing data.
        if (position >= mListP.size()){
            return emptyCell(layout);
        }

        // Captured once and set as a tag on several child views, so click listeners can recover it
        // from the view.
        final Commentaire comm = mListP.get(position);

        // An empty code means the comment has no place header, so the place block is hidden;
        // otherwise title, flag and type icon are filled.
        if (comm.code.equals("")) {
            layout.findViewById(R.id.cell_commentaire_lieu).setVisibility(View.GONE);
        } else {
            //Pour le titre du lieux
            layout.findViewById(R.id.cell_commentaire_lieu).setVisibility(View.VISIBLE);
            TextView tv_Titre = (TextView) layout.findViewById(R.id.cell_lieu_title);
            tv_Titre.setText(comm.titre);

            // The flag drawable is looked up by name, for example pays_iso "fr" gives
            // "drapeau_fr".
            Drawable pays = Tools.getDrawableResourceByName("drapeau_"+comm.pays_iso, mContext.getContext());
            ((ImageView) layout.findViewById(R.id.cell_lieu_pays_iso)).setImageDrawable(pays);
            layout.findViewById(R.id.cell_lieu_pays_iso).setVisibility(View.VISIBLE);

            ImageView image = (ImageView) layout.findViewById(R.id.cell_lieu_picture);

            // The icon is chosen from the place type code; when no drawable matches, the image is
            // hidden instead of left blank.
            Drawable d = PinManager.getPoiDrawableByType(mContext.getContext(),comm.code);

            if(d != null){
                image.setImageDrawable(d);
                image.setVisibility(View.VISIBLE);
            }else{
                image.setVisibility(View.GONE);
            }
        }

        //Pour le commentaire
        TextView tv_Nom = (TextView) layout.findViewById(R.id.cell_commentaire_text);
        tv_Nom.setText(mListP.get(position).getComm());

        //Pour les etoiles
        RatingBar bar = (RatingBar) layout.findViewById(R.id.commentaire_cell_rating_bar);
        bar.setRating(mListP.get(position).getNote());

        //Pour le nom de la personne
        TextView tv_Name = (TextView) layout.findViewById(R.id.cell_commentaire_name);
        // The name line shows getUuidSecure rather than getUuid; getUuid is kept for opening the
        // profile.
        tv_Name.setText(this.mListP.get(position).getUuidSecure());

        //Pour la date de publication
        TextView tv_Date = (TextView) layout.findViewById(R.id.cell_commentaire_date);
        // The date is prefixed by the localized R.string.le text and a space.
        tv_Date.setText(mContext.getResources().getString(R.string.le)+" "+this.mListP.get(position).getDate());

        //Pour le nombre de lieux et de commentaires de l'utilisateur
        if((mListP.get(position).nb_creation != null) && (!mListP.get(position).nb_creation.equals("0"))){
            TextView tv_NbLieux = (TextView) layout.findViewById(R.id.cell_commentaire_nb_lieu);
            tv_NbLieux.setText(mListP.get(position).nb_creation+" "+
                              mContext.getResources().getString(R.string.mes_lieux));
            tv_NbLieux.setVisibility(View.VISIBLE);
        }

        // Same rule as the place count, applied to nb_commentaire with the mes_commentaires label.
        if((mListP.get(position).nb_commentaire != null) && (!mListP.get(position).nb_commentaire.equals("0"))){
            TextView tv_NbLieux = (TextView) layout.findViewById(R.id.cell_commentaire_nb_comms);
            tv_NbLieux.setText(mListP.get(position).nb_commentaire+" "+
                               mContext.getResources().getString(R.string.mes_commentaires));
            tv_NbLieux.setVisibility(View.VISIBLE);
        }

        // These views are made visible explicitly, since emptyCell uses the same layout and hides
        // them.
        tv_Nom.setVisibility(View.VISIBLE);
        tv_Name.setVisibility(View.VISIBLE);
        bar.setVisibility(View.VISIBLE);
        tv_Date.setVisibility(View.VISIBLE);


        layout.findViewById(R.id.cell_commentaire_traduire).setVisibility(View.VISIBLE);

        //On colorie la cellule selon sa position dans la liste
        if (position % 2 == 0) {
            // Rows alternate background: even positions use ligth and odd positions use
            // ligthligth_gray, so position 3 is gray.
            mContext.setImageBackgroundColor(mContext.getContext(),view,R.color.ligth);
        } else {
            mContext.setImageBackgroundColor(mContext.getContext(),view,R.color.ligthligth_gray);
        }

        ImageView vehicule = (ImageView) layout.findViewById(R.id.comm_vehicule);

        // An empty vehicle type hides the icon; otherwise the lowercased type picks the drawable,
        // so "VAN" looks up "vehicule_van".
        if (!comm.type_vehicule.equals("")) {
            vehicule.setVisibility(View.VISIBLE);
            setVehiculeImage(vehicule,comm.type_vehicule.toLowerCase());
        } else {
            vehicule.setVisibility(View.GONE);
        }



        // Tapping the user area opens that user's account screen, but only after an online check
        // that shows a popup when offline.
        layout.findViewById(R.id.comm_cell_user).setTag(comm);
        layout.findViewById(R.id.comm_cell_user).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                    return;
                }
                Commentaire comm = (Commentaire)v.getTag();
                openUser(comm.getUuid());
            }
        });

        // The contact button is hidden here; when clicked, it opens a message screen to the
        // comment's author, prefilled with a link built from the place id.
        layout.findViewById(R.id.comm_contact).setTag(comm);
        layout.findViewById(R.id.comm_contact).setVisibility(View.GONE);
        layout.findViewById(R.id.comm_contact).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                    return;
                }
                final Commentaire comm = (Commentaire)v.getTag();

                mContext.loadFragment(new NavigationRule(NavigationRule.ADD,MessageUserFragment.newInstance(comm.getUuid(),"Bonjour,<br/><br/>Je vous contact a propos du lieu : (<a href=\"https://www.places.example/lieu/"+comm.getIdLieu()+"/\">Voir ce lieu</a>)<br/>  , Merci")));


            }
        });

        // Stores the position so the shared row listener passes the right index to onItemClick.
        layout.setTag(position);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick((int)v.getTag());
            }
        });


        layout.findViewById(R.id.cell_commentaire_traduire).setTag(comm);
        // Connectivity is checked once at bind time: the translate button is hidden when offline
        // then and shown when online.
        if (!BF_InternetEnableService.isOnline(mContext.getContext()))
            layout.findViewById(R.id.cell_commentaire_traduire).setVisibility(View.GONE);
        else {
            layout.findViewById(R.id.cell_commentaire_traduire).setVisibility(View.VISIBLE);
            if (comm.accept_message)
                layout.findViewById(R.id.comm_contact).setVisibility(View.GONE);
        }
        layout.findViewById(R.id.cell_commentaire_traduire).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Commentaire m = (Commentaire)v.getTag();
                // The task is built on each click but only runs when online; getMCActivity
                // supplies the activity it is bound to.
                BFAsynkTask task = new BFAsynkTask(mContext.getMCActivity()) {

                    @Override
                    protected Result doInBackground(Object... params) {
                        return CommentaireServices.translateCommentaire(mContext.getContext(), m);
                    }

                    @Override
                    protected void onPostExecute(Result result) {
                        super.onPostExecute(result);
                        // On success, the translated text in result.value is shown in a message
                        // titled by R.string.traduire; a failed result displays nothing here.
                        if (result.isSuccess()) {
                            DisplayMessage.showMessage(mContext.getContext(),
                                    R.string.traduire, (String)result.value);
                        }
                    }
                };
                // Online, translation runs through CommentaireServices in the background; offline,
                // the text is handed to an external translate app via translate.
                if (BF_InternetEnableService.isOnline(mContext.getContext()))
                    task.execute();
                else
                    translate(m);
            }
        });

        return view;
    }


    /* Events Listeners */
    private void openUser(String id) {
        // Pushes the account screen for the given uuid with ADD navigation.
        mContext.loadFragment(new NavigationRule(NavigationRule.ADD, CompteFragment.newInstance(id)));
    }

    /**
     * Keeps the cell's height but hides its content; the no-op listener makes taps on the row do
     * nothing.
     */
    private View emptyCell(LinearLayout layoutItem) {

        layoutItem.findViewById(R.id.cell_commentaire_lieu).setVisibility(View.INVISIBLE);
        layoutItem.findViewById(R.id.cell_commentaire_traduire).setVisibility(View.INVISIBLE);
        TextView tv_Nom = (TextView) layoutItem.findViewById(R.id.cell_commentaire_text);
        RatingBar bar = (RatingBar) layoutItem.findViewById(R.id.commentaire_cell_rating_bar);
        TextView tv_Name = (TextView) layoutItem.findViewById(R.id.cell_commentaire_name);
        TextView tv_Date = (TextView) layoutItem.findViewById(R.id.cell_commentaire_date);

        tv_Nom.setVisibility(View.INVISIBLE);
        tv_Name.setVisibility(View.INVISIBLE);
        bar.setVisibility(View.INVISIBLE);
        tv_Date.setVisibility(View.INVISIBLE);

        ImageView vehicule = (ImageView) layoutItem.findViewById(R.id.comm_vehicule);
        vehicule.setVisibility(View.INVISIBLE);

        layoutItem.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                 //DO NOTHING
            }
        });

        return  layoutItem;
    }


    /**
     * Resolves the drawable by name at runtime; getIdentifier returns 0 when no drawable named
     * "vehicule_" plus the type exists.
     */
    private void setVehiculeImage(ImageView v, String type) {

        String uri = "vehicule_"+type;
        int imageResource = mContext.getResources().getIdentifier(uri, "drawable", mContext.getContext().getPackageName());

        mContext.setImageDrawable(mContext.getContext(), v, imageResource);
    }

    /* Getters & Setters */
    public List<Commentaire> getmListP() {
        return mListP;
    }

    /**
     * Only swaps the reference; the list redraws after notifyDataSetChanged is called on the
     * adapter.
     */
    public void setmListP(List<Commentaire> mListP) {
        this.mListP = mListP;
    }

    /* Debordement Methods */
    private int current;
    /**
     * Saves the position in current, which the dialog listeners read when a choice is made, not
     * when the dialog is built. The author of the comment, as checked by ConnexionManager.isUUID,
     * gets view, modify and delete options; anyone else gets only view.
     */
    public void onItemClick(int position) {
        current = position;
        CharSequence[] items;
        if (ConnexionManager.isUUID(mListP.get(current).getUuid(),mContext.getActivity())) {
            items = new CharSequence[]{
                    mContext.getActivity().getString(R.string.voir_lieu),
                    mContext.getActivity().getString(R.string.modifier),
                    mContext.getActivity().getString(R.string.supprimer)
            };
        } else {
            items = new CharSequence[]{
                    mContext.getActivity().getString(R.string.voir_lieu)
            };
        }

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {

                // Item indexes follow the arrays above: 0 opens the place, 1 edits and 2 deletes.
                // Ownership is checked again before editing or deleting.
                if (item == 0)
                {
                    Commentaire comm = (Commentaire)mListP.get(current);
                    openLieu(comm.getIdLieu());
                }
                else if (item ==  1)
                {
                    if (ConnexionManager.isUUID(mListP.get(current).getUuid(),mContext.getActivity())) {
                        Commentaire comm = (Commentaire)mListP.get(current);

                        mContext.loadFragment(new NavigationRule(NavigationRule.ADD,
                                AjoutModificationCommentaireFragment.newInstance(comm)));


                    }
                }
                else if (item == 2)
                {
                    if (ConnexionManager.isUUID(mListP.get(current).getUuid(),mContext.getActivity())) {
                        SuppressionDialog(0);
                    }
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();


    }
    private void openLieu(final String id)
    {
        // Loads the place on a background task tied to the fragment's swipeLayout, then opens it
        // with SECONDARY navigation.
        BFAsynkTask task = new BFAsynkTask(mContext.getActivity(),((p4n_Fragment)mContext).swipeLayout)
        {
            @Override
            protected Result doInBackground (Object... params)
            {
                return OneLieuProvider.getShared(mContext.getActivity()).getLieu(id);
            }
            @Override
            protected void onPostExecute(Result result)
            {
                super.onPostExecute(result);

                if (result.isSuccess())
                {
                    // Only the first place in the result is opened; an empty list leads to no
                    // navigation and no message.
                    if (((List<Lieu>)result.value).size() > 0) {
                        mContext.loadFragment(new NavigationRule(NavigationRule.SECONDARY,
                                LieuDetailFragment.newInstance(((List<Lieu>)result.value).get(0))));
                    }
                }
                else
                {
                    result.showError(mContext.getActivity());
                }
            }
        };
        task.execute();
    }
    /**
     * The position argument is not read; the comment comes from current.
     */
    private void SuppressionDialog( int position)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getActivity());

        // The dialog cannot be cancelled, so the user must press OK or abort.
        builder.setMessage(mContext.getResources().getString(R.string.commentaire_view_suppression_text))
                .setCancelable(false)
                .setPositiveButton(mContext.getActivity().getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int id) {
                                // OK reads the comment at current and passes it to
                                // suppressionCommentaire, which asks for confirmation again with
                                // the same message.
                                Commentaire comm = (Commentaire)mListP.get(current);
                                suppressionCommentaire(comm);
                            }
                        })
                .setNegativeButton(mContext.getActivity().getResources().getString(R.string.abort),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Don't do nothing
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * The second confirmation does the deletion; its OK handler reloads the comment from current
     * rather than using the parameter.
     */
    private void suppressionCommentaire(Commentaire comm) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getActivity());
        builder.setMessage(mContext.getResources().getString(R.string.commentaire_view_suppression_text))
                .setCancelable(false)
                .setPositiveButton(mContext.getActivity().getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Commentaire comm = (Commentaire)mListP.get(current);
                                // Removal runs in the background on a task tied to the fragment's
                                // swipeLayout.
                                BFAsynkTask task = new BFAsynkTask(mContext.getActivity(),((p4n_Fragment)mContext).swipeLayout)
                                {
                                    @Override
                                    protected Result doInBackground (Object... params)
                                    {

                                        return CommentaireServices.removeCommentaire(mContext.getActivity(), comm);
                                    }

                                    @Override
                                    protected void onPostExecute(Result result)
                                    {
                                        super.onPostExecute(result);

                                        if (result.isSuccess())
                                        {
                                            // On success the fragment refreshes so the deleted
                                            // comment leaves the list; on failure the result shows
                                            // its own error.
                                            mContext.onRefresh();
                                        }
                                        else
                                        {
                                            result.showError(mContext.getActivity());
                                        }
                                    }

                                };
                                task.execute();
                            }
                        })
                .setNegativeButton(mContext.getActivity().getResources().getString(R.string.abort),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Don't do nothing
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    // Custom function to call translate activity
    private void translate(Commentaire comm)
    {
        // Sends the comment text with ACTION_SEND, extras asking for French to English, and an
        // explicit component naming the translate app's activity.
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, comm.getComm());
            i.putExtra("from", "fr");
            i.putExtra("to", "en");
            ComponentName cn = new ComponentName("com.google.android.apps.translate", "com.google.android.apps.translate.TranslateActivity");
            i.setComponent(cn);
            mContext.startActivity(i);
        }
        catch (Exception e)
        {
            // Any exception, such as the target activity not being installed, leads to a dialog
            // offering to open the app's store page.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getActivity());

            builder.setMessage(mContext.getActivity().getString(R.string.download_app_translate))
                    .setCancelable(true)
                    .setNegativeButton(mContext.getActivity().getResources().getString(R.string.abort),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Do nothing
                                }
                            })
                    .setPositiveButton(mContext.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The market: URI asks a store app to show the translate app's
                                    // page.
                                    intent.setData(Uri.parse("market://details?id=com.google.android.apps.translate"));
                                    try {
                                        // If no store app can handle the URI,
                                        // ActivityNotFoundException is caught and nothing happens.
                                        mContext.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {}
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
