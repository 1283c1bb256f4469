/*
 * Executes request messages directly against a wrapped MBeanServer and wraps the outcome in a
 * ResponseMessage addressed to the request's source type. The request decodes its own parameters
 * against the server, then a switch on request type calls the matching MBeanServer method or one
 * of the dispatching methods. Types 25 to 27 add and remove listener proxies on the server and
 * track each addition under a ListenerID in serverListeners, so it can later be removed by id
 * alone. Types 28 and 29 delegate to a ListenerRegistry built from the optional listener index,
 * and type 29 is the only one accepted asynchronously.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.connector.notification.ListenerID;
import com.sap.engine.services.jmx.connector.notification.ListenerRegistry;
import com.sap.engine.services.jmx.connector.notification.ServerSideNotificationFilter;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxIllegalArgumentException;
import com.sap.engine.services.jmx.exception.JmxIllegalStateException;
import com.sap.engine.services.jmx.exception.RemoteMBeanServerException;
import com.sap.tc.logging.Location;

import java.rmi.MarshalledObject;
import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.JMRuntimeException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Class to invoke methods on wrapped MBeanServer. <BR>
 * Uses the request framework for communication<BR>
 * Also implements dispatching for MBS notifications - indexes listeners and their proxies<BR>
 *
 */
public class MBeanServerInvoker implements JmxServiceMessageClient
{
//****************************************************************************
// Fields
//****************************************************************************
	private final MBeanServer server;
	/**
	 * Maps ListenerID to ListenerRegistrationInfo for additions made through
	 * addServerSideListener; every access is synchronized on this map.
	 */
	private final Map serverListeners = new HashMap();
	/** optional - null when no listener index is given */
	private final ListenerRegistry myListenerRegistry;

//****************************************************************************
// Static
//****************************************************************************
	private static final Location LOCATION = Location.getLocation(MBeanServerInvoker.class);

//****************************************************************************
// Constructors and getters
//****************************************************************************
	public MBeanServerInvoker(MBeanServer server, Map listenerIndex)
	{
		this.server = server;
		// A null index leaves the registry null; only checkEnabled and sendNotification need it,
		// and they reach it through getMyListenerRegistry.
		myListenerRegistry = (listenerIndex == null) ? null : new ListenerRegistry(listenerIndex);
	}

	/**
	 * Returns the registry or throws an illegal-state exception, so types 28 and 29 fail clearly
	 * when no listener index was given.
	 */
	private ListenerRegistry getMyListenerRegistry()
	{
		if (myListenerRegistry == null)
		{
			throw new JmxIllegalStateException("jmx_1401", new Object[]{"MBeanServerInvoker", "listenerRegistry"});
		}

		return myListenerRegistry;
	}

//****************************************************************************
// Implementation methods
//****************************************************************************
	@Override
	public void invokeMbsAsync(RequestMessage request) throws JmxConnectorException
	{
		// only sending notifications may be asynchronous
		if(request.getRequestType() != 29)
		{
			// illegal argument
			throw new JmxIllegalArgumentException("jmx_1306", new Object[]{String.valueOf(request.getRequestType()), request.toString()});
		}

		// Reuses the synchronous path; since no caller waits for a result, a non-empty response is
		// only logged below, never returned or thrown.
		ResponseMessage response = invokeMbs(request);

		// a non-empty response is not expected here
		if ( (response != null) && (! response.isNull()) )
		{
			LOCATION.errorT("invokeMbsAsync(RequestMessage)", "unexpected response received, message " + response + " request " + request);
		}
	}

