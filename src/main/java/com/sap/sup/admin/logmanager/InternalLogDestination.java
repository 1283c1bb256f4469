package com.sap.sup.admin.logmanager;

/**
 * This class is used as Java bean for the logmanager component.
 * It stores a log destination entry internally.
 */
public class InternalLogDestination  implements Comparable{
    
   
    /**
     * Every field is a String except position, so count and limit are kept as text with no
     * parsing.
     */
    private String destination;
    private String pathto;
    private String formatter;
    private String type;
    private String pattern;
    private String severity;
    private String count;
    private String limit;
    private String global;
    private String hostname;
    private int position;
    
    
    public InternalLogDestination() {
    }
    
    public InternalLogDestination(final String destination,
                                  final String pathto,
                                  final String formatter,
                                  final String type,
                                  final String pattern,
                                  final String severity,
                                  final String count,
                                  final String limit,
                                  final String global,
                                  final String hostname,
                                  final int position) {
        this.destination = destination;
        this.pathto = pathto;
        this.formatter = formatter;
        this.type = type;
        this.pattern = pattern;
        this.severity = severity;
        this.count = count;
        this.limit = limit;
        this.global = global;
        this.hostname = hostname;
        this.position = position;
    }
    
	/**
	 * Returns 0 for equal destination names and -1 otherwise, never 1, so it gives no sort order.
	 * It fails if destination is null.
	 */
	public int compareTo(Object anotherO) {
		InternalLogDestination o = (InternalLogDestination) anotherO;
        if (!destination.equals(o.destination)) return -1;
        return 0;
	}
    
    public String getCount() {
        return count;
    }
    
    public String getDestination(){
        return destination;
    }
    
    public String getLimit() {
        return limit;
    }

    public String getPattern() {
        return pattern;
    }

    public String getSeverity() {
        return severity;
    }

    public String getType() {
        return type;
    }

	public String getPathto() {
		return pathto;
	}

	/**
	 * Returns the global.
	 * @return String
	 */
	public String getGlobal() {
		return global;
	}

	/**
	 * Returns the hostname.
	 * @return String
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * Returns the position.
	 * @return int
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Sets the count.
	 * @param count The count to set
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Sets the destination.
	 * @param dest The destination to set
	 */
	public void setDestination(String dest) {
		this.destination = dest;
	}

	/**
	 * Sets the global.
	 * @param global The global to set
	 */
	public void setGlobal(String global) {
		this.global = global;
	}

	/**
	 * Sets the hostname.
	 * @param hostname The hostname to set
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * Sets the limit.
	 * @param limit The limit to set
	 */
	public void setLimit(String limit) {
		this.limit = limit;
	}

	/**
	 * Sets the pathto.
	 * @param pathto The pathto to set
	 */
	public void setPathto(String pathto) {
		this.pathto = pathto;
	}

	/**
	 * Sets the pattern.
	 * @param pattern The pattern to set
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Sets the position.
	 * @param position The position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Sets the severity.
	 * @param severity The severity to set
	 */
	public void setSeverity(String severity) {
		this.severity = severity;
	}

	/**
	 * Sets the type.
	 * @param type The type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getFormatter() {
		return formatter;
	}

	public void setFormatter(String value) {
		this.formatter = value;
	}

}
