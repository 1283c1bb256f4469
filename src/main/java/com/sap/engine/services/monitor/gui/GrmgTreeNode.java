/*
 * Converts a GRMG customizing XML string into a Swing tree of GrmgTreeNode objects, and converts
 * such a tree back into XML text. buildGrmgTree walks the DOM level by level and rejects repeated
 * single tags. It takes the XML comment just before each element as that node's comment, fills
 * missing tags with placeholder nodes, and finally cuts leaf text to per-tag limits through
 * removeOverLimitTagsContent and maxLength. buildGrmgFile serializes the tree through the
 * recursive buildFile, escaping leaf text with formatXMLEntityReferences. Each node's int type
 * drives both isLeaf and the length limit of the text beneath it.
 */
package com.sap.engine.services.monitor.gui;

import java.io.StringReader;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A tree node whose user object is a tag name for structural nodes, or the tag's text for
 * GRMG_LEAF nodes. It also carries a fixed type code and an optional one-line comment.
 */
public class GrmgTreeNode extends DefaultMutableTreeNode{

	/**
	 * Type codes 0 to 30 for the tag nodes. They are stored in the type field and switched on in
	 * maxLength, so each code here needs a matching case there if it has a text limit.
	 */
	public static final int GRMG_CUSTOMIZING = 0;
	public static final int GRMG_CONTROL = 1;
	public static final int GRMG_RUNS = 2;
	public static final int GRMG_RUNLOG = 3;
	public static final int GRMG_ERRORLOG = 4;
	public static final int GRMG_SCENARIOS = 5;
	public static final int GRMG_SCENARIO = 6;
	public static final int GRMG_SCEN_NAME = 7;
	public static final int GRMG_SCEN_VERSION = 8;
	public static final int GRMG_SCEN_INST = 9;
	public static final int GRMG_SCEN_TYPE = 10;
	public static final int GRMG_SCEN_START_URL = 11;
	public static final int GRMG_SCEN_START_MOD = 12;
	public static final int GRMG_SCEN_TEXTS = 13;
	public static final int GRMG_SCEN_TEXT = 14;
	public static final int GRMG_SCEN_LANGU = 15;
	public static final int GRMG_SCEN_DESC = 16;
	public static final int GRMG_COMPONENTS = 17;
	public static final int GRMG_COMPONENT = 18;
	public static final int GRMG_COMP_NAME = 19;
	public static final int GRMG_COMP_VERSION = 20;
	public static final int GRMG_COMP_TYPE = 21;
	public static final int GRMG_COMP_TEXTS = 22;
	public static final int GRMG_COMP_TEXT = 23;
	public static final int GRMG_COMP_LANGU = 24;
	public static final int GRMG_COMP_DESC = 25;
	public static final int GRMG_PROPERTIES = 26;
	public static final int GRMG_PROPERTY = 27;
	public static final int GRMG_PROP_NAME = 28;
	public static final int GRMG_PROP_TYPE = 29;
	public static final int GRMG_PROP_VALUE = 30;

	/**
	 * The only type that isLeaf reports as a leaf. Nodes of this type hold the text content of the
	 * tag node above them.
	 */
	public static final int GRMG_LEAF = 40;

	/**
	 * Maximum text lengths per tag, returned by maxLength and applied by
	 * removeOverLimitTagsContent. They are not final, so assigning one changes truncation for
	 * every later call. GRMG_SCEN_NAME_LENGTH also sets the key length of the scenario name
	 * duplicate check.
	 */
	public static int GRMG_RUNS_LENGTH = 1;
	public static int GRMG_RUNLOG_LENGTH = 1;
	public static int GRMG_ERRORLOG_LENGTH = 1;
	public static int GRMG_SCEN_NAME_LENGTH = 8;
	public static int GRMG_SCEN_VERSION_LENGTH = 3;
	public static int GRMG_SCEN_INST_LENGTH = 3;
	public static int GRMG_SCEN_TYPE_LENGTH = 10;
	public static int GRMG_SCEN_START_URL_LENGTH = 250;
	public static int GRMG_SCEN_START_MOD_LENGTH = 50;
	public static int GRMG_SCEN_LANGU_LENGTH = 1;
	public static int GRMG_SCEN_DESC_LENGTH = 40;
	public static int GRMG_COMP_NAME_LENGTH = 8;
	public static int GRMG_COMP_VERSION_LENGTH = 3;
	public static int GRMG_COMP_TYPE_LENGTH = 10;
	public static int GRMG_COMP_LANGU_LENGTH = 1;
	public static int GRMG_COMP_DESC_LENGTH = 20;
	public static int GRMG_PROP_NAME_LENGTH = 40;
	public static int GRMG_PROP_TYPE_LENGTH = 3;
	public static int GRMG_PROP_VALUE_LENGTH = 250;



	/**
	 * Tag names, matched against trimmed DOM node names while parsing. buildFile writes them back
	 * as element names, because each structural node's user object is one of these strings.
	 */
	public static String GRMG_CUSTOMIZING_STR = "customizing";
	public static String GRMG_CONTROL_STR = "control";
	public static String GRMG_RUNS_STR = "grmgruns";
	public static String GRMG_RUNLOG_STR = "runlog";
	public static String GRMG_ERRORLOG_STR = "errorlog";
	public static String GRMG_SCENARIOS_STR = "scenarios";
	public static String GRMG_SCENARIO_STR = "scenario";
	public static String GRMG_SCEN_NAME_STR = "scenname";
	public static String GRMG_SCEN_VERSION_STR = "scenversion";
	public static String GRMG_SCEN_INST_STR = "sceninst";
	public static String GRMG_SCEN_TYPE_STR = "scentype";
	public static String GRMG_SCEN_START_URL_STR = "scenstarturl";
	public static String GRMG_SCEN_START_MOD_STR = "scenstartmod";
	public static String GRMG_SCEN_TEXTS_STR = "scentexts";
	public static String GRMG_SCEN_TEXT_STR = "scentext";
	public static String GRMG_SCEN_LANGU_STR = "scenlangu";
	public static String GRMG_SCEN_DESC_STR = "scendesc";
	public static String GRMG_COMPONENTS_STR = "components";
	public static String GRMG_COMPONENT_STR = "component";
	public static String GRMG_COMP_NAME_STR = "compname";
	public static String GRMG_COMP_VERSION_STR = "compversion";
	public static String GRMG_COMP_TYPE_STR = "comptype";
	public static String GRMG_COMP_TEXTS_STR = "comptexts";
	public static String GRMG_COMP_TEXT_STR = "comptext";
	public static String GRMG_COMP_LANGU_STR = "complangu";
	public static String GRMG_COMP_DESC_STR = "compdesc";
	public static String GRMG_PROPERTIES_STR = "properties";
	public static String GRMG_PROPERTY_STR = "property";
	public static String GRMG_PROP_NAME_STR = "propname";
	public static String GRMG_PROP_TYPE_STR = "proptype";
	public static String GRMG_PROP_VALUE_STR = "propvalue";

