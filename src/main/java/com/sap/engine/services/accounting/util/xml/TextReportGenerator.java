/*
 * Turns XML measurement files for application start and bootstrap into semicolon-separated text
 * reports by applying XSL stylesheets, loaded from the classpath, through XmlUtil.transform. The
 * constructor checks the inputs and prepares the result directory before any report is written.
 * generateTextReports always writes a start report and a bootstrap report for the current file,
 * both with suffix "_current". When a comparison file was given, it also writes "_previous"
 * reports for that file. It then copies that file to previous.xml in the working directory, runs
 * the compare and delta stylesheets over the current file, and deletes the copy afterwards.
 */
package com.sap.engine.services.accounting.util.xml;

import com.sap.engine.services.accounting.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;

/**
 * The class is out of logic of accounting service. It can be used as an independent tool for nice presentation of XML files with measurements for start and bootstrap of applications.
 *
 */
public class TextReportGenerator {

	/**
	 * Classpath resource paths that transform resolves through this class's class loader; the
	 * plain pair turns one measurement file into one report.
	 */
	public static final String START_APPLICATION_XSL = "com/sap/engine/services/accounting/util/xml/res/start-application.xsl";
	public static final String BOOTSTRAP_APPLICATION_XSL = "com/sap/engine/services/accounting/util/xml/res/bootstrap-application.xsl";

	/**
	 * Applied only to the current measurement file, and only while previous.xml is present in the
	 * working directory.
	 */
	public static final String START_APPLICATION_COMPARE_XSL = "com/sap/engine/services/accounting/util/xml/res/start-application-compare.xsl";
	public static final String BOOTSTRAP_APPLICATION_COMPARE_XSL = "com/sap/engine/services/accounting/util/xml/res/bootstrap-application-compare.xsl";

	/**
	 * Each delta stylesheet, like its compare counterpart, is run against the current measurement
	 * file, not the comparison file.
	 */
	public static final String START_APPLICATION_DELTA_CURRENT_2_PREVIOUS_XSL = "com/sap/engine/services/accounting/util/xml/res/start-application-delta-c2p.xsl";
	public static final String BOOTSTRAP_APPLICATION_DELTA_CURRENT_2_PREVIOUS_XSL = "com/sap/engine/services/accounting/util/xml/res/bootstrap-application-delta-c2p.xsl";

	public static final String START_APPLICATION_DELTA_PREVIOUS_2_CURRENT_XSL = "com/sap/engine/services/accounting/util/xml/res/start-application-delta-p2c.xsl";
	public static final String BOOTSTRAP_APPLICATION_DELTA_PREVIOUS_2_CURRENT_XSL = "com/sap/engine/services/accounting/util/xml/res/bootstrap-application-delta-p2c.xsl";

	/**
	 * Set once in the constructor and read by generateTextReports; checkArgs has validated all
	 * three before any report is generated.
	 */
	private final File measurementFile;
	/**
	 * Null means a single-file run, in which case generateTextReports skips the previous, compare
	 * and delta reports.
	 */
	private final File measurementToCompareFile;
	private final File resultDir;

	/**
	 * Validation happens here, so a constructed instance has a readable current file, a readable
	 * comparison file if one is given, and an existing writable result directory; any failed check
	 * throws IllegalArgumentException. A null measurement or result path makes the File
	 * constructor throw NullPointerException.
	 */
	public TextReportGenerator(String measurementFilePath, String measurementToComparePath, String resultDirPath)
			throws IOException {
		super();
		this.measurementFile = new File(measurementFilePath);
		this.measurementToCompareFile = (measurementToComparePath == null) ? null : new File(measurementToComparePath);
		this.resultDir = new File(resultDirPath);
		// check input arguments
		checkArgs();
	}

	/**
	 * Equivalent to passing null as the comparison path, which gives a run with only the two
	 * "_current" reports.
	 */
	public TextReportGenerator(String measurementFilePath, String resultDirPath) throws IOException {
		this(measurementFilePath, null, resultDirPath);
	}

