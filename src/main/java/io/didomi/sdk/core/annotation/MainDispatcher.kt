/*
 * Qualifier annotation kept at runtime, naming the MainDispatcher variant of an injected type.
 */
package io.didomi.sdk.core.annotation

import io.didomi.sdk.core.injection.annotation.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDispatcher
