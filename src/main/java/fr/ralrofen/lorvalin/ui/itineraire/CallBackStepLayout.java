/*
 * Callbacks for deleting or editing itinerary steps and the start.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

public  interface CallBackStepLayout {
    void onDeleteStep(int position);

    void onEditStepClicked(int position);

    void onEditStartClicked();

    void  onResetStart();

}
