/*
 * Declares suspend calls that fetch menu links and ads for a mode string, each returning a
 * ResultWrapper with LegacyErrorMessage as the error side.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import app.model.Ad
import com.lorvalin.p4nsharedlayers.domain.entities.MenuLink

interface AdRepository {
    suspend fun getMenuLinks(): ResultWrapper<List<MenuLink>, LegacyErrorMessage>
    suspend fun get(mode: String): ResultWrapper<List<Ad>, LegacyErrorMessage>
}
