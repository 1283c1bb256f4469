/*
 * Turns a JSP file into a compiled servlet class and keeps track of the generated class name for
 * each page. Without compilation, parse only looks up the name stored earlier in the application
 * context's class-names table. With compilation, it reads the file, detects XML syntax and the
 * page encoding, and parses it with ParserImpl. It then runs any tag library validators, writes a
 * uniquely named Java source into the working directory, compiles it, and records the new name in
 * the table and in persistent storage. The isXml field carries the result of checkXml to
 * getEncoding and initParser, so checkXml must run first for each file.
 */
package com.sap.engine.services.servlets_jsp.server.jsp;

import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.servlets_jsp.descriptor.taglib.TagLibraryInfoImpl;
import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.PageDataImpl;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.ParserImpl;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.exceptions.ServletNotFoundException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIOException;
import com.sap.engine.services.servlets_jsp.server.jsp.eclipse.ClassMapper;
import com.sap.engine.services.servlets_jsp.server.jsp.exceptions.CompilingException;
import com.sap.engine.services.servlets_jsp.server.jsp.exceptions.ParseException;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacade;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.jsp.tagext.TagLibraryValidator;
import javax.servlet.jsp.tagext.ValidationMessage;

/**
 *  This class contens all methods that parse the jsp files and compile them.
 * It always starts by <code>parse</code> method in which there are the main steps of processing
 * JSP.
 */
public class JSPParser {
  private ApplicationContext context = null;
  /**
   * Working directory from the context; getFileName prepends it directly to the generated file
   * name, and it is also passed to the compiler.
   */
  private String workDir = null;
  /**
   * Set by checkXml for the file currently being parsed and overwritten on the next file.
   */
  private boolean isXml = false;
  private Location currentLocation = Location.getLocation( JSPParser.class );

  /**
   * Constructs JSP parser.
   *
   * @param context
   */
  public JSPParser(ApplicationContext context) {
    this.context = context;
    workDir = context.getWorkingDir();
  }

  /**
   * Parses JSP file and returns the generated servlet class name.
   *
   * @param jspFile
   * @param encoding
   * @param needCompiling
   * @param threadLoader
   * @return
   * @throws ParseException
   * @throws CompilingException
   * @throws IOException
   */
  public String parse(String jspFile, String encoding, boolean needCompiling, ClassLoader threadLoader)
         throws ParseException, CompilingException, IOException {
    // A null request makes the other overload build the table key relative to the web application
    // root.
    return parse(jspFile, encoding, needCompiling, threadLoader, (HttpServletRequestFacade) null);
  } //end of parse(String, String, boolean, ClassLoader)

  /**
   * Parses JSP file and returns the generated servlet class name.
   * @param jspFile
   * @param encoding
   * @param needCompiling
   * @param threadLoader
   * @param unwrappedRequest
   * @return
   * @throws ParseException
   * @throws CompilingException
   * @throws IOException
   */
  public String parse(String jspFile, String encoding, boolean needCompiling, ClassLoader threadLoader, HttpServletRequestFacade unwrappedRequest)
         throws ParseException, CompilingException, IOException {
    String newClass = null;
    String classNamesKey = null;

    if (unwrappedRequest == null) {
      // Key relative to the root, keeping the leading separator: with root "/apps/web/" (length
      // 10) and file "/apps/web/a/b.jsp", substring(9) gives "/a/b.jsp".
      classNamesKey = jspFile.substring(context.getWebApplicationRootDir().length() - 1);
    } else {
      String aliasName = ((HttpServletRequestImpl) unwrappedRequest).getHttpParameters().getRequestPathMappings().getAliasName().toString();
      String aliasValue = ((HttpServletRequestImpl) unwrappedRequest).getHttpParameters().getRequestPathMappings().getAliasValue().toString();
      if (aliasValue != null && aliasName != null) {
        int ind = jspFile.indexOf(aliasValue);
        if (ind != -1) { // it maps !!!
          // When the file lies under the request's alias directory the key is the full path marked
          // with '@', so it cannot clash with keys relative to the root; if it does not, the same
          // full path key is used below.
          classNamesKey = "@" + jspFile;
        }
      }
      // Reached when the request has no alias value or the file does not contain it; the key is
      // still the full path prefixed with '@'.
      if (classNamesKey == null) {
        classNamesKey = "@" + jspFile;
      }
    }

    // When compilation is requested the page is always reparsed; otherwise an earlier compilation
    // must already have stored a class name under this key, or ParseException is thrown.
    if (needCompiling) {
      try {
        ParserImpl pr = initParser(jspFile, encoding, threadLoader);
        // The canonical path with '/' separators is used later to reset the JSP timestamp and for
        // logging, while the raw path drives file naming.
        newClass = generateJavaFile(jspFile, new File(jspFile).getCanonicalPath().replace(File.separatorChar, '/'), pr, classNamesKey);
      } catch (CompilingException e) {
        // CompilingException already carries its own message, and the two errors below must not be
        // wrapped, so these are rethrown unchanged.
        throw e;
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        Log.getCategory(1).logError(currentLocation,
         "Runtime error in compiling of the JSP file <" + jspFile + "> !",
          e, context.getAliasName());
        // generateJavaFile stores the new class name before generating and compiling, so a failure
        // here would otherwise leave a name whose class may not exist.
        context.getClassNamesHashtable().remove(classNamesKey);
        throw new WebIOException("servlet_jsp_0028", new Object[] {jspFile}, e);
      }
    } else {
      newClass = (String) context.getClassNamesHashtable().get(classNamesKey);
      if (newClass == null)
        throw new ParseException("servlet_jsp_0055");

      if (Log.isTracing())
        Log.getLocation(3).traceInfo("The class for JSP file <" + jspFile + "> found. It will not be recompiled!\r\n" +
                                                       "The servlet class is: " + newClass, context.getAliasName());
    }

    return newClass;
  } //end of parse(String, String, boolean, ClassLoader, HttpServletRequestFacade)

