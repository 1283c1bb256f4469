package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;

/**
 * The <code>BISqlAbapNumber</code> class provides utility methods to transform
 * a number string from the ABAP4 domain into a number string to be used in SQL
 * queries.<br>
 * The method is able to handle trailing minuses on ABAP 4 number strings.
 *  
 *
 */
public class BISqlAbapNumber {
    private static final String MINUS = "-";
    private static final String EMPTY = ""; 
    private static final String ZERO = "0";   

    private static final IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    /**
     * Prevents instantiation of this class. 
     */
    private BISqlAbapNumber() {}

    /**
     * Converts an ABAP4 number string into a number string which can be used
     * inside an SQL query. 
     * 
     * @param number An ABAP4 number string or <code>null</code>.
     * 
     * @return A normalized number string where a leading MINUS sign is allowed, 
     *         an empty string is converted to ZERO ("0"), 
     *         a trailing MINUS sign is converted to a leading MINUS sign. 
     *         <code>null</code> is returned if the input parameter is <code>null</code>.        
     */
    public static String getNumberFromAbapNumber(String number) {
    	String normalized;
    	
    	if (number == null) {
    		normalized = null;        		
        } else if (number.equals(EMPTY)) {
        	normalized = ZERO;
        } else if (number.endsWith(MINUS)) {
        	// The bytes are rotated right by one so the trailing '-' moves to the front. For
        	// example, "1.23-" becomes "-1.23". This works on bytes in the platform default
        	// charset.
        	byte data[] = number.getBytes();
        	byte last = data[data.length - 1];
        	// The copy runs from the end toward the start so that no byte is overwritten before it
        	// has been moved.
        	for (int i = data.length - 2; i >= 0; --i) {
        		data[i + 1] = data[i];        		
        	}
        	data[0] = last;
        	normalized = new String(data);
        } else { 
        	normalized = number;
        }  
        
        return normalized;
    }

    /**
     * This method should support regression tests of the class BISqlAbapNumber.
     */        
    public final static void main(String[] args) {
    	String result;
    	
    	/* Test the trailing minus conversion of the class BISqlAbapNumber. */
        result = BISqlAbapNumber.getNumberFromAbapNumber("1234-");
        if (!"-1234".equals(result)) {
        	throw new RuntimeException("couldn't convert '1234-'");
        }

    	/* Test the trailing minus conversion with decimals of the class BISqlAbapNumber. */
        result = BISqlAbapNumber.getNumberFromAbapNumber("1.23-");
        if (!"-1.23".equals(result)) {
        	throw new RuntimeException("couldn't convert '1.23-'");
        }
        
        System.out.println("OK");
    }
}
