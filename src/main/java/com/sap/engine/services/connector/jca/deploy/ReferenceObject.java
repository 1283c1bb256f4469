package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.util.StringTokenizer;

/**
 * Class that keeps {@link ReferenceObjectIntf} information 
 */

public class ReferenceObject implements ReferenceObjectIntf {
		
	static final long serialVersionUID = 7681465152273687351L;

	/**
	 * Each field is written followed by this delimiter, so no field value may contain a newline or
	 * encode() will split it in the wrong place.
	 */
	private static final Character DELIMITER = new Character('\n');

	private String referenceTarget = null;
	private String referenceTargetType = null;
	private String referenceProviderName = null;
	private String referenceType = null;

	public ReferenceObject() {
	}
	
	/**
	 * The type is set first so that an unsupported type throws before the target is stored. The
	 * target is stored with every '/' already turned into '~'.
	 */
	public ReferenceObject(String referenceTarget, String referenceTargetType, String referenceType) {
		setReferenceTargetType(referenceTargetType);
		setReferenceType(referenceType);
		setReferenceTarget(referenceTarget);
	}
	
	public ReferenceObject(String compositeName, String referenceType) {
		setCompositeName(compositeName);
		setReferenceType(referenceType);
	}
	
	/**
	 * Splits a "type:name" string into target type and target name. A string without a known
	 * prefix is taken as an application name. Examples: "library:foo" gives type "library" and
	 * target "foo"; "vendor/app" gives type "application", provider "vendor" and target "app".
	 * Null, or a bare prefix such as "service:", throws IllegalArgumentException. An empty string
	 * is accepted as an application with an empty target.
	 */
	public void setCompositeName (String compositeName) throws IllegalArgumentException {				
		if(compositeName == null)
			throw new IllegalArgumentException("not specified composite name of the reference");
		String tarType = null;
		String tarName = null;
		if(compositeName.startsWith("library:")) {
				tarType = "library";
			if(compositeName.length() == "library:".length())
				throw new IllegalArgumentException("no library name is specified");

				tarName = compositeName.substring("library:".length());
			} else 
			if(compositeName.startsWith("service:")) {
				tarType = "service";
				if(compositeName.length() == "service:".length())
					throw new IllegalArgumentException("no service name is specified");
				tarName = compositeName.substring("service:".length());
			} else 
			if(compositeName.startsWith("interface:")) {
				tarType = "interface";
				if(compositeName.length() == "interface:".length())
					throw new IllegalArgumentException("no interface name is specified");
				tarName = compositeName.substring("interface:".length());
			} else {
				if(compositeName.startsWith("application:")) {
					tarType = "application";
					if(compositeName.length() == "application:".length())
						throw new IllegalArgumentException("no application name is specified");
					tarName = compositeName.substring("application:".length());
				} else {
					tarType = "application";
					tarName = compositeName;
				}
	       }
			
		// application names may carry the provider name as a "provider/" prefix
		if(tarType.equals("application") && (tarName.indexOf('/') != -1)) {
			// The provider is split off at the first '/' only. "application:a/b/c" gives provider
			// "a" and target "b/c", which is stored as "b~c".
			setReferenceProviderName(tarName.substring(0, tarName.indexOf('/')));
			tarName = tarName.substring(tarName.indexOf('/') + 1);
		}	
		// The target must be set before the type. setReferenceTargetType only rewrites a target
		// that is already stored.
		setReferenceTarget(tarName);
		setReferenceTargetType(tarType);
	}	
	
	/**
	 * <p>
	 * Gets the reference targets name.
	 * </p>
	 * @return The referenceTarget.
	 */
	public String getReferenceTarget() {
		return referenceTarget;
	}

	/**
	 * <p>
	 * Set the name of the reference target.
	 * </p>
	 * @param referenceTarget The referenceTarget to set.
	 */
	public void setReferenceTarget(String referenceTarget) {
		// After this, a stored target never contains '/'. Every '/' becomes '~', so "a/b" is
		// stored as "a~b".
		if (referenceTarget != null) {
			referenceTarget = referenceTarget.replace('/', '~');
		}
		this.referenceTarget = referenceTarget;
	}

	/**
	 * <p>
	 * Gets the reference targets name type.
	 * </p>
	 * @return String, specify type of the reference target.
	 */
	public String getReferenceTargetType() {
		return referenceTargetType;
	}

	/**
	 * <p>
	 * The type of the reference target may be "library", "interface", "service"
	 * or "application".
	 * </p>
	 * @param _referenceTargetType  The String value that identifies the reference target type.
	 * @throws IllegalArgumentException In case the specified referenceTargetType is not supported.
	 */
	public void setReferenceTargetType(String _referenceTargetType) throws IllegalArgumentException {
		
		// Only these four values are accepted. Null, or any other value, throws.
		if ("library".equals(_referenceTargetType) || "interface".equals(_referenceTargetType) 
			       || "service".equals(_referenceTargetType)) {			
			referenceTargetType = _referenceTargetType;
			//the library's, interface's or service's name
			if (referenceTarget != null) {
				referenceTarget = referenceTarget.replace('/', '~');
			}
		} else if ("application".equals(_referenceTargetType)) {			
			referenceTargetType = _referenceTargetType;
		} else {				
			throw new IllegalArgumentException("Unsupported reference_target type: "+_referenceTargetType);
		}
	}

