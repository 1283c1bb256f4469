package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Interceptable;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InheritanceInvolvedClassMembersInfo;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.MethodIdentifier;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableClassImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableMethodImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.SecurityIdentityImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class which provides populating of annotation information into
 * <code>BeanImpl</code> instance which is containing common information about
 * all session beans. The class contains base logic for processing common
 * session beans attributes from annotation metadata and maps the attributes
 * from annotations into internal data structures. This class holds functionality which is used by
 * both Stateless and Stateful session beans, i.e. no logical placement for the
 * functionality implemented here in both subclasses.
 */
public class BeanCommonBuilder extends ModelElementAnnotationBuilder {

	public static final Location locInterceptorsMetadataAnno = Location.getLocation(BeanCommonBuilder.class);
	
	private ClassInfo beanClassInfoObject;
	
	private InheritanceInvolvedClassMembersInfo beanInheritanceInvolvedMembersInfo;

	/**
	 * @param _beanClassInfoObject class information object about the session
	 *        bean which will be processed by this builder
	 * @param relatedAnnotation annotation metadata related to bean
	 * @param builtElement model element which is filled by this builder
	 * @param _annotationsMetadata the whole annotation metadata for
	 *        whole application
	 */
	BeanCommonBuilder(ClassInfo _beanClassInfoObject, AnnotationRecord relatedAnnotation, ModelElement builtElement,
			ReadResult _annotationsMetadata) {
		super(builtElement, _annotationsMetadata, relatedAnnotation);
		beanClassInfoObject = _beanClassInfoObject;
		// The hierarchy info is created here, but its members are only filled when
		// processHierarchy runs in process().
		beanInheritanceInvolvedMembersInfo = new InheritanceInvolvedClassMembersInfo(getBeanClassInfoObject(),getAnnotationsMetadata());
	}

	/**
	 * @return metadata representation for parent bean
	 */
	BeanImpl getBeanImpl() {
		return (BeanImpl) getBuiltModelElement();
	}

	/**
	 * @return the beanClassInfoObject
	 */
	ClassInfo getBeanClassInfoObject() {
		return beanClassInfoObject;
	}	
	
	/**
	 * @return the beanInheritanceInvolvedMembersInfo
	 */
	InheritanceInvolvedClassMembersInfo getInheritanceInvolvedClassMembersInfo() {
		return beanInheritanceInvolvedMembersInfo;
	}

	/**
	 * Performs processing common for all beans metadata stored in the corresponding parts
	 * of internal model representation.
	 * 
	 * @throws ModelException if there metadata structure does not conform
	 * to EJB specification
	 * @see ModelElementBuilder#process()
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();

		AnnotationRecord beanAnnotation = getRelatedAnnotation();
		AnnotationRecord.NamedMember mappedNameMember = null;
		AnnotationRecord.NamedMember descriptionMember = null;
		
		// A null bean annotation leaves mapped name and description null instead of failing.
		if (beanAnnotation != null) {
			mappedNameMember = beanAnnotation.getMember("mappedName");
			descriptionMember = beanAnnotation.getMember("description");
		}
		
		String beanClass = getBeanClassInfoObject().getName();

		String mappedName = mappedNameMember != null ? mappedNameMember.getStringValue() : null;		
		String description = descriptionMember != null ? descriptionMember.getStringValue() : null;
		
		//check and set processed attributes
		getBeanImpl().setBeanClass(beanClass);
		getBeanImpl().setMappedName(mappedName);
		getBeanImpl().setDescription(description);
		
		// process class hierarchy for declared interceptors
		getInheritanceInvolvedClassMembersInfo().processHierarchy(warnings);

		
		// References use the hierarchy info, so fields and methods of superclasses are included.
		JNDIRefsBuilder jndiRefsBuilder = new JNDIRefsBuilder(getBeanImpl().getJNDIRefsImpl(), beanClassInfoObject, getInheritanceInvolvedClassMembersInfo());
		warnings.addAll(jndiRefsBuilder.process());
		
		// annotated class itself as an interceptor
		processBeanClassItselfAsInterceptor(warnings);

		// bean level interceptors defined via @Interceptors annotation
		processBeanLevelInterceptors(warnings);
		
		// method level interceptors defined via @Interceptors annotation
		processMethodLevelInterceptors(warnings);

		// bean method annotated with @Timeout method
		processTimeoutMethod(warnings);
		
		//process annotated Transaction Management DD element
		processTransactionManagementAnnotation();
		
		//process annotated Transaction Attribute DD element
		processTransactionAttributeAnnotation();
		
		//process RunAs security identity element
		processRunAsSecurityIdentity();

		return warnings;
	}

	/**
	 * Method responsible for processing @TransactionManagement annotation metadata
	 * which might meet corresponding attribute in DD descriptor and create
	 * internal model representation for it.
	 */
	private void processTransactionManagementAnnotation() {
				
		AnnotationRecord txManagementAnnotation =
			getBeanClassInfoObject().getAnnotation("javax.ejb.TransactionManagement");
		
		if (txManagementAnnotation != null) {
			AnnotationRecord.NamedMember txManagementType = txManagementAnnotation.getMember("value");
			if (txManagementType != null) {
				getBeanImpl().setTransactionTypeFromAnnotation(txManagementType.getEnumConstantValue().getEnumerationLiteral());
			}
		}
	}
	
