package com.teldetra.forwa.a9jacodes;

/**
 * An MTN code shown in the MTN list.
 */
public class CodesMtn extends Codes {

    public CodesMtn(String details, String name, String code, int icon) {
        super(details, name, code, icon);
    }

    public String getMtnCodesDetails() {
        return getCodeDetials();
    }
}
