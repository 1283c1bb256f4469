/*
 * Carries an error code and message parameters that say why a custom reference string could not be
 * parsed, alongside the plain message handed to ModelException. Each constructor takes the
 * offending scheme, the reference element, an interface name and a map of errors found, then picks
 * the code by testing four fixed map keys in turn. The tests are independent ifs, so a later match
 * overwrites an earlier one: with several keys present, property beats missingEqual, which beats
 * moreThanOneEqual, which beats missingElements. When none of the keys is present, both fields
 * stay null.
 */
package com.sap.engine.services.ejb3.model.impl;

import java.util.Map;

public class IncorrectCustomDataException extends ModelException {

	/**
	 * Set by a constructor to one of the constant values below; stays null if no recognised key
	 * was in the map.
	 */
	private String errorCode; 
	
	/**
	 * Positional arguments: scheme, element unique name and interface name, plus the map value as
	 * a fourth entry for the missing-elements and incorrect-key cases.
	 */
	private String[] messageParameters;
	
	private static String EJB_REMOTE_REF_WITH_MISSING_ELEMENTS="EJBRemoteRefWithMissingElements";
	private static String EJB_REMOTE_REF_WITH_MORE_THAN_ONE_EQUAL="EJBRemoteRefWithMoreThanOneEqual";
	private static String EJB_REMOTE_REF_WITH_MISSING_EQUAL="EJBRemoteRefWithMissingEqual";
	private static String EJB_REMOTE_REF_WITH_INCORRECT_KEY="EJBRemoteRefWithIncorrectKey";
	
	private static String EJB_LOCAL_REF_WITH_MISSING_ELEMENTS="EJBLocalRefWithMissingElements";
	private static String EJB_LOCAL_REF_WITH_MORE_THAN_ONE_EQUAL="EJBLocalRefWithMoreThanOneEqual";
	private static String EJB_LOCAL_REF_WITH_MISSING_EQUAL="EJBLocalRefWithMissingEqual";
	private static String EJB_LOCAL_REF_WITH_INCORRECT_KEY="EJBLocalRefWithIncorrectKey";
	
	private static String ANNOTATED_EJB_REF_WITH_MISSING_ELEMENTS="AnnotatedEJBRefWithMissingElements";
	private static String ANNOTATED_EJB_REF_WITH_MORE_THAN_ONE_EQUAL="AnnotatedEJBRefWithMoreThanOneEqual";
	private static String ANNOTATED_EJB_REF_WITH_MISSING_EQUAL="AnnotatedEJBRefWithMissingEqual";
	private static String ANNOTATED_EJB_REF_WITH_INCORRECT_KEY="AnnotatedEJBRefWithIncorrectKey";

	private static String INVALID_ENV_ENTRY_VALUE="InvalidEnvEntryValue";
	
