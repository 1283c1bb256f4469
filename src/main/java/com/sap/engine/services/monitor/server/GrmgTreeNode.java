/*
 * Turns a customizing XML string into a Swing tree of typed nodes, and writes such a tree back out
 * as XML text. buildGrmgTree parses the string with DOM and walks the known tags level by level.
 * It rejects repeated single tags, a scenario without a name and scenario names that clash. It
 * fills every missing tag with a default subtree, attaches children in a fixed order whatever
 * order the input used, and then cuts each leaf's text to the limit for its parent's type.
 * buildGrmgFile walks the finished tree back into XML, with an optional inline DTD, so the two
 * methods form a round trip through the same tag names.
 */
package com.sap.engine.services.monitor.server;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is class that represent single node in the Customizing Tree.
 */
public class GrmgTreeNode extends DefaultMutableTreeNode {
	//node type
	public static final int GRMG_CUSTOMIZING     = 0;
	/**
	 * Type codes stored in each node and read back through getNodeType. maxLength maps codes 1 to
	 * 30 to text limits, and only GRMG_LEAF (40) makes isLeaf return true, so leaves are told
	 * apart by this code and not by their child count.
	 */
	public static final int GRMG_CONTROL         = 1;
	public static final int GRMG_RUNS            = 2;
	public static final int GRMG_RUNLOG          = 3;
	public static final int GRMG_ERRORLOG        = 4;
	public static final int GRMG_SCENARIOS       = 5;
	public static final int GRMG_SCENARIO        = 6;
	public static final int GRMG_SCEN_NAME       = 7;
	public static final int GRMG_SCEN_VERSION    = 8;
	public static final int GRMG_SCEN_INST       = 9;
	public static final int GRMG_SCEN_TYPE       = 10;
	public static final int GRMG_SCEN_START_URL  = 11;
	public static final int GRMG_SCEN_START_MOD  = 12;
	public static final int GRMG_SCEN_TEXTS      = 13;
	public static final int GRMG_SCEN_TEXT       = 14;
	public static final int GRMG_SCEN_LANGU      = 15;
	public static final int GRMG_SCEN_DESC       = 16;
	public static final int GRMG_COMPONENTS      = 17;
	public static final int GRMG_COMPONENT       = 18;
	public static final int GRMG_COMP_NAME       = 19;
	public static final int GRMG_COMP_VERSION    = 20;
	public static final int GRMG_COMP_TYPE       = 21;
	public static final int GRMG_COMP_TEXTS      = 22;
	public static final int GRMG_COMP_TEXT       = 23;
	public static final int GRMG_COMP_LANGU      = 24;
	public static final int GRMG_COMP_DESC       = 25;
	public static final int GRMG_PROPERTIES      = 26;
	public static final int GRMG_PROPERTY        = 27;
	public static final int GRMG_PROP_NAME       = 28;
	public static final int GRMG_PROP_TYPE       = 29;
	public static final int GRMG_PROP_VALUE      = 30;
	public static final int GRMG_LEAF            = 40;

	//defaults limits
	public static int GRMG_RUNS_LENGTH			 = 1;
	/**
	 * Maximum character counts for a leaf's text, chosen by the type of the leaf's parent through
	 * maxLength. These fields are not final, so a change made at runtime affects every later
	 * removeOverLimitTagsContent pass and the scenario-name duplicate check in buildGrmgTree.
	 */
	public static int GRMG_RUNLOG_LENGTH 		 = 1;
	public static int GRMG_ERRORLOG_LENGTH 		 = 1;
	public static int GRMG_SCEN_NAME_LENGTH    	 = 8;
	public static int GRMG_SCEN_VERSION_LENGTH 	 = 3;
	public static int GRMG_SCEN_INST_LENGTH    	 = 3;
	public static int GRMG_SCEN_TYPE_LENGTH    	 = 10;
	public static int GRMG_SCEN_START_URL_LENGTH = 250;
	public static int GRMG_SCEN_START_MOD_LENGTH = 50;
	public static int GRMG_SCEN_LANGU_LENGTH	 = 1;
	public static int GRMG_SCEN_DESC_LENGTH 	 = 40;
	public static int GRMG_COMP_NAME_LENGTH 	 = 8;
	public static int GRMG_COMP_VERSION_LENGTH	 = 3;
	public static int GRMG_COMP_TYPE_LENGTH 	 = 10;
	public static int GRMG_COMP_LANGU_LENGTH	 = 1;
	public static int GRMG_COMP_DESC_LENGTH  	 = 20;
	public static int GRMG_PROP_NAME_LENGTH 	 = 40;
	public static int GRMG_PROP_TYPE_LENGTH		 = 3;
	public static int GRMG_PROP_VALUE_LENGTH 	 = 250;

	// tag names
	public static String GRMG_CUSTOMIZING_STR    = "customizing";
	/**
	 * Tag names are compared with trimmed DOM node names when parsing, are used as the user object
	 * of every branch node, and are written back as element names by buildFile. Renaming one
	 * changes both what is read and what is written.
	 */
	public static String GRMG_CONTROL_STR        = "control";
	public static String GRMG_RUNS_STR           = "grmgruns";
	public static String GRMG_RUNLOG_STR         = "runlog";
	public static String GRMG_ERRORLOG_STR       = "errorlog";
	public static String GRMG_SCENARIOS_STR      = "scenarios";
	public static String GRMG_SCENARIO_STR       = "scenario";
	public static String GRMG_SCEN_NAME_STR      = "scenname";
	public static String GRMG_SCEN_VERSION_STR   = "scenversion";
	public static String GRMG_SCEN_INST_STR      = "sceninst";
	public static String GRMG_SCEN_TYPE_STR      = "scentype";
	public static String GRMG_SCEN_START_URL_STR = "scenstarturl";
	public static String GRMG_SCEN_START_MOD_STR = "scenstartmod";
	public static String GRMG_SCEN_TEXTS_STR     = "scentexts";
	public static String GRMG_SCEN_TEXT_STR      = "scentext";
	public static String GRMG_SCEN_LANGU_STR     = "scenlangu";
	public static String GRMG_SCEN_DESC_STR      = "scendesc";
	public static String GRMG_COMPONENTS_STR     = "components";
	public static String GRMG_COMPONENT_STR      = "component";
	public static String GRMG_COMP_NAME_STR      = "compname";
	public static String GRMG_COMP_VERSION_STR   = "compversion";
	public static String GRMG_COMP_TYPE_STR      = "comptype";
	public static String GRMG_COMP_TEXTS_STR     = "comptexts";
	public static String GRMG_COMP_TEXT_STR      = "comptext";
	public static String GRMG_COMP_LANGU_STR     = "complangu";
	public static String GRMG_COMP_DESC_STR      = "compdesc";
	public static String GRMG_PROPERTIES_STR     = "properties";
	public static String GRMG_PROPERTY_STR       = "property";
	public static String GRMG_PROP_NAME_STR      = "propname";
	public static String GRMG_PROP_TYPE_STR      = "proptype";
	public static String GRMG_PROP_VALUE_STR     = "propvalue";

