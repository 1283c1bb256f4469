/*
 * Resolves the name, type and injection target of a JNDI reference from an annotation and the
 * element it is placed on. Values given in the annotation take precedence, and missing ones are
 * derived from the owner. The type comes from the field type or the single setter parameter. The
 * target is the field name or the setter's property name, together with the declaring class. The
 * name is built from the target. Class-level annotations have no target, so they must name the
 * reference and, except for the two persistence annotations, give its type, or construction throws
 * ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Locale;

public class JNDIRefIdentifiers { 
	
	private String refName;
	private String refType;
	private String targetFieldOrPropertyName;
	private String targetClassName;
	
	/**
	 * True only when the name was derived from the injection target rather than read from the
	 * annotation.
	 */
	private boolean isRefNameDefaulted = false;
	
	JNDIRefIdentifiers(AnnotationRecord jndiRefAnnotation, String nameAttributeName) throws ModelException {
		this(jndiRefAnnotation, nameAttributeName, null);
	}
	
	JNDIRefIdentifiers(AnnotationRecord jndiRefAnnotation, String nameAttributeName, String typeAttributeName) throws ModelException {
		this.refName = AnnotationUtils.getAnnotationStringAttribute(jndiRefAnnotation, nameAttributeName);
		this.refType = AnnotationUtils.getAnnotationStringAttribute(jndiRefAnnotation, typeAttributeName);
		this.targetFieldOrPropertyName = null;
		this.targetClassName = null;
		
		ElementInfo annotationOwner = jndiRefAnnotation.getOwner();
		
		if(annotationOwner instanceof FieldInfo) {
			FieldInfo field = (FieldInfo) annotationOwner;
			targetFieldOrPropertyName = field.getName();
			targetClassName = field.getOwner().getName();
			if(refType == null) {
				refType = ((FieldInfo)annotationOwner).getType();
			}
		} else if(annotationOwner instanceof MethodInfo) {
			MethodInfo method = (MethodInfo) annotationOwner;
		
			targetFieldOrPropertyName = getPropertyNameBySetterMethodName(method);
			
			targetClassName = method.getOwner().getName();

			String[] setterMethodParam = method.getParameters();
			
			if(setterMethodParam.length != 1) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004011","Parameters count of setter method {0} of class {1} is not 1 but {2}. ",
						new Object[]{method.getName(),method.getOwner(),setterMethodParam.length}));
			}
			
			if(refType == null) {
				refType = setterMethodParam[0];
			}
		} else if(annotationOwner instanceof ClassInfo){
			// if Type is missing for class-level annotationd default it, throw exception otherwise
			if(refType == null) {
				// Class-level persistence annotations default to the factory or manager interface;
				// any other class-level annotation without a type is rejected.
				if(jndiRefAnnotation.getTypeName().equals("javax.persistence.PersistenceUnit")){
					refType = "javax.persistence.EntityManagerFactory";
				} else if(jndiRefAnnotation.getTypeName().equals("javax.persistence.PersistenceContext")) {
					refType = "javax.persistence.EntityManager";
				} else {
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004012","It is mandatory to specify attribute <{0}> for class-level annotaion {1}",
							new Object[]{typeAttributeName,jndiRefAnnotation.getTypeName()}));
				}
			} 
		}
		
		if(refName == null) {
			
			// targetClassName is set only for field and method owners, so a class-level or other
			// annotation with no name fails here.
			if(targetClassName == null) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004013","It is mandatory to specify attribute <{0}> for class-level annotaion {1}",
						new Object[]{nameAttributeName,jndiRefAnnotation.getTypeName()}));
			}
			
			// SCA references use the bare field or property name, and all others use the class
			// name, a slash and the property name. Example: field ds in class com.example.Bean
			// gives com.example.Bean/ds.
			if(jndiRefAnnotation.getTypeName().equals("org.osoa.sca.annotations.Reference")) {
				refName = this.targetFieldOrPropertyName;
			}else {
				refName = this.targetClassName + "/" + this.targetFieldOrPropertyName;
			}
			isRefNameDefaulted = true;
		}
			
	}

	
	public String getRefName() {
		return refName;
	}

	public String getRefType() {
		return refType;
	}


	public String getTargetFieldOrPropertyName() {
		return targetFieldOrPropertyName;
	}

	public String getTargetClassName() {
		return targetClassName;
	}


	public boolean isRefNameDefaulted() {
		return isRefNameDefaulted;
	}


	/**
	 * Strips the leading set and lower-cases the first remaining character using the English
	 * locale, so setDataSource gives dataSource. Names shorter than three characters or not
	 * starting with set throw ModelException.
	 */
	private final static String getPropertyNameBySetterMethodName(MethodInfo setterMethod) throws ModelException {
		
		StringBuffer methodName = new StringBuffer(setterMethod.getName());
		if(methodName.length() < 3 || !methodName.substring(0,3).equals("set")) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004014","Injection is annotated on method {0} of class {1} which does not start with 'set' suffix.",
					new Object[]{methodName,setterMethod.getOwner()}));
		}
		
		// 3 is length of "set" string
		methodName.delete(0, 3);
		
		methodName.replace(0, 1, methodName.substring(0, 1).toLowerCase(Locale.ENGLISH));
		
		return methodName.toString();
		
	}

	

}
