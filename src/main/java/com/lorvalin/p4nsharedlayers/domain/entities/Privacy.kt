/*
 * Bundles five non-null, read-only strings into one immutable privacy record.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

class Privacy (val status: String, val version: String, val text: String, val legacy: String, val privacy: String)
