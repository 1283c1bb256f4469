/*
 * Turns a request message into a call on the head of an MBeanServerInterceptor chain and returns
 * the response that the chain stores back in a per-call InterceptorChainContext. The request
 * travels inside that context, not in the method arguments. Request types 1 to 24 and 30 each map
 * to one interceptor method, and any other type raises an illegal-argument exception. JMX checked
 * and runtime exceptions from the chain are logged and returned as an ExceptionMessage carrying
 * this node's id, so the caller receives a message rather than a thrown exception. Asynchronous
 * invocation is rejected.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxIllegalArgumentException;
import com.sap.engine.services.jmx.exception.JmxIllegalStateException;
import com.sap.engine.services.jmx.exception.JmxUnsupportedOperationException;
import com.sap.engine.services.jmx.exception.RemoteMBeanServerException;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;

import javax.management.JMException;
import javax.management.JMRuntimeException;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Invoker that passes MBS requests to an interceptor chain<BR>
 * It requires MBeanServerInterceptor - the interceptor chain starting point<BR>
 */
public class MBeanServerInterceptorInvoker implements JmxServiceMessageClient
{
//****************************************************************************
// Fields
//****************************************************************************
	private final MBeanServerInterceptor interceptor;
	/**
	 * Node identifier put into every RemoteMBeanServerException this invoker returns, so the
	 * receiver can tell which node failed.
	 */
	private final String nodeId;

//****************************************************************************
// Static
//****************************************************************************
	private static final Location LOCATION = Location.getLocation(MBeanServerInterceptorInvoker.class);

//****************************************************************************
// Constructors
//****************************************************************************
	MBeanServerInterceptorInvoker(MBeanServerInterceptor interceptor, String nodeId)
	{
		this.interceptor = interceptor;
		this.nodeId = nodeId;
	}

//****************************************************************************
// Implementation methods
//****************************************************************************
	@Override
	public void invokeMbsAsync(RequestMessage request)
	{
		// Always throws, because this invoker serves only synchronous requests.
		throw new JmxUnsupportedOperationException("jmx_1602", new Object[]{MBeanServerInterceptorInvoker.class.getName(), "invokeMbsAsync(RequestMessage)"});
	}

	@Override
	public ResponseMessage invokeMbs(RequestMessage request)
	{
		// The chain is checked on each call rather than in the constructor, so building with a
		// null interceptor succeeds and the first invokeMbs then fails with an illegal-state
		// exception.
		if (interceptor == null)
		{
			throw new JmxIllegalStateException("jmx_1401", new Object[]{"MBeanServerInterceptorInvoker", "MBeanServerInterceptor"});
		}

		try
		{
			// A new context per call keeps concurrent requests apart; interceptors read the
			// request from it and set its response field.
			InterceptorChainContext context = new InterceptorChainContext();
			context.request = request;
			// the arguments are passed as null; the request itself travels in the context
			switch (request.getRequestType())
			{
				// Types 1 to 4 pick the createMBean overloads by arity: two, three, four or five
				// nulls after the context.
				case 1: 	interceptor.createMBean(context, null, null); break;
				case 2: 	interceptor.createMBean(context, null, null, null); break;
				case 3: 	interceptor.createMBean(context, null, null, null, null); break;
				case 4: 	interceptor.createMBean(context, null, null, null, null, null); break;
				case 5: 	interceptor.getAttribute(context, null, null); break;
				case 6: 	interceptor.getAttributes(context, null, null); break;
				case 7: 	interceptor.getDefaultDomain(context); break;
				case 8: 	interceptor.getMBeanCount(context); break;
				case 9: 	interceptor.getMBeanInfo(context, null); break;
				case 10: 	interceptor.getObjectInstance(context, null); break;
				case 11: 	interceptor.invoke(context, null, null, null, null); break;
				case 12: 	interceptor.isInstanceOf(context, null, null); break;
				case 13: 	interceptor.isRegistered(context, null); break;
				case 14: 	interceptor.queryMBeans(context, null, null); break;
				case 15: 	interceptor.queryNames(context, null, null); break;
				case 16: 	interceptor.setAttribute(context, null, null); break;
				case 17: 	interceptor.setAttributes(context, null, null); break;
				case 18: 	interceptor.unregisterMBean(context, null); break;
				// The casts choose the overload; a bare null would be ambiguous between the
				// NotificationListener and ObjectName variants.
				case 19: 	interceptor.addNotificationListener(context, null, (NotificationListener)null, null, null); break;
				case 20: 	interceptor.addNotificationListener(context, null, (ObjectName)null, null, null); break;
				case 21: 	interceptor.removeNotificationListener(context, null, (NotificationListener)null); break;
				case 22: 	interceptor.removeNotificationListener(context, null, (NotificationListener)null, null, null); break;
				case 23: 	interceptor.removeNotificationListener(context, null, (ObjectName)null); break;
				case 24: 	interceptor.removeNotificationListener(context, null, (ObjectName)null, null, null); break;
				// Types 25 to 29 have no case here, so they reach the default branch and raise an
				// illegal-argument exception.
				case 30: 	interceptor.getDomains(context); break;
				default:
					throw new JmxIllegalArgumentException("jmx_1305", new Object[]{String.valueOf(request.getRequestType()), request.toString()});
			}

			// If no interceptor in the chain sets the response, null is returned.
			return context.response;
		}
		catch (JMException e)
		{
			// Checked failures are logged at severity 500 and converted into a message; nothing
			// propagates to the caller.
			LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION,
				e, "ASJ.jmx_srv.000008", null, null,
				"Exception occurred while processing external JMX request " + request, new Object[0]);
			return new ExceptionMessage(new RemoteMBeanServerException(nodeId, e));
		}
		catch (JMRuntimeException e)
		{
			LoggingUtilities.logAndTrace(500, Category.SYS_SERVER, LOCATION,
				e, "ASJ.jmx_srv.00009", null, null,
				"Runtime exception occurred while processing JMX cluster request " + request, new Object[0]);
			return new ExceptionMessage(new RemoteMBeanServerException(nodeId, e));
		}
	}
}
