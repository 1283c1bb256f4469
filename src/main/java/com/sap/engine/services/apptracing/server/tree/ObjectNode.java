package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.services.apptracing.common.ActionResponse;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Represents an object in the heap of the Java VM.
 * 
 * The data in each node is set in the constructor, then retrieved lazily when needed.
 *
 */
public final class ObjectNode extends AbstractNode {

    // -------------------------------------------------------------------------
    // static state

    /**
     * Specifies the limit for the number of object nodes.
     * Once objectsCount reaches this constant, no further children
     * are loaded.
     */
    private static final int OBJECTS_LIMIT = 10000;
    
    /**
     * Stores the total number of all ObjectNode objects in the tree.
     */
    private static int objectsCount = 0;

    // action constants
    private static final String ACTION_FORGET                    = "Forget";
    private static final String ACTION_REMEMBER_AS_A_TOP_LEVEL_NODE = "Remember as a top-level node";
    private static final String ACTION_SCROLL_1                  = "Scroll 1 entry";
    private static final String ACTION_SCROLL_10                 = "Scroll 10 entries";
    private static final String ACTION_SCROLL_100                = "Scroll 100 entries";
    private static final String ACTION_SCROLL_1000               = "Scroll 1000 entries";
    private static final String ACTION_SCROLL_10000              = "Scroll 10000 entries";
    private static final String ACTION_VIEW_SOURCE               = "View source";

    /**
     * Represents a String.
     */
    static final int T_STRING    = 1;
    /**
     * Represents a class that is not an interface.
     */
    static final int T_CLASS     = 2;
    /**
     * Represents an interface.
     */
    static final int T_INTERFACE = 3;
    /**
     * Represents a primitive value.
     * The following classes are considered primitive:
     * Integer, Float, Long, Double, Character, Short, Byte, Boolean.
     */
    static final int T_PRIMITIVE = 4;
    /**
     * Represents an array.
     * Enables lazy loading of the elements.
     */
    static final int T_ARRAY     = 5;
    /**
     * Represents the null pointer.
     */
    static final int T_NULL      = 6;
    /**
     * Represents an object that is not a String, a primitive value
     * or an array.
     * Enables lazy loading of the fields of the object.
     */
    static final int T_OBJECT    = 7;
    /**
     * Represents information about the object.
     */
    static final int T_INFO      = 8;

    /**
     * Represents a node with an action that allows scrolling up in an array.
     */
    static final int T_ARRAY_SCROLL_UP = 9;
    /**
     * Represents a node with an action that allows scrolling down in an array.
     */
    static final int T_ARRAY_SCROLL_DOWN = 10;

    /**
     * Static initializers run in textual order, so these caches are still null when the CLASS_*
     * constants below are set. Each loadClass call therefore runs exactly once.
     */
    static Class cachedStringClass;
    static Class cachedClassClass;
    static Class cachedIntegerClass;
    static Class cachedFloatClass;
    static Class cachedLongClass;
    static Class cachedDoubleClass;
    static Class cachedCharacterClass;
    static Class cachedShortClass;
    static Class cachedByteClass;
    static Class cachedBooleanClass;

    // These constants are used when detecting the type of an object.
    private static final Class CLASS_STRING = (cachedStringClass == null) ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass;
    private static final Class CLASS_CLASS = (cachedClassClass == null) ? (cachedClassClass = loadClass("java.lang.Class")) : cachedClassClass;
    private static final Class CLASS_INTEGER = (cachedIntegerClass == null) ? (cachedIntegerClass = loadClass("java.lang.Integer")) : cachedIntegerClass;
    private static final Class CLASS_FLOAT = (cachedFloatClass == null) ? (cachedFloatClass = loadClass("java.lang.Float")) : cachedFloatClass;
    private static final Class CLASS_LONG = (cachedLongClass == null) ? (cachedLongClass = loadClass("java.lang.Long")) : cachedLongClass;
    private static final Class CLASS_DOUBLE = (cachedDoubleClass == null) ? (cachedDoubleClass = loadClass("java.lang.Double")) : cachedDoubleClass;
    private static final Class CLASS_CHARACTER = (cachedCharacterClass == null) ? (cachedCharacterClass = loadClass("java.lang.Character")) : cachedCharacterClass;
    private static final Class CLASS_SHORT = (cachedShortClass  == null) ? (cachedShortClass = loadClass("java.lang.Short")) : cachedShortClass;
    private static final Class CLASS_BYTE = (cachedByteClass  == null) ? (cachedByteClass = loadClass("java.lang.Byte")) : cachedByteClass;
    private static final Class CLASS_BOOLEAN = (cachedBooleanClass  == null) ? (cachedBooleanClass = loadClass("java.lang.Boolean")) : cachedBooleanClass;




