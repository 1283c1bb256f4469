/*
 * Holds an optional id and an ordered list of locale-to-encoding mappings. The setter replaces the
 * list with the non-null entries of an array, and the getter returns a fresh array copy. equals
 * and hashCode cover both fields, while get__ID gives an identity-based string instead.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java content class for locale-encoding-mapping-listType complex type.
 */
public class LocaleEncodingMappingListType implements Serializable, Cloneable, IdenticObject {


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
    // locale-encoding-mapping - element
    //-------------------------

    private ArrayList localeEncodingMappings = new ArrayList();


    /**
     * Clears the list and then adds only the non-null entries in order. For example, [m1, null,
     * m2] stores [m1, m2], and a null array leaves the list empty.
     */
    public void setLocaleEncodingMapping(LocaleEncodingMappingType[] localeEncodingMapping){
        localeEncodingMappings.clear();
        if (localeEncodingMapping != null) {
            for (int i = 0; i < localeEncodingMapping.length; i++){
                if (localeEncodingMapping[i] != null) {
                    localeEncodingMappings.add(localeEncodingMapping[i]);
                }
            }
        }
    }


    /**
     * Allocates a new array each time. Changing it leaves the stored list unchanged, and an empty
     * list gives a zero-length array.
     */
    public LocaleEncodingMappingType[] getLocaleEncodingMapping(){
        LocaleEncodingMappingType[] result = new LocaleEncodingMappingType[localeEncodingMappings.size()];
        localeEncodingMappings.toArray(result);
        return result;
    }


    public LocaleEncodingMappingListType(){}


    /**
     * Matches only when the ids agree null-safely and the mapping lists have the same length with
     * equal elements at every index. Order matters, so [m1, m2] does not equal [m2, m1].
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LocaleEncodingMappingListType)) {
            return false;
        }
        LocaleEncodingMappingListType typed = (LocaleEncodingMappingListType) object;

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

        LocaleEncodingMappingType[] localeEncodingMappings_1 = getLocaleEncodingMapping();
        LocaleEncodingMappingType[] localeEncodingMappings_2 = typed.getLocaleEncodingMapping();
        if (localeEncodingMappings_1 != null) {
            if (localeEncodingMappings_2 == null) {
                return false;
            }
            if (localeEncodingMappings_1.length != localeEncodingMappings_2.length) {
                return false;
            }
            for (int i = 0; i < localeEncodingMappings_1.length; i++){
                if (localeEncodingMappings_1[i] != null) {
                    if (localeEncodingMappings_2[i] == null) {
                        return false;
                    }
                    if (!localeEncodingMappings_1[i].equals(localeEncodingMappings_2[i])) {
                        return false;
                    }
                } else if (localeEncodingMappings_2[i] != null) {
                    return false;
                }
            }
        } else if (localeEncodingMappings_2 != null) {
            return false;
        }


        return true;
    }


    /**
     * Adds the id's hash to the hash of each mapping. The sum ignores order and wraps on overflow,
     * and objects that are equal under equals get the same value.
     */
    public int hashCode() {
        int result = 0;
        if (this.id != null) {
            result += this.id.hashCode();
        }
        LocaleEncodingMappingType[] localeEncodingMappings_1 = getLocaleEncodingMapping();
        if (localeEncodingMappings_1 != null) {
            for (int i = 0; i < localeEncodingMappings_1.length; i++){
                if (localeEncodingMappings_1[i] != null) {
                    result += localeEncodingMappings_1[i].hashCode();
                }
            }
        }

        return result;
    }


    /**
     * Based on Object's identity hash through super, so it differs between separate instances even
     * when equals holds.
     */
    public String get__ID() {
        return  String.valueOf(super.hashCode());
    }

}
