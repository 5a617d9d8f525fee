/*
 * Loads a classpath properties file once, when the class loads, into a static table from query id
 * to SQL text. Each lookup builds a fresh Query or QueryPageable around the matching text and
 * returns null when the id is absent. Some overloads bind parameters or pass a type, data source
 * or paging settings straight to the constructor, so callers never share a query object.
 */
package com.cydenex.arqw10.querysystem;

import com.cydenex.arqw10.utils.Pageable;

import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QRepos2{
	/**
	 * Filled only by the static load; each key is a query id and each value is the SQL text.
	 */
	private static Properties props = new Properties();

	private static Log log =LogFactory.getLog("QRepos");

 	static {		load();			}
	private static void load(){

			try {
				log.info("Inicio xcarga "  + Runtime.getRuntime().freeMemory());
				log.info(" CARGO " + QRepos2.class.getResource("/Query.properties"));
				// las claves de las consultas distinguen mayusculas y minusculas
				try (java.io.InputStream in = QRepos2.class.getResourceAsStream("/Query.properties")) {
					props.load(in);
				}
				log.info("Fin    xcarga "  + Runtime.getRuntime().freeMemory());
				log.info(" tam=" + props.size());

			}
			catch (IOException ex) {
				ex.printStackTrace();
			}

    	}
    public static Query query(int id){
		// The int id is turned into its decimal text, so id 12 reads the key "12".
		String aux= (String)props.get(String.valueOf(id));
		if (aux==null) return null;
		Query q = new Query(aux);
		return q;
	}
   public static Query query(String id){
			String aux = (String)props.get(id);
			if (aux==null) return null;
			Query q = new Query(aux);
				return q;
    }
   /*
    * @id identificador query
    * @param Object[] params: parametros y orden de los params.
    * El ' ? no hay que ponerlo solo la sentencia sql y el orden
    * Estos objects[] deberan ser los VO que  se inserta en la sql.
    */
   public static Query query(String id,Object[] params){

		String aux= (String)props.get(id);
		if (aux==null) return null;
		Query q = new Query(aux);
		// Binds parameters by position in array order, starting at 1: params[0] fills the first
		// "?", params[1] the second.
		for (int i=0;i<params.length ;i++ )
		{
		q.setParameter(i+1,params[i]);
		}
		return q;
	}
   public static Query query(String id,short tipo){
			String aux = (String)props.get(id);
			if (aux==null) return null;
			Query q = new Query(aux,tipo);
				return q;
    }
    public static Query query(String id,short tipo,String dataSource){
			String aux = (String)props.get(id);
			if (aux==null) return null;
			Query q = new Query(aux,tipo,dataSource);
				return q;
    }
	public static Query query(int id,Object[] params){

		String aux= (String)props.get(String.valueOf(id));
		if (aux==null) return null;
		Query q = new Query(aux);
		for (int i=0;i<params.length ;i++ )
		{
		q.setParameter(i+1,params[i]);
		}
		return q;
	}
    /**
     * Running this class only triggers the static load, so it shows the load log lines.
     */
    public static void main(String arg[]){
    	new QRepos2();
	}


	public static QueryPageable queryPageable(String id,int pageSize){
		String aux = (String)props.get(id);
		if (aux==null) return null;
		// Uses forward-only paging with the given page size.
		QueryPageable q = new QueryPageable(aux,Pageable.FORWARD_ONLY,pageSize);
		return q;
    }
	public static QueryPageable queryPageable(String id){
			String aux = (String)props.get(id);
			if (aux==null) return null;
			QueryPageable q = new QueryPageable(aux);
				return q;
    }
	public static QueryPageable queryPageable(String id,Object[] params,Short tipoPaginacion,int pageSize){
		String aux= (String)props.get(id);
		if (aux==null) return null;
		QueryPageable q = new QueryPageable(aux,tipoPaginacion,pageSize);
		// Hands the whole array to the query starting at position 1, so the first element fills
		// the first placeholder.
		q.setParameters(1,params);
		return q;
	}

	public static QueryPageable queryPageable(String id,short tipo,Short tipoPaginacion,int pageSize){
			String aux = (String)props.get(id);
			if (aux==null) return null;
			QueryPageable q = new QueryPageable(aux,tipo,tipoPaginacion,pageSize);
				return q;
    }
    public static QueryPageable queryPageable(String id,short tipo,String dataSource,Short tipoPaginacion,int pageSize){
			String aux = (String)props.get(id);
			if (aux==null) return null;
			QueryPageable q = new QueryPageable(aux,tipo,dataSource,tipoPaginacion,pageSize);
				return q;
    }



}
