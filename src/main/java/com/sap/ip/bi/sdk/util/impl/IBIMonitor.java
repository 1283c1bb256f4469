package com.sap.ip.bi.sdk.util.impl;

import com.sap.util.monitor.jarm.RequestOverview;

/**
 * Interface specitification for a SAP BI specific JARM wrapper.
 * Can be used for simple logging or tracing.
 */
public interface IBIMonitor {
	  
	/**
	 * @param  o  Monitoring object e.g. from the client
	 */
	public void storeMonitor(Object o);

	/**
	 * @return    the current request or null
	 */
	public Request getCurrentRequest();

	/**
	 * starts a new monitor unit
	 * @param  request  request of the monitor unit
	 */
	public void startRequest(Request request);

	/**
	 * ends an existing monitor unit if it is the current one.
	 */
	public void endRequest(Request request);

	/**
	 * ends an existing monitor unit if it is the current one and writes additional information to it.
	 * @param  request  request of the monitor unit
	 * @param  monId    monitoring id
	 */
	public void endRequest(Request request, int monId);

	/**
	 * ends an existing monitor unit if it is the given one which is not the current on
	 * @param  monId    monitoring id
	 * @param  request  request of the monitor unit
	 */
	public RequestOverview endRequest(int monId, Request request);

	/**
	 * ends an existing monitor unit if it is the given one which is not the current one and writes additional information to it.
	 * @param  monId      monitoring id
	 * @param  request    request of the monitor unit
	 * @param  errorCode  error code
	 */
	public RequestOverview endRequest(int monId, Request request, int errorCode);

	/**
	 * @param  clazz        component class
	 * @param  description  component description
	 */
	public void startComponent(Class clazz, String description);


	/**
	 * @param  clazz        component class
	 * @param  description  component description
	 */
	public void endComponent(Class clazz, String description);

	/**
	 * @param  clazz    component class
	 * @param  comment  comment
	 * @param  error    error code
	 */
	public void endComponent(Class clazz, String comment, int error);

	/**
	 * @param  clazz    component class
	 * @param  method   method name
	 * @param  comment  comment
	 */
	public void compAction(Class clazz, String method, String comment);

	/**
	 * Tells whether JARM monitoring applies to the request currently being processed.
	 */
	public boolean isJarmActiveForRequest();

	/**
	 * @return  true if JARM currently attached to the stack
	 */
	public boolean getMonitorSwitch();

	/**
	 * @return  true if JARM currently traces SAP BI SDK operations
	 */
	public boolean getTraceSwitch();

   /**
	 * ENUM Monitor level.
	 */
	final static class Level {
	  private final int level;
      private Level(int level) {this.level=level;}
      /**
       * Returns the ordinal used for comparing levels: BASIC 0, MEDIUM 1, DETAIL 2.
       */
      public int intValue() {return level;}
      public final static Level BASIC = new Level(0);
      public final static Level MEDIUM = new Level(1);
      public final static Level DETAIL = new Level(2);
	}

	/**
	 * ENUM of basic request actions.
	 */
	final static class Request {
	  private final String request;
      private Request(String request) {this.request=request;}
      /**
       * The request name is prefixed, e.g. QUERY prints as "BI:SDK:QUERY".
       */
      public String toString() {return "BI:SDK:"+request;}
      public static final Request QUERY=new Request("QUERY");
      public static final Request METADATA=new Request("METADATA");
      public static final Request CONNECTION=new Request("CONNECTION");
      public static final Request UDCONNECT=new Request("UDCONNECT");
	}

	/**
	 * Typesafe user names for monitoring; SDK is an alias of DEFAULT, so both are the same
	 * instance.
	 */
	final static class User {
	  private final String user;
      private User(String user) {this.user=user;}
      public String toString() {return user;}
      public static final User DEFAULT = new User("SDK");
      public static final User SDK=DEFAULT;
	}

}
