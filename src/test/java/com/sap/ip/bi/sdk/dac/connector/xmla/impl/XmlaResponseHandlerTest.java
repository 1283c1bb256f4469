package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.result.IBICellStatus;
import com.sap.ip.bi.sdk.dac.result.IBIDimensionCursor;
import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;
import com.sap.ip.bi.sdk.dac.result.impl.IBIAxisCursor;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The XMLA connector's proxies hand the SOAP response of a Discover or Execute call to these
 * handlers (the port's "saxResponseHandler"); here the responses come as text and are parsed the
 * same way, namespace aware.
 */
public class XmlaResponseHandlerTest {

	private static final String ENVELOPE = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
		+ "<soap:Header><Session xmlns=\"urn:schemas-microsoft-com:xml-analysis\" SessionID=\"S-42\"/></soap:Header>"
		+ "<soap:Body>%s</soap:Body></soap:Envelope>";

	private static void parse(String body, ContentHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(String.format(ENVELOPE, body))));
	}

	@Test
	public void discoverResponseGivesItsRows() throws Exception {
		MetadataContentHandler handler = new MetadataContentHandler();
		parse("<DiscoverResponse xmlns=\"urn:schemas-microsoft-com:xml-analysis\"><return>"
			+ "<root xmlns=\"urn:schemas-microsoft-com:xml-analysis:rowset\">"
			+ "<row><CATALOG_NAME>Foodmart</CATALOG_NAME><CUBE_NAME>Sales</CUBE_NAME></row>"
			+ "<row><CATALOG_NAME>Foodmart</CATALOG_NAME><CUBE_NAME>Warehouse</CUBE_NAME></row>"
			+ "</root></return></DiscoverResponse>", handler);

		assertFalse(handler.hasFault());
		assertEquals("S-42", handler.getSessionId());
		List rows = handler.getRowset();
		assertEquals(2, rows.size());
		assertEquals("Sales", ((Map) rows.get(0)).get("CUBE_NAME"));
		assertEquals("Warehouse", ((Map) rows.get(1)).get("CUBE_NAME"));
		assertEquals("Foodmart", ((Map) rows.get(1)).get("CATALOG_NAME"));
	}

	@Test
	public void faultGivesItsCodeAndDescription() throws Exception {
		DatasetContentHandler handler = new DatasetContentHandler(BIConnectionInfo.DEFAULT);
		parse("<soap:Fault><faultcode>XMLAnalysisError</faultcode><detail>"
			+ "<Error ErrorCode=\"3238658121\" Description=\"Cube Sails does not exist\"/></detail></soap:Fault>", handler);

		assertTrue(handler.hasFault());
		assertEquals("3238658121", handler.getErrorCode());
		assertEquals("Cube Sails does not exist", handler.getErrorDescription());
		assertNull(handler.getDataset());
	}

	private static final String MEMBER = "<Member%s><UName>%s</UName><Caption>%s</Caption><LNum>%d</LNum></Member>";

	private static String member(String hierarchy, String uname, String caption, int level) {
		return String.format(MEMBER, hierarchy == null ? "" : " Hierarchy=\"" + hierarchy + "\"", uname, caption, Integer.valueOf(level));
	}

	private static String hierarchyInfo(String name) {
		return "<HierarchyInfo name=\"" + name + "\"><UName name=\"" + name + ".[MEMBER_UNIQUE_NAME]\"/>"
			+ "<Caption name=\"" + name + ".[MEMBER_CAPTION]\"/><LNum name=\"" + name + ".[LEVEL_NUMBER]\"/></HierarchyInfo>";
	}

	@Test
	public void executeResponseGivesCellsOnTheAxesTuples() throws Exception {
		String response = "<ExecuteResponse xmlns=\"urn:schemas-microsoft-com:xml-analysis\"><return>"
			+ "<root xmlns=\"urn:schemas-microsoft-com:xml-analysis:mddataset\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<xsd:schema><xsd:complexType name=\"MemberType\"><xsd:sequence>"
			+ "<xsd:element name=\"UName\" type=\"xsd:string\"/><xsd:element name=\"Caption\" type=\"xsd:string\"/>"
			+ "<xsd:element name=\"LNum\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType>"
			+ "<xsd:complexType name=\"CellData\"><xsd:sequence><xsd:element name=\"Cell\"><xsd:complexType><xsd:sequence>"
			+ "<xsd:element name=\"Value\"/><xsd:element name=\"FmtValue\" type=\"xsd:string\"/>"
			+ "<xsd:element name=\"FormatString\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType></xsd:element>"
			+ "</xsd:sequence></xsd:complexType></xsd:schema>"
			+ "<OlapInfo><AxesInfo>"
			+ "<AxisInfo name=\"Axis0\">" + hierarchyInfo("[Measures]") + "</AxisInfo>"
			+ "<AxisInfo name=\"Axis1\">" + hierarchyInfo("[Store]") + hierarchyInfo("[Time]") + "</AxisInfo>"
			+ "<AxisInfo name=\"SlicerAxis\">" + hierarchyInfo("[Product]") + "</AxisInfo>"
			+ "</AxesInfo><CellInfo><Value name=\"VALUE\"/><FmtValue name=\"FORMATTED_VALUE\"/>"
			+ "<FormatString name=\"FORMAT_STRING\"/></CellInfo></OlapInfo>"
			+ "<Axes><Axis name=\"Axis0\"><Tuples>"
			+ "<Tuple>" + member("[Measures]", "[Measures].[Unit Sales]", "Unit Sales", 0) + "</Tuple>"
			+ "<Tuple>" + member("[Measures]", "[Measures].[Store Cost]", "Store Cost", 0) + "</Tuple>"
			+ "</Tuples></Axis>"
			+ "<Axis name=\"Axis1\"><CrossProduct Size=\"2\">"
			+ "<Members Hierarchy=\"[Store]\">" + member(null, "[Store].[USA]", "USA", 1) + member(null, "[Store].[Mexico]", "Mexico", 1) + "</Members>"
			+ "<Members Hierarchy=\"[Time]\">" + member(null, "[Time].[1997]", "1997", 0) + member(null, "[Time].[1998]", "1998", 0) + "</Members>"
			+ "</CrossProduct></Axis>"
			+ "<Axis name=\"SlicerAxis\"><Tuples><Tuple>" + member("[Product]", "[Product].[All]", "All", 0) + "</Tuple></Tuples></Axis>"
			+ "</Axes><CellData>"
			+ "<Cell CellOrdinal=\"0\"><Value xsi:type=\"xsd:double\">100.5</Value><FmtValue>100.50</FmtValue><FormatString>#.00</FormatString></Cell>"
			+ "<Cell CellOrdinal=\"3\"><Value xsi:type=\"xsd:int\">7</Value><FmtValue>7</FmtValue><FormatString>#</FormatString></Cell>"
			+ "</CellData></root></return></ExecuteResponse>";
		DatasetContentHandler handler = new DatasetContentHandler(BIConnectionInfo.DEFAULT);
		parse(response, handler);

		assertFalse(handler.hasFault());
		assertEquals("S-42", handler.getSessionId());
		BIDataSet cells = handler.getDataset();
		// 2 columns times 2 x 2 rows of the cross product; the slicer is no axis
		assertEquals(2, cells.getAxisCursor().size());

		IBIAxisCursor columns = (IBIAxisCursor) cells.getAxisCursor(0);
		IBIAxisCursor rows = (IBIAxisCursor) cells.getAxisCursor(1);
		List rowDimensions = rows.getDimensionCursor();
		assertEquals(2, rowDimensions.size());
		IBIDimensionCursor store = (IBIDimensionCursor) rowDimensions.get(0);
		IBIDimensionCursor time = (IBIDimensionCursor) rowDimensions.get(1);
		assertEquals("[Time]", time.getName());

		// row tuples: (USA, 1997), (USA, 1998), (Mexico, 1997), (Mexico, 1998)
		assertTrue(rows.absolute(2));
		assertEquals("USA", store.getString("[Store].[MEMBER_CAPTION]"));
		assertEquals("[Time].[1998]", time.getString(1));
		assertEquals(0, time.getInt(3));
		assertTrue(rows.absolute(3));
		assertEquals("Mexico", store.getString(2));
		assertEquals(1, store.getInt(3));

		assertTrue(columns.absolute(1));
		assertTrue(rows.absolute(1));
		assertEquals(100.5, cells.getDouble(1), 0);
		assertEquals("100.50", cells.getString(4));
		assertEquals("#.00", cells.getString("FORMAT_STRING"));
		assertEquals(IBICellStatus.OK, cells.getObject(3));

		// ordinal 3: the second column on the second row
		assertTrue(columns.absolute(2));
		assertTrue(rows.absolute(2));
		assertEquals(7, cells.getInt(1));
		// the cells the response leaves out are empty
		assertTrue(rows.absolute(4));
		assertNull(cells.getObject(1));
		assertEquals(IBICellStatus.NULL, cells.getObject(3));
	}

	/** A cell without xsi:type takes the schema's type, not the one of the cell before it; decimals and split text stay whole. */
	@Test
	public void cellValuesKeepTheirOwnTypeAndAllTheirText() throws Exception {
		String response = "<ExecuteResponse xmlns=\"urn:schemas-microsoft-com:xml-analysis\"><return>"
			+ "<root xmlns=\"urn:schemas-microsoft-com:xml-analysis:mddataset\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<xsd:schema><xsd:complexType name=\"MemberType\"><xsd:sequence>"
			+ "<xsd:element name=\"UName\" type=\"xsd:string\"/><xsd:element name=\"Caption\" type=\"xsd:string\"/>"
			+ "<xsd:element name=\"LNum\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType>"
			+ "<xsd:complexType name=\"CellData\"><xsd:sequence><xsd:element name=\"Cell\"><xsd:complexType><xsd:sequence>"
			+ "<xsd:element name=\"Value\"/></xsd:sequence></xsd:complexType></xsd:element>"
			+ "</xsd:sequence></xsd:complexType></xsd:schema>"
			+ "<OlapInfo><AxesInfo><AxisInfo name=\"Axis0\">" + hierarchyInfo("[Measures]") + "</AxisInfo></AxesInfo>"
			+ "<CellInfo><Value name=\"VALUE\"/></CellInfo></OlapInfo>"
			+ "<Axes><Axis name=\"Axis0\"><Tuples>"
			+ "<Tuple>" + member("[Measures]", "[Measures].[Store Sales]", "Store Sales", 0) + "</Tuple>"
			+ "<Tuple>" + member("[Measures]", "[Measures].[Department]", "Department", 0) + "</Tuple>"
			+ "</Tuples></Axis></Axes><CellData>"
			+ "<Cell CellOrdinal=\"0\"><Value xsi:type=\"xsd:decimal\">1234567.891</Value></Cell>"
			+ "<Cell CellOrdinal=\"1\"><Value>R&amp;D</Value></Cell>"
			+ "</CellData></root></return></ExecuteResponse>";
		DatasetContentHandler handler = new DatasetContentHandler(BIConnectionInfo.DEFAULT);
		parse(response, handler);

		BIDataSet cells = handler.getDataset();
		IBIAxisCursor columns = (IBIAxisCursor) cells.getAxisCursor(0);
		assertTrue(columns.absolute(1));
		assertEquals(new BigDecimal("1234567.891"), cells.getObject(1));
		assertTrue(columns.absolute(2));
		assertEquals("R&D", cells.getObject(1));
	}
}
