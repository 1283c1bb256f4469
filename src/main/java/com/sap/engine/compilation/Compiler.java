package com.sap.engine.compilation;

import com.sap.engine.compilation.file.DirObject;
import com.sap.engine.compilation.file.FileObject;
import com.sap.engine.compilation.file.FileStructure;
import com.sap.engine.rmic.log.RMICLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

/**
 * The base class for all compilers, which can be used by rmicompiler for creation
 * and compilation of stubs.
 */

public abstract class Compiler extends FileStructure {

	protected int outputLimit = 32768;
    private String resultCJ = "result.jar";
    private String _java = ".java";
    private String _class = ".class";

    /**
     * A value of 0 or less means no heap option is added by default.
     */
    static int XMX_DEFAULT = 0;
    /**
     * -1 means unset, and then XMX_DEFAULT is used.
     */
    private int javacXmx=-1;
    
    private boolean deleteClasses = false;
    
    /** Resolver used for dependencies. */
	protected ClasspathResolverInterface resolver;

    /**
     * Holds normalised, quoted source paths without duplicates, and these are always placed last
     * on the command line.
     */
    private ArrayList toCompile = new ArrayList();
    
    protected String[] override;

    private String generate;
    private boolean optimise;
    private boolean nowarn;
    private boolean verbose;
    private boolean deprecation;
    private String classpath;
    private String sourcepath;
    private String bootclasspath;
    private String extdirs;
    private String directory;
    private String encoding;
    private String target;
    
    Hashtable stored=new Hashtable();
    Vector vec=new Vector();

    static {
        Compiler.class.getPackage();
    }
    private static boolean onServer = false;

    public static boolean debug = false;

    public Compiler(String root, String name) throws IOException{
        super(root, name);
    }

    /**
     * This method is called to set the <code>resolver</code> witch is to be
     * used for resolving the classpath the compiler needs. Set it ONLY through
     * this method, do not set it at the builder.
     * Warning, the resolver can be settet for the first time only.
     *
     * @param resolver the new resolver
     */
	public void setResolver(ClasspathResolverInterface resolver) {
  // Only the first resolver is kept, and later calls return without effect. The resolver must be
  // set before any setDependancyFrom method is used.
  if (this.resolver != null) return;
  this.resolver = resolver;
 }

    /**
     * Adds to the compile list the java file with the given name.
     *
     * @param javaFile the name of the java file to be added to the compile list.
     */
	public void addJavaFileToCompile(String javaFile) {
  // Paths are stored normalised and quoted, and duplicates are detected on that stored form.
  String help = adjustPathString(javaFile, true);
  if (!toCompile.contains(help))
   toCompile.add(help);
 }

    /**
     * Adds to the compile list the java file represented by the given <code>source</code>.
     * Creates the necessary structure of java file and deployes it in the output
     * folders. The java files must be compiled in order all the other files,
     * listed by the sourcepath option to be compiled.
     *
     * @param source the java source to be added to the compile list.
     *
     * @throws IOException
     */
	public void addSourceToCompile(PureSource source) throws IOException {
  String _package = source.get_package();

  DirObject dirSource, dirClass;

  // A dotted package becomes nested folders under both the source and classes roots. For example,
  // "a.b" gives a/b in each, while a null or empty package uses the roots themselves.
  if (_package != null && !_package.equals("")) {
    if (_package.indexOf('.') > -1) {
     dirSource = this.sourceDir;
     dirClass = this.classesDir;

     StringTokenizer token = new StringTokenizer(_package, ".");
     String subName;

     while (token.hasMoreTokens()) {
      subName = token.nextToken();
      dirSource = dirSource.createSubDir(subName);
      dirClass = dirClass.createSubDir(subName);
     }
    } else {
      dirSource = this.sourceDir.createSubDir(_package);
      dirClass = this.classesDir.createSubDir(_package);
    }
  } else {
    dirSource = this.sourceDir;
    dirClass = this.classesDir;
  }

  // An empty class file is created next to where the compiled class will land, in the classes
  // tree.
  dirClass.createFile(source.get_classname() + _class);
  // The source is written into the package folder, and its resulting path is what gets queued.
  FileObject javaFile = dirSource.copyFile(source.get_classname() + _java, source.get_source());

  addJavaFileToCompile(javaFile.toString());
 }

    /**
     *  Sets arguments which completely override the command line.
     *
     * @param args the arguments to be used instead of the built command line
     */
    public void setArgs(String[] args) {
    	override=args;
    }

