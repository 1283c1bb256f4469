/*
 * Builds an XML description of one entity bean from its deployment descriptor and the bean's
 * classes, then writes it to a file. generateXml creates the DOM document, adds the remote view
 * through generateRemote and the local view through generateLocal, each only when the descriptor
 * declares those interfaces, and finally hands the document to writeToFile. Each view loads its
 * interface classes by reflection and walks their public methods. For each method it resolves a
 * transaction attribute and a security mode, then looks up the matching bean-class method to
 * record its exceptions. The local view hands the sorting and output of its home methods to the
 * distributeLocalHomeMethods, loadCreateMethods, loadFindMethods and loadHomeMethods helpers,
 * while the remote view does the same work inline. A missing class or method stops generation with
 * an EJBXMLGeneratorException carrying an ejb_23xx message key.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stateless generator whose members are all static. The unqualified helpers called here (load,
 * loadClass, findTxDescriptor, findSecDescriptor, checkExcluded, getSecurityForStandardMethods,
 * definedMethod, writeToFile) are not declared in this class and come from XMLGenerator.
 */
public class XMLEntityGenerator extends XMLGenerator {

  /**
   * Transaction attribute written for any method, remove method or home method that has no
   * matching transaction descriptor.
   */
  private final static String DEFAULT_TX_ATTRIB = "Required";

  /**
   * These Class references are loaded on first use through the pattern "field == null ? field =
   * classForName(...) : field" and then reused by later calls. A failed lookup raises
   * NoClassDefFoundError from classForName.
   */
  static Class xmlEntityGeneratorClass;
  static Class ejbLocalObjectClass;
  static Class objectClass;
  static Class ejbObjectClass;
  static Class handleClass;
  static Class ejbHomeClass;
  static Class ejbLocalHomeClass;

  /**
   * Entry point for one bean. useIndex must hold at least five entries, because both views read
   * useIndex[4], the remote view reads indexes 0 and 1, and the local view reads 2 and 3. loader
   * must be able to load the bean, interface and primary key classes. If either view throws,
   * nothing is written to fileName.
   */
  public static void generateXml(EntityDescriptor entDescriptor, ClassLoader loader, String fileName, int[] useIndex) throws DeploymentException {
    // ejbName appears in every error raised below and forms the resource id prefix. For example,
    // "shop/Order" becomes "shop|Order", which later gives ids such as "shop|Order*Home" and
    // "shop|Order*LocalHome".
    String ejbName = entDescriptor.getEjbName();
    // generate resource names
    String resourceIdPrefix = ejbName.replace('/', '|');
    DocumentBuilder builder = null;
    // The caller's context class loader is saved so it can be put back once the parser has been
    // built.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // DocumentBuilderFactory.newInstance looks for its implementation through the thread's context
    // class loader. Setting it to the loader of this class makes the lookup run against the loader
    // that loaded this generator instead of the caller's.
    Thread.currentThread().setContextClassLoader(( xmlEntityGeneratorClass == null ?
      xmlEntityGeneratorClass = classForName("com.sap.engine.services.ejb.deploy.xml.XMLEntityGenerator") :
      xmlEntityGeneratorClass ).getClassLoader());

    try {
      // A ParserConfigurationException is wrapped as ejb_2321, so callers only ever see
      // DeploymentException subtypes.
      builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    } catch (ParserConfigurationException pcfe) {
      throw new EJBXMLGeneratorException("ejb_2321", pcfe);
    }
    // The caller's loader is restored before any document work starts, so the rest of generation
    // runs with the original context loader.
    Thread.currentThread().setContextClassLoader(cl);

    /* create the XML document will all nodes */
    Document mainDocument = builder.newDocument();
    // The root entity-bean element collects the optional has-ior-descriptors marker, then the
    // remote element, then the local element, in that order.
    Element entityBean = mainDocument.createElement("entity-bean");
    mainDocument.appendChild(entityBean);

    // The has-ior-descriptors element is an empty marker. Only its presence matters, and it is
    // written only when the descriptor returns a non-null IOR descriptor set.
    if (entDescriptor.getIORDescriptors() != null) {
      Element hasIOREl = mainDocument.createElement("has-ior-descriptors");
      entityBean.appendChild(hasIOREl);
    }

    // get primitive classes names
    final String beanClassName    = entDescriptor.getClassName();
    // Both views write the same runtime class name under runtime-class-name.
    String runtimeClassName = entDescriptor.getRuntimeClassName();
    // load needful classes
    final Class beanClass = loadClass(loader, entDescriptor.getClassName(), "ejb_2322", ejbName);

    // create remote portion of the XML if needed
    if (entDescriptor.hasRemoteInterfaces())
      generateRemote(mainDocument, entityBean, runtimeClassName, entDescriptor, resourceIdPrefix, beanClassName, useIndex, loader, ejbName, beanClass);

    // create local portion of the XML if needed
    if (entDescriptor.hasLocalInterfaces())
      generateLocal(mainDocument, entityBean, entDescriptor, runtimeClassName, resourceIdPrefix, beanClassName, useIndex, loader, ejbName, beanClass);

    // The file is written only after both views are complete, so one file holds the remote and
    // local parts together.
    writeToFile(mainDocument, fileName, ejbName);
  }

