/*
 * Implements UserRepository by forwarding each call to PlacesApi with its arguments unchanged,
 * with no mapping, caching or retry in between. Return types are inferred from the API methods, so
 * a change of type there changes these overrides too, and they must still match UserRepository.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import app.model.Review
import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository

class UserRepositoryImpl(private val api: PlacesApi) : UserRepository {

    override suspend fun getToken(deviceId: String) = api.getToken(deviceId)

    override suspend fun checkToken() = api.checkToken()

    override suspend fun getUser(uuid: String, password: String) = api.getUser(uuid, password)

    /**
     * Forwards to api.createUser, whose name differs, keeping the same argument order.
     */
    override suspend fun createAccount(uuid: String, email: String, password: String, newsLetter: Boolean) =
        api.createUser(uuid, email, password, newsLetter)

    /**
     * All nine arguments are String? and are passed by position, so swapping two of them here
     * would still compile and would send, for example, one url in place of another.
     */
    override suspend fun updateUser(
        uuid: String?,
        newEmail: String?,
        newPassword: String?,
        newVehicle: String?,
        facebookUrl: String?,
        instagramUrl: String?,
        twitterUrl: String?,
        youtubeUrl: String?,
        webUrl: String?,
    ) = api.updateUser(uuid, newEmail, newPassword, newVehicle, facebookUrl, instagramUrl, twitterUrl, youtubeUrl, webUrl)

    override suspend fun resetPassword(mail: String) = api.resetPassword(mail)

    override suspend fun resendAccountValidationMail() = api.resendAccountValidationMail()

    /**
     * The review is optional and is passed on as given, null included.
     */
    override suspend fun addVisit(placeId: String, time: String, review: Review?) = api.addVisit(placeId, time, review)

    override suspend fun removeUser(hash: String) = api.removeUser(hash)

    override suspend fun askVoucher(voucherCode: String) = api.askVoucher(voucherCode)

    override suspend fun subscribe(purchase: String, deviceId: String) = api.subscribe(purchase, deviceId)

    /**
     * Named askPrivacy in the repository but calls api.getPrivacy.
     */
    override suspend fun askPrivacy() = api.getPrivacy()

    override suspend fun getPublicUserProfile(userId: String) = api.getPublicUserProfile(userId)

    override suspend fun checkSubscription() = api.checkSubscription()

    override suspend fun getCurrentSubscription() = api.getCurrentSubscription()

    override suspend fun cancelSubscription(subscriptionId: String) = api.cancelSubscription(subscriptionId)
}
