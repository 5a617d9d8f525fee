/*
 * Tests MasterRemoteDelegate over the sample MAE_PAIS rows AR, BR, ES and FR. Helper methods query
 * the table directly with Query, so the tests can compare what the codification holds with what
 * the table holds. The create-modify-delete test removes its IT row again, and the refresh test
 * restores BR's description and refreshes in finally, so the sample data is left as found for the
 * other tests.
 */
package com.cydenex.arqw10.maestro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cydenex.arqw10.ContainerTestCase;
import com.cydenex.arqw10.maestro.ejb.MasterRemoteDelegate;
import com.cydenex.arqw10.master.CodifElement;
import com.cydenex.arqw10.master.Codification;
import com.cydenex.arqw10.master.MasterException;
import com.cydenex.arqw10.querysystem.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;

/**
 * The master codifications through MasterRemoteDelegate, over the sample MAE_PAIS table.
 */
public class MasterTest extends ContainerTestCase
{
	private final MasterRemoteDelegate master;

	public MasterTest() throws Exception
	{
		master = new MasterRemoteDelegate();
	}

	private static String descriptions(Collection elements)
	{
		StringBuffer sb = new StringBuffer();
		for (Iterator it = elements.iterator(); it.hasNext();) {
			CodifElement c = (CodifElement)it.next();
			// Builds value=description pairs separated by spaces, such as "AR=Argentina
			// BR=Brazil".
			sb.append(c.getValue()).append('=').append(c.getDescription()).append(' ');
		}
		return sb.toString().trim();
	}

	private static String tableDescription(String value)
	{
		Query q = new Query("select desc_pais from mae_pais where cod_pais = ?");
		q.setParameter(1, value);
		q.execute();
		Object[] reg = q.next();
		q.close();
		// Returns null when no row matches, which is how the deletion is checked.
		return reg == null ? null : (String)reg[0];
	}

	private static int updateTable(String sql, String desc, String value)
	{
		Query q = new Query(sql);
		q.setParameter(1, desc);
		q.setParameter(2, value);
		// Returns the number of rows changed.
		return q.executeUpdate();
	}

	@Test
	public void listsTheCodificationPlainAndOrderedByDescription() throws Exception
	{
		assertEquals("AR=Argentina BR=Brazil ES=Spain FR=France", descriptions(master.getCodification("general", "paises", null)));
		// With "DESC" the order is by description: France comes before Spain, so FR moves ahead of
		// ES.
		assertEquals("AR=Argentina BR=Brazil FR=France ES=Spain", descriptions(master.getCodification("general", "paises", "DESC")));
	}

	@Test
	public void returnsTheCodificationWithItsExtraValues() throws Exception
	{
		Codification codif = master.getCodification("general", "paises");
		// ES carries its two extra values in the configured column order, and an unknown value
		// gives null.
		assertArrayEquals(new Object[] {"+34", "Europa"}, codif.getCodifElement("ES").getValuesExtra());
		assertNull(codif.getCodifElement("XX"));
	}

	@Test
	public void createsModifiesAndDeletesAnElement() throws Exception
	{
		// Each create, modify or delete call returns the number of table rows it affected, here 1.
		assertEquals(Integer.valueOf(1), master.creaCodifElto("general", "paises", "IT", "Italy", new ArrayList(Arrays.asList("+39", "Europa"))));
		assertEquals("Italy", tableDescription("IT"));
		assertArrayEquals(new Object[] {"+39", "Europa"}, master.getCodification("general", "paises").getCodifElement("IT").getValuesExtra());

		assertEquals(Integer.valueOf(1), master.modificaCodifElto("general", "paises", "IT", "Italia"));
		assertEquals("Italia", tableDescription("IT"));
		// Modifying a value that is not in the table affects no rows and returns 0 instead of
		// failing.
		assertEquals(Integer.valueOf(0), master.modificaCodifElto("general", "paises", "XX", "Nada"));

		assertEquals(Integer.valueOf(1), master.borraCodifElto("general", "paises", "IT"));
		assertNull(tableDescription("IT"));
		// Deleting the same value a second time finds no row and returns 0.
		assertEquals(Integer.valueOf(0), master.borraCodifElto("general", "paises", "IT"));
	}

	@Test
	public void refreshRereadsARowChangedBehindItsBack() throws Exception
	{
		master.getCodification("general", "paises");
		String update = "update mae_pais set desc_pais = ? where cod_pais = ?";
		// Changes the table directly, bypassing the cached codification.
		updateTable(update, "Brasil", "BR");
		try {
			// The cache loaded by the first call above still shows the old description until
			// refresh reads the table again.
			assertEquals("Brazil", master.getCodification("general", "paises").getCodifElement("BR").getDescription());
			master.refresh("general", "paises");
			assertEquals("Brasil", master.getCodification("general", "paises").getCodifElement("BR").getDescription());
		}
		finally {
			updateTable(update, "Brazil", "BR");
			// Restores the table and refreshes, so the cache matches the table for the other
			// tests.
			master.refresh("general", "paises");
		}
	}

	@Test
	public void unknownMasterOrCodificationRaisesMasterException() throws Exception
	{
		try {
			// An undefined master and an undefined codification both reach the client as
			// MasterException.
			master.getCodification("nadie", "paises");
			fail();
		}
		catch (MasterException expected) {
		}
		try {
			master.getCodification("general", "ninguna", null);
			fail();
		}
		catch (MasterException expected) {
		}
	}
}
