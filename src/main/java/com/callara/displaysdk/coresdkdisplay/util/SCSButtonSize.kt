/*
 * Defines three button sizes, each carrying a fixed dp value.
 */
package com.callara.displaysdk.coresdkdisplay.util

enum class SCSButtonSize(val dp: Float) {
    SMALL(30f),
    REGULAR(44f),
    LARGE(50f);
}
