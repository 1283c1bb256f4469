/*
 * Models a serializable value with an optional string Id and an ordered list of Choice1 entries,
 * each holding at most one of eight alternative members at a time. Choice1 tracks the held member
 * with a numeric tag. Each setter clears the previously held member through unsetContent, stores
 * the new value and moves the tag, and each getter returns null unless the tag names its member.
 * Equality and hashing follow the tag and delegate to the held member, so a KeyValue member passes
 * through KeyValueType and from there possibly to DSAKeyValueType. The outer list is written only
 * by setChoiceGroup1 and read back as a fresh array.
 */
package com.sap.engine.services.wssec.types.dsig;

public class KeyInfoType implements java.io.Serializable {

    private String _a_Id;

    /**
     * The Id takes part in equals and hashCode. Null is allowed and matches only another null Id.
     */
    public void setId(String _Id) {
        this._a_Id = _Id;
    }

    public String getId() {
        return this._a_Id;
    }

    /**
     * Works as a tagged union with tags 1 to 8 for KeyName, KeyValue, RetrievalMethod, X509Data,
     * PGPData, SPKIData, MgmtData and _any, in that order. Because each setter nulls the
     * previously held field, at most one of these fields is non-null after any sequence of calls.
     */
    public static class Choice1 implements java.io.Serializable {

        // Number of the choice member currently held; 0 when none is set.
        private int _c_validField = 0;

        private String _f_KeyName;

        private KeyValueType _f_KeyValue;

        private RetrievalMethodType _f_RetrievalMethod;

        private X509DataType _f_X509Data;

        private PGPDataType _f_PGPData;

        private SPKIDataType _f_SPKIData;

        private String _f_MgmtData;

        private org.w3c.dom.Element _f__any;

        public void setKeyName(String _KeyName) {
            // When a different member is held, it is nulled here so the old value cannot linger.
            // Re-setting the same member, or setting into an empty choice, skips this step.
            if (0 != this._c_validField && 1 != this._c_validField) {
                this.unsetContent();
            }
            this._f_KeyName = _KeyName;
            // The tag moves to 1 even when the value is null. So setKeyName(null) makes
            // isSetKeyName and isSetContent true while getKeyName and getContent return null.
            this._c_validField = 1;
        }

        public String getKeyName() {
            // Guards on the tag, so a null result does not tell an unset member apart from one set
            // to null; isSetKeyName does that.
            if (1 != this._c_validField) {
                return null;
            }
            return this._f_KeyName;
        }

        public boolean isSetKeyName() {
            return 1 == this._c_validField;
        }

        /**
         * Same replacement pattern with tag 2. Setting KeyValue after KeyName nulls the name, so
         * getKeyName then returns null and isSetKeyName is false.
         */
        public void setKeyValue(KeyValueType _KeyValue) {
            if (0 != this._c_validField && 2 != this._c_validField) {
                this.unsetContent();
            }
            this._f_KeyValue = _KeyValue;
            this._c_validField = 2;
        }

        public KeyValueType getKeyValue() {
            if (2 != this._c_validField) {
                return null;
            }
            return this._f_KeyValue;
        }

        public boolean isSetKeyValue() {
            return 2 == this._c_validField;
        }

        /**
         * Tag 3. Any previously held member of another kind is dropped before the reference is
         * stored.
         */
        public void setRetrievalMethod(RetrievalMethodType _RetrievalMethod) {
            if (0 != this._c_validField && 3 != this._c_validField) {
                this.unsetContent();
            }
            this._f_RetrievalMethod = _RetrievalMethod;
            this._c_validField = 3;
        }

        public RetrievalMethodType getRetrievalMethod() {
            if (3 != this._c_validField) {
                return null;
            }
            return this._f_RetrievalMethod;
        }

        public boolean isSetRetrievalMethod() {
            return 3 == this._c_validField;
        }

        /**
         * Tag 4, following the same clear-store-retag order as the other setters.
         */
        public void setX509Data(X509DataType _X509Data) {
            if (0 != this._c_validField && 4 != this._c_validField) {
                this.unsetContent();
            }
            this._f_X509Data = _X509Data;
            this._c_validField = 4;
        }

