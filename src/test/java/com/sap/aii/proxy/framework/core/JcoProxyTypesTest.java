package com.sap.aii.proxy.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.mw.jco.JCO;
import org.junit.Test;

/**
 * The typed data of generated JCo proxies, as the generated classes (like the query proxies of
 * the BI connector) build and use it: their static descriptors, setters and getters over the
 * data, the XML form of an instance, the JCo request a proxy call sends (JcoProxy.send), the
 * response read back into the output type, and the meta data of a field from its XML description.
 */
public class JcoProxyTypesTest {

	private static final String NS = "urn:sap-com:document:sap:rfc:functions";

	/** A structure (select option) as the generator writes it. */
	public static class Selopt extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(2, NS, "SELOPT", 3, 0, Selopt.class, 1, "SELOPT", 13, 26, 13);

		static {
			char_(0, "SIGN", 1, 0);
			char_(1, "OPTION", 2, 1);
			char_(2, "LOW", 10, 3);
		}

		private static void char_(int i, String name, int length, int offset) {
			descriptorSetElementProperties(staticDescriptor, i, name, null, null, "unqualified", "string", NS, false, 1, 1, false, null, name, String.class, null,
					new String[][] {{"maxLength", String.valueOf(length)}}, name, offset, 2 * offset, offset, length, 2 * length, length, JCO.TYPE_CHAR, 0);
		}

