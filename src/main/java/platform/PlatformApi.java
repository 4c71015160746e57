package platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

/**
 * Static wrappers, so each platform call is reached through one place.
 */
public abstract class PlatformApi {

    /**
     * Replacement of {@link Context#registerReceiver(BroadcastReceiver, IntentFilter, int)},
     * registering with {@link Context#RECEIVER_NOT_EXPORTED}.
     *
     * @param context        the context to call {@link Context#registerReceiver(BroadcastReceiver,
     *                       IntentFilter, int)} on.
     * @param receiver       the receiver to pass
     *                       to {@link Context#registerReceiver(BroadcastReceiver, IntentFilter,
     *                       int)}.
     * @param filter         the filter to pass
     *                       to {@link Context#registerReceiver(BroadcastReceiver, IntentFilter,
     *                       int)}.
     * @return the result of {@link Context#registerReceiver(BroadcastReceiver, IntentFilter, int)}.
     */
    public static Intent registerReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter) {
        // With RECEIVER_NOT_EXPORTED, other apps cannot deliver broadcasts to this receiver. Only
        // this app and the system can.
        return context.registerReceiver(receiver, filter,
                Context.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Replacement of {@link AudioFocusRequest.Builder#Builder(int)}.
     */
    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        // AudioFocusRequest exists only from API 26, so callers on older levels must not reach
        // this.
        return new AudioFocusRequest.Builder(focusGain);
    }

    /**
     * Replacement of {@link Configuration#colorMode} assignment.
     */
    public static void setColorMode(Configuration configuration,
                                    int colorMode) {
        // Writes the field directly. The value is not checked against the COLOR_MODE_ constants.
        configuration.colorMode = colorMode;
    }

    /**
     * Replacement of {@link Files#createDirectories(Path, FileAttribute[])}.
     */
    public static void createDirectories(Path dir,
                                         FileAttribute<?>[] attrs) throws IOException {
        // Missing parent directories are created too. An existing directory is not an error, but
        // an existing non-directory file throws.
        Files.createDirectories(dir, attrs);
    }
}
