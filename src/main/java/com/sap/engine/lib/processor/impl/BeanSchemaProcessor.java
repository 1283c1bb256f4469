package com.sap.engine.lib.processor.impl;

import com.sap.engine.lib.processor.SchemaProcessor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Maps a descriptor between XML and the generated descriptor classes by their bean properties.
 * <p>
 * An element or attribute {@code ejb-ref-name} is the property {@code EjbRefName}
 * ({@code getEjbRefName}/{@code setEjbRefName}); a property with an array type is a repeated
 * element. A class with {@code set_value} holds the text of its element ({@code get_value}, or
 * {@code is_value} for a boolean), its other properties being attributes. A class with a static
 * {@code fromValue(String)} is an enumeration written as its value. A nested class whose name starts
 * with {@code Choice} or ends with {@code Group} stands for a choice or a group of the content model:
 * its elements stand inline in the element of the owning object. An element of an abstract type is
 * read into the subclass that takes it. Written as attributes are the property {@code Id},
 * properties whose field is named {@code _a_...}, the non-text properties of a text class and the
 * names given to the processor; everything else is written as an element, in the order of the
 * class's fields. Reading takes a property from an attribute or a child element alike.
 */
public class BeanSchemaProcessor implements SchemaProcessor {

  private static final Map<Class, List<Property>> PROPERTIES = new ConcurrentHashMap<Class, List<Property>>();

  /** Depth of subclass trials of the current thread, during which unknown content always fails. */
  private static final ThreadLocal<int[]> TRYING = ThreadLocal.withInitial(() -> new int[1]);

  private final String rootElement;
  private final String namespace;
  private final String rootClassName;
  private final Set<String> attributeNames;
  private volatile boolean validating = true;

  /**
   * @param rootElement the local name of the root element
   * @param namespace the namespace of the descriptor's elements, or null for none
   * @param rootClassName the descriptor class of the root element, loaded when first needed
   * @param attributes XML names of properties that are written as attributes
   */
  public BeanSchemaProcessor(String rootElement, String namespace, String rootClassName, String... attributes) {
    this.rootElement = rootElement;
    this.namespace = namespace;
    this.rootClassName = rootClassName;
    this.attributeNames = new HashSet<String>(Arrays.asList(attributes));
  }

  public void switchOffValidation() {
    validating = false;
  }

  public void switchOnValidation() {
    validating = true;
  }

  public Object parse(String fileName) throws IOException, SAXException {
    return parse(newBuilder().parse(new java.io.File(fileName)));
  }

  /**
   * With validation on, the root element must have the descriptor's name, and an element or
   * attribute that the descriptor classes do not know fails the parse.
   */
  public Object parse(Document document) throws SAXException {
    Element root = document.getDocumentElement();
    if (validating && !rootElement.equals(localName(root))) {
      throw new SAXException("Root element " + localName(root) + " found where " + rootElement + " is expected");
    }
    try {
      return readBean(rootClass(), root);
    } catch (ReflectiveOperationException e) {
      throw new SAXException("Cannot build " + rootClassName + " from " + rootElement + ": " + e, e);
    }
  }

  public void build(Object descriptor, String fileName) throws IOException {
    OutputStream out = new FileOutputStream(fileName);
    try {
      build(descriptor, out);
    } finally {
      out.close();
    }
  }

  public void build(Object descriptor, OutputStream out) throws IOException {
    Document doc = newBuilder().newDocument();
    Element root = createElement(doc, rootElement);
    if (namespace != null) {
      root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", namespace);
    }
    doc.appendChild(root);
    try {
      writeBean(descriptor, root);
      Transformer transformer = javax.xml.transform.TransformerFactory.newDefaultInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.transform(new DOMSource(doc), new StreamResult(out));
    } catch (ReflectiveOperationException e) {
      throw new IOException("Cannot write " + descriptor.getClass().getName() + ": " + e, e);
    } catch (TransformerException e) {
      throw new IOException("Cannot write " + rootElement + ": " + e, e);
    }
  }

