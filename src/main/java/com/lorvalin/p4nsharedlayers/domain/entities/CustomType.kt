/*
 * Pairs a display label with a code and returns that code through CodeHolder.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder

class CustomType(var label: String, var customCode: String) : CodeHolder {

    override fun getCode(): String {
        return customCode
    }
}