  /**
   * Writes the local element: identity data, then security for the EJBLocalObject standard
   * methods, then the business methods, then the local home part. The remove() method of the local
   * interface gets its own remove-method element appended to the local element itself. Local home
   * methods are handled by four helper methods.
   */
  private static void generateLocal(Document mainDocument, Element entityBean, EntityDescriptor entDescriptor, String runtimeClassName, String resourceIdPrefix, String beanClassName, int[] useIndex, ClassLoader loader, String ejbName, Class beanClass) throws DeploymentException {
    // get the jar index for entity  bean
    final int jarIndex = entDescriptor.getEJBJarDescriptor().getJarIndex();
    // get primitive classes names
    final String localClassName     = entDescriptor.getLocalInterface();
    // Both names must be fully qualified class names that loader can resolve. A null from the
    // descriptor would fail at the lastIndexOf calls below.
    final String localHomeClassName = entDescriptor.getLocalHomeInterface();
    // The local element is attached to the root before it is filled, so every child added later
    // becomes part of the final document.
    Element localEl = mainDocument.createElement("local");
    entityBean.appendChild(localEl);

    // The run-as-identity marker is written with an empty value, and only when a security identity
    // exists and isCallerIdentity() returns false.
    SecurityIdentity sec = entDescriptor.getSecurityIdentity();
    if ((sec != null) && (!sec.isCallerIdentity()))
      load(mainDocument, localEl, "", "run-as-identity");

    load (mainDocument, localEl, runtimeClassName, "runtime-class-name");
    // The resource ids join the prefix, a '*' and a fixed suffix. With the prefix "shop|Order",
    // the local home id is "shop|Order*LocalHome" and the local object id is "shop|Order*Local".
    load (mainDocument, localEl, resourceIdPrefix + '*' + "LocalHome", "local-home-resource-id");
    load (mainDocument, localEl, resourceIdPrefix + '*' + "Local", "local-object-resource-id");

    // Each class name is split at its last dot into package and simple name. For example,
    // "com.acme.OrderLocal" gives local-package "com.acme" and local-name "OrderLocal". A name
    // without a dot writes only the name element and no package element.
    int rInd = localClassName.lastIndexOf(".");
    int hInd = localHomeClassName.lastIndexOf(".");
    int bInd = beanClassName.lastIndexOf(".");
    if (rInd != -1) {
      load (mainDocument, localEl, localClassName.substring(0, rInd), "local-package");
      load (mainDocument, localEl, localClassName.substring(rInd + 1), "local-name");
    }
    else
      load (mainDocument, localEl, localClassName, "local-name");

    // The local interface uses slot 2 of useIndex. The value goes through DeployAdmin.getUseIndex
    // together with the bean's jar index.
    load (mainDocument, localEl, DeployAdmin.getUseIndex(jarIndex, useIndex[2]), "local-index");

    if (hInd != -1) {
      load (mainDocument, localEl, localHomeClassName.substring(0, hInd), "local-home-package");
      load (mainDocument, localEl, localHomeClassName.substring(hInd + 1), "local-home-name");
    }
    else
      load (mainDocument, localEl, localHomeClassName, "local-home-name");

    // The local home interface uses slot 3 of useIndex.
    load (mainDocument, localEl, DeployAdmin.getUseIndex(jarIndex, useIndex[3]), "local-home-index");

    if (bInd != -1) {
      load (mainDocument, localEl, beanClassName.substring(0, bInd), "bean-package");
      load (mainDocument, localEl, beanClassName.substring(bInd + 1), "implbean-name");
    }
    else
      load (mainDocument, localEl, beanClassName, "implbean-name");

    // The bean class uses slot 4 of useIndex, the same slot the remote view reads for
    // implbean-index.
    load (mainDocument, localEl, DeployAdmin.getUseIndex(jarIndex, useIndex[4]), "implbean-index");
    load (mainDocument, localEl, entDescriptor.getPrimaryKeyClass(), "primary-key-class");
    // object-primary-key is the primary key class name mapped through Mappings.objectMap. If the
    // map has no entry, the name is written unchanged.
    load (mainDocument, localEl, toObjectType(entDescriptor.getPrimaryKeyClass()), "object-primary-key");

// load local and local home classes
    final Class localClass = loadClass(loader, localClassName, "ejb_2325", ejbName);
    // A failure to load the local interface raises ejb_2325, and a failure to load the local home
    // raises ejb_2326.
    final Class localHomeClass = loadClass(loader, localHomeClassName, "ejb_2326", ejbName);

    ControlDescriptor[] txDescriptors = entDescriptor.getTransactionDescriptors();
    AccessControls[] secDescriptors = entDescriptor.getAccessControlEntries();
    // uncallables may be null. Every use below tests for null before calling checkExcluded.
    MethodEntry[] uncallables = entDescriptor.getUncalableMethods();

// work with the EJBLocalObject interface security
    Element ejbLocalObjectSecurity = mainDocument.createElement("ejblocalobject-interface-security");
    // This element holds one security value for each EJBLocalObject standard method resolved just
    // below.
    localEl.appendChild(ejbLocalObjectSecurity);

// generating security constraints for the standard methods from the EJBLocalObject
    Method getEJBLocalHome, getPrimaryKey, isIdentical, remove;
    // All four standard methods must be reachable through the local interface's public methods. If
    // any is missing, generation stops with ejb_2329 naming the interface and the bean.
    try {
      getEJBLocalHome = localClass.getMethod("getEJBLocalHome");
      getPrimaryKey = localClass.getMethod("getPrimaryKey");
      // isIdentical is looked up with a javax.ejb.EJBLocalObject parameter, the type that is
      // loaded and cached on first use here.
      isIdentical = localClass.getMethod("isIdentical",
        ejbLocalObjectClass == null ? ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject") : ejbLocalObjectClass);
      remove = localClass.getMethod("remove");
    }
    catch (NoSuchMethodException nsm) {
      throw new EJBXMLGeneratorException("ejb_2329", new String[] {localClassName, ejbName}, nsm);
    }
    // Security for the standard methods comes from getSecurityForStandardMethods, not from the
    // per-method rules used for business methods. remove() is not listed here because the loop
    // below writes its security into its own remove-method element.
    load(mainDocument, ejbLocalObjectSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Local", ejbName, getEJBLocalHome), "get-ejblocalhome");
    load(mainDocument, ejbLocalObjectSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Local", ejbName, getPrimaryKey), "get-primary-key");
    load(mainDocument, ejbLocalObjectSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Local", ejbName, isIdentical), "is-identical");

// work with the local interface methods
    Method[] remoteMethods = ClassUtils.getDifferentMethods(localClass, localClass.getMethods());
    // component-intf-methods is added as a sibling of business-methods. Business method entries go
    // under business-methods.
    Element compIntfMethods = mainDocument.createElement("component-intf-methods");
    localEl.appendChild(compIntfMethods);
    Element businessMethods = mainDocument.createElement("business-methods");
    localEl.appendChild(businessMethods);
    // Static methods are passed over. Each instance method becomes either remove-method or a
    // business method entry, or is skipped as a standard method.
    for (int i = 0; i < remoteMethods.length; i++)
      if (!Modifier.isStatic(remoteMethods[i].getModifiers())) { // skip the static methods
        // remove() is matched with Method.equals against the method found above, before the
        // standard-method skip. Without this earlier test it would be dropped as an EJBLocalObject
        // method and get no remove-method element.
        if (remoteMethods[i].equals(remove)) { // potential remove() method is generated in entity xml even if it has xx-method-element(exclude, etc)
          String txAttribute = null;
          boolean rrIsoLevel = false;
          // The transaction attribute is resolved the same way for every method in this file. A
          // matching descriptor must name an attribute, or ejb_2331 is raised. With no descriptor,
          // "Required" is used.
          ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "Local", remoteMethods[i]);
          if (txDescr != null) {
            txAttribute = txDescr.getTxName();
            if (txAttribute == null)
              throw new EJBXMLGeneratorException("ejb_2331", new String[] {"remove()", ejbName});
            // An isolation level of exactly 1 adds the empty read-uncommitted-isolation-level
            // marker. Any other value adds nothing.
            if (txDescr.getIsolationLevel() == 1)
              rrIsoLevel = true;
          }
          else                                             // default
            txAttribute = DEFAULT_TX_ATTRIB;

          // remove() uses the standard-method security rules even though it has its own element.
          String security = getSecurityForStandardMethods(secDescriptors, uncallables, "Local", ejbName, remove);

          Element remMethod = mainDocument.createElement("remove-method");
          // remove-method goes straight under the local element, not under business-methods.
          localEl.appendChild(remMethod);
          load (mainDocument, remMethod, txAttribute, "transaction-attribute");
          load (mainDocument, remMethod, security, "security");
          if (rrIsoLevel) {
            Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
            remMethod.appendChild(isoLevel);
          }
          Method beanMethod = null;
          try {
            // The bean must have a public no-argument ejbRemove. Otherwise ejb_2332 is raised,
            // naming "ejbRemove()", the bean class and the bean.
            beanMethod = beanClass.getMethod("ejbRemove");
          }
          catch (NoSuchMethodException e) {
            throw new EJBXMLGeneratorException("ejb_2332", new String[] {"ejbRemove()", beanClassName, ejbName}, e);
          }
          Element beanExceptions = mainDocument.createElement("bean-exceptions");
          remMethod.appendChild(beanExceptions);
          // Bean exceptions are ordered by ExceptionHandler.sortExceptions before output, while
          // interface exceptions elsewhere keep their reflection order.
          Class[] bExceptions = ExceptionHandler.sortExceptions(beanMethod.getExceptionTypes());
          for (int j = 0; j < bExceptions.length; j++)
            load(mainDocument, beanExceptions, AdminUtils.convertClassName(bExceptions[j]), "exception");
          // continue stops remove() from also being written as a business method.
          continue;
        }

        // skip the methods of EJBLocalObject

        if (remoteMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBLocalObject") ||
            definedMethod(ejbLocalObjectClass == null ? ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject") : ejbLocalObjectClass, remoteMethods[i].getName(), remoteMethods[i].getParameterTypes()))
          continue;
        // Methods that get here were not filtered out as EJBLocalObject methods, either because
        // EJBLocalObject declares them or because definedMethod matches them by name and parameter
        // types. The rest of the loop body writes one business method entry.
        String methodName = remoteMethods[i].getName();
        String txAttribute = null;
        boolean rrIsoLevel = false;
        // The transaction lookup is keyed by the "Local" interface type, so descriptors for the
        // remote view do not apply here.
        ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "Local", remoteMethods[i]);
        if (txDescr != null) {
          txAttribute = txDescr.getTxName();
          if (txAttribute == null)
            throw new EJBXMLGeneratorException("ejb_2331", new String[] {methodName, ejbName});
          if (txDescr.getIsolationLevel() == 1)
            rrIsoLevel = true;
        }
        else                                             // default
          txAttribute = DEFAULT_TX_ATTRIB;
        String security = null;
        AccessControls secDescr = findSecDescriptor(secDescriptors, "Local", remoteMethods[i]);
        // Security precedence is: excluded if the method is listed as uncallable, otherwise the
        // descriptor's unchecked flag picks "unchecked" or "checked", otherwise "unchecked". An
        // exclusion wins even when an access control entry exists.
        if ((uncallables != null) && (checkExcluded(uncallables, "Local", ejbName, remoteMethods[i])))
          security = "excluded";
        else if (secDescr != null)
          security = secDescr.getUnchecked() ? "unchecked" : "checked";
        else
          security = "unchecked";  // default

        Element bMethod = mainDocument.createElement("method");
        businessMethods.appendChild(bMethod);
        // In the local view, the children of each method appear in the order method-alias,
        // security, transaction-attribute, optional isolation marker, modifier, return-type,
        // method-name.
        load (mainDocument, bMethod, entDescriptor.getMethodAlias("Local", remoteMethods[i]), "method-alias");
        load (mainDocument, bMethod, security, "security");
        load (mainDocument, bMethod, txAttribute, "transaction-attribute");
        if (rrIsoLevel) {
          Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
          bMethod.appendChild(isoLevel);
        }
        // XOR with Modifier.ABSTRACT toggles the abstract bit. For a method whose modifiers are
        // "public abstract", the written modifier is "public".
        load (mainDocument, bMethod, Modifier.toString(remoteMethods[i].getModifiers() ^ Modifier.ABSTRACT), "modifier");
        // The return type goes through AdminUtils.convertClassName, not Class.getName.
        load (mainDocument, bMethod, AdminUtils.convertClassName(remoteMethods[i].getReturnType()), "return-type");
        load (mainDocument, bMethod, remoteMethods[i].getName(), "method-name");

        Element methodParams = mainDocument.createElement("method-parameters");
        bMethod.appendChild(methodParams);
        // Each parameter is written twice, as a converted name under parameter and as
        // Class.getName under parameter-class. For an int[] parameter, parameter-class holds "[I".
        Class[] params = remoteMethods[i].getParameterTypes();
        for (int j = 0; j < params.length; j++) {
          load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
          load (mainDocument, methodParams, params[j].getName(), "parameter-class");
        }

        Element exceptions = mainDocument.createElement("exceptions");
        bMethod.appendChild(exceptions);
        Element intfExceptions = mainDocument.createElement("intf-exceptions");
        exceptions.appendChild(intfExceptions);
        // Interface exceptions are written in the order reflection returns them, without sorting.
        Class[] remExceptions = remoteMethods[i].getExceptionTypes();
        for (int j = 0; j < remExceptions.length; j++)
          load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");
        Method beanMethod = null;
        try {
          // The bean method must be public, and it is found by the same name and exact parameter
          // types as the interface method. Class.getMethod also searches superclasses. A missing
          // match raises ejb_2332.
          beanMethod = beanClass.getMethod(methodName, remoteMethods[i].getParameterTypes());
        }
        catch (NoSuchMethodException e) {
          throw new EJBXMLGeneratorException("ejb_2332", new String[] {methodName, beanClassName, ejbName}, e); }
        Element beanExceptions = mainDocument.createElement("bean-exceptions");
        exceptions.appendChild(beanExceptions);
        // Bean exceptions go in a bean-exceptions element next to intf-exceptions inside the same
        // exceptions element.
        Class[] bExceptions = ExceptionHandler.sortExceptions(beanMethod.getExceptionTypes());
        for (int j = 0; j < bExceptions.length; j++)
          load(mainDocument, beanExceptions, AdminUtils.convertClassName(bExceptions[j]), "exception");
      }
    // This element holds security for the one EJBLocalHome standard method, remove(Object).
    Element ejbLocalHomeSecurity = mainDocument.createElement("ejblocalhome-interface-security");
    localEl.appendChild(ejbLocalHomeSecurity);
    // generating security constraints for the standard methods from the EJBLocalHome
    Method removeObject;
    try {
      // remove is looked up with a java.lang.Object parameter. Failure raises ejb_2330 naming the
      // local home interface and the bean.
      removeObject = localHomeClass.getMethod("remove", objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
    }
    catch (NoSuchMethodException nsm) {
      throw new EJBXMLGeneratorException("ejb_2330", new String[] {localHomeClassName, ejbName}, nsm);
    }
    // The security value is written as remove-object. Its transaction attribute is written
    // separately by distributeLocalHomeMethods.
    load(mainDocument, ejbLocalHomeSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "LocalHome", ejbName, removeObject), "remove-object");

// work with home interface methods
    Method[] homeMethods = ClassUtils.getDifferentMethods(localHomeClass, localHomeClass.getMethods());
    Element homeIntfMethods = mainDocument.createElement("home-intf-methods");
    localEl.appendChild(homeIntfMethods);

// home methods are distributed into 3 categories:
// - home business methods
// - create methods
// - find methods
    Vector ejbHomeMethods = new Vector();
    Vector createMethods = new Vector();
    Vector findMethods = new Vector();
    // Besides sorting methods into the three lists, this call appends the remove-method-object
    // element for remove(Object) to the local element.
    distributeLocalHomeMethods(homeMethods, localEl, mainDocument, txDescriptors, removeObject,
                               ejbHomeMethods, createMethods, findMethods, ejbName);
    // Each category element (create-methods, find-methods, ejbhome-methods) is written only when
    // its list is non-empty, and always in that order.
    if (createMethods.size() > 0)
      loadCreateMethods(mainDocument, localEl, createMethods, beanClass, entDescriptor, txDescriptors, secDescriptors);
    if (findMethods.size() > 0)
      loadFindMethods(mainDocument, localEl, homeIntfMethods, findMethods, beanClass, entDescriptor, txDescriptors, secDescriptors);
    if (ejbHomeMethods.size() > 0)
      loadHomeMethods(mainDocument, localEl, homeIntfMethods, ejbHomeMethods, beanClass, entDescriptor, txDescriptors, secDescriptors);
  }

  /**
   * This method generates the remote portion of the XML document.
   *
   * @param mainDocument	the root document to which we add this part
   * @param entDescriptor	the EntityDescriptor object with all needful information
   */
  private static void generateRemote(Document mainDocument, Element entityBean, String runtimeClassName, EntityDescriptor entDescriptor, String resourceIdPrefix, String beanClassName, int[] useIndex, ClassLoader loader, String ejbName, Class beanClass) throws DeploymentException {
    // get the jar index for entity bean
    final int jarIndex = entDescriptor.getEJBJarDescriptor().getJarIndex();
    // get primitive classes names
    final String remoteClassName = entDescriptor.getRemoteInterface();
    // The remote view follows the local one, but it writes runtime-class-name before the run-as
    // marker, has a getHandle standard method, and has two home remove methods. It also sorts and
    // writes its home methods inline rather than through helpers.
    final String homeClassName   = entDescriptor.getRemoteHomeInterface();
    // The remote element is attached to the root before the local element, because generateXml
    // calls this method first.
    Element remoteEl = mainDocument.createElement("remote");
    entityBean.appendChild(remoteEl);

    load (mainDocument, remoteEl, runtimeClassName, "runtime-class-name");
    SecurityIdentity sec = entDescriptor.getSecurityIdentity();
    // The same run-as-identity test as the local view: written only for a non-null identity that
    // is not the caller identity.
    if ((sec != null) && (!sec.isCallerIdentity()))
      load(mainDocument, remoteEl, "", "run-as-identity");
    // With the prefix "shop|Order", these ids are "shop|Order*Home" and "shop|Order*Remote".
    load (mainDocument, remoteEl, resourceIdPrefix + '*' + "Home", "home-resource-id");
    load (mainDocument, remoteEl, resourceIdPrefix + '*' + "Remote", "remote-object-resource-id");
    // The split is done at the last dot, as in the local view. For example, "com.acme.Order" gives
    // remote-package "com.acme" and remote-name "Order".
    int rInd = remoteClassName.lastIndexOf(".");
    int hInd = homeClassName.lastIndexOf(".");
    int bInd = beanClassName.lastIndexOf(".");
    if (rInd != -1) {
      load (mainDocument, remoteEl, remoteClassName.substring(0, rInd), "remote-package");
      load (mainDocument, remoteEl, remoteClassName.substring(rInd + 1), "remote-name");
    }
    else
      load (mainDocument, remoteEl, remoteClassName, "remote-name");
    // The remote interface uses slot 0 of useIndex.
    load (mainDocument, remoteEl, DeployAdmin.getUseIndex(jarIndex, useIndex[0]), "remote-index");
    if (hInd != -1) {
      load (mainDocument, remoteEl, homeClassName.substring(0, hInd), "home-package");
      load (mainDocument, remoteEl, homeClassName.substring(hInd + 1), "home-name");
    }
    else
      load (mainDocument, remoteEl, homeClassName, "home-name");
    // The remote home interface uses slot 1 of useIndex.
    load (mainDocument, remoteEl, DeployAdmin.getUseIndex(jarIndex, useIndex[1]), "home-index");
    if (bInd != -1) {
      load (mainDocument, remoteEl, beanClassName.substring(0, bInd), "bean-package");
      load (mainDocument, remoteEl, beanClassName.substring(bInd + 1), "implbean-name");
    }
    else
      load (mainDocument, remoteEl, beanClassName, "implbean-name");
    // The bean class uses slot 4 of useIndex here as well, so both views write the same
    // implbean-index.
    load (mainDocument, remoteEl, DeployAdmin.getUseIndex(jarIndex, useIndex[4]), "implbean-index");
    load (mainDocument, remoteEl, entDescriptor.getPrimaryKeyClass(), "primary-key-class");
    load (mainDocument, remoteEl, toObjectType(entDescriptor.getPrimaryKeyClass()), "object-primary-key");

    // load remote and home classes
    final Class remoteClass = loadClass(loader, remoteClassName, "ejb_2323", ejbName);
    // A failure to load the remote interface raises ejb_2323, and a failure to load the home
    // interface raises ejb_2324.
    final Class homeClass = loadClass(loader, homeClassName, "ejb_2324", ejbName);

    AccessControls[] secDescriptors = entDescriptor.getAccessControlEntries();
    MethodEntry[] uncallables = entDescriptor.getUncalableMethods();
    Element ejbObjectSecurity = mainDocument.createElement("ejbobject-interface-security");
    remoteEl.appendChild(ejbObjectSecurity);
    // generating security constraints for the standard methods from the EJBObject
    Method getEJBHome, getHandle, getPrimaryKey, isIdentical, remove;
    // All five standard EJBObject methods must resolve on the remote interface. If any is missing,
    // generation stops with ejb_2327.
    try {
      getEJBHome = remoteClass.getMethod("getEJBHome");
      getHandle = remoteClass.getMethod("getHandle");
      getPrimaryKey = remoteClass.getMethod("getPrimaryKey");
      // isIdentical takes a javax.ejb.EJBObject parameter, which is loaded once and cached in
      // ejbObjectClass.
      isIdentical = remoteClass.getMethod("isIdentical",
        ejbObjectClass == null ?
          ejbObjectClass = classForName("javax.ejb.EJBObject") : ejbObjectClass);
      remove = remoteClass.getMethod("remove");
    }
    catch (NoSuchMethodException nsm) {
      throw new EJBXMLGeneratorException("ejb_2327", new String[] {remoteClassName, ejbName}, nsm);
    }
    load(mainDocument, ejbObjectSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Remote", ejbName, getEJBHome), "get-ejbhome");
    load(mainDocument, ejbObjectSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Remote", ejbName, getHandle), "get-handle");
    load(mainDocument, ejbObjectSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Remote", ejbName, getPrimaryKey), "get-primary-key");
    load(mainDocument, ejbObjectSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Remote", ejbName, isIdentical), "is-identical");
    // The transaction descriptors are read here, after the standard-method security, and are used
    // by both the component loop and the home loop below.
    ControlDescriptor[] txDescriptors = entDescriptor.getTransactionDescriptors();

    // The component interface methods are walked once. Each becomes remove-method, is skipped as a
    // standard EJBObject method, or becomes a business method entry.
    Method[] remoteMethods = ClassUtils.getDifferentMethods(remoteClass, remoteClass.getMethods());
    Element compIntfMethods = mainDocument.createElement("component-intf-methods");
    remoteEl.appendChild(compIntfMethods);
    Element businessMethods = mainDocument.createElement("business-methods");
    remoteEl.appendChild(businessMethods);
    // Static methods are ignored, as in the local view.
    for (int i = 0; i < remoteMethods.length; i++)
      if (!Modifier.isStatic(remoteMethods[i].getModifiers())) { // skip the static methods
        // The remote remove() is caught before the EJBObject skip so that it still gets its own
        // remove-method element.
        if (remoteMethods[i].equals(remove)) { // potential remove() method is generated in entity xml even if it has xx-method-element(exclude, etc)
          boolean rrIsoLevel = false;
          String txAttribute = null;
          ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "Remote", remoteMethods[i]);
          if (txDescr != null) {
            txAttribute = txDescr.getTxName();
            if (txAttribute == null)
              throw new EJBXMLGeneratorException("ejb_2331", new String[] {"remove()", ejbName});
            if (txDescr.getIsolationLevel() == 1)
              rrIsoLevel = true;
          }
          else                                             // default
            txAttribute = DEFAULT_TX_ATTRIB;

          // remove() uses the same security rules as the other EJBObject standard methods.
          String security = getSecurityForStandardMethods(secDescriptors, uncallables, "Remote", ejbName, remove);

          Element remMethod = mainDocument.createElement("remove-method");
          // remove-method is placed directly under the remote element.
          remoteEl.appendChild(remMethod);
          load (mainDocument, remMethod, txAttribute, "transaction-attribute");
          load (mainDocument, remMethod, security, "security");
          if (rrIsoLevel) {
            Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
            remMethod.appendChild(isoLevel);
          }
          Method beanMethod = null;
          try {
            // The bean must declare a public no-argument ejbRemove for the remote view too.
            // Otherwise ejb_2332 is raised.
            beanMethod = beanClass.getMethod("ejbRemove");
          }
          catch (NoSuchMethodException e) {
            throw new EJBXMLGeneratorException("ejb_2332", new String[] {"ejbRemove()", beanClassName, ejbName}, e);
          }
          Element beanExceptions = mainDocument.createElement("bean-exceptions");
          remMethod.appendChild(beanExceptions);
          Class[] bExceptions = ExceptionHandler.sortExceptions(beanMethod.getExceptionTypes());
          for (int j = 0; j < bExceptions.length; j++)
            load(mainDocument, beanExceptions, AdminUtils.convertClassName(bExceptions[j]), "exception");
          // Skipping the rest of the loop keeps remove() out of business-methods.
          continue;
        }


        // Methods declared by javax.ejb.EJBObject, or matched against it by definedMethod using
        // name and parameter types, get no entry. Their security was already written under
        // ejbobject-interface-security.
        if (remoteMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBObject") ||
          definedMethod(ejbObjectClass == null ? ejbObjectClass = classForName("javax.ejb.EJBObject") : ejbObjectClass, remoteMethods[i].getName(), remoteMethods[i].getParameterTypes()))
          continue;
        String methodName = remoteMethods[i].getName();
        String txAttribute = null;
        boolean rrIsoLevel = false;
        ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "Remote", remoteMethods[i]);
        if (txDescr != null) {
          txAttribute = txDescr.getTxName();
          if (txAttribute == null)
            throw new EJBXMLGeneratorException("ejb_2331", new String[] {methodName, ejbName});
          if (txDescr.getIsolationLevel() == 1)
            rrIsoLevel = true;
        }
        else                                             // default
          txAttribute = DEFAULT_TX_ATTRIB;
        String security = null;
        // The same precedence as the local view applies: exclusion first, then the access control
        // entry, then the default "unchecked".
        AccessControls secDescr = findSecDescriptor(secDescriptors, "Remote", remoteMethods[i]);
        if ((uncallables != null) && (checkExcluded(uncallables, "Remote", ejbName, remoteMethods[i])))
          security = "excluded";
        else if (secDescr != null)
          security = secDescr.getUnchecked() ? "unchecked" : "checked";
        else
          security = "unchecked";  // default
        Element bMethod = mainDocument.createElement("method");
        businessMethods.appendChild(bMethod);
        load (mainDocument, bMethod, entDescriptor.getMethodAlias("Remote", remoteMethods[i]), "method-alias");
        // In the remote view, security is written after method-name rather than right after
        // method-alias, so the child order differs from local business methods.
        load (mainDocument, bMethod, txAttribute, "transaction-attribute");
        if (rrIsoLevel) {
          Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
          bMethod.appendChild(isoLevel);
        }
        // Toggling ABSTRACT turns "public abstract" into "public" for the written modifier.
        load (mainDocument, bMethod, Modifier.toString(remoteMethods[i].getModifiers() ^ Modifier.ABSTRACT), "modifier");
        load (mainDocument, bMethod, AdminUtils.convertClassName(remoteMethods[i].getReturnType()), "return-type");
        load (mainDocument, bMethod, remoteMethods[i].getName(), "method-name");
        // Security is placed after method-name here, unlike in the local view.
        load (mainDocument, bMethod, security, "security");

        Element methodParams = mainDocument.createElement("method-parameters");
        bMethod.appendChild(methodParams);
        Class[] params = remoteMethods[i].getParameterTypes();
        for (int j = 0; j < params.length; j++) {
          load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
          load (mainDocument, methodParams, params[j].getName(), "parameter-class");
        }

        Element exceptions = mainDocument.createElement("exceptions");
        bMethod.appendChild(exceptions);
        Element intfExceptions = mainDocument.createElement("intf-exceptions");
        exceptions.appendChild(intfExceptions);
        Class[] remExceptions = remoteMethods[i].getExceptionTypes();
        for (int j = 0; j < remExceptions.length; j++)
          load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");

        Method beanMethod = null;
        try {
          // Each remote business method must have a public bean-class method with the same name
          // and parameter types. Otherwise ejb_2332 is raised.
          beanMethod = beanClass.getMethod(methodName, remoteMethods[i].getParameterTypes());
        }
        catch (NoSuchMethodException e) {
          throw new EJBXMLGeneratorException("ejb_2332", new String[] {methodName, beanClassName, ejbName}, e); }
        Element beanExceptions = mainDocument.createElement("bean-exceptions");
        exceptions.appendChild(beanExceptions);
        Class[] bExceptions = ExceptionHandler.sortExceptions(beanMethod.getExceptionTypes());
        for (int j = 0; j < bExceptions.length; j++)
          load(mainDocument, beanExceptions, AdminUtils.convertClassName(bExceptions[j]), "exception");
      }

    // This element holds security for the four EJBHome standard methods resolved below.
    Element ejbHomeSecurity = mainDocument.createElement("ejbhome-interface-security");
    remoteEl.appendChild(ejbHomeSecurity);
    // generating security constraints for the standard methods from the EJBHome
    Method getEJBMetaData, getHomeHandle, removeObject, removeHandle;
    // All four methods must resolve on the home interface. If any is missing, generation stops
    // with ejb_2328.
    try {
      getEJBMetaData = homeClass.getMethod("getEJBMetaData");
      getHomeHandle = homeClass.getMethod("getHomeHandle");
      removeObject = homeClass.getMethod("remove", objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
      // The second remove overload takes a javax.ejb.Handle parameter. It is told apart from
      // remove(Object) only by that parameter type.
      removeHandle = homeClass.getMethod("remove", handleClass == null ? handleClass = classForName("javax.ejb.Handle") : handleClass);
    }
    catch (NoSuchMethodException nsm) {
      throw new EJBXMLGeneratorException("ejb_2328", new String[] {homeClassName, ejbName}, nsm);
    }

    // Security values are written as get-ejb-metadata, get-home-handle, remove-object and
    // remove-handle, in that order.
    load(mainDocument, ejbHomeSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Home", ejbName, getEJBMetaData), "get-ejb-metadata");
    load(mainDocument, ejbHomeSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Home", ejbName, getHomeHandle), "get-home-handle");
    load(mainDocument, ejbHomeSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Home", ejbName, removeObject), "remove-object");
    load(mainDocument, ejbHomeSecurity, getSecurityForStandardMethods(secDescriptors, uncallables, "Home", ejbName, removeHandle), "remove-handle");
    // work with the home interface methods
    Method[] homeMethods = ClassUtils.getDifferentMethods(homeClass, homeClass.getMethods());
    Element homeIntfMethods = mainDocument.createElement("home-intf-methods");
    remoteEl.appendChild(homeIntfMethods);
    // distribute all metods from homeInterface in categories
    Vector ejbHomeMethods = new Vector();
    Vector createMethods = new Vector();
    Vector findMethods = new Vector();
    // Static methods are skipped. The remove overloads get elements at once, and other
    // non-standard methods are collected into three lists.
    for (int i = 0; i < homeMethods.length; i++)
      if (!Modifier.isStatic(homeMethods[i].getModifiers())) { // skip static methods
        // Both remove overloads are handled before the EJBHome skip, so each gets its own element
        // with a transaction attribute even though EJBHome declares them.
        if (homeMethods[i].equals(removeObject) || homeMethods[i].equals(removeHandle)) /*generate their transaction-attributes*/ {
          Element removeMethod = null;
          String txAttribute = null;
          boolean rrIsoLevel = false;
          // Both remove overloads take exactly one parameter, so index 0 always exists. A
          // java.lang.Object parameter gives remove-method-object, and the Handle overload gives
          // remove-method-handle.
          if (homeMethods[i].getParameterTypes()[0].getName().equals("java.lang.Object"))
            removeMethod = mainDocument.createElement("remove-method-object");
          else
            removeMethod = mainDocument.createElement("remove-method-handle");
          remoteEl.appendChild(removeMethod);
          ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "Home", homeMethods[i]);
          if (txDescr != null) {
            txAttribute = txDescr.getTxName();
            if (txAttribute == null)
              throw new EJBXMLGeneratorException("ejb_2331", new String[] {"remove()", ejbName});
            if (txDescr.getIsolationLevel() == 1)
              rrIsoLevel = true;
          }
          else                                             // default
            txAttribute = DEFAULT_TX_ATTRIB;
          if (rrIsoLevel) {
            Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
            removeMethod.appendChild(isoLevel);
          }
          // For home remove methods, the isolation marker is written before transaction-attribute,
          // the reverse of the order used for business methods.
          load (mainDocument, removeMethod, txAttribute, "transaction-attribute");
        }
        else if (!homeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBHome") &&
          !definedMethod(ejbHomeClass == null ? ejbHomeClass = classForName("javax.ejb.EJBHome") : ejbHomeClass, homeMethods[i].getName(), homeMethods[i].getParameterTypes())) {
          // Sorting checks the name prefix only, with case-sensitive startsWith. For example,
          // "findByName" goes to the find list, "createWithName" to the create list, and
          // "countAll" to the home-methods list.
          if (homeMethods[i].getName().startsWith("create"))
            createMethods.add(homeMethods[i]);
          else if (homeMethods[i].getName().startsWith("find"))
            findMethods.add(homeMethods[i]);
          else
            ejbHomeMethods.add(homeMethods[i]);
        }
      }

    // The create-methods element is written only when at least one create method was collected.
    if (createMethods.size() > 0) {
      Element crMethods = mainDocument.createElement("create-methods");
      remoteEl.appendChild(crMethods);
      Enumeration e = createMethods.elements();
      while (e.hasMoreElements()) {
        Method currentMethod = (Method)e.nextElement();
        String methodName = currentMethod.getName();
        String txAttribute = null;
        boolean rrIsoLevel = false;
        // Home-interface methods use the "Home" key for both the transaction lookup and the
        // security lookup.
        ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "Home", currentMethod);
        if (txDescr != null) {
          txAttribute = txDescr.getTxName();
          if (txAttribute == null)
            throw new EJBXMLGeneratorException("ejb_2331", new String[] {methodName, ejbName});
          if (txDescr.getIsolationLevel() == 1)
            rrIsoLevel = true;
        }
        else                                             // default
          txAttribute = DEFAULT_TX_ATTRIB;
        String security = null;
        AccessControls secDescr = findSecDescriptor(secDescriptors, "Home", currentMethod);
        if ((uncallables != null) && (checkExcluded(uncallables, "Home", ejbName, currentMethod)))
          security = "excluded";
        else if (secDescr != null)
          security = secDescr.getUnchecked() ? "unchecked" : "checked";
        else
          security = "unchecked";  // default

        Element methodElement = mainDocument.createElement("method");
        crMethods.appendChild(methodElement);
        load (mainDocument, methodElement, entDescriptor.getMethodAlias("Home", currentMethod), "method-alias");
        load (mainDocument, methodElement, txAttribute, "transaction-attribute");
        if (rrIsoLevel) {
          Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
          methodElement.appendChild(isoLevel);
        }
        load (mainDocument, methodElement, Modifier.toString(currentMethod.getModifiers() ^ Modifier.ABSTRACT), "modifier");
        load (mainDocument, methodElement, currentMethod.getName(), "method-name");
        load (mainDocument, methodElement, security, "security");
        Element methodParams = mainDocument.createElement("method-parameters");
        methodElement.appendChild(methodParams);
        Class[] params = currentMethod.getParameterTypes();
        for (int j = 0; j < params.length; j++) {
          load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
          load (mainDocument, methodParams, params[j].getName(), "parameter-class");
        }
        Element exceptions = mainDocument.createElement("exceptions");
        methodElement.appendChild(exceptions);
        Element intfExceptions = mainDocument.createElement("intf-exceptions");
        exceptions.appendChild(intfExceptions);
        Class[] remExceptions = currentMethod.getExceptionTypes();
        for (int j = 0; j < remExceptions.length; j++)
          load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");

        Method ejbCreateMethod = null;
        // The bean method name is "ejbC" plus the interface name without its first letter. For
        // example, "createWithName" gives "ejbCreateWithName". A name in the create list always
        // has at least one character.
        String ejbCreateMethodName = "ejbC" + methodName.substring(1);
        try {
          ejbCreateMethod = beanClass.getMethod(ejbCreateMethodName, params);
        }
        catch (NoSuchMethodException ex) {
          throw new EJBXMLGeneratorException("ejb_2332", new String[] {ejbCreateMethodName, beanClassName, ejbName}, ex);
        }

        Method ejbPostCreateMethod = null;
        // Post-create follows the same scheme: "createWithName" gives "ejbPostCreateWithName". It
        // must take the same parameter types, or ejb_2332 is raised.
        String ejbPostCreateMethodName = "ejbPostC" + methodName.substring(1);
        try {
          ejbPostCreateMethod = beanClass.getMethod(ejbPostCreateMethodName, params);
        }
        catch (NoSuchMethodException ex) {
          throw new EJBXMLGeneratorException("ejb_2332", new String[] {ejbPostCreateMethodName, beanClassName, ejbName}, ex);
        }

        Class[] createExceptions = ejbCreateMethod.getExceptionTypes();
        Class[] postCreateExceptions = ejbPostCreateMethod.getExceptionTypes();

        // Both exception lists are sorted by ExceptionHandler.sortExceptions before output, so the
        // order in the XML does not depend on reflection order.
        createExceptions = ExceptionHandler.sortExceptions(createExceptions);
        postCreateExceptions = ExceptionHandler.sortExceptions(postCreateExceptions);

        // Create methods have no bean-exceptions element. They have ejb-create-exceptions and
        // ejb-post-create-exceptions under the same exceptions element instead.
        Element ejbCreateExceptions = mainDocument.createElement("ejb-create-exceptions");
        exceptions.appendChild(ejbCreateExceptions);
        Element ejbPostCreateExceptions = mainDocument.createElement("ejb-post-create-exceptions");
        exceptions.appendChild(ejbPostCreateExceptions);

        for (int j = 0; j < createExceptions.length; j++)
          load(mainDocument, ejbCreateExceptions, AdminUtils.convertClassName(createExceptions[j]), "exception");
        for (int j = 0; j < postCreateExceptions.length; j++)
          load(mainDocument, ejbPostCreateExceptions, AdminUtils.convertClassName(postCreateExceptions[j]), "exception");
      }
    }

    // The find-methods element is written only when the find list is non-empty.
    if (findMethods.size() > 0) {
      Element fMethods = mainDocument.createElement("find-methods");
      remoteEl.appendChild(fMethods);
      Enumeration e = findMethods.elements();
      while (e.hasMoreElements()) {
        Method currentMethod = (Method)e.nextElement();
        String methodName = currentMethod.getName();
        String txAttribute = null;
        boolean rrIsoLevel = false;
        ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "Home", currentMethod);
        if (txDescr != null) {
          txAttribute = txDescr.getTxName();
          if (txAttribute == null)
            throw new EJBXMLGeneratorException("ejb_2331", new String[] {methodName, ejbName});
          if (txDescr.getIsolationLevel() == 1)
            rrIsoLevel = true;
        }
        else                                             // default
          txAttribute = DEFAULT_TX_ATTRIB;
        String security = null;
        AccessControls secDescr = findSecDescriptor(secDescriptors, "Home", currentMethod);
        if ((uncallables != null) && (checkExcluded(uncallables, "Home", ejbName, currentMethod)))
          security = "excluded";
        else if (secDescr != null)
          security = secDescr.getUnchecked() ? "unchecked" : "checked";
        else
          security = "unchecked";  // default

        Element methodElement = mainDocument.createElement("method");
        fMethods.appendChild(methodElement);
        load (mainDocument, methodElement, entDescriptor.getMethodAlias("Home", currentMethod), "method-alias");
        load (mainDocument, methodElement, txAttribute, "transaction-attribute");
        if (rrIsoLevel) {
          Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
          methodElement.appendChild(isoLevel);
        }
        load (mainDocument, methodElement, Modifier.toString(currentMethod.getModifiers() ^ Modifier.ABSTRACT), "modifier");
        load (mainDocument, methodElement, AdminUtils.convertClassName(currentMethod.getReturnType()), "return-type");
        load (mainDocument, methodElement, currentMethod.getName(), "method-name");
        load (mainDocument, methodElement, security, "security");

        Element methodParams = mainDocument.createElement("method-parameters");
        methodElement.appendChild(methodParams);
        Class[] params = currentMethod.getParameterTypes();
        for (int j = 0; j < params.length; j++) {
          load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
          load (mainDocument, methodParams, params[j].getName(), "parameter-class");
        }
        Element exceptions = mainDocument.createElement("exceptions");
        methodElement.appendChild(exceptions);
        Element intfExceptions = mainDocument.createElement("intf-exceptions");
        exceptions.appendChild(intfExceptions);
        Class[] remExceptions = currentMethod.getExceptionTypes();
        for (int j = 0; j < remExceptions.length; j++)
          load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");

        // A persistence type of 0 makes the code look up the bean's own finder method. Any other
        // value takes the branch marked CMP, which checks no bean method at all.
        if (entDescriptor.getPersistenceType() == 0) {
          Method ejbFindMethod = null;
          // The finder name is "ejbF" plus the interface name without its first letter. For
          // example, "findByName" gives "ejbFindByName", looked up with the same parameter types.
          String ejbFindMethodName = "ejbF" + methodName.substring(1);
          try {
            ejbFindMethod = beanClass.getMethod(ejbFindMethodName, params);
          }
          catch (NoSuchMethodException ex) {
            throw new EJBXMLGeneratorException("ejb_2332", new String[] {ejbFindMethodName, beanClassName, ejbName}, ex);
          }
          Element beanExceptions = mainDocument.createElement("bean-exceptions");
          exceptions.appendChild(beanExceptions);
          Class[] findExceptions = ExceptionHandler.sortExceptions(ejbFindMethod.getExceptionTypes());
          for (int j = 0; j < findExceptions.length; j++)
            load(mainDocument, beanExceptions, AdminUtils.convertClassName(findExceptions[j]), "exception");
        }
        else {//CMP
          // In the CMP branch, the bean exceptions are fixed to javax.ejb.FinderException and the
          // bean class is not inspected.
          Element beanExceptions = mainDocument.createElement("bean-exceptions");
          exceptions.appendChild(beanExceptions);
          load(mainDocument, beanExceptions, "javax.ejb.FinderException", "exception");
        }
      }
    }

    // Home business methods, meaning those not named create* or find*, are written under
    // ejbhome-methods only when any exist.
    if (ejbHomeMethods.size() > 0) {
      Element ehMethods = mainDocument.createElement("ejbhome-methods");
      remoteEl.appendChild(ehMethods);
      Enumeration e = ejbHomeMethods.elements();
      while (e.hasMoreElements()) {
        Method currentMethod = (Method)e.nextElement();
        String methodName = currentMethod.getName();
        String txAttribute = null;
        boolean rrIsoLevel = false;
        ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "Home", currentMethod);
        if (txDescr != null) {
          txAttribute = txDescr.getTxName();
          if (txAttribute == null)
            throw new EJBXMLGeneratorException("ejb_2331", new String[] {methodName, ejbName});
          if (txDescr.getIsolationLevel() == 1)
            rrIsoLevel = true;
        }
        else                                             // default
          txAttribute = DEFAULT_TX_ATTRIB;
        String security = null;
        AccessControls secDescr = findSecDescriptor(secDescriptors, "Home", currentMethod);
        if ((uncallables != null) && (checkExcluded(uncallables, "Home", ejbName, currentMethod)))
          security = "excluded";
        else if (secDescr != null)
          security = secDescr.getUnchecked() ? "unchecked" : "checked";
        else
          security = "unchecked";  // default

        Element methodElement = mainDocument.createElement("method");
        ehMethods.appendChild(methodElement);
        load (mainDocument, methodElement, entDescriptor.getMethodAlias("Home", currentMethod), "method-alias");
        load (mainDocument, methodElement, txAttribute, "transaction-attribute");
        if (rrIsoLevel) {
          Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
          methodElement.appendChild(isoLevel);
        }
        load (mainDocument, methodElement, Modifier.toString(currentMethod.getModifiers() ^ Modifier.ABSTRACT), "modifier");
        load (mainDocument, methodElement, AdminUtils.convertClassName(currentMethod.getReturnType()), "return-type");
        load (mainDocument, methodElement, methodName, "method-name");
        // The bean method name is "ejbHome" plus the interface name with its first letter in upper
        // case. For example, "countAll" gives "ejbHomeCountAll".
        String ejbHomeMethodName = "ejbHome" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        // Only home business methods record the derived bean method name in a bean-method-name
        // element.
        load (mainDocument, methodElement, ejbHomeMethodName, "bean-method-name");
        load (mainDocument, methodElement, security, "security");
        Element methodParams = mainDocument.createElement("method-parameters");
        methodElement.appendChild(methodParams);
        Class[] params = currentMethod.getParameterTypes();
        for (int j = 0; j < params.length; j++) {
          load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
          load (mainDocument, methodParams, params[j].getName(), "parameter-class");
        }
        Element exceptions = mainDocument.createElement("exceptions");
        methodElement.appendChild(exceptions);
        Element intfExceptions = mainDocument.createElement("intf-exceptions");
        exceptions.appendChild(intfExceptions);
        Class[] remExceptions = currentMethod.getExceptionTypes();
        for (int j = 0; j < remExceptions.length; j++)
          load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");

        Method ejbHomeMethod = null;
        try {
          // The ejbHome method must exist on the bean with the same parameter types. Otherwise
          // ejb_2332 is raised with the derived name.
          ejbHomeMethod = beanClass.getMethod(ejbHomeMethodName, params);
        }
        catch (NoSuchMethodException ex) {
          throw new EJBXMLGeneratorException("ejb_2332", new String[] {ejbHomeMethodName, beanClassName, ejbName}, ex);
        }
        Element beanExceptions = mainDocument.createElement("bean-exceptions");
        exceptions.appendChild(beanExceptions);
        Class[] ejbHomeExceptions = ExceptionHandler.sortExceptions(ejbHomeMethod.getExceptionTypes());
        for (int j = 0; j < ejbHomeExceptions.length; j++)
          load(mainDocument, beanExceptions, AdminUtils.convertClassName(ejbHomeExceptions[j]), "exception");
      }
    }
  }

/**
 *	This method will distribute the methods from the local home interface to several categories
 */
  private static void distributeLocalHomeMethods(Method[] homeMethods, Element localEl, Document mainDocument, ControlDescriptor[] txDescriptors, Method removeObject, Vector ejbHomeMethods, Vector createMethods, Vector findMethods, String ejbName) throws DeploymentException {
    // Sorts local home methods into the three lists the caller passes in, and writes
    // remove-method-object for remove(Object). The lists are changed in place, and the caller
    // reads them afterwards.
    for (int i = 0; i < homeMethods.length; i++)
      if (!Modifier.isStatic(homeMethods[i].getModifiers())) { // skip static methods
        // Only remove(Object) is special here, because EJBLocalHome has no Handle overload.
        if (homeMethods[i].equals(removeObject)) /*generate their transaction-attributes*/ {
          Element removeMethod = mainDocument.createElement("remove-method-object");
          String txAttribute = null;
          boolean rrIsoLevel = false;
          // The element is appended before its children are added, so it is already in the
          // document even if ejb_2331 is raised below.
          localEl.appendChild(removeMethod);
          // The transaction lookup uses the "LocalHome" key, which keeps these settings apart from
          // the "Home" settings of the remote view.
          ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "LocalHome", homeMethods[i]);
          if (txDescr != null) {
            txAttribute = txDescr.getTxName();
            if (txAttribute == null)
              throw new EJBXMLGeneratorException("ejb_2331", new String[] {"remove()", ejbName});
            if (txDescr.getIsolationLevel() == 1)
              rrIsoLevel = true;
          }
          else                                             // default
            txAttribute = DEFAULT_TX_ATTRIB;
          if (rrIsoLevel) {
            Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
            removeMethod.appendChild(isoLevel);
          }
          load (mainDocument, removeMethod, txAttribute, "transaction-attribute");
        }
        else if (!homeMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBLocalHome") &&
                 !definedMethod(ejbLocalHomeClass == null ? ejbLocalHomeClass = classForName("javax.ejb.EJBLocalHome") : ejbLocalHomeClass, homeMethods[i].getName(), homeMethods[i].getParameterTypes())) {
          // The same prefix rule as the remote view: "create" first, then "find", and everything
          // else is a home business method.
          if (homeMethods[i].getName().startsWith("create"))
            createMethods.add(homeMethods[i]);
          else if (homeMethods[i].getName().startsWith("find"))
            findMethods.add(homeMethods[i]);
          else
            ejbHomeMethods.add(homeMethods[i]);
        }
      }
  }

/**
 *	This method will load all the create methods in the XML document, passed
 * in mainDocument parameter.
 */
  private static void loadCreateMethods(Document mainDocument, Element localEl, Vector createMethods, Class beanClass, EntityDescriptor entDescriptor, ControlDescriptor[] txDescriptors, AccessControls[] secDescriptors) throws DeploymentException {
    // Writes one method entry per collected local create method under a new create-methods
    // element. Each entry has the bean's ejbCreate and ejbPostCreate exceptions.
    String beanClassName = beanClass.getName();
    String ejbName = entDescriptor.getEjbName();
    // create-methods is appended to the local element after any remove-method-object that
    // distributeLocalHomeMethods added.
    Element crMethods = mainDocument.createElement("create-methods");
    localEl.appendChild(crMethods);
    Enumeration e = createMethods.elements();
    while (e.hasMoreElements()) {
      Method currentMethod = (Method)e.nextElement();
      String methodName = currentMethod.getName();
      String txAttribute = null;
      boolean rrIsoLevel = false;
      // A "LocalHome" descriptor with no attribute name raises ejb_2331. With no descriptor, the
      // default "Required" is used.
      ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "LocalHome", currentMethod);
      if (txDescr != null) {
        txAttribute = txDescr.getTxName();
        if (txAttribute == null)
          throw new EJBXMLGeneratorException("ejb_2331", new String[] {methodName, ejbName});
        if (txDescr.getIsolationLevel() == 1)
          rrIsoLevel = true;
      }
      else                                             // default
        txAttribute = DEFAULT_TX_ATTRIB;
      String security = null;
      AccessControls secDescr = findSecDescriptor(secDescriptors, "LocalHome", currentMethod);
      // The uncallable list is read again for each method here rather than passed in by the
      // caller. A null list means no method is excluded.
      MethodEntry[] uncallables = entDescriptor.getUncalableMethods();
      if ((uncallables != null) && (checkExcluded(uncallables, "LocalHome", ejbName, currentMethod)))
        security = "excluded";
      else if (secDescr != null)
        security = secDescr.getUnchecked() ? "unchecked" : "checked";
      else
        security = "unchecked";  // default

      Element methodElement = mainDocument.createElement("method");
      crMethods.appendChild(methodElement);
      // As in local business methods, security comes right after method-alias.
      load (mainDocument, methodElement, entDescriptor.getMethodAlias("LocalHome", currentMethod), "method-alias");
      load (mainDocument, methodElement, security, "security");
      load (mainDocument, methodElement, txAttribute, "transaction-attribute");
      if (rrIsoLevel) {
        Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
        methodElement.appendChild(isoLevel);
      }
      load (mainDocument, methodElement, Modifier.toString(currentMethod.getModifiers() ^ Modifier.ABSTRACT), "modifier");
      load (mainDocument, methodElement, currentMethod.getName(), "method-name");
      Element methodParams = mainDocument.createElement("method-parameters");
      methodElement.appendChild(methodParams);
      Class[] params = currentMethod.getParameterTypes();
      for (int j = 0; j < params.length; j++) {
        load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
        load (mainDocument, methodParams, params[j].getName(), "parameter-class");
      }
      Element exceptions = mainDocument.createElement("exceptions");
      methodElement.appendChild(exceptions);
      Element intfExceptions = mainDocument.createElement("intf-exceptions");
      exceptions.appendChild(intfExceptions);
      Class[] remExceptions = currentMethod.getExceptionTypes();
      for (int j = 0; j < remExceptions.length; j++)
        load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");

      Method ejbCreateMethod = null;
      // "create" becomes "ejbCreate", and "createWithName" becomes "ejbCreateWithName". The lookup
      // uses the exact interface parameter types.
      String ejbCreateMethodName = "ejbC" + methodName.substring(1);
      try {
        ejbCreateMethod = beanClass.getMethod(ejbCreateMethodName, params);
      }
      catch (NoSuchMethodException ex) {
        throw new EJBXMLGeneratorException("ejb_2332", new String[] {ejbCreateMethodName, beanClassName, ejbName}, ex);
      }

      Method ejbPostCreateMethod = null;
      // The post-create counterpart must also be public on the bean class with identical
      // parameters, or ejb_2332 is raised.
      String ejbPostCreateMethodName = "ejbPostC" + methodName.substring(1);
      try {
        ejbPostCreateMethod = beanClass.getMethod(ejbPostCreateMethodName, params);
      }
      catch (NoSuchMethodException ex) {
        throw new EJBXMLGeneratorException("ejb_2332", new String[] {ejbPostCreateMethodName, beanClassName, ejbName}, ex);
      }

      Class[] createExceptions = ejbCreateMethod.getExceptionTypes();
      Class[] postCreateExceptions = ejbPostCreateMethod.getExceptionTypes();

      // Sorting both lists keeps the output order fixed by ExceptionHandler.sortExceptions.
      createExceptions = ExceptionHandler.sortExceptions(createExceptions);
      postCreateExceptions = ExceptionHandler.sortExceptions(postCreateExceptions);

      Element ejbCreateExceptions = mainDocument.createElement("ejb-create-exceptions");
      exceptions.appendChild(ejbCreateExceptions);
      Element ejbPostCreateExceptions = mainDocument.createElement("ejb-post-create-exceptions");
      exceptions.appendChild(ejbPostCreateExceptions);

      for (int j = 0; j < createExceptions.length; j++)
        load(mainDocument, ejbCreateExceptions, AdminUtils.convertClassName(createExceptions[j]), "exception");
      for (int j = 0; j < postCreateExceptions.length; j++)
        load(mainDocument, ejbPostCreateExceptions, AdminUtils.convertClassName(postCreateExceptions[j]), "exception");
    }
  }

/**
 *	This method will load the find methods into the XML document passed as mainDocument parameter.
 *
 */
  private static void loadFindMethods(Document mainDocument, Element localEl, Element homeIntfMethods, Vector findMethods, Class beanClass, EntityDescriptor entDescriptor, ControlDescriptor[] txDescriptors, AccessControls[] secDescriptors) throws DeploymentException {
    // Writes find-methods for the local home. Each finder's alias is also appended to the
    // home-intf-methods element that the caller created.
    String ejbName = entDescriptor.getEjbName();
    String beanClassName = beanClass.getName();
    // find-methods goes after create-methods, because generateLocal calls this helper second.
    Element fMethods = mainDocument.createElement("find-methods");
    localEl.appendChild(fMethods);
    Enumeration e = findMethods.elements();
    while (e.hasMoreElements()) {
      Method currentMethod = (Method)e.nextElement();
      String methodName = currentMethod.getName();
      String txAttribute = null;
      boolean rrIsoLevel = false;
      ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "LocalHome", currentMethod);
      if (txDescr != null) {
        txAttribute = txDescr.getTxName();
        if (txAttribute == null)
          throw new EJBXMLGeneratorException("ejb_2331", new String[] {methodName, ejbName});
        if (txDescr.getIsolationLevel() == 1)
          rrIsoLevel = true;
      }
      else                                             // default
        txAttribute = DEFAULT_TX_ATTRIB;
      String security = null;
      AccessControls secDescr = findSecDescriptor(secDescriptors, "LocalHome", currentMethod);
      MethodEntry[] uncallables = entDescriptor.getUncalableMethods();
      if ((uncallables != null) && (checkExcluded(uncallables, "LocalHome", ejbName, currentMethod)))
        security = "excluded";
      else if (secDescr != null)
        security = secDescr.getUnchecked() ? "unchecked" : "checked";
      else
        security = "unchecked";  // default

      Element methodElement = mainDocument.createElement("method");
      fMethods.appendChild(methodElement);
      // The alias is loaded twice: once into home-intf-methods and once into the method entry
      // itself.
      load (mainDocument, homeIntfMethods, entDescriptor.getMethodAlias("LocalHome", currentMethod), "method-alias");
      load (mainDocument, methodElement, entDescriptor.getMethodAlias("LocalHome", currentMethod), "method-alias");
      load (mainDocument, methodElement, security, "security");
      load (mainDocument, methodElement, txAttribute, "transaction-attribute");
      if (rrIsoLevel) {
        Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
        methodElement.appendChild(isoLevel);
      }
      load (mainDocument, methodElement, Modifier.toString(currentMethod.getModifiers() ^ Modifier.ABSTRACT), "modifier");
      load (mainDocument, methodElement, AdminUtils.convertClassName(currentMethod.getReturnType()), "return-type");
      load (mainDocument, methodElement, currentMethod.getName(), "method-name");

      Element methodParams = mainDocument.createElement("method-parameters");
      methodElement.appendChild(methodParams);
      Class[] params = currentMethod.getParameterTypes();
      for (int j = 0; j < params.length; j++) {
        load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
        load (mainDocument, methodParams, params[j].getName(), "parameter-class");
      }
      Element exceptions = mainDocument.createElement("exceptions");
      methodElement.appendChild(exceptions);
      Element intfExceptions = mainDocument.createElement("intf-exceptions");
      exceptions.appendChild(intfExceptions);
      Class[] remExceptions = currentMethod.getExceptionTypes();
      for (int j = 0; j < remExceptions.length; j++)
        load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");
      // With persistence type 0, the bean must provide the ejbFind counterpart. Any other value
      // records the fixed FinderException.
      if (entDescriptor.getPersistenceType() == 0) {
        Method ejbFindMethod = null;
        // "findByPrimaryKey" becomes "ejbFindByPrimaryKey", and the lookup uses the same parameter
        // types.
        String ejbFindMethodName = "ejbF" + methodName.substring(1);
        try {
          ejbFindMethod = beanClass.getMethod(ejbFindMethodName, params);
        }
        catch (NoSuchMethodException ex) {
          throw new EJBXMLGeneratorException("ejb_2332", new String[] {ejbFindMethodName, beanClassName, ejbName}, ex);
        }
        Element beanExceptions = mainDocument.createElement("bean-exceptions");
        exceptions.appendChild(beanExceptions);
        Class[] findExceptions = ExceptionHandler.sortExceptions(ejbFindMethod.getExceptionTypes());
        for (int j = 0; j < findExceptions.length; j++)
          load(mainDocument, beanExceptions, AdminUtils.convertClassName(findExceptions[j]), "exception");
      }
      else {//CMP
        // The CMP branch writes javax.ejb.FinderException without inspecting the bean class.
        Element beanExceptions = mainDocument.createElement("bean-exceptions");
        exceptions.appendChild(beanExceptions);
        load(mainDocument, beanExceptions, "javax.ejb.FinderException", "exception");
      }
    }
  }

  /**
   * Writes ejbhome-methods for local home business methods. Each alias is also added to
   * home-intf-methods, and every method needs a matching public ejbHome method on the bean.
   */
  private static void loadHomeMethods(Document mainDocument, Element localEl, Element homeIntfMethods, Vector ejbHomeMethods, Class beanClass, EntityDescriptor entDescriptor, ControlDescriptor[] txDescriptors, AccessControls[] secDescriptors) throws DeploymentException {
    String ejbName = entDescriptor.getEjbName();
    String beanClassName = beanClass.getName();
    // ejbhome-methods is the last category appended to the local element.
    Element ehMethods = mainDocument.createElement("ejbhome-methods");
    localEl.appendChild(ehMethods);
    Enumeration e = ejbHomeMethods.elements();
    while (e.hasMoreElements()) {
      Method currentMethod = (Method)e.nextElement();
      String methodName = currentMethod.getName();
      String txAttribute = null;
      boolean rrIsoLevel = false;
      ControlDescriptor txDescr = findTxDescriptor(txDescriptors, "LocalHome", currentMethod);
      if (txDescr != null) {
        txAttribute = txDescr.getTxName();
        if (txAttribute == null)
          throw new EJBXMLGeneratorException("ejb_2331", new String[] {methodName, ejbName});
        if (txDescr.getIsolationLevel() == 1)
          rrIsoLevel = true;
      }
      else                                             // default
        txAttribute = DEFAULT_TX_ATTRIB;
      String security = null;
      AccessControls secDescr = findSecDescriptor(secDescriptors, "LocalHome", currentMethod);
      MethodEntry[] uncallables = entDescriptor.getUncalableMethods();
      if ((uncallables != null) && (checkExcluded(uncallables, "LocalHome", ejbName, currentMethod)))
        security = "excluded";
      else if (secDescr != null)
        security = secDescr.getUnchecked() ? "unchecked" : "checked";
      else
        security = "unchecked";  // default

      Element methodElement = mainDocument.createElement("method");
      ehMethods.appendChild(methodElement);
      // Like finders, each home business method's alias is also recorded under home-intf-methods.
      load (mainDocument, homeIntfMethods, entDescriptor.getMethodAlias("LocalHome", currentMethod), "method-alias");
      load (mainDocument, methodElement, entDescriptor.getMethodAlias("LocalHome", currentMethod), "method-alias");
      load (mainDocument, methodElement, security, "security");
      load (mainDocument, methodElement, txAttribute, "transaction-attribute");
      if (rrIsoLevel) {
        Element isoLevel = mainDocument.createElement("read-uncommitted-isolation-level");
        methodElement.appendChild(isoLevel);
      }
      load (mainDocument, methodElement, Modifier.toString(currentMethod.getModifiers() ^ Modifier.ABSTRACT), "modifier");
      load (mainDocument, methodElement, AdminUtils.convertClassName(currentMethod.getReturnType()), "return-type");
      load (mainDocument, methodElement, methodName, "method-name");
      // The first letter is upper-cased after the "ejbHome" prefix. For example, "countAll" gives
      // "ejbHomeCountAll", which is also written as bean-method-name.
      String ejbHomeMethodName = "ejbHome" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
      load (mainDocument, methodElement, ejbHomeMethodName, "bean-method-name");

      Element methodParams = mainDocument.createElement("method-parameters");
      methodElement.appendChild(methodParams);
      Class[] params = currentMethod.getParameterTypes();
      for (int j = 0; j < params.length; j++) {
        load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
        load (mainDocument, methodParams, params[j].getName(), "parameter-class");
      }
      Element exceptions = mainDocument.createElement("exceptions");
      methodElement.appendChild(exceptions);
      Element intfExceptions = mainDocument.createElement("intf-exceptions");
      exceptions.appendChild(intfExceptions);
      Class[] remExceptions = currentMethod.getExceptionTypes();
      for (int j = 0; j < remExceptions.length; j++)
        load(mainDocument, intfExceptions, AdminUtils.convertClassName(remExceptions[j]), "exception");

      Method ejbHomeMethod = null;
      try {
        // A missing public ejbHome method with matching parameter types raises ejb_2332 with the
        // derived name.
        ejbHomeMethod = beanClass.getMethod(ejbHomeMethodName, params);
      }
      catch (NoSuchMethodException ex) {
        throw new EJBXMLGeneratorException("ejb_2332", new String[] {ejbHomeMethodName, beanClassName, ejbName}, ex);
      }
      Element beanExceptions = mainDocument.createElement("bean-exceptions");
      exceptions.appendChild(beanExceptions);
      Class[] ejbHomeExceptions = ExceptionHandler.sortExceptions(ejbHomeMethod.getExceptionTypes());
      for (int j = 0; j < ejbHomeExceptions.length; j++)
        load(mainDocument, beanExceptions, AdminUtils.convertClassName(ejbHomeExceptions[j]), "exception");
    }
  }

  /**
   * Maps a primary key class name through Mappings.objectMap. Names with no entry come back
   * unchanged.
   */
  private static String toObjectType(String typeName) {
    String newType = (String)Mappings.objectMap.get(typeName);
    if (newType == null)
      return typeName;
    return newType;
  }

  /**
   * Loads a class through Class.forName with this class's defining loader. It is used for the
   * javax.ejb and java.lang types cached in the static fields.
   */
  static Class classForName(String className) {
    Class result;
    try {
      result = Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e) {
      // ClassNotFoundException is turned into NoClassDefFoundError, an unchecked error, so it can
      // be used inside the inline caching expressions without a try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
    return result;
  }

}