  private Class rootClass() throws ClassNotFoundException {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader != null) {
      try {
        return Class.forName(rootClassName, true, loader);
      } catch (ClassNotFoundException e) {
        // falls back to the loader of this library
      }
    }
    return Class.forName(rootClassName);
  }

  private static DocumentBuilder newBuilder() throws IOException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setNamespaceAware(true);
    try {
      return factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new IOException(e.toString(), e);
    }
  }

  // ---------------------------------------------------------------- reading

  private Object readBean(Class type, Element element) throws ReflectiveOperationException, SAXException {
    if (Modifier.isAbstract(type.getModifiers())) {
      return readSubclass(type, element);
    }
    Object bean = type.getDeclaredConstructor().newInstance();
    List<Property> properties = properties(type);
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Attr attr = (Attr) attributes.item(i);
      if ("http://www.w3.org/2000/xmlns/".equals(attr.getNamespaceURI())
          || "http://www.w3.org/2001/XMLSchema-instance".equals(attr.getNamespaceURI())) {
        continue;
      }
      Property p = find(properties, localName(attr), false);
      if (p == null) {
        if (strict()) {
          throw new SAXException("Unknown attribute " + localName(attr) + " of " + localName(element));
        }
        continue;
      }
      p.add(bean, readText(p.type, attr.getValue(), element));
    }
    Method setValue = textSetter(type);
    if (setValue != null) {
      setValue.invoke(bean, readText(setValue.getParameterTypes()[0], element.getTextContent(), element));
      return bean;
    }
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE && !readChild(bean, properties, (Element) n)) {
        if (strict()) {
          throw new SAXException("Unknown element " + localName(n) + " in " + localName(element));
        }
      }
    }
    return bean;
  }

  private boolean strict() {
    return validating || TRYING.get()[0] > 0;
  }

  /**
   * An element of an abstract type is read into the first of its subclasses in the same package
   * (named after it, such as FailOverEnableType_disable for FailOverEnableType) that takes all of
   * its attributes and content.
   */
  private Object readSubclass(Class type, Element element) throws ReflectiveOperationException, SAXException {
    int[] trying = TRYING.get();
    for (Class candidate : subclasses(type)) {
      trying[0]++;
      try {
        return readBean(candidate, element);
      } catch (SAXException | ReflectiveOperationException | IllegalArgumentException e) {
        // not this subclass
      } finally {
        trying[0]--;
      }
    }
    throw new SAXException("No subclass of " + type.getName() + " takes the element " + localName(element));
  }

  private static List<Class> subclasses(Class type) {
    List<Class> result = new ArrayList<Class>();
    String packagePath = type.getPackage().getName().replace('.', '/');
    String prefix = type.getSimpleName() + "_";
    ClassLoader loader = type.getClassLoader();
    try {
      for (java.util.Enumeration<java.net.URL> urls = loader.getResources(packagePath); urls.hasMoreElements();) {
        java.net.URL url = urls.nextElement();
        List<String> names = new ArrayList<String>();
        if ("file".equals(url.getProtocol())) {
          String[] files = new java.io.File(url.toURI()).list();
          if (files != null) {
            names.addAll(Arrays.asList(files));
          }
        } else if ("jar".equals(url.getProtocol())) {
          java.util.jar.JarFile jar = ((java.net.JarURLConnection) url.openConnection()).getJarFile();
          for (java.util.Enumeration<java.util.jar.JarEntry> e = jar.entries(); e.hasMoreElements();) {
            String name = e.nextElement().getName();
            if (name.startsWith(packagePath + "/") && name.indexOf('/', packagePath.length() + 1) < 0) {
              names.add(name.substring(packagePath.length() + 1));
            }
          }
        }
        for (String name : names) {
          if (name.startsWith(prefix) && name.endsWith(".class") && name.indexOf('$') < 0) {
            Class c = Class.forName(type.getPackage().getName() + "." + name.substring(0, name.length() - 6), false, loader);
            if (type.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()) && !result.contains(c)) {
              result.add(c);
            }
          }
        }
      }
    } catch (IOException | java.net.URISyntaxException | ClassNotFoundException e) {
      // the subclasses found so far are tried
    }
    return result;
  }

  /**
   * Puts one child element into its property, or into the choice or group that holds it.
   */
  private boolean readChild(Object bean, List<Property> properties, Element child) throws ReflectiveOperationException, SAXException {
    Property p = find(properties, localName(child), false);
    if (p != null) {
      p.add(bean, readValue(p.type, child));
      return true;
    }
    for (Property inline : properties) {
      if (!inline.inline || !accepts(inline.type, localName(child))) {
        continue;
      }
      Object holder = null;
      if (inline.array) {
        Object[] held = (Object[]) inline.getter.invoke(bean);
        Object last = held.length > 0 ? held[held.length - 1] : null;
        if (last != null && canAppend(last, localName(child))) {
          holder = last;
        }
      } else {
        holder = inline.getter.invoke(bean);
      }
      if (holder == null) {
        holder = inline.type.getDeclaredConstructor().newInstance();
        inline.add(bean, holder);
      }
      return readChild(holder, properties(inline.type), child);
    }
    return false;
  }

  /**
   * Whether an element of this name belongs to the choice or group class, directly or nested.
   */
  private boolean accepts(Class type, String name) {
    for (Property p : properties(type)) {
      if (p.inline ? accepts(p.type, name) : p.matches(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A choice or group already read can take one more element when the element's property is a
   * list, or is still empty, and a choice has no other branch set.
   */
  private boolean canAppend(Object holder, String name) throws ReflectiveOperationException {
    for (Property p : properties(holder.getClass())) {
      Object current = p.getter.invoke(holder);
      if (p.inline ? accepts(p.type, name) : p.matches(name)) {
        if (p.inline) {
          return current == null || p.array || canAppend(current, name);
        }
        return p.array || current == null;
      }
      if (current != null && holder.getClass().getSimpleName().startsWith("Choice")
          && !(current.getClass().isArray() && Array.getLength(current) == 0)) {
        return false;
      }
    }
    return false;
  }

  private Object readValue(Class type, Element element) throws ReflectiveOperationException, SAXException {
    if (isText(type)) {
      return readText(type, element.getTextContent(), element);
    }
    return readBean(type, element);
  }

  private Object readText(Class type, String text, Element context) throws ReflectiveOperationException {
    if (type == String.class || type == Object.class) {
      return text;
    }
    String s = text.trim();
    if (type == Boolean.class || type == boolean.class) {
      return Boolean.valueOf(s);
    }
    if (type == Integer.class || type == int.class) {
      return Integer.valueOf(s);
    }
    if (type == Long.class || type == long.class) {
      return Long.valueOf(s);
    }
    if (type == Short.class || type == short.class) {
      return Short.valueOf(s);
    }
    if (type == Double.class || type == double.class) {
      return Double.valueOf(s);
    }
    if (type == Float.class || type == float.class) {
      return Float.valueOf(s);
    }
    if (type == BigInteger.class) {
      return new BigInteger(s);
    }
    if (type == BigDecimal.class) {
      return new BigDecimal(s);
    }
    if (type == QName.class) {
      int colon = s.indexOf(':');
      String prefix = colon < 0 ? null : s.substring(0, colon);
      return new QName(context.lookupNamespaceURI(prefix), s.substring(colon + 1));
    }
    Method fromValue = enumFactory(type);
    if (fromValue != null) {
      try {
        return fromValue.invoke(null, s);
      } catch (InvocationTargetException e) {
        throw new IllegalArgumentException("Invalid value [" + s + "] of " + type.getSimpleName() + " in " + localName(context), e);
      }
    }
    throw new IllegalArgumentException("No text form for " + type.getName());
  }

  // ---------------------------------------------------------------- writing

  private void writeBean(Object bean, Element element) throws ReflectiveOperationException {
    Class type = bean.getClass();
    Method setValue = textSetter(type);
    for (Property p : properties(type)) {
      Object value = p.getter.invoke(bean);
      if (value == null) {
        continue;
      }
      Object[] items = p.array ? (Object[]) value : new Object[] {value};
      for (Object item : items) {
        if (item == null) {
          continue;
        }
        if (p.inline) {
          writeBean(item, element);
        } else if (setValue != null || p.attribute || attributeNames.contains(p.xmlName)) {
          element.setAttribute(p.xmlName, writeText(item));
        } else {
          Element child = createElement(element.getOwnerDocument(), p.xmlName);
          element.appendChild(child);
          if (isText(item.getClass())) {
            child.setTextContent(writeText(item));
          } else {
            writeBean(item, child);
          }
        }
      }
    }
    if (setValue != null) {
      Object value = textGetter(type).invoke(bean);
      if (value != null) {
        element.setTextContent(writeText(value));
      }
    }
  }

  private String writeText(Object value) throws ReflectiveOperationException {
    if (value instanceof QName) {
      return ((QName) value).getLocalPart();
    }
    if (enumFactory(value.getClass()) != null) {
      try {
        return String.valueOf(value.getClass().getMethod("getValue").invoke(value));
      } catch (NoSuchMethodException e) {
        return value.toString();
      }
    }
    return value.toString();
  }

  private Element createElement(Document doc, String name) {
    return namespace == null ? doc.createElement(name) : doc.createElementNS(namespace, name);
  }

  // ---------------------------------------------------------------- class model

  private static boolean isText(Class type) {
    return type.isPrimitive() || type == String.class || type == Object.class || Number.class.isAssignableFrom(type)
        || type == Boolean.class || type == QName.class || enumFactory(type) != null;
  }

  private static Method enumFactory(Class type) {
    for (String name : new String[] {"fromValue", "fromString"}) {
      try {
        Method m = type.getMethod(name, String.class);
        if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == type) {
          return m;
        }
      } catch (NoSuchMethodException e) {
        // try the next name
      }
    }
    return null;
  }

  private static Method textSetter(Class type) {
    for (Method m : type.getMethods()) {
      if (m.getName().equals("set_value") && m.getParameterTypes().length == 1) {
        return m;
      }
    }
    return null;
  }

  /**
   * get_value, or is_value for a boolean.
   */
  private static Method textGetter(Class type) throws NoSuchMethodException {
    try {
      return type.getMethod("get_value");
    } catch (NoSuchMethodException e) {
      return type.getMethod("is_value");
    }
  }

  private static Property find(List<Property> properties, String xmlName, boolean inline) {
    for (Property p : properties) {
      if (p.inline == inline && p.matches(xmlName)) {
        return p;
      }
    }
    return null;
  }

  private static String localName(Node node) {
    return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
  }

  /**
   * The read-write bean properties of a class, in the order of its fields (those of superclasses
   * first); the text value and the identity of generated objects are not properties.
   */
  static List<Property> properties(Class type) {
    List<Property> result = PROPERTIES.get(type);
    if (result != null) {
      return result;
    }
    List<String> fields = new ArrayList<String>();
    Set<String> attributeFields = new HashSet<String>();
    List<Class> chain = new ArrayList<Class>();
    for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      chain.add(0, c);
    }
    for (Class c : chain) {
      for (Field f : c.getDeclaredFields()) {
        if (Modifier.isStatic(f.getModifiers())) {
          continue;
        }
        String name = normalize(f.getName().startsWith("_a_") || f.getName().startsWith("_f_") ? f.getName().substring(3) : f.getName());
        fields.add(name);
        if (f.getName().startsWith("_a_")) {
          attributeFields.add(name);
        }
      }
    }
    List<Property> found = new ArrayList<Property>();
    for (Method setter : type.getMethods()) {
      String name = setter.getName();
      if (!name.startsWith("set") || name.length() == 3 || name.equals("set_value")
          || setter.getParameterTypes().length != 1 || Modifier.isStatic(setter.getModifiers())) {
        continue;
      }
      Class valueType = setter.getParameterTypes()[0];
      Method getter = getter(type, name.substring(3), valueType);
      if (getter == null) {
        continue;
      }
      found.add(new Property(name.substring(3), getter, setter, attributeFields.contains(normalize(name.substring(3)))));
    }
    final List<String> order = fields;
    found.sort((a, b) -> Integer.compare(position(order, a), position(order, b)));
    PROPERTIES.put(type, found);
    return found;
  }

  private static int position(List<String> order, Property p) {
    int i = order.indexOf(normalize(p.name));
    return i < 0 ? order.size() : i;
  }

  private static Method getter(Class type, String name, Class valueType) {
    for (String prefix : new String[] {"get", "is"}) {
      try {
        Method m = type.getMethod(prefix + name);
        if (m.getReturnType() == valueType) {
          return m;
        }
      } catch (NoSuchMethodException e) {
        // try the next prefix
      }
    }
    return null;
  }

  /**
   * Lower case without separators, so that "ejb-ref-name" and "EjbRefName" compare equal.
   */
  static String normalize(String name) {
    StringBuilder b = new StringBuilder(name.length());
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (Character.isLetterOrDigit(c)) {
        b.append(Character.toLowerCase(c));
      }
    }
    return b.toString();
  }

  /**
   * "EjbRefName" gives "ejb-ref-name", "ApplicationJ2EeEngine" "application-j2ee-engine": a capital
   * starts a word unless it follows a digit or another capital.
   */
  static String xmlName(String property) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < property.length(); i++) {
      char c = property.charAt(i);
      if (Character.isUpperCase(c) && i > 0 && Character.isLowerCase(property.charAt(i - 1))) {
        b.append('-');
      }
      b.append(Character.toLowerCase(c));
    }
    return b.toString();
  }

  /**
   * One read-write property of a descriptor class.
   */
  static class Property {
    final String name;
    final String xmlName;
    final String key;
    final Method getter;
    final Method setter;
    final Class type;
    final boolean array;
    final boolean attribute;
    final boolean inline;

    Property(String name, Method getter, Method setter, boolean attributeField) {
      this.name = name;
      this.xmlName = xmlName(name);
      this.key = normalize(name);
      this.getter = getter;
      this.setter = setter;
      Class valueType = setter.getParameterTypes()[0];
      this.array = valueType.isArray();
      this.type = array ? valueType.getComponentType() : valueType;
      this.attribute = attributeField || name.equals("Id");
      String simple = type.getSimpleName();
      this.inline = type.getEnclosingClass() != null && (simple.startsWith("Choice") || simple.endsWith("Group"));
    }

    boolean matches(String xmlName) {
      return key.equals(normalize(xmlName));
    }

    /**
     * Sets a single property, or appends to a list property.
     */
    void add(Object bean, Object value) throws ReflectiveOperationException {
      if (!array) {
        setter.invoke(bean, value);
        return;
      }
      Object old = getter.invoke(bean);
      int length = old == null ? 0 : Array.getLength(old);
      Object values = Array.newInstance(type, length + 1);
      if (old != null) {
        System.arraycopy(old, 0, values, 0, length);
      }
      Array.set(values, length, value);
      setter.invoke(bean, values);
    }
  }
}
