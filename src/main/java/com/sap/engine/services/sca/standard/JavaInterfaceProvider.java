/*
 * Builds SCA InterfaceMetadata for a Java interface from annotation records indexed by the
 * resolver, without loading the class. `generateMetadata` derives remotable and conversational
 * flags, a SOAP parameter style and a target namespace. It then calls `addOperations`, which turns
 * each non-excluded method, and recursively each super-interface's methods, into an Operation
 * whose parameters and results are built by `introspectParameter` and `createParameter`. A
 * declared callback interface is processed the same way into callback operations. `enrichContext`
 * later loads the real interface and maps each Operation back to a java.lang.reflect.Method,
 * rebuilding parameter classes from the stored class name, array depth and multivalued flag.
 */
package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.spi.InterfaceProvider;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Operation;
import com.sap.engine.interfaces.sca.wire.Parameter;
import com.sap.engine.services.sca.runtime.InterfaceCompatibilityProxy;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;

import commonj.sdo.DataObject;
import commonj.sdo.Type;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.HelperContext;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.namespace.QName;

import org.osoa.sca.annotations.Conversational;
import org.osoa.sca.annotations.EndsConversation;
import org.osoa.sca.annotations.OneWay;
import org.osoa.sca.annotations.Remotable;
import org.osoa.sca.sdo.Interface;
import org.osoa.sca.sdo.JavaInterface;

/**
 * This {@link InterfaceProvider} class provides metadata for Java interfaces
 */
public class JavaInterfaceProvider implements InterfaceProvider {
	private static final String INTERFACE_PROVIDER_NAME_STR = "interface.java";

	/**
	 * Chosen in generateMetadata from SOAPBinding; it controls result naming, whether element
	 * QNames are set on parameters, and whether wrapper QNames are computed.
	 */
	enum Style {
		/* Document Literal bare parameter style */
		DOCUMENT_BARE,
		/* Document Literal wrapped parameter style */
		DOCUMENT_WRAPPED,
		/* RPC/literal parameter style */
		RPC_LITERAL
	}

	/**
	 * Throws AssemblyException when the interface, or a declared callback interface, is not found
	 * in the resolver's annotation index.
	 */
	public InterfaceMetadata generateMetadata(final Interface aInterface, final SCAResolver aResolver, final HelperContext aHelperCtx) throws AssemblyException {
		JavaInterface javaInterface =(JavaInterface)aInterface;

		ClassInfo classInfo = aResolver.getAnnotations().getClass(javaInterface.getInterface());
		if (classInfo == null) {
			throw new AssemblyException("Could not load interface: " + javaInterface.getInterface());
		}
		ClassInfo callbackClassInfo = null;
		if (javaInterface.getCallbackInterface() != null) {
			callbackClassInfo = aResolver.getAnnotations().getClass(javaInterface.getCallbackInterface());
			if(callbackClassInfo == null){
				throw new AssemblyException("Could not load interface: " + javaInterface.getCallbackInterface());
			}
		}

		boolean isRemotable = classInfo.getAnnotations().containsKey(Remotable.class.getCanonicalName());
		boolean isConversational = classInfo.getAnnotations().containsKey(Conversational.class.getCanonicalName());

		// Wrapped document style is the default. style=RPC gives RPC_LITERAL; otherwise
		// parameterStyle=BARE gives DOCUMENT_BARE, so RPC takes precedence when both are set.
		Style style = Style.DOCUMENT_WRAPPED;
		AnnotationRecord binding = classInfo.getAnnotation(SOAPBinding.class.getCanonicalName());
		if (binding != null) {
			if (binding.getMember("style") != null && binding.getMember("style") != null && binding.getMember("style").getEnumConstantValue() != null && "RPC".equals(binding.getMember("style").getEnumConstantValue().getEnumerationLiteral())) {
				style = Style.RPC_LITERAL;
			} else if (binding.getMember("parameterStyle") != null && binding.getMember("parameterStyle") != null && binding.getMember("parameterStyle").getEnumConstantValue() != null && "BARE".equals(binding.getMember("parameterStyle").getEnumConstantValue().getEnumerationLiteral())) {
				style = Style.DOCUMENT_BARE;
			}
		}

		String tns;
		AnnotationRecord webService = classInfo.getAnnotation(WebService.class.getName());


		// An explicit WebService targetNamespace is used as given; otherwise one is derived from
		// the package.
		if(webService != null && webService.getMember("targetNamespace") != null){
			tns = webService.getMember("targetNamespace").getStringValue();
		}else{
			//compute default tns
			tns = computeDefaultTns(classInfo.getPackage());
		}
		
		InterfaceMetadata ret = (InterfaceMetadata) DataFactory.INSTANCE.create(InterfaceMetadata.class);
		// The copy stored as original is what enrichContext later reads the interface class name
		// from.
		ret.setOriginal((Interface)CopyHelper.INSTANCE.copy((DataObject)aInterface));
        List<Operation> operations = new ArrayList<Operation>();
        addOperations(operations, classInfo,aResolver,style,tns,aHelperCtx);
        ret.setOperations(operations);
        List<Operation> callbackOperations = new ArrayList<Operation>();
        // Without a callback interface, callbackClassInfo is null and addOperations returns at
        // once, leaving the callback list empty.
        addOperations(callbackOperations, callbackClassInfo,aResolver,style,tns,aHelperCtx);
        ret.setCallbackOperations(callbackOperations);
        ret.setConversational(isConversational);
        ret.setRemotable(isRemotable);
        return ret;
	}
	