	/**
	 * Leaf text given to every tag that is missing from the input, and the starting text in
	 * getLeafNode when a tag has no children.
	 */
	public static String GRMG_DEFAULT_STR        = "";

	/**
	 * Inline document type declaration that buildGrmgFile puts only into the second, validating
	 * output. Its element order per scenario, component and property is the same order in which
	 * buildGrmgTree attaches children, so a tree built here is written in the declared sequence.
	 */
	public static String GRMG_DTD = "<!DOCTYPE customizing [<!ELEMENT customizing (control, scenarios)><!ELEMENT control (grmgruns, runlog, errorlog)><!ELEMENT grmgruns (#PCDATA)><!ELEMENT runlog (#PCDATA)><!ELEMENT errorlog (#PCDATA)><!ELEMENT scenarios (scenario+)><!ELEMENT scenario (scenname, scenversion, sceninst, scentype, scenstarturl, scenstartmod, scentexts, components)><!ELEMENT scenname (#PCDATA)><!ELEMENT scenversion (#PCDATA)><!ELEMENT sceninst (#PCDATA)><!ELEMENT scentype (#PCDATA)><!ELEMENT scenstarturl (#PCDATA)><!ELEMENT scenstartmod (#PCDATA)><!ELEMENT scentexts (scentext)><!ELEMENT scentext (scenlangu, scendesc)><!ELEMENT scenlangu (#PCDATA)><!ELEMENT scendesc (#PCDATA)><!ELEMENT components (component+)><!ELEMENT component (compname, compversion, comptype, comptexts, properties)><!ELEMENT compname (#PCDATA)><!ELEMENT compversion (#PCDATA)><!ELEMENT comptype (#PCDATA)><!ELEMENT comptexts (comptext)><!ELEMENT comptext (complangu, compdesc)><!ELEMENT complangu (#PCDATA)><!ELEMENT compdesc (#PCDATA)><!ELEMENT properties (property+)><!ELEMENT property (propname, proptype, propvalue)><!ELEMENT propname (#PCDATA)><!ELEMENT proptype (#PCDATA)><!ELEMENT propvalue (#PCDATA)>]>";

	/**
	 * Fixed at construction; there is no setter, so a node's role and its text limit cannot change
	 * after it is created.
	 */
	private int type;
	/**
	 * Stays null when no XML comment preceded the tag; when set, it holds no line breaks.
	 */
	private String comment = null;

	/**
	 * Constructor for GrmgTreeNodes without comment.
	 * @param type - node type.
	 * @param name - node name, for display mostly.
	 */
	public GrmgTreeNode(int type, String name) {
		// The name becomes the user object. It is a tag name for branch nodes and the text content
		// for leaves, and buildFile and removeOverLimitTagsContent cast it to String, so only
		// Strings may be passed.
		super(name);
		this.type = type;
	}

	/**
	 * Constructor for GrmgTreeNodes with comment.
	 * @param type - node type.
	 * @param name - node name, for display mostly.
	 * @param comment - node comment.
	 */
	public GrmgTreeNode(int type, String name, String comment) {
		super(name);
		this.type = type;

		// A null comment is kept as null. Line breaks become spaces so that buildFile can write
		// the whole comment on one line between the comment markers.
		if (comment != null) {
			// Replacing all '\n' and '\r' with spaces.
			this.comment = comment.replace('\n', ' ').replace('\r', ' ');
		}
	}

	/**
	 * Returning the node type.
	 * @return node type
	 */
	public int getNodeType() {
		return type;
	}

