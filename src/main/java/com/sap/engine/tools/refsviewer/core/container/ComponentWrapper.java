package com.sap.engine.tools.refsviewer.core.container;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One ComponentWrapper represents one SAP component.
 */
public abstract class ComponentWrapper {

	// status
	/// State of component that is not found during deployment.
	public static final byte STATUS_MISSING = 1;
	/// State of deployed component. 
	public static final byte STATUS_DEPLOYED = 2;
	/// State resolved component.
	public static final byte STATUS_RESOLVED = 3;
	/// State loaded component.
	public static final byte STATUS_LOADED = 4;
	/// State active component.
	public static final byte STATUS_ACTIVE = 5;

	// types
	/// Type of interface component  
	public static final byte TYPE_INTERFACE 	= 100;
	/// Type of library component  
	public static final byte TYPE_LIBRARY 		= 101;
	/// Type of Service component (container)
	public static final byte TYPE_SERVICE 		= 102;
	/// Type of core component
	public static final byte TYPE_CORE 			= 103;
	/// Type of Application component  
	public static final byte TYPE_APPLICATION 	= 104;

	// fields
	/** is set if this component is wrong. */
	public boolean isWrong = false;
	/** This is one of deployed, missing, resolved, loaded or activated */
	protected byte currentStatus;
	/** merged name. When this component is created from a descriptor, then we merge / - into ~ */
	protected String componentName;
	/** Provider/vendor of this component */
	protected String providerName;
	/** DisplayName of this component */
	protected String displayName;
	/** Description of this component */
	protected String description;
	/** Major version. */
	protected byte majorVersion;
	/** minor version */
	protected byte minorVersion;
	/** micro version */
	protected byte microVersion;
	/** this is container for references, so we do not need recursive algo */
	protected Set referenceSet;
	/** Array of references. Field is initialized using field {@link #referenceSet} */
	protected Reference[] references;
	/** Jars list. */
	public String[] jars;
	/** List of components that has reference to this one */
	protected Vector referents;
	/** Components that have a hard reference to this one. 
	    Note that referers determines only one level, recursion we have to do by ourself.*/
	private Set hardReferers = new HashSet();
	/** Node id of this component. */
	protected int nodeId;	
	
//Constructors
	/**
	 * 
	 * @param componentName is unique name of this component.
	 * @param provider is parsed *.xml file as Document
	 */
	ComponentWrapper(String componentName, Document provider) {
		// Set before init so that init() and error messages can use it; a "component-name" tag in
		// the descriptor overrides it.
		this.componentName = componentName;
		referents = new Vector();
		if (provider != null) {
			init(provider);
		} else {
			init();
		}
		// Every new component starts as deployed, whatever the descriptor says.
		currentStatus = STATUS_DEPLOYED;
		// Without a "references" tag referenceSet stays null and an empty array is used, so
		// getReferences never returns null from this constructor.
		references = referenceSet != null ? (Reference[])(referenceSet.toArray(new Reference[referenceSet.size()])) : new Reference[0];
	}

