package com.teldetra.forwa.a9jacodes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for the Test screen's code list.
 */
public class TestCodesAdapter extends CodesAdapter<CodesTest> {

    public TestCodesAdapter(Context context, int resource, ArrayList<CodesTest> codes) {
        super(context, resource, codes);
    }
}
