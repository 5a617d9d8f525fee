/*
 * Client-side CacheManagerBusiness that routes every call through a local InvocationManager
 * session, naming the CacheManager interface, the method and its parameter types. Each method
 * gathers argument values and declared types with InvocationManagerHelper.addParam, turns them
 * into the arrays invoke takes, and calls invoke on the session from getSession, which creates it
 * on first use and then reuses it. A W10Exception from either step is printed to standard output
 * and rethrown unchanged.
 */
package com.cydenex.arqw10.cachemanager.ejb;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.cachemanager.Cacheable;
import com.cydenex.arqw10.cachemanager.Nameable;
import com.cydenex.arqw10.datatransfer.PagedResultSetDelegate;
import com.cydenex.arqw10.framework.invocation.InvocationManagerHelper;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerBusiness;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerLocal;
import com.cydenex.arqw10.framework.invocation.ejb.InvocationManagerUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Delega las llamadas al CacheManager a traves del InvocationManager.
 */
public class CacheManagerDelegate
extends PagedResultSetDelegate
implements CacheManagerBusiness
{

	/**
	 * Session cached by getSession; null until the first call, then reused for the life of this
	 * delegate.
	 */
	InvocationManagerLocal _invManager = null;


	// --------------------------------------------
	//  Delegate Management methods
	// --------------------------------------------

	protected InvocationManagerBusiness getSession(  ) throws W10Exception
	{
		try
		{
			// Only the first call looks up the local home and creates a session; if create throws,
			// the field stays null, so the next call tries again.
			if ( _invManager == null )
				_invManager = InvocationManagerUtil.getLocalHome(  ).create(  );

			return _invManager;
		}
		catch ( Exception ex )
		{
			ex.printStackTrace(  );

			// Any exception from the lookup or create is wrapped, so callers get the checked
			// W10Exception that the business interface declares.
			throw new W10Exception( "cannot get local home", ex );
		}
	}

   /**
     * Invalida un solo cache.
    */
    public void invalidateCache( String cacheName )
        throws W10Exception
    {
        // Values and their declared types go into two lists that are handed together to addParam
        // and later converted to the Object[] and Class[] that invoke takes.
        Collection paramArgs = new ArrayList(  );
        Collection paramArgTypes = new ArrayList(  );
        // String.class in the type array lets invoke tell this method apart from the
        // invalidateCache overload that takes a Nameable.
        InvocationManagerHelper.addParam( paramArgTypes, paramArgs, cacheName, String.class );

        // On the bean side this publishes cacheName as a TextMessage on the JMS topic; the
        // interface and method are named by string literals, so renaming either means changing
        // them here too.
        try
        {
            ( ( InvocationManagerLocal )getSession(  ) ).invoke( 
                "com.cydenex.arqw10.cachemanager.ejb.CacheManager", "invalidateCache", 
                ( Class[] )paramArgTypes.toArray( new Class[paramArgTypes.size(  )] ), paramArgs.toArray(  ) );
        }
        catch ( W10Exception wex )
        {
            // The failure is echoed to standard output and the same W10Exception is rethrown, so
            // the caller still gets the original cause.
            System.out.println( new StringBuffer( "caught exception invoking invalidateCache " )
                .append( wex ).toString(  ) );

            throw wex;
        }
    }

   /**
     * Invalida solamente lo de su cache que coincida con la key.
    */
    public void invalidateCache( Nameable cacheObj )
        throws W10Exception
    {
        Collection paramArgs = new ArrayList(  );
        Collection paramArgTypes = new ArrayList(  );
        // Nameable.class is given even when cacheObj is a concrete implementation, matching the
        // declared parameter of invalidateCache(Nameable).
        InvocationManagerHelper.addParam( paramArgTypes, paramArgs, cacheObj,
            Nameable.class );

        // On the bean side cacheObj travels as an ObjectMessage payload, which is why Nameable
        // extends Serializable.
        try
        {
            ( ( InvocationManagerLocal )getSession(  ) ).invoke( 
                "com.cydenex.arqw10.cachemanager.ejb.CacheManager", "invalidateCache", 
                ( Class[] )paramArgTypes.toArray( new Class[paramArgTypes.size(  )] ), paramArgs.toArray(  ) );
        }
        catch ( W10Exception wex )
        {
            System.out.println( new StringBuffer( "caught exception invoking invalidateCache " )
                .append( wex ).toString(  ) );

            throw wex;
        }
    }

   /**
     * Invalida el cache con ese nombre dentro de este servidor.
    */
    public void invalidateCacheOnThisServer( String cacheName )
        throws W10Exception
    {
        Collection paramArgs = new ArrayList(  );
        Collection paramArgTypes = new ArrayList(  );
        // CacheInvalidatorMessageBean calls this for each TextMessage; the bean side looks the
        // name up in its registry and silently skips names not subscribed on this server.
        InvocationManagerHelper.addParam( paramArgTypes, paramArgs, cacheName, String.class );

        try
        {
            ( ( InvocationManagerLocal )getSession(  ) ).invoke( 
                "com.cydenex.arqw10.cachemanager.ejb.CacheManager", "invalidateCacheOnThisServer", 
                ( Class[] )paramArgTypes.toArray( new Class[paramArgTypes.size(  )] ), paramArgs.toArray(  ) );
        }
        catch ( W10Exception wex )
        {
            System.out.println( 
                new StringBuffer( "caught exception invoking invalidateCacheOnThisServer " ).append( wex )
                    .toString(  ) );

            throw wex;
        }
    }

   /**
     * Invalida un objecto del cache dentro de este servidor.
    */
    public void invalidateCacheOnThisServer( Nameable cacheObj )
        throws W10Exception
    {
        Collection paramArgs = new ArrayList(  );
        Collection paramArgTypes = new ArrayList(  );
        // Used for ObjectMessage payloads; the bean side finds the cache by cacheObj.getName() and
        // passes the whole object to its invalidate(Nameable).
        InvocationManagerHelper.addParam( paramArgTypes, paramArgs, cacheObj,
            Nameable.class );

        try
        {
            ( ( InvocationManagerLocal )getSession(  ) ).invoke( 
                "com.cydenex.arqw10.cachemanager.ejb.CacheManager", "invalidateCacheOnThisServer", 
                ( Class[] )paramArgTypes.toArray( new Class[paramArgTypes.size(  )] ), paramArgs.toArray(  ) );
        }
        catch ( W10Exception wex )
        {
            System.out.println( 
                new StringBuffer( "caught exception invoking invalidateCacheOnThisServer " ).append( wex )
                    .toString(  ) );

            throw wex;
        }
    }

   /**
     * Activar el invalidador del cache, agregarlo al servidor.
    */
    public void subscribeCache( String cacheName, Cacheable obj )
        throws W10Exception
    {
        Collection paramArgs = new ArrayList(  );
        Collection paramArgTypes = new ArrayList(  );
        // Name then cache, in the order of subscribeCache(String, Cacheable); the bean side puts
        // obj into a static Hashtable under cacheName, replacing any cache already there.
        InvocationManagerHelper.addParam( paramArgTypes, paramArgs, cacheName, String.class );
        InvocationManagerHelper.addParam( paramArgTypes, paramArgs, obj,
            Cacheable.class );

        try
        {
            ( ( InvocationManagerLocal )getSession(  ) ).invoke( 
                "com.cydenex.arqw10.cachemanager.ejb.CacheManager", "subscribeCache", 
                ( Class[] )paramArgTypes.toArray( new Class[paramArgTypes.size(  )] ), paramArgs.toArray(  ) );
        }
        catch ( W10Exception wex )
        {
            System.out.println( 
                new StringBuffer( "caught exception invoking subscribeCache " ).append( wex ).toString(  ) );

            throw wex;
        }
    }

   /**
    * Dar de baja el cache.
    */
    public void unSubscribeCache( String cacheName )
        throws W10Exception
    {
        Collection paramArgs = new ArrayList(  );
        Collection paramArgTypes = new ArrayList(  );
        // On the bean side this removes the name from that registry; an unknown name changes
        // nothing.
        InvocationManagerHelper.addParam( paramArgTypes, paramArgs, cacheName, String.class );

        try
        {
            ( ( InvocationManagerLocal )getSession(  ) ).invoke( 
                "com.cydenex.arqw10.cachemanager.ejb.CacheManager", "unSubscribeCache", 
                ( Class[] )paramArgTypes.toArray( new Class[paramArgTypes.size(  )] ), paramArgs.toArray(  ) );
        }
        catch ( W10Exception wex )
        {
            System.out.println( 
                new StringBuffer( "caught exception invoking unSubscribeCache " ).append( wex ).toString(  ) );

            throw wex;
        }
    }
}
