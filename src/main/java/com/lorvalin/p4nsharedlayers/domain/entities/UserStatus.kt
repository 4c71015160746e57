/*
 * Enumerates five user statuses; unlike the neighbouring enums, it carries no code.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

enum class UserStatus {
    USER, AMBASSADOR, ADMIN, SUPER_ADMIN, WAITING_VALIDATION;
}
