/*
 * Builds SQL text and positional parameter arrays for the typed entity T, handed back as
 * SqlParmeter objects for callers to execute. Nearly every generator first calls
 * initEntityInfo(entityType) and then reads Entity metadata (table name, id field and column,
 * field-to-column map) from the shared entityMap by getEntityName(). The query, conditional delete
 * and conditional update paths share one loop: each HeaMap key passes through filterKey and
 * analyzeKey into a ColumnCondition, and the conditions are joined into a where clause. Aliases
 * found in the SQL drive join generation through analyzeAliasMap and getJoinSql, and getTableSql
 * may rewrite the table part with parameters of its own.
 */
package com.lanviza.headb.core;

import com.lanviza.headb.core.base.HeaCore;
import com.lanviza.headb.core.bean.ColumnCondition;
import com.lanviza.headb.core.bean.Entity;
import com.lanviza.headb.core.bean.EntityField;
import com.lanviza.headb.core.bean.SelectColumn;
import com.lanviza.headb.core.bean.SqlFragment;
import com.lanviza.headb.core.bean.SqlParmeter;
import com.lanviza.headb.core.bean.TableSql;
import com.lanviza.headb.core.constant.HeaConstant;
import com.lanviza.headb.core.map.HeaMap;
import com.lanviza.headb.utils.bean.HBeanUtils;
import com.lanviza.headb.utils.map.HHashMap;
import com.lanviza.headb.utils.named.HNamedParameterUtils;
import com.lanviza.headb.utils.named.ParsedSql;
import com.lanviza.headb.utils.orm.HOrmUtil;
import com.lanviza.headb.utils.string.HStringUtils;
import com.lanviza.headb.utils.xml.HXmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 自动sql生成
 * 功能：
 * 1、自动生成表查询的sql
 * 2、自动生成基本增删改
 *
 */
public abstract class HeaSoul<T> extends HeaCore<T> {
	

