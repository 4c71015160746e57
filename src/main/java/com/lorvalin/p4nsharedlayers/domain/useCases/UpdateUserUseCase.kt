/*
 * Sends a user profile update through the repository and, when it succeeds, stores the returned
 * user in the session so session state follows the server. The ApiResult is returned to the caller
 * unchanged in every case.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class UpdateUserUseCase(
    private val users : UserRepository,
    private val sessionManager: SessionManager) {

    /**
     * All fields are forwarded as given, including nulls; what a null means for a field is decided
     * by updateUser.
     */
    suspend operator fun invoke(
        uuid: String?,
        email: String? = null,
        newPassword: String? = null,
        newVehicle: String? = null,
        facebook: String? = null,
        instagram: String? = null,
        twitter: String? = null,
        youtube: String? = null,
        webSite: String? = null
    ): ApiResult<*> {
        val apiResult =  users.updateUser(
            uuid,
            email,
            newPassword,
            newVehicle,
            facebook,
            instagram,
            twitter,
            youtube,
            webSite
        )
        // On any non-success result, or on a success with a null value, the session user is left
        // as it was.
        if(apiResult is ApiResult.Success)
            apiResult.value?.let { sessionManager.setUser(it) }
        return  apiResult
    }

    companion object : KoinComponent {
        /**
         * Resolves the use case from Koin and passes arguments by position, so these renamed
         * parameters must stay in the same order as those of invoke.
         */
        suspend fun execute(
            uuid: String?,
            newEmail: String? = null,
            newPassword: String? = null,
            newVehicle: String? = null,
            facebookUrl: String? = null,
            instagramUrl: String? = null,
            twitterUrl: String? = null,
            youtubeUrl: String? = null,
            webUrl: String? = null
        ): ApiResult<*> = get<UpdateUserUseCase>().invoke(
            uuid, newEmail, newPassword, newVehicle, facebookUrl, instagramUrl, twitterUrl, youtubeUrl, webUrl
        )
    }
}
