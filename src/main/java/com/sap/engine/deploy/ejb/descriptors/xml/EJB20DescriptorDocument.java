/*
 * Builds a DOM tree in the shape of an EJB 2.0 ejb-jar deployment descriptor from an in-memory
 * EJBJarDescriptor. loadEJBJarDescriptor is the entry point: it starts a fresh Document and error
 * list, writes the root ejb-jar element, and passes each bean to the entity, session or
 * message-driven loader. It then writes relationships from the abstract schema and an
 * assembly-descriptor holding security roles, method permissions, container transactions and the
 * exclude list. The compliance flag decides whether missing mandatory data throws
 * BaseIllegalArgumentException or is recorded in the errors vector. The reference loaders (env
 * entries, ejb refs, resource refs, security roles) skip bad entries instead and add their
 * messages to the illegalArgumentException string. Several helpers build nodes through the
 * mainDocument field, so loadEJBJarDescriptor must run before them.
 */
package com.sap.engine.deploy.ejb.descriptors.xml;

import com.sap.engine.deploy.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 *         create document (ejb-jar.xml) for given ejb-jar descriptor
 */
public class EJB20DescriptorDocument {

	/**
	 * DOCTYPE declaration text for an EJB 2.0 ejb-jar document, held as a plain string; the
	 * documents built below come from builder.newDocument() and get no doctype node from this
	 * code.
	 */
	public final static String dtd = "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>"; 

	/**
	 * Document under construction. loadEJBJarDescriptor replaces it on every call, and
	 * load(Element,...), loadMethodParams and loadSecIdentity create their nodes from it. A DOM
	 * node can only be appended inside the document that created it, so the Document passed to the
	 * public loaders must be this same object.
	 */
	public Document mainDocument = null;
	private DocumentBuilderFactory factory = null;
	/**
	 * Recreated by the constructor and by every loadEJBJarDescriptor call.
	 */
	public DocumentBuilder builder = null;
	/**
	 * Sentinel value stored in usedRelations when a relation has only one field, because a
	 * Hashtable cannot hold a null value.
	 */
	private static Object obj = new Object();

	// mean that the doc creator will throw illegal argument exceptions if
	// invalid mand. field is encountred,
	// if false - will add a string in errors table
	private boolean compliance = true;
	/**
	 * Plain-text messages from lenient (non-compliance) mode. It is null until the first
	 * loadEJBJarDescriptor call, so getErrors returns null before then. The lenient branches of
	 * the public bean loaders call errors.add, so they need a build to have started first.
	 */
	private Vector errors = null;

