package com.sap.engine.services.dc.api.archive_mng;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * An archive of the deployment repository could not be written to the given file.
 */
public class DownloadingException extends APIException {

	private static final long serialVersionUID = 1L;

	public DownloadingException(Location location, String key, Object[] parameters) {
		super(location, key, parameters);
	}

	public DownloadingException(Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
	}
}
