/*
 * Local home for the page manager; create returns the local component, and
 * PagedResultsManagerUtil.getLocalHome finds this home by COMP_NAME in the component environment.
 */
package com.cydenex.arqw10.datatransfer.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PagedResultsManagerLocalHome 
extends EJBLocalHome 
{
	public static final String COMP_NAME = "java:comp/env/ejb/PagedResultsManagerLocal";
	public static final String JNDI_NAME = "w10/ejb/PagedResultsManagerLocalHome";

	public PagedResultsManagerLocal	create() 
		throws CreateException;
}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
