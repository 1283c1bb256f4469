/*
 * Turns a field or setter method carrying the SCA @Property or @Reference annotation into the
 * matching SDO model object, an org.osoa.sca.sdo.Property or a ComponentReference. getFactory
 * picks one of two shared, stateless instances by annotation class. Each builder takes its name
 * from the annotation's name member or from the member itself. A type string with angle brackets
 * is treated as many-valued, and its element type is the text between the first '<' and the first
 * '>'.
 */
package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;

import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.HelperContext;

import java.lang.annotation.Annotation;

import javax.xml.namespace.QName;

import org.osoa.sca.annotations.Property;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.sdo.ComponentReference;
import org.osoa.sca.sdo.JavaInterface;

public abstract class AnnotatedMemberToSdoFactory<A extends Annotation, B> {
	abstract public B create(FieldInfo finfo, SCAResolver res, AnnotationRecord annotation, HelperContext ctx) throws ClassNotFoundException;

	abstract public B create(MethodInfo minfo, SCAResolver res, AnnotationRecord annotation, HelperContext ctx) throws ClassNotFoundException;

	/**
	 * Returns the annotation's name member when it is present and non-empty, otherwise the given
	 * default, so name="" falls back to the field or setter-derived name.
	 */
	private static String calculateName(AnnotationRecord annotation, String defaultName) {
		String name = defaultName;
		if ( annotation.getMember("name")!=null && annotation.getMember("name").getStringValue()!=null && annotation.getMember("name").getStringValue().length()>0 ) {
			name = annotation.getMember("name").getStringValue(); 
		}
		return name;
	}
	
	/**
	 * A missing required member counts as true; only an explicit required=false gives false.
	 */
	private static boolean required(AnnotationRecord annotation) {
		if ( annotation.getMember("required")!=null && !annotation.getMember("required").getBooleanValue() ) {
			return false;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	public static <A extends Annotation, B> AnnotatedMemberToSdoFactory<A, B> getFactory( Class<A> annotation ) {
		if (annotation==Property.class) {
			return (AnnotatedMemberToSdoFactory<A, B>) PROPERTY_FACTORY;
		}
		if (annotation==Reference.class) {
			return (AnnotatedMemberToSdoFactory<A, B>) COMPONENT_REFERENCE_FACTORY;
		}
		return null;
	}

	private static final AnnotatedMemberToSdoFactory<Reference,ComponentReference> COMPONENT_REFERENCE_FACTORY = new AnnotatedMemberToSdoFactory<Reference,ComponentReference>() {
		@Override
		public ComponentReference create(FieldInfo finfo, SCAResolver res, AnnotationRecord annotation, HelperContext ctx) {
			return createReference( calculateName( annotation, finfo.getName() ), finfo.getGenericType() , annotation );
		}
		
		@Override
		public ComponentReference create(MethodInfo minfo, SCAResolver res, AnnotationRecord annotation, HelperContext ctx) {
			// The method is read as a setter: the name from its fourth character on, with that
			// character lowered, so setOrderService gives orderService. Names shorter than four
			// characters throw StringIndexOutOfBoundsException.
			char firstChar = minfo.getName().charAt(3);
			if ( !Character.isLowerCase(firstChar) ) {
				firstChar = Character.toLowerCase(firstChar);
			}
			// The reference type is the first parameter's generic type string, so a method with no
			// parameters fails with ArrayIndexOutOfBoundsException.
			return createReference( calculateName( annotation, firstChar + minfo.getName().substring(4) ) , minfo.getGenericParameters()[0] , annotation );
		}

		// Gives the lower bound of the SCA multiplicity: 1 when required, 0 otherwise.
		private String requiredStr(AnnotationRecord annotation) {
			if ( required(annotation) ) {
				return "1..";
			}
			return "0..";
		}

		private ComponentReference createReference(String name, String genericIntfName, AnnotationRecord annotation) {
			ComponentReference reference = (ComponentReference)DataFactory.INSTANCE.create( ComponentReference.class );
			JavaInterface referenceIntf = (JavaInterface)DataFactory.INSTANCE.create( JavaInterface.class );
			String intfName = genericIntfName;
			// Example: java.util.List<com.x.Svc> has both brackets, so the interface becomes
			// com.x.Svc and the multiplicity 1..n when required. A plain com.x.Svc keeps its name
			// and gets 1..1. The test is >0, so a string starting with '<' is not treated as
			// generic.
			int openIndex = genericIntfName.indexOf('<');
			int closeIndex = genericIntfName.indexOf('>');
			if ( openIndex>0 && closeIndex>0 ) {
				intfName = genericIntfName.substring(openIndex+1, closeIndex);
				reference.setMultiplicity(requiredStr(annotation)+"n");
			} else {
				reference.setMultiplicity( requiredStr(annotation) + "1" );
			}
			referenceIntf.setInterface(intfName);
			reference.setInterface(referenceIntf);
			reference.setName(name);
			return reference;
		}
	};

	private static final AnnotatedMemberToSdoFactory<Property,org.osoa.sca.sdo.Property> PROPERTY_FACTORY = new AnnotatedMemberToSdoFactory<Property,org.osoa.sca.sdo.Property>() {
		@Override
		public org.osoa.sca.sdo.Property create(FieldInfo finfo, SCAResolver res, AnnotationRecord annotation, HelperContext ctx) throws ClassNotFoundException {
			return createProperty( calculateName( annotation, finfo.getName() ), finfo.getGenericType(), res, ctx);
		}
		
		@Override
		public org.osoa.sca.sdo.Property create(MethodInfo minfo, SCAResolver res, AnnotationRecord annotation, HelperContext ctx) throws ClassNotFoundException {
			// Uses the same setter-name rule as the reference builder, lowering the fourth
			// character of the method name.
			char firstChar = Character.toLowerCase(minfo.getName().charAt(3));
			return createProperty( calculateName( annotation, firstChar + minfo.getName().substring(4) ), minfo.getGenericParameters()[0], res, ctx);
		}
		
		private org.osoa.sca.sdo.Property createProperty(String name, String genericTypeStr, SCAResolver res, HelperContext ctx) throws ClassNotFoundException {
			org.osoa.sca.sdo.Property property = (org.osoa.sca.sdo.Property)DataFactory.INSTANCE.create( org.osoa.sca.sdo.Property.class );
			String typeStr = genericTypeStr;
			int openIndex = genericTypeStr.indexOf('<');
			int closeIndex = genericTypeStr.indexOf('>');
			// A bracketed type such as java.util.List<java.lang.String> sets many=true and
			// resolves java.lang.String; otherwise many=false and the whole string is resolved.
			if ( openIndex>0 && closeIndex>0 ) {
				typeStr = genericTypeStr.substring(openIndex+1, closeIndex); 
				property.setMany(true);
			} else {
				property.setMany(false);
			}
			
			QName type = null;
			try {
				// Resolution failures arrive as AssemblyException and are rethrown as
				// ClassNotFoundException with it as the cause, which fits the checked exception
				// the create methods declare.
				type = JavaPluginHelper.getInstance().getSdoType(ctx, typeStr, res.getAnnotations());
			} catch ( AssemblyException ae ) {
				throw new ClassNotFoundException("", ae);
			}
			
			property.setName(name);
			property.setNoDefault(false);
			property.setPropertyType(type);
			return property;
		}
	};
}
