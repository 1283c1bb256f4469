package com.sap.engine.services.ejb;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.tc.logging.Category;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Resolves ejb-ref and ejb-local-ref links at deploy time. Unresolved references are not errors:
 * both finders log a warning and return null.
 */
public class EJBAdmin implements ContainerInterface {

	//logging vars begin
	private final static Category CATEGORY = EJBResourceAccessor.category;
	//logging vars end

	private final static char sepChar = File.separatorChar;

	
	private Environment environment = null;
	private LoadContext classLoaderContext = null;
	
	private Hashtable allApplications = null;
	
	/**
	 * True only for names using the "corbaname:" scheme; the comparison is case sensitive.
	 */
	private static boolean isSpecialJndiLinkName(String jndiLinkName) {
		return jndiLinkName.startsWith("corbaname:");
	}

	public String findEjbRefLink(final ApplicationDescriptor appDescr, Vector warnings,
			String jndiLinkName, String ejbLinkName, final String refEjbHome, final String refEjbObject,
			final String refName, final String jarName, final String ejbName) throws DeploymentException {
		EJBJarDescriptor[] ejbJarDescriptors = appDescr.getEJBJarDescriptors();

		String tmpAppRootDir = null;
		// Three modes: a JNDI name without an ejb-link, an ejb-link (which wins even if a JNDI
		// name is also given), or neither, in which case the bean is matched by its interface
		// names. The first match found is returned; later duplicates are ignored.
		if ((jndiLinkName != null) && (ejbLinkName == null)) {
			// 1. look in the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (jndiLinkName.equals(descriptors[i].getJndiName())) {
						// An interface mismatch never rejects the link; it only adds a warning,
						// and the JNDI name is still returned.
						if (!refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
								|| !refEjbObject.equals(descriptors[i].getRemoteInterface())) { // print a warning
							warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
									": RemoteHome or Remote interface name is different from the one defined in the reference.");
						}
						return jndiLinkName;
					}
				}
			}

			// 2. look in all other applications
			for (Enumeration e = allApplications.elements(); e.hasMoreElements();) {
				ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
				ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
				for (int j = 0; j < ejbJarDescriptors.length; j++) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (jndiLinkName.equals(descriptors[i].getJndiName())) {
							if (!refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
									|| !refEjbObject.equals(descriptors[i].getRemoteInterface())) { // print a warning
								warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
										": RemoteHome or Remote interface name is different from the one defined in the reference.");
							}
							try {
								// The work directory is only looked up once a match is found, so
								// an IOException here aborts the whole lookup as a deployment
								// failure instead of trying further applications.
								tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
							} catch (IOException ioe) {
								throw new EJBFileOperationException(
										"ejb_2100", new Object[] {tmpAppDescr.getName(), "findEjbRefLink(...)"}, ioe);
							}
							// Both the client jar and the application jar of the matching jar in
							// the other application are added to this application, under that
							// application's work directory. Example: work dir "/w/appB", jar
							// "b.jar" gives "/w/appB" + sepChar + "applicationjars" + sepChar +
							// "b.jar".
							String[] jNames = new String[] { tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName()
									, tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName() };
							// Jars are added only on a match in another application; matches
							// inside the current application need nothing extra.
							appDescr.addOthersJars(jNames);
							return jndiLinkName;
						} // end if (jndiLinkName.equals(descriptors[i].getJndiName()))
					} // end for
				}
			}
		} else if (ejbLinkName != null) {
			String linkBeanName = null, linkJarName = null;
			// An ejb-link of the form "jarName#beanName" names the jar explicitly; without "#" the
			// referencing jar is assumed. Example: "orders.jar#Cart" gives jar "orders.jar" and
			// bean "Cart".
			int diezIndex = ejbLinkName.indexOf("#");
			if (diezIndex == -1) {
				linkBeanName = ejbLinkName;
				linkJarName = jarName;
			} else {
				linkBeanName = ejbLinkName.substring(diezIndex + 1);
				linkJarName = ejbLinkName.substring(0, diezIndex);
			}
			// 1. look in the linked jar of the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				// The jar part is compared to getJarName() exactly as written, with no path
				// handling.
				if (ejbJarDescriptors[j].getJarName().equals(linkJarName)) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (linkBeanName.equals(descriptors[i].getEjbName())) {
							if (!refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
									|| !refEjbObject.equals(descriptors[i].getRemoteInterface())) { // print a warning
								warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
										": RemoteHome or Remote interface name is different from the one defined in the reference.");
							}
							return descriptors[i].getJndiName();
						}
					}
				}
			}

			// 2. look in all jars of the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (linkBeanName.equals(descriptors[i].getEjbName())) {
						if (!refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
								|| !refEjbObject.equals(descriptors[i].getRemoteInterface())) { // print a warning
							warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
									": RemoteHome or Remote interface name is different from the one defined in the reference.");
						}
						return descriptors[i].getJndiName();
					}
				}
			}
		} else {
			// 1. look in the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					// Without a link, both the home and the component interface must match. A bean
					// exposing only one of them, or a null reference interface name, never
					// matches.
					if (refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
							&& refEjbObject.equals(descriptors[i].getRemoteInterface())) {
						return descriptors[i].getJndiName();
					}
				}
			}

			// 2. look in all other applications
			for (Enumeration e = allApplications.elements(); e.hasMoreElements();) {
				ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
				// Reassigning ejbJarDescriptors is harmless here because the current application's
				// array is not used after the first loop.
				ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
				for (int j = 0; j < ejbJarDescriptors.length; j++) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
								&& refEjbObject.equals(descriptors[i].getRemoteInterface())) {
							try {
								tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
							} catch (IOException ioe) {
								throw new EJBFileOperationException(
										"ejb_2100", new Object[] {tmpAppDescr.getName(), "findEjbRefLink(...)"}, ioe);
							}
							String[] jNames = new String[] { tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName()
									, tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName() };
							appDescr.addOthersJars(jNames);
							return descriptors[i].getJndiName();
						}
					}
				}
			}
		}

		// wasn't found
		CATEGORY.warningT(LOCATION, "ejb-ref with ejb-ref-name " + refName + " cannot be linked. Please check values of tags!");
		// Callers must handle null as "not linked"; the warning is logged but not added to the
		// warnings vector.
		return null;
	}
	
	public String findEjbLocalRefLink(final ApplicationDescriptor appDescr, Vector warnings, String jndiLinkName,
			String ejbLinkName, final String refEjbLocalHome, final String refEjbLocalObject,
			final String refName, final String jarName, final String ejbName) throws DeploymentException {
		String appName = appDescr.getName();
		EJBJarDescriptor[] ejbJarDescriptors = appDescr.getEJBJarDescriptors();
		if ((jndiLinkName != null) && (ejbLinkName == null)) {
			// 1. look in the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (jndiLinkName.equals(descriptors[i].getJndiName())) {
						if (!refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
								|| !refEjbLocalObject.equals(descriptors[i].getLocalInterface())) { // print a warning
							warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
									": LocalHome or Local interface name is different from the one defined in the reference.");
						}
						// Local references resolve under the "localejbs/" prefix; every successful
						// return of this method carries it, while findEjbRefLink returns the plain
						// JNDI name.
						return "localejbs/" + jndiLinkName;
					}
				}
			}

			// 2. look in all other applications
			for (Enumeration e = allApplications.elements(); e.hasMoreElements();) {
				ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
				ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
				for (int j = 0; j < ejbJarDescriptors.length; j++) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (jndiLinkName.equals(descriptors[i].getJndiName())) {
							if (!refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
									|| !refEjbLocalObject.equals(descriptors[i].getLocalInterface())) { // print a warning
								warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
										": LocalHome or Local interface name is different from the one defined in the reference.");
							}
							// A match in another application registers a class loader reference
							// from this application to that application's "ejbGen"-prefixed name,
							// so the local interfaces can be loaded across applications. The
							// remote variant adds jar paths instead.
							classLoaderContext.registerReference(appName, "ejbGen" + tmpAppDescr.getName());
							return "localejbs/" + jndiLinkName;
						} // end if (jndiLinkName.equals(descriptors[i].getJndiName())
					} // end for
				}
			}
		} else if (ejbLinkName != null) {
			String linkBeanName = null, linkJarName = null;
			// Same "jarName#beanName" parsing as in findEjbRefLink.
			int diezIndex = ejbLinkName.indexOf("#");
			if (diezIndex == -1) {
				linkBeanName = ejbLinkName;
				linkJarName = jarName;
			} else {
				linkBeanName = ejbLinkName.substring(diezIndex + 1);
				linkJarName = ejbLinkName.substring(0, diezIndex);
			}
			// 1. look in the linked jar of the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				if (ejbJarDescriptors[j].getJarName().equals(linkJarName)) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (linkBeanName.equals(descriptors[i].getEjbName())) {
							if (!refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
									|| !refEjbLocalObject.equals(descriptors[i].getLocalInterface())) { // print a warning
								warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
										": LocalHome or Local interface name is different from the one defined in the reference.");
							}
							return "localejbs/" + descriptors[i].getJndiName();
						}
					}
				}
			}

			// 2. look in all jars of the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (linkBeanName.equals(descriptors[i].getEjbName())) {
						if (!refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
								|| !refEjbLocalObject.equals(descriptors[i].getLocalInterface())) { // print a warning
							warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
									": LocalHome or Local interface name is different from the one defined in the reference.");
						}
						return "localejbs/" + descriptors[i].getJndiName();
					}
				}
			}
		} else {
			// 1. look in the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
							&& refEjbLocalObject.equals(descriptors[i].getLocalInterface())) {
						return "localejbs/" + descriptors[i].getJndiName();
					}
				}
			}

			// 2. look in all other applications
			for (Enumeration e = allApplications.elements(); e.hasMoreElements();) {
				ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
				ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
				for (int j = 0; j < ejbJarDescriptors.length; j++) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
								&& refEjbLocalObject.equals(descriptors[i].getLocalInterface())) {
							// As with a JNDI-name match, a match by interfaces in another
							// application records the class loader reference before returning.
							classLoaderContext.registerReference(appName, "ejbGen" + tmpAppDescr.getName());
							return "localejbs/" + descriptors[i].getJndiName();
						}
					}
				}
			}
		}

		// wasn't found
		CATEGORY.warningT(LOCATION, "ejb-local-ref with ejb-ref-name " + refName + " cannot be linked. Please check values of tags!");
		// Null means the local reference could not be linked; only a log warning is written.
		return null;
	}

}
