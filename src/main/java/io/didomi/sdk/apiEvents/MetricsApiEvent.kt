/*
 * Describes one metrics event for ApiEvent; the type defaults to "metrics" and the timestamp to
 * the current TimeProvider time as text.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.ApiEvent
import io.didomi.sdk.EventParameterValues
import io.didomi.sdk.TimeProvider

@Keep
data class MetricsApiEvent(val type: String = "metrics",
                           val timestamp: String = TimeProvider.Companion.now().toString(),
                           override val rate: Float,
                           @Transient override val uuidSampleChars: Int = 5,
                           override val user: User,
                           val source: Source,
                           override val parameters: EventParameterValues?): ApiEvent
