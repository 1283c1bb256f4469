package com.sap.engine.admin.model.itsam.system.util;

import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.cvers.api.CVersAccessException;
import com.sap.sl.util.cvers.api.CVersFactoryIF;
import com.sap.sl.util.cvers.api.CVersManagerIF;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * Static cache of the component version data, with DCs keyed by their names with forward slashes
 * turned into tildes.
 */
public abstract class CVersReader {
	
	/**
	 * Logging location
	 */
  private static final Location LOCATION = Location.getLocation(CVersReader.class);
  
  /**
   * 1000*60*5 = 300000 ms, five minutes.
   */
  private static final long READ_CACHE_TIMEOUT = 1000*60*5;//Cache data for 5 minutes 
  private static final String FORWARD_SLASH = "/";
	private static final String TILDE = "~";
	/**
	 * Example: a DC named "a/b" is stored under "a~b".
	 */
	private static volatile Map<String,ComponentElementIF> dcMapByDplCompatibleName = new HashMap<String,ComponentElementIF>();//keyed by DC name with tilde instead of forward slash
	private static long timeStampFromLastRead = 0;
	private static CVersManagerIF cversFactory;
	
	private static void init() {
	   
	}
	
    public static void readCVers() {
          
      // A new map is filled and only published after a successful read, so a failed read keeps
      // the previous data until the next refresh.
      Map<String,ComponentElementIF> newMap = new HashMap<String,ComponentElementIF>();
          
          try {
            ComponentElementIF allDC[] = getCversFactory().readCVers( "DC" );
           
            for( ComponentElementIF dc : allDC ){
			  String cversDCName = dc.getName();
			  // Replaces every slash, not just the first.
			  String tildeDCName = cversDCName.replace(FORWARD_SLASH, TILDE);
			  newMap.put(tildeDCName, dc);
			}
            dcMapByDplCompatibleName = newMap;
          } catch( CVersAccessException e ) {
              LOCATION.traceThrowableT(500, "", e);
          }
    }
        
        /**
         * Gets <code>String dcName<code> argument in DPL format and returns Development Component from CVers
         * @param dcName DC name with tilde (~) used instead of forward slash (/)
         * @return Development Component
         */
    public static ComponentElementIF getDCcompByName( String dcName ){
      long now = System.currentTimeMillis();
      // Checked outside the lock, so several threads that see a stale time may each re-read the
      // data in turn.
      if( now - timeStampFromLastRead >= READ_CACHE_TIMEOUT){
        synchronized( CVersReader.class ){
      
          readCVers();
            timeStampFromLastRead = System.currentTimeMillis();
          }
        }

        // Returns null for unknown names, and for all names if no read has succeeded yet.
        return dcMapByDplCompatibleName.get(dcName);
    }
        
        /**
         * @return <code>ComponentElementIF[]<code> array with all SC from CVers, or null if there are none
         */
        public static ComponentElementIF[] getAllSCAFromCVers() {
           
          ComponentElementIF[] result=null;
            
            try {
                  result = getCversFactory().readCVers( "SC" );
                  
                  // An empty result is turned into null, so callers only need a null check.
                  if (result != null && result.length > 0) {
                    return result;
                  } else {
                    return null;
                  }
            } catch (CVersAccessException e) {
                LOCATION.traceThrowableT(500, "", e);
                return null;
            }
        }
        
        /**
         * @return array with all DC from CVers, or null if there are none.
         */
        public static ComponentElementIF[] getAllSDAFromCVers() {
         
          ComponentElementIF[] result=null;
            
          try {
              result = getCversFactory().readCVers( "DC" );
                  
              if (result != null && result.length > 0) {
                return result;
              } else {
                return null;
              }
          } catch (CVersAccessException e) {
              LOCATION.traceThrowableT(500, "", e);
              return null;
          }
        }
       
       /**
        * Creates <code>CVersManagerIF</code> singleton object
        * @return CVersManagerIF
        */
        public static CVersManagerIF getCversFactory() {
          
          // Lazily created without locking; on failure it stays null and creation is retried on
          // the next call, while callers of readCVers get a NullPointerException.
          if ( cversFactory == null ) {
            try {
              cversFactory = CVersFactoryIF.getInstance().createCVersManager();
            } catch (CVersAccessException e) {
              LOCATION.traceThrowableT(500, "", e);
            }
          }
          
          return  cversFactory;
        }
}
