/*
 * Describes one field mapping: a key type, a field name, a Mutable value and a Choice1 group that
 * holds either a single column or a list of DvColumnType entries, never both. Choice1 records the
 * active alternative in validField, and each of its setters clears the other alternative before
 * storing, so switching from one to the other discards the old content. FieldMapType's equals and
 * hashCode cover all four fields and delegate the choice comparison to Choice1. get__ID in both
 * classes returns an identity-based string.
 */
package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class FieldMapType implements java.io.Serializable, Cloneable, IdenticObject {

    private com.sap.engine.lib.descriptors.persistent.KeyType keyType;
    private java.lang.String fieldName;
    private Choice1 choiceGroup1;
    private com.sap.engine.lib.descriptors.persistent.Mutable mutable;

    public FieldMapType() {
    }

    public void setKeyType(KeyType keyType) {
        this.keyType = keyType;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public void setFieldName(java.lang.String fieldName) {
        this.fieldName = fieldName;
    }

    public java.lang.String getFieldName() {
        return fieldName;
    }

    /**
     * Holds one of two mutually exclusive alternatives, selected by validField.
     */
    public static class Choice1 implements java.io.Serializable, Cloneable, IdenticObject {

        /**
         * 0 means nothing is set, 1 means column is active and 2 means dvColumn is active; the
         * getters, equals and hashCode all branch on this value.
         */
        private int validField;
        private ColumnType column;
        /**
         * Created once in the constructor and only cleared afterwards, so it is never null, even
         * when another alternative is active.
         */
        private java.util.ArrayList dvColumn;

        public Choice1() {
            this.validField = 0;
            dvColumn = new java.util.ArrayList();
        }

        /**
         * Clears the list alternative first when it is active. Passing null still marks the column
         * as set, so isSetColumn returns true while getColumn returns null.
         */
        public void setColumn(ColumnType column) {
            if (validField != 0 && validField != 1) {
                this.unsetContent();
            }
            this.column = column;
            validField = 1;
        }

        /**
         * Returns null unless the column is the active alternative.
         */
        public ColumnType getColumn() {
            if (validField != 1) {
                return null;
            }
            return column;
        }

        public boolean isSetColumn() {
            return validField == 1;
        }

        /**
         * Drops a previously set column, then replaces the list content. Null entries are skipped,
         * and a null array leaves the list empty but still marks this alternative as set, so
         * getDvColumn then returns an empty array rather than null.
         */
        public void setDvColumn(DvColumnType[] dvColumn) {
            if (validField != 0 && validField != 2) {
                this.unsetContent();
            }
            this.dvColumn.clear();
            if (dvColumn != null) {
                for (int i = 0; i < dvColumn.length; ++i) {
                    if (dvColumn[i] != null) {
                        this.dvColumn.add(dvColumn[i]);
                    }
                }
            }
            validField = 2;
        }

        /**
         * Returns null when another alternative or none is active; otherwise returns an array copy
         * of the list.
         */
        public DvColumnType[] getDvColumn() {
            if (validField != 2) {
                return null;
            }
            DvColumnType[] result = new DvColumnType[dvColumn.size()];
            dvColumn.toArray(result);
            return result;
        }

        public boolean isSetDvColumn() {
            return validField == 2;
        }

        /**
         * For the list alternative this returns the internal ArrayList itself, not an array, so
         * changes made through it alter this object's content.
         */
        public Object getContent() {
            switch (validField) {
                case 1: {
                    return column;
                }
                case 2: {
                    return dvColumn;
                }
                default: {
                    return null;
                }
            }
        }

        public boolean isSetContent() {
            return validField != 0;
        }

        /**
         * Resets to the empty state; when nothing is set, it only rewrites validField to 0.
         */
        public void unsetContent() {
            switch (validField) {
                case 1: {
                    column = null;
                    break;
                }
                case 2: {
                    // the list is reused by setDvColumn, so it is emptied rather than dropped
                    dvColumn.clear();
                    break;
                }
            }
            validField = 0;
        }

        /**
         * Choices with different active alternatives are never equal. With the same alternative,
         * only the active content is compared, and two empty choices are equal.
         */
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof Choice1)) {
                return false;
            }
            Choice1 tmp = (Choice1)obj;
            if (this.validField != tmp.validField) {
                return false;
            }
            switch (this.validField) {
                case 1: {
                    if (this.column != null) {
                        if (tmp.column == null) {
                            return false;
                        }
                        if (!this.column.equals(tmp.column)) {
                            return false;
                        }
                    }
                    else {
                        if (tmp.column != null) {
                            return false;
                        }
                    }
                    break;
                }
                case 2: {
                    // Both arrays are non-null here because validField is 2 on both sides, and
                    // their elements are compared in order.
                    DvColumnType[] thisArr = this.getDvColumn();
                    DvColumnType[] tmpArr = tmp.getDvColumn();
                    if (thisArr != null) {
                        if (tmpArr == null) {
                            return false;
                        }
                        if (thisArr.length != tmpArr.length) {
                            return false;
                        }
                        for (int i = 0; i < thisArr.length; ++i) {
                            if (thisArr[i] != null) {
                                if (tmpArr[i] == null) {
                                    return false;
                                }
                                if (!thisArr[i].equals(tmpArr[i])) {
                                    return false;
                                }
                            }
                            else {
                                if (tmpArr[i] != null) {
                                    return false;
                                }
                            }
                        }
                    }
                    else {
                        if (tmpArr != null) {
                            return false;
                        }
                    }
                    break;
                }
            }
            return true;
        }

        /**
         * Sums the hashes of the active content and multiplies by validField. A column hashing to
         * 7 gives 7, two list entries hashing to 3 and 4 give (3 + 4) * 2 = 14, and an unset
         * choice gives 0.
         */
        public int hashCode() {
            int result = 0;
            switch (this.validField) {
                case 1: {
                    if (this.column != null) {
                        result += this.column.hashCode();
                    }
                    result *= this.validField;
                    break;
                }
                case 2: {
                    DvColumnType[] arr = this.getDvColumn();
                    if (arr != null) {
                        for (int i = 0; i < arr.length; ++i) {
                            if (arr[i] != null) {
                                result += arr[i].hashCode();
                            }
                        }
                    }
                    result *= this.validField;
                    break;
                }
            }
            return result;
        }

		/**
		 * Identity hash through Object.hashCode, so equal choices still get different IDs.
		 */
		public String get__ID() {
			return String.valueOf(super.hashCode());
		}
	}

    public void setChoiceGroup1(Choice1 choiceGroup1) {
        this.choiceGroup1 = choiceGroup1;
    }

    public Choice1 getChoiceGroup1() {
        return choiceGroup1;
    }

    public void setMutable(com.sap.engine.lib.descriptors.persistent.Mutable mutable) {
        this.mutable = mutable;
    }

    public com.sap.engine.lib.descriptors.persistent.Mutable getMutable() {
        return mutable;
    }

    /**
     * Compares keyType, fieldName, choiceGroup1 and mutable in that order, with null matching only
     * null and the choice compared by Choice1.equals.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof FieldMapType)) {
            return false;
        }
        FieldMapType tmp = (FieldMapType)obj;
        if (this.keyType != null) {
            if (tmp.keyType == null) {
                return false;
            }
            if (!this.keyType.equals(tmp.keyType)) {
                return false;
            }
        }
        else {
            if (tmp.keyType != null) {
                return false;
            }
        }
        if (this.fieldName != null) {
            if (tmp.fieldName == null) {
                return false;
            }
            if (!this.fieldName.equals(tmp.fieldName)) {
                return false;
            }
        }
        else {
            if (tmp.fieldName != null) {
                return false;
            }
        }
        if (this.choiceGroup1 != null) {
            if (tmp.choiceGroup1 == null) {
                return false;
            }
            if (!this.choiceGroup1.equals(tmp.choiceGroup1)) {
                return false;
            }
        }
        else {
            if (tmp.choiceGroup1 != null) {
                return false;
            }
        }
        if (this.mutable != null) {
            if (tmp.mutable == null) {
                return false;
            }
            if (!this.mutable.equals(tmp.mutable)) {
                return false;
            }
        }
        else {
            if (tmp.mutable != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the hashes of the non-null fields, so it stays consistent with equals; a null choice
     * group and an unset one both add 0.
     */
    public int hashCode() {
        int result = 0;
        if (this.keyType != null) {
            result += this.keyType.hashCode();
        }
        if (this.fieldName != null) {
            result += this.fieldName.hashCode();
        }
        if (this.choiceGroup1 != null) {
            result += this.choiceGroup1.hashCode();
        }
        if (this.mutable != null) {
            result += this.mutable.hashCode();
        }
        return result;
    }

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
