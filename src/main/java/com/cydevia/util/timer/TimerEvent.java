package com.cydevia.util.timer;

import java.util.EventObject;

/**
 * This TimerEvent object stores the type of a Timer event.  This 
 * event is fired every time the timer starts, ticks or stops.
 */
public class TimerEvent extends EventObject
{
	/**
	 * The static constant STARTED indicates that 
	 * the Timer thread is started.
	 **/
	public static final int STARTED = 0;
	
	/**
	 * The static constant TIMERTICK indicates that 
	 * Timer is active.
	 **/
	public static final int TIMERTICK = 1;
	
	/**
	 * The static constant STOPPED indicates that 
	 * the Timer is stopped.
	 **/
	public static final int STOPPED = 2;
	
	/**
	 * The nEvent variable stores the event ID of this type.
	 */
	int nEvent = -1;

	/**
	 * Constructs a TimerEvent object.
	 * @param source   The object on which the Event initially occurred.
	 */
	public TimerEvent(Object source, int nEventType)
	{
		super(source);
		
		// Initialize the event value
		if( nEventType == STARTED ||
			nEventType == TIMERTICK ||
			nEventType == STOPPED )
		{
			// Any other type leaves nEvent at -1, and then all three is... methods return false.
			nEvent = nEventType;
		}
	}
	
	public boolean isStarted()		{ return (nEvent == STARTED); }
	public boolean isStopped()		{ return (nEvent == STOPPED); }
	public boolean isTimerTick()	{ return (nEvent == TIMERTICK); }
	/**
	 * Returns -1 when the constructor was given an unrecognised type.
	 */
	public int getEvent() { return nEvent; }
}
