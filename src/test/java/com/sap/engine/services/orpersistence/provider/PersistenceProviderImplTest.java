package com.sap.engine.services.orpersistence.provider;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/**
 * The provider's createEntityManagerFactory: a unit that no persistence.xml of the context class
 * loader holds is left to other providers (null); a unit of the persistence.xml and orm.xml written
 * here whose entity breaks the rules is refused with the validation's message.
 */
public class PersistenceProviderImplTest {

	private static Map<String, String> unitFiles() throws Exception {
		Path root = Files.createTempDirectory("orp");
		Files.createDirectories(root.resolve("META-INF"));
		Files.write(root.resolve("META-INF/persistence.xml"), ("<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">"
				+ "<persistence-unit name=\"bad\"><class>" + Badge.class.getName() + "</class>"
				+ "<exclude-unlisted-classes>true</exclude-unlisted-classes></persistence-unit></persistence>").getBytes(StandardCharsets.UTF_8));
		Files.write(root.resolve("META-INF/orm.xml"), ("<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">"
				+ "<entity class=\"" + Badge.class.getName() + "\" access=\"FIELD\" metadata-complete=\"true\"><table name=\"badge\"/>"
				+ "<attributes><id name=\"id\"/></attributes></entity></entity-mappings>").getBytes(StandardCharsets.UTF_8));
		return Collections.singletonMap("com.sap.engine.services.orpersistence.provider.local-persistence-xml",
				root.resolve("META-INF/persistence.xml").toUri().toString());
	}

	@Test
	public void unitsAreFoundInThePersistenceXmlAndValidated() throws Exception {
		assertNull(new PersistenceProviderImpl().createEntityManagerFactory("other", null));
		Map<String, String> properties = unitFiles();
		try {
			new PersistenceProviderImpl().createEntityManagerFactory("bad", properties);
			fail();
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e.getMessage()), e.getMessage().contains("The entity class " + Badge.class.getName()
					+ " must have a public or protected constructor without arguments."));
		}
	}
}

/** An entity without a constructor that takes no arguments. */
class Badge {
	long id;

	Badge(long id) {
		this.id = id;
	}
}
