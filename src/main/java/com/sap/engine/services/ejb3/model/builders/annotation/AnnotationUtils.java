package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers that read annotation members; attribute readers treat a defaulted member as
 * absent and return null for it.
 */
public class AnnotationUtils {

	/**
	 * Method which creates a new <code>Set</code> objects
	 * which contains all members of specified array in the specified <code>arrayAtributeName</code>
	 * of the <code>annotation</code> supplied. The members should be of type <code>String</code>.
	 * 
	 * The method will not modify <code>annotation</code> even if its not null
	 * and does not contain member <code>arrayAtributeName</code>. In this case
	 * an empty <code>Set</code> instance will be returned.
	 *  
	 * @param annotation annotation record instance to process
	 * @param arrayAttributeName name of annotation member which represents array 
	 * @return A new instance of Set containing String objects
	 */
	final static Set getAnnotationArrayAtributeAsStringSet(AnnotationRecord annotation, String arrayAttributeName) {
		// A null annotation or a missing member yields an empty set; duplicate strings in the
		// array collapse to one entry.
		Set result = new HashSet();
		if (annotation != null) {
			AnnotationRecord.Member arrayAttribute = annotation.getMember(arrayAttributeName);
			if (arrayAttribute != null) {
				AnnotationRecord.Member[] array = arrayAttribute.getMemberArrayValue();
				//add all members to the resulting Set
				for (int i=0;i<array.length;i++) {
					AnnotationRecord.Member currentMember = array[i];
					String currentValue = currentMember.getStringValue();
					result.add(currentValue);
				}
			}
		}
		return result;
	}
	
	/**
	 * Method which creates a new <code>List</code> objects
	 * which contains all members of specified array in the specified <code>arrayAtributeName</code>
	 * of the <code>annotation</code> supplied. The members should be of type <code>String</code>.
	 * 
	 * The method will not modify <code>annotation</code> even if its not null
	 * and does not contain member <code>arrayAtributeName</code>. In this case
	 * an empty <code>List</code> instance will be returned.
	 *  
	 * @param annotation annotation record instance to process
	 * @param arrayAttributeName name of annotation member which represents array 
	 * @return A new instance of List containing String objects
	 */
	final static List getAnnotationArrayAtributeAsStringList(AnnotationRecord annotation, String arrayAttributeName) {
		// Same as the set variant but keeps array order and duplicates; null annotation or missing
		// member gives an empty list.
		List result = new ArrayList();
		if (annotation != null) {
			AnnotationRecord.Member arrayAttribute = annotation.getMember(arrayAttributeName);
			if (arrayAttribute != null) {
				AnnotationRecord.Member[] array = arrayAttribute.getMemberArrayValue();
				//add all members to the resulting List
				for (int i=0;i<array.length;i++) {
					AnnotationRecord.Member currentMember = array[i];
					String currentValue = currentMember.getStringValue();
					result.add(currentValue);
				}
			}
		}
		return result;
	}
	
	/**
	 * Method used to extract member value as String and convert it to corresponding
	 * program internal object. The attribute should be of primitive type <code>String</code>
	 * 
	 * @param annotation annotation to process
	 * @param attributeName name of the attribute to create a String object
	 * @return String object of value returned or null of no value is present for the attribute
	 */
	final static String getAnnotationStringAttribute(AnnotationRecord annotation, String attributeName) {
		// The cast throws ClassCastException if the member value is not a String.
		return (String) getAnnotationObjectAttribute(annotation, attributeName);
	}

	final static java.lang.Enum getAnnotationEnumAttribute(AnnotationRecord annotation, String attributeName, Class enumClass) throws ModelException {
		java.lang.Enum result = null;
		// Null for an absent or defaulted member, so the enum default of the annotation is never
		// returned here.
		Object enumConstantObj = getAnnotationObjectAttribute(annotation, attributeName);
		if (enumConstantObj != null) {
			if (!(enumConstantObj instanceof AnnotationRecord.EnumConstant)) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004003","Member {0} of annotation {1} is not a enumeration.",new Object[] {attributeName, annotation}));
			}
			AnnotationRecord.EnumConstant enumConstant = (AnnotationRecord.EnumConstant) enumConstantObj;
			// Enum.valueOf throws IllegalArgumentException if the literal has no constant in
			// enumClass.
			result = java.lang.Enum.valueOf(enumClass, enumConstant.getEnumerationLiteral());
		}
		return result;
	}
	
	/**
	 * Method used to extract member value as Boolean object and convert it to corresponding
	 * program internal object. The attribute of type <code>boolean</code> will be automatically converted to
	 * object of class Boolean. The member should of type <code>boolean</code>
	 * 
	 * @param annotation annotation to process
	 * @param attributeName name of the attribute to create a Boolean object
	 * @return Boolean object for the attribute with <code>attributeName</code> or 
	 * null of no value is present for the attribute
	 */
	final static Boolean getAnnotationBooleanAttribute(AnnotationRecord annotation, String attributeName) {
		// The cast throws ClassCastException if the member value is not a Boolean.
		return (Boolean)getAnnotationObjectAttribute(annotation, attributeName);
	}

	/**
	 * Method retrieves value of attribute form the corresponding annotation if its present.
	 * If not present null value is returned. NOTE: If the attribute is set to default value
	 * the corresponding <code>Member</code> instance is bypassed while retrieving annotation 
	 * value and the method still returns null value
	 * 
	 * @return value of attribute with <code>attributeName</code> of supplied <code>annotation</code>
	 * or null if value not present and not set to default value
	 */
	final static Object getAnnotationObjectAttribute(AnnotationRecord annotation, String attributeName) {
		Object result = null;
		// Unlike the array helpers, a null annotation is not checked here and causes a
		// NullPointerException.
		AnnotationRecord.Member attribute = annotation.getMember(attributeName);
		// A member present only through its default value is treated like a missing one.
		if (attribute != null && !attribute.isValueDefaulted()) {
			result = attribute.getMemberValue();
		}
		return result;
	}
	
	public static void processMissingClassMetadataAsError(String message) throws ModelException {
		// Always throws, so a caller never returns normally from this method.
		throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004004", "{0}", new Object[] { message }));
	}

	public static void processMissingClassMetadataAsWarning(List warnings, String message) {
		warnings.add(message);
	}
}
