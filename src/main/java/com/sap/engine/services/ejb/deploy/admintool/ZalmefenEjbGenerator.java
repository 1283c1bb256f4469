/*
 * Builds an engine-specific XML deployment document, rooted at ejb-j2ee-engine, for the beans of
 * one EJB jar and can write it to a file with a fixed DOCTYPE in UTF-8. generateXML starts a fresh
 * DOM and stores the jar's bean descriptors in a field. It then appends a description, an
 * enterprise-beans section, a transaction-descriptor section and a security-permission section, in
 * that order. The last one uses security roles looked up from the environment's policy
 * configuration for the application and jar. All builder methods share mainDocument, zalmefenEjb
 * and descriptors, so they only work after newDocument and the descriptor assignment in
 * generateXML. Every text element is emitted through load, which silently drops null or blank
 * values.
 */
package com.sap.engine.services.ejb.deploy.admintool;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.IORDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class should be used to generate the 
 * ejb-j2ee-engine.xml document for the ZalmeFen beans.
 *
 */
public class ZalmefenEjbGenerator{
  public static final String UTF8 = "UTF-8";
  /**
   * DOCTYPE line passed to the DOM writer so the written file names its DTD; it is not part of the
   * DOM tree itself.
   */
  public static final String dtd = "<!DOCTYPE ejb-j2ee-engine SYSTEM \'ejb-j2ee-engine.dtd\'>";
  
  /**
   * Supplies the security context that generateXML uses to find the jar's policy configuration and
   * roles.
   */
  private Environment environment = null;
  private DocumentBuilderFactory factory = null;
  private DocumentBuilder builder = null;
  /**
   * Rebuilt by every generateXML call, so the document returned by an earlier call must not be
   * reused once the generator runs again.
   */
  private Document mainDocument = null;
  /**
   * Root element created by newDocument but attached to mainDocument only in writeXML, just before
   * the file is written.
   */
  private Element zalmefenEjb = null;
  /**
   * Set from the jar descriptor in generateXML and read by createEnterpriseBeans and
   * createTransactionDescriptors; null entries in it are skipped by both.
   */
  private DeploymentDescriptor[] descriptors = null;
  
  /**
   * 
   * @param _environment
   * @throws DeploymentException
   */
  public ZalmefenEjbGenerator(Environment _environment) throws DeploymentException{
    environment = _environment;
    
    // The factory is located while the context class loader is temporarily this class's loader, so
    // the parser implementation is resolved from the loader that loaded this generator. The
    // caller's loader is then put back.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader()); 
    factory = DocumentBuilderFactory.newInstance();
    Thread.currentThread().setContextClassLoader(cl); 
    
    try{
        builder = factory.newDocumentBuilder();
    }catch(ParserConfigurationException pce){
      // A builder that can't be configured makes the generator unusable, so construction fails
      // with a deployment exception.
      throw new EJBXMLGeneratorException("ejb_2321", pce);
    }
  }
  
  /**
   * Resets the shared DOM state; every create method appends into mainDocument and zalmefenEjb, so
   * this must run before any of them.
   */
  private void newDocument() throws DeploymentException{
    mainDocument = builder.newDocument();
    zalmefenEjb = mainDocument.createElement("ejb-j2ee-engine");
  }
  
