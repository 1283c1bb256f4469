/*
 * Builds a VirtualInterfaceState descriptor tree by reflecting over a Java class, and writes a
 * finished tree to XML. Each declared method becomes a FunctionState whose parameter, return and
 * exception classes are appended to the types list. generateVirtualInterfaceState then walks that
 * list as a growing worklist through parseClass, which turns each complex class into a Table,
 * Structure or Elementary choice and appends the classes it references in turn. processedTypes
 * keeps each class from being emitted twice. Operation, parameter and SOAP request/response names
 * come from OperationInterface records, which are built from method names when the caller passes
 * none. types and processedTypes are instance state that is not reset between calls.
 */
package com.sap.engine.services.webservices.outsidein;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLMarshaller;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.OperationInterface;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;
import com.sap.engine.services.webservices.runtime.wsdl.StandardTypes;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ClassEndpointReferenceState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ComplexTypeReferenceState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ConvertedTableReferenceLineType;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ConvertedTableReferenceState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ConvertedTypeReferenceSoapExtensionConvertedTypeRef;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ConvertedTypeReferenceState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.EjbEndpointReferenceState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ElementaryState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.FaultState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.FieldState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.FieldTypeReference;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.FunctionSoapExtensionFunction;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.FunctionState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.InlineComplexTableReferenceState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.InlinePrimitiveTableReferenceState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ParameterMappedTypeReference;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.ParameterState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionConvertedTypeRefState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionFunctionState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.SoapExtensionTypeState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.StructureState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.TableLineType;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.TableState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.TypeOriginal;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.TypeSoapExtensionType;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.TypeState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.VirtualInterfaceEndpointReference;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.VirtualInterfaceState;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.VirtualInterfaceTypes;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 * Creates VirtualInterface descriptors from java classes.
 */
public class VIGenerator {

  /**
   * Fixed names written into the SOAP extension entries of converted type references, functions
   * and types.
   */
  private static final String SOAPEXTENSION_CONVERTED_TYPE_REF = "SoapExtensionConvertedTypeRef";
  private static final String SOAPEXTENSION_FUNCTION = "SoapExtensionFunction";
  private static final String SOAPEXTENSION_TYPE = "SoapExtensionType";

  /**
   * Appended to the function name when the OperationInterface has no response name, so "add" gives
   * "addResponse".
   */
  private static final String SOAPRESPONSE_FUNCTION_SUFFIX = "Response";
  /**
   * Default parameter names are this prefix plus the position, giving param0, param1 and so on.
   */
  private static final String PARAMETER_PREFIX = "param";
  /**
   * Name of the outgoing parameter when the single output ServiceParam has a null name.
   */
  private static final String RETURN_TYPE_PARAMETER_NAME = "response";
  /**
   * Names of no-argument methods invoked reflectively on GeneratedComplexType instances to read
   * the namespace URI and the local type name.
   */
  private static final String GET_ORIGINAL_URI = "_d_originalUri";
  private static final String GEt_LOCAL_NAME = "_d_originalLocalName";

