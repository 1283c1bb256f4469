package com.sap.engine.lib.io;

import com.sap.engine.lib.lang.RunExec;
import com.sap.engine.lib.time.Watchdog;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Class with utility methods for manipulating files.
 */
public class FileUtils {

    /**
     *  Chunk size used for the remaining channel transfers when the first
     *  transfer does not copy the whole file
     */
    private static final int TRANSFER_SIZE = 1024 * 1024; // 1 MiB

    /**
     * Makes jar with name <code>jarn</code> from the content of <code>dir
     * </code>.
     * 
     * @param dir the name of the directory to be jarred
     * @param destDir the directory in which the jar file is created.
     * @param jarn the name of the created jar file.
     * @param flat true if the subdirectories should not be searched.
     * 
     * @throws IOException in case of an I/O error.
     */
    public static void makeJar(File dir, File destDir, String jarn, boolean flat) throws IOException {
        ZipOutputStream jar = null;
        Vector entries = new Vector();
        FileInputStream fis = null;
        int size = -1;
        try {
            try {
                // A missing or unwritable destination is rethrown with an OS-user hint when the
                // message reports access denied.
                jar = new ZipOutputStream(new FileOutputStream(new File(destDir, jarn)));
            } catch (FileNotFoundException e) {
                throw provideBetterMessageIfWriteAccessDenied(e);
            }
            // Collects absolute file paths; a non-directory dir yields itself as the only entry.
            listFiles(dir, entries, flat);
        } catch (IOException ioerr) {
            if (jar != null)
                jar.close();
            throw ioerr;
        } catch (Exception er) {
            if (jar != null)
                jar.close();
            throw new IOException(er.getMessage());
        }
        for (Enumeration e = entries.elements(); e.hasMoreElements();) {
            String entryName = (String)e.nextElement();
            if (entryName.endsWith(".class")) {
                // Only .class files go into the jar; all other listed files are skipped.
                size = dir.getAbsolutePath().length();
                // Entry names are the absolute path with the directory prefix and the following
                // separator removed, so the jar keeps paths relative to dir.
                String jarEntry = entryName.substring(size + 1); // 'this' doesn't have seperators
                try {
                    jar.putNextEntry(new ZipEntry(jarEntry));
                    File tmp = new File(entryName);
                    fis = new FileInputStream(tmp);
                    // The whole file is read with one read call sized by available(), so the entry
                    // holds only what that single read returned.
                    byte[] bytes = new byte[fis.available()];
                    size = fis.read(bytes, 0, bytes.length); // I suppose all of me fits into a byte[]
                                                             // var. this is a 'quick 'n dirty' method.
                    jar.write(bytes, 0, size);
                    fis.close();
                    jar.closeEntry();
                } catch (IOException ioe) {
                    if (fis != null)
                        fis.close();
                    jar.close();
                    throw ioe;
                }
            }
        }
        jar.close();
    }

    /**
     * Lists all files in directory <code>dir</code> and, unless
     * <code>flat</code> is set, in its subdirectories.
     * 
     * @param dir the directory to search in.
     * @param flat true if the subdirectories should not be searched.
     * @param result to save the results.
     * 
     * @throws IOException if an I/O error occur.
     */
    public static void listFiles(File dir, Vector result, boolean flat) throws IOException {
        listFiles(dir, result, null, flat);
    }

