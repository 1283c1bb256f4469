/*
 * Provides two static string helpers. split breaks text into whitespace-separated tokens, and
 * matchesProfileFileNamePattern checks that a file name has the shape SID_<instance type><two
 * digits>_<host>.
 */
package com.sap.engine.services.monitor.agent;

import java.util.StringTokenizer;

public class StringUtils {
    /**
     * Splits on spaces, tabs, newlines, carriage returns and form feeds, collapsing runs. "a
     * b\tc" gives {a, b, c}, an empty or all-blank string gives an empty array, and null gives
     * null.
     */
    public static String[] split(String s) {
        if (s == null)
            return null;
            
        StringTokenizer t = new StringTokenizer(s);
        if (t == null)
            return new String[] { s };
            
        String[] result = new String[t.countTokens()];
        
        int index = 0;
        while (t.hasMoreTokens()) {
            result[index++] = t.nextToken();
        }
        
        return result;
    }
    
    /**
     * Trace for ABC_DVEBMGS00_host: the first three characters are letters or digits and are
     * followed by _, leaving DVEBMGS00_host. Its first _ is at 9, and the two characters before
     * it, 00, must be digits. The part before them, DVEBMGS, must be JC, J, DVEBMGS or D in any
     * case. The host part must be letters or digits only, so a host with a dot or hyphen fails.
     */
    public static boolean matchesProfileFileNamePattern(String fileName) {
        if (fileName == null)
            return false;
        
        // Nine is the length of the shortest shape that passes the later checks, e.g. ABC_J00_x.
        if (fileName.length() < 9)
            return false;
        
        if (fileName.charAt(3) != '_')
            return false;
        
        char[] systemName = fileName.substring(0, 3).toCharArray();
        for (int index = 0; index < systemName.length; index++) {
            if (!Character.isLetterOrDigit(systemName[index]))
                return false;
        }
        
        String s = fileName.substring(4);
        int pos = -1;
                
        if ((pos = s.indexOf('_')) == -1)
            return false;
        else if (pos < 3)
            return false;
        
        char instanceNumber[] = s.substring(pos - 2, pos).toCharArray();
        if (!Character.isDigit(instanceNumber[0]) || !Character.isDigit(instanceNumber[1]))
            return false;
        
        String instanceSpec = s.substring(0, pos - 2);        
        boolean isInstanceSpec = instanceSpec.equalsIgnoreCase("JC") || instanceSpec.equalsIgnoreCase("J") || 
            instanceSpec.equalsIgnoreCase("DVEBMGS")|| instanceSpec.equalsIgnoreCase("D");
        if (!isInstanceSpec)
            return false;
        
        char[] hostName = s.substring(pos + 1).toCharArray();
        for (int index = 0; index < hostName.length; index++) {
            if (!Character.isLetterOrDigit(hostName[index]))
                return false;
        }
        
        return true;
    }
}
