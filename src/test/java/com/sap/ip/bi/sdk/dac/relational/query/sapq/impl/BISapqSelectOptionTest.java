package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import static org.junit.Assert.assertEquals;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.omg.cwm.resource.relational.Column;

/**
 * Select options turned into a where tree: the including options of one column are joined with
 * OR, and the columns with AND.
 */
public class BISapqSelectOptionTest {

	private static Column column(final String name) {
		return (Column) Proxy.newProxyInstance(Column.class.getClassLoader(), new Class[] {Column.class}, (proxy, method, args) -> {
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			} else if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (method.getName().equals("getName")) {
				return name;
			}
			return null;
		});
	}

	private static IBISapqSelectOption including(String tableRef, Column column, String low) {
		return new BISapqSelectOption(IBIConnectionInfo.DEFAULT, tableRef, column, IBISapqSelectOption.Kind.SELECT_OPTION,
			IBISapqSelectOption.Sign.INCLUDING, IBISapqSelectOption.Option.EQUALS, low, null);
	}

	@Test
	public void optionsOfOneColumnStayTogetherWhenAnotherTableHasAColumnOfTheSameName() {
		Column flightCarrier = column("CARRID");
		Column bookingCarrier = column("CARRID");
		IBISapqSelectOption[] options = {
			including("F", flightCarrier, "AA"),
			including("B", bookingCarrier, "LH"),
			including("F", flightCarrier, "UA")
		};
		assertEquals("AND(B.CARRID =LH,OR(F.CARRID =AA,F.CARRID =UA))",
			String.valueOf(BISapqSelectOption.toWhereTreeNode(options)));
	}
}
