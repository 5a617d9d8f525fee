package com.cydenex.arqw10.querysystem;

import java.util.Collection;
import java.util.Iterator;

/**
 * <p>Description: Nodo de informacion para hacer sql utilizando QueryOOO<p>
 * Devuelve la informacion sobre los campos de una tabla en su faceta de
 * VALUE-->Value Object (es un pedidosValue, customerValue,...) y no las
 * facetas de ATTRIBUTE o ATTRIBUTE FOR KEY STRING SEARCH APPROACH que son
 * pedidosAttr, customerAttr,... es decir, devuelve el nombre de la tabla,
 * el numero de atributos,....
 */

public interface QueryInfoValue extends QueryInfo {

      /**
       * Devuelve la clave primaria del Value Object.
       * @param value Object pedidoValue, customerValue,...
       * @return Object clave primaria
       */
      public Object getPK(Object value);
      /**
       * QueryOO passes the whole joined row, with the parent columns first.
       */
      public Object getValue(Object[] obj);
      /**
       * QueryOO passes only the slice of one child's columns.
       */
      public Object getLightValue(Object[] obj);
      /**
       * Receives the children collected for one parent under the relation name.
       */
      public void addRel(Object value,Collection col,String className);
      public QueryRelation getRelation(String className);
      public String getAttrsPK(int pos);
      public int getNumAttrsPK();

      // Devuelve las relaciones en iterator
      public Iterator getRelations();
}
