/*
 * Fetches pages for callers in the same container. getNextPage packs the handle as a single
 * Object-typed argument and asks a cached local InvocationManager session to invoke getNextPage on
 * the PagedResultsManager component by name. It also records the returned page in its own
 * currentResults field, inherited from PagedResultSetDelegate.
 */
package com.cydenex.arqw10.datatransfer.ejb;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.PagedResultSet;
import com.cydenex.arqw10.datatransfer.PagedResultSetDelegate;
import com.cydenex.arqw10.framework.invocation.InvocationManagerHelper;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerBusiness;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerLocal;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerUtil;

import java.util.ArrayList;
import java.util.Collection;

	public class PagedResultsManagerDelegate
		extends PagedResultSetDelegate
		implements PagedResultsManagerBusiness
	{
		/**
		 * Local session cached by getSession; it stays null until the first fetch.
		 */
		InvocationManagerLocal _invManager = null;
	    
		/**
		 * The local session is created once and cached. Lookup or creation failures are printed
		 * and thrown as W10Exception.
		 */
		protected InvocationManagerBusiness getSession () throws W10Exception
		{
			try
			{
				if (_invManager == null)
				{
					_invManager = InvocationManagerUtil.getLocalHome().create();
				}
				return _invManager;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new W10Exception("cannot get local home", ex);
			}
		}
	    
		public Collection getNextPage(Object remoteHandle) throws W10Exception
		{
            Collection  paramArgs = new ArrayList();
            Collection  paramArgTypes = new ArrayList();
            // The declared type is Object, matching the parameter of getNextPage(Object), whatever
            // the handle's runtime class.
            InvocationManagerHelper.addParam(paramArgTypes, paramArgs, remoteHandle, 
											 Object.class);
			Collection retval = null;
			try
			{
				  retval = (Collection) ((InvocationManagerLocal) getSession()).invoke("com.cydenex.arqw10.datatransfer.ejb.PagedResultsManager", "getNextPage",
																	(Class[]) paramArgTypes.toArray(new Class[paramArgTypes.size()]),
																	paramArgs.toArray());
	              // This is an exact class check: a subclass of PagedResultSet or another
	              // Collection type leaves currentResults unchanged, while null clears it so that
	              // isComplete reports true.
	              if(retval != null && retval.getClass() == PagedResultSet.class)
				  {		 
					  currentResults = (PagedResultSet) retval; // isComplete()==true if PagedResultSet.pageHandle == null
				  }
				  else if (retval == null)
				  {
					  currentResults = null;
				  }
				return retval;
			}
			catch (W10Exception wex)
			{
				System.out.println("caught exception invoking getNextPage "+wex);
				throw wex;
			}
		} 
	    
	}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
