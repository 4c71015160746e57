/*
 * Serves the app's HTTP calls from shared in-memory records. handle() picks a route by path,
 * request() turns the query and any multipart body into a Req, and answer() runs one operation on
 * the lists of mutable maps. Each answer is built by out(), reviewOut(), userOut() or foldersOf(),
 * which add counts and links taken from the other lists. Operations and zone downloads run under
 * the server's own monitor, the same one makePro() takes, so one request at a time reads and
 * changes the lists. A refusal is thrown through refuse() and becomes an error body only on the
 * operation path. start() must run before the first request, while baseUrl is ready as soon as the
 * object exists.
 */
package lorvalin.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.Normalizer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.*

private typealias Rec = MutableMap<String, Any?>

/**
 * A stand-in for the app's own server, which can't be had here (a test host, not part of the app).
 *
 * A plain HTTP server on the JDK's com.sun.net.httpserver, on a free port of 127.0.0.1 ([baseUrl]), answering at the
 * paths of the app's client (`/services/<apiVersion>/<operation>.php`, the user's context in the query, the
 * parameters in the query or in a multipart form). It works on data kept in memory, seeded from seed.json next to
 * it (places of several types around Annecy and Millau, two users, reviews, photos, a folder, config): it finds
 * places by distance and filters, stores places, photos, reviews, visits, folders and users, and checks passwords
 * (kept as the app sends them: their MD5, as `Tools.getHash` makes it; seed.json's are "marie-pass" and "paul-pass")
 * and ownership. Bodies have the shapes of the client's DTOs: success carries status "ok" and no "message", a refusal
 * answers {status: "error", message}. Photos and images are served under /images/, the offline zones' data under /maps/,
 * and the trips' directions under Directions' path ([DirectionsService]). Store receipts can't be checked
 * here, so nobody becomes pro but by a test's own call of [makePro].
 */
class StubServer(seed: String = StubServer::class.java.getResource("seed.json")!!.readText()) {

    // Thrown only by refuse(). On the /services/ path handle() turns it into a 200 answer {status:
    // "error", message}; anywhere else it reaches the outer catch like any other exception and
    // gives a 500.
    private class Refused(message: String) : Exception(message)

    // The parsed request: text fields from a multipart body, decoded query pairs, and the bytes of
    // the parts that carried a filename.
    private class Req(val query: Map<String, String>, val form: Map<String, String>, val files: Map<String, ByteArray>) {
        /**
         * A form field wins over a query value of the same name.
         */
        fun opt(key: String) = form[key] ?: query[key]
        /**
         * An absent or blank value refuses with "Missing parameter <key>", so callers never get an
         * empty required value.
         */
        fun need(key: String) = opt(key)?.takeIf { it.isNotBlank() } ?: refuse("Missing parameter $key")
        /**
         * Refuses text that isn't a number: "45.9" gives 45.9, while "" is refused earlier as
         * missing.
         */
        fun num(key: String) = need(key).toDoubleOrNull() ?: refuse("Bad number $key")
        /**
         * Parsed on first read; the value must be a JSON object, else the request is refused.
         */
        val json: Map<String, Any?> by lazy {
            // need() runs inside runCatching, so a missing "json" parameter is caught too and
            // refuses as "Bad json", not as a missing parameter; a JSON array fails the cast the
            // same way.
            @Suppress("UNCHECKED_CAST")
            runCatching { Json.parseToJsonElement(need("json")).plain() as Map<String, Any?> }.getOrNull() ?: refuse("Bad json")
        }
    }

    // The parsed seed. towns, customMaps, ads, menuLinks, vouchers, privacy, appConfig and offline
    // are read from it on each call and never change at run time, unlike the lists copied out
    // below.
    private val data = Json.parseToJsonElement(seed).jsonObject
    // Each seed place goes through seedPlace(), which turns its service and activity lists into
    // flags.
    private val places = recs("places").map { seedPlace(it) }.toMutableList()
    // Template first, seed values after, so a seed user keeps its own values and gets a default
    // for every key it lacks.
    private val users = recs("users").map { (userTemplate + it).toMutableMap() }.toMutableList()
    private val reviews = recs("reviews").toMutableList()
    private val photos = recs("photos").toMutableList()
    private val visits = recs("visits").toMutableList()
    // Each seed user's default folder comes ahead of the seed's own folders. Every default folder
    // has id "0", so folders are told apart only by id together with user_id (see folder()).
    private val folders = (users.map { defaultFolder(it) } + recs("folders")).toMutableList()
    // Keyed by the user's id as text; only makePro() adds to it.
    private val subscriptions = mutableMapOf<String, Rec>()
    // Device id to token: getOrPut gives a device the same token on each call.
    private val tokens = mutableMapOf<String, String>()
    // File name served under /images/, mapped to its bytes.
    private val images = mutableMapOf<String, ByteArray>()
    // One counter for every id made at run time (photos, places, reviews, users, folders,
    // subscriptions). Most ids are stored as text, a subscription's as a Long.
    private var nextId = 1000

    /** What the app reported and asked, kept in memory. */
    val alerts = mutableListOf<Map<String, Any?>>()
    // warnings and logs hold the "json" object of each such call, as alerts does for alertPlace.
    val warnings = mutableListOf<Map<String, Any?>>()
    val logs = mutableListOf<Map<String, Any?>>()
    // The e-mail of each accepted reset, as the request gave it.
    val passwordResets = mutableListOf<String>()
    // Pairs of (user id, code). askVoucher refuses a second use of one code by the same user, but
    // another user may still use it.
    val voucherUses = mutableListOf<Pair<String, String>>()
    // The part of each /click/ path after the prefix, in order of arrival.
    val adClicks = mutableListOf<String>()

    // Port 0 lets the system pick a free port, and backlog 0 takes the system default. The single
    // context "/" sends every path to handle(). No executor is set, so the JDK's default one runs
    // the exchanges.
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { createContext("/") { handle(it) } }

