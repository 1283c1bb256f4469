package com.sap.ip.mmr.m2layer.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.VisibilityKindEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.generate.jmi.Generator;

/**
 * The sync task keeps the JMI sources of the changed model elements in the destination folder
 * and deletes the files no element claims.
 */
public class TaskSyncLocalJMITest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Sources newer than their element stay; a file of no element is deleted. */
	@Test
	public void upToDateSourcesAreKept() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		ModelPackage m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
		try {
			MofPackage p = m2.getMofPackage().createMofPackage("syncpkg", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
			MofClass c = m2.getMofClass().createMofClass("Synced", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS, false);
			c.setContainer(p);
			File dir = folder.newFolder("jmi");
			List names = Generator.getJMISourceNames(c);
			for (Iterator iter = names.iterator(); iter.hasNext();) {
				// a day newer than the element
				source(dir, (String) iter.next(), System.currentTimeMillis() + 24L * 3600 * 1000);
			}
			File stray = source(dir, "/syncpkg/Stray.java", System.currentTimeMillis());

			Map properties = new HashMap();
			properties.put("dstpath", dir.getPath());
			new TaskSyncLocalJMI().runTask(null, null, Arrays.asList(new Object[] {c}), null, null, null, properties);

			for (Iterator iter = names.iterator(); iter.hasNext();) {
				String name = (String) iter.next();
				assertTrue(name, new File(dir.getPath() + "/MMR_M2" + name).isFile());
			}
			assertFalse(stray.exists());
		}
		finally {
			cx.getLocalTransaction().rollback();
		}
	}

	private static File source(File dir, String name, long lastModified) throws Exception {
		File f = new File(dir.getPath() + "/MMR_M2" + name);
		f.getParentFile().mkdirs();
		f.createNewFile();
		f.setLastModified(lastModified);
		return f;
	}
}
