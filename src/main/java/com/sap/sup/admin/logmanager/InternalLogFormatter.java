/*
 * Immutable record of a log formatter's name, component, type and pattern, set once by the
 * constructor; compareTo matches records by formatter name alone.
 */
package com.sap.sup.admin.logmanager;

/**
 * This class is used as Java bean for the logmanager component.
 * It stores a log formatter entry internally.
 */
public class InternalLogFormatter  implements Comparable{
    
   
    private final String formatter;
    private final String type;
    private final String pattern;
    private final String component;
    
    /**
     * Arguments come in the order formatter, component, type, pattern, unlike the field
     * declarations, so callers pass component second.
     */
    public InternalLogFormatter(final String formatter,
								final String component,
                                final String type,
                                final String pattern) {
        this.formatter = formatter;
        this.type = type;
        this.pattern = pattern;
        this.component = component;
    }
    
	/**
	 * Returns 0 only for equal formatter names and -1 otherwise; a null formatter name throws
	 * NullPointerException.
	 */
	public int compareTo(Object anotherO) {
		InternalLogFormatter o = (InternalLogFormatter) anotherO;
        if (!formatter.equals(o.formatter)) return -1;
        return 0;
	}
    
    public String getFormatter(){
        return formatter;
    }
    
    public String getPattern() {
        return pattern;
    }

    public String getType() {
        return type;
    }

}
