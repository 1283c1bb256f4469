package com.sap.dictionary.runtime;

import com.sap.dictionary.types.services.IBackendConversionRule;

import java.util.Locale;

/**
 * <p>
 * Representation of a Java class in the dictionary world
 * </p>
 */
public class JavaType implements IDataType
{
	private Class associatedClass;

	/**
	 * Construct a new JavaType based on a certain Java class.
	 *
	 * @param associatedClass
	 */
	public JavaType(Class associatedClass) {
		// The class is stored as given. getName, getPrefix and getQualifiedName call methods on
		// it, so a null class fails there and not here.
		this.associatedClass = associatedClass;
	}

	/**
	 * Get unqualified Java class name.
	 *
	 * @return         class name
	 */
	public String getName() {
		// Only the part after the last dot is kept. For example, java.math.BigDecimal gives
		// BigDecimal. Nested classes keep their $ form, such as Outer$Inner.
		return StringUtil.getUnqualifiedClassName(associatedClass);
	}

	/**
	 * Get unqualified Java class name.
	 *
	 * @return         class name
	 */
	public String getLocalName() {
		return StringUtil.getUnqualifiedClassName(associatedClass);
	}

	/**
	 * Get associated package name.
	 *
	 * @return         package name
	 */
	public String getPrefix() {
		// This is the full runtime name from Class.getName(), with the package included.
		String name = associatedClass.getName();
		int pos = name.lastIndexOf('.');
		// A class in the default package has no dot, so the prefix is the empty string, not null.
		return  (pos < 0 ? "" : name.substring(0, pos));
	}

	public String getBackendName() {
		return null;
	}

	public Locale getLocale() {
		// This is read at each call, so a later change to the JVM default locale is seen here.
		return Locale.getDefault();
	}

	public Class getAssociatedClass() {
		return associatedClass;
	}

	public boolean isModifyAllowed() {
		// A plain Java class is never treated as a modifiable, simple or structure type.
		return false;
	}

	public boolean isSimpleType() {
		return false;
	}

	public boolean isStructure() {
		return false;
	}

	public String getQualifiedName() {
		// The qualified name is built as prefix, a dot, then the unqualified name, or just the
		// unqualified name when the prefix is empty. For example,
		// java.util.Date gives java.util + . + Date.
		String prefix = getPrefix();
		return prefix.length() == 0 ? getName() : (new StringBuffer(prefix)).append('.').append(getName()).toString();
	}

	public IBackendConversionRule getBackendConversionRule() {
		return null;
	}

}
