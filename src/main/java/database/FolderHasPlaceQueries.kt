/*
 * Runs single SQL statements against the folder_has_place table, which pairs a folder_id with a
 * place_id. Each method executes its statement through the SqlDriver and then calls notifyQueries
 * with the table name, so any Query that listens on folder_has_place is told to re-run.
 */
package database

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class FolderHasPlaceQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  public fun linkPlaceToFolder(folder_id: Long?, place_id: Long?) {
    // INSERT OR REPLACE means a row that conflicts with a unique key the table declares overwrites
    // the old row instead of failing.
    driver.execute(-2079712946, """INSERT OR REPLACE INTO folder_has_place (folder_id, place_id) VALUES (?, ?)""", 2) {
      bindLong(0, folder_id)
      bindLong(1, place_id)
    }
    notifyQueries(-2079712946) { emit ->
      emit("folder_has_place")
    }
  }

  public fun unLinkAllPlacesOfFolder(folder_id: Long?) {
    // With a null folder_id, the SQL uses "IS ?" so that rows whose folder_id is NULL match, since
    // "= NULL" matches nothing. Because the SQL text changes with the argument, the driver gets
    // null as the statement identifier.
    driver.execute(null, """DELETE FROM folder_has_place WHERE folder_id ${ if (folder_id == null) "IS" else "=" } ?""", 1) {
      bindLong(0, folder_id)
    }
    notifyQueries(1814844375) { emit ->
      emit("folder_has_place")
    }
  }

  public fun unLinkPlaceToFolder(folder_id: Long?, place_id: Long?) {
    driver.execute(null, """DELETE FROM folder_has_place WHERE folder_id ${ if (folder_id == null) "IS" else "=" } ? AND place_id ${ if (place_id == null) "IS" else "=" } ?""", 2) {
      bindLong(0, folder_id)
      bindLong(1, place_id)
    }
    notifyQueries(-157974091) { emit ->
      emit("folder_has_place")
    }
  }
}
