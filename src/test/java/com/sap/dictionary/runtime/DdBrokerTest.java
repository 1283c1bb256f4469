package com.sap.dictionary.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.Test;

/**
 * Types of the Java dictionary read through a broker as its callers do: a simple type and a
 * structure described as class path resources (src/test/resources/com/sap/dictionary/runtime/test),
 * their texts from the type's resource bundle in the broker's language, their values checked
 * against length and enumeration, and an amount formatted for the currency its reference field names.
 */
public class DdBrokerTest {
	private static final String TEST = "com.sap.dictionary.runtime.test.";

	@Test
	public void simpleTypeStructureAndCurrencyThroughTheBroker() throws Exception {
		IBroker broker = DdDictionaryPool.getInstance().createBroker(getClass().getClassLoader(), Locale.GERMAN);

		ISimpleType color = broker.getSimpleType(null, TEST + "Color");
		assertEquals(TEST + "Color", color.getName());
		assertEquals("Farbe", color.getFieldLabel());
		assertEquals("Farbe des Artikels", color.getQuickInfo());
		assertEquals("", color.getColumnLabel());
		assertTrue(color.isValid("GREEN"));
		assertFalse(color.isValid("BLUE"));
		assertFalse(color.isValid("PURPLE"));
		assertTrue(color.getSVServices().validate("RED"));

		IStructure order = broker.getStructure(null, TEST + "Order");
		assertEquals(3, order.getNumberOfFields());
		IField amount = order.getField("amount");
		assertEquals("currency", amount.getReferenceField().getName());
		assertEquals(color, order.getField("color").getDataType());
		IUnitService currency = broker.getUnitService(amount);
		assertEquals("1.234,50", currency.format("EUR", new BigDecimal("1234.5")));

		ISimpleType integer = broker.getPredefinedSimpleType(int.class);
		assertEquals(42, integer.parseInt("42"));
	}
}
