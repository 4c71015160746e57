package com.callara.displaysdk.model.digitalserviceact

/**
 * Enum representing the DSARequired DSA attributes.
 *
 */
enum class SASDigitalServiceActConfigDSARequired(val value: Int) {
    /**
     * The value, not the name, is serialized under "dsarequired".
     */
    NOT_REQUIRED(0),
    SUPPORTED(1),
    REQUIRED(2),
    REQUIRED_PUBLISHER_ONLINE_PLATFORM(3),
}