    // HttpServer.create binds the socket at once, so the port is known here before start().
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    // Runs after the property initializers above, so photos and images already exist.
    init {
        // Every seed photo gets the one-pixel image under the name photoOut() links to; photo id
        // "3", for example, gives "photo-3.png".
        photos.forEach { images["photo-${it["id"]}.png"] = PIXEL }
        // Any /images/<name> written anywhere in the seed text, such as in ads or menu links, is
        // served too, with the same pixel.
        Regex("/images/([\\w.-]+)").findAll(seed).forEach { images[it.groupValues[1]] = PIXEL }
    }

    // Returns the server, so start can be chained with baseUrl, as main() does.
    fun start() = apply { http.start() }

    // With a delay of 0, the server stops without waiting for open exchanges.
    fun stop() = http.stop(0)

    /** The only way to a pro user: a yearly subscription running for a year, set by a test. */
    @Synchronized
    fun makePro(username: String) {
        // The username is matched against "uuid"; first() throws NoSuchElementException for an
        // unknown name.
        val user = users.first { it["uuid"] == username }
        // ISO date text. checkSubscription compares such dates as text, which orders them as dates
        // because the format has a fixed width.
        val end = LocalDate.now().plusYears(1).toString()
        user["abo_annuel_date_fin"] = end
        // Replaces any earlier subscription of the user. Its id is a Long, which
        // cancelSubscription compares as text with the given id.
        subscriptions[user.str("id")] = mutableMapOf(
            "id" to (nextId++).toLong(), "plan" to "yearly", "amountCents" to 4999, "currency" to "EUR", "autoRenew" to true,
            "provider" to "code", "providerSubscriptionID" to "TEST", "status" to "active",
            "startDate" to LocalDate.now().toString(), "endDate" to end, "lastPaymentDate" to LocalDate.now().toString(),
        )
    }