	/**
	 * Method responsible for processing @TransactionAttribute annotation metadata
	 * which might meet corresponding attribute in DD descriptor and create
	 * internal model representation for it.
	 * 
	 * @throws ModelException 
	 */
	private void processTransactionAttributeAnnotation() throws ModelException {
		
		// Every method in the hierarchy gets a container transaction builder, even when it has no
		// @TransactionAttribute and the annotation passed is null; the builder's result is not
		// collected.
		Iterator allMethods = getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy().entrySet().iterator();
		while (allMethods.hasNext()) {
			Map.Entry entry = (Map.Entry) allMethods.next();
			MethodIdentifier methodId = (MethodIdentifier) entry.getKey();
			MethodInfo method = (MethodInfo) entry.getValue();
			
			AnnotationRecord methodTxAttrAnnotation = 
				getInheritanceInvolvedClassMembersInfo().getMemberAnnotation(methodId,"javax.ejb.TransactionAttribute");
	
			ContainerTransactionBuilder containerTxBuilder = 
				new ContainerTransactionBuilder(getBuiltModelElement(),methodTxAttrAnnotation,method);
			
			containerTxBuilder.process();
		}		
	}
	
	private void processRunAsSecurityIdentity() throws ModelException {
		AnnotationRecord runAs = getBeanClassInfoObject().getAnnotation("javax.annotation.security.RunAs");
		if (runAs != null) {
			String runAsValue = AnnotationUtils.getAnnotationStringAttribute(runAs, "value");
			// A RunAs annotation whose value is absent or defaulted sets no security identity.
			if (runAsValue != null) {
				getBeanImpl().setSecurityIdentity(new SecurityIdentityImpl(getBeanImpl(),runAsValue));
			}
		}
	}
	
	/**
	 * Method for adding bean class as an interceptor for bean itself
	 * if such class exists.
	 * 
	 * @throws ModelException
	 */
	private void processBeanClassItselfAsInterceptor(List warnings) throws ModelException {	
		// Each interceptable element is also added to the module-wide list of declared
		// interceptors after processing.
		InterceptorImpl interceptor = new InterceptorImpl(getBeanImpl(),getBeanImpl().getBeanClass());
		InterceptorBuilder interceptorBuilder = new InterceptorBuilder(interceptor,getBeanClassInfoObject(),getAnnotationsMetadata());
		warnings.addAll(interceptorBuilder.process());
		getBeanImpl().setInterceptorImpl(interceptor);
		addDeclaredInterceptorsToModule(interceptor);
	}
	