	/**
	 * Used for an EJB remote reference. For example, a map holding both "missingElements" and
	 * "property" ends with the incorrect-key code and the "property" value as the fourth
	 * parameter, because the property test runs last.
	 */
	public IncorrectCustomDataException(String message,  
			String incorrectScheme, 
			EJBRefImpl ejbRef, 
			String oldInterfaceName, Map<String, String> errorsFound) {
		
		super(message);
		
		// The map value under this key becomes the fourth parameter.
		if (errorsFound.containsKey("missingElements")) {
			
			this.errorCode = EJB_REMOTE_REF_WITH_MISSING_ELEMENTS;
			this.messageParameters = new String[] {
					incorrectScheme,
					ejbRef.getElementUniqueName(),
					oldInterfaceName,
					errorsFound.get("missingElements")
			};
			
		}
		
		// This case and missingEqual build only three parameters; the map value under these keys
		// is not read.
		if (errorsFound.containsKey("moreThanOneEqual")) {
			
			this.errorCode = EJB_REMOTE_REF_WITH_MORE_THAN_ONE_EQUAL;
			this.messageParameters = new String[] {
					incorrectScheme,
					ejbRef.getElementUniqueName(),
					oldInterfaceName
			};
			
		}
		
		if (errorsFound.containsKey("missingEqual")) {
			
			this.errorCode = EJB_REMOTE_REF_WITH_MISSING_EQUAL;
			this.messageParameters = new String[] {
					incorrectScheme,
					ejbRef.getElementUniqueName(),
					oldInterfaceName
			};
			
		}
		
		if (errorsFound.containsKey("property")) {
			
			this.errorCode = EJB_REMOTE_REF_WITH_INCORRECT_KEY;
			this.messageParameters = new String[] {
					incorrectScheme,
					ejbRef.getElementUniqueName(),
					oldInterfaceName,
					errorsFound.get("property")
			};
			
		}
		
	}
	
/**
 * Same four key tests as the remote variant, mapped to the local-reference codes.
 */
public IncorrectCustomDataException(String message,  
		String incorrectScheme, 
		EJBLocalRefImpl ejbLocalRef, 
		String oldInterfaceName, Map<String, String> errorsFound) {
	
	super(message);
	
	if (errorsFound.containsKey("missingElements")) {
		
		this.errorCode = EJB_LOCAL_REF_WITH_MISSING_ELEMENTS;
		this.messageParameters = new String[] {
				incorrectScheme,
				ejbLocalRef.getElementUniqueName(),
				oldInterfaceName,
				errorsFound.get("missingElements")
		};
		
	}
	
	if (errorsFound.containsKey("moreThanOneEqual")) {
		
		this.errorCode = EJB_LOCAL_REF_WITH_MORE_THAN_ONE_EQUAL;
		this.messageParameters = new String[] {
				incorrectScheme,
				ejbLocalRef.getElementUniqueName(),
				oldInterfaceName
		};
		
	}
	
	if (errorsFound.containsKey("missingEqual")) {
		
		this.errorCode = EJB_LOCAL_REF_WITH_MISSING_EQUAL;
		this.messageParameters = new String[] {
				incorrectScheme,
				ejbLocalRef.getElementUniqueName(),
				oldInterfaceName
		};
		
	}
	
	if (errorsFound.containsKey("property")) {
		
		this.errorCode = EJB_LOCAL_REF_WITH_INCORRECT_KEY;
		this.messageParameters = new String[] {
				incorrectScheme,
				ejbLocalRef.getElementUniqueName(),
				oldInterfaceName,
				errorsFound.get("property")
		};
		
	}
}

/**
 * Same four key tests, mapped to the annotated-reference codes.
 */
public IncorrectCustomDataException(String message,  
		String incorrectScheme, 
		AnnotatedEJBRefImpl annotatedEjbRef, 
		String oldInterfaceName, Map<String, String> errorsFound) {
	
	super(message);
	
	if (errorsFound.containsKey("missingElements")) {
		
		this.errorCode = ANNOTATED_EJB_REF_WITH_MISSING_ELEMENTS;
		this.messageParameters = new String[] {
				incorrectScheme,
				annotatedEjbRef.getElementUniqueName(),
				oldInterfaceName,
				errorsFound.get("missingElements")
		};
		
	}
	
	if (errorsFound.containsKey("moreThanOneEqual")) {
		
		this.errorCode = ANNOTATED_EJB_REF_WITH_MORE_THAN_ONE_EQUAL;
		this.messageParameters = new String[] {
				incorrectScheme,
				annotatedEjbRef.getElementUniqueName(),
				oldInterfaceName
		};
		
	}
	
	if (errorsFound.containsKey("missingEqual")) {
		
		this.errorCode = ANNOTATED_EJB_REF_WITH_MISSING_EQUAL;
		this.messageParameters = new String[] {
				incorrectScheme,
				annotatedEjbRef.getElementUniqueName(),
				oldInterfaceName
		};
		
	}
	
	if (errorsFound.containsKey("property")) {
		
		this.errorCode = ANNOTATED_EJB_REF_WITH_INCORRECT_KEY;
		this.messageParameters = new String[] {
				incorrectScheme,
				annotatedEjbRef.getElementUniqueName(),
				oldInterfaceName,
				errorsFound.get("property")
		};
		
	}

}

/**
 * Takes an environment entry and maps the four keys to the same local-reference codes used by the
 * EJBLocalRefImpl constructor.
 */
public IncorrectCustomDataException(String message,  
		String incorrectScheme, 
		EnvEntryImpl ejbLocalRef, 
		String oldInterfaceName, Map<String, String> errorsFound) {
	
	super(message);
	
	if (errorsFound.containsKey("missingElements")) {
		
		this.errorCode = EJB_LOCAL_REF_WITH_MISSING_ELEMENTS;
		this.messageParameters = new String[] {
				incorrectScheme,
				ejbLocalRef.getElementUniqueName(),
				oldInterfaceName,
				errorsFound.get("missingElements")
		};
		
	}
	
	if (errorsFound.containsKey("moreThanOneEqual")) {
		
		this.errorCode = EJB_LOCAL_REF_WITH_MORE_THAN_ONE_EQUAL;
		this.messageParameters = new String[] {
				incorrectScheme,
				ejbLocalRef.getElementUniqueName(),
				oldInterfaceName
		};
		
	}
	
	if (errorsFound.containsKey("missingEqual")) {
		
		this.errorCode = EJB_LOCAL_REF_WITH_MISSING_EQUAL;
		this.messageParameters = new String[] {
				incorrectScheme,
				ejbLocalRef.getElementUniqueName(),
				oldInterfaceName
		};
		
	}
	
	if (errorsFound.containsKey("property")) {
		
		this.errorCode = EJB_LOCAL_REF_WITH_INCORRECT_KEY;
		this.messageParameters = new String[] {
				incorrectScheme,
				ejbLocalRef.getElementUniqueName(),
				oldInterfaceName,
				errorsFound.get("property")
		};
		
	}
}
	/**
	 * Null when the map held none of the four recognised keys.
	 */
	public String getErrorCode() {
		return errorCode;
	}

	public String[] getMessageParameters() {
		// Returns the array held by the exception itself, so a caller's changes to it show in
		// later calls.
		return messageParameters;
	}
	
}
