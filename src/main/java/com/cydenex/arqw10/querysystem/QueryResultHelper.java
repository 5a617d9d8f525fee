package com.cydenex.arqw10.querysystem;

import com.cydenex.arqw10.DataTypeException;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Conversion de los valores del resultado.
 * En casos en que se retorna un valor que no es correcto se convierte si es necesario devolviendo el valor.
 * Se supone que los valores son de la base de datos.
 */
public class QueryResultHelper {
  
  
  /**
   * Devuelve el valor como string
   * @param  o
   * @return  el valor como String, null si o es null
   */
  public static String getString (Object o)throws DataTypeException {
    // Any non-null value is accepted; the result is its toString.
    if (o == null) return null;       //Es nulo ?
    return o.toString();
  }
  
  /**
   * Devuelve el valor como Long
   * @param  o
   * @return  el valor como Long, null si o es null
   */
  public static Long getLong (Object o)throws DataTypeException {
    if (o == null) return null;       //Es nulo ?
    if (o instanceof Long) return (Long)o;   //Es Long ?
    try {
      // Other Number types are narrowed by longValue, so fractions are truncated: 2.7 becomes 2.
      // Strings must be whole numbers, so "1.5" raises DataTypeException.
      if (o instanceof Number) return new Long (((Number)o).longValue());  //Es Un Number ?
      else return new Long( o.toString()); //si es otra cosa pues pasamo
    } catch (NumberFormatException ex) {  //es un string no numerico ?
      throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a Long" );
    }
  }
  /**
   * Devuelve el valor como Double
   * @param  o
   * @return  el valor como Double, null si o es null
   */
  public static Double getDouble (Object o)throws DataTypeException {
    if (o == null) return null;       //Es nulo ?
    if (o instanceof java.lang.Double) return (java.lang.Double)o;   //Es Double ?
    try {
      // Other Number types go through doubleValue and may lose precision. Strings are parsed as
      // Double.
      if (o instanceof Number) return new Double (((Number)o).doubleValue());  //Es Un Number ?
      else return new Double( o.toString()); //si es otra cosa pues pasamo
    } catch (NumberFormatException ex) {  //es un string no numerico ?
      throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a Double" );
    }
  }
  /**
   * Devuelve el valor como Integer
   * @param  o
   * @return  el valor como Integer, null si o es null
   */
  public static Integer getInt (Object o) throws DataTypeException{
    if (o == null) return null;       //Es nulo ?
    if (o instanceof java.lang.Integer) return (java.lang.Integer)o;   //Es Integer ?
    try {
      // intValue truncates and wraps without error: 3.9 gives 3, and a Long of 4294967297 gives 1.
      if (o instanceof Number) return new Integer (((Number)o).intValue());  //Es Un Number ?
      else return new Integer( o.toString()); //si es otra cosa pues pasamo
    } catch (NumberFormatException ex) {  //es un string no numerico ?
      throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a Integer" );
    }
  }
  /**
   * Devuelve el valor como Float
   * @param  o
   * @return  el valor como Float, null si o es null
   */
  public static Float getFloat (Object o)throws DataTypeException {
    if (o == null) return null;       //Es nulo ?
    if (o instanceof java.lang.Float) return (java.lang.Float)o;   //Es Float ?
    try {
      // floatValue may lose precision, and a Double of 1e40 becomes Infinity.
      if (o instanceof Number) return new Float(((Number)o).floatValue());  //Es Un Number ?
      else return new Float( o.toString()); //si es otra cosa pues pasamo
    } catch (NumberFormatException ex) {  //es un string no numerico ?
      throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a Float" );
    }
  }
  
