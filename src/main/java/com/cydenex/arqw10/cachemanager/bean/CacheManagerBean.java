package com.cydenex.arqw10.cachemanager.bean;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.cachemanager.Cacheable;
import com.cydenex.arqw10.cachemanager.Nameable;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheManagerBean implements SessionBean
{
	SessionContext sessionCtx;
	private static Log log = LogFactory.getLog( CacheManagerBean.class );

	// shared vars
	public static final String JMS_FACTORY_VAR = "java:comp/env/jmsFactory";
	public static final String JMS_TOPIC_VAR = "java:comp/env/jmsTopic";
	private TopicConnectionFactory tFactory;
	private Topic topic;
	private static Hashtable caches = new Hashtable();

	public void ejbActivate() throws EJBException, RemoteException
	{
	} // public void ejbActivate() throws EJBException, RemoteException

	public void ejbPassivate() throws EJBException, RemoteException
	{
	} // public void ejbPassivate() throws EJBException, RemoteException

	public void ejbRemove() throws EJBException, RemoteException
	{
	} // public void ejbRemove() throws EJBException, RemoteException

	public void setSessionContext( final SessionContext ctx ) throws EJBException, RemoteException
	{
		this.sessionCtx = ctx;
		try
		{
			// lookup resource links
			final Context ctxNaming = new InitialContext();
			final String nameFactory = ( String )ctxNaming.lookup( JMS_FACTORY_VAR );
			final String nameTopic = ( String )ctxNaming.lookup( JMS_TOPIC_VAR );

			// lookup the objects for real JNDI names
			this.tFactory = ( TopicConnectionFactory )ctxNaming.lookup( nameFactory );
			this.topic = ( Topic )ctxNaming.lookup( nameTopic );
		} // try
		catch ( final NamingException nex )
		{
			log.error( "failed to lookup JMS", nex );
		}
	} // public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException

	/**
	 * Publica el nombre del cache en el topic para que todos los servidores lo invaliden.
	 *
	 * @param cacheName nombre del cache
	 *
	 * @throws W10Exception si no se puede publicar el mensaje
	 */
	public void invalidateCache( final String cacheName ) throws W10Exception
	{
		TopicConnection tConn = null;
		TopicSession tSession = null;
		TopicPublisher tPublisher = null;

		try
		{
			log.info( new StringBuffer( "about to invalidate caches on " ).append( cacheName ).toString() );
			tConn = this.tFactory.createTopicConnection();
			tSession = tConn.createTopicSession( false, TopicSession.AUTO_ACKNOWLEDGE );
			tPublisher = tSession.createPublisher( this.topic );

			// send invalidate message to servers
			final TextMessage message = tSession.createTextMessage( cacheName );
			tPublisher.publish( message );
			log.info( new StringBuffer( "published message " ).append( message ).toString() );
		} // try
		catch ( final Exception ex )
		{
			throw new W10Exception( "failed to publish the invalidation", ex );
		}
		finally
		{
			try
			{
				tPublisher.close();
			} // try
			catch ( final Exception ign )
			{
			} // catch(Exception ign)
			try
			{
				tSession.close();
			} // try
			catch ( final Exception ign )
			{
			} // catch(Exception ign)
			try
			{
				tConn.close();
			} // try
			catch ( final Exception ign )
			{
			} // catch(Exception ign)
		} // finally
	} // public void invalidateCache(String cacheName) throws W10Exception

	/**
	 * Llama al <code>CacheInvalidatorMessageBean</code> para que invalide un objeto.
	 *
	 * @param cacheObj
	 *                objeto a invalidar
	 *
	 * @throws W10Exception si no se puede publicar el mensaje
	 */
	public void invalidateCache( final Nameable cacheObj ) throws W10Exception
	{
		TopicConnection tConn = null;
		TopicSession tSession = null;
		TopicPublisher tPublisher = null;

		try
		{
			log.info( new StringBuffer( "about to invalidate caches on " ).append( cacheObj.getName() ).append( " with Nameable" ).append( cacheObj )
					.toString() );
			tConn = this.tFactory.createTopicConnection();
			tSession = tConn.createTopicSession( false, TopicSession.AUTO_ACKNOWLEDGE );
			tPublisher = tSession.createPublisher( this.topic );
			final ObjectMessage message = tSession.createObjectMessage( cacheObj );
			tPublisher.publish( message );
			log.info( new StringBuffer( "published message " ).append( message ).toString() );
		}
		catch ( final Exception ex )
		{
			throw new W10Exception( "failed to publish the invalidation", ex );
		}
		finally
		{
			try
			{
				tPublisher.close();
			}
			catch ( final Exception ign )
			{
			}
			try
			{
				tSession.close();
			}
			catch ( final Exception ign )
			{
			}
			try
			{
				tConn.close();
			}
			catch ( final Exception ign )
			{
			}
		}
	} // public void invalidateCache(Nameable cacheObj) throws W10Exception

	public void invalidateCacheOnThisServer( final String cacheName ) throws W10Exception
	{
		final Cacheable c = ( Cacheable )caches.get( cacheName );
		// a cache not subscribed on this server has nothing to invalidate here
		if ( c != null )
			c.invalidate();

		log.info( new StringBuffer( "invalidating cache on this server: " ).append( cacheName ).toString() );
	} // public void invalidateCacheOnThisServer(String cacheName) throws W10Exception

	public void invalidateCacheOnThisServer( final Nameable cacheObj ) throws W10Exception
	{
		final String cacheName = cacheObj.getName();
		final Cacheable c = ( Cacheable )caches.get( cacheName );
		if ( c != null )
			c.invalidate( cacheObj );

		log.info( new StringBuffer( "invalidating cache on this server: " ).append( cacheName ).append( " -> " ).append( cacheObj ).toString() );
	} // public void invalidateCacheOnThisServer(Nameable cacheObj) throws W10Exception

	public void subscribeCache( final String cacheName, final Cacheable obj ) throws W10Exception
	{
		caches.put( cacheName, obj );
		log.info( new StringBuffer( "registering cache on this server: " ).append( cacheName ).toString() );
	} // public void subscribeCache(String cacheName, Cacheable obj) throws W10Exception

	public void unSubscribeCache( final String cacheName ) throws W10Exception
	{
		caches.remove( cacheName );
		log.info( new StringBuffer( "deregistering cache on this server: " ).append( cacheName ).toString() );
	} // public void unSubscribeCache(String cacheName) throws W10Exception
}
