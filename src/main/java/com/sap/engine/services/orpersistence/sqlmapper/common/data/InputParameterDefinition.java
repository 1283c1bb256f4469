package com.sap.engine.services.orpersistence.sqlmapper.common.data;

/**
 * Describes an input parameter of a statement: by number or by name, the type it stands for, and
 * whether it stands for a whole bean, an embedded field of a bean or a key generator.
 */
public class InputParameterDefinition {

	/**
	 * Texts of the ways a bean parameter may be represented by input descriptors, indexed by the
	 * representation mode: 0 the key columns, 1 the updatable columns, 2 the insertable columns, 3
	 * the key columns and the version column, 4 the version column alone.
	 */
	public static final String[] BEAN_REPRESENTATION_MODE_TXT = { "key", "update", "insert", "key and version",
			"version" };

	private final int number;
	private final String name;
	private final String type;
	private final boolean isEntityBean;
	private final BeanField dependentValueDescription;
	private final GeneratorObject generator;
	private final boolean isHelperTable;
	private final String relatedBean;
	private final String relatedBeanField;

	/**
	 * A positional (name null) or named parameter of the given type; isEntityBean if the type is an
	 * abstract bean type.
	 */
	public InputParameterDefinition(int number, String name, String type, boolean isEntityBean) {
		this(number, name, type, isEntityBean, null, null, false, null, null);
	}

	public InputParameterDefinition(int number, String name, String type, boolean isEntityBean,
			BeanField dependentValueDescription, GeneratorObject generator, boolean isHelperTable, String relatedBean,
			String relatedBeanField) {
		this.number = number;
		this.name = name;
		this.type = type;
		this.isEntityBean = isEntityBean;
		this.dependentValueDescription = dependentValueDescription;
		this.generator = generator;
		this.isHelperTable = isHelperTable;
		this.relatedBean = relatedBean;
		this.relatedBeanField = relatedBeanField;
	}

	public int getNumber() {
		return number;
	}

	public boolean isNamed() {
		return name != null;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public boolean isEntityBean() {
		return isEntityBean;
	}

	/** The parameter stands for an embedded field, described by getDependentValueDescription(). */
	public boolean isDependentValue() {
		return dependentValueDescription != null;
	}

	public BeanField getDependentValueDescription() {
		return dependentValueDescription;
	}

	public boolean isGenerator() {
		return generator != null;
	}

	public GeneratorObject getGenerator() {
		return generator;
	}

	/** The bean parameter fills a helper (join) table of a relationship. */
	public boolean isHelperTable() {
		return isHelperTable;
	}

	public String getRelatedBean() {
		return relatedBean;
	}

	public String getRelatedBeanField() {
		return relatedBeanField;
	}

	public String toString() {
		return (isNamed() ? ":" + name : "?" + number) + " (" + type + ")";
	}
}
