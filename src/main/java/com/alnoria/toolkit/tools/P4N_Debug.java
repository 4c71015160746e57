/*
 * Collects timing notes in a static in-memory list while isDebugEnable is true. startEvent resets
 * the start time and adds a marker; each pushEvent adds its text with the milliseconds since that
 * start and since the previous event, so a start at 0 with pushes at 120 and 300 gives "t+120
 * (+120)" then "t+300 (+180)".
 */
package com.alnoria.toolkit.tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class P4N_Debug
{
	private static Date dateStartEvent ;
	private static Date dateLastEvent ;
	
	// Debug
	private static final List <String> events = new ArrayList<String>() ;
	private static final boolean email = false ;
	private static final boolean isDebugEnable = true ;
	
	public static void startEvent()
	{
		if (isDebugEnable)
		{
			Date nowDate = new Date() ;
			dateStartEvent = nowDate ;
			if (dateLastEvent == null) {dateLastEvent = nowDate ;}
			// Always 0, because dateStartEvent was set to nowDate just above.
			long timeInterval = nowDate.getTime() - dateStartEvent.getTime() ;
			
			events.add("\n" + "Start pile t+"+timeInterval) ;
			dateLastEvent  = nowDate ;
		}
	}
	
	public static void pushEvent(String eventDetail)
	{
		if (isDebugEnable)
		{
			Date nowDate = new Date() ;
			if (dateLastEvent == null) {dateLastEvent = nowDate ;}
			// Without a prior startEvent the first push becomes the start, so it logs "t+0 (+0)".
			if (dateStartEvent == null) {dateStartEvent = nowDate ;}
			long timeInterval = nowDate.getTime() - dateStartEvent.getTime() ;
			long timeIntervalFromLast = nowDate.getTime() - dateLastEvent.getTime() ;
			
			events.add(eventDetail + " t+"+timeInterval + " (+"+timeIntervalFromLast+")") ;
			
			dateLastEvent  = nowDate ;
		}
	}
}
