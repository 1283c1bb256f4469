// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The record store of one component: records are buffered and written by {@link #flush()} into a
 * new file {@code <root>/<component>/<time>-<n>.dsr} (a count, then the serialized records); at
 * most the set number of files is kept, the oldest go first.
 */
public final class DSRAdmin {
    static final String SUFFIX = ".dsr";
    private static final int BUFFER_LIMIT = 100;

    private static String root;
    private static String component;
    private static int maxFileCount = Integer.MAX_VALUE;
    private static int fileSeq;
    private static final List<DSRRecord> buffer = new ArrayList<DSRRecord>();

    private DSRAdmin() {
    }

    public static synchronized void init(String dsrRoot, String componentName) {
        root = dsrRoot;
        component = componentName;
    }

    public static synchronized String getDsrRoot() {
        return root;
    }

    public static synchronized String getComponent() {
        return component;
    }

    public static synchronized void setMaxFileCount(int count) {
        maxFileCount = count;
    }

    static synchronized boolean add(DSRRecord record) {
        if (root == null) {
            return false;
        }
        buffer.add(record);
        return buffer.size() < BUFFER_LIMIT || flush();
    }

    /** Writes the buffered records; true when there was nothing to write or writing worked. */
    public static synchronized boolean flush() {
        if (root == null) {
            return false;
        }
        if (buffer.isEmpty()) {
            return true;
        }
        File dir = new File(root, component);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, System.currentTimeMillis() + "-" + (fileSeq++) + SUFFIX);
        try {
            ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            try {
                out.writeInt(buffer.size());
                for (DSRRecord r : buffer) {
                    out.writeObject(r);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
            return false;
        }
        buffer.clear();
        File[] files = files(dir);
        for (int i = 0; i < files.length - maxFileCount; i++) {
            files[i].delete();
        }
        return true;
    }

    /** Drops the buffered records and deletes the component's files; true when all are gone. */
    public static synchronized boolean clean() {
        buffer.clear();
        if (root == null) {
            return false;
        }
        boolean ok = true;
        for (File f : files(new File(root, component))) {
            ok &= f.delete();
        }
        return ok;
    }

    /** Forgets the store; records not flushed are dropped. */
    public static synchronized void release() {
        buffer.clear();
        root = null;
        component = null;
    }

    /** The record files of a component directory, oldest first. */
    static File[] files(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        List<File> out = new ArrayList<File>();
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(SUFFIX)) {
                out.add(f);
            }
        }
        File[] sorted = out.toArray(new File[out.size()]);
        Arrays.sort(sorted, new java.util.Comparator<File>() {
            public int compare(File a, File b) {
                long ta = stamp(a);
                long tb = stamp(b);
                return ta != tb ? (ta < tb ? -1 : 1) : a.getName().compareTo(b.getName());
            }
        });
        return sorted;
    }

    private static long stamp(File f) {
        String n = f.getName();
        int dash = n.indexOf('-');
        try {
            return Long.parseLong(dash > 0 ? n.substring(0, dash) : n.substring(0, n.length() - SUFFIX.length()));
        } catch (NumberFormatException e) {
            return f.lastModified();
        }
    }
}
