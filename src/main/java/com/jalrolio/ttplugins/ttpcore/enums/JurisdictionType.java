/*
 * Maps jurisdiction labels, which equal the constant names, to constants. Unmatched input defaults
 * to GDPR.
 */
package com.jalrolio.ttplugins.ttpcore.enums;

public enum JurisdictionType {
    GDPR("GDPR"),
    CCPA("CCPA"),
    NONE("NONE");

    private String mText;
    JurisdictionType(String text) {
        mText = text;
    }

    public static JurisdictionType fromString(String text) {
        if(text != null) {
            for (JurisdictionType b : JurisdictionType.values()) {
                if (text.equalsIgnoreCase(b.mText)) {
                    return b;
                }
            }
        }
        // The fallback is GDPR, not NONE: "none" gives NONE, but null or "xyz" gives GDPR.
        return GDPR;
    }

    @Override
    public String toString() {
        return this.mText;
    }
}
