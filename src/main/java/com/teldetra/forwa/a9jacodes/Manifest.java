/*
 * Defines one permission-name string constant, nested in a permission class.
 */
package com.teldetra.forwa.a9jacodes;

public final class Manifest {

    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.gremastadia.naijaussd.permission.C2D_MESSAGE";
    }

}
