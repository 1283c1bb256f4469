package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.WcrDataProcessor;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util.MyUserCount;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util.TimestampUtil;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Severity;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.impl.TableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.typeservices.IModifiableSimpleValueSet;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** 
  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
  * 
  * @qualifiedName     UserResultView
  		 $Id$
  */
public class UserResultView
{
	//controller declaration
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultView
	  */
	private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(UserResultView.class);

	
	private final com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView wdThis;
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultView
	  */
	private final com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextNode wdContext;
	private final com.sap.tc.webdynpro.progmodel.api.IWDViewController wdControllerAPI;
	private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdComponentAPI;
	
	// constructor of controller class
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultView
	  */
	public UserResultView(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView wdThis)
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
	  * @wdcontroller     UserResultView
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
	  * @wdcontroller     UserResultView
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
	  * @wdcontroller     UserResultView
	  */
	public static void wdDoModifyView(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView  wdThis  ,
	  com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextNode wdContext  ,
	   com.sap.tc.webdynpro.progmodel.api.IWDView viewObject, boolean firstTime)
	{
	 //@@begin wdDoModifyView()
	 IWDTransparentContainer cont = 
	    (IWDTransparentContainer)viewObject.getElement("TransparentContainer10");
	    
	 IWDFileDownload download =
	    (IWDFileDownload)viewObject.getElement("FileDownload");
	 //If a web service exception occured and there is no user record data,
	 //do not display Graphics Selector and Download Button.
	 final IPrivateUserResultView.IUserRecordNode userNode = 
                         wdContext.nodeUserRecord();

	 final IPrivateUserResultView.IContextElement currentContextElement = 
	    wdContext.currentContextElement();
	    
	 // The selector and download are shown when no exception was flagged, or when data is still
	 // present despite one. Only an exception with an empty node hides them.
	 if (! currentContextElement.getExceptionOccured() || userNode.size() > 0){
		    final ISimpleTypeModifiable myAtt = 
			       wdThis.wdGetAPI().getContext().getModifiableTypeOf("GraphicsForm.graphics");
			    
			    IModifiableSimpleValueSet values = 
			       myAtt.getSVServices().getModifiableSimpleValueSet();
			    // The value set is rebuilt on every view modification, so options from an earlier
			    // query do not carry over.
			    values.clear();
			    
			    values.put("Default","Default");
			    
			    final IPrivateUserResultView.IInputFormElement inputElement = 
		            wdContext.currentInputFormElement();
		            
			    final String aggLevel = inputElement.getAggLevel();
			    
			    // These are recomputed from the input form with the same conversion used for the
			    // request, so the timeframe test matches the data that was fetched.
			    final long from = _proc.transformStringToLong(inputElement.getFrom(), aggLevel);
			    final long to = _proc.transformStringToLong(inputElement.getTo(), aggLevel);
			    // distributions are offered only for timeframes longer than one day (in ms)
			    if (!aggLevel.equals("Month")
			        && !aggLevel.equals("Quarter")
			        && (to - from > 86400000L) )
			        {
			       // The aggregation level is compared without regard to case here, but with exact
			       // case in the lines above and below. Any other level adds no extra option but
			       // still shows the container.
			       if (aggLevel.equalsIgnoreCase("day"))
			          values.put("By Day", "Daily distribution");
			       else if (aggLevel.equalsIgnoreCase("hour"))
			          values.put("By Hour", "Hourly distribution");
			       cont.setVisible(WDVisibility.VISIBLE);
			    } else {
		        cont.setVisible(WDVisibility.NONE);    
		        }
			    IPrivateUserResultView.IGraphicsFormNode graphicsFormNode =
			       wdContext.nodeGraphicsForm();
			       
			    // A new element is added on every view modification, and the defaults are reset to
			    // "Default" each time.
			    IPrivateUserResultView.IGraphicsFormElement apply = 
			    wdContext.createGraphicsFormElement();
			    apply.setGraphics("Default");
			    graphicsFormNode.addElement(apply);
			    
			    TableColumn dayCol = 
			       (TableColumn)viewObject.getElement("Day");
			       
			       // The Day column is shown only for the "Hour" and "Day" levels, compared with
			       // exact case.
			       if (aggLevel.equals("Hour") 
			          || aggLevel.equals("Day"))
			          dayCol.setVisible(WDVisibility.VISIBLE);
			       else
			          dayCol.setVisible(WDVisibility.NONE);
			    download.setVisible(WDVisibility.VISIBLE);
	 }
     else {
	         cont.setVisible(WDVisibility.NONE);
	         download.setVisible(WDVisibility.NONE);    
	    }
	 //@@end
	}
	
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     UserResultView
	  */
	public void onPlugFormIn(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent  wdEvent )
	{
	 //@@begin onPlugFormIn(ServerEvent)
         final String METHOD = "onPlugFormIn(...)";
         
         IWDMessageManager msg = 
            wdThis.wdGetAPI().getComponent().getMessageManager();
         
         final IPrivateUserResultView.IInputFormElement element = 
            wdContext.currentInputFormElement();
         
         final String uId = 
            element.getUniqueId();
         
         final String aggLevel = 
            element.getAggLevel();
         
         final long from = 
            _proc.transformStringToLong(element.getFrom(), aggLevel);
         
         final long to =  
            _proc.transformStringToLong(element.getTo(), aggLevel);

		final String j2eeVersion = 
			wdContext.currentContextElement().getJ2eeVersion();

		final String wsUrl =
			wdContext.currentContextElement().getWebServiceUrl();
		assert wsUrl != null;
                                                    
	    logger.debugT(METHOD, "Transformed {0} to {1}",
	       new Object[]{element.getFrom(), new Long(from)});
	          
	    logger.infoT(METHOD, "Retrieving data from {0} to {1}",
	       new Object[]{new Long(from), new Long(to)});
	       
	       
	    IPrivateUserResultView.IWS_getUserDataElement wsElement = 
	       wdContext.currentWS_getUserDataElement();
	    Request_WcrSessWsViDocument_getUserData req = 
		wsElement.modelObject();
		req.setUId(uId);
		req.setVersion(j2eeVersion);
		req.setFrom(from);
		req.setTo(to);
		// Only the first letter of the lowercased level is sent. For example, "Hour" becomes "h".
		// An empty aggLevel would throw an exception here.
		req.setAggLevel(
		   aggLevel.toLowerCase().substring(0,1));
		req._setEndPoint(wsUrl);
		    
		try
		{
		   req.execute();
		}
		catch (Exception ex)
		{
		   // Any failure is logged and reported, the exception flag is set, and the handler
		   // returns early, so the user-record node and the download data are left untouched.
		   CATEGORY.logThrowableT(
		   Severity.FATAL, logger, "Web Service invocation failed.", ex);
		
		   msg.reportException(
		   	  "Web Service has thrown an exception. " +
		   	  ex.getMessage() +
		   	  " Check logs for stack trace.", false);
		   
		   wdContext.currentContextElement()
		      .setExceptionOccured(true);
		      
		   return;
		}
        
		
		// Invalidating the response node forces it to re-read the result of the call just made,
		// before the result is used below.
		wdContext.nodeResponse_getUserData().invalidate();
		final IPrivateUserResultView.IUserRecordNode node = 
		   wdContext.nodeUserRecord();
		   
		final List timestamps = 
		   wdContext.currentResponse_getUserDataElement().getResult();
		
		// An empty result shows a warning, clears the download data and sets the exception flag,
		// so the selector and download are hidden while the user-record node is empty.
		if (timestamps.size() == 0)
	    {
	       msg.reportWarning("No entries found for the timeframe selected.");
	       wdContext.currentContextElement().setDownloadData(null);
	       wdContext.currentContextElement().setExceptionOccured(true);
	       return;
        }
        
        // Only the first character of the level is passed, taken with its original case, unlike
        // the request above, which lowercases it.
        Set set = _proc.rehashUserData(timestamps, aggLevel.charAt(0));
        
		
		// Tab-separated text with a header row. It is offered as an .xls file, but its content is
		// plain text.
		final StringBuffer data = new StringBuffer("Day\tDate/Time\tNamed\tAnonymous\n");
		final Iterator it = set.iterator();
		while (it.hasNext())
		{
		   MyUserCount user = (MyUserCount)it.next();
		   long timestamp = user.getTimestamp();
		   final String day = 
		      TimestampUtil.getTableDayColumn(timestamp);
		      
            final String dateTime = 
               TimestampUtil.getTableFormattedDate(timestamp, aggLevel);
               
            // A null named or anonymous collection counts as zero.
            final int named = (user.getNamed() != null) ? 
					   user.getNamed().size() : 0;
            final int anonymous = (user.getAnonymous() != null) ?
					   user.getAnonymous().size() : 0;
            
            final IPrivateUserResultView.IUserRecordElement filter = node.createUserRecordElement();
            filter.setTimestamp(user.getTimestamp());
            filter.setDay(day);
            filter.setDateTime(dateTime);
            filter.setTimescatter_string(
               TimestampUtil.getTimescatterFormattedDate(timestamp));
            filter.setNamed(named);
            filter.setAnonymous(anonymous);
            // Records are appended to the existing node contents. The back action invalidates the
            // node, and that is what clears old rows.
            node.addElement(filter);
                    
            data.append(day).append("\t")
                .append(dateTime).append("\t")
                .append(named).append("\t")
                .append(anonymous).append("\n");
		}
	
		final IWDAttributeInfo attInfo = wdContext.getNodeInfo()
            .getAttribute("DownloadData");
        final ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
        final IWDModifiableBinaryType binaryType = 
        	 (IWDModifiableBinaryType)type;
        binaryType.setFileName("userstat.xls");
        binaryType.setMimeType(WDWebResourceType.XLS);
        IPrivateUserResultView.IContextElement contextElement = 
           wdContext.currentContextElement();
        // getBytes() uses the platform's default charset, so non-ASCII day or date text depends on
        // the server's configuration.
        contextElement.setDownloadData(data.toString().getBytes());
	//@@end
	}
	
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     UserResultView
	  */
	public void onActionChangeGraphics(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent  wdEvent )
	{
	 //@@begin onActionChangeGraphics(ServerEvent)
	 final String graphics =  wdContext.currentGraphicsFormElement().getGraphics();
         
         // Any other value fires no plug, so the view stays where it is.
         if (graphics.equals("Default"))
         {   
             wdThis.wdFirePlugShowDefault();
         }
         else if (graphics.equals("By Day"))
         {
             // The by-day data is prepared before the plug fires, so the target view already has
             // it. The hourly view builds its own data when it is entered.
             wdThis.wdGetUserControllerController().prepareUserResultByDayData();
             wdThis.wdFirePlugShowByDay();
         }
         else if (graphics.equals("By Hour"))
         {
             wdThis.wdFirePlugShowByHour();
         }
         
	 //@@end
	}
	
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     UserResultView
	  */
	public void onActionBackButtonClicked(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent  wdEvent )
	{
	 //@@begin onActionBackButtonClicked(ServerEvent)
	    IPrivateUserResultView.IUserRecordNode node =
	       wdContext.nodeUserRecord();
	    // Clearing both nodes here keeps the next query from adding to old records or
	    // graphics-form elements.
	    node.invalidate();
	    
	    IPrivateUserResultView.IGraphicsFormNode graphicsNode =
	       wdContext.nodeGraphicsForm();
	    graphicsNode.invalidate();
	   
	    wdThis.wdFirePlugGoBack();
	 //@@end
	}
	
	//@@begin others
	private static final Category CATEGORY =
	    Category.getCategory(Category.APPLICATIONS, "AdminConsole");
	/**
	 * This is shared by all instances of the view through getInstance().
	 */
	private static final WcrDataProcessor _proc =
	    WcrDataProcessor.getInstance();
	//@@end
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultView
	  */
	static
	{
		String id = "$Id$"; //$NON-NLS-1$
		com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
}
