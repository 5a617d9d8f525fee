/*
 * Local client view of the query bean, with the same operations as QuerySystemBusiness redeclared
 * without any throws clauses.
 */
package com.cydenex.arqw10.querysystem;

import java.util.Collection;

import javax.ejb.EJBLocalObject;


public interface QuerySystemLocal extends QuerySystemBusiness, EJBLocalObject
{
    public void setDatesWithTime(boolean b);

    
    public Collection query(String sqlString, Object[] parametros, int pager);

    public Collection query(String sqlString, Object[] parametros, int pager, String varEnvJndiName);
    
    /**
     * At the end of the cursor this returns a short or empty list, after which the query is
     * closed.
     */
    public Collection next(int n);

    public void close();

	
    public int executeUpdate(String sqlString, Object[] parametros);

    public int executeUpdate(String sqlString, Object[] parametros, Integer[] tipos);

    /**
     * null uses the default data source.
     */
    public int executeUpdate(String sqlString, Object[] parametros, Integer[] tipos, String nombreVarEnvDataSource);
 
     
}
