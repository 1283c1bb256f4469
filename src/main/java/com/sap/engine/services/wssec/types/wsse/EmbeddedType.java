/*
 * Holds an optional valueType string plus an ordered list of Choice1 entries, each wrapping at
 * most one DOM element. Callers fill the list through setChoiceGroup1, which copies the non-null
 * entries of an array into an internal ArrayList, and read it back as a fresh array from
 * getChoiceGroup1. The outer equals and hashCode both go through getChoiceGroup1 and delegate per
 * entry to Choice1, which compares elements by their toString() text.
 */
package com.sap.engine.services.wssec.types.wsse;

public class EmbeddedType implements java.io.Serializable {

    private String valueType;

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValueType() {
        return valueType;
    }

    public static class Choice1 implements java.io.Serializable {

        /**
         * Tracks which alternative holds content: 0 means none and 1 means the any element; these
         * are the only values this class assigns.
         */
        private int validField = 0;

        private org.w3c.dom.Element any;

        /**
         * A null argument still sets validField to 1, so afterwards isSetContent reports true
         * while getContent returns null.
         */
        public void set_any(org.w3c.dom.Element any) {
            if ((validField != 0) && (validField != 1)) {
                unsetContent();
            }
            this.any = any;
            validField = 1;
        }

        public org.w3c.dom.Element get_any() {
            if (validField != 1) {
                return null;
            }
            return any;
        }

        public boolean isSet_any() {
            if (validField == 1) {
                return true;
            } else {
                return false;
            }
        }

        public org.w3c.dom.Element getContent() {
            switch (validField) {
                case 1:
                    return get_any();
                default:
                    return null;
            }
        }

        public boolean isSetContent() {
            if (validField != 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Drops the element reference and resets validField to 0, after which get_any and
         * getContent return null.
         */
        public void unsetContent() {
            switch (validField) {
                case 1:
                    any = null;
            }
            validField = 0;
        }


        public boolean equals(Object object) {

            if (object == null) {
                return false;
            }

            if (!(object instanceof Choice1)) {
                return false;
            }

            Choice1 temp = (Choice1) object;

            if (validField != temp.validField) {
                return false;
            }

            switch (validField) {
                case 1:
                    if (any != null) {
                        if (temp.any == null) {
                            return false;
                        }
                        // Compares elements by toString() text, so two distinct Element objects
                        // count as equal whenever those strings match; what the text contains
                        // depends on the DOM implementation in use.
                        if (!any.toString().equals(temp.any.toString())) {
                            return false;
                        }
                    } else {
                        if (temp.any != null) {
                            return false;
                        }
                    }
                    break;
            }

            return true;
        }

        public int hashCode() {

            int result = 0;

            switch (validField) {
                case 1:
                    if (any != null) {
                        result += any.toString().hashCode();
                    }
                    // Multiplying by validField, which is 1 in this branch, leaves the element's
                    // hash unchanged; with validField 0 the result stays 0.
                    result *= validField;
                    break;
            }

            return result;

        }
    }

    /**
     * Raw list of Choice1 entries; setChoiceGroup1 never adds null, so the stored entries are
     * non-null.
     */
    private java.util.ArrayList choiceGroup1 = new java.util.ArrayList();

    public void setChoiceGroup1(Choice1[] choiceGroup1) {
        // Clearing first makes each call a full replacement, and a null array leaves the list
        // empty. For example, [c1, null, c2] stores two entries, c1 then c2, keeping those same
        // objects rather than copies.
        this.choiceGroup1.clear();
        if (choiceGroup1 != null) {
            for (int i = 0; i < choiceGroup1.length; i++) {
                if (choiceGroup1[i] != null) {
                    this.choiceGroup1.add(choiceGroup1[i]);
                }
            }
        }
    }

    public Choice1[] getChoiceGroup1() {
        // Copies into a new array of exact size on each call, so changing the returned array
        // leaves the stored list alone, though its Choice1 objects are the same instances.
        Choice1[] result = new Choice1[choiceGroup1.size()];
        choiceGroup1.toArray(result);

        return result;
    }


    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        if (!(object instanceof EmbeddedType)) {
            return false;
        }

        EmbeddedType temp = (EmbeddedType) object;

        if (this.valueType != null) {
            if (temp.valueType == null) {
                return false;
            }
            if (!this.valueType.equals(temp.valueType)) {
                return false;
            }
        } else {
            if (temp.valueType != null) {
                return false;
            }
        }

        com.sap.engine.services.wssec.types.wsse.EmbeddedType.Choice1[] thisArray = null;

        thisArray = getChoiceGroup1();
        if (thisArray != null) {
            com.sap.engine.services.wssec.types.wsse.EmbeddedType.Choice1[] tempArray = temp.getChoiceGroup1();
            if (tempArray == null) {
                return false;
            }

            if (thisArray.length != tempArray.length) {
                return false;
            }

            // Order matters: lists [a, b] and [b, a] are unequal, even though hashCode sums the
            // entry hashes and gives both the same value.
            for (int i = 0; i < thisArray.length; i++) {
                if (thisArray[i] != null) {
                    if (tempArray[i] == null) {
                        return false;
                    }
                    if (!thisArray[i].equals(tempArray[i])) {
                        return false;
                    }
                } else {
                    if (tempArray[i] != null) {
                        return false;
                    }
                }
            }
        } else {
            if (temp.getChoiceGroup1() != null) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        int result = 0;

        if (valueType != null) {
            result += valueType.hashCode();
        }

        com.sap.engine.services.wssec.types.wsse.EmbeddedType.Choice1[] array = getChoiceGroup1();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    result += array[i].hashCode();
                }
            }
        }

        return result;
    }
}
