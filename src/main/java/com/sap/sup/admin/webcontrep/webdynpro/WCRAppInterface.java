package com.sap.sup.admin.webcontrep.webdynpro;

/** 
  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
  * 
  * @hidden
  * @wdcontroller     WCRAppInterface
  		 $Id$
  */
public class WCRAppInterface
{
	//controller declaration
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     WCRAppInterface
	  */
	private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(WCRAppInterface.class);

	
	private final com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateWCRAppInterface wdThis;
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     WCRAppInterface
	  */
	private final com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRAppInterface.IContextNode wdContext;
	private final com.sap.tc.webdynpro.progmodel.api.IWDController wdControllerAPI;
	private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdComponentAPI;
	
	// constructor of controller class
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     WCRAppInterface
	  */
	public WCRAppInterface(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateWCRAppInterface wdThis)
	{   
		// Stores the generated controller handle and caches the context, controller API and
		// component from it. This component interface controller defines no behavior of its own.
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI= wdThis.wdGetAPI().getComponent();    
	}
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     WCRAppInterface
	  */
	public void wdDoInit()
	{
	 //@@begin wdDoInit()
	 //@@end
	}
	 
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     WCRAppInterface
	  */
	public void wdDoExit()
	{
	 //@@begin wdDoExit()
	 //@@end
	}
	
	//@@begin others
	
	//@@end
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     WCRAppInterface
	  */
	static
	{
		// Logs the revision identifier once, when the class loads. The same pattern appears in
		// every controller class here.
		String id = "$Id$"; //$NON-NLS-1$
		com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
}
