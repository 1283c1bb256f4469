/*
 * Holds a configuration as named sections of key/value pairs, loaded from a path, a File or a byte
 * array through the parsing inherited from Sections. Four fixed sections (CEN_CONFIG,
 * CEN_ADMIN_USER, CEN_GATEWAY, CEN_CSMREG_USER) form the base set, and a parallel set prefixed
 * CEN2 holds a second copy of them. makeDoubleStack fills the CEN2 set from the base set. isValid
 * checks the required keys in both sets and caches its answer after the first call.
 */
package com.sap.engine.services.monitor.agent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class Conf extends Sections {
    /**
     * Index-aligned with doubleStackSections and defaultKeys, so entry i of each array refers to
     * the same section; makeDoubleStack and getDefaultSectionKeys depend on this order.
     */
    private final static String[] defaultSections = { "CEN_CONFIG",
            "CEN_ADMIN_USER", "CEN_GATEWAY", "CEN_CSMREG_USER" };

    private final static String[] doubleStackSections = { "CEN2_CONFIG",
            "CEN2_ADMIN_USER", "CEN2_GATEWAY", "CEN2_CSMREG_USER" };

    private final static String[][] defaultKeys = {
            { "CEN_SYSID" },
            { "CEN_ADMIN_R3NAME", "CEN_ADMIN_MSHOST", "CEN_ADMIN_LOADBALANCING", "CEN_ADMIN_ASHOST",
                    "CEN_ADMIN_SYSNR", "CEN_ADMIN_CLIENT", "CEN_ADMIN_USERID", "CEN_ADMIN_PASSWORD",
                    "CEN_ADMIN_LANG", "CEN_ADMIN_TRACE" },
            { "CEN_GATEWAY_HOST", "CEN_GATEWAY_SYSNR" },
            { "CEN_CSMREG_R3NAME", "CEN_CSMREG_MSHOST", "CEN_CSMREG_LOADBALANCING", "CEN_CSMREG_ASHOST",
                    "CEN_CSMREG_SYSNR", "CEN_CSMREG_CLIENT", "CEN_CSMREG_USERID", "CEN_CSMREG_PASSWORD",
                    "CEN_CSMREG_LANG", "CEN_CSMREG_TRACE" } };

    private Boolean isValid = null;

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the names
     * every later call sees.
     */
    public static String[] getDefaultSections() {
        return defaultSections;
    }

    /**
     * Linear search by exact name. For example "CEN_GATEWAY" yields {CEN_GATEWAY_HOST,
     * CEN_GATEWAY_SYSNR}, while a CEN2 name or an unknown name yields null.
     */
    public static String[] getDefaultSectionKeys(String section) {
        for (int i = 0; i < defaultSections.length; i++) {
            if (defaultSections[i].equals(section))
                return defaultKeys[i];
        }
        return null;
    }

    public Conf() {
        // empty constructor
    }

    public Conf(File configFile) throws IOException {
        load(configFile);
    }

    public Conf(String configFile) throws IOException {
        load(configFile);
    }

    /**
     * The bytes are decoded with the platform default charset and parsed in the layout that
     * toByteArray writes, so a Conf can be rebuilt from another one's bytes.
     */
    public Conf(byte[] buf) throws IOException {
        load(new InputStreamReader(new ByteArrayInputStream(buf)));
    }

    /**
     * True only when all four CEN2 sections exist, whatever they contain; hasSection is used, so
     * the check never adds sections.
     */
    public boolean isDoubleStack() {
        for (int index = 0; index < doubleStackSections.length; index++) {
            if (!hasSection(doubleStackSections[index]))
                return false;
        }

        return true;
    }

    /**
     * Copies each key of each base section into the CEN2 section at the same index, keeping the
     * key names unchanged. getSection creates any missing section, so afterwards all eight
     * sections exist and isDoubleStack returns true even if a base section was empty. When the
     * CEN2 set already exists, the method returns at once and leaves its values as they are.
     */
    public void makeDoubleStack() {
        if (isDoubleStack())
            return;

        for (int index = 0; index < defaultSections.length; index++) {
            Section section = getSection(defaultSections[index]);
            if (section != null) {
                Properties properties = section.getProperties();
                if (properties != null) {
                    Section doubleStackSection = getSection(doubleStackSections[index]);
                    if (doubleStackSection != null) {
                        Properties doubleStackProperties = doubleStackSection.getProperties();
                        if (doubleStackProperties != null) {
                            String[] propertyKeys = properties.keys();
                            if (propertyKeys != null) {
                                for (int propertyIndex = 0; propertyIndex < propertyKeys.length; propertyIndex++) {
                                    String propertyKey = propertyKeys[propertyIndex];
                                    doubleStackProperties.setProperty(propertyKey, properties.getProperty(propertyKey));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Computed once and cached in the field, so properties loaded or set after the first call do
     * not change the answer. The values are read with getPropertyValue, which never creates
     * sections.
     */
    public boolean isValid() {
        if (isValid == null) {
            boolean isValid = getPropertyValue("CEN_CONFIG", "CEN_SYSID") != null
                    && getPropertyValue("CEN_ADMIN_USER", "CEN_ADMIN_SYSNR") != null
                    && getPropertyValue("CEN_ADMIN_USER", "CEN_ADMIN_CLIENT") != null
                    && getPropertyValue("CEN_ADMIN_USER", "CEN_ADMIN_USERID") != null
                    && getPropertyValue("CEN_GATEWAY", "CEN_GATEWAY_SYSNR") != null
                    && getPropertyValue("CEN_CSMREG_USER", "CEN_CSMREG_SYSNR") != null
                    && getPropertyValue("CEN_CSMREG_USER", "CEN_CSMREG_CLIENT") != null
                    && getPropertyValue("CEN_CSMREG_USER", "CEN_CSMREG_USERID") != null;

            if (isDoubleStack()) {
                // The CEN2 sections are checked under the same CEN key names: CEN2_CONFIG must
                // hold CEN_SYSID, not a CEN2 key. This matches what makeDoubleStack produces by
                // copying keys unchanged.
                isValid = isValid && getPropertyValue("CEN2_CONFIG", "CEN_SYSID") != null
                        && getPropertyValue("CEN2_ADMIN_USER", "CEN_ADMIN_SYSNR") != null
                        && getPropertyValue("CEN2_ADMIN_USER", "CEN_ADMIN_CLIENT") != null
                        && getPropertyValue("CEN2_ADMIN_USER", "CEN_ADMIN_USERID") != null
                        && getPropertyValue("CEN2_GATEWAY", "CEN_GATEWAY_SYSNR") != null
                        && getPropertyValue("CEN2_CSMREG_USER", "CEN_CSMREG_SYSNR") != null
                        && getPropertyValue("CEN2_CSMREG_USER", "CEN_CSMREG_CLIENT") != null
                        && getPropertyValue("CEN2_CSMREG_USER", "CEN_CSMREG_USERID") != null;
            }

            this.isValid = new Boolean(isValid);
        }

        return this.isValid.booleanValue();
    }
}