	private String computeDefaultTns(String aPack) {
		if(aPack == null || aPack.length() == 0){
			return "";
		}
		StringBuffer result = new StringBuffer();
		result.setLength(0);
		result.append("http://");
		String[] parts = aPack.split("\\.");
		for (int i=parts.length-1;i >-1;i--) {
			result.append(parts[i]+".");
		}
		result.deleteCharAt(result.length() -1);
		result.append("/");
		return result.toString();
	}

	/**
	 * A method is included unless it carries WebMethod with exclude=true. Super-interfaces are
	 * walked recursively after the class's own methods, so inherited operations are appended after
	 * the declared ones.
	 */
	private void addOperations(List<Operation> aOperations, ClassInfo aClassInfo, SCAResolver aResolver, Style aStyle, String aTns, HelperContext aHelperCtx) throws AssemblyException {
		if(aClassInfo == null){
			return;
		}
		MethodInfo[] methods = aClassInfo.getMethods();
		for (int i = 0; i < methods.length; i++) {
			AnnotationRecord webMethod = methods[i].getAnnotation(WebMethod.class.getName());
			AnnotationRecord.NamedMember exclude;
			if(webMethod == null || (exclude = webMethod.getMember("exclude")) == null || exclude.getBooleanValue() == false){
				Operation op = (Operation) DataFactory.INSTANCE.create(Operation.class);
				op.setName(methods[i].getName());
				if(webMethod != null){
					AnnotationRecord.NamedMember name;
					// A non-empty WebMethod operationName replaces the Java method name as the
					// operation name.
					if((name = webMethod.getMember("operationName")) != null && name.getStringValue() != null && name.getStringValue().length() > 0){
						op.setName(name.getStringValue());
					}
				}
				try {
					addParameters(op.getParameters(), methods[i].getGenericParameters(), methods[i].getParameterAnnotations(), aResolver, aStyle, aTns,aHelperCtx);
				}catch (AssemblyException ae) {
					 throw new AssemblyException("Could not add input parameter to operation with name " + op.getName(),ae);
				}
				// Results are recorded only for non-void methods. The result part is named
				// "return" in RPC style and otherwise the operation name plus "Response" (getQuote
				// gives getQuoteResponse), unless WebResult supplies a name.
				if (methods[i].getGenericReturnType() != null && !"void".equals(methods[i].getGenericReturnType())) {
					String name = "return";
					if (aStyle != Style.RPC_LITERAL) {
						name = op.getName() + "Response";
					}
					try {
						introspectParameter(op.getResults(), aResolver, aStyle, aTns, aHelperCtx, methods[i].getAnnotation(WebResult.class.getName()), methods[i].getGenericReturnType(), name);	
					}catch (AssemblyException ae) {
						 throw new AssemblyException("Could not add return parameter to operation with name " + op.getName(),ae);
					}
				}
				if (aStyle == Style.DOCUMENT_WRAPPED) {
					// The one-element array lets getWrapperQName report whether the wrapper
					// annotation exists. It is reset to true before the response lookup so that
					// the input and output flags are independent.
					boolean[] wrapped = new boolean[] {true};
					op.setInputWrapperProperty(getWrapperQName(methods[i], "javax.xml.ws.RequestWrapper", aTns, op.getName(), wrapped));
					op.setInputWrapped(wrapped[0]);
					wrapped[0] = true;
					op.setOutputWrapperProperty(getWrapperQName(methods[i], "javax.xml.ws.ResponseWrapper", aTns, op.getName() + "Response", wrapped));
						op.setOutputWrapped(wrapped[0]);
				}
				// OneWay is rejected with AssemblyException on methods that return a value or
				// declare exceptions.
				if (methods[i].getAnnotation(OneWay.class.getName()) != null) {
					if (!"void".equals(methods[i].getGenericReturnType())) {
						throw new AssemblyException("Method '"+methods[i].getName() +"' cannot be marked with an @OneWay annotation." + " Method doesn't return 'void'");
					}
					if (methods[i].getExceptions().length != 0) {
						throw new AssemblyException("Method '"+methods[i].getName() +"' cannot be marked with an @OneWay annotation." + " Method declares exceptions.");
					}
					op.setOneWay(true);
				}
				if (methods[i].getAnnotation(EndsConversation.class.getName()) != null) {
					op.setEndsConversation(true);
				}
				aOperations.add(op);
			}
		}
		Map<String, ClassInfo> interfaces = aClassInfo.getInterfaces();
		for (ClassInfo intfInfo : interfaces.values()) {
			addOperations(aOperations,intfInfo,aResolver,aStyle,aTns,aHelperCtx);
		}
	}

