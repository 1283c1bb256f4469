package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A named tree of nodes at one metamodel layer, serialized to and from XML; the repository and
 * change flag are transient, so a deserialized instance needs setRepository before object nodes
 * can resolve their elements.
 */
public class Hierarchy implements Serializable {

static final long serialVersionUID = 476288566182468264L;

/**
 * Location used for logging and tracing.
 */
protected static final transient Location location = Utilities.getUtilities().getLocation(Hierarchy.class);

/**
 * This String is a constant, describing the tag to be used to identify a Hierarchy in XML.
 */
public final static String HIERARCHY = "hierarchy";
/**
 * This String is a constant, describing the attribute to be used to identify the MOF Id of an element in XML.
 */
public final static String MOFID = "mofId";
/**
 * This String is a constant, describing the attribute to be used to identify the Name of an element in XML.
 */
public final static String NAME = "name";
/**
 * This String is a constant, describing the attribute to be used to identify the last change date of an element in XML.
 */
public final static String LASTCHANGED = "lastChanged";
/**
 * This String is a constant, describing the attribute to be used to identify the MOF layer of an element in XML.
 */
public final static String MOFLAYER = "MOFLayer";
/**
 * This String is a constant, describing the tag to be used to identify a node in XML.
 */
public final static String NODE = "node";
/**
 * This String is a constant, describing the tag to be used to identify a root node in XML. 
 */
public final static String NODE_ROOT = "nodeRoot";
/**
 * This String is a constant, describing the tag to be used to identify a text node in XML. 
 */
public final static String NODE_TEXT = "nodeText";
/**
 * This String is a constant, describing the tag to be used to identify an object node in XML. 
 */
public final static String NODE_OBJECT = "nodeObject";
/**
 * This String is a constant, describing the tag to be used to identify a  description in XML.
 */
public final static String DESCRIPTION = "description";
/**
 * This String is a constant, describing the attribute to be used to identify a  text in XML.
 */
public final static String TEXT = "text";
public final static String LOCALE_LANGUAGE = "localeLanguage";
public final static String LOCALE_COUNTRY = "localeCountry";
public final static String LOCALE_VARIANT = "localeVariant";

private String mofId; 
/**
 * Name of the hierarchy. 
 */
private String name;
/**
 * The metamodel layer.
 */
private int mofLayer;

private String lastChanged;
private HierarchyNodeRoot root;
private transient IRepository repository;
private transient boolean changed = true;

/**
 * Constructs a new Instance of the Hierarchy class.
 * @param repository The Repository, the hierarchy is assigned to
 * @param mofLayer The hierarchy's metamodel layer
 * @param name The hierarchy's name
 */
public Hierarchy(IRepository repository, int mofLayer, String name) {
	this.repository = repository;
	this.mofLayer = mofLayer;
	this.name = name;
	// Each new hierarchy gets a fresh MOF id; readXML overwrites it afterwards with the stored
	// one.
	this.mofId = Repository.createMofId();
	lastChanged = Utilities.getUtilities().getTimeSAPInternalFormat();
}

public HierarchyNodeText createNodeText(String name, String text) {
	HierarchyNodeText node = new HierarchyNodeText(name);
	node.addDescription(Locale.getDefault(), text);
	return node;
}

public HierarchyNodeText createNodeText(String name, Locale locale, String text) {
	HierarchyNodeText node = new HierarchyNodeText(name);
	node.addDescription(locale, text);
	return node;
}

public HierarchyNodeObject createNodeObject(String name, RefBaseObject refBaseObject) {
	return new HierarchyNodeObject(name, refBaseObject);
}


/**
 * Matches by pattern rather than equality, so one id can return several nodes; the result is empty
 * when nothing matches.
 */
public List findNodes(String mofId) {
	List list = new LinkedList();
	Iterator iter = getNodes().iterator();
	while (iter.hasNext()) {
		IHierarchyNode node = (IHierarchyNode) iter.next();
		if (Utilities.getUtilities().containsPattern(node.getMofId(), mofId)) {
			list.add(node);
		}
	}
	return list;					
}

public List findNodesByName(String name) {
	List list = new LinkedList();
	Iterator iter = getNodes().iterator();
	while (iter.hasNext()) {
		IHierarchyNode node = (IHierarchyNode) iter.next();
		if (Utilities.getUtilities().containsPattern(node.getName(), name)) {
			list.add(node);
		}
	}
	return list;					
}

/**
 * Text nodes match on their default-locale description only; object nodes match on the annotation
 * of a ModelElement and are skipped otherwise.
 */
public List findNodesByDescription(Locale locale, String description) {
	List list = new LinkedList();
	Iterator iter = getNodes().iterator();
	while (iter.hasNext()) {
		IHierarchyNode node = (IHierarchyNode) iter.next();
		if (node instanceof HierarchyNodeText) {
			HierarchyNodeText nt = (HierarchyNodeText) node;
			if (Utilities.getUtilities().containsPattern(nt.getDescription(), description)) {
				list.add(nt);
			}
		} else if (node instanceof HierarchyNodeObject) {
			HierarchyNodeObject no = (HierarchyNodeObject) node;
			// getRefBaseObject may load the element from the repository, so this search can
			// trigger repository lookups for every object node.
			if (no.getRefBaseObject()!=null && no.getRefBaseObject() instanceof ModelElement && Utilities.getUtilities().containsPattern(((ModelElement) no.getRefBaseObject()).getAnnotation(), description)) {
				list.add(no);
			}			
		}
	}
	return list;					
}

/**
 * Collects every node below the root, excluding the root itself, in breadth-per-level order: all
 * children of a node before any grandchildren.
 */
protected List getNodes() {
	List list = new LinkedList();
	getNodesRecursive(getRoot(), list);
	return list;
}

protected void getNodesRecursive(IHierarchyNode parent, List list) {
	Iterator iter = parent.iterator();
	while (iter.hasNext()) {
		IHierarchyNode node = (IHierarchyNode) iter.next();
		list.add(node);
	}

	iter = parent.iterator();
	while (iter.hasNext()) {
		IHierarchyNode node = (IHierarchyNode) iter.next();
		getNodesRecursive(node, list);
	}
}


public String getName() {
	return name;
}

public void clear() {
	getRoot().removeAllChildren();
}

/**
 * Created lazily, so an empty hierarchy still has a root and writeXML always emits a nodeRoot
 * element.
 */
public IHierarchyNode getRoot() {
	if (root==null) {
		root = new HierarchyNodeRoot(this, "root");
	}
	return root;
}

public void setRoot(HierarchyNodeRoot root) {
	setChanged(true, false);
	this.root = root;
}


public RefBaseObject getRefBaseObject(String mofId) {
	return repository.select(mofLayer, mofId, false);
}

/**
 * Attribute values are escaped, so a quote, ampersand or angle bracket in a name survives a
 * round trip through readXML.
 */
public String writeXML() {
	StringBuffer b = new StringBuffer(2048);

			b.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			b.append('<');
			b.append(HIERARCHY);
			b.append(' ');
					b.append(MOFID);
					b.append("=\""); b.append(escapeAttr(getMofId())); b.append("\" ");
					b.append(MOFLAYER);
					b.append("=\""); b.append(mofLayer); b.append("\" ");
					b.append(NAME);
					b.append("=\""); b.append(escapeAttr(name)); b.append("\" ");
					b.append(LASTCHANGED);
					b.append("=\""); b.append(escapeAttr(lastChanged)); b.append("\"");
			b.append('>');

				getRoot().writeXMLTagStart(b);
				getRoot().writeXMLTagContent(b);
				getRoot().writeXMLTagEnd(b);
				
			b.append("</");
			b.append(HIERARCHY);
			b.append('>');
	
	return b.toString();
}

private static String escapeAttr(String s) {
	if (s == null) {
		return null;
	}
	StringBuffer r = new StringBuffer(s.length() + 16);
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		switch (c) {
			case '&': r.append("&amp;"); break;
			case '<': r.append("&lt;"); break;
			case '>': r.append("&gt;"); break;
			case '"': r.append("&quot;"); break;
			case '\'': r.append("&apos;"); break;
			default: r.append(c);
		}
	}
	return r.toString();
}


