/*
 * Computes the full set of classes that a group of root classes refer to, by reading the constant
 * pool of each class file and following every class reference it names. A findDependancies call
 * sets the skip prefixes and a temporary directory. completeJar then locates each root as a loose
 * file, under a search directory or inside a jar or zip, and expandDependencies walks the growing
 * work list, parsing each class found with Deco through AddToVector and appending new names.
 * Instance fields carry state between these steps: the skip options, the jar-expansion flag, the
 * parse-failure flag fEx and the shared constant-pool table NamValues. Progress goes to registered
 * listeners as files are found, finished, missing or unreadable, and processFinished fires at the
 * end of each run.
 */
package com.sap.engine.gui.mapping.dependancy;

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
 * Takes input classes (as class files or from jars) and returns the set of all
 * classes that they depend on.
 *
 */
public class DependencyAnalyzer {
  // constant pool tags of the class file format
  private static final int CONSTANT_Utf8 = 1;
  private static final int CONSTANT_Integer = 3;
  private static final int CONSTANT_Float = 4;
  /**
   * Long and Double entries take two constant-pool slots, so the parsers below advance the index
   * by two for them.
   */
  private static final int CONSTANT_Long = 5;
  private static final int CONSTANT_Double = 6;
  private static final int CONSTANT_Class = 7;
  private static final int CONSTANT_String = 8;
  private static final int CONSTANT_Fieldref = 9;
  private static final int CONSTANT_Methodref = 10;
  private static final int CONSTANT_InterfaceMethodref = 11;
  private static final int CONSTANT_NameAndType = 12;
  /**
   * Tags from 15 upward only need their bytes consumed; the parsers store them as "Other"
   * placeholders so their slot is filled.
   */
  private static final int CONSTANT_MethodHandle = 15;
  private static final int CONSTANT_MethodType = 16;
  private static final int CONSTANT_Dynamic = 17;
  private static final int CONSTANT_InvokeDynamic = 18;
  private static final int CONSTANT_Module = 19;
  private static final int CONSTANT_Package = 20;

  /**
   * Holds the absolute file path, or the archive path, where the most recent class was located;
   * expandDependencies resets it to empty before each work-list entry.
   */
  public String filePath = "";
  /**
   * Constant-pool entries keyed by Integer pool index, shared by Deco and getRealPackage and not
   * cleared between files; each parse overwrites indexes 1 to count-1, and only those indexes are
   * read afterwards.
   */
  private Hashtable NamValues = new Hashtable();
  private char sepChar = File.separatorChar;
  private String sepStr = File.separator ;
  /**
   * Skip prefixes with '/' separators, or null when no prefixes were given, in which case
   * skipFiles never skips anything.
   */
  private String[] theOptions;
  /**
   * When true, InsertJar extracts a matching jar entry and parses it; when false it only reports
   * that the entry exists.
   */
  private boolean isJarExpand = false;
  /**
   * Parse-failure flag: Deco clears it on entry and sets it on any read error, and AddToVector and
   * InsertJar test it right after parsing.
   */
  private boolean fEx = false;
  private static boolean printError = false;
  /**
   * Jar entry names whose extracted class could not be parsed.
   */
  private Vector theNotFound = new Vector();
  /**
   * Extra directories and jars, searched after the project directory and before the classpath
   * entries.
   */
  private Vector additionalDirs = new Vector();
  /**
   * Temporary directory that receives class files extracted from jars.
   */
  private File theDir;
  private Frame comp;
  private String projDir = null;
  /**
   * Dotted packages of the root classes; names under these packages are kept even when an exclude
   * prefix matches. Entries are only ever added, so they accumulate across calls on the same
   * instance.
   */
  private Vector classPacks = new Vector();
  private Vector listeners = new Vector();
  /**
   * Cleared at the start of each run and handed out as a copy by getFileLocations.
   */
  private Properties fileLocations = new Properties();

   /**
    * This method calls findDependacies() method to find all the dependencies, used by the classes that are contained in the input Vector
    * @param cl - Vector containing the root classes of the dependancies tree
    * @param projectDir - the path where the classes are
    * @param parentFrame - the parent frame
    * @return a Vector containing the cosure dependancies tree
    * @see Vector findDependancies(Vector cl, Vector ops, boolean isExtend, Vector additionalDirs)
    * @see Vector findDependancies(Vector cl, Vector ops, boolean isInsert, boolean isExtend)
   */
  public Vector findDependancies(Vector cl, String projectDir, Frame parentFrame){
    // Stored for getClassPathDirs, which puts this directory first in the search list.
    projDir = projectDir;
    comp = parentFrame;
    // Prefixes of classes left out of the result: the platform packages plus a fixed set of tool
    // and server packages. skipFiles matches them against slash-separated names.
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
    String nextPack = "";//only packages
    // For "p.q.Main" the text before the last dot, "p.q", is recorded; "Main" with no dot yields
    // "" and is ignored, as is a package already listed.
    for(int i=0;i<cl.size(); i++){
      nextPack = (String) cl.elementAt(i);
      nextPack = nextPack.substring(0,nextPack.lastIndexOf(".") == -1 ? 0 : nextPack.lastIndexOf("."));
      if((!nextPack.trim().equals("")) && (!classPacks.contains(nextPack))){
        classPacks.addElement(nextPack);
      }
    }
    // isInsert is false, so the roots themselves are removed from the returned closure.
    return findDependancies(cl, exclude, false, false);
  }

