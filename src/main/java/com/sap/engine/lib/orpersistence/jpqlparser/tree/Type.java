package com.sap.engine.lib.orpersistence.jpqlparser.tree;

import com.sap.engine.services.orpersistence.model.ormappingmodel.DeclaringClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;

/**
 * Type of a JPQL expression: an entity (named by its entity name), an embeddable, a collection
 * of entities, or a Java type named by its class name ("int", "java.lang.String", ...).
 */
public class Type {

	static final int OTHER = 0;
	static final int NUMERIC = 1;
	static final int STRING = 2;
	static final int DATE = 3;
	static final int BOOLEAN = 4;
	static final int BINARY = 5;
	static final int ENTITY = 6;
	static final int EMBEDDABLE = 7;

	/** Type of an expression the parser cannot infer, e.g. a parameter compared with a parameter. */
	public static final Type UNKNOWN = new Type("unknown", OTHER, null, false);

	private final String name;
	private final int kind;
	private final DeclaringClass declaringClass;
	private final boolean collection;

	Type(String aName, int aKind, DeclaringClass aDeclaringClass, boolean isCollection) {
		this.name = aName;
		this.kind = aKind;
		this.declaringClass = aDeclaringClass;
		this.collection = isCollection;
	}

	public boolean isEntityBean() {
		return kind == ENTITY && !collection;
	}

	public boolean isEmbeddable() {
		return kind == EMBEDDABLE;
	}

	/** True for the type of a collection-valued relationship (its elements are entities). */
	public boolean isCollection() {
		return collection;
	}

	public boolean isNumeric() {
		return kind == NUMERIC;
	}

	public boolean isString() {
		return kind == STRING;
	}

	public boolean isDate() {
		return kind == DATE;
	}

	public boolean isBoolean() {
		return kind == BOOLEAN;
	}

	public boolean isBinary() {
		return kind == BINARY;
	}

	/** The entity of an entity or collection type, else null. */
	public PersistentClass getPersistentClass() {
		return kind == ENTITY ? (PersistentClass) declaringClass : null;
	}

	/** The class whose fields a path may navigate into (entity or embeddable), else null. */
	public DeclaringClass getDeclaringClass() {
		return declaringClass;
	}

	/** The element type of a collection type. */
	public Type getElementType() {
		return collection ? new Type(name, kind, declaringClass, false) : this;
	}

	/**
	 * A value of this type can be bound where the other type is expected: numbers to numbers,
	 * dates to dates, and otherwise the same type.
	 */
	public boolean isConvertibleTo(Type other) {
		if (kind == NUMERIC || kind == DATE) {
			return kind == other.kind;
		}
		return equals(other);
	}

	/**
	 * True if values of the two types can be compared: one of them is unknown, both are of the
	 * same kind (numbers with numbers, ...), or both are the same type.
	 */
	public boolean isComparableTo(Type other) {
		if (this == UNKNOWN || other == UNKNOWN) {
			return true;
		}
		if (collection || other.collection) {
			return false;
		}
		if (kind == OTHER || other.kind == OTHER) {
			return name.equals(other.name);
		}
		return kind == other.kind;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Type)) {
			return false;
		}
		Type other = (Type) o;
		return kind == other.kind && collection == other.collection && name.equals(other.name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	/** The entity name of an entity type, else the Java type name. */
	public String toString() {
		return name;
	}
}
