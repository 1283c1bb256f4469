package com.sap.engine.services.orpersistence.query;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.Test;

/**
 * JPQL queries as an application sets them up through the entity manager (hints, parameters), in a
 * unit of a persistence.xml and orm.xml written here, on PostgreSQL (CONFIG_DB_URL): shelves
 * (orp_shelf) and the books on them (orp_book, shelf_id).
 */
public class QueryImplDBTest {

	private static final String ORM_XML = "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">"
			+ "<entity class=\"" + Shelf.class.getName() + "\" name=\"Shelf\" access=\"FIELD\" metadata-complete=\"true\"><table name=\"orp_shelf\"/>"
			+ "<attributes><id name=\"id\"><column name=\"id\"/></id></attributes></entity>"
			+ "<entity class=\"" + Book.class.getName() + "\" name=\"Book\" access=\"FIELD\" metadata-complete=\"true\"><table name=\"orp_book\"/>"
			+ "<attributes><id name=\"id\"><column name=\"id\"/></id><many-to-one name=\"shelf\"><join-column name=\"shelf_id\"/></many-to-one></attributes></entity>"
			+ "</entity-mappings>";

	private static final String PERSISTENCE_XML = "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">"
			+ "<persistence-unit name=\"query\" transaction-type=\"RESOURCE_LOCAL\"><class>" + Shelf.class.getName() + "</class>"
			+ "<class>" + Book.class.getName() + "</class><exclude-unlisted-classes>true</exclude-unlisted-classes>"
			+ "</persistence-unit></persistence>";

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
				setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
	}

	/** The unit's factory over fresh tables holding shelf 1 with books 10 and 11, and book 12 on no shelf. */
	private static EntityManagerFactory factory() throws Exception {
		Path root = Files.createTempDirectory("query");
		Files.createDirectories(root.resolve("META-INF"));
		Files.write(root.resolve("META-INF/persistence.xml"), PERSISTENCE_XML.getBytes(StandardCharsets.UTF_8));
		Files.write(root.resolve("META-INF/orm.xml"), ORM_XML.getBytes(StandardCharsets.UTF_8));
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_book, orp_shelf");
			st.execute("CREATE TABLE orp_shelf (id BIGINT PRIMARY KEY)");
			st.execute("CREATE TABLE orp_book (id BIGINT PRIMARY KEY, shelf_id BIGINT)");
			st.execute("INSERT INTO orp_shelf VALUES (1)");
			st.execute("INSERT INTO orp_book VALUES (10, 1), (11, 1), (12, NULL)");
		}
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("com.sap.engine.services.orpersistence.provider.local-persistence-xml",
				root.resolve("META-INF/persistence.xml").toUri().toString());
		properties.put("javax.persistence.jdbc.driver", "org.postgresql.Driver");
		properties.put("javax.persistence.jdbc.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		properties.put("javax.persistence.jdbc.user", setting("CONFIG_DB_USER", "postgres"));
		properties.put("javax.persistence.jdbc.password", setting("CONFIG_DB_PASSWORD", ""));
		return new PersistenceProviderImpl().createEntityManagerFactory("query", properties);
	}

	private static void dropTables() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE orp_book, orp_shelf");
		}
	}

	@Test
	public void aCachedQueryTakesItsTimeToLiveAsANumber() throws Exception {
		EntityManagerFactory emf = factory();
		EntityManager em = emf.createEntityManager();
		List<?> books = em.createQuery("SELECT b FROM Book b ORDER BY b.id")
				.setHint("com.sap.jpa.cache.query-result", "cached")
				.setHint("com.sap.jpa.cache.query-result-cache.time-to-live", 600)
				.getResultList();
		assertEquals(3, books.size());
		assertEquals(10L, ((Book) books.get(0)).id);
		em.close();
		emf.close();
		dropTables();
	}

	@Test
	public void anEntityParameterSetToNullIsBoundAsNull() throws Exception {
		EntityManagerFactory emf = factory();
		EntityManager em = emf.createEntityManager();
		List<?> books = em.createQuery("SELECT b FROM Book b WHERE b.shelf = :shelf").setParameter("shelf", null).getResultList();
		assertEquals(0, books.size());
		em.close();
		emf.close();
		dropTables();
	}

	/** The unit's entities (fields only; their mapping is the test's orm.xml). */
	public static class Shelf {
		long id;
	}

	public static class Book {
		long id;
		Shelf shelf;
	}
}
