package fr.ralrofen.lorvalin.analytics

/** Échec réel - [code] est le code normalisé prêt pour `logEvent`. */
data class Failed(val code: String) : BillingOutcome
