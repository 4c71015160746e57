package fr.ralrofen.lorvalin.services.tools;

/** The user's answer to a question popup (yes or no). */
public interface ResponseCallback {

    void doOnResponse(boolean accept);
}
