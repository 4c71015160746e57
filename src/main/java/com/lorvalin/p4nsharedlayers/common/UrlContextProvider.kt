/*
 * Declares a single accessor that supplies the current UrlContext; implementations decide how.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.domain.composition.UrlContext

interface UrlContextProvider {
    fun get(): UrlContext
}
