package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByHourGView;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/** 
  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
  * 
  		 $Id$
  */
public class UserResultByHourGView
{
	//controller declaration
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultByHourGView
	  */
	private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(UserResultByHourGView.class);

	
	private final com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByHourGView wdThis;
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultByHourGView
	  */
	private final com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByHourGView.IContextNode wdContext;
	private final com.sap.tc.webdynpro.progmodel.api.IWDViewController wdControllerAPI;
	private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdComponentAPI;
	
	// constructor of controller class
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultByHourGView
	  */
	public UserResultByHourGView(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByHourGView wdThis)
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
	  * @wdcontroller     UserResultByHourGView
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
	  * @wdcontroller     UserResultByHourGView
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
	  * @wdcontroller     UserResultByHourGView
	  */
	public static void wdDoModifyView(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByHourGView  wdThis  ,
	  com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByHourGView.IContextNode wdContext  ,
	   com.sap.tc.webdynpro.progmodel.api.IWDView viewObject, boolean firstTime)
	{
	 //@@begin wdDoModifyView()
	   final IPrivateUserResultByHourGView.IUserRecordNode userNode = 
	      wdContext.nodeUserRecord();
	   
	   final IWDBusinessGraphics graph = 
            (IWDBusinessGraphics)viewObject.getElement("ByHour");
      
      final IWDTextView text = 
            (IWDTextView)viewObject.getElement("TextView22");
            
      final IWDTextView text2 = 
            (IWDTextView)viewObject.getElement("TextView18");
            
      // Forces the chart to redraw from the current context on every view modification, before its
      // visibility is decided below.
      graph.forceUpdate();
      // With no user records the chart and both text views are hidden, and the caption is left
      // unchanged, because there is no first or last record to read.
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
         
         
         IPrivateUserResultByHourGView.IContextElement currentContextElement = 
            wdContext.currentContextElement();
            
         // The caption takes the first and last elements in node order, so it reads as a range
         // only when the records were added in time order.
         currentContextElement.setCaption("Accumulated data from " + 
            userNode.getUserRecordElementAt(0).getDateTime() + 
            " to " + 
            userNode.getUserRecordElementAt(userNode.size()-1).getDateTime());
      }
	 //@@end
	}
	
	
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @hidden
	  * @wdcontroller     UserResultByHourGView
	  */
	public void onPlugchangeGraphics(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent  wdEvent )
	{
	 //@@begin onPlugchangeGraphics(ServerEvent)
	   final IPrivateUserResultByHourGView.IByHourNode byHourNode =
	      wdContext.nodeByHour();
	      
	   // The hourly table is built only once; if the ByHour node already holds elements, this
	   // handler leaves them unchanged even if the user records have since changed.
	   if (byHourNode.size() > 0)
	      return;
	      
	   final IPrivateUserResultByHourGView.IUserRecordNode node = 
	      wdContext.nodeUserRecord();
	   final int n = node.size();
	   // A TreeMap keeps the hours sorted in ascending order, so the chart columns run 0 to 23
	   // however the records are ordered.
	   final Map hours = new TreeMap();
	   
	   for (int i = 0; i < n; ++i)
	   {
	      IPrivateUserResultByHourGView.IUserRecordElement element = node.getUserRecordElementAt(i);
	      
	      // Records from different days that fall in the same hour are merged. For example, 10:15
	      // on one day and 10:40 on another both add to hour 10.
	      Integer hour = getHourOfDay(element.getTimestamp());
	      // The first record seen for an hour seeds the counts; every later record for that hour
	      // is added to them.
	      if (!hours.containsKey(hour))
	      {
	         HourStat hourStat = new HourStat(element.getAnonymous(),
                                             element.getNamed());
                                             
             hours.put(hour, hourStat);
	      }
	      else
	      {
	         HourStat hourStat = (HourStat)hours.get(hour);
	         
	         hourStat.addNamed(        element.getNamed());
             hourStat.addAnonymous(    element.getAnonymous());
	      }
	   }
	   
	   // Each key appears once, so there is one ByHour element per hour that has data. Hours with
	   // no records get no element at all, not a zero entry.
	   Iterator it = hours.keySet().iterator();
	   while (it.hasNext())
      {
		   final Integer hour = (Integer)it.next();
		   final HourStat hourStat = (HourStat)hours.get(hour);
		   
		   final IPrivateUserResultByHourGView.IByHourElement byHourElement = byHourNode.createByHourElement();
		   // The hour is stored as text, such as "7" or "23", without zero padding.
		   byHourElement.setHour(       hour.toString()             );
		   byHourElement.setAnonymous(  hourStat._anonymous         );
		   byHourElement.setNamed(      hourStat._named             );
		   byHourNode.addElement(byHourElement);
      }
		 
	 //@@end
	}
	
	//@@begin others
	private Integer getHourOfDay(long timestamp)
	{
		// Hours are read in GMT, not the server's local time zone. The shared static calendar is
		// mutable, so calls take its lock while setting and reading it.
		synchronized (_cal)
		{
			_cal.setTime(new java.util.Date(timestamp));
			return new Integer(_cal.get(java.util.Calendar.HOUR_OF_DAY));
		}
	}

	/**
	 * Running totals for one hour of the day. The fields are public because the loop above reads
	 * them directly.
	 */
	private class HourStat
	{
		public HourStat(int anonymous, int named)
		{
			_anonymous = anonymous;
			_named = named;
		}

		public void addNamed(int named)
		{
			_named += named;
		}

		public void addAnonymous(int anonymous)
		{
			_anonymous += anonymous;
		}

		public int _anonymous;
		public int _named;
	}
	/**
	 * Fixed to GMT so that the same timestamp always falls into the same hour, whatever the
	 * server's time zone.
	 */
	private static final Calendar _cal = new GregorianCalendar(
		TimeZone.getTimeZone("GMT")
	);
	//@@end
	/** 
	  * WDPSourceObjectManaged: written by WebDynpro Generator. Do not modify contents of this section.
	  * 
	  * @visibility   private
	  * @hidden
	  * @qualifiedName     UserResultByHourGView
	  */
	static
	{
		// Logs the revision identifier once, when the class loads.
		String id = "$Id$"; //$NON-NLS-1$
		com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
}
