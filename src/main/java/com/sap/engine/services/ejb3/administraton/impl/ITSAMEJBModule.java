/*
 * Adapts one EJB module model to the ITSAM module management bean. Read operations take their
 * answers from the ModuleImpl. getEJBs and getName map model objects to object names through
 * ITSAMUtils, and getSettings assembles permission, transaction, security-role and exclude-list
 * entries from the module's beans. The two obtain methods resolve an EJB interface against the
 * ContainerRepository. ApplyChanges builds a new module model from the submitted settings with
 * ModuleBuilder, stores it only if none of the caught exceptions occurred, and reports the outcome
 * in a status object. createWrapper adds a read-only "metadata" attribute that carries the
 * module's string representation.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeChangeableEJBSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBAssemblyMethodSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBContainerTransactionSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBMethodPermissionSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBModuleSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBModuleWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBModule_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBReferenceTargetSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeProperty;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJEEAnnotatedEJBReferenceSettings;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BusinessMethod;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.MethodPermission;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SecurityRole;
import com.sap.engine.services.ejb3.model.builders.mbean.ModuleBuilder;
import com.sap.engine.services.ejb3.model.impl.IncorrectCustomDataException;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.util.ThrowableUtils;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.ejb.EJBException;
import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * EJB Module MBean for ITSAM Administration.
 */
public class ITSAMEJBModule extends SAP_ITSAMJ2eeEJBModule_Adapter{

	/**
	 * Metadata for default location that used for logging/tracing.
	 */
	static final com.sap.tc.logging.Location location = com.sap.tc.logging.Location.getLocation(ITSAMEJBModule.class.getPackage().getName());
	
	/**
	 * Property-changement Tracer category instance
	 */
	private static final com.sap.tc.logging.Category category = com.sap.tc.logging.Category.getCategory(Category.getRoot(), "System/Changes/Properties");
	
	/**
	 * EJB Module, corresponding to this MBean.
	 */
	private ModuleImpl module;
	
	ITSAMEJBModule(Module module) {
		// Any Module passed here must be a ModuleImpl, or construction fails with a
		// ClassCastException. ApplyChanges hands this concrete type to ModuleBuilder and
		// storeUpdatedModule.
		this.module = (ModuleImpl)module;
	}
	
	/**
	 * The class for the wrapper that will be returned by createWrapper method.
	 *
	 */
	private static class SAP_ITSAMJ2eeEJBModuleWrapperAdapterLocal
		extends SAP_ITSAMJ2eeEJBModuleWrapperAdapter {
		
		/**
		 * The MBean wrapped by this adapter.
		 */
		ITSAMEJBModule mbean;
		
		public SAP_ITSAMJ2eeEJBModuleWrapperAdapterLocal(ITSAMEJBModule mbean) {
			super(mbean);
			this.mbean = mbean;
		}
		
		/**
		 * Prepends a read-only String "metadata" descriptor at index 0 and shifts the inherited
		 * attributes one slot right. For example, 3 inherited attributes end up at positions 1 to
		 * 3 of a 4-element array. With no inherited list, the array holds only the new entry.
		 */
		public MBeanInfo getMBeanInfo() {
			MBeanInfo info = super.getMBeanInfo();
			
			MBeanAttributeInfo[] attr = info.getAttributes();
			MBeanAttributeInfo[] newAttr;
			
			if(attr == null) {
				newAttr = new MBeanAttributeInfo[1];
			}
			else {
				newAttr = new MBeanAttributeInfo[attr.length+1];
				System.arraycopy(attr, 0, newAttr, 1, attr.length);
			}
			
			newAttr[0] = new MBeanAttributeInfo("metadata", String.class.getName(), 
					"", true, false, false);
			
			return new MBeanInfo(info.getClassName(), info.getDescription(),
					newAttr, info.getConstructors(), info.getOperations(),
					info.getNotifications());
		}
		
		public Object getAttribute(String attributeName)
				throws AttributeNotFoundException, MBeanException,
				ReflectionException {
			
			// Null names go to the superclass untouched, so equals below is never called on null.
			if(attributeName == null) {
				return super.getAttribute(attributeName);
			}
			
			if(attributeName.equals("metadata")) {
				// Answered here because the superclass does not know the attribute that is added
				// in getMBeanInfo.
				return mbean.module.getStringRepresentation();
			}
			else {
				return super.getAttribute(attributeName);
			}
		}
	}
	
