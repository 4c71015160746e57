/*
 * Runs the SQL for the place table and its folder_has_place link table through one SqlDriver. Each
 * write method runs a statement and then calls notifyQueries with "place". Each read method
 * returns a lazy Query that runs its SELECT only when executed, and re-runs for its listeners when
 * a table it watches is notified. Every SELECT that returns place rows lists the same 42 columns
 * in the same order. insertPlace's bind indices and each cursor lambda's get indices follow that
 * order, so a column added or moved must be changed in the SQL text and in all the index lists
 * together. Each such read has a generic overload taking a 42-argument mapper, plus a shorthand
 * that passes a PlaceArgsAdapterN::invoke and yields Query<Place>.
 */
package database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The class keeps no state of its own beyond the driver passed to TransacterImpl. notifyQueries is
 * inherited from TransacterImpl, so a write made inside one of its transactions has its listener
 * notification held until that transaction finishes rather than fired at once.
 */
public class PlaceQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Removes every row of place, because the DELETE has no WHERE clause, and then re-runs every
   * query that listens on place.
   */
  public fun clearPlaces(): Unit {
    // The fixed identifier lets the driver reuse a prepared statement across calls. The trailing 0
    // is the parameter count, since this DELETE binds nothing.
    driver.execute(2001232483,
        """DELETE FROM place""",
        0)
    // Within a transaction, the identifier lets repeated calls of the same statement collapse into
    // one pending notification. The lambda names the changed tables, here only place.
    notifyQueries(2001232483) { emit ->
      emit("place")
    }
  }

  /**
   * Deletes the place rows that folder_has_place links to folder_id. A place linked to several
   * folders is deleted even if only one of its links points at this folder: with place 7 linked to
   * folders 1 and 2, clearPlacesOfFolder(1) deletes place 7. The identifier is null because the
   * SQL text differs between the IS and = forms, so no single prepared statement fits both.
   */
  public fun clearPlacesOfFolder(folder_id: Long?): Unit {
    // A NULL folder id has to be matched with IS, not with =
    driver.execute(null, """
    |DELETE FROM place WHERE id IN (SELECT place_id FROM folder_has_place WHERE
    |folder_id ${if (folder_id == null) "IS" else "="} ?)
    """.trimMargin(), 1) {
          // A null folder_id binds SQL NULL, which only the IS form can match, against link rows
          // whose folder_id is NULL.
          bindLong(0, folder_id)
        }
    // Only place is announced, even though the subquery reads folder_has_place.
    // PlacesOfFolderQuery still re-runs because it watches place as well.
    notifyQueries(-667431768) { emit ->
      emit("place")
    }
  }

  /**
   * Returns a Query with a single row holding the row count of place. COUNT(*) yields one non-NULL
   * value even on an empty table, so on an empty table the !! read gives 0 rather than throwing.
   * The Query is registered on place, so any write here that notifies place makes an observer
   * re-run it.
   */
  public fun countPlaces(): Query<Long> = Query(1218929573, arrayOf("place"), driver, "Place.sq",
      "countPlaces", "SELECT COUNT(*) FROM place") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Removes every place whose id appears in no folder_has_place.place_id. With places 1, 2 and 3
   * and links only for 1 and 3, place 2 is deleted and places 1 and 3 stay.
   */
  public fun deletePlacesNotInList(): Unit {
    // The statement text never changes, so a fixed identifier can cache it; the 0 means no values
    // are bound.
    driver.execute(-390323991, """DELETE FROM place WHERE id NOT IN (SELECT place_id FROM folder_has_place)""", 0)
    // As in the other writes, only place, the table that loses rows, is named to listeners.
    notifyQueries(-390323991) { emit ->
      emit("place")
    }
  }

  /**
   * Writes one full place row with INSERT OR REPLACE. In SQLite, a row that conflicts on a
   * uniqueness constraint is deleted before the new row is inserted, so nothing of the old row
   * survives except what is bound here. All 42 columns are bound on every call. The Kotlin
   * parameter types decide which columns may receive NULL: nullable parameters bind NULL when
   * null.
   */
  public fun insertPlace(
    id: Long?,
    title: String,
    type: String,
    latitude: Double,
    longitude: Double,
    ownerPhone: String?,
    ownerMail: String?,
    ownerWeb: String?,
    ownerSocialNetwork: String?,
    descriptionFr: String?,
    descriptionEn: String?,
    descriptionEs: String?,
    descriptionDe: String?,
    descriptionNl: String?,
    descriptionIt: String?,
    services: String?,
    activities: String?,
    video: String?,
    isValidatedByAdmin: Boolean,
    isOnTopOfTheList: Boolean,
    hasContactsInfoVisible: Boolean,
    entranceHeightLimit: Double?,
    parkingPrice: String,
    servicesPrice: String,
    parkingSpotCount: Long,
    terminal: String?,
    openingHours: String,
    creatorUserName: String,
    creatorId: String,
    countryIso: String,
    country: String,
    city: String,
    postalCode: String,
    street: String,
    creationDate: String,
    creatorVehicle: String,
    averageRating: Double?,
    reviewCount: Long?,
    reviewsAreActive: Boolean,
    isPublic: Boolean,
    isNatureProtect: Boolean,
    onlineBooking: Boolean,
  ): Unit {
    // The column list and the bind indices must stay in step, because bind index n fills the
    // (n+1)-th listed column. descriptionFr at index 9 lands in description_fr, the tenth column.
    // onlineBooking at index 41 lands in online_booking, the last column. The 42 passed here is
    // the placeholder count and matches the question marks across the three VALUES lines.
    driver.execute(-731703496, """
        |INSERT OR REPLACE INTO place (id ,title, type, latitude, longitude, ownerPhone, ownerMail,
        |ownerWeb, ownerSocialNetwork, description_fr, description_en, description_es, description_de,
        |description_nl, description_it, services, activities, video, isValidatedByAdmin,
        |isOnTopOfTheList, hasContactsInfoVisible, entranceHeightLimit, parkingPrice, servicesPrice,
        |parkingSpotCount, terminal, openingHours, creatorUserName, creatorId, countryIso, country, city,
        |postalCode, street,
        |creationDate,
        |creatorVehicle, averageRating, reviewCount, reviewsAreActive, isPublic, isNatureProtect, online_booking)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |?, ?, ?, ?, ?,
        | ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 42) {
          // id is nullable, and bindLong writes SQL NULL into the id column when it is null.
          bindLong(0, id)
          bindString(1, title)
          bindString(2, type)
          bindDouble(3, latitude)
          bindDouble(4, longitude)
          // The camelCase parameters map onto the listed columns purely by position, not by name;
          // description_* and online_booking are spelled differently in SQL.
          bindString(5, ownerPhone)
          bindString(6, ownerMail)
          bindString(7, ownerWeb)
          bindString(8, ownerSocialNetwork)
          bindString(9, descriptionFr)
          bindString(10, descriptionEn)
          bindString(11, descriptionEs)
          bindString(12, descriptionDe)
          bindString(13, descriptionNl)
          bindString(14, descriptionIt)
          bindString(15, services)
          bindString(16, activities)
          bindString(17, video)
          // Boolean columns are written with bindBoolean, and every reader below reads the same
          // indices back with getBoolean.
          bindBoolean(18, isValidatedByAdmin)
          bindBoolean(19, isOnTopOfTheList)
          bindBoolean(20, hasContactsInfoVisible)
          // A null entranceHeightLimit is stored as NULL. PlacesByBboxQuery then leaves this row
          // out whenever a minHeight is given.
          bindDouble(21, entranceHeightLimit)
          bindString(22, parkingPrice)
          bindString(23, servicesPrice)
          bindLong(24, parkingSpotCount)
          bindString(25, terminal)
          bindString(26, openingHours)
          bindString(27, creatorUserName)
          bindString(28, creatorId)
          bindString(29, countryIso)
          bindString(30, country)
          bindString(31, city)
          bindString(32, postalCode)
          bindString(33, street)
          bindString(34, creationDate)
          bindString(35, creatorVehicle)
          // A null averageRating is stored as NULL, and the minRating test in PlacesByBboxQuery
          // never accepts NULL.
          bindDouble(36, averageRating)
          bindLong(37, reviewCount)
          bindBoolean(38, reviewsAreActive)
          bindBoolean(39, isPublic)
          bindBoolean(40, isNatureProtect)
          bindBoolean(41, onlineBooking)
        }
    // Listeners on place re-run after the write. Inside a TransacterImpl transaction, this waits
    // until the transaction ends.
    notifyQueries(-731703496) { emit ->
      emit("place")
    }
  }

  /**
   * Shorthand that turns each row into a Place through PlaceArgsAdapter1::invoke, which must
   * accept the 42 values in the order of the generic overload's mapper.
   */
  public fun getAllPlaces(): Query<Place> = getAllPlaces(PlaceArgsAdapter1::invoke)

  /**
   * Builds a Query over every row of place, with no filter and no ORDER BY, so row order is
   * whatever SQLite returns. The cursor lambda reads the 42 columns by index in SELECT order and
   * passes them to mapper. A column read with !! must hold a value; a NULL there throws
   * NullPointerException when that row is mapped. Nothing runs until the Query is executed.
   */
  public fun <T : Any> getAllPlaces(mapper: (
    id: Long,
    title: String,
    type: String,
    latitude: Double,
    longitude: Double,
    ownerPhone: String?,
    ownerMail: String?,
    ownerWeb: String?,
    ownerSocialNetwork: String?,
    description_fr: String?,
    description_en: String?,
    description_es: String?,
    description_de: String?,
    description_nl: String?,
    description_it: String?,
    services: String?,
    activities: String?,
    video: String?,
    isValidatedByAdmin: Boolean,
    isOnTopOfTheList: Boolean,
    hasContactsInfoVisible: Boolean,
    entranceHeightLimit: Double?,
    parkingPrice: String,
    servicesPrice: String,
    parkingSpotCount: Long,
    terminal: String?,
    openingHours: String,
    creatorUserName: String,
    creatorId: String,
    countryIso: String,
    country: String,
    city: String,
    postalCode: String,
    street: String,
    creationDate: String,
    creatorVehicle: String,
    averageRating: Double?,
    reviewCount: Long?,
    reviewsAreActive: Boolean,
    isPublic: Boolean,
    isNatureProtect: Boolean,
    onlineBooking: Boolean,
  ) -> T): Query<T> = Query(1891838573, arrayOf("place"), driver, "Place.sq", "getAllPlaces", """
  |SELECT place.id, place.title, place.type, place.latitude, place.longitude, place.ownerPhone, place.ownerMail, place.ownerWeb, place.ownerSocialNetwork, place.description_fr, place.description_en, place.description_es, place.description_de, place.description_nl, place.description_it, place.services, place.activities, place.video, place.isValidatedByAdmin, place.isOnTopOfTheList, place.hasContactsInfoVisible, place.entranceHeightLimit, place.parkingPrice, place.servicesPrice, place.parkingSpotCount, place.terminal, place.openingHours, place.creatorUserName, place.creatorId, place.countryIso, place.country, place.city, place.postalCode, place.street, place.creationDate, place.creatorVehicle, place.averageRating, place.reviewCount, place.reviewsAreActive, place.isPublic, place.isNatureProtect, place.online_booking FROM place
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18)!!,
      cursor.getBoolean(19)!!,
      cursor.getBoolean(20)!!,
      cursor.getDouble(21),
      cursor.getString(22)!!,
      cursor.getString(23)!!,
      cursor.getLong(24)!!,
      cursor.getString(25),
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      cursor.getString(29)!!,
      cursor.getString(30)!!,
      cursor.getString(31)!!,
      cursor.getString(32)!!,
      cursor.getString(33)!!,
      cursor.getString(34)!!,
      cursor.getString(35)!!,
      cursor.getDouble(36),
      cursor.getLong(37),
      cursor.getBoolean(38)!!,
      cursor.getBoolean(39)!!,
      cursor.getBoolean(40)!!,
      cursor.getBoolean(41)!!
    )
  }

  /**
   * Shorthand returning Query<Place> for one id, mapped through PlaceArgsAdapter2::invoke.
   */
  public fun getPlace(id: Long): Query<Place> = getPlace(id, PlaceArgsAdapter2::invoke)

  /**
   * Wraps the lookup in GetPlaceQuery, which keeps id and binds it at execute time. The lambda
   * maps the matching row with the same index layout as getAllPlaces. An id with no row yields an
   * empty result, not an error at this level.
   */
  public fun <T : Any> getPlace(id: Long, mapper: (
    id: Long,
    title: String,
    type: String,
    latitude: Double,
    longitude: Double,
    ownerPhone: String?,
    ownerMail: String?,
    ownerWeb: String?,
    ownerSocialNetwork: String?,
    description_fr: String?,
    description_en: String?,
    description_es: String?,
    description_de: String?,
    description_nl: String?,
    description_it: String?,
    services: String?,
    activities: String?,
    video: String?,
    isValidatedByAdmin: Boolean,
    isOnTopOfTheList: Boolean,
    hasContactsInfoVisible: Boolean,
    entranceHeightLimit: Double?,
    parkingPrice: String,
    servicesPrice: String,
    parkingSpotCount: Long,
    terminal: String?,
    openingHours: String,
    creatorUserName: String,
    creatorId: String,
    countryIso: String,
    country: String,
    city: String,
    postalCode: String,
    street: String,
    creationDate: String,
    creatorVehicle: String,
    averageRating: Double?,
    reviewCount: Long?,
    reviewsAreActive: Boolean,
    isPublic: Boolean,
    isNatureProtect: Boolean,
    onlineBooking: Boolean,
  ) -> T): Query<T> = GetPlaceQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18)!!,
      cursor.getBoolean(19)!!,
      cursor.getBoolean(20)!!,
      cursor.getDouble(21),
      cursor.getString(22)!!,
      cursor.getString(23)!!,
      cursor.getLong(24)!!,
      cursor.getString(25),
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      cursor.getString(29)!!,
      cursor.getString(30)!!,
      cursor.getString(31)!!,
      cursor.getString(32)!!,
      cursor.getString(33)!!,
      cursor.getString(34)!!,
      cursor.getString(35)!!,
      cursor.getDouble(36),
      cursor.getLong(37),
      cursor.getBoolean(38)!!,
      cursor.getBoolean(39)!!,
      cursor.getBoolean(40)!!,
      cursor.getBoolean(41)!!
    )
  }

  /**
   * Shorthand that forwards all nine filters unchanged and maps each row to Place through
   * PlaceArgsAdapter3::invoke.
   */
  public fun getPlacesByBbox(
    minLat: Double,
    maxLat: Double,
    minLong: Double,
    maxLong: Double,
    type: String?,
    activities: String?,
    services: String?,
    minRating: Double?,
    minHeight: Double?,
  ): Query<Place> = getPlacesByBbox(minLat, maxLat, minLong, maxLong, type, activities, services,
      minRating, minHeight, PlaceArgsAdapter3::invoke)

  /**
   * Builds a PlacesByBboxQuery from the four box bounds and five optional filters. Passing null
   * for an optional filter switches that filter off, as traced at the query's execute method. Rows
   * are mapped with the same 42-index layout as every other read here.
   */
  public fun <T : Any> getPlacesByBbox(
    minLat: Double,
    maxLat: Double,
    minLong: Double,
    maxLong: Double,
    type: String?,
    activities: String?,
    services: String?,
    minRating: Double?,
    minHeight: Double?,
    mapper: (
      id: Long,
      title: String,
      type: String,
      latitude: Double,
      longitude: Double,
      ownerPhone: String?,
      ownerMail: String?,
      ownerWeb: String?,
      ownerSocialNetwork: String?,
      description_fr: String?,
      description_en: String?,
      description_es: String?,
      description_de: String?,
      description_nl: String?,
      description_it: String?,
      services: String?,
      activities: String?,
      video: String?,
      isValidatedByAdmin: Boolean,
      isOnTopOfTheList: Boolean,
      hasContactsInfoVisible: Boolean,
      entranceHeightLimit: Double?,
      parkingPrice: String,
      servicesPrice: String,
      parkingSpotCount: Long,
      terminal: String?,
      openingHours: String,
      creatorUserName: String,
      creatorId: String,
      countryIso: String,
      country: String,
      city: String,
      postalCode: String,
      street: String,
      creationDate: String,
      creatorVehicle: String,
      averageRating: Double?,
      reviewCount: Long?,
      reviewsAreActive: Boolean,
      isPublic: Boolean,
      isNatureProtect: Boolean,
      onlineBooking: Boolean,
    ) -> T,
  ): Query<T> = PlacesByBboxQuery(minLat, maxLat, minLong, maxLong, type, activities, services,
      minRating, minHeight) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18)!!,
      cursor.getBoolean(19)!!,
      cursor.getBoolean(20)!!,
      cursor.getDouble(21),
      cursor.getString(22)!!,
      cursor.getString(23)!!,
      cursor.getLong(24)!!,
      cursor.getString(25),
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      cursor.getString(29)!!,
      cursor.getString(30)!!,
      cursor.getString(31)!!,
      cursor.getString(32)!!,
      cursor.getString(33)!!,
      cursor.getString(34)!!,
      cursor.getString(35)!!,
      cursor.getDouble(36),
      cursor.getLong(37),
      cursor.getBoolean(38)!!,
      cursor.getBoolean(39)!!,
      cursor.getBoolean(40)!!,
      cursor.getBoolean(41)!!
    )
  }

  /**
   * Shorthand mapping rows to Place through PlaceArgsAdapter4::invoke. folder_id may be null.
   */
  public fun getPlacesOfFolder(folder_id: Long?): Query<Place> = getPlacesOfFolder(folder_id,
      PlaceArgsAdapter4::invoke)

  /**
   * Returns a PlacesOfFolderQuery. The filter is id IN (subquery) rather than a join, so each
   * linked place appears once even if several link rows match it: two rows (folder 3, place 9)
   * still give place 9 once.
   */
  public fun <T : Any> getPlacesOfFolder(folder_id: Long?, mapper: (
    id: Long,
    title: String,
    type: String,
    latitude: Double,
    longitude: Double,
    ownerPhone: String?,
    ownerMail: String?,
    ownerWeb: String?,
    ownerSocialNetwork: String?,
    description_fr: String?,
    description_en: String?,
    description_es: String?,
    description_de: String?,
    description_nl: String?,
    description_it: String?,
    services: String?,
    activities: String?,
    video: String?,
    isValidatedByAdmin: Boolean,
    isOnTopOfTheList: Boolean,
    hasContactsInfoVisible: Boolean,
    entranceHeightLimit: Double?,
    parkingPrice: String,
    servicesPrice: String,
    parkingSpotCount: Long,
    terminal: String?,
    openingHours: String,
    creatorUserName: String,
    creatorId: String,
    countryIso: String,
    country: String,
    city: String,
    postalCode: String,
    street: String,
    creationDate: String,
    creatorVehicle: String,
    averageRating: Double?,
    reviewCount: Long?,
    reviewsAreActive: Boolean,
    isPublic: Boolean,
    isNatureProtect: Boolean,
    onlineBooking: Boolean,
  ) -> T): Query<T> = PlacesOfFolderQuery(folder_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18)!!,
      cursor.getBoolean(19)!!,
      cursor.getBoolean(20)!!,
      cursor.getDouble(21),
      cursor.getString(22)!!,
      cursor.getString(23)!!,
      cursor.getLong(24)!!,
      cursor.getString(25),
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      cursor.getString(29)!!,
      cursor.getString(30)!!,
      cursor.getString(31)!!,
      cursor.getString(32)!!,
      cursor.getString(33)!!,
      cursor.getString(34)!!,
      cursor.getString(35)!!,
      cursor.getDouble(36),
      cursor.getLong(37),
      cursor.getBoolean(38)!!,
      cursor.getBoolean(39)!!,
      cursor.getBoolean(40)!!,
      cursor.getBoolean(41)!!
    )
  }

  /**
   * Shorthand mapping rows to Place through PlaceArgsAdapter5::invoke.
   */
  public fun getPlacesOfUser(creatorId: String): Query<Place> = getPlacesOfUser(creatorId,
      PlaceArgsAdapter5::invoke)

  /**
   * Returns a PlacesOfUserQuery that compares creatorId with =, so the argument must equal the
   * stored text exactly.
   */
  public fun <T : Any> getPlacesOfUser(creatorId: String, mapper: (
    id: Long,
    title: String,
    type: String,
    latitude: Double,
    longitude: Double,
    ownerPhone: String?,
    ownerMail: String?,
    ownerWeb: String?,
    ownerSocialNetwork: String?,
    description_fr: String?,
    description_en: String?,
    description_es: String?,
    description_de: String?,
    description_nl: String?,
    description_it: String?,
    services: String?,
    activities: String?,
    video: String?,
    isValidatedByAdmin: Boolean,
    isOnTopOfTheList: Boolean,
    hasContactsInfoVisible: Boolean,
    entranceHeightLimit: Double?,
    parkingPrice: String,
    servicesPrice: String,
    parkingSpotCount: Long,
    terminal: String?,
    openingHours: String,
    creatorUserName: String,
    creatorId: String,
    countryIso: String,
    country: String,
    city: String,
    postalCode: String,
    street: String,
    creationDate: String,
    creatorVehicle: String,
    averageRating: Double?,
    reviewCount: Long?,
    reviewsAreActive: Boolean,
    isPublic: Boolean,
    isNatureProtect: Boolean,
    onlineBooking: Boolean,
  ) -> T): Query<T> = PlacesOfUserQuery(creatorId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getBoolean(18)!!,
      cursor.getBoolean(19)!!,
      cursor.getBoolean(20)!!,
      cursor.getDouble(21),
      cursor.getString(22)!!,
      cursor.getString(23)!!,
      cursor.getLong(24)!!,
      cursor.getString(25),
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      cursor.getString(29)!!,
      cursor.getString(30)!!,
      cursor.getString(31)!!,
      cursor.getString(32)!!,
      cursor.getString(33)!!,
      cursor.getString(34)!!,
      cursor.getString(35)!!,
      cursor.getDouble(36),
      cursor.getLong(37),
      cursor.getBoolean(38)!!,
      cursor.getBoolean(39)!!,
      cursor.getBoolean(40)!!,
      cursor.getBoolean(41)!!
    )
  }

  /**
   * Query for a single place by id. It is inner so it can reach the outer driver. id is fixed at
   * construction, so looking up another id needs a new instance.
   */
  public inner class GetPlaceQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Called when a caller subscribes to this Query. The listener is registered for place only, so
     * notifications naming other tables never re-run it.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("place", listener = listener)
    }

    /**
     * Undoes addListener for the same listener on the same table.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("place", listener = listener)
    }

    /**
     * Runs the SELECT each time the Query is executed and binds the stored id to its single
     * placeholder. Because the text never changes, a fixed identifier lets the driver cache the
     * statement. The mapper parameter here is the cursor-walking function supplied by Query's
     * execute helpers, not the row lambda given to the constructor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(530080295, """
    |SELECT place.id, place.title, place.type, place.latitude, place.longitude, place.ownerPhone, place.ownerMail, place.ownerWeb, place.ownerSocialNetwork, place.description_fr, place.description_en, place.description_es, place.description_de, place.description_nl, place.description_it, place.services, place.activities, place.video, place.isValidatedByAdmin, place.isOnTopOfTheList, place.hasContactsInfoVisible, place.entranceHeightLimit, place.parkingPrice, place.servicesPrice, place.parkingSpotCount, place.terminal, place.openingHours, place.creatorUserName, place.creatorId, place.countryIso, place.country, place.city, place.postalCode, place.street, place.creationDate, place.creatorVehicle, place.averageRating, place.reviewCount, place.reviewsAreActive, place.isPublic, place.isNatureProtect, place.online_booking FROM place WHERE id = ?
    """.trimMargin(), mapper, 1) {
      // Index 0 is the only placeholder, the one after id =.
      bindLong(0, id)
    }

    /**
     * The text returned when this Query is printed.
     */
    override fun toString(): String = "Place.sq:getPlace"
  }

  /**
   * Holds the box bounds and the optional filters, all public and fixed at construction. The four
   * bounds are each bound once in execute; every optional filter is bound twice.
   */
  public inner class PlacesByBboxQuery<out T : Any>(
    public val minLat: Double,
    public val maxLat: Double,
    public val minLong: Double,
    public val maxLong: Double,
    public val type: String?,
    public val activities: String?,
    public val services: String?,
    public val minRating: Double?,
    public val minHeight: Double?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Watches place only, the one table this SELECT reads.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("place", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("place", listener = listener)
    }

    /**
     * The bounds are inclusive, so a place at exactly minLat is kept; if minLat exceeds maxLat, or
     * minLong exceeds maxLong, no row can match. Each optional filter has the form (column test ?
     * OR ? IS NULL), with the same value bound to both marks, so null makes the right side true
     * and drops that filter. For example, with type null and minRating 4.0, the type test becomes
     * NULL IS NULL and is always true, a rating of 4.0 passes, and 3.5 or NULL fails. The
     * identifier is null because type switches the text between IS and =.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT place.id, place.title, place.type, place.latitude, place.longitude, place.ownerPhone, place.ownerMail, place.ownerWeb, place.ownerSocialNetwork, place.description_fr, place.description_en, place.description_es, place.description_de, place.description_nl, place.description_it, place.services, place.activities, place.video, place.isValidatedByAdmin, place.isOnTopOfTheList, place.hasContactsInfoVisible, place.entranceHeightLimit, place.parkingPrice, place.servicesPrice, place.parkingSpotCount, place.terminal, place.openingHours, place.creatorUserName, place.creatorId, place.countryIso, place.country, place.city, place.postalCode, place.street, place.creationDate, place.creatorVehicle, place.averageRating, place.reviewCount, place.reviewsAreActive, place.isPublic, place.isNatureProtect, place.online_booking FROM place WHERE latitude >= ?
    |AND latitude <= ?
    |AND longitude >= ?
    |AND longitude <= ?
    |AND (type ${if (type == null) "IS" else "="} ? OR ? IS NULL)
    |AND (activities LIKE ? OR ? IS NULL)
    |AND (services LIKE ? OR ? IS NULL)
    |AND (averageRating >= ? OR ? IS NULL)
    |AND (entranceHeightLimit >= ? OR ? IS NULL)
    """.trimMargin(), mapper, 14) {
          // Placeholders 0 to 3 are minimum latitude, maximum latitude, minimum longitude and
          // maximum longitude, in the order the WHERE clause lists them.
          bindDouble(0, minLat)
          bindDouble(1, maxLat)
          bindDouble(2, minLong)
          bindDouble(3, maxLong)
          // Indices 4 and 5 both carry type: the first feeds the comparison and the second the IS
          // NULL switch.
          bindString(4, type)
          bindString(5, type)
          // activities and services are used as LIKE patterns exactly as given, so the caller
          // supplies any % or _ wildcards. Without wildcards the test is a whole-value match,
          // case-insensitive for ASCII in SQLite. A pattern of "%wifi%" keeps rows whose
          // activities contain wifi anywhere.
          bindString(6, activities)
          bindString(7, activities)
          // Same two-slot pattern as activities, applied to the services column at indices 8 and
          // 9.
          bindString(8, services)
          bindString(9, services)
          // For a non-null minRating, a NULL averageRating makes >= yield NULL, so unrated places
          // are left out whenever minRating is set.
          bindDouble(10, minRating)
          bindDouble(11, minRating)
          // Same rule for minHeight: a place with NULL entranceHeightLimit is left out once
          // minHeight is non-null, and kept when minHeight is null.
          bindDouble(12, minHeight)
          bindDouble(13, minHeight)
        }

    override fun toString(): String = "Place.sq:getPlacesByBbox"
  }

  /**
   * Query for the places linked to one folder through folder_has_place. folder_id may be null.
   */
  public inner class PlacesOfFolderQuery<out T : Any>(
    public val folder_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Watches both tables the SELECT reads, so it re-runs when a write names either place or
     * folder_has_place.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("place", "folder_has_place", listener = listener)
    }

    /**
     * Removes the listener from the same two tables that addListener used.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("place", "folder_has_place", listener = listener)
    }

    /**
     * The null identifier stops the driver from reusing one statement for both the IS and = forms
     * of the folder test. With folder_id null, the subquery matches link rows whose folder_id IS
     * NULL; with =, a NULL would match nothing.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT place.id, place.title, place.type, place.latitude, place.longitude, place.ownerPhone, place.ownerMail, place.ownerWeb, place.ownerSocialNetwork, place.description_fr, place.description_en, place.description_es, place.description_de, place.description_nl, place.description_it, place.services, place.activities, place.video, place.isValidatedByAdmin, place.isOnTopOfTheList, place.hasContactsInfoVisible, place.entranceHeightLimit, place.parkingPrice, place.servicesPrice, place.parkingSpotCount, place.terminal, place.openingHours, place.creatorUserName, place.creatorId, place.countryIso, place.country, place.city, place.postalCode, place.street, place.creationDate, place.creatorVehicle, place.averageRating, place.reviewCount, place.reviewsAreActive, place.isPublic, place.isNatureProtect, place.online_booking FROM place WHERE id IN (SELECT place_id FROM folder_has_place WHERE
    |folder_id ${if (folder_id == null) "IS" else "="} ?)
    """.trimMargin(), mapper, 1) {
          // The only placeholder sits inside the subquery. A null folder_id binds SQL NULL for the
          // IS form.
          bindLong(0, folder_id)
        }

    /**
     * The text returned when this Query is printed.
     */
    override fun toString(): String = "Place.sq:getPlacesOfFolder"
  }

  /**
   * Query for the places whose creatorId equals the stored string. It watches only place.
   */
  public inner class PlacesOfUserQuery<out T : Any>(
    public val creatorId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Re-runs only for notifications naming place.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("place", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("place", listener = listener)
    }

    /**
     * The text is fixed, so a fixed identifier lets the driver cache the statement. The only bound
     * value is creatorId at index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-68917106, """
    |SELECT place.id, place.title, place.type, place.latitude, place.longitude, place.ownerPhone, place.ownerMail, place.ownerWeb, place.ownerSocialNetwork, place.description_fr, place.description_en, place.description_es, place.description_de, place.description_nl, place.description_it, place.services, place.activities, place.video, place.isValidatedByAdmin, place.isOnTopOfTheList, place.hasContactsInfoVisible, place.entranceHeightLimit, place.parkingPrice, place.servicesPrice, place.parkingSpotCount, place.terminal, place.openingHours, place.creatorUserName, place.creatorId, place.countryIso, place.country, place.city, place.postalCode, place.street, place.creationDate, place.creatorVehicle, place.averageRating, place.reviewCount, place.reviewsAreActive, place.isPublic, place.isNatureProtect, place.online_booking FROM place WHERE creatorId = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, creatorId)
    }

    override fun toString(): String = "Place.sq:getPlacesOfUser"
  }
}
