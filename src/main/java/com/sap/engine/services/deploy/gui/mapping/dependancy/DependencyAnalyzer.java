/*
 * Finds the classes that a set of requested classes depend on. It reads the constant pool of each
 * class file, follows the class names listed there, and repeats this for each name found. The
 * public findDependancies entry points set shared state (exclusion prefixes, project and extra
 * search locations, the jar expansion flag) and call completeJar. completeJar finds each requested
 * class on disk or inside a jar or zip on the search path, then hands over to expandDependencies,
 * which treats the result vector as a growing work list: each name is resolved in turn and its own
 * dependencies are appended. Classes found inside archives are first copied to a temporary
 * directory so Deco can parse them into the shared NamValues table. Progress and failures go to
 * the registered listeners, and each run ends with processFinished.
 */
package com.sap.engine.services.deploy.gui.mapping.dependancy;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.jar.event.AnalyzeProgressListener;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * The questions are two:
 * 1. What are the dependencies for a particular Class.
 * 2. What are the dependencies for a particular JAR.
 */
public class DependencyAnalyzer {

  /**
   * Absolute path of the class file, or path of the jar or zip, where the most recently resolved
   * class was found; expandDependencies resets it to empty before each work item.
   */
  public String filePath = "";
  /**
   * Constant pool of the class file last parsed by Deco or getRealPackage, keyed by pool index
   * from 1. It is never cleared, so keys at or above the current pool count can still hold entries
   * from an earlier file; the readers stop at the count.
   */
  private Hashtable NamValues = new Hashtable();
  private char sepChar = File.separatorChar;
  private String sepStr = File.separator;
  /**
   * Exclusion prefixes with '/' as separator; classes whose names start with one are left out of
   * the result. Null when no prefixes were given.
   */
  private String[] theOptions;
  /**
   * When true, classes found inside a jar or zip are extracted and parsed so their own
   * dependencies are followed; when false, finding the entry is enough.
   */
  private boolean isJarExpand = false;
  /**
   * Set by Deco and getRealPackage when parsing throws, and read right after by AddToVector and
   * InsertJar to report the file as not read properly.
   */
  private boolean fEx = false;
  private static boolean printError = false;
  /**
   * Jar entries whose extracted class file could not be parsed.
   */
  private Vector theNotFound = new Vector();
  /**
   * Extra directories or archives searched after the project directory; only the overload that
   * takes them sets this, and the value is kept for later calls.
   */
  private Vector additionalDirs = new Vector();
  /**
   * Temporary directory under the working directory where jar entries are written for parsing; it
   * is removed with its files when a run ends.
   */
  private File theDir;
  private Frame comp;
  /**
   * When not null, searched before every other location.
   */
  private String projDir = null;
  /**
   * Packages, in dotted form, of the classes requested through the project overload; names inside
   * them are kept even when an exclusion prefix matches. Names are only ever added to this vector.
   */
  private Vector classPacks = new Vector();

  private Vector listeners = new Vector();

  /**
   * Cleared at the start of each run; callers receive only copies.
   */
  private Properties fileLocations = new Properties();

  /**
   * @param cl the list of classes on which the analyze is made
   * @param projectDir null if called from outside project environment
   * @param parentFrame the parent frame
   */
  public Vector findDependancies(Vector cl, String projectDir, java.awt.Frame parentFrame){
    String nextPack = "";
    projDir = projectDir;
    comp = parentFrame;
    // Fixed exclusion prefixes in '/' form, starting with the java, javax and com/sun platform
    // packages; skipFiles compares result names against them.
    Vector exclude = new Vector();
    exclude.addElement("java/");
    exclude.addElement("javax/");
    exclude.addElement("com/sun/");
    exclude.addElement("com/prosyst/aprj/");
    exclude.addElement("com/prosyst/ide/");
    exclude.addElement("com/prosyst/gui/");
    exclude.addElement("com/prosyst/util/");
    exclude.addElement("com/prosyst/plugin/");
    exclude.addElement("com/prosyst/debugger/");
    exclude.addElement("com/prosyst/setup/");
    exclude.addElement("com/zalmefen/boot/");
    exclude.addElement("com/zalmefen/core/");
    exclude.addElement("com/zalmefen/debug/");
    exclude.addElement("com/zalmefen/deploy/");
    exclude.addElement("com/zalmefen/frame/");
    exclude.addElement("com/zalmefen/gui/");
    exclude.addElement("com/zalmefen/lib/");
    exclude.addElement("com/zalmefen/services/");
    exclude.addElement("com/zalmefen/system/");
    exclude.addElement("com/zalmefen/tools/");
    exclude.addElement("com/zalmefen/transport/");
    exclude.addElement("com/sap/engine/boot/");
    exclude.addElement("com/sap/engine/core/");
    exclude.addElement("com/sap/engine/debug/");
    exclude.addElement("com/sap/engine/deploy/");
    exclude.addElement("com/sap/engine/frame/");
    exclude.addElement("com/sap/engine/gui/");
    exclude.addElement("com/sap/engine/lib/");
    exclude.addElement("com/sap/engine/services/");
    exclude.addElement("com/sap/engine/system/");
    exclude.addElement("com/sap/engine/tools/");
    exclude.addElement("com/sap/engine/transport/");

    // Collects the package of each requested name so that skipFiles still keeps classes from those
    // packages. For "a.b.C" the package is "a.b"; a name without a dot yields an empty string and
    // is ignored.
    for (int i = 0; i < cl.size(); i++) {
      nextPack = (String) cl.elementAt(i);
      nextPack = nextPack.substring(0, ((nextPack.lastIndexOf(".")==-1)?0:nextPack.lastIndexOf(".")));
      if (nextPack.trim().equals("")) continue;
      if (!classPacks.contains(nextPack))
        classPacks.addElement(nextPack);
    }

    // Inserting is off, so the requested classes are removed from the result, and jar classes are
    // not expanded.
    return findDependancies(cl, exclude, false, false);
  }

