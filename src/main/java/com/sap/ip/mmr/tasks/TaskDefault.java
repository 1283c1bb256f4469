package com.sap.ip.mmr.tasks;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.ITask;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.ImmutableCollection;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jmi.reflect.RefObject;

/**
 * This is the default implementation for a task. Concrete tasks can be
 * implemented by extending this class and overriding the method "runTask".
 * A task has a list of tasks it depends on, listed via the method
 * getTasksDependsOn and added by the method addTaskDependend.
 * The default "runTask" logs an error and returns false.
 */
public class TaskDefault implements ITask {

    protected static final String PARAM_ATTRIBUTE = "attribute";

    protected static final String PARAM_COMPOUND = "compound";

    protected List tasks = new ArrayList();

    private final static Location location = Utilities.getUtilities()
            .getLocation(TaskDefault.class);

    /**
     * @see com.sap.ip.mmr.ITask#getTaskID()
     */
    public String getTaskID() {
        return null;
    }

    /**
     * runs this task; the default implementation logs an error and
     * returns false
     *
     * @param repositoryServer the reposistory server
     * @param connection the connection
     * @param modelElements the inserted model elements
     * @param objects the inserted objects
     * @param modelElementsDeleted the deleted model elements
     * @param objectsDeleted the deleted objects
     * @param properties properties for this task
     * @return true, if the task was successfully or false, if not
     */
    public boolean runTask(IRepositoryServer repositoryServer,
            IConnection connection, Collection modelElements,
            Collection objects, Collection modelElementsDeleted,
            Collection objectsDeleted, Map properties) {
        final String method = "runTask(IRepositoryServer repositoryServer,IConnection connection,Collection modelElements,Collection objects,Collection modelElementsDeleted,Collection objectsDeleted,HashMap properties)";
        RepositoryServer.getCategory().errorT(location, method,
                MMRResourceAccessor.getInstance().getMessageText("0000"));
        return false;
    }

    /**
     * filters a list of objects of the parameter, 
     * returns all objects that are RefObjects as a list
     * 
     * @param objects the collection of objects to filter
     * @return the filtered objects
     */
    public Collection filterObjects(IConnection connection, Collection objects) {
        ArrayList mes = new ArrayList(objects.size());
        if (objects.size() > 0) {
            Iterator iter = objects.iterator();
            while (iter.hasNext()) {
                IMMRObject o = (IMMRObject) iter.next();
                if (o instanceof RefObject) {
                    RefObject ro = (RefObject) o;
                    mes.add(ro);
                }
            }
        }
        return mes;
    }

    /**
     * returns all tasks, this task depends on, in the order in which
     * they were added
     *
     * @return Collection the collection of tasks, this tasks depends on
     */
    public Collection getTasksDependsOn() {
        return new ImmutableCollection(this.tasks);
    }

    /**
     * returns the results of this task
     *
     * @return always null in this default implementation
     */
    public Collection getResults() {
        return null;
    }

    /**
     * adds a task this task depends on
     *
     * @param task the task to add
     */
    public void addTaskDependend(ITask task) {
        this.tasks.add(task);
    }

    /**
     * removes a task added by the method addTaskDependend
     *
     * @param task the task to remove
     */
    public void removeTaskDependend(ITask task) {
        this.tasks.remove(task);
    }

    /**
     * get the RepositoryServer instance
     * 
     * @return the RepositoryServer instance
     */
    public static IRepositoryServer getRepositoryServer() {
        return RepositoryServer.getRepositoryServer();
    }

    static Class class$com$sap$ip$mmr$tasks$TaskDefault;

    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
