package com.sap.engine.services.connector.jca15.deploy.generator;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.lang.RunExec;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseXMLParserException;
import com.sap.engine.services.connector.jca15.deploy.AdminUtils;
import com.sap.engine.services.connector.jca15.deploy.descriptors.xml.XMLGenerator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Generates the 'message-listener-methods.xml' and processes it with XSL
 * for generation of the endpoint java code. The .java files are generated in the temp directory,
 * compiled using an external javac compiler, and the .class files are packed
 * in a jar file.
 *
 */
public class EndPointGenerator {

    public static final String PRIMITIVE_BYTE    = "byte";
    public static final String PRIMITIVE_CHAR    = "char";
    public static final String PRIMITIVE_SHORT   = "short";
    public static final String PRIMITIVE_INT     = "int";
    public static final String PRIMITIVE_LONG    = "long";
    public static final String PRIMITIVE_FLOAT   = "float";
    public static final String PRIMITIVE_DOUBLE  = "double";
    public static final String PRIMITIVE_BOOLEAN = "boolean";
    public static final String EMPTY  = "";
    public static final String QUOTE  = "\"";

    public static final char separatorChar = File.separatorChar;
    //the default java entry separator is '/'
    public static final String JAR_ENTRY_SEP_STRING = "/";
    public static final char   JAR_ENTRY_SEP_CHAR   = '/';

    //properties used while compiling the endpoint java code 
    public static final String INTERNAL_COMPILER = "InternalCompiler";
        public static final String DEF_INTERNAL_COMPILER = "false";
        public static final String INTERNAL_COMPILER_CLASS = "sun.tools.javac.Main";
        public static final String INTERNAL_COMPILER_METHOD = "compile";
    public static final String EXTERNAL_COMPILER = "ExternalCompiler";
        public static final String DEF_EXTERNAL_COMPILER = "javac";
    public static final String MAX_FILES_FOR_COMPILE = "MaxFilesForCompile";
        public static final int DEF_MAX_FILES_FOR_COMPILE = 50;

 // options while compiling the endpoint jave code
    public static final String PROP_OS_NAME = "os.name";
    public static final String WINDOWS      = "WINDOWS";
    public static final String OPTION_NOWARN = "-nowarn";
    public static final String OPTION_ENCODING = "-encoding";
    public static final String OPTION_CLASSPATH = "-classpath";
    public static final String PROP_FILE_ENCODING = "file.encoding";
    public static final String UTF8 = "UTF8";
    public static final String PROP_JAVA_CLASS_PATH = "java.class.path";
    public static final String EXT_CLASS = ".class";
        
    /**
     * These hold the reflective handles for the internal compiler class. They are null until
     * assigned elsewhere.
     */
    public  static Method sun_tools_javac_Main_compile = null;
    public  static Constructor sun_tools_javac_Main_constructor = null;

    //the fully qualified name of the MessageListener interface
    private String messageListenerType = null;
    //the deplopyment classLoader
    private ClassLoader classLoader = null;
    //the temp directory, where the generated files are stored
    private String tempDirectory = null;
    //used for getting the TransformerFactory instance
    private TransformerFactory factory = null;
    //the output properties set on the XSLT transformer
    private Properties transformerProps = null;

    /**
     * The constructor uses 3 parameters:
     * @param messageListenerType - the value of configuration property MessageListenerType
     * @param classLoader - the deployment application classloader
     * @param tempDirectory - the deployment temp directory
     */
    public EndPointGenerator(String messageListenerType, ClassLoader classLoader, String tempDirectory) {
        // messageListenerType is loaded later through classLoader. tempDirectory is joined by
        // plain string concatenation when the XML is written, so it needs a trailing separator for
        // that path.
        this.messageListenerType = messageListenerType;
        this.classLoader = classLoader;
        this.tempDirectory = tempDirectory;
        transformerProps = new Properties();
        //no XML declaration is written to the generated java source
        transformerProps.setProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        //property does not involve generating addition blanks, tabs etc.
        transformerProps.setProperty(OutputKeys.INDENT, "no");
    }

