/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

class I18nManager
