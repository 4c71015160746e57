/*
 * Callback interface, extending SelectionDelegate, that receives a newly selected object.
 */
package fr.ralrofen.lorvalin.ui.tools;

public interface BF_SegmentButtonViewDelegate extends SelectionDelegate {
	public void changeSelection(Object object);

}
