package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.result.IBICellStatus;
import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;
import com.sap.ip.bi.sdk.dac.result.impl.IBIAxisCursor;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSet;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.HashMap;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * SAX handler that turns an XMLA execute response into a BIDataSet. Flags track the current
 * section (schema, OlapInfo, Axes, CellData), and each start or end tag is routed by them. The
 * dataset exists only once the closing "root" tag has been seen.
 */
public class DatasetContentHandler implements ContentHandler {
	// CONSTANTS
	private static final String AXIS = "AXIS"; //$NON-NLS-1$
	private static final String ROW_AXIS = "1"; //$NON-NLS-1$
	private static final String COL_AXIS = "0"; //$NON-NLS-1$
	/**
	 * These cursors are static, so they are shared by every instance. Each completed parse
	 * overwrites them.
	 */
	private static IBIAxisCursor rowCursor;
	private static IBIAxisCursor colCursor;
	// DATA
	private BIDataSet dataset;
	private AxisData axisData, rowData, colData;
	private CellData cellData;
	/**
	 * Cell row layout: [0] value, [1] SQL type, [2] status, [3] formatted value. Any extra cell
	 * properties are appended after index 3.
	 */
	private Object[] cellValues = new Object[4];
	private Hashtable hashTable;
	private HashMap memberTypes, cellDataTypes;
	private String valueStr;
	private int valueDataType;
	private boolean cellTypeLookup;
	private String memberValue = ""; //$NON-NLS-1$
	// FLAGS
	private boolean isInHeader;
	private boolean isInDataDefinition;
	private boolean isInOlapInfo;
	private boolean isInAxes;
	private boolean isInCellData;
	private boolean isInMemberType; // OlapInfo Type Information
	private boolean isInCellDataType; // OlapInfo Type Information for Cell Data
	/**
	 * Counts complexType elements nested inside MemberType or CellData. An inner closing tag then
	 * decrements this counter instead of ending the outer section.
	 */
	private int complexTypeStartCount; // Required to check for end of Complex Type
	private boolean isInAxesInfo;
	private boolean isInHierarchyInfo;
	private boolean isInCellInfo;
	private boolean isInSlicer;
	private boolean isInAxis;
	private boolean isInTuples;
	private boolean isInTuple;
	private boolean isInMember;
	private boolean isInCrossProduct;
	private int crossProductSize;
	private boolean isInCell;
	private boolean isInCellValue;
	/**
	 * -1 means "no open cell". cellLastOrdinal starts at -1, so a first cell with ordinal 0 needs
	 * no padding.
	 */
	private int cellOrdinal;
	private int cellLastOrdinal;
	private String axisMemberName;
	// LOGGING
	private static final Location loc = Location.getLocation(DatasetContentHandler.class.getName());
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
	private IBIConnectionInfo connectionInfo;
	private boolean hasFault = false;
	private String errorCode;
	private String errorDescription;
	private String sessionId = null;

	public DatasetContentHandler(IBIConnectionInfo connectionInfo) {
		hashTable = new Hashtable();
		memberTypes = new HashMap(); // Member element names and their SQL types
		cellDataTypes = new HashMap(); // Cell columns and their SQL types
		this.connectionInfo = connectionInfo;
		rowData = new AxisData(connectionInfo);
		colData = new AxisData(connectionInfo);
		cellData = new CellData(connectionInfo);
	}

	public void setDataset(BIDataSet dataset) {
		this.dataset = dataset;
	}

	public void setDocumentLocator(Locator locator) {
	}

	/**
	 * Resets every flag so the instance can parse another document. The hashtable, type maps and
	 * axis objects are not cleared.
	 */
	public void startDocument() throws SAXException {
		isInHeader = false;
		isInDataDefinition = false;
		isInOlapInfo = false;
		isInAxes = false;
		isInCellData = false;
		isInMemberType = false;
		isInCellDataType = false;
		isInAxesInfo = false;
		isInHierarchyInfo = false;
		isInCellInfo = false;
		isInSlicer = false;
		isInAxis = false;
		isInTuples = false;
		isInTuple = false;
		isInMember = false;
		isInCrossProduct = false;
		isInCell = false;
		isInCellValue = false;
		cellOrdinal = -1;
		cellLastOrdinal = -1;
		crossProductSize = 0;
		complexTypeStartCount = 0;
	}

