/*
 * Holds one variable entry as a serializable bean: an optional id, an ordered list of
 * descriptions, a Choice1 that carries one of two identifier names, a variable class, a declare
 * flag and a scope. Setters store the given references directly, except setDescription, which
 * copies the non-null elements of its array into an internal list. equals and hashCode compare by
 * value field by field, and Choice1 compares only the branch it has selected. get__ID gives an
 * identity-based string instead.
 */
package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.GenericBooleanType;
import com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class VariableType
    implements Serializable, IdenticObject {

    /**
     * Optional; null when unset, and equals treats two null ids as equal.
     */
    private java.lang.String id;

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getId() {
        return this.id;
    }

    /**
     * Raw list that only setDescription fills, so it keeps the caller's order and never holds null
     * elements.
     */
    private ArrayList description = new ArrayList();

    /**
     * Replaces the whole list, and a null array leaves it empty; for example {a, null, b} stores
     * [a, b], so getDescription then returns an array of length 2.
     */
    public void setDescription(DescriptionType[] description) {
        this.description.clear();
        if (description != null) {
            for(int i=0;i<description.length;i++) {
                if (description[i] != null) this.description.add(description[i]);
            }
        }
    }

    /**
     * Copies into a fresh array on each call, so writing to the returned array leaves the list
     * unchanged; an empty list gives a zero-length array, not null.
     */
    public DescriptionType[] getDescription() {
        DescriptionType[] ret = new DescriptionType[description.size()];
        description.toArray(ret);
        return ret;
    }

    /**
     * Choice between a given name and a name taken from an attribute.
     */
    public static class Choice1
        implements Serializable, IdenticObject {

        /**
         * Marks the selected branch: 0 for none, 1 for nameGiven, 2 for nameFromAttribute; the
         * getters check it so they never return a field of the unselected branch.
         */
        private int __validField = 0;

        private JavaIdentifierType nameGiven;

        /**
         * Choosing this branch while the other is selected first clears the other field through
         * unsetContent, so at most one field holds a value; passing null still selects the branch,
         * so isSetNameGiven becomes true while getNameGiven returns null.
         */
        public void setNameGiven(JavaIdentifierType nameGiven) {
            if ((__validField != 0) && (__validField != 1)) {
                unsetContent();
            }
            this.nameGiven = nameGiven;
            this.__validField = 1;
        }

        public JavaIdentifierType getNameGiven() {
            if (__validField != 1) return null;
            return nameGiven;
        }

        public boolean isSetNameGiven() {
            return __validField == 1;
        }

        private JavaIdentifierType nameFromAttribute;

        /**
         * Mirrors setNameGiven: any value held by nameGiven is cleared before this branch is
         * marked as selected.
         */
        public void setNameFromAttribute(JavaIdentifierType nameFromAttribute) {
            if ((__validField != 0) && (__validField != 2)) {
                unsetContent();
            }
            this.nameFromAttribute = nameFromAttribute;
            this.__validField = 2;
        }

        public JavaIdentifierType getNameFromAttribute() {
            if (__validField != 2) return null;
            return nameFromAttribute;
        }

        public boolean isSetNameFromAttribute() {
            return __validField == 2;
        }

        /**
         * Gives the selected branch's value through its getter, or null when no branch is
         * selected.
         */
        public JavaIdentifierType getContent() {
            switch(__validField) {
                case 1: return getNameGiven();
                case 2: return getNameFromAttribute();
            }
            return null;
        }

        public boolean isSetContent() {
            // True when either branch is selected, in line with isSetNameGiven and
            // isSetNameFromAttribute.
            return __validField != 0;
        }

        /**
         * Clears only the field of the selected branch and resets the marker to 0; when nothing is
         * selected it only resets the marker.
         */
        public void unsetContent() {
            switch(__validField) {
                case 1: nameGiven = null; break;
                case 2: nameFromAttribute = null; break;
            }
            __validField = 0;
        }

        /**
         * Two choices are equal only when the same branch is selected and its values are equal or
         * both null; the unselected field is never compared, and two choices with nothing selected
         * are equal.
         */
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (!(obj instanceof Choice1)) return false;
            Choice1 typeObj = (Choice1) obj;
            if (__validField != typeObj.__validField)
                return false;
            switch(__validField) {
                case 1:
                    if (nameGiven != null) {
                        if (typeObj.nameGiven == null) return false;
                        if (!nameGiven.equals(typeObj.nameGiven)) return false;
                    } else {
                        if (typeObj.nameGiven != null) return false;
                    }
                    break;
                case 2:
                    if (nameFromAttribute != null) {
                        if (typeObj.nameFromAttribute == null) return false;
                        if (!nameFromAttribute.equals(typeObj.nameFromAttribute)) return false;
                    } else {
                        if (typeObj.nameFromAttribute != null) return false;
                    }
                    break;
            }
            return true;
        }

        /**
         * The selected value's hash is multiplied by the branch marker, so an identifier hashing
         * to 7 gives 7 under nameGiven and 14 under nameFromAttribute; no selection or a null
         * value gives 0, and int overflow wraps.
         */
        public int hashCode() {
            int ret = 0;
            switch(__validField) {
                case 1:
                    if (nameGiven != null) {
                        ret += nameGiven.hashCode();
                    }
                    ret *= __validField;
                    break;
                case 2:
                    if (nameFromAttribute != null) {
                        ret += nameFromAttribute.hashCode();
                    }
                    ret *= __validField;
                    break;
            }
            return ret;
        }

        /**
         * super.hashCode is Object's identity hash rather than the override above, so two equal
         * choices normally get different IDs.
         */
        public String get__ID() {
            return String.valueOf(super.hashCode());
        }

    }

    /**
     * Stored by reference; null and a Choice1 with no branch selected are different values for
     * equals.
     */
    private Choice1 choiceGroup1;

    public void setChoiceGroup1(Choice1 choiceGroup1) {
        this.choiceGroup1 = choiceGroup1;
    }

    public Choice1 getChoiceGroup1() {
        return this.choiceGroup1;
    }

    private FullyQualifiedClassType variableClass;

    public void setVariableClass(FullyQualifiedClassType variableClass) {
        this.variableClass = variableClass;
    }

    public FullyQualifiedClassType getVariableClass() {
        return this.variableClass;
    }

    private GenericBooleanType declare;

    public void setDeclare(GenericBooleanType declare) {
        this.declare = declare;
    }

    public GenericBooleanType getDeclare() {
        return this.declare;
    }

    private VariableScopeType scope;

    public void setScope(VariableScopeType scope) {
        this.scope = scope;
    }

    public VariableScopeType getScope() {
        return this.scope;
    }

    /**
     * Compares id, descriptions, choice group, variable class, declare and scope in that order;
     * descriptions are compared position by position, so the same descriptions in a different
     * order make the objects unequal.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof VariableType)) return false;
        VariableType typeObj = (VariableType) obj;
        if (this.id != null) {
            if (typeObj.id == null) return false;
            if (!this.id.equals(typeObj.id)) return false;
        } else {
            if (typeObj.id != null) return false;
        }
        DescriptionType[] arr1 = this.getDescription();
        DescriptionType[] arr2 = typeObj.getDescription();
        if (arr1 != null) {
            if (arr2 == null) return false;
            if (arr1.length != arr2.length) return false;
            for(int idx=0;idx<arr1.length;idx++) {
                if (arr1[idx] != null) {
                    if (arr2[idx] == null) return false;
                    if (!arr1[idx].equals(arr2[idx])) return false;
                } else {
                    if (arr2[idx] != null) return false;
                }
            }
        } else {
            if (arr2 != null) return false;
        }
        if (this.choiceGroup1 != null) {
            if (typeObj.choiceGroup1 == null) return false;
            if (!this.choiceGroup1.equals(typeObj.choiceGroup1)) return false;
        } else {
            if (typeObj.choiceGroup1 != null) return false;
        }
        if (this.variableClass != null) {
            if (typeObj.variableClass == null) return false;
            if (!this.variableClass.equals(typeObj.variableClass)) return false;
        } else {
            if (typeObj.variableClass != null) return false;
        }
        if (this.declare != null) {
            if (typeObj.declare == null) return false;
            if (!this.declare.equals(typeObj.declare)) return false;
        } else {
            if (typeObj.declare != null) return false;
        }
        if (this.scope != null) {
            if (typeObj.scope == null) return false;
            if (!this.scope.equals(typeObj.scope)) return false;
        } else {
            if (typeObj.scope != null) return false;
        }
        return true;
    }

    /**
     * Sums the field hashes, with each null adding 0; adding description hashes ignores their
     * order, which still fits equals because equal objects hold equal elements at the same
     * positions, and overflow wraps.
     */
    public int hashCode() {
        int ret = 0;
        if (id != null) {
            ret += id.hashCode();
        }
        DescriptionType[] arr1 = this.getDescription();
        if (arr1 != null) {
            for(int idx=0;idx<arr1.length;idx++) {
                if (arr1[idx] != null) {
                    ret += arr1[idx].hashCode();
                }
            }
        }
        if (choiceGroup1 != null) {
            ret += choiceGroup1.hashCode();
        }
        if (variableClass != null) {
            ret += variableClass.hashCode();
        }
        if (declare != null) {
            ret += declare.hashCode();
        }
        if (scope != null) {
            ret += scope.hashCode();
        }
        return ret;
    }

    /**
     * Uses Object's identity hash, as in Choice1, so the ID does not follow equals.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
