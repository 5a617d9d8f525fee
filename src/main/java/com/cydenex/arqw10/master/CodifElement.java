/*
 * Holds one row of a codification as Codification reads it. The row has its value, its description
 * as text, and one array slot for each extra column in the configured order; every field except
 * value can be replaced after construction.
 */
package com.cydenex.arqw10.master;

import java.io.Serializable;

/**
 * Elemento de una codificacion: una fila de su tabla (valor, descripcion y valores extra).
 */
public class CodifElement implements Serializable
{
	private Object value;
	private String description;
	/**
	 * Codification.refresh fills this with exactly one slot per extra column, while setExtras
	 * binds null for a null array or for missing trailing slots.
	 */
	private Object[] valuesExtra;

	public CodifElement(Object value, String description, Object[] valuesExtra)
	{
		this.value = value;
		this.description = description;
		this.valuesExtra = valuesExtra;
	}

	public Object getValue()
	{
		return value;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Object[] getValuesExtra()
	{
		return valuesExtra;
	}

	public void setValuesExtra(Object[] valuesExtra)
	{
		this.valuesExtra = valuesExtra;
	}
}