	/** Returns QName of request/response wrapper */
	private QName getWrapperQName(MethodInfo aMethodInfo, String aAnnotationName, String aTns, String aName, boolean[] aWrapped) {
		// Non-null localName and targetNamespace members override the defaults (operation name and
		// interface namespace). A missing annotation keeps both defaults but sets the caller's
		// wrapped flag to false.
		String name = aName;
		String tns = aTns;
		AnnotationRecord annotation = aMethodInfo.getAnnotation(aAnnotationName);
		if(annotation != null){
			if(annotation.getMember("localName") != null &&  annotation.getMember("localName").getStringValue() != null){
				name = annotation.getMember("localName").getStringValue();
			}
			if(annotation.getMember("targetNamespace") != null && annotation.getMember("targetNamespace").getStringValue() != null){
				tns = annotation.getMember("targetNamespace").getStringValue();
			}
		}else{
			aWrapped[0] = false;
		}
		return new QName(tns,name);
	}

	/**
	 * Parameters get positional default names arg0, arg1, and so on. The length check tolerates an
	 * annotation array shorter than the parameter list, in which case no WebParam is applied.
	 */
	private void addParameters(List<Parameter> aParameters, String[] aParameterTypes, @SuppressWarnings("unchecked") Map<String, AnnotationRecord>[] aAnnotations, SCAResolver aResolver,Style aStyle, String aTns, HelperContext aHelperCtx) throws AssemblyException {
		for (int i = 0; i < aParameterTypes.length; i++) {
			AnnotationRecord webParam = null;
			String type = aParameterTypes[i];
			if(aAnnotations.length > i && aAnnotations[i] != null){
				webParam = aAnnotations[i].get(WebParam.class.getName());
			}
			String name = "arg" + i;
			introspectParameter(aParameters, aResolver, aStyle, aTns, aHelperCtx, webParam, type, name);
		}
	}

	/**
	 * A non-empty WebParam name replaces the default name, and partName falls back to that name.
	 * Only DOCUMENT_BARE gets an element QName, built from the WebParam namespace or the interface
	 * namespace. The part name becomes the Parameter name.
	 */
	private void introspectParameter(List<Parameter> aParameters, SCAResolver aResolver, Style aStyle, String aTns, HelperContext aHelperCtx, AnnotationRecord aWebParam, String aType, String aName) throws AssemblyException {
		if(aWebParam != null && aWebParam.getMember("name") != null && aWebParam.getMember("name").getStringValue() != null && aWebParam.getMember("name").getStringValue().length() > 0){
			aName = aWebParam.getMember("name").getStringValue();
		}
		String partName;
		if(aWebParam != null && aWebParam.getMember("partName") != null && aWebParam.getMember("partName").getStringValue() != null && aWebParam.getMember("partName").getStringValue().length() > 0){
			partName = aWebParam.getMember("partName").getStringValue();
		}else{
			partName = aName;
		}
		String pTns = aTns;
		if(aWebParam != null && aWebParam.getMember("targetNamespace") != null && aWebParam.getMember("targetNamespace").getStringValue() != null && aWebParam.getMember("targetNamespace").getStringValue().length() > 0){
			pTns = aWebParam.getMember("targetNamespace").getStringValue();
		}
		QName qname = null;
		if(aStyle == Style.DOCUMENT_BARE){
			qname = new QName(pTns, aName);
		}
		aParameters.add(createParameter(aResolver, aType, partName, qname,aHelperCtx));
	}

