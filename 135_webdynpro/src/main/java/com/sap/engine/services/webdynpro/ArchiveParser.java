/*
 * Unpacks a zipped application archive onto disk, sorting each entry by its path into one of eight
 * destination directories and then into a file beneath that directory. process walks the entries,
 * and for each one extractEntry asks mapToDestination for a destination index. getDestination
 * turns that index into a directory and caches it in destinations, and buildOutputFile strips the
 * matched prefix and checks that the result stays inside that directory. Entries under PORTAL-INF/
 * go either to public or private lib and classes directories under appRoot or to per-application
 * directories under rootDir; every other entry goes under rootDir/web/appName. getXML and
 * getLibResources later read the same cached directories, and cleanup deletes them.
 */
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

public class ArchiveParser
{
    private static final Location logger = Location.getLocation(ArchiveParser.class.getName());

    /**
     * Size of destinations, with one slot for each index constant below, NON_SPECIAL through
     * RESOURCE_INDEX (0 to 7).
     */
    static final int DESTINATION_LENGTH = 8;

    /**
     * The index constants serve both as positions in destinations and as switch keys in
     * getDestination and buildOutputFile, so adding one means raising DESTINATION_LENGTH and
     * extending both switches.
     */
    static final int UNRESOLVED = -1;
    static final int NON_SPECIAL = 0;
    static final int PUBLIC_LIB_INDEX = 1;
    static final int PUBLIC_CLASSES_INDEX = 2;
    static final int PRIVATE_LIB_INDEX = 3;
    static final int PRIVATE_CLASSES_INDEX = 4;
    static final int MFXML_INDEX = 5;
    static final int PROFILES_INDEX = 6;
    static final int RESOURCE_INDEX = 7;

    String appName;
    File rootDir;
    File appRoot;

    /**
     * Lazily filled cache of destination directories, indexed by the constants above;
     * getDestination sets each slot once, and extraction, lookups and cleanup then reuse it.
     */
    File[] destinations;

    static
    {
        // Writes a fixed identification string to the info trace when the class is first loaded.
        Location.getLocation("ID.com.sap.engine.services.webdynpro")
                .infoT("$Id: //tc/WebDynproRuntime/701_SP_COR/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/ArchiveParser.java#1 $");
    }

    public ArchiveParser(String appName, File rootDir, File appRoot)
    {
        this.destinations = new File[DESTINATION_LENGTH];
        this.appName = appName;
        this.rootDir = rootDir;
        this.appRoot = appRoot;
    }

    /*
     * check if the archive has already been extracted into
     * the local parser space
     */
    public boolean exists()
    {
        try
        {
            // The archive counts as extracted when portalapp.xml is present in the MFXML
            // destination (rootDir/public/appName); an IOException while resolving that path is
            // reported as not extracted.
            return getXML().exists();
        }
        catch(IOException io)
        {
            return false;
        }
    }

    /*
     * return the name of the application
     */
    String getApplicationName()
    {
        return appName;
    }

    /*
     * extract the archive to the local
     * space
     */
    public void process(File archive) throws IOException
    {
        // Directory entries are skipped because buildOutputFile creates parent directories itself.
        // The first entry that fails stops the loop and its exception propagates, leaving files
        // already written in place, while the finally block still closes the zip.
        ZipFile zipfile = new ZipFile(archive);
        try
        {
        	Enumeration e = zipfile.entries();

        	while(e.hasMoreElements())
        	{
            	ZipEntry zipentry = (ZipEntry) e.nextElement();
        		if(zipentry.isDirectory())
        			continue;
        		extractEntry( zipfile, zipentry );
        	}
         }
         finally
         {
            zipfile.close();
         }
    }

