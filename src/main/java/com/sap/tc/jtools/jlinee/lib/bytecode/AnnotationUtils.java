/*
 * Reads the member named "value" of an annotation record as one string or as a string array. It
 * also decides whether a class reaches a named interface through its own interfaces, their
 * super-interfaces or its superclass chain, searching depth first.
 */
package com.sap.tc.jtools.jlinee.lib.bytecode;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;

import java.util.Map;
import java.util.Set;

public class AnnotationUtils {
	
	private static final String VALUE = "value";
	private AnnotationUtils() { }
	
	public static String[] getSingleStringArrayMemberValue( AnnotationRecord annotation ) {
		// The cast requires the value member to hold a NamedMember array; each element's string is
		// copied in order.
		AnnotationRecord.NamedMember[] namedMembers = (AnnotationRecord.NamedMember[]) annotation.getMember( VALUE ).getMemberValue();
		String[] values = new String[namedMembers.length];
		for( int i = 0; i < namedMembers.length; i++ ) {
			values[i] = namedMembers[i].getStringValue();
		}
		return values;
    }

    public static String getSingleStringMemberValue( AnnotationRecord annotation ) {
		return annotation.getMember( VALUE ).getStringValue();
    }

    
    public static boolean implementsInterface(String interfaceName, ClassInfo clazz) {
		
    	// get the direct interfaces
		String[] interfaces = clazz.getInterfacesNames();
		for(String intf: interfaces) {
			if(interfaceName.equals(intf) ) {
				return true;
			}
		}
		
		// Map keys are checked before recursing, and a null ClassInfo value is skipped rather than
		// searched.
		Set<Map.Entry<String, ClassInfo>> entrySet = clazz.getInterfaces().entrySet();
		for(Map.Entry<String, ClassInfo> entry: entrySet) {
			if( interfaceName.equals(entry.getKey())) {
				return true;
			}
			
			ClassInfo intf = entry.getValue();
			
			if( intf != null && implementsInterface(interfaceName, intf) ) {
				return true;
			}
		}
		
		// The superclass is tried last, so for C extends B, where B names I, the result comes from
		// this call.
		ClassInfo superClass = clazz.getSuperclass();
		if( superClass != null ) {
			return implementsInterface(interfaceName, superClass);
		}
		
		return false;
	}
	
}