	/**
	 * Text given to the placeholder leaf created under every tag that is missing from the input.
	 */
	public static String GRMG_DEFAULT_STR = "";

	/**
	 * Inline DTD that buildGrmgFile inserts between the XML declaration and the body, only when
	 * toValidate is true. buildGrmgTree does not use it, and its parser is not set to validate.
	 */
	public static String GRMG_DTD = "<!DOCTYPE customizing [" +
  "<!ELEMENT customizing (control, scenarios)>" +
  "<!ELEMENT control " +
  "(grmgruns, runlog, errorlog)>" +
  "<!ELEMENT grmgruns (#PCDATA)>" +
  "<!ELEMENT runlog (#PCDATA)>" +
  "<!ELEMENT errorlog (#PCDATA)>" +
  "<!ELEMENT scenarios (scenario+)>" +
  "<!ELEMENT scenario " +
  "(scenname, scenversion, sceninst, " +
  "scentype, scenstarturl, scenstartmod, scentexts, " +
  "components)>" +
  "<!ELEMENT scenname (#PCDATA)>" +
  "<!ELEMENT scenversion (#PCDATA)>" +
  "<!ELEMENT sceninst (#PCDATA)>" +
  "<!ELEMENT scentype (#PCDATA)>" +
  "<!ELEMENT scenstarturl (#PCDATA)>" +
  "<!ELEMENT scenstartmod (#PCDATA)>" +
  "<!ELEMENT scentexts (scentext)>" +
  "<!ELEMENT scentext (scenlangu, scendesc)>" +
  "<!ELEMENT scenlangu (#PCDATA)>" +
  "<!ELEMENT scendesc (#PCDATA)>" +
  "<!ELEMENT components (component+)>" +
  "<!ELEMENT component " +
  "(compname, compversion, comptype, " +
  "comptexts, properties)>" +
  "<!ELEMENT compname (#PCDATA)>" +
  "<!ELEMENT compversion (#PCDATA)>" +
  "<!ELEMENT comptype (#PCDATA)>" +
  "<!ELEMENT comptexts (comptext)>" +
  "<!ELEMENT comptext (complangu, compdesc)>" +
  "<!ELEMENT complangu (#PCDATA)>" +
  "<!ELEMENT compdesc (#PCDATA)>" +
  "<!ELEMENT properties (property+)>" +
  "<!ELEMENT property (propname, proptype, propvalue)>" +
  "<!ELEMENT propname (#PCDATA)>" +
  "<!ELEMENT proptype (#PCDATA)>" +
  "<!ELEMENT propvalue (#PCDATA)>" +
  "]>";

	/**
	 * Set once by the constructors and never changed afterwards. It selects leaf behaviour and the
	 * length limit of child text.
	 */
	private int type;
	/**
	 * Stays null when no comment was found. buildFile writes a non-null, non-empty value as an XML
	 * comment line before the opening tag.
	 */
	private String comment = null;

	/**
	 * Used for leaves, where value is text, and for the root. Such nodes keep a null comment.
	 */
	public GrmgTreeNode(int type, String value){
		super(value);
		this.type = type;
	}

	/**
	 * Line breaks become spaces so the comment fits on the single comment line buildFile writes.
	 * For example, "a\nb" is stored as "a b". A null comment leaves the field null.
	 */
	public GrmgTreeNode(int type, String value, String comment){
		super(value);
		this.type = type;
		if (comment != null)
		this.comment = comment.replace('\n', ' ').replace('\r', ' ');
	}

	/**
	 * removeOverLimitTagsContent calls this on a leaf's parent to pick the limit from maxLength.
	 */
	public int getNodeType(){
		return this.type;
	}

	public String getComment(){
		return this.comment;
	}

	/**
	 * Decided by type, not by child count. An empty properties or components node therefore still
	 * counts as a branch, and buildFile writes it as an open and close tag pair.
	 */
	public boolean isLeaf() {
		return (type == GRMG_LEAF);
	}

