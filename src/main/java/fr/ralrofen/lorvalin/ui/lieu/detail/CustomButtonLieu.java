/*
 * Plain data holder describing a button: texts, colours, icon, redirect target, URL, popup title
 * and nested sub-buttons of this same type.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import java.util.List;

public class CustomButtonLieu{

    public String id;
    public String text;
    public String picto; // Icon
    public String bg_color;
    public String border_color;
    public String redirect;
    public String url;
    public List<CustomButtonLieu> sub_btn_action;
    public String subtitle;
    public String subtitle_right;
    public String subtitle_color;
    public String popup_title;
    public String text_color;
    public String label;

}
