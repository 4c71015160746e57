package fr.ralrofen.lorvalin.commons;

/** The newer name of ClickWithDelay: a click listener that ignores clicks less than a second apart. */
public class ThrottledClickListener extends ClickWithDelay {

    public ThrottledClickListener(Runnable runnable) {
        super(runnable);
    }
}
