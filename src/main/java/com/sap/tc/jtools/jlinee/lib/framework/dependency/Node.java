package com.sap.tc.jtools.jlinee.lib.framework.dependency;

import com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest;
import com.sap.tc.jtools.jtci.processor.ProcessorInterface;
import com.sap.tc.jtools.jtci.response.ResultInterface;
import com.sap.tc.jtools.util.structures.Header;
import com.sap.tc.jtools.util.structures.StructureTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The node of the dependency tree. Every node contains the name of the test, a
 * list with the names of the tests it depends on and a list with the names of
 * the tests which depend on it. With the methods of the node both lists can be
 * accessed respectively iterated. The names of the test must be unique in the
 * host where the tests are used.
 */
public class Node implements Cloneable {

    public static final String ELEM_PRECONDITION = "PRE_CONDITION";

    public static final String ELEM_DEPENDENT = "DEPENDENT";

    public static final String ELEM_TEST = "TEST";

    /*
     * byte containing status of tests
     */

    /**
     * Test was executed, finished with no Errors and no Warnings.
     */
    public static final byte FINISHED_OK = 0;

    /**
     * Test was executed, finished with Errors but no Warnings.
     */
    public static final byte FINISHED_ERRORS_ONLY = 1;

    /**
     * Test was executed, finished with Warnings but no Errors.
     */
    public static final byte FINISHED_WARNINGS_ONLY = 2;

    /**
     * Test was executed, finished with Errors AND Warnings.
     */
    public static final byte FINISHED_WARNINGS_ERRORS = 3;

    /**
     * Test was not started yet.
     */
    public static final byte NOT_STARTED = 4;

    /**
     * Test was skipped.
     */
    public static final byte SKIPPED = 5;

    /**
     * Test is not known.
     */
    public static final byte UNKNOWN_TEST = -1;

    /*
     * determining status of pre-conditions
     */

    /**
     * Test's preconditions exist.
     */
    public static final byte EXIST_PRECONDITIONS = 0;

    /**
     * Status of test's preconditions not known.
     */
    public static final byte UNKNOWN_PRECONDITIONS = 1;

    /**
     * Status of test's preconditions was not checked yet.
     */
    public static final byte EXISTENCE_NOT_CHECKED = -1;

    private String name;

    /**
     * Holds the result of the last executeWithStatus call, and starts true before any run.
     */
    private boolean continueExecution = true;

    /**
     * List of tests this test depends on.
     */
    private List<String> preConditions;

    /**
     * List of tests that depend on this test.
     */
    private List<String> dependentTests;

    private AbstractJ2EETest realTest;

    /**
     * Stays UNKNOWN_TEST until setRealTest is called. setProcessor and execute use it as the sign
     * that realTest is present.
     */
    private byte status = UNKNOWN_TEST;

    private byte existPreconditions = EXISTENCE_NOT_CHECKED;

    // preconditions that have already been executed, key is name of prec.,
    // value is status of it
    private Map<String, Byte> executedPreconditions;

    /**
     * Creates new instance of this class.
     * 
     * @param name
     */
    public Node(String name) {
        // A null name becomes "ERROR" so that hashCode and equals cannot throw.
        if (name == null) {
            name = "ERROR";
        }
        this.name = name;

        preConditions = new ArrayList<String>();
        dependentTests = new ArrayList<String>();
        executedPreconditions = new HashMap<String, Byte>();
    }

    /**
     * Creates a new instance of class Node from a structure tree. For that, the
     * tree must match the expected structure.
     * 
     * @param tree
     *            The structure tree.
     */
    public Node(StructureTree tree) {
        this.name = tree.getParameter("NAME");
        executedPreconditions = new HashMap<String, Byte>();
        StructureTree[] elements = tree.getChildren(ELEM_DEPENDENT);
        int i = 0;
        if (elements != null) {
            dependentTests = new ArrayList<String>();
            for (i = 0; i < elements.length; i++) {
                dependentTests.add(elements[i].getText());
            }
        }
        elements = tree.getChildren(ELEM_PRECONDITION);
        if (elements != null) {
            preConditions = new ArrayList<String>();
            for (i = 0; i < elements.length; i++) {
                preConditions.add(elements[i].getText());
            }
        }
    }

