/*
 * Builds an ApplicationInfo for a deployable archive, either an application with several modules
 * or a single web, EJB or connector module, so that it can be validated. createAppInfo first
 * resets the instance and checks the arguments. It then reads the SAP manifest through an
 * SduReader and/or META-INF/application.xml through a shared non-validating DOM parser, and
 * unpacks the archive to a temp directory when no extracted root is supplied. From the module list
 * and the unpacked files it builds a FileClassLoader over the SDA, the additional class path,
 * top-level lib jars, module archives and any J2EE API jars found on this class's own class path.
 * The private steps communicate only through instance fields, so they must run in createAppInfo's
 * order. Problems are collected as error or warning results; fatal ones also throw
 * ExecutionException.
 */
package com.sap.engine.jlinee.lib.ant;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.JLinEEResult;
import com.sap.engine.jlinee.lib.ResultsDescriptor;
import com.sap.engine.jlinee.lib.impl.EngineResult;
import com.sap.engine.jlinee.lib.impl.ResultsDescriptorImpl;
import com.sap.engine.lib.converter.CombinedEntityResolver;
import com.sap.sl.util.sduread.api.DevelopmentComponentVersion;
import com.sap.sl.util.sduread.api.IllFormattedSduFileException;
import com.sap.sl.util.sduread.api.SdaFile;
import com.sap.sl.util.sduread.api.SduFile;
import com.sap.sl.util.sduread.api.SduReader;
import com.sap.sl.util.sduread.api.SduReaderFactory;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;
import com.sap.tc.jtools.jtci.response.Result;
import com.sap.tc.jtools.jtci.response.ResultInterface;
import com.sap.tc.jtools.jtci.testobject.FilePosition;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Every public createAppInfo call resets the per-run fields first; results stay valid until the
 * next call or releaseResources.
 */
public class AppInfoBuilder {

    /**
     * <p>
     * System tmp directory, used if archives have to be unpacked.
     * Falls back to "/tmp" if the system property is not set.
     * </p>
     */
    private String tmpDirRoot = System.getProperty("java.io.tmpdir", "/tmp");
    
    /**
     * Built once in the static initializer and shared by every instance; it never validates, and
     * when a fallback factory is used it resolves entities through CombinedEntityResolver.
     */
    private static DocumentBuilder NON_VALIDATING_PARSER ;
    
    /**
     * Resource paths of one marker class per J2EE API (EJB, servlet, connector, JMS); findJ2EEJars
     * probes each through the application's archives and, if one is absent, adds the jar that
     * supplies it to this class's own loader.
     */
    private static final String[] J2EE_CLASSES = new String[] {
            "javax/ejb/EnterpriseBean.class",
            "javax/servlet/http/HttpServlet.class",
            "javax/resource/cci/Connection.class",
            "javax/jms/Message.class", };

    /**
     * Matches entry names without a slash that end in .jar, that is, jars at an archive's root:
     * "lib.jar" matches, while "lib/a.jar" and "a.jar.bak" do not, because matches() needs the
     * whole name.
     */
    private static final Pattern TOPLEVEL_JAR_PATTERN = Pattern.compile("[^/]*\\.jar");

    /*
     * input values for this class
     */
    private String sdaFile;
    /**
     * Directory holding the unpacked archive, either supplied by the caller or created by
     * extractZipToTmp; every module URI is resolved against it.
     */
    private String extractedRoot;
    /**
     * Set by extractZip; when true, releaseResources deletes extractedRoot recursively.
     */
    private boolean extractedToTmp = false;
    
    /*
     * cached stuff extracted from sap manifest
     */
    private boolean hasSapManifest = false;
    /**
     * True for an application with several modules: set by module type "ear", by software type
     * J2EE in the SAP manifest, or by a successfully parsed application.xml.
     */
    private boolean isEar = false;
    /**
     * True when the whole archive is one web, EJB or connector module; createAppInfo(List) then
     * skips the module loop and describes the SDA file itself.
     */
    private boolean isStandAloneModule = false;
    /**
     * Set only for module type "ear"; the built ApplicationInfo then gets an empty component
     * array, although modules are still checked and added to the class loader.
     */
    private boolean checkEAROnly = false;
    /**
     * Internal module type name (servlet_jsp, EJBContainer, connector), or "unknown" after
     * detection found no descriptor.
     */
    private String standaloneModuleType;

    /*
     * cached stuff extracted from application.xml or lib jars
     */
    private boolean hasAppXml = false;
    /**
     * J2EEModule entries from application.xml in declaration order, including those whose files
     * later fail checkModuleFile.
     */
    private List moduleList = new ArrayList();
    /**
     * Name of the result; application.xml's display-name is used only when neither the module type
     * nor the manifest has set one.
     */
    private String appName;
    /**
     * Extra archives passed by the caller; they go on the class path right after the SDA file.
     */
    private File[] addtlClassPath = null;
    
    /*
     * Internal vars
     */
    private FileClassLoader sdaClassLoader;
    /**
     * Loader over every collected archive; it is handed to the returned ApplicationInfo and closed
     * by releaseResources, so the info's loader is usable only until then.
     */
    private FileClassLoader fullAppClassLoader;
    /**
     * Makes releaseResources do nothing on repeated calls until reset clears it.
     */
    private boolean resourcesReleased = false;
    
    /*
     * Problems added
     */
    private List errors = new ArrayList();
    /**
     * Problem results of the current run; reset replaces both lists with new ones.
     */
    private List warnings = new ArrayList();
    
