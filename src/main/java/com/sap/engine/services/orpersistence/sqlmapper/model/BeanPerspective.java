/*
 * Immutable value object that keys a bean by its type name plus its polymorphic and transitive
 * flags, so two perspectives match only when all three agree.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

public class BeanPerspective {

    private final String name;
    private final boolean polymorphic;
    private final boolean transitive;

    /**
     * Stores the arguments unchecked; name must not be null, because equals and hashCode call its
     * methods.
     */
    public BeanPerspective(
            String name,
            boolean polymorphic,
            boolean transitive) {
        this.name = name;
        this.polymorphic = polymorphic;
        this.transitive = transitive;
    }

    public String getType() {
        return name;
    }

    public boolean isPolymorphic() {
        return polymorphic;
    }

    public boolean isTransitive() {
        return transitive;
    }

    public boolean equals(Object o) {
        return o instanceof BeanPerspective &&
                ((BeanPerspective) o).name.equals(name) &&
                ((BeanPerspective) o).polymorphic == polymorphic &&
                ((BeanPerspective) o).transitive == transitive;
    }

    /**
     * Boolean hashes are 1231 for true and 1237 for false, so equal flags cancel under XOR: (x,
     * true, true) and (x, false, false) both hash to x's hash, and equals still tells them apart.
     */
    public int hashCode() {
        return name.hashCode() ^ Boolean.valueOf(polymorphic).hashCode() ^ Boolean.valueOf(transitive).hashCode();
    }

    public String toString() {
        StringBuffer strBuf = new StringBuffer("{ bean = ");
        strBuf.append(name);
        strBuf.append(", polymorphic: ");
        strBuf.append(polymorphic ? "yes" : "no");
        strBuf.append(", transitive: ");
        strBuf.append(transitive ? "yes" : "no");
        return strBuf.toString();
    }

}