    /**
     * Creates a structure tree which describes this node..
     * 
     * @return The structure tree thath represents this node.
     */
    public StructureTree toStructureTree() {
        Header main = new Header(ELEM_TEST);
        main.setParameter("NAME", name);
        StructureTree tree = new StructureTree(main);
        Header childHeader = null;
        Iterator iterator = null;
        if (preConditions != null) {
            childHeader = new Header(ELEM_PRECONDITION);
            iterator = preConditions.iterator();
            while (iterator.hasNext()) {
                tree.addChild(childHeader, (String) iterator
                        .next());
            }
        }
        if (dependentTests != null) {
            childHeader = new Header(ELEM_DEPENDENT);
            iterator = dependentTests.iterator();
            while (iterator.hasNext()) {
                tree.addChild(childHeader, (String) iterator
                        .next());
            }
        }
        return tree;
    }

    /**
     * Returns a list containing the names of the dependent tests. The list may
     * be iterated or it may be accessed directly by the method <i>get</i>. This
     * can be used for executing the test direkt. The preconditions are found by
     * the method <i>getPreConditios</i>.
     * 
     * @return The list with the names of the dependent tests.
     */
    public List<String> getDependentTests() {
        return dependentTests;
    }

    /**
     * Adds a list with dependent test names to the node. The new names are
     * added to the existing names.
     * 
     * @param dependentTests
     *            The list with test names.
     */
    public void addDependentTests(final List<String> dependentTests) {
        if (dependentTests == null) {
            return;
        }
        String name = null;
        Iterator<String> iterator = dependentTests.iterator();
        while (iterator.hasNext()) {
            name = iterator.next();
            addDependentTest(name);
        }
    }

    /**
     * Adds a new dependend test to the node. The new name is added to the
     * existing names.
     * 
     * @param name
     *            The name of the test which depends on this one.
     */
    public void addDependentTest(String name) {
        // Guards against nodes built from a tree without dependent entries. Duplicate names are
        // ignored.
        if (dependentTests == null) {
            dependentTests = new ArrayList<String>();
        }
        if (!dependentTests.contains(name)) {
            dependentTests.add(name);
        }
    }

    /**
     * Removes a dependend test of the node. The removed name must fit to an
     * existing name.
     * 
     * @param name
     *            The name of the test which should be removed.
     */
    public void removeDependentTest(String name) {
        if (dependentTests != null) {
            dependentTests.remove(name);
        }
    }

    /**
     * Returns a list containing the names of the preconditions. The names can
     * be iterated or accessed directly by the method <i>get</i>.
     * 
     * @return The list with the names of the preconditions.
     */
    public List<String> getPreConditions() {
        return preConditions;
    }

    /**
     * Adds a list with preconditin names to the node. The new names are added
     * to the existing names.
     * 
     * @param preCondList
     *            The list with test names.
     */
    public void addPreConditions(final List<String> preCondList) {
        if (preCondList == null) {
            return;
        }
        String name = null;
        Iterator<String> iterator = preCondList.iterator();
        while (iterator.hasNext()) {
            name = iterator.next();
            addPreCondition(name);
        }
    }

    /**
     * Adds a new precondition to the node. The new name is added to the
     * existing names.
     * 
     * @param name
     *            The name of the test which is a precondition for this one.
     */
    public void addPreCondition(String name) {
        // Same lazy creation and duplicate rule as addDependentTest.
        if (preConditions == null) {
            preConditions = new ArrayList<String>();
        }
        if (!preConditions.contains(name)) {
            preConditions.add(name);
        }
    }

    /**
     * Removes a precondition of the node. The removed name must fit to an
     * existing name.
     * 
     * @param name
     *            The name of the test which should be removed.
     */
    public void removePreCondition(String name) {
        if (preConditions != null) {
            preConditions.remove(name);
        }
    }

    /**
     * Returns the name of the test which is represented by the node.
     * 
     * @return The name of the test.
     */
    public String getName() {
        return name;
    }

    /**
     * Determines if the given test is the same as the test the node represents
     * (by comparing the names).
     * 
     * @param obj
     *            The test which should be compared.
     * @return <tt>true</tt> if the tests have the same names, otherwise
     *         <tt>false</tt>.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Node) {
            // Throws a NullPointerException if the other node's name is null, which can only come
            // from the tree constructor.
            if (((Node) obj).getName().equals(getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the hashcode which is used normally by HashMaps. This is simply
     * the hashcode of the names.
     * 
     * @return The hashcode.
     */
    public int hashCode() {
        return name.hashCode();
    }

