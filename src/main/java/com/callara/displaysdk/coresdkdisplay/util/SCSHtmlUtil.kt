package com.callara.displaysdk.coresdkdisplay.util

internal object SCSHtmlUtil {

    /**
     * Disables zoom and centres content with no body margin; used only when no "<html" tag is
     * found.
     */
    private const val HTML_WRAPPER_BEGIN: String = "<!DOCTYPE html><html><head><meta name=\"viewport\" " +
            "content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
            "</head><body style=\"text-align:center;margin:0\">"

    private const val HTML_WRAPPER_END: String = "</body></html>"

    // Html may start with whitespace before the doctype declaration
    private val DOCTYPE_REGEX = Regex("\\s*<!DOCTYPE html(?s).*", RegexOption.IGNORE_CASE)

    /**
     * Checks the HTML source for required tags.
     * If the opening html tag is missing, HTML wrapper tags are added. If the head tag is missing, an empty one is added.
     *
     * @param source The raw HTML source.
     * @return The checked, or wrapped in HTML tags, HTML source
     */
    @JvmStatic
    fun correctHtml(source: String): String {
        // Tags that we check
        val htmlTagsToFix = arrayOf("<html", "<head", "</head>", "<body", "</body>", "</html>")

        // Normalizing the case of the tags
        var fixedHTML = htmlTagsToFix.fold(source) { current, tag ->
            current.replace(tag, tag, true)
        }

        // No HTML tags added if html tag already included
        // Wrapping content in HTML tags
        fixedHTML = if (!fixedHTML.contains("<html")) {
            "$HTML_WRAPPER_BEGIN$fixedHTML$HTML_WRAPPER_END"
        } else {
            fixedHTML
        }

        // Adding missing <head> tag
        fixedHTML = if (!fixedHTML.contains("</head>")) {
            // Inserts an empty head before every "<body" occurrence. This relies on the lowercase
            // tags produced above. With no body tag, nothing changes.
            fixedHTML.replace("<body", "<head></head><body")
        } else {
            fixedHTML
        }

        return fixedHTML
    }

    // Checks whether the HTML starts with a DOCTYPE html declaration, ignoring leading whitespace
    @JvmStatic
    fun hasValidDoctype(rawHtml: String): Boolean {
        // matches needs the whole string to match; (?s) lets .* span the newlines after the
        // declaration.
        return DOCTYPE_REGEX.matches(rawHtml)
    }

    @JvmStatic
    fun injectJavascriptTagContent(source: String, scriptContent: String, first: Boolean): String {
        val scriptTagContent = "<script>$scriptContent</script>"

        return injectScript(source, scriptTagContent, first)
    }

    @JvmStatic
    fun injectJavascriptTagUrl(source: String, scriptUrl: String, first: Boolean): String {
        val scriptTagContent = "<script src=\"$scriptUrl\"></script>"

        return injectScript(source, scriptTagContent, first)
    }

    /**
     * Injects the passed script text right after the opening &lt;head&gt; tag, or right before the &lt;/head&gt; tag
     *
     * @param source ad content source code in which inject script
     */
    @JvmStatic
    private fun injectScript(source: String, scriptToInject: String, first: Boolean): String {
        // If the String must be injected first, it is put at the beginning of the head
        var updatedSource = if (first) {
            // $1 keeps the first head tag as matched, with or without attributes. The escaping
            // stops "$" or "\" in the script from being read as group references. "<header" never
            // matches.
            source.replaceFirst(Regex("(<head(?:\\s[^>]*)?>)"),
                "$1" + Regex.escapeReplacement(scriptToInject)
            )
        } else {
            // Or at the end of the head
            source.replace("</head>", "$scriptToInject</head>")
        }

        // If it failed to add the String, just add it at the beginning or at the end of the HTML
        if (!updatedSource.contains(scriptToInject)) {
            // Used when no head tag took the script. If the source already held identical script
            // text, nothing is added.
            updatedSource = if (first) {
                scriptToInject + updatedSource
            } else {
                updatedSource + scriptToInject
            }
        }

        return updatedSource
    }
}