    /**
     * Creates a string array to be passed to the compiler as an array of
     * arguments.
     *
     * @return a string array of arguments to the compiler
     */
    protected String[] buildArguments() {
   		return (String[])getCommandLineParams().toArray(new String[0]);
    }

    /**
     * This method is called by the compile time's option 'generate'(-g).
     *
     * @param generate the value of generate option
     */
    public void setGenerate(String generate) {
        this.generate = generate;
    }

    /**
     * This method is called by the compile time's option 'optimise'(-O).
     *
     * @param optimise the value of optimise option
     */
    public void setOptimise(boolean optimise) {
        this.optimise = optimise;
    }

    /**
     * This method is called by the compile time's option 'nowarn'(-nowarn).
     *
     * @param nowarn the value of nowarn option
     */
    public void setNowarn(boolean nowarn) {
        this.nowarn = nowarn;
    }

    /**
     * This method is called by the compile time's option 'verbose'(-verbose).
     *
     * @param verbose the value of verbose option
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * This method is called by the compile time's option 'deprecation'(-deprecation).
     *
     * @param deprecation the value of deprecation option
     */
    public void setDeprecation(boolean deprecation) {
        this.deprecation = deprecation;
    }

    /**
     * This method is called by the compile time's option 'classpath'(-classpath).
     *
     * @param classpath the value of classpath option
     */
    public void addClasspath(String classpath) {
  if (classpath == null) return;
  // The first entry starts the list with "." and every entry ends with the separator. For example,
  // "x.jar" gives ".:x.jar:" on Unix, and adding "y.jar" then gives ".:x.jar:y.jar:".
  if (this.classpath == null) this.classpath = "." + File.pathSeparatorChar + classpath + File.pathSeparatorChar;
  else 
  if (this.classpath.indexOf(classpath) == -1)
   this.classpath += classpath + File.pathSeparatorChar;
 }

    /**
     * Deploys the given source in the source folder and adds that folder to the classpath.
     *
     * @param source the source to be deployed
     * @throws java.io.IOException
     */
	public void addClasspath(PureSource source) throws IOException {
  DirObject fileDir = sourceDir.createPackage(source.get_package());
  FileObject file = fileDir.createFile(source.get_classname() + _java);
  file.copy(source.get_source());

  // The whole source root goes on the classpath, not the package folder, so the package layout
  // resolves correctly.
  addClasspath(sourceDir.toString());
 }

    /**
     * Stores the given stream as a temporary jar and adds it to the classpath.
     *
     * @param is the jar content
     * @throws java.io.IOException
     */
	public void addClasspath(InputStream is) throws IOException {
  // The name is unique per millisecond, so two streams added within the same millisecond map to
  // the same name.
  String tempJarName = "jar_" + currentTime() + ".jar";
  FileObject jarFr = classpathDir.copyFile(tempJarName, is);
  addClasspath(jarFr.toString());
 }

    /**
     * Stores the given jars in the classpath folder and adds them to the classpath.
     *
     * @param jars the jars to be added
     * @throws java.io.IOException
     */
	public void addClasspath(InputJar[] jars) throws IOException {
  int ji;
  FileObject jarFr;

  for (ji = 0; ji < jars.length; ji++) {
   jarFr = classpathDir.copyFile(jars[ji].getName(), jars[ji].getStream());
   addClasspath(jarFr.toString());
  }
 }

    /**
     * This method is called by the compile time's option 'sourcepath'(-sourcepath).
     *
     * @param sourcepath the value of sourcepath option
     */
    public void addSourcepath(String sourcepath) {
        // Unlike the classpath, the sourcepath gets no leading "." entry. Entries are
        // separator-terminated and deduplicated by substring in the same way.
        if (this.sourcepath == null) this.sourcepath = sourcepath + File.pathSeparatorChar;
        else if (this.sourcepath.indexOf(sourcepath) == -1)
         this.sourcepath += sourcepath + File.pathSeparatorChar;
    }

    /**
     * This method is called by the compile time's option 'bootclasspath'(-bootclasspath).
     *
     * @param bootclasspath the value of bootclasspath option
     */
    public void setBootclasspath(String bootclasspath) {
        this.bootclasspath = bootclasspath;
    }

    /**
     * This method is called by the compile time's option 'extdirs'(-extdirs).
     *
     * @param extdirs the value of extdirs option
     */
    public void setExtdirs(String extdirs) {
        this.extdirs = extdirs;
    }

    /**
     * This method is called by the compile time's option 'directory'(-d).
     *
     * @param directory the value of directory option
     */
    public void setDirectory(String directory) {
        File dir = new File(directory);

        // Missing folders, including parents, are created at once so the compiler can write into
        // them.
        if (!dir.exists()) dir.mkdirs();
        this.directory = directory;
    }

