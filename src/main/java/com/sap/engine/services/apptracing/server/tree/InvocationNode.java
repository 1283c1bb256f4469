package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.services.apptracing.common.ActionResponse;

import java.util.ArrayList;
import java.util.Date;

/**
 * Represents one invocation of an instrumented method, with its 'this' pointer,
 * arguments, result and duration.
 */
public final class InvocationNode extends AbstractNode {
	
	private static final String ACTION_BROWSE_OBJECTS = "Browse objects";
	private static final String ACTION_GO_TO_THE_METHOD = "Go to the method";
	private static final String ACTION_FORGET = "Forget"; 
	private static final String ACTION_VIEW_SOURCE = "View source";
	
	/**
	 * Increments when an InvocationNode is created, decrements upon
	 * finalize. Proves useful for debugging the way InvocationNodes collected.
	 */
	private static int nInstances = 0;
	
	private final long startTime;
	private final long startTimeStamp;
	private       long endTimeStamp;
	private final int classId;
	private final int methodId;
	
	/**
	 * Strong reference to the 'this' object.
	 */
	private final Object thisPointer;
	
	/** The arguments of the invocation. */
	private final Object[] arguments;

	/** For void methods, this is null just like if the method returned null. */
	private Object returnedValue;
	
	/** the thrown throwable, or null if none was thrown */
	private Throwable thrown;
	
	/**
	 * An invocation is characterized by start and end (the constructor records the start)
	 * 
	 * @param		tree						to reference to its VM
	 * @param		classId
	 * @param		methodId
	 * @param		thisPointer
	 * @param		arguments
	 * @param 	startTime
	 * @param		startTimeStamp
	 */
	public InvocationNode(final Tree tree,
			final int classId, 
			final int methodId,
			final Object thisPointer,
			final Object[] arguments,
			final long startTime,
			final long startTimeStamp) {
		super(tree);
		synchronized (InvocationNode.class) {
			nInstances++;
		}
		this.classId = classId;
		this.methodId = methodId;
		this.thisPointer = thisPointer;
		this.arguments = arguments;
		this.startTime = startTime;
		this.startTimeStamp = startTimeStamp;
	}
	
	/**
	 * Records the end of the invocation.
	 * 
	 * @param		returnedValue
	 * @param		thrown
	 * @param		endTimeStamp
	 */
	public void setEnd(final Object returnedValue, final Throwable thrown, final long endTimeStamp) {
		this.returnedValue = returnedValue;
		this.thrown = thrown;
		this.endTimeStamp = endTimeStamp;
	}

	public long getStartTimeStamp() { return startTimeStamp; }
	
	public long getEndTimeStamp() { return endTimeStamp; }
	
	public long getStartTime() { return startTime; }
	
	public int getClassId() { return classId; }

	public int getMethodId() { return methodId; }
	
	public Object getThisPointer() { return thisPointer; }
	
	public Object[] getArguments() { return arguments; }
	
	public Object getReturnedValue() { return returnedValue; }
	
	public Throwable getThrown() { return thrown; }
	
	/** 
	 * Example:	{@code (4935 µs) System.getProperty("flag") returned "lowmem"}
	 * 
	 * @return	the text representation of this node
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		// A time stamp of 0 means unset, so a running invocation shows no duration.
		if (startTimeStamp != 0 && endTimeStamp != 0) { // duration only when both time stamps are set
			buffer.append('(').append(SystemTime.calculateTimeStampDeltaInMicros(startTimeStamp, endTimeStamp))
					.append(" \u00b5s) ");
		}
		buffer.append(StringUtils.fqNameToShortName(Tracer.getClassName(classId))).append('.')
				  .append(Tracer.getMethodName(classId, methodId)).append('(');
		if (arguments != null) {
			for (int i = 0; i < arguments.length; i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(objectToString(arguments[i]));
			}
		}
		buffer.append(')');
		// A null return value and a void method look the same, so a thrown value is shown only
		// when nothing was returned.
		if (returnedValue != null) {
			buffer.append(" returned ").append(objectToString(returnedValue));
		}
		else if (thrown != null) {
			buffer.append(" threw ").append(objectToString(thrown));
		}
		return buffer.toString();
	}

	public boolean isLeaf() {
		return false;
	}

	/**
	 * Displays String representations of the invocation data.
	 * 
	 *	@return	properties for this node
	 */
	public String[][] getProperties() {
		final ArrayList list = new ArrayList();
		list.add(new String[] { "", "InvocationNode" });
		list.add(new String[] { "Invoked at", new StringBuffer()
				.append(new Date(startTime)).append(" (").append(startTime).append("L)").toString() });
		long duration = 0;
		// The duration stays 0 until both time stamps are set.
		if (startTimeStamp != 0 && endTimeStamp != 0) {
			duration = SystemTime.calculateTimeStampDeltaInMicros(startTimeStamp, endTimeStamp);
		}
		list.add(new String[] { "Duration", new StringBuffer().append(duration).append(" \u00b5s").toString() });
		list.add(new String[] { "Class", new StringBuffer().append(Tracer.getClassName(classId)).append(" (classId=").append(classId).append(")").toString() });
		list.add(new String[] { "Method", new StringBuffer().append(Tracer.getMethodName(classId, methodId)).append(" ")
				.append(Tracer.getMethodDescriptor(classId, methodId)).append(" (methodId = ").append(methodId).append(")").toString() });
		list.add(new String[] { "'this' pointer", objectToString(thisPointer) });
		if (arguments != null) {
			for (int i = 0; i < arguments.length; i++) {
				list.add(new String[] { new StringBuffer().append("arguments[").append(i).append("]").toString(), objectToString(arguments[i]) });
			}
		}
		list.add(new String[] { "Returned", objectToString(returnedValue) });
		list.add(new String[] { "Threw", objectToString(thrown) });
		
		return (String[][]) list.toArray(new String[list.size()][]);		
	}

