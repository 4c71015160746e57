/*
 * Maps the PubRender attribute to its integer value and back; pubRenderFromValue reverses value
 * for 0 to 2 and throws SASInvalidDSAEnumValueException otherwise.
 */
package com.callara.displaysdk.model.digitalserviceact

import com.callara.displaysdk.exception.SASInvalidDSAEnumValueException

/**
 * Enum representing the PubRender DSA attributes.
 *
 */
enum class SASDigitalServiceActConfigPubRender(val value: Int) {
    PUBLISHER_CAN_NOT_RENDER(0),
    PUBLISHER_COULD_RENDER(1),
    PUBLISHER_WILL_RENDER(2);

    companion object {
        /**
         * For example, 3 throws instead of returning null, so an out-of-range input never yields a
         * constant.
         */
        @Throws(SASInvalidDSAEnumValueException::class)
        fun pubRenderFromValue(value: Int) =
                when (value) {
                    0 -> PUBLISHER_CAN_NOT_RENDER
                    1 -> PUBLISHER_COULD_RENDER
                    2 -> PUBLISHER_WILL_RENDER
                    else -> throw SASInvalidDSAEnumValueException("The value '$value' is not a valid PubRender enum value.")
                }
    }
}
