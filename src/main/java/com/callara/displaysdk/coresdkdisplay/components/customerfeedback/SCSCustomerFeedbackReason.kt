package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

/**
 * Representation of a feedback reason.
 *
 * @param id the reason's id
 * @param message the reason's message
 */
data class SCSCustomerFeedbackReason(val id: Int, val message: String)
