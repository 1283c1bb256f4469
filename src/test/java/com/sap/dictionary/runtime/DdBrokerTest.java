package com.sap.dictionary.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.dictionary.types.services.IConfig;

import java.math.BigDecimal;
import java.sql.Time;
import java.text.ParseException;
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

	@Test
	public void currencyAmountGivenAsDoubleKeepsItsFraction() throws Exception {
		IBroker broker = DdDictionaryPool.getInstance().createBroker(getClass().getClassLoader(), Locale.GERMAN);
		IUnitService currency = broker.getUnitService(broker.getStructure(null, TEST + "Order").getField("amount"));
		assertEquals("1.234,50", currency.format("EUR", Double.valueOf(1234.5)));
	}

	@Test
	public void wrongTypesAndAmountsAreRefused() throws Exception {
		IBroker broker = DdDictionaryPool.getInstance().createBroker(getClass().getClassLoader(), Locale.US);
		try {
			broker.getSimpleType(null, TEST + "Order");
			fail();
		} catch (DdException e) {
			assertEquals("Simple type " + TEST + "Order does not exist", e.getMessage());
		}
		try {
			broker.getDataType(TEST + "Missing");
			fail();
		} catch (DdException e) {
			assertEquals(ExType.TYPE_NOT_FOUND, e.getExType());
		}
		IUnitService currency = broker.getUnitService(broker.getStructure(null, TEST + "Order").getField("amount"));
		assertEquals(new BigDecimal("1234.5"), currency.parse("EUR", "1,234.50"));
		try {
			currency.parse("EUR", "1.505");
			fail();
		} catch (ParseException e) {
			// more decimals than the currency has
		}
	}

	@Test
	public void runtimeErrorWithoutMessageCodeKeepsItsText() throws Exception {
		DdRuntimeException e = new DdRuntimeException("Provider not reachable");
		assertEquals("Provider not reachable", e.getLocalizedMessage());
		assertEquals(DdRuntimeException.class.getName() + ": Provider not reachable", e.toString());
	}

	@Test
	public void decimalKeepsAllDigits() throws Exception {
		ISimpleType decimal = DdDictionaryPool.getInstance().createBroker(getClass().getClassLoader(), Locale.US)
				.getPredefinedSimpleType(BigDecimal.class);
		assertEquals(new BigDecimal("12345678901234567890.12"), decimal.parseDecimal("12345678901234567890.12"));
	}

	@Test
	public void timeWithLongFormatParsesDigitsOnly() throws Exception {
		XmlMap external = new XmlMap();
		external.put("format", "LONG");
		XmlMap simple = new XmlMap();
		simple.put("name", "LongTime");
		simple.put("builtInType", "time");
		simple.put("ExternalRepresentation", external);
		XmlMap map = new XmlMap();
		map.put("SimpleType", simple);
		assertEquals(Time.valueOf("12:30:00"), new DdTypeTime(null, Locale.GERMAN, map).parseTime("1230"));
	}

	/**
	 * A named dictionary names its logical system in its descriptor (shop.gdictionary); its types
	 * come from the provider set for that system, or for the system a configuration maps it to.
	 */
	@Test
	public void dictionaryOfALogicalSystem() throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		DdDictionaryPool pool = DdDictionaryPool.getInstance();
		String shop = "com.sap.dictionary.runtime.test.shop";
		try {
			pool.createBroker(loader, Locale.US).getDataType(shop, TEST + "Color");
			fail();
		} catch (DdException e) {
			assertEquals("No data provider found for logical system SHOP", e.getMessage());
		}
		pool.setProvider("SHOP", new DdJavaProvider(loader));
		assertEquals(TEST + "Color", pool.createBroker(loader, Locale.US).getDataType(shop, TEST + "Color").getName());
		assertEquals("Colour", ((ISimpleType) pool.createBroker(loader, Locale.US).getDataType(shop, TEST + "Color")).getFieldLabel());

		IConfig test = new IConfig() {
			public String getMappedLogicalSystemName(String logicalSystemName) {
				return logicalSystemName + "_TEST";
			}
		};
		try {
			pool.createBroker(loader, Locale.US, test).getDataType(shop, TEST + "Color");
			fail();
		} catch (DdException e) {
			assertEquals("No data provider found for logical system SHOP_TEST", e.getMessage());
		}
	}
}
