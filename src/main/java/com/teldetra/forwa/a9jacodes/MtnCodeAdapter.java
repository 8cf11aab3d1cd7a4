/*
 * Binds CodesMtn items to list rows by passing the context, row layout resource and list straight
 * on to CodesAdapter.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for the MTN code list.
 */
public class MtnCodeAdapter extends CodesAdapter<CodesMtn> {

    public MtnCodeAdapter(Context context, int resource, ArrayList<CodesMtn> codes) {
        super(context, resource, codes);
    }
}
