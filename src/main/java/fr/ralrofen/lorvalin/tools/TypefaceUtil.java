/*
 * Declares an empty public class with no fields or methods.
 */
package fr.ralrofen.lorvalin.tools;

public class TypefaceUtil {
}
