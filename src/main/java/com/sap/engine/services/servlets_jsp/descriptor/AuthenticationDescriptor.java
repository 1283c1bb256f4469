/*
 * Converts a <login-module-configuration> DOM element into an ordered list of LoginModule objects
 * plus two password-change page locations, and builds an equivalent element back from that state.
 * Parsing runs from loadDescriptorFromElement to the private setLoginModules and setPasswordPages,
 * then to addLoginModule, getOptions and getTextValue, which read the text values. Output runs
 * from loadElementFromDescriptor through the overloaded load helpers, writing into mainDocument
 * when it is set or a new document otherwise. getLoginModules exposes the list as
 * AppConfigurationEntry objects. equals, clone and hashCode work on the same three fields: the
 * module list and the two page strings.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.login.AppConfigurationEntry;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class holds the abstraction of the web.xml tag <login-module-configuration>
 */
public class AuthenticationDescriptor implements Serializable{
	
	static final long serialVersionUID = -4615415203443376394L;
  
	/**
	 * Transient, so it is lost on serialization; after deserialization it is null and
	 * loadElementFromDescriptor falls back to a new document.
	 */
	private transient Document mainDocument = null; 
  
  /**
   * Flag texts accepted case-insensitively by addLoginModule; load writes flags back in upper case
   * so they parse again.
   */
  private static final String REQUIRED = "REQUIRED";
  private static final String REQUISITE = "REQUISITE";
  private static final String SUFFICIENT= "SUFFICIENT";
  private static final String OPTIONAL = "OPTIONAL";

  private String changePasswordPage = null;
  private String changePasswordErrorPage = null;

  /**
   * Holds LoginModule objects in document order; the order is kept by getLoginModules and by the
   * element built in load.
   */
  private Vector loginModules = new Vector();


  public AuthenticationDescriptor()  {
  }
  
  /**
   * A DOM node can only be appended under nodes of the document that created it, so setting the
   * caller's document lets the built element be attached there directly.
   */
  public void setMainDocument(Document document) {
	  mainDocument = document;
  }
  
  public Document getMainDocument() {
	  return mainDocument;
  }

