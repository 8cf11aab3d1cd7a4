package com.teldetra.forwa.a9jacodes;

/**
 * A code shown in the Test screen's list.
 */
public class CodesTest extends Codes {

    public CodesTest(String details, String name, String code, int icon) {
        super(details, name, code, icon);
    }
}
