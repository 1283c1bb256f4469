package com.sap.engine.services.dsr.server;

import com.sap.engine.interfaces.resourcecontext.DSRListener;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;

public class DSREjbListener implements DSRListener {
	private static final String WEB_CONTAINER_SERVICE_METHOD = "web_container";

	private DSRHandler myHandler = null;

	/**
	 * constructor
	 * 
	 * @param handler
	 */
	public DSREjbListener(DSRHandler handler) {
		this.myHandler = handler;
	}

	/**
	 * setApplicationStatisticsContext
	 */
	public void setApplicationStatisticsContext(String componentName,
			String applicationName, String methodName) {
		// in case that ejb called from web container, don't change application
		if (!methodName.equals(WEB_CONTAINER_SERVICE_METHOD)) {
			DSRContextObject context = (DSRContextObject) myHandler
					.getContextObject();

			// replace application and function data only once per action
			if ((context.getActionTypeId() == 104)
					&& !context.isEJBCalled()) {
				context.setApplicationContext(3,
						componentName, applicationName, methodName);
				context.setEJBCalled();
			}
		}
	}
}
