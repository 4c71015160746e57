/*
 * Keeps the signed-in user for the older screens in one lazily created instance. Its constructor
 * reads connexion.json, getConnexionManager registers it for connectivity changes, and each static
 * helper goes through getConnexionManager(context).getUUID(). That getter returns SessionManager's
 * user whenever SessionManager reports a login, so the local field counts only outside such a
 * session. setUUID(Context, ...) stores a user, sends its subscription kind and a derived purchase
 * date to Firebase Analytics using getValidDate, and saves connexion.json. deconnexion clears the
 * local user and saves as well, while the other helpers answer identity and role questions or open
 * the login modal.
 */
package fr.ralrofen.lorvalin.services.users;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSessionPreferences;
import com.lorvalin.p4nsharedlayers.domain.entities.UserStatus;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableServiceObserver;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.tools.ParamStorage;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnexionManager implements BF_InternetEnableServiceObserver{
	

	/**
	 * Created by the first getConnexionManager call and never reassigned afterwards, not even by
	 * deconnexion.
	 */
	private static ConnexionManager singleton = null;
	/**
	 * Local user, read from connexion.json or set by either setUUID. Null means there is no local
	 * user, though getUUID() may still return SessionManager's user.
	 */
	private Utilisateurs UUID=null;

	
	/**
	 * The file is read here, so it is read once, when getConnexionManager first creates the
	 * instance.
	 */
	public ConnexionManager(Context context){
		laodConfig(context);
	}
	
	/**
	 * Requires a connected user: getUtilisateurs returns null when nobody is connected, and this
	 * call then throws NullPointerException.
	 */
	public static void addVisite(Context context, String nbVisite) {
		getUtilisateurs(context).addVisite(nbVisite);
	}

	/**
	 * Clears the local user with the plain setter, so nothing goes to analytics at that step. It
	 * then calls BF_VersionProService.reset, empties the favourite folders and lets saveConfig
	 * rewrite connexion.json. If SessionManager still reports a login, that session's user is what
	 * gets saved.
	 */
	public static void deconnexion(Context context) {
		getConnexionManager(context).setUUID(null);
		BF_VersionProService.reset(context);
		FavoriteFolderManager.clearFolders();
		saveConfig(context);
	}


	public static ConnexionManager getConnexionManager(Context context)
	{
		// The class lock makes creation and observer registration happen only once, even when
		// several threads ask at the same time.
		synchronized(ConnexionManager.class)
		{
			if (singleton==null)
			{
				singleton = new ConnexionManager(context);

				// Registered right after creation, so statusChange hears connectivity changes for
				// as long as the singleton lives.
				BF_InternetEnableService.addObserver(context, singleton);
			}
			return singleton;
		}
	}


	/**
	 * Returns the literal "guest" when getUUID() is null, and the user's id otherwise.
	 */
	static public String getID(Context context) {
		if(ConnexionManager.getConnexionManager(context).getUUID()!=null)
            return ConnexionManager.getConnexionManager(context).getUUID().getId();
		else return "guest";
	}


	/**
	 * Empty string when nobody is connected.
	 */
	static public String getPWD(Context context) {
		if(ConnexionManager.getConnexionManager(context).getUUID()!=null)
            return ConnexionManager.getConnexionManager(context).getUUID().getPwd();
		else return "";
	}

    /**
     * Builds a UserSessionPreferences from the lowercase keys of connexion.json. Each value keeps
     * its default when its key is absent or JSON null, and the first two constructor arguments are
     * always empty strings. A missing or unreadable file gives all defaults, with statut USER.
     */
    public static UserSessionPreferences getSharedObject(Context context) {
        UserStatus statut = UserStatus.USER;
        JSONObject jsonObject = ParamStorage.readParam(context, "connexion.json");
        String email = "";
        String pwd = "";
        String type_vehicule = "";
        String url_facebook = "";
        String url_twitter = "";
        String url_instagram = "";
        String url_youtube = "";
        String abo_mensuel_date_fin = "";
        String abo_annuel_date_fin = "";
		int nb_creation  = 0;
		int nb_commentaire = 0;
		int nb_visites = 0;
	        
        if (jsonObject != null) {
            // A JSONException, for example from a non-numeric nb_creation, stops reading at that
            // key. Fields read before it keep their values and the rest keep their defaults.
            try {
                jsonObject.isNull("uuid");
                if (!jsonObject.isNull("email")) {
                    email        = jsonObject.getString("email");
                }
                if (!jsonObject.isNull("motdepasse")) {
                    pwd        = jsonObject.getString("motdepasse");
                }
                // The codes U, AM, A, SA and AV map to the matching UserStatus values; any other
                // code leaves USER.
                if (!jsonObject.isNull("statut")) {
                    String stat = jsonObject.getString("statut");
                    switch (stat) {
                        case "U":
                            statut = UserStatus.USER;
                            break;
                        case "AM":
                            statut  = UserStatus.AMBASSADOR;
                            break;
                        case "A":
                            statut  = UserStatus.ADMIN;
                            break;
                        case "SA":
                            statut  = UserStatus.SUPER_ADMIN;
                            break;
                        case "AV":
                            statut  = UserStatus.WAITING_VALIDATION;
                            break;
                    }
                }
                if (!jsonObject.isNull("type_vehicule")) {
                    type_vehicule = jsonObject.getString("type_vehicule");
                }
                if (!jsonObject.isNull("nb_creation")) {
                    nb_creation = jsonObject.getInt("nb_creation");
                }
                if (!jsonObject.isNull("nb_commentaire")) {
                    nb_commentaire = jsonObject.getInt("nb_commentaire");
                }
                if (!jsonObject.isNull("nb_visite")) {
                    nb_visites = jsonObject.getInt("nb_visite");
                }
                if (!jsonObject.isNull("url_facebook")) {
                    url_facebook = jsonObject.getString("url_facebook");
                }
                if (!jsonObject.isNull("url_instagram")) {
                    url_instagram = jsonObject.getString("url_instagram");
                }
                if (!jsonObject.isNull("url_twitter")) {
                    url_twitter = jsonObject.getString("url_twitter");
                }
                if (!jsonObject.isNull("url_youtube")) {
                    url_youtube = jsonObject.getString("url_youtube");
                }
                if (!jsonObject.isNull("url_web")) {
                    url_youtube = jsonObject.getString("url_web");
                }
                if (!jsonObject.isNull("abo_mensuel_date_fin")) {
                    abo_mensuel_date_fin = jsonObject.getString("abo_mensuel_date_fin");
                }
                if (!jsonObject.isNull("abo_annuel_date_fin")) {
                    abo_annuel_date_fin = jsonObject.getString("abo_annuel_date_fin");
                }
            } catch (JSONException e) {
                System.out.println();
            }
        }

		return new UserSessionPreferences("",
                "",
                email,
                pwd,
                statut,
                type_vehicule,
                nb_creation,
                nb_commentaire,
                nb_visites,
                url_facebook,
                url_twitter,
                url_instagram,
                url_youtube,
                abo_mensuel_date_fin,
                abo_annuel_date_fin);
	}


	/**
	 * The user's uuid, or "" when nobody is connected.
	 */
	public static String getUUID(Context context) {
		if(ConnexionManager.getConnexionManager(context).getUUID()!=null)
            return ConnexionManager.getConnexionManager(context).getUUID().getUuid();
		else return "";
	}


	/**
	 * Same as the two-argument form with profil set to true.
	 */
	static public void getUUID(P4NFragment activity)
	{
		getUUID(activity, true);
		
	}
	

	/**
	 * Does nothing for a validated user. A user waiting for validation gets the validation popup,
	 * and when there is no user ConnexionHomeFragment opens as a modal.
	 */
	static public void getUUID(P4NFragment activity, boolean profil)
	{
		if(ConnexionManager.getConnexionManager(activity.getMCActivity()).getUUID()!=null)
		{

			if(ConnexionManager.getConnexionManager(activity.getMCActivity()).getUUID().isWaitingValidation())
			{
                DisplayMessage.showValidationPopup(activity.getMCActivity());

			}
		}else{
			activity.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ConnexionHomeFragment()));
		}
	}
	

	/** The older screens' form: gives the delegate the user, or asks for the account when there is none. */
	static public void getUUID(Activity activity, ConnexionManagerDelegate delegate)
	{
		// Read once into u, so the validation check and the delegate see the same user.
		Utilisateurs u = ConnexionManager.getConnexionManager(activity).getUUID();
		if(u!=null)
		{
			// A user waiting for validation gets only the popup; neither delegate method is
			// called.
			if(u.isWaitingValidation())
				DisplayMessage.showValidationPopup(activity);
			else
				delegate.receiveUUID(u);
		}else{
			// The delegate is told first. The activity is then cast to MainActivity to open the
			// login modal, so this path requires a MainActivity.
			delegate.abortReceiveUUID();
			((MainActivity) activity).loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ConnexionHomeFragment()));
		}
	}

	/**
	 * Returns getUUID() as it is, which is null when nobody is connected.
	 */
	static public Utilisateurs getUtilisateurs(Context context)
	{
		if(ConnexionManager.getConnexionManager(context).getUUID()!=null)
        return ConnexionManager.getConnexionManager(context).getUUID();
		else return null;
	}
	
	/*
	 * returns which subscription (MONTH or YEAR) and end date applies, or null if none
	 */
	public static Pair<String, String> getValidDate(String abo_mensuel_date_fin, String abo_annuel_date_fin){

		// A fresh SimpleDateFormat is made on each call, so no format instance is shared between
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		// Both arguments must be non-null, since equals is called on them. Both being "0000-00-00"
		// means there is no subscription.
		if(abo_mensuel_date_fin.equals("0000-00-00") && abo_annuel_date_fin.equals("0000-00-00")) return null;

		// An end date that does not fit yyyy-MM-dd throws ParseException, and the method then
		// returns null.
		try {
			Date date_abo_mensuel_date_fin = sdf.parse(abo_mensuel_date_fin);
			Date date_abo_annuel_date_fin = sdf.parse(abo_annuel_date_fin);
			Date aujourdhui = new Date();

			// If only one end date lies in the future, it wins. If both are past, the later one
			// wins; if both are future, the earlier one wins. Equal dates go to YEAR. For example,
			// a monthly end in 10 days and a yearly end in 200 days are both future, so the result
			// is MONTH with the monthly date.
			boolean dm = date_abo_mensuel_date_fin.after(aujourdhui);
			boolean da = date_abo_annuel_date_fin.after(aujourdhui);

			if(dm && !da){
				return new Pair<>("MONTH", abo_mensuel_date_fin);
			}

			if(!dm && da){
				return new Pair<>("YEAR", abo_annuel_date_fin);
			}

			if(!dm && !da){
				if(date_abo_mensuel_date_fin.after(date_abo_annuel_date_fin))
					return new Pair<>("MONTH", abo_mensuel_date_fin);
				else
					return new Pair<>("YEAR", abo_annuel_date_fin);
			}


			if(dm && da){

				if(date_abo_mensuel_date_fin.before(date_abo_annuel_date_fin))
					return new Pair<>("MONTH", abo_mensuel_date_fin);
				else
					return new Pair<>("YEAR", abo_annuel_date_fin);
			}



		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}


	
	//STATIC SERVICES
	static public boolean isAdmin(Activity context) {
		// getUUID() is called again here, apart from the call inside isConnected, so the null
		// check still guards the returned user.
		if(!ConnexionManager.isConnected(context)) return false;
		else{
			Utilisateurs u = ConnexionManager.getConnexionManager(context).getUUID();
			if(u==null) return false;
			else return u.isAdmin();
		}
	}
	
	
	static public boolean isAmbassadeur(Context context) {
		if(!ConnexionManager.isConnected(context)) return false;
		else{
			Utilisateurs u = ConnexionManager.getConnexionManager(context).getUUID();
			if(u==null) return false;
			else return u.isAmbassadeur();	
		}
	}


	/**
	 * True when SessionManager reports a login or a local user is held, because only getUUID() is
	 * tested.
	 */
	public static boolean isConnected(Context context) {
        return ConnexionManager.getConnexionManager(context).getUUID() != null;
    }


	
	/**
	 * Case-insensitive match of id against the connected user's id; false when nobody is
	 * connected.
	 */
	public static boolean isID(String id, Activity context) {
		if(!ConnexionManager.isConnected(context)) return false;
		else{
			Utilisateurs u = ConnexionManager.getConnexionManager(context).getUUID();
			return u != null && u.getId().equalsIgnoreCase(id);
		}
	}


	
	/**
	 * Case-insensitive match of uuid against the connected user's uuid; false when nobody is
	 * connected.
	 */
	public static boolean isUUID(String uuid, Context context) {
		if(!ConnexionManager.isConnected(context)) return false;
		else{
			Utilisateurs u = ConnexionManager.getConnexionManager(context).getUUID();
			return u != null && u.getUuid().equalsIgnoreCase(uuid);
		}
	}


	/**
	 * Load config
	 */
	private void laodConfig(Context context)
	{
		// Reads connexion.json in one of two layouts. With an "UUID" key, the upper-case keys
		// UUID, PWD, MAIL, ID and STATUT are copied one by one; without it, the whole object goes
		// to the Utilisateurs JSON constructor. A missing file leaves the user null.
		JSONObject jsonObject = ParamStorage.readParam(context, "connexion.json");

		if(jsonObject!=null){
			try {
				if(!jsonObject.isNull("UUID"))
				{
					// The plain setter is used, so loading neither reports to analytics nor
					// rewrites the file.
					setUUID(new Utilisateurs());
					
					getUUID().setUuid(jsonObject.getString("UUID"));
					// getString throws JSONException for an absent key. For example, a file
					// without PWD leaves a user that holds only its uuid.
					getUUID().setPwd(jsonObject.getString("PWD"));
					
					if(jsonObject.getString("MAIL")!=null)
					getUUID().setEmail(jsonObject.getString("MAIL"));
					else getUUID().setEmail("");
						
					if(jsonObject.getString("ID")!=null)
						getUUID().setId(jsonObject.getString("ID"));
						else getUUID().setEmail("");
					
					if(jsonObject.getString("STATUT")!=null)
						getUUID().setStatut(STATUTS.getStatutFromString(jsonObject.getString("STATUT")));
						else getUUID().setStatut(STATUTS.getStatutFromString("U"));
				}
				else
				{
					setUUID(new Utilisateurs(jsonObject));
				}
			} catch (JSONException e) {
				System.out.println();
	           
			}
		}
	}
 
	/**
	 * Replaces connexion.json with the current user's JSON, or with an empty object when getUUID()
	 * is null. Because getUUID() prefers SessionManager's user, that user is what gets saved
	 * during a session.
	 */
	public static void saveConfig(Context context) {
		
		JSONObject jsonObject = new JSONObject();
		jsonObject = (getConnexionManager(context).getUUID()!=null)?getConnexionManager(context).getUUID().getUtilisateurJSON():jsonObject;
		ParamStorage.writeParam(context, jsonObject, "connexion.json");
	}
	
	@Override
	public void statusChange(boolean status, int origin) {
		
		// Only a loss of connectivity (status false) triggers the time_out_network notification;
		// getting the connection back does nothing here.
		if(!status)
			GDNotificationService.notifyIfIsPossible("time_out_network", null);
	}


	/** The connected user: the program's session (SessionManager) when it is logged in, else the older screens' own. */
	public  Utilisateurs getUUID(){
        return SessionManager.Companion.userIsLogged() ? SharedHelper.utilisateurFromSharedType(SessionManager.Companion.getConnectedUser()) : UUID;
    }

	/**
	 * The user must be non-null, because its subscription end dates are read at once. The purchase
	 * date sent is the chosen end date minus its period, and nothing is reported when getValidDate
	 * returns null. The save happens after the analytics calls and runs every time.
	 */
	public void setUUID(Context context, Utilisateurs UUID){
		this.UUID = UUID;

		Pair<String, String> res = getValidDate(this.UUID.abo_mensuel_date_fin, this.UUID.abo_annuel_date_fin);
		if(res != null){

			if(res.first.equals("MONTH")){
				FirebaseAnalytics.getInstance(context).setUserProperty("last_purchase_date", subtractOneMonth( res.second));
				FirebaseAnalytics.getInstance(context).setUserProperty("subscription_type", "monthly");
			} else {
				FirebaseAnalytics.getInstance(context).setUserProperty("last_purchase_date", subtractOneYear( res.second));
				FirebaseAnalytics.getInstance(context).setUserProperty("subscription_type", "yearly");
			}
		}

		ConnexionManager.saveConfig(context);
	}
	
	

	/*
	 * subtract one month
	 */
	private static String subtractOneMonth(String inputDate) {
		return subtractTime(inputDate, Calendar.MONTH, -1);
	}


	/*
	 * subtract one year
	 */
	private static String subtractOneYear(String inputDate) {
		return subtractTime(inputDate, Calendar.YEAR, -1);
	}

	/*
	 * subtract
	 */
	private static String subtractTime(String inputDate, int field, int val) {
		// Returns null when inputDate does not parse as yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		try {

			Date date = sdf.parse(inputDate);
			Calendar os = Calendar.getInstance();
			os.setTime(date);
			// Calendar.add keeps the day when it fits and otherwise moves it to the last day of
			// the month. So the 31st minus one month, when the month before has 30 days, becomes
			// the 30th.
			os.add(field, val);
			return  sdf.format(os.getTime());

		} catch (ParseException e) {
			e.printStackTrace();

		}
		return null;
	}


	/**
	 * Plain setter, unlike setUUID(Context, ...): nothing goes to analytics and nothing is saved.
	 * Loading and deconnexion use it.
	 */
	public void setUUID(Utilisateurs uUID) {
		UUID = uUID;
	}

}