    /**
     * Accepts plain files only, so listFiles skips subdirectories.
     */
    private static final FileFilter FILE_FILTER = new FileFilter() {
        public boolean accept(File pathname) {
            return pathname.isFile();
        }
    };
    
    /**
     * Accepts directories only; deleteRecursive uses it to find subdirectories.
     */
    private static final FileFilter DIR_FILTER = new FileFilter() {
        public boolean accept(File pathname) {
            return pathname.isDirectory();
        }
    };
    
    static {
        // Tries parser factories in a fixed order and keeps the first one that can be
        // instantiated: JDK-internal Xerces, Crimson, the SAP engine parser, then the JAXP
        // default. A factory that instantiates is kept even if a later setAttribute on it throws.
        DocumentBuilderFactory dbf = null;
    
        // Only the Crimson and JAXP-default branches set this, so only those builders get the
        // CombinedEntityResolver.
        boolean isFallBack = false; // if this is true, we apply the combined entity resolver...
        
        /* JDK-internal Xerces parser with external DTD loading turned off. */
        try {
            dbf = (DocumentBuilderFactory) Class.forName("com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl").newInstance();
            dbf.setAttribute("http://xml.org/sax/features/validation", Boolean.FALSE);
            dbf.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", Boolean.FALSE);
            dbf.setAttribute("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", Boolean.FALSE);
        } catch (Throwable th) {
            // just go on
        }
    
        if (dbf == null) {
            try {
                // Crimson parser
                dbf = (DocumentBuilderFactory)Class.forName("org.apache.crimson.jaxp.DocumentBuilderFactoryImpl").newInstance();
                isFallBack = true;// if this is true, we apply the combined entity resolver...                    
            } catch (Throwable th) {
                // just go on
            }
        }
    
        if (dbf == null) {
            try {
                // SAP engine parser
                dbf = (DocumentBuilderFactory) Class.forName("com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl").newInstance();
                dbf.setAttribute("http://xml.org/sax/features/validation", Boolean.FALSE); 
                dbf.setAttribute("http://zalmefen.org/sax/features/read-dtd", Boolean.FALSE);
                dbf.setAttribute("http://zalmefen.org/dom/features/trim-white-spaces", Boolean.TRUE);
            } catch (Throwable th) {
                // just go on
            }
        }
    
        if (dbf == null) {
            // JAXP standard builder, in case we had no other backup
            dbf = DocumentBuilderFactory.newInstance();           
            isFallBack = true;// if this is true, we apply the combined entity resolver...
        }
    
        // Applied to whichever factory was chosen; namespace awareness is what lets fillModuleList
        // read getLocalName() of module child elements.
        dbf.setValidating(false);
        dbf.setNamespaceAware(true);
        // Wrapped separately because not every factory supports this feature; an unsupported
        // feature is ignored rather than failing class initialization.
        try {
            // do not resolve external general entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Throwable th) {
            // feature not supported by this parser, just go on
        }
        try {
            // A configuration failure here is rethrown unchecked, so the class fails to
            // initialize.
            NON_VALIDATING_PARSER = dbf.newDocumentBuilder();
            
            if (isFallBack) {
                // need this to be returned to support offline parsing of J2EE stuff
                NON_VALIDATING_PARSER.setEntityResolver(new CombinedEntityResolver());
            }
    
        } catch (ParserConfigurationException e) {
            // should not happen...
            throw new RuntimeException(e);
        }
    }
    
    //  Public API
    public AppInfoBuilder() {
    
    }
    
    /**
     * @param directory tmp directory to be used if we need to unpack archives. If this is not set, the system tmp directory will be used.
     */
    public void setTempDirectory(String directory) {
        // Takes effect for the next extraction; extractZipToTmp creates a subdirectory under it.
        this.tmpDirRoot = directory;
    }
    