	@Override
	public ResponseMessage invokeMbs(RequestMessage request)
	{
		// The server is checked on each call, so a null server fails only when a request arrives.
		if (server == null)
		{
			throw new JmxIllegalStateException("jmx_1401", new Object[]{"MBeanServerInvoker", "MBeanServer"});
		}

		try
		{
			Object[] params;
			try
			{
				// Decoding failures are returned as an ExceptionMessage holding the connector
				// exception itself, without the RemoteMBeanServerException wrapping used for
				// server failures.
				params = request.getParams(server);
			}
			catch (JmxConnectorException e)
			{
				LOCATION.traceThrowableT(400, "JMX connector exception occurred while processing external JMX request " + request, e);
				return new ExceptionMessage(e);
			}

			// Stays null for the operations that produce no value (16, 18 to 27 and 29), so their
			// response carries null.
			Object result = null;
			switch (request.getRequestType())
			{
				case 1: result = server.createMBean((String)params[0], (ObjectName)params[1]); break;
				case 2: result = server.createMBean((String)params[0], (ObjectName)params[1], (ObjectName)params[2]); break;
				case 3: result = server.createMBean((String)params[0], (ObjectName)params[1], (Object[])params[2], (String[])params[3]); break;
				case 4: result = server.createMBean((String)params[0], (ObjectName)params[1], (ObjectName)params[2], (Object[])params[3], (String[])params[4]); break;
				case 5: result = server.getAttribute((ObjectName)params[0], (String)params[1]); break;
				case 6: result = server.getAttributes((ObjectName)params[0], (String[])params[1]); break;
				case 7: result = server.getDefaultDomain(); break;
				case 8: result = server.getMBeanCount(); break;
				case 9: result = server.getMBeanInfo((ObjectName)params[0]); break;
				case 10: result = server.getObjectInstance((ObjectName)params[0]); break;
				case 11: result = server.invoke((ObjectName)params[0], (String)params[1], (Object[])params[2], (String[])params[3]); break;
				// The boolean results are boxed so they fit the Object response content.
				case 12: result = new Boolean(server.isInstanceOf((ObjectName)params[0], (String)params[1])); break;
				case 13: result = new Boolean(server.isRegistered((ObjectName)params[0])); break;
				case 14: result = server.queryMBeans((ObjectName)params[0], (QueryExp)params[1]); break;
				case 15: result = server.queryNames((ObjectName)params[0], (QueryExp)params[1]); break;
				case 16: server.setAttribute((ObjectName)params[0], (Attribute)params[1]); break;
				case 17: result = server.setAttributes((ObjectName)params[0], (AttributeList)params[1]); break;
				case 18: server.unregisterMBean((ObjectName)params[0]); break;
				case 19:
					server.addNotificationListener((ObjectName)params[0], (NotificationListener)params[1], (NotificationFilter)params[2], params[3]);
					break;
				case 20:
					server.addNotificationListener((ObjectName)params[0], (ObjectName)params[1], (NotificationFilter)params[2], params[3]);
					break;
				case 21:
					server.removeNotificationListener((ObjectName)params[0], (NotificationListener)params[1]);
					break;
				case 22:
					server.removeNotificationListener((ObjectName)params[0], (NotificationListener)params[1], (NotificationFilter)params[2], params[3]);
					break;
				case 23:
					server.removeNotificationListener((ObjectName)params[0], (ObjectName)params[1]);
					break;
				case 24:
					server.removeNotificationListener((ObjectName)params[0], (ObjectName)params[1], (NotificationFilter)params[2], params[3]);
					break;
				case 25:
					// Types 25 and 26 go through addServerSideListener so the addition is recorded
					// under its ListenerID; types 19 to 24 act on the server directly and are not
					// tracked, so type 27 cannot remove them.
					addServerSideListener((ListenerID)params[0], (ObjectName)params[1], (NotificationListener)params[2] ,(ServerSideNotificationFilter)params[3],  (MarshalledObject)params[4]);
					break;
				case 26:
					addServerSideListener((ListenerID)params[0],(ObjectName)params[1], (ObjectName)params[2], (ServerSideNotificationFilter)params[3], (MarshalledObject)params[4]);
					break;
				case 27:
					removeServerSideListeners((ListenerID[])params[0]);
					break;
				case 28:
					result = checkEnabled((ListenerID)params[0], (Notification)params[1]);
					break;
				case 29:
					sendNotification((ListenerID)params[0], (Notification)params[1]);
					break;
				case 30: result = server.getDomains(); break;
				default:
					throw new JmxIllegalArgumentException("jmx_1305", new Object[]{String.valueOf(request.getRequestType()), request.toString()});
			}

			Object responseContent = result;
			// The source type is copied from the request so the response is routed back to the
			// sender.
			return new ResponseMessage(responseContent, request.getSourceType());
		}
		catch (JMException e)
		{
			LOCATION.traceThrowableT(400, "Exception occurred while processing external JMX request " + request, e);
			return new ExceptionMessage(new RemoteMBeanServerException(e));
		}
		catch (JMRuntimeException e)
		{
			LOCATION.traceThrowableT(400, "Runtime exception occurred while processing external JMX request " + request, e);
			return new ExceptionMessage(new RemoteMBeanServerException(e));
		}
	}

//****************************************************************************
// Dispatching methods
//****************************************************************************
	/**
	 * Check if the listener is enabled<BR>
	 */
	public Boolean checkEnabled(ListenerID id, Notification notification)
	{
		// Delegates to the registry, so this throws an illegal-state exception when no listener
		// index was supplied.
		return getMyListenerRegistry().checkEnabled(id, notification);
	}

