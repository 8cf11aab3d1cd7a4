/*
 * Fixes CodesAdapter's item type to CodesGlo; row drawing and name filtering come from
 * CodesAdapter.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for the Glo code list.
 */
public class GloCodesAdapter extends CodesAdapter<CodesGlo> {

    public GloCodesAdapter(Context context, int resource, ArrayList<CodesGlo> codes) {
        super(context, resource, codes);
    }
}
