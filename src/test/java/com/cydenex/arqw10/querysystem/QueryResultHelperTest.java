/*
 * Checks that QueryResultHelper converts query values to numbers, text, booleans, dates and times.
 * It tests both the typed getters and getObject, which chooses the conversion from a target class,
 * including primitive classes. Null converts to null, and values that cannot convert raise
 * DataTypeException.
 */
package com.cydenex.arqw10.querysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cydenex.arqw10.DataTypeException;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;

import org.junit.Test;

/**
 * QueryResultHelper converts the values a Query returns.
 */
public class QueryResultHelperTest
{
	/**
	 * Passes only when getObject throws DataTypeException; otherwise the failure message names the
	 * type and value that converted.
	 */
	private static void assertRefused(Class type, Object value)
	{
		try {
			QueryResultHelper.getObject(type, value);
			fail(type + " " + value);
		}
		catch (DataTypeException expected) {
		}
	}

	@Test
	public void convertsNumbersFromNumbersAndText() throws Exception
	{
		// Fractions are truncated toward zero, so 2.7 becomes 2, and 3.9 below becomes 3.
		assertEquals(Long.valueOf(2), QueryResultHelper.getLong(Double.valueOf(2.7)));
		assertEquals(Long.valueOf(12), QueryResultHelper.getLong("12"));
		assertEquals(Double.valueOf(1.5), QueryResultHelper.getDouble("1.5"));
		assertEquals(Integer.valueOf(3), QueryResultHelper.getInt(new BigDecimal("3.9")));
		assertEquals(Float.valueOf(2.5f), QueryResultHelper.getFloat(Double.valueOf(2.5)));
		assertEquals(Short.valueOf((short)7), QueryResultHelper.getShort("7"));
		// 300 does not fit in a byte and wraps to 300 - 256 = 44, as a narrowing conversion does.
		assertEquals(Byte.valueOf((byte)44), QueryResultHelper.getByte(Integer.valueOf(300)));
		// BigDecimal equals also compares scale, so the double 0.1 must come back as 0.1 with
		// scale 1, not as its long binary expansion.
		assertEquals(new BigDecimal("0.1"), QueryResultHelper.getBigDecimal(Double.valueOf(0.1)));
		assertEquals("5", QueryResultHelper.getString(Integer.valueOf(5)));
		assertEquals(Boolean.FALSE, QueryResultHelper.getBoolean(Integer.valueOf(0)));
		assertEquals(Boolean.TRUE, QueryResultHelper.getBoolean("TRUE"));
	}

	@Test
	public void convertsDatesAndTimes() throws Exception
	{
		java.sql.Date day = java.sql.Date.valueOf("2024-03-15");
		assertEquals(new Timestamp(day.getTime()), QueryResultHelper.getTimestamp(day));
		assertEquals(day, QueryResultHelper.getDate(new java.util.Date(day.getTime())));
		assertEquals(java.util.Date.class, QueryResultHelper.getDateTime(day).getClass());
		assertEquals(new Time(1000), QueryResultHelper.getTime(Long.valueOf(1000)));
	}

	@Test
	public void getObjectConvertsByTypeAndNullGivesNull() throws Exception
	{
		assertEquals(Integer.valueOf(4), QueryResultHelper.getObject(Integer.TYPE, "4"));
		assertEquals(Long.valueOf(4), QueryResultHelper.getObject(Long.class, Integer.valueOf(4)));
		// For a java.util.Date target, a number comes back as a Timestamp; for a java.sql.Date
		// target, it comes back as exactly that class.
		assertEquals(Timestamp.class, QueryResultHelper.getObject(java.util.Date.class, Long.valueOf(0)).getClass());
		assertEquals(java.sql.Date.class, QueryResultHelper.getObject(java.sql.Date.class, Long.valueOf(0)).getClass());
		assertEquals("x", QueryResultHelper.getObject(String.class, "x"));
		assertNull(QueryResultHelper.getObject(Integer.class, null));
		assertNull(QueryResultHelper.getLong(null));
		assertNull(QueryResultHelper.getTimestamp(null));
	}

	@Test
	public void valuesThatCannotConvertRaiseDataTypeException()
	{
		assertRefused(Integer.class, "uno");
		// Text must parse as the target type: "1.5" fails for Long even though the double 2.7
		// converts, and Timestamp does not parse text at all.
		assertRefused(Long.class, "1.5");
		assertRefused(Double.class, "x");
		assertRefused(BigDecimal.class, "x");
		assertRefused(Timestamp.class, "2024-03-15");
		assertRefused(Character.class, "c");
		try {
			QueryResultHelper.getTime(new java.util.Date());
			fail();
		}
		catch (DataTypeException expected) {
		}
	}
}
