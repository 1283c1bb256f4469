package com.sap.engine.services.orpersistence.core;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.Test;

/**
 * What the entity manager reads and writes through the store manager, in a unit of a persistence.xml
 * and orm.xml written here, on PostgreSQL (CONFIG_DB_URL): boxes (orp_box) hold their items
 * (orp_item, box_id) eagerly, and tags (orp_tag, nothing but the key) name items through the helper
 * table orp_tag_item. The unit loads related entities with a block size of 0.
 */
public class StoreManagerTest {

	private static final String ORM_XML = "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">"
			+ "<entity class=\"" + Box.class.getName() + "\" name=\"Box\" access=\"FIELD\" metadata-complete=\"true\"><table name=\"orp_box\"/>"
			+ "<attributes><id name=\"id\"><column name=\"id\"/></id>"
			+ "<one-to-many name=\"items\" mapped-by=\"box\" fetch=\"EAGER\" target-entity=\"" + Item.class.getName() + "\"/></attributes></entity>"
			+ "<entity class=\"" + Item.class.getName() + "\" name=\"Item\" access=\"FIELD\" metadata-complete=\"true\"><table name=\"orp_item\"/>"
			+ "<attributes><id name=\"id\"><column name=\"id\"/></id><many-to-one name=\"box\"><join-column name=\"box_id\"/></many-to-one></attributes></entity>"
			+ "<entity class=\"" + Tag.class.getName() + "\" name=\"Tag\" access=\"FIELD\" metadata-complete=\"true\"><table name=\"orp_tag\"/>"
			+ "<attributes><id name=\"id\"><column name=\"id\"/></id><many-to-many name=\"items\" target-entity=\"" + Item.class.getName() + "\">"
			+ "<join-table name=\"orp_tag_item\"><join-column name=\"tag_id\"/><inverse-join-column name=\"item_id\"/></join-table></many-to-many>"
			+ "</attributes></entity></entity-mappings>";

	private static final String PERSISTENCE_XML = "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">"
			+ "<persistence-unit name=\"store\" transaction-type=\"RESOURCE_LOCAL\"><class>" + Box.class.getName() + "</class>"
			+ "<class>" + Item.class.getName() + "</class><class>" + Tag.class.getName() + "</class>"
			+ "<exclude-unlisted-classes>true</exclude-unlisted-classes>"
			+ "<properties><property name=\"com.sap.jpa.query.max-en-bloc-size\" value=\"0\"/></properties>"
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

	/** The unit's factory over fresh tables holding boxes 1 and 2 with items 10 and 11, and tags 1 and 2. */
	private static EntityManagerFactory factory() throws Exception {
		Path root = Files.createTempDirectory("store");
		Files.createDirectories(root.resolve("META-INF"));
		Files.write(root.resolve("META-INF/persistence.xml"), PERSISTENCE_XML.getBytes(StandardCharsets.UTF_8));
		Files.write(root.resolve("META-INF/orm.xml"), ORM_XML.getBytes(StandardCharsets.UTF_8));
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_tag_item, orp_tag, orp_item, orp_box");
			st.execute("CREATE TABLE orp_box (id BIGINT PRIMARY KEY)");
			st.execute("CREATE TABLE orp_item (id BIGINT PRIMARY KEY, box_id BIGINT)");
			st.execute("CREATE TABLE orp_tag (id BIGINT PRIMARY KEY)");
			st.execute("CREATE TABLE orp_tag_item (tag_id BIGINT, item_id BIGINT)");
			st.execute("INSERT INTO orp_box VALUES (1), (2)");
			st.execute("INSERT INTO orp_item VALUES (10, 1), (11, 2)");
			st.execute("INSERT INTO orp_tag VALUES (1), (2)");
		}
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("com.sap.engine.services.orpersistence.provider.local-persistence-xml",
				root.resolve("META-INF/persistence.xml").toUri().toString());
		properties.put("javax.persistence.jdbc.driver", "org.postgresql.Driver");
		properties.put("javax.persistence.jdbc.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		properties.put("javax.persistence.jdbc.user", setting("CONFIG_DB_USER", "postgres"));
		properties.put("javax.persistence.jdbc.password", setting("CONFIG_DB_PASSWORD", ""));
		return new PersistenceProviderImpl().createEntityManagerFactory("store", properties);
	}

	@Test
	public void relationsAreLoadedAndStoredForSeveralEntitiesAtOnce() throws Exception {
		EntityManagerFactory emf = factory();
		EntityManager em = emf.createEntityManager();
		// the items of both boxes are read together, in blocks of at least one box
		List<?> boxes = em.createQuery("SELECT b FROM Box b ORDER BY b.id").getResultList();
		assertEquals(2, boxes.size());
		assertEquals(10L, ((Box) boxes.get(0)).items.iterator().next().id);
		assertEquals(11L, ((Box) boxes.get(1)).items.iterator().next().id);

		// tags have no column to update, yet the helper table of each changed tag is written
		em.getTransaction().begin();
		em.find(Tag.class, Long.valueOf(1)).items.add(em.find(Item.class, Long.valueOf(10)));
		em.find(Tag.class, Long.valueOf(2)).items.add(em.find(Item.class, Long.valueOf(11)));
		em.getTransaction().commit();
		em.close();
		emf.close();
		try (Connection conn = connect(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT count(*) FROM orp_tag_item")) {
			rs.next();
			assertEquals(2, rs.getInt(1));
			st.execute("DROP TABLE orp_tag_item, orp_tag, orp_item, orp_box");
		}
	}

	/** The unit's entities (fields only; their mapping is the test's orm.xml). */
	public static class Box {
		long id;
		Set<Item> items;
	}

	public static class Item {
		long id;
		Box box;
	}

	public static class Tag {
		long id;
		Set<Item> items;
	}
}
