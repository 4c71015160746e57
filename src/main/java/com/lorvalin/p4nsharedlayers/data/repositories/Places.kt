package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.PlaceDao
import com.lorvalin.p4nsharedlayers.data.datasources.remote.DomainDatasource
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup
import com.lorvalin.p4nsharedlayers.data.getOrNull
import com.lorvalin.p4nsharedlayers.domain.composition.ButtonAction
import app.model.Ad
import com.lorvalin.p4nsharedlayers.domain.entities.Photo
import com.lorvalin.p4nsharedlayers.domain.entities.Place
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Localisation
import kotlin.Pair
import kotlin.Triple

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Four reads fall back to the local store when offline: fromFolder, get, getPlacesCreated and
 * getPlacesFiltered. Every other method always calls the API.
 */
class Places(private val api: DomainDatasource, internal val localDataSource: PlaceDao, private val datastore: Datastore) : PlaceRepository, KoinComponent{


    /**
     * This is resolved through Koin on every read, so each call sees the current connectivity
     * rather than a value fixed at construction.
     */
    private val networkAvailable
        get() = get<NetworkStateProvider>().isNetworkAvailable()

    /**
     * Ajoute une nouvelle photo (sous forme de tableau d’octets) à un place existant.
     *
     * @param placeId L’identifiant du place auquel ajouter la photo.
     * @param byteArray Le contenu binaire de la photo.
     * @return Un ResultWrapper contenant un NothingResponse (succès) ou une erreur.
     */
    override suspend fun addPhoto(placeId: String, byteArray: List<Int>): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.addPhotoToPlace(placeId, byteArray)
    }

    /**
     * Ajoute un nouveau point d’intérêt (place) sur la plateforme.
     *
     * @param place L’objet [Place] contenant les informations du point à ajouter.
     * @return Un ResultWrapper contenant une chaîne ou une erreur.
     */
    override suspend fun addPlace(place: Place): ResultWrapper<String, LegacyErrorMessage> {
        return api.addPlace(place)
    }

    /**
     * Envoie une alerte concernant un place.
     *
     * Le type et la description précisent la nature de l'alerte.
     *
     * @param placeId L'identifiant du place concerné.
     * @param username Le nom d’utilisateur de la personne qui signale.
     * @param type Le type d’alerte.
     * @param description Une description libre du problème.
     * @return Un ResultWrapper contenant un NothingResponse (succès) ou une erreur.
     */
    override suspend fun alertPlace(
        placeId: String,
        username: String,
        type: String,
        description: String
    ): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.alertPlace(placeId, username, type, description)
    }

    /**
     * Supprime une photo donnée associée à un lieu.
     *
     * @param photoId L’identifiant unique de la photo à supprimer.
     * @return Un `ResultWrapper<NothingResponse, LegacyErrorMessage>`, contenant une réponse vide en cas de succès, ou un message d’erreur au format legacy.
     */
    override suspend fun deletePhoto(photoId: String): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.deletePhoto(photoId)
    }

    /**
     * Supprime un lieu (place) existant à partir de son identifiant.
     *
     * Cette méthode envoie une requête de suppression via l'API `DomainDatasource`.
     *
     * @param placeId L’identifiant unique du lieu à supprimer.
     * @return Un `ResultWrapper<NothingResponse, LegacyErrorMessage>`.
     *         - En cas de succès : `NothingResponse` signale l’exécution réussie.
     *         - En cas d’erreur : un message legacy est retourné.
     */
    override suspend fun deletePlace(placeId: String): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        return api.deletePlace(placeId)
    }

    /**
     * Récupère la liste des lieux (places) contenus dans un dossier utilisateur donné.
     * Si aucune connexion réseau n’est disponible, les résultats sont chargés depuis la base de données locale.
     * Sinon, les résultats du serveur sont enregistrés dans la base locale.
     *
     * @param folderId L’identifiant du dossier à interroger.
     * @return Un `ResultWrapper<List<Place>, LegacyErrorMessage>` contenant les lieux ou une erreur.
     */
    override suspend fun fromFolder(folderId: String): ResultWrapper<List<Place>, LegacyErrorMessage> {
        // folderId must be a decimal integer string, or toInt() throws NumberFormatException on
        // either branch. Online, the throw comes after the remote call has already completed, so
        // that result is never returned.
        return if (networkAvailable) {
            val data = api.getPlacesFromFolder(folderId)
            // The remote outcome is stored under this folder before it is returned, so the offline
            // branch can serve it later. The caller still gets the remote result unchanged.
            localDataSource.insertPlacesInFolder(folderId.toInt(), data.getOrNull())
            data
        } else {
            coroutineScope {
                // The child coroutine is awaited at once, so this acts as a plain suspending read
                // of the local store.
                async { localDataSource.getPlacesOfFolder(folderId.toInt()) }.await()
            }
        }
    }

    /**
     * Effectue une requête de géocodage à partir d’une chaîne de recherche (ex. adresse, nom de lieu).
     *
     * @param search Le texte à utiliser pour la recherche géographique.
     * @return Un `ResultWrapper` contenant une liste de [Localisation] en cas de succès, ou une erreur legacy.
     */
    override suspend fun geocoding(search: String): ResultWrapper<List<Localisation>, LegacyErrorMessage> {
        return api.geocoding(search)
    }

    /**
     * Récupère un lieu (place) à partir de son identifiant.
     * Si aucune connexion réseau n’est disponible, les données sont tirées de la base de données locale.
     *
     * @param placeId L’identifiant du lieu recherché.
     * @return Un ResultWrapper contenant un [Place] ou une erreur.
     */
    override suspend fun get(placeId: String): ResultWrapper<Place, LegacyErrorMessage> {
        // The online result is not written locally here. Offline, this only finds a place the
        // local store already holds.
        return if (networkAvailable) {
            api.getPlace(placeId)
        } else {
            localDataSource.getPlace(placeId)
        }
    }

    /**
     * Récupère les informations détaillées d’un lieu : actions possibles, pop-up et publicité.
     *
     * @param placeId L’identifiant du lieu à consulter.
     * @return Un Triplet contenant les actions, informations, et publicité, ou une erreur.
     */
    override suspend fun getInfo(placeId: String): ResultWrapper<Triple<List<ButtonAction>, PlacePopup, Ad?>, LegacyErrorMessage> {
        return api.getPlaceInfo(placeId)
    }

    /**
     * Récupère les lieux (places) situés le long d’un itinéraire, selon des critères de filtrage tels que le type, les services, les activités, etc.
     *
     * @param heightLimit Hauteur maximale du véhicule pour filtrer les lieux.
     * @param types Liste des types de lieux.
     * @param services Services recherchés.
     * @param activities Activités disponibles à proximité.
     * @param ratings Niveau minimal d’étoiles d’évaluation.
     * @param polygon Description géographique au format polygone.
     * @param openAllYear Si vrai, inclut les lieux disponibles toute l’année.
     * @param booking Si vrai, inclut les lieux réservables en ligne.
     * @return Un `ResultWrapper<List<Place>, LegacyErrorMessage>` contenant les lieux ou une erreur.
     */
    override suspend fun getPLacesAroundItinerary(
        heightLimit: Double,
        types: String,
        services: String,
        activities: String,
        ratings: String,
        polygon: String,
        openAllYear: Boolean,
        booking: Boolean
    ): ResultWrapper<List<Place>, LegacyErrorMessage> {
        return api.getPLacesAroundItinerary(heightLimit, types, services, activities, ratings, polygon, openAllYear, booking)
    }

    /**
     * Récupère toutes les photos associées à un lieu donné (placeId).
     *
     * @param placeId L’identifiant unique du lieu.
     * @return Une réponse encapsulée contenant la liste de photos ou une erreur.
     */
    override suspend fun getPhotos(placeId: String): ResultWrapper<List<Photo>, LegacyErrorMessage> {
        return api.getPlacePhotos(placeId)
    }

    /**
     * Récupère les lieux situés autour de la position donnée (latitude, longitude).
     *
     * @param latitude Latitude du point central.
     * @param longitude Longitude du point central.
     * @return Une réponse encapsulée contenant la liste des lieux (places) ou une erreur.
     */
    override suspend fun getPlaceAroundMe(latitude: Double, longitude: Double): ResultWrapper<List<Place>, LegacyErrorMessage> {
        return api.getPlacesAroundMe(latitude, longitude)
    }

    /**
     * Récupère les lieux sur lesquels un utilisateur spécifique a laissé au moins un commentaire.
     *
     * @param userId L’identifiant de l’utilisateur dont on veut récupérer les lieux commentés.
     * @return Une réponse encapsulée contenant la liste de lieux ou une erreur.
     */
    override suspend fun getPlacesCommented(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage> {
        return api.getPlacesCommented(userId)
    }

    /**
     * Récupère les lieux (places) créés par un utilisateur spécifique.
     * Si aucune connexion réseau n’est disponible, les données sont récupérées depuis la base locale.
     *
     * @param userId L’identifiant de l’utilisateur dont on souhaite les lieux créés.
     * @return Un ResultWrapper contenant une liste de lieux ou une erreur.
     */
    override suspend fun getPlacesCreated(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage> {
        // This is the same API call as getPlacesVisited, and only the boolean differs: false here,
        // true there. Offline, the local query takes only userId.
        return if (networkAvailable) {
            api.getPlacesCreated(userId, false)
        } else {
            localDataSource.getPlacesOfUser(userId)
        }
    }

    /**
     * Récupère les lieux en fonction d’un filtrage géographique et qualitatif, incluant la position,
     * le rayon, le type, les services, les activités, les notes, et autres options.
     *
     * @param latitude Latitude du centre de recherche.
     * @param longitude Longitude du centre de recherche.
     * @param heightLimit Hauteur maximale du véhicule.
     * @param distance Rayon de recherche.
     * @param types Types de lieux à inclure.
     * @param services Services requis.
     * @param activities Activités souhaitées à proximité.
     * @param ratings Note minimale.
     * @param openAllYear Si vrai, ne retourne que les lieux ouverts toute l’année.
     * @param booking Si vrai, ne retourne que les lieux réservables en ligne.
     * @return Un `ResultWrapper<List<Place>, LegacyErrorMessage>` contenant les lieux ou une erreur.
     */
    override suspend fun getPlacesFiltered(
        latitude: String,
        longitude: String,
        heightLimit: Double,
        distance: String,
        types: String,
        services: String,
        activities: String,
        ratings: String,
        openAllYear: Boolean,
        booking: Boolean
    ): ResultWrapper<List<Place>, LegacyErrorMessage> {
        return if (networkAvailable) {
            api.getPlacesFiltered(
                latitude,
                longitude,
                heightLimit,
                distance,
                types,
                services,
                activities,
                ratings,
                openAllYear,
                booking
            )
        } else {
            // Hors ligne : zone fixe de ±0,1° autour du point, sans les autres filtres
            localDataSource.getPlacesByBoundingBox(
                latitude.toDouble() - 0.1,
                latitude.toDouble() + 0.1,
                longitude.toDouble() - 0.1,
                longitude.toDouble() + 0.1,
                null,
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Récupère les lieux (places) d’une carte personnalisée à partir de son identifiant.
     *
     * @param mapId L’identifiant unique de la carte personnalisée.
     * @return Un ResultWrapper contenant un Pair (chaîne, liste de lieux) ou une erreur.
     */
    override suspend fun getPlacesForCustomMap(mapId: String): ResultWrapper<Pair<String, List<Place>>, LegacyErrorMessage> {
        return api.getPlacesForCustomMap(mapId)
    }

    /**
     * Récupère les lieux (places) visités par un utilisateur spécifique.
     *
     * @param userId L’identifiant de l’utilisateur dont on souhaite les visites.
     * @return Un ResultWrapper contenant une liste de lieux ou une erreur.
     */
    override suspend fun getPlacesVisited(userId: String): ResultWrapper<List<Place>, LegacyErrorMessage> {
        // Unlike getPlacesCreated, this has no offline branch, so it always calls the API with
        // true.
        return api.getPlacesCreated(userId, true)
    }

    /**
     * Vérifie une étape de création d’un lieu pour valider les données envoyées.
     *
     * @param place L’objet Place à valider.
     * @param step Le nom de l’étape à contrôler.
     * @return Un ResultWrapper contenant un NothingResponse (succès) ou une erreur.
     */
    override suspend fun placeCreationCheckStep(
        place: Place,
        step: String
    ): ResultWrapper<NothingResponse, LegacyErrorMessage> {
        // The API takes step first and place second, the reverse of this method's parameter order.
        return api.controlPlaceCreationStep(step, place)
    }

}