  /**
   * Tests whether a given class depends on the other classes or to JAR(class files included) ones.
   * @param cl Vector containing the classes whose dependencies are searched
   * @param ops Vector containing the directories or packages that will be excluded in the research
   * @param isExtend expand the classes found in JAR files and search their dependencies too
   * @param additionalDirs additional directories or JAR files to search in
   */
  public Vector findDependancies(Vector cl, Vector ops, boolean isExtend, Vector additionalDirs){
    // The copy is kept in a field because getClassPathDirs reads it later, during completeJar.
    this.additionalDirs = (Vector) additionalDirs.clone();
    // Inserting is on, so the requested classes stay in the result.
    return findDependancies(cl, ops, true, isExtend);
  }

  public Vector findDependancies(Vector cl, Vector ops, boolean isInsert, boolean isExtend){
    Vector theResult = new Vector();
    fileLocations.clear();
    try{
      // The temporary directory must exist before InsertJar extracts any jar entry into it.
      theDir = new File(SystemProperties.getProperty("user.dir") + sepChar + "Dep_An_13" + sepChar);
      theDir.mkdirs();
      this.isJarExpand = isExtend;
      if(!ops.isEmpty()){
        theOptions = new String[ops.size()];

        for(int i = 0; i < ops.size(); i++) {
          // Prefixes written with the platform separator are converted to '/', the form used by
          // class names in the result.
          theOptions[i] = ((String)ops.elementAt(i)).replace(sepChar,'/');
        }
      }else theOptions = null;

      // If an exception escapes before completeJar returns, theResult stays the empty vector
      // created above.
      theResult = completeJar(cl, isInsert);
      // Files are deleted before the directory, since File.delete does not remove a directory that
      // still has files in it.
      String[] filesInDir = theDir.list();
      if (filesInDir!=null){
        for (int i=0; i<filesInDir.length; i++)
          new File(theDir, filesInDir[i]).delete();
        theDir.delete();
      }else{
        theDir.delete();
      }

    }catch(Exception e){
      e.printStackTrace();
    }
    // Listeners get processFinished on both paths; a null result is returned as an empty vector.
    if (theResult==null){
      fireProcessFinished();
      return new Vector();
    }
    fireProcessFinished();
    return theResult;
  }

  public Properties getFileLocations() {
    return (Properties) fileLocations.clone();
  }

  private Vector completeJar(Vector aClass, boolean isInsert){
    // Search list built from the project directory, the extra locations and the class path;
    // directories of classes found by file path are appended to it below.
    Vector dirs = getClassPathDirs();
    boolean isFound = false;
    boolean wasInserted = false;
    Vector dependingFiles = new Vector();
    int i = 0;
    File f = null;
    String sClass;
    int index;

    for (int j = 0; j < aClass.size(); j++) {
      isFound = false;
      wasInserted = false;
      i = 0;
      String currentClass = (String)aClass.elementAt(j);
      // A trailing ".class" is dropped, so "a.b.C.class" becomes "a.b.C".
      if (currentClass.endsWith(".class")) {
        index = currentClass.lastIndexOf(".");
        aClass.setElementAt(currentClass.substring(0, index), j);
      }
      // First tries the name as a file path, relative to the working directory or absolute.
      f = new File(((String)aClass.elementAt(j)) + ".class");

      if (f.exists()) {
        isFound = true;
        filePath = f.getAbsolutePath();
        // When found this way, the entry is replaced by the file's simple name and the file's
        // directory joins the search list; "/src/a/b/C.class" gives "C" and "/src/a/b/".
        sClass = getClassName(f.toString().replace(sepChar, '/'));
        aClass.setElementAt(sClass, j);
        String stemp = getClassPath(f.toString());
        if(stemp != "")
          dirs.addElement(stemp);
      } else {
        // Otherwise the dotted name is mapped to a path under each search location in order,
        // stopping at the first file that exists.
        while (isFound == false && i < dirs.size()){
          f = new File((String)dirs.elementAt(i) +  ((String)aClass.elementAt(j)).replace('.', sepChar) + ".class");
          if(f.exists()){
            isFound = true;
            filePath = f.getAbsolutePath();
          }
          i++;
        }
      }
      // Archives are tried only when no directory held the class. With jar expansion on, InsertJar
      // already appends the class's dependencies, so the class name itself is not added in that
      // case.
      if(!isFound){
        for(i = 0; i < dirs.size() && wasInserted == false; i++){
          f = new File(((String)aClass.elementAt(j)).replace('.', sepChar) +  ".class");
          if((((String)dirs.elementAt(i)).endsWith(".zip"))||(((String)dirs.elementAt(i)).endsWith(".jar"))){
            wasInserted = InsertJar((String)dirs.elementAt(i), f, dependingFiles);
            if(wasInserted){
              isFound = true;
              filePath = (String)dirs.elementAt(i);
            }
          }
        }
      }

      if(isFound == true && wasInserted == false){
        // Adds the full name of the class
        dependingFiles.addElement(((String)aClass.elementAt(j)).replace('.','/'));
      }
    }

    // An empty list returns at once, so listeners get no count or progress events for it.
    if(dependingFiles.isEmpty())
      return dependingFiles;
    // Excluded and blank names are dropped before counting; j is decremented so the element
    // shifted into slot j is checked too.
    for (int j = 0; j < dependingFiles.size(); j++) {
      if (skipFiles((String) dependingFiles.elementAt(j)) || ((String)dependingFiles.elementAt(j)).trim().equals("")){
        dependingFiles.removeElementAt(j--);
    }
    }
    // Announces the initial number of work items; later additions are announced through
    // putNewElements.
    fireNewFilesFound(dependingFiles.size());
    fireCurrentFileFinished("","");
    // expandDependencies appends to dependingFiles in place, so the vector filtered below holds
    // the whole closure.
    expandDependencies(dependingFiles, dirs, aClass, isInsert);
    // Filtered again because putNewElements only flags names that match an exclusion prefix after
    // normalising them, and leaves them in the vector.
    for(int j = 0; j < dependingFiles.size(); j++)
      if(skipFiles((String) dependingFiles.elementAt(j)) || ((String)dependingFiles.elementAt(j)).trim().equals("")){
        dependingFiles.removeElementAt(j--);
    }
    return dependingFiles;
  }

