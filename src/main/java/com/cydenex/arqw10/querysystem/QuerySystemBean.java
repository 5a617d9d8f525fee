/*
 * Runs SQL through JNDI data sources and keeps one open query between calls so results can be
 * paged. query() closes any previous query, resolves a connection with getConnection, binds the
 * parameters by position, executes, and returns the first page through next(). The connection,
 * statement and result set stay in fields, so later next() calls continue the same cursor until a
 * short page or close() releases them. executeUpdate uses a connection of its own and closes it
 * before returning.
 */
package com.cydenex.arqw10.querysystem;

import com.cydenex.arqw10.utils.QSOracleHelper;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;


public class QuerySystemBean  implements SessionBean
{
	/**
	 * The open query's connection, statement and result set; query sets them, next reads from rs,
	 * and close nulls them.
	 */
	private transient Connection con;
	private transient PreparedStatement ps;
	private ResultSet rs;
	/**
	 * Rows that next returns when asked for zero or a negative count.
	 */
	private int pageSize=1000;
		
	/**
	 * Env entry whose value is the JNDI name of the default data source, used when no env name is
	 * given.
	 */
	private static final String varDefault="java:comp/env/defaultDatasource";
	


    /**
     * Data source name and env entry last resolved by getConnection.
     */
    private String lastDSName=null;
    private String lastEnvName=null;
    
	/**
	 * When true, DATE columns are read as timestamps so the time of day is kept; otherwise they
	 * come back as java.sql.Date.
	 */
	private boolean datesWithTime = false;
	
    private static Log log = LogFactory.getLog(QuerySystemBean.class);
	public void ejbCreate()	throws CreateException {
	}
	
	public void ejbPostCreate() throws CreateException {
	}

	public void setDatesWithTime(boolean datesWithTime) {
		this.datesWithTime = datesWithTime;
	}
	
	/**
	 * Queries the default data source and returns the first page; numRegs of zero or less means
	 * pageSize rows. Parameters bind in array order to placeholders 1..n, and a null array binds
	 * nothing.
	 */
	public Collection query(String sqlString, Object[] parametros, int numRegs )
	{
        log.trace(" Haciendo Query:"+ sqlString);
		try {
			// Releases any earlier query first, since the bean holds one cursor at a time.
			close();
			con = getConnection(null);
							
			ps = con.prepareStatement(sqlString);

			if(parametros!=null)  {
				for(int i=0;i<parametros.length;i++)  {
						ps.setObject(i+1,parametros[i]);
				}
			}
			
			rs = ps.executeQuery();
			// rs stays open after return, so the caller pages with next and ends with close unless
			// a short page has already closed it.
			return next(numRegs);

		} catch(SQLException ex) {
			log.error("Recibida SQL Exception:"+ ex.getMessage() + " Err: " + 
					ex.getErrorCode()+ " State: " + 
					ex.getSQLState()+ 
					" SQL="+sqlString, ex);
			// the container discards the bean without ejbRemove, so what it opened is closed here
			close();
			throw new EJBException("QuerySystem1",ex);
		} catch (NamingException ex) {
			log.error("Recibida Naming Exception:"+ ex.getMessage() ,ex);
			throw new EJBException("QuerySystem2",ex);
		}
	}

