/*
 * Callback receiving a slider's mode and its chosen value in metres.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

public interface CellSliderDelegate {
    void receiveSliderValue(int mode, double value);
}
