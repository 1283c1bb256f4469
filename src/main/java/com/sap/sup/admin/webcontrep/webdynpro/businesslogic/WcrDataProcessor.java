package com.sap.sup.admin.webcontrep.webdynpro.businesslogic;

import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util.MyUserCount;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util.TimestampUtil;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.UserCount;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A business logic class with an abstract functionality and constants regarding the report data.
 */
public class WcrDataProcessor {
	
	//location for traces and logs
	private static final Location LOCATION = Location.getLocation( WcrDataProcessor.class );
	
	/**
	 * Eagerly created singleton; the class has no mutable state, so one shared instance serves
	 * every caller.
	 */
	private static final WcrDataProcessor INSTANCE = new WcrDataProcessor();
	
	/**
	 * The shared arrays are returned directly, so a change made by any caller is seen by all
	 * callers.
	 */
	private static final String[] TYPE = {"Users", "iViews", "Pages"};
	
	private static final String[] AGGLEVEL = {"Hour", "Day", "Month", "Quarter"};
	
	private static final String[] USERCOL = {"Day", "Date/Time", "Named", "Anonymous"};
	

	/**
	 * Constructs a new object.
	 */
	private WcrDataProcessor(){
	}

	/**
	 * Returns an instance of this class.
	 * @return instance of this class.
	 */
	public static WcrDataProcessor getInstance(){
		return INSTANCE;
	}

	/**
	 * @return the type list.
	 */
	public String[] getTypes(){
		return TYPE;
	}
	
	/**
	 * @return the aggregation level list.
	 */
	public String[] getAggLevels(){
		return AGGLEVEL;
	}
	
	/**
	 * @return the user column list.
	 */
	public String[] getUserCols(){
		return USERCOL;
	}
	
	/**
	 * Returns the first timestamp of aggregation level child.<br>
	 * <i>e.g. aggLevel=Hour - daystamp->hourstamp, one hour diff</i>
	 * 
	 * @param timestamp long timestamp
	 * @param aggLevel aggregation level (one of {'Q', 'M', 'D', 'H'})
	 * @return String of date for beginning date
	 */
	public String getInitialDate(long timestamp, char aggLevel){
		// 'Q' shares the month branch, and any unknown level falls through to the hour branch.
		switch(aggLevel){
			case 'Q':
			case 'M':
				// return first month of year
				return TimestampUtil.getFirstMonthOfYear(timestamp);
			case 'D':
				// return first day of month
				return TimestampUtil.getFirstDayOfMonth(timestamp);
			case 'H':
			default:
				// return first hour of day
				return TimestampUtil.getFirstHourOfDay(timestamp);
		}
	}
	
	/**
	 * Parses a string to calculate a timestamp.
	 * @param timestamp date string matching the aggregation level
	 * @param aggLevel aggregation level (one of {'Q', 'M', 'D', 'H'})
	 * @return long timestamp
	 */
	public long transformStringToLong(String timestamp, String aggLevel){
		// -1 is the failure value; a caller cannot tell it apart from a real timestamp of -1 ms.
		long ts = -1;
		try{
			// Only the first character of aggLevel is used; an empty string throws
			// StringIndexOutOfBoundsException, which is not caught here.
			ts = TimestampUtil.parseDateString(timestamp, aggLevel.charAt(0));
		}catch (ParseException ex) {
			// if something goes wrong return -1
			LOCATION.traceThrowableT(Severity.WARNING, "Couldn't parse date string.", ex);
		}
		return ts;
	}
	
	/**
	 * Set up the list for the tree table of the timescatter view.
	 * @param src period list from which the display list is built
	 * @param aggLevel aggregation level (one of {'Q', 'M', 'D', 'H'})
	 * @return set with format for a tree table
	 */
	public Set rehashUserData(List src, char aggLevel){
		long interval;
		// Gap filling happens only for 'D' and 'H'; every other level is just sorted.
		switch(aggLevel){
			case 'Q' :
			case 'M' :
				return sortList(src);
			case 'D' :
				// One day in milliseconds (24 * 3600000).
				interval = 86400000;
				break;
			case 'H' :
				interval = 3600000;
				break;
			default :
				return sortList(src);
		}

		// time scatter table view with empty entries filling the gaps in time
		Set dest = new TreeSet();
		MyUserCount myUser = null;
		// -1 marks that no entry has been seen yet, so the first element never gets gap fillers.
		long prevTimestamp = -1;

		// manually rehash all objects in place where time gap is found
		
		for(Iterator i=src.iterator(); i.hasNext();){
			UserCount user = (UserCount)i.next();
			long timestamp = user.getTimestamp();
			long diff = timestamp-prevTimestamp;
			// src must be in ascending time order. With H, a step from 10:00 to 13:00 gives
			// diff/interval = 3, so 2 empty entries are inserted for 11:00 and 12:00.
			if(diff != interval && prevTimestamp != -1){
				// Integer division drops any partial interval. A diff that is not a whole multiple
				// still inserts floor(diff/interval) - 1 fillers. A diff of zero or less inserts
				// none.
				for(int j = 0; j < (diff/interval) - 1; j++){
					long newTimestamp = prevTimestamp + interval;
					myUser = new MyUserCount(newTimestamp, null, null, null, null);
					dest.add(myUser);
					prevTimestamp = newTimestamp;
				}
			}
			// An entry with the same timestamp as one already stored compares equal and is dropped
			// by the TreeSet.
			myUser = new MyUserCount(user.getTimestamp(), user.getNamed(), user.getNamedId(), user.getAnonymous(), user.getAnonymousId());
			dest.add(myUser);
			prevTimestamp = timestamp;
		}
		return dest;
	}
	
	/**
	 * Set up the list for the tree table of the timescatter view.
	 * @param src period list from which the display list is built
	 * @return set with format for a tree table
	 */
	private Set sortList(List src){
		// time scatter table view with gaps in time but without nodes for missing time objects
		Set set = new TreeSet();
		MyUserCount myUser = null;
		for(Iterator i=src.iterator(); i.hasNext();){
			UserCount user = (UserCount)i.next();
			myUser = new MyUserCount(user.getTimestamp(), user.getNamed(), user.getNamedId(), user.getAnonymous(), user.getAnonymousId());
			set.add(myUser);
		}
		return set;
	}
	
}
