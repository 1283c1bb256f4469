/*
 * Turns an ejb-jar deployment descriptor, given as a stream or as a parsed DOM, into an
 * EJBJarDescriptor. The DTD level is taken from the DOCTYPE system id, and then the top-level
 * children are walked in document order: bean elements become session, entity or message-driven
 * descriptors, relationships attach CMR fields to CMP entities, and the assembly descriptor
 * expands method elements into MethodEntry objects by loading bean interfaces through the given
 * class loader. After the walk, parseFields and parseFinders use reflection to fill in CMP field
 * types, primary-key fields and query return types. The shared state is xmlType, the compliance
 * flag and the errors and warnings vectors. With compliance on, a bad value throws; with it off, a
 * message is recorded and parsing goes on.
 */
package com.sap.engine.deploy.ejb.descriptors.xml;

import com.sap.engine.deploy.exceptions.BaseClassNotFoundException;
import com.sap.engine.deploy.exceptions.ToolDeploymentException;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.Symbols;
import com.sap.engine.lib.xml.dom.TextImpl;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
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
import com.sap.exception.BaseException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * One instance keeps its level, compliance flag and message vectors in fields, so it parses one
 * descriptor at a time. Both vectors are replaced at the start of each parseXml(Document) call, so
 * after a second parse the messages from the first run are gone.
 */
public class EJBJarParser {

	/**
	 * These are compared with equals against trimmed element text. The persistence constants match
	 * persistence-type, the session constants match session-type, the transaction constants match
	 * transaction-type and the resource constants match res-sharing-scope. Matching is
	 * case-sensitive, so 'container' or 'stateless' takes the bad-value path.
	 */
	public static final String BEAN_PERSISTENT = "Bean";
	public static final String CONTAINER_PERSISTENT = "Container";
	public static final String STATEFUL_SESSION = "Stateful";
	public static final String STATELESS_SESSION = "Stateless";
	public static final String BEAN_TRANSACTION = "Bean";
	public static final String CONTAINER_TRANSACTION = "Container";
	public static final String RESOURCE_SHAREABLE = "Shareable";
	public static final String RESOURCE_UNSHAREABLE = "Unshareable";
	public static final String DEFAULT_PK_TYPE = "java.lang.Long";
	public static final String DEFAULT_PK_NAME = "ejb_pk";

	/**
	 * The two accepted cmp-version texts. Any other text, or either of these on a bean-managed
	 * entity, is treated as a bad value in processEntity.
	 */
	private static final String STR_CMP_2_VERSION = "2.x";
	private static final String STR_CMP_1_VERSION = "1.x";

	/**
	 * Method names left out when a '*' on the remote interface is expanded for a
	 * container-transaction. containsIn also drops 'remove' when the bean is a session bean.
	 */
	private static final String[] EJBOBJECT_METHODS = new String[]{"getEJBHome", "getHandle", "getPrimaryKey", 
	"isIdentical"};
	/**
	 * The same rule for the local interface. It is applied only when method-intf is absent and the
	 * method name is '*'.
	 */
	private static final String[] EJBLOCALOBJECT_METHODS = new String[]{"getEJBLocalHome", "getPrimaryKey", 
	"isIdentical" };
	/**
	 * Home-interface names left out under the same wildcard rule. containsIn is called with false
	 * here, so 'remove' stays. For session beans under container transactions, home methods are
	 * not collected at all.
	 */
	private static final String[] EJBHOME_METHODS = new String[]{"getEJBMetaData", "getHomeHandle"};

	/**
	 * The descriptor level is 1 when the DOCTYPE system id contains ejb-jar_1_1.dtd and 2
	 * otherwise. It decides which method-intf values getMethodXml accepts, and it makes every CMP
	 * entity in a level-1 file start at cmp-version 1. parseXml(Document) sets it on every path
	 * that does not throw, so a value left over from an earlier run is never used.
	 */
	private int xmlType = 2;
	/**
	 * When true, the first bad value throws a ToolDeploymentException. When false, a message goes
	 * into errors, parsing continues with whatever was set, and parseXml also runs fillIfNecessary
	 * on the result.
	 */
	private boolean compliance = true;

	// Vector of string, contained error information.
	private Vector errors = null;
	// Vector of string, contained debug and warning information from deployment.
	private Vector warnings = null;


	/**
	 * Creates new instance.
	 */
	public EJBJarParser() {
	}

