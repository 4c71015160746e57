package fr.ralrofen.lorvalin.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Envoi des événements vers Firebase Analytics.
 */
object AnalyticsLogger {

    /**
     * Envoie un événement avec des paramètres optionnels. Ignoré si [context] est null.
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(context: Context?, name: String, params: Map<String, String>? = null) {
        // A null context drops the event silently instead of throwing.
        context ?: return
        val bundle = Bundle()
        params?.forEach { (k, v) -> bundle.putString(k, v) }
        // Passes the application context, so no Activity reference is handed to the Firebase
        // singleton.
        FirebaseAnalytics.getInstance(context.applicationContext).logEvent(name, bundle)
    }

    /**
     * Track vue d'écran standard :
     *
     *  * [viewEvent] est le `*_view` canonique ("around_me_view", ...)
     *  * `screen_view` / [ScreenRegistry.screenViewParams] porte screen_name + screen_class
     */
    @JvmStatic
    @JvmOverloads
    fun logScreen(context: Context?, viewEvent: String, params: Map<String, String>? = null) {
        context ?: return
        // Order is fixed by screenEvents: screen_view goes out before the view event.
        screenEvents(viewEvent, params).forEach { (event, eventParams) ->
            logEvent(context, event, eventParams)
        }
    }

    /**
     * Événements émis pour [viewEvent] + [params], dans l'ordre : `screen_view` puis l'event.
     * `screen_view` est omis quand le view event n'a pas d'entrée au registre.
     */
    fun screenEvents(
        viewEvent: String,
        params: Map<String, String>?,
    ): List<Pair<String, Map<String, String>?>> = buildList {
        // A view event missing from the registry yields only its own event, with no screen_view.
        ScreenRegistry.forViewEvent(viewEvent)?.let { screen ->
            add("screen_view" to ScreenRegistry.screenViewParams(screen, params))
        }
        // Always emitted, with the caller's params unchanged and no screen_name or screen_class
        // added.
        add(viewEvent to params)
    }
}