	/**
	 * Return the comment of the node.
	 * @return node comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Tests whether or not this tree node is a leaf.
	 * A node is a leaf if its type is GRMG_LEAF.
	 * @return true if this tree node is a leaf otherwise false.
	 */
	public boolean isLeaf() {
		// Overrides the child-count test of DefaultMutableTreeNode. A branch type with no
		// children, such as an empty properties or components node, is therefore still a branch:
		// buildFile writes open and close tags for it, and removeOverLimitTagsContent recurses
		// into it instead of cutting it.
		if (type == GRMG_LEAF) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Construct the customizing tree from String.
	 * @param file - String containing the customizing.
	 * @return customizing tree.
	 * @throws Exception	containing and informative message
	 */
	public static GrmgTreeNode buildGrmgTree(String file) throws Exception	{

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		// All three feature calls share one try. If the parser throws for one feature, the catch
		// swallows it, the features after it in the block are not attempted, and parsing goes on
		// with whatever the factory already has.
		try {
			// Do not resolve external entities or load external DTDs.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// The parser does not support these features.
		}

		// A ParserConfigurationException here is not caught and leaves through the throws clause.
		// Parse errors in the string also propagate unchanged from the parse call.
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The string is turned into UTF-8 bytes before parsing.
		Document document = builder.parse(new ByteArrayInputStream(file.getBytes("UTF-8")));

		// The outermost element of the document; all checks below start from it.
		Element tempElement = document.getDocumentElement();

		// The root tag must equal the customizing tag after trimming. Otherwise an Exception with
		// no message is thrown, so callers get no text to show for this case.
		if ((tempElement == null) || (!(tempElement.getTagName().trim().equals(GRMG_CUSTOMIZING_STR)))) {
			throw new Exception();
		}

		// The root is built without a comment, so the written file never begins with a comment
		// ahead of the customizing tag.
		GrmgTreeNode treeRoot = new GrmgTreeNode(GRMG_CUSTOMIZING, GRMG_CUSTOMIZING_STR);
		// The child list also holds text and comment nodes. Their node names, such as #text, never
		// match a tag constant, so they and any unknown elements are skipped without error at this
		// level and at every level below.
		NodeList customizingNodeList = tempElement.getChildNodes();

		GrmgTreeNode controlTreeNode = null;
		GrmgTreeNode scenariosTreeNode = null;
		// Holds the cut-down names of all scenarios seen so far in the whole document, not per
		// scenarios element, so two scenarios anywhere in the file may not share a name.
		HashMap scenarioNamesDuplication = new HashMap();

		// Shared by all levels, but it is always reassigned from getComment right before a node is
		// built, so no value carries over to the wrong tag.
		String comment = null;

		Node customizingNode = null;
		for (int custIndx = 0; custIndx < customizingNodeList.getLength(); custIndx++) {
			customizingNode = customizingNodeList.item(custIndx);

			// Names are trimmed before every comparison at every level, so the match is exact and
			// case sensitive apart from surrounding whitespace.
			if (customizingNode.getNodeName().trim().equals(GRMG_CONTROL_STR)) {
				// Found 'control' tag.
				if (controlTreeNode != null) {
					//Cant be more than one 'control' tag.
					throw new Exception("Control tag more than once");
				}

				// The comment is the XML comment that sits just before this tag among its
				// siblings; see getComment for the rule.
				comment = getComment(customizingNodeList, custIndx);
				controlTreeNode = new GrmgTreeNode(GRMG_CONTROL, GRMG_CONTROL_STR, comment);

				GrmgTreeNode runsTreeNode = null;
				GrmgTreeNode logTreeNode = null;
				GrmgTreeNode errorTreeNode = null;

				NodeList controlNodeList = customizingNode.getChildNodes();
				Node controlNode = null;
				for (int controlIndx = 0; controlIndx < controlNodeList.getLength(); controlIndx++) {

					controlNode = controlNodeList.item(controlIndx);

					// Each child tag is kept in its own variable and only attached after the loop,
					// in the fixed order runs, runlog, errorlog. The order in the input therefore
					// does not matter, while a second copy of any of the three throws.
					if (controlNode.getNodeName().trim().equals(GRMG_RUNS_STR)) {
						// Found 'grmgruns' tag...
						if (runsTreeNode != null) {
							//Cant be more than one 'grmgruns' tag.
							throw new Exception("Tag runs is repeating");
						}
						comment = getComment(controlNodeList, controlIndx);
						runsTreeNode = new GrmgTreeNode(GRMG_RUNS, GRMG_RUNS_STR, comment);
						// The leaf holds the tag's trimmed text, or the default text when the tag
						// has no children.
						runsTreeNode.add(getLeafNode(controlNode));

					} else if (controlNode.getNodeName().trim().equals(GRMG_RUNLOG_STR)) {
						// Found 'runlog' tag...
						if (logTreeNode != null) {
							//Cant be more than one 'runlog' tag.
							throw new Exception("Tag runslog is repeating");
						}
						comment = getComment(controlNodeList, controlIndx);
						logTreeNode = new GrmgTreeNode(GRMG_RUNLOG, GRMG_RUNLOG_STR, comment);
						logTreeNode.add(getLeafNode(controlNode));

					} else if (controlNode.getNodeName().trim().equals(GRMG_ERRORLOG_STR)) {
						// Found 'errorlog' tag...
						if (errorTreeNode != null) {
							//Cant be more than one 'errorlog' tag.
							throw new Exception("Tag errorlog is repeating");
						}
						comment = getComment(controlNodeList, controlIndx);
						errorTreeNode = new GrmgTreeNode(GRMG_ERRORLOG, GRMG_ERRORLOG_STR, comment);
						errorTreeNode.add(getLeafNode(controlNode));
					}
				}

				// In case all tags don't exists(or some of them) add nodes with default (empty) content.
				if (runsTreeNode == null) {
					// A control element that lacks some of its three children still gets all
					// three, each with one default leaf, so later code can count on the fixed
					// shape.
					runsTreeNode = new GrmgTreeNode(GRMG_RUNS, GRMG_RUNS_STR, null);
					runsTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
				}
				if (logTreeNode == null) {
					logTreeNode = new GrmgTreeNode(GRMG_RUNLOG, GRMG_RUNLOG_STR , null);
					logTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
				}
				if (errorTreeNode == null) {
					errorTreeNode = new GrmgTreeNode(GRMG_ERRORLOG, GRMG_ERRORLOG_STR , null);
					errorTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

				}

				// Add to specific node
				controlTreeNode.add(runsTreeNode);
				controlTreeNode.add(logTreeNode);
				controlTreeNode.add(errorTreeNode);

			} else if (customizingNode.getNodeName().trim().equals(GRMG_SCENARIOS_STR)) {
				// Found 'scenarios' tag...
				if (scenariosTreeNode != null) {
					//Cant be more than one 'scenarios' tag.
					throw new Exception("Scenarios tag is repeating");
				}
				comment = getComment(customizingNodeList, custIndx);
				// A second scenarios element throws; its own scenario children are collected
				// below, and anything else inside it is skipped.
				scenariosTreeNode = new GrmgTreeNode(GRMG_SCENARIOS, GRMG_SCENARIOS_STR, comment);

				NodeList scenariosNodeList = customizingNode.getChildNodes();
				for (int scenariosIndx = 0; scenariosIndx < scenariosNodeList.getLength(); scenariosIndx++) {
					Node scenariosNode = scenariosNodeList.item(scenariosIndx);

					// Any number of scenario elements may appear; each one builds its own subtree
					// and is added in input order.
					if (scenariosNode.getNodeName().trim().equals(GRMG_SCENARIO_STR)) {
						// Found 'scenario' tag...
						comment = getComment(scenariosNodeList, scenariosIndx);
						GrmgTreeNode scenarioTreeNode = new GrmgTreeNode(GRMG_SCENARIO, GRMG_SCENARIO_STR, comment);

						NodeList scenarioNodeList = scenariosNode.getChildNodes();

						// These holders are declared inside the per-scenario branch, so the
						// single-tag checks apply within one scenario only. The scenario text,
						// language and description holders are per scenario too, which is why a
						// second scentext in the same scenario throws.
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

						for (int scenarioIndx = 0; scenarioIndx < scenarioNodeList.getLength(); scenarioIndx++) {
							Node scenarioNode = scenarioNodeList.item(scenarioIndx);
							// Trimmed once here and reused by every comparison for this child.
							String scenarioNodeName = (scenarioNode.getNodeName()).trim();

							if (scenarioNodeName.equals(GRMG_SCEN_NAME_STR)) {
								//Found 'scenname' tag.
								if (scenenameTreeNode != null) {
									//Cant be more than one 'scenname' tag - >exception.
									throw new Exception("scenname tag is repeating");
								}
								comment = getComment(scenarioNodeList, scenarioIndx);
								scenenameTreeNode = new GrmgTreeNode(GRMG_SCEN_NAME, GRMG_SCEN_NAME_STR, comment);
								// add leaf node with scenario name.
								GrmgTreeNode scenarioName = getLeafNode(scenarioNode);
								// The leaf's user object is the already trimmed text, so
								// whitespace-only content counts as empty in the check below.
								String scenarioNameString = (String)scenarioName.getUserObject();

								// An empty or self-closing scenname is rejected outright instead
								// of getting a default, because the name is the key for the
								// duplicate check.
								if (scenarioNameString.length() == 0) {
									// Found 'scenname' tag with empty name - > exception.
									throw new Exception("grmg-customizing.xml have atlest one scenario with nothing in it scenname tag.");

								}
								// The name is cut only for the comparison; the leaf keeps the full
								// text until removeOverLimitTagsContent runs. With the limit of 8,
								// "ABCDEFGHX" and "ABCDEFGHY" both become "ABCDEFGH", so the
								// second of them throws.
								if (scenarioNameString.length() > GRMG_SCEN_NAME_LENGTH) {
									scenarioNameString = scenarioNameString.substring(0, GRMG_SCEN_NAME_LENGTH);
								}
								if (scenarioNamesDuplication.containsKey(scenarioNameString)) {
									throw new Exception("There is at least one pair of scenarios with equal names.");
								}
								// The key is stored so that every later scenario in the document
								// is compared against it.
								scenarioNamesDuplication.put(scenarioNameString, scenarioNameString);

								// The name leaf is attached only after both checks pass, so a
								// rejected name never reaches the tree.
								scenenameTreeNode.add(scenarioName);

							} else if (scenarioNodeName.equals(GRMG_SCEN_VERSION_STR)) {
								// Found 'scenversion' tag.
								if (sceneversionTreeNode != null) {
									//Cant be more than one 'scenversion' tag - >exception.
									throw new Exception("scenversion tag is repeating");
								}
								comment = getComment(scenarioNodeList, scenarioIndx);
								// Version, instance, type, start URL and start mode below all
								// follow the same pattern: reject a repeat, read the preceding
								// comment and attach one leaf with the tag's text.
								sceneversionTreeNode = new GrmgTreeNode(GRMG_SCEN_VERSION, GRMG_SCEN_VERSION_STR, comment);
								// add leaf node with scenario Version.
								sceneversionTreeNode.add(getLeafNode(scenarioNode));

							} else if (scenarioNodeName.equals(GRMG_SCEN_INST_STR)) {
								// Found 'sceninst' tag.
								if (sceneinstTreeNode != null) {
									//Cant be more than one 'sceninst' tag - >exception.
									throw new Exception("sceninst tag is repeating");
								}
								comment = getComment(scenarioNodeList, scenarioIndx);
								sceneinstTreeNode = new GrmgTreeNode(GRMG_SCEN_INST, GRMG_SCEN_INST_STR, comment);
								// add leaf node with scenario Inst.
								sceneinstTreeNode.add(getLeafNode(scenarioNode));
							} else if (scenarioNodeName.equals(GRMG_SCEN_TYPE_STR)) {
								// Found 'scentype' tag.
								if (scenetypeTreeNode != null) {
									//Cant be more than one 'scentype' tag - >exception.
									throw new Exception("sceninst tag is repeating");
								}
								comment = getComment(scenarioNodeList, scenarioIndx);
								scenetypeTreeNode = new GrmgTreeNode(GRMG_SCEN_TYPE, GRMG_SCEN_TYPE_STR, comment);
								// add leaf node with scenario Type.
								scenetypeTreeNode.add(getLeafNode(scenarioNode));

							} else if (scenarioNodeName.equals(GRMG_SCEN_START_URL_STR)) {
								// Found 'scenstarturl' tag.
								if (sceneurlTreeNode != null) {
									//Cant be more than one 'scenstarturl' tag - >exception.
									throw new Exception("sceninst tag is repeating");
								}
								comment = getComment(scenarioNodeList, scenarioIndx);
								sceneurlTreeNode = new GrmgTreeNode(GRMG_SCEN_START_URL, GRMG_SCEN_START_URL_STR, comment);
								// add leaf node with scenario start URL.
								sceneurlTreeNode.add(getLeafNode(scenarioNode));

							} else if (scenarioNodeName.equals(GRMG_SCEN_START_MOD_STR)) {
								// Found 'scenstartmod' tag.
								if (scenemodTreeNode != null) {
									//Cant be more than one 'scenstartmod' tag - >exception.
									throw new Exception("sceninst tag is repeating");
								}
								comment = getComment(scenarioNodeList, scenarioIndx);
								scenemodTreeNode = new GrmgTreeNode(GRMG_SCEN_START_MOD, GRMG_SCEN_START_MOD_STR, comment);
								// add leaf node with scenario start mode.
								scenemodTreeNode.add(getLeafNode(scenarioNode));

							} else if (scenarioNodeName.equals(GRMG_SCEN_TEXTS_STR)) {
								// Found 'scentexts' tag.
								if (scenetextsTreeNode != null) {
									//Cant be more than one 'scentexts' tag - >exception.
									throw new Exception("scentexts tag is repeating");
								}
								comment = getComment(scenarioNodeList, scenarioIndx);
								scenetextsTreeNode = new GrmgTreeNode(GRMG_SCEN_TEXTS, GRMG_SCEN_TEXTS_STR, comment);

								// Only scentext children are read here; whitespace, comments and
								// other tags inside scentexts are skipped.
								NodeList scenetextsNodeList = scenarioNode.getChildNodes();
								for (int scenetextsIndx = 0; scenetextsIndx < scenetextsNodeList.getLength(); scenetextsIndx++) {

									Node scenetextsNode = scenetextsNodeList.item(scenetextsIndx);
									// At most one scentext per scenario; a second one finds the
									// holder already set and throws.
									if (scenetextsNode.getNodeName().trim().equals(GRMG_SCEN_TEXT_STR)) {
										// Found 'scentext' tag.
										if (scenetextTreeNode != null) {
											//Cant be more than one 'scentext' tag - >exception.
											throw new Exception("scenetext tag is repeating");
										}
										comment = getComment(scenetextsNodeList, scenetextsIndx);
										scenetextTreeNode = new GrmgTreeNode(GRMG_SCEN_TEXT, GRMG_SCEN_TEXT_STR, comment);
										// The language and description children may come in either
										// order, as both are attached only after this loop.
										NodeList scenetextNodeList = scenetextsNode.getChildNodes();

										for (int scenetextIndx = 0; scenetextIndx < scenetextNodeList.getLength(); scenetextIndx++) {
											Node scenetextNode = scenetextNodeList.item(scenetextIndx);

											if (scenetextNode.getNodeName().trim().equals(GRMG_SCEN_LANGU_STR)) {
												// Found 'scenlangu' tag.
												if (scenelanguTreeNode != null) {
													//Cant be more than one 'scenlangu' tag - >exception.
													throw new Exception("scenlangu tag is repeating");
												}
												comment = getComment(scenetextNodeList, scenetextIndx);
												scenelanguTreeNode = new GrmgTreeNode(GRMG_SCEN_LANGU, GRMG_SCEN_LANGU_STR, comment);

												scenelanguTreeNode.add(getLeafNode(scenetextNode));

											} else if (scenetextNode.getNodeName().trim().equals(GRMG_SCEN_DESC_STR)) {
												// Found 'scendesc' tag.
												if (scenedescTreeNode != null) {
													//Cant be more than one 'scendesc' tag - >exception.
													throw new Exception("scentexts tag is repeating");
												}
												comment = getComment(scenetextNodeList, scenetextIndx);
												scenedescTreeNode = new GrmgTreeNode(GRMG_SCEN_DESC, GRMG_SCEN_DESC_STR, comment);

												scenedescTreeNode.add(getLeafNode(scenetextNode));

											}
										}

										// In case scenlangu and/or scendesc doesn't exist add nodes with default (empty) content.
										if (scenelanguTreeNode == null) {
											// A scentext without scenlangu or scendesc still gets
											// both, each with one default leaf.
											scenelanguTreeNode = new GrmgTreeNode(GRMG_SCEN_LANGU, GRMG_SCEN_LANGU_STR, null);
											scenelanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
										}

										if (scenedescTreeNode == null) {
											scenedescTreeNode = new GrmgTreeNode(GRMG_SCEN_DESC, GRMG_SCEN_DESC_STR, null);
											scenedescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
										}

										// Attached in DTD order, language before description,
										// whatever order the input used.
										scenetextTreeNode.add(scenelanguTreeNode);
										scenetextTreeNode.add(scenedescTreeNode);
										scenetextsTreeNode.add(scenetextTreeNode);
									}
								}
								// Reached when scentexts had no scentext child at all. The default
								// subtree makes every scentexts end up with exactly one scentext
								// holding a language and a description.
								if (scenetextTreeNode == null) {
									// add all tags with defaults empty values under 'scen texts'
									scenelanguTreeNode = new GrmgTreeNode(GRMG_SCEN_LANGU, GRMG_SCEN_LANGU_STR, null);
									scenelanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
									scenedescTreeNode = new GrmgTreeNode(GRMG_SCEN_DESC, GRMG_SCEN_DESC_STR, null);
									scenedescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
									scenetextTreeNode = new GrmgTreeNode(GRMG_SCEN_TEXT, GRMG_SCEN_TEXT_STR, null);
									scenetextTreeNode.add(scenelanguTreeNode);
									scenetextTreeNode.add(scenedescTreeNode);
									scenetextsTreeNode.add(scenetextTreeNode);
								}

							} else if (scenarioNodeName.equals(GRMG_COMPONENTS_STR)) {
								// Found 'components' tag.
								if (componentsTreeNode != null) {
									//Cant be more than one 'components' tag - >exception.
									throw new Exception("components tag is repeating");
								}
								comment = getComment(scenarioNodeList, scenarioIndx);
								// A repeated components element within one scenario throws. Its
								// component children are gathered in the loop below.
								componentsTreeNode = new GrmgTreeNode(GRMG_COMPONENTS, GRMG_COMPONENTS_STR, comment);

								NodeList componentsNodeList = scenarioNode.getChildNodes();
								for (int componenetsIndx = 0; componenetsIndx < componentsNodeList.getLength(); componenetsIndx++) {

									Node componentsNode = componentsNodeList.item(componenetsIndx);
									// Any number of components may appear in a scenario, and their
									// names are not checked for duplicates, unlike scenario names.
									if (componentsNode.getNodeName().trim().equals(GRMG_COMPONENT_STR)) {
										// Found 'component' tag.
										comment = getComment(componentsNodeList, componenetsIndx);
										GrmgTreeNode componentTreeNode = new GrmgTreeNode(GRMG_COMPONENT, GRMG_COMPONENT_STR, comment);

										NodeList componentNodeList = componentsNode.getChildNodes();

										// Fresh holders for each component, so the single-tag
										// checks below apply within one component only.
										GrmgTreeNode compnameTreeNode = null;
										GrmgTreeNode compversionTreeNode = null;
										GrmgTreeNode comptypeTreeNode = null;
										GrmgTreeNode comptextsTreeNode = null;
										GrmgTreeNode comptextTreeNode = null;
										GrmgTreeNode complanguTreeNode = null;
										GrmgTreeNode compdescTreeNode = null;
										GrmgTreeNode comppropsTreeNode = null;

										for (int componentIndx = 0; componentIndx < componentNodeList.getLength(); componentIndx++) {

											Node componentNode = componentNodeList.item(componentIndx);
											String componentNodeName = (componentNode.getNodeName()).trim();

											if (componentNodeName.equals(GRMG_COMP_NAME_STR)) {
												// Found 'compname' tag.
												if (compnameTreeNode != null) {
													//Cant be more than one 'compname' tag - >exception.
													throw new Exception("compname tag is repeating");
												}
												comment = getComment(componentNodeList, componentIndx);
												compnameTreeNode = new GrmgTreeNode(GRMG_COMP_NAME, GRMG_COMP_NAME_STR, comment);

												compnameTreeNode.add(getLeafNode(componentNode));
											} else if (componentNodeName.equals(GRMG_COMP_VERSION_STR)) {
												// Found 'compversion' tag.
												if (compversionTreeNode != null) {
													//Cant be more than one 'compversion' tag - >exception.
													throw new Exception("compversion tag is repeating");
												}
												comment = getComment(componentNodeList, componentIndx);
												compversionTreeNode = new GrmgTreeNode(GRMG_COMP_VERSION, GRMG_COMP_VERSION_STR, comment);

												compversionTreeNode.add(getLeafNode(componentNode));
											} else if (componentNodeName.equals(GRMG_COMP_TYPE_STR)) {
												// Found 'comptype' tag.
												if (comptypeTreeNode != null) {
													//Cant be more than one 'comptype' tag - >exception.
													throw new Exception("comptype tag is repeating");
												}
												comment = getComment(componentNodeList, componentIndx);
												comptypeTreeNode = new GrmgTreeNode(GRMG_COMP_TYPE, GRMG_COMP_TYPE_STR, comment);

												comptypeTreeNode.add(getLeafNode(componentNode));
											} else if (componentNodeName.equals(GRMG_COMP_TEXTS_STR)) {
												// Found 'comptexts' tag.
												if (comptextsTreeNode != null) {
													//Cant be more than one 'comptexts' tag - >exception.
													throw new Exception("comptexts tag is repeating");
												}
												comment = getComment(componentNodeList, componentIndx);
												comptextsTreeNode = new GrmgTreeNode(GRMG_COMP_TEXTS, GRMG_COMP_TEXTS_STR, comment);

												NodeList comptextsNodeList = componentNode.getChildNodes();

												for (int comptextsIndx = 0; comptextsIndx < comptextsNodeList.getLength(); comptextsIndx++) {

													Node comptextsNode = comptextsNodeList.item(comptextsIndx);
													// At most one comptext per component. Unlike the
													// scenario branch, its comment is read only after
													// its children have been processed.
													if (comptextsNode.getNodeName().trim().equals(GRMG_COMP_TEXT_STR)) {
														// Found 'comptext' tag
														if (comptextTreeNode != null) {
															//Cant be more than one 'comptext' tag - >exception.
															throw new Exception("comptext tag is repeating");
														}

														// Language and description may come in either order
														// and are attached in fixed order after this loop.
														NodeList comptextNodeList = comptextsNode.getChildNodes();

														for (int comptextIndx = 0; comptextIndx < comptextNodeList.getLength(); comptextIndx++) {
															Node comptextNode = comptextNodeList.item(comptextIndx);
															if (comptextNode.getNodeName().trim().equals(GRMG_COMP_LANGU_STR)) {
																// Found 'complangu' tag.
																if (complanguTreeNode != null) {
																	//Cant be more than one 'complangu' tag - >exception.
																	throw new Exception("complangu tag is repeating");
																}
																comment = getComment(comptextNodeList, comptextIndx);
																complanguTreeNode = new GrmgTreeNode(GRMG_COMP_LANGU, GRMG_COMP_LANGU_STR, comment);

																complanguTreeNode.add(getLeafNode(comptextNode));

															} else if (comptextNode.getNodeName().trim().equals(GRMG_COMP_DESC_STR)) {
																// Found 'compdesc' tag.
																if (compdescTreeNode != null) {
																	//Cant be more than one 'compdesc' tag - >exception.
																	throw new Exception("compdesc tag is repeating");
																}
																comment = getComment(comptextNodeList, comptextIndx);
																compdescTreeNode = new GrmgTreeNode(GRMG_COMP_DESC, GRMG_COMP_DESC_STR, comment);

																compdescTreeNode.add(getLeafNode(comptextNode));
															}
														}
														// A comptext lacking complangu or compdesc still
														// gets both, each with one default leaf.
														if (complanguTreeNode == null) {
															complanguTreeNode = new GrmgTreeNode(GRMG_COMP_LANGU, GRMG_COMP_LANGU_STR, null);
															complanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
														}
														if (compdescTreeNode == null) {
															compdescTreeNode = new GrmgTreeNode(GRMG_COMP_DESC, GRMG_COMP_DESC_STR, null);
															compdescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
														}

														// The comment is taken from the comptexts list at
														// the comptext's own index, so reading it after the
														// inner loop gives the same result as reading it
														// before.
														comment = getComment(comptextsNodeList, comptextsIndx);
														comptextTreeNode = new GrmgTreeNode(GRMG_COMP_TEXT, GRMG_COMP_TEXT_STR, comment);

														comptextTreeNode.add(complanguTreeNode);
														comptextTreeNode.add(compdescTreeNode);
														comptextsTreeNode.add(comptextTreeNode);
													}
												}
												// Reached when comptexts held no comptext; a default
												// one is built so every comptexts carries exactly
												// one comptext.
												if (comptextTreeNode == null) {
													// add all tags with defaults empty values under 'comp texts'
													complanguTreeNode = new GrmgTreeNode(GRMG_COMP_LANGU, GRMG_COMP_LANGU_STR, null);
													complanguTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
													compdescTreeNode = new GrmgTreeNode(GRMG_COMP_DESC, GRMG_COMP_DESC_STR, null);
													compdescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
													comptextTreeNode = new GrmgTreeNode(GRMG_COMP_TEXT, GRMG_COMP_TEXT_STR, null);
													comptextTreeNode.add(complanguTreeNode);
													comptextTreeNode.add(compdescTreeNode);
													comptextsTreeNode.add(comptextTreeNode);
												}

											} else if (componentNodeName.equals(GRMG_PROPERTIES_STR)) {
												// Found 'properties' tag.
												if (comppropsTreeNode != null) {
													//Cant be more than one 'properties' tag - >exception.
													throw new Exception("properties tag is repeating");
												}
												comment = getComment(componentNodeList, componentIndx);
												// A repeated properties element within one component
												// throws.
												comppropsTreeNode = new GrmgTreeNode(GRMG_PROPERTIES, GRMG_PROPERTIES_STR, comment);

												NodeList comppropsNodeList = componentNode.getChildNodes();
												for (int comppropsIndx = 0; comppropsIndx < comppropsNodeList.getLength(); comppropsIndx++) {

													Node comppropsNode = comppropsNodeList.item(comppropsIndx);
													// Any number of property elements may appear, and
													// property names are not checked for duplicates.
													if (comppropsNode.getNodeName().trim().equals(GRMG_PROPERTY_STR)) {
														// Fresh holders per property, so each property gets
														// its own single-tag checks and defaults.
														GrmgTreeNode propnameTreeNode = null;
														GrmgTreeNode propvalueTreeNode = null;
														GrmgTreeNode proptypeTreeNode = null;

														NodeList comppropNodeList = comppropsNode.getChildNodes();
														for (int comppropIndx = 0; comppropIndx < comppropNodeList.getLength(); comppropIndx++) {

															Node comppropNode = comppropNodeList.item(comppropIndx);
															if (comppropNode.getNodeName().trim().equals(GRMG_PROP_NAME_STR)) {
																//Found 'propname' tag.
																if (propnameTreeNode != null) {
																	//Cant be more than one 'propname' tag - >exception.
																	throw new Exception("propname tag is repeating");
																}

																comment = getComment(comppropNodeList, comppropIndx);
																propnameTreeNode = new GrmgTreeNode(GRMG_PROP_NAME, GRMG_PROP_NAME_STR, comment);
																propnameTreeNode.add(getLeafNode(comppropNode));

															} else if (comppropNode.getNodeName().trim().equals(GRMG_PROP_TYPE_STR)) {
																//Found 'proptype' tag.
																if (proptypeTreeNode != null) {
																	//Cant be more than one 'proptype' tag - >exception.
																	throw new Exception("proptype tag is repeating");
																}

																comment = getComment(comppropNodeList, comppropIndx);
																proptypeTreeNode = new GrmgTreeNode(GRMG_PROP_TYPE, GRMG_PROP_TYPE_STR, comment);
																proptypeTreeNode.add(getLeafNode(comppropNode));

															} else if (comppropNode.getNodeName().trim().equals(GRMG_PROP_VALUE_STR)) {
																//Found 'propvalue' tag.
																if (propvalueTreeNode != null) {
																	//Cant be more than one 'propvalue' tag - >exception.
																	throw new Exception("propvalue tag is repeating");
																}

																comment = getComment(comppropNodeList, comppropIndx);
																propvalueTreeNode = new GrmgTreeNode(GRMG_PROP_VALUE, GRMG_PROP_VALUE_STR, comment);
																propvalueTreeNode.add(getLeafNode(comppropNode));

															}
														}

														// In case of need create tree subtree with default values
														if (propnameTreeNode == null) {
															// A property missing name, type or value still gets
															// all three, each with one default leaf, so every
															// property has the three children in DTD order.
															propnameTreeNode = new GrmgTreeNode(GRMG_PROP_NAME, GRMG_PROP_NAME_STR, null);
															propnameTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
														}
														if (proptypeTreeNode == null) {
															proptypeTreeNode = new GrmgTreeNode(GRMG_PROP_TYPE, GRMG_PROP_TYPE_STR, null);
															proptypeTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
														}
														if (propvalueTreeNode == null) {
															propvalueTreeNode = new GrmgTreeNode(GRMG_PROP_VALUE, GRMG_PROP_VALUE_STR, null);
															propvalueTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
														}

														// The comment is read from the properties list at
														// this property's index, after its children have
														// been built.
														comment = getComment(comppropsNodeList, comppropsIndx);
														GrmgTreeNode comppropTreeNode = new GrmgTreeNode(GRMG_PROPERTY, GRMG_PROPERTY_STR, comment);
														comppropTreeNode.add(propnameTreeNode);
														comppropTreeNode.add(proptypeTreeNode);
														comppropTreeNode.add(propvalueTreeNode);
														comppropsTreeNode.add(comppropTreeNode);
													}
												}
											}
										}
										// In case some of the the component's subtree hasn't been found - add them with default empty values.
										if (compnameTreeNode == null) {
											// Missing component parts get default leaves so every
											// component has its five children.
											compnameTreeNode = new GrmgTreeNode(GRMG_COMP_NAME, GRMG_COMP_NAME_STR, null);
											compnameTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
										}

										if (compversionTreeNode == null) {
											compversionTreeNode = new GrmgTreeNode(GRMG_COMP_VERSION, GRMG_COMP_VERSION_STR, null);
											compversionTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
										}

										if (comptypeTreeNode == null) {
											comptypeTreeNode = new GrmgTreeNode(GRMG_COMP_TYPE, GRMG_COMP_TYPE_STR, null);
											comptypeTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
										}

										// A component with no comptexts at all gets the full
										// default chain of comptexts, comptext, language and
										// description.
										if (comptextsTreeNode == null) {
											comptextsTreeNode = new GrmgTreeNode(GRMG_COMP_TEXTS, GRMG_COMP_TEXTS_STR, null);
											complanguTreeNode = new GrmgTreeNode(GRMG_COMP_LANGU, GRMG_COMP_LANGU_STR, null);
											complanguTreeNode.	add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
											compdescTreeNode = new GrmgTreeNode(GRMG_COMP_DESC, GRMG_COMP_DESC_STR, null);
											compdescTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
											comptextTreeNode = new GrmgTreeNode(GRMG_COMP_TEXT, GRMG_COMP_TEXT_STR, null);
											comptextTreeNode.add(complanguTreeNode);
											comptextTreeNode.add(compdescTreeNode);
											comptextsTreeNode.add(comptextTreeNode);
										}
										// A missing properties element becomes an empty branch
										// with no property children. Because its type is not
										// GRMG_LEAF it is still written as an open and close pair.
										if (comppropsTreeNode == null) {
											comppropsTreeNode = new GrmgTreeNode(GRMG_PROPERTIES, GRMG_PROPERTIES_STR, null);
										}

										componentTreeNode.add(compnameTreeNode);
										componentTreeNode.add(compversionTreeNode);
										componentTreeNode.add(comptypeTreeNode);
										componentTreeNode.add(comptextsTreeNode);
										componentTreeNode.add(comppropsTreeNode);
										componentsTreeNode.add(componentTreeNode);
									}
								}
							}
						}
						// Test if needed add some scenario subtree with default values.
						if (scenenameTreeNode == null) {
							// Found 'scenario' but without 'scenname' tag - > exception.
							throw new Exception("grmg-customizing.xml have atleast one scenarion without scenname tag.");
						}
						// By now scenname is known to be present, since a scenario without it
						// threw just above. Every other missing scenario part is filled with a
						// default leaf or subtree.
						if (sceneversionTreeNode == null) {
							sceneversionTreeNode = new GrmgTreeNode(GRMG_SCEN_VERSION, GRMG_SCEN_VERSION_STR, null);
							sceneversionTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
						}
						if (sceneinstTreeNode == null) {
							sceneinstTreeNode = new GrmgTreeNode(GRMG_SCEN_INST, GRMG_SCEN_INST_STR, null);
							sceneinstTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
						}
						if (scenetypeTreeNode == null) {
							scenetypeTreeNode = new GrmgTreeNode(GRMG_SCEN_TYPE, GRMG_SCEN_TYPE_STR, null);
							scenetypeTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
						}
						if (sceneurlTreeNode == null) {
							sceneurlTreeNode = new GrmgTreeNode(GRMG_SCEN_START_URL, GRMG_SCEN_START_URL_STR, null);
							sceneurlTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
						}
						if (scenemodTreeNode == null) {
							scenemodTreeNode = new GrmgTreeNode(GRMG_SCEN_START_MOD, GRMG_SCEN_START_MOD_STR, null);
							scenemodTreeNode.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
						}
						if (scenetextsTreeNode == null) {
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
						// A scenario without components gets an empty components branch, written
						// as an open and close pair with nothing inside.
						if (componentsTreeNode == null) {
							componentsTreeNode = new GrmgTreeNode(GRMG_COMPONENTS, GRMG_COMPONENTS_STR, null);
						}

						// Add nodes under scenTree.
						scenarioTreeNode.add(scenenameTreeNode);
						// Attached in DTD order after the name, which was attached just above,
						// whatever order the input used.
						scenarioTreeNode.add(sceneversionTreeNode);
						scenarioTreeNode.add(sceneinstTreeNode);
						scenarioTreeNode.add(scenetypeTreeNode);
						scenarioTreeNode.add(sceneurlTreeNode);
						scenarioTreeNode.add(scenemodTreeNode);
						scenarioTreeNode.add(scenetextsTreeNode);
						scenarioTreeNode.add(componentsTreeNode);
						// The scenario joins the scenarios node in the order it appeared in the
						// input.
						scenariosTreeNode.add(scenarioTreeNode);
					}
				}
			}
		}

		// If some TreeNodes missing in tree - add them with defaults values.
		if (controlTreeNode == null) {
			// A document with no control element at all gets the same default control shape that a
			// partial control receives above.
			controlTreeNode = new	GrmgTreeNode(GRMG_CONTROL, GRMG_CONTROL_STR, null);
			GrmgTreeNode runsTreeNodeTmp = new GrmgTreeNode(GRMG_RUNS, GRMG_RUNS_STR, null);
			GrmgTreeNode logTreeNodeTmp = new GrmgTreeNode(GRMG_RUNLOG, GRMG_RUNLOG_STR , null);
			GrmgTreeNode errorTreeNodeTmp = new GrmgTreeNode(GRMG_ERRORLOG, GRMG_ERRORLOG_STR , null);

			runsTreeNodeTmp.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
			logTreeNodeTmp.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));
			errorTreeNodeTmp.add(new GrmgTreeNode(GRMG_LEAF, GRMG_DEFAULT_STR));

			controlTreeNode.add(runsTreeNodeTmp);
			controlTreeNode.add(logTreeNodeTmp);
			controlTreeNode.add(errorTreeNodeTmp);
		}

		// A document with no scenarios element gets an empty scenarios branch, so the root always
		// has control and then scenarios as its two children.
		if (scenariosTreeNode == null) {
			scenariosTreeNode = new GrmgTreeNode(GRMG_SCENARIOS, GRMG_SCENARIOS_STR, null);
		}

		treeRoot.add(controlTreeNode);
		treeRoot.add(scenariosTreeNode);

		// This runs after the whole tree is built; the duplicate scenario name check above compared
		// names cut to the same limit.
		removeOverLimitTagsContent(treeRoot);

		// The tree is returned only after every leaf has been cut to its limit, so callers never
		// see over-long text.
		return treeRoot;
	}

