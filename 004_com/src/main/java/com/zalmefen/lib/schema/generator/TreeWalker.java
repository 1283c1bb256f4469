package com.zalmefen.lib.schema.generator;

import com.zalmefen.lib.schema.Schema;
import com.zalmefen.lib.schema.SchemaException;
import com.zalmefen.lib.schema.builtin.BuiltInManager;
import com.zalmefen.lib.schema.util.StackInt;
import com.zalmefen.lib.schema.util.Tools;
import com.zalmefen.lib.xml.parser.helpers.CharArray;

/**
 * Helper class for traversing through nodes in binary schema.
 */
public final class TreeWalker {

	/** "Internal schema processing exception, NONE-pointer" */
	private static final String MESSAGE_NONE_POINTER        = "Internal schema processing exception, NONE-pointer";
    /** "Internal schema processing exception, pointer to a QNAME expected" */
	private static final String MESSAGE_QNAME_EXPECTED      = "Internal schema processing exception, pointer to a QNAME expected";
    /** "Internal schema processing exception, pointer to a STRING expected" */
	private static final String MESSAGE_STRING_EXPECTED     = "Internal schema processing exception, pointer to a STRING expected";
    /** "Internal schema processing exception, pointer to an ELEMENT or an ATTRIBUTE expected" */
	private static final String MESSAGE_ELEMENT_OR_ATTRIBUTE_EXPECTED 
                                                            = "Internal schema processing exception, pointer to an ELEMENT or an ATTRIBUTE expected";
    /** "Internal schema processing exception, pointer to a TYPE expected" */
	private static final String MESSAGE_TYPE_EXPECTED       = "Internal schema processing exception, pointer to a TYPE expected";
    
	private Schema owner;
	private char[] code;
    private int pSoapArray = -1;

    /**
     * Constructs a tree walker for a schema.
     */
    public TreeWalker(Schema schema) {
        owner = schema;
    }

	/**
     * Resets information, e.g. after changes in the schema.
     */
	public void update() {
		code = owner.getCode();
        pSoapArray = findTopLevelType("http://schemas.xmlsoap.org/soap/encoding/", "Array");
        if (pSoapArray <= 1) pSoapArray = -1;
	}

    /**
     * Returns a string constructed from the qname referred by the pointer.
     * @exception SchemaException invalid pointer
     */
    public String getQName(int pointer) {
        return Tools.formatQName(getURI(pointer),getLocalName(pointer));
    }


    /**
     * Returns a string located by the pointer.
     * @exception SchemaException invalid pointer
     */
    public String getString(int pointer) {
        // header '\u0002' marks a null-terminated STRING
        if (code[pointer] != '\u0002') {
            throw new SchemaException(MESSAGE_STRING_EXPECTED);
        } else {
            int q = pointer+1;
            while (code[q++] != '\0');
            return new String(code, pointer+1, q-pointer-2);
        }
    }

    /**
     * Returns the URI of a qname.
     * @exception SchemaException invalid pointer
     */
    public String getURI(int pointer) {
        // header '\u0003' marks a QNAME
        if (code[pointer] != '\u0003') {
            throw new SchemaException(MESSAGE_QNAME_EXPECTED);
        } else {
            return getString(code[pointer+1]);
        }
    }

    /**
     * Returns the local name of a qname.
     * @exception SchemaException invalid pointer
     */
    public String getLocalName(int pointer) {
        // PTR(QNAME(URI,Local))
        if (code[pointer] != '\u0003') {
            throw new SchemaException(MESSAGE_QNAME_EXPECTED);
        } else {
            return getString(code[pointer+2]);
        }
    }

    /**
     * Returns a pointer to a property.
     * @param owner header of object (denoted by its pointer) the item belongs to.
     * @param key header of property.
     * @return property pointer or -1 when no such attribute exists.
     */
    public int getProperty(int owner, char key) {
        int p = find(owner, key);
        if (p == -1) return -1;
        return code[p + 1];
    }

