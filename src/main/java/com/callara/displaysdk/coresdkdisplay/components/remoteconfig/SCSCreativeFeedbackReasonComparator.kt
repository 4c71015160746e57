/*
 * Sorts elements by ascending id after casting each to SCSCustomerFeedbackReason, so comparing any
 * other element type throws.
 */
package com.callara.displaysdk.coresdkdisplay.components.remoteconfig

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackReason

/** Orders customer feedback reasons by their id. */
class SCSCreativeFeedbackReasonComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as SCSCustomerFeedbackReason).id, (o2 as SCSCustomerFeedbackReason).id)
    }
}
