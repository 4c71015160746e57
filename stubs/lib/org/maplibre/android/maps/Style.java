// Stand-in of MapLibre's Style (org.maplibre.gl:android-sdk), which can't run here (no native renderer): a style counts as loaded at once.
package org.maplibre.android.maps;

public class Style {

    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public boolean isFullyLoaded() {
        return true;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {

        String uri;

        public Builder fromUrl(String url) {
            this.uri = url;
            return this;
        }
    }
}
