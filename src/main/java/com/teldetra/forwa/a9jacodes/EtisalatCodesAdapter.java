package com.teldetra.forwa.a9jacodes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for the 9mobile (Etisalat) code list.
 */
public class EtisalatCodesAdapter extends CodesAdapter<CodesEtisalat> {

    public EtisalatCodesAdapter(Context context, int resource, ArrayList<CodesEtisalat> codes) {
        super(context, resource, codes);
    }
}
