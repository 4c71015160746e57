/*
 * Holds one folder record with an id, a name, an optional icon, a place-count limit and optional
 * place_ids text. Its custom toString labels the record Place_folder.
 */
package database

data class PlaceFolder(
    val id: Long,
    val name: String,
    val icon: String?,
    val place_count_limit: Long,
    val place_ids: String?
) {
    override fun toString(): String =
        "Place_folder(id=$id, name=$name, icon=$icon, place_count_limit=$place_count_limit, place_ids=$place_ids)"
}