  /**
   * 
   * @param applicationName
   * @param ejbJarDescr
   * @param xmlFileName
   * @throws DeploymentException
   */
  public void generateXML(String applicationName, EJBJarDescriptor ejbJarDescr, String xmlFileName) throws DeploymentException{
    // The two-argument overload builds the tree and writeXML then attaches the root and
    // serializes, so the file always reflects this call's descriptor.
    generateXML(applicationName, ejbJarDescr);
    writeXML(xmlFileName);
  }
  /**
   * 
   * @param applicationName
   * @param ejbJarDescr
   * @throws DeploymentException
   */
  public Document generateXML(String applicationName, EJBJarDescriptor ejbJarDescr) throws DeploymentException{
    newDocument();
    descriptors = ejbJarDescr.getDDescriptors();
    // With no descriptors the document stays empty and the security context is never queried, so
    // no missing-policy error can occur.
    if((descriptors != null) && (descriptors.length != 0)){
      String zalmefenDescription = ejbJarDescr.getZalmefenDescription();
      if((zalmefenDescription != null) && (!zalmefenDescription.trim().equals(""))){
        load(zalmefenEjb, zalmefenDescription, "description");
      }
      createEnterpriseBeans();
      createTransactionDescriptors();

      // The policy configuration is addressed as application name, an asterisk and jar name, e.g.
      // "shop" and "orders.jar" give "shop*orders.jar".
      String policyConfigName = applicationName + "*" + ejbJarDescr.getJarName();
      SecurityContext jarSecCtx = environment.getSecurityContext().getPolicyConfigurationContext(policyConfigName);
      if(jarSecCtx == null){
        // A jar without a policy configuration aborts generation, even though the beans and
        // transaction sections have already been built.
        throw new EJBXMLGeneratorException("ejb_2403", new Object[]{policyConfigName});
      }
      SecurityRoleContext secRoleCtx = jarSecCtx.getAuthorizationContext().getSecurityRoleContext();
      SecurityRole[] secRoles = secRoleCtx.listSecurityRoles();      
      if((secRoles != null) && (secRoles.length != 0)){
        createSecurityPermissions(secRoles);
      }
    }
    return mainDocument;
  }

  private void writeXML(String xmlFileName) throws DeploymentException{
    // The root is attached here, once per write; the document returned by generateXML alone
    // doesn't have it appended.
    mainDocument.appendChild(zalmefenEjb);
    try{
      new StandardDOMWriter().write(mainDocument,xmlFileName,dtd,UTF8);
    }catch(IOException ioe){
      throw new EJBXMLGeneratorException("ejb_2313", ioe);
    }
  }
  
  /**
   * Returns true only when the value is non-null and not all whitespace. The text is stored
   * untrimmed, so " x " is written with its spaces. The return value lets callers tell whether
   * anything was added.
   */
  private boolean load(Element el, String value, String tagName){
    if((value != null) && (!value.trim().equals(""))){
      Element nextElement = mainDocument.createElement(tagName);
      Text textNode = mainDocument.createTextNode(value);
      nextElement.appendChild(textNode);
      el.appendChild(nextElement);
      return true;
    }    

    return false;
  }


