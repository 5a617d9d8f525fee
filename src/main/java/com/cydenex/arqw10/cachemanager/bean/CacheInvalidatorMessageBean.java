package com.cydenex.arqw10.cachemanager.bean;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.cachemanager.Nameable;
import com.cydenex.arqw10.cachemanager.ejb.CacheManagerDelegate;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Recibe los mensajes de invalidacion y los aplica a los caches de este servidor.
 */
public class CacheInvalidatorMessageBean implements MessageDrivenBean, MessageListener
{
	private MessageDrivenContext messageCtx;
	private static Log log = LogFactory.getLog( CacheInvalidatorMessageBean.class );
	private CacheManagerDelegate cacheManager;

	public void ejbRemove() throws EJBException
	{
	} // public void ejbRemove() throws EJBException

	public void setMessageDrivenContext( final MessageDrivenContext ctx ) throws EJBException
	{
		this.messageCtx = ctx;
		this.cacheManager = new CacheManagerDelegate();
	} // public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException

	/**
	 * Un TextMessage invalida el cache completo con ese nombre; un ObjectMessage invalida solo el objeto Nameable.
	 *
	 * @param msg mensaje recibido
	 */
	public void onMessage( final Message msg )
	{
		try
		{
			if ( msg instanceof TextMessage )
			{
				this.cacheManager.invalidateCacheOnThisServer( ( ( TextMessage )msg ).getText() );
			}
			else if ( msg instanceof ObjectMessage )
			{
				this.cacheManager.invalidateCacheOnThisServer( ( Nameable )( ( ObjectMessage )msg ).getObject() );
			}
			else
			{
				log.error( new StringBuffer( "Error message no es ObjectMessage ni TextMessage:" ).append( msg ).toString() );
			}
		}
		catch ( final JMSException ex )
		{
			ex.printStackTrace();
			log.error( "caught exception", ex );
		}
		catch ( final W10Exception wex )
		{
			wex.printStackTrace();
			log.error( "caught exception", wex );
		}
	} // public void onMessage(Message msg)
}