    // -------------------- HTTP --------------------

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        // The operation is the file name of /services/<anything>/<word>.php:
        // /services/v3/getPlace.php gives "getPlace". A path with more segments gives null.
        val operation = Regex("/services/[^/]+/(\\w+)\\.php").matchEntire(path)?.groupValues?.get(1)
        try {
            when {
                operation != null -> {
                    // All operations share one monitor with makePro(), so two exchanges never read
                    // and change the shared lists at once.
                    val body = synchronized(this) {
                        // A refusal is an answer with status 200; any other exception leaves this
                        // block and ends in the 500 below.
                        try { answer(operation, request(exchange)) } catch (e: Refused) { mapOf("status" to "error", "message" to e.message) }
                    }
                    // json() turns the map into JSON: strings stay strings, numbers stay numbers,
                    // and null becomes JsonNull.
                    send(exchange, 200, "application/json", body.json().toString().toByteArray())
                }
                // Reads no shared state, so it runs outside the monitor. The route is computed
                // from the query alone, using this class's km().
                path == "/maps/api/directions/json" ->
                    send(exchange, 200, "application/json", DirectionsService.route(request(exchange).query, ::km).json().toString().toByteArray())
                // The zone id is whatever lies between /maps/ and .zip: /maps/7.zip gives "7".
                path.startsWith("/maps/") && path.endsWith(".zip") -> {
                    // An unknown zone refuses. Only the /services/ branch catches Refused, so here
                    // the client gets the 500 answer.
                    val zip = synchronized(this) { zoneData(zone(path.removePrefix("/maps/").removeSuffix(".zip"))) }
                    send(exchange, 200, "application/zip", zip)
                }
                // substring(8) drops "/images/"; a name that was never stored falls through to the
                // 404.
                path.startsWith("/images/") && images.containsKey(path.substring(8)) ->
                    send(exchange, 200, "image/png", images.getValue(path.substring(8)))
                path.startsWith("/click/") -> {
                    // Recorded under the monitor, because handle() itself runs outside it.
                    synchronized(this) { adClicks += path.substring(7) }
                    send(exchange, 200, "application/json", """{"status":"ok"}""".toByteArray())
                }
                else -> send(exchange, 404, "text/plain", "not found".toByteArray())
            }
        } catch (e: Exception) {
            // Also reached by a Refused outside the /services/ path, and by num() on a missing or
            // non-numeric field. The message is the exception's text.
            send(exchange, 500, "application/json", mapOf("status" to "error", "message" to e.toString()).json().toString().toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        // The length is given up front; closing the body stream in use{} ends the exchange.
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // Query pairs are split on & and = before decoding, so an encoded & or = inside a value stays
    // part of it. A pair without = gets an empty value.
    private fun request(exchange: HttpExchange): Req {
        // A name given twice (the context's motdepasse, then the operation's own) is read as its last value
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        // The body is read whole, even when it isn't multipart.
        val body = exchange.requestBody.readBytes()
        // The boundary comes from a header like multipart/form-data; boundary="xyz". Without one,
        // nothing of the body is read, so a url-encoded form is ignored and only the query counts.
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.substringBefore(";")?.trim('"')
        val form = mutableMapOf<String, String>()
        val files = mutableMapOf<String, ByteArray>()
        // Splitting on the boundary leaves the preamble before the first part and the closing "--"
        // after the last one; drop(1) and dropLast(1) remove them.
        if (!boundary.isNullOrEmpty()) {
            // Multipart parts, read as Latin-1 so that file bytes come back unchanged
            String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1).forEach { part ->
                val head = part.substringBefore("\r\n\r\n")
                // The look-behind keeps "filename=" from being taken as the name: name="photo";
                // filename="a.png" gives "photo". A part with no name is skipped.
                val name = Regex("(?<![a-z])name=\"?([^\";,\\s]+)").find(head)?.groupValues?.get(1) ?: return@forEach
                // The content lies between the blank line after the part's headers and the CRLF
                // before the next boundary, which is removed.
                val bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                // A part with a filename is kept as raw bytes. Any other part is a text field,
                // decoded as UTF-8 from the bytes the Latin-1 round trip gave back.
                if (head.contains("filename=")) files[name] = bytes else form[name] = String(bytes, Charsets.UTF_8)
            }
        }
        return Req(query, form, files)
    }

    // -------------------- OPERATIONS --------------------

    private fun answer(operation: String, r: Req): Map<String, Any?> = when (operation) {
        "getPlacesAroundMe", "getPlacesFiltered" -> {
            // Both coordinates are required numbers.
            val lat = r.num("latitude")
            val lon = r.num("longitude")
            // Optional comma list of place ids; when given, only those places are candidates.
            val ids = r.opt("ids")?.split(",")
            // The radius defaults to 25 km, and a non-numeric distance falls back to it too.
            val radius = r.opt("distance")?.toDoubleOrNull() ?: 25.0
            // Places that pass the ids and matches() get their distance from the given point.
            // Those within the radius come nearest first, with the distance added as text rounded
            // to two decimals: 3.14159 km gives "3.14".
            ok("lieux" to places.filter { (ids == null || it["id"] in ids) && matches(it, r) }
                .map { it to km(lat, lon, it.num("latitude"), it.num("longitude")) }
                .filter { it.second <= radius }.sortedBy { it.second }
                .map { (place, distance) -> out(place) + ("distance" to (round(distance * 100) / 100).toString()) })
        }
        "getPlacesAroundItinerary" -> {
            // The itinerary is GeoJSON-like: geometry.coordinates holds [longitude, latitude]
            // pairs, turned here into (latitude, longitude). A missing parameter, a parse error
            // and an empty line all refuse as "Bad itinerary".
            val line = runCatching {
                Json.parseToJsonElement(r.need("itineraire")).jsonObject["geometry"]!!.jsonObject["coordinates"]!!.jsonArray
                    .map { point -> point.jsonArray.let { it[1].str().toDouble() to it[0].str().toDouble() } }
            }.getOrNull()?.takeIf { it.isNotEmpty() } ?: refuse("Bad itinerary")
            // The corridor defaults to 5 km on either side of the line.
            val radius = r.opt("distance")?.toDoubleOrNull() ?: 5.0
            // Near the line, in the order of their distance from the start
            ok("lieux" to places.filter { matches(it, r) && kmToLine(it.num("latitude"), it.num("longitude"), line) <= radius }
                .sortedBy { km(line[0].first, line[0].second, it.num("latitude"), it.num("longitude")) }.map { out(it) })
        }
        "getPlace" -> ok("lieux" to listOf(out(place(r.need("id")))))
        "getPlacesCreated" -> {
            // user() accepts a user id or a username.
            val user = user(r.need("uuid"))
            // With visites=1, the answer is the places the user visited, each once, in the order
            // of its first visit; otherwise it is the places the user created.
            ok("lieux" to if (r.opt("visites") == "1") {
                visits.filter { it["user_id"] == user["id"] }.mapNotNull { v -> places.find { it["id"] == v["pn_lieu_id"] } }.distinct()
            } else {
                places.filter { it["user_id"] == user["id"] }
            }.map { out(it) })
        }
        "getPlacesCommented" -> {
            // A place is listed once, however many reviews the user left on it.
            val user = user(r.need("id"))
            ok("lieux" to places.filter { p -> reviews.any { it["pn_lieu_id"] == p["id"] && it["user_id"] == user["id"] } }.map { out(it) })
        }
        "getPlacesFromFolder" -> ok("lieux" to folder(r, r.need("id")).str("placesIds").ids().map { out(place(it)) })
        "getPlacesForCustomMap" -> {
            // A custom map's "lieux" is a list of place ids; one unknown id among them refuses the
            // whole answer.
            val map = recs("customMaps").find { it["id"] == r.need("id") } ?: refuse("Unknown map")
            @Suppress("UNCHECKED_CAST")
            ok("lieux" to (map["lieux"] as List<String>).map { out(place(it)) }, "options" to mapOf("center" to map["center"]))
        }
        "getPlaceInfo" -> {
            val p = place(r.need("id"))
            // A call button appears only with a phone number and a web button only with a site,
            // while the route button, a geo: link, is always there. The popup shows only for a
            // place not yet validated, and pub_np is the first ad of mode "np", or null.
            ok(
                "list_btn_action" to listOfNotNull(
                    p.str("tel").takeIf { it.isNotEmpty() }?.let { button("call", "Appeler", "tel:$it") },
                    p.str("site_internet").takeIf { it.isNotEmpty() }?.let { button("web", "Site internet", it) },
                    button("route", "Y aller", "geo:${p["latitude"]},${p["longitude"]}"),
                ),
                "popup" to if (p["validation_admin"] == "1") emptyList() else listOf(mapOf("text" to "Not yet checked by the moderators")),
                "pub_np" to ads("np").firstOrNull(),
            )
        }
        "getPlacePhotos" -> {
            val p = place(r.need("id"))
            // Photos are numbered from 1 in list order.
            ok("photos" to photos.filter { it["pn_lieu_id"] == p["id"] }.mapIndexed { i, photo -> photoOut(photo, i) })
        }
        "addPhotoToPlace" -> {
            // Any user with a valid context may add a photo to any place.
            val me = me(r)
            val p = place(r.need("id"))
            // Takes the first uploaded file, whatever its field name; an empty upload refuses.
            val bytes = r.files.values.firstOrNull()?.takeIf { it.isNotEmpty() } ?: refuse("No photo")
            val id = (nextId++).toString()
            photos += mutableMapOf("id" to id, "pn_lieu_id" to p["id"], "p4n_user_id" to me["id"])
            // Stored under a .png name whatever the uploaded format, and served at the link
            // photoOut() builds.
            images["photo-$id.png"] = bytes
            ok("id" to id)
        }
        "deletePhoto" -> {
            val me = me(r)
            val photo = photos.find { it["id"] == r.need("id") } ?: refuse("Unknown photo")
            val owner = places.find { it["id"] == photo["pn_lieu_id"] }?.get("user_id")
            // Allowed only to the photo's uploader, the place's creator or an admin.
            if (me["id"] != photo["p4n_user_id"] && me["id"] != owner && !admin(me)) refuse("Not your photo")
            photos.remove(photo)
            ok()
        }
        "addPlace" -> {
            val me = me(r)
            // Booleans become "1"/"0" to match the stored flags, except online_booking, which
            // matches() compares with true: {"wifi": true} stores "1". Numbers already arrive as
            // text through plain().
            val given = r.json.mapValues { (k, v) -> if (v is Boolean && k != "online_booking") (if (v) "1" else "0") else v }
            // Out-of-range or non-numeric coordinates refuse.
            val lat = given["latitude"].str().toDoubleOrNull()?.takeIf { it in -90.0..90.0 } ?: refuse("Bad latitude")
            val lon = given["longitude"].str().toDoubleOrNull()?.takeIf { it in -180.0..180.0 } ?: refuse("Bad longitude")
            // code is the place's type; a blank one refuses.
            if (given["code"].str().isBlank()) refuse("A type is needed")
            val id = (nextId++).toString()
            // The app's creation steps ask for no title: a place sent without one is named after the nearest town
            val title = given["titre"].str().ifBlank { recs("towns").minBy { km(lat, lon, it.num("lat"), it.num("lng")) }.str("name") }
            // The sum is taken in order: template defaults, then the client's fields, then the
            // server's own. So the client can't set the id, owner, creation date or validation,
            // and a new place starts unvalidated.
            places += (placeTemplate + given + mapOf(
                "id" to id, "titre" to title, "latitude" to lat.toString(), "longitude" to lon.toString(), "user_id" to me["id"],
                "date_creation" to LocalDate.now().toString(), "validation_admin" to "0", "photos" to null,
            )).toMutableMap()
            ok("id" to id)
        }
        "controlPlaceCreationStep" -> {
            // The places already within 300 m of the new one's position
            val lat = r.json["latitude"].str().toDoubleOrNull() ?: refuse("Bad latitude")
            // Applies the 0.3 km rule with no other filter, nearest first.
            val lon = r.json["longitude"].str().toDoubleOrNull() ?: refuse("Bad longitude")
            ok("lieux" to places.map { it to km(lat, lon, it.num("latitude"), it.num("longitude")) }
                .filter { it.second <= 0.3 }.sortedBy { it.second }.map { out(it.first) })
        }
        "deletePlace" -> {
            val me = me(r)
            val p = place(r.need("id"))
            // Only the creator or an admin may delete.
            if (p["user_id"] != me["id"] && !admin(me)) refuse("Not your place")
            places.remove(p)
            // The place's reviews and photos go with it, and its id leaves every folder of every
            // user: "5,7,9" without "7" becomes "5,9". Visits are kept.
            reviews.removeAll { it["pn_lieu_id"] == p["id"] }
            photos.removeAll { it["pn_lieu_id"] == p["id"] }
            folders.forEach { f -> f["placesIds"] = (f.str("placesIds").ids() - p.str("id")).joinToString(",") }
            ok()
        }
        "alertPlace" -> {
            // Called only to refuse an unknown place; the whole json object is stored as the
            // alert.
            place(r.json["id_lieu"].str())
            alerts += r.json
            ok()
        }
        "geocoding" -> {
            // fold() drops accents and case on both sides, so "evian" finds "Évian". Matching
            // towns come before matching places.
            val q = fold(r.need("q"))
            ok("results" to recs("towns").filter { fold(it.str("name")).contains(q) }
                .map { mapOf("lat" to it.num("lat"), "lng" to it.num("lng"), "name" to it["name"]) } +
                places.filter { fold(it.str("titre")).contains(q) }
                    .map { mapOf("lat" to it.num("latitude"), "lng" to it.num("longitude"), "name" to it["titre"]) })
        }

        // -------------------- REVIEWS --------------------
        "getReviewsOfPlace" -> {
            val p = place(r.need("id"))
            // Newest first. The dates are compared as text, which orders them because the format
            // has a fixed width.
            ok("commentaires" to reviews.filter { it["pn_lieu_id"] == p["id"] }.sortedByDescending { it.str("date_creation") }.map { reviewOut(it) })
        }
        "getReviewsOfUser" -> {
            val user = user(r.need("id"))
            ok("commentaires" to reviews.filter { it["user_id"] == user["id"] }.sortedByDescending { it.str("date_creation") }.map { reviewOut(it) })
        }
        "getLastReviews" -> ok("commentaires" to reviews.sortedByDescending { it.str("date_creation") }.take(50).map { reviewOut(it) })
        "addReview" -> ok("commentaires" to listOf(reviewOut(addReview(me(r), r.json))))
        "deleteReview" -> {
            val me = me(r)
            // plain() gives a JSON number as text, so an id sent as 12 or as "12" both match "12".
            val review = reviews.find { it["id"] == r.json["id"] } ?: refuse("Unknown review")
            if (review["user_id"] != me["id"] && !admin(me)) refuse("Not your review")
            reviews.remove(review)
            ok()
        }
        "translateReview" -> {
            val review = reviews.find { it["id"] == r.need("id") } ?: refuse("Unknown review")
            // English when no context_lang is given.
            val language = r.opt("context_lang")?.takeIf { it.isNotEmpty() } ?: "en"
            // The translations the server keeps; else the text as written, in its own language
            val translated = (review["traductions"] as? Map<*, *>)?.get(language)?.toString()
            // A kept translation comes with its language; otherwise the answer is the original
            // text with the review's own language.
            ok("translation" to (translated ?: review["commentaire"]), "langue" to if (translated != null) language else review["langue"])
        }
        "addVisit" -> {
            val me = me(r)
            val p = place(r.json["id_lieu"].str())
            // Without a date, the visit is dated today.
            visits += mutableMapOf("user_id" to me["id"], "pn_lieu_id" to p["id"], "date" to r.json["date"].str().ifEmpty { LocalDate.now().toString() })
            // An optional nested review is kept only when its text isn't blank, and is tied to the
            // visit's place whatever pn_lieu_id it carried.
            @Suppress("UNCHECKED_CAST")
            (r.json["commentaire"] as? Map<String, Any?>)?.takeIf { it["commentaire"].str().isNotBlank() }
                ?.let { addReview(me, it + ("pn_lieu_id" to p["id"])) }
            ok()
        }

        // -------------------- USERS --------------------
        "getToken" -> ok("token" to tokens.getOrPut(r.need("id_device")) { UUID.randomUUID().toString() })
        "checkToken" -> { me(r); ok() }
        "getUser" -> {
            // The login may be the username or the e-mail, matched case-sensitively. The password
            // is read from the form only, never from the query.
            val login = r.need("uuid")
            // The password comes in the body of the POST, kept out of the address
            val user = users.find { (it["uuid"] == login || it["email"] == login) && it["motdepasse"] == r.form["motdepasse"] }
                ?: refuse("Wrong login or password")
            // Records the day of the login.
            user["derniere_utilisation"] = LocalDate.now().toString()
            ok("results" to userOut(user))
        }
        "createUser" -> {
            val username = r.need("uuid")
            // The only check on the e-mail is that it contains "@".
            val email = r.need("email").takeIf { it.contains("@") } ?: refuse("Bad e-mail")
            val password = r.need("motdepasse")
            // Both the e-mail and the username must be unique, ignoring case.
            if (users.any { it.str("email").equals(email, true) }) refuse("This e-mail is already used")
            if (users.any { it.str("uuid").equals(username, true) }) refuse("This username is already used")
            // The password is stored as sent; me() and getUser compare it as text.
            val user = (userTemplate + mapOf(
                "id" to (nextId++).toString(), "uuid" to username, "email" to email, "motdepasse" to password,
                "newsletter" to (r.opt("newsletter") ?: "0"), "date_creation" to LocalDate.now().toString(),
            )).toMutableMap()
            users += user
            // Each new account gets its default folder at once.
            folders += defaultFolder(user)
            ok("results" to userOut(user))
        }
        "updateUser" -> {
            val me = me(r)
            // A uuid may be given, but it must be the caller's own, so the username can't change
            // here.
            r.opt("uuid")?.let { if (it != me["uuid"]) refuse("Not your account") }
            r.opt("email")?.let { email ->
                if (!email.contains("@")) refuse("Bad e-mail")
                // !== skips the caller's own record, so resending one's current e-mail is not a
                // clash.
                if (users.any { it !== me && it.str("email").equals(email, true) }) refuse("This e-mail is already used")
                me["email"] = email
            }
            // From then on the client must send the new value as motdepasse, since me() compares
            // against the stored one.
            r.opt("nouveau_motdepasse")?.takeIf { it.isNotEmpty() }?.let { me["motdepasse"] = it }
            r.opt("vehicule")?.let { me["type_vehicule"] = it }
            // Each given link is stored as url_<key>; an empty value clears it.
            listOf("facebook", "instagram", "twitter", "youtube", "web").forEach { key -> r.opt(key)?.let { me["url_$key"] = it } }
            me["date_modification"] = LocalDate.now().toString()
            ok("results" to userOut(me))
        }
        "resetPassword" -> {
            val email = r.need("email")
            // Refuses an e-mail that no account has, compared ignoring case.
            if (users.none { it.str("email").equals(email, true) }) refuse("Unknown e-mail")
            passwordResets += email
            ok()
        }
        "removeUser" -> {
            val me = me(r)
            // The confirmation must equal the stored password text exactly.
            if (r.need("hash") != me["motdepasse"]) refuse("Wrong confirmation")
            users.remove(me)
            // Only the user's folders go. Places, reviews, visits and photos stay, and out() then
            // shows an empty creator name for those places.
            folders.removeAll { it["user_id"] == me["id"] }
            ok()
        }
        // The client reads this answer's message (a body with a status and a message would be an error)
        "resendAccountValidationMail" -> mapOf("message" to "A validation e-mail was sent to ${me(r)["email"]}")
        "getPublicUserProfile" -> {
            val user = user(r.need("id"))
            // For another user's view, the stored password is dropped and the e-mail blanked.
            ok("results" to userOut(user).filterKeys { it != "motdepasse" } + ("email" to ""))
        }
        "getPrivacy" -> ok(*data["privacy"]!!.jsonObject.entries.map { it.key to it.value }.toTypedArray())

        // -------------------- SUBSCRIPTION --------------------
        "checkSubscription" -> {
            // Without a valid context the answer is "not pro" rather than a refusal.
            val me = runCatching { me(r) }.getOrNull()
            // "0000-00-00" is the template's empty value. An end date before today's ISO text
            // counts as expired, while an end date of today still counts.
            val end = me?.str("abo_annuel_date_fin")?.takeIf { it != "0000-00-00" && it >= LocalDate.now().toString() }
            ok(
                "isPub" to (end == null), "isPubDetail" to (end == null), "isPro" to (end != null), "id_device" to r.opt("id_device").orEmpty(),
                "p4n_mensuel_subscription" to false, "p4n_annual_subscription" to (end != null), "date_fin" to end.orEmpty(),
            )
        }
        "getCurrentSubscription" -> subscriptions[me(r).str("id")] ?: refuse("No subscription")
        "cancelSubscription" -> {
            // The id must be that of the caller's subscription.
            val subscription = subscriptions[me(r).str("id")]?.takeIf { it["id"].toString() == r.need("id") } ?: refuse("Unknown subscription")
            // Only renewal stops, and the record stays active. As with getCurrentSubscription, the
            // answer is the record itself, whose "status" is its own "active", not "ok".
            subscription["autoRenew"] = false
            subscription
        }
        "subscribe" -> { me(r); refuse("Unpaid: the store receipt can't be checked here") }
        "askVoucher" -> {
            val me = me(r)
            val code = r.need("code")
            // Checked against the seed's voucher codes, compared as text.
            if (data["vouchers"]!!.jsonArray.none { it.str() == code }) refuse("Unknown code")
            if (voucherUses.any { it.second == code && it.first == me["id"] }) refuse("Code already used")
            voucherUses += me.str("id") to code
            ok()
        }

        // -------------------- FAVORITE FOLDERS --------------------
        "createFavoriteFolder" -> {
            val me = me(r)
            // A new folder holds at most 50 places.
            folders += mutableMapOf(
                "id" to (nextId++).toString(), "user_id" to me["id"], "name" to r.need("name"),
                "icon" to r.opt("icon").orEmpty(), "maxSize" to "50", "placesIds" to "",
            )
            // Answers with all the caller's folders, the new one last.
            foldersOf(me)
        }
        "updateFavoriteFolder" -> {
            // folder() checks the caller's context and ownership.
            val folder = folder(r, r.need("id"))
            folder["name"] = r.need("name")
            r.opt("icon")?.let { folder["icon"] = it }
            foldersOf(me(r))
        }
        "deleteFavoriteFolder" -> {
            // Deletes any of the caller's folders, the default "0" included.
            folders.remove(folder(r, r.need("id")))
            foldersOf(me(r))
        }
        "synchronizeFavoriteFolders" -> {
            val me = me(r)
            // {"<folderId>": {"placeIdToAdd": "a,b", "placeIdToRemove": "c"}}: checked whole, then applied
            val changes = r.json.map { (id, diff) ->
                val folder = folder(r, id)
                val change = diff as? Map<*, *> ?: refuse("Bad diff")
                val added = change["placeIdToAdd"].str().ids().onEach { place(it) }
                // Added ids are appended once, then removed ids are taken out: folder "1,2",
                // adding "2,3" and removing "1", gives "2,3".
                val ids = (folder.str("placesIds").ids() + added).distinct() - change["placeIdToRemove"].str().ids().toSet()
                // Checked against the folder's maxSize. A refusal comes before any folder has
                // changed.
                if (ids.size > folder.str("maxSize").toInt()) refuse("The folder ${folder["name"]} is full")
                folder to ids.joinToString(",")
            }
            changes.forEach { (folder, ids) -> folder["placesIds"] = ids }
            foldersOf(me)
        }

        // -------------------- ADS, MENU, CONFIGURATION, LOGS --------------------
        "getAds" -> ok("pubs" to ads(r.need("mode")))
        "getMenuLinks" -> ok("liens" to data["menuLinks"]!!.jsonArray.map { absolute(it.jsonObject, "icone", "iconeSelected", "redirect") })
        "getAppConfig" -> ok(*data["appConfig"]!!.jsonObject.entries.map { it.key to it.value }.toTypedArray())
        "getMapConfig" -> {
            val zone = zone(r.need("id"))
            // The size is that of the zip built now from the zone's current places and reviews.
            ok("name" to zone["nom"], "size" to zoneData(zone).size, "url" to "$baseUrl/maps/${zone["id"].str()}.zip")
        }
        "getOfflineConfig" -> ok(*data["offline"]!!.jsonObject.entries.map { it.key to it.value }.toTypedArray())
        "warning" -> { warnings += r.json; ok() }
        "log" -> { logs += r.json; ok() }
        else -> refuse("Unknown operation $operation")
    }

    // -------------------- RULES --------------------

    private fun matches(p: Rec, r: Req): Boolean {
        // A comma list taken from the request; an absent parameter gives none.
        fun codes(key: String) = r.opt(key)?.ids().orEmpty()
        val types = codes("types") + codes("customs")
        // Types and customs form one list; if any is given, the place's code must be in it.
        if (types.isNotEmpty() && p["code"] !in types) return false
        // Every requested service or activity must be "1" on the place.
        if ((codes("services") + codes("activites")).any { p[it] != "1" }) return false
        // The average rating must reach the minimum, and an unrated place counts as 0.
        r.opt("note")?.toDoubleOrNull()?.let { min -> if ((rating(p) ?: 0.0) < min) return false }
        r.opt("hauteur_limite")?.toDoubleOrNull()?.let { height ->
            val limit = p["hauteur_limite"].str().toDoubleOrNull()
            // A place with no limit, or a limit of 0, passes. A 3.2 m vehicle, for example,
            // excludes a place limited to 2.8 m.
            if (limit != null && limit > 0 && limit < height) return false
        }
        // all_year keeps only places with no closing date.
        if ("all_year" in codes("options") && p.str("date_fermeture").isNotBlank()) return false
        // booking keeps only places whose online_booking is the boolean true.
        if ("booking" in codes("options") && p["online_booking"] != true) return false
        return true
    }

    // The average of the review notes, or null when the place has none.
    private fun rating(p: Rec) = reviews.filter { it["pn_lieu_id"] == p["id"] }.map { it.num("note") }.takeIf { it.isNotEmpty() }?.average()

    // The context is read only from the query; with two motdepasse values the last one counts, as
    // request() notes.
    private fun me(r: Req): Rec = users.find { it["uuid"] == r.query["context_user"] && it["motdepasse"] == r.query["motdepasse"] }
        ?: refuse("Do not find this user: log in again")

    // Statuses "A" and "SA" count as admins; the template gives "U".
    private fun admin(user: Rec) = user["statut"] == "A" || user["statut"] == "SA"

    private fun place(id: String) = places.find { it["id"] == id } ?: refuse("Unknown place $id")

    // Takes an id or a username; the first match wins.
    private fun user(idOrName: String) = users.find { it["id"] == idOrName || it["uuid"] == idOrName } ?: refuse("Unknown user")

    // Needs a valid context. Ids "0" repeat across users, so the owner check is also what picks
    // the right default folder.
    private fun folder(r: Req, id: String) = folders.find { it["id"] == id && it["user_id"] == me(r)["id"] } ?: refuse("Unknown folder $id")

    /** The folder every account has, first of its folders: the app's default one (id "0", "selection"). */
    private fun defaultFolder(user: Rec): Rec =
        mutableMapOf("id" to "0", "user_id" to user["id"], "name" to "selection", "icon" to "⭐", "maxSize" to "50", "placesIds" to "")

    // Leaves out user_id and sends maxSize as a number.
    private fun foldersOf(user: Rec) = ok("folders" to folders.filter { it["user_id"] == user["id"] }
        .map { f -> f.filterKeys { it != "user_id" } + ("maxSize" to f.str("maxSize").toInt()) })

    // Ads of the given mode, with relative image and click links made absolute.
    private fun ads(mode: String) = data["ads"]!!.jsonArray.map { it.jsonObject }.filter { it["mode"].str() == mode }
        .map { absolute(it, "imageUrl", "clickCountLink") }

    private fun addReview(me: Rec, given: Map<String, Any?>): Rec {
        // The review needs its place id; an unknown place refuses.
        val p = place(given["pn_lieu_id"].str())
        // Notes run from 1 to 5 and are stored as whole numbers, so 4.7 becomes "4".
        val note = given["note"].str().toDoubleOrNull()?.takeIf { it in 1.0..5.0 } ?: refuse("The rating goes from 1 to 5")
        // One review a user and a place: a new one replaces the former
        val review = reviews.find { it["pn_lieu_id"] == p["id"] && it["user_id"] == me["id"] }
            ?: mutableMapOf<String, Any?>("id" to (nextId++).toString()).also { reviews += it }
        // Overwrites every field, so a replaced review gets the new text, the current time, "fr"
        // and no translations.
        review.putAll(mapOf(
            "pn_lieu_id" to p["id"], "user_id" to me["id"], "note" to note.toInt().toString(), "commentaire" to given["commentaire"].str(),
            "date_creation" to LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "langue" to "fr", "traductions" to null,
        ))
        return review
    }

    // -------------------- ANSWERS --------------------

    private fun ok(vararg fields: Pair<String, Any?>) = mapOf<String, Any?>("status" to "ok") + fields

    private fun out(p: Rec): Map<String, Any?> {
        val ownPhotos = photos.filter { it["pn_lieu_id"] == p["id"] }
        val creator = users.find { it["id"] == p["user_id"] }
        // Derived fields are added after the stored ones and override keys of the same name, such
        // as a new place's null photos. note_moyenne is null when there are no reviews.
        return p + mapOf(
            "note_moyenne" to rating(p)?.let { (round(it * 100) / 100).toString() },
            "nb_commentaires" to reviews.count { it["pn_lieu_id"] == p["id"] }.toString(),
            "nb_visites" to visits.count { it["pn_lieu_id"] == p["id"] }.toString(),
            "nb_photos" to ownPhotos.size.toString(),
            "photos" to ownPhotos.mapIndexed { i, photo -> photoOut(photo, i) },
            "utilisateur_creation" to creator?.get("uuid").str(),
            "user_vehicule" to creator?.get("type_vehicule").str(),
        )
    }

    // The large and thumbnail links point to the same image.
    private fun photoOut(photo: Rec, index: Int) = mapOf(
        "id" to photo["id"], "revision" to "1", "numero" to (index + 1).toString(), "p4n_user_id" to photo["p4n_user_id"],
        "link_large" to absolute("/images/photo-${photo["id"]}.png"), "link_thumb" to absolute("/images/photo-${photo["id"]}.png"),
    )

    private fun reviewOut(review: Rec): Map<String, Any?> {
        // An author or place that no longer exists gives an empty map, so its fields come out null
        // or empty.
        val author = users.find { it["id"] == review["user_id"] }.orEmpty()
        val p = places.find { it["id"] == review["pn_lieu_id"] }.orEmpty()
        // traductions stay on the server. The author's links and vehicle, and the place's code,
        // country and title, are added to the review.
        return review.filterKeys { it != "traductions" } + listOf("web", "facebook", "instagram", "twitter", "youtube").associate { "url_$it" to author["url_$it"] } +
            mapOf("uuid" to author["uuid"], "user_vehicule" to author["type_vehicule"], "code" to p["code"].str(), "pays_iso" to p["pays_iso"].str(), "title" to p["titre"].str())
    }

    // Counts are sent as text; partenaires is the constant 0.
    private fun userOut(user: Rec) = user + mapOf(
        "nb_creation" to places.count { it["user_id"] == user["id"] }.toString(),
        "nb_commentaire" to reviews.count { it["user_id"] == user["id"] }.toString(),
        "nb_visite" to visits.count { it["user_id"] == user["id"] }.toString(),
        "partenaires" to 0,
    )

    // The colours are the same for every button.
    private fun button(id: String, text: String, link: String) = mapOf(
        "id" to id, "text" to text, "label" to text, "redirect" to link, "text_color" to "#FFFFFF", "bg_color" to "#2E7D32", "border_color" to "#2E7D32",
    )

    private fun absolute(link: String) = if (link.startsWith("/")) baseUrl + link else link

    // Each named key is rewritten with absolute(); a key the item lacks becomes "".
    private fun absolute(item: JsonObject, vararg keys: String) = item + keys.associateWith { JsonPrimitive(absolute(item[it].str())) }

    /** An offline zone (sizes in MB) of the configuration. */
    private fun zone(id: String) = data["offline"]!!.jsonObject["zones"]!!.jsonArray.map { it.jsonObject }.find { it["id"].str() == id }
        ?: refuse("Unknown map")

    /** A zone's offline data, as the app unpacks it: its places (lieux_1.json) and their reviews (commentaires_1.json). */
    private fun zoneData(zone: JsonObject): ByteArray {
        // s..n and w..e are closed ranges, so a place on the edge counts as inside. A zone with s
        // above n, or w above e, contains nothing.
        fun within(p: Rec) = p.num("latitude") in zone["s"].str().toDouble()..zone["n"].str().toDouble() &&
            p.num("longitude") in zone["w"].str().toDouble()..zone["e"].str().toDouble()
        val inside = places.filter { within(it) }
        // The reviews are those of the places inside the zone.
        val files = mapOf(
            "lieux_1.json" to mapOf("lieux" to inside.map { out(it) }),
            "commentaires_1.json" to mapOf("commentaires" to reviews.filter { r -> inside.any { it["id"] == r["pn_lieu_id"] } }.map { reviewOut(it) }),
        )
        val bytes = ByteArrayOutputStream()
        // use{} closes the zip stream, which writes the archive's end before the bytes are read.
        ZipOutputStream(bytes).use { zip ->
            files.forEach { (name, content) -> zip.putNextEntry(ZipEntry(name)); zip.write(content.json().toString().toByteArray()); zip.closeEntry() }
        }
        return bytes.toByteArray()
    }

    // -------------------- DATA --------------------

    private fun recs(key: String): List<Rec> {
        // The key must be present in the seed. plain() makes each object a mutable LinkedHashMap,
        // so the records can be changed in place.
        @Suppress("UNCHECKED_CAST")
        return data[key]!!.jsonArray.map { it.plain() as Rec }
    }

    /** A seed place: its services and activities, given as lists, become the flags "0"/"1" of the client's keys. */
    private fun seedPlace(seed: Rec): Rec {
        // Each seed place must have "services" and "activites" lists; they are removed from the
        // record rather than kept as keys.
        @Suppress("UNCHECKED_CAST")
        val flags = (seed.remove("services") as List<String>) + (seed.remove("activites") as List<String>)
        // Listed names become "1" over the template's "0", then the seed's own values apply.
        // Services ["wifi"], for example, gives wifi "1" and leaves every other flag "0" unless
        // the seed sets it.
        return (placeTemplate + flags.associateWith { "1" } + seed).toMutableMap()
    }

    private companion object {
        /**
         * Space-separated names, split into the flag keys of placeTemplate.
         */
        val SERVICES = "electricite point_eau eau_noire eau_usee poubelle boulangerie wc_public douche wifi caravaneige animaux piscine laverie gpl gaz donnees_mobile lavage"
        val ACTIVITIES = "jeux_enfants point_de_vue baignade escalade eaux_vives peche peche_pied rando visites vtt windsurf moto"
        /**
         * Text keys that default to "".
         */
        val TEXTS = "titre description_fr description_en description_de description_es description_it description_nl date_fermeture " +
            "prix_stationnement prix_services route ville code_postal site_internet video tel mail reseaux code user_id"

        /** Every key the client's PlaceDto requires, with its default. */
        val placeTemplate: Map<String, Any?> = TEXTS.split(" ").associateWith { "" } +
            (SERVICES.split(" ") + ACTIVITIES.split(" ")).associateWith { "0" } + mapOf(
                "pays" to "France", "pays_iso" to "FR", "nb_places" to "0", "publique" to "1", "nature_protect" to "0", "contact_visible" to "1",
                "top_liste" to "0", "validation_admin" to "1", "online_booking" to false, "comments_available" to "1", "date_creation" to "2024-01-01",
            )

        /** Every key the client's UserDto requires, with its default. */
        val userTemplate: Map<String, Any?> = mapOf(
            "statut" to "U", "newsletter" to "0", "signale" to "0", "type_vehicule" to "", "langue_id" to "1", "locale" to "fr_FR",
            "langue_locale" to "fr", "pays_locale" to "FR", "abo_annuel_date_fin" to "0000-00-00", "abo_mensuel_date_fin" to "0000-00-00",
            "url_facebook" to "", "url_instagram" to "", "url_twitter" to "", "url_web" to "", "url_whatsapp" to "", "url_youtube" to "",
        )

        /** The image served for the seed's photos and ads: one grey pixel (PNG). */
        val PIXEL: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==")

        /**
         * Returns Nothing, so it can end an elvis expression or a when branch.
         */
        fun refuse(message: String): Nothing = throw Refused(message)

        /**
         * Great-circle (haversine) distance on a sphere of radius 6371 km; one degree of latitude
         * gives about 111.2 km.
         */
        fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
            return 6371 * 2 * asin(sqrt(a))
        }

        /** Distance in km from a point to a line of (latitude, longitude) points, on a local flat projection. */
        fun kmToLine(lat: Double, lon: Double, line: List<Pair<Double, Double>>): Double {
            // A one-point line is measured with km() itself. An empty line would make minOf throw,
            // so callers must pass at least one point.
            if (line.size == 1) return km(lat, lon, line[0].first, line[0].second)
            // Kilometres per degree of longitude at the point's latitude: about 111.32 at the
            // equator and half that at 60°.
            val kx = cos(Math.toRadians(lat)) * 111.32
            return line.zipWithNext().minOf { (a, b) ->
                val ax = (a.second - lon) * kx
                // Kilometres per degree of latitude, taken as constant, with the point as the
                // origin.
                val ay = (a.first - lat) * 110.57
                // The segment as a vector from a to b.
                val dx = (b.second - lon) * kx - ax
                val dy = (b.first - lat) * 110.57 - ay
                // t is where the perpendicular from the point meets the segment, clamped to its
                // ends; a zero-length segment uses its start.
                val t = if (dx == 0.0 && dy == 0.0) 0.0 else ((-ax * dx - ay * dy) / (dx * dx + dy * dy)).coerceIn(0.0, 1.0)
                // The answer is the smallest such distance over all segments.
                hypot(ax + t * dx, ay + t * dy)
            }
        }

        /**
         * NFD splits letters from their accents, which the \p{M} pattern removes, so "Évian"
         * becomes "evian".
         */
        fun fold(text: String) = Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

        /**
         * Splits a comma list, trims each item and drops blanks: " a, ,b" gives [a, b], and ""
         * gives none.
         */
        fun String.ids() = split(",").map { it.trim() }.filter { it.isNotEmpty() }

        fun Any?.str(): String = when (this) {
            // null and JSON null both give "", a JSON primitive gives its content without quotes,
            // and anything else gives its toString().
            null, JsonNull -> ""
            is JsonPrimitive -> content
            else -> toString()
        }

        fun Map<String, Any?>.str(key: String) = this[key].str()

        /**
         * Throws NumberFormatException on empty or non-numeric text, which ends as a 500 rather
         * than a refusal.
         */
        fun Map<String, Any?>.num(key: String) = str(key).toDouble()

        /** JSON to plain values: objects to maps, arrays to lists, numbers to their text, booleans kept. */
        fun JsonElement.plain(): Any? = when (this) {
            is JsonNull -> null
            is JsonPrimitive -> if (isString) content else booleanOrNull ?: content
            is JsonArray -> map { it.plain() }
            is JsonObject -> entries.associateTo(LinkedHashMap()) { it.key to it.value.plain() }
        }

        /**
         * Turns plain values back into JSON. A map with any key type becomes an object keyed by
         * toString(), and a value of any other type becomes its text.
         */
        fun Any?.json(): JsonElement = when (this) {
            null -> JsonNull
            is JsonElement -> this
            is String -> JsonPrimitive(this)
            is Number -> JsonPrimitive(this)
            is Boolean -> JsonPrimitive(this)
            is Map<*, *> -> JsonObject(entries.associate { it.key.toString() to it.value.json() })
            is Iterable<*> -> JsonArray(map { it.json() })
            else -> JsonPrimitive(toString())
        }
    }
}

/** Starts the server alone (for the app's start outside the tests) and prints its base URL. */
fun main() = println(StubServer().start().baseUrl)
