package com.sap.engine.services.webservices.server.deploy.jee5;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jws.Oneway;
import javax.jws.WebService;
import javax.xml.ws.BindingType;

import org.junit.Test;

/**
 * The annotations of a web service class, as the class reader gives them from the deployed
 * archive, become the configuration properties of its interface and operations.
 */
public class AnnotationProcessorTest {

  @WebService
  @BindingType("http://www.w3.org/2003/05/soap/bindings/HTTP/?mtom=true")
  public static class Orders {
    @Oneway
    public void cancel(String id) {
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public String place(String item) {
      return item;
    }
  }

  @Test
  public void annotatedServiceClassGivesItsProperties() throws Exception {
    ClassInfo orders = read(Orders.class);

    assertEquals("[{http://www.sap.com/webas/710/soap/features/transportbinding/}SoapVersionDT=SOAP12, "
        + "{http://www.sap.com/webas/710/soap/features/transportbinding/}enableMTOM=true]",
        properties(orders.getAnnotation(BindingType.class.getName())));
    assertEquals("[{http://www.sap.com/NW05/soap/features/blocking/}enableBlocking=true]",
        properties(orders.getMethod("cancel")[0].getAnnotation(Oneway.class.getName())));
    assertEquals("[{http://www.sap.com/NW05/soap/features/commit/}enableCommit=true]",
        properties(orders.getMethod("place")[0].getAnnotation(TransactionAttribute.class.getName())));
    assertEquals("[]", properties(orders.getAnnotation(WebService.class.getName())));
  }

  private static String properties(AnnotationRecord annotation) {
    Set<String> names = new TreeSet<String>();
    for (PropertyType p : AnnotationProcessor.getProperties(annotation)) {
      names.add(p.toString());
    }
    return names.toString();
  }

  private static ClassInfo read(Class<?> c) throws Exception {
    File jar = File.createTempFile("annotated", ".jar");
    jar.deleteOnExit();
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
    String entry = c.getName().replace('.', '/') + ".class";
    out.putNextEntry(new ZipEntry(entry));
    InputStream in = c.getClassLoader().getResourceAsStream(entry);
    byte[] buffer = new byte[4096];
    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
      out.write(buffer, 0, n);
    }
    in.close();
    out.close();
    ReadResult result = new ReaderFactory().getReader().read(new File[] {jar});
    return result.getClass(c.getName());
  }
}
