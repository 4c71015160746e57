/*
 * Callback a GDNotification's delegate implements to receive the matched subscription, code and
 * payload.
 */
package com.alnoria.toolkit.notification;

public interface GDNotificationInterface
{
	public void receiveNotification (GDNotification notification, String code_notification, Object data)   ;	
}