    /**
     * 
     * @param archiveFile - SDA with full path       
     * @return an app info, if succeeded, null otherwise
     * @throws com.sap.tc.jtools.jtci.exceptions.ExecutionException - fatal exceptions, exception message will indicate describe the problems
     */
    public ApplicationInfo createAppInfo(String archiveFile)
            throws ExecutionException {
        // Delegate
        return createAppInfo(archiveFile, null, null, null);
    }

    
    /**
     * @param archiveFile - SDA with full path
     * @param moduleType - if built, null otherwise
     * @param extractedArchiveRootDir - does not have to be used. if it is set then it has to contain the unpacked content.
     * @return an app info, if succeeded, null otherwise
     * @throws com.sap.tc.jtools.jtci.exceptions.ExecutionException - fatal exceptions, exception message will indicate describe the problems
     */
    public ApplicationInfo createAppInfo(String archiveFile, String moduleType, String extractedArchiveRootDir,
            File [] additionalClassPath) throws ExecutionException {
        
        // If we are reused, reinitialize everything
        reset();

        this.sdaFile = archiveFile;
        this.addtlClassPath = additionalClassPath;
        
        this.extractedRoot = extractedArchiveRootDir;

        // Order matters: the caller's module type is applied before validation and parsing,
        // because isEar and isStandAloneModule decide which descriptors are read. For example,
        // "servlet_jsp" marks a standalone module, so both the SAP manifest and application.xml
        // are skipped.
        handleStandaloneModule(moduleType);

        // validateArgs throws through addMessage when the SDA is not a readable zip or the
        // extracted root is not a directory, so nothing below runs on bad input.
        validateArgs();

        if (!this.isEar && this.isStandAloneModule) {
            // No need to parse sap manifest if we have module type
        } else {
            // Also creates sdaClassLoader, which parseApplicationXml and fileExistsInSDA read, so
            // this step runs before them whenever they run.
            parseSapManifest();
        }

        // A manifest whose software type is neither J2EE nor single-module leaves both flags
        // false; null is returned without adding a message.
        if (hasSapManifest && (!isEar && !isStandAloneModule)) {
            // We know for sure this is something different than j2ee
            // Generic helpful message should be added!
            
            return null;
        }

        // Standalone modules have no application.xml to read, whether the module type or the
        // manifest marked them.
        if (this.isStandAloneModule || (!this.isEar && hasSapManifest)) {
            // No need to parse application.xml
        } else {
            parseApplicationXml();
            // parseApplicationXml may itself switch to a standalone module when application.xml is
            // missing; null is returned only when detection also gives "unknown", and no message
            // is added on that path.
            if (!hasAppXml && !this.isStandAloneModule) {
                // we are not J2EE or we are really bogus.
                // No need to add new messages now. Failures have been added
                
                return null;
            }
        }

        // Extracts only when the caller gave no directory; extraction sets extractedToTmp, so
        // releaseResources later removes the directory.
        if (this.extractedRoot == null) {
            // no extracted content given, extract the archive to a temporary directory
            File tmpDir = extractZipToTmp(this.sdaFile);
            this.extractedRoot = tmpDir.getAbsolutePath();
        }

        // For standalone modules moduleList is empty here, because only application.xml fills it.
        return createAppInfo(this.moduleList);
    }

   
    /**
     * Maps the caller's module type onto flags: the three internal module names mark a standalone
     * module named, for example, "connector module"; "ear" forces EAR handling with an empty
     * component array; anything else, including null, leaves detection to the manifest and
     * descriptors.
     */
    private void handleStandaloneModule(String moduleType) {
        if (moduleType == null) {
            return;
        }

        if ("servlet_jsp".equals(moduleType) || "EJBContainer".equals(moduleType)
                || "connector".equals(moduleType)) {
            
            this.isStandAloneModule = true;
            this.isEar = false;
            
            this.standaloneModuleType = moduleType;
            this.appName = moduleType + " module";

        } else if ("ear".equals(moduleType)) {
            this.isEar = true;
            this.checkEAROnly = true;
        } else {
         // Module type does not become standalone module. 
         // We also don't know that it is EAR. Accept it!
         // self-detection will be called
        }
    }
    
    /**
     * <p>Get problems results from previous parsing action (createAppInfo)</p>
     * 
     * @return the problem results or an empty problem results if there weren't problems 
     */
    public ResultsDescriptor getProblemResults() {
        // Wraps the lists of the last run; a later createAppInfo replaces them with new lists
        // instead of clearing them, so a descriptor obtained earlier keeps the old problems.
        return new ResultsDescriptorImpl(errors, warnings, null);
    }
    
    /**
     * Delegates with position 0/0; like the full form, it throws after recording when failure is
     * true, so callers passing true do not continue.
     */
    private void addMessage(String fileName, String msg, int severity, boolean failure) throws ExecutionException {
     // no line/ column information available, report 0/0
     this.addMessage(fileName, msg, severity, failure, 0, 0);
    }

    
    /**
     * Adds a parse message
     * @param fileName
     * @param msg
     * @param severity
     * @param failure if it is true, this method throws {@link ExecutionException}
     */
    private void addMessage(String fileName, String msg, int severity,
            boolean failure, int line, int column) throws ExecutionException {
        /* severity: 1==error, 2==warning. */
        ResultInterface result = new Result("Application Validator", "", "", new FilePosition(fileName, line, column),
                2, severity, msg, new Properties());
        // The message goes into the result and also becomes its error text; the FilePosition
        // carries the file plus any SAX line and column.
        result.setErrorText(msg);
        JLinEEResult jlineeResult = new EngineResult(result);
        
        // Severity 1 is an error; 2 and every other value are recorded as warnings.
        switch (severity) {
            // error
            case 1 : this.errors.add(jlineeResult); break;
            case 2 : this.warnings.add(jlineeResult); break;
            default: this.warnings.add(jlineeResult); break;
        }
        
        if (failure) {
            // The problem is recorded before throwing, so getProblemResults still reports it after
            // the exception.
            throw new ExecutionException("Fatal error occurred: " + jlineeResult.toString());
        }
    }
    
    /**
     * @return true, if the last create opearation has any errors/ warnings
     */
    public boolean hasProblems() {
        // Counts warnings too, so a run whose only issue is a missing J2EE API jar still reports
        // problems.
        return this.errors.size() > 0 || this.warnings.size() > 0;
    }

    /**
     * Closes the loaders and removes the previous temp extraction before the fields pointing to
     * them are cleared; in the reverse order they could no longer be reached.
     */
    private void reset() {
     // do not leak
        releaseResources();
        
        this.errors = new ArrayList();
        this.warnings = new ArrayList();
        this.addtlClassPath = null;
        
        this.sdaFile = null;
        this.extractedRoot = null;
        this.extractedToTmp = false;

        this.hasSapManifest = false;
        this.isEar = false;
        this.isStandAloneModule = false;
        this.standaloneModuleType = null;
        
        this.hasAppXml = false;
        this.moduleList = new ArrayList();
        this.appName = null;
        
        this.sdaClassLoader = null;
        this.fullAppClassLoader = null;
        
        // Cleared last so that releaseResources works again for this run's resources.
        this.resourcesReleased = false;        
    }

