/*
 * Reads the CMP entity parts of an ejb-jar.xml DOM into deployment descriptors, then checks and
 * completes them by reflecting on classes from the supplied class loader. The process* methods
 * turn cmp-field, query and relationships elements into PersistentField, FinderDescriptor and
 * RelationDescriptor objects. processEjbRelation finds each relation side's entity by ejb-name in
 * the abstract schema, so the entity descriptors must be registered before relationships are
 * parsed, and it adds the cmr fields to those entities. parseFields then splits primary key fields
 * from other cmp fields, types both, and types only the cmr fields already added, while
 * parseFinders matches each query method to a bean or home interface method. Problems throw
 * EJBXMLParserException; type mismatches that can be tolerated only append text to the shared
 * warnings vector.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.tc.logging.Location;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Types;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Supplies the jar name, class loader and warnings vector given to the constructor to ParseUtils
 * through the four overrides below, and uses the same objects in its own parsing.
 */
public class CMPParser extends ParseUtils {
  private final static Location LOCATION = Location.getLocation(CMPParser.class);  
  private String ejbJarName; 
  private ClassLoader loader; 
  /**
   * The caller's own Vector: String messages are appended to it and never removed, so the caller
   * sees them after parsing.
   */
  private Vector warnings; 
  
  public CMPParser(String _ejbJarName, ClassLoader _loader, Vector _warnings) {
    ejbJarName = _ejbJarName;
    loader = _loader;
    warnings = _warnings;
  }

//--------------------- Abstract method implementation ------------------------------------------//
  
  protected String getXMLFileName() {
    // Used with the jar name as the prefix of every warning text built in this class.
    return "ejb-jar.xml";
  } //------------------------------------------------------------------------------------------//
  
  protected String getEJBJarFileName() {
  	return ejbJarName;
  } //------------------------------------------------------------------------------------------// 
   
  protected Vector getWarnings() {
    return warnings;
  } //------------------------------------------------------------------------------------------//
  
  protected ClassLoader getClassLoader() {
    return loader;
  } //------------------------------------------------------------------------------------------//    

//------------------------------------------------------------------------------------------// 

  /**
   * Fills some information (type, class, ...) about persistent fields.
   * 
   * @param cmpFields the fields to fill
   * @param  descriptor CMPEntityDescriptor for entity
   * @param clazz bean class
   * @param pkFields if cmpFields are primary key fields
   * @see PersistentField#setFieldType(String)
   * @see PersistentField#setFieldClass(Class)
   */ 
  private void fillCmpFieldInfo(PersistentField[] cmpFields, 
                                CMPEntityDescriptor descriptor,  
                                Class clazz,
                                boolean pkFields) throws DeploymentException {
    // A PK field of an unknown-PK entity is forced to java.lang.Long without looking at the bean
    // class, and exactly one such field is allowed, otherwise ejb_2345 is thrown.
    if(descriptor.isUnknownPK() && pkFields){
      if (cmpFields.length != 1) {
        throw new EJBXMLParserException("ejb_2345", new Object[]{descriptor.getEjbName()});        
      }
      setUnknownPKType(cmpFields[0], descriptor.getEjbName());
      return;    
    }
    // Version 1 entities keep state in public bean fields, later versions in abstract get
    // accessors; getFieldClass picks the lookup from this flag.
    boolean cmp11 = (descriptor.getCmpVersion() == 1);
    
    for (int j = 0; j < cmpFields.length; j++) {
      Class fieldClass = getFieldClass(cmp11, cmpFields[j], descriptor.getEjbName(), clazz);
      
      // A Java type whose default SQL type is BLOB becomes a dependent value; if
      // mappedToSetOfColumns can split its class into public sub-fields, the array element is
      // replaced by that descriptor so each sub-field gets its own column, otherwise the field
      // stays one BLOB.
      if (Mappings.getDefaultSqlTypeForJavaType(fieldClass) == Types.BLOB) {
        cmpFields[j].setDV(true);
        DependentValueDescriptor dvDescr = mappedToSetOfColumns(cmpFields[j]);
        
        if (dvDescr != null) {
          cmpFields[j] = dvDescr;
          cmpFields[j].setMultipleDV(true);
        }            
      } 
      
      // Type names come from Class.getName, e.g. "int" for a primitive or "java.lang.String"; a
      // replaced element gets its dependent value class name.
      cmpFields[j].setFieldType(fieldClass.getName());
    }
  }     
  //------------------------------------------------------------------------------------------//    
  
