/*
 * Describes a menu entry: text, icon, target link and a click-counting link.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

import app.net.Url

data class MenuLink (
    val id : String,
    val title : String,
    val subtitle : String,
    val iconUrl : Url,
    val link : Url,
    val clickCountLink : Url,
)
