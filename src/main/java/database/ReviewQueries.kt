/*
 * Runs the SQL for the Review table through a SqlDriver, with writes that delete or insert rows
 * and queries that read them back. Each write executes its statement and then calls notifyQueries
 * with the same identifier, emitting the table name "Review" so that any query listening on that
 * table can run again. Reads return Query objects that run only when executed. They pull each
 * column from the cursor by position and pass the values to a mapper, and the overloads without a
 * mapper build Review objects from them. Reviews of a single place go through the inner
 * PlaceReviewsQuery, which binds the place id and listens on the same table key.
 */
package database

import app.cash.sqldelight.Query
import app.cash.sqldelight.Query.Listener
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl so that driver and notifyQueries are available here and callers can group
 * these statements in a transaction.
 */
class ReviewQueries(driver: SqlDriver) : TransacterImpl(driver) {

    /**
     * Removes every row; the notification that follows lets listening queries, the count included,
     * see the empty table.
     */
    fun clearReviews() {
        driver.execute(identifier = -1017198829, sql = """DELETE FROM Review""", parameters = 0)
        notifyQueries(-1017198829) { emit ->
            emit("Review")
        }
    }

    /**
     * Deletes only rows whose placeId matches. For example, placeId 7 removes the reviews of place
     * 7 and keeps the rest. Deleting when nothing matches affects zero rows.
     */
    fun clearReviewsOfPlace(placeId: Long) {
        driver.execute(identifier = 472788701, sql = """DELETE FROM Review WHERE placeId = ?""", parameters = 1) {
            // Bind indexes start at 0, so index 0 fills the single ? in the statement.
            bindLong(0, placeId)
        }
        // The notification names the whole table, not the place, so queries for every place are
        // told to refresh.
        notifyQueries(472788701) { emit ->
            emit("Review")
        }
    }

    /**
     * COUNT(*) always yields exactly one non-null row, so the !! holds; an empty table gives 0.
     */
    fun countReviews(): Query<Long> = Query(501214737, arrayOf("Review"), driver, "Review.sq", "countReviews", """SELECT COUNT(*) FROM Review""") { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * The SQL has no WHERE or ORDER BY, so row order is left to the database. Each row reaches the
     * mapper column by column in SELECT-list order.
     */
    fun <T : Any> getAllReviews(mapper: (
        id: Long,
        placeId: Long,
        rating: Double,
        comment: String,
        creationDate: String,
        authorId: String,
        authorUsername: String,
        authorVehicle: String?,
        authorUrlYoutube: String?,
        authorUrlInstagram: String?,
        authorUrlFacebook: String?,
        authorUrlWeb: String?,
        authorUrlTwitter: String?,
    ) -> T): Query<T> = Query(1724314059, arrayOf("Review"), driver, "Review.sq", "getAllReviews", """SELECT Review.id, Review.placeId, Review.rating, Review.comment, Review.creationDate, Review.authorId, Review.authorUsername, Review.authorVehicle, Review.authorUrlYoutube, Review.authorUrlInstagram, Review.authorUrlFacebook, Review.authorUrlWeb, Review.authorUrlTwitter FROM Review""") { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
            cursor.getDouble(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            cursor.getString(6)!!,
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12)
        )
    }

