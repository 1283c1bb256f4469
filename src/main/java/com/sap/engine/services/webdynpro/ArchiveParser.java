package com.sap.engine.services.webdynpro;

import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a portal-style archive into fixed directories below rootDir and appRoot, choosing each
 * entry's directory from its path prefix.
 */
public class ArchiveParser {
  static{
    Location.getLocation("ID.com.sap.engine.services.webdynpro").infoT("$Id: //tc/WebDynproRuntime/702_SP_COR/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/ArchiveParser.java#1 $");
  }

  private static final Location logger = Location.getLocation(ArchiveParser.class.getName());

  String appName;
  File rootDir;
  File appRoot;

  /**
   * Size of the destinations cache. It must stay one greater than the highest index constant
   * below, because cleanup walks every slot from 0 up to this value.
   */
  static final int DESTINATION_LENGTH = 8;
  static final int UNRESOLVED = -1;
  static final int NON_SPECIAL = 0;
  static final int PUBLIC_LIB_INDEX = 1;
  static final int PUBLIC_CLASSES_INDEX = 2;
  static final int PRIVATE_LIB_INDEX = 3;
  static final int PRIVATE_CLASSES_INDEX = 4;
  static final int MFXML_INDEX = 5; //aka public/<appname>
  static final int PROFILES_INDEX = 6;
  static final int RESOURCE_INDEX = 7; //aka web/<appname>

  /**
   * Lazily filled cache of destination roots, indexed by the constants above. A slot stays null
   * until getDestination first resolves it.
   */
  File[] destinations = new File[DESTINATION_LENGTH];

  public ArchiveParser(String appName, File rootDir, File appRoot) {
    this.appName = appName;
    this.rootDir = rootDir;
    this.appRoot = appRoot;
  } //constructor

  /**
   * checks if a portalapp.xml has been installed during initial
   * deployment.
   * @return <code>true</code> if a portalapp.xml file exists in the expected
   *         location, otherwise it returns <code>false</code>
   */
  public boolean exists() {
    // A failure to resolve the destination path counts as "not installed" rather than being passed
    // on.
    boolean exists = true;

    try {
      exists = getXML().exists();
    } catch (IOException io) {
      exists = false;
    }
    return exists;
  } //exists

  String getApplicationName() {
    return appName;
  } //getApplicationName

  /**
   * Extracts every file entry of the archive. The first entry that cannot be mapped or written
   * aborts the run with an IOException. Files already written stay on disk.
   */
  public void process(File archive) throws IOException {
    ZipFile zipfile = new ZipFile(archive);

    try {
      Enumeration e = zipfile.entries();

      while (e.hasMoreElements()) {
        ZipEntry zipentry = (ZipEntry)e.nextElement();

        // Directory entries are skipped. Their directories are created on demand from the paths of
        // the file entries.
        if (zipentry.isDirectory()) continue; //directory entries
        else {
          extractEntry(zipfile, zipentry);
        } //else
      } //while
    } finally {
      // Closing in finally releases the archive handle even when an entry fails part way through.
      zipfile.close();
    } //end try
  } //process

