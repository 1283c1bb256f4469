package com.sap.sup.admin.upload.configreport.zipconfig;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The report of a collaboration component's configuration ZIP: only the files of its data folders
 * (install/data/cm, collaboration, ..., in any case) are reported, each with its own path; a
 * malformed XML file is left out, the rest of the report is still written.
 */
public class CM640ZipConfigReaderTest {

	@Test
	public void onlyTheDataFoldersReported() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			String[][] entries = {
				{"install/data/cm/repository.properties", "manager = fs\n"},
				{"Install/Data/Collaboration/rooms.xml", "<rooms max=\"10\"/>"},
				{"install/data/com.sap.workflow/broken.xml", "<open>"},
				{"install/lib/other.properties", "kept = no\n"}};
			for (String[] entry : entries) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.ISO_8859_1));
				zip.closeEntry();
			}
		}
		CMInstance cm = new CMInstance("Shop", "Production", "JC00", "host1", "/usr/sap/C11/JC00", "Portal", "C11",
			"0020", "CM+COLLABORATION 6.0_640", "SP9", "msghost");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new CM640ZipConfigReader(cm)
			.getConfigurationChangeXMLFile(new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()))));

		assertEquals("CM+COLLABORATION 6.0_640", ((Element) doc.getElementsByTagName("Component").item(0)).getAttribute("Name"));
		NodeList stores = doc.getElementsByTagName("ConfigStore");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < stores.getLength(); i++) {
			names.add(((Element) stores.item(i)).getAttribute("Name"));
		}
		assertEquals(List.of("[DB]:install/data/cm/repository.properties", "[DB]:Install/Data/Collaboration/rooms.xml"), names);
		assertEquals("fs", ((Element) ((Element) stores.item(0)).getElementsByTagName("Property").item(0)).getAttribute("Value"));
		assertEquals("10", ((Element) ((Element) stores.item(1)).getElementsByTagName("rooms").item(0)).getAttribute("max"));
	}

	@Test
	public void xmlTextKeepsTheSpacesAroundAnEntity() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("install/data/cm/rooms.xml"));
			zip.write("<room>Sales &amp; Marketing</room>".getBytes(StandardCharsets.ISO_8859_1));
			zip.closeEntry();
		}
		CMInstance cm = new CMInstance("Shop", "Production", "JC00", "host1", "/usr/sap/C11/JC00", "Portal", "C11",
			"0020", "CM+COLLABORATION 6.0_640", "SP9", "msghost");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new CM640ZipConfigReader(cm)
			.getConfigurationChangeXMLFile(new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
		assertEquals("Sales & Marketing", doc.getElementsByTagName("room").item(0).getTextContent());
	}
}