	/**
	 * Parses the given XML text (not a file path) and returns a customizing root whose children
	 * are always control, then scenarios. Throws on a root other than customizing, on a repeated
	 * single tag, on a missing or blank scenname, on two scenario names equal after truncation,
	 * and when a value tag's first child is not text.
	 */
	public static GrmgTreeNode buildGrmgTree(String file) throws Exception{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// This setting only acts in validating mode, which is not enabled here. Whitespace text
		// nodes therefore stay in the child lists, and getComment looks past one of them.
		factory.setIgnoringElementContentWhitespace(true);
		// do not resolve external entities or external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// setFeature throws ParserConfigurationException if the factory implementation does not
		// know a feature name, and that exception propagates out of this method.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		DocumentBuilder builder = factory.newDocumentBuilder();

		// The string is wrapped in a StringReader, so its content is parsed directly.
		Document document = builder.parse(new InputSource(new StringReader(file)));

		Element tempElement = document.getDocumentElement();

		// The tag name is trimmed before comparison. Any other root element, or none, goes to the
		// else branch, which throws an Exception without a message.
		if ( (tempElement != null) && (tempElement.getTagName().trim().equals(GRMG_CUSTOMIZING_STR)) ){

			GrmgTreeNode treeRoot = new GrmgTreeNode(GRMG_CUSTOMIZING, GRMG_CUSTOMIZING_STR);

			// The list also holds text and comment nodes. The loop matches children by name only,
			// so those nodes are skipped here, but getComment still reads them.
			NodeList customizingNodeList = tempElement.getChildNodes();

			GrmgTreeNode controlTreeNode = null;
			GrmgTreeNode scenariosTreeNode = null;

			// Shared scratch variable, reassigned from getComment right before each structural
			// node is created.
			String comment;

			// Spans every scenario in the document. Keys are scenario names already cut to
			// GRMG_SCEN_NAME_LENGTH.
			HashMap scenarioNamesDuplication = new HashMap();

			// control and scenarios may appear in either order and alongside unknown elements. The
			// result always places control first.
			for (int custIndx=0; custIndx<customizingNodeList.getLength(); custIndx++) {
				Node customizingNode = customizingNodeList.item(custIndx);
				// A second control element aborts the whole parse instead of merging into the
				// first.
				if (customizingNode.getNodeName().trim().equals(GRMG_CONTROL_STR) ){
					if (controlTreeNode != null)
						throw new Exception("Control tag more than once");
					comment = getComment(customizingNodeList, custIndx);
					controlTreeNode = new GrmgTreeNode(GRMG_CONTROL, GRMG_CONTROL_STR, comment);
					GrmgTreeNode runsTreeNode = null;
					GrmgTreeNode logTreeNode = null;
					GrmgTreeNode errorTreeNode = null;
					NodeList controlNodeList = customizingNode.getChildNodes();
					// Unknown children of control are ignored. The three known ones may appear in
					// any order.
					for (int controlIndx=0; controlIndx<controlNodeList.getLength(); controlIndx++){
						Node controlNode = controlNodeList.item(controlIndx);
						if (controlNode.getNodeName().trim().equals(GRMG_RUNS_STR) ){
							if (runsTreeNode != null)
								throw new Exception("Tag runs is repeating");
							comment = getComment(controlNodeList,controlIndx);
							runsTreeNode = new GrmgTreeNode(GRMG_RUNS,GRMG_RUNS_STR, comment);
							// getLeafNode reads only the first child. Nested elements or a leading
							// comment inside grmgruns therefore throw.
							runsTreeNode.add(getLeafNode(controlNode));
						} else
						if (controlNode.getNodeName().trim().equals(GRMG_RUNLOG_STR) ){
							if (logTreeNode != null)
								throw new Exception("Tag runslog is repeating");
							comment = getComment(controlNodeList,controlIndx);
							logTreeNode = new GrmgTreeNode(GRMG_RUNLOG,GRMG_RUNLOG_STR, comment);
							logTreeNode.add(getLeafNode(controlNode));
						} else
						if (controlNode.getNodeName().trim().equals(GRMG_ERRORLOG_STR) ){
							if (errorTreeNode != null)
								throw new Exception("Tag errorlog is repeating");
							comment = getComment(controlNodeList,controlIndx);
							errorTreeNode = new GrmgTreeNode(GRMG_ERRORLOG,GRMG_ERRORLOG_STR, comment);
							errorTreeNode.add(getLeafNode(controlNode));
						}
					}/*/for*/
					// Missing children get a placeholder leaf. This gives control exactly three
					// children, runs, runlog and errorlog, in that fixed order.
					if(runsTreeNode == null){
						runsTreeNode = new GrmgTreeNode(GRMG_RUNS,GRMG_RUNS_STR, null);
						runsTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
					}
					if(logTreeNode == null){
						logTreeNode = new GrmgTreeNode(GRMG_RUNLOG,GRMG_RUNLOG_STR, null);
						logTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
					}
					if(errorTreeNode == null){
						errorTreeNode = new GrmgTreeNode(GRMG_ERRORLOG,GRMG_ERRORLOG_STR, null);
						errorTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
					}
					controlTreeNode.add(runsTreeNode);
					controlTreeNode.add(logTreeNode);
					controlTreeNode.add(errorTreeNode);
				} else
				if (customizingNode.getNodeName().trim().equals(GRMG_SCENARIOS_STR) ){
					if (scenariosTreeNode != null)
						throw new Exception("Scenarios tag is repeating");
					comment = getComment(customizingNodeList, custIndx);
					scenariosTreeNode = new GrmgTreeNode(GRMG_SCENARIOS, GRMG_SCENARIOS_STR, comment);
					NodeList scenariosNodeList = customizingNode.getChildNodes();
					// No repeat check applies at this level, so any number of scenario elements,
					// including none, become scenario nodes.
					for (int scenariosIndx=0; scenariosIndx<scenariosNodeList.getLength(); scenariosIndx++){
						Node scenariosNode = scenariosNodeList.item(scenariosIndx);
						if (scenariosNode.getNodeName().trim().equals(GRMG_SCENARIO_STR)){
							comment = getComment(scenariosNodeList, scenariosIndx);
							GrmgTreeNode scenarioTreeNode = new GrmgTreeNode(GRMG_SCENARIO, GRMG_SCENARIO_STR, comment);
							// The slots below are declared inside the scenario branch. Repeat
							// checks and placeholders are therefore per scenario.
							NodeList scenarioNodeList = scenariosNode.getChildNodes();
							GrmgTreeNode scenenameTreeNode = null;
							GrmgTreeNode sceneversionTreeNode = null;
							GrmgTreeNode sceneinstTreeNode = null;
							GrmgTreeNode scenetypeTreeNode = null;
							GrmgTreeNode sceneurlTreeNode = null;
							GrmgTreeNode scenemodTreeNode = null;
							GrmgTreeNode scenetextsTreeNode = null;
							GrmgTreeNode scenetextTreeNode = null;
							GrmgTreeNode scenelanguTreeNode = null;
							GrmgTreeNode scenedescTreeNode = null;
							GrmgTreeNode componentsTreeNode = null;
							for (int scenarioIndx=0; scenarioIndx<scenarioNodeList.getLength(); scenarioIndx++){
								Node scenarioNode = scenarioNodeList.item(scenarioIndx);
								// Trimmed once here and reused by every comparison in this chain.
								String scenarioNodeName = scenarioNode.getNodeName().trim();
								if (scenarioNodeName.equals(GRMG_SCEN_NAME_STR)){
									if(scenenameTreeNode != null)
										throw new Exception("scenname tag is repeating");
									comment = getComment(scenarioNodeList, scenarioIndx);
									scenenameTreeNode = new GrmgTreeNode(GRMG_SCEN_NAME, GRMG_SCEN_NAME_STR, comment);
									GrmgTreeNode scenarioName = getLeafNode(scenarioNode);
									// Leaf user objects are always String, created by getLeafNode.
									String scenarioNameString = (String)scenarioName.getUserObject();
									// A name that is blank after trimming, such as whitespace
									// only, is rejected.
									if(scenarioNameString.length() == 0)
										throw new Exception("grmg-customizing.xml have atlest one scenario " +
											"with nothing in it scenname tag.");
									// Names are compared cut to the limit that
									// removeOverLimitTagsContent applies at the end.
									if(scenarioNameString.length() > GRMG_SCEN_NAME_LENGTH)
										scenarioNameString = scenarioNameString.substring(0, GRMG_SCEN_NAME_LENGTH);
									// Example: "SCENARIO1" and "SCENARIO2" are both cut to
									// "SCENARIO" (8 characters), so the second one throws here.
									if(scenarioNamesDuplication.containsKey(scenarioNameString)) throw new Exception
									("There is at least one pair of scenarios with equal names.");
									else scenarioNamesDuplication.put(scenarioNameString, scenarioNameString);
									// The leaf keeps the full text for now. Truncation happens
									// once at the end, in removeOverLimitTagsContent.
									scenenameTreeNode.add(scenarioName);
								}
								else if (scenarioNodeName.equals(GRMG_SCEN_VERSION_STR)){
									if(sceneversionTreeNode != null)
										throw new Exception("scenversion tag is repeating");
								    comment = getComment(scenarioNodeList, scenarioIndx);
								    sceneversionTreeNode = new GrmgTreeNode(GRMG_SCEN_VERSION, GRMG_SCEN_VERSION_STR, comment);
								    // Scenario value tags follow one pattern: a repeat check, the
								    // preceding comment, and a single text leaf.
								    sceneversionTreeNode.add(getLeafNode(scenarioNode));
								}
								else if (scenarioNodeName.equals(GRMG_SCEN_INST_STR)){
									if(sceneinstTreeNode != null)
										throw new Exception("sceninst tag is repeating");
								    comment = getComment(scenarioNodeList, scenarioIndx);
								    sceneinstTreeNode = new GrmgTreeNode(GRMG_SCEN_INST, GRMG_SCEN_INST_STR, comment);
								    sceneinstTreeNode.add(getLeafNode(scenarioNode));
								}
								else if (scenarioNodeName.equals(GRMG_SCEN_TYPE_STR)){
									if(scenetypeTreeNode != null)
										throw new Exception("scentype tag is repeating");
								    comment = getComment(scenarioNodeList, scenarioIndx);
								    scenetypeTreeNode = new GrmgTreeNode(GRMG_SCEN_TYPE, GRMG_SCEN_TYPE_STR, comment);
								    scenetypeTreeNode.add(getLeafNode(scenarioNode));
								}
								else if (scenarioNodeName.equals(GRMG_SCEN_START_URL_STR)){
									if(sceneurlTreeNode != null)
										throw new Exception("scenstarturl tag is repeating");
									comment = getComment(scenarioNodeList, scenarioIndx);
									sceneurlTreeNode = new GrmgTreeNode(GRMG_SCEN_START_URL, GRMG_SCEN_START_URL_STR, comment);
									sceneurlTreeNode.add(getLeafNode(scenarioNode));
								}
								else if (scenarioNodeName.equals(GRMG_SCEN_START_MOD_STR)){
									if(scenemodTreeNode != null)
										throw new Exception("scenstartmod tag is repeating");
								    comment = getComment(scenarioNodeList, scenarioIndx);
								    scenemodTreeNode = new GrmgTreeNode(GRMG_SCEN_START_MOD, GRMG_SCEN_START_MOD_STR, comment);
								    scenemodTreeNode.add(getLeafNode(scenarioNode));
								}
								else if (scenarioNodeName.equals(GRMG_SCEN_TEXTS_STR)){
									if(scenetextsTreeNode != null)
										throw new Exception("scentexts tag is repeating");
								    comment = getComment(scenarioNodeList, scenarioIndx);
								    scenetextsTreeNode = new GrmgTreeNode(GRMG_SCEN_TEXTS, GRMG_SCEN_TEXTS_STR, comment);
								    // scentexts gets its own nested walk. Only scentext children
								    // are used, and the rest are ignored.
								    NodeList scenetextsNodeList = scenarioNode.getChildNodes();
								    for (int scenetextsIndx=0; scenetextsIndx<scenetextsNodeList.getLength(); scenetextsIndx++) {
									   Node scenetextsNode = scenetextsNodeList.item(scenetextsIndx);
									   if (scenetextsNode.getNodeName().trim().equals(GRMG_SCEN_TEXT_STR)){
											// scenetextTreeNode is per scenario, so a second
											// scentext in the same scenario throws.
											if(scenetextTreeNode != null)
												throw new Exception("scenetext tag is repeating");
											comment = getComment(scenetextsNodeList, scenetextsIndx);
											scenetextTreeNode = new GrmgTreeNode(GRMG_SCEN_TEXT, GRMG_SCEN_TEXT_STR, comment);
											NodeList scenetextNodeList = scenetextsNode.getChildNodes();
											for (int scenetextIndx=0; scenetextIndx<scenetextNodeList.getLength(); scenetextIndx++) {
											   Node scenetextNode = scenetextNodeList.item(scenetextIndx);
											   if (scenetextNode.getNodeName().trim().equals(GRMG_SCEN_LANGU_STR)){
												   if(scenelanguTreeNode != null)
													   throw new Exception("scenlangu tag is repeating");
												   comment = getComment(scenetextNodeList, scenetextIndx);
												   scenelanguTreeNode = new GrmgTreeNode(GRMG_SCEN_LANGU, GRMG_SCEN_LANGU_STR, comment);
												   scenelanguTreeNode.add(getLeafNode(scenetextNode));
											   }
											   else
											   if (scenetextNode.getNodeName().trim().equals(GRMG_SCEN_DESC_STR)){
												   if(scenedescTreeNode != null)
													   throw new Exception("scendesc tag is repeating");
												   comment = getComment(scenetextNodeList, scenetextIndx);
												   scenedescTreeNode = new GrmgTreeNode(GRMG_SCEN_DESC, GRMG_SCEN_DESC_STR, comment);
												   scenedescTreeNode.add(getLeafNode(scenetextNode));
											   }
											}/*/for*/
											// A scentext lacking scenlangu or scendesc still gets
											// both children, each holding a placeholder leaf.
											if(scenelanguTreeNode == null){
												scenelanguTreeNode = new GrmgTreeNode(GRMG_SCEN_LANGU, GRMG_SCEN_LANGU_STR, null);
												scenelanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
											}
											if(scenedescTreeNode == null){
												scenedescTreeNode = new GrmgTreeNode(GRMG_SCEN_DESC, GRMG_SCEN_DESC_STR, null);
												scenedescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
											}
											// Children are added in the fixed order langu, then
											// desc, regardless of document order.
											scenetextTreeNode.add(scenelanguTreeNode);
											scenetextTreeNode.add(scenedescTreeNode);
											scenetextsTreeNode.add(scenetextTreeNode);
									   }
								    }/*/for*/
									// A scentexts element with no scentext child gets a
									// synthesized one. The texts node therefore always ends up
									// with exactly one text node holding langu and desc.
									if(scenetextTreeNode == null){
										scenelanguTreeNode = new GrmgTreeNode(GRMG_SCEN_LANGU, GRMG_SCEN_LANGU_STR, null);
										scenelanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

										scenedescTreeNode = new GrmgTreeNode(GRMG_SCEN_DESC, GRMG_SCEN_DESC_STR, null);
										scenedescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

										scenetextTreeNode = new GrmgTreeNode(GRMG_SCEN_TEXT, GRMG_SCEN_TEXT_STR, null);
										scenetextTreeNode.add(scenelanguTreeNode);
										scenetextTreeNode.add(scenedescTreeNode);

										scenetextsTreeNode.add(scenetextTreeNode);
									}
								}
								else if (scenarioNodeName.equals(GRMG_COMPONENTS_STR)){
									if(componentsTreeNode != null)
										throw new Exception("components tag is repeating");
									comment = getComment(scenarioNodeList, scenarioIndx);
									componentsTreeNode = new GrmgTreeNode(GRMG_COMPONENTS, GRMG_COMPONENTS_STR, comment);
									NodeList componentsNodeList = scenarioNode.getChildNodes();
									for (int componenetsIndx=0; componenetsIndx<componentsNodeList.getLength(); componenetsIndx++){
										Node componentsNode = componentsNodeList.item(componenetsIndx);
										// Like scenario, component has no repeat check. Each one
										// gets fresh slots, declared just below, for its own
										// repeat checks.
										if (componentsNode.getNodeName().trim().equals(GRMG_COMPONENT_STR)){
											comment = getComment(componentsNodeList, componenetsIndx);
											GrmgTreeNode componentTreeNode = new GrmgTreeNode(GRMG_COMPONENT, GRMG_COMPONENT_STR, comment);
											NodeList componentNodeList = componentsNode.getChildNodes();
											GrmgTreeNode compnameTreeNode = null;
											GrmgTreeNode compversionTreeNode = null;
											GrmgTreeNode comptypeTreeNode = null;
											GrmgTreeNode comptextsTreeNode = null;
											GrmgTreeNode comptextTreeNode = null;
											GrmgTreeNode complanguTreeNode = null;
											GrmgTreeNode compdescTreeNode = null;
											GrmgTreeNode comppropsTreeNode = null;
											for (int componentIndx=0; componentIndx<componentNodeList.getLength(); componentIndx++){
												Node componentNode = componentNodeList.item(componentIndx);
												String componentNodeName = componentNode.getNodeName().trim();
												if (componentNodeName.equals(GRMG_COMP_NAME_STR)){
													if(compnameTreeNode != null)
														throw new Exception("compname tag is repeating");
													comment = getComment(componentNodeList, componentIndx);
													compnameTreeNode = new GrmgTreeNode(GRMG_COMP_NAME, GRMG_COMP_NAME_STR, comment);
													compnameTreeNode.add(getLeafNode(componentNode));
												}
												else
												if (componentNodeName.equals(GRMG_COMP_VERSION_STR)){
													if(compversionTreeNode != null)
														throw new Exception("compversion tag is repeating");
													comment = getComment(componentNodeList, componentIndx);
													compversionTreeNode = new GrmgTreeNode(GRMG_COMP_VERSION, GRMG_COMP_VERSION_STR, comment);
													compversionTreeNode.add(getLeafNode(componentNode));
												}
												else
												if (componentNodeName.equals(GRMG_COMP_TYPE_STR)){
													if(comptypeTreeNode != null)
														throw new Exception("comptype tag is repeating");
													comment = getComment(componentNodeList, componentIndx);
													comptypeTreeNode = new GrmgTreeNode(GRMG_COMP_TYPE, GRMG_COMP_TYPE_STR, comment);
													comptypeTreeNode.add(getLeafNode(componentNode));
												}
												else
												if (componentNodeName.equals(GRMG_COMP_TEXTS_STR)){
													if(comptextsTreeNode != null)
														throw new Exception("comptexts tag is repeating");
													comment = getComment(componentNodeList, componentIndx);
													comptextsTreeNode = new GrmgTreeNode(GRMG_COMP_TEXTS, GRMG_COMP_TEXTS_STR, comment);
													NodeList comptextsNodeList = componentNode.getChildNodes();
													for (int comptextsIndx=0; comptextsIndx<comptextsNodeList.getLength(); comptextsIndx++){
														Node comptextsNode = comptextsNodeList.item(comptextsIndx);
														if (comptextsNode.getNodeName().trim().equals(GRMG_COMP_TEXT_STR)){
															// comptextTreeNode is per component, so a second
															// comptext throws. Unlike scentext, its node is
															// created only after its children are processed.
															if(comptextTreeNode != null)
																throw new Exception("comptext tag is repeating");
																NodeList comptextNodeList = comptextsNode.getChildNodes();
																for (int comptextIndx=0; comptextIndx<comptextNodeList.getLength(); comptextIndx++) {
																Node comptextNode = comptextNodeList.item(comptextIndx);
																if (comptextNode.getNodeName().trim().equals(GRMG_COMP_LANGU_STR)){
																	if(complanguTreeNode != null)
																		throw new Exception("complangu tag is repeating");
																	comment = getComment(comptextNodeList, comptextIndx);
																	complanguTreeNode = new GrmgTreeNode(GRMG_COMP_LANGU, GRMG_COMP_LANGU_STR, comment);
																	complanguTreeNode.add(getLeafNode(comptextNode));
																}
																else
																if (comptextNode.getNodeName().trim().equals(GRMG_COMP_DESC_STR)){
																	if(compdescTreeNode != null)
																		throw new Exception("compdesc tag is repeating");
																	comment = getComment(comptextNodeList, comptextIndx);
																	compdescTreeNode = new GrmgTreeNode(GRMG_COMP_DESC, GRMG_COMP_DESC_STR, comment);
																	compdescTreeNode.add(getLeafNode(comptextNode));
																}
															}/*/for*/
															// Missing complangu or compdesc inside a comptext
															// get placeholder leaves, matching the scentext
															// handling.
															if(complanguTreeNode == null) {
																complanguTreeNode = new GrmgTreeNode(GRMG_COMP_LANGU, GRMG_COMP_LANGU_STR, null);
																complanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
															}
															if(compdescTreeNode == null) {
																compdescTreeNode = new GrmgTreeNode(GRMG_COMP_DESC, GRMG_COMP_DESC_STR, null);
																compdescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
															}
															// Reads the comment of the comptext element itself
															// from its parent's list, the same source the
															// scentext branch uses.
															comment = getComment(comptextsNodeList, comptextsIndx);
															comptextTreeNode = new GrmgTreeNode(GRMG_COMP_TEXT, GRMG_COMP_TEXT_STR, comment);
															comptextTreeNode.add(complanguTreeNode);
															comptextTreeNode.add(compdescTreeNode);
															comptextsTreeNode.add(comptextTreeNode);
														}
													}/*/for*/
													// A comptexts element with no comptext child gets a
													// full placeholder text, so it always has exactly
													// one child.
													if(comptextTreeNode == null) {
														complanguTreeNode = new GrmgTreeNode(GRMG_COMP_LANGU, GRMG_COMP_LANGU_STR, null);
														complanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

														compdescTreeNode = new GrmgTreeNode(GRMG_COMP_DESC, GRMG_COMP_DESC_STR, null);
														compdescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

														comptextTreeNode = new GrmgTreeNode(GRMG_COMP_TEXT, GRMG_COMP_TEXT_STR, null);
														comptextTreeNode.add(complanguTreeNode);
														comptextTreeNode.add(compdescTreeNode);

														comptextsTreeNode.add(comptextTreeNode);
													}
												}
												else
												if (componentNodeName.equals(GRMG_PROPERTIES_STR)){
													if(comppropsTreeNode != null)
														throw new Exception("properties tag is repeating");
													comment = getComment(componentNodeList, componentIndx);
													comppropsTreeNode = new GrmgTreeNode(GRMG_PROPERTIES, GRMG_PROPERTIES_STR, comment);
													NodeList comppropsNodeList = componentNode.getChildNodes();
													for (int comppropsIndx=0; comppropsIndx<comppropsNodeList.getLength(); comppropsIndx++){
														Node comppropsNode = comppropsNodeList.item(comppropsIndx);
														// Each property gets fresh name, type and value
														// slots. Repeat checks therefore apply within one
														// property only.
														if (comppropsNode.getNodeName().trim().equals(GRMG_PROPERTY_STR)){
															GrmgTreeNode propnameTreeNode = null;
															GrmgTreeNode propvalueTreeNode = null;
															GrmgTreeNode proptypeTreeNode = null;
															NodeList comppropNodeList = comppropsNode.getChildNodes();
															for (int comppropIndx=0; comppropIndx<comppropNodeList.getLength(); comppropIndx++) {
																Node comppropNode = comppropNodeList.item(comppropIndx);
																if (comppropNode.getNodeName().trim().equals(GRMG_PROP_NAME_STR)){
																	if(propnameTreeNode != null)
																		throw new Exception("propname tag is repeating");
																	comment = getComment(comppropNodeList, comppropIndx);
																	propnameTreeNode = new GrmgTreeNode(GRMG_PROP_NAME, GRMG_PROP_NAME_STR, comment);
																	propnameTreeNode.add(getLeafNode(comppropNode));
																}
																else
																if (comppropNode.getNodeName().trim().equals(GRMG_PROP_TYPE_STR)){
																	if(proptypeTreeNode != null)
																		throw new Exception("proptype tag is repeating");
																	comment = getComment(comppropNodeList, comppropIndx);
																	proptypeTreeNode = new GrmgTreeNode(GRMG_PROP_TYPE, GRMG_PROP_TYPE_STR, comment);
																	proptypeTreeNode.add(getLeafNode(comppropNode));
																}
																else
																if (comppropNode.getNodeName().trim().equals(GRMG_PROP_VALUE_STR)){
																	if(propvalueTreeNode != null)
																		throw new Exception("propvalue tag is repeating");
																	comment = getComment(comppropNodeList, comppropIndx);
																	propvalueTreeNode = new GrmgTreeNode(GRMG_PROP_VALUE, GRMG_PROP_VALUE_STR, comment);
																	propvalueTreeNode.add(getLeafNode(comppropNode));
																}
															}/*/for*/
															// Every property ends with all three value tags,
															// missing ones holding a placeholder leaf.
															if(propnameTreeNode == null) {
																propnameTreeNode = new GrmgTreeNode(GRMG_PROP_NAME, GRMG_PROP_NAME_STR, null);
																propnameTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
															}
															if(proptypeTreeNode == null) {
																proptypeTreeNode = new GrmgTreeNode(GRMG_PROP_TYPE, GRMG_PROP_TYPE_STR, null);
																proptypeTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
															}
															if(propvalueTreeNode == null) {
																propvalueTreeNode = new GrmgTreeNode(GRMG_PROP_VALUE, GRMG_PROP_VALUE_STR, null);
																propvalueTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
															}
															comment = getComment(comppropsNodeList, comppropsIndx);
															GrmgTreeNode comppropTreeNode = new GrmgTreeNode(GRMG_PROPERTY, GRMG_PROPERTY_STR, comment);
															// The order is always name, type, value, whatever
															// the document order was.
															comppropTreeNode.add(propnameTreeNode);
															comppropTreeNode.add(proptypeTreeNode);
															comppropTreeNode.add(propvalueTreeNode);

															comppropsTreeNode.add(comppropTreeNode);
														}
													}
												}
											}//for
											if(compnameTreeNode == null){
												compnameTreeNode = new GrmgTreeNode(GRMG_COMP_NAME, GRMG_COMP_NAME_STR, null);
												compnameTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
											}
											if(compversionTreeNode == null){
												compversionTreeNode = new GrmgTreeNode(GRMG_COMP_VERSION, GRMG_COMP_VERSION_STR, null);
												compversionTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
											}
											if(comptypeTreeNode == null){
												comptypeTreeNode = new GrmgTreeNode(GRMG_COMP_TYPE, GRMG_COMP_TYPE_STR, null);
												comptypeTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
											}
											// A missing comptexts is rebuilt with one placeholder
											// comptext. A component therefore always has texts
											// with langu and desc.
											if(comptextsTreeNode == null){
												comptextsTreeNode = new GrmgTreeNode(GRMG_COMP_TEXTS, GRMG_COMP_TEXTS_STR, null);

												complanguTreeNode = new GrmgTreeNode(GRMG_COMP_LANGU, GRMG_COMP_LANGU_STR, null);
												complanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

												compdescTreeNode = new GrmgTreeNode(GRMG_COMP_DESC, GRMG_COMP_DESC_STR, null);
												compdescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

												comptextTreeNode = new GrmgTreeNode(GRMG_COMP_TEXT, GRMG_COMP_TEXT_STR, null);
												comptextTreeNode.add(complanguTreeNode);
												comptextTreeNode.add(compdescTreeNode);

												comptextsTreeNode.add(comptextTreeNode);
											}
											// A missing properties element becomes an empty branch
											// node with no placeholder property.
											if(comppropsTreeNode == null){
												comppropsTreeNode = new GrmgTreeNode(GRMG_PROPERTIES, GRMG_PROPERTIES_STR, null);
											}
											// Fixed child order matching the component sequence in
											// GRMG_DTD.
											componentTreeNode.add(compnameTreeNode);
											componentTreeNode.add(compversionTreeNode);
											componentTreeNode.add(comptypeTreeNode);
											componentTreeNode.add(comptextsTreeNode);
											componentTreeNode.add(comppropsTreeNode);

											componentsTreeNode.add(componentTreeNode);
										}
									}/*/for*/
								}
							}/*/for*/
							// scenname is the only mandatory scenario tag. The other scenario tags
							// fall back to placeholders below.
							if(scenenameTreeNode == null) throw new Exception("grmg-customizing.xml have atleast one scenarion without scenname tag.");
							if(sceneversionTreeNode == null) {
								sceneversionTreeNode = new GrmgTreeNode(GRMG_SCEN_VERSION, GRMG_SCEN_VERSION_STR, null);
								sceneversionTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
							}
							if(sceneinstTreeNode == null) {
								sceneinstTreeNode = new GrmgTreeNode(GRMG_SCEN_INST, GRMG_SCEN_INST_STR, null);
								sceneinstTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
							}
							if(scenetypeTreeNode == null) {
								scenetypeTreeNode = new GrmgTreeNode(GRMG_SCEN_TYPE, GRMG_SCEN_TYPE_STR, null);
								scenetypeTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
							}
							if(sceneurlTreeNode == null) {
								sceneurlTreeNode = new GrmgTreeNode(GRMG_SCEN_START_URL, GRMG_SCEN_START_URL_STR, null);
								sceneurlTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
							}
							if(scenemodTreeNode == null) {
								scenemodTreeNode = new GrmgTreeNode(GRMG_SCEN_START_MOD, GRMG_SCEN_START_MOD_STR, null);
								scenemodTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
							}
							// Same placeholder structure as a scentexts element without a
							// scentext.
							if(scenetextsTreeNode == null) {
								scenetextsTreeNode = new GrmgTreeNode(GRMG_SCEN_TEXTS, GRMG_SCEN_TEXTS_STR, null);

								scenelanguTreeNode = new GrmgTreeNode(GRMG_SCEN_LANGU, GRMG_SCEN_LANGU_STR, null);
								scenelanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

								scenedescTreeNode = new GrmgTreeNode(GRMG_SCEN_DESC, GRMG_SCEN_DESC_STR, null);
								scenedescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

								scenetextTreeNode = new GrmgTreeNode(GRMG_SCEN_TEXT, GRMG_SCEN_TEXT_STR, null);
								scenetextTreeNode.add(scenelanguTreeNode);
								scenetextTreeNode.add(scenedescTreeNode);

								scenetextsTreeNode.add(scenetextTreeNode);
							}
							// A missing components element becomes an empty branch, like
							// properties.
							if(componentsTreeNode == null) {
								componentsTreeNode = new GrmgTreeNode(GRMG_COMPONENTS, GRMG_COMPONENTS_STR, null);
							}

							// Fixed child order matching the scenario sequence in GRMG_DTD.
							scenarioTreeNode.add(scenenameTreeNode);
							scenarioTreeNode.add(sceneversionTreeNode);
							scenarioTreeNode.add(sceneinstTreeNode);
							scenarioTreeNode.add(scenetypeTreeNode);
							scenarioTreeNode.add(sceneurlTreeNode);
							scenarioTreeNode.add(scenemodTreeNode);
							scenarioTreeNode.add(scenetextsTreeNode);
							scenarioTreeNode.add(componentsTreeNode);
							scenariosTreeNode.add(scenarioTreeNode);
						}
					}/*/for*/
				}//customizing contain scenarios tag
			}/*/for*/
			// Without a control element, a control node is built with three placeholder children,
			// so the root always has the same shape.
			if(controlTreeNode == null){
				controlTreeNode = new GrmgTreeNode(GRMG_CONTROL, GRMG_CONTROL_STR, null);

				GrmgTreeNode runsTreeNodeTmp = new GrmgTreeNode(GRMG_RUNS,GRMG_RUNS_STR, null);
				GrmgTreeNode logTreeNodeTmp = new GrmgTreeNode(GRMG_RUNLOG,GRMG_RUNLOG_STR, null);
				GrmgTreeNode errorTreeNodeTmp = new GrmgTreeNode(GRMG_ERRORLOG,GRMG_ERRORLOG_STR, null);

				runsTreeNodeTmp.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
				logTreeNodeTmp.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
				errorTreeNodeTmp.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

				controlTreeNode.add(runsTreeNodeTmp);
				controlTreeNode.add(logTreeNodeTmp);
				controlTreeNode.add(errorTreeNodeTmp);
			}
			// Without a scenarios element, the root still gets an empty scenarios branch.
			if(scenariosTreeNode == null) scenariosTreeNode = new GrmgTreeNode(GRMG_SCENARIOS, GRMG_SCENARIOS_STR, null);
			treeRoot.add(controlTreeNode);
			treeRoot.add(scenariosTreeNode);
			// Runs last, once every leaf exists. Scenario names were already compared at their cut
			// length, so truncation cannot create duplicates missed by the check.
			removeOverLimitTagsContent(treeRoot);
			return treeRoot;
		}
		else
			throw new Exception();
	}