    /**
     * This method is called by the compile time's option 'encoding'(-encoding).
     *
     * @param encoding the value of encoding option
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * This method is called by the compile time's option 'target'(-target).
     *
     * @param target the value of target option
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Returns the full command line which will be passed to the compiler when compile
     * method is called.
     *
     * @return the full command line which will be passed to the compiler when compile
     * method is called
     */
    public String getCommandLine() {
    	// Override arguments replace everything else, and they are joined with single spaces and
    	// returned as is.
    	if (override!=null) {
    		StringBuffer buf=new StringBuffer();
    		for (int i=0; i<override.length; i++) {
    			if (i!=0)
    			  buf.append(' ');
    		  buf.append(override[i]);
    		}
    		return buf.toString();
    	}
  String commandLine = " " + toCompile;

        // Each option is prepended, so the last one added comes first. The final order is -target,
        // -encoding, -d, -extdirs, -bootclasspath, -sourcepath, -classpath, the flags, -g, and
        // then the sources.
        if (generate != null) commandLine = " -g " + generate + commandLine;
        if (optimise) commandLine = " -O" + commandLine;
        if (nowarn) commandLine = " -nowarn" + commandLine;
        if (verbose) commandLine = " -verbose" + commandLine;
        if (deprecation) commandLine = " -deprecation" + commandLine;
        if (classpath != null) commandLine = " -classpath " + packInQuote(classpath) + commandLine;
        if (sourcepath != null) commandLine = " -sourcepath " + packInQuote(sourcepath) + commandLine;
        if (bootclasspath != null) commandLine = " -bootclasspath " + packInQuote(bootclasspath) + commandLine;
        if (extdirs != null) commandLine = " -extdirs " + packInQuote(extdirs) + commandLine;

        // A null directory is replaced by the classes folder, and deleteClasses is set so
        // archivate removes that folder after jarring. Because the field is assigned here, any
        // later call sees a non-null directory and resets deleteClasses to false.
        if (directory != null) this.deleteClasses = false;
        else {
        	 directory = classesDir.toString();
        	 this.deleteClasses = true;
        }
	
  commandLine = " -d " + packInQuote(directory) + commandLine;
  if (encoding != null) commandLine = " -encoding " + encoding + commandLine;
  if (target != null) commandLine = " -target " + target + commandLine;

        // Backslashes become slashes and ';' becomes the platform path separator across the whole
        // line, so a Windows-style list such as "a;b" turns into "a:b" on Unix.
        commandLine = commandLine
        .replace('\\', '/')
        .replace(';', File.pathSeparatorChar);

        return commandLine;
    }

    /**
     * returns arraylist which holds the cammand line parameters
     *
     * @return the command line parameters
     */
    public ArrayList getCommandLineParams() {
    	ArrayList commandLine = new ArrayList();

    	if (override!=null) {
    	for (int i=0; i<override.length; i++) {
  		  commandLine.add(override[i]);
    	}
    	return commandLine;
    }
    	commandLine.addAll(toCompile);

    	// Inserting at index 0 puts the value in first and then the flag, so the flag ends up just
    	// before its value.
    	if (generate != null) {
    		commandLine.add(0, generate);
    		commandLine.add(0, "-g");
    	}
        if (optimise) commandLine.add(0, "-O");
        if (nowarn) commandLine.add(0, "-nowarn");
        if (verbose) commandLine.add(0, "-verbose");
        if (deprecation) commandLine.add(0, "-deprecation");
        if (classpath != null) {
        	commandLine.add(0, adjustPathString(classpath, true));
        	commandLine.add(0, "-classpath");
        }
        if (sourcepath != null) {
        	commandLine.add(0, adjustPathString(sourcepath, true));
        	commandLine.add(0, "-sourcepath");
        }
        if (bootclasspath != null) {
        	commandLine.add(0, adjustPathString(bootclasspath, true));
        	commandLine.add(0, "-bootclasspath");
        }
        if (extdirs != null) {
        	commandLine.add(0, adjustPathString(extdirs, true));
        	commandLine.add(0, "-extdirs");
        }

        // Same defaulting of the output folder as in getCommandLine; this also writes the field.
        if (directory != null) this.deleteClasses = false;
        else {
        	 directory = classesDir.toString();
        	 this.deleteClasses = true;
        }
        commandLine.add(0, adjustPathString(directory, true));
       commandLine.add(0, "-d");
  if (encoding != null) {
   commandLine.add(0, encoding);
   commandLine.add(0, "-encoding");
  }
  if (target != null) {
   commandLine.add(0, adjustPathString(target, true));
   commandLine.add(0, "-target");
  }
  return commandLine;
 }

