/*
 * Reads an ejb-jar deployment descriptor into an EJBJarDescriptor and then adds type information
 * by reflecting over the bean classes. parseXml parses a stream into a DOM and passes the root to
 * loadEJBJarDescriptor. That method checks the root tag and builds the bean descriptors through
 * EJBDescriptorDocument. When an assembly-descriptor is present, it turns method-permission,
 * container-transaction and exclude-list entries into access controls, transaction control
 * descriptors and excluded MethodEntry objects, using getMethodXml and getAllMethodsInBean. After
 * the tree walk, parseFields and parseFinders load CMP entity classes through the shared class
 * loader to type persistent fields, split out primary key fields and type finder and select
 * methods. Recoverable problems are collected as localized messages in the warnings vector, while
 * structural errors are thrown.
 */
package com.sap.engine.services.deploy.converter;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.exceptions.BaseEarException;
import com.sap.engine.services.deploy.exceptions.BaseIOException;
import com.sap.engine.services.deploy.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.exceptions.BaseWrongStructureException;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances keep state between calls in styleFlag, loader, ejbDoc and warnings, so results depend
 * on what earlier calls on the same object did; setLoader affects only loads that start after it.
 */
public class EJBJarDocument {


  /**
   * Inline DOCTYPE for the extended descriptor form: unlike simpleDTD it requires bean-count on
   * sessions and entities, allows session-timeout, a method-permission pid, group and user
   * elements under security-role, and res-link, user-name and password inside resource-ref, and it
   * has no ejb-client-jar.
   */
  public static final String dtd = 
    "<!DOCTYPE ejb-jar [\n" +
    "<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n" +
    "<!ELEMENT description (#PCDATA)>\n" +
    "<!ELEMENT display-name (#PCDATA)>\n" +
    "<!ELEMENT small-icon (#PCDATA)>\n" +
    "<!ELEMENT large-icon (#PCDATA)>\n" +
    "<!ELEMENT enterprise-beans (session|entity)+ > \n" +
    "<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n" +
    " ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n" +
    " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
    "<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n" +
    " ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n" +
    " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
    "<!ELEMENT ejb-name (#PCDATA)>\n" +
    "<!ELEMENT home (#PCDATA)>\n" +
    "<!ELEMENT remote (#PCDATA)>\n" +
    "<!ELEMENT ejb-class (#PCDATA)>\n" +
    "<!ELEMENT session-type (#PCDATA)>\n" +
    "<!ELEMENT session-timeout (#PCDATA)>\n" +
    "<!ELEMENT transaction-type (#PCDATA)>\n" +
    "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
    "<!ELEMENT env-entry-name (#PCDATA)>\n" +
    "<!ELEMENT env-entry-type (#PCDATA)>\n" +
    "<!ELEMENT env-entry-value (#PCDATA)>\n" +
    "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
    "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
    "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
    "<!ELEMENT ejb-link (#PCDATA)>\n" +
    "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
    "<!ELEMENT role-name (#PCDATA)>\n" +
    "<!ELEMENT role-link (#PCDATA)>\n" +
 	"<!ELEMENT group-id (#PCDATA)>\n" +
	"<!ELEMENT user-id (#PCDATA)>\n" +
    "<!ELEMENT user-name (#PCDATA)>\n" +
	"<!ELEMENT group-name (#PCDATA)>\n" +
	"<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
    "<!ELEMENT res-ref-name (#PCDATA)>\n" +
    "<!ELEMENT res-type (#PCDATA)>\n" +
    "<!ELEMENT res-auth (#PCDATA)>\n" +
	"<!ELEMENT res-link (#PCDATA)>\n" +
	"<!ELEMENT password (#PCDATA)>\n" +
    "<!ELEMENT persistence-type (#PCDATA)>\n" +
    "<!ELEMENT prim-key-class (#PCDATA)>\n" +
    "<!ELEMENT reentrant (#PCDATA)>\n" +
    "<!ELEMENT cmp-field (description?, field-name)>\n" +
    "<!ELEMENT field-name (#PCDATA)>\n" +
    "<!ELEMENT primkey-field (#PCDATA)>\n" +
    "<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n" +
    "<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
    "<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n" +
    "<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n" +
    "<!ELEMENT method-intf (#PCDATA)>\n" +
    "<!ELEMENT method-name (#PCDATA)>\n" +
    "<!ELEMENT method-params (method-param*)>\n" +
    "<!ELEMENT method-param (#PCDATA) >\n" +
    "<!ELEMENT pid (#PCDATA)>\n" +
    "<!ELEMENT bean-count (#PCDATA)>\n" +
    "<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n" +
    "<!ELEMENT trans-attribute (#PCDATA)>\n" +
    "]>";

  /**
   * Inline DOCTYPE for the plain descriptor form, which allows an optional ejb-client-jar and
   * keeps security-role, method-permission and resource-ref to their basic children.
   */
  public static String simpleDTD = 
    "<!DOCTYPE ejb-jar [\n" +
    "<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?, ejb-client-jar?)>\n" +
    "<!ELEMENT description (#PCDATA)>\n" +
    "<!ELEMENT display-name (#PCDATA)>\n" +
    "<!ELEMENT small-icon (#PCDATA)>\n" +
    "<!ELEMENT large-icon (#PCDATA)>\n" +
    "<!ELEMENT enterprise-beans (session|entity)+ > \n" +
    "<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n" +
    " ejb-name, home, remote, ejb-class, session-type, transaction-type, \n" +
    " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
    "<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n" +
    " ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, cmp-field*, primkey-field?, \n" +
    " env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
    "<!ELEMENT ejb-name (#PCDATA)>\n" +
    "<!ELEMENT home (#PCDATA)>\n" +
    "<!ELEMENT remote (#PCDATA)>\n" +
    "<!ELEMENT ejb-class (#PCDATA)>\n" +
    "<!ELEMENT session-type (#PCDATA)>\n" +
    "<!ELEMENT transaction-type (#PCDATA)>\n" +
    "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
    "<!ELEMENT env-entry-name (#PCDATA)>\n" +
    "<!ELEMENT env-entry-type (#PCDATA)>\n" +
    "<!ELEMENT env-entry-value (#PCDATA)>\n" +
    "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
    "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
    "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
    "<!ELEMENT ejb-link (#PCDATA)>\n" +
    "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
    "<!ELEMENT role-name (#PCDATA)>\n" +
    "<!ELEMENT role-link (#PCDATA)>\n" +
    "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth)>\n" +
    "<!ELEMENT res-ref-name (#PCDATA)>\n" +
    "<!ELEMENT res-type (#PCDATA)>\n" +
    "<!ELEMENT res-auth (#PCDATA)>\n" +
    "<!ELEMENT persistence-type (#PCDATA)>\n" +
    "<!ELEMENT prim-key-class (#PCDATA)>\n" +
    "<!ELEMENT reentrant (#PCDATA)>\n" +
    "<!ELEMENT cmp-field (description?, field-name)>\n" +
    "<!ELEMENT field-name (#PCDATA)>\n" +
    "<!ELEMENT primkey-field (#PCDATA)>\n" +
    "<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n" +
    "<!ELEMENT security-role (description?, role-name)>\n" +
    "<!ELEMENT method-permission (description?, role-name+, method+)>\n" +
    "<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n" +
    "<!ELEMENT method-intf (#PCDATA)>\n" +
    "<!ELEMENT method-name (#PCDATA)>\n" +
    "<!ELEMENT method-params (method-param*)>\n" +
    "<!ELEMENT method-param (#PCDATA) >\n" +
    "<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n" +
    "<!ELEMENT trans-attribute (#PCDATA)>\n" +
    "<!ELEMENT ejb-client-jar (#PCDATA)>\n" +
    "]>";