	/**
	 * Returns a two-element array. Index 0 always holds the XML declaration plus the body. Index 1
	 * is null unless toValidate is true, in which case it holds the declaration, GRMG_DTD, then
	 * the same body. The body is built once and shared by both.
	 */
	public static String[] buildGrmgFile(GrmgTreeNode root, boolean toValidate){
		String customization = null;
		String withDTD = null;
		String temp = buildFile(root);
		customization = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +temp;
		if (toValidate)
			withDTD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +GRMG_DTD +
			temp;
		return new String[]{customization, withDTD};
	}

	/**
	 * Turns the element's first child into a leaf. No child gives a placeholder leaf. A text child
	 * gives its trimmed value, for example " abc " becomes "abc". Any other first child, such as a
	 * comment, element or CDATA section, throws. Nodes after the first child are not read.
	 */
	private static GrmgTreeNode getLeafNode(Node parent) throws Exception{
		String txt = new String(GRMG_DEFAULT_STR);
		Node tempNode = parent.getFirstChild();
		if(tempNode != null){
			if(tempNode.getNodeType() == Node.TEXT_NODE && tempNode.getNodeValue() != null)
				txt = tempNode.getNodeValue().trim();
			else throw new Exception("Error in some node of customizing file.");
		}
		return new GrmgTreeNode(GRMG_LEAF,txt);
	}

