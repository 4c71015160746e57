package com.lorvalin.p4nsharedlayers.common

import app.model.User

// Written by helper "prefs" for SessionManager (common is the lead's): the user of a session nobody is logged in to
object GuestPersonas {
    fun getGuestPersona(): User = User(username = "guest")
}
