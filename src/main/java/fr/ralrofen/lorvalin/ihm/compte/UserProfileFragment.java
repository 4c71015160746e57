/*
 * Builds a user profile screen: a header with username, vehicle image, a role-dependent subtitle
 * and badge, social link icons, and three tabs (added, commented, visited places) whose places are
 * drawn as markers on an embedded map. The factories wrap either the connected User or a public
 * UserProfile in a UserDisplay, and the private constructor marks the profile as the viewer's own
 * when the ids match. onCreateView binds the views, wires clicks through MenuClickListener action
 * codes, applies the role config and opens the added tab. changeMenuStateTo either redraws a
 * cached list or calls nextPage, whose PlaceProvider callback lands in onPageLoaded to cache and
 * draw the result. Map lifecycle calls are forwarded to mapView, and camera moves hide the header
 * and menu until a 500 ms debounce restores them.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import app.model.Review;
import app.model.User;
import app.model.UserProfile;

import base.BaseFragment;

import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.secutity.BFSecurityActivity;
import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.services.tools.GmsManager;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.DebugMenuFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ReviewCell;
import fr.ralrofen.lorvalin.ui.parametres.ParametresFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ServiceRunningChecker;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own notification receiver and map listener, so both GDNotificationService and
 * mapView call back into this instance.
 */
public class UserProfileFragment extends BaseFragment implements GDNotificationInterface, BFMapViewListener {
    private static final Logger log = LoggerFactory.getLogger(UserProfileFragment.class);
    private ImageView back;
    private ImageView badge;
    /**
     * Created empty in onCreateView and not otherwise touched by the methods here.
     */
    private List<ReviewCell> cells;
    private LinearLayout commentaireBtn;
    private ImageView facebook;
    /**
     * Posts resetClickCountRunnable for the debug tap counter; created in onCreateView, so tap
     * handling needs a created view.
     */
    private Handler handler;
    private ConstraintLayout header;
    private TextView identifiant;
    /**
     * Separate handler for the header restore debounce, so cancelling one runnable never cancels
     * the other.
     */
    private Handler idlHandler;
    private Runnable idleRunnable;
    private ImageView instagram;
    /**
     * Per-tab caches, one list for each mode. An empty list means the tab has to be fetched again,
     * because onPageLoaded never caches empty results.
     */
    private List<Lieu> lieuxAdd;
    private LinearLayout lieuxAddBtn;
    private List<Lieu> lieuxComm;
    private List<Lieu> lieuxVisited;
    private LinearLayout lieuxVisitedBtn;
    private ImageButton listeBtn;
    private BFMapViewInterface mapView;
    private LinearLayout menu;
    /**
     * Holds one of MODE_ADDED, MODE_COMM or MODE_VISITED; loadCache, cacheLieux, updateTextview
     * and onMarkerClick all branch on it.
     */
    private int mode;
    private TextView nbComm;
    private TextView nbLieuxAdd;
    private TextView nbLieuxVisited;
    /**
     * Non-null only while registered with GDNotificationService, between onResume and the next
     * onPause or onStop.
     */
    private GDNotification notification;
    private Runnable resetClickCountRunnable;
    private ImageView settings;
    private View subComm;
    private View subLieuxAdd;
    private View subLieuxVisited;
    private TextView subsEndDate;
    private TextView subtitle;
    private TextView subtitlePlan;
    private ImageView twitter;
    private TextView txtComm;
    private TextView txtLieuxAdd;
    private TextView txtLieuxVisited;
    private ImageButton vehicule;
    private FrameLayout vehiculeContainer;
    private ImageView vehiculeUser;
    private ImageView website;
    private ImageView youtube;
    /**
     * Tab ids. MenuClickListener codes 1 to 3 happen to match these values, but its handlers pass
     * the constants themselves.
     */
    private final int MODE_ADDED = 1;
    private final int MODE_COMM = 2;
    private final int MODE_VISITED = 3;
    /**
     * Counts vehicle taps in the current burst; it is set back to 0 one second after the last tap,
     * or as soon as the fourth tap opens the debug menu.
     */
    private int clickCount = 0;
    /**
     * True until the first onPageLoaded, so nextPage refreshes the connected user from the session
     * only on the first load.
     */
    private boolean init = true;
    /**
     * Starts as true, so a fragment built with the no-arg constructor is treated as public; only
     * the private constructor can clear it.
     */
    private boolean isPublicProfile = true;
    /**
     * Null when the no-arg constructor was used, in which case onCreateView pops the fragment
     * instead of filling the screen.
     */
    private UserDisplay user;

    // --- Fabriques : remplacent les constructeurs paramétrés ---
    // Forme utilisateur connecté : construit l'affichage à partir de l'utilisateur.
    public static UserProfileFragment forConnectedUser(User user) {
        // Marks the profile as the viewer's own whenever the User's id matches the session's
        // connected user, which is checked in the private constructor.
        return new UserProfileFragment(UserDisplay.fromUser(user));
    }

    // Forme profil public : construit l'affichage à partir du profil public.
    public static UserProfileFragment forPublicProfile(UserProfile userProfile) {
        // A public profile whose id matches the connected user is still treated as the viewer's
        // own profile.
        return new UserProfileFragment(UserDisplay.fromUserProfile(userProfile));
    }

