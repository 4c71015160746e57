/*
 * Holds a table indexed by SocialNetwork ordinal that gives FACEBOOK through WEB the case numbers
 * 1 to 5 for a switch over the enum.
 */
package fr.ralrofen.lorvalin.ihm.compte;

public abstract class SocialNetworkSwitchMap {

    /**
     * Sized to the enum's constant count. The slot of any constant not set below stays 0.
     */
    static final int[] $SwitchMap$fr$ralrofen$lorvalin$ihm$compte$SocialNetwork = new int[SocialNetwork.values().length];

    static {
        // Each assignment is wrapped so that a constant missing at run time, which throws
        // NoSuchFieldError, just leaves its slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$fr$ralrofen$lorvalin$ihm$compte$SocialNetwork[SocialNetwork.FACEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$fr$ralrofen$lorvalin$ihm$compte$SocialNetwork[SocialNetwork.INSTAGRAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$fr$ralrofen$lorvalin$ihm$compte$SocialNetwork[SocialNetwork.TWITTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$fr$ralrofen$lorvalin$ihm$compte$SocialNetwork[SocialNetwork.YOUTUBE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$fr$ralrofen$lorvalin$ihm$compte$SocialNetwork[SocialNetwork.WEB.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