    /**
     * Sets the children. This is needed when the node is initialized with the
     * constructor not with the header. After initializing this node with a test
     * the tests which depend on this test are found and set to this node.
     * 
     * @param children
     */
    public void setDependentTests(List<String> children) {
        // Stores the given list itself and does not copy it, so later changes by the caller show
        // through here.
        this.dependentTests = children;
    }

    /**
     * Sets the preconditions of this node.
     * 
     * @param preConditions
     */
    public void setPreConditions(List<String> preConditions) {
        this.preConditions = preConditions;
    }

    /**
     * Returns the test represented by this node.
     */
    public AbstractJ2EETest getRealTest() {
        return realTest;
    }

    /**
     * Sets the test represented by this node and marks it as not started.
     */
    public void setRealTest(AbstractJ2EETest realTest) {
        this.realTest = realTest;
        status = NOT_STARTED;
    }

    /**
     * Sets the processor where the <i>ConfigInterface</i> will be taken from.
     * 
     * @param processor
     *            The processor in which the <i>ConfigInterface</i> can be
     *            found.
     */
    public void setProcessor(ProcessorInterface processor) {
        // Requires that setRealTest was called, or that setStatus was not left at UNKNOWN_TEST
        // without a test. Otherwise realTest is null and a NullPointerException is thrown.
        if (status != UNKNOWN_TEST) {
            realTest.setProcessor(processor);
        }
    }

    /**
     * Executes the test. Also updates the status of the node according to the
     * result of the test execution.
     */
    public void execute() {
        if (status != UNKNOWN_TEST) {
            // Errors decide the first branch and warnings the second, which gives the four
            // FINISHED states. The statuses are only set when realTest is present.
            continueExecution = realTest.executeWithStatus();
            List errors = realTest.getErrors();
            List warnings = realTest.getWarnings();
            if (errors == null || errors.isEmpty()) {
                // no real errors present
                if (warnings == null || warnings.isEmpty()) {
                    // no warnings present
                    status = FINISHED_OK;
                } else {
                    status = FINISHED_WARNINGS_ONLY;
                }
            } else {
                if (warnings == null || warnings.isEmpty()) {
                    // real errors, but no warnings
                    status = FINISHED_ERRORS_ONLY;
                } else {
                    status = FINISHED_WARNINGS_ERRORS;
                }
            }
        }
    }

    /**
     * Returns the status of the node. That can be one of FINISHED_OK,
     * FINISHED_ERRORS_ONLY, FINISHED_WARNINGS_ONLY, FINISHED_WARNINGS_ERRORS,
     * NOT_STARTED or SKIPPED.
     * 
     * @return The status of the test.
     */
    public byte getStatus() {
        return status;
    }

    /**
     * Sets the status of the node. Should be one of FINISHED_OK,
     * FINISHED_ERRORS_ONLY, FINISHED_WARNINGS_ONLY, FINISHED_WARNINGS_ERRORS,
     * NOT_STARTED or SKIPPED.
     * 
     * @param status
     *            The status ofhe test.
     */
    public void setStatus(byte status) {
        this.status = status;
    }

    /**
     * Returns the list of errors which occured during the test execution. If
     * no test is set, an empty list is returned.
     * 
     * @return The list with errors.
     */
    public List<ResultInterface> getTestErrors() {
        if (realTest != null) {
            return realTest.getErrors();
        }
        return new ArrayList<ResultInterface>();
    }

    /**
     * Returns the list of warnings which occured during the test execution. If
     * no test is set, an empty list is returned.
     * 
     * @return The list with warnings.
     */
    public List<ResultInterface> getTestWarnings() {
        if (realTest != null) {
            return realTest.getWarnings();
        }
        return new ArrayList<ResultInterface>();
    }

    /**
     * Returns the list of messages which occured during the test execution. If
     * no test is set, an empty list is returned.
     * 
     * @return The list with messages.
     */
    public List<ResultInterface> getMessages() {
        if (realTest != null) {
            return realTest.getMessages();
        }
        return new ArrayList<ResultInterface>();
    }

