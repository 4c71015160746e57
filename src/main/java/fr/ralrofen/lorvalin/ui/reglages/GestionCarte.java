/*
 * Empty public class with no fields, constructors of its own or methods.
 */
package fr.ralrofen.lorvalin.ui.reglages;

public class GestionCarte {
}
