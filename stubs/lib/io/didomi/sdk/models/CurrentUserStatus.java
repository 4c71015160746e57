// Stand-in of the Didomi consent SDK (io.didomi.sdk), which is not served here: only the members the app calls.
package io.didomi.sdk.models;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The user's consent choice: for each vendor id, whether it is enabled. */
public class CurrentUserStatus {

    private final Map<String, VendorStatus> vendors;

    public CurrentUserStatus(Map<String, VendorStatus> vendors) {
        this.vendors = Collections.unmodifiableMap(new LinkedHashMap<>(vendors));
    }

    public Map<String, VendorStatus> getVendors() {
        return vendors;
    }

    public static class VendorStatus {
        private final String id;
        private final boolean enabled;

        public VendorStatus(String id, boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }

        public String getId() {
            return id;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }
}
