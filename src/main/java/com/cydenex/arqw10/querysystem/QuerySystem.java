package com.cydenex.arqw10.querysystem;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
* Objetivo de esta interfaz es la realizacion de queries sin pasar por una conexion JDBC . Una querie es algo que leera datos por ejemplo un select
**/

public interface QuerySystem extends QuerySystemBusiness , EJBObject{
  
  /**
   * Activa el registro y transferencia de la fecha con hora de las dates.
   * .
   * @param bol      Activa o desactiva el registro de las dates
   */
   public void setDatesWithTime(boolean bol)  throws RemoteException;

    /**
    * Recupera los registros.
     * @param   query    un String que contien la query ejemplo Select id,ciudad From Ciudad
     * @param parametros   Parametros lista de posibles objet que se transmiten al ResultSet .Debe corresponderse con el parametro query.
     */
    public Collection query (String query, Object[] parametros,int pageSize)  throws RemoteException;
            
     /**
      * Recupera los registros.
     * @param   query un String que contien la query ejemplo Select id,ciudad From Ciudad
     * @param parametros   lista de posibles objetos que se transmiten al ResultSet .Debe corresponderse con el parametro query.
     * @param dataSource     Origen de los datos
     */
    public Collection query (String query, Object[] parametros,int pageSize,String dataSource) throws RemoteException;
  
   /**
     * Ejecuta la siguiente filas del resultado
     * @param nRegistros numero de registros 
     */
    public Collection next(int nRegistros)    throws RemoteException;
  
  
   /**
    *   Cierra la colecion. 
    **/
    public void close()throws RemoteException;

    
    /**
     * Realiza una actualizacion, inserccion o borrado en la base datos utilizando una sentencia SQL
     *  definida por el parametro query 
     **/
    public int executeUpdate(String query,Object[] params)throws RemoteException;
    /**
     * Realiza una actualizacion, inserccion o borrado en la base datos utilizando una sentencia SQL
     *  definida por el parametro query 
     **/
    public int executeUpdate(String query,Object[] params,Integer [] paramTypes)throws RemoteException;
    public int executeUpdate(String query,Object[] params,Integer [] paramTypes,String dataSource)throws RemoteException;
    

}