  /**
   * A wrapper for the "Vector findDependancies" method
   * @param cl - Vector containing the root classes of the dependancies tree
   * @param ops - prefixes of the classes that are skipped
   * @param isExtend - if true, classes found in jars are extracted and analyzed too
   * @param additionalDirs - directories and jars that are searched in addition to the classpath
   * @return a Vector containing the cosure dependancies tree
   * @see Vector findDependancies(Vector cl, Vector ops, boolean isInsert, boolean isExtend)
   */
   public Vector findDependancies(Vector cl, Vector ops, boolean isExtend, Vector additionalDirs){
     // The copy keeps later changes to the caller's vector out of the search path; it stays in
     // effect for later runs until replaced.
     this.additionalDirs = (Vector)additionalDirs.clone();
     // isInsert true keeps the root classes in the result.
     return findDependancies(cl, ops, true, isExtend);
   }

   /**
    * This method will be used by the other methods to find all the dependencies, used by the classes that are contained in the input Vector
    * @param cl - Vector containing the root classes of the dependancies tree
    * @param ops - prefixes of the classes that are skipped
    * @param isInsert - if false, the root classes are removed from the result
    * @param isExtend - if true, classes found in jars are extracted and analyzed too
    * @return a Vector containing the cosure dependancies tree
    * @see Vector findDependancies(Vector cl, String projectDir, Frame parentFrame)
    * @see Vector findDependancies(Vector cl, Vector ops, boolean isExtend, Vector additionalDirs)
   */
   public Vector findDependancies(Vector cl, Vector ops, boolean isInsert, boolean isExtend){
     Vector theResult = new Vector();
     // Cleared so each run starts with an empty table.
     fileLocations.clear();
     try{
       // Extracted jar entries are written into this fixed-name directory under user.dir.
       theDir = new File(SystemProperties.getProperty("user.dir") + sepChar + "Dep_An_13" + sepChar);
       theDir.mkdirs();
       // Read by InsertJar on every archive lookup during this run.
       isJarExpand = isExtend;
       // Separators are normalized to '/' because skipFiles compares against internal class names
       // such as "p/q/Foo".
       if(!ops.isEmpty()) {
         theOptions = new String[ops.size()];
         for(int i=0; i<ops.size(); i++)
           theOptions[i] = ((String)ops.elementAt(i)).replace(sepChar,'/');
       } else theOptions = null;
       theResult = completeJar(cl, isInsert);
       String[] filesInDir = theDir.list();
       if(filesInDir == null) theDir.delete();
       else {
         for(int i=0; i<filesInDir.length; i++)
           (new File(filesInDir[i])).delete();
         theDir.delete();
       }
     }//try
     catch(Exception e){
       // A failure is only printed; theResult keeps the value it last held, the initial empty
       // vector if completeJar never returned.
       e.printStackTrace();
     }
     // Listeners get processFinished on both paths, and a null result becomes an empty vector so
     // callers never receive null.
     if (theResult == null) {
       fireProcessFinished();
       return new Vector();
     }//if
     else {
       fireProcessFinished();
       return theResult;
     }//else
   }//findDependaces

   /**
    * @return a clone of the file locations
    */
   public Properties getFileLocations() {
     // Returns a copy of the table, so callers cannot change the one kept by this analyzer.
     return (Properties)fileLocations.clone();
   }

