/*
 * Logs each handled throwable as an error under the CONNECTOR context, using the given message or
 * an empty one, and does nothing else with it.
 */
package com.brabelia.server.datatier.util;

import com.brabelia.common.log.LogManager;
import com.brabelia.server.query.dx.QueryExceptionHandler;

/** 
 * @see com.brabelia.server.query.dx.QueryExceptionHandler
 */
public class ConnectorExceptionHandler extends QueryExceptionHandler {

    public void handle( Throwable e, String msg ) {
        LogManager.logError( "CONNECTOR", e, msg );
    }

    public void handle( Throwable e ) {
        LogManager.logError( "CONNECTOR", e, "" );  //$NON-NLS-1$
    }

}
