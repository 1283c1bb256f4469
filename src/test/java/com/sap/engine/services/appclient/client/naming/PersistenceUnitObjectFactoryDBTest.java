package com.sap.engine.services.appclient.client.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.appclient.client.AppClientException;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.NamingManager;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.After;
import org.junit.Test;

/**
 * A persistence unit reference of an application client, as its naming context resolves it
 * (NamingManager.getObjectInstance on the bound Reference): the reference's factory,
 * PersistenceUnitObjectFactory, makes the unit's entity manager factory through
 * javax.persistence.Persistence with the settings of the file the system property
 * appclient.persistence.properties-file names; the build's provider (OR persistence) reads the unit's
 * persistence.xml and orm.xml written here and reaches PostgreSQL (CONFIG_DB_URL).
 */
public class PersistenceUnitObjectFactoryDBTest {

	private static final String PROPERTIES_FILE = "appclient.persistence.properties-file";

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	private static Object resolve(String unitName) throws Exception {
		Reference ref = new Reference(EntityManagerFactory.class.getName(), PersistenceUnitObjectFactory.class.getName(), null);
		if (unitName != null) {
			ref.add(new StringRefAddr("persistence-unit-name", unitName));
		}
		return NamingManager.getObjectInstance(ref, null, null, new Hashtable<Object, Object>());
	}

	@After
	public void clear() {
		System.clearProperty(PROPERTIES_FILE);
	}

	@Test
	public void aUnitReferenceGivesTheUnitsEntityManagerFactory() throws Exception {
		String url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
		String user = setting("CONFIG_DB_USER", "postgres");
		String password = setting("CONFIG_DB_PASSWORD", "");
		try (Connection conn = DriverManager.getConnection(url, user, password); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS acl_item");
			st.execute("CREATE TABLE acl_item (id BIGINT PRIMARY KEY, title VARCHAR(40))");
			st.execute("INSERT INTO acl_item VALUES (1, 'pen'), (2, 'ink')");
		}
		Path root = Files.createTempDirectory("acl");
		Files.createDirectories(root.resolve("META-INF"));
		Files.write(root.resolve("META-INF/persistence.xml"), ("<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">"
				+ "<persistence-unit name=\"shop\" transaction-type=\"RESOURCE_LOCAL\"><class>" + Item.class.getName() + "</class>"
				+ "<exclude-unlisted-classes>true</exclude-unlisted-classes></persistence-unit></persistence>").getBytes(StandardCharsets.UTF_8));
		Files.write(root.resolve("META-INF/orm.xml"), ("<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">"
				+ "<entity class=\"" + Item.class.getName() + "\" name=\"Item\" access=\"FIELD\" metadata-complete=\"true\"><table name=\"acl_item\"/>"
				+ "<attributes><id name=\"id\"><column name=\"id\"/></id><basic name=\"title\"><column name=\"title\"/></basic></attributes>"
				+ "</entity></entity-mappings>").getBytes(StandardCharsets.UTF_8));
		Properties props = new Properties();
		props.setProperty("com.sap.engine.services.orpersistence.provider.local-persistence-xml", root.resolve("META-INF/persistence.xml").toUri().toString());
		props.setProperty("javax.persistence.jdbc.driver", "org.postgresql.Driver");
		props.setProperty("javax.persistence.jdbc.url", url);
		props.setProperty("javax.persistence.jdbc.user", user);
		props.setProperty("javax.persistence.jdbc.password", password);
		Path file = root.resolve("unit.properties");
		try (OutputStream out = new FileOutputStream(file.toFile())) {
			props.store(out, null);
		}

		// without the settings file JPA is not started
		try {
			resolve("shop");
			fail();
		} catch (AppClientException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("JPA could not be used"));
		}

		System.setProperty(PROPERTIES_FILE, file.toString());
		EntityManagerFactory emf = (EntityManagerFactory) resolve("shop");
		assertTrue(emf.isOpen());
		EntityManager em = emf.createEntityManager();
		Item ink = em.find(Item.class, Long.valueOf(2));
		assertEquals("ink", ink.title);
		List<?> titles = em.createQuery("SELECT i.title FROM Item i ORDER BY i.title DESC").getResultList();
		assertEquals("[pen, ink]", titles.toString());
		em.close();
		emf.close();
		try (Connection conn = DriverManager.getConnection(url, user, password); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE acl_item");
		}

		try {
			resolve(null);
			fail();
		} catch (AppClientException e) {
			assertEquals("Could not find persistence unit name", e.getMessage());
		}
	}


	/** The client's entity. */
	public static class Item {
		long id;

		String title;

		public Item() {
		}
	}
}
