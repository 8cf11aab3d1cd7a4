package com.teldetra.forwa.a9jacodes;

/**
 * An Airtel code shown in the Airtel list.
 */
public class CodesAirtel extends Codes {

    public CodesAirtel(String details, String name, String code, int icon) {
        super(details, name, code, icon);
    }

    public String getAirtelCodeDetails() {
        return getCodeDetials();
    }
}