    // -------------------------------------------------------------------------
    // state

    private final Object o;
    private final String tag;

    /**
     * The type of this node, one of the T_xyz constants.
     */
    private int type = 0;

    private boolean areChildrenAdded = false;

    // index range for arrays, both bounds are inclusive;
    // the page size is taken from the active profile
    private int minIndex = 0;
    private int maxIndex = 10;

    // -------------------------------------------------------------------------
    // static methods

    /**
     * Determines the type of the given object.
     */
    private static int detectType(Object o) {
        // Matching uses == on the exact runtime class, so only these exact classes get the special
        // types. Any other class, including Class objects for interfaces, is told apart by the
        // branches below.
        int result;

        if (o == null) {
            result = T_NULL;
        } else {
            Class cls = o.getClass();
            if (cls == CLASS_STRING) {
                result = T_STRING;
            } else if (cls == CLASS_INTEGER || cls == CLASS_FLOAT
                    || cls == CLASS_LONG || cls == CLASS_DOUBLE
                    || cls == CLASS_CHARACTER || cls == CLASS_SHORT
                    || cls == CLASS_BYTE || cls == CLASS_BOOLEAN) {
                result = T_PRIMITIVE;
            } else if (cls == CLASS_CLASS) {
                // A Class object becomes a class or interface node, so its children are the type's
                // structure rather than the fields of java.lang.Class.
                result = ((Class)o).isInterface() ? T_INTERFACE : T_CLASS;
            } else if (cls.isArray()) {
                result = T_ARRAY;
            } else {
                result = T_OBJECT;
            }
        }

        return result;
    }

    /**
     * This method is called by ObjectsRootNode to determine
     * whether it should show or remove the "objects limit"
     * message node.
     */
    public static boolean canHandleObjects() {
        // objectsCount is static and shared by every ObjectNode in every tree, so one tree's
        // expansions count against the same limit.
        return objectsCount < OBJECTS_LIMIT;
    }

    // -------------------------------------------------------------------------
    // constructor

    public ObjectNode(Tree tree, String tag, Object o) {
        // The type is fixed at construction and never recomputed, even if the object's state
        // changes later.
        this(tree, tag, o, detectType(o));
    }

    /**
     * Creates a node with an explicit, precalculated type.
     * 
     * @param tree The tree to which this node belongs to.
     * @param tag A tag that is prepended on the value of the object.
     * @param o The object represented by this node.
     * @param type The type of the object, precalculated.
     */
    public ObjectNode(Tree tree, String tag, Object o, int type) {
        super(tree);
        this.tag = tag;
        this.o = o;
        this.type = type;
    }


    // -------------------------------------------------------------------------
    // methods of ObjectNode