    /**
     * Returns a pointer to an object.
     * @param owner header of object (denoted by its pointer) that contains the desired object as a property.
     * @param key header of property.
     * @return property value as an int (denoted by a pointer) or -1 when no such attribute exists.
     */
    public int getPTRTo(int owner, char key) {
        int q = owner+1;
        while (true) {
            // '\u0001' ends an object, '\u00c8' marks a pointer entry
            if (code[q] == '\u0001') return -1;
            else if (code[q] == '\u00c8' && code[code[q+1]] == key) return code[q+1];
            q += 2;
        }
    }

    /**
     * Adds to the stack of integers all objects of a specific type contained by the an object.
     * @param owner header of object (denoted by its pointer) that contains the desired object as a property.
     * @param key header of property.
     * @param stack
     */
    public void getPTRsTo(int owner, char key, StackInt stack) {
        int q = owner+1;
        while (true) {
            if (code[q] == '\u0001') return;
            else if (code[q] == '\u00c8' && code[code[q+1]] == key) stack.push(code[q+1]);
            q += 2;
        }
    }

    /**
     * Adds to the stack of integers all objects of a specific type contained by the an object.
     * @param owner header of object (denoted by its pointer) that contains the desired object as a property.
     * @param key header of property.
     * @param stack
     */
    public void getDeepPTRsTo(int owner, char key, StackInt stack) {
        int q = owner+1;
        while (true) {
            if (code[q] == '\u0001') return;
            else if (code[q] == '\u00c8' && code[code[q+1]] == key) stack.push(code[q+1]);
            q += 2;
        }
    }


    private int find(int owner, int key) {
        int q = owner+1;
        while (true) {
            if (code[q] == '\u0001') return -1;
            else if (code[q] == key) return q;
            else q += 2;
        }
    }


    private static boolean equalsNullTerminated(char[] sA, int oA, char[] sB, int oB) {
        while (sA[oA] == sB[oB]) {
            if (sA[oA] == '\0') return true;
            oA++; oB++;
        }
        return false;
    }

    private static boolean equalsNullTerminated(String sA, char[] sB, int oB) {
        int p = 0, len = sA.length();
        while (p < len) {
            if (sA.charAt(p) != sB[oB]) return false;
            oB++; p++;
        }
        return sB[oB] == '\0';
    }


    /**
     * Tells whether the URI (which must be a string object) is a built in namespace.
     * @see BuiltInManager
     */
    public boolean isSchemaQualified(int pointer) {
        return isSchemaQualified(getString(pointer));
    }

    /**
     * Tells whether the URI (which must be a string object) is a built in namespace.
     * @see BuiltInManager
     */
    public static boolean isSchemaQualified(String uri) {
        return uri.equals("http://www.w3.org/2001/XMLSchema") //$NON-NLS-1$
            || uri.equals("http://www.w3.org/2000/10/XMLSchema") //$NON-NLS-1$
            || uri.equals("http://www.w3.org/1999/XMLSchema"); //$NON-NLS-1$
    }

    public static boolean isSchemaQualified(CharArray uri) {
        return uri.equals("http://www.w3.org/2001/XMLSchema") //$NON-NLS-1$
            || uri.equals("http://www.w3.org/2000/10/XMLSchema") //$NON-NLS-1$
            || uri.equals("http://www.w3.org/1999/XMLSchema"); //$NON-NLS-1$
    }

    /**
     * Returns pointer to a schema object when the schema has specified target namespace.
     * @param uri desired target namespace.
     * @return pointer to a <code>SCHEMA</code>, -1 otherwise.
     */
    private int findSchemaWithTarget(String uri) {
        int q = code[2]+1;
        while (true) {
            if (code[q] == '\u0001') return -1;                                      // not found
            else if(equalsNullTerminated(uri, code, code[q]+1)) return code[q+1];   // found
            else q += 2;                                                            // next map item
        }
    }