  /**
   * Emits one enterprise-bean per descriptor that has a usable ejb-name. A descriptor with a null
   * or blank name gets an element that is never appended, so its references and properties vanish
   * too.
   */
  private void createEnterpriseBeans(){
    Element ejbs = mainDocument.createElement("enterprise-beans");
    Element ejb = null;
    boolean add = false;
    DeploymentDescriptor dd = null;
    
    for(int i = 0; i < descriptors.length; i++){
      dd = descriptors[i];
      if(dd == null){
        continue;
      }
      ejb = mainDocument.createElement("enterprise-bean");
      if(load(ejb, dd.getEjbName(), "ejb-name")){
        // An updated JNDI name takes precedence over the declared one; if both are null or blank,
        // no jndi-name element appears.
        if(dd.getJndiNameUpdated() != null)
          load(ejb, dd.getJndiNameUpdated(), "jndi-name");
        else
          load(ejb, dd.getJndiName(), "jndi-name");
        Properties bProps = dd.getBeanProperties();
        
        // The container size is always written, including 0 or negative values, because an int
        // never converts to a blank string.
        load(ejb, new Integer(dd.getContainerSize()).toString(), "container-size");      
        createEjbRefs(ejb, dd.getEJBeanReferences());
        createEjbLocalRefs(ejb, dd.getEJBeanLocalReferences());  
        createResourceRefs(ejb, dd.getResourceReferences());  
        createResourceEnvRefs(ejb, dd.getResourceEnvReferences());  
        createServerComponentRefs(ejb, dd.getServerComponentReferences());
        
        SecurityIdentity identity = dd.getSecurityIdentity(); 
        // A run-as mapping is only relevant when the bean doesn't run with the caller's identity.
        if((identity != null) && (!identity.isCallerIdentity())){
          createRunAsIdentityMap(ejb, identity.getRunAsIdentity());  
        }
        
        createIORSecurity(ejb, dd.getIORDescriptors());  
        
        // These type checks are independent ifs rather than an else chain, so each matching
        // descriptor type adds its own props block.
        if(dd instanceof SessionDescriptor)
          createSessionProps(ejb, (SessionDescriptor)dd, bProps);
        if(dd instanceof EntityDescriptor)
          createEntityProps(ejb, (EntityDescriptor)dd, bProps);
        if(dd instanceof MessageDrivenDescriptor)
          createMessageDrivenProps(ejb, bProps);
        
        ejbs.appendChild(ejb);
        add = true;
      }
    }
    
    // The enterprise-beans wrapper is left out when no bean had a name, rather than writing an
    // empty section.
    if(add)
      zalmefenEjb.appendChild(ejbs);
  }
  /**
   * Writes one ior-security-config per IOR descriptor. Its transport-config, as-context and
   * sas-context children are always appended, even when every value in them is blank.
   */
  private void createIORSecurity(Element el, IORDescriptor[] value){
    int size = -1;
    if((value != null) && ((size = value.length) != 0)){
      Element iorConfig = null, transportConfig = null, asContext = null, sasContext = null;
      IORDescriptor ior = null;
      for(int i = 0; i < size; i++){
        ior = value[i];
        iorConfig = mainDocument.createElement("ior-security-config");
        transportConfig = mainDocument.createElement("transport-config");
        asContext = mainDocument.createElement("as-context");
        sasContext = mainDocument.createElement("sas-context");
        
        load(transportConfig , ior.getIntegrity(), "integrity");
        load(transportConfig, ior.getConfidentiality(), "confidentiality");
        load(transportConfig, ior.getEstablishTrustInTarget(), "establish-trust-in-target");
        load(transportConfig, ior.getEstablishTrustInClient(), "establish-trust-in-client");
        iorConfig.appendChild(transportConfig);
        
        load(asContext, ior.getAuthenticationMethod(), "auth-method");
        load(asContext, ior.getRealmName(), "realm");
        // The required flag is always written explicitly as true or false, so as-context never
        // ends up without it.
        if(ior.isAuthMethodRequired()){
          load(asContext, "true", "required");
        }else{
          load(asContext, "false", "required");
        }
        iorConfig.appendChild(asContext);
        
        load(sasContext, ior.getCallerPropagation(), "caller-propagation");
        iorConfig.appendChild(sasContext);

        el.appendChild(iorConfig);
      }
    }
    
  }
  /**
   * session-props is appended only if something was added. A zero session timeout is treated as
   * unset, while a non-null property set counts even when it is empty.
   */
  private void createSessionProps(Element el, SessionDescriptor sessD, Properties bProp){
    boolean hasProps = false;
    Element session = mainDocument.createElement("session-props");
    if(sessD.getSessionTimeout() != 0){
      hasProps = true;
      load(session, String.valueOf(sessD.getSessionTimeout()), "session-timeout");
    }
    // Passivation and keeps-open-resources exclude each other: when passivation is used, the
    // keeps-open-resources marker is never written.
    if(sessD.usePassivation()){
      hasProps = true;
      Element passivation = mainDocument.createElement("passivation");
      // Both passivation children are filled from getStatefulTimeout.
      load(passivation, String.valueOf(sessD.getStatefulTimeout()), "passive-timeout");
      load(passivation, String.valueOf(sessD.getStatefulTimeout()), "lrulimit");
      session.appendChild(passivation);
    }else if(sessD.keepsOpenResources()){
      hasProps = true;
      Element keepsOpenRes = mainDocument.createElement("keeps-open-resources");
      session.appendChild(keepsOpenRes);
    }
    if(bProp != null){
      hasProps = true;
      createProperties(session, bProp);
    }
    if(hasProps){
      el.appendChild(session);
    }
  }
  /**
   * The CMP interval and cache-size values are loaded into entity-props, but only non-null bean
   * properties set hasProps. Without properties the CMP values are discarded along with the
   * element.
   */
  private void createEntityProps(Element el, EntityDescriptor entD, Properties bProp){
    boolean hasProps = false;
    Element entity = mainDocument.createElement("entity-props");
    if(entD instanceof CMPEntityDescriptor){
      load(entity, String.valueOf(((CMPEntityDescriptor)entD).getUnknownPKInterval()), "unknown-pk-interval");
      load(entity, String.valueOf(((CMPEntityDescriptor)entD).getCacheSize()), "initial-cache-size");
    }
    if(bProp != null){
      hasProps = true;
      createProperties(entity, bProp);
    }
    if(hasProps){
      el.appendChild(entity);
    }
  }
  /**
   * message-props appears whenever bean properties are non-null, even if neither named key is
   * present; missing keys give null, which load skips.
   */
  private void createMessageDrivenProps(Element el, Properties bProp){
    boolean hasProps = false;
    Element message = mainDocument.createElement("message-props");
    String destinationName = null;
    String connectionFactoryName = null;
    if((bProp != null)){
      hasProps = true;
      destinationName = bProp.getProperty("DestinationName");
      load(message, destinationName, "destination-name");
      connectionFactoryName = bProp.getProperty("ConnectionFactoryName");
      load(message, connectionFactoryName, "connection-factory-name");
      // DestinationName and ConnectionFactoryName already have their own elements above. A generic
      // property list is added for any remaining keys. createProperties skips those two
      // names everywhere, including for session and entity beans.
      if(!bProp.isEmpty()){
        createProperties(message, bProp);
      }
    }
    if(hasProps){
      el.appendChild(message);
    }
  }
  /**
   * Emits one property element per key in the set's own table. Key order follows Properties
   * enumeration, so the output order is not the insertion order. Every key is cast to String, so a
   * non-String key fails here.
   */
  private void createProperties(Element el, Properties props){
    Enumeration keys = props.keys();
    String name = null, value = null;
    Element property = null;
    while(keys.hasMoreElements()){
      name = (String)keys.nextElement();
      // These two keys are consumed by createMessageDrivenProps as dedicated elements and are
      // never repeated as generic properties.
      if(name.equals("DestinationName") || name.equals("ConnectionFactoryName")){
        continue;
      }
      value = props.getProperty(name);
      property = mainDocument.createElement("property");
      load(property, name, "property-name");
      load(property, value, "property-value");
      el.appendChild(property);
    }
  }
  /**
   * Only references with a JNDI link are written. A reference whose name is null still produces an
   * ejb-ref holding just jndi-name.
   */
  private void createEjbRefs(Element el, EJBeanReference[] value){
    int size = -1;
    if((value != null) && ((size = value.length) != 0)){
      Element ref = null;
      EJBeanReference temp = null;
      for(int i = 0; i < size; i++){
        temp = value[i];
        String jndiName = temp.getReferenceJndiLink();
        if(jndiName != null){
          ref = mainDocument.createElement("ejb-ref");
          load(ref, temp.getReferenceName(), "ejb-ref-name");
          load(ref, jndiName, "jndi-name");
          el.appendChild(ref);
      }
    }
  }
  }
  /**
   * Same rule as createEjbRefs, but emitted as ejb-local-ref; the name element is still called
   * ejb-ref-name.
   */
  private void createEjbLocalRefs(Element el, EJBeanLocalReference[] value){
    int size = -1;
    if((value != null) && ((size = value.length) != 0)){
      Element ref = null;
      EJBeanLocalReference temp = null;
      for(int i = 0; i < size; i++){
        temp = value[i];
        String jndiName = temp.getReferenceJndiLink();
        if(jndiName != null){
          ref = mainDocument.createElement("ejb-local-ref");
          load(ref, temp.getReferenceName(), "ejb-ref-name");
          load(ref, jndiName, "jndi-name");
          el.appendChild(ref);
        }
      }
    }
  }
  /**
   * Skips only references that are transactional and have no link. A non-transactional reference
   * is always written, with or without res-link. For example, a non-transactional ref without a
   * link becomes res-ref-name plus an empty non-transactional marker.
   */
  private void createResourceRefs(Element el, ResourceReference[] value){
    int size = -1;
    if((value != null) && ((size = value.length) != 0)){
      Element resRef = null, nonTxSupport = null;
      ResourceReference tempRef = null;
      for(int i = 0; i < size; i++){
        tempRef = value[i];
        
        String jndiName = tempRef.getResourceLink();
        if((jndiName == null) && (tempRef.isTransactional())){
          continue;
        }
          
        resRef = mainDocument.createElement("resource-ref");
        load(resRef, tempRef.getResourceName(), "res-ref-name");
        if(jndiName != null){
          load(resRef, jndiName, "res-link");
        }
        if(!tempRef.isTransactional()){
          nonTxSupport = mainDocument.createElement("non-transactional");
          resRef.appendChild(nonTxSupport);
        }
        
        el.appendChild(resRef);
      }
    }
  }
  /**
   * Resource environment references without a JNDI name are omitted entirely.
   */
  private void createResourceEnvRefs(Element el, ResourceEnvReference[] value){
    int size = -1;
    if((value != null) && ((size = value.length) != 0)){
      Element ref = null;
      ResourceEnvReference temp = null;
      for(int i = 0; i < size; i++){
        temp = value[i];
        String jndiName = temp.getJndiName();
        if(jndiName != null){
          ref = mainDocument.createElement("resource-env-ref");
          load(ref, temp.getName(), "resource-env-ref-name");
          load(ref, jndiName, "jndi-name");
          el.appendChild(ref);
        }
      }
    }
  }
  /**
   * Every component reference is written, whatever its JNDI name, because each child is loaded
   * independently and blank values simply drop out.
   */
  private void createServerComponentRefs(Element el, ComponentReference[] value){
    int size = -1;
    if((value != null) && ((size = value.length) != 0)){
      Element ref = null;
      ComponentReference temp = null;
      for(int i = 0; i < size; i++){
        temp = value[i];
        ref = mainDocument.createElement("server-component-ref");
        load(ref, temp.getName(), "name");
        // A type of 1 maps to "Interface"; every other value, including 0 or unknown codes, is
        // written as "Service".
        load(ref, (temp.getType() == 1) ? "Interface" : "Service", "type");
        load(ref, temp.getJndiName(), "jndi-name");
        load(ref, temp.getDescription(), "description");
        el.appendChild(ref);
      }
    }
  }
  /**
   * Emits the mapping only for a non-null identity with a non-empty user name. A user name of only
   * spaces passes this check but is then dropped by load, which leaves an empty
   * run-as-identity-map.
   */
  private void createRunAsIdentityMap(Element el, RunAsIdentity value){
    if(value == null)
      return;
    Element runAs = null;
    String userName = value.getUserName();
    if((userName != null) && (!userName.equals(""))){
      runAs = mainDocument.createElement("run-as-identity-map");
      load(runAs, userName, "user-name");
      el.appendChild(runAs);
    }
  }