    /**
     * Lists all files in directory <code>dir</code> accepted by
     * <code>filter</code> and, unless <code>flat</code> is set, in its
     * subdirectories.
     * 
     * @param dir the directory to search in.
     * @param filter the filter to apply, or <code>null</code> for all files.
     * @param flat true if the subdirectories should not be searched.
     * @param result to save the results.
     * 
     * @throws IOException if an I/O error occur.
     */
    public static void listFiles(File dir, Vector<String> result, FileFilter filter, boolean flat) throws IOException {
        String fileName = dir.getAbsolutePath();

        // A plain file is added as the sole result and recursion stops here; this is how leaf
        // files from the recursive call would also be treated.
        if (dir.isFile()) {
            result.add(fileName);
            return;
        }

        // Null when dir does not exist, which adds nothing.
        File[] files = listFiles(dir, filter);
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!flat) {
                    listFiles(file, result, filter, false);
                }
            } else {
                result.add(file.getAbsolutePath());
            }
        }
    }

    public static File[] listFiles(File dir) throws IOException {
        return listFiles(dir, null);
    }

    public static File[] listFiles(File dir, FileFilter filter) throws IOException {
        if (dir != null && dir.isDirectory()) {
            File[] files = (filter != null) ? dir.listFiles(filter) : dir.listFiles();
            // listFiles returns null when the directory cannot be read, so a null here is reported
            // as an access problem rather than an empty directory.
            if (files == null) {
                String path = getFullPath(dir);
                String currentOSUser = getOSUserName();
                String message;
                if (currentOSUser != null && currentOSUser.length() > 0) {
                    message = path + " (Access is denied). OS user [" + currentOSUser + "] under which AS Java is running does not have read permissions to this directory. Verify that the OS user [" + currentOSUser
                            + "] has read and list permissions for this directory and retry the operation";
                } else {
                    message = path
                            + " (Access is denied). OS user under which AS Java is running does not have read permissions to this directory. Verify that the OS user has read and list permissions for this directory and retry the operation";
                }
                throw new FileNotFoundException(message);
            }
            return files; 
        }
        // Null means dir is null or not a directory; an empty array means a readable empty
        // directory.
        return null;
    }

    public static String getOSUserName() {
        try {
            // Loaded reflectively so the class compiles and runs where this JDK-specific class is
            // absent; every failure falls back to the user.name property.
            Class ntSystemClass = Class.forName("com.sun.security.auth.module.NTSystem");
            Constructor constructor = ntSystemClass.getConstructor(new Class[]{});
            Object ntSystem = constructor.newInstance(new Object[]{});
            Method getDomain = ntSystemClass.getMethod("getDomain", new Class[]{});
            Method getName = ntSystemClass.getMethod("getName", new Class[]{});
            String domain = (String)getDomain.invoke(ntSystem, new Object[]{});
            String username = (String)getName.invoke(ntSystem, new Object[]{});
            if (domain == null) {
                return username;
            } else {
                return domain + "\\" + username;
            }
        } catch (NoClassDefFoundError e) {
            // continue
        } catch (InvocationTargetException e) {
            // continue
        } catch (ClassNotFoundException e) {
            // continue
        } catch (NoSuchMethodException e) {
            // continue
        } catch (IllegalAccessException e) {
            // continue
        } catch (InstantiationException e) {
            // continue
        } catch (ClassCastException e) {
            // continue
        }

        return System.getProperty("user.name");
    }

    /**
     * Copies source file passed as <code>from</code> to destination
     * <code>to</code>.
     * 
     * @param from the file to be copied.
     * @param to the destination.
     */
    public static void copy(String from, String to) throws IOException {
        copyFile(new File(from), new File(to));
    }

    /**
     * Copies source file passed as <code>from</code> to destination
     * <code>to</code>.
     * 
     * @param from the file to be copied.
     * @param to the destination.
     */
    public static void copy(File from, String to) throws IOException {
        copyFile(from, new File(to));
    }

    /**
     * Copies source file passed as <code>from</code> to destination
     * <code>to</code>.
     * 
     * @param from the file to be copied.
     * @param to the destination.
     */
    public static void copy(String from, File to) throws IOException {
        copyFile(new File(from), to);
    }

    /**
     * Copies source file passed as <code>src</code> to destination <code>dest
     * </code>.
     * 
     * @param src the file to be copied.
     * @param dest the destination file.
     */
    public static void copyFile(File src, File dest) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        // Null arguments and a missing source are silently ignored, not reported.
        if (src == null || dest == null) {
            return;
        }
        if (!src.exists()) {
            return;
        }
        // A dest without a parent path has no parent directory to create.
        if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        try {
            try {
                fis = new FileInputStream(src);
            } catch (FileNotFoundException e) {
                throw provideBetterMessageIfReadAccessDenied(e);
            }
            try {
                fos = new FileOutputStream(dest);
            } catch (FileNotFoundException e) {
                throw provideBetterMessageIfWriteAccessDenied(e);
            }
            // 256 KiB copy buffer.
            byte[] buffer = new byte[1 << 18];
            int read;
            while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, read);
            }
        } finally {
            // Each stream is closed separately so a failing close of the input does not keep the
            // output open; close errors are swallowed.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                fis = null;
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                fos = null;
            }
        }
    }

    /**
     * Copies the source files passed as <code>src</code> into the destination
     * directory <code>destDir</code>.
     * 
     * @param src the files to be copied.
     * @param destDir the destination directory.
     */
    public static void copyFile(File[] src, File destDir) throws IOException {
        if (src == null || destDir == null) {
            return;
        }
        if (destDir.exists()) {
            if (!destDir.isDirectory()) {
                throw new IllegalArgumentException("Cannot copy files, destination exists and it is not a directory: [" + destDir + "]");
            }
        } else {
            destDir.mkdirs();
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        byte[] buffer = new byte[1 << 18];
        for (int i = 0; i < src.length; i++) {
            File s = src[i];
            if (s == null) {
                continue;
            }
            if (!s.exists()) {
                continue;
            }
            // Only the file name is kept, so two sources with the same name overwrite each other
            // in destDir, the later one winning.
            File d = new File(destDir, s.getName());
            try {
                try {
                    fis = new FileInputStream(s);
                } catch (FileNotFoundException e) {
                    throw provideBetterMessageIfReadAccessDenied(e);
                }
                try {
                    fos = new FileOutputStream(d);
                } catch (FileNotFoundException e) {
                    throw provideBetterMessageIfWriteAccessDenied(e);
                }
                int read;
                while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // The message gives the one-based position of the failed file; files already
                // copied stay in place.
                IOException ex = new IOException("Cannot copy file [" + s + "] (" + (i + 1) + " out of " + src.length + ") to [" + d + "]. Reason: " + e.getMessage());
                ex.initCause(e);
                throw ex;
            } finally {
                try {
                    // If opening the input failed, fis may still hold the previous file's closed
                    // stream or be null; either way the exception is swallowed.
                    fis.close();
                } catch (Exception e) {
                    fis = null;
                }
                try {
                    fos.close();
                } catch (Exception e) {
                    fos = null;
                }
            }
        }
    }

    /**
     * Copies each source file in <code>src</code> to the destination file at
     * the same index in <code>dest</code>.
     * 
     * @param src the files to be copied.
     * @param dest the destination files.
     */
    public static void copyFile(File[] src, File[] dest) throws IOException {
        if (src == null || dest == null) {
            return;
        }
        // Sources and destinations are paired by index, so both arrays must have the same length.
        if (src.length != dest.length) {
            throw new IllegalArgumentException("The number of source files [" + src.length + "] is not equal to the number of destination files [" + dest.length + "]");
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        byte[] buffer = new byte[1 << 18];
        for (int i = 0; i < src.length; i++) {
            File s = src[i];
            File d = dest[i];
            if (s == null) {
                continue;
            }
            if (!s.exists()) {
                continue;
            }
            // A null destination skips the pair without error, like a null or missing source.
            if (d == null) {
                continue;
            }
            if (d.getParentFile() != null && !d.getParentFile().exists()) {
                d.getParentFile().mkdirs();
            }
            try {
                try {
                    fis = new FileInputStream(s);
                } catch (FileNotFoundException e) {
                    throw provideBetterMessageIfReadAccessDenied(e);
                }
                try {
                    fos = new FileOutputStream(d);
                } catch (FileNotFoundException e) {
                    throw provideBetterMessageIfWriteAccessDenied(e);
                }
                int read;
                while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, read);
                }
            } catch (Exception e) {
                IOException ex = new IOException("Cannot copy file [" + s + "] (" + (i + 1) + " out of " + src.length + ") to [" + d + "]. Reason: " + e.getMessage());
                ex.initCause(e);
                throw ex;
            } finally {
                try {
                    fis.close();
                } catch (Exception e) {
                    fis = null;
                }
                try {
                    fos.close();
                } catch (Exception e) {
                    fos = null;
                }
            }
        }
    }

    /**
     * Copies source file passed as <code>src</code> to destination <code>dest
     * </code> using NIO interfaces.
     * 
     * @param src
     *            the file to be copied.
     * @param dest
     *            the destination file.
     * @return
     *            the number of milliseconds needed for copying the file
     * @exception IOException
     *                If an error occurs when reading or writing
     */
    public static long copyFileUsingNIO(File src, File dest) throws IOException {
        FileChannel fis = null;
        FileChannel fos = null;

        long startTime = System.currentTimeMillis();

        // Unlike copyFile, bad arguments here throw instead of returning silently.
        if (src == null) {
            throw new IllegalArgumentException("Source file is null");
        }
        if (dest == null) {
            throw new IllegalArgumentException("Destination file is null");
        }
        if (!src.exists()) {
            throw new IllegalArgumentException("Source file not found: [" + src.getAbsolutePath() + "]");
        }
        if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        try {
            try {
                fis = new FileInputStream(src).getChannel();
            } catch (FileNotFoundException e) {
                throw provideBetterMessageIfReadAccessDenied(e);
            }
            try {
                fos = new FileOutputStream(dest).getChannel();
            } catch (FileNotFoundException e) {
                throw provideBetterMessageIfWriteAccessDenied(e);
            }

            long count;
            long size = fis.size();

            try {
                // A single transferFrom may copy fewer than size bytes; the loop below copies the
                // rest, and an exception here restarts the copy from offset 0 instead of failing.
                count = fos.transferFrom(fis, 0, size);
            } catch (IOException ignored) {
                count = 0;
            }

            // After a full or failed first transfer, step is at most 1 MiB and shrinks to the
            // remaining bytes for the last chunk; for a 2.5 MiB file with nothing copied first,
            // steps are 1 MiB, 1 MiB, then 0.5 MiB.
            long step = Math.min(TRANSFER_SIZE, size);

            while (count < size) {
                // Each call continues at position count in the destination, so chunks land in
                // order without gaps; transferFrom returning 0 repeatedly would keep this loop
                // spinning.
                count += fos.transferFrom(fis, count, step);
                if (TRANSFER_SIZE > size - count) {
                    step = size - count;
                }
            }
        } finally {
            try {
                fis.close();
            } catch (Exception ignored) {
                fis = null;
            }
            try {
                fos.close();
            } catch (Exception ignored) {
                fos = null;
            }
        }

        // Elapsed wall-clock time, including directory creation and opening of the channels.
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Writes bytes to a file.
     * 
     * @param src
     *            bytes to be written to the destination file.
     * @param dst
     *            destination file.
     * @exception IOException
     *                If an error occurs when reading or writing
     */
    public static void writeToFile(byte[] src, File dst) throws IOException {
        FileChannel outputChannel = null;
        try {
            // we are about to override and not append the given source
            dst.delete();
            try {
                outputChannel = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException e) {
                throw provideBetterMessageIfWriteAccessDenied(e);
            }
            writeToFile(src, outputChannel);
        } finally {
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    /**
     * Reads bytes from an input stream and writes them into a file.
     * 
     * @param src
     *            input stream to be red from.
     * @param dst
     *            destination file.
     * @exception IOException
     *                If an error occurs when reading or writing
     */
    public static void writeToFile(InputStream src, File dst) throws IOException {
        FileChannel outputChannel = null;
        try {
            // we are about to override and not append the given source
            dst.delete();
            try {
                outputChannel = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException e) {
                throw provideBetterMessageIfWriteAccessDenied(e);
            }
            writeToFile(src, outputChannel);
        } finally {
            if (outputChannel != null) {
                outputChannel.close();
            }
            // The input stream is closed even on failure, so callers must not reuse it.
            src.close();
        }
    }

    /**
     * Reads bytes from an <code>InputStream</code> source and writes them to a
     * <code>FileChannel</code> destination
     * 
     * @param in
     *            an <code>InputStream</code> object to be red from
     * @param channel
     *            a <code>FileChannel</code> object to be written to
     * @return the number of bytes copied
     * @throws IOException
     */
    public static long writeToFile(InputStream in, FileChannel channel) throws IOException {
        return writeToFile(in, channel, null);
    }

    public static long writeToFile(InputStream in, FileChannel channel, Watchdog watchdog) throws IOException {
        // use buffer size that match the underlying stream if possible
        int bufSize = 32768;
        // For an in-memory stream available() is the exact remaining size, so the buffer is sized
        // to it, up to 32 KiB; an empty one returns 0 without allocating.
        if (in instanceof ByteArrayInputStream) {
            int available = in.available();
            if (available == 0) {
                // no data to transfer
                return 0;
            }
            bufSize = Math.min(available, bufSize);
        }
        byte[] buf = new byte[bufSize];
        ByteBuffer buffer = ByteBuffer.allocateDirect(buf.length);
        int received;
        long sizeTransferred = 0;
        while ((received = in.read(buf)) != -1) {
            // Called once per chunk read, so long copies keep signalling progress; a null watchdog
            // is ignored.
            conditionalNotifyWatchdog(watchdog);
            // write what was red
            buffer.clear();
            buffer.put(buf, 0, received);
            buffer.flip();
            // A single write per chunk is assumed to drain the buffer; the returned count is the
            // bytes read, not a count checked against the channel.
            channel.write(buffer);
            // update data transferred counter to return to the client
            sizeTransferred += received;
        }
        return sizeTransferred;
    }

    /**
     * Reads bytes from a <code>byte</code> array, to a <code>FileChannel</code>
     * 
     * @param src
     *            a <code>byte</code> array to be red from
     * @param channel
     *            a <code>FileChannel</code> object to be written to
     * @return the number of bytes copied
     * @throws IOException
     */
    public static long writeToFile(byte[] src, FileChannel channel) throws IOException {
        int len = src.length;
        // use buffer size that match the data to be transferred, but not more
        // than 32K
        int bufSize = Math.min(len, 32768);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufSize);
        int off = 0;
        while (off < len) {
            int chunkLen = Math.min(len - off, bufSize);
            // write what was red
            buffer.clear();
            buffer.put(src, off, chunkLen);
            buffer.flip();
            channel.write(buffer);
            off += chunkLen;
        }
        return off;
    }

    /**
     * Prints file length normalized as follows:
     *  - if fileSize is at least 2 GiB - fileLength <number> / 1073741824 [GiB]
     *  - if fileSize is at least 2 MiB - fileLength <number> / 1048576 [MiB]
     *  - if fileSize is at least 2 KiB - fileLength <number> / 1024 [KiB]
     */
    public static String normalizeFileSize(long fileSize) {
        // Each unit is chosen only when the quotient is greater than 1, so 1.5 GiB prints as 1536
        // MiB and 2047 bytes prints as 1 KiB only if at least 2048; e.g. 3000 bytes gives "2 KiB /
        // 3000 bytes".
        long kiBSize = fileSize / 1024, miBSize = fileSize / (1024 * 1024), giBSize = fileSize / (1024 * 1024 * 1024);

        if (giBSize > 1)
            return (fileSize / (1024 * 1024 * 1024)) + " GiB / " + fileSize + " bytes";
        if (miBSize > 1)
            return (fileSize / (1024 * 1024)) + " MiB / " + fileSize + " bytes";
        if (kiBSize > 1)
            return (fileSize / 1024) + " KiB / " + fileSize + " bytes";

        return fileSize + " bytes";
    }

    /**
     * Method renameDirectory moves a directory from <code>source</code> to
     * <code>dest</code> directory.
     * 
     * @param source the Directory to be moved.
     * @param dest the destination Directory.
     */
    public static void renameDirectory(File source, File dest) throws IOException {
        File temp;
        File[] files = listFiles(source);
        if (files != null) {
            for (File file : files) {
                temp = new File(dest, file.getName());
                if (file.isFile()) {
                    // Files are moved with renameTo; a failed move leaves the file in source and
                    // is reported as an IOException.
                    if (!file.renameTo(temp)) {
                        throw new IOException("Cannot move file [" + file + "] to [" + temp + "]");
                    }
                } else {
                    temp.mkdirs();
                    renameDirectory(file, temp);
                }
            }
            // Deleting the now-emptied source completes the move; a failure is not reported.
            source.delete();
        }
    }

    public static void copyDirectory(File source, File dest) throws IOException {
        File temp;
        File[] files = listFiles(source);
        if (files != null) {
            for (File file : files) {
                temp = new File(dest, file.getName());
                if (file.isFile()) {
                    copyFile(file, temp);
                } else {
                    temp.mkdirs();
                    copyDirectory(file, temp);
                }
            }
        }
    }

    /**
     * Deletes a directory and all its subdirectories.
     * @param tempDir - the directory to be deleted
     * @return <code>true</code> only if all the elements were deleted successfully
     * <code>false</code> in case of failure
     */
    public static boolean deleteDirectory(File tempDir) {
        Set<File> remainingFiles = deleteDirectoryAndReturnRemainingFiles(tempDir);
        // A null set means tempDir was null or not a directory, which counts as failure.
        if (remainingFiles != null && remainingFiles.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Deletes a directory and all its subdirectories.
     * @param dir - the directory to be deleted
     * @return A set with the files which first, have not been deleted successfully
     * and second, find below the directory parameter
     */
    public static Set<File> deleteDirectoryAndReturnRemainingFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }

        Set<File> remainingFiles = new HashSet<File>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursion collects failures from all levels into one set.
                    remainingFiles.addAll(deleteDirectoryAndReturnRemainingFiles(file));
                } else {
                    if (!file.delete()) {
                        remainingFiles.add(file);
                    }
                }
            }
        }
        // The directory itself is deleted last, after its contents; it is added to the set if it
        // still exists, for example because a child remained.
        if (!dir.delete()) {
            remainingFiles.add(dir);
        }
        return remainingFiles;
    }

    /**
     * Checks if file name is correct file name.
     * 
     * @param fileName the file name to check.
     * 
     * @return <code>true</code> if file name does not contain: *,?,",<,>,|,\,/
     * shortcuts, <code>false</code> otherwise.
     */
    public static boolean isCorrectFileName(String fileName) {
        // Only these characters are rejected; an empty name or a name like ".." passes.
        return fileName.indexOf("*") == -1 && fileName.indexOf("?") == -1 && fileName.indexOf("\"") == -1 && fileName.indexOf("<") == -1 && fileName.indexOf(">") == -1 && fileName.indexOf("|") == -1
                && fileName.indexOf("\\") == -1 && fileName.indexOf("/") == -1;
    }

    /**
     * Method deleteFile removes the specified <code>file</code>.
     * 
     * @param f the displaced file.
     * 
     * @return <code>true</code> if succeeds; <code>false</code> otherwise.
     */
    public static boolean deleteFile(File f) {
        return f.delete();
    }

    /**
     * Method deleteFiles accepts ArrayEnumeration and root path and
     * delete every entry witch is in <code>names</code> and is in
     * the <code>rootPath</code>.
     * 
     * @param names the enumeration of the file names.
     * @param rootPath the directory that contains entries.
     */
    public static void deleteFiles(ArrayEnumeration names, String rootPath) {
        File work;
        while (names.hasNext()) {
            work = new File(rootPath, (String)names.next());
            if (!work.delete()) {
                System.out.println("Entry [" + getFullPath(work) + "] not deleted successfully!");
            }
        }
    }

    /**
     * Creates folders specified in <code>names</code> enumerator.
     * The <code>rootPath</code> specifies the path to the parent
     * folder of all folders specified in <code>names</code> enumerator.
     * 
     * @param names the enumeration of the file names.
     * @param rootPath the directory that will contain all the entries.
     * 
     * @throws IOException if folder cannot be created;
     */
    public static void createFolders(ArrayEnumeration names, String rootPath) throws IOException {
        while (names.hasNext()) {
            File f = new File(rootPath, (String)names.next());
            // maybe two threads trying to create folder at the same time
            // and one of them succeed and the other gets false as result
            if (!f.mkdirs() && !f.exists()) {
                throw new IOException("Unable to create folder [" + getFullPath(f) + "]. Check write privileges for user [" + getOSUserName() + "]");
            }
        }
    }

    /**
     * Sets direct file access rights
     * 
     * @param file
     *            File for which to set the rights
     * @param mode
     *            rights mode string passed directly to chmod, see chmod
     *            documentation for details
     * @return the value returned by executing chmod
     * @exception IOException
     *                If an I/O error occurs
     * @exception InterruptedException
     *                chmod was interrupted
     */
    public static int chmod(File file, String mode) throws IOException, InterruptedException {
        try {
            RunExec executor = new RunExec(new String[]{"chmod", mode, file.getAbsolutePath()});
            executor.exec();
            // Returns chmod's exit code; other unexpected errors are printed and reported as 666
            // instead of being thrown.
            return executor.waitFor();
        } catch (IOException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return 666;
        }
    }

    /**
     * Sets direct file access rights for several files at one.
     * 
     * @param file
     *            File array for which to set the rights.
     * @param mode
     *            Rights mode string passed directly to chmod, see chmod
     *            documentation for details.
     * @return returns integer integer value from waitFor command (chmod).
     * @exception IOException
     *                Exception thrown if an I/O error occurs.
     */
    public static int chmod(File[] file, String mode) throws IOException {
        try {
            // Arguments are "chmod", the mode, then one absolute path per file, all in one
            // process; an empty array runs chmod with no path.
            String[] parameterList = new String[file.length + 2];
            parameterList[0] = "chmod";
            parameterList[1] = mode;
            for (int i = 0; i < file.length; i++) {
                parameterList[i + 2] = file[i].getAbsolutePath();
            }
            RunExec executor = new RunExec(parameterList);
            executor.exec();
            return executor.waitFor();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Error occurred during execution of chmod : " + e.toString());
        }
    }

    /**
     * Returns full path to <code>f</code> when possible, respects filesystem
     * links
     * 
     * @param f
     *            file to returns full path to.
     * @return full path to file.
     */
    public static String getFullPath(File f) {
        try {
            // Canonical form resolves links and "..", falling back to the absolute path if
            // resolution fails.
            return f.getCanonicalPath();
        } catch (IOException e) {
            return f.getAbsolutePath();
        }
    }

    /**
     * Checks whether a file specified by its path <code>path</code> can be read
     * or written to.
     * 
     * @param path
     *            a path pointing to the file to be checked
     * @param readAccess
     *            a <code>boolean</code> flag indicating whether the file is to
     *            be checked for read or for write access
     * @throws <code>IOException</code>
     *             in case of access denial or if the given path points to a
     *             directory that cannot be listed and read access is requested
     */
    public static void checkAccess(String path, boolean readAccess) throws IOException {
        File f = new File(path);
        checkAccess(f, readAccess);
    }

    /**
     * Checks whether a file or directory represented by <code>File</code>
     * object <code>f</code> can be read or written to.
     * 
     * @param f
     *            A <code>File</code> object pointing to the file to be checked
     * @param readAccess
     *            a <code>boolean</code> flag indicating whether the file is to
     *            be checked for read or for write access
     * @throws <code>IOException</code>
     *             in case of access denial or if the given file or directory
     *             is not readable and read access is requested
     */
    public static void checkAccess(File f, boolean readAccess) throws IOException {
        if (f.isDirectory()) {
            if (readAccess) {
                // Read access on a directory means it can be listed; failure throws the
                // access-denied FileNotFoundException.
                listFiles(f);
            } else {
                File testFile = null;
                try {
                    // Write access on a directory is proven by creating and then deleting a
                    // temporary file in it.
                    testFile = File.createTempFile("check", "access", f);
                } finally {
                    if (testFile != null) {
                        testFile.delete();
                    }
                }
            }
        } else {
            if (readAccess) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(f);
                    // Reading one byte checks actual read permission beyond just opening the file.
                    fis.read();
                } catch (FileNotFoundException fnfe) {
                    throw provideBetterMessageIfAccessDenied(fnfe, readAccess);
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                }
            } else {
                FileOutputStream fos = null;
                try {
                    // Opened in append mode so the check does not truncate an existing file; a
                    // missing file is created.
                    fos = new FileOutputStream(f, true);
                } catch (FileNotFoundException fnfe) {
                    throw provideBetterMessageIfAccessDenied(fnfe, readAccess);
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        }
    }

    public static FileNotFoundException provideBetterMessageIfReadAccessDenied(FileNotFoundException e) {
        return provideBetterMessageIfAccessDenied(e, true);
    }

    public static FileNotFoundException provideBetterMessageIfWriteAccessDenied(FileNotFoundException e) {
        return provideBetterMessageIfAccessDenied(e, false);
    }

    private static FileNotFoundException provideBetterMessageIfAccessDenied(FileNotFoundException e, boolean onRead) {
        StringBuffer message = new StringBuffer(e.getMessage());
        // Only access-denied messages are enriched; any other FileNotFoundException is returned
        // unchanged.
        if (!message.toString().endsWith(" (Access is denied)")) {
            return e;
        }

        String myProcessName = System.getProperty("jstartup.whoami");
        // The process name from the jstartup.whoami property picks the wording used in the hint.
        if (("server".equals(myProcessName)) || ("bootstrap".equals(myProcessName))) {
            myProcessName = "AS Java";
        } else {
            myProcessName = "the current process";
        }

        String currentOSUser = getOSUserName();
        if (onRead) {
            if (currentOSUser != null) {
                message.append(". OS user [").append(currentOSUser).append("] under which ").append(myProcessName).append(
                        " is running does not have read permissions for this file. Verify that the OS user [")
                        .append(currentOSUser).append("] has read permissions for this file and retry the operation");
            } else {
                message.append(". OS user under which ").append(myProcessName).append(
                        " is running does not have read permissions for this file." + " Verify that the OS user has read permissions for this file and retry the operation");
            }
        } else {
            if (currentOSUser != null) {
                message.append(". OS user [").append(currentOSUser).append("] under which ").append(myProcessName).append(
                        " is running does not have write permissions for this file. Verify that the OS user [")
                        .append(currentOSUser).append("] has write permissions and the file has no read-only attribute set; retry the operation");
            } else {
                message.append(". OS user under which ").append(myProcessName).append(
                        " is running does not have write permissions for this file." + " Verify that the OS user has write permissions and the file has no read-only attribute set; retry the operation");
            }
        }
        FileNotFoundException betterMessage = new FileNotFoundException(message.toString());
        // The original exception is kept as the cause of the enriched one.
        betterMessage.initCause(e);
        return betterMessage;
    }

    private static void conditionalNotifyWatchdog(Watchdog watchdog) {
        if (watchdog != null) {
            watchdog.notifyAlive();
        }
    }

}
