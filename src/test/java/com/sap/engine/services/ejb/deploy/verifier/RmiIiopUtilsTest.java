package com.sap.engine.services.ejb.deploy.verifier;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The EJB verifier's rule for the types a persistent field may have. */
public class RmiIiopUtilsTest {

	@Test
	public void aClassThatIsNeitherSerializableNorAnEnterpriseBeanReferenceIsNotAPersistentFieldType() {
		assertFalse(RmiIiopUtils.isPersistentFieldTypeValid(Thread.class));
	}
}
