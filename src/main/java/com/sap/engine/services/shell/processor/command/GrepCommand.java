package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Shell command that prints lines matching a pattern from files, directories or standard input.
 * Per-run state lives in fields, so one instance must not run two exec calls at the same time.
 */
public class GrepCommand implements Command {

	public static final char EOF_CHAR = 0x000B;

	private String shablon;

	// readers of the files from which GREP command reads
	private BufferedReader[] files;

	// array of names of files from witch there are data for search
	private String[] fileNames;

   	// Options

	// for option -i
	private boolean ignoreCase;
	// for option -w
	private boolean wholeWord;
	// for option -x
	private boolean wholeLine;
	// for option -v
	private boolean nonMatchingLines;
	// for option -d <action> and <action>=recursive
	private boolean recDirectory;
	// for option -d <action> and <action>=read
	private boolean readDirectory;
	// for option -b
	private boolean byteOffset;
	// counter for -b option.
	// keeps the byte offset of the current line.
	private long bytes;
	// for option -n
	private boolean lineNumber;
	// counter for -n option
	private long numLines;
	// for option -f
	private boolean fileName;
	// for option -e
	private int linesLeadingContext;
	// for option -t
	private int linesTrailingContext;
	// for option -l
	private boolean onlyFileNameNoMatches;
	// for option -m
	private boolean onlyFileNameMatches;
	// for option -c
	private boolean onlyCountMatchesPerFile;
	// for outputing the file names from witch there are matches or ...
	// array beleongs to option -l,-m or -c
	private boolean[] fileNameMatches;
	// array witch keeps the matches per file.
	// belongs to -c option.
	private int[] countMatchesPerFile;

	private PrintStream writer;
	private PrintStream error;

	private int currentFileIndex;

	// true when the only reader is the shell input
	private boolean readsStandardInput;

	public GrepCommand() {
	}

