package com.sap.i18n.timezone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateTimeParserUTC {

		/**
		 * SimpleDateFormat is not thread-safe and these static instances are shared by all callers
		 * under the class lock held by the parse methods.
		 */
		static SimpleDateFormat m_sTimeParser = 
			new SimpleDateFormat("HH:mm:ssZ");
		static SimpleDateFormat m_sDateParser = 
			new SimpleDateFormat("yyyy-MM-ddZ");
		static SimpleDateFormat m_sDateTimeParser = 
			new SimpleDateFormat("yyyyMMddHHmmssZ");
		
		static synchronized Date parseTime(String sTime) {
	    	try {
				// The appended +0000 makes Z parse the input as UTC instead of in the default
				// zone.
				return m_sTimeParser.parse(sTime + "+0000");
			} catch (ParseException e) {
			}
	    	// On a parse failure the current time is returned, so a caller cannot tell bad input
	    	// from now.
	    	return new Date();
		}	
	    
	    static synchronized Date parseDate(String sDate) {
	    	try {
				return m_sDateParser.parse(sDate + "+0000");
			} catch (ParseException e) {
			}
	    	return new Date();
		}	
	    
	    static synchronized Date parseDateTime(String sDateTime) {
	    	try {
				return m_sDateTimeParser.parse(sDateTime + "+0000");
			} catch (ParseException e) {
			}
	    	return new Date();
	    }
}
