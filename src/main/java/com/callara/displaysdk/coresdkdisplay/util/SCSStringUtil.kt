package com.callara.displaysdk.coresdkdisplay.util

/**
 * The lookbehind skips quotes already preceded by a backslash, e.g. it's becomes it\'s while it\'s
 * stays unchanged.
 */
object SCSStringUtil {

    /**
     * Replaces all unescaped single quotes (') in the passed string with the properly escaped variants (\')
     *
     * @param stringToEscape The String in which to replace unescaped simple quotes, not null
     * @return The String when replacement is done
     */
    @JvmStatic
    fun escapeUnescapedSingleQuotes(stringToEscape: String): String =
        stringToEscape.replace("""(?<!\\)'""".toRegex(), """\\\'""")

}
