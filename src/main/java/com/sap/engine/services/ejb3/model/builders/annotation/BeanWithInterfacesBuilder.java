/*
 * Builds the client-view part of a bean model from annotations, after the superclass has done the
 * common bean processing. Home interfaces come from @LocalHome and @RemoteHome on the bean class,
 * and business interfaces come from @Local and @Remote on the class and on the interfaces it
 * implements. The create methods of the homes then name the 2.1 component interfaces, which are
 * taken out of the business sets. Each of the four names is expanded through InterfaceInheritance
 * and stored on the BeanWithInterfacesImpl. After that, @DeclareRoles and the method security
 * annotations become role references, roles, method permissions and exclude-list entries, with
 * non-fatal problems collected as warning strings.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InterfaceInheritance;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.MethodIdentifier;
import com.sap.engine.services.ejb3.model.impl.BeanWithInterfacesImpl;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleImpl;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleRefImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.io.Externalizable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeanWithInterfacesBuilder extends BeanCommonBuilder {

	/**
	 * Home and 2.1 component interface names found during processBeanInterfaces. Each stays null
	 * when the bean does not name it, and a home name is reset to null when its class metadata is
	 * missing.
	 */
	private String localHome;

	private String remoteHome;

	/**
	 * Set only by determine21ComponentInterfaces, from the return type of the first create method
	 * of the matching home.
	 */
	private String local21;

	private String remote21;

	/**
	 * Business interface names. They are assigned in processInterfacesAnnotationsInBeanClass and
	 * then grown and shrunk by the later steps, so they are unset until that step has run.
	 */
	protected Set businessLocal;

	protected Set businessRemote;

	BeanWithInterfacesBuilder(ClassInfo _beanClassInfoObject, AnnotationRecord relatedAnnotation, ModelElement builtElement, ReadResult _annotationsMetadata) {
		super(_beanClassInfoObject, relatedAnnotation, builtElement, _annotationsMetadata);
	}

	BeanWithInterfacesImpl getBeanWithInterfacesImpl() {
		return (BeanWithInterfacesImpl) getBuiltModelElement();
	}

	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());

		processBeanInterfaces(warnings);

		return warnings;
	}

	/**
	 * The order matters. The first step assigns businessLocal and businessRemote, the second adds
	 * to them, and determine21ComponentInterfaces removes from them once the home names are final.
	 */
	private void processBeanInterfaces(List warnings) throws ModelException {
		processInterfacesAnnotationsInBeanClass(warnings);
		processInterfacesAnnotationsInImplementedFromBeanClassInterfaces(warnings);
		determine21ComponentInterfaces(warnings);
		// Each name, possibly null, is expanded with the module name into the set of names in its
		// interface hierarchy, and that set is stored on the bean together with the name.
		String moduleName = getBeanImpl().getModule().getModuleName();
		Set localHomeInterfacesNames = InterfaceInheritance.processHierarchy(localHome, getAnnotationsMetadata(), warnings, moduleName);
		Set remoteHomeInterfacesNames = InterfaceInheritance.processHierarchy(remoteHome, getAnnotationsMetadata(), warnings, moduleName);
		Set local21InterfacesNames = InterfaceInheritance.processHierarchy(local21, getAnnotationsMetadata(), warnings, moduleName);
		Set remote21InterfacesNames = InterfaceInheritance.processHierarchy(remote21, getAnnotationsMetadata(), warnings, moduleName);

		getBeanWithInterfacesImpl().setLocalHome(localHome, localHomeInterfacesNames);
		getBeanWithInterfacesImpl().setHome(remoteHome, remoteHomeInterfacesNames);
		getBeanWithInterfacesImpl().setLocal(local21, local21InterfacesNames);
		getBeanWithInterfacesImpl().setRemote(remote21, remote21InterfacesNames);
		processDeclaredRoles(warnings);
		processMethodPermissions(warnings);
	}

	private void processDeclaredRoles(List warnings) throws ModelException {
		AnnotationRecord declareRoles = getBeanClassInfoObject().getAnnotation("javax.annotation.security.DeclareRoles");
		if (declareRoles != null) {
			AnnotationRecord.NamedMember value = declareRoles.getMember("value");
			if (value == null)
				return;
			AnnotationRecord.Member[] declaredValues = value.getMemberArrayValue();
			if (declaredValues != null) {
				ModuleImpl module = (ModuleImpl)getBeanWithInterfacesImpl().getModule();
				// The module's role holder writes into this warning list while the roles are
				// added. Its warnings are appended afterwards, and the storage is cleared so the
				// holder stops referring to this list.
				module.getSecurityRolesHolder().setWarningStorage(warnings);
				for (int i = 0; i < declaredValues.length; i++) {
					String declaredValue = declaredValues[i].getStringValue();
					getBeanWithInterfacesImpl().addSecurityRoleRef(new SecurityRoleRefImpl(getBeanWithInterfacesImpl(), declaredValue, null));
					SecurityRoleBuilder srBuilder = new SecurityRoleBuilder(getBeanWithInterfacesImpl().getModule(), declaredValue);
					srBuilder.process();
					SecurityRoleImpl securityRole = srBuilder.getSecurityRole();
					module.addRole(declaredValue, securityRole);
				}
				warnings.addAll(module.getSecurityRolesHolder().getWarnings());
				module.getSecurityRolesHolder().setWarningStorage(null);
			}
		}
	}

	private void processMethodPermissions(List warnings) throws ModelException {
		Iterator allMethods = getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy().entrySet().iterator();
		while (allMethods.hasNext()) {
			Map.Entry entry = (Map.Entry) allMethods.next();
			MethodIdentifier methodId = (MethodIdentifier) entry.getKey();
			MethodInfo method = (MethodInfo) entry.getValue();
			AnnotationRecord methodRolesAnnotation = getInheritanceInvolvedClassMembersInfo().getMemberAnnotation(methodId, "javax.annotation.security.PermitAll");
			AnnotationRecord denyAllAnnotation = getInheritanceInvolvedClassMembersInfo().getMemberAnnotation(methodId, "javax.annotation.security.DenyAll");
			if (methodRolesAnnotation == null)
				methodRolesAnnotation = getInheritanceInvolvedClassMembersInfo().getMemberAnnotation(methodId, "javax.annotation.security.RolesAllowed");

			if (denyAllAnnotation == null) {
				MethodPermissionBuilder methodPermissionBuilder = new MethodPermissionBuilder(getBuiltModelElement(), methodRolesAnnotation, method);
				warnings.addAll(methodPermissionBuilder.process());
			} else {
				BusinessMethodBuilder businessMethodBuilder = new BusinessMethodBuilder(method, getBuiltModelElement(), (Bean) getBuiltModelElement(),
						null);
				warnings.addAll(businessMethodBuilder.process());
				BusinessMethodImpl businessMethod = businessMethodBuilder.getBusinessMethod();
				getBeanWithInterfacesImpl().getExcludeListHolder().add(businessMethod);
			}
		}
	}

	private void determine21ComponentInterfaces(List warnings) throws ModelException {
		if (localHome != null) {
			ClassInfo localHomeClassInfo = getAnnotationsMetadata().getClass(localHome);
			if (localHomeClassInfo == null) {
				String message = "The interface " + localHome + " of bean " + getBeanImpl().getModelElementIdentity() + " is not provided in the application archive file."
						+ " Client view represented with this interface will not be available at runtime.";
				AnnotationUtils.processMissingClassMetadataAsWarning(warnings, message);
				localHome = null;
			} else {
				MethodInfo[] homeCreateMethods = localHomeClassInfo.getMethodStartingWith("create");
				if (homeCreateMethods == null || homeCreateMethods.length < 1) {
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004005", "Local home interface of bean {0} has no create method.",
							new Object[]{getBeanImpl().getModelElementIdentity()}));
				} else {
					MethodInfo createMethod = homeCreateMethods[0];
					String localInterfaceName = createMethod.getReturnType();
					if (businessLocal.remove(localInterfaceName)) {
						warnings.add("Local interface " + localInterfaceName + " coresponding to local home interface " + localHome + " of bean "
								+ getBeanImpl().getModelElementIdentity() + " is exposed as 3.0 local business interface and as 2.1. local component interface. The 3.0 client view of this interface will not be exposed.");
					}
					local21 = localInterfaceName;
				}

			}

		}
		// Same steps for the remote home, using businessRemote and remote21.
		if (remoteHome != null) {
			ClassInfo remoteHomeClassInfo = getAnnotationsMetadata().getClass(remoteHome);
			if (remoteHomeClassInfo == null) {
				String message = "The interface " + remoteHome + " of bean " + getBeanImpl().getModelElementIdentity() + " is not provided in the application archive file."
						+ " Client view represented with this interface will not be available at runtime.";
				AnnotationUtils.processMissingClassMetadataAsWarning(warnings, message);
				remoteHome = null;
			} else {
				MethodInfo[] homeCreateMethods = remoteHomeClassInfo.getMethodStartingWith("create");
				if (homeCreateMethods == null || homeCreateMethods.length < 1) {
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004006", "Remote home interface of bean {0} has no create method.",
							new Object[]{getBeanImpl().getModelElementIdentity()}));
				} else {
					MethodInfo createMethod = homeCreateMethods[0];
					String remoteInterfaceName = createMethod.getReturnType();
					if (businessRemote.remove(remoteInterfaceName)) {
						warnings.add("Remote interface " + remoteInterfaceName + " coresponding to remote home interface " + remoteHome + " of bean "
								+ getBeanImpl().getModelElementIdentity() + " is exposed as 3.0 remote business interface and as 2.1. remote component interface. The 3.0 client view of this interface will not be exposed.");
					}
					remote21 = remoteInterfaceName;
				}

			}

		}
	}


	private void processInterfacesAnnotationsInImplementedFromBeanClassInterfaces(List warnings) {

		Map implementedInterfacesInBeanClass = getBeanClassInfoObject().getInterfaces();
		if (implementedInterfacesInBeanClass != null) {
			Set interfacesNames = new HashSet(implementedInterfacesInBeanClass.keySet());
			removeStandartInterfaces(interfacesNames);
			for (Iterator i = interfacesNames.iterator(); i.hasNext();) {
				String interfaceName = (String) i.next();
				ClassInfo beanInterface = (ClassInfo) implementedInterfacesInBeanClass.get(interfaceName);
				if (beanInterface == null) {
					warnings.add("The interface " + interfaceName + " of bean " + getBeanImpl().getModelElementIdentity() + " is not provided in the application archive file."
							+ " Client view represented with this interface will not be available at runtime.");
				} else {
					AnnotationRecord localInterfaceAnnotation = beanInterface.getAnnotation("javax.ejb.Local");
					if (localInterfaceAnnotation != null)
						businessLocal.add(interfaceName);
					AnnotationRecord remoteInterfaceAnnotation = beanInterface.getAnnotation("javax.ejb.Remote");
					if (remoteInterfaceAnnotation != null)
						businessRemote.add(interfaceName);
				}
			}
			for (Iterator i = interfacesNames.iterator(); i.hasNext();) {
				String notAnnotatedInterface = (String) i.next();
				if (!businessLocal.contains(notAnnotatedInterface) && !businessRemote.contains(notAnnotatedInterface)) {
					if (getBeanClassInfoObject().getAnnotation("javax.ejb.Remote") != null)
						businessRemote.add(notAnnotatedInterface);
					else
						businessLocal.add(notAnnotatedInterface);
				}
			}
		}
	}

	/**
	 * Removes through the iterator, which lets entries be dropped from the HashSet during
	 * iteration without a ConcurrentModificationException. For example, javax.ejb.SessionBean is
	 * removed.
	 */
	private void removeStandartInterfaces(Set interfacesNames) {
		for (Iterator i = interfacesNames.iterator(); i.hasNext();) {
			String interfaceName = (String) i.next();
			if (interfaceName.equals(Serializable.class.getName()) || interfaceName.equals(Externalizable.class.getName()) || interfaceName.startsWith("javax.ejb.")) {
				i.remove();
			}
		}
	}

	private void processInterfacesAnnotationsInBeanClass(List warnings) throws ModelException {
		AnnotationRecord localHomeInterfaceAnnotation = getBeanClassInfoObject().getAnnotation("javax.ejb.LocalHome");
		if (localHomeInterfaceAnnotation != null) {
			AnnotationRecord.Member localHomeInterface = localHomeInterfaceAnnotation.getMember("value");
			if (localHomeInterface != null)
				setLocalHome(localHomeInterface.getStringValue());
		}
		AnnotationRecord remoteHomeInterfaceAnnotation = getBeanClassInfoObject().getAnnotation("javax.ejb.RemoteHome");
		if (remoteHomeInterfaceAnnotation != null) {
			AnnotationRecord.Member remoteHomeInterface = remoteHomeInterfaceAnnotation.getMember("value");
			if (remoteHomeInterface != null)
				setRemoteHome(remoteHomeInterface.getStringValue());
		}

		AnnotationRecord localInterfacesAnnotation = getBeanClassInfoObject().getAnnotation("javax.ejb.Local");
		businessLocal = AnnotationUtils.getAnnotationArrayAtributeAsStringSet(localInterfacesAnnotation, "value");

		AnnotationRecord remoteInterfacesAnnotation = getBeanClassInfoObject().getAnnotation("javax.ejb.Remote");
		businessRemote = AnnotationUtils.getAnnotationArrayAtributeAsStringSet(remoteInterfacesAnnotation, "value");

	}

	/**
	 * Accepts a single local home; a second value while one is already held throws a
	 * ModelException that names both.
	 */
	private void setLocalHome(String _localHome) throws ModelException {
		if (localHome != null)
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004007", "At least two LocalHome interfaces ({0}, {1}) are specified for bean {2}.",
					new Object[]{localHome, _localHome, getBeanImpl().getModelElementIdentity()}));
		localHome = _localHome;
	}

	/**
	 * Same single-value rule for the remote home.
	 */
	private void setRemoteHome(String _remoteHome) throws ModelException {
		if (remoteHome != null)
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004008", "At least two RemoteHome interfaces ({0}, {1}) are specified for bean {2}.",
					new Object[]{remoteHome, _remoteHome, getBeanImpl().getModelElementIdentity()}));
		remoteHome = _remoteHome;
	}

}
