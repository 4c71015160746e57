package fr.ralrofen.lorvalin.ihm;

/** The map's look: the default style, automatic, terrain or satellite. */
public enum MapStyle {
    DEFAULT,
    AUTO,
    TERRAIN,
    SATELLITE
}
