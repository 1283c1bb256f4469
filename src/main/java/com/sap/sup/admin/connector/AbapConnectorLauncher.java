/*
 * Ties the ABAP connector listener to the web application's lifecycle. The constructor looks up
 * the connector EJB home through JNDI, narrows it to the home interface and creates one connector,
 * kept in _connector. The servlet container then calls contextInitialized to start the listener
 * and contextDestroyed to stop it. Exceptions at each step are logged rather than thrown, so the
 * application's startup and shutdown go on.
 */
package com.sap.sup.admin.connector;

import com.sap.sup.admin.connector.rfc.AbapConnector;
import com.sap.sup.admin.connector.rfc.AbapConnectorHome;
import com.sap.sup.admin.util.log.Log;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * This class is responsible to launch the ABAP-Java connector listener during
 * application startup.
 */
public class AbapConnectorLauncher implements ServletContextListener {

    /**
     * Jndi name under which the connector ejb can be found.
     */
    private static final String EJB_JNDI_NAME = "sap.com/abapconnector_ejb";

    private static final String BASE_CATEGORY = "AdminConsole/ABAPConnector";

    /**
     * Stays null when the lookup or create fails; the start and stop calls then throw
     * NullPointerException, which their catch blocks log.
     */
    private AbapConnector _connector;

    /**
     * Creates a new instance of <code>AbapConnectorLauncher</code>.
     */
    public AbapConnectorLauncher() {
	try {
	    InitialContext ctx = new InitialContext();
	    // The home class is resolved by name only while abapConnectorHomeClass is null, then
	    // cached there for later instances.
	    AbapConnectorHome home = (AbapConnectorHome) PortableRemoteObject
		    .narrow(ctx.lookup(EJB_JNDI_NAME),
			    abapConnectorHomeClass != null ? abapConnectorHomeClass
				    : (abapConnectorHomeClass = loadClass("com.sap.sup.admin.connector.rfc.AbapConnectorHome")));
	    _connector = home.create();
	} catch (Exception e) {
	    Log.error(this, BASE_CATEGORY,
		    "Cannot initialize ABAP Connector Listener. Make sure that abapconnector ejb is deployed on this system.",
		    e);
	}
    }

    /**
     * {@inheritDoc}
     */
    public void contextInitialized(ServletContextEvent event) {
	try {
	    // A false result means the listener did not start; this is logged as information, not as
	    // an error.
	    if (!_connector.startListener()) {
		Log.info(
			this,
			BASE_CATEGORY,
			"Cannot start ABAP Connector Listener. Please try to configure the connection in ABAP Systems Management (Setup Local Connectivity).");
	    }
	} catch (Exception e) {
	    Log.error(this, BASE_CATEGORY,
		    "Exception occurred while trying to start ABAP Connector Listener.", e);
	}
    }

    /**
     * {@inheritDoc}
     */
    public void contextDestroyed(ServletContextEvent event) {
	try {
	    if (!_connector.stopListener()) {
		Log.info(
			this,
			BASE_CATEGORY,
			"Cannot stop ABAP Connector Listener. Please try to configure the connection in ABAP Systems Management (Setup Local Connectivity).");
	    }
	} catch (Exception e) {
	    Log.error(this, BASE_CATEGORY,
		    "Exception occurred while trying to stop ABAP Connector Listener.", e);
	}
    }

    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // Rethrown as an Error, so the constructor's catch of Exception does not catch it and
	    // construction fails.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Cache of com.sap.sup.admin.connector.rfc.AbapConnectorHome class object
     */
    static Class abapConnectorHomeClass;

}
