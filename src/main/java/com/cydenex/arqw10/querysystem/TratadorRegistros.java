/*
 * Callback that receives one record as an Object[] and returns a boolean.
 */
package com.cydenex.arqw10.querysystem;

public interface TratadorRegistros {
	public boolean trataRegistro(Object[] data);
}
