package com.sap.sup.admin.selfcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.sup.admin.selfcheck.exception.SelfCheckInitializationException;
import com.sap.sup.admin.selfcheck.util.ResultSAXProcessor;
import com.sap.sup.admin.selfcheck.util.TreeNode;
import com.sap.sup.admin.selfcheck.util.Utils;
import com.sap.sup.admin.selfcheck.wdp.IPublicTreeCust;
import com.sap.sup.admin.selfcheck.wdp.InternalTreeCust;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;

import java.io.StringReader;

import org.junit.Test;

import org.xml.sax.InputSource;

/**
 * The self check's result tree through the UI framework stand-in: a result document read into
 * nodes and put into the controller's context, the levels above the default depth expanded and
 * loaded, deeper ones collapsed and left to load on expansion, a comment with its text; with no
 * self check engine in the tree, starting a check returns the refusal and leaves no result.
 */
public class TreeCustTest {

	@Test
	public void resultTreeIntoTheContext() throws Exception {
		GCIComponent gci = new GCIComponent("SelfCheckApp", null);
		InternalTreeCust tree = (InternalTreeCust) gci.createCustomController("TreeCust", InternalTreeCust.class).getDelegate();

		ResultSAXProcessor processor = new ResultSAXProcessor();
		processor.processXMLDocument(new InputSource(new StringReader(
				"<SelfCheck solution=\"Shop\" landscape=\"PRD\">"
				+ "<Instance name=\"J2E\" status=\"OK\"><Check name=\"Ports\"/><!-- ports reachable --></Instance>"
				+ "<Instance name=\"ABC\" status=\"ERROR\"/>"
				+ "</SelfCheck>")));
		TreeNode root = processor.getRoot();
		Utils.resetTreeToDefaultExtendValue(root, 2);
		tree.InitContextRoot(root);

		IPublicTreeCust.IResultTreeNode top = tree.wdGetContext().nodeResultTree();
		assertEquals(1, top.size());
		IPublicTreeCust.IResultTreeElement result = top.getResultTreeElementAt(0);
		assertEquals("SelfCheck (solution=Shop, landscape=PRD)", result.getName());
		assertTrue(result.getIsExpanded());
		assertEquals(2, result.nodeNode().size());
		IPublicTreeCust.IResultTreeElement instance = result.nodeNode().getResultTreeElementAt(0);
		assertEquals("Instance (name=J2E, status=OK)", instance.getName());
		// its checks lie below the default depth: it is shown collapsed, its children loaded when opened
		assertFalse(instance.getIsExpanded());
		assertFalse(instance.getIsLoaded());
		assertEquals(0, instance.nodeNode().size());

		TreeNode comment = (TreeNode) java.util.Collections.list(((TreeNode) root.children().nextElement()).children()).get(1);
		IPublicTreeCust.IResultTreeElement commentElement = instance.nodeNode().createResultTreeElement();
		tree.addNodeInfo(comment, commentElement);
		assertEquals("ports reachable", commentElement.getComment());

		assertTrue(tree.PerformSelfCheck("Shop", "PRD") instanceof SelfCheckInitializationException);
		assertNull(tree.wdGetContext().currentContextElement().getXMLResult());
	}
}
