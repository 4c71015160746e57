/*
 * Receives the tag of the segment that a BF_SegmentButtonView selected.
 */
package fr.ralrofen.lorvalin.ui.tools;

public interface SelectionDelegate {
    void changeSelection(Object selected);
}
