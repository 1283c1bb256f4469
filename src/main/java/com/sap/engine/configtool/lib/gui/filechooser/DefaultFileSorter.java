/*
 * Sorts a listing in place so directories come first, each group ordered by lower-cased name. A
 * first pass moves directories to the front and counts them. Two bubble sorts then run over the
 * directory range and the file range, each stopping after a pass with no swap.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public class DefaultFileSorter implements FCFileSorter {
    public void sort(FCFile[] files) {
        FCFile fil1;
        int i, j;
        int dirCounter = 0;

        // Move directories in front of files.
        for (i = 0; i < files.length; i++) {
            // For a file at i, scans ahead to the next directory and swaps it into i; if only
            // files remain, partitioning is done. For example [f1, d1, f2] becomes [d1, f1, f2]
            // with dirCounter 1.
            if (!files[i].isDirectory()) {
                j = 0;
                boolean onlyFiles = false;
                while (files[i + j].isFile()) {
                    ++j;
                    if (i + j >= files.length) {
                        onlyFiles = true;
                        break;
                    }
                }

                if (onlyFiles) break;

                dirCounter++;
                fil1 = files[i];
                files[i] = files[i + j];
                files[i + j] = fil1;
            } else {
                dirCounter++;
            }
        }

        // Sort directories by name, case-insensitive.
        boolean hasSwap = true;
        // Each pass moves the largest remaining name to position i, so the range shrinks by one.
        for (i = dirCounter; --i >= 0 && hasSwap;) {
            hasSwap = false;

            for (j = 0; j < i; j++) {
                if (files[j].getName().toLowerCase().compareTo(files[j + 1].getName().toLowerCase()) > 0) {
                    hasSwap = true;
                    fil1 = files[j];
                    files[j] = files[j + 1];
                    files[j + 1] = fil1;
                }
            }
        }

        // Sort files by name, case-insensitive.
        hasSwap = true;
        for (i = files.length; --i >= dirCounter && hasSwap;) {
            hasSwap = false;

            for (j = dirCounter; j < i; j++) {
                if (files[j].getName().toLowerCase().compareTo(files[j + 1].getName().toLowerCase()) > 0) {
                    hasSwap = true;
                    fil1 = files[j];
                    files[j] = files[j + 1];
                    files[j + 1] = fil1;
                }
            }
        }
    }
}
