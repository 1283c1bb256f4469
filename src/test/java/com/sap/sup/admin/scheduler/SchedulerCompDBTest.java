package com.sap.sup.admin.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sup.admin.scheduler.task.Task;
import com.sap.sup.admin.scheduler.task.remote.config.ConfigGatherTask;
import com.sap.sup.admin.scheduler.util.wdp.Util;
import com.sap.sup.admin.scheduler.util.wdp.resource.ComponentResource;
import com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp;
import com.sap.sup.admin.scheduler.wdp.InternalSchedulerComp;
import com.sap.sup.admin.upload.LandscapeStore;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;

import java.lang.reflect.Field;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's scheduler component through the UI framework stand-in, over the hosts of the
 * landscape store (PostgreSQL at CONFIG_DB_URL, jdbc/AdminConsole). With no user signed in the
 * component refuses its start; past that check its wdDoInit takes the scheduler of the process,
 * which the test puts in place as it would.
 */
public class SchedulerCompDBTest {

	private GCIComponent gci;
	private InternalSchedulerComp comp;
	private IPublicSchedulerComp.IContextNode ctx;

	@BeforeClass
	public static void store() throws Exception {
		LandscapeStore.create();
		LandscapeStore.execute("INSERT INTO BC_WA_CCT_SOLUTION (S_NAME, S_DEFAULT) VALUES ('S1', 'true')",
			"INSERT INTO BC_WA_CCT_LNDSCP (LPM_ID, L_NAME, PRODUCT_NAME, PRODUCT_SID, PRODUCT_INST_NBR, MAIN_INSTANCE_NAME, "
				+ "MAIN_INSTANCE_HOST, S_NAME) VALUES (1, 'L1', 'P', 'C11', '00', 'JC00', 'hostb', 'S1'), "
				+ "(2, 'L1', 'P', 'C12', '01', 'JC01', 'hosta', 'S1'), (3, 'L2', 'Q', 'C13', '02', 'JC02', 'hosta', 'S1')");
	}

	@AfterClass
	public static void closeStore() {
		LandscapeStore.close();
	}

	@Before
	public void start() throws Exception {
		Scheduler scheduler = SchedulerFactory.newInstance().newScheduler();
		Task[] held = scheduler.getTasks();
		for (int i = 0; held != null && i < held.length; i++)
			scheduler.removeTask(held[i].getId());
		gci = new GCIComponent("SchedulerComp", null);
		try {
			gci.createComponentController(InternalSchedulerComp.class);
			fail("started without a user");
		} catch (SecurityException e) {
			assertEquals("no user is signed in for this request",
				e.getMessage());
		}
		ComponentResource.initialize(gci, (MessageManager) gci.getMessageManager());
		Field f = SchedulerComp.class.getDeclaredField("_scheduler");
		f.setAccessible(true);
		f.set(null, scheduler);
		comp = (InternalSchedulerComp) gci.getDelegate();
		ctx = comp.wdGetContext();
	}

	private List<String> tasks() {
		List<String> rows = new ArrayList<String>();
		IPublicSchedulerComp.ITaskNode node = ctx.nodeTask();
		node.invalidate();
		for (int i = 0; i < node.size(); i++) {
			IPublicSchedulerComp.ITaskElement e = node.getTaskElementAt(i);
			rows.add(e.getHost() + " " + e.getName() + (e.getStatusValue() ? " on" : " off"));
		}
		Collections.sort(rows);
		return rows;
	}

	@Test
	public void defaultSetupPlansTheTasksOfEachHost() {
		ctx.currentFilterElement().setTask(true);
		assertTrue(comp.isDefaultSetup());
		comp.defaultSetup();
		assertFalse(comp.isDefaultSetup());
		assertEquals("[hosta Configuration gathering [default setup] on, hosta Configuration gathering on, "
			+ "hosta Configuration uploading [default setup] on, hosta Configuration uploading on, "
			+ "hostb Configuration gathering [default setup] on, hostb Configuration gathering on, "
			+ "hostb Configuration uploading [default setup] on, hostb Configuration uploading on]", tasks().toString());
		ctx.currentFilterElement().setAdmin(true);
		assertEquals(10, tasks().size());
		ctx.currentFilterElement().setLog(true);
		ctx.nodeLog().invalidate();
		assertEquals("hostb Configuration uploading [default setup] Task added", ctx.nodeLog().getLogElementAt(0).getHost() + " "
			+ ctx.nodeLog().getLogElementAt(0).getName() + " " + ctx.nodeLog().getLogElementAt(0).getMessage());
		assertEquals("[standard: tasks_updated]", ((MessageManager) gci.getMessageManager()).getMessageItems().toString());
	}

