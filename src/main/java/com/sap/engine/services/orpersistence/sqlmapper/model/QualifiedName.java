/*
 * Value type for a table or sequence name with a qualifier that may be null, rendered as
 * qualifier.name. The constructor rejects a null name, so the later methods call name's methods
 * without checks. A null qualifier is handled explicitly in equality, hashing and display. Because
 * equals and hashCode use both parts consistently, instances work as hash keys.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;

public class QualifiedName {

    private String qualifier;
    private String name;

    public QualifiedName(String qualifier, String name) throws SQLMappingException {
        // A null name throws SQLMappingException, and qualifier may be null because it is only
        // quoted in the detail text.
        if (name == null) {
            throw new SQLMappingException(
                    "Qualified name must not be null.",
                    "A null value was passed as argument for parameter name to constructor of class " + 
                    getClass().getName() + 
                    ". Qualifier is " + qualifier + "." + 
                    " This is an internal programming error within the SQL mapper.",
                    "EJB019");
        }
        this.qualifier = qualifier;
        this.name = name;
    }

    public String getQualifier() {
        return qualifier;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares against separate parts and treats two nulls as equal, e.g. equals(null, "T") is
     * true for name T with no qualifier.
     */
    public boolean equals(String qualifier, String name) {
        return (qualifier == null ? this.qualifier == null : qualifier.equals(this.qualifier)) &&
                (name == null ? this.name == null : name.equals(this.name));
    }

    /**
     * Compares the qualifier null-safely but the name directly, which relies on the constructor's
     * non-null name rule.
     */
    public boolean equals(Object o) {
        return (o instanceof QualifiedName) &&
                (qualifier == null ? ((QualifiedName) o).qualifier == null : qualifier.equals(((QualifiedName) o).qualifier)) &&
                ((QualifiedName) o).name.equals(name);
    }

    /**
     * Qualified names hash as qualifier XOR name, unqualified ones as the name alone, so equal
     * objects always hash alike.
     */
    public int hashCode() {
        if (qualifier != null) {
            return qualifier.hashCode() ^ name.hashCode();
        } else {
            return name.hashCode();
        }
    }

    /**
     * Gives S.T for qualifier S and name T, or just T when the qualifier is null.
     */
    public String display() {
        StringBuilder strBuf = new StringBuilder();
        if (qualifier != null) {
            strBuf.append(qualifier);
            strBuf.append(".");
        }
        strBuf.append(name);
        return strBuf.toString();
    }

    /**
     * Debug form that shows both raw fields, including a null qualifier, plus the hash code.
     */
    public String toString() {
        StringBuilder strBuf = new StringBuilder("{ ");
        strBuf.append("qualifier = ");
        strBuf.append(qualifier);
        strBuf.append(", name = ");
        strBuf.append(name);
        strBuf.append(", hashcode = ");
        strBuf.append(hashCode());
        strBuf.append(" }");
        return strBuf.toString();
    }

}