  /**
   * parseXml sets this to true and nothing in the class resets it, so a later direct
   * loadEJBJarDescriptor call on the same instance also keeps wildcards unresolved.
   */
  private boolean styleFlag = false; // if true, "*" method entries are kept unresolved

  /**
   * Localized warning messages gathered by every parsing step, including those copied from
   * EJBDescriptorDocument; nothing clears it, so messages from earlier calls remain.
   */
  private Vector warnings = new Vector();
  
  /**
   * Names left out when a "*" method with no method-intf is expanded over the remote interface.
   */
  private static final String[] EJBOBJECT_METHODS = {"getEJBHome", "getHandle", "getPrimaryKey", "isIdentical"};
  /**
   * Names left out when a "*" method with no method-intf is expanded over the local interface.
   */
  private static final String[] EJBLOCALOBJECT_METHODS = {"getEJBLocalHome", "getPrimaryKey", "isIdentical"};
  /**
   * Names left out when a "*" method with no method-intf is expanded over the remote home
   * interface of a bean that is not a session bean.
   */
  private static final String[] EJBHOME_METHODS = {"getEJBMetaData", "getHomeHandle"};

  protected Document mainDocument;
  protected Element mainElement;
  protected Element assemblyElement;
  
  /**
   * Replaced on each initDescriptors call; it builds the individual bean descriptors.
   */
  protected EJBDescriptorDocument ejbDoc;
  /**
   * Class loader for all reflection in this class; set by setLoader, or defaulted to this class's
   * own loader when an assembly-descriptor is processed and none was set.
   */
  protected ClassLoader loader;

  public EJBJarDocument() {
  }

  /**
   * Parses the stream with xmlName as system id and converts the resulting DOM, after forcing
   * styleFlag on so "*" method entries stay unresolved. The stream is closed even when parsing
   * fails. IOException becomes BaseIOException and SAXException becomes DeploymentException, both
   * with the same message key and the argument "ejb".
   */
  public EJBJarDescriptor parseXml(BufferedInputStream xmlStream, String xmlName) 
    throws BaseWrongStructureException, BaseEarException, BaseIOException, DeploymentException {

    Document document = null;
    styleFlag = true;

    try {
      StandardDOMParser domParser = new StandardDOMParser();
      // The system id gives the parser a base for relative references and a source name for its
      // error messages.
      domParser.setSystemId(xmlName);
      try {
        document = domParser.parse(xmlStream);
      } finally {
        xmlStream.close();
      }
    } catch (IOException ioe) {
      throw new BaseIOException("deploy_4404", new String[]{"ejb"}, ioe);
    } catch (SAXException sax)  {
      throw new DeploymentException("deploy_4404", new String[]{"ejb"}, sax);
    }

    return loadEJBJarDescriptor(document);
  }


  /**
   * The value is read when descriptors are loaded; initDescriptors passes the current value on to
   * EJBDescriptorDocument.
   */
  public void setLoader(ClassLoader _loader) {
    loader = _loader;
  }

  /**
   * Convenience overload that starts from the document's root element.
   */
  public EJBJarDescriptor loadEJBJarDescriptor(Document doc) throws BaseWrongStructureException, BaseEarException {
    Element docEl = doc.getDocumentElement();
    return loadEJBJarDescriptor(docEl);
  } 

  /**
   * Walks only the direct element children of the root and dispatches on tag name; unknown tags
   * are ignored. Throws BaseWrongStructureException when the root is not ejb-jar. Bean descriptors
   * are built at most once, and the assembly descriptor is processed only if at least one bean
   * descriptor exists. parseFields and parseFinders run after the walk in every case.
   */
  public EJBJarDescriptor loadEJBJarDescriptor(Element docEl) throws BaseWrongStructureException, BaseEarException {
    DeploymentDescriptor[] descriptors = null;

    if (!(docEl.getNodeName().equals("ejb-jar"))) {
      throw new BaseWrongStructureException("deploy_4101", new String[] {"ejb-jar", docEl.getNodeName()});
    }

    EJBJarDescriptor jar = new EJBJarDescriptor();
    NodeList list = docEl.getChildNodes();

    for (int i = 0; i < list.getLength(); i++) {

      if (list.item(i).getNodeType() == Element.ELEMENT_NODE) {

        Element el = (Element) list.item(i);
        String tag = el.getNodeName();

        if (tag.equals("description")) {
          String description = getTextValue(el);
          ((ArchiveDescriptor)jar).setDescription(description);
        } else if (tag.equals("display-name")) {
          String displayName = getTextValue(el);
          jar.setDisplayName(displayName);
        } else if (tag.equals("small-icon")) { 
          String small = getTextValue(el);
          // With saving false, processString turns each backslash in the icon path into the
          // platform separator before the file object is built.
          String smallIcon = processString(small, false);
          ((ArchiveDescriptor)jar).setSmallIcon(new SerializableFile(smallIcon));
        } else if (tag.equals("large-icon")) {
          String large = getTextValue(el);
          String largeIcon = processString(large, false);
          ((ArchiveDescriptor)jar).setLargeIcon(new SerializableFile(largeIcon));
        } else if (tag.equals("enterprise-beans")) {

          // The null check prevents a second load when the assembly-descriptor branch already
          // built the beans, which happens when assembly-descriptor appears before
          // enterprise-beans.
          if (descriptors == null) {
            descriptors = initDescriptors(el);
            if (descriptors != null) {
              jar.setDescriptors(descriptors);
            }
          }

        } else if (tag.equals("assembly-descriptor")) {

          // When assembly-descriptor comes first, the beans are loaded now from the first
          // enterprise-beans element found at any depth, because getMethodXml must look beans up
          // by ejb-name.
          if (descriptors == null) {
            Element descEl = getDescriptorsEl(docEl);
            if (descEl != null) {
              descriptors = initDescriptors(descEl);
              if (descriptors != null) {
                jar.setDescriptors(descriptors);
              }
            }
          }
          // Without bean descriptors the whole assembly section is skipped, along with its roles,
          // permissions, transactions and exclude list.
          if (descriptors != null) {
            // Defaulting here gives getMethodXml and getAllMethodsInBean a loader even if
            // setLoader was never called.
            if (loader == null) {
              loader = getClass().getClassLoader();
            }
            processAssemblyDescriptor(el, jar);
          }
        }
      }
    }

    // Runs after all tags are read so the entity descriptors are complete; parseFields types and
    // regroups CMP fields, then parseFinders types finder and select methods.
    parseFields(jar, loader);
    parseFinders(jar, loader);

    return jar;
  }
  
