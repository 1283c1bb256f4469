/*
 * Converts an in-memory EJB jar descriptor model into a DOM Document shaped as an EJB 2.0 ejb-jar
 * deployment descriptor. loadEJBJarDescriptor is the public entry point. It creates the document
 * and adds jar-level text, then hands each bean to the entity, session or message-driven loader.
 * After that it adds relationships from the abstract schema, and finally builds the
 * assembly-descriptor from method permissions, container transactions and the exclude list, in
 * that order. The loaders share one Document for node creation and append into a parent Element
 * they are given. Problems found in the model are appended as strings to the caller's warnings
 * Vector instead of stopping generation, while a parser configuration failure is thrown as
 * EJBXMLGeneratorException.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Declares no instance fields of its own; each call to loadEJBJarDescriptor builds and returns a
 * new Document.
 */
public class EJBJarGenerator extends XMLGenerator {
  public static final String UTF8 = "UTF-8";
  /**
   * DOCTYPE declaration naming the EJB 2.0 ejb-jar DTD by public and system identifier. The
   * Document built by newDocument() has no doctype node, so in this class the DTD reference exists
   * only as this text.
   */
  public static final String dtd = "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>";


/** This method generates a Document Object with EJB-Jar Deployment Descriptor
  *
  * @return 	  DOM document with the "ejb-jar" root element
  */

  public Document loadEJBJarDescriptor(EJBJarDescriptor ejbJar, Vector warnings) throws DeploymentException {
    DocumentBuilder builder = null;
    // The factory lookup runs with this class's own loader as context loader, so the JAXP
    // implementation visible to this service is the one found. The caller's loader is saved here
    // and put back once the builder exists.
    ClassLoader  cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    try {
      builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    } catch (ParserConfigurationException pce) {
    	// Every later step needs a builder, so a configuration failure is wrapped and rethrown
    	// rather than recorded as a warning.
    	throw new EJBXMLGeneratorException("ejb_2321",pce);
    }
    Thread.currentThread().setContextClassLoader(cl);
    // A new, empty document without a doctype; ejb-jar becomes its single root element.
    Document mainDocument = builder.newDocument();

    Element ejbJarEl = mainDocument.createElement("ejb-jar");
    mainDocument.appendChild(ejbJarEl);

    //description
    String description = ejbJar.getDescription();
    // Blank or whitespace-only text is treated as absent, so no empty description element is
    // written; the same trim test guards the other optional jar-level text.
    if (description != null && ! description.trim().equals("")) {
      load(mainDocument, ejbJarEl, description, "description");
    }

    //display-name
    String displayName = ejbJar.getDisplayName();
    if (displayName != null && !displayName.trim().equals("")) {
      load(mainDocument, ejbJarEl, displayName, "display-name");
    }

    //small-icon
    SerializableFile smallIcon = ejbJar.getSmallIcon();
    // An icon is written only when the file object exists and carries a non-blank file name; the
    // element holds the name, not the file content.
    if (smallIcon != null) {
      if (smallIcon.getFileName() != null && !smallIcon.getFileName().trim().equals("")) {
        load(mainDocument, ejbJarEl, smallIcon.getFileName(), "small-icon");
      }
    }

    //large-icon
    SerializableFile largeIcon = ejbJar.getLargeIcon();
    if (largeIcon != null) {
      if (largeIcon.getFileName() != null && !largeIcon.getFileName().trim().equals("")) {
        load(mainDocument, ejbJarEl, largeIcon.getFileName(), "large-icon");
      }
    }

    //enterprise-beans
    DeploymentDescriptor[] dd = ejbJar.getDDescriptors();
    // enterprise-beans is emitted only when at least one bean descriptor exists; otherwise the
    // element is left out entirely and a warning names the jar.
    if (dd != null && dd.length > 0) {
      Element enterpriseBeansEl = mainDocument.createElement("enterprise-beans");

      // Beans are dispatched by runtime type and appended in input order; a descriptor of none of
      // the three kinds is skipped without a warning. CMP beans pass the EntityDescriptor test and
      // so also go to loadEntityDescriptor.
      for (int i=0; i < dd.length; i++) {
        if (dd[i] instanceof EntityDescriptor) {
          loadEntityDescriptor(mainDocument, enterpriseBeansEl, (EntityDescriptor)dd[i], warnings);   // include bean and all it's subelements
        } else if (dd[i] instanceof SessionDescriptor) {
          loadSessionDescriptor(mainDocument, enterpriseBeansEl, (SessionDescriptor)dd[i], warnings);
        } else if (dd[i] instanceof MessageDrivenDescriptor) {
          loadMessageDrivenDescriptor(mainDocument, enterpriseBeansEl, (MessageDrivenDescriptor)dd[i], warnings);
        }
      }
      ejbJarEl.appendChild(enterpriseBeansEl);
    } else {
      warnings.add("Ejb-jar " + ejbJar.getJarName() + " contains no beans.");
    }

    //relationships
    AbstractSchema schema = ejbJar.getAbstractSchema();
    // The guard tests the schema's entity descriptors, while loadRelationships reads the relation
    // descriptors and returns on its own when there are none.
    if (schema != null && schema.getDescriptors() != null && schema.getDescriptors().length > 0) {
      loadRelationships(mainDocument, ejbJarEl, schema, warnings);
    }

    //assembly-descriptor
    Element assemblyDescriptorEl = mainDocument.createElement("assembly-descriptor");;
    loadMethodPermissions(mainDocument, assemblyDescriptorEl, ejbJar);
    loadContainerTransactions(mainDocument, assemblyDescriptorEl, ejbJar);
    loadExcludeList(mainDocument, assemblyDescriptorEl, ejbJar);
    ejbJarEl.appendChild(assemblyDescriptorEl);

    return mainDocument;
  }

/** load relationships to Document
  */
  private void loadRelationships(Document mainDocument, Element ejbJarEl, AbstractSchema schema, Vector warnings) {
    Element relationEl = null;
    String relationDescr = null;

    // Only relation descriptors are read here; the schema is passed on so that loadRelationRole
    // can resolve each side's ejb id to a bean.
    RelationDescriptor[] relations = schema.getRelDescriptors();

    // With no relations, no relationships element is added at all rather than an empty one.
    if (relations == null || relations.length == 0) {
      return;
    }

    OneSideRelationDescriptor side1 = null;
    OneSideRelationDescriptor side2 = null;
    Element relationsEl;

    relationsEl = mainDocument.createElement("relationships");

    // loop for each relation
    for (int i=0; i<relations.length; i++) {

      // Null slots in the array are tolerated and produce no ejb-relation.
      if (relations[i] == null)
        continue;

      relationEl = mainDocument.createElement("ejb-relation");

      relationDescr = relations[i].getRelationDescription();

      // Unlike the jar-level text, these use an exact empty-string test, so a whitespace-only
      // description or name is still written.
      if (relationDescr != null && !relationDescr.equals("")) {
        load(mainDocument, relationEl, relationDescr, "description");
      }

      relationDescr = relations[i].getRelationName();

      if (relationDescr != null && !relationDescr.equals("")) {
        load(mainDocument, relationEl, relationDescr, "ejb-relation-name");
      }

      side1 = relations[i].getSide1();
      side2 = relations[i].getSide2();

      // Both sides are loaded in side1, side2 order. A side whose bean cannot be resolved is
      // dropped, leaving the relation with only the other role.
      loadRelationRole(mainDocument, relationEl, schema, side1, warnings);
      loadRelationRole(mainDocument, relationEl, schema, side2, warnings);
      relationsEl.appendChild(relationEl);
    }

    ejbJarEl.appendChild(relationsEl);
  }


/** load relation role into relation element
 *  mainDocument - used for element creation
 *  relationEl - parent element
 *  schema - needed for ejb referencing
 *  side - role(onside) of the relation
  */

