package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.digsig.api.DigSigException;
import com.sap.sl.util.digsig.api.DigSigParametersIF;
import com.sap.sl.util.jarsl.api.JarSLFactory;
import com.sap.sl.util.jarsl.api.JarSLIF;
import com.sap.sl.util.sduread.api.ComponentVersion;
import com.sap.sl.util.sduread.api.Dependency;
import com.sap.sl.util.sduread.api.DevelopmentComponentVersion;
import com.sap.sl.util.sduread.api.IllFormattedSduFileException;
import com.sap.sl.util.sduread.api.ScaFile;
import com.sap.sl.util.sduread.api.SdaFile;
import com.sap.sl.util.sduread.api.SduContentMember;
import com.sap.sl.util.sduread.api.SduFile;
import com.sap.sl.util.sduread.api.SduFileVisitor;
import com.sap.sl.util.sduread.api.SduReader;
import com.sap.sl.util.sduread.api.SduSelectionEntries;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

public class ScaFileExtractor {
	
	private final SduReader sduReader;	
	private final ScaFile scaFile;
	private final File extractTo;

	/**
	 * Extracts a ScaFile to the <code>extractTo</code> directory.
	 * 
	 * @param sduReader the SduReader instance to be used 
	 * @param scaFile the ScaFile to be exotracted
	 * @param extractTo the directory in which the ScaFile is to be extracted
	 */
	ScaFileExtractor(ScaFile scaFile, SduReader sduReader, File extractTo) {
		this.scaFile = scaFile;
		this.sduReader = sduReader;		
		// The returned contents are not used here; extract() calls getContents() again.
		this.scaFile.getContents(); // result is discarded
		this.extractTo = extractTo;
	}

	/**
	 * Extracts every entry from the ScaFile to given target file.
	 * 
	 * @return the SduFiles read from the extracted entries
	 * @throws SduReaderException
	 */
	public SduFile[] extract() throws SduReaderException {
		SduContentMember[] content = scaFile.getContents();

		// Both arrays are index-aligned: entry i in the archive is written to target file i, and
		// the extractor relies on that pairing.
		String[] fileNamesInArchive = new String[content.length];
		String[] targetFileNames = new String[content.length];

		for (int i = 0; i < content.length; i++) {
			String entryName = content[i].getFileNameWithinSdu();
			fileNamesInArchive[i] = entryName;
			targetFileNames[i] = resolveTargetFile(entryName)
			.getAbsolutePath();
		}

		extractFiles(fileNamesInArchive, targetFileNames);

		SduFile[] result = readExtractedSduFiles(targetFileNames);

		return result;
	}

	/**
	 * Resolves an archive entry name against the extraction directory and
	 * ensures that the resulting file lies within that directory.
	 * 
	 * @param entryName
	 *            the name of the entry within the archive
	 * @return the target file for the entry
	 * @throws SduReaderException
	 *             if the entry would be placed outside the extraction directory
	 */
	private File resolveTargetFile(String entryName) throws SduReaderException {
		// A null or empty extractTo resolves relative to the working directory, and the canonical
		// check below uses the same base.
		File target = new File(extractTo, entryName);
		try {
			String basePath = extractTo.getCanonicalPath();
			// The trailing separator stops a sibling such as "out_x" from passing as inside "out";
			// only the directory's own children match the prefix.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			// Canonical paths collapse ".." and symbolic links, so an entry like "../x.sda" is
			// rejected before anything is written.
			if (!target.getCanonicalPath().startsWith(basePath)) {
				throw new SduReaderException("The archive entry '" + entryName
						+ "' resolves outside of the extraction directory '"
						+ extractTo.getAbsolutePath() + "'");
			}
		} catch (IOException e) {
			// getCanonicalPath can fail on an unresolvable path, and that also aborts the whole
			// extraction rather than skipping the entry.
			throw new SduReaderException("Cannot resolve the archive entry '"
					+ entryName + "'", e);
		}
		return target;
	}

