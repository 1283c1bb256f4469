/*
 * Models a list of entries that each carry exactly one of six alternatives: an issuer-and-serial
 * pair, subject key identifier bytes, a subject name, certificate bytes, CRL bytes or an arbitrary
 * DOM element. X509DataType holds an ordered list of Sequence1 entries, and each Sequence1 wraps
 * one Choice1. Choice1 records its selection in validField, and each setter clears the previous
 * member before storing its own. Equality and hash codes pass from X509DataType through each
 * Sequence1 down to the selected Choice1 member.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Entries live in an untyped ArrayList that callers never get directly; they only see array copies
 * of it, in insertion order.
 */
public class X509DataType implements Serializable
{
    /**
     * A thin wrapper around one Choice1, which may be null; a null choice equals only another null
     * choice and hashes to 0.
     */
    public static class Sequence1 implements Serializable {
        
        private Choice1 choiceGroup1;
        
        /**
         * Acts as a tagged union: validField names the live member, and switching members through
         * a setter nulls the old one via unsetContent, so at most one field is non-null at a time.
         */
        public static class Choice1 implements Serializable {
            
            // Selected choice: 0 = none, 1 = issuer serial, 2 = SKI, 3 = subject name,
            // 4 = certificate, 5 = CRL, 6 = any element
            private int validField = 0;
            private byte[] x509SKI;
            private byte[] x509CRL;
            private X509IssuerSerialType x509IssuerSerial;
            private String x509SubjectName;
            private byte[] x509Certificate;
            private Element any;
            
            /**
             * When a different member is selected, unsetContent nulls it and resets validField to
             * 0 before this value is stored; if nothing is selected yet, or this member already
             * is, the field is simply overwritten. Passing null still marks this member as
             * selected, so isSetX509IssuerSerial returns true while the getter returns null.
             */
            public void setX509IssuerSerial(X509IssuerSerialType x509IssuerSerial) {
                if ((validField != 0) && (validField != 1)) {
                    unsetContent();
                }
                this.x509IssuerSerial = x509IssuerSerial;
                validField = 1;
            }
            
            /**
             * Returns null both when another member is selected and when this member was set to
             * null; the matching isSet method tells the two cases apart.
             */
            public X509IssuerSerialType getX509IssuerSerial() {
                if (validField != 1) {
                    return null;
                }
                return x509IssuerSerial;
            }
            
            public boolean isSetX509IssuerSerial() {
                return (validField == 1);
            }
            
            /**
             * Follows the same switching rule as setX509IssuerSerial; the array reference is
             * stored as given, so later changes to the caller's array show through the getter.
             */
            public void setX509SKI(byte[] x509SKI) {
                if ((validField != 0) && (validField != 2)) {
                    unsetContent();
                }
                this.x509SKI = x509SKI;
                validField = 2;
            }
            
            public byte[] getX509SKI() {
                if (validField != 2) {
                    return null;
                }
                return x509SKI;
            }
            
            public boolean isSetX509SKI() {
                return (validField == 2);
            }
            
            public void setX509SubjectName(String x509SubjectName) {
                if ((validField != 0) && (validField != 3)) {
                    unsetContent();
                }
                this.x509SubjectName = x509SubjectName;
                validField = 3;
            }
            
            public String getX509SubjectName() {
                if (validField != 3) {
                    return null;
                }
                return x509SubjectName;
            }
            
            public boolean isSetX509SubjectName() {
                return (validField == 3);
            }
            
            public void setX509Certificate(byte[] x509Certificate) {
                if ((validField != 0) && (validField != 4)) {
                    unsetContent();
                }
                this.x509Certificate = x509Certificate;
                validField = 4;
            }
            
            public byte[] getX509Certificate() {
                if (validField != 4) {
                    return null;
                }
                return x509Certificate;
            }
            
            public boolean isSetX509Certificate() {
                return (validField == 4);
            }
            
            /**
             * Follows the same switching rule as the other setters; only the reference to the
             * array is kept.
             */
            public void setX509CRL(byte[] x509CRL) {
                if ((validField != 0) && (validField != 5)) {
                    unsetContent();
                }
                this.x509CRL = x509CRL;
                validField = 5;
            }
            
            public byte[] getX509CRL() {
                if (validField != 5) {
                    return null;
                }
                return x509CRL;
            }
            
            public boolean isSetX509CRL() {
                return (validField == 5);
            }
            
            /**
             * Any DOM element can be stored here; only its toString text matters to equals and
             * hashCode.
             */
            public void set_any(Element any) {
                if ((validField != 0) && (validField != 6)) {
                    unsetContent();
                }
                this.any = any;
                validField = 6;
            }
            