	/* parses the given string and injects the data (from the string) to a new Parameter instance */
	private Parameter createParameter(SCAResolver aResolver, String aType, String aPartName, QName aQname, HelperContext aHelperCtx) throws AssemblyException {
		Parameter p = (Parameter) DataFactory.INSTANCE.create(Parameter.class);
		p.setName(aPartName);
		if(aQname != null){
			p.setPropertyUri(aQname);
		}
		try{
			// Splits the generic type string on angle brackets. "int[]" gives one piece and
			// "java.util.List<Foo>" gives [java.util.List, Foo].
			// "java.util.Map<K,java.util.List<V>>" gives three pieces and takes the default
			// branch.
			String[] result = aType.split("[<>]");
			switch (result.length) {
				case 1 : {
					break;
				}
				// A List with one type argument becomes a multivalued parameter of the element
				// type. If the argument text contains a comma, the class name stays
				// java.util.List.
				case 2 : {
					String collectionName = result[0];
					if("java.util.List".equals(collectionName)){
						p.setMultivalued(true);
						p.setUnknownGeneric(false);
						// the parameter is a simple list
						// create the parameter with type the element type of
						// the list
						// setMutlivalued to true
						if (result[1].indexOf(',') < 0) {
							result[0] = result[1];
						}
						break;
					}else {
						//handle generic types
						p.setUnknownGeneric(true);
						p.setClassName(result[0]);
						return p;
					}
				}
				// Nested generics and generic arrays keep the raw name and count array depth from
				// the last piece: "java.util.List<Foo>[]" splits to [java.util.List, Foo, []], and
				// "[]" splits on '[' into two pieces, giving depth 1.
				default : {		
						p.setUnknownGeneric(true);
						p.setClassName(result[0]);
						String [] arraySplit =result[result.length - 1].split("\\[");
						p.setArray(arraySplit.length-1);
						return p;
				}
			}
			String className = result[0];
			// Array depth is the number of '[' characters: "Foo[][]" splits into [Foo, ], ]],
			// giving class Foo and depth 2. Only non-array types get an SDO type URI.
			String[] arraySplit = className.split("\\[");
			className = arraySplit[0];
			p.setArray(arraySplit.length - 1);
			p.setClassName(className);
			if (arraySplit.length == 1) {
				QName unp = JavaPluginHelper.getInstance().getSdoType(aHelperCtx, className, aResolver.getAnnotations());
				p.setTypeUri(unp);
			}
			return p;
		}catch(AssemblyException ae){
			throw new AssemblyException("Could not add parameter with name " + aPartName + " and type "+ aType + " to operation.",ae);
		}
	}	

	public URL[] getXSDs() {
		return new URL[] {};
	}

	public Class[] getJavaTypes() {
		return new Class[] { JavaInterface.class };
	}

	public String getName() {
		return INTERFACE_PROVIDER_NAME_STR;
	}

	public boolean accept(Interface aObject) {
		return (aObject instanceof JavaInterface);
	}

