/*
 * Plain data holder for a button; sub_btn_action holds children of the same type, so buttons nest
 * as a tree.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import java.util.List;

/**
 * sub_btn_action: sous-boutons de même structure.
 */
public class SubButtonLieu {
	public String picto;
	public String text;
	public String text_color;
	public String subtitle;
	public String subtitle_color;
	public String url;
	public String redirect;
	public List<SubButtonLieu> sub_btn_action;
}