    /**
     * Returns the command line parameters, using options and source files
     * where possible.
     *
     * @return the command line parameters
     */
  public ExCommandLine getExCommandLineParams() {
    ExCommandLine exCommandLine = new ExCommandLine();
    ArrayList commandLine = new ArrayList();
    ArrayList commandLine2 = null;

    // With override arguments set, no options file is written and both command lines are the
    // override list.
    if (override!=null) {
     for (int i=0; i<override.length; i++) {
      commandLine.add(override[i]);
     }
     exCommandLine.isOptimized = false;
     exCommandLine.commandLine = commandLine;
     exCommandLine.rawCommandLine = commandLine;
     return exCommandLine;
    }
		
// Устанавливаем параметры опций.
    if (target != null) {
    	commandLine.add("-target");
     commandLine.add(adjustPathString(target, true));
    }
    if (encoding != null) {
    	commandLine.add("-encoding");
    	commandLine.add(encoding);
    }
    // Same defaulting as in the other builders. The first build that finds no directory writes the
    // classes folder into the field.
    if (directory != null) this.deleteClasses = false;
    else {
    	 directory = classesDir.toString();
    	 this.deleteClasses = true;
    }
    commandLine.add("-d");
    commandLine.add(adjustPathString(directory, true));

    if (extdirs != null) {
    	commandLine.add("-extdirs");
     commandLine.add(adjustPathString(extdirs, true));
    }
    if (bootclasspath != null) {
    	commandLine.add("-bootclasspath");
     commandLine.add(adjustPathString(bootclasspath, true));
    }
    if (sourcepath != null) {
    	commandLine.add("-sourcepath");
     commandLine.add(adjustPathString(sourcepath, true));
    }
    if (classpath != null) {
    	commandLine.add("-classpath");
     commandLine.add(adjustPathString(classpath, true));
    }
    if (deprecation) commandLine.add("-deprecation");
    if (verbose) commandLine.add("-verbose");
    if (nowarn) commandLine.add("-nowarn");
    if (optimise) commandLine.add("-O");
    if (generate != null) {
    	commandLine.add("-g");
    	commandLine.add(generate);
    }
    
    // A javacXmx of -1 means unset, and then the static default applies only if it is positive.
    // For example, javacXmx 512 gives "-J-Xmx512m", while -1 with a default of 0 gives no heap
    // option.
    String javacXmxStr = null;
    if (javacXmx == -1) {
      if (XMX_DEFAULT > 0) 
        javacXmxStr = "-J-Xmx" + XMX_DEFAULT + "m";
    } else {
       javacXmxStr = "-J-Xmx" + javacXmx + "m";
    }		

    boolean res=false;
    // The base class always answers true, so the options file route is taken unless a subclass
    // overrides isOptimizationNeeded. If either file cannot be written, the error is traced and
    // the plain command line is used instead.
    if (isOptimizationNeeded(commandLine, toCompile)) {
     commandLine2 = new ArrayList();
     try {
      // Each file is referenced as '@' plus its absolute path. The 'O' file holds one option or
      // option value per line. The 'S' file holds one source per line.
      String optionsFile = '@' +
        createOptionsFile(commandLine, 'O');

      String srcFile = '@' +
        createOptionsFile(toCompile, 'S');

// Создаем командную строку с использованием файлов опций и файла исходных файлов.
      if (javacXmxStr != null) commandLine2.add(javacXmxStr);
      commandLine2.add(adjustPathString(optionsFile, false));
      commandLine2.add(adjustPathString(srcFile, false));
       res=true;
     } catch (Exception e) {
      String msg = "Can not create options file:" + e.getMessage();
      Compiler.traceInfo("Compiler.compile()", msg);
     }
    }

    // The heap option is added to the raw command line only after the options file has been
    // written. This keeps it out of that file while it still leads the plain command line.
    if (javacXmxStr != null) {
      commandLine.add(0, javacXmxStr);
    }
    
  	// Sources are appended after the options file has been created, so that file holds options
  	// only and the sources go to their own file.
  	commandLine.addAll(toCompile);
    
    if (res) {
      exCommandLine.isOptimized = true;
      exCommandLine.commandLine = commandLine2;
      exCommandLine.rawCommandLine = commandLine;

      // The file names are taken from the list (after the heap option) with the leading '@' removed.
      exCommandLine.optionsFileName = ((String)commandLine2.get(commandLine2.size() - 2)).substring(1);
      exCommandLine.srcFileName = ((String)commandLine2.get(commandLine2.size() - 1)).substring(1);
    } else {
      exCommandLine.isOptimized = false;
      exCommandLine.commandLine = commandLine;
      exCommandLine.rawCommandLine = commandLine;
    }

    return exCommandLine;
  }

