package fr.ralrofen.lorvalin.ui.creation;

public interface PopupDoublonCallBack {

    void onRestrictedCallback();
    void onStartDoublonsCheck();
}