	/**
	 * Build a GRMG's customizing file from customizing tree.
	 * @param root - the root of customizing tree.
	 * @param toValidate - whether to also build the customizing with the DTD.
	 * @return the customizing and the customizing with the DTD (null if toValidate is false)
	 */
	public static String[] buildGrmgFile(GrmgTreeNode root, boolean toValidate) {
		String customization = null;
		String withDTD = null;
		// Built once and shared by both results, so the two strings differ only in the DOCTYPE
		// part.
		String temp = buildFile(root);

		// The declaration names UTF-8, which matches the bytes buildGrmgTree creates before
		// parsing, so this output can be fed back in.
		customization = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + temp;
		if (toValidate) {
			// The DOCTYPE sits after the XML declaration and before the root element, which is the
			// place XML allows for it.
			withDTD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + GRMG_DTD + temp;
		}

		// The second element is null when toValidate is false, so callers must check it before
		// use.
		return new String[] {customization, withDTD};
	}

	/**
	 * Makes a leaf from the text of one element, reading only its first child. Anything after that
	 * first child is ignored, so for "a<!--x-->b" only "a" is kept.
	 */
	private static GrmgTreeNode getLeafNode(Node parent) throws Exception {
		String txt = new String(GRMG_DEFAULT_STR);

		// An element with no children, such as a self-closing sceninst, keeps the default text.
		Node tempNode = parent.getFirstChild();
		if (tempNode != null) {
			// The first child must be a plain text node. A comment, a nested element or a CDATA
			// section in first place makes the whole parse fail with this message.
			if ((tempNode.getNodeType() != Node.TEXT_NODE) || (tempNode.getNodeValue() == null)) {
				throw new Exception("Error in some node of customizing file.");
			}
			// Trimming drops the newlines that buildFile writes around each value, so a file
			// written by this class reads back to the same text.
			txt = tempNode.getNodeValue().trim();
		}

		return new GrmgTreeNode(GRMG_LEAF, txt);
	}

