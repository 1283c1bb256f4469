/*
 * Takes and releases a lock through the service's locking object, using the fixed name LOCKING_ID,
 * the caller's string as the lock argument and mode 'X'. Callers pair lock with unlock on the same
 * string, because unlock names the entry by the same name, argument and mode. Each caught failure
 * is logged at ERROR with the argument and rethrown as a TextContainerException that keeps the
 * original cause.
 */
package com.sap.engine.services.textcontainer.locking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.textcontainer.TextContainerException;
import com.sap.engine.services.textcontainer.TextContainerService;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class TextContainerLocking {    
  public static String LOCKING_DEPLOYMENT =  "TCLockDeployment";  
  public static String LOCKING_CONTEXT_ID = "TCLockContextId";   
  /**
   * Passed as the only lock name by both methods; these fields are public and not final, so
   * reassigning LOCKING_ID between a lock and its unlock would make unlock address a different
   * name.
   */
  public static String LOCKING_ID = "$textcontainer";
  public static String LOCKING_DESCR= "Cluster-wide locking for Text Container.";  
  // wait time in msec for lock()
  private static int LOCKING_WAIT = 600000;
    
  /** Location of this class. */  
  private static final Location LOCATION = Location.getLocation(
  "com.sap.engine.services.textcontainer.locking.TextContainerLocking");

   /**  
    * Category for this class.    
   */  
  private static final Category CATEGORY = Category.SYS_SERVER;
  
  /**
   * Builds one-element name, argument and mode arrays and waits up to LOCKING_WAIT, which is
   * 600000 ms or ten minutes, for the lock.
   */
  public static void lock(String lockString) throws TextContainerException{    
   try{      
     TextContainerService.getLockingObject().lock(      
                              new String[]{LOCKING_ID},       
                              new String[]{lockString},       
                              new char[]{'X'},                                                                   
                              LOCKING_WAIT);    
    }catch(TechnicalLockException tle){      
      // Logs before wrapping so that the argument and the original stack trace reach the system
      // log even if the caller swallows the TextContainerException.
      CATEGORY.logThrowableT(Severity.ERROR, LOCATION, "lock", 
                                        "Parameters: {0} - Reason: TechnicalLockException!",     
                                        new Object[]{lockString}, tle);      
      throw new TextContainerException("TechnicalLockException during lock(" 
                                         + lockString + ")", tle);    
     }catch(LockException le){      
       CATEGORY.logThrowableT(Severity.ERROR, LOCATION, "lock", 
                                         "Parameters: {0} - Reason: LockException!",     
                                         new Object[]{lockString}, le);      
       throw new TextContainerException("LockException during lock(" 
                                          + lockString + ")", le);    
      }catch(IllegalArgumentException iae){      
        CATEGORY.logThrowableT(Severity.ERROR, LOCATION, "lock", 
                                           "Parameters: {0} - Reason: IllegalArgumentException!",   
                                   new Object[]{lockString}, iae);      
        throw new TextContainerException("IllegalArgumentException during lock(" 
                                           +  lockString + ")", iae);    
        }  
     }    
  /**
   * Sends no wait time. It catches only TechnicalLockException and IllegalArgumentException, so
   * any other unchecked exception from the locking object reaches the caller unwrapped and
   * unlogged.
   */
  public static void unlock(String lockString) throws TextContainerException{    
    try{      
      TextContainerService.getLockingObject().unlock(      
                                new String[]{LOCKING_ID},                   
                                new String[]{lockString},       
                                new char[]{'X'});    
      }catch(TechnicalLockException tle){      
         CATEGORY.logThrowableT(Severity.ERROR, LOCATION, "unlock", 
                                           "Parameters: {0} - Reason: TechnicalLockException!",     
                                           new Object[]{lockString}, tle);      
          throw new TextContainerException("TechnicalLockException during unlock(" 
                                           + lockString+")", tle);    
      }catch(IllegalArgumentException iae){      
              // The message names unlock, so log entries show which call failed, for example
              // "IllegalArgumentException during unlock(abc)" for the argument abc.
              CATEGORY.logThrowableT(Severity.ERROR, LOCATION, "unlock", 
                                          "Parameters: {0} - Reason: IllegalArgumentException!",       
                                          new Object[]{lockString}, iae);      
               throw new TextContainerException("IllegalArgumentException during unlock(" 
                                                + lockString +")", iae);    
          }  
   }
}