   /**
   * Resolves the cmp and cmr fields of every CMP entity bean.
   * 
   * @param ejbjarDes root descriptor for the current ejb-jar.xml file
   * @throws DeploymentException
   */
  protected void parseFields(EJBJarDescriptor ejbjarDes)
                throws DeploymentException {
    CMPEntityDescriptor[] entityDescriptors = 
      ejbjarDes.getAbstractSchema().getDescriptors();
    // An ejb-jar with no CMP entities has nothing to resolve.
    if (entityDescriptors == null) {
      return;
    }
             
    for (int i = 0; i < entityDescriptors.length; i++) {
      CMPEntityDescriptor descriptor = entityDescriptors[i]; 
      
      String beanClassName = descriptor.getClassName();
      Class beanClazz = null;
      try {
        // The bean class must be loadable by the deployment loader, as both the cmp accessors and
        // the cmr accessors are looked up on it.
        beanClazz = loader.loadClass(beanClassName);
      } catch (ClassNotFoundException cnfe) { 
        throw new EJBXMLParserException("ejb_2229", new Object[]{descriptor.getEjbName(), beanClassName}, cnfe);
      }
      
      // Runs first so the primary key split and cmp typing are done before cmr fields are checked;
      // only cmr fields already added by processEjbRelation are seen below.
      parseCMPFields(descriptor, beanClazz);       
      
      //====== Manage cmr fields ====================//
      RelationField[] cmrFields = descriptor.getCmrFields();
      if (cmrFields != null) { // if we have cmr fields
        // j is advanced only after a field is typed, and the catch always throws, so each field is
        // visited exactly once.
        for (int j = 0; j < cmrFields.length;) { // through each cmr field
          String fieldName = cmrFields[j].getFieldName();
          // Get returned type of appropriate get method.
          String getMethodName = new StringBuffer().append("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
          try {
            // getMethod finds only public methods, inherited ones included, with no parameters.
            String returnType = beanClazz.getMethod(getMethodName).getReturnType().getName();
            // Only java.util.Collection or java.util.Set survive processCmrField as a declared
            // type; a differing accessor type only adds a warning, and single-valued cmr fields,
            // with a null declared type, just take the accessor's type.
            if (cmrFields[j].getFieldType() != null && !cmrFields[j].getFieldType().equals(returnType)) {
              warnings.add(new StringBuffer().append(getEJBJarFileName()).append(", ").append(getXMLFileName()).append(
              ": You had defined cmr-field-type of field ").append(cmrFields[j].getFieldName()).
              append(" to be ").append(cmrFields[j].getFieldType()).append(". But accessor methods use type ").append(returnType).append(
              ". Type of the accessor methods is accepted as the proper one.").toString());
            }
            cmrFields[j].setFieldType(returnType);
            j++;
          } catch (NoSuchMethodException nsme) {
            throw new EJBXMLParserException("ejb_2234", new Object[]{descriptor.getEjbName(), fieldName}, nsme);
          }
        }
      }
    }
  } //-----------------------------------------------------------------------------------------//  
  
  /** 
   * Resolves the finder and select methods of every CMP entity bean.
   * 
   * @param ejbjarDes root descriptor for the current ejb-jar.xml file 
   * @throws DeploymentException 
   */  
  protected void parseFinders(EJBJarDescriptor ejbjarDes)
    throws DeploymentException {
    CMPEntityDescriptor[] descriptors =
      ejbjarDes.getAbstractSchema().getDescriptors();
    // No CMP entities means no finders or selects to resolve.
    if (descriptors == null) {
      return;
    }
    
    for (int i = 0; i < descriptors.length; i++) {
      CMPEntityDescriptor descriptor = descriptors[i];
      String beanClassName = descriptor.getClassName();
      String remoteHomeClassName = descriptor.getRemoteHomeInterface();
      String localHomeClassName = descriptor.getLocalHomeInterface();
      Class beanClass = null;
      Class remHomeClass = null;
      Class locHomeClass = null;
      
      // One try covers the bean and both home classes, so ejb_2235 names the bean but not which
      // class failed; an absent home interface name leaves its class null.
      try {  
        beanClass = loader.loadClass(beanClassName);
        
        if (remoteHomeClassName != null) {
          remHomeClass = loader.loadClass(remoteHomeClassName);
        }
        
        if (localHomeClassName != null) {
          locHomeClass = loader.loadClass(localHomeClassName);
        }
      }
      catch (ClassNotFoundException cnfe) {
        throw new EJBXMLParserException("ejb_2235", new Object[]{descriptor.getEjbName()}, cnfe);
      }
  
      FinderDescriptor[] methods = descriptor.getFinderDescriptors();
      
      
      // Entities without queries are skipped, but their classes are still loaded above.
      if (methods == null) {
        continue;
      }
      
      for (int j = 0; j < methods.length; j++) {
        FinderDescriptor fDescr = methods[j];
        String methodName = fDescr.getMethodName();
        String[] params = fDescr.getParamsTypes();
        // The parameter type names collected by processQuery are turned into classes in
        // declaration order for the exact getMethod lookups below.
        Class[] paramsClass = getParamClasses(params, descriptor.getEjbName(), methodName);
        
        // The name prefix chooses where the method must exist: ejbSelect methods on the bean
        // class, find methods on a home interface; any other name fails with ejb_2239.
        if (methodName.startsWith("ejbSelect")) {
          parseSelectMethod(fDescr ,methodName, paramsClass, beanClass, descriptor.getEjbName());
        }
        else if (methodName.startsWith("find")) {
          parseFindMethod(fDescr, methodName, paramsClass, remHomeClass, locHomeClass);
        } else { 
          throw new EJBXMLParserException("ejb_2239", new Object[]{methodName, "ejbSelect", "find"});
        }
      }
    }
  } //-----------------------------------------------------------------------------------------//  
      

//------------------------------------------------------------------------------------------//

  private RelationField processCmrField(Element cmr) {    
    // Builds one cmr field from a cmr-field element; the cmr-field-name child is read
    // unconditionally, while description and cmr-field-type are optional.
    RelationField field = new RelationField();
    Element tempEl = getFirstElementByName(cmr, "description");
    
    if (tempEl != null) {
      field.setDescription(getElementText(tempEl));
    }
    
    tempEl = getFirstElementByName(cmr, "cmr-field-name");
    field.setFieldName(getElementText(tempEl));
    
    tempEl = getFirstElementByName(cmr, "cmr-field-type");
    String cmrFieldType = null;
    
    if (tempEl != null) {
      cmrFieldType = getElementText(tempEl);
      // Any declared type other than Collection or Set only warns and leaves the field type null,
      // so parseFields later takes the accessor's return type instead.
      if (!cmrFieldType.equals("java.util.Collection") && !cmrFieldType.equals("java.util.Set")) {  
        warnings.add(new StringBuffer().append(getEJBJarFileName()).append(", ").append(getXMLFileName()).append(
            ": You specified incorrect cmr-field-type, cmr-field ").append(field.getFieldName()).append(
            ". Only java.util.Set or java.util.Collection are acceptable. Type of cmr-field accessor methods will be accepted as the proper one."
            ).toString());
      } else {
        field.setFieldType(cmrFieldType);
      }
    }    
    return field;
  } //------------------------------------------------------------------------------------------// 
  
  /**
   * Reads the descriptive parts of one ejb-relationship-role; multiplicity, ejb-name and cmr-field
   * of the role are read by processEjbRelation.
   */
  private OneSideRelationDescriptor processEjbRelationRole(Element role) {

    OneSideRelationDescriptor side = new OneSideRelationDescriptor();           
    Element tempEl = getFirstElementByName(role, "description");

    if (tempEl != null) {
      side.setRoleDescription(getElementText(tempEl));
    }
    
    tempEl = getFirstElementByName(role, "ejb-relationship-role-name");
    
    if (tempEl != null) {
      side.setRoleName(getElementText(tempEl));
    }
    
    tempEl = getFirstElementByName(role, "cascade-delete");
    
    if (tempEl != null) {
      // cascade-delete is an empty tag; its presence is enough
      side.setCascade(true);
    }
    
    Element roleSourceEl = getFirstElementByName(role, "relationship-role-source");
    // The role's relationship-role-source element is required here, because its result is passed
    // straight back into getFirstElementByName, which calls getChildNodes on it.
    tempEl = getFirstElementByName(roleSourceEl, "description");

    if (tempEl != null) {
      side.setRoleSourceDescription(getElementText(tempEl));
    }
    
    return side;
  } //------------------------------------------------------------------------------------------// 
  
  /**
   * Only direct children are read, so a repeated description or field-name overwrites the earlier
   * one; the field's class and type stay unset until fillCmpFieldInfo runs.
   */
  protected PersistentField processCMPField(Element cmpEl) {
    PersistentField result = new PersistentField();
    NodeList list = cmpEl.getChildNodes();

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        Element el = (Element) list.item(i);
        String tag = el.getNodeName();

        if (tag.equals("description")) {
           result.setDescription(getElementText(el));
        }
        else if (tag.equals("field-name")) {
           result.setFieldName(getElementText(el));
        }
      }     
    } 
        
