package com.sap.ip.bi.sdk.util.impl;

/**
 * The <code>BISqlAbapDate</code> class provides the methods to transform a
 * ABAP4 date to a <code>java.sql.Date</code> date.  
 *
 */
public class BISqlAbapDate {
    /**
     * ABAP dates are eight characters, YYYYMMDD. The offsets below are half-open substring bounds.
     */
    private static final int ABAP_DATE_LEN = 8;
    private static final int ABAP_YEAR_START = 0;
    private static final int ABAP_YEAR_END = 4;
    private static final int ABAP_MON_START = 4;
    private static final int ABAP_MON_END = 6;
    private static final int ABAP_DAY_START = 6;
    private static final int ABAP_DAY_END = 8;

    /**
     * ABAP times are six characters, HHMMSS.
     */
    private static final int ABAP_TIME_LEN = 6;
    private static final int ABAP_HOUR_START = 0;
    private static final int ABAP_HOUR_END = 2;
    private static final int ABAP_MIN_START = 2;
    private static final int ABAP_MIN_END = 4;
    private static final int ABAP_SEC_START = 4;
    private static final int ABAP_SEC_END = 6;

    /**
     * Converts the <code>String</code> input parameter into the 
     * <code>java.sql.Date</code> string format YYYY-MM-DD if possible. The input parameter format must follow the 
     * format YYYYMMDD; otherwise, it cannot be converted successfully. 
     * 
     * @param abapDate A <code>String</code> with the format YYYYMMDD.
     * 
     * @return The converted date string, or <code>null</code> if it cannot be converted.
     */
    public static String convertDate(String abapDate) {
    	String sqlDate = null;
    	// Only the length is checked, not the digits, so "12345678" becomes "1234-56-78". Any
    	// other length gives null.
    	if (abapDate != null && abapDate.length() == ABAP_DATE_LEN) {
    		StringBuffer sb = new StringBuffer();
    		sb.append(abapDate.substring(ABAP_YEAR_START, ABAP_YEAR_END)); 
    		sb.append('-');
    		sb.append(abapDate.substring(ABAP_MON_START, ABAP_MON_END));
    		sb.append('-');
    		sb.append(abapDate.substring(ABAP_DAY_START, ABAP_DAY_END));
    		sqlDate = sb.toString();
    	}
    	return sqlDate;    	    	
    }

    /**
     * Converts the <code>String</code> input parameter into the <code>java.sql.Time</code> string
     * format HH:MM:SS if possible. The input parameter format must follow the format HHMMSS; otherwise,
     * it cannot be converted successfully.
     * 
     * @param abapTime A <code>String</code> with the format HHMMSS.
     * 
     * @return The converted time string, or <code>null</code> if it cannot be converted.
     */
    public static String convertTime(String abapTime) {
        String sqlTime = null;
        // Only the length is checked, so any six characters are reformatted. For example, "235959"
        // becomes "23:59:59".
        if (abapTime != null && abapTime.length() == ABAP_TIME_LEN) {
            StringBuffer sb = new StringBuffer();
            sb.append(abapTime.substring(ABAP_HOUR_START, ABAP_HOUR_END));
            sb.append(':');
            sb.append(abapTime.substring(ABAP_MIN_START, ABAP_MIN_END));
            sb.append(':');
            sb.append(abapTime.substring(ABAP_SEC_START, ABAP_SEC_END));
            sqlTime = sb.toString();
        }

        return sqlTime;        
    }

    /**
     * This method should support regression tests of the class BISqlAbapDate.
     */    
    public static void main(String[] args) {   
    	/* Test convertDate of the class BISqlAbapDate. */
        String date = convertDate("12345678"); 
        if (!("1234-56-78".equals(date))) {
        	throw new RuntimeException("1234-56-78 expected, but " + date + " found");
        }
        
    	/* Test convertTime of the class BISqlAbapDate. */
        String time = convertTime("123456");
        if (!("12:34:56".equals(time))) {
        	throw new RuntimeException("12:34:56 expected, but " + time + " found");
        }
        
        System.out.println("conversion OK");
    }
}