	public void endDocument() throws SAXException {
	}

	public void processingInstruction(String target, String data) throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri) {
	}

	public void endPrefixMapping(String prefix) {
	}

	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException {
		// Check if the start tag signifies the Header section
		if (!isInHeader && localName.equals("Header")) { //$NON-NLS-1$
			isInHeader = true;
			return;
		}
		// Check if the start tag signifies the DataDefinition section, This is the schema defination of the xml response.
		if (!isInDataDefinition && (localName.equals("schema") || localName.equals("xsd:schema"))) { //$NON-NLS-1$ //$NON-NLS-2$
			isInDataDefinition = true;
			return;
		}
		// Check if the start tag signifies the OLAPInfo section
		if (!isInOlapInfo && localName.equals("OlapInfo")) { //$NON-NLS-1$
			isInOlapInfo = true;
			return;
		}
		// Check if the start tag signifies the Axes section
		if (!isInAxes && localName.equals("Axes")) { //$NON-NLS-1$
			isInAxes = true;
			return;
		}
		// Check if the start tag signifies the CellData section
		if (!isInCellData && localName.equals("CellData")) { //$NON-NLS-1$
			isInCellData = true;
			return;
		}

		// A Fault counts only outside the four data sections, so an element with that name inside
		// the data is not mistaken for a SOAP fault.
		if (!(isInDataDefinition || isInOlapInfo || isInAxes || isInCellData) && localName.equals("Fault")) { //$NON-NLS-1$
			hasFault = true;
			return;
		}

		if (isInHeader && localName.equals("Session")) { //$NON-NLS-1$
			sessionId = atts.getValue("SessionID"); //$NON-NLS-1$
		}

		if (hasFault && localName.equals("Error")) { //$NON-NLS-1$
			errorDescription = atts.getValue("Description"); //$NON-NLS-1$
			errorCode = atts.getValue("ErrorCode"); //$NON-NLS-1$
		}

		/*************************************************************************************************************
		 **********************************		Data Definition  (Schema Information)		******************************
		 *************************************************************************************************************/
		if (isInDataDefinition) {
			//Check if it is the start tag for a complexType element.(like <complexType>)
			// Incase of MemberType and CellDataType fill the list.
			if (localName.equals("complexType") || localName.equals("xsd:complexType")) { //$NON-NLS-1$ //$NON-NLS-2$
				// Count complexTypes nested inside MemberType and CellData
				if (isInMemberType || isInCellDataType) {
					complexTypeStartCount++;
				} else {
					String nameValue = atts.getValue("name"); //$NON-NLS-1$
					// Check if this complexType defines the member types
					if (nameValue != null) {
						if (nameValue.equals("MemberType")) //$NON-NLS-1$
							{
							isInMemberType = true;
						}
						// Check if this complexType defines the cell data types
						else if (nameValue.equals("CellData")) //$NON-NLS-1$
							{
							isInCellDataType = true;
						}
					}
				}
			} else if (localName.equals("element") // Checks also for element tag If we are in Member Type of Cell Data Type.
					|| localName.equals("xsd:element")) //$NON-NLS-1$
				{
				if (isInMemberType) // Column inside the MemberType.
					{
					// substring(4) assumes a four-character prefix such as "xsd:" on the type. A
					// shorter value throws, and a missing type attribute throws a
					// NullPointerException.
					memberTypes.put(atts.getValue("name"), new Integer(getSQLDataType(atts.getValue("type").substring(4)))); //$NON-NLS-1$ //$NON-NLS-2$
				} else if (isInCellDataType)
				{
					String cellType = ""; //$NON-NLS-1$
					if (atts.getValue("type") != null) //$NON-NLS-1$
						{
						cellType = atts.getValue("type").substring(4); // Strip the "xsd:" prefix
					}
					cellDataTypes.put(atts.getValue("name"), new Integer(getSQLDataType(cellType))); // The name is the name of the cell column. //$NON-NLS-1$
				}
			}
			// Every schema element is consumed here, so nothing below sees schema content.
			return; //$JL-RETURN_FROM_METHOD$
		}

		/*************************************************************************************************************
		 **********************************		OLAP Information	  (Metadata Information)	**************************
		 *************************************************************************************************************/

		else if (isInOlapInfo) {
			// Start of the axes information
			if (localName.equals("AxesInfo")) { //$NON-NLS-1$
				isInAxesInfo = true;
				return;
			}
			// Start of the cell information
			else if (localName.equals("CellInfo")) { //$NON-NLS-1$
				isInCellInfo = true;
				// Update hashtable with cell types.
				cellData.setCellTypes(cellDataTypes);
				return;
			}
			if (isInAxesInfo) {
				// Check if we are starting the Axis Information for an axis or the slicer; for a slicer set the flag isInSlicer so that its information is not processed.
				if (localName.equals("AxisInfo")) { //$NON-NLS-1$
					String axisname = atts.getValue("name"); //$NON-NLS-1$
					// If the name attribute of the start AxisInfo tag starts with "Axis" then it isn't a slicer and we put its axisData object in the hashtable with key axisname (i.e. 0 for colums, 1 for rows, 2 for extra axis ..)
					if (axisname.startsWith("Axis")) { //$NON-NLS-1$
						axisname = axisname.substring(4);

						// For "Axis0", the key is "0". Axis 0 is mapped to the columns and axis 1
						// to the rows; any higher axis gets a new AxisData.
						int axisNo = Integer.parseInt(axisname);
						if (axisNo == 0) {
							hashTable.put(axisname, colData);
							this.axisData = colData;
						} else if (axisNo == 1) {
							hashTable.put(axisname, rowData);
							this.axisData = rowData;
						} else {
							AxisData axisData = new AxisData(connectionInfo);
							hashTable.put(axisname, axisData);
							this.axisData = axisData;
						}

						this.axisData.setMemberTypes(memberTypes);
					} else {
						// Slicer axis: isInSlicer suppresses its hierarchy and member data until
						// the matching end tag resets the flag.
						isInSlicer = true;
					}
					return;
				}
				// If the start tag is for HierarchyInfo section, and this is a section we desire (i.e. not a slicer) then we add a new member to the axisData object.
				else if (localName.equals("HierarchyInfo") && !isInSlicer) { //$NON-NLS-1$
					axisMemberName = atts.getValue("name"); //$NON-NLS-1$
					this.axisData.addAxisMember(axisMemberName);
					isInHierarchyInfo = true;
					return;
				}
				// Member information of the current hierarchy.
				else if (isInHierarchyInfo && !isInSlicer) {
					String keyname = atts.getValue("name"); //$NON-NLS-1$
					this.axisData.setupTempMetaData(axisMemberName, localName, keyname);
					return;
				}
			} else if (isInCellInfo) {
				cellData.setupTempMetaData(localName, atts.getValue("name")); //$NON-NLS-1$
				return;
			}
		}

		/*************************************************************************************************************
		 **********************************		Axes  (Dimensional Data Information)	**********************************
		 *************************************************************************************************************/
		else if (isInAxes) {
			// Check for start of Axis and set the flag so that we know were we are.
			if (localName.equals("Axis")) { //$NON-NLS-1$
				String axisname = atts.getValue("name"); //$NON-NLS-1$
				// If the axis name starts with "Axis" then it isn't a slicer and we get the axisData object which currently exists in the hashtable and assign it to axisData variable. ie. So we can complete information for this axis
				if (axisname.startsWith("Axis")) { //$NON-NLS-1$
					axisname = axisname.substring(4);
					// Relies on OlapInfo having registered this axis. An unknown name leaves
					// axisData null.
					this.axisData = (AxisData) hashTable.get(axisname);
				} else {
					isInSlicer = true;
				}
				return;
			}
			if (localName.equals("Tuples")) { //$NON-NLS-1$
				isInTuples = true;
				return;
			} else if (localName.equals("CrossProduct")) {
				// Size is the number of member sets in the cross product. It is passed to
				// calculateCrossJoin when the CrossProduct tag closes.
				crossProductSize = Integer.parseInt(atts.getValue("Size"));
				isInCrossProduct = true;
				return;
			} else if (localName.equals("Members") && isInCrossProduct)
				axisMemberName = atts.getValue("Hierarchy");
			else if (localName.equals("Member") && isInCrossProduct && !isInSlicer) {
				isInMember = true;
				return;
			} else if (localName.equals("Member") && isInTuples && !isInSlicer) { //$NON-NLS-1$ //$NON-NLS-2$
				axisMemberName = atts.getValue("Hierarchy"); //$NON-NLS-1$
				isInMember = true;
				return;
			}
			// A child tag of Member (such as UName or Caption) starts a new text buffer, because
			// characters() appends text across chunks.
			if (isInMember)
				memberValue = ""; //$NON-NLS-1$
		}
		/*************************************************************************************************************
		 **********************************		CellData  (Cell Value Information)		**************************************
		 *************************************************************************************************************/
		else if (isInCellData) {
			if (localName.equals("Cell")) { //$NON-NLS-1$
				String ordinalText = atts.getValue("CellOrdinal"); //$NON-NLS-1$
				// CellOrdinal is required; if it is absent, trim() throws a NullPointerException.
				cellOrdinal = Integer.parseInt(ordinalText.trim());
				isInCellValue = true;
				valueStr = null;
				return;
			} else if (isInCellValue) {
				// Each child of Cell starts a new text buffer, because characters() appends text.
				valueStr = null;
				String attValue = atts.getValue("xsi:type"); // Check for a cell data type //$NON-NLS-1$
				if (attValue != null) {
					// xsi:type carries a per-cell type, for example "xsd:double" becomes DOUBLE.
					// Without xsi:type, the type is taken from the CellData schema.
					valueDataType = getSQLDataType(attValue.substring(4));
					cellTypeLookup = false;
				} else {
					cellTypeLookup = true;
					valueDataType = getCellDataType(localName);
				}
			}

		}
	}

	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {
		loc.debugT(cat, "endElement::name space URI:" + namespaceURI + "," + "localName:" + localName + "," + "rawName:" + rawName);

		// Check for end of Header Section tag.
		if (isInHeader && localName.equals("Header")) { //$NON-NLS-1$
			isInHeader = false;
			return;
		}

		// Check for end of Data Definition Section tag.
		if (isInDataDefinition && (localName.equals("schema") || localName.equals("xsd:schema"))) { //$NON-NLS-1$ //$NON-NLS-2$
			isInDataDefinition = false;
			return;
		}

		// Check for end of OLAP Information section tag.
		if (isInOlapInfo && localName.equals("OlapInfo")) { //$NON-NLS-1$
			isInOlapInfo = false;
			return;
		}

		// Check for end of Axes section tag.
		if (isInAxes && localName.equals("Axes")) { //$NON-NLS-1$
			isInAxes = false;
			return;
		}

		// Check for end of CellData section tag.
		if (isInCellData && localName.equals("CellData")) { //$NON-NLS-1$
			// Once finished with all the Cell Datas, setup an array of values for the dataset.
			isInCellData = false;
			// Builds the cell table as soon as CellData ends. The "root" end tag pads the cells
			// and builds the table a second time.
			cellData.setupcellsData();
			return;
		}

		/*************************************************************************************************************
		 **********************************		Data Definition  (Schema Information)		******************************
		 *************************************************************************************************************/
		if (isInDataDefinition) {
			if (localName.equals("complexType") || localName.equals("xsd:complexType")) { //$NON-NLS-1$ //$NON-NLS-2$
				// Closing a nested complexType decrements the counter only. The outer MemberType
				// or CellData flag stays set until its own closing tag.
				if (complexTypeStartCount > 0) {
					complexTypeStartCount--;
				} else if (isInMemberType) {
					isInMemberType = false;
					return;
				} else if (isInCellDataType) {
					isInCellDataType = false;
					return;
				}
			}
			return; //$JL-RETURN_FROM_METHOD$
		}

		/*************************************************************************************************************
		 **********************************		OLAP Information	  (Metadata Information)	**************************
		 *************************************************************************************************************/
		else if (isInOlapInfo) {
			/*********************************      Axes Information      ******************************/
			if (localName.equals("AxesInfo")) { //$NON-NLS-1$
				isInAxesInfo = false;
				return;
			} else if (localName.equals("CellInfo")) { //$NON-NLS-1$
				cellData.setupCellsMetaData();
				isInCellInfo = false;
				return;
			}

			/*********************************      Axis Information      ******************************/
			// Check for end of axis information section tag. and if we are processing an axis not a slicer then setup the axisData.
			else if (localName.equals("AxisInfo")) { //$NON-NLS-1$
				if (!isInSlicer)
					this.axisData.setupAxisMetaData();
				else // Reset the flag.
					isInSlicer = false;
				return;
			}
			/*********************************      Hierarchy Information      ******************************/
			else if (localName.equals("HierarchyInfo")) { //$NON-NLS-1$
				isInHierarchyInfo = false;
				return;
			}
		}
		/*************************************************************************************************************
		 **********************************		Axes  (Dimensional Data Information)	**********************************
		 *************************************************************************************************************/
		else if (isInAxes) {
			/*********************************    Tuple Information   ******************************/
			if (localName.equals("Tuples")) { //$NON-NLS-1$
				isInTuples = false;
				return;
			} else if (localName.equals("CrossProduct")) {
				isInCrossProduct = false;
				if (!isInSlicer)
					this.axisData.calculateCrossJoin(crossProductSize);
				crossProductSize = 0;
				return;
			}
			if (isInTuples) {
				if (localName.equals("Member")) //$NON-NLS-1$
				{
					isInMember = false;
					return;
				} else if (localName.equals("Tuple")) //$NON-NLS-1$
				{
					if (!isInSlicer)
						this.axisData.addMemberToArray();
				} else if (isInMember) {
					this.axisData.addMemberDataToArray(axisMemberName, memberValue, localName);
				}
			} else if (isInCrossProduct) {
				if (localName.equals("Member")) //$NON-NLS-1$
				{
					this.axisData.addMemberCP(axisMemberName);
					isInMember = false;
					return;
				} else if (!localName.equals("Members") && isInMember) //$NON-NLS-1$
				{
					this.axisData.addMemberDataToArray(axisMemberName, memberValue, localName);
				}
			} else if (localName.equals("Axis")) //$NON-NLS-1$
			{
				if (isInSlicer) {
					isInSlicer = false;
				} else {
					this.axisData.setupAxisData();
				}
			}
		}
		/*************************************************************************************************************
		 **********************************		CellData  (Cell Value Information)		**************************************
		 *************************************************************************************************************/
		else if (isInCellData) {
			if (localName.equals("Cell")) { //$NON-NLS-1$
				/* We have to fill in any blanks: if the CellOrdinal of this cell is more than one above the
				 * previous one, then we put in as many null rows as are missing */

				while (cellOrdinal > (cellLastOrdinal + 1)) {
					// Empty cell with status NULL
					Object[] cell = new Object[cellData.getCellsMataData().length];
					cell[2] = IBICellStatus.NULL;
					cellData.addToDataArray(cell);
					cellLastOrdinal++;
				}
				cellData.addToDataArray(cellValues);
				// The array was handed to cellData, so a new one is needed for the next cell.
				cellValues = new Object[4];
				cellLastOrdinal = cellOrdinal;
				cellOrdinal = -1; // Reset this value
				isInCellValue = false;
				return;
			} else if (isInCellValue && cellOrdinal != -1) {

				if (localName.equals("Value")) { //$NON-NLS-1$

					cellValues[0] = getValueObject(valueStr, valueDataType);

					cellValues[1] = new Integer(valueDataType);

					cellValues[2] = IBICellStatus.OK;
				} else if (localName.equals("FmtValue")) { //$NON-NLS-1$
					cellValues[3] = getValueObject(valueStr, Types.VARCHAR);
				} else {
					// Each unknown child grows the row by one slot. Its type comes from the
					// CellData schema, with VARCHAR as the default.
					int size = cellValues.length;
					Object[] tempCellData = new Object[size + 1];
					System.arraycopy(cellValues, 0, tempCellData, 0, size);
					tempCellData[size] = getValueObject(valueStr, getCellDataType(localName));
					cellValues = tempCellData;

				}
			}
		} else if (localName.equals("root")) { //$NON-NLS-1$
			try {
				/* Finished processing the results. Need to combine row data from all axes
				 * to ensure it matches the actual number of rows returned */
				// Calculate what the cell count should be.
				int cellsize = 1;
				// The expected cell count is the product of the tuple counts of all axes. For
				// example, 3 columns × 4 rows gives 12. Keys are assumed to be 0..n-1; a missing
				// key throws a NullPointerException, which is wrapped below.
				for (int n = hashTable.size() - 1; n >= 0; n--) {
					AxisData axis = (AxisData) hashTable.get(String.valueOf(n).trim());
					cellsize *= axis.getAxisData().getRowCount();
				}
				// Fill up the dataset with empty rows if not all the rows have the values
				int cursize = cellData.getCellsData().getRowCount();
				// Trailing empty cells that the server omitted are appended as NULL rows, so the
				// table matches the axis product.
				while (cellsize > cursize) {
					cursize++;
					// Empty row, so set value,data type and status to null.
					Object[] cell = new Object[cellData.getCellsMataData().length];
					cell[2] = IBICellStatus.NULL;
					cellData.addToDataArray(cell);
				}
				//Setup the Cell Data Table
				cellData.setupcellsData();
				// Set up the dataset
				dataset = new BIDataSet(connectionInfo, cellData.getCellsData(), cellData.getCellsMataData(), IBIResultSet.Type.ACCESS, true, false);
				// Create a cursor for each axis, from the highest axis number down
				int offset = 0;

				for (int n = hashTable.size() - 1; n >= 0; n--) {
					// Axis keys are walked from the highest down. Each hierarchy gets a dimension
					// cursor whose offset is the sum of the preceding member sizes.
					if (n == Integer.parseInt(COL_AXIS)) {
						// Create the column cursor
						colData = (AxisData) hashTable.get(COL_AXIS);
						colCursor = dataset.createAxisCursor(colData.getAxisData(), colData.getAxisMataData());
						offset = 0;
						// For each dimension create a dimension cursor
						for (int i = 0; i < colData.getAxisMemberCount(); i++) {
							colCursor.createDimensionCursor(colData.getAxisMemberName(i), offset, colData.getAxisMemberSize(i));
							offset += colData.getAxisMemberSize(i);
						}
					}

					else if (n == Integer.parseInt(ROW_AXIS)) {
						// create a cursor
						rowData = (AxisData) hashTable.get(ROW_AXIS);
						if (rowData != null) {
							rowCursor = dataset.createAxisCursor(rowData.getAxisData(), rowData.getAxisMataData());
							offset = 0;
							for (int i = 0; i < rowData.getAxisMemberCount(); i++) {
								rowCursor.createDimensionCursor(rowData.getAxisMemberName(i), offset, rowData.getAxisMemberSize(i));
								offset += rowData.getAxisMemberSize(i);
							}
						}
					}
					// Add any further axis to the dataset
					else {
						String axisName = String.valueOf(n).trim();
						AxisData axisData = (AxisData) hashTable.get(axisName);
						if (axisData != null) {
							IBIAxisCursor axisCursor = dataset.createAxisCursor(axisData.getAxisData(), axisData.getAxisMataData());
							offset = 0;
							for (int i = 0; i < axisData.getAxisMemberCount(); i++) {
								axisCursor.createDimensionCursor(axisData.getAxisMemberName(i), offset, axisData.getAxisMemberSize(i));
								offset += axisData.getAxisMemberSize(i);
							}
						}
					}
				}
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}
	}

	public void characters(char[] ch, int start, int end) throws SAXException {
		if (isInCellValue) {
			// Appends each text chunk, so a cell value split across several characters() calls
			// is kept whole. The third parameter is a length, not an end index.
			valueStr = (valueStr == null) ? new String(ch, start, end) : valueStr + new String(ch, start, end);
			loc.debugT(cat, "Cell Value:" + valueStr);
		} else if (isInMember) {
			memberValue = memberValue + new String(ch, start, end);
			loc.debugT(cat, "Member Value:" + memberValue);
		}
	}

	public void ignorableWhitespace(char[] ch, int start, int end) throws SAXException {
	}

	public void skippedEntity(String name) throws SAXException {
	}

	private int getSQLDataType(String type) {
		if (type.equals("int")) //$NON-NLS-1$
		{
			return Types.INTEGER;
		}
		if (type.equals("byte")) //$NON-NLS-1$
		{
			return Types.TINYINT;
		}
		if (type.equals("double")) //$NON-NLS-1$
		{
			return Types.DOUBLE;
		}
		if (type.equals("string")) //$NON-NLS-1$
		{
			return Types.VARCHAR;
		}
		if (type.equals("unsignedInt")) //$NON-NLS-1$
		{
			return Types.INTEGER;
		}
		if (type.equals("decimal")) //$NON-NLS-1$
		{
			return Types.DECIMAL;
		}
		if (type.equals("float")) //$NON-NLS-1$
		{
			return Types.FLOAT;
		}
		if (type.equals("date")) //$NON-NLS-1$
		{
			return Types.DATE;
		}
		if (type.equals("time")) //$NON-NLS-1$
		{
			return Types.TIME;
		}
		if (type.equals("short")) //$NON-NLS-1$
		{
			return Types.SMALLINT;
		}
		if (type.equals("boolean")) //$NON-NLS-1$
		{
			return Types.BIT;
		}
		return Types.OTHER;
	}

	static Object getValueObject(String valueString, int dataType) {
		if (valueString == null) {
			return null;
		}
		switch (dataType) {
		case Types.DECIMAL:
			// DECIMAL keeps its full precision. Text that does not parse throws
			// NumberFormatException.
			return new BigDecimal(valueString);
		case Types.FLOAT:
			return new Float(valueString);

		case Types.DOUBLE:
			if (valueString != null) {
				// XML Schema writes infinity as INF/-INF, which Double's parser does not accept.
				if (valueString.equals("INF")) { //$NON-NLS-1$
					return new Double(Double.POSITIVE_INFINITY);
				} else if (valueString.equals("-INF")) { //$NON-NLS-1$
					return new Double(Double.NEGATIVE_INFINITY);
				}

			}
			return new Double(valueString);

		case Types.DATE:
			return new String(valueString);

		case Types.TIME:
			return new String(valueString);

		case Types.VARCHAR:
			return new String(valueString);

		case Types.INTEGER:
			return new Integer(valueString);

		case Types.SMALLINT:
			return new Short(valueString);

		default:
			return new String(valueString);
		}
	}

	public BIDataSet getDataset() {
		return dataset;
	}

	private int getCellDataType(String localName) {
		Integer type = (Integer) cellDataTypes.get(localName);
		if (type == null) {
			return Types.VARCHAR;
		} else {
			return type.intValue();
		}
	}

	public boolean hasFault() {
		return hasFault;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getSessionId() {
		return sessionId;
	}

}
