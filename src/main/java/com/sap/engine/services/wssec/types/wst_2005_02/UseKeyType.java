/*
 * Holds an optional sig string and an optional DOM Element, each set and read directly. Equality
 * and hashing treat the element by the text its toString returns.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

import java.io.Serializable;

import org.w3c.dom.Element;

public class UseKeyType implements Serializable {
    
    
    private String sig;
    private Element any;
    
    public void setSig(String sig) {
        this.sig = sig;
    
    }
    
    public String getSig() {
        return sig;
    }
    
    /**
     * The element reference is stored as given, so later changes to that DOM node show through
     * get_any.
     */
    public void set_any(Element _any) {
        this.any = _any;
    
    }
    
    public Element get_any() {
        return any;
    }
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof UseKeyType)) {
            return false;
        }
        UseKeyType typed = (UseKeyType)object;
        if (sig != null) {
            if (typed.sig == null) {
                return false;
            }
            if (!sig.equals(typed.sig)) {
                return false;
            }
        }
        else {
            if (typed.sig != null) {
                return false;
            }
        }
        if (any != null) {
            if (typed.any == null) {
                return false;
            }
            // Two elements count as equal when their toString results match, so the outcome
            // depends on what the DOM implementation puts in that string.
            if (!any.toString().equals(typed.any.toString())) {
                return false;
            }
        }
        else {
            if (typed.any != null) {
                return false;
            }
        }
        return true;
    }
    public int hashCode() {
        int result = 0;
        if (sig != null) {
            result = result + sig.hashCode();
        }
        if (any != null) {
            // Hashing the same toString text keeps hashCode consistent with the element check in
            // equals.
            result = result + any.toString().hashCode();
        }
        return result;
    }

}
