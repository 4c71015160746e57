package fr.ralrofen.lorvalin.analytics

/** Nom canonique d'écran et classe de rattachement du `screen_view` d'un écran. */
data class ScreenName(val name: String, val screenClass: String)
