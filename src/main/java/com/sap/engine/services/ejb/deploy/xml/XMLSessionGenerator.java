/*
 * Builds a DOM description of one session bean's client views and writes it to a file through
 * XMLGenerator.writeToFile. generateXml creates the document and its root element, adds marker
 * elements, loads the bean class, then hands off to generateRemote and generateLocal, each of
 * which appends one subtree. Each subtree records the transaction type, resource ids, split
 * package and simple names with packaging indexes, a security setting per standard EJB interface
 * method, and one entry per business or home method found by reflection. Class objects for the
 * javax.ejb types are resolved lazily and cached in static fields shared by every call.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Session's XML generator.
 */

public class XMLSessionGenerator extends XMLGenerator 
{
	/**
	 * Transaction attribute written for a business method when container-managed transactions are
	 * used and no transaction descriptor matches that method; bean-managed beans get "Bean"
	 * instead.
	 */
	private final static String DEFAULT_TX_ATTRIB = "Supports";

	/**
	 * This method is used for generating xml for session beans.
	 *
	 *
	 * @param sesDescriptor - session descriptor
	 * @param loader - class loader to be used for executing java reflection
	 * @param fileName - the name of the file, where the descriptor information is written
	 * @param useIndex - stores the indexes used for packaging optimization purposes (the useIndex[0] stores the value for remote, 
	 * useIndex[1]  
	 * stands for remote home, useIndex[2] is for local, useIndex[3] for local home, useIndex[4] for bean)
	 *
	 * @exception DeploymentException - at runtime of generating, if an <code>Exception</code> occures it is wrapped into a <code>DeploymentException</code>
	 */
	public static void generateXml(SessionDescriptor sesDescriptor, ClassLoader loader, String fileName, int [] useIndex) throws DeploymentException {
		
		// The EJB name is used in three ways: it seeds the resource ids, it is passed to the
		// class-loading and exclusion helpers, and it goes into every error raised for this bean.
		String ejbName = sesDescriptor.getEjbName();
		// Slashes become '|' so the name can serve as a resource-id prefix. For example,
		// "shop/Cart" becomes "shop|Cart", which later yields ids such as "shop|Cart*Home" and
		// "shop|Cart*LocalHome".
		String resourceIdPrefix = ejbName.replace('/', '|');

		// Saves the caller's context class loader so that it can be put back once the parser has
		// been created.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// While the DocumentBuilderFactory is looked up, the thread's context loader is switched
		// to the loader of this class. The JAXP implementation is therefore located through this
		// service's own loader rather than the deploying application's. The Class object is cached
		// in xmlSessionGeneratorClass after the first call.
		Thread.currentThread().setContextClassLoader(
			(xmlSessionGeneratorClass == null ? xmlSessionGeneratorClass = classForName("com.sap.engine.services.ejb.deploy.xml.XMLSessionGenerator") : xmlSessionGeneratorClass).getClassLoader()
		);

		// Declared outside the try block so that the builder is still in scope after the
		// parser-configuration failure has been handled.
		DocumentBuilder builder = null;
		try {
			// A fresh factory and builder are made on each call. Nothing is shared between calls,
			// so concurrent deployments do not contend for one builder.
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException pcfe) {
			// A configuration failure is reported under key ejb_2321 with the original exception
			// as cause. Nothing has been written to the file at this point.
			throw new EJBXMLGeneratorException("ejb_2321", pcfe);
		}

		// Restores the saved loader. Everything after this point, including loading the bean
		// classes, runs under the caller's context loader.
		Thread.currentThread().setContextClassLoader(cl);

		// get actual values
		boolean isContainerTransaction = (sesDescriptor.getTransactionType() == 1);

		// build the document
		Document mainDocument = builder.newDocument();
		
		// "session-bean" is the single root. The optional markers, the remote subtree and the
		// local subtree are appended to it in that order.
		Element sessionBean = mainDocument.createElement("session-bean");
		mainDocument.appendChild(sessionBean);

		// mark that a list of interoperable references is present
		if (sesDescriptor.getIORDescriptors() != null) {
			// An empty marker element: only the presence of IOR descriptors is recorded, not their
			// contents.
			Element hasIOREl = mainDocument.createElement("has-ior-descriptors");
			sessionBean.appendChild(hasIOREl);
		}

	// get transaction and access control descriptors
		ControlDescriptor [] txDescriptors = sesDescriptor.getTransactionDescriptors();
		// Both arrays are passed unchanged to the helper lookups in generateRemote and
		// generateLocal. The code here never checks them for null itself.
		AccessControls secDescriptors[] = sesDescriptor.getAccessControlEntries();

	// get actual values
		String beanClassName = sesDescriptor.getClassName();
		// The bean class is loaded once, here, and shared by both views. Each view uses it to find
		// the implementation method behind every interface method. A load failure is reported
		// under key ejb_2322.
		Class beanClass = XMLGenerator.loadClass(loader, sesDescriptor.getClassName(), "ejb_2322", ejbName);

	// optionally generate passivation
		if (sesDescriptor.usePassivation() || sesDescriptor.keepsOpenResources()) {
			// One empty marker covers two descriptor flags: the element is written if either
			// passivation is used or the bean keeps open resources.
			Element passivation = mainDocument.createElement("passivation");
			sessionBean.appendChild(passivation);
		}
		
	// optionally generate remote
		if (sesDescriptor.hasRemoteInterfaces()) generateRemote(mainDocument, sessionBean, isContainerTransaction, sesDescriptor, resourceIdPrefix, beanClassName, useIndex, loader, ejbName, secDescriptors, txDescriptors, beanClass);

	// optionally generate local
		if (sesDescriptor.hasLocalInterfaces()) generateLocal(mainDocument, sessionBean, isContainerTransaction, sesDescriptor, resourceIdPrefix, beanClassName, useIndex, loader, ejbName, secDescriptors, txDescriptors, beanClass);

	// write out the document to a file
		XMLGenerator.writeToFile(mainDocument, fileName, ejbName);

	}

