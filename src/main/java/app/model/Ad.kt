/*
 * Ad record with image, target and click-count links; height and width default to zero.
 */
package app.model

import app.net.Url

data class Ad(
    val id: String,
    val imageUrl: Url,
    val type: String,
    val position: Int,
    val link: Url,
    val clickCountLink: Url,
    val height: Int = 0,
    val width: Int = 0
)