        public X509DataType getX509Data() {
            if (4 != this._c_validField) {
                return null;
            }
            return this._f_X509Data;
        }

        public boolean isSetX509Data() {
            return 4 == this._c_validField;
        }

        public void setPGPData(PGPDataType _PGPData) {
            if (0 != this._c_validField && 5 != this._c_validField) {
                this.unsetContent();
            }
            this._f_PGPData = _PGPData;
            this._c_validField = 5;
        }

        public PGPDataType getPGPData() {
            if (5 != this._c_validField) {
                return null;
            }
            return this._f_PGPData;
        }

        public boolean isSetPGPData() {
            return 5 == this._c_validField;
        }

        /**
         * Tag 6. Setting SPKIData while PGPData (tag 5) is held nulls the PGPData field first.
         */
        public void setSPKIData(SPKIDataType _SPKIData) {
            if (0 != this._c_validField && 6 != this._c_validField) {
                this.unsetContent();
            }
            this._f_SPKIData = _SPKIData;
            this._c_validField = 6;
        }

        public SPKIDataType getSPKIData() {
            if (6 != this._c_validField) {
                return null;
            }
            return this._f_SPKIData;
        }

        public boolean isSetSPKIData() {
            return 6 == this._c_validField;
        }

        /**
         * Tag 7. Like KeyName this holds a String, so getContent alone cannot tell these two
         * members apart; the isSet methods can.
         */
        public void setMgmtData(String _MgmtData) {
            if (0 != this._c_validField && 7 != this._c_validField) {
                this.unsetContent();
            }
            this._f_MgmtData = _MgmtData;
            this._c_validField = 7;
        }

        public String getMgmtData() {
            if (7 != this._c_validField) {
                return null;
            }
            return this._f_MgmtData;
        }

        public boolean isSetMgmtData() {
            return 7 == this._c_validField;
        }

        /**
         * Tag 8 holds a DOM element by reference. Later edits to that element change what equals
         * and hashCode compute, since both read its toString().
         */
        public void set_any(org.w3c.dom.Element __any) {
            if (0 != this._c_validField && 8 != this._c_validField) {
                this.unsetContent();
            }
            this._f__any = __any;
            this._c_validField = 8;
        }

        public org.w3c.dom.Element get_any() {
            if (8 != this._c_validField) {
                return null;
            }
            return this._f__any;
        }

        public boolean isSet_any() {
            return 8 == this._c_validField;
        }

        /**
         * Dispatches on the tag to the matching getter. Tag 0 returns null, as does a member that
         * was set to null.
         */
        public Object getContent() {
            switch (this._c_validField) {
                case 1:
                    return this.getKeyName();
                case 2:
                    return this.getKeyValue();
                case 3:
                    return this.getRetrievalMethod();
                case 4:
                    return this.getX509Data();
                case 5:
                    return this.getPGPData();
                case 6:
                    return this.getSPKIData();
                case 7:
                    return this.getMgmtData();
                case 8:
                    return this.get_any();
                default:
                    return null;
            }
        }

        public boolean isSetContent() {
            return 0 != this._c_validField;
        }

        /**
         * Only the field named by the current tag is nulled before the tag drops to 0. That is
         * enough because the setters keep every other field null. Calling it on an empty choice
         * just leaves the tag at 0.
         */
        public void unsetContent() {
            switch (this._c_validField) {
                case 1:
                    this._f_KeyName = null;
                    break;
                case 2:
                    this._f_KeyValue = null;
                    break;
                case 3:
                    this._f_RetrievalMethod = null;
                    break;
                case 4:
                    this._f_X509Data = null;
                    break;
                case 5:
                    this._f_PGPData = null;
                    break;
                case 6:
                    this._f_SPKIData = null;
                    break;
                case 7:
                    this._f_MgmtData = null;
                    break;
                case 8:
                    this._f__any = null;
                    break;
            }
            this._c_validField = 0;
        }