	/**
	 * Appends the "local" subtree. The element order is fixed: header values, the EJBLocalObject
	 * security block, remove-method, the component and business method lists, the EJBLocalHome
	 * security block, then the home method lists. This uses useIndex slots 2, 3 and 4, and it
	 * throws EJBXMLGeneratorException if an expected interface or bean method is missing.
	 */
	private static void generateLocal(Document mainDocument, Element sessionBean, boolean isContainerTransaction, SessionDescriptor sesDescriptor, String resourceIdPrefix, String beanClassName, int [] useIndex, ClassLoader loader, String ejbName, AccessControls[] secDescriptors, ControlDescriptor [] txDescriptors, Class beanClass) throws DeploymentException {
		// get local interface names
		int jarIndex = sesDescriptor.getEJBJarDescriptor().getJarIndex();
		// Both interface names must be non-null here, because they are split with lastIndexOf and
		// loaded as classes below; the descriptor's hasLocalInterfaces check made by the caller is
		// the only guard.
		String localClassName = sesDescriptor.getLocalInterface();
		String localHomeClassName = sesDescriptor.getLocalHomeInterface();
    	
		Element localEl = mainDocument.createElement("local");
		sessionBean.appendChild(localEl);
	
		// The header's transaction-type follows the same flag that, in the loop below, decides
		// whether per-method transaction descriptors are consulted at all.
		if (isContainerTransaction) XMLGenerator.load(mainDocument, localEl, "Container", "transaction-type");
		else XMLGenerator.load(mainDocument, localEl, "Bean", "transaction-type");
		// A run-as-identity element is written only when a security identity exists and it is not
		// the caller identity. It is written with an empty value, so it acts as a flag.
		SecurityIdentity sec = sesDescriptor.getSecurityIdentity();
		if (sec != null && ! sec.isCallerIdentity()) XMLGenerator.load(mainDocument, localEl, "", "run-as-identity");
		// The resource ids join the prefix and the view type with '*', e.g. "shop|Cart*LocalHome"
		// and "shop|Cart*Local".
		XMLGenerator.load(mainDocument, localEl, resourceIdPrefix + "*" + "LocalHome", "local-home-resource-id");
		XMLGenerator.load(mainDocument, localEl, resourceIdPrefix + "*" + "Local", "local-object-resource-id");
		// The last dot separates the package from the simple name. For "com.acme.CartLocal" the
		// index is 8, giving package "com.acme" and name "CartLocal". A name with no dot returns
		// -1, and then only the name element is written.
		int rInd = localClassName.lastIndexOf(".");
		int hInd = localHomeClassName.lastIndexOf(".");
		int bInd = beanClassName.lastIndexOf(".");

		if (rInd != -1) {
			// has package name
			XMLGenerator.load(mainDocument, localEl, localClassName.substring(0, rInd), "local-package");
			XMLGenerator.load(mainDocument, localEl, localClassName.substring(rInd + 1), "local-name");
		} else XMLGenerator.load(mainDocument, localEl, localClassName, "local-name");

		// Slot 2 of useIndex holds the local interface's index. It is combined with the jar index
		// of the bean's EJB jar by DeployAdmin.getUseIndex before it is stored.
		XMLGenerator.load(mainDocument, localEl, DeployAdmin.getUseIndex(jarIndex, useIndex[2]), "local-index");

		if (hInd != -1) {
			// has package name
			XMLGenerator.load(mainDocument, localEl, localHomeClassName.substring(0, hInd), "local-home-package");
			XMLGenerator.load(mainDocument, localEl, localHomeClassName.substring(hInd + 1), "local-home-name");
		} else XMLGenerator.load(mainDocument, localEl, localHomeClassName, "local-home-name");

		XMLGenerator.load(mainDocument, localEl, DeployAdmin.getUseIndex(jarIndex, useIndex[3]), "local-home-index");

		if (bInd != -1) {
			// has package name
			XMLGenerator.load(mainDocument, localEl, beanClassName.substring(0, bInd), "bean-package");
			XMLGenerator.load(mainDocument, localEl, beanClassName.substring(bInd + 1), "implbean-name");
		} else XMLGenerator.load(mainDocument, localEl, beanClassName, "implbean-name");

		XMLGenerator.load(mainDocument, localEl, DeployAdmin.getUseIndex(jarIndex, useIndex[4]), "implbean-index");

		// The interfaces are loaded only after the header is built. A load failure therefore
		// aborts the whole document; it is reported under ejb_2325 for the local interface and
		// ejb_2326 for the local home.
		Class localClass = XMLGenerator.loadClass(loader, localClassName, "ejb_2325", ejbName);
		Class localHomeClass = XMLGenerator.loadClass(loader, localHomeClassName, "ejb_2326", ejbName);

		// May be null. Each security decision below checks for null before asking checkExcluded,
		// so a bean with no excluded methods falls through to its access-control entries.
		MethodEntry[] uncallables = sesDescriptor.getUncalableMethods();

		// ejbLocalObject Methods	
		Element ejbLocalObjectSecurity = mainDocument.createElement("ejblocalobject-interface-security");
		localEl.appendChild(ejbLocalObjectSecurity);
		// The four EJBLocalObject methods are resolved up front. Each gets its own security
		// setting in a fixed element rather than going through the business-method loop.
		Method getEJBLocalHome = null, getPrimaryKey = null, isIdentical = null, removeMethod = null;
		try {
			getEJBLocalHome = localClass.getMethod("getEJBLocalHome");
			getPrimaryKey = localClass.getMethod("getPrimaryKey");
			// isIdentical takes an EJBLocalObject parameter, so that exact Class is needed for the
			// lookup. It is resolved lazily and cached in the static field.
			isIdentical = localClass.getMethod("isIdentical", ejbLocalObjectClass == null ? ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject") : ejbLocalObjectClass);
			removeMethod = localClass.getMethod("remove");
		} catch (NoSuchMethodException nsm) {
			// getMethod also returns inherited public methods. A local interface that does not
			// extend EJBLocalObject therefore lacks these methods and fails here under ejb_2329.
			throw new EJBXMLGeneratorException("ejb_2329", new String [] {localClassName, ejbName}, nsm);
		}
		// Each security value is chosen in a fixed order. A method listed as uncallable becomes
		// "excluded", even if an access-control entry exists. Otherwise a matching entry gives
		// "unchecked" or "checked" according to getUnchecked(). With no entry at all, the value is
		// "unchecked".
		AccessControls secDescrGetEJBLocalHome = XMLGenerator.findSecDescriptor(secDescriptors, "Local", getEJBLocalHome);
		String securityGetEJBLocalHome = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Local", ejbName, getEJBLocalHome)) securityGetEJBLocalHome = "excluded";
		else if (secDescrGetEJBLocalHome != null) securityGetEJBLocalHome = (secDescrGetEJBLocalHome.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityGetEJBLocalHome = "unchecked";
		XMLGenerator.load(mainDocument, ejbLocalObjectSecurity, securityGetEJBLocalHome, "get-ejblocalhome");
		AccessControls secDescrGetPrimaryKey = XMLGenerator.findSecDescriptor(secDescriptors, "Local", getPrimaryKey);
		String securityGetPrimaryKey = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Local", ejbName, getPrimaryKey)) securityGetPrimaryKey = "excluded";
		else if (secDescrGetPrimaryKey != null) securityGetPrimaryKey = (secDescrGetPrimaryKey.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityGetPrimaryKey = "unchecked";
		XMLGenerator.load(mainDocument, ejbLocalObjectSecurity, securityGetPrimaryKey, "get-primary-key");
		AccessControls secDescrIsIdentical = XMLGenerator.findSecDescriptor(secDescriptors, "Local", isIdentical);
		String securityIsIdentical = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Local", ejbName, isIdentical)) securityIsIdentical = "excluded";
		else if (secDescrIsIdentical != null) securityIsIdentical = (secDescrIsIdentical.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityIsIdentical = "unchecked";
		XMLGenerator.load(mainDocument, ejbLocalObjectSecurity, securityIsIdentical, "is-identical");

		AccessControls secDescrRemoveMethod = XMLGenerator.findSecDescriptor(secDescriptors, "Local", removeMethod);
		String securityRemoveMethod = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Local", ejbName, removeMethod)) securityRemoveMethod = "excluded";
		else if (secDescrRemoveMethod != null) securityRemoveMethod = (secDescrRemoveMethod.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityRemoveMethod = "unchecked";
		// The remove() setting goes into its own "remove-method" child of the view, holding a
		// "security" element, rather than into the interface-security block beside the other three
		// methods.
		Element remMethod = mainDocument.createElement("remove-method");
		localEl.appendChild(remMethod);
		XMLGenerator.load(mainDocument, remMethod, securityRemoveMethod, "security");

		// Component interface methods
		Method [] remoteMethods = ClassUtils.getDifferentMethods(localClass, localClass.getMethods());
		Element compIntfMethods = mainDocument.createElement("component-intf-methods");
		localEl.appendChild(compIntfMethods);
		Element businessMethods = mainDocument.createElement("business-methods");
		localEl.appendChild(businessMethods);
		
		// Walks the array from ClassUtils.getDifferentMethods. Only the methods that pass the
		// filter below produce a "method" entry under business-methods; the component-intf-methods
		// element itself is left empty.
		for (int i = 0; i < remoteMethods.length; i++) {
			// A method is kept only if it is not static and is not declared by EJBLocalObject. A
			// method declared on the local interface itself is also kept only when definedMethod
			// does not find it on EJBLocalObject. A method inherited from another super-interface
			// is kept only when definedMethod does not find it on the local interface.
			if (!Modifier.isStatic(remoteMethods[i].getModifiers()) && !remoteMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBLocalObject") &&
					(remoteMethods[i].getDeclaringClass().equals(localClass) ?
					!XMLGenerator.definedMethod(ejbLocalObjectClass == null ? ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject") : ejbLocalObjectClass, remoteMethods[i].getName(), remoteMethods[i].getParameterTypes()) :
					!XMLGenerator.definedMethod(localClass, remoteMethods[i].getName(), remoteMethods[i].getParameterTypes()))) {
				// The interface method's name is also the name looked up on the bean class below,
				// so business methods must have the same name and parameter types in both places.
				String methodName = remoteMethods[i].getName();
				// get the transaction attributes for that method
				String txAttribute = null;

				// Set only under container-managed transactions when the matching descriptor
				// reports isolation level 4. It adds an empty repeatable-read marker to the method
				// entry.
				boolean rrIsoLevel = false;
				// With container transactions, a matching descriptor supplies the attribute, and a
				// descriptor whose name is null is rejected under ejb_2331. With no match,
				// DEFAULT_TX_ATTRIB is used. Bean-managed beans skip descriptor lookup and store
				// "Bean".
				if (isContainerTransaction) {
					ControlDescriptor txDescr = XMLGenerator.findTxDescriptor(txDescriptors, "Local", remoteMethods[i]);
					if (txDescr != null) {
						txAttribute = txDescr.getTxName();
						if (txAttribute == null) throw new EJBXMLGeneratorException("ejb_2331", new String [] {methodName, ejbName});
						if (txDescr.getIsolationLevel() == 4) rrIsoLevel = true;
					} else txAttribute = DEFAULT_TX_ATTRIB;
				} else txAttribute = "Bean";
				// create new business method
				// get permission
				String security = null;
				// The descriptor is looked up per method with view type "Local". An entry written
				// for the remote view of the same method does not apply here.
				AccessControls secDescr = XMLGenerator.findSecDescriptor(secDescriptors, "Local", remoteMethods[i]);
				if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Local", ejbName, remoteMethods[i])) security = "excluded";
				else if (secDescr != null) security = (secDescr.getUnchecked()) ?
																				"unchecked" : "checked";
				else security = "unchecked";
				Element bMethod = mainDocument.createElement("method");
				businessMethods.appendChild(bMethod);
				// Within a local business method, the alias comes first, then security, then the
				// transaction attribute. The remote loop writes security later, after method-name.
				XMLGenerator.load(mainDocument, bMethod, sesDescriptor.getMethodAlias("Local", remoteMethods[i]), "method-alias");
				XMLGenerator.load(mainDocument, bMethod, security, "security");

				// get tx attr
				XMLGenerator.load(mainDocument, bMethod, txAttribute, "transaction-attribute");
				if (rrIsoLevel) {
					Element isoLevel = mainDocument.createElement("repeatable-read-isolation-level");
					bMethod.appendChild(isoLevel);
				}

				// toggle the abstract flag of the interface method
				XMLGenerator.load(mainDocument, bMethod, Modifier.toString(remoteMethods[i].getModifiers() ^ 0x400), "modifier");
				// Return and parameter types pass through AdminUtils.convertClassName. Parameters
				// are also stored with their raw Class.getName() value as parameter-class, so both
				// forms appear in the file.
				XMLGenerator.load(mainDocument, bMethod, AdminUtils.convertClassName(remoteMethods[i].getReturnType()), "return-type");
				XMLGenerator.load(mainDocument, bMethod, remoteMethods[i].getName(), "method-name");
				Element methodParams = mainDocument.createElement("method-parameters");
				bMethod.appendChild(methodParams);
				// Parameters are written as alternating parameter and parameter-class elements in
				// declaration order. A method with no arguments leaves method-parameters empty.
				Class [] params = remoteMethods[i].getParameterTypes();
				for (int j = 0; j < params.length; j++) {
					XMLGenerator.load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
					XMLGenerator.load(mainDocument, methodParams, params[j].getName(), "parameter-class");
				}

				Element exceptions = mainDocument.createElement("exceptions");
				bMethod.appendChild(exceptions);
				Element intfExceptions = mainDocument.createElement("intf-exceptions");
				exceptions.appendChild(intfExceptions);
				// The exceptions declared on the interface method are listed unsorted under
				// intf-exceptions, in the order reflection returns them.
				Class[] remExceptions = remoteMethods[i].getExceptionTypes();
				for (int j = 0; j < remExceptions.length; j++) XMLGenerator.load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");
				
				Method beanMethod = null;
				try {
					// Class.getMethod finds only public methods, including inherited ones. A
					// business method that the bean does not implement publicly with identical
					// parameter types fails under ejb_2332.
					beanMethod = beanClass.getMethod(methodName, remoteMethods[i].getParameterTypes());
				} catch (NoSuchMethodException e) {
					throw new EJBXMLGeneratorException("ejb_2332", new String [] {methodName, beanClassName, ejbName}, e);
				}
				Element beanExceptions = mainDocument.createElement("bean-exceptions");
				exceptions.appendChild(beanExceptions);
				// The bean's declared exceptions are put in order by
				// ExceptionHandler.sortExceptions before they are listed under bean-exceptions.
				Class[] bExceptions = ExceptionHandler.sortExceptions(beanMethod.getExceptionTypes());
				
				for (int j = 0; j < bExceptions.length; j++) {
					String exName = bExceptions[j].getName();
					// RemoteException is dropped from the bean-side list of business methods.
					// Bean-exceptions of home methods are written without this filter.
					if (exName.equals("java.rmi.RemoteException")) continue;
					XMLGenerator.load(mainDocument, beanExceptions, AdminUtils.convertClassName(exName), "exception");
				}
			} // end if the method is not static
		}
		// ejbLocalHome Methods
		Element ejbLocalHomeSecurity = mainDocument.createElement("ejblocalhome-interface-security");
		// The EJBLocalHome security block has a single entry, remove-object, because
		// remove(Object) is the only standard local-home method checked here.
		localEl.appendChild(ejbLocalHomeSecurity);
		Method removeObject = null;
		try {
			// Finds remove(Object) on the local home, using a cached Class for java.lang.Object. A
			// local home that does not inherit it fails under ejb_2330.
			removeObject = localHomeClass.getMethod("remove", objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
		} catch (NoSuchMethodException nsm) {
			throw new EJBXMLGeneratorException("ejb_2330", new String [] {localHomeClassName, ejbName}, nsm);
		}
		// Home-side settings use the view type "LocalHome", so access-control entries and
		// uncallable entries must name that interface to match.
		AccessControls secDescrRemoveObject = XMLGenerator.findSecDescriptor(secDescriptors, "LocalHome", removeObject);
		String securityRemoveObject = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "LocalHome", ejbName, removeObject)) securityRemoveObject = "excluded";
		else if (secDescrRemoveObject != null) securityRemoveObject = (secDescrRemoveObject.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityRemoveObject = "unchecked";
		XMLGenerator.load(mainDocument, ejbLocalHomeSecurity, securityRemoveObject, "remove-object");

		// Home interface methods
		Method [] homeMethods = ClassUtils.getDifferentMethods(localHomeClass, localHomeClass.getMethods());
		// As with business methods, only "method" entries under home-methods are filled; the
		// home-intf-methods element is appended empty.
		Element homeIntfMethods = mainDocument.createElement("home-intf-methods");
		localEl.appendChild(homeIntfMethods);
		Element hMethods = mainDocument.createElement("home-methods");
		localEl.appendChild(hMethods);
		
		for (int i = 0; i < homeMethods.length; i++) {
			// The home filter mirrors the business-method filter, with EJBLocalHome taking the
			// place of EJBLocalObject. Methods such as remove(Object) inherited from EJBLocalHome
			// therefore never reach the home-methods list.
			if (!Modifier.isStatic(homeMethods[i].getModifiers()) && !homeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBLocalHome") &&
				(homeMethods[i].getDeclaringClass().equals(localHomeClass) ?
				!XMLGenerator.definedMethod(ejbLocalHomeClass == null ? ejbLocalHomeClass = classForName("javax.ejb.EJBLocalHome") : ejbLocalHomeClass, homeMethods[i].getName(), homeMethods[i].getParameterTypes()) :
				!XMLGenerator.definedMethod(localHomeClass, homeMethods[i].getName(), homeMethods[i].getParameterTypes()))) {
				// get permission
				String security = null;
				AccessControls secDescr = XMLGenerator.findSecDescriptor(secDescriptors, "LocalHome", homeMethods[i]);
				if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "LocalHome", ejbName, homeMethods[i])) security = "excluded";
				else if (secDescr != null) security = (secDescr.getUnchecked()) ?
																				"unchecked" : "checked";
				else security = "unchecked";
				// Home method entries carry no transaction attribute or return type, unlike
				// business methods; only alias, security, modifier, name, parameters and
				// exceptions are written.
				String methodName = homeMethods[i].getName();
				Element hMethod = mainDocument.createElement("method");
				hMethods.appendChild(hMethod);
				XMLGenerator.load(mainDocument, hMethod, sesDescriptor.getMethodAlias("LocalHome", homeMethods[i]), "method-alias");
				XMLGenerator.load(mainDocument, hMethod, security, "security");

				// Interface methods are public and abstract. XOR with Modifier.ABSTRACT (0x400)
				// clears the abstract bit, so 0x401 becomes 0x1 and Modifier.toString yields
				// "public", a modifier usable on a concrete implementation.
				XMLGenerator.load(mainDocument, hMethod, Modifier.toString(homeMethods[i].getModifiers() ^ 0x400), "modifier");
				XMLGenerator.load(mainDocument, hMethod, homeMethods[i].getName(), "method-name");
				Element methodParams = mainDocument.createElement("method-parameters");
				hMethod.appendChild(methodParams);
				Class [] params = homeMethods[i].getParameterTypes();
				for (int j = 0; j < params.length; j++) {
					XMLGenerator.load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
					XMLGenerator.load(mainDocument, methodParams, params[j].getName(), "parameter-class");
				}
				Element exceptions = mainDocument.createElement("exceptions");
				hMethod.appendChild(exceptions);
				Element intfExceptions = mainDocument.createElement("intf-exceptions");
				exceptions.appendChild(intfExceptions);
				Class[] remExceptions = homeMethods[i].getExceptionTypes();
				for (int j = 0; j < remExceptions.length; j++) XMLGenerator.load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");
				
				Method beanMethod = null;
				try {
					// A home method maps to the bean method named by getEJBHomeName, e.g.
					// create(String) to ejbCreate(String). It must be public on the bean class, or
					// the lookup fails under ejb_2332.
					beanMethod = beanClass.getMethod(getEJBHomeName(methodName), homeMethods[i].getParameterTypes());
				} catch (NoSuchMethodException e) {
					throw new EJBXMLGeneratorException("ejb_2332", new String [] {methodName, beanClassName, ejbName}, e);
				}
				Element beanExceptions = mainDocument.createElement("bean-exceptions");
				exceptions.appendChild(beanExceptions);
				// The sorted bean exceptions are written as they are, so for home methods
				// RemoteException stays in the list if the bean method declares it.
				Class[] bExceptions = ExceptionHandler.sortExceptions(beanMethod.getExceptionTypes());
				for (int j = 0; j < bExceptions.length; j++) XMLGenerator.load(mainDocument, beanExceptions, AdminUtils.convertClassName(bExceptions[j]), "exception");
			}
		}
	}

	/**
	 * Builds the "remote" subtree in the same order as generateLocal, using the view types
	 * "Remote" and "Home" and useIndex slots 0, 1 and 4. It also adds a stateful-failover flag,
	 * getHandle to the object security block, and getEJBMetaData, getHomeHandle and remove(Handle)
	 * to the home block.
	 */
	private static void generateRemote(Document mainDocument, Element sessionBean, boolean isContainerTransaction, SessionDescriptor sesDescriptor, String resourceIdPrefix, String beanClassName, int [] useIndex, ClassLoader loader, String ejbName, AccessControls[] secDescriptors, ControlDescriptor [] txDescriptors, Class beanClass) throws DeploymentException {
		// get remote interface names
		int jarIndex = sesDescriptor.getEJBJarDescriptor().getJarIndex();
		String remoteClassName = sesDescriptor.getRemoteInterface();
		String homeClassName = sesDescriptor.getRemoteHomeInterface();

		Element remoteEl = mainDocument.createElement("remote");
		sessionBean.appendChild(remoteEl);

		if (isContainerTransaction) XMLGenerator.load(mainDocument, remoteEl, "Container", "transaction-type");
		else XMLGenerator.load(mainDocument, remoteEl, "Bean", "transaction-type");
		SecurityIdentity sec = sesDescriptor.getSecurityIdentity();
		if (sec != null && ! sec.isCallerIdentity()) XMLGenerator.load(mainDocument, remoteEl, "", "run-as-identity");
		// The failover flag is an empty element that appears only in the remote subtree; the local
		// subtree never carries it.
		if (sesDescriptor.useStatefulFailover()) XMLGenerator.load(mainDocument, remoteEl, "", "stateful-failover");
		// For the EJB name "shop/Cart" these become "shop|Cart*Home" and "shop|Cart*Remote".
		XMLGenerator.load(mainDocument, remoteEl, resourceIdPrefix + "*" + "Home", "home-resource-id");
		XMLGenerator.load(mainDocument, remoteEl, resourceIdPrefix + "*" + "Remote", "remote-object-resource-id");
		int rInd = remoteClassName.lastIndexOf(".");
		int hInd = homeClassName.lastIndexOf(".");
		int bInd = beanClassName.lastIndexOf(".");

		if (rInd != -1) {
			// has package name
			XMLGenerator.load(mainDocument, remoteEl, remoteClassName.substring(0, rInd), "remote-package");
			XMLGenerator.load(mainDocument, remoteEl, remoteClassName.substring(rInd + 1), "remote-name");
		} else XMLGenerator.load(mainDocument, remoteEl, remoteClassName, "remote-name");

		XMLGenerator.load(mainDocument, remoteEl, DeployAdmin.getUseIndex(jarIndex, useIndex[0]), "remote-index");

		if (hInd != -1) {
			// has package name
			XMLGenerator.load(mainDocument, remoteEl, homeClassName.substring(0, hInd), "home-package");
			XMLGenerator.load(mainDocument, remoteEl, homeClassName.substring(hInd + 1), "home-name");
		} else XMLGenerator.load(mainDocument, remoteEl, homeClassName, "home-name");

		XMLGenerator.load(mainDocument, remoteEl, DeployAdmin.getUseIndex(jarIndex, useIndex[1]), "home-index");

		if (bInd != -1) {
			// has package name
			XMLGenerator.load(mainDocument, remoteEl, beanClassName.substring(0, bInd), "bean-package");
			XMLGenerator.load(mainDocument, remoteEl, beanClassName.substring(bInd + 1), "implbean-name");
		} else XMLGenerator.load(mainDocument, remoteEl, beanClassName, "implbean-name");

		// Slot 4 holds the bean class index and is written in both views, so a bean with both
		// interface kinds records the same implbean-index twice.
		XMLGenerator.load(mainDocument, remoteEl, DeployAdmin.getUseIndex(jarIndex, useIndex[4]), "implbean-index");

		// A failure to load the remote interface is reported as ejb_2323, and a failure to load
		// the remote home as ejb_2324.
		Class remoteClass = XMLGenerator.loadClass(loader, remoteClassName, "ejb_2323", ejbName);
		Class homeClass = XMLGenerator.loadClass(loader, homeClassName, "ejb_2324", ejbName);

		MethodEntry[] uncallables = sesDescriptor.getUncalableMethods();

		// ejbObject Methods
		Element ejbObjectSecurity = mainDocument.createElement("ejbobject-interface-security");
		remoteEl.appendChild(ejbObjectSecurity);
		// Five EJBObject methods are resolved, one more than on the local side because getHandle
		// exists only for remote objects. Any missing method aborts the document under ejb_2327.
		Method getEJBHome = null, getHandle = null, getPrimaryKey = null, isIdentical = null, removeMethod = null;
		try {
			getEJBHome = remoteClass.getMethod("getEJBHome");
			getHandle = remoteClass.getMethod("getHandle");
			getPrimaryKey = remoteClass.getMethod("getPrimaryKey");
			// isIdentical on EJBObject takes an EJBObject argument. The lookup uses the lazily
			// cached Class for that type.
			isIdentical = remoteClass.getMethod("isIdentical", ejbObjectClass == null ? ejbObjectClass = classForName("javax.ejb.EJBObject") : ejbObjectClass);
			removeMethod = remoteClass.getMethod("remove");
		} catch (NoSuchMethodException nsm) {
			throw new EJBXMLGeneratorException("ejb_2327", new String [] {remoteClassName, ejbName}, nsm);
		}
		AccessControls secDescrGetEJBHome = XMLGenerator.findSecDescriptor(secDescriptors, "Remote", getEJBHome);
		String securityGetEJBHome = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Remote", ejbName, getEJBHome)) securityGetEJBHome = "excluded";
		else if (secDescrGetEJBHome != null) securityGetEJBHome = (secDescrGetEJBHome.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityGetEJBHome = "unchecked";
		XMLGenerator.load(mainDocument, ejbObjectSecurity, securityGetEJBHome, "get-ejbhome");
		AccessControls secDescrGetHandle = XMLGenerator.findSecDescriptor(secDescriptors, "Remote", getHandle);
		String securityGetHandle = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Remote", ejbName, getHandle)) securityGetHandle = "excluded";
		else if (secDescrGetHandle != null) securityGetHandle = (secDescrGetHandle.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityGetHandle = "unchecked";
		XMLGenerator.load(mainDocument, ejbObjectSecurity, securityGetHandle, "get-handle");
		AccessControls secDescrGetPrimaryKey = XMLGenerator.findSecDescriptor(secDescriptors, "Remote", getPrimaryKey);
		String securityGetPrimaryKey = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Remote", ejbName, getPrimaryKey)) securityGetPrimaryKey = "excluded";
		else if (secDescrGetPrimaryKey != null) securityGetPrimaryKey = (secDescrGetPrimaryKey.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityGetPrimaryKey = "unchecked";
		XMLGenerator.load(mainDocument, ejbObjectSecurity, securityGetPrimaryKey, "get-primary-key");
		AccessControls secDescrIsIdentical = XMLGenerator.findSecDescriptor(secDescriptors, "Remote", isIdentical);
		String securityIsIdentical = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Remote", ejbName, isIdentical)) securityIsIdentical = "excluded";
		else if (secDescrIsIdentical != null) securityIsIdentical = (secDescrIsIdentical.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityIsIdentical = "unchecked";
		XMLGenerator.load(mainDocument, ejbObjectSecurity, securityIsIdentical, "is-identical");

		AccessControls secDescrRemoveMethod = XMLGenerator.findSecDescriptor(secDescriptors, "Remote", removeMethod);
		String securityRemoveMethod = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Remote", ejbName, removeMethod)) securityRemoveMethod = "excluded";
		else if (secDescrRemoveMethod != null) securityRemoveMethod = (secDescrRemoveMethod.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityRemoveMethod = "unchecked";
		Element remMethod = mainDocument.createElement("remove-method");
		remoteEl.appendChild(remMethod);
		XMLGenerator.load(mainDocument, remMethod, securityRemoveMethod, "security");

		// Component interface methods
		Method [] remoteMethods = ClassUtils.getDifferentMethods(remoteClass, remoteClass.getMethods());
		Element compIntfMethods = mainDocument.createElement("component-intf-methods");
		remoteEl.appendChild(compIntfMethods);
		Element businessMethods = mainDocument.createElement("business-methods");
		remoteEl.appendChild(businessMethods);
		
		for (int i = 0; i < remoteMethods.length; i++) {
			// The remote filter has the same shape as the local one but tests against
			// javax.ejb.EJBObject, so methods inherited from EJBObject are left out of
			// business-methods.
			if (!Modifier.isStatic(remoteMethods[i].getModifiers()) && !remoteMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBObject") &&
					(remoteMethods[i].getDeclaringClass().equals(remoteClass) ?
					!XMLGenerator.definedMethod(ejbObjectClass == null ? ejbObjectClass = classForName("javax.ejb.EJBObject") : ejbObjectClass, remoteMethods[i].getName(), remoteMethods[i].getParameterTypes()) :
					!XMLGenerator.definedMethod(remoteClass, remoteMethods[i].getName(), remoteMethods[i].getParameterTypes()))) {
				String methodName = remoteMethods[i].getName();
				// get the transaction attributes for that method
				String txAttribute = null;

				boolean rrIsoLevel = false;
				if (isContainerTransaction) {
					ControlDescriptor txDescr = XMLGenerator.findTxDescriptor(txDescriptors, "Remote", remoteMethods[i]);
					if (txDescr != null) {
						txAttribute = txDescr.getTxName();
						if (txAttribute == null) throw new EJBXMLGeneratorException("ejb_2331", new String [] {methodName, ejbName});
						if (txDescr.getIsolationLevel() == 4) rrIsoLevel = true;
					} else txAttribute = DEFAULT_TX_ATTRIB;
				} else txAttribute = "Bean";
				// create new business method
				// get permission
				String security = null;
				AccessControls secDescr = XMLGenerator.findSecDescriptor(secDescriptors, "Remote", remoteMethods[i]);
				if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Remote", ejbName, remoteMethods[i])) security = "excluded";
				else if (secDescr != null) security = (secDescr.getUnchecked()) ?
																				"unchecked" : "checked";
				else security = "unchecked";
				Element bMethod = mainDocument.createElement("method");
				businessMethods.appendChild(bMethod);
				// In remote business entries the order is alias, transaction attribute, optional
				// isolation marker, modifier, return type, name, then security. Readers of the
				// file should not rely on one element order across both views.
				XMLGenerator.load(mainDocument, bMethod, sesDescriptor.getMethodAlias("Remote", remoteMethods[i]), "method-alias");

				// get tx attr
				XMLGenerator.load(mainDocument, bMethod, txAttribute, "transaction-attribute");
				if (rrIsoLevel) {
					Element isoLevel = mainDocument.createElement("repeatable-read-isolation-level");
					bMethod.appendChild(isoLevel);
				}

				// toggle the abstract flag of the interface method
				XMLGenerator.load(mainDocument, bMethod, Modifier.toString(remoteMethods[i].getModifiers() ^ 0x400), "modifier");
				XMLGenerator.load(mainDocument, bMethod, AdminUtils.convertClassName(remoteMethods[i].getReturnType()), "return-type");
				XMLGenerator.load(mainDocument, bMethod, remoteMethods[i].getName(), "method-name");
				// Security is written after method-name here, whereas the local loop writes it
				// right after method-alias.
				XMLGenerator.load(mainDocument, bMethod, security, "security");
				Element methodParams = mainDocument.createElement("method-parameters");
				bMethod.appendChild(methodParams);
				Class [] params = remoteMethods[i].getParameterTypes();
				for (int j = 0; j < params.length; j++) {
					XMLGenerator.load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
					XMLGenerator.load(mainDocument, methodParams, params[j].getName(), "parameter-class");
				}
				
				Element exceptions = mainDocument.createElement("exceptions");
				bMethod.appendChild(exceptions);
				Element intfExceptions = mainDocument.createElement("intf-exceptions");
				exceptions.appendChild(intfExceptions);
				Class[] remExceptions = remoteMethods[i].getExceptionTypes();
				for (int j = 0; j < remExceptions.length; j++) XMLGenerator.load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");
				
				Method beanMethod = null;
				try {
					beanMethod = beanClass.getMethod(methodName, remoteMethods[i].getParameterTypes());
				} catch (NoSuchMethodException e) {
					throw new EJBXMLGeneratorException("ejb_2332", new String [] {methodName, beanClassName, ejbName}, e);
				}
				Element beanExceptions = mainDocument.createElement("bean-exceptions");
				exceptions.appendChild(beanExceptions);
				// The bean method was found by the same name and parameter types as the remote
				// interface method. Its exceptions are sorted and then filtered so that
				// RemoteException does not appear on the bean side.
				Class[] bExceptions = ExceptionHandler.sortExceptions(beanMethod.getExceptionTypes());
				
				for (int j = 0; j < bExceptions.length; j++) {
					String exName = bExceptions[j].getName();
					// Only the exact class name java.rmi.RemoteException is skipped; its
					// subclasses are still listed.
					if (exName.equals("java.rmi.RemoteException")) continue;
					XMLGenerator.load(mainDocument, beanExceptions, AdminUtils.convertClassName(exName), "exception");
				}
			} // end if the method is not static
		}
		// ejbHome Methods
		Element ejbHomeSecurity = mainDocument.createElement("ejbhome-interface-security");
		remoteEl.appendChild(ejbHomeSecurity);
		// Four EJBHome methods are checked. Two of them are overloads of remove, told apart by
		// their parameter types Object and Handle.
		Method getEJBMetaData = null, getHomeHandle = null, removeObject = null, removeHandle = null;
		try {
			getEJBMetaData = homeClass.getMethod("getEJBMetaData");
			getHomeHandle = homeClass.getMethod("getHomeHandle");
			// remove(Object) is resolved through the cached java.lang.Object Class shared with
			// generateLocal.
			removeObject = homeClass.getMethod("remove", objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
			// remove(Handle) needs javax.ejb.Handle, which is cached in handleClass the first time
			// it is used. Any missing home method aborts the document under ejb_2328.
			removeHandle = homeClass.getMethod("remove", handleClass == null ? handleClass = classForName("javax.ejb.Handle") : handleClass);
		} catch (NoSuchMethodException nsm) {
			throw new EJBXMLGeneratorException("ejb_2328", new String [] {homeClassName, ejbName}, nsm);
		}
		// Home security entries are matched with view type "Home", as distinct from "LocalHome" on
		// the local side.
		AccessControls secDescrGetEJBMetaData = XMLGenerator.findSecDescriptor(secDescriptors, "Home", getEJBMetaData);
		String securityGetEJBMetaData = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Home", ejbName, getEJBMetaData)) securityGetEJBMetaData = "excluded";
		else if (secDescrGetEJBMetaData != null) securityGetEJBMetaData = (secDescrGetEJBMetaData.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityGetEJBMetaData = "unchecked";
		XMLGenerator.load(mainDocument, ejbHomeSecurity, securityGetEJBMetaData, "get-ejb-metadata");
		AccessControls secDescrGetHomeHandle = XMLGenerator.findSecDescriptor(secDescriptors, "Home", getHomeHandle);
		String securityGetHomeHandle = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Home", ejbName, getHomeHandle)) securityGetHomeHandle = "excluded";
		else if (secDescrGetHomeHandle != null) securityGetHomeHandle = (secDescrGetHomeHandle.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityGetHomeHandle = "unchecked";
		XMLGenerator.load(mainDocument, ejbHomeSecurity, securityGetHomeHandle, "get-home-handle");
		AccessControls secDescrRemoveObject = XMLGenerator.findSecDescriptor(secDescriptors, "Home", removeObject);
		String securityRemoveObject = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Home", ejbName, removeObject)) securityRemoveObject = "excluded";
		else if (secDescrRemoveObject != null) securityRemoveObject = (secDescrRemoveObject.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityRemoveObject = "unchecked";
		XMLGenerator.load(mainDocument, ejbHomeSecurity, securityRemoveObject, "remove-object");
		AccessControls secDescrRemoveHandle = XMLGenerator.findSecDescriptor(secDescriptors, "Home", removeHandle);
		String securityRemoveHandle = null;
		if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Home", ejbName, removeHandle)) securityRemoveHandle = "excluded";
		else if (secDescrRemoveHandle != null) securityRemoveHandle = (secDescrRemoveHandle.getUnchecked()) ?
																				"unchecked" : "checked";
		else securityRemoveHandle = "unchecked";
		XMLGenerator.load(mainDocument, ejbHomeSecurity, securityRemoveHandle, "remove-handle");

		// Home interface methods
		Method [] homeMethods = ClassUtils.getDifferentMethods(homeClass, homeClass.getMethods());
		Element homeIntfMethods = mainDocument.createElement("home-intf-methods");
		remoteEl.appendChild(homeIntfMethods);
		Element hMethods = mainDocument.createElement("home-methods");
		remoteEl.appendChild(hMethods);
		
		for (int i = 0; i < homeMethods.length; i++) {
			// Filters home methods against javax.ejb.EJBHome. The four standard methods handled
			// above are therefore not repeated under home-methods.
			if (!Modifier.isStatic(homeMethods[i].getModifiers()) && !homeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBHome") &&
							(homeMethods[i].getDeclaringClass().equals(homeClass) ?
				!XMLGenerator.definedMethod(ejbHomeClass == null ? ejbHomeClass = classForName("javax.ejb.EJBHome") : ejbHomeClass, homeMethods[i].getName(), homeMethods[i].getParameterTypes()) :
				!XMLGenerator.definedMethod(homeClass, homeMethods[i].getName(), homeMethods[i].getParameterTypes()))) {
				// get permission
				String security = null;
				AccessControls secDescr = XMLGenerator.findSecDescriptor(secDescriptors, "Home", homeMethods[i]);
				if (uncallables != null && XMLGenerator.checkExcluded(uncallables, "Home", ejbName, homeMethods[i])) security = "excluded";
				else if (secDescr != null) security = (secDescr.getUnchecked()) ?
																				"unchecked" : "checked";
				else security = "unchecked";
				String methodName = homeMethods[i].getName();
				Element hMethod = mainDocument.createElement("method");
				hMethods.appendChild(hMethod);
				XMLGenerator.load(mainDocument, hMethod, sesDescriptor.getMethodAlias("Home", homeMethods[i]), "method-alias");

				XMLGenerator.load(mainDocument, hMethod, Modifier.toString(homeMethods[i].getModifiers() ^ 0x400), "modifier");
				XMLGenerator.load(mainDocument, hMethod, homeMethods[i].getName(), "method-name");
				// As for remote business methods, security follows method-name here, while the
				// local home loop writes it right after the alias.
				XMLGenerator.load(mainDocument, hMethod, security, "security");
				Element methodParams = mainDocument.createElement("method-parameters");
				hMethod.appendChild(methodParams);
				Class [] params = homeMethods[i].getParameterTypes();
				for (int j = 0; j < params.length; j++) {
					XMLGenerator.load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
					XMLGenerator.load(mainDocument, methodParams, params[j].getName(), "parameter-class");
				}
				Element exceptions = mainDocument.createElement("exceptions");
				hMethod.appendChild(exceptions);
				Element intfExceptions = mainDocument.createElement("intf-exceptions");
				exceptions.appendChild(intfExceptions);
				Class[] remExceptions = homeMethods[i].getExceptionTypes();
				for (int j = 0; j < remExceptions.length; j++) XMLGenerator.load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");
				
				Method beanMethod = null;
				try {
					// Each remote home method needs a public bean counterpart named "ejb" plus the
					// capitalised name, e.g. createCart(String) needs ejbCreateCart(String).
					beanMethod = beanClass.getMethod(getEJBHomeName(methodName), homeMethods[i].getParameterTypes());
				} catch (NoSuchMethodException e) {
					throw new EJBXMLGeneratorException("ejb_2332", new String [] {methodName, beanClassName, ejbName}, e);
				}
				Element beanExceptions = mainDocument.createElement("bean-exceptions");
				exceptions.appendChild(beanExceptions);
				Class[] bExceptions = ExceptionHandler.sortExceptions(beanMethod.getExceptionTypes());
				// Bean exceptions of remote home methods are written without skipping
				// RemoteException.
				for (int j = 0; j < bExceptions.length; j++) XMLGenerator.load(mainDocument, beanExceptions, AdminUtils.convertClassName(bExceptions[j]), "exception");
			}
		}
	}

	/**
	 * Derives a bean method name from a home method name by capitalising the first character and
	 * prefixing "ejb": "create" becomes "ejbCreate" and "findAll" becomes "ejbFindAll". An empty
	 * name would make substring(0, 1) throw StringIndexOutOfBoundsException.
	 */
	private static String getEJBHomeName(String remName) {
		// toUpperCase uses the default locale, so the first character's upper-case form follows
		// that locale's rules.
		String result = remName.substring(0, 1).toUpperCase() + remName.substring(1);
		result = "ejb" + result;
		return result;
	}

    // cached class literals
    static java.lang.Class xmlSessionGeneratorClass;
    /**
     * Each static field starts null and is set by the first expression that needs the Class,
     * through classForName. Later calls reuse the cached object, and the fields are shared by all
     * threads without synchronization.
     */
    static java.lang.Class objectClass;
    static java.lang.Class ejbObjectClass;
    static java.lang.Class handleClass;
    static java.lang.Class ejbHomeClass;
    static java.lang.Class ejbLocalObjectClass;
    static java.lang.Class ejbLocalHomeClass;

   /**
    * Resolves a class by name for the lazy caches. Class.forName called here uses the loader that
    * defined this class.
    */
   static Class classForName( String s) {
        try {
            // Only fixed names of platform and javax.ejb types are passed in, so a lookup failure
            // means the type is not visible to this class's loader.
            return java.lang.Class.forName( s);
        } catch ( java.lang.ClassNotFoundException e) {
            // A ClassNotFoundException becomes the unchecked NoClassDefFoundError with the same
            // message. The generator methods therefore need no throws clause for it, and a failure
            // is not wrapped as a DeploymentException.
            throw new java.lang.NoClassDefFoundError( e.getMessage());
        }
    }
}
