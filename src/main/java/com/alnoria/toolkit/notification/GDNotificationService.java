/*
 * Keeps a process-wide list of GDNotification subscriptions and posts codes to them. Static
 * methods lazily create one shared instance, add or remove subscriptions, and walk the list
 * calling each sendNotification; the Context argument is never stored or used. The list is
 * copy-on-write, so a subscription added or removed during a notify loop does not disturb it; the
 * loop sees the list as it was when it began.
 */
package com.alnoria.toolkit.notification;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDNotificationService  
{	
	// Global variables
	//----------------
	
	final List <GDNotification > observer = new CopyOnWriteArrayList <GDNotification >() ;
	/**
	 * Created by the first add, remove or notify call; notifyIfIsPossible reads it but never
	 * creates it.
	 */
	static GDNotificationService shared ;

	
	// Intialization
	//--------------
	
	public GDNotificationService(Context context)
	{
		super() ;
	}

	
	// Configurationn
	//---------------
	
	private static  GDNotificationService getShared(Context context)
	{
		if (shared == null)
		{
			shared = new GDNotificationService(context) ;
		}
		return shared ;
	}
	
	private static GDNotificationService getShared()
	{
		return shared ;
	}
	
	public static void addNotification(Context context,GDNotification  notif)
	{
		GDNotificationService notifService = getShared(context) ;
		notifService.observer.add(notif) ;
	}
	
	
	public static void removeNotification(Context context,GDNotification  notif)
	{
		GDNotificationService notifService = getShared(context) ;
		notifService.observer.remove(notif) ;
	}
	
	public static void notify(Context context,String code_notification, Object data)
	{
		GDNotificationService notifService = getShared(context) ;
		for(GDNotification notif : notifService.observer)
			notif.sendNotification(code_notification, data);
		

	}
	
	public static void notify(Context context,String code_notification, Object data, String instanceName)
	{
		GDNotificationService notifService = getShared(context) ;
		
		for(GDNotification notif : notifService.observer)
		{	
			
			// An empty classInstance receives every targeted post; otherwise the names must match
			// ignoring case, so "Map" matches "map".
			if( (notif.classInstance.equals(""))||(notif.classInstance.equalsIgnoreCase(instanceName)) )
				notif.sendNotification(code_notification, data);
		}
		
	

	}
	
	// Without a Context (the context is not used)
	//---------------------------------------------

	public static void addNotification(GDNotification notif)
	{
		addNotification(null, notif) ;
	}

	public static void removeNotification(GDNotification notif)
	{
		removeNotification(null, notif) ;
	}

	public static void notify(String code_notification, Object data)
	{
		notify(null, code_notification, data) ;
	}

	public static void notify(String code_notification, Object data, String instanceName)
	{
		notify(null, code_notification, data, instanceName) ;
	}

	public static void notifyIfIsPossible(String code_notification, Object data)
	{
		// Unlike notify, does nothing when no add, remove or notify has run yet, because it never
		// creates the shared instance.
		GDNotificationService notifService = getShared() ;
		
		if(notifService!=null)
		{
			for(GDNotification notif : notifService.observer)
			{	
				notif.sendNotification(code_notification, data);
			}
		}
	}
	
}