  /**
   * Devuelve el bicho como Short
   * @param  o el objeto a convertir
   * @return  el objeto convertido a Short
   */
  public static Short getShort (Object o)throws DataTypeException {
    if (o == null) return null;       //Es nulo ?
    if (o instanceof java.lang.Short) return (java.lang.Short)o;   //Es Short ?
    try {
      // shortValue keeps the low 16 bits, so 70000 gives 4464.
      if (o instanceof Number) return new Short(((Number)o).shortValue());  //Es Un Number ?
      else return new Short( o.toString()); //si es otra cosa pues pasamo
    } catch (NumberFormatException ex) {  //es un string no numerico ?
      throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a Short" );
    }
  }
  /**
   * Devuelve el bicho como Byte
   * @param  o el objeto a convertir
   * @return  el objeto convertido a Byte
   */
  public static Byte getByte (Object o)throws DataTypeException {
    if (o == null) return null;       //Es nulo ?
    if (o instanceof java.lang.Byte) return (java.lang.Byte)o;   //Es Byte ?
    try {
      // byteValue keeps the low 8 bits, so 300 gives 44.
      if (o instanceof Number) return new Byte(((Number)o).byteValue());  //Es Un Number ?
      else return new Byte( o.toString()); //si es otra cosa pues pasamo
    } catch (NumberFormatException ex) {  //es un string no numerico ?
      throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a Byte" );
    }
  }
  
  /**
   * Devuelve el bicho como BigDecimal
   * @param  o el objeto a convertir
   * @return  el objeto convertido a BigDecimal
   */
  public static BigDecimal getBigDecimal (Object o) throws DataTypeException{
    if (o == null) return null;       //Es nulo ?
    if (o instanceof java.math.BigDecimal) return (java.math.BigDecimal)o;   //Es BigDecimal ?
    try {
      // Every non-BigDecimal value goes through toString, so a Double 0.1 yields BigDecimal 0.1.
      // Non-numeric strings raise DataTypeException.
      return  new BigDecimal( o.toString()); //si es otra cosa pues pasamo
    } catch (NumberFormatException ex) {  //es un string no numerico ?
      throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a BigDecimal" );
    }
  }
  /**
   * Devuelve el bicho como Boolean
   * Si es Numero 0 =False en caso cONTRARIO True.
   * @param  o el objeto a convertir
   * @return  el objeto convertido a Boolean , retorna null si o es null.
   */
  public static Boolean getBoolean (Object o) throws DataTypeException{
    if (o == null) return null;       //Es nulo ?
    if (o instanceof java.lang.Boolean) return (java.lang.Boolean)o;   //Es Boolean ?
    try {
      // Numbers are tested with doubleValue, so only zero counts as false. A string gives true
      // only for "true" in any case. Every other string gives false without an exception.
      if (o instanceof Number)
        if (((Number)o).doubleValue()==0) return new java.lang.Boolean(false);
        else return  new java.lang.Boolean(true);
      else return new java.lang.Boolean( o.toString()); //si es otra cosa pues pasamo
    } catch (NumberFormatException ex) {  //es un string no numerico ?
      throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a Boolean" );
    }
  }
  
  /**
   * Devuelve el bicho como Timestamp
   * @param  o el objeto a convertir
   * @return  el objeto convertido a Timestamp , retorna null si o es null.
   */
  public static Timestamp getTimestamp(Object o) throws DataTypeException{
    if (o == null) return null;       //Es nulo ?
    // Numbers are taken as milliseconds since the epoch. Any java.util.Date subclass keeps its
    // milliseconds. Other types, strings included, raise DataTypeException.
    if (o instanceof java.sql.Timestamp) return (java.sql.Timestamp)o;   //Es Timestamp ?
    else if (o instanceof java.lang.Number)  return new java.sql.Timestamp (((java.lang.Number)o).longValue());
    else if (o instanceof java.util.Date) return new java.sql.Timestamp (((java.util.Date)o).getTime());
    else  throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a Timestamp" );
  }

  /**
   * Devuelve el bicho como Date
   * @param  o el objeto a convertir
   * @return  el objeto convertido a Date , retorna null si o es null.
   */
  public static java.sql.Date getDate(Object o) throws DataTypeException{
    if (o == null) return null;       //Es nulo ?
    // Numbers are taken as milliseconds since the epoch. Any time of day stays inside the
    // millisecond value.
    if (o instanceof java.sql.Date) return (java.sql.Date)o;   //Es Date(sql) ? entonces lo devuelvo
    else if (o instanceof java.util.Date) return new java.sql.Date (((java.util.Date)o).getTime());
    else if (o instanceof java.lang.Number)  return new java.sql.Date (((java.lang.Number)o).longValue());
    else if (o instanceof java.sql.Time)  return new java.sql.Date (((java.sql.Time)o).getTime());
    else if (o instanceof java.sql.Timestamp)  return new java.sql.Date (((java.sql.Timestamp)o).getTime());
    else throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a java.sql.Date" );
  }

