package com.cydevia.util.timer;

import com.cydevia.editors.NagScreen;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 *	The Timer bean notifies its listeners every time the specified number of 
 *	milliseconds elapses.  The property "Started" returns whether the bean
 *	is running or not.
 */
public class Timer implements Runnable,
							  Externalizable
{
	/**
	 * The following variable holds the license validator of the Timer class.
	 * It receives the license key set by the setLicenseKey(String licenseKey)
	 * method.
	 */
	public transient NagScreen licenseValidator;
	String licenseKey = "";
	
	/**
	 * The following variable stores the timer interval in milliseconds.
	 */
    long m_lInterval;

	/**
	 * The following static constant stores the default interval in milliseconds.
	 */
    static final long ms_lDefaultInterval = 100;

	/**
	 * The following variable stores any timer listeners 
	 * objects currently attached to this object.
	 */
    Vector m_vectorTimerListeners = new Vector();

	/**
	 * The following variable stores the thread variable.  The thread
	 * is used to wake up the timer.
	 */
    Thread m_thread = null;

	/**
	 * The following variable stores the support object used to
	 * fire the bound property change events.
	 */
	PropertyChangeSupport propertyChangeSupport;


	/** 
	 *	Creates a new instance of Timer 
	 */
	public Timer ()
	{
		super();
		
		m_lInterval = ms_lDefaultInterval;
		
		propertyChangeSupport = new PropertyChangeSupport( this );
		
		// Initialize License Validator object for this class
		licenseValidator = new NagScreen("Timer");
		licenseValidator.setLicenseKey("8oAZPRXKyqBKUQTDMvnCqCNPsUnkAiLTXRwmPfYvxMNqPt");
	}
	
	/**
	 * The "Interval" property is bound.  A non-positive interval
	 * is replaced by the default interval.
	 */
	public void setInterval(long lInterval)
	{
		// An unchanged interval returns before any stop, restart or event. The non-positive
		// replacement runs first, so with an interval of 100, setInterval(0) also changes nothing.
		long lOldInterval = getInterval();
		
		if(lInterval <= 0)
		{
			lInterval = ms_lDefaultInterval;
		}
		
		if(lInterval == lOldInterval)
		{
			return;
		}
		// Stop the timer if it is started, and
		// store the state of the Timer object 
		// (running or stopped).
		boolean isTimerRunning = isStarted();
		// Stopping first ends the running thread's loop, so the new interval takes effect in a
		// fresh thread. Listeners see STOPPED and then STARTED.
		setStarted(false);
		
		m_lInterval = lInterval;

		// Notify all property change listeners to the property change
		propertyChangeSupport.firePropertyChange( "Interval", 
			new Long( lOldInterval ), new Long( lInterval ) );
		
		// Start the timer if it was running before
		setStarted(isTimerRunning);
	}
	
	/**
	 * Return the value of the property Interval.
	 */
	public long getInterval() { return m_lInterval; }

	public void setLicenseKey(String registrationKey)
	{
		String oldValue = getLicenseKey();
		
		if( registrationKey == null ||
			registrationKey.equals( oldValue ) )
		{
			return;
		}
		
		licenseKey = registrationKey;
		licenseValidator.setRegistrationKey(registrationKey);
		
		propertyChangeSupport.firePropertyChange( "LicenseKey", oldValue, 
			registrationKey );
	}
	
	public String getLicenseKey()
	{
		return licenseKey;
	}
	
	/**
	 * Mark this property as bound.
	 */
	public void setStarted(boolean isStarted)
	{
		// Started is derived from m_thread being non-null, so there is no separate flag to keep in
		// step.
		boolean currentState = isStarted();
		if( isStarted == currentState )
		{
			// do not do anything, if
			// there is no change required
			return;
		}
		
		if(isStarted)
		{
			// Start the thread timer
			start();
		}
		else if(!isStarted)
		{
			// Stop the thread timer
			stop();
		}
		
		// Fired after start() or stop(), so TimerListeners get STARTED or STOPPED before the
		// Started property change.
		propertyChangeSupport.firePropertyChange( "Started", 
			new Boolean( currentState ), new Boolean( isStarted ) );
	}
	
	/**
	 * Check if the thread timer is started.
	 */
	public boolean isStarted(){ return (m_thread != null); }

	public void invertStarted()
	{
		// Goes through setStarted, so the Started property change is fired as well.
		setStarted(!isStarted());
	}
	
	public void start()
	{
		if(isStarted())
		{
			// Timer is already started
			return;
		}

		synchronized(this)
		{
			// The new thread's run() loops only while m_thread still refers to it.
			m_thread = new Thread(this);
			m_thread.start();
		}
		// Fire first event
		fireTimerEvent(TimerEvent.STARTED);
	}
	
	public void stop()
	{
		if(!isStarted())
		{
			// Timer is already stoped
			return;
		}

		if(m_thread != null)
		{
			// Interrupting cuts the sleep short. run() swallows the exception and checks m_thread
			// again.
			m_thread.interrupt();
		}
		
		synchronized(this)
		{
			m_thread = null;
		}

		// Fire last event
		fireTimerEvent(TimerEvent.STOPPED);
	}

	public void run()
	{
		// The loop ends once m_thread no longer refers to this thread,
		// i.e. after stop() or after a restart created a new thread
		Thread thisThread = Thread.currentThread();
		while(m_thread == thisThread)
		{
			try
			{
				Thread.sleep(m_lInterval);

				if(m_thread == thisThread)	// m_thread is null, after call stop()
				{
					// Listeners run on the timer thread, so a slow listener pushes back the next
					// tick by its own running time.
					fireTimerEvent();
				}
			}
			catch(InterruptedException my_interrupted)
			{
			}
		}
	}
	
	public final void fireTimerEvent()
	{
		fireTimerEvent(TimerEvent.TIMERTICK);
	}
	
	/**
	 * This method helps determine what type of event is fired, 
	 * timer started (TimerEvent.STARTED), timer stopped 
	 * (TimerEvent.STOPPED), or timer tick (TimerEvent.TIMERTICK) is fired.
	 */
	public final void fireTimerEvent(int nEvent)
	{
		// An unknown event code fires nothing.
		switch(nEvent)
		{
			case TimerEvent.STARTED:
			{
				fireTimerStartedEvent(new TimerEvent(this, nEvent));
				break;
			}
			case TimerEvent.TIMERTICK:
			{
				fireTimerTickEvent(new TimerEvent(this, nEvent));
				break;
			}
			case TimerEvent.STOPPED:
			{
				fireTimerStoppedEvent(new TimerEvent(this, nEvent));
				break;
			}
			default:
			{
				break;
			}
		}
	}

	private void fireTimerStartedEvent(TimerEvent event)
	{
		if(m_vectorTimerListeners == null)
		{
			return;
		}
		TimerListener listener;
		
		// Listeners are called in the order they were added. size() is read on every pass, so
		// adding or removing listeners during delivery changes which ones are reached.
		for(int i = 0; i < m_vectorTimerListeners.size(); i++)
		{
			listener = (TimerListener) m_vectorTimerListeners.elementAt(i);
			listener.timerStarted(event);
		}
	}
	
	private void fireTimerStoppedEvent(TimerEvent event)
	{
		if(m_vectorTimerListeners == null)
		{
			return;
		}
		TimerListener listener;
		
		for(int i = 0; i < m_vectorTimerListeners.size(); i++)
		{
			listener = (TimerListener) m_vectorTimerListeners.elementAt(i);
			listener.timerStopped(event);
		}
	}
	
	private void fireTimerTickEvent(TimerEvent event)
	{
		if(m_vectorTimerListeners == null)
		{
			return;
		}
		TimerListener listener;
		
		for(int i = 0; i < m_vectorTimerListeners.size(); i++)
		{
			listener = (TimerListener) m_vectorTimerListeners.elementAt(i);
			listener.timerTick(event);
		}
	}

	public void addTimerListener(TimerListener listener)
	{
		if(listener != null)
		{
			// The same listener can be added twice and is then notified twice. removeElement drops
			// only the first copy.
			m_vectorTimerListeners.addElement(listener);
		}
	}

	public void removeTimerListener(TimerListener listener)
	{
		if(listener != null)
		{
			m_vectorTimerListeners.removeElement(listener);
		}
	}

	/**
	 * Adds the specified PropertyChangeListener to the list of 
	 * listeners of the property changed events.
	 */
	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		if(listener == null) return;

		if ( propertyChangeSupport == null )
			propertyChangeSupport = new PropertyChangeSupport( this );
		
		propertyChangeSupport.addPropertyChangeListener( listener );
	}

	/**
	 * Removes the specified PropertyChangeListener from the list of 
	 * listeners of the property changed events.
	 */
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		if(listener == null) return;

		if ( propertyChangeSupport == null )
			propertyChangeSupport = new PropertyChangeSupport( this );
		
		propertyChangeSupport.removePropertyChangeListener( listener );
	}
	
	/**
	 * Save the state of the object to the stream.
	 */
	public void writeExternal(ObjectOutput oo) throws IOException
	{
		// Written order is license key, interval, started. readExternal must read the values back
		// in this same order.
		oo.writeObject(getLicenseKey());
		oo.writeLong(m_lInterval);
		oo.writeBoolean(isStarted());
	}

	/**
	 * Restore the state of the object.
	 */
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
	{
		String s = (String) oi.readObject();
		// The public constructor has already run, so licenseValidator exists when setLicenseKey
		// uses it.
		setLicenseKey(s);
		// Assigned directly, so no event fires and no restart happens here. A stored running state
		// then starts the timer with this interval.
		m_lInterval = oi.readLong();
		setStarted(oi.readBoolean());
	}
}
