package com.sap.engine.deploy.tool.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A module's node in the deploy tool's tree, as the EAR loader builds it from an archive (the read
 * descriptor, an edited clone and the additional files) and the editor saves it: it asks to be
 * saved when the edited descriptor, the additional files or the manifest on disk changed.
 */
public class ArchiveDescriptorNodeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static WebDescriptorNode loaded(String name) {
		WebDeploymentDescriptor read = new WebDeploymentDescriptor();
		read.setDisplayName("shop");
		WebDescriptorNode node = new WebDescriptorNode(name);
		node.setArchiveDescriptor(read);
		node.setAdditionalFiles(new Vector());
		node.setModifiedDescriptor((ArchiveDescriptor) read.clone());
		return node;
	}

	@Test
	public void anEditedModuleAsksToBeSavedUntilItIs() throws Exception {
		WebDescriptorNode node = loaded("shop.war");
		assertEquals("shop.war", node.getUserObject().toString());
		assertEquals(NodeConstants.WEB_NODE, node.getType());
		assertFalse(node.needSave());

		node.getModifiedDescriptor().setDescription("the shop's pages");
		assertTrue(node.needSave());
		node.save();
		assertFalse(node.needSave());
		// the saved descriptor is a copy: further edits show as changes again
		assertNotSame(node.getArchiveDescriptor(), node.getCurrentDescriptor());
		node.getModifiedDescriptor().setDescription("the new pages");
		assertTrue(node.needSave());
		node.save();

		File lib = folder.newFile("util.jar");
		node.addAdditionalFile(new InfoObject("WEB-INF/lib/util.jar", lib.getPath()));
		node.addAdditionalFile(new InfoObject("WEB-INF/lib/util.jar", lib.getPath()));
		node.addAdditionalFile(null);
		assertEquals(1, node.getAdditionalFiles().size());
		assertTrue(node.needSave());
		node.save();
		assertFalse(node.needSave());
	}

	@Test
	public void aManifestEditedOnDiskAsksForASave() throws Exception {
		WebDescriptorNode node = loaded("shop.war");
		File manifest = folder.newFile("MANIFEST.MF");
		node.addAdditionalFile(new InfoObject("META-INF\\MANIFEST.MF", manifest.getPath()));
		node.save();
		assertFalse(node.needSave());
		manifest.setLastModified(manifest.lastModified() - 60000);
		assertTrue(node.needSave());
	}

	@Test
	public void aComponentNodeKeepsTheReadDescriptorUntilTheEditIsSaved() {
		ServletDescriptor read = new ServletDescriptor();
		read.setServletName("cart");
		read.setServletClass("example.Cart");
		ServletDescriptorNode node = new ServletDescriptorNode("cart");
		node.setDescriptor(read);
		node.setModifiedDescriptor((Descriptor) read.clone());
		assertEquals(NodeConstants.SERVLET_NODE, node.getType());
		assertFalse(node.needSave());

		ServletDescriptor edited = (ServletDescriptor) read.clone();
		edited.setServletClass("example.NewCart");
		// a second setDescriptor is an edit: the read descriptor stays the base
		node.setDescriptor(edited);
		assertTrue(node.needSave());
		assertTrue(node.getDescriptor() == read);
		node.save();
		assertFalse(node.needSave());
		assertTrue(node.getDescriptor() == edited);
	}
}