	/**
	 * <p>
	 * Get the reference's type.  
	 * </p>
	 * @return The value is the String which identifies the reference's type.
	 */
	public String getReferenceType() {
		return referenceType;
	}

	/**
	 * <p>
	 * Sets the reference's type to the hard or weak type
	 * depending on the value of the passed argument.
	 * </p>
	 * @param _referenceType String value,  specify the type of the reference.
	 * @exception IllegalArgumentException In case the specified referenceType is not supported.
	 */
	public void setReferenceType(String _referenceType) throws IllegalArgumentException {
		//check if supported
		if( "hard".equals(_referenceType) || "weak".equals(_referenceType)) {
			referenceType = _referenceType;
		} else {
			throw new IllegalArgumentException("Unsupported reference type: "+_referenceType);
		}
	}
	
	/**
	 * <p>
	 * Sets the reference's provider name, which is used only 
	 * the for application references in order to define the exact provider
	 * of the referenced application.
	 * </p>
	 * @param referenceProviderName The referenceProviderName to set.
	 */
	public void setReferenceProviderName(String referenceProviderName) {
		this.referenceProviderName = referenceProviderName;
	}

	/**
	 * <p>
	 * Get's the reference's's provider name, which is used only 
	 * the for application references in order to define the exact provider
	 * of the referenced application.
	 * </p>
	 * @return String, The reference's provider name.
	 */
	public String getReferenceProviderName() {
		return referenceProviderName;
	}
	
