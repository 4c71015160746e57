package com.callara.displaysdk.model.digitalserviceact

/**
 * Enum representing the DataToPub DSA attributes.
 *
 */
enum class SASDigitalServiceActConfigDataToPub(val value: Int) {
    /**
     * The value, not the name, is serialized under "datatopub".
     */
    DO_NOT_SEND_TRANSPARENCY_DATA(0),
    OPTIONAL_TO_SEND_TRANSPARENCY_DATA(1),
    SEND_TRANSPARENCY_DATA(2)
}