	/**
	 * Checks run in a fixed order: current file, then comparison file, then directory. The first
	 * failure stops the check, and each readable input is reported on standard output.
	 */
	private void checkArgs() throws IOException {
		if (!measurementFile.canRead()) {
			throw new IllegalArgumentException("Cannot read measurementFilePath: [" + measurementFile + "]");
		} else {
			System.out.println("Can read measurementFilePath [" + measurementFile + "]");
		}
		if (measurementToCompareFile != null) {
			if (!measurementToCompareFile.canRead()) {
				throw new IllegalArgumentException("Cannot read measurementToComparePath: [" + measurementToCompareFile
						+ "]");
			} else {
				System.out.println("Can read measurementToComparePath [" + measurementToCompareFile + "]");
			}
		}
		// mkdirs also creates any missing parent directories and returns false if the tree could
		// not be created.
		if (!resultDir.exists()) {
			if (!resultDir.mkdirs()) {
				throw new IllegalArgumentException("Cannot create dir resultDirPath: " + resultDir);
			}
		}
		// Checked even for a directory that was just created, since creating it does not prove it
		// can be written.
		if (!resultDir.canWrite()) {
			throw new IllegalArgumentException("Cannot write in dir: " + resultDir);
		}
	}

	/**
	 * With fewer than two arguments, main prints usage and returns normally instead of failing.
	 * Exceptions from validation or transformation propagate out of main.
	 */
	public static void main(String[] args) throws Exception {
		if (args == null || args.length < 2) {
			System.out.println("Please specify arguments according to the Usage:");
			System.out.println(getUsageMessage());
		} else {
			// A help flag only prints usage and returns without generating anything.
			if ("-h".equals(args[0]) || "?".equals(args[0]) || "--h".equals(args[0]) || "--help".equals(args[0]) || "-help".equals(args[0])) {
				System.out.println(getUsageMessage());
				return;
			}
			
			System.out.println("Accounting text report generator tool is started with arguments:");
			for (int i = 0; i < args.length; i++) {
				System.out.println("args[" + i + "]:" + args[i]);
			}

			// Arguments are mapped by count. With {"cur.xml", "out"}, the comparison path is null
			// and the result directory is "out". With {"cur.xml", "prev.xml", "out"}, args[1] is
			// the comparison file and args[2] is the directory. Any arguments after the third are
			// ignored.
			String measurementFilePath = args[0];
			String measurementToComparePath = args.length > 2 ? args[1] : null;
			String resultDirPath = args.length > 2 ? args[2] : args[1];
			TextReportGenerator transformer = new TextReportGenerator(measurementFilePath, measurementToComparePath,
					resultDirPath);
			System.out.println("Generating reports...");
			transformer.generateTextReports();
			System.out.println("Generating successfully done - tool will exit.");
		}

	}

	/**
	 * A single-file run writes 2 files. A comparison run writes 10: 2 current, 2 previous, 2
	 * compare and 4 delta. A failing transformation stops the run, leaving the reports already
	 * written in place.
	 */
	public void generateTextReports() throws FileNotFoundException, TransformerException, IOException {
		generateStartApplicationReport(measurementFile, resultDir);
		generateBootstrapApplicationReport(measurementFile, resultDir);
		if (measurementToCompareFile != null) {
			generateStartApplicationReport(measurementToCompareFile, resultDir, "_previous");
			generateBootstrapApplicationReport(measurementToCompareFile, resultDir, "_previous");
			generateComparisonAndDeltaReports(measurementFile, measurementToCompareFile, resultDir);
		}

	}

