/*
 * Orders feedback reasons by ascending id; both arguments must be SCSCustomerFeedbackReason
 * instances or the casts fail.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

class SCSCustomerFeedbackControllerImplSortedByIdComparator<T> : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        return compareValues((lhs as SCSCustomerFeedbackReason).id, (rhs as SCSCustomerFeedbackReason).id)
    }
}
