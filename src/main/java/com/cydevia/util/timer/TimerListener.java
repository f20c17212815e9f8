package com.cydevia.util.timer;

import java.util.EventListener;

/**
 * The TimerListener should be implemented by the objects that are to receive 
 * TimerEvent notifications about Timer tick event.
 */
public interface TimerListener extends EventListener
{
	/**
	 * method is called when Timer is started
	 */
	public void timerStarted(TimerEvent event);

	/**
	 * This method is called every time Timer activates
	 */
	public void timerTick(TimerEvent event);
	
	/**
	 * This method is called when Timer is stopped.
	 */
	public void timerStopped(TimerEvent event);
}
