/*
 * Checks that both query repositories return runnable queries by id or by name, with bound
 * parameters, a run mode or paging. Unknown ids and names give null rather than an exception.
 */
package com.cydenex.arqw10.querysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.utils.Pageable;

import org.junit.Test;

/**
 * QRepos (table GCQS_Query) and QRepos2 (/Query.properties) hand out queries.
 */
public class QReposTest extends ContainerTestCase
{
	/**
	 * Runs the query, takes the first column of its first row and closes it, so the query must
	 * return at least one row.
	 */
	private static Object firstColumn(Query q)
	{
		q.execute();
		Object[] reg = q.next();
		q.close();
		return reg[0];
	}

	@Test
	public void qReposFindsQueriesByIdAndByName()
	{
		Query q = QRepos.query(1);
		q.setParameter(1, "B%");
		assertEquals("Bruno", firstColumn(q));
		assertEquals("AR", firstColumn(QRepos.query("paises")));
	}

	@Test
	public void qRepos2FindsQueriesByIdNameAndParameters() throws Exception
	{
		QRepos2.main(new String[0]);
		assertEquals("Alberto", firstColumn(QRepos2.query(1)));
		assertEquals("Bruno", firstColumn(QRepos2.query("clientesPorNombre", new Object[] {"B%"})));
		assertEquals(Integer.valueOf(1), firstColumn(QRepos2.query("numeros", Query.REMOTE)));
		assertNull(QRepos2.query(99));
		assertNull(QRepos2.query("nada"));
	}

	@Test
	public void qRepos2HandsOutPageableQueries() throws Exception
	{
		// Uses pages of 200 rows. The asserts expect three pages with 100 rows on the last, as 500
		// rows would give (200, 200, 100).
		QueryPageable q = QRepos2.queryPageable("numerosDesde", new Object[] {Integer.valueOf(2001)}, Pageable.FORWARD_BACKWARD, 200);
		q.execute();
		assertEquals(3, q.getNumPages());
		assertEquals(100, q.getLastPage().size());
		q.close();
	}
}
