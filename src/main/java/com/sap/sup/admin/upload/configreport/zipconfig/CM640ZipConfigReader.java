/*
 * Builds an XML configuration report from a zip of CM config-store entries. ZipConfigStoreReader
 * yields ConfigStoreFile objects, and the content of each valid one is appended inside a
 * ConfigStores element. That element is wrapped in Product, MainInstance and Component elements
 * filled from the CMInstance. A checksum, a timestamp and solution and landscape headers are then
 * prefixed, and the text is returned as an in-memory InputSource.
 */
package com.sap.sup.admin.upload.configreport.zipconfig;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.zip.ZipInputStream;

import org.xml.sax.InputSource;

/**
 * Class to process a cm640 configuration zip file and to generate an 
 * xml file out of this structure.
 */
public class CM640ZipConfigReader {

    private CMInstance _CMInstance = null;
    /**
     * Creates a new <code>CM640ZipConfigReader</code> object.
     *
     * @param aCMInstance the CM data written into the report.
     */
    public CM640ZipConfigReader(CMInstance aCMInstance) {
        _CMInstance = aCMInstance;
    }

    public InputSource getConfigurationChangeXMLFile(ZipInputStream aZis) throws IOException {
        ZipConfigStoreReader zfr = new ZipConfigStoreReader(aZis,ConfigStoreFile.CM_CONFIGSTORE);

        ConfigStoreFile c_file = null;
        StringBuffer output_file = new StringBuffer();
        output_file.append("<Product Name=\""+_CMInstance.get_productName()+"\" SID=\""+_CMInstance.get_productSID()+"\" InstallNr=\""+_CMInstance.get_productInstallNr()+"\" >\n");
        output_file.append("<MainInstance Name=\""+_CMInstance.get_mainInstanceName()+"\" Host=\""+_CMInstance.get_mainInstanceHost()+"\" Path=\""+_CMInstance.get_mainInstancePath()+"\" >\n");
        output_file.append("<Component Name=\""+_CMInstance.get_componentName()+"\" Version=\""+_CMInstance.get_componentVersion()+"\">\n");
        output_file.append("<ConfigStores Path=\"[DB]:/\">\n");
        // Entries lacking content, file name or date are skipped; the others are appended in the
        // order the reader returns them.
        while ((c_file = zfr.getNextConfigFile()) != null) {
            //check for missing configration file data.
            if (!c_file.isValid(ConfigStoreFile.CM_CONFIGSTORE)) continue;
            output_file.append(c_file.getFileContent());
        }
        output_file.append("</ConfigStores>\n");
        output_file.append("</Component>\n");
        output_file.append("</MainInstance>\n");
        output_file.append("</Product>\n");
        // The checksum covers only the Product block built so far, before any header is prefixed;
        // Math.abs turns a hash of, say, -5 into 5.
        int CRC = Math.abs(output_file.toString().hashCode());
        output_file.insert(0,"<CRC>"+CRC+"</CRC>\n");
        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
        SimpleDateFormat fmt = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
        output_file.insert(0,"<Created>"+fmt.format(date)+"</Created>\n");
        output_file.insert(0,"<SystemLandscape Name=\""+_CMInstance.get_systemLandscapeName()+"\">\n");
        output_file.insert(0,"<Solution Name=\""+_CMInstance.get_solutionName()+"\">\n");
        // Each insert at offset 0 lands ahead of the previous one, so the final order is
        // declaration, Solution, SystemLandscape, Created, CRC, then Product.
        output_file.insert(0,"<?xml version='1.0' encoding='ISO-8859-1'?>\n");
        output_file.append("</SystemLandscape>\n");
        output_file.append("</Solution>\n");
        StringReader reader = new StringReader(output_file.toString());
        return new InputSource(reader);
    }
}
