package com.sap.ip.mmr.fs;

import com.sap.ip.mmr.Configuration;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.ClassLoaderFactory;
import com.sap.ip.mmr.foundation.FileContent;
import com.sap.ip.mmr.foundation.JavaSource;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;

/**
 * <p>Title: Repository Server</p>
 * Implementation of the interface for the access to the
 * 		file system that contains the repository content.
 */

public class RepositoryFS implements IRepositoryFS{

	
	protected static final int debugLevelRead=1;
	protected static final int debugLevelWrite=2;

	/**Resource-Bundles with messages */
	private Map resBundles;
	
	/**
	 * Access to the common configuration used for the repository server
	 * 		and all sub-component.
	 */
	private Configuration configuration;
	
	/**
	 * The interface for the main repository server object.
	 * 		This reference is used to initialize the Classloader
	 * 		that is used to access the file system.
	 */
	private IRepositoryServer repositoryServer;
	
	
	//	***************************************************************************
	//	Object creation
	//	***************************************************************************
	/**
	 *  Constructor 
	 */
	public RepositoryFS(IRepositoryServer repositoryServer,Configuration configuration){
		// The server reference is later passed to the ClassLoaderFactory, which supplies the
		// loader for all resource lookups.
		this.repositoryServer = repositoryServer;
		this.configuration = configuration;
		// This map is the per-instance cache of resource bundles, keyed as built in
		// getResourceBundle.
		resBundles = new HashMap(10);
	}
	
	//	***************************************************************************
	//	Operations
	//	***************************************************************************

	/**
	 * Creates the given path. If the path specifies several hierarchies
	 * 		to create each piece of the hierarchy is created.
	 * 
	 * @param path String describes the path to create.
	 * @return boolean true if the creation was successful, else false
	 */
	public boolean createDirectory(String path){
		String path_ = path;
		final String method = "";
		
		// Backslashes are normalized first so that lastIndexOf('/') finds the parent on every
		// platform.
		path_ = path_.replace('\\','/');
		
		boolean res = true;

		File f  = new File(path_);
		if(f.exists()){
			// An existing non-directory at this path cannot become a directory, so the call
			// returns false.
			if(!f.isDirectory()){
				RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2050"),new Object[] {path_});
				res = false;
			}
		}
		else{
			// Parents are created before the child, parent first: for "a/b/c" the calls run
			// createDirectory("a/b") and then createDirectory("a"). A path without a '/' after
			// its first character is created directly.
			int n = path_.lastIndexOf('/');
			if(n>0) res = createDirectory( path_.substring(0,n));
			if(res) {
				// A failed mkdir is logged and sets res to false.
				if(!f.mkdir()){
					RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2051"),new Object[] {path_});
					res = false;
				}
			}
		}

		return res;
	}//createDirectory(String path)

	//	***************************************************************************
	/**
	 * Deletes a complete directory - and all sub-directories.
	 * 
	 * @param path String The directory that will be deleted.
	 * @return boolean true if the directory could be deleted. 
	 */
	public boolean deleteDirectory(String path){
		// The directory itself is deleted only if all its content could be removed first.
		boolean res = deleteDirectoryContent(path,false);
		if(res){
			File f = new File(path);
			res = f.delete();
		}
		return res;
	}//deleteDirectory(String path)

	//	***************************************************************************
	/**
	 * Deletes the content of a directory - all sub directories and files.
	 * The directory defined by the initial path itself is not deleted.
	 * 
	 * @param path String The path to the directory whose content is deleted.
	 * @param filesOnly  boolean If true the sub-directories are not deleted -
	 * 		only the files are deleted.
	 * @return boolean true if the content could be deleted. 
	 */
	public boolean deleteDirectoryContent(String path, boolean filesOnly){

		boolean flag = true;
		File fileDir = new File(path);
		
		// A path that is not a directory has no content to delete, so the method returns true.
		if(fileDir.isDirectory()){
			File[] files = fileDir.listFiles();
			
			if(files!=null){
				for(int i=0;i<files.length;i++){
					if(!deleteDirectoryContentRec(files[i],filesOnly))flag = false;
				}
			}
		}
		return flag;
		
	}//deleteDirectoryContent(String path,boolean filesOnly)
	
