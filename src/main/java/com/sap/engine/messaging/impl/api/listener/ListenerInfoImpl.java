/*
 * Describes one listener registered on a messaging connection: its connection name, listener name,
 * listener type and how its implementation is obtained. The three-argument constructor marks the
 * listener as EJB, and getListenerImplementation then looks up the implementation in the messaging
 * system's resources by connection name and type on each call. The four-argument constructor
 * stores a caller-supplied object and marks it REGISTERED_OBJECT, after checking that it
 * implements the interface matching the type. Instances order themselves by connection name
 * followed by listener type.
 */
package com.sap.engine.messaging.impl.api.listener;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.listener.AcknowledgementListener;
import com.sap.engine.interfaces.messaging.api.listener.ExceptionListener;
import com.sap.engine.interfaces.messaging.api.listener.ListenerImplementationType;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;
import com.sap.engine.interfaces.messaging.api.listener.ListenerType;
import com.sap.engine.interfaces.messaging.api.listener.MSListener;
import com.sap.engine.interfaces.messaging.api.listener.MessageListener;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

public class ListenerInfoImpl implements ListenerInfo
{
  private static final String VERSION_ID =
      "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/listener/ListenerInfoImpl.java#1 $";

  private final static Trace TRACE = new Trace(VERSION_ID);

  /** The name of the connection to which the listener is registered */
  private String connectionName;
  
  /** Identifies the listener */
  private String listenerName;
  
  /** The listener type */
  private ListenerType listenerType;
  
  /** Determines the implementation type */
  private ListenerImplementationType listenerImplementationType;
  
  /** Possible transient reference to a non serializable listener implementation
   *  This parameter is set only if listenerimplementationType = REGISTERED_OBJECT */
  private transient MSListener registeredObject;
  
  private static final long serialVersionUID = 42;

  
  /**
   * Used when no object is passed in: the implementation is resolved later through MessagingSystem
   * resources, and registeredObject stays null.
   */
  public ListenerInfoImpl(String connectionName, ListenerType listenerType, String listenerName)
  {
    this.connectionName = connectionName;
    this.listenerType = listenerType;
    this.listenerName = listenerName;
    listenerImplementationType = ListenerImplementationType.EJB;
  }
  
  /**
   * Rejects an object that does not fit the type. A null listenerImpl also fails for MESSAGE,
   * EXCEPTION and ACKNOWLEDGEMENT, because instanceof is false for null. Any other listener type
   * is accepted without a check.
   */
  public ListenerInfoImpl(String connectionName, ListenerType listenerType, String listenerName, MSListener listenerImpl) throws MessagingException
  {
    this.connectionName = connectionName;
    this.listenerType = listenerType;
    this.listenerName = listenerName;
    this.registeredObject = listenerImpl;

    // check the listener type
    if (listenerType == ListenerType.MESSAGE && !(registeredObject instanceof MessageListener))
    {
      throw new MessagingException("The listener implementation must implement the MS API MessageListener interface for ListenerType.MESSAGE.");
    }
    if (listenerType == ListenerType.EXCEPTION && !(registeredObject instanceof ExceptionListener))
    {
      throw new MessagingException("The listener implementation must implement the MS API ExceptionListener interface for ListenerType.EXCEPTION.");
    }
    if (listenerType == ListenerType.ACKNOWLEDGEMENT && !(registeredObject instanceof AcknowledgementListener))
    {
      throw new MessagingException("The listener implementation must implement the MS API AcknowledgementListener interface for ListenerType.ACKNOWLEDGEMENT.");
    }
    
    // Reached only when the checks pass; this value is what makes getListenerImplementation return
    // registeredObject instead of doing a lookup.
    listenerImplementationType =  ListenerImplementationType.REGISTERED_OBJECT;
  }

  public String getConnectionName()
  {
    final String SIGNATURE = "getConnectionName()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE, connectionName);
    return connectionName;
  }

  public String getListenerName()
  {
    final String SIGNATURE = "getListenerName()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE, listenerName);
    return listenerName;
  }

  public ListenerType getListenerType()
  {
    final String SIGNATURE = "getListenerType()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE, listenerType);
    return listenerType;
  }

  public ListenerImplementationType getListenerImplementationType()
  {
    final String SIGNATURE = "getListenerImplementationType()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE, listenerImplementationType);
    return listenerImplementationType;
  }

  /**
   * Returns registeredObject for REGISTERED_OBJECT listeners. Otherwise it asks MessagingSystem
   * resources for the MESSAGE, EXCEPTION or ACKNOWLEDGEMENT listener of connectionName, so the
   * result can change between calls and follows the current connection name. A listener type other
   * than those three yields null.
   */
  public MSListener getListenerImplementation() throws MessagingException
  {
    final String SIGNATURE = "getListenerImplementation()";
    TRACE.entering(SIGNATURE);
    Object o = null;
    if (listenerImplementationType == ListenerImplementationType.REGISTERED_OBJECT)
    {
      o = registeredObject;
    }
    else
    {
      if (listenerType == ListenerType.MESSAGE)
      {
        o = MessagingSystem.getResources().getMessageListener(connectionName);
      }
      else if (listenerType == ListenerType.EXCEPTION)
      {
        o =  MessagingSystem.getResources().getExceptionListener(connectionName);
      }
      else if (listenerType == ListenerType.ACKNOWLEDGEMENT)
      {
        o =  MessagingSystem.getResources().getAckListener(connectionName);
      }
    }
    
    TRACE.exiting(SIGNATURE, o);
    return (MSListener) o;
  }

  
  /**
   * Changing the name also changes the lookup key used by getListenerImplementation and the
   * ordering used by compareTo.
   */
  public void setConnectionName(String connectionName) {
	this.connectionName = connectionName;
}

  /**
   * Any object that is not a ListenerInfo gets -1. Otherwise the method compares the strings
   * formed by appending the listener type to the connection name. For example, connection "A"
   * sorts before connection "B" whatever the types, since the first characters already differ. A
   * null connection name takes part as the text "null".
   */
  public int compareTo(Object obj) {
	if (!(obj instanceof ListenerInfo))
		return -1;
	
	ListenerInfo listenerInfo = (ListenerInfo)obj;
	return (this.connectionName + this.listenerType).compareTo(listenerInfo.getConnectionName() + listenerInfo.getListenerType());
}
  
}