	public String getDescription(){
		
		return ITSAMUtils.getDescription(module); //get the description from the method in the utils class
	}
	
	/**
	 * Returns the wrapper that will represent this MBean. 
	 */
	public Object createWrapper() {
		SAP_ITSAMJ2eeEJBModuleWrapperAdapterLocal adapter =
			new SAP_ITSAMJ2eeEJBModuleWrapperAdapterLocal(this);
		
		// The wrapper is registered under the object name that getName computes from the module,
		// so it matches the names getEJBs and getSettings use for the same model.
		adapter.setObjectName(getName().toString());
		
		return adapter;
	}
	
	public String getServer() {
		return ObjectNameUtils.getInstance().getServer();
	}
	
	/**
	 * Returns ObjectNames of EJBs in this Module. 
	 * @return An array of ObjectNames of EJBs included in this Module.
	 */
	public String[] getEJBs() {
		List<String> result = new ArrayList<String>();
		// Each bean in the module contributes exactly one object name, in the iteration order of
		// getBeans. Every element is cast to Bean, so a non-Bean entry would fail here.
		for(Object obj : module.getBeans()) {
			result.add(ITSAMUtils.getObjectName((Bean)obj));
		}
		return result.toArray(new String[0]);
	}
	
	/**
	 * Returns ObjectNames of the Java VMs in this Server.
	 * @return An array of ObjectNames of JavaVMs in this Server. 
	 */
	public String[] getJavaVMs() {
		return ObjectNameUtils.getInstance().getJVMs();
	}
	
	/**
	 * Returns the current settings for this EJB Module.
	 * @return The current settings.
	 */
	public SAP_ITSAMJ2eeEJBModuleSettings getSettings() {
		// Arguments are positional. Description, name and version are left null, while the four
		// lists come from the private helpers below. Each helper walks the module's beans again on
		// every getSettings call, so the result reflects the current model.
		SAP_ITSAMJ2eeEJBModuleSettings result =
			new SAP_ITSAMJ2eeEJBModuleSettings(
					//security permissions
					createPermissions(),
					//Container transaction settings
					createTransactions(),
					//security roles and their mapping to runtime roles
					createSecurityRoles(),
					//Excluded methods list
					createExcludeList(),
					//Module description
					null,
					//Name of the Module
					null,
					//MBean version
					null);

		return result;
	}
	
	@Override
	public SAP_ITSAMJ2eeEJBReferenceTargetSettings[] obtainAllEJBReferenceTargetSettings(
			SAP_ITSAMJEEAnnotatedEJBReferenceSettings refSettings) {
		
		MultipleResultForEJBRefResolving lookupResult = new MultipleResultForEJBRefResolving();

		// The reference carries the requested interface under an "undetermined" address, with
		// interfaceType also set to "undetermined", so the lookup does not fix whether a local or
		// remote view is meant.
		Reference reference = new Reference("");
		reference.add(new StringRefAddr("interfaceType", "undetermined"));
	    reference.add(new StringRefAddr("undetermined",refSettings.getEJBInterface()));

		try {
		    ContainerRepository containerRepository = ContainerRepository.getContainerRepository();
			// The repository fills lookupResult instead of returning a value. Any exception is
			// traced with its full cause chain and rethrown wrapped in a RuntimeException, so the
			// caller never receives a partly filled array.
			containerRepository.getEnterpriseBeansContainers(reference, lookupResult);
		}
		catch (Exception e) {
		    String errMessage = "Error occurs while the EJB Object Factory trying to resolve JNDI reference " + reference;
		    errMessage += "\r\n" + ThrowableUtils.getThrowableSequenceMessagesAndStackTraces(e);
		    SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.ejb.005047", "{0}", new Object[] {errMessage});
			throw new RuntimeException(e);
		}
		
		return lookupResult.getResult();
	}

