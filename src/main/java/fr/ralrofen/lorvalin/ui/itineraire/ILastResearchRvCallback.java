/*
 * Callback for tapping a past search, giving its text and id.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

public interface ILastResearchRvCallback {

    void onClickLastResearch(String content, int id);

}
