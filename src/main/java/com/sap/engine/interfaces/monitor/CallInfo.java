package com.sap.engine.interfaces.monitor;

/**
 * The CallInfo is a value object that contains information about the callback method and attribute.
 */
public class CallInfo {

    /**
     * Your application attribute name for the <code>StringMonitor</code>. 
     */
    public static final String STRING_MONITOR_TEXT = "Text";

    /**
     * Your application attribute name for the <code>StateMonitor</code>.
     */
    public static final String STATE_MONITOR_STATE = "State";

    /**
     * Your application attribute name for the <code>TableMonitor</code>. 
     */
    public static final String TABLE_MONITOR_ENTRIES = "Entries";

    /**
     * Your application attribute name for the <code>VersionMonitor</code>. 
     */
    public static final String VERSION_MONITOR_INFO = "Version";

    /**
     * Your application attribute name for the <code>ConfigurationMonitor</code>. 
     */
    public static final String CONFIGURATION_MONITOR_PARAMETERS = "Configuration";
    
    /**
     * Your application attribute name for the <code>AvailabilityMonitor</code>, when using Boolean value.
     */
    public static final String AVAILABILITY_MONITOR_VALUE = "Value";
    
    /**
     * Your application attribute name for the <code>IntegerMonitor</code>, when using Short value.
     */
    public static final String INTEGER_MONITOR_VALUE = "Value";

    /**
     * Your application attribute name for the <code>LongMonitor</code>, when using Long value.
     */
    public static final String LONG_MONITOR_VALUE = "Value";
    
	/**
	 * Your application attribute name for the <code>FrequencyMonitor</code>. 
     * This attribute is optional. 
     * </br><strong>Remark:</strong> If the attribute is not specified the <code>LongMonitor</code> attribute is expected in order to return int value instead of long.
	 */
	public static final String FREQUENCY_REPORTED_EVENTS = "ReportedEvents";
	
    /**
     * Your application attribute name for the <code>QualityRateMonitor</code>, when using long value.
     */
    public static final String QUALITY_RATE_TOTAL_TRIES_FROM_STARTUP = "TotalTriesFromStartup";

    /**
     * Your application attribute name for the <code>QualityRateMonitor</code>, when using long value.
     */
    public static final String QUALITY_RATE_TOTAL_SUCCESSFUL_TRIES_FROM_STARTUP = "TotalSuccessfulTriesFromStartup";
    
    /**
     * Your application attribute name for the <code>DurationMonitor</code>, when using long value.
     */
    public static final String DURATION_TOTAL_NUMBER_FROM_STARTUP = "TotalNumberFromStartup";
    
    /**
     * Your application attribute name for the <code>DurationMonitor</code>, when using long value.
     */
    public static final String DURATION_TOTAL_TIME_FROM_STARTUP = "TotalTimeFromStartup";

    /**
     * Your application attribute name for the <code>CacheMonitor</code>, when using int value.
     */
     public static final String CACHE_MONITOR_CURRENT_USAGE = "currentUsage";
    
    /**
     * Your application attribute name for the <code>CacheMonitor</code>, when using int value.
     */
     public static final String CACHE_MONITOR_MAX_SIZE = "maxSize";
     
	/**
	 * The empty-string defaults mean each constructor leaves the other kind's name as "" rather
	 * than null.
	 */
	private String mappingAttributeName = "";
    private String attributeName = "";
    private String operationName = "";
    /**
     * parameters and signatures stay null for attribute monitors; toString prints NULL for them.
     */
    private Object[] parameters = null;
    private String[] signatures = null;
    
    /**
     * Use this constructor for installing attribute monitors.
     * 
     * @param mappingAttributeName the JMX attribute name
     * @param attributeName the JMX attribute name
     */
    public CallInfo(String mappingAttributeName, String attributeName){
    	// attributeName and mappingAttributeName are both set here, while operationName stays
    	// empty, which marks an attribute call.
    	this.mappingAttributeName = mappingAttributeName;
    	this.attributeName = attributeName;
    }
    
    /**
     * Use this constructor for installing operation monitors.
     * 
     * @param mappingAttributeName the JMX attribute name
     * @param operationName the JMX operation name
     * @param parameters the JMX operation parameters
     * @param signatures the JMX operation signatures
     */
    public CallInfo(String mappingAttributeName, String operationName, Object[] parameters, String[] signatures){
    	// operationName is set here and attributeName stays empty. parameters and signatures are
    	// stored as given, with no length check between them.
    	this.mappingAttributeName = mappingAttributeName;
    	this.operationName = operationName;
    	this.parameters = parameters;
    	this.signatures = signatures;
    }
    
    
    /**
     * Returns the mapping attribute name.
     * 
     * @return attribute name as described in the mapping
     */
    public String getMappingAttributeName(){
    	return mappingAttributeName;
    }
    
    /**
     * Returns the methods attribute name.
     * 
     * @return attribute name as described in the JMX interface
     */
    public String getAttributeName(){
    	return attributeName;
    }

    /**
     * Returns the methods name.
     * 
     * @return methods name as described in the JMX interface
     */
    public String getOperationName(){
    	return operationName;
    }
    
    /**
     * Returns the methods parameter values.
     * 
     * @return parameters values
     */
    public Object[] getParameters(){
    	// Returns the stored array itself, not a copy.
    	return parameters;
    }

    /**
     * Returns the methods parameter signatures.
     * 
     * @return method parameter signatures
     */
    public String[] getSignatures(){
    	return signatures;
    }
    
    /**
     * Builds a debug string; the hash code tells apart instances that have the same values.
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("CallInfo::@hashCode = ");
        buff.append(hashCode());
        // The label is monitorNodeAttributeName even though the field printed is
        // mappingAttributeName.
        buff.append(" {monitorNodeAttributeName = ");
        buff.append(mappingAttributeName);
        buff.append(", attributeName = ");
        buff.append(attributeName);
        buff.append(", operationName = ");
        buff.append(operationName);
        buff.append(", parameters = [");
        if (parameters != null) {
	        int len = parameters.length;
	        // A separator goes only between elements, so two parameters print as parameters[0] =
	        // a, parameters[1] = b.
	        for (int i = 0; i < len; i++) {
	            buff.append("parameters[" + i + "] = ");
	            buff.append(parameters[i]);
	            if (i < (len - 1)) {
	            	buff.append(", ");
	            }
	        }
        } else {
            // A null array prints as NULL inside the brackets, while an empty array prints as [].
            buff.append("NULL");        	
        }
        buff.append("]");
        buff.append(", signatures = [");
        if (signatures != null) {
	        int len = signatures.length;
	        for (int i = 0; i < len; i++) {
	            buff.append("signatures[" + i + "] = ");
	            buff.append(signatures[i]);
	            if (i < (len - 1)) {
	            	buff.append(", ");
	            }
	        }
        } else {
            buff.append("NULL");        	
        }
        buff.append("]}");
        return buff.toString(); 
    }
}
