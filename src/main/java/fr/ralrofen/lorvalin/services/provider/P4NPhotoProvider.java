package fr.ralrofen.lorvalin.services.provider;

public class P4NPhotoProvider {
}
