package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsImpl;
import com.sap.tc.webdynpro.progmodel.model.api.WDModelScopeType;

public class WcrModel {
    /** Use the name of the class as the modelname. */
    private static final String MODELNAME = WcrModel.class.getName();
    /** Default modelscope for this model. */
    private static final WDModelScopeType DEFAULT_MODELSCOPE = WDModelScopeType.APPLICATION_SCOPE;
	

	/**
	 * Created lazily on first request and then reused by every caller for the life of the class
	 * loader.
	 */
	private static WcrSessWsImpl serviceImpl = null;
	
	
    /** Get the implementation of the Service that is used by the model */
	public static synchronized WcrSessWsImpl getServiceImpl() throws Exception{
		if(serviceImpl == null)
			serviceImpl = new com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrSessWsImpl();
		return serviceImpl;
	}
	
}