    /**
     * Lazy object creation for the children.
     */
    public AbstractNode[] getChildren() {

        // The limit is checked only once, before any children load. A single expansion can
        // overshoot it: at 9995 objects, a class with 20 static fields reaches 10015.
        // areChildrenAdded keeps repeated calls from adding duplicate children.
        if (objectsCount < OBJECTS_LIMIT && !areChildrenAdded) {

            switch (type) {
            case T_CLASS:
            case T_INTERFACE:
                Class cls = (Class) o;
                
                //add the extends clause if necessary
                Class superClass = cls.getSuperclass();
                // Interfaces and java.lang.Object return a null superclass. An explicit "extends
                // java.lang.Object" node is suppressed.
                if (superClass != null && !superClass.getName().equals("java.lang.Object")) {
                    super.addChild(
                            new ObjectNode(getTree(), "extends ", superClass));
                    objectsCount++;
                }
                // add the implements clauses
                Class[] interfaces = cls.getInterfaces();
                for (int i = 0; i < interfaces.length; i++) {
                    super.addChild(
                            new ObjectNode(getTree(), "implements ", interfaces[i]));
                    objectsCount++;
                }
                // add the inner classes
                Class[] innerClasses = cls.getDeclaredClasses();
                for (int i = 0; i < innerClasses.length; i++) {
                    super.addChild(
                            new ObjectNode(getTree(), "inner class ", innerClasses[i]));
                    objectsCount++;
                }

                // add the static fields
                Field[] fields = cls.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    // Class and interface nodes show only static fields, read with a null
                    // receiver. Instance fields appear only on T_OBJECT nodes.
                    if ((fields[i].getModifiers() & Modifier.STATIC) == 0)
                        continue;
                    // setAccessible lets private fields be shown. A field whose get throws is
                    // skipped and does not add to objectsCount.
                    fields[i].setAccessible(true);
                    try {
                        super.addChild(new ObjectNode(getTree(), fieldToString(fields[i]), fields[i]
                                .get(null)));
                        objectsCount++;
                    } catch (Exception e) {
                        // if a field cannot be accessed, ignore it
                    }
                }
                break;

            case T_ARRAY:
                // The children are the length node, an optional scroll-up node, one node per
                // element from minIndex to maxIndex, and an optional scroll-down node.
                int length = Array.getLength(o);

                // The page starts at minIndex, and maxIndex is recomputed from it on every load.
                // scroll() relies on this. A non-positive arrayPaging falls back to 10. With
                // minIndex 20, arrayPaging 10 and length 25, the window is 20..29, clamped to
                // 20..24.
                minIndex = Math.max(minIndex, 0);
                int tmp = getTree().getBytecodeModificationHelper().getActiveProfile().getIntProperty(
                        "arrayPaging");
                if (tmp <= 0)
                    tmp = 10;
                maxIndex = minIndex + tmp - 1;

                // clamp to the last element
                maxIndex = Math.min(maxIndex, length - 1);

                // length
                super.addChild(new ObjectNode(getTree(), "length = ", new Integer(length),
                        T_PRIMITIVE));
                objectsCount++;

                // scroll up ...
                if (minIndex != 0) {
                    super.addChild(new ObjectNode(getTree(), null, "...", T_ARRAY_SCROLL_UP));
                    objectsCount++;
                }

                // entries
                for (int i = minIndex; i <= maxIndex; i++) {
                    super.addChild(new ObjectNode(getTree(), "[" + i + "] = ", Array.get(o, i)));
                    objectsCount++;
                }

                // scroll down ..
                if (length > maxIndex + 1) {
                    super.addChild(new ObjectNode(getTree(), null, "...", T_ARRAY_SCROLL_DOWN));
                    objectsCount++;
                }

                break;

            case T_OBJECT:

                cls = o.getClass();
                // The active profile is cast to Properties here. The class node appears only when
                // displayClassAsAField is exactly "1".
                String value = ((Properties) getTree().getBytecodeModificationHelper().getActiveProfile())
                        .getProperty("displayClassAsAField");

                // add the class of the object
                if ("1".equals(value)) {
                    super.addChild(new ObjectNode(getTree(), "class ", cls));
                    objectsCount++; // account for the class node
                }

                // add all fields of this object
                fields = cls.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    // Only the fields declared by the object's own class are listed. Inherited
                    // fields from superclasses are not shown.
                    if ((fields[i].getModifiers() & Modifier.STATIC) != 0)
                        continue;
                    fields[i].setAccessible(true);
                    try {
                        super.addChild(new ObjectNode(getTree(), fieldToString(fields[i]), fields[i]
                                .get(o)));
                        objectsCount++;
                    } catch (Exception e) {
                        // if a field cannot be accessed, ignore it
                    }
                }
                break;
            }