    /**
     * Kept so the framework can instantiate the fragment. Such an instance has no user and is
     * popped as soon as its view is created.
     */
    public UserProfileFragment() {
    }

    private UserProfileFragment(UserDisplay user) {
        this.user = user;
        // On an id match the screen gains the visited tab, the settings button and the vehicle tap
        // counter, all of which are gated on isPublicProfile in onCreateView.
        if (SessionManager.Companion.getConnectedUser().hasSameId(user.getId())) {
            this.isPublicProfile = false;
        }
    }

    // Paramètres d'affichage différenciés par rôle. null = rien à afficher pour ce champ.
    public static class UserStatusConfig {
        /**
         * Immutable bundle of resources for one role. The Integer fields are null when the
         * matching view must be hidden, and the int fields are drawable ids that are always
         * applied.
         */
        final int circleBorder;
        final Integer subtitleRes;
        final Integer subtitlePlanRes;
        final Integer badgeDrawable;
        final int shadow;
        final boolean isProWithSubscriptionInfo;

        /**
         * Both int arguments must be drawable resource ids, because applyUserStatusConfig passes
         * them straight to setBackgroundResource.
         */
        public UserStatusConfig(Integer subtitleRes, Integer subtitlePlanRes, Integer badgeDrawable,
                         @androidx.annotation.DrawableRes int circleBorder,
                         @androidx.annotation.DrawableRes int shadow,
                         boolean isProWithSubscriptionInfo) {
            this.subtitleRes = subtitleRes;
            this.subtitlePlanRes = subtitlePlanRes;
            this.badgeDrawable = badgeDrawable;
            this.circleBorder = circleBorder;
            this.shadow = shadow;
            this.isProWithSubscriptionInfo = isProWithSubscriptionInfo;
        }
    }

    /**
     * Roles are tested in a fixed order, admin then ambassador then pro, and the first match wins;
     * a user flagged both admin and pro therefore gets the admin config. The pro config reuses the
     * admin subtitle string and is the only one that sets isProWithSubscriptionInfo.
     */
    private UserStatusConfig getUserStatusConfig(UserDisplay user) {
        if (user.isAdmin()) {
            return new UserStatusConfig(
                    R.string.subtitle_admin, R.string.helper, R.drawable.ic_badge_helper,
                    R.drawable.vehicule_background_primary, R.drawable.vehicule_shadow_primary, false);
        }
        if (user.isAmbassador()) {
            return new UserStatusConfig(
                    R.string.ambassador, null, R.drawable.ic_badge_ambassador,
                    R.drawable.vehicule_background_secondary, R.drawable.vehicule_shadow_secondary, false);
        }
        if (user.isPro()) {
            return new UserStatusConfig(
                    R.string.subtitle_admin, null, R.drawable.ic_pro,
                    R.drawable.circle_gold_border, R.drawable.shadow_plus, true);
        }
        // Rôle "user" (ou inconnu) : avatar par défaut sans sous-titre ni badge
        return new UserStatusConfig(
                null, null, null,
                R.drawable.vehicule_background, R.drawable.vehicule_shadow, false);
    }

    /**
     * Runs after the public defaults in onCreateView and overrides them: border, shadow, subtitle
     * and badge are set from the config every time.
     */
    private void applyUserStatusConfig(UserStatusConfig config) {
        this.vehicule.setBackgroundResource(config.circleBorder);
        this.vehiculeContainer.setBackgroundResource(config.shadow);

        if (config.subtitleRes != null) {
            this.subtitle.setText(getString(config.subtitleRes));
            this.subtitle.setVisibility(View.VISIBLE);
        } else {
            this.subtitle.setVisibility(View.GONE);
        }

        // When subtitlePlanRes is null and the config is pro, neither branch runs, so the plan and
        // end-date views are left for handleProSubscriptionDisplay to set.
        if (config.subtitlePlanRes != null) {
            this.subtitlePlan.setText(getString(config.subtitlePlanRes));
            this.subtitlePlan.setVisibility(View.VISIBLE);
            this.subsEndDate.setVisibility(View.GONE);
        } else if (!config.isProWithSubscriptionInfo) {
            this.subtitlePlan.setVisibility(View.GONE);
            this.subsEndDate.setVisibility(View.GONE);
        }
        // Pour un pro, le plan et la date de fin sont gérés par handleProSubscriptionDisplay()

        if (config.badgeDrawable != null) {
            // Uses getContext(), so the fragment has to be attached when this runs; it is called
            // from onCreateView.
            this.badge.setImageDrawable(getContext().getResources().getDrawable(config.badgeDrawable));
        } else {
            this.badge.setImageDrawable(null);
        }

        // Runs last so its visibility choices for subtitlePlan and subsEndDate are final.
        if (config.isProWithSubscriptionInfo) {
            handleProSubscriptionDisplay();
        }
    }