	/**
	 * Relies on the original interface copy and the Parameters set by generateMetadata.
	 * Class-loading failures and unmatched methods are rethrown as WrappedException.
	 */
	public void enrichContext(InterfaceMetadata aImd, HelperContext aHelperCtx) {
		if (!(aImd.getOriginal() instanceof JavaInterface)) {
			return;
		}
		try {
			ClassLoader cl = InterfaceCompatibilityProxy.getClassLoader(aHelperCtx);
			Class intf = cl.loadClass(((JavaInterface)aImd.getOriginal()).getInterface());
			for (Operation op : aImd.getOperations()) {
				Class[] ps = new Class[op.getParameters().size()];
				int i = -1;
				for (Parameter p : op.getParameters()) {
					++ i;
					String className;
					if (p.isMultivalued()) {
						className = List.class.getName();
					} else {
						if (p.getArray() == 0) {
							className = p.getClassName();
						} else {
							StringBuilder classNameBuilder = new StringBuilder();
							for (int j = 0; j < p.getArray(); ++j) {
								classNameBuilder.append('[');
							}
							classNameBuilder.append(getSymbol(p.getClassName()));
							className = classNameBuilder.toString();
						}
					}
					// Primitive names such as int cannot be loaded by Class.forName, so they come
					// from the table instead.
					PrimitiveTypeInfo info = PrimitiveTypeInfo.get(className);
					if (info == null) {
						ps[i] = Class.forName(className, false, cl);
					} else {
						ps[i] = info.clazz;
					}
					// An SDO type that is neither a data type nor tied to an instance class is
					// rejected unless the parameter is DataObject itself.
					Type t = aHelperCtx.getTypeHelper().getType(ps[i]);
					if (!t.isDataType() && t.getInstanceClass() == null && ps[i] != DataObject.class) {
						throw new IllegalStateException(
							"Java class is not connected with type's instance class " + ps[i].getName() + ", " + t.getName() + "\n"
							+ "To be fixed in SDO."
						);
					}
				}
				op.setMethod(findMethod(intf, op.getName(), ps));
			}
		} catch (ClassNotFoundException e) {
			throw new WrappedException(e);
		} catch (NoSuchMethodException e) {
			throw new WrappedException(e);
		}
	}

	/**
	 * Prefers a public method whose WebMethod operationName (or Java name when that is empty) and
	 * exact parameter types match. Otherwise it falls back to getMethod by operation name, which
	 * throws NoSuchMethodException when nothing matches.
	 */
	private static Method findMethod(Class aIntf, String aOpName, Class[] aParams) throws NoSuchMethodException {
		for (Method m : aIntf.getMethods()) {
			WebMethod wm = m.getAnnotation(WebMethod.class);
			String name = (wm != null && wm.operationName().length() > 0) ? wm.operationName() : m.getName();
			if (name.equals(aOpName) && Arrays.equals(m.getParameterTypes(), aParams)) {
				return m;
			}
		}
		return aIntf.getMethod(aOpName, aParams);
	}

	private static String getSymbol(String aClassName) {
		PrimitiveTypeInfo info = PrimitiveTypeInfo.get(aClassName);
		if (info == null) {
			return 'L' + aClassName + ';';
		} else {
			return info.baseTypeString;
		}
	}

	/** Name, array symbol and class of a type */
	private static class TypeInfo {
		/** The name of the type, e.g., 'boolean' */
		public String className;

		/** In case of array type, the symbol, e.g., 'Z' */
		public String baseTypeString;

		/** Class */
		public Class clazz;
	}

	/** Language simple types */
	private static class PrimitiveTypeInfo extends TypeInfo {
		/**
		 * Keyed by the primitive type's source name, for example "int".
		 */
		private static Map<String, PrimitiveTypeInfo> table = new HashMap<String, PrimitiveTypeInfo>();
		static {
			add(byte.class, "byte");
			add(char.class, "char");
			add(double.class, "double");
			add(float.class, "float");
			add(int.class, "int");
			add(long.class, "long");
			add(short.class, "short");
			add(boolean.class, "boolean");
		}
		private static void add(Class aPrimitiveClass, String aName) {
			PrimitiveTypeInfo ret = new PrimitiveTypeInfo(aPrimitiveClass, aName);
			table.put(aName, ret);
		}
		private PrimitiveTypeInfo(Class aPrimitiveClass, String aName) {
			assert (aPrimitiveClass.isPrimitive());
			baseTypeString = Array.newInstance(aPrimitiveClass, 0).getClass().getName().substring(1);
			className = aName;
			clazz = aPrimitiveClass;
		}
		/**
		 * Returns null for any non-primitive name, which callers take as the signal to load the
		 * class normally.
		 */
		public static PrimitiveTypeInfo get(String aClass)	 {
			return table.get(aClass);
		}
	}
}
