/*
 * Contract for parsing a set of files into items: start runs the job, items are read per file with
 * progress percentages, and each batch is inserted into the database.
 */
package fr.ralrofen.lorvalin.realServices.offline;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileParser<T> {
    void start(Context context, ProgressListener onProgress);

    List<File> getFilesToParse();

    int computePercent(int fileIndex, int itemIndex);

    List<T> readItemsFromFile(File fileToParse, int fileIndex, int percentBase, ProgressListener onProgress, BatchConfig batchConfig) throws IOException;

    void insertItemsInDatabase(Context context, List<T> itemsBatch);
}
