/*
 * Carries customizations whose metadata source is mbean from an application's old EJB model into
 * its freshly updated model. For each old mbean module that has an equal module among the updated
 * ones, a simple-data clone of the old module receives rebuilt copies of the old module's mbean
 * beans, with their mbean EJB refs, local refs, annotated refs and env entries, and with merged
 * message activation properties. Beans, refs and env entries are rebuilt only when an equal
 * counterpart exists in the updated model, found through one shared linear search. A ModuleMerger
 * then merges that custom module with the updated module, and the merged modules are returned
 * together with the updated ones.
 */
package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.MsgActivationConfig;
import com.sap.engine.services.ejb3.model.MsgActivationConfigProperty;
import com.sap.engine.services.ejb3.model.builders.mergers.ModuleMerger;
import com.sap.engine.services.ejb3.model.impl.AnnotatedEJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;
import com.sap.engine.services.ejb3.model.impl.EJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.MsgActivationConfigImpl;
import com.sap.engine.services.ejb3.model.impl.MsgActivationPropertyImpl;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomApplicationUpdateUtils {

	/**
	 * Old modules without the mbean source, and mbean modules with no equal updated module,
	 * contribute nothing. Result is a HashSet that receives the merged modules before addAll, so
	 * an updated module is only added if no element already in the set is equal to it.
	 */
	public static Collection<Module>applyCustomChangesToUpdatedModule(List<Module> oldModules, Collection<Module> updatedModules) throws ModelException{
		Collection<Module> result = new HashSet<Module>();

		for (Module oldModule : oldModules) {
			// The null check comes first because equals is called on the returned source; a module
			// with no source is treated as not customized.
			if(oldModule.getMetadataSource() != null && oldModule.getMetadataSource().equals(MetadataSourceType.mbean)){
				Module updatedModule = (Module) findElementEqualTo(updatedModules, oldModule);
				if(updatedModule == null){
					//module does not exist anymore. no need to apply merge.
					continue;
				}
				// The clone is the container that processModuleCustomChange fills with rebuilt
				// beans, so the merger sees only the custom parts of the old module.
				ModuleImpl oldCustomModule = (ModuleImpl) oldModule.cloneSimpleData();
				processModuleCustomChange(oldModule, updatedModule, oldCustomModule);
				// The module is marked mbean only after its beans are rebuilt, just before it is
				// handed to the merger.
				oldCustomModule.getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.mbean);

				//merge the custom module with the updated module
				ModuleMerger merger = new ModuleMerger(oldCustomModule, (ModuleImpl)updatedModule, true);
				merger.process();
				result.add(merger.getMergedModule());
			}
		}
		result.addAll(updatedModules);
		return result;
	}

	/**
	 * Linear search that returns the first element whose equals accepts the given one, or null
	 * when none matches or the collection is empty. Every element is cast to ModelElementImpl.
	 * Each call scans the whole collection, so matching n old elements against n updated ones
	 * costs about n squared comparisons.
	 */
	private static ModelElementImpl findElementEqualTo(Collection collection, ModelElement element){
		for (Object obj : collection) {
			ModelElementImpl currentElement = (ModelElementImpl) obj;
			if(currentElement.equals(element)){
				return currentElement;
			}
		}
		return null;
	}

	/**
	 * Beans are appended to the result module passed in, not returned. An old bean that is not
	 * mbean-sourced or has no equal updated bean is skipped.
	 */
	private static void processModuleCustomChange(Module oldModule, Module updatedModule, ModuleImpl result)throws ModelException{
		Set<Bean> oldBeans = oldModule.getBeans();
		Set<Bean> updatedBeans = updatedModule.getBeans();

		//----------------------------------------------------------------
		//rebuild the custom (mbean) beans of the old module
		//that still exist in the updated module
		//----------------------------------------------------------------
		for (Bean oldBean : oldBeans) {
			if(oldBean.getMetadataSource() != null && oldBean.getMetadataSource().equals(MetadataSourceType.mbean)){
				BeanImpl updatedBean = (BeanImpl) findElementEqualTo(updatedBeans, oldBean);
				if(updatedBean == null){
					//bean does not exist anymore in updated model
					continue;
				}
				// The type is compared by enum name, so each branch builds a new implementation of
				// the same kind with the result module as parent and the old bean's name and
				// class.
				String beanType = oldBean.getBeanType().name();
				BeanImpl customBean = null;
				if(beanType.equals(BeanType.stateless.name())){
					customBean =  new StatelessSessionBeanImpl(result, oldBean.getBeanName(), oldBean.getBeanClass());
				}else if(beanType.equals(BeanType.stateful.name())){
					customBean =  new StatefulSessionBeanImpl(result, oldBean.getBeanName(), oldBean.getBeanClass());
				}else if(beanType.equals(BeanType.msg.name())){
					customBean =  new MessageBeanImpl(result, oldBean.getBeanName(), oldBean.getBeanClass());
				}else if(beanType.equals(BeanType.entity.name())){
					//do not process entity beans in custom model
					continue;
				}else{
					// Any bean type other than the four handled ones aborts the whole update,
					// because the ModelException propagates out of
					// applyCustomChangesToUpdatedModule.
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004084", "Illegal bean type '{0}'", new Object[] {beanType}));
				}
				// The bean is marked mbean and its sub-elements are copied before it is added to
				// the result module.
				customBean.getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.mbean);
				processBean(oldBean, updatedBean, customBean);
				result.addBean(customBean);
			}
		}
	}

	/**
	 * Each processor writes into the holders of the new result bean. For message beans, activation
	 * properties are handled after refs and env entries, and only when the rebuilt bean is itself
	 * a MessageBean.
	 */
	private static void processBean(Bean oldBean, Bean updatedBean, BeanImpl result){
		processEJBRefs(oldBean.getEJBRefs(), updatedBean.getEJBRefs(), result);
		processEJBLocalRefs(oldBean.getEJBLocalRefs(), updatedBean.getEJBLocalRefs(), result);
		processAnnotatedEJBRefs(oldBean.getAnnotatedEJBRefs(), updatedBean.getAnnotatedEJBRefs(), result);
		processEnvEntries(oldBean.getEnvEntries(), updatedBean.getEnvEntries(), result);


		//process Message Bean Activation Properties
		if(oldBean instanceof MessageBean && result instanceof MessageBean){
			Collection<MsgActivationConfigProperty> oldProps = null;
			Collection<MsgActivationConfigProperty> removedProps = null;
			try {
				// A missing optional activation configuration is swallowed and leaves oldProps and
				// removedProps null, which later means there is nothing to keep from the old bean.
				MsgActivationConfig oldMsgActivationConfigs = ((MessageBean) oldBean).hasActivationConfiguration() ? ((MessageBean) oldBean).getActivationConfiguration() : null;
				if(oldMsgActivationConfigs != null){
					oldProps = oldMsgActivationConfigs.getActivationConfigProperties();
					removedProps = oldMsgActivationConfigs.getRemovedActivationConfigProperties();
				}
			} catch (MissingOptionalDataException e) {}
			Collection<MsgActivationConfigProperty> updatedProps = null;
			try {
				MsgActivationConfig updatedMsgActivationConfigs = ((MessageBean)updatedBean).hasActivationConfiguration() ? ((MessageBean) updatedBean).getActivationConfiguration() : null;
				if(updatedMsgActivationConfigs != null){
					updatedProps = updatedMsgActivationConfigs.getActivationConfigProperties();
				}
			} catch (MissingOptionalDataException e) {}

			// Removed properties come only from the old configuration; the updated configuration
			// contributes its current properties alone.
			processMsgActiveCfgs(oldProps, updatedProps, removedProps, (MessageBeanImpl)result);
		}
	}

	/**
	 * Updated properties are put first, keyed by name, then mbean-sourced old properties overwrite
	 * entries with the same name. Example: updated A=1 and B=2, old mbean B=5 and non-mbean C=3
	 * gives A=1 and B=5; C is dropped because only mbean old properties are kept.
	 */
	private static void processMsgActiveCfgs(Collection<MsgActivationConfigProperty> oldProps, Collection<MsgActivationConfigProperty> updatedProps, Collection<MsgActivationConfigProperty> removedProps, MessageBeanImpl result){
		Map<String,MsgActivationConfigProperty> mergedProps = new HashMap<String,MsgActivationConfigProperty>();
		if(updatedProps != null){
			for (MsgActivationConfigProperty updatedProp : updatedProps) {
				mergedProps.put(updatedProp.getActivationConfigPropertyName(), updatedProp);
			}
		}
		if(oldProps != null){
			for (MsgActivationConfigProperty oldProp : oldProps) {
				if(oldProp.getMetadataSource() != null && oldProp.getMetadataSource().equals(MetadataSourceType.mbean)){
					mergedProps.put(oldProp.getActivationConfigPropertyName(), oldProp);
				}
			}
		}

		ArrayList<MsgActivationConfigProperty> props = new ArrayList<MsgActivationConfigProperty>();
		MsgActivationConfigImpl activationCfg = null;
		// A configuration is created only if there are merged or removed properties to hold.
		// Otherwise activationCfg stays null and the bean receives a null configuration below.
		if(mergedProps.values().size() != 0 || (removedProps != null && removedProps.size() != 0)){
			activationCfg = new MsgActivationConfigImpl(result, "", result);
		}

		Iterator<MsgActivationConfigProperty> it = mergedProps.values().iterator();
		while (it.hasNext()) {
			MsgActivationConfigProperty msgProp = it.next();
			// Each kept property is rebuilt under the new configuration, and its original metadata
			// source is copied. Overriding old properties therefore stay mbean, while properties
			// taken from the updated model keep their own source.
			MsgActivationConfigProperty clonedMsgProp = new MsgActivationPropertyImpl(activationCfg, activationCfg, msgProp.getActivationConfigPropertyName(), msgProp.getActivationConfigPropertyValue());
			((ModelElementIdentityImpl)clonedMsgProp.getModelElementIdentity()).setMetadataSource(msgProp.getMetadataSource());
			props.add(clonedMsgProp);
		}
		//keep the properties removed in the old configuration
		if(removedProps != null && removedProps.size() > 0){
			// The removed-property collection from the old configuration is handed over as it is,
			// so it still applies after the update.
			activationCfg.setRemovedActivationConfigProperties(removedProps);
		}
		//set all merged properties
		if(mergedProps.size() > 0){
			activationCfg.setActivationConfigProperties(props);
		}

		// Reached in every case, so a bean with nothing to keep ends up with a null configuration
		// rather than none being set.
		result.setMsgActivationConfig(activationCfg);
	}

	/**
	 * Only mbean-sourced refs that still match a ref in the updated bean are recreated. The ref
	 * type and the JNDI name are copied when present.
	 */
	private static void processEJBRefs(Set<EJBRefImpl> oldEJBRefs, Set<EJBRefImpl> updatedEJBRefs, BeanImpl result){
		for (EJBRefImpl oldEJBRef : oldEJBRefs) {
			if(oldEJBRef.getMetadataSource() != null && oldEJBRef.getMetadataSource().equals(MetadataSourceType.mbean)){
				EJBRefImpl updatedEJBRef = (EJBRefImpl) findElementEqualTo(updatedEJBRefs, oldEJBRef);
				if(updatedEJBRef == null){
					//invalid EJBRef. skip to process it
					continue;
				}
				EJBRefImpl customEJBRef = null;
				if(oldEJBRef.hasRefType()){
					try {
						customEJBRef = new EJBRefImpl(result.getJNDIRefsImpl(), oldEJBRef.getRefName(), oldEJBRef.getRefType());
					} catch (MissingOptionalDataException e) {}
				}
				if(customEJBRef == null){
					customEJBRef = new EJBRefImpl(result.getJNDIRefsImpl(), oldEJBRef.getRefName(), null);
				}
				if(oldEJBRef.hasJNDIName()){
					try {
						customEJBRef.setJNDIName(oldEJBRef.getJNDIName());
					} catch (MissingOptionalDataException e) {}
				}
				customEJBRef.getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.mbean);
				// The holder is keyed by ref name, so a later ref with the same name replaces an
				// earlier one.
				result.getEjbRefsHolder().put(customEJBRef.getRefName(), customEJBRef);
			}
		}
	}

	/**
	 * Same rules as processEJBRefs, applied to local refs and stored by ref name in the local refs
	 * holder.
	 */
	private static void processEJBLocalRefs(Set<EJBLocalRefImpl> oldEJBRefs, Set<EJBLocalRefImpl> updatedEJBRefs, BeanImpl result){
		for (EJBLocalRefImpl oldEJBRef : oldEJBRefs) {
			if(oldEJBRef.getMetadataSource() != null && oldEJBRef.getMetadataSource().equals(MetadataSourceType.mbean)){
				EJBLocalRefImpl updatedEJBRef = (EJBLocalRefImpl) findElementEqualTo(updatedEJBRefs, oldEJBRef);
				if(updatedEJBRef == null){
					//invalid EJBRef. skip to process it
					continue;
				}
				EJBLocalRefImpl customEJBRef = null;
				if(oldEJBRef.hasRefType()){
					try {
						customEJBRef = new EJBLocalRefImpl(result.getJNDIRefsImpl(), oldEJBRef.getRefName(), oldEJBRef.getRefType());
					} catch (MissingOptionalDataException e) {}
				}
				if(customEJBRef == null){
					customEJBRef = new EJBLocalRefImpl(result.getJNDIRefsImpl(), oldEJBRef.getRefName(), null);
				}
				if(oldEJBRef.hasJNDIName()){
					try {
						customEJBRef.setJNDIName(oldEJBRef.getJNDIName());
					} catch (MissingOptionalDataException e) {}
				}
				customEJBRef.getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.mbean);
				result.getEjbLocalRefsHolder().put(customEJBRef.getRefName(), customEJBRef);
			}
		}
	}

	/**
	 * Same matching and ref-type fallback as the other ref kinds, but the mapped name is copied
	 * instead of a JNDI name. The ref is added to a collection rather than put under its ref name,
	 * so nothing here replaces an entry with the same name.
	 */
	private static void processAnnotatedEJBRefs(Set<AnnotatedEJBRefImpl> oldEJBRefs, Set<AnnotatedEJBRefImpl> updatedEJBRefs, BeanImpl result){
		for (AnnotatedEJBRefImpl oldEJBRef : oldEJBRefs) {
			if(oldEJBRef.getMetadataSource() != null && oldEJBRef.getMetadataSource().equals(MetadataSourceType.mbean)){
				AnnotatedEJBRefImpl updatedEJBRef = (AnnotatedEJBRefImpl) findElementEqualTo(updatedEJBRefs, oldEJBRef);
				if(updatedEJBRef == null){
					//invalid AnnotatedEJBRef. skip to process it
					continue;
				}
				AnnotatedEJBRefImpl customEJBRef = null;
				if(oldEJBRef.hasRefType()){
					try {
						customEJBRef = new AnnotatedEJBRefImpl(result.getJNDIRefsImpl(), oldEJBRef.getRefName(), oldEJBRef.getRefType());
					} catch (MissingOptionalDataException e) {}
				}
				if(customEJBRef == null){
					customEJBRef = new AnnotatedEJBRefImpl(result.getJNDIRefsImpl(), oldEJBRef.getRefName(), null);
				}
				if(oldEJBRef.hasMappedName()){
					try {
						customEJBRef.setMappedName(oldEJBRef.getMappedName());
					} catch (MissingOptionalDataException e) {}
				}
				customEJBRef.getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.mbean);
				result.getAnnotatedEJBRefsHolder().add(customEJBRef);
			}
		}
	}

	/**
	 * Same rules for env entries: the ref type and the value are copied when present.
	 */
	private static void processEnvEntries(Set<EnvEntryImpl> oldEnvEntries, Set<EnvEntryImpl> updatedEnvEntries, BeanImpl result){
		for (EnvEntryImpl oldEnvEntry : oldEnvEntries) {
			if(oldEnvEntry.getMetadataSource() != null && oldEnvEntry.getMetadataSource().equals(MetadataSourceType.mbean)){
				EnvEntryImpl updatedEnvEntry = (EnvEntryImpl) findElementEqualTo(updatedEnvEntries, oldEnvEntry);
				if(updatedEnvEntry == null){
					//invalid EnvEntry. skip to process it
					continue;
				}
				EnvEntryImpl customEnvEntry = null;
				if(oldEnvEntry.hasRefType()){
					try {
						// As with refs, a MissingOptionalDataException while reading the ref type
						// falls through to the null-type constructor below.
						customEnvEntry = new EnvEntryImpl(result.getJNDIRefsImpl(), oldEnvEntry.getRefName(), oldEnvEntry.getRefType());
					} catch (MissingOptionalDataException e) {}
				}
				if(customEnvEntry == null){
					customEnvEntry = new EnvEntryImpl(result.getJNDIRefsImpl(), oldEnvEntry.getRefName(), null);
				}
				if(oldEnvEntry.hasEnvEntryValue()){
					try {
						customEnvEntry.setEnvEntryValue(oldEnvEntry.getEnvEntryValue());
					} catch (MissingOptionalDataException e) {}
				}
				customEnvEntry.getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.mbean);
				// Env entries are keyed by ref name, so a duplicate name replaces the earlier
				// entry.
				result.getEnvEntriesHolder().put(customEnvEntry.getRefName(), customEnvEntry);
			}
		}
	}
}
