/*
 * Adds a store link and URL scheme to BF_ObjectList, which receives type, code and fromServer;
 * market exposes the link read-only.
 */
package fr.ralrofen.lorvalin.services.gps

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType

open class GpsApplicationInfo(mType: BF_ObjectListType, protected val mMarket: String, protected val mUrlScheme: String, code: String, fromServer: Boolean) : BF_ObjectList(mType, code = code, fromServer = fromServer) {

    val market: String get() = mMarket
}
