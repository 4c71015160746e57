/*
 * Provides one process-wide LieuDatabase subclass instance, built from whichever context first
 * requests it.
 */
package fr.ralrofen.lorvalin.services.offline.database;

import android.content.Context;

public class LorvalinDatabase extends LieuDatabase {

	protected static LorvalinDatabase singleton;

	public LorvalinDatabase(Context context) {	super(context); }
	
	public static LorvalinDatabase getLorvalinBD_Interaction(Context cc)
	{
		// Locking on the class means concurrent first calls create only one instance.
		synchronized (LorvalinDatabase.class) {
			if (singleton == null) 
			{ 
				singleton = new LorvalinDatabase(cc);
			}
			return (singleton);	
		}
	}
	


}
