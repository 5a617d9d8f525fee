/*
 * Fetches the page after currentResults through a lazily created PagedResultsManagerDelegate, then
 * makes the fetched page current, so repeated calls walk the pages in order until one has a null
 * handle.
 */
package com.cydenex.arqw10.datatransfer;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.ejb.PagedResultsManagerBusiness;
import com.cydenex.arqw10.datatransfer.ejb.PagedResultsManagerDelegate;

import java.util.Collection;

	public class PagedResultSetDelegate {
		protected PagedResultSet	currentResults;
		private PagedResultsManagerBusiness	session;
	    
		private PagedResultsManagerBusiness getSession()
		{
			if (session == null)
			{
				session = new PagedResultsManagerDelegate();
			}
			return session;
		}
	    
		/**
		 * Returns null without any call once complete, for example when currentResults is null or
		 * its handle is null. A W10Exception is logged and rethrown; any other exception is
		 * wrapped in W10Exception.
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
	        catch (Exception ex)
	        {
	        	System.out.println("caught exception invoking query "+ex);
	            throw new W10Exception(ex);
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