  public boolean isOptimizationNeeded(ArrayList optionsClasspath, ArrayList srcs) {
    return true;
  }


  public synchronized String createOptionsFile (ArrayList args,
   char pref) throws IOException {
   // File names come from the prefix plus the current milliseconds, such as "O12345.txt" in the
   // work folder. The method is synchronized, and the two files of one build differ by prefix even
   // within the same millisecond.
   long millis = System.currentTimeMillis();

   String fileName = workDir.getAbsolutePath() + File.separatorChar +
    pref + millis + ".txt";
   PrintWriter pw;

   try {
    pw = new PrintWriter(new FileOutputStream(fileName));

    for (int i = 0; i < args.size(); i++) {
     pw.println ( (String)args.get(i));
    }
    pw.close();

    return fileName;

   } catch (IOException e) {
    e.printStackTrace();

    Compiler.traceInfo("Compiler.createSourcesFile()",
     "Error while creating the sources file : " + Compiler.exceptionTrace(e));

    throw e;
   }

  }

   /**
     *  adds quotes
     *
     * @param str the string to be quoted
     * @return the quoted string
     */
    private String packInQuote(String str) {
        return "\"" + str + "\"";
    }

    /**
     * Replaces backslashes with slashes and semicolons with the path separator.
     *
     * @param pathString the path to be adjusted
     * @param quoted whether the result is to be quoted
     * @return the adjusted path
     */
    private String adjustPathString(String pathString, boolean quoted) {
        String help = pathString
        .replace('\\', '/')
        .replace(';', File.pathSeparatorChar);

  if (quoted) return packInQuote(help);
  else return help;
 }

    /**
     * Sets the dependancies needed by the service, given with its name.
     * Calls the <code>setDependancyFromService</code> method of the resolver.
     * NOTE: do not use the compiler's <code>addClasspath</code> or
     * <code>addSourcepath</code> methods when resolves the dependencies.
     *
     * @param name the name of the service to be resolved
     *
     * @throws Exception
     */
    public void setDependancyFromService(String name) throws Exception {
  String _classpath = resolver.setDependancyFromService(name);
  if (_classpath != null) addClasspath(_classpath);
 }

    /**
     * Sets the dependance for the interface, passed as <code>name</code> parameter.
     * Calls the <code>setDependancyFromInterface</code> method of the resolver.
     * NOTE: do not use the compiler's <code>addClasspath</code> or
     * <code>addSourcepath</code> methods when resolves the dependencies.
     *
     * @param name the name of the interface to be resolved
     *
     * @throws Exception
     */
 public void setDependancyFromInterface(String name) throws Exception {
  String _classpath = resolver.setDependancyFromInterface(name);

	 if (_classpath != null) addClasspath(_classpath);
 }

    /**
     * Sets the dependancies needed by the library, given with its name.
     * Calls the <code>setDependancyFromLibrary</code> method of the resolver.
     * NOTE: do not use the compiler's <code>addClasspath</code> or
     * <code>addSourcepath</code> methods when resolves the dependencies.
     *
     * @param name the name of the library to be resolved
     * @throws Exception
     */
 public void setDependancyFromLibrary(String name) throws Exception {
  String _classpath = resolver.setDependancyFromLibrary(name);
  if (_classpath != null) addClasspath(_classpath);
 }

    /**
     * Sets the dependancies needed by the application, given with its name.
     * Calls the <code>setDependancyFromApplication</code> method of the resolver.
     * NOTE: do not use the compiler's <code>addClasspath</code> or
     * <code>addSourcepath</code> methods when resolves the dependencies.
     *
     * @param name the name of the application to be resolved
     * @throws Exception
     */
 public void setDependancyFromApplication(String name) throws Exception {
  String _classpath = resolver.setDependancyFromApplication(name);
  if (_classpath != null) addClasspath(_classpath);
 }

    /**
     * Creates a <code>JarFile</code> object from the compiled classes.
     * If something went wrong, returns <code>null</code>.
     *
     *
     * @return the archive file, containing the byte code classes
     */
    public JarFile loadCompiledClasses() {
        try {

            // The order matters. Classes are listed into vec, archivate writes the jar and may
            // delete the classes folder, and only then are the temporary classpath jars removed.
            // Any failure is logged and null is returned.
            FileObject jar = workDir.createFile(resultCJ);
            makeJarFromDir(jar.toString(),new String[]{directory});
            archivate();
            classpathDir.deleteDir(false);

            return new JarFile(jar);
        } catch (Exception e) {
            Compiler.logError("Can't get compiled classes : " + Compiler.exceptionTrace(e));
            return null;
        }
    }

