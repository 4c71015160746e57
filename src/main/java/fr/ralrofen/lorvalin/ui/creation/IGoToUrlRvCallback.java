package fr.ralrofen.lorvalin.ui.creation;

/** Told by a list (GuidelineAdapter) that the user tapped a link: the screen opens the page. */
public interface IGoToUrlRvCallback {
    void goToUrl(String url);
}
