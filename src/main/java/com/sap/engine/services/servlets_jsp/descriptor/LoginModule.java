/*
 * Carries one JAAS login module entry: a module name, an integer control flag and an options map,
 * convertible to and from javax.security.auth.login.AppConfigurationEntry. The constructor that
 * takes an entry maps the library's control flag objects onto the four int constants, and
 * toAppConfigurationEntry maps them back. Custom serialization turns option keys and values into
 * strings before writing. equals and hashCode cover all three fields.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;

public class LoginModule implements Serializable {
    static final long serialVersionUID = 1713242123768564953L;
    public static final int REQUIRED = 1;
    public static final int REQUISITE = 2;
    public static final int SUFFICIENT = 3;
    public static final int OPTIONAL = 4;

    private String loginModuleName = null;
    /**
     * -1 marks an unrecognised flag; it stays only if the entry's flag is null or none of the four
     * known ones.
     */
    private int controlFlag = -1;
    private Map options = null;


    public LoginModule(String loginModuleName, int controlFlag, Map options) {
        this.loginModuleName = loginModuleName;
        this.controlFlag = controlFlag;
        this.options = options;
    }


    public LoginModule(AppConfigurationEntry appConfigurationEntry) {
        this.loginModuleName = appConfigurationEntry.getLoginModuleName();
        // A null control flag skips all four comparisons and leaves the field at -1.
        if (appConfigurationEntry.getControlFlag() != null) {
            if (appConfigurationEntry.getControlFlag().equals(AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL)) {
                this.controlFlag = OPTIONAL;
            } else if (appConfigurationEntry.getControlFlag().equals(AppConfigurationEntry.LoginModuleControlFlag.REQUISITE)) {
                this.controlFlag = REQUISITE;
            } else if (appConfigurationEntry.getControlFlag().equals(AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT)) {
                this.controlFlag = SUFFICIENT;
            } else if (appConfigurationEntry.getControlFlag().equals(AppConfigurationEntry.LoginModuleControlFlag.REQUIRED)) {
                this.controlFlag = REQUIRED;
            }
        }

        // Keeps the map returned by the entry, without copying it.
        this.options = appConfigurationEntry.getOptions();
    }


    public String getLoginModuleName() {
        return loginModuleName;
    }


    public int getControlFlag() {
        return this.controlFlag;
    }


    public Map getOptions() {
        return this.options;
    }


    public AppConfigurationEntry toAppConfigurationEntry() {
        AppConfigurationEntry.LoginModuleControlFlag loginModuleControlFlag = null;
        // Values outside 1..4, such as the -1 default, leave the flag null; the
        // AppConfigurationEntry constructor then throws IllegalArgumentException, as it also does
        // for a null name or null options.
        switch (controlFlag) {
            case REQUIRED:
                loginModuleControlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
                break;
            case REQUISITE:
                loginModuleControlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUISITE;
                break;
            case SUFFICIENT:
                loginModuleControlFlag = AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;
                break;
            case OPTIONAL:
                loginModuleControlFlag = AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL;
                break;
            default: break;
        }

        return new AppConfigurationEntry(loginModuleName, loginModuleControlFlag, options);
    }


    public boolean equals(Object obj) {
        boolean condition = obj instanceof LoginModule;

        if (condition) {
            // Delegates to the typed overload; anything that is not a LoginModule, null included,
            // gives false.
            return equals((LoginModule) obj);
        }

        return condition;
    }


    public boolean equals(LoginModule loginModule) {
        if (loginModule == null) {
            return false;
        }

        // compare options as Maps
        if ((options == null) && (loginModule.options != null)
                || (options != null) && (loginModule.options == null)) {
            return false;
        }

        // Here either both maps are null or both are non-null; Map.equals compares the entries
        // regardless of iteration order.
        if (options != null) {
            if (!options.equals(loginModule.options)) {
                return false;
            }
        }

        // compare loginModuleNames as String's
        if ((loginModuleName == null) && (loginModule.loginModuleName != null)
                || (loginModuleName != null) && (loginModule.loginModuleName == null)) {
            return false;
        }

        if (loginModuleName != null) {
            if (!loginModuleName.equals(loginModule.loginModuleName)) {
                return false;
            }
        }

        // compare controlFlags as int's
        return (controlFlag == loginModule.controlFlag);
    }


    /**
     * Synchronized on this object, so two threads serializing the same module do not interleave
     * the replacement of options.
     */
    private synchronized void writeObject(ObjectOutputStream s)
           throws IOException {
        // Null or empty options are written as they are. Otherwise the field is replaced before
        // defaultWriteObject, so both the stream and this object end up holding a HashMap of
        // strings.
        if ((options == null) || (options.size() == 0)) {
            s.defaultWriteObject();
        } else {
            // replace the options with a map of their string forms before serializing
            HashMap hash = new HashMap();
            Iterator keys = options.keySet().iterator();

            while (keys.hasNext()) {
                Object next = keys.next();
                 // Keys and values are stored through toString: for example, key "debug" with
                 // value Boolean.TRUE becomes "debug" -> "true". A null key or value throws
                 // NullPointerException here, and two keys with the same string form collapse,
                 // with the later one overwriting the earlier.
                 hash.put(next.toString(), options.get(next).toString());
            }

            options = hash;

            s.defaultWriteObject();
        }
    }


    public int hashCode() {
        // Mixes the same three fields that equals uses; for example, null options and a null name
        // with REQUIRED give 31*(31*0+0)+1 = 1.
        int result = (options == null) ? 0 : options.hashCode();
        result = 31 * result + ((loginModuleName == null) ? 0 : loginModuleName.hashCode());
        return 31 * result + controlFlag;
    }

}
