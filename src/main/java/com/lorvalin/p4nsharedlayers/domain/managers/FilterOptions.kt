/*
 * Declares a contract for types that expose a single string code.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

interface FilterOptions {
     val code: String
}
