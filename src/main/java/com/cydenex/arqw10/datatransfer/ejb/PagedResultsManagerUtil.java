/*
 * Static lookups for the page manager's homes through EJBFactory. The getHome overloads all find
 * PagedResultsManagerHome by its JNDI_NAME, optionally adding a project, a JNDI environment or a
 * re-cache flag, and cast the result. getLocalHome finds the local home by its
 * component-environment name.
 */
package com.cydenex.arqw10.datatransfer.ejb;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

public class PagedResultsManagerUtil 
{
	public static PagedResultsManagerHome getHome()
	throws 	NamingException 
    {
		return (PagedResultsManagerHome) EJBFactory.getHome(PagedResultsManagerHome.JNDI_NAME, PagedResultsManagerHome.class);
    }

	public static PagedResultsManagerHome getHome(String project)
	throws 	NamingException 
    {
		return (PagedResultsManagerHome) EJBFactory.getHome(project, PagedResultsManagerHome.JNDI_NAME, PagedResultsManagerHome.class);
    }

	public static PagedResultsManagerHome getHome(Hashtable environment)
	throws 	NamingException 
    {
		return (PagedResultsManagerHome) EJBFactory.getHome(PagedResultsManagerHome.JNDI_NAME, PagedResultsManagerHome.class, environment);
    }

	public static PagedResultsManagerHome getHome(String project, Hashtable environment)
	throws 	NamingException 
    {
		return (PagedResultsManagerHome) EJBFactory.getHome(project, PagedResultsManagerHome.JNDI_NAME, PagedResultsManagerHome.class, environment);
    }

	/**
	 * recachea is passed through to EJBFactory.getHome, as in the InvocationManagerUtil lookup
	 * that the remote delegate repeats with true after NoSuchObjectException.
	 */
	public static PagedResultsManagerHome getHome(String project, Hashtable environment, boolean recachea)
	throws 	NamingException 
    {
		return (PagedResultsManagerHome) EJBFactory.getHome(project, PagedResultsManagerHome.JNDI_NAME, PagedResultsManagerHome.class, environment, recachea);
    }
	/**
	 * Uses the local home's COMP_NAME, a java:comp/env name, rather than its JNDI_NAME, so the
	 * name is resolved through the calling component's environment references.
	 */
	public static PagedResultsManagerLocalHome getLocalHome()
	throws 	NamingException 
    {
		return (PagedResultsManagerLocalHome) EJBFactory.getLocalHome(PagedResultsManagerLocalHome.COMP_NAME);
    }
}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
