package com.cydenex.arqw10.datatransfer.ejb;

import com.cydenex.arqw10.W10Exception;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Shared contract: given a page handle, return the next page.
 */
public interface PagedResultsManagerBusiness
{
	public Collection getNextPage(Object remoteHandle) throws W10Exception, RemoteException;
}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
