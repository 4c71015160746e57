/*
 * Holds privacy status, version and texts, and is java.io.Serializable.
 */
package com.lorvalin.p4nsharedlayers.domain.composition

class Privacy(
    val status: String,
    val version: String,
    val text: String,
    val legacy: String,
    val privacy: String,
) : java.io.Serializable
