/*
 * Rebuilds zip and jar archives by streaming their entries between files: it moves classes into or
 * out of a WEB-INF/classes/ prefix, merges two archives, and updates a jar from a second jar or
 * from a directory tree. The jar updates write a temporary jar under the user.dir property, in
 * old-entry order, with every entry STORED through writeEntry. transferFile then copies that jar
 * over the old path, and the temporary file is deleted. Directory input is first flattened by
 * listDir and recursivePack into InfoObject pairs of entry name and file path. Duplicate entry
 * names are skipped at most write points by catching ZipException.
 */
package com.sap.engine.lib.jar;

import com.sap.engine.boot.SystemProperties;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class JarHandler {

   /**
    * Old jar path used by the no-argument updateJarFile; it is also the file that gets overwritten
    * with the result.
    */
   protected String jarFile = null;
   /**
    * Jar whose entries replace or extend those of jarFile in the no-argument updateJarFile.
    */
   protected String updatingJarFile = null;

   public JarHandler() {
   }

   public JarHandler(String jar) {
      setJarFile(jar);
   }

   public JarHandler(String jar, String updatingJar) {
      setJarFile(jar);
      setUpdatingJarFile(updatingJar);
   }

   public void setJarFile(String jar) {
      jarFile = jar;
   }

   public void setUpdatingJarFile(String updatingJar) {
      updatingJarFile = updatingJar;
   }

   /**
    * Entries whose names are in fileNames go to the caller's destZip under a WEB-INF/classes/
    * prefix, and all others are copied unchanged into a new zip at dest. For example, "a/B.class"
    * becomes "WEB-INF/classes/a/B.class". destZip is neither finished nor closed here, so the
    * caller must do that.
    */
   public static void copyFiles(String source, String dest, ZipOutputStream destZip, Vector fileNames) throws IOException {
      ZipInputStream in = new ZipInputStream(new FileInputStream(source));
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest));
      ZipEntry entry = null;
      byte[] buffer = new byte[4096];
      int read = 0;
      while ((entry = in.getNextEntry()) != null) {
         if (fileNames.contains(entry.getName())) {
            ZipEntry temp = new ZipEntry("WEB-INF/classes/" + entry.getName());
            destZip.putNextEntry(temp);
            // ZipInputStream.read returns -1 at the end of the current entry, not the whole
            // archive, so each loop copies exactly one entry's data.
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
               destZip.write(buffer, 0, read);
            }
         } else {
            // No ZipException is caught here, so a duplicate entry name in source ends the copy
            // with an exception.
            out.putNextEntry(entry);
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
               out.write(buffer, 0, read);
            }
         }
      }
      try {
         in.close();
         out.close();
      } catch (IOException e) {
         throw e;
      }
   }

   /**
    * This undoes copyFiles. Class entries not listed in fileNames go to destZip, or are dropped
    * when listed in deleteFiles. Class entries in fileNames, and all non-class entries, are copied
    * into the new zip at dest.
    */
   public static void clearFiles(String source, String dest, ZipOutputStream destZip, Vector fileNames, Vector deleteFiles) throws IOException {
      ZipInputStream in = new ZipInputStream(new FileInputStream(source));
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest));
      ZipEntry entry = null;
      ZipEntry temp = null;
      byte[] buffer = new byte[4096];
      int read = 0;
      while ((entry = in.getNextEntry()) != null) {
         if (entry.getName().endsWith(".class")) {
            // The prefix test ignores case, and the prefix has 16 characters, which is why the
            // substring below starts at 16. For example, "web-inf/CLASSES/a/B.class" becomes
            // "a/B.class".
            if (entry.getName().toLowerCase().startsWith("web-inf/classes/")) {
               String realName = entry.getName().substring(16, entry.getName().length());
               // Class entries under the prefix whose stripped name is in fileNames skip this
               // block and fall through to the copy into out, keeping their prefixed name.
               if ((!fileNames.contains(realName))) {
                  if (!deleteFiles.contains(realName)) {
                     temp = new ZipEntry(realName);
                     destZip.putNextEntry(temp);
                     while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                        destZip.write(buffer, 0, read);
                     }
                     continue;
                  } else {
                     // The dropped entry's data is drained so that the next getNextEntry call
                     // starts cleanly.
                     while (in.read(buffer, 0, buffer.length) != -1) {
                     }
                     continue;
                  }
               }
            } else if ((!fileNames.contains(entry.getName()))) {
               if (!deleteFiles.contains(entry.getName())) {
                  destZip.putNextEntry(entry);
                  while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                     destZip.write(buffer, 0, read);
                  }
                  continue;
               } else {
                  while (in.read(buffer, 0, buffer.length) != -1) {
                  }
                  continue;
               }
            }

            // A second entry with the same name makes putNextEntry throw, and that entry is
            // skipped. Its unread data is passed over by the next getNextEntry call.
            try {
               out.putNextEntry(entry);
            } catch (ZipException zipex) {
               //has already this file
               continue;
            }
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
               out.write(buffer, 0, read);
            }
         } else {
            try {
               out.putNextEntry(entry);
            } catch (ZipException zipex) {
               //has already this file
               continue;
            }
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
               out.write(buffer, 0, read);
            }
         }
      }
      try {
         in.close();
         out.close();
      } catch (IOException e) {
         //nothing to do
      }
   }

   /**
    * Writes every entry of source1, then only those entries of source2 whose names are not already
    * taken, so source1 wins on every name clash.
    */
   public static void mergeFiles(String source1, String source2, String dest) throws IOException {
      ZipInputStream in1 = new ZipInputStream(new FileInputStream(source1));
      ZipInputStream in2 = null;
      ZipOutputStream out = null;
      try {
      in2 = new ZipInputStream(new FileInputStream(source2));
      out = new ZipOutputStream(new FileOutputStream(dest));
      ZipEntry entry = null;
      byte[] buffer = new byte[4096];
      int read = 0;
      Vector entries = new Vector();
      while ((entry = in1.getNextEntry()) != null) {
         try {
            out.putNextEntry(entry);
         } catch (ZipException zipex) {
            //has already this file
            continue;
         }
         // The name is recorded only after putNextEntry succeeds, so a duplicate skipped inside
         // source1 is not recorded twice.
         entries.addElement(entry.getName());
         while ((read = in1.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, read);
         }
      }
      while ((entry = in2.getNextEntry()) != null) {
         // An entry of source2 that source1 already wrote is drained and discarded.
         if (entries.contains(entry.getName())) {
            while (in2.read(buffer, 0, buffer.length) != -1) {
            }
         } else {
            try {
               out.putNextEntry(entry);
            } catch (ZipException zipex) {
               //has already this file
               continue;
            }
            while ((read = in2.read(buffer, 0, buffer.length)) != -1) {
               out.write(buffer, 0, read);
            }
         }
      }
      try {
         in1.close();
         in2.close();
         out.close();
      } catch (IOException e) {
         //nothing to do
      }
      } finally {
         // The finally block closes all three streams again, quietly. This covers an exception
         // thrown before the explicit close above.
         closeQuietly(in1);
         closeQuietly(in2);
         closeQuietly(out);
      }
   }

   /**
    * Output happens only when both jars open. Each old entry is written in its original order,
    * taking the new jar's content when the new jar has the same name. New-only entries are
    * appended afterwards, and the result replaces oldJar. If either path is null, nothing is
    * written and the temporary file is never created.
    */
   public void updateJarFile(String oldJar, String newJar) throws IOException {
      JarFile oldZip = null;
      JarFile newZip = null;
      int count = 0;
      Vector nEntry = new Vector();
      Vector oEntry = new Vector();
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;
      JarOutputStream zip = null;
      String constJar = ".jar";
      String temp_name = SystemProperties.getProperty("user.dir") + File.separator + "temporary";
      File tmp = null;

      // Picks the first free temporary name. For example, if temporary.jar and temporary0.jar
      // exist, count is post-incremented and the loop stops at temporary1.jar.
      for (tmp = new File(temp_name + constJar); tmp.exists(); tmp = new File(temp_name + count++ + constJar));

      try {
      if (newJar != null) {
         newZip = new JarFile(newJar);
      }

      if (oldJar != null) {
         oldZip = new JarFile(oldJar);
      }

      if (newZip != null) {
         Enumeration newEntries = newZip.entries();
         if (oldZip != null) {
            Enumeration oldEntries = oldZip.entries();

            while (newEntries.hasMoreElements()) {
               nEntry.addElement(((JarEntry)newEntries.nextElement()).getName());
            }
            while (oldEntries.hasMoreElements()) {
               oEntry.addElement(oldEntries.nextElement());
            }

            fos = new FileOutputStream(tmp);
            bos = new BufferedOutputStream(fos);
            zip = new JarOutputStream(bos);
            // STORED needs the size and CRC on each entry before it is written, and writeEntry
            // sets both.
            zip.setMethod(ZipOutputStream.STORED);
            JarEntry tempEntry = null;
            for (int i = 0; i < oEntry.size(); i++) {
               tempEntry = (JarEntry)oEntry.elementAt(i);
               if (nEntry.contains(tempEntry.getName())) {
                  // The entry is looked up by name in the new jar so that its size and data come
                  // from the new version.
                  tempEntry = new JarEntry(newZip.getEntry(tempEntry.getName()));
                  if (tempEntry != null) {
                     // The entry size is narrowed to int. writeEntry reads all the data into one
                     // array of that length.
                     writeEntry(zip, new BufferedInputStream(newZip.getInputStream(tempEntry)), (int)tempEntry.getSize(), tempEntry.getName());
                  }
                  // Removing the name here leaves in nEntry only the names that the old jar lacks,
                  // and the loop below appends those.
                  nEntry.remove(tempEntry.getName());

               } else {
                  writeEntry(zip, new BufferedInputStream(oldZip.getInputStream(tempEntry)), (int)tempEntry.getSize(), tempEntry.getName());
               }
            }

            for (int i = 0; i < nEntry.size(); i++) {
               tempEntry = new JarEntry(newZip.getEntry((String)nEntry.elementAt(i)));
               writeEntry(zip, new BufferedInputStream(newZip.getInputStream(tempEntry)), (int)tempEntry.getSize(), tempEntry.getName());
            }

            oldZip.close();
            newZip.close();
            zip.flush();
            zip.finish();
            zip.close();
            bos.flush();
            bos.close();
            fos.flush();
            fos.close();
            // The temporary jar is copied over oldJar before the finally block runs. The temporary
            // file is deleted only after that block, so it stays behind if an exception
            // propagates.
            transferFile(tmp, oldJar);
         }
      }
      } finally {
         if (oldZip != null) {
            oldZip.close();
         }
         if (newZip != null) {
            newZip.close();
         }
      }
      tmp.delete();
   }
   
   /**
    * Uses the paths set through the constructors or setters. A null jarFile or updatingJarFile
    * makes the call write nothing.
    */
   public void updateJarFile() throws IOException {
      updateJarFile(jarFile,updatingJarFile);
   }

   /**
    * Replaces or adds directory files in oldJar. filters are name suffixes; null or empty selects
    * every file under directory. Old entries whose names match a selected file are dropped, and
    * the file's content is written in their place.
    */
   public void updateJarFile(String oldJar, File directory, Vector filters) throws IOException {
      JarFile oldZip = null;
      int count = 0;
      Vector nEntry = new Vector();
      Vector oEntry = new Vector();
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;
      JarOutputStream zip = null;
      String constJar = ".jar";
      String temp_name = SystemProperties.getProperty("user.dir") + File.separator + "temporary";
      File tmp = null;
      Vector allFiles = new Vector();

      listDir(directory.getAbsolutePath(), allFiles);

      for (tmp = new File(temp_name + constJar); tmp.exists(); tmp = new File(temp_name + count++ + constJar));

      if (oldJar != null) {
         oldZip = new JarFile(oldJar);
      }

      if (oldZip != null) {
         Enumeration oldEntries = oldZip.entries();
         for (int i = 0; i < allFiles.size(); i++) {
            String entryName = ((InfoObject)allFiles.elementAt(i)).getEntryName();
            boolean matches = filters == null || filters.isEmpty();
            for (int ind = 0; !matches && ind < filters.size(); ind++) {
               matches = entryName.endsWith((String)filters.elementAt(ind));
            }
            if (matches) {
               // Names from listDir may contain backslashes, so they are converted to '/' here to
               // compare with the jar's entry names.
               nEntry.add(entryName.replace('\\', '/'));
            }
         }

         while (oldEntries.hasMoreElements()) {
            oEntry.addElement(oldEntries.nextElement());
         }

         fos = new FileOutputStream(tmp);
         bos = new BufferedOutputStream(fos);
         zip = new JarOutputStream(bos);
         zip.setMethod(ZipOutputStream.STORED);
         JarEntry tempEntry = null;
         for (int i = 0; i < oEntry.size(); i++) {
            tempEntry = (JarEntry)oEntry.elementAt(i);
            // Old entries that a directory file will replace are dropped here, and the directory
            // version is added below.
            if (nEntry.contains(tempEntry.getName())) {
//Do nothing
            } else {
               writeEntry(zip, new BufferedInputStream(oldZip.getInputStream(tempEntry)), (int)tempEntry.getSize(), tempEntry.getName());
            }
         }

         InfoObject info = null;
         InputStream in = null;
         // The same suffix test as above chooses which files are written. The break stops one file
         // being written twice when it matches two filters.
         if (filters != null && !filters.isEmpty()) {
            for (int j = 0; j < allFiles.size(); j++) {
               info = (InfoObject)allFiles.elementAt(j);
               for (int ind = 0; ind < filters.size(); ind++) {
                  if (info.getEntryName().endsWith((String)filters.elementAt(ind))) {
                     tempEntry = new JarEntry(info.getEntryName());
                     in = new FileInputStream(info.getFilePath());
                     // in.available() serves as the entry size for a local file. writeEntry closes
                     // each stream after its single read.
                     writeEntry(zip, new BufferedInputStream(in), in.available(), tempEntry.getName());
                     break;
                  }
               }
            }
            if (in != null) {
               in.close();
            }
         } else {
            for (int j = 0; j < allFiles.size(); j++) {
               info = (InfoObject)allFiles.elementAt(j);
               tempEntry = new JarEntry(info.getEntryName());
               in = new FileInputStream(info.getFilePath());
               writeEntry(zip, new BufferedInputStream(in), in.available(), tempEntry.getName());
            }
            if (in != null) {
               in.close();
            }
         }

         oldZip.close();
         zip.flush();
         zip.finish();
         zip.close();
         bos.flush();
         bos.close();
         fos.flush();
         fos.close();
         transferFile(tmp, oldJar);
      }
      tmp.delete();
   }

   /**
    * Copies tmp byte for byte onto newFile, overwriting it. Nothing happens when tmp is null or
    * missing, or when newFile is null.
    */
   public void transferFile(File tmp, String newFile) throws IOException {
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;
      byte[] bytes = new byte[4096];

      if (tmp != null && tmp.exists() && newFile != null) {
         fos = new FileOutputStream(newFile);
         bos = new BufferedOutputStream(fos);
         FileInputStream fis = null;
         BufferedInputStream in = null;
         try {
            fis = new FileInputStream(tmp);
            in = new BufferedInputStream(fis);
            int read = 0;
            while ((read = in.read(bytes, 0, bytes.length)) != -1) {
               bos.write(bytes, 0, read);
            }
         } catch (IOException ex){
            // A read or write failure is passed on to the caller.
            bytes = null;
            throw ex;
         }
         finally {
            // The input streams are closed even after a failure, but the output streams to newFile
            // are closed only on success.
            fis.close();
            in.close();
         }
         bos.flush();
         bos.close();
         fos.flush();
         fos.close();
      }
   }

   /**
    * Writes one STORED entry whose length and CRC are computed over the whole size-byte buffer
    * after a single read. Backslashes in name become '/', and parent directory entries are then
    * offered through addDirEntries.
    */
   public void writeEntry(JarOutputStream zipOut, InputStream in, int size, String name) throws IOException {
      byte[] bytes = null;
      int result = 0;
      try {
         // The entry is built from one read of size bytes. With a size of 0, an empty entry is
         // written.
         bytes = new byte[size];
         result = in.read(bytes);
         // At end of stream, no entry is written; the finally block still closes in.
         if (result == -1)
            return;
         JarEntry jarEntry = new JarEntry(name.replace('\\', '/'));
         jarEntry.setMethod(ZipEntry.STORED);
         jarEntry.setSize(bytes.length);
         CRC32 crc = new CRC32();
         crc.update(bytes);
         jarEntry.setCrc(crc.getValue());
         if (result >= 0) {
            try {
               zipOut.putNextEntry(jarEntry);
               zipOut.write(bytes, 0, bytes.length);
               zipOut.closeEntry();
            } catch (ZipException e) {//if file exists
            }
            addDirEntries(zipOut, jarEntry.getName());
         }
         in.close();
      } finally {
         try {
            in.close();
         } catch (IOException z) {
         }
      }
   }

   /**
    * Offers each directory prefix of name as its own entry. For "a/b/C.class", the first pass
    * builds dir "a/" and the second builds "a/b/", and the loop stops when no '/' is left. A
    * ZipException from putNextEntry is caught, and the loop goes on to the next prefix.
    */
   protected void addDirEntries(JarOutputStream jos, String name) throws IOException {
      int ind = name.indexOf('/');
      String dir = "";
      JarEntry jentry = null;
      while (ind >= 0) {
         dir += name.substring(0, ind + 1);
         name = name.substring(ind + 1);
         ind = name.indexOf('/');
         jentry = new JarEntry(dir);
         jentry.setSize(0);
         try {
            jos.putNextEntry(jentry);
            jos.closeEntry();
         } catch (ZipException z) {
            jos.closeEntry();
         }
      }
   }

   /**
    * Three fixed metadata file names always map to META-INF\ followed by the file name, whatever
    * their folder. Other files get packName plus '/' prefixed, or no prefix when packName is
    * blank.
    */
   private String getEntryName(File file, String packName) {
      String tempName = file.getName();
      if (tempName.equals("jar-mappings.xml") || tempName.equals("service-jar.xml") || tempName.equals("commands.xml")) { //meta-data files go under META-INF
         tempName = "META-INF\\" + tempName;
      } else {
         tempName = (packName.trim().equals("") ? "" : packName + "/") + tempName;
      }
      return tempName;
   }

   /**
    * Only regular files directly in dirName are added with bare names. Each subdirectory is walked
    * by recursivePack with an empty package, so that subdirectory's name becomes the first path
    * segment. Nothing is added for a null name, a non-directory or an empty directory.
    */
   public void listDir(String dirName, Vector allFiles) {
      if (dirName != null && dirName != "") {
         File directory = new File(dirName);
         if (!directory.isDirectory()) {
            return;
         }
         File[] files = directory.listFiles();
         if (files != null && files.length > 0) {
            InfoObject info = null;
            for (int i = 0; i < files.length; i++) {
               if (!files[i].isDirectory()) {
                  info = new InfoObject(getEntryName(files[i], ""), files[i].getAbsolutePath());
                  allFiles.addElement(info);
               } else {
                  recursivePack(files[i].getAbsolutePath(), "", allFiles);
               }
            }
         } else {
            //directory was dry
         }
      } else {
         //invalid directory name
      }
   }

   /**
    * The package path is built with backslashes. For example, dir x/y/Z.class yields package "x\y"
    * and entry name "x\y/Z.class", which later becomes "x/y/Z.class". A path that is not a
    * directory is added directly under packageName.
    */
   private void recursivePack(String dirName, String packageName, Vector files) {
      InfoObject info = null;
      File f = new File(dirName);
      if (f.isDirectory()) {
         File dirFiles[] = f.listFiles();
         if (dirFiles != null) {
            for (int i = 0; i < dirFiles.length; i++) {
               if (dirFiles[i].isDirectory()) {
                  recursivePack(dirFiles[i].getAbsolutePath(), (packageName.equals("") ? "" : packageName + "\\") + f.getName(), files);
               } else {
                  info = new InfoObject(getEntryName(dirFiles[i], (packageName.equals("") ? "" : packageName + "\\") + f.getName()), dirFiles[i].getAbsolutePath());
                  files.addElement(info);
               }
            }
         } else {
            //directory was dry
         }
      } else {
         info = new InfoObject((packageName.equals("") ? f.getName() : packageName + "\\" + f.getName()), f.getAbsolutePath());
         files.addElement(info);
      }
   }

   /**
    * Used by mergeFiles' finally block, so a second close or a close failure does not hide the
    * original exception.
    */
   private static void closeQuietly(Closeable c) {
      if (c != null) {
         try {
            c.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * A linear scan that returns the first entry, in the zip's enumeration order, whose name
    * matches case-insensitively, or null when none does.
    */
   public static ZipEntry findEntryIgnoreCase(ZipFile zip, String entryName) {
      ZipEntry temp = null;
      Enumeration enumeration = zip.entries();
      while (enumeration.hasMoreElements()) {
         temp = (ZipEntry)enumeration.nextElement();
         if (temp.getName().equalsIgnoreCase(entryName)) {
            return temp;
         }
      }
      return null;
   }
}