    /**
     * Resolves and creates the destination, then builds and checks the output path, and hands the
     * entry's input stream and a new output file to Procedures.switchio. Close failures in the
     * finally block are only logged, so an exception raised while writing is the one the caller
     * sees.
     */
    private void extractEntry( ZipFile zipfile, ZipEntry zipentry ) throws IOException
    {
        InputStream is = null;
        FileOutputStream fileout = null;
        try
        {
            String entryname = zipentry.getName();
            is = zipfile.getInputStream(zipentry);
            int dindex = mapToDestination(entryname);
            if(dindex == UNRESOLVED)
                throw new IOException("[ArchiveParser]UnresolvedEntry :" + entryname);

            File destinationRoot = getDestination(dindex);
            // getDestination only computes paths and does not create them, so the directory must
            // be made here; mkdirs leaves an existing directory alone.
            destinationRoot.mkdirs();

            File f = buildOutputFile(dindex,entryname, destinationRoot);
            fileout = new FileOutputStream(f);
            Procedures.switchio(is,fileout);
        }
        finally
        {
            if( fileout != null )
                try { fileout.close(); } catch( IOException e ) {
                    Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger,
		    "Failed to close an output stream during extraction of zipped archive ''{0}''.",
		    new Object[] { zipfile.getName() }, e );
		}
            if( is != null )
                try { is.close(); } catch( IOException e ) {
                    Category.SYS_USER_INTERFACE.logThrowableT(Severity.ERROR, logger,
		    "Failed to close an input stream during extraction of zipped archive ''{0}''.",
		    new Object[] { zipfile.getName() }, e );
		}
        }
    }

    /**
     * Matches prefixes case-insensitively: the first 11 characters must equal "PORTAL-INF/", and
     * each later test compares the text that starts at offset 11. For example
     * "portal-inf/Private/Lib/x.jar" gives PRIVATE_LIB_INDEX, "PORTAL-INF/MANIFEST.MF" gives
     * MFXML_INDEX, "PORTAL-INF/other.txt" gives NON_SPECIAL and "images/a.gif" gives
     * RESOURCE_INDEX. regionMatches returns false when a name is too short, so short names fall
     * through to the next test.
     */
    private int mapToDestination(String zipentry)
    {
        if( "PORTAL-INF/".regionMatches( true, 0, zipentry, 0, 11) )
        {
            if( "lib/".regionMatches(true,0,zipentry,11,4))
            {
                return PUBLIC_LIB_INDEX;
            }
            if( "classes/".regionMatches(true,0,zipentry,11,8))
            {
                return PUBLIC_CLASSES_INDEX;
            }
            if("private/lib/".regionMatches(true,0,zipentry,11,12))
            {
                return PRIVATE_LIB_INDEX;
            }
            if("private/classes/".regionMatches(true,0,zipentry,11,16))
            {
                return PRIVATE_CLASSES_INDEX;
            }
            if("portalapp.xml".regionMatches(true,0,zipentry,11,13))
            {
                return MFXML_INDEX;
            }
            if("manifest.mf".regionMatches(true,0,zipentry,11,11))
            {
                 return MFXML_INDEX;
            }
            if("profiles/".regionMatches(true,0,zipentry,11,9))
            {
                return PROFILES_INDEX;
            }
            /*
             * everything else in the portal-inf dir
             * gets the "non-special" marker...
             */
            return NON_SPECIAL;
        }
        /*
         * everything else, not in the PORTAL-INF directory will go to the resource
         */
        return RESOURCE_INDEX;
    }

    /**
     * Returns the cached directory if present, otherwise builds and caches it; nothing is created
     * on disk here. NON_SPECIAL and MFXML_INDEX both map to rootDir/public/appName, and
     * PROFILES_INDEX maps to its profiles subdirectory, so cleanup reaches that tree more than
     * once. An index outside 0 to 7, such as UNRESOLVED, fails on the array access before the
     * switch.
     */
    File getDestination(int index)  throws IOException
    {
        if(destinations[index]!=null)
            return destinations[index];

        File file = null;
        String filename = null;

        switch(index)
        {
        case NON_SPECIAL:
            filename = "public" + File.separatorChar + appName;
            file =  new File(rootDir, filename);
            break;
        case PUBLIC_LIB_INDEX:
            filename = "public" + File.separatorChar + "lib";
            file =  new File(appRoot, filename);
            break;
        case PUBLIC_CLASSES_INDEX:
            filename = "public" + File.separatorChar + "classes";
            file =  new File(appRoot, filename);
            break;
        case PRIVATE_LIB_INDEX:
            filename = "private" + File.separatorChar + "lib";
            file =  new File(appRoot, filename);
            break;
        case PRIVATE_CLASSES_INDEX:
            filename = "private" + File.separatorChar + "classes" ;
            file =  new File(appRoot, filename);
            break;
        case MFXML_INDEX:
            filename = "public" + File.separatorChar + appName;
            file =  new File(rootDir, filename);
            break;
        case PROFILES_INDEX:
            filename = "public" + File.separatorChar + appName + File.separatorChar + "profiles";
            file =  new File(rootDir, filename);
            break;
        case RESOURCE_INDEX :
            filename = "web"+ File.separatorChar + appName;
            file =  new File(rootDir,filename);
            break;
        default:
            throw new RuntimeException(
                "Unexpected file destination index " +
                index);
        }
        destinations[index] = file;

        return file;
    }

    /**
     * For the lib, classes, private and profiles cases, the fixed offsets stop one character short
     * of the full prefix, so the remainder keeps its leading '/'. Example: "PORTAL-INF/lib/a.jar"
     * becomes "/a.jar"; the last slash is at 0, the directory part is empty and the file lands
     * directly in root. "PORTAL-INF/classes/x/Y.class" becomes "/x/Y.class", which gives
     * root/x/Y.class after root/x is created.
     */
    File buildOutputFile(int index, String zipEntryName, File root) throws IOException
    {
        String parsedName = null;

        /*
         * remove the portal-inf prefix and
         * append to directory parts
         * of the input name...
         */

        switch(index)
        {
        case NON_SPECIAL:
            parsedName = zipEntryName.substring(11);
            break;
        case PUBLIC_LIB_INDEX:
            parsedName = zipEntryName.substring(14);
            break;
        case PUBLIC_CLASSES_INDEX:
            parsedName = zipEntryName.substring(18);
            break;
        case PRIVATE_LIB_INDEX:
            parsedName = zipEntryName.substring(22);
            break;
        case PRIVATE_CLASSES_INDEX:
            parsedName = zipEntryName.substring(26);
            break;
        case MFXML_INDEX:
            parsedName = zipEntryName.substring(11);
            break;
        case PROFILES_INDEX:
            parsedName = zipEntryName.substring(19);
            break;
        case RESOURCE_INDEX:
            parsedName = zipEntryName;
            break;
        default:
            throw new RuntimeException("Unexpected file destination index " + index);
        }

        int liof = parsedName.lastIndexOf('/');

        if(liof!=-1)
        {
            String filename = parsedName.substring(liof+1);
            String dirname = parsedName.substring(0,liof);
            // Zip entry names use '/', so the directory part is converted to the platform
            // separator before it becomes a File path.
            dirname = dirname.replace('/',File.separatorChar);
            File dir = new File(root,dirname);
            File f = new File(dir,filename);
            // The containment check runs before mkdirs, so no directory is created for an entry
            // that would leave root.
            checkWithinRoot(root, f, zipEntryName);
            dir.mkdirs();
            return f;
        }

        File f = new File(root, parsedName);
        checkWithinRoot(root, f, zipEntryName);
        return f;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and throws IOException for
     * any entry whose file is not below root. The separator is appended so that a sibling such as
     * /data/app2 is not taken to be inside /data/app; as a result, a path equal to root itself is
     * also rejected.
     */
    private static void checkWithinRoot(File root, File f, String zipEntryName) throws IOException
    {
        String base = root.getCanonicalPath();
        if(!base.endsWith(File.separator))
            base = base + File.separator;
        if(!f.getCanonicalPath().startsWith(base))
            throw new IOException("[ArchiveParser]InvalidEntry :" + zipEntryName);
    }

    /**
     * Visits all eight indices, resolving and caching each destination through getDestination and
     * passing it to Procedures.deletesub. A failure on one index is logged and the loop moves on
     * to the next.
     */
    void cleanup()
    {
        if(logger.beLogged(Severity.INFO)){
            logger.infoT("cleanup", "Archive Parser cleanup called");
        }
        for(int i=0;i<DESTINATION_LENGTH;i++)
        {
            File file = null;

            try
            {
                file = getDestination(i);
                if( file != null)
                {
                    if(logger.beLogged(Severity.INFO)){
                        logger.infoT("cleanup", "Deleting destination: " + destinations[i]);
                    }
                    Procedures.deletesub(destinations[i]);
                }
            }
            catch(IOException e)
            {
                Category.SYS_USER_INTERFACE.logThrowableT(
                      Severity.FATAL,
                      logger, "Error when accessing destination file:  "  + file, e);
            }
        }
    }

    File getXML() throws IOException
    {
        File dir = getDestination(MFXML_INDEX);
        return new File(dir, "portalapp.xml");
    }

    File[] getLibResources(int index) throws IOException
    {
        File dest = getDestination(index);
        // File.listFiles returns null when the directory does not exist or cannot be read, so
        // callers must allow for null as well as for an empty array.
        return dest.listFiles();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an unchecked Error
     * that carries the same message.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
