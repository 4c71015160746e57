/*
 * Converts places in both directions between the app's `Lieu` record and the shared `Place` type,
 * field by field. Null numbers and flags become 0 or false. An unknown type string is kept as a
 * custom code, and service or activity names the enums do not know are dropped. Creation dates
 * pass as "yyyy-MM-dd" strings, so any time of day is lost on a round trip.
 */
package fr.ralrofen.lorvalin.datamodel.lieu;

import app.model.Activity2;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Address;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location;
import app.model.Photo;
import app.model.Place;
import app.model.Service2;

import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class LieuPlaceMapper {
    private LieuPlaceMapper() {
    }

    /**
     * Keeps list order, one `Place` for each `Lieu`; a null list throws.
     */
    public static List<Place> placesFromLieux(List<Lieu> lieux) {
        List<Place> list = new ArrayList<>();
        for (Lieu l : lieux) {
            list.add(lieuToSharedType(l));
        }
        return list;
    }

    public static List<Lieu> lieuxFromSharedType(List<Place> places) {
        List<Lieu> list = new ArrayList<>();
        for (Place p : places) {
            list.add(lieuFromSharedType(p));
        }
        return list;
    }

    /**
     * Turns a `Lieu` into a `Place`, resolving the type against `PlaceType` and parsing service
     * and activity names into their enums.
     */
    public static Place lieuToSharedType(Lieu lieu) {
        Place.PlaceOwner owner = new Place.PlaceOwner(lieu.getTelephone(), lieu.getMail(), lieu.getWeb(), lieu.getReseaux());
        Address address = new Address(lieu.pays_iso, lieu.getPays(), lieu.ville, lieu.getCodepostal(), lieu.route);
        // A null type becomes "", which matches no code and so gives CUSTOM with no custom code.
        String type = lieu.getType() != null ? lieu.getType().toUpperCase() : "";
        PlaceType pType = null;
        for (PlaceType t : PlaceType.values()) {
            // CUSTOM is skipped here so that it is picked only as the fallback below.
            if (t != PlaceType.CUSTOM && t.getCode().equals(type)) {
                pType = t;
                break;
            }
        }
        String customCode = null;
        if (pType == null) {
            pType = PlaceType.CUSTOM;
            // A type that matches no code, for example "abc", gives CUSTOM with customCode "abc"
            // in its first case; `lieuFromSharedType` writes it back as the type.
            if (!type.isEmpty()) {
                customCode = lieu.getType();
            }
        }

        Location location = new Location(lieu.latitude, lieu.longitude);
        List<Photo> photos = new ArrayList<>();
        List<P4NPhoto> localPhotos = lieu.p4NPhotos;
        if (localPhotos != null) {
            for (P4NPhoto localPhoto : localPhotos) {
                // The large link goes into both link arguments of `Photo`; ids become strings and
                // are parsed back to integers on the way back.
                photos.add(new Photo(localPhoto.id.toString(), localPhoto.p4n_user_id.toString(), localPhoto.link_large, localPhoto.link_large));
            }
        }
        HashMap<String, String> descriptions = new HashMap<>();
        descriptions.put("fr", lieu.getDescription_fr());
        descriptions.put("en", lieu.getDescription_en());
        descriptions.put("es", lieu.getDescription_es());
        descriptions.put("de", lieu.getDescription_de());
        descriptions.put("nl", lieu.getDescription_nl());
        descriptions.put("it", lieu.getDescription_it());
        List<Service2> services2 = new ArrayList<>();
        if (lieu.getServices() != null) {
            for (String service : lieu.getServices()) {
                try {
                    // Names are upper-cased with the root locale, so "water" looks up WATER; a
                    // name the enum does not have throws, and the loop skips it.
                    services2.add(Service2.valueOf(service.toUpperCase(Locale.ROOT)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        List<Activity2> activities = new ArrayList<>();
        List<String> activitesStr = lieu.activitees;
        if (activitesStr != null) {
            for (String activity : activitesStr) {
                try {
                    activities.add(Activity2.valueOf(activity.toUpperCase(Locale.ROOT)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        // A missing creation date becomes "", which `lieuFromSharedType` cannot parse and turns
        // back into a null date.
        String creationDate = lieu.mDateCreation != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(lieu.mDateCreation) : "";

        return new Place(lieu.getIdentifier(), lieu.title, pType, location, photos, owner, descriptions, services2,
                activities, lieu.video, lieu.validation_admin, lieu.top_liste, lieu.contact_visible,
                lieu.getHauteurLimit(), lieu.getPrixStationnement(), lieu.getPrixService(), lieu.getNbPlace(), lieu.getBorne(),
                lieu.mOuverture, lieu.getUser_id(), lieu.getUUID(), address, creationDate,
                lieu.getUser_vehicule(), lieu.isBookingAvailable(), lieu.getNoteMoyenne(), lieu.getNbCommentaires(),
                lieu.isComments_available(), null, lieu.isPub(), lieu.isNatureProtect(), customCode);
    }

    /**
     * Rebuilds a `Lieu` from a `Place`; fields the `Place` lacks get defaults rather than staying
     * null where noted.
     */
    public static Lieu lieuFromSharedType(Place place) {
        List<String> services1 = new ArrayList<>();
        List<String> activities1 = new ArrayList<>();


        SimpleDateFormat format;
        Date date = null;
        try {
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // A parse failure is caught and `date` stays null, so `mDateCreation` ends up null.
            date = format.parse(place.getCreationDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (place.getServices() != null) {
            for (Service2 service : place.getServices()) {
                services1.add(service.name());
            }
        }
        if (place.getActivities() != null) {
            for (Activity2 a : place.getActivities()) {
                activities1.add(a.name());
            }
        }

        Lieu lieu = new Lieu();
        lieu.setIdentifier(place.getId());
        lieu.title = place.getTitle();
        // A custom code wins over the enum code, which lets unknown types survive a round trip.
        lieu.setType(place.getCustomCode() != null ? place.getCustomCode() : place.getType().getCode());
        lieu.latitude = place.getLocation().getLatitude();
        lieu.longitude = place.getLocation().getLongitude();
        lieu.p4NPhotos = new ArrayList<>();
        if (place.getPhotos() != null) {
            for (Photo photo : place.getPhotos()) {
                P4NPhoto localPhoto = new P4NPhoto();
                // Photo ids and author ids must be numeric strings, or parsing throws
                // `NumberFormatException` and the whole conversion fails.
                localPhoto.id = Integer.valueOf(photo.getId());
                localPhoto.p4n_user_id = Integer.parseInt(photo.getAuthorId());
                localPhoto.link_large = photo.getLink();
                lieu.p4NPhotos.add(localPhoto);
            }
        }
        // Review availability is copied as is, while booking below defaults to false when null.
        lieu.setComments_available(place.getReviewsAreActive());

        if (place.getVideo() != null) {
            lieu.video = place.getVideo();
        } else {
            lieu.video = "";
        }

        lieu.setBookingAvailable(place.getOnline_booking() != null ? place.getOnline_booking() : false);
        lieu.validation_admin = place.isValidatedByAdmin();
        lieu.top_liste = place.isOnTopOfTheList();
        lieu.contact_visible = place.getHasContactsInfoVisible();
        // A missing height limit becomes 0.0.
        lieu.setHauteurLimit(place.getEntranceHeightLimit() != null ? place.getEntranceHeightLimit() : 0.0);
        lieu.setPrixStationnement(place.getParkingPrice());
        lieu.setPrixService(place.getServicesPrice());
        lieu.setNbPlace(place.getParkingSpotCount());
        lieu.setBorne(place.getTerminal());
        lieu.setOuverture(place.getOpeningHours());
        // Languages other than these six are not copied; a missing key leaves that description
        // null.
        lieu.setDescription_fr(place.getDescriptions().get("fr"));
        lieu.setDescription_en(place.getDescriptions().get("en"));
        lieu.setDescription_es(place.getDescriptions().get("es"));
        lieu.setDescription_de(place.getDescriptions().get("de"));
        lieu.setDescription_nl(place.getDescriptions().get("nl"));
        lieu.setDescription_it(place.getDescriptions().get("it"));
        lieu.setServices(services1);
        lieu.activitees = activities1;
        // No image objects are rebuilt, so the count below is the only trace of the photos on this
        // field.
        lieu.setImages(new ArrayList<>());
        lieu.setImagesNumber(place.getPhotos() != null ? place.getPhotos().size() : 0);
        lieu.setUUID(place.getCreatorUserName());
        lieu.user_id = place.getCreatorId();
        lieu.route = place.getAddress().getStreet();


        lieu.ville = place.getAddress().getCity();
        lieu.setCodepostal(place.getAddress().getPostalCode());
        lieu.setPays(place.getAddress().getCountry());
        lieu.pays_iso = place.getAddress().getCountryIso();
        // A null owner leaves phone, mail, web and social fields unset.
        if (place.getOwner() != null) {
            lieu.setTelephone(place.getOwner().getPhone());
            lieu.setMail(place.getOwner().getMail());
            lieu.setWeb(place.getOwner().getWeb());
            lieu.setReseaux(place.getOwner().getSocialNetwork());
        }
        // A null rating gives 0 and a null review count gives 0.
        double noteMoyenne = place.getAverageRating() != null ? place.getAverageRating() : 0;
        int nbCommentaires = place.getReviewCount() != null ? place.getReviewCount() : 0;
        lieu.setPub(place.isPublic());
        lieu.noteMoyenne = noteMoyenne;
        lieu.nbCommentaires = nbCommentaires;
        lieu.mDateCreation = date;

        lieu.setNatureProtect(place.isNatureProtect());

        return lieu;
    }
}