    /**
     * Clears the Compiler's data after the compilation is finished. 
     * Normally, it is called before the next compilation.
     *
     */
    public void release() {
        // Files are cleared, but the folder roots stay for reuse. The compile list and paths are
        // set to null.
        stored.clear();
        vec.clear(); 
        sourceDir.deleteDir(false);
        classesDir.refresh(classesDir);
        classesDir.deleteDir(false);
        classpathDir.deleteDir(false);
        workDir.deleteFiles();
        toCompile=null;
        classpath=null;
        sourcepath=null;
    }

    /**
     * Clears the Compiler's data and deletes the file structure.
     * Normally, it is called after the even of usage of the compier.
     *
     */
    public void close() {
        release();
        stored.clear();
        vec.clear();
        // Unlike release, close also removes the file structure itself.
        deleteFileStructure();

        toCompile=null;
        classpath=null;
        sourcepath=null;
    }
    
    /**
     * Returns the current time in milliseconds.
     *
     * @return the current time in milliseconds
     */
    private long currentTime() {
        return System.currentTimeMillis();
    }    

    /**
     * Collects the class files of the given folders and registers them for the given jar.
     *
     * @param jarName the name of the jar to be created
     * @param dirNames the folders to be listed
     */
    private void makeJarFromDir(String jarName, String[] dirNames) {
        // A ".jar" suffix is appended when missing, so the key stored in stored always ends with
        // ".jar".
        if (!jarName.endsWith(".jar"))
            jarName=jarName+".jar";
        for (int i=0; i<dirNames.length; i++) {
            listDir(dirNames[i],vec);
        }
        // The shared vec instance is registered, and archivate clears it after writing.
        stored.put(jarName,vec);
    }