  /**
   * Method entries from all beans are pooled into one list per isolation level. The section is
   * appended only when at least one list is non-empty.
   */
  private void createTransactionDescriptors(){
    int size = -1;
    Element transaction = mainDocument.createElement("transaction-descriptor");
    ControlDescriptor[] controls = null;
    Vector committed = new Vector();
    Vector uncommitted = new Vector();
    Vector repeatable = new Vector();
    Vector serializable = new Vector();
    
    for(int i = 0; i < descriptors.length; i++){
      if(descriptors[i] == null){
        continue;
      }
      controls = descriptors[i].getTransactionDescriptors();
      if((controls != null) && ((size = controls.length) != 0)){
        for(int j = 0; j < size; j++){
          addMethodToIsolationList(controls[j], committed, uncommitted, repeatable, serializable);
        }
      }
    }
    
    if(addIsolationLevels(transaction, committed, uncommitted, repeatable, serializable)){
      zalmefenEjb.appendChild(transaction);
    }
  }
  /**
   * Controls whose level is none of the four listed values are silently dropped from the output.
   */
  private void addMethodToIsolationList(ControlDescriptor control, Vector committed, Vector uncommitted, Vector repeatable, Vector serializable){
    int level = control.getIsolationLevel();
    
    // 2 = read committed, 1 = read uncommitted, 4 = repeatable read, 8 = serializable
    if(level == 2){
      committed.add(control.getMethodEntry());
    }else if(level == 1){
      uncommitted.add(control.getMethodEntry());
    }else if(level == 4){
      repeatable.add(control.getMethodEntry());
    }else if(level == 8){
      serializable.add(control.getMethodEntry());
    }
  }
  /**
   * Every list is processed, with no short-circuit, so the output order is always Committed,
   * Uncommitted, Repeatable, Serializable, skipping the empty ones.
   */
  private boolean addIsolationLevels(Element transaction, Vector committed, Vector uncommitted, Vector repeatable, Vector serializable){
    boolean add = false;
    if(makeList(transaction, committed, "Committed"))
      add = true;
    if(makeList(transaction, uncommitted, "Uncommitted"))
      add = true;
    if(makeList(transaction, repeatable, "Repeatable"))
      add = true;
    if(makeList(transaction, serializable, "Serializable")){
      add = true;
    } 
    
    return add;
  }
  /**
   * Builds one isolation-level holding a method element per entry. For example, two serializable
   * entries give a single isolation-level with attribute Serializable and two method children. An
   * empty list adds nothing and returns false.
   */
  private boolean makeList(Element trans, Vector methods, String type){
    int size = -1;
    if((size = methods.size()) == 0)
      return false;
    
    Element level = mainDocument.createElement("isolation-level");
    load(level, type, "isolation-attribute");
    MethodEntry entry = null;
    Element method = null, methodParams = null;
    String[] params = null;
    int sizeParams = -1;
    for(int i = 0; i < size; i++){
      entry = (MethodEntry)methods.get(i);
      method = mainDocument.createElement("method");
      load(method, entry.getEjbName(), "ejb-name");
      load(method, entry.getMethodInterface(), "method-intf");
      load(method, entry.getMethodName(), "method-name");
      params = entry.getParameters();

      // method-params is added only for a non-empty parameter array, so a method with no
      // parameters gets no params element at all.
      if((params != null) && ((sizeParams = params.length) != 0)){
        methodParams = mainDocument.createElement("method-params");
        for(int j = 0; j < sizeParams; j++){
          load(methodParams, params[j], "method-param");
        }

        method.appendChild(methodParams);        
      }
      level.appendChild(method);
    }
    
    trans.appendChild(level);
    return true;
  }
  
