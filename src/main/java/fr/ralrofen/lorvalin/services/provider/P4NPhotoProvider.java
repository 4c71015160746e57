/*
 * Fetches a place's photos from the shared PlaceRepository by the place's identifier and maps each
 * API Photo to the app's P4NPhoto, keeping the id, author id, and the large and thumbnail links.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;

import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import app.model.Photo;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.ArrayList;
import java.util.List;

public class P4NPhotoProvider {

    /** The place's photos from the server (called in a background task); the Result's value is the list of P4NPhoto. */
    public static Result getLieuPhotos(Activity activity, Lieu lieu) {
        Result result = CommentaireServices.await(c -> PlaceRepository.Companion.instance().getPhotos(lieu.getIdentifier(), c));
        if (result.isSuccess()) {
            List<P4NPhoto> photos = new ArrayList<>();
            // The same Result is reused: its value goes from the API's photo list to the new
            // P4NPhoto list, in the same order. A failed Result is returned untouched.
            for (Photo apiPhoto : (List<Photo>) result.value) {
                P4NPhoto photo = new P4NPhoto();
                photo.id = Integer.valueOf(apiPhoto.getId());
                photo.p4n_user_id = Integer.valueOf(apiPhoto.getAuthorId());
                photo.link_large = apiPhoto.getLink();
                photo.link_thumb = apiPhoto.getLinkThumbnail();
                photos.add(photo);
            }
            result.value = photos;
        }
        return result;
    }
}