	/**
	 * Writes a node and its subtree as XML text, depth first. A runs node with the comment "x" and
	 * the leaf "1" gives "<!--x-->\n<grmgruns>\n1\n</grmgruns>\n", with every tag, value and
	 * comment on its own line and no indentation.
	 */
	private static String buildFile(GrmgTreeNode node) {
		if (node.isLeaf()) {
			// Only leaf text is escaped; tag names come from the constants and are written as they
			// are.
			return formatXMLEntityReferences((String)((DefaultMutableTreeNode)node).getUserObject()) + "\n";
		}

		String tmp = "";

		// Both null and empty comments are left out, so a tag built with defaults is written
		// without a comment line.
		if ((node.getComment() != null) && (!node.getComment().equals(""))) {
			tmp = "<!--" + node.getComment() + "-->" + "\n";
		}

		tmp = tmp + ("<" + (String)node.getUserObject() + ">") + "\n";

		// Children are written in tree order, which buildGrmgTree fixed to match the DTD.
		for (int i=0; i<node.getChildCount(); i++) {
			tmp = tmp + buildFile((GrmgTreeNode)node.getChildAt(i)) ;
		}
		tmp = tmp + ("</" + (String)node.getUserObject() + ">") + "\n";
		return tmp;
	}

	/**
	 * Walks the tree and cuts every leaf's text to the limit for its parent's type, recursing
	 * through branch nodes, including empty ones.
	 */
	private static void removeOverLimitTagsContent(GrmgTreeNode node) {
		if (node.isLeaf()) {
			String tag = (String)node.getUserObject();
			// The limit comes from the parent, not the leaf, since every leaf has type GRMG_LEAF.
			// The leaf must have a GrmgTreeNode parent, and a parent type that maxLength does not
			// list gives 0, which cuts the text to nothing.
			int maxLength = maxLength(((GrmgTreeNode)node.getParent()).getNodeType());
			// For example, a grmgruns value "10" has limit 1 and becomes "1", and a 300-character
			// scenstarturl becomes its first 250 characters.
			if (tag.length() > maxLength) {
				node.setUserObject(tag.substring(0, maxLength));
			}
			return;
		}

		// Leaves return above, so this loop runs only for branch nodes; a branch without children
		// simply ends here.
		for (int i=0; i<node.getChildCount(); i++) {
			removeOverLimitTagsContent((GrmgTreeNode)node.getChildAt(i));
		}
	}

