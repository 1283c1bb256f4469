/*
 * Computes the lists and current selections shown on the EJB access-control page and writes role
 * changes back, working from a DeploymentDescriptor and an EARClassLoader. Access targets are
 * display strings (Entire EJB or one of four interface kinds), mapped to type codes 0–3, or to -1
 * for the whole bean. isChecked, isSetUncallable, getRoles and setRoles each fetch MethodEntry
 * arrays through getMethodEntries before looping over the entries. The label strings match the
 * literals the request handlers compare against.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.webadmin.handler.deploy.ear.common.IntfMeta;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityRolesViewHelper;
import com.sap.engine.webadmin.util.Utils;

import java.lang.reflect.Method;
import java.util.Vector;

public class AccessControlViewHelper {

	public static final String ENTIRE_EJB = "Entire EJB";
	public static final String REMOTE = "Remote Interface";
	public static final String REMOTE_HOME = "Remote Home Interface";
	public static final String LOCAL = "Local Interface";
	public static final String LOCAL_HOME = "Local Home Interface";
	
	public static final String ALL_METHODS = "All Methods";
	
	public static final String UNCHECKED = "All users";
	public static final String UNCALLABLE = "No users";
	public static final String CHECKED = "Selected Roles";
	
	/**
	 * Any string other than the four interface labels, including null and ENTIRE_EJB itself, falls
	 * back to ENTIRE_EJB instead of a class name, so callers compare the result with ENTIRE_EJB to
	 * tell bean level from interface level.
	 */
	public static String getAccessTargetClassName(String accessTarget, DeploymentDescriptor dd) {
		
		String intfName = null;
		
		int type = getEjbInterfaceType(accessTarget);
		if (type > -1) intfName = EjbIntfMeta.getEjbInterfaceFQName(type, dd);
		else intfName = AccessControlViewHelper.ENTIRE_EJB;
		
		return intfName;
	}
	
	/**
	 * The codes 0 to 3 are passed to EjbIntfMeta and are what the switch in getMainAccessTargets
	 * decodes; for example, "Local Interface" gives 2.
	 */
	public static int getEjbInterfaceType(String intfName) {
		int type = -1;
		if (AccessControlViewHelper.REMOTE.equals(intfName)) type = 0;
		else if (AccessControlViewHelper.REMOTE_HOME.equals(intfName)) type = 1;
		else if (AccessControlViewHelper.LOCAL.equals(intfName)) type = 2;
		else if (AccessControlViewHelper.LOCAL_HOME.equals(intfName)) type = 3;
		
		return type;
	}

	public static String[] getMainAccessTargets(DeploymentDescriptor dd) {

		Vector targets = new Vector();
		
		// Entire EJB is always the first entry; interface labels follow in the order EjbIntfMeta
		// reports the types, and a code outside 0–3 adds nothing.
		targets.add(AccessControlViewHelper.ENTIRE_EJB);
		
		int [] types = EjbIntfMeta.getEjbInterfacesTypes(dd);
		for (int i = 0; i < types.length; i++)
			switch(types[i]) {
				case 0	: targets.add(AccessControlViewHelper.REMOTE);
						  break;
				case 1	: targets.add(AccessControlViewHelper.REMOTE_HOME);
						  break;
				case 2	: targets.add(AccessControlViewHelper.LOCAL);
						  break;
				case 3	: targets.add(AccessControlViewHelper.LOCAL_HOME);
						  break;
			}
		
		return (String[])targets.toArray(new String[targets.size()]);
	}
	
	public static String[] getMethodsShortDeclarations(String accessTargetClassName, EARClassLoader loader) throws ClassNotFoundException {
		
		// ALL_METHODS is placed first; with a null loader it is the only entry.
		String[] methodsDecl = {ALL_METHODS};

		if (loader != null) {
			IntfMeta intf = EjbIntfMeta.getIntfMeta(loader, accessTargetClassName);
			methodsDecl = Utils.merge(methodsDecl, intf.methodsShort);
		}
		
		return methodsDecl;
	}
	
	public static String getMethodFullDeclaration(String accessTargetClassName, String methodShortName,
													EARClassLoader loader) throws ClassNotFoundException {

		String fullDecl = ALL_METHODS;

		// With a null short name or a null loader, the result stays ALL_METHODS.
		if (methodShortName != null && loader != null) {
			IntfMeta intf = EjbIntfMeta.getIntfMeta(loader, accessTargetClassName);
			fullDecl = intf.getMethodByShortDeclaration(methodShortName);
		}
		
		return fullDecl;
	}
	
	public static Method getMethod(String ejbIntfFQName, String methodFQName, EARClassLoader loader) throws ClassNotFoundException {
		
		Method m = null;
		
		// m stays null when getIntfMeta returns null for the name.
		IntfMeta intf = EjbIntfMeta.getIntfMeta(loader, ejbIntfFQName);
		if (intf != null) m = intf.getMethod(methodFQName);
		
		return m;
	}
	
	public static String[] getAccessControlOptions() {

		String[] options = {UNCHECKED, UNCALLABLE, CHECKED};
	
		return options;
	}	
	
	public static String getSelectedAccessControlOption(String accessTarget, String methodFQName, 
													EARClassLoader loader, DeploymentDescriptor dd) throws ClassNotFoundException {

		String currentAccessControl = null;
		
		// A descriptor that is not access-controllable reports "No users" whatever the target;
		// otherwise the answer is "Selected Roles" only if isChecked holds for every matching
		// method entry, and "All users" if it does not.
		boolean isAccessControllable = AccessControlAdapter.isAccessControllable(dd);
		if (isAccessControllable) {
			boolean checked = isChecked(accessTarget, methodFQName, loader, dd);
			if (checked) currentAccessControl = AccessControlViewHelper.CHECKED;
			else currentAccessControl = AccessControlViewHelper.UNCHECKED;
		}
		else {
			currentAccessControl = AccessControlViewHelper.UNCALLABLE;
		}
	
		return currentAccessControl;
	}	

	public static boolean isChecked(String acTarget, String methodFQName,
													EARClassLoader loader, DeploymentDescriptor dd) throws ClassNotFoundException {

		// Starts true, so a null entry array, or one with no entries, counts as checked; the first
		// unchecked entry ends the loop.
		boolean checked = true;

		MethodEntry[] methods = getMethodEntries(acTarget, methodFQName, loader, dd);

		if (methods != null) {
			for (int i = 0; i < methods.length; i++) {
				if (!AccessControlAdapter.isChecked(getEjbInterfaceType(acTarget), methods[i], dd)) {
					checked = false;
					break;
				}
			}
		}
		
		return checked;
	}

	public static MethodEntry[] getMethodEntries(String acTarget, String methodFQName, EARClassLoader loader,
			DeploymentDescriptor dd) throws ClassNotFoundException {

		String[] interfacesFQNames = null;
		
		// An interface target narrows the search to that one interface class; Entire EJB collects
		// every interface name EjbIntfMeta reports for the bean.
		if (!AccessControlViewHelper.ENTIRE_EJB.equals(acTarget)) {
			interfacesFQNames = new String[]{getAccessTargetClassName(acTarget, dd)};
		}
		else {
			interfacesFQNames = EjbIntfMeta.getEjbInterfacesFQNames(dd);
		}
		
		IntfMeta[] intfs = EjbIntfMeta.getIntfMetas(loader, interfacesFQNames);

		// The "All Methods" label is replaced by null before the lookup, so EjbIntfMeta receives
		// null rather than a method named "All Methods".
		if (methodFQName != null && ALL_METHODS.equals(methodFQName)) methodFQName = null;

		return EjbIntfMeta.getMethodEntries(intfs, methodFQName);		
	}
	
	public static boolean isSetUncallable(String acTarget, String methodFQName, EARClassLoader loader, 
											DeploymentDescriptor dd) throws ClassNotFoundException {
		
		// Same shape as isChecked: true unless some entry fails
		// AccessControlAdapter.isSetUncallable, so a null or empty entry array also gives true.
		boolean isSetUncallable = true;

		MethodEntry[] methods = getMethodEntries(acTarget, methodFQName, loader, dd);

		if (methods != null) {
			for (int i = 0; i < methods.length; i++) {
				if(!AccessControlAdapter.isSetUncallable(methods[i], dd)) {
					isSetUncallable = false;
					break;
				}
			}
		}
		
		return isSetUncallable;
	}	
	
	public static String[] getSelectedRoles(String accessTarget, String methodFQName, boolean inheritedIncluded,
						EARClassLoader loader, EJBJarDescriptor ejbDescritor, DeploymentDescriptor dd) throws ClassNotFoundException {

		String[] selected = null;
		
		String[] allRoles = SecurityRolesViewHelper.getSecurityRolesNames(SecurityRolesViewHelper.getArchiveSecurityRoles(ejbDescritor));
		// With inherited roles excluded, the roles for All Methods on the same target are computed
		// first and passed to getRoles as the exclude list for the per-method lookup.
		if (inheritedIncluded) {
			selected = getRoles(accessTarget, methodFQName, allRoles, null, loader, dd);
		}
		else {
			String[] globalRolesi = getRoles(accessTarget, AccessControlViewHelper.ALL_METHODS, allRoles, null, loader, dd);
			selected = getRoles(accessTarget, methodFQName, allRoles, globalRolesi, loader, dd);
		}
		
		return selected;
	}	

	public static String[] getAvailableRoles(String accessTarget, String methodFQName, EARClassLoader loader, 
						EJBJarDescriptor ejbDescritor, DeploymentDescriptor dd) throws ClassNotFoundException {

		String[] allRoles = SecurityRolesViewHelper.getSecurityRolesNames(SecurityRolesViewHelper.getArchiveSecurityRoles(ejbDescritor));
		String[] selected = getRoles(accessTarget, methodFQName, allRoles, null, loader, dd);
		// allRoles and the roles currently selected for the target are handed to Utils.filter,
		// whose result becomes the available list shown beside the mapped list.
		selected = Utils.filter(allRoles, selected);
		
		return selected;
	}	

	public static String[] getRoles(String accessTarget, String methodFQName, String[] allRoles,
						String[] excludeList, EARClassLoader loader, DeploymentDescriptor dd) throws ClassNotFoundException {
		
		MethodEntry[] methods = getMethodEntries(accessTarget, methodFQName, loader, dd);

		// Starting from an empty array means that a null entry array, or entries whose roles come
		// back null, yield an empty result rather than null.
		String[] roles = new String[] {};
		
		// method level tries to get method roles, EJB level tries to get EJB roles
		if (methods != null) {
			for (int i = 0; i < methods.length; i++) {
				String[] tmpRoles = SecurityRolesHelper.getTargetRoles(getEjbInterfaceType(accessTarget), methods[i], 
																	allRoles, excludeList, dd);
				if (tmpRoles != null) roles = Utils.merge(roles, tmpRoles);
			}
		}

		// remove duplicates if they do exist
		Vector tmp = new Vector(roles.length);
		// Duplicates are dropped, keeping first occurrences in order: merged roles
		// ["admin","user","admin"] become ["admin","user"].
		for (int i = 0; i < roles.length; i++) {
			if (!tmp.contains(roles[i])) tmp.add(roles[i]);
		}
		roles = (String[])tmp.toArray(new String[tmp.size()]);
		
		return roles;
	}

	public static void setRoles(String accessTarget, String methodFQName, String[] allRoles,
									EARClassLoader loader, DeploymentDescriptor dd) throws ClassNotFoundException {

		// Writes the same allRoles array to every entry that getMethodEntries returns for the
		// target and method; a null entry array changes nothing.
		MethodEntry[] methods = getMethodEntries(accessTarget, methodFQName, loader, dd);		
		
		// method level sets method roles, EJB level sets EJB roles
		if (methods != null) {
			for (int i = 0; i < methods.length; i++) {
				SecurityRolesHelper.setTargetRoles(getEjbInterfaceType(accessTarget), methods[i], allRoles, dd);
			}
			
		}
	}
	
}
