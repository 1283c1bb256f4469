/*
 * Picks which environment-reference builder handles a resource annotation by matching the
 * reference type against fixed tables of type names. The caller's identifiers only decide the
 * branch. Each chosen builder instead gets identifiers re-read from the annotation's name and type
 * members, along with the parent JNDIRefs and the annotation itself. The tables are checked in a
 * fixed order, and a type that matches none of them becomes a plain resource reference.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;

public class JNDIResourceRefBuilderFactory {

	/**
	 * Wrapper class names, primitive keywords and the one-letter JVM descriptors of the same
	 * primitives, so a type written in any of these forms maps to an env-entry.
	 */
	private static final String[] ALLOWED_SIMPLE_TYPES = {
		"java.lang.String",
		"java.lang.Character",
		"java.lang.Integer",
		"java.lang.Boolean",
		"java.lang.Double",
		"java.lang.Byte",
		"java.lang.Short",
		"java.lang.Long",
		"java.lang.Float",	
		"char",
		"int",
		"boolean",
		"double",
		"byte",
		"short",
		"long",
		"float",
		"C",
		"I",
		"Z",
		"D",
		"B",
		"S",
		"J",
		"F"		
	};

	private static final String[] ALLOWED_RESOURCE_REF_TYPES = {
		"java.net.URL" ,
		"javax.mail.Session",
		"javax.persistence.EntityManager",
		"javax.persistence.EntityManagerFactory",
		"javax.transaction.UserTransaction",
		"javax.sql.DataSource",
		"javax.jms.QueueConnectionFactory" ,
		"javax.jms.TopicConnectionFactory",
		"org.omg.CORBA.ORB",
		"javax.jms.ConnectionFactory",
		"javax.resource.cci.ConnectionFactory"
	};

	private static final String[] ALLOWED_RESOURCE_ENV_REF_TYPES = {
		"javax.ejb.EJBContext",
		"javax.ejb.SessionContext",
		"javax.ejb.MessageDrivenContext",
		"javax.ejb.EntityContext",
		"javax.ejb.TimerService",
		"javax.xml.ws.WebServiceContext"
	};

	private static final String[] ALLOWED_MESSAGE_DESTINATION_REF_TYPES = {
		"javax.jms.Queue" ,
		"javax.jms.Topic",
	};
	
	public static JNDIEnvRefBuilder createJNDIResourceRefBuilder(
			JNDIRefs referenceParent,
			AnnotationRecord ejbResourceAnnotation,
			JNDIRefIdentifiers identifiers) throws ModelException {
		JNDIEnvRefBuilder resourceRefBuilder = null;
		String refType = identifiers.getRefType();
		// The simple-type test runs first, then message destinations, then resource-env types. A
		// null refType matches nothing, because equals on a non-null string with null is false, so
		// it reaches the final ResourceRefBuilder branch.
		if (isSimpleType(refType)) {
			resourceRefBuilder = 
					new EnvEntryBuilder(
							referenceParent, 
							ejbResourceAnnotation, 
							JNDIEnvRefBuilder.getJNDIRefIdentifiers(ejbResourceAnnotation, "name", "type"));
		} else if (isMessageDestinationRef(refType)) {
			resourceRefBuilder = 
					new MessageDestinationRefBuilder(
							referenceParent, 
							ejbResourceAnnotation, 
							JNDIEnvRefBuilder.getJNDIRefIdentifiers(ejbResourceAnnotation, "name", "type"));
		} else if (isResourceEnvRef(refType)) {
			resourceRefBuilder = 
					new ResourceEnvRefBuilder(
							referenceParent, 
							ejbResourceAnnotation, 
							JNDIEnvRefBuilder.getJNDIRefIdentifiers(ejbResourceAnnotation, "name", "type"));			
		} else {
			// Default branch: any class name absent from the three tables consulted above, for
			// example "javax.sql.DataSource", ends up here.
			resourceRefBuilder = 
					new ResourceRefBuilder(
							referenceParent, 
							ejbResourceAnnotation, 
							JNDIEnvRefBuilder.getJNDIRefIdentifiers(ejbResourceAnnotation, "name", "type"));			
		}
		return resourceRefBuilder;
	}

	/**
	 * The three lookup helpers differ only in the table they scan. Each is a linear scan with an
	 * early exit and exact string equality, so a name with different case or surrounding spaces is
	 * not recognised.
	 */
	private static boolean isResourceEnvRef(String refType) {
		boolean result = false;
		for (int i=0;i<ALLOWED_RESOURCE_ENV_REF_TYPES.length;i++) {
			if (ALLOWED_RESOURCE_ENV_REF_TYPES[i].equals(refType)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	private static boolean isMessageDestinationRef(String refType) {
		boolean result = false;
		for (int i=0;i<ALLOWED_MESSAGE_DESTINATION_REF_TYPES.length;i++) {
			if (ALLOWED_MESSAGE_DESTINATION_REF_TYPES[i].equals(refType)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	private static boolean isSimpleType(String refType) {
		boolean result = false;
		for (int i=0;i<ALLOWED_SIMPLE_TYPES.length;i++) {
			if (ALLOWED_SIMPLE_TYPES[i].equals(refType)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
