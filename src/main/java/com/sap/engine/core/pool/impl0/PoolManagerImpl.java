package com.sap.engine.core.pool.impl0;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.pool.ResourceUtils;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.exception.standard.SAPNumberFormatException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Enumeration;
import java.util.Properties;

/**
 * The Pool Manager. It provides caching of byte arrays.<br>
 * The logic is depend on the concept of using and maintaining 'buffers' or byte arrays of
 * fixed sizes from 1K to 128K. The depth of each pool can be configured via the properties
 * of the manager.<br>
 * An IllegalArgumentException is thrown if an array with a length below 0 is requested;
 * arrays longer than 128K are not pooled.
 */
public class PoolManagerImpl implements PoolManager{

  /**
   * The array of all connectors (cache levels) for the corresponding sizes.
   */
  private PoolConnectorImpl[] connectors;


  /**
   * The mapping between the buffer size in kilobytes, and what connector to use from the array above.
   */
  private byte[] mapping;


  /**
   * The properties for this Pool M.
   */
  private Properties properties = new Properties();


  /**
   * The management interface for this component
   */
  PMManagement manInterface = null;


  /**
   * Both values are totals in kilobytes for each size level; 2048 matches the 64 MB default
   * divided by 32.
   */
  private int defaultPoolSize = 2048;
  private int memPoolSize = 2048;

  /**
   * Location of the component.
   */
  private static final Location location = Location.getLocation(PoolManagerImpl.class);


  /**
   * The category of the component.
   */
  private static final Category category = Category.SYS_SERVER;
 
  /**
   * Basic logic initializations (connectors, mapping, etc)
   */        
  public PoolManagerImpl() {
    // There are eight levels, from 1K to 128K. The slots stay null until init runs, so get and
    // release fail before init.
    connectors = new PoolConnectorImpl[8];

    int exp = 0;
    int result = 1;
    // mapping[k-1] is the connector index for a request of k kilobytes, that is, the ceiling of
    // log2 of k. For example, 1K maps to 0, 2K to 1, 3K and 4K to 2, and 128K to 7.
    mapping = new byte[128];
    for(int i = 0; i < 128; i++){
      mapping[i] = (byte)exp;
      if(result == (i + 1)){
        exp++;
        result *= 2;
      }// end if
    }// end for

      // The management view shares the same array, so it sees the connectors that init creates
      // later.
      manInterface = new PMManagement(connectors);

  }// end PoolManagerImpl()


  public void shutDown(Properties props){
    location.pathT(ResourceUtils.getString(ResourceUtils.MANAGER_STOPPED));
  }// end shutDown(Properties)


  public boolean init(Properties props) {
    properties = props;

    // Buffer size in kilobytes for the current level; it doubles with each level.
    int off = 1;
    // initializations from boot env
    String s = SystemProperties.getProperty("memory.manager", "64").trim();
    // Accepts both "64" and "64M".
    if(s.toUpperCase().endsWith("M")){
      s = s.substring(0, s.length() - 1);
    }// end if
    try{
      memPoolSize = Integer.parseInt(s);
      // A thirty-second of the configured megabytes, in kilobytes. For example, 64 MB gives 2048
      // KB per level.
      memPoolSize = (memPoolSize * 1024) / 32;

    }catch(NumberFormatException e){
      memPoolSize = 2048;
      if (category.beWarning()) {
        category.warningT(location, ResourceUtils.formatString(ResourceUtils.ERROR_PARSING_PROPERTY, new Object[]{"memory.manager", new Integer(memPoolSize)}));
        location.traceThrowableT(Severity.WARNING, "init(Properties)", e);

      }// end if

    }// end try-catch

    // initializations from the manager properties
    if(properties != null){
      // When the property is absent, each level defaults to the amount derived from
      // memory.manager.
      s = properties.getProperty("default_pool_size", Integer.toString(memPoolSize));
      try{
        defaultPoolSize = Integer.parseInt(s);

      }catch(NumberFormatException e){
        location.warningT(ResourceUtils.formatString(ResourceUtils.ERROR_PARSING_PROPERTY, new Object[]{"default_pool_size", "2048"}));
        location.traceThrowableT(Severity.WARNING, "init(Properties)", e);
        defaultPoolSize = memPoolSize;

      }// end try-catch

      int poolSize = defaultPoolSize;
      for(int i = 0; i < 8; i++){
        // Property names are pool_size_1K through pool_size_128K.
        String propertyName = "pool_size_"+off+"K";

        s = properties.getProperty(propertyName, Integer.toString(defaultPoolSize));
        try{
          poolSize = Integer.parseInt(s);

        }catch(NumberFormatException e){
          location.warningT(ResourceUtils.formatString(ResourceUtils.ERROR_PARSING_PROPERTY, new Object[]{propertyName, new Integer(defaultPoolSize)}));
          location.traceThrowableT(Severity.WARNING, "init(Properties)", e);
          poolSize = defaultPoolSize;

        }// end try-catch

        // Depth is the per-level kilobytes divided by the buffer size, so each level holds the
        // same memory. For example, 2048 KB gives a depth of 2048 at 1K and 16 at 128K.
        connectors[i] = new PoolConnectorImpl(off * 1024, poolSize / off);
        off *= 2;

      }// end for

    }else{

      for(int i = 0; i < 8; i++){
        // Without properties, every level uses the amount derived from memory.manager.
        connectors[i] = new PoolConnectorImpl(off * 1024, memPoolSize / off);
        off *= 2;

      }// end for

    }// end if

    location.pathT(ResourceUtils.getString(ResourceUtils.MANAGER_STARTED));

    return true;
  }// end init(Properties)

  
  public void loadAdditional(){}// end loadAdditional()