  /**
   * For each CMP entity in the abstract schema, loads the bean class and records each cmp field's
   * Java type. For CMP version 1 the type comes from the public field of that name; for other
   * versions it comes from the return type of the field's getter. It then separates primary key
   * fields from ordinary cmp fields and types CMR fields from their getters. A class or member
   * that cannot be found adds a warning and skips that field. If the bean class itself is missing,
   * the rest of that bean is skipped.
   */
  protected void parseFields(EJBJarDescriptor ejbjarDes, ClassLoader loader) {
    CMPEntityDescriptor[] entityDescriptors = ejbjarDes.getAbstractSchema().getDescriptors();

	for (int i=0; i<entityDescriptors.length; i++) {
      CMPEntityDescriptor descriptor = entityDescriptors[i];
      String className = ((DeploymentDescriptor)descriptor).getClassName();
      Class clazz = null;

      // A bean class that fails to load skips all later steps for that entity, including primary
      // key and CMR handling.
      try {
       clazz = loader.loadClass(className);
      } catch (ClassNotFoundException cnfe) {
        warnings.add(new WarningException("deploy_4002", new String[] {className}, cnfe).getLocalizedMessage());
        continue;
      } catch (NoClassDefFoundError err) {
        warnings.add(new WarningException("deploy_4002", new String[] {className}, err).getLocalizedMessage());
        continue;
      }

      PersistentField[] cmpFields = descriptor.getCmpFields();
      
      if (cmpFields != null) {
        // Version 1 beans expose persistent state as public fields; other versions expose it
        // through get accessors.
        boolean cmp11 = (descriptor.getCmpVersion() == 1);

        for (int j=0; j<cmpFields.length; j++) {
          String fieldName = cmpFields[j].getFieldName();

          String fieldType = null;
          if (cmp11) {
            try {
              cmpFields[j].setFieldClass(clazz.getField(fieldName).getType());
              fieldType = cmpFields[j].getFieldClass().getName();
            } catch (NoSuchFieldException nsfe) {
              warnings.add(new WarningException("deploy_4003", new String[] {fieldName, className}, nsfe).getLocalizedMessage());
              continue;
            }
          } else {
            // Builds the getter name by uppercasing the first letter, so field "name" gives
            // "getName"; the lookup wants a public method with no parameters.
            String getMethodName = new StringBuffer().append("get").append(fieldName.substring(0,1).toUpperCase()).append(fieldName.substring(1)).toString();
            try {
              fieldType = clazz.getMethod(getMethodName).getReturnType().getName();
            } catch (NoSuchMethodException nsfe) {
              warnings.add(new WarningException("deploy_4004", new String[] {getMethodName, className}, nsfe).getLocalizedMessage());
              continue;
            }
          }

          // Primitives and java.* types are stored as they are, except that reflection names a
          // byte array "[B", which is rewritten to "byte []". primitive also returns true for
          // null.
          if (primitive(fieldType) || fieldType.startsWith("java.")) {
            if ( fieldType.equals("[B")){
              fieldType = "byte []";
            }
            cmpFields[j].setFieldType(fieldType);
          } else {
            // Any other type is tried as a dependent value class. It qualifies only if it declares
            // at least one field, every declared field is public, and it has a public no-argument
            // constructor.
            boolean classFieldsMap = true;
            Class depValueClass = null;

            try {
              depValueClass = loader.loadClass(fieldType);
            } catch (ClassNotFoundException cnfe) {
              warnings.add(new WarningException("deploy_4002", new String[] {fieldType}, cnfe).getLocalizedMessage());
              continue;
            } catch (NoClassDefFoundError err) {
              warnings.add(new WarningException("deploy_4002", new String[] {fieldType}, err).getLocalizedMessage());
              continue;
            }
            // getDeclaredFields lists this class's own fields, static ones included, but not
            // inherited fields; the name and type arrays are index-aligned with it.
            Field[] fields = depValueClass.getDeclaredFields();
            String[] classFieldNames = new String[fields.length];
            String[] classFieldTypes = new String[fields.length];
            
            if (fields.length != 0) {
              for (int p=0; p<fields.length; p++) {
                // The first non-public field ends the scan and rejects the class, which then keeps
                // only its type name.
                if (!Modifier.isPublic(fields[p].getModifiers())) {
                  classFieldsMap = false;
                  break;
                } else {
                  classFieldNames[p] = fields[p].getName();
                  classFieldTypes[p] = fields[p].getType().getName();
                  classFieldsMap = true;
                }
              }
            } else {
              classFieldsMap = false;
            }

            if (classFieldsMap) {
              try {
                // Passing null to getConstructor asks for the no-argument constructor; if it is
                // missing, a warning is logged and the field stays a plain typed field.
                depValueClass.getConstructor(null);
              } catch (NoSuchMethodException e) {
                classFieldsMap = false;
                warnings.add(new WarningException("deploy_4005", new String[] {fieldType}, e).getLocalizedMessage());
              }
            }

            if (classFieldsMap) {
              // The dependent value descriptor takes the original entry's slot, keeps its
              // description, name and type, and adds each declared field's name and type.
              DependentValueDescriptor depValueDscr = new DependentValueDescriptor();
              depValueDscr.setDescription(cmpFields[j].getDescription());
              depValueDscr.setFieldName(fieldName);
              depValueDscr.setFieldType(fieldType);
              depValueDscr.setValueFieldNames(classFieldNames);
              depValueDscr.setValueFieldTypes(classFieldTypes);
              cmpFields[j] = depValueDscr;
            } else {
              cmpFields[j].setFieldType(fieldType);
            }
          }
        }
      }

      // With an explicit primkey-field, the cmp field of that name becomes the single primary key
      // field and is removed from the cmp list. Example: with cmp fields [a, b, c] and key b found
      // at l=1, the new array has length 2; the first copy moves [a] and the second moves c into
      // index 1, giving [a, c].
      if (descriptor.getPKFieldName() != null) {
        PersistentField [] xmlCmpFields = descriptor.getCmpFields();
        String pkFieldName = descriptor.getPKFieldName();
        boolean found = false;
          
        for (int l=0; (l<xmlCmpFields.length) && !found; l++) {
          if (xmlCmpFields[l].getFieldName().equals(pkFieldName)) {
            descriptor.setPKCmpFields(new PersistentField[]{xmlCmpFields[l]});
            PersistentField[] newCmpfields = new PersistentField[xmlCmpFields.length-1];
            System.arraycopy(xmlCmpFields, 0, newCmpfields, 0, l);
            System.arraycopy(xmlCmpFields, l+1, newCmpfields, l , newCmpfields.length - l);
            descriptor.setCmpFields(newCmpfields);
            found = true;
          }
        }
        // The test reads the descriptor rather than found, so any key already set on it also
        // passes; otherwise a warning is logged and CMR typing for this bean is skipped.
        if (descriptor.getPKCmpFields() == null) {
          warnings.add(new WarningException("deploy_4302", new String[]{"ejb-jar.xml"}).getLocalizedMessage());
          continue;
        }

      } else {
        // A compound key class: each of its public fields must match a cmp field by name, and each
        // match is flagged as a compound key part and moved to the key list.
        if (!((EntityDescriptor)descriptor).getPrimaryKeyClass().equals("java.lang.Object")) {

          Class pkClass = null;
          try {
            pkClass = loader.loadClass(((EntityDescriptor)descriptor).getPrimaryKeyClass());
          } catch (ClassNotFoundException cnfe) {
            warnings.add(new WarningException("deploy_4002", new String[] {((EntityDescriptor)descriptor).getPrimaryKeyClass()}, cnfe).getLocalizedMessage());
            continue;
          } catch (NoClassDefFoundError err) {
            warnings.add(new WarningException("deploy_4002", new String[] {((EntityDescriptor)descriptor).getPrimaryKeyClass()}, err).getLocalizedMessage());
            continue;
          }

          // getFields returns only public fields, inherited ones included, in the order reflection
          // gives them; the key list follows that order.
          Field[] pkClassFileds = pkClass.getFields();
          PersistentField [] xmlCmpFields = descriptor.getCmpFields();
          Vector vPKCmpFields = new Vector();
          String pkClassFieldName = null;
          boolean found = false;

          for (int p=0; p<pkClassFileds.length; p++) {
            if (Modifier.isPublic(pkClassFileds[p].getModifiers())) {
              pkClassFieldName = pkClassFileds[p].getName();
              found = false;
              for (int l=0; (l<xmlCmpFields.length) && !found; l++) {
                if ((xmlCmpFields[l]!=null) && (pkClassFieldName.equals(xmlCmpFields[l].getFieldName()))) {
                  xmlCmpFields[l].setCompoundPK();
                  vPKCmpFields.addElement(xmlCmpFields[l]);
                  // Nulling the matched slot stops a cmp field from being taken twice and marks it
                  // for removal in the compaction below.
                  xmlCmpFields[l] = null;
                  found = true;
                }
              }
              // A key-class field with no cmp counterpart adds a warning, but the remaining key
              // fields are still processed.
              if (!found) {
                warnings.add(new WarningException("deploy_4302", new String[]{"ejb-jar.xml"}).getLocalizedMessage());
              }
            }
          }
          descriptor.setPKCmpFields((PersistentField[])vPKCmpFields.toArray(new PersistentField[vPKCmpFields.size()]));
          // The new length is the original count minus the matched fields, which equals the number
          // of non-null slots. Example: cmp [id, ver, name] with key fields id and ver leaves
          // [null, null, name], so newCmpfields becomes [name].
          PersistentField[] newCmpfields = new PersistentField[xmlCmpFields.length - vPKCmpFields.size()];
          int pos = 0;
          for (int k=0; k<xmlCmpFields.length; k++) {
            if (xmlCmpFields[k] != null) {
              newCmpfields[pos++] = xmlCmpFields[k];
            }
          }
          descriptor.setCmpFields(newCmpfields);

        } else {
          // A key class of java.lang.Object means no key field is defined in the descriptor; a
          // synthetic ejb_pk field of type java.lang.Long becomes the key, and the cmp fields stay
          // unchanged.
          PersistentField[] cmpFld = new PersistentField[1];
          cmpFld[0] = new PersistentField();
          cmpFld[0].setDescription("Deployer genrates default PK if it is unknow; spec 10.8.3");
          cmpFld[0].setFieldName("ejb_pk");
          cmpFld[0].setFieldType("java.lang.Long");
          descriptor.setPKCmpFields(cmpFld);
        }
      }

      // CMR fields whose type the descriptor did not supply get the return type of their getter,
      // with the getter named the same way as for cmp fields.
      RelationField[] cmrFields = descriptor.getCmrFields();
      if (cmrFields != null) {
        for (int j=0; j<cmrFields.length; j++) {
          if (((PersistentField)cmrFields[j]).getFieldType() == null) {
            String fieldName = ((PersistentField)cmrFields[j]).getFieldName();
            String getMethodName = new StringBuffer().append("get").append(fieldName.substring(0,1).toUpperCase()).append(fieldName.substring(1)).toString();
            try {
              ((PersistentField)cmrFields[j]).setFieldType(clazz.getMethod(getMethodName).getReturnType().getName());
            } catch (NoSuchMethodException nsfe) {
              warnings.add(new WarningException("deploy_4004", new String[] {getMethodName, className}, nsfe).getLocalizedMessage());
              continue;
            }
          }              
        }
      }
    }
  }

