package com.teldetra.forwa.a9jacodes;

/**
 * One USSD code shown in a network list: its details, display name, code and row icon.
 */
public class Codes {
    private final String details;
    private final String name;
    private final String code;
    private final int icon;

    public Codes(String details, String name, String code, int icon) {
        this.details = details;
        this.name = name;
        this.code = code;
        this.icon = icon;
    }

    public String getCodeValue() {
        return code;
    }

    /**
     * Spelled as MainActivity calls it.
     */
    public String getCodeDetials() {
        return details;
    }

    public String getCodeName() {
        return name;
    }

    public int getCodeIcon() {
        return icon;
    }

    /**
     * ArrayAdapter's filter matches against toString(), so searching filters by name.
     */
    @Override
    public String toString() {
        return name;
    }
}
