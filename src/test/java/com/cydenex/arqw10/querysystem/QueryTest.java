/*
 * Runs Query against the sample tables, covering row-by-row reading, itera with a handler, IN-list
 * tags, date, blob and clob read types, updates, and the return of connections after failures. The
 * EVENS statement mixes a positional parameter with @name@ tags, which setInParameter fills from
 * value arrays checked against a declared type.
 */
package com.cydenex.arqw10.querysystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cydenex.arqw10.ContainerTestCase;

import org.junit.Test;

/**
 * Query in REMOTE mode from a client, over the sample tables.
 */
public class QueryTest extends ContainerTestCase
{
	private static final String EVENS = "select n from numeros where n > ? and par in @tipos@ and n not in @quitar@ order by n";

	/**
	 * Keeps n above 0 whose par matches either value and drops 2 and 4. The integer tag accepts
	 * the text "4" as well as the Integer 2.
	 */
	private static Query evens()
	{
		Query q = new Query(EVENS);
		q.setParameter(1, 0);
		q.setInParameter("tipos", new Object[] {"par", "o'par"}, Query.IN_STRING);
		q.setInParameter("quitar", new Object[] {Integer.valueOf(2), "4"}, Query.IN_INTEGER);
		return q;
	}

	private static Object[] document(int id, boolean datesWithTime)
	{
		// Fetches one row by id; the result is null when no row matches, as after the delete
		// below.
		Query q = new Query("select fecha, contenido, texto from documentos where id = ?");
		q.setParameter(1, id);
		q.setDatesWithTime(datesWithTime);
		q.execute();
		Object[] reg = q.next();
		q.close();
		return reg;
	}

	private static void assertInParameterRefused(String tag, Object[] values, short type)
	{
		try {
			new Query(EVENS).setInParameter(tag, values, type);
			fail();
		}
		catch (QueryException expected) {
		}
	}

	@Test
	public void readsEveryRowPageByPageWithNext()
	{
		Query q = evens();
		q.execute();
		int count = 0;
		Object last = null;
		// The asserts expect the evens from 6 to 2,500: the 1,250 even numbers up to 2,500, minus
		// 2 and 4, give 1,248.
		for (Object[] reg = q.next(); reg != null; reg = q.next()) {
			if (count == 0)
				assertEquals(Integer.valueOf(6), reg[0]);
			last = reg[0];
			count++;
		}
		q.close();
		assertEquals(1248, count);
		assertEquals(Integer.valueOf(2500), last);
	}

	@Test
	public void iteraStopsWhenTheHandlerSaysSo()
	{
		final int[] count = {0};
		evens().itera(new TratadorRegistros() {
			public boolean trataRegistro(Object[] data)
			{
				// Returns false on the fifth row, and the count shows that itera makes no further
				// calls after that.
				return ++count[0] < 5;
			}
		});
		assertEquals(5, count[0]);
	}

	@Test
	public void setInParameterRefusesBadValuesAndMissingTags()
	{
		// Each of these is refused: a null list, an empty list, a tag absent from the SQL, and
		// text that is not an integer under IN_INTEGER.
		assertInParameterRefused("tipos", null, Query.IN_STRING);
		assertInParameterRefused("tipos", new Object[0], Query.IN_STRING);
		assertInParameterRefused("nada", new Object[] {"par"}, Query.IN_STRING);
		assertInParameterRefused("quitar", new Object[] {"2", "dos"}, Query.IN_INTEGER);
	}

	@Test(expected = QueryException.class)
	public void nextBeforeExecuteFails()
	{
		new Query("select n from numeros").next();
	}

	@Test
	public void datesBlobsAndClobsComeBackAsTheBeanSays()
	{
		Object[] reg = document(1, false);
		assertEquals(java.sql.Date.valueOf("2024-03-15"), reg[0]);
		assertArrayEquals(new byte[] {(byte)0xCA, (byte)0xFE}, (byte[])reg[1]);
		assertArrayEquals("hola".toCharArray(), (char[])reg[2]);

		reg = document(1, true);
		assertEquals(java.util.Date.class, reg[0].getClass());
		// Either way the instant is the same; only the class changes.
		assertEquals(java.sql.Date.valueOf("2024-03-15").getTime(), ((java.util.Date)reg[0]).getTime());

		// A row whose three columns are null gives nulls, not empty arrays.
		assertArrayEquals(new Object[] {null, null, null}, document(2, true));
	}

	@Test
	public void executeUpdateCountsRowsAndStoresXmlTypeAsClob()
	{
		Query insert = new Query("insert into documentos (id, texto) values (?, ?)");
		insert.setParameter(1, 100);
		// The XML text is stored in the clob column and reads back as char[].
		insert.setParameterXMLType(2, "<doc>uno</doc>");
		assertEquals(1, insert.executeUpdate());
		assertArrayEquals("<doc>uno</doc>".toCharArray(), (char[])document(100, false)[2]);

		// a named data source is used by the update too: this one is not declared
		Query elsewhere = new Query("delete from documentos where id >= ?", Query.REMOTE, "otroDatasource");
		elsewhere.setParameter(1, 100);
		try {
			elsewhere.executeUpdate();
			fail();
		}
		catch (QueryException expected) {
		}

		Query delete = new Query("delete from documentos where id >= ?");
		delete.setParameter(1, 100);
		assertEquals(1, delete.executeUpdate());
		assertNull(document(100, false));
	}

	/** Connections open in the database: the pool's, idle or in use. */
	private static Object openSessions()
	{
		// Counts the database's sessions through its system view. Equal counts before and after a
		// run show that no connection was left open.
		Query q = new Query("select count(*) from information_schema.system_sessions");
		q.execute();
		Object[] reg = q.next();
		q.close();
		return reg[0];
	}

	/** An update on the bean of a query still open, which is read to its end afterwards. */
	private static void updateBesideAnOpenQuery() throws Exception
	{
		Query q = new Query("select n from numeros order by n");
		q.execute();
		// The update goes through the same remote bean while q still holds an open result. par =
		// par changes no value but still counts one row.
		assertEquals(1, ((QuerySystemBusiness)q.getRemoteHandle()).executeUpdate("update numeros set par = par where n = ?", new Object[] {Integer.valueOf(1)}));
		int count = 0;
		// All 2,500 rows still come back, so the update did not close or disturb the open result.
		while (q.next() != null)
			count++;
		q.close();
		assertEquals(2500, count);
	}

	@Test
	public void failedQueriesAndUpdatesBesideAnOpenQueryGiveTheirConnectionsBack() throws Exception
	{
		updateBesideAnOpenQuery();
		Object open = openSessions();
		// Three rounds, each a select on an unknown column that fails plus an update beside an
		// open query, must leave the session count unchanged.
		for (int i = 0; i < 3; i++) {
			try {
				new Query("select nada from numeros").execute();
				fail();
			}
			catch (QueryException expected) {
			}
			updateBesideAnOpenQuery();
		}
		assertEquals(open, openSessions());
	}

	@Test
	public void testRunsItsQueryAndClosesIt()
	{
		// it closes the query it ran, not itself (which never ran: QueryException)
		new Query("unused").test();
	}
}