	/**
	 * Reads the id property named in the cached metadata. It does not call initEntityInfo, so this
	 * entity's metadata must already be in entityMap from an earlier generator call.
	 */
	protected Object getId(T entity) {
		String entityName =getEntityName();
		Entity entityInfo=entityMap.get(entityName);
		return HBeanUtils.getProperty(entity, entityInfo.getIdFieldName());
	}
	/**
	 * Only fields marked as columns that hold a non-null value are inserted. For example, name="a"
	 * and age=null give "insert into tbl(`name`) values (?)" with parameters ["a"]. The id mode
	 * and id field name are returned with the SQL so the caller can handle the key.
	 */
	protected SqlParmeter generateInsertSql(T entity) {
		initEntityInfo(entityType);
		SqlParmeter sqlParmeter=new SqlParmeter();
		List<String> columnList=new ArrayList<String>();
		List<Object> valueList=new ArrayList<Object>();
		String entityName =getEntityName();
		Entity entityInfo=entityMap.get(entityName);	
		String tableName = entityInfo.getTableName();
		
		Integer idModel=entityInfo.getIdModel();
		// In UUID mode the new id is written into the entity before its fields are read, so the
		// loop below picks it up as an ordinary column value and the caller's object carries the
		// id.
		if(idModel == HeaConstant.Entity.UUID){
			String uuid=HStringUtils.uuid();
			HBeanUtils.setProperty(entity, entityInfo.getIdFieldName(), uuid);
		}
		Map<String, EntityField> entityFieldMap= entityMap.get(entityName).getFieldMap();
		for (Map.Entry<String, EntityField> entry : entityFieldMap.entrySet()) {
			String fieldName =entry.getKey();
			EntityField entityField=entry.getValue();
			if(entityField.getIsColumn()){
				Object value=HBeanUtils.getPublicPro(entity, fieldName);
				if(value!=null){
					// Backtick quoting keeps column names that are SQL reserved words parseable.
					// The column and value lists grow together, so position i in one matches
					// position i in the other.
					columnList.add("`"+entityField.getColumnName()+"`");
					valueList.add(value);
				}
			}
		}
		// StrNums emits one ? per collected column; three columns give "?,?,?". This keeps the
		// placeholders aligned with valueList.
		String insertSql= HStringUtils.format("insert into {0}({1}) values ({2})",
				tableName,
				HStringUtils.StrList(columnList, ","),
				HStringUtils.StrNums("?", ",", columnList.size()));
		sqlParmeter.setIdModel(idModel);
		String idName=entityInfo.getIdFieldName();
		sqlParmeter.setIdName(idName);
		sqlParmeter.setSql(insertSql);
		sqlParmeter.setParameters(valueList.toArray());
		return sqlParmeter;
	}
	/**
	 * Binds the id as the only parameter against the metadata's id column and selects every
	 * column.
	 */
	protected SqlParmeter generateFindByIdSql(Object id) {
		initEntityInfo(entityType);
		SqlParmeter sqlParmeter=new SqlParmeter();
		String entityName =getEntityName();
		Entity entityInfo=entityMap.get(entityName);
		String tableName = entityInfo.getTableName();	
		String idColumnName=entityInfo.getIdColumnName();
		String sql=HStringUtils.format("select  *  from {0} where {1}=?",tableName,idColumnName);
		sqlParmeter.setSql(sql);
		sqlParmeter.setParameters(new Object[]{ id });
		return sqlParmeter;
	}
	/**
	 * A null map is treated as empty, which yields a select with no where clause over the whole
	 * table.
	 */
	protected SqlParmeter generateQuerySql(HeaMap parameter ) {
		initEntityInfo(entityType);
		String entityName =getEntityName();
		Entity entityInfo=entityMap.get(entityName);
		String tableName = entityInfo.getTableName();
		SqlParmeter sqlParmeter=new SqlParmeter();
		if(parameter==null){
			parameter=new HeaMap();
		}
		List<Object> params =new ArrayList<Object >();
		ConcurrentHashMap<String,Boolean> aliasMap=new ConcurrentHashMap<String,Boolean>();
		StringBuffer whereSql=new StringBuffer();
		String link="where";
		boolean firstQueryFlag=true;
		List<String> orderSqlList=new ArrayList<String>();
		List<String> groupSqlList=new ArrayList<String>();
		for( Map.Entry<String,?> entry :parameter.entrySet()){
			String key=entry.getKey();
			Object value = entry.getValue();
			key=filterKey(key);
			// These two keys add nothing to the SQL built here.
			if(key.equals("addBeginNum")||key.equals("addEndNum") )continue;
			// Keys starting with addOrder or addGroup do not become conditions. Their values are
			// collected by the same getOrder helper into the order by and group by lists.
			if(key.startsWith("addOrder")){
				orderSqlList=getOrder(orderSqlList,value);
				continue;
			}
			if(key.startsWith("addGroup")){
				groupSqlList=getOrder(groupSqlList,value);
				continue;
			}
			ColumnCondition columnCondition=new ColumnCondition();
			columnCondition=analyzeKey(columnCondition,key,value);
			// When analyzeKey reports that the key makes no condition, the entry is dropped and
			// the connector state is left as it was.
			if(!columnCondition.getIfQuery())continue;
			// The first accepted condition is introduced by "where", and each later one uses the
			// connector that analyzeKey supplies. Two conditions with "and" give " where c1 and
			// c2".
			if(!firstQueryFlag){
				link=columnCondition.getAndOr();
			}
			whereSql.append( HStringUtils.format(" {0} {1}", link,columnCondition.getSqlFragment()) );
			// Bound values are appended in the same order as their fragments, so the parameter
			// order follows the placeholder order in whereSql.
			if(columnCondition.getCookedValue()!=null){
				params.addAll(columnCondition.getCookedValue());
			}
			firstQueryFlag=false;
		}
		String whereSqlStr=whereSql.toString();
		String columnSqlStr="t.*";
		// getAddSelect names a column definition in the XML. Without it, all columns of the main
		// table alias t are selected.
		String columnSqlId=parameter.getAddSelect();
		if(columnSqlId!=null){
			columnSqlStr=getXml().getColumn(columnSqlId);
			// analyzeSelectColumn returns the usable column SQL together with the aliases it
			// references. Those aliases are merged in so they get joins, and getColumnMappingAlias
			// turns them into a map stored on the result.
			SelectColumn selectColumn =HOrmUtil.analyzeSelectColumn(columnSqlStr,getXml());
			columnSqlStr=selectColumn.getCookedColumnSql();
			Map<String,Boolean> aliasMapInColumn=selectColumn.getAliasMap();
			if(!aliasMapInColumn.isEmpty()) {
				aliasMap.putAll(aliasMapInColumn);
				Map<String,String> columnAliasMap=getColumnMappingAlias(aliasMapInColumn);
				sqlParmeter.setAliasMap(columnAliasMap);
			}
		}
		String groupSql="";
		if(groupSqlList.size()>0){
			groupSql=new StringBuilder(" group by ").append(HStringUtils.StrList(groupSqlList,",")).toString();
		}
		String orderSql="";
		if(orderSqlList.size()>0){
			orderSql=new StringBuilder(" order by ").append(HStringUtils.StrList(orderSqlList,",")).toString();
		}
		// Where, group and order text are joined only so they can be scanned for aliases. Any
		// alias used in a condition, grouping or ordering therefore also gets a join.
		String tempStr=HStringUtils.addStr(new String[]{whereSqlStr,groupSql,orderSql});
		aliasMap.putAll(HOrmUtil.getAliasFromSql(tempStr));
		String joinSql="";
		if(!aliasMap.isEmpty()) {
			HHashMap<Integer,String> joinSqlMap=new HHashMap<>();
			analyzeAliasMap(aliasMap,joinSqlMap);
			joinSql=getJoinSql(joinSqlMap);
		}
		// Table names beginning with "hea" are replaced by the entity name in the from clause.
		if(tableName.startsWith("hea")){
			tableName=entityName;
		}
		String tableSqlStr = HStringUtils.format("{0} t {1}", tableName, joinSql);
		Map<String,Object > viewParams=parameter.getViewParams();
		// getTableSql may rewrite the table part using viewParams and returns its own parameter
		// list. Those parameters come first because the table part comes before the where clause
		// in the statement.
		TableSql tableSql =getTableSql(tableSqlStr,viewParams);
		tableSqlStr=tableSql.getTargetTableSql();
		List<Object> tableParams=tableSql.getParams();
		// Clause order is select, from, where, group by, order by. Empty parts contribute only
		// spaces.
		String sql= HStringUtils.format("select {0} from {1}  {2} {3} {4}",columnSqlStr, tableSqlStr, whereSqlStr,groupSql,orderSql);
		sqlParmeter.setSql(sql);
		tableParams.addAll(params);
		sqlParmeter.setParameters(tableParams.toArray());
		return sqlParmeter;
	}



