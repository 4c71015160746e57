/*
 * Holds a privacy record's status, version and text fields as strings.
 */
package app.net

class PrivacyEntity (
    val status: String,
    val version: String,
    val text: String,
    val legacy: String,
    val privacy: String,
)
