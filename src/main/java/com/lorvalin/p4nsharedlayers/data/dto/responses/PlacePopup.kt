package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

// A popup the server asks the app to show; the app reads none of its fields
@Serializable
class PlacePopup
