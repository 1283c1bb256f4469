package com.sap.aii.proxy.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import org.junit.Test;

/**
 * The typed data of generated XML proxies (connection type XML): an attribute, qualified and
 * nillable elements and a nested type written to XML and read back, fixed values kept.
 */
public class XmlProxyTypesTest {

	private static final String NS = "urn:example:orders";
	private static final String COMMON = "urn:example:common";

	public static class Address extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(2, NS, "Address", 1, 0, Address.class, 2, -1, -1);

		static {
			descriptorSetElementProperties(staticDescriptor, 0, "city", null, null, "qualified", "string", NS, false, 1, 1, false, null, "city", String.class, null,
					new String[0][], 0, 0, 0, 0, 0, 0);
		}

		public Address() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 2);
		}

		public void setCity(String v) { baseTypeData().setElementValue(0, v); }
		public String getCity() { return baseTypeData().getElementValueAsString(0); }
	}

	public static class Contact extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(2, NS, "Contact", 3, 0, Contact.class, 2, -1, -1);

		static {
			descriptorSetElementProperties(staticDescriptor, 0, "phone", null, null, "qualified", "string", COMMON, false, 1, 1, false, null, "phone", String.class, null,
					new String[0][], 0, 0, 0, 0, 0, 0);
			descriptorSetElementProperties(staticDescriptor, 1, "mail", null, null, "qualified", "string", COMMON, false, 1, 1, false, null, "mail", String.class, null,
					new String[0][], 0, 0, 0, 0, 0, 0);
			descriptorSetElementProperties(staticDescriptor, 2, "fax", null, null, "qualified", "string", COMMON, false, 0, 1, true, null, "fax", String.class, null,
					new String[0][], 0, 0, 0, 0, 0, 0);
		}

		public Contact() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 2);
		}
	}

	public static class Stamp extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(2, NS, "Stamp", 1, 0, Stamp.class, 2, -1, -1);

		static {
			descriptorSetElementProperties(staticDescriptor, 0, "at", null, null, "unqualified", "time", NS, false, 1, 1, false, null, "at", java.sql.Time.class, null,
					new String[0][], 0, 0, 0, 0, 0, 0);
		}

		public Stamp() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 2);
		}
	}

	public static class Order extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(2, NS, "Order", 4, 2, Order.class, 2, -1, -1);

		static {
			descriptorSetAttributeProperties(staticDescriptor, 0, "currency", null, null, "unqualified", "string", NS, "required", "currency", String.class, null, new String[0][]);
			descriptorSetAttributeProperties(staticDescriptor, 1, "version", null, "2", "unqualified", "string", NS, "optional", "version", String.class, null, new String[0][]);
			descriptorSetElementProperties(staticDescriptor, 0, "id", null, null, "qualified", "string", NS, false, 1, 1, false, null, "id", String.class, null,
					new String[0][], 0, 0, 0, 0, 0, 0);
			descriptorSetElementProperties(staticDescriptor, 1, "amount", null, null, "unqualified", "decimal", NS, false, 1, 1, false, null, "amount", BigDecimal.class, null,
					new String[0][], 0, 0, 0, 0, 0, 0);
			descriptorSetElementProperties(staticDescriptor, 2, "note", null, null, "unqualified", "string", NS, false, 0, 1, true, null, "note", String.class, null,
					new String[0][], 0, 0, 0, 0, 0, 0);
			descriptorSetElementProperties(staticDescriptor, 3, "shipTo", null, null, "qualified", null, NS, false, 1, 1, false, null, "shipTo", Address.class, new Address(),
					new String[0][], 0, 0, 0, 0, 0, 0);
		}

		public Order() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 2);
		}
	}

	@Test
	public void typedDataGoesToXmlAndBack() {
		Order order = new Order();
		BaseTypeData data = order.baseTypeData();
		data.setAttributeValue(0, "EUR");
		data.setElementValue(0, "A-17 & B");
		data.setElementValue(1, new BigDecimal("12.50"));
		Address address = new Address();
		address.setCity("Walldorf");
		data.setElementValue(3, address);

		String xml = order.toXml("Order", NS);
		assertEquals("<ns:Order xmlns:ns=\"" + NS + "\" currency=\"EUR\" version=\"2\"><ns:id>A-17 &amp; B</ns:id><amount>12.50</amount>"
				+ "<note  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"/><ns:shipTo><ns:city>Walldorf</ns:city></ns:shipTo></ns:Order>", xml);

		Order read = new Order();
		read.fromXml(xml);
		BaseTypeData readData = read.baseTypeData();
		assertEquals("EUR", readData.getAttributeValueAsString(0));
		assertEquals("2", readData.getAttributeValueAsString(1));
		assertEquals("A-17 & B", readData.getElementValueAsString(0));
		assertEquals(new BigDecimal("12.50"), readData.getElementValueAsBigDecimal(1));
		assertFalse(readData.hasElementValue(2));
		assertEquals("Walldorf", ((Address) readData.getElementValue(3)).getCity());

		try {
			data.setAttributeValue(1, "3");
			fail();
		} catch (DataAccessException e) {
			assertEquals("Cannot set value of fixed-value attribute", e.getMessage());
		}
	}

	@Test
	public void qualifiedLeavesOfAnotherNamespaceEachDeclareTheirPrefix() {
		Contact contact = new Contact();
		contact.baseTypeData().setElementValue(0, "0621");
		contact.baseTypeData().setElementValue(1, "info@orders.example");

		assertEquals("<ns:Contact xmlns:ns=\"" + NS + "\"><ns1:phone xmlns:ns1=\"" + COMMON + "\">0621</ns1:phone>"
				+ "<ns1:mail xmlns:ns1=\"" + COMMON + "\">info@orders.example</ns1:mail>"
				+ "<ns1:fax xmlns:ns1=\"" + COMMON + "\"  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"/></ns:Contact>",
				contact.toXml("Contact", NS));
	}

	@Test
	public void millisecondsOfATimeKeepTheirLeadingZero() {
		Stamp stamp = new Stamp();
		stamp.baseTypeData().setElementValue(0, new java.sql.Time(java.sql.Time.valueOf("10:15:30").getTime() + 50));

		String xml = stamp.toXml("Stamp", NS);
		assertTrue(xml, xml.contains("<at>10:15:30.050"));
	}
}
