package com.sap.ip.mmr;

import java.io.File;
import java.util.ArrayList;

/** Configuration properties which control the MMR. */
public class Configuration {
	
    /* Configuration of the repository home directory. */
	private String repositoryHomeDir = null;
    
    /* Configuration for cache. */
	private int cacheMaxNumOfObjects = 200;
    /**
     * Given in milliseconds: 300000 ms is 5 minutes.
     */
    private int cacheTimeInvalidate = 300000;  // Five min by default
    
    /* Database type, -1 if not set. */
    private int databaseType = -1;
    
    /* JNDI name for the data source. */
    private String dataSourceName = "SAP/BW_MMR";

    /**
     * Create an instance of the Configuration class and initialize with default settings.
     *
     */
    public Configuration() {setDefaults();}
    
    /** 
     * Calculate some default settings.
     */
    private final void setDefaults() {
    	repositoryHomeDir = null;
    	// Choose the first one that exists.
    	String userDir = System.getProperty("user.dir");
    	// The list is sized for three but holds five paths; ArrayList grows as needed, so the
    	// order of the adds is all that matters.
    	ArrayList paths = new ArrayList(3);
    	paths.add("."+File.separator+"SAPMMR");
    	paths.add("C:"+File.separator+"SAPMMR");
    	paths.add("D:"+File.separator+"SAPMMR");    	
    	paths.add(File.separator + "SAPMMR");
    	paths.add(userDir+File.separator + "SAPMMR");
    	// The loop stops at the first existing directory, so an earlier path always wins over a
    	// later one, even if both exist.
    	for (int i=0; i<paths.size()&&repositoryHomeDir==null;i++) {
    		File file = new File((String)paths.get(i));
    		if (file.exists()&&file.isDirectory()) {
    			repositoryHomeDir = (String)paths.get(i);
    		}
    	} // end for.
    	// Set default
    	if (repositoryHomeDir==null) {
    		// The temp directory is joined with a single separator, whether or not
    		// java.io.tmpdir already ends with one.
    		repositoryHomeDir = new File(System.getProperty("java.io.tmpdir"), "SAPMMR").getPath(); 
    	}
    	// Every path chosen here ends with the platform separator, so callers can append file
    	// names directly.
    	repositoryHomeDir = repositoryHomeDir+File.separator;
    }
    
    /**
     * Get the maximum number of objects, that are cached.
     * 
     * @return int
     */
    public int getCacheMaxNumOfObjects() {
        return cacheMaxNumOfObjects;
    }
    
    /**
     * Get the time after which the cache is invalidated.
     * 
     * @return int
     */
    public int getCacheTimeInvalidate() {
        return cacheTimeInvalidate;
    }
    

    /**
     * Get the type of database.
     * 
     * @return int the type of database
     */
    public int getDatabaseType() {
        return databaseType;
    }

    /**
     * Get the path to the home dir of the repository.
     * @return String the home dir of the repository
     */
    public String getRepositoryHomeDir() {
    	return this.repositoryHomeDir;
    }
    
    /**
     * Set the maximum number of objects, that will be cached intermediately.
     * 
     * @param cacheMaxNumOfObjects
     */
    public void setCacheMaxNumOfObjects(int cacheMaxNumOfObjects) {
    	this.cacheMaxNumOfObjects = cacheMaxNumOfObjects;
    }
    
    /**
     * Set the time after which the cache is invalidated.
     * 
     * @param cacheTimeInvalidate
     */
    public void setCacheTimeInvalidate(int cacheTimeInvalidate) {
        this.cacheTimeInvalidate = cacheTimeInvalidate;
    }

    /**
     * Set the type of database.
     * 
     * @param databaseType the type of database
     */
    public void setDatabaseType(int databaseType) {
        this.databaseType = databaseType;
    }
    
    /**
     * Set the path to the home dir of the repository.
     * @param String repositoryHomedir
     */
    public void setRepositoryHomeDir(String repositoryHomeDirInput) {
    	// Backslashes become forward slashes before the trailing-slash check, so "C:\x" ends up as
    	// "C:/x/SAPMMR/". A null or empty input throws here or on the next line.
    	repositoryHomeDir = repositoryHomeDirInput.replace('\\','/');
    	if (repositoryHomeDir.charAt(repositoryHomeDir.length()-1)!='/') {
    		repositoryHomeDir += "/"; // force it to have slash in the end
    	}
    	// Any path already containing "SAPMMR" anywhere is kept as is, so "/a/SAPMMR_old/" gets no
    	// suffix.
    	if (repositoryHomeDir.indexOf("SAPMMR")<0) {
    		repositoryHomeDir += "SAPMMR/"; // enforce the use of the standard file name.
    	}
    }
    
    /**
     * Get the name of the dataSource.
     * 
     * This is the JNDI name for the data source. 
     * Default is "SAP/BW_MMR".
     * 
     * @return String the name of the data source.
     */
    public String getDataSourceName() {
        return dataSourceName;
    }
    
    /**
     * Set the name of the dataSource.
     * 
     * Set the JNDI name for the data source.
     * Default is "SAP/BW_MMR".
     * 
     * @param String the name of the data source.
     */
    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }
}
