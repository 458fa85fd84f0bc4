/*
 * Maps audience mode labels to constants case-insensitively. Both toString and fromString use the
 * same label, so the two round-trip.
 */
package com.jalrolio.ttplugins.ttpcore.enums;

public enum AudienceMode {
    NON_CHILDREN("non-children"),
    CHILDREN("children"),
    MIXED_NON_CHILDREN("mixed-non-children"),
    MIXED_CHILDREN("mixed-children"),
    MIXED_UNKNOWN("mixed");

    private final String mText;

    AudienceMode(final String text) {
        this.mText = text;
    }

    /**
     * Matching ignores case, so "MIXED" gives MIXED_UNKNOWN. Unlike the other enums in this
     * package, null or unmatched input returns null rather than a default, so callers must check
     * for it.
     */
    public static AudienceMode fromString(String text) {
        if (text == null) {
            return null;
        }

        for (AudienceMode consent : values()) {
            if (text.equalsIgnoreCase(consent.mText)) {
                return consent;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return mText;
    }
}
