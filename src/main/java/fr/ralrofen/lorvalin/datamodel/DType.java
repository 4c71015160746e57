package fr.ralrofen.lorvalin.datamodel;

/** Which service of the server a legacy call is for. */
public enum DType {
    SD_P4N,
    SD_LOGIN,
    DEFAULT,
    SD_WRITE,
    SD_PUB,
    SD_PLUS,
    SD_GUEST,
    SD_REQUEST
}
