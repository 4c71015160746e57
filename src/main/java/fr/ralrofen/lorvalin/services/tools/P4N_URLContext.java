package fr.ralrofen.lorvalin.services.tools;

import android.content.Context;

import com.lorvalin.p4nsharedlayers.common.ApiEnvironment;
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider;

import fr.ralrofen.lorvalin.datamodel.DType;

import org.koin.java.KoinJavaComponent;

/**
 * A legacy call: a path of the server's services ("/getLieuxNew.php?...") on the server the shared layer
 * reaches (its ApiEnvironment setting), followed by the call context of the app when one is known.
 */
public class P4N_URLContext {

    public final Context context;
    public final String path;
    public final DType type;

    public P4N_URLContext(Context context, String path) {
        this(context, path, DType.DEFAULT);
    }

    public P4N_URLContext(Context context, String path, DType type) {
        this.context = context;
        this.path = path;
        this.type = type;
    }

    /** The full address: {domain}/services/{apiVersion}{path}[&context]. */
    public String getUrl() {
        ApiEnvironment environment = KoinJavaComponent.get(ApiEnvironment.class);
        String url = environment.getDomain() + "/services/" + environment.getApiVersion() + path;
        UrlContextProvider provider = KoinJavaComponent.getOrNull(UrlContextProvider.class);
        if (provider != null) {
            String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
            url = url + separator + provider.get().fullContext();
        }
        return url;
    }
}
