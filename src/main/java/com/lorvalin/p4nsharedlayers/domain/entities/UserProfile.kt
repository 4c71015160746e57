/*
 * Profile record whose id, name, email, status and social links can be reassigned; counts and
 * creation date are held as strings, and the two subscription end dates are the only nullable
 * fields.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

class UserProfile(
    var id: String = "",
    var username: String = "",
    var email: String = "",
    var status: UserStatus = UserStatus.USER,
    val creationDate: String,
    val placeCreationCount: String,
    val reviewCount: String,
    val vehicle: String,
    val yearlySubscriptionEndDate: String?,
    val monthlySubscriptionEndDate: String?,
    var urlYoutube: String,
    var urlInstagram: String,
    var urlFacebook: String,
    var urlWeb: String,
    var urlTwitter: String,
)