  /**
   * Finds the page encoding from its text: pageEncoding wins, then the charset of the last
   * contentType seen in a page directive, then ISO-8859-1.
   */
  private String getEncoding(String sJsp) {
    String encoding = null;
    String directiveString = null;
    String contenTypeEncoding = null;

    // no hint for an encoding in the page: use the default one
    if ((sJsp.indexOf("pageEncoding") == -1) && (sJsp.indexOf("contentType") == -1)
         && (sJsp.indexOf("response.setContentType(") == -1) && (sJsp.indexOf("<jsp:directive.page") == -1)) {
      // None of the four markers appears, so no directive can name an encoding and scanning is
      // skipped.
      return "ISO-8859-1";
    }

    if (isXml) {
      int pageStart = sJsp.indexOf("<jsp:directive.page");
      while (pageStart > -1) {
        int pageEnd = sJsp.indexOf("/>", pageStart);
        if (pageEnd == -1) break;

        // The offset 15 skips the prefix "<jsp:directive." so the Directive sees text starting
        // with "page" and its attributes, up to the closing "/>".
        directiveString = sJsp.substring(pageStart + 15, pageEnd);

        try {
          Directive directive = new Directive(directiveString);
          // A pageEncoding ends the search at once; a contentType charset is only remembered, so a
          // later directive can still supply pageEncoding.
          String enc = (String)directive.getElements().get("pageEncoding");
          if (enc != null) {
            encoding = enc;
            directive = null;
            break;
          } else {
            enc = (String)directive.getElements().get("contentType");
            if (enc != null) {
              int loc = enc.indexOf("charset=");
              if (loc != -1) {
                // The offset 8 skips "charset=": for "text/html; charset=UTF-8" the result is
                // "UTF-8".
                contenTypeEncoding = enc.substring(loc + 8);
              }
            }
          }
        } catch (ParseException pe) {
          // A malformed directive is logged and skipped, and scanning continues from its end.
          Log.getCategory(2).logError(currentLocation, "Error in parsing the jsp file " + sJsp + " for encoding.", pe, "");
        }

        pageStart = sJsp.indexOf("<jsp:directive.page", pageEnd);
      }

    } else {
      int pageStart = sJsp.indexOf("<%@");
      while (pageStart > -1) {
        int pageEnd = sJsp.indexOf("%>", pageStart);
        if (pageEnd == -1) break;

        // The offset 3 skips "<%@"; only directives whose name is "page" are examined below.
        directiveString = sJsp.substring(pageStart + 3, pageEnd);

        try {
          Directive directive = new Directive(directiveString);
          if ("page".equals(directive.getName())) {
            String enc = (String)directive.getElements().get("pageEncoding");
            if (enc != null) {
              encoding = enc;
              directive = null;
              break;
            } else {
              enc = (String)directive.getElements().get("contentType");
              if (enc != null) {
                int loc = enc.indexOf("charset=");
                if (loc != -1) {
                  contenTypeEncoding = enc.substring(loc + 8);
                }
              }
            }
          }
        } catch (ParseException pe) {
          Log.getCategory(2).logError(currentLocation, "Error in parsing the jsp file " + sJsp + " for encoding.", pe, "");
        }

        pageStart = sJsp.indexOf("<%@", pageEnd);
      }
    }

    // With no pageEncoding, the last contentType charset is returned as is, otherwise the default.
    if (encoding == null) {
      if (contenTypeEncoding != null) {
        return contenTypeEncoding;
      } else {
        encoding = "ISO-8859-1";
      }
    }

    return encoding;
  } //end of getEncoding(String)