	/**
	 * Every field is reset first because the same instance may be executed again and would
	 * otherwise keep options, counters and readers from the previous run.
	 */
	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {

		// reset the state left from a previous execution
		shablon = "";
		files = new BufferedReader[0];
		fileNames = new String[0];
		ignoreCase = false;
		wholeWord = false;
		wholeLine = false;
		nonMatchingLines = false;
		recDirectory = false;
		readDirectory = false;
		byteOffset = false;
		bytes = 0;
		lineNumber = false;
		numLines = 0;
		fileName = false;
		linesLeadingContext = 0;
		linesTrailingContext = 0;
		onlyFileNameNoMatches = false;
		onlyFileNameMatches = false;
		onlyCountMatchesPerFile = false;
		fileNameMatches = new boolean[0];
		countMatchesPerFile = new int[0];
		currentFileIndex = 0;
		readsStandardInput = false;

		writer = new PrintStream(os);
		error = new PrintStream(env.getErrorStream());

		if ((params.length != 0) && (!(params[0].equalsIgnoreCase("-h"))) && (!(params[0].equals("-?"))) &&
			(!(params[0].equalsIgnoreCase("-help")))) {

			int i = 0;

			// Options are consumed only while the current token is a known flag. The first other
			// token ends option parsing and is taken as the pattern or as a file name.
			while ((params.length > i) && ((params[i].equalsIgnoreCase("-p")) || (params[i].equalsIgnoreCase("-i")) ||
				  (params[i].equalsIgnoreCase("-w")) || (params[i].equalsIgnoreCase("-x")) ||
				  (params[i].equalsIgnoreCase("-v")) || (params[i].equalsIgnoreCase("-b")) ||
				  (params[i].equalsIgnoreCase("-n")) || (params[i].equalsIgnoreCase("-f")) ||
				  (params[i].equalsIgnoreCase("-d")) || (params[i].equalsIgnoreCase("-l")) ||
				  (params[i].equalsIgnoreCase("-m")) || (params[i].equalsIgnoreCase("-c")) ||
				  (params[i].equalsIgnoreCase("-e")) || (params[i].equalsIgnoreCase("-t")))) {

				// Here the options are analized
				if (params[i].equalsIgnoreCase("-p") && (shablon.equals(""))) {
					i++;
					if (i >= params.length) {
						error.println("A value of parameter -p is necessary.");
						return;
					}

					// shablon file
					// initializing the streams
					BufferedReader br = null;
					try {
						br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(params[i]))));
						// read until the end of file
						String s;
						try {
							while ((s = br.readLine()) != null) {
								shablon += s;
							}
						} catch (IOException ioe) {
							error.println(ioe.toString());
							try { br.close(); } catch (IOException ce) { }
							return;
						}
					} catch (FileNotFoundException e) {
						error.println("File " + params[i] +" not found!");
						return;
					}

					// closing the stream
					try { br.close(); }	catch (IOException ioe) {
						error.println(ioe.toString());
						return;
					}
				} else if (params[i].equalsIgnoreCase("-i")) {
					ignoreCase = true;
				} else if (params[i].equalsIgnoreCase("-w")) {
					wholeWord = true;
				} else if (params[i].equalsIgnoreCase("-x")) {
					wholeLine = true;
				} else if (params[i].equalsIgnoreCase("-v")) {
					nonMatchingLines = true;
				} else if (params[i].equalsIgnoreCase("-b")) {
					byteOffset = true;
				} else if (params[i].equalsIgnoreCase("-n")) {
					lineNumber = true;
				} else if (params[i].equalsIgnoreCase("-f")) {
					fileName = true;
				} else if (params[i].equalsIgnoreCase("-d")) {
					i++;
					// A missing value for -d is reported, but parsing continues, unlike the other
					// options with values.
					if (i < params.length) {
						if (params[i].equals("read")) {
							readDirectory = true;
						} else if (params[i].equals("recursive")) {
							recDirectory = true;
						} else {
							error.println("Non recognized value of option -d");
							return;
						}
					} else {
						error.println("A value of parameter -d is necessary.");
					}
				} else if (params[i].equalsIgnoreCase("-l")) {
					onlyFileNameNoMatches = true;
				} else if (params[i].equalsIgnoreCase("-m")) {
					onlyFileNameMatches = true;
				} else if (params[i].equalsIgnoreCase("-c")) {
					onlyCountMatchesPerFile = true;
				} else if (params[i].equalsIgnoreCase("-e")) {
					i++;
					if (i >= params.length) {
						error.println("A value of parameter -e is necessary.");
						return;
					}
					try {
						linesLeadingContext = Integer.parseInt(params[i]);
					} catch (NumberFormatException e) {
						error.println("The value of option -e must be an integer.");
						return;
					}
				} else if (params[i].equalsIgnoreCase("-t")) {
					i++;
					if (i >= params.length) {
						error.println("A value of parameter -t is necessary.");
						return;
					}
					try {
						linesTrailingContext = Integer.parseInt(params[i]);
					} catch (NumberFormatException e) {
						error.println("The value of option -t must be an integer.");
						return;
					}
				} else {
					error.println("Unknown option : " + params[i]);
				}
				i++;
			}

			// Here the arguments are analized

			if (params.length == i) {
				if (shablon.length() == 0) {
					error.println("A pattern is necessary!\n");
					error.println(getHelpMessage());
					return;
				}
			} else if (shablon.length() == 0) {
				shablon = params[i++];
			}

			Vector filesVec = new Vector();
			Vector fileNamesVec = new Vector();
			if ((params.length - i) != 0) {
				// Creating the BufferedReader objects for all files for searching
				File file;
				for (; i < params.length; i++) {
					file = new File(params[i]);
					try {
						// A directory is searched only with -d read or -d recursive; otherwise it
						// is skipped silently.
						if (file.isDirectory()) {
							if (readDirectory) {
								// gets all files in the directory
								File[] children = file.listFiles();
								// skip the subdirectories and add all other files to the search list
								for (int k = 0; k < children.length; k++) {
									if (!children[k].isDirectory()) {
										filesVec.add(new BufferedReader(new InputStreamReader(new FileInputStream(children[k]))));
										fileNamesVec.add(children[k].getPath());
									}
								}
							} else if (recDirectory) {
								// gets all files in the directory and its subdirectories
								File[] children = allFiles(file);
								// copying the files for search
								for (int k = 0; k < children.length; k++) {
									filesVec.add(new BufferedReader(new InputStreamReader(new FileInputStream(children[k]))));
									fileNamesVec.add(children[k].getPath());
								}
							}
						} else {
							filesVec.add(new BufferedReader(new InputStreamReader(new FileInputStream(file))));
							fileNamesVec.add(params[i]);
						}
					} catch (FileNotFoundException fnfe) {
						// One unopenable file aborts the whole command, and the readers opened so
						// far are closed first.
						error.println(fnfe.toString());
						files = new BufferedReader[filesVec.size()];
						filesVec.toArray(files);
						closeAllFileStreams();
						return;
					}
				}
			} else {
				// read from the standard input
				readsStandardInput = true;
				filesVec.add(new BufferedReader(new InputStreamReader(is)));
				fileNamesVec.add("standart input");
			}

			// init files
			files = new BufferedReader[filesVec.size()];
			fileNames = new String[files.length];
			filesVec.toArray(files);
			fileNamesVec.toArray(fileNames);
			// init fileNameMatches and countMatchesPerFile
			fileNameMatches = new boolean[files.length];
			for (int j = 0; j < files.length; j++) {
				fileNameMatches[j] = false;
			}
			countMatchesPerFile = new int[files.length];
			for (int j = 0; j < files.length; j++) {
				countMatchesPerFile[j] = 0;
			}

			// searching in all specified files
			calc();

			finalOutput();

			closeAllFileStreams();
		} else {
			error.println(getHelpMessage());
		}
	}

	/**
	 * Each file is read through a sliding queue holding at most linesLeadingContext + 1 lines.
	 * Index i points at the line being tested and the earlier entries are its leading context. Any
	 * exception aborts the remaining files.
	 */
	private void calc() {
		if ((files == null) || (files.length == 0)) {
			error.println("No correct files are specified!");
			return;
		}

		// works with all files in sequence
		currentFileIndex = 0;
		while (currentFileIndex < files.length) {
			try {
				bytes = 0;
				numLines = 0;
				Vector queue = new Vector();
				// queue index just after the last printed line
				int printedEnd = 0;
				String line = files[currentFileIndex].readLine();
				if (line != null) {
					queue.add(line);
					// With -e 2, once the queue is full it holds [n-2, n-1, n], and i stays at 2
					// because each new line drops the head and decrements i.
					for (int i = 0; i <= linesLeadingContext; i++) {
						boolean selected = satisfy((String) queue.elementAt(i));
						if (!selected && (i < printedEnd)) {
							// printed before as trailing context, which counted it already
							uncount((String) queue.elementAt(i));
						}
						if (selected) {
							// Here it prints the match
							// if option -e exists first prints the beforeMatchLines not printed yet
							for (int j = printedEnd; j < i; j++) {
								uncount((String) queue.elementAt(j));
							}
							for (int j = printedEnd; j < i; j++) {
								output((String) queue.elementAt(j));
							}

							// prints the matched line
							if (i >= printedEnd) {
								output((String) queue.elementAt(i));
								printedEnd = i + 1;
							}

							// if option -t exists we should print supcceeding lines to match
							for (int j = 1; j <= linesTrailingContext; j++) {
								// Trailing lines beyond the queue are read ahead and appended, so
								// they are tested again as the loop advances.
								if (queue.size() <= i + j) {
									line = files[currentFileIndex].readLine();
									if (line == null) {
										break;
									} else {
										queue.add(line);
										output(line);
										printedEnd = i + j + 1;
									}
								} else if (i + j >= printedEnd) {
									output((String) queue.elementAt(i + j));
									printedEnd = i + j + 1;
								}
							}
						}
						line = files[currentFileIndex].readLine();
						if (line == null) {
							// At end of file, the lines still queued after i are tested by
							// shifting the queue instead of reading.
							if (i < queue.size() - 1) {
								if (i == linesLeadingContext) {
									queue.remove(0);
									if (printedEnd > 0) {
										printedEnd--;
									}
									i--;
								}
							} else {
								break;
							}
						} else {
							if (i < linesLeadingContext) {
								queue.add(line);
							} else {
								queue.remove(0);
								if (printedEnd > 0) {
									printedEnd--;
								}
								queue.add(line);
								i--;
							}
						}
					}
				}
			} catch (Exception e) {
				error.println(e.toString());
				closeAllFileStreams();
				return;
			}
			currentFileIndex++;
		}

	}

	/**
	 * Tests one line and records per-file match state as a side effect, so it must be called
	 * exactly once per line. For lines not selected for output it also advances the -b and -n
	 * counters, because output() advances them for printed lines.
	 */
	private boolean satisfy(String line) {
		if (line == null) {
			return false;
		}

		// here search 'shablon' in 'line'
		boolean found = false;

		// options - ignoreCase   wholeWord   wholeLine
		if  (ignoreCase) {
			// ignoreCase = true

			if (wholeLine) {
				if (line.equalsIgnoreCase(shablon)) {
					found = true;
				} else {
					found = false;
				}
			}

			// -w tokenizes on space, tab, newline and , . ; ! only. Other punctuation stays part
			// of the word.
			if (wholeWord && !found) {
				StringTokenizer token = new StringTokenizer(line, " \n\t,.;!");
				String word;
				while (token.hasMoreTokens()) {
					word = token.nextToken();
					if (word.equalsIgnoreCase(shablon)) {
						found = true;
						break;
					}
				}
			}

			// A plain substring search applies only when neither -w nor -x is given. If both are
			// given, a line matches when either the whole line or one of its words matches.
			if (!wholeWord && !wholeLine) {
				found = (line.toUpperCase().indexOf(shablon.toUpperCase()) != -1);
			}
		} else {
			// ignoreCase = false

			if (wholeLine) {
				if (line.equals(shablon)) {
					found = true;
				} else {
					found = false;
				}
			}

			if (wholeWord && !found) {
				StringTokenizer token = new StringTokenizer(line, " \n\t,.;!");
				String word;
				while (token.hasMoreTokens()) {
					word = token.nextToken();
					if (word.equals(shablon)) {
						found = true;
						break;
					}
				}
			}

			if (!wholeWord && !wholeLine) {
				found = (line.indexOf(shablon) != -1);
			}
		}

		// The -c count and the -l/-m flags record real matches, even when -v inverts which lines
		// are selected.
		if (onlyCountMatchesPerFile) {
			if (found) {
				countMatchesPerFile[currentFileIndex]++;
			}
		}
		if (found) {
			fileNameMatches[currentFileIndex] = true;
		}
		if (nonMatchingLines && !found || !nonMatchingLines && found) {
			return true;
		} else {
			// Here we updates values for counter of bytes and lines
			if (byteOffset) {
				bytes += (long) line.getBytes().length;
			}
			if (lineNumber) {
				numLines++;
			}
			return false;
		}
	}

	// Outputs matched line to the writer with all specified options for it
	private void output(String line) {
		// Nothing is printed per line in -l, -m or -c modes; finalOutput() prints the summary
		// instead.
		if (!(onlyFileNameMatches || onlyFileNameNoMatches || onlyCountMatchesPerFile)) {

			if (fileName) {
				writer.print("(file " + fileNames[currentFileIndex] + ") : ");
			}
			if (byteOffset) {
				writer.print(bytes + " bytes" + " : ");
			}
			// The offset and line number printed are the values before this line, so both counters
			// count from 0.
			bytes += line.getBytes().length;
			if (lineNumber) {
				writer.print(numLines + " line" + " : ");
			}
			numLines++;

			writer.println(line);
		}
	}

	// Takes back the -b and -n counting of a line that is counted again when printed
	private void uncount(String line) {
		if (byteOffset) {
			bytes -= (long) line.getBytes().length;
		}
		if (lineNumber) {
			numLines--;
		}
	}

	/**
	 * Only one summary mode is printed, chosen in the order -l, -m, -c.
	 */
	private void finalOutput() {
		if (onlyFileNameNoMatches) {
			for (int i = 0; i < fileNameMatches.length; i++) {
				if (! fileNameMatches[i]) {
					writer.println("(file " + fileNames[i] + ") ");
				}
			}
		} else if (onlyFileNameMatches) {
			for (int i = 0; i < fileNameMatches.length; i++) {
				if (fileNameMatches[i]) {
					writer.print("(file " + fileNames[i] + ") ");
				}
			}
		} else if (onlyCountMatchesPerFile) {
			for (int i = 0; i < fileNames.length; i++) {
				writer.print("(file " + fileNames[i] + ") ");
				writer.println("(" + countMatchesPerFile[i] + " times) ");
			}
		}
	}

	private void closeAllFileStreams() {
		try {
			// The streams are closed unless the only reader is the shell input, which is left open.
			if (!readsStandardInput) {
				for (int i = 0; i < files.length; i++) {
					files[i].close();
				}
			}
		} catch (Exception e) {
			error.println(e.toString());
		}
	}

	// Recursively search all files starting from the dir
	private File[] allFiles(File dir) {
		Vector fileChildren = new Vector();
		File[] allChildren = dir.listFiles();
		for (int i = 0; i < allChildren.length; i++) {
			if (allChildren[i].isDirectory()) {
				File[] itsFiles = allFiles(allChildren[i]);
				for (int j = 0; j < itsFiles.length; j++) {
					fileChildren.add(itsFiles[j]);
				}
			} else {
				fileChildren.add(allChildren[i]);
			}
		}

		// copying collected files to array
		File[] returnValue = new File[fileChildren.size()];
		fileChildren.toArray(returnValue);
		return returnValue;
	}

	public String getName() {
		return "GREP";
	}

	public String getGroup() {
		return "SYSTEM";
	}

	public String getHelpMessage() {
		return "Searches for a pattern in each file or standard input.\n" +
			"Usage: GREP [option]... <pattern> [file]...\n" +
			"Parameters:\n" +
			"  -p < file> - obtains <pattern> from the specified file;\n" +
			"  -i - ignores case distinctions;\n" +
			"  -w - forces \'pattern\' to match only whole words;\n" +
			"  -x - forces \'pattern\' to match only whole lines;\n" +
			"  -v - selects non-matching lines;\n" +
			"  -b - prints the byte offset with output lines;\n" +
			"  -n - prints line number with output lines;\n" +
			"  -f - prints the filename for each match;\n" +
			"  -d <action> - how to handle directories. <action> can be \"read\" or \"recursive\";\n" +
			"  -l - only print 'file' names containing no match;\n" +
			"  -m - only print 'file' names containing matches;\n" +
			"  -c - only print a count of matching lines per 'file';\n" +
			"  -e <num> - prints 'num' lines of leading context;\n" +
			"  -t <num> - prints 'num' lines of trailing context;\n" +
			"If [file] is not specified, the command reads from the standard input.\n";
	}

	/**
	 * @return an array of programs' names, for which these command is available.
	 */
	public String[] getSupportedShellProviderNames() {
		String[] names = {
			"ZalmeFenShell"
		};
		return names;
	}
}
