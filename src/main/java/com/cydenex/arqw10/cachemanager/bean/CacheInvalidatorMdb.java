/*
 * Message-driven bean that inherits the invalidation listener from CacheInvalidatorMessageBean and
 * passes container callbacks up to it; the parent builds its delegate in setMessageDrivenContext,
 * so ejbCreate has nothing to do.
 */
package com.cydenex.arqw10.cachemanager.bean;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.MessageListener;

public class CacheInvalidatorMdb extends CacheInvalidatorMessageBean implements MessageDrivenBean, MessageListener
{
	public void setMessageDrivenContext ( MessageDrivenContext ctx ) throws EJBException
	{
		super.setMessageDrivenContext( ctx );
	}

	public void ejbRemove() throws EJBException
	{
		super.ejbRemove();
	}

	public void ejbCreate()
	{
	}

}
