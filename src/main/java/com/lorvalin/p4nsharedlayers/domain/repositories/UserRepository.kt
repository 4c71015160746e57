/*
 * Declares the account, session, visit and subscription operations, each a suspend function
 * returning a ResultWrapper typed by its payload and LegacyErrorMessage. The companion object has
 * one helper for each interface method. Each helper first resolves the UserRepository binding
 * through Koin and then forwards its arguments unchanged, so a Koin definition must exist before
 * any helper runs. Whether repeated calls reach one shared instance depends on how that definition
 * is declared.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.TokenResponse
import com.lorvalin.p4nsharedlayers.domain.composition.Privacy
import com.lorvalin.p4nsharedlayers.domain.entities.Review
import com.lorvalin.p4nsharedlayers.domain.entities.User
import com.lorvalin.p4nsharedlayers.domain.entities.UserProfile
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

interface UserRepository {
    companion object : KoinComponent {
        fun instance(): UserRepository {
            // The companion's own scope is used only if it is a KoinScopeComponent; otherwise
            // Koin's root scope is used.
            val scope: org.koin.core.scope.Scope =
                when (this@Companion) {
                    is KoinScopeComponent -> this@Companion.scope
                    else -> getKoin().scopeRegistry.rootScope
                }

            // Koin throws here when no UserRepository definition can be found in the chosen scope.
            return scope.get()
        }

        suspend fun getToken(deviceId: String) = instance().getToken(deviceId)

        suspend fun checkToken() = instance().checkToken()

        /**
         * Each helper calls instance() again, so the companion keeps no repository reference
         * between calls.
         */
        suspend fun getUser(
            uuid: String,
            password: String,
        ) = instance().getUser(uuid, password)

        suspend fun createAccount(
            uuid: String,
            email: String,
            password: String,
            newsLetter: Boolean,
        ) = instance().createAccount(uuid, email, password, newsLetter)

        /**
         * Every field after uuid defaults to null, so callers can name only the values they set,
         * and those nulls are forwarded as given. Arguments are passed on by position, so their
         * order here must match the interface declaration.
         */
        suspend fun updateUser(
            uuid: String,
            newEmail: String? = null,
            newPassword: String? = null,
            newVehicle: String? = null,
            facebookUrl: String? = null,
            instagramUrl: String? = null,
            twitterUrl: String? = null,
            youtubeUrl: String? = null,
            webUrl: String? = null,
        ) = instance().updateUser(
            uuid,
            newEmail,
            newPassword,
            newVehicle,
            facebookUrl,
            instagramUrl,
            twitterUrl,
            youtubeUrl,
            webUrl,
        )

        suspend fun resetPassword(mail: String) = instance().resetPassword(mail)

        suspend fun resendAccountValidationMail() = instance().resendAccountValidationMail()

        /**
         * review is nullable and is passed on as is, so a visit can be sent without a review.
         */
        suspend fun addVisit(
            placeId: String,
            time: String,
            review: Review?,
        ) = instance().addVisit(
            placeId,
            time,
            review,
        )

        suspend fun removeUser(hash: String) = instance().removeUser(hash)

        suspend fun askVoucher(voucherCode: String) = instance().askVoucher(voucherCode)

        suspend fun subscribe(
            purchase: String,
            deviceId: String,
        ) = instance().subscribe(purchase, deviceId)

        suspend fun askPrivacy() = instance().askPrivacy()

        suspend fun getPublicUserProfile(userId: String) = instance().getPublicUserProfile(userId)

        suspend fun checkSubscription() = instance().checkSubscription()
    }

    suspend fun getToken(deviceId: String): ResultWrapper<TokenResponse, LegacyErrorMessage>

    suspend fun checkToken(): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun getUser(
        uuid: String,
        password: String,
    ): ResultWrapper<User, LegacyErrorMessage>

    suspend fun createAccount(
        uuid: String,
        email: String,
        password: String,
        newsLetter: Boolean,
    ): ResultWrapper<User, LegacyErrorMessage>

    /**
     * Implementations inherit these null defaults, since Kotlin does not let overriding methods
     * restate default values.
     */
    suspend fun updateUser(
        uuid: String,
        newEmail: String? = null,
        newPassword: String? = null,
        newVehicle: String? = null,
        facebookUrl: String? = null,
        instagramUrl: String? = null,
        twitterUrl: String? = null,
        youtubeUrl: String? = null,
        webUrl: String? = null,
    ): ResultWrapper<User, LegacyErrorMessage>

    suspend fun resetPassword(mail: String): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun resendAccountValidationMail(): ResultWrapper<String, LegacyErrorMessage>

    suspend fun addVisit(
        placeId: String,
        time: String,
        review: Review?,
    ): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun removeUser(hash: String): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun askVoucher(voucherCode: String): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun subscribe(
        purchase: String,
        deviceId: String,
    ): ResultWrapper<NothingResponse, LegacyErrorMessage>

    suspend fun askPrivacy(): ResultWrapper<Privacy, LegacyErrorMessage>

    suspend fun getPublicUserProfile(userId: String): ResultWrapper<UserProfile, LegacyErrorMessage>

    /**
     * The result is a plain string-to-string map rather than a typed response.
     */
    suspend fun checkSubscription(): ResultWrapper<Map<String, String>, LegacyErrorMessage>
}
