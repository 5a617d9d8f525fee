/*
 * Remote counterpart of PagedResultSetDelegate: it fetches the page after currentResults through a
 * PagedResultsManagerRemoteDelegate, makes that page current, and returns null once the current
 * page has no handle.
 */
package com.cydenex.arqw10.datatransfer;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.ejb.PagedResultsManagerRemoteDelegate;

import java.util.Collection;

	public class PagedResultSetRemoteDelegate {
		protected PagedResultSet	currentResults;
		private PagedResultsManagerRemoteDelegate	session;
	    
		/**
		 * The remote delegate's constructor looks up the remote session at once, so a lookup
		 * failure surfaces here as W10Exception.
		 */
		private PagedResultsManagerRemoteDelegate getSession() throws W10Exception
		{
			if (session == null)
			{
				session = new PagedResultsManagerRemoteDelegate();
			}
			return session;
		}
	    
		/**
		 * Only W10Exception is logged here; other exceptions pass through unwrapped.
		 */
		public Collection getNextPage() throws W10Exception
		{
	        Collection retval = null;
	        try
	        {
	            if (!isComplete())
				{
	                retval = getSession().getNextPage(currentResults.getPageHandle());
					currentResults = (PagedResultSet) retval; // isComplete()==true if PagedResultSet.pageHandle == null
	            }
	            return retval;
	        }
	        catch (W10Exception wex)
	        {
	            System.out.println("caught exception invoking query "+wex);
	            throw wex;
	        }
		} 
	    
		public boolean isComplete() {
			return currentResults!=null?currentResults.isComplete():true;
		}
	}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
