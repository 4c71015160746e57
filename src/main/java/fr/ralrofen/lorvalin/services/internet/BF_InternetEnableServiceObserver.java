package fr.ralrofen.lorvalin.services.internet;

public interface BF_InternetEnableServiceObserver {
	public void statusChange(boolean pEnable, int pType);
}
