/*
 * Empty class with an empty nested permission class; it declares no members.
 */
package com.drarivel.myphotomusicplayer;

public final class Manifest {
    public static final class permission {
    }
}
