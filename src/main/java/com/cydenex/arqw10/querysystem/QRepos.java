/*
 * Reads every row of GCQS_Query once, when the class loads, into two static maps from id and from
 * name to SQL text, and wraps the matching text in a new Query on each lookup.
 */
package com.cydenex.arqw10.querysystem;

import java.util.HashMap;

public class QRepos{
	private static HashMap map = new HashMap();
	private static HashMap mapName = new HashMap();
	static {		load();			}
	private static void load(){
		Query q = new Query("select id,name,query_sql_long from GCQS_Query");
		q.execute();
		Object[] res = null;
		while((res=q.next())!=null){
			map.put(res[0],res[2]);
			mapName.put(res[1],res[2]);
		}
	}
	public static Query query(int id){
		Query q = new Query((String)map.get(new Integer(id)));
		return q;
	}
	public static Query query(String id){
		Query q = new Query((String)mapName.get(id));
		return q;
	}

}