	/**
	 * Extracts the given file entries into given target files.
	 * 
	 * @param fileNamesInArchive
	 *            the entries to be extracted
	 * @param targetFileNames
	 *            the corresponding names of the files after the extraction
	 * @throws SduReaderException
	 */
	private void extractFiles(String[] fileNamesInArchive,
			String[] targetFileNames) throws SduReaderException {
		// Every target is checked before this point, so a single bad entry aborts before any file
		// is extracted.
		JarSLIF jarSL = JarSLFactory.getInstance().createJarSL(
				scaFile.getPathName(), "");

		Vector errorTexts = new Vector();
		if (!jarSL.extractSingleFiles(fileNamesInArchive, targetFileNames,
				errorTexts)) {
			// The error texts are concatenated with no separator between them.
			StringBuffer tmpB = new StringBuffer();
			Iterator errIter = errorTexts.iterator();
			while (errIter.hasNext()) {
				tmpB.append((String) errIter.next());
			}
			throw new SduReaderException(tmpB.toString());
		}
	}

	/**
	 * Reads the sdu files that were extracted from the SCA archive. If a file
	 * cannot be read, an ErroneousSdaFile is created in its place.
	 * 
	 * @param extractedFileNames
	 *            the names of the files that were extracted
	 * @return the SduFiles for the files that were extracted
	 */
	private SduFile[] readExtractedSduFiles(String[] extractedFileNames) {
		SduFile[] result = new SduFile[extractedFileNames.length];

		// A file that cannot be read does not stop the loop; it becomes an ErroneousSdaFile, so
		// the result always has one element per extracted file.
		for (int i = 0; i < result.length; i++) {
			try {
				result[i] = sduReader.readFile(extractedFileNames[i], true);
			} catch (IOException e) {
				result[i] = new ErroneousSdaFile(extractedFileNames[i], e);
			} catch (IllFormattedSduFileException e) {
				result[i] = new ErroneousSdaFile(extractedFileNames[i], e);
			}
		}
		return result;
	}

	/**
	 * Represents a place holder: an SdaFile should have been inside the SCA
	 * archive but for some reason it could not be created
	 */
	static class ErroneousSdaFile implements SdaFile {

		private final String pathName;

		private final Exception exception;

		ErroneousSdaFile(String pathName, Exception exception) {
			this.pathName = pathName;
			this.exception = exception;
		}

		public DevelopmentComponentVersion getDevelopmentComponentVersion() {
			return null;
		}

		public SduSelectionEntries getSduSelectionEntries() {
			return null;
		}

		public Dependency[] getDependencies() {
			return null;
		}

		public String getSoftwareType() {
			return null;
		}

		public String getSoftwareSubType() {
			return null;
		}

		public String getCSNComponent() {
			return null;
		}

		public InputStream getDeploymentDescriptor() throws IOException {
			return null;
		}

		public InputStream getRefactoringFile() throws IOException {
			return null;
		}

		public String getDebugInfo() {
			return null;
		}

		public String getPathName() {
			return pathName;
		}

		public void accept(SduFileVisitor visitor) {
			// Visited as an SDA, so a mapper that visits it would see null versions;
			// SdaLocationBuilder checks for this type first.
			visitor.visitSdaFile(this);
		}

		public String getArchiveType() {
			return null;
		}

		public ComponentVersion getComponentVersion() {
			return null;
		}

		public ComponentElementIF getComponentElement() {
			return null;
		}

		public Exception getException() {
			return exception;
		}

		public String toString() {
			// Throws NullPointerException if constructed with a null exception.
			return "SdaFile:" + " pathname: '" + pathName + "'," + " Exception:" + exception.getLocalizedMessage();
		}

		public void verifyArchive(DigSigParametersIF signingparameters, boolean onlysapdigsigmanifest) throws IllFormattedSduFileException, DigSigException, IOException {
		}
	}
}
