/*
 * Runs the persistence checks for a workspace and merges their findings, logging progress as it
 * goes. The constructor attaches the console log at severity 0 to this class's location and to the
 * check package location before any check runs.
 */
package com.sap.ip.mmr.persistence.check;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Executes all relevant checks. 
 */
public final class ModelVerifier {

  private final Location location;
  private final IConnection conn;

  /**
   * Constructor.
   * @param conn Connection
   */
  public ModelVerifier(IConnection conn) {
    super();
    // A null connection is rejected here because FileExistenceCheck uses it for decoding and
    // repository lookups.
    if (conn == null) {
      throw new NullPointerException(
        "BiDirectionalAssociationCheck: conn is null");
    }
    this.conn = conn;
    this.location = Location.getLocation(this.getClass());
    initTracing();
  }

  /**
   * Initialize tracing.
   */
  private void initTracing() {
    Log log = Utilities.getUtilities().getConsoleLog();
    log.setEffectiveSeverity(0);
    location.addLog(log);
    location.setEffectiveSeverity(0);
    String loc_bi = "com.sap.ip.mmr.persistence.check";
    setTracing(loc_bi, log);
  }
  
  private void setTracing(String location, Log log) {
    Location loc = Location.getLocation(location);
    loc.addLog(log);
    loc.setEffectiveSeverity(0);
  }
        
  /**
   * Returns null when every check passes, otherwise the findings of the failed checks in check
   * order; a check passes when its run returns null or an empty collection.
   */
  public Collection run(Workspace ws) {
    
    IPersistencyCheck[] checks = getChecks(ws);
    Collection col = null;
    
    location.infoT("Running checks for workspace " + ws.toString());
    
    for (int i = 0; i < checks.length; i++) {
      IPersistencyCheck check = checks[i];
      location.infoT("Executing check " + check.getDescription());
      Collection c = check.run();
      if (c != null && c.size() != 0){
        location.errorT("Test failed " + check.getDescription());
        if (col == null){
          col = new ArrayList();  
        }
        col.addAll(c);
      }else{
        location.infoT("Passed test successfully " + check.getDescription());
      }
    }
    
    return col;
    
  }
  
  /**
   * Builds new check instances on every call, so state a check collects during run does not carry
   * over to the next verification.
   */
  public IPersistencyCheck[] getChecks(Workspace ws){
    return new IPersistencyCheck[] {
     new FileExistenceCheck(conn,ws)
    };
  }

}
