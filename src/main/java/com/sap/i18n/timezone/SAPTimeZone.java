package com.sap.i18n.timezone;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p> SAPTimeZone is a TimeZone object containing ABAP specific 
 * multi-character abbreviations.
 * If ABAP information is available, this object wraps SAPTimeZoneInfo.
 * Otherwise the static factory methods return plain TimeZone objects.
 */
public class SAPTimeZone extends TimeZone 
{

	private static final long serialVersionUID = 1L;
	
	private SAPTimeZoneInfo info = null;
	
	
	private static int lastupdate=0;
	private static final int REFRESHINTERVAL=60;
	
	
	SAPTimeZone(String id) 
	{
		super();
		
		this.setID(id);
		this.info=new SAPTimeZoneInfo(this.getID());
		// A zone info without a zone id means the ID has no ABAP data; info is set to null so
		// isZoneInfoSet reports false and the factories can fall back to UTC.
		if (this.info.getZoneId() == null)
			this.info=null;
	}
	
	
	
	private boolean isZoneInfoSet()
	{
		return (info!=null);
	}



	/**
	 * Returns the offset of this time zone at the specified date. If Daylight
	 * Saving Time is in effect at the specified date, the offset value is
	 * adjusted with the amount of daylight saving.
	 *
	 * @return
	 *     the offset from GMT of this time zone for the specified date.
	 */
    public int getOffset(int era, int year, int month, int day, int dayOfWeek,
	     int milliseconds)
	{
    	Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    	cal.clear();
    	
    	cal.set(Calendar.ERA, era);
    	cal.set(Calendar.YEAR, year);
    	cal.set(Calendar.MONTH, month);
    	cal.set(Calendar.DAY_OF_MONTH, day);
    	cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
    	cal.set(Calendar.MILLISECOND, milliseconds);
    	
    	// The cleared fields leave the milliseconds as the time of day, in this zone's local
    	// standard time, so the raw offset is taken off to get the instant.
    	return getOffset(cal.getTimeInMillis() - getRawOffset());
    }
    
    
    
    public void setRawOffset(int offsetMillis)
    {
    	// not supported; the raw offset comes from the zone info
    }
    
    
    
    public int getRawOffset()
    {
    	// Requires info to be set; a zone built for an ID without ABAP data throws here, as do the
    	// other info-backed getters.
    	return this.info.getRawOffset();
    }
    
    
    
    public int getDSTSavings()
    {
    	return this.info.getDSTSavings();
    }
    
    
    public boolean useDaylightTime()
    {
    	return this.info.useDaylightTime();
    }

    
    public boolean inDaylightTime(Date date)
    {
    	return this.info.inDaylightTime(date);
    }
    
    
    public String getDisplayName(boolean daylight, int style, Locale locale)
    {
    	// The SHORT style returns the ABAP zone id as the abbreviation; the daylight flag and
    	// locale are not used.
    	if (TimeZone.SHORT == style)
    		return this.info.getZoneId();
    	else
    		return this.info.getDisplayName();
    }
    

    
    
    
	/**
	 * This method checks the VMs default timezone.
	 * If ABAP information is available it
	 * a) returns UTC if no valid mapping could be found
	 * b) returns an SAPTimeZone for the mapped ABAP ID (e.g. CET)
	 * Otherwise the VMs default timezone is returned.
	 */
	public static TimeZone getDefault()
	{
		TimeZone tz=TimeZone.getDefault();
		String javatimezoneID=tz.getID(); 
		
		if (SAPTimeZoneInfo.isAvailable()==true)
		{
			String saptimezoneid=getIdAbapFromJava(javatimezoneID);
			// With ABAP data present, an unmapped or invalid ID yields UTC instead of the VM
			// default.
			if ((saptimezoneid==null)||(!isValid(saptimezoneid)))
			{
				tz=TimeZone.getTimeZone("UTC");
			}
			else
			{
				tz=new SAPTimeZone(saptimezoneid);
			}
		}
		return tz;
	}
	
 
 	private static boolean isValid(final String saptimezoneid)
	{
		return SAPTimeZoneInfo.isValid(saptimezoneid);
	} 
 	
 	
 	