/**
 * Returns null for null or empty input and also when parsing fails; the failure is only logged,
 * never thrown.
 */
public static Hierarchy readXML(IRepository repository, byte[] xml) {
	Hierarchy h = null;
	if (xml==null) {
		return h;
	}
	if (xml.length < 1) {
		return h;
	}
	try {
		MySAXHandler mySAXHandler = new MySAXHandler(repository);
		// The parser must report local names, because the handler compares sName rather than
		// qName.
		SAXParser saxParser  = ClassLoaderFactory.getClassLoaderFactory().getSAXParser(repository, repository.getConnection());
		saxParser.parse(new ByteArrayInputStream(xml), mySAXHandler);
		h = mySAXHandler.getHierarchy();
	} catch (Exception e) {
		Repository.category.errorT(location, e.toString());		
	}
	return h;
}


public int getMofLayer() {
	return mofLayer;
}

public String toString() {

	StringBuffer b = new StringBuffer();

	b.append("Hierarchy: " + getName() + " (MOF layer: " + getMofLayer() + ")");
	b.append('\n');
	b.append(getRoot().toString(1));
	
	return b.toString();
}

public IRepository getRepository() {
	return repository;
}

public void setRepository(IRepository repository) {
	this.repository = repository;
}

public String getMofId() {
	return mofId;
}

