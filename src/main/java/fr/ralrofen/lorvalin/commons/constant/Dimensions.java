package fr.ralrofen.lorvalin.commons.constant;

public class Dimensions {
    /**
     * Stays 0 until something assigns it.
     */
    public static float screenWidth;//not in dp but in px
}