  /**
   * Resolves the root classes and collects the closure of their dependencies.
   * @param aClass - Vector containing the root classes of the dependancies tree
   * @param isInsert - if false, the root classes are removed from the result
   * @return a Vector containing the closure dependancies tree
   * @see Vector findDependancies(Vector cl, Vector ops, boolean isInsert, boolean isExtend)
  */
  private Vector completeJar(Vector aClass, boolean isInsert){
    // Search list in priority order: project directory, additional entries, then classpath
    // entries. Directory entries end with a separator so a relative class path can be appended
    // directly.
    Vector dirs = getClassPathDirs();
    boolean isFound = false;
    boolean wasInserted = false;
    Vector dependingFiles = new Vector();
    int i=0;
    File f = null;
    for(int j=0;j<aClass.size();j++){
      isFound = false;
      wasInserted = false;
      i=0;
      String currentClass = (String)aClass.elementAt(j);
      // A trailing ".class" is dropped, so "p/q/Foo.class" becomes "p/q/Foo" before the lookups
      // below.
      if(currentClass.endsWith(".class"))
      {int index = currentClass.lastIndexOf(".");
      aClass.setElementAt(currentClass.substring(0,index),j);
      }
      // First tries the name as a file path relative to the working directory. If it exists, the
      // root is replaced by its simple name ("classes/p/Foo.class" gives "Foo") and its directory
      // "classes/p/" joins the search list, so expandDependencies later finds "Foo.class" there.
      f = new File( (String)aClass.elementAt(j) +".class");
      if(f.exists()) {
        isFound = true;
        filePath = f.getAbsolutePath();
        String sClass = getClassName(f.toString().replace(sepChar,'/'));
        aClass.setElementAt(sClass,j);
        String stemp = getClassPath(f.toString());
        if (stemp != "") dirs.addElement(stemp);
      } else {
        // Otherwise the dotted name is turned into a path and tried under each search entry in
        // order; "p.q.Foo" under "classes/" probes "classes/p/q/Foo.class".
        while(!isFound && i< dirs.size()){
          f = new File((String) dirs.elementAt(i)+ ((String)aClass.elementAt(j)).replace('.', sepChar) +".class");
          if(f.exists()){
            isFound = true;
            filePath = f.getAbsolutePath();
          }
          i++;
        }
      }//else
      // Archives are consulted only when no loose file exists; the loop ends at the first jar or
      // zip for which InsertJar returns true.
      if(!isFound) {
        for(i=0;i<dirs.size() && !wasInserted;i++){
          f = new File(((String)aClass.elementAt(j)).replace('.',sepChar) +".class");
          if(((String)dirs.elementAt(i)).endsWith(".zip")||((String)dirs.elementAt(i)).endsWith(".jar")){
            wasInserted = InsertJar((String) dirs.elementAt(i),f,dependingFiles);
            if (wasInserted) {
              isFound = true;
              filePath = (String) dirs.elementAt(i);
            }//if
          }//if
        }//for
      }//if
      // Roots found as loose files are queued with '/' separators. A root found in a jar is not
      // queued itself; when jar expansion is on, InsertJar has already appended its references.
      if(isFound && !wasInserted) dependingFiles.addElement(((String)aClass.elementAt(j)).replace('.','/'));
    }//for
    // With no resolvable roots the empty vector is returned and no progress events are fired.
    if(dependingFiles.isEmpty()) return dependingFiles;
    // Decrementing j after a removal re-examines the element that shifted into the same slot.
    for(int j=0; j<dependingFiles.size(); j++){
      if(skipFiles((String)dependingFiles.elementAt(j)) || (((String)dependingFiles.elementAt(j)).trim().equals(""))) dependingFiles.removeElementAt(j--);
    }
    fireNewFilesFound(dependingFiles.size());
    fireCurrentFileFinished("","");
    // Grows dependingFiles in place to the full closure; the filter after it removes skipped or
    // blank names that entered during expansion.
    expandDependencies(dependingFiles, dirs, aClass, isInsert);
    for(int j=0; j<dependingFiles.size(); j++){
      if(skipFiles((String)dependingFiles.elementAt(j)) || (((String)dependingFiles.elementAt(j)).trim().equals(""))) dependingFiles.removeElementAt(j--);
    }
    return dependingFiles;
  }//completeJar()

  /**
   * Treats dependingFiles as a work list: vectorSize grows whenever a parsed class appends new
   * references, so those are visited by the same loop. theSkipOptions runs parallel to it, holding
   * "true" for entries already resolved or to be skipped and "false" for pending ones.
   * putNewElements keeps the two vectors the same length.
   */
  private void expandDependencies(Vector dependingFiles, Vector dirs, Vector aClass, boolean isInsert){
    int vectorSize = dependingFiles.size();
    File file;
    boolean isAdded = false;
    String fileName;
    String jarPath;
    boolean res;
    int k;
    Vector theSkipOptions = new Vector();
    // Every initial entry starts as pending.
    for(int i=0; i<vectorSize; i++) theSkipOptions.insertElementAt("false",i);
    for(int j=0; j<vectorSize; j++){
      filePath = "";
      isAdded = false;
      // Search entries are tried in order; once one yields the class it is marked "true", and the
      // next iteration stops at the check below.
      for(int i=0;i<dirs.size();i++){
        fileName =(String)dependingFiles.elementAt(j) +".class";
        file = new File((String)dirs.elementAt(i)+fileName.replace('/',sepChar));
        if (((String)theSkipOptions.elementAt(j)).equals("true")){
          isAdded = true;
          break;
        }
        // A loose class file is parsed and its new references appended; putNewElements normalizes
        // them and extends theSkipOptions before vectorSize is widened to cover them.
        if(file.exists()){
          theSkipOptions.setElementAt("true",j);
          dependingFiles =AddToVector(file,dependingFiles);
          putNewElements(dependingFiles, theSkipOptions, vectorSize);
          vectorSize = dependingFiles.size();
          filePath = file.getAbsolutePath();
          isAdded = true;
        } else {
          // A search entry that is neither an archive nor holds the file is passed over.
          jarPath =(String) dirs.elementAt(i);
          File theFile = new File(fileName);
          if (jarPath.endsWith(".zip") || jarPath.endsWith(".jar")) {
            res = InsertJar(jarPath,theFile,dependingFiles);
            if (res) {
              theSkipOptions.setElementAt("true",j);
              putNewElements(dependingFiles, theSkipOptions, vectorSize);
              vectorSize = dependingFiles.size();
              filePath = jarPath;
              isAdded = true;
            }//if
          }//if
        }//else
        // One progress event is sent per search entry tried: an empty pair for each entry probed
        // before the class is found, then its name and location.
        if (!((String)dependingFiles.elementAt(j)).trim().equals("")) {
          if (isAdded) fireCurrentFileFinished((String)dependingFiles.elementAt(j),filePath);
          else fireCurrentFileFinished("","");
        }
      }//for
      // check for files that are not found...
      if(((String)theSkipOptions.elementAt(j)).equals("false") && !((String)dependingFiles.elementAt(j)).startsWith("java") && !isAdded) fireFileNotFound((String)dependingFiles.elementAt(j));
    }//LOOP for
    // when not inserting, the root classes are removed from the depending files
    if (!isInsert)
      for (k=0; k<aClass.size(); k++) {
        // Each root is converted to slash form and its first matching entry, if any, removed from
        // the closure.
        String changedName = new String((String)aClass.elementAt(k)).replace('.','/');
        dependingFiles = removeMainClass(changedName, dependingFiles);
      }//for
  }