	@Override
	public SAP_ITSAMJ2eeEJBReferenceTargetSettings obtainDefaultEJBReferenceTargetSettings(
			SAP_ITSAMJEEAnnotatedEJBReferenceSettings refSettings) {
		
		// Same lookup as obtainAllEJBReferenceTargetSettings, but the matches are collected into a
		// single-result holder, so one target is returned instead of an array.
		SingleResultForEJBRefResolving lookupResult = new SingleResultForEJBRefResolving();

		Reference reference = new Reference("");
		reference.add(new StringRefAddr("interfaceType", "undetermined"));
	    reference.add(new StringRefAddr("undetermined",refSettings.getEJBInterface()));

		try {
		    ContainerRepository containerRepository = ContainerRepository.getContainerRepository();
			containerRepository.getEnterpriseBeansContainers(reference, lookupResult);
		}
		catch (Exception e) {
		    String errMessage = "Error occurs while the EJB Object Factory trying to resolve JNDI reference " + reference;
		    errMessage += "\r\n" + ThrowableUtils.getThrowableSequenceMessagesAndStackTraces(e);
		    SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.ejb.005047", "{0}", new Object[] {errMessage});
			// The failure is traced and rethrown as in obtainAllEJBReferenceTargetSettings.
			throw new RuntimeException(e);
		}

		return lookupResult.getResult();
	}

	
	/**
	 * Gets a list of methods that cannot be invoked.
	 * @return Array of excluded methods.
	 */
	private SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] createExcludeList() {
		List<SAP_ITSAMJ2eeEJBAssemblyMethodSettings> excludeList =
			new ArrayList<SAP_ITSAMJ2eeEJBAssemblyMethodSettings>();
		for(Object obj : module.getBeans()) {
			// Only beans implementing ComponentInterfacesProvider have exclude lists; other beans
			// add nothing here.
			if(obj instanceof ComponentInterfacesProvider) {
				ComponentInterfacesProvider bean = (ComponentInterfacesProvider)obj;
				for(Object obj2 : bean.getExcludeList()) {
					BusinessMethod businessMethod = (BusinessMethod)obj2;
					// One entry per excluded method, identified by bean name and the signature
					// that ITSAMUtils builds; the other three fields stay null.
					excludeList.add(new SAP_ITSAMJ2eeEJBAssemblyMethodSettings(
							bean.getBeanName(), 
							ITSAMUtils.buildSignature(businessMethod), 
							null, //Object Name API
							null, //Description API
							null)); //Name API		
				}
			}
		}
		return excludeList.toArray(new SAP_ITSAMJ2eeEJBAssemblyMethodSettings[0]);
	}
	
	/**
	 * Retrieves a list with data about transactions.
	 * @return Transactions list
	 */
	private SAP_ITSAMJ2eeEJBContainerTransactionSettings[] createTransactions() {
		List<SAP_ITSAMJ2eeEJBContainerTransactionSettings> result =
			new ArrayList<SAP_ITSAMJ2eeEJBContainerTransactionSettings>();
		
		for(Object obj : module.getBeans()) {
			Bean bean = (Bean)obj;
			// Unlike the permission and exclude lists, every bean is scanned here. Each container
			// transaction yields its own settings entry with a one-element method array. A bean
			// with three transactional methods therefore adds three entries, even if all three
			// share the same attribute.
			for(Object obj1 : bean.getContainerTransactions()) {
				ContainerTransaction containerTransaction = 
					(ContainerTransaction)obj1;
				
				SAP_ITSAMJ2eeEJBAssemblyMethodSettings method =
					new SAP_ITSAMJ2eeEJBAssemblyMethodSettings(
							bean.getBeanName(), 
							ITSAMUtils.buildSignature(
									containerTransaction.getBusinessMethod()), 
							null, 
							null, 
							null);
				
				result.add(new SAP_ITSAMJ2eeEJBContainerTransactionSettings(
						containerTransaction.getTransactionAttribute().name(),
						new SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] {method},
						null, //Name API 
						ITSAMUtils.getDescription(containerTransaction), //The description of the containerTransaction API
						null));
			}
		}
		
		return result.toArray(new SAP_ITSAMJ2eeEJBContainerTransactionSettings[0]);
	}
	
	
	/**
	 * Retrieves a list with data about method permissions.
	 * @return Array of method permissions
	 */
	private SAP_ITSAMJ2eeEJBMethodPermissionSettings[] createPermissions() {
		List<SAP_ITSAMJ2eeEJBMethodPermissionSettings> result =
			new ArrayList<SAP_ITSAMJ2eeEJBMethodPermissionSettings>();
		
		for(Object obj : module.getBeans()) {
			// As in createExcludeList, method permissions are read only from beans that implement
			// ComponentInterfacesProvider.
			if(obj instanceof ComponentInterfacesProvider) {
				ComponentInterfacesProvider bean = (ComponentInterfacesProvider)obj;
				for(Object obj1 : bean.getMethodPermissions()) {
					MethodPermission methodPermission = (MethodPermission)obj1; 					
					SAP_ITSAMJ2eeEJBAssemblyMethodSettings method =
						new SAP_ITSAMJ2eeEJBAssemblyMethodSettings(
								bean.getBeanName(), 
								ITSAMUtils.buildSignature(
										methodPermission.getBusinessMethod()), 
								null, 
								null,
								null);
					//list of all permitted roles
					String roleNames;
					// An unchecked permission is reported with the literal "<unchecked>" instead
					// of a role list built from getRoles.
					if(methodPermission.isUnchecked()) {
						roleNames = "<unchecked>";
					}
					else {
						roleNames = ITSAMUtils.buildRoleList(methodPermission.getRoles());
					}
					
					result.add(new SAP_ITSAMJ2eeEJBMethodPermissionSettings(
							roleNames,
							new SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] {method},
							null,
							ITSAMUtils.getDescription(methodPermission), //The description of methodPermissions
							null));
				}
			}
		}
		return result.toArray(new SAP_ITSAMJ2eeEJBMethodPermissionSettings[0]);
	}
	
	/**
	 * Gets the list of module security roles mappings to runtime specific roles.
	 * @return list of modules roles
	 */
	private SAP_ITSAMJ2eeProperty[] createSecurityRoles() {
		List<SAP_ITSAMJ2eeProperty> moduleRoles = 
			new ArrayList<SAP_ITSAMJ2eeProperty>();
		Set<SecurityRole> roles = module.getSecurityRoles();
		for(SecurityRole role : roles) {
			String roleName = role.getRoleName();
			String description = null;
			// The description is optional. It is read only when hasDescription reports one, and a
			// MissingOptionalDataException still leaves it null instead of failing the whole list.
			if(role.hasDescription()) {
				try {
					description = role.getDescription();
				}
				catch(MissingOptionalDataException e) {
					//optional.
				}
			}

			moduleRoles.add(new SAP_ITSAMJ2eeProperty(
					roleName,
					"Mapped to server roles: " + role.getMappedServerRoleNames().toString(),
					null, //Object Name
					description, // The description of the role
					null)); //Name of the SAP_ITSAMJ2eeProperty
		}
		// The array is sized to the list, so it is filled in place and holds one property per
		// module role.
		return moduleRoles.toArray(new SAP_ITSAMJ2eeProperty[moduleRoles.size()]);

	}
	
	/**
	 * Returns the object name of this Module.
	 * @return Module object name
	 */
	public String getName() {
		return ITSAMUtils.getObjectName(module);
	}
	
	/**
	 * Returns default settings for all EJBs in this Module.
	 * @return The default settings.
	 */
	public SAP_ITSAMJ2eeChangeableEJBSettings[] GetDefaultEJBSettings() {
		// Defaults are looked up by application name and module name, not read from the live
		// module model.
		return ModuleDefaultValuesReader.getDefaultValues(
				module.getJarIdentity().getApplicationIdentity().getApplicationName(),
				module.getModuleName());
	}

	/**
	 * Applies changes that are in the settings array.
	 * @param EJBSettings new settings; settings or properties that are not changed are null.
	 * @return the status of the operation.
	 */
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeChangeableEJBSettings[] EJBSettings) {
		//The status
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		// Starts as success. Each catch below replaces the code, and on success this same status
		// object is handed to storeUpdatedModule.
		status.setCode("Ok");

		boolean hasError = false;
		
		String appName = module.getJarIdentity().getApplicationIdentity().getApplicationName();
		String moduleName = module.getModuleName();

		ModuleImpl newModuleModel = null;

		// The builder combines the current module with the submitted settings. process must run
		// before getModuleImpl is read.
		ModuleBuilder moduleBuilder = new ModuleBuilder(module, EJBSettings);

		try{
			moduleBuilder.process();

			newModuleModel = moduleBuilder.getModuleImpl();

		}catch (IncorrectCustomDataException ice) {
			hasError = true;

			// The generic "Error" code set here is overwritten at the end of this branch by the
			// exception's own error code and message parameters.
			status.setCode("Error");
			List stackTrace = Arrays.asList(ice.getStackTrace());
			status.setStackTrace(ice.getMessage() + " \r\n" + stackTrace.toString());
			SimpleLogger.traceThrowable(
					Severity.ERROR, location, ice,
					"ASJ.ejb.001012",
					"Error while creating model of EJB Module {0}, " +
					"initialized by EJB 3.0 Administration for custom metadata model of application '{1}'.",
					new Object[] {moduleName, appName});
			
			status.setCode(ice.getErrorCode()); 
			status.setMessageParameters(ice.getMessageParameters());


		}catch (ModelException me) {
			hasError = true;

			// For model failures the generic "Error" code stays, together with the message and
			// stack trace.
			status.setCode("Error");
			List stackTrace = Arrays.asList(me.getStackTrace());
			status.setStackTrace(me.getMessage() + " \r\n" + stackTrace.toString());
			SimpleLogger.traceThrowable(
					Severity.ERROR, location, me,
					"ASJ.ejb.001013",
					"Error while creating model of EJB Module {0}, " +
					"initialized by EJB 3.0 Administration for custom metadata model of application '{1}'.",
					new Object[] {moduleName, appName});
			
		} catch (EJBResolvingException re) {
			hasError = true;

			status.setCode("Error");
			List stackTrace = Arrays.asList(re.getStackTrace());
			status.setStackTrace(re.getMessage() + " \r\n" + stackTrace.toString());
			SimpleLogger.traceThrowable(
					Severity.ERROR, location, re,
					"ASJ.ejb.001014",
					"Error while creating model of EJB Module {0}, " +
					"initialized by EJB 3.0 Administration for custom metadata model of application '{1}'.",
					new Object[] {moduleName, appName});

			// Resolution failures end with the fixed code "SchemeCannotBeResolved" and the
			// exception's message parameters, replacing "Error".
			status.setCode("SchemeCannotBeResolved");
			status.setMessageParameters(re.getMessageParameters());

		} catch (EJBException e) {
			// An EJBException keeps the generic "Error" code, and no message parameters are set.
			hasError = true;

			status.setCode("Error");
			List stackTrace = Arrays.asList(e.getStackTrace());
			status.setStackTrace(e.getMessage() + " \r\n" + stackTrace.toString());
			SimpleLogger.traceThrowable(
					Severity.ERROR, location, e,
					"ASJ.ejb.001015",
					"Error while creating model of EJB Module {0}, " +
					"initialized by EJB 3.0 Administration for custom metadata model of application '{1}'.",
					new Object[] {moduleName, appName});
		}

		// hasError stays false only when process and getModuleImpl completed, so the new model is
		// stored only then. The old module and the property-change logs collected by the builder
		// are passed along with it.
		if(!hasError) {
			ITSAMUtils.storeUpdatedModule(appName, newModuleModel, module,
					status, moduleBuilder.getLogsForChangedProperties());
		}

		// Exceptions other than the four caught types are not turned into a status; they propagate
		// to the caller.
		return status;
	}

}
