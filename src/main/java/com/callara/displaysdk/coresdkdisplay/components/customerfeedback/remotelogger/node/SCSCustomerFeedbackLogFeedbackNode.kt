/*
 * Wraps one customer feedback entry, an integer id and a message, as a remote log node named
 * "feedback". The constructor converts both values to a JSON object once, and getJSONObject
 * returns that stored object.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

/** @suppress */
class SCSCustomerFeedbackLogFeedbackNode(private val id: Int, private val message: String) :
    SCSLogNode() {

  /**
   * Stays null when the conversion throws a JSONException or yields an empty object, so callers of
   * getJSONObject must handle null.
   */
  private var jsonNode: JSONObject? = null

  override fun getJSONObject(): JSONObject? {
    return this.jsonNode
  }

  override fun getName(): String = "feedback"

  init {
    val dict: MutableMap<String, Any> = LinkedHashMap()
    dict["id"] = id
    dict["message"] = message

    try {
      val jobj = SCSUtil.mapToSortedJSONObject(dict)
      if (jobj.length() > 0) {
        jsonNode = jobj
      }
    } catch (e: JSONException) {
      SCSLog.getSharedInstance()
          .logDebug(
              SCSCustomerFeedbackLogFeedbackNode::class.java.simpleName,
              "Error while creating the SCSCustomerFeedbackLogFeedbackNode")
    }
  }
}
