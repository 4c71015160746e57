/*
 * Holds one subscription: a list of notification codes, an optional instance name and a delegate
 * to call back. GDNotificationService keeps these objects in its observer list and calls
 * sendNotification on each when a code is posted. sendNotification calls the delegate while
 * holding the service's observer list as a lock, so it relies on the service's shared instance
 * already existing.
 */
package com.alnoria.toolkit.notification;

import com.alnoria.toolkit.secutity.BFSecurityActivity;

import java.util.ArrayList;
import java.util.List;

public class GDNotification
{
	// Attribut
	//----------

	public static String  NOTIFICATION_ALL_SECURITY = "NOTIFICATION_ALL_SECURITY" ;
	public static String  NOTIFICATION_NAVIGATION = "NOTIFICATION_NAVIGATION" ;
	public static String  NOTIFICATION_NAVIGATION_BACK = "NOTIFICATION_NAVIGATION_BACK" ;
	public static String  NOTIFICATION_MAP_CHANGE = "NOTIFICATION_MAP_CHANGE" ;
	
	/**
	 * An empty string makes this subscription match any instance name in the service's targeted
	 * notify; only the three-argument constructor sets another value.
	 */
	public String classInstance ;
	public GDNotificationInterface delegate ;
	public List <String> code ;
		
	
	public GDNotification (String notification_code, GDNotificationInterface delegate_)
	{
		this.code = new ArrayList<String>() ;
		this.code.add(notification_code) ;
		this.delegate = delegate_ ;		
		this.classInstance = "" ;
	}
	
	public GDNotification (List <String> notification_code, GDNotificationInterface delegate_)
	{
		// Keeps the caller's list object itself, so later changes to that list change which codes
		// match.
		this.code = notification_code ;
		this.delegate = delegate_ ;
		this.classInstance = "" ;
	}
	
	public GDNotification (String classInstance,List <String> notification_code, GDNotificationInterface delegate_)
	{
		this (notification_code, delegate_) ;
		this.classInstance = classInstance ;
	}
	
	public void sendNotification(String notification_code, Object data)
	{
		GDNotificationService notifService = GDNotificationService.shared ;
		
		if ((delegate != null) && (code.contains(notification_code)))
		{
			synchronized (notifService.observer) 
			{
				delegate.receiveNotification(this, notification_code, data) ;
			}
		}
		
	
		 // This check is separate from the one above, so a subscription listing both the posted
		 // code and NOTIFICATION_ALL_SECURITY gets its delegate called twice for one security
		 // code.
		 if ( delegate!=null && code.contains(GDNotification.NOTIFICATION_ALL_SECURITY) && BFSecurityActivity.isNotificationSecurity(notification_code)){

			 synchronized (notifService.observer)
			 {
				 delegate.receiveNotification(this, notification_code, data);
			 }

		 }
	
	}

	public boolean isNotification(String notification_code) {
		
		return code.contains(notification_code) ;
	}

}