    /**
     * 根据查询条件生成删除sql
     * @param parameter 查询条件
     */
	protected SqlParmeter generateDeleteSql(HeaMap parameter) {
		initEntityInfo(entityType);
		String entityName =getEntityName();
		Entity entityInfo=entityMap.get(entityName);
		String tableName = entityInfo.getTableName();
		SqlParmeter sqlParmeter=new SqlParmeter();
		if(parameter==null){
			parameter=new HeaMap();
		}
		// A null or empty map is rejected before any SQL is built.
		if(parameter.size()==0){
			throw new RuntimeException("必须传人参数！");
		}
		List<Object> params =new ArrayList<>();
		ConcurrentHashMap<String,Boolean> aliasMap=new ConcurrentHashMap<String,Boolean>();
		StringBuffer whereSql=new StringBuffer();
		String link="where";
		boolean firstQueryFlag=true;
		List<String> groupSqlList=new ArrayList<String>();
		for( Map.Entry<String,?> entry :parameter.entrySet()){
			String key=entry.getKey();
			Object value = entry.getValue();
			key=filterKey(key);
			if(key.startsWith("addGroup")){
				groupSqlList=getOrder(groupSqlList,value);
				continue;
			}
			ColumnCondition columnCondition=new ColumnCondition();
			columnCondition=analyzeKey(columnCondition,key,value);
			if(!columnCondition.getIfQuery())continue;
			if(!firstQueryFlag){
				link=columnCondition.getAndOr();
			}
			whereSql.append( HStringUtils.format(" {0} {1}", link,columnCondition.getSqlFragment()) );
			if(columnCondition.getCookedValue()!=null){
				params.addAll(columnCondition.getCookedValue());
			}
			firstQueryFlag=false;
		}
		// A flag that is still true means no key produced a condition. Throwing here ensures this
		// method never returns a delete without a where clause.
		if(firstQueryFlag){
			throw new RuntimeException("没有有效的查询条件！");
		}
		String whereSqlStr=whereSql.toString();
		String groupSql="";
		if(groupSqlList.size()>0){
			groupSql=new StringBuilder(" group by ").append(HStringUtils.StrList(groupSqlList,",")).toString();
		}
		String tempStr=HStringUtils.addStr(new String[]{whereSqlStr,groupSql});
		aliasMap.putAll(HOrmUtil.getAliasFromSql(tempStr));
		String joinSql="";
		if(!aliasMap.isEmpty()) {
			HHashMap<Integer,String> joinSqlMap=new HHashMap<>();
			analyzeAliasMap(aliasMap,joinSqlMap);
			joinSql=getJoinSql(joinSqlMap);
		}
		String tableSqlStr = HStringUtils.format("{0} t {1}", tableName, joinSql);
		Map<String,Object > viewParams=parameter.getViewParams();
		TableSql tableSql =getTableSql(tableSqlStr,viewParams);
		tableSqlStr=tableSql.getTargetTableSql();
		List<Object> tableParams=tableSql.getParams();
		// The "delete t from" form deletes rows of the main table alias t only, while any joined
		// tables serve the conditions.
		String sql= HStringUtils.format("delete t from {0}  {1}", tableSqlStr, whereSqlStr);
		sqlParmeter.setSql(sql);
		tableParams.addAll(params);
		sqlParmeter.setParameters(tableParams.toArray());
		return sqlParmeter;
	}
	/**
	 * Deletes by id alone, with the id bound as the single parameter. No alias or join is used.
	 */
	protected SqlParmeter generateDeleteByIdSql(Object id) {
		initEntityInfo(entityType);
		SqlParmeter sqlParmeter=new SqlParmeter();
		String entityName =getEntityName();
		Entity entityInfo=entityMap.get(entityName);
		String tableName = entityInfo.getTableName();	
		String idColumnName=entityInfo.getIdColumnName();
		String sql=HStringUtils.format("delete from {0} where {1}=?",tableName,idColumnName);
		sqlParmeter.setSql(sql);
		sqlParmeter.setParameters(new Object[]{ id });
		return sqlParmeter;
	}
	/**
	 * Fails fast when the id is null, because the id is the only row filter. The set clause covers
	 * non-null non-id fields, plus each nullFields entry forced to null. The id is appended last
	 * to match the trailing where placeholder; name="b" with nullFields "remark" gives params
	 * ["b", null, id].
	 */
	protected SqlParmeter generateUpdateEntitySql(T entity, String... nullFields) {
		SqlParmeter sqlParmeter=new SqlParmeter();
		initEntityInfo(entityType);
		String entityName =getEntityName();
		Entity entityInfo=entityMap.get(entityName);
		String tableName = entityInfo.getTableName();
		String idColumnName=entityInfo.getIdColumnName();
		Object idValue=HBeanUtils.getProperty(entity, entityInfo.getIdFieldName());
		if(idValue==null) throw new RuntimeException("主键值为空！无法更新");
		SqlFragment setSqlEntity=getUpdateSetSql(entity,entityInfo,nullFields);
		String setSql=setSqlEntity.getSql();
		List<Object> params=setSqlEntity.getParams();
		params.add(idValue);
		String sql=HStringUtils.format("update {0} set {1} where {2}=?",tableName,setSql,idColumnName);
		sqlParmeter.setSql(sql);
		sqlParmeter.setParameters(params.toArray());
		return sqlParmeter;
	}
	
