/*
 * Runs a timed, multithreaded benchmark of four security resource operations in turn: create,
 * destroy, grant/ungrant, and a create/destroy correctness check. After a 45-second start delay,
 * each phase resets the shared count to 0, starts THREADS worker threads with indices 0 to
 * THREADS-1, and polls every 100 ms until count reaches THREADS through inci(). Between phases it
 * requests garbage collection, waits 10 seconds and prints free memory.
 */
package com.sap.engine.services.jndi;

public class TestJNDI extends Thread {

  public static final boolean TEST_SECURITY = true;
  public static final boolean TEST_JNDI     = false;
  
  /**
   * Completion counter shared by the driver and the worker threads; reset to 0 before each phase
   * and compared against THREADS to decide when the phase is done.
   */
  public static volatile int count = 0;
  /**
   * Number of worker threads started in each phase, and the count value that ends each wait loop.
   */
  public static int THREADS = 100;

  public void run() {
    try {

      Thread.currentThread().sleep(45000);
      System.gc();      

      System.out.println("Test activated! .... ");
      System.out.println("Memory available " + Runtime.getRuntime().freeMemory());
      Thread.currentThread().sleep(1000);      
      
      System.out.println("*********** Security Test and Bechmarking ************************");
      System.out.println("Testing Create Resource ... ");

      // Each phase's elapsed time is measured from just before its first thread starts.
      long time = System.currentTimeMillis();
      count = 0;
      for (int i = 0; i < THREADS; i++) {
        new Thread(new JSecurityCreateTest(i)).start();
      } 
      // wait until every test thread has reported through inci(), at most 60 seconds
      while (count < THREADS) {
        try {
          Thread.currentThread().sleep(100);
          // Gives up after 60 seconds so the phase still ends if not every thread reports; the
          // printed time is then just over 60000 ms.
          if (System.currentTimeMillis() - time > 60000) break;
        } catch (Exception e) {
          System.out.println("[TestJNDI] Exception caught : " + e.toString());            
        }
      }
      
      System.out.println("Time for creating resources: " + (System.currentTimeMillis() - time));
      System.gc();      
      // The 10-second pause comes between the GC request and the free-memory reading.
      Thread.currentThread().sleep(10000);      
      System.out.println("Memory available " + Runtime.getRuntime().freeMemory());

      System.out.println("Testing Destroy Resource ... ");        
      time = System.currentTimeMillis();
      count = 0;
      for (int i = 0; i < THREADS; i++) {
        new Thread(new JSecurityDestroyTest(i)).start();
      } 
      while (count < THREADS) {
        try {
          Thread.currentThread().sleep(100);
          if (System.currentTimeMillis() - time > 60000) break;
        } catch (Exception e) {
          System.out.println("[TestJNDI] Exception caught : " + e.toString());            
        }
      }
      
      System.out.println("Time for destroying resources: " + (System.currentTimeMillis() - time));
      System.gc();      
      Thread.currentThread().sleep(10000);      
      System.out.println("Memory available " + Runtime.getRuntime().freeMemory());
      
      System.out.println("Testing Grant/UnGrant Permision (Including check Permission)... ");
      time = System.currentTimeMillis();
      count = 0;

      for (int i = 0; i < THREADS; i++) {
        new Thread(new JSecurityGrantTest(i)).start();
      } 
              
      // This wait has no 60-second cutoff, so it returns only once count reaches THREADS.
      while (count < THREADS) {
        try {
          Thread.currentThread().sleep(100);
        } catch (Exception e) {
          System.out.println("[TestJNDI] Exception caught : " + e.toString());            
        }
      }

      System.out.println("Time for Grant/UnGrant Permision: " + (System.currentTimeMillis() - time));

      System.gc();      
      Thread.currentThread().sleep(10000);      
      System.out.println("Memory available " + Runtime.getRuntime().freeMemory());      

      System.out.println("Testing correctness create/destroy resource ");
      time = System.currentTimeMillis();
      count = 0;

      for (int i = 0; i < THREADS; i++) {
        new Thread(new JSecurityCreateDestroyTest(i)).start();
      } 
      // Also without a cutoff: the correctness phase finishes only after all THREADS reports.
      while (count < THREADS) {
        try {
          Thread.currentThread().sleep(100);
        } catch (Exception e) {
          System.out.println("[TestJNDI] Exception caught : " + e.toString());            
        }
      }
      System.out.println("Finish testing correctness create/destroy resource ");

      System.gc();      
      Thread.currentThread().sleep(10000);      
      System.out.println("Memory available " + Runtime.getRuntime().freeMemory());      
      
    } catch (Exception e) {
      // An exception outside the poll loops, such as an interrupted sleep, ends the whole run here
      // and skips the remaining phases.
      e.printStackTrace();
    }  
  }

  /**
   * Static synchronized, so concurrent callers lock the class and no increment is lost. It prints
   * before incrementing, so with THREADS = 100 the last caller prints 99; the carriage return
   * keeps the progress on one console line.
   */
  synchronized public static void inci() {
    System.out.print("finished " + count + "\r");
    count++;
  }

}
