package com.brabelia.apiimpl;

import com.brabelia.api.event.BrabeLiaEvent;
import com.brabelia.api.event.BrabeLiaEventListener;
import com.brabelia.api.exception.BrabeLiaRuntimeException;
import com.brabelia.api.util.ErrorMessageKeys;
import com.brabelia.common.event.EventBroker;
import com.brabelia.common.event.EventBrokerException;
import com.brabelia.common.event.EventObjectListener;
import com.brabelia.common.event.EventSourceException;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.Assertion;
import com.brabelia.common.util.exception.AssertionException;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

/**
 * BrabeLiaEventBroker delivers BrabeLiaEvents to the listeners that are interested in
 * the event type.  It wraps an {@link EventBroker} and adapts BrabeLiaEventListeners
 * to the EventObjectListeners used by that broker.
 */

public class BrabeLiaEventBroker implements BrabeLiaEventListener {

	/**
	 * Every registration in this broker is an adapter wrapping a BrabeLiaEventListener. The get
	 * and find methods below cast every entry back to the adapter, so listeners must be added only
	 * through this class.
	 */
	private EventBroker broker;

	/**
	 * BrabeLiaEventBroker constructor
	 * @param actualBroker type of event broker to use
     * @pre parameter may not null
     * @see com.brabelia.common.event.EventBroker
	 */
	public BrabeLiaEventBroker(EventBroker actualBroker) {
        Assertion.isNotNull(actualBroker, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0008));
        broker = actualBroker;
    }

    /**
    * Add a new listener (and filter) to this event
    * @param eventType the class type of event that we will only notify of
     * @param listener the listener to add
     * @throws BrabeLiaRuntimeException if the listener cannot be added
    */
    public void addListener(Class eventType, BrabeLiaEventListener listener) {
        Assertion.isNotNull(eventType, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0009));
        Assertion.isNotNull(listener, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0010));
		try {
			// Each add creates a new adapter, and the adapter keeps Object's identity equals.
			// Registering the same listener twice therefore gives two separate adapters.
			broker.addListener(eventType, new BrabeLiaEventObjectListenerAdapter(listener));
		} catch (EventSourceException err) {
			// The checked EventSourceException is rethrown unchecked, so these methods declare no
			// exceptions.
			throw new BrabeLiaRuntimeException(err);
		}
    }

    /**
    * Add a new listener  to this event
     * @param listener the listener to add
     * @throws BrabeLiaRuntimeException if the listener cannot be added
    */
	public void addListener(BrabeLiaEventListener listener) {
        Assertion.isNotNull(listener, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0010));
        Assertion.isNotNull(listener, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0010));
        try {
			broker.addListener(new BrabeLiaEventObjectListenerAdapter(listener));
		} catch (EventSourceException err) {
			throw new BrabeLiaRuntimeException(err);
		}
    }

    /**
     * Removes a listener from this event for the given event type
     * @param eventType for which the listener is no longer going to listener too
     * @param listener the listener to remove
     * @throws BrabeLiaRuntimeException if the listener cannot be removed
     */
    public void removeListener(Class eventType, BrabeLiaEventListener listener) {
        Assertion.isNotNull(eventType, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0009));
        Assertion.isNotNull(listener, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0010));
		try {
			// Removal has to find the adapter that wraps this listener, because the broker holds
			// only adapters.
			List eventObjectListeners = broker.getListeners(eventType);
			// This throws AssertionException when the listener is not registered for eventType, so
			// an unknown listener is never passed over quietly.
			EventObjectListener eol = findEventObjectListener(listener, eventObjectListeners);
			if(eol != null) {
                broker.removeListener(eventType, eol);
            }
		} catch (EventSourceException err) {
			throw new BrabeLiaRuntimeException(err);
		}
    }

    /**
    * Removes a listener from this event for all event types
     * @param listener the listener to remove
     * @throws BrabeLiaRuntimeException if the listener cannot be removed
     */
    public void removeListener(BrabeLiaEventListener listener) {
        Assertion.isNotNull(listener, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0010));
		try {
			// Searches all registrations; every adapter found wrapping this listener is
			// removed.
			List eventObjectListeners = new ArrayList(broker.getAllListeners());
			findEventObjectListener(listener, eventObjectListeners);
			for(Iterator iter = eventObjectListeners.iterator(); iter.hasNext();) {
				BrabeLiaEventObjectListenerAdapter adapter = (BrabeLiaEventObjectListenerAdapter) iter.next();
				if(listener == adapter.getBrabeLiaEventListener()) {
					broker.removeListener(adapter);
				}
			}
		} catch (EventSourceException err) {
			throw new BrabeLiaRuntimeException(err);
		}
    }

    /** Remove all the listeners from the event.
     * @throws BrabeLiaRuntimeException if the listeners cannot be removed
     */
    public void removeAllListeners() {
		try {
			broker.removeAllListeners();
		} catch (EventSourceException err) {
			throw new BrabeLiaRuntimeException(err);
		}
}

    /** Get the listeners of an event type.
     * @param eventType The className of the event type
     * @return List as list of listeners
      */
    public List getListeners(Class eventType) {
       List eventObjectListeners = broker.getListeners(eventType);
       // Each adapter is unwrapped so callers see their own listeners. The result is a new list,
       // so changing it does not alter the registrations.
       List toolkitEventListeners = new ArrayList(eventObjectListeners.size());

       Iterator iter = eventObjectListeners.iterator();
       while(iter.hasNext()) {
           // A ClassCastException here means something was registered on the broker directly
           // rather than through this class.
           BrabeLiaEventObjectListenerAdapter adapter = (BrabeLiaEventObjectListenerAdapter) iter.next();
           toolkitEventListeners.add(adapter.getBrabeLiaEventListener());
       }
       return toolkitEventListeners;
    }

    /**
     * Returns the current list of listeners for this event.
     * @return a list of listener objects
     */
    public List getListeners() {
        List eventObjectListeners = broker.getListeners();
        List toolkitEventListeners = new ArrayList(eventObjectListeners.size());

        Iterator iter = eventObjectListeners.iterator();
        while(iter.hasNext()) {
            BrabeLiaEventObjectListenerAdapter adapter = (BrabeLiaEventObjectListenerAdapter) iter.next();
            toolkitEventListeners.add(adapter.getBrabeLiaEventListener());
        }
        return toolkitEventListeners;
    }

    /**
     * Returns the current listeners for all event types
     * @return List of listeners
     */
    public List getAllListeners() {
        List eventObjectListeners = broker.getAllListeners();
        List toolkitEventListeners = new ArrayList(eventObjectListeners.size());

        Iterator iter = eventObjectListeners.iterator();
        while(iter.hasNext()) {
            BrabeLiaEventObjectListenerAdapter adapter = (BrabeLiaEventObjectListenerAdapter) iter.next();
            toolkitEventListeners.add(adapter.getBrabeLiaEventListener());
        }
        return toolkitEventListeners;
    }

	/**
	* This method passes the event on to the underlying broker for delivery
	* to the registered listeners.
     * @param obj to be processed
     */
    public void processEvent(BrabeLiaEvent obj) {
        // Each adapter casts the delivered event back to BrabeLiaEvent before handing it on.
        broker.processEvent( obj );
    }

    /**
     * Causes the shutdown of the underlying broker.
     * @return the result of shutting down the underlying broker
     * @throws BrabeLiaRuntimeException if the broker cannot be shut down
     */
    public boolean shutdown() {
        boolean result = false;
        try {
            result = broker.shutdown();
        } catch (EventBrokerException err) {
            throw new BrabeLiaRuntimeException(err);
        }
        return result;
    }

    /**
     * Returns true if this broker has been shutdown previously. I.e.,
     * if {@link #shutdown()} has been called on this object.
     * @return boolean flag as true if this broker has been shutdown;
     * <code>false</code> otherwise
     */
    public boolean isShutdown() {
        return broker.isShutdown();
    }

    /**
     * Matches by reference (==), not equals, and returns the first adapter wrapping listener. A
     * null listener throws AssertionException with key APIIMPL_0003; no match throws with
     * APIIMPL_0004.
     */
    private EventObjectListener findEventObjectListener(BrabeLiaEventListener listener, List eventObjectListeners) {
        if(listener == null) {
            final String msg = TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0003);
            throw new AssertionException(ErrorMessageKeys.APIIMPL_0003, msg);
		}
        for(Iterator iter = eventObjectListeners.iterator(); iter.hasNext();) {
            BrabeLiaEventObjectListenerAdapter adapter = (BrabeLiaEventObjectListenerAdapter) iter.next();
            if(listener == adapter.getBrabeLiaEventListener()) {
                return adapter;
            }
        }
        final String msg = TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0004);
        throw new AssertionException(ErrorMessageKeys.APIIMPL_0004, msg);

    }

    /**
     *  This class is an adapter from the EventObject interface to the BrabeLiaEvent interfaces.
     */
    class BrabeLiaEventObjectListenerAdapter implements EventObjectListener {
	/**
	 * Kept as given, so getBrabeLiaEventListener returns the same reference that
	 * findEventObjectListener compares with ==.
	 */
	private BrabeLiaEventListener listener;

        /**
     	 * BrabeLiaEventObjectListenerAdapter constructor
         * @param listener
         */
        BrabeLiaEventObjectListenerAdapter(BrabeLiaEventListener listener) {
		if(listener == null) {
                String msg = TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0005);
                throw new AssertionException(ErrorMessageKeys.APIIMPL_0005, msg);
		}
		this.listener = listener;
	}

        /**
         * Pass the Object being broadcast to our listener which implements
     	 * the BrabeLiaEventListener interface.
         * @param obj
         */
        public void processEvent(EventObject obj) {
		// An event that is not a BrabeLiaEvent fails here with ClassCastException during broker
		// delivery.
		listener.processEvent((BrabeLiaEvent)obj);
	}

        /**
         * Get the Event Listener represented by this EventListener
         * @return BrabeLiaEventListener
         */
        BrabeLiaEventListener getBrabeLiaEventListener() {
		return listener;
	}
    }

}
