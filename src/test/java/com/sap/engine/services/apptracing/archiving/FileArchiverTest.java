package com.sap.engine.services.apptracing.archiving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file archiving MBean's work: a trace file is packed, in a thread of its own, into a ZIP
 * archive holding it under its own name.
 */
public class FileArchiverTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void aTraceFileIsPackedIntoAZipUnderItsName() throws Exception {
		File trace = dir.newFile("session.trc");
		byte[] content = "line 1\nline 2\n".repeat(1000).getBytes(StandardCharsets.UTF_8);
		Files.write(trace.toPath(), content);
		File zip = new File(dir.getRoot(), "session.zip");
		new FileArchiver().triggerFileArchiving(trace.getPath(), zip.getPath());
		ZipFile archive = null;
		for (int i = 0; archive == null && i < 100; i++) {
			Thread.sleep(50);
			try {
				archive = new ZipFile(zip);
			} catch (Exception notYet) {
				// still being written
			}
		}
		try {
			ZipEntry entry = archive.getEntry("session.trc");
			InputStream in = archive.getInputStream(entry);
			assertEquals(new String(content, StandardCharsets.UTF_8), new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertEquals(1, archive.size());
		} finally {
			archive.close();
		}
	}

	@Test
	public void anArchivingStoppedBeforeItsThreadRunsLeavesNoArchive() throws Exception {
		File trace = dir.newFile("session.trc");
		Files.write(trace.toPath(), new byte[100000]);
		File zip = new File(dir.getRoot(), "session.zip");
		ArchivingThread archiving = new ArchivingThread(trace.getPath(), zip.getPath());
		archiving.stop();
		archiving.run();
		assertFalse(zip.exists());
		assertFalse(archiving.isRunning());
	}

	@Test
	public void anArchiverThatWasNeverTriggeredReportsNoArchiving() {
		FileArchiver archiver = new FileArchiver();
		assertFalse(archiver.isArchivingRunning());
		assertEquals(0, archiver.getArchivingState());
		assertNull(archiver.getAcrhivingSourceFile());
		assertNull(archiver.getAcrhivingDestFile());
		archiver.stopArchiving();
	}
}
