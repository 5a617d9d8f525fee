/*
 * Local component view of the page manager; getNextPage is redeclared without RemoteException
 * because local calls stay inside the container.
 */
package com.cydenex.arqw10.datatransfer.ejb;

import com.cydenex.arqw10.W10Exception;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface PagedResultsManagerLocal 
extends PagedResultsManagerBusiness, EJBLocalObject
{
	public Collection getNextPage(Object remoteHandle) throws W10Exception;
}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