	//	***************************************************************************
	protected boolean deleteDirectoryContentRec(File file,boolean filesOnly){
		final String method = "deleteDirectoryContentRec(File file, boolean filesOnly)";
		
		boolean flag = true;
		
		// Children are deleted before their directory, because File.delete only removes empty
		// directories.
		if(file.isDirectory()){
			File[] files = file.listFiles();
			if(files!=null){
				for(int i=0;i<files.length;i++){
					// A failed child deletion also makes this entry report false.
					if(!deleteDirectoryContentRec(files[i],filesOnly))flag = false;
				}
			}
			// When filesOnly is set, the directory tree stays in place and only the files are
			// removed.
			if(!filesOnly){
				if(!file.delete()){
					RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2052"),new Object[] {file.getAbsolutePath()});
					flag = false;
				}
			}
		}
		else{
			if(!file.delete()){
				RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2053"),new Object[] {file.getAbsolutePath()});
				flag = false;
			}
		}
		return flag;
	}//deleteDirectoryContentRec(File file,boolean filesOnly)
	
	//	***************************************************************************

	/**
	 * Read a text file from the file system identified via the repository
	 * 	 			relative name.
	 * The default charset is used for the text decoding.
	 *  
	 * @param resourceName String The name of the file that is read.
	 * @param noMessages boolean If true no messages are written.
	 * 
	 * @return String The content of the text-like file - if the file could be read
	 * 		else null is returned.
	 */
	public String getResourceAsString(String resourceName, boolean noMessages){

		
		final String method = "getResourceAsString(String resourceName,boolean noMessages)";

		
		ClassLoader cl = ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repositoryServer,null);
		InputStream is = cl.getResourceAsStream(resourceName);

		// A missing resource returns null. An empty resource returns "", and a read error returns
		// null.
		if(is==null){//no access
			
			if(!noMessages) RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2054"),new Object[] {resourceName});
			return null;
		}

		// The 10000 is only an initial capacity, the buffer grows as needed.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(10000);
		try{
			int n=0;
			byte[] bytes = new byte[1024];
			do{
				n = is.read(bytes,0,bytes.length);
				if(n>0){
						// The bytes are collected and decoded once with the platform default charset.
						buffer.write(bytes,0,n);
				}
			}
			while(n>0);
			is.close();

		}//try
		catch(IOException e){
			if(!noMessages) e.printStackTrace(System.err);
			return null;
		}
		finally{
			try{
				is.close();
			}catch(IOException e){if(!noMessages) e.printStackTrace(System.err);}
		}

