package com.sap.engine.services.ejb3.model.utils;

import static org.junit.Assert.assertTrue;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

import com.sap.engine.services.ejb3.model.impl.ApplicationExceptionImpl;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.tc.logging.Location;

public class ApplicationExceptionUtilsTest {

	/** With a broad and a specific declaration, the specific one decides the rollback. */
	@Test
	public void mostSpecificDeclarationDecidesRollback() {
		ModuleImpl module = new ModuleImpl(new ApplicationIdentityImpl("app"), "beans.jar");
		ApplicationExceptionImpl broad = new ApplicationExceptionImpl(module, Exception.class.getName());
		broad.setRollback(Boolean.FALSE);
		ApplicationExceptionImpl specific = new ApplicationExceptionImpl(module, IllegalStateException.class.getName());
		specific.setRollback(Boolean.TRUE);
		Set declared = new LinkedHashSet();
		declared.add(broad);
		declared.add(specific);
		assertTrue(ApplicationExceptionUtils.doesRequireRollback(declared, getClass().getClassLoader(),
				Location.getLocation(ApplicationExceptionUtilsTest.class), new IllegalStateException()));
	}
}
