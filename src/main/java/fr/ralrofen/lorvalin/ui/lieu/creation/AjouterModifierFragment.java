/*
 * Edits a place (Lieu) in a form and submits it either online or to the offline store.
 * onCreateView fills the fields from the Lieu and picks which language description to show;
 * setTitle then wires the services, activities, terminal and type cells, which open sub-fragments
 * given this same Lieu. The validate menu action runs valideInfos, copies the field text into the
 * Lieu and asks ConnexionManager for the user; receiveUUID then sends the Lieu with PlaceService
 * or stores it with lorvalin_interaction_majoffline. On success, chained dialogs offer to go on to
 * the photos screen, and allowToDepile returns true only on a second call within five seconds of
 * the first.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.database.lorvalin_interaction_majoffline;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.ui.lieu.detail.DetailCellIcones;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

/**
 * Implements CellSliderDelegate so the height slider can report its value back, and
 * ConnexionManagerDelegate so the user lookup started in sendLieu can answer through receiveUUID
 * or abortReceiveUUID.
 */
public class AjouterModifierFragment extends p4n_Fragment implements CellSliderDelegate, ConnexionManagerDelegate {

    /**
     * One description field per language. Only one is visible at a time, but sendLieu and
     * valideInfos read all six, so hidden fields still count and are still saved.
     */
    protected EditText description_fr;
    protected EditText description_en;
    protected EditText description_de;
    protected EditText description_nl;
    protected EditText description_es;
    protected EditText description_it;
    protected EditText ouvertureText;
    protected EditText prixServicesText;
    protected EditText prixStationnementText;
    protected EditText nbPlaceText;
    /**
     * Language tabs: the tab of the shown description gets the blue background and the other five
     * get the transparence color.
     */
    private ImageButton btn_fr;
    private ImageButton btn_en;
    private ImageButton btn_de;
    private ImageButton btn_nl;
    private ImageButton btn_it;
    private ImageButton btn_es;

    protected TextView typeTitle;
    protected LinearLayout iconeLayout;
    /**
     * Icon rows filled in initWithLieu; the services row uses list id 1 and the activities row
     * uses list id 2, the same ids passed to DetailMultipleListeFragment.
     */
    protected DetailCellIcones servicesLayout;
    protected DetailCellIcones activiteesLayout;

    protected TextView borneTitle;
    protected FrameLayout borneLayout;
    protected CellSlider hauteurSlider;

    /**
     * The record being edited. newInstance replaces this default, the form edits it in place,
     * sub-fragments receive it, and the submit callbacks overwrite its identifier with the result
     * value.
     */
    private Lieu lieu = new Lieu();

    // Il faut un second retour dans les 5 secondes pour quitter l'ecran.
    private boolean allowToDepile = false;
    /**
     * Created lazily on the first allowToDepile call and used only to schedule resetAllowToDepile.
     */
    private Handler handler;

    /**
     * Closes the back-press window by clearing the flag; allowToDepile posts it 5000 ms after the
     * first press.
     */
    private Runnable resetAllowToDepile = new Runnable() {
        @Override
        public void run ( ) {
            allowToDepile = false;
        }
    };

