package com.cydenex.arqw10.datatransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.datatransfer.ejb.PagedResultsManagerRemoteDelegate;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerRemoteDelegate;
import com.cydenex.arqw10.querysystem.Query;

import java.util.Iterator;

import org.junit.Test;

/**
 * The pages that follow the first one of a query, fetched by its handle.
 */
public class PagedResultsTest extends ContainerTestCase
{
	private static Query numbers()
	{
		Query q = new Query("select n from numeros order by n");
		q.execute();
		return q;
	}

	@Test
	public void remoteDelegateReadsEveryRemainingPage() throws Exception
	{
		Query q = numbers();
		PagedResultsManagerRemoteDelegate pages = new PagedResultsManagerRemoteDelegate();
		PagedResultSet page = (PagedResultSet)pages.getNextPage(q.getRemoteHandle());
		assertEquals(Integer.valueOf(1001), ((Object[])page.toArray()[0])[0]);
		int rows = page.size();
		assertFalse(pages.isComplete());
		while (!pages.isComplete())
			rows += pages.getNextPage().size();
		assertEquals(1500, rows);
		q.close();
	}

	@Test
	public void pagedResultSetIteratesAcrossPages() throws Exception
	{
		Query q = numbers();
		// Its iteration fetches the next pages through the local delegates, which only resolve in
		// the container's JVM once a bean has handed out the InvocationManager local home; the
		// InvocationManager remote delegate's double hop does that.
		PagedResultSet page = (PagedResultSet)new InvocationManagerRemoteDelegate().invoke("com.cydenex.arqw10.datatransfer.ejb.PagedResultsManager",
				"getNextPage", new Class[] {Object.class}, new Object[] {q.getRemoteHandle()});
		int rows = 0;
		Object last = null;
		for (Iterator it = page.iterator(); it.hasNext();) {
			last = ((Object[])it.next())[0];
			rows++;
		}
		assertEquals(1500, rows);
		assertEquals(Integer.valueOf(2500), last);
		assertTrue(page.isComplete());
		q.close();
	}
}
