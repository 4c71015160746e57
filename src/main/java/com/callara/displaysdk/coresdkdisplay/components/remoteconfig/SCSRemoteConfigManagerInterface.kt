package com.callara.displaysdk.coresdkdisplay.components.remoteconfig

/** Interface of the remote configuration manager. */
interface SCSRemoteConfigManagerInterface {

  /**
   * Fetches the remote configuration
   *
   * @param siteId the site id
   * @param forced Defines if the fetch is forced or not
   */
  fun fetchRemoteConfiguration(siteId: Int, forced: Boolean)
}