    /**
     * Returns pointer to a schema object when the schema has specified target namespace.
     * @param uri desired target namespace.
     * @return pointer to a <code>SCHEMA</code>, -1 otherwise.
     */
    private int findSchemaWithTarget(int uri) {
        int q = code[2]+1;
        while (true) {
            if (code[q] == '\u0001') return -1;                                      // not found
            else if(code[q] == uri) return code[q+1];                               // found
            else q += 2;                                                            // next map item
        }
    }

    /**
     * Returns a top-level element or attribute.
     * @param qname represents the QNAME of the data type (i.e. not precompiled local pointer).
     * @return pointer to a top-level <code>ELEMENT</code> or <code>ATTRIBUTE</code>
     *      or -1 when the object has not been found.
     */
    public int findTopLevelElementOrAttribute(int qname) {
        if (code[qname] == '\u0003') {
            int uri   = code[qname+1];
            int local = code[qname+2];
            int sch = findSchemaWithTarget(uri);
            if (sch == -1) return -1;
            for (int y = sch+1; code[y] != '\u0001'; y+=2) {
                if (code[y] == '\u00c8') {
                    int pointer = code[y+1];
                    // '\u000b' is ELEMENT, '\f' is ATTRIBUTE
                    if (code[pointer] == '\u000b' || code[pointer] == '\f') {
                        int r = getProperty(pointer, '\u00cb');
                        if (r != -1 && local == r) return pointer;
                    }
                }
            }
            return -1;
        } else {
            throw new SchemaException(MESSAGE_QNAME_EXPECTED);
        }
    }

    /**
     * Returns a top-level element or attribute.
     * @param uri URI of the data type.
     * @param local local name of the data type.
     * @return pointer to a top-level <code>ELEMENT</code> or <code>ATTRIBUTE</code>
     *      or -1 when the object has not been found.
     */
    public int findTopLevelElementOrAttribute(String uri, String local) {
            int sch = findSchemaWithTarget(uri);
            if (sch == -1) return -1;
            for (int y = sch+1; code[y] != '\u0001'; y+=2) {
                if (code[y] == '\u00c8') {
                    int pointer = code[y+1];
                    if (code[pointer] == '\u000b' || code[pointer] == '\f') {
                        int r = getProperty(pointer, '\u00cb');
                        if (r != -1 && local.equals(getString(r))) return pointer;
                    }
                }
            }
            return -1;
    }

    /**
     * Returns a top-level type.
     * @param qname represents the qname of the data type (i.e. not a precompiled local pointer).
     * @return builtin id in case the qname belongs to the builtin
     *			namespace, pointer to a schema object otherwise, or 1 when not found.
     */
    public int findTopLevelType(int qname) {
        if (code[qname] == '\u0003') {
            int uri   = code[qname+1];
            int local = code[qname+2];
            if (isSchemaQualified(uri)) {
                return -BuiltInManager.getId(getString(local));
            } else {
                int sch = findSchemaWithTarget(uri);
                if (sch == -1) return 1; // not found
                for (int y = sch+1; code[y] != '\u0001'; y+=2) {
                    if (code[y] == '\u00c8') {
                        int pointer = code[y+1];
                        // '\u000f' is COMPLEX_TYPE, '\u000e' is SIMPLE_TYPE
                        if (code[pointer] == '\u000f' || code[pointer] == '\u000e') {
                            int r =getProperty(pointer, '\u00cb');
                            if (r != -1 && local == r) return pointer;
                        }
                    }
                }
                return 1;
            }
        } else {
            throw new SchemaException(MESSAGE_QNAME_EXPECTED);
        }
    }

    /**
     * Returns a top-level type.
     * @param uri URI of the data type.
     * @param local local name of the data type.
     * @return builtin id in case the qname belongs to the builtin
     *			namespace, pointer to a schema object otherwise, or 1 when not found.
     */
    public int findTopLevelType(String uri, String local) {
            if (isSchemaQualified(uri)) {
                return -BuiltInManager.getId(local);
            } else {
                int sch = findSchemaWithTarget(uri);
                if (sch == -1) return 1; // not found
                for (int y = sch+1; code[y] != '\u0001'; y+=2) {
                    if (code[y] == '\u00c8') {
                        int pointer = code[y+1];
                        if (code[pointer] == '\u000f' || code[pointer] == '\u000e') {
                            int r =getProperty(pointer, '\u00cb');
                            if (r != -1 && local.equals(getString(r))) return pointer;
                        }
                    }
                }
                return 1;
            }
    }