  /**
   * For each CMP entity, loads the bean class and whichever home interfaces are declared, then
   * resolves each finder descriptor by reflection to record its kind, return type and declared
   * exceptions. If any of the three classes fails to load, one warning names all three joined with
   * " | ", and the bean is skipped.
   */
  protected void parseFinders(EJBJarDescriptor ejbjarDes, ClassLoader loader) {
    CMPEntityDescriptor[] descriptors = ejbjarDes.getAbstractSchema().getDescriptors();
    // A null array means there are no CMP entities, so no finders are typed.
    if (descriptors == null) {
      return;
    }

    for (int i=0; i< descriptors.length; i++) {
      CMPEntityDescriptor descriptor = descriptors[i];
      String beanClassName = ((DeploymentDescriptor)descriptor).getClassName();
      String remoteHomeClassName = ((DeploymentDescriptor)descriptor).getRemoteHomeInterface();
      String localHomeClassName = ((DeploymentDescriptor)descriptor).getLocalHomeInterface();
      
      Class beanClass = null;
      Class remHomeClass = null;
      Class locHomeClass = null;
      
      try {
        beanClass = loader.loadClass(beanClassName);

        if (remoteHomeClassName != null) {
          remHomeClass = loader.loadClass(remoteHomeClassName);
        }
        if (localHomeClassName != null) {
          locHomeClass = loader.loadClass(localHomeClassName);
        }
      } catch (ClassNotFoundException cnfe) {
        warnings.add(new WarningException("deploy_4002", new String[] {beanClassName + " | " + remoteHomeClassName + " | " + localHomeClassName}, cnfe).getLocalizedMessage());
        continue;
      } catch (NoClassDefFoundError err) {
        warnings.add(new WarningException("deploy_4002", new String[] {beanClassName + " | " + remoteHomeClassName + " | " + localHomeClassName}, err).getLocalizedMessage());
        continue;
      }


      FinderDescriptor[] methods = descriptor.getFinderDescriptors();

      if (methods != null) {
        for (int j=0; j<methods.length; j++) {
          FinderDescriptor method = methods[j];
      
          String methodName = method.getMethodName();
          String [] params = method.getParamsTypes();
          Class[] paramsClass = null;
          
          // Each parameter type name goes through getClassFromString so that primitive and array
          // names resolve; a type that fails to load only adds a warning, and the method lookup
          // still goes ahead.
          if (params != null) { 
            paramsClass = new Class[params.length];
            for (int k=0; k<params.length; k++) {
              try {
                paramsClass[k] = getClassFromString(params[k], loader);
              } catch (ClassNotFoundException cnfe) {
                warnings.add(new WarningException("deploy_4002", new String[] {params[k]}, cnfe).getLocalizedMessage());
              } catch (NoClassDefFoundError err) {
                warnings.add(new WarningException("deploy_4002", new String[] {params[k]}, err).getLocalizedMessage());
              }
            }
          } else {
            // No parameter list means a lookup for a method with no arguments.
            paramsClass = new Class[0];            
          }
          
          // Names starting with ejbSelect are looked up on the bean class itself; names starting
          // with find are looked up on a home interface; any other name adds a warning.
          if (methodName.startsWith("ejbSelect")) {
            
            Method reflMethod = null;
            try {
              reflMethod = beanClass.getMethod(methodName, paramsClass);
            } catch (NoSuchMethodException nsme) {
              warnings.add(new WarningException("deploy_4004", new String[] {methodName, beanClassName}, nsme).getLocalizedMessage());
              continue;
            }
            // The select method's return type and declared exceptions come from the bean class
            // method found by reflection.
            method.setSelect();
            method.setReturnType(reflMethod.getReturnType().getName());
            Class[] exceptionsClass = reflMethod.getExceptionTypes();
            String[] exceptions = new String[exceptionsClass.length];
            for (int n=0; n<exceptionsClass.length; n++) {
              exceptions[n] = exceptionsClass[n].getName();
            }
            method.setExceptions(exceptions);

          } else if (methodName.startsWith("find")) {
            
            Method reflIntfMethod = null;
            try {
              // The remote home is tried first. A null remHomeClass raises NullPointerException,
              // which is caught and logged so that the local home is tried next. A warning is
              // recorded here even when the local home then supplies the method.
              reflIntfMethod = remHomeClass.getMethod(methodName, paramsClass);
            } catch (NoSuchMethodException nsme) {
              warnings.add(new WarningException("deploy_4004", new String[] {methodName, remoteHomeClassName}, nsme).getLocalizedMessage());
            } catch (NullPointerException npe) {
              warnings.add(new WarningException("deploy_4002", new String[] {remoteHomeClassName}).getLocalizedMessage());
            }

            // Falls back to the local home only when the remote lookup found nothing; if that
            // lookup also fails, the finder is left untyped and the loop moves on.
            if (reflIntfMethod == null) {
              try {
                reflIntfMethod = locHomeClass.getMethod(methodName, paramsClass);
              } catch (NoSuchMethodException nsme) {
                warnings.add(new WarningException("deploy_4004", new String[] {methodName, localHomeClassName}, nsme).getLocalizedMessage());
                continue;
              } catch (NullPointerException npe) {
                warnings.add(new WarningException("deploy_4002", new String[] {localHomeClassName}).getLocalizedMessage());
                continue;
              }
            }
            method.setFinder();
            method.setReturnType(reflIntfMethod.getReturnType().getName());
            Class[] exceptionsClass = reflIntfMethod.getExceptionTypes();
            String[] exceptions = new String[exceptionsClass.length];
            for (int n=0; n<exceptionsClass.length; n++) {
              exceptions[n] = exceptionsClass[n].getName();
            }
            method.setExceptions(exceptions);

          } else {
            //issue a warning
            warnings.add(new WarningException("deploy_4302", new String[]{"ejb-jar.xml"}).getLocalizedMessage());
          }
        }
      }
    }
  }

