/*
 * Combines an EJB module's deployment-descriptor model with the model built from its annotations
 * into one merged module. process first settles the restart-at-runtime-change flag and the EJB
 * version. Then, unless the descriptor is metadata-complete and the skip flag is off, it pairs
 * each descriptor bean with its annotation counterpart through a type-specific BeanMerger, adds
 * annotation-only beans, and folds in application exceptions, security roles and interceptor JNDI
 * references. The RFC-access setup and the startup/shutdown transaction checks run after that in
 * both branches. Warnings collect in one returned list, and hard errors surface as ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.StatelessBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.builders.annotation.AnnotationUtils;
import com.sap.engine.services.ejb3.model.builders.annotation.MessageBeanBuilder;
import com.sap.engine.services.ejb3.model.builders.annotation.SessionBeanBuilder;
import com.sap.engine.services.ejb3.model.builders.annotation.StatefulSessionBeanBuilder;
import com.sap.engine.services.ejb3.model.impl.ApplicationExceptionImpl;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.ConcreteInterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.RFCAccessImpl;
import com.sap.engine.services.ejb3.model.impl.ReplaceableHashedSet;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleImpl;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesCheckUtils;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModuleMerger extends ModelElementMerger {
	// if set to true this flag don't take into account metadata-complete flag
	// it is useful to check if merging between deployment descriptor and
	// annotations is working properly.
	private boolean skipMetadataCompleteFlag = false;
	
	public ModuleMerger(ModuleImpl _xmlModuleMetadata,
						ModuleImpl _annotationModuleMetadata) {
		super(_xmlModuleMetadata, _annotationModuleMetadata);
	}

	// Usually used when merger between deployment descriptor data and
	// postprocessed data (for checking purpose).
	public ModuleMerger(ModuleImpl _xmlModuleMetadata,
			ModuleImpl _annotationModuleMetadata, boolean _skipMetadataCompleteFlag) {
		// The two-argument constructor runs first so the base merger holds both modules before the
		// flag is set. With the flag true, process merges beans even for a metadata-complete
		// descriptor.
		this(_xmlModuleMetadata, _annotationModuleMetadata);
		skipMetadataCompleteFlag = _skipMetadataCompleteFlag;
	}
	
	ModuleImpl getXMLModuleImpl() {
		return (ModuleImpl)getXMLModelElementImpl();
	}

	ModuleImpl getAnnotationModuleImpl() {
		return (ModuleImpl)getAnnotationModelElementImpl();
	}

	/**
	 * Bean, exception and role additions made by process all go into this module.
	 */
	public ModuleImpl getMergedModule () {
		return (ModuleImpl)getMergeResult();
	}
	
	/**
	 * The restart flag and EJB version are handled before the metadata-complete check, so they are
	 * merged even for a complete descriptor. postMergeActions runs last so it sees the full bean
	 * set. A ModelException from any step aborts the rest.
	 */
	public List process() throws ModelException {
		List warnings= new ArrayList();
		// there is no much things in module metadata, so they will be merged here
		mergeRestartAtRuntimeChange();
		copyMissingPropertesInXML();
		// When this is false, the annotation model contributes only the restart flag and the EJB
		// version.
		if (skipMetadataCompleteFlag || !getXMLModuleImpl().getMetadataComplete()) {
			Set xmlBeans = getXMLModuleImpl().getBeans();
			Iterator xmlBeansIterator = xmlBeans.iterator();
			Set annBeans = getAnnotationModuleImpl().getBeans();
			Iterator annBeansIterator = annBeans.iterator();
			//go via all beans in xml descriptor
			while (xmlBeansIterator.hasNext()) {
				BeanImpl xmlBean = (BeanImpl) xmlBeansIterator.next();
				BeanImpl annotationBean = null;
				// A ModelException here means no annotation bean has the descriptor's bean name.
				// The annotation model is then built on the spot from the bean class found in the
				// descriptor module's annotation metadata.
				try {
					annotationBean = 
						getAnnotationModuleImpl().getBeanImpl(xmlBean.getBeanName());
				} catch (ModelException me) {
					//annotations metadata is null. 
					//we have to create the annotations metadata
					//processing annotations
					ClassInfo classInfo = getXMLModuleImpl().getAnnotationsMetadata()
						.getClass(xmlBean.getBeanClass());
					if (classInfo != null) {
						/*
						 * annotationBean should be restored and considered into the further merging
						 */
						annotationBean = createAnnotatedBeanModel(xmlBean, classInfo, warnings);
					} else {
						// annotationBean stays null, so this bean gets only a warning and no merge
						// below.
						String message = "Bean class "+ xmlBean.getBeanClass()+" " +
								"is not available in the ejb module archive file.";
						AnnotationUtils.processMissingClassMetadataAsWarning(warnings, message);
					}
				}
				// determineBeanMerger throws when the two models disagree on bean type. Otherwise
				// the merged bean goes into the merged module's holder.
				if (annotationBean != null) {
					BeanMerger beanMerger = determineBeanMerger(xmlBean, annotationBean);
					warnings.addAll(beanMerger.process());
					BeanImpl result = beanMerger.getMergedBean();
					Set beansHolder = getMergedModule().getBeansHolder();
					beansHolder.add(result);
				}
			}
			//go via all beans in module annotation metadata and add them into
			//module merger result if they don't exist there already
			while (annBeansIterator.hasNext()) {
				BeanImpl annBean = (BeanImpl) annBeansIterator.next();
				BeanImpl xmlBean = null;
				// The lookup is made against the merged module, so beans produced by the first
				// loop are recognized by name. A ModelException means the name is absent, which
				// leaves xmlBean null. The annotation bean object itself is then reparented and
				// added unmerged.
				try {
					xmlBean = getMergedModule().getBeanImpl(annBean.getBeanName());
				}catch (ModelException me) {
					//do nothing
				}
				if (xmlBean == null) {
					annBean.setParentElement(getMergedModule());
					getMergedModule().addBean(annBean);
				}
			}
			mergeApplicationExceptions(warnings);
			mergeSecurityRoles(warnings);
			mergeConcreteInterceptors(warnings);
		}
		postMergeActions(warnings);
		return warnings;
	}


	/**
	 * The descriptor value wins, and the annotation value is used only when the descriptor has
	 * none. Example: descriptor unset and annotation true gives true; descriptor false and
	 * annotation true gives false. If neither side has a value, the merged module is left
	 * untouched.
	 */
	private void mergeRestartAtRuntimeChange() {
		Boolean xmlOption = null;
		Boolean annOption = null;
		if (getXMLModuleImpl() != null  && getXMLModuleImpl().hasRestartAtRuntimeChange()) {
			try {
				xmlOption = getXMLModuleImpl().getRestartAtRuntimeChange();
			} catch (MissingOptionalDataException e) {
				//do nothing
			}
		}
		if (getAnnotationModuleImpl() != null && getAnnotationModuleImpl().hasRestartAtRuntimeChange()) {
			try {
				annOption = getAnnotationModuleImpl().getRestartAtRuntimeChange();
			} catch (MissingOptionalDataException e) {
				//do nothing
			}
		}
		if (xmlOption != null) {
			getMergedModule().setRestartAtRuntimeChange(xmlOption.booleanValue());
		} else {
			if (annOption != null) {
				getMergedModule().setRestartAtRuntimeChange(annOption.booleanValue());
			}
		}
	}
	
	/**
	 * Only interceptors present on both sides get a JNDI reference merge, and only when the
	 * annotation match is a ConcreteInterceptorImpl. Annotation-only interceptors are not added
	 * here.
	 */
	private void mergeConcreteInterceptors(List warnings) throws ModelException {
		Collection<Interceptor> xmlInts = getXMLModuleImpl().getAllDeclaredInterceptorsInModuleHolder();
		Collection<Interceptor> annInts = getAnnotationModuleImpl().getAllDeclaredInterceptorsInModuleHolder();
		
		
		for (Interceptor currInt : xmlInts) {
			Object annIntObj = getObjFromCollection(annInts, currInt);
			if (annIntObj instanceof ConcreteInterceptorImpl) {
				ConcreteInterceptorImpl annInt = (ConcreteInterceptorImpl) annIntObj;
				ConcreteInterceptorImpl xmlInt = (ConcreteInterceptorImpl) currInt;
				JNDIRefsMerger jndiRefsMerger = new JNDIRefsMerger(xmlInt, annInt);
				warnings.addAll(jndiRefsMerger.process());
			}
		}
	}
	
	/**
	 * Returns the instance stored in c that equals o, rather than o itself, or null when c does
	 * not contain o. contains is checked first so the scan runs only when a match exists.
	 */
	private static Object getObjFromCollection(Collection c, Object o) {
		Object result = null;
		
		if(c.contains(o)) {
			Iterator iterator = c.iterator();
			Object cur = null;
			
			while(iterator.hasNext()) {
				cur = iterator.next();
				if(cur.equals(o)) {
					result = cur;
					break;
				}
			}
		}
		
		return result;
	}

	
	private void postMergeActions(List warnings) throws ModelException{
		initRFCAccess(warnings);
		verifyStartupAndShutdownTransactionAttributes(warnings);
	}
	
	
	/**
	 * Only stateless beans are checked. Each startup or shutdown method's transaction attribute is
	 * resolved by method name with an empty list, and MANDATORY aborts the merge with a
	 * ModelException. A MissingOptionalDataException while reading the method skips that check.
	 */
	private void verifyStartupAndShutdownTransactionAttributes(List warnings) throws ModelException{
		for (Object beanObject : getMergedModule().getBeansHolder()) {
			if (!(beanObject instanceof StatelessBean)) {
				continue;
			}
			StatelessBean mergedBean = (StatelessBean)beanObject;
			if (mergedBean.hasAppStartupMethod()) {
				try {
					String methodName = mergedBean.getAppStartupMethod().getMethodName();
					TransactionAttribute ta = TransactionAttributesCheckUtils.getTxAttribute(null, methodName, 
							Collections.EMPTY_LIST, mergedBean);
					if (ta == TransactionAttribute.Mandatory) {
						throw new ModelException(LoggingUtilities.createExceptionMessage(
								"ASJ.ejb.004024",
								"Startup method {0} for bean {1} has transaction attribute MANDATORY. Startup methods cannot have MANDATORY transaction attribute.",
								new Object[]{methodName, mergedBean.getBeanIdentity()}));
					}
				} catch(MissingOptionalDataException mann) {}
			}
			if (mergedBean.hasAppShutdownMethod()) {
				try {
					String methodName = mergedBean.getAppShutdownMethod().getMethodName();
					TransactionAttribute ta = TransactionAttributesCheckUtils.getTxAttribute(null, methodName, 
							Collections.EMPTY_LIST, mergedBean);
					if (ta == TransactionAttribute.Mandatory) {
						throw new ModelException(LoggingUtilities.createExceptionMessage(
								"ASJ.ejb.004025",
								"Shutdown method {0} for bean {1} has transaction attribute MANDATORY. Shutdown methods cannot have MANDATORY transaction attribute.",
								new Object[]{methodName, mergedBean.getBeanIdentity()}));
					}
				} catch(MissingOptionalDataException mann) {}
			}
		}
	}
	
	/**
	 * copy some data from annotations metadata to deployment descriptor data
	 */
	protected void copyMissingPropertesInXML() {
		//when ejb version is not specified in the deployment descriptor
		//it will be set with value from annotations module metadata
		if (getXMLModuleImpl().getEJBVersion() == null) {
			// The version goes to the merged module, so it is not left without one when only the
			// annotations supply it.
			getMergedModule().setEJBVersion(getAnnotationModuleImpl().getEJBVersion());
		}
	}
	
	/**
	 * Sets the RFC access to the interfaces of stateless beans
	 * 
	 * @param warnings
	 */
	private void initRFCAccess(List warnings) {
		// The local pair is preferred: when both local and local home are present, access is built
		// from them and continue skips the remote check. If reading the local pair throws, the
		// remote pair is tried instead. A bean with neither pair gets no RFC access.
		Set<Bean> beans = getMergedModule().getBeans();
		
		for (Bean bean : beans) {
			if(bean.getBeanType().equals(BeanType.stateless)) {
				StatelessSessionBeanImpl slsb = (StatelessSessionBeanImpl) bean;
				
				if(slsb.hasLocal() && slsb.hasLocalHome()) {
					try {
						String localInterface = slsb.getLocal();
						String localHome = slsb.getLocalHome();
						boolean LOCAL = true;
						RFCAccessImpl rfcAccess = new RFCAccessImpl(localHome, localInterface, LOCAL);
						
						slsb.setRFCAccess(rfcAccess);
						continue;
					} catch (MissingOptionalDataException mode) {
						//do nothing
					}
				} 
				
				if(slsb.hasRemote() && slsb.hasHome()) {
					try {
						String remoteInterface = slsb.getRemote();
						String homeName = slsb.getHome();
						boolean LOCAL = false;
						RFCAccessImpl rfcAccess = new RFCAccessImpl(homeName, remoteInterface, LOCAL);
						
						slsb.setRFCAccess(rfcAccess);
					} catch (MissingOptionalDataException mode) {
						//do nothing
					}
				}
			}
		}
	}
	
	/**
	 * Checks if the given interface declares the method
	 * processFunction(com.sap.mw.jco.JCO$Function)
	 * 
	 * @param intfName
	 * @param classFilesInfo
	 * @param warnings
	 * @return
	 */
	private static boolean isRFCEnabled(String intfName, ReadResult classFilesInfo, List warnings) {
		// Returns false with a warning when the interface is not in classFilesInfo. It also
		// returns false when the interface has no processFunction method taking that single JCO
		// parameter type, and true otherwise.
		ClassInfo intfClassInfo = classFilesInfo.getClass(intfName);
		
		if(intfClassInfo == null) {
			warnings.add("Unable to load interface class " + intfName + ". Therefore check if RFC access is enabled cannot be executed.");
			return false;
		}
		
		MethodInfo methodInfo = intfClassInfo.getMethod("processFunction", new String []{ "com.sap.mw.jco.JCO$Function" });
		
		if(methodInfo == null)
			return false;
		
		
		return true;
	}
	
	
	/**
	 * Builds an annotation model for a descriptor bean that had no annotation counterpart. It
	 * reuses the bean name and class so the later merge pairs the two models. Stateful, stateless
	 * and message beans each use their own builder, and its warnings are appended. Any other type
	 * returns null, and process then skips merging that bean.
	 */
	private BeanImpl createAnnotatedBeanModel(BeanImpl xmlBean, 
			ClassInfo classInfo, List warnings) throws ModelException {
		BeanImpl result = null;
		if (xmlBean.getBeanType().equals(BeanType.stateful)) {
			StatefulSessionBeanImpl statefulBean = new StatefulSessionBeanImpl(xmlBean.getModule(),
					xmlBean.getBeanName(), xmlBean.getBeanClass());
			StatefulSessionBeanBuilder sbBuilder = new StatefulSessionBeanBuilder(classInfo,
					null,
					statefulBean,
					getXMLModuleImpl().getAnnotationsMetadata());
			warnings.addAll(sbBuilder.process());
			result = sbBuilder.getStatefulSessionBean();
		} else if (xmlBean.getBeanType().equals(BeanType.stateless)) {
			StatelessSessionBeanImpl statelessBean = new StatelessSessionBeanImpl(xmlBean.getModule(),
					xmlBean.getBeanName(), xmlBean.getBeanClass());
			SessionBeanBuilder sbBuilder = new SessionBeanBuilder(classInfo,
					null,
					statelessBean,
					getXMLModuleImpl().getAnnotationsMetadata());
			warnings.addAll(sbBuilder.process());
			result = sbBuilder.getSessionBeanImpl();
		} else if (xmlBean.getBeanType().equals(BeanType.msg)) {
			MessageBeanImpl msgBean = new MessageBeanImpl(getXMLModuleImpl(),
					xmlBean.getBeanName(),
					xmlBean.getBeanClass());
			MessageBeanBuilder msgBuilder = new MessageBeanBuilder(classInfo, 
					msgBean,
					getXMLModuleImpl().getAnnotationsMetadata());
			warnings.addAll(msgBuilder.process());
			result = msgBuilder.getMessageBean();
		}
		return result;
	}
	
	
	/**
	 * An annotation exception is added and reparented only when an equal entry is not already in
	 * the descriptor's holder. This gives the descriptor priority.
	 */
	private void mergeApplicationExceptions(List warnings) throws ModelException {
		ReplaceableHashedSet xmlExceptions = getXMLModuleImpl().getApplicationExceptionsHolder();
		Set<ApplicationExceptionImpl> annotationExceptions = getAnnotationModuleImpl().getApplicationExceptions();
		for (ApplicationExceptionImpl annException : annotationExceptions) {
			if (!xmlExceptions.contains(annException)) {
				getMergedModule().getApplicationExceptionsHolder().add(annException);
				annException.setParentElement(getMergedModule());
			}
		}
	}
	
	
	/**
	 * Picks the merger by the descriptor's bean type. Any type other than stateful, message or
	 * stateless falls through to EntityBeanMerger.
	 */
	private BeanMerger determineBeanMerger(BeanImpl xmlBean,
			BeanImpl annotationBean) throws ModelException {
		BeanMerger result = null;
		if (annotationBean != null) {
			if (!xmlBean.getBeanType().equals(annotationBean.getBeanType())){
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004026",
						"Bean types derived from annotation and xml for bean {0} are not equal.",
						new Object[]{xmlBean.getBeanName()}));
			}
		}
		if (xmlBean.getBeanType().equals(BeanType.stateful)) {
			result = new StatefulBeanMerger(xmlBean, annotationBean);
		} else if (xmlBean.getBeanType().equals(BeanType.msg)) {
			result = new MessageBeanMerger(xmlBean, annotationBean);
		} else if (xmlBean.getBeanType().equals(BeanType.stateless)){
			result = new StatelessSessionBeanMerger(xmlBean, annotationBean);
		} else {
			result = new EntityBeanMerger(xmlBean, annotationBean);
		}
		return result;	
	}
	
	/**
	 * An annotation role is added only when an equal role is absent from the descriptor's roles.
	 * The holder's warning storage points at warnings during the loop and is reset to null
	 * afterwards, so the holder keeps no reference to this list.
	 */
	private void mergeSecurityRoles(List warnings) throws ModelException {
		getXMLModuleImpl().getSecurityRoles();
		Set<SecurityRoleImpl> annRoles = getAnnotationModuleImpl().getSecurityRoles();
		//hard code that xml always wins
		getMergedModule().getSecurityRolesHolder().setWarningStorage(warnings);
		for (SecurityRoleImpl role : annRoles) {
			if (!getXMLModuleImpl().getSecurityRoles().contains(role)) {
				getMergedModule().addRole(role.getRoleName(), role);
				role.setParentElement(getMergedModule());
			}
		}
		getMergedModule().getSecurityRolesHolder().setWarningStorage(null);
	}
}