  private void loadRelationRole(Document mainDocument, Element relationEl, AbstractSchema schema, OneSideRelationDescriptor side, Vector warnings) {
    // The role element is built detached and attached to relationEl only at the very end, so an
    // early return discards everything built so far.
    Element role1El = mainDocument.createElement("ejb-relationship-role");
    // side must be non-null; its accessors are called without a check.
    String description = side.getRoleDescription();

    if (description != null && !description.equals("")) {
      load(mainDocument, role1El, description, "description");
    }

    String name = side.getRoleName();

    if (name != null && !name.equals("")) {
      load(mainDocument, role1El, name, "ejb-relationship-role-name");
    }

    String multiplicity = null;

    // multiplicity types 3 and 4 map to "Many", 1 and 2 to "One"
    if (side.getMultiplicityType() == 4 || side.getMultiplicityType() == 3) {
      multiplicity = "Many";
    } else if (side.getMultiplicityType() == 1 ||
              side.getMultiplicityType() == 2) {
      multiplicity = "One";
    }

    // For a multiplicity type outside 1..4, multiplicity is still null when handed to load.
    load(mainDocument, role1El, multiplicity, "multiplicity");

    // cascade-delete is an empty marker element; its presence alone carries the meaning.
    if (side.isCascade()) {
      role1El.appendChild(mainDocument.createElement("cascade-delete"));
    }

    Element roleSourceEl = mainDocument.createElement("relationship-role-source");

    // The role source is found by looking up the side's numeric ejb id in the schema, not by bean
    // name.
    int id = side.getEjbId();
    // An ejb id with no CMP descriptor in the schema is recorded as a warning and the role is left
    // out.
    CMPEntityDescriptor cmpd = schema.getDescriptor(id);

    if (cmpd == null) {
      warnings.add("Field 'relationship-role-source' from deployment descriptor is missing.");
      return;
    }

    String destEjbName = cmpd.getEjbName();
    load(mainDocument, roleSourceEl, destEjbName, "ejb-name");
    role1El.appendChild(roleSourceEl);

    // The same CMP descriptor resolves the side's cmr id to its relation field. When that field is
    // missing or unnamed, cmr-field is simply omitted.
    id = side.getCmrId();
    RelationField cmr = cmpd.getRelationField(id);

    if (cmr != null && cmr.getFieldName() != null && !cmr.getFieldName().equals("")) {
      Element fieldEl = mainDocument.createElement("cmr-field");
      description = cmr.getDescription();

      if (description != null && !description.equals("")) {
        load(mainDocument, fieldEl, description, "description");
      }

      name = cmr.getFieldName();
      load(mainDocument, fieldEl, name, "cmr-field-name");

      // cmr-field-type is optional and appears only when the field has a type string.
      String type = cmr.getFieldType();
      if (type != null && !type.equals("")) {
        load(mainDocument, fieldEl, type, "cmr-field-type");
      }

      role1El.appendChild(fieldEl);
    }

    relationEl.appendChild(role1El);
  }

/** fill "exclude-list" element with uncallable method from every DeploymentDescriptor and add
  * it to the "assembly-descriptor" element
  * mainDocument - used for element creation
  * assemblyDescriptorEl - parent element of the "exclude-list" element
  * ejbJar - required for adding description to the "exclude-list" element
  */
  private void loadExcludeList(Document mainDocument, Element assemblyDescriptorEl, EJBJarDescriptor ejbJar) {
    DeploymentDescriptor[] dd = ejbJar.getDDescriptors();
    Element excludeListEl = mainDocument.createElement("exclude-list");

    if (ejbJar.getExcludeListDescription() != null && !(ejbJar.getExcludeListDescription().equals("")))
      load(mainDocument, excludeListEl, ejbJar.getExcludeListDescription(), "description");

    MethodEntry[] entries = null;
    Element methodEl = null;

    // Like the enterprise-beans step, these assembly helpers treat a null array from
    // getDDescriptors() as a jar with no beans.
    for (int i=0; dd != null && i<dd.length; i++) {
      // Each bean contributes its uncallable methods; every entry becomes its own method element
      // tagged with that bean's ejb-name.
      entries = dd[i].getUncalableMethods();

      if (entries == null || entries.length <= 0)
        continue;

      for (int j=0; j<entries.length; j++) {
        methodEl = mainDocument.createElement("method");

        if (entries[j].getMethodDescription() != null && !entries[j].getMethodDescription().trim().equals(""))
          load(mainDocument, methodEl, entries[j].getMethodDescription(), "description");

        load(mainDocument, methodEl, dd[i].getEjbName(), "ejb-name");

        // method-intf is written whenever it is non-null, without the blank test used for the
        // description.
        if (entries[j].getMethodInterface() != null)
          load(mainDocument, methodEl, entries[j].getMethodInterface(), "method-intf");

        load(mainDocument, methodEl, entries[j].getMethodName(), "method-name");

        // Parameters are optional; when present, even an empty array yields an empty method-params
        // element through loadMethodParams.
        if (entries[j].getParameters() != null)
          loadMethodParams(mainDocument, methodEl, entries[j].getParameters());

        excludeListEl.appendChild(methodEl);
      }
    }

    // The list is attached only if it got children. A description alone counts, so a description
    // with no methods still produces an exclude-list.
    if (excludeListEl.getChildNodes() != null && excludeListEl.getChildNodes().getLength() > 0)
      assemblyDescriptorEl.appendChild(excludeListEl);

  }

/** fill "container-transaction" element with all method that has specified transaction attribute
  * and add it to the "assembly-descriptor" element
  * mainDocument - used for element creation
  * assemblyDescriptorEl - parent element of the "container-transaction" element
  */
  private void loadContainerTransactions(Document mainDocument, Element assemblyDescriptorEl, EJBJarDescriptor ejbJar) {
    DeploymentDescriptor[] dd = ejbJar.getDDescriptors();
    ControlDescriptor[] cd = null;
    ControlDescriptor oneCd = null;
    String[] trNames = null;
    Element containerTrEl = null;
    Hashtable methods = null;
    Enumeration keys = null;
    Element methodEl = null;

    // Each bean is handled independently, and its container-transaction elements go straight under
    // assembly-descriptor, ordered by bean and then by descriptor.
    for (int i=0; dd != null && i<dd.length; i++) {
      trNames = null;
      cd = dd[i].getTransactionDescriptors();
      if (cd != null) {
        // trNames collects this bean's distinct non-null attribute names. Example: descriptors
        // named Required, Required, Mandatory give {Required}, then {Required} again, then
        // {Mandatory, Required}.
        for (int j=0;j<cd.length; j++) {
          if (cd[j].getTxName() != null) {
            trNames = concatArrays(new String[] {cd[j].getTxName()}, trNames);
          }
        }
      }

      // A bean whose descriptors carry no names contributes nothing.
      if ((trNames == null) || (trNames.length == 0)) {
        continue;
      }

      // skip beans whose transaction type is 0
      if (dd[i] instanceof SessionDescriptor) {
        SessionDescriptor sd = (SessionDescriptor)dd[i];

        if (sd.getTransactionType() == 0)
          continue;
      }

      // Message-driven beans follow the same rule as session beans. Entity beans have no
      // transaction-type check and always go on to the output loop.
      if (dd[i] instanceof MessageDrivenDescriptor) {
        MessageDrivenDescriptor mdd = (MessageDrivenDescriptor)dd[i];

        if (mdd.getTransactionType() == 0)
          continue;
      }

      if (cd == null || cd.length == 0)
        continue;

      // One container-transaction is written per control descriptor, not per attribute name, so
      // three descriptors sharing Required produce three elements.
      for (int j=0; j<cd.length; j++) {
        // The table is new for each descriptor. Because trNames holds each name once, it ends with
        // at most one entry: cd[j] mapped to this bean's ejb-name.
        methods = new Hashtable();
        containerTrEl = mainDocument.createElement("container-transaction");

        if (cd[j].getDescription() != null && !cd[j].getDescription().trim().equals(""))
          load(mainDocument, containerTrEl, cd[j].getDescription(), "description");

        for (int k=0; k<trNames.length; k++) {
          if (trNames[k].equals(cd[j].getTxName())) {
            methods.put(cd[j], dd[i].getEjbName());
          }
        }

        keys = methods.keys();
        methodEl = null;

        // With a single key, this loop writes one method element through the ControlDescriptor
        // overload of loadMethodElement.
        while (keys.hasMoreElements()) {
          methodEl = mainDocument.createElement("method");
          oneCd = (ControlDescriptor) keys.nextElement();
          loadMethodElement(mainDocument, methodEl, (String)methods.get(oneCd), oneCd);
          containerTrEl.appendChild(methodEl);
        }

        // trans-attribute is added after the method elements, so it follows them inside
        // container-transaction.
        load(mainDocument, containerTrEl, cd[j].getTxName(), "trans-attribute");
        assemblyDescriptorEl.appendChild(containerTrEl);
      }
    }
  }

/** fill "method-permission" elements with the permitted methods of every role from every
  * DeploymentDescriptor and add them to the "assembly-descriptor" element
  * mainDocument - used for element creation
  * assemblyDescriptorEl - parent element of the "method-permission" elements
  */
  private void loadMethodPermissions(Document mainDocument, Element assemblyDescriptorEl, EJBJarDescriptor ejbJar) {
    DeploymentDescriptor[] dd = ejbJar.getDDescriptors();
    AccessControls[] ac = null;
    AccessControls access = null;
    String[] roles = null;
    // Synthetic key that stands for unchecked entries in the roles list. The time suffix sets it
    // apart from ordinary role strings, and it is never written out as a role-name.
    String uncheckedRole = "unchecked" + System.currentTimeMillis();
    Element roleNameEl = null;

    // First pass: gather the union of role names over every access-control entry of every bean.
    // concatArrays puts newer names first, so entries A then B give [B, A].
    for (int i=0; dd != null && i<dd.length; i++) {
      ac = dd[i].getAccessControlEntries();

      if (ac == null)
        continue;

      for (int j=0; j<ac.length; j++) {
        if (ac[j].getUnchecked()) {
          // new String makes a copy of the marker, but later matching uses equals, so the copy
          // behaves exactly like the original.
          roles = concatArrays(new String[] {new String(uncheckedRole)}, roles);
        } else {
          if (ac[j].getSecurityRoleNames() != null) {
            roles = concatArrays(ac[j].getSecurityRoleNames(), roles);
          }
        }
      }
    }

    // roles can be non-null only if dd was non-null, so the second pass can read dd.length without
    // its own null check.
    if (roles == null || roles.length == 0)
      return;

    Hashtable methods = null;
    String roleName = null;
    Element methodPermissionEl = null;
    Element methodEl = null;
    Enumeration keys = null;

    // Second pass: one method-permission per collected role, holding every entry of every bean
    // that grants that role.
    for (int i=0; i<roles.length; i++) {
      roleName = roles[i];
      methods = new Hashtable();
      methodPermissionEl = mainDocument.createElement("method-permission");

      if (!roleName.equals(uncheckedRole)) {
        load(mainDocument, methodPermissionEl, roleName, "role-name");
      } else {
        roleNameEl = mainDocument.createElement("unchecked");
        methodPermissionEl.appendChild(roleNameEl);
      }

      for (int j=0; j<dd.length; j++) {
        ac = dd[j].getAccessControlEntries();

        if (ac == null)
          continue;

        for (int k=0; k<ac.length; k++) {
          // An entry matches when it names the role, or when it is unchecked and the current role
          // is the marker. The first pass collected no names from unchecked entries, so such names
          // appear only if another entry also lists them.
          if (containsRole(roleName, ac[k]) || (ac[k].getUnchecked() && roleName.equals(uncheckedRole))) {
            // Keyed by the entry itself, so each entry yields one method element, with the owning
            // bean's ejb-name as the value. Hashtable enumeration order, not input order, decides
            // the order of the method elements.
            methods.put(ac[k], dd[j].getEjbName());
          }
        }
      }

      // A role with no matching methods still gets an element holding just its role-name or
      // unchecked marker.
      if (methods.size() == 0) {
        assemblyDescriptorEl.appendChild(methodPermissionEl);
        continue;
      }

      keys = methods.keys();

      while (keys.hasMoreElements()) {
        methodEl = mainDocument.createElement("method");
        access = (AccessControls) keys.nextElement();
        loadMethodElement(mainDocument, methodEl, (String)methods.get(access), access);
        methodPermissionEl.appendChild(methodEl);
      }

      assemblyDescriptorEl.appendChild(methodPermissionEl);
    }
  }


/** fill "Method" element with information from AccessControl
  * methodsEl - "Method" element to be filled
  * ejbName - content of the appended "ejb-name" element
  * access - descriptor that contains all necessary information
  * mainDocument - used for element creation
  */
  private void loadMethodElement(Document mainDocument, Element methodsEl, String ejbName, AccessControls access) {

    // Children are added in the method element's order: description, ejb-name, method-intf,
    // method-name, method-params.
    if (access.getDescription() != null && !access.getDescription().trim().equals(""))
      load(mainDocument, methodsEl, access.getDescription(), "description");

    load(mainDocument, methodsEl, ejbName, "ejb-name");

    // getMethod() is dereferenced without a check, so every entry passed in must carry a method
    // entry.
    if (access.getMethod().getMethodInterface() != null && !access.getMethod().getMethodInterface().trim().equals(""))
      load(mainDocument, methodsEl, access.getMethod().getMethodInterface(), "method-intf");

    // An entry not bound to a specific method is written as method-name *, covering all methods of
    // the bean, and no parameters follow.
    if (!access.getMethod().isMethodSpecified()) {
      load(mainDocument, methodsEl, "*", "method-name");
      return;
    }

    load(mainDocument, methodsEl, access.getMethod().getMethodName(), "method-name");

    if (access.getMethod().getParameters() != null)
      loadMethodParams(mainDocument, methodsEl, access.getMethod().getParameters());
  }

/** fill "Method" element with information from ControlDescriptor
  * methodsEl - "Method" element to be filled
  * ejbName - content of the appended "ejb-name" element
  * cd - descriptor that contains all necessary information
  * mainDocument - used for element creation
  */
  private void loadMethodElement(Document mainDocument, Element methodsEl, String ejbName, ControlDescriptor cd) {

    // Same layout as the AccessControls overload, but every value, including the description,
    // comes from the descriptor's MethodEntry.
    if (cd.getMethodEntry().getMethodDescription() != null && !cd.getMethodEntry().getMethodDescription().trim().equals(""))
      load(mainDocument, methodsEl, cd.getMethodEntry().getMethodDescription(), "description");

    load(mainDocument, methodsEl, ejbName, "ejb-name");

    if (cd.getMethodEntry().getMethodInterface() != null && !cd.getMethodEntry().getMethodInterface().trim().equals(""))
      load(mainDocument, methodsEl, cd.getMethodEntry().getMethodInterface(), "method-intf");

    if (!cd.getMethodEntry().isMethodSpecified()) {
      load(mainDocument, methodsEl, "*", "method-name");
      return;
    }

    load(mainDocument, methodsEl, cd.getMethodEntry().getMethodName(), "method-name");

    if (cd.getMethodEntry().getParameters() != null)
      loadMethodParams(mainDocument, methodsEl, cd.getMethodEntry().getParameters());
  }

/** fill "method-params" element with parameters from method
  * mainDocument - used for element creation
  * parent - parent element of the method parameters
  * params - containing parameters
  */
  private void loadMethodParams(Document mainDocument, Element parent, String[] params) {
    // Callers already test for null; this check makes a null array a no-op here as well.
    if (params == null)
      return;

    // A non-null empty array still yields an empty method-params element, which marks a method
    // taking no arguments.
    Element newEl = mainDocument.createElement("method-params");

    for (int j=0;j<params.length; j++) {
      load(mainDocument, newEl, convertClassName(params[j]), "method-param");
    }

    parent.appendChild(newEl);
  }

/** return true if the security role names of ac contain "name" else return false
  */
  private boolean containsRole(String name, AccessControls ac) {
    // Matching is exact and case-sensitive; a null name list never matches.
    String[] sr = ac.getSecurityRoleNames();

    if (sr == null)
      return false;

    for (int i=0; i<sr.length; i++) {
      if (name.equals(sr[i]))
        return true;
    }

    return false;
  }

/** load all Message Driven Descriptor elements from Descriptor
  */
  private void loadMessageDrivenDescriptor(Document mainDocument, Element ejbJarEl, MessageDrivenDescriptor mdd, Vector warnings) {
    Element messageBean = mainDocument.createElement("message-driven");
    // Attached to the parent before it is filled. The repeated appendChild at the end passes the
    // same node, which DOM first removes from its current place, so it appears once, as the last
    // child.
    ejbJarEl.appendChild(messageBean);

    //description
    if (mdd.getDescription() != null && !mdd.getDescription().trim().equals("")) {
      load(mainDocument, messageBean, mdd.getDescription(), "description");
    }

    //display-name
    if (mdd.getDisplayName() != null && !mdd.getDisplayName().trim().equals("")) {
      load(mainDocument, messageBean, mdd.getDisplayName(), "display-name");
    }

    //small-icon
    if (mdd.getSmallIcon() != null) {
      if (mdd.getSmallIcon().getFileName() != null && !mdd.getSmallIcon().getFileName().trim().equals("")) {
        load(mainDocument, messageBean, mdd.getSmallIcon().getFileName(), "small-icon");
      }
    }

    //large-icon
    if (mdd.getLargeIcon() != null) {
      if (mdd.getLargeIcon().getFileName() != null && !mdd.getLargeIcon().getFileName().trim().equals("")) {
        load(mainDocument, messageBean, mdd.getLargeIcon().getFileName(), "large-icon");
      }
    }

    //ejb-name
    if (mdd.getEjbName() != null && !mdd.getEjbName().trim().equals("")) {
      load(mainDocument, messageBean, mdd.getEjbName(), "ejb-name");
    } else {
      warnings.add("Field 'relationship-role-source' from deployment descriptor is missing.");
    }

    //ejb-class
    if (mdd.getClassName() != null && !mdd.getClassName().trim().equals("")) {
      load(mainDocument, messageBean, mdd.getClassName(), "ejb-class");
    } else {
      warnings.add("Bean Class for bean \"" + mdd.getEjbName() + "\" is missing in deployment descriptor.");
    }


    //transaction-type
    String type = (mdd.getTransactionType() == 1) ? "Container" : "Bean";
    load(mainDocument, messageBean, type, "transaction-type");

    if (mdd.getMessageSelector() != null && !mdd.getMessageSelector().trim().equals(""))
      load(mainDocument, messageBean, mdd.getMessageSelector(), "message-selector");

    if (mdd.getAcknowledgeMode() != null && !mdd.getAcknowledgeMode().trim().equals(""))
      load(mainDocument, messageBean, mdd.getAcknowledgeMode(), "acknowledge-mode");

    Element messageDrivenDestination = null;

    // message-driven-destination is created by whichever of destination-type or
    // subscription-durability comes first, and is attached only if at least one was present.
    if (mdd.getDestinationType() != null && !mdd.getDestinationType().trim().equals("")) {
      messageDrivenDestination = mainDocument.createElement("message-driven-destination");
      load(mainDocument, messageDrivenDestination, mdd.getDestinationType(), "destination-type");
    }

    if (mdd.getSubscriptionDurability() != null && !mdd.getSubscriptionDurability().trim().equals("")) {

      if (messageDrivenDestination == null)
        messageDrivenDestination = mainDocument.createElement("message-driven-destination");

      load(mainDocument, messageDrivenDestination, mdd.getSubscriptionDurability(), "subscription-durability");
    }

    if (messageDrivenDestination != null)
      messageBean.appendChild(messageDrivenDestination);

    // Environment, reference, role, identity and resource children follow in a fixed order that
    // the entity and session loaders repeat.
    EnvironmentEntry[] envEntr = mdd.getEnvironmentEntries();

    if (envEntr != null && envEntr.length > 0) {
      EnvironmentXmlUtil.loadEnvEntries(mainDocument, messageBean, envEntr, warnings);
    }

    EJBeanReference[] ejbRefs = mdd.getEJBeanReferences();

    if (ejbRefs != null && ejbRefs.length > 0) {
      EnvironmentXmlUtil.loadEjbRefs(mainDocument, messageBean, ejbRefs, warnings);
    }

    EJBeanLocalReference[] localRefs = mdd.getEJBeanLocalReferences();
    // Env entries and ejb refs are skipped when empty, but local, resource and resource-env refs
    // are passed on whenever non-null, even if empty, leaving that case to EnvironmentXmlUtil.
    if (localRefs != null) {
      EnvironmentXmlUtil.loadEjbLocalRefs(mainDocument, messageBean, localRefs, warnings);
    }

    Hashtable secRoleRefs = mdd.getRoleReferences();

    if (secRoleRefs != null) {
      // Role references are stored in a Hashtable; only its values are written, in the table's
      // enumeration order.
      SecurityRoleReference[] refs = (SecurityRoleReference [])secRoleRefs.values().toArray(new SecurityRoleReference[] {});
      EnvironmentXmlUtil.loadSecurityRoleRefs(mainDocument, messageBean, refs, warnings);
    }

    SecurityIdentity secIdentity = mdd.getSecurityIdentity();

    if (secIdentity != null) {
      loadSecurityIdentity(messageBean, secIdentity, warnings, mainDocument);
    }

    ResourceReference[] resRefs = mdd.getResourceReferences();

    if (resRefs != null) {
      EnvironmentXmlUtil.loadResourceRefs(mainDocument, messageBean, resRefs, warnings);
    }

    ResourceEnvReference[] resEnvRefs = mdd.getResourceEnvReferences();

    if (resEnvRefs != null) {
      EnvironmentXmlUtil.loadResourceEnvRefs(mainDocument, messageBean, resEnvRefs, warnings);
    }

    ejbJarEl.appendChild(messageBean);
  }

/** load all Entity Descriptor elements from Descriptor
  */
  private void loadEntityDescriptor(Document mainDocument, Element ejbJarEl, EntityDescriptor ed, Vector warnings) {
    Element entityBean = mainDocument.createElement("entity");
    // Attached early and appended again at the end; as in the message-driven loader, the second
    // append only moves the same node to the last position.
    ejbJarEl.appendChild(entityBean);


    //description
    if (ed.getDescription() != null && !ed.getDescription().trim().equals("")) {
      load(mainDocument, entityBean, ed.getDescription(), "description");
    }

    //display-name
    if (ed.getDisplayName() != null && !ed.getDisplayName().trim().equals("")) {
      load(mainDocument, entityBean, ed.getDisplayName(), "display-name");
    }

    //small-icon
    if (ed.getSmallIcon() != null) {
      if (ed.getSmallIcon().getFileName() != null && !ed.getSmallIcon().getFileName().trim().equals("")) {
        load(mainDocument, entityBean, ed.getSmallIcon().getFileName(), "small-icon");
      }
    }

    //large-icon
    if (ed.getLargeIcon() != null) {
      if (ed.getLargeIcon().getFileName() != null && !ed.getLargeIcon().getFileName().trim().equals("")) {
        load(mainDocument, entityBean, ed.getLargeIcon().getFileName(), "large-icon");
      }
    }

    //ejb-name
    if (ed.getEjbName() != null && !ed.getEjbName().trim().equals("")) {
      load(mainDocument, entityBean, ed.getEjbName(), "ejb-name");
    } else {
      warnings.add("Field 'relationship-role-source' from deployment descriptor is missing.");
    }

    // Tracks whether at least one home (remote or local) and one component interface (remote or
    // local) were written; lacking either gives a single warning.
    boolean hasAnyHome = false;
    boolean hasAnyComponentInt = false;

    //home
    if (ed.getRemoteHomeInterface() != null && !ed.getRemoteHomeInterface().trim().equals("")) {
      hasAnyHome = true;
      load(mainDocument, entityBean, ed.getRemoteHomeInterface(), "home");
    }

    //remote
    if (ed.getRemoteInterface() != null && !ed.getRemoteInterface().trim().equals("")) {
      hasAnyComponentInt = true;
      load(mainDocument, entityBean, ed.getRemoteInterface(), "remote");
    }

    //local-home
    if (ed.getLocalHomeInterface() != null && !ed.getLocalHomeInterface().trim().equals("")) {
      hasAnyHome = true;
      load(mainDocument, entityBean, ed.getLocalHomeInterface(), "local-home");
    }

    //local
    if (ed.getLocalInterface() != null && !ed.getLocalInterface().trim().equals("")) {
      hasAnyComponentInt = true;
      load(mainDocument, entityBean, ed.getLocalInterface(), "local");
    }

    if (!hasAnyComponentInt || !hasAnyHome) {
      warnings.add(" Component or Home interface for bean \"" + ed.getEjbName() + "\"are missing.");
    }

    //ejb-class
    if (ed.getClassName() != null && !ed.getClassName().trim().equals("")) {
      load(mainDocument, entityBean, ed.getClassName(), "ejb-class");
    } else {
      warnings.add("Bean Class for bean \"" + ed.getEjbName() + "\" is missing in deployment descriptor.");
    }

    // Persistence type 1 is written as Container; every other value is written as Bean.
    String persistence = (ed.getPersistenceType() == 1) ? "Container" : "Bean";
    load(mainDocument, entityBean, persistence, "persistence-type");

    if (ed.getPrimaryKeyClass() != null && !ed.getPrimaryKeyClass().trim().equals("")) {
      load(mainDocument, entityBean, ed.getPrimaryKeyClass(), "prim-key-class");
    } else {
      warnings.add("Primary key class for bean \"" + ed.getEjbName() + "\" is missing.");
    }

    // reentrant is written as the literal True or False.
    String reentrant = (ed.isReentrant()) ? "True" : "False";
    load(mainDocument, entityBean, reentrant, "reentrant");

    boolean isCMP = false;
    int cmpVersion = 0;

    // CMP-only block: cmp-version, abstract schema name, the cmp-field list and primkey-field.
    if (ed instanceof CMPEntityDescriptor) {

      // Holds the trimmed names already emitted as cmp-field, so repeats across the primary key
      // field, the cmp fields and the primary-key cmp fields are written once.
      Vector checkCMPField = new Vector();
      isCMP = true;
      cmpVersion = ((CMPEntityDescriptor)ed).getCmpVersion();

      // Version 1 is labelled 1.x; any other value is labelled 2.x and also gets the abstract
      // schema name.
      if (cmpVersion == 1) {
        load(mainDocument, entityBean, "1.x", "cmp-version");
      } else {
        load(mainDocument, entityBean, "2.x", "cmp-version");

        String abstractSchemaName = ((CMPEntityDescriptor)ed).getAbstractSchemaName();

        if (abstractSchemaName != null && !abstractSchemaName.trim().equals("")) {
          load(mainDocument, entityBean, abstractSchemaName, "abstract-schema-name");
        }
      }

      Element cmpFieldEl = null;
      cmpFieldEl = mainDocument.createElement("cmp-field");

      String pk = ((CMPEntityDescriptor)ed).getPKFieldName();

      // The primary key field name, if set, becomes the first cmp-field, with no description.
      if (pk != null && !pk.trim().equals("")) {
        checkCMPField.add(pk.trim());
        load(mainDocument, cmpFieldEl, pk, "field-name");
        entityBean.appendChild(cmpFieldEl);
      }

      PersistentField[] pField = ((CMPEntityDescriptor)ed).getCmpFields();

      if (pField != null && pField.length > 0) {

        for (int i=0; i<pField.length; i++) {
          cmpFieldEl = mainDocument.createElement("cmp-field");

          if (pField[i].getDescription() != null && !pField[i].getDescription().trim().equals("")) {
            load(mainDocument, cmpFieldEl, pField[i].getDescription(), "description");
          }

          if (pField[i].getFieldName() != null && !pField[i].getFieldName().trim().equals("")) {

            // A repeated name skips the append, so the element built for it, including any
            // description, is discarded.
            if (checkCMPField.contains(pField[i].getFieldName().trim()))
              continue;

            checkCMPField.add(pField[i].getFieldName().trim());
            load(mainDocument, cmpFieldEl, pField[i].getFieldName(), "field-name");
          } else {
            // A field with no name is still appended below, holding only its description if it has
            // one, and a warning is recorded.
            warnings.add("Bean \"" + ed.getEjbName() + "\" : Missing name for cmp field.");
          }

          entityBean.appendChild(cmpFieldEl);
        }
      }

      // Primary-key cmp fields pass through the same name check. Example: pk id, cmp fields id and
      // name, pk fields id and code give cmp-field id, name, code.
      pField = ((CMPEntityDescriptor)ed).getPKCmpFields();

      if (pField != null && pField.length > 0) {

        for (int i=0; i<pField.length; i++) {
          cmpFieldEl = mainDocument.createElement("cmp-field");

          if (pField[i].getDescription() != null && !pField[i].getDescription().trim().equals("")) {
            load(mainDocument, cmpFieldEl, pField[i].getDescription(), "description");
          }

          if (pField[i].getFieldName() != null && !pField[i].getFieldName().trim().equals("")) {

            if (checkCMPField.contains(pField[i].getFieldName().trim()))
              continue;

            checkCMPField.add(pField[i].getFieldName().trim());
            load(mainDocument, cmpFieldEl, pField[i].getFieldName(), "field-name");
          } else {
            warnings.add("Bean \"" + ed.getEjbName() + "\" : Missing name for cmp field.");
          }

          entityBean.appendChild(cmpFieldEl);
        }
      }

      // primkey-field comes after all cmp-field elements and repeats the primary key field name.
      if (pk != null && !pk.trim().equals("")) {
        load(mainDocument, entityBean, pk, "primkey-field");
      }
    }

    EnvironmentEntry[] envEntr = ed.getEnvironmentEntries();

    if (envEntr != null && envEntr.length > 0) {
      EnvironmentXmlUtil.loadEnvEntries(mainDocument, entityBean, envEntr, warnings);
    }

    EJBeanReference[] ejbRefs = ed.getEJBeanReferences();

    if (ejbRefs != null && ejbRefs.length > 0) {
      EnvironmentXmlUtil.loadEjbRefs(mainDocument, entityBean, ejbRefs, warnings);
    }

    EJBeanLocalReference[] localRefs = ed.getEJBeanLocalReferences();
    if (localRefs != null) {
      EnvironmentXmlUtil.loadEjbLocalRefs(mainDocument, entityBean, localRefs, warnings);
    }

    Hashtable secRoleRefs = ed.getRoleReferences();

    if (secRoleRefs != null) {
      SecurityRoleReference[] refs = (SecurityRoleReference [])secRoleRefs.values().toArray(new SecurityRoleReference[] {});
      EnvironmentXmlUtil.loadSecurityRoleRefs(mainDocument, entityBean, refs, warnings);
    }

    SecurityIdentity secIdentity = ed.getSecurityIdentity();

    if (secIdentity != null) {
      loadSecurityIdentity(entityBean, secIdentity, warnings, mainDocument);
    }

    ResourceReference[] resRefs = ed.getResourceReferences();

    if (resRefs != null) {
      EnvironmentXmlUtil.loadResourceRefs(mainDocument, entityBean, resRefs, warnings);
    }

    ResourceEnvReference[] resEnvRefs = ed.getResourceEnvReferences();

    if (resEnvRefs != null) {
      EnvironmentXmlUtil.loadResourceEnvRefs(mainDocument, entityBean, resEnvRefs, warnings);
    }

    // Queries are written only for CMP beans whose version is exactly 2. A version other than 1 or
    // 2 is labelled 2.x above but gets no query elements.
    if (isCMP) {

      FinderDescriptor[] ejbFindSelectDescr = ((CMPEntityDescriptor)ed).getFinderDescriptors();

      if (ejbFindSelectDescr != null && ejbFindSelectDescr.length > 0 && cmpVersion == 2) {
        Element ejbFindEl = null;
        Element queryMethodEl = null;
        Element paramsEl = null;

        for (int i=0; i < ejbFindSelectDescr.length; i++) {
          ejbFindEl = mainDocument.createElement("query");

          if (ejbFindSelectDescr[i].getDescription() != null && !ejbFindSelectDescr[i].getDescription().trim().equals("")) {
            load(mainDocument, ejbFindEl, ejbFindSelectDescr[i].getDescription(), "description");
          }

          if (ejbFindSelectDescr[i].getMethodName() != null && !ejbFindSelectDescr[i].getMethodName().trim().equals("")) {
            queryMethodEl = mainDocument.createElement("query-method");

            load(mainDocument, queryMethodEl, ejbFindSelectDescr[i].getMethodName(), "method-name");

            String params[] = ejbFindSelectDescr[i].getParamsTypes();
            // method-params is created even when params is null, so every query-method carries the
            // element, possibly empty.
            paramsEl = mainDocument.createElement("method-params");

            if (params != null) {
              for (int j=0; j<params.length; j++) {
                load(mainDocument, paramsEl, convertClassName(params[j]), "method-param");
              }
            }

            queryMethodEl.appendChild(paramsEl);
            ejbFindEl.appendChild(queryMethodEl);
          } else {
            // Without a method name, the query is still written, but with no query-method child.
            warnings.add("Bean \"" + ed.getEjbName() + "\" : Query element contains no methods.");
          }

          // result-type-mapping is always written: Local when the finder is local, otherwise
          // Remote.
          if (ejbFindSelectDescr[i].isLocal()) {
            load(mainDocument, ejbFindEl, "Local", "result-type-mapping");
          } else {
            load(mainDocument, ejbFindEl, "Remote", "result-type-mapping");
          }

          if (ejbFindSelectDescr[i].getQuery() != null && !ejbFindSelectDescr[i].getQuery().trim().equals("")) {
            load(mainDocument, ejbFindEl, ejbFindSelectDescr[i].getQuery(), "ejb-ql");
          } else {
            warnings.add("Bean \"" + ed.getEjbName() + "\" : Query element contains no ejb-ql statement.");
          }

          entityBean.appendChild(ejbFindEl);
        }
      }
    }

    ejbJarEl.appendChild(entityBean);
  }

/** load all Session Descriptor elements from Descriptor
  */
  private void loadSessionDescriptor(Document mainDocument, Element ejbJarEl, SessionDescriptor sd, Vector warnings) {
    Element sessionBean = mainDocument.createElement("session");
    // Same early attach and final re-append as in the other bean loaders; the node ends up once,
    // in last position.
    ejbJarEl.appendChild(sessionBean);

    //description
    if (sd.getDescription() != null && !sd.getDescription().trim().equals("")) {
      load(mainDocument, sessionBean, sd.getDescription(), "description");
    }

    //display-name
    if (sd.getDisplayName() != null && !sd.getDisplayName().trim().equals("")) {
      load(mainDocument, sessionBean, sd.getDisplayName(), "display-name");
    }

    //small-icon
    if (sd.getSmallIcon() != null) {
      if (sd.getSmallIcon().getFileName() != null && !sd.getSmallIcon().getFileName().trim().equals("")) {
        load(mainDocument, sessionBean, sd.getSmallIcon().getFileName(), "small-icon");
      }
    }

    //large-icon
    if (sd.getLargeIcon() != null) {
      if (sd.getLargeIcon().getFileName() != null && !sd.getLargeIcon().getFileName().trim().equals("")) {
        load(mainDocument, sessionBean, sd.getLargeIcon().getFileName(), "large-icon");
      }
    }

    //ejb-name
    if (sd.getEjbName() != null && !sd.getEjbName().trim().equals("")) {
      load(mainDocument, sessionBean, sd.getEjbName(), "ejb-name");
    } else {
      warnings.add(" Field ejb-name is missing in ejb descriptor.");
    }

    // Same home and component interface bookkeeping as in loadEntityDescriptor, with remote
    // elements before local ones.
    boolean hasAnyHome = false;
    boolean hasAnyComponentInt = false;

    //home
    if (sd.getRemoteHomeInterface() != null && !sd.getRemoteHomeInterface().trim().equals("")) {
      hasAnyHome = true;
      load(mainDocument, sessionBean, sd.getRemoteHomeInterface(), "home");
    }

    //remote
    if (sd.getRemoteInterface() != null && !sd.getRemoteInterface().trim().equals("")) {
      hasAnyComponentInt = true;
      load(mainDocument, sessionBean, sd.getRemoteInterface(), "remote");
    }

    //local-home
    if (sd.getLocalHomeInterface() != null && !sd.getLocalHomeInterface().trim().equals("")) {
      hasAnyHome = true;
      load(mainDocument, sessionBean, sd.getLocalHomeInterface(), "local-home");
    }

    //local
    if (sd.getLocalInterface() != null && !sd.getLocalInterface().trim().equals("")) {
      hasAnyComponentInt = true;
      load(mainDocument, sessionBean, sd.getLocalInterface(), "local");
    }

    if (!hasAnyComponentInt || !hasAnyHome) {
      warnings.add(" Component or Home interface for bean \"" + sd.getEjbName() + "\"are missing.");
    }

    //ejb-class
    if (sd.getClassName() != null && !sd.getClassName().trim().equals("")) {
      load(mainDocument, sessionBean, sd.getClassName(), "ejb-class");
    } else {
      warnings.add(" Component or Home interface for bean \"" + sd.getEjbName() + "\"are missing.");
    }

    String type = null;

    // Session type 1 is Stateful and every other value is Stateless; transaction type 1 is
    // Container and every other value is Bean.
    type = (sd.getSessionType() == 1) ? "Stateful" : "Stateless";
    load(mainDocument, sessionBean, type, "session-type");

    type = (sd.getTransactionType() == 1) ? "Container" : "Bean";
    load(mainDocument, sessionBean, type, "transaction-type");

    EnvironmentEntry[] envEntr = sd.getEnvironmentEntries();

    if (envEntr != null && envEntr.length > 0) {
      EnvironmentXmlUtil.loadEnvEntries(mainDocument, sessionBean, envEntr, warnings);
    }

    EJBeanReference[] ejbRefs = sd.getEJBeanReferences();

    if (ejbRefs != null && ejbRefs.length > 0) {
      EnvironmentXmlUtil.loadEjbRefs(mainDocument, sessionBean, ejbRefs, warnings);
    }

    EJBeanLocalReference[] localRefs = sd.getEJBeanLocalReferences();
    if (localRefs != null) {
      EnvironmentXmlUtil.loadEjbLocalRefs(mainDocument, sessionBean, localRefs, warnings);
    }

    Hashtable secRoleRefs = sd.getRoleReferences();

    if (secRoleRefs != null) {
      SecurityRoleReference[] refs = (SecurityRoleReference [])secRoleRefs.values().toArray(new SecurityRoleReference[] {});
      EnvironmentXmlUtil.loadSecurityRoleRefs(mainDocument, sessionBean, refs, warnings);
    }

    SecurityIdentity secIdentity = sd.getSecurityIdentity();

    if (secIdentity != null) {
      loadSecurityIdentity(sessionBean, secIdentity, warnings, mainDocument);
    }

    ResourceReference[] resRefs = sd.getResourceReferences();

    if (resRefs != null) {
      EnvironmentXmlUtil.loadResourceRefs(mainDocument, sessionBean, resRefs, warnings);
    }

    ResourceEnvReference[] resEnvRefs = sd.getResourceEnvReferences();

    if (resEnvRefs != null) {
      EnvironmentXmlUtil.loadResourceEnvRefs(mainDocument, sessionBean, resEnvRefs, warnings);
    }

    ejbJarEl.appendChild(sessionBean);
  }


/** load security identity element
  */
  private void loadSecurityIdentity(Element parent, SecurityIdentity secIdentity, Vector warnings, Document mainDocument) {
    Element secIdentityEl = mainDocument.createElement("security-identity");

    // The description is written whenever it is non-null, without the blank test used elsewhere,
    // so a whitespace-only description still appears.
    if (secIdentity.getDescription() != null) {
      load(mainDocument, secIdentityEl,secIdentity.getDescription() , "description");
    }

    // use-caller-identity and run-as are alternatives; exactly one of them is added.
    if (secIdentity.isCallerIdentity()) {
      secIdentityEl.appendChild(mainDocument.createElement("use-caller-identity"));
    } else {
      // getRunAsIdentity() is dereferenced without a check, so a non-caller identity must supply
      // one.
      Element runAsEl = mainDocument.createElement("run-as");

      if (secIdentity.getRunAsIdentity().getDescription() != null && !secIdentity.getRunAsIdentity().getDescription().trim().equals("")) {
        load(mainDocument, runAsEl, secIdentity.getRunAsIdentity().getDescription(), "description");
      }

      if (secIdentity.getRunAsIdentity().getSecurityRoleName() != null && !secIdentity.getRunAsIdentity().getSecurityRoleName().trim().equals("")) {
        load(mainDocument, runAsEl, secIdentity.getRunAsIdentity().getSecurityRoleName(), "role-name");
      } else {
        warnings.add("Run as identity role name is missing.");
      }

      secIdentityEl.appendChild(runAsEl);
    }

    // The bean loaders call this after role references and before resource references, which fixes
    // where security-identity sits among the bean's children.
    parent.appendChild(secIdentityEl);
  }

/** return sum of arr1 and arr2 whithout duplication of elements (like set of elements)
  */
   private String[] concatArrays(String[] arr1, String[] arr2) {
     // When one side is null, the other array is returned unchanged, not copied, and duplicates
     // inside it are kept.
     if (arr1 == null) {
       return arr2;
     }
     if (arr2 == null) {
       return arr1;
     }

     Vector resultV = new Vector();

     // arr1 is copied in full, duplicates included; only elements of arr2 are checked against what
     // is already collected. Example: {A} and {B, A} give {A, B}.
     for (int i=0; i < arr1.length; i++) {
       resultV.add(arr1[i]);
     }

     for (int i=0; i < arr2.length; i++) {
       if (!resultV.contains(arr2[i])) {
         resultV.add(arr2[i]);
       }
     }

     // Two empty arrays produce null rather than an empty array; the callers test for both null
     // and zero length.
     if (resultV.size() > 0) {
       String[] res = new String[resultV.size()];
       resultV.copyInto(res);
       return res;
     }

     return null;
  }

/** internal method for converting a class name from its internal array form to the form
  * visible in java code. Example: [[LMyClass; converts to MyClass[][]
  */

  private String convertClassName(String className) {

    // Non-array names pass through unchanged. An empty string fails at charAt(0), so callers must
    // supply a non-empty name.
    if (className.charAt(0) != '[') {
      return className;
    }

    // Because the first character is '[', first is always 0 and last is the index of the final
    // bracket, so last - first + 1 is the array depth.
    int first = className.indexOf('[');
    int last = className.lastIndexOf('[');
    // The character after the last bracket is the JVM type code of the element type.
    char ch = className.charAt(last + 1);
    String st = "";

    // Example [[LMyClass;: last is 1, so the loop runs twice and gives [][]; ch is L, and
    // substring(3, length - 1) strips the L and the trailing semicolon, giving MyClass[][].
    for (int i = 0; i <= last - first; i++) {st += "[]";}

    switch (ch) {
      case 'B' : return "byte" + st;
      case 'C' : return "char" + st;
      case 'D' : return "double" + st;
      case 'F' : return "float" + st;
      case 'I' : return "int" + st;
      case 'J' : return "long" + st;
      case 'L' : return className.substring(last + 2, className.length() - 1) + st;
      case 'S' : return "short" + st;
      case 'Z' : return "boolean" + st;
      // Any unrecognised type code yields an empty string.
      default : return "";
    }

  }

}
