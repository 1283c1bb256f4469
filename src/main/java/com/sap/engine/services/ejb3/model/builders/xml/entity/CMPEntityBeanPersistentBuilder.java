package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.builders.xml.ModelElementXMLBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.entity.LockingType;
import com.sap.engine.services.ejb3.model.entity.PrimkeyType;
import com.sap.engine.services.ejb3.model.entity.SimplePrimkey;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.CMPEntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WrappedIdentity;
import com.sap.engine.services.ejb3.model.impl.entity.CMPFieldImpl;
import com.sap.engine.services.ejb3.model.impl.entity.CompoundPrimkeyImpl;
import com.sap.engine.services.ejb3.model.impl.entity.DependentValueFieldImpl;
import com.sap.engine.services.ejb3.model.impl.entity.FinderMethodImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builder of cmp entity bean metadata from persistent.xml
 *
 */
public class CMPEntityBeanPersistentBuilder
    extends ModelElementXMLBuilder {

  /**
   * Constructs <code>cmpEntityBeanPersistentBuilder</code>
   *
   * @param persistentEjbMap - the persistent ejb map that has this cmp entity
   *    bean
   * @param builtElement - the XML element to build the cmp entity bean from
   */
  CMPEntityBeanPersistentBuilder(ModelElement persistentEjbMap,
      Element builtElement) {
    // The parent is the persistent ejb map holding this bean, and the built element is its
    // persistent.xml entry.
    super(persistentEjbMap, builtElement);
  }
  
  CMPEntityBeanImpl getCMPEntityBean() {
    return (CMPEntityBeanImpl) getBuiltModelElement();
  }
  
  /**
   * Processes the persistent.xml information for the cmp entity bean
   * 
   * @return - List of warnings
   * @throws ModelException
   */
  @Override
  public List process() throws ModelException {
    List<String> warnings = new ArrayList<String>();
    importMetadataFromPersistentXml(getXMLElement(), warnings);
    return warnings;
  }

  /**
   * Process the metadata for <code>CMPEntityBean</code> from thepersistent.xml.
   *
   * @param persistentElement - the cmp entity bean element from persistent.xml
   * @param warnings - warnings list
   * @throws ModelException in case of error
   */
  private void importMetadataFromPersistentXml(Element persistentElement, List<String> warnings)
      throws ModelException {
    processEntityBean(persistentElement, warnings);
  }

  /**
   * Assigns all the main characteristics of an entity bean as 
   * specified in the persistent.xml. 
   * 
   * @param persistentBeanElement - the xml element to extract metadata for the entity
   *    bean from
   * @param warnings - warnings list
   * @throws ModelException 
   */
  private void processEntityBean(Element persistentBeanElement, List<String> warnings)
      throws ModelException {
    processTableName(persistentBeanElement, warnings);
    // Must run before processFieldMap, which relies on the primary key field set from ejb-jar.xml;
    // the table name comes first as it is mandatory.
    processAndVerifyReadOnlyAndSelectForUpdate(persistentBeanElement, warnings);
    // Process field map
    processFieldMap(persistentBeanElement, warnings);
    // Pocess finder descriptors
    processFinderDescriptors(persistentBeanElement, warnings);
  }

  /**
   * Processes the table name used by the entity bean
   * 
   * @param persistentBeanElement - the entity bean element from persistent.xml
   * @throws ModelException
   */
  private void processTableName(Element persistentBeanElement, List<String> warnings) throws ModelException {
    String tableName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(persistentBeanElement,
        "table-name"));
    getCMPEntityBean().setTableName(tableName);
  }

  /**
   * Processes whether the entity bean is read only and whether it has select for
   * update property set to true or false.
   * 
   * @param persistentElement - the entity bean element
   * @throws ModelException
   */
  private void processAndVerifyReadOnlyAndSelectForUpdate(Element persistentElement, List<String> warnings)
      throws ModelException {
    Element readOnly = XmlUtils.getOptionalSingleChild(persistentElement, "read-only");
    Element selectForUpdate = XmlUtils.getOptionalSingleChild(persistentElement, "select-for-update");
    // read-only wins: when both tags are present only the read-only flag is set and a warning is
    // added below.
    if (readOnly != null) {
      getCMPEntityBean().setReadOnly(true);
    } else if (selectForUpdate != null) {
      getCMPEntityBean().setSelectForUpdate(true);
    }
    if (readOnly != null && selectForUpdate != null) {
      warnings.add("Incorrect usage of the tags read-only and select-for-update. Both tags are used " +
          "in persistent.xml of the ejb " + getCMPEntityBean());
    }
  }

  /**
   * Creates the dependent value fields and sets the CMP field names to its
   * columns in the table corresponding to the entity bean
   * 
   * @param persistentElement
   * @throws ModelException
   */
  private void processFieldMap(Element persistentElement, List<String> warnings) 
      throws ModelException {
    Iterator<Element> fieldMapIterator = XmlUtils.getChildrenByTagName(persistentElement, "field-map");
    while (fieldMapIterator.hasNext()) {
      Element fieldMap = fieldMapIterator.next();
      Element fieldName = XmlUtils.getMandatorySingleChild(fieldMap, "field-name");
      // Lookup by name relies on the cmp fields built from ejb-jar.xml; unknown names only produce
      // a warning.
      CMPFieldImpl currentCMPField = (CMPFieldImpl) getCMPEntityBean().
          getCMPFieldImplByName(XmlUtils.getTextContent(fieldName));
      // Each cmp field from the field map must be defined in the ejb-jar.xml
      // and therefore should exist in the list of cmp fields
      if (currentCMPField != null) {
        Element fieldColumn = XmlUtils.getOptionalSingleChild(fieldMap, "column");
        if (fieldColumn != null) {
          Element columnName = XmlUtils.getMandatorySingleChild(fieldColumn, "column-name");
          currentCMPField.setColumnName(XmlUtils.getTextContent(columnName));
          // The key-type attribute of the field map decides whether the
          // field belongs to the primary key; if it is missing, NoKey is
          // assumed
          if (getCMPEntityBean().getPrimKeyField().getKeyType() == PrimkeyType.simple) {
            // Identity comparison: the field must be the very instance that processPrimKeyField
            // attached to the simple key.
            if (currentCMPField == ((SimplePrimkey) getCMPEntityBean().getPrimKeyField()).getCMPField()) {
              String keyType = processKeyType(fieldMap, warnings);
              // For a simple key a wrong key-type is just warned about, never corrected.
              if (!keyType.equals("PrimaryKey")) {
                String message = "A primary key is declared in ejb-jar.xml but the key type of its cmp field is not declared as PrimaryKey in persistent.xml "
                    + "for ejb "
                    + getCMPEntityBean()
                    + " and cmp field "
                    + currentCMPField.getFieldName();
                warnings.add(message);
              }
            }
          } else if (getCMPEntityBean().getPrimKeyField().getKeyType()== PrimkeyType.compound) {
              // Fields declared with key type PrimaryKey are moved from the
              // cmp fields of the bean into the compound primary key
              String keyType = processKeyType(fieldMap, warnings);
              if (keyType.equals("PrimaryKey")) {
                // For a compound key each PrimaryKey field leaves the bean's cmp fields, so it is
                // no longer found by later lookups or dependent value handling.
                CMPFieldImpl removedCMPField = getCMPEntityBean().removeCMPField(currentCMPField);
                ((CompoundPrimkeyImpl) getCMPEntityBean().getPrimKeyField()).add(removedCMPField);
              }
          }
        } else {
          // Without a <column> tag the field map is expected to use
          // <dv-column> tags and optionally the <mutable> tag
          Element mutable = XmlUtils.getOptionalSingleChild(fieldMap, "mutable");
          Iterator<Element> fieldDvColumns = XmlUtils.getChildrenByTagName(fieldMap, "dv-column");
          // A field map with neither column nor dv-column children only produces a warning.
          if (fieldDvColumns != null && fieldDvColumns.hasNext()) {
            // The CMP field is a dependent value field of the entity bean.
            // Remove this CMP field of the bean and create a dependent
            // value field from it
            CMPFieldImpl removedCMPField = getCMPEntityBean().removeCMPFieldByName(
                XmlUtils.getTextContent(fieldName));
            DependentValueFieldBuilder dependentBuilder = new DependentValueFieldBuilder(
                fieldMap, getCMPEntityBean(), removedCMPField.getFieldName());
            warnings.addAll(dependentBuilder.process());
            DependentValueFieldImpl dependentValueImpl = dependentBuilder.getDependentValueFieldImpl();
            // The mutable flag is true only when an empty or non-empty mutable tag is present,
            // otherwise false.
            if (mutable != null) {
              dependentValueImpl.setMutable(true);
            } else {
              dependentValueImpl.setMutable(false);
            }
            getCMPEntityBean().getDependentValuesImpl().add(dependentValueImpl);
          } else {
            String message = "Incorrect usage of subtags of field-map tag in persistent.xml. Neither the tag column, "
                + "nor the tag dv-column is used in ejb " + getCMPEntityBean() + " . ";
            warnings.add(message);
          }
        }
      } else {
        String message = "There is a field name from a field map in persistent.xml that is not declared in ejb-jar.xml "
            + "as a cmp-field. ";
        warnings.add(message);
      }
    }
  }

  /**
   * Processes the mutable attribute of the dependent value class
   * 
   * @param fieldMap
   * @param dependentValueField
   * @throws ModelException
   */
  private void processMutable(Element fieldMap, DependentValueFieldImpl dependentValueField)
      throws ModelException {
    Element mutable = XmlUtils.getOptionalSingleChild(fieldMap, "mutable");
    if (mutable != null) {
      dependentValueField.setMutable(true);
    } else {
      dependentValueField.setMutable(false);
    }

  }

  /**
   * Processes the key type of the description of a field in the persistent.xml
   * 
   * @param persistentElement
   * @return the value of the key type
   */
  private String processKeyType(Element persistentElement, List<String> warnings) {
    String keyType = XmlUtils.getElementAttribute(persistentElement, "key-type");
    if (keyType != null) {
      // An invalid value is warned about but still returned, so callers treat it as anything but
      // PrimaryKey.
      if (keyType.equals("PrimaryKey") || keyType.equals("NoKey")) {
      } else {
        String message = "Incorrect usage of key-type attribute of field-map tag in ejb " + getCMPEntityBean()
            + ". Possible values are: PrimaryKey, NoKey. ";
        warnings.add(message);
      }
    } // if this attribute is missing it should be assigned a default
    // value of NoKey
    else {
      // A missing key-type defaults to NoKey, so such fields are never moved into a compound key.
      keyType = "NoKey";
    }
    return keyType;
  }

  /**
   * Processes the finder descriptors of a cmp entity bean.
   * 
   * @param persistentElement
   * @throws ModelException
   */
  private void processFinderDescriptors(Element persistentElement, List<String> warnings)
      throws ModelException {
    Iterator<Element> finderDescriptors = XmlUtils.getChildrenByTagName(persistentElement,
        "finder-descriptor");
    while (finderDescriptors.hasNext()) {
      Element finder = finderDescriptors.next();
      String methodName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(finder, "method-name"));
      Element methodParams = XmlUtils.getMandatorySingleChild(finder, "method-params");
      // The parameter list is in document order, and matching below compares it with equals, so
      // order and exact type names must agree.
      List<String> methodParameters = new ArrayList<String>();
      Iterator<Element> params = XmlUtils.getChildrenByTagName(methodParams, "method-param");
      while (params.hasNext()) {
        Element param = params.next();
        String paramName = XmlUtils.getTextContent(param);
        methodParameters.add(paramName);
      }
      // Find the particular finder method - it should be already created
      // while processing the ejb-jar.xml file. First check if there is
      // query methods that are already constructed
      Iterator<FinderMethod> beanQueries = getCMPEntityBean().getQueries().iterator();
      // This warning does not stop processing: the finder is still created below from
      // persistent.xml alone.
      if (!beanQueries.hasNext()) {
        warnings.add("CMP entity bean " + getCMPEntityBean() + " has no finder methods declared in "
            + "ejb-jar.xml but persitent.xml gives information about finder methods. ");
      }
      FinderMethodImpl processedQuery = null;
      // If the finder method is already created then process its metadata
      while (beanQueries.hasNext()) {
        FinderMethodImpl query = (FinderMethodImpl) beanQueries.next();
        if (query.getMethod().getMethodName().equals(methodName) && 
            query.getMethod().getMethodParams().equals(methodParameters)) {
          processedQuery = query;
          break;
        }
      }
      // If there is no such finder method then it stays only in the
      // persistent.xml and should be added to the bean.
      if (processedQuery == null) {
        processedQuery = new FinderMethodImpl(getCMPEntityBean(), methodName);
        BeanMethodImpl beanMethod = new BeanMethodImpl(processedQuery, getCMPEntityBean());
        // The identity joins the method name with the parameter list text, or WITHOUT_PARAMETERS
        // when there are none.
        String methodIdentityString =ModelElementImpl.getSingleStringIdentifier(new String[]{methodName,
            methodParameters.isEmpty()? "WITHOUT_PARAMETERS": methodParameters.toString()});
        ModelElementIdentity methodIdentity = new WrappedIdentity(methodIdentityString, MetadataSourceType.xml);
        MethodImpl method = new MethodImpl(methodIdentity);
        method.setMethodName(methodName);
        method.setParams(methodParameters);
        beanMethod.setMethod(method);
        processedQuery.setMethod(beanMethod);
        getCMPEntityBean().addQuery(processedQuery);
      }
      // Process the persistent.xml metadata of the finder method
      if (processedQuery != null) {
        // processedQuery is never null here, since a missing finder is always created above.
        processCriteria(finder, processedQuery);
        processSwitchOffStoring(finder, processedQuery);
        processLoadSelectObjects(finder, processedQuery, warnings);
        processLazyLoading(finder, processedQuery);
        processFetchSize(finder, processedQuery);
      } else {
        warnings.add("There is no finder method with method name " + methodName + 
            " and method parameters: " + methodParameters + " for bean " + getCMPEntityBean());
      }
    }
  }

  /**
   * Processes the criteria of the query in the persistent.xml
   * @param finder
   * @param processedQuery
   * @throws ModelException 
   */
  private void processCriteria(Element finder, FinderMethodImpl processedQuery) throws ModelException {
    Element criteria = XmlUtils.getOptionalSingleChild(finder, "criteria");
    if (criteria != null) {
      // An empty criteria tag yields an empty native SQL statement rather than null.
      processedQuery.setNativeSQLStatement(XmlUtils.getTextContent(criteria, ""));
    }
    
  }

  /**
   * Processes the selected objects metadata of the query in the persistent.xml 
   * @param finder
   * @param processedQuery
   * @throws ModelException
   */
  private void processLoadSelectObjects(Element finder, FinderMethodImpl processedQuery, List warnings)
      throws ModelException {
    Element loadSelectedObjects = XmlUtils.getOptionalSingleChild(finder, "load-selected-objects");
    if (loadSelectedObjects != null) {
      processedQuery.setLoadSelectedObjects(true);
      String lock = XmlUtils.getElementAttribute(loadSelectedObjects, "lock");
      if (lock != null) {
        // The lock value is case-insensitive; any other value is warned about and leaves the
        // locking type unchanged.
        if (lock.equalsIgnoreCase("read")) {
          processedQuery.setLockingType(LockingType.read);
        } else if (lock.equalsIgnoreCase("write")) {
          processedQuery.setLockingType(LockingType.write);
        } else {
          warnings.add("Incorrect value of the lock attribute of the <load-selected-objects> tag in " +
          		"persistent.xml for bean " + getCMPEntityBean());
        }
      }
    }
    
  }

  /**
   * Processes the lazy loading metadata of the query in the persistent.xml
   * @param finder
   * @param processedQuery
   * @throws ModelException
   */
  private void processLazyLoading(Element finder, FinderMethodImpl processedQuery) throws ModelException {
    Element lazyLoading = XmlUtils.getOptionalSingleChild(finder, "lazy-loading");
    if (lazyLoading != null) {
      processedQuery.setLazyLoading(true);
    } 
    else {
      processedQuery.setLazyLoading(false);
    }
  }
  
  /**
   * Processes the fetch size metadata of the query in the persistent.xml. The fetch size
   * is the number of rows to read from the database in a single database call.
   * @param finder
   * @param processedQuery
   * @throws ModelException
   */
  private void processFetchSize(Element finder, FinderMethodImpl processedQuery) throws ModelException {
    Element fetchSize = XmlUtils.getOptionalSingleChild(finder, "fetch-size");
    if (fetchSize != null) {
      // A non-numeric fetch-size throws NumberFormatException, which is not caught here.
      Integer fetchsize = new Integer(Integer.parseInt(XmlUtils.getTextContent(fetchSize)));
      processedQuery.setFetchSize(fetchsize);
    }
  }

  /**
   * Processes the switch off storing metadata of the query in the persistent.xml
   * @param finder
   * @param processedQuery
   * @throws ModelException 
   */
  private void processSwitchOffStoring(Element finder, FinderMethodImpl processedQuery)
      throws ModelException {
    Element switchOfStoring = XmlUtils.getOptionalSingleChild(finder, "switch-off-storing");
    if (switchOfStoring != null) {
      processedQuery.setSwitchOffStoring(true);
    } else {
      processedQuery.setSwitchOffStoring(false);
    }
  }
  
  
}