    /**
     * Shows plan details only when the displayed pro user is the viewer; anyone else's pro profile
     * hides both the plan and the end date.
     */
    private void handleProSubscriptionDisplay() {
        if (!SessionManager.Companion.getConnectedUser().hasSameId(this.user.getId())) {
            this.subtitlePlan.setVisibility(View.GONE);
            this.subsEndDate.setVisibility(View.GONE);
            return;
        }

        this.subtitlePlan.setVisibility(View.VISIBLE);

        // Any connected user who is not yearly subscribed gets the monthly label. No other plan
        // kind is checked.
        if (SessionManager.Companion.getConnectedUser().isYearlySubscribed()) {
            this.subtitlePlan.setText(getString(R.string.abonnement_annuel));
        } else {
            this.subtitlePlan.setText(getString(R.string.abonnement_mensuel));
        }

        // The end date shows only when getFormattedExpirationDate finds one due within a month;
        // otherwise it stays hidden.
        String formatted = getFormattedExpirationDate();
        if (formatted != null) {
            this.subsEndDate.setText(getString(R.string.expire) + " " + formatted);
            this.subsEndDate.setVisibility(View.VISIBLE);
        } else {
            this.subsEndDate.setVisibility(View.GONE);
        }
    }

    /**
     * Retourne la date d'expiration formatée si elle existe et tombe avant un mois à partir
     * d'aujourd'hui, null sinon. Le formatage est localisé.
     */
    private String getFormattedExpirationDate() {
        // Reads the end date from the connected user, not from the displayed user;
        // handleProSubscriptionDisplay only calls this once the two ids match.
        String rawDate = SessionManager.Companion.getConnectedUser().getSubscriptionEndDate();
        if (rawDate == null) return null;

        try {
            // Parsing en Locale.US (jamais localisé).
            java.text.SimpleDateFormat api = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // The raw value must be yyyy-MM-dd. A ParseException is caught below and turns into
            // null.
            java.util.Date expiration = api.parse(rawDate);
            if (expiration == null) return null;

            // The cutoff is now plus one calendar month. An end date 20 days away passes and is
            // shown, one 40 days away returns null, and a date already past is also before the
            // cutoff and is shown.
            java.util.Calendar oneMonthFromNow = java.util.Calendar.getInstance();
            oneMonthFromNow.add(java.util.Calendar.MONTH, 1);
            if (!expiration.before(oneMonthFromNow.getTime())) return null;

            // Date au format long de la locale courante.
            java.text.DateFormat display = java.text.DateFormat.getDateInstance(
                    java.text.DateFormat.LONG, Locale.getDefault());
            // The text is localised for display only; parsing stays in Locale.US so the input
            // format never depends on the device language.
            return display.format(expiration);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inverts the five social icons and then reveals each one whose URL is non-null and non-empty,
     * wiring it to MenuClickListener codes 0 and 6 to 9. Icons for empty URLs get no listener, and
     * their visibility is left as the layout set it.
     */
    private void displayRsAvaible() {
        // Inversion des couleurs des icônes
        float[] negative = new float[] {
                -1.0f, 0f, 0f, 0f, 255, // Inversion du canal rouge
                0f, -1.0f, 0f, 0f, 255, // Inversion du canal vert
                0f, 0f, -1.0f, 0f, 255, // Inversion du canal bleu
                0f, 0f, 0f, 1.0f, 0f    // Alpha reste inchangé
        };

        // Each output channel is 255 minus the input channel: black 0 becomes 255, and a red of
        // 200 becomes 55, while alpha passes through unchanged.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(negative);

        // The filter goes on every icon, whether or not it will be made visible.
        this.website.getDrawable().setColorFilter(filter);
        this.facebook.getDrawable().setColorFilter(filter);
        this.instagram.getDrawable().setColorFilter(filter);
        this.twitter.getDrawable().setColorFilter(filter);
        this.youtube.getDrawable().setColorFilter(filter);

        if (user.getUrlWeb() != null && !user.getUrlWeb().isEmpty()) {
            this.website.setOnClickListener(new MenuClickListener(this, 0));
            this.website.setVisibility(View.VISIBLE);
        }
        if (user.getUrlFacebook() != null && !user.getUrlFacebook().isEmpty()) {
            this.facebook.setOnClickListener(new MenuClickListener(this, 6));
            this.facebook.setVisibility(View.VISIBLE);
        }
        if (user.getUrlInstagram() != null && !user.getUrlInstagram().isEmpty()) {
            this.instagram.setOnClickListener(new MenuClickListener(this, 7));
            this.instagram.setVisibility(View.VISIBLE);
        }
        if (user.getUrlTwitter() != null && !user.getUrlTwitter().isEmpty()) {
            this.twitter.setOnClickListener(new MenuClickListener(this, 8));
            this.twitter.setVisibility(View.VISIBLE);
        }
        if (user.getUrlYoutube() != null && !user.getUrlYoutube().isEmpty()) {
            this.youtube.setOnClickListener(new MenuClickListener(this, 9));
            this.youtube.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a profile URL into the identifier that app deep links expect. For Facebook and Twitter
     * the URL must start with the exact prefix; one ending in /mypage gives mypage, while a URL
     * with a different scheme or no www is returned whole. YouTube always keeps the text after the
     * last slash, even without a prefix. WEB returns the URL unchanged, and a URL ending in a
     * slash gives an empty string.
     */
    private String deconstructUrlIfNeeded(SocialNetwork network, String url) {
        String deconstructUrl = null;

        switch (network) {
            case FACEBOOK:
                deconstructUrl = "https://www.facebook.com/";
                break;
            case INSTAGRAM:
                deconstructUrl = "https://www.instagram.com/";
                break;
            case TWITTER:
                deconstructUrl = "https://www.twitter.com/";
                break;
            case YOUTUBE:
                // YouTube : on garde toujours la dernière partie de l'URL
                return url.substring(url.lastIndexOf("/") + 1);
            default:
                break;
        }

        if (deconstructUrl != null && url.startsWith(deconstructUrl)) {
            int lastIndex = url.lastIndexOf("/");
            return url.substring(lastIndex + 1);
        } else {
            return url;
        }
    }

    /**
     * Views have to be bound before the public-profile defaults, applyUserStatusConfig and
     * setUserVars run, since all of them write to these fields. changeMenuStateTo then starts the
     * first load.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        initView(view);

        this.lieuxAddBtn = (LinearLayout) view.findViewById(R.id.lieuxAjoutes);
        this.commentaireBtn = (LinearLayout) view.findViewById(R.id.commentaires);
        this.lieuxVisitedBtn = (LinearLayout) view.findViewById(R.id.lieuxVisites);
        this.settings = (ImageView) view.findViewById(R.id.settings);
        this.identifiant = (TextView) view.findViewById(R.id.idUser);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.subtitlePlan = (TextView) view.findViewById(R.id.subtitlePlan);
        this.subsEndDate = (TextView) view.findViewById(R.id.subsEndDate);
        this.vehicule = (ImageButton) view.findViewById(R.id.vehicule);
        this.back = (ImageView) view.findViewById(R.id.back);
        this.nbLieuxAdd = (TextView) view.findViewById(R.id.statLieuxAjoutes);
        this.nbComm = (TextView) view.findViewById(R.id.statCommentaires);
        this.nbLieuxVisited = (TextView) view.findViewById(R.id.statLieuxVisites);
        this.txtLieuxAdd = (TextView) view.findViewById(R.id.txtLieuxAjoutes);
        this.txtComm = (TextView) view.findViewById(R.id.txtCommentaires);
        this.txtLieuxVisited = (TextView) view.findViewById(R.id.txtLieuxVisites);
        this.subLieuxAdd = view.findViewById(R.id.subLieuxAjoutes);
        this.subLieuxVisited = view.findViewById(R.id.subLieuxVisites);
        this.subComm = view.findViewById(R.id.subCommentaires);
        this.badge = (ImageView) view.findViewById(R.id.badge);
        this.menu = (LinearLayout) view.findViewById(R.id.menu);
        this.header = (ConstraintLayout) view.findViewById(R.id.header);
        this.vehiculeContainer = (FrameLayout) view.findViewById(R.id.container_vehicule);
        this.website = (ImageView) view.findViewById(R.id.url_web);
        this.facebook = (ImageView) view.findViewById(R.id.url_facebook);
        this.instagram = (ImageView) view.findViewById(R.id.url_instagram);
        this.twitter = (ImageView) view.findViewById(R.id.url_twitter);
        this.youtube = (ImageView) view.findViewById(R.id.url_youtube);
        this.listeBtn = (ImageButton) view.findViewById(R.id.listeBtn);
        this.vehiculeUser = (ImageView) view.findViewById(R.id.vehicule2);
        // The screen always opens on the added-places tab, and the assignment is repeated by
        // changeMenuStateTo below.
        this.mode = MODE_ADDED;

        // Déclaration des listes
        this.cells = new ArrayList<>();
        this.lieuxVisited = new ArrayList<>();
        this.lieuxAdd = new ArrayList<>();
        this.lieuxComm = new ArrayList<>();

        this.handler = new Handler();
        // Both runnables are created once and reused, so removeCallbacks can cancel the pending
        // instance before each new post.
        this.resetClickCountRunnable = () -> clickCount = 0;
        this.idlHandler = new Handler();
        // Captures this fragment, so a pending restore keeps a reference to it until it runs or is
        // removed.
        this.idleRunnable = () -> resetHeaderTranslation(this);

        // Action codes: 10 list, 11 back, 1 to 3 tabs, 4 settings; MenuClickListener maps them to
        // the static handlers.
        this.listeBtn.setOnClickListener(new MenuClickListener(this, 10));
        this.mapView = (BFMapViewInterface) view.findViewById(R.id.mapView);
        this.mapView.setBFMapViewListener(this);
        // The map view needs the host activity and the saved state as well as the inflater, so it
        // is created here, before the view is returned.
        this.mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);
        this.back.setOnClickListener(new MenuClickListener(this, 11));
        this.lieuxAddBtn.setOnClickListener(new MenuClickListener(this, 1));
        this.commentaireBtn.setOnClickListener(new MenuClickListener(this, 2));
        this.lieuxVisitedBtn.setOnClickListener(new MenuClickListener(this, 3));
        this.settings.setOnClickListener(new MenuClickListener(this, 4));

        // The debug tap counter (code 5) is attached to the vehicle image only on the viewer's own
        // profile.
        if (!this.isPublicProfile) {
            view.findViewById(R.id.vehicule2).setOnClickListener(new MenuClickListener(this, 5));
        }

        // Public profiles lose the visited tab and settings. The background, badge and subtitle
        // set here are overwritten again by applyUserStatusConfig when the user is present.
        if (this.isPublicProfile) {
            this.vehicule.setBackgroundResource(R.drawable.vehicule_background);
            this.vehiculeContainer.setBackgroundResource(R.drawable.vehicule_shadow);
            this.badge.setImageDrawable(null);
            this.subtitle.setText("");
            this.lieuxVisitedBtn.setVisibility(View.GONE);
            this.settings.setVisibility(View.GONE);
        }

        // A null user only arises from the no-arg constructor. The fragment is then popped and the
        // inflated view is returned empty.
        if (this.user != null) {
            applyUserStatusConfig(getUserStatusConfig(user));
            setUserVars();
            changeMenuStateTo(this.mode);
        } else {
            popFragment();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // onActivityCreated is forwarded only while an activity is attached, after the map's
            // onCreateView has already run.
            this.mapView.onActivityCreated(this.getMCActivity());
        }
    }

    // Bascule l'onglet affiché (lieux ajoutés, commentés ou visités)
    public void changeMenuStateTo(int states) {

        this.mode = states;
        txtLieuxAdd.setTextColor(getResources().getColor(R.color.text_sd));
        txtComm.setTextColor(getResources().getColor(R.color.text_sd));
        txtLieuxVisited.setTextColor(getResources().getColor(R.color.text_sd));
        nbLieuxAdd.setTextColor(getResources().getColor(R.color.text_sd));
        nbComm.setTextColor(getResources().getColor(R.color.text_sd));
        nbLieuxVisited.setTextColor(getResources().getColor(R.color.text_sd));

        subComm.setVisibility(View.INVISIBLE);
        subLieuxVisited.setVisibility(View.INVISIBLE);
        subLieuxAdd.setVisibility(View.INVISIBLE);

        // Markers from the previous tab are removed at once, even while a fetch is pending.
        mapView.clear();
        switch (states) {
            case MODE_ADDED:
                // The list button is hidden on the added and visited tabs. On the commented tab it
                // is left alone here and made visible by updateTextview when at least one place is
                // drawn.
                listeBtn.setVisibility(View.GONE);
                txtLieuxAdd.setTextColor(getResources().getColor(R.color.colorPrimary));
                nbLieuxAdd.setTextColor(getResources().getColor(R.color.colorPrimary));
                subLieuxAdd.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("state", "added_places");
                FirebaseAnalytics.getInstance(requireContext()).logEvent("my_account_view", bundle);

                if (lieuxAdd.isEmpty()) {
                    nextPage();
                    return;
                }
                break;
            case MODE_COMM:
                txtComm.setTextColor(getResources().getColor(R.color.colorPrimary));
                nbComm.setTextColor(getResources().getColor(R.color.colorPrimary));
                subComm.setVisibility(View.VISIBLE);
                Bundle bundle2 = new Bundle();
                bundle2.putString("state", "commented_places");
                FirebaseAnalytics.getInstance(requireContext()).logEvent("my_account_view", bundle2);

                if (lieuxComm.isEmpty()) {
                    nextPage();
                    return;
                }
                break;
            case MODE_VISITED:
                listeBtn.setVisibility(View.GONE);
                txtLieuxVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                nbLieuxVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                subLieuxVisited.setVisibility(View.VISIBLE);
                Bundle bundle3 = new Bundle();
                bundle3.putString("state", "visited_places");
                FirebaseAnalytics.getInstance(requireContext()).logEvent("my_account_view", bundle3);

                if (lieuxVisited.isEmpty()) {
                    nextPage();
                    return;
                }
                break;
        }
        // Only reached when the chosen tab's cache is non-empty; an unknown mode value reaches
        // this as well, and loadCache then draws nothing.
        loadCache();
    }

    /**
     * Redraws the cached list for the current mode without a network call; any other mode value is
     * ignored.
     */
    private void loadCache() {
        switch (this.mode) {
            case MODE_ADDED:
                displayLieux(lieuxAdd);
                break;
            case MODE_COMM:
                displayLieux(lieuxComm);
                break;
            case MODE_VISITED:
                displayLieux(lieuxVisited);
                break;
        }
    }

    /**
     * Replaces the tab counter with the list size, so it can differ from the user's stored counts;
     * for example, nature-protected places dropped for a logged-out viewer lower it. Every place
     * becomes a marker carrying its favourite and protection flags, and the camera is fitted to
     * the selection bounds.
     */
    private void displayLieux(List<Lieu> lieux) {
        this.mapView.clear();
        updateTextview(lieux.size());

        for (int i = 0; i < lieux.size(); i++) {
            Lieu l = lieux.get(i);
            boolean isFav = FavoriteFolders.existInFolders(l.getIdentifier());
            BFLieuMarker f = new BFLieuMarker(l, isFav);
            f.isNatureProtect = l.isNatureProtect();
            this.mapView.addMarker(f);
        }
        this.mapView.newBFLatLngBounds(FavoriteFolders.getSelectionLatLng(lieux));
        // With a single place the camera is centred on it at zoom 11 after the bounds call.
        if (lieux.size() == 1) {
            BFMapPoint point = new BFMapPoint(lieux.get(0).latitude, lieux.get(0).longitude);
            this.mapView.newBFMapPointZoom(point, 11, null);
        }

    }

    /**
     * Analytics value for the current tab; any mode outside the three constants gives an empty
     * string.
     */
    private String getFirebaseKeyForMode() {
        switch (this.mode) {
            case MODE_ADDED:
                return "added_places";
            case MODE_COMM:
                return "commented_places";
            case MODE_VISITED:
                return "visited_places";
            default:
                return "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs the current tab, so a return from a detail screen is counted again.
        this.mapView.onResume();

        Bundle bundle = new Bundle();
        bundle.putString("state", getFirebaseKeyForMode());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("my_account_view", bundle);

        // The null check prevents a double registration. onPause and onStop clear the field, so
        // every resume registers a fresh listener for review updates, translation requests and the
        // security notification.
        if (this.notification == null) {
            ArrayList<String> liste = new ArrayList<>();
            liste.add("update_comm");
            liste.add("translate_comm_liste");
            liste.add(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE);
            this.notification = new GDNotification(liste, this);
            GDNotificationService.addNotification(this.notification);
        }
    }

    /**
     * Fetches places for the current tab. Added and visited places are looked up by username and
     * commented places by user id, and every result arrives in onPageLoaded through the view
     * lifecycle owner.
     */
    @Override
    public void nextPage() {
        // On the first load of the viewer's own profile the displayed user is rebuilt from the
        // session, so the counters and links reflect the latest account data instead of the object
        // passed to the factory.
        if (this.init && !this.isPublicProfile) {

            this.user = UserDisplay.fromUser(SessionManager.Companion.getConnectedUser());
            setUserVars();
        }
        if (this.mode == MODE_ADDED) {
            PlaceProvider.getCreated(getActivity(), getViewLifecycleOwner(), user.getUsername(),
                    lieux -> onPageLoaded(this, (List<Lieu>) lieux));
        } else if (this.mode == MODE_VISITED) {
            PlaceProvider.getVisited(getActivity(), getViewLifecycleOwner(), user.getUsername(),
                    lieux -> onPageLoaded(this, (List<Lieu>) lieux));
        } else if (this.mode == MODE_COMM) {
            PlaceProvider.getCommented(getActivity(), getViewLifecycleOwner(), user.getId(),
                    lieux -> onPageLoaded(this, (List<Lieu>) lieux));
        }
    }

    @Override
    public void receiveNotification(GDNotification notification, String action, Object data) {
        // A review update refetches the current tab only; the other tab caches keep their old
        // lists.
        if (action.equals("update_comm")) {
            nextPage();
        } else if (action.equals("translate_comm_liste")) {
            // A translation request expects a Review as data. The translated text comes back as
            // the success value and is shown in an alert dialog.
            LoadingCallback callback = new LoadingCallback(getActivity(), false) {
                @Override
                public void onCompletion(ApiResult.Success value) {
                    InfoDialogs.showMessage(UserProfileFragment.this.getContext(), R.string.alerte, (String) value.getValue());
                }
            };
            ReviewRepository.Companion
                    .instance()
                    .translate(((Review) data).getId(), ResultCallback.Companion.call(callback));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters and clears the field so that onResume registers again; onStop repeats this
        // with a field that is already null.
        GDNotificationService.removeNotification(this.notification);
        this.notification = null;
        this.mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(this.notification);
        this.notification = null;
    }



    /**
     * Slides the header up by its own height, the list button up by twice the header height and
     * the menu down by twice its own height, clearing the map while the camera moves.
     */
    @Override
    public void onCameraStartMove(BFMapProjection cameraPosition) {
        this.header.animate().translationY(-this.header.getHeight());
        this.listeBtn.animate().translationY(-this.header.getHeight()*2);
        this.menu.animate().translationY(this.menu.getHeight()*2);
    }

    /**
     * Static and null-checked, because the idle runnable can run after the views are gone; it
     * animates all three views back to their resting offset.
     */
    private static void resetHeaderTranslation(UserProfileFragment fragment) {
        if (fragment.header != null) fragment.header.animate().translationY(0);
        if (fragment.menu != null) fragment.menu.animate().translationY(0);
        if (fragment.listeBtn != null) fragment.listeBtn.animate().translationY(0);
    }

    /**
     * Fills the counters, links and username from user. The vehicle name sets two images:
     * vehiculeUser through setVehiculeImage and the vehicule button through a name lookup. A null
     * vehicle becomes the name vehicule_null there.
     */
    private void setUserVars() {
        this.nbLieuxVisited.setText(String.valueOf(user.getVisitedCount()));
        this.nbComm.setText(String.valueOf(user.getReviewsCount()));
        this.nbLieuxAdd.setText(String.valueOf(user.getCreationCount()));
        setVehiculeImage(user.getVehicle());
        this.displayRsAvaible();
        this.identifiant.setText(user.getUsername());
        this.vehicule.setImageDrawable(Tools.getDrawableResourceByName("vehicule_" + String.valueOf(user.getVehicle()).toLowerCase(), getContext()));
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }

    /**
     * Debounce: each move cancels the pending restore and posts it again 500 ms later, so the
     * header returns only once 500 ms pass without a move event.
     */
    @Override
    public void onCameraMove(BFMapProjection cameraPosition) {
        this.idlHandler.removeCallbacks(this.idleRunnable);
        this.idlHandler.postDelayed(this.idleRunnable, 500);
    }

    /**
     * Left empty; restoring the header relies on the onCameraMove debounce instead of the idle
     * event.
     */
    @Override
    public void OnCameraIdleListener() {
    }

    /**
     * A nature-protected marker opens nothing unless ProAccessGuard lets the viewer through, and
     * blocked places are ignored as well. On the commented tab the detail screen also receives the
     * username.
     */
    @Override
    public void onMarkerClick(BFLieuMarker marker) {
        Lieu lieu = marker.lieu;
        if (marker.isNatureProtect && !ProAccessGuard.ensureProOrShowLanding(getMCActivity(), "map")) {
            return;
        }
        if (!AppConfig.isBlocked(lieu)) {
            if (mode == MODE_COMM) {
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu, user.getUsername())));
            } else {
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu)));
            }
        }
    }