		public Selopt() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 1);
		}

		public void setSign(String v) { baseTypeData().setElementValue(0, v); }
		public void setOption(String v) { baseTypeData().setElementValue(1, v); }
		public void setLow(String v) { baseTypeData().setElementValue(2, v); }
		public String getLow() { return baseTypeData().getElementValueAsString(2); }
	}

	public static class SeloptList extends AbstractList {
		private static final XsdlElementProperties staticElementProperties = createElementProperties("item", null, null, "unqualified", NS + ":SELOPT", NS, false, 0, -1, false,
				null, "Item", Selopt.class, new Selopt(), new String[][] {}, 13, 26, 13, JCO.TYPE_STRUCTURE);

		public SeloptList() {
			super(staticElementProperties, 1);
		}
	}

	/**
	 * A list of plain material numbers: no item type, its entries are the values of the single
	 * column. Built as an XML list, it holds its entries itself and not in a JCo table.
	 */
	public static class MaterialList extends AbstractList {
		private static final XsdlElementProperties staticElementProperties = createElementProperties("item", null, null, "unqualified", "string", NS, false, 0, -1, false,
				null, "Item", String.class, null, new String[][] {{"maxLength", "10"}}, 10, 20, 10, JCO.TYPE_CHAR);

		public MaterialList() {
			super(staticElementProperties, 2);
		}
	}

	/** The import parameters of a function that takes a table of plain values. */
	public static class MaterialInput extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(7, NS, "Z_MATERIALS.Input", 1, 0, MaterialInput.class, 1, "Z_MATERIALS", 0, 0, 0);

		static {
			descriptorSetElementProperties(staticDescriptor, 0, "MATERIALS", null, null, "unqualified", null, NS, false, 1, 1, false, null, "MATERIALS", MaterialList.class,
					null, new String[0][], "MATERIALS", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
		}

		public MaterialInput() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 1);
		}
	}

	/** The import parameters of a function: a mandatory name, an optional count and a table. */
	public static class QueryInput extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(7, NS, "Z_QUERY.Input", 5, 0, QueryInput.class, 1, "Z_QUERY", 0, 0, 0);

		static {
			descriptorSetElementProperties(staticDescriptor, 0, "QUERY", null, null, "unqualified", "string", NS, false, 1, 1, false, null, "QUERY", String.class, null,
					new String[][] {{"maxLength", "20"}}, "QUERY", 0, 0, 0, 20, 40, 20, JCO.TYPE_CHAR, 0,
					"<ifr:parameter name=\"QUERY\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"DE\">Abfrage</ifr:description>"
					+ "<ifr:description language=\"EN\">Query name</ifr:description></ifr:descriptor><ifr:properties><ifr:mixedCaseSupported>true</ifr:mixedCaseSupported>"
					+ "</ifr:properties><ifr:definition><ifr:scalarType name=\"AQS_QUNAME\"/></ifr:definition></ifr:parameter>");
			descriptorSetElementProperties(staticDescriptor, 1, "MAXROWS", null, null, "unqualified", "int", NS, false, 0, 1, false, null, "MAXROWS", Integer.class, null,
					null, "MAXROWS", 0, 0, 0, 4, 4, 4, JCO.TYPE_INT, 0);
			descriptorSetElementProperties(staticDescriptor, 2, "SELECTION", null, null, "unqualified", null, NS, false, 1, 1, false, null, "SELECTION", SeloptList.class,
					new Selopt(), new String[0][], "SELECTION", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
			descriptorSetElementProperties(staticDescriptor, 3, "LIMIT", null, null, "unqualified", "decimal", NS, false, 0, 1, false, null, "LIMIT", java.math.BigDecimal.class, null,
					new String[][] {{"totalDigits", "7"}, {"fractionDigits", "2"}}, "LIMIT", 0, 0, 0, 4, 4, 4, JCO.TYPE_BCD, 0);
			descriptorSetElementProperties(staticDescriptor, 4, "SINCE", null, null, "unqualified", "date", NS, false, 0, 1, false, null, "SINCE", java.sql.Date.class, null,
					null, "SINCE", 0, 0, 0, 8, 16, 8, JCO.TYPE_DATE, 0);
		}

		public QueryInput() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 1);
		}

		public void setQuery(String v) { baseTypeData().setElementValue(0, v); }
		public String getQuery() { return baseTypeData().getElementValueAsString(0); }
		public void setSelection(SeloptList v) { baseTypeData().setElementValue(2, v); }
		public SeloptList getSelection() { return (SeloptList) baseTypeData().getElementValue(2); }
	}

	/** The export parameters of the function. */
	public static class QueryOutput extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(7, NS, "Z_QUERY.Output", 2, 0, QueryOutput.class, 1, "Z_QUERY", 0, 0, 0);

		static {
			descriptorSetElementProperties(staticDescriptor, 0, "HITS", null, null, "unqualified", "int", NS, false, 1, 1, false, null, "HITS", Integer.class, null,
					null, "HITS", 0, 0, 0, 4, 4, 4, JCO.TYPE_INT, 0);
			descriptorSetElementProperties(staticDescriptor, 1, "ROWS", null, null, "unqualified", null, NS, false, 1, 1, false, null, "ROWS", SeloptList.class,
					new Selopt(), new String[0][], "ROWS", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
		}

		public QueryOutput() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 1);
		}

		public int getHits() { return baseTypeData().getElementValueAsInt(0); }
		public SeloptList getRows() { return (SeloptList) baseTypeData().getElementValue(1); }
	}

	/** The ABAP message of a fault. */
	public static class QueryMessage extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(2, NS, "BAPIRET", 1, 0, QueryMessage.class, 1, "BAPIRET", 20, 40, 20);

		static {
			descriptorSetElementProperties(staticDescriptor, 0, "ID", null, null, "unqualified", "string", NS, false, 1, 1, false, null, "ID", String.class, null,
					new String[][] {{"maxLength", "20"}}, "ID", 0, 0, 0, 20, 40, 20, JCO.TYPE_CHAR, 0);
		}

		public QueryMessage() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 1);
		}
	}

	/** The fault of the function: the ABAP exception's name (one of its exceptions), its text and message. */
	public static class QueryFault extends AbstractType {
		private static final BaseTypeDescriptor staticDescriptor = createNewBaseTypeDescriptor(7, NS, "Z_QUERY.Exception", 3, 0, QueryFault.class, 1, "Z_QUERY", 0, 0, 0);

		static {
			descriptorSetElementProperties(staticDescriptor, 0, "Name", null, null, "unqualified", "string", NS, false, 1, 1, false, null, "Name", String.class, null,
					new String[][] {{"enumeration", "NOT_FOUND"}, {"enumeration", "NO_AUTHORITY"}}, "Name", 0, 0, 0, -1, -1, -1, JCO.TYPE_STRING, 0);
			descriptorSetElementProperties(staticDescriptor, 1, "Text", null, null, "unqualified", "string", NS, false, 1, 1, false, null, "Text", String.class, null,
					null, "Text", 0, 0, 0, -1, -1, -1, JCO.TYPE_STRING, 0);
			descriptorSetElementProperties(staticDescriptor, 2, "Message", null, null, "unqualified", null, NS, false, 1, 1, false, null, "Message", QueryMessage.class,
					new QueryMessage(), null, "Message", 0, 0, 0, -1, -1, -1, JCO.TYPE_STRUCTURE, 0);
		}

		public QueryFault() {
			super(staticDescriptor, new GenerationInfo("1.0", 1L), 1);
		}

		public String getName() { return baseTypeData().getElementValueAsString(0); }
		public String getText() { return baseTypeData().getElementValueAsString(1); }
	}

	public static class QueryFaultException extends ApplicationFaultException {
		private static final long serialVersionUID = 1L;

		public QueryFault getQueryFault() { return (QueryFault) fault; }
	}

	@Test
	public void typedDataGoesToXmlAndToTheRfcRequest() throws Exception {
		Selopt option = new Selopt();
		option.setSign("I");
		option.setOption("EQ");
		option.setLow("MAT-1");
		SeloptList selection = new SeloptList();
		selection.add(option);
		QueryInput input = new QueryInput();
		input.setQuery("MATERIALS");
		input.setSelection(selection);
		input.baseTypeData().setElementValue(3, new java.math.BigDecimal("1500.25"));
		input.baseTypeData().setElementValue(4, java.sql.Date.valueOf("2004-03-01"));

		String xml = input.toXml("Z_QUERY", NS);
		assertEquals("<ns:Z_QUERY xmlns:ns=\"" + NS + "\"><QUERY>MATERIALS</QUERY><SELECTION><item><SIGN>I</SIGN><OPTION>EQ</OPTION><LOW>MAT-1</LOW></item>"
				+ "</SELECTION><LIMIT>1500.25</LIMIT><SINCE>2004-03-01</SINCE></ns:Z_QUERY>", xml);

		QueryInput read = new QueryInput();
		read.fromXml(xml);
		assertEquals("MATERIALS", read.getQuery());
		assertEquals("MAT-1", ((Selopt) read.getSelection().get(0)).getLow());
		assertEquals(java.sql.Date.valueOf("2004-03-01"), read.baseTypeData().getElementValueAsDate(4));

		JCO.Request request = JcoMarshaler.marshalRequest("Z_QUERY", input, new QueryOutput(), null, 1);
		assertEquals("Z_QUERY", request.getName());
		assertEquals("MATERIALS", request.getString("QUERY"));
		assertEquals(new java.math.BigDecimal("1500.25"), request.getBigDecimal(request.indexOf("LIMIT")));
		assertEquals("20040301", request.getString("SINCE"));
		JCO.Table table = request.getTable("SELECTION");
		assertEquals(1, table.getNumRows());
		assertEquals("EQ", table.getString("OPTION"));
		assertEquals("MAT-1", table.getString("LOW"));
		// a Unicode partner gets the rows in its layout
		JCO.Table unicodeTable = JcoMarshaler.marshalRequest("Z_QUERY", input, new QueryOutput(), null, 2).getTable("SELECTION");
		assertEquals(26, unicodeTable.getTabLength());
		assertEquals("MAT-1", unicodeTable.getString("LOW"));

		JCO.Response response = new JCO.Response(((JcoBaseTypeDescriptor) new QueryOutput().descriptor()).getJcoMetaData(1));
		response.setValue(42, "HITS");
		JCO.Table rows = response.getTable("ROWS");
		rows.appendRow();
		rows.setValue("MAT-7", "LOW");
		rows.appendRow();
		rows.setValue("MAT-9", "LOW");
		QueryOutput output = (QueryOutput) JcoMarshaler.unmarshalRecord(new QueryOutput(), response);
		assertEquals(42, output.getHits());
		assertEquals(2, output.getRows().size());
		assertEquals("MAT-9", ((Selopt) output.getRows().get(1)).getLow());
		assertNull(new QueryInput().getQuery());

		ElementMetaData query = input.baseTypeMetaData().getElement(0);
		assertEquals("Query name", query.getDescription("EN"));
		assertEquals("Abfrage", query.getDescription(null));
		assertEquals(true, query.isMixedCase());
		assertEquals("AQS_QUNAME", query.getDataElementName());
		assertEquals("QUERY", ((JcoMetaData) query).getAbapName());
	}

	@Test
	public void aDeletedDecimalIsNotSent() throws Exception {
		QueryInput input = new QueryInput();
		input.setQuery("MATERIALS");
		input.setSelection(new SeloptList());
		input.baseTypeData().setElementValue(3, new java.math.BigDecimal("1500.25"));
		input.baseTypeData().deleteElementValue(3);

		JCO.Request request = JcoMarshaler.marshalRequest("Z_QUERY", input, new QueryOutput(), null, 1);
		assertEquals(0, request.getBigDecimal(request.indexOf("LIMIT")).signum());
	}

	@Test
	public void aListOfPlainValuesGoesToTheRfcRequest() throws Exception {
		MaterialList materials = new MaterialList();
		materials.add("MAT-1");
		materials.add("MAT-2");
		MaterialInput input = new MaterialInput();
		input.baseTypeData().setElementValue(0, materials);

		JCO.Table table = JcoMarshaler.marshalRequest("Z_MATERIALS", input, new QueryOutput(), null, 1).getTable("MATERIALS");
		assertEquals(2, table.getNumRows());
		table.setRow(1);
		assertEquals("MAT-2", table.getString(0));
	}

	@Test
	public void metaDataOfTheItemsOfAListFromItsElementProperties() throws Exception {
		JcoMetaData low = (JcoMetaData) new JcoBaseTypeMetaData(new SeloptList().properties).getElement(2);
		assertEquals("LOW", low.getAbapName());
		assertEquals(java.math.BigInteger.valueOf(10), low.getLength());
	}

	/**
	 * The faults of a call as JcoProxy.send raises them: a mandatory import left unset stops the request,
	 * an ABAP exception of the function becomes the operation's fault exception with its name and text,
	 * a communication failure a technical fault.
	 */
	@Test
	public void faultsOfACall() throws Exception {
		JcoBaseProxyDescriptor proxy = (JcoBaseProxyDescriptor) BaseProxyDescriptorFactory.createNewBaseProxyDescriptor(NS + ":Z.PortType", new String[][][] {{
				{"Z_QUERY", "z_Query", "Z_QUERY"},
				{NS + ":Z_QUERY.Input", QueryInput.class.getName()},
				{NS + ":Z_QUERY.Output", QueryOutput.class.getName()},
				{NS + ":Z_QUERY.Exception", QueryFaultException.class.getName(), QueryFault.class.getName()}}}, 1);
		BaseTypeDescriptor faultDescriptor = proxy.getFaultMessageDescriptor("Z_QUERY");
		assertEquals("Z_QUERY", proxy.getAbapFunctionName("Z_QUERY"));

		try {
			JcoMarshaler.marshalRequest("Z_QUERY", new QueryInput(), new QueryOutput(), faultDescriptor, 1);
			fail();
		} catch (DataAccessException e) {
			assertEquals("Mandatory parameter QUERY of method Z_QUERY missing", e.getMessage());
		}

		JCO.AbapException notFound = new JCO.AbapException("NOT_FOUND", "Query ZQ1 does not exist");
		try {
			JcoMarshaler.unmarshalException(notFound, proxy, faultDescriptor);
			fail();
		} catch (QueryFaultException e) {
			assertEquals("NOT_FOUND", e.getQueryFault().getName());
			assertEquals("Query ZQ1 does not exist", e.getQueryFault().getText());
			assertSame(notFound, e.getCause());
		}

		try {
			JcoMarshaler.unmarshalException(new JCO.Exception(102, "RFC_ERROR_COMMUNICATION", "Connect to host failed"), proxy, faultDescriptor);
			fail();
		} catch (JcoProxyException e) {
			assertEquals("Connect to host failed, error key: RFC_ERROR_COMMUNICATION", e.getMessage());
		}
	}
}
