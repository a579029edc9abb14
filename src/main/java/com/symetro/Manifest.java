/*
 * Holds a permission name string as a constant for code that references it.
 */
package com.symetro;

public final class Manifest {
    public static final class permission {
        public static final String symetro=
                "getui.permission.GetuiService.com.symetro";
    }
}