  /*checks whether the jar file contains the class; if isJarExpand flag is true the class
    is extracted and the classes it depends on are added to the depending files
  */
  private boolean InsertJar(String jarPath, File theFile,Vector dependingFiles){
    boolean isInserted = false;
    // The lookup key is the relative class path with '/' separators, the form jar entry names use,
    // e.g. "p/q/Foo.class".
    JarEntry entry = new JarEntry(theFile.getPath().replace(sepChar, '/'));
    ZipEntry tempent = null;
    try {
      // A missing archive gives false without opening anything.
      if((new File(jarPath)).exists()){
        JarFile zipf = new JarFile (jarPath);
        tempent = zipf.getEntry(entry.toString());
        if (tempent != null) {
          // With expansion off, finding the entry is enough to report the class as present, and
          // nothing is appended.
          if (isJarExpand) {
            InputStream in = new BufferedInputStream(zipf.getInputStream(tempent));
            byte[] buff = null;
            try {
              // The entry is copied byte by byte into memory, then written to the temporary
              // directory because Deco reads from a file name.
              ByteArrayOutputStream b = new ByteArrayOutputStream();
              int c ;
              while((c=in.read())!=-1) {
                b.write(c);
              }//while
              b.flush();
              b.close();
              in.close();
              buff = b.toByteArray();
            }//try
            catch (EOFException ex) {
              buff = new byte[(int)tempent.getSize()];
              in.read(buff);
            }//catch
            // The entry name already ends in ".class", so getClassName receives
            // "p/q/Foo.class.class" and returns "Foo.class", the temporary file's name.
            String files = getClassName(tempent.toString() +".class");
            File f = new File(theDir, files);
            FileOutputStream fos = new FileOutputStream (f);
            fos.write(buff);
            fos.flush();
            fos.close();
            isInserted = true;
            // AddToVector appends to the same vector object, so the caller's work list receives
            // the new references even though only the local variable is reassigned.
            dependingFiles = AddToVector(f,dependingFiles);
            // fEx is still set when parsing failed: the entry is recorded, reported to listeners,
            // and the flag cleared.
            if (fEx) {
              theNotFound.addElement(tempent.toString());
              fireFileNotReadProperly(tempent.toString());
              fEx = false;
            }
            // The extracted copy is deleted once it has been parsed.
            f.delete();
          } else isInserted = true;
        }//if
        zipf.close();
      }//if
    } catch(Exception ex) {
      // An I/O or archive error is reported as an unreadable file; the result is whatever
      // isInserted held at that point.
      fireFileNotReadProperly(theFile.getName());
      ex.printStackTrace();
    }//catch
    return isInserted;
  }//InsertJar

