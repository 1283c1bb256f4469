package com.sap.engine.services.webservices.espbase.query;

/**
 * Search filter for WSDL queries; values are fixed at construction and have no setters.
 */
public class SearchConfig {
	
    public static final String NAME_PATTERN = "*";

    public static final String NAME_SPACE = "*";

    /**
     * Default cap on the number of results.
     */
    public static final short MAX_COUNT = 100;
    
    /**
     * Milliseconds, so 60000 is one minute.
     */
    public static final int ENGINE_DEFAULT = 60000; //1 min
    
    public static final int TIME_OUT = ENGINE_DEFAULT; //1 min
	
	private static SearchConfig defaultConfig;

    private String namePattern;

    private boolean caseSensitive;

    private String nameSpace;

    private short maxCount;
    
    private int timeOut;

    /**
     * Defines a search filter. The primary criteria of the search is the service name and namespace.
     * The search is case insensitive and uses the default maximum count and time out.
     *
     * @param nameSpace   the namespace of web services that should be found; use "*" to find services in any namespace
     * @param namePattern the name pattern of web services that should be found; use "*" to find services with any name
     */
    public SearchConfig(String nameSpace, String namePattern) {
        this.nameSpace = nameSpace;
        this.namePattern = namePattern;
        // This constructor always searches case insensitively with the default count of 100 and
        // timeout of 60000 ms.
        this.caseSensitive = false;
        this.maxCount = MAX_COUNT;
        this.timeOut = TIME_OUT;
    }

    /**
     * Defines a search filter. The primary criteria of the search is the service name and namespace.
     * Additional criteria is the maximum count of services to find and the case sensitivity of the search.
     *
     * @param nameSpace     the namespace of web services that should be found; use "*" to find services in any namespace
     * @param namePattern   the name pattern of web services that should be found; use "*" to find services with any name
     * @param caseSensitive should the name of the services found match the case of the given name pattern
     * @param maxCount      maximum number of service to find
     * @param timeOut       time out of the search in milliseconds
     */
    public SearchConfig(String nameSpace, String namePattern, boolean caseSensitive, short maxCount, int timeOut) {
        // No range checks are made, so a zero or negative count or timeout is kept as given.
        this.caseSensitive = caseSensitive;
        this.maxCount = maxCount;
        this.namePattern = namePattern;
        this.nameSpace = nameSpace;
        this.timeOut = timeOut;
    }

   
    public boolean isCaseSensitive() {
        return this.caseSensitive;
    }

    public short getMaxCount() {
        return this.maxCount;
    }

    public String getNamePattern() {
        return this.namePattern;
    }

    public String getNameSpace() {
        return this.nameSpace;
    }
    
    public int getTimeOut() {
    	return this.timeOut;
    }
    
    /**
     * Lazily built shared default matching any name in any namespace; not synchronized, so
     * concurrent first calls may build separate but equal objects.
     */
    public static SearchConfig getDefaultSearchConfig() {
    	if (defaultConfig == null) {
    		defaultConfig = new SearchConfig(
			    SearchConfig.NAME_SPACE,
				SearchConfig.NAME_PATTERN);
    	}
    	
		return defaultConfig;
    }
    
}