    /**
     * Adds all class files found under the given folder to the given vector.
     *
     * @param dirName the folder to be listed
     * @param allFiles the vector receiving the found entries
     */
    private void listDir (String dirName, Vector allFiles) {

        if (dirName != null && dirName != "") {
            File directory = new File(dirName);

            if (!directory.isDirectory()) {
                return;
            }

            File[] files = directory.listFiles();

            if ((files != null) && (files.length > 0)) {
                InfoObject info = null;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        browseSubDir(files[i].getAbsolutePath(),"",allFiles);
                    }
                    else if (files[i].getName().endsWith(".class")) {
                        info=new InfoObject(getEntryName(files[i],""),files[i].getAbsolutePath());
                        allFiles.addElement(info);
                    }
                }
            }
        }
    }

    /**
     * Builds the entry name of the given file within the given package path.
     *
     * @param file the file
     * @param packName the package path, separated by backslashes
     * @return the entry name
     */
    private String getEntryName(File file, String packName) {
        String tempName=file.getName();
        String slash="\\";
        // Entry names are built with backslashes, and copyJFile turns them into '/' for the jar.
        tempName = (packName.trim().equals("") ? "" : packName+slash)+tempName;
        return tempName;
    }

    /**
     * Recursively adds the class files of the given folder to the given vector.
     *
     * @param dirName the folder to be browsed
     * @param packageName the package path of the parent folder
     * @param files the vector receiving the found entries
     */
    private void browseSubDir(String dirName, String packageName, Vector files) {
        InfoObject info=null;
        File f=new File(dirName);
        String slash="\\";
        if (f.isDirectory()) {
            File[] dirFiles = f.listFiles();
            if (dirFiles != null) {
                for (int i=0; i<dirFiles.length; i++) {
                    if (dirFiles[i].isDirectory()) {
                        // The package path grows one folder per level. For example, a file in x/y/
                        // under the root gets the entry "x\y\C.class".
                        browseSubDir(dirFiles[i].getAbsolutePath(),(packageName.equals("") ? "" : packageName+slash) +f.getName(),files);
                    }
                    else if (dirFiles[i].getName().endsWith(".class")) {
                        info=new InfoObject(getEntryName(dirFiles[i],(packageName.equals("") ? "" : packageName+slash)+f.getName()),
                            dirFiles[i].getAbsolutePath());
                        files.addElement(info);
                    }
                }
            }
         } else if (f.getName().endsWith(".class")) {
                // This branch is used for a plain class file path, named under the given package
                // path.
                info=new InfoObject(packageName.equals("") ? f.getName() : packageName+slash+f.getName(), f.getAbsolutePath());
                files.addElement(info);
            }
    }
    
    /**
     * Writes the jar archives collected for the registered folders and deletes
     * the classes folder if it was used as a temporary output folder.
     *             
     * @exception Exception
     */
    private void archivate() throws Exception {
        Enumeration names = stored.keys();
        String jarName="";
        Vector tempVec=null;
        while (names.hasMoreElements()) {
            jarName = (String)names.nextElement();
            tempVec = (Vector)stored.get(jarName);
            // Jars with no collected classes are skipped and left unwritten.
            if (tempVec.size()>0) {
                writeZipFile(jarName, tempVec);
                stored.remove(jarName);
                tempVec.clear();
            }
        }
        // The output folder is deleted only when it was the defaulted classes folder.
        if (this.deleteClasses) {
            classesDir.deleteDir(true);
        }
    }

    /**
     * Writes the selected classes to the Jar file.
     *
     * @param jarName the name of the jar file to write to.
     * @param infos the vector of byte code classes to be written.
     *
     * @throws IOException
     */
    private void writeZipFile(String jarName, Vector infos) throws IOException {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        JarOutputStream zip = null;
        
        try {
                fos = new FileOutputStream(jarName);
                bos = new BufferedOutputStream(fos);
                zip = new JarOutputStream(bos);
                zip.setMethod( JarOutputStream.DEFLATED );
                zip.setLevel( Deflater.BEST_COMPRESSION );
                // An empty list returns early, but the finally block still finishes and closes the
                // streams.
                if(infos.size()==0){
                    return;
                }
                Enumeration fileObjects  = infos.elements();
                InfoObject infoObj = null;
                while ( fileObjects.hasMoreElements() ) {
                    infoObj = (InfoObject) fileObjects.nextElement();
                    if(infoObj != null) {
                        copyJFile(zip, infoObj.getEntryName(), infoObj.getFilePath());
                    }
                }
                zip.flush();
                zip.finish();
                zip.close();
                bos.close();
                fos.close();

        } catch (ZipException ex) {
            Compiler.logError("Error while creating zip file : " + Compiler.exceptionTrace(ex));
        } finally {
            try {
                zip.flush();
                zip.finish();
                zip.close();
                bos.close();
                fos.close();
            } catch (Exception ex) {
                Compiler.logError("Error while creating zip file : " + Compiler.exceptionTrace(ex));
            }
        }
    }
    
    /**
     * Copies a file entry to the jar file.
     *
     * @param zip the output jar stream
     * @param entryName the entry in the jar file
     * @param filePath the path to the file entry
     *
     * @throws IOException
     */
    private void copyJFile(JarOutputStream zip, String entryName, String filePath) throws IOException {
        JarEntry entry = null;
        int result=0;
        byte[] fileEntry = null;
        InputStream inStream = null;
        BufferedInputStream in = null;
        
        inStream = new FileInputStream(filePath);
        
        in = new BufferedInputStream(inStream);
        
        fileEntry = new byte[in.available()];
            
        result = in.read(fileEntry,0,fileEntry.length);
        
        in.close();
        inStream.close();
            
            if (result == -1) {
                return;
            }
            
            // Zip entry names need '/' separators, which is why the backslashes are converted
            // here.
            entry = new JarEntry(entryName.replace('\\','/'));
            entry.setMethod( ZipEntry.DEFLATED );
                
            if (fileEntry != null) { 
                // Size and CRC are set from the bytes read before the entry is opened.
                entry.setSize(fileEntry.length);                
                
                CRC32 crc = new CRC32();
                crc.update(fileEntry);
                entry.setCrc(crc.getValue());
                
                try {
                    zip.putNextEntry(entry);

                    if(fileEntry.length>0) {
                        zip.write(fileEntry, 0, fileEntry.length);
                        // Folder entries are added after the file entry. For example,
                        // "a/b/C.class" adds "a/" and "a/b/", and a repeated folder entry raises a
                        // ZipException that is logged.
                        addDirEntries(zip, entryName);
                    }
                    
                    zip.closeEntry();
                } catch(ZipException ex) {
                    Compiler.logError("Error writing zip entry : " + Compiler.exceptionTrace(ex));
                    zip.closeEntry();
                }
            }
        }


    /**
     * Adds entries to the jar file for the jar and class file entries added.
     *
     * @param jos a JarOutputStream to add entries on
     * @param jarEntryName the name of the jar entry
     *
     * @throws IOException
     */
    private void addDirEntries(JarOutputStream jos, String jarEntryName) throws IOException {
        int ind = jarEntryName.indexOf('/');
        String dir="";
        JarEntry jentry = null;

        // Each pass extends the prefix by one folder up to and including the next '/'.
        while (ind >= 0) {
            dir += jarEntryName.substring(0, ind+1);
            jarEntryName = jarEntryName.substring(ind+1);
            ind = jarEntryName.indexOf('/');
            jentry = new JarEntry(dir);
            jentry.setSize(0);

            try {
                jos.putNextEntry(jentry);
                jos.closeEntry();
            } catch(ZipException ex) {
                Compiler.logError("Error writing zip entry : " + Compiler.exceptionTrace(ex));
                jos.closeEntry();
            }
        }
    }

    /**
     * Returns the exception trace.
     *
     * @param thr the exception to trace.
     *
     * @return the exception trace.
     */
    public static String exceptionTrace(Throwable thr) {
  ByteArrayOutputStream ostr = new ByteArrayOutputStream();
  PrintStream printer = new PrintStream(ostr);
  thr.printStackTrace(printer);

        // The leading line break starts the trace on a new line in the log.
        return "\r\n" + ostr.toString();
    }

     /**
     * Logs info message.
     *
     * @param message the message to be logged.
     */
    public static void logInfo(String message) {
  RMICLogger.logMSG("compilation info log : " + message);
 }

    /**
  * Logs error message.
   *
   * @param message the error message to be logged.
     */
    public static void logError(String message) {
  RMICLogger.logMSG("compilation error log : " + message);
 }

  /**
     * Logs warning message.
     *
     * @param message the warning message to be logged.
     */
    public static void logWarning(String message) {
  RMICLogger.logMSG("compilation warning log : " + message);
 }

    /**
     * Traces info message.
     *
     * @param where a string specifying the place where the trace is taken.
     * @param message the message to be traced.
     */
    public static void traceInfo(String where, String message) {
        // Trace output is written only while debug is set; the where argument is not logged.
        if (!debug) return;

  RMICLogger.logMSG("compilation info trace : " + message);
 }

    /**
     *Traces debug message.
     *
     * @param where a string specifying the place where the trace is taken.
     * @param message the message to be traced.
     */
    public static void traceDebug(String where, String message) {
        if (!debug) return;

  RMICLogger.logMSG("compilation debug trace : " + message);
 }

    /**
     *Traces error message.
     *
     * @param where a string specifying the place where the trace is taken.
     * @param message the message to be traced.
     */
    public static void traceError(String where, String message) {
        if (!debug) return;

  RMICLogger.logMSG("compilation error trace : " + message);
 }

    /**
 * returns the javacXmx.
 * @return the javacXmx
 */
  	public int getJavacXmx() {
  		return javacXmx;
  	}

    /**
 * sets the javacXmx.
 * @param value the javacXmx
 */
  	public void setJavacXmx(int value) {
  		javacXmx=value;
  	}

    /**
 * sets the default javacXmx.
 * @param value the default javacXmx
 */
  	public static void setDefaultXmx(int value) {
    // The default is static and so applies to every compiler instance that has no javacXmx of its
    // own.
    XMX_DEFAULT=value;
  }

  /** The javac executable every compiler runs (service property javac.executable); null: the JDK's. */
  static String EXE_DEFAULT = null;

  public static void setDefaultExe(String value) {
    EXE_DEFAULT=value;
  }

  /**
     * Compiles the java files, deployed in the file structure. To add the java
     * files for compilation, use either the <code>addJavaFileToCompile</code>
     * method for compillation, including <code>sourcepath</code> template or
     * <code>addSourceToCompile</code> method for separate java files deployment.
     *
     * @throws CompilerException
     */
    public abstract void compile() throws CompilerException;

    /**
     * Compiles the given java files using the args as an array of arguments for
     * the compiler.
     *
     * @param args the arguments to be passed to the compiler itself
     *
     * @throws CompilerException
     */
    public abstract void compile(String[] args) throws CompilerException;

    /**
     * Called after the compilation is finished. The <code>isSuccess</code> param
     * is used to determine the status of the process.
     *
     * @param isSuccess shows whether compilation ended successfully
     */
    public abstract void finishedCompilation(boolean isSuccess);

    /**
     * Returns the message returned as output by the compiler.
     *
     * @return the message returned as output by the compiler
     */
    public abstract String getOutputMessage();

    /**
     * Returns the message returned as error by the compiler. It is not assured
     * that error has occured during the compilation, so it can be ignored.
     *
     * @return the message returned as error by the compiler
     */
    public abstract String getErrorMessage();

}