  /**
   * Runs the validator registered for each tag library URI used in the page; libraries without one
   * are skipped, and the first library that reports messages stops validation with a
   * ParseException listing all of them.
   */
  private void validate(PageDataImpl page, Hashtable tagLibsInPage) throws ParseException {
   if (!context.getWebComponents().hasTagLibraryValidators()) {
      return;
    }

    for (Enumeration enumeration = tagLibsInPage.elements(); enumeration.hasMoreElements(); ) {
      TagLibraryInfoImpl tli = (TagLibraryInfoImpl)enumeration.nextElement();
      TagLibraryValidator tlv = context.getWebComponents().getTagLibraryValidator(tli.getURI());
      if (tlv == null) {
        continue;
      }

      // Each validator receives the init parameters declared for it, validates the page, and is
      // released before the result is checked.
      tlv.setInitParameters(tli.getValidator().getInitParamsMap());
      ValidationMessage[] errors = tlv.validate(tli.getPrefixString(), tli.getURI(), page);
      tlv.release();
      if (errors != null && errors.length != 0) {
        String msg = "\n\t";
        for (int i = 0; i < errors.length; i++) {
          msg += errors[i].getMessage() + "\n\t";
        }
        throw new ParseException("servlet_jsp_0056", new Object[] {tli.getURI(), msg});
      }
    }
  } //end of validate(PageDataImpl, Hashtable)

  /**
   * Builds a unique Java source path in the working directory from the JSP name. The name must
   * contain a '.' after its last '/' and be non-empty before it. For "/a/my-page.jsp", the base
   * "my-page" becomes "my_2d_page" ('-' is hex 2d), giving workDir + "jsp_my_2d_page" + current
   * millis + ".java".
   */
  private String getFileName(String jspFile) {
    //get the substring between the last '/' and the last '.'
    String className = jspFile.substring(jspFile.lastIndexOf("/" ) + 1, jspFile.lastIndexOf("."));

    StringBuffer javaClassName = new StringBuffer();

    char c = className.charAt(0);
    if (Character.isJavaIdentifierStart(c))
       javaClassName.append(c);
    else
       javaClassName.append("_" + Integer.toHexString((int)c) + "_");

    for (int i = 1; i < className.length(); i++) {
      c = className.charAt(i);
      if (Character.isJavaIdentifierPart(c))
         javaClassName.append(c);
      else
         javaClassName.append("_" + Integer.toHexString((int)c) + "_");
    }

    className = "jsp_" + javaClassName;
    // The millisecond suffix gives every compilation of the same page a new class name.
    return workDir + className + System.currentTimeMillis() + ".java";
  } //end of getFileName(String)

  /**
   * Reads the whole file; ISO-8859-1 maps each byte to one char, so the first two chars can be
   * tested for a UTF-16 byte order mark.
   */
  private String readFile(File file) throws ServletNotFoundException, ParseException {
    if (!file.isFile())
      throw new ServletNotFoundException(ServletNotFoundException.Requested_resource_not_found,
                                         new Object[] {file.getName()});

    try {
      //read from file to char array
      FileInputStream fis = new FileInputStream(file);
      InputStreamReader isr = new InputStreamReader(fis, "ISO-8859-1");
      // The buffer is sized from available() on the freshly opened stream and filled by a single
      // read.
      char[] source = new char[fis.available()];
      isr.read(source);
      isr.close();

      // FF FE or FE FF at the start means UTF-16, so the file is read again with the "Unicode"
      // charset, which honours the mark.
      if (source.length > 2 && ((source[0] == (char) 0xFF && source[1] == (char) 0xFE) || (source[0] == (char) 0xFE && source[1] == (char) 0xFF))) {
        fis = new FileInputStream(file);
        isr = new InputStreamReader(fis, "Unicode");
        source = new char[fis.available()];
        isr.read(source);
        isr.close();
      }

      //cast char array to string and trim it
      return String.valueOf(source).trim();
    } catch (IOException io) {
        throw new ParseException("servlet_jsp_0054", new Object[] {file.getName()}, io);
    }
  } //end of readFile(File)