  /**
   * Maps the eight primitive keyword names to their Class objects, since loadClass cannot resolve
   * them. An array type such as "int[][]" is resolved from its component type. Every other name
   * goes to the loader.
   */
  protected Class getClassFromString(String className, ClassLoader loader) throws ClassNotFoundException, NoClassDefFoundError {
    // Example: "int[][]" strips to "int[]" and then to "int", giving int.class; each return level
    // wraps the result in a zero-length array and takes its class, yielding int[].class and then
    // int[][].class. Spaces before the brackets are trimmed, so "int []" works too.
    if (className.endsWith("[]")) {
      return java.lang.reflect.Array.newInstance(getClassFromString(className.substring(0, className.length() - 2).trim(), loader), 0).getClass();
    }
    if (className.equals("int")) {
      return int.class;
    }
    if (className.equals("byte")) {
      return byte.class;
    }
    if (className.equals("char")) {
      return char.class;
    }
    if (className.equals("short")) {
      return short.class;
    }
    if (className.equals("long")) {
      return long.class;
    }
    if (className.equals("double")) {
      return double.class;
    }
    if (className.equals("float")) {
      return float.class;
    }
    if (className.equals("boolean")) {
      return boolean.class;
    }

  return loader.loadClass(className);
}

  /**
   * Swaps path separators one character at a time. With saving false, each backslash becomes
   * File.separatorChar; with saving true, each separatorChar becomes a backslash. Where the
   * platform separator is itself a backslash, the string comes back unchanged. Example with '/' as
   * separator: reading icons\a.gif gives icons/a.gif.
   */
  protected String processString(String value, boolean saving) {
    char separator = File.separatorChar;
    String converted = new String();

    for (int i=0; i<value.length(); i++) {
      char ch = value.charAt(i);
      if (saving) {
        if (ch == separator) {
          ch = '\\';
        }
      } else {
        if (ch == '\\') {
          ch = separator;
        }
      }
      converted =  new String(converted + ch);
    }
    return converted;
  }

  /**
   * Returns the trimmed value of the element's first child, but only when that child is text or
   * CDATA. A null element, an empty element, or one whose first child is a comment or an element
   * gives an empty string. Text split across several child nodes yields only the first piece.
   */
  protected String getTextValue(Element element) {
    if (element == null) {
      return new String();
    }

    Node node = element.getFirstChild();
    if (node != null) {
      if ((node.getNodeType() == Node.TEXT_NODE) || (node.getNodeType() == Node.CDATA_SECTION_NODE)) {
        String value = node.getNodeValue();
        return value.trim();
      }
    }

    return new String("");
  }

  protected Element getDescriptorsEl(Element docEl) {
    // getElementsByTagName searches all descendants in document order, so this finds the first
    // enterprise-beans element at any depth.
    NodeList list = docEl.getElementsByTagName("enterprise-beans");
    if (list.getLength() > 0) {
      return (Element)list.item(0);
    }
    return null;
  }

  /**
   * Builds one descriptor per element child of enterprise-beans, using a new EJBDescriptorDocument
   * that receives the current loader, then appends that document's warnings to this object's.
   * Returns null rather than an empty array when there are no element children, and
   * loadEJBJarDescriptor then sets no descriptors on the jar.
   */
  protected DeploymentDescriptor[] initDescriptors(Element elmnt) throws BaseWrongStructureException {
    ejbDoc = new EJBDescriptorDocument();
    ejbDoc.setLoader(loader);

    NodeList descList = elmnt.getChildNodes();
    Vector descVec = new Vector();

    for (int j = 0; j < descList.getLength(); j++) {
      if (descList.item(j).getNodeType() == Element.ELEMENT_NODE) {
        Element el = (Element) descList.item(j);
        DeploymentDescriptor desc = ejbDoc.loadDescriptor(el);
        descVec.addElement(desc);
      }
    }

    warnings.addAll(ejbDoc.getWarnings());

    if (descVec.size() > 0) {
      DeploymentDescriptor[] descriptors = new DeploymentDescriptor[descVec.size()];
      descVec.copyInto(descriptors);
      return descriptors;
    }

    return null;
  }


  //
  // Methods to parse XML and to create arrays of MethodEntry 
  // 

