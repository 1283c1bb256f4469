package com.sap.engine.services.keystore.jmx.bean;

import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The asynchronous 'Add Entry' task: its status is kept under the task's id until it is read
 * back, a failure too, and then the id is free for a new task.
 */
public class CreateEntryTaskTest {

  @Test
  public void theIdOfAFailedTaskIsFreeOnceItsFailureIsRead() throws Exception {
    for (int i = 0; i < 2; i++) {
      // without a keystore manager the task fails
      new CreateEntryTask("create", null, null, "entry", "RSA", 1024, null, new String[0][], false, null, "DEFAULT").run();
      try {
        CreateEntryTask.getTaskStatus("create");
        fail("the task did not fail");
      } catch (Exception expected) {
      }
    }
  }
}
