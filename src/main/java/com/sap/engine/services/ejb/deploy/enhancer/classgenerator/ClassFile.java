/*
 * Models one class file in memory, either built from scratch from names, fields and method
 * skeletons or loaded from a stream, and writes it back in class-file order. All parts share one
 * ConstantPool: each addition gets the pool indexes of the names and descriptors it needs and
 * stores only those indexes. Loading depends on the pool being read before interfaces, fields,
 * methods and attributes, because attribute entries resolve their names through it. Field and
 * method descriptors are built from Class objects by getTypeDescriptor and getMethodDescriptor.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import com.sap.tc.logging.Location;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

public class ClassFile {
    
    /**
     * Trace location used by the file-based read and write to record I/O failures instead of
     * throwing them.
     */
    private static final Location LOCATION = Location.getLocation((ClassFile.class));
    
    /**
     * Header values kept to be written back. Generated files get the 0xCAFEBABE magic and version
     * 45.3, while loaded files keep what was read.
     */
    private int       magic;
    private int       minorVersion;
    private int       majorVersion;
    /**
     * Shared by every part of this class; all the index fields below point into this pool.
     */
    public ConstantPool constantPool;
    public int        accessFlags;
    public int        thisClass;
    public int        superClass;
    /**
     * Each list writes itself in class-file order. fields holds FieldInfo entries, methods holds
     * MethodInfo entries, and attributes holds AttributeInfo entries.
     */
    public List       interfaces;
    public List       fields;
    public List       methods;
    public List       attributes;

    /**
     * Maps primitive and void type names to their one-letter descriptors; getTypeDescriptor treats
     * any name missing here as a class.
     */
    private static Hashtable byteCodeTypes = new Hashtable();
    static {
        byteCodeTypes.put("byte", "B");
        byteCodeTypes.put("char", "C");
        byteCodeTypes.put("double", "D");
        byteCodeTypes.put("float", "F");
        byteCodeTypes.put("int", "I");
        byteCodeTypes.put("long", "J");
        byteCodeTypes.put("short", "S");
        byteCodeTypes.put("boolean", "Z");
        byteCodeTypes.put("void", "V");
    }
    
    public ClassFile() {};

    public ClassFile(String className, String superClassName) {
        magic = 0xCAFEBABE;
        minorVersion = 0x03;
        majorVersion = 0x2D;
        constantPool = new ConstantPool(this);
        accessFlags = Access.PUBLIC | Access.SUPER;
        // Both names become class constant indexes, so the pool has to be created first.
        thisClass = constantPool.getClassIndex(className);
        superClass = constantPool.getClassIndex(superClassName);
        interfaces = new List(this);
        fields = new List(this);
        methods = new List(this);
        attributes = new List(this);
    }

    /**
     * Only the class constant index is stored, and calling twice with the same name adds two
     * entries.
     */
    public void addInterface(String className) {
        interfaces.addElement(new Interface(constantPool.getClassIndex(className)));
    }


    // generate method with empty body (needs further appending of methodref constants)

    public MethodInfo addMethod(int acc_flags, Class retType,
                                                     String methodName, Class[] params,Class[] exceptions) {
        // Builds a method skeleton with an Exceptions attribute and a Code attribute whose
        // bytecode array is never set here. The caller must assign code.code before write or
        // sizeInBytes, because both read its length.
        MethodInfo result = new MethodInfo();
        result.access_flags = acc_flags;
        result.name_index = constantPool.getUtf8Index(methodName);
        result.descriptor_index = constantPool.getUtf8Index(getMethodDescriptor(retType, params));
        result.attributes = new List(this);


        //throws exception

        ExceptionsAttribute exAttr = new ExceptionsAttribute(this);
        exAttr.setExceptions(exceptions);

        AttributeInfo attr = new AttributeInfo(this);
        attr.name_index = constantPool.getUtf8Index("Exceptions");
        attr.data = exAttr;
        // Exceptions is added before Code, so the attributes are written in that order.
        result.attributes.addElement(attr);

        //end Throw


        // generate code attribute
        attr = new AttributeInfo(this);
        attr.name_index = constantPool.getUtf8Index("Code");
        CodeAttribute code = new CodeAttribute(this);
        result.code = code;
        attr.data = code;

        // A fixed stack limit rather than one computed from the bytecode.
        code.max_stack = 1024;

        // calculate max_locals: space for all parameters + this
        code.max_locals = 1;
        // Long and double parameters take two local slots and all others take one. For parameters
        // (int, long, String), max_locals is 1 + 1 + 2 + 1 = 5.
        for(int i=0; i<params.length; i++) {
            code.max_locals += (params[i].equals(long.class)
                                || params[i].equals(double.class)) ? 2 : 1;
        }
        // add empty attribute list and exception table since they must be read/written always
        code.attributes = new List(this);
        code.exception_table = new ExceptionsTable();

        // add "Code" attribute to method
        result.attributes.addElement(attr);

        // The method is registered before any code exists, so the caller must complete the
        // returned MethodInfo in place.
        methods.addElement(result);
        return result;
    }


    /**
     * Adds a method with a throws clause and no code attribute.
     * @param acc_flags - Access flags to the method
     * @param retType - Return Type of the method
     * @param methodName - Name of the method
     * @param params - Parameters of the method
     * @param exceptions - exception that are thrown by the method (throws section)
     * @return Constructed MethodInfo
     */
    public MethodInfo addAbstractMethod(int acc_flags, Class retType,
                                                     String methodName, Class[] params,Class[] exceptions) {
        // Follows addMethod only up to the Exceptions attribute, so no CodeAttribute is created
        // and no max_locals is computed.
        MethodInfo result = new MethodInfo();
        result.access_flags = acc_flags;
        result.name_index = constantPool.getUtf8Index(methodName);
        result.descriptor_index = constantPool.getUtf8Index(getMethodDescriptor(retType, params));
        result.attributes = new List(this);


        //throws exception

        ExceptionsAttribute exAttr = new ExceptionsAttribute(this);
        exAttr.setExceptions(exceptions);

        AttributeInfo attr = new AttributeInfo(this);
        attr.name_index = constantPool.getUtf8Index("Exceptions");
        attr.data = exAttr;
        result.attributes.addElement(attr);

        methods.addElement(result);
        return result;
    }

    public int getMethodRefIndex(String methodName, String className,
                                 Class retType, Class[] paramTypes) {
        // The descriptor is built from Class objects before the pool lookup; for example, String
        // m(int) gives "(I)Ljava/lang/String;".
        return constantPool.getMethodRefIndex(methodName,
                className, getMethodDescriptor(retType, paramTypes));
    }

    public MethodInfo addMethod(Method m) {
        // Copies modifiers, signature and throws clause from a reflected method, passing the
        // reflection modifier bits as access flags unchanged.
        return addMethod(m.getModifiers(), m.getReturnType(), m.getName(),
            m.getParameterTypes(),m.getExceptionTypes());
    }

    public MethodInfo[] getMethods() {
        int methodsCount = methods.size();
        MethodInfo[] result = new MethodInfo[methodsCount];
        methods.copyInto(result);
        return result;
    }

    public FieldInfo addField(String fieldName, Class type) {
        FieldInfo result = new FieldInfo();
        // New fields are always public; change access_flags on the returned FieldInfo for other
        // access.
        result.access_flags = Access.PUBLIC;
        result.name_index = constantPool.getUtf8Index(fieldName);
        result.descriptor_index = constantPool.getUtf8Index(getTypeDescriptor(type));
        result.attributes = new List(this);
        fields.addElement(result);
        return result;
    }

    public FieldInfo[] getFields() {
        int fieldsCount = fields.size();
        FieldInfo[] result = new FieldInfo[fieldsCount];
        fields.copyInto(result);
        return result;
    }

    public int getFieldRefIndex(String fieldName, String className,
                                                 Class type) {
        return constantPool.getFieldRefIndex(fieldName,
                        className, getTypeDescriptor(type));
    }

   /**
    * Search for AttributeInfo with name attributeName.
    * @param attributeName the Attribute name.
    * @return the index of the AttributeInfo with name attributeName. If search
    * failed returns -1.
    */
    public int getAttributeIndex(String attributeName) {
        // Works in two steps: it finds the first Utf8 pool entry whose text equals the name, then
        // the first class-level attribute whose name_index is that pool position. A later Utf8
        // entry with the same text is never matched.
        int nameIndex = -1;
        for (int i = 0; i < constantPool.pool.size(); i++) {
            Object entry =  constantPool.pool.elementAt(i);
            if ((entry instanceof ConstantUtf8)
                && (((ConstantUtf8)entry).value.equals(attributeName))) {
                nameIndex = i;
                break;
            } else {
                continue;
            }
        }
        if (nameIndex == -1) {
            return -1;
        } else {
            for(int i =0; i< attributes.size(); i++) {
                if ((attributes.elementAt(i) instanceof AttributeInfo)
                    && ((AttributeInfo)attributes.elementAt(i)).name_index == nameIndex) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * The order of these writes is the class-file layout and must match read.
     */
    public void write(DataOutputStream out) throws IOException {
        out.writeInt(magic);
        out.writeShort(minorVersion);
        out.writeShort(majorVersion);
        constantPool.write(out);
        out.writeShort(accessFlags);
        out.writeShort(thisClass);
        out.writeShort(superClass);
        interfaces.write(out);
        fields.write(out);
        methods.write(out);
        attributes.write(out);
    }

    /**
     * Writes the same layout as write, but with the flags forced to public abstract. It first
     * removes from this object's own field list each field named in fieldNames, so the removal
     * lasts after the call.
     */
    public void writeAbstractClass(DataOutputStream out,String[] fieldNames) throws IOException {
        out.writeInt(magic);
        out.writeShort(minorVersion);
        out.writeShort(majorVersion);
        constantPool.write(out);
        out.writeShort(Access.PUBLIC | Access.ABSTRACT);
        out.writeShort(thisClass);
        out.writeShort(superClass);          
        interfaces.write(out);
        
        for(int i=0;i<fieldNames.length;i++) {
             
            // The loop breaks right after a removal, so the enumeration never moves on over a
            // changed list. A name given twice removes up to two fields of that name.
            for(Enumeration e=fields.elements(); e.hasMoreElements();) {
                FieldInfo field = (FieldInfo) e.nextElement(); 
                if(fieldNames[i].equals(((ConstantUtf8)constantPool.pool.elementAt(field.name_index)).value)) {
                     fields.remove(field);
                     break;
                };    
            }    
            
        }    
        fields.write(out);
        methods.write(out);
        attributes.write(out);
        
      }   
    
    public void read(DataInputStream in) throws IOException {
        magic = in.readInt();
        minorVersion = in.readUnsignedShort();
        majorVersion = in.readUnsignedShort();
        // A new pool is read first because the attribute entries read below resolve their names
        // through clazz.constantPool.
        constantPool = new ConstantPool(this);
        constantPool.read(in);
        accessFlags = in.readUnsignedShort();
        thisClass = in.readUnsignedShort();
        superClass = in.readUnsignedShort();
        interfaces = new List(this);
        // Each list is given the class to build for its entries; the Class objects are looked up
        // on first use and cached in the static fields at the end of this class.
        interfaces.read(in,
                        ((interfaceClass == null)
                         ? (interfaceClass = classForName("com.sap.engine.services.ejb.deploy.enhancer.classgenerator.Interface"))
                         : interfaceClass));
        fields = new List(this);
        fields.read(in,
                    ((fieldInfoClass == null)
                     ? (fieldInfoClass = classForName("com.sap.engine.services.ejb.deploy.enhancer.classgenerator.FieldInfo"))
                     : fieldInfoClass));
        methods = new List(this);
        methods.read(in,
                     ((methodInfoClass == null)
                      ? (methodInfoClass = classForName("com.sap.engine.services.ejb.deploy.enhancer.classgenerator.MethodInfo"))
                      : methodInfoClass));
        attributes = new List(this);
        attributes.read(in,
                        ((attributeInfoClass == null)
                         ? (attributeInfoClass = classForName("com.sap.engine.services.ejb.deploy.enhancer.classgenerator.AttributeInfo"))
                         : attributeInfoClass));
    }

    /**
     * I/O errors are traced and not thrown, so a failed write or read leaves the caller no sign of
     * it; the stream is closed in either case.
     */
    public void write(String filename) {
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(filename));
            try {
                write(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LOCATION.traceThrowableT(500, null, e);
        }
    }

    /**
     * As with write(String), I/O errors are only traced; a failure partway through leaves this
     * object partly filled from the file.
     */
    public void read(String filename) {
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(filename));
            try {
                read(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LOCATION.traceThrowableT(500, null, e);
        }
    }

    /**
     * For parameters (int, String[]) and a void return, the result is "(I[Ljava/lang/String;)V".
     */
    private String getMethodDescriptor(Class retType, Class[] params) {
        String res = "(";
        for(int i=0; i<params.length; i++) res += getTypeDescriptor(params[i]);
        res += (")" + getTypeDescriptor(retType));
        return res;
    }

    /**
     * Arrays recurse on the component type and add one "[" per level, so int[][] gives "[[I". A
     * class becomes "L", then its name with dots replaced by slashes, then ";".
     */
    public String getTypeDescriptor(Class type) {
        String name = type.getName();
        if (type.isArray()) {
            return "[" + getTypeDescriptor(type.getComponentType());
        } else {
            String res = (String) byteCodeTypes.get(name);
            if (res == null)
                return "L" + name.replace('.', '/') + ";";
            else
                return res;
        }
    }

    public String getMethodName(MethodInfo method) {
        int nameIndex = method.name_index;
        // Throws ClassCastException if the pool entry at name_index is not a ConstantUtf8.
        return ((ConstantUtf8) constantPool.pool.elementAt(nameIndex)).value;
    }

    public String toString() {
        // Shows only the access flags; for example, a class made by the two-name constructor gives
        // "public super ".
        return Access.accessToString(this.accessFlags);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so callers need not catch a checked
     * exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class interfaceClass;
    static Class fieldInfoClass;
    static Class methodInfoClass;
    static Class attributeInfoClass;

}