    /**
     * Returns a top-level type.
     * @param qname represents the QNAME of the data type (i.e. not precompiled local pointer).
     * @param context when the qname denotes a qname with empty (null-terminated) URI,
     *                the target namespace of the schema owning the context object
     *                is used as the source of the URI.
     * @return builtin id in case the qname belongs to the builtin
     *			namespace, pointer to a schema object otherwise.
     */
    public int findTopLevelTypeWithContext(int qname, int context) {
        if (code[code[qname+1]+1] == '\0') {
            return findTopLevelType(getTargetNamespaceOf(context), getLocalName(qname));
        } else {
            return findTopLevelType(qname);
        }
    }

    /**
     * Returns an element's type.
     * @param element pointer to an element or pointer to an attribute.
     * @return builtin id or a pointer to a schema object.
     * @throws SchemaException
     */
    public int getTypeOf(int element) {
        // (a) ref
        // (b) type property
        // (c) complex type inside
        // (d) simple type inside
        int original = element;

        if (code[element] == '\u000b' || code[element] == '\f') {
        } else {
            throw new SchemaException(MESSAGE_ELEMENT_OR_ATTRIBUTE_EXPECTED);
        }

        // (a)
        int ref = getProperty(element, '\u00d5');
        if (ref != -1) {
            int resolved = findTopLevelElementOrAttribute(ref); 

            if (resolved == -1) {
                throw new SchemaException("Unsatisfied ref from @"+element+" to "+getQName(ref));
            } else if (code[element] != code[resolved]) {
                throw new SchemaException("Incompatible ref from @"+element+" to @"+resolved);
            } else {
                element = resolved;
            }
        }

        // (b,c,d)
        int t = getProperty(element, '\u00cc');
        int complexType = getPTRTo(element, '\u000f');
        int simpleType  = getPTRTo(element, '\u000e');
        if (t != -1) { // (b)
            int r = findTopLevelTypeWithContext(t, element);
            if (r == 1) {
                throw new SchemaException("Unsatisfied type attribute from @"+element+" to "+getQName(t));
            }
            return r;
        } else if (complexType != -1) { // (c)
            return complexType;
        } else if (simpleType != -1) {  // (d)
            return simpleType;
        } else {
            return 1; // default type
        }
    }

    /**
     * Returns a base builtin type id of specified type (all xsi:is derived from
     * a specified builtin type).
     * @param t pointer to <code>COMPLEX_TYPE</code> or pointer to <code>SIMPLE_TYPE</code>.
     * @return builtin ID, or 1 when no builtin base type is found.
     */ 
    public int getBIDOf(int t) {
        if (t <= 0) return t;
        else if (t == 1) return 1; // none == anyType

        while (true) {
            int base = getBaseOf(t);
            if (base == 1) {
                return 1;
            } else if (base <= 0) { 
                // built in type
                return base;
            } else {
                t = base; // go deeper
            }
        }
    }


