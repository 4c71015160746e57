/*
 * Lets one Function2 object stand in for any of several four-argument static calls: the
 * constructor captures two leading values and a selector, and invoke casts those values and its
 * own two arguments to the chosen target's parameter types.
 */
package com.callara.displaysdk.adrenderer

/**
 * Two-argument function that forwards to one of several targets chosen by [selector],
 * passing the captured [first] and [second] values ahead of the call arguments.
 */
class `DispatchingFunction2`(
    val first: kotlin.Any?,
    val second: kotlin.Any?,
    val selector: kotlin.Int,
) : kotlin.Function2<kotlin.Any?, kotlin.Any?, kotlin.Any?> {
  /**
   * The selector is fixed at construction; any value outside 0 to 4 falls to the else branch, so
   * selector 7 behaves like selector 5.
   */
  override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): kotlin.Any? = when(selector) {
    // These casts are unchecked until called, so a null or mismatched argument makes the cast
    // throw before the target runs.
    0 -> SASHtmlAdRenderer.d(first as com.callara.displaysdk.adrenderer.util.SASMraidController, second as com.callara.displaysdk.adrenderer.SASHtmlAdRenderer, p1 as kotlin.Int, p2 as kotlin.Boolean)
    1 -> com.callara.displaysdk.vast.SASVastProcessorImpl.a(first as com.callara.displaysdk.util.SASLibraryInfoInterface, second as kotlin.String, p1 as kotlin.String, p2 as com.callara.displaysdk.remotelogger.SASRemoteLoggerManager)
    // For example, selector 2 with first "a" and second "b" calls configureUrl("a", "b", p1, p2),
    // with both call arguments cast to URLBuilder.
    2 -> com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl.configureUrl(first as kotlin.String, second as kotlin.String, p1 as io.ktor.http.URLBuilder, p2 as io.ktor.http.URLBuilder)
    3 -> com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl.configureUrlWithContext(first as kotlin.String, second as app.net.UrlContext, p1 as io.ktor.http.URLBuilder, p2 as io.ktor.http.URLBuilder)
    4 -> com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl.configureUrlWithFilters(first as com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig, second as kotlin.collections.List<*>, p1 as io.ktor.http.URLBuilder, p2 as io.ktor.http.URLBuilder)
    else -> kotlin.coroutines.CombinedContext.b(first as kotlin.Array<kotlin.coroutines.l_2>, second as kotlin.jvm.internal.U_2, p1 as kotlin.Unit, p2 as kotlin.coroutines.j_2)
  }
}