  public boolean setProperty(String key, String value) throws IllegalArgumentException{
    if((key == null) || (value == null)){
      properties.setProperty(key, value);

      return true;
    }// end if

    // Keys and values are trimmed before matching, so " default_pool_size " is recognised.
    key = key.trim();
    value = value.trim();

    if(key.equals("default_pool_size")){
      int defSize = defaultPoolSize;
      try{
        defSize = Integer.parseInt(value);
        // Only affects connectors built later; existing connector depths are not changed here.
        defaultPoolSize = defSize;

      }catch(NumberFormatException e){
        throw new SAPIllegalArgumentException( new SAPNumberFormatException("com.sap.exception.standard_0018",
                                         new Object[]{value, key}));

      }// end try-catch

      properties.setProperty(key, value);
      return true;

    }// end if

    if(key.startsWith("pool_size_")){
      // Removes the "pool_size_" prefix and the trailing unit, so "pool_size_16K" becomes "16".
      String strSize = key.substring(10);
      strSize = strSize.substring(0, strSize.length() - 1);
      int sizeIndex = -1;
      String[] sizes = new String[]{
        "1", "2", "4", "8", "16", "32", "64", "128"
      };

      for(int i = 0; i < sizes.length; i++){
        if(strSize.equals(sizes[i])){
          sizeIndex = i;

          break;
        }// end if
      }// end for
      if (sizeIndex == -1){
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[]{key});
      }// end if

      int poolSize = defaultPoolSize;
      try{
        poolSize = Integer.parseInt(value);

      }catch(NumberFormatException e){
        throw new SAPIllegalArgumentException(new SAPNumberFormatException("com.sap.exception.standard_0018",
                                              new Object[]{value, key}));
      }// end try-catch

      // The property is recorded before resize, so a value that resize rejects is still stored.
      properties.setProperty(key, value);
      connectors[sizeIndex].resize(poolSize);

      return true;
    }// end if

    properties.setProperty(key, value);
    return true;
  }// end setProperty(String, String)


  public boolean setProperties(Properties props) throws IllegalArgumentException{
    // Locks the given table so that keys and elements iterate over the same contents in step.
    // Processing stops at the first key that returns false.
    synchronized(props){
      Enumeration keys = props.keys();
      Enumeration values = props.elements();
      while(keys.hasMoreElements()){
        String key = (String) keys.nextElement();
        String value = (String) values.nextElement();
  
        if(!setProperty(key, value)){
          return false;
        }// end if
      }// end while

    }// end synchronized
    return true;
  }// end setProperties(Properties)


  public String getCurrentProperty(String key){
    return properties.getProperty(key);
  }// end getCurrentProperty(String)


  public Properties getCurrentProperties(){
    return properties;
  }// end getCurrentProperties()


  public byte getStatus() {
    return 0;
  }// end getStatus()


  public byte[] get(int length) throws IllegalArgumentException{
    // Zero is returned as an unpooled empty array; lengths above 128K are allocated directly and
    // never pooled.
    if(length < 0){
      throw new IllegalArgumentException(ResourceUtils.getString(ResourceUtils.INVALID_LENGTH));

    }

    if(length == 0){
      return new byte[0];
    }// end if

    if(length <= (131072)){
      // index of the length rounded up to whole kilobytes, minus one
      int off = -1;
      // A length that is not a whole number of kilobytes rounds up. For example, 1500 bytes gives
      // off 1, which selects the 2K pool, and 1024 bytes gives off 0, which selects the 1K pool.
      if(0 != (length & 1023)){
        off = 0;
      }// end if

      off += (length >> 10);
      return connectors[mapping[off]].get();

    }else{
      return new byte[length];

    }// end if
  }// end get(int)


  public void release(byte[] buffer){
    // Only non-empty buffers whose length is a whole number of kilobytes are considered for
    // pooling; anything else is dropped.
    if((buffer == null) || (buffer.length == 0) || (0 != (buffer.length & 1023))){
      return;
    }// end if

    if(buffer.length <= (131072)){
      connectors[mapping[buffer.length >> 11]].release(buffer);

    }// end if
  }// end release(byte[])


  public String getDebugInfo(int flags){
    return null;
  }// end getDebugInfo(int)


  public ManagementInterface getManagementInterface(){
    return manInterface;
  }// end getManagementInterface()


  public void updateProperties(Properties properties) { setProperties(properties); }
}// end PoolManagerImpl
