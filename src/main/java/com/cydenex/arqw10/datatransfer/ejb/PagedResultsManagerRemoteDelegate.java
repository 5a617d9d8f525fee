/*
 * Fetches pages for clients outside the container. Each constructor fixes a project name and a
 * JNDI environment, then opens a remote InvocationManager session at once. getNextPage sends the
 * page handle through that session to the PagedResultsManager component by name. The session is
 * cached in _invManager; when the server reports it gone with NoSuchObjectException, both
 * getSession and getNextPage retry once with a fresh lookup before giving up. As in the local
 * delegate, the returned page is kept in currentResults.
 */
package com.cydenex.arqw10.datatransfer.ejb;

import com.cydenex.arqw10.UserAccessException;
import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.PagedResultSet;
import com.cydenex.arqw10.datatransfer.PagedResultSetRemoteDelegate;
import com.cydenex.arqw10.framework.invocation.InvocationManagerHelper;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManager;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerBusiness;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerHome;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerUtil;
import com.cydenex.arqw10.utils.EJBFactory;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

	public class PagedResultsManagerRemoteDelegate
		extends PagedResultSetRemoteDelegate
		implements PagedResultsManagerBusiness
	{
	    private String project   = "";
	    private Hashtable environment = null;
	    
	    /**
	     * Every constructor ends with getSession(false), so lookup or authentication failures
	     * surface at construction rather than on the first fetch.
	     */
	    public PagedResultsManagerRemoteDelegate()
		throws W10Exception
	    {
			environment = new Hashtable();
			project = null;
			// force initialization
			getSession(false);
	    }
	    
	    public PagedResultsManagerRemoteDelegate(String project)
		throws W10Exception
	    {
			this.project = project;
			environment  = new Hashtable();
			// force initialization
			getSession(false);
	    }
	    
	    public PagedResultsManagerRemoteDelegate(Hashtable environment)
		throws W10Exception
	    {
			// The caller's table is copied, so later changes to it do not reach this delegate.
			this.environment = new Hashtable(environment);
			project = null;
			// force initialization
			getSession(false);
	    }
	    
	    public PagedResultsManagerRemoteDelegate(String project, Hashtable environment)
		throws W10Exception
	    {
			this.project = project;
			this.environment = new Hashtable(environment);
			// force initialization
			getSession(false);
	    }
	    
		/**
		 * Field initializers run before any constructor body, so this null is set before the
		 * constructor's getSession(false) fills it and does not wipe it afterwards.
		 */
		InvocationManager _invManager = null;
	    
		/**
		 * With recachea true, the cached session is dropped and the flag is passed on to
		 * InvocationManagerUtil.getHome. A copy of environment is handed over, so nothing the
		 * lookup does to its table alters this delegate's.
		 */
		protected InvocationManagerBusiness getSession (boolean recachea) throws W10Exception
		{
			if(recachea){
				_invManager = null;
			}
			
			try
			{
				if (_invManager == null)
				{
					InvocationManagerHome home = InvocationManagerUtil.getHome(project,
																			   new Hashtable(environment),
																			   recachea);
					_invManager = home.create();
				}
				return _invManager;
			}
			catch (AuthenticationException aex)
			{
				throw new UserAccessException ("failed to authenticate getting remote home", aex);
			}
			catch (NoSuchObjectException e)
			{
				// A vanished remote object triggers exactly one retry with recachea true; if that
				// retry also fails, the error is wrapped in W10Exception rather than retried
				// again.
				if (!recachea)
				{
					return getSession (true);
				}
				else
				{
					throw new W10Exception ("Error Refress cache " + recachea,e);
				}
			}
			catch (Exception ex)
			{
				throw new W10Exception("cannot get remote home", ex);
			}
	    }
	    
        public Collection getNextPage(Object remoteHandle) throws W10Exception
		{
            Collection  paramArgs = new ArrayList();
            Collection  paramArgTypes = new ArrayList();
            InvocationManagerHelper.addParam(paramArgTypes, paramArgs, remoteHandle, 
											 Object.class);
			Collection retval = null;
			Context ctx = null;
			try
			{
				// Project defaults from EJBFactory come first, then this delegate's environment,
				// so its entries win on equal keys.
				Hashtable env2 = EJBFactory.getEnv(project);
				env2.putAll(environment);
				ctx = new InitialContext(env2);
				// credentials are kept out of the log
				Hashtable loggedEnv = new Hashtable(env2);
				loggedEnv.remove(Context.SECURITY_CREDENTIALS);
				System.out.println("Creating initial context with env " + loggedEnv);
				// The call goes through the cached session; a stale session shows up as
				// NoSuchObjectException below.
				retval = (Collection) getSession(false).invoke("com.cydenex.arqw10.datatransfer.ejb.PagedResultsManager", "getNextPage",
													   (Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]),
													   paramArgs.toArray());
	              	if( retval!= null && retval.getClass() == PagedResultSet.class)
				  	{		 
					  	currentResults = (PagedResultSet) retval; // isComplete()==true if PagedResultSet.pageHandle == null
				  	}
				  	else if (retval == null)
				  	{
					  	currentResults = null;
				  	}
				
			}
			catch (W10Exception wex)
			{
				System.out.println("caught W10Exception invoking getNextPage "+wex);
				throw wex;
			}
			catch (NoSuchObjectException noe)
			{
				// NoSuchObjectException must be caught before RemoteException, its superclass.
				// Here the call is repeated once on a freshly looked-up session, and a
				// W10Exception from that lookup propagates directly.
				System.out.println("caught NoSuchObjectException invoking getNextPage "+noe);
				try{
					
					retval = (Collection) getSession(true).invoke("com.cydenex.arqw10.datatransfer.ejb.PagedResultsManager", "getNextPage",
																		   (Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]),
																		   paramArgs.toArray());
					if(retval != null && retval.getClass() == PagedResultSet.class)
				  	{		 
					  	currentResults = (PagedResultSet) retval; // isComplete()==true if PagedResultSet.pageHandle == null
				  	}
				  	else if (retval == null)
				  	{
					  	currentResults = null;
				  	}
				}
				catch(RemoteException rex){
					System.out.println("Free cache caught exception invoking getNextPage "+rex);
					throw new W10Exception("caught remote exception", rex);
				}
			}
			catch (RemoteException rex)
			{
	        	System.out.println("caught exception invoking getNextPage "+rex);
				throw new W10Exception("caught remote exception", rex);
			}
			catch (NamingException nex)
			{
	        	System.out.println("caught exception invoking getNextPage "+nex);
				throw new W10Exception("caught naming exception", nex);
			}
			finally
			{
				// This block runs on every path, so the context opened above is closed even when
				// the call fails; close errors are only logged.
				if (ctx != null)
				{
					try {ctx.close();} catch (Exception ex)
					{
						System.out.println ("Caught exception closing context" + ex);
					}
				}
			}
			return retval;
	        } 
	    
	}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
