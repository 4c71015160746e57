package fr.ralrofen.lorvalin.ui.tools;

public interface BF_SegmentButtonViewDelegate{
	public void changeSelection(Object object);

}