	/**
	 * Recursively writes XML, one item per line. A leaf writes its escaped text. A branch writes
	 * an optional comment line, its opening tag, its children and its closing tag. Example:
	 * grmgruns with comment "x" and leaf "1" gives "<!--x-->\n<grmgruns>\n1\n</grmgruns>\n".
	 * getLeafNode trims those newlines when the text is parsed again.
	 */
	private static String buildFile(GrmgTreeNode node){
		if (node.isLeaf()){
			return formatXMLEntityReferences((String)node.getUserObject()) + "\n";
		}
		String tmp = "";
		// Comment text is written as stored, without entity escaping.
		if (node.getComment() != null && !node.getComment().equals(""))
			tmp = "<!--" + node.getComment() + "-->\n";

		// For branch nodes the user object is the tag name from the _STR constants.
		tmp = tmp + "<" + (String)node.getUserObject() + ">" + "\n";
		for (int i=0; i<node.getChildCount(); i++){
			tmp = tmp + buildFile((GrmgTreeNode)node.getChildAt(i));
		}
		tmp = tmp + "</" + (String)node.getUserObject() + ">" + "\n";
		return tmp;
	}

	/**
	 * Cuts each leaf's text to the limit of its parent's tag type, e.g. a scenname of "ABCDEFGHIJ"
	 * becomes "ABCDEFGH" under GRMG_SCEN_NAME_LENGTH = 8. It runs only after the whole tree is
	 * built; the scenario name duplicate check compares names cut to the same limit.
	 */
	private static void removeOverLimitTagsContent(GrmgTreeNode node){
		if(node.isLeaf()){
			String tag = (String)node.getUserObject();
			// The limit comes from the parent's type. maxLength gives 0 for container types, which
			// would cut the text to nothing, but buildGrmgTree places leaves only under tags that
			// have a limit.
			int maxLength = maxLength(((GrmgTreeNode)node.getParent()).getNodeType());
			if(tag.length() > maxLength){
				node.setUserObject(tag.substring(0,maxLength));
			}
			return;
		}
		for(int i=0; i<node.getChildCount(); i++){
			removeOverLimitTagsContent((GrmgTreeNode)node.getChildAt(i));
		}
	}

