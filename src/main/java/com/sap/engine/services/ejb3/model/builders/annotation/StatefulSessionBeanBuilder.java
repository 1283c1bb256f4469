/*
 * Adds stateful session bean handling on top of session bean processing. Methods annotated with
 * javax.ejb.Remove are built into RemoveMethodImpl entries. Methods annotated with javax.ejb.Init
 * are matched against create methods of the bean's home and local home interfaces, and each match
 * becomes an InitMethodMappingImpl. Both holders on the bean receive the shared warnings list as
 * storage while entries are added. An Init method that matches nothing in a home interface that
 * does exist raises a ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InheritanceInvolvedClassMembersInfo;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.MethodIdentifier;
import com.sap.engine.services.ejb3.model.impl.InitMethodMappingImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.RemoveMethodImpl;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatefulSessionBeanBuilder extends SessionBeanBuilder {
	public StatefulSessionBeanBuilder(ClassInfo _beanClassInfoObject, AnnotationRecord relatedAnnotation, StatefulSessionBeanImpl statefulBean, ReadResult _annotationsMetadata) {
		super(_beanClassInfoObject, relatedAnnotation, statefulBean, _annotationsMetadata);
	}
	
	public StatefulSessionBeanImpl getStatefulSessionBean() {
		return (StatefulSessionBeanImpl) this.getBuiltModelElement();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
		
		StatefulSessionBeanImpl sfBean = this.getStatefulSessionBean();
		
		// Remove methods are gathered from the whole class hierarchy and keyed by
		// MethodIdentifier, which is then resolved through the all-methods map.
		Set removeMethods = (Set) this.getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("javax.ejb.Remove");
		
		if (removeMethods != null) {
			Iterator removeMethodsIterator = removeMethods.iterator();
			Map methodInfosById = this.getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy();
			// The holder is given the same list that process returns, so warnings raised while
			// removes are added end up in the result.
			sfBean.getRemoveMethodsHolder().setWarningStorage(warnings);
			while (removeMethodsIterator.hasNext()) {
				MethodIdentifier methodId = (MethodIdentifier) removeMethodsIterator.next();
				MethodInfo removeMethodElement = (MethodInfo) methodInfosById.get(methodId);
				
				RemoveMethodBuilder removeMethodBuilder = new RemoveMethodBuilder(
						 													removeMethodElement, sfBean, sfBean
						 												);
				warnings.addAll(removeMethodBuilder.process());
				
				RemoveMethodImpl removeMethod = removeMethodBuilder.getRemoveMethod();			

				sfBean.getRemoveMethodsHolder().add(removeMethod);
			}
		}
		
		Set initMethods = (Set) this.getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("javax.ejb.Init");
		
		//these two parts of code are needed for the matching of home.create and init methods
		if (initMethods != null) {
			Iterator initMethodsIterator = initMethods.iterator();
			Map methodInfosById = this.getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy();
			// Counts Init methods in iteration order, starting at 0; every mapping built for one
			// Init method, home or local home, gets the same number.
			int initMethodSequence = 0;
			sfBean.getInitMethodsHolder().setWarningStorage(warnings);
			while (initMethodsIterator.hasNext()) {
				MethodIdentifier methodId = (MethodIdentifier) initMethodsIterator.next();
				MethodInfo initMethod = (MethodInfo) methodInfosById.get(methodId);
				// The optional value member of Init names the create method to match. When it is
				// null, findCreateMethodInfo accepts any method whose name starts with create and
				// whose parameters are equal.
				AnnotationRecord.NamedMember interfaceMethodElement	= initMethod.getAnnotation("javax.ejb.Init").getMember("value");
				String homeName = null;
				String localHomeName = null;
				boolean mappingCreated = false;
				// Home and local home are tried independently, so one Init method can produce two
				// mappings that share a sequence number.
				if (sfBean.hasHome()) {
					try {
						homeName = sfBean.getHome();
						MethodInfo homeMethodInfo = findCreateMethodInfo(homeName, interfaceMethodElement, initMethod.getParameters(), warnings);
						if (homeMethodInfo != null) {
							this.processMethodMap(homeMethodInfo, initMethod, InterfaceType.Home, initMethodSequence, warnings);
							mappingCreated = true;
						}
					} catch (MissingOptionalDataException mod) {
						// home interface not available, nothing to map
					}
				}
				if (sfBean.hasLocalHome()) {
					try {
						localHomeName = sfBean.getLocalHome();
						MethodInfo localHomeMethodInfo = findCreateMethodInfo(localHomeName, interfaceMethodElement, initMethod.getParameters(), warnings);
						if (localHomeMethodInfo != null) {
							this.processMethodMap(localHomeMethodInfo, initMethod, InterfaceType.LocalHome, initMethodSequence, warnings);
							mappingCreated = true;
						}
					} catch (MissingOptionalDataException mod) {
						// local home interface not available, nothing to map
					}
				}
				// homeName and localHomeName are set only when a getter returned a name. So the
				// error fires only when a home interface existed but none offered a match; a bean
				// with no home interfaces gets no mapping and no error.
				if (!mappingCreated && (homeName != null || localHomeName != null)) {
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004017", "No init mapping created for bean method {0} of bean {1}. No matching method found in both the home and local home interfaces.", new Object[] {initMethod.getName(), sfBean.getModelElementIdentity()}));
				}
				initMethodSequence++;
			}
			// Storage is cleared only after all Init methods are handled; a thrown ModelException
			// skips this step.
			sfBean.getInitMethodsHolder().setWarningStorage(null);
		}						
		return warnings;
	}	

	@SuppressWarnings("unchecked")
	private void processMethodMap(MethodInfo businessMethodInfo, MethodInfo beanMethodInfo, InterfaceType interfaceType, int initMethodSequence, List warnings) throws ModelException {
		// Builds one init mapping, merges its warnings, and adds the result to the bean's init
		// methods holder.
		InitMethodMappingBuilder initMethodMappingBuilder = new InitMethodMappingBuilder(
				beanMethodInfo,
				businessMethodInfo,
				interfaceType,
				this.getStatefulSessionBean(),
				initMethodSequence
		);
		warnings.addAll(initMethodMappingBuilder.process());
		
		InitMethodMappingImpl initMethodMappingImpl = initMethodMappingBuilder.getInitMethodMapping(); 

		this.getStatefulSessionBean().getInitMethodsHolder().add(initMethodMappingImpl);
	}	
	
	@SuppressWarnings("unchecked")
	private MethodInfo findCreateMethodInfo(String interfaceName, AnnotationRecord.NamedMember interfaceMethodElement, String[] args, List warnings) throws ModelException {
		ClassInfo classInfo = this.getAnnotationsMetadata().getClass(interfaceName);
		if (classInfo == null) {
			String message = "Bean interface class " + interfaceName + " is not available in the ejb module archive file.";
			// A missing interface class is reported through AnnotationUtils as missing class
			// metadata.
			AnnotationUtils.processMissingClassMetadataAsError(message);
		}
		String methodName = interfaceMethodElement == null ? null : interfaceMethodElement.getStringValue();
		MethodInfo methodInfo = null;
		InheritanceInvolvedClassMembersInfo hierarchy 	= new InheritanceInvolvedClassMembersInfo(classInfo, this.getAnnotationsMetadata());
		hierarchy.processHierarchy(warnings);
		Map allMethods = hierarchy.getAllMethodsInHierarchy();
		Collection methodIds = allMethods.keySet();
		for (Iterator iterator = methodIds.iterator(); iterator.hasNext(); ) {
			methodInfo = (MethodInfo) allMethods.get((MethodIdentifier) iterator.next());
			// Parameters are compared with Arrays.equals, so both count and order must match: with
			// args {int, String}, create(int, String) matches but create(String, int) does not.
			if ((methodName == null && methodInfo.getName().startsWith("create") && Arrays.equals(methodInfo.getParameters(), args)) ||
				(methodName != null && methodName.equals(methodInfo.getName()) && Arrays.equals(methodInfo.getParameters(), args))) {
				break;
			} else {
				// Reset so that a loop ending without a match returns null rather than the last
				// method examined.
				methodInfo = null;
			}
		}
		return methodInfo;
	}	
}
