package com.sap.engine.services.deploy.ear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.deploy.ear.modules.EJB;
import com.sap.engine.services.deploy.ear.modules.Web;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The descriptor's data as the deploy tool's EAR editors and readers keep it in a subclass
 * (100_deploy's EARDescriptor): modules added, replaced and removed by URI, selected by kind.
 */
public class SimpleEarDescriptorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The smallest subclass, as the deploy tool's descriptor is one. */
  static class Descriptor extends SimpleEarDescriptor {
    private static final long serialVersionUID = 1L;
    public Set<Module> getJ2EEModules() { return null; }
    public Set<Module> getModulesAdditional() { return null; }
    public String getApplicationJ2EEVersion() { return null; }
    public String getLibraryDirectory() { return null; }
    public ArrayList getHeavyClassLoaderReferences() { return null; }
  }

  @Test
  public void modulesByUriAndKind() throws Exception {
    File dir = tmp.getRoot();
    Descriptor d = new Descriptor();
    assertNull(d.getWEBs());
    Web shop = new Web(dir, "shop.war", "shop");
    EJB beans = new EJB(dir, "beans.jar");
    d.addModule(shop);
    d.addModule(beans);
    d.addModule(new Web(dir, "shop.war", "other"));
    assertEquals(2, d.getModules().length);
    assertArrayEquals(new J2EEModule[] {shop}, d.getWEBs());
    assertArrayEquals(new J2EEModule[] {beans}, d.getEJBs());
    assertNull(d.getClients());
    assertEquals("web", shop.getType(true));
    assertNull(beans.getContextRoot());

    Web shop2 = new Web(dir, "shop.war", "/store");
    d.replaceModules(new J2EEModule[] {shop2});
    assertSame(shop2, d.getWEBs()[0]);
    assertEquals("store", d.getWEBs()[0].getContextRoot());

    d.removeModule("shop.war");
    assertNull(d.getWEBs());
    d.removeModule(beans);
    assertEquals(0, d.getModules().length);
  }

  @Test
  public void dataAndEquals() {
    Descriptor a = new Descriptor();
    Descriptor b = new Descriptor();
    assertEquals("sap.com", a.getProviderName());
    a.setDisplayName("MyApp");
    assertEquals("sap.com/MyApp", a.getApplicationID());
    assertFalse(a.equals(b));
    b.setDisplayName("MyApp");
    assertTrue(a.equals(b));
    a.setSmallIconName("icons/small.gif");
    assertEquals("small.gif", a.getSmallIconName());
    assertNull(a.getReference(0));
    a.setReference(2, null);
    assertEquals(3, a.getReferences().length);
  }
}
