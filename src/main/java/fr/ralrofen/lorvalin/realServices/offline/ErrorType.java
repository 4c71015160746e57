package fr.ralrofen.lorvalin.realServices.offline;

/** What went wrong while an offline zone was downloaded, with the message the user reads. */
public enum ErrorType {
    CREATE_REGION_ERROR("The offline map could not be prepared."),
    TILES_LIMIT_ERROR("The offline map is too large to be downloaded."),
    REGION_DOWNLOAD_ERROR("The offline map could not be downloaded."),
    ENCODE_METADATA_ERROR("The offline map could not be prepared."),
    DOWNLOAD_ZIP_ERROR("The offline places could not be downloaded."),
    UNZIP_ERROR("The offline places could not be unpacked."),
    PLACES_INSERTION_ERROR("The offline places could not be saved."),
    COMMENTS_INSERTION_ERROR("The offline reviews could not be saved.");

    private final String uiMessage;
    private String sdkErrorMessage;

    ErrorType(String uiMessage) {
        this.uiMessage = uiMessage;
    }

    /** The reason the map library gave, shown after the message. */
    public void setSdkErrorMessage(String sdkErrorMessage) {
        this.sdkErrorMessage = sdkErrorMessage;
    }

    public String getUiMessage() {
        return sdkErrorMessage != null && !sdkErrorMessage.isEmpty() ? uiMessage + " (" + sdkErrorMessage + ")" : uiMessage;
    }
}
