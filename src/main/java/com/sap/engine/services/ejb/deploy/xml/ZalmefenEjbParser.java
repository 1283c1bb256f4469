package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.ejb3.model.builders.parsing.EJBEntityResolver;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.IORDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDescriptorException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class parses the <code>ejb-j2ee-engine.xml</code> deployment descriptor and writes the new properties
 * (session_props, entity-props, message-props etc.) to the according deployment descriptors.
 * <p/>
 * The structure of <code>ejb-j2ee-engine.xml</code> descriptor is the following:
 * <br><code>ejb-j2ee-engine</code>
 * <table>
 * <tr><td>+---&lt;::description::&gt;</td></tr>
 * <tr><td>+---&lt;::enterprise-beans::&gt;</td></tr>
 * <tr><td>--------+---&lt;::enterprise-bean::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::ejb-name::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::jndi-name::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::session-props::&gt; | &lt;::entity-props::&gt; | &lt;::container-size::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::resource-ref::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::ejb-ref::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::resource-env-ref::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::server-component-ref::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::run-as-identity-map::&gt;</td></tr>
 * <tr><td>&nbsp;</td></tr>
 * <tr><td>+---&lt;::transaction-descriptor::&gt;</td></tr>
 * <tr><td>--------+---&lt;::isolation-level::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::method::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::isolation-attribute::&gt;</td></tr>
 * <tr><td>--------+---&lt;::transaction-attribute::&gt;</td></tr>
 * <tr><td>----------------------+---&lt;::method::&gt;</td></tr>
 * <tr><td>----------------------+---&lt;::transaction-attribute::&gt;</td></tr>
 * <tr><td>&nbsp;</td></tr>
 * <tr><td>+---&lt;::security-permission::&gt;</td></tr>
 * <tr><td>--------+---&lt;::security-role-map::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::role-name::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::group-name::&gt;</td></tr>
 * <tr><td>-----------------+---&lt;::user-name::&gt;</td></tr>
 * </table>
 */
public class ZalmefenEjbParser extends ParseUtils {

    // XML file name
    private static final String XML_NAME = "ejb-j2ee-engine.xml";

    // constant from the descriptor
    public static final String TRANSACTION_READ_COMMITTED = "Committed";

    // constant from the descriptor
    public static final String TRANSACTION_READ_UNCOMMITTED = "Uncommitted";

    // constant from the descriptor
    public static final String TRANSACTION_REPEATABLE_READ = "Repeatable";

    // constant from the descriptor
    public static final String TRANSACTION_SERIALIZABLE = "Serializable";

    // EJBJar deployment descriptor that is currently loaded.
    private EJBJarDescriptor ejbJar;

    // warnings that can occur during parsing
    private Vector warnings;

    /**
     * Parses the <code>ejb-j2ee-engine.xml</code> file and writes the properties
     * to the according descriptors.
     *
     * @param _ejbJar      the EJB Jar deployment descriptor
     * @param xmlStream    the InputStream that represents the <code>ejb-j2ee-engine.xml</code> file
     * @param atDeploy     indicates if the security roles are added to <code>jarSecCtx</code>
     * @param jarSecCtx    the security context to add the security roles to
     * @param atUpdate     indicates if the role mappings are passed to <code>updateSecCtx</code>
     * @param updateSecCtx the security context that receives the role mappings at update
     * @param _warnings    warnings that can occur in parsing this XML file are added to _warnings
     * @throws DeploymentException an exception during parsing the <code>ejb-j2ee-engine.xml</code> file
     */
    public void parseXml(EJBJarDescriptor _ejbJar, BufferedInputStream xmlStream,
            boolean atDeploy, SecurityContext jarSecCtx, boolean atUpdate, UpdateSecurityContext updateSecCtx,
            Vector _warnings) throws DeploymentException {
        // The document is assigned inside the try block and used after it. Every failure path in
        // the try block throws, so the document is always set once execution gets past the catch
        // blocks.
        Document document = null;

        try {
            // The context class loader is switched to this class's loader only while the parser is
            // constructed, so the parser gets its implementation through this service's loader.
            // The caller's loader is put back straight after.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
            // get StandardDOMParser instance
            StandardDOMParser parser = new StandardDOMParser();
            Thread.currentThread().setContextClassLoader(cl);

            // Backward compatibility mode is enabled only when the call is neither a deployment
            // nor an update. Deploy and update parses keep the default mode.
            if (!(atDeploy || atUpdate)) {
                // enable backward compatibility mode
                try {
                    parser.setBackwardsCompatibilityMode(true);
                } catch (SAXException sax) {
                    // A failure to switch the mode is reported under its own message key, separate
                    // from the general parse failure below.
                    throw new EJBXMLParserException("ejb_2246", sax);
                }
            }

            // enable validation
            parser.setValidation(true);
            parser.setEntityResolver(EJBEntityResolver.getInstance());

            // parse the input stream
            document = parser.parse(xmlStream);
            // The stream is closed here, once parsing has succeeded.
            xmlStream.close();
        } catch (IOException ioe) {
            // Read errors and XML or validation errors are both reported under the same key, with
            // the file name and the jar name as arguments.
            throw new EJBXMLParserException("ejb_2200",
                    new Object[]{XML_NAME, _ejbJar.getJarName()}, ioe);
        } catch (SAXException sax) {
            throw new EJBXMLParserException("ejb_2200",
                    new Object[]{XML_NAME, _ejbJar.getJarName()}, sax);
        }

        // assign class parameters
        this.ejbJar = _ejbJar;
        // The fields are set only after a successful parse. The getters below, which the warning
        // texts use, depend on them.
        this.warnings = _warnings;

        // This takes the first ejb-j2ee-engine element as the root of the document.
        Node zalmefenJar = document.getElementsByTagName("ejb-j2ee-engine").item(0);
        NodeList zalmefenJarList = zalmefenJar.getChildNodes();
        // Top-level children are handled in document order. Unknown elements and non-element nodes
        // such as whitespace text and comments are skipped.
        for (int i = 0; i < zalmefenJarList.getLength(); i++) {
            if (zalmefenJarList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element el = (Element) zalmefenJarList.item(i);
                String tag = el.getNodeName();
                if (tag.equals("description")) {
                    ejbJar.setZalmefenDescription(getElementText(el));

                } else if (tag.equals("enterprise-beans")) {
                    processBeans(el);

                } else if (tag.equals("transaction-descriptor")) {
                    processTransactions(el);

                } else if (tag.equals("security-permission")) {
                    // The two flags are passed on as they are. Role handling depends on which of
                    // them is set.
                    processSecurityRoles(el, atDeploy, jarSecCtx, atUpdate, updateSecCtx);
                }
            }
        }
    }

