/*
 * Reads the ordered numbers query in pages of 1,000, so 2,500 rows give three pages and the last
 * holds 500. Forward-only mode hands out pages in sequence only and refuses counting, random
 * access and row-by-row reading. Forward-backward mode also counts pages, jumps to a page and
 * steps back, with getPageAct naming the page the next getNextPage will return.
 */
package com.cydenex.arqw10.querysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.utils.PageException;
import com.cydenex.arqw10.utils.Pageable;

import java.util.Collection;

import org.junit.Test;

/**
 * QueryPageable over the 2,500 rows of NUMEROS in pages of 1,000.
 */
public class QueryPageableTest extends ContainerTestCase
{
	/**
	 * The query is executed here, so callers can start reading pages at once.
	 */
	private static QueryPageable numbers(Short tipo)
	{
		QueryPageable q = new QueryPageable("select n from numeros order by n", tipo, 1000);
		q.execute();
		return q;
	}

	/** "first..last (size)" of a page */
	private static String describe(Collection page)
	{
		Object[] rows = page.toArray();
		// Each page element is an Object[] row; a full first page describes as "1..1000 (1000)".
		return ((Object[])rows[0])[0] + ".." + ((Object[])rows[rows.length - 1])[0] + " (" + rows.length + ")";
	}

	@Test
	public void forwardOnlyReadsEachPageOnceAndRefusesTheRest() throws Exception
	{
		QueryPageable q = numbers(Pageable.FORWARD_ONLY);
		assertEquals(Pageable.FORWARD_ONLY, q.getTipoPaginacion());
		assertEquals("1..1000 (1000)", describe(q.getNextPage()));
		assertEquals("1001..2000 (1000)", describe(q.getNextPage()));
		assertEquals("2001..2500 (500)", describe(q.getNextPage()));
		// There is no fourth page, so the call gives null rather than an exception.
		assertNull(q.getNextPage());
		assertEquals(1000, q.getTamPage());
		try {
			q.getNumPages();
			fail();
		}
		catch (PageException expected) {
		}
		try {
			q.getPage(1);
			fail();
		}
		catch (PageException expected) {
		}
		try {
			// Row-by-row reading is refused with QueryException, unlike the page calls, which
			// throw PageException.
			q.next();
			fail();
		}
		catch (QueryException expected) {
		}
		q.close();
	}

	@Test
	public void forwardBackwardCountsAndReachesEveryPage() throws Exception
	{
		QueryPageable q = numbers(Pageable.FORWARD_BACKWARD);
		assertEquals("1..1000 (1000)", describe(q.getPage(1)));
		assertEquals(3, q.getNumPages());
		assertEquals("1001..2000 (1000)", describe(q.getPage(2)));
		assertEquals("2001..2500 (500)", describe(q.getPage(3)));
		assertEquals("2001..2500 (500)", describe(q.getLastPage()));
		// Moving to the first page resets the counter, so the next getNextPage returns page 1
		// again.
		assertEquals("1..1000 (1000)", describe(q.getFirstPage()));
		assertEquals(1, q.getPageAct());
		assertEquals("1..1000 (1000)", describe(q.getNextPage()));
		assertEquals("1001..2000 (1000)", describe(q.getNextPage()));
		assertEquals("2001..2500 (500)", describe(q.getNextPage()));
		assertNull(q.getNextPage());
		q.close();
	}

	@Test
	public void forwardBackwardGoesBackAndForth() throws Exception
	{
		QueryPageable q = numbers(Pageable.FORWARD_BACKWARD);
		try {
			q.getPreviosPage();
			fail();
		}
		catch (PageException expected) {
		}
		assertEquals("1..1000 (1000)", describe(q.getNextPage()));
		assertEquals("1001..2000 (1000)", describe(q.getNextPage()));
		assertEquals(3, q.getPageAct());
		// With two pages read and pageAct at 3, stepping back returns page 2, the last page read.
		assertEquals("1001..2000 (1000)", describe(q.getPreviosPage()));
		q.setPageAct(1);
		assertEquals(1, q.getPageAct());
		assertEquals("1..1000 (1000)", describe(q.getNextPage()));
		assertEquals("1001..2000 (1000)", describe(q.getNextPage()));
		assertEquals("2001..2500 (500)", describe(q.getNextPage()));
		try {
			// Pages are numbered 1 to 3 here, so 4 and 0 are both out of range.
			q.setPageAct(4);
			fail();
		}
		catch (PageException expected) {
		}
		try {
			q.getPage(0);
			fail();
		}
		catch (PageException expected) {
		}
		q.close();
	}
}