    /**
     * Maps rows like getAllReviews but runs through PlaceReviewsQuery, which filters and sorts.
     * Columns 0 to 6 are read with !! because Review declares them non-null, while 7 to 12 may be
     * null.
     */
    fun <T : Any> getReviewsOfPlace(placeId: Long, mapper: (
        id: Long,
        placeId: Long,
        rating: Double,
        comment: String,
        creationDate: String,
        authorId: String,
        authorUsername: String,
        authorVehicle: String?,
        authorUrlYoutube: String?,
        authorUrlInstagram: String?,
        authorUrlFacebook: String?,
        authorUrlWeb: String?,
        authorUrlTwitter: String?,
    ) -> T): Query<T> = PlaceReviewsQuery(placeId) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
            cursor.getDouble(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            cursor.getString(6)!!,
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12)
        )
    }

    /**
     * Argument order must match the Review constructor; several adjacent parameters are Strings,
     * so a swap would still compile.
     */
    fun getAllReviews(): Query<Review> = getAllReviews { id, placeId, rating, comment, creationDate, authorId, authorUsername, authorVehicle, authorUrlYoutube, authorUrlInstagram, authorUrlFacebook, authorUrlWeb, authorUrlTwitter ->
        Review(id, placeId, rating, comment, creationDate, authorId, authorUsername, authorVehicle, authorUrlYoutube, authorUrlInstagram, authorUrlFacebook, authorUrlWeb, authorUrlTwitter)
    }

    /**
     * The lambda's placeId comes from the row and equals the argument because of the WHERE clause.
     */
    fun getReviewsOfPlace(placeId: Long): Query<Review> = getReviewsOfPlace(placeId) { id, placeId, rating, comment, creationDate, authorId, authorUsername, authorVehicle, authorUrlYoutube, authorUrlInstagram, authorUrlFacebook, authorUrlWeb, authorUrlTwitter ->
        Review(id, placeId, rating, comment, creationDate, authorId, authorUsername, authorVehicle, authorUrlYoutube, authorUrlInstagram, authorUrlFacebook, authorUrlWeb, authorUrlTwitter)
    }

    /**
     * There is no id parameter, so the insert leaves the id column to the table's own definition.
     */
    fun insertReview(
        placeId: Long,
        rating: Double,
        comment: String,
        creationDate: String,
        authorId: String,
        authorUsername: String,
        authorVehicle: String?,
        authorUrlYoutube: String?,
        authorUrlInstagram: String?,
        authorUrlFacebook: String?,
        authorUrlWeb: String?,
        authorUrlTwitter: String?,
    ) {
        // trimMargin strips the indentation and | markers from the continuation lines. The twelve
        // ? placeholders match parameters = 12 and the twelve binds below.
        driver.execute(identifier = -1381619338, sql = """INSERT INTO Review (placeId, rating, comment, creationDate, authorId,
        |authorUsername, authorVehicle, authorUrlYoutube, authorUrlInstagram, authorUrlFacebook,
        |authorUrlWeb, authorUrlTwitter) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), parameters = 12) {
            bindLong(0, placeId)
            bindDouble(1, rating)
            bindString(2, comment)
            bindString(3, creationDate)
            bindString(4, authorId)
            bindString(5, authorUsername)
            // A null here is bound as SQL NULL, matching the nullable reads in the queries.
            bindString(6, authorVehicle)
            bindString(7, authorUrlYoutube)
            bindString(8, authorUrlInstagram)
            bindString(9, authorUrlFacebook)
            bindString(10, authorUrlWeb)
            bindString(11, authorUrlTwitter)
        }
        // Runs after the insert so that listeners re-query data that already holds the new row.
        notifyQueries(-1381619338) { emit ->
            emit("Review")
        }
    }

    /** Reviews of one place, newest first. */
    inner class PlaceReviewsQuery<out T : Any>(
        public val placeId: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Listens on the whole table, so a write through this class for any placeId makes this
         * query run again.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("Review", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("Review", listener = listener)
        }

        /**
         * Runs again on every execution and binds the current placeId. creationDate is a String,
         * so DESC follows the database's ordering of the stored text.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = 54451942,
            sql = """SELECT Review.id, Review.placeId, Review.rating, Review.comment, Review.creationDate, Review.authorId, Review.authorUsername, Review.authorVehicle, Review.authorUrlYoutube, Review.authorUrlInstagram, Review.authorUrlFacebook, Review.authorUrlWeb, Review.authorUrlTwitter FROM Review WHERE placeId = ? ORDER BY creationDate DESC""",
            mapper = mapper,
            parameters = 1
        ) {
            bindLong(0, placeId)
        }

        /**
         * The label names the query but leaves out the bound placeId.
         */
        override fun toString(): String = "Review.sq:getReviewsOfPlace"
    }
}