		return buffer.toString();
	
	}//getResourceAsString(String resourceName,boolean noMessages)
	
	//	***************************************************************************

	/**
	 * Returns the date of the last modification of the "file"
	 * 		that is identified by the parameter "resourceName".
	 * If the "resourceName" describes a path in a jar file the 
	 * 		date of the jar entry is returned.
	 * If the file does not exist the return value is <code>-1</code>.
	 * 
	 * 
	 * @param resourceName String The resource that will be check for its date.
	 * 
	 * @return long The time the file was last changed - defined via
	 * 			the "number of milliseconds .... the epoch 
	 * 			(00:00:00 GMT, January 1, 1970)"
	 */
	public long getResourceLastChanged(String resourceName){
		final String method="getResourceLastChanged(String resourceName)";
		
		long lastChanged=-1;
		
		ClassLoader cl = ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repositoryServer,null);

		URL url = cl.getResource(resourceName);
		if(url==null){// no access
			return -1;
		}
		else{ 
			String path = decodeUrlPath(url.getPath());
			int n = path.indexOf('!');
			if(n>0){// jar entry
			
				path = path.substring(0,n);
				// The URL path of a jar entry has the form "file:/x/ui.jar!/com/a.gif". The part
				// before '!' names the jar file and is stripped of its "file:" prefix, so here it
				// becomes "/x/ui.jar".
				if(path.indexOf("file:")==0){// classpath::=  [file://..../][..../][..ui.jar!/com/...][..ui.jar]
					path = path.substring("file:".length());
				}
				
				java.util.jar.JarFile jf = null; 
				try{
					jf = new java.util.jar.JarFile(path);
					if(jf!=null){// check entry date
						// entry path
						path = decodeUrlPath(url.getPath()).substring(n+2);// "com/..." or "foo.jpg" 
						//entry name in the jar file uses always the '/' as delimiter
						//on all platforms / operating systems
						path = path.replace('\\','/');
						// A missing entry leaves lastChanged at -1, the same result as a missing
						// resource.
						JarEntry je = jf.getJarEntry(path);
						if(je!=null)lastChanged = je.getTime();// set date of the entry
					}
				}//try
				catch(IOException e){
					Repository.category.errorT(location,e.toString());
				}
				finally{
					try{
						if(jf!=null)jf.close();
					}
					catch(IOException e){
						Repository.getCategory().errorT(location,method,e.toString());
					}
				}
			}// jar entry
			else{// file entry
				// The resource is not inside a jar, so the decoded URL path is used as a file
				// system path.
				File fsource = new File(path);
				if(fsource.exists())lastChanged = fsource.lastModified();// set date of the entry
			}
		}

		
		
		return lastChanged;
	}//getResourceLastChanged(String resourceName)

	private static String decodeUrlPath(String s){
		try{
			return URLDecoder.decode(s.replaceAll("\\+", "%2B"), "UTF-8");
		}catch(UnsupportedEncodingException e){
			return s;
		}
	}
	
	//	***************************************************************************

	/**
	 * Get the InputStream for the repository relative resource
	 * 		defined in the parameter <code>resourceName</code>.
	 * The resource is identified via use the RepositoryServer's 
	 * 		classloader and the underlying class paths.
	 * 
	 * @param resourceName String 
	 * @param noMessages boolean If true no messages are written.
	 * 
	 * @return InputStream for the resource-File, if not found
	 * 			null.
	 */
	public InputStream getResourceAsStream(String resourceName, boolean noMessages){

		// A null name returns null without logging, even when noMessages is false.
		if(resourceName == null) return null;
		
		final String method = "getResourceAsStream(String resourceName,boolean noMessages)";

		InputStream is=null;
		
		ClassLoader cl = ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repositoryServer,null);
		is = cl.getResourceAsStream(resourceName);
		
			
		if(is==null){//no access
			
			if(!noMessages) RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2055"),new Object[] {resourceName});
			return null;
		}


		// The caller owns the returned stream and must close it.
		return new BufferedInputStream(is);
	
	}//getResourceAsStream(String resourceName,boolean noMessages)
	
	//	***************************************************************************

	/**
	 * Read the content of a serialized object out of a file identified via the parameter.
	 * The parameter defines the relative name to the repository.
	 * The Classloader of the repository server is used to get access to the resource.
	 * 
	 * @param resourceName String The name of the resource to read.
	 * @param noMessages boolean If true no message is written when the resource is not found.
	 * @return Object The deserialized object, or null if it could not be read.
	 */
	public Object getResourceAsSerializedObject(String resourceName,boolean noMessages){

		final String method = "getResourceAsSerializedObject(String resourceName,boolean noMessages)";

		Object o=null;

		ClassLoader cl = ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repositoryServer,null);
		InputStream is = cl.getResourceAsStream(resourceName);

		if(is==null){//no access
			
			if(!noMessages) RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2055"),new Object[] {resourceName});
			return o;
		}

		try{
			BufferedInputStream bis = new BufferedInputStream(is);
			ObjectInputStream ostream = new ObjectInputStream ( bis );
			// Read object
			try{
				o = ostream.readObject();
			}
			catch(ClassNotFoundException e){
				RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2055"),new Object[] {resourceName});
				return null;
			}
			is.close();

		}//try
		catch(IOException e){
			// An I/O or stream format error is logged and leaves o as null.
			Repository.category.errorT(location,e.toString());
		}
		finally{
			try{
				is.close();
			}catch(IOException e2){RepositoryServer.category.errorT(location,e2.toString());}
		}

		return o;
	
	}//getResourceAsSerializedObject(String resourceName, boolean noMessages)
	
	//	***************************************************************************
	/**
	 * Get a list of all filenames that are contained in a given folder.
	 * File names are given as absolute paths from root
	 * @param path String defines the directory to check
	 * @param filter String that defines the file/file extension to 
	 * 		include into the list. If null all files are returned.
	 * @param includeSubdirectories boolean If true all sub-directories 
	 * 		included, else only the files in the directory.
	 * @return List the filenames found
	 */
	
	public List getFilenames(String path, String filter, boolean includeSubdirectories){
		ArrayList fnames = new ArrayList(100);
		File dir = new File(path);
		// A path that is not a directory gives an empty list, never null.
		if(dir!=null && dir.isDirectory()){
			getFilenames(fnames,dir,filter,includeSubdirectories);
		}
		return fnames;
	}//getFilenames(String path, String filter, boolean includeSubdirectories)
	
	//	***************************************************************************
	protected void getFilenames( List fnames, File directory, String filter, boolean includeSubdirectories){
		File[] files = directory.listFiles();
		if(files!=null){
			for(int i=0;i<files.length;i++){
				// Directories are never added to the list, only their files, and only when
				// includeSubdirectories is set.
				if(files[i].isDirectory()){
					if(includeSubdirectories){
						getFilenames( fnames, files[i],filter,includeSubdirectories);
					}
				}
				else{
					String fname = files[i].getName();
					boolean flagAdd = true;
					// The filter is a substring match anywhere in the name, not a suffix test.
					// ".xml" therefore also matches "a.xml.bak".
					if(filter!=null && fname.indexOf(filter)<0){
						flagAdd = false;
					}
					if(flagAdd){
						fnames.add(files[i].getAbsolutePath());
					}
				}
			}//for
		}
	}//getFilenames(List fnames, File directory, String filter, boolean includeSubdirectories)
	
	//	***************************************************************************
	/**
	 * Writes the java source code of the entry into sub-dir
	 * @param directory the base directory
	 * @param javaSource the source to write
	 * @return true if the source was written
	 */
	public boolean writeJavaSource(String directory,JavaSource javaSource){
		boolean res=false;
		if(javaSource==null || javaSource.getName()==null) return res;
		// The package directories must exist before the source file can be written into them.
		if( createDirForClassSource(directory,javaSource.getName())){
			String filename =getFileNameOfClassSource(directory,javaSource.getName());
			res = writeFileContent(new FileContent(filename,javaSource.getSourceCode()), false  );
		}
		return res;
	}//writeJavaSource(String directory,JavaSource javaSource)
	
	//	***************************************************************************
	/**
	 * Write the parameters passed in the collection <code>fileContentCollection</code>
	 * 		into the repository.
	 * 		 Non existing path are created via the method <code>createDirsOfPath(String)</code>,
	 *  
	 * 
	 * @param fileContentCollection Collection Contains the FileContent
	 * 		objects describing the paths/filenames and 
	 * 		the content that will be used.
	 * @return boolean Success of the operation.
	 */
	public boolean writeFileContents(Collection fileContentCollection, boolean append){
		final String method = "writeFileContents(Collection fileContentCollection,boolean append)";
		
		boolean flag = true;
		Iterator iter=fileContentCollection.iterator();
		while(iter.hasNext()){
			Object o = iter.next();
			// Elements that are not FileContent are skipped without affecting the result. A
			// failing file sets false, but the remaining files are still written.
			if(o instanceof FileContent){
				FileContent fc = (FileContent)o;
				String path = fc.getFilename();
				// Parent directories are created before each file is written.
				if(createDirsOfPath(path)){
					if( ! writeFileContent(new FileContent(path,fc.getFilecontent()), append  )  )flag = false;
				}
				else{
					RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2056"),new Object[] {path});
					flag = false;
				}
			}
		}
		return flag;
	}//writeFileContents(Collection fileContentCollection, boolean append)
	
	//	***************************************************************************


	/**
	 * Read the content of the given file.
	 * 
	 * @param filename the file to read
	 * @return the content of the file, or null if it could not be opened
	 */
	public byte[] readFileContent(String filename){
		final String method= "readFileContent(String filename";
		
		FileInputStream fis=null;
		byte[]data = null;
		try {
			fis = new FileInputStream(filename);
			File f = new File(filename);
			// The buffer is sized from the file length at this moment and cast to int. An empty
			// file gives an empty array, and a missing file gives null.
			data = new byte[(int)f.length()];
			fis.read(data, 0, (int)f.length());

		}
		catch (FileNotFoundException e1) {
			RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0003"),new Object[] {e1.toString()});
		}
		catch(IOException e2){
			RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0003"),new Object[] {e2.toString()});
		}
		finally{
			try{
				if(fis!=null)fis.close();
			}catch(IOException e2){RepositoryServer.category.errorT(location,e2.toString());}
		}
		return data;
	}//readFileContent(String filename)
	
	//	***************************************************************************
	/**
	 * Writes the content of the FileContent object into a file with its filename.
	 * If the file does not exist it will be created together
	 * 		with the necessary directories.
	 * The content is not interpreted, only written as is.
	 * 
	 * @param fileContent FileContent an object that contains 
	 * 		the filename+path and the content.
	 * @param append If true the content will be appended to
	 * 		an existing file.
	 * @return boolean If true the file has been created with the content, else false.
	 */
	public boolean writeFileContent(FileContent fileContent, boolean append){
		final String method = "writeFileContent(FileContent fileContent, boolean append)";
		boolean res = false;
		
		File file = new File(fileContent.getFilename());
		FileWriter fwriter = null;
		try {
			// A new file gets its parent directories first, because createNewFile fails when the
			// parent is missing.
			if(!file.exists()){
				createDirsOfPath(file.getAbsolutePath());
				file.createNewFile();
			}
			else{
				// An existing read-only file is reported and skipped without writing.
				if(!file.canWrite()){
					RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2057"),new Object[] {file.getAbsolutePath()});
					return res;
				}
			}
			// The FileWriter uses the platform default charset. When append is false, existing
			// content is replaced.
			fwriter = new FileWriter(file.getAbsolutePath(),append);
			if(fwriter==null) fwriter = new FileWriter(file.getAbsolutePath(),false);
			if(fwriter==null){
				RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2056"),new Object[] {file.getAbsolutePath()});
				return false;
			}
			fwriter.write(fileContent.getFilecontent());
			fwriter.flush();
			fwriter.close();
			res = true;
		} catch (IOException e) {
			RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2058"),new Object[] {file.getAbsolutePath(), e.toString()});
		}
		finally{
			try{
				if(fwriter!=null)fwriter.close();
			}catch(IOException e2){RepositoryServer.category.errorT(location,e2.toString());}
		}
		return res;
	}//writeFileContent(FileContent fileContent, boolean append)

	//	***************************************************************************
	/**
	 * Writes the byte[] object into a data file with path 
	 * 		<code>path</code>.
	 * If the file does not exist it will be created together
	 * 		with the necessary directories.
	 * If the parameter <code>data</code> is null no data is written.
	 * The content is not interpreted, only written as is.
	 * 
	 * @param path String Defines the path+filename. 
	 * @param data byte[] buffer with the content to write.
	 * 
	 * @return boolean If true write operation was successfully, else false.
	 */
	public boolean writeBinary(String path,byte[] data){
		// Null data writes nothing and counts as failure. An empty array creates an empty file and
		// returns true.
		if(data==null)return false;
		final String method = "writeBinary(byte data[])";
		boolean res = false;
		
		path = path.replace('\\', '/');
		
		// Only a '/' after the first character marks a parent. For "/f.bin", dir stays the whole
		// path.
		String dir = path;
		int n = path.lastIndexOf('/');
		if(n>0) dir = path.substring(0,n);
		//create the path to the file 
		createDirectory(dir);
		createDirsOfPath(path);
		
		File file = new File(path);
		
			FileOutputStream fos = null;
			
			try {
				if(!file.exists()){
					file.createNewFile();
				}
				else{
					if(!file.canWrite()){
						RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2057"),new Object[] {file.getAbsolutePath()});
						return res;
					}
				}
				
				// The FileOutputStream is opened without append, so existing content is replaced.
				fos = new FileOutputStream(file);
				if(fos==null){
					RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2056"),new Object[] {file.getAbsolutePath()});
					return false;
				}
				fos.write(data);
				
				res = true;
			} catch (IOException e) {
				RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2058"),new Object[] {file.getAbsolutePath(), e.toString()});
			}
			finally{
				try{
					if(fos!=null)fos.close();
				}catch(IOException e2){RepositoryServer.category.errorT(location,e2.toString());}
			}
		return res;
	}//writeBinary(String path,byte[] data)
	
	//	***************************************************************************
	/**
	 * Reads and return the binary content of the file described
	 * 	by the given path, see <code>readFileContent</code>.
	 * 
	 * @param path String filename included the complete path.
	 * @return byte[] Reads and return the binary content of the file described
	 * 				by the given path.
	 */
	public byte[] readBinary(String path){
		return readFileContent(path);
	}//readBinary(String path)
	
	
	//	***************************************************************************
	/**
	 * Get the path to a directory where temporary
	 * 		files are stored
	 * 
	 * @return String contains the path to the
	 * 			temp-directory - in this directory additional files can be created.
	 */
	public String getDirTempFiles(){
		// The path uses '/' as the separator, like the other paths built in this class.
		return System.getProperty("java.io.tmpdir").replace('\\','/');
	}
	
	//	***************************************************************************
	/** Creates a new directory or returns "already there"
	 * @param dirName name of directory
	 * @return true if directory already exists on success and if it did not exist before  
	 */
	public static boolean createDir(String dirName){
		final String method="createDir(String dirName)";
		
		File dir = new File(dirName);
		// Only one level is created. mkdir fails when the parent is missing, and that case is
		// logged.
		if(dir.exists()) return true;//already there
		else{//on success true
			if(dir.mkdir()) return true;//else something failed
		}

		RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2059"),new Object[] {dirName});
		return false;
	}//createDir(String dirName)
	
	//	***************************************************************************
	/**
	 * For a complete path the directories are created if they don't exist
	 *@param path complete path, which has at least one "/"
	 * @return true, if everything went smooth 
	 */
	public static boolean createDirsOfPath(String path){
		
		// A path without '/' (or '\') has no directory part to create. Only the part before the
		// last separator is created, because that last segment is taken as a file name.
		String p = path.replace('\\','/');

		int n = p.lastIndexOf('/');
		if(n<0) return true;
		File file = new File(p.substring(0, n));//create directories of this path
		if(file.exists()) return true;
		
		// The loop rebuilds the path one segment at a time and creates each prefix that is
		// missing. For "a/b/c.txt" it creates "a/" and then "a/b/", but never "c.txt". A leading
		// '/' gives an empty first segment, so the first prefix is the root "/".
		String dirTmp, dir = "";
		n = 0; //position of the first "slash"
		int m = 0; //position of the next "slash"
		
		while(n >= 0 && n < p.length()){
			m = p.indexOf('/', n);
			if (m < 0) {//no more "slashes" in path
				break;
			} // end if
			dirTmp = p.substring(n, m);
			dir = dir + dirTmp + ("/");
			
			file = new File(dir);
			if(!file.exists()){
				file.mkdir();
			}
			n = m + 1;
		} //end while
		// The result is true even when a mkdir call fails. Callers that need certainty must check
		// the directory themselves.
		return true;
	}//createDirsOfPath(String path)
	
	//	***************************************************************************
	/**
	 * Creates the directories needed, converted from the file name
	 * of the class, given by the class name
	 * An "/" at the end of the dir path is ignored
	 * E.g. "src/mypackage.myclass" creates the directory "src/mypackage"
	 * @param directory
	 * @param className
	 * @return true, if everything went smooth
	 */
	public boolean createDirForClassSource(String directory, String className){

		int m = 0;
		String dir = new String(directory);

		// construct path from package and class name
		m = dir.lastIndexOf('/');
		// A '/' is appended only when directory does not already end with one. An empty directory
		// string also gets the '/', so the result starts with "/".
		if (m != dir.length() - 1)
			dir = dir + "/";
		// The class name becomes a path, for example "src/" + "mypackage.myclass" gives
		// "src/mypackage/myclass". createDirsOfPath treats the last segment as a file name, so
		// only "src/mypackage" is created.
		dir = dir + className.replace('.', '/');

		// create this directory-structure
		return createDirsOfPath(dir);
	}//createDirForClassSource(String directory, String className)
	
	//	***************************************************************************
	/**
	 * Concatenates the parameters giving the path and name
	 * of the java source file of the class
	 * "/" is inserted if not already placed at the end of dir
	 * E.g. "src" plus "mypackage.myclass" gives "src/mypackage/myclass.java"
	 * @param directory
	 * @param className
	 * @return the path of the java source file
	 */
	public String getFileNameOfClassSource(String directory, String className){
		int m = 0;
		String dir = new String(directory);

		m = dir.lastIndexOf('/');
		if (m != dir.length() - 1)
			dir = dir + "/";
		// For example, "src" and "mypackage.myclass" give "src/mypackage/myclass.java".
		dir = dir + className.replace('.', '/') + ".java";
		return dir;
	}//getFileNameOfClassSource(String directory, String className)
	
	//	***************************************************************************

	/**
	 * Get a new instance of a ResourceBundle.
	 * If no language is given "EN" is used.
	 * Only instantiates a ResourceBundle the first time requested.
	 * 
	 * @param id String Id of a resource bundle.
	 * @param language String The language setting.
	 * @param country String Country
	 * 
	 * @return ResourceBundle The resource bundle identified by id,language,country,
	 * 		or null if it could not be loaded.
	 */
	public ResourceBundle getResourceBundle(String id, String language, String country){

		String lang = language;
		String ctry = country;
		ResourceBundle rb = null;
		String key=null;
		
		// Without a language the country is ignored and the cache key ends in "_EN". Without a
		// country the key uses only the language. The key decides cache hits, so two requests
		// share one bundle only when they produce the same key.
		if((lang==null)||(lang.length()<1)) {
			key = id+"_EN";
			lang="EN";
			ctry="";
		}
		else if((ctry==null)||(ctry.length()<1)){
			key = id+"_"+lang;
			// The country is set to "" because the Locale constructor does not accept a null
			// country.
			ctry="";
		}
		else{
			key = id+"_"+lang+"_"+ctry;
		}
		rb = (ResourceBundle)resBundles.get(key);
		// Only bundles that loaded successfully are cached, so a failed id is looked up again on
		// every request.
		if(rb==null){//first time
			Locale currentLocale = new Locale(lang, ctry);
			try{
				rb = ResourceBundle.getBundle(id, currentLocale);
			}catch(Exception e){
				rb=null;
			}
			if(rb!=null)resBundles.put(key,rb);
		}
		
		return rb;
	}//getResourceBundle(String id, String language, String country)

	//	***************************************************************************

	/**
	 * Deletes the content of the directory and all sub-directories as well as the directory itself.
	 * 	If the directory does not exist no operation is performed, return value is true.
	 * If the operation of the deletion fails false is returned.
	 * 
	 * @param path String path to the directory to be deleted.
	 * 
	 * @return boolean true if successfull, else false.
	 */
	public static boolean deleteDirWithContent(String path){
		File file = new File(path);
		boolean result=true;
		// A path that does not exist is not an error and gives true. The first failing child stops
		// the loop, but the directory itself is still deleted and that result is returned.
		if(file.exists()){
			File[]child = file.listFiles();
			for(int i=0; child!=null && i<child.length;i++){
				if(child[i].isDirectory()){
					result = deleteDirWithContent(child[i].getAbsolutePath());
					if(!result) break;
				}
				else{
					result = child[i].delete();
					if(!result) break;
				}
			}
			result = file.delete();
		}//if
		return result;
	}//deleteDirWithContent(String path)
	
	//	***************************************************************************
	/**
	 * Read a properties file. The file name may specify all the path
	 * information necessary.
	 * See the java docs of class Properties for detailled specifications.
	 * 
	 * @param path String filename
	 * @return Properties the java.util.Properties object
	 */
	public Properties readPropertiesFile(String path){
		Properties p = new Properties();
		FileInputStream fis = null;
		try{
			File f = new File(path);
			// A missing file gives an empty Properties object, never null.
			if(!f.exists())return p;
			fis = new FileInputStream(path);
			p.load(fis);

		}
		catch(IOException e1){
			Repository.category.errorT(location,e1.toString());
		}
		finally{
			try{
				if(fis!=null)fis.close();
			}catch(IOException e2){RepositoryServer.category.errorT(location,e2.toString());}
		}

		return p;
	}//readPropertiesFile(String path)
	
	//	***************************************************************************
	/**
	 * See the java docs of class Properties
	 * @param path
	 * @param comment
	 * @param properties
	 */
	public void writePropertiesFile(String path,String comment,Properties properties){
		String cmnt = comment;
		FileOutputStream fos = null;
		try{
			File f = new File(path);
			// A new file gets its parent directories before the stream is opened.
			if(!f.exists()){
				createDirsOfPath(path);
				f.createNewFile();
			}
			fos = new FileOutputStream(path);
			// A null comment is replaced by an empty string before the properties are stored.
			if(cmnt==null)cmnt="";
			properties.store(fos, cmnt);

		}catch (FileNotFoundException e1) {
			Repository.category.errorT(location,e1.toString());
		}
		catch(IOException e2){
			Repository.category.errorT(location,e2.toString());
		}
		finally{
			try{
				if(fos!=null)fos.close();
			}catch(IOException e3){RepositoryServer.category.errorT(location,e3.toString());}
		}
	}//writePropertiesFile(String path,String comment,Properties properties)
	
	//	***************************************************************************
	/**
	 * Delete file with given name 
	 * @param path
	 */
	public void deletePropertiesFile(String path){
		File f = new File(path);
		if(f.exists()) f.delete();
	}//deletePropertiesFile(String path)
	
	//	***************************************************************************
	/**
	 * Gets the paths of all files (not directories) contained in the given path.
	 * 		The hierarchy of the directories to the files contained down to the given
	 * 		path will be part of the returned file names.
	 * The names of the directories are not part of the list.
	 * 
	 * @param path The path to search
	 * @return List contains all file paths contained to the entry path
	 * 
	 */
	public List getAllPathsOfDirectory(String path){
		List paths = new LinkedList();
		getAllPathsOfDirectoryRecursive(path,paths);
		return paths;
	}
	//	***************************************************************************
	/**
	 * Does a recursive search on the given path and fills the found paths (except the diretory names)
	 * to the list in the second parameter paths. Only the files are reported! 
	 * 		The hierarchy of the directories to the files contained down to the given
	 * 		path will be part of the returned file names.
	 * 
	 * @param path The path to search
	 * @param paths the list that will contain the paths of the files found on recursive search
	 */
	public void getAllPathsOfDirectoryRecursive(String path,List paths){
		File f = new File(path);
		if(f.exists()){
			if(f.isDirectory()){
				File[] files = f.listFiles();
				// Only existing files are added. Each path keeps the original prefix for the start
				// entry and uses absolute paths below it.
				for(int i=0;i<files.length;i++){
					getAllPathsOfDirectoryRecursive(files[i].getAbsolutePath(),paths);
				}
			}
			else{
				paths.add(path);
			}
		}
	}//getAllPathsOfDirectoryRecursive(String path,List paths)
	
	//	***************************************************************************
	/**
	 * Read the file from the given absolute path into a String
	 * considering the given character set name
	 *  
	 * @param filename The file to read from
	 * @param charsetName	The name of the charset
	 * 
	 * @return String from the file, or null if the file could not be opened
	 */
	
	public String readString(String filename, String charsetName){
		final String method = "readString(String path, String charsetName)";
		
		FileInputStream fis = null;
		InputStreamReader isr;
		char[] data = null;
		int len = 0;
		
		try {
			fis = new FileInputStream(filename);
			isr = new InputStreamReader(fis, charsetName);
	
			File f = new File(filename);
			// The array is sized from the byte length. With a multi-byte charset fewer chars are
			// read, and only the chars read are returned.
			data = new char[(int)f.length()];
			int r;
			while(len<data.length && (r = isr.read(data, len, data.length-len))>0) len += r;
			
			isr.close();
			fis.close();
			
		}
		catch (FileNotFoundException e1) {
			RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0003"),new Object[] {e1.toString()});
		}
		catch(IOException e2){
			RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0003"),new Object[] {e2.toString()});
		}
		finally{
			try{
				if(fis!=null)fis.close();
			}catch(IOException e3){RepositoryServer.category.errorT(location,e3.toString());}
		}
		
		if(data==null) return null;
		return new String(data, 0, len);
	} //readString(String filename, String charsetName)
	
	//	***************************************************************************
	/**
	 * Writes the String object into a text file with path 
	 * 		<code>path</code>. If the file does not exist it is 
	 * 		be created.
	 * The content is not interpreted, only written as is.
	 * 
	 * @param path String Defines the path+filename. 
	 * @param data The string to write in the file
	 * @param charsetName The name of the charset to use
	 * 
	 * @return boolean If true write operation was successfully, else false.
	 */
	public boolean writeString(String path, String data, String charsetName){
		final String method = "writeString(String path, String dat)";
		
		boolean res = false;
		
		File file = new File(path);
		
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			if(!file.exists()){
				createDirsOfPath(path);
				file.createNewFile();
			}
			else{
				if(!file.canWrite()){
					RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2057"),new Object[] {file.getAbsolutePath()});
					return res;
				}
			}

			fos = new FileOutputStream(file);
			if(fos==null){
				RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2056"),new Object[] {file.getAbsolutePath()});
				return false;
			}
			
			// The charset name is checked here. An unknown name throws an IOException, which is
			// logged below.
			osw = new OutputStreamWriter(fos, charsetName);
			osw.write(data);
			
			res = true;
		} catch (IOException e) {
			RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("2058"),new Object[] {file.getAbsolutePath(), e.toString()});
		}
		finally{
			try{
				// The writer is closed first so that its buffered characters are flushed into fos
				// before fos is closed.
				if(osw!=null)osw.close();
				if(fos!=null)fos.close();
			}catch(IOException e2){RepositoryServer.category.errorT(location,e2.toString());}
		}
		return res;
	} //writeString(String path, String data, String charsetName)
	
	//	***************************************************************************
	private static final Location location = Utilities.getUtilities().getLocation(RepositoryFS.class);
	
}//class RepositoryFS
