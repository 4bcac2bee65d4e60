/*
 * Declares an empty class with no fields or methods.
 */
package com.drarivel.myphotomusicplayer;

public class Cherry_GallaryAlbum {
}
