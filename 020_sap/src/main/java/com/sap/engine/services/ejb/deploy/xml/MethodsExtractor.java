/*
 * Builds arrays of MethodEntry objects for the methods of a bean that a deployment descriptor
 * refers to by name, where "*" selects every method. getAllMethodsInBean is the entry point. For a
 * message-driven descriptor it searches every interface implemented along the bean class's
 * superclass chain and tags entries with a null interface. For any other descriptor it loads the
 * remote, home, local and local-home interfaces that are present through the given loader. It then
 * hands them to one of two private builders, depending on whether a method interface was named.
 * Both builders use overriddenMethod to drop inherited copies of a method that the interface
 * itself redeclares.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Vector;

/**
 * Generates method entries for a given deployment descriptor. If the method
 * interface is not specified, entries are generated for the matching methods
 * of all interfaces of the bean. If the method interface is specified, only
 * methods of that interface are used.
 */
public class MethodsExtractor {

	/*
	* Gets the methods of the bean's interfaces that match the given method name
	* ("*" matches all methods). For message-driven beans all interfaces
	* implemented by the bean class and its superclasses are inspected.
	*/
	static MethodEntry[] getAllMethodsInBean(String method_name,
			String methodIntf, DeploymentDescriptor ddescr,
			ClassLoader loader, String descrip, boolean containerTxAttrib) throws
		ClassNotFoundException, DeploymentException {
		// Message-driven beans are matched against the interfaces of the bean class itself, not
		// against any remote, home, local or local-home interface.
		if(ddescr instanceof MessageDrivenDescriptor) {
			Class clazz = loader.loadClass(ddescr.getClassName());
			Class[] interfaces = null;
			HashSet all_interfaces = new HashSet();

			// getInterfaces returns only the interfaces a class names directly, so the loop climbs
			// to each superclass until getSuperclass returns null. The HashSet keeps an interface
			// named at several levels from being searched twice.
			while (clazz != null) {
				interfaces = clazz.getInterfaces();
				for(int i = 0; i < interfaces.length; i++) {
					all_interfaces.add(interfaces[i]);
				}
				clazz = clazz.getSuperclass();
			}
			interfaces = (Class[])all_interfaces.toArray(new Class[
				all_interfaces.size()]);

			Vector entries = new Vector();
			// With "*" an empty result is returned as is, with no error.
			if(method_name.equals("*")) {
				for(int i = 0; i < interfaces.length; i++) {
					Method[] methods = ClassUtils.getDifferentMethods(
							interfaces[i], interfaces[i].getMethods());
					for(int j = 0; j < methods.length; j++) {
						entries.add(new MethodEntry(ddescr.getEjbName(), null,
								methods[j], descrip));
					}
				}
				return (MethodEntry[])entries.toArray(new MethodEntry[entries.size()]);
			}

			// For a named method, every same-named method of every interface is added, so
			// overloads each give one entry. The call fails with an EJBXMLParserException only
			// when no interface has that name.
			for(int i = 0; i < interfaces.length; i++) {
				Method[] methods = ClassUtils.getDifferentMethods(
						interfaces[i], interfaces[i].getMethods());
				for(int j = 0; j < methods.length; j++) {
					if(methods[j].getName().equals(method_name)) {
						entries.add(new MethodEntry(ddescr.getEjbName(), null,
								methods[j], descrip));
					}
				}
			}
			if (entries.size() == 0) {
				throw new EJBXMLParserException("ejb_2225", new Object[] {method_name, ddescr.getEjbName()});
			}
			return (MethodEntry[])entries.toArray(new MethodEntry[entries.size()]);
		}

		// An interface the descriptor does not declare stays null and is skipped by both builders.
		// A declared name the loader cannot find ends the call with ClassNotFoundException.
		Class remoteIntf = null;
		Class homeIntf = null;
		Class localIntf = null;
		Class localHomeIntf = null;

		if (ddescr.getRemoteInterface() != null) {
			remoteIntf = loader.loadClass(ddescr.getRemoteInterface());
		}
		if (ddescr.getRemoteHomeInterface() != null) {
			homeIntf = loader.loadClass(ddescr.getRemoteHomeInterface());
		}
		if (ddescr.getLocalInterface() != null) {
			localIntf = loader.loadClass(ddescr.getLocalInterface());
		}
		if (ddescr.getLocalHomeInterface() != null) {
			localHomeIntf = loader.loadClass(ddescr.getLocalHomeInterface());
		}

		if (methodIntf != null) {
			return getWithSpecifiedMethodInterface(methodIntf, remoteIntf,
												   ddescr, homeIntf, localIntf, localHomeIntf,
												   method_name, descrip);
		} else {
			return getWithNotSpecifiedMethodInterface(ddescr, descrip, remoteIntf,
													  method_name, containerTxAttrib,
													  localIntf, homeIntf, localHomeIntf);
		}
	}

