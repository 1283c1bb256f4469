package com.sap.engine.frame.core.locking;

/**
 *  Creates string representations for the time statistics data. It uses the time statistics data to extract all
 *  the data required and creates a string representation. This can be used, for example, to write the data into
 *  a log or trace file. The string representation can be rendered as formatted table. The size of the table and
 *  the different columns can be specified. Each column is separated by the character '|'.
 */
public class TimeStatisticsHelper {
    
    /**
     * Only its padding helpers are used: Right pads after the text, Left pads before it.
     */
    private final static Util UTIL = new Util();
    
    /**
     * The String representation of the description table header.
     */
    private final static String HEADER_DESCRIPTION = "description";
    
    
    /**
     * The String representation of the average table header.
     */
    private final static String HEADER_AVERAGE = "average";
    
    
    /**
     * The String representation of the min table header.
     */
    private final static String HEADER_MIN= "min";
    
    
    /**
     * The String representation of max table header.
     */
    private final static String HEADER_MAX= "max";
    
    
    /**
     * The String representation of the counts table header.
     */
    private final static String HEADER_COUNTS= "count";
        
    
    /**
     * Inits the time statistics helper.
     */    
    public TimeStatisticsHelper() {
        
    }
    
    
    /**
     * Creates a string representation of the given entries. The entries to be formatted are given as parameter.
     * The string representation can be rendered as formatted table. If the given parameter <code>detail</code> is
     * <code>false</code> only the description and the average value is included in the string representation.
     *
     * @param entries The entries.
     * @param detail Indicates if additional data about the entries will be shown.
     *
     * @return The String representation of the time statistics entries.
     */
    public String formatTimeStatisticsEntry(
        TimeStatisticsEntry[] entries,
        boolean detail) {
        
        // Throws NullPointerException if entries, an entry or a description is null, and
        // ArithmeticException for an entry with zero counts via getAverageDelta.
        StringBuffer result = new StringBuffer(1024);
        //get the maximum length for each field
        int maxDescription = HEADER_DESCRIPTION.length();
        // Starting at 0 keeps column widths at least the header width when all values are small or
        // there are no entries.
        long maxAverage = 0;
        long maxMin = 0;
        long maxMax= 0;
        long maxCounts= 0;

        for (int i = 0; i < entries.length; i++) {
            maxDescription = Math.max(maxDescription, entries[i].getDescription().length());
            maxAverage = Math.max(maxAverage, entries[i].getAverageDelta());
            // An entry with a never-updated minimum would widen this column to the digits of
            // Integer.MAX_VALUE.
            maxMin = Math.max(maxMin, entries[i].getMinDelta());
            maxMax = Math.max(maxMax, entries[i].getMaxDelta());
            maxCounts = Math.max(maxCounts, entries[i].getCounts());
        }
        
        // Width is the longer of the header and the widest value; e.g. largest average 1234567
        // gives width 7 over the 7-character header.
        int maxAverageLength = Math.max(HEADER_AVERAGE.length(), Long.toString(maxAverage).length());
        int maxMinLength = Math.max(HEADER_MIN.length(), Long.toString(maxMin).length());
        int maxMaxLength = Math.max(HEADER_MAX.length(), Long.toString(maxMax).length());
        int maxCountsLength = Math.max(HEADER_COUNTS.length(), Long.toString(maxCounts).length());
        
        // The row layout below must follow the same columns and widths as this header, or the '|'
        // separators will not line up.
        String header = null;
        
        if(detail) {
            header = new StringBuffer()
                .append(UTIL.adjustStringLengthRight(HEADER_DESCRIPTION, maxDescription, ' '))
                .append(" | ").append(UTIL.adjustStringLengthLeft(HEADER_AVERAGE, maxAverageLength, ' '))
                .append(" | ").append(UTIL.adjustStringLengthLeft(HEADER_MIN, maxMinLength, ' '))
                .append(" | ").append(UTIL.adjustStringLengthLeft(HEADER_MAX, maxMaxLength,' '))
                .append(" | ").append(UTIL.adjustStringLengthLeft(HEADER_COUNTS, maxCountsLength,' '))
                .toString();
        }        
        else {
            header = new StringBuffer()
                .append(UTIL.adjustStringLengthRight(HEADER_DESCRIPTION, maxDescription, ' '))
                .append(" | ").append(UTIL.adjustStringLengthLeft(HEADER_AVERAGE, maxAverageLength, ' ')).toString();
        }
        
        result.append(header).append('\n');
        // Padding an empty string gives a dashed rule exactly as long as the header line.
        result.append(UTIL.adjustStringLengthRight("", header.length(), '-')).append('\n');                

        for (int i = 0; i < entries.length; i++) {
            TimeStatisticsEntry nextEntry = entries[i];                               
             
            String descriptionEntry = UTIL.adjustStringLengthRight(nextEntry.getDescription(), maxDescription, ' ');
            // Numeric columns are right-aligned by left padding so digits line up; the description
            // is left-aligned.
            String averageEntry = UTIL.adjustStringLengthLeft(Long.toString(nextEntry.getAverageDelta()), maxAverageLength, ' ');
            String minEntry = UTIL.adjustStringLengthLeft(Long.toString(nextEntry.getMinDelta()), maxMinLength, ' ');
            String maxEntry = UTIL.adjustStringLengthLeft(Long.toString(nextEntry.getMaxDelta()), maxMaxLength,' ');
            String countsEntry = UTIL.adjustStringLengthLeft(Long.toString(nextEntry.getCounts()), maxCountsLength,' ');
            
            // All five cells are formatted even when detail is false; only the average is appended
            // then.
            if(detail) {
                result.append(new StringBuffer().append(descriptionEntry).append(" | ")
                              .append(averageEntry).append(" | ").append(minEntry).append(" | ")
                              .append(maxEntry).append(" | ").append(countsEntry).toString()).append('\n');
            }
            else {
                result.append(new StringBuffer().append(descriptionEntry).append(" | ")
                              .append(averageEntry).toString()).append('\n');
            }
        }                
        return result.toString();
    }   
    
}