  /**
   * Creates the message-listener-methods.xml - the types(names) of the interface 
   * and the list of methods that will be delivered to the endpoints.
   * The file is created in the tempDirectory of the EndPointGenerator.
   */
    public void generateEndPointXML() throws DeploymentException {
        //create the XML document
        Document document = null;

        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try {
            // The context class loader is switched to the loader of this class only while the DOM
            // document is created, so the parser implementation is looked up there and not in the
            // deployment loader. The finally block always restores the previous loader, even if
            // creation fails.
            Thread.currentThread().setContextClassLoader(((endPointGeneratorClass == null) ? (endPointGeneratorClass = classForName("com.sap.engine.services.connector.jca15.deploy.generator.EndPointGenerator")) : endPointGeneratorClass).getClassLoader());
            document = StandardDOMParser.createDocument();
        } finally {
            Thread.currentThread().setContextClassLoader(cl);
        }

        Element root = document.createElement("end-point");
        document.appendChild(root);
        //load the MessageListener class
        Class mlClass  = null;
        try {
            mlClass = classLoader.loadClass(messageListenerType);
        } catch(ClassNotFoundException cnfe) {
            throw new BaseDeploymentException("connector_0026", messageListenerType, cnfe);
        }

        // The binary name of the listener is split at its last '.' into a package part and a
        // simple class name.
        String fullName = mlClass.getName();
        int index = fullName.lastIndexOf('.');
        String packageName = fullName.substring(0, index);
        String className = fullName.substring(index + 1);

        XMLGenerator.createSubElement(document, root, packageName, "package-name");
        XMLGenerator.createSubElement(document, root, className, "class-name");
        Method[] methods = mlClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            // Static interface members are left out. Every other public method, including
            // inherited ones, becomes a method element.
            if (!Modifier.isStatic(methods[i].getModifiers())) {
                Element method           = document.createElement("method");
                Element methodParameters = document.createElement("method-parameters");
                Element exceptions       = document.createElement("exceptions");

                //create a common format for the access modifiers using the static methods
                //of the Modifier class, clearing the ABSTRACT modifier
                //that the interface methods carry
                XMLGenerator.createSubElement(document, method, Modifier.toString(methods[i].getModifiers() & ~Modifier.ABSTRACT), "modifier");
                XMLGenerator.createSubElement(document, method, convertClassName(methods[i].getReturnType().getName()), "return-type");
                XMLGenerator.createSubElement(document, method, methods[i].getName(), "method-name");

                Class[] parameters = methods[i].getParameterTypes();
                for (int j = 0; j < parameters.length; j++){
                    XMLGenerator.createSubElement(document, methodParameters, convertClassName(parameters[j].getName()), "parameter");
                }

                Class[] methodExceptions = methods[i].getExceptionTypes();
                for (int k = 0; k < methodExceptions.length; k++ ) {
                    XMLGenerator.createSubElement(document, exceptions, methodExceptions[k].getName(), "exception");
                }

                method.appendChild(methodParameters);
                method.appendChild(exceptions);
                root.appendChild(method);
            }
        }
        //write the XML file with the name 'message-listener-methods.xml'
        XMLGenerator.writeToFile(document, tempDirectory + "message-listener-methods.xml");
    }

    /**
     * In the XML file the names of the class is specified as it is defined in the java code.
     * The program needs to convert the internal JVM form to this form.
     * In the end result is returned the external(Java oriented) form.
     * 
     * @param className - the name of the class in the internal(JVM oriented) form
     * @return string - the name of the class in external form
     */
    public static String convertClassName(String className) {
        // Names that do not start with '[' are returned unchanged, so plain classes and primitives
        // pass straight through.
        if (className.charAt(0) != '['){
            //if 1st char is not '[' means this is not an array and is already in external form
            return className;
        }

        String ret = EMPTY;
        int first = className.indexOf('[');
        int last = className.lastIndexOf('[');

        // This is the type letter right after the last '['. It decides between a primitive keyword
        // and an object class name.
        char c = className.charAt(last + 1);
        // The brackets of an array descriptor are contiguous from index 0, so last - first + 1 is
        // the number of dimensions. For "[[I", first = 0 and last = 1, which adds "[]" twice and
        // gives "int[][]".
        for (int i = 0; i <= (last - first); i++) {
            ret += "[]";
        }
        switch (c) {
            case 'Z':
                    return PRIMITIVE_BOOLEAN + ret;
            case 'B':
                    return PRIMITIVE_BYTE + ret;
            case 'C':
                    return PRIMITIVE_CHAR + ret;
            case 'S':
                    return PRIMITIVE_SHORT + ret;
            case 'I':
                    return PRIMITIVE_INT + ret;
            case 'J':
                    return PRIMITIVE_LONG + ret;
            case 'F':
                    return PRIMITIVE_FLOAT + ret;
            case 'D':
                    return PRIMITIVE_DOUBLE + ret;
            case 'L':
                    //L<class name>;
                    return className.substring(last + 2, className.length() - 1) + ret;
            default:
                    // An unrecognised element type letter makes the whole name the empty string.
                    return EMPTY;
        }
    }

    /**
     * Processes the XML file using the passed XSL stylesheet.
     * Creates the FileOutputStream for java file, that is exactly the same name as
     * the MessageListener interface. The method uses the XSL stylesheet.
     * The OutputStream is passed to the Transformer and this way
     * it generated the java file, which name is the same as of the MessageListener.
     * 
     * @param messageListener - the fully qualified class name of the MessageListener.
     * @param xmlFileName - the name of the xml file that will be processed
     * @param xslFileName - the name of the xsl stylesheet file
     */
    public File processXSLT(String messageListener, String xmlFileName, String xslFileName) throws DeploymentException {
        FileOutputStream fos = null;
        File file = null;
        try {
            //the class name extended with .java extension and '.' are replaced with the file separator
            messageListener = messageListener.replace('.', separatorChar) + ".java";
            //the Transformer is created with the passed stylesheet.
            Transformer transformer = getTransformerFactory().newTransformer(new StreamSource(xslFileName));
            //change the default values of the Transformer with no generation of XML header
            // i.e. all output will be text containing only java code.
            transformer.setOutputProperties(transformerProps);
            //generate the java file in the tempDirectory of the EndPointGenerator.
            //the path of the file is created using the name of the class converted on running time
            //to the path of the file using the java OS file separator.
            file = new File(tempDirectory, messageListener);

            //checks the full directory structure and creates the missing folders up to
            //the destination file
            AdminUtils.makeAllSubDirs(file, true);
            // The stream is opened only after the parent folders exist, so a missing package
            // folder does not cause FileNotFoundException.
            fos = new FileOutputStream(file);

            //performs transforming the XML file to java endpoints implementation
            transformer.transform(new StreamSource(xmlFileName),      //XML data to be transformed
                                  new StreamResult(fos));             //Result stream
        } catch (TransformerConfigurationException tcExc) {
            // Configuration and transform errors are logged and thrown, like a missing file or a
            // failing close.
            ConnectorResourceAccessor.location.logT(Severity.ERROR, "processXSLT(), Error: " + Log.getStackTrace(tcExc));
            throw new BaseXMLParserException("connector_0801", new Object[]{messageListener}, tcExc);
        } catch (FileNotFoundException fnfe) {
            throw new BaseXMLParserException("connector_0801", new Object[]{messageListener}, fnfe);
        } catch (TransformerException tExc) {
            ConnectorResourceAccessor.location.logT(Severity.ERROR, "processXSLT(), Error: " + Log.getStackTrace(tExc));
            throw new BaseXMLParserException("connector_0801", new Object[]{messageListener}, tExc);
        } finally {
            //close FileOutputStream of the generated java file
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioExc) {
                    throw new BaseXMLParserException("connector_0801", new Object[]{messageListener}, ioExc);
                }
            }
        }
        // This is the generated java file.
        return file;
    }

    private TransformerFactory getTransformerFactory() {
        //the TransformerFactory is created only once and is used for all the XSL Files.
        if (factory == null) {
            // The factory is looked up with this class's loader. Afterwards the context loader is
            // set to the deployment loader, not back to whatever it was before.
            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
            factory = TransformerFactory.newInstance();
            Thread.currentThread().setContextClassLoader(classLoader);
        }
        return factory;
    }
    
    /**
     * Stores the javac options that are used while compiling the XSL generated java files.
     * 
     * @param classPath - java classpath for compiling the java files. On some operating 
     * systems the classpath must be enclosed in special symbols.
     * @param javaFiles - the names of the java files that are used for compilation
     * (a result of the generation).
     * @param serviceProps - the properties passed to the service in the form of service.xml configuration.
     * In this case parameters that define which compiler is used while compilation(internal or external).
     */
    public void compile(String classPath, String[] javaFiles, Properties serviceProps) throws IOException {
        //get  properties (InternalCompiler, ExternalCompiler and MaxFilesForCompile) which
        //values describe the way the java files of the endpoint implmentation
        //will be compiled.
        boolean internalCompiler = new Boolean(serviceProps.getProperty(INTERNAL_COMPILER, DEF_INTERNAL_COMPILER));
        // When this property is absent, "javac" is run and resolved through the process search
        // path.
        String externalCompiler = serviceProps.getProperty(EXTERNAL_COMPILER, DEF_EXTERNAL_COMPILER);

        String stringMaxFiles = serviceProps.getProperty(MAX_FILES_FOR_COMPILE);
        int maxFilesForCompile = DEF_MAX_FILES_FOR_COMPILE;
        if (stringMaxFiles != null) {
            // A non-numeric value throws NumberFormatException. Zero or negative values fall back
            // to the default of 50.
            maxFilesForCompile = new Integer(stringMaxFiles).intValue();
            if (maxFilesForCompile <= 0) {
                maxFilesForCompile = DEF_MAX_FILES_FOR_COMPILE;
            }
        }

        //only the external compiler compiles anything; with the internal one set nothing is compiled
        if (!internalCompiler) {
            //the java files are compiled externally
            compileExternal(classPath, javaFiles, externalCompiler, maxFilesForCompile);
        }
    }

    /**
     * Compiles the java files using external javac compiler.
     * @param classPath - the classpath for compiling the java files
     * @param javaFiles - the java files to compile
     * @param externalCompiler - the file path to the external java compiler (by default "javac")
     * @param maxFilesForCompile - the maximum files passed to the compiler at one time as array in cmd command.
     * Due to restrictions in some of the OSs for the maximum avaialable buffer for command line
     * the number of files compiled at once is limited.
     */
    public void compileExternal(String classPath, String[] javaFiles, String externalCompiler, int maxFilesForCompile) throws IOException {
        // An empty array returns at once, so javac is never started with options only.
        if (javaFiles.length == 0) {
            //no need to execute javac with no parameters
            return;
        }
        String quote = EMPTY;
        try {
            // Any failure while reading os.name leaves quote empty, so paths are passed unquoted.
            String os = SystemProperties.getProperty(PROP_OS_NAME);
            os = os.toUpperCase();
            //on windows a quote must be added to prevent splitting of arguments into
            //paths with blank
            if (os.startsWith(WINDOWS)) {
                quote = QUOTE;
            }
        } catch (Exception exc) {
        }
        //the java compiler can be specified as a configuration parameter
        //or set as default - javac
        String[] cmd = new String[] {externalCompiler,
                                     OPTION_NOWARN,
                                     OPTION_ENCODING,
                                     SystemProperties.getProperty(PROP_FILE_ENCODING, UTF8),
                                     OPTION_CLASSPATH,
                                     quote + classPath + File.pathSeparator + SystemProperties.getProperty(PROP_JAVA_CLASS_PATH) + quote};
        // Files are sent in batches of at most maxFilesForCompile. For example, 120 files with a
        // limit of 50 give three javac runs of 50, 50 and 20 files.
        int filesForCompile = javaFiles.length;
        int currentFilesForCompile = 0;

        //index of the next java file to compile, kept across the batches
        int pt = 0;
        //the files are set in the invoking javac arguments by this loop
        while (filesForCompile > 0) {
            if (filesForCompile > maxFilesForCompile) {
                currentFilesForCompile = maxFilesForCompile;
            } else {
                currentFilesForCompile = filesForCompile;
            }
            // The first six slots repeat the fixed compiler, option and classpath arguments from
            // cmd. File names follow from index 6.
            String[] cmd1 = new String[currentFilesForCompile + 6];
            System.arraycopy(cmd, 0, cmd1, 0, 6);
            //append the file paths after the compiler options
            for (int i = 0; i < currentFilesForCompile; i++) {
                // Each name is prefixed with the separator, so the entries of javaFiles are taken
                // as paths from the file system root without a leading separator. pt moves forward
                // across batches, so every file is passed exactly once.
                cmd1[i + 6] = quote + separatorChar + javaFiles[pt++] + quote;
            }

            // The loop ends when the remaining count reaches 0, because each batch subtracts
            // exactly the number it appended.
            filesForCompile -= currentFilesForCompile;
            RunExec compiler = null;
            try {
                //performs the execution of the javac compiler
                compiler = new RunExec(cmd1);
                compiler.exec();
            } catch (IOException ioExc) {
                StringBuffer commandLine = new StringBuffer();
                for (int c = 0; c < cmd1.length; c++) {
                    commandLine.append(cmd1[c]).append(" ");
                }
                ConnectorResourceAccessor.location.logT(Severity.ERROR, "compileExternal(), Error: " + Log.getStackTrace(ioExc));
                throw ioExc;
            }
            // The exit value starts at 1, so a waitFor failure counts as a failed compile and the
            // error output is printed.
            int res = 1;
            //waits for the javac process to finish and returns its exit value.
            try {
                res = compiler.waitFor();
            } catch (Exception intExc) {
                ConnectorResourceAccessor.location.logT(Severity.ERROR, "compileExternal(), Error: " + Log.getStackTrace(intExc));
            }
            String errors = null;
            //if the exit value of the process is not 0
            //the javac error output is printed to the standard output
            if (res != 0) {
                errors = compiler.getError();         
                System.out.println("errors = " + errors);
                throw new IOException("compileExternal(), Error: " + errors);
            }
        }
    }
    /**
     * Packs the .class files found under the given directory into a jar file.
     * @param dir - the directory with the compiled classes
     * @param jarFileName - the jar name
     */
    public ZipOutputStream makeJar(File dir, String jarFileName) throws IOException {
        //the buffer used for reading the class files
        byte[] byteBuffer = new byte[1024];
        //prepare the OutputStream of the jar file
        ZipOutputStream jar = null;
        try {
            jar = new ZipOutputStream(new FileOutputStream(jarFileName));
        } catch (IOException ioExc) {
            ConnectorResourceAccessor.location.logT(Severity.ERROR, "makeJar(), Dir: " + dir.getAbsolutePath() + ", JarFileNane: " + jarFileName + ", Error: " + Log.getStackTrace(ioExc));
            throw ioExc;
        }
        try {
            // Each top-level child is listed with its own name as prefix, so entry names come out
            // relative to dir. For example, dir/com/a/B.class becomes "com/a/B.class".
            File[] files = dir.listFiles();
            //get the names of the files in the directory
            //and add them to the jar using the format of the file separator for java
            //i.e. they are converted to standard names using the JAR_ENTRY_SEP_CHAR i.e. /
            for (int i = 0; i < files.length; i++) {
                //lists the names of the files present in the directory,
                //only the .class files are packed
                Vector entries = listNames(files[i]);
                Enumeration iterator = entries.elements();
                //each name of the files is used for packing them in the jar file
                while (iterator.hasMoreElements()) {
                    String entryName = ((String) iterator.nextElement());
                    
                    // Only compiled classes go into the jar. Sources and other files under dir are
                    // skipped.
                    if (!entryName.endsWith(EXT_CLASS)) {
                        continue;
                    }
                    //get next entry name in the jar, the name is in unix like format
                    jar.putNextEntry(new ZipEntry(entryName));
                    // The '/' entry name is turned back into a platform path relative to dir to
                    // find the file to read.
                    FileInputStream fis = new FileInputStream(new File(dir, entryName.replace(JAR_ENTRY_SEP_CHAR, separatorChar)));
                    // read consumes the whole file and closes the stream.
                    jar.write(read(fis, byteBuffer));
                    jar.closeEntry();
                }
            }
        } catch (IOException ioExc) {
            ConnectorResourceAccessor.location.logT(Severity.ERROR, "makeJar(), Dir: " + dir.getAbsolutePath() + ", JarFileNane: " + jarFileName + ", Error: " + Log.getStackTrace(ioExc));
            throw ioExc;
        } finally {
            // The stream is closed here in every case, so the returned ZipOutputStream is already
            // finished and cannot take more entries.
            jar.close(); 
        }
        //the closed jar is returned
        return jar;
    }
    /**
     * Lists the names of the files under the given file, prefixed with its name
     * and using '/' as separator.
     *
     * @param dir the file or directory to list
     */
    public Vector listNames(File dir) throws IOException {
        Vector result = new Vector();
        String fileName = dir.getName();
        if (dir.isFile()) {
            result.add(fileName);
            return result;
        }

        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                Vector newFiles = listNames(files[i]);
                Enumeration iterator = newFiles.elements();
                while (iterator.hasMoreElements()) {
                    // The name of each nested level is added in front, so depth is kept in the
                    // path. For example, com/a/B.class becomes "com/a/B.class".
                    result.add(fileName + JAR_ENTRY_SEP_STRING+(String) iterator.nextElement());
                }
            } else {
                result.add(fileName + JAR_ENTRY_SEP_STRING + files[i].getName());
            }
        }
        return result;
    }
    /**
     * Reads the stream fully, closes it and returns the content as byte array.
     */
    public byte[] read(InputStream source, byte[] byteBuffer) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // A return of -1 marks end of stream. A zero-length read just loops again.
        int length = source.read(byteBuffer, 0, 1024);
        while (length != -1) {
            buffer.write(byteBuffer, 0, length);
            length = source.read(byteBuffer, 0, 1024);
        }
        // The source is closed here, so callers must not close it or read from it again.
        source.close();
        buffer.flush();
        buffer.close();
        return buffer.toByteArray();
    }
    /**
     * This caches the Class object that generateEndPointXML uses for its class loader, so the
     * lookup by name happens once.
     */
    static Class endPointGeneratorClass;
    static Class classForName(String className) {
        try{
            return Class.forName(className);
        }
        catch (ClassNotFoundException fNFExc) {
            // A missing class is reported as an Error, not as a checked exception, so callers do
            // not need to declare it.
            throw new NoClassDefFoundError(fNFExc.getMessage());
        }
    }
}
