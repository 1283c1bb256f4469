package com.sap.engine.services.sca.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.sca.runtime.SCAProxy;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Operation;
import com.sap.engine.interfaces.sca.wire.Parameter;
import com.sap.engine.interfaces.sca.wire.Result;
import com.sap.engine.interfaces.sca.wire.Value;
import com.sap.sdo.api.helper.SapHelperContext;

import commonj.sdo.DataObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * The check the SCA assembly makes before it wires a reference to a service
 * (CompatibilityChecker.compatible, with their interfaces' metadata), and the matching operation
 * the compatibility proxy calls (getMatching). The metadata are the SDO data objects the interface
 * providers generate: an operation answers the path parameters[name='...'].
 */
public class CompatibilityCheckerTest {

  private static final QName STRING = new QName("commonj.sdo", "String");
  private static final QName INT = new QName("commonj.sdo", "Int");

  @Test
  public void referenceWiresToAServiceWithEveryOperationOfItsInterface() {
    InterfaceMetadata reference = metadata(
        operation("order", param("item", STRING), param("count", INT)),
        operation("cancel", param("item", STRING)));
    InterfaceMetadata service = metadata(
        operation("cancel", param("item", STRING)),
        // the same parameters by name, in another order
        operation("order", param("count", INT), param("item", STRING)),
        operation("status"));
    assertTrue(CompatibilityChecker.compatible(reference, service));
    // a service lacking one of the reference's operations is not a target
    assertFalse(CompatibilityChecker.compatible(service, reference));
    // a reference without metadata is wired to anything
    assertTrue(CompatibilityChecker.compatible(null, service));
  }

  @Test
  public void operationsMatchOnlyWithParametersOfTheSameShape() {
    Operation source = operation("put", param("value", STRING));
    // of the overloads, the one with as many parameters and the same type
    Operation twoParameters = operation("put", param("value", STRING), param("key", STRING));
    Operation otherType = operation("put", param("value", INT));
    Operation sameType = operation("put", param("value", STRING));
    assertSame(sameType, CompatibilityChecker.getMatching(source, metadata(twoParameters, otherType, sameType)));
    // a named parameter missing in the target
    assertNull(CompatibilityChecker.getMatching(source, metadata(operation("put", param("other", STRING)))));
    // arrays, multiple values and generics of unknown type must agree
    Parameter array = param("value", STRING);
    array.setArray(1);
    assertNull(CompatibilityChecker.getMatching(source, metadata(operation("put", array))));
    Parameter many = param("value", STRING);
    many.setMultivalued(true);
    assertNull(CompatibilityChecker.getMatching(source, metadata(operation("put", many))));
    Parameter generic = param("value", STRING);
    generic.setUnknownGeneric(true);
    assertNull(CompatibilityChecker.getMatching(operation("put", generic), metadata(operation("put", param("value", STRING)))));
    // without a type, the Java classes are compared
    assertTrue(CompatibilityChecker.getMatching(operation("put", javaParam("value", "java.lang.String")),
        metadata(operation("put", javaParam("value", "java.lang.String")))) != null);
    assertNull(CompatibilityChecker.getMatching(operation("put", javaParam("value", "java.lang.String")),
        metadata(operation("put", javaParam("value", "java.lang.Integer")))));
    assertNull(CompatibilityChecker.getMatching(operation("put", javaParam("value", "java.lang.String")),
        metadata(operation("put", param("value", STRING)))));
    // unnamed parameters are compared by position
    assertTrue(CompatibilityChecker.getMatching(operation("put", param(null, STRING)),
        metadata(operation("put", param(null, STRING)))) != null);
    assertNull(CompatibilityChecker.getMatching(operation("put", param(null, STRING)),
        metadata(operation("put", param(null, INT)))));
  }

  @Test
  public void theTargetGetsTheValuesInTheOrderOfItsOwnParameters() {
    Operation source = operation("order", javaParam("item", "java.lang.String"), javaParam("count", "java.lang.Integer"));
    Operation reordered = operation("order", javaParam("count", "java.lang.Integer"), javaParam("item", "java.lang.String"));
    reordered.setResults(new ArrayList<Parameter>());
    InterfaceMetadata target = metadata(reordered);
    SapHelperContext context = (SapHelperContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {SapHelperContext.class}, (proxy, method, args) -> getClass().getClassLoader());
    final List<Object> received = new ArrayList<Object>();
    SCAProxy service = new SCAProxy() {
      public Result accept(Message message) {
        for (Value value : message.getValues()) {
          received.add(value.getValue());
        }
        return new Result(null, null, true);
      }
    };
    new InterfaceCompatibilityProxy(metadata(source), context, target, context, service)
        .accept(new Message(source, new Value[] {new Value("book"), new Value(Integer.valueOf(3))}));
    assertEquals(Arrays.<Object>asList(Integer.valueOf(3), "book"), received);
  }

  private static Parameter param(String name, QName type) {
    Parameter parameter = bean(Parameter.class);
    parameter.setName(name);
    parameter.setTypeUri(type);
    return parameter;
  }

  private static Parameter javaParam(String name, String className) {
    Parameter parameter = bean(Parameter.class);
    parameter.setName(name);
    parameter.setClassName(className);
    return parameter;
  }

  private static Operation operation(String name, Parameter... parameters) {
    Operation operation = bean(Operation.class);
    operation.setName(name);
    operation.setParameters(new ArrayList<Parameter>(Arrays.asList(parameters)));
    return operation;
  }

  private static InterfaceMetadata metadata(Operation... operations) {
    InterfaceMetadata metadata = bean(InterfaceMetadata.class);
    metadata.setOperations(new ArrayList<Operation>(Arrays.asList(operations)));
    return metadata;
  }

  private static final Pattern BY_NAME = Pattern.compile("(\\w+)\\[name='(.*)'\\]");

  /**
   * A data object of the type: its properties are set and read through the type's accessors, and
   * a path list[name='x'] selects the element of the list property whose name is x.
   */
  @SuppressWarnings("unchecked")
  private static <T> T bean(Class<T> type) {
    Map<String, Object> properties = new HashMap<String, Object>();
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type, DataObject.class}, (proxy, method, args) -> {
      String name = method.getName();
      if (name.equals("get") && args.length == 1 && args[0] instanceof String) {
        Matcher path = BY_NAME.matcher((String) args[0]);
        if (path.matches()) {
          for (Object element : (List<?>) properties.get(path.group(1))) {
            if (path.group(2).equals(((Parameter) element).getName())) {
              return element;
            }
          }
          return null;
        }
      }
      if (name.startsWith("set")) {
        properties.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), args[0]);
        return null;
      }
      String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
      if (property != null && (args == null || args.length == 0)) {
        Object value = properties.get(Character.toLowerCase(property.charAt(0)) + property.substring(1));
        if (value == null && method.getReturnType() == boolean.class) {
          return false;
        }
        if (value == null && method.getReturnType() == int.class) {
          return 0;
        }
        return value;
      }
      if (name.equals("hashCode")) {
        return System.identityHashCode(proxy);
      }
      if (name.equals("equals")) {
        return proxy == args[0];
      }
      throw new UnsupportedOperationException(name);
    });
  }
}
