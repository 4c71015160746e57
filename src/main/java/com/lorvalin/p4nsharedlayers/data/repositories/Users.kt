/*
 * Implements UserRepository as a stateless pass-through to the remote DomainDatasource. Each
 * method forwards its arguments unchanged and returns the datasource's ResultWrapper, with no
 * checks, retries or caching. Nullable arguments reach the datasource as null, so any
 * required-field rules are enforced there. A few methods map to differently named datasource
 * calls, such as createAccount to createUser and askPrivacy to getPrivacy.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.datasources.remote.DomainDatasource
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.TokenResponse
import com.lorvalin.p4nsharedlayers.domain.composition.Privacy
import com.lorvalin.p4nsharedlayers.domain.entities.Review
import com.lorvalin.p4nsharedlayers.domain.entities.User
import com.lorvalin.p4nsharedlayers.domain.entities.UserProfile
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository

class Users(
    private val api: DomainDatasource,
) : UserRepository {
    override suspend fun getToken(deviceId: String?): ResultWrapper<TokenResponse, LegacyErrorMessage> = api.getToken(deviceId)

    override suspend fun checkToken(): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.checkToken()
    }

    /**
     * The time stays a String and is not parsed here, and the review goes out as the domain
     * Review, not converted with toDto as Reviews.add does.
     */
    override suspend fun addVisit(placeId: String?, time: String?, review: Review?): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.addVisit(placeId, time, review)
    }

    /**
     * This class does not interpret the map's keys or values.
     */
    override suspend fun checkSubscription(): ResultWrapper<Map<String, String>, LegacyErrorMessage> {
        return api.checkSubscription()
    }

    override suspend fun getPublicUserProfile(userId: String?): ResultWrapper<UserProfile, LegacyErrorMessage> =
        api.getPublicUserProfile(
            userId,
        )

    override suspend fun getUser(uuid: String?, password: String?): ResultWrapper<User, LegacyErrorMessage> =
        api.getUser(
            uuid,
            password,
        )

    /**
     * newsLetter is the only non-null parameter, so an opt-in choice is always sent.
     */
    override suspend fun createAccount(uuid: String?, email: String?, password: String?, newsLetter: Boolean): ResultWrapper<User, LegacyErrorMessage> {
        return api.createUser(uuid, email, password, newsLetter)
    }

    /**
     * All nine arguments are nullable Strings passed by position, so their order must match the
     * datasource's updateUser. A swapped pair would still compile and send values to the wrong
     * fields.
     */
    override suspend fun updateUser(uuid: String?, newEmail: String?, newPassword: String?, newVehicle: String?, facebookUrl: String?, instagramUrl: String?, twitterUrl: String?, youtubeUrl: String?, webUrl: String?): ResultWrapper<User, LegacyErrorMessage> {
        return api.updateUser(uuid, newEmail, newPassword, newVehicle, facebookUrl, instagramUrl, twitterUrl, youtubeUrl, webUrl)
    }

    override suspend fun resetPassword(mail: String?): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.resetPassword(mail)
    }

    override suspend fun askVoucher(voucherCode: String?): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.askVoucher(voucherCode)
    }

    override suspend fun subscribe(purchase: String?, deviceId: String?): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.subscribe(purchase, deviceId)
    }

    override suspend fun askPrivacy(): ResultWrapper<Privacy, LegacyErrorMessage> {
        return api.getPrivacy()
    }

    override suspend fun removeUser(hash: String?): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.removeUser(hash)
    }

    /**
     * Unlike most calls here, success carries a String instead of NothingResponse.
     */
    override suspend fun resendAccountValidationMail(): ResultWrapper<String, LegacyErrorMessage> {
        return api.resendAccountValidationMail()
    }
}
