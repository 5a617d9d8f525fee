package com.cydenex.arqw10.utils;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Crea los CLOB que QuerySystemBean enlaza en los parametros de tipo Query.XMLType.
 */
public class QSOracleHelper
{
	/**
	 * Devuelve un CLOB creado en esa conexion con el texto dado (null si el texto es null).
	 */
	public static Clob getCLOB(Connection con, String text) throws SQLException
	{
		if (text == null)
			return null;
		Clob clob = con.createClob();
		clob.setString(1, text);
		return clob;
	}
}
