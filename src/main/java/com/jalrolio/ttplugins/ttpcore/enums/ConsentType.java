/*
 * Maps consent labels, which equal the constant names, to constants. Unmatched input falls back to
 * UNKNOWN.
 */
package com.jalrolio.ttplugins.ttpcore.enums;

public enum ConsentType {
    UA("UA"),
    NPA("NPA"),
    PA("PA"),
    NE("NE"),
    UNKNOWN("UNKNOWN");

    private String mText;
    ConsentType(String text) {
        mText = text;
    }

    /**
     * Matching ignores case, so "npa" gives NPA. Null or unknown text such as "xyz" gives UNKNOWN,
     * so this never returns null.
     */
    public static ConsentType fromString(String text) {
        if(text != null) {
            for (ConsentType b : ConsentType.values()) {
                if (text.equalsIgnoreCase(b.mText)) {
                    return b;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return this.mText;
    }
}
