package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Data holder for a one-to-one relationship entry. Equality and hash are value based. get__ID is
 * identity based.
 */
public class OneToOne
    implements java.io.Serializable,
        Cloneable,
        IdenticObject
{

    private String _a_Name;//=java.lang.String
    /**
     * Sets the value of attribute {@link #_a_Name}.
     * @param _Name The new value for {@link #_a_Name}
     */
    public void setName(String _Name) {
        this._a_Name = _Name;
    }

    /**
     * @return The value of attribute {@link #_a_Name}.
     */
    public String getName() {
        return this._a_Name;
    }

    private String _a_TargetEntity;//=java.lang.String
    /**
     * Sets the value of attribute {@link #_a_TargetEntity}.
     * @param _TargetEntity The new value for {@link #_a_TargetEntity}
     */
    public void setTargetEntity(String _TargetEntity) {
        this._a_TargetEntity = _TargetEntity;
    }

    /**
     * @return The value of attribute {@link #_a_TargetEntity}.
     */
    public String getTargetEntity() {
        return this._a_TargetEntity;
    }

    private String _a_Fetch;//=java.lang.String
    /**
     * Sets the value of attribute {@link #_a_Fetch}.
     * @param _Fetch The new value for {@link #_a_Fetch}
     */
    public void setFetch(String _Fetch) {
        this._a_Fetch = _Fetch;
    }

    /**
     * @return The value of attribute {@link #_a_Fetch}.
     */
    public String getFetch() {
        return this._a_Fetch;
    }

    /**
     * Optional is a Boolean object, so there are three states. Null means the attribute is absent
     * and is unequal to both TRUE and FALSE in equals.
     */
    private Boolean _a_Optional;
    /**
     * Sets the value of attribute {@link #_a_Optional}.
     * @param _Optional The new value for {@link #_a_Optional}
     */
    public void setOptional(Boolean _Optional) {
        this._a_Optional = _Optional;
    }

    /**
     * @return The value of attribute {@link #_a_Optional}.
     */
    public Boolean getOptional() {
        return this._a_Optional;
    }

    private String _a_MappedBy;//=java.lang.String
    /**
     * Sets the value of attribute {@link #_a_MappedBy}.
     * @param _MappedBy The new value for {@link #_a_MappedBy}
     */
    public void setMappedBy(String _MappedBy) {
        this._a_MappedBy = _MappedBy;
    }

    /**
     * @return The value of attribute {@link #_a_MappedBy}.
     */
    public String getMappedBy() {
        return this._a_MappedBy;
    }

    /**
     * Choice between primary key join columns, join columns and a join table;
     * only one member is set at a time.
     */
    public static class Choice1
        implements java.io.Serializable,
            IdenticObject
    {

        /**
         * The discriminant is assigned last in each setter, after any previous member has been
         * cleared by unsetContent.
         */
        private int _c_validField = 0;
        /**
         * The list is never null. It is emptied whenever another member is chosen.
         */
        private ArrayList _f_PrimaryKeyJoinColumn = new ArrayList();//PrimaryKeyJoinColumn
        /**
         * Sets the value of array {@link #_f_PrimaryKeyJoinColumn}.
         * @param _PrimaryKeyJoinColumn The new value to be set
         */
        public void setPrimaryKeyJoinColumn(PrimaryKeyJoinColumn[] _PrimaryKeyJoinColumn) {
            // Switching from JoinColumn or JoinTable clears that member first. Re-setting
            // PrimaryKeyJoinColumn only replaces the list contents.
            if ((this._c_validField != 0) && (this._c_validField != 1)) {
                this.unsetContent();
            }
            this._f_PrimaryKeyJoinColumn.clear();
            // Null elements are skipped. For example, {p, null} is stored as [p]. A null array
            // still selects this member, with an empty list.
            if (_PrimaryKeyJoinColumn != null) {
                for(int i=0; i<_PrimaryKeyJoinColumn.length; i++) {
                    if (_PrimaryKeyJoinColumn[i] != null) {
                        this._f_PrimaryKeyJoinColumn.add(_PrimaryKeyJoinColumn[i]);
                    }
                }
            }
            this._c_validField = 1;
        }

        /**
         * @return The value of array {@link #_f_PrimaryKeyJoinColumn}.
         */
        public PrimaryKeyJoinColumn[] getPrimaryKeyJoinColumn() {
            // The return value is null only when another member is chosen, and is an empty array
            // when chosen with no entries. Each call returns a new array around shared elements.
            if (this._c_validField != 1) {
                return null;
            }
            PrimaryKeyJoinColumn[] array_PrimaryKeyJoinColumn = new PrimaryKeyJoinColumn[this._f_PrimaryKeyJoinColumn.size()];
            this._f_PrimaryKeyJoinColumn.toArray(array_PrimaryKeyJoinColumn);
            return array_PrimaryKeyJoinColumn;
        }

        /**
         * @return <code>true</code> if choice is identified by element {@link #_f_PrimaryKeyJoinColumn}.
         */
        public boolean isSetPrimaryKeyJoinColumn() {
            return this._c_validField == 1;
        }

        private ArrayList _f_JoinColumn = new ArrayList();//JoinColumn
        /**
         * Sets the value of array {@link #_f_JoinColumn}.
         * @param _JoinColumn The new value to be set
         */
        public void setJoinColumn(JoinColumn[] _JoinColumn) {
            // Clearing happens only on a switch from member 1 or 3. Choosing JoinColumn again
            // keeps the discriminant and replaces the list.
            if ((this._c_validField != 0) && (this._c_validField != 2)) {
                this.unsetContent();
            }
            this._f_JoinColumn.clear();
            // Same null filtering as the primary key columns: the stored list never holds null.
            if (_JoinColumn != null) {
                for(int i=0; i<_JoinColumn.length; i++) {
                    if (_JoinColumn[i] != null) {
                        this._f_JoinColumn.add(_JoinColumn[i]);
                    }
                }
            }
            this._c_validField = 2;
        }

        /**
         * @return The value of array {@link #_f_JoinColumn}.
         */
        public JoinColumn[] getJoinColumn() {
            if (this._c_validField != 2) {
                return null;
            }
            // A fresh array is built on each call, so callers can change it without affecting this
            // object.
            JoinColumn[] array_JoinColumn = new JoinColumn[this._f_JoinColumn.size()];
            this._f_JoinColumn.toArray(array_JoinColumn);
            return array_JoinColumn;
        }

        /**
         * @return <code>true</code> if choice is identified by element {@link #_f_JoinColumn}.
         */
        public boolean isSetJoinColumn() {
            return this._c_validField == 2;
        }

        private JoinTable _f_JoinTable;//JoinTable
        /**
         * Sets the value of element {@link #_f_JoinTable}.
         * @param _JoinTable The new value to be set
         */
        public void setJoinTable(JoinTable _JoinTable) {
            // Switching from either column list empties that list, so it cannot come back if its
            // member is chosen again later.
            if ((this._c_validField != 0) && (this._c_validField != 3)) {
                this.unsetContent();
            }
            // A null table still selects member 3. isSetJoinTable then returns true while
            // getJoinTable returns null.
            this._f_JoinTable = _JoinTable;
            this._c_validField = 3;
        }

        /**
         * @return The value of element {@link #_f_JoinTable}.
         */
        public JoinTable getJoinTable() {
            if (this._c_validField != 3) {
                return null;
            }
            return this._f_JoinTable;
        }

        /**
         * @return <code>true</code> if choice is identified by element {@link #_f_JoinTable}.
         */
        public boolean isSetJoinTable() {
            return this._c_validField == 3;
        }

        /**
         * Returns the value of the chosen element.
         * @return the value.
         */
        public Object getContent() {
            // The result type depends on the discriminant: PrimaryKeyJoinColumn[], JoinColumn[] or
            // JoinTable. The default covers state 0.
            switch(this._c_validField) {
                case 1: {
                    return this.getPrimaryKeyJoinColumn();
                }
                case 2: {
                    return this.getJoinColumn();
                }
                case 3: {
                    return this.getJoinTable();
                }
                default: {
                    return null;
                }
            }
        }

        /**
         * Checks if content of choice is set.
         * @return <code>true</code> if a member of the choice is set.
         */
        public boolean isSetContent() {
            return this._c_validField != 0;
        }

        /**
         * Unsets contents of the choice.
         */
        public void unsetContent() {
            // Only the active member needs clearing, since the setters keep the others empty.
            switch(this._c_validField) {
                case 1: {
                    this._f_PrimaryKeyJoinColumn.clear();
                    break;
                }
                case 2: {
                    this._f_JoinColumn.clear();
                    break;
                }
                case 3: {
                    this._f_JoinTable = null;
                    break;
                }
            }
            this._c_validField = 0;
        }

        /**
         * Compares the object with another object and returns if they are equal.
         * @param object object to compare
         * @return true if they are equal
         */
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (!(object instanceof OneToOne.Choice1)) {
                return false;
            }
            OneToOne.Choice1 typed = (OneToOne.Choice1) object;
            // The discriminant is checked before content, so a choice of primary key columns never
            // equals a choice of join columns even when both lists are empty.
            if (this._c_validField != typed._c_validField) {
                return false;
            }
            switch(this._c_validField) {
                case 1: {
                    // Both arrays are non-null here because both discriminants are 1. Elements are
                    // never null because the setter filters them out. Comparison is positional, so
                    // order matters.
                    PrimaryKeyJoinColumn[] _f_PrimaryKeyJoinColumn1 = this.getPrimaryKeyJoinColumn();
                    PrimaryKeyJoinColumn[] _f_PrimaryKeyJoinColumn2 = typed.getPrimaryKeyJoinColumn();
                    if (_f_PrimaryKeyJoinColumn1 != null) {
                        if (_f_PrimaryKeyJoinColumn2 == null) {
                            return false;
                        }
                        if (_f_PrimaryKeyJoinColumn1.length != _f_PrimaryKeyJoinColumn2.length) {
                            return false;
                        }
                        for(int i1=0; i1<_f_PrimaryKeyJoinColumn1.length; i1++) {
                            if (_f_PrimaryKeyJoinColumn1[i1] != null) {
                                if (_f_PrimaryKeyJoinColumn2[i1] == null) {
                                    return false;
                                }
                                if (!_f_PrimaryKeyJoinColumn1[i1].equals(
                                        _f_PrimaryKeyJoinColumn2[i1])) {
                                    return false;
                                }
                            }
                            else {
                                if (_f_PrimaryKeyJoinColumn2[i1] != null) {
                                    return false;
                                }
                            }
                        }
                    }
                    else {
                        if (_f_PrimaryKeyJoinColumn2 != null) {
                            return false;
                        }
                    }
                    break;
                } // end of case
                case 2: {
                    // Same positional comparison for join columns. The arrays exist because both
                    // discriminants are 2.
                    JoinColumn[] _f_JoinColumn1 = this.getJoinColumn();
                    JoinColumn[] _f_JoinColumn2 = typed.getJoinColumn();
                    if (_f_JoinColumn1 != null) {
                        if (_f_JoinColumn2 == null) {
                            return false;
                        }
                        if (_f_JoinColumn1.length != _f_JoinColumn2.length) {
                            return false;
                        }
                        for(int i1=0; i1<_f_JoinColumn1.length; i1++) {
                            if (_f_JoinColumn1[i1] != null) {
                                if (_f_JoinColumn2[i1] == null) {
                                    return false;
                                }
                                if (!_f_JoinColumn1[i1].equals(
                                        _f_JoinColumn2[i1])) {
                                    return false;
                                }
                            }
                            else {
                                if (_f_JoinColumn2[i1] != null) {
                                    return false;
                                }
                            }
                        }
                    }
                    else {
                        if (_f_JoinColumn2 != null) {
                            return false;
                        }
                    }
                    break;
                } // end of case
                case 3: {
                    // The table may be null while member 3 is chosen, so null is compared as a
                    // value.
                    if (this._f_JoinTable != null) {
                        if (typed._f_JoinTable == null) {
                            return false;
                        }
                        if (!this._f_JoinTable.equals(
                                typed._f_JoinTable)) {
                            return false;
                        }
                    }
                    else {
                        if (typed._f_JoinTable != null) {
                            return false;
                        }
                    }
                    break;
                } // end of case
            }
            return true;
        }

        /**
         * The content hash is multiplied by the discriminant. For example, columns with hashes 5
         * and 6 give 11*1 = 11 as primary key columns and 11*2 = 22 as join columns. A table with
         * hash 4 gives 12, and an empty choice gives 0.
         */
        public int hashCode() {
            int result = 0;
            switch(this._c_validField) {
                case 1: {
                    PrimaryKeyJoinColumn[] _f_PrimaryKeyJoinColumn1 = this.getPrimaryKeyJoinColumn();
                    if (_f_PrimaryKeyJoinColumn1 != null) {
                        // The element sum is order-independent, so reordered lists hash alike
                        // while equals still tells them apart.
                        for(int i1=0; i1<_f_PrimaryKeyJoinColumn1.length; i1++) {
                            if (_f_PrimaryKeyJoinColumn1[i1] != null) {
                                result += _f_PrimaryKeyJoinColumn1[i1].hashCode();
                            }
                        }
                    }
                    result *= this._c_validField;
                    break;
                }
                case 2: {
                    JoinColumn[] _f_JoinColumn1 = this.getJoinColumn();
                    if (_f_JoinColumn1 != null) {
                        for(int i1=0; i1<_f_JoinColumn1.length; i1++) {
                            if (_f_JoinColumn1[i1] != null) {
                                result += _f_JoinColumn1[i1].hashCode();
                            }
                        }
                    }
                    result *= this._c_validField;
                    break;
                }
                case 3: {
                    if (this._f_JoinTable != null) {
                        result += this._f_JoinTable.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                }
            }
            return result;
        }

        public String get__ID() {
            // Identity hash of this instance, not of its content. Equal copies report different
            // IDs.
            return String.valueOf(super.hashCode());
        }

    }

    private OneToOne.Choice1 _f_ChoiceGroup1;//OneToOne.Choice1
    /**
     * Sets the value of group of elements {@link #_f_ChoiceGroup1}.
     * @param _ChoiceGroup1 The new value to be set
     */
    public void setChoiceGroup1(OneToOne.Choice1 _ChoiceGroup1) {
        // The reference is stored as is, so later changes through another holder of the same
        // Choice1 are visible here.
        this._f_ChoiceGroup1 = _ChoiceGroup1;
    }

    /**
     * @return The value of group of elements {@link #_f_ChoiceGroup1}.
     */
    public OneToOne.Choice1 getChoiceGroup1() {
        return this._f_ChoiceGroup1;
    }

    private CascadeType _f_Cascade;//CascadeType
    /**
     * Sets the value of element {@link #_f_Cascade}.
     * @param _Cascade The new value to be set
     */
    public void setCascade(CascadeType _Cascade) {
        this._f_Cascade = _Cascade;
    }

    /**
     * @return The value of element {@link #_f_Cascade}.
     */
    public CascadeType getCascade() {
        return this._f_Cascade;
    }

    /**
     * Compares the object with another object and returns if they are equal.
     * @param object object to compare
     * @return true if they are equal
     */
    public boolean equals(Object object) {
        // Null-safe field-by-field comparison. A field is equal when both sides are null or when
        // equals holds.
        if (object == null) {
            return false;
        }
        if (!(object instanceof OneToOne)) {
            return false;
        }
        OneToOne typed = (OneToOne) object;
        if (this._a_Name != null) {
            if (typed._a_Name == null) {
                return false;
            }
            if (!this._a_Name.equals(
                    typed._a_Name)) {
                return false;
            }
        }
        else {
            if (typed._a_Name != null) {
                return false;
            }
        }
        if (this._a_TargetEntity != null) {
            if (typed._a_TargetEntity == null) {
                return false;
            }
            if (!this._a_TargetEntity.equals(
                    typed._a_TargetEntity)) {
                return false;
            }
        }
        else {
            if (typed._a_TargetEntity != null) {
                return false;
            }
        }
        if (this._a_Fetch != null) {
            if (typed._a_Fetch == null) {
                return false;
            }
            if (!this._a_Fetch.equals(
                    typed._a_Fetch)) {
                return false;
            }
        }
        else {
            if (typed._a_Fetch != null) {
                return false;
            }
        }
        // Boolean.equals compares values, so two distinct Boolean.TRUE-valued objects count as
        // equal.
        if (this._a_Optional != null) {
            if (typed._a_Optional == null) {
                return false;
            }
            if (!this._a_Optional.equals(
                    typed._a_Optional)) {
                return false;
            }
        }
        else {
            if (typed._a_Optional != null) {
                return false;
            }
        }
        if (this._a_MappedBy != null) {
            if (typed._a_MappedBy == null) {
                return false;
            }
            if (!this._a_MappedBy.equals(
                    typed._a_MappedBy)) {
                return false;
            }
        }
        else {
            if (typed._a_MappedBy != null) {
                return false;
            }
        }
        if (this._f_ChoiceGroup1 != null) {
            if (typed._f_ChoiceGroup1 == null) {
                return false;
            }
            if (!this._f_ChoiceGroup1.equals(
                    typed._f_ChoiceGroup1)) {
                return false;
            }
        }
        else {
            if (typed._f_ChoiceGroup1 != null) {
                return false;
            }
        }
        if (this._f_Cascade != null) {
            if (typed._f_Cascade == null) {
                return false;
            }
            if (!this._f_Cascade.equals(
                    typed._f_Cascade)) {
                return false;
            }
        }
        else {
            if (typed._f_Cascade != null) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Field hashes are summed and null fields add 0. For example, Optional TRUE adds 1231 and
        // FALSE adds 1237. Overflow wraps silently.
        int result = 0;
        if (this._a_Name != null) {
            result += this._a_Name.hashCode();
        }
        if (this._a_TargetEntity != null) {
            result += this._a_TargetEntity.hashCode();
        }
        if (this._a_Fetch != null) {
            result += this._a_Fetch.hashCode();
        }
        if (this._a_Optional != null) {
            result += this._a_Optional.hashCode();
        }
        if (this._a_MappedBy != null) {
            result += this._a_MappedBy.hashCode();
        }
        if (this._f_ChoiceGroup1 != null) {
            result += this._f_ChoiceGroup1.hashCode();
        }
        if (this._f_Cascade != null) {
            result += this._f_Cascade.hashCode();
        }
        return result;
    }

    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
