package com.sap.engine.services.dc.api;

import com.sap.engine.services.dc.api.util.DALog;

/**
 * Creates clients of the Deploy Controller. The services that deploy through the Deploy
 * Controller get it as an interface of the server.
 */
public interface ClientFactory {

	/**
	 * @param daLog where the client writes its log and trace
	 * @return a new client, which the caller closes when it is done
	 */
	public Client createClient(DALog daLog) throws APIException;
}
