package com.sap.engine.services.orpersistence.entitymanager;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.orpersistence.sqlmapper.JPASQLMapper;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The statement cache in front of the JPA SQL mapper: a statement asked for another entity or field
 * is the mapper's own, not one cached for other names. The mapper here answers the key generator
 * statements with the entity and field names they were asked for.
 */
public class CachedJPASQLMapperTest {

	@Test
	public void generatorStatementsOfNamesWithUnderscoresAreKeptApart() {
		JPASQLMapper names = (JPASQLMapper) Proxy.newProxyInstance(JPASQLMapper.class.getClassLoader(),
				new Class<?>[] {JPASQLMapper.class}, (proxy, method, args) -> args[0] + "." + args[1]);
		CachedJPASQLMapper mapper = new CachedJPASQLMapper(names);
		assertEquals("Order_Line.id", mapper.createSequenceIDGeneratorSelectText("Order_Line", "id"));
		assertEquals("Order.Line_id", mapper.createSequenceIDGeneratorSelectText("Order", "Line_id"));
		assertEquals("Order_Line.id", mapper.createTableIDGeneratorSelectText("Order_Line", "id"));
		assertEquals("Order.Line_id", mapper.createTableIDGeneratorSelectText("Order", "Line_id"));
	}
}
