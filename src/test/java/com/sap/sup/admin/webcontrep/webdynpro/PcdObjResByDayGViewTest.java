package com.sap.sup.admin.webcontrep.webdynpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResByDayGView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResultByHourGView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicPcdObjController;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalPcdObjController;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalPcdObjResByDayGView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalPcdObjResultByHourGView;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.GCICustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Runs the web content report's daily graphics view through the UI framework stand-in: the
 * custom controller's context is filled with usage records, the view sees them through its mapped
 * node, and the view's DisplayGraphics plug handler sums them up per weekday into its ByDay node.
 */
public class PcdObjResByDayGViewTest {

	private static long at(int year, int month, int day) {
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		c.clear();
		c.set(year, month, day, 12, 0);
		return c.getTimeInMillis();
	}

	private static void record(IPublicPcdObjController.IContextNode ctx, String url, long time, int requests, int visits) {
		IPublicPcdObjController.IContentRecordElement e = ctx.createContentRecordElement();
		e.setPcdUrl(url);
		e.setTimestamp(time);
		e.setRequests(requests);
		e.setUserVisits(visits);
		e.setDateTime(Long.toString(time));
		ctx.nodeContentRecord().addElement(e);
	}

	@Test
	public void displayGraphicsPlugSumsRecordsPerWeekday() {
		GCIComponent component = new GCIComponent("WCRApp", null);
		GCICustomController controller = component.createCustomController("PcdObjController", InternalPcdObjController.class);
		IPublicPcdObjController.IContextNode data = ((InternalPcdObjController) controller.getDelegate()).wdGetContext();

		long monday1 = at(2024, Calendar.JANUARY, 1);
		long monday2 = at(2024, Calendar.JANUARY, 8);
		long wednesday = at(2024, Calendar.JANUARY, 3);
		record(data, "/pcd/a", monday1, 3, 1);
		record(data, "/pcd/a", monday2, 4, 2);
		record(data, "/pcd/a", wednesday, 5, 5);
		record(data, "/pcd/b", wednesday, 100, 100);

		GCIView view = component.createView("PcdObjResByDayGView", InternalPcdObjResByDayGView.class);
		InternalPcdObjResByDayGView viewController = (InternalPcdObjResByDayGView) view.getDelegate();
		IPrivatePcdObjResByDayGView.IContextNode ctx = viewController.wdGetContext();

		// the mapped node shows the custom controller's records
		assertEquals(4, ctx.nodeContentRecord().size());
		assertEquals("/pcd/b", ctx.nodeContentRecord().getContentRecordElementAt(3).getPcdUrl());
		assertSame(controller.getDelegate(), viewController.wdGetPcdObjControllerController());

		view.invokeEventHandler("onPlugDisplayGraphics", new GCICustomEvent("DisplayGraphics", Collections.singletonMap("pcdUrl", "/pcd/a")));

		// one row per weekday, Sunday first; only /pcd/a is counted
		IPrivatePcdObjResByDayGView.IByDayNode byDay = ctx.nodeByDay();
		assertEquals(7, byDay.size());
		assertEquals(0, byDay.getByDayElementAt(0).getRequests());
		assertEquals(7, byDay.getByDayElementAt(Calendar.MONDAY - 1).getRequests());
		assertEquals(3, byDay.getByDayElementAt(Calendar.MONDAY - 1).getUserVisits());
		assertEquals(5, byDay.getByDayElementAt(Calendar.WEDNESDAY - 1).getRequests());
		assertEquals(5, byDay.getByDayElementAt(Calendar.WEDNESDAY - 1).getUserVisits());
		assertEquals(0, byDay.getByDayElementAt(Calendar.SATURDAY - 1).getUserVisits());

		// firing the plug again replaces the rows instead of adding a second week
		view.invokeEventHandler("onPlugDisplayGraphics", new GCICustomEvent("DisplayGraphics", Collections.singletonMap("pcdUrl", "/pcd/b")));
		assertEquals(7, byDay.size());
		assertEquals(100, byDay.getByDayElementAt(Calendar.WEDNESDAY - 1).getRequests());
		assertEquals(0, byDay.getByDayElementAt(Calendar.MONDAY - 1).getRequests());

		// rendering builds the view's elements and lets it set the caption from the records
		view.render();
		assertNotNull((IWDBusinessGraphics) view.getElement("DailyGraphics"));
		assertEquals("Accumulated data from " + monday1 + " to " + wednesday, ctx.currentContextElement().getCaption());
	}

	@Test
	public void hourlyPlugFiredAgainShowsEachHourOnce() {
		GCIComponent component = new GCIComponent("WCRApp", null);
		GCICustomController controller = component.createCustomController("PcdObjController", InternalPcdObjController.class);
		record(((InternalPcdObjController) controller.getDelegate()).wdGetContext(), "/pcd/a", at(2024, Calendar.JANUARY, 1), 3, 1);
		GCIView view = component.createView("PcdObjResultByHourGView", InternalPcdObjResultByHourGView.class);
		view.invokeEventHandler("onPlugchangeGraphics", new GCICustomEvent("changeGraphics", Collections.singletonMap("pcdUrl", "/pcd/a")));
		view.invokeEventHandler("onPlugchangeGraphics", new GCICustomEvent("changeGraphics", Collections.singletonMap("pcdUrl", "/pcd/a")));
		IPrivatePcdObjResultByHourGView.IByHourNode byHour = ((InternalPcdObjResultByHourGView) view.getDelegate()).wdGetContext().nodeByHour();
		assertEquals(24, byHour.size());
		assertEquals(3, byHour.getByHourElementAt(12).getRequests());
	}
}
