/*
 * Injects O/R persistence descriptors into the EJB modules of an EAR archive, rewriting the
 * archive in place. The EAR is extracted to a scratch directory, its application.xml is parsed,
 * and each module with an ejb element is extracted again, given a generated persistent.xml when
 * its descriptor has an abstract schema, repacked over its own jar, and its extracted directory
 * removed. The whole scratch tree is then zipped back over the EAR and deleted. The metaInf field
 * names the folder that generated descriptors are written into.
 */
package com.sap.engine.services.ejb.deploy.admintool;

import com.sap.engine.lib.lang.MultiFileLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.Symbols;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.xml.EJBJarParser;
import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class PersistentXMLBuilder {
    private static final Location LOCATION = Location.getLocation(PersistentXMLBuilder.class);
    private String metaInf = "META-INF";

    /**
     * Returns the names of EJB jars that already carried a persistent.xml, each followed by two
     * spaces, or an empty string if there were none. SAX failures map to ejb_2300 and any
     * IOException, including those from extraction, repacking and resolveInDir, maps to ejb_2402.
     */
    public String createPersistentXML(File earFile, String[] jarFiles, String tempDirName, String rdbmsVendor, String datasourceName) throws DeploymentException {
        String ejbJarsWithPersistentXml = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(earFile);

            String tempPersistentDir = tempDirName + File.separator + "tempPersistent" + File.separator;
            extractZip(zipFile, tempPersistentDir);

            // ZipFile lookups are case sensitive, so both spellings of the folder are tried before
            // giving up with ejb_2401.
            ZipEntry appXML = zipFile.getEntry("meta-inf/application.xml");
            if (appXML == null) {
                appXML = zipFile.getEntry("META-INF/application.xml");
            }
            if (appXML == null) {
                throw new EJBFileOperationException("ejb_2401", new String[]{earFile.getName()});
            }

            // The class loader spans every extracted EAR entry plus the extra jars passed in, so
            // the EJB parser can load classes from any module of the application.
            Enumeration entries = zipFile.entries();
            Vector vFiles = new Vector();
            String jarName = null;
            while (entries.hasMoreElements()) {
                jarName = ((ZipEntry) entries.nextElement()).getName();
                vFiles.addElement(new File(tempPersistentDir, jarName));
            }
            if (jarFiles != null) {
                for (int i = 0; i < jarFiles.length; i++) {
                    vFiles.addElement(new File(jarFiles[i]));
                }
            }

            File[] files = (File[]) vFiles.toArray(new File[vFiles.size()]);
            MultiFileLoader loader = new MultiFileLoader(files, getClass().getClassLoader());

            XMLPersistentGenerator generator = new XMLPersistentGenerator();

            // Parsing runs with this class's loader as the thread context loader, and the finally
            // block restores the caller's loader even when parsing fails.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            Document document;
            try {
                document = new StandardDOMParser().parse(new BufferedInputStream(zipFile.getInputStream(appXML)));
            } finally {
                Thread.currentThread().setContextClassLoader(cl);
            }
            Element root = document.getDocumentElement();
            // getElementText returns the first non-blank text child, so an empty display-name
            // yields an empty application name.
            String appName = getElementText((Element) root.getElementsByTagName("display-name").item(0));
            NodeList moduleList = root.getElementsByTagName("module");
            EJBJarDescriptor ejbDscr;
            for (int i = 0; i < moduleList.getLength(); i++) {
                NodeList ejbList = ((Element) moduleList.item(i)).getElementsByTagName("ejb");
                if (ejbList.getLength() == 0) {
                    continue;
                }

                // Only the first ejb child of a module is used; modules without one are skipped
                // entirely.
                jarName = getElementText((Element) ejbList.item(0));
                if (!jarName.endsWith(".jar")) {
                    throw new EJBDeploymentException("ejb_2185", new String[]{jarName});
                }

                // The jar path comes from application.xml, so it is resolved against the scratch
                // directory and rejected with an IOException if it lands outside it.
                File ejbFile = resolveInDir(tempPersistentDir, jarName);
                // The extension is cut off to get a sibling directory, e.g. tempDirName /tmp/w and
                // jar ejbs/orders.jar give /tmp/w/tempPersistent/ejbs/orders/.
                String persistentDirName = tempPersistentDir + jarName.substring(0, jarName.lastIndexOf(".")) + File.separator;
                ejbDscr = getEjbDescr(ejbFile, persistentDirName, loader, appName, rdbmsVendor, datasourceName);
                // A null descriptor means the jar already had a persistent.xml, so it is only
                // recorded; a descriptor with an empty abstract schema gets no file but is still
                // repacked below.
                if (ejbDscr == null) {
                    ejbJarsWithPersistentXml += jarName + "  ";
                } else {
                    if (!ejbDscr.getAbstractSchema().isEmpty()) {
                        new File(persistentDirName + metaInf + File.separator).mkdirs();
                        generator.generateXml(ejbDscr, persistentDirName + metaInf + File.separator + "persistent.xml");
                    }
                }
                // The module directory lives inside the EAR scratch tree, so it must be deleted
                // after repacking; otherwise its extracted contents would also be zipped into the
                // EAR.
                makeJar(new File(persistentDirName), ejbFile);
                cascadeDelete(new File(persistentDirName));
            }
            File tempDir = new File(tempPersistentDir);
            makeJar(tempDir, earFile);
            cascadeDelete(new File(tempPersistentDir));
        } catch (SAXException e) {
            throw new EJBXMLParserException("ejb_2300", new String[]{"application.xml"}, e);
        } catch (IOException e) {
            throw new EJBFileOperationException("ejb_2402", new String[]{"application.xml"}, e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    ExceptionWrapperException ex = new ExceptionWrapperException(400, e, "ejb_9050");
                    LOCATION.traceThrowableT(300, "", ex);
                }
            }
        }
        return ejbJarsWithPersistentXml;
    }

    /**
     * Trims each text child in place before testing it, so the returned value has surrounding
     * whitespace removed.
     */
    private String getElementText(Element el) {
        NodeList nodeList = el.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.TEXT_NODE) {
                StandardDOMParser.trimWhiteSpaces(node);
                if (!Symbols.isWhitespace(((Text) node).getData())) {
                    return ((Text) node).getData();
                }
            }
        }
        return "";
    }

    /**
     * Extracts the jar into persistentDirName, parses its ejb-jar.xml and prepares the mapping
     * data that XMLPersistentGenerator later writes. Returns the descriptor when the abstract
     * schema is empty or mapping succeeded, and null when a persistent.xml is already present in
     * either folder spelling.
     */
    private EJBJarDescriptor getEjbDescr(File ejbFile, String persistentDirName, ClassLoader loader, String appName, String rdbmsVendor, String datasourceName) throws IOException, DeploymentException {
        ZipFile ejbJar = null;
        try {
            ejbJar = new ZipFile(ejbFile);
            extractZip(ejbJar, persistentDirName);
            File ejbXml = new File(persistentDirName + "meta-inf/ejb-jar.xml");
            if (!ejbXml.exists()) {
                ejbXml = new File(persistentDirName + "META-INF/ejb-jar.xml");
            }
            if (!ejbXml.exists()) {
                throw new BaseIOException("ejb_9033", new String[]{"ejb-jar.xml"});
            }

            EJBJarParser ejbParser = new EJBJarParser();
            Vector warnings = new Vector();
            EJBJarDescriptor ejbDscr = ejbParser.parseXml(new BufferedInputStream(new FileInputStream(ejbXml)), warnings, loader, appName, ejbJar.getName(), false,
                    null, false,null);
            // The jar name is set from the extracted file rather than the path given in
            // application.xml.
            ejbDscr.setJarName(ejbFile.getName());
            if (ejbDscr.getAbstractSchema().isEmpty()) {
                return ejbDscr;
            }

            File persistentXml = new File(persistentDirName + "meta-inf/persistent.xml");
            if (persistentXml.exists()) {
                return null;
            }
            persistentXml = new File(persistentDirName + "META-INF/persistent.xml");
            if (persistentXml.exists()) {
                return null;
            }
            persistentXml = null;
            metaInf = "META-INF";

            File storageXml = null;
            if (persistentXml == null) {
                storageXml = new File(persistentDirName + "meta-inf/storage.xml");
                if (!storageXml.exists()) {
                    storageXml = new File(persistentDirName + "META-INF/storage.xml");
                    if (!storageXml.exists()) {
                        storageXml = null;
                    }
                }
            }

            try {
                // An existing storage.xml takes precedence over generating a mapping, and a data
                // source name is only required when none is present.
                if (storageXml != null) {
                    //read storage.xml
                    RMappingTool11 rTool11 = new RMappingTool11();
                    rTool11.setEJBJarDscr(ejbDscr);
                    rTool11.readXML(new BufferedInputStream(new FileInputStream(storageXml)), rdbmsVendor, datasourceName);
                    // Deleting storage.xml keeps it out of the jar that makeJar rebuilds from this
                    // directory.
                    if (storageXml.exists()) {
                        storageXml.delete();
                    }
                } else {
                    if (datasourceName == null) {
                        throw new EJBDeploymentException("ejb_2187");
                    }

                    // Without storage.xml the mapping is derived from the abstract schema alone,
                    // using the given data source and RDBMS vendor.
                    RMappingTool rTool = new RMappingTool(ejbDscr.getAbstractSchema(), datasourceName, rdbmsVendor);
                    rTool.createSchemaMapping();
                }
            } catch (SAXException e) {
                throw new EJBXMLParserException("ejb_2300", new String[]{"storage.xml"}, e);
            }
            return ejbDscr;
        } finally {
            if (ejbJar != null) {
                ejbJar.close();
            }
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has children.
     */
    private void cascadeDelete(File f) {
        if (!f.isDirectory()) {
            f.delete();
            return;
        }
        File[] fileList = f.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            cascadeDelete(fileList[i]);
        }
        f.delete();
    }

    /**
     * Overwrites jarFile with the files found under dir, using entry names relative to dir, e.g.
     * dir holding META-INF/persistent.xml and a.class gives the entries META-INF/persistent.xml
     * and a.class. No directory entries are written, so empty directories are dropped.
     */
    private void makeJar(File dir, File jarFile) throws IOException {
        ZipOutputStream jarOutStream = new ZipOutputStream(new FileOutputStream(jarFile));
        try {
            Vector entries;
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                entries = listNames(files[i]);
                for (int j = 0; j < entries.size(); j++) {
                    String entryName = (String) entries.elementAt(j);
                    jarOutStream.putNextEntry(new ZipEntry(entryName));
                    // listNames returns names relative to dir, so resolving each one against dir
                    // finds the file again.
                    FileInputStream fis = new FileInputStream(new File(dir, entryName));
                    try {
                        BufferedInputStream bin = new BufferedInputStream(fis);
                        byte[] buff = new byte[100];
                        int index = 0;
                        // Data is copied in 100-byte blocks; the loop stops at the first read
                        // shorter than the buffer, and any bytes of that last read are written
                        // after it.
                        while ((index = bin.read(buff)) == buff.length) {
                            jarOutStream.write(buff, 0, index);
                        }
                        if (index > 0) {
                            jarOutStream.write(buff, 0, index);
                        }
                        jarOutStream.flush();
                        bin.close();
                    } finally {
                        fis.close();
                    }
                    jarOutStream.closeEntry();
                }
            }

        }
        finally {
            jarOutStream.close();
        }
    }

    /**
     * Builds slash-separated paths starting with the name of the given file itself; a plain file
     * yields just its name, and an empty directory yields an empty vector.
     */
    private Vector listNames(File dir) throws IOException {
        Vector result = new Vector();
        String fileName = dir.getName();
        if (!dir.isDirectory()) {
            result.addElement(fileName);
            return result;
        }
        Vector newFileNames;
        File[] fileList = dir.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                newFileNames = listNames(fileList[i]);
                for (int j = 0; j < newFileNames.size(); j++) {
                    result.addElement(fileName + "/" + (String) newFileNames.elementAt(j));
                }
                continue;
            }
            result.addElement(fileName + "/" + fileList[i].getName());
        }
        return result;
    }

    /**
     * Writes every file entry of the archive below dirName, creating dirName and each entry's
     * parent folders first.
     */
    private void extractZip(ZipFile zipFile, String dirName) throws IOException {
        new File(dirName).mkdirs();
        Enumeration enumeration = zipFile.entries();
        while (enumeration.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            // Entry names always use '/', so they are converted to the platform separator before
            // the parent folder is derived from them.
            String entryName = entry.getName().replace('/', File.separatorChar);
            File destFile = resolveInDir(dirName, entryName);
            FileOutputStream out;
            InputStream in;
            BufferedInputStream bin;
            byte[] buff;
            int index = 0;
            // A directory entry such as META-INF/ ends with the separator, so this creates the
            // folder itself before the entry is skipped below.
            if ((index = entryName.lastIndexOf(File.separatorChar)) != -1) {
                new File(dirName, entryName.substring(0, index)).mkdirs();
            }
            if (entry.isDirectory()) {
                continue;
            }
            out = new FileOutputStream(destFile);
            try {
                in = zipFile.getInputStream(entry);
                bin = new BufferedInputStream(in);
                try {
                    buff = new byte[100];
                    while ((index = bin.read(buff)) == buff.length) {
                        out.write(buff, 0, index);
                    }
                    if (index > 0) {
                        out.write(buff, 0, index);
                    }
                    out.flush();
                } catch (EOFException ex) {
                    throw new BaseIOException("ejb_9035");
                } finally {
                    in.close();
                    bin.close();
                }
            } finally {
                out.close();
            }
        }
    }

    /**
     * Canonicalizes both paths so that .. segments and symbolic links are resolved before
     * comparison, and returns the canonical destination.
     */
    private File resolveInDir(String dirName, String name) throws IOException {
        File base = new File(dirName).getCanonicalFile();
        File dest = new File(base, name).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling such as /tmp/w/tempPersistentX from passing the
        // prefix test for /tmp/w/tempPersistent.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        // For example, base /tmp/w/tempPersistent and name ../x.jar resolve to /tmp/w/x.jar, which
        // fails the prefix test and raises an IOException.
        if (!dest.equals(base) && !dest.getPath().startsWith(basePath)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return dest;
    }

}
