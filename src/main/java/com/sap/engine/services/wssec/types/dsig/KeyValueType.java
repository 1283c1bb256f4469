/*
 * Holds at most one of three alternatives, a DSAKeyValueType, an RSAKeyValueType or a DOM element,
 * using the same numeric-tag scheme as KeyInfoType.Choice1 with tags 1, 2 and 3. Setters clear any
 * differently tagged member through unsetContent before storing. Getters return null unless their
 * tag is current, and equals and hashCode look only at the held member.
 */
package com.sap.engine.services.wssec.types.dsig;

public class KeyValueType implements java.io.Serializable {

    // Number of the choice member currently held; 0 when none is set.
    private int _c_validField = 0;

    private DSAKeyValueType _f_DSAKeyValue;

    private RSAKeyValueType _f_RSAKeyValue;

    private org.w3c.dom.Element _f__any;

    /**
     * Storing a DSAKeyValueType while another member is held nulls that member first. The tag
     * becomes 1 even for a null argument.
     */
    public void setDSAKeyValue(DSAKeyValueType _DSAKeyValue) {
        if (0 != this._c_validField && 1 != this._c_validField) {
            this.unsetContent();
        }
        this._f_DSAKeyValue = _DSAKeyValue;
        this._c_validField = 1;
    }

    public DSAKeyValueType getDSAKeyValue() {
        if (1 != this._c_validField) {
            return null;
        }
        return this._f_DSAKeyValue;
    }

    public boolean isSetDSAKeyValue() {
        return 1 == this._c_validField;
    }

    public void setRSAKeyValue(RSAKeyValueType _RSAKeyValue) {
        if (0 != this._c_validField && 2 != this._c_validField) {
            this.unsetContent();
        }
        this._f_RSAKeyValue = _RSAKeyValue;
        this._c_validField = 2;
    }

    public RSAKeyValueType getRSAKeyValue() {
        if (2 != this._c_validField) {
            return null;
        }
        return this._f_RSAKeyValue;
    }

    public boolean isSetRSAKeyValue() {
        return 2 == this._c_validField;
    }

    /**
     * Tag 3 keeps the element by reference, so later edits to it change the toString()-based
     * equality and hash.
     */
    public void set_any(org.w3c.dom.Element __any) {
        if (0 != this._c_validField && 3 != this._c_validField) {
            this.unsetContent();
        }
        this._f__any = __any;
        this._c_validField = 3;
    }

    public org.w3c.dom.Element get_any() {
        if (3 != this._c_validField) {
            return null;
        }
        return this._f__any;
    }

    public boolean isSet_any() {
        return 3 == this._c_validField;
    }

    /**
     * Tag 0 and a held null both yield null; isSetContent tells them apart.
     */
    public Object getContent() {
        switch (this._c_validField) {
            case 1:
                return this.getDSAKeyValue();
            case 2:
                return this.getRSAKeyValue();
            case 3:
                return this.get_any();
            default:
                return null;
        }
    }

    public boolean isSetContent() {
        return 0 != this._c_validField;
    }

    /**
     * Nulls only the field named by the current tag, which suffices because the setters leave at
     * most one field non-null.
     */
    public void unsetContent() {
        switch (this._c_validField) {
            case 1:
                this._f_DSAKeyValue = null;
                break;
            case 2:
                this._f_RSAKeyValue = null;
                break;
            case 3:
                this._f__any = null;
                break;
        }
        this._c_validField = 0;
    }

    public boolean equals(Object object) {
        if (null == object) {
            return false;
        }
        if (!(object instanceof KeyValueType)) {
            return false;
        }
        KeyValueType cho = (KeyValueType) object;
        // Unequal tags decide at once, so an object holding a null RSAKeyValueType differs from an
        // empty one. Equal tags compare only the held member, and tag 0 falls through to true.
        if (this._c_validField != cho._c_validField) {
            return false;
        }
        switch (this._c_validField) {
            case 1:
                if (null != this._f_DSAKeyValue) {
                    if (null == cho._f_DSAKeyValue) {
                        return false;
                    }
                    if (!this._f_DSAKeyValue.equals(cho._f_DSAKeyValue)) {
                        return false;
                    }
                } else if (null != cho._f_DSAKeyValue) {
                    return false;
                }
                break;
            case 2:
                if (null != this._f_RSAKeyValue) {
                    if (null == cho._f_RSAKeyValue) {
                        return false;
                    }
                    if (!this._f_RSAKeyValue.equals(cho._f_RSAKeyValue)) {
                        return false;
                    }
                } else if (null != cho._f_RSAKeyValue) {
                    return false;
                }
                break;
            case 3:
                if (null != this._f__any) {
                    if (null == cho._f__any) {
                        return false;
                    }
                    // The element alternative is compared by toString() text, matching how
                    // hashCode hashes it.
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
     * Multiplies the held member's hash by its tag. A DSAKeyValueType with hash 10 gives 10, an
     * RSAKeyValueType with hash 10 gives 20, and an empty or null-holding object gives 0.
     */
    public int hashCode() {
        int res = 0;
        switch (this._c_validField) {
            case 1:
                if (null != this._f_DSAKeyValue) {
                    res += this._f_DSAKeyValue.hashCode();
                }
                res *= this._c_validField;
                break;
            case 2:
                if (null != this._f_RSAKeyValue) {
                    res += this._f_RSAKeyValue.hashCode();
                }
                res *= this._c_validField;
                break;
            case 3:
                if (null != this._f__any) {
                    res += this._f__any.toString().hashCode();
                }
                res *= this._c_validField;
                break;
        }
        return res;
    }
}
