/*
 * Consent form options; each constant's toString text equals its own name.
 */
package com.jalrolio.ttplugins.ttprivacysettings.consent;

public enum ConsentFormType {
    NONE("NONE"),
    ANY("ANY"),
    NO_PURCHASE("NO_PURCHASE");

    private String text;

    ConsentFormType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
