/*
 * Fetches the contents at a URL on the IO dispatcher, passing the URL and the finalUrl array
 * unchanged to SCSFileUtil and returning its nullable result.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.util.SCSFileUtil
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SASHtmlAdRendererClosure5 : suspend (URL, Array<String>) -> String? {
    override suspend fun invoke(
        url: URL,
        finalUrl: Array<String>
    ): String? = withContext(Dispatchers.IO) {
        SCSFileUtil.getFileContentsFromURL(url, finalUrl)
    }
}
