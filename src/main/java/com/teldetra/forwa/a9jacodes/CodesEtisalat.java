package com.teldetra.forwa.a9jacodes;

/**
 * A 9mobile (Etisalat) code shown in the 9mobile list.
 */
public class CodesEtisalat extends Codes {

    public CodesEtisalat(String details, String name, String code, int icon) {
        super(details, name, code, icon);
    }

    public String getEtiCodeDetails() {
        return getCodeDetials();
    }
}
