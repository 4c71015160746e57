/*
 * Shows the detail sheet of the place currently held by LieuService: type icon and label,
 * per-language descriptions, author, services and activities, address with coordinates and flag,
 * plus actions to translate, check in, report, share and delete. Actions that need a signed-in
 * user first store their choice in mode, then call ConnexionManager.getUUID with this fragment as
 * delegate, and receiveUUID switches on mode to open the matching screen or dialog. Several
 * actions check connectivity first and stop with a pop-up when offline. Deletion asks for
 * confirmation, runs the server call in a background task and pops this fragment once it succeeds.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.LieuService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.tools.LocalisationTools;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.lieu.carte.positionnement.GeolocalisationFragment;
import fr.ralrofen.lorvalin.ui.lieu.creation.AjouterModifierFragment;
import fr.ralrofen.lorvalin.ui.lieu.creation.AjouterModifierPhotosFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;
import fr.ralrofen.lorvalin.ui.user.CompteFragment;

/**
 * Acts as its own ConnexionManagerDelegate, so every sign-in request started from a button comes
 * back to receiveUUID below.
 */
public class LieuInfosFragment extends p4n_Fragment implements ConnexionManagerDelegate {

    // information utiles
    private ImageView viewType;
    private ImageButton btn_fr;
    private ImageButton btn_de;
    private ImageButton btn_en;
    private ImageButton btn_it;
    private ImageButton btn_es;
    private ImageButton btn_nl;
    private TextView descriptionText;
    private TextView descriptionDate;

    // information lieu
    private TextView infoGPSLatitude;
    private TextView infoGPSLongitude;
    private TextView infoGPSRue;
    private TextView infoGPSVille;
    private TextView infoGPSPays;

    /**
     * Action codes stored in mode; receiveUUID reads mode to decide which screen to open once the
     * user is known.
     */
    private final int AJOUT         = 0;
    private final int PHOTO         = 1;
    private final int SELECTION     = 2;
    private final int JYSUIS        = 3;
    private final int SIGNALER      = 4;
    /**
     * Must be assigned before each ConnexionManager.getUUID call, otherwise receiveUUID would act
     * on whatever action was chosen last.
     */
    private int mode;