  private void expandDependencies(Vector dependingFiles, Vector dirs, Vector aClass, boolean isInsert){
    // vectorSize counts the entries that already have a skip flag. It grows as names are appended,
    // so the outer loop also visits names added while it runs, and the vector acts as a first-in,
    // first-out work list.
    int vectorSize = dependingFiles.size();
    File file = null;
    boolean isAdded = false;
    boolean res = false;
    String fileName;
    String jarPath;
    File theFile;
    // Parallel to dependingFiles: "true" marks an entry that is resolved or must not be looked up,
    // and "false" marks one still to be found.
    Vector theSkipOptions = new Vector();

    for(int i = 0; i < vectorSize; i++){
        theSkipOptions.insertElementAt("false", i);
    }

    for(int j = 0; j < vectorSize; j++){
      filePath = "";
      isAdded = false;
      // Each search location is tried in order; the flag check at the top ends the loop once an
      // earlier location has resolved the entry.
      for(int i = 0; i < dirs.size(); i++) {
        fileName = (String)dependingFiles.elementAt(j) + ".class";

        file = new File((String)dirs.elementAt(i) + fileName.replace('/', sepChar));

        // A flagged entry leaves the loop before any event, so excluded names produce no progress
        // event.
        if(((String)theSkipOptions.elementAt(j)).equals("true")){
          isAdded = true;
          break;
        }

        // A class file in a directory is parsed where it is; AddToVector appends its new class
        // names, and putNewElements normalises them and gives each one a flag.
        if(file.exists()) {
          theSkipOptions.setElementAt("true", j);
          dependingFiles = AddToVector(file, dependingFiles);
          putNewElements(dependingFiles, theSkipOptions, vectorSize);
          vectorSize = dependingFiles.size();
          filePath = file.getAbsolutePath();
          isAdded = true;

        } else {
          jarPath = (String)dirs.elementAt(i);
          theFile = new File(fileName);
          // For an archive, InsertJar looks up the entry and, with jar expansion on, parses it and
          // appends its names to the same vector.
          if(jarPath.endsWith(".zip") || jarPath.endsWith(".jar")){
            res = InsertJar(jarPath, theFile, dependingFiles);
            if(res){
              theSkipOptions.setElementAt("true", j);
              putNewElements(dependingFiles, theSkipOptions, vectorSize);
              vectorSize = dependingFiles.size();
              filePath = jarPath;
              isAdded = true;
            }
          }
        }
        // Blank entries produce no progress event.
        if (((String)dependingFiles.elementAt(j)).trim().equals("")) continue;

        // Each location tried for a non-blank entry sends one event: the name and where it was
        // found when the entry is resolved, or empty strings for a miss, so listeners can count
        // steps.
        if (isAdded)
          fireCurrentFileFinished((String)dependingFiles.elementAt(j), filePath);
        else
          fireCurrentFileFinished("","");
      }

      // After all locations have been tried, an unresolved entry is reported as not found, except
      // names that start with "java".
      if (((String)theSkipOptions.elementAt(j)).equals("false") && !((String)dependingFiles.elementAt(j)).startsWith("java")) {
        if (!isAdded)
          fireFileNotFound((String)dependingFiles.elementAt(j));
      }
    }
    // When not inserting, the requested classes themselves are removed from the result.
    if(!isInsert)
    {
      // Each requested name, in '/' form, removes only its first exact match from the result.
      for(int k = 0; k < aClass.size(); k++) {
        String changedName = new String((String)aClass.elementAt(k)).replace('.', '/');
        dependingFiles = removeMainClass(changedName, dependingFiles);
      }
    }
  }

