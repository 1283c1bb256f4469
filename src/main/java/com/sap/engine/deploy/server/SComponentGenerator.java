/*
 * Builds jar or SDA archives for server components described in an XML file. parseXML must run
 * first: it fills components, which makeAllJars and makeJarByFileName then pass to makeComponent.
 * makeComponent copies any existing output file aside and calls make to gather the entries and
 * write the archive. On failure it restores the copy; otherwise it deletes the copy. originalFile
 * and tempFile carry this backup state between the steps, and the action manager has to be set
 * before any step that logs, including backup failures, revert errors and library SDA creation.
 */
package com.sap.engine.deploy.server;

import com.sap.engine.deploy.server.provider.LibProviderDocument;
import com.sap.engine.deploy.tool.server.ServerComponentsActionManager;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.w3c.dom.Document;

public class SComponentGenerator {

    /**
     * Start of the message used when a non-interface component has no jars.
     */
    public static String NO_JARS = "Component contains no jars!";

    String xmlFile = null;
    SComponentObject[] components = null;
    File tempFile = null;
    File originalFile = null;
    /**
     * Used for logging and for parsing library provider XML; neither constructor sets it.
     */
    ServerComponentsActionManager actionManager;

    public SComponentGenerator() { }

    public SComponentGenerator(String xmlFile) {
        this.xmlFile = xmlFile;
    }

    public void setXmlFile(String file) {
        this.xmlFile = file;
    }

    public String getXmlFile() {
        return this.xmlFile;
    }

    public void parseXML() throws IOException {
        try {
            StandardDOMParser parser = new StandardDOMParser();
            Document doc = parser.parse(xmlFile);

            ServerComponentDocument scDoc = new ServerComponentDocument();
            components = scDoc.loadFieldsFromDocument(doc);
        } catch (Exception e) {
            // Any parser or loading failure is rethrown as an IOException carrying only the
            // original message.
            throw new IOException("Cannot parse xml file: " + xmlFile + " ! Reason: \n" + e.getMessage());
        }
    }

