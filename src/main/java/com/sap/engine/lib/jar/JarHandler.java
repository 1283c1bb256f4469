/*
 * Rewrites ZIP and JAR archives by streaming entries from one or two sources into a new archive.
 * copyFiles and clearFiles split entries between a destination archive and a caller-owned stream
 * for WEB-INF/classes content, and mergeFiles joins two archives so that the first one wins when
 * names repeat. The updateJarFile variants build a STORED archive in a temporary file under
 * user.dir, writing each entry through writeEntry, which also adds parent directory entries via
 * addDirEntries, and then copy it over the source with transferFile. listDir and recursivePack
 * gather a directory tree into InfoObject pairs of entry name and file path for the
 * directory-based update.
 */
package com.sap.engine.lib.jar;

import com.sap.engine.boot.SystemProperties;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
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
	 * Source archive path used by the no-argument updateJarFile; this is the file that gets
	 * overwritten.
	 */
	protected String jarFile = null;
	/**
	 * Archive whose entries replace or add to those of jarFile in the no-argument updateJarFile.
	 */
	protected String updatingJarFile = null;

	public JarHandler() {
	}

	public JarHandler(String jarFileName) {
		setJarFile(jarFileName);
	}

	public JarHandler(String jarFileName, String updatingJarFileName) {
		setJarFile(jarFileName);
		setUpdatingJarFile(updatingJarFileName);
	}

	public void setJarFile(String file) {
		jarFile = file;
	}

	public void setUpdatingJarFile(String file) {
		updatingJarFile = file;
	}

  /**
   * Copies the entries of the source JAR. Entries whose names are in
   * <CODE>fileNames</CODE> are written to <CODE>classesOut</CODE> with the
   * prefix WEB-INF/classes/ - this stream is not closed.
   *
   * All other entries are written to the destination JAR without modifications.
   * 
   * @param	sourcePath	source JAR file path
   * @param	destPath	destination JAR file path
   * @param	classesOut  the stream to be used for writing entries in WEB-INF/classes directory.
   * @param	fileNames  a vector containing file names to be written in WEB-INF/classes directory.
   */
	public static void copyFiles(String sourcePath, String destPath, ZipOutputStream classesOut, Vector fileNames) throws IOException {
		// The input is opened before the try, so if opening it fails there is nothing to close;
		// every later failure reaches the finally block below.
		ZipInputStream in = new ZipInputStream(new FileInputStream(sourcePath));
		ZipOutputStream out = null;
		try {
		out = new ZipOutputStream(new FileOutputStream(destPath));

    byte[] buffer = new byte[4096];
		int read;
		ZipEntry entry;
		ZipEntry temp;

		while (true) {
			entry = in.getNextEntry();

			if (entry == null) break;

			// Names are compared exactly, case included; e.g. with fileNames holding "a/B.class",
			// the entry "a/B.class" goes to classesOut as "WEB-INF/classes/a/B.class", while
			// "a/b.class" is copied to the destination.
			if (fileNames.contains(entry.getName())) {
				// The fresh entry carries only the new name, so classesOut chooses its own method
				// and sizes; it is not closed here, and the next putNextEntry closes it.
				temp = new ZipEntry("WEB-INF/classes/" + entry.getName());
        classesOut.putNextEntry(temp);

        // read returns -1 at the end of the current entry, not the end of the archive, so each
        // such loop copies exactly one entry.
        while ((read = in.read(buffer, 0, buffer.length)) != -1) {
          classesOut.write(buffer, 0, read);
        }
      }
			else {
        // The source entry is reused with its compressed size cleared, so its method, size and CRC
        // must agree with the bytes copied below or the stream rejects them.
        entry.setCompressedSize(-1);
        out.putNextEntry(entry);

        while ((read = in.read(buffer, 0, buffer.length)) != -1) {
          out.write(buffer, 0, read);
        }
      }
		}
		// A failure to finish the archive is passed on to the caller.
		out.close();

		}
		finally {
		// Both streams are closed even if the loop throws; close errors are swallowed here.
		try {
			in.close();
		}
		catch (IOException ioex) {
		}
		try {
			if (out != null) out.close();
		}
		catch (IOException ioex) {
		}
		}
  }

	/**
	 * Moves .class entries into classesOut and copies everything else to destPath. A class under
	 * web-inf/classes/ (prefix matched ignoring case) loses that prefix. A class whose name
	 * (without the prefix for the web-inf ones) is in fileNames stays in destPath under its
	 * original name. Classes named in deleteFiles go to neither output.
	 */
	public static void clearFiles(String sourcePath, String destPath, ZipOutputStream classesOut, Vector fileNames, Vector deleteFiles) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(sourcePath));
		ZipOutputStream out = null;
		try {
		out = new ZipOutputStream(new FileOutputStream(destPath));

    byte[] buffer = new byte[4096];
		int read;
		ZipEntry entry;

		while (true) {
			entry = in.getNextEntry();

			if (entry == null) break;

			if (entry.getName().endsWith(".class")) {	
				ZipEntry temp;

				if (entry.getName().toLowerCase().startsWith("web-inf/classes/")) {
					// 16 is the length of "web-inf/classes/", e.g. "WEB-INF/classes/a/B.class"
					// gives realName "a/B.class".
					String realName = entry.getName().substring(16, entry.getName().length());

					if (!fileNames.contains(realName)) {
						// Deleted entries are read to their end and written nowhere, which drops
						// them from both outputs.
						if (deleteFiles.contains(realName)) {
							while (in.read(buffer, 0, buffer.length) != -1);
							continue;
						}
						temp = new ZipEntry(realName);
						classesOut.putNextEntry(temp);

						while ((read = in.read(buffer, 0, buffer.length)) != -1) {
							classesOut.write(buffer, 0, read);
						}
						continue;
					}
				}
				else if (!fileNames.contains(entry.getName())) {
					if (deleteFiles.contains(entry.getName())) {
						while (in.read(buffer, 0, buffer.length) != -1);
						continue;
					}
					
					// Outside web-inf/classes the entry keeps its full name, unlike the prefixed
					// branch above.
					classesOut.putNextEntry(entry);

					while ((read = in.read(buffer, 0, buffer.length)) != -1) {
						classesOut.write(buffer, 0, read);
					}
					continue;
				}
			}

			// A ZipException from putNextEntry, such as for a name already written, skips the
			// entry; the next getNextEntry moves past its unread bytes.
			try {
				out.putNextEntry(entry);
			} catch (ZipException zipex) {
				continue;
			}

			while ((read = in.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, read);
			}
		}

		}
		finally {
		try {
			in.close();
		}
		catch (IOException ioex) {
		}
		try {
			// Here close also finishes the archive, and any error while doing so is swallowed,
			// unlike copyFiles, which closes out inside the try.
			if (out != null) out.close();
		}
		catch (IOException ioex) {
		}
		}

	}


	/**
	 * Writes every entry of sourcePath1, then each entry of sourcePath2 whose name was not written
	 * from the first, so when names clash the first archive's content wins.
	 */
	public static void mergeFiles(String sourcePath1, String sourcePath2, String destPath) throws IOException {
		ZipInputStream in1 = new ZipInputStream(new FileInputStream(sourcePath1));
		ZipInputStream in2 = null;
		ZipOutputStream out = null;
		try {
		in2 = new ZipInputStream(new FileInputStream(sourcePath2));
		out = new ZipOutputStream(new FileOutputStream(destPath));

		byte[] buffer = new byte[4096];
		int read;
		ZipEntry entry;

		Vector entries = new Vector();
		while (true) {
			entry = in1.getNextEntry();
			if (entry == null) break;

			try {
				out.putNextEntry(entry);
			} catch (ZipException zipex) {
				continue;
			}

			// Only names actually written are recorded, so an entry rejected above can still be
			// supplied by the second archive.
			entries.addElement(entry.getName());

			while ((read = in1.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, read);
			}
		}

		while (true) {
			entry = in2.getNextEntry();
			if (entry == null) break;

			if (entries.contains(entry.getName())) {
				while (in2.read(buffer, 0, buffer.length) != -1);	//skip this entry
				continue;
			}

			try {
				out.putNextEntry(entry);
			} catch (ZipException zipex) {
				continue;
			}

			while ((read = in2.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, read);
			}
		}

		}
		finally {
		try {
			in1.close();
		}
		catch (IOException ioex) {
		}
		try {
			if (in2 != null) in2.close();
		}
		catch (IOException ioex) {
		}
		try {
			if (out != null) out.close();
		}
		catch (IOException ioex) {
		}
		}
	}

  /**
   * Replaces fileSource with an archive in which each entry also present in filesToUpdate takes
   * its content from there, keeping the old entry order, and entries found only in filesToUpdate
   * are appended at the end. Nothing is written unless both paths are given. The result is built
   * in a temporary file and then copied over fileSource.
   */
  public void updateJarFile(String fileSource, String filesToUpdate) throws IOException {

		JarFile oldZip = null;
		JarFile newZip = null;

		int count = 0;

		Vector nEntry = new Vector();
		Vector oEntry = new Vector();

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		JarOutputStream zip = null;
		JarEntry tempEntry = null;

		final String constJar = ".jar";
		String temp_name = SystemProperties.getProperty("user.dir") + File.separator + "temporary";

		File tmp = null;
		// The temporary archive is temporary.jar in the working directory or, if that exists, the
		// first free one of temporary0.jar, temporary1.jar and so on.
		for (tmp = new File(temp_name+constJar); tmp.exists(); tmp = new File(temp_name+(count++)+constJar)) {
		}

		try {
		if ( filesToUpdate!= null) newZip = new JarFile(filesToUpdate);
		if ( fileSource != null) oldZip = new JarFile(fileSource);

		if ( newZip != null ) {
			Enumeration newEntries = newZip.entries();

			if ( oldZip != null ) {
	      Enumeration oldEntries = oldZip.entries();
				// New entries are kept as names only, so each can be removed once written, and the
				// names left afterwards are the ones to append.
				while (newEntries.hasMoreElements()) {
					nEntry.addElement(((JarEntry) newEntries.nextElement()).getName());
				}

				while (oldEntries.hasMoreElements()) {
	  			oEntry.addElement(oldEntries.nextElement());
		  	}

				fos = new FileOutputStream(tmp);
	      bos = new BufferedOutputStream(fos);
		    zip = new JarOutputStream(bos);
					
				// STORED writes entries uncompressed, which requires each entry's size and CRC
				// before its data; writeEntry sets both.
				zip.setMethod(ZipOutputStream.STORED);

		    for (int i = 0; i < oEntry.size(); i++) {
			    tempEntry = (JarEntry) oEntry.elementAt(i);

					// e.g. old entries a, b and new entries b, c give a from the old archive, b
					// from the new one, then c appended by the loop below.
					if (nEntry.contains(tempEntry.getName()) ) {
						tempEntry = new JarEntry(newZip.getEntry(tempEntry.getName()));

						if ( tempEntry != null ) {
							// The entry's recorded uncompressed size sets the length of
							// writeEntry's buffer.
							writeEntry(zip, new BufferedInputStream(newZip.getInputStream(tempEntry)), (int)tempEntry.getSize(), tempEntry.getName() );
						}
						nEntry.remove(tempEntry.getName() );
					} else {
						writeEntry(zip, new BufferedInputStream(oldZip.getInputStream(tempEntry)), (int)tempEntry.getSize(), tempEntry.getName() );
					}
				}
				for (int j = 0; j < nEntry.size(); j++) {			
					tempEntry = new JarEntry(newZip.getEntry((String) nEntry.elementAt(j)));
					writeEntry(zip, new BufferedInputStream(newZip.getInputStream(tempEntry)), (int)tempEntry.getSize(), tempEntry.getName() );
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

				// The temporary archive is copied over fileSource only after both archives and
				// every output stream are closed.
				this.transferFile(tmp, fileSource);

			}
		}
		} finally {
			// If an error interrupted the work above, this closes the file stream and both
			// archives; on the normal path they are already closed.
			if (fos != null) fos.close();
			if (oldZip != null) oldZip.close();
			if (newZip != null) newZip.close();
		}
		// The temporary file is deleted only when no exception escaped.
		tmp.delete();
  }

	public void updateJarFile() throws IOException {
		updateJarFile(jarFile, updatingJarFile);
	}

	/**
	 * Rebuilds fileSource from its own entries plus the files under baseDir. Each file found, or,
	 * when extFilters is given, each one whose entry name ends with one of its suffixes, replaces
	 * the old entry of the same name, and old entries without a matching file are kept. Old
	 * entries come first in their order, then the files in listing order.
	 */
	public void updateJarFile(String fileSource, File baseDir, Vector extFilters) throws IOException {


		JarFile oldZip = null;

		int count = 0;

		Vector nEntry = new Vector();
		Vector oEntry = new Vector();

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		JarOutputStream zip = null;
		JarEntry tempEntry = null;

		final String constJar = ".jar";
		String temp_name = SystemProperties.getProperty("user.dir") + File.separator + "temporary";

		File tmp = null;
		Vector allFiles = new Vector();
		// Entry names are relative to baseDir with '/' between levels, so they compare directly
		// with the archive's entry names.
		this.listDir(baseDir.getAbsolutePath(), allFiles);


		for (tmp = new File(temp_name+constJar); tmp.exists(); tmp = new File(temp_name+(count++)+constJar)) {
		}

		if ( fileSource != null) oldZip = new JarFile(fileSource);
		if ( oldZip != null ) {
			Enumeration oldEntries = oldZip.entries();
			for (int i=0; i < allFiles.size(); i++){
				String name = ((InfoObject)allFiles.elementAt(i)).getEntryName();
				// A null or empty filter list accepts every file; otherwise the loop stops at the
				// first matching suffix, e.g. filters ".class" and ".xml" accept "a/B.xml" but not
				// "a/B.java".
				boolean match = extFilters == null || extFilters.isEmpty();
				for (int ind=0; !match && ind < extFilters.size(); ind++) {
					match = name.endsWith((String)extFilters.elementAt(ind));
				}
				if (match) {
					nEntry.add(name);
				}
			}

			while(oldEntries.hasMoreElements()){
				oEntry.addElement(oldEntries.nextElement());
      }

			fos = new FileOutputStream(tmp);
      bos = new BufferedOutputStream(fos);
	    zip = new JarOutputStream(bos);
				
			zip.setMethod(ZipOutputStream.STORED);

			InputStream in = null;
			try {
				for (int i = 0; i < oEntry.size(); i++) {
		      tempEntry = (JarEntry) oEntry.elementAt(i);

					// Old entries whose name is in nEntry are skipped because the file from
					// baseDir is written in their place below.
					if (!nEntry.contains(tempEntry.getName()) ) {
						writeEntry(zip, new BufferedInputStream(oldZip.getInputStream(tempEntry)), (int)tempEntry.getSize(), tempEntry.getName() );
					}
				}

				InfoObject info = null;
				// Both branches apply the same suffix test used to build nEntry, so the files
				// written here are the ones counted as replacements.
				if ( extFilters == null || extFilters.isEmpty() ){
					for (int j = 0; j < allFiles.size(); j++) {			
						info = (InfoObject)allFiles.elementAt(j);
						tempEntry = new JarEntry(info.getEntryName());
						in = new FileInputStream(info.getFilePath());
						// available() is taken as the file's length and sets writeEntry's buffer
						// size.
						writeEntry(zip, new BufferedInputStream(in), in.available(), tempEntry.getName() );
					}
				} else {

					for (int j = 0; j < allFiles.size(); j++) {			
						info = (InfoObject)allFiles.elementAt(j);
						for( int ind=0; ind < extFilters.size(); ind++ ){
							if ( info.getEntryName().endsWith((String)extFilters.elementAt(ind)) ){
								tempEntry = new JarEntry(info.getEntryName());
								in = new FileInputStream(info.getFilePath());
								writeEntry(zip, new BufferedInputStream(in), in.available(), tempEntry.getName() );	

								break;
							}
						}//end for2	
					}//end for
				}
				
			} finally {
				// in holds only the last file stream opened; writeEntry closes each stream it is
				// handed.
				if ( in != null ){
					in.close();
				}
				oldZip.close();
				zip.finish();
				zip.close();
				bos.close();
				fos.close();		
			}
			this.transferFile(tmp, fileSource);
		}
		tmp.delete();
  }

	/**
	 * Copies fileSource byte for byte onto fileDest, overwriting it; a missing source or a null
	 * argument makes it return without doing anything.
	 */
	public void transferFile(File fileSource, String fileDest) throws IOException {

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		byte [] bytes = new byte[4096];

		if ( fileSource == null || !fileSource.exists() || fileDest == null) 
			return;

		// Opening fileDest truncates it before any byte is copied, so a copy error below
		// can leave it partly written.
		fos = new FileOutputStream(fileDest);
    bos = new BufferedOutputStream(fos);
    
		FileInputStream fis = null;
		BufferedInputStream in = null; 
		try {
			fis = new FileInputStream(fileSource);
			in = new BufferedInputStream(fis);
			int read;
			while ((read = in.read(bytes, 0, bytes.length)) != -1) {
				bos.write(bytes, 0, read);
			}
		} catch(IOException ex){
			// copy errors are passed on to the caller
			throw ex;
		} finally {
			fis.close(); in.close(); bos.close(); fos.close();
		}

	}

	/**
	 * Writes one STORED entry from inFile. It reads once into a buffer of exactly size bytes and
	 * takes both the entry size and the CRC from the whole buffer. With size 0, read returns 0
	 * rather than -1, so an empty file still gets an entry of length 0. A stream already at its
	 * end writes nothing, and inFile is closed in every case.
	 */
	public void writeEntry(JarOutputStream zipOut, InputStream inFile, int size, String jarEntryName) throws IOException{
		try{
			byte [] byt = new byte[size];
			JarEntry jarEntry;
			int result = inFile.read(byt);
			if (result == -1 ){
				return;
			}

				// Backslashes become '/', e.g. "a\b.txt" is stored as "a/b.txt", so addDirEntries
				// can find the directory levels.
				jarEntry = new JarEntry(jarEntryName.replace('\\', '/'));
				// A STORED entry must have its size and CRC set before putNextEntry, which is why
				// both are filled in from the buffer first.
				jarEntry.setMethod(ZipOutputStream.STORED);
				jarEntry.setSize(byt.length);

				CRC32 crc = new CRC32();
				crc.update(byt);
				jarEntry.setCrc(crc.getValue());

				// Empty directory entries are not written, addDirEntries adds the parents of each
				// entry; empty files are.
				if (byt.length > 0 || !jarEntry.isDirectory()) {
					zipOut.putNextEntry(jarEntry);
					zipOut.write(byt, 0, byt.length);
					zipOut.closeEntry();
					// directories
					addDirEntries(zipOut,jarEntry.getName());
				}				
		} finally {
			try{
				inFile.close();
			} catch(IOException ioe){
			}
		}
	}
/**
 * Adds an entry for each parent directory of the given entry name.
 */
protected void addDirEntries(JarOutputStream jos,String jarEntryName) throws IOException {
	// Each pass moves one more name segment into dir, e.g. "a/b/C.class" yields entries "a/" and
	// then "a/b/"; the last segment, which has no '/', is not added.
	int ind = jarEntryName.indexOf('/');
	String dir = "";
	JarEntry jentry = null;

	while (ind >=0 ) {
		dir = dir + jarEntryName.substring(0,ind+1);
		jarEntryName = jarEntryName.substring(ind+1);
		ind = jarEntryName.indexOf('/');
		jentry = new JarEntry(dir);
		// Size 0 and CRC 0 describe an empty entry, which the STORED method chosen in
		// updateJarFile requires before putNextEntry.
		jentry.setSize(0);
		jentry.setCrc(0);
			// A directory already written makes putNextEntry throw ZipException, so parents shared
			// by several entries are written only once.
			try{
				jos.putNextEntry(jentry);
				jos.closeEntry();
			} catch(ZipException z){
				jos.closeEntry();
			}
	}
}

	/**
	 * Prefixes the file name with packName and '/', or returns the name alone when packName is
	 * blank after trimming; e.g. "C.class" with "a/b" gives "a/b/C.class".
	 */
	private	String getEntryName(File file, String packName)
	{
		String tempName = file.getName();
		tempName = (packName.trim().equals("")?"":(packName+"/"))+tempName;

		return tempName;
	}

	/**
	 * Appends an InfoObject for each regular file under dirName, named relative to dirName; a path
	 * that is not a directory adds nothing.
	 */
	public void listDir( String dirName, Vector allFiles ){
		if( dirName != null &&  dirName != "" ){
			File directory = new File(dirName);
			if ( !directory.isDirectory()){
				return;
			}
			File[] files = directory.listFiles();
			if( files != null && files.length > 0 ){
				InfoObject info = null;
				for( int i=0 ;i < files.length; i ++ ){
						if( !files[i].isDirectory()){
							info = new InfoObject(this.getEntryName(files[i],""), files[i].getAbsolutePath());
							allFiles.addElement(info);
						} else {
							// Subdirectories start with an empty prefix because recursivePack adds
							// each directory's own name itself.
							recursivePack(files[i].getAbsolutePath(), "", allFiles);
						}
				}
			}
			
		}
	}
  
	/**
	 * For a directory, adds its files under packageName plus the directory's own name and recurses
	 * into subdirectories with that longer prefix. e.g. for baseDir/a/b/C.class, listDir calls
	 * this with a and "", which recurses with b and "a", giving "a/b/C.class". A path that is not
	 * a directory is added under packageName alone.
	 */
	private void recursivePack( String dirName, String packageName, Vector files) 
	{
		InfoObject info = null;
	  File f = new File(dirName);
	  if (f.isDirectory()) {
			File[] dirFiles = f.listFiles();
			File tempFile;

			if (dirFiles != null) {
				for (int i = 0; i < dirFiles.length; i++) {
					tempFile = dirFiles[i];
					if (tempFile.isDirectory()) {
						// Nested levels are joined with '/', the separator used in archive entry
						// names.
						recursivePack(dirFiles[i].getAbsolutePath(), (packageName.equals("")?"":packageName+"/")+f.getName(), files);

					} else {
						info = new InfoObject(this.getEntryName(tempFile,(packageName.equals("")?"":packageName+"/")+f.getName()), dirFiles[i].getAbsolutePath());
						files.addElement(info);
					}
				}
			}
		}
		else {

			info = new InfoObject( packageName.equals("")?f.getName():packageName+"/"+f.getName() , f.getAbsolutePath() );
			files.addElement(info);
		}
	}

  /**
   * Linear scan that returns the first entry whose name equals entryName ignoring case, or null if
   * none does.
   */
  public static ZipEntry findEntryIgnoreCase(ZipFile zip, String entryName) {
    ZipEntry temp = null;

    for (Enumeration enumeration = zip.entries(); enumeration.hasMoreElements();) {
      temp = (ZipEntry) enumeration.nextElement();

      if (temp.getName().equalsIgnoreCase(entryName)) {
        return temp;
      }
    }

    return null;
  }
}
