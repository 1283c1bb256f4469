package com.sap.engine.services.dc.api.validate;

import com.sap.engine.services.dc.api.APIException;
import com.sap.engine.services.dc.api.Batch;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.deploy.TransportException;

/**
 * Asks the deploy controller whether deploy and undeploy batches would pass, without running them.
 */
public interface ValidateProcessor {

	public ValidationResultSet validate(Batch[] batchList)
			throws ConnectionException, ValidateException, TransportException, APIException;
}