	/**
	 * Dispatch notification to the listener<BR>
	 */
	public void sendNotification(ListenerID id, Notification notification)
	{
		getMyListenerRegistry().sendNotification(id, notification);
	}

	/**
	 * Add server side listener proxy and remember it under the given id
	 */
	public void addServerSideListener(ListenerID id, ObjectName observed, NotificationListener listener,	ServerSideNotificationFilter filter, MarshalledObject handback) throws InstanceNotFoundException
	{
		// The server addition comes first, so if it throws InstanceNotFoundException nothing is
		// recorded. Holding the lock across both steps keeps the map in step with concurrent
		// removals. Reusing an id replaces the stored entry, so only the latest addition under
		// that id can be removed by it.
		synchronized (serverListeners)
		{
			server.addNotificationListener(observed, listener, filter, handback);
			serverListeners.put(id, new ListenerRegistrationInfo(observed, listener, filter, handback));
		}
	}

	/**
	 * Add server side listener proxy
	 * @see MBeanServerInvoker#addServerSideListener(ListenerID, ObjectName, NotificationListener, ServerSideNotificationFilter, MarshalledObject)
	 */
	public void addServerSideListener(ListenerID id, ObjectName observed, ObjectName listener, ServerSideNotificationFilter filter, MarshalledObject handback) throws InstanceNotFoundException
	{
		synchronized (serverListeners)
		{
			server.addNotificationListener(observed, listener, filter, handback);
			serverListeners.put(id, new ListenerRegistrationInfo(observed, listener, filter, handback));
		}
	}

	/**
	 * Remove server side listeners and underlying proxies
	 * @see MBeanServerInvoker#addServerSideListener(ListenerID, ObjectName, NotificationListener, ServerSideNotificationFilter, MarshalledObject)
	 */
	public void removeServerSideListeners(ListenerID[] ids) throws JMException
	{
		// A null array returns at once; an empty array also changes nothing, since the loop body
		// never runs.
		if (ids == null)
		{
			return;
		}

		synchronized (serverListeners)
		{
			// The loop keeps going after a failure so that every id is tried, and only the last
			// failure is thrown at the end. Example: for ids a, b, c where a is unknown and c's
			// observed MBean is gone, b is removed, a and c leave the map, and c's
			// InstanceNotFoundException is thrown.
			boolean error = false;
			JMException exception = null;
			for (int i = 0 ; i < ids.length; i++)
			{
				// The entry leaves the map before the server call, so an id whose server removal
				// fails is still forgotten.
				ListenerRegistrationInfo info = (ListenerRegistrationInfo)serverListeners.remove(ids[i]);
				if (info == null)
				{
					error = true;
					exception = new ListenerNotFoundException("listener not found, id: " + ids[i]);
					continue;
				}

				try
				{
					// The stored listener's type picks the overload that matches how it was added,
					// and the four-argument form removes only the addition with the same filter
					// and handback.
					if (info.getListener() instanceof ObjectName)
					{
						server.removeNotificationListener(info.getObserved(), (ObjectName)info.getListener(), info.getFilter(), info.getHandback());
					}
					else
					{
						server.removeNotificationListener(info.getObserved(), (NotificationListener)info.getListener(), info.getFilter(), info.getHandback());
					}
				}
				catch (ListenerNotFoundException e)
				{
					error = true;
					exception = e;
				}
				catch (InstanceNotFoundException e)
				{
					error = true;
					exception = e;
				}
			}

			if (error)
			{
				throw exception;
			}
		}
	}

	/**
	 * Holds the four values of one addition so removal can pass them back unchanged; the
	 * constructor used decides whether listener holds a NotificationListener or an ObjectName.
	 */
	private class ListenerRegistrationInfo
	{
		private ObjectName observed;
		private Object listener;
		private NotificationFilter filter;
		private Object handback;

		public ListenerRegistrationInfo(ObjectName observed, NotificationListener listener, NotificationFilter filter, Object handback)
		{
			this.observed = observed;
			this.listener = listener;
			this.filter = filter;
			this.handback = handback;
		}

		public ListenerRegistrationInfo(ObjectName observed, ObjectName listener, NotificationFilter filter, Object handback)
		{
			this.observed = observed;
			this.listener = listener;
			this.filter = filter;
			this.handback = handback;
		}

		public ObjectName getObserved() {
			return observed;
		}

		public Object getListener() {
			return listener;
		}

		public NotificationFilter getFilter() {
			return filter;
		}

		public Object getHandback() {
			return handback;
		}
	}
}