    /**
     * Declares that a precondition-test was executed. This should be called for
     * every precondition of this node with when it is successfully executed.
     * The method preConditionsMet will return true when all preconditions were
     * reported to be executed.<br>
     * The byte status should be one of FINISHED_OK, FINISHED_ERRORS_ONLY,
     * FINISHED_WARNINGS_ONLY, FINISHED_WARNINGS_ERRORS, NOT_STARTED or SKIPPED.
     * 
     * @param preCondition
     * @param status
     * 
     * @see preConditionsMet preConditionsMet
     */
    public void preConditionExecuted(String preCondition, byte status) {
        // Reporting the same precondition again overwrites its status and does not add a second
        // count.
        executedPreconditions.put(preCondition, status);
    }

    /**
     * This method checks if the tests of all preConditions were executed. That
     * has to be declared with the method preConditionExecuted. The execution or
     * existence of the tests isn't really checked here. The preconditions must
     * NOT be null!
     * 
     * @return <code>true</code> if all preconditions were executed, else false
     * 
     * @see preConditionExecuted preConditionExecuted
     */
    public boolean preConditionsMet() {
        // Compares only the counts. A reported name that is not a precondition still counts, and
        // statuses such as SKIPPED count as executed.
        if (executedPreconditions.size() == preConditions.size()) {
            return true;
        }
        return false;
    }

    /**
     * Determines if the preconditions of this module are existing, not existing
     * or not checked yet. Can be one of EXIST_PRECONDITIONS,
     * UNKNOWN_PRECONDITIONS and EXISTENCE_NOT_CHECKED.
     * 
     * @return A byte that indicates the result of check.
     */
    public byte existPreconditions() {
        return existPreconditions;
    }

    /**
     * Sets the result of check if preConditions do exist. Should be one of
     * EXIST_PRECONDITIONS, UNKNOWN_PRECONDITIONS and EXISTENCE_NOT_CHECKED.
     * 
     * @param existence
     */
    public void setExistPreconditions(byte existence) {
        existPreconditions = existence;
    }

    public Object clone() throws CloneNotSupportedException {
        // The clone starts with no test, UNKNOWN_TEST status, no executed preconditions and
        // continueExecution true. Empty lists are not copied, and the fresh empty lists from the
        // constructor are kept instead.
        Node cloned = new Node(name);

        if (preConditions != null && preConditions.size() != 0) {
            List preConds = new ArrayList();
            Iterator iter = preConditions.iterator();
            while (iter.hasNext()) {
                preConds.add(new String((String) iter.next()));
            }
            cloned.setPreConditions(preConds);
        }

        if (dependentTests != null && dependentTests.size() != 0) {
            List dependent = new ArrayList();
            Iterator iter = dependentTests.iterator();
            while (iter.hasNext()) {
                dependent.add(new String((String) iter.next()));
            }
            cloned.setDependentTests(dependent);
        }

        return cloned;
    }

    /**
     * Returns the missing preconditions: Preconditions that have not been
     * excecuted yet.
     * 
     * @return not executed preconditions - <code>null</code> in case all
     *         preconditions were execeuted
     */
    public String[] getMissingPreconditions() {
        // Returns null, not an empty array, when there are no preconditions or none are missing.
        String[] result = null;
        if (preConditions != null && !preConditions.isEmpty()) {
            if (executedPreconditions.isEmpty()) {
                // all preconditions missing
                result = preConditions.toArray(new String[preConditions
                        .size()]);
            } else {
                List<String> missingPrecondList = new ArrayList<String>();
                Iterator<String> iter = null;
                iter = preConditions.iterator();
                Byte current = null;
                String precondition = null;
                while (iter.hasNext()) {
                    precondition = iter.next();
                    current = executedPreconditions.get(precondition);
                    // A precondition reported with UNKNOWN_TEST still counts as missing. The Byte
                    // is unboxed for the comparison, which is why the null check must come first.
                    if (current == null || current == UNKNOWN_TEST) {
                        missingPrecondList.add(precondition);
                    }
                }
                if (!missingPrecondList.isEmpty()) {
                    result = missingPrecondList.toArray(new String[missingPrecondList
                            .size()]);
                }
            }
        }
        return result;
    }

    public boolean isContinueExecution() {
        return continueExecution;
    }

    public void setContinueExecution(boolean continueExecution) {
        this.continueExecution = continueExecution;
    }

}
