/*
 * Content variant of the seller-defined object, serialized by the parent's toJSONObject.
 */
package com.callara.displaysdk.model.sellerdefinedobject

internal class SASSellerDefinedContent(
    id: String?,
    name: String?,
    segments: List<Segment>?
) : SASSellerDefinedObject(
    id,
    name,
    segments
)