  /**
   * Parses a class file and returns the distinct classes its constant pool refers to, as
   * slash-separated internal names with array wrappers removed and primitive arrays and skipped
   * names dropped. On a read failure fEx is set and the vector as built so far is returned.
   */
  public Vector Deco(String sFileName) {
    Vector vec = new Vector();
    int e = 1;
    InputStream theInputStream = null;
    try {
      fEx = false;
      theInputStream = new FileInputStream(sFileName);
      DataInputStream theStream = new DataInputStream(new BufferedInputStream(theInputStream));
      //reading the magic number and the version numbers
      theStream.readInt();
      theStream.readUnsignedShort();
      theStream.readUnsignedShort();
      // The count is one more than the number of pool entries; valid indexes run from 1 to
      // count-1.
      int CONSTANT_POOL_LEN = theStream.readUnsignedShort();
      //reading the constant pool
      ConstantPoolFields theElement;
      try {
        // The first tag is read before the loop and each later tag only while slots remain, so no
        // byte past the pool is consumed.
        int tag = theStream.readUnsignedByte();
        while ( e < CONSTANT_POOL_LEN) {
          switch (tag) {
            case CONSTANT_Utf8:
              String str = theStream.readUTF();
              theElement = new ConstantPoolFields("Utf8",str);
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            case CONSTANT_Integer:
              int iInt = theStream.readInt();
              theElement = new ConstantPoolFields("Integer",new Integer(iInt));
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            case CONSTANT_Float:
              float fFloat = theStream.readFloat();
              theElement = new ConstantPoolFields("Float",new Float(fFloat));
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            case CONSTANT_Long:
              long lLong = theStream.readLong();
              theElement = new ConstantPoolFields("Long",new Long(lLong));
              NamValues.put(new Integer(e),theElement);
              // The second slot gets an "Empty" placeholder so the index-by-index scan below finds
              // an entry at every index.
              NamValues.put(new Integer(e + 1),new ConstantPoolFields("Empty", "Empty"));
              e +=2;
              break;
            case CONSTANT_Double:
              double dDouble = theStream.readDouble();
              theElement = new ConstantPoolFields("Double",new Double(dDouble));
              NamValues.put(new Integer(e),theElement);
              NamValues.put(new Integer(e + 1),new ConstantPoolFields("Empty", "Empty"));
              e +=2;
              break;
            case CONSTANT_Class:
              int iPoolValue = theStream.readUnsignedShort();
              theElement = new ConstantPoolFields("Class",new Integer(iPoolValue));
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            case CONSTANT_String:
              iPoolValue = theStream.readUnsignedShort();
              theElement = new ConstantPoolFields("String",new Integer(iPoolValue));
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            case CONSTANT_Fieldref:
              iPoolValue = theStream.readUnsignedShort();
              int iName_Type = theStream.readUnsignedShort();
              theElement = new ConstantPoolFields("Field",new Integer(iPoolValue),new Integer(iName_Type));
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            case CONSTANT_Methodref:
              iPoolValue = theStream.readUnsignedShort();
              iName_Type = theStream.readUnsignedShort();
              theElement = new ConstantPoolFields("Method",new Integer(iPoolValue),new Integer(iName_Type));
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            case CONSTANT_InterfaceMethodref:
              iPoolValue = theStream.readUnsignedShort();
              iName_Type = theStream.readUnsignedShort();
              theElement = new ConstantPoolFields("Method",new Integer(iPoolValue),new Integer(iName_Type));
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            case CONSTANT_NameAndType:
              iPoolValue = theStream.readUnsignedShort();
              iName_Type = theStream.readUnsignedShort();
              theElement = new ConstantPoolFields("Name_type",new Integer(iPoolValue),new Integer(iName_Type));
              NamValues.put(new Integer(e),theElement);
              e++;
              break;
            // Only the bytes are consumed for these kinds; the "Other" placeholder fills the slot.
            case CONSTANT_MethodHandle:
              theStream.readUnsignedByte();
              theStream.readUnsignedShort();
              NamValues.put(new Integer(e),new ConstantPoolFields("Other", "Other"));
              e++;
              break;
            case CONSTANT_MethodType:
            case CONSTANT_Module:
            case CONSTANT_Package:
              theStream.readUnsignedShort();
              NamValues.put(new Integer(e),new ConstantPoolFields("Other", "Other"));
              e++;
              break;
            case CONSTANT_Dynamic:
            case CONSTANT_InvokeDynamic:
              theStream.readInt();
              NamValues.put(new Integer(e),new ConstantPoolFields("Other", "Other"));
              e++;
              break;
          }//switch
          if ( e < CONSTANT_POOL_LEN) tag = theStream.readUnsignedByte();
        }//while
      }//try
      catch(Exception ex){
        ex.printStackTrace();
        fEx = true;
        return vec;
      }//catch
      //get here only if the previous procedure finishes without errors
      for (int k=1;k<CONSTANT_POOL_LEN; k++){
        // Each "Class" entry holds the index of the Utf8 entry with its name; a Class entry
        // pointing at Utf8 "p/q/Foo" adds "p/q/Foo", once.
        ConstantPoolFields element = (ConstantPoolFields) NamValues.get( new Integer(k));
        String sTr = element.getType();
        if (sTr.equals("Class")){
          Integer index = (Integer) element.value;
          element = (ConstantPoolFields) NamValues.get(index);
          if(!vec.contains((String)element.value))
            vec.addElement((String)element.value);
        }//if
      }//for
      // Walks backwards so a removal does not shift elements not yet visited. Array names are
      // unwrapped: "[Lp/q/Foo;" becomes "p/q/Foo", while a primitive array such as "[I" reduces to
      // "" and is removed.
      for (int i=vec.size()-1;i>-1; i--){
        String temp = (String) vec.elementAt(i);
        String newClass = readDescriptor(temp);
        String theClass = new String(newClass);
        if (newClass.endsWith(";")){
          theClass = newClass.substring(0,newClass.length()-1);
        }//if
        if(!theClass.equals("") && theClass.length()!= 1 && !(theClass.startsWith("[") && theClass.length() == 2))
          vec.setElementAt(theClass,i);
        else vec.removeElementAt(i);
        if (temp.equals(""))
          vec.removeElementAt(i);
        if(skipFiles(temp)) vec.removeElementAt(i);
      }//for
      theInputStream.close();
    }
    catch(Exception ex){
      ex.printStackTrace();
      fEx = true;
    }
    finally {
      closeStream(theInputStream);
    }
    return vec;
  }//deco()

  /**
   * Closes quietly; any exception from close is ignored.
   */
  private void closeStream(InputStream in) {
    if (in == null) return;
    try {
      in.close();
    } catch (Exception ex) {
    }
  }

