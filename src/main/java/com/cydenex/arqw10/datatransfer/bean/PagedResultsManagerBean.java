package com.cydenex.arqw10.datatransfer.bean;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.datatransfer.PagedResultSet;
import com.cydenex.arqw10.querysystem.Query;
import com.cydenex.arqw10.querysystem.QuerySystemBusiness;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Devuelve la siguiente pagina de una query dado su handle (Query.getRemoteHandle()): en modo LOCAL
 * la clave Integer de Query.getHandle, en modo REMOTE la propia referencia al QuerySystem.
 */
public class PagedResultsManagerBean implements SessionBean
{
	SessionContext sessionCtx;
	private static Log log = LogFactory.getLog( PagedResultsManagerBean.class );

	/**
	 * Filas por pagina, las mismas que pide Query.
	 */
	private static final int PAGE_SIZE = 1000;

	public void ejbActivate() throws EJBException, RemoteException
	{
	}

	public void ejbPassivate() throws EJBException, RemoteException
	{
	}

	public void ejbRemove() throws EJBException, RemoteException
	{
	}

	public void setSessionContext( final SessionContext ctx ) throws EJBException, RemoteException
	{
		this.sessionCtx = ctx;
	}

	/**
	 * Una pagina mas corta que PAGE_SIZE es la ultima: su handle es null.
	 */
	public Collection getNextPage( final Object remoteHandle ) throws W10Exception
	{
		final Object qs = ( remoteHandle instanceof Integer ) ? Query.getHandle( ( Integer )remoteHandle ) : remoteHandle;
		try
		{
			final Collection page = ( ( QuerySystemBusiness )qs ).next( PAGE_SIZE );
			log.trace( "getNextPage " + page.size() + " rows" );
			return new PagedResultSet( page, page.size() < PAGE_SIZE ? null : remoteHandle );
		}
		catch ( final RemoteException rex )
		{
			throw new W10Exception( "caught remote exception", rex );
		}
	}
}