  /**
   * Roles that reference another role are mapped by name only; they skip user and group mapping
   * via the continue. security-permission is attached only if at least one map was added.
   */
  private void createSecurityPermissions(SecurityRole[] secRoles){
    boolean add = false;
    Element secPerm = mainDocument.createElement("security-permission");

    for(int i = 0; i < secRoles.length; i++){
      String name = secRoles[i].getName();
      String[] refRole = secRoles[i].getReference();
      
      if((refRole != null) && (refRole.length > 0)){
        Element map = mainDocument.createElement("security-role-map");
        secPerm.appendChild(map);
        load(map, name, "role-name");
          // The server role name is read from the second entry of the reference array, not the
          // first.
          load(map, refRole[1], "server-role-name");
        add = true;
        continue;
      }

      String[] users = secRoles[i].getUsers();
      String[] groups = secRoles[i].getGroups();

      if(createSecurityRoleMap(secPerm, name, users, groups)){
        add = true;
      }
    }
    
    if(add){
      zalmefenEjb.appendChild(secPerm);
    }
  }
  
  /**
   * res turns true once a users or groups array has any entry, even if every entry is null or
   * blank. For example, users {""} yields a map containing only role-name.
   */
  private boolean createSecurityRoleMap(Element secPerm, String name, String[] users, String[] groups){
    boolean res = false;
    Element map = mainDocument.createElement("security-role-map");

    load(map, name, "role-name");
    if(users != null){
      for(int i = 0; i < users.length; i++){
        load(map, users[i], "user-name");
        res = true;
      }
    }

    if(groups != null){
      for(int i = 0; i < groups.length; i++){
        load(map, groups[i], "group-name");
        res = true;
      }
    }
    
    // A role with no user or group entries adds no map, so the caller doesn't count it.
    if(res){
      secPerm.appendChild(map);
    }
    
    return res;
  }

}