  /**
   * Any occurrence of "<jsp:root" anywhere in the text marks the page as XML syntax.
   */
  private void checkXml(String sJsp) {
    if (sJsp.indexOf("<jsp:root") > -1) {
      isXml = true;
    } else {
      isXml = false;
    }
  }

  /**
   * Stores the new class name under the key and, when a name was already stored, deletes that
   * class's .java and .class files from the directory of the new Java file.
   */
  private void putJSPinClassNamesHashtable(String jspFile, String newClass, String javaFile, String classNamesKey) {
    String oldJSP = (String) context.getClassNamesHashtable().get(classNamesKey);
    context.getClassNamesHashtable().put(classNamesKey, newClass);

    if (oldJSP == null) {
      return;
    }

    // Directory of the new Java file including its trailing '/', found from the last '/'.
    String path = javaFile.substring(0, javaFile.lastIndexOf('/') + 1);

    try {
      new File(path + oldJSP + ".java").delete();
      new File(path + oldJSP + ".class").delete();
    } catch (SecurityException e) {
      Log.getCategory(2).logError(currentLocation, "Error deleting the old java and class files generated for the jsp file " + jspFile + ".", e, "");
    }
  }

  /**
   * Reads and parses the JSP with threadLoader as the context class loader, restoring the caller's
   * loader in finally even when parsing fails, and does the same around tag library validation.
   */
  private ParserImpl initParser(String jspFile, String encoding, ClassLoader threadLoader) throws ServletNotFoundException, JspParseException, ParseException, IOException {
    ParserImpl pr = null;
    Thread currentThread = Thread.currentThread();
    ClassLoader inThreadLoader = currentThread.getContextClassLoader();
    currentThread.setContextClassLoader(threadLoader);

    try {

      File file = new File(jspFile);

      //read the jsp
      String jspStr = readFile(file);
      checkXml(jspStr);

      //if setting of the encoding is not defined as a method parameter get it from the jsp file
      if (encoding == null) {
        // A caller-supplied encoding takes precedence over anything declared in the page.
        encoding = getEncoding(jspStr);
      }

      pr = new ParserImpl(file, context.getClassLoader(), context.getClass().getClassLoader(), context.getWebApplicationRootDir(), context.getWebComponents().getTagLibDescriptors(), encoding);

      pr.setIsXml(isXml);

      String filePath = file.getCanonicalPath();
      // The parser gets the directory of the file, used as the base path for the page.
      pr.setPath(filePath.substring(0, filePath.lastIndexOf(File.separator)));

      //parsing of the jsp file
      pr.parse().action();
    } finally {
      currentThread.setContextClassLoader(inThreadLoader);
    }

    //validation
    if (pr != null && pr.getTaglibs() != null && pr.getTaglibs().size() > 0) {
      PageDataImpl pageData = new PageDataImpl(pr.getParsed(), isXml);

      currentThread.setContextClassLoader(threadLoader);
      try {
        validate(pageData, pr.getTaglibs());
      } finally {
        currentThread.setContextClassLoader(inThreadLoader);
      }
    }

    return pr;
  }

