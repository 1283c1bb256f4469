package com.sap.engine.services.wsrm.protocols.sequencing;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.esp.HibernationEnvironmentException;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientHibernationEnvironment;
import com.sap.engine.services.webservices.espbase.client.bindings.impl.ClientHibernationEnvironmentImpl;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.RMU;

import java.io.ByteArrayOutputStream;

/**
 * This class is client-side protocol, responsible for implementing
 * ESP client handlers behavior.
 * @see ConsumerProtocol
 */

public class ClientSequencingProtocol implements ConsumerProtocol {

	public static final String VERSION_ID =
		"$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/sequencing/ClientSequencingProtocol.java#1 $";
	/**
	 * Trace instance keyed by this file's version string.
	 */
	private final static Trace TRACE = new Trace(VERSION_ID);


	/**
	*	The name of the protocol as specified in the namespace schema
	*/
	public final static String NAME = "Sequencing";

	public String getProtocolName() {

		return NAME;
	}


	/**
	 * This entry point is called during the execution of the message handlers on client side.
	 *
	 */
	public int handleRequest(ConfigurationContext configurationContext)
		throws ProtocolException , MessageException {
		// Declared for tracing but not passed to any trace call in this method.
		final String SIGNATURE = "handleRequest(ConfigurationContext)";


		// set result
		int result = 1;

		ClientConfigurationContext clientContext = (ClientConfigurationContext)configurationContext;
		ConfigurationContext rmContext = RMU.getContext(clientContext);

		// check if transport unit should be passivated
		Object tuCompValue = rmContext.getProperty("flag:TUCompensate");
		Object tuCompConfVal = RMU.CONFIG.getConfigValue(clientContext, "TUCompensate");

		// Either the per-message flag or the configured value turns compensation on; both are
		// compared as strings, so only the exact text "true" counts, and "TRUE" or "yes" do not.
		if (( (tuCompValue != null) && (tuCompValue.toString().equals("true")))  ||
			( (tuCompConfVal != null) && (tuCompConfVal.toString().equals("true")))  )
		{
			// hibernate the client context and keep it as compensation payload
			rmContext.removeProperty("flag:TUCompensate");
			// Compensation and confirmation both force exactly-once delivery for this message,
			// overriding any other assurance set earlier.
			rmContext.setProperty("flag:DeliveryAssurance","ExactlyOnce");  //this client will guarantee exactlyOnce transport unit

			ClientHibernationEnvironment hEnv = new ClientHibernationEnvironmentImpl();
			ByteArrayOutputStream output = new ByteArrayOutputStream();

			try {
				// The whole client context is serialized into memory; if this throws, no ID is set
				// and nothing is stored, and the failure surfaces as a ProtocolException.
				hEnv.hibernate(clientContext, output);
				//save serialized data under compensateID.
				String compensateID = RMU.GUID_GEN.createGUID().toString();
				// The ID goes into the context so that a later confirm step can find and drop the
				// stored payload.
				rmContext.setProperty("flag:TUCompensateMessageID",compensateID);
				RMU.RMDH.tuCompensateMsgs.put(compensateID,output.toByteArray());
				// The map is changed first and then persisted, so the stored compensates always
				// include this entry.
				RMU.RMDH.updateCompensates();

				// Returned instead of the default 1 only when a compensation payload was stored.
				result = 3;

			}
			catch (HibernationEnvironmentException ex) {
				throw new ProtocolException("Hibernation failed",ex);
			}
		}

		// This check runs after the compensation block, so a message flagged both ways gets its
		// payload stored and then removed at once, still returning 3.
		Object tuConfValue = rmContext.getProperty("flag:TUConfirm");
		Object tuConfConfVal = RMU.CONFIG.getConfigValue(clientContext, "TUConfirm");

		if (((tuConfValue != null) && (tuConfValue.toString().equals("true")))  ||
			( (tuConfConfVal != null) && (tuConfConfVal.toString().equals("true")))  )
		{
			// remove from collection
			rmContext.removeProperty("flag:TUConfirm");
			rmContext.setProperty("flag:DeliveryAssurance","ExactlyOnce");

			// When no compensation was stored earlier, the ID is null and the remove call gets
			// null as its key.
			Object compensateID =  rmContext.getProperty("flag:TUCompensateMessageID");
			RMU.RMDH.tuCompensateMsgs.remove(compensateID);
			RMU.RMDH.updateCompensates();
	    }


		// return result
		return result;
	}


	/**
	 * This entry point is invoked during processing the message handlers on client side operating on response messages.
	 * @param configurationContext - the configuration context which allows for sharing the information about the currently
	 * processed message, among handlers and protocol. The information is persisted using the context as
	 * a scope, and until all handlers and protocols are called. After this point, any information written
	 * in this context is deleted
	 * @return the handler status code
	 */
	public int handleResponse(ConfigurationContext configurationContext)
		throws ProtocolException {

		// the method does nothing at this time

		// return result
		return 1;
	}


	/**
	 * This entry point is invoked during processing the message handlers on client side operating on fault messages.
	 * @param configurationContext - the configuration context which allows for sharing the information about the currently
	 * processed message, among handlers and protocol. The information is persisted using the context as
	 * a scope, and until all handlers and protocols are called. After this point, any information written
	 * in this context is deleted
	 * @return the handler status code
	 */
	public int handleFault(ConfigurationContext configurationContext)
		throws ProtocolException {

		// the method does nothing at this time

		// return result
		return 1;
	}

}
