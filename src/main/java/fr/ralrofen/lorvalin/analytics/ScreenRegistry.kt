package fr.ralrofen.lorvalin.analytics

/**
 * Registre des noms d'écran canoniques (ScreenName / ScreenClass) publiés en `screen_view`
 * pour chaque view event connu.
 */
object ScreenRegistry {
    /** Classes de rattachement des écrans. */
    const val CLASS_PAYWALL = "Paywall"
    /**
     * These strings are sent verbatim as screen_class. Changing one changes the value reported for
     * every screen that uses it. In screenViewParams, screen_name and screen_class are added last,
     * so they override caller params with the same keys.
     */
    const val CLASS_AUTH = "Auth"
    const val CLASS_MAP = "Map"
    const val CLASS_SEARCH = "Search"
    const val CLASS_TRIP = "Trip"
    const val CLASS_MENU = "Menu"
    const val CLASS_CREATION = "Creation"
    const val CLASS_OFFLINE = "Offline"
    const val CLASS_FAVORITES = "Favorites"

    /**
     * Longueur maximale d'un nom d'écran canonique.
     */
    const val MAX_SCREEN_NAME_LENGTH = 40

    /**
     * View event -> nom canonique d'écran.
     *
     * `LinkedHashMap` pour conserver l'ordre de déclaration.
     */
    private val BY_VIEW_EVENT: Map<String, ScreenName> = linkedMapOf(
        "subscription_screen_view" to ScreenName("subscription_screen", CLASS_PAYWALL),
        "homepage_view" to ScreenName("homepage", CLASS_AUTH),
        "signup_form_view" to ScreenName("signup_form", CLASS_AUTH),
        "signin_view" to ScreenName("signin", CLASS_AUTH),
        "password_forgotten_view" to ScreenName("password_forgotten", CLASS_AUTH),
        "around_me_view" to ScreenName("around_me", CLASS_MAP),
        "around_a_place_view" to ScreenName("around_a_place", CLASS_SEARCH),
        "on_a_trip_view" to ScreenName("on_a_trip", CLASS_TRIP),
        "menu_view" to ScreenName("menu", CLASS_MENU),
        "add_a_place_view" to ScreenName("add_a_place", CLASS_CREATION),
        "offline_mode_view" to ScreenName("offline_mode", CLASS_OFFLINE),
        "favorite_create_a_new_folder_view" to ScreenName("favorite_create_a_new_folder", CLASS_FAVORITES),
    )

    /** Le nom canonique de `viewEvent`, ou `null` si le view event n'est pas enregistré. */
    @JvmStatic
    fun forViewEvent(viewEvent: String): ScreenName? = BY_VIEW_EVENT[viewEvent]

    /**
     * Construit le payload d'un screen view : params bruts si fournis,
     * plus `screen_name` et `screen_class`.
     */
    @JvmStatic
    fun screenViewParams(
        screen: ScreenName,
        params: Map<String, String>?,
    ): Map<String, String> = (params ?: emptyMap()) + mapOf(
        "screen_name" to screen.name,
        "screen_class" to screen.screenClass,
    )

    /** Tous les écrans enregistrés. */
    val all: List<ScreenName>
        get() = BY_VIEW_EVENT.values.toList()

    /** View events enregistrés. */
    val viewEvents: Set<String>
        get() = BY_VIEW_EVENT.keys
}