        /**
         * Differing tags make two choices unequal even when both held values are null, for example
         * setKeyName(null) versus setMgmtData(null). With equal tags, only the held field is
         * compared.
         */
        public boolean equals(Object object) {
            if (null == object) {
                return false;
            }
            if (!(object instanceof Choice1)) {
                return false;
            }
            Choice1 cho = (Choice1) object;
            if (this._c_validField != cho._c_validField) {
                return false;
            }
            // Tag 0 matches no case and falls through to true, so two empty choices are equal.
            switch (this._c_validField) {
                case 1:
                    if (null != this._f_KeyName) {
                        if (null == cho._f_KeyName) {
                            return false;
                        }
                        if (!this._f_KeyName.equals(cho._f_KeyName)) {
                            return false;
                        }
                    } else if (null != cho._f_KeyName) {
                        return false;
                    }
                    break;
                case 2:
                    if (null != this._f_KeyValue) {
                        if (null == cho._f_KeyValue) {
                            return false;
                        }
                        if (!this._f_KeyValue.equals(cho._f_KeyValue)) {
                            return false;
                        }
                    } else if (null != cho._f_KeyValue) {
                        return false;
                    }
                    break;
                case 3:
                    if (null != this._f_RetrievalMethod) {
                        if (null == cho._f_RetrievalMethod) {
                            return false;
                        }
                        if (!this._f_RetrievalMethod.equals(cho._f_RetrievalMethod)) {
                            return false;
                        }
                    } else if (null != cho._f_RetrievalMethod) {
                        return false;
                    }
                    break;
                case 4:
                    if (null != this._f_X509Data) {
                        if (null == cho._f_X509Data) {
                            return false;
                        }
                        if (!this._f_X509Data.equals(cho._f_X509Data)) {
                            return false;
                        }
                    } else if (null != cho._f_X509Data) {
                        return false;
                    }
                    break;
                case 5:
                    if (null != this._f_PGPData) {
                        if (null == cho._f_PGPData) {
                            return false;
                        }
                        if (!this._f_PGPData.equals(cho._f_PGPData)) {
                            return false;
                        }
                    } else if (null != cho._f_PGPData) {
                        return false;
                    }
                    break;
                case 6:
                    if (null != this._f_SPKIData) {
                        if (null == cho._f_SPKIData) {
                            return false;
                        }
                        if (!this._f_SPKIData.equals(cho._f_SPKIData)) {
                            return false;
                        }
                    } else if (null != cho._f_SPKIData) {
                        return false;
                    }
                    break;
                case 7:
                    if (null != this._f_MgmtData) {
                        if (null == cho._f_MgmtData) {
                            return false;
                        }
                        if (!this._f_MgmtData.equals(cho._f_MgmtData)) {
                            return false;
                        }
                    } else if (null != cho._f_MgmtData) {
                        return false;
                    }
                    break;
                case 8:
                    if (null != this._f__any) {
                        if (null == cho._f__any) {
                            return false;
                        }
                        // Elements are compared by their toString() text rather than by node
                        // identity, so the result depends on what the element implementation
                        // prints.
                        if (!this._f__any.toString().equals(cho._f__any.toString())) {
                            return false;
                        }
                    } else if (null != cho._f__any) {
                        return false;
                    }
                    break;
            }
            return true;
        }

        /**
         * Multiplies the held value's hash by the tag number, so the same value under different
         * members usually hashes differently. KeyName "a" gives 97 and MgmtData "a" gives 97 * 7 =
         * 679, while an empty choice or a held null gives 0.
         */
        public int hashCode() {
            int res = 0;
            switch (this._c_validField) {
                case 1:
                    if (null != this._f_KeyName) {
                        res += this._f_KeyName.hashCode();
                    }
                    res *= this._c_validField;
                    break;
                case 2:
                    if (null != this._f_KeyValue) {
                        res += this._f_KeyValue.hashCode();
                    }
                    res *= this._c_validField;
                    break;
                case 3:
                    if (null != this._f_RetrievalMethod) {
                        res += this._f_RetrievalMethod.hashCode();
                    }
                    res *= this._c_validField;
                    break;
                case 4:
                    if (null != this._f_X509Data) {
                        res += this._f_X509Data.hashCode();
                    }
                    res *= this._c_validField;
                    break;
                case 5:
                    if (null != this._f_PGPData) {
                        res += this._f_PGPData.hashCode();
                    }
                    res *= this._c_validField;
                    break;
                case 6:
                    if (null != this._f_SPKIData) {
                        res += this._f_SPKIData.hashCode();
                    }
                    res *= this._c_validField;
                    break;
                case 7:
                    if (null != this._f_MgmtData) {
                        res += this._f_MgmtData.hashCode();
                    }
                    res *= this._c_validField;
                    break;
                case 8:
                    if (null != this._f__any) {
                        // Hashes the element's toString() text so the result agrees with the
                        // toString()-based comparison in equals.
                        res += this._f__any.toString().hashCode();
                    }
                    res *= this._c_validField;
                    break;
            }
            return res;
        }
    }

