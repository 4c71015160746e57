/*
 * Single-method callback that receives one value, here a Void result or an OfflineDataException.
 */
package fr.ralrofen.lorvalin.realServices.offline;

public interface ValueConsumer<T> {
    void accept(T val);
}