  /**
   * This method is used to load data from an element.
   * @param elmnt - Element object. This is the <login-module-configuration> element.
   */
  public void loadDescriptorFromElement(Element elmnt) throws WrongStructureException,IllegalArgumentException {
		// Adds to the existing module list without clearing it, so loading twice duplicates
		// modules, while the page fields are overwritten. If addLoginModule throws, modules parsed
		// before the bad one stay in the list.
		NodeList list = elmnt.getChildNodes();
		if (list == null )  {
			return; 
		}
		 
		String tag = null;
		int count = list.getLength();
		Element element = null;
		for (int i = 0; i < count; i++ )  {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE )  {
				element = (Element)list.item(i);
				tag = element.getTagName();
				// Several login-module-stack elements are all read, and their modules are appended
				// in order; unknown tags are ignored.
				if (tag.equals("login-module-stack")) {
					setLoginModules(element);
				} else if (tag.equals("password-change-config")) {
					setPasswordPages(element);
				}
			}						
		}//for end
	}
	
	/**
	 * This method builds the <login-module-configuration> element from the descriptor data.
	 */
	public Element loadElementFromDescriptor() throws ParserConfigurationException {
  	Element element = null;
  	Document document = null;
  	if (mainDocument == null) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      document = builder.newDocument();
  	}
  	else
  		document = mainDocument;
    // The new element is not attached to the document; the caller has to append it.
    element = document.createElement("login-module-configuration");
    // The login-module-stack child is left out when there are no modules, and
    // password-change-config is left out when both pages are null, so an empty descriptor yields
    // an empty element.
    if ( this.loginModules.size() > 0 ){
      this.load(document, element);
    }
    if ( this.changePasswordPage != null || this.changePasswordErrorPage != null ){
      Element nextElement = document.createElement("password-change-config");
      element.appendChild(nextElement);
      if ( this.changePasswordPage != null ){
        this.load(document, nextElement, changePasswordPage, "login-page");
      }
      if ( this.changePasswordErrorPage != null ){
        this.load(document, nextElement, changePasswordErrorPage, "error-page");
      }
    }

    return element;
  }


  /**
   * This method returns login page to be displayed for change-password action.
   * @return String
   */
  public String getChangePasswordPage() {
    return changePasswordPage;
  }
  
  public String getChangePasswordErrorPage() {
    return changePasswordErrorPage;
  }
  
  public AppConfigurationEntry[] getLoginModules() {
  	// Builds a new array on each call, with one entry per stored module in list order; with no
  	// modules it is empty, not null.
  	AppConfigurationEntry[] entries = new AppConfigurationEntry[loginModules.size()];
  	for (int i = 0; i < entries.length; i++) {
  		entries[i] = ((LoginModule) loginModules.elementAt(i)).toAppConfigurationEntry();
  	}
  	return entries;
  }
  

  /**
   * This method set login page to be displayed for change-password action.
   * @param String
   */
  public void setChangePasswordPage(String changePasswordPage) {
    this.changePasswordPage = changePasswordPage;
  }

  /**
   * This method set error page to be displayed for change-password action.
   * @param String
   */
  public void setChangePasswordErrorPage(String changePasswordErrorPage) {
    this.changePasswordErrorPage = changePasswordErrorPage;
  }
  
  public void setLoginModules(AppConfigurationEntry[] entries) {
  	// Replaces the list, unlike the element parser, which appends; a null array leaves it empty.
  	this.loginModules.clear();
  	if (entries != null) {
  		for (int i = 0; i < entries.length; i++) {
  			this.loginModules.add(new LoginModule(entries[i]));
  		}
  	}
  }

  private void setLoginModules(Element elmnt) {
  	if (elmnt == null)
  		return;
  	
  	NodeList list = elmnt.getChildNodes();
  	if (list == null )  {
  		return; 
  	}
  	
  	String tag = null;
  	int count = list.getLength();
  	Element element = null;
  	for (int i = 0; i < count; i++ )  {
  		if (list.item(i).getNodeType() == Node.ELEMENT_NODE )  {
  			element = (Element)list.item(i);
  			tag = element.getTagName();
  			if (tag.equals("login-module")) {
  				addLoginModule(element);
  			}
  		}						
  	}//for end
  }

  /**
   * A later login-page or error-page overrides an earlier one, and a blank one sets the field to
   * null.
   */
  private void setPasswordPages(Element elmnt) {
  	if (elmnt == null)
  		return;
  	
  	NodeList list = elmnt.getChildNodes();
  	if (list == null )  {
  		return; 
  	}
  	
  	String tag = null;
  	int count = list.getLength();
  	Element element = null;
  	for (int i = 0; i < count; i++ )  {
  		if (list.item(i).getNodeType() == Node.ELEMENT_NODE )  {
  			element = (Element)list.item(i);
  			tag = element.getTagName();
  			if (tag.equals("login-page")) {
  				this.changePasswordPage = getTextValue(element);
  			} else if (tag.equals("error-page")) {
				  this.changePasswordErrorPage = getTextValue(element);
			 }
  		}						
  	}//for end
  }
  
  /**
   * Only the first child is read, so an element whose text follows a comment yields null. The text
   * is trimmed and whitespace-only text becomes null; for example, "  /pw.jsp " gives "/pw.jsp".
   */
  private String getTextValue(Element element) {
  	if (element != null)  {
  		Node node = element.getFirstChild();
  		if (node != null && (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE))  {
  			Object obj = node.getNodeValue();
  			if (obj != null)
  				if (!((String)obj).trim().equals(""))
  					return ((String)obj).trim();
  		}
  	}
  	return null;
  }

  private void addLoginModule(Element element) {
	if (element == null)
		return;
	
  	NodeList nodes = element.getChildNodes();
  	if (nodes == null )  {
  		return;  
  	}

  	int count = nodes.getLength();
  	String tag = null;
  	String name = null;
  	String flag = null;
  	// One map collects all <options> children of this module, so a repeated option name keeps the
  	// last value.
  	Map options = new Hashtable();

  	for (int i = 0; i < count; i++ )  {
  		if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE ) {
  			Element elem = (Element)nodes.item(i);
  			tag = elem.getTagName();
  			if (tag.equals("login-module-name")) {
  				name = this.getTextValue(elem);
  			} else if (tag.equals("flag")) {
  				flag = this.getTextValue(elem);
  			} else if (tag.equals("options")) {
  				options = getOptions(elem, options);
  			}
  		}						
  	}
	// A missing or blank name fails the whole load with servlet_jsp_0225 before anything is added.
	if (name == null || name.length() == 0){
  		throw new WebIllegalArgumentException("servlet_jsp_0225");
	}
  	
  	// control flag codes passed to LoginModule: 1 required, 2 requisite, 3 sufficient, 4 optional
  	if (SUFFICIENT.equalsIgnoreCase(flag)) {
  		loginModules.add(new LoginModule(name, 3, options));
  	} else if (REQUIRED.equalsIgnoreCase(flag)) {
  		loginModules.add(new LoginModule(name, 1, options));
  	} else if (REQUISITE.equalsIgnoreCase(flag)) {
  		loginModules.add(new LoginModule(name, 2, options));
  	} else if (OPTIONAL.equalsIgnoreCase(flag)) {
  		loginModules.add(new LoginModule(name, 4, options));
  	} else {
  		// A missing flag also lands here, because equalsIgnoreCase(null) is false; the exception
  		// carries the flag and the name, and the module is not added.
  		throw new WebIllegalArgumentException("servlet_jsp_0226", new Object[]{flag, name});
	}
  }
  
  /**
   * Fills and returns the map it is given. The null check before put matters, since a Hashtable
   * throws on null keys or values; an option whose name or value is missing or blank is dropped.
   */
  private Map getOptions(Element element, Map options) {
  	if (element == null)
  		return options;
  	
  	NodeList nodes = element.getChildNodes();
  	if (nodes == null )  {
  		return options;  
  	}
  	
  	int count = nodes.getLength();
  	String tag = null;
  	NodeList list = null;
  	Element elem = null;
  	String name = null;
  	String value = null;
  	for (int i = 0; i < count; i++ )  {
  		if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE ) {
			if(((Element)nodes.item(i)).getTagName().equals("option")){
  				list = nodes.item(i).getChildNodes();
  				name = null;
  				value = null;
  				if (list != null)
  					for (int j = 0; j < list.getLength(); j++) {
  						if (list.item(j).getNodeType() == Node.ELEMENT_NODE) {
  							elem  = (Element)list.item(j);
  							tag = elem.getTagName();
  							if (tag.equals("name")) {
  								name = getTextValue(elem);
  							} else if (tag.equals("value")) {
  								value = getTextValue(elem);
  							}
  						}
  					}
  				if (name != null && value != null)
  					options.put(name, value);
			}
  		}						
  	}
  	return options;
  }
  
 private void load(Document document, Element element, String value, String tagName) {
   Element nextElement = document.createElement(tagName);
   Text textNode = document.createTextNode(value);
   nextElement.appendChild(textNode);
   element.appendChild(nextElement);
 }
  
