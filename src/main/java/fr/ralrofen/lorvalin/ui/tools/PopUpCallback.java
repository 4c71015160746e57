/*
 * Callback interface with two no-argument methods, OnPositive and OnNegative.
 */
package fr.ralrofen.lorvalin.ui.tools;

public interface PopUpCallback {
	void OnPositive();
	void OnNegative();
}