    /**
     * Builds the class path in this order: SDA file, additional class path, top-level lib jars,
     * module files, then J2EE API jars. It wraps the module descriptions together with the full
     * loader.
     */
    private ApplicationInfo createAppInfo(List moduleList) throws ExecutionException {
        List appCompList = new ArrayList(moduleList.size());
        List allArchiveList = new ArrayList();
        
        File sda = new File(this.sdaFile);
        allArchiveList.add(sda);
        
        if (this.addtlClassPath != null) {
            allArchiveList.addAll(Arrays.asList(this.addtlClassPath));
        }
        
        // always add libs, in case they don't reference J2EE API
        allArchiveList.addAll(findLibJars(moduleList));
        
        if (isStandAloneModule) {
            // A standalone module is a single component whose only file is the SDA itself.
            appCompList.add(new ApplicationComponentInfo(standaloneModuleType, new File[] {new File(this.sdaFile)}, "standalone " + standaloneModuleType + " module"));
        } else {
            int counter = 0;
            for (Iterator iter = moduleList.iterator(); iter.hasNext();) {
                J2EEModule mod = (J2EEModule) iter.next();
                
                // Modules that fail the checks are recorded as errors and left out of both the
                // component list and the class path, but the run continues.
                if (checkModuleFile(mod.getArchivePath(), mod.getType())) {
                    // The archive is in the J2EE SDA, it should be in the SDA's root dir...
                    File[] moduleFiles = getExtractedFiles(mod);
                    allArchiveList.addAll(Arrays.asList(moduleFiles));
                    // The component name is the URI plus the module's index in application.xml;
                    // the counter also advances for rejected modules, so with a.jar then web.war
                    // the second is named "web.war_1" even if a.jar was rejected.
                    appCompList.add(new ApplicationComponentInfo(mod.getType(), moduleFiles, (mod.getArchivePath() + '_' + String.valueOf(counter)), mod.getAltDD()));
                }
                counter++;
            }
        }
        
        // add jars for J2EE API classes missing from the application
        allArchiveList.addAll(findJ2EEJars(allArchiveList));
        
        // findJ2EEJars runs first because its probe needs the complete list; the jars it finds are
        // included here.
        this.fullAppClassLoader = createFileClassLoader(allArchiveList);
        
        // Standalone modules get no application file, and checkEAROnly replaces the component list
        // with an empty array.
        ApplicationInfo appInfo = new ApplicationInfo(
                appName, 
                (isStandAloneModule == true ? null : new File(this.sdaFile)), 
                null, 
                (checkEAROnly == true ? new ApplicationComponentInfo[0] : (ApplicationComponentInfo[]) appCompList.toArray(new ApplicationComponentInfo[0])),
                this.fullAppClassLoader);
        
        return appInfo;
    }

    /**
     * Turns an IOException into a fatal error: addMessage with failure true throws, so callers
     * never receive null from here.
     */
    private FileClassLoader createFileClassLoader(
            List archiveList) throws ExecutionException {
        try {
            return new FileClassLoader((File[]) archiveList.toArray(new File[0]), AppInfoBuilder.class.getName());
        } catch (IOException e) {

            addMessage("", "IO exception caught setting up classloader: " + e.toString(), 1, true);
            
            return null;
        }
    }

    /**
     * the method reports all lib jars, no matter if they have J2EE classes
     * @param moduleList
     * @return List<File> of the top level zip archives that are not modules
     */
    private List findLibJars(List moduleList) {
        // Module archives are compared as absolute paths under extractedRoot, so only top-level
        // files not declared as modules are candidates; a root-level util.jar is a lib, while an
        // ejb.jar declared as a module is not.
        Set moduleArchives = new HashSet();
        
        for (Iterator iter = moduleList.iterator(); iter.hasNext();) {
            J2EEModule mod = (J2EEModule) iter.next();
            moduleArchives.add(new File(this.extractedRoot, mod.getArchivePath()).getAbsolutePath());
        }
        
        List libList = new ArrayList();
        
        File rootDir = new File(this.extractedRoot);
        // Only the root directory is listed; jars in subdirectories such as lib/ are not collected
        // here.
        File[] topLevelFiles = rootDir.listFiles(FILE_FILTER);
        
        ZipFile zip = null;
        
        for (int i = 0; i < topLevelFiles.length; i++) {
            if (moduleArchives.contains(topLevelFiles[i].getAbsolutePath())) {
                continue;
            }
            
            try {
                // Opening as a ZipFile is the only test for being an archive; files that are not
                // zips are skipped.
                zip = new ZipFile(topLevelFiles[i]);
            } catch (ZipException ze) {
                // swallow, not a zip file
                continue;
            } catch (IOException e) {
                // swallow
                continue;
            } finally {
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException e) {
                        // skip this file
                        continue;
                    }
                }
            }
            
