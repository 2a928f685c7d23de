/*
 * Declares the package-scoped C2D_MESSAGE permission name as a constant.
 */
package br.com.telvazo.autocom2018;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.telvazo.autocom2018.permission.C2D_MESSAGE";
    }
}
