/*
 * Declares an empty package-private class with no fields or methods.
 */
package fr.ralrofen.lorvalin.tools;

class P4nWebservices {

}