    /**
     * Raw list of Choice1 entries in insertion order. It holds no null elements because
     * setChoiceGroup1 is its only writer and skips nulls.
     */
    private java.util.ArrayList _f_ChoiceGroup1 = new java.util.ArrayList();

    public void setChoiceGroup1(Choice1[] _ChoiceGroup1) {
        // Replaces the whole list: it is cleared first, so passing null or an empty array leaves
        // no entries, and {a, null, b} stores just a and b. The Choice1 objects are kept by
        // reference, not copied.
        this._f_ChoiceGroup1.clear();
        if (null != _ChoiceGroup1) {
            for (int i = 0; i < _ChoiceGroup1.length; i++) {
                if (null != _ChoiceGroup1[i]) {
                    this._f_ChoiceGroup1.add(_ChoiceGroup1[i]);
                }
            }
        }
    }

    /**
     * Returns a new array on each call, so changing the array does not alter the list. Its
     * elements are still the same Choice1 objects held here.
     */
    public Choice1[] getChoiceGroup1() {
        Choice1[] ret = new Choice1[this._f_ChoiceGroup1.size()];
        this._f_ChoiceGroup1.toArray(ret);
        return ret;
    }

    /**
     * Id strings must match, with null equal only to null. The entries are then compared pairwise
     * in list order, so the same entries in a different order are unequal.
     */
    public boolean equals(Object object) {
        if (null == object) {
            return false;
        }
        if (!(object instanceof KeyInfoType)) {
            return false;
        }
        KeyInfoType sta = (KeyInfoType) object;
        if (null != this._a_Id) {
            if (null == sta._a_Id) {
                return false;
            }
            if (!this._a_Id.equals(sta._a_Id)) {
                return false;
            }
        } else if (null != sta._a_Id) {
            return false;
        }
        // Both arrays are fresh snapshots from getChoiceGroup1, so the comparison cannot disturb
        // either list.
        Choice1[] ownChoices = this.getChoiceGroup1();
        Choice1[] otherChoices = sta.getChoiceGroup1();
        if (null != ownChoices) {
            if (null == otherChoices) {
                return false;
            }
            if (ownChoices.length != otherChoices.length) {
                return false;
            }
            for (int i = 0; i < ownChoices.length; i++) {
                if (null != ownChoices[i]) {
                    if (null == otherChoices[i]) {
                        return false;
                    }
                    if (!ownChoices[i].equals(otherChoices[i])) {
                        return false;
                    }
                } else if (null != otherChoices[i]) {
                    return false;
                }
            }
        } else if (null != otherChoices) {
            return false;
        }
        return true;
    }

    /**
     * Adds the Id's hash and each entry's hash. The sum ignores order, which still agrees with
     * equals, since equal objects have the same entries in the same order and therefore the same
     * sum.
     */
    public int hashCode() {
        int res = 0;
        if (null != this._a_Id) {
            res += this._a_Id.hashCode();
        }
        Choice1[] ownChoices = this.getChoiceGroup1();
        if (null != ownChoices) {
            for (int i = 0; i < ownChoices.length; i++) {
                if (null != ownChoices[i]) {
                    res += ownChoices[i].hashCode();
                }
            }
        }
        return res;
    }
}