	/**
	 * Prepares a builder at construction time; a parser configuration failure is wrapped in
	 * BaseIllegalArgumentException with key "xml_ejb_4000" rather than surfacing as a checked
	 * exception.
	 */
	public EJB20DescriptorDocument() {
		factory = DocumentBuilderFactory.newInstance();
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException pcfe) {
			throw new BaseIllegalArgumentException("xml_ejb_4000", pcfe);
		}
	}

	// if compl = true - will throw illegalArgumentException if mand. field is
	// missing
	// else - errors are added in Vector errors
	public EJB20DescriptorDocument(boolean compl) {
		// this() must run first so the builder exists before the flag is set; compliance is true
		// unless overridden here.
		this();
		this.compliance = compl;
	}

	/**
	 * Takes effect for later loader calls only, since the checks run while nodes are being built.
	 */
	public void setCompliance(boolean compliance) {
		this.compliance = compliance;
	}

	// ------------------------------------------------------------------------------
	// Creates XML document for specified ejb-jar.xml descriptor
	public Document loadEJBJarDescriptor(EJBJarDescriptor ejbJar) throws IllegalArgumentException {
		// A new vector per call, so getErrors reports only the problems of the latest build.
		errors = new Vector();

		// A fresh factory and builder per call; if creation fails, the stack trace is printed and
		// the builder left from the constructor, or from a previous call, is used.
		factory = DocumentBuilderFactory.newInstance();
		try {
			builder = factory.newDocumentBuilder();
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		mainDocument = null;
		// Starts from an empty document, so nothing from an earlier build carries over into the
		// returned tree.
		mainDocument = builder.newDocument();

		Element ejbJarEl = mainDocument.createElement("ejb-jar");
		mainDocument.appendChild(ejbJarEl);

		// Optional text elements are skipped when null or only whitespace (for example "  "); when
		// written, the value keeps its original, untrimmed form.
		if (ejbJar.getDescription() != null && !ejbJar.getDescription().trim().equals("")) {
			load(ejbJarEl, ejbJar.getDescription(), "description");
		}

		if (ejbJar.getDisplayName() != null && !ejbJar.getDisplayName().trim().equals("")) {
			load(ejbJarEl, ejbJar.getDisplayName(), "display-name");
		}

		// Both the icon object and its file name must be present and non-blank before a small-icon
		// element is written.
		if (ejbJar.getSmallIcon() != null && ejbJar.getSmallIcon().getFileName() != null
				&& !ejbJar.getSmallIcon().getFileName().trim().equals("")) {
			load(ejbJarEl, ejbJar.getSmallIcon().getFileName(), "small-icon");

		}

		if (ejbJar.getLargeIcon() != null && ejbJar.getLargeIcon().getFileName() != null
				&& !ejbJar.getLargeIcon().getFileName().trim().equals("")) {
			load(ejbJarEl, ejbJar.getLargeIcon().getFileName(), "large-icon");
		}

		// Beans are written in the order of this array; the schema is read separately because
		// relationships come from its CMP descriptors, not from dd.
		DeploymentDescriptor[] dd = ejbJar.getDDescriptors();
		AbstractSchema schema = ejbJar.getAbstractSchema();
		RelationDescriptor relDescriptors[] = null;

		// --enterprise-beans
		if (dd != null && dd.length > 0) {
			Element enterpriseBeansEl = mainDocument.createElement("enterprise-beans");
			for (int i = 0; i < dd.length; i++) {
				if (dd[i] instanceof EntityDescriptor) {
					loadEntityDescriptor(mainDocument, enterpriseBeansEl, (EntityDescriptor) dd[i]);
					if (dd[i] instanceof CMPEntityDescriptor) {
					}
				} else if (dd[i] instanceof SessionDescriptor) {
					loadSessionDescriptor(mainDocument, enterpriseBeansEl, (SessionDescriptor) dd[i]);
				} else if (dd[i] instanceof MessageDrivenDescriptor) {
					loadMessageDrivenDescr(mainDocument, enterpriseBeansEl, (MessageDrivenDescriptor) dd[i]);
				}
			}

			// Appended after all bean children are built, so it follows the root's description,
			// display-name and icon elements.
			ejbJarEl.appendChild(enterpriseBeansEl);
		} else {
			// A jar with no beans is fatal in compliance mode (key "xml_ejb_4047" with the jar
			// name); otherwise the build goes on without an enterprise-beans element.
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4047", new String[] { ejbJar.getJarName() });
			} else {
				errors.add("Ejb-jar \"" + ejbJar.getJarName() + "\" contains no beans.");
			}
		}

		// Relationships are attempted only when the schema holds CMP descriptors;
		// loadRelationsShips1 also returns early when there are no relation descriptors.
		if (schema != null && schema.getDescriptors() != null && schema.getDescriptors().length > 0) {
			loadRelationsShips1(mainDocument, ejbJarEl, schema);
		}

		// assembly-descriptor is appended even when the four loaders below add nothing to it; they
		// run in this order, so their children appear in the output as security-role,
		// method-permission, container-transaction, then exclude-list.
		Element assemblyDescriptorEl = mainDocument.createElement("assembly-descriptor");

		// -- security-role
		loadSecurityRoles(mainDocument, assemblyDescriptorEl, ejbJar.getSecurityRoles());

		// -- method-permission
		loadPermissions(mainDocument, assemblyDescriptorEl, ejbJar);

		// -- container-transaction
		loadContainerTransaction(mainDocument, assemblyDescriptorEl, ejbJar);

		// --exclude-list
		loadExcludeList(mainDocument, assemblyDescriptorEl, ejbJar);

		ejbJarEl.appendChild(assemblyDescriptorEl);

		return mainDocument;
	}

	// -------------------------------------------------------------------------------------------------
	// for load ejb-jar/relationships from the abstract schema
	public void loadRelationsShips1(Document mainDocument, Element ejbJarEl, AbstractSchema schema)
			throws BaseIllegalArgumentException {
		// With no relation descriptors nothing is appended, not even an empty relationships
		// element.
		RelationDescriptor[] relations = schema.getRelDescriptors();
		if (relations == null || relations.length == 0) {
			return;
		}

		CMPEntityDescriptor cmpd = null;
		Element relationEl = null;
		String relationDescr = null;
		OneSideRelationDescriptor side1 = null;
		OneSideRelationDescriptor side2 = null;
		Element role1El = null;
		Element role1E2 = null;
		String name = null;
		String description = null;
		String multiplicity = null;
		Element roleSourceEl = null;
		String destEjbName = null;
		RelationField cmr1 = null;
		// Created before the loop and appended at the end, so it is present whenever at least one
		// relation descriptor slot exists, even if every slot is null.
		Element relationsEl = mainDocument.createElement("relationships");

		for (int i = 0; i < relations.length; i++) {
			// Null slots in the relation array are skipped, not reported.
			if (relations[i] == null) {
				continue;
			}

			relationEl = mainDocument.createElement("ejb-relation");

			// The relation's description goes in before its name, and both go in before the two
			// roles, following the order of the load calls.
			relationDescr = relations[i].getRelationDescription();
			if (relationDescr != null && !relationDescr.equals("")) {
				load(relationEl, relationDescr, "description");
			}

			relationDescr = relations[i].getRelationName();
			if (relationDescr != null && !relationDescr.equals("")) {
				load(relationEl, relationDescr, "ejb-relation-name");
			}

			side1 = relations[i].getSide1();
			side2 = relations[i].getSide2();
			// Each relation gets one ejb-relationship-role per side, side1 first, then side2.
			loadRelationRole(mainDocument, relationEl, schema, side1);
			loadRelationRole(mainDocument, relationEl, schema, side2);

			relationsEl.appendChild(relationEl);
		}

		ejbJarEl.appendChild(relationsEl);
	}

	// creates one ejb-relationship-role element for the given side of a relation
	private void loadRelationRole(Document mainDocument, Element relationEl, AbstractSchema schema,
			OneSideRelationDescriptor side) {
		// The role element is attached to relationEl at the end, and only if the bean for this
		// side is found in the schema.
		Element role1El = mainDocument.createElement("ejb-relationship-role");

		String description = side.getRoleDescription();
		if (description != null && !description.equals("")) {
			load(role1El, description, "description");
		}

		String name = side.getRoleName();
		if (name != null && !name.equals("")) {
			load(role1El, name, "ejb-relationship-role-name");
		}

		String multiplicity = null;
		// Multiplicity codes 3 and 4 become "Many" and codes 1 and 2 become "One". Any other code
		// leaves null, which load writes as an empty multiplicity element; for example, code 2
		// gives "One".
		if (side.getMultiplicityType() == 4 || side.getMultiplicityType() == 3) {
			multiplicity = "Many";
		} else if (side.getMultiplicityType() == 1 || side.getMultiplicityType() == 2) {
			multiplicity = "One";
		}
		load(role1El, multiplicity, "multiplicity");

		// cascade-delete is written as an empty marker element.
		if (side.isCascade()) {
			role1El.appendChild(mainDocument.createElement("cascade-delete"));
		}

		Element roleSourceEl = mainDocument.createElement("relationship-role-source");
		// The side's ejb id is resolved through the schema. If no descriptor matches, compliance
		// mode throws "xml_ejb_4048"; lenient mode records the error and returns before appending,
		// so that relation ends with fewer than two roles.
		int id = side.getEjbId();
		CMPEntityDescriptor cmpd = schema.getDescriptor(id);
		if (cmpd == null) {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4048");
			} else {
				errors.add("Field 'relationship-role-source' from deployment descriptor is missing.");
			}
			return;
		}
		String destEjbName = cmpd.getEjbName();
		load(roleSourceEl, destEjbName, "ejb-name");
		role1El.appendChild(roleSourceEl);

		// The cmr id is resolved within the bean just found. A cmr-field element is written only
		// if the field exists and has a non-empty name; its description and type are optional.
		id = side.getCmrId();
		RelationField cmr = cmpd.getRelationField(id);
		if (cmr != null && cmr.getFieldName() != null && !cmr.getFieldName().equals("")) {
			Element fieldEl = mainDocument.createElement("cmr-field");

			description = cmr.getDescription();
			if (description != null && !description.equals("")) {
				load(fieldEl, description, "description");
			}

			name = cmr.getFieldName();
			load(fieldEl, name, "cmr-field-name");

			String type = cmr.getFieldType();
			if (type != null && !type.equals("")) {
				load(fieldEl, type, "cmr-field-type");
			}
			role1El.appendChild(fieldEl);
		}

		relationEl.appendChild(role1El);
	}

	// -------------------------------------------------------------------------------------------------
	// for load assembly-descriptor/exclude-list
	private void loadExcludeList(Document mainDocument, Element assemblyDescriptorEl, EJBJarDescriptor ejbJar) {
		// Every bean's uncallable methods go under one exclude-list, one method element per entry,
		// each tagged with the owning bean's ejb-name.
		DeploymentDescriptor dd[] = ejbJar.getDDescriptors();
		Element excludeListEl = mainDocument.createElement("exclude-list");
		if (ejbJar.getExcludeListDescription() != null && !ejbJar.getExcludeListDescription().equals("")) {
			load(excludeListEl, ejbJar.getExcludeListDescription(), "description");
		}

		MethodEntry[] entries = null;
		Element methodEl = null;

		// Every bean descriptor is read here; a null descriptor list contributes no methods.
		for (int i = 0; dd != null && i < dd.length; i++) {
			entries = dd[i].getUncalableMethods();
			if (entries != null && entries.length > 0) {
				for (int j = 0; j < entries.length; j++) {
					methodEl = mainDocument.createElement("method");
					if (entries[j].getMethodDescription() != null
							&& !entries[j].getMethodDescription().trim().equals("")) {
						load(methodEl, entries[j].getMethodDescription(), "description");
					}

					load(methodEl, dd[i].getEjbName(), "ejb-name");

					// method-intf is written whenever it is non-null, even if blank.
					if (entries[j].getMethodInterface() != null) {
						load(methodEl, entries[j].getMethodInterface(), "method-intf");
					}

					// The method name is written unconditionally; a null name becomes an empty
					// method-name element through load.
					load(methodEl, entries[j].getMethodName(), "method-name");
					// Parameters are written only when the array is non-null; an empty array gives
					// an empty method-params element.
					if (entries[j].getParameters() != null) {
						loadMethodParams(methodEl, entries[j].getParameters());
					}

					excludeListEl.appendChild(methodEl);
				}
			}
		}

		// exclude-list is attached only when it has children. A description alone counts, so a
		// description with no methods still produces the element.
		if (excludeListEl.getChildNodes() != null && excludeListEl.getChildNodes().getLength() > 0) {
			assemblyDescriptorEl.appendChild(excludeListEl);
		}
	}

	// --------------------------------------------------------------------------------------------------
	// for load assembly-description/container-transaction
	private void loadContainerTransaction(Document mainDocument, Element assemblyDescriptorEl, EJBJarDescriptor ejbJar) {
		// No descriptor array means no container-transaction elements.
		DeploymentDescriptor dd[] = ejbJar.getDDescriptors();
		if (dd == null) {
			return;
		}
		ControlDescriptor cd[] = null;
		ControlDescriptor oneCd = null;
		String trNames[] = null;
		Element containerTrEl = null;
		Hashtable methods = null;
		Enumeration keys = null;
		Element methodEl = null;

		for (int i = 0; i < dd.length; i++) {
			trNames = null;
			// trNames collects the distinct non-null transaction attribute names of this bean's
			// control descriptors; concatArrays drops names already present.
			cd = dd[i].getTransactionDescriptors();
			if (cd != null) {
				for (int j = 0; j < cd.length; j++) {
					if (cd[j].getTxName() != null) {
						trNames = concatArrays(new String[] { cd[j].getTxName() }, trNames);
					}
				}
			}
			// A bean with no named transaction attribute gets no container-transaction elements.
			if (trNames == null || trNames.length == 0) { // no cmt transaction
															// bean
				continue;
			}
			// The bean loaders write transaction type 1 as "Container" and any other value as
			// "Bean", so type 0 marks a bean-managed bean, which is skipped here.
			if (dd[i] instanceof SessionDescriptor
					&& ((SessionDescriptor) dd[i]).getTransactionType() == 0) {
				continue;
			}
			if (dd[i] instanceof MessageDrivenDescriptor
					&& ((MessageDrivenDescriptor) dd[i]).getTransactionType() == 0) {
				continue;
			}

			if (cd == null || cd.length == 0) {
				continue;
			}

			// flag records whether the current container-transaction element received any child;
			// elements left without children are not appended.
			boolean flag = false;

			// Each ControlDescriptor gets its own container-transaction element rather than being
			// grouped by attribute; for example, descriptors with "Required", "Required" and
			// "Never" produce three elements with one method each.
			for (int j = 0; j < cd.length; j++) {
				flag = false;
				methods = new Hashtable();

				containerTrEl = mainDocument.createElement("container-transaction");
				if (cd[j].getDescription() != null && !cd[j].getDescription().trim().equals("")) {
					load(containerTrEl, cd[j].getDescription(), "description");
					flag = true;
				}

				// trNames holds distinct names, so this loop stores the current descriptor at most
				// once, and not at all when its name is null; the hashtable thus has zero or one
				// entry.
				for (int k = 0; k < trNames.length; k++) {
					if (trNames[k].equals(cd[j].getTxName())) {
						methods.put(cd[j], dd[i].getEjbName());
					}
				}

				keys = methods.keys();
				methodEl = null;

				while (keys.hasMoreElements()) {
					methodEl = mainDocument.createElement("method");
					oneCd = (ControlDescriptor) keys.nextElement();
					loadMethodElement(methodEl, (String) methods.get(oneCd), oneCd);
					containerTrEl.appendChild(methodEl);
					flag = true;
				}

				// trans-attribute is written after the method elements, and only for a non-blank
				// name.
				if (cd[j].getTxName() != null && !cd[j].getTxName().trim().equals("")) {
					load(containerTrEl, cd[j].getTxName(), "trans-attribute");
					flag = true;
				}

				if (flag) {
					assemblyDescriptorEl.appendChild(containerTrEl);
				}
			}
		}
	}

	/**
	 * Linear equals-based membership test of name in trNames; trNames must be non-null.
	 */
	private boolean containTrans(String[] trNames, String name) {
		for (int i = 0; i < trNames.length; i++) {
			if (trNames[i].equals(name)) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------
	// for load assembly-description/method-permission in single document
	// creates roles and methods
	// unchecked methods are grouped under a generated unchecked role name
	private void loadPermissions(Document mainDocument, Element assemblyDescriptorEl, EJBJarDescriptor ejbJar) {
		// First pass: collect every role name used by any bean. Second pass: write one
		// method-permission per role, listing each access entry of each bean that grants that
		// role.
		DeploymentDescriptor dd[] = ejbJar.getDDescriptors();
		if (dd == null) {
			return;
		}
		AccessControls ac[] = null;
		AccessControls access = null;
		String roles[] = null;
		String roleName = null;
		// Synthetic key used to group unchecked entries alongside real role names. The time suffix
		// keeps it separate from normal role names, and it never appears in the output because an
		// unchecked element is written in its place.
		String uncheckedRole = "unchecked" + System.currentTimeMillis();
		Element roleNameEl = null;

		// in this loop we get all roles for current ejb-jar.xml
		for (int i = 0; i < dd.length; i++) {
			ac = dd[i].getAccessControlEntries();
			if (ac == null) {
				continue;
			}
			for (int j = 0; j < ac.length; j++) {
				if (ac[j].getUnchecked()) {
					// Compared later with equals, so the new String copy still matches
					// uncheckedRole.
					roles = concatArrays(new String[] { new String(uncheckedRole) }, roles);
				} else if (ac[j].getSecurityRoleNames() != null) {
					roles = concatArrays(ac[j].getSecurityRoleNames(), roles);
				}
			}
		}

		// No roles across all beans means no method-permission elements at all.
		if (roles == null || roles.length == 0) { // no permissions
			return;
		}

		Hashtable methods = null;
		Element methodPermissionEl = null;
		Element methodEl = null;
		Enumeration keys = null;

		// An entry listing several roles is written under each of them; for example, an entry with
		// {"admin","user"} appears in both the admin and the user method-permission.
		for (int i = 0; i < roles.length; i++) {
			roleName = roles[i];
			methods = new Hashtable();
			methodPermissionEl = mainDocument.createElement("method-permission");
			if (!roleName.equals(uncheckedRole)) {
				load(methodPermissionEl, roleName, "role-name");
			} else { // role will be unchecked
				roleNameEl = mainDocument.createElement("unchecked");
				methodPermissionEl.appendChild(roleNameEl);
			}

			for (int j = 0; j < dd.length; j++) {
				ac = dd[j].getAccessControlEntries();
				if (ac == null) {
					continue;
				}
				for (int k = 0; k < ac.length; k++) {
					// An entry matches when it names the role, or when it is unchecked and this
					// pass is for the synthetic unchecked role.
					if (containsRole(roleName, ac[k]) || (ac[k].getUnchecked() && roleName.equals(uncheckedRole))) {
						// Keyed by the entry itself, so one entry appears once per role. Hashtable
						// enumeration order is not insertion order, so the method elements may not
						// follow the input order.
						methods.put(ac[k], dd[j].getEjbName());
					}
				}
			}

			// Both branches append the element; when no entry matched, it holds only the role-name
			// or unchecked child.
			if (methods.size() == 0) {
				assemblyDescriptorEl.appendChild(methodPermissionEl);
			} else {
				keys = methods.keys();
				while (keys.hasMoreElements()) {
					methodEl = mainDocument.createElement("method");
					access = (AccessControls) keys.nextElement();
					loadMethodElement(methodEl, (String) methods.get(access), access);
					methodPermissionEl.appendChild(methodEl);
				}

				assemblyDescriptorEl.appendChild(methodPermissionEl);
			}
		}
	}

	// --------------------------------------------------------------------------------------------------
	private void loadMethodElement(Element methodsEl, String ejbName, AccessControls access) {
		// Writes child elements in the order description, ejb-name, method-intf, method-name,
		// method-params; blank description and interface values are left out.
		if (access.getDescription() != null && !access.getDescription().trim().equals("")) {
			load(methodsEl, access.getDescription(), "description");
		}
		load(methodsEl, ejbName, "ejb-name");

		if (access.getMethod().getMethodInterface() != null
				&& !access.getMethod().getMethodInterface().trim().equals("")) {
			load(methodsEl, access.getMethod().getMethodInterface(), "method-intf");
		}

		// An entry with no specific method is written as method-name "*" with no parameters,
		// covering every method of the bean; for example, bean "Acct" yields ejb-name Acct and
		// method-name *.
		if (!access.getMethod().isMethodSpecified()) {
			// not specified - all methods
			load(methodsEl, "*", "method-name");
			return;
		}
		load(methodsEl, access.getMethod().getMethodName(), "method-name");

		if (access.getMethod().getParameters() != null) {
			loadMethodParams(methodsEl, access.getMethod().getParameters());
		}
	}

	// --------------------------------------------------------------------------------------------------
	private void loadMethodElement(Element methodsEl, String ejbName, ControlDescriptor cd) {
		// Same layout as the AccessControls variant, with the values read from the control
		// descriptor's MethodEntry.
		if (cd.getMethodEntry().getMethodDescription() != null
				&& !cd.getMethodEntry().getMethodDescription().trim().equals("")) {
			load(methodsEl, cd.getMethodEntry().getMethodDescription(), "description");
		}
		load(methodsEl, ejbName, "ejb-name");

		if (cd.getMethodEntry().getMethodInterface() != null
				&& !cd.getMethodEntry().getMethodInterface().trim().equals("")) {
			load(methodsEl, cd.getMethodEntry().getMethodInterface(), "method-intf");
		}

		// An unspecified method gives "*" and returns before parameters, so no method-params
		// element is written for it.
		if (!cd.getMethodEntry().isMethodSpecified()) {
			// not specified - all methods
			load(methodsEl, "*", "method-name");
			return;
		}

		load(methodsEl, cd.getMethodEntry().getMethodName(), "method-name");

		if (cd.getMethodEntry().getParameters() != null) {
			loadMethodParams(methodsEl, cd.getMethodEntry().getParameters());
		}
	}

	// loads method params in single <method-params> element
	// element will be added under parent elemnt
	private void loadMethodParams(Element parent, String[] params) {
		// A null array writes nothing. An empty array still writes an empty method-params element,
		// which identifies a method with no arguments among overloads.
		if (params == null) {
			return;
		}

		Element newEl = mainDocument.createElement("method-params");
		for (int j = 0; j < params.length; j++) {
			// Each parameter passes through convertClassName, so descriptor forms like "[I" are
			// written as "int[]".
			load(newEl, convertClassName(params[j]), "method-param");
		}
		parent.appendChild(newEl);
	}

	// checks whether the given role name is listed in the access control entry
	private boolean containsRole(String name, AccessControls ac) {
		// A null role list matches nothing; otherwise this is an exact, case-sensitive equals
		// match against each listed name.
		String sr[] = ac.getSecurityRoleNames();
		if (sr == null) {
			return false;
		}

		for (int i = 0; i < sr.length; i++) {
			if (name.equals(sr[i])) {
				return true;
			}
		}
		return false;
	}

	// --------------------------------------------------------------------
	// for load ejb-jar/releationships in single document
	private void loadRelationsShips(Document mainDocument, Element ejbJarEl, CMPEntityDescriptor[] cmpd,
			RelationDescriptor[] relDescriptors) {
		// Derives relations from each CMP bean's cmr fields. relDescriptors is indexed by the
		// field's relation id and the sides' ejb ids index into cmpd; usedRelations stops the same
		// field pair from being written twice.
		if (cmpd == null) {
			return;
		}

		CMPEntityDescriptor descr = null;
		RelationField fields[] = null;
		RelationField field1 = null;
		RelationField field2 = null;
		RelationField fieldsDescr[] = null;
		Element relationshipsEl = mainDocument.createElement("relationships");
		Element relationEl = null;
		String relationDescr = null;
		Element role1El = null;
		Element role2El = null;
		Element roleSourceEl = null;
		String multiplicity = null;
		Hashtable usedRelations = new Hashtable();
		String shemaName = null;
		String destEjbName = null;
		String ejbName = null;

		for (int i = 0; i < cmpd.length; i++) {
			fields = cmpd[i].getCmrFields();
			// A bean without cmr fields adds no relations.
			if (fields == null || fields.length == 0) { // no relations for this
														// bean
				continue;
			}
			destEjbName = null;
			for (int j = 0; j < fields.length; j++) {
				field1 = fields[j];
				int id = field1.getRelationId();
				// A relation id past the end of relDescriptors is skipped without a message.
				if (id >= relDescriptors.length) {
					continue;
				}
				RelationDescriptor relation = relDescriptors[id];

				// find actual the name of corresponding bean. This is required
				// because of link in deployment descriptors
				if (relation.getSide1().getEjbId() != i) {
					destEjbName = cmpd[relation.getSide1().getEjbId()].getEjbName();
				} else {
					destEjbName = cmpd[relation.getSide2().getEjbId()].getEjbName();
				}

				if (destEjbName == null) {
					if (compliance) {
						throw new BaseIllegalArgumentException("xml_ejb_4048");
					} else {
						errors.add("Field 'relationship-role-source' from deployment descriptor is missing.");
					}
				}

				// The other bean's descriptor is looked up by its name in the same array.
				descr = findDescriptorByName(cmpd, destEjbName);
				if (descr == null) {
					if (compliance) {
						throw new BaseIllegalArgumentException("xml_ejb_4049", new String[] { destEjbName });
					} else {
						errors.add("Bean \"" + destEjbName
								+ "\" coresponding to 'relationship-role-source' is missing!");
					}
				}

				fieldsDescr = descr.getCmrFields();
				field2 = null;
				if (fieldsDescr != null) {
					for (int k = 0; k < fieldsDescr.length; k++) {
						if (destEjbName.equals(cmpd[i].getEjbName())) {
							field2 = fieldsDescr[k];
						}
					}
				}

				if (field1 == null && field2 == null) {
					if (compliance) {
						throw new BaseIllegalArgumentException("xml_ejb_4017", new String[] { "multiplicity", "element",
								"ejb-relationship-role", "One or Many" });
					} else {
						errors.add("Incerrect value of element \"multiplicity\" for element \"ejb-relationship-role\". Must be one of the following: One or Many");
					}
				}
				// set field 1 to be not null
				if (field1 == null) {
					destEjbName = cmpd[i].getEjbName();
					ejbName = descr.getEjbName();
					field1 = field2;
					field2 = null;
				} else {
					destEjbName = descr.getEjbName();
					ejbName = cmpd[i].getEjbName();
				}

				// Skips a pair already written in either orientation, and a field paired with
				// itself.
				if (isUsedRelation(usedRelations, field1, field2) || field1.equals(field2)) {
					continue;
				}

				// A missing second field is stored as the sentinel obj, because Hashtable rejects
				// null values.
				if (field2 == null) {
					usedRelations.put(field1, obj);
				} else {
					usedRelations.put(field1, field2);
				}
				relationEl = mainDocument.createElement("ejb-relation");

				relationDescr = relation.getRelationDescription();
				if (relationDescr != null && !relationDescr.equals("")) {
					load(relationEl, relationDescr, "description");
				}

				if (relation.getRelationName() != null && !relation.getRelationName().equals("")) {
					load(relationEl, relation.getRelationName(), "ejb-relation-name");
				}

				role1El = mainDocument.createElement("ejb-relationship-role");

				// load field 1
				loadRelationField(mainDocument, role1El, relation.getSide1(), field1, ejbName);
				relationEl.appendChild(role1El);

				role2El = mainDocument.createElement("ejb-relationship-role");

				// With a second field, both roles come from loadRelationField. Otherwise the
				// second role is built here from side2's description and name, with a multiplicity
				// taken from side1's code: 4 or 2 become "Many", 3 or 1 become "One".
				if (field2 != null) {
					loadRelationField(mainDocument, role2El, relation.getSide2(), field2, destEjbName);
				} else {
					if (relation.getSide2().getRoleDescription() != null
							&& !relation.getSide2().getRoleDescription().trim().equals("")) {
						load(role2El, relation.getSide2().getRoleDescription(), "description");
					}

					if (relation.getSide2().getRoleName() != null
							&& !relation.getSide2().getRoleName().trim().equals("")) {
						load(role2El, relation.getSide2().getRoleName(), "ejb-relationship-role-name");
					}

					if (relation.getSide1().getMultiplicityType() == 4
							|| relation.getSide1().getMultiplicityType() == 2) {
						multiplicity = "Many";
					} else if (relation.getSide1().getMultiplicityType() == 3
							|| relation.getSide1().getMultiplicityType() == 1) {
						multiplicity = "One";
					}
					load(role2El, multiplicity, "multiplicity");

					roleSourceEl = mainDocument.createElement("relationship-role-source");
					load(roleSourceEl, destEjbName, "ejb-name");
					role2El.appendChild(roleSourceEl);
				}

				relationEl.appendChild(role2El);
				relationshipsEl.appendChild(relationEl);
			}
		}

		// relationships is attached only if at least one ejb-relation was written.
		if (relationshipsEl.getChildNodes().getLength() > 0) {
			ejbJarEl.appendChild(relationshipsEl);
		}
	}

	// find in AbstractSchem the descriptor for given name
	private CMPEntityDescriptor findDescriptorByName(CMPEntityDescriptor[] cmpd, String name) {
		// Returns the first descriptor whose ejb name equals name, or null if none does; name must
		// be non-null.
		for (int i = 0; i < cmpd.length; i++) {
			if (name.equals(cmpd[i].getEjbName())) {
				return cmpd[i];
			}
		}
		return null;
	}

	// checks in hashtable if such relation exists already
	// in this case - the field2 will be null
	private boolean isUsedRelation(Hashtable h, RelationField f1, RelationField f2) {
		// A missing f2 is compared as the sentinel obj, matching how single-field relations are
		// stored.
		Object f2_ = null;
		boolean isObj = false;
		if (f2 == null) {
			isObj = true;
			f2_ = obj;
		} else {
			f2_ = f2;
		}

		Object key = null;
		Object value = null;
		for (Enumeration enumeration = h.keys(); enumeration.hasMoreElements();) {
			key = enumeration.nextElement();
			value = h.get(key);
			if (isObj) {
				// Matches the stored pair in either orientation; for example, with A stored
				// against B, asking about (B, A) returns true.
				if (f1.equals(key) && f2_.equals(value) || f1.equals(value) && f2_.equals(key)) {
					return true;
				}
			} else {
				if (f1.equals(key) && ((RelationField) f2_).equals(value) || f1.equals(value)
						&& ((RelationField) f2_).equals(key)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Writes one side's role: description, role name, multiplicity, optional cascade-delete,
	 * relationship-role-source and cmr-field. An invalid multiplicity code here goes through the
	 * compliance check, and in lenient mode an empty multiplicity element is written.
	 */
	private void loadRelationField(Document mainDocument, Element role1El, OneSideRelationDescriptor side,
			RelationField field, String ejbName) {
		if (side.getRoleDescription() != null && !side.getRoleDescription().trim().equals("")) {
			load(role1El, side.getRoleDescription(), "description");
		}

		if (side.getRoleName() != null && !side.getRoleName().trim().equals("")) {
			load(role1El, side.getRoleName(), "ejb-relationship-role-name");
		}

		String multiplicity = null;
		if (side.getMultiplicityType() == 4
				|| side.getMultiplicityType() == 3) {
			multiplicity = "Many";
		} else if (side.getMultiplicityType() == 2
				|| side.getMultiplicityType() == 1) {
			multiplicity = "One";
		} else {
			// not valid multiplicity
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4017", new String[] { "multiplicity", "element",
						"ejb-relationship-role", "One or Many" });
			} else {
				errors.add("Incerrect value of element \"multiplicity\" for element \"ejb-relationship-role\". Must be one of the following: One or Many");
			}
		}

		load(role1El, multiplicity, "multiplicity");

		if (side.isCascade()) {
			role1El.appendChild(mainDocument.createElement("cascade-delete"));
		}

		// A null bean name is fatal in compliance mode; lenient mode records a message containing
		// "null" and writes no relationship-role-source.
		if (ejbName != null) {
			Element roleSourceEl = mainDocument.createElement("relationship-role-source");
			load(roleSourceEl, ejbName, "ejb-name");
			role1El.appendChild(roleSourceEl);
		} else {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4049", new String[] { ejbName });
			} else {
				errors.add("Bean \"" + ejbName + "\" coresponding to 'relationship-role-source' is missing!");
			}
		}

		// cmr-field is written only when the field has a name; its type is optional, and no field
		// description is written here.
		if (field.getFieldName() != null) {
			Element cmrFieldEl = mainDocument.createElement("cmr-field");
			load(cmrFieldEl, field.getFieldName(), "cmr-field-name");

			if (field.getFieldType() != null && !field.getFieldType().trim().equals("")) {
				load(cmrFieldEl, field.getFieldType(), "cmr-field-type");
			}
			role1El.appendChild(cmrFieldEl);
		}
	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/message-driven Docuement for given message-driven descriptor
	public void loadMessageDrivenDescr(Document mainDocument, Element ejbJarEl, MessageDrivenDescriptor mdd) {
		// Appended to the parent right away and again at the end. DOM appendChild moves a node
		// that is already a child, so the bean ends up as the parent's last child exactly once.
		Element messageBean = mainDocument.createElement("message-driven");
		ejbJarEl.appendChild(messageBean);
		Element messageDrivenDestination = null;
		if (mdd.getDescription() != null && !mdd.getDescription().trim().equals("")) {
			load(messageBean, mdd.getDescription(), "description");
		}

		if (mdd.getDisplayName() != null && !mdd.getDisplayName().trim().equals("")) {
			load(messageBean, mdd.getDisplayName(), "display-name");
		}

		if (mdd.getSmallIcon() != null && mdd.getSmallIcon().getFileName() != null
				&& !mdd.getSmallIcon().getFileName().trim().equals("")) {
			load(messageBean, mdd.getSmallIcon().getFileName(), "small-icon");
		}

		if (mdd.getLargeIcon() != null && mdd.getLargeIcon().getFileName() != null
				&& !mdd.getLargeIcon().getFileName().trim().equals("")) {
			load(messageBean, mdd.getLargeIcon().getFileName(), "large-icon");
		}

		// A missing ejb-name is handled through the compliance flag like the other mandatory
		// fields.
		if (mdd.getEjbName() != null && !mdd.getEjbName().trim().equals("")) {
			load(messageBean, mdd.getEjbName(), "ejb-name");
		} else {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4048");
			} else {
				errors.add("Field 'relationship-role-source' from deployment descriptor is missing.");
			}
		}

		if (mdd.getClassName() != null && !mdd.getClassName().trim().equals("")) {
			load(messageBean, mdd.getClassName(), "ejb-class");
		} else {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4050", new String[] { mdd.getEjbName() });
			} else {
				errors.add("Bean Class for bean \"" + mdd.getEjbName()
						+ "\" is missing in deployment descriptor.");
			}
		}

		// Transaction type 1 is written as "Container" and every other value as "Bean";
		// loadContainerTransaction uses the same codes.
		String type = mdd.getTransactionType() == 1
				? "Container"
				: "Bean";
		load(messageBean, type, "transaction-type");

		if (mdd.getMessageSelector() != null && !mdd.getMessageSelector().trim().equals("")) {
			load(messageBean, mdd.getMessageSelector(), "message-selector");
		}

		if (mdd.getAcknowledgeMode() != null && !mdd.getAcknowledgeMode().trim().equals("")) {
			load(messageBean, mdd.getAcknowledgeMode(), "acknowledge-mode");
		}

		// message-driven-destination is created by whichever of destination type or subscription
		// durability is present first, and appended once; for example, a durability value alone
		// gives an element holding only subscription-durability.
		if (mdd.getDestinationType() != null && !mdd.getDestinationType().trim().equals("")) {
			messageDrivenDestination = mainDocument.createElement("message-driven-destination");
			load(messageDrivenDestination, mdd.getDestinationType(), "destination-type");
		}

		if (mdd.getSubscriptionDurability() != null && !mdd.getSubscriptionDurability().trim().equals("")) {
			if (messageDrivenDestination == null) {
				messageDrivenDestination = mainDocument.createElement("message-driven-destination");
			}

			load(messageDrivenDestination, mdd.getSubscriptionDurability(), "subscription-durability");
		}

		if (messageDrivenDestination != null) {
			messageBean.appendChild(messageDrivenDestination);
		}

		// Nested reference groups are written in this fixed order after the bean's own fields.
		EnvironmentEntry[] envEntr = mdd.getEnvironmentEntries(); // create
																	// enivronment
																	// env-entry
																	// docuement
		if (envEntr != null && envEntr.length > 0) {
			loadEnvEntr(mainDocument, messageBean, envEntr);
		}

		EJBeanReference[] ejbRefs = mdd.getEJBeanReferences();
		if (ejbRefs != null && ejbRefs.length > 0) {
			loadEjbRefs(mainDocument, messageBean, ejbRefs);
		}

		EJBeanLocalReference[] localRefs = mdd.getEJBeanLocalReferences();
		// Only null is tested here; loadEjbLocalRefs itself handles an empty array.
		if (localRefs != null) {
			loadEjbLocalRefs(mainDocument, messageBean, localRefs);
		}

		// Role references are kept in a Hashtable, so they are copied to an array in the table's
		// enumeration order.
		Hashtable secRoleRefs = mdd.getRoleReferences();
		if (secRoleRefs != null) {
			SecurityRoleReference[] refs = (SecurityRoleReference[])secRoleRefs.values().toArray(
					new SecurityRoleReference[0]);
			loadSecurityRoleRefs(mainDocument, messageBean, refs);
		}

		SecurityIdentity secIdentity = mdd.getSecurityIdentity();
		if (secIdentity != null) {
			// loadSecIdentity builds and returns an element without attaching it, so the caller
			// appends it.
			messageBean.appendChild(loadSecIdentity(messageBean, secIdentity));
		}

		ResourceReference[] resRefs = mdd.getResourceReferences();
		if (resRefs != null) {
			loadResourceRefs(mainDocument, messageBean, resRefs);
		}

		ResourceEnvReference[] resEnvRefs = mdd.getResourceEnvReferences();
		if (resEnvRefs != null) {
			loadResourceEnvRefs(mainDocument, messageBean, resEnvRefs);
		}

		ejbJarEl.appendChild(messageBean);
	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/entity Docuement for given entity descriptor
	public void loadEntityDescriptor(Document mainDocument, Element ejbJarEl, EntityDescriptor ed) {
		// Builds an entity element with the ejb-jar 2.0 fields in document order, then CMP-only
		// fields, nested references and, for CMP 2.x, query elements. The bean is appended at the
		// start and moved to the end of the parent by the final appendChild.
		Element entityBean = mainDocument.createElement("entity");
		ejbJarEl.appendChild(entityBean);

		if (ed.getDescription() != null && !ed.getDescription().trim().equals("")) {
			load(entityBean, ed.getDescription(), "description");
		}

		if (ed.getDisplayName() != null && !ed.getDisplayName().trim().equals("")) {
			load(entityBean, ed.getDisplayName(), "display-name");
		}

		if (ed.getSmallIcon() != null && ed.getSmallIcon().getFileName() != null
				&& !ed.getSmallIcon().getFileName().trim().equals("")) {
			load(entityBean, ed.getSmallIcon().getFileName(), "small-icon");
		}

		if (ed.getLargeIcon() != null && ed.getLargeIcon().getFileName() != null
				&& !ed.getLargeIcon().getFileName().trim().equals("")) {
			load(entityBean, ed.getLargeIcon().getFileName(), "large-icon");
		}

		if (ed.getEjbName() != null && !ed.getEjbName().trim().equals("")) {
			load(entityBean, ed.getEjbName(), "ejb-name");
		} else {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4048");
			} else {
				errors.add("Field 'relationship-role-source' from deployment descriptor is missing.");
			}
		}

		// At least one home (remote or local) and at least one component interface (remote or
		// local) must be present, in any combination; otherwise the compliance check applies.
		boolean hasAnyHome = false, hasAnyComponentInt = false;
		if (ed.getRemoteHomeInterface() != null && !ed.getRemoteHomeInterface().trim().equals("")) {
			hasAnyHome = true;
			load(entityBean, ed.getRemoteHomeInterface(), "home");
		}

		if (ed.getRemoteInterface() != null && !ed.getRemoteInterface().trim().equals("")) {
			hasAnyComponentInt = true;
			load(entityBean, ed.getRemoteInterface(), "remote");
		}

		if (ed.getLocalHomeInterface() != null && !ed.getLocalHomeInterface().trim().equals("")) {
			hasAnyHome = true;
			load(entityBean, ed.getLocalHomeInterface(), "local-home");
		}

		if (ed.getLocalInterface() != null && !ed.getLocalInterface().trim().equals("")) {
			hasAnyComponentInt = true;
			load(entityBean, ed.getLocalInterface(), "local");
		}

		if (!hasAnyComponentInt || !hasAnyHome) {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4051", new String[] { ed.getEjbName() });
			} else {
				errors.add(" Component or Home interface for bean \"" + ed.getEjbName() + "\"are missing.");
			}
		}

		if (ed.getClassName() != null && !ed.getClassName().trim().equals("")) {
			load(entityBean, ed.getClassName(), "ejb-class");
		} else {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4050", new String[] { ed.getEjbName() });
			} else {
				errors.add("Bean Class for bean \"" + ed.getEjbName()
						+ "\" is missing in deployment descriptor.");
			}
		}

		// Persistence type 1 is written as "Container" and anything else as "Bean".
		String persistence = ed.getPersistenceType() == 1
				? "Container"
				: "Bean";
		load(entityBean, persistence, "persistence-type");

		if (ed.getPrimaryKeyClass() != null && !ed.getPrimaryKeyClass().trim().equals("")) {
			load(entityBean, ed.getPrimaryKeyClass(), "prim-key-class");
		} else {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4052", new String[] { ed.getEjbName() });
			} else {
				errors.add("Primary key class for bean \"" + ed.getEjbName() + "\" is missing.");
			}
		}

		// The boolean is written as "True" or "False".
		String reentrant = ed.isReentrant()
				? "True"
				: "False";
		load(entityBean, reentrant, "reentrant");

		boolean isCMP = false;
		int cmpVersion = 0;

		// CMP-only section. A CMP version of 1 writes "1.x"; any other value writes "2.x" along
		// with the abstract schema name when it is present.
		if (ed instanceof CMPEntityDescriptor) {
			// Trimmed names of the cmp fields already written, so the primary key field comes
			// first and is not repeated by the cmp or pk-cmp lists; for example, pk "id" with cmp
			// fields ["id","name"] gives cmp-field id, then name.
			Vector checkCMPField = new Vector();
			isCMP = true;
			cmpVersion = ((CMPEntityDescriptor) ed).getCmpVersion();

			if (cmpVersion == 1) {
				load(entityBean, "1.x", "cmp-version");
			} else {
				load(entityBean, "2.x", "cmp-version");
				String abstractSchemaName = ((CMPEntityDescriptor) ed).getAbstractSchemaName();
				if (abstractSchemaName != null && !abstractSchemaName.trim().equals("")) {
					load(entityBean, abstractSchemaName, "abstract-schema-name");
				}
			}

			Element cmpFieldEl = null;
			// Holds the primary key field; it is attached only if a pk name exists.
			cmpFieldEl = mainDocument.createElement("cmp-field");

			String pk = ((CMPEntityDescriptor) ed).getPKFieldName();
			if (pk != null && !pk.trim().equals("")) {
				checkCMPField.add(pk.trim());
				load(cmpFieldEl, pk, "field-name");
				entityBean.appendChild(cmpFieldEl);
			}

			PersistentField[] pField = ((CMPEntityDescriptor) ed).getCmpFields();

			if (pField != null && pField.length > 0) {
				String fieldName = null;
				String description = null;
				for (int i = 0; i < pField.length; i++) {
					cmpFieldEl = mainDocument.createElement("cmp-field");

					if (pField[i].getDescription() != null && !pField[i].getDescription().trim().equals("")) {
						load(cmpFieldEl, pField[i].getDescription(), "description");
					}

					if (pField[i].getFieldName() != null && !pField[i].getFieldName().trim().equals("")) {
						// A duplicate is skipped before appendChild, so its new element, even with
						// a description already loaded, is dropped.
						if (checkCMPField.contains(pField[i].getFieldName().trim())) {
							continue;
						}

						checkCMPField.add(pField[i].getFieldName().trim());
						load(cmpFieldEl, pField[i].getFieldName(), "field-name");
					} else {
						// In lenient mode a nameless field is still appended, as a cmp-field
						// without field-name.
						if (compliance) {
							throw new BaseIllegalArgumentException("xml_ejb_4053", new String[] { ed.getEjbName() });
						} else {
							errors.add("Bean \"" + ed.getEjbName() + "\" : Missing name for cmp field.");
						}
					}

					entityBean.appendChild(cmpFieldEl);
				}
			}

			pField = ((CMPEntityDescriptor) ed).getPKCmpFields();

			// Primary key cmp fields are added only when the key is not an unknown PK, and the
			// same duplicate check applies.
			if (!((CMPEntityDescriptor) ed).isUnknownPK() && pField != null && pField.length > 0) {
				String fieldName = null;
				String description = null;
				for (int i = 0; i < pField.length; i++) {
					cmpFieldEl = mainDocument.createElement("cmp-field");

					if (pField[i].getDescription() != null && !pField[i].getDescription().trim().equals("")) {
						load(cmpFieldEl, pField[i].getDescription(), "description");
					}

					if (pField[i].getFieldName() != null && !pField[i].getFieldName().trim().equals("")) {
						if (checkCMPField.contains(pField[i].getFieldName().trim())) {
							continue;
						}

						checkCMPField.add(pField[i].getFieldName().trim());
						load(cmpFieldEl, pField[i].getFieldName(), "field-name");
					} else {
						if (compliance) {
							throw new BaseIllegalArgumentException("xml_ejb_4053", new String[] { ed.getEjbName() });
						} else {
							errors.add("Bean \"" + ed.getEjbName() + "\" : Missing name for cmp field.");
						}
					}

					entityBean.appendChild(cmpFieldEl);
				}
			}
			// primkey-field comes after all cmp-field elements and names the same pk field.
			if (pk != null && !pk.trim().equals("")) {
				load(entityBean, pk, "primkey-field");
			}

		}

		EnvironmentEntry[] envEntr = ed.getEnvironmentEntries(); // create
																	// enivronment
																	// env-entry
																	// docuement
		if (envEntr != null && envEntr.length > 0) {
			loadEnvEntr(mainDocument, entityBean, envEntr);
		}

		EJBeanReference[] ejbRefs = ed.getEJBeanReferences();
		if (ejbRefs != null && ejbRefs.length > 0) {
			loadEjbRefs(mainDocument, entityBean, ejbRefs);
		}

		EJBeanLocalReference[] localRefs = ed.getEJBeanLocalReferences();
		if (localRefs != null) {
			loadEjbLocalRefs(mainDocument, entityBean, localRefs);
		}

		Hashtable secRoleRefs = ed.getRoleReferences();
		if (secRoleRefs != null) {
			SecurityRoleReference[] refs = (SecurityRoleReference[])secRoleRefs.values().toArray(
					new SecurityRoleReference[0]);
			loadSecurityRoleRefs(mainDocument, entityBean, refs);
		}

		SecurityIdentity secIdentity = ed.getSecurityIdentity();
		if (secIdentity != null) {
			entityBean.appendChild(loadSecIdentity(entityBean, secIdentity));
		}

		ResourceReference[] resRefs = ed.getResourceReferences();
		if (resRefs != null) {
			loadResourceRefs(mainDocument, entityBean, resRefs);
		}

		ResourceEnvReference[] resEnvRefs = ed.getResourceEnvReferences();
		if (resEnvRefs != null) {
			loadResourceEnvRefs(mainDocument, entityBean, resEnvRefs);
		}

		// Query elements are written only for CMP beans whose getCmpVersion returns exactly 2 and
		// which have finder descriptors.
		if (isCMP) {
			FinderDescriptor[] ejbFindSelectDescr = ((CMPEntityDescriptor) ed).getFinderDescriptors();
			if (ejbFindSelectDescr != null && ejbFindSelectDescr.length > 0 && cmpVersion == 2) {
				Element ejbFindEl = null;
				Element queryMethodEl = null;
				Element paramsEl = null;
				for (int i = 0; i < ejbFindSelectDescr.length; i++) {
					ejbFindEl = mainDocument.createElement("query");
					if (ejbFindSelectDescr[i].getDescription() != null
							&& !ejbFindSelectDescr[i].getDescription().trim().equals("")) {
						load(ejbFindEl, ejbFindSelectDescr[i].getDescription(), "description");
					}

					if (ejbFindSelectDescr[i].getMethodName() != null
							&& !ejbFindSelectDescr[i].getMethodName().trim().equals("")) {
						queryMethodEl = mainDocument.createElement("query-method");
						load(queryMethodEl, ejbFindSelectDescr[i].getMethodName(), "method-name");

						String[] params = ejbFindSelectDescr[i].getParamsTypes();
						// method-params is created even when the finder has no parameter types,
						// leaving an empty element for a no-argument query method.
						paramsEl = mainDocument.createElement("method-params");
						if (params != null) {
							for (int j = 0; j < params.length; j++) {
								load(paramsEl, convertClassName(params[j]), "method-param");
							}
						}

						queryMethodEl.appendChild(paramsEl);
						ejbFindEl.appendChild(queryMethodEl);
					} else {
						// A finder without a method name is fatal in compliance mode; in lenient
						// mode the query is still written without a query-method.
						if (compliance) {
							throw new BaseIllegalArgumentException("xml_ejb_4054", new String[] { ed.getEjbName() });
						} else {
							errors.add("Bean \"" + ed.getEjbName()
									+ "\" : Query element contains no methods.");
						}
					}

					// The finder's isLocal flag decides whether the result-type-mapping is "Local"
					// or "Remote".
					if (ejbFindSelectDescr[i].isLocal()) {
						load(ejbFindEl, "Local", "result-type-mapping");
					} else {
						load(ejbFindEl, "Remote", "result-type-mapping");
					}

					if (ejbFindSelectDescr[i].getQuery() != null
							&& !ejbFindSelectDescr[i].getQuery().trim().equals("")) {
						load(ejbFindEl, ejbFindSelectDescr[i].getQuery(), "ejb-ql");
					} else {
						if (compliance) {
							throw new BaseIllegalArgumentException("xml_ejb_4055", new String[] { ed.getEjbName() });
						} else {
							errors.add("Bean \"" + ed.getEjbName()
									+ "\" : Query element contains no ejb-ql statement.");
						}

					}
					// The query element is appended even when its ejb-ql is missing, in lenient
					// mode.
					entityBean.appendChild(ejbFindEl);
				}
			}
		}

		ejbJarEl.appendChild(entityBean);
	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/session Docuement for give session descriptor
	public void loadSessionDescriptor(Document mainDocument, Element ejbJarEl, SessionDescriptor sd) {
		// Builds a session element in document order, then its nested references; like the other
		// bean loaders, it appends first and moves the bean to the end with the last appendChild.
		Element sessionBean = mainDocument.createElement("session");
		ejbJarEl.appendChild(sessionBean);

		if (sd.getDescription() != null && !sd.getDescription().trim().equals("")) {
			load(sessionBean, sd.getDescription(), "description");
		}

		if (sd.getDisplayName() != null && !sd.getDisplayName().trim().equals("")) {
			load(sessionBean, sd.getDisplayName(), "display-name");
		}

		if (sd.getSmallIcon() != null && sd.getSmallIcon().getFileName() != null
				&& !sd.getSmallIcon().getFileName().trim().equals("")) {
			load(sessionBean, sd.getSmallIcon().getFileName(), "small-icon");
		}

		if (sd.getLargeIcon() != null && sd.getLargeIcon().getFileName() != null
				&& !sd.getLargeIcon().getFileName().trim().equals("")) {
			load(sessionBean, sd.getLargeIcon().getFileName(), "large-icon");
		}

		if (sd.getEjbName() != null && !sd.getEjbName().trim().equals("")) {
			load(sessionBean, sd.getEjbName(), "ejb-name");
		} else {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4056");
			} else {
				errors.add(" Field ejb-name is missing in ejb descriptor.");
			}
		}

		// Same home and component interface rule as for entity beans.
		boolean hasAnyHome = false, hasAnyComponentInt = false;
		if (sd.getRemoteHomeInterface() != null && !sd.getRemoteHomeInterface().trim().equals("")) {
			hasAnyHome = true;
			load(sessionBean, sd.getRemoteHomeInterface(), "home");
		}

		if (sd.getRemoteInterface() != null && !sd.getRemoteInterface().trim().equals("")) {
			hasAnyComponentInt = true;
			load(sessionBean, sd.getRemoteInterface(), "remote");
		}

		if (sd.getLocalHomeInterface() != null && !sd.getLocalHomeInterface().trim().equals("")) {
			hasAnyHome = true;
			load(sessionBean, sd.getLocalHomeInterface(), "local-home");
		}

		if (sd.getLocalInterface() != null && !sd.getLocalInterface().trim().equals("")) {
			hasAnyComponentInt = true;
			load(sessionBean, sd.getLocalInterface(), "local");
		}

		if (!hasAnyComponentInt || !hasAnyHome) {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4051", new String[] { sd.getEjbName() });
			} else {
				errors.add(" Component or Home interface for bean \"" + sd.getEjbName() + "\"are missing.");
			}
		}

		if (sd.getClassName() != null && !sd.getClassName().trim().equals("")) {
			load(sessionBean, sd.getClassName(), "ejb-class");
		} else {
			if (compliance) {
				throw new BaseIllegalArgumentException("xml_ejb_4051", new String[] { sd.getEjbName() });
			} else {
				errors.add(" Component or Home interface for bean \"" + sd.getEjbName() + "\"are missing.");
			}
		}

		String type = null;
		// Session type 1 is written as "Stateful" and anything else as "Stateless".
		type = sd.getSessionType() == 1 ? "Stateful" : "Stateless";
		load(sessionBean, type, "session-type");

		// Transaction type 1 is written as "Container" and anything else as "Bean".
		type = sd.getTransactionType() == 1
				? "Container"
				: "Bean";
		load(sessionBean, type, "transaction-type");

		EnvironmentEntry[] envEntr = sd.getEnvironmentEntries(); // create
																	// enivronment
																	// env-entry
																	// docuement
		if (envEntr != null && envEntr.length > 0) {
			loadEnvEntr(mainDocument, sessionBean, envEntr);
		}

		EJBeanReference[] ejbRefs = sd.getEJBeanReferences();
		if (ejbRefs != null && ejbRefs.length > 0) {
			loadEjbRefs(mainDocument, sessionBean, ejbRefs);
		}

		EJBeanLocalReference[] localRefs = sd.getEJBeanLocalReferences();
		if (localRefs != null) {
			loadEjbLocalRefs(mainDocument, sessionBean, localRefs);
		}

		Hashtable secRoleRefs = sd.getRoleReferences();
		if (secRoleRefs != null) {
			SecurityRoleReference[] refs = (SecurityRoleReference[])secRoleRefs.values().toArray(
					new SecurityRoleReference[0]);
			loadSecurityRoleRefs(mainDocument, sessionBean, refs);
		}

		SecurityIdentity secIdentity = sd.getSecurityIdentity();
		if (secIdentity != null) {
			sessionBean.appendChild(loadSecIdentity(sessionBean, secIdentity));
		}

		ResourceReference[] resRefs = sd.getResourceReferences();
		if (resRefs != null) {
			loadResourceRefs(mainDocument, sessionBean, resRefs);
		}

		ResourceEnvReference[] resEnvRefs = sd.getResourceEnvReferences();
		if (resEnvRefs != null) {
			loadResourceEnvRefs(mainDocument, sessionBean, resEnvRefs);
		}

		ejbJarEl.appendChild(sessionBean);
	}

	// ------------------------------------------------------------------------------------
	// create the security-identity element in given parent document
	// returns the previously created secIdentityEl
	private Element loadSecIdentity(Element parent, SecurityIdentity secIdentity) throws IllegalArgumentException {
		// Uses the mainDocument field, so the result can only be attached within the document
		// currently being built.
		Element secIdentityEl = mainDocument.createElement("security-identity");

		// The description is written whenever it is non-null, even if blank.
		if (secIdentity.getDescription() != null) {
			load(secIdentityEl, secIdentity.getDescription(), "description");
		}

		// Caller identity is an empty use-caller-identity element; otherwise a run-as element is
		// built, whose role name is mandatory.
		if (secIdentity.isCallerIdentity()) {
			secIdentityEl.appendChild(mainDocument.createElement("use-caller-identity"));
		} else { // run-as
			// When caller identity is off, getRunAsIdentity is dereferenced directly, so it must
			// be non-null.
			Element runAsEl = mainDocument.createElement("run-as");

			if (secIdentity.getRunAsIdentity().getDescription() != null
					&& !secIdentity.getRunAsIdentity().getDescription().trim().equals("")) {
				load(runAsEl, secIdentity.getRunAsIdentity().getDescription(), "description");
			}

			if (secIdentity.getRunAsIdentity().getSecurityRoleName() != null
					&& !secIdentity.getRunAsIdentity().getSecurityRoleName().trim().equals("")) {
				load(runAsEl, secIdentity.getRunAsIdentity().getSecurityRoleName(), "role-name");
			} else {
				if (compliance) {
					throw new BaseIllegalArgumentException("xml_ejb_4057");
				} else {
					errors.add("Run as identity role name is missing.");
				}
			}

			secIdentityEl.appendChild(runAsEl);
		}

		return secIdentityEl;
	}

	// ------------------------------------------------------------------------------------
	// private utility methos for insert the simple tag
	// return the next element
	private Element load(Element el, String val, String tagName) {
		// A null value becomes an empty text element, so mandatory tags still appear. The new
		// child goes at the end of el, so the order of calls is the order of elements in the
		// output.
		if (val == null) {
			val = new String("");
		}
		Element nextElement = mainDocument.createElement(tagName);
		Text textNode = mainDocument.createTextNode(val);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);
		return nextElement;
	}

	// method added for add other mathods in exsting list
	// the result contains unique values
	private String[] concatArrays(String[] arr1, String[] arr2) {
		// If either array is null, the other is returned as is, with no duplicate removal.
		if (arr1 == null) {
			return arr2;
		}

		if (arr2 == null) {
			return arr1;
		}

		// Result is arr1's entries in order, then arr2's entries not already present; for example,
		// {"a"} and {"b","a"} give {"a","b"}. Two empty arrays give null.
		Vector resultV = new Vector();
		for (int i = 0; i < arr1.length; i++) {
			resultV.add(arr1[i]);
		}

		for (int i = 0; i < arr2.length; i++) {
			if (!resultV.contains(arr2[i])) {
				resultV.add(arr2[i]);
			}
		}

		String res[] = null;
		if (resultV.size() > 0) {
			res = new String[resultV.size()];
			resultV.copyInto(res);
			return res;
		}

		return null;
	}

	// method added for convert the names of primitive types to valid java class
	// name
	private String convertClassName(String className) {
		// Names not starting with '[' are returned unchanged; the name must be non-empty.
		if (className.charAt(0) != '[') {
			return className;
		}

		// The number of leading '[' characters sets how many "[]" pairs are appended; for example,
		// "[[I" has first 0 and last 1, giving "int[][]".
		int first = className.indexOf('[');
		int last = className.lastIndexOf('[');
		char ch = className.charAt(last + 1);

		String st = "";
		for (int i = 0; i < (last - first) + 1; i++) {
			st += "[]";
		}

		switch (ch) {
			case 'Z' :
				return "boolean" + st;
			case 'C' :
				return "char" + st;
			case 'B' : {
				return "byte" + st;
			}
			case 'J' : {
				return "long" + st;
			}
			case 'S' : {
				return "short" + st;
			}
			case 'I' : {
				return "int" + st;
			}
			case 'D' : {
				return "double" + st;
			}
			case 'F' : {
				return "float" + st;
			}
			// For an object array such as "[Ljava.lang.String;", the substring drops the 'L' and
			// the trailing ';', giving "java.lang.String[]".
			case 'L' : {
				return className.substring(last + 2, className.length() - 1) + st;
			}
			// An unrecognised type letter gives an empty string.
			default :
				return "";
		}
	}
	// ====================================================================
	// returns table with all possible warnings (for errors that doesn`t throw an
	// exeption)
	public Vector getErrors() {
		// Returns the lenient-mode messages of the latest loadEJBJarDescriptor call, or null if no
		// build has run; the reference loaders' messages go to illegalArgumentException instead.
		return errors;
	}

	// -------------------------------------------------------------------
	private String illegalArgumentException = "";

	/**
	 * @return Returns the illegalArgumentException.
	 */
	public String getIllegalArgumentException() {
		// clear first normalizes the text. With no messages, the field is reset to "" and null is
		// returned; otherwise the text is returned with a trailing "." while the stored text keeps
		// its normalized form.
		clear();
		if (illegalArgumentException == null) {
			illegalArgumentException = "";
			return null;
		}
		return illegalArgumentException + ".";
	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/[session or entity]/env-entry Docuement element
	// for give solution
	public void loadEnvEntr(Document mainDocument, Element parent, EnvironmentEntry[] envEntr) {
		// Entries with no name, or with a type outside the accepted list, are skipped and a
		// message is added to illegalArgumentException; the compliance flag does not apply here.
		if (envEntr == null || envEntr.length == 0) {
			return;
		}

		Element envEntryEl = null;

		for (int i = 0; i < envEntr.length; i++) {
			if (envEntr[i] == null) {
				continue;
			}

			if (envEntr[i].getEntryName() == null || envEntr[i].getEntryName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_016 Obligatory field  env-entry-name is missing.", envEntr[i].getEntryName());
				continue;
			} else if (envEntr[i].getEntryType() == null || !checkEntryType(envEntr[i].getEntryType())) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_017 Wrong value for env-entry-type. Type: \"{0}\"", envEntr[i].getEntryType());
				continue;
			} else {
				envEntryEl = mainDocument.createElement("env-entry");
			}

			if (envEntr[i].getEntryDescription() != null && !envEntr[i].getEntryDescription().trim().equals("")) {
				load(mainDocument, envEntryEl, envEntr[i].getEntryDescription(), "description");
			}

			load(mainDocument, envEntryEl, envEntr[i].getEntryName(), "env-entry-name");
			load(mainDocument, envEntryEl, envEntr[i].getEntryType(), "env-entry-type");
			// The value is written only when its toString is non-blank, so an entry can appear
			// without env-entry-value.
			if (envEntr[i].getEntryValue() != null && !envEntr[i].getEntryValue().toString().trim().equals(""))
				load(mainDocument, envEntryEl, envEntr[i].getEntryValue().toString(), "env-entry-value");
			parent.appendChild(envEntryEl);
		}

	}

	/**
	 * Accepts exactly nine fully qualified names, java.lang String plus eight wrapper classes, and
	 * compares them case-sensitively.
	 */
	private boolean checkEntryType(String type) {
		if (type.equals("java.lang.Double")) {
			return true;
		} else if (type.equals("java.lang.Integer")) {
			return true;
		} else if (type.equals("java.lang.Boolean")) {
			return true;
		} else if (type.equals("java.lang.Float")) {
			return true;
		} else if (type.equals("java.lang.String")) {
			return true;
		} else if (type.equals("java.lang.Character")) {
			return true;
		} else if (type.equals("java.lang.Byte")) {
			return true;
		} else if (type.equals("java.lang.Short")) {
			return true;
		} else if (type.equals("java.lang.Long")) {
			return true;
		} else {
			return false;
		}
	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/[session or entity]/ejb-ref Docuement element
	// for give solution
	public void loadEjbRefs(Document mainDocument, Element parent, EJBeanReference[] ejbRefs) {
		// A reference is written only if it has a name, a home and a remote interface; the first
		// missing one adds its message and skips that reference.
		if (ejbRefs == null || ejbRefs.length == 0) {
			return;
		}

		for (int i = 0; i < ejbRefs.length; i++) {
			if (ejbRefs[i] == null) {
				continue;
			}

			if (ejbRefs[i].getReferenceName() == null || ejbRefs[i].getReferenceName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_018 Ejb-ref-name for ejb-ref is missing.", ejbRefs[i].getReferenceName());
				continue;
			}

			// check home and remote intrfaces
			if (ejbRefs[i].getHomeInterfaceName() == null
					|| ejbRefs[i].getHomeInterfaceName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_019 Home interface for ejb references is missing.", ejbRefs[i].getHomeInterfaceName());
				continue;
			}

			// check home and remote intrfaces
			if (ejbRefs[i].getRemoteInterfaceName() == null
					|| ejbRefs[i].getRemoteInterfaceName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_020 Remote interface for ejb references is missing.", ejbRefs[i].getRemoteInterfaceName());
				continue;
			}

			Element ejbRefsEl = mainDocument.createElement("ejb-ref");

			if (ejbRefs[i].getReferenceDescription() != null
					&& !ejbRefs[i].getReferenceDescription().trim().equals("")) {
				load(mainDocument, ejbRefsEl, ejbRefs[i].getReferenceDescription(), "description");
			}

			load(mainDocument, ejbRefsEl, ejbRefs[i].getReferenceName(), "ejb-ref-name");

			// Type code 1 is written as "Entity" and anything else as "Session".
			String type = ejbRefs[i].getType() == 1 ? "Entity" : "Session";
			load(mainDocument, ejbRefsEl, type, "ejb-ref-type");

			load(mainDocument, ejbRefsEl, ejbRefs[i].getHomeInterfaceName(), "home");
			load(mainDocument, ejbRefsEl, ejbRefs[i].getRemoteInterfaceName(), "remote");

			if (ejbRefs[i].getReferenceEjbLink() != null && !ejbRefs[i].getReferenceEjbLink().trim().equals("")) {
				load(mainDocument, ejbRefsEl, ejbRefs[i].getReferenceEjbLink(), "ejb-link");
			}

			parent.appendChild(ejbRefsEl);

		}
	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/[session or entity]/ejb-local-ref Docuement
	// element
	// for give solution
	public void loadEjbLocalRefs(Document mainDocument, Element parent, EJBeanLocalReference[] ejbLocalRefs) {
		// Same checks as loadEjbRefs, but against the local-home and local interface names.
		if (ejbLocalRefs == null) {
			return;
		}

		for (int i = 0; i < ejbLocalRefs.length; i++) {
			if (ejbLocalRefs[i] == null) {
				continue;
			}

			if (ejbLocalRefs[i].getReferenceName() == null
					|| ejbLocalRefs[i].getReferenceName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_021 Ejb-ref-name for ejb local references is missing.", ejbLocalRefs[i].getReferenceName());
				continue;
			}

			// check home and remote intrfaces
			if (ejbLocalRefs[i].getLocalHomeInterfaceName() == null
					|| ejbLocalRefs[i].getLocalHomeInterfaceName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_022 Home interface for ejb local references is missing.", ejbLocalRefs[i]
								.getLocalHomeInterfaceName());
				continue;
			}

			// check home and remote intrfaces
			if (ejbLocalRefs[i].getLocalInterfaceName() == null
					|| ejbLocalRefs[i].getLocalInterfaceName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_023 Local interface for ejb local references is missing.", ejbLocalRefs[i]
								.getLocalInterfaceName());
				continue;
			}

			Element localRefsEl = mainDocument.createElement("ejb-local-ref");

			if (ejbLocalRefs[i].getReferenceDescription() != null
					&& !ejbLocalRefs[i].getReferenceDescription().trim().equals("")) {
				load(mainDocument, localRefsEl, ejbLocalRefs[i].getReferenceDescription(), "description");
			}

			load(mainDocument, localRefsEl, ejbLocalRefs[i].getReferenceName(), "ejb-ref-name");
			String type = ejbLocalRefs[i].getType() == 1 ? "Entity" : "Session";
			load(mainDocument, localRefsEl, type, "ejb-ref-type");

			load(mainDocument, localRefsEl, ejbLocalRefs[i].getLocalHomeInterfaceName(), "local-home");
			load(mainDocument, localRefsEl, ejbLocalRefs[i].getLocalInterfaceName(), "local");

			if (ejbLocalRefs[i].getReferenceEjbLink() != null
					&& !ejbLocalRefs[i].getReferenceEjbLink().trim().equals("")) {
				load(mainDocument, localRefsEl, ejbLocalRefs[i].getReferenceEjbLink(), "ejb-link");
			}

			parent.appendChild(localRefsEl);

		}
	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/[session or entity]/security-role-ref Docuement
	// element
	// for give solution
	public void loadSecurityRoleRefs(Document mainDocument, Element parent, SecurityRoleReference[] secRoleRefs) {
		// Role references with a blank role name are skipped with a message; the others get a
		// role-name and an optional role-link.
		Element secRoleRefsEl = null;
		if (secRoleRefs == null || secRoleRefs.length == 0) {
			return;
		}

		for (int i = 0; i < secRoleRefs.length; i++) {
			if (secRoleRefs[i] == null) {
				continue;
			}

			if (secRoleRefs[i].getRoleName() == null || secRoleRefs[i].getRoleName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_024 Role name for security role references is missing.", secRoleRefs[i].getRoleName());
				continue;
			} else {
				secRoleRefsEl = mainDocument.createElement("security-role-ref");
			}

			if (secRoleRefs[i].getDescription() != null && !secRoleRefs[i].getDescription().trim().equals("")) {
				load(mainDocument, secRoleRefsEl, secRoleRefs[i].getDescription(), "description");
			}

			load(mainDocument, secRoleRefsEl, secRoleRefs[i].getRoleName(), "role-name");

			// role-link is taken from the linked role object's name, and only when that object and
			// its name are present.
			if (secRoleRefs[i].getRoleLink() != null && secRoleRefs[i].getRoleLink().getRoleName() != null
					&& !secRoleRefs[i].getRoleLink().getRoleName().trim().equals("")) {
				load(mainDocument, secRoleRefsEl, secRoleRefs[i].getRoleLink().getRoleName(), "role-link");
			}

			parent.appendChild(secRoleRefsEl);
		}
	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/[session or entity]/resource-env-ref Docuement
	// element
	// for give solution
	public void loadResourceEnvRefs(Document mainDocument, Element parent, ResourceEnvReference[] resEnvRefs) {
		// Both the name and the type are required; the first one missing adds a message and the
		// entry is skipped.
		if (resEnvRefs == null) {
			return;
		}

		for (int i = 0; i < resEnvRefs.length; i++) {
			if (resEnvRefs[i] == null) {
				continue;
			}

			if (resEnvRefs[i].getName() == null || resEnvRefs[i].getName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_025 Missing resource environment reference name.", resEnvRefs[i].getName());
				continue;
			} else if (resEnvRefs[i].getType() == null || resEnvRefs[i].getType().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_026 Missing resource environment reference type.", resEnvRefs[i].getType());
				continue;
			}

			Element resEnvRefsEl = mainDocument.createElement("resource-env-ref");

			if (resEnvRefs[i].getDescription() != null && !resEnvRefs[i].getDescription().trim().equals("")) {
				load(mainDocument, resEnvRefsEl, resEnvRefs[i].getDescription(), "description");
			}

			load(mainDocument, resEnvRefsEl, resEnvRefs[i].getName(), "resource-env-ref-name");
			load(mainDocument, resEnvRefsEl, resEnvRefs[i].getType(), "resource-env-ref-type");

			parent.appendChild(resEnvRefsEl);
		}

	}

	// ------------------------------------------------------------------------------------
	// create enterprise-beans/[session or entity]/resource-ref Docuement element
	// for give solution
	public void loadResourceRefs(Document mainDocument, Element parent, ResourceReference[] resRefs) {
		// Name and type are required, and the authorization code must be 1, 2 or 3.
		if (resRefs == null) {
			return;
		}

		for (int i = 0; i < resRefs.length; i++) {
			if (resRefs[i] == null) {
				continue;
			}

			if (resRefs[i].getResourceName() == null || resRefs[i].getResourceName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_027 Missing resource reference name.", resRefs[i].getResourceName());
				continue;
			} else if (resRefs[i].getResourceType() == null || resRefs[i].getResourceType().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_028 Missing resource reference type.", resRefs[i].getResourceType());
				continue;
			}

			switch (resRefs[i].getResourceAuthorization()) {
				case 1 : {
					break;
				}
				case 2 : {
					break;
				}
				case 3 : {
					break;
				}
				default :
					illegalArgumentException = updateIllegalArgumentException(
							"ID_029 Wrong value for resource authorization in resource reference.\n "
									+ "Must be one of the falowign: ResourceReference.BEAN_AUTHORIZATION, "
									+ "ResourceReference.SERVLET_AUTHORIZATION,\n"
									+ "ResourceReference.CONTAINER_AUTHORIZATION, "
									+ "ResourceReference.APPLICATION_AUTHORIZATION ", null);
					// In Java, continue inside a switch moves on to the next loop iteration, so a
					// resource with an invalid code gets no element.
					continue;
			}

			Element resRefsEl = mainDocument.createElement("resource-ref");

			if (resRefs[i].getResourceDescription() != null
					&& !resRefs[i].getResourceDescription().trim().equals("")) {
				load(mainDocument, resRefsEl, resRefs[i].getResourceDescription(), "description");
			}

			load(mainDocument, resRefsEl, resRefs[i].getResourceName(), "res-ref-name");
			load(mainDocument, resRefsEl, resRefs[i].getResourceType(), "res-type");

			int resourceAuthorization = 0;
			String authStr = null;
			// Codes 1 and 3 are written as res-auth "Application" and code 2 as "Container"; the
			// first switch has already ruled out other codes.
			switch (resRefs[i].getResourceAuthorization()) {

				case 1 : {
					authStr = "Application";
					break;
				}

				case 3 : {
					authStr = "Application";
					break;
				}

				case 2 : {
					authStr = "Container";
					break;
				}
			}

			load(mainDocument, resRefsEl, authStr, "res-auth");

			// Sharing scope 0 is written as "Shareable" and any other value as "Unshareable".
			String shareable = resRefs[i].getResourceSharingScope() == 0
					? "Shareable"
					: "Unshareable";
			load(mainDocument, resRefsEl, shareable, "res-sharing-scope");

			parent.appendChild(resRefsEl);
		}
	}

	// ------------------------------------------------------------------------------------
	// create assembly-descriptor/security-role Docuement element
	// for give solution
	public void loadSecurityRoles(Document mainDocument, Element parent, SecurityRoles[] secRoles) {
		// Roles with a blank name are skipped, and the ID_029 message text is added to
		// illegalArgumentException.
		Element secRolesEl = null;
		if (secRoles == null || secRoles.length == 0) {
			return;
		}

		for (int i = 0; i < secRoles.length; i++) {
			if (secRoles[i] == null) {
				continue;
			}

			if (secRoles[i].getRoleName() == null || secRoles[i].getRoleName().trim().equals("")) {
				illegalArgumentException = updateIllegalArgumentException(
						"ID_029 Wrong value for resource authorization in resource reference.\n "
								+ "Must be one of the falowign: ResourceReference.BEAN_AUTHORIZATION, "
								+ "ResourceReference.SERVLET_AUTHORIZATION,\n"
								+ "ResourceReference.CONTAINER_AUTHORIZATION, "
								+ "ResourceReference.APPLICATION_AUTHORIZATION ", secRoles[i].getRoleName());
				continue;
			} else {
				secRolesEl = mainDocument.createElement("security-role");
			}

			if (secRoles[i].getDescription() != null && !secRoles[i].getDescription().trim().equals("")) {
				load(mainDocument, secRolesEl, secRoles[i].getDescription(), "description");
			}

			load(mainDocument, secRolesEl, secRoles[i].getRoleName(), "role-name");

			parent.appendChild(secRolesEl);
		}
	}

	// ------------------------------------------------------------------------------------
	// private utility methos for insert the simple tag
	// return the next element
	private Element load(Document mainDocument, Element el, String val, String tagName) {
		// Same as load(Element,...) but builds nodes from the given document, which must be the
		// one that owns el.
		if (val == null) {
			val = new String("");
		}
		Element nextElement = mainDocument.createElement(tagName);
		Text textNode = mainDocument.createTextNode(val);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);
		return nextElement;
	}

	// updates the illegalArgumentException
	private String updateIllegalArgumentException(String message, String error) {
		// Does not change the field; callers must assign the returned string. A null detail is
		// shown as "null" and a blank one as "empty string"; for example, ("ID_027 ...", "")
		// appends ";\n   ID_027 ...: empty string".
		if (error == null) {
			error = "null";
		} else if (error.trim().equals("")) {
			error = "empty string";
		}

		// An empty message leaves the accumulated text unchanged.
		if (message == null || message.length() == 0) {
			return illegalArgumentException;
		} else {
			return illegalArgumentException + ";\n   " + message + ": " + error;
		}

	}

	/**
	 * Clears only the accumulated reference messages; the errors vector is left as is.
	 */
	public void resetErrors() {
		illegalArgumentException = "";
	}

	/**
	 * Appends the text directly, with no ";" separator; null or empty input is ignored.
	 */
	public void addError(String newError) {
		if (newError == null || newError.length() == 0) {
			return;
		}
		illegalArgumentException += newError;
	}

	/**
	 * Turns "" into null so getIllegalArgumentException can report that there are no messages, and
	 * strips the single leading ";" that the first appended segment brings.
	 */
	private void clear() {
		if (illegalArgumentException == null || illegalArgumentException.length() == 0) {
			illegalArgumentException = null;
		} else {
			if (illegalArgumentException.startsWith(";")) {
				illegalArgumentException = illegalArgumentException.substring(1,
						illegalArgumentException.length());
			}
		}
	}
}
