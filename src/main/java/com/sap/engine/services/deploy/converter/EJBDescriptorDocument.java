/*
 * Turns the DOM element of one EJB entry from an EJB deployment descriptor into a typed descriptor
 * object. loadDescriptor sends an entity element to loadEntityDescriptor and a session element to
 * loadSessionDescriptor. Each loader walks the element's direct children and copies their trimmed
 * text into the descriptor. Nested reference elements go to small helper parsers, and their
 * results are gathered in vectors that are turned into arrays or a role-name table once the walk
 * ends. Problems that are not fatal are added as localized messages to a warnings vector that
 * lives as long as the instance. Icon paths are rewritten by processString.
 */
package com.sap.engine.services.deploy.converter;

import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.FieldEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.exceptions.BaseWrongStructureException;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EJBDescriptorDocument {

  /**
   * These strings are compared exactly and case-sensitively with element text. BEAN_PERSISTENT and
   * CONTAINER_PERSISTENT also serve as the "Bean" and "Container" values of res-auth in
   * getResourceRef.
   */
  public static final String APPLICATION_AUTHORIZATION = "Application";
  public static final String BEAN_PERSISTENT = "Bean";
  public static final String CONTAINER_PERSISTENT = "Container";
  public static final String STATEFUL_SESSION = "Stateful";
  public static final String STATELESS_SESSION = "Stateless";
  public static final String BEAN_TRANSACTION = "Bean";
  public static final String CONTAINER_TRANSACTION = "Container";
  /**
   * Holds localized messages for problems that do not abort a load, such as a non-numeric
   * bean-count or a cmp-field whose class or field cannot be resolved. It is never cleared, so
   * messages from every load done by one instance pile up here.
   */
  private Vector warnings = new Vector();

    /**
     * Sets ClassLoader for loading classes used in cmp entity descriptor.
     *
     * @param   loader  ClassLoader
     */
    public void setLoader(ClassLoader loader) {
        // When no loader is set, getCMPField falls back to Class.forName for the bean class.
        this.loader = loader;
    }

  /**
   * Dispatches on the tag name. Any tag other than "entity" or "session" fails with deploy_4102,
   * which lists both accepted names and the tag that was found.
   */
  public DeploymentDescriptor loadDescriptor(Element beanEl) throws BaseWrongStructureException {
    if (beanEl.getTagName().equals("entity")) {
      return loadEntityDescriptor(beanEl);
    }
    if (beanEl.getTagName().equals("session")) {
      return loadSessionDescriptor(beanEl);
    }
    throw new BaseWrongStructureException("deploy_4102", new String[]{"entity | session", beanEl.getTagName()});
  }

  public EntityDescriptor loadEntityDescriptor(Element element) throws BaseWrongStructureException {

    // The tag is checked again here because this method is public and can be called directly,
    // without going through loadDescriptor.
    if (!element.getNodeName().equals("entity")) {
      throw new BaseWrongStructureException("deploy_4102", new String[]{"entity", element.getNodeName()});
    }

    EntityDescriptor descriptor = null;

    String value;

    // getElementsByTagName searches all descendants and the first match is used. If the element is
    // missing, item(0) is null and getTextValue returns "". That matches neither accepted value,
    // so the load fails with deploy_4201.
    NodeList persistence = element.getElementsByTagName("persistence-type");
    value = getTextValue((Element) persistence.item(0));
    // Only the exact, case-sensitive values "Bean" and "Container" create a descriptor; any other
    // value aborts the load with a structure error.
    if (value.equals(BEAN_PERSISTENT)) {
      descriptor = new EntityDescriptor();
      descriptor.setPersistenceType(0);
    } else if (value.equals(CONTAINER_PERSISTENT)) {
      descriptor = new CMPEntityDescriptor();
      descriptor.setPersistenceType(1);
      ((CMPEntityDescriptor) descriptor).setCmpVersion(1);
    } else {
      throw new BaseWrongStructureException("deploy_4201", new String[]{"persistence-type", "Bean, Container", value});
    }

    // Only direct children are visited. Text, whitespace and comment nodes are skipped by the
    // node-type check, while nested elements such as those inside env-entry are left to the helper
    // parsers.
    NodeList list = element.getChildNodes();

    if (list != null) {
      Vector cmpFields = new Vector();
      Vector envEntries = new Vector();
      Vector ejbRefs = new Vector();
      Vector resRefs = new Vector();
      Vector roleRef = new Vector();
      ResourceReference resourceReference;
      SecurityRoleReference securityReference;
      EJBeanReference eJBeanReference;
      EnvironmentEntry envEntry;
      FieldEntry field;
      String primkeyField;
      // Starts empty and is filled by ejb-class. cmp-field elements use the value seen so far, so
      // an ejb-class that comes after them leaves those fields to be resolved against an empty
      // class name.
      String ejbClass = "";

      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
          Element el = (Element) list.item(i);
          String tag = el.getNodeName();
          // Every item comes from this element's own child list, so the parent is always the
          // entity element itself and every parentTag check in this loop passes.
          Element parent = (Element) el.getParentNode();
          String parentTag = parent.getNodeName();
          // Checking if the description belongs to entity descriptor level or field level
          // and if its entity tag is in the dd.

          if (tag.equals("description") && parentTag.equals("entity")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setDescription(value);
            }
          } else if (tag.equals("display-name")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setDisplayName(value);
            }
          } else if (tag.equals("small-icon")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              String smallIconPr = processString(value, false);
              descriptor.setSmallIcon(smallIconPr);
            }
          } else if (tag.equals("large-icon")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              String largeIconPr = processString(value, false);
              descriptor.setLargeIcon(largeIconPr);
            }
          } else if (tag.equals("ejb-name")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setBeanName(value);
            }
          } else if (tag.equals("home") && parentTag.equals("entity")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setRemoteHomeInterface(value);
            }
          } else if (tag.equals("remote") && parentTag.equals("entity")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setRemoteInterface(value);
            }
          } else if (tag.equals("ejb-class")) {
            // Kept in a local variable as well as in the descriptor, because getCMPField needs the
            // class name to look up each persistent field by reflection.
            ejbClass = getTextValue(el);
            if (!ejbClass.equals("")) {
              descriptor.setClassName(ejbClass);
            }
          } else if (tag.equals("prim-key-class")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setPrimaryKeyClass(value);
            }
          } else if (tag.equals("bean-count")) {
            // getTextValue never returns null, so only the empty check matters. A value such as
            // "ten" fails to parse and only adds a deploy_4001 warning, which leaves the container
            // size unchanged.
            value = getTextValue(el);
            if (value != null && !value.equals("")) {
              try {
                descriptor.setContainerSize(Integer.parseInt(value));
              } catch (NumberFormatException e) {
                warnings.add((new WarningException("deploy_4001", new String[] {"bean-count",value})).getLocalizedMessage());
              }
            }

          } else if (tag.equals("reentrant")) {
            // Matched without regard to case, so "TRUE" sets reentrant. Any other text leaves the
            // descriptor's default in place.
            value = getTextValue(el);
            if (value.equalsIgnoreCase("true")) {
              descriptor.setReentrant(true);
            } else if (value.equalsIgnoreCase("false")) {
              descriptor.setReentrant(false);
            }
          } else if (tag.equals("cmp-field")) {
            // A null result means the bean class was loaded but has no public field with that
            // name. A null name means the field-name element was missing or empty. Both cases are
            // dropped.
            field = getCMPField(el, ejbClass);
            if (field != null && field.getName() != null) {
              cmpFields.addElement(field);
            }
          } else if (tag.equals("primkey-field")) {
            // The cast needs a CMPEntityDescriptor, so primkey-field relies on the persistence
            // type being Container.
            primkeyField = getTextValue(el);
            if (!primkeyField.equals("")) {
              ((CMPEntityDescriptor) descriptor).setPKFieldName(primkeyField);
            }
          } else if (tag.equals("env-entry")) {
            envEntry = getEnvEntry(el);
            if (envEntry != null) {
              envEntries.addElement(envEntry);
            }
          } else if (tag.equals("ejb-ref")) {
            eJBeanReference = getEjbRef(el);
            if (eJBeanReference != null) {
              ejbRefs.addElement(eJBeanReference);
            }
          } else if (tag.equals("security-role-ref")) {
            securityReference = getSecurityRefs(el);
            if (securityReference != null) {
              roleRef.addElement(securityReference);
            }
          } else if (tag.equals("resource-ref")) {
            resourceReference = getResourceRef(el);
            if (resourceReference != null) {
              resRefs.addElement(resourceReference);
            }
    // to be ignored
          } else if (tag.equals("persistence-type") || tag.equals("with-cache")) {
    // nothing to do
          } else {
            // The set of allowed child tags is closed. Any tag not handled above, for example a
            // security-identity child, aborts the whole load with deploy_4103 naming that tag.
            throw new BaseWrongStructureException("deploy_4103", new String[]{tag});
          }
        }
      }

      PersistentField[] fieldEntries;
      FieldEntry cmpField = null;
      // A non-empty list leads to a cast to CMPEntityDescriptor, so cmp-field entries depend on
      // the persistence type being Container.
      if (cmpFields.size() != 0) {
        fieldEntries = new PersistentField[cmpFields.size()];
        for (int i = 0; i < cmpFields.size(); i++) {
          cmpField = (FieldEntry) cmpFields.elementAt(i);
          fieldEntries[i] = new PersistentField();
          fieldEntries[i].setFieldName(cmpField.getName());
          // The type name comes from the reflected field. A field declared int gives "int", and a
          // String field gives "java.lang.String". When the class could not be loaded, no Field
          // was attached and the type is null.
          fieldEntries[i].setFieldType(cmpField.getField() != null ? cmpField.getField().getType().getName() : null);
          fieldEntries[i].setDescription(cmpField.getDescription());
        }
        ((CMPEntityDescriptor) descriptor).setCmpFields(fieldEntries);
      }

      // Empty collections skip their setter completely, so the descriptor keeps whatever default
      // it had for that property. The same holds for the blocks that follow.
      if (envEntries.size() != 0) {
        EnvironmentEntry envEntries_[] = new EnvironmentEntry[envEntries.size()];
        envEntries.copyInto(envEntries_);
        descriptor.setEnvironmentEntries(envEntries_);
      }

      if (ejbRefs.size() != 0) {
        EJBeanReference EJBeanRefs[] = new EJBeanReference[ejbRefs.size()];
        ejbRefs.copyInto(EJBeanRefs);
        descriptor.setEJBeanReferences(EJBeanRefs);
      }

      if (roleRef.size() != 0) {
        // Role references are keyed by role name. If two security-role-ref elements share a name,
        // the later one replaces the earlier one.
        Hashtable references = new Hashtable();
        SecurityRoleReference[] refs = new SecurityRoleReference[roleRef.size()];
        roleRef.copyInto(refs);
        for (int i = 0; i < refs.length; i++) {
          references.put(refs[i].getRoleName(), refs[i]);
        }
        descriptor.setRoleReferences(references);
      }

      if (resRefs.size() != 0) {
        ResourceReference resourceRefs[] = new ResourceReference[resRefs.size()];
        resRefs.copyInto(resourceRefs);
        descriptor.setResourceReferences(resourceRefs);
      }
    }
    return descriptor;
  }

  /**
   * Reads only the first child, and only if it is a text or CDATA node. The result is trimmed:
   * "<ejb-name> Foo </ejb-name>" gives "Foo". An element whose first child is a comment, or a null
   * element, gives "". Callers can therefore always call equals on the result.
   */
  protected String getTextValue(Element element) {
    if (element == null) {
      return new String();
    }

    Node node = element.getFirstChild();
    if (node != null &&
        (node.getNodeType() == Node.TEXT_NODE ||
            node.getNodeType() == Node.CDATA_SECTION_NODE)) {
      String value = node.getNodeValue();
      return value.trim();
    } else {
      return new String("");
    }
  }

  /**
   * Description and field-name are found anywhere below the cmp-field element, and the first match
   * is used. The method returns null only when the class loads but has no matching public field.
   * If the class cannot be loaded, it records a deploy_4002 warning and still returns the named
   * entry, without a Field.
   */
  protected FieldEntry getCMPField(Element elmnt, String className) {

    Element descrElement;
    Element fieldElement;

    String fieldName;
    String description;

    NodeList descriptionList = elmnt.getElementsByTagName("description");

    FieldEntry fieldEntry = new FieldEntry();

    if (descriptionList != null) {
      descrElement = (Element) descriptionList.item(0);
      description = getTextValue(descrElement);
      if (!description.equals("")) {
        fieldEntry.setDescription(description);
      }
    }

    NodeList nameList = elmnt.getElementsByTagName("field-name");
    if (nameList != null){
      fieldElement = (Element) nameList.item(0);
      fieldName = getTextValue(fieldElement);
      if (!fieldName.equals("")) {
        fieldEntry.setName(fieldName);
        try {
            Field field;
            Class loadedClass;
            if (loader != null) {
                // Uses the loader set through setLoader, so bean classes that are visible only to
                // the application can be found.
                loadedClass = loader.loadClass(className);
            }
            else {
                loadedClass = Class.forName(className);
            }

          try {
            // getField finds only public fields, including inherited ones. A private or protected
            // field with this name adds a deploy_4003 warning and drops the entry.
            field = loadedClass.getField(fieldName);
          } catch (NoSuchFieldException ex) {
            warnings.add((new WarningException("deploy_4003", new String[] {fieldName, className}, ex)).getLocalizedMessage());
            return null;
          }
          if (field != null) {
            fieldEntry.setField(field);
          }
        } catch (ClassNotFoundException e) {
          warnings.add((new WarningException("deploy_4002", new String[]{className}, e)).getLocalizedMessage());
        } catch (NoClassDefFoundError ex) {
          // NoClassDefFoundError is caught as well, so a bean class whose own dependencies fail to
          // link gives the same deploy_4002 warning and does not abort the load.
          warnings.add((new WarningException("deploy_4002", new String[]{className}, ex)).getLocalizedMessage());
        }
      }
      return fieldEntry;
    } else {
      return null;
    }
  }

  /**
   * Children are read in document order, and the value is converted using the type seen so far. If
   * env-entry-value comes before env-entry-type, entryType is still empty and no value is set.
   * "java.lang.Integer" with "42" gives Integer 42. "abc" throws a NumberFormatException that
   * escapes the loader. For Boolean, any text other than "true" in any case gives false. Types not
   * listed here, such as java.lang.Long, leave the value unset.
   */
  protected EnvironmentEntry getEnvEntry(Element elmnt) {

    String value;
    Element envEl;
    EnvironmentEntry envEntry;
    NodeList list = elmnt.getChildNodes();

    String entryType = new String("");
    String envTag;

    if (list != null) {
      envEntry = new EnvironmentEntry();
      for (int k = 0; k < list.getLength(); k++) {
        if (list.item(k).getNodeType() == Node.ELEMENT_NODE) {
          envEl = (Element) list.item(k);
          envTag = envEl.getNodeName();
          if (envTag.equals("description")) {
            value = getTextValue(envEl);
            if (!value.equals("")) {
              envEntry.setEntryDescription(value);
            }
          } else if (envTag.equals("env-entry-name")) {
            value = getTextValue(envEl);
            if (!value.equals("")) {
              envEntry.setEntryName(value);
            }
          } else if (envTag.equals("env-entry-type")) {
            entryType = getTextValue(envEl);
            if (!entryType.equals("")) {
              envEntry.setEntryType(entryType);
            }
          } else if (envTag.equals("env-entry-value")) {
            value = getTextValue(envEl);
            if (!value.equals("")) {
              if (entryType.equals("java.lang.Double")) {
                Double entryValue = new Double(value);
                envEntry.setEntryValue(entryValue);
              }
              if (entryType.equals("java.lang.Integer")) {
                Integer entryValue = new Integer(value);
                envEntry.setEntryValue(entryValue);
              }
              if (entryType.equals("java.lang.Boolean")) {
                Boolean entryValue = new Boolean(value);
                envEntry.setEntryValue(entryValue);
              }
              if (entryType.equals("java.lang.Float")) {
                Float entryValue = new Float(value);
                envEntry.setEntryValue(entryValue);
              }
              if (entryType.equals("java.lang.String")) {
                String entryValue = value;
                envEntry.setEntryValue(entryValue);
              }
            }
          }
        }
      }
      return envEntry;
    } else {
      return null;
    }
  }

  /**
   * Unlike the top-level loops, child tags that are not recognized here are ignored silently.
   * ejb-ref-type "Entity" sets type 1 and "Session" sets type 0. Any other text, including
   * different case, leaves the type unset.
   */
  protected EJBeanReference getEjbRef(Element elmnt) {

    String value;
    Element nextEl;
    EJBeanReference ejbRef;
    NodeList refsList = elmnt.getChildNodes();

    String nextElTag;

    if (refsList != null) {
      ejbRef = new EJBeanReference();

      for (int k = 0; k < refsList.getLength(); k++) {
        if (refsList.item(k).getNodeType() == Node.ELEMENT_NODE) {
          nextEl = (Element) refsList.item(k);
          nextElTag = nextEl.getNodeName();
          value = null;

          if (nextElTag.equals("description")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              ejbRef.setReferenceDescription(value);
            }
          } else if (nextElTag.equals("ejb-ref-name")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              ejbRef.setReferenceName(value);
            }
          } else if (nextElTag.equals("ejb-ref-type")) {
            value = getTextValue(nextEl);
            if (value.equals("Entity")) {
              ejbRef.setType(1);
            } else if (value.equals("Session")) {
              ejbRef.setType(0);
            }
          } else if (nextElTag.equals("home")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              ejbRef.setHomeInterfaceName(value);
            }
          } else if (nextElTag.equals("remote")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              ejbRef.setRemoteInterfaceName(value);
            }
          } else if (nextElTag.equals("ejb-link")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              ejbRef.setReferenceEjbLink(value);
            }
          }
        }
      }
      return ejbRef;
    } else {
      return null;
    }
  }


  /**
   * Collects the description, role name and role link of one security-role-ref. The link text is
   * wrapped in a SecurityRoles object. Unknown child tags are ignored.
   */
  protected SecurityRoleReference getSecurityRefs(Element elmnt) {

    String value;
    Element nextEl;
    SecurityRoleReference reference;
    NodeList secList = elmnt.getChildNodes();

    String nextElTag;

    if (secList != null) {
      reference = new SecurityRoleReference();
      for (int k = 0; k < secList.getLength(); k++) {
        if (secList.item(k).getNodeType() == Node.ELEMENT_NODE) {
          nextEl = (Element) secList.item(k);
          nextElTag = nextEl.getNodeName();
          if (nextElTag.equals("description")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              reference.setDescription(value);
            }
          } else if (nextElTag.equals("role-name")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              reference.setRoleName(value);
            }
          } else if (nextElTag.equals("role-link")) {
            value = getTextValue(nextEl);
            if (!value.equals("")){
              reference.setRoleLink(new SecurityRoles(value));
            }
          }
        }
      }
      return reference;
    } else {
      return null;
    }
  }

  /**
   * For res-auth, "Bean" or "Application" sets authorization 3 and "Container" sets 2. Any other
   * value, including an empty one, leaves the authorization unset.
   */
  protected ResourceReference getResourceRef(Element elmnt) {

    String value;
    Element nextEl;
    ResourceReference resRef;
    NodeList resList = elmnt.getChildNodes();

    String nextElTag;

    if (resList != null) {
      resRef = new ResourceReference();

      for (int k = 0; k < resList.getLength(); k++) {
        if (resList.item(k).getNodeType() == Node.ELEMENT_NODE) {
          nextEl = (Element) resList.item(k);
          nextElTag = nextEl.getNodeName();
          if (nextElTag.equals("description")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              resRef.setResourceDescription(value);
            }
          } else if (nextElTag.equals("res-ref-name")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              resRef.setResourceName(value);
            }
          } else if (nextElTag.equals("res-type")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              resRef.setResourceType(value);
            }
          } else if (nextElTag.equals("res-auth")) {
            value = getTextValue(nextEl);
            if (value.equals(BEAN_PERSISTENT) || value.equals(APPLICATION_AUTHORIZATION)) {
              resRef.setResourceAuthorization(3);
            } else if (value.equals(CONTAINER_PERSISTENT)) {
              resRef.setResourceAuthorization(2);
            }
          } else if (nextElTag.equals("res-link")) {
            value = getTextValue(nextEl);
            if (!value.equals("")) {
              resRef.setResourceLink(value);
            }
          }
        }
      }
      return resRef;
    } else {
      return null;
    }
  }

  /**
   * Follows the same walk as loadEntityDescriptor, with session-specific tags instead of
   * persistence and CMP fields. persistence-type and with-cache are not accepted here and fail
   * with deploy_4103 like any other unknown tag.
   */
  public SessionDescriptor loadSessionDescriptor(Element element) throws BaseWrongStructureException {

    if (!element.getNodeName().equals("session")) {
      throw new BaseWrongStructureException("deploy_4102", new String[]{"session", element.getNodeName()});
    }

    SessionDescriptor descriptor = new SessionDescriptor();
    String value;

    NodeList list = element.getChildNodes();
    if (list != null) {

      Vector envEntries = new Vector();
      Vector ejbRefs = new Vector();
      Vector resRefs = new Vector();
      Vector roleRef = new Vector();
      ResourceReference resourceReference;
      SecurityRoleReference securityReference;
      EJBeanReference eJBeanReference;
      EnvironmentEntry envEntry;
      // Here the class name is only passed to the descriptor. Sessions have no cmp-field lookups
      // that would use it.
      String ejbClass = "";

      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
          Element el = (Element) list.item(i);
          String tag = el.getNodeName();
          Element parent = (Element) el.getParentNode();
          String parentTag = parent.getNodeName();

          if (tag.equals("description") && parentTag.equals("session")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setDescription(value);
            }
          } else if (tag.equals("display-name")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setDisplayName(value);
            }
          } else if (tag.equals("small-icon")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              String smallIconPr = processString(value, false);
              descriptor.setSmallIcon(smallIconPr);
            }
          } else if (tag.equals("large-icon")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              String largeIconPr = processString(value, false);
              descriptor.setLargeIcon(largeIconPr);
            }
          } else if (tag.equals("ejb-name")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setBeanName(value);
            }
          } else if (tag.equals("home") && parentTag.equals("session")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setRemoteHomeInterface(value);
            }
          } else if (tag.equals("remote") && parentTag.equals("session")) {
            value = getTextValue(el);
            if (!value.equals("")) {
              descriptor.setRemoteInterface(value);
            }
          } else if (tag.equals("ejb-class")) {
            ejbClass = getTextValue(el);
			if (!ejbClass.equals("")) {
			  descriptor.setClassName(ejbClass);
			}
          } else if (tag.equals("session-type")) {
            // Case-sensitive. A value other than "Stateful" (type 1) or "Stateless" (type 0)
            // throws BaseIllegalArgumentException, not the structure exception used for unknown
            // tags.
            value = getTextValue(el);
            if (value.equals("Stateful")){
              descriptor.setSessionType(1);
            } else if (value.equals("Stateless")){
              descriptor.setSessionType(0);
            } else {
              throw new BaseIllegalArgumentException("deploy_4201", new String[]{"session-type", "Stateful, Stateless", value});
            }
          } else if (tag.equals("transaction-type")) {
            // "Bean" gives 0 and "Container" gives 1. Any other value is ignored without a
            // warning.
            value = getTextValue(el);
            if (value.equals("Bean")){
              descriptor.setTransactionType(0);
            } else if (value.equals("Container")){
              descriptor.setTransactionType(1);
            }
          } else if (tag.equals("session-timeout")) {
            value = getTextValue(el);
            // No empty check and no catch here. An empty or non-numeric timeout throws
            // NumberFormatException out of the loader, unlike bean-count, which only records a
            // warning.
            descriptor.setSessionTimeout(new Integer(value));
          } else if (tag.equals("env-entry")) {
            envEntry = getEnvEntry(el);
            if (envEntry != null) {
              envEntries.addElement(envEntry);
            }
          } else if (tag.equals("ejb-ref")) {
            eJBeanReference = getEjbRef(el);
            if (eJBeanReference != null) {
              ejbRefs.addElement(eJBeanReference);
            }
          } else if (tag.equals("security-role-ref")) {
            securityReference = getSecurityRefs(el);
            if (securityReference != null) {
              roleRef.addElement(securityReference);
            }
          } else  if (tag.equals("resource-ref")) {
            resourceReference = getResourceRef(el);
            if (resourceReference != null) {
              resRefs.addElement(resourceReference);
            }
          } else if (tag.equals("bean-count")) {
			  value = getTextValue(el);
			  if (value != null && !value.equals("")) {
				try {
				  descriptor.setContainerSize(Integer.parseInt(value));
				} catch (NumberFormatException e) {
				  warnings.add((new WarningException("deploy_4001", new String[] {"bean-count",value})).getLocalizedMessage());
				}
			  }
          } else {
            throw new BaseWrongStructureException("deploy_4103", new String[]{tag});
          }
        }
      }

      if (envEntries.size() != 0) {
        EnvironmentEntry envEntries_[] = new EnvironmentEntry[envEntries.size()];
        envEntries.copyInto(envEntries_);
        descriptor.setEnvironmentEntries(envEntries_);
      }

      if (ejbRefs.size() != 0) {
        EJBeanReference EJBeanRefs[] = new EJBeanReference[ejbRefs.size()];
        ejbRefs.copyInto(EJBeanRefs);
        descriptor.setEJBeanReferences(EJBeanRefs);
      }

      if (roleRef.size() != 0) {
        Hashtable references = new Hashtable();
        SecurityRoleReference[] refs = new SecurityRoleReference[roleRef.size()];
        roleRef.copyInto(refs);
        for (int i = 0; i < refs.length; i++) {
          references.put(refs[i].getRoleName(), refs[i]);
        }
        descriptor.setRoleReferences(references);
      }

      if (resRefs.size() != 0) {
        ResourceReference resourceRefs[] = new ResourceReference[resRefs.size()];
        resRefs.copyInto(resourceRefs);
        descriptor.setResourceReferences(resourceRefs);

      }

    }
    return descriptor;
  }

  /**
   * Rewrites separators one character at a time. With deployTime false, backslashes become
   * File.separatorChar, so on a platform whose separator is '/' the value "images\small.gif"
   * becomes "images/small.gif", and on a platform whose separator is '\' nothing changes. With
   * deployTime true, the platform separator becomes a backslash.
   */
  protected String processString(String value, boolean deployTime) {
    char sep = File.separatorChar;
    String retStr = new String();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (deployTime) {
        if (c == sep) {
          c = '\\';
        }
      } else {
        if (c == '\\') {
          c = sep;
        }
      }
      retStr = new String(retStr + c);
    }
    return retStr;
  }

  /**
   * Returns the live vector rather than a copy, so changes the caller makes are seen by later
   * loads on this instance.
   */
  public Vector getWarnings() {
    return warnings;
  }

  protected Document mainDocument;
  protected Element docElement;
  protected Element beans;

  /**
   * Null until setLoader is called. While it is null, getCMPField resolves classes with
   * Class.forName.
   */
  protected ClassLoader loader;
}
