/*
 * Receives progress as a (percent, phase) pair, the phase being "MAP" or "DATA" here.
 */
package fr.ralrofen.lorvalin.realServices.offline;

import android.util.Pair;

public interface ProgressListener {
    void invoke(Pair<Integer, String> progress);
}
