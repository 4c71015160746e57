package fr.ralrofen.lorvalin.datamodel.privacy;

/**
 * One part of the privacy texts, shown by a {@link fr.ralrofen.lorvalin.ui.privacy.fragment.PrivacyContentFragment}.
 */
public class PrivacyData {
}