    /**
     * Returns a pointer to a base type for specified type.
     * @param t pointer to <code>COMPLEX_TYPE</code> or pointer to <code>SIMPLE_TYPE</code>.
     * @return builtin ID, pointer to a type, or 1 when the type has no explicit base.
     */
    public int getBaseOf(int t) {

		if (code[t] == '\u000f') {
            int complexContent = getPTRTo(t, '\u0011');
            int   simpleContent  = getPTRTo(t, '\u0010');

            if (complexContent != -1) {
                int extension = getPTRTo(complexContent, '5');
                int restriction = getPTRTo(complexContent, '4');

                if (extension != -1) {
                    int base = getProperty(extension, '\u00cf');
                    if (base == -1) {
                        throw new SchemaException("Extension without a base @"+extension);
                    }
                    return findTopLevelType(base);
                } else if (restriction != -1) {
                    int base = getProperty(restriction, '\u00cf');
                    if (base == -1) {
                        throw new SchemaException("Restriction without a base @"+restriction);
                    }
                    return findTopLevelType(base);
                } else {
                    throw new SchemaException("Complex content without extension/restriction @"+complexContent);
                } 
            } else if (simpleContent != -1) {
                int extension = getPTRTo(simpleContent, '5');
                int restriction = getPTRTo(simpleContent, '4');

                if (extension != -1) {
                    int base = getProperty(extension, '\u00cf');
                    if (base == -1) {
                        throw new SchemaException("Extension without a base @"+extension);
                    }
                    return findTopLevelType(base);
                } else if (restriction != -1) {
                    int base = getProperty(restriction, '\u00cf');
                    if (base == -1) {
                        int innerSimpleType = getPTRTo(restriction, '\u000e');
                        if (innerSimpleType != -1) {
                            return innerSimpleType;
                        } else {
                            throw new SchemaException("Restriction without a base @"+restriction);
                        }
                    } else {
                        return findTopLevelType(base);
                    }
                } else {
                    throw new SchemaException("Simple content without extension/restriction @"+simpleContent);
                }
            } else { // xs:anyType
                return 1; // default type
            }

        } else if (code[t] == '\u000e') {
            int restriction = getPTRTo(t, '4');
            int   list  = getPTRTo(t, '3');
            int   union   = getPTRTo(t, '!');

            if (restriction != -1) {
                int base = getProperty(restriction, '\u00cf');
                if (base == -1) {
                    int innerSimpleType = getPTRTo(restriction, '\u000e');
                    if (innerSimpleType != -1) {
                        return innerSimpleType;
                    } else {
                        throw new SchemaException("Restriction without a base @"+restriction);
                    }
                } else {
                    return findTopLevelType(base);
                }
            } else if (list != -1) {
                return 1; // list is collapsed to xs:anyType
            } else {
                return (union == -1) ? 1 : 1; // union is collapsed to xs:anyType
            }
        } else {
            throw new SchemaException(MESSAGE_TYPE_EXPECTED);
        }
    }

    /**
     * Returns a name of the type denoted by its pointer.
     */
    public String getNameOfType(int t) {
        if (t <= 0) return "com.zalmefen.lib.schema.builtin.XS_" + BuiltInManager.getName(-t); //$NON-NLS-1$
        else if (t == 1) return "java.lang.Object/*unknown*/"; //$NON-NLS-1$

        String qname;

        if (code[t] == '\u000f' || code[t] == '\u000e') {
            // soap?
            if (isSoapArray(t)) return soapArrayDeclarationToJava(t);
            

            int name = -1, p;
            qname = getTargetNamespaceOf(t);
            
            name = getProperty(t,'\u00cb');
            if (name == -1) {
                // try to construct a name using parent
                p = getProperty(t, '\u0104');
                if (p != -1 && (code[p] == '\u000b' || code[p] == '\f')) {
                    int v = getProperty(p, '\u00cb');
                    if (v != -1) name = v;
                }
            }

            if (name == -1) {
                // type with parent that parent does not have name and is unnamed
                // type with parent that is an element and that element does not have name
                return withPackage(qname, "T_" + t); //$NON-NLS-1$
            } else {
                return withPackage(qname, owner.getMapper().toClassIdentifier(this.getString(name)));
            }

        } else {
            throw new SchemaException(MESSAGE_TYPE_EXPECTED);
        }
    }