    @Override
    public void onInfoWindowClick(BFMarker marker) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroys the map together with the view; the map is recreated in the next onCreateView.
        this.mapView.onDestroy();

    }

    @Override
    public void onMapReady() {
        // Applies the stored map type each time the map reports ready.
        this.mapView.setMapType(MapSettings.Companion.getMapType());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //Quand le fragment est détaché, on détruit la map
        if (GmsManager.isGmsAvaible(this.requireActivity())) {
            this.mapView.onDestroy();
        }

    }

    /**
     * Returning null leaves the map with no custom info window manager.
     */
    @Override
    public Object getInfoWindowManager(MapDelegate type) {
        return null;
    }

    /**
     * Static click targets take the fragment explicitly, so MenuClickListener can dispatch to them
     * from its stored reference.
     */
    static void onWebsiteClick(UserProfileFragment fragment, View v) { fragment.openLink(SocialNetwork.WEB); }
    static void onFacebookClick(UserProfileFragment fragment, View v) { fragment.openLink(SocialNetwork.FACEBOOK); }
    static void onInstagramClick(UserProfileFragment fragment, View v) { fragment.openLink(SocialNetwork.INSTAGRAM); }
    static void onTwitterClick(UserProfileFragment fragment, View v) { fragment.openLink(SocialNetwork.TWITTER); }
    static void onYoutubeClick(UserProfileFragment fragment, View v) { fragment.openLink(SocialNetwork.YOUTUBE); }
    static void onAddedMenuClick(UserProfileFragment fragment, View v) { fragment.changeMenuStateTo(fragment.MODE_ADDED); }
    static void onCommentedMenuClick(UserProfileFragment fragment, View v) { fragment.changeMenuStateTo(fragment.MODE_COMM); }
    static void onVisitedMenuClick(UserProfileFragment fragment, View v) { fragment.changeMenuStateTo(fragment.MODE_VISITED); }
    static void onSettingsClick(UserProfileFragment fragment, View v) { fragment.loadFragment(new FragmentTransition(FragmentTransition.MODALE, ParametresFragment.newInstance(false))); }
    static void onBackClick(UserProfileFragment fragment, View v) {
        fragment.popFragment();
    }

    // Quatre appuis rapprochés sur le véhicule ouvrent le menu de debug
    static void onTitleTapped(UserProfileFragment fragment, View v) {
        fragment.clickCount++;
        if (fragment.clickCount == 4) {
            fragment.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new DebugMenuFragment()));
            fragment.clickCount = 0;
        }
        fragment.handler.removeCallbacks(fragment.resetClickCountRunnable);
        fragment.handler.postDelayed(fragment.resetClickCountRunnable, 1000L);
    }

    /**
     * Opens the full review list as an added fragment, passing the displayed user's id and whether
     * the profile is public.
     */
    static void onListeBtnClick(UserProfileFragment fragment, View v) {
        fragment.loadFragment(new FragmentTransition(FragmentTransition.ADD,
                UserReviewsFragment.newInstance(fragment.user.getId(), fragment.isPublicProfile)));
    }

    /**
     * Handles each fetched page: it clears init and returns silently if the map is gone.
     * Logged-out viewers get nature-protected places removed. An empty result centres the map on
     * the GPS fix, or on the shared map position when there is no fix, and restores the counters
     * from user. A non-empty result is cached under the current mode and drawn. Any exception
     * raised while doing this is caught and ignored.
     */
    private static void onPageLoaded(UserProfileFragment fragment, List<Lieu> lieux) {
        try {
            fragment.init = false;

            if (fragment.mapView != null) {
                if (!SessionManager.Companion.userIsLogged()) {
                    lieux = fragment.removeNatureProtectFromList(lieux);
                }
                if (lieux.isEmpty()) {
                    // When GPS is disabled an empty result leaves the camera where it was.
                    if (BF_GPSSensorService.isGPSEnable()) {
                        Location location = BF_GPSSensorService.getCurrentLocation(fragment.getActivity());
                        if (location == null) {
                            fragment.mapView.newBFMapPoint(MapProvider.getShared(fragment.getActivity()).mMapPosition);
                        } else {
                            fragment.mapView.newBFMapPoint(new BFMapPoint(location.getLatitude(), location.getLongitude()));
                        }
                    }

                    fragment.nbLieuxVisited.setText(String.valueOf(fragment.user.getVisitedCount()));
                    fragment.nbComm.setText(String.valueOf(fragment.user.getReviewsCount()));
                    fragment.nbLieuxAdd.setText(String.valueOf(fragment.user.getCreationCount()));
                } else {
                    fragment.cacheLieux(lieux);
                    fragment.displayLieux(lieux);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes a count to the current tab's counter. On the commented tab a non-zero count also
     * reveals the list button, which is never hidden again here.
     */
    private void updateTextview(int nombreDeLieu) {
        if (mode == MODE_COMM) {
            if (nombreDeLieu != 0) {
                listeBtn.setVisibility(View.VISIBLE);
            }
            nbComm.setText(String.valueOf(nombreDeLieu));
        } else if (mode == MODE_VISITED) {
            nbLieuxVisited.setText(String.valueOf(nombreDeLieu));
        } else if (mode == MODE_ADDED) {
            nbLieuxAdd.setText(String.valueOf(nombreDeLieu));
        }
    }

    /**
     * Builds a drawable name from the vehicle string and loads it for vehiculeUser. A null
     * vehicle, or a name with no drawable (identifier 0), throws inside the try and is only
     * logged.
     */
    private void setVehiculeImage(String vehicule) {
        try {
            String vehiculeType = "vehicule_" + vehicule.toLowerCase();
            int imageResId = getResources().getIdentifier(vehiculeType, "drawable", getActivity().getPackageName());
            Drawable imageDrawable = ResourcesCompat.getDrawable(getResources(), imageResId, getActivity().getTheme());
            this.vehiculeUser.setImageDrawable(imageDrawable);
        } catch (Exception e) {
            Log.v("P4N", "Ressource not found ==> " + "vehicule_" + vehicule);
        }
    }

    /**
     * Stores the list reference itself under the current mode; later calls such as
     * removeNatureProtectFromList on the same list would change the cache.
     */
    private void cacheLieux(List<Lieu> lieux) {
        switch (this.mode) {
            case MODE_ADDED:
                this.lieuxAdd = lieux;
                break;
            case MODE_COMM:
                this.lieuxComm = lieux;
                break;
            case MODE_VISITED:
                this.lieuxVisited = lieux;
                break;
        }
    }

    /**
     * Removes protected places in place and returns the same list. After a removal i is
     * decremented, so the element that shifted into that slot is still checked: [A protected, B
     * protected, C] removes A at i=0, checks B at 0 again, removes it and keeps C. The list must
     * be mutable.
     */
    private List<Lieu> removeNatureProtectFromList(List<Lieu> lieuxList) {
        for (int i = 0; i < lieuxList.size(); i++) {
            if (lieuxList.get(i).isNatureProtect()) {
                lieuxList.remove(i);
                i--;
            }
        }
        return lieuxList;
    }

    /**
     * Builds a view intent for the chosen network. Facebook and Twitter use an app deep link built
     * from the shortened URL when their app is installed and the raw URL otherwise. Instagram,
     * YouTube and the website always use the raw URL. A missing handler is logged rather than
     * thrown.
     */
    private void openLink(SocialNetwork network) {
        Intent intent = new Intent();
        String url;

        switch (network) {
            case FACEBOOK:
                if (ServiceRunningChecker.appInstalledOrNot(requireContext(),"com.facebook.katana")) {
                    url = deconstructUrlIfNeeded(SocialNetwork.FACEBOOK, user.getUrlFacebook());
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + url));
                } else {
                    url = user.getUrlFacebook();
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                break;
            case INSTAGRAM:
                url = user.getUrlInstagram();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
            case TWITTER:
                if (ServiceRunningChecker.appInstalledOrNot(requireContext(),"com.twitter.android")) {
                    url = deconstructUrlIfNeeded(SocialNetwork.TWITTER, user.getUrlTwitter());
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + url));
                } else {
                    url = user.getUrlTwitter();
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                break;
            case YOUTUBE:
                url = user.getUrlYoutube();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
            case WEB:
                url = user.getUrlWeb();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
            default:
                // Gérer le cas où 'network' ne correspond à aucune valeur définie
                throw new IllegalStateException("Unexpected value: " + network);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.v("P4N", "No activity to open ==> " + intent.getData());
        }
    }

    /**
     * Maps integer action codes to the static handlers: 0 website, 1 to 3 tabs, 4 settings, 5
     * vehicle taps, 6 to 9 Facebook, Instagram, Twitter and YouTube, 10 review list, 11 back.
     * Unknown codes do nothing. Each listener holds a strong reference to its fragment.
     */
    private static class MenuClickListener implements View.OnClickListener {
        private final int action;
        private final UserProfileFragment f;
        MenuClickListener(UserProfileFragment fragment, int action) {
            this.f = fragment;
            this.action = action;
        }
        @Override
        public void onClick(View v) {
            switch (action) {
                case 0: onWebsiteClick(f, v); break;
                case 1: onAddedMenuClick(f, v); break;
                case 2: onCommentedMenuClick(f, v); break;
                case 3: onVisitedMenuClick(f, v); break;
                case 4: onSettingsClick(f, v); break;
                case 5: onTitleTapped(f, v); break;
                case 6: onFacebookClick(f, v); break;
                case 7: onInstagramClick(f, v); break;
                case 8: onTwitterClick(f, v); break;
                case 9: onYoutubeClick(f, v); break;
                case 10: onListeBtnClick(f, v); break;
                case 11: onBackClick(f, v); break;
            }
        }
    }

}