	/**
	 * Both compare and delta reports receive the current file as input; the comparison data is
	 * present only through the copy.
	 */
	private void generateComparisonAndDeltaReports(File measurementFile, File measurementToCompareFile, File resultDir)
			throws IOException, TransformerException {
		System.out.println("Creating compare reports from current [" + measurementFile + "] and previous:["
				+ measurementToCompareFile + "] measured files.");
		// Relative path, so the copy lands in the process working directory; any existing
		// previous.xml there is overwritten by copyFile.
		File tmpCopyOfCompareFile = new File("previous.xml");
		copyFile(measurementToCompareFile, tmpCopyOfCompareFile);
		try {
			generateMergedReports(measurementFile, resultDir);
			generateDeltaReports(measurementFile, resultDir);
		} finally {
			// The copy is removed whether or not the merged and delta reports succeed.
			tmpCopyOfCompareFile.delete();
		}
	}

	private void generateDeltaReports(File mergedMeasurementFile, File resultDir) throws IOException,
			TransformerException {
		generateStartApplicationDeltaReports(mergedMeasurementFile, resultDir);
		generateBootstrapApplicationDeltaReports(mergedMeasurementFile, resultDir);
	}

	/**
	 * Despite the parameter name, the caller passes the current measurement file, not a merged
	 * one.
	 */
	private void generateMergedReports(File measurementFile, File resultDir) throws IOException, TransformerException {
		generateStartApplicationCompareReport(measurementFile, resultDir);
		generateBootstrapApplicationCompareReport(measurementFile, resultDir);

	}

	/**
	 * Output file names use the prefix "boostrap_application" exactly as written here, while the
	 * usage text describes a "bootstrap_application" prefix.
	 */
	private void generateBootstrapApplicationCompareReport(File mergedMeasurementFile, File resultDir)
			throws IOException, TransformerException {
		File bootstrapApplicationsResultFile = new File(resultDir.getAbsolutePath() + File.separator
				+ "boostrap_application_compare.txt");
		// createNewFile returns false when the file already exists. Opening the FileOutputStream
		// in transform truncates it anyway, so a rerun overwrites earlier reports.
		bootstrapApplicationsResultFile.createNewFile();
		generateReport(BOOTSTRAP_APPLICATION_COMPARE_XSL, mergedMeasurementFile, bootstrapApplicationsResultFile);
	}

	private void generateStartApplicationCompareReport(File mergedMeasurementFile, File resultDir) throws IOException,
			TransformerException {
		File bootstrapApplicationsResultFile = new File(resultDir.getAbsolutePath() + File.separator
				+ "start_application_compare.txt");
		bootstrapApplicationsResultFile.createNewFile();
		generateReport(START_APPLICATION_COMPARE_XSL, mergedMeasurementFile, bootstrapApplicationsResultFile);
	}

	/**
	 * Runs two stylesheets over the same input, producing one file for each direction of the
	 * delta.
	 */
	private void generateBootstrapApplicationDeltaReports(File measurementFile, File resultDir) throws IOException,
			TransformerException {
		File bootstrapApplicationsResultFile = new File(resultDir.getAbsolutePath() + File.separator
				+ "boostrap_application_delta_current_2_previous.txt");
		bootstrapApplicationsResultFile.createNewFile();
		generateReport(BOOTSTRAP_APPLICATION_DELTA_CURRENT_2_PREVIOUS_XSL, measurementFile,
				bootstrapApplicationsResultFile);

		File bootstrapApplicationsResultFile2 = new File(resultDir.getAbsolutePath() + File.separator
				+ "boostrap_application_delta_previous_2_current.txt");
		bootstrapApplicationsResultFile2.createNewFile();
		generateReport(BOOTSTRAP_APPLICATION_DELTA_PREVIOUS_2_CURRENT_XSL, measurementFile,
				bootstrapApplicationsResultFile2);

	}