	public EJBJarDescriptor parseXml(BufferedInputStream xmlStream, Vector warnings, ClassLoader cl, String appName, String xmlName)
		throws DeploymentException {
		// Parses the stream into a DOM and hands it to the Document overload. IOException and
		// SAXException are wrapped in a logged ToolDeploymentException that keeps the original as
		// its cause. xmlName is given to the parser as its system id before parsing.
		Document document = null;
		try {
			// The thread context class loader is swapped only around the parser's construction.
			// Anything the constructor finds through the context loader therefore comes from this
			// class's loader, and the caller's loader is back in place before parsing starts.
			ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			StandardDOMParser domParser = new StandardDOMParser();
			Thread.currentThread().setContextClassLoader(oldClassLoader);
			// Set before parse is called, because the system id is a property of the parse that
			// follows.
			domParser.setSystemId(xmlName);
			document = domParser.parse(xmlStream);
			// The finally block below closes the stream again. That second close is what releases
			// the stream when parse threw before reaching this line.
			xmlStream.close();
		} catch(IOException ioe) {
			ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4004",
        			new String[] {"ejb-jar", ioe.toString()}, ioe);
			toThrow.log();
			throw toThrow;
		} catch(SAXException sax) {
			ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4004",
        			new String[] {"ejb-jar", sax.toString()}, sax);
			toThrow.log();
			throw toThrow;
		} finally {
			try {
				xmlStream.close();
			} catch(IOException ioe) {
				// nothing more can be done with the stream here
			}
		}
		// Only reached when parsing succeeded, because both catch blocks rethrow, so document is
		// non-null here.
		return parseXml(document, warnings, cl, appName);
	}

	public EJBJarDescriptor parseXml(Document xmlDocument, Vector warnings, ClassLoader cl, String appName) throws DeploymentException {
		// Main entry for an already parsed document. The DOCTYPE must be present, and its system
		// id must name one of the two known DTDs or be missing; a missing id is treated as level 2
		// and produces a warning. Anything else throws whatever the compliance flag says. The
		// warnings argument collects messages for the caller and is separate from the warnings
		// field, which is reset here and filled only by parseFinders.
		EJBJarDescriptor result = new EJBJarDescriptor();
		DocumentType dt = xmlDocument.getDoctype();
		// Fresh vectors for every call, so getErrors and getWarnings report only this run.
		errors = new Vector();
		this.warnings = new Vector();
		if(dt != null) {
			// The system id is tested with indexOf, not equality. A path ending in
			// /dtd/ejb-jar_2_0.dtd selects level 2 just as the bare file name does.
			String dtd = dt.getSystemId();
			if (dtd == null) {
				// Added to the caller's vector (the parameter shadows the field) and also printed
				// to standard output.
				warnings.add("System identifier must be specified in the DOCTYPE declaration of an ejb-jar deployment descriptor. See: EJB 1.1 spec, page 244; EJB 2.0 spec, page 461. The bean will be deployed as 2.x bean.");
				System.out.println("System identifier must be specified in the DOCTYPE declaration of an ejb-jar deployment descriptor. See: EJB 1.1 spec, page 244; EJB 2.0 spec, page 461. The bean will be deployed as 2.x bean.");
				xmlType = 2;
			} else if(dtd.indexOf("ejb-jar_1_1.dtd") != -1) {
				xmlType = 1;
			} else if(dtd.indexOf("ejb-jar_2_0.dtd") != -1) {
				xmlType = 2;
			} else {
				// A system id naming neither DTD is rejected even with compliance off.
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4016");
				toThrow.log();
				throw toThrow;
			}
		} else {
			// A document with no DOCTYPE at all is also fatal. Unlike the other paths here, this
			// exception is thrown without calling log first.
			throw new ToolDeploymentException("xml_ejb_4036");
		}
		// The first ejb-jar element anywhere in the document is taken as the root.
		Node ejbjar = xmlDocument.getElementsByTagName("ejb-jar").item(0);
		NodeList ejbjarList = ejbjar.getChildNodes();
		// Children are handled in document order. Text, comments and unknown tags are skipped. A
		// repeated simple tag such as description runs its setter again and overwrites the earlier
		// value.
		for(int i = 0; i < ejbjarList.getLength(); i++) {
			if(ejbjarList.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)ejbjarList.item(i));
			String tag = el.getNodeName();
			if(tag.equals("description")) {
				result.setDescription(getTextValue(el));
			} else if(tag.equals("display-name")) {
				result.setDisplayName(getTextValue(el));
			} else if(tag.equals("small-icon")) {
				// Icon paths have backslashes turned into the platform separator. On a system
				// using '/', 'images\small.gif' becomes 'images/small.gif'.
				result.setSmallIcon(processString(getTextValue(el), false));
			} else if(tag.equals("large-icon")) {
				result.setLargeIcon(processString(getTextValue(el), false));
			} else if(tag.equals("enterprise-beans")) {
				// The descriptor array from this call replaces any earlier one, so only the last
				// enterprise-beans element counts.
				result.setDescriptors(processBeans(el, appName, warnings));
			} else if(tag.equals("relationships")) {
				// Each relation's role names are looked up in the descriptor's abstract schema as
				// it stands when this tag is reached.
				processRelationships(el, result);
			} else if(tag.equals("assembly-descriptor")) {
				// Method elements in the assembly descriptor are matched against the bean
				// descriptors and their loaded interfaces. cl must therefore be able to load every
				// interface and bean class named in the file.
				processAssemblyDescriptor(el, result, cl, warnings);
			} else if(tag.equals("ejb-client-jar")) {
				result.setClientJarName(processString(getTextValue(el), false));
			}
		}

		// Ensures that the relation descriptors are never null.
		if (result.getAbstractSchema().getRelDescriptors() == null) {
			result.getAbstractSchema().setRelDescriptors(new RelationDescriptor[0]);
		}
		
		// Runs only in non-compliant mode, where beans may have been accepted without ejb-class or
		// prim-key-class. It puts empty strings in those places.
		if (compliance == false) {
			result = fillIfNecessary(result);
		}
		
		// Both passes run after the whole document is read. They need the CMR fields that
		// processRelationships added to the CMP descriptors and the finder descriptors set by
		// processEntity.
		parseFields(result, cl);
		parseFinders(result, cl);
		return result;
	}

	/**
	 * Process &lt;enterprise-beans&gt; element.
	 */
	protected DeploymentDescriptor[] processBeans(Element beansEl, String appName, Vector warnings)
		throws DeploymentException {
		// Builds one descriptor for each session, entity or message-driven child, in document
		// order, and ignores other children. An empty enterprise-beans element gives a zero-length
		// array, never null.
		NodeList beansList = beansEl.getChildNodes();
		Vector result = new Vector();
		for(int i = 0; i < beansList.getLength(); i++) {
			if(beansList.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)beansList.item(i));
			String tag = el.getNodeName();
			if(tag.equals("session")) {
				// Each processor receives appName, which ends up in setBeanName together with the
				// ejb-name.
				result.add(processSession(el, appName));
			} else if(tag.equals("entity")) {
				result.add(processEntity(el, appName));
			} else if(tag.equals("message-driven")) {
				result.add(processMessageDriven(el, appName, warnings));
			}
		}
		// The array's element type is DeploymentDescriptor, so each entry keeps its concrete class
		// for the instanceof checks made later.
		return (DeploymentDescriptor[])result.toArray(new DeploymentDescriptor[result.size()]);
	}

	/**
	 * Process &lt;entity&gt; element.
	 */
	protected DeploymentDescriptor processEntity(Element entityEl, String appName)
		throws DeploymentException {
		// The descriptor class is chosen before the child walk: EntityDescriptor for Bean
		// persistence and CMPEntityDescriptor for Container. It has to come first because setters
		// such as setAbstractSchemaName, setPKFieldName and setCmpFields exist only on the CMP
		// type.
		EntityDescriptor result = null;
		// first find whether it is CMP or BMP and
		// initialize the data structure
		NodeList persistence = entityEl.getElementsByTagName("persistence-type");
		// getElementsByTagName searches all descendants, and the first persistence-type found
		// decides the class. When the element is missing, item(0) is null and getTextValue returns
		// "", which falls into the bad-value branch below.
		String value =getTextValue((Element)persistence.item(0));
		if(value.equals(BEAN_PERSISTENT)) {
			result = new EntityDescriptor();
		} else if(value.equals(CONTAINER_PERSISTENT)) {
			result = new CMPEntityDescriptor();
			// In a level-1 file the CMP version is fixed to 1 up front. A later cmp-version
			// element can still change it. At level 2 the default is left to CMPEntityDescriptor.
			if(xmlType == 1) {
				((CMPEntityDescriptor)result).setCmpVersion(xmlType);
			}
		} else {
			// The bean name is looked up separately here because ejbName is not known before the
			// loop. This lookup also searches descendants.
			String[] args = new String[] {
			"persistence-type", "bean", getTextValue((Element)entityEl.getElementsByTagName("ejb-name").item(0)), "Bean or Container"};
			if(compliance) {
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
				toThrow.log();
				throw toThrow;
			} else {
				errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + "\"" + args[2] + "\". Must be one of the following: " +
					args[3] + ".");
			}
		}
		// process the BMP and CMP common properties
		NodeList entityList = entityEl.getChildNodes();
		// to be first created for easy adding
		Vector cmpFields = new Vector();
		// Each collector becomes an array once the walk ends, so references can be interleaved in
		// any order in the XML.
		Vector envEntries = new Vector();
		Vector ejbRefs = new Vector();
		Vector ejbLocalRefs = new Vector();
		// Role references are keyed by role name, so a second reference with the same role name
		// replaces the first.
		Hashtable securityRoleRefs = new Hashtable();
		Vector resourceRefs = new Vector();
		Vector resourceEnvRefs = new Vector();
		Vector queries = new Vector();
		// ejbName stays null until the ejb-name child is seen. Messages and child processors for
		// elements placed before it receive null.
		String ejbName = null;
		for(int i = 0; i < entityList.getLength(); i++) {
			if(entityList.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)entityList.item(i));
			String tag = el.getNodeName();
			if(tag.equals("description")) {
				result.setDescription(getTextValue(el));
			} else if(tag.equals("display-name")) {
				result.setDisplayName(getTextValue(el));
			} else if(tag.equals("small-icon")) {
				result.setSmallIcon(processString(getTextValue(el), false));
			} else if(tag.equals("large-icon")) {
				result.setLargeIcon(processString(getTextValue(el), false));
			} else if(tag.equals("ejb-name")) {
				ejbName = getTextValue(el);
				// ejbName is remembered here so that the child processors below can name the bean
				// in their messages.
				result.setBeanName(ejbName, appName);
			} else if(tag.equals("home")) {
				// Interface and class names are stored as text. They are loaded only later, by
				// getAllMethodsInBean, parseFields and parseFinders.
				result.setRemoteHomeInterface(getTextValue(el));
			} else if(tag.equals("remote")) {
				result.setRemoteInterface(getTextValue(el));
			} else if(tag.equals("local-home")) {
				result.setLocalHomeInterface(getTextValue(el));
			} else if(tag.equals("local")) {
				result.setLocalInterface(getTextValue(el));
			} else if(tag.equals("ejb-class")) {
				result.setClassName(getTextValue(el));
			} else if(tag.equals("persistence-type")) {
				// persistence-type is read again to set the numeric type: 0 for Bean and 1 for
				// Container. With compliance on, a bad value has already thrown before the loop,
				// so this else branch is reached only in non-compliant mode.
				String persistanceType = getTextValue(el);
				if(persistanceType.equals(BEAN_PERSISTENT)) {
					result.setPersistenceType(0);
				} else if(persistanceType.equals(CONTAINER_PERSISTENT)) {
					result.setPersistenceType(1);
				} else {
					String[] args = new String[] {
					"persistence-type", "bean", ejbName, "Bean or Container"};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incerrect value of element \"" + args[0] + "\" for bean \"" + args[1] + "\". Must be one of the following: " +
							args[2] + ".");
					}
				}
			} else if(tag.equals("prim-key-class")) {
				// The class name is kept as text. parseFields later loads it, or treats the key as
				// unknown.
				result.setPrimaryKeyClass(getTextValue(el));
			} else if(tag.equals("reentrant")) {
				// Only the exact text 'True' sets reentrant. 'true', 'TRUE' or 'False' all give
				// false.
				result.setReentrant(getTextValue(el).equals("True"));
			} else if(tag.equals("cmp-version")) {
				String strCmpVersion = getTextValue(el);
				// A cmp-version on a bean-managed entity counts as a bad value even when it reads
				// 1.x or 2.x, because both branches also require a CMPEntityDescriptor.
				if(strCmpVersion.equals(STR_CMP_2_VERSION) && (result instanceof CMPEntityDescriptor)) {
					((CMPEntityDescriptor)result).setCmpVersion(2);
				} else if(strCmpVersion.equals(STR_CMP_1_VERSION) && (result instanceof CMPEntityDescriptor)) {
					((CMPEntityDescriptor)result).setCmpVersion(1);
				} else {
					String[] args = new String[] {
					"cmp-version", "bean", ejbName, "1.x or 2.x"};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + " \"" + args[2] + "\". Must be one of the following: " +
							args[3] + ".");
					}
				}
			} else if(tag.equals("abstract-schema-name") && (result instanceof CMPEntityDescriptor)) {
				((CMPEntityDescriptor)result).setAbstractSchemaName(getTextValue(el));
			} else if(tag.equals("cmp-field")) {
				// cmp-field order is kept. parseFields later moves primary-key fields out of this
				// list into the key field list.
				cmpFields.add(processCMPField(el));
			} else if(tag.equals("primkey-field") && (result instanceof CMPEntityDescriptor)) {
				// primkey-field is refused when the key class is java.lang.Object. The check reads
				// the key class already set in this loop, so it relies on prim-key-class coming
				// before primkey-field in the document.
				if(!((CMPEntityDescriptor)result).getPrimaryKeyClass().equals("java.lang.Object")) {
					((CMPEntityDescriptor)result).setPKFieldName(getTextValue(el));
				} else {
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4059", new String[]{getTextValue(el)});
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("\nPrimary Key Field "+ getTextValue(el) +" with wrong field type.\n Only Unknown PK can have type java.lang.Object.\n"+
								"Primary Key Field will be set to empty string.\n");
					}
				}
			} else if(tag.equals("env-entry")) {
				// The child processors use ejbName only in their error arguments and messages.
				envEntries.add(processEnvEntry(el, ejbName));
			} else if(tag.equals("ejb-ref")) {
				ejbRefs.add(processEjbRef(el, ejbName));
			} else if(tag.equals("ejb-local-ref")) {
				ejbLocalRefs.add(processEjbLocalRef(el, ejbName));
			} else if(tag.equals("security-role-ref")) {
				SecurityRoleReference ref = processSecurityRoleRef(el, ejbName);
				if(ref != null) {
					// Keyed by getRoleName, so the same role name seen twice on one bean keeps
					// only the later reference.
					securityRoleRefs.put(ref.getRoleName(), ref);
				}
			} else if(tag.equals("security-identity")) {
				// Both use-caller-identity and run-as set the caller flag, so whichever comes last
				// in document order decides the identity kind.
				SecurityIdentity securityIdentity = new SecurityIdentity();
				NodeList secIdentityList = el.getChildNodes();
				for(int j = 0; j < secIdentityList.getLength(); j++) {
					if(secIdentityList.item(j).getNodeType() != Node.ELEMENT_NODE)
						continue;
					Element nextEl = (Element)secIdentityList.item(j);
					String nextTag = nextEl.getNodeName();
					if(nextTag.equals("description")) {
						securityIdentity.setDescription(getTextValue(nextEl));
					} else if(nextTag.equals("use-caller-identity")) {
						securityIdentity.setCallerIdentity(true);
					} else if(nextTag.equals("run-as")) {
						NodeList runAsList = nextEl.getChildNodes();
						RunAsIdentity runAsIdentity = new RunAsIdentity();
						// run-as clears the caller flag and builds a RunAsIdentity from its
						// role-name and description children. Other children are ignored.
						securityIdentity.setCallerIdentity(false);
						Element runEl = null;
						for(int r = 0; r < runAsList.getLength(); r++) {
							if(runAsList.item(r).getNodeType() == Node.ELEMENT_NODE) {
								runEl = (Element)runAsList.item(r);
								if(runEl.getNodeName().equals("role-name")) {
									runAsIdentity.setSecurityRoleName(getTextValue(runEl));
								} else if(runEl.getNodeName().equals("description")) {
									runAsIdentity.setDescription(getTextValue(runEl));
								}
							}
						}
						securityIdentity.setRunAsIdentity(runAsIdentity);
					}
				}
				// Makes child element inherit parent ComponentName attribute.
				if (!securityIdentity.isCallerIdentity()) {
					// Reached when run-as was the last flag setter. The bean's name is read from
					// result at this point, so it reflects only what has been set on result so far
					// in the walk.
					RunAsIdentity run = securityIdentity.getRunAsIdentity();
					run.setComponentName(result.getName());
					securityIdentity.setRunAsIdentity(run);
				}
				result.setSecurityIdentity(securityIdentity);
			} else if(tag.equals("resource-ref")) {
				resourceRefs.add(processResourceRef(el, ejbName));
			} else if(tag.equals("resource-env-ref")) {
				// Resource environment references are read without any bean context;
				// processResourceEnvRef has no ejbName parameter.
				resourceEnvRefs.add(processResourceEnvRef(el));
			} else if(tag.equals("query")) {
				// Queries are collected for every entity but are kept below only for CMP entities.
				queries.add(processQuery(el, ejbName));
			} else if(tag.equals("bean-count")) {
				try {
					// bean-count must parse as a decimal int. An empty element gives "", and new
					// Integer("") throws NumberFormatException, just as 'ten' does.
					result.setContainerSize((new Integer(getTextValue(el))).intValue());
				} catch (NumberFormatException nfe) {
					String[] args = new String[] {ejbName};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4018", args, nfe);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Illegal value type of element \"container-size\" for bean \"" + ejbName + "\". Required int.");
					}
				}
			}
		}

		// Empty collectors become zero-length arrays, so the reference arrays set here are never
		// null.
		result.setEnvironmentEntries((EnvironmentEntry[])envEntries.toArray(new EnvironmentEntry[envEntries.size()]));
		result.setEJBeanReferences((EJBeanReference[])ejbRefs.toArray(new EJBeanReference[ejbRefs.size()]));
		result.setEJBeanLocalReferences((EJBeanLocalReference[])ejbLocalRefs.toArray(new EJBeanLocalReference[ejbLocalRefs.size()]));
		// The Hashtable itself is handed over, not an array, so lookups by role name work
		// directly.
		result.setRoleReferences(securityRoleRefs);
		result.setResourceReferences((ResourceReference[])resourceRefs.toArray(new ResourceReference[resourceRefs.size()]));
		result.setResourceEnvReferences((ResourceEnvReference[])resourceEnvRefs.toArray(new ResourceEnvReference[resourceEnvRefs.size()]));

		// CMP fields and queries are stored only on CMP entities. For a bean-managed entity they
		// are collected and then left unused.
		if(result instanceof CMPEntityDescriptor) {
			((CMPEntityDescriptor)result).setCmpFields((PersistentField[])cmpFields.toArray(new PersistentField[cmpFields.size()]));
                        ((CMPEntityDescriptor)result).setFinderDescriptors((FinderDescriptor[])queries.toArray(new FinderDescriptor[queries.size()]));
		}

		return result;
	}

	protected EnvironmentEntry processEnvEntry(Element envEl, String ejbName)
		throws DeploymentException {
		// Builds one environment entry. The value is converted to the class named by
		// env-entry-type, so env-entry-type must appear before env-entry-value in the element. An
		// empty value is skipped, which leaves the entry's value unset.
		EnvironmentEntry result = new EnvironmentEntry();
		NodeList list = envEl.getChildNodes();
		String entryType = null;
		for(int i = 0; i < list.getLength(); i++) {
			if(list.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)list.item(i));
			String tag = el.getNodeName();
			if(tag.equals("description")) {
				result.setEntryDescription(getTextValue(el));
			} else if(tag.equals("env-entry-name")) {
				result.setEntryName(getTextValue(el));
			} else if(tag.equals("env-entry-type")) {
				entryType = getTextValue(el);
				result.setEntryType(entryType);
			} else if(tag.equals("env-entry-value")) {
				String entryValueStr = getTextValue(el);
				if(!entryValueStr.equals("")) {
					try {
					// A '${' prefix skips type conversion. '${port}' is stored as that string even
					// when the type is java.lang.Integer.
					if(entryValueStr.startsWith("${")) {
						result.setEntryValue(entryValueStr);
					} else
						if(entryType.equals("java.lang.Double")) {
							Double entryValue = new Double(entryValueStr);
							result.setEntryValue(entryValue);
						} else
							if(entryType.equals("java.lang.Byte")) {
								Byte entryValue = new Byte(entryValueStr);
								result.setEntryValue(entryValue);
							} else
								if(entryType.equals("java.lang.Short")) {
									Short entryValue = new Short(entryValueStr);
									result.setEntryValue(entryValue);
								} else
									if(entryType.equals("java.lang.Integer")) {
										Integer entryValue = new Integer(entryValueStr);
										result.setEntryValue(entryValue);
									} else
										if(entryType.equals("java.lang.Long")) {
											Long entryValue = new Long(entryValueStr);
											result.setEntryValue(entryValue);
										} else
											if(entryType.equals("java.lang.Boolean")) {
												// The Boolean constructor accepts 'true' in any
												// case, and any other text, such as 'yes', gives
												// false without an exception.
												Boolean entryValue = new Boolean(entryValueStr);
												result.setEntryValue(entryValue);
											} else
												if(entryType.equals("java.lang.Float")) {
													// The Float and Double constructors accept forms
													// such as '1e3', which gives 1000.0.
													Float entryValue = new Float(entryValueStr);
													result.setEntryValue(entryValue);
												} else
													if(entryType.equals("java.lang.Character")) {
														// Only the first character is kept, so 'abc' becomes
														// 'a'.
														Character entryValue = new Character(entryValueStr.charAt(0));
														result.setEntryValue(entryValue);
													} else
														if(entryType.equals("java.lang.String")) {
															String entryValue = entryValueStr;
															result.setEntryValue(entryValue);
														} else {
															// Any other type name, for example java.util.Date,
															// is a bad type regardless of its value.
															String[] args = new String[] {
															entryType, "env-entry-type", "bean", ejbName};
															if(compliance) {
																ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4019", args);
																toThrow.log();
																throw toThrow;
															} else {
																errors.add("Incorrect value \"" + args[0] + "\" of element \"" + args[1] + "\" for " + args[2] + args[3] + ".");
															}
														}
					} catch (NumberFormatException nfe) {
						// Catches conversion failures from every numeric branch. Byte '300', which
						// is out of range, and Float 'x' both end here.
						String[] args = new String[] {
						entryValueStr, "env-entry-value", "bean", ejbName};
						if(compliance) {
							ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4019", args, nfe);
							toThrow.log();
							throw toThrow;
						} else {
							errors.add("Incorrect value \"" + args[0] + "\" of element \"" + args[1] + "\" for " + args[2] + " " + args[3] + ".");
						}
					}
				}
			}
		}
		return result;
	}

	protected EJBeanReference processEjbRef(Element elmnt, String ejbName)
		throws DeploymentException {
		// Reads one ejb-ref. Empty texts are not set, so the reference keeps its default.
		// ejb-ref-type maps Entity to 1 and Session to 0; any other text, including an empty one,
		// takes the bad-value path.
		NodeList refsList = elmnt.getChildNodes();
		EJBeanReference ejbRef = new EJBeanReference();
		for(int k = 0; k < refsList.getLength(); k++) {
			if(refsList.item(k).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element nextEl = (Element)refsList.item(k);
			String nextElTag = nextEl.getNodeName();
			String value = null;
			if(nextElTag.equals("description")) {
				value = getTextValue(nextEl);
				// Every optional text is checked against "", because getTextValue never returns
				// null.
				if(!value.equals("")) {
					ejbRef.setReferenceDescription(value);
				}
			} else if(nextElTag.equals("ejb-ref-name")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbRef.setReferenceName(value);
				}
			} else if(nextElTag.equals("ejb-ref-type")) {
				value = getTextValue(nextEl);
				if(value.equals("Entity")) {
					ejbRef.setType(1);
				} else if(value.equals("Session")) {
					ejbRef.setType(0);
				} else {
					String[] args = new String[] {
					"ejb-ref-type", "bean", ejbName, "Entity or Session"};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + " \"" + args[2] + "\". Must be one of the following: " +
							args[3] + ".");
					}
				}
			} else if(nextElTag.equals("home")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbRef.setHomeInterfaceName(value);
				}
			} else if(nextElTag.equals("remote")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbRef.setRemoteInterfaceName(value);
				}
			} else if(nextElTag.equals("ejb-link")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbRef.setReferenceEjbLink(value);
				}
			}
		}
		return ejbRef;
	}

	protected EJBeanLocalReference processEjbLocalRef(Element elmnt, String ejbName)
		throws DeploymentException {
		// Same walk as processEjbRef, but it reads local-home and local instead of home and
		// remote. ejb-ref-type uses the same mapping: Entity to 1 and Session to 0.
		NodeList refsList = elmnt.getChildNodes();
		EJBeanLocalReference ejbLocalRef = new EJBeanLocalReference();
		for(int k = 0; k < refsList.getLength(); k++) {
			if(refsList.item(k).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element nextEl = (Element)refsList.item(k);
			String nextElTag = nextEl.getNodeName();
			String value = null;
			if(nextElTag.equals("description")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbLocalRef.setReferenceDescription(value);
				}
			} else if(nextElTag.equals("ejb-ref-name")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbLocalRef.setReferenceName(value);
				}
			} else if(nextElTag.equals("ejb-ref-type")) {
				value = getTextValue(nextEl);
				if(value.equals("Entity")) {
					ejbLocalRef.setType(1);
				} else if(value.equals("Session")) {
					ejbLocalRef.setType(0);
				} else {
					String[] args = new String[] {
					"ejb-ref-type", "bean", ejbName, "Entity or Session"};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + " \"" + args[2] + "\". Must be one of the following: " +
							args[3] + ".");
					}
				}
			} else if(nextElTag.equals("local-home")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbLocalRef.setLocalHomeInterfaceName(value);
				}
			} else if(nextElTag.equals("local")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbLocalRef.setLocalInterfaceName(value);
				}
			} else if(nextElTag.equals("ejb-link")) {
				value = getTextValue(nextEl);
				if(!value.equals("")) {
					ejbLocalRef.setReferenceEjbLink(value);
				}
			}
		}
		return ejbLocalRef;
	}

	protected SecurityRoleReference processSecurityRoleRef(Element elmnt, String ejbName) {
		// Reads description, role-name and role-link, and skips empty texts. Nothing is validated,
		// so this method never throws and never uses ejbName.
		NodeList secList = elmnt.getChildNodes();
		SecurityRoleReference reference = new SecurityRoleReference();
		for(int k = 0; k < secList.getLength(); k++) {
			if(secList.item(k).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element nextEl = (Element)secList.item(k);
			String nextElTag = nextEl.getNodeName();
			if(nextElTag.equals("description")) {
				String description = getTextValue(nextEl);
				if(!description.equals("")) {
					reference.setDescription(description);
				}
			} else if(nextElTag.equals("role-name")) {
				String roleName = getTextValue(nextEl);
				if(!roleName.equals("")) {
					reference.setRoleName(roleName);
				}
			} else if(nextElTag.equals("role-link")) {
				String roleLink = getTextValue(nextEl);
				if(!roleLink.equals("")) {
					// The link is wrapped in a SecurityRoles built from the role name alone, with
					// no description.
					reference.setRoleLink(new SecurityRoles(roleLink));
				}
			}
		}
		return reference;
	}

	protected ResourceReference processResourceRef(Element elmnt, String ejbName)
		throws DeploymentException {
		// Reads one resource-ref. res-auth maps Application to 3 and Container to 2; any other
		// text is a bad value. res-sharing-scope maps Shareable to 0 and Unshareable to 1.
		NodeList resList = elmnt.getChildNodes();
		ResourceReference resRef = new ResourceReference();
		for(int k = 0; k < resList.getLength(); k++) {
			if(resList.item(k).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element nextEl = (Element)resList.item(k);
			String nextElTag = nextEl.getNodeName();
			if(nextElTag.equals("description")) {
				String description = getTextValue(nextEl);
				if(!description.equals("")) {
					resRef.setResourceDescription(description);
				}
			} else if(nextElTag.equals("res-ref-name")) {
				String name = getTextValue(nextEl);
				if(!name.equals("")) {
					resRef.setResourceName(name);
				}
			} else if(nextElTag.equals("res-type")) {
				String type = getTextValue(nextEl);
				if(!type.equals("")) {
					resRef.setResourceType(type);
				}
			} else if(nextElTag.equals("res-auth")) {
				String authStr = getTextValue(nextEl);
				if(authStr.equals("Application")) {
					resRef.setResourceAuthorization(3);
				} else if(authStr.equals("Container")) {
					resRef.setResourceAuthorization(2);
				} else {
					String[] args = new String[] {
					authStr, "res-auth", "bean", ejbName};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4019", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incorrect value \"" + args[0] + "\" of element \"" + args[1] + "\" for bean " + args[3] + ".");
					}
				}
			} else if(nextElTag.equals("res-sharing-scope")) {
				// Any other sharing-scope text is ignored without an error, and the reference
				// keeps its default scope.
				String resShType = getTextValue(nextEl);
				if(resShType.equals(RESOURCE_SHAREABLE)) {
					resRef.setResourceSharingScope(0);
				} else if(resShType.equals(RESOURCE_UNSHAREABLE)) {
					resRef.setResourceSharingScope(1);
				}
			}
		}
		return resRef;
	}

	protected ResourceEnvReference processResourceEnvRef(Element elmnt) {
		// Copies description, name and type, skipping empty texts. There is no validation and no
		// bean context.
		NodeList resList = elmnt.getChildNodes();
		ResourceEnvReference resRef = new ResourceEnvReference();
		for(int k = 0; k < resList.getLength(); k++) {
			if(resList.item(k).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element nextEl = (Element)resList.item(k);
			String nextElTag = nextEl.getNodeName();
			if(nextElTag.equals("description")) {
				String description = getTextValue(nextEl);
				if(!description.equals("")) {
					resRef.setDescription(description);
				}
			} else if(nextElTag.equals("resource-env-ref-name")) {
				String name = getTextValue(nextEl);
				if(!name.equals("")) {
					resRef.setName(name);
				}
			} else if(nextElTag.equals("resource-env-ref-type")) {
				String type = getTextValue(nextEl);
				if(!type.equals("")) {
					resRef.setType(type);
				}
			}
		}
		return resRef;
	}

	protected PersistentField processCMPField(Element cmpEl) {
		// Only field-name and description are read. The field's type and class are filled later by
		// parseFields through reflection on the bean class.
		PersistentField result = new PersistentField();
		NodeList list = cmpEl.getChildNodes();
		for(int i = 0; i < list.getLength(); i++) {
			if(list.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)list.item(i));
			String tag = el.getNodeName();
			if(tag.equals("description")) {
				result.setDescription(getTextValue(el));
			} else if(tag.equals("field-name")) {
				result.setFieldName(getTextValue(el));
			}
		}
		return result;
	}

	/**
	 * Process &lt;relationships&gt; element.
	 * @param relEl - &lt;relationships&gt; element
	 * @param ejbjarDes - the ejb-jar descriptor
	 * @throws DeploymentException.
	 */
	protected void processRelationships(Element relEl, EJBJarDescriptor ejbjarDes)
						throws DeploymentException {
		// getFirstElementByName looks only at direct children, so this is the description of
		// relationships itself and not one inside an ejb-relation.
		Element tempEl = getFirstElementByName(relEl, "description");
		if (tempEl != null) {
			ejbjarDes.setRelationshipsDescription(getElementText(tempEl));
		}

		// ejb-relation elements are found at any depth. The loop index is the relation id, so the
		// i-th relation in document order gets id i, and its CMR fields carry that id.
		NodeList nl = relEl.getElementsByTagName("ejb-relation");
		RelationDescriptor[] relDescr = new RelationDescriptor[nl.getLength()];
		for (int i = 0; i < nl.getLength(); i++ ) {
			Element el = (Element) nl.item(i);
			relDescr[i] = processEjbRelation(el, ejbjarDes, i);
		}

		// Replaces any earlier array, so the abstract schema ends up holding exactly the relations
		// of this element.
		ejbjarDes.getAbstractSchema().setRelDescriptors(relDescr);
	}

	/**
	 * Process &lt;ejb-relation&gt; element.
	 * @param ejbRel - &lt;ejb-relation&gt; element
	 * @param ejbjarDes - the ejb-jar descriptor
	 * @param relId - identifier
	 * @return RelationDescriptor
	 * @throws DeploymentException
	 */
	protected RelationDescriptor processEjbRelation(Element ejbRel, EJBJarDescriptor ejbjarDes, int relId)
		throws DeploymentException {
		// Builds one relation from the first two ejb-relationship-role elements. It sets both
		// sides, their multiplicity codes and bean ids, and attaches up to two CMR fields to the
		// related CMP descriptors. Any role beyond the second is ignored.
		RelationDescriptor relDescr = new RelationDescriptor();
		OneSideRelationDescriptor side1 = null;
		OneSideRelationDescriptor side2 = null;
		RelationField field = null;
		Element tempEl = null;
		String ejbName1 = null;
		String ejbName2 = null;
		String mult1 = null;
		String mult2 = null;

		tempEl = getFirstElementByName(ejbRel, "description");
		if (tempEl != null) {
			relDescr.setRelationDescription(getElementText(tempEl));
		}

		tempEl = getFirstElementByName(ejbRel, "ejb-relation-name");
		if (tempEl != null) {
			relDescr.setRelationName(getElementText(tempEl));
		}

		// Searched at any depth, although in this element the roles are direct children.
		NodeList roles = ejbRel.getElementsByTagName("ejb-relationship-role");
		Element role1 = (Element) roles.item(0);
		Element role2 = (Element) roles.item(1);
		// Each side's names and cascade flag come from processEjbRelationRole. Its multiplicity
		// and bean id are filled in here afterwards.
		side1 = processEjbRelationRole(role1);
		side2 = processEjbRelationRole(role2);
		relDescr.setSide1(side1);
		relDescr.setSide2(side2);

		// Each role needs a multiplicity child. In non-compliant mode a missing one is recorded
		// and the code carries on.
		tempEl = getFirstElementByName(role1, "multiplicity");
		if (tempEl == null) {
			if(compliance) {
				throw new ToolDeploymentException("xml_ejb_4035",
										new String[]{ejbjarDes.getJarName(),
										"<ejb-relationship-role>",
										"<multiplicity>"});
			} else {
				errors.add(ejbjarDes.getJarName() + " : Check <ejb-relationship-role> elements in your ejb-jar.xml, <multiplicity> subtag is missing in one of them.");
			}
		}
		mult1 = getElementText(tempEl);

		tempEl = getFirstElementByName(role2, "multiplicity");
		if (tempEl == null) {
			if(compliance) {
				throw new ToolDeploymentException("xml_ejb_4035",
										new String[]{ejbjarDes.getJarName(),
										"<ejb-relationship-role>",
										"<multiplicity>"});
			} else {
				errors.add(ejbjarDes.getJarName()+ " : Check <ejb-relationship-role> elements in your ejb-jar.xml, <multiplicity> subtag is missing in one of them.");
			}
		}
		mult2 = getElementText(tempEl);
		
		// The pair of multiplicities picks a pair of codes. One/One gives 1 and 1. One/Many gives
		// 2 to side1 and 3 to side2. Many/One gives 3 and 2. Many/Many gives 4 and 4. Case
		// matters, so 'one' is a bad value.
		if (mult1.equals("One")) {
			if (mult2.equals("One")) {
				side1.setMultiplicityType(1);
				side2.setMultiplicityType(1);
			} else if (mult2.equals("Many")) {
				side1.setMultiplicityType(2);
				side2.setMultiplicityType(3);
			} else {
				String[] args = new String[] {
					mult2, "multiplicity", "jar", ejbjarDes.getJarName()};
				if(compliance) {
					ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4019", args);
					toThrow.log();
					throw toThrow;
				} else {
					errors.add("Incorrect value \"" + args[0] + "\" of element \"" + args[1] + "\" for jar " + args[2] + ".");
				}
			}
		} else if (mult1.equals("Many")) {
			if (mult2.equals("One")) {
				side1.setMultiplicityType(3);
				side2.setMultiplicityType(2);
			} else if (mult2.equals("Many"))  {
				side1.setMultiplicityType(4);
				side2.setMultiplicityType(4);
			} else {
				String[] args = new String[] {
					mult2, "multiplicity", "jar", ejbjarDes.getJarName()};
				if(compliance) {
					ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4019", args);
					toThrow.log();
					throw toThrow;
				} else {
					errors.add("Incorrect value \"" + args[0] + "\" of element \"" + args[1] + "\" for jar " + args[2] + ".");
				}
			}
		} else {
			String[] args = new String[] {
				mult1, "multiplicity", "jar", ejbjarDes.getJarName()};
			if(compliance) {
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4019", args);
				toThrow.log();
				throw toThrow;
			} else {
				errors.add("Incorrect value \"" + args[0] + "\" of element \"" + args[1] + "\" for jar " + args[2] + ".");
			}
		}

		// The bean name is taken from each role's relationship-role-source. The lookup returns a
		// CMPEntityDescriptor, so a role naming any other kind of bean gets null and takes the
		// not-found path.
		Element roleSourceEl = getFirstElementByName(role1, "relationship-role-source");
		tempEl = getFirstElementByName(roleSourceEl, "ejb-name");
		if (tempEl == null) {
			if(compliance) {
				throw new ToolDeploymentException("xml_ejb_4035",
										new String[]{ejbjarDes.getJarName(),
										"<relationship-role-source>",
										"<ejb-name>"});
			} else {
				errors.add(ejbjarDes.getJarName() + " : Check <relationship-role-source> elements in your ejb-jar.xml, <ejb-name> subtag is missing in one of them.");
			}
		}
		ejbName1 = getElementText(tempEl);
		CMPEntityDescriptor descr1 = ejbjarDes.getAbstractSchema().getDescriptor(ejbName1);
		if (descr1 == null) {
			if(compliance) {
				String[] args = new String[] {ejbName1};
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4005", args);
				toThrow.log();
				throw toThrow;
			} else {
				errors.add("Cannot find bean with name " + ejbName1 + ", defined in ejb-jar.xml");
			}
		} else {
			// The side stores the descriptor's id rather than the bean's name.
			side1.setEjbId(descr1.getId());
		}

		roleSourceEl = getFirstElementByName(role2, "relationship-role-source");
		tempEl = getFirstElementByName(roleSourceEl, "ejb-name");
		if (tempEl == null) {
			if(compliance) {
				throw new ToolDeploymentException("xml_ejb_4035",
										new String[]{ejbjarDes.getJarName(),
										"<relationship-role-source>",
										"<ejb-name>"});
			} else {
				errors.add(ejbjarDes.getJarName() + " : Check <relationship-role-source> elements in your ejb-jar.xml, <ejb-name> subtag is missing in one of them.");
			}
		}
		ejbName2 = getElementText(tempEl);
		CMPEntityDescriptor descr2 = ejbjarDes.getAbstractSchema().getDescriptor(ejbName2);
		if (descr2 == null) {
			if(compliance) {
				String[] args = new String[] {ejbName2};
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4005", args);
				toThrow.log();
				throw toThrow;
			} else {
				errors.add("Cannot find bean with name " + ejbName2 + ", defined in ejb-jar.xml");
			}
		} else {
			side2.setEjbId(descr2.getId());
		}

		// cmr-field elements are counted at any depth under each role. The total across both roles
		// must be 1 or 2; a count of 0 or 3 or more is a bad relation.
		NodeList cmr1 = role1.getElementsByTagName("cmr-field");
		NodeList cmr2 = role2.getElementsByTagName("cmr-field");

		int cmrCount = cmr1.getLength() + cmr2.getLength();

		if ((cmrCount < 1) || (cmrCount > 2)) {
			if (compliance) {
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4020");
				toThrow.log();
				throw toThrow;
			} else {
				errors.add("ID017341: At least one role in ejb-relation must specify a cmr-field element.");
			}
		}

		// A field is attached only when the role has exactly one cmr-field and its bean was found.
		// addCmrField returns the value stored as the side's cmr id. With counts 2 and 0 the total
		// check passes, but no field is attached to either side.
		if (cmr1.getLength() == 1 && descr1 != null) {
			field = processCmrField((Element) cmr1.item(0));
			field.setRelationId(relId);
			side1.setCmrId(descr1.addCmrField(field));
		}
		if (cmr2.getLength() == 1 && descr2 != null) {
			field = processCmrField((Element) cmr2.item(0));
			field.setRelationId(relId);
			side2.setCmrId(descr2.addCmrField(field));
		}
		return relDescr;
	}

	protected FinderDescriptor processQuery(Element queryEl, String ejbName)
		throws DeploymentException {
		// Builds a FinderDescriptor from query-method (its name and parameter types in order),
		// result-type-mapping and ejb-ql. Parameter types stay as text until parseFinders resolves
		// them. A query without method-params ends with an empty parameter array, not null.
		FinderDescriptor result = new FinderDescriptor();
		Vector params = new Vector();
		String query = null;
		NodeList queryList = queryEl.getChildNodes();
		for(int i = 0; i < queryList.getLength(); i++) {
			if(queryList.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)queryList.item(i));
			String tag = el.getNodeName();
			if(tag.equals("description")) {
				result.setDescription(getTextValue(el));
			} else if(tag.equals("query-method")) {
				NodeList methodList = el.getChildNodes();
				for(int j = 0; j < methodList.getLength(); j++) {
					if(methodList.item(j).getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					Element methodEl = ((Element)methodList.item(j));
					if(methodEl.getNodeName().equals("method-name")) {
						result.setMethodName(getTextValue(methodEl));
					} else if(methodEl.getNodeName().equals("method-params")) {
						NodeList paramsList = methodEl.getChildNodes();
						for(int k = 0; k < paramsList.getLength(); k++) {
							if(paramsList.item(k).getNodeType() == Node.ELEMENT_NODE) {
								if(((Element)paramsList.item(k)).getNodeName().equals("method-param")) {
									// Parameter type names keep document order, which parseFinders
									// relies on when it builds the Class array for getMethod.
									params.add(getTextValue((Element)paramsList.item(k)));
								}
							}
						}
					}
				}
			} else if(tag.equals("result-type-mapping")) {
				String resultTypeMap = getTextValue(el);
				// Only 'Local' and 'Remote' are accepted. Without the element neither setter is
				// called, and the descriptor keeps its default.
				if(resultTypeMap.equals("Local")) {
					result.setLocal();
				} else if(resultTypeMap.equals("Remote")) {
					result.setRemote();
				} else {
					String[] args = new String[] {
					"result-type-mapping", "bean", ejbName, "Local and Remote"};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + " \"" + args[2] + "\". Must be one of the following: " +
							args[3] + ".");
					}
				}
			} else if(tag.equals("ejb-ql")) {
				// The EJB QL text is stored trimmed, as getTextValue returns it. Nothing here
				// checks its syntax.
				result.setQuery(query = getTextValue(el));
			}
		}
		result.setParamsTypes((String[])params.toArray(new String[params.size()]));
		return result;
	}

	/**
	 * If saving is true replaces the file separator with '\'.
	 * If saving is false replaces all '\' with the file separator.
	 */
	protected String processString(String str, boolean saving) {
		// Copies the string one character at a time, swapping one separator for the other. With
		// saving false on a system whose separator is '/', 'icons\a.gif' becomes 'icons/a.gif'. On
		// a system whose separator is '\', the string comes back unchanged.
		char separator = File.separatorChar;
		String str2 = new String();
		for(int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if(saving) {
				if(ch == separator) {
					ch = '\\';
				}
			} else {
				if(ch == '\\') {
					ch = separator;
				}
			}
			str2 = new String(str2 + ch);
		}
		return str2;
	}

	/** Returns the trimmed text of the first child of the element, or an empty string. */
	protected String getTextValue(Element element) {
		if(element == null) {
			return new String();
		}
		// Only the first child is examined. For an element whose content is a comment followed by
		// text, the first child is the comment, so "" is returned even though text follows.
		Node node = element.getFirstChild();
		if((node != null) && ((node.getNodeType() == Node.TEXT_NODE) ||
			(node.getNodeType() == Node.CDATA_SECTION_NODE))) {
			String value = node.getNodeValue();
			return value.trim();
		}
		return new String("");
	}

	protected DeploymentDescriptor processMessageDriven(Element messageEl, String appName, Vector warnings)
		throws DeploymentException {
		// Builds a MessageDrivenDescriptor. transaction-type and acknowledge-mode depend on each
		// other in either order: acknowledge-mode is allowed only with Bean transactions. Each tag
		// checks what the other has left so far, and the mode is applied once both are known.
		MessageDrivenDescriptor result = new MessageDrivenDescriptor();
		NodeList messageList = messageEl.getChildNodes();
		Vector envEntries = new Vector();
		Vector ejbRefs = new Vector();
		Vector ejbLocalRefs = new Vector();
		Vector resourceRefs = new Vector();
		Vector resourceEnvRefs = new Vector();
		String acknowledgeType = null;
		String ejbName = null;
		for(int i = 0; i < messageList.getLength(); i++) {
			if(messageList.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)messageList.item(i));
			String tag = el.getNodeName();
			if(tag.equals("description")) {
				result.setDescription(getTextValue(el));
			} else if(tag.equals("display-name")) {
				result.setDisplayName(getTextValue(el));
			} else if(tag.equals("small-icon")) {
				result.setSmallIcon(processString(getTextValue(el), false));
			} else if(tag.equals("large-icon")) {
				result.setLargeIcon(processString(getTextValue(el), false));
			} else if(tag.equals("ejb-name")) {
				ejbName = getTextValue(el);
				// The ejb-name is remembered for the messages of the branches below and of the
				// child processors.
				result.setBeanName(ejbName, appName);
			} else if(tag.equals("ejb-class")) {
				result.setClassName(getTextValue(el));
			} else if(tag.equals("transaction-type")) {
				String transType = getTextValue(el);
				if(transType.equals(BEAN_TRANSACTION)) {
					result.setTransactionType(0);
					// acknowledge-mode came earlier and was held in acknowledgeType. It is applied
					// now that Bean transactions are known.
					if(acknowledgeType != null) {
						result.setAcknowledgeMode(acknowledgeType);
						}
				} else
					if(transType.equals(CONTAINER_TRANSACTION)) {
						// An earlier acknowledge-mode together with Container transactions is
						// rejected.
						if(acknowledgeType != null) {
							String[] args = new String[] {
							"acknowledge-mode", "bean transaction type"};
							if(compliance) {
								ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4021", args);
								toThrow.log();
								throw toThrow;
							} else {
 								errors.add("Element \"" + args[0] + "\" has to be defined only if bean is message driven bean and has " + args[1] + ".");
							}
						}
						result.setTransactionType(1);
					} else {
						String[] args = new String[] {
						transType, "transaction-type", "message driven bean", ejbName};
						if(compliance) {
							ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4019", args);
							toThrow.log();
							throw toThrow;
			    			} else {
							errors.add("Incorrect value \"" + args[0] + "\" of element \"" + args[1] + "\" for " + args[2] + args[3]+ ".");
						}
					}
			} else if(tag.equals("message-selector")) {
				result.setMessageSelector(getTextValue(el));
			} else if(tag.equals("acknowledge-mode")) {
				// transaction-type came first and was Container, which is 1, so acknowledge-mode
				// is not allowed here.
				if(result.getTransactionType() == 1) {
					String[] args = new String[] {
					"acknowledge-mode", "bean transaction type"};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4021", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Element \"" + args[0] +
							"\" have to be defined only if bean is message driven bean and has " + args[1] + ".");
					}
				}
				// Stored before validation, so a later transaction-type of Bean can still apply
				// it.
				acknowledgeType = getTextValue(el);
				if(!acknowledgeType.equals("Auto-acknowledge") &&
							!acknowledgeType.equals("Dups-ok-acknowledge")) {
					String[] args = new String[] {
					"acknowledge-mode", "message driven bean", ejbName, "Auto-acknowledge or Dups-ok-acknowledge"};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + " \"" + args[2] + "\". Must be one of the following: " +
							args[3] + ".");
					}
				}
				// Applied right away only when Bean, which is 0, is already set. Otherwise it is
				// left for the transaction-type branch.
				if(result.getTransactionType() == 0) {
					result.setAcknowledgeMode(acknowledgeType);
				}
			} else if(tag.equals("message-driven-destination")) {
				// Only the first destination-type found at any depth under
				// message-driven-destination is used, because the loop breaks after one element.
				// It must read javax.jms.Queue or javax.jms.Topic.
				NodeList destType = el.getElementsByTagName("destination-type");
				for(int nl = 0; nl < destType.getLength(); nl++) {
					if(destType.item(nl).getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					String destTypeStr = getTextValue((Element)destType.item(nl));
					if(!destTypeStr.equals("javax.jms.Queue") && !destTypeStr.equals("javax.jms.Topic")) {
						String[] args = new String[] {
						"destination-type", "message driven bean", result.getEjbName(), "javax.jms.Queue or javax.jms.Topic"};
						if(compliance) {
							ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
							toThrow.log();
							throw toThrow;
						} else {
							errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + "\"" + args[2] +
									"\". Must be one of the following: " +
									args[3] + ".");
						}
					}
					result.setDestinationType(destTypeStr);
					break;
				}
				// Any subscription-durability is refused when the destination is a Queue.
				// Otherwise the first one found must read Durable or NonDurable and is stored.
				destType = el.getElementsByTagName("subscription-durability");
				if((destType.getLength() > 0) && result.getDestinationType().equals("javax.jms.Queue")) {
					String[] args = new String[] {
					"subscription-durability", "javax.jms.Queue destination type"};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4021", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Element \"" + args[0] + "\" has to be defined only if bean is message driven bean and has " + args[1] + ".");
					}
				}
				for(int nl = 0; nl < destType.getLength(); nl++) {
					if(destType.item(nl).getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					String durable = getTextValue((Element)destType.item(nl));
					if(!durable.equals("Durable") && !durable.equals("NonDurable")) {
						String[] args = new String[] {
							"ubscription-durability", "message driven bean", result.getEjbName(),
							"Durable or NonDurable"};
						if(compliance) {
							ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
							toThrow.log();
							throw toThrow;
						} else {
							errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + "\"" + args[2] +
									"\". Must be one of the following: " + args[3] + ".");
						}
					}
					result.setSubscriptionDurability(durable);
					break;
				}
			} else if(tag.equals("env-entry")) {
				// The same child processors as for session and entity beans. There is no
				// security-role-ref branch for message-driven beans.
				envEntries.add(processEnvEntry(el, ejbName));
			} else if(tag.equals("ejb-ref")) {
				ejbRefs.add(processEjbRef(el, ejbName));
			} else if(tag.equals("ejb-local-ref")) {
				ejbLocalRefs.add(processEjbLocalRef(el, ejbName));
			} else if(tag.equals("security-identity")) {
				SecurityIdentity securityIdentity = new SecurityIdentity();
				NodeList secIdentityList  = el.getChildNodes();
				for(int j = 0; j < secIdentityList.getLength(); j++) {
					if(secIdentityList.item(j).getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					Element nextEl = (Element)secIdentityList.item(j);
					String nextTag = nextEl.getNodeName();
					if(nextTag.equals("description")) {
						securityIdentity.setDescription(getTextValue(nextEl));
					} else if(nextTag.equals("use-caller-identity")) {
						securityIdentity.setCallerIdentity(true);
					} else if(nextTag.equals("run-as")) {
						securityIdentity.setCallerIdentity(false);
						NodeList runAsList = nextEl.getChildNodes();
						RunAsIdentity runAsIdentity = new RunAsIdentity();
						Element runEl = null;
						for(int r = 0; r < runAsList.getLength(); r++) {
							if(runAsList.item(r).getNodeType() == Node.ELEMENT_NODE) {
								runEl = (Element)runAsList.item(r);
								if(runEl.getNodeName().equals("role-name")) {
									runAsIdentity.setSecurityRoleName(getTextValue(runEl));
								} else if(runEl.getNodeName().equals("description")) {
									runAsIdentity.setDescription(getTextValue(runEl));
								}
							}
						}
						securityIdentity.setRunAsIdentity(runAsIdentity);
					}
				}
				// With caller identity, a message-driven bean only gets a warning in the caller's
				// vector, not an error.
				if (securityIdentity.isCallerIdentity()) {
					warnings.add("Run-as security identity is not specified for the Message Driven Bean " + result
													.getDisplayName());
				}
				// Makes child element inherit parent ComponentName attribute.
				if (!securityIdentity.isCallerIdentity()) {
					RunAsIdentity run = securityIdentity.getRunAsIdentity();
					run.setComponentName(result.getName());
					securityIdentity.setRunAsIdentity(run);
				}
				result.setSecurityIdentity(securityIdentity);
			} else if(tag.equals("resource-ref")) {
				resourceRefs.add(processResourceRef(el, ejbName));
			} else if(tag.equals("resource-env-ref")) {
				// No bean-count branch exists here, so container size is never set for
				// message-driven beans by this parser.
				resourceEnvRefs.add(processResourceEnvRef(el));
			}
		}

		result.setEnvironmentEntries((EnvironmentEntry[])envEntries.toArray(
												new EnvironmentEntry[envEntries.size()]));
		result.setEJBeanReferences((EJBeanReference[])ejbRefs.toArray(
												new EJBeanReference[ejbRefs.size()]));
		result.setEJBeanLocalReferences((EJBeanLocalReference[])ejbLocalRefs.toArray(
										new EJBeanLocalReference[ejbLocalRefs.size()]));
		result.setResourceReferences((ResourceReference[])resourceRefs.toArray(
												new ResourceReference[resourceRefs.size()]));
		result.setResourceEnvReferences((ResourceEnvReference[])resourceEnvRefs.toArray(
								new ResourceEnvReference[resourceEnvRefs.size()]));
		return result;
	}

	protected DeploymentDescriptor processSession(Element sessionEl, String appName)
		throws DeploymentException {

		// The same walk as processEntity for the shared tags, plus session-type (Stateful gives 1,
		// Stateless gives 0) and transaction-type (Bean gives 0, Container gives 1). Persistence,
		// CMP and query tags are not read.
		SessionDescriptor result = new SessionDescriptor();

		NodeList sessionList = sessionEl.getChildNodes();
		Vector envEntries = new Vector();
		Vector ejbRefs = new Vector();
		Vector ejbLocalRefs = new Vector();
		Hashtable securityRoleRefs = new Hashtable();
		Vector resourceRefs = new Vector();
		Vector resourceEnvRefs = new Vector();
		String ejbName = null;
		for(int i = 0; i < sessionList.getLength(); i++) {
			if(sessionList.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)sessionList.item(i));
			String tag = el.getNodeName();
			if(tag.equals("description")) {
				result.setDescription(getTextValue(el));
			} else if(tag.equals("display-name")) {
				result.setDisplayName(getTextValue(el));
			} else if(tag.equals("small-icon")) {
				result.setSmallIcon(processString(getTextValue(el), false));
			} else if(tag.equals("large-icon")) {
				result.setLargeIcon(processString(getTextValue(el), false));
			} else if(tag.equals("ejb-name")) {
				ejbName = getTextValue(el);
				// Set as soon as it is seen. Messages from children placed before ejb-name carry
				// null as the bean name.
				result.setBeanName(ejbName, appName);
			} else if(tag.equals("home")) {
				result.setRemoteHomeInterface(getTextValue(el));
			} else if(tag.equals("remote")) {
				result.setRemoteInterface(getTextValue(el));
			} else if(tag.equals("local-home")) {
				result.setLocalHomeInterface(getTextValue(el));
			} else if(tag.equals("local")) {
				result.setLocalInterface(getTextValue(el));
			} else if(tag.equals("ejb-class")) {
				result.setClassName(getTextValue(el));
			} else if(tag.equals("session-type")) {
				String sesType = getTextValue(el);
				if(sesType.equals(STATEFUL_SESSION)) {
					result.setSessionType(1);
				} else if(sesType.equals(STATELESS_SESSION)) {
					result.setSessionType(0);
				} else {
					String[] args = new String[] {
					"session bean", sesType, ejbName};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4022", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incorrect " + args[0] + " type \"" + args[1] + "\" for bean \"" + "\".");
					}
				}
			} else if(tag.equals("transaction-type")) {
				String transType = getTextValue(el);
				if(transType.equals(BEAN_TRANSACTION)) {
					result.setTransactionType(0);
				} else if(transType.equals(CONTAINER_TRANSACTION)) {
					result.setTransactionType(1);
				} else {
					String[] args = new String[] {
					"transaction", transType, ejbName};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4022", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Incorrect " + args[0] + " type \"" + args[1] + "\" for bean \"" + "\".");
					}
				}
			} else if(tag.equals("env-entry")) {
				envEntries.add(processEnvEntry(el, ejbName));
			} else if(tag.equals("ejb-ref")) {
				ejbRefs.add(processEjbRef(el, ejbName));
			} else if(tag.equals("ejb-local-ref")) {
				ejbLocalRefs.add(processEjbLocalRef(el, ejbName));
			} else if(tag.equals("security-role-ref")) {
				SecurityRoleReference ref = processSecurityRoleRef(el, ejbName);
				if(ref != null) {
					// Role references are keyed by role name, as for entities, so a duplicate name
					// keeps the later reference.
					securityRoleRefs.put(ref.getRoleName(), ref);
				}
			} else if(tag.equals("security-identity")) {
				SecurityIdentity securityIdentity = new SecurityIdentity();
				NodeList secIdentityList = el.getChildNodes();
				for(int j = 0; j < secIdentityList.getLength(); j++) {
					if(secIdentityList.item(j).getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					Element nextEl = (Element)secIdentityList.item(j);
					String nextTag = nextEl.getNodeName();
					if(nextTag.equals("description")) {
						securityIdentity.setDescription(getTextValue(nextEl));
					} else if(nextTag.equals("use-caller-identity")) {
						securityIdentity.setCallerIdentity(true);
					} else if(nextTag.equals("run-as")) {
						securityIdentity.setCallerIdentity(false);
						RunAsIdentity runAsIdentity = new RunAsIdentity();
						NodeList runAsList = nextEl.getChildNodes();
						Element runEl = null;
						for(int r = 0; r < runAsList.getLength(); r++) {
							if(runAsList.item(r).getNodeType() == Node.ELEMENT_NODE) {
								runEl = (Element)runAsList.item(r);
								if(runEl.getNodeName().equals("role-name")) {
									runAsIdentity.setSecurityRoleName(getTextValue(runEl));
								} else if(runEl.getNodeName().equals("description")) {
									runAsIdentity.setDescription(getTextValue(runEl));
								}
							}
						}
						// As in the entity walk, the last of use-caller-identity and run-as
						// decides the caller flag.
						securityIdentity.setRunAsIdentity(runAsIdentity);
					}
				}
				// Makes child elements inherit parent ComponentName attribute.
				if (!securityIdentity.isCallerIdentity()) {
					RunAsIdentity run = securityIdentity.getRunAsIdentity();
					run.setComponentName(result.getName());
					securityIdentity.setRunAsIdentity(run);
				}
				result.setSecurityIdentity(securityIdentity);
			} else if(tag.equals("resource-ref")) {
				resourceRefs.add(processResourceRef(el, ejbName));
			} else if(tag.equals("resource-env-ref")) {
				resourceEnvRefs.add(processResourceEnvRef(el));
			} else if(tag.equals("bean-count")) {
				try {
					// Same bean-count rule as for entities. An unparsable value, such as an empty
					// element, raises NumberFormatException.
					result.setContainerSize((new Integer(getTextValue(el))).intValue());
				} catch (NumberFormatException nfe) {
					String[] args = new String[] {ejbName};
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4018", args);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Illegal value type of element \"container-size\" for bean \"" + ejbName + "\". Required int.");
					}
				}
			}
		}

		result.setEnvironmentEntries((EnvironmentEntry[])envEntries.toArray(new EnvironmentEntry[envEntries.size()]));
		result.setEJBeanReferences((EJBeanReference[])ejbRefs.toArray(new EJBeanReference[ejbRefs.size()]));
		result.setEJBeanLocalReferences((EJBeanLocalReference[])ejbLocalRefs.toArray(new EJBeanLocalReference[ejbLocalRefs.size()]));
		result.setRoleReferences(securityRoleRefs);
		result.setResourceReferences((ResourceReference[])resourceRefs.toArray(new ResourceReference[resourceRefs.size()]));
		result.setResourceEnvReferences((ResourceEnvReference[])resourceEnvRefs.toArray(new ResourceEnvReference[resourceEnvRefs.size()]));

		return result;
	}

	/**
	 * Process &lt;assembly-descriptor&gt; element.
	 */
	protected void processAssemblyDescriptor(Element assemblyEl, EJBJarDescriptor result, 
			ClassLoader cl, Vector warnings) throws DeploymentException {
			
		// Collects security roles, method permissions, container transactions and the exclude
		// list, and hands each list to the jar descriptor once at the end. Each method element is
		// expanded by getMethodXml into concrete MethodEntry objects first.
		NodeList assemblyList = assemblyEl.getChildNodes();
		Vector securityRoles = new Vector();
		Vector accessControls = new Vector();
		Vector controlDescriptors = new Vector();
		Vector excludeListMethods = new Vector();

		for(int i = 0; i < assemblyList.getLength(); i++) {
			if(assemblyList.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element el = ((Element)assemblyList.item(i));
			String tag = el.getNodeName();
			if(tag.equals("security-role")) {
				// A security-role without role-name gets the name "", because getTextValue maps
				// null to an empty string. The description is read the same way from a direct
				// child.
				Element roleName = getFirstElementByName(el, "role-name");
				String name = getTextValue(roleName);
				SecurityRoles secRole = new SecurityRoles(name, getTextValue(
													getFirstElementByName(el, "description")));
				securityRoles.add(secRole);
			} else if(tag.equals("method-permission")) {
				String accDescr = null;
				// This is a descendant search. The first description anywhere inside
				// method-permission wins, and it may be one nested inside a method element.
				NodeList descrList = el.getElementsByTagName("description");
				for(int y = 0; y < descrList.getLength(); y++) {
					if(descrList.item(y).getNodeType() == Node.ELEMENT_NODE) {
						accDescr = getTextValue((Element)descrList.item(y));
						break;
					}
				}
				// Integer.MIN_VALUE marks 'no pid'. A pid that does not parse adds a warning, and
				// the next pid element is tried.
				int pid = Integer.MIN_VALUE;
				NodeList pidList = el.getElementsByTagName("pid");
				for(int y = 0; y < pidList.getLength(); y++) {
					if(pidList.item(y).getNodeType() == Node.ELEMENT_NODE) {
						try {
							pid = (new Integer(getTextValue((Element)pidList.item(y)))).intValue();
							break;
						} catch (Exception e) {
							warnings.add("Cannot read pid element beacuse it is not value! Reson: \n" + e.toString());
						}
					}
				}
				String[] secRoles = null;
				Vector tempRoles = new Vector();
				// All role-name elements at any depth are collected in document order and shared
				// by every method of this permission.
				NodeList rolesList = el.getElementsByTagName("role-name");
				for(int j = 0; j < rolesList.getLength(); j++) {
					if(rolesList.item(j).getNodeType() == Node.ELEMENT_NODE) {
						tempRoles.add(getTextValue((Element)rolesList.item(j)));
					}
				}
				secRoles = (String[])tempRoles.toArray(new String[tempRoles.size()]);
				boolean unchecked = false;
				// Any unchecked element makes the whole permission unchecked. The roles are then
				// not used for these methods.
				NodeList uncheckedList = el.getElementsByTagName("unchecked");
				for(int u = 0; u < uncheckedList.getLength(); u++) {
					if(uncheckedList.item(u).getNodeType() == Node.ELEMENT_NODE) {
						unchecked = true;
					}
				}
				AccessControls accCtrl;
				NodeList methodsList = el.getElementsByTagName("method");
				for(int j = 0; j < methodsList.getLength(); j++) {
					if(methodsList.item(j).getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					
					// Passing false keeps every interface method when a '*' is expanded, including
					// the names listed in the EJB*_METHODS arrays.
					MethodEntry[] methodEntryes = getMethodXml((Element)methodsList.item(j), result, cl, false);
					if(compliance || methodEntryes != null) {
						for (int me = 0; me < methodEntryes.length; me++) {
							
							// entries standing for the whole bean are skipped
							if (methodEntryes[me].getMethodName().equals("Entire EJB")) {
								continue;
							}
							
							boolean accessControlFound = false;
							// A method already covered by a compatible AccessControls gains the
							// new roles, or the unchecked flag, instead of getting a second entry.
							// For example, two permissions naming the same method with roles R1
							// and R2 end as one entry holding both, provided isCompatible matches
							// them.
							for (int ac = 0; ac < accessControls.size(); ac++) {
								if (((AccessControls)accessControls.elementAt(ac)).isCompatible(methodEntryes[me])) {				
									if (unchecked) {
										((AccessControls)accessControls.elementAt(ac)).setUnchecked(true);
									} else {
										((AccessControls)accessControls.elementAt(ac)).addSecurityRoles(secRoles);
									}
									accessControlFound = true;
									break;														
								}
							}
							if (!accessControlFound) {
								accCtrl = null;
								if (unchecked) {
									accCtrl = new AccessControls(accDescr, methodEntryes[me]);							
								} else {
									accCtrl = new AccessControls(accDescr, secRoles, methodEntryes[me]);
								}
				
								// pid is applied only to newly created entries. An entry that was
								// merged keeps the pid it got when it was created.
								if(pid != Integer.MIN_VALUE) {
									accCtrl.setPid(pid);
								}
								accessControls.add(accCtrl);
							}
						}
					}												
				}
			} else if(tag.equals("container-transaction")) {
				// For container-transaction, the first description, trans-attribute and
				// isolation-level found at any depth apply to all of its methods.
				String accDescr = null;
				NodeList descrList = el.getElementsByTagName("description");
				for(int y = 0; y < descrList.getLength(); y++) {
					if(descrList.item(y).getNodeType() == Node.ELEMENT_NODE) {
						accDescr = getTextValue((Element)descrList.item(y));
						break;
					}
				}
				String transAttr = null;
				NodeList transList = el.getElementsByTagName("trans-attribute");
				for(int y = 0; y < transList.getLength(); y++) {
					if(transList.item(y).getNodeType() == Node.ELEMENT_NODE) {
						transAttr = getTextValue((Element)transList.item(y));
						break;
					}
				}
				
				String isoLevel = null;
				NodeList isoList = el.getElementsByTagName("isolation-level");
				for(int y = 0; y < isoList.getLength(); y++) {
					if(isoList.item(y).getNodeType() == Node.ELEMENT_NODE) {
						isoLevel = getTextValue((Element)isoList.item(y));
						break;
					}
				}
				
				ControlDescriptor ctrlDescr;
				NodeList methodsList = el.getElementsByTagName("method");
				for(int j = 0; j < methodsList.getLength(); j++) {
					if(methodsList.item(j).getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					// Passing true makes '*' expansion leave out the EJB*_METHODS names and, for
					// session beans, 'remove' and all home methods.
					MethodEntry[] methodEntryes = getMethodXml((Element)methodsList.item(j), result, cl, true);
                    if(compliance || methodEntryes != null) {
						for (int me = 0; me < methodEntryes.length; me++) {
							
							// entries standing for the whole bean are skipped
							if (methodEntryes[me].getMethodName().equals("Entire EJB")) {
								continue;
							}
							
							MethodEntry prevMethodEntry = null;
							boolean attributeIsSet = false;
							int k;
							// Looks for an earlier descriptor with an equal method, by
							// simpleEquals and the same ejb-name. k keeps that descriptor's index
							// for removal.
							for (k = 0; k < controlDescriptors.size(); k++) {
								prevMethodEntry = ((ControlDescriptor)controlDescriptors.elementAt(k)).getMethodEntry();
								if (prevMethodEntry.simpleEquals(methodEntryes[me]) && 
									prevMethodEntry.getEjbName().equals(methodEntryes[me].getEjbName())) {
									attributeIsSet = true;
									break;
								}
							}
								
							// getMethodXml gives name-only entries priority 2 and exact-signature
							// entries priority 3. When hasLowPriority judges the stored entry
							// weaker than the newcomer, the stored entry is removed and the
							// newcomer is appended. At equal priority the first is kept and a
							// warning is added. Otherwise the newcomer is dropped without a
							// message.
							if (attributeIsSet) {
								if (prevMethodEntry.hasLowPriority(methodEntryes[me])) {
									controlDescriptors.removeElementAt(k);
									ctrlDescr = new ControlDescriptor(accDescr, methodEntryes[me], transAttr);
									if (isoLevel != null) {
										ctrlDescr.setIsolationLevel(isoLevel);
									}
									controlDescriptors.add(ctrlDescr);										
								} else if (prevMethodEntry.hasEqualsPriority(methodEntryes[me])) {
									warnings.add("Method " + prevMethodEntry.getMethodName() + " in " + 
												prevMethodEntry.getEjbName() + " has more then one transaction attribute. " + 
												"The first one is considered as valid.");
								}
							} else {
								ctrlDescr = new ControlDescriptor(accDescr, methodEntryes[me], transAttr);
								if (isoLevel != null) {
									ctrlDescr.setIsolationLevel(isoLevel);
								}
								controlDescriptors.add(ctrlDescr);										
							}
						}
                    }
				}
			} else if(tag.equals("exclude-list")) {
				// The first description found at any depth is stored directly on the jar
				// descriptor.
				NodeList descrList = el.getElementsByTagName("description");
				for(int y = 0; y < descrList.getLength(); y++) {
					if(descrList.item(y).getNodeType() == Node.ELEMENT_NODE) {
						result.setExcludeListDescription(getTextValue((Element)descrList.item(y)));
						break;
					}
				}
				NodeList methodsList = el.getElementsByTagName("method");
				for(int j = 0; j < methodsList.getLength(); j++) {
					if(methodsList.item(j).getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					MethodEntry[] methodEntryes = getMethodXml((Element)methodsList.item(j), result, cl, false);
                    if(compliance || methodEntryes != null) {
						for (int me = 0; me < methodEntryes.length; me++) {
							
							// entries standing for the whole bean are skipped
							if (methodEntryes[me].getMethodName().equals("Entire EJB")) {
								continue;
							}
							
							// Excluded methods are kept as plain MethodEntry objects, with no
							// roles or transaction data.
							excludeListMethods.add(methodEntryes[me]);
						}
                    }
				}
			}
		}
		
		// Distribution needs the bean descriptors. Without an enterprise-beans element the
		// collected lists are not passed on.
		if (result.getDescriptors() != null) {
			result.distributeSecurityRoles((SecurityRoles[])securityRoles.toArray(new SecurityRoles[securityRoles.size()]));
			result.distributeControlDescriptors((ControlDescriptor[])controlDescriptors
											.toArray(new ControlDescriptor[controlDescriptors.size()]));
			result.distributeAccessControls((AccessControls[])accessControls
											.toArray(new AccessControls[accessControls.size()]));
			result.distributeExcludeList((MethodEntry[])excludeListMethods.toArray(new MethodEntry[excludeListMethods.size()]));
		}
	}

	public MethodEntry[] getMethodXml(Element methodEl, EJBJarDescriptor jarDescriptor, ClassLoader cl,
		boolean containerTxAttrib) throws DeploymentException {
		// Turns one method element into MethodEntry objects. Method-name '*' gives every method of
		// the chosen interfaces. A name without method-params gives every overload with that name,
		// at priority 2. A name with method-params gives only the overloads whose parameter types
		// match exactly, at priority 3.
		NodeList methodList = methodEl.getChildNodes();
		Vector methodParams = new Vector();
		String description = null;
		String ejbName = null;
		String methodIntf = null;
		String methodName = null;
		boolean hasMethodParams = false;

		for(int i = 0; i < methodList.getLength(); i++) {
			if(methodList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element el = ((Element)methodList.item(i));
				String tag = el.getNodeName();
				if(tag.equals("description")) {
					description = getTextValue(el);
				} else if(tag.equals("ejb-name")) {
					ejbName = getTextValue(el);
				} else if(tag.equals("method-intf")) {
					methodIntf = getTextValue(el);
					// Level 2 accepts Remote, Home, Local and LocalHome. Level 1 accepts only
					// Remote and Home.
					if(xmlType == 2) {
						if(!(methodIntf.equals("Remote") || methodIntf.equals("Home") || methodIntf.equals("Local") || methodIntf.equals("LocalHome"))) {
							String[] args = new String[] {
							"method-intf", "bean", ejbName, "Remote, Home, Local or LocalHome"};
							if(compliance) {
								ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
								toThrow.log();
								throw toThrow;
							} else {
								errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + "\"" + args[2] + "\". Must be one of the following: " +
									args[3] + ".");
							}
						}
					} else {
						if(!(methodIntf.equals("Remote") || methodIntf.equals("Home"))) {
							String[] args = new String[] {
							"method-intf", "bean", ejbName, "Remote or Home"};
							if(compliance) {
								ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4017", args);
								toThrow.log();
								throw toThrow;
							} else {
								errors.add("Incerrect value of element \"" + args[0] + "\" for " + args[1] + "\"" + args[2] + "\". Must be one of the following: " +
									args[3] + ".");
							}
						}
					}
				} else if(tag.equals("method-name")) {
					 methodName = getTextValue(el).trim();
				} else if(tag.equals("method-params")) {
					// The flag is set even for an empty method-params element. '<method-params/>'
					// therefore takes the exact-match path with zero parameters and matches only
					// no-argument overloads.
					hasMethodParams = true;
					NodeList paramList = el.getChildNodes();
					for(int j = 0; j < paramList.getLength(); j++) {
						if(paramList.item(j).getNodeType() == Node.ELEMENT_NODE) {
							Element pel = (Element)paramList.item(j);
							if(pel.getNodeName().equals("method-param")) {
								methodParams.add(getTextValue(pel));
							}
						}
					}
				}
			}
		}

		// Looks up the bean by ejb-name across all descriptors, and the first match wins.
		DeploymentDescriptor[] descriptors = jarDescriptor.getDDescriptors();
		DeploymentDescriptor foundDescr = null;
		for(int i = 0; i < descriptors.length; i++) {
			if(descriptors[i].getEjbName().equals(ejbName)) {
				foundDescr = descriptors[i];
				break;
			}
		}

		if(foundDescr == null) {
			if(compliance) {
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4005", new String[]{ejbName});
				toThrow.log();
				throw toThrow;
			} else {
				errors.add("Cannot find bean with name " + ejbName + ", defined in ejb-jar.xml");
				// An unknown bean gives an empty array here, while class-loading failures below
				// give null. The callers guard with compliance || result != null, so both mean
				// nothing is added.
				return new MethodEntry[0];
			}
		}

		MethodEntry[] methodEnts = null;
		// The '*' path returns getAllMethodsInBean's result as is, with no filtering and no
		// priority set here.
		if (methodName.equals("*")) {
			try {
				return getAllMethodsInBean(methodName, methodIntf, null, foundDescr,
								cl, description, containerTxAttrib);
			} catch (ClassNotFoundException cnfe) {
				if (compliance) {
					ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4023", cnfe);
					toThrow.log();
					throw toThrow;
				} else {
					errors.add(" Can not load one of the bean interfaces or ejb-class.");
					return null;
				}
			} catch(NoClassDefFoundError err) {
				if(compliance) {
					ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4023", err);
					toThrow.log();
					throw toThrow;
				} else {
					errors.add(" Can not load one of the bean interfaces or ejb-class.");
					return null;
				}
			}
		} else if (!hasMethodParams) {
			try {
				// A one-element array holding "" is passed as params. getAllMethodsInBean uses
				// params only in a message-driven error message, where it prints '()'.
				methodEnts =  getAllMethodsInBean(methodName, methodIntf, new String[] {""}, foundDescr,
												cl, description, containerTxAttrib);
				for(int i = 0; i < methodEnts.length; i++) {
					// Every overload with this name gets priority 2, including any bean-wide entry
					// that getAllMethodsInBean put first.
					methodEnts[i].setPriority(2);
				}
				return methodEnts;
			} catch (ClassNotFoundException cnfe) {
				if (compliance) {
					ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4023", cnfe);
					toThrow.log();
					throw toThrow;
				} else {
					errors.add(" Can not load one of the bean interfaces or ejb-class.");
					return null;
				}
			} catch(NoClassDefFoundError err) {
				if(compliance) {
					ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4023", err);
					toThrow.log();
					throw toThrow;
				} else {
					errors.add(" Can not load one of the bean interfaces or ejb-class.");
					return null;
				}
			}			
		}

		// Exact-signature path: all overloads with the name are fetched, then filtered by their
		// parameter lists.
		Vector filteredMethods = new Vector();
		String[] params = (String[])methodParams.toArray(new String[methodParams.size()]);
		try {
			methodEnts = getAllMethodsInBean(methodName, methodIntf, params,
			foundDescr, cl, description, containerTxAttrib);
		} catch (ClassNotFoundException cnfe) {
			if(compliance) {
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4023", cnfe);
				toThrow.log();
				throw toThrow;
			} else {
				errors.add(" Can not load one of the bean interfaces or ejb-class.");
				return null;
			}
		} catch(NoClassDefFoundError err) {
			if(compliance) {
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4023", err);
				toThrow.log();
				throw toThrow;
			} else {
				errors.add(" Can not load one of the bean interfaces or ejb-class.");
				return null;
			}
		}

		for(int i = 0; i < methodEnts.length; i++) {
			// entries standing for the whole bean are skipped
			if (methodEnts[i].getMethodName().equals("Entire EJB")) {
				continue;
			}
			
			String[] mParams = methodEnts[i].getParameters();
			if(params.length != mParams.length) {
				continue;
			} else {
				boolean equals = true;
				for(int j = 0; j < params.length; j++) {
					// convertClassName turns JVM array names into source form before comparing, so
					// '[I' becomes 'int[]'. Other names are compared as they are, so the XML must
					// use the same spelling as getParameters.
					if(!params[j].equals(convertClassName(mParams[j]))) {
						equals = false;
					}
				}
				if(equals) {
					// Only exact matches are kept, and they get priority 3, above name-only
					// entries.
					methodEnts[i].setPriority(3);
					filteredMethods.add(methodEnts[i]);
				}
			}
		}
		// When nothing matches, a readable signature is built: params {'int', 'java.lang.String'}
		// give '(int, java.lang.String)'.
		if(filteredMethods.size() == 0) {
			String param = "(";
			for(int i = 0; i < params.length; i++) {
				if(i != params.length - 1) {
					param += (params[i] + ", ");
				} else {
					param += (params[i] + ")");
				}
			}
			if(compliance) {
				ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4013", new String[]{methodName, param, ejbName});
				toThrow.log();
				throw toThrow;
			} else {
				errors.add("Can not find method " + methodName + " with params  " + param +
								", declared in ejb-jar.xml for bean " + ejbName + ".");
			}
		}
		return (MethodEntry[])filteredMethods.toArray(new MethodEntry[filteredMethods.size()]);
	}

	private MethodEntry[] getAllMethodsInBean(String methodName, String methodIntf, String[] params,
		DeploymentDescriptor ddescr, ClassLoader cl, String descrip, boolean containerTxAttrib)
		throws ClassNotFoundException, DeploymentException {

		// Message-driven beans have no interfaces here. Only '*' or 'onMessage' is valid, and both
		// resolve onMessage(javax.jms.Message) on the bean class, which is loaded through cl
		// together with javax.jms.Message.
		if(ddescr instanceof MessageDrivenDescriptor) {
			if(methodName.equals("*") || methodName.equals("onMessage")) {
				Class beanClass = cl.loadClass(ddescr.getClassName());
				Class messageClass = cl.loadClass("javax.jms.Message");
				try {
					Method onMess = beanClass.getMethod("onMessage", new Class[]{messageClass});

					if(methodName.equals("*")) {
						// For '*', a first entry built from a null Method stands for the bean as a
						// whole, followed by the onMessage entry. Both have a null method
						// interface.
						MethodEntry[] methodEntryArray = new MethodEntry[2];
						MethodEntry beanEntry = new MethodEntry((Method) null);
						beanEntry.setEjbName(ddescr.getEjbName());
						beanEntry.setMethodInterface(null);
						beanEntry.setMethodDescription(descrip);
						methodEntryArray[0] = beanEntry;
						methodEntryArray[1] = new MethodEntry(ddescr.getEjbName(), null, onMess, descrip);
						return methodEntryArray;
					} else {
						return new MethodEntry[]{new MethodEntry(ddescr.getEjbName(), null, onMess, descrip)};
					}
				} catch(NoSuchMethodException nsme) {
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4024", new String[]{ddescr.getEjbName()}, nsme);
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Method onMessage not found in message driven bean \"" + ddescr.getEjbName() + "\".");
						return null;
					}
				}
			} else {
				// Any other name builds a signature from params. With params {""} it reads '()'.
				String param = "(";
				if(params != null) {
					for(int i = 0; i < params.length; i++) {
						if(i != params.length - 1) {
							param += (params[i] + ", ");
						} else {
							param += (params[i]);
						}
					}
				}
				param += (")");
				if(compliance) {
					ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4013", new String[]{methodName, param, ddescr.getEjbName()});
					toThrow.log();
					throw toThrow;
				} else {
					errors.add("Can not find method " + methodName + " with params  " + param +
							", declared in ejb-jar.xml for bean " + ddescr.getEjbName() + ".");
					return null;
				}
			}
		}

		Class remoteIntf = null;
		Class homeIntf = null;
		Class localIntf = null;
		Class localHomeIntf = null;

		// Each declared interface is loaded here. A ClassNotFoundException propagates to
		// getMethodXml, which reports it.
		if(ddescr.getRemoteInterface() != null) {
			 remoteIntf = cl.loadClass(ddescr.getRemoteInterface());
		}
		if(ddescr.getRemoteHomeInterface() != null) {
			 homeIntf = cl.loadClass(ddescr.getRemoteHomeInterface());
		}
		if(ddescr.getLocalInterface() != null) {
			localIntf = cl.loadClass(ddescr.getLocalInterface());
		}
		if(ddescr.getLocalHomeInterface() != null) {
			localHomeIntf = cl.loadClass(ddescr.getLocalHomeInterface());
		}

		// With method-intf set, only that interface is searched. No EJB*_METHODS filtering is
		// done, even for container transactions.
		if(methodIntf != null) {
			Class currClass = null;
			Class suppClass = null;
			if(methodIntf.equals("Remote")) {
				if(remoteIntf == null) {
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4026", new String[]{"Remote", ddescr.getEjbName()});
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Remote interface is not specified for bean \"" + ddescr.getEjbName() + "\", but is used in method-intf. ");
					}
				}
				currClass = remoteIntf;
			} else if(methodIntf.equals("Home")) {
				if(homeIntf == null) {
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4026", new String[]{"Home", ddescr.getEjbName()});
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Home interface is not specified for bean \"" + ddescr.getEjbName() + "\", but is used in method-intf. ");
					}
				}
				currClass = homeIntf;
			} else if(methodIntf.equals("Local")) {
				if(localIntf == null) {
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4026", new String[]{"Local", ddescr.getEjbName()});
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("Local interface is not specified for bean \"" + ddescr.getEjbName() + "\", but is used in method-intf. ");
					}
				}
				currClass = localIntf;
			} else if(methodIntf.equals("LocalHome")) {
				if(localHomeIntf == null) {
					if(compliance) {
						ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4026", new String[]{"LocalHome", ddescr.getEjbName()});
						toThrow.log();
						throw toThrow;
					} else {
						errors.add("LocalHome interface is not specified for bean \"" + ddescr.getEjbName() + "\", but is used in method-intf. ");
					}
				}
				currClass = localHomeIntf;
			}

			// Reached in non-compliant mode when the named interface is not declared, or when
			// methodIntf holds a value outside the four handled. Nothing is returned for it.
			if(currClass == null) {
				return new MethodEntry[0];
			}
			Vector methodEntries = new Vector();
			// getMethods includes the public methods inherited from superinterfaces.
			Method methods[] = currClass.getMethods();
			if(methodName.equals("*")) {
				// For '*' a bean-wide entry goes first, and this one carries the method interface.
				MethodEntry beanEntry = new MethodEntry((Method) null);
				beanEntry.setEjbName(ddescr.getEjbName());
				beanEntry.setMethodInterface(methodIntf);
				beanEntry.setMethodDescription(descrip);
				methodEntries.add(beanEntry);
				
				for(int i = 0; i < methods.length; i++) {
					methodEntries.add(new MethodEntry(ddescr.getEjbName(), methodIntf, methods[i], descrip));
				}
			} else {
				boolean found = false;
				for(int i = 0; i < methods.length; i++) {
					if(methods[i].getName().equals(methodName)) {
						found = true;
						methodEntries.add(new MethodEntry(ddescr.getEjbName(), methodIntf, methods[i], descrip));
					}
				}
				if(!found) {
					if(compliance) {
						throw new ToolDeploymentException("xml_ejb_4027", new String[]{methodName, methodIntf, ddescr.getEjbName()});
					} else {
						errors.add("Method " + methodName + " not found in " + methodIntf + " interface of bean " + ddescr.getEjbName());
					}
				}
			}
			return (MethodEntry[])methodEntries.toArray(new MethodEntry[methodEntries.size()]);
		}

		// Without method-intf, every declared interface is searched. found records whether any
		// interface had the name, and it is not checked for '*'.
		Vector methodEntries = new Vector();
		boolean found = false;
		boolean sessionBean = false;
		if (ddescr instanceof SessionDescriptor) {
			sessionBean = true;
		}
		
		// A bean-wide entry with no interface goes first in every result built below, even when no
		// method matches the name.
		MethodEntry beanEntry = new MethodEntry((Method) null);
		beanEntry.setEjbName(ddescr.getEjbName());
		beanEntry.setMethodInterface(null);
		beanEntry.setMethodDescription(descrip);
		methodEntries.add(beanEntry);
		
		if(remoteIntf != null) {
			Method[] methods = remoteIntf.getMethods();
			if(methodName.equals("*")) {
				for(int i = 0; i < methods.length; i++) {
					if (containerTxAttrib) {
						if (!containsIn(EJBOBJECT_METHODS, methods[i].getName(), sessionBean)) {
							methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote", methods[i], descrip));
						}
					} else {
						methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote", methods[i], descrip));
					}
				}
			} else {
				for(int i = 0; i < methods.length; i++) {
					if(methods[i].getName().equals(methodName)) {
						found = true;
						methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote", methods[i], descrip));
					}
				}
			}
		}
		if(localIntf != null) {
			Method[] methods = localIntf.getMethods();
			if(methodName.equals("*")) {
				for(int i = 0; i < methods.length; i++) {
					if (containerTxAttrib) {
						if (!containsIn(EJBLOCALOBJECT_METHODS, methods[i].getName(), sessionBean)) {
							methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local", methods[i], descrip));
						}
					} else {
						methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local", methods[i], descrip));
					}
				}
			} else {
				for(int i = 0; i < methods.length; i++) {
					if(methods[i].getName().equals(methodName)) {
						found = true;
						methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local", methods[i], descrip));
					}
				}
			}
		}
		
		// Session beans collecting container-transaction entries skip both home interfaces
		// entirely.
		if (sessionBean && containerTxAttrib) {
			// home methods are not collected
		} else {
			if(homeIntf != null) {
				Method[] methods = homeIntf.getMethods();
				if(methodName.equals("*")) {
					for(int i = 0; i < methods.length; i++) {
						if (containerTxAttrib) {
							if (!containsIn(EJBHOME_METHODS, methods[i].getName(), false)) {
								methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home", methods[i], descrip));
							}
						} else {
							methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home", methods[i], descrip));
						}
					}
				} else {
					for(int i = 0; i < methods.length; i++) {
						if(methods[i].getName().equals(methodName)) {
							found = true;
							methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home", methods[i], descrip));
						}
					}
				}
			}

			// Local-home methods are never filtered against EJBHOME_METHODS, even when
			// containerTxAttrib is set.
			if(localHomeIntf != null) {
				Method[] methods = localHomeIntf.getMethods();
				if(methodName.equals("*")) {
					for(int i = 0; i < methods.length; i++) {
						methodEntries.add(new MethodEntry(ddescr.getEjbName(), "LocalHome", methods[i], descrip));
					}
				} else {
					for(int i = 0; i < methods.length; i++) {
						if(methods[i].getName().equals(methodName)) {
							found = true;
							methodEntries.add(new MethodEntry(ddescr.getEjbName(), "LocalHome", methods[i], descrip));
						}
					}
				}
			}
		}

		// The name has to be found on at least one searched interface. Where it was found does not
		// matter.
		if(!found && !methodName.equals("*")) {
			if(compliance) {
				throw new ToolDeploymentException("xml_ejb_4028", new String[]{methodName, ddescr.getEjbName()});
			} else {
				errors.add("Method " + methodName + " not found in bean " + ddescr.getEjbName());
			}
		}
		return (MethodEntry[])methodEntries.toArray(new MethodEntry[methodEntries.size()]);
	}

	protected void parseFields(EJBJarDescriptor ejbjarDes, ClassLoader loader)
					throws DeploymentException {

		// For each CMP entity in the abstract schema this loads the bean class, splits primary-key
		// fields out of the cmp-field list, fills field types by reflection, and fills missing CMR
		// field types from the bean's getters. In non-compliant mode a failure skips to the next
		// bean.
		CMPEntityDescriptor[] entityDescriptors =
				ejbjarDes.getAbstractSchema().getDescriptors();
		
		boolean isUnknownPK = false;
		for(int i = 0; i < entityDescriptors.length; i++) {
			CMPEntityDescriptor descriptor = entityDescriptors[i];
			// Reset for each bean. It becomes true only when the default unknown-key field is
			// generated.
			isUnknownPK = false;
			
			String className = descriptor.getClassName();
			// A bean with a null ejb-class is skipped only in non-compliant mode.
			if(compliance || className != null) {
				Class clazz = null;
				try {
					clazz = loader.loadClass(className);
				} catch (ClassNotFoundException cnfe) {
					if(compliance) {
						throw new ToolDeploymentException("xml_ejb_4012", new String[]{className, "entity bean or dependent object"}, cnfe);
					} else {
						errors.add("ClassNotFoundException: Probably entity bean or dependent object class name is not correct." + cnfe.toString());
						continue;
					}
				} catch(NoClassDefFoundError err) {
					if(compliance) {
						throw new ToolDeploymentException("xml_ejb_4012", new String[]{className}, err);
					} else {
						errors.add("ClassNotFoundException: Probably entity bean or dependent object class name is not correct."+ err.toString());
						continue;
					}
				}
					
				// fills the primary key cmp fields.
				if(descriptor.getPKFieldName() != null) {
					// Single-field key: the cmp-field named by primkey-field is moved into the key
					// list. Fields [id, name, age] with primkey-field 'name' leave cmp fields [id,
					// age] and key fields [name].
					PersistentField[] xmlCmpFields = descriptor.getCmpFields();
					String pkFieldName = descriptor.getPKFieldName();
					int l = 0;
					for(l = 0; l < xmlCmpFields.length; l++) {
						if(xmlCmpFields[l].getFieldName().equals(pkFieldName)){
							descriptor.setPKCmpFields(new PersistentField[] {xmlCmpFields[l]});
							// The new array is one shorter. The two arraycopy calls copy the parts
							// before and after index l, closing the gap.
							PersistentField[] newCmpfields = new PersistentField[xmlCmpFields.length - 1];
							System.arraycopy(xmlCmpFields, 0, newCmpfields, 0, l);
							System.arraycopy(xmlCmpFields, l + 1, newCmpfields, l, newCmpfields.length - l);
							descriptor.setCmpFields(newCmpfields);
							break;
						}
					}
					// If no cmp-field had that name, no key list was set in the loop, and this
					// check reports it.
					if(descriptor.getPKCmpFields() == null) {
						if(compliance) {
							throw new ToolDeploymentException("xml_ejb_4031", new String[]{descriptor.getEjbName()});
						} else {
							errors.add("Name of <primkey-field> for bean " + descriptor.getEjbName() + 
								" is not described as a <cmp-field> in the ejb-jar.xml");
							continue;
						}
					}
				} else {	// the primary key class must be correct class name to be loadable
					// Compound key: every public field of the key class must match a cmp-field by
					// name. Matched fields are marked compound and moved to the key list in the
					// key class's field order.
					if (!descriptor.isUnknownPK()) {					
						Class pkClass = null;
						try {
							pkClass = loader.loadClass(descriptor.getPrimaryKeyClass());
						} catch (ClassNotFoundException cnfe) {
							if(compliance) {
								throw new ToolDeploymentException("xml_ejb_4012", new String[]{
									descriptor.getPrimaryKeyClass(), "Primary Key"}, cnfe);
							} else {
								errors.add("Cannot find " + descriptor.getPrimaryKeyClass() + 
										" class. Probably Primary Key class is not correct.");
								continue;
							}
						} catch(NoClassDefFoundError err) {
							if(compliance) {
								throw new ToolDeploymentException("xml_ejb_4012", new String[]{
									descriptor.getPrimaryKeyClass(), "Primary Key"}, err);
							} else {
								errors.add("Cannot find " + descriptor.getPrimaryKeyClass() + 
									" class. Probably Primary Key class is not correct.");
								continue;
							}
						}
						// getFields returns public fields only, including inherited ones, so the
						// isPublic test below always holds for them.
						Field[] pkClassFileds = pkClass.getFields();
						PersistentField[] xmlCmpFields = descriptor.getCmpFields();
						
						Vector vPKCmpFields = new Vector();
						String pkClassFieldName = null;
						int l = 0;
						boolean found = false;
						
						for(int p = 0; p < pkClassFileds.length; p++) {
							if(Modifier.isPublic(pkClassFileds[p].getModifiers())) {
								pkClassFieldName = pkClassFileds[p].getName();
								l = 0;
								found = false;
								while(!found && (l < xmlCmpFields.length)) {
									// A cmp-field is set to null once it is taken, so two
									// key-class fields never claim the same cmp-field. The null
									// test skips those slots.
									if(xmlCmpFields[l] != null && pkClassFieldName.equals(xmlCmpFields[l].getFieldName())) {				
										xmlCmpFields[l].setCompoundPK();
										vPKCmpFields.addElement(xmlCmpFields[l]);
										xmlCmpFields[l] = null;
										found = true;
									}
									l++;
								}
								if(!found) {
									if(compliance) {
										throw new ToolDeploymentException(
											"xml_ejb_4029",
											new String[] {pkClassFieldName, descriptor.getEjbName()});
									} else {
										errors.add("Field " + pkClassFieldName + " in the primary key class of bean " + descriptor.getEjbName() + 
											" is not described as a <cmp-field> in the ejb-jar.xml");
									}
								}
							}
						}
						descriptor.setPKCmpFields((PersistentField[])vPKCmpFields.toArray(new PersistentField[vPKCmpFields.size()]));
						// Compacting: 4 cmp fields with 2 moved into the key give a 2-element
						// array holding the rest in their original order. An unmatched key field,
						// in non-compliant mode, is neither nulled nor moved, so the sizes still
						// agree.
						PersistentField[] newCmpfields = new PersistentField[xmlCmpFields.length - vPKCmpFields.size()];
						int pos = 0;
						for(int k = 0; k < xmlCmpFields.length; k++) {
							if(xmlCmpFields[k] != null) {
								newCmpfields[pos++] = xmlCmpFields[k];
							}
						}
						descriptor.setCmpFields(newCmpfields);
					} else {
						// Unknown key: a generated field named ejb_pk of type java.lang.Long
						// becomes the only key field. Its type and class are set here, so
						// fillCmpFieldInfo is not run on it.
						PersistentField[] cmpFld = new PersistentField[1];
						cmpFld[0] = new PersistentField();
						cmpFld[0].setDescription("Deployer genrates default PK if it is unknow; spec 10.8.3");
						cmpFld[0].setFieldName("ejb_pk");
						cmpFld[0].setFieldType("java.lang.Long");
						try {
							cmpFld[0].setFieldClass(Class.forName("java.lang.Long"));
						} catch (ClassNotFoundException cnf) {
							if(compliance) {
								throw new ToolDeploymentException("xml_ejb_4030", new String[] {cnf.toString()}, cnf);
							} else {
								errors.add ("Bean with unknown primary key. The default class for primary key does not loaded. Reason:" + cnf.toString());
							}
						} catch(NoClassDefFoundError err) {
							if(compliance) {
								throw new ToolDeploymentException("xml_ejb_4030", new String[] {err.toString()}, err);
							} else {
								errors.add ("Bean with unknown primary key. The default class for primary key does not loaded. Reason:" + err.toString());
							}
						}
						cmpFld[0].setPK();
						descriptor.setPKCmpFields(cmpFld);
						isUnknownPK = true;
					}
				}
			
				// find and sets the types of the cmp-fields.
				// for cmp 1.1 the type is taken from the public field of the bean class,
				// for cmp 2.0 from the return type of the method "get" + field name,
				// first letter-cap, without params
				PersistentField[] cmpFields = descriptor.getCmpFields();
				// Non-key fields are reflected with pkFields false, which allows dependent-value
				// mapping for types outside java.*. Key fields use true, which never builds
				// dependent-value descriptors.
				if(cmpFields != null) {
					fillCmpFieldInfo(cmpFields, descriptor, loader, clazz, false);
				}

				// After the split above, this is the key list: one field, the compound fields, or
				// the generated one.
				cmpFields = descriptor.getPKCmpFields();
				if(!isUnknownPK) {
					fillCmpFieldInfo(cmpFields, descriptor, loader, clazz, true);
				}
	
				// sets the missing types of the cmr-fields from the return class
				// of the get method (described as "get"+"cmrFieldName")
				RelationField[] cmrFields = descriptor.getCmrFields();	
				if(cmrFields != null) {
					for(int j = 0; j < cmrFields.length; j++) {
						if (cmrFields[j].getFieldType() == null) {
							String fieldName = cmrFields[j].getFieldName();
							// Only the first letter is capitalised: field 'lineItems' gives
							// 'getLineItems'.
							String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
							try {						
								// Only CMR fields without an explicit cmr-field-type are filled,
								// using the name of the getter's return type, such as
								// java.util.Collection.
								cmrFields[j].setFieldType(clazz.getMethod(getMethodName, new Class[]{}).getReturnType().getName());
							} catch (NoSuchMethodException nsfe) {
								if(compliance) {
									throw new ToolDeploymentException(
																"xml_ejb_4032",
																new String[] {"cmr", fieldName}, nsfe);
								} else {
									errors.add("Cannot find cmr-field return type. Probably cmr-field name \"" + fieldName + "\" is not correct.");
								}
							} catch(NoClassDefFoundError ncderr) {
								if(compliance) {
									throw new ToolDeploymentException("xml_ejb_4032", new String[] {"cmr", fieldName}, ncderr);
								} else {
									errors.add("Cannot find cmr-field return type. Probably cmr-field name \"" + fieldName + "\" is not correct.");
								}
							}
						}
					}
				}
			}
		}
	}

	protected void parseFinders(EJBJarDescriptor ejbjarDes, ClassLoader loader) 
					throws DeploymentException {
		// For each CMP entity, resolves its query descriptors against loaded classes. ejbSelect
		// methods are looked up on the bean class, and find methods on the remote home first and
		// then the local home. Each gets its return type and declared exceptions as class names.
		CMPEntityDescriptor[] descriptors =
			ejbjarDes.getAbstractSchema().getDescriptors();
		if (descriptors == null) {
			return;
		}
		for(int i = 0; i < descriptors.length; i++) {
			CMPEntityDescriptor descriptor = descriptors[i];
			String beanClassName = descriptor.getClassName();
			String remoteHomeClassName = descriptor.getRemoteHomeInterface();
			String localHomeClassName = descriptor.getLocalHomeInterface();
			Class beanClass = null;
			Class remHomeClass = null;
			Class locHomeClass = null;
				// Home interfaces are loaded only when declared, so a bean with a local home only
				// leaves remHomeClass null.
				try {
					beanClass = loader.loadClass(beanClassName);
					if (remoteHomeClassName != null){
						remHomeClass = loader.loadClass(remoteHomeClassName);
					}
					if (localHomeClassName != null) {
						locHomeClass = loader.loadClass(localHomeClassName);
					}
				} catch(ClassNotFoundException cnfe) {
					if(compliance) {
						throw new ToolDeploymentException("xml_ejb_4012", new String[]{"local home ", localHomeClassName}, cnfe);
				} else {
					errors.add("Cannot find local home class. Probably \"" + localHomeClassName + "\" class is not correct.");
				}
				} catch(NoClassDefFoundError err) {
					if(compliance) {
						throw new ToolDeploymentException("xml_ejb_4012", new String[]{
							"local home interface", localHomeClassName}, err);
					} else {
						errors.add("Cannot find local home interface class. Probably \"" + localHomeClassName + "\" class name is not correct.");
					}
				}

				FinderDescriptor[] methods = descriptor.getFinderDescriptors();
				if(methods != null) {
					for(int j = 0; j < methods.length; j++) {
						FinderDescriptor method = methods[j];
						String methodName = method.getMethodName();
						String[] params = method.getParamsTypes();
						Class[] paramsClass = null;
						if(params != null) {
							paramsClass = new Class[params.length];
							for(int k = 0; k < params.length; k++) {
								try {
									// Names go through getClassFromString, which handles
									// primitives and '[]' suffixes. In non-compliant mode an
									// unknown name leaves a null slot in paramsClass.
									paramsClass[k] = getClassFromString(params[k], loader);
						} catch(ClassNotFoundException cnfe) {
							if(compliance) {
								throw new ToolDeploymentException("xml_ejb_4014", new String[] {params[k]}, cnfe);
							} else {
												errors.add("Cannot find method parameter class " + params[k] + ".");
							}
								} catch(NoClassDefFoundError err) {
							if(compliance) {
							   throw new ToolDeploymentException("xml_ejb_4014", new String[] {params[k]}, err);
							} else {
								errors.add("Cannot find method parameter class " + params[k] + ".");
							}
								}
							}
						} else {
							// A null parameter list becomes an empty Class array, which matches
							// only no-argument methods.
							paramsClass = new Class[0];
						}
						
						// The method name's prefix decides its kind: ejbSelect is looked up on the
						// bean class, find on the home interfaces, and anything else is a bad
						// query.
						if(methodName.startsWith("ejbSelect")) {
						Method reflMethod = null;
				try {
								reflMethod = beanClass.getMethod(methodName, paramsClass);
							} catch (NoSuchMethodException nsme) {
					// Builds 'a, b' by trimming the trailing ', '. {'int', 'java.lang.String'}
					// gives 'int, java.lang.String', and an empty list stays "".
					String allParamsStr = "";
					for (int b = 0; b < params.length; b++) {
						allParamsStr += params[b] + ", ";
					}
					if (allParamsStr.length() > 1) {
						allParamsStr = allParamsStr.substring(0, allParamsStr.length() - 2);
					}
					if (compliance) {
						throw new ToolDeploymentException("xml_ejb_4033", new String[]{
																methodName, allParamsStr, descriptor.getEjbName()});    
					} else {
								errors.add("Method: " + methodName + " with parameters: (" + allParamsStr + ") not found in entity bean: " + descriptor.getEjbName());   
					}
								// A missing select method skips the rest of this query's setup and
								// moves on to the next one.
								continue;
							}
							// Only reached when getMethod succeeded, since the failure path above
							// either throws or continues, so reflMethod is non-null here.
							method.setSelect();
							Class[] exceptionsClass = null;
							if(!compliance && reflMethod == null) {
								method.setReturnType("");
								exceptionsClass = new Class[0];
							} else {
				method.setReturnType(reflMethod.getReturnType().getName());
								exceptionsClass = reflMethod.getExceptionTypes();
							}
							String[] exceptions = new String[exceptionsClass.length];
							for(int n = 0; n < exceptionsClass.length; n++) {
								exceptions[n] = exceptionsClass[n].getName();
							}
							method.setExceptions(exceptions);
						} else if(methodName.startsWith("find")) {
						Method reflIntfMethod = null;
																
							// The remote home is tried first. A missing method, or a missing
							// remote home that shows up as a NullPointerException on the null
							// class, only adds a warning to the warnings field before the local
							// home is tried.
							try {
						reflIntfMethod = remHomeClass.getMethod(methodName, paramsClass);
							} catch (NoSuchMethodException nsme) {
						warnings.add("Cannot load local home class! Reason \n" + nsme);
							} catch(NullPointerException npe) {							
						warnings.add("Cannot load local home class!Reason \n"+	npe);
					}
						if (reflIntfMethod == null) {
							try {
								if (locHomeClass != null) {									
									reflIntfMethod = locHomeClass.getMethod(methodName, paramsClass);
								} else {
									if (compliance) {
										throw new ToolDeploymentException("xml_ejb_4027", new String[] {methodName, remoteHomeClassName +
														" and " + localHomeClassName, descriptor.getEjbName()});
									} else {
										errors.add("Method: " + methodName + "  not found in interface: " + remoteHomeClassName + " and "+
													localHomeClassName + " of bean " + descriptor.getEjbName());
									}
								}
							} catch (NoSuchMethodException nsme) {
								if (compliance) {
									throw new ToolDeploymentException("xml_ejb_4027", new String[] {methodName, remoteHomeClassName +
														" and " + localHomeClassName, descriptor.getEjbName()}, nsme);
								} else {
									errors.add("Method: " + methodName + "  not found in interface: " + remoteHomeClassName + " and "+
												localHomeClassName + " of bean " + descriptor.getEjbName());
								}
							}
						}
							// In non-compliant mode, a finder found on neither home still gets
							// setFinder, an empty return type and no exceptions.
							method.setFinder();
							Class[] exceptionsClass = null;
							if(!compliance && reflIntfMethod == null) {
								method.setReturnType("");
								exceptionsClass = new Class[0];
							} else {
								method.setReturnType(reflIntfMethod.getReturnType().getName());
								exceptionsClass = reflIntfMethod.getExceptionTypes();
							}
							String[] exceptions = new String[exceptionsClass.length];
							for(int n = 0; n < exceptionsClass.length; n++) {
								exceptions[n] = exceptionsClass[n].getName();
							}
							method.setExceptions(exceptions);
						} else {
							if(compliance) {
								throw new ToolDeploymentException("xml_ejb_4034");
							} else {
								errors.add("Query method must start either with \"ejbSelect\" or with \"find\".");
							}
						}
					}
				}
		}
	}

	protected Class getClassFromString(String className, ClassLoader loader)
		throws ClassNotFoundException {
		// Recursive. 'int[][]' is cut to 'int[]' and then to 'int', and int.class is wrapped back
		// up twice through a zero-length array's class. Whitespace before the brackets is trimmed,
		// so 'int []' works too.
		if(className.endsWith("[]")) {
			Class component = getClassFromString(className.substring(0, className.length() - 2).trim(), loader);
			return (component == null) ? null : java.lang.reflect.Array.newInstance(component, 0).getClass();
		}
		if(className.equals("int")) {
			return int.class;
		}
		if(className.equals("byte")) {
			return byte.class;
		}
		if(className.equals("char")) {
			return char.class;
		}
		if(className.equals("short")) {
			return short.class;
		}
		if(className.equals("long")) {
			return long.class;
		}
		if(className.equals("double")) {
			return double.class;
		}
		if(className.equals("float")) {
			return float.class;
		}
		if(className.equals("boolean")) {
			return boolean.class;
		}
		// Any other name goes to the loader as written, so it must be a fully qualified binary
		// name: 'java.lang.String' loads, while 'String' does not. In compliant mode the failure
		// is rethrown as a BaseClassNotFoundException.
		try {
			return loader.loadClass(className);
		} catch(ClassNotFoundException cnfe) {
			if(compliance) {
				throw new BaseClassNotFoundException("xml_ejb_4041", new Object[]{className});
			} else {
				errors.add("Cannot find " + className);
				return null;
			}
		}
	}

	private RelationField processCmrField(Element cmr) throws DeploymentException {
		// Reads description, the optional cmr-field-type and the required cmr-field-name, each
		// from direct children only.
		RelationField field = new RelationField();
		Element tempEl = getFirstElementByName(cmr, "description");
		if (tempEl != null) {
			field.setDescription(getElementText(tempEl));
		}

		// An explicit type here stops parseFields from deriving the type from the getter's return
		// type.
		tempEl = getFirstElementByName(cmr, "cmr-field-type");
		if (tempEl != null) {
			field.setFieldType(getElementText(tempEl));
		}
		

		tempEl = getFirstElementByName(cmr, "cmr-field-name");
		if (tempEl == null) {
			if(compliance) {
				throw new ToolDeploymentException("xml_ejb_4035",
										new String[]{"",
										"<cmr-field>",
										"<cmr-field-name>"});
			} else {
				errors.add("Check <cmr-field> elements in your ejb-jar.xml, <cmr-field-name> subtag is missing in one of them.");
			}
		}
		field.setFieldName(getElementText(tempEl));
		return field;
	}

	private OneSideRelationDescriptor processEjbRelationRole(Element role) throws DeploymentException {
		// Builds one side's description, role name and cascade flag. cascade-delete is an empty
		// marker, so its presence alone sets the flag. The bean named by the role source is
		// resolved by the caller.
		OneSideRelationDescriptor side = new OneSideRelationDescriptor();
		Element tempEl = getFirstElementByName(role, "description");
		Element roleSourceEl = null;
		if (tempEl != null) {
			side.setRoleDescription(getElementText(tempEl));
		}

		tempEl = getFirstElementByName(role, "ejb-relationship-role-name");
		if (tempEl != null) {
			side.setRoleName(getElementText(tempEl));
		}

		tempEl = getFirstElementByName(role, "cascade-delete");
		if (tempEl != null) {
			side.setCascade(true);
		}

		roleSourceEl = getFirstElementByName(role, "relationship-role-source");
		if (roleSourceEl == null) {
			if (compliance) {
				throw new ToolDeploymentException("xml_ejb_4035",
										new String[]{"",
										"<ejb-relationship-role>",
										"<relationship-role-source>"});
			} else {
				errors.add("Check <ejb-relationship-role> elements in your ejb-jar.xml, <relationship-role-source> subtag is missing in one of them.");
			}
		}
		// Only the role source's description is read here. Its ejb-name is read by
		// processEjbRelation.
		tempEl = getFirstElementByName(roleSourceEl, "description");
		if (tempEl != null) {
			side.setRoleSourceDescription(getElementText(tempEl));
		}

		return side;
	}

	/**
	 * Converts a JVM array type name such as "[[I" to source form such as "int[][]".
	 * Other names are returned unchanged.
	 */ 
	private String convertClassName(String className) {
		// Names that do not start with '[' come back unchanged.
		if(!(className.charAt(0) == '[')) {
			return className;
		}
		int first = className.indexOf('[');
		int last = className.lastIndexOf('[');
		// The bracket run from the first to the last '[' gives the depth: '[[I' has first 0 and
		// last 1, so two '[]' are appended to 'int'. The character after the last '[' is the
		// element-type letter.
		char ch = className.charAt(last + 1);
		String st = "";
		for(int i = 0; i <= last - first; i++) {
			st += "[]";
		}
		switch(ch) {
			case 'Z':
				return "boolean" + st;
			case 'B':
				return "byte" + st;
			case 'C':
				return "char" + st;
			case 'S':
				return "short" + st;
			case 'I':
				return "int" + st;
			case 'J':
				return "long" + st;
			case 'F':
				return "float" + st;
			case 'D':
				return "double" + st;
			// For object arrays the text between 'L' and the trailing ';' is kept:
			// '[Ljava.lang.String;' gives 'java.lang.String[]'.
			case 'L':
				return className.substring(last + 2, className.length() - 1) + st;
		}
		// An unknown type letter gives "", which matches no parameter name.
		return "";
	}
	
	/**
	 * True for null, the eight primitive names and '[B'. fillCmpFieldInfo stores these types
	 * directly instead of trying dependent-value mapping.
	 */
	private boolean primitive(String type) {
		if(type == null || type.equals("int") || type.equals("byte") || 
			type.equals("char") || type.equals("short") || type.equals("long") || 
			type.equals("double") || type.equals("float") || type.equals("boolean") || type.equals("[B")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns "true" if array contains current method, or if it is "remove" of a session bean.
	 */
	private boolean containsIn(String[] excludeMethods, String method, boolean sessionBean) {
		
		// 'remove' appears in none of the three name arrays; the sessionBean flag is the only way
		// it is excluded.
		if (sessionBean) {
			if (method.equals("remove")) {
				return true;
			}
		}
		
		for (int i = 0; i < excludeMethods.length; i++) {
			if (method.equals(excludeMethods[i])) {
				return true;
			}
		}
		return false;
	}

	private Element getFirstElementByName(Element el, String name) {
		// Only direct children are searched, so "description" on an ejb-relation never matches
		// a description nested inside a role.
		NodeList nl = el.getChildNodes();
		// Returns the first match in document order, or null when no direct child has the name.
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE && nl.item(i).getNodeName().equals(name)) {
				return (Element) nl.item(i);
			}
		}
		return null;
	}
	
	private String getElementText(Element el) {
		// Returns the first text child that is not all whitespace, after trimWhiteSpace runs on
		// it. CDATA sections are not considered, unlike in getTextValue. An element holding only
		// '\n  One\n' gives 'One', and an element with no such child gives "". Every text node
		// must be a TextImpl for the cast to succeed.
		NodeList nodeList = el.getChildNodes();
		Node node = null;
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			if (node.getNodeType() == Node.TEXT_NODE) {
				((TextImpl)node).trimWhiteSpace();
				if (!(Symbols.isWhitespace(((Text)node).getData()))) {
					return ((Text)node).getData();
				}
			}
		}
		return "";
	}

	private void fillCmpFieldInfo(PersistentField[] cmpFields, CMPEntityDescriptor descriptor,
			ClassLoader loader, Class clazz, boolean pkFields) throws DeploymentException {
		// Sets each field's class and type by reflection. CMP version 1 reads the bean class's
		// public field, and version 2 reads the return type of the no-argument getter. Primitive
		// and java.* types are stored as they are; other types become dependent-value descriptors
		// where allowed.
		boolean cmp11 = (descriptor.getCmpVersion() == 1);
		for(int j = 0; j < cmpFields.length; j++) {
			String fieldName = cmpFields[j].getFieldName();
			String fieldType = null;
			if (cmp11) {
				try {
					// getField finds public fields only, including inherited ones, so a CMP 1.x
					// field must be public on the bean class.
					cmpFields[j].setFieldClass(clazz.getField(fieldName).getType());
					fieldType = cmpFields[j].getFieldClass().getName();
				} catch (NoSuchFieldException nsfe) {
					if(compliance) {
						throw new ToolDeploymentException(
													"xml_ejb_4032",
													new String[] {"cmp", fieldName}, nsfe);
					} else {
						errors.add("NoSuchMethodException: Probably entity bean or dependent object cmp-field name: " +
							fieldName + " is not correct. ");
						// In non-compliant mode the first field that cannot be resolved ends the
						// whole method, and later fields keep no type.
						return;
					}
				} catch(NoClassDefFoundError err) {
					if(compliance) {
						throw new ToolDeploymentException("xml_ejb_4032", new String[] {
							"cmp", fieldName}, err);
					} else {
						errors.add("NoSuchMethodException: Probably entity bean or dependent object cmp-field name: " +
							fieldName + " is not correct. ");
						return;
					}	
				}
			} else {
				// Getter name built as in the CMR pass: 'zipCode' gives 'getZipCode'.
				String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
				try {									
					cmpFields[j].setFieldClass(clazz.getMethod(getMethodName, new Class[]{}).getReturnType());
					fieldType = cmpFields[j].getFieldClass().getName();
				} catch (NoSuchMethodException nsfe) {
					if(compliance) {
						throw new ToolDeploymentException(
													"xml_ejb_4032",
													new String[] {"cmp", fieldName}, nsfe);
					} else {
						errors.add("NoSuchMethodException: Probably entity bean or dependent object cmp-field name: " +
							fieldName + " is not correct. ");
						return;
					}
				} catch(NoClassDefFoundError err) {
					if(compliance) {
						throw new ToolDeploymentException("xml_ejb_4032", new String[] {
							"cmp", fieldName}, err);
					} else {
						errors.add("NoSuchMethodException: Probably entity bean or dependent object cmp-field name: " +
							fieldName + " is not correct. ");
						return;
					}
				}
			}
			// java.util.Date, for example, is stored as a plain type, while a class from another
			// package goes on to the dependent-value check.
			if (primitive(fieldType) || fieldType.startsWith("java.")) {
				cmpFields[j].setFieldType(fieldType);
			} else {
				Field[] fields = null;
				String[] subFieldNames = null;
				String[] subFieldTypes = null;
				Class[] subFieldClasses = null;
				boolean subFieldsMap = false;
				Class depValueClass = null;
				
				// Dependent-value mapping needs a non-key field whose class declares at least one
				// field, all of them public, and a public no-argument constructor. A class with
				// public String street, public String city and a default constructor maps to the
				// names {street, city}. A single non-public field, such as a private static
				// constant, turns mapping off.
				if(!pkFields) {
					subFieldsMap = true;
					depValueClass = cmpFields[j].getFieldClass();
					// getDeclaredFields includes static and non-public fields but not inherited
					// ones, so only the class's own fields are considered.
					fields = depValueClass.getDeclaredFields();
					subFieldNames = new String[fields.length];
					subFieldTypes = new String[fields.length];
					subFieldClasses = new Class[fields.length];
					if (fields.length != 0) {
						for (int p = 0; p < fields.length; p++) {
							if (Modifier.isPublic(fields[p].getModifiers())) {
								subFieldNames[p] = fields[p].getName();
								subFieldClasses[p] = fields[p].getType();
								subFieldTypes[p] = subFieldClasses[p].getName();
								subFieldsMap = true;
							} else {
								subFieldsMap = false;
								break;
							}
						}
					} else {
						subFieldsMap = false;
					}

					if(subFieldsMap) {
						try {
							// getConstructor with no parameter types finds only a public
							// no-argument constructor. Without one, mapping is turned off.
							depValueClass.getConstructor(null);
						} catch (NoSuchMethodException e) {
							subFieldsMap = false;
						}
					}
				}

				if(subFieldsMap) {
					DependentValueDescriptor depValueDscr =	new DependentValueDescriptor();
					depValueDscr.setDescription(cmpFields[j].getDescription());
					depValueDscr.setFieldName(fieldName);
					depValueDscr.setFieldType(fieldType);
					depValueDscr.setFieldClass(depValueClass);
					depValueDscr.setValueFieldNames(subFieldNames);
					depValueDscr.setValueFieldTypes(subFieldTypes);
					depValueDscr.setValueFieldClasses(subFieldClasses);
					// The PersistentField in the array is replaced by a DependentValueDescriptor
					// carrying the same description, name, type and class, plus the sub-field
					// data.
					cmpFields[j] = depValueDscr;
				} else {
					cmpFields[j].setFieldType(fieldType);
					// Otherwise the type is stored and dependent-value mapping is switched off for
					// this field.
					cmpFields[j].disableDVMapping();
				}
			}
		}
	}
	
	public void setCompliance(boolean compliance) {
		// Call this before parseXml. The flag is read throughout parsing and parsing never resets
		// it.
		this.compliance = compliance;
	}
	
	public EJBJarDescriptor fillIfNecessary(EJBJarDescriptor result) {
		// Puts "" in place of a null ejb-class on every bean and a null prim-key-class on every
		// entity, so later string comparisons see non-null values. Returns the same descriptor it
		// received.
		DeploymentDescriptor[] eds = (DeploymentDescriptor[])result.getDescriptors();
		if (eds == null) {
			return result;
		}
		for (int i = 0 ; i < eds.length; i++) {
			if (eds[i].getClassName() == null) {
				eds[i].setClassName("");
			}
			if (eds[i] instanceof EntityDescriptor) {
				if (((EntityDescriptor)eds[i]).getPrimaryKeyClass() == null) {
					((EntityDescriptor)eds[i]).setPrimaryKeyClass("");
				}
			}
		}
		return result;
	}

	public Vector getErrors() {
		// null until the first parseXml(Document) call. After that it holds the messages gathered
		// in non-compliant mode during the latest run.
		return errors;
	}

	public Vector getWarnings() {
		// Holds only the finder-lookup warnings from parseFinders. Other warnings go into the
		// vector passed to parseXml.
		return warnings;
	}
	
}
