package com.sap.engine.services.security.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sap.engine.lib.util.IntHashHolderImpl;

import org.junit.Test;

/**
 * The session pool's set gives back the instance it holds for an equal key, walking the bucket's
 * chain as the set lays it out (one bucket here, so every element is on one chain).
 */
public class ConcurrentSetImplTest {

  @Test
  public void getReturnsTheStoredInstanceOfAnEqualKey() {
    ConcurrentSetImpl set = new ConcurrentSetImpl(3, 1, 0.75f, new IntHashHolderImpl());
    String[] stored = {new String("a"), new String("b"), new String("c")};
    for (String s : stored) {
      set.add(s);
    }
    set.remove("b");
    assertSame(stored[0], set.get(new String("a")));
    assertSame(stored[2], set.get(new String("c")));
    assertNull(set.get("b"));
  }
}
