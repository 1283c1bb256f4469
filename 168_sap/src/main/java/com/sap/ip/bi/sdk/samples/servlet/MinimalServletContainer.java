/*
 * Runs a servlet's lifecycle once outside a web container. The public entry points pair a stub
 * request with a response writing to a stream or a file. The private worker then finds init, doGet
 * and destroy by reflection and calls them in that order.
 */
package com.sap.ip.bi.sdk.samples.servlet;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MinimalServletContainer {

	
	
	public static void executeServlet(Object servlet, PrintStream outStream)
	{
		// Slot order matches doGet(request, response); the array is passed straight to invoke.
		Object[] params = new Object[2];
		params[0] = new MinimalHttpServletRequest();
		params[1] = new MinimalHttpServletResponse(outStream);
		
		executeServlet(servlet, params);
	}
	
	public static void executeServlet(Object servlet, String fileName)
	{
		Object[] params = new Object[2];
		params[0] = new MinimalHttpServletRequest();
		params[1] = new MinimalHttpServletResponse(fileName);
		
		executeServlet(servlet, params);
	}
	
	
	private static void executeServlet(Object servlet,Object[] doGetParams )
	{

		Method init = null;
		Method doGet = null;
		Method destroy = null;
		// getMethods lists public methods only, inherited ones included; a protected doGet
		// is looked up separately below.
		Method [] methods = servlet.getClass().getMethods();

		// If several public methods share a name, the last one met is kept; destroy matches at any
		// parameter count.
		for (int i=0;i<methods.length;++i)
		{
			if (methods[i].getName().equals("init") && methods[i].getParameterTypes().length ==1)
			{
				init = methods[i];
			}
			else if (methods[i].getName().equals("destroy"))
			{
				destroy = methods[i];
			}
			else if (methods[i].getName().equals("doGet"))
			{
				doGet = methods[i];
			}
		}
		
		if (doGet == null)
		{
			doGet = findDoGet(servlet.getClass());
		}
		Object[] initParams = new Object[1];
		initParams[0] = new MinimalServletConfig();
		try
		{
			// A failed step skips the rest, so destroy does not run after a failed doGet; a method
			// not found gives a NullPointerException here, wrapped below like any other. Example:
			// doGet reading a request parameter throws "not supported", which is unwrapped from
			// the InvocationTargetException and rewrapped.
			init.invoke(servlet, initParams);
			doGet.invoke(servlet, doGetParams);
			destroy.invoke(servlet, null);
		}
		catch( Exception ex )
		{
			// Any failure, including an exception thrown by the servlet itself, becomes a
			// BIRuntimeException carrying the underlying cause.
			Throwable cause = (ex instanceof InvocationTargetException && ex.getCause() != null) ? ex.getCause() : ex;
			BIRuntimeException bie = new BIRuntimeException( IBIConnectionInfo.DEFAULT.getLocale(), "sdk_0000", new Object[]
					{ cause.getMessage() } );
			bie.initCause(cause);
			throw bie;
		}
	}

	/**
	 * Searches from the class up through its superclasses, so the nearest two-parameter doGet
	 * wins, and makes it callable even when protected; returns null if none exists.
	 */
	private static Method findDoGet(Class cls)
	{
		for (Class c = cls; c != null; c = c.getSuperclass())
		{
			Method[] declared = c.getDeclaredMethods();
			for (int i = 0; i < declared.length; ++i)
			{
				if (declared[i].getName().equals("doGet") && declared[i].getParameterTypes().length == 2)
				{
					declared[i].setAccessible(true);
					return declared[i];
				}
			}
		}
		return null;
	}
	
	
	
}
