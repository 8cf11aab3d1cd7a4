package com.teldetra.forwa.a9jacodes;

/**
 * A Glo code shown in the Glo list.
 */
public class CodesGlo extends Codes {

    public CodesGlo(String details, String name, String code, int icon) {
        super(details, name, code, icon);
    }
}
