/*
 * Holds a VAST universal ad id read from one XML node as a registry and a value, with equality and
 * hashing on both fields and a validity check.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import java.util.Objects;

import org.w3c.dom.Node;

public class SCSVastUniversalAdId implements SCSVastConstants {

    private static final String TAG = "SCSVastUniversalAdId";

    private String idRegistry;
    private String idValue;

    public SCSVastUniversalAdId(Node node) {
        idRegistry = SCSXmlUtils.getStringAttribute(node, "idRegistry");
        idValue = SCSXmlUtils.getStringAttribute(node, "idValue");
        // Non-blank text content replaces any idValue attribute; whitespace-only text leaves the
        // attribute value in place.
        String value = node.getTextContent().trim();
        if (value.length() > 0) {
            this.idValue = value;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SCSVastUniversalAdId that = (SCSVastUniversalAdId) obj;
        return Objects.equals(idRegistry, that.idRegistry) &&
                Objects.equals(idValue, that.idValue);
    }

    public String getIdRegistry() {
        return idRegistry;
    }

    public String getIdValue() {
        return idValue;
    }

    @Override
    public int hashCode() {
        return Objects.hash(idRegistry, idValue);
    }

    /**
     * Valid only when both fields are non-empty and the value is not "unknown" in any letter case,
     * so "UNKNOWN" fails.
     */
    public boolean isValid() {
        return idRegistry != null && idRegistry.length() > 0 &&
                idValue != null && idValue.length() > 0 &&
                !"unknown".equalsIgnoreCase(idValue);
    }
}
