/*
 * Receives the validated user from ConnexionManager, or an abort before the login screen opens.
 */
package fr.ralrofen.lorvalin.services.users;

import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;

public interface ConnexionManagerDelegate {
    public void abortReceiveUUID();
	
	public void receiveUUID(Utilisateurs utilisateurs);
	
}
