/*
 * Singleton that sets up IabHelper in-app billing and launches subscription purchases. The
 * constructor starts setup asynchronously; when setup succeeds, it queries owned items with
 * BF_VersionProService's inventory listener. getSubscriptionPurschase starts a "subs" purchase
 * flow with request code 2001 and BF_VersionProService's purchase listener. It returns false,
 * starting nothing, when there is no helper or subscriptions are not supported.
 */
package fr.ralrofen.lorvalin.services.pro;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import fr.ralrofen.lorvalin.services.pro.util.IabHelper;
import fr.ralrofen.lorvalin.services.pro.util.IabResult;
import fr.ralrofen.lorvalin.services.pro.util.Purchase;

public class InAppService {

    private int RC_REQUEST = 2001;
    private static InAppService sharhedInAppService;

    // Debug tag, for logging
    static final String TAG = "p4n";

    // The helper object
    public IabHelper mHelper;

    public static InAppService getSharedInAppService(Context context)
    {
        if(sharhedInAppService != null)
        {
            return sharhedInAppService;
        }
        else
        {
            sharhedInAppService = new InAppService(context);
        }

        return sharhedInAppService;
    }

    public InAppService(Context context) {
        loadInAppService(context);
    }

    public void loadInAppService(final Context context) {
        // Package names starting with "com.example" make construction throw a RuntimeException.
        if (context.getPackageName().startsWith("com.example")) {
            throw new RuntimeException("Please change the sample's package name! See README.");
        }

        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        String base64Key = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
        mHelper = new IabHelper(context, base64Key);

        // Enable debug logging
        mHelper.enableDebugLogging(true);

        // Start setup; the listener is called once setup completes.
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // On failed setup the inventory is never queried, so owned subscriptions stay
                // unknown to BF_VersionProService.
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                // Setup done, query the inventory of owned items.
                try {
                    // Exceptions from starting the query are swallowed.
                    mHelper.queryInventoryAsync(BF_VersionProService.getInventoryFinishedListener(context));
                } catch (Exception e) {

                }
            }
        });
    }

    public boolean getSubscriptionPurschase(Activity activity, String productName) {
        if (mHelper != null && mHelper.subscriptionsSupported()) {
            Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
            // The flow uses the shared instance's helper and payload. These are this object's own
            // only when it is the singleton.
            getSharedInAppService(activity).mHelper.launchPurchaseFlow(activity, productName, "subs",
                    RC_REQUEST, BF_VersionProService.getPurschaseFinishedListener(activity), getSharedInAppService(activity).getPayload());

        } else {
            return false;
        }
        return true;
    }

    /**
     * Every purchase is accepted, and getPayload always supplies an empty payload.
     */
    public boolean verifyDeveloperPayload(Purchase p) {
        return true;
    }

    public String getPayload() {
        return "";
    }
}