  /**
   * Turns a descriptor-like name into a plain class name. Leading '[' are skipped and an 'L' after
   * them dropped; a name starting with 'L' loses that letter only if it contains '/'. A trailing
   * ';' is removed, and a result of length 0 or 1, such as a primitive code, becomes "". Inputs of
   * length 1 or less return "" at once.
   */
  private String readDescriptor(String sDescriptor) {
    String str ="";
    int i=0;
    if(sDescriptor.length() > 1 && sDescriptor != null){
      char ch = sDescriptor.charAt(i);
      switch (ch){
        case 'L':
          boolean simple = true;
          for(int j=0;j<sDescriptor.length();j++){
            if(sDescriptor.charAt(j) == '/') simple = false;
          }
          if(simple) str = sDescriptor;
          else str = sDescriptor.substring(i + 1);
          break;
        case '[':
          while(sDescriptor.charAt(i) == '[') i++;
          if(sDescriptor.substring(i).length() == 1) str = "";
          if(sDescriptor.charAt(i) == 'L') i++;
          str = sDescriptor.substring(i);
          break;
        default:{
          str = sDescriptor;
        }
      }//switch
      if(str.endsWith(";")) str = str.substring(0, str.length() - 1);
      if(str == "" || str.length() == 1)  str = "";
      return str;
    }
    else return str;
  }


  /**
   * Parses the class file and appends to the end of dependingFiles, in order, each reference that
   * is not already present, not an array and not skipped, then returns the same vector. On a parse
   * failure the listeners are told and nothing is added.
   */
  private Vector AddToVector(File file,Vector dependingFiles){
    Vector tempVector;
    Vector resVector = dependingFiles;
    tempVector = Deco(file.toString());
    int end =dependingFiles.size();
    if( fEx ) {
      fireFileNotReadProperly(file.getName());
      return resVector;
    }
    else {
      end = resVector.size();
      if(!tempVector.isEmpty()){
        for(int i=0; i<tempVector.size(); i++){
          if(!resVector.contains(tempVector.elementAt(i)) &&    //check if contains
            !((String)tempVector.elementAt(i)).startsWith("[") && //check for arrays
            !skipFiles((String)tempVector.elementAt(i))){ //skip files determined by the options
            resVector.insertElementAt(tempVector.elementAt(i),end++);
          }
        }
      }
    }
    return resVector;
  }

  /**
   * This method gets the paths of all the directories and jars that are searched.
   * @return the dirs Vector with the directories from the Java CLASSPATH
   */
  private Vector getClassPathDirs() {
    Vector dir = new Vector();
    String classpath = SystemProperties.getProperty("java.class.path");
    if (projDir != null) {
      // The project directory goes first, so its classes are found before any copy on the
      // classpath.
      dir.addElement(projDir + sepStr);
      classpath.concat(projDir+";");
    }//if
    if ((additionalDirs != null) && (additionalDirs.size() > 0)) {
      for (int i=0;i<additionalDirs.size();i++){
        // Entries ending in ".jar" stay as archive paths; every other additional entry gets a
        // separator appended.
        if(((String)additionalDirs.elementAt(i)).endsWith(".jar"))
          dir.addElement((String) additionalDirs.elementAt(i));
        else dir.addElement((String) additionalDirs.elementAt(i) + sepStr);
      }//for
    }//if
    char currentChar;
    boolean read = false;
    StringBuffer temp = new StringBuffer();
    // Splits the classpath on the platform path separator; with ':' the value "lib/a.jar:classes"
    // yields "lib/a.jar" and "classes".
    for (int i=0; i<classpath.length(); i++){
      currentChar = classpath.charAt(i);
      if (currentChar == File.pathSeparatorChar){
        dir.addElement(temp.toString());
        temp = new StringBuffer();
      }//if
      else temp.append(currentChar);
    }//for
    // the last entry has no trailing separator
    if (temp.length() > 0) dir.addElement(temp.toString());
    // A "." entry becomes user.dir, and any entry that is not a jar or zip gets a trailing
    // separator, so "classes" becomes "classes/".
    for (int i=0; i<dir.size(); i++){
      String s =(String)dir.elementAt(i);
      if (s.equals("."))
        dir.setElementAt(SystemProperties.getProperty("user.dir"),i);
      s =(String)dir.elementAt(i);
      if(!s.endsWith(sepStr) && !s.endsWith(".jar") && !s.endsWith(".zip"))
        dir.setElementAt(s + sepStr,i);
    }//for
    return dir;
  }//getClassPathDirs

  /**
   * Normalizes the entries appended since vectorSize and adds one skip flag per entry, so
   * theSkipOptions stays as long as dependingFiles. Names that reduce to "" or one character, or
   * that skipFiles rejects, are flagged "true"; the rest stay "false" for expandDependencies to
   * process. newCount counts only pending additions: three appended with one skipped fires
   * newFilesFound(2).
   */
  private void putNewElements(Vector dependingFiles, Vector theSkipOptions, int vectorSize){
    int newCount = dependingFiles.size() - vectorSize;
    if (vectorSize != dependingFiles.size()){
      for(int k =vectorSize; k<dependingFiles.size(); k++){
        String stemp = readDescriptor((String)dependingFiles.elementAt(k));
        if(stemp != "" && stemp.length() != 1){
          if (stemp.endsWith(";")) stemp = stemp.substring(0,stemp.length()-1);
          dependingFiles.setElementAt(stemp,k);
          if(skipFiles(stemp)) {
            theSkipOptions.insertElementAt("true",k);
            newCount--;
          }//if
          else theSkipOptions.insertElementAt("false",k);
        }//if
        else{
          theSkipOptions.insertElementAt("true",k);
          newCount--;
        }
      }//for
      if (newCount > 0) fireNewFilesFound(newCount);
    }//if
  }//putNewElements()

