package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The supported-locale element has the <base_locale> {<locale_suffix>}*
 * syntax defined in the java.util.Locale class. For both the String languages
 * and String country code no case is implied. This element has the standard
 * xmlns attribute since a supported locale can be scoped to the context of
 * an UIViewRoot.
 */
public class FacesConfigSupportedLocaleType implements Serializable, IdenticObject {
    /**
     * Optional id attribute. It takes part in equals and hashCode.
     */
    private String id;

    public void setId(String value) {
        id = value;
    }

    public String getId() {
        return id;
    }

    /**
     * The supported-locale element has the <base_locale> {<locale_suffix>}*
     * syntax defined in the java.util.Locale class. For both the String languages
     * and String country code no case is implied. This element has the standard
     * xmlns attribute since a supported locale can be scoped to the context of
     * an UIViewRoot.
     */
    private String value;

    /**
     * @param value The supported-locale element has the <base_locale> {<locale_suffix>}*
     * syntax defined in the java.util.Locale class. For both the String languages
     * and String country code no case is implied. This element has the standard
     * xmlns attribute since a supported locale can be scoped to the context of
     * an UIViewRoot.
     */
    public void set_value(String value) {
        // The value is stored as given, with no parsing or case normalisation. "en_US" and "en_us"
        // are therefore different values here, and they compare unequal.
        this.value = value;
    }

    /**
     * @return The supported-locale element has the <base_locale> {<locale_suffix>}*
     * syntax defined in the java.util.Locale class. For both the String languages
     * and String country code no case is implied. This element has the standard
     * xmlns attribute since a supported locale can be scoped to the context of
     * an UIViewRoot.
     */
    public String get_value() {
        return value;
    }

    /**
     * Equal only when both id and value match exactly. Two nulls count as a match for either
     * field.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        // A subclass instance can compare equal to a base instance whose id and value match.
        if (!(obj instanceof FacesConfigSupportedLocaleType))
            return false;

        FacesConfigSupportedLocaleType objForComparison = (FacesConfigSupportedLocaleType) obj;

        // checking id
        if (id != null) {
            if (objForComparison.id != null) {
                if (!id.equals(objForComparison.id)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (objForComparison.id != null) {
            return false;
        }

        // checking value
        if (value != null) {
            // This is a case-sensitive string comparison.
            if (objForComparison.value != null) {
                if (!value.equals(objForComparison.value)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (objForComparison.value != null) {
            return false;
        }

        return true;
    }

    /**
     * The hash is the sum of the id and value hashes, with each null contributing 0. Swapping the
     * id and value strings gives the same hash, which is allowed because equal objects still hash
     * alike.
     */
    public int hashCode() {
        int result = 0;

        if (id != null) {
            result += id.hashCode();
        }

        if (value != null) {
            result += value.hashCode();
        }

        return result;
    }

    /**
     * This uses Object's identity hash, not the overridden hashCode, so equal locales still get
     * distinct ids.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());  
    }
}