	/**
	 * Same pattern as the bootstrap deltas: current-to-previous first, then previous-to-current,
	 * each into its own file.
	 */
	private void generateStartApplicationDeltaReports(File mergedMeasurementFile, File resultDir) throws IOException,
			TransformerException {
		File startApplicationsResultFile = new File(resultDir.getAbsolutePath() + File.separator
				+ "start_application_delta_current_2_previous.txt");
		startApplicationsResultFile.createNewFile();
		generateReport(START_APPLICATION_DELTA_CURRENT_2_PREVIOUS_XSL, mergedMeasurementFile,
				startApplicationsResultFile);

		File startApplicationsResultFile2 = new File(resultDir.getAbsolutePath() + File.separator
				+ "start_application_delta_previous_2_current.txt");
		startApplicationsResultFile2.createNewFile();
		generateReport(START_APPLICATION_DELTA_PREVIOUS_2_CURRENT_XSL, mergedMeasurementFile,
				startApplicationsResultFile2);
	}

	/**
	 * Used for the current file; the comparison file goes through the three-argument overload with
	 * "_previous".
	 */
	private void generateBootstrapApplicationReport(File measurementFile, File resultDir)
			throws FileNotFoundException, TransformerException, IOException {
		// by default use _current suffix
		generateBootstrapApplicationReport(measurementFile, resultDir, "_current");
	}

	/**
	 * The file name is built from prefix plus suffix. For example, suffix "_previous" with
	 * directory /tmp/out gives /tmp/out/boostrap_application_previous.txt.
	 */
	private void generateBootstrapApplicationReport(File measurementFile, File resultDir, String suffix)
			throws FileNotFoundException, TransformerException, IOException {
		File bootstrapApplicationsResultFile = new File(resultDir.getAbsolutePath() + File.separator
				+ "boostrap_application" + suffix + ".txt");
		bootstrapApplicationsResultFile.createNewFile();
		generateReport(BOOTSTRAP_APPLICATION_XSL, measurementFile, bootstrapApplicationsResultFile);
	}

	private void generateStartApplicationReport(File measurementFile, File resultDir) throws FileNotFoundException,
			TransformerException, IOException {
		// by default use _current suffix
		generateStartApplicationReport(measurementFile, resultDir, "_current");
	}

	/**
	 * Example: suffix "_current" gives <resultDir>/start_application_current.txt.
	 */
	private void generateStartApplicationReport(File measurementFile, File resultDir, String suffix)
			throws FileNotFoundException, TransformerException, IOException {
		File startApplicationsResultFile = new File(resultDir.getAbsolutePath() + File.separator + "start_application"
				+ suffix + ".txt");
		startApplicationsResultFile.createNewFile();
		generateReport(START_APPLICATION_XSL, measurementFile, startApplicationsResultFile);
	}

	/**
	 * Adds nothing to transform; every report path goes through here.
	 */
	private void generateReport(String xslPath, File measurementFile, File resultFile)
			throws FileNotFoundException, TransformerException, IOException {
		transform(xslPath, measurementFile, resultFile);
	}

	/**
	 * The output stream is opened inside the try, so the input stream is closed even if opening the
	 * output fails. The null check in finally for the input stream never fires, since a constructor
	 * either returns a stream or throws.
	 */
	private void transform(String xslPath, File measurementFile, File resultFile) throws FileNotFoundException,
			TransformerException, IOException {
		// Opened before the try, so if the measurement file cannot be opened, nothing else has
		// been opened and the FileNotFoundException propagates directly.
		InputStream measurementFileInputStream = new FileInputStream(measurementFile);
		FileOutputStream resultFileOutputStream = null;
		InputStream xslInputStream = null;
		try {
			resultFileOutputStream = new FileOutputStream(resultFile);
			// getResourceAsStream returns null when no resource exists at xslPath, and that null
			// is passed on to XmlUtil.transform.
			xslInputStream = TextReportGenerator.class.getClassLoader().getResourceAsStream(xslPath);
			System.out.print("Transforming in file [" + resultFile + "]...");
			// The current file is streamed as input and the result is written through a
			// StreamResult wrapping the truncated output file.
			XmlUtil.transform(measurementFileInputStream, xslInputStream, new StreamResult(resultFileOutputStream));
			System.out.println("done.");
		} finally {
			if (xslInputStream != null)
				xslInputStream.close();

			if (measurementFileInputStream != null)
				measurementFileInputStream.close();

			if (resultFileOutputStream != null)
				resultFileOutputStream.close();
		}
	}

