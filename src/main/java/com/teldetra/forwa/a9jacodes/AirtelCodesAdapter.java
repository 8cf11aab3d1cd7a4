/*
 * Binds CodesAirtel items to list rows and inherits CodesAdapter's row drawing and name-based
 * filtering unchanged.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for the Airtel code list.
 */
public class AirtelCodesAdapter extends CodesAdapter<CodesAirtel> {

    public AirtelCodesAdapter(Context context, int resource, ArrayList<CodesAirtel> codes) {
        super(context, resource, codes);
    }
}
