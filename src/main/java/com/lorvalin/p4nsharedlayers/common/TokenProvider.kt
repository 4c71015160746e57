/*
 * Declares a single accessor that returns a token string; implementations decide its source.
 */
package com.lorvalin.p4nsharedlayers.common

interface TokenProvider {
    fun get(): String
}
