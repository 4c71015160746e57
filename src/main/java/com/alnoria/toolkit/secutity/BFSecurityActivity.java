package com.alnoria.toolkit.secutity;

public class BFSecurityActivity {

	public static String NOTIFICATION_SECURITY_PHONE = "NOTIFICATION_SECURITY_PHONE" ;

	/** Whether the notification is one of the security ones that NOTIFICATION_ALL_SECURITY listeners receive. */
	public static boolean isNotificationSecurity(String notification_code)
	{
		return NOTIFICATION_SECURITY_PHONE.equals(notification_code) ;
	}
}
