/*
 * Holds the engine-specific settings of an application: two ordered lists, references and excluded
 * default references, plus single values for library loader, classpath, provider name, additional
 * modules, fail-over, start-up and Java version. The lists are kept in ArrayLists and cross the
 * API only as arrays: setters replace the whole content and getters build a fresh typed array.
 * equals and hashCode read the lists through those getters and compare classpath, provider name,
 * additional modules, fail-over, start-up and Java version null-safely. get__ID gives an
 * identity-based string.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is the root element of the SAP J2EE engine-specific part of the
 * deployment descriptor.
 */
public class ApplicationJ2EeEngine implements Serializable, Cloneable,
		IdenticObject {

	/**
	 * Untyped list of ReferenceType, non-null from construction; setReference clears and refills
	 * it rather than replacing it.
	 */
	private ArrayList reference = new ArrayList();

	public ApplicationJ2EeEngine() {
		System.out.println();
	}

	/*
	 * This describes additional references of a component.
	 */
	public void setReference(ReferenceType[] reference) {
		// Clearing first makes this a full replacement, and a null array leaves the list empty.
		// Null elements are dropped and order is kept, so {a, null, b} is stored as [a, b] and
		// read back as an array of length 2.
		this.reference.clear();
		if (reference != null) {
			for (int i = 0; i < reference.length; i++) {
				if (reference[i] != null) {
					this.reference.add(reference[i]);
				}
			}
		}
	}

	public ReferenceType[] getReference() {
		// Sizing the array to the list lets toArray fill it in place; each call returns a new
		// array, so changing its slots leaves the stored list alone, though the elements
		// themselves are shared.
		ReferenceType[] result = new ReferenceType[reference.size()];
		reference.toArray(result);
		return result;
	}

	private LibraryLoaderType libraryLoader;

	public void setLibraryLoader(LibraryLoaderType libraryLoader) {
		this.libraryLoader = libraryLoader;
	}

	public LibraryLoaderType getLibraryLoader() {
		return libraryLoader;
	}

	private String classpath;

	public void setClasspath(String classpath) {
		this.classpath = classpath;
	}

	public String getClasspath() {
		return classpath;
	}

	private String providerName;

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getProviderName() {
		return providerName;
	}

	private ModulesAdditionalType modulesAdditional;

	public void setModulesAdditional(ModulesAdditionalType modulesAdditional) {
		this.modulesAdditional = modulesAdditional;
	}

	public ModulesAdditionalType getModulesAdditional() {
		return modulesAdditional;
	}

	private FailOverEnableType failOverEnable;

	public void setFailOverEnable(FailOverEnableType failOverEnable) {
		this.failOverEnable = failOverEnable;
	}

	public FailOverEnableType getFailOverEnable() {
		return failOverEnable;
	}

	private StartUpType startUp;

	public void setStartUp(StartUpType startUp) {
		this.startUp = startUp;
	}

	public StartUpType getStartUp() {
		return startUp;
	}

	private String javaVersion;

	/*
	 * the java version to be used for the application compilation and execution
	 */
	public void setJavaVersion(String javaVersion) {
		this.javaVersion = javaVersion;
	}

	public String getJavaVersion() {
		return javaVersion;
	}

	/**
	 * Handled like reference: the list is never null, setters replace the whole content, and null
	 * elements are skipped.
	 */
	private ArrayList excludeDefaultReference = new ArrayList();

	public void setExcludeDefaultReference(
			ExcludeDefaultReferenceType[] excludeDefaultReference) {
		this.excludeDefaultReference.clear();
		if (excludeDefaultReference != null) {
			for (int i = 0; i < excludeDefaultReference.length; i++) {
				if (excludeDefaultReference[i] != null) {
					this.excludeDefaultReference.add(excludeDefaultReference[i]);
				}
			}
		}
	}

	/**
	 * Builds a new array per call, sized to the list, as getReference does.
	 */
	public ExcludeDefaultReferenceType[] getExcludeDefaultReference() {
		ExcludeDefaultReferenceType[] result = new ExcludeDefaultReferenceType[excludeDefaultReference
				.size()];
		excludeDefaultReference.toArray(result);
		return result;
	}

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof ApplicationJ2EeEngine)) {
			return false;
		}
		ApplicationJ2EeEngine typed = (ApplicationJ2EeEngine) object;
		// getReference never returns null, so this part comes down to equal lengths and pairwise
		// equals in order; the same references in a different order make the objects unequal.
		ReferenceType[] reference1 = this.getReference();
		ReferenceType[] reference2 = typed.getReference();
		if (reference1 != null) {
			if (reference2 == null) {
				return false;
			}
			if (reference1.length != reference2.length) {
				return false;
			}
			for (int i = 0; i < reference1.length; i++) {
				if (reference1[i] != null) {
					if (reference2[i] == null) {
						return false;
					}
					if (!reference1[i].equals(reference2[i])) {
						return false;
					}
				} else {
					if (reference2[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (reference2 != null) {
				return false;
			}
		}
		// Scalar fields: both null is a match, one null fails, otherwise the field's equals
		// decides.
		if (this.classpath != null) {
			if (typed.classpath == null) {
				return false;
			}
			if (!this.classpath.equals(typed.classpath)) {
				return false;
			}
		} else {
			if (typed.classpath != null) {
				return false;
			}
		}
		if (this.providerName != null) {
			if (typed.providerName == null) {
				return false;
			}
			if (!this.providerName.equals(typed.providerName)) {
				return false;
			}
		} else {
			if (typed.providerName != null) {
				return false;
			}
		}
		if (this.modulesAdditional != null) {
			if (typed.modulesAdditional == null) {
				return false;
			}
			if (!this.modulesAdditional.equals(typed.modulesAdditional)) {
				return false;
			}
		} else {
			if (typed.modulesAdditional != null) {
				return false;
			}
		}
		if (this.failOverEnable != null) {
			if (typed.failOverEnable == null) {
				return false;
			}
			if (!this.failOverEnable.equals(typed.failOverEnable)) {
				return false;
			}
		} else {
			if (typed.failOverEnable != null) {
				return false;
			}
		}
		if (this.startUp != null) {
			if (typed.startUp == null) {
				return false;
			}
			if (!this.startUp.equals(typed.startUp)) {
				return false;
			}
		} else {
			if (typed.startUp != null) {
				return false;
			}
		}
		if (this.javaVersion != null) {
			if (typed.javaVersion == null) {
				return false;
			}
			if (!this.javaVersion.equals(typed.javaVersion)) {
				return false;
			}
		} else {
			if (typed.javaVersion != null) {
				return false;
			}
		}
		// Compared like references: equal length, then pairwise equals in order.
		ExcludeDefaultReferenceType[] excludeDefaultReference1 = this
				.getExcludeDefaultReference();
		ExcludeDefaultReferenceType[] excludeDefaultReference2 = typed
				.getExcludeDefaultReference();
		if (excludeDefaultReference1 != null) {
			if (excludeDefaultReference2 == null) {
				return false;
			}
			if (excludeDefaultReference1.length != excludeDefaultReference2.length) {
				return false;
			}
			for (int i = 0; i < excludeDefaultReference1.length; i++) {
				if (excludeDefaultReference1[i] != null) {
					if (excludeDefaultReference2[i] == null) {
						return false;
					}
					if (!excludeDefaultReference1[i]
							.equals(excludeDefaultReference2[i])) {
						return false;
					}
				} else {
					if (excludeDefaultReference2[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (excludeDefaultReference2 != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds the hash of every list element and every non-null field. Addition ignores order, so
	 * reordered lists can hash alike while equals tells them apart; equal objects still always get
	 * equal hashes.
	 */
	public int hashCode() {
		int result = 0;
		ReferenceType[] reference = this.getReference();
		if (reference != null) {
			for (int i = 0; i < reference.length; i++) {
				if (reference[i] != null) {
					result += reference[i].hashCode();
				}
			}
		}
		if (this.classpath != null) {
			result += this.classpath.hashCode();
		}
		if (this.providerName != null) {
			result += this.providerName.hashCode();
		}
		if (this.modulesAdditional != null) {
			result += this.modulesAdditional.hashCode();
		}
		if (this.failOverEnable != null) {
			result += this.failOverEnable.hashCode();
		}
		if (this.startUp != null) {
			result += this.startUp.hashCode();
		}
		if (this.javaVersion != null) {
			result += this.javaVersion.hashCode();
		}
		ExcludeDefaultReferenceType[] excludeDefaultReference = this
				.getExcludeDefaultReference();
		if (excludeDefaultReference != null) {
			for (int i = 0; i < excludeDefaultReference.length; i++) {
				if (excludeDefaultReference[i] != null) {
					result += excludeDefaultReference[i].hashCode();
				}
			}
		}
		return result;
	}

	public String get__ID() {
		// Object's identity hash as a decimal string, not the value-based hashCode.
		return String.valueOf(super.hashCode());
	}
}