  /**
   * Worklist of classes still to be parsed. It is appended to while generateVirtualInterfaceState
   * iterates it, and it may hold duplicates, which parseClass skips through processedTypes.
   */
  private ArrayList types = new ArrayList();
  /**
   * Class name to Class for every type already emitted, so each complex type yields only one
   * choice in the types section.
   */
  private Hashtable processedTypes = new Hashtable();

/**
 * Generates VirtualInterface State with given javaClass and OperationData for methods (if passed)
 *
 * @param cl - java class that implements a webservice
 * @param opData - OperationData for the implementing methods
 *
 * @return a VirtualInterface State
 */
  public VirtualInterfaceState generateVirtualInterfaceState(Class cl, OperationInterface[] opData) throws Exception{
    // The descriptor header uses fixed values: master language "en", an empty model version, and a
    // GUID taken from the string form of the Class object's hash code.
    VirtualInterfaceState viState = new VirtualInterfaceState();
    viState.setName(cl.getName());
    // getPackage can return null, for example for a class in the default package, so the package
    // is then written as an empty string.
    viState.setPackage(cl.getPackage() != null ? cl.getPackage().getName() : "");
    viState.setMasterLanguage("en");
    viState.setGuid(Integer.toString(cl.hashCode()));
    viState.setMmVersion("");
    viState.setVirtualInterfaceEndpointReference(getEndpointReference(cl));

    // Computed once and used only as the request namespace of generated operation data.
    String ns = getNamespaceFromClass(cl);

    // Only methods declared directly in the class are used, not inherited ones. fStates is indexed
    // in parallel with this array.
    Method[] methods = cl.getDeclaredMethods();
    FunctionState[] fStates = new FunctionState[methods.length];
    if (opData != null) {
      // A caller-supplied array must hold exactly one entry per declared method, so 3 methods with
      // 2 entries throw. The entries are then matched by Java name, not by position.
      if (fStates.length != opData.length) {
        throw new Exception(new StringBuffer("Passed OperationData array length does not equal the method number: ").append(fStates.length).toString());
      }
    } else {
      // Without caller data, one operation per method is built, named after the method.
      opData = getOperationData(methods, ns);
    }
    // Building the map throws on duplicate Java names. Generated data therefore fails for
    // overloaded methods, because they share a name.
    Hashtable mappedOperations = getMappedOperations(opData);
    for (int i = 0; i < methods.length; i++) {
      OperationInterface tmpOpD = (OperationInterface) mappedOperations.get(methods[i].getName());
      // A method with no matching operation only prints a warning and leaves a null slot at its
      // index in fStates.
      if (tmpOpD == null) {
        System.out.println(new StringBuffer("Warning: Missing javaMethod '").append(methods[i].getName()).append("'").toString());
      } else {
        // Besides building the function, getFunction appends the parameter, return and fault
        // classes to types.
        fStates[i] = getFunction(methods[i], tmpOpD);
      }
    }
    viState.setVirtualInterfaceFunctions(fStates);

    ArrayList choiceTypes = new ArrayList();
    // types.size() is read again on each pass, so the classes that parseClass appends (field
    // types, component types, superclasses) are parsed in this same loop until no new ones appear.
    for (int i = 0; i < types.size(); i++) {
      parseClass((Class) types.get(i), choiceTypes);
    }
    // The types section is set only when at least one complex type was found. A method taking only
    // int and String adds none.
    if (choiceTypes.size() > 0) {
      VirtualInterfaceTypes viTypes = new VirtualInterfaceTypes();
      VirtualInterfaceTypes.Choice1[] choices = new VirtualInterfaceTypes.Choice1[choiceTypes.size()];
      choices = (VirtualInterfaceTypes.Choice1[]) choiceTypes.toArray(choices);
      viTypes.setChoiceGroup1(choices);
      viState.setVirtualInterfaceTypes(viTypes);
    }
    return viState;
  }

/**
 * Writes a VirtualInterface State to output file.
 *
 * @param viState - the VirtualInterface State
 * @param outputFile - the output file
 */
  public static void saveVIToFile(VirtualInterfaceState viState, File outputFile) throws Exception{
    // The stream is opened before the try block, so the finally block closes it even when
    // marshalling throws.
    FileOutputStream foutStream = new FileOutputStream(outputFile);
    try {
      XMLMarshaller marshaller = new XMLMarshaller();
      // The class loader of VIGenerator is used, with the Class cached in a static field after the
      // first lookup.
      ClassLoader loader = (viGeneratorClass == null ? (viGeneratorClass = classForName("com.sap.engine.services.webservices.outsidein.VIGenerator")) : viGeneratorClass).getClassLoader();
      // The marshaller must be initialised with the descriptor type mapping, loaded as a resource
      // through the same loader, before marshal is called.
      marshaller.init(loader.getResourceAsStream("com/sap/engine/services/webservices/server/deploy/descriptors/vi/types.xml"), loader);
      // The tree is written with a VirtualInterface root element in the descriptor namespace.
      marshaller.marshal(viState, new QName("http://xml.sap.com/2002/10/metamodel/vi", "VirtualInterface"), foutStream);
    } finally {
      foutStream.close();
    }
  }

//=============   IMPLEMENTATION   ===========

/**
 * Generates a OperationData reflecting given methods.
 * The generated operations have the same name in java and WSnamespace.
 *
 * @param ns - generated operations namespace
 * @return the OperationData array
 */
  private OperationInterface[] getOperationData(Method[] methods, String ns) throws Exception{
    // Entries are created in method order. Both the WS name and the Java name are the method name,
    // and all of them share the namespace ns. inputParams is not set here, so getParamNames falls
    // back to param0, param1 and so on when it is null.
    OperationInterface[] opD = new OperationInterface[methods.length];
    for (int i = 0; i < opD.length; i++) {
      opD[i] = new OperationInterface();
      opD[i].operationRequestNamespace = ns;
      opD[i].operationName = opD[i].operationJavaName = methods[i].getName();
    }
    return opD;
  }

/**
 * Generates VirtualInterfaceEndpointReference to a given class
 */
  private VirtualInterfaceEndpointReference getEndpointReference(Class cl) throws Exception{
    VirtualInterfaceEndpointReference viEndPointRef = new VirtualInterfaceEndpointReference();
    // A class assignable to EJBObject or SessionBean gets an EJB reference with empty names. Any
    // other class is referenced by its fully qualified name. Both interface classes are loaded
    // lazily into static fields.
    if ((ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).isAssignableFrom(cl) ||
        (sessionBeanClass == null ? (sessionBeanClass = classForName("javax.ejb.SessionBean")) : sessionBeanClass).isAssignableFrom(cl)){
      EjbEndpointReferenceState ejbRef = new EjbEndpointReferenceState();
      ejbRef.setName("");
      ejbRef.setRemoteInterfaceName("");
      ejbRef.setBeanName("");
      viEndPointRef.setEjbEndpointReference(ejbRef);
    } else {
      ClassEndpointReferenceState classRef = new ClassEndpointReferenceState();
      classRef.setName(cl.getName());
      classRef.setQualifiedClassName(cl.getName());
      viEndPointRef.setClassEndpointReference(classRef);
    }
    return viEndPointRef;
  }

/**
 * Generates Function State from given method
 */
  private FunctionState getFunction(Method method, OperationInterface opData) throws Exception{
    // Checks that the record looked up by name really belongs to this method before its names and
    // params are used.
    if (!method.getName().equals(opData.operationJavaName)) {
      throw new Exception(new StringBuffer("JavaMethod name '").append(method.getName()).append("' does not equal OperationInterface javaMethodName '").append(opData.operationJavaName).append("'").toString());
    }
    FunctionState fState = new FunctionState();
    // The internal and original names are the Java name and the mapped name is the WS operation
    // name. Every generated function is marked as exposed.
    fState.setName(method.getName());
    fState.setNameMappedTo(opData.operationName);
    fState.setOriginalName(method.getName());
    fState.setIsExposed(true);

    Class[] javaMParams = method.getParameterTypes();
    ParameterState[] fParamArray = new ParameterState[javaMParams.length];
    // Throws when opData lists a different number of input params than the method declares.
    String[] paramNames = getParamNames(javaMParams.length, opData);
    for (int i = 0; i < javaMParams.length; i++) {
      fParamArray[i] = getParameter(paramNames[i], javaMParams[i]);
      // Each parameter class is queued so that parseClass can emit a type for it if it is complex.
      types.add(javaMParams[i]);
    }
    fState.setFunctionIncomingParameters(fParamArray);

    Class javaMRetType = method.getReturnType();
    // A void method gets no outgoing parameters and does not consult outputParams.
    if (javaMRetType != void.class) {
      types.add(javaMRetType);
      // A non-void return must correspond to exactly one output param. Zero or two throw.
      if (opData.outputParams.length != 1) {
        throw new Exception(new StringBuffer("The javaClass method '").append(method).append("' return is not void but operation output param nomber is: ").append(opData.outputParams.length).toString());
      }
      String retParamName = opData.outputParams[0].name != null ? opData.outputParams[0].name : RETURN_TYPE_PARAMETER_NAME;
      ParameterState fOutParam = getParameter(retParamName, javaMRetType);
      fState.setFunctionOutgoingParameters(new ParameterState[] {fOutParam});
    }

    // fFaults is sized for all declared exceptions, and fIndex counts the ones actually kept.
    Class[] javaMExeptions = method.getExceptionTypes();
    FaultState[] fFaults = new FaultState[javaMExeptions.length];
    int fIndex = 0;
    for (int i = 0; i < javaMExeptions.length; i++) {
      // Only RemoteException and Exception themselves are skipped, by identity, not their
      // subclasses. So "throws IOException, RemoteException" yields a single fault.
      if (javaMExeptions[i] == (remoteExceptionClass == null ? (remoteExceptionClass = classForName("java.rmi.RemoteException")) : remoteExceptionClass) ||
          javaMExeptions[i] == (exceptionClass == null ? (exceptionClass = classForName("java.lang.Exception")) : exceptionClass)) {
        continue;
      }
      fFaults[fIndex++] = getFault(javaMExeptions[i]);
      types.add(javaMExeptions[i]);
    }
    // A function whose exceptions were all skipped gets no fault list.
    if (fIndex > 0) {
      // The array is trimmed to the kept count. For example, 3 declared exceptions with 1 skipped
      // give a 2-element array.
      if (fFaults.length > fIndex) {
        FaultState[] newFFaults = new FaultState[fIndex];
        System.arraycopy(fFaults, 0, newFFaults, 0, fIndex);
        fFaults = newFFaults;
      }
      fState.setFunctionFaults(fFaults);
    }
    // The SOAP names default to the function name set above, not to the WS mapped name.
    fState.setFunctionSoapExtensionFunction(getFunctionSOAPExtension(fState.getName(), opData));
    return fState;
  }

/**
 * Returns param names from OperationData or the default param names (in case its inputParams are null)
 * If inputParams are not null, checks their number.
 */
  private String[] getParamNames(int paramNumber, OperationInterface opData) throws Exception{
    ServiceParam[] opD = opData.inputParams;
    // When inputParams is null, positional names are generated, so 2 parameters give param0 and
    // param1.
    if (opD == null) {
      String[] res = new String[paramNumber];
      for (int i = 0; i < paramNumber; i++) {
        res[i] = new StringBuffer(PARAMETER_PREFIX).append(i).toString();
      }
      return res;
    }
    // Caller-supplied names must match the Java parameter count exactly.
    if (opD.length != paramNumber) {
      throw new Exception(new StringBuffer("The javaMethod param number is: ").append(paramNumber).append(", OperationData param number is: ").append(opD.length).toString());
    }
    String[] pNames = new String[opD.length];
    for (int i = 0; i < pNames.length; i++) {
      // Names are taken in order. A null name is passed through unchanged.
      pNames[i] = opD[i].name;
    }
    return pNames;
  }

/**
 * Generates a ParameterState from a javaParameter
 * pName - the parameter name in WS namspace
 * pClass - the java param type
 */
  private ParameterState getParameter(String pName, Class pClass) throws Exception{
    ParameterState param = new ParameterState();
    param.setName(pName);
    // The WS name and the mapped name are always the same for a parameter.
    param.setNameMappedTo(pName);
    ParameterMappedTypeReference mtRef = new ParameterMappedTypeReference();
    // There are three shapes. A standard type becomes a converted type reference. An array whose
    // innermost class is standard becomes a converted table: int[][] gives name "int[][]",
    // dimension 2 and line type int. Anything else, including arrays of complex classes, becomes a
    // complex type reference by declaration string.
    if (StandardTypes.isStandardType(pClass)) {//Class is standard primitive type
      mtRef.setConvertedTypeReference(getConvetedTypeReference(pClass));
    } else if (pClass.isArray() && StandardTypes.isStandardType(getInnerMostClass(pClass))) {//Array of class with a standard inner class
      ConvertedTableReferenceState convTable = new ConvertedTableReferenceState();
      convTable.setName(getJavaClassDeclaration(pClass));
      convTable.setDimension(getDimension(pClass));
      ConvertedTableReferenceLineType lineType = new ConvertedTableReferenceLineType();
      lineType.setConvertedTypeReference(getConvetedTypeReference(getInnerMostClass(pClass)));
      convTable.setConvertedTableReferenceLineType(lineType);
      mtRef.setConvertedTableReference(convTable);
    } else {
      ComplexTypeReferenceState cplType = getComplexTypeReference(pClass);
      mtRef.setComplexTypeReference(cplType);
    }
    param.setParameterMappedTypeReference(mtRef);
    return param;
  }

/**
 * Generates a FieldState for a TypeState
 *
 * @param fDescr - the field descriptor
 * @param isAttrib defines whether it's attribute
 * @param isUnbounded defines whether it's unbounded
 * @return the FieldState
 */
  private FieldState getFieldState(FieldDescriptor fDescr, boolean isAttrib, boolean isUnbounded) throws Exception{
    // This follows the same three shapes as getParameter, with inline table variants for unbounded
    // fields. isUnbounded can only be true for GeneratedComplexType fields whose maxOccurs is
    // above 1.
    FieldState fState = new FieldState();
    fState.setFieldName(fDescr.getName());
    Class fClass = fDescr.getFieldType();
    FieldTypeReference fTypeRef = new FieldTypeReference();
    if (StandardTypes.isStandardType(fClass)) {
      if (isUnbounded) {//Field is standard, unbounded, maxOcurs > 1
        // An unbounded standard field becomes a one-dimensional inline primitive table instead of
        // a single converted reference.
        fTypeRef.setInlinePrimitiveTableReference(getInlinePrimitiveTableState(fClass));
      } else {
        fTypeRef.setConvertedTypeReference(getConvetedTypeReference(fClass));
        // getConvetedTypeReference always creates the wrapper and its extension, so this chain is
        // non-null. The attribute flag is only applied in this non-table standard case.
        fTypeRef.getConvertedTypeReference().getConvertedTypeReferenceSoapExtensionConvertedTypeRef().getSoapExtensionConvertedTypeRef().setIsAttribute(isAttrib);
      }
    } else if (fClass.isArray() && StandardTypes.isStandardType(getInnerMostClass(fClass))) {
      ConvertedTableReferenceState convTable = new ConvertedTableReferenceState();
      convTable.setName(getJavaClassDeclaration(fClass));
      convTable.setDimension(getDimension(fClass));
      ConvertedTableReferenceLineType lineType = new ConvertedTableReferenceLineType();
      lineType.setConvertedTypeReference(getConvetedTypeReference(getInnerMostClass(fClass)));
      convTable.setConvertedTableReferenceLineType(lineType);
      fTypeRef.setConvertedTableReference(convTable);
    } else if (isUnbounded) {//Field is complex, unbounded, isUnbounded  maxOCcurs >1
      fTypeRef.setInlineComplexTableReference(getInlineComplexTypeTableState(fClass));
    } else {//Field is complex
      ComplexTypeReferenceState cplType = getComplexTypeReference(fClass);
      fTypeRef.setComplexTypeReference(cplType);
    }
    fState.setFieldTypeReference(fTypeRef);
    return fState;
  }

/**
 * Generates a one-dimensional InlinePrimitiveTableReference for an unbounded field of a standard class
 */
  private InlinePrimitiveTableReferenceState getInlinePrimitiveTableState(Class cl) throws Exception {
    InlinePrimitiveTableReferenceState inlineTable = new InlinePrimitiveTableReferenceState();
    // The dimension is fixed at 1. The line type is the full class name and the table name is the
    // simple name, so java.lang.String gives "java.lang.String" and "String".
    inlineTable.setDimension(1);
    inlineTable.setLineType(cl.getName());
    inlineTable.setName(getJavaClassNameOnly(cl));
    return inlineTable;
  }

/**
 * Generates InlineComplexTableReference for an unbounded field of a complex class
 */
  private InlineComplexTableReferenceState getInlineComplexTypeTableState(Class cl) throws Exception {
    InlineComplexTableReferenceState inlineTable = new InlineComplexTableReferenceState();
    // Named by the declaration string, so the name matches the complex type references built
    // elsewhere for the same class.
    inlineTable.setName(getJavaClassDeclaration(cl));
    return inlineTable;
  }

/**
 * Generates Fault for a exception class
 */
  private FaultState getFault(Class exceptionClass) throws Exception{
    FaultState f = new FaultState();
    // Uses the same declaration string as complex type references, so arrays keep their "[]"
    // suffixes.
    f.setName(getJavaClassDeclaration(exceptionClass));
    return f;
  }

/**
 * Generates ComplexTypeReference for a class
 */
  private ComplexTypeReferenceState getComplexTypeReference(Class cl) throws Exception{
    ComplexTypeReferenceState cplType = new ComplexTypeReferenceState();
    // This name must equal the one parseClass writes into TypeOriginal for the same class, since
    // both use getJavaClassDeclaration.
    cplType.setName(getJavaClassDeclaration(cl));
    return cplType;
  }

/**
 * Generates FunctionSoapExtensionFunction from OperationData
 */
  private FunctionSoapExtensionFunction getFunctionSOAPExtension(String fName, OperationInterface opData) throws Exception{
    FunctionSoapExtensionFunction fExt = new FunctionSoapExtensionFunction();
    SoapExtensionFunctionState fSExtState = new SoapExtensionFunctionState();
    // The request name defaults to the function name, and the response name defaults to the
    // function name plus "Response".
    String soapRequestName = opData.operationRequestName != null ? opData.operationRequestName : fName;
    String soapResponseName = opData.operationResponseName != null ? opData.operationResponseName : new StringBuffer(fName).append(SOAPRESPONSE_FUNCTION_SUFFIX).toString();
    fSExtState.setName(SOAPEXTENSION_FUNCTION);
    fSExtState.setSOAPRequestName(soapRequestName);
    fSExtState.setSOAPResponseName(soapResponseName);
    fSExtState.setNamespace(opData.operationRequestNamespace);
    fExt.setSoapExtensionFunction(fSExtState);
    return fExt;
  }

/**
 * Generates ConvertedTypeReference for a standard class.
 */
  private ConvertedTypeReferenceState getConvetedTypeReference(Class cl) throws Exception{
    ConvertedTypeReferenceState convTypeRef = new ConvertedTypeReferenceState();
    // The name and original type are both Class.getName, such as "int" or "java.lang.String".
    // isAttribute starts false and getFieldState may change it.
    convTypeRef.setName(cl.getName());
    convTypeRef.setOriginalType(cl.getName());
    SoapExtensionConvertedTypeRefState soapExt = new SoapExtensionConvertedTypeRefState();
    soapExt.setName(SOAPEXTENSION_CONVERTED_TYPE_REF);
    soapExt.setIsAttribute(false);
    ConvertedTypeReferenceSoapExtensionConvertedTypeRef soapWrapExt = new ConvertedTypeReferenceSoapExtensionConvertedTypeRef();
    soapWrapExt.setSoapExtensionConvertedTypeRef(soapExt);
    convTypeRef.setConvertedTypeReferenceSoapExtensionConvertedTypeRef(soapWrapExt);
    return convTypeRef;
  }

/**
 * Parses a Type (class) and generates its parsed represtation.
 * Add choice element to the choiceList.
 * The available parsed representations are: TableState, StructureState, ElementaryState.
 */
  private void parseClass(Class cl, ArrayList choiceList) throws Exception {
    // The test uses the innermost class, so int[][], String[] and Object[] emit nothing, just like
    // int, String and Object.
    Class innerMost = getInnerMostClass(cl);
    if (innerMost.isPrimitive() || innerMost ==
        (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) ||
        innerMost == (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)){
      return;//InnerMost class is not complex (consists only of primitive types, Strings, Objects)
    }
    // Checked by name before any work, so duplicates queued in types are skipped.
    if (processedTypes.get(cl.getName()) != null) {//Type alredy processed
      return;
    }
    // An array becomes a table, and its component type is queued for parsing. Foo[][] queues
    // Foo[], which in turn queues Foo.
    if (cl.isArray()) {//Declare Table
      TableState table = getTableState(cl);
      VirtualInterfaceTypes.Choice1 choice = new VirtualInterfaceTypes.Choice1();
      choice.setTable(table);
      choiceList.add(choice);
      processedTypes.put(cl.getName(), cl);
      types.add(cl.getComponentType());
      return;
    }
    TypeOriginal typeOriginal = new TypeOriginal();
    // A Throwable subclass is described as a fault in its TypeOriginal, and any other class as a
    // complex type reference.
    if ((throwableClass == null ? (throwableClass = classForName("java.lang.Throwable")) : throwableClass).isAssignableFrom(cl)) {
      typeOriginal.setFault(getFault(cl));
    } else {
      typeOriginal.setComplexTypeReference(getComplexTypeReference(cl));
    }
    TypeSoapExtensionType tSoapExtType = getTypeSoapExtensionType(cl);
    String complexTypeName = getComplexTypeName(cl);
    FieldDescriptor[] fDescrs = getClassInfo(cl);
    // A class with no collected properties or public fields, or one that StandardTypes reports as
    // a java.util type, is emitted as elementary.
    if (fDescrs.length == 0 || StandardTypes.isJavaUtilType(cl.getName())){//Class is elementary
      ElementaryState elemState = new ElementaryState();
      elemState.setName(complexTypeName);
      elemState.setTypeOriginal(typeOriginal);
      elemState.setTypeSoapExtensionType(tSoapExtType);
      addInheritanceIfNeeded(cl, elemState);
      VirtualInterfaceTypes.Choice1 choice = new VirtualInterfaceTypes.Choice1();
      choice.setElementary(elemState);
      choiceList.add(choice);
    } else {//Class is structure
      StructureState stState = new StructureState();
      stState.setName(complexTypeName);
      stState.setTypeOriginal(typeOriginal);
      stState.setTypeSoapExtensionType(tSoapExtType);
      FieldState[] fields = new FieldState[fDescrs.length];
      for (int i = 0; i < fDescrs.length; i++) {
        // Both flags are false unless the class is a GeneratedComplexType, and each check creates
        // a new instance.
        boolean isAttr = isFieldAttribute(cl, fDescrs[i]);
        boolean isUnbounded = isUnbounded(cl, fDescrs[i]);
        fields[i] = getFieldState(fDescrs[i], isAttr, isUnbounded);
        if (fields[i].getFieldTypeReference().hasInlineComplexTableReference()) {
          types.add(fDescrs[i].getFieldType());
        }
        // After the field state is built, its name is replaced by its index ("0", "1", ...), while
        // fieldName keeps the property name.
        fields[i].setName(Integer.toString(i));
        // Every field type is queued. Primitive, String and Object types are dropped later by
        // parseClass.
        types.add(fDescrs[i].getFieldType());
      }
      stState.setStructureFields(fields);
      addInheritanceIfNeeded(cl, stState);
      VirtualInterfaceTypes.Choice1 choice = new VirtualInterfaceTypes.Choice1();
      choice.setStructure(stState);
      choiceList.add(choice);
    }
    // Non-array types are registered only after their choice was added. Arrays are registered in
    // their own branch.
    processedTypes.put(cl.getName(), cl);
  }

/* GeneratedComplexType classes only*/
  private boolean isUnbounded(Class cl, FieldDescriptor fd) throws Exception{
    // Only GeneratedComplexType classes can have unbounded fields. Their field metadata is read
    // from a fresh instance and matched to the property name, ignoring case.
    if (!(generatedComplexTypeClass == null ? (generatedComplexTypeClass = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType")) : generatedComplexTypeClass).isAssignableFrom(cl)) {
      return false;
    }
    // newInstance needs an accessible no-argument constructor. Otherwise its exception propagates
    // out of generation.
    GeneratedComplexType gctObj = (GeneratedComplexType) cl.newInstance();
    FieldInfo[] fieldInfo = gctObj._getFields();
    for (int i = 0; i < fieldInfo.length; i++) {
      if (fieldInfo[i].getFieldLocalName().equalsIgnoreCase(fd.getName()) && fieldInfo[i].getMaxOccurs() > 1) {
        return true;
      }
    }
    return false;
  }

/**
 * Checks if a field of a generated GeneratedComplexType class is attribute or not
 * @param cl - the class
 * @param fd - the field descriptor
 * @return true if it is an attribute
 */
  private boolean isFieldAttribute(Class cl, FieldDescriptor fd) throws Exception{
    // Only GeneratedComplexType classes have attributes. A field counts as one when an
    // AttributeInfo local name matches, ignoring case.
    if (!(generatedComplexTypeClass == null ? (generatedComplexTypeClass = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType")) : generatedComplexTypeClass).isAssignableFrom(cl)) {
      return false;
    }
    GeneratedComplexType gctObj = (GeneratedComplexType) cl.newInstance();
    AttributeInfo[] attrs = gctObj._getAttributes();
    for (int i = 0; i < attrs.length; i++) {
      if (attrs[i].getFieldLocalName().equalsIgnoreCase(fd.getName())) {
        return true;
      }
    }
    return false;
  }

/**
 * Invokes a method and returns its result
 * @param obj - the object
 * @param methodName - the methdo name
 * @return the result of the method
 */
  private Object invokeMethod(Object obj, String methodName) throws Exception{
    // getMethod finds only public methods, including inherited ones. Passing null for the
    // parameter and argument arrays means a no-argument call.
    Class cl = obj.getClass();
    Method m = cl.getMethod(methodName, null);
    return m.invoke(obj, null);
  }


/**
 * Generates a TableState from a class
 * @param cl - the input class ( @see Class.isArray() )
 * @return the TableState description
 */
  private TableState getTableState(Class cl) throws Exception{
    // The table name comes from getComplexTypeName, so Foo[][] is named "ArrayOfFoo2D".
    Class innerMost = getInnerMostClass(cl);
    TableState table = new TableState();
    table.setName(getComplexTypeName(cl));
    TypeOriginal typeOriginal = new TypeOriginal();
    // The Throwable test uses the innermost class. The original refers to the whole array
    // declaration and the line type to the component type, so Foo[][] gives "Foo[][]" and "Foo[]".
    if ((throwableClass == null ? (throwableClass = classForName("java.lang.Throwable")) : throwableClass).isAssignableFrom(innerMost)) {
      typeOriginal.setFault(getFault(cl));
    } else {
      typeOriginal.setComplexTypeReference(getComplexTypeReference(cl));
    }
    table.setTypeOriginal(typeOriginal);
    TableLineType lineType = new TableLineType();
    if ((throwableClass == null ? (throwableClass = classForName("java.lang.Throwable")) : throwableClass).isAssignableFrom(innerMost)) {
      lineType.setFault(getFault(cl.getComponentType()));
    } else {
      lineType.setComplexTypeReference(getComplexTypeReference(cl.getComponentType()));
    }
    table.setTableLineType(lineType);
    return table;
  }

/**
 * Adds parentTypeName to a class type if it has superClass
 */
  private void addInheritanceIfNeeded(Class cl, TypeState typeState) throws Exception{
    // The superclass is recorded and queued unless it is Object, Exception or
    // GeneratedComplexType, or the class is a java.util type. Interfaces and primitives have a
    // null superclass and get nothing.
    Class superClass = cl.getSuperclass();
    if (superClass != null &&
        superClass != (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass) &&
        superClass != (exceptionClass == null ? (exceptionClass = classForName("java.lang.Exception")) : exceptionClass) &&
        superClass != (generatedComplexTypeClass == null ? (generatedComplexTypeClass = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType")) : generatedComplexTypeClass) &&
        !StandardTypes.isJavaUtilType(cl.getName())) {
      typeState.setParentTypeName(superClass.getName());
      types.add(superClass);
    }
  }

/**
 * Returns TypeSoapExtensionType  from a class
 */
  private TypeSoapExtensionType getTypeSoapExtensionType(Class cl) throws Exception{
    // The namespace is derived the same way as for the interface, so generated types keep their
    // original URI.
    SoapExtensionTypeState soapExt = new SoapExtensionTypeState();
    soapExt.setName(SOAPEXTENSION_TYPE);
    soapExt.setNamespace(getNamespaceFromClass(cl));
    TypeSoapExtensionType typeSExtType = new TypeSoapExtensionType();
    typeSExtType.setSoapExtensionType(soapExt);
    return typeSExtType;
  }

//=====================================    Reflection  ==============================================
  /**
   * Returns the most inner class from an array class.
   * If the cl is not an array returns it
   */
  private Class getInnerMostClass(Class cl) {
    // Unwraps recursively, so int[][] gives int.
    if (cl.isArray()) {
      return getInnerMostClass(cl.getComponentType());
    }
    return cl;
  }

  /**
   * Returns the arrays dimension of a class
   * If the cl is not an array returns 0
   */
  private int getDimension(Class cl) {
    int dim = 0;
    // Counts one level per array nesting, so String[][] gives 2 and a non-array gives 0.
    for (Class tmpCl = cl; tmpCl.isArray(); tmpCl = tmpCl.getComponentType()) {
      dim++;
    }
    return dim;
  }

  /**
   * Returns the full java class declaration for an array class
   * e.g. for int[][][] the return is int[][][]
   */
  private String getJavaClassDeclaration(Class cl) {
    // Class.getName of an array is the JVM descriptor form, so the readable declaration is rebuilt
    // from the innermost name plus one "[]" per dimension.
    int dim = getDimension(cl);
    String innerMostClass = getInnerMostClass(cl).getName();
    for (int i = 0; i < dim; i++) {
      innerMostClass = new StringBuffer(innerMostClass).append("[]").toString();
    }
    return innerMostClass;
  }

  /**
   * Generates the WS-namspace from the class
   */
  private String getNamespaceFromClass(Class cl) throws Exception{
    // A GeneratedComplexType supplies its own namespace through _d_originalUri on a fresh
    // instance.
    if ((generatedComplexTypeClass == null ? (generatedComplexTypeClass = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType")) : generatedComplexTypeClass).isAssignableFrom(cl)) {
      GeneratedComplexType gctObj = (GeneratedComplexType) cl.newInstance();
      return (String) invokeMethod(gctObj, GET_ORIGINAL_URI);
    }
    String name = cl.getName();
    int ind = name.lastIndexOf(".");
    // Otherwise the namespace is "urn:" plus the package with dots replaced by slashes, so a.b.C
    // gives "urn:a/b". A class without a package gives "urn:" plus its name.
    if (ind == -1) { //Default package (without packge)
      return new StringBuffer("urn:").append(name).toString();
    } else {
      return new StringBuffer("urn:").append(name.substring(0, ind).replace('.', '/')).toString();
    }
  }

  /**
   * An array is named "ArrayOf" plus its base name, with the dimension and "D" added above one
   * dimension, so Foo[] gives ArrayOfFoo and Foo[][][] gives ArrayOfFoo3D. A GeneratedComplexType
   * uses its _d_originalLocalName unless that is empty. Any other class uses its simple name.
   */
  private String getComplexTypeName(Class cl) throws Exception{
    if (cl.isArray()) {
      int dim = getDimension(cl);
      String baseClName = getComplexTypeName(getInnerMostClass(cl));
      if (dim == 1) {
        return new StringBuffer("ArrayOf").append(baseClName).toString();
      }
      return new StringBuffer("ArrayOf").append(baseClName).append(dim).append("D").toString();
    }
    if ((generatedComplexTypeClass == null ? (generatedComplexTypeClass = classForName("com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType")) : generatedComplexTypeClass).isAssignableFrom(cl)) {
      GeneratedComplexType gctObj = (GeneratedComplexType) cl.newInstance();
      String lName = (String) invokeMethod(gctObj, GEt_LOCAL_NAME);
      if (lName.equals("")) { //the local name is not spcifyed
        lName = getJavaClassNameOnly(cl);
      }
      return lName;
    }
    return getJavaClassNameOnly(cl);
  }

  /**
   * Returns the java class name withoit thepackge name
   * e.g. for class com.sap.MyClass it return MyClass
   */
  private String getJavaClassNameOnly(Class cl){
    // Drops everything up to the last dot, so a.b.C gives C. A nested class keeps its "$" part, so
    // a.B$C gives B$C.
    String name = cl.getName();
    int ind = name.lastIndexOf(".");
    if (ind == -1) { //Default package (without packge)
      return name;
    } else {
      return name.substring(ind + 1, name.length());
    }
  }


  /**
   * Collects the bean properties that have both a getter and a setter, plus public fields declared
   * in the class itself. A property and a public field with the same name throw. Hashtable order
   * is unspecified, so field order need not follow declaration order. The only fixed position is
   * that a "simpleContent" entry is moved to index 0.
   */
  private FieldDescriptor[] getClassInfo(Class cl) throws Exception{
    Hashtable results = new Hashtable();
    // Using the superclass as stop class limits the properties to those introduced below it.
    // Inherited ones are described through the parent type that addInheritanceIfNeeded records.
    PropertyDescriptor[] prop = Introspector.getBeanInfo(cl, cl.getSuperclass()).getPropertyDescriptors();
    for (int i = 0; i < prop.length; i++) {
      if (prop[i].getReadMethod() != null && prop[i].getWriteMethod() != null) {
        results.put(prop[i].getName(), new FieldDescriptor(prop[i].getName(), prop[i].getPropertyType()));
      }
    }
    Field[] fields = cl.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      if (!Modifier.isPublic(fields[i].getModifiers())) {
        continue;
      }
      // Hashtable.put returns the previous value, so a non-null result means a property already
      // used this name.
      if (results.put(fields[i].getName(), new FieldDescriptor(fields[i].getName(), fields[i].getType())) != null) {
        throw new Exception(new StringBuffer("Found propery and field with equal names: '").append(fields[i].getName()).append(" in class: ").append(cl).toString());
      }
    }
    Object[] arr = results.values().toArray();
    FieldDescriptor[] fDescArr = new FieldDescriptor[arr.length];
    for (int i = 0; i < fDescArr.length; i++) {
      fDescArr[i] = (FieldDescriptor) arr[i];
    }
    int ind = 0;
    // Finds "simpleContent" and swaps it with the first entry, so [a, simpleContent, b] becomes
    // [simpleContent, a, b]. Without a match the order is unchanged.
    while (ind < fDescArr.length && !fDescArr[ind].getName().equals("simpleContent")) {
      ind++;
    }
    if (ind < fDescArr.length) {
      FieldDescriptor tmp = fDescArr[0];
      fDescArr[0] = fDescArr[ind];
      fDescArr[ind] = tmp;
    }
    return fDescArr;
  }

  /**
   * Name and type pair for one bean property or public field, as collected by getClassInfo.
   */
  private static class FieldDescriptor {
    String fieldName;
    Class fieldType;
    FieldDescriptor(String name, Class cl) {
      fieldName = name;
      fieldType = cl;
    }

    Class getFieldType() {
      return fieldType;
    }
    String getName() {
      return fieldName;
    }
  }

// ==================================== HELPERS ===============================


  private Hashtable getMappedOperations(OperationInterface[] opD) throws Exception {
    // Keyed by Java method name. A second entry with the same name throws instead of replacing the
    // first.
    Hashtable res = new Hashtable(opD.length);
    for (int i = 0; i < opD.length; i++) {
      if (res.put(opD[i].operationJavaName, opD[i]) != null) {
        throw new Exception(new StringBuffer("Found more than one operations with javaName: ").append(opD[i].operationJavaName).toString());
      }
    }
    return res;
  }


  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so the lazy class lookups need
   * no checked exception handling.
   */
  static Class classForName(String className) {
    try{
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Lazily filled Class caches. Each use site loads its class through classForName on first use
   * and reuses it afterwards.
   */
  static Class viGeneratorClass;
  static Class ejbObjectClass;
  static Class sessionBeanClass;
  static Class remoteExceptionClass;
  static Class exceptionClass;
  static Class stringClass;
  static Class objectClass;
  static Class throwableClass;
  static Class generatedComplexTypeClass;
}