	/**
	 * Returns the trimmed text of an XML comment sibling right before the node at index, or two
	 * places before it when exactly one text node lies between. Example: children [text, comment,
	 * text, element] with index 3 finds item 1. Index 0 and all other layouts give null.
	 */
	private static String getComment(NodeList nodeList, int index){//abv index e daljinata(>=0) na tag'a
		String comment = null;
		if(index == 0){
			comment = null;
		} else
		if (nodeList.item(index-1).getNodeType() == Node.COMMENT_NODE) {
			comment = nodeList.item(index-1).getNodeValue().trim();
		} else
		if ((index>1) && (nodeList.item(index-1).getNodeType() == Node.TEXT_NODE) &&
		 (nodeList.item(index-2).getNodeType() == Node.COMMENT_NODE)){
			comment = nodeList.item(index-2).getNodeValue().trim();
		}
		return comment;
	}

	/**
	 * Maps a tag type to the current value of its _LENGTH field. Container types, GRMG_LEAF and
	 * unknown codes all end at return 0.
	 */
	public static int maxLength(int node){
		switch(node){
			// Container cases break out of the switch and reach the final return 0, like any
			// unmatched code.
			case GRMG_CONTROL:
				break;
			case GRMG_RUNS:
				return GRMG_RUNS_LENGTH;
			case GRMG_RUNLOG:
				return GRMG_RUNLOG_LENGTH;
			case GRMG_ERRORLOG:
				return GRMG_ERRORLOG_LENGTH;
			case GRMG_SCENARIOS:
				break;
			case GRMG_SCENARIO:
				break;
			case GRMG_SCEN_NAME:
				return GRMG_SCEN_NAME_LENGTH;
			case GRMG_SCEN_VERSION:
				return GRMG_SCEN_VERSION_LENGTH;
			case GRMG_SCEN_INST:
				return GRMG_SCEN_INST_LENGTH;
			case GRMG_SCEN_TYPE:
				return GRMG_SCEN_TYPE_LENGTH;
			case GRMG_SCEN_START_URL:
				return GRMG_SCEN_START_URL_LENGTH;
			case GRMG_SCEN_START_MOD:
				return GRMG_SCEN_START_MOD_LENGTH;
			case GRMG_SCEN_TEXTS:
				break;
			case GRMG_SCEN_TEXT:
				break;
			case GRMG_SCEN_LANGU:
				return GRMG_SCEN_LANGU_LENGTH;
			case GRMG_SCEN_DESC:
				return GRMG_SCEN_DESC_LENGTH;
			case GRMG_COMPONENTS:
				break;
			case GRMG_COMPONENT:
				break;
			case GRMG_COMP_NAME:
				return GRMG_COMP_NAME_LENGTH;
			case GRMG_COMP_VERSION:
				return GRMG_COMP_VERSION_LENGTH;
			case GRMG_COMP_TYPE:
				return GRMG_COMP_TYPE_LENGTH;
			case GRMG_COMP_TEXTS:
				break;
			case GRMG_COMP_TEXT:
				break;
			case GRMG_COMP_LANGU:
				return GRMG_COMP_LANGU_LENGTH;
			case GRMG_COMP_DESC:
				return GRMG_COMP_DESC_LENGTH;
			case GRMG_PROPERTIES:
				break;
			case GRMG_PROPERTY:
				break;
			case GRMG_PROP_NAME:
				return GRMG_PROP_NAME_LENGTH;
			case GRMG_PROP_TYPE:
				return GRMG_PROP_TYPE_LENGTH;
			case GRMG_PROP_VALUE:
				return GRMG_PROP_VALUE_LENGTH;
		}
		// Reached by every type that has no text limit.
		return 0;
	}

	/**
	 * Replaces the five XML special characters with entity references, e.g. a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;. An empty string returns an empty string.
	 */
	public static String formatXMLEntityReferences(String value){
		String result = "";
		// value.length() throws NullPointerException on null. Leaves built by buildGrmgTree always
		// hold a String.
		for (int i=0; i < value.length(); i++){
			char c = value.charAt(i);
			// Each input character is examined exactly once, so the '&' inside an entity added
			// here is never escaped again.
			if (c == '<'){
				result += "&lt;";
			}
			else if (c == '&'){
				result += "&amp;";
			}
			else if (c == '>'){
				result += "&gt;";
			}
			else if (c == '"'){
				result += "&quot;";
			}
			else if (c == '\''){
				result += "&apos;";
			}
			else
				result += c;
		}
		return result;
	}
}