	/**
	 * Uses the same input checks and condition loop as generateDeleteSql. Parameters are ordered
	 * as table parameters, then set values, then where values, matching their positions in "update
	 * table set ... where ...".
	 */
	protected SqlParmeter generateUpdateSql(T entity,HeaMap parameter) {
		initEntityInfo(entityType);
		String entityName =getEntityName();
		Entity entityInfo=entityMap.get(entityName);
		String tableName = entityInfo.getTableName();
		SqlParmeter sqlParmeter=new SqlParmeter();
		if(parameter==null){
			parameter=new HeaMap();
		}
		if(parameter.size()==0){
			throw new RuntimeException("必须传人参数！");
		}
		List<Object> params =new ArrayList<>();
		ConcurrentHashMap<String,Boolean> aliasMap=new ConcurrentHashMap<String,Boolean>();
		StringBuffer whereSql=new StringBuffer();
		String link="where";
		boolean firstQueryFlag=true;
		List<String> groupSqlList=new ArrayList<String>();
		for( Map.Entry<String,?> entry :parameter.entrySet()){
			String key=entry.getKey();
			Object value = entry.getValue();
			key=filterKey(key);
			if(key.startsWith("addGroup")){
				groupSqlList=getOrder(groupSqlList,value);
				continue;
			}
			ColumnCondition columnCondition=new ColumnCondition();
			columnCondition=analyzeKey(columnCondition,key,value);
			if(!columnCondition.getIfQuery())continue;
			if(!firstQueryFlag){
				link=columnCondition.getAndOr();
			}
			whereSql.append( HStringUtils.format(" {0} {1}", link,columnCondition.getSqlFragment()) );
			if(columnCondition.getCookedValue()!=null){
				params.addAll(columnCondition.getCookedValue());
			}
			firstQueryFlag=false;
		}
		if(firstQueryFlag){
			throw new RuntimeException("没有有效的查询条件！");
		}
		String whereSqlStr=whereSql.toString();
		String groupSql="";
		if(groupSqlList.size()>0){
			groupSql=new StringBuilder(" group by ").append(HStringUtils.StrList(groupSqlList,",")).toString();
		}
		String tempStr=HStringUtils.addStr(new String[]{whereSqlStr,groupSql});
		aliasMap.putAll(HOrmUtil.getAliasFromSql(tempStr));
		String joinSql="";
		if(!aliasMap.isEmpty()) {
			HHashMap<Integer,String> joinSqlMap=new HHashMap<>();
			analyzeAliasMap(aliasMap,joinSqlMap);
			joinSql=getJoinSql(joinSqlMap);
		}
		String tableSqlStr = HStringUtils.format("{0} t {1}", tableName, joinSql);
		Map<String,Object > viewParams=parameter.getViewParams();
		TableSql tableSql =getTableSql(tableSqlStr,viewParams);
		tableSqlStr=tableSql.getTargetTableSql();
		List<Object> tableParams=tableSql.getParams();
		SqlFragment setSqlEntity=getUpdateSetSql(entity,entityInfo,parameter.getUpdateNullMap());
		// The set clause comes from the entity's non-null fields and from the keys of
		// getUpdateNullMap, which are written as null.
		String sql= HStringUtils.format("update {0} set {1} {2}", tableSqlStr,setSqlEntity.getSql(), whereSqlStr);
		sqlParmeter.setSql(sql);
		tableParams.addAll(setSqlEntity.getParams());
		tableParams.addAll(params);
		sqlParmeter.setParameters(tableParams.toArray());
		return sqlParmeter;
	}
	
