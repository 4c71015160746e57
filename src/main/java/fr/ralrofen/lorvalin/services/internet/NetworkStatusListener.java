/*
 * Declares a callback that receives online state and a connection-type code.
 */
package fr.ralrofen.lorvalin.services.internet;

public interface NetworkStatusListener {

    void statusChange(boolean online, int connectionType);
}