            public Element get_any() {
                if (validField != 6) {
                    return null;
                }
                return any;
            }
            
            public boolean isSet_any() {
                return (validField == 6);
            }
            
            
            /**
             * Dispatches on validField to the matching getter, so the runtime type varies:
             * X509IssuerSerialType for 1, byte[] for 2, 4 and 5, String for 3, Element for 6, and
             * null when nothing is selected.
             */
            public Object getContent() {
                switch (validField) {
                    case 1:
                        return getX509IssuerSerial();
                    case 2:
                        return getX509SKI();
                    case 3:
                        return getX509SubjectName();
                    case 4:
                        return getX509Certificate();
                    case 5:
                        return getX509CRL();
                    case 6:
                        return get_any();
                }
                return null;
            }
            
            /**
             * True only while validField is not 0, that is, while some member is selected.
             */
            public boolean isSetContent() {
                return (validField != 0);
            }
            
            /**
             * Nulls only the field of the current selection, then sets validField to 0; with
             * nothing selected it just leaves validField at 0.
             */
            public void unsetContent() {
                switch (validField) {
                    case 1: {
                        x509IssuerSerial = null;
                        break;
                    }
                    case 2: {
                        if (x509SKI != null) {
                            x509SKI = null;
                        }
                        break;
                    }
                    case 3: {
                        x509SubjectName = null;
                        break;
                    }
                    case 4: {
                        if (x509Certificate != null) {
                            x509Certificate = null;
                        }
                        break;
                    }
                    case 5: {
                        if (x509CRL != null) {
                            x509CRL = null;
                        }                        
                        break;
                    }
                    case 6: {
                        if (any!= null) {
                            any = null;
                        }
                        break;
                    }
                }
                validField = 0;
            }
            
            /**
             * Two choices are equal only if they select the same member and that member matches;
             * unselected fields are never compared, and two unset choices are equal.
             */
            public boolean equals(Object o) {
                if (o == null) return false;
                if (!(o instanceof Choice1)) return false;
                Choice1 other = (Choice1)o;
                if (validField != other.validField) return false;
                switch (validField) {
                    case 1: {
                        if (x509IssuerSerial != null) {
                            if (other.x509IssuerSerial == null) return false;
                            if (!x509IssuerSerial.equals(other.x509IssuerSerial)) return false;
                        } else {
                            if (other.x509IssuerSerial != null) return false;
                        }
                        break;
                    }
                    case 2: {
                        if (x509SKI != null) {
                            if (other.x509SKI == null) return false;
                            // Arrays are compared first by length and then byte by byte, so
                            // distinct arrays with the same content count as equal.
                            if (x509SKI.length != other.x509SKI.length) return false;
                            for (int i = 0; i < x509SKI.length; i++) {
                                if (x509SKI[i] != other.x509SKI[i]) return false;
                            }
                        } else {
                            if (other.x509SKI != null) return false;
                        }
                        break;
                    }
                    case 3: {
                        if (x509SubjectName != null) {
                            if (other.x509SubjectName == null) return false;
                            if (!x509SubjectName.equals(other.x509SubjectName)) return false;
                        } else {
                            if (other.x509SubjectName != null) return false;
                        }
                        break;
                    }
                    case 4: {
                        if (x509Certificate != null) {
                            if (other.x509Certificate == null) return false;
                            if (x509Certificate.length != other.x509Certificate.length) return false;
                            for (int i = 0; i < x509Certificate.length; i++) {
                                if (x509Certificate[i] != other.x509Certificate[i]) return false;
                            }
                        } else {
                            if (other.x509Certificate != null) return false;
                        }
                        break;
                    }
                    case 5: {
                        if (x509CRL != null) {
                            if (other.x509CRL == null) return false;
                            if (x509CRL.length != other.x509CRL.length) return false;
                            for (int i = 0; i < x509CRL.length; i++) {
                                if (x509CRL[i] != other.x509CRL[i]) return false;
                            }
                        } else {
                            if (other.x509CRL != null) return false;
                        }                        
                        break;
                    }
                    case 6: {
                        if (any != null) {
                            if (other.any == null) return false;
                            // The elements are compared by their toString text rather than by node
                            // structure, and hashCode uses the same text, which keeps the two
                            // consistent.
                            if(!any.toString().equals(other.any.toString())) return false;
                        } else {
                            if (other.any != null) return false;
                        }
                        break;
                    }
                }
                return true;
            }
            
