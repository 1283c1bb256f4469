package com.sap.ip.mmr.fs;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * readString returns exactly the characters of a file in the given charset.
 */
public class RepositoryFSTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readStringReturnsOnlyTheCharactersOfTheFile() throws Exception {
		String text = "Gr\u00fc\u00dfe aus K\u00f6ln \u20ac";
		File f = folder.newFile("text.txt");
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();

		assertEquals(text, new RepositoryFS(null, null).readString(f.getAbsolutePath(), "UTF-8"));
	}
}