	/**
	 * Finds the XML comment that belongs to the element at index in its sibling list, or returns
	 * null.
	 */
	private static String getComment(NodeList nodeList, int index) {
		String comment = null;

		// The first child has no earlier sibling, so it can never carry a comment.
		if (index == 0) {
			comment = null;
		} else if (nodeList.item(index - 1).getNodeType() == Node.COMMENT_NODE) {
			// The comment sits right before the element, with nothing between them.
			comment = (nodeList.item(index - 1).getNodeValue()).trim();
		} else if ((index > 1) && (nodeList.item(index - 1).getNodeType() == Node.TEXT_NODE)
				&& (nodeList.item(index - 2).getNodeType() == Node.COMMENT_NODE)) {
			// A single text node may sit between comment and element, usually the whitespace of a
			// line break. For siblings [text, comment, text, element] the element at index 3 finds
			// the comment at index 1; with two or more nodes in between, no comment is found.
			comment = (nodeList.item(index - 2).getNodeValue()).trim();
		}
		return comment;
	}

	/**
	 * Returns the current limit for a branch type that holds a leaf directly. Container types,
	 * such as scenario or properties, and GRMG_LEAF itself fall to the default.
	 */
	public static int maxLength(int node) {
		switch (node) {
			case GRMG_RUNS:
				return GRMG_RUNS_LENGTH;
			case GRMG_RUNLOG:
				return GRMG_RUNLOG_LENGTH;
			case GRMG_ERRORLOG:
				return GRMG_ERRORLOG_LENGTH;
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
			case GRMG_SCEN_LANGU:
				return GRMG_SCEN_LANGU_LENGTH;
			case GRMG_SCEN_DESC:
				return GRMG_SCEN_DESC_LENGTH;
			case GRMG_COMP_NAME:
				return GRMG_COMP_NAME_LENGTH;
			case GRMG_COMP_VERSION:
				return GRMG_COMP_VERSION_LENGTH;
			case GRMG_COMP_TYPE:
				return GRMG_COMP_TYPE_LENGTH;
			case GRMG_COMP_LANGU:
				return GRMG_COMP_LANGU_LENGTH;
			case GRMG_COMP_DESC:
				return GRMG_COMP_DESC_LENGTH;
			case GRMG_PROP_NAME:
				return GRMG_PROP_NAME_LENGTH;
			case GRMG_PROP_TYPE:
				return GRMG_PROP_TYPE_LENGTH;
			case GRMG_PROP_VALUE:
				return GRMG_PROP_VALUE_LENGTH;
			default:
				// A limit of 0 makes removeOverLimitTagsContent empty any leaf under such a
				// parent.
				return 0;
		}

	}

	/**
	 * Returns xml value for the string, ie replaces '<' by &lt;.
	 * 
	 * @param value - the text to escape
	 * @return the text with XML special characters replaced by entity references
	 */
	public static String formatXMLEntityReferences(String value) {
		// Escapes the five characters that XML reserves, one character at a time; all other
		// characters are copied unchanged. For example "a<b&c" becomes "a&lt;b&amp;c".
		String result = "";
		for (int i = 0; i < value.length(); i ++) {
			char c = value.charAt(i);

			if (c == '<') {
				result += "&lt;";
			} else if (c == '&') {
				result += "&amp;";
			} else if (c == '>') {
				result += "&gt;";
			} else if (c == '\"') {
				result += "&quot;";
			} else if (c == '\'') {
				result += "&apos;";
			} else {
				result += c;
			}
		}

		// An empty input gives an empty result, since the loop never runs.
		return result;
	}

}
