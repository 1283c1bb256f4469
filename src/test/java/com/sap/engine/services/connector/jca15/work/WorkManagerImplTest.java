package com.sap.engine.services.connector.jca15.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.core.thread.execution.Executor;
import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkManager;
import javax.resource.spi.work.WorkRejectedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The resource adapters' work manager, over a thread system whose executor only queues the tasks,
 * as when all its threads are busy.
 */
public class WorkManagerImplTest {

  private final List<Object> queued = new ArrayList<Object>();
  private ThreadSystem saved;

  @Before
  public void busyThreads() {
    saved = ConnectorServiceFrame.threadSystem;
    final Executor executor = (Executor) Proxy.newProxyInstance(Executor.class.getClassLoader(),
        new Class[] {Executor.class}, new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getName().equals("execute")) {
              queued.add(args[0]);
            }
            return null;
          }
        });
    ConnectorServiceFrame.threadSystem = (ThreadSystem) Proxy.newProxyInstance(ThreadSystem.class.getClassLoader(),
        new Class[] {ThreadSystem.class}, new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) {
            return method.getName().equals("createCleanThreadExecutor") ? executor : null;
          }
        });
  }

  @After
  public void restore() {
    ConnectorServiceFrame.threadSystem = saved;
  }

  private static final Work WORK = new Work() {
    public void run() {}
    public void release() {}
  };

  @Test(timeout = 10000)
  public void workThatCannotStartImmediatelyIsRejected() throws Exception {
    WorkManagerImpl manager = new WorkManagerImpl(1, "mail");
    try {
      manager.doWork(WORK, WorkManager.IMMEDIATE, null, null);
      fail("doWork waited for work that could not start");
    } catch (WorkRejectedException e) {
      assertEquals(WorkException.START_TIMED_OUT, e.getErrorCode());
    }
    try {
      manager.startWork(WORK, WorkManager.IMMEDIATE, null, null);
      fail("startWork waited for work that could not start");
    } catch (WorkRejectedException e) {
      assertEquals(WorkException.START_TIMED_OUT, e.getErrorCode());
    }
    assertEquals(2, queued.size());
  }
}
