/*
 * Holds the data, map and global download percentages for use across threads. Each field is
 * volatile, and its setter also locks the instance. MAP_KEY and DATA_KEY label which percentage a
 * progress pair carries.
 */
package fr.ralrofen.lorvalin.realServices.offline

internal class DownLoadState {
    @Volatile
    var dataPercent: Int = 0
        set(value) {
            synchronized(this) {
                field = value
            }
        }
    @Volatile
    var mapPercent: Int = 0
        set(value) {
            synchronized(this) {
                field = value
            }
        }
    @Volatile
    var globalPercent = 0
        set(value) {
            synchronized(this) {
                field = value
            }
        }

    companion object {
        const val MAP_KEY = "MAP"
        const val DATA_KEY = "DATA"
    }
}
