// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics.reader;

import com.sap.jdsr.statistics.DSRIRecord;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the records a component's store has written (flushed files only) whose start time lies in
 * [from, to] and, when a transaction id is given, that belong to it.
 */
public class DsrDataReader {
    private final Iterator<DSRIRecord> records;

    public DsrDataReader(String root, String component, long from, long to, String transId,
            boolean newestFirst) throws IOException {
        File dir = new File(root, component);
        File[] all = dir.listFiles();
        List<File> files = new ArrayList<File>();
        if (all != null) {
            for (File f : all) {
                if (f.isFile() && f.getName().endsWith(".dsr")) {
                    files.add(f);
                }
            }
        }
        Collections.sort(files, new java.util.Comparator<File>() {
            public int compare(File a, File b) {
                return a.getName().length() != b.getName().length()
                        ? a.getName().length() - b.getName().length() : a.getName().compareTo(b.getName());
            }
        });
        List<DSRIRecord> list = new ArrayList<DSRIRecord>();
        for (File f : files) {
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)));
            try {
                int n = in.readInt();
                for (int i = 0; i < n; i++) {
                    DSRIRecord r = (DSRIRecord) in.readObject();
                    long start = r.getMainRecord() == null ? 0 : r.getMainRecord().getStartTime();
                    if (start < from || start > to) {
                        continue;
                    }
                    if (transId != null && (r.getMainRecord() == null
                            || !transId.equalsIgnoreCase(r.getMainRecord().getTransId()))) {
                        continue;
                    }
                    list.add(r);
                }
            } catch (ClassNotFoundException e) {
                throw new IOException("unreadable record file " + f, e);
            } finally {
                in.close();
            }
        }
        if (newestFirst) {
            Collections.reverse(list);
        }
        records = list.iterator();
    }

    /** The next record, null at the end. */
    public DSRIRecord getNextRecord() {
        return records.hasNext() ? records.next() : null;
    }
}