  /**
   * Devuelve el bicho como java.util.Date.
   * Si es un Numero se supone que es el num de milisegundos.
   * @param  o el objeto a convertir
   * @return  el objeto convertido a java.util.Date , retorna null si o es null.
   */
  public static java.util.Date getDateTime (Object o) throws DataTypeException{
    if (o == null) return null;       //Es nulo ?
    // A java.sql.Date is copied into a plain java.util.Date. Other java.util.Date instances are
    // returned as the same object.
    if (o instanceof java.sql.Date) return new java.util.Date (((java.sql.Date)o).getTime());   //Es Date(sql) ? entonces lo convierto
    else if (o instanceof java.util.Date) return (java.util.Date)o;
    else if (o instanceof Number)  return new java.util.Date(((Number)o).longValue());
    else if (o instanceof java.sql.Time)  return new java.util.Date (((java.sql.Time)o).getTime());
    else if (o instanceof java.sql.Timestamp)  return new java.util.Date (((java.sql.Timestamp)o).getTime());
    else throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a java.util.Date" );
  }


  /**
   * Devuelve el bicho como Time
   * Si es un Numero se supone que es el num de milisegundos.
   * @param  o el objeto a convertir
   * @return  el objeto convertido a Time , retorna null si o es null.
   */
  public static Time getTime(Object o) throws DataTypeException{
    if (o == null) return null;       //Es nulo ?
    // Only Time, Number, java.sql.Date and Timestamp convert. A plain java.util.Date raises
    // DataTypeException.
    if (o instanceof java.sql.Time) return (java.sql.Time)o;   //Es Time ?
    else if (o instanceof java.lang.Number)  return new java.sql.Time (((java.lang.Number)o).longValue());
    else if (o instanceof java.sql.Date) return new Time(((java.sql.Date)o).getTime());
    else if (o instanceof java.sql.Timestamp)  return new java.sql.Time (((java.sql.Timestamp)o).getTime());
    else  throw new DataTypeException("Error tipo:"+( o.getClass ())+" con valor:"+o.toString()+" NO se puede convertir a java.sql.Time" );
  }


  /**
   * @param   objType    tipo 
   * @param valor       valor a convertir.
   * @return            un objecto del tipo se se especifia con valor valor.
   */
  public static Object getObject(Class objType, Object valor) throws DataTypeException{
    // A null value gives null even when objType is primitive. Primitive and wrapper classes map
    // alike, and the result is a wrapper object. java.sql.Date goes through getDate; Timestamp and
    // java.util.Date go through getTimestamp, so the result is a Timestamp.
    if (valor == null) return null;
    if ( objType==Integer.TYPE || objType==Integer.class ) return getInt(valor);
    else  if (objType==Long.TYPE || objType==Long.class) return getLong(valor);
    else  if (objType==Double.TYPE || objType==Double.class) return getDouble(valor);
    else  if (objType==Float.TYPE || objType==Float.class) return getFloat(valor);
    else  if (objType==Byte.TYPE || objType==Byte.class) return getByte(valor);
    else  if (objType==Short.TYPE || objType==Short.class) return getShort(valor);
    else  if (objType==Boolean.TYPE || objType==Boolean.class) return getBoolean(valor);
    else  if (objType==String.class) return getString(valor);
    else  if (objType==BigDecimal.class) return getBigDecimal(valor);
    else  if (objType == java.sql.Date.class) return getDate(valor);
    else  if ( objType == Timestamp.class || objType == java.util.Date.class) return getTimestamp(valor);
    else    {
      // Any other type, such as Character or java.sql.Time, is rejected.
      throw new DataTypeException("Tipo DEsconocidooooo "+objType);
    }
  }
}