	/**
	 * Does two lookups: the env entry ("java:comp/env/" + name, or varDefault when the name is
	 * null) yields a String, and that String is then looked up as the DataSource. The context is
	 * closed in finally even when a lookup or a cast fails.
	 */
	private Connection getConnection(String varEnvJndiName) throws SQLException, NamingException{
		InitialContext ic=null;
		try{
			ic = new InitialContext();
			if(varEnvJndiName!=null){
				String nameDS = (String) ic.lookup("java:comp/env/" + varEnvJndiName);
				DataSource aux = (DataSource) ic.lookup(nameDS);
				lastDSName=nameDS;
				lastEnvName=varEnvJndiName;
				return aux.getConnection();        	
			}else{
				String nameDS = (String) ic.lookup(varDefault);
				DataSource aux = (DataSource) ic.lookup(nameDS);
				lastDSName=nameDS;
				lastEnvName=varDefault;
				return aux.getConnection();        	
			}
		}finally{
			if(ic!=null) ic.close();
		}
	}
	
	
	/**
	 * Same steps as the three-argument query, but the data source comes from the named env entry;
	 * null falls back to the default.
	 */
	public Collection query(String sqlString, Object[] parametros, int numRegs, String nombreVarEnvDataSource)  {
		log.trace("Haciendo Query:"+sqlString);
		try {
			close();
			con = getConnection(nombreVarEnvDataSource);

							
			
			ps = con.prepareStatement(sqlString);
			if(parametros!=null)  {				
				for(int i=0;i<parametros.length;i++)  {
						ps.setObject(i+1,parametros[i]);
				}
			}
			
			rs = ps.executeQuery();
			return next(numRegs);

		} catch(SQLException ex) {
			log.error("Recibida SQL Exception:"+ ex.getMessage() + " Err: " + 
					ex.getErrorCode()+ " State: " + 
					ex.getSQLState(), ex);
			close();
			throw new EJBException("QuerySystem1",ex);
		} catch (NamingException ex) {
			log.error("Recibida Naming Exception:"+ ex.getMessage() ,ex);
			throw new EJBException("QuerySystem2",ex);
		}
	}
	
	/**
	 * Reads up to n rows from the open cursor, each an Object[] of column values in column order.
	 * Example: numRegs 0 gives n=1000; if 300 rows remain, 300 are returned and the cursor is
	 * closed, so a further call throws "no inicializado". If exactly n rows come back, the cursor
	 * stays open, and the next call may return an empty list and then close.
	 */
	public Collection next(int numRegs)   {
		int n=numRegs;
		if(numRegs<=0) n=pageSize;
		log.trace(" Haciendo Next("+n+") "+ this);
		try {
			// Thrown when no query has been run or a short page has already closed it.
			if(rs==null){
				log.error("Llamada a next sin tener query(o despues de terminado) ");
				throw new EJBException("no inicializado");
			}
			
			int j=0;
			ArrayList res = new ArrayList(n);

			// The column count is read once per call; column types are read for each cell.
			int nc=rs.getMetaData().getColumnCount();
			while(j<n && rs.next()){
				Object[] rec = new Object[nc];
				for(int i=0;i<nc;i++){
					Object obj=null;
					switch (rs.getMetaData().getColumnType(i+1) ) {
					case Types.DATE:
						// Converting to java.util.Date keeps the milliseconds; a null column stays
						// null.
						if(datesWithTime){
							java.sql.Timestamp ts = rs.getTimestamp(i+1);
							if(ts!=null)
								obj = new java.util.Date(ts.getTime());
						}else{
							obj = rs.getDate(i+1);
						}
						break;
					case Types.BLOB:
						Blob b = rs.getBlob(i+1);
						// A null or empty BLOB yields null, not an empty array; otherwise the
						// whole value is read into memory.
						if(b!=null && b.length()>0){
							byte[] bytes = new byte[(int)b.length()];
							try (java.io.InputStream in = b.getBinaryStream()) {
								// readFully either fills the array or throws EOFException if the
								// stream ends early.
								new java.io.DataInputStream(in).readFully(bytes);
								obj=bytes;
							} catch (IOException e) {
								e.printStackTrace();
								throw new EJBException("IOException leyendo BLOB("+i+"+1):"+rs.getMetaData().getColumnName(i+1));
							}
						}
						break;
					case Types.CLOB:
						Clob clb = rs.getClob(i+1);
						if(clb!=null && clb.length()>0){
							// A CLOB likewise comes back as a char[], and as null when it is
							// empty.
							char[] chars = new char[(int)clb.length()];
							try (java.io.Reader in = clb.getCharacterStream()) {
								// read may return fewer chars than asked, so the loop repeats
								// until the array is full or the stream ends; a stream that ends
								// early leaves '\0' in the remaining slots.
								int leidos = 0, k;
								while (leidos < chars.length && (k = in.read(chars, leidos, chars.length - leidos)) != -1) leidos += k;
								
								obj=chars;
						
							} catch (IOException e) {
								e.printStackTrace();
								throw new EJBException("IOException leyendo CLOB("+i+"+1):"+rs.getMetaData().getColumnName(i+1));
							}
						}
						break;
					default:
						// All other column types use the driver's default mapping.
						obj=rs.getObject(i+1);					
					}
					rec[i]=obj;
				}
				res.add(rec);
				j++;
			}
			
			// A page shorter than n means rs.next() returned false, so the query is finished and
			// its resources are released here.
			if(j<n)
				close();
			return res;
		} catch(SQLException ex) {
			log.error("Recibida SQL Exception:"+ ex.getMessage(),ex);
			close();
			throw new EJBException("QuerySystem1",ex);
		} 
	}

