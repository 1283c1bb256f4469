package com.sap.engine.services.adminadapter.shell;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shell's version report (VersionReport, run in the cluster folder) writes the same
 * VersionReport.html of the jars' manifests; an argument other than -more prints the usage first.
 */
public class VersionReportTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void reportsTheManifestsAfterTheUsage() throws Exception {
    File dir = folder.getRoot();
    com.sap.engine.tools.version.VersionReportTest.jar(new File(dir, "lib/a.jar"), "keyname: tc/bl/a\n");
    String[] report = new String[1];
    String out = com.sap.engine.tools.version.VersionReportTest.run(dir, VersionReport.class.getName(), report, "more");
    assertTrue(out, out.startsWith(" Displays the version release of the cluster. \n Usage: Version [more] \n"));
    assertTrue(out, out.contains(" File VersionReport.html is created.\n"));
    assertTrue(report[0], report[0].contains("<td></td>\n    <td>keyname</td>\n  </tr>\n  <tr>\n    <td>lib/a.jar</td>\n    <td> tc/bl/a</td>\n"));
  }
}
