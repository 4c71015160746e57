package app.model

import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder

// The code is the lowest average rating a place must have
enum class RatingFilter(val value: String) : CodeHolder {
    THREE("3"), FOUR("4"), FOUR_POINT_SEVEN_FIVE("4.75");

    override fun getCode(): String = value
}
