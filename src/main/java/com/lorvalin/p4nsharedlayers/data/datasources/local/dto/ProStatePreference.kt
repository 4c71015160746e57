package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import kotlinx.serialization.Serializable

// Stored under "pro_state"; no caller reads a field of it
@Serializable
class ProStatePreference