  private boolean InsertJar (String jarPath, File theFile, Vector dependingFiles){
    boolean isInserted = false;

    // The entry name uses '/' separators, for example "a/b/C.class", the form jar entries are
    // stored under.
    JarEntry entry = new JarEntry(theFile.getPath().replace(sepChar, '/'));
    ZipEntry tempent = null;

    try {
      if((new File(jarPath)).exists()){
        JarFile zipf = new JarFile(jarPath);
        tempent = zipf.getEntry(entry.toString());
        if(tempent != null){
          // With expansion on, the entry bytes are copied to a class file in the temporary
          // directory, because Deco reads only from a file path.
          if(isJarExpand){
            InputStream in = new BufferedInputStream(zipf.getInputStream(tempent));
            byte[] buff = null;
            try {
              ByteArrayOutputStream b = new ByteArrayOutputStream();
              int read;
              // Bytes are read one at a time until read returns -1 at the end of the entry.
              while ((read = in.read()) != -1) {
                b.write(read);
              }
              b.flush();
              b.close();
              in.close();
              buff = b.toByteArray();

            } catch (EOFException ex) {
              // If the stream ends early with EOFException, a buffer of the entry's declared size
              // is read instead.
              buff = new byte[(int) tempent.getSize()];
              in.read(buff);
            }

            // The entry name plus ".class" goes through getClassName, which keeps the last segment
            // before the final ".class": "a/b/C.class" becomes "a/b/C.class.class" and then
            // "C.class", the name of the temporary file.
            String files = getClassName(tempent.toString() + ".class");
            File f = new File(theDir, files);
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(buff);
            fos.flush();
            fos.close();

            isInserted = true;

            // New names land in the caller's vector, since AddToVector adds to the vector it is
            // given.
            dependingFiles = AddToVector(f, dependingFiles);
            // A parse failure left fEx set; the entry is recorded and reported, and the flag is
            // cleared before the next file.
            if(fEx){
              theNotFound.addElement(tempent.toString());
              fireFileNotReadProperly(tempent.toString());
              fEx = false;
            }
            // The temporary copy is deleted once it has been parsed.
            f.delete();
             }else{
              // Without expansion, the presence of the entry counts as found and its dependencies
              // are not followed.
              isInserted = true;
          }
         }
        zipf.close();
      }
    } catch (Exception ex) {
      // A failure opening or reading the archive is reported under the simple file name; the
      // result keeps whatever value it had when the failure happened.
      fireFileNotReadProperly(theFile.getName());
        ex.printStackTrace();
    }

    return isInserted;
  }

