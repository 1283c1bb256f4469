/*
 * Forwards the enqueue client library's log output to a Location: trace and info at debug
 * severity, errors at error severity, reporting level 2 when debug is on and 1 otherwise.
 */
package com.sap.engine.core.locking.impl3;

import com.sap.bc.krn.enqu.LogHandler;
import com.sap.tc.logging.Location;

public class ServerLogHandlerImpl implements LogHandler
{


    private Location _location;

    public ServerLogHandlerImpl(Location location) {
        super();
        _location = location;
    }
    
    public void logTrace(int tracelevel, String s) { _location.debugT("jenqulib", s); } //$JL-LOGGER$

    public void logInfo(String s) { _location.debugT("jenqulib", s); } //$JL-LOGGER$

    public void logError(String s) { _location.errorT("jenqulib", s); } //$JL-LOGGER$

    public int getLogLevel() {
      if ( _location.beDebug() ) return 2; else return 1;    
    }
}