    /**
     * The place shown, read from LieuService when the view is created; listeners and receiveUUID
     * all work on this reference.
     */
    private Lieu lieu;
    /**
     * Kept as a field and rebuilt on every call to supprimer.
     */
    AlertDialog.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lieu_infos, container, false);

        // When LieuService holds no place, the block below is skipped and the bare inflated layout
        // is returned with no content or listeners.
        lieu = LieuService.getLieuService(getActivity()).lieu;


        if(lieu!=null){

            viewType = (ImageView) v.findViewById(R.id.detail_view_type);
            viewType.setBackgroundDrawable(PinManager.getPoiDrawableByType(getActivity(), lieu.getType()));


            // The add-translation button is shown only when lieu.isPub() is true.
            if(lieu.isPub()){
                v.findViewById(R.id.detail_view_description_ajout_traduction).setVisibility(View.VISIBLE);
            }else{
                v.findViewById(R.id.detail_view_description_ajout_traduction).setVisibility(View.GONE);
            }


            // The place type string is used as the name of a string resource; getIdentifier
            // returns 0 when no resource has that name, so the label is cleared first and only
            // filled when resId is positive.
            int resId = getResources().getIdentifier(lieu.getType(), "string", getMCActivity().getPackageName());
            ((TextView)v.findViewById(R.id.detail_view_type_lieu)).setText("");
            if(resId>0) {
                ((TextView)v.findViewById(R.id.detail_view_type_lieu)).setText(getResources().getString(resId));
            }

            descriptionText = (TextView)v.findViewById(R.id.detail_view_description_text);
            descriptionDate = (TextView)v.findViewById(R.id.detail_view_description_date);


            btn_fr = (ImageButton)v.findViewById(R.id.detail_view_fr);
            btn_de = (ImageButton)v.findViewById(R.id.detail_view_de);
            btn_en = (ImageButton)v.findViewById(R.id.detail_view_en);
            btn_it = (ImageButton)v.findViewById(R.id.detail_view_it);
            btn_es = (ImageButton)v.findViewById(R.id.detail_view_es);
            btn_nl = (ImageButton)v.findViewById(R.id.detail_view_nl);

            // A language button is hidden when its description is an empty string, so only
            // languages with text can be chosen.
            if(lieu.getDescription_fr().equals("")){ btn_fr.setVisibility(View.GONE);}
            if(lieu.getDescription_de().equals("")){ btn_de.setVisibility(View.GONE);}
            if(lieu.getDescription_en().equals("")){ btn_en.setVisibility(View.GONE);}
            if(lieu.getDescription_nl().equals("")){ btn_nl.setVisibility(View.GONE);}
            if(lieu.getDescription_es().equals("")){ btn_es.setVisibility(View.GONE);}
            if(lieu.getDescription_it().equals("")){btn_it.setVisibility(View.GONE);}

            // Each language button shows its description, or a "description empty" message
            // followed by the language name fetched from the resource named lang_xx; text ending
            // in "null" is treated the same as empty text.
            btn_fr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lieu.getDescription_fr().endsWith("null") && !lieu.getDescription_fr().equals("")) {
                        descriptionText.setText(lieu.getDescription_fr());
                    } else {
                        descriptionText.setText(getActivity().getResources().getString(R.string.description_empty) + " " + Tools.getStringResourceByName("lang_fr", LieuInfosFragment.this.getActivity()));
                    }
                }
            });
            btn_de.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lieu.getDescription_de().endsWith("null") && !lieu.getDescription_de().equals("")) {
                        descriptionText.setText(lieu.getDescription_de());
                    } else {
                        descriptionText.setText(getActivity().getResources().getString(R.string.description_empty) + " " + Tools.getStringResourceByName("lang_de", LieuInfosFragment.this.getActivity()));
                    }
                }
            });
            btn_en.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lieu.getDescription_en().endsWith("null") && !lieu.getDescription_en().equals("")) {
                        descriptionText.setText(lieu.getDescription_en());
                    } else {
                        descriptionText.setText(getActivity().getResources().getString(R.string.description_empty) + " " + Tools.getStringResourceByName("lang_en", LieuInfosFragment.this.getActivity()));
                    }
                }
            });
            btn_es.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lieu.getDescription_es().endsWith("null") && !lieu.getDescription_es().equals("")) {
                        descriptionText.setText(lieu.getDescription_es());
                    } else {
                        descriptionText.setText(getActivity().getResources().getString(R.string.description_empty) + " " + Tools.getStringResourceByName("lang_es", LieuInfosFragment.this.getActivity()));
                    }
                }
            });
            btn_nl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lieu.getDescription_nl().endsWith("null") && !lieu.getDescription_nl().equals("")) {
                        descriptionText.setText(lieu.getDescription_nl());
                    } else {
                        descriptionText.setText(getActivity().getResources().getString(R.string.description_empty) + " " + Tools.getStringResourceByName("lang_nl", LieuInfosFragment.this.getActivity()));
                    }
                }
            });
            btn_it.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!lieu.getDescription_it().endsWith("null") && !lieu.getDescription_it().equals("")) {
                        descriptionText.setText(lieu.getDescription_it());
                    } else {
                        descriptionText.setText(getActivity().getResources().getString(R.string.description_empty) + " " + Tools.getStringResourceByName("lang_it", LieuInfosFragment.this.getActivity()));
                    }
                }
            });




            // Adding a translation asks for the signed-in user; receiveUUID then opens
            // AjouterModifierFragment in AJOUT mode. No connectivity check is done here, unlike
            // the other actions.
            v.findViewById(R.id.detail_view_description_ajout_traduction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mode = AJOUT;
                    ConnexionManager.getUUID(getActivity(), LieuInfosFragment.this);
                }
            });

            // The snippet is shown until a language button is pressed and replaces it.
            descriptionText.setText(lieu.getSnippet());
            // The creation date is followed by " par " and the author line beneath shows
            // getUUIDSecure; tapping that line opens the author's account screen through
            // CompteFragment, keyed by the plain getUUID.
            descriptionDate.setText(lieu.getDateCreation(getActivity())+" par ");

            ((TextView)v.findViewById(R.id.detail_view_description_user)).setText(lieu.getUUIDSecure());
            ((TextView)v.findViewById(R.id.detail_view_description_user)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                        loadFragment(new NavigationRule(NavigationRule.ADD, CompteFragment.newInstance(lieu.getUUID())));
                    }
                }
            });


            InfosUtilesView view = (InfosUtilesView)v.findViewById(R.id.detail_view_infosutilesview);
            view.loadView(lieu);

            DetailCellIcones  servicesLayout = (DetailCellIcones)v.findViewById(R.id.detail_view_services);
            DetailCellIcones activiteesLayout = (DetailCellIcones)v.findViewById(R.id.detail_view_activitees);

            servicesLayout.init(getActivity(), lieu.getServices(), 1);
            activiteesLayout.init(getActivity(), lieu.getActivitees(), 2);

            // jysuis
            ( (Button)v.findViewById(R.id.detail_view_jysuis)).setText(getResources().getString(R.string.jysuis)+"\n"+getResources().getString(R.string.jysuisalle));
            // The check-in button turns green only when a user is signed in and that user's record
            // reports this place as visited.
            if(ConnexionManager.isConnected(getActivity()) && ConnexionManager.getConnexionManager(getActivity()).getUUID().isVisted(lieu)) {
                ( (Button)v.findViewById(R.id.detail_view_jysuis)).setBackgroundColor(getResources().getColor(R.color.green));
            }

            (v.findViewById(R.id.detail_view_jysuis)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                        mode = JYSUIS;
                        ConnexionManager.getUUID(getActivity(), LieuInfosFragment.this);
                    }
                }
            });


            // Reporting needs the network; receiveUUID then offers a choice between reporting an
            // error and correcting the location.
            v.findViewById(R.id.detail_view_erreur).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                        mode = SIGNALER;
                        ConnexionManager.getUUID(getActivity(), LieuInfosFragment.this);
                    }
                }
            });


            // Sharing hands a plain-text ACTION_SEND intent to the system, with a message built
            // from the place identifier and snippet and the place title as subject; no
            // connectivity check is done.
            v.findViewById(R.id.detail_view_partager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent.putExtra(Intent.EXTRA_TEXT, "@vanstop : http://vanstop.example/lieu/"+lieu.getIdentifier() + "/" + lieu.getSnippet() + "#prettyPhoto");

                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, lieu.getTitle());


                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });


            // The delete button is visible and wired only when ConnexionManager.isUUID matches the
            // place author's id against the current user.
            if(ConnexionManager.isUUID(lieu.getUUID(), getActivity())) {
                v.findViewById(R.id.detail_view_supprimer).setVisibility(View.VISIBLE);
                v.findViewById(R.id.detail_view_supprimer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        supprimer();
                    }
                });
            }else{
                v.findViewById(R.id.detail_view_supprimer).setVisibility(View.GONE);
            }


            // information lieu
            infoGPSLatitude = (TextView)v.findViewById(R.id.detail_view_infoGPS_latitude);
            infoGPSLongitude = (TextView)v.findViewById(R.id.detail_view_infoGPS_longitude);
            infoGPSRue = (TextView)v.findViewById(R.id.detail_view_infoGPS_adresse_rue);
            infoGPSVille = (TextView)v.findViewById(R.id.detail_view_infoGPS_adresse_ville);
            infoGPSPays = (TextView)v.findViewById(R.id.detail_view_infoGPS_adresse_pays);
            // Each coordinate is shown twice on two lines: the raw value, then its degree form
            // from LocalisationTools.
            infoGPSLatitude.setText(LieuService.getLieuService(getActivity()).lieu.getLatitude() + "\n" + LocalisationTools.getLatitudeDegree(LieuService.getLieuService(getActivity()).lieu.getLatitude()));
            infoGPSLongitude.setText(LieuService.getLieuService(getActivity()).lieu.getLongitude() + "\n" + LocalisationTools.getLongitudeDegree(LieuService.getLieuService(getActivity()).lieu.getLongitude()));
            infoGPSRue.setText(LieuService.getLieuService(getActivity()).lieu.getRoute());
            // The city line joins the postal code and the city name with a single space.
            infoGPSVille.setText(LieuService.getLieuService(getActivity()).lieu.getCodepostal() + " "+ LieuService.getLieuService(getActivity()).lieu.getVille());
            infoGPSPays.setText(LieuService.getLieuService(getActivity()).lieu.getPays());

            // The flag drawable is looked up by name, built from "drapeau_" plus the country ISO
            // code of the place.
            Drawable pays = Tools.getDrawableResourceByName("drapeau_"+LieuService.getLieuService(getActivity()).lieu.getPaysIso(), getActivity());
            ((ImageView)v.findViewById(R.id.detail_view_infoGPS_adresse_pays_drapeau)).setImageDrawable(pays);
        }



        return v;
    }


    @Override
    public void receiveUUID(Utilisateurs UUID) {
        // Runs once ConnexionManager has supplied the user; the action comes from mode, not from
        // the Utilisateurs argument, which is not read here.
        switch (mode){
            case AJOUT:{
                loadFragment(new NavigationRule(NavigationRule.ADD, AjouterModifierFragment.newInstance(lieu)));
                break;
            }
            case PHOTO:{
                loadFragment(new NavigationRule(NavigationRule.ADD, AjouterModifierPhotosFragment.newInstance(lieu)));
                break;
            }
            case JYSUIS:{
                loadFragment(new NavigationRule(NavigationRule.ADD, JySuisFragment.newInstance(lieu)));
                break;
            }
            // SIGNALER shows a two-item list; item 0 opens the report dialog and the other item
            // opens GeolocalisationFragment to correct the position.
            case SIGNALER:{
                CharSequence[] items = {getResources().getString(R.string.signaler_erreur), getResources().getString(R.string.corriger_localisation)};

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Connectivity is checked again when an item is picked, since the network
                        // may have dropped while the list was open.
                        if(BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                            if (item == 0) {
                                SiganleLieuDialog dialogSignale = new SiganleLieuDialog();
                                dialogSignale.createDialog(getActivity(), lieu);
                            } else {
                                loadFragment(new NavigationRule(NavigationRule.ADD, GeolocalisationFragment.newInstance(lieu)));
                            }
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                break;
            }
        }

    }

    /**
     * An aborted sign-in does nothing; mode keeps its value until the next button sets it again.
     */
    @Override
    public void abortReceiveUUID() {

    }


    /**
     * Asks for confirmation, then deletes the place on the server in a background task; when
     * offline nothing at all happens, since isOnline is used here without the pop-up variant.
     */
    private void supprimer(){
        if(BF_InternetEnableService.isOnline(getActivity())) {

            builder = new AlertDialog.Builder(getActivity());
            // setCancelable(false) means the dialog can only be closed with the OK or abort
            // button.
            builder.setMessage(getResources().getString(R.string.suppression_lieu_notification))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                            // The task is given the activity and swipeLayout; the server call runs
                            // in doInBackground and the result is handled in onPostExecute.
                            BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
                                @Override
                                protected Result doInBackground(Object... params) {
                                    return PlaceService.supprimerLieu(getActivity(), lieu.getIdentifier());
                                }

                                @Override
                                protected void onPostExecute(Result result) {
                                    // super.onPostExecute runs first so the base task finishes its
                                    // own handling before the result is checked.
                                    super.onPostExecute(result);
                                    // Only a successful result shows the confirmation message and
                                    // leaves this screen through popFragment; any other result is
                                    // handled only by the base task.
                                    if (result.isSuccess()) {
                                        DisplayMessage.showMessage(getActivity(), getResources().getString(R.string.detail_supp_valid));
                                        popFragment();
                                    }
                                }
                            };

                            task.execute();

                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.abort), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