public void setMofId(String mofId) {
	this.mofId = mofId;
}

public String getLastChanged() {
	return lastChanged;
}

public void setLastChanged(String lastChanged) {
	this.lastChanged = lastChanged;
}

/**
 * True if this object or any node in the tree is marked changed; a new hierarchy starts as
 * changed.
 */
public boolean isChanged() {
	if (changed) {
		return true;
	} else {
		return getRoot().isChanged();
	}
}

/**
 * With deep set, the flag is pushed down through the whole tree, e.g. setChanged(false, true)
 * after saving.
 */
public void setChanged(boolean changed, boolean deep) {
	this.changed = changed;
	if (deep) {
		getRoot().setChanged(changed, deep);
	}
}


public void setName(String name) {
	setChanged(true, false);
	this.name = name;
}

/**
 * Simple SAX handler which converts an XML String into a Hierarchy Object.
 */
protected static class MySAXHandler extends DefaultHandler {

	IRepository repository;
	Hierarchy hierarchy;
	IHierarchyNode nodeParent;
	HierarchyNodeText nodeText;
	Locale locale;
	StringBuffer description;
	
	/**
	 * Constructs a new MySAXHandler instance.
	 * @param repository The Repository, from which the Metamodel Objects shall be created.
	 */
	public MySAXHandler(IRepository repository) {
		super();
		this.repository = repository;
	}
	
	public Hierarchy getHierarchy() {
		return hierarchy;
	}
	