	abstract public String getType();

// Getters and setters
	public String getComponentName() {
		return componentName;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDescription() {
		return description;
	}

	public byte getMajorVersion() {
		return majorVersion;
	}

	public byte getMinorVersion() {
		return minorVersion;
	}

	public byte getMicroVersion() {
		return microVersion;
	}

	public Reference[] getReferences() {
		return references;
	}

	public String[] getJars() {
		return jars;
	}
	
	public byte getStatus() {
		return currentStatus;
	}

	public void setWrong() {
		isWrong = true;
	}

	public void setStatus(byte status) {
		currentStatus = status;
	}

	void addReferent(ComponentWrapper wrapper) {
		referents.add(wrapper);
	}


	/**
	 * Gets the components that refer to this one.
	 * @return
	 */
	Vector getReferents() {
		return referents;
	}

	/**
	 * @param cw  the components what has hard reference to this object
	 */	
	void addHardReferers(ComponentWrapper cw) {
		hardReferers.add(cw);
	}

	
	/**
	 * We use this method to get the hard referers set.  
	 * @return
	 */	
	Set getHardReferers(){
		return hardReferers;
	}
	
	/**
	 * Sets the node id
	 * @param id identifier
	 */	
	public void setNodeId(int id) { 
		this.nodeId = id;
		
	}

	/**
	 * Gets the node id
	 * @return 
	 */	
	public int getNodeId(){
		return nodeId;
	}
	
// initializers //
	protected void init() {
		majorVersion = 6;
		minorVersion = 30;
		microVersion = 0;
		providerName = "engine.sap.com";
		// For core_lib the references are set here, but the constructor then overwrites them from
		// referenceSet, which is empty at that point.
		if (componentName.equals("core_lib")) {
			displayName = "core_lib";
			jars = null;
			references = new Reference[0];
		}
	}

	protected void init(Document document) {

		Element baseElement = document.getDocumentElement();
		baseElement.normalize();
		NodeList list = baseElement.getChildNodes();
		Element element = null;
		String tag = null;
		String value = null;

		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) list.item(i);
				tag = element.getTagName();
				if (tag.equals("component-name")) {
					// Slashes in the descriptor name become '~', for example "a/b" becomes "a~b".
					componentName = getTextValue(element).replace('/', '~');
				} else if (tag.equals("display-name")) {
					displayName = getTextValue(element);
				} else if (tag.equals("description")) {
					description = getTextValue(element);
				} else if (tag.equals("major-version")) {
					// Versions are bytes, so a value above 127 fails to parse and is stored as 0.
					majorVersion = getByteValue(getTextValue(element));
				} else if (tag.equals("minor-version")) {
					minorVersion = getByteValue(getTextValue(element));
				} else if (tag.equals("micro-version")) {
					microVersion = getByteValue(getTextValue(element));
				} else if (tag.equals("provider-name")) {
					providerName = getTextValue(element);
				} else if (tag.equals("references")) {
					referenceSet = parseReferences(element);
				} else if (tag.equals("jars")) {
					jars = parseJars(element);
				}
			}
		}
	}

	/**
	 * Extract Text node value
	 * value of text node is children
	 * @param element
	 * @return String
	 */
	protected String getTextValue(Element element) {
		String result = null;
		if (element != null) {
			Node node = element.getFirstChild();
			if (node != null && node.getNodeType() == Node.TEXT_NODE) {
				result = node.getNodeValue();
				result = result.trim();
				// A blank text or the literal text "null" is treated as missing.
				if (result.equals("") || result.equals("null")) {
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * This method makes string to byte conversion 
	 * @param number
	 * @return the parsed byte, or 0 if it is null or not a number
	 */
	private byte getByteValue(String number) {
		byte result = 0;
		if (number != null) {
			try {
				// Example: "7" gives 7, while "128" or "x" print an error and give 0.
				result = Byte.parseByte(number);
			} catch (NumberFormatException nfException) {
				System.out.println("Error in parsing version field for component " + componentName + " number expected! " + number);				
				
			}
		}
		return result;
	}

	/**
	 * @param references
	 * @return  Set list of all references as {@link Reference} objects
	 */
	private Set parseReferences(Element references) {
		Set result = new HashSet();
		NodeList referenceList = references.getElementsByTagName("reference");
		if (referenceList.getLength() > 0) {
			byte referentType;
			byte type;
			String tmp;
			String name;
			Element reference;
			for (int i = 0; i < referenceList.getLength(); i++) {
				reference = (Element) referenceList.item(i);
				// The name is null for an empty reference element; such a reference is skipped.
				name = getTextValue(reference);
				if (name == null) {
					continue;
				}
				tmp = reference.getAttribute("type");

				// referent type: 0 interface, 1 library, 2 service
				if (tmp.equals("interface")) {
					referentType = 0;
				} else if (tmp.equals("library")) {
					referentType = 1;
				} else {
					// Any type other than "interface" or "library", including a missing attribute,
					// counts as a service.
					referentType = 2;
				}

				// strength: 2 notify, 1 weak, 0 hard
				tmp = reference.getAttribute("strength");
				if (tmp.equals("notify")) {
					type = 2;
				} else if (tmp.equals("weak")) {
					type = 1;
				} else {
					// A missing or unknown strength counts as a hard reference.
					type = 0;
				}

				if (name.indexOf('/') == -1) {
				}
				result.add(new Reference(name, referentType, type));
			}
		}

		return result;
	}

	/**
	 * @param jars
	 * @return String array of all JAR's as String object.
	 */
	private String[] parseJars(Element jars) {
		String[] result = null;
		String defaultJar = jars.getAttribute("default");
		// With default="true" the jars array is empty, not null, and any listed jar-name elements
		// are ignored.
		if (!defaultJar.equals("true")) {
			NodeList jarList = jars.getElementsByTagName("jar-name");
			result = new String[jarList.getLength()];
			for (int i = 0; i < result.length; i++) {
				Element jar = (Element) jarList.item(i);
				result[i] = getTextValue(jar);
			}
		} else {
			result = new String[0];
		}
		return result;
	}

	// helpers (print) //

	public String toString() {
		String result;
		result = "ComponentName : " + componentName + ContainerConstants.NL 
			   + "DisplayName : "+ displayName + ContainerConstants.NL
			   + "Description : "+ description + ContainerConstants.NL
			   + "ProviderName : "+ providerName + ContainerConstants.NL;
		
		if(this.jars != null) {	
			result += "Jars : "+ ContainerConstants.NL;
			for(int i=0; i<jars.length; i++){
				result += jars[i] + ContainerConstants.NL;
			}
		} else {
			result += "Jars : is NULL"+ ContainerConstants.NL;
		}
		
		if(this.references != null) {	
			result += "References :"+ ContainerConstants.NL;
			for(int i=0; i<references.length; i++){
				result += references[i] + ContainerConstants.NL;
			}
		} else {
			result += "References is NULL"+ ContainerConstants.NL;
		}

		return result;
	}


	public boolean equals( Object object ) {
		if (object == this)
			return true;
		try {
			ComponentWrapper fromObj = (ComponentWrapper)object;
			// A non-ComponentWrapper or null argument makes the cast or call fail and yields
			// false; hashCode is not overridden, so hash-based sets do not use this equality.
			if(fromObj.getComponentName().equals(this.getComponentName()) && fromObj.getType().equals(this.getType())) {
				return true;	
			}
		return false;
		} catch (Exception e) {
			return false;
		}
	}
}
