/*
 * Module-internal marker kept at runtime, allowed only on fields and functions, flagging injection
 * points.
 */
package io.didomi.sdk.core.injection.annotation

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class Inject