	public String getIconName() {
		return "oo/method.gif";
	}
	
	/**
	 * Convert any object to its presentation in the object explorer.
	 * Return "null" string for a null reference. Surround strings with double
	 * quotes; "replace" control characters (tabulation, new line, and so on)
	 *  and double quotes with escaped 
	 * representations, by calling {@link StringUtils#escapeString(String)}.
	 */ 
	private static String objectToString(final Object o) {
		if (o == null) {
			return "null";
		}
		// For example the string ab"c is shown as "ab\"c", so strings are not confused with other
		// objects.
		if (o instanceof String) {
			return new StringBuffer().append("\"")
					.append(StringUtils.escapeString((String) o)).append('"').toString();
		}
		else {
			return o.toString();
		}
	}

	/**
	 * @return	true
	 */
	public boolean isAllowingActions() {
		return true;
	}
	
	/*
	 * @return	available actions
	 */
	public String[] getActions() {
		final ArrayList list = new ArrayList();
		list.add(ACTION_BROWSE_OBJECTS);
		list.add(ACTION_GO_TO_THE_METHOD);
		list.add(ACTION_FORGET);
		list.add(ACTION_VIEW_SOURCE);
		return (String[]) list.toArray(new String[list.size()]);
	}
	
	public ActionResponse performAction(final String action) {
		if (action.equals(ACTION_BROWSE_OBJECTS)) {
			final ObjectNode objectNode 
				= new ObjectNode(getTree(), 
						new StringBuffer().append("Browsed objects for invocation: ").append(this).toString(), null, 8);
			if (thisPointer != null)
				objectNode.addChild(new ObjectNode(getTree(), "'this' pointer: ", thisPointer));
			else
				objectNode.addChild(
						new ObjectNode(getTree(), 
								"(The 'this' pointer is not available for constructors and static methods)", null, 8));
			if (arguments != null && arguments.length > 0) {
				for (int i = 0; i < arguments.length; i++) {
					objectNode.addChild(new ObjectNode(getTree(), new StringBuffer().append("arguments[").append(i).append("]: ").toString(), arguments[i]));
				}
			}
			else {
				objectNode.addChild(
						new ObjectNode(getTree(), "(The method has no arguments)", null, 8));
			}
			// Descriptors ending in ")V" are void, so no returned-value child is added for them.
			if (!Tracer.getMethodDescriptor(classId, methodId).endsWith(")V")) { // not a void method
				objectNode.addChild(new ObjectNode(getTree(), "returned value: ", returnedValue));
			}
			if (thrown != null) {
				objectNode.addChild(new ObjectNode(getTree(), "thrown: ", thrown));
			}
			
			// add object to tree
			getTree().getObjectsRootNode().addChild(objectNode);
			final int[][] paths = getTree().getBytecodeModificationHelper()
					.convertNodesToPaths(new AbstractNode[] {objectNode}, 1);
			return new ActionResponse(4, paths);
		}
		else if (action.equals(ACTION_GO_TO_THE_METHOD)) {
			final AbstractNode methodNode = getTree().getClassesRootNode().getMethodNodeDescendant(classId, methodId);
			if (methodNode == null) {
				return new ActionResponse(1,
						"The class containing the method has been released for garbage collection.");
			}
			final int[][] paths = getTree().getBytecodeModificationHelper()
					.convertNodesToPaths(new AbstractNode[] {methodNode}, 1);
			return new ActionResponse(4, paths);			
		}
		else if (action.equals(ACTION_FORGET)) {
			final AbstractNode parent = getParent();
			final AbstractNode sibling = getRightSibling();
			// The number of removed items is passed to the handler, so its invocation count stays
			// in step with the tree.
			final int removedItems = parent.removeChild(this);
			getTree().getBytecodeModificationHelper().getInvocationTreeTracingHandler()
					.clearInvocations(removedItems);
			// After removal the right sibling, or the parent if there is none, is selected
			// instead.
			final AbstractNode selected = (sibling == null) ? parent : sibling;
			final int[][] paths = getTree().getBytecodeModificationHelper()
					.convertNodesToPaths(new AbstractNode[] { selected }, 1);
			return new ActionResponse(4, paths);	
		}
		else if (action.equals(ACTION_VIEW_SOURCE)) {
			return ActionResponseUtils.createViewSourceActionResponse(getRelevantClass());
		}
		else {
			return new ActionResponse(3,
					"Unknown action");
		}
	}
	
	
  protected void finalize() throws Throwable {
  	super.finalize();
  	synchronized (InvocationNode.class) {
  		nInstances--;
  	}
  }
  
  /**
   * Helps us to follow the memory issues without actually tracing the memory
   * all the time.
   * 
   * @return	number of not-yet-garbage-collected instances of this node
   */
  public static int getNInstances() {
  	synchronized (InvocationNode.class) {
  		return nInstances;
  	}
  }

	public Class getRelevantClass() {
		return Tracer.getClass(classId);
	}
	
}
