/*
 * Keeps an in-memory list of one code table's rows and writes every change through to the table
 * with LOCAL queries. refresh reads all rows with a SELECT built by columns(), ordered by the
 * value column. The add, update and remove methods each run one statement through update() and
 * only then adjust the list. columns(), the INSERT placeholders and setExtras share one order:
 * value, description, then extras. Mutators and refresh are synchronized, while the readers are
 * not and return copies or scan the current list.
 */
package com.cydenex.arqw10.master;

import com.cydenex.arqw10.querysystem.Query;
import com.cydenex.arqw10.querysystem.QueryException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Tabla de codigos de un maestro. La tabla y sus columnas (valor, descripcion y extras) vienen de
 * configw10.xml; las filas se leen y se escriben con Query en modo LOCAL.
 */
public class Codification implements Serializable
{
	private String name;
	private String table;
	private String valueColumn;
	private String descriptionColumn;
	private String[] extraColumns;
	private ArrayList elements = new ArrayList();

	/**
	 * The table is read at once, so a failed read throws MasterException and no Codification is
	 * created.
	 */
	Codification(String name, String table, String valueColumn, String descriptionColumn, String[] extraColumns) throws MasterException
	{
		this.name = name;
		this.table = table;
		this.valueColumn = valueColumn;
		this.descriptionColumn = descriptionColumn;
		this.extraColumns = extraColumns;
		refresh();
	}

	int getNumValuesExtra()
	{
		return extraColumns.length;
	}

	public Collection getCodifElements()
	{
		return new ArrayList(elements);
	}

	public Collection getCodifElementsOrderByDescription()
	{
		ArrayList ordered = new ArrayList(elements);
		// Sorts a copy by description, with null descriptions first; List.sort is stable, so equal
		// descriptions keep the value order from refresh. With the sample rows, France sorts
		// before Spain, so FR comes ahead of ES.
		ordered.sort(Comparator.comparing(e -> ((CodifElement)e).getDescription(), Comparator.nullsFirst(Comparator.naturalOrder())));
		return ordered;
	}

	/**
	 * @return el elemento con ese valor, o null si no existe.
	 */
	public CodifElement getCodifElement(String value)
	{
		for (Iterator it = elements.iterator(); it.hasNext();) {
			CodifElement c = (CodifElement)it.next();
			// Compares the value's string form, so a numeric value 5 matches "5"; a null argument
			// never matches because equals(null) is false.
			if (String.valueOf(c.getValue()).equals(value))
				return c;
		}
		return null;
	}

	public synchronized void addCodifElement(CodifElement ce) throws MasterException
	{
		// Two marks cover value and description, plus one per extra column; with two extras the
		// VALUES list is "?,?,?,?".
		StringBuffer marks = new StringBuffer("?,?");
		for (int i = 0; i < extraColumns.length; i++)
			marks.append(",?");
		Query q = new Query("INSERT INTO " + table + " (" + columns() + ") VALUES (" + marks + ")", Query.LOCAL);
		q.setParameter(1, ce.getValue());
		q.setParameter(2, ce.getDescription());
		setExtras(q, 3, ce);
		// The list is changed only after the statement succeeds, so a failed insert leaves it as
		// it was.
		update(q);
		elements.add(ce);
	}

	public synchronized void updateCodifElement(CodifElement ce) throws MasterException
	{
		// Parameter 1 is the description, 2 onward are the extras, and the last is the WHERE
		// value; with two extras the value is parameter 4 (2 + 2).
		StringBuffer sets = new StringBuffer(descriptionColumn).append("=?");
		for (int i = 0; i < extraColumns.length; i++)
			sets.append(",").append(extraColumns[i]).append("=?");
		Query q = new Query("UPDATE " + table + " SET " + sets + " WHERE " + valueColumn + "=?", Query.LOCAL);
		q.setParameter(1, ce.getDescription());
		setExtras(q, 2, ce);
		q.setParameter(2 + extraColumns.length, ce.getValue());
		update(q);
	}

	public synchronized void removeCodifElement(CodifElement ce) throws MasterException
	{
		Query q = new Query("DELETE FROM " + table + " WHERE " + valueColumn + "=?", Query.LOCAL);
		q.setParameter(1, ce.getValue());
		update(q);
		// CodifElement does not override equals, so only this same instance is removed from the
		// list.
		elements.remove(ce);
	}

	/**
	 * Vuelve a leer los elementos de la tabla.
	 */
	public synchronized void refresh() throws MasterException
	{
		Query q = new Query("SELECT " + columns() + " FROM " + table + " ORDER BY " + valueColumn, Query.LOCAL);
		ArrayList read = new ArrayList();
		try {
			q.execute();
			// next() returns null after the last row; each row holds value, description, then
			// extras in columns() order, so the extras start at index 2.
			for (Object[] reg = q.next(); reg != null; reg = q.next()) {
				Object[] extra = new Object[extraColumns.length];
				System.arraycopy(reg, 2, extra, 0, extra.length);
				// toString turns a non-text description column into a String as well.
				read.add(new CodifElement(reg[0], reg[1] == null ? null : reg[1].toString(), extra));
			}
			q.close();
		}
		catch (QueryException e) {
			throw new MasterException("Error leyendo la codificacion " + name, e);
		}
		// The new list replaces the old one only after every row is read, so a read error keeps
		// the previous elements.
		elements = read;
	}

	/**
	 * Columnas de la tabla en el orden de los elementos: valor, descripcion y extras.
	 */
	private String columns()
	{
		StringBuffer cols = new StringBuffer(valueColumn).append(",").append(descriptionColumn);
		for (int i = 0; i < extraColumns.length; i++)
			cols.append(",").append(extraColumns[i]);
		return cols.toString();
	}

	private void setExtras(Query q, int first, CodifElement ce)
	{
		Object[] extra = ce.getValuesExtra();
		// A null or short extras array binds null for the missing positions, and entries beyond
		// the column count are ignored.
		for (int i = 0; i < extraColumns.length; i++)
			q.setParameter(first + i, (extra != null && i < extra.length) ? extra[i] : null);
	}

	private void update(Query q) throws MasterException
	{
		try {
			q.executeUpdate();
		}
		catch (QueryException e) {
			throw new MasterException("Error actualizando la codificacion " + name, e);
		}
	}
}