	/**
	 * Columns are prefixed with "t." because this fragment goes into the aliased update that may
	 * join other tables. Only the keys of updateNullMap are used; each key is converted with
	 * HOrmUtil.toSql and bound to null.
	 */
	private SqlFragment getUpdateSetSql(T entity,Entity entityInfo,Map<String, Boolean >  updateNullMap ){
		SqlFragment sqlFragment=new SqlFragment();
		List<String> setColumnList=new ArrayList<String>();
		List<Object> params=new ArrayList<Object>();
		Map<String, EntityField> entityFieldMap= entityInfo.getFieldMap();
		for (Map.Entry<String, EntityField> entry : entityFieldMap.entrySet()) {
			String fieldName =entry.getKey();
			EntityField entityField=entry.getValue();
			// The id column is excluded so the row's key is never rewritten by the set clause.
			if(entityField.getIsColumn() && !entityField.getIsId()){
				Object value=HBeanUtils.getProperty(entity, fieldName);
				if(value!=null){
				    setColumnList.add(HStringUtils.format("t.{0} =?", entityField.getColumnName()));
					params.add(value);
				}
			}
		}
		if(updateNullMap.size()>0){
			for( Map.Entry<String,Boolean> entry :updateNullMap.entrySet()){
				String fieldName=entry.getKey();
				String columnName =HOrmUtil.toSql(fieldName);
				setColumnList.add(HStringUtils.format("t.{0} =?",  columnName ));
				params.add(null);
			}
		}
		String sql= HStringUtils.StrList(setColumnList,",");
		sqlFragment.setSql(sql);
		sqlFragment.setParams(params);
		return sqlFragment;
	}
	/**
	 * Produces unprefixed, backtick-quoted columns for the single-table update by id. Each
	 * nullFields name is converted with HOrmUtil.toSql and set to null after the non-null fields.
	 */
	private SqlFragment getUpdateSetSql(T entity,Entity entityInfo,String... nullFields){
		SqlFragment sqlFragment=new SqlFragment();
		List<String> setColumnList=new ArrayList<String>();
		List<Object> params=new ArrayList<Object>();
		Map<String, EntityField> entityFieldMap= entityInfo.getFieldMap();
		for (Map.Entry<String, EntityField> entry : entityFieldMap.entrySet()) {
			String fieldName =entry.getKey();
			EntityField entityField=entry.getValue();
			if(entityField.getIsColumn() && !entityField.getIsId()){
				Object value=HBeanUtils.getProperty(entity, fieldName);
				if(value!=null){
					setColumnList.add(HStringUtils.format("`{0}` =?", entityField.getColumnName()));
					params.add(value);
				}
			}
		}
		if(nullFields!=null&&nullFields.length>0){
			for(String fieldStr:nullFields){
				String columnName =HOrmUtil.toSql(fieldStr);
				setColumnList.add(HStringUtils.format("{0} =?", columnName ));
				params.add(null);
			}
		}
		String sql= HStringUtils.StrList(setColumnList,",");
		sqlFragment.setSql(sql);
		sqlFragment.setParams(params);
		return sqlFragment;
	}


