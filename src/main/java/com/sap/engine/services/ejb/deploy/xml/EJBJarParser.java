/*
 * Turns an ejb-jar deployment descriptor stream into an EJBJarDescriptor. The public parseXml
 * builds a validating DOM tree, stores the warning list, class loader and names in fields, and
 * then hands off to the private parseXml, which walks the root's children in document order. Bean
 * elements go to processSession, processEntity and processMessageDriven, which share helpers for
 * environment entries, bean references, resource references, role references and security
 * identities; relationships, CMP fields, queries and the final field and finder passes go to a
 * CMPParser. A table of role references without a role-link is shared across all beans and the
 * assembly descriptor, and whatever stays unresolved at the end becomes a warning. Method elements
 * in the assembly descriptor are resolved against the bean descriptors already set on the result,
 * so the fields and that ordering tie the methods together and one instance handles one document
 * at a time.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.ejb3.model.builders.parsing.EJBEntityResolver;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Helpers such as getElementText and getFirstElementByName come from ParseUtils; the protected
 * getters below return this instance's descriptor file name, jar name, warning list and class
 * loader.
 */
public class EJBJarParser extends ParseUtils {
  
   /**
    * Platform file separator that processString writes in place of each backslash in icon paths.
    */
   private static final char SEP_CHAR = File.separatorChar;
   private static final char BACK_SLASH = '\\';
   /**
    * Descriptor version chosen by initXMLType from the DOCTYPE system id; it defaults to 2. It
    * decides whether container-managed entities start with CMP version 1 and which method-intf
    * values getMethodXml accepts.
    */
   private int xmlType = 2; // 1 - ejb-jar_1_1.dtd, 2 - ejb-jar_2_0.dtd
   /**
    * Created anew on each public parseXml call with the jar name, loader and warning list, so its
    * state follows the jar being parsed.
    */
   private CMPParser cmpParser;
   /**
    * Caller-owned list; non-fatal problems are appended to it as formatted strings and it is never
    * cleared here.
    */
   private Vector warnings;
   /**
    * May be null; then CMP field and finder parsing is skipped and getMethodXml returns one
    * literal MethodEntry per method element instead of resolving methods on bean classes.
    */
   private ClassLoader loader;
   /**
    * Tree produced by the last successful parse; the private parseXml reads it.
    */
   private Document document;
   private String appName;
   private String ejbJarName;

   /**
    * Entry point. Validation is always switched on and DTDs are resolved through
    * EJBEntityResolver; backwards compatibility mode is switched on only when parsing neither at
    * deploy nor at update time. IO and SAX failures are wrapped as ejb_2200 naming ejb-jar.xml and
    * the jar. The fields are assigned only after the parse succeeds, so a failed call leaves the
    * previous jar's values in place.
    */
   public EJBJarDescriptor parseXml(BufferedInputStream _xmlStream, Vector _warnings,
      ClassLoader _loader, String _appName, String _ejbJarName, boolean _atDeploy,
      SecurityContext _jarSecurityCtx, boolean _atUpdate, UpdateSecurityContext _updateSecurityCtx)
      throws DeploymentException {
      try {
         // The DOM parser is constructed while this class's own loader is the context loader, and
         // the caller's loader is put back right after construction.
         ClassLoader cl = Thread.currentThread().getContextClassLoader();         
         Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
         StandardDOMParser domParser = new StandardDOMParser();
         Thread.currentThread().setContextClassLoader(cl);
         // Backwards compatibility mode applies only when both flags are false; a failure to
         // switch it on is reported as ejb_2246.
         if (!_atDeploy && !_atUpdate) {
            try {
               domParser.setBackwardsCompatibilityMode(true);  
            } catch (SAXException sax) {
               throw new EJBXMLParserException("ejb_2246", sax);
            }
         }
         // Validation together with the entity resolver is what checks the document against the
         // DTD named in its DOCTYPE.
         domParser.setValidation(true);
         domParser.setEntityResolver(EJBEntityResolver.getInstance());
         // The stream is closed only on the success path, right after the tree is built.
         document = domParser.parse(_xmlStream);
         _xmlStream.close();
      } catch (IOException ioe) {
         throw new EJBXMLParserException(
            "ejb_2200",
            new Object[] {"ejb-jar.xml", _ejbJarName},
            ioe);
      } catch (SAXException sax) {
         throw new EJBXMLParserException(
            "ejb_2200",
            new Object[] {"ejb-jar.xml", _ejbJarName},
            sax);
      }
      this.warnings = _warnings;
      this.loader = _loader;
      this.appName = _appName;
      this.ejbJarName = _ejbJarName;
      // The CMP parser is built after the fields are set so it receives this call's jar name,
      // loader and warning list.
      this.cmpParser = new CMPParser(ejbJarName, loader, warnings);
      // The tree walk and every helper it reaches read the fields assigned above.
      return parseXml(_atDeploy, _jarSecurityCtx, _atUpdate, _updateSecurityCtx);
   }
   
   /**
    * Fixed file name used in every warning message and in some error arguments.
    */
   protected String getXMLFileName() {
      return "ejb-jar.xml";
   }
   
   /**
    * Jar name set by the public parseXml; it prefixes each warning text.
    */
   protected String getEJBJarFileName() {
      return this.ejbJarName;
   }
   
   protected Vector getWarnings() {
      return this.warnings;
   }
   
   protected ClassLoader getClassLoader() {
      return this.loader;
   }
   
