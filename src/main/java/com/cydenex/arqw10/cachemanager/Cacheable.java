package com.cydenex.arqw10.cachemanager;

public interface Cacheable
{

	/**
	 * Borra el cache completo.
	 */
	public void invalidate();

	/**
	 * Invalida solamente el objeto pasado por parametro.
	 *
	 * @param cacheObj
	 *                objeto a invalidar
	 */
	public void invalidate(Nameable cacheObj);

}