  public MethodEntry[] getMethodXml(Element methodEl, EJBJarDescriptor jarDescriptor, ClassLoader loader)
    throws BaseIllegalArgumentException, BaseEarException {

    // Turns one method element into MethodEntry objects for the bean named by its ejb-name. A "*"
    // name gives one unresolved entry when styleFlag is set, and otherwise every matching
    // interface method. A plain name without method-params gives all overloads with priority 2. A
    // name with method-params gives only the overloads whose parameter types match exactly, with
    // priority 3. Class loading problems become BaseEarException naming the jar.
    NodeList methodList = methodEl.getChildNodes();
    String description = null;
    String ejbName = null;
    String methodIntf = null;
    String methodName = null;
    Vector methodParams = new Vector();
    boolean hasMethodParams = false;
      
    int xmlType = 2;

    for (int i = 0; i < methodList.getLength(); i++) {
      if (methodList.item(i).getNodeType() == Element.ELEMENT_NODE) {
        Element el = (Element) methodList.item(i);
        String tag = el.getNodeName();

        if (tag.equals("description")) {
          description = getTextValue(el);
        } else if (tag.equals("ejb-name")) {
          ejbName = getTextValue(el);
        } else if (tag.equals("method-intf")) {
          methodIntf = getTextValue(el);

          // With xmlType at 2, method-intf must be Remote, Home, Local or LocalHome; any other
          // value throws BaseIllegalArgumentException.
          if (xmlType == 2) { 
            if (!(methodIntf.equals("Remote") || methodIntf.equals("Home") || methodIntf.equals("Local") || methodIntf.equals("LocalHome"))) {
              throw new BaseIllegalArgumentException("deploy_4201", new String[] {"method-intf", "Home, Remote, LocalHome, Local", methodIntf});
            }
          } else {
            if (!(methodIntf.equals("Remote") || methodIntf.equals("Home"))) {
              throw new BaseIllegalArgumentException("deploy_4201", new String[] {"method-intf", "Home, Remote", methodIntf});
            }
          }

        } else if (tag.equals("method-name")) {
          methodName = getTextValue(el).trim();
        } else if (tag.equals("method-params")) {
          // The flag is set even for an empty method-params element, which then matches only
          // no-argument overloads; leaving the element out matches every overload.
          hasMethodParams = true;
          NodeList paramList = el.getChildNodes();
          for (int j = 0; j < paramList.getLength(); j++) {
            if (paramList.item(j).getNodeType() == Element.ELEMENT_NODE) {
                Element pel = (Element) paramList.item(j);
                if (pel.getNodeName().equals("method-param")) {
                  methodParams.add(getTextValue(pel));
                }
            }
          }
        }
      }
    }
      
    // The first descriptor whose ejb-name matches is used; if none matches, BaseEarException is
    // thrown.
    DeploymentDescriptor[] descriptors = jarDescriptor.getDDescriptors();
    DeploymentDescriptor foundDescr = null;

    for (int i=0; i<descriptors.length; i++) {
      if (descriptors[i].getEjbName().equals(ejbName)) {
        foundDescr = descriptors[i];
        break;
      }
    }
    
    if (foundDescr == null) {
      throw new BaseEarException("deploy_4302", new String[] {"ejb-jar.xml"});
    }

    MethodEntry[] methodEnts = null;

    if (methodName.equals("*")) {

      // The unresolved wildcard entry is marked as naming no specific method and keeps the given
      // interface, which may be null.
      if (styleFlag) {
        MethodEntry ent = new MethodEntry();
        ent.setEjbName(ejbName);
        ent.setMethodInterface(methodIntf);
        ent.setMethodSpecified(false);
        ent.setMethodDescription(description);
        return new MethodEntry[] {ent};
      } else {
        try {
          return getAllMethodsInBean(methodName, methodIntf, foundDescr, loader, description);
        } catch (ClassNotFoundException cnfe) {
          throw new BaseEarException("deploy_4303", new String[] {jarDescriptor.getJarName()}, cnfe);
        } catch (NoClassDefFoundError err) {
          throw new BaseEarException("deploy_4303", new String[] {jarDescriptor.getJarName()}, err);
        }
      }
    } 

    if (!hasMethodParams) {
      try {
        methodEnts = getAllMethodsInBean(methodName, methodIntf, foundDescr, loader, description);
        // Priority 2 marks a match by name only, numerically below the 3 given to matches that
        // include parameters; the transaction merge in processAssemblyDescriptor consults these
        // priorities through hasLowPriority.
        for (int i=0; i<methodEnts.length; i++) {
          methodEnts[i].setPriority(2);
        }
        return methodEnts;
      } catch (ClassNotFoundException cnfe) {
        throw new BaseEarException("deploy_4303", new String[] {jarDescriptor.getJarName()}, cnfe);
      } catch (NoClassDefFoundError err) {
        throw new BaseEarException("deploy_4303", new String[] {jarDescriptor.getJarName()}, err);
      }
    }

    Vector filteredMethods = new Vector();
    String[] params = (String[]) methodParams.toArray(new String[0]);
    
    try {
      methodEnts = getAllMethodsInBean(methodName, methodIntf, foundDescr, loader, description);
    } catch (ClassNotFoundException cnfe) {
      throw new BaseEarException("deploy_4303", new String[] {jarDescriptor.getJarName()}, cnfe);
    } catch (NoClassDefFoundError err) {
      throw new BaseEarException("deploy_4303", new String[] {jarDescriptor.getJarName()}, err);
    }

    // Compares the XML parameter types with each overload's reflected type names, after
    // convertClassName rewrites array names. Example: params ["int[]", "java.lang.String"] match
    // an overload whose reflected names are "[I" and "java.lang.String".
    for (int i=0; i<methodEnts.length; i++) {
      String[] mParams = methodEnts[i].getParameters();
      if (params.length == mParams.length) {
        boolean equals = true;
        for (int j=0; j<params.length; j++) {
          if (!params[j].equals(convertClassName(mParams[j]))) {
            equals = false;
          } 
        }
        if (equals) {
          methodEnts[i].setPriority(3);
          filteredMethods.add(methodEnts[i]);
        }
      }
    }

    // If no overload has matching parameters, BaseEarException is thrown with the jar name.
    if (filteredMethods.size() == 0) {
      String param = "";
      for (int i = 0; i < params.length; i++) {
        param =  param + " , " + params[i];
      }
      throw new BaseEarException("deploy_4303", new String[] {jarDescriptor.getJarName()});
    } else {
      return (MethodEntry[]) filteredMethods.toArray(new MethodEntry[0]);
    }
  }

  /**
   * Resolves a method name, or "*", into MethodEntry objects by reflection over the bean's
   * interfaces. A message-driven bean resolves only to onMessage(javax.jms.Message) on its bean
   * class, with a null interface, and any other name throws. For other beans each declared
   * interface is loaded. With methodIntf, only that interface is searched, and a missing one
   * throws. Without it, remote and local are searched for every bean, and home and local home only
   * for beans that are not session beans. A named method that matches nothing throws; "*" may
   * return an empty array.
   */
  private MethodEntry[] getAllMethodsInBean(String methodName, String methodIntf, DeploymentDescriptor ddescr, ClassLoader loader, String descrip)
    throws ClassNotFoundException, NoClassDefFoundError, BaseEarException {

    if (ddescr instanceof MessageDrivenDescriptor) {
      if (!methodName.equals("*")) {
        if (!methodName.equals("onMessage")) {
          throw new BaseEarException("deploy_4303", new String[]{ddescr.getEJBJarDescriptor().getJarName()});
        }
      }

      Class beanClass = loader.loadClass(ddescr.getClassName());
      // javax.jms.Message is loaded through the same loader so the parameter Class matches what
      // the bean's loader sees.
      Class messageClass = loader.loadClass("javax.jms.Message");

      try {
        Method onMess = beanClass.getMethod("onMessage", messageClass);
        return new MethodEntry[] {new MethodEntry(ddescr.getEjbName(), null, onMess, descrip)};
      } catch (NoSuchMethodException nsme) {
        throw new BaseEarException("deploy_4303", new String[] {ddescr.getEJBJarDescriptor().getJarName()}, nsme);
      }
    }

    Class remoteIntf = null;
    Class homeIntf = null;
    Class localIntf = null;
    Class localHomeIntf = null;
    if (ddescr.getRemoteInterface() != null) {
      remoteIntf = loader.loadClass(ddescr.getRemoteInterface());
    }
    if (ddescr.getRemoteHomeInterface() != null) {
      homeIntf = loader.loadClass(ddescr.getRemoteHomeInterface());
    }
    if (ddescr.getLocalInterface() != null) {
      localIntf = loader.loadClass(ddescr.getLocalInterface());
    }
    if (ddescr.getLocalHomeInterface() != null) {
      localHomeIntf = loader.loadClass(ddescr.getLocalHomeInterface());
    }

    if (!(methodIntf == null)) {
      //get all methods from intface == specoified
      Class currClass = null;
      Class suppClass = null;
      if (methodIntf.equals("Remote")) {
        if (remoteIntf == null) {
          throw new BaseEarException("deploy_4302", new String[]{"ejb-jar.xml"});
        }
        currClass = remoteIntf;
      } else if (methodIntf.equals("Home")) {
        if (homeIntf == null) {
          throw new BaseEarException("deploy_4302", new String[]{"ejb-jar.xml"});
        }
        currClass = homeIntf;
      } else if (methodIntf.equals("Local")) {
        if (localIntf == null) {
          throw new BaseEarException("deploy_4302", new String[]{"ejb-jar.xml"});
        }
        currClass = localIntf;
      } else if (methodIntf.equals("LocalHome")) {
        if (localHomeIntf == null) {
          throw new BaseEarException("deploy_4302", new String[]{"ejb-jar.xml"});
        }
        currClass = localHomeIntf;
      }

      Vector methodEntries = new Vector();
      // getMethods includes inherited public methods, so when an interface is named, "*" also
      // takes the standard EJB interface methods; no exclusion list is applied on this path.
      Method[] methods = currClass.getMethods();
      if (methodName.equals("*")) {
        for (int i=0; i<methods.length; i++) {
          methodEntries.add(new MethodEntry(ddescr.getEjbName(), methodIntf, methods[i], descrip));
        }
      } else {
        boolean found = false;
        for (int i=0; i<methods.length; i++) {
          if (methods[i].getName().equals(methodName)) {
            found = true;
            methodEntries.add(new MethodEntry(ddescr.getEjbName(), methodIntf, methods[i], descrip));
          } 
        }
        if (!found) {
          throw new BaseEarException("deploy_4303", new String[]{ddescr.getEJBJarDescriptor().getJarName()});
        }
      }
      return (MethodEntry[]) methodEntries.toArray(new MethodEntry[0]);
    
    } else {    
      //get all methods from intfaces == no specoified
      Vector methodEntries = new Vector();

      boolean found = false; //was found
      // Session beans are handled differently: remove is dropped from their remote and local "*"
      // expansions, and their home interfaces are not searched.
      boolean sessionBean = (ddescr instanceof SessionDescriptor);

      if (remoteIntf != null) {
        Method[] methods = remoteIntf.getMethods();
        if (methodName.equals("*")) {
          for (int i=0; i<methods.length; i++) {
            // Standard EJBObject method names, and remove for session beans, are left out of the
            // wildcard expansion.
            if (!containsIn(EJBOBJECT_METHODS, methods[i].getName(), sessionBean)) {
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote", methods[i], descrip));
            }
          }
        } else {
          for (int i=0; i<methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
              found = true;
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote", methods[i], descrip));
            }
          }
        }
      }

      if (localIntf != null) {
        Method[] methods = localIntf.getMethods();
        if (methodName.equals("*")) {
          for (int i=0; i<methods.length; i++) {
            if (!containsIn(EJBLOCALOBJECT_METHODS, methods[i].getName(), sessionBean)) {
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local", methods[i], descrip));
            }
          }
        } else {
          for (int i=0; i<methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
              found = true;
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local", methods[i], descrip));
            }
          }
        }
      }
      
