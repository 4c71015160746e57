package fr.ralrofen.lorvalin.ui.lieu.radars;

import fr.ralrofen.lorvalin.ui.lieu.ShowLieuFragment;

/** The "radar" tab of a places container (LieuContainerFragment): each kind gives its provider and its title. */
public class RadarLieuFragment extends ShowLieuFragment {
}