	public boolean equalsSimple(Object obj) {
		if (this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		if (!(obj instanceof ReferenceObject))
			return false;
		
		ReferenceObject refObject = (ReferenceObject) obj;
		
		if(!EqualUtils.equalObjects(this.getReferenceTarget(), refObject.getReferenceTarget()))
			return false;
		if(!EqualUtils.equalObjects(this.getReferenceTargetType(), refObject.getReferenceTargetType()))
			return false;
		if(!EqualUtils.equalObjects(this.getReferenceType(), refObject.getReferenceType()))
			return false;
		if(!EqualUtils.equalObjects(this.getReferenceProviderName(), refObject.getReferenceProviderName()))
			return false;
		return true;
	}
	
	/**
	 * <p>
	 * Equality checking.
	 * </p>
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;
		
		if (!(obj instanceof ReferenceObject))
			return false;
		
		ReferenceObject refObject = (ReferenceObject) obj;

		if(!EqualUtils.equalObjects(this.getReferenceTarget(), refObject.getReferenceTarget()))
			return false;
		if(!EqualUtils.equalObjects(this.getReferenceTargetType(), refObject.getReferenceTargetType()))
			return false;
		if(!EqualUtils.equalObjects(this.getReferenceType(), refObject.getReferenceType()))
			return false;
		if(!EqualUtils.equalObjects(this.getReferenceProviderName(), refObject.getReferenceProviderName()))
			return false;

		return true;
	}

	/**
	 * <p>
	 * Hashcode method, based on the fields compared in equals.
	 * </p>
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + (referenceTarget == null ? 0 : referenceTarget.hashCode());
		result = 31 * result + (referenceTargetType == null ? 0 : referenceTargetType.hashCode());
		result = 31 * result + (referenceType == null ? 0 : referenceType.hashCode());
		result = 31 * result + (referenceProviderName == null ? 0 : referenceProviderName.hashCode());
		return result;
	}

	/**
	 * Clones the object.
	 */
	public Object clone() {
		// Values are copied through the setters, so the clone goes through the same '/'-to-'~'
		// rewrite and the same type checks as any other instance.
		ReferenceObject refClone = new ReferenceObject();
		refClone.setReferenceTarget(this.getReferenceTarget() == null ? null : new String(this.getReferenceTarget()));
		if (this.getReferenceTargetType() != null)
			refClone.setReferenceTargetType(new String(this.getReferenceTargetType()));
		if (this.getReferenceType() != null)
			refClone.setReferenceType(new String(this.getReferenceType()));
		refClone.setReferenceProviderName(this.getReferenceProviderName() == null ? null : new String(this.getReferenceProviderName()));
		return refClone;
	}

	/**
	 * Application targets are written as "provider/target", with a fixed default provider when
	 * none is set: provider "x" and target "app" give "x/app". Every other type is written as
	 * "type:target", with "provider~" in front unless the provider is empty or one of the two
	 * built-in names. For example, type "library", provider "x" and target "lib" give
	 * "library:x~lib".
	 */
	public String toString() {
		String target = this.getReferenceTarget();
		if ("application".equals(this.getReferenceTargetType())) {
			if (this.getReferenceProviderName() == null || this.getReferenceProviderName().equals("")) {
				target = "sap.com" + "/" + target;
			}else{
				target = this.getReferenceProviderName() + "/" + target;
			}
		}else {
			if (this.getReferenceProviderName() != null && !this.getReferenceProviderName().equals("") && !this.getReferenceProviderName().equals("engine.sap.com") 
					&& !this.getReferenceProviderName().equals("sap.com")) {
				target = this.getReferenceProviderName() + "~" + target;
			}
			target = this.getReferenceTargetType() + ":" + target;
		}
		return target;
	}
	
	
	/**
	 * Builds the same text as toString() but without the "type:" prefix for non-application
	 * targets.
	 */
	public String getName() {
		String target = this.getReferenceTarget();
		if ("application".equals(this.getReferenceTargetType())) {
			if (this.getReferenceProviderName() == null || this.getReferenceProviderName().equals("")) {
				target = "sap.com" + "/" + target;
			}else{
				target = this.getReferenceProviderName() + "/" + target;
			}
		}else {
			if (this.getReferenceProviderName() != null && !this.getReferenceProviderName().equals("") && !this.getReferenceProviderName().equals("engine.sap.com") 
					&& !this.getReferenceProviderName().equals("sap.com")) {
				target = this.getReferenceProviderName() + "~" + target;
			}
		}
		return target;
	}
	
	
	
	/**
	 * Writes provider, target, target type and reference type in that fixed order, each one
	 * followed by a newline. A null value is written as an empty field. Example:
	 * "p\nt\nlibrary\nhard\n". encode() depends on this order.
	 */
	public String decode() {
		String decode = "";
		
		decode += (getReferenceProviderName() == null ? "" : getReferenceProviderName())+ DELIMITER.toString();
		decode += (getReferenceTarget() == null ? "" : getReferenceTarget())+ DELIMITER.toString();
		decode += (getReferenceTargetType() == null ? "" : getReferenceTargetType())+ DELIMITER.toString();
		decode += (getReferenceType() == null ? "" : getReferenceType())+ DELIMITER.toString();

		return decode;
	}
	
	/**
	 * Reverses decode(). Null input returns null, and an empty or incomplete string throws. An
	 * empty field is two delimiters in a row and leaves that field null. The type values go
	 * through the setters, so unsupported values also throw.
	 */
	public static ReferenceObject encode(String encode) throws IllegalArgumentException {
		ReferenceObject refObject = null;
		String token = null;

		if (encode == null)
			return null;

		refObject = new ReferenceObject();

		// The tokenizer returns delimiters as tokens. A delimiter token tells an empty field apart
		// from a field that has a value.
		StringTokenizer tokenizer = new StringTokenizer(encode, DELIMITER.toString(), true);

		if (tokenizer.hasMoreTokens()) {
			token = tokenizer.nextToken();

			// A value token must be followed by its delimiter. After this step the next token
			// always starts the next field.
			if (!token.equals(DELIMITER.toString())) {
				refObject.setReferenceProviderName(token);
				if (tokenizer.hasMoreTokens()) {
					token = tokenizer.nextToken();
				} else {
					throw new IllegalArgumentException("Error in decoding String into RefernceObject: missing delimiter.");
				}

			}

			if (tokenizer.hasMoreTokens()) {
				token = tokenizer.nextToken();

				if (!token.equals(DELIMITER.toString())) {
					refObject.setReferenceTarget(token);

					if (tokenizer.hasMoreTokens()) {
						token = tokenizer.nextToken();
					} else {
						throw new IllegalArgumentException("Error in decoding String into RefernceObject: missing delimiter.");
					}
				}

				if (tokenizer.hasMoreTokens()) {
					token = tokenizer.nextToken();

					if (!token.equals(DELIMITER.toString())) {
						refObject.setReferenceTargetType(token);

						if (tokenizer.hasMoreTokens()) {
							token = tokenizer.nextToken();
						} else {
							throw new IllegalArgumentException("Error in decoding String into RefernceObject: missing delimiter.");
						}
					}

					if (tokenizer.hasMoreTokens()) {
						token = tokenizer.nextToken();

						if (!token.equals(DELIMITER.toString())) {
							refObject.setReferenceType(token);

							if (tokenizer.hasMoreTokens()) {
								token = tokenizer.nextToken();
							} else {
								throw new IllegalArgumentException("Error in decoding String into RefernceObject: missing delimiter.");
							}
						}
					} else {
						throw new IllegalArgumentException("Error in decoding String into RefernceObject: wrong String.");
					}
				} else {
					throw new IllegalArgumentException("Error in decoding String into RefernceObject: wrong String.");
				}
			} else {
				throw new IllegalArgumentException("Error in decoding String into RefernceObject: wrong String.");
			}
		} else {
			throw new IllegalArgumentException("Error in decoding String into RefernceObject: wrong String.");
		}

		return refObject;
	}
}
