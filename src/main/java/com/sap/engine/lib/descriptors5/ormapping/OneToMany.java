package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Data holder for a one-to-many relationship entry. Equality and hash are value based over all
 * fields. get__ID is identity based, so two equal instances still report different IDs.
 */
public class OneToMany
    implements java.io.Serializable,
        Cloneable,
        IdenticObject
{

    /**
     * Attribute fields may stay null. Null means the attribute is absent, and equals and hashCode
     * treat null as a value of its own.
     */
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

    private String _f_OrderBy;
    /**
     * Sets the value of element {@link #_f_OrderBy}.
     * @param _OrderBy The new value to be set
     */
    public void setOrderBy(String _OrderBy) {
        this._f_OrderBy = _OrderBy;
    }

    /**
     * @return The value of element {@link #_f_OrderBy}.
     */
    public String getOrderBy() {
        return this._f_OrderBy;
    }

    /**
     * Stored by reference, so changes made to the MapKey after setting show through this object.
     */
    private MapKey _f_MapKey;//MapKey
    /**
     * Sets the value of element {@link #_f_MapKey}.
     * @param _MapKey The new value to be set
     */
    public void setMapKey(MapKey _MapKey) {
        this._f_MapKey = _MapKey;
    }

    /**
     * @return The value of element {@link #_f_MapKey}.
     */
    public MapKey getMapKey() {
        return this._f_MapKey;
    }

    /**
     * Choice between a join table and join columns; only one member is set at a time.
     */
    public static class Choice1
        implements java.io.Serializable,
            IdenticObject
    {

        /**
         * Every setter writes this discriminant last, after the old member has been cleared, so no
         * half-switched state is left behind.
         */
        private int _c_validField = 0;
        private JoinTable _f_JoinTable;//JoinTable
        /**
         * Sets the value of element {@link #_f_JoinTable}.
         * @param _JoinTable The new value to be set
         */
        public void setJoinTable(JoinTable _JoinTable) {
            // The old content is cleared only when switching from the other member. Setting
            // JoinTable again just overwrites the field.
            if ((this._c_validField != 0) && (this._c_validField != 1)) {
                this.unsetContent();
            }
            // A null argument is accepted and still selects JoinTable. isSetJoinTable then returns
            // true while getJoinTable returns null.
            this._f_JoinTable = _JoinTable;
            this._c_validField = 1;
        }

        /**
         * @return The value of element {@link #_f_JoinTable}.
         */
        public JoinTable getJoinTable() {
            if (this._c_validField != 1) {
                return null;
            }
            return this._f_JoinTable;
        }

        /**
         * @return <code>true</code> if choice is identified by element {@link #_f_JoinTable}.
         */
        public boolean isSetJoinTable() {
            return this._c_validField == 1;
        }

        /**
         * The list always exists and is never null. When JoinColumn is not chosen, it is kept
         * empty by unsetContent.
         */
        private ArrayList _f_JoinColumn = new ArrayList();//JoinColumn
        /**
         * Sets the value of array {@link #_f_JoinColumn}.
         * @param _JoinColumn The new value to be set
         */
        public void setJoinColumn(JoinColumn[] _JoinColumn) {
            // Switching from JoinTable drops the stored table first, so it cannot reappear if
            // JoinTable is chosen again.
            if ((this._c_validField != 0) && (this._c_validField != 2)) {
                this.unsetContent();
            }
            // The new array replaces the list rather than being appended to it.
            this._f_JoinColumn.clear();
            // Null elements are dropped, so the list never holds null. For example, {a, null, b}
            // is stored as [a, b], and getJoinColumn then returns length 2. A null array leaves
            // the list empty but still selects JoinColumn.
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
            // The return value is null only when JoinColumn is not the chosen member. If it is
            // chosen with no entries, the result is an empty array.
            if (this._c_validField != 2) {
                return null;
            }
            // A fresh array is built on each call. Writing into the returned array does not change
            // the stored list, but the JoinColumn objects themselves are shared.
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

        /**
         * Returns the value of the chosen element.
         * @return the value.
         */
        public Object getContent() {
            // Returns a JoinTable or a JoinColumn[] depending on the discriminant, so callers must
            // check the type. The default branch covers the empty state 0.
            switch(this._c_validField) {
                case 1: {
                    return this.getJoinTable();
                }
                case 2: {
                    return this.getJoinColumn();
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
            // Only the active member is cleared. The setters keep the inactive member already
            // empty or null, so nothing else needs resetting.
            switch(this._c_validField) {
                case 1: {
                    this._f_JoinTable = null;
                    break;
                }
                case 2: {
                    this._f_JoinColumn.clear();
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
            if (!(object instanceof OneToMany.Choice1)) {
                return false;
            }
            OneToMany.Choice1 typed = (OneToMany.Choice1) object;
            // The discriminants must match first. Two empty choices are equal, and a JoinTable
            // choice never equals a JoinColumn choice.
            if (this._c_validField != typed._c_validField) {
                return false;
            }
            switch(this._c_validField) {
                case 1: {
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
                case 2: {
                    // Both arrays are non-null here because both discriminants are 2. Their
                    // elements are never null, since the setter filters nulls out, so the null
                    // branches below do not trigger for these arrays.
                    JoinColumn[] _f_JoinColumn1 = this.getJoinColumn();
                    JoinColumn[] _f_JoinColumn2 = typed.getJoinColumn();
                    if (_f_JoinColumn1 != null) {
                        if (_f_JoinColumn2 == null) {
                            return false;
                        }
                        // Order matters: [a, b] does not equal [b, a].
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
            }
            return true;
        }

        /**
         * The member hashes are summed and then multiplied by the discriminant. For example, a
         * table with hash 7 gives 7*1 = 7, and columns with hashes 3 and 4 give (3+4)*2 = 14. An
         * empty choice gives 0. Overflow wraps silently.
         */
        public int hashCode() {
            int result = 0;
            switch(this._c_validField) {
                case 1: {
                    if (this._f_JoinTable != null) {
                        result += this._f_JoinTable.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                }
                case 2: {
                    JoinColumn[] _f_JoinColumn1 = this.getJoinColumn();
                    if (_f_JoinColumn1 != null) {
                        // Summing does not depend on order, so [a, b] and [b, a] hash alike even
                        // though equals tells them apart. That is allowed by the hashCode
                        // contract.
                        for(int i1=0; i1<_f_JoinColumn1.length; i1++) {
                            if (_f_JoinColumn1[i1] != null) {
                                result += _f_JoinColumn1[i1].hashCode();
                            }
                        }
                    }
                    result *= this._c_validField;
                    break;
                }
            }
            return result;
        }

        public String get__ID() {
            // Object.hashCode is identity based, so this ID differs between equal copies and is
            // not guaranteed unique.
            return String.valueOf(super.hashCode());
        }

    }

    private OneToMany.Choice1 _f_ChoiceGroup1;//OneToMany.Choice1
    /**
     * Sets the value of group of elements {@link #_f_ChoiceGroup1}.
     * @param _ChoiceGroup1 The new value to be set
     */
    public void setChoiceGroup1(OneToMany.Choice1 _ChoiceGroup1) {
        // The reference is stored without copying, so later changes to the Choice1 affect this
        // object. Null means no choice group is present.
        this._f_ChoiceGroup1 = _ChoiceGroup1;
    }

    /**
     * @return The value of group of elements {@link #_f_ChoiceGroup1}.
     */
    public OneToMany.Choice1 getChoiceGroup1() {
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
        // Every field is compared null-safely: both null counts as equal, and exactly one null
        // counts as unequal.
        if (object == null) {
            return false;
        }
        if (!(object instanceof OneToMany)) {
            return false;
        }
        OneToMany typed = (OneToMany) object;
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
        if (this._f_OrderBy != null) {
            if (typed._f_OrderBy == null) {
                return false;
            }
            if (!this._f_OrderBy.equals(
                    typed._f_OrderBy)) {
                return false;
            }
        }
        else {
            if (typed._f_OrderBy != null) {
                return false;
            }
        }
        if (this._f_MapKey != null) {
            if (typed._f_MapKey == null) {
                return false;
            }
            if (!this._f_MapKey.equals(
                    typed._f_MapKey)) {
                return false;
            }
        }
        else {
            if (typed._f_MapKey != null) {
                return false;
            }
        }
        // Delegates to Choice1.equals, so the chosen member and its content must both match.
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
        // Field hashes are added together, and a null field adds 0. For example, name "a" (hash
        // 97) alone gives 97. Because the sum is symmetric, swapping values between two String
        // fields yields the same hash.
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
        if (this._a_MappedBy != null) {
            result += this._a_MappedBy.hashCode();
        }
        if (this._f_OrderBy != null) {
            result += this._f_OrderBy.hashCode();
        }
        if (this._f_MapKey != null) {
            result += this._f_MapKey.hashCode();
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
