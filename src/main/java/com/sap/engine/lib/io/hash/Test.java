/*
 * Command-line tool for building and comparing folder hash indexes. main takes exactly three
 * arguments. -write hashes a folder and stores the index bytes in a data file. -compare builds
 * indexes for two folders and prints their comparison. -comparefiles decodes two such data files
 * as MultipleHash and prints their comparison. The elapsed time is printed after the chosen
 * operation.
 */
package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.lang.Convert;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Test {

	private static Index folderHash1 = null;
	private static Index folderHash2 = null;
	private static Index folderHash3 = null;

	public Test() {
	}
	
	/**
	 * filename1 is the data file and filename2 the folder; the index bytes are written from the
	 * start of the data file, and the index hash is printed in hex.
	 */
	public static void oper1(String filename1, String filename2) throws IOException {
		File work = new File(filename2);
		Index fh = HashUtils.getIndex(work);
		RandomAccessFile df = new RandomAccessFile(filename1, "rw");
		byte[] byteArr = fh.toByteArr();
		try {
			df.write(byteArr);
		} finally {
			df.close();
		}
		System.out.println("Written " + byteArr.length + " bytes.");
		byteArr = fh.getHash();
		System.out.println("Generated hash for [" + filename2 + "] is [" + Convert.byteArrToHexString(byteArr) + "]...");
	}
	
	public static void oper2(String filename1, String filename2) throws IOException {

		File work1 = new File(filename1);
		File work2 = new File(filename2);

		// Both indexes are built from the folders on disk each run, so no stored data file is
		// involved.
		Index fh1 = HashUtils.getIndex(work1);
		Index fh2 = HashUtils.getIndex(work2);
		
		FolderCompareResult rez = fh1.compare(fh2, true);
		System.out.println(rez);
	}

	public static void oper3(String filename1, String filename2) throws IOException {

		RandomAccessFile wrk = null;
		
		wrk = new RandomAccessFile(filename1, "r");
		Index fh1 = null;
		try {
			// The whole file is read into memory and decoded as a MultipleHash starting at offset
			// 0.
			byte[] buffer = new byte[(int) wrk.length()];
			wrk.readFully(buffer);
			try {
				fh1 = new MultipleHash(buffer, 0);
			} catch (CorruptedHashException e) {
				e.printStackTrace();
			}
		} finally {
			wrk.close();
		}
		
		wrk = new RandomAccessFile(filename2, "r");
		Index fh2 = null;
		try {
			byte[] buffer = new byte[(int) wrk.length()];
			wrk.readFully(buffer);
			try {
				fh2 = new MultipleHash(buffer, 0);
			} catch (CorruptedHashException e) {
				e.printStackTrace();
			}
		} finally {
			wrk.close();
		}
		
		FolderCompareResult rez = fh1.compare(fh2, true);
		System.out.println(rez);
	}

	public static void main(String[] args) {
		System.out.println("args.length = " + args.length);

		// Any other argument count prints the usage text and exits with status 5.
		if (args.length != 3) {
			System.out.println("HashManipulator v0.3104beta (c) Example Labs");
			System.out.println("  USAGE: test -write datafilename folder_to_hash");
			System.out.println("         test -compare filder1 folder2");
			System.out.println("         test -comparefiles datafile1 datafile2");
			System.exit(5);
		}

		try {
			long strt = System.currentTimeMillis();			
			// An unrecognized option runs nothing, but the time is still printed.
			if (args[0].equalsIgnoreCase("-write"))
				oper1(args[1], args[2]);
			else 
				if (args[0].equalsIgnoreCase("-compare"))
					oper2(args[1], args[2]);
			else 
				if (args[0].equalsIgnoreCase("-comparefiles"))
					oper3(args[1], args[2]);
			long endt = System.currentTimeMillis();
			System.out.println("Time: " + (endt - strt) + " ms");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
