/*
 * Holds a named security feature as two lists: plain name/value pairs and assertion objects parsed
 * from XML. It is built from property entries, where entries whose names begin with "{" are parsed
 * into assertion types and all others are kept as string pairs. It is turned back into entries by
 * toFeature or toPropertyList. The pair list allows repeated names, so the setters differ in
 * whether they replace the first match, replace all matches or append. The cached constructor lets
 * instances with the same feature name and instance id reuse one parsed pair of lists instead of
 * parsing again.
 */
package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.lib.xml.signature.SignatureContext;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingMessage;
import com.sap.engine.services.wssec.types.TypesMapping;
import com.sap.engine.services.wssec.types.sapsp.ABAPServiceUserType;
import com.sap.engine.services.wssec.types.sapsp.SOAPErrorBehaviourType;
import com.sap.engine.services.wssec.types.wssp.ConfidentialityType;
import com.sap.engine.services.wssec.types.wssp.IntegrityType;
import com.sap.engine.services.wssec.types.wssp.MessageAgeType;
import com.sap.engine.services.wssec.types.wssp.SecurityTokenType;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.security.core.server.util0.LRUHashMap;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AbstractFeature implements Serializable {

  /**
   * Unmarshalled assertion objects in the order they were added; init fills it from entries whose
   * names start with "{".
   */
  protected ArrayList assertionList = new ArrayList();

  /**
   * Each entry is a String[2] of name and value; a name may repeat, which is how several values of
   * one property are kept.
   */
  protected ArrayList propertiesList = new ArrayList();
  
  private String featureName = null;

  /**
   * Transient, so it is null after deserialization and getDocumentBuilder creates it again on
   * first use.
   */
  private transient DocumentBuilder _docBuilder;

  /**
   * Shared by every instance and keyed by feature name plus instance id. It is created lazily
   * under the class lock, so only one is ever created.
   */
  private static LRUHashMap featureCache;
  
  private final int CACHE_SIZE = 200;
  
  private boolean providerCall = false;
  
  public static final String INSTANCE_ID_PROPERTY = "instance.id";

  public AbstractFeature(String featureName) {
    this.featureName = featureName;
  }

  /**
   * Each list element must be a String[] with the name at index 0 and the value at index 1. Every
   * entry gets featureName as its namespace, so getPropertiesByNS in init finds all of them again.
   */
  public AbstractFeature(String featureName, List list) throws FeatureMappingException {
    PropertyListType propertyList = new PropertyListType();
    PropertyType[] propertyArray = new PropertyType[list.size()];
    for (int i = 0; i < list.size(); i++) {
      String[] data = (String[]) list.get(i);
      PropertyType property = new PropertyType();
      property.setNamespace(featureName);
      property.setName(data[0]);
      property.set_value(data[1]);

      propertyArray[i] = property;
    }
    propertyList.setProperty(propertyArray);
    init(featureName, propertyList);
  }

  /**
   * With useCache, a hit makes this instance point at the very ArrayList objects stored in the
   * cache. Instances built from the same entry therefore share them, and later setProperty or
   * addAssertion calls show in all of them and in the cache.
   */
  public AbstractFeature(String featureName, PropertyListType propertyList, boolean useCache) throws FeatureMappingException {
	if(!useCache){
	    init(featureName, propertyList);
	}else{
		 boolean cachedEntryFound = false;
		 synchronized(AbstractFeature.class){
			 if(featureCache == null){
				featureCache = new LRUHashMap(CACHE_SIZE); 
			 }
		 }
		 
		 // Lookup, init and put all run under the cache lock, so two constructors with the same
		 // key never both parse and store.
		 synchronized(featureCache){		 
		    PropertyType[] properties = propertyList.getPropertiesByNS(featureName);

		    for (int i = 0; i < properties.length; i++) {
		        if (INSTANCE_ID_PROPERTY.equals(properties[i].getName())) {
		        	// The key is the feature name concatenated with the instance id, e.g. feature
		        	// "X" with id "42" gives "X42".
		        	String cacheKey = featureName + properties[i].get_value();                          
		        	if (featureCache.containsKey(cacheKey)){
		        		Object [] cachedData = (Object []) featureCache.get(cacheKey);
		        		propertiesList = (ArrayList) cachedData[0];
		        		assertionList = (ArrayList) cachedData[1];
		        		this.featureName = featureName;	    			        		
		        		cachedEntryFound = true;
		        	}
				}
			}
		     
		    // On a miss, the entry is stored only when init found an instance.id property.
		    // Features without one are parsed every time.
		    if(!cachedEntryFound){
				init(featureName, propertyList);	    	
				if(getInstanceID() != null){
		     		String cacheKey = featureName + getInstanceID();
		     		featureCache.put(cacheKey, new Object[] { propertiesList, assertionList });
				}
		    }	
		 }
	}
  }
  
  public AbstractFeature(String featureName, PropertyListType propertyList) throws FeatureMappingException {
	  this(featureName, propertyList, false);
  }
  
  protected void init(String featureName, PropertyListType propertyList) throws FeatureMappingException {
    try {
      this.featureName = featureName;

      PropertyType[] properties = propertyList.getPropertiesByNS(featureName);

      for (int i = 0; i < properties.length; i++) {
        // A leading "{" marks the "{namespace}localName" form that toFeature writes for
        // assertions, so these entries round-trip through this branch.
        if (properties[i].getName().startsWith("{")) {
          String assertion = properties[i].get_value();
          // unescape the markup of the assertion before parsing it
          assertion = assertion.replace("&gt;", ">");
          assertion = assertion.replace("&lt;", "<");
          // getBytes uses the platform default charset. Only the root element's local name is used
          // below to choose the target type.
          Element assertionElement = getDocumentBuilder()
              .parse(new ByteArrayInputStream(assertion.getBytes())).getDocumentElement();
          Class clazz = null;
          if ("SecurityToken".equals(assertionElement.getLocalName()))
            clazz = SecurityTokenType.class;
          if ("Integrity".equals(assertionElement.getLocalName()))
            clazz = IntegrityType.class;
          if ("Confidentiality".equals(assertionElement.getLocalName()))
            clazz = ConfidentialityType.class;
          if ("MessageAge".equals(assertionElement.getLocalName()))
            clazz = MessageAgeType.class;
          if ("ABAPServiceUser".equals(assertionElement.getLocalName()))
            clazz = ABAPServiceUserType.class;
          if ("SOAPErrorBehaviour".equals(assertionElement.getLocalName()))
              clazz = SOAPErrorBehaviourType.class;
          // A root element with none of the six known local names ends up, through the catch
          // below, as a FeatureMappingException like any other parse or unmarshal failure.
          if (clazz == null) {
            throw new Exception("Could not map element:" + assertionElement);
          }
          Object assertionObject = TypesMapping.unmarshal(clazz, assertionElement);

          addAssertion(assertionObject);
        } else {
          propertiesList.add(new String[] { properties[i].getName(), properties[i].get_value() });
        }

      }

    } catch (Throwable e) {

      IDMessage message = FeatureMappingMessage.ID0053_ASSERTION_MAPPING_ERROR.create(e
          .getMessage());
      throw new FeatureMappingException(message, e);
    }
  }

  private DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
    if (_docBuilder == null)
      _docBuilder = SignatureContext.getDocumentBuilderFT();
    return _docBuilder;
  }
  
  // return list of String[2] made from properties and assertions
  public List toFeature() throws FeatureMappingException {
	try {

		// Shallow copy: the returned list is new, but its String[] entries are the same arrays
		// held in propertiesList.
		ArrayList featureList = new ArrayList(propertiesList);

		Document doc = getDocumentBuilder().newDocument();
		for (int i = 0; i < assertionList.size(); i++) {
			Object assertion = assertionList.get(i);

			String[] data = new String[2];

			data[1] = TypesMapping.toString(assertion);

			Element assertionElement = TypesMapping.toElement(doc, assertion);
			// The name is built as "{namespaceURI}localName", e.g. "{N}Integrity", which is the
			// form init recognises by its leading "{". Assertions come after all plain properties
			// in the result.
			data[0] = "{" + assertionElement.getNamespaceURI() + "}" + assertionElement.getLocalName();
			featureList.add(data);
		}

    return featureList;
    } catch (Throwable e) {

    IDMessage message = FeatureMappingMessage.ID0053_ASSERTION_MAPPING_ERROR.create(e.getMessage());
    throw new FeatureMappingException(message, e);
  }
  }

  // returns a property list for the plain properties of the feature
  public PropertyListType toPropertyList() {
    // Assertions are left out, so a feature rebuilt from this list alone has no assertions.
    List propertyTypesList = new ArrayList();
    Iterator iter = propertiesList.iterator();
    while (iter.hasNext()) {

      String[] currentFeature = (String[]) iter.next();
      String featureName = currentFeature[0];
      String featureValue = currentFeature[1];
      PropertyType prop = new PropertyType();
      prop.set_value(featureValue);
      prop.setName(featureName);
      prop.setNamespace(this.featureName);
      propertyTypesList.add(prop);

    }

    PropertyListType returnList = new PropertyListType();
    returnList.setProperty((PropertyType[]) propertyTypesList.toArray(new PropertyType[0]));
    return returnList;
  }

  // sets property "name" to the value of "defValue" if property has no values or the list contains
  // property with name "name" but without value
  // returns false if property <name> has a value and no property replacement has been made
  public boolean setDefaultPropertyValue(String name, String defValue) {
    String pName = "";
    String pValue = "";

    for (int i = 0; i < this.propertiesList.size(); i++) {
      String[] currentEntry = (String[]) this.propertiesList.get(i);
      pName = currentEntry[0];
      pValue = currentEntry[1];

      // Only the first entry with this name decides. E.g. ("a","") becomes ("a","x") and returns
      // true, ("a","y") returns false, and a missing "a" is appended as ("a","x") with true.
      if ((pName != null) && pName.equals(name)) {
        // property found
        if ((pValue == null) || ((pValue != null) && pValue.equals(""))) {
          this.propertiesList.set(i, new String[] { pName, defValue });
          return true;
        }

        return false;
      }

    }

    this.propertiesList.add(new String[] { name, defValue });
    return true;
  }

  // adds the values of "defValues" (array) as property "name"
  // returns false and adds nothing if the list contains property with name "name" but without value
  public boolean setDefaultPropertyValues(String name, String[] defValues) {
    String pName = "";
    String pValue = "";
    for (int i = 0; i < this.propertiesList.size(); i++) {
      String[] currentEntry = (String[]) this.propertiesList.get(i);
      pName = currentEntry[0];
      pValue = currentEntry[1];

      // Any entry for the name with a null or empty value blocks the whole call. Otherwise the
      // defaults are appended even if the name already has values: with ("a","y") present and
      // defaults {"p","q"}, the list ends with a=y, a=p, a=q.
      if ((pName != null) && pName.equals(name) && ((pValue == null) || ((pValue != null) && pValue.equals("")))) {
        return false;
      }

    }

    for (int j = 0; j < defValues.length; j++) {
      this.propertiesList.add(new String[] { name, defValues[j] });
    }

    return true;
  }

  // sets property "name" to the value of "value"
  public void setProperty(String name, String value) {
    String pName = "";

    for (int i = 0; i < this.propertiesList.size(); i++) {
      pName = ((String[]) this.propertiesList.get(i))[0];

      // Only the first matching entry is replaced; later entries with the same name keep their old
      // values.
      if ((pName != null) && pName.equals(name)) {
        this.propertiesList.set(i, new String[] { pName, value });
        return;
      }

    }

    this.propertiesList.add(new String[] { name, value });
  }

  public void setPropertyValues(String name, String[] values) {
    String pName = "";

    for (int i = 0; i < this.propertiesList.size(); i++) {
      pName = ((String[]) this.propertiesList.get(i))[0];
      if ((pName != null) && pName.equals(name)) {
        // The decrement keeps the index on the element that shifted into slot i, so neighbouring
        // duplicates are all removed. With an empty values array the property disappears entirely.
        this.propertiesList.remove(i);
        i--;
      }
    }

    for (int j = 0; j < values.length; j++) {
      this.propertiesList.add(new String[] { name, values[j] });
    }
  }

  public void removeProperty(String[] name) {
    String pName = "";
    boolean removeProperty = false;

    for (int i = 0; i < this.propertiesList.size(); i++) {
      pName = ((String[]) this.propertiesList.get(i))[0];
      // Entries with a null name are never removed. Each other entry is dropped when it equals any
      // element of the given array.
      if (pName != null) {
        removeProperty = false;
        for (int j = 0; j < name.length; j++) {
          if (pName.equals(name[j])) {
            removeProperty = true;
          }
        }
        if (removeProperty) {
          this.propertiesList.remove(i);
          i--;
        }
      }
    }
  }

  public void setPropertyCaseInsensitive(String name, String value) {
    String pName = "";
    for (int i = 0; i < this.propertiesList.size(); i++) {
      pName = ((String[]) this.propertiesList.get(i))[0];

      // Upper-casing with Locale.ENGLISH keeps the comparison independent of the default locale. A
      // replaced entry keeps its stored spelling of the name, while a new entry uses the caller's
      // spelling.
      if ((pName != null) && pName.toUpperCase(Locale.ENGLISH).equals(name.toUpperCase(Locale.ENGLISH))) {
        this.propertiesList.set(i, new String[] { pName, value });
        return;
      }

    }
    this.propertiesList.add(new String[] { name, value });
  }

  public String getPropertyCaseInsensitive(String name) {
    String[] currentProperty = null;
    for (int i = 0; i < this.propertiesList.size(); i++) {
      currentProperty = (String[]) this.propertiesList.get(i);
      // Returns the value of the first matching entry, which may itself be null, so null does not
      // prove the name is absent.
      if ((currentProperty[0] != null)
          && currentProperty[0].toUpperCase(Locale.ENGLISH).equals(name.toUpperCase(Locale.ENGLISH))) {
        return currentProperty[1];
      }
    }
    return null;
  }

  public String getProperty(String name) {
    String[] currentProperty = null;
    for (int i = 0; i < this.propertiesList.size(); i++) {
      currentProperty = (String[]) this.propertiesList.get(i);
      // Exact, case-sensitive match on the first entry only; later duplicates are ignored.
      if ((currentProperty[0] != null) && currentProperty[0].equals(name)) {
        return currentProperty[1];
      }
    }
    return null;
  }

  public String[] getPropertyValues(String name) {
    ArrayList<String> values = new ArrayList<String>(2);

    Iterator iter = propertiesList.iterator();
    int i = 0;
    while (iter.hasNext()) {
      String[] propArray = (String[]) iter.next();
      String pName = propArray[0];
      String value = propArray[1];

      // Values are returned in order of first appearance, with nulls skipped and repeats
      // collapsed, so ("a","p"),("a","p"),("a","q") gives {"p","q"}. An unknown name gives an
      // empty array.
      if ((pName != null) && name.equals(pName)) {
        if ((value != null) && !values.contains(value))
          values.add(value);
      }

      i++;
    }

    return values.toArray(new String[0]);
  }

  public boolean hasFeature(String propertyName, String valueToCheck) {
    Iterator iter = propertiesList.iterator();

    while (iter.hasNext()) {
      String[] propArray = (String[]) iter.next();
      String pName = propArray[0];
      String value = propArray[1];

      // Both name and value must match exactly, so a property with several values matches any one
      // of them.
      if ((pName != null) && propertyName.equals(pName) && valueToCheck.equals(value)) {
        return true;
      }

    }

    return false;
  }

  // add assertion
  protected void addAssertion(Object assertionObject) {
    addAssertion(assertionObject, false);
  }

  protected void addAssertion(Object assertionObject, boolean checkUniqueness) {
    // Uniqueness is by exact runtime class, so every earlier assertion of that class is removed
    // before the new one is appended at the end.
    if (checkUniqueness) {
      List sameAssertionList = getAssertionsByType(assertionObject.getClass());
      for (int i = 0; i < sameAssertionList.size(); i++) {
        removeAssertion(sameAssertionList.get(i));
      }
    }
    assertionList.add(assertionObject);
  }

  // get assertions by class
  protected List getAssertionsByType(Class clazz) {
    List selectedAssertionList = new ArrayList();
    for (int i = 0; i < assertionList.size(); i++) {
      Object assertion = assertionList.get(i);
      // Class equality rather than instanceof: instances of subclasses of clazz are not selected.
      if (assertion.getClass().equals(clazz))
        selectedAssertionList.add(assertion);
    }
    return selectedAssertionList;
  }

  // get assertion by class
  protected Object getAssertionByType(Class clazz) {
    for (int i = 0; i < assertionList.size(); i++) {
      Object assertion = assertionList.get(i);
      if (assertion.getClass().equals(clazz))
        return assertion;
    }
    return null;
  }

  // remove assertion
  protected void removeAssertion(Object assertion) {
    // ArrayList.remove(Object) removes only the first element equal to the argument.
    assertionList.remove(assertion);
  }
  
  @Override
  public String toString(){
	List pList  = new ArrayList();
	
	try{
		// Goes through toFeature so assertions are printed as well; a mapping failure prints the
		// stack trace and returns an error text instead of throwing.
		pList = this.toFeature();
	}catch(Exception e){
		e.printStackTrace();
		return "Error in AbstractFeature.toString:" + e.getMessage();
	}
	
	String resultString = "Feature:" + this.getFeatureName();
	resultString = resultString + "\n";
	String property, value;
	for(int i=0; i<pList.size();i++){
		property = ((String[])pList.get(i))[0];
		value = ((String[])pList.get(i))[1];
		// Any name containing "password" in any letter case has its value replaced by "(hidden)"
		// in the output.
		if(property.toLowerCase(Locale.ENGLISH).contains("password")){
			resultString = resultString + "\tProperty " + property + "=(hidden)\n";
		}else{
			resultString = resultString + "\tProperty " + property + "=" + value + "\n";
		}
	}
	  

	return resultString;  
  }

  public String getFeatureName() {
    return featureName;
  }

  protected void setFeatureName(String featureName) {
    this.featureName = featureName;
  }

  public boolean containsAssertions() {
    if (assertionList.size() > 0)
      return true;

    return false;
  }
  
  public void createInstanceID() {
	  	// The id is the current toString text followed by the current time in milliseconds,
	  	// replacing any earlier instance.id through setProperty. The cached constructor uses it as
	  	// part of its key.
	  	setProperty(INSTANCE_ID_PROPERTY, toString() + System.currentTimeMillis() );
  }
  
  public String getInstanceID() {
	  return getProperty(INSTANCE_ID_PROPERTY);
  }

  /**
   * Only stored and returned here; nothing in this class reads the flag.
   */
  public boolean isProviderCall() {
    return providerCall;
  }

  public void setProviderCall(boolean providerCall) {
    this.providerCall = providerCall;
  }

  public void addProperty( String name, String value ) {
    // Unlike setProperty, this appends without looking for an existing entry, so repeated calls
    // build a multi-valued property.
    propertiesList.add(new String[] { name, value });
  }
  
  
}