  /**
   * Generates and compiles the servlet source, updates the class-names table, and writes the
   * mapping to persistent storage.
   */
  private String generateJavaFile(String jspFile, String jspFileName, ParserImpl pr, String classNamesKey) throws CompilingException {
    String javaFile = getFileName(jspFile);
    // The class name is the generated file name without directory and ".java", e.g. "jsp_index"
    // followed by the millisecond stamp.
    String newClass = javaFile.substring(javaFile.lastIndexOf("/") + 1, javaFile.lastIndexOf("."));

    // The table is updated before generation and compilation; the compile failure path and the
    // caller's catch remove the entry again.
    putJSPinClassNamesHashtable(jspFileName, newClass, javaFile, classNamesKey);

    if (Log.isTracing())
      Log.getLocation(3).traceInfo("The JSP file <" + jspFile +
      "> is successfully parsed!", context.getAliasName());

    //generating java file
    new GenerateJavaFile(pr, javaFile, newClass);

    //compiling of the generated java file
    JavaCompiler compiler = new JavaCompiler();
    // Selects the write mode passed to writeHashtable: 2 when set, 1 otherwise.
    boolean removeEntry = false;

    try {
      compiler.compile(javaFile, workDir, context.getApplicationName(), context.getJarClassPathHashtable(new ArrayObject()));
      File f = new File(jspFileName);
      long now = System.currentTimeMillis();
      long oldModified = f.lastModified();
      // A JSP dated in the future is reset to now, as the log text says, to stop the same page
      // being compiled again and again.
      if (now < oldModified) {
        boolean updated = f.setLastModified(now);
        if (updated) {
          Log.getLocation(3).traceInfo("JSPCompiler > RESET timestamp of JSP : " + jspFile + ". Old timestamp=" + oldModified + ", new timestamp=" + now + " to prevent repetitive compilation of same JSP with modification date in the future.", context.getAliasName());
        } else {
          Log.getLocation(3).traceInfo("JSPCompiler > COULD NOT RESET timestamp of JSP : " + jspFile + ". Old timestamp=" + f.lastModified() + ", new timestamp=" + now + " to prevent repetitive compilation of same JSP with modification date in the future.", context.getAliasName());
        }
      }
    } catch (CompilingException tr) {
      removeEntry = true;
      context.getClassNamesHashtable().remove(classNamesKey);
      if (Log.isTracing())
        Log.getLocation(3).traceInfo("Error in compiling of the JSP file <" + jspFile +
         "> !\r\n" + "The Java file is: " + javaFile, context.getAliasName());
      throw tr;
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      Log.getCategory(2).logError(currentLocation, "Error in compiling the jsp file " + jspFile + ".", e, "");
      // Any other failure is logged and wrapped as a CompilingException naming the JSP.
      throw new CompilingException(CompilingException.ERROR_IN_COMPILING_THE_JSP_FILE, new Object[]{jspFile}, e);
    }

    if (SBasic.webContainerProperties.eclipseSupport()) {
      //mapping java files with jsp files for debuging by Eclipse
      String className = javaFile.substring(0, javaFile.length() - 4) + "class";
      ClassMapper classMapper = new ClassMapper();
      classMapper.runMain(className, javaFile, jspFile);
    }

    if (Log.isTracing())
      Log.getLocation(3).traceInfo("The generated Java file for the JSP file <" +
     jspFile + "> is successfully compiled!\r\n", context.getAliasName());

    //the tempChanges are added for the case when the sync read fails 100 consequent times
    long tempChanges = 0;
    try {
      // Tries the storage write up to 100 times, sleeping 100 ms after each
      // InconsistentReadException, and logs only after the last failure. The class name is
      // returned in every case, since a storage failure here does not fail the compilation.
      while (tempChanges < 100) {
        try {
          Hashtable temp = new Hashtable();
          temp.put(classNamesKey, newClass);

          // The mapping is stored under application name, server id and the directory alias.
          SBasic.persistentStorage.writeHashtable(context.getApplicationName() + "/" + SBasic.serverId + "/" + context.getAliasForDirectory(), temp, removeEntry ? 2 : 1);
            return newClass;
        } catch (InconsistentReadException readException) {
          //wait a little before the next try
          try {
            Thread.currentThread();
            Thread.sleep(100);
          } catch (InterruptedException ie) {
            Log.getCategory(4).logError(currentLocation, "Error in waiting for READ configuration!", ie, "");
          }
          if (tempChanges == 99) {
            Log.getCategory(4).logError(currentLocation, "Cannot store information about the compiled jsp classes.", readException, "");
          }
        }
        tempChanges++;
      }
    } catch (IOException ioex) {
      // An IOException from storage is logged and not rethrown.
      Log.getCategory(4).logError(currentLocation, "Cannot store information about the compiled jsp classes.", ioex, "");
    }

    return newClass;
  }
  
} //end of JSPParser
