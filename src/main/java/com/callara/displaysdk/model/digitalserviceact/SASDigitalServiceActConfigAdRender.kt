/*
 * Maps the AdRender attribute to its integer value and back; adRenderFromValue accepts only 0 and
 * 1 and throws SASInvalidDSAEnumValueException for anything else.
 */
package com.callara.displaysdk.model.digitalserviceact

import com.callara.displaysdk.exception.SASInvalidDSAEnumValueException

/**
 * Enum representing the AdRender DSA attributes.
 *
 */
enum class SASDigitalServiceActConfigAdRender(val value: Int) {
    ADVERTISER_WILL_NOT_RENDER(0),
    ADVERTISER_WILL_RENDER(1);

    companion object {
        /**
         * For example, 2 or -1 throws rather than returning null.
         */
        @Throws(SASInvalidDSAEnumValueException::class)
        fun adRenderFromValue(value: Int) =
                when (value) {
                    0 -> ADVERTISER_WILL_NOT_RENDER
                    1 -> ADVERTISER_WILL_RENDER
                    else -> throw SASInvalidDSAEnumValueException("The value '$value' is not a valid AdRender enum value.")
                }
    }
}
