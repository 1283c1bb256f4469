package com.sap.engine.services.dc.util.readers.sdu_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.accounting.AComponent;
import com.sap.engine.services.accounting.AccountingMonitoring;
import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.repo.Dependency;
import com.sap.engine.services.dc.repo.ScaLocation;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaLocation;
import com.sap.engine.services.dc.repo.SduLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The deploy controller's archive reader reads an SDA made here, measured by the accounting. */
public class SduReaderTest {

	/** Component the accounting charges for classes of a loader that names no dc. */
	private static final String READER_COMPONENT = "NullDcNameInClassLoader";

	@Test
	public void readsSdaIntoItsLocation() throws Exception {
		File dir = Files.createTempDirectory("sdu-reader").toFile();
		File sda = new File(dir, "hello.sda");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
			zip.putNextEntry(new ZipEntry("META-INF/SAP_MANIFEST.MF"));
			zip.write(("Manifest-Version: 1.0\nkeyname: hello\nkeyvendor: example.org\nkeylocation: Example\n"
					+ "keycounter: 1.2.3\nsoftwaretype: J2EE\ndependencies: example.org/base\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		SduReader reader = SduReaderFactory.getInstance().createSduReader();
		long reads = updateCount(READER_COMPONENT);

		SduLocation location = reader.read(sda.getPath(), ErrorStrategy.ON_ERROR_STOP);

		assertTrue(location instanceof SdaLocation);
		assertEquals(sda.getAbsolutePath(), location.getLocation());
		Sda read = (Sda) location.getSdu();
		assertEquals("hello", read.getName());
		assertEquals("example.org", read.getVendor());
		assertEquals("1.2.3", read.getVersion().toString());
		assertEquals(1, read.getDependencies().size());
		Dependency dependency = (Dependency) read.getDependencies().iterator().next();
		assertEquals("example.org/base", dependency.getVendor() + "/" + dependency.getName());
		assertEquals(reads + 1, updateCount(READER_COMPONENT));

		try (InputStream manifest = reader.getSapManifestInputStream(sda.getPath())) {
			assertTrue(new String(manifest.readAllBytes(), StandardCharsets.UTF_8).contains("keyname: hello"));
		}

		// an SCA holding the SDA: its members are extracted into the reader's temporary folder
		File sca = new File(dir, "hello.sca");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sca))) {
			zip.putNextEntry(new ZipEntry("META-INF/SAP_MANIFEST.MF"));
			zip.write("Manifest-Version: 1.0\nkeyname: HELLO_SC\nkeyvendor: example.org\nkeycounter: 7\n".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("DEPLOYARCHIVES/hello.sda"));
			zip.write(Files.readAllBytes(sda.toPath()));
		}
		File tmp = new File(dir, "extract/sca");
		reader.setTempExtractingDir(tmp);
		ScaLocation scaLocation = (ScaLocation) reader.read(sca.getPath());
		assertEquals("HELLO_SC", scaLocation.getSca().getName());
		SdaLocation member = (SdaLocation) scaLocation.getGroupedLocations().iterator().next();
		assertEquals("hello", member.getSda().getName());
		assertTrue(member.getLocation(), member.getLocation().startsWith(tmp.getPath()));
	}

	@Test
	public void refusesWhatIsNoReadableArchive() throws Exception {
		File dir = Files.createTempDirectory("sdu-reader").toFile();
		File text = new File(dir, "plain.sda");
		Files.write(text.toPath(), "no archive".getBytes(StandardCharsets.UTF_8));
		SduReader reader = SduReaderFactory.getInstance().createSduReader();

		assertRefused(reader, new File(dir, "missing.sda").getPath(), "dc_400");
		assertRefused(reader, dir.getPath(), "dc_412");
		assertRefused(reader, text.getPath(), "dc_407");
		try {
			reader.read(null);
			fail();
		} catch (NullPointerException expected) {
		}
	}

	private static void assertRefused(SduReader reader, String path, String key) {
		try {
			reader.read(path);
			fail(path);
		} catch (SduReaderException e) {
			assertEquals(key, e.getMessage());
		}
	}

	private static long updateCount(String name) {
		for (Object component : AccountingMonitoring.getAccountingTable().getAllComponent2Statistics().keySet()) {
			if (name.equals(((AComponent) component).getName())) {
				return ((AComponent) component).getUpdateCount();
			}
		}
		return 0;
	}
}
