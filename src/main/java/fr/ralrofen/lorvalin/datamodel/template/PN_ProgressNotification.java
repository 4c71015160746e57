package fr.ralrofen.lorvalin.datamodel.template;

/** The progress of an offline download step ("data", "map"), posted to the screens that show it. */
public class PN_ProgressNotification {

    public String mProgress;
    public double mPercent;

    public PN_ProgressNotification(String progress, double percent) {
        this.mProgress = progress;
        this.mPercent = percent;
    }
}
