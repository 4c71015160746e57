package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.managers.FilterOptions

class CustomType(var label: String, var customCode: String) : FilterOptions {

    override fun getCode(): String {
        return customCode
    }
}
