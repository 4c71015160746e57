/*
 * Meta-annotation kept at runtime, allowed only on annotation classes such as the dispatcher
 * qualifiers.
 */
package io.didomi.sdk.core.injection.annotation

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Qualifier