  /**
   * A name is skipped when it starts with an option prefix, unless its dotted form starts with a
   * root package. With prefix "p/" and root package "p.app", "p/lib/X" is skipped but "p/app/Y" is
   * kept. Only the first matching prefix is examined.
   */
  private boolean skipFiles(String fileName){ //test if files are excluded by the options
    boolean isSkiped = false;
    if (theOptions != null) { //if there are no options this loop will not be processed
      for(int k=0; k<theOptions.length; k++){
        String st = theOptions[k];
        if(fileName.startsWith(st)){
          isSkiped = true;
          for (int l=0; l<classPacks.size(); l++) {
            if (fileName.replace('/','.').startsWith((String)classPacks.elementAt(l))) {
              isSkiped = false;
              break;
            }//if
          }//for
          break;
        }//if
      }//for
    }//if
    return isSkiped;
  }//skipFiles()

  /**
   * Removes only the first element equal to remClass and returns the same vector.
   */
  private Vector removeMainClass(String remClass,Vector cl){
    for (int i=0; i<cl.size();i++){
      if (((String) cl.elementAt(i)).equals(remClass)){
        cl.removeElementAt(i);
        return cl;
      }//if
    }//for
    return cl;
  }

  /**
   * Returns the text between the last '/' and a ".class" suffix: "a/b/Foo.class" gives "Foo", and
   * a name without that suffix gives "". Only '/' counts as a separator, so callers convert
   * platform separators first.
   */
  private String getClassName(String sName) {
    String sFile = "";
    String sWord = "";
    for (int j =0; j<sName.length(); j++) {
      if (sName.charAt(j) == '.' && sName.substring(j).equals(".class")) {
        sFile = sWord;
        break;
      }//if
      if (sName.charAt(j) == '/') sWord = "";
      else sWord += sName.charAt(j);
    }//for
    return sFile;
    }//getClass

  /**
   * Returns the directory part up to and including the last platform separator before ".class": on
   * a '/' platform "a/b/Foo.class" gives "a/b/". A name with no separator gives "".
   */
  private String getClassPath(String sName){
    String stemp = "";
    String sword = "";
    for(int l = 0;l<sName.length(); l++){
      if(sName.charAt(l) == '.' && sName.substring(l).equals(".class")) break;
      if(sName.charAt(l) == sepChar) {
        stemp = stemp + sword + sepChar;
        sword = "";
      }//if
      else sword += sName.charAt(l);
    }//for
    return stemp;

  }//getClassPath

  private void sort(Vector cl){
    for (int i=0; i<cl.size()-1; i++){
      for (int j=(i+1); j<cl.size(); j++){
        String temp1 = (String)cl.elementAt(i);
        String temp2 = (String)cl.elementAt(j);
        if (temp1.compareTo(temp2) > 0) {
          cl.setElementAt(temp1,j);
          cl.setElementAt(temp2,i);
        }//if
      }//for
    }//for
    for (int i=cl.size()-1; i>=0; i--)
      if (cl.elementAt(i) == null || ((String)cl.elementAt(i)).trim().length() == 0) cl.removeElementAt(i);
  }

