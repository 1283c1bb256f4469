package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultDefaultGView;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.WDBusinessGraphicsType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

/** 
  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
  * 
  * @hidden
  * @wdcontroller     UserResultDefaultGView
  		 $Id$
  */
public class UserResultDefaultGView
{
	//controller declaration
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultDefaultGView
	  */
	private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(UserResultDefaultGView.class);

	
	private final com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultDefaultGView wdThis;
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultDefaultGView
	  */
	private final com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultDefaultGView.IContextNode wdContext;
	private final com.sap.tc.webdynpro.progmodel.api.IWDViewController wdControllerAPI;
	private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdComponentAPI;
	
	// constructor of controller class
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultDefaultGView
	  */
	public UserResultDefaultGView(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultDefaultGView wdThis)
	{   
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI= wdThis.wdGetAPI().getComponent();    
	}
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     UserResultDefaultGView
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
	  * @wdcontroller     UserResultDefaultGView
	  */
	public void wdDoExit()
	{
	 //@@begin wdDoExit()
	 //@@end
	}
	
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     UserResultDefaultGView
	  */
	public static void wdDoModifyView(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultDefaultGView  wdThis  ,
	  com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultDefaultGView.IContextNode wdContext  ,
	   com.sap.tc.webdynpro.progmodel.api.IWDView viewObject, boolean firstTime)
	{
	 //@@begin wdDoModifyView()
	   final IPrivateUserResultDefaultGView.IUserRecordNode userNode = 
	      wdContext.nodeUserRecord();
	      
	   final IWDBusinessGraphics graph = 
            (IWDBusinessGraphics)viewObject.getElement("Default");
            
	   final IWDTextView text = 
            (IWDTextView)viewObject.getElement("TextView15");
            
	   final IWDTextView text2 = 
            (IWDTextView)viewObject.getElement("TextView12");
            
	      // Forces the chart to redraw from the current context before its type and visibility are
	      // changed.
	      graph.forceUpdate();
	      // More than 24 records are drawn as a time scatter; 24 or fewer are drawn as stacked
	      // columns. The chart type is set even when the chart is then hidden for an empty node.
	      if (userNode.size() > 24)
	         graph.setChartType(WDBusinessGraphicsType.TIME_SCATTER);
	      else
	         graph.setChartType(WDBusinessGraphicsType.STACKED_COLUMNS);
	         
	      // An empty node hides the chart and both text views and leaves the caption as it was,
	      // since there is no first or last record to read.
	      if (userNode.size() == 0)
	      {
	         graph.setVisible(WDVisibility.NONE);
            text.setVisible(WDVisibility.NONE);
            text2.setVisible(WDVisibility.NONE);
	      }
	      else
	      {
	         graph.setVisible(WDVisibility.VISIBLE);
            text.setVisible(WDVisibility.VISIBLE);
            text2.setVisible(WDVisibility.VISIBLE);
	         
	         IPrivateUserResultDefaultGView.IContextElement currentContextElement = 
	            wdContext.currentContextElement();
	         
	         // The caption assumes the node is in time order: element 0 is the start and the last
	         // element is the end.
	         currentContextElement.setCaption("From " + 
	            userNode.getUserRecordElementAt(0).getDateTime() +
	            " To " +
	            userNode.getUserRecordElementAt(userNode.size()-1).getDateTime());
	      }
	 //@@end
	}
	
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     UserResultDefaultGView
	  */
	public void onPlugchangeGraphics(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent  wdEvent )
	{
	 //@@begin onPlugchangeGraphics(ServerEvent)
	 //@@end
	}
	
	//@@begin others
	//@@end
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultDefaultGView
	  */
	static
	{
		// Logs the revision identifier once, when the class loads.
		String id = "$Id$"; //$NON-NLS-1$
		com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
}