    // ============================ abstract methods =======================================

    protected String getXMLFileName() {
        // These are the hooks required by ParseUtils. They feed the file name, jar name and
        // warnings list into shared messages.
        return XML_NAME;
    }

    protected String getEJBJarFileName() {
        // This works only after parseXml has assigned ejbJar.
        return ejbJar.getJarName();
    }

    protected Vector getWarnings() {
        return warnings;
    }

    protected ClassLoader getClassLoader() {
        // No class loader is supplied for this descriptor.
        return null;
    }

    // =================================  helping methods  ================================

    /*
     * Processes the part of the descriptor defined by the <code>&lt;enterprise-beans&gt;</code>
     * element and creates the according beans.
     *
     * @param beans the DOM element <code>&lt;enterprise-beans&gt;</code>
     * @throws DeploymentException if an error occurs during parsing the file
     */
    private void processBeans(Element beans) throws DeploymentException {
        // retrieve the list of beans
        NodeList beansList = beans.getChildNodes();
        // for every bean, find the according deployment descriptor
        for (int i = 0; i < beansList.getLength(); i++) {
            // Only enterprise-bean children are processed. Every other element under
            // enterprise-beans is ignored.
            if (beansList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element el = (Element) beansList.item(i);
                String tag = el.getNodeName();
                if (tag.equals("enterprise-bean")) {
                    NodeList entList = el.getChildNodes();
                    // ejb-name must come before any other child of the bean, because every later
                    // branch writes through dDescr.
                    String ejbName = null;
                    DeploymentDescriptor dDescr = null;
                    // These collectors are filled across all children of one bean. They are
                    // written to the descriptor only after the loop at the end of the bean.
                    Properties bProps = new Properties();
                    Vector iors = new Vector();
                    Vector componentRefs = new Vector();
                    for (int j = 0; j < entList.getLength(); j++) {
                        if (entList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            Element nextEl = (Element) entList.item(j);
                            String nextTag = nextEl.getNodeName();

                            if (nextTag.equals("ejb-name")) {
                                // find the descriptor for the bean
                                ejbName = getElementText(nextEl);
                                // An unknown bean name throws from findDescriptor, so dDescr is
                                // never null after this line.
                                dDescr = this.findDescriptor(ejbName);
                            } else if (nextTag.equals("jndi-name")) {
                                // set the jndi name
                                dDescr.setJndiName(getElementText(nextEl));
                            } else if (nextTag.equals("session-props")) {
                                // set session properties for the session bean descriptor
                                processSessionProps(nextEl, (SessionDescriptor) dDescr, bProps);
                            } else if (nextTag.equals("entity-props")) {
                                // set entity properties for the entity bean descriptor
                                processEntityProps(nextEl, (EntityDescriptor) dDescr, bProps);
                            } else if (nextTag.equals("message-props")) {
                                // set properties for the message driven bean descriptor
                                processMessageDrivenProps(nextEl, dDescr, bProps);
                            } else if (nextTag.equals("container-size")) {
                                // set the container size of beans
                                int contSize = Integer.parseInt(getElementText(nextEl));
                                // Negative sizes are skipped with a warning. Zero is accepted and
                                // stored.
                                if (contSize < 0) {
                                    // The value is negative, ignore it
                                    warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                                            + ": The value of element container-size is negative: "
                                            + contSize + ". It will be ignored!");
                                } else {
                                    dDescr.setContainerSize(contSize);
                                }

                            } else if (nextTag.equals("resource-ref")) {
                                // set the required resources
                                String resName = getElementText(getFirstElementByName(nextEl, "res-ref-name"));
                                // A null array means the bean declares no resource references at
                                // all. That is reported with a different key than a name that does
                                // not match.
                                ResourceReference[] allReferences = dDescr.getResourceReferences();
                                if (allReferences == null) {
                                    // there is no resource reference
                                    throw new EJBXMLParserException("ejb_2261", new Object[]{ejbName});
                                }
                                ResourceReference resRef = null;
                                for (int r = 0; r < allReferences.length; r++) {
                                    // The first reference whose name matches is the one used.
                                    if (allReferences[r].getResourceName().equals(resName)) {
                                        resRef = allReferences[r];
                                        break;
                                    }
                                }
                                if (resRef == null) {
                                    throw new EJBXMLParserException("ejb_2262", new Object[]{resName});
                                }
                                Element resLink = getFirstElementByName(nextEl, "res-link");
                                // If res-link is absent, the existing resource link is left
                                // unchanged.
                                if (resLink != null) {
                                    // the resource link should be set
                                    resRef.setResourceLink(getElementText(resLink));
                                }
                                Element nonTxSupport = getFirstElementByName(nextEl, "non-transactional");
                                // Only the presence of the non-transactional element matters, not
                                // its content. Without it, the transactional flag is not touched.
                                if (nonTxSupport != null) {
                                    // the resource should be marked as non transactional
                                    resRef.setTransactional(false);
                                }

                            } else if (nextTag.equals("ejb-ref")) {
                                // set the referenced EJB Beans
                                String refName = getElementText(getFirstElementByName(nextEl, "ejb-ref-name"));
                                EJBeanReference[] allEjbReferences = dDescr.getEJBeanReferences();
                                EJBeanLocalReference[] allEjbLocalReferences = dDescr.getEJBeanLocalReferences();
                                // If the bean has neither remote nor local references, the ejb-ref
                                // entry is ignored without any error.
                                if (allEjbReferences != null || allEjbLocalReferences != null) {
                                    EJBeanReference ejbRef = null;

                                    if (allEjbReferences != null) {
                                        for (int r = 0; r < allEjbReferences.length; r++) {
                                            if (allEjbReferences[r].getReferenceName().equals(refName)) {
                                                ejbRef = allEjbReferences[r];
                                                String value = getElementText(getFirstElementByName(nextEl, "jndi-name"));
                                                // An empty jndi-name keeps the existing link instead
                                                // of clearing it.
                                                if (!value.equals("")) {
                                                    ejbRef.setReferenceJndiLink(value);
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    // fall back to the local references if no remote one matched
                                    EJBeanLocalReference ejbLocalRef = null;
                                    // A matching remote reference takes precedence. The local
                                    // references are searched only when no remote one matched.
                                    if ((allEjbLocalReferences != null) && (ejbRef == null)) {
                                        for (int r = 0; r < allEjbLocalReferences.length; r++) {
                                            if (allEjbLocalReferences[r].getReferenceName().equals(refName)) {
                                                ejbLocalRef = allEjbLocalReferences[r];
                                                String value = getElementText(getFirstElementByName(nextEl, "jndi-name"));
                                                if (!value.equals("")) {
                                                    ejbLocalRef.setReferenceJndiLink(value);
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    // An error is raised only when at least one reference array
                                    // exists and neither of them holds the name.
                                    if ((ejbRef == null) && (ejbLocalRef == null)) {
                                        throw new EJBXMLParserException("ejb_2263", new Object[]{refName});
                                    }
                                }
                            } else if (nextTag.equals("ejb-local-ref")) {
                                // This is for ejb local references
                                String refName = getElementText(getFirstElementByName(nextEl, "ejb-ref-name"));
                                EJBeanLocalReference[] allEjbLocalReferences = dDescr.getEJBeanLocalReferences();
                                // A bean with no local references ignores ejb-local-ref entries
                                // without any error.
                                if (allEjbLocalReferences != null) {
                                    EJBeanLocalReference ejbLocalRef = null;
                                    for (int r = 0; r < allEjbLocalReferences.length; r++) {
                                        if (allEjbLocalReferences[r].getReferenceName().equals(refName)) {
                                            ejbLocalRef = allEjbLocalReferences[r];
                                            String value = getElementText(getFirstElementByName(nextEl, "jndi-name"));
                                            // As with ejb-ref, an empty jndi-name leaves the
                                            // current link in place.
                                            if (!value.equals("")) {
                                                ejbLocalRef.setReferenceJndiLink(value);
                                            }
                                            break;
                                        }
                                    }


                                    // An unmatched local reference name fails the whole parse.
                                    if (ejbLocalRef == null) {
                                        throw new EJBXMLParserException("ejb_2264", new Object[]{refName});
                                    }
                                }

                            } else if (nextTag.equals("resource-env-ref")) {
                                // set jndi name for the resource-env-ref read from the ejb-jar.xml
                                String resEnvName = getElementText(getFirstElementByName(nextEl, "resource-env-ref-name"));
                                ResourceEnvReference[] allEnvReferences = dDescr.getResourceEnvReferences();
                                // If the bean declares no resource-env references, these entries
                                // are ignored. A declared list with no matching name throws.
                                if (allEnvReferences != null) {
                                    ResourceEnvReference resEnvRef = null;
                                    for (int r = 0; r < allEnvReferences.length; r++) {
                                        if (allEnvReferences[r].getName().equals(resEnvName)) {
                                            resEnvRef = allEnvReferences[r];
                                            break;
                                        }
                                    }

                                    if (resEnvRef == null) {
                                        throw new EJBXMLParserException("ejb_2265", new Object[]{resEnvName});
                                    }
                                    String jndi_name = getElementText(getFirstElementByName(nextEl, "jndi-name"));
                                    // Unlike the ejb-ref branches, the jndi name is set even when
                                    // it is empty.
                                    resEnvRef.setJndiName(jndi_name);
                                }
                            } else if (nextTag.equals("server-component-ref")) {
                                String name = getElementText(getFirstElementByName(nextEl, "name"));
                                // Entries without a name, or with an empty one, are dropped
                                // without a warning.
                                if ((name != null) && !name.equals("")) {
                                    ComponentReference compRef = new ComponentReference();
                                    compRef.setName(name);

                                    String type = getElementText(getFirstElementByName(nextEl, "type"));
                                    // Only the type "Interface", compared without case, gives type
                                    // 1. Any other value, or a missing one, gives type 0.
                                    if ((type != null) && type.equalsIgnoreCase("Interface")) {
                                        compRef.setType(1);
                                    } else {
                                        compRef.setType(0);
                                    }

                                    String jndi_name = getElementText(getFirstElementByName(nextEl, "jndi-name"));
                                    compRef.setJndiName(jndi_name);

                                    // The description is optional. When it is absent, the
                                    // reference keeps whatever description it was created with.
                                    Element descriptionEl = getFirstElementByName(nextEl, "description");
                                    if (descriptionEl != null) {
                                        String description = getElementText(descriptionEl);
                                        compRef.setDescription(description);
                                    }

                                    // Component references build up in the order they appear. They
                                    // are applied to the descriptor together after the bean is
                                    // done.
                                    componentRefs.add(compRef);
                                }
                            } else if (nextTag.equals("run-as-identity-map")) {
                                String userName = getElementText(getFirstElementByName(nextEl, "user-name"));
                                SecurityIdentity secId = dDescr.getSecurityIdentity();
                                // Mapping a run-as user needs both a security identity and a
                                // run-as identity on the bean. If either is missing, the same
                                // error key is raised.
                                if (secId == null) {
                                    throw new EJBXMLParserException("ejb_2266", new Object[]{ejbName});
                                }
                                RunAsIdentity runAs = secId.getRunAsIdentity();
                                if (runAs == null) {
                                    throw new EJBXMLParserException("ejb_2266", new Object[]{ejbName});
                                }
                                runAs.setUserName(userName);
                            } else if (nextTag.equals("ior-security-config")) {
                                // Each ior-security-config element produces its own IORDescriptor,
                                // so a bean can collect several of them.
                                IORDescriptor ior = new IORDescriptor();
                                Element child;

                                // transport config
                                child = getFirstElementByName(nextEl, "transport-config");
                                // Each of the three sub-sections is optional. An absent one leaves
                                // the matching IOR fields unset.
                                if (child != null) {
                                    ior.setIntegrity(getElementText(getFirstElementByName(child, "integrity")));
                                    ior.setConfidentiality(getElementText(getFirstElementByName(child, "confidentiality")));
                                    ior.setEstablishTrustInTarget(getElementText(getFirstElementByName(child, "establish-trust-in-target")));
                                    ior.setEstablishTrustInClient(getElementText(getFirstElementByName(child, "establish-trust-in-client")));
                                }

                                // as context
                                child = getFirstElementByName(nextEl, "as-context");
                                if (child != null) {
                                    ior.setAuthenticationMethod(getElementText(getFirstElementByName(child, "auth-method")));
                                    ior.setRealmName(getElementText(getFirstElementByName(child, "realm")));
                                    // Only the exact lowercase text "true" marks the auth method
                                    // as required. "TRUE" or "yes" count as false.
                                    if (getElementText(getFirstElementByName(child, "required")).equals("true")) {
                                        ior.setAuthMethodRequired(true);
                                    } else {
                                        ior.setAuthMethodRequired(false);
                                    }
                                }

                                // sas context
                                child = getFirstElementByName(nextEl, "sas-context");
                                if (child != null) {
                                    ior.setCallerPropagation(getElementText(getFirstElementByName(child, "caller-propagation")));
                                }

                                iors.add(ior);
                            }
                        }
                    }
                    // The bean properties are set even when they are empty.
                    if (dDescr != null) {
                        dDescr.setBeanProperties(bProps);
                        // The IOR and component arrays are set only when something was collected.
                        // A bean with none of them keeps its earlier values.
                        if (iors.size() > 0) {
                            IORDescriptor[] iorarr = (IORDescriptor[]) iors.toArray(new IORDescriptor[iors.size()]);
                            dDescr.setIORDescriptors(iorarr);
                        }
                        if (componentRefs.size() > 0) {
                            ComponentReference[] compRefsArr = (ComponentReference[]) componentRefs.toArray(new ComponentReference[componentRefs.size()]);
                            dDescr.setServerComponentReferences(compRefsArr);
                        }
                    }
                }
            }
        }
    }

    /*
     * Processes the part of the descriptor defined by the <code>&lt;session-props&gt;</code>
     * element and adds the properties to the according session bean descriptor.
     *
     * @param element the DOM element <code>&lt;session-props&gt;</code>
     * @param des     the Session descriptor to set the properties to
     * @param props   the properties to be set; should not be NULL
     */
    private void processSessionProps(Element element, SessionDescriptor des, Properties props) {
        NodeList list = element.getChildNodes();
        // Both flags start as false and are written back unconditionally at the end. A
        // session-props element without these children therefore clears any earlier true value.
        boolean usePassivation = false;
        boolean keepsOpenResources = false;
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) list.item(i);
                String tag = child.getNodeName();
                if (tag.equals("session-timeout")) {
                    // set the timeout of the session bean
                    int sessionTimeout = Integer.parseInt(getElementText(child));
                    // Negative timeouts are skipped with a warning. Zero is accepted.
                    if (sessionTimeout < 0) {
                        // The value is negative, ignore it
                        warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                                + ": The value of element session-timeout is negative: "
                                + sessionTimeout + ". It will be ignored!");
                    } else {
                        des.setSessionTimeout(sessionTimeout);
                    }
                } else if (tag.equals("passivation")) {
                    // The mere presence of a passivation element turns passivation on, whatever
                    // its timeout values are.
                    usePassivation = true;

                    // set the timeout and lruLimit of a stateful session bean
                    Element el = getFirstElementByName(child, "passive-timeout");
                    // Both passive-timeout and lrulimit are read from inside the passivation
                    // element. Each negative value is warned about and ignored on its own.
                    int passiveTimeout = Integer.parseInt(getElementText(el));
                    if (passiveTimeout < 0) {
                        // The value is negative, ignore it
                        warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                                + ": The value of element passive-timeout is negative: "
                                + passiveTimeout + ". It will be ignored!");
                    } else {
                        des.setStatefulTimeout(passiveTimeout);
                    }

                    el = getFirstElementByName(child, "lrulimit");
                    int lruLimit = Integer.parseInt(getElementText(el));

                    if (lruLimit < 0) {
                        // The value is negative, ignore it
                        warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                                + ": The value of element lrulimit is negative: "
                                + lruLimit + ". It will be ignored!");
                    } else {
                        des.setLruLimit(lruLimit);
                    }

                } else if (tag.equals("keeps-open-resources")) {
                    // Only the presence of keeps-open-resources matters. Its content is not read.
                    keepsOpenResources = true;
                } else if (tag.equals("property")) {
                    String name = getElementText(getFirstElementByName(child, "property-name"));
                    String value = getElementText(getFirstElementByName(child, "property-value"));
                    // Only stateful-failover with the value true (in any case) is turned into the
                    // descriptor flag. Any other value, "false" included, is stored as an ordinary
                    // bean property.
                    if ((name != null) && (value != null) && name.equals("stateful-failover")
                            && value.equalsIgnoreCase("true")) {
                        des.setStatefulFailover(true);
                    } else {
                        props.setProperty(name, value);
                    }
                }
            }
        }
        des.setUsePassivation(usePassivation);
        des.setKeepsOpenResources(keepsOpenResources);
    }


    /*
     * Processes the part of the descriptor defined by the <code>&lt;entity-props&gt;</code>
     * element and adds the properties to the according entity bean descriptor.
     *
     * @param element the DOM element <code>&lt;entity-props&gt;</code>
     * @param des     the Entity descriptor to set the properties to
     * @param props   the properties to be set; should not be NULL
     */
    private void processEntityProps(Element element, EntityDescriptor des, Properties props) {
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) list.item(i);
                String tag = child.getNodeName();
                // These two settings apply only to CMP entity beans. For other entity descriptors
                // they fall through and are ignored without a warning.
                if (tag.equals("unknown-pk-interval") && des instanceof CMPEntityDescriptor) {
                    // set the unknown primary key interval of CMP beans
                    int unknownPKInterval = Integer.parseInt(getElementText(child));
                    if (unknownPKInterval < 0) {
                        // The value is negative, ignore it
                        warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                                + ": The value of element unknown-pk-interval is negative: "
                                + unknownPKInterval + ". It will be ignored!");
                    } else {
                        ((CMPEntityDescriptor) des).setUnknownPKInterval(unknownPKInterval);
                    }
                } else if (tag.equals("initial-cache-size") && des instanceof CMPEntityDescriptor) {
                    // set the cacheSize of CMP beans
                    int cacheSize = Integer.parseInt(getElementText(child));
                    if (cacheSize < 0) {
                        // The value is negative, ignore it
                        warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                                + ": The value of element initial-cache-size is negative: "
                                + cacheSize + ". It will be ignored!");
                    } else {
                        ((CMPEntityDescriptor) des).setCacheSize(cacheSize);
                    }
                } else if (tag.equals("property")) {
                    // Entity properties are copied as they are, with no check on the name or the
                    // value.
                    props.setProperty(getElementText(getFirstElementByName(child, "property-name")),
                            getElementText(getFirstElementByName(child, "property-value")));

                }
            }
        }
    }

    /**
     * Processes the part of the descriptor defined by the <code>&lt;message-props&gt;</code>
     * element and add these properties to the bean and deployment descriptor.
     *
     * @param element the DOM element <code>&lt;message-props&gt;</code>
     * @param des     the message driven bean descriptor
     * @param props   the bean properties to be set
     */
    private void processMessageDrivenProps(Element element, DeploymentDescriptor des, Properties props) {
        // The cast requires the bean to be a message-driven bean. Any other descriptor type fails
        // here with a ClassCastException.
        MessageDrivenDescriptor mdbDescr = (MessageDrivenDescriptor) des;
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) list.item(i);
                String tag = child.getNodeName();
                // These two elements are stored under fixed property keys instead of their tag
                // names.
                if (tag.equals("destination-name")) {
                    // get the destination name and set it to bean properties
                    props.setProperty("DestinationName", getElementText(child));
                } else if (tag.equals("connection-factory-name")) {
                    // get connection factory name and set it to bean properties
                    props.setProperty("ConnectionFactoryName", getElementText(child));
                } else if (tag.equals("property")) {
                    String name = getElementText(getFirstElementByName(child, "property-name"));
                    String value = getElementText(getFirstElementByName(child, "property-value"));
                    // A property missing its name or value is skipped with a warning instead of
                    // failing the parse.
                    if ((name == null) || (value == null)) {
                        warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                                + ": property tag is not correct - name or value is not specified.");
                    } else if (name.equals("sap-xi-listener-type")) {
                        mdbDescr.setMessagingType(value);
                    } else if (name.equals("sap-xi-ra-name")) {
                        mdbDescr.setResourceAdapterName(value);
                    } else {
                        props.setProperty(name, value);
                    }

                }
            }
        }
    }

    /**
     * Processes the part of the descriptor defined by the <code>&lt;transaction-descriptor&gt;</code>
     * element and adds the transaction properties to the according bean descriptors.
     *
     * @param transactions the DOM element <code>&lt;transaction-descriptor&gt;</code>
     * @throws DeploymentException if an error occurs during parsing the file
     */
    private void processTransactions(Element transactions) throws DeploymentException {
        // getElementsByTagName searches all descendants, not just direct children.
        NodeList transactionList = transactions.getElementsByTagName("isolation-level");
        for (int j = 0; j < transactionList.getLength(); j++) {
            if (transactionList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                NodeList isolationList = transactionList.item(j).getChildNodes();
                // The collected descriptors are reset for each isolation-level element, so a
                // setting never reaches beans named in another block.
                HashSet controlDescriptors = new HashSet();
                HashSet wholeBeanDescriptors = new HashSet();
                for (int i = 0; i < isolationList.getLength(); i++) {
                    if (isolationList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element el = (Element) isolationList.item(i);
                        String tag = el.getNodeName();

                        // if this is a method entry, find the according descriptors
                        if (tag.equals("method")) {
                            // An isolation-attribute applies only to the methods and beans listed
                            // before it within the same block. Entries that come after it are
                            // collected but never receive a setting.
                            controlDescriptors.addAll(findCtrlDescriptors(el));

                        } else if (tag.equals("ejb-name")) {
                            // the isolation level is set per bean
                            String ejbName = getElementText(el);
                            // An unknown bean name throws from findDescriptor and stops the whole
                            // transaction section.
                            wholeBeanDescriptors.add(findDescriptor(ejbName));

                        } else if (tag.equals("isolation-attribute")) {
                            String isoLevel = getElementText(el);
                            // Only the Repeatable value changes anything: it calls
                            // setUncommittedIsolationLevel on every collected descriptor.
                            // Committed is accepted without a change, and any other value produces
                            // only a warning.
                            if (isoLevel.equals(TRANSACTION_REPEATABLE_READ)) {
                                // set the uncommitted isolation level for all the collected descriptors
                                for (Iterator w = wholeBeanDescriptors.iterator(); w.hasNext(); ) {
                                    ((DeploymentDescriptor) w.next()).setUncommittedIsolationLevel();
                                }
                                // HashSets are used so that a descriptor matched by several method
                                // entries is updated only once.
                                for (Iterator c = controlDescriptors.iterator(); c.hasNext(); ) {
                                    ((ControlDescriptor) c.next()).setUncommittedIsolationLevel();
                                }
                            } else if (!isoLevel.equals(TRANSACTION_READ_COMMITTED)) {
                                warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                                        + ": Isolation level attribute " + isoLevel + " is ignored. "
                                        + "TRANSACTION_READ_COMMITTED isolation level is the default one.");
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Processes the part of the descriptor defined by the <code>&lt;security-permission&gt;</code>
     * element and adds the security role references map to the according security context of the EJB JAR.
     *
     * @param securityPerm the DOM element <code>&lt;security-permission&gt;</code>
     * @param atDeploy     indicates if the roles are added to <code>jarSecCtx</code>
     * @param jarSecCtx    the security context to add the security role references to
     * @param atUpdate     indicates if the role mappings are passed to <code>updateSecCtx</code>
     * @param updateSecCtx the security context that receives the role mappings at update
     */
    private void processSecurityRoles(Element securityPerm, boolean atDeploy,
            SecurityContext jarSecCtx, boolean atUpdate, UpdateSecurityContext updateSecCtx) {
        // The role maps are collected once and then used in one of two ways, depending on the
        // mode.
        NodeList securityRoleMapList = securityPerm.getElementsByTagName("security-role-map");
        // When both flags are true, the deploy path wins and the update context is not touched.
        if (atDeploy) {
            SecurityRoleContext securityRoleContext = jarSecCtx.getAuthorizationContext().getSecurityRoleContext();
            for (int j = 0; j < securityRoleMapList.getLength(); j++) {
                Element mapELement = (Element) securityRoleMapList.item(j);
                // Only the first role-name in each map is used.
                Element secRoleElement = (Element) mapELement.getElementsByTagName("role-name").item(0);
                String roleName = getElementText(secRoleElement);

                // Roles are looked up by name among the roles already present in the jar security
                // context, meaning those coming from the standard descriptors.
                SecurityRole securityRole = securityRoleContext.getSecurityRole(roleName);

                if (securityRole != null) {

                    NodeList userList = mapELement.getElementsByTagName("user-name");
                    for (int k = 0; k < userList.getLength(); k++) {
                        // Users and groups are added to the jar-level role before any server-role
                        // mapping below is handled.
                        securityRole.addUser(getElementText((Element) userList.item(k)));
                    }

                    NodeList groupList = mapELement.getElementsByTagName("group-name");
                    for (int k = 0; k < groupList.getLength(); k++) {
                        securityRole.addGroup(getElementText((Element) groupList.item(k)));
                    }

                    // If <server-role-name> tag is defined in this descriptor,
                    // use it and remove the deployed role
                    Element serverSecRoleElement = (Element) mapELement.getElementsByTagName("server-role-name").item(0);
                    // With server-role-name present, the jar-level role is removed and replaced by
                    // a reference to the named server role under the fixed provider
                    // "SAP-J2EE-Engine". Only the first server-role-name element counts.
                    if (serverSecRoleElement != null) {
                        // mapping to server role is defined - remove the security role from jar level
                        // and add reference to the security role in server
                        String serverRoleName = getElementText(serverSecRoleElement);
                        // remove security role defined from the standard descriptor
                        securityRoleContext.removeSecurityRole(roleName);
                        // add reference to server security role
                        securityRoleContext.addSecurityRoleReference(roleName, "SAP-J2EE-Engine", serverRoleName);
                    }
                } else {
                    // An unknown role gives a warning, not an exception, so deployment continues.
                    warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
                            + ": Security role with name: " + roleName
                            + " defined in ejb-j2ee-engine.xml but not defined in ejb-jar.xml or application.xml!");
                }
            }
        } else if (atUpdate) {
            // At update the raw node list is passed as it is. Its entries are not read here.
            updateSecCtx.setDefaultTargetRoleMappings(securityRoleMapList);
        }
    }


    /**
     * Finds the according <code>ControlDescriptor</code>-s for the method described by
     * the <code>mEl</code> DOM element.
     *
     * @param mEl the XML DOM element of a <code>&lt;method&gt;</code> tag
     * @return vector of the according <code>ControlDescriptor</code> objects;
     *         never returns <code>NULL</code>
     * @throws DeploymentException descriptors not found
     */
    private Vector findCtrlDescriptors(Element mEl) throws DeploymentException {
        // Only the last occurrence of each child element is kept, except for the method-param
        // values, which add up in order.
        NodeList methodList = mEl.getChildNodes();
        String ejbName = null;
        String methodIntf = null;
        String methodName = null;
        Vector methodParams = new Vector();
        boolean hasMethodParams = false;
        for (int i = 0; i < methodList.getLength(); i++) {
            if (methodList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element el = (Element) methodList.item(i);
                String tag = el.getNodeName();
                if (tag.equals("ejb-name")) {
                    ejbName = getElementText(el);

                } else if (tag.equals("method-intf")) {
                    methodIntf = getElementText(el);

                } else if (tag.equals("method-name")) {
                    methodName = getElementText(el).trim();

                } else if (tag.equals("method-params")) {
                    // An empty method-params element still counts as params being given, so it
                    // matches only methods with no parameters.
                    hasMethodParams = true;
                    NodeList paramList = el.getChildNodes();
                    for (int j = 0; j < paramList.getLength(); j++) {
                        if (paramList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            Element pel = (Element) paramList.item(j);
                            if (pel.getNodeName().equals("method-param")) {
                                methodParams.add(getElementText(pel));
                            }
                        }
                    }
                }
            }
        }

        // find the according control descriptors
        ControlDescriptor[] allControls = findDescriptor(ejbName).getTransactionDescriptors();
        // A bean with no transaction descriptors yields an empty result, so method entries for it
        // are silently ignored.
        if (allControls == null) {
            // return an empty vector (no exception is thrown!)
            return new Vector();
        }

        // The wildcard "*" matches every method, or every method of the given interface. It never
        // throws, even when nothing matches.
        if (methodName.equals("*")) {
            if (methodIntf != null) {
                Vector filtered = new Vector();
                for (int i = 0; i < allControls.length; i++) {
                    if (allControls[i].getMethodEntry().getMethodInterface().equals(methodIntf)) {
                        filtered.add(allControls[i]);
                    }
                }
                return filtered;
            } else {
                Vector result = new Vector();
                for (int i = 0; i < allControls.length; i++) {
                    result.add(allControls[i]);
                }
                return result;
            }
        }

        // Without method-params, all overloads with this name (and interface, if one is given)
        // match. An empty result is an error.
        if (!hasMethodParams) {
            // return the first filtered result
            Vector filtered = new Vector();

            // add the descriptors to filtered array
            if (methodIntf != null) {
                for (int i = 0; i < allControls.length; i++) {
                    MethodEntry mEntry = allControls[i].getMethodEntry();
                    if (mEntry.getMethodInterface().equals(methodIntf) &&
                            mEntry.getMethodName().equals(methodName)) {
                        filtered.add(allControls[i]);
                    }
                }
                if (filtered.size() == 0) {
                    // The interface-specific error key carries the interface name so the mismatch
                    // can be traced.
                    throw new EJBXMLParserException("ejb_2227",
                            new Object[]{methodName, methodIntf, ejbName});
                }
                return filtered;

            } else {
                for (int i = 0; i < allControls.length; i++) {
                    MethodEntry mEntry = allControls[i].getMethodEntry();
                    if (mEntry.getMethodName().equals(methodName)) {
                        filtered.add(allControls[i]);
                    }
                }
                if (filtered.size() == 0) {
                    throw new EJBXMLParserException("ejb_2228",
                            new Object[]{methodName, ejbName});
                }
                return filtered;
            }
        } else {
            // return the second filtered result
            // first, filter by method name
            Vector filtered = new Vector();

            // The name and interface filtering here matches the no-params branch, but an empty
            // result at this stage is not checked until after the parameter filter.
            if (methodIntf != null) {
                for (int i = 0; i < allControls.length; i++) {
                    MethodEntry mEntry = allControls[i].getMethodEntry();
                    if (mEntry.getMethodInterface().equals(methodIntf) &&
                            mEntry.getMethodName().equals(methodName)) {
                        filtered.add(allControls[i]);
                    }
                }
            } else {
                for (int i = 0; i < allControls.length; i++) {
                    MethodEntry mEntry = allControls[i].getMethodEntry();
                    if (mEntry.getMethodName().equals(methodName)) {
                        filtered.add(allControls[i]);
                    }
                }
            }

            // second, filter by method args
            Vector secondFiltered = new Vector();
            // The descriptor's parameter types are passed through AdminUtils.convertClassName
            // before comparison. The XML values are compared as written.
            String[] params = (String[]) methodParams.toArray(new String[methodParams.size()]);
            for (Enumeration e = filtered.elements(); e.hasMoreElements(); ) {
                ControlDescriptor accCtrl = (ControlDescriptor) e.nextElement();

                // filter by param type names
                String[] mParams = accCtrl.getMethodEntry().getParameters();
                // Overloads with a different parameter count are skipped straight away.
                if (params.length != mParams.length) {
                    // there are differences between the param count
                    continue;
                }
                boolean equals = true;
                for (int j = 0; j < params.length; j++) {
                    // All positions must match. The loop continues after a mismatch, but the
                    // result stays false.
                    if (!params[j].equals(AdminUtils.convertClassName(mParams[j]))) {
                        equals = false;
                    }
                }

                if (equals == true) {
                    secondFiltered.add(accCtrl);
                }
            }
            if (secondFiltered.size() == 0) {
                // there is a difference in the parameter list
                String param = "";
                for (int i = 0; i < params.length; i++) {
                    param += ", " + params[i];
                }
                EJBXMLParserException toThrow = null;
                // With no parameters, the string stays empty and is passed as it is, because
                // substring(2) would throw on it.
                if (param.length() == 0) {
                    toThrow = new EJBXMLParserException("ejb_2223",
                            new Object[]{methodName, param, XML_NAME});
                } else {
                    toThrow = new EJBXMLParserException("ejb_2223",
                            new Object[]{methodName, param.substring(2), XML_NAME});
                }
                throw toThrow;
            }
            return secondFiltered;
        }
    }


    /**
     * Finds the according Deployment descriptor for the EJB with name, <code>name</code>.
     *
     * @param name name of the EJB
     * @return the <code>DeploymentDescriptor</code> for the EJB
     * @throws DeploymentException No deployment descriptor found with this name
     */
    private DeploymentDescriptor findDescriptor(String name) throws DeploymentException {
        // Descriptors come from the jar that is currently loaded, so this must run after parseXml
        // has set ejbJar.
        DeploymentDescriptor[] descriptors = ejbJar.getDDescriptors();
        if (descriptors == null) {
            // no Descriptors found for this JAR
            throw new EJBDescriptorException("ejb_2267", new Object[]{ejbJar.getJarName()});
        }

        for (int i = 0; i < descriptors.length; i++) {
            // Names are compared exactly, and the first descriptor with a matching name is
            // returned.
            if (descriptors[i].getEjbName().equals(name)) {
                return descriptors[i];
            }
        }

        // A name that matches no bean in the jar is always an error. This method never returns
        // null.
        throw new EJBXMLParserException("ejb_2260", new Object[]{name});
    }

}