  /**
   * Reads the constant pool the same way as Deco, then the access flags and this-class index, and
   * follows that Class entry to its Utf8 name. The result is the declared class's internal name,
   * e.g. "p/q/Foo"; any failure prints the trace and returns "".
   */
  public String getRealPackage(String sFileName){
    String res = "";
    int e = 1;
    InputStream theInputStream = null;
    try {
      fEx = false;
      theInputStream = new FileInputStream(sFileName);
      DataInputStream theStream = new DataInputStream(new BufferedInputStream(theInputStream));
      //reading the magic number and the version numbers
      theStream.readInt();
      theStream.readUnsignedShort();
      theStream.readUnsignedShort();
      int CONSTANT_POOL_LEN = theStream.readUnsignedShort();
      //reading the constant pool
      ConstantPoolFields theElement;
      int tag = theStream.readUnsignedByte();
      while ( e < CONSTANT_POOL_LEN) {
        switch (tag) {
          case CONSTANT_Utf8:
            String str = theStream.readUTF();
            theElement = new ConstantPoolFields("Utf8",str);
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_Integer:
            int iInt = theStream.readInt();
            theElement = new ConstantPoolFields("Integer",new Integer(iInt));
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_Float:
            float fFloat = theStream.readFloat();
            theElement = new ConstantPoolFields("Float",new Float(fFloat));
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_Long:
            long lLong = theStream.readLong();
            theElement = new ConstantPoolFields("Long",new Long(lLong));
            NamValues.put(new Integer(e),theElement);
            NamValues.put(new Integer(e + 1),new ConstantPoolFields("Empty", "Empty"));
            e +=2;
            break;
          case CONSTANT_Double:
            double dDouble = theStream.readDouble();
            theElement = new ConstantPoolFields("Double",new Double(dDouble));
            NamValues.put(new Integer(e),theElement);
            NamValues.put(new Integer(e + 1),new ConstantPoolFields("Empty", "Empty"));
            e +=2;
            break;
          case CONSTANT_Class:
            int iPoolValue = theStream.readUnsignedShort();
            theElement = new ConstantPoolFields("Class",new Integer(iPoolValue));
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_String:
            iPoolValue = theStream.readUnsignedShort();
            theElement = new ConstantPoolFields("String",new Integer(iPoolValue));
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_Fieldref:
            iPoolValue = theStream.readUnsignedShort();
            int iName_Type = theStream.readUnsignedShort();
            theElement = new ConstantPoolFields("Field",new Integer(iPoolValue),new Integer(iName_Type));
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_Methodref:
            iPoolValue = theStream.readUnsignedShort();
            iName_Type = theStream.readUnsignedShort();
            theElement = new ConstantPoolFields("Method",new Integer(iPoolValue),new Integer(iName_Type));
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_InterfaceMethodref:
            iPoolValue = theStream.readUnsignedShort();
            iName_Type = theStream.readUnsignedShort();
            theElement = new ConstantPoolFields("Method",new Integer(iPoolValue),new Integer(iName_Type));
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_NameAndType:
            iPoolValue = theStream.readUnsignedShort();
            iName_Type = theStream.readUnsignedShort();
            theElement = new ConstantPoolFields("Name_type",new Integer(iPoolValue),new Integer(iName_Type));
            NamValues.put(new Integer(e),theElement);
            e++;
            break;
          case CONSTANT_MethodHandle:
            theStream.readUnsignedByte();
            theStream.readUnsignedShort();
            NamValues.put(new Integer(e),new ConstantPoolFields("Other", "Other"));
            e++;
            break;
          case CONSTANT_MethodType:
          case CONSTANT_Module:
          case CONSTANT_Package:
            theStream.readUnsignedShort();
            NamValues.put(new Integer(e),new ConstantPoolFields("Other", "Other"));
            e++;
            break;
          case CONSTANT_Dynamic:
          case CONSTANT_InvokeDynamic:
            theStream.readInt();
            NamValues.put(new Integer(e),new ConstantPoolFields("Other", "Other"));
            e++;
            break;
        }//switch
        if ( e < CONSTANT_POOL_LEN) tag = theStream.readUnsignedByte();
      }//while
      theStream.readUnsignedShort(); // the access flags
      // The this-class index points at a Class entry whose value is the index of the Utf8 name.
      int CLASS_NAME_IND = theStream.readUnsignedShort();
      ConstantPoolFields theElement2 = (ConstantPoolFields) NamValues.get(new Integer(CLASS_NAME_IND));
      Integer iI =(Integer) theElement2.value;
      theElement2 = (ConstantPoolFields) NamValues.get(iI);
      res = (String) theElement2.value;
    }
    catch(Exception ex){
      ex.printStackTrace();
      res = "";
    }
    finally {
      closeStream(theInputStream);
    }
    return res;
  }

  public void addProgressListener(AnalyzeProgressListener listener) {
    listeners.addElement(listener);
  }

  public void removeProgerssListener(AnalyzeProgressListener listener) {
    listeners.remove(listener);
  }

  public void removeAllProgerssListener(){
    if (!listeners.isEmpty()) listeners.removeAllElements();
  }

  public void fireCurrentFileFinished(String fileName, String fileLocation) {
    // A null name sends nothing; an empty name still reaches every listener, in the order they
    // were added.
    if (fileName == null) return;
    for (int i=0; i<listeners.size(); i++)
      ((AnalyzeProgressListener)listeners.elementAt(i)).currentFileFinished(fileName, fileLocation);
  }

  public void fireNewFilesFound(int count) {
    for (int i=0; i<listeners.size(); i++)
      ((AnalyzeProgressListener)listeners.elementAt(i)).newFilesFound(count);
  }

  public void fireProcessFinished() {
    for (int i=0; i<listeners.size(); i++)
      ((AnalyzeProgressListener)listeners.elementAt(i)).processFinished();
  }

  public void fireFileNotFound(String name) {
    for (int i=0; i<listeners.size(); i++)
      ((AnalyzeProgressListener)listeners.elementAt(i)).fileNotFound(name);
  }

  public void fireFileNotReadProperly(String name) {
    for (int i=0; i<listeners.size(); i++)
      ((AnalyzeProgressListener)listeners.elementAt(i)).fileNotReadProperly(name);
  }


  /**
   * One parsed constant-pool entry: type is a label such as "Utf8", "Class" or "Empty", and value
   * is the decoded constant or, for reference kinds, the first pool index.
   */
  public class ConstantPoolFields{

    public String type;
    public Object value = new Object();
    public Integer index;// second index, for references and name-and-type entries

    public ConstantPoolFields (String name,Object data){
      type = new String(name);
      value = data;
    }

    public ConstantPoolFields(String name, Object data, Integer ind) {
      type = new String(name);
      value = data;
      index = ind;
    }

    public String getType(){
      return type;
    }
  }
}