	/**
	 * Looks up the statement text by id in the XML and passes it through getCUDSql. It then parses
	 * the named parameters and substitutes them, and buildValueArray returns the values from the
	 * map in the same order the parsed statement expects.
	 */
	protected SqlParmeter generateCudSqlFromXml(String updateSql ,HHashMap<String, Object> parameter){
		SqlParmeter sqlParmeter=new SqlParmeter();
		HXmlUtils xmlUtils=getXml();
		String updateSqlStr=xmlUtils.getUpdateSql(updateSql);
		updateSqlStr= getCUDSql(updateSqlStr);
		ParsedSql parsedSql= HNamedParameterUtils.parserSqlStatement(updateSqlStr);
		String sql=HNamedParameterUtils.substituteNamedParams(parsedSql, parameter);
		List<Object> params=HNamedParameterUtils.buildValueArray(parsedSql, parameter);
		sqlParmeter.setSql(sql);
		sqlParmeter.setParameters(params.toArray());
		return sqlParmeter;
	}
	/**
	 * Wraps the call in braces to form the JDBC escape syntax for stored procedures. For paramNum
	 * 2 it returns "{call proc(?,?)}".
	 */
	protected String generateProcedureSql(String procedureName,int paramNum) {
		String sql=HStringUtils.format("call {0}({1})",procedureName,HStringUtils.StrNums("?", ",", paramNum));
		sql="{"+sql+"}";
		return sql;
	}


}
