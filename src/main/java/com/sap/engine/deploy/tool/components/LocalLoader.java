/*
 * Loads classes and raw resource bytes from a private search path. The search path is a string of
 * entries joined by File.pathSeparator, where each entry is either a directory or an archive.
 * findClass first reuses a class this loader has already defined. Otherwise it asks
 * readFileFromClassPath for the bytes and passes them to defineClass. readFileFromClassPath checks
 * the name as a plain file path first, then walks the entries in order and returns the first
 * match.
 */
package com.sap.engine.deploy.tool.components;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LocalLoader extends ClassLoader {

  /**
   * Held unparsed and split again on every lookup, so it must use the platform's
   * File.pathSeparator between entries.
   */
  private String classPath;

// class constructor, define class path...................................
public LocalLoader(String classPath) {
  this.classPath=classPath;
}//end of consttructor...................................................



// loading class..........................................................
public synchronized Class findClass(String fullClassName) throws ClassNotFoundException {
  Class cls=null;
  byte[] classData=null;

  // trying to find class in the system cache   ...........................................
  cls=findLoadedClass(fullClassName);
  if (cls!=null) {
    resolveClass(cls); // if yes don't read it from file
    return cls;
  }

  // read file bytes......................................................................
  try {
    // A name without a ".class" suffix is treated as a dotted class name, for example "a.b.C". A
    // name ending in ".class" is looked up exactly as given.
    classData=readFileFromClassPath(fullClassName,!fullClassName.endsWith(".class"));
  }catch(IOException ioex) { throw new ClassNotFoundException(ioex.getMessage()); }

  // define class.........................................................................
  try {
    // If the lookup returned null, classData.length throws. The catch below turns that into a
    // ClassNotFoundException.
    cls=defineClass(fullClassName,classData,0,classData.length);
  }catch(Exception ed) { throw new ClassNotFoundException(ed.getMessage()); }

  return cls;

}// end of findClass()....................................................


// read file.......................................................
public byte[] readFileFromClassPath(String fileName,boolean packaged) throws java.io.IOException {

 BufferedInputStream is=null;
 ZipFile zip=null;
 int ch=0;

 ByteArrayOutputStream buff=new ByteArrayOutputStream();

 // file..........................
 if (new File(fileName).exists()) {

   is=new BufferedInputStream(new FileInputStream(new File(fileName)));
   while((ch=is.read())!=-1) {
     buff.write(ch);
   }//end of while......................................................
   buff.close(); is.close();
   return buff.toByteArray();
 }//end of if()......................................................

 // class path.........................
 StringTokenizer token=new StringTokenizer(classPath,File.pathSeparator);
 File f=null;
 while(token.hasMoreTokens()) {
   f=new File(token.nextToken());
   // Entries that do not exist are skipped without error.
   if (f.exists()) {

     // zip or jar.............................
     if (!f.isDirectory()) {
       try {
         zip=new ZipFile(f);
         ZipEntry zipEntry=null;
         // For example, "a.b.C" becomes the entry "a/b/C.class". Zip entry names always use '/'.
         if (packaged) zipEntry=zip.getEntry(fileName.replace('.','/')+".class");
         else zipEntry=zip.getEntry(fileName);
         // The continue still runs the finally block, so the archive is closed before the next
         // entry is tried.
         if (zipEntry==null) continue;
         InputStream is1=new BufferedInputStream(zip.getInputStream(zipEntry));
         try {
           while ((ch=is1.read())!=-1) {
             buff.write(ch);
           }//end of while..............................................................
         }catch(EOFException e) {
           throw new IOException("Error occurred while reading ZIP entry from class path:\n"+e.toString());
         }// end of try/catch();..........................................................
         buff.close(); is1.close();
         return buff.toByteArray();

       }catch(IOException e){
         throw new IOException("Error occurred while reading file from class path:\n"+e.toString());
       } finally {
         if (zip!=null) zip.close();
       }// end of try/catch/finally();..............................................................................
     }// end of if();..................

     // directory........................................
     else {
       InputStream is1=null;
       try {
         if (packaged) {
           // For example, "a.b.C" becomes the file a/b/C.class under the directory, built with the
           // platform separator.
           is1=new BufferedInputStream(new FileInputStream(new File(f,fileName.replace('.',File.separatorChar)+".class")));
         }
         else {
           is1=new BufferedInputStream(new FileInputStream(new File(f,fileName)));
         }
         while((ch=is1.read())!=-1) {
           buff.write(ch);
         }//end of while...................................................................................
         buff.close(); is1.close();
         return buff.toByteArray();
       }catch(FileNotFoundException e){
         // A missing file in this directory is not an error; the search moves on to the next
         // entry.
         continue;
       }catch(IOException e){
         if (is1!=null) try { is1.close(); } catch(IOException ce) {}
         throw new IOException("Error occurred while reading directory from class path:\n"+e.toString());
       }// end of try/catch();..............................................................................
     }// end of else.....................
   }// end of if().................
 }// end of while();.........................................................................

 // location doesn't exists..... or can't find file via class path.........
 return null;

}// end of readFileFromClassPath()............................................................

}// end of class LocalLoader().................................................................
