/*
 * Serializable invalidation target whose name selects the registered cache to invalidate.
 */
package com.cydenex.arqw10.cachemanager;

import java.io.Serializable;

public interface Nameable extends Serializable
{
	public String getName();

	public Object getData();

	public short getAction();
}
