/*
 * Maps the four EJB interface kinds (remote, remote home, local, local home) to int codes and
 * reads the matching interface class names from a deployment descriptor. It loads those classes
 * through the EAR class loader into IntfMeta wrappers and turns their reflected methods into
 * MethodEntry objects. The usual path is: getEjbInterfacesTypes picks the codes the descriptor
 * has, getEjbInterfacesFQNames resolves their names in the same order, getIntfMetas loads them,
 * and getMethodEntries collects entries. getDeclaringIntfType goes the other way, from the
 * interface label in a MethodEntry back to a code. All methods are static and keep no state.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.webadmin.handler.deploy.ear.common.IntfMeta;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * @see MethodEntry
 */
public class EjbIntfMeta {
	/**
	 * Codes 0 to 3 are only compared with ==; any other value gets null from
	 * getEjbInterfaceFQName, and SecurityRolesHelper treats it as the whole bean.
	 */
	public static final int REMOTE = 0;
	public static final int REMOTE_HOME = 1;
	public static final int LOCAL = 2;
	public static final int LOCAL_HOME = 3;

	/**
	 * Returns null if the descriptor lacks the remote or local pair that intfType belongs to, or
	 * if intfType is none of the four codes; for example LOCAL_HOME on a bean without local
	 * interfaces gives null.
	 */
	public static String getEjbInterfaceFQName(int intfType, DeploymentDescriptor dd) {
		String fqName = null;

		if (REMOTE == intfType || REMOTE_HOME == intfType) {
			if (!dd.hasRemoteInterfaces()) {
				return null;
			}

			if (REMOTE == intfType) {
				fqName = dd.getRemoteInterface();
			} else if (REMOTE_HOME == intfType) {
				fqName = dd.getRemoteHomeInterface();
			}
		} else if (LOCAL == intfType || LOCAL_HOME == intfType) {
			if (!dd.hasLocalInterfaces()) {
				return null;
			}

			if (LOCAL == intfType) {
				fqName = dd.getLocalInterface();
			} else if (LOCAL_HOME == intfType) {
				fqName = dd.getLocalHomeInterface();
			}
		}

		return fqName;
	}

	/**
	 * The names match getEjbInterfacesTypes in length and order; a bean with only local interfaces
	 * gives two names, local first and then local home.
	 */
	public static String[] getEjbInterfacesFQNames(DeploymentDescriptor dd) {
		int types[] = getEjbInterfacesTypes(dd);
		String intfFQNames[] = new String[types.length];

		for (int i=0; i<intfFQNames.length; ++i) {
			intfFQNames[i] = getEjbInterfaceFQName(types[i], dd);
		}
		
		return intfFQNames;
	}

	/**
	 * Only those found in the deployment descriptor are returned.
	 */
	public static int[] getEjbInterfacesTypes(DeploymentDescriptor dd) {
		// Remote and remote home are added as a pair, and so are local and local home, so the
		// result has 0, 2 or 4 codes, with the remote pair first.
		Vector vTypes = new Vector();

		if (dd.hasRemoteInterfaces()) {
			vTypes.add(new Integer(REMOTE));
			vTypes.add(new Integer(REMOTE_HOME));
		}

		if (dd.hasLocalInterfaces()) {
			vTypes.add(new Integer(LOCAL));
			vTypes.add(new Integer(LOCAL_HOME));
		}

		Integer integerTypes[] = (Integer[]) vTypes.toArray(new Integer[vTypes.size()]);
		int types[] = new int[integerTypes.length];
		for (int i=0; i<integerTypes.length; ++i) {
			types[i] = integerTypes[i].intValue();
		}

		return types;
	}

	public static IntfMeta getIntfMeta(EARClassLoader loader, String intfFQName) throws ClassNotFoundException {
			IntfMeta intf = null;
			Class claz = null;

			// The loader must also be a ReferencedLoader or the cast throws ClassCastException; a
			// ClassNotFoundException from loadClass passes to the caller.
			claz = ((ReferencedLoader) loader).loadClass(intfFQName);

			if (claz != null) {
				intf = new IntfMeta(claz);
			}

			return intf;
	}

	/**
	 * Loads the classes in input order; one missing class aborts the whole call with
	 * ClassNotFoundException instead of leaving a gap in the array.
	 */
	public static IntfMeta[] getIntfMetas(EARClassLoader loader, String[] intfFQNames) throws ClassNotFoundException {
		IntfMeta intfs[] = new IntfMeta[intfFQNames.length];
		for (int i=0; i<intfs.length; ++i) {
			intfs[i] = getIntfMeta(loader, intfFQNames[i]);
		}

		return intfs;
	}

	/**
	 * @param methodFQName Could be <b>null</b>, in which case all methods should be returned.
	 * If <b>null</b> and {@link IntfMeta#methods} do not exist, then no MethodEntries should be returned.
	 */
	public static MethodEntry[] getMethodEntries(IntfMeta intfs[], String methodFQName) {
		// Entries are collected interface by interface, so a method string found on two interfaces
		// yields two entries, one for each interface.
		Vector vEntries = new Vector();

		for (int i=0; i<intfs.length; ++i) {
			MethodEntry method = null;
			Method methods[] = intfs[i].methods;

			// With no name given, each method is looked up again by its own toString, so each one
			// yields the first method in the array with that string.
			if (methodFQName == null) {
				for (int k=0; k<methods.length; ++k) {
					method = getMethodEntry(methods, methods[k].toString());
					if (method != null) {
						vEntries.add(method);
					}
				}
			} else {
				method = getMethodEntry(methods, methodFQName);
				if (method != null) {
					vEntries.add(method);
				}
			}
		}

		return (MethodEntry[]) vEntries.toArray(new MethodEntry[vEntries.size()]);
	}

	/**
	 * @param methodFQName Should be in the format returned by {@link Method#toString()}
	 */
	private static MethodEntry getMethodEntry(Method methods[], String methodFQName) {
		// Linear scan in which the first exact string match wins; the name must be non-null, and
		// getMethodEntries only passes non-null names.
		for (int i=0; i<methods.length; ++i) {
			if (methodFQName.equals(methods[i].toString())) {
				return new MethodEntry(methods[i]);
			}
		}

		return null;
	}

	/**
	 * "Home" maps to REMOTE_HOME; any other label or null gives -1, which isEntireEJB in
	 * SecurityRolesHelper reads as the whole bean.
	 */
	public static int getDeclaringIntfType(MethodEntry method) {
		int result = -1;
		String methodIntf = method.getMethodInterface();

		if ("Remote".equals(methodIntf)) {
			result = REMOTE;
		} else if ("Home".equals(methodIntf)) {
			result = REMOTE_HOME;
		} else if ("Local".equals(methodIntf)) {
			result = LOCAL;
		} else if ("LocalHome".equals(methodIntf)) {
			result = LOCAL_HOME;
		}
		
		return result;
	}
}
