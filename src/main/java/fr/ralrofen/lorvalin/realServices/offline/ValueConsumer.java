package fr.ralrofen.lorvalin.realServices.offline;

public interface ValueConsumer {
    void accept(Object val);
}