    /**
     * The Lieu is stored straight into the field rather than in the arguments Bundle.
     */
    public static AjouterModifierFragment newInstance ( Lieu lieu ) {
        AjouterModifierFragment fragment = new AjouterModifierFragment();
        fragment.lieu = lieu;
        return fragment;
    }

    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState ) {

        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework, not by this call.
        View v = inflater.inflate( R.layout.fragment_ajouter_modifier, container, false);

        description_fr = (EditText) v.findViewById( R.id.detail_view_description_fr );
        description_de = (EditText) v.findViewById( R.id.detail_view_description_de );
        description_en = (EditText) v.findViewById( R.id.detail_view_description_en );
        description_nl = (EditText) v.findViewById( R.id.detail_view_description_nl );
        description_es = (EditText) v.findViewById( R.id.detail_view_description_es );
        description_it = (EditText) v.findViewById( R.id.detail_view_description_it );
        btn_fr = (ImageButton) v.findViewById( R.id.creation_view_fr );
        btn_de = (ImageButton) v.findViewById( R.id.creation_view_de );
        btn_nl = (ImageButton) v.findViewById( R.id.creation_view_nl );
        btn_en = (ImageButton) v.findViewById( R.id.creation_view_en );
        btn_es = (ImageButton) v.findViewById( R.id.creation_view_es );
        btn_it = (ImageButton) v.findViewById( R.id.creation_view_it );
        borneLayout = (FrameLayout) v.findViewById( R.id.creation_view_borne_mainLayout );
        borneTitle = (TextView) v.findViewById( R.id.cell_borne_title );
        prixServicesText = (EditText) v.findViewById(R.id.creation_view_prixservices_text);
        prixStationnementText = (EditText) v.findViewById(R.id.creation_view_prixstationnement_text);
        ouvertureText = (EditText) v.findViewById(R.id.creation_view_ouverture_text);
        nbPlaceText = (EditText) v.findViewById(R.id.creation_view_nbplace_text);

        iconeLayout = (LinearLayout) v.findViewById(R.id.detail_view_type_iconesLayout);
        typeTitle = (TextView) v.findViewById(R.id.cell_icones_title);
        servicesLayout = (DetailCellIcones) v.findViewById(R.id.detail_view_services);
        activiteesLayout = (DetailCellIcones) v.findViewById(R.id.detail_view_activitees);

        hauteurSlider = (CellSlider) v.findViewById(R.id.detail_view_hauteur);


        // Each tab click shows only its own language field and highlights that tab; typed text in
        // the hidden fields is kept.
        btn_fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                selectLangue_fr();
            }
        });
        btn_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                selectLangue_en();
            }
        });
        btn_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                selectLangue_de();
            }
        });
        btn_es.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                selectLangue_es();
            }
        });
        btn_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                selectLangue_it();
            }
        });
        btn_nl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                selectLangue_nl();
            }
        });

        // Init le slider de la hauteur
        String title = getResources().getString( R.string.hauteur_title );
        // Passing this fragment as the delegate makes the slider report changes through
        // receiveSliderValue, which writes them into lieu.
        String indice = getResources().getString( R.string.hauteur_indice );
        String indeiceZero = getResources().getString( R.string.critere_hauteur_indice_zero );
        try {
            hauteurSlider.init( this, CellSlider.MODE_HAUTEUR, lieu.getHauteurLimit(), title, indice, indeiceZero );
        } catch ( Exception e ) {
        }

        // The description getters must return non-null strings, since the language choice below
        // calls equals on each of them.
        description_fr.setText( lieu.getDescription_fr() );
        description_en.setText( lieu.getDescription_en() );
        description_de.setText( lieu.getDescription_de() );
        description_nl.setText( lieu.getDescription_nl() );
        description_es.setText( lieu.getDescription_es() );
        description_it.setText( lieu.getDescription_it() );

        // Shows the first non-empty description in the order fr, en, de, nl, es, it. If all six
        // are empty, it uses the user's first-priority language, tested in the order fr, de, nl,
        // en, es, and any other value falls back to Italian. Example: fr is empty and en holds
        // "Parking", so English shows; with no descriptions and a first language of "pt", Italian
        // shows.
        if ( !lieu.getDescription_fr().equals( "" ) ) {
            selectLangue_fr();
        } else if ( !lieu.getDescription_en().equals( "" ) ) {
            selectLangue_en();
        } else if ( !lieu.getDescription_de().equals( "" ) ) {
            selectLangue_de();
        } else if ( !lieu.getDescription_nl().equals( "" ) ) {
            selectLangue_nl();
        } else if ( !lieu.getDescription_es().equals( "" ) ) {
            selectLangue_es();
        } else if ( !lieu.getDescription_it().equals( "" ) ) {
            selectLangue_it();
        } else if ( InfosCompManager.getQuery().getLangueByImportance( 1 ).equals( "fr" ) ) {
            selectLangue_fr();
        } else if ( InfosCompManager.getQuery().getLangueByImportance( 1 ).equals( "de" ) ) {
            selectLangue_de();
        } else if ( InfosCompManager.getQuery().getLangueByImportance( 1 ).equals( "nl" ) ) {
            selectLangue_nl();
        } else if ( InfosCompManager.getQuery().getLangueByImportance( 1 ).equals( "en" ) ) {
            selectLangue_en();
        } else if ( InfosCompManager.getQuery().getLangueByImportance( 1 ).equals( "es" ) ) {
            selectLangue_es();
        } else {
            selectLangue_it();
        }

        // tarifs et nb places
        prixServicesText.setText( lieu.getPrixService() );
        prixStationnementText.setText( lieu.getPrixStationnement() );
        ouvertureText.setText( lieu.getOuverture() );
        nbPlaceText.setText( lieu.getNbPlaceString() );

        hauteurSlider.setEditable( true );

        return v;
    }

    @Override
    public void onResume () {
        super.onResume();
    }

    @Override
    public void setTitle () {
        super.setTitle();
        initWithLieu();
    }

    @Override
    public void setOptionMenu ( final Menu menu ) {
        super.setOptionMenu( menu );
        menu.findItem( R.id.action_valide ).setVisible( true );
        menu.findItem( R.id.action_valide ).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick ( MenuItem item ) {
                        sendLieu();
                        return false;
                    }
                } );
    }

    /**
     * Fills the services and activities rows from the Lieu and wires each editable cell to a
     * sub-fragment: list 1 for services, 2 for activities, 3 for the terminal and 0 for the type.
     * The same Lieu is passed to each one.
     */
    private void initWithLieu () {
        // Services
        servicesLayout.init( getActivity(), lieu.getServices(), 1 );
        // Activites
        activiteesLayout.init( getActivity(), lieu.getActivitees(), 2 );
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                loadFragment( new NavigationRule( NavigationRule.ADD, DetailMultipleListeFragment.newInstance( 1, lieu ) ) );
            }
        };
        // The services row gets the listener both as its own click handler and through
        // setEditable, while the activities row gets it only through setEditable.
        servicesLayout.setOnClickListener( listener );
        servicesLayout.setEditable( true, listener, R.string.services_proche );

        View.OnClickListener listener_activites = new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                loadFragment( new NavigationRule( NavigationRule.ADD, DetailMultipleListeFragment.newInstance( 2, lieu ) ) );
            }
        };
        activiteesLayout.setEditable( true, listener_activites, R.string.activites_proche );

        // Borne
        borneLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                loadFragment( new NavigationRule( NavigationRule.ADD, DetailSelectOneList.newInstance( 3, lieu ) ) );
            }
        } );

        // Type de lieu
        iconeLayout.removeAllViews();
        ImageView image = new ImageView( getActivity() );
        // The drawable name is the type-drawable prefix, an underscore and the lowercased type
        // code; for a prefix X and type "ACC_P" this gives "drawable/X_acc_p". getIdentifier
        // returns 0 when no such drawable exists, and then no icon is added.
        String uri = "drawable/" + InfosCompManager.getTypeDrawable( getActivity(), 0 ) + "_" + lieu.getType().toLowerCase();
        int imageResource = getResources().getIdentifier( uri, null, getActivity().getPackageName() );

        if ( imageResource > 0 ) {
            p4n_Fragment.setImageDrawable( getContext(), image , imageResource );
            iconeLayout.addView( image );
        }

        iconeLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                loadFragment( new NavigationRule( NavigationRule.ADD, DetailSelectOneList.newInstance( 0, lieu ) ) );
            }
        } );

        // The type title is a string resource named exactly like the type code. The text is
        // cleared first, so an unknown code leaves the title blank rather than showing an old
        // value.
        int resId = getResources().getIdentifier( lieu.getType(), "string", getMCActivity().getPackageName() );
        typeTitle.setText( "" );
        if ( resId > 0 ) {
            typeTitle.setText( getResources().getString( resId ) );
        }
    }

    @Override
    public void receiveSliderValue ( int mode, double value ) {
        lieu.setHauteurLimit( value );
    }

    /**
     * Each selectLangue method shows one description and sets the other five to GONE, so they take
     * no space, then recolors the six tabs to match.
     */
    private void selectLangue_fr () {
        description_fr.setVisibility( View.VISIBLE );
        description_en.setVisibility( View.GONE );
        description_de.setVisibility( View.GONE );
        description_es.setVisibility( View.GONE );
        description_it.setVisibility( View.GONE );
        description_nl.setVisibility( View.GONE );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_fr, R.color.blue );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_en, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_de, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_es, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_it, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_nl, R.color.transparence );
    }

    private void selectLangue_es () {
        description_fr.setVisibility( View.GONE );
        description_en.setVisibility( View.GONE );
        description_de.setVisibility( View.GONE );
        description_es.setVisibility( View.VISIBLE );
        description_it.setVisibility( View.GONE );
        description_nl.setVisibility( View.GONE );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_fr, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_en, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_de, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_es, R.color.blue );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_it, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_nl, R.color.transparence );
    }

    private void selectLangue_en () {
        description_fr.setVisibility( View.GONE );
        description_en.setVisibility( View.VISIBLE );
        description_de.setVisibility( View.GONE );
        description_es.setVisibility( View.GONE );
        description_it.setVisibility( View.GONE );
        description_nl.setVisibility( View.GONE );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_fr, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_en, R.color.blue );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_de, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_es, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_it, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(),  btn_nl, R.color.transparence );
    }

    private void selectLangue_de () {
        description_fr.setVisibility( View.GONE );
        description_en.setVisibility( View.GONE );
        description_de.setVisibility( View.VISIBLE );
        description_es.setVisibility( View.GONE );
        description_it.setVisibility( View.GONE );
        description_nl.setVisibility( View.GONE );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_fr, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_en, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_de, R.color.blue );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_es, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_it, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_nl, R.color.transparence );
    }

    private void selectLangue_nl () {
        description_fr.setVisibility( View.GONE );
        description_en.setVisibility( View.GONE );
        description_de.setVisibility( View.GONE );
        description_es.setVisibility( View.GONE );
        description_it.setVisibility( View.GONE );
        description_nl.setVisibility( View.VISIBLE );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_fr, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_en, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_de, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_es, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_it, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_nl, R.color.blue );
    }

    private void selectLangue_it () {
        description_fr.setVisibility( View.GONE );
        description_en.setVisibility( View.GONE );
        description_de.setVisibility( View.GONE );
        description_es.setVisibility( View.GONE );
        description_it.setVisibility( View.VISIBLE );
        description_nl.setVisibility( View.GONE );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_fr, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_en, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_de, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_es, R.color.transparence );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_it, R.color.blue );
        p4n_Fragment.setImageBackgroundColor( getContext(), btn_nl, R.color.transparence );
    }

    /**
     * Returns true only when every check passes, and stops at the first failure after showing its
     * message. Text is compared with "" exactly, so a field holding only spaces counts as filled.
     * Example: for type "ACC_G" no service or parking price is required, but a service price and
     * opening hours are; a type code outside the six listed needs only a description.
     */
    private boolean valideInfos () {
        int typeIndex = -1;
        boolean valide = false;

        if ( description_fr.getEditableText().toString().equals( "" )
                && description_en.getEditableText().toString().equals( "" )
                && description_de.getEditableText().toString().equals( "" )
                && description_nl.getEditableText().toString().equals( "" )
                && description_es.getEditableText().toString().equals( "" )
                && description_it.getEditableText().toString().equals( "" ) ) {
            DisplayMessage.showMessage( getActivity(), R.string.creation_view_desc_empty );
        } else {
            // A switch on a String throws NullPointerException on null, so the type must be set
            // before validating.
            switch ( lieu.getType() ) {
                case "C":
                case "ACC_P":
                case "ACC_PR":
                case "ASS":
                    // Types C, ACC_P, ACC_PR and ASS need at least one service selected.
                    if ( lieu.getServices().size() == 0 ) {
                        DisplayMessage.showMessage( getActivity(), R.string.services_proche, R.string.description_subtitle );
                        return valide;
                    }
                    break;
            }

            // The same four types plus F also need a parking price.
            switch ( lieu.getType() ) {
                case "C":
                case "ACC_P":
                case "ACC_PR":
                case "ASS":
                case "F":
                    if ( prixStationnementText.getEditableText().toString().equals( "" ) ) {
                        DisplayMessage.showMessage( getActivity(), R.string.prix_stationnement, R.string.description_subtitle );
                        return valide;
                    }
                    break;
            }

            // Maps the six known type codes to indexes 0 to 5. Any other code leaves -1, which
            // skips the service-price and opening-hours checks below.
            switch ( lieu.getType() ) {
                case "C" :
                    typeIndex = 0;
                    break;
                case "F" :
                    typeIndex = 4;
                    break;
                case "ASS" :
                    typeIndex = 3;
                    break;
                case "ACC_G" :
                    typeIndex = 5;
                    break;
                case "ACC_P" :
                    typeIndex = 1;
                    break;
                case "ACC_PR" :
                    typeIndex = 2;
                    break;
            }

            switch ( typeIndex ) {
                case 0 :
                case 1 :
                case 2 :
                case 3 :
                case 4 :
                case 5 :
                    if ( prixServicesText.getEditableText().toString().equals( "" ) ) {
                        DisplayMessage.showMessage( getActivity(), R.string.prix_services, R.string.description_subtitle );
                        return valide;
                    }
                    if ( ouvertureText.getEditableText().toString().equals( "" ) ) {
                        DisplayMessage.showMessage( getActivity(), R.string.ouverture_label, R.string.description_subtitle );
                        return valide;
                    }
                    break;
                default:
                    break;
            }
            valide = true;
        }
        return valide;
    }

    /**
     * Runs only after validation passes. It copies every field into the Lieu and clears its title
     * before asking for the user, so receiveUUID always sends the values that were validated.
     */
    private void sendLieu () {

        if ( valideInfos() ) {
            lieu.setTitle( "" );
            lieu.setDescription_fr( description_fr.getEditableText().toString() );
            lieu.setDescription_en( description_en.getEditableText().toString() );
            lieu.setDescription_de( description_de.getEditableText().toString() );
            lieu.setDescription_it( description_it.getEditableText().toString() );
            lieu.setDescription_es( description_es.getEditableText().toString() );
            lieu.setDescription_nl( description_nl.getEditableText().toString() );
            lieu.setPrixService( prixServicesText.getEditableText().toString() );
            lieu.setPrixStationnement( prixStationnementText.getEditableText().toString() );
            lieu.setOuverture( ouvertureText.getEditableText().toString() );
            // The number of spaces falls back to 0 when the text is not an integer: "12" gives 12,
            // while "" or "12a" give 0.
            try {
                lieu.setNbPlace( Integer.parseInt( nbPlaceText.getEditableText().toString() ) );
            } catch ( NumberFormatException e ){
                lieu.setNbPlace( 0 );
            }

            // The rest of the submit continues in receiveUUID; if no user is obtained,
            // abortReceiveUUID is called instead.
            ConnexionManager.getUUID( getActivity(), this );
        }
    }

    @Override
    public void receiveUUID ( final Utilisateurs utilisateurs ) {
        // Connectivity decides the path: a network send through PlaceService, or a local insert
        // tagged with a status for later sync.
        if ( BF_InternetEnableService.isOnline( getActivity() ) ) {
            // The same PlaceService call serves both creation and modification. An identifier of
            // "0" marks a new place and only changes which confirmation message is shown.
            BFAsynkTask task = new BFAsynkTask( getActivity(), swipeLayout ) {
                @Override
                protected Result doInBackground ( Object... params ) {
                    return PlaceService.ajoutLieu( AjouterModifierFragment.this.getActivity(), lieu );
                }

                @Override
                protected void onPostExecute ( Result result ) {
                    super.onPostExecute( result );
                    if ( result.isSuccess() ) {
                        // The message is chosen before the identifier is overwritten. The dialog's
                        // buttons respond only after this method returns, so the photos screen
                        // receives the Lieu with its new identifier.
                        if ( lieu.getIdentifier().equals( "0" ) ) {
                            afficheValidation( R.string.detail_ajout_valid );
                        } else {
                            afficheValidation( R.string.detail_modif_valid );
                        }
                        // Update du lieu en local pour gestion des photos
                        lieu.setIdentifier( (String) result.value );
                    }
                }
            };
            task.execute();
        } else {
            BFAsynkTask task = new BFAsynkTask( getActivity(), swipeLayout ) {
                @Override
                protected Result doInBackground ( Object... params ) {
                    // The status tells the offline store whether the entry is a creation
                    // ("NEW_LIEU", identifier "0") or a modification ("MODIF_LIEU").
                    String type = "MODIF_LIEU";
                    if ( lieu.getIdentifier().equals( "0" )) {
                        type = "NEW_LIEU";
                    }
                    return lorvalin_interaction_majoffline.getLorvalinBD_Interaction( AjouterModifierFragment.this.getActivity() ).addLieuWithStatut( lieu, type );
                }

                @Override
                protected void onPostExecute ( Result result ) {
                    super.onPostExecute( result );
                    if ( result.isSuccess() ) {
                        if ( lieu.getIdentifier().equals( "0" ) ) {
                            afficheValidation( R.string.detail_ajout_offline_valid );
                        } else {
                            afficheValidation( R.string.detail_modif_offline_valid );
                        }
                        // Update du lieu en local pour gestion des photos
                        lieu.setIdentifier( (String) result.value );
                    }
                }
            };
            task.execute();
        }
    }

    @Override
    public void abortReceiveUUID () {

    }

    /**
     * Shows two chained dialogs. The first can be cancelled; cancelling it skips the second and
     * leaves the user on the form. Its OK opens a second dialog that cannot be cancelled: OK pops
     * to the root and then opens the photos screen for this Lieu with NOT_ADD, while abort only
     * pops to the root.
     */
    private void afficheValidation ( final int messageRes ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        builder.setMessage( messageRes ).setCancelable( true ).setPositiveButton( getResources().getString( R.string.ok ), new DialogInterface.OnClickListener() {
            public void onClick ( final DialogInterface dialog, final int id ) {

                AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
                builder.setMessage( getResources().getString( R.string.add_photo_creation ) )
                        .setCancelable( false )
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // The pop happens before the load so that the photos screen sits
                                // directly above the root, not above this form.
                                popToRootFragment();
                                loadFragment( new NavigationRule( NavigationRule.NOT_ADD, AjouterModifierPhotosFragment.newInstance( lieu ) ) );

                            }
                        }) .setNegativeButton( getResources().getString( R.string.abort ), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                popToRootFragment();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } );
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean allowToDepile() {
        if ( handler == null ) {
            handler = new Handler();
        }

        if ( !allowToDepile ) {
            allowToDepile = true;

            if ( resetAllowToDepile != null ) {
                // Removing any pending reset before posting keeps at most one reset queued, so the
                // window always runs five seconds from the press that opened it.
                handler.removeCallbacks( resetAllowToDepile );
                handler.postDelayed( resetAllowToDepile, 5000 );
            }
            return false;
        }
        return true;
    }

}