	/**
	* methodName == "*" means all methods of all interfaces. If the methodName is not found
	* in any interfaces an exception will be thrown.
	**/
	private static MethodEntry[] getWithNotSpecifiedMethodInterface(
		DeploymentDescriptor ddescr, String descrip, Class remoteIntf,
		String methodName, boolean containerTxAttrib, Class localIntf,
		Class homeIntf, Class localHomeIntf) throws EJBXMLParserException {

		Vector methodEntries = new Vector();
		Method[] methods;
		boolean found = false;
		boolean sessionBean = ddescr instanceof SessionDescriptor;

		// A bean-level entry with no method and no interface is always added first, so the
		// returned array is never empty. That is why the error check below relies on the found
		// flag rather than on the entry count.
		MethodEntry beanEntry = new MethodEntry((Method)null);
		beanEntry.setEjbName(ddescr.getEjbName());
		beanEntry.setMethodInterface(null);
		beanEntry.setMethodDescription(descrip);
		methodEntries.add(beanEntry);

		// Remote methods are added first, then local, then home and local-home, which fixes the
		// order of entries in the result.
		if (remoteIntf != null) {
			methods = ClassUtils.getDifferentMethods(
					remoteIntf, remoteIntf.getMethods());

			if (methodName.equals("*")) {
				for (int i = 0; i < methods.length; i++) {
					Method method = methods[i];
					if (!overriddenMethod(method, remoteIntf)) {
						// When container transaction attributes are being collected, "*" skips
						// names in EJBOBJECT_METHODS and, for session beans, also "remove" (see
						// containsIn).
						if(containerTxAttrib) {
							if (!containsIn(EJBJarParserConstants.EJBOBJECT_METHODS, method.getName(), sessionBean)) {
								methodEntries.add(new MethodEntry(ddescr.getEjbName(),
																  "Remote", method, descrip));
							}
						} else {
							methodEntries.add(new MethodEntry(ddescr.getEjbName(),
															  "Remote", method, descrip));
						}
					}
				}
			} else {
				// A named lookup applies no exclusion list, even when containerTxAttrib is set.
				for (int i = 0; i < methods.length; i++) {
					Method method = methods[i];
					if (!overriddenMethod(method, remoteIntf) &&
							method.getName().equals(methodName)) {
						found = true;
						methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote",
														  method, descrip));
					}
				}
			}
		}

		if (localIntf != null) {
			methods = ClassUtils.getDifferentMethods(
					localIntf, localIntf.getMethods());

			// Same filtering as the remote block, but against EJBLOCALOBJECT_METHODS.
			if (methodName.equals("*")) {
				for (int i = 0; i < methods.length; i++) {
					Method method = methods[i];
					if (!overriddenMethod(method, localIntf)) {
						if(containerTxAttrib) {
							if (!containsIn(EJBJarParserConstants.EJBLOCALOBJECT_METHODS,
									method.getName(), sessionBean)) {
								methodEntries.add(new MethodEntry(ddescr.getEjbName(),
																  "Local", method, descrip));
							}
						} else {
							methodEntries.add(new MethodEntry(ddescr.getEjbName(),
															  "Local", method, descrip));
						}
					}
				}
			} else {
				for (int i = 0; i < methods.length; i++) {
					Method method = methods[i];
					if (!overriddenMethod(method, localIntf) &&
							method.getName().equals(methodName)) {
						found = true;
						methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local",
														  method, descrip));
					}
				}
			}
		}

		// Home and LocalHome methods are skipped for session beans
		// when container transaction attributes are collected.
		if (!sessionBean || !containerTxAttrib) {
			if (homeIntf != null) {
				methods = ClassUtils.getDifferentMethods(
					 homeIntf, homeIntf.getMethods());

				if (methodName.equals("*")) {
					for (int i = 0; i < methods.length; i++) {
						Method method = methods[i];

						if (!overriddenMethod(method, homeIntf)) {
							if(containerTxAttrib) {
								// This branch runs with containerTxAttrib set only for non-session
								// beans, so passing false here matches the bean kind.
								if (!containsIn(EJBJarParserConstants.EJBHOME_METHODS, method.getName(),
										false)) {
									methodEntries.add(new MethodEntry(ddescr.getEjbName(),
																	  "Home", method, descrip));
								}
							} else {
								methodEntries.add(new MethodEntry(ddescr.getEjbName(),
																  "Home", method, descrip));
							}
						}
					}
				} else {
					for (int i = 0; i < methods.length; i++) {
						Method method = methods[i];
						if (!overriddenMethod(method, homeIntf) &&
								method.getName().equals(methodName)) {
							found = true;
							methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home",
															  method, descrip));
						}
					}
				}
			}

			if (localHomeIntf != null) {
				methods = ClassUtils.getDifferentMethods(
					 localHomeIntf, localHomeIntf.getMethods());

				// Local-home methods under "*" are added without any exclusion list, whatever
				// containerTxAttrib says.
				if (methodName.equals("*")) {
					for (int i = 0; i < methods.length; i++) {
						Method method = methods[i];

						if (!overriddenMethod(method, localHomeIntf)) {
							methodEntries.add(new MethodEntry(ddescr.getEjbName(),
															  "LocalHome", method, descrip));
						}
					}
				} else {
					for (int i = 0; i < methods.length; i++) {
						Method method = methods[i];
						if (!overriddenMethod(method, localHomeIntf) &&
								method.getName().equals(methodName)) {
							found = true;
							methodEntries.add(new MethodEntry(ddescr.getEjbName(), "LocalHome",
															  method, descrip));
						}
					}
				}
			}
		}

		// The error is raised only for a named method that no searched interface has. For example,
		// "create" found only in the home interface sets found and yields the bean entry plus the
		// home entries.
		if (!found && !methodName.equals("*")) {
			throw new EJBXMLParserException("ejb_2228", new Object[] {methodName,
						ddescr.getEjbName()});
		}

		return (MethodEntry[])methodEntries.toArray(new MethodEntry[
				methodEntries.size()]);
	}

	/**
	* methodName == "*" means all methods belonging to the specified interface.
	* In case the methodName is not found an exception will be thrown.
	**/
	private static MethodEntry[] getWithSpecifiedMethodInterface(String methodIntf,
			Class remoteIntf, DeploymentDescriptor ddescr, Class homeIntf,
			Class localIntf, Class localHomeIntf, String methodName,
			String descrip) throws EJBXMLParserException {

		Class currClass = null;
		// Each recognised interface tag requires the corresponding interface to have been loaded,
		// and otherwise throws an EJBXMLParserException naming that tag and the bean.
		if(methodIntf.equals("Remote")) {
			if (remoteIntf == null) {
				throw new EJBXMLParserException("ejb_2226", new Object[] {"Remote",
							ddescr.getEjbName()});
			}
			currClass = remoteIntf;
		}
		else if (methodIntf.equals("Home")) {
			if (homeIntf == null) {
				throw new EJBXMLParserException("ejb_2226", new Object[] {"Home",
							ddescr.getEjbName()});
			}
			currClass = homeIntf;
		}
		else if(methodIntf.equals("Local")) {
			if (localIntf == null) {
				throw new EJBXMLParserException("ejb_2226", new Object[] {"Local",
							ddescr.getEjbName()});
			}
			currClass = localIntf;
		}
		else if (methodIntf.equals("LocalHome")) {
			if (localHomeIntf == null) {
				throw new EJBXMLParserException("ejb_2226", new Object[] {"LocalHome",
							ddescr.getEjbName()});
			}
			currClass = localHomeIntf;
		}
		Vector methodEntries = new Vector();
		Method[] methods = ClassUtils.getDifferentMethods(
					 currClass, currClass.getMethods());

		// With "*" a method-less entry tagged with the chosen interface is added before all of
		// that interface's methods. A named lookup adds no such entry.
		if (methodName.equals("*")) {
			MethodEntry beanEntry = new MethodEntry((Method)null);
			beanEntry.setEjbName(ddescr.getEjbName());
			beanEntry.setMethodInterface(methodIntf);
			beanEntry.setMethodDescription(descrip);
			methodEntries.add(beanEntry);

			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				if(!overriddenMethod(method, currClass)) {
					methodEntries.add(new MethodEntry(ddescr.getEjbName(), methodIntf,
													  method, descrip));
				}
			}
		} else {
			boolean found = false;
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];

				if (!overriddenMethod(method, currClass) &&
						method.getName().equals(methodName)) {
					found = true;
					methodEntries.add(new MethodEntry(ddescr.getEjbName(), methodIntf,
													  method, descrip));
				}
			}
			// A named method missing from the chosen interface is an error even if another
			// interface of the bean has it.
			if (!found) {
				throw new EJBXMLParserException("ejb_2227", new Object[] {methodName,
											methodIntf, ddescr.getEjbName()});
			}
		}

		return (MethodEntry[])methodEntries.toArray(new MethodEntry[methodEntries.size()]);
	}

	/**
	 * Returns true only for a method inherited from a supertype when clazz itself declares a
	 * method with the same name and parameter types. The caller then skips that copy and keeps the
	 * one declared by clazz, whose declaring class equals clazz.
	 */
	private static boolean overriddenMethod(Method method, Class clazz) {
		if (method.getDeclaringClass().equals(clazz)) {
			return false;
		}
		return XMLGenerator.definedMethod(clazz, method.getName(), method.getParameterTypes());
	}

	/**
	 * Returns true when the name should be left out: "remove" is always left out for session
	 * beans, and any other name only if it appears in excludeMethods.
	 */
	private static boolean containsIn(String[] excludeMethods, String method, boolean sessionBean) {
		if (sessionBean && method.equals("remove")) {
			return true;
		}

		for (int i = 0; i < excludeMethods.length; i++) {
			if (method.equals(excludeMethods[i])) {
				return true;
			}
		}
		return false;
	}
}