            // Any top-level zip counts, whatever its extension.
            libList.add(topLevelFiles[i]);
        }
        
        return libList;
    }

    /**
     * 
     * @param archiveList - List<File>
     * @return List<File>
     * @throws ExecutionException
     */
    private List findJ2EEJars(List archiveList) throws ExecutionException {

        // Probes with a throwaway loader over the current archive list; for each marker class the
        // application cannot supply, it adds the jar that this class's own loader gets the class
        // from.
        List fileList = new ArrayList();
        FileClassLoader loader = null;
        try {
            loader = createFileClassLoader(archiveList);            
            // search all archives of app
            for (int i = 0; i < J2EE_CLASSES.length; i++) {
                // A non-null URL means some application archive already supplies this API, so no
                // jar is added.
                URL url = loader.getResource(J2EE_CLASSES[i]);
                if (url == null) {
                    // could not find J2EE resource J2EE_CLASSES[i]
                    // search jars from property
                    File jarFile = getContainingJar(J2EE_CLASSES[i]);
                    if (jarFile != null) {
                        // jar found
                        fileList.add(jarFile);
                    }
                }
            }

        } finally {
            if (loader != null) {
                // The probe loader is closed even if getContainingJar throws.
                loader.close();
            }
        }

        return fileList;
    }

    /**
     * 
     * @param resource
     * @return File - if jar containing resource found
     * @throws ExecutionException
     */
    private File getContainingJar(String resource) throws ExecutionException {
        // Looks the resource up on the loader that loaded this class; only jar: URLs yield a file,
        // while any other hit or no hit only produces a warning.
        URL url = getClass().getClassLoader().getResource(resource);

        if (url != null && "jar".equals(url.getProtocol())) {
            String file = url.getFile();
            
            if (file == null) {
                addMissingResourceWarning(this.sdaFile, resource, url);
                return null;
            }
            
            try {
                // Decodes percent escapes, so a path like /my%20dir/api.jar becomes /my
                // dir/api.jar before it turns into a File.
                file = URLDecoder.decode(file, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // cannot happen
                addMessage(this.sdaFile, 
                        "Exception caught decoding URL: " + url.toExternalForm() + ": " + e.toString(), 2, true);
            }
            // For file:/opt/lib/api.jar!/javax/jms/Message.class the separator follows the jar
            // path; an index below 6 leaves no room for "file:" plus a path, which is reported and
            // thrown.
            int sepIdx = file.indexOf("!/");
            if (sepIdx < 6) {
                addMessage(this.sdaFile, "URL: " + url.toExternalForm() + " could not be parsed", 2, true);
            }

            // strip the leading "file:"
            String jarFile = file.substring(5, sepIdx);
            // substring(5, sepIdx) drops the "file:" prefix and the entry part, giving
            // /opt/lib/api.jar in the example above.
            return new File(jarFile);

        }

        addMissingResourceWarning(this.sdaFile, resource, url);
        
        return null;
    }

    /**
     * Non-fatal warning filed against the SDA; url may be null and is then printed as "null".
     */
    private void addMissingResourceWarning(String archiveFile, String resource, URL url) throws ExecutionException {
        addMessage(this.sdaFile, "\"" + resource + "\" could not be found inside any jars of the current classpath." +
                    " This jar is needed for validation. Resource URL: " + url, 2, false);
    }
    
    /**
     * Other modules map to their single archive under extractedRoot. A RAR also contributes its
     * root-level jars, unpacked into a nested_jars directory next to the RAR, so the class path
     * gets them as separate files.
     */
    private File[] getExtractedFiles(J2EEModule module) throws ExecutionException {
        if ("connector".equals(module.getType())) {
            File rarFile = new File(this.extractedRoot, module.getArchivePath());
            
            // unpack the top level jars of the RAR next to it
            
            File rootDir = new File(rarFile.getParentFile(), "nested_jars"); 
            extractZip(rarFile.getAbsolutePath(), rootDir, TOPLEVEL_JAR_PATTERN);
            
            // Now copy files over to the returned set
            
            File[] extractedJars = rootDir.listFiles(FILE_FILTER);
            List fileList = new ArrayList();
            
            if (extractedJars != null) {
            	fileList.addAll(Arrays.asList(extractedJars));
            }
            
            // The RAR itself is appended after its nested jars.
            fileList.add(rarFile);
            
            return (File[]) fileList.toArray(new File[0]);
        }
        
        return new File[] { new File(this.extractedRoot, module.getArchivePath()) };
    }

    private void parseApplicationXml() throws ExecutionException {
        Document appXmlDoc = null;
        
        InputStream stream = null;
        try {
            // Reads the descriptor directly from the SDA through sdaClassLoader, so no extraction
            // is needed yet.
            stream = sdaClassLoader.getResourceAsStream("META-INF/application.xml");

            if (stream == null) {
                this.hasAppXml = false;
                
                // Without application.xml the archive is checked for a single module descriptor; a
                // known type turns it into a standalone module named, for example, "standalone
                // EJBContainer module".
                findSingleModuleType();
                
                if (!"unknown".equals(standaloneModuleType)) {
                    this.isStandAloneModule = true;
                    this.isEar = false;
                    this.appName = "standalone " + standaloneModuleType + " module";
                }
                
                return;
            }
            appXmlDoc = NON_VALIDATING_PARSER.parse(stream);
        } catch (SAXException e) {

         // Line and column are available only from SAXParseException; other SAX errors are
         // reported at 0/0. Every catch here reports with failure true, so addMessage throws.
         int line = 0, col = 0;
         if (e instanceof SAXParseException) {
          SAXParseException pe = (SAXParseException) e;
          line = pe.getLineNumber();
          col = pe.getColumnNumber();
         }
         
            addMessage(this.sdaFile + '#' + "META-INF/application.xml", 
                    "SAX exception caught parsing META-INF/application.xml: " + e.getMessage(), 1, true, line, col);
            
            return;
        } catch (IOException e) {

            addMessage(this.sdaFile + '#' + "META-INF/application.xml", 
                    "IO exception caught parsing META-INF/application.xml: " + e.getMessage(), 1, true);
            
            return;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                addMessage(this.sdaFile + '#' + "META-INF/application.xml", 
                        "IO exception caught closing META-INF/application.xml: " + e.getMessage(), 1, true);
            }
        }
        
        // We have to be j2ee, we parsed the app xml :)
        this.hasAppXml = true;
        // Reached only after a successful parse; the archive is marked as an EAR even if it
        // declares no modules.
        this.isEar = true;
        
        // extract app name; do not reset it if it has been set before
        if (this.appName == null) {
            // Only the first display-name in document order and its first child node are used, so
            // text split across several nodes keeps just its first part.
            NodeList nameNodes = appXmlDoc.getElementsByTagName("display-name");
            if (nameNodes.getLength() > 0) {            
                Node firstChild = nameNodes.item(0).getFirstChild();
                if (firstChild != null) {
                    this.appName = firstChild.getNodeValue();
                    if (this.appName != null) {
                        this.appName = this.appName.trim();
                    }
                }
            }
        }
        
        // Appends to moduleList, which reset emptied at the start of the run.
        fillModuleList(appXmlDoc);
    }

    /**
     * For each module element, takes the first alt-dd and examines each element child: connector
     * and ejb children give their trimmed text as the URI, a web child gives the text of the first
     * web-uri, and other children such as alt-dd or java are ignored.
     */
    private void fillModuleList(Document appXmlDoc) {
        NodeList moduleNodes = appXmlDoc.getElementsByTagName("module");
        for (int i = 0; i < moduleNodes.getLength(); i++) {
            Element moduleNode = (Element)moduleNodes.item(i);
            // extract alt-dd if present
            NodeList altDDNodes = moduleNode.getElementsByTagName("alt-dd");
            String altDD = null;
            if (altDDNodes.getLength() > 0) {
                Node fChild = altDDNodes.item(0).getFirstChild();
                if (fChild != null) { 
                    String altDDValue = fChild.getNodeValue();
                    if (altDDValue != null) {
                        altDD = altDDValue.trim();
                    }
                }
            }
            
            NodeList moduleChildren = moduleNode.getChildNodes();
            for (int j = 0; j < moduleChildren.getLength(); j++) {
                Node moduleChild = moduleChildren.item(j);
                // Relies on the namespace-aware parser; text and comment nodes have no local name
                // and are skipped.
                String type = moduleChild.getLocalName();
                if (type == null) {
                 // not an element
                 continue;
                }

                Node firstChild = moduleChild.getFirstChild();
                if (firstChild == null) {
                 // no text value
                 continue;
                }
                
                // getTextContent joins all descendant text, which is why the web case reads
                // web-uri separately instead of using this value.
                String uri = moduleChild.getTextContent();
                

                if (uri == null) {
                 // again, no text value
                 continue;
                }
                
                uri = uri.trim();

                if ("connector".equals(type)) {
                    moduleList.add(new J2EEModule("connector", uri, altDD));
                }
                else if ("ejb".equals(type)) {
                    moduleList.add(new J2EEModule("EJBContainer", uri, altDD));
                }
                else if ("web".equals(type)) {
                    // extract web-uri element
                    NodeList webUriNodes = moduleNode.getElementsByTagName("web-uri");
                    String webUri = null;
                    if (webUriNodes.getLength() > 0) {
                        Node wuChild = webUriNodes.item(0).getFirstChild();
                        if (wuChild != null) {
                            webUri = wuChild.getNodeValue();
                            if (webUri != null) {
                                webUri = webUri.trim();
                                // The web module is added only when web-uri has text; a web
                                // element without it contributes nothing.
                                moduleList.add(new J2EEModule("servlet_jsp", webUri, altDD));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks in order that the URI exists in the SDA, carries the extension its type requires
     * (.war, .rar, .jar) and opens as a zip under extractedRoot. The existence, extension and
     * zip-format failures are non-fatal errors that return false.
     */
    private boolean checkModuleFile(String uri, String moduleType) throws ExecutionException {
        // Existence is tested inside the SDA through sdaClassLoader, while the zip test below uses
        // the extracted copy.
        if (!fileExistsInSDA(uri)) {
            addMessage(this.sdaFile + '#' + "META-INF/application.xml",
                    moduleType + " module file \"" + uri + "\" declared in META-INF/application.xml does not exist in archive " + "\"" + this.sdaFile + "\"", 1, false);
            return false;
        }
        
        if ("servlet_jsp".equals(moduleType)) {
            if (!uri.endsWith(".war")) {
                addMessage(this.sdaFile + '#' + "META-INF/application.xml", "web module archive \"" + uri + "\" must end with extension '.war'", 1, false);
                return false;
            }

        } else if ("connector".equals(moduleType)) {
            if (!uri.endsWith(".rar")) {
                addMessage(this.sdaFile + '#' + "META-INF/application.xml", "connector module archive \"" + uri + "\" must end with extension '.rar'", 1, false);
                return false;
            }
        } else if ("EJBContainer".equals(moduleType)) {
            if (!uri.endsWith(".jar")) {
                addMessage(this.sdaFile + '#' + "META-INF/application.xml", "ejb module archive \"" + uri + "\" must end with extension '.jar'", 1, false);
                return false;
            }
        }
        
        ZipFile zf = null;
        try {
            // Opened only to show that the file is a readable zip; it is closed straight away.
            zf = new ZipFile(new File(this.extractedRoot, uri));
        } catch (ZipException ze) {
            addMessage(this.sdaFile + '#' + "META-INF/application.xml",
                    moduleType + " module file \"" + uri + "\" declared in META-INF/application.xml is not a valid zip file", 1, false);
            return false;
        } catch (IOException e) {
            addMessage(this.sdaFile + '#' + "META-INF/application.xml",
                    "IO exception caught opening " + moduleType + " module file \"" + uri + "\" declared in META-INF/application.xml", 1, false);
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    addMessage(this.sdaFile + '#' + "META-INF/application.xml",
                            "IO exception caught closing " + moduleType + " module file \"" + uri + "\" declared in META-INF/application.xml", 1, false);
                    
                    return false;
                }
            }
        }

        return true;
    }
    
    /**
     * Closes both loaders and deletes the temp extraction, once per run. It also closes the loader
     * held by the ApplicationInfo that createAppInfo returned, so call it only when done with that
     * info.
     */
    public void releaseResources() {
     if (this.resourcesReleased) {
      return;
     }
     
     if (this.sdaClassLoader != null) {
      this.sdaClassLoader.close();
     }
     
     if (this.fullAppClassLoader != null) {
      this.fullAppClassLoader.close();
     }
     
     if (this.extractedToTmp) {
      deleteRecursive(new File(this.extractedRoot));
     }
     
     this.resourcesReleased = true;
    }

    private File extractZipToTmp(String zip) throws ExecutionException {
        // The directory name is jlinee_ followed by System.currentTimeMillis(), placed under
        // tmpDirRoot.
        File tmpDir = new File(tmpDirRoot, "jlinee_" + String.valueOf(System.currentTimeMillis()));
        
        return extractZip(zip, tmpDir, null);
    }

    /**
     * 
     * @param zip
     * @param extractRootDir
     * @param extractionFilePattern - if present, indicates, which files within root should be extracted
     * @return the extraction root directory
     * @throws ExecutionException
     */
    private File extractZip(String zip, File extractRootDir, Pattern extractionFilePattern) throws ExecutionException {
        // Writes every non-directory entry, or only those whose full name matches the pattern,
        // below extractRootDir; extractToTmpDir creates directories as needed.
        ZipFile sdaZip = null;
        try {
            sdaZip = new ZipFile(zip);
            Enumeration entryEnum = sdaZip.entries();
            while (entryEnum.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entryEnum.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                
                String entryName = entry.getName();
                // matches() tests the whole entry name, so with TOPLEVEL_JAR_PATTERN only
                // root-level .jar entries are unpacked.
                if (extractionFilePattern != null && !extractionFilePattern.matcher(entry.getName()).matches()) {
                    continue;
                }

                extractToTmpDir(sdaZip.getInputStream(entry), extractRootDir, entryName);
            }
        } catch (IOException e) {

            // Any read or path-check failure is fatal and reported against the SDA file, even when
            // a nested RAR was being extracted.
            addMessage(this.sdaFile, "IO exception caught extracting zip file \"" + this.sdaFile + "\": " + e.toString(), 1, true);

        } finally {
            if (sdaZip != null) {
                try {
                    sdaZip.close();
                } catch (IOException e) {
                    addMessage(this.sdaFile, "IO exception caught closing zip file \"" + this.sdaFile + "\": " + e.toString(), 1, true);
                }
            }
        }
        
        // Set after every extraction, including the nested RAR jars.
        this.extractedToTmp = true;
        
        return extractRootDir;
    }

    /**
     * Refuses entries whose canonical path leaves tmpDir, such as ../x, before any file is
     * created; the trailing separator stops a sibling like jlinee_12 from passing as a child of
     * jlinee_1.
     */
    private static File extractToTmpDir(InputStream inputStream, File tmpDir, String fileName) throws IOException {
        File outFile = new File(tmpDir, fileName);
        
        String basePath = tmpDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!outFile.getCanonicalPath().startsWith(basePath)) {
            inputStream.close();
            throw new IOException("Zip entry \"" + fileName + "\" is outside of the extraction directory \"" + tmpDir + "\"");
        }
        
        File parentDir = outFile.getParentFile();
        if (!parentDir.isDirectory()) {
            // Creates missing parent directories for nested entry names such as META-INF/x.xml.
            parentDir.mkdirs();
        }

        OutputStream fileOutStream = null;
        // Copies in 2048-byte chunks until read returns -1.
        byte[] buffer = new byte[2048];
        
        try {
            fileOutStream = new BufferedOutputStream(new FileOutputStream(outFile));
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutStream.write(buffer, 0, length);
            }
        } finally {
            // The entry stream is closed here as well, so the caller must not reuse it.
            inputStream.close();
            if (fileOutStream != null) {
                fileOutStream.close();
            }
        }
        
        return outFile;
    }

    /**
     * Each check is fatal: addMessage throws on the first failure, so a missing file never reaches
     * the zip test.
     */
    private void validateArgs() throws ExecutionException {
        File sda = new File(this.sdaFile);
        if (!sda.isFile()) {
            addMessage(this.sdaFile, "SDA file \"" + this.sdaFile + "\" is not a file", 1, true);
        }
        
        ZipFile zip = null; 
        
        try {
            // Opening as a ZipFile shows that the SDA is a readable archive; it is closed again at
            // once.
            zip = new ZipFile(this.sdaFile);
        } catch (ZipException e) {
            addMessage(this.sdaFile, "SDA file " + this.sdaFile + " is not a valid zip file", 1, true);
            
        } catch (IOException e) {
            addMessage(this.sdaFile, "IO exception caught opening SDA file " + this.sdaFile + ": " + e.toString(), 1, true);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    addMessage(this.sdaFile, "IO exception caught closing SDA file " + this.sdaFile + ": " + e.toString(), 1, true);
                }
            }
        }

        // A caller-supplied root only has to be a directory; its contents are not compared with
        // the archive.
        if (this.extractedRoot != null) {

            if (!new File(this.extractedRoot).isDirectory()) {
                addMessage(this.extractedRoot, "Extracted root dir \"" + this.extractedRoot + "\" is not a directory", 1, true);
            }
        }
    }

    /**
     * Deletes files first and then recurses into subdirectories, because File.delete removes only
     * empty directories; null or non-directory input is ignored, and failed deletes are not
     * reported.
     */
    private static void deleteRecursive(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        
        File[] files = dir.listFiles(FILE_FILTER);
        if (files != null) {
	        for (int i = 0; i < files.length; i++) {
	            files[i].delete();
	        }
        }
        
        File[] subDirs = dir.listFiles(DIR_FILTER);
        if (subDirs != null) {
	        for (int i = 0; i < subDirs.length; i++) {
	            deleteRecursive(subDirs[i]);
	        }
	
	        for (int i = 0; i < subDirs.length; i++) {
	            subDirs[i].delete();
	        }
        }
        
        dir.delete();
    }
    
    /**
     * Does not require to be unpacked
     * @throws ExecutionException
     */
    private void parseSapManifest() throws ExecutionException {
        // This loader over the SDA alone stays open for the run and backs every fileExistsInSDA
        // call and the application.xml read.
        try {
            this.sdaClassLoader = new FileClassLoader(new File[] {new File(this.sdaFile)}, this.getClass().getName());
        } catch (IOException e) {
            addMessage(this.sdaFile, 
                    "IOException caught opening file " + this.sdaFile, 1, true);
        }
        // Without SAP_MANIFEST.MF, detection falls to application.xml or the module descriptors.
        if (!fileExistsInSDA("META-INF/SAP_MANIFEST.MF")) {
            this.hasSapManifest = false;
            return;
        }

        SduReader reader = SduReaderFactory.getInstance().createSduReader();
        SdaFile sdaArchive = null;
        DevelopmentComponentVersion version = null;
        try {
            // Software type J2EE marks an EAR; single-module takes its type from the sub type or,
            // if there is none, from descriptor files. Both name the application vendor/name from
            // the component version.
            SduFile sdu = reader.readFile(this.sdaFile);
            if (sdu instanceof SdaFile) {
                sdaArchive = (SdaFile) sdu;                
                version = sdaArchive.getDevelopmentComponentVersion();
                String swType = sdaArchive.getSoftwareType();
                
                if ("J2EE".equals(swType)) {
                    this.isEar = true;
                    this.appName = version.getVendor() + "/" + version.getName();
                } else if ("single-module".equals(swType)) {
                    swType = sdaArchive.getSoftwareSubType();
                    
                    if (swType == null) {
                        // no sub type declared, detect the module type from the content
                        findSingleModuleType();
                    } else {
                        this.standaloneModuleType = getModuleType(swType);
                    }
                    
                    // only known module types become standalone modules
                    if (!"unknown".equals(this.standaloneModuleType)) {
                        this.isStandAloneModule = true;
                    }
                    
                    this.appName = version.getVendor() + "/" + version.getName();
                }
            }
        } catch (IllFormattedSduFileException e) {
            addMessage(this.sdaFile, 
                    "Ill-formatted SDA file \"" + this.sdaFile + "\" : " + e.toString(), 1, true);
        } catch (IOException e) {
            addMessage(this.sdaFile, 
                    "IO exception caught reading SDA file \"" + this.sdaFile + "\" : " + e.toString(), 1, true);
        }

        // Set whenever a manifest was read, even for other software types; createAppInfo then
        // returns null for those.
        this.hasSapManifest = true;
    }

    /**
     * Maps manifest sub types to internal names: "war" gives servlet_jsp, "rar" gives connector,
     * "ejb" gives EJBContainer; any other value gives "unknown", which does not become a
     * standalone module.
     */
    private static String getModuleType(String swType) {
        if ("war".equals(swType)) {
            return "servlet_jsp";
        }

        if ("rar".equals(swType)) {
            return "connector";
        }

        if ("ejb".equals(swType)) {
            return "EJBContainer";
        }

        return "unknown";
    }

    /**
     * Looks for deployment descriptors in a fixed priority, so an archive with both
     * WEB-INF/web.xml and META-INF/ejb-jar.xml counts as a web module.
     */
    private void findSingleModuleType() {
        if (fileExistsInSDA("WEB-INF/web.xml")) {
            this.standaloneModuleType = "servlet_jsp";
        } else if (fileExistsInSDA("META-INF/ejb-jar.xml")) {
            this.standaloneModuleType = "EJBContainer";
        } else if (fileExistsInSDA("META-INF/ra.xml")) {
            this.standaloneModuleType = "connector";
        } else {
            this.standaloneModuleType = "unknown";
        }
    }
    
    /**
     * Requires sdaClassLoader from parseSapManifest. The stream is opened only to test whether the
     * entry exists and is closed at once; a close failure counts as not found.
     */
    private boolean fileExistsInSDA(String fileName) {
        InputStream stream = null;
     try {
      stream = this.sdaClassLoader.getResourceAsStream(fileName);
     } finally {
      if (stream != null) {
       try {
        stream.close();
       } catch (IOException e) {
        return false;
       }
      }
     }
        
        return stream != null;
    }  

    /**
     * One application.xml module: internal type, URI relative to the archive root, and optional
     * alt-dd path, all fixed at construction.
     */
    private static final class J2EEModule {
        private String type;
        private String archivePath;
        private String altDD;
        
        public J2EEModule(String type, String archivePath, String altDD) {
            this.type = type;
            this.archivePath = archivePath;
            this.altDD = altDD;
        }

        public String getAltDD() {
            return this.altDD;
        }

        public String getArchivePath() {
            return archivePath;
        }

        public String getType() {
            return type;
        }
    }

}
