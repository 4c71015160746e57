package com.callara.displaysdk.coresdkdisplay.vast;

import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;

import java.util.Collections;
import java.util.List;

/**
 *  Select the most suitable media file based on network connection type
 *  and screen.
 */
public class SCSMediaFileSelector {
    private static final int MAX_BITRATE = 1500;
    private static final int MAX_BITRATE_TV = 5000;

    private List<SCSVastMediaFile> mediaFileList;

    public SCSMediaFileSelector(final List<SCSVastMediaFile> mediaFileList) {
        this.mediaFileList = mediaFileList;
        // Sorts and reverses the caller's list in place, so it must be modifiable, and a null list
        // throws here. Afterwards the order is descending by the files' own natural ordering, so
        // each first-match loop below favours the greatest file.
        Collections.sort(this.mediaFileList);
        Collections.reverse(this.mediaFileList);
    }

    public SCSVastMediaFile getMostSuitableMediaFile() {
        final int connectionType = getNetworkConnectionType();

        SCSVastMediaFile mediaFile = null;

        // Network type values 1, 2, 3 and 0 are treated as a good connection
        boolean isGoodNetworkConnection =
                connectionType == 1 ||
                        connectionType == 2 ||
                        connectionType == 3 ||
                        connectionType == 0;

        // Select the best video file based on bitrate
        if (isGoodNetworkConnection) {
            // Pick the best quality
            for (int i = 0; i < mediaFileList.size(); ++i) {
                // Make we have a value for this var, or it will add media files
                // without the attribute
                if (mediaFileList.get(i).getBitrate() != -1
                        && mediaFileList.get(i).isSupported()) {
                    mediaFile = mediaFileList.get(i);
                    break;
                }
            }
        } else {
            // Pick a quality under a bitrate threshold
            int currentMaxBitrate;
            if (SCSUtil.isTelevision()) {
                // Allow a higher bitrate on TV
                currentMaxBitrate = MAX_BITRATE_TV;
            } else {
                currentMaxBitrate = MAX_BITRATE;
            }

            for (int j = 0; j < mediaFileList.size(); ++j) {
                if (mediaFileList.get(j).getBitrate() != -1 && mediaFileList.get(j).isSupported()) {
                    mediaFile = mediaFileList.get(j);
                    // Stops at the first supported file within the cap. If none fits, mediaFile
                    // keeps the last supported file with a bitrate, which may be above the cap.
                    if (mediaFile.getBitrate() <= currentMaxBitrate) {
                        break;
                    }
                }
            }
        }

        // Select the best video file based on resolution
        // Only if it has not been picked up in the previous section
        if (mediaFile == null) {
            // -1 marks "nothing picked yet", so the first supported file is always taken.
            float currentResolution = -1;

            if (isGoodNetworkConnection) {
                for (int y = 0; y < mediaFileList.size(); ++y) {
                    SCSVastMediaFile currentMediaFile = mediaFileList.get(y);
                    
                    if(currentMediaFile.isSupported()) {
                        float height = currentMediaFile.getHeight();
                        float width = currentMediaFile.getWidth();
                        // Area as a float, e.g. 1280 x 720 gives 921600.
                        float resolution = width * height;

                        if (resolution > currentResolution || currentResolution == -1) {
                            mediaFile = currentMediaFile;
                            currentResolution = resolution;
                        }
                    }
                }
            } else {
                for (int y = 0; y < mediaFileList.size(); ++y) {
                    SCSVastMediaFile currentMediaFile = mediaFileList.get(y);

                    if(currentMediaFile.isSupported()) {
                        float height = currentMediaFile.getHeight();
                        float width = currentMediaFile.getWidth();
                        float resolution = width * height;

                        // The -1 check is required here, since no area is smaller than -1. Ties
                        // keep the earlier file.
                        if (resolution < currentResolution || currentResolution == -1) {
                            mediaFile = currentMediaFile;
                            currentResolution = resolution;
                        }
                    }
                }
            }
        }
        // Null when the list is empty or no file is supported.
        return mediaFile;
    }

    public int getNetworkConnectionType() {
        return SCSNetworkInfo.getNetworkType().getValue();
    }
}