	/**
	 * Method for processing interceptors declared at bean class level and
	 * adding them to the list of all declared interceptors at module level.
	 * 
	 * @throws ModelException
	 */
	private void processBeanLevelInterceptors(List warnings) throws ModelException {
		
		InterceptableClassImpl interceptableClass = new InterceptableClassImpl(getBeanImpl(),getBeanImpl().getBeanClass());
		InterceptableClassBuilder classInterceptorBuilder = new InterceptableClassBuilder(interceptableClass, getAnnotationsMetadata(),getBeanClassInfoObject());
		warnings.addAll(classInterceptorBuilder.process());
		getBeanImpl().setInterceptableClassImpl(interceptableClass);
		addDeclaredInterceptorsToModule(interceptableClass);
	}

	
	/**
	 * Method for processing interceptors which apply to specific
	 * annotated bean methods. The interceptors can be declared in
	 * any interceptable method of interceptable class itself
	 * or with @Interceptors annotation somewhere in the inheritance hierarchy.
	 * After processing the method interceptors applies they are directly
	 * set for method and added to list of all declared interceptors at
	 * module level
	 * 
	 * @throws ModelException 
	 */
	private void processMethodLevelInterceptors(List warnings) throws ModelException {

		String logPrefix = null;
		
		// The prefix is built only when debug is enabled, so it stays null otherwise and is used
		// only inside debug guards.
		if (locInterceptorsMetadataAnno.beDebug()) {
			logPrefix = "BeanCommonBuilder"+this.hashCode()+".processMethodLevelInterceptors()";
			String parent = getParentElement() != null ? getParentElement().getModelElementIdentity().getElementUniqueName() : null; 
			String classElementInfo = null;
			if (getRelatedClassElement() != null) {
				classElementInfo = "Name: "+getRelatedClassElement().getName()+", Annotations: "+getRelatedClassElement().getAnnotations();
			}			
			locInterceptorsMetadataAnno.logT(100,logPrefix+", Parent: "+parent+", ClassElementInfo: "+classElementInfo);
		}
		
		//make a set with unique identifier of all complex bean methods which
		//are interceptable
		Set interceptableMethods = new HashSet();
		
		Set interceptableMethods_Interceptors = (Set) getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("javax.interceptor.Interceptors");
		Set interceptableMethods_ExcludeDefaultInterceptors = (Set) getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("javax.interceptor.ExcludeDefaultInterceptors");
		Set interceptableMethods_ExcludeClassInterceptors = (Set) getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("javax.interceptor.ExcludeClassInterceptors");
		
		if (locInterceptorsMetadataAnno.beDebug()) {
			locInterceptorsMetadataAnno.logT(100,logPrefix+
					", InterceptableMethod_Interceptors: "+interceptableMethods_Interceptors+
					", InterceptableMethod_ExcludeDefaultInterceptors: "+interceptableMethods_ExcludeDefaultInterceptors +
					", InterceptableMethod_ExcludeClassInterceptors: "+interceptableMethods_ExcludeClassInterceptors);
		}
		
		if (interceptableMethods_Interceptors != null) {
			interceptableMethods.addAll(interceptableMethods_Interceptors);
		}
		
		if (interceptableMethods_ExcludeDefaultInterceptors != null) {
			interceptableMethods.addAll(interceptableMethods_ExcludeDefaultInterceptors);
		}

		if (interceptableMethods_ExcludeClassInterceptors != null) {
			interceptableMethods.addAll(interceptableMethods_ExcludeClassInterceptors);
		}
		
		Map methodInfosById = getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy();
		
		//now that we know all methods which are interceptable we process them one by one
		Iterator interceptableMethodsIterator = interceptableMethods.iterator();
		while (interceptableMethodsIterator.hasNext()) {
			MethodIdentifier methodId = (MethodIdentifier) interceptableMethodsIterator.next();
			// Assumes every method id from the annotation index is also in the all-methods map;
			// otherwise the builder gets a null MethodInfo.
			MethodInfo method = (MethodInfo) methodInfosById.get(methodId);
			
			//create bean method builder for processing underlying method
			BeanMethodBuilder beanMethodBuilder = createBeanMethodBuilder(method,this.getBeanImpl());
			warnings.addAll(beanMethodBuilder.process());
			BeanMethodImpl beanMethodImpl = beanMethodBuilder.getBeanMethodImpl();
			
			
			//create interceptable method builder for processing underlying method
			InterceptableMethodImpl interceptableMethodModel = new InterceptableMethodImpl(getBeanImpl(),beanMethodImpl.getModelElementIdentityImpl());
			// The interceptable method shares the identity of its bean method model and holds a
			// link back to it.
			interceptableMethodModel.setBeanMethodImpl(beanMethodImpl);
			
			InterceptableMethodBuilder interceptableMethodBuilder = new InterceptableMethodBuilder(interceptableMethodModel,getAnnotationsMetadata(),method);
			warnings.addAll(interceptableMethodBuilder.process());
			InterceptableMethodImpl interceptableMethod = interceptableMethodBuilder.getInterceptableMethodImpl();
			getBeanImpl().getInterceptableMethodsHolder().add(interceptableMethod);
			addDeclaredInterceptorsToModule(interceptableMethod);
			
		}
	}
	
	private void processTimeoutMethod(List warnings) throws ModelException {
		
		// Null when no method in the hierarchy carries @Timeout, and then nothing is set.
		Set timeoutMethods = (Set) getInheritanceInvolvedClassMembersInfo().getMethodsByAnnotationName().get("javax.ejb.Timeout");
		if (timeoutMethods != null) {
			Iterator timeoutMethodsIterator = timeoutMethods.iterator();
			Map methodInfosById = getInheritanceInvolvedClassMembersInfo().getAllMethodsInHierarchy();
			
			//process the timeout methods one by one
			while (timeoutMethodsIterator.hasNext()) {
				MethodIdentifier methodId = (MethodIdentifier) timeoutMethodsIterator.next();
				MethodInfo element = (MethodInfo) methodInfosById.get(methodId);
				
				BeanMethodBuilder timeoutMethodBuilder = new BeanMethodBuilder(element, getBeanImpl(), getBeanImpl());
				warnings.addAll(timeoutMethodBuilder.process());
				BeanMethodImpl timeoutMethod = timeoutMethodBuilder.getBeanMethodImpl();
				
				// With several @Timeout methods each one overwrites the previous, and the one kept
				// depends on set iteration order.
				getBeanImpl().setTimeoutMethod(timeoutMethod);
			}
		}
	}

	private BeanMethodBuilder createBeanMethodBuilder(MethodInfo methodInfo, Bean parent) {
		return new BeanMethodBuilder(methodInfo,parent,getBeanImpl());
	}
	
	/**
	 * Adds every interceptor of the interceptable element; the module holder's own type decides
	 * whether duplicates are kept.
	 */
	private void addDeclaredInterceptorsToModule(Interceptable ints) {
		((ModuleImpl)getBeanImpl().getModule()).getAllDeclaredInterceptorsInModuleHolder().addAll(ints.getInterceptors());
	}
	
	private void addDeclaredInterceptorsToModule(Interceptor interceptor) {
		((ModuleImpl)getBeanImpl().getModule()).getAllDeclaredInterceptorsInModuleHolder().add(interceptor);
	}
	
}