    /**
     * Returns a Java package name for given type.
     * @param t pointer to a <code>COMPLEX_TYPE</code> or pointer to a <code>SIMPLE_TYPE</code>.
     * @return Java package name for the specified type, <i>empty string</i> is a default.
     */
    protected final String getPackageOf(int t) {
        String p;

        if (owner.map == null) return ""; //$NON-NLS-1$

        p = getTargetNamespaceOf(t);
        p = (p != null) ? p : ""; //$NON-NLS-1$

        p = (String) owner.map.get(p);

        if (p != null && p.length() != 0) {
            return p;
        } else {
            // try to get default
            p = (String) owner.map.get("*"); //$NON-NLS-1$
            if (p != null && p.length() != 0) return p;
        }

        return ""; //$NON-NLS-1$
    }

    /**
     * Returns a Java package name for given type.
     * @param targetNamespace targetNamespace URI string.
     * @return Java package name, <i>empty string</i> is a default.
     */
    protected final String getPackageOf(String targetNamespace) {
        String p = "";

        if (owner.map == null) return ""; //$NON-NLS-1$

        p = (targetNamespace!=null ? targetNamespace : ""); //$NON-NLS-1$

        p = (String) owner.map.get(p);
        if (p != null && p.length() != 0) {
            return p;
        } else {
            // try to get default
            p = (String) owner.map.get("*"); //$NON-NLS-1$
            if (p != null && p.length() != 0) return p;
        }

        return ""; //$NON-NLS-1$
    }


    /**
     * Fills the name with information about package.
     * @return name with package prepended or the name alone when no package is mapped.
     */
     public final String withPackage(String targetNamespace, String name) {
        String p;

        String prefix = ""; //$NON-NLS-1$
        if (owner.unique.contains(name)) prefix = owner.prefix;
        
        if (owner.map == null) return prefix+name; //$NON-NLS-1$

        p = (targetNamespace != null ? targetNamespace : ""); //$NON-NLS-1$
        p = (String)owner.map.get(p);
        if (p != null && p.length() != 0) {        
            return p +'.'+prefix+name; //$NON-NLS-1$
        } else {
            // try to get default
            p = (String) owner.map.get("*"); //$NON-NLS-1$
            if (p != null && p.length() != 0) return p+'.'+prefix+name; //$NON-NLS-1$
        }
        return prefix+name;
     }



    /**
     * Returns an item type of a list. Note that this item can be itself derived by a list.
     * @param t pointer to a <code>SIMPLE_TYPE</code> constructed by a list.
     * @return pointer to a <code>SIMPLE_TYPE</code> that represents an item
     *          type (including <code>xs:anyType</code>) or
     *          a builtin id for a built in type or 1 for <code>xs:anyType</code>.
     * @exception SchemaException invalid pointer
     */
    public int getItemTypeOfList(int t) {
		if (code[t] != '\u000e') {
			throw new SchemaException(MESSAGE_TYPE_EXPECTED);
		} else {
            int list = getPTRTo(t,'3');
            if (list == -1) {
                throw new SchemaException("Pointer to a simple type derived by list expected. @"+t);
            }
            
            int itemTypeQName = getProperty(list, '\u00d9');
            if (itemTypeQName == -1) {
                int itemType = getPTRTo(list, '\u000e');
                return (itemType == -1) ? 1 : itemType;
            } else {
                return findTopLevelType(itemTypeQName);
            }
        }
    }

    /**
     * Returns true if the <i>final</i> property of the given type is 1.
     * @param t pointer to <code>SCHEMA</code>, <code>COMPLEX_TYPE</code>, <code>SIMPLE_TYPE</code>,
     * <code>ELEMENT</code> or <code>ATTRIBUTE</code>.
     */
    public boolean isFinal(int t) {
        if (t <= 1) return false;
        else return getProperty(t, '\u00fc') == 1;
    }
    
    
    /**
     * Tells whether defines a SOAP array.
     * @param t pointer to <code>COMPLEX_TYPE</code> or pointer to <code>SIMPLE_TYPE</code>
	 */
    public boolean isSoapArray(int t) {

		if (t > 1 && code[t] != '\u000f' && code[t] != '\u000e') {
			throw new SchemaException(MESSAGE_TYPE_EXPECTED);
		} else {
            while (t > 1) { // seek for recursivelly defined SOAP-arrays
                if (code[t] == '\u000e') {
                    return false;
                } else {
                    if (t == pSoapArray) return true;
                }
                t = getBaseOf(t);
            }
        }
        return false;
    }