            // Set after the switch, so leaf types such as strings and primitives are also marked
            // and never re-enter the switch.
            areChildrenAdded = true;
        }

        return super.getChildren();
    }

    /**
     * Gets the filename of the icon for this kind of node.
     * 
     * Depends on the type field.
     */
    public String getIconName() {
        String iconName = null;

        switch (type) {
        case T_STRING:
            iconName = "oo/object.gif";
            break;
        case T_CLASS:
            iconName = "oo/class.gif";
            break;
        case T_INTERFACE:
            iconName = "oo/interface.gif";
            break;
        case T_PRIMITIVE:
            iconName = "oo/primitive.gif";
            break;
        case T_ARRAY:
            iconName = "oo/array.gif";
            break;
        case T_NULL:
            iconName = "oo/object.gif";
            break;
        case T_OBJECT:
            iconName = "oo/object.gif";
            break;
        case T_ARRAY_SCROLL_UP:
            iconName = "general/moveup.gif";
            break;
        case T_ARRAY_SCROLL_DOWN:
            iconName = "general/movedown.gif";
            break;
        }

        return iconName;
    }

    public String toString() {
        String value;

        switch (type) {
        case T_STRING:
            // Strings are escaped and quoted so control characters show in readable form.
            value = "\"" + StringUtils.escapeString(o.toString()) + "\"";
            break;

        case T_CLASS:
            value = ((Class) o).getName();
            break;

        case T_INTERFACE:
            value = ((Class) o).getName();
            break;
        case T_PRIMITIVE:
            value = o.toString();
            break;

        case T_ARRAY:
            value = arrayToString(o);
            break;

        case T_NULL:
            value = "null";
            break;

        case T_OBJECT:
            value = o.toString();
            break;

        case T_INFO:
            value = (o == null) ? "" : o.toString();
            break;

        case T_ARRAY_SCROLL_UP:
            value = "... (right-click or press alt+INSERT to scroll up)";
            break;

        case T_ARRAY_SCROLL_DOWN:
            value = "... (right-click or press alt+INSERT to scroll down)";
            break;

        default:
            value = "???";
        }

        // display only first 100 characters of the value
        if (value.length() > 100)
            value = value.substring(0, 100) + "...";

        // prepend the tag
        return (tag == null) ? value : tag + value;
    }

    public boolean isLeaf() {
        switch (type) {
        case T_STRING:
        case T_PRIMITIVE:
        case T_ARRAY_SCROLL_UP:
        case T_ARRAY_SCROLL_DOWN:
        case T_NULL:
            return true;
        case T_INFO:
            // An info node counts as a leaf only while nothing has been attached below it.
            return getFirstChild() == null;
        default:
            return false;
        }
    }

    public String[][] getProperties() {
        String[][] result;

        switch (type) {
        case T_CLASS:
        case T_INTERFACE:
            Class cls = (Class) o;
            result = new String[][] {
                    { "Class name", cls.getName() },
                    { "Class loader", String.valueOf(cls.getClassLoader()) },
                    { "Identity hash code", Integer.toString(System.identityHashCode(cls)) } };
            break;

        case T_PRIMITIVE:
            // Each wrapper class gets its own rows, with the hex width matching the value's size
            // in bytes: 8 digits for int, 4 for short and char, 2 for byte.
            if (o instanceof Integer) {
                int integer = ((Integer) o).intValue();
                result = new String[][] { { "", "int" }, { "Decimal value", o.toString() },
                        { "Hexadecimal value", "0x" + StringUtils.toHexString(integer, 8, false) } };

            } else if (o instanceof Long) {
                long longl = ((Long) o).longValue();
                result = new String[][] { { "", "long" }, { "Decimal value", o.toString() },
                        { "Hexadecimal value", "0x" + StringUtils.toHexString(longl, 16, false) } };

            } else if (o instanceof Float) {
                float filoat = ((Float) o).floatValue();
                // floatToIntBits collapses all NaN values to one canonical pattern.
                // floatToRawIntBits keeps the exact bits, so the two rows differ only for
                // non-canonical NaNs.
                int intBits = Float.floatToIntBits(filoat);
                int rawIntBits = Float.floatToRawIntBits(filoat);
                result = new String[][] { { "", "float" }, { "Float value", Float.toString(filoat) },
                        { "Int bits", "0x" + StringUtils.toHexString(intBits, 8, false) },
                        { "Raw int bits", "0x" + StringUtils.toHexString(rawIntBits, 8, false) } };

            } else if (o instanceof Double) {
                double doubl = ((Double) o).doubleValue();
                long longlBits = Double.doubleToLongBits(doubl);
                long rawLonglBits = Double.doubleToRawLongBits(doubl);
                result = new String[][] { { "", "double" }, { "Double value", o.toString() },
                        { "Long bits", "0x" + StringUtils.toHexString(longlBits, 16, false) },
                        { "Raw long bits", "0x" + StringUtils.toHexString(rawLonglBits, 16, false) } };

            } else if (o instanceof Character) {
                char charakter = ((Character) o).charValue();
                Character.UnicodeBlock block = Character.UnicodeBlock.of(charakter);
                result = new String[][] { { "", "char" }, { "Character value", "'" + charakter + "'" },
                        { "Decimal value", o.toString() },
                        { "Hexadecimal value", "0x" + StringUtils.toHexString(charakter, 4, false) },
                        { "Unicode block", block.toString() } };

            } else if (o instanceof Short) {
                short shorrt = ((Short) o).shortValue();
                result = new String[][] { { "", "short" }, { "Decimal value", o.toString() },
                        { "Hexadecimal value", "0x" + StringUtils.toHexString(shorrt, 4, false) } };

            } else if (o instanceof Byte) {
                byte bytee = ((Byte) o).byteValue();
                result = new String[][] { { "", "byte" }, { "Decimal value", o.toString() },
                        { "Hexadecimal value", "0x" + StringUtils.toHexString(bytee, 2, false) } };

            } else if (o instanceof Boolean) {
                result = new String[][] { { "", "boolean" }, { "Value", o.toString() },

                };
            } else {
                // this point should never be reached
                // all primitive types known to Java are covered by
                // the if-clauses above
                result = null;
            }
            break;

        case T_ARRAY:
            // This walks down to the innermost component type. For int[][], dimensions is 2 and
            // base is int.
            int dimensions = 0;
            Class base = o.getClass();
            
            while (true) {
                Class component = base.getComponentType();
                if (component == null) {
                    break;
                }
                dimensions++;
                base = component;
            }
            
            result = new String[][] {
                    { "", "Array" }, 
                    { "Component type", base.getName() },
                    { "Dimensions", Integer.toString(dimensions) },
                    { "length", Integer.toString(Array.getLength(o)) } };

            break;

        case T_NULL:
            result = new String[][] { { "Description", "The null pointer" } };
            break;

        case T_OBJECT:
            result = new String[][] {
                    { "Class", o.getClass().getName() },
                    { "Identity hash code", Integer.toString(System.identityHashCode(o)) } };
            break;

        case T_ARRAY_SCROLL_UP:
        case T_ARRAY_SCROLL_DOWN:
            result = new String[][] { { "", "Scroller" },
                    { "Description", "Right-click or press alt+INSERT to scroll through the elements of the array" } };
            break;

        default:
            result = null;
        }

        return result;
    }

    public boolean isAllowingActions() {
        return true;
    }

    public String[] getActions() {
        String[] actions;

        switch (type) {
        case T_CLASS:
        case T_INTERFACE:
            actions = new String[] { ACTION_VIEW_SOURCE, ACTION_FORGET,
                    ACTION_REMEMBER_AS_A_TOP_LEVEL_NODE };
            break;
        case T_ARRAY:
            actions = new String[] { ACTION_VIEW_SOURCE, ACTION_FORGET,
                    ACTION_REMEMBER_AS_A_TOP_LEVEL_NODE };
            break;
        case T_OBJECT:
            actions = new String[] { ACTION_VIEW_SOURCE, ACTION_FORGET,
                    ACTION_REMEMBER_AS_A_TOP_LEVEL_NODE };
            break;
        case T_ARRAY_SCROLL_UP:
        case T_ARRAY_SCROLL_DOWN:
            // depending on the length of the array, choose more entries
            int l = Array.getLength(((ObjectNode) getParent()).o);

            ArrayList list = new ArrayList();
            // scrolling by a single entry is offered only for
            // page sizes smaller than 10
            int tmp = getTree().getBytecodeModificationHelper().getActiveProfile().getIntProperty(
                    "arrayPaging");

            // A single-entry step is offered only when pages are shorter than 10. Larger steps are
            // offered up to the array's length: length 150 gives steps of 10 and 100.
            if (tmp < 10)
                list.add(ACTION_SCROLL_1);
            if (l <= 10) {
            } else {
                list.add(ACTION_SCROLL_10);
                if (l <= 100) {
                } else {
                    list.add(ACTION_SCROLL_100);
                    if (l <= 1000) {
                    } else {
                        list.add(ACTION_SCROLL_1000);
                        if (l <= 10000) {
                        } else {
                            list.add(ACTION_SCROLL_10000);
                        }
                    }
                }
            }

            actions = (String[]) list.toArray(new String[list.size()]);
            break;

        default:
            actions = new String[] { ACTION_FORGET, ACTION_REMEMBER_AS_A_TOP_LEVEL_NODE };
        }

        return actions;
    }

    public ActionResponse performAction(String action) {

        if (action.equals(ACTION_FORGET)) {

            AbstractNode parent = getParent();
            AbstractNode sibling = getRightSibling();

            // remove myself
            int removedChildsCount = parent.removeChild(this);

            // reduce the count by the number of removed nodes
            objectsCount -= removedChildsCount;

            // avoid "anomalies" when objectsCount is negative because
            // of cutting whole trees
            if (objectsCount < 0)
                objectsCount = 0;

            // if no right sibling is present, select
            // the parent node after removing
            AbstractNode selectedNode = (sibling == null) ? parent : sibling;

            int[][] nodes = getTree().getBytecodeModificationHelper().convertNodesToPaths(
                    new AbstractNode[] { selectedNode }, 1);

            return new ActionResponse(4, nodes);

        } else if (action.equals(ACTION_REMEMBER_AS_A_TOP_LEVEL_NODE)) {

            // The copy shares the same object and type but has no loaded children. Its children
            // load again on expansion, and the copy itself is not added to objectsCount.
            ObjectNode copy = new ObjectNode(getTree(), tag, o, type);
            getTree().getObjectsRootNode().addChild(copy);

            int[][] nodes = getTree().getBytecodeModificationHelper().convertNodesToPaths(
                    new AbstractNode[] { copy }, 1);

            return new ActionResponse(4, nodes);

        } else if (action.equals(ACTION_SCROLL_1)) {

            return scroll(1);

        } else if (action.equals(ACTION_SCROLL_10)) {

            return scroll(10);

        } else if (action.equals(ACTION_SCROLL_100)) {

            return scroll(100);

        } else if (action.equals(ACTION_SCROLL_1000)) {

            return scroll(1000);

        } else if (action.equals(ACTION_SCROLL_10000)) {

            return scroll(10000);

        } else if (action.equals(ACTION_VIEW_SOURCE)) {
            
            // Only class, interface, array and object nodes offer this action, so o is never null
            // here.
            return ActionResponseUtils.createViewSourceActionResponse(
                    getRelevantClass());
        } else {
            return new ActionResponse(3, "Unknown action");
        }
    }

    /**
     * Scrolls in an array-parent of this node for the given amount of entries.
     * 
     * This method should be called by the performAction method only.
     * 
     * @param noOfEntries The number of entries to scroll.
     * @return An ActionResponse selecting the node to focus after scrolling.
     */
    private ActionResponse scroll(int noOfEntries) {

        ObjectNode arrayRoot = (ObjectNode) getParent();

        if (type == T_ARRAY_SCROLL_UP) {
            // Scrolling up moves the window by a negative amount.
            noOfEntries = -noOfEntries;
        }

        int length = Array.getLength(arrayRoot.o);

        // Both bounds shift together. Clamping example: length 25, paging 10, window 20..29,
        // scroll down 10. The window becomes 30..39, then is clamped to 15..24.
        arrayRoot.minIndex += noOfEntries;
        arrayRoot.maxIndex += noOfEntries;

        // clamp the range to the bounds of the array
        int objParam = getTree().getBytecodeModificationHelper().getActiveProfile().getIntProperty(
                "arrayPaging");

        if (arrayRoot.minIndex < 0) {
            arrayRoot.minIndex = 0;
            arrayRoot.maxIndex = Math.min(length - 1, objParam);
        } else if (arrayRoot.maxIndex >= length) {
            arrayRoot.minIndex = Math.max(0, length - objParam);
            arrayRoot.maxIndex = length - 1;
        }

        // Clearing children and resetting the flag makes getChildren rebuild the page from the new
        // minIndex. maxIndex is recomputed there.
        AbstractNode[] oldChildren = arrayRoot.getChildren();
        for (int i = 0; i < oldChildren.length; i++) {
            objectsCount -= 1 + arrayRoot.removeChild(oldChildren[i]);
        }
        if (objectsCount < 0)
            objectsCount = 0;
        arrayRoot.removeAllChildren();
        arrayRoot.areChildrenAdded = false;

        AbstractNode[] children = arrayRoot.getChildren();

        // Select the scroll node in the scrolling direction if it is
        // still present, otherwise the one in the other direction,
        // otherwise the first child.
        // Children layout: [0] length, [1] scroll up (if present),
        // the entries, [last] scroll down (if present).

        boolean hasMoreEntriesAbove = children.length > 1 && arrayRoot.minIndex > 0;

        boolean hasMoreEntriesBelow = children.length > 1 && arrayRoot.maxIndex < length - 1;

        int upIndex = 1;
        int downIndex = children.length - 1;
        int newCenter;

        if (type == T_ARRAY_SCROLL_UP) {
            newCenter = hasMoreEntriesAbove ? upIndex : hasMoreEntriesBelow ? downIndex : 0;
        } else {
            newCenter = hasMoreEntriesBelow ? downIndex : hasMoreEntriesAbove ? upIndex : 0;
        }

        int[][] nodes = getTree().getBytecodeModificationHelper().convertNodesToPaths(
                new AbstractNode[] { children[newCenter] }, 1);

        return new ActionResponse(4, nodes);

    }

    /**
     * Returns a string representation of an array, including it length and its
     * dimensions. No values are output.
     * 
     * @param o An array.
     */
    private static String arrayToString(Object o) {
        Class c = o.getClass();
        int len = Array.getLength(o);
        int dim = 0;
        while (true) {
            Class component = c.getComponentType();
            if (component == null)
                break;
            dim++;
            c = component;
        }
        // Passing a non-array object is rejected here.
        if (dim < 1) {
            throw new IllegalArgumentException();
        }

        StringBuffer result = new StringBuffer();
        // Only the first dimension shows a length. An int[3][4] renders as int[3][].
        result.append(StringUtils.fqNameToShortName(c.getName()));
        result.append('[').append(len).append(']');
        for (int i = 1; i < dim; i++)
            result.append("[]");
        return result.toString();
    }

    /**
     * Returns a string representation of a field.
     * The format of the string is
     * <pre>
     * MODIFIERS TYPENAME NAME = 
     * </pre>
     * where MODIFIERS are the modifiers of the field, TYPENAME is the short
     * name of a possibly multidimensional array or a class. NAME is the name
     * of the field.
     * 
     * The entire output is meant to be concatenated to the string
     * representation of the field value.
     * 
     * @return A string representation for a field.
     */
    private static String fieldToString(Field f) {
        StringBuffer result = new StringBuffer();

        result.append(Modifier.toString(f.getModifiers())).append(' ');

        // dimensions
        int dimension = 0;
        // Array field types are unwrapped to the element type, then one "[]" is appended per
        // dimension. A String[][] field renders as "String[][] name = ".
        Class d = f.getType();
        while (true) {
            Class component = d.getComponentType();
            if (component == null)
                break;
            d = component;
            dimension++;
        }

        // append short classname
        result.append(StringUtils.fqNameToShortName(d));
        // append the dimension representation
        for (int i = 0; i < dimension; i++)
            result.append("[]");

        // append fieldname
        result.append(' ').append(f.getName()).append(" = ");

        return result.toString();
    }

    /**
     * Given an Object, returns the Class object that is associated
     * to it. If the Object itself is instanceof Class, returns that
     * object. Otherwise, returns the class object returned by getClass().
     * 
     * If the class is an array class, the <i>innermost</i> component type
     * is returned.
     * 
     * @return The relevant class object.
     */
    public Class getRelevantClass() {
        // o must be non-null here. Callers reach this only through the view-source action, which
        // null nodes do not offer.
        Class relevantClass = (o instanceof Class) ? (Class) o : o.getClass();

        // get the inner component type
        while (relevantClass.isArray()) {
            relevantClass = relevantClass.getComponentType();
        }

        return relevantClass;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnf) {
            // The checked exception is turned into an Error so this method can be called from
            // static field initializers.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

}
