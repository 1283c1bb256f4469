/*
 * Links one port type of a described web service to the generated endpoint interface that calls
 * it. setOperations walks the port type's operations and, for each one, has getMethodForOperation
 * rebuild the Java parameter list from the WSDL message parts (getJavaClass for plain parts,
 * getOutputParameterClass for holder parts). It then finds the interface method that accepts that
 * list and wraps it in an Operation. getSEI later creates the stub lazily and caches it; the
 * service interface name, logical port name and logical port class name must be set before it is
 * first called. The two static tables map each of the eight primitive types to its wrapper and
 * back, and are used when parameter types are compared.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.lib.xml.util.QName;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.util.MethodNameGenerator;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase;
import com.sap.engine.services.webservices.wsdl.WSDLChannel;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLMessage;
import com.sap.engine.services.webservices.wsdl.WSDLOperation;
import com.sap.engine.services.webservices.wsdl.WSDLPart;
import com.sap.engine.services.webservices.wsdl.WSDLPortType;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;

public class Endpoint implements Serializable {
  /**
   * Field primitiveToWrapper
   */
  public static Hashtable primitiveToWrapper = new Hashtable();

  /**
   * Field wrapperToPrimitive
   */
  public static Hashtable wrapperToPrimitive;

  static {
    // getJavaClass reads wrapperToPrimitive to report wrapper types as primitives, and
    // getMethodForOperation reads primitiveToWrapper so a declared primitive can match an expected
    // wrapper and the reverse.
    primitiveToWrapper.put(boolean.class, Boolean.class);
    primitiveToWrapper.put(char.class, Character.class);
    primitiveToWrapper.put(byte.class, Byte.class);
    primitiveToWrapper.put(short.class, Short.class);
    primitiveToWrapper.put(int.class, Integer.class);
    primitiveToWrapper.put(long.class, Long.class);
    primitiveToWrapper.put(float.class, Float.class);
    primitiveToWrapper.put(double.class, Double.class);
    wrapperToPrimitive = new Hashtable();
    wrapperToPrimitive.put(Boolean.class, boolean.class);
    wrapperToPrimitive.put(Character.class, char.class);
    wrapperToPrimitive.put(Byte.class, byte.class);
    wrapperToPrimitive.put(Short.class, short.class);
    wrapperToPrimitive.put(Integer.class, int.class);
    wrapperToPrimitive.put(Long.class, long.class);
    wrapperToPrimitive.put(Float.class, float.class);
    wrapperToPrimitive.put(Double.class, double.class);
  }

  /**
   * Field convertor
   */
  transient NameConvertor convertor = new NameConvertor();

  /**
   * Field generator
   */
  transient MethodNameGenerator generator = new MethodNameGenerator(convertor);

  /**
   * Field siName
   */
  private String siName;

  /**
   * Field name
   */
  private String name;

  /**
   * Field operations
   */
  private Operation[] operations;

  /**
   * Field lpName
   */
  private String lpName;

  /**
   * Field lpClassName
   */
  private String lpClassName;

  /**
   * Field sei
   */
  private BaseGeneratedStub sei;

  /**
   * Field typeRegistry
   */
  private TypeMappingRegistryImpl typeRegistry;

  /**
   * Field proxy
   */
  private ProxyDefinition proxy;

  /**
   * Constructor Endpoint
   *
   *
   * @param proxy
   * @param typeRegistry 
   */
  public Endpoint(ProxyDefinition proxy, TypeMappingRegistryImpl typeRegistry) {
    // The proxy decides whether complex input parts are split into one parameter per field, and
    // the default mapping of typeRegistry resolves every part type.
    this.proxy = proxy;
    this.typeRegistry = typeRegistry;
  }

  /**
   * Method getName
   *
   *
   * @return
   *
   */
  public String getName() {
    return name;
  }

  /**
   * Method getOperations
   *
   *
   * @return
   *
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Method setName
   *
   *
   * @param name
   *
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Method setOperations
   *
   *
   *
   * @param portType
   * @param definitions
   * @throws WSNavigatorException
   */
  public void setOperations(WSDLPortType portType, WSDLDefinitions definitions, Class seiClass) throws WSNavigatorException {
    ArrayList operationList = portType.getOperations();
    // The array is allocated before the loop, so if one operation fails, the later slots stay null
    // and the exception propagates.
    operations = new Operation[operationList.size()];

    WSDLOperation wsdlOperation;
    Method javaMethod;

    for (int i = 0; i < operations.length; i++) {
      wsdlOperation = (WSDLOperation) operationList.get(i);

      try {
        javaMethod = getMethodForOperation(definitions, wsdlOperation, seiClass);
      } catch (WSNavigatorException wsne) {
        // Rethrown as is so it is not wrapped a second time; any other failure, including a
        // ClassNotFoundException, is wrapped.
        throw wsne;
      } catch (Throwable thr) {
        throw new WSNavigatorException(thr);
      }
      // The Operation gets this endpoint so it can reach the type registry when it builds its
      // parameters.
      operations[i] = new Operation(wsdlOperation, definitions, javaMethod, this);

    }
  }
  
  /**
   * Method getOutputParameterClass
   * 
   * 
   * @param outPart
   * @param typeMapping
   * @param proxyLoader
   * @param convertor
   * @param seiPackage
   * @return
   * @throws WSNavigatorException
   * @throws ClassNotFoundException
   */
  private Class getOutputParameterClass(WSDLPart outPart, TypeMappingImpl typeMapping, ClassLoader proxyLoader, NameConvertor convertor, String seiPackage) throws WSNavigatorException, ClassNotFoundException {
    // Picks the holder class for an output or in/out part. Primitive and java.* types use the
    // standard holder that convertor.primitiveToHolder names. Other types look for a generated
    // holder in the ".holders" subpackage of the interface's package, with a fallback name if that
    // is missing.
    Class javaClass = getJavaClass(outPart, typeMapping, proxyLoader);
    String javaClassName = javaClass.getName();
    String holderClassName;
    if (javaClass.isPrimitive() || javaClassName.startsWith("java.")) {
      try {
        holderClassName = convertor.primitiveToHolder(javaClassName);
      } catch (Exception e) {
        throw new WSNavigatorException(e);
      }
    } else {
      // non-primitive: can be a complex type, string, Date, byte[] or another simple type
      String realType = null;
      // For any style other than 2, the part's QName is treated as an element name and mapped to
      // its schema type first; style 2 treats the QName as the type itself.
      if (outPart.getStyle() != 2) {        
        com.sap.engine.lib.xml.util.QName type = outPart.getType();      
        javax.xml.namespace.QName qname = new javax.xml.namespace.QName(type.getURI(), type.getLocalName());
        javax.xml.namespace.QName temp = typeMapping.getTypeForElement(qname);
        realType = typeMapping.getDefaultJavaType(temp);      
      } else {      
        javax.xml.namespace.QName qname = new javax.xml.namespace.QName(outPart.getType().getURI(), outPart.getType().getLocalName());
        realType = typeMapping.getDefaultJavaType(qname);
      }
      // byte[] always uses the standard ByteArrayHolder instead of a generated one.
      if (!"byte[]".equals(realType)) {
        holderClassName = convertor.complexToHolder(realType);        
        holderClassName = seiPackage + ".holders." + holderClassName;
        try{
          return WSNavigatorUtils.getClass(holderClassName, proxyLoader);
        } catch (ClassNotFoundException cnfe) {
          // Fallback name: the package is dropped and each trailing "[]" becomes an "ArrayOf"
          // prefix, so "p.Item[][]" gives "Item[]" and then "ArrayOfArrayOfItem". That result goes
          // through attributeToClassName and gets "Holder" appended.
          String tempType = realType.substring(realType.lastIndexOf('.') + 1);
          while(tempType.endsWith("[]")){
            tempType = "ArrayOf" + tempType.substring(0, tempType.length() - 2);
          }
          holderClassName = convertor.attributeToClassName(tempType) + "Holder";        
          holderClassName = seiPackage + ".holders." + holderClassName;
        }         
      } else {
        holderClassName = "javax.xml.rpc.holders.ByteArrayHolder";
      }
    }
    // Primitive, byte[] and fallback holder names are loaded here; if the class is missing,
    // ClassNotFoundException goes to the caller.
    return WSNavigatorUtils.getClass(holderClassName, proxyLoader);
  }

  /**
   * Method getMethodForOperation
   *
   * @param wsdlOperation
   * @throws WSNavigatorException
   */
  private Method getMethodForOperation(WSDLDefinitions definitions, WSDLOperation wsdlOperation,
      Class seiClass) throws WSNavigatorException, ClassNotFoundException, InstantiationException, IllegalAccessException {
    // Builds the expected parameter classes, then returns the first public interface method with
    // the generated name and the same parameter count whose every parameter accepts the expected
    // class. If none does, an exact getMethod lookup runs, and its NoSuchMethodException becomes a
    // message that lists the expected signature.
    String methodName = generator.generateName(wsdlOperation.getName());
    ClassLoader proxyLoader = seiClass.getClassLoader();

    TypeMappingImpl typeMapping = (TypeMappingImpl)typeRegistry.getDefaultTypeMapping();
    

    QName inputMsgPartQName = wsdlOperation.getInput().getMessage();
    WSDLChannel outputChannel = wsdlOperation.getOutput();
    ArrayList outParts;
    // A one-way operation has no output channel, so the empty list means no holder parameters are
    // added.
    if (outputChannel != null) {
      QName outputMsgPartQName = outputChannel.getMessage();
      WSDLMessage outMsg = definitions.getMessage(outputMsgPartQName);
      outParts = outMsg.getParts();
    } else {
      outParts = new ArrayList();
    }

    WSDLMessage msg = definitions.getMessage(inputMsgPartQName);
    ArrayList parts = msg.getParts();
    Vector paramClasses = new Vector(parts.size());
    //add "Holder" part
    String seiPackage = seiClass.getName();
    // The package of the interface class, so "a.b.Port" gives "a.b" and a class in the default
    // package gives "".
    if (seiPackage.lastIndexOf(".") == -1) {
      seiPackage = "";
    } else {
      seiPackage = seiPackage.substring(0, seiPackage.lastIndexOf("."));
    }
    
    for (int i = 0; i < parts.size(); i++) {      
      WSDLPart part = (WSDLPart) parts.get(i);
      
      // Only when the output message has more than one part are output parts treated as
      // parameters; input parts that List.contains finds in the output become holders. With zero
      // or one output part, every input part is a plain parameter.
      if (outParts.size() > 1) {
        // if using wrapped-literal, the out parts are actually parameters
        boolean outContains = outParts.contains(part);
        if (outContains) {
          // if the input parameter is also an out parameter
          // add Holder for this parameter                    
          Class holderClass = getOutputParameterClass(part, typeMapping, proxyLoader, convertor, seiPackage);          
          paramClasses.addElement(holderClass);
        } else {
          Class javaClass = getJavaClass(part, typeMapping, proxyLoader);
          // With RPC methods on, a generated complex part is split up: a no-arg instance supplies
          // its ClassField list, and each field's Java type name, attributes first, becomes one
          // parameter class.
          if (proxy.isRPCMethodsOn() && com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType.class.isAssignableFrom(javaClass)) {
            GeneratedComplexType complexObj = (GeneratedComplexType)javaClass.newInstance();
            ClassField[] fields = ClassField.getClassFields(complexObj);
            for (int j = 0; j < fields.length; j++) {
              String paramClassName = fields[j].getTypeJavaName();
              Class fieldClass = com.sap.engine.services.webservices.wsnavigator.WSNavigatorUtils.getClass(paramClassName, proxyLoader);
              paramClasses.addElement(fieldClass);
            }
          } else {
            paramClasses.addElement(javaClass);
          }          
        } 
      } else {
        // Same resolution as the multi-output branch, without the holder check.
        Class javaClass = getJavaClass(part, typeMapping, proxyLoader);
        if (proxy.isRPCMethodsOn() && com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType.class.isAssignableFrom(javaClass)) {
          GeneratedComplexType complexObj = (GeneratedComplexType)javaClass.newInstance();
          ClassField[] fields = ClassField.getClassFields(complexObj);
          for (int j = 0; j < fields.length; j++) {
            String paramClassName = fields[j].getTypeJavaName();
            Class fieldClass = com.sap.engine.services.webservices.wsnavigator.WSNavigatorUtils.getClass(paramClassName, proxyLoader);
            paramClasses.addElement(fieldClass);
          }
        } else {
          paramClasses.addElement(javaClass);
        }          
      }   
    }
    
    // Output-only parts are appended as holders after all input-derived parameters; input parts
    // (a, b) with output parts (b, c) give a, Holder(b), Holder(c).
    if (outParts.size() > 1) {
      for (int i = 0; i < outParts.size(); i++) {        
        WSDLPart outPart = (WSDLPart) outParts.get(i);
        if (!parts.contains(outPart)) {
          Class holderClass = getOutputParameterClass(outPart, typeMapping, proxyLoader, convertor, seiPackage);          
          paramClasses.addElement(holderClass);
        }
      }
    }

    try {
      Method[] methods = seiClass.getMethods();
      for (int i = 0; i < methods.length; i++) {
        if (methodName.equals(methods[i].getName())) {
          Class[] params = methods[i].getParameterTypes();
          if (params.length == paramClasses.size()) {
            boolean flag = true;
            for (int j = 0; j < params.length; j++) {
              Class paramClass = (Class) paramClasses.elementAt(j);
              // Direct assignability covers identical classes, including identical primitives, and
              // supertypes.
              if (params[j].isAssignableFrom(paramClass)) {
                // primitive type case
              } else {
                // wrapper case
                Class declaredClass = params[j];
                // A declared primitive is swapped for its wrapper: a declared int accepts an
                // expected Integer, and a declared Integer accepts an expected int through the
                // second test.
                params[j] = (Class) primitiveToWrapper.get(params[j]);
                if ((params[j] != null && params[j].isAssignableFrom(paramClass)) || declaredClass == primitiveToWrapper.get(paramClass)) {
                  // success
                } else {
                  flag = false;
                  break;
                }

              }
            }
            if (flag) {
              return methods[i];
            }

          }
        }
      }

      // This point is reached only when no candidate matched; the exact lookup gives the
      // NoSuchMethodException that is reported below.
      Class[] paramClassesArray = new Class[paramClasses.size()];
      paramClasses.copyInto(paramClassesArray);
      return seiClass.getMethod(methodName, paramClassesArray);
    } catch (NoSuchMethodException nsme) {
      // Produces text such as "Cannot find method: p.Port.op(int, java.lang.String)." followed by
      // the reflection message when there is one.
      StringBuffer buf = new StringBuffer("Cannot find method: ");
      buf.append(seiClass.getName());
      buf.append('.');
      buf.append(methodName);
      buf.append('(');
      for (int i = 0; i < paramClasses.size(); i++) {
        buf.append(((Class) paramClasses.elementAt(i)).getName());
        if (i < paramClasses.size() - 1) {
          buf.append(", ");
        }
      }
      buf.append(").");
      if (nsme.getMessage() != null) {
        buf.append(" Original error: " + nsme.getMessage());
      }
  
      throw new WSNavigatorException(buf.toString(), nsme);
    }
  }

  /**
   * Method getJavaClass
   *
   *
   * @param part
   * @param typeMapping
   * @param proxyLoader 
   *
   * @return
   *
   */
  private static Class getJavaClass(WSDLPart part, TypeMappingImpl typeMapping, ClassLoader proxyLoader) throws ClassNotFoundException {
    // The part's QName is first taken as an element name; if no element mapping exists it is used
    // as a type name. The class comes from the proxy loader and wrappers are returned as
    // primitives, so a mapped java.lang.Integer comes back as int.class. If there is no Java type
    // at all, ClassNotFoundException is thrown.
    com.sap.engine.lib.xml.util.QName type = part.getType();    
    javax.xml.namespace.QName elementQName = new javax.xml.namespace.QName(type.getURI(), type.getLocalName());
    javax.xml.namespace.QName typeName = typeMapping.getTypeForElement(elementQName);
    String javaClassName ;
    if (typeName == null) {      
      // this typically happens in RPC-Literal case 
      javaClassName = typeMapping.getDefaultJavaType(elementQName);
    } else {
      javaClassName = typeMapping.getDefaultJavaType(typeName);
    }    
    if (javaClassName == null) {
      throw new ClassNotFoundException("Cannot load java class: typeName = " + typeName + ", elementName = " + elementQName);
    }
    Class cl = WSNavigatorUtils.getClass(javaClassName, proxyLoader);
    Class primitive = (Class) wrapperToPrimitive.get(cl);
    if (primitive != null) {
      return primitive;
    } else {
      return cl;
    }
  }

  /**
   * Method markParams
   *
   *
   * @param operation
   * @param def
   *
   * @throws WSNavigatorException
   *
   */
  private static void markParams(WSDLOperation operation, WSDLDefinitions def) throws WSNavigatorException {
    WSDLChannel input = operation.getInput();
    WSDLChannel output = operation.getOutput();

    // Runs only when both channels exist; parts with the same name in input and output get inout
    // set on both, and the two parts must have equal types.
    if ((input != null) && (output != null)) {
      QName inMessageName = input.getMessage();
      QName outMessageName = output.getMessage();
      WSDLMessage inMessage = def.getMessage(inMessageName);
      WSDLMessage outMessage = def.getMessage(outMessageName);

      if ((inMessage != null) && (outMessage != null)) {
        ArrayList inMessageParts = inMessage.getParts();
        ArrayList outMessageParts = outMessage.getParts();

        // A single output part is taken as the return value, so nothing is marked.
        if (outMessageParts.size() == 1) {
          return;    // This is not INOUT parameter
        }

        for (int i = 0; i < inMessageParts.size(); i++) {
          WSDLPart partIn = (WSDLPart) inMessageParts.get(i);

          for (int j = 0; j < outMessageParts.size(); j++) {
            WSDLPart partOut = (WSDLPart) outMessageParts.get(j);

            if (partIn.getName().equals(partOut.getName())) {
              if (!partIn.getType().equals(partOut.getType())) {
                throw new WSNavigatorException("In/Out parameters of operations must be same type");
              }

              partIn.inout = true;
              partOut.inout = true;
            } // if

          }    // for j
        }      // for i

      } else {
        // Thrown when either message name does not resolve in the definitions.
        throw new WSNavigatorException("Invalid pointer from operation to message");
      }
    }
  }

  /**
   * Method setServiceInterfaceName
   *
   *
   * @param siName
   *
   */
  public void setServiceInterfaceName(String siName) {
    this.siName = siName;
  }

  /**
   * Method getServiceInterfaceName
   *
   *
   * @return
   *
   */
  public String getServiceInterfaceName() {
    return siName;
  }

  /**
   * Method getLpClassName
   *
   *
   * @return
   *
   */
  public String getLpClassName() {
    return lpClassName;
  }

  /**
   * Method getLpName
   *
   *
   * @return
   *
   */
  public String getLpName() {
    return lpName;
  }

  /**
   * Method setLpClassName
   *
   *
   * @param lpClassName
   *
   */
  public void setLpClassName(String lpClassName) {
    this.lpClassName = lpClassName;
  }

  /**
   * Method setLpName
   *
   *
   * @param lpName
   *
   */
  public void setLpName(String lpName) {
    this.lpName = lpName;
  }

  /**
   * Method getSEI
   *
   * @param proxyLoader
   * @return
   *
   */
  public synchronized BaseGeneratedStub getSEI(ClassLoader proxyLoader) throws WSNavigatorException {
    // Builds the stub once under this object's lock; later calls return the cached stub whatever
    // loader they pass. The steps are: look up the servlets helper by JNDI, load "<siName>Impl"
    // and create an instance, install the helper's HTTP proxy resolver, then call
    // getLogicalPort(lpName, lpClass). On any failure sei stays null, so the next call tries
    // again.
    if (sei == null) {
      try {
        Hashtable env = new Hashtable();
        env.put("domain", "true");
        
        Context ctx = new InitialContext(env);
        ServletsHelper helper = (ServletsHelper)ctx.lookup("/wsContext/ServletsHelper");
        
        String siClassName  = this.getServiceInterfaceName() + "Impl";        
        Class siClass = Class.forName(siClassName, true, proxyLoader);
        Method getLPMethod  = siClass.getMethod("getLogicalPort", new Class[]{String.class, Class.class});

        Object si = siClass.newInstance();
        ((ServiceBase)si).setHTTPProxyResolver(helper.getHTTPProxyResolver());                
        
        Class lpClass  = Class.forName(lpClassName, true, proxyLoader);      
        this.sei = (BaseGeneratedStub)getLPMethod.invoke(si, new Object[]{lpName, lpClass});
        
      } catch(Throwable thr){
        throw new WSNavigatorException(thr);
      }
    }
    return this.sei;
  }
  
  /**
   * Method getTypeRegistry
   */
  public TypeMappingRegistryImpl getTypeRegistry() {
    return typeRegistry;
  }

}