	/**
	 * Closes in the order result set, statement, connection, and nulls each one, so a second call
	 * does nothing.
	 */
	public void close(){
		log.trace("Haciendo Close "+this);
		try {
			if(rs!=null) {rs.close();rs=null;}
			if(ps!=null) {ps.close();ps=null;}
			if(con!=null) {con.close();con=null;}
		}catch(SQLException ex) {
			log.error("Recibida SQL Exception:"+ ex.getMessage(),ex);
			throw new EJBException("QuerySystem.close()",ex);
		} 
	}
	
	/**
	 * Uses no type hints and the default data source.
	 */
	public int executeUpdate( String sqlString, Object[] parametros){
		return executeUpdate(sqlString,parametros,null);
	}
	
	public int executeUpdate( String sqlString, Object[] parametros, Integer[] tipos){
		return executeUpdate(sqlString,parametros,tipos,null);
	}
	
	/**
	 * Uses its own connection on the given data source (the default one when null), closed in
	 * finally even on failure; an open query keeps its own. tipos
	 * may be null or shorter than parametros. A slot marked Query.XMLType is bound as a CLOB made
	 * from the parameter's toString(). Returns the update count.
	 */
	public int executeUpdate( String sqlString, Object[] parametros, Integer[] tipos, String nombreVarEnvDataSource)
	{
     
        log.trace("Haciendo QueryUpdate:"+ sqlString+":"+parametros+" "+ this);		
		Connection con = null;
		PreparedStatement ps = null;

        try {
			con = getConnection(nombreVarEnvDataSource);

			 
			ps = con.prepareStatement(sqlString);

			// Reset for each parameter, so only slots whose own tipos entry matches are bound as
			// CLOB.
			boolean xmlType=false;
			if(parametros!=null) {
				for(int i=0;i<parametros.length;i++) {
					xmlType=false;
					if(tipos!=null){
						if(tipos.length>i){
							// A null entry, or a position beyond the end of tipos, means a plain
							// setObject.
							if(tipos[i] != null && tipos[i].intValue()==Query.XMLType)
								xmlType=true;
						}
					}
					if(xmlType){
						// A null parameter passes null text to the helper.
						java.sql.Clob clob = QSOracleHelper.getCLOB(con,
								(parametros[i]==null?null:parametros[i].toString()));
							ps.setClob(i+1,clob);
							
					}else 	ps.setObject(i+1,parametros[i]);
				}
			}
			int res = ps.executeUpdate();
	        log.trace(" Terminado el Query:"+ res+" registros actualizados "+ this);
			return res;

		} catch(SQLException ex) {
			log.error("Recibida SQL Exception:"+ ex.getMessage(), ex);
			
				throw new EJBException("QuerySystem-Update",ex);
		} catch (NamingException ex) {
			log.error("Recibida Naming Exception:"+ ex.getMessage() ,ex);
			throw new EJBException("QuerySystem-Update",ex);
		}finally{
			// Closes the statement and then the connection whatever the outcome; an exception
			// thrown here replaces any exception from the try block.
			try {
				if(ps!=null)
					{ps.close(); ps=null;}
				if(con!=null) {con.close();con=null;}
			}catch(SQLException ex) {
				log.error("Recibida SQL Exception:"+ ex.getMessage(),ex);
				throw new EJBException("QuerySystem-Update",ex);
			}
		} 
    }

	
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
	}
	
	/**
	 * Releases any query still open when the container removes the bean.
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		log.info(" QSBean.ejbRemove() "+ this);
		close();
	}
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}


}
