package fr.ralrofen.lorvalin.realServices.offline;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileParser {
    void start(Context context, ProgressListener onProgress);

    List<File> getFilesToParse();

    int computePercent(int fileIndex, int itemIndex);

    List<Object> readItemsFromFile(File fileToParse, int fileIndex, int percentBase, ProgressListener onProgress, BatchConfig batchConfig) throws IOException;

    void insertItemsInDatabase(Context context, List<Object> itemsBatch);
}