    /**
     * Returns the schema that owns the object.
     */
    public int getOwnerSchemaOf(int x) {
        do {
            // '\n' is SCHEMA, '\u0104' is the parent property
            if (code[x] == '\n') return x;
            else x = getProperty(x,'\u0104');
        } while (x > 1);
        return -1;
    }

    /**
     * Returns a targetNamespace of the schema that owns given object.
     */
    public String getTargetNamespaceOf(int x) {
        int sch = getOwnerSchemaOf(x);
        if (sch == -1) return "";
        int target = getProperty(sch,'\u00d4');
        return (target != -1 ? getString(target) : "");
    }

    /**
     * Gets declaration of a SOAP array in Java language.
     * @param t pointer to <code>COMPLEX_TYPE</code> or pointer to <code>SIMPLE_TYPE</code>
     *           that should be a SOAP-encoded array as determined by {@link #isSoapArray(int) isSoapArray(t)}.
     * @return string containing an array declaration, "Object[]" when t defines a built in or simple SOAP-encoded array.
     */
    public String soapArrayDeclarationToJava(int t) {

		if (t > 1 && code[t] != '\u000f' && code[t] != '\u000e') {
			throw new SchemaException(MESSAGE_TYPE_EXPECTED);
		} else {
            if (t == pSoapArray) return "java.lang.Object[]/*a*/";

            int complexContent = getPTRTo(t,'\u0011');
            if (complexContent == -1) return "java.lang.Object[]/*b*/";

            int restriction = getPTRTo(complexContent, '4');
            if (restriction == -1) return "java.lang.Object[]/*c*/";

            int y = restriction+1;

            // easy one
            while (true) {
                if (code[y] == '\u0001') break;
                else if(code[y] == '\u00c8') {
                    int attribute = code[y+1];
                    if (code[attribute] == '\f') {
                        int ref = getProperty(attribute, '\u00d5');
                        if (ref != -1) {
                            if (   equalsNullTerminated("http://schemas.xmlsoap.org/soap/encoding/", code, code[ref+1]+1) //$NON-NLS-1$
                                && equalsNullTerminated("arrayType", code, code[ref+2]+1)) { //$NON-NLS-1$

                                // got it, see whether all attributes exists
                                int atq = getProperty(attribute, '\u00fe');
                                int atd = getProperty(attribute, '\u00ff');

                                if (atq != -1 && atd != -1) {
                                    StringBuffer buffer = new StringBuffer();
                                    for (int z = 0; z < atd; z++) buffer.append("[]"); //$NON-NLS-1$
                                    String dimensions = buffer.toString();

                                    int itemType = findTopLevelTypeWithContext(atq,t);                           
                                    return compose(itemType,dimensions);
                                } else {
                                    return "java.lang.Object[]/*d*/"; //<xsd:attribute name="arrayType" type="soapenc:arrayType" />
                                }
                            }
                        }
                    }
                }
                y += 2;
            }

            // try harder
            int seq = getPTRTo(restriction, ' ');
            if (seq == -1) {
                return "java.lang.Object[]/*e*/"; // unknown    
            } else {
                int el = getPTRTo(seq, '\u000b');
                if (el == -1) {
                    return "java.lang.Object[]/*f*/"; // unknown   
                } else {
                    int elType = getTypeOf(el);
                    return compose(elType,"[]");
                }
            }
    	}
    }

    private String compose(int type, String dimensions) {
        String finalType;
        if (type == 1) {
           finalType = "java.lang.Object/*g*/";
        } else if (type <= 0) {
           finalType = BuiltInManager.getJavaType(type);
        } else {
           finalType = getNameOfType(type);
        }
        return finalType + dimensions;
    }
}
