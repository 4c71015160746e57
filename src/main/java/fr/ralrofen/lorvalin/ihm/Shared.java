/*
 * Builds base addresses for the project's servers. Each DType picks a host prefix, getServeurURL
 * adds the services/V4.1 path, getURL stops at the host, and getServerURLImage turns relative
 * photo paths into full ones. A static flag records whether the app runs in production.
 */
package fr.ralrofen.lorvalin.ihm;

import fr.ralrofen.lorvalin.datamodel.DType;

public class Shared {

    /**
     * Public and mutable: a change applies to every address built afterwards.
     */
    public static String protocoleHttp = "https";

    private final static String serviceURL = "services/V4.1";

    /**
     * Ends with a slash, so the service path and relative image paths join without adding one.
     */
    private final static String serveurURL = "lorvalin.com/";

    //return mode dev (true), mode prod (false)
    private static boolean modeDev;

    /**
     * SD_PUB, SD_PLUS and SD_GUEST put "pub.", "plus." or "guest." before the host. The four
     * listed default kinds use the bare host. Every result ends with the service path and has no
     * trailing slash.
     */
    public static String getServeurURL(DType p4nService) {
        String result;
        switch (p4nService) {
            case SD_P4N:
            case SD_LOGIN:
            case DEFAULT:
            case SD_WRITE:
                result = protocoleHttp + "://" + serveurURL + serviceURL; // par défaut
                break;
            case SD_PUB:
                result = protocoleHttp + "://pub." + serveurURL + serviceURL;
                break;
            case SD_PLUS:
                result = protocoleHttp + "://plus." + serveurURL + serviceURL;
                break;
            case SD_GUEST:
                result = protocoleHttp + "://guest." + serveurURL + serviceURL;
                break;
            default:
                result = protocoleHttp + "://" + serveurURL + serviceURL; // par défaut
        }
        return result;
    }

    public static String getURL(DType p4nService) {
        String result;
        switch (p4nService) {
            case SD_P4N:
            case SD_LOGIN:
            case DEFAULT:
            case SD_WRITE:
                result = protocoleHttp + "://" + serveurURL; // par défaut
                break;
            case SD_PUB:
                result = protocoleHttp + "://pub." + serveurURL;
                break;
            case SD_PLUS:
                result = protocoleHttp + "://plus." + serveurURL;
                break;
            case SD_GUEST:
                result = protocoleHttp + "://guest." + serveurURL;
                break;
            default:
                result = "://" + serveurURL; // par défaut
        }

        return result;
    }

    /** A photo's address: the server gives whole addresses; a path is taken on the server of this class. */
    public static String getServerURLImage(String url) {
        // Null comes back as null, and anything starting with http, https included, is kept. A
        // path such as img/a.jpg is appended after the default host's trailing slash.
        if (url == null || url.startsWith("http")) return url;
        return getURL(DType.DEFAULT) + url;
    }

    /**
     * modeDev starts false, so isProd reports true until setProd(false) is called.
     */
    public static boolean isProd() {
        return !modeDev;
    }

    public static void setProd(boolean prod) {
        modeDev = !prod;
    }

}
