/*
 * Wraps an address string; toString gives the bare address.
 */
package app.net

data class Url(val address : String){
    override fun toString() = address
}
