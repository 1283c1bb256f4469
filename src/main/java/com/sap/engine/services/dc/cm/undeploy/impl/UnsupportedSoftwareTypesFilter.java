package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SoftwareType;
import com.sap.engine.services.dc.util.exception.DCBaseException;

import java.util.Set;

/**
 * Class responsible for filtering {@link Sda}s on the base of their
 * {@link SoftwareType}. The check in this filter object is based on a
 * {@link SoftwareTypeService}, which specifies the software types which are
 * not supported for an undeployment.
 * 
 */
public final class UnsupportedSoftwareTypesFilter {

	/**
	 * The service itself is looked up on every accept call, not cached here.
	 */
	private static UnsupportedSoftwareTypesFilter INSTANCE = new UnsupportedSoftwareTypesFilter();

	/**
	 * Get the instance of this class
	 */
	public static UnsupportedSoftwareTypesFilter getInstance() {
		return INSTANCE;
	}

	private UnsupportedSoftwareTypesFilter() {
	}

	/**
	 * Accepts or not an {@link Sda} according to its {@link SoftwareType}.
	 */
	public boolean accept(Sda sda) throws UnsupportedSwtFilterException {

		ServerService serverService = ServerFactory.getInstance().createServer()
				.getServerService(ServerFactory.getInstance().createSoftwareTypeRequest());
		// Any other service type, including null, is reported as an exception instead of a
		// decision.
		if (serverService instanceof SoftwareTypeService) {
			SoftwareTypeService softwareTypeService = (SoftwareTypeService) serverService;
			Set<SoftwareType> softwareTypes = softwareTypeService.getUnsupportedForUndeploySoftwareTypes();
			// A null sda is accepted, as is any SDA whose type is not in the unsupported set.
			if (sda != null && softwareTypes.contains(sda.getSoftwareType())) {
				return false;
			} else {
				return true;
			}
		} else {
			String serviceTypeName = serverService == null ? null : serverService.getClass().getName();
			throw new UnsupportedSwtFilterException("dc_1301", new String[] { serviceTypeName });
		}
	}

	class UnsupportedSwtFilterException extends DCBaseException {

		public UnsupportedSwtFilterException(String patternKey, Object[] parameters) {
			super(patternKey, parameters);
		}

		public UnsupportedSwtFilterException(String patternKey, Object[] parameters, Throwable cause) {
			super(patternKey, parameters, cause);
		}
	}
}
