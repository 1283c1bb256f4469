package com.sap.engine.services.deploy.converter;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The deploy tool's EJB converter as its callers (the EAR generator, the deploy tool's jar reader)
 * run it on an EJB 1.1 ejb-jar.xml: the document becomes the EJB container's descriptor, with the
 * beans' kinds, a CMP bean's fields typed from its bean class and its key field set apart, and the
 * transaction attribute of the assembly descriptor given to each method of the bean's interfaces.
 */
public class EJBConverterTest {

  public interface CartHome extends EJBHome {
    Cart create() throws CreateException, RemoteException;
  }

  public interface Cart extends EJBObject {
    void add(String item) throws RemoteException;
  }

  public static class CartBean {
  }

  public static class OrderBean {
    public String id;
    public int total;
  }

  private static final String EJB_JAR = "<?xml version=\"1.0\"?>\n<ejb-jar>\n <display-name>shop</display-name>\n"
      + " <enterprise-beans>\n"
      + "  <session><ejb-name>Cart</ejb-name><home>" + CartHome.class.getName() + "</home><remote>" + Cart.class.getName()
      + "</remote><ejb-class>" + CartBean.class.getName() + "</ejb-class><session-type>Stateless</session-type>"
      + "<transaction-type>Container</transaction-type></session>\n"
      + "  <entity><ejb-name>Order</ejb-name><home>" + CartHome.class.getName() + "</home><remote>" + Cart.class.getName()
      + "</remote><ejb-class>" + OrderBean.class.getName() + "</ejb-class><persistence-type>Container</persistence-type>"
      + "<prim-key-class>java.lang.String</prim-key-class><reentrant>False</reentrant>"
      + "<cmp-field><field-name>id</field-name></cmp-field><cmp-field><field-name>total</field-name></cmp-field>"
      + "<primkey-field>id</primkey-field></entity>\n"
      + " </enterprise-beans>\n"
      + " <assembly-descriptor><container-transaction><method><ejb-name>Cart</ejb-name><method-name>*</method-name></method>"
      + "<trans-attribute>Required</trans-attribute></container-transaction></assembly-descriptor>\n</ejb-jar>\n";

  private static String fields(PersistentField[] fields) {
    StringBuilder shown = new StringBuilder();
    for (int i = 0; fields != null && i < fields.length; i++) {
      shown.append(fields[i].getFieldName()).append(':').append(fields[i].getFieldType()).append(' ');
    }
    return shown.toString().trim();
  }

  @Test
  public void anEjb11DescriptorBecomesTheContainersDescriptor() throws Exception {
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(EJB_JAR.getBytes(StandardCharsets.UTF_8)));
    EJBConverter converter = new EJBConverter();
    converter.setLoader(getClass().getClassLoader());
    EJBJarDescriptor jar = (EJBJarDescriptor) converter.parseDocument(document);
    converter.applyChanges(jar);

    assertEquals("[]", converter.getWarnings().toString());
    assertEquals("shop", jar.getDisplayName());
    DeploymentDescriptor[] beans = jar.getDDescriptors();
    assertEquals(2, beans.length);
    SessionDescriptor cart = (SessionDescriptor) beans[0];
    assertEquals("Cart " + CartBean.class.getName(), cart.getEjbName() + " " + cart.getClassName());
    CMPEntityDescriptor order = (CMPEntityDescriptor) beans[1];
    assertEquals("id:java.lang.String", fields(order.getPKCmpFields()));
    assertEquals("total:int", fields(order.getCmpFields()));

    Set<String> transactions = new TreeSet<String>();
    ControlDescriptor[] controls = cart.getTransactionDescriptors();
    for (int i = 0; controls != null && i < controls.length; i++) {
      transactions.add(controls[i].getMethodEntry().getMethodName() + "=" + controls[i].getTxName());
    }
    // a session bean's remote methods, not those of EJBObject
    assertEquals("[add=Required]", transactions.toString());
  }

  @Test
  public void theAssemblyDescriptorMayComeBeforeTheBeans() throws Exception {
    int beans = EJB_JAR.indexOf(" <enterprise-beans>");
    int assembly = EJB_JAR.indexOf(" <assembly-descriptor>");
    int end = EJB_JAR.indexOf("</ejb-jar>");
    String reordered = EJB_JAR.substring(0, beans) + EJB_JAR.substring(assembly, end) + EJB_JAR.substring(beans, assembly)
        + EJB_JAR.substring(end);
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(reordered.getBytes(StandardCharsets.UTF_8)));
    EJBConverter converter = new EJBConverter();
    converter.setLoader(getClass().getClassLoader());
    EJBJarDescriptor jar = (EJBJarDescriptor) converter.parseDocument(document);

    SessionDescriptor cart = (SessionDescriptor) jar.getDDescriptors()[0];
    ControlDescriptor[] controls = cart.getTransactionDescriptors();
    assertEquals(1, controls == null ? 0 : controls.length);
    assertEquals("add=Required", controls[0].getMethodEntry().getMethodName() + "=" + controls[0].getTxName());
  }

  @Test
  public void aDeclaredIsolationLevelIsKept() throws Exception {
    for (String level : new String[] {"Committed", "Serializable"}) {
      String withLevel = EJB_JAR.replace("<trans-attribute>Required</trans-attribute>",
          "<trans-attribute>Required</trans-attribute><isolation-level>" + level + "</isolation-level>");
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new ByteArrayInputStream(withLevel.getBytes(StandardCharsets.UTF_8)));
      EJBConverter converter = new EJBConverter();
      converter.setLoader(getClass().getClassLoader());
      EJBJarDescriptor jar = (EJBJarDescriptor) converter.parseDocument(document);

      ControlDescriptor[] controls = ((SessionDescriptor) jar.getDDescriptors()[0]).getTransactionDescriptors();
      assertEquals(level, controls[0].getIsolationLevelString());
    }
  }
}