	/**
	 * The method is called when a new XML tag opens.
	 */
	public void startElement(String namespaceURI,String sName,String qName, Attributes attrs)
	throws SAXException {

		// nodeParent tracks the innermost open node; each node start links itself under it and
		// becomes the new parent.
		if (sName.compareTo(Hierarchy.NODE_OBJECT)==0) {
			String mofId = attrs.getValue(Hierarchy.MOFID);
			String name = attrs.getValue(Hierarchy.NAME);				
			HierarchyNodeObject n = new HierarchyNodeObject(name);
			n.setMofId(mofId);
			n.setParent(nodeParent);
			nodeParent = n;

		} else if (sName.compareTo(Hierarchy.NODE_TEXT)==0) {
			String mofId = attrs.getValue(Hierarchy.MOFID);
			String name = attrs.getValue(Hierarchy.NAME);				
			nodeText = new HierarchyNodeText(name);
			nodeText.setMofId(mofId);
			nodeText.setParent(nodeParent);
			nodeParent = nodeText;

		} else if (sName.compareTo(Hierarchy.DESCRIPTION)==0) {
			String language = attrs.getValue(Hierarchy.LOCALE_LANGUAGE);
			String country = attrs.getValue(Hierarchy.LOCALE_COUNTRY);
			String variant = attrs.getValue(Hierarchy.LOCALE_VARIANT);
			// Falls back step by step; a variant without a language passes null to the Locale
			// constructor.
			if (variant!=null) {
				locale = new Locale(language, country, variant);
			} else if (country!=null) {
				locale = new Locale(language, country);
			} else if (language!=null) {
				locale = new Locale(language, "");
			} else {
				locale = Locale.getDefault();
			}
			description = new StringBuffer();
			String text = attrs.getValue(Hierarchy.TEXT);
			// Descriptions outside a text node are ignored; nodeText is never reset, so a later
			// description still goes to the last text node.
			if (nodeText!=null) {
				nodeText.addDescription(locale, text);
			}

		} else if (sName.compareTo(Hierarchy.NODE_ROOT)==0) {
			String mofId = attrs.getValue(Hierarchy.MOFID);
			String name = attrs.getValue(Hierarchy.NAME);				
			// Relies on the hierarchy element having been seen first; otherwise hierarchy is null
			// here.
			HierarchyNodeRoot n = new HierarchyNodeRoot(hierarchy, name);
			n.setMofId(mofId);			
			hierarchy.setRoot(n);
			nodeParent = n;
			
		} else if (sName.compareTo(Hierarchy.NODE)==0) {
			String mofId = attrs.getValue(Hierarchy.MOFID);
			String name = attrs.getValue(Hierarchy.NAME);				
			HierarchyNode n = new HierarchyNode(name);
			n.setMofId(mofId);
			n.setParent(nodeParent);
			nodeParent = n;
			
		} else if (sName.compareTo(Hierarchy.HIERARCHY)==0) {
			String mofId = attrs.getValue(Hierarchy.MOFID);
			String mofLayerStr = attrs.getValue(Hierarchy.MOFLAYER);
			String lastChanged = attrs.getValue(Hierarchy.LASTCHANGED);
			// Layer defaults to 1 when the attribute is absent or empty; a non-numeric value
			// aborts the parse.
			int	mofLayer = 1;
			if (mofLayerStr != null) {
				if (mofLayerStr.length() > 0) {
					mofLayer = Integer.parseInt(mofLayerStr);
				}
			}
			String name = attrs.getValue(Hierarchy.NAME);
			hierarchy = new Hierarchy(repository, mofLayer, name);
			hierarchy.setMofId(mofId);
			hierarchy.setLastChanged(lastChanged);
		}
		
	}
	
	/**
	 * The method is called when an XML tag is closed.
	 */
	public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
		// Restores the enclosing node; a root node has no parent, so nodeParent becomes null after
		// nodeRoot closes.
		if (sName.compareTo(Hierarchy.NODE_OBJECT)==0||sName.compareTo(Hierarchy.NODE_TEXT)==0||sName.compareTo(Hierarchy.NODE_ROOT)==0||sName.compareTo(Hierarchy.NODE)==0) {
			nodeParent = nodeParent.getParent();
		} else if (sName.compareTo(Hierarchy.DESCRIPTION)==0) {
			description = null;
		}
	}

	/**
	 * The method is called with the data inbetween two xml tags
	 */
	public void characters(char[] ch,int start, int length) throws SAXException {
		// Character data inside a description replaces the attribute text for the current locale;
		// data arriving in several parts is joined, data outside a description element is ignored.
		if (nodeText != null && description != null) {
			description.append(ch, start, length);
			nodeText.addDescription(locale, description.toString().trim());
		}
	}

}

}