	public static synchronized String[] getAvailableIDs() 
	{
		String[] IDs=SAPTimeZoneInfo.getAvailableIDs();
		// A null result means no ABAP ID list is available, so the JDK IDs are used.
		if (IDs==null)
		{
			IDs=TimeZone.getAvailableIDs();
		}
		return IDs;
	}

	
	/**
	 * returns all available abapids
	 */
	public static synchronized String[] getAvailableAbapIDs() 
	{
		String[] IDs=null;
		if (SAPTimeZoneInfo.isAvailable())
		{
			IDs=SAPTimeZoneInfo.getAvailableIDs();
		} else {
			// Without ABAP data, only the IDs that have a Java mapping are returned.
			IDs=SAPTimeZoneInfo.getMappableABAPIds();
		}
		return IDs;
	}
 	
	
	public static synchronized String[] getAvailableIDs(int rawOffset) 
	{
		String[] IDs=null;
		if (SAPTimeZoneInfo.isAvailable())
		{
			IDs=SAPTimeZoneInfo.getAvailableIDs(rawOffset);
		}
		else
		{
			IDs=TimeZone.getAvailableIDs(rawOffset);
		}
		
		return IDs;
	}
	
	
	
 	public static synchronized TimeZone getTimeZone(String zoneId)
	{
		TimeZone tz=null;
		if (SAPTimeZoneInfo.isAvailable())
		{
			tz=new SAPTimeZone(zoneId);
			// Only a zone with ABAP data is returned; otherwise the caller gets a plain UTC zone,
			// never the JDK zone for the same ID.
			if (!((SAPTimeZone)tz).isZoneInfoSet()) //if there is no valid ABAP timezone, use a fallback
				tz=TimeZone.getTimeZone("UTC");
		} 
		else
		{
			tz=TimeZone.getTimeZone(zoneId);
		}
		return tz;
	}


	
	
 	public static synchronized TimeZone getTimeZoneFromAbapId(String abapId)
 	{
 		TimeZone tz=null;
 		if (SAPTimeZoneInfo.isAvailable())
		{
 			tz=new SAPTimeZone(abapId);
			if (!((SAPTimeZone)tz).isZoneInfoSet()) //if there is no valid ABAP timezone, use a fallback
				tz=TimeZone.getTimeZone("UTC");
		} 
		else
		{
			String javaId=getIdJavaFromAbap(abapId);
			// An ABAP ID with no Java mapping falls back to UTC.
			javaId = (javaId!=null)? javaId:"UTC";
			tz=TimeZone.getTimeZone(javaId);
		}
 		return tz;
 	}
 	
 	
 	 	
 	


	public static synchronized String getIdJavaFromAbap(String abapId) 
	{
		return SAPTimeZoneInfo.getJAVAID(abapId);
	}

	
	public static synchronized String getIdAbapFromJava(String javaId) 
	{
		return SAPTimeZoneInfo.getABAPID(javaId);
	}

	
	
	public static synchronized boolean isABAPInfoAvaliable()
	{
		return SAPTimeZoneInfo.isAvailable();
	}
 	

	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		// Calls the info-backed getters, so this fails the same way when info is not set.
		return getClass().getName() + 
							"[Id=\"" + getID() + "\"" +
							",offset=" + getRawOffset() + 
							",dstSaving=" + getDSTSavings() +
							",useDalight=" + useDaylightTime() +
							"]";
	}
	
	
	
	/**
	 * Compares two zones and considers them to be equal if they have equal ids 
	 */
	@Override
	public boolean hasSameRules(TimeZone other) {
		if (other == null) 
			return false;
		else if (!(other instanceof SAPTimeZone)) 
				return false;
		else 
		{
			// Only the IDs are compared; offsets and DST rules are not checked, and a
			// non-SAPTimeZone is never equal.
			return (this.getID().equals(other.getID())); 
		}
	}	


	
}