            /**
             * Sums the selected member's hash code, or for byte arrays the signed byte values,
             * then multiplies by validField. Example: SKI bytes {1, 2, -1} sum to 2, and
             * multiplying by 2 gives 4. An unset choice, a null member and a byte array whose
             * bytes sum to zero all hash to 0.
             */
            public int hashCode() {
                int result = 0;
                switch (validField) {
                    case 1: {
                        if (x509IssuerSerial != null) {
                            result += x509IssuerSerial.hashCode();
                        }
                        result *= validField;
                        break;
                    }
                    case 2: {
                        if (x509SKI != null) {
                            for (int i = 0; i < x509SKI.length; i++) {
                                result += x509SKI[i];
                            }
                        }
                        result *= validField;
                        break;
                    }
                    case 3: {
                        if (x509SubjectName != null) {
                            result += x509SubjectName.hashCode();
                        }
                        result *= validField;
                        break;
                    }
                    case 4: {
                        if (x509Certificate != null) {
                            for (int i = 0; i < x509Certificate.length; i++) {
                                result += x509Certificate[i];
                            }
                        }
                        result *= validField;
                        break;
                    }
                    case 5: {
                        if (x509CRL != null) {
                            for (int i = 0; i < x509CRL.length; i++) {
                                result += x509CRL[i];
                            }
                        }
                        result *= validField;
                        break;
                    }
                    case 6: {
                        if (any != null) {
                            result += any.toString().hashCode(); 
                        }
                        result *= validField;
                        break;
                    }
                }
                return result;
            }
            
        }
        
        public Sequence1() {
        }
        
        /**
         * Stores the reference itself, so later changes to the Choice1 affect this entry and its
         * equality.
         */
        public void setChoiceGroup1(Choice1 choiceGroup1) {
            this.choiceGroup1 = choiceGroup1;
        }
        
        public Choice1 getChoiceGroup1() {
            return choiceGroup1;
        }
        
        public boolean equals(Object o) {
            if (o == null) return false;
            if (!(o instanceof Sequence1)) return false;
            Sequence1 other = (Sequence1)o;
            if (choiceGroup1 != null) {
                if (other.choiceGroup1 == null) return false;
                if (!choiceGroup1.equals(other.choiceGroup1)) return false;
            } else {
                if (other.choiceGroup1 != null) return false;
            }
            return true;
        }
        
        /**
         * Delegates to the choice's hash code and gives 0 for a null choice, matching equals,
         * which also treats two null choices as equal.
         */
        public int hashCode() {
            int result = 0;
            if (choiceGroup1 != null) {
                result += choiceGroup1.hashCode();
            }
            return result;
        }
    }
    
    /**
     * Starts empty rather than null; entries added through setSequenceGroup1 are never null.
     */
    private ArrayList sequenceGroup1 = new ArrayList();
    
    public X509DataType() {
    }
    
    /**
     * Replaces all entries: the list is cleared first, then the array's non-null elements are
     * copied in order. Example: {a, null, b} stores [a, b], and a null array leaves the list
     * empty.
     */
    public void setSequenceGroup1(Sequence1[] sequenceGroup1) {
        this.sequenceGroup1.clear();
        if (sequenceGroup1 != null) {
            for (int i = 0; i < sequenceGroup1.length; i++) {
                if (sequenceGroup1[i] != null) {
                    this.sequenceGroup1.add(sequenceGroup1[i]);
                }
            }
        }
    }
    
    /**
     * Builds a new array on each call, so changing the array leaves the stored list unchanged,
     * while the Sequence1 objects themselves are shared.
     */
    public Sequence1[] getSequenceGroup1() {
        Sequence1[] result = new Sequence1[this.sequenceGroup1.size()];
        this.sequenceGroup1.toArray(result);
        return result;
    }
    
    /**
     * Compares the entry arrays position by position, so the same entries in a different order are
     * not equal.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof X509DataType)) return false;
        X509DataType other = (X509DataType)o;
        Object[] obj1 = getSequenceGroup1();
        Object[] obj2 = other.getSequenceGroup1();
        if (obj1 != null) {
            if (obj2 == null) return false;
            if (obj1.length != obj2.length) return false;
            for (int i = 0; i < obj1.length; i++) {
                if (obj1[i] != null) {
                    if (obj2[i] == null) return false;
                    if (!obj1[i].equals(obj2[i])) return false;
                } else {
                    if (obj2[i] != null) return false;
                }
            }
        } else {
            if (obj2 != null) return false;
        }
        return true;
    }
    
    /**
     * Sums the entries' hash codes; the sum ignores order, but equal lists still get equal sums,
     * as equals requires.
     */
    public int hashCode() {
        int result = 0;
        Object[] obj1 = getSequenceGroup1();
        if (obj1 != null) {
            for (int i = 0; i < obj1.length; i++) {
                if (obj1[i] != null) {
                    result += obj1[i].hashCode();
                }
            }
        }
        return result;
    }
}