	/**
	 * Lines end with CRLF on every platform, rather than the system line separator.
	 */
	private static String getUsageMessage() {
		StringBuilder result = new StringBuilder();
		final String EOL = "\r\n";
		result.append("=============================================================================" + EOL);
		result.append("This tool generates ';'-separated text reports for start and bootstrap operations of applications on AS Java. These reports are useful for importing in MS Excel and having start point for further performance analysises." + EOL);
		result.append(EOL);
		result.append(EOL);
		result.append("Usage: ");
		// The class name is taken via getCanonicalName, so the usage line follows any rename or
		// package move.
		result.append(">java " + TextReportGenerator.class.getCanonicalName() + " <MeasurementCurrent.xml_path>"
				+ " [<MeasurementPrevious.xml_path>] " + "<result_dir_path> ");
		result.append(EOL);
		result.append("Arguments explanation: " + EOL);
		result.append(" -h - prints this help message " + EOL);
		result.append(" <MeasurementCurrent.xml_path> - mandatory argument pointing the path to file from current measured statistics located in dump temp folder of acccounting service " + EOL);
		result.append(" <MeasurementPrevious.xml_path> - optional argument pointing the path to file from previous measured statistics located in dump temp folder of acccounting service " + EOL);
		result.append(" <result_dir_path> - mandatory argument pointing the result directory" + EOL);
		result.append(EOL);
		result.append(EOL);
		result.append("Generated result files explanation: " + EOL);
		result.append(" - [*_current.txt] - all applications that present in current measurement file along with there consumed resources (elpapsed time, cpu, etc.)" + EOL);
		result.append(" - [*_previous.txt] - all applications that present in previous measurement file along with there consumed resources (elpapsed time, cpu, etc.)" + EOL);
		result.append(" - [*_compare.txt] - all applications that present in previous and current measurement files along with there consumed resources (elpapsed time, cpu, etc.) and delta between both measurements" + EOL);
		result.append(" - [*_delta_current_2_previous.txt] - all applications that present in current measurement file, but do not present in the previous one, together with the elapsed time" + EOL);
		result.append(" - [*_delta_previous_2_current.txt] - all applications that present in previous measurement file, but do not present in the current one, together with the elapsed time" + EOL);
		result.append(" Note: symbol[*] is [start_application|bootstrap_application] prefix." + EOL);
		result.append(EOL);
		result.append("Generated result files format: " + EOL);
		// Column header line describing each report row: application name, elapsed milliseconds
		// and CPU nanoseconds, separated by semicolons.
		result.append("Application;ELAPSED_TIME_MS;CPU_TIME_NANOSECONDS;" + EOL);
		result.append("=============================================================================" + EOL);
		result.append(EOL);
		return result.toString();
	}

	/**
	 * Copies bytes unchanged and creates or truncates the target. If the target cannot be opened,
	 * the source stream is still closed in finally.
	 */
	public static void copyFile(File in, File out) throws IOException {
		FileInputStream fis = new FileInputStream(in);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			// One-megabyte buffer, reused for every read.
			byte[] buf = new byte[1024 * 1024];
			int i = 0;
			// read returns the number of bytes actually filled, and only that many are written.
			// For example, a 2.5 MB file takes reads of 1 MB, 1 MB and 0.5 MB, then read returns
			// -1 to end the loop.
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
		} finally {
			if (fis != null)
				fis.close();
			if (fos != null)
				fos.close();
		}
	}
}
