/*
 * Observer of internet availability changes, reporting an enabled state and a type code.
 */
package fr.ralrofen.lorvalin.services.internet;

public interface BF_InternetEnableServiceObserver extends NetworkStatusListener {
	public void statusChange(boolean pEnable, int pType);
}
