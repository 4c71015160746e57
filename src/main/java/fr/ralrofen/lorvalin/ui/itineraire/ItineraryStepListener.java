/*
 * Step-list callbacks the fragment implements to edit, delete or reset steps.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

public interface ItineraryStepListener {
    void onEditStartClicked();
    void onEditStepClicked(int indexToModify);
    void onDeleteStep(int index);
    void onResetStart();
}