   /**
    * Walks the direct element children of the first ejb-jar element and dispatches each known tag;
    * unknown tags are ignored. The shared notLinkedSecRoleRefs table is filled by
    * security-role-refs of session and entity beans and emptied by matching security-role names in
    * the assembly descriptor, so what remains after the loop yields one warning per role name.
    */
   private EJBJarDescriptor parseXml(boolean atDeploy, SecurityContext jarSecurityCtx,
      boolean atUpdate, UpdateSecurityContext updateSecurityCtx) throws DeploymentException {
      EJBJarDescriptor result = new EJBJarDescriptor();
      DocumentType dt = document.getDoctype();
      // A missing DOCTYPE is fatal with ejb_2201, because the descriptor version is derived from
      // its system identifier.
      if (dt == null) {
         throw new EJBXMLParserException("ejb_2201");
      }
      // Must run before any bean is parsed, since processEntity and getMethodXml read xmlType.
      initXMLType(dt.getSystemId());
      // Only the first ejb-jar element is used; its element children are handled in document
      // order.
      Node ejbjar = document.getElementsByTagName("ejb-jar").item(0);
      NodeList ejbjarList = ejbjar.getChildNodes();
      // Keyed by role-name; processSecurityRoleRef adds unlinked references and
      // processAssemblyDescriptor removes those it can link.
      Hashtable notLinkedSecRoleRefs = new Hashtable(); // <String, SecurityRoleReference>
      for (int i = 0; i < ejbjarList.getLength(); i++) {
         if (ejbjarList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         Element el = (Element)ejbjarList.item(i);
         String tag = el.getNodeName();

         if (tag.equals("description"))
            result.setDescription(getElementText(el));

         else if (tag.equals("display-name"))
            result.setDisplayName(getElementText(el));

         else if (tag.equals("small-icon"))
            result.setSmallIcon(processString(getElementText(el)));

         else if (tag.equals("large-icon"))
            result.setLargeIcon(processString(getElementText(el)));

         else if (tag.equals("enterprise-beans"))
            result.setDescriptors(processBeans(el, notLinkedSecRoleRefs));

         else if (tag.equals("relationships")) {
            // Relationship elements are handed whole to the CMP parser, which writes its results
            // onto the jar descriptor.
            cmpParser.processRelationships(el, result);

         } else if (tag.equals("assembly-descriptor"))
            processAssemblyDescriptor(el, result, atDeploy, jarSecurityCtx,
               atUpdate, updateSecurityCtx, notLinkedSecRoleRefs);

         else if (tag.equals("ejb-client-jar")) {
            result.setClientJarName(processString(getElementText(el)));
         }

      }
      // Each leftover key is a role-name whose reference had no role-link and matched no
      // security-role. Example: a bean's security-role-ref admin without role-link, and no
      // security-role named admin, gives one warning naming admin.
      if (!notLinkedSecRoleRefs.isEmpty()) {
         Enumeration enumeration = notLinkedSecRoleRefs.keys();
         while (enumeration.hasMoreElements()) {
            String roleName = (String)enumeration.nextElement();
            warnings.add(
               new StringBuffer()
                  .append(this.getEJBJarFileName())
                  .append(", ")
                  .append(getXMLFileName())
                  .append(": Neither role-link is specified for security-role-ref ")
                  .append(roleName)
                  .append(", nor a security-role with this name is defined. " +
            		  "EJBContainer cannot choose an appropriate security role.")
                  .toString());
         }
    }	  
      // ABSTRACT SCHEMA
      if (result.getAbstractSchema().getRelDescriptors() == null)
         result.getAbstractSchema().setRelDescriptors(new RelationDescriptor[0]);

      // Field and finder resolution needs the class loader, so it runs only when one was given,
      // and only after every bean and relationship is already on the result.
      if (loader != null) {
         cmpParser.parseFields(result);
         cmpParser.parseFinders(result);
      }
      // The descriptor holds beans, relationships and the distributed assembly data.
      return result;
   }
   
   /**
    * Chooses the version by substring search on the system id: one containing ejb-jar_1_1.dtd
    * gives 1, one containing ejb-jar_2_0.dtd gives 2, a null id gives 2 plus a warning, and any
    * other id is fatal with ejb_2202. The 1.1 test comes first, so an id containing both names
    * counts as version 1.
    */
   private void initXMLType(String dtd) throws EJBXMLParserException {      
      if (dtd == null) {
         warnings.add(new StringBuffer()
               .append(this.getEJBJarFileName())
               .append(", ")
               .append(getXMLFileName())
               .append(": System identifier must be specified in the DOCTYPE declaration of an ejb-jar deployment descriptor. " +
            		   "See: EJB 1.1 spec, page 244; EJB 2.0 spec, page 461. The beans will be deployed as 2.x beans.").toString());
         xmlType = 2;
      } else if (dtd.indexOf("ejb-jar_1_1.dtd") != -1) {
         xmlType = 1;
      } else if (dtd.indexOf("ejb-jar_2_0.dtd") != -1) {
         xmlType = 2;
      } else {
         throw new EJBXMLParserException("ejb_2202", new Object[] {dtd});
      }
   }

   /**
    * Collects descriptors for session, entity and message-driven children in document order and
    * skips everything else; with no bean children the result is a zero-length array.
    */
   private DeploymentDescriptor[] processBeans(Element beansEl, Hashtable notLinkedSecRoleRefs) throws DeploymentException {
      NodeList beansList = beansEl.getChildNodes();
      Vector result = new Vector(); // <DeploymentDescriptor>
      for (int i = 0; i < beansList.getLength(); i++) {
         if (beansList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         Element el = (Element)beansList.item(i);
         String tag = el.getNodeName();
         if (tag.equals("session"))
            result.add(processSession(el, notLinkedSecRoleRefs));
         else if (tag.equals("entity"))
            result.add(processEntity(el, notLinkedSecRoleRefs));
         else if (tag.equals("message-driven"))
            result.add(processMessageDriven(el));
      }
      // The typed array keeps the same order as the bean elements in the document.
      return (DeploymentDescriptor[])result.toArray(new DeploymentDescriptor[result.size()]);
   }


   /**
    * persistence-type is read up front through getFirstElementByName because it decides the
    * descriptor class: Bean gives an EntityDescriptor with type 0, Container a CMPEntityDescriptor
    * with type 1, and any other value is fatal with ejb_2203. In a version 1 descriptor a
    * container-managed entity starts with CMP version 1, which a later cmp-version element can
    * still change.
    */
   private DeploymentDescriptor processEntity(Element entityEl, Hashtable notLinkedSecRoleRefs) throws DeploymentException {
      EntityDescriptor result = null;
      Element persistence = getFirstElementByName(entityEl, "persistence-type");
      String value = getElementText(persistence);
      if (value.equals("Bean")) {
         result = new EntityDescriptor();
         result.setPersistenceType(0);
      } else if (value.equals("Container")) {
         result = new CMPEntityDescriptor();
         ((CMPEntityDescriptor)result).setPersistenceType(1);
         if (xmlType == 1)
            ((CMPEntityDescriptor)result).setCmpVersion(1);
      } else {
         throw new EJBXMLParserException(
            "ejb_2203",
            new Object[] {
               value,
               "Bean",
               "Container" });
      }
      // The remaining children are read in document order; persistence-type itself matches none of
      // the branches and is ignored here.
      NodeList entityList = entityEl.getChildNodes();
      String ejbName = null;
      Vector cmpFields = new Vector(); // <PersistentField>

      Vector envEntries = new Vector(); // <EnvironmentEntry>        
      Vector ejbRefs = new Vector(); // <EJBeanReference>
      Vector ejbLocalRefs = new Vector(); // <EJBeanLocalReference>
      // Role references keyed by role name, so a repeated role-name keeps only the last reference
      // for this bean.
      Hashtable securityRoleRefs = new Hashtable(); // <String.SecurityRoleReference>
      Vector resourceRefs = new Vector(); // <ResourceReference>
      Vector resourceEnvRefs = new Vector(); // <ResourceEnvReference>
      // Query results from the CMP parser; only container-managed entities keep them.
      Vector queries = new Vector(); // <FinderDescriptor>
      for (int i = 0; i < entityList.getLength(); i++) {
         if (entityList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         Element el = (Element)entityList.item(i);
         String tag = el.getNodeName();

         if (tag.equals("description"))
            result.setDescription(getElementText(el));

         else if (tag.equals("display-name"))
            result.setDisplayName(getElementText(el));

         else if (tag.equals("small-icon"))
            result.setSmallIcon(processString(getElementText(el)));

         else if (tag.equals("large-icon"))
            result.setLargeIcon(processString(getElementText(el)));

         else if (tag.equals("ejb-name")) {
            // ejbName is remembered so that query elements after it pass the bean name to
            // processQuery; a query placed before ejb-name gets null.
            ejbName = getElementText(el);
            // The application name is passed along with the bean name.
            result.setBeanName(ejbName, appName);

         } else if (tag.equals("home"))
            result.setRemoteHomeInterface(getElementText(el));

         else if (tag.equals("remote"))
            result.setRemoteInterface(getElementText(el));

         else if (tag.equals("local-home"))
            result.setLocalHomeInterface(getElementText(el));

         else if (tag.equals("local"))
            result.setLocalInterface(getElementText(el));

         else if (tag.equals("ejb-class"))
            result.setClassName(getElementText(el));

         else if (tag.equals("prim-key-class"))
            result.setPrimaryKeyClass(getElementText(el));

         else if (tag.equals("reentrant"))
            result.setReentrant(getElementText(el).equals("True"));

         else if (tag.equals("cmp-version")) {
            // Maps 2.x to 2 and 1.x to 1; any other text is fatal with ejb_2204.
            String strCmpVersion = getElementText(el);
            if (strCmpVersion.equals("2.x")) {
               ((CMPEntityDescriptor)result).setCmpVersion(2);
            } else if (strCmpVersion.equals("1.x")) {
               ((CMPEntityDescriptor)result).setCmpVersion(1);
            } else {
               throw new EJBXMLParserException(
                  "ejb_2204",
                  new Object[] {
                     strCmpVersion,
                     "1.x",
                     "2.x" });
            }

         } else if (
            tag.equals("abstract-schema-name")
               && result.getPersistenceType() == 1) {
            ((CMPEntityDescriptor)result).setAbstractSchemaName(getElementText(el));

         } else if (tag.equals("cmp-field")) {
            // CMP field parsing is delegated; the collected fields are attached only if the
            // descriptor is a CMPEntityDescriptor.
            cmpFields.add(cmpParser.processCMPField(el));

         } else if (tag.equals("primkey-field")) {
            ((CMPEntityDescriptor)result).setPKFieldName(getElementText(el));

         } else if (tag.equals("env-entry"))
            envEntries.add(processEnvEntry(el));

         else if (tag.equals("ejb-ref"))
            ejbRefs.add(processEjbRef(el));

         else if (tag.equals("ejb-local-ref"))
            ejbLocalRefs.add(processEjbLocalRef(el));

         else if (tag.equals("security-role-ref")) {
            // The reference is stored in this bean's table under its role name, and
            // processSecurityRoleRef has already put it in the jar-wide table when it has no
            // role-link.
            SecurityRoleReference roleRef = processSecurityRoleRef(el, notLinkedSecRoleRefs);
            securityRoleRefs.put(roleRef.getRoleName(), roleRef);

         }
         else if (tag.equals("security-identity"))
            result.setSecurityIdentity(processSecurityIdentity(el));

         else if (tag.equals("resource-ref"))
            resourceRefs.add(processResourceRef(el));

         else if (tag.equals("resource-env-ref"))
            resourceEnvRefs.add(processResourceEnvRef(el));

         else if (tag.equals("query"))
            queries.add(cmpParser.processQuery(el, ejbName));
      }
      // Each collected list becomes a typed array; an empty list gives a zero-length array, not
      // null.
      result.setEnvironmentEntries(
         (EnvironmentEntry[])envEntries.toArray(
            new EnvironmentEntry[envEntries.size()]));
      
      result.setEJBeanReferences(
         (EJBeanReference[])ejbRefs.toArray(
            new EJBeanReference[ejbRefs.size()]));
      
      result.setEJBeanLocalReferences(
         (EJBeanLocalReference[])ejbLocalRefs.toArray(
            new EJBeanLocalReference[ejbLocalRefs.size()]));
      
      // The role reference table itself is handed to the descriptor rather than converted to an
      // array.
      result.setRoleReferences(securityRoleRefs);
      result.setResourceReferences(
         (ResourceReference[])resourceRefs.toArray(
            new ResourceReference[resourceRefs.size()]));
      
      result.setResourceEnvReferences(
         (ResourceEnvReference[])resourceEnvRefs.toArray(
            new ResourceEnvReference[resourceEnvRefs.size()]));
      
      
      // Only container-managed entities receive cmp-field and query results; for Bean persistence
      // those elements are still parsed but their results are dropped.
      if (result instanceof CMPEntityDescriptor) {
         ((CMPEntityDescriptor)result).setCmpFields(
            (PersistentField[])cmpFields.toArray(
               new PersistentField[cmpFields.size()]));
         ((CMPEntityDescriptor)result).setFinderDescriptors(
            (FinderDescriptor[])queries.toArray(
               new FinderDescriptor[queries.size()]));
      }
      return result;
   }


   /**
    * use-caller-identity sets the caller flag to true, while run-as sets it to false and records
    * the nested role-name and description in a RunAsIdentity. If both appear, the one later in
    * document order decides the flag.
    */
   private SecurityIdentity processSecurityIdentity(Element el) {
      SecurityIdentity securityIdentity = new SecurityIdentity();
      Element nextEl;
      NodeList secIdentityList = el.getChildNodes();
      for (int j = 0; j < secIdentityList.getLength(); j++) {
         if (secIdentityList.item(j).getNodeType() != Node.ELEMENT_NODE)
            continue;
         nextEl = (Element)secIdentityList.item(j);
         String nextTag = nextEl.getNodeName();
         if (nextTag.equals("description"))
            securityIdentity.setDescription(getElementText(nextEl));

         else if (nextTag.equals("use-caller-identity"))
            securityIdentity.setCallerIdentity(true);

         else if (nextTag.equals("run-as")) {
            // Only direct element children of run-as are inspected; role-name and description are
            // the two recognized tags.
            NodeList runAsList = nextEl.getChildNodes();
            RunAsIdentity runAsIdentity = new RunAsIdentity();
            securityIdentity.setCallerIdentity(false);
            Element runEl = null;
            for (int r = 0; r < runAsList.getLength(); r++)
               if (runAsList.item(r).getNodeType() == Node.ELEMENT_NODE) {
                  runEl = (Element)runAsList.item(r);
                  if (runEl.getNodeName().equals("role-name"))
                     runAsIdentity.setSecurityRoleName(getElementText(runEl));
                  else if (runEl.getNodeName().equals("description"))
                     runAsIdentity.setDescription(getElementText(runEl));
               }
            // The run-as identity is attached even when it carries no role name.
            securityIdentity.setRunAsIdentity(runAsIdentity);
         }
      }
      return securityIdentity;
   }


   /**
    * Converts env-entry-value into a wrapper of the type named by env-entry-type through the
    * wrapper's String constructor; for example type java.lang.Integer with value 42 gives Integer
    * 42. An empty value leaves the entry value unset, a non-numeric value for a numeric type
    * raises NumberFormatException from the constructor, and an unknown type is fatal with
    * ejb_2205. The value is converted when it is seen, so env-entry-type must come before
    * env-entry-value.
    */
   private EnvironmentEntry processEnvEntry(Element envEl) throws DeploymentException {
      EnvironmentEntry result = new EnvironmentEntry();
      NodeList list = envEl.getChildNodes();
      String entryType = null;
      for (int i = 0; i < list.getLength(); i++) {
         if (list.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         Element el = (Element)list.item(i);
         String tag = el.getNodeName();
         if (tag.equals("description"))
            result.setEntryDescription(getElementText(el));

         else if (tag.equals("env-entry-name"))
            result.setEntryName(getElementText(el));

         else if (tag.equals("env-entry-type")) {          
            // Kept in a local so the value branch below can choose the conversion.
            entryType = getElementText(el);
            result.setEntryType(entryType);
         } else if (tag.equals("env-entry-value")) {
            String entryValueStr = getElementText(el);
            // Empty text skips conversion entirely, so no wrapper is created for it.
            if (!entryValueStr.equals("")) {
               if (entryType.equals("java.lang.Double")) {
                  Double entryValue = new Double(entryValueStr);
                  result.setEntryValue(entryValue);

               } else if (entryType.equals("java.lang.Byte")) {
                  Byte entryValue = new Byte(entryValueStr);
                  result.setEntryValue(entryValue);

               } else if (entryType.equals("java.lang.Short")) {
                  Short entryValue = new Short(entryValueStr);
                  result.setEntryValue(entryValue);

               } else if (entryType.equals("java.lang.Integer")) {
                  Integer entryValue = new Integer(entryValueStr);
                  result.setEntryValue(entryValue);

               } else if (entryType.equals("java.lang.Long")) {
                  Long entryValue = new Long(entryValueStr);
                  result.setEntryValue(entryValue);

               } else if (entryType.equals("java.lang.Boolean")) {
                  // Boolean's String constructor gives true only for true in any letter case; any
                  // other text, such as yes, gives false.
                  Boolean entryValue = new Boolean(entryValueStr);
                  result.setEntryValue(entryValue);

               } else if (entryType.equals("java.lang.Float")) {
                  Float entryValue = new Float(entryValueStr);
                  result.setEntryValue(entryValue);

               } else if (entryType.equals("java.lang.Character")) {
                  // Only the first character is kept, so a value abc becomes a.
                  Character entryValue = new Character(entryValueStr.charAt(0));
                  result.setEntryValue(entryValue);

               } else if (entryType.equals("java.lang.String")) {
                  // String entries are stored as read, with no conversion.
                  String entryValue = entryValueStr;
                  result.setEntryValue(entryValue);

               } else {
                  throw new EJBXMLParserException(
                     "ejb_2205",
                     new Object[] {entryType});
               }
            }
         }
      }
      return result;
   }


   /**
    * Builds a remote bean reference. Empty description, name, home, remote and ejb-link texts are
    * ignored and leave those properties unset. ejb-ref-type maps Entity to 1 and Session to 0; any
    * other text, empty included, is fatal with ejb_2206.
    */
   private EJBeanReference processEjbRef(Element elmnt) throws DeploymentException {
      NodeList refsList = elmnt.getChildNodes();
      EJBeanReference ejbRef = new EJBeanReference();
      String nextElTag;
      String value;
      Element nextEl;
      for (int k = 0; k < refsList.getLength(); k++) {
         if (refsList.item(k).getNodeType() != Node.ELEMENT_NODE)
            continue;
         nextEl = (Element)refsList.item(k);
         nextElTag = nextEl.getNodeName();
         // Reset for each child so a value never carries over from the previous element.
         value = null;
         if (nextElTag.equals("description")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbRef.setReferenceDescription(value);
         } else if (nextElTag.equals("ejb-ref-name")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbRef.setReferenceName(value);
         } else if (nextElTag.equals("ejb-ref-type")) {
            value = getElementText(nextEl);
            // Entity and Session are the only accepted spellings, compared case-sensitively.
            if (value.equals("Entity"))
               ejbRef.setType(1);
            else if (value.equals("Session"))
               ejbRef.setType(0);
            else
               throw new EJBXMLParserException(
                  "ejb_2206",
                  new Object[] {
                     value,
                     "Entity",
                     "Session" });
         } else if (nextElTag.equals("home")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbRef.setHomeInterfaceName(value);
         } else if (nextElTag.equals("remote")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbRef.setRemoteInterfaceName(value);
         } else if (nextElTag.equals("ejb-link")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbRef.setReferenceEjbLink(value);
         }
      }
      return ejbRef;
   }


   /**
    * Same scheme as processEjbRef, but it reads local-home and local instead of home and remote
    * and fills an EJBeanLocalReference.
    */
   private EJBeanLocalReference processEjbLocalRef(Element elmnt) throws DeploymentException {
      NodeList refsList = elmnt.getChildNodes();
      EJBeanLocalReference ejbLocalRef = new EJBeanLocalReference();
      String nextElTag;
      String value;
      Element nextEl;
      for (int k = 0; k < refsList.getLength(); k++) {
         if (refsList.item(k).getNodeType() != Node.ELEMENT_NODE)
            continue;
         nextEl = (Element)refsList.item(k);
         nextElTag = nextEl.getNodeName();
         value = null;
         if (nextElTag.equals("description")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbLocalRef.setReferenceDescription(value);
         } else if (nextElTag.equals("ejb-ref-name")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbLocalRef.setReferenceName(value);
         } else if (nextElTag.equals("ejb-ref-type")) {
            value = getElementText(nextEl);
            // The same type codes as for remote references: Entity is 1, Session is 0, anything
            // else is ejb_2206.
            if (value.equals("Entity"))
               ejbLocalRef.setType(1);
            else if (value.equals("Session"))
               ejbLocalRef.setType(0);
            else
               throw new EJBXMLParserException(
                  "ejb_2206",
                  new Object[] {
                     value,
                     "Entity",
                     "Session" });
         } else if (nextElTag.equals("local-home")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbLocalRef.setLocalHomeInterfaceName(value);
         } else if (nextElTag.equals("local")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbLocalRef.setLocalInterfaceName(value);
         } else if (nextElTag.equals("ejb-link")) {
            value = getElementText(nextEl);
            if (!value.equals(""))
               ejbLocalRef.setReferenceEjbLink(value);
         }
      }
      return ejbLocalRef;
   }


   /**
    * A non-empty role-link becomes the reference's security role name and marks it linked.
    * Otherwise the reference is put into the shared table under its role-name, where a later
    * security-role of that name can link it; an empty role-link counts as missing.
    */
   private SecurityRoleReference processSecurityRoleRef(Element elmnt, Hashtable notLinkedSecRoleRefs) {
      NodeList secList = elmnt.getChildNodes();
      SecurityRoleReference reference = new SecurityRoleReference();
      String nextElTag, description, roleName, roleLink;
      Element nextEl;
      roleName = null;
      // Set only by a non-empty role-link, so role-link text that is present but empty still
      // leaves the reference unlinked.
      boolean roleLinkSpecified = false;
      for (int k = 0; k < secList.getLength(); k++) {
         if (secList.item(k).getNodeType() != Node.ELEMENT_NODE)
            continue;
         nextEl = (Element)secList.item(k);
         nextElTag = nextEl.getNodeName();
         if (nextElTag.equals("description")) {
            description = getElementText(nextEl);
            if (!description.equals(""))
               reference.setDescription(description);

         } else if (nextElTag.equals("role-name")) {
            // roleName is also the key for the shared table below, even when it is empty and was
            // not set on the reference.
            roleName = getElementText(nextEl);
            if (!roleName.equals(""))
               reference.setRoleName(roleName);

         } else if (nextElTag.equals("role-link")) {
            roleLink = getElementText(nextEl);
            if (!roleLink.equals("")) {
               roleLinkSpecified = true;
               reference.setSecurityRoleName(roleLink);
            }
         }
      }
      // A later unlinked reference with the same role name replaces the earlier one in the shared
      // table.
      if (!roleLinkSpecified) {
         notLinkedSecRoleRefs.put(roleName, reference);
      }
      return reference;
   }


   /**
    * Builds a resource reference. res-auth maps Application to 3 and Container to 2, and
    * res-sharing-scope maps Shareable to 0 and Unshareable to 1; other values are fatal with
    * ejb_2207 and ejb_2208. Empty description, name and type are skipped.
    */
   private ResourceReference processResourceRef(Element elmnt) throws DeploymentException {
      NodeList resList = elmnt.getChildNodes();
      ResourceReference resRef = new ResourceReference();
      String nextElTag;
      Element nextEl;
      for (int k = 0; k < resList.getLength(); k++) {
         if (resList.item(k).getNodeType() != Node.ELEMENT_NODE)
            continue;
         nextEl = (Element)resList.item(k);
         nextElTag = nextEl.getNodeName();
         if (nextElTag.equals("description")) {
            String description = getElementText(nextEl);
            if (!description.equals(""))
               resRef.setResourceDescription(description);

         } else if (nextElTag.equals("res-ref-name")) {
            String name = getElementText(nextEl);
            if (!name.equals(""))
               resRef.setResourceName(name);

         } else if (nextElTag.equals("res-type")) {
            String type = getElementText(nextEl);
            if (!type.equals(""))
               resRef.setResourceType(type);

         } else if (nextElTag.equals("res-auth")) {
            String authStr = getElementText(nextEl);
            // Case-sensitive match; for example container in lower case is rejected with ejb_2207.
            if (authStr.equals("Application"))
               resRef.setResourceAuthorization(3);
            else if (authStr.equals("Container"))
               resRef.setResourceAuthorization(2);
            else
               throw new EJBXMLParserException(
                  "ejb_2207",
                  new Object[] {
                     authStr,
                     "Application",
                     "Container" });
         } else if (nextElTag.equals("res-sharing-scope")) {
            String resShType = getElementText(nextEl);
            // With no res-sharing-scope element the reference keeps whatever sharing scope it had
            // on construction.
            if (resShType.equals("Shareable"))
               resRef.setResourceSharingScope(0);
            else if (resShType.equals("Unshareable"))
               resRef.setResourceSharingScope(1);
            else
               throw new EJBXMLParserException(
                  "ejb_2208",
                  new Object[] {
                     resShType,
                     "Shareable",
                     "Unshareable" });
         }

      }
      return resRef;
   }
   
   /**
    * Copies non-empty description, name and type; no value here is checked, so this method never
    * throws a parse error.
    */
   private ResourceEnvReference processResourceEnvRef(Element elmnt) {
      NodeList resList = elmnt.getChildNodes();
      ResourceEnvReference resRef = new ResourceEnvReference();
      String nextElTag;
      Element nextEl;
      for (int k = 0; k < resList.getLength(); k++) {
         if (resList.item(k).getNodeType() != Node.ELEMENT_NODE) {
            continue;
         }   
         nextEl = (Element)resList.item(k);
         nextElTag = nextEl.getNodeName();
         if (nextElTag.equals("description")) {
            String description = getElementText(nextEl);
            if (!description.equals(""))
               resRef.setDescription(description);

         } else if (nextElTag.equals("resource-env-ref-name")) {
            String name = getElementText(nextEl);
            if (!name.equals(""))
               resRef.setName(name);

         } else if (nextElTag.equals("resource-env-ref-type")) {
            String type = getElementText(nextEl);
            if (!type.equals(""))
               resRef.setType(type);
         }
      }
      return resRef;
   }

   // Replaces every backslash in the path with the platform file separator.
   private String processString(String str) {
      // A string without backslashes is returned as is, with no buffer created.
      int index = str.indexOf(BACK_SLASH);
      if (index == -1)
         return str;
      StringBuffer sb = new StringBuffer(str);
      while (index != -1) {
         // On a platform whose separator is the backslash the buffer stays unchanged, so the
         // result equals the input.
         if (SEP_CHAR != BACK_SLASH)
            sb.setCharAt(index, SEP_CHAR);
         // Searching the original string works because each replacement keeps the length; for
         // example a\b\c on a slash platform becomes a/b/c after two passes.
         index = str.indexOf(BACK_SLASH, index + 1);
      }
      return sb.toString();
   }


   /**
    * Builds a MessageDrivenDescriptor from the children in document order. beanName is taken from
    * ejb-name so later error messages and warnings can name the bean; it is still null if ejb-name
    * comes after them. Unlike the other bean kinds there is no security-role-ref, home or remote
    * handling, so these beans never add to the shared role table.
    */
   private DeploymentDescriptor processMessageDriven(Element messageEl) throws DeploymentException {
      MessageDrivenDescriptor result = new MessageDrivenDescriptor();
      NodeList messageList = messageEl.getChildNodes();

      Vector envEntries = new Vector(); // <EnvironmentEntry>
      Vector ejbRefs = new Vector(); // <EJBeanReference>
      Vector ejbLocalRefs = new Vector(); // <EJBeanLocalReference>
      Vector resourceRefs = new Vector(); // <ResourceReference>
      Vector resourceEnvRefs = new Vector(); // <ResourceEnvReference>

      String beanName = null;

      for (int i = 0; i < messageList.getLength(); i++) {
         if (messageList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         Element el = (Element)messageList.item(i);
         String tag = el.getNodeName();
         if (tag.equals("description"))
            result.setDescription(getElementText(el));

         else if (tag.equals("display-name"))
            result.setDisplayName(getElementText(el));

         else if (tag.equals("small-icon"))
            result.setSmallIcon(processString(getElementText(el)));

         else if (tag.equals("large-icon"))
            result.setLargeIcon(processString(getElementText(el)));

         else if (tag.equals("ejb-name")) {
            beanName = getElementText(el);
            result.setBeanName(beanName, appName);

         } else if (tag.equals("ejb-class"))
            result.setClassName(getElementText(el));

         else if (tag.equals("transaction-type")) {
            // Bean maps to 0 and Container to 1; any other value is fatal with ejb_2213 naming the
            // bean.
            String transType = getElementText(el);
            if (transType.equals("Bean"))
               result.setTransactionType(0);
            else if (transType.equals("Container"))
               result.setTransactionType(1);
            else
               throw new EJBXMLParserException(
                  "ejb_2213",
                  new Object[] {
                     beanName,
                     transType,
                     "Bean",
                     "Container" });
         } else if (tag.equals("message-selector"))
            result.setMessageSelector(getElementText(el));

         else if (tag.equals("acknowledge-mode")) {
            // Only Auto-acknowledge and Dups-ok-acknowledge are accepted, else ejb_2214. The
            // warning below reads the transaction type already set, so it fires only when
            // transaction-type Container appears before acknowledge-mode.
            String acknowledgeType = getElementText(el);
            if (acknowledgeType.equals("Auto-acknowledge")
               || acknowledgeType.equals("Dups-ok-acknowledge")) {
               result.setAcknowledgeMode(acknowledgeType);
            } else {
               throw new EJBXMLParserException(
                  "ejb_2214",
                  new Object[] {
                     beanName,
                     acknowledgeType,
                     "Auto-acknowledge",
                     "Dups-ok-acknowledge" });
            }
            // The mode is stored even for container transactions; only a warning is added.
            if (result.getTransactionType() == 1) {
               warnings.add(
                  new StringBuffer()
                     .append(this.getEJBJarFileName())
                     .append(", ")
                     .append(getXMLFileName())
                     .append(": Message-driven bean: ")
                     .append(beanName)
                     .append(": acknowledge-mode element is used only if transaction-type is 'Bean'. " +
                     		"For 'Container' transaction-type acknowledgment " +
               				"is handled automatically as a part of the transaction commit. EJB 2.0 spec, Chapter 15.4.8.")
                     .toString());
            }
         } else if (tag.equals("message-driven-destination")) {
            // getElementsByTagName searches all descendants. Only the first destination-type is
            // used, and it must be javax.jms.Queue or javax.jms.Topic, else ejb_2215.
            NodeList destType = el.getElementsByTagName("destination-type");
            for (int nl = 0; nl < destType.getLength(); nl++) {
               if (destType.item(nl).getNodeType() == Node.ELEMENT_NODE) {
                  String destTypeStr = getElementText((Element)destType.item(nl));
                  if (destTypeStr.equals("javax.jms.Queue")
                     || destTypeStr.equals("javax.jms.Topic")) {
                     result.setDestinationType(destTypeStr);
                  } else {
                     throw new EJBXMLParserException(
                        "ejb_2215",
                        new Object[] {
                           beanName,
                           destTypeStr,
                           "javax.jms.Queue",
                           "javax.jms.Topic" });
                  }

                  // Stops after the first match, so further destination-type elements are never
                  // checked.
                  break;
               }
            }
            // subscription-durability on a queue destination is fatal with ejb_2216; the test
            // reads the destination type set just above.
            destType = el.getElementsByTagName("subscription-durability");
            if (destType.getLength() > 0
               && result.getDestinationType().equals("javax.jms.Queue"))
               throw new EJBXMLParserException(
                  "ejb_2216",
                  new Object[] { beanName });
            // The first subscription-durability must be Durable or NonDurable, else ejb_2217;
            // later ones are ignored.
            for (int nl = 0; nl < destType.getLength(); nl++) {
               if (destType.item(nl).getNodeType() == Node.ELEMENT_NODE) {
                  String durable = getElementText((Element)destType.item(nl));
                  if (durable.equals("Durable")
                     || durable.equals("NonDurable")) {
                     result.setSubscriptionDurability(durable);
                  } else {
                     throw new EJBXMLParserException(
                        "ejb_2217",
                        new Object[] {
                           beanName,
                           durable,
                           "Durable",
                           "NonDurable" });
                  }
                  break;
               }
            }
         }
         
         // other fields

         else if (tag.equals("env-entry"))
            envEntries.add(processEnvEntry(el));

         else if (tag.equals("ejb-ref"))
            ejbRefs.add(processEjbRef(el));

         else if (tag.equals("ejb-local-ref"))
            ejbLocalRefs.add(processEjbLocalRef(el));

         else if (tag.equals("security-identity")) {
            // A caller identity is still stored, but a warning is added that names the bean by the
            // display name set so far, which is null if display-name has not appeared yet.
            SecurityIdentity secIdentity = processSecurityIdentity(el);
            if (secIdentity.isCallerIdentity()) {
               warnings.add(
                  new StringBuffer()
                     .append(this.getEJBJarFileName())
                     .append(", ")
                     .append(getXMLFileName())
                     .append(": Run-as security identity is not specified for the Message Driven Bean ")
                     .append(result.getDisplayName())
                     .toString());
            }
            result.setSecurityIdentity(secIdentity);
         } else if (tag.equals("resource-ref"))
            resourceRefs.add(processResourceRef(el));

         else if (tag.equals("resource-env-ref"))
            resourceEnvRefs.add(processResourceEnvRef(el));

      }
      // As for the other bean kinds, empty lists become zero-length arrays.
      result.setEnvironmentEntries(
         (EnvironmentEntry[])envEntries.toArray(
            new EnvironmentEntry[envEntries.size()]));
      
      result.setEJBeanReferences(
         (EJBeanReference[])ejbRefs.toArray(
            new EJBeanReference[ejbRefs.size()]));
      
      result.setEJBeanLocalReferences(
         (EJBeanLocalReference[])ejbLocalRefs.toArray(
            new EJBeanLocalReference[ejbLocalRefs.size()]));
      
      result.setResourceReferences(
         (ResourceReference[])resourceRefs.toArray(
            new ResourceReference[resourceRefs.size()]));
      result.setResourceEnvReferences(
         (ResourceEnvReference[])resourceEnvRefs.toArray(
            new ResourceEnvReference[resourceEnvRefs.size()]));
            
      return result;
   }


   /**
    * Session counterpart of processEntity without persistence handling. session-type maps Stateful
    * to 1 and Stateless to 0 (else ejb_2218), and transaction-type maps Bean to 0 and Container to
    * 1 (else ejb_2213). Role references feed the same shared table as those of entity beans.
    */
   private DeploymentDescriptor processSession(Element sessionEl, Hashtable notLinkedSecRoleRefs) throws DeploymentException {
      SessionDescriptor result = new SessionDescriptor();
      NodeList sessionList = sessionEl.getChildNodes();
      Vector envEntries = new Vector(); // <EnvironmentEntry>
      Vector ejbRefs = new Vector(); // <EJBeanReference>
      Vector ejbLocalRefs = new Vector(); // <EJBeanLocalReference>
      Hashtable securityRoleRefs = new Hashtable(); // <String,SecurityRoleReference>
      Vector resourceRefs = new Vector(); // <ResourceReference>
      
      Vector resourceEnvRefs = new Vector(); // <ResourceEnvReference>
      
      
      // Captured from ejb-name so the session-type and transaction-type errors can name the bean;
      // it is null if those elements come first.
      String beanName = null;
      for (int i = 0; i < sessionList.getLength(); i++) {
         if (sessionList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         Element el = (Element)sessionList.item(i);
         String tag = el.getNodeName();
         if (tag.equals("description"))
            result.setDescription(getElementText(el));

         else if (tag.equals("display-name"))
            result.setDisplayName(getElementText(el));

         else if (tag.equals("small-icon"))
            result.setSmallIcon(processString(getElementText(el)));

         else if (tag.equals("large-icon"))
            result.setLargeIcon(processString(getElementText(el)));

         else if (tag.equals("ejb-name")) {
            beanName = getElementText(el);
            result.setBeanName(beanName, appName);

         } else if (tag.equals("home"))
            result.setRemoteHomeInterface(getElementText(el));

         else if (tag.equals("remote"))
            result.setRemoteInterface(getElementText(el));

         else if (tag.equals("local-home"))
            result.setLocalHomeInterface(getElementText(el));

         else if (tag.equals("local"))
            result.setLocalInterface(getElementText(el));

         else if (tag.equals("ejb-class"))
            result.setClassName(getElementText(el));

         else if (tag.equals("session-type")) {
            String sesType = getElementText(el);
            if (sesType.equals("Stateful"))
               result.setSessionType(1);
            else if (sesType.equals("Stateless"))
               result.setSessionType(0);
            else
               throw new EJBXMLParserException(
                  "ejb_2218",
                  new Object[] {
                     beanName,
                     sesType,
                     "Stateful",
                     "Stateless" });
         } else if (tag.equals("transaction-type")) {
            String transType = getElementText(el);
            if (transType.equals("Bean"))
               result.setTransactionType(0);
            else if (transType.equals("Container"))
               result.setTransactionType(1);
            else
               throw new EJBXMLParserException(
                  "ejb_2213",
                  new Object[] {
                     beanName,
                     transType,
                     "Bean",
                     "Container" });
         } else if (tag.equals("env-entry"))
            envEntries.add(processEnvEntry(el));
         
         else if (tag.equals("ejb-ref"))
            ejbRefs.add(processEjbRef(el));

         else if (tag.equals("ejb-local-ref"))
            ejbLocalRefs.add(processEjbLocalRef(el));
         
         else if (tag.equals("security-role-ref")) {
            // Stored in this bean's table under its role name; an unlinked reference has also been
            // put in the jar-wide table.
            SecurityRoleReference roleRef = processSecurityRoleRef(el, notLinkedSecRoleRefs);
            securityRoleRefs.put(roleRef.getRoleName(), roleRef);

         } else if (tag.equals("security-identity"))
            result.setSecurityIdentity(processSecurityIdentity(el));

         else if (tag.equals("resource-ref"))
            resourceRefs.add(processResourceRef(el));
         
         else if (tag.equals("resource-env-ref"))
            resourceEnvRefs.add(processResourceEnvRef(el));
         
      }
      
      result.setEnvironmentEntries(
         (EnvironmentEntry[])envEntries.toArray(
            new EnvironmentEntry[envEntries.size()]));
      
      result.setEJBeanReferences(
         (EJBeanReference[])ejbRefs.toArray(
            new EJBeanReference[ejbRefs.size()]));
      
      result.setEJBeanLocalReferences(
         (EJBeanLocalReference[])ejbLocalRefs.toArray(
            new EJBeanLocalReference[ejbLocalRefs.size()]));

      // The table is handed over whole; a role name repeated within the bean keeps only its last
      // reference.
      result.setRoleReferences(securityRoleRefs);
      result.setResourceReferences(
         (ResourceReference[])resourceRefs.toArray(
            new ResourceReference[resourceRefs.size()]));
      
      result.setResourceEnvReferences(
         (ResourceEnvReference[])resourceEnvRefs.toArray(
            new ResourceEnvReference[resourceEnvRefs.size()]));
         
      return result;
   }


   /**
    * Works in two passes. First, each security-role anywhere below the element links the matching
    * unlinked role reference by setting its security role name to the role's own name, and at
    * deploy time registers the role, with any description, in the jar's security role context; at
    * update time the whole role list goes to the update context first. Second, direct children are
    * dispatched to the method-permission, container-transaction and exclude-list handlers, whose
    * collected results are distributed to the beans at the end.
    */
   private void processAssemblyDescriptor(Element assemblyEl, EJBJarDescriptor result,
      boolean atDeploy, SecurityContext jarSecurityCtx,
      boolean atUpdate, UpdateSecurityContext updateSecurityCtx, Hashtable notLinkedSecRoleRefs)
      throws DeploymentException {
      Element nextEl;
      // getElementsByTagName searches all descendants, not only direct children.
      NodeList secRolesList = assemblyEl.getElementsByTagName("security-role");
      // updateSecurityCtx is used only at update time and jarSecurityCtx only at deploy time, so
      // each may be null otherwise.
      if (atUpdate)
         updateSecurityCtx.setDefaultTargetRoles(secRolesList);
      for (int i = 0; i < secRolesList.getLength(); i++) {
         nextEl = (Element)secRolesList.item(i);
         Element roleName = getFirstElementByName(nextEl, "role-name");
         String name = getElementText(roleName);
         // remove both finds and resolves the reference, so it no longer yields a warning, and a
         // role defined twice links it only once.
         SecurityRoleReference reference = 
            (SecurityRoleReference)notLinkedSecRoleRefs.remove(name);
         if (reference != null) {
            reference.setSecurityRoleName(name);
         }
         if (atDeploy) {
            SecurityRoleContext secRoleCtx =
               jarSecurityCtx
                  .getAuthorizationContext()
                  .getSecurityRoleContext();
            // addSecurityRole returns the role object, which is what receives the description.
            SecurityRole secRole = secRoleCtx.addSecurityRole(name);
            Element descrEl = getFirstElementByName(nextEl, "description");
            if (descrEl != null) {
               String descr = getElementText(descrEl);
               secRole.setDescription(descr);
            }
         }
      }
      // Second pass over direct children only, so nested elements with these names are not handled
      // twice.
      NodeList assemblyList = assemblyEl.getChildNodes();
      Vector accessControls = new Vector(); // <AccessControls>

      Vector controlDescriptors = new Vector(); // <ControlDescriptor>
      Vector excludeListMethods = new Vector(); // <MethodEntry>
      Element el;
      String tag;
      for (int i = 0; i < assemblyList.getLength(); i++) {
         if (assemblyList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         el = (Element)assemblyList.item(i);
         tag = el.getNodeName();
         if (tag.equals("method-permission")) {
            processMethodPermission(el, result, accessControls);
         } else if (tag.equals("container-transaction")) {
            processContainerTransaction(el, result, controlDescriptors);
         } else if (tag.equals("exclude-list"))
            processExcludeList(el, result, excludeListMethods);
      }
      // Distribution runs once per assembly-descriptor, after all three kinds of entries have been
      // collected.
      result.distributeControlDescriptors(
            (ControlDescriptor[])controlDescriptors.toArray(
               new ControlDescriptor[controlDescriptors.size()]));
      result.distributeAccessControls(
            (AccessControls[])accessControls.toArray(
               new AccessControls[accessControls.size()]));
      result.distributeExcludeList(
            (MethodEntry[])excludeListMethods.toArray(
               new MethodEntry[excludeListMethods.size()]));
   }


   /**
    * Collects the first description, every role-name and whether any unchecked element exists, all
    * searched among descendants. Each method element is expanded by getMethodXml, and entries
    * named Entire EJB are skipped. If isCompatible matches an existing AccessControls, this
    * permission's roles are added to it; otherwise a new one is made, without roles when unchecked
    * and with the roles otherwise. For example, a second permission with role b matching an
    * earlier one with role a adds b to it.
    */
   private void processMethodPermission(Element el, EJBJarDescriptor result, Vector accessControls)
      throws DeploymentException {
      String accDescr = null;
      NodeList descrList = el.getElementsByTagName("description");
      for (int y = 0; y < descrList.getLength(); y++) {
         if (descrList.item(y).getNodeType() == Node.ELEMENT_NODE) {
            accDescr = getElementText((Element)descrList.item(y));
            break;
         }
      }
      String[] secRoles = null;
      Vector tempRoles = new Vector(); // <String>
      NodeList rolesList = el.getElementsByTagName("role-name");
      for (int j = 0; j < rolesList.getLength(); j++) {
         if (rolesList.item(j).getNodeType() == Node.ELEMENT_NODE)
            tempRoles.add(getElementText((Element)rolesList.item(j)));
      }
      // The same array is shared by every AccessControls this permission creates or extends.
      secRoles = (String[])tempRoles.toArray(new String[tempRoles.size()]);
      boolean unchecked = false;
      NodeList uncheckedList = el.getElementsByTagName("unchecked");
      for (int u = 0; u < uncheckedList.getLength(); u++) {
         if (uncheckedList.item(u).getNodeType() == Node.ELEMENT_NODE)
            unchecked = true;
      }
      // getMethodXml receives false here, unlike the container-transaction path.
      NodeList methodsList = el.getElementsByTagName("method");
      for (int j = 0; j < methodsList.getLength(); j++) {
         if (methodsList.item(j).getNodeType() != Node.ELEMENT_NODE)
            return;
         MethodEntry[] methodEntries =
            getMethodXml((Element)methodsList.item(j), result, false); 
         for (int me = 0; me < methodEntries.length; me++) {
            // Entries named Entire EJB are never stored as access controls.
            if (!methodEntries[me].getMethodName().equals("Entire EJB")) {
               boolean accessControlFound = false;
               // Linear search; only the first compatible entry is extended.
               for (int ac = 0; ac < accessControls.size(); ac++) {                  
                  if (((AccessControls)accessControls.elementAt(ac)).isCompatible(methodEntries[me])) {
                     ((AccessControls)accessControls.elementAt(ac)).addSecurityRoles(secRoles);
                     accessControlFound = true;
                     break;
                  }
               }
               // unchecked takes precedence over any role-name elements in the same permission.
               if (!accessControlFound) {
                  AccessControls accCtrl = null;
                  if (unchecked) {
                     accCtrl = new AccessControls(accDescr, methodEntries[me]);
                  } else {
                     accCtrl = new AccessControls(accDescr, secRoles, methodEntries[me]);
                  } 
                  accessControls.add(accCtrl);
               }
            }
         }
      }
   }

   /**
    * Takes the first description and the first trans-attribute, expands each method element
    * through getMethodXml with containerTxAttrib true, and keeps at most one ControlDescriptor per
    * method and bean. getMethodXml marks a named method without parameters with priority 2 and a
    * matched signature with 3, and leaves wildcard results as MethodsExtractor returns them;
    * hasLowPriority on the earlier entry decides whether the new one replaces it, and equal
    * priority keeps the first and adds a warning.
    */
   private void processContainerTransaction(Element el, EJBJarDescriptor result, Vector controlDescriptors)
      throws DeploymentException {
      String description = null;
      Element descrEl = getFirstElementByName(el, "description");
      if (descrEl != null) {
         description = getElementText(descrEl);
      }
      String transAttr = null;
      NodeList transList = el.getElementsByTagName("trans-attribute");
      for (int y = 0; y < transList.getLength(); y++) {
         if (transList.item(y).getNodeType() == Node.ELEMENT_NODE) {
            transAttr = getElementText((Element)transList.item(y));
            break;
         }
      }
      NodeList methodsList = el.getElementsByTagName("method");
      for (int j = 0; j < methodsList.getLength(); j++) {
         if (methodsList.item(j).getNodeType() == Node.ELEMENT_NODE) {
            MethodEntry[] methodEntries =
               getMethodXml((Element)methodsList.item(j), result, true);
            for (int me = 0; me < methodEntries.length; me++) {
               if (!methodEntries[me].getMethodName().equals("Entire EJB")) {
                  MethodEntry prevMethodEntry = null;
                  boolean attributeIsSet = false;
                  int k;
                  // k is kept after the loop so a matching descriptor can be removed by its index.
                  for ( k = 0; k < controlDescriptors.size(); k++) {
                     prevMethodEntry = 
                        ((ControlDescriptor)controlDescriptors.elementAt(k)).getMethodEntry();
                     // A match needs both simpleEquals and the same bean name.
                     if (prevMethodEntry.simpleEquals(methodEntries[me])) {
                        if (prevMethodEntry.getEjbName().equals(methodEntries[me].getEjbName())) {
                           attributeIsSet = true;
                           break;
                        }
                     }
                  }                  
                  if (attributeIsSet) {
                     if (prevMethodEntry.hasLowPriority(methodEntries[me])) {
                        // The replacement is appended at the end, so the vector's order follows
                        // the latest change, not document order.
                        controlDescriptors.removeElementAt(k);
                        ControlDescriptor ctrlDescr = new ControlDescriptor(description, methodEntries[me], transAttr);
                        controlDescriptors.add(ctrlDescr);                        
                     } else if (prevMethodEntry.hasEqualsPriority(methodEntries[me])) {
                        // The earlier attribute stays in effect; only a warning names the method
                        // and bean.
                        warnings.add(
                           new StringBuffer()
                              .append(this.getEJBJarFileName())
                              .append(", ")
                              .append(getXMLFileName())
                              .append(": Method ")
                              .append(prevMethodEntry.getMethodName())
                              .append(" in ")
                              .append(prevMethodEntry.getEjbName())
                              .append(" has more than one transaction attribute. The first one is considered as valid.")
                              .toString());
                     }
                  } else {
                     // First sighting of this method and bean: it is recorded with this element's
                     // description and attribute.
                     ControlDescriptor ctrlDescr = new ControlDescriptor(description, methodEntries[me], transAttr);
                     controlDescriptors.add(ctrlDescr);
                  }
               }
            }
         }
      }
   }


   /**
    * Each call writes the first description of its element to the jar, so with several
    * exclude-list elements the last one's description wins. All expanded method entries except
    * those named Entire EJB are collected.
    */
   private void processExcludeList(Element el, EJBJarDescriptor result, Vector excludeListMethods)
      throws DeploymentException {
      NodeList descrList = el.getElementsByTagName("description");
      for (int y = 0; y < descrList.getLength(); y++) {
         if (descrList.item(y).getNodeType() == Node.ELEMENT_NODE) {
            result.setExcludeListDescription(
               getElementText((Element)descrList.item(y)));
            break;
         }
      }
      NodeList methodsList = el.getElementsByTagName("method");
      for (int j = 0; j < methodsList.getLength(); j++) {
         if (methodsList.item(j).getNodeType() == Node.ELEMENT_NODE) {
            MethodEntry[] methodEntries =
               getMethodXml((Element)methodsList.item(j), result, false);
            for (int me = 0; me < methodEntries.length; me++) {
               if (!methodEntries[me].getMethodName().equals("Entire EJB")) {
                  excludeListMethods.add(methodEntries[me]);
               }
            }
         }
      }
   }


   /**
    * Reads one method element. method-intf is checked against the descriptor version: 2 allows
    * Remote, Home, Local and LocalHome (else ejb_2220), 1 only Remote and Home (else ejb_2219).
    * Without a loader the raw values become one MethodEntry. With a loader the bean is looked up
    * by ejb-name among the descriptors already parsed (ejb_2221 if absent), MethodsExtractor
    * supplies its methods, and the result is narrowed: * returns them all as is, a name without
    * params marks each with priority 2, and a name with params keeps only matching signatures,
    * marked 3.
    */
   private MethodEntry[] getMethodXml(Element methodEl, EJBJarDescriptor jarDescriptor, boolean containerTxAttrib) 
      throws DeploymentException {
      NodeList methodList = methodEl.getChildNodes();
      Vector methodParams = new Vector(); // <String>
      String description = null;
      String ejbName = null;
      String methodIntf = null;
      String methodName = null;
      boolean hasMethodParams = false;
      for (int i = 0; i < methodList.getLength(); i++) {
         if (methodList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         Element el = (Element)methodList.item(i);
         String tag = el.getNodeName();

         if (tag.equals("description"))
            description = getElementText(el);

         else if (tag.equals("ejb-name"))
            ejbName = getElementText(el);

         else if (tag.equals("method-intf")) {
            methodIntf = getElementText(el);
            // The version chosen by initXMLType decides which interface names are legal.
            if (xmlType == 2) {
               if (methodIntf.equals("Remote")
                  || methodIntf.equals("Home")
                  || methodIntf.equals("Local")
                  || methodIntf.equals("LocalHome")) {
                  
               } else
                  throw new EJBXMLParserException(
                     "ejb_2220",
                     new Object[] {
                        methodIntf,
                        "Remote",
                        "Home",
                        "Local",
                        "LocalHome"});
            } else {
               if (methodIntf.equals("Remote")
                  || methodIntf.equals("Home")) {
                  
               } else
                  throw new EJBXMLParserException(
                     "ejb_2219",
                     new Object[] {
                        methodIntf,
                        "Remote",
                        "Home"});
            }
         } else if (tag.equals("method-name"))
            methodName = getElementText(el).trim();

         else if (tag.equals("method-params")) {
            // An empty method-params element still sets the flag, which then selects only methods
            // with no parameters rather than every overload.
            hasMethodParams = true;
            NodeList paramList = el.getChildNodes();
            for (int j = 0; j < paramList.getLength(); j++)
               if (paramList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                  Element pel = (Element)paramList.item(j);
                  if (pel.getNodeName().equals("method-param"))
                     methodParams.add(getElementText(pel));
               }
         }
      }
      // With no loader nothing is checked against bean classes, and parameters are set only when
      // method-params was present.
      if (loader == null) {
         MethodEntry result = new MethodEntry();
         result.setMethodDescription(description);
         result.setEjbName(ejbName);
         result.setMethodInterface(methodIntf);
         result.setMethodName(methodName);
         if (hasMethodParams){
            String[] params = (String[])methodParams.toArray(new String[methodParams.size()]);
            result.setParameters(params);
         }
         return new MethodEntry[]{result};
      } 
      // Relies on setDescriptors having run already; beans from a later enterprise-beans element
      // are not visible here.
      DeploymentDescriptor[] descriptors = jarDescriptor.getDDescriptors();
      DeploymentDescriptor foundDescr = null;
      for (int i=0; i<descriptors.length; i++) {
         if (descriptors[i].getEjbName().equals(ejbName)) {
            foundDescr = descriptors[i];
            break;
         }         
      }
      if (foundDescr == null) {
         throw new EJBXMLParserException("ejb_2221", new Object[]{ejbName});
      }
      MethodEntry[] methodEnts = null;
      try {
         // A ClassNotFoundException while loading bean classes is reported as ejb_2222 for the
         // bean.
         methodEnts = MethodsExtractor.getAllMethodsInBean(
            methodName, methodIntf, foundDescr, loader, description, containerTxAttrib);
      } catch (ClassNotFoundException cnfe) {
         throw new EJBXMLParserException(
            "ejb_2222",
            new Object[] {ejbName},
            cnfe);
      }
      // The wildcard returns MethodsExtractor's entries unchanged, with no priority set here.
      if (methodName.equals("*")) {
         return methodEnts;
      } 
      // A name without params applies to every overload returned, each marked with priority 2.
      if (!hasMethodParams) {
         for (int i=0; i<methodEnts.length; i++) {
            methodEnts[i].setPriority(2);
         }
         return methodEnts;         
      }
      // Only entries not named Entire EJB whose parameter count and types match are kept.
      Vector filteredMethods = new Vector();
      String[] params = (String[])methodParams.toArray(new String[methodParams.size()]);
      for (int i=0; i<methodEnts.length; i++) {
         if (!methodEnts[i].getMethodName().equals("Entire EJB")) {
            String[] mParams = methodEnts[i].getParameters();
            if (params.length == mParams.length) {
               boolean equals = true;
               for (int j=0; j<params.length; j++) {
                  // Each declared type is compared with the method's parameter after
                  // AdminUtils.convertClassName, so the descriptor's spelling must equal that
                  // converted form.
                  if (!params[j].equals(AdminUtils.convertClassName(mParams[j]))) {
                     equals = false;
                  }                  
               }
               if (equals) {
                  methodEnts[i].setPriority(3);
                  filteredMethods.add(methodEnts[i]);
               }
            }            
         }
      }            
      // No match is fatal with ejb_2223. The list is built as ", A, B" and the first two
      // characters are cut, so params int and java.lang.String give "int, java.lang.String"; with
      // no params the empty string is passed.
      if (filteredMethods.size() == 0) {
         String param = "";
         for (int i=0; i<params.length; i++) {
            param = new StringBuffer()
               .append(param)
               .append(", ")
               .append(params[i])
               .toString();
         }
         EJBXMLParserException toThrow = null;
         if (param.length() == 0) {
            toThrow = new EJBXMLParserException("ejb_2223", new Object[]{methodName,
                  param, "ejb-jar.xml"});
         }
         else {
            toThrow = new EJBXMLParserException("ejb_2223", new Object[]{methodName,
                  param.substring(2), "ejb-jar.xml"});
         }
         throw toThrow;
      } 
      // Matches keep the order MethodsExtractor returned them in.
      return (MethodEntry[]) filteredMethods.toArray(new MethodEntry[filteredMethods.size()]);
   }
}