  /**
   * Gets from ConstantPool the class names of the dependencies found.
   * @param name of the class file or Jar entry.
   */
  public Vector Deco(String sFileName){

    // Collects class names in '/' form; on a parse failure the vector is returned empty with fEx
    // set.
    Vector vec = new Vector();
    int e = 1;
    int CONSTANT_POOL_LEN;
    InputStream theInputStream = null;

    try{
      // Cleared first so callers see only this file's outcome.
      fEx = false;
      theInputStream = new FileInputStream(sFileName);
      DataInputStream theStream = new DataInputStream(new BufferedInputStream(theInputStream));

      // Skips the magic number and the minor and major versions, then reads the constant pool
      // count; valid indexes run from 1 to count - 1.
      theStream.readInt();
      theStream.readUnsignedShort();
      theStream.readUnsignedShort();
      CONSTANT_POOL_LEN = theStream.readUnsignedShort();
      int tag;

      try{
        // One tag byte is read ahead of each entry; the read at the end of the loop is guarded so
        // no byte past the pool is consumed.
        tag = theStream.readUnsignedByte();

        while(e < CONSTANT_POOL_LEN) {

          switch(tag) {

            case 1:     //CONSTANT_UTF8
              {
                // readUTF matches the length-prefixed modified UTF-8 layout of a Utf8 entry.
                String str = theStream.readUTF();
                ConstantPoolFields theElement = new ConstantPoolFields("Utf8", str);
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 3:     //CONSTANT_INTEGER
              {
                int iInt = theStream.readInt();
                ConstantPoolFields theElement = new ConstantPoolFields("Integer", new Integer(iInt));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 4:     //CONSTANT_FLOAT
              {
                float fFloat = theStream.readFloat();
                ConstantPoolFields theElement = new ConstantPoolFields("Float", new Float(fFloat));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 5:     //CONSTANT_LONG
              {
                long lLong = theStream.readLong();
                ConstantPoolFields theElement = new ConstantPoolFields("Long", new Long(lLong));
                NamValues.put(new Integer(e), theElement);
                ConstantPoolFields theEmptyElement = new ConstantPoolFields("Empty", "Empty");
                // Long and double entries take two pool indexes, so the second slot gets an Empty
                // marker and e advances by 2.
                NamValues.put(new Integer(e + 1), theEmptyElement);
                e = e + 2;
                break;
              }

            case 6:     //CONSTANT_DOUBLE
              {
                double dDouble = theStream.readDouble();
                ConstantPoolFields theElement = new ConstantPoolFields("Double", new Double(dDouble));
                NamValues.put(new Integer(e), theElement);
                ConstantPoolFields theEmptyElement = new ConstantPoolFields("Empty", "Empty");
                NamValues.put(new Integer(e + 1), theEmptyElement);
                e = e + 2;
                break;
              }

            case 7:     //CONSTANT_CLASS
              {
                // A Class entry holds the pool index of the Utf8 entry that carries the class
                // name.
                int iPoolValue = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("Class", new Integer(iPoolValue));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 8:     //CONSTANT_STRING
              {
                int iPoolValue = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("String", new Integer(iPoolValue));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 9:     //CONSTANT_FIELDREF
              {
                int iPoolValue = theStream.readUnsignedShort();
                int iName_Type = theStream.readUnsignedShort();
                // Field, method and interface method references hold the index of their Class
                // entry and of a name-and-type entry.
                ConstantPoolFields theElement = new ConstantPoolFields("Field", new Integer(iPoolValue), new Integer(iName_Type));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 10:    //CONSTANT_METHODREF
              {
                int iPoolValue = theStream.readUnsignedShort();
                int iName_Type = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("Method", new Integer(iPoolValue), new Integer(iName_Type));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 11:     //CONSTANT_INTERFACEREF
              {
                int iPoolValue = theStream.readUnsignedShort();
                int iName_Type = theStream.readUnsignedShort();
                // Interface method references get the same "Method" label as method references.
                ConstantPoolFields theElement = new ConstantPoolFields("Method", new Integer(iPoolValue), new Integer(iName_Type));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 12:     //CONSTANT_NAMEANDTYPE
              {
                int iPoolValue = theStream.readUnsignedShort();
                int iName_Type = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("Name_type", new Integer(iPoolValue), new Integer(iName_Type));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            // Entries of later class file versions name no class: their payload is skipped (method
            // handle 3 bytes, method type, module and package 2, (invoke) dynamic 4).
            case 15: case 16: case 17: case 18: case 19: case 20:
              {
                theStream.skipBytes(tag == 15 ? 3 : (tag == 17 || tag == 18) ? 4 : 2);
                NamValues.put(new Integer(e), new ConstantPoolFields("Empty", "Empty"));
                e++;
                break;
              }

              // Any other tag reads no payload. The stream then goes out of step, and later
              // entries are parsed from the wrong bytes.
              default: break;
          }

          if(e < CONSTANT_POOL_LEN)
            tag = theStream.readUnsignedByte();
         }

      }catch(Exception ex){
        ex.printStackTrace();
        // A failure while reading the pool returns before any names are collected, so the vector
        // is empty.
        fEx = true;
        return vec;
      }

      // Each Class entry is resolved to its Utf8 name and added once; with entry 2 holding
      // Class(1) and entry 1 holding "a/b/C", the result gets "a/b/C".
      for(int k = 1; k < CONSTANT_POOL_LEN; k++){
        ConstantPoolFields element = (ConstantPoolFields) NamValues.get(new Integer(k));
        String sTr = element.getType();
        if(sTr.equals("Class")){
          Integer index = (Integer)element.value;
          element = (ConstantPoolFields) NamValues.get(index);
          if(!vec.contains( (String) element.value))
            vec.addElement( (String) element.value);
        }
      }

      // Walks backwards so that removing element i does not shift the entries still to be visited.
      // Array names are reduced to their element class: "[La/b/C;" becomes "a/b/C", while "[I"
      // reduces to nothing and is removed.
      for(int i = vec.size()-1; i > -1; i--){
        String temp = (String) vec.elementAt(i);
        String newClass = readDescriptor(temp);

        String theClass = new String(newClass);
        if(newClass.endsWith(";"))
          theClass = newClass.substring(0, newClass.length() -1);

        // The length checks drop single-character primitive names and arrays of primitives such
        // as "[I".
        if(!theClass.equals("") && theClass.length() != 1 &&
            !(theClass.startsWith("[") && theClass.length() == 2))
          vec.setElementAt(theClass, i);
        else
          vec.removeElementAt(i);

        if(temp.equals(""))
          vec.removeElementAt(i);
        // Names that match an exclusion prefix are removed here as well.
        if(skipFiles(temp))
          vec.removeElementAt(i);
      }

      theInputStream.close();
      return vec;

    }catch(Exception ex){
      ex.printStackTrace();
      fEx = true;
      return vec;
    }finally{
      try{
        if(theInputStream != null) theInputStream.close();
      }catch(Exception ex){}
    }

  }

  private String readDescriptor(String sDescriptor){
    String str = "";
    int i = 0;

    // Turns a class name or descriptor into a plain '/' class name, or an empty string when it
    // names no class; any input of length 1 or less returns empty.
    if(sDescriptor.length() <= 1 || sDescriptor == null)
      return str;

    char ch = sDescriptor.charAt(i);

        switch (ch) {

            // An L form containing '/' loses its leading 'L': "La/b/C;" gives "a/b/C" once the ';'
            // is cut below; without a '/', the name is kept whole.
            case 'L':
          boolean simple = true;
          for(int j = 0; j < sDescriptor.length(); j++){
              if(sDescriptor.charAt(j) == '/')
                simple = false;
            }

          if(simple)
            str = sDescriptor;
          else
            str = sDescriptor.substring(i+1);
                break;
            // Array descriptors skip every '[' and a following 'L': "[[La/b/C;" gives "a/b/C", and
            // "[I" gives "I", which the length check below turns into an empty string.
            case '[':

          while (sDescriptor.charAt(i) == '['){
                i++;
              }
              if(sDescriptor.substring(i).length() == 1)
                str = "";
          if(sDescriptor.charAt(i) == 'L')
            i++;
          str = sDescriptor.substring(i);
                break;

            // Any other name is taken as it is.
            default:
          str = sDescriptor;
        }

        if(str.endsWith(";"))
          str = str.substring(0,str.length()-1);

        // Single-character results, such as a primitive type letter, become empty.
        if(str == "" || str.length() == 1)
            str = "";

        return str;
    }

  private Vector AddToVector(File file, Vector dependingFiles){
    // The vector is changed in place and returned, so callers that ignore the return value still
    // see the additions.
    Vector resVector = dependingFiles;
    Vector tempVector = Deco(file.toString());
    int end = dependingFiles.size();
    // On a parse failure the vector is left as it was.
    if(fEx){
        fireFileNotReadProperly(file.getName());
        return resVector;
    }

    end = resVector.size();
    if(!tempVector.isEmpty()){
            for(int i = 0; i < tempVector.size(); i++){
                // A name is appended at the end, in pool order, only if it is new, is not an array
                // name and matches no exclusion prefix.
                if(!resVector.contains(tempVector.elementAt(i)) &&
          !((String)tempVector.elementAt(i)).startsWith("[") &&
          !skipFiles((String)tempVector.elementAt(i))){
                  resVector.insertElementAt(tempVector.elementAt(i), end++);
        }
    }
    }
    return resVector;
  }

  private Vector getClassPathDirs() {
    int i = 0;
    // The list order is the search order: project directory, then extra locations, then class path
    // entries.
    Vector dir = new Vector();
    String classpath = SystemProperties.getProperty("java.class.path");
    if (projDir!=null){
      dir.addElement(projDir + sepStr);
      classpath.concat(projDir + ";");
    }
    if (additionalDirs!=null && additionalDirs.size()>0)
      for (i= 0; i<additionalDirs.size(); i++)
        if (((String)additionalDirs.elementAt(i)).endsWith(".jar"))
          dir.addElement(((String)additionalDirs.elementAt(i)));
        else
          dir.addElement(((String)additionalDirs.elementAt(i)) + sepStr);
    boolean read = false;
    StringBuffer temp = new StringBuffer();
    // Splits the class path on File.pathSeparatorChar; inside the loop an entry is added only when
    // a separator is met.
    for(i = 0; i < classpath.length(); i++){
      char currentChar = classpath.charAt(i);

      if (currentChar == File.pathSeparatorChar) {
        dir.addElement(temp.toString());
        temp = new StringBuffer();
      }else{
        temp.append(currentChar);
      }
    }
    // the last class path entry has no trailing separator
    if (temp.length() > 0)
      dir.addElement(temp.toString());
    String s;
    // Normalises each entry: "." becomes the working directory, and entries that are not jar or
    // zip archives get a trailing separator, so "lib/x.jar:classes" on a platform using ':' gives
    // "lib/x.jar" and "classes/".
    for(i = 0; i < dir.size(); i++){
      s = (String)dir.elementAt(i);
      if (s.equals(".")) dir.setElementAt(SystemProperties.getProperty("user.dir"),i);
      s = (String)dir.elementAt(i);
      if (!s.endsWith(sepStr) && !s.endsWith(".jar") && !s.endsWith(".zip"))
        dir.setElementAt((s + sepStr), i);
    }

    return dir;
  }

  private void putNewElements(Vector dependingFiles, Vector theSkipOptions, int vectorSize){
    // Handles entries appended at or after index vectorSize. theSkipOptions must hold exactly
    // vectorSize flags, so each insert at k places the flag for entry k.
    int newCount = dependingFiles.size() - vectorSize;
    if(vectorSize == dependingFiles.size())
      return;
    String stemp;
    for(int k = vectorSize; k < dependingFiles.size(); k++){
      // Each new name is normalised in place; an empty or one-character result flags the entry as
      // skipped, and so does a match with an exclusion prefix.
      stemp = readDescriptor((String) dependingFiles.elementAt(k));
      if(stemp != "" && stemp.length() != 1){
        if(stemp.endsWith(";"))
          stemp = stemp.substring(0, stemp.length() - 1);
        dependingFiles.setElementAt(stemp, k);
        if(skipFiles(stemp)){
          theSkipOptions.insertElementAt("true", k);
          newCount--;
        }else theSkipOptions.insertElementAt("false", k);
      }else{
        theSkipOptions.insertElementAt("true", k);
        newCount--;
      }
    }
    // Only names still needing lookup are announced: with vectorSize 3, two new names and one of
    // them excluded, listeners get newFilesFound(1).
    if (newCount>0)
      fireNewFilesFound(newCount);
    return;
  }

  private boolean skipFiles(String fileName){
    // A name is skipped when it starts with an exclusion prefix, unless its dotted form starts
    // with a package of a requested class. With prefix "java/", "java/lang/String" is skipped;
    // with no prefixes, nothing is.
    boolean isSkiped = false;
    String st;
    if (theOptions != null){
      for (int k = 0; k < theOptions.length; k++) {
        st = theOptions[k];

        // Only the first matching prefix decides; later prefixes are not checked.
        if (fileName.startsWith(st)) {
          isSkiped = true;
          for (int l = 0; l < classPacks.size(); l++) {
            if (fileName.replace('/', '.').startsWith((String) classPacks.elementAt(l))) {
              isSkiped = false;
                        return isSkiped;
                    }
                }
                return isSkiped;
            }
        }
    }
    return isSkiped;
  }

  private Vector removeMainClass(String remClass, Vector cl){
    int i = 0;

    // Removes only the first exact match and returns the same vector.
    for(i = 0; i < cl.size(); i++){
      if(((String)cl.elementAt(i)).equals(remClass)){
        cl.removeElementAt(i);
        return cl;
      }
    }
    return cl;
  }

  // Gets the class name.
  private String getClassName(String sName) {
    // Keeps the characters after the last '/' seen before a '.' that starts a closing ".class":
    // "a/b/C.class" gives "C", and a name with no closing ".class" gives an empty string.
    int j;
    String sFile = "";
    String sWord = "";
    for (j = 0; j < sName.length(); j++) {
      if (sName.charAt(j) == '.' && sName.substring(j).equals(".class")) {
        sFile = sWord;
        break;
      }
      if (sName.charAt(j) == '/')
        sWord = "";
      else
        sWord = sWord + sName.charAt(j);
    }
    return sFile;
  }

  private String getClassPath(String sName){
    int l;
    // Returns the text up to and including the last platform separator before a closing ".class":
    // on a '/' platform "/src/a/b/C.class" gives "/src/a/b/", and a bare "C.class" gives an empty
    // string.
    String sword = "";
    String stemp = "";
    for(l = 0; l < sName.length(); l++)
    {
      if(sName.charAt(l) == '.')
        if(sName.substring(l).equals(".class"))
          break;
      if(sName.charAt(l) == sepChar){
        stemp = stemp + sword + sepChar;
        sword = "";
      }else
        sword = sword + sName.charAt(l);
    }
    return stemp;
  }

  //Sorts the input vector.
  private void sort(Vector cl) {
    int i;
    int j;
    // Exchange sort into ascending compareTo order; after it, null and blank entries are removed
    // from the end backwards.
    for (i = 0; i < cl.size() - 1; i++) {
      for (j = i + 1; j < cl.size(); j++) {
        String temp1 = (String) cl.elementAt(i);
        String temp2 = (String) cl.elementAt(j);
        if (temp1.compareTo(temp2) > 0) {
          cl.setElementAt(temp1, j);
          cl.setElementAt(temp2, i);
        }
      }
    }
        for (i = cl.size()-1; i >= 0; i--) {
            if ( (cl.elementAt(i) == null) ||
                 (((String)cl.elementAt(i)).trim().length() == 0)
               ) {
              cl.removeElementAt(i);
            }
        }
  }

  /**
   * Gets from ConstantPool the internal name of the class defined in the class file.
   * @param name of the class file or Jar entry.
   */
  public String getRealPackage(String sFileName){
    String res = "";
    int e = 1;
    InputStream theInputStream = null;

    try{
      // Parses the constant pool into NamValues the same way Deco does; any failure returns an
      // empty string.
      fEx = false;
      theInputStream = new FileInputStream(sFileName);
      DataInputStream theStream = new DataInputStream(new BufferedInputStream(theInputStream));

      theStream.readInt();
      theStream.readUnsignedShort();
      theStream.readUnsignedShort();
      int CONSTANT_POOL_LEN = theStream.readUnsignedShort();
      int tag;

        tag = theStream.readUnsignedByte();

        while(e < CONSTANT_POOL_LEN) {

          switch(tag) {

            case 1:     //CONSTANT_UTF8
              {
                String str = theStream.readUTF();
                ConstantPoolFields theElement = new ConstantPoolFields("Utf8", str);
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 3:     //CONSTANT_INTEGER
              {
                int iInt = theStream.readInt();
                ConstantPoolFields theElement = new ConstantPoolFields("Integer", new Integer(iInt));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 4:     //CONSTANT_FLOAT
              {
                float fFloat = theStream.readFloat();
                ConstantPoolFields theElement = new ConstantPoolFields("Float", new Float(fFloat));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 5:     //CONSTANT_LONG
              {
                long lLong = theStream.readLong();
                ConstantPoolFields theElement = new ConstantPoolFields("Long", new Long(lLong));
                NamValues.put(new Integer(e), theElement);
                ConstantPoolFields theEmptyElement = new ConstantPoolFields("Empty", "Empty");
                NamValues.put(new Integer(e + 1), theEmptyElement);
                e = e + 2;
                break;
              }

            case 6:     //CONSTANT_DOUBLE
              {
                double dDouble = theStream.readDouble();
                ConstantPoolFields theElement = new ConstantPoolFields("Double", new Double(dDouble));
                NamValues.put(new Integer(e), theElement);
                ConstantPoolFields theEmptyElement = new ConstantPoolFields("Empty", "Empty");
                NamValues.put(new Integer(e + 1), theEmptyElement);
                e = e + 2;
                break;
              }

            case 7:     //CONSTANT_CLASS
              {
                int iPoolValue = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("Class", new Integer(iPoolValue));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 8:     //CONSTANT_STRING
              {
                int iPoolValue = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("String", new Integer(iPoolValue));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 9:     //CONSTANT_FIELDREF
              {
                int iPoolValue = theStream.readUnsignedShort();
                int iName_Type = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("Field", new Integer(iPoolValue), new Integer(iName_Type));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 10:    //CONSTANT_METHODREF
              {
                int iPoolValue = theStream.readUnsignedShort();
                int iName_Type = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("Method", new Integer(iPoolValue), new Integer(iName_Type));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 11:     //CONSTANT_INTERFACEREF
              {
                int iPoolValue = theStream.readUnsignedShort();
                int iName_Type = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("Method", new Integer(iPoolValue), new Integer(iName_Type));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 12:     //CONSTANT_NAMEANDTYPE
              {
                int iPoolValue = theStream.readUnsignedShort();
                int iName_Type = theStream.readUnsignedShort();
                ConstantPoolFields theElement = new ConstantPoolFields("Name_type", new Integer(iPoolValue), new Integer(iName_Type));
                NamValues.put(new Integer(e), theElement);
                e++;
                break;
              }

            case 15: case 16: case 17: case 18: case 19: case 20:
              {
                theStream.skipBytes(tag == 15 ? 3 : (tag == 17 || tag == 18) ? 4 : 2);
                NamValues.put(new Integer(e), new ConstantPoolFields("Empty", "Empty"));
                e++;
                break;
              }

              default: break;
          }

          if(e < CONSTANT_POOL_LEN)
            tag = theStream.readUnsignedByte();
         }


      // After the pool come the access flags and the this_class index, which points to a Class
      // entry whose Utf8 name is the result, for example "a/b/C".
      theStream.readUnsignedShort(); // access flags
      int CLASS_NAME_IND = theStream.readUnsignedShort();

      ConstantPoolFields theElement = (ConstantPoolFields) NamValues.get(new Integer(CLASS_NAME_IND));
      Integer iI = (Integer)theElement.value;
      theElement = (ConstantPoolFields) NamValues.get(iI);
      res = (String)theElement.value;
      return res;

    }catch(Exception ex){
      ex.printStackTrace();
      res = "";
      return res;
    }finally{
      try{
        if(theInputStream != null) theInputStream.close();
      }catch(Exception ex){}
    }

  }

  public void addProgressListener(AnalyzeProgressListener listener) {
    listeners.addElement(listener);
  }

  public void removeProgerssListener(AnalyzeProgressListener listener) {
    listeners.remove(listener);
  }

  public void removeAllProgerssListener() {
    if (!listeners.isEmpty()) listeners.removeAllElements();
  }

  public void fireCurrentFileFinished(String fileName, String fileLocation) {
    // A null name sends nothing; empty strings are still sent as a progress step.
    if (fileName==null) return;
    for (int i = 0; i < listeners.size(); i++) {
      ((AnalyzeProgressListener)listeners.elementAt(i)).currentFileFinished(fileName, fileLocation);
    }
  }

  public void fireNewFilesFound(int count) {
    for (int i = 0; i < listeners.size(); i++) {
      ((AnalyzeProgressListener)listeners.elementAt(i)).newFilesFound(count);
    }
  }

  public void fireProcessFinished() {
    for (int i = 0; i < listeners.size(); i++) {
      ((AnalyzeProgressListener)listeners.elementAt(i)).processFinished();
    }
  }
  public void fireFileNotFound(String name) {
    for (int i = 0; i < listeners.size(); i++) {
      ((AnalyzeProgressListener)listeners.elementAt(i)).fileNotFound(name);
    }
  }
  public void fireFileNotReadProperly(String name) {
    for (int i = 0; i < listeners.size(); i++) {
      ((AnalyzeProgressListener)listeners.elementAt(i)).fileNotReadProperly(name);
    }
  }
  /**
   * One parsed constant pool entry. type is the label the parser gives it ("Utf8", "Class",
   * "Method", "Empty" and so on); value holds the string, the boxed number or the first referenced
   * pool index; index holds the second index of two-index entries.
   */
  public class ConstantPoolFields {

    public String type;
    public Object value = new Object();
    public Integer index;

    public ConstantPoolFields(String name, Object data) {
      type = new String(name);
      value = data;
    }

    public ConstantPoolFields(String name, Object data, Integer ind) {
      type = new String(name);
      value = data;
      index = ind;
    }

    public String getType() {
      return type;
    }
  }

}
