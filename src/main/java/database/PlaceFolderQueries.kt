/*
 * Reads and writes the place_folder table. countPlaceFolders and getPlaceFolders return Query
 * objects registered on "place_folder". Every write runs through driver.execute and then calls
 * notifyQueries with that same table name, so those queries are told to re-run.
 */
package database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class PlaceFolderQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  public fun clearPlaceFolders() {
    // Removes every row at once.
    driver.execute(1467167175, """DELETE FROM place_folder""", 0)
    notifyQueries(1467167175) { emit ->
      emit("place_folder")
    }
  }

  /**
   * COUNT(*) always yields exactly one non-null row, so the !! holds. An empty table gives 0.
   */
  public fun countPlaceFolders(): Query<Long> = Query(-282543735, arrayOf("place_folder"), driver, "PlaceFolder.sq", "countPlaceFolders", "SELECT COUNT(*) FROM place_folder") { cursor ->
    cursor.getLong(0)!!
  }

  public fun deletePlaceFolder(id: Long) {
    driver.execute(1478566342, """DELETE FROM place_folder WHERE id = ?""", 1) {
      bindLong(0, id)
    }
    notifyQueries(1478566342) { emit ->
      emit("place_folder")
    }
  }

  /**
   * The mapper gets columns in SELECT order. name and place_count_limit are read with !!, so a
   * stored NULL in either would throw. icon and place_ids may be null.
   */
  public fun <T : Any> getPlaceFolders(mapper: (
    id: Long,
    name: String,
    icon: String?,
    place_count_limit: Long,
    place_ids: String?
  ) -> T): Query<T> = Query(-1379918768, arrayOf("place_folder"), driver, "PlaceFolder.sq", "getPlaceFolders", "SELECT place_folder.id, place_folder.name, place_folder.icon, place_folder.place_count_limit, place_folder.place_ids FROM place_folder") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getString(4)
    )
  }

  public fun getPlaceFolders(): Query<PlaceFolder> = getPlaceFolders { id, name, icon, place_count_limit, place_ids ->
    PlaceFolder(
      id,
      name,
      icon,
      place_count_limit,
      place_ids
    )
  }

  public fun insertPlaceFolder(
    id: Long?,
    name: String,
    icon: String?,
    place_count_limit: Long,
    place_ids: String?,
  ) {
    // On a key conflict, the existing row is replaced with all five supplied values.
    driver.execute(-453652488, """INSERT OR REPLACE INTO place_folder (id, name, icon, place_count_limit, place_ids) VALUES (?, ?, ?, ?, ?)""", 5) {
      bindLong(0, id)
      bindString(1, name)
      bindString(2, icon)
      bindLong(3, place_count_limit)
      bindString(4, place_ids)
    }
    notifyQueries(-453652488) { emit ->
      emit("place_folder")
    }
  }

  public fun updatePlaceFolder(
    name: String,
    icon: String?,
    place_count_limit: Long,
    id: Long,
  ) {
    // place_ids is left untouched here. If the id matches no row, nothing changes, but listeners
    // are still notified.
    driver.execute(240840680, """UPDATE place_folder SET name = ?, icon = ?, place_count_limit = ? WHERE id = ?""", 4) {
      bindString(0, name)
      bindString(1, icon)
      bindLong(2, place_count_limit)
      bindLong(3, id)
    }
    notifyQueries(240840680) { emit ->
      emit("place_folder")
    }
  }
}
