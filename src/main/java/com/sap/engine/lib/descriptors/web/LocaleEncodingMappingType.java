/*
 * Holds an optional id plus a locale string and an encoding string, each stored as given and
 * allowed to be null. equals and hashCode use all three fields, and get__ID returns an
 * identity-based string.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Java content class for locale-encoding-mappingType complex type.
 */
public class LocaleEncodingMappingType implements Serializable, Cloneable, IdenticObject {


    //-------------------------
    // id - attribute
    //-------------------------

    private String id;


    public void setId(String id){
        this.id = id;
    }


    public String getId(){
        return id;
    }

    //-------------------------
    // locale - element
    //-------------------------

    private String locale;


    /**
     * Stored without checks. Any string, or null, is accepted here and then compared exactly in
     * equals.
     */
    public void setLocale(String locale){
        this.locale = locale;
    }


    public String getLocale(){
        return locale;
    }


    //-------------------------
    // encoding - element
    //-------------------------

    private String encoding;


    public void setEncoding(String encoding){
        this.encoding = encoding;
    }


    public String getEncoding(){
        return encoding;
    }


    public LocaleEncodingMappingType(){}


    /**
     * Compares id, locale and encoding in turn with the same null-safe pattern. Two nulls match,
     * and String comparison is case-sensitive.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LocaleEncodingMappingType)) {
            return false;
        }
        LocaleEncodingMappingType typed = (LocaleEncodingMappingType) object;

        if (this.id != null) {
            if (typed.id == null) {
                return false;
            }
            if (!this.id.equals(typed.id)) {
                return false;
            }
        } else if (typed.id != null) {
            return false;
        }

        if (this.locale != null) {
            if (typed.locale == null) {
                return false;
            }
            if (!this.locale.equals(typed.locale)) {
                return false;
            }
        } else if (typed.locale != null) {
            return false;
        }

        if (this.encoding != null) {
            if (typed.encoding == null) {
                return false;
            }
            if (!this.encoding.equals(typed.encoding)) {
                return false;
            }
        } else if (typed.encoding != null) {
            return false;
        }


        return true;
    }


    /**
     * Sums the string hashes of the non-null fields. For example, with only locale and encoding
     * set, the result is their two hashes added together, wrapping on overflow.
     */
    public int hashCode() {
        int result = 0;
        if (this.id != null) {
            result += this.id.hashCode();
        }
        if (this.locale != null) {
            result += this.locale.hashCode();
        }
        if (this.encoding != null) {
            result += this.encoding.hashCode();
        }

        return result;
    }


    /**
     * Uses Object's hashCode through super, so it ignores the field values.
     */
    public String get__ID() {
        return  String.valueOf(super.hashCode());
    }

}
