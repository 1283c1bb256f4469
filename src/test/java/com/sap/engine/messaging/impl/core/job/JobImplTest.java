package com.sap.engine.messaging.impl.core.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import com.sap.engine.interfaces.messaging.api.job.JobType;

public class JobImplTest {

    @Test(timeout = 10000)
    public void aJobOfAnIntervalUnderOneMinuteStartedInThePastGetsItsNextRun() {
        long start = System.currentTimeMillis() - 95000L;
        JobImpl job = new JobImpl("id", "job", JobType.DELETE, new Date(start), 30000L, null, null, null, null,
                0L, 0L, 0, true, null, null, 0);

        long next = job.getNextRun().getTime();
        assertTrue(next >= start + 95000L);
        assertTrue(next < System.currentTimeMillis() + 30000L);
        assertEquals(0L, (next - start) % 30000L);
    }
}
