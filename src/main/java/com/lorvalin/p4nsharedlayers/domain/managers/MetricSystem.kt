package com.lorvalin.p4nsharedlayers.domain.managers

/** Unit system for measurements. */
enum class MetricSystem {
    METRIC,
    IMPERIAL,
}
