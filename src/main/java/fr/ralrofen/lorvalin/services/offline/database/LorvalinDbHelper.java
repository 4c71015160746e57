/*
 * Builds the app database by copying a bundled SQLite asset into the app's database path the first
 * time, and opens that existing file afterwards. The constructor does all of this synchronously
 * through createDataBase, so creating a helper can perform disk I/O and throw. The schema comes
 * from the asset rather than from onCreate, while onUpgrade patches older files with extra
 * columns. DB_PATH is static and is reset by each constructor.
 */
package fr.ralrofen.lorvalin.services.offline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LorvalinDbHelper  extends SQLiteOpenHelper
{

private static String DB_PATH = "";

private final Context myContext;

private static final String DB_NAME_Private = "lorvalin_bd_v2";

private SQLiteDatabase myDataBase;

public LorvalinDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
{
    super(context, name, factory, version);
    myContext = context;
    // The path always comes from the fixed DB_NAME_Private, whatever name is passed to the
    // constructor.
    DB_PATH = context.getDatabasePath(DB_NAME_Private).getAbsolutePath();

    createDataBase(version);
}

private boolean checkDataBase() {
	
	File dbFile = new File(DB_PATH);
	
	return dbFile.exists();
}

/**
 * Streams the asset into DB_PATH in 1024-byte chunks. On any failure the partial file is deleted
 * so the next checkDataBase reports it missing and the copy is retried, then the error is
 * rethrown.
 */
private void copyDataBase() {
		try {
			
			InputStream myInput = myContext.getAssets().open("lorvalin_bd_v2.sqlite");
			
			// Path to the just created empty db
			String outFileName = DB_PATH;
			
			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);
			
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while( (length = myInput.read(buffer) ) > 0 )
			{
				myOutput.write(buffer, 0, length);
			}
			
			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
	    }
	    catch(Exception e)
	    	{
	    		new File(DB_PATH).delete();
	    		throw new RuntimeException("Error copying database", e);
	    	}


}
	
public void createDataBase(int version) {
	
	synchronized (this) {		
        // When the file exists it is only opened and closed. The copy happens solely when the file
        // is absent, so an existing file is never replaced.
        boolean dbExist = checkDataBase();
        if (dbExist) {
            openDataBase();
            close();
        } else {
            // The helper first opens its own database, which also ensures the databases directory
            // exists, and closes it before the asset is written.
            getReadableDatabase();
            close();
            copyDataBase();
        }
	}
}

@Override
public void close() {
	
	synchronized (this) {
		if(myDataBase != null)
			myDataBase.close();
		// The explicitly opened handle is closed before the helper's own database.
		super.close();
	}
}

public SQLiteDatabase openDataBase() 
{
	// Flags 0 equals SQLiteDatabase.OPEN_READWRITE.
	myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, 0);
	return myDataBase;
}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            
            // Runs only when crossing from below 3 to 3 or higher. For example, 2 to 3 adds the
            // columns, while 3 to 4 does nothing, so the columns are never added twice.
            if(oldVersion<3 && newVersion>2){
                
                db.execSQL("ALTER TABLE \"Lieux\" ADD COLUMN \"pays_iso\" VARCHAR;");
                db.execSQL("ALTER TABLE \"Lieux\" ADD COLUMN \"nb_visites\" INTEGER;");
                
                db.execSQL("ALTER TABLE \"Lieux_offline\" ADD COLUMN \"pays_iso\" VARCHAR;");
                db.execSQL("ALTER TABLE \"Lieux_offline\" ADD COLUMN \"nb_visites\" INTEGER;");
                
                db.setVersion(newVersion);
            }
        }
}
