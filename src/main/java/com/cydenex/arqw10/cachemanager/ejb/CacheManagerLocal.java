package com.cydenex.arqw10.cachemanager.ejb;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.cachemanager.Cacheable;
import com.cydenex.arqw10.cachemanager.Nameable;

import javax.ejb.EJBLocalObject;

public interface CacheManagerLocal extends
CacheManagerBusiness, EJBLocalObject
{

   /**
     * Invalida un solo cache.
    */
    public void invalidateCache ( String cacheName ) throws W10Exception;

   /**
     * Invalida solamente lo de su cache que coincida con la key.
    */
	public void invalidateCache ( Nameable cacheObj ) throws W10Exception;

   /**
     * Invalida el cache con ese nombre dentro de este servidor.
    */
    public void invalidateCacheOnThisServer ( String cacheName ) throws W10Exception;

   /**
     * Invalida un objecto del cache dentro de este servidor.
    */
    public void invalidateCacheOnThisServer ( Nameable cacheObj ) throws W10Exception;

   /**
     * Activar el invalidador del cache, agregarlo al servidor.
    */
    public void subscribeCache ( String cacheName, Cacheable obj ) throws W10Exception;

   /**
     * Dar de baja el cache.
    */
    public void unSubscribeCache ( String cacheName ) throws W10Exception;

}
