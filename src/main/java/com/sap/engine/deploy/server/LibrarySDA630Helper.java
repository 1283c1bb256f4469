/*
 * Writes the three metadata files of a Java library SDA archive (the deployment descriptor,
 * MANIFEST.MF and SAP_MANIFEST.MF) into a META-INF folder under a new temporary directory, and
 * adds an InfoObject for each to the caller's entry list. createLibraryObjects drives the
 * sequence: the XML first, then the manifest, then the SAP manifest. The SAP manifest's lines are
 * gathered in sap_m together with one section per library file from createAdditionalInfo. The
 * template arrays are instance fields completed by appending, and their version strings carry a
 * timestamp taken when the object is created.
 */
package com.sap.engine.deploy.server;

import com.sap.engine.lib.jar.InfoObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class LibrarySDA630Helper {

    private static final String NAME = "Name: ";
    private static final String ATT_CONTENT = "content: ";
    private static final String ATT_ADD_INFO = "Manifest-Version: 1.0\nCreated-By: Ant 1.4.1";
    private static final String SDA_XML = "sda_javalib.xml";
    private static final String MANIFEST = "MANIFEST.MF";
    private static final String SAP_MANIFEST = "SAP_MANIFEST.MF";
    private static final String META = "META-INF";

    /**
     * Collects the SAP manifest lines; createSAPManifest and createAdditionalInfo both append to
     * it, and nothing clears it.
     */
    private Vector sap_m = new Vector();

    private String[] SAP_XML_CONTENT = {"<?xml version=\"1.0\" ?>",
            "<SDA>",
            "  <!-- generic SDA deployment descriptor for java libraries -->",
            "  <SoftwareType>JAVA-LIB</SoftwareType>",
            "</SDA>"};

    /**
     * createManifest completes indexes 1, 2 and 7. The last line's version ends in the 14-digit
     * yyyyMMddHHmmss time at which the object was constructed.
     */
    private String[] MANIFEST_CONTENT = {
            "Manifest-Version: 1.0",
            "Specification-Title: ",
            "Specification-Vendor: ",
            "Implementation-Vendor-Id: 000",
            "Implementation-Vendor: localmake",
            "Specification-Version: 6.20",
            "Implementation-Version: 0.0.0",
            "Implementation-Title: ",
            "Implementation-Version: 6.3004.00.0000." + calcDate() + ".0000"
    };

    /**
     * createSAPManifest completes index 9 (keyname) with vendor.libraryName; keycounter uses the
     * same timestamp as the manifest.
     */
    private String[] SAP_MANIFEST_CONTENT = {
            "Manifest-Version: 1.0",
            "SDM-SDA-Comp-Version: 1",
            "Ext-SDM-SDA-Comp-Version: 1",
            "softwaretype: JAVA-LIB",
            "JarSAP-Version: 20020805.1605",
            "JarSAPProcessing-Version: 20021104.1705.620",
            "changelistnumber: 0000",
            "perforceserver: 0000",
            "deployfile: " + SDA_XML,
            "keyname: ",
            "keyvendor: sap.com",
            "keylocation: SAP AG",
            "keycounter: 6.3004.00.0000." + calcDate() + ".0000",
            "JarSL-Version: 20021004.1205.620",
            "compress: true"
    };

    private String tmpPath;

    public LibrarySDA630Helper(String baseFilePath){
        // Each helper gets a directory named after its creation time in milliseconds, placed
        // directly under the base path.
        tmpPath = baseFilePath + File.separator + "tmp" + System.currentTimeMillis();
    }

    public File createLibraryObjects(Vector entries, String fileName, String vendor, String libraryName, InfoObject[] files) throws IOException{
        File tmp = new File(tmpPath);
        // A null or empty vendor falls back to a fixed default.
        if(null == vendor || vendor.equals("")) vendor = "SAP AG";

        // mkdirs returns false if the directory already exists or cannot be made, and either case
        // ends in the IOException below.
        if((tmp.mkdirs())){
            InfoObject xml = createSDA_XML();
            entries.addElement(xml);
            entries.addElement(createManifest(fileName, vendor, libraryName));
            // The descriptor has to be written first, because its path is passed to
            // createSAPManifest.
            entries.addElement(createSAPManifest(files, xml.getFilePath(), vendor, libraryName));

            return tmp; // so to delete it later
        }else{
            throw new IOException("Needed entries for SDA archive cannot be made because of error in this path:\n" + tmp);
        }
    }

    public InfoObject createSDA_XML() throws IOException{
        return writeFile(SDA_XML, SAP_XML_CONTENT);
    }

    public InfoObject createManifest(String fileName, String vendor, String libraryName) throws IOException{
        // Appends the archive file name, vendor and library name to the Specification-Title,
        // Specification-Vendor and Implementation-Title lines of the stored template.
        MANIFEST_CONTENT[1] = new StringBuffer().append(MANIFEST_CONTENT[1]).append(fileName).toString();
        MANIFEST_CONTENT[2] = new StringBuffer().append(MANIFEST_CONTENT[2]).append(vendor).toString();
        MANIFEST_CONTENT[7] = new StringBuffer().append(MANIFEST_CONTENT[7]).append(libraryName).toString();

        return writeFile(MANIFEST, MANIFEST_CONTENT);
    }

    public InfoObject createSAPManifest(InfoObject[] files, String sdaDeploymentDescriptor, String vendor, String libraryName) throws IOException{
        // TODO : Now there is hardcoding for the library vendors
        for (int i = 0; i < SAP_MANIFEST_CONTENT.length; i++) {
            if(i == 9) {
                sap_m.addElement(SAP_MANIFEST_CONTENT[i] + vendor + "." + libraryName);
            } else {
                sap_m.addElement(SAP_MANIFEST_CONTENT[i]);
            }
        }
        createAdditionalInfo(files);

        // Before writing, the template field is replaced by the full line list, which is the
        // template plus the per-file sections.
        SAP_MANIFEST_CONTENT = new String[sap_m.size()];
        sap_m.copyInto(SAP_MANIFEST_CONTENT);

        return writeFile(SAP_MANIFEST, SAP_MANIFEST_CONTENT);
    }

    // writing of the files under META-INF: sda_javalib.xml, MANIFEST.MF, SAP_MANIFEST.MF
    private InfoObject writeFile(String metaFileName, String[] content) throws IOException{
        RandomAccessFile out = null;
        File metaF = null;
        String slash = File.separator;
        String metaInfPath = new StringBuffer().append(tmpPath).append(slash).append(META).append(slash).append(metaFileName).toString();

        metaF = new File(new StringBuffer().append(tmpPath).append(slash).append(META).toString());
        // Creates META-INF on the first call; later calls find it already present.
        metaF.mkdirs();

        try{
            out = new RandomAccessFile(metaInfPath, "rw");
            for (int i = 0; i < content.length ; i++) {
                // Each line ends in \n and is encoded with the platform default charset by
                // getBytes().
                out.write(new StringBuffer().append(content[i]).append("\n").toString().getBytes());
            }
        }catch (FileNotFoundException fnfEx){
            throw fnfEx;
        }catch (IOException ioEx){
            throw ioEx;
        }finally{
            try{
                if (out != null) {
                    out.close();
                }
            }catch(IOException ioEx){
                throw ioEx;
            }
        }

        // The entry name is META-INF plus the platform separator plus the file name, and the file
        // path is the location written above.
        return new InfoObject(new StringBuffer().append(META).append(slash).append(metaFileName).toString(), metaInfPath);
    }

    public boolean createAdditionalInfo(InfoObject[] filelist){
        InfoObject nextfile;
        String entryname;
        // Each file gets two manifest sections keyed by its entry name, each preceded by a blank
        // line: one carrying the ATT_ADD_INFO lines and one with an empty content attribute.
        for (int i=0; i < filelist.length; i++) {
            nextfile = filelist[i];
            entryname = nextfile.getEntryName();
            sap_m.addElement("");
            sap_m.addElement(new StringBuffer().append(NAME).append(entryname).toString());
            sap_m.addElement(ATT_ADD_INFO);
            sap_m.addElement("");
            sap_m.addElement(new StringBuffer().append(NAME).append(entryname).toString());
            sap_m.addElement(ATT_CONTENT);
        }

        // TODO: Hardcoding - must be deleted if META-INF folder will be packed with other elements
        sap_m.addElement("");
        // Adds the same kind of content section for the deployment descriptor, whose name here
        // uses '/' as the separator.
        sap_m.addElement(new StringBuffer().append(NAME).append(META).append("/").append(SDA_XML).toString());
        sap_m.addElement(ATT_CONTENT);

        return true;
    }

    // method for automated setting of the version to this manifest
    private String calcDate() {
        // Gives a 14-digit local timestamp, running from the year down to the second.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date currTime = new Date();
        return df.format(currTime);
    }
}