    return result;
  } //------------------------------------------------------------------------------------------//  
  
  protected void processRelationships(Element relEl,
                                      EJBJarDescriptor ejbjarDes)
                             throws DeploymentException {

    // Only a description that is a direct child counts, so descriptions inside individual
    // relations are not taken as the relationships description.
    Element tempEl = getFirstElementByName(relEl, "description");

    if (tempEl != null) {
      ejbjarDes.setRelationshipsDescription(getElementText(tempEl));
    }

    // getElementsByTagName searches all descendants in document order, and the loop index becomes
    // the relation id, so each cmr field's relation id equals its relation's index in the array
    // stored below.
    NodeList nl = relEl.getElementsByTagName("ejb-relation");
    RelationDescriptor[] relDescr = new RelationDescriptor[nl.getLength()];

    for (int i = 0; i < nl.getLength(); i++) {
      Element el = (Element) nl.item(i);
          
      relDescr[i] = processEjbRelation(el, ejbjarDes, i);
    }
        
    // Replaces the whole relation array of the abstract schema with the relations of this element.
    ejbjarDes.getAbstractSchema().setRelDescriptors(relDescr);
  } //------------------------------------------------------------------------------------------// 
  
  protected RelationDescriptor processEjbRelation(Element ejbRel, EJBJarDescriptor ejbjarDes, int relId)
    throws DeploymentException {

    RelationDescriptor relDescr = new RelationDescriptor();
    Element tempEl = getFirstElementByName(ejbRel, "description");

    if (tempEl != null) {
      relDescr.setRelationDescription(getElementText(tempEl));
    }

    tempEl = getFirstElementByName(ejbRel, "ejb-relation-name");
   
    if (tempEl != null) {
      relDescr.setRelationName(getElementText(tempEl));
    }

    // The first two roles in document order are the two sides; further roles are ignored, and with
    // fewer than two, item returns null and processing a role fails.
    NodeList roles = ejbRel.getElementsByTagName("ejb-relationship-role");

    Element role1 = (Element) roles.item(0);
    Element role2 = (Element) roles.item(1);
    OneSideRelationDescriptor side1 = processEjbRelationRole(role1);
    OneSideRelationDescriptor side2 = processEjbRelationRole(role2);
    relDescr.setSide1(side1);
    relDescr.setSide2(side2);
    // Multiplicity is read from both roles before the type codes are chosen; the comparison is
    // case-sensitive, so "one" is rejected with ejb_2209.
    tempEl = getFirstElementByName(role1, "multiplicity");
    String mult1 = getElementText(tempEl);
    tempEl = getFirstElementByName(role2, "multiplicity");
    String mult2 = getElementText(tempEl);
  
    // multiplicity types: 1 one-to-one, 2 one-to-many, 3 many-to-one, 4 many-to-many
    if (mult1.equals("One")) {

      if (mult2.equals("One")) {

        side1.setMultiplicityType(1);
        side2.setMultiplicityType(1);
      }
      else if (mult2.equals("Many")) {

        // Each side is coded from its own viewpoint: One on side1 with Many on side2 gives side1 2
        // (one-to-many) and side2 3 (many-to-one); the Many/One branch below mirrors it.
        side1.setMultiplicityType(2);
        side2.setMultiplicityType(3);
      } else {
        throw new EJBXMLParserException("ejb_2209", new Object[]{mult2, "One", "Many"});
      }
    }
    else if (mult1.equals("Many")) {

      if (mult2.equals("One")) {

        side1.setMultiplicityType(3);
        side2.setMultiplicityType(2);
      }
      else if (mult2.equals("Many")) {

        side1.setMultiplicityType(4);
        side2.setMultiplicityType(4);
      } else {
        throw new EJBXMLParserException("ejb_2209", new Object[]{mult2, "One", "Many"});
      }
    } else {
      throw new EJBXMLParserException("ejb_2209", new Object[]{mult1, "One", "Many"});
    }

    // The role source's ejb-name must name a CMP entity already in the abstract schema, otherwise
    // ejb_2210; the side keeps that entity's id rather than its name.
    Element roleSourceEl = getFirstElementByName(role1, "relationship-role-source");
    tempEl = getFirstElementByName(roleSourceEl, "ejb-name");
    String ejbName1 = getElementText(tempEl);
    
    CMPEntityDescriptor descr1 = ejbjarDes.getAbstractSchema().getDescriptor(ejbName1);
    if (descr1 == null) {
      throw new EJBXMLParserException("ejb_2210", new Object[]{ejbName1});
    }
    side1.setEjbId(descr1.getId());
    
    roleSourceEl = getFirstElementByName(role2, "relationship-role-source");
    tempEl = getFirstElementByName(roleSourceEl, "ejb-name");
    String ejbName2 = getElementText(tempEl);
    
    CMPEntityDescriptor descr2 = ejbjarDes.getAbstractSchema().getDescriptor(ejbName2);
    if (descr2 == null) {
      throw new EJBXMLParserException("ejb_2210", new Object[]{ejbName2});
    }
    side2.setEjbId(descr2.getId());
    
    NodeList cmr1 = role1.getElementsByTagName("cmr-field");
    NodeList cmr2 = role2.getElementsByTagName("cmr-field");
    // One cmr field makes the relation navigable from one side only, two from both; zero or more
    // than two fails with ejb_2211.
    int cmrCount = cmr1.getLength() + cmr2.getLength();

    if (cmrCount < 1 || cmrCount > 2) {
      throw new EJBXMLParserException("ejb_2211");
    }

    if (cmr1.getLength() == 1) {
      RelationField field = processCmrField((Element) cmr1.item(0));
      field.setRelationId(relId);
      // addCmrField's return value becomes the side's cmr id, and the relation id lets the field
      // be traced back to its RelationDescriptor.
      side1.setCmrId(descr1.addCmrField(field));
      side1.setCmrFieldName(field.getFieldName());	
    }
    
    if (cmr2.getLength() == 1) {
      RelationField field = processCmrField((Element) cmr2.item(0));
      field.setRelationId(relId);
      side2.setCmrId(descr2.addCmrField(field));
      side2.setCmrFieldName(field.getFieldName());
    }

    return relDescr;
  } //------------------------------------------------------------------------------------------// 
  
  /**
   * Builds a FinderDescriptor from a query element; unknown child tags are ignored, and a missing
   * method-params leaves an empty parameter array rather than null.
   */
  protected FinderDescriptor processQuery(Element queryEl, String ejbName)
                             throws DeploymentException {
    FinderDescriptor result = new FinderDescriptor();

    Vector params = new Vector();
    NodeList queryList = queryEl.getChildNodes();
        
    for (int i = 0; i < queryList.getLength(); i++) {
      if (queryList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        Element el = (Element) queryList.item(i);
        String tag = el.getNodeName();

        if (tag.equals("description")) {
          result.setDescription(getElementText(el));
        }
        else if (tag.equals("query-method")) {

          NodeList methodList = el.getChildNodes();

          for (int j = 0; j < methodList.getLength(); j++) {
            if (methodList.item(j).getNodeType() == Node.ELEMENT_NODE) {
              Element methodEl = (Element) methodList.item(j);

              if (methodEl.getNodeName().equals("method-name")) {
                String methodName = getElementText(methodEl);
                
                // findByPrimaryKey may not be given a query in the descriptor, so it is rejected
                // with ejb_2244.
                if (methodName.equals("findByPrimaryKey")) {
                  throw new EJBXMLParserException("ejb_2244", new Object[]{ejbName, ejbJarName});
                }      
                result.setMethodName(methodName);
              }
              else if (methodEl.getNodeName().equals("method-params")) {

                NodeList paramsList = methodEl.getChildNodes();

                for (int k = 0; k < paramsList.getLength(); k++) {
                  if (paramsList.item(k).getNodeType() == Node.ELEMENT_NODE) {
                    Element paramEl = (Element) paramsList.item(k);

                    if (paramEl.getNodeName().equals("method-param")) {
                      // Parameter type names are kept in document order, which must match the
                      // method signature since parseFinders resolves them as an exact getMethod
                      // argument list.
                      params.add(getElementText(paramEl));
                    }
                  }
                }
              }
            }
          }
        }
        else if (tag.equals("result-type-mapping")) {
          String resultTypeMap = getElementText(el);

          // Case-sensitive: only "Local" or "Remote" is accepted, anything else fails with
          // ejb_2212; without this element neither setter is called.
          if (resultTypeMap.equals("Local")) {
            result.setLocal();
          }
          else if (resultTypeMap.equals("Remote")) {
            result.setRemote();
          } else {
            throw new EJBXMLParserException("ejb_2212", new Object[]{resultTypeMap, "Local", "Remote"});
          }
        }
        else if (tag.equals("ejb-ql")) {
          result.setQuery(getElementText(el));
        }
      }
    }
    
    result.setParamsTypes((String[]) params.toArray(new String[params.size()]));
    return result;
  } //------------------------------------------------------------------------------------------// 
  
  
  /**
   * Resolves a cmp field's Java class by reflection on the bean class and stores it on the field
   * before returning it.
   */
  private Class getFieldClass(boolean cmp11, PersistentField cmpField, String ejbName, Class clazz) throws DeploymentException {
    String fieldName = cmpField.getFieldName();
    if (cmp11) {
        try { // a public field with fieldname specified must exist and must be of public type
          // For version 1 a public field of the given name is tried first; getField also finds
          // inherited public fields.
          cmpField.setFieldClass(clazz.getField(fieldName).getType());
          return cmpField.getFieldClass();
        } catch (NoSuchFieldException nsfe) { // no such public field, fall back to an ejb_get accessor
          // Get returned type of appropriate get method in the bean class.
          String getMethodName = new StringBuffer().append("ejb_get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
          try { // getMethod should be successfull
            cmpField.setFieldClass(clazz.getMethod(getMethodName).getReturnType());
            return cmpField.getFieldClass();
          } catch (NoSuchMethodException nsme) { // .. but in this case it isn't and we throw an exception
            throw new EJBXMLParserException("ejb_2241", new Object[]{ejbName, fieldName}, nsme);
          }
        }
    }
    // always cmp20
    // Get returned type of appropriate get method in the bean class.
    String getMethodName = new StringBuffer().append("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
    try { // getMethod should be successfull
      cmpField.setFieldClass(clazz.getMethod(getMethodName).getReturnType());
      return cmpField.getFieldClass();
    } catch (NoSuchMethodException nsme) { // .. but in this case it isn't and we throw an exception
      throw new EJBXMLParserException("ejb_2241", new Object[]{ejbName, fieldName}, nsme);
    } 
  } //------------------------------------------------------------------------------------------// 

  /**
   * Checks if this CMP has public constructor without parameters and based on its public fields will create
   * a <code>DependentValueDescriptor</code> object. If this CMP does not meet those requirements null will be returned. 
   * 
   * @param cmpField a CMP field whose class is mapped to a BLOB by default
   * @return depValueDscr description of this CMP field. 
   */
  private DependentValueDescriptor mappedToSetOfColumns(PersistentField cmpField) throws DeploymentException {
    // Decides whether a BLOB-typed field class can be stored as several columns: it needs at least
    // one public field, inherited ones included, and a public no-argument constructor; otherwise
    // null keeps it a single BLOB.
    Class depValueClass = cmpField.getFieldClass();
    Field[] fields = depValueClass.getFields();
 
    if (fields.length == 0) {
      return null;   
    } else {
      try {
        // A null parameter array asks for the constructor with no parameters.
        depValueClass.getConstructor(null);
      } catch (NoSuchMethodException e) {
        LOCATION.traceThrowableT(100, null, e);
        return null;
      }
    }  

    String [] subFieldNames = new String[fields.length];
    Class [] subFieldClasses = new Class[fields.length];
    String [] subFieldTypes = new String[fields.length];
    // Nested dependent values are not split: any public sub-field that would itself map to BLOB
    // makes the whole class fall back to one BLOB. A class with public String street and int zip
    // gives names {street, zip} and types {java.lang.String, int}, in the order getFields returns,
    // which is unspecified.
    for (int p = 0; p < fields.length; p++) {
      subFieldClasses[p] = fields[p].getType();            
      if (Mappings.getDefaultSqlTypeForJavaType(subFieldClasses[p]) == Types.BLOB) {
        return null;
      }     
      subFieldNames[p] = fields[p].getName();
      subFieldTypes[p] = subFieldClasses[p].getName();  
    }
    // The new descriptor copies name, description and class from the original field, which is then
    // dropped by fillCmpFieldInfo.
    DependentValueDescriptor depValueDscr = new DependentValueDescriptor();          
    depValueDscr.setDescription(cmpField.getDescription());      
    depValueDscr.setFieldName(cmpField.getFieldName());      
    depValueDscr.setFieldClass(depValueClass);
    depValueDscr.setValueFieldNames(subFieldNames);
    depValueDscr.setValueFieldTypes(subFieldTypes);
    depValueDscr.setValueFieldClasses(subFieldClasses);
    return depValueDscr;     
  } //------------------------------------------------------------------------------------------//  
  

  /**
   * Applies the cmp fields defined in the xml descriptor to fields
   * defined in the PK class and creates the correct array of fields
   * for PK and those that are not of the PK. 
   * 
   * @param descriptor containing the cmp fields and the PK class
   * 
   * @see CMPEntityDescriptor#getPrimaryKeyClass()
   * @see CMPEntityDescriptor#getCmpFields()
   */ 
  private void setCompoundPKCmpFields(CMPEntityDescriptor descriptor) 
        throws DeploymentException {
    Class pkClass = null;
    
    try {
      // The primary key class named in the descriptor must be loadable, otherwise ejb_2230.
      pkClass = loader.loadClass(descriptor.getPrimaryKeyClass());
    }
    catch (ClassNotFoundException cnfe) {
      throw new EJBXMLParserException("ejb_2230", new Object[]{descriptor.getEjbName(), descriptor.getPrimaryKeyClass()}, cnfe);
    }
    
    Vector vPKCmpFields = new Vector();
    Vector vNotPKCmpFields = new Vector();
    Field[] pkClassFiled = pkClass.getFields();
    PersistentField[] xmlCmpFields = descriptor.getCmpFields();
    
    // Each cmp field is matched by name against the public fields of the PK class: PK fields a and
    // b with cmp fields a, b and c give PK fields {a, b} and other fields {c}.
    for(int i = 0; i < xmlCmpFields.length; i++){
      PersistentField xmlCmpField = xmlCmpFields[i];
      boolean isPKField = false;
      
      for (int j = 0; j < pkClassFiled.length; j++) {
         String pkClassFieldName = pkClassFiled[j].getName();

         if (pkClassFieldName.equals(xmlCmpField.getFieldName())) {
           xmlCmpField.setCompoundPK();
           vPKCmpFields.addElement(xmlCmpField);
           isPKField = true;
           break;
         }
      }
       
      if (!isPKField) {
        vNotPKCmpFields.addElement(xmlCmpField);
      }
    }
    
    // Every public PK class field must have a cmp field: with PK fields a and b but only cmp field
    // a, 1 differs from 2 and ejb_2231 is thrown.
    if (pkClassFiled.length != vPKCmpFields.size()) {
      throw new EJBXMLParserException("ejb_2231", new Object[]{descriptor.getEjbName(), pkClass.getName()});
    }
                           
    // The descriptor's cmp fields are replaced by the non-PK ones, so after this call getCmpFields
    // no longer holds the key fields.
    descriptor.setPKCmpFields((PersistentField[]) 
             vPKCmpFields.toArray(new PersistentField[vPKCmpFields.size()]));
    descriptor.setCmpFields((PersistentField[]) 
             vNotPKCmpFields.toArray(new PersistentField[vNotPKCmpFields.size()]));
  } //------------------------------------------------------------------------------------------// 
  
  /**
  * Creates new PersistentField <code> ejb_pk </code> of type
  * <code>java.lang.Long</code> and sets it as the primary key field
  * of the entity with unknown primary key.
  * 
  * @param descriptor containing the primary key field
  */ 
  private void createUnknownPKCmpField(CMPEntityDescriptor descriptor) throws DeploymentException {
    // The generated key uses the reserved name ejb_pk, so a declared cmp field with that name
    // fails with ejb_2243; other cmp fields are left unchanged.
    PersistentField[] notPKCmpFields = descriptor.getCmpFields();

    if (notPKCmpFields != null) { // we have cmp fields in the ejb-jar.xml
      for (int k = 0; k < notPKCmpFields.length; k++) {
        if (notPKCmpFields[k].getFieldName().equals("ejb_pk")) {
          throw new EJBXMLParserException("ejb_2243", new String[] {"ejb_pk"} );
        }
      }
    }
    PersistentField[] cmpFld = new PersistentField[1];
    cmpFld[0] = new PersistentField();
    cmpFld[0].setDescription("Deployer generates default PK if it is unknow; spec 10.8.3");
    cmpFld[0].setFieldName("ejb_pk");
    setUnknownPKType(cmpFld[0], descriptor.getEjbName());
    descriptor.setPKCmpFields(cmpFld);    
  } //------------------------------------------------------------------------------------------// 

  /**
   * Gives a field of an unknown primary key the class and type java.lang.Long and marks it as the
   * primary key.
   */
  private void setUnknownPKType(PersistentField cmp, String ejbName) throws DeploymentException {     
    try {
      cmp.setFieldClass(Class.forName("java.lang.Long"));      
    } catch (ClassNotFoundException cnfe) {
      throw new EJBXMLParserException("ejb_2232", new Object[] {ejbName, "java.lang.Long"}, cnfe);
    }
    cmp.setFieldType("java.lang.Long");
    cmp.setPK();   
  } //------------------------------------------------------------------------------------------// 
  
  /**
   * Finds the cmp field named in prim-key-field, marks it as the
   * primary key field and removes it from the other cmp fields.
   * 
   * @param descriptor containing the primary key field
   * 
   * @see CMPEntityDescriptor#getPKFieldName()
   * @see CMPEntityDescriptor#getCmpFields()
   */ 
  private void setSimplePKCmpField(CMPEntityDescriptor descriptor) throws DeploymentException {
    // Marks the cmp field named by prim-key-field as the only PK field and removes it from the
    // other cmp fields.
    PersistentField[] xmlCmpFields = descriptor.getCmpFields();
    String pkFieldName = descriptor.getPKFieldName();    

    for (int l = 0; l < xmlCmpFields.length; l++) {
      if (xmlCmpFields[l].getFieldName().equals(pkFieldName)) {
        xmlCmpFields[l].setPK();
        descriptor.setPKCmpFields(new PersistentField[] {xmlCmpFields[l]});
        
        PersistentField[] newCmpfields = new PersistentField[xmlCmpFields.length - 1];
        // The two copies skip index l: fields {id, name, price} with key "name" at l = 1 copy
        // {id}, then {price}, giving {id, price}.
        System.arraycopy(xmlCmpFields, 0, newCmpfields, 0, l);
        System.arraycopy(xmlCmpFields, l + 1, newCmpfields, l, newCmpfields.length - l);
        descriptor.setCmpFields(newCmpfields);    
        break;
      }
    }    
    
    // Detecting a missing match relies on the descriptor having no PK fields set before this call;
    // then ejb_2233 is thrown.
    if (descriptor.getPKCmpFields() == null) {
      throw new EJBXMLParserException("ejb_2233", new Object[]{descriptor.getEjbName()});
    }
  } //------------------------------------------------------------------------------------------//   
  
  /**
   * Separates the primary key fields from the other cmp fields
   * and fills the type information of both.
   * 
   * @param descriptor containing the cmp fields 
   */ 
  private void parseCMPFields(CMPEntityDescriptor descriptor,
                             Class beanClazz) throws DeploymentException {
                                                           
    // Three cases: no prim-key-field with an unknown key generates ejb_pk; no prim-key-field with
    // a known key class uses compound key fields; prim-key-field together with an unknown key is
    // contradictory and fails with ejb_2245.
    boolean noPKCmpSpecifiedAndUnknownPK = false;
    if (descriptor.getPKFieldName() == null) {
      if(descriptor.isUnknownPK()){
         createUnknownPKCmpField(descriptor);
         noPKCmpSpecifiedAndUnknownPK = true;
      } else { 
        setCompoundPKCmpFields(descriptor);   
      }
    } else {
      if(descriptor.isUnknownPK()){
        throw new EJBXMLParserException("ejb_2245", new String[] {descriptor.getPKFieldName(), descriptor.getEjbName()});
      }
      setSimplePKCmpField(descriptor);                          
    }     
    
    boolean arePkFields = true;    
    // After the split this array holds only non-PK fields; it can be null when none are declared,
    // so typing is skipped.
    PersistentField[] cmpFields = descriptor.getCmpFields();    
  
    if (cmpFields != null) { // we have cmp fields in the ejb-jar.xml
      fillCmpFieldInfo(cmpFields, descriptor, beanClazz, !arePkFields);
    }
    
    PersistentField[] pkCmpFields = descriptor.getPKCmpFields();
    
    // The generated ejb_pk was already typed by setUnknownPKType, and the bean class has no
    // accessor for it, so it is not typed again.
    if (!noPKCmpSpecifiedAndUnknownPK) {
      fillCmpFieldInfo(pkCmpFields, descriptor, beanClazz, arePkFields);
    }
  } //------------------------------------------------------------------------------------------//  

  
  private void parseSelectMethod(FinderDescriptor fDescr,
                                 String methodName,
                                 Class[] paramsClass, 
                                 Class beanClass,
                                 String ejbName) throws DeploymentException {  
    // The select method must be public on the bean class with exactly these parameter classes,
    // otherwise ejb_2237.
    Method reflMethod = null;
    try {
      reflMethod = beanClass.getMethod(methodName, paramsClass);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLParserException("ejb_2237", new Object[]{methodName, ejbName}, nsme);
    }  
    fDescr.setSelect();
    fDescr.setReturnType(reflMethod.getReturnType().getName());
    setExceptionsInFinderDescr(fDescr, reflMethod);
  } //------------------------------------------------------------------------------------------//  
  
  private void parseFindMethod(FinderDescriptor fDescr,
                              String methodName,
                              Class[] paramsClass, 
                              Class remoteHomeClass,
                              Class localHomeClass) throws DeploymentException { 
    // The remote home is tried first and the local home only if the remote one lacks the method,
    // so a method on both takes its return type and exceptions from the remote one.
    Method findMethod = null;
    
    if (remoteHomeClass != null) {
      try {
        findMethod = remoteHomeClass.getMethod(methodName, paramsClass);
      } catch (NoSuchMethodException nsme1) {
        // A remote miss is fatal at once only when there is no local home; otherwise the local
        // lookup below decides.
        if (localHomeClass == null) {
          throw new EJBXMLParserException("ejb_2238", new Object[]{methodName, remoteHomeClass.getName(), "<no local home interface>"}, nsme1);
        }
      }
    }
    
    // At least one home interface must be declared here, since with neither, findMethod stays null
    // when its return type is read.
    if (findMethod == null && localHomeClass != null) {
      try {
        findMethod = localHomeClass.getMethod(methodName, paramsClass);
      } catch (NoSuchMethodException nsme) {
        String remoteHomeName = (remoteHomeClass == null ? "<no remote home interface>" : remoteHomeClass.getName());
        throw new EJBXMLParserException("ejb_2238", new Object[]{methodName, remoteHomeName, localHomeClass.getName()}, nsme);
      }
    }
    
    fDescr.setFinder();
    fDescr.setReturnType(findMethod.getReturnType().getName());
    setExceptionsInFinderDescr(fDescr, findMethod);
  } //------------------------------------------------------------------------------------------//  
  
  private void setExceptionsInFinderDescr(FinderDescriptor fDescr, Method reflIntfMethod) {
    // Exception class names are stored in the order the method declares them; a method declaring
    // none gets an empty array.
    Class[] exceptionsClass = reflIntfMethod.getExceptionTypes();
    String[] exceptions = new String[exceptionsClass.length];

    for (int n = 0; n < exceptionsClass.length; n++) {
      exceptions[n] = exceptionsClass[n].getName();
    }

    fDescr.setExceptions(exceptions);
  } //------------------------------------------------------------------------------------------//

  /**
   * Only direct children are searched, so "description" on an ejb-relation never matches a
   * description nested inside a role.
   */
  protected Element getFirstElementByName(Element el, String name) {
    // Returns the first matching direct child element in document order, or null when none exists.
    NodeList nl = el.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      if (nl.item(i).getNodeType() == Node.ELEMENT_NODE && nl.item(i).getNodeName().equals(name)) {
        return (Element) nl.item(i);
      }
    }
    return null;
  } //------------------------------------------------------------------------------------------//

}