	/** A task due in some days, disabled, is enabled and moved back by its frequency until it is due now. */
	@Test
	public void executeNowEnablesTheTaskAndMakesItDue() throws Exception {
		Scheduler scheduler = SchedulerFactory.newInstance().newScheduler();
		Task task = new ConfigGatherTask();
		task.setHost("hosta");
		long due = System.currentTimeMillis() + 3L * 24 * 3600 * 1000 + 3600 * 1000;
		task.setDeliveryDate(due);
		scheduler.addTask(task);
		ctx.currentFilterElement().setTask(true);
		assertEquals("[hosta Configuration gathering off]", tasks().toString());
		ctx.nodeTask().setLeadSelection(0);
		comp.executeNow();
		task = scheduler.getTasks("hosta")[0];
		assertFalse(task.isDisabled());
		assertEquals(due - 4L * 24 * 3600 * 1000, task.getDeliveryDate(), 3600 * 1000);
	}

	/**
	 * A task planned on several hosts: the host with a task shows it, the other gets a new row one
	 * time frame (15 minutes) after the definition's time, which that task takes; the update then
	 * adds it; rows with no ID are the ones to add.
	 */
	@Test
	public void tasksOfTheChosenHostsAreAddedWhereMissing() throws Exception {
		Scheduler scheduler = SchedulerFactory.newInstance().newScheduler();
		ctx.nodeHost().setLeadSelection(0);
		assertEquals("hosta", ctx.currentHostElement().getName());
		comp.addAllTasksOnHost();
		assertEquals(3, scheduler.getTasks("hosta").length);
		ctx.currentFilterElement().setAdmin(true);
		ctx.nodeTaskDef().setLeadSelection(0);
		assertEquals(ConfigGatherTask.class, ctx.currentTaskDefElement().getTaskClass());
		ctx.nodeHost().setSelected(0, true);
		ctx.nodeHost().setSelected(1, true);
		comp.fireComplexTaskViewEvent();
		IPublicSchedulerComp.ITempTaskNode temp = ctx.nodeTempTask();
		assertEquals(2, temp.size());
		assertEquals("hosta", temp.getTempTaskElementAt(0).getHost());
		assertEquals(scheduler.getTasks("hosta")[0].getId(), temp.getTempTaskElementAt(0).getId());
		assertEquals(null, temp.getTempTaskElementAt(1).getId());
		assertEquals(new Time(ctx.currentTaskDefElement().getExecutionTime().getTime() + 15 * 60 * 1000).toString(),
			temp.getTempTaskElementAt(1).getExecutionTime().toString());
		comp.updateTasks();
		Task[] gathering = scheduler.getTasks(ConfigGatherTask.class);
		assertEquals(2, gathering.length);
		assertEquals("hostb", gathering[1].getHost());
	}

	/** A frequency that is none of the listed ones is a custom one. */
	@Test
	public void anUnlistedFrequencyIsCustom() {
		assertEquals(5, Util.getFrequencyIndex(120000L));
		assertEquals(0, Util.getFrequencyIndex(0L));
	}

	/** The form's rules: trials from 1 to 10, a custom frequency of at least a minute. */
	@Test
	public void formRefusesTrialsAndCustomFrequencyOutOfRange() {
		IPublicSchedulerComp.ITaskDefElement def = ctx.currentTaskDefElement();
		assertTrue(comp.isTaskDefFormValid());
		def.setTrial(11);
		def.nodeTaskDefFreq().setLeadSelection(5);
		assertEquals(-500L, def.currentTaskDefFreqElement().getValue());
		assertFalse(comp.isTaskDefFormValid());
		assertEquals("[error: invalid_frequency_value, error: invalid_trial_value]",
			((MessageManager) gci.getMessageManager()).getMessageItems().toString());
	}
}
