package com.sap.engine.services.sca.das;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.sca.das.OperationConfig;
import com.sap.engine.interfaces.sca.das.ParametersConfig;
import com.sap.engine.interfaces.sca.das.ReferenceInvocationConfig;
import com.sap.engine.interfaces.sca.das.SCADAS;
import com.sap.engine.interfaces.sca.das.SCADASFactory;
import com.sap.engine.interfaces.sca.das.SCADASFactory.SCADASFactoryMode;
import com.sap.engine.interfaces.sca.exception.SCADASException;
import com.sap.security.core.server.destinations.api.DestinationException;

import org.junit.Test;

/**
 * SCADASFactory.newInstance() finds the data access service's factory by its name: a caching one
 * hands out one SCADAS per destination, client and language until its cache is cleaned, an
 * uncaching one a new SCADAS each time; a call goes to the RFC destination the destination service
 * knows, and fails while no destination service has started.
 */
public class SCADASFactoryImplTest {

	@Test
	public void factoryCachesPerDestinationClientAndLanguage() throws Exception {
		SCADASFactory factory = SCADASFactory.newInstance();
		assertSame(factory, SCADASFactory.newInstance(SCADASFactoryMode.CacheEnabled));
		SCADAS das = factory.createSCADAS("ERP", "100", "EN");
		assertSame(das, factory.createSCADAS("ERP", "100", "EN"));
		assertNotSame(das, factory.createSCADAS("ERP", "200", "EN"));
		factory.cleanCache("ERP", "100", "EN");
		assertNotSame(das, factory.createSCADAS("ERP", "100", "EN"));

		SCADASFactory uncached = SCADASFactory.newInstance(SCADASFactoryMode.CacheDisabled);
		assertNotSame(uncached.createSCADAS("ERP", "100", "EN"), uncached.createSCADAS("ERP", "100", "EN"));
	}

	@Test
	public void callWithoutDestinationServiceFails() throws Exception {
		SCADAS das = SCADASFactory.newInstance().createSCADAS("ERP", "100", "EN");
		OperationConfig op = das.getOperationConfig("BAPI_USER_GET_DETAIL");
		ParametersConfig params = das.getParametersConfig();
		params.put("USERNAME", "DEVELOPER");
		op.setInputData(params);
		ReferenceInvocationConfig call = SCADASFactory.newInstance().createReferenceInvocationConfig();
		call.setOperationConfig(op);
		try {
			das.invokeReference(call);
			fail("called without a destination service");
		} catch (SCADASException e) {
			assertTrue(e.getCause() instanceof DestinationException);
		}
	}
}