    public void makeAllJars() throws Exception {
        if (components == null) {
            throw new Exception("There is no components set.");
        }
        Vector messages = new Vector();
        // Every component is built as a jar, not an SDA. A failure is recorded and the loop goes
        // on, so one bad component does not stop the rest.
        for (int i = 0; i < components.length; i++) {
            try {
                makeComponent(components[i], false);
            } catch (Exception ex) {
                ex.printStackTrace();
                messages.add("Cannot make component " + components[i].getFileName() + " . " + ex.getMessage());
            }
        }
        String message = "";
        if (messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                message += messages.elementAt(i) + "\n";
            }
            // All failures are reported together after the loop, one line each.
            throw new Exception(message);
        }
    }

    public void makeJarByFileName(String fileName, boolean isSDA) throws Exception {
        if (components == null) {
            throw new Exception("There is no components set.");
        }
        for (int i = 0; i < components.length; i++) {
            // Only the first component with this output name is built; if none matches, the method
            // returns without error.
            if (components[i].getFileName() != null && components[i].getFileName().equals(fileName)) {
                try {
                    makeComponent(components[i], isSDA);
                } catch (Exception ex) {
                    throw new Exception("Cannot make component " + components[i].getFileName() + " . " + ex.getMessage());
                }
                break;
            }
        }
    }

    public void makeComponent(SComponentObject comp, boolean isSDA) throws Exception {
        // The backup must be taken before make overwrites the output file.
        setBeckUpInfo(comp);
        try{
            make(comp, isSDA);
        }catch(Exception e){
            // revert restores the earlier output before the original exception is rethrown.
            revert();
            throw e;
        }
        commit();
    }

    private void make(SComponentObject comp, boolean isSDA) throws IllegalArgumentException, IOException {

        Vector entries = new Vector();
        InfoObject[] temp = comp.getJars();
        InfoObject tempInfo = null;
        CPropertyObject[] temp1 = null;
        // first getting the jars
        if (temp == null || temp.length == 0) {
            // Interface components may have no jars and get an empty list; any other type fails
            // here.
            if (!comp.getCompType().equalsIgnoreCase("interface")) {
                throw new IllegalArgumentException(NO_JARS + " Name: " + comp.getName() +  ".");
            } else {
                temp = new InfoObject[0];
            }
        }
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].getEntryName() == null || ("").equals(temp[i].getEntryName().trim())) {
                // A blank entry name defaults to the file's own name, so /libs/a.jar becomes
                // a.jar.
                temp[i].setEntryName(new File(temp[i].getFilePath()).getName());
            }
            // This duplicate check relies on InfoObject's equals.
            if (entries.contains(temp[i])) {
                throw new IllegalArgumentException("Duplicated jar entry " + temp[i]);
            }
            entries.add(temp[i]);
        }
        temp1 = comp.getProviderXMLs();
        // Every component type needs at least one provider XML.
        if (temp1 == null || temp1.length == 0) {
            throw new IllegalArgumentException("Components contains no provider xmls!");
        }
        for (int i = 0; i < temp1.length; i++) {
            // Each provider XML goes in under its target, so target server gives
            // server/provider.xml.
            tempInfo = new InfoObject(temp1[i].getTargetEntry() + "/" + "provider.xml", temp1[i].getFilePath());
            // The duplicate test compares the entry name of the InfoObject that is then added.
            if (containsEntry(entries, tempInfo.getEntryName())) {
                throw new IllegalArgumentException("Duplicated jar entry " + temp1[i]);
            }
            entries.add(tempInfo);
        }
        temp1 = comp.getPropertyFiles();

        if (temp1 != null) {
            String propFileName = null;
            File propFile = null;
            for (int i = 0; i < temp1.length; i++) {
                propFile = new File(temp1[i].getFilePath());
                // Property files that do not exist on disk are skipped rather than rejected.
                if (propFile.exists()) {
                    propFileName = propFile.getName();
                    tempInfo = new InfoObject(temp1[i].getTargetEntry() + "/" + propFileName, temp1[i].getFilePath());
                    if (containsEntry(entries, tempInfo.getEntryName())) {
                        throw new IllegalArgumentException("Duplicated jar entry " + temp1[i]);
                    }
                    entries.add(tempInfo);
                }
            }
        }

        temp1 = comp.getServiceDirs();

        if (temp1 != null) {
            File serviceDir = null;
            File[] fileList = null;
            for (int i = 0; i < temp1.length; i++) {
                serviceDir = new File(temp1[i].getFilePath());
                if (serviceDir.exists() == false) {
                    throw new IllegalArgumentException("Dir entry " + temp1[i].getFilePath() + " does not exists!");
                }
                fileList = serviceDir.listFiles();
                // Only plain files directly inside the directory are added, under
                // <target>/persistent/; subdirectories are not walked.
                for (int j = 0; j < fileList.length; j++) {
                    if (fileList[j].isFile()) {
                        entries.add(new InfoObject(temp1[i].getTargetEntry() + "/persistent/" + fileList[j].getName(), fileList[j].getAbsolutePath()));
                    }
                }
            }
        }

        // procces library SDA 6.30 token
        File tmpFiles = null;
        // Only library components built as SDA get the extra META-INF entries. tmpFiles stays null
        // otherwise, or when creation failed.
        if (isSDA && comp.getCompType().equalsIgnoreCase("library")) tmpFiles = createLib630SDA(entries, comp);

        JarUtils jarUtil = new JarUtils();
        String jarName = comp.getFileName();
        // The name is adjusted after createLib630SDA, so the helper sees the name as given. For a
        // jar, a becomes a.jar. For an SDA, a.jar becomes a.sda, a becomes a.sda, and a.sda stays
        // as it is.
        if (!isSDA) {
            if (!jarName.endsWith(".jar")) {
                comp.setFileName(jarName + ".jar");
            }
        } else {
            if (jarName.endsWith(".jar")) {
                comp.setFileName(jarName.substring(0, jarName.length() - 4) + ".sda");
            } else if (!jarName.endsWith(".sda")) {
                comp.setFileName(jarName + ".sda");
            }
        }

        // The temp directory is deleted whether or not the build succeeds.
        try {
            jarUtil.makeJarFromFiles(comp.getFileName(), entries);
        } finally {
            deleteFiles(tmpFiles);
        }
    }

    private static boolean containsEntry(Vector entries, String entryName) {
        for (int i = 0; i < entries.size(); i++) {
            // Compares entry names only, unlike the equals-based check used for jars.
            if (entryName.equals(((InfoObject) entries.elementAt(i)).getEntryName())) {
                return true;
            }
        }
        return false;
    }

    private File createLib630SDA(Vector entries, SComponentObject comp){

        // Without File.separator in the file name, the current working directory is used.
        int sepIndex = comp.getFileName().lastIndexOf(File.separator);
        // The temporary files go in the directory of the output archive.
        LibrarySDA630Helper lib630 = new LibrarySDA630Helper(sepIndex < 0 ? new File(comp.getFileName()).getAbsoluteFile().getParent() : comp.getFileName().substring(0, sepIndex));

        try {
            // The manifest file name is the part after the last separator, and the jars listed are
            // the component's own, not its provider or property entries.
            return lib630.createLibraryObjects(
                    entries,
                    comp.getFileName().substring(comp.getFileName().lastIndexOf(File.separator) + 1, comp.getFileName().length()),
                    getLibVendor(comp),
                    comp.getName(),
                    comp.getJars()
            );
        }catch(IOException ioEx){
            // On failure the error is logged and null is returned, so the archive is built without
            // the SDA metadata and nothing is deleted afterwards.
            actionManager.toLog("Cannot create library SDA. \n" + actionManager.loadStackTrace(ioEx));
        }
        return null;
    }

    private String getLibVendor(SComponentObject comp){

        String vendor = "SAP AG";
        // The vendor is taken from the first provider XML only.
        String xmlFile = comp.getProviderXMLs()[0].getFilePath();

        LibProviderDocument doc = new LibProviderDocument();

        try{
            doc = actionManager.parseLibXML(xmlFile);
        }catch(IOException ioEx){
            ioEx.printStackTrace();
            actionManager.toLog("Cannot parse library xml while getting library provider. \n" + actionManager.loadStackTrace(ioEx));
        }
        // After a parse failure the vendor is read from the freshly created LibProviderDocument
        // above.
        vendor = doc.getProviderName();
        return vendor;
    }

    // delete SDA library 6.30 tmp file
    private void deleteFiles(File file){
        // Removes a directory tree depth first, because File.delete only removes a directory once
        // it is empty; null means there is nothing to delete.
        if(null != file){
            File[] files = file.listFiles();
            for(int i=0; i<files.length; i++){
                if(files[i].isDirectory()) deleteFiles(files[i]);
                else files[i].delete();
            }
            file.delete();
        }
    }

    private void setBeckUpInfo(SComponentObject comp) {
        originalFile = new File(comp.getFileName());
        // The backup name is the output name followed by the current time in milliseconds.
        tempFile = new File(comp.getFileName() + System.currentTimeMillis());
        if(!originalFile.exists()){
            // When there is no earlier output, no backup is taken, and revert then just deletes
            // the new partial file.
            tempFile = null;
            return;
        }
        try {
            FileUtils.copyFile(originalFile, tempFile);
        } catch (Exception e) {
            actionManager.toLog("Backup information is not saved correctly:\n" + e.toString());
            // A failed copy leaves tempFile set but removes the partial copy, so revert later
            // returns early and keeps whatever output is present.
            tempFile.delete();
        }
    }

    private void revert() {
        // The original file is removed before the backup is copied back; if a backup was
        // expected but is missing, the original is kept.
        if (tempFile != null && !tempFile.exists()) {
            return;
        }
        // When no backup was taken, this removes the output that the failed build left behind.
        originalFile.delete();
        try {
            if (tempFile != null) {
                FileUtils.copyFile(tempFile, originalFile);
            }
        } catch (Exception e) {
            actionManager.toLog("Error occurred while processing revert for server components generation:\n" + e.toString());
        }
        if (tempFile != null) {
            tempFile.delete();
        }
    }

    public void setServerComponentsActionManager(ServerComponentsActionManager manager) {
        this.actionManager = manager;
    }

    private void commit() {
        // On success the backup is no longer needed.
        if (tempFile != null) {
            tempFile.delete();
        }
    }
}
