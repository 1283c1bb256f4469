package com.sap.mdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.mdi.ddtypes.DDFactory;
import com.sap.mw.jco.IMetaData;
import com.sap.mw.jco.JCO;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The meta data interface of one JCo client, as the JCo proxies (JcoProxy.getCurrencyDecimals)
 * and the dictionary runtime (DataProvider) call it. A feature is supported when the repository
 * holds its function module; the built repository reads no templates from the system, so the
 * test puts in those a system would have. Calls go to the RFC engine stand-in, which reaches no
 * host here.
 */
public class ObjectFactoryTest {

  private static JCO.Client client() {
    return JCO.createClient("000", "MDIUSER", "x", "EN", "appserver.example", "00");
  }

  private static JCO.MetaData meta(String name, int flags, Object[][] fields) {
    JCO.MetaData m = new JCO.MetaData(name);
    for (Object[] f : fields) {
      int type = (Integer) f[1];
      m.addInfo((String) f[0], type, f.length > 2 ? 0 : type == JCO.TYPE_INT ? 4 : 30, -1, -1, 0, null, null, flags,
          f.length > 2 ? f[2] : null, null);
    }
    return m;
  }

  /** Puts the function module's template into the repository, as one read from the system. */
  private static void add(JCO.Repository repository, String name, IMetaData imports, IMetaData exports, IMetaData tables)
      throws Exception {
    Constructor<JCO.FunctionTemplate> template = JCO.FunctionTemplate.class.getDeclaredConstructor(String.class, IMetaData.class,
        IMetaData.class, IMetaData.class, JCO.AbapException[].class);
    template.setAccessible(true);
    Method add = JCO.Repository.class.getDeclaredMethod("addFunctionTemplateToCache", JCO.FunctionTemplate.class);
    add.setAccessible(true);
    add.invoke(repository, template.newInstance(name, imports, exports, tables, null));
  }

  private static JCO.Repository repositoryOf(ObjectFactory of) throws Exception {
    Field f = ObjectFactory.class.getDeclaredField("repository");
    f.setAccessible(true);
    return (JCO.Repository) f.get(of);
  }

  private static void assertNoHost(JCO.Exception e) {
    assertEquals(102, e.getGroup());
    assertEquals("RFC_ERROR_COMMUNICATION", e.getKey());
    assertTrue(e.getMessage(), e.getMessage().indexOf("'appserver.example'") > 0);
  }

  @Test
  public void currencyDecimalsAsTheProxyAsksForThem() throws Exception {
    // a system without the currency functions: no direct read, no table read, no currency
    ObjectFactory of = new ObjectFactory(client());
    assertFalse(of.isSupported("CURRENCY_DIRECT"));
    Currencies currencies = of.getSapData().getCurrencies();
    assertEquals(0, currencies.getSize());
    Feature sapData = of.getFeatures().getFeature("CURRENCY_SAPDATA");
    assertTrue(sapData.isInitialized());
    assertFalse(sapData.isSupported());
    try {
      currencies.getCurrency("EUR");
      fail("currency read without BAPI_CURRENCY_GETDECIMALS");
    } catch (GenericCollectionFunctionNotFoundException e) {
    }

    // with BAPI_CURRENCY_GETDECIMALS the direct read is used and its call goes to the system
    of = new ObjectFactory(client());
    add(repositoryOf(of), "BAPI_CURRENCY_GETDECIMALS",
        meta("IMPORTS", IMetaData.IMPORT_PARAMETER, new Object[][] {{"CURRENCY", JCO.TYPE_CHAR}}),
        meta("EXPORTS", IMetaData.EXPORT_PARAMETER, new Object[][] {
            {"CURRENCY_DECIMALS", JCO.TYPE_STRUCTURE, meta("BAPI1090_1", 0, new Object[][] {{"CURRENCY", JCO.TYPE_CHAR}, {"CURDECIMALS", JCO.TYPE_INT}})},
            {"RETURN", JCO.TYPE_STRUCTURE, meta("BAPIRETURN", 0, new Object[][] {{"TYPE", JCO.TYPE_CHAR}, {"MESSAGE", JCO.TYPE_CHAR}})}}),
        null);
    assertTrue(of.isSupported("CURRENCY_DIRECT"));
    assertFalse(of.isSupported("CURRENCY_UNKNOWN"));
    try {
      of.getCurrency("EUR");
      fail("currency read from no system");
    } catch (JCO.Exception e) {
      assertNoHost(e);
    }
  }

  @Test
  public void dictionaryTypesThroughFieldInfo() throws Exception {
    JCO.Client client = client();
    ObjectFactory of = new ObjectFactory(client);
    JCO.Repository repository = JCO.createRepository("DD", client);
    DDFactory dd = new DDFactory(client, repository, of);
    // without DDIF_FIELDINFO_GET no type is known
    assertNull(dd.getDDObject("MARA"));

    // an older system's DDIF_FIELDINFO_GET: DFIES_TAB with long field names, without component types
    Object[][] dfies = {{"TABNAME", JCO.TYPE_CHAR}, {"FIELDNAME", JCO.TYPE_CHAR}, {"LFIELDNAME", JCO.TYPE_CHAR}, {"ROLLNAME", JCO.TYPE_CHAR},
        {"DATATYPE", JCO.TYPE_CHAR}, {"LENG", JCO.TYPE_INT}};
    add(repository, "DDIF_FIELDINFO_GET",
        meta("IMPORTS", IMetaData.IMPORT_PARAMETER, new Object[][] {{"TABNAME", JCO.TYPE_CHAR}, {"ALL_TYPES", JCO.TYPE_CHAR}, {"LANGU", JCO.TYPE_CHAR}}),
        meta("EXPORTS", IMetaData.EXPORT_PARAMETER, new Object[][] {{"DDOBJTYPE", JCO.TYPE_CHAR},
            {"X030L_WA", JCO.TYPE_STRUCTURE, meta("X030L", 0, new Object[][] {{"TABNAME", JCO.TYPE_CHAR}, {"FLAG3", JCO.TYPE_INT}})},
            {"DFIES_WA", JCO.TYPE_STRUCTURE, meta("DFIES", 0, dfies)}}),
        meta("TABLES", 0, new Object[][] {{"DFIES_TAB", JCO.TYPE_TABLE, meta("DFIES", 0, dfies)}}));
    assertTrue(dd.tablesParameterFieldExists("DDIF_FIELDINFO_GET", "DFIES_TAB", "LFIELDNAME"));
    assertFalse(dd.tablesParameterFieldExists("DDIF_FIELDINFO_GET", "DFIES_TAB", "COMPTYPE"));
    try {
      dd.getDDObject("MARA");
      fail("type read from no system");
    } catch (JCO.Exception e) {
      assertNoHost(e);
    }
  }
}