/**
 * Null list entries are skipped, so the stack can have fewer login-module children than the list
 * size.
 */
private void load(Document document, Element element) {
  Element nextElement = document.createElement("login-module-stack");
  element.appendChild(nextElement);
  int size = loginModules.size();
  for (int i = 0; i < size; i++) {
    LoginModule entry = (LoginModule)loginModules.elementAt(i);
    if (entry != null){
      this.load(document, nextElement, entry.toAppConfigurationEntry());
    }
  }
}

private void load(Document document, Element element, AppConfigurationEntry entry) {
  Element nextElement = document.createElement("login-module");
  Element nameElement = document.createElement("login-module-name");
  Text nameNode = document.createTextNode(entry.getLoginModuleName());
  nameElement.appendChild(nameNode);
  nextElement.appendChild(nameElement);
  Element flagElement = document.createElement("flag");
  // Expects control-flag text of the form "LoginModuleControlFlag: required"; taking the text from
  // two characters past the colon gives "required", and upper-casing it gives "REQUIRED", which
  // matches the constants the parser accepts.
  String flag = entry.getControlFlag().toString();
  if (flag != null && flag.length() != 0) {
    flag = flag.substring(flag.indexOf(':') + 2).toUpperCase();
  }
  Text flagNode = document.createTextNode(flag);
  flagElement.appendChild(flagNode);
  nextElement.appendChild(flagElement);
  // Options are written in map iteration order, not parse order. Pairs with an empty name or value
  // are skipped, yet the <options> element is still added whenever the map is non-empty.
  Map options = entry.getOptions();
  if (options.size() > 0) {
    Element optionsElement = document.createElement("options");
    Object[] keys = options.keySet().toArray();
    String name = null;
    String value = null;
    Element optionEl = null;
    for (int i = 0; i < keys.length; i++) {
      name = (String)keys[i];
      value = (String)options.get(name);
      if ( !name.equals("") && !value.equals("") ){
        optionEl = document.createElement("option");
        this.load(document, optionEl, name, "name");
        this.load(document, optionEl, value, "value");
        optionsElement.appendChild(optionEl);
      }
    }
    nextElement.appendChild(optionsElement);
  }
  element.appendChild(nextElement);
 }
  /**
   * This method creates the clone of the object by coping each of the fields.
   */
  public Object clone() {
  	
  	// Builds a new instance rather than calling super.clone; mainDocument is not copied, and each
  	// module is rebuilt from its name, control flag and options.
  	AuthenticationDescriptor cloning = new AuthenticationDescriptor();
    
  	cloning.changePasswordPage = changePasswordPage == null ? null : new String(changePasswordPage);
  	cloning.changePasswordErrorPage = changePasswordErrorPage == null ? null : new String(changePasswordErrorPage);
    
  	if (loginModules != null) {
  		LoginModule entry = null;
  		for( int i = 0; i < loginModules.size() ; i++ ){
  			if ( loginModules.elementAt(i) instanceof LoginModule ){
  				entry = (LoginModule)loginModules.elementAt(i);
  				cloning.loginModules.add(new LoginModule(entry.getLoginModuleName(), entry.getControlFlag(), entry.getOptions()));
  			}
  		}
  		return cloning;
  	}
  	
  	cloning.loginModules = null;
  	return cloning;
  }

  /**
   * This method compare two objects. If two obects contain the same ralues
   * of the fields return true.
   * @param   Object with which this case is compared
   */
  public boolean equals(Object obj) {
  	// Pages are compared with null handling, and modules are compared through their
  	// AppConfigurationEntry arrays regardless of order.
  	if (obj == null)
  		return false;
  	
  	if (obj == this)
  		return true;
  	
  	if (!(obj instanceof AuthenticationDescriptor))
  		return false;
  	
  	AuthenticationDescriptor auth = (AuthenticationDescriptor)obj;
  	if (auth.getChangePasswordPage() != null ) {
  		if (!auth.getChangePasswordPage().equals(getChangePasswordPage())) {
  			return false;
  		}
  	} else {
  		if (getChangePasswordPage() != null) {
  			return false;
  		}
  	}
  	
  	if (auth.getChangePasswordErrorPage() != null ) {
  		if (!auth.getChangePasswordErrorPage().equals(getChangePasswordErrorPage())) {
  			return false;
  		}
  	} else {
  		if (getChangePasswordErrorPage() != null) {
  			return false;
  		}
  	}
  	
	if (!equalLoginModules(getLoginModules(), auth.getLoginModules())) {
		return false;
	}
    
    return true;
  }
  
  /**
   * Example: current [A, B] and compared [B, A]; B matches remaining index 1, which is then
   * nulled, and A matches index 0, so the result is true. With current [A, A] and compared [A, B],
   * B finds no match and the result is false.
   */
  private boolean equalLoginModules(AppConfigurationEntry[] current, AppConfigurationEntry[] compared) {
  	if (compared == null && current == null) {
  		return true;
  	}
  	
  	if (compared == null || current == null) {
  		return false;
  	}
    
  	if (compared.length != current.length) {
  		return false;
  	}
    
  	// Matched slots are nulled in this copy so no entry is matched twice, and the caller's array
  	// is left unchanged.
  	AppConfigurationEntry[] remaining = current.clone();
  	for (int i = 0; i < compared.length; i++) {
  		// Entries with a null or empty name on the compared side are not checked, though they
  		// still count in the length test. Each matched entry is used only once.
  		if (compared[i] != null && compared[i].getLoginModuleName() != null && !compared[i].getLoginModuleName().equals("")) {
  			int index = findEqualModule(compared[i], remaining);
  			if (index == -1) {
  				return false;
  			}
  			remaining[index] = null;
  		}
  	}
  	return true;
  }
  
  /**
   * Returns the first non-null entry with the same name, the same control-flag text and equal
   * option maps, or -1 if there is none.
   */
  private int findEqualModule(AppConfigurationEntry module, AppConfigurationEntry[] all) {
  	int index = -1;
  	String name = module.getLoginModuleName();
  	for (int i = 0; i < all.length; i++) {
  		if (all[i] != null && name.equals(all[i].getLoginModuleName())) {
  			if (all[i].getControlFlag().toString().equals(module.getControlFlag().toString()) &&
  					all[i].getOptions().equals(module.getOptions())) {
  				index = i;
  				break;
  			}
  		}
  	}
    return index;
  }

  /**
   * This method return HashCode for AuthenticationDescriptor
   */  
  public int hashCode() {
    // Built from the pages and the module count, so equal descriptors give equal hash codes.
    int hash = changePasswordPage == null ? 0 : changePasswordPage.hashCode();
    // Example: both pages null and one module gives 0*31 + 0 = 0, then 0*31 + 1 = 1.
    hash = hash * 31 + (changePasswordErrorPage == null ? 0 : changePasswordErrorPage.hashCode());
    return hash * 31 + loginModules.size();
  }
}
