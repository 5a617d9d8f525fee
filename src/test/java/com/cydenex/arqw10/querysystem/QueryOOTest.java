/*
 * Exercises QueryOO, which reads parent rows and hands each parent its child rows through the
 * caller's table description, and checks the SQL that QueryOOO prints. The nested Table class is
 * that description: rows become Lists and the leading columns form the key. Each child batch it
 * receives is logged in received, so tests can compare what was read with what was attached.
 */
package com.cydenex.arqw10.querysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydenex.arqw10.ContainerTestCase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * QueryOO over PEDIDOS and their LINEAS; QueryOOO prints its SQL.
 */
public class QueryOOTest extends ContainerTestCase
{
	/** The caller's description of a table: its value is the row (a List) plus the children received. */
	static class Table implements QueryInfoValue
	{
		final String name;
		final String[] attrs;
		final int numPK;
		final List relations = new ArrayList();
		/**
		 * Each entry has the form "CLIENTE/relation[sorted ARTICULO values]" and is built by
		 * addRel.
		 */
		final List received = new ArrayList();

		Table(String name, int numPK, String[] attrs)
		{
			this.name = name;
			this.numPK = numPK;
			this.attrs = attrs;
		}

		public String getTableName(String as) { return name; }
		public String getAttr(int pos) { return attrs[pos]; }
		public int getNumAttrs() { return attrs.length; }
		public String getMetodo(int pos) { return null; }
		public Class getParamType(int pos) { return null; }
		public Class getClassName() { return null; }
		/**
		 * The key is the first numPK columns of the row list: ID_PEDIDO alone for PEDIDOS, and
		 * ID_PEDIDO plus NUM_LINEA for LINEAS.
		 */
		public Object getPK(Object value) { return ((List)value).subList(0, numPK); }
		/**
		 * Copies only as many leading columns as the table declares into a new list, so any
		 * further elements of the row array are dropped.
		 */
		public Object getValue(Object[] obj) { return new ArrayList(Arrays.asList(obj).subList(0, attrs.length)); }
		public Object getLightValue(Object[] obj) { return Arrays.asList(obj); }
		public String getAttrsPK(int pos) { return attrs[pos]; }
		public int getNumAttrsPK() { return numPK; }
		public Iterator getRelations() { return relations.iterator(); }

		public QueryRelation getRelation(String className)
		{
			for (Iterator it = relations.iterator(); it.hasNext();) {
				QueryRelation r = (QueryRelation)it.next();
				if (r.getName().equals(className))
					return r;
			}
			return null;
		}

		/**
		 * Records column 2 of each child (ARTICULO for LINEAS) in sorted order, so the log does
		 * not depend on the order the children arrive in. value.get(1) is the parent's CLIENTE.
		 */
		public void addRel(Object value, Collection col, String className)
		{
			List children = new ArrayList();
			for (Iterator it = col.iterator(); it.hasNext();)
				children.add(((List)it.next()).get(2));
			Collections.sort(children);
			received.add(((List)value).get(1) + "/" + className + children);
		}
	}

	private static Table pedidos()
	{
		Table t = new Table("PEDIDOS", 1, new String[] {"ID_PEDIDO", "CLIENTE"});
		t.relations.add(new QueryRelationBasic("lineas", Arrays.asList("PEDIDOS.ID_PEDIDO"), Arrays.asList("LINEAS.ID_PEDIDO"), true));
		return t;
	}

	private static final Table LINEAS = new Table("LINEAS", 2, new String[] {"ID_PEDIDO", "NUM_LINEA", "ARTICULO"});

	/**
	 * Runs the query, collects column 1 (CLIENTE) of each parent value until nextReg returns null,
	 * then closes the query.
	 */
	private static List readAll(QueryOO q)
	{
		List parents = new ArrayList();
		q.execute();
		for (Object v = q.nextReg(); v != null; v = q.nextReg())
			parents.add(((List)v).get(1));
		q.close();
		return parents;
	}

	@Test
	public void returnsEachParentWithItsChildrenGroupedByTableName()
	{
		Table parent = pedidos();
		QueryOO q = new QueryOO(parent, null);
		// PEDIDOS declares one relation to LINEAS, and addRel is expected to return 1 here.
		assertEquals(1, q.addRel(LINEAS));
		assertEquals(Arrays.asList("Ana", "Bruno", "Carla"), readAll(q));
		// Carla has no LINEAS rows, yet she still receives a batch, with an empty child list.
		assertEquals(Arrays.asList("Ana/lineas[goma, lapiz]", "Bruno/lineas[papel]", "Carla/lineas[]"), parent.received);
	}

	@Test
	public void addRelByRelationNameWithACondition()
	{
		Table parent = pedidos();
		// The condition limits the parents, and only their children are delivered, so Ana's lines
		// are never received.
		QueryOO q = new QueryOO(parent, "PEDIDOS.ID_PEDIDO >= 2");
		q.addRel(LINEAS, "lineas");
		assertEquals(Arrays.asList("Bruno", "Carla"), readAll(q));
		assertEquals(Arrays.asList("Bruno/lineas[papel]", "Carla/lineas[]"), parent.received);
	}

	@Test
	public void noRowsGiveNull()
	{
		QueryOO q = new QueryOO(pedidos(), "PEDIDOS.ID_PEDIDO > 99");
		q.execute();
		assertNull(q.nextReg());
		q.close();
	}

	@Test
	public void queryOOOPrintsItsSql()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output; the finally block restores the original stream even if the
		// constructor throws.
		System.setOut(new PrintStream(printed, true));
		try {
			new QueryOOO("a.CLIENTE like 'A%'", pedidos(), new String[] {"LINEAS"});
		}
		finally {
			System.setOut(out);
		}
		// Only the start of the printed text is checked: the parent columns under alias a, with
		// the caller's condition in parentheses.
		assertTrue(printed.toString(), printed.toString().startsWith("QueryOOO -> SELECT a.ID_PEDIDO,a.CLIENTE FROM PEDIDOS a WHERE (a.CLIENTE like 'A%')"));
	}
}
