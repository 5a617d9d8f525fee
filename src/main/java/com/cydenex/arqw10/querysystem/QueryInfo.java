package com.cydenex.arqw10.querysystem;

/**
 * <p>Description: Nodo de informacion para hacer sql utilizando QueryOOO<p>
 * Devuelve la info sobre los campos de una tabla pedidos (table name, as,...)
 */
public interface QueryInfo {
    /**
     * Devuelve el nombre de la tabla de este nodo.
     * @param as String tabla in SQL como (TABLENAME as PEPE)
     * @return String Nombre de la tabla
     */
    public String getTableName(String as);

    /**
     * Devuelve el nombre del atributo de la clase.
     * Orden-->Nombre, valido para sacar los nombres en SQL
     * @return String Nombre del atributo.
     */
    public String getAttr(int pos);

    /** indica el numero de atributos de la tabla*/
    public int getNumAttrs();

    /** Metodo para tomar el atributo*/
    public String getMetodo(int pos);

    /** Tipo de dato para verlo en el like */
    public Class getParamType(int pos);

    /** Clase a la que pertenece **/
    public Class getClassName();
}