      if (!sessionBean) {
        if (homeIntf != null) {
          Method[] methods = homeIntf.getMethods();
          if (methodName.equals("*")) {
            for (int i=0; i<methods.length; i++) {
              // Passing false keeps remove among the home methods; only EJBHOME_METHODS names are
              // dropped.
              if (!containsIn(EJBHOME_METHODS, methods[i].getName(), false)) {
                methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home", methods[i], descrip));
              }
            }
          } else {
            for (int i=0; i<methods.length; i++) {
              if (methods[i].getName().equals(methodName)) {
                found = true;
                methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home", methods[i], descrip));
              }
            }
          }
        }

        if (localHomeIntf != null) {
          Method[] methods = localHomeIntf.getMethods();
          if (methodName.equals("*")) {
            for (int i=0; i < methods.length; i++) {
              // The local home wildcard takes every method without filtering.
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "LocalHome", methods[i], descrip));
            }
          } else {
            for (int i=0; i<methods.length; i++) {
              if (methods[i].getName().equals(methodName)) {
                found = true;
                methodEntries.add(new MethodEntry(ddescr.getEjbName(), "LocalHome", methods[i], descrip));
              }
            }
          }
        }
      } 

      // found is shared across all four interfaces, so a name present on any one of them is
      // enough.
      if (!found && !methodName.equals("*")) {
        throw new BaseEarException("deploy_4303", new String[]{ddescr.getEJBJarDescriptor().getJarName()});
      }
      return (MethodEntry[]) methodEntries.toArray(new MethodEntry[0]);
    }    
  }


  //
  // Methods to distribute from old single.xml to new one
  // 

  protected void processAssemblyDescriptor(Element assemblyEl, EJBJarDescriptor result) throws BaseEarException {
    // Walks the direct children of assembly-descriptor, gathering security roles, per-method
    // access controls, per-method transaction control descriptors and excluded methods. Each list
    // is handed to the jar descriptor only after the whole section has been read. Every method
    // element goes through getMethodXml, so an unknown bean or method aborts the section with
    // BaseEarException.
    NodeList assemblyList = assemblyEl.getChildNodes();
    Vector securityRoles = new Vector();
    Vector accessControls = new Vector();
    Vector controlDescriptors = new Vector();
    Vector excludeListMethods = new Vector();

    for (int i = 0; i < assemblyList.getLength(); i++) {

      if (assemblyList.item(i).getNodeType() == Element.ELEMENT_NODE) {
        Element el = (Element) assemblyList.item(i);
        String tag = el.getNodeName();

        // Of a security-role's children, only description and role-name are read; if either
        // appears more than once, the last one wins.
        if (tag.equals("security-role")) {
          SecurityRoles secRole = new SecurityRoles();
          NodeList roleList = el.getChildNodes();
          for (int j = 0; j < roleList.getLength(); j++) {
            if (roleList.item(j).getNodeType() == Element.ELEMENT_NODE) {
              Element roleEl = (Element) roleList.item(j);
              if (roleEl.getNodeName().equals("description")) {
                secRole.setRoleDescription(getTextValue(roleEl));
              } else if (roleEl.getNodeName().equals("role-name")) {
                secRole.setRoleName(getTextValue(roleEl));
              }
            }
          }
          securityRoles.add(secRole);
        } else if (tag.equals("method-permission")) {
          String  accDescr = null;
          // getElementsByTagName searches all descendants, so this takes the first description
          // anywhere inside the permission, in document order.
          NodeList descrList = el.getElementsByTagName("description");
          for (int y = 0; y < descrList.getLength(); y++) {
            if (descrList.item(y).getNodeType() == Element.ELEMENT_NODE) {
              accDescr = getTextValue((Element) descrList.item(y));
              break;
            }
          }

          // Integer.MIN_VALUE means no pid was given. The first pid that parses is used, and each
          // unparseable one adds a warning before the next is tried. Example: pids "x" then "7"
          // give one warning and pid 7.
          int pid = Integer.MIN_VALUE;
          NodeList pidList = el.getElementsByTagName("pid");
          for (int y=0; y<pidList.getLength(); y++) {
            if (pidList.item(y).getNodeType() == Element.ELEMENT_NODE) {
              try {
                pid = (new Integer(getTextValue((Element)pidList.item(y)))).intValue();
                break;
              } catch (NumberFormatException e) {
                warnings.add(new WarningException("deploy_4001", new String[]{"pid", getTextValue((Element) pidList.item(y))}).getLocalizedMessage());
              }
            }
          }

          String[] secRoles = null;
          Vector tempRoles = new Vector();
          NodeList rolesList = el.getElementsByTagName("role-name");
          for (int j = 0; j < rolesList.getLength(); j++) {
            if (rolesList.item(j).getNodeType() == Element.ELEMENT_NODE) {
              tempRoles.add(getTextValue((Element)rolesList.item(j)));
            }
          }
          secRoles = (String[])tempRoles.toArray(new String[0]);
                      
          // If any unchecked element is present, new access controls from this permission are
          // built without the role list.
          boolean unchecked = false;
          NodeList uncheckedList = el.getElementsByTagName("unchecked");
          for (int u=0; u<uncheckedList.getLength(); u++) {
            if (uncheckedList.item(u).getNodeType() == Element.ELEMENT_NODE) {
              unchecked = true;
            }
          }
                   
          NodeList methodsList = el.getElementsByTagName("method");
          for (int j = 0; j < methodsList.getLength(); j++) {
            if (methodsList.item(j).getNodeType() == Element.ELEMENT_NODE) {
              MethodEntry[] methodEntryes = getMethodXml((Element) methodsList.item(j), result, loader);
              for (int me=0; me<methodEntryes.length; me++) {
                // A method entry compatible with an existing access control only adds this
                // permission's roles to that control; this permission's pid, description and
                // unchecked flag are not applied to it.
                boolean accessControlFound = false;
                for (int ac=0; ac<accessControls.size(); ac++) {
                  if (((AccessControls)accessControls.elementAt(ac)).isCompatible(methodEntryes[me])) {
                    ((AccessControls)accessControls.elementAt(ac)).addSecurityRoles(secRoles);
                    accessControlFound = true;
                    break;
                  }
                }
                if (!accessControlFound) {
                  AccessControls accCtrl = null;
                  if (unchecked) {
                    accCtrl = new AccessControls(accDescr, methodEntryes[me]);
                  } else {
                    accCtrl = new AccessControls(accDescr, secRoles, methodEntryes[me]);
                  }
                  if (pid != Integer.MIN_VALUE) {
                    accCtrl.setPid(pid);
                  }
                  accessControls.add(accCtrl);
                }                
              }
            }
          }
        } else if (tag.equals("container-transaction")) {
          String accDescr = null;
          NodeList descrList = el.getElementsByTagName("description");
          for (int y = 0; y < descrList.getLength(); y++) {
            if (descrList.item(y).getNodeType() == Element.ELEMENT_NODE) {
              accDescr = getTextValue((Element) descrList.item(y));
              break;
            }
          }

          String transAttr = null;
          // Only the first trans-attribute and the first isolation-level are read, and the level
          // is normalized by convertIsolationLevel.
          NodeList transList = el.getElementsByTagName("trans-attribute");
          for (int y = 0; y < transList.getLength(); y++) {
            if (transList.item(y).getNodeType() == Element.ELEMENT_NODE) {
              transAttr = getTextValue((Element) transList.item(y));
              break;
            }
          }

          String isoLevel = null;
          NodeList isoList = el.getElementsByTagName("isolation-level");
          for (int y = 0; y < isoList.getLength(); y++) {
            if (isoList.item(y).getNodeType() == Element.ELEMENT_NODE) {
              isoLevel = convertIsolationLevel(getTextValue((Element)isoList.item(y)));
              break;
            }
          }
                    
          NodeList methodsList = el.getElementsByTagName("method");

          for (int j = 0; j < methodsList.getLength(); j++) {
            if (methodsList.item(j).getNodeType() == Element.ELEMENT_NODE) {
              MethodEntry[] methodEntryes = getMethodXml((Element) methodsList.item(j), result, loader);

              for (int me = 0; me < methodEntryes.length; me++) {
                MethodEntry prevMethodEntry = null;
                boolean attributeIsSet = false;
                int k;

                // Looks for an earlier control descriptor whose method entry equals the new one;
                // when one is found, k holds its index for removal.
                for (k = 0; k < controlDescriptors.size(); k++) {
                  prevMethodEntry = ((ControlDescriptor)controlDescriptors.elementAt(k)).getMethodEntry();
                  if (prevMethodEntry.equals(methodEntryes[me])) {
                    attributeIsSet = true;
                    break;
                  }
                }
                if (attributeIsSet) {
                  // The new entry replaces the earlier one only when hasLowPriority returns true
                  // for the earlier entry against the new one, and the replacement is appended at
                  // the end of the list; in every other case the earlier descriptor stays.
                  if (prevMethodEntry.hasLowPriority(methodEntryes[me])) {
                    controlDescriptors.removeElementAt(k);
                    ControlDescriptor ctrlDescr = new ControlDescriptor(accDescr, methodEntryes[me], transAttr);
                    // Like the new-entry path below, the replacing path skips an isolation level
                    // of "None".
                    if ((isoLevel != null) && !isoLevel.equals("None")) {
                      ctrlDescr.setIsolationLevel(isoLevel);
                    }
                    controlDescriptors.add(ctrlDescr);
                  } else if (prevMethodEntry.hasEqualsPriority(methodEntryes[me])) {
                    //overriding permit
                  }
                } else {
                  ControlDescriptor ctrlDescr = new ControlDescriptor(accDescr, methodEntryes[me], transAttr);
                  // An isolation level of None is not stored on the descriptor.
                  if ((isoLevel != null) && !isoLevel.equals("None")) {
                    ctrlDescr.setIsolationLevel(isoLevel);
                  }
                  controlDescriptors.add(ctrlDescr);
                }
              }
            }
          }
        } else if (tag.equals("exclude-list")) {
          
          NodeList descrList = el.getElementsByTagName("description");
          for (int y = 0; y < descrList.getLength(); y++) {
            if (descrList.item(y).getNodeType() == Element.ELEMENT_NODE) {
              // The first description found under exclude-list is stored directly on the jar
              // descriptor.
              result.setExcludeListDescription(getTextValue((Element)descrList.item(y)));
              break;
            }
          }

          NodeList methodsList = el.getElementsByTagName("method");
          for (int j = 0; j < methodsList.getLength(); j++) {
            if (methodsList.item(j).getNodeType() == Element.ELEMENT_NODE) {
              MethodEntry[] methodEntryes = getMethodXml((Element) methodsList.item(j), result, loader);
              for (int me = 0; me < methodEntryes.length; me++) {
                excludeListMethods.add(methodEntryes[me]);
              }
            }
          }
        }
      }
    }      

    // The lists are distributed in this order: roles, then transaction descriptors, then access
    // controls, then excluded methods.
    result.distributeSecurityRoles((SecurityRoles[])securityRoles.toArray(new SecurityRoles[securityRoles.size()]));
    result.distributeCorrectControlDescriptors((ControlDescriptor[])controlDescriptors.toArray(new ControlDescriptor[controlDescriptors.size()]));
    result.distributeAccessControls((AccessControls[])accessControls.toArray(new AccessControls[accessControls.size()]));
    result.distributeExcludeList((MethodEntry[])excludeListMethods.toArray(new MethodEntry[excludeListMethods.size()]));
  }


  // auxiliary methods

  private String convertIsolationLevel(String isoLevel) {
	  // Both Commited and Committed become Committed; Serializable and any other text come back
	  // unchanged.
	  if (isoLevel.equals("Commited") || isoLevel.equals("Committed")) {
		  return "Committed";
    } else if (isoLevel.equals("Serializable")) {
      return "Serializable";
    }
    return isoLevel;
  }

  /**
   * Turns a reflected array type name into source form, and returns names not starting with '['
   * unchanged. The dimensions are the count of '[' characters, and the character after the last
   * one gives the element type. Examples: "[[I" has first 0 and last 1, so dims is "[][]" and the
   * result is "int[][]"; "[Ljava.lang.String;" drops the L and the trailing ';' to give
   * "java.lang.String[]". An unknown type code gives an empty string.
   */
  private String convertClassName(String className) {
    if (className.charAt(0) != '[') {
      return className;
    }

    String type = null;
    int first = className.indexOf('[');
    int last = className.lastIndexOf('[');
    char ch = className.charAt(last+1);
    String dims = "";
    for (int i=0; i<=(last-first); i++) {
      dims = dims + "[]";
    }

    switch (ch) {
      case 'B' : type = "byte"; break;
      case 'C' : type = "char"; break;
      case 'D' : type = "double"; break;
      case 'F' : type = "float"; break;
      case 'I' : type = "int"; break;
      case 'J' : type = "long"; break;
      case 'S' : type = "short"; break;
      case 'Z' : type = "boolean"; break;
      case 'L' : type = className.substring(last+2, className.length()-1); break;
      default: return "";
    }

    return new StringBuffer().append(type).append(dims).toString();
  }

  /**
   * True for the eight primitive keywords, for "[B" and for null; false for every other name.
   */
  private boolean primitive(String type) {
    if ((type != null) && !type.equals("int") && 
       !type.equals("byte") && 
       !type.equals("char") && 
       !type.equals("short") && 
       !type.equals("long") && 
       !type.equals("double") && 
       !type.equals("float") && 
       !type.equals("boolean") &&
       !type.equals("[B")) {
        return false;
    }
    return true;
  }

  /**
   * True when method appears in excludeMethods, or when it is remove and sessionBean is set.
   */
  private boolean containsIn(String[] excludeMethods, String method, boolean sessionBean) {
    if (sessionBean && method.equals("remove")) {
      return true;
    }
    for (int i=0; i<excludeMethods.length; i++) {
      if (method.equals(excludeMethods[i])) {
        return true;
      }
    }
    return false;  
  }

  /**
   * Returns the warnings vector itself, so later parses on this instance keep adding to the object
   * a caller already holds.
   */
  public Vector getWarnings() {
    return warnings;
  }
}
