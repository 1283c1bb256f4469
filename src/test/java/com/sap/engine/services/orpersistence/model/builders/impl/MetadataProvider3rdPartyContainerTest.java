package com.sap.engine.services.orpersistence.model.builders.impl;

import static org.junit.Assert.assertNotNull;

import com.sap.engine.services.orpersistence.model.builders.ORMMetadata;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

import javax.persistence.spi.PersistenceUnitInfo;

import org.junit.Test;

/**
 * The metadata of a unit that a third-party container describes: its classes are read through
 * the unit's class loader.
 */
public class MetadataProvider3rdPartyContainerTest {

	/** The unit's entity. */
	public static class Item {
		long id;
	}

	private static PersistenceUnitInfo unit(Map<String, Object> answers) {
		return (PersistenceUnitInfo) Proxy.newProxyInstance(PersistenceUnitInfo.class.getClassLoader(),
				new Class<?>[] {PersistenceUnitInfo.class}, (p, m, a) -> answers.get(m.getName()));
	}

	@Test
	public void aUnitExcludingUnlistedClassesReadsItsListedClassesThroughItsClassLoader() throws Exception {
		PersistenceUnitInfo unit = unit(Map.of("excludeUnlistedClasses", Boolean.TRUE,
				"getManagedClassNames", Collections.singletonList(Item.class.getName()),
				"getClassLoader", Item.class.getClassLoader()));
		ORMMetadata metadata = new MetadataProvider3rdPartyContainer(unit).buildPUMetadata(Collections.<String>emptySet());
		assertNotNull(metadata.getClass(Item.class.getName()));
	}
}
