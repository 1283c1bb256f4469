/*
 * Session bean serving a product catalogue read from an XML file. On each public call, getDocument
 * takes a resource name from the JNDI entry java:comp/env/database_file, parses that resource
 * afresh and returns it, and the caller then walks every item element. getProducts gathers the
 * distinct product types, getItemsByType builds Item objects for one type, and getItemById builds
 * all items through findAll and picks one. simpleElement and attribute read element text and
 * attributes, and lookup or parse failures come out as ShopException.
 */
package com.sap.engine.examples.shop.ejb;

import com.sap.engine.examples.shop.Item;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ShopBean implements SessionBean {

  private SessionContext myContext;

	//Constructor
	public ShopBean() {}

  //Dummy methods
	public void ejbRemove() {}
	public void ejbActivate() {}
	public void ejbPassivate() {}

	public void setSessionContext(SessionContext context) {
		myContext = context;
	}

	// Get list with the product types
	public HashMap getProducts() throws ShopException { 
	    HashMap productList = new HashMap();
	    // Keys run "product1", "product2" and so on in order of first appearance; the counter
	    // rises only when a new type is stored.
	    int counter = 0;
	    Document d = getDocument();
	    Element root = d.getDocumentElement();
	    // Normalizing merges adjacent text nodes, so simpleElement's first-child text holds the
	    // whole value.
	    root.normalize();
	    NodeList items = root.getElementsByTagName("item");
	    for (int i=0; i<items.getLength(); i++) {
		Node shopitem = items.item(i);
		// Only direct children of each item are examined, so a producttype nested deeper is not
		// seen.
		if (shopitem.hasChildNodes())
		    for (int j=0; j<shopitem.getChildNodes().getLength(); j++) {
			Node itemtag = shopitem.getChildNodes().item(j);
			if (itemtag.getNodeName().equals("producttype")) {
			    String product = simpleElement(itemtag).trim();
			    
			    String key ="";
			    // A type is added only when it is not yet among the stored values. For example,
			    // types A, B, A give product1=A and product2=B.
			    if (!productList.isEmpty()) {
				Collection prods = productList.values();
				Iterator it = prods.iterator();
				while (it.hasNext()) {
				    if (!prods.contains(product)) {counter++; key="product"+counter; break;}
				    else it.next();
				}
				if (!key.equals("")) { productList.put(key,product); }
			    }
			    else {counter++; key="product"+counter; productList.put(key,product);}
			}
		    }
    }
    return productList;
    }

    //Get list with items of a specific type
    public HashMap getItemsByType(String type) throws ShopException {
	HashMap itemList  = new HashMap();
	Document d = getDocument();
	Element root = d.getDocumentElement();
	root.normalize();
	NodeList items = root.getElementsByTagName("item");
	for (int i=0; i<items.getLength(); i++) {
	    Node shopitem = items.item(i);
	    if (shopitem.hasChildNodes()) 
		for (int j=0; j<shopitem.getChildNodes().getLength(); j++) {
		    Node itemtag = shopitem.getChildNodes().item(j);
		    if (itemtag.getNodeName().equals("producttype")) {
			Item it = new Item();
			String product = simpleElement(itemtag).trim();
			it.setProductType(product.trim());
		
			String key ="";
			// Exact, case-sensitive match against the trimmed text; the type argument itself is
			// not trimmed.
			if (product.equals(type)) {
			    key = attribute(shopitem,"id");
			    for (int k=0; k<shopitem.getChildNodes().getLength(); k++) {
				Node infotag = shopitem.getChildNodes().item(k);
				if (infotag.getNodeName().equals("detailinfo")) {
				String det="";
				if (infotag.hasChildNodes())				
				    for (int l=0; l<infotag.getChildNodes().getLength(); l++) {
					Node detail = infotag.getChildNodes().item(l);
					if (detail.getNodeName().equals("detail")){					    
					    String property = attribute(detail, "name")+"-"+attribute(detail,"value");
					    // Two details such as color=red and size=L give "color-red <br> size-L
					    // <br> ", which is trimmed to "color-red <br> size-L" below.
					    det = det+property+" <br> ";
					}
				    }				
				it.setDetails(det.trim());
				}
				// Float.parseFloat throws an unchecked NumberFormatException on non-numeric price
				// text, and it is not turned into ShopException.
				if (infotag.getNodeName().equals("price")) it.setPrice(Float.parseFloat(simpleElement(infotag).trim()));
				if (infotag.getNodeName().equals("description")) it.setDescription(simpleElement(infotag).trim());
				if (infotag.getNodeName().equals("currency")) it.setCurrency(simpleElement(infotag).trim());
				if (infotag.getNodeName().equals("image")) it.setImage(simpleElement(infotag).trim());
			    }
			    it.setId(key);
			    // Items are keyed by their id attribute, so a later item with the same id replaces
			    // the earlier one.
			    itemList.put(key,it);
			}
		    }
		}
	}
	return itemList;
    }

	//Create method
	public void ejbCreate() throws CreateException {}

    //Get an item with a specific ID
    public Item getItemById(String id) throws ShopException {
	// Parses the file and builds every item on each call; an unknown id gives null from the map.
	HashMap hm = findAll();	
	return (Item)hm.get(id);
    }
	
	
    //Finds an XML file, parses it and returns a Document
    private Document getDocument() throws ShopException {
	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	// Dropping element-content whitespace takes effect only for a validating parser checking
	// against the document's DTD, and validation is switched on next.
	factory.setIgnoringElementContentWhitespace(true);
	factory.setValidating(true);
	// Each checked failure in parser setup, JNDI lookup, parsing or reading is rethrown as
	// ShopException, with the cause's toString as the message.
	try {
	    DocumentBuilder parser = factory.newDocumentBuilder();

	    Context ctx = new InitialContext();
	    // The JNDI value is a resource name resolved by Class.getResourceAsStream against
	    // ShopBean's class: relative to its package, or from the classpath root if it starts with
	    // "/".
	    return parser.parse(
		    new BufferedInputStream((shopBeanClass == null ? (shopBeanClass = classForName("com.sap.engine.examples.shop.ejb.ShopBean")) : shopBeanClass).getResourceAsStream((String)ctx.lookup("java:comp/env/database_file"))));
	} catch (ParserConfigurationException e) {throw new ShopException(e.toString());}	 
		catch (NamingException e) {throw new ShopException(e.toString());}
		catch (SAXException e) {throw new ShopException(e.toString());}
		catch (IOException e) {throw new ShopException(e.toString());}
    }

    /* AUXILIARY METHODS */

    //Get the text of the first child of a simple element	
    private String simpleElement(Node node) {
	// Precondition: the node's first child is a text node, so the element must not be empty or
	// begin with a child element.
	Text txt = (Text)node.getFirstChild();
	return txt.getNodeValue();
    }
	
    //Get a specific attribute
    private String attribute(Node node,String attrName) {
	// Precondition: the attribute exists, since getNamedItem returns null for a missing name.
	NamedNodeMap nnm = node.getAttributes();
	Node attrNode = nnm.getNamedItem(attrName);
	return attrNode.getNodeValue();
    }
	
    //Get a map with all items from the xml file, keyed by id
	private HashMap findAll() throws ShopException {
		HashMap itemList  = new HashMap();
		Document d = getDocument();
		Element root = d.getDocumentElement();
		root.normalize();
		NodeList items = root.getElementsByTagName("item");
		for (int i=0; i<items.getLength(); i++) {
			Node shopitem = items.item(i);
			// Unlike the other walkers, this one takes every item, whatever its product type.
			String key = attribute(shopitem,"id");
			Item it = new Item();
			if (shopitem.hasChildNodes()) 
				for (int j=0; j<shopitem.getChildNodes().getLength(); j++) {
					Node itemtag = shopitem.getChildNodes().item(j);
					if (itemtag.getNodeName().equals("producttype")) {
						String product = simpleElement(itemtag).trim();
						it.setProductType(product);
					} 
					if (itemtag.getNodeName().equals("detailinfo")) {
						String det="";
						if (itemtag.hasChildNodes())				
							for (int l=0; l<itemtag.getChildNodes().getLength(); l++) {
								Node detail = itemtag.getChildNodes().item(l);
								if (detail.getNodeName().equals("detail")){
									String property = attribute(detail, "name")+"-"+attribute(detail,"value");
									det = det+property+" <br> ";
								}
							}
						// Details are stored untrimmed here, so they keep the trailing " <br> "
						// that getItemsByType trims off.
						it.setDetails(det);
					} 
					if (itemtag.getNodeName().equals("price")) it.setPrice(Float.parseFloat(simpleElement(itemtag).trim()));
					if (itemtag.getNodeName().equals("description")) it.setDescription(simpleElement(itemtag).trim());
					if (itemtag.getNodeName().equals("currency")) it.setCurrency(simpleElement(itemtag).trim());
					if (itemtag.getNodeName().equals("image")) it.setImage(simpleElement(itemtag).trim());
				}
			it.setId(key);
			itemList.put(key,it);
		}
		return itemList;
    }

    /**
     * Cached class reference, used to load the database file as a resource
     */
    static Class shopBeanClass;
    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need no
     * catch; it fills the shopBeanClass cache on the first resource load.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