  private void extractEntry(ZipFile zipfile, ZipEntry zipentry) throws IOException {
    InputStream is      = null;
    FileOutputStream fileout = null;

    try {
      String entryname = zipentry.getName();
      is = zipfile.getInputStream(zipentry);

      int dindex = mapToDestination(entryname);
      // mapToDestination as shown never returns UNRESOLVED, so this check only matters if a new
      // mapping rule returns it.
      if (dindex == UNRESOLVED) {
        throw new IOException("[ArchiveParser]UnresolvedEntry :" + entryname);
      }
      //roots are created as needed
      File destinationRoot = getDestination(dindex);
      // The root is created before the output file is built, so that the canonical-path check in
      // ensureInside works on an existing directory.
      destinationRoot.mkdirs();
      //parse name
      File f = buildOutputFile(dindex, entryname, destinationRoot);
      fileout = new FileOutputStream(f);

      Procedures.switchio(is, fileout);
    } finally {
      // The output stream is closed before the input stream. A close failure is only logged, so it
      // never hides an exception raised earlier in the try block.
      if (fileout != null) {
        try {
          fileout.close();
        } catch (IOException e) {
          Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to close an output stream "+
                                           "during extraction of zipped archive ''{0}''.", new Object[] {zipfile.getName()}, e);
        }
      } //if
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger, "Failed to close an input stream "+
                                           "during extraction of zipped archive ''{0}''.", new Object[] {zipfile.getName()}, e);
        }
      } //if
    } //try
  } //extractEntry

  /**
   * The prefix test ignores case, so "portal-inf/", "PORTAL-INF/" and mixed forms all match. The
   * order matters: "lib/" and "classes/" are tested before the longer "private/..." forms, but
   * they cannot overlap because each is compared at offset 11.
   */
  private int mapToDestination(String zipentry) {
    /* '(portal-inf)lib(.*)' goes in public/lib
       '(portal-inf)classes(.*)' goes in public/classes
       else
       if starts with rootprefix (portal-inf) make distinction between public and private lib/classes
       else
       it goes in web/<appname> */
    if ("PORTAL-INF/".regionMatches(true, 0, zipentry, 0, 11)) {
      if ("lib/".regionMatches(true, 0, zipentry, 11, 4)) {
        return PUBLIC_LIB_INDEX;
      } else if ("classes/".regionMatches(true, 0, zipentry, 11, 8)) {
        return PUBLIC_CLASSES_INDEX;
      } else if ("private/lib/".regionMatches(true, 0, zipentry, 11, 12)){
        return PRIVATE_LIB_INDEX;
      } else if ("private/classes/".regionMatches(true, 0, zipentry, 11, 16)){
        return PRIVATE_CLASSES_INDEX;
      } else if("portalapp.xml".regionMatches(true, 0, zipentry, 11, 13)){
        return MFXML_INDEX;
      } else if("manifest.mf".regionMatches(true, 0, zipentry, 11, 11)){
        return MFXML_INDEX;
      } else if ("profiles/".regionMatches(true, 0, zipentry, 11, 9)){
        return PROFILES_INDEX;
      }

      // Any other entry under PORTAL-INF/ is treated as NON_SPECIAL and lands beside
      // portalapp.xml.
      return NON_SPECIAL;
    } else {
      // Every entry outside PORTAL-INF/, including names shorter than 11 characters, goes to
      // web/<appName>.
      return RESOURCE_INDEX;
    } //else
  } //mapToDestination

  /**
   * creates and keeps a cache of the root directories for extracting each
   * file from the archive to.
   */
  File getDestination(int index) throws IOException {
    //return cached destination if already created
    if (destinations[index] != null) return destinations[index];

    String filename = null; //name of the specific subfile
    File file = null; //the file to return

    // NON_SPECIAL, MFXML, PROFILES and RESOURCE roots hang off rootDir. The lib and classes roots
    // hang off appRoot.
    switch (index) {
      case NON_SPECIAL :
        filename = "public" + File.separatorChar + appName;
        file = new File(rootDir, filename);
        break;
      case PUBLIC_LIB_INDEX :
        filename = "public" + File.separatorChar + "lib";
        file = new File(appRoot, filename);
        break;
      case PUBLIC_CLASSES_INDEX :
        filename = "public" + File.separatorChar + "classes";
        file = new File(appRoot, filename);
        break;
      case PRIVATE_LIB_INDEX :
        filename = "private" + File.separatorChar + "lib";
        file = new File(appRoot, filename);
        break;
      case PRIVATE_CLASSES_INDEX :
        filename = "private" + File.separatorChar + "classes";
        file = new File(appRoot, filename);
        break;
      case MFXML_INDEX :
        filename = "public" + File.separatorChar + appName;
        file = new File(rootDir, filename);
        break;
      case PROFILES_INDEX :
        filename = "public" + File.separatorChar + appName
                    + File.separatorChar + "profiles";
        file = new File(rootDir, filename);
        break;
      case RESOURCE_INDEX :
        filename = "web" + File.separatorChar + appName;
        file = new File(rootDir, filename);
        break;
      // Only indexes 0 to 7 are valid. Any other index fails here before the cache is touched.
      default :
        throw new RuntimeException("Unexpected file destination index " + index);
    } //switch

    //keep in cache
    destinations[index] = file;

    return file;
  } //getDestination

  /**
   * strips the destination specific prefix from the entry name and
   * builds the output file below the given root, creating subdirectories.
   */
  File buildOutputFile(int index, String zipEntryName, File root) throws IOException {
    String parsedName = null;

    switch (index) {
      case NON_SPECIAL :
        // 11 is the length of "PORTAL-INF/". For example, "PORTAL-INF/foo/a.txt" becomes
        // "foo/a.txt".
        parsedName = zipEntryName.substring(11); //remove root directory name portal-inf/
        break;
      case PUBLIC_LIB_INDEX :
        parsedName = zipEntryName.substring(14); //remove portal-inf/lib/
        break;
      case PUBLIC_CLASSES_INDEX :
        parsedName = zipEntryName.substring(18); //remove portal-inf/classes/
        break;
      case PRIVATE_LIB_INDEX :
        parsedName = zipEntryName.substring(22); //remove portal-inf/private/lib/
        break;
      case PRIVATE_CLASSES_INDEX :
        parsedName = zipEntryName.substring(26); //remove portal-inf/private/classes/
        break;
      case MFXML_INDEX:
        parsedName = zipEntryName.substring(11); //remove root directory name portal-inf/
        break;
      case PROFILES_INDEX:
        parsedName = zipEntryName.substring(19); //remove profiles dir
        break;
      case RESOURCE_INDEX:
        parsedName = zipEntryName;
        break;
      default :
        throw new RuntimeException("Unexpected file destination index " + index);
    } //switch

    // Zip entry names always use '/', whatever the host system, so the split is done on '/' and
    // only then converted to File.separatorChar.
    int liof = parsedName.lastIndexOf('/');

    if (liof != -1) { //create subdirectory and write file
      String filename = parsedName.substring(liof+1);
      String dirname = parsedName.substring(0, liof);

      dirname = dirname.replace('/', File.separatorChar);

      File dir = new File(root, dirname);
      // The path is checked before mkdirs, so an entry whose name contains ".." segments pointing
      // outside the root is rejected without creating any directory.
      ensureInside(root, new File(dir, filename));
      dir.mkdirs();

      File f = new File(dir, filename);

      return f;
    } else { //write in root dir
      return ensureInside(root, new File(root, parsedName));
    }
  } //buildOutputFile

  /**
   * rejects entries whose resolved path lies outside the destination root.
   */
  private static File ensureInside(File root, File target) throws IOException {
    String rootPath = root.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    // A target equal to the root itself is accepted.
    if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
      throw new IOException("[ArchiveParser]Entry outside of destination :" + target);
    }
    return target;
  } //ensureInside

  /**
   * Empties all eight destination roots, including the shared public/<appName> directory.
   * Resolving a slot here also fills the cache, so every slot is non-null afterwards.
   */
  void cleanup() {
    if(logger.beLogged(Severity.INFO)) {
        logger.infoT("cleanup", "Archive Parser cleanup called");
    }
    for (int i = 0; i < DESTINATION_LENGTH; i++) {
      File file = null;
      try {
          file = getDestination(i);
          if (file != null) {
            if(logger.beLogged(Severity.INFO)) {
              logger.infoT("cleanup", "Deleting destination: " + destinations[i]);
            }
            Procedures.deletesub(destinations[i]);
          }
      } catch (IOException e) {
          Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "Error when accessing destination file: " + " " + file, e);
      }
    } //end for-loop
  } //cleanup

  /**
   * portalapp.xml is expected directly inside the MFXML root, public/<appName> under rootDir.
   */
  File getXML() throws IOException {
    File dir = getDestination(MFXML_INDEX);
    return new File(dir, "portalapp.xml");
  } //getXML

  /**
   * lists the files found in the destination with the given index.
   */
  File[] getLibResources(int index) throws IOException {
    File dest = getDestination(index);
    // listFiles returns null when the destination does not exist yet, for example before process
    // has run.
    return dest.listFiles();
  } //getLibResources
} //end class
