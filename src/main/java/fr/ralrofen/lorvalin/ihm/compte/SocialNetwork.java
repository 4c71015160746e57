/*
 * Fixed set of five link kinds: four social networks and a website.
 */
package fr.ralrofen.lorvalin.ihm.compte;

public enum SocialNetwork {
    FACEBOOK,
    TWITTER,
    INSTAGRAM,
    YOUTUBE,
    WEB
}
