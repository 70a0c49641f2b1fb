package com.lanviza.headb.utils.orm;

import com.lanviza.headb.core.bean.SelectColumn;
import com.lanviza.headb.utils.orm.impl.OrmImplNot;
import com.lanviza.headb.utils.xml.HXmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字段名与列名的映射,及sql中的关联别名
 */
public class HOrmUtil {

	private static final IOrm orm = new OrmImplNot();

	private static final Pattern ALIAS = Pattern.compile("(?<![\\w.`'])([a-zA-Z_]\\w*)\\.[a-zA-Z_*`]");

	private static final Pattern ALIAS_COLUMN = Pattern.compile("\\s*([a-zA-Z_]\\w*)\\.(\\w+)\\s*");

	public static String toSql(String hql) {
		return orm.toSql(hql);
	}

	public static String toFiled(String colName) {
		return orm.toFiled(colName);
	}

	/**
	 * sql中用到的别名(t除外),值为false
	 */
	public static Map<String, Boolean> getAliasFromSql(String sql) {
		Map<String, Boolean> aliasMap = new ConcurrentHashMap<String, Boolean>();
		Matcher matcher = ALIAS.matcher(sql);
		while (matcher.find()) {
			if (!"t".equals(matcher.group(1))) {
				aliasMap.put(matcher.group(1), false);
			}
		}
		return aliasMap;
	}

	/**
	 * 列集合中关联别名的列 u.name 加上标签 `u.name`,查询结果据此放入关联字段
	 */
	public static SelectColumn analyzeSelectColumn(String columnSql, HXmlUtils xmlUtils) {
		List<String> columns = new ArrayList<String>();
		int depth = 0;
		int begin = 0;
		for (int i = 0; i <= columnSql.length(); i++) {
			char c = i < columnSql.length() ? columnSql.charAt(i) : ',';
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (c == ',' && depth == 0) {
				String column = columnSql.substring(begin, i);
				Matcher matcher = ALIAS_COLUMN.matcher(column);
				if (matcher.matches() && !"t".equals(matcher.group(1))) {
					column = column + " as `" + column.trim() + "`";
				}
				columns.add(column);
				begin = i + 1;
			}
		}
		SelectColumn selectColumn = new SelectColumn();
		selectColumn.setCookedColumnSql(String.join(",", columns));
		selectColumn.setAliasMap(getAliasFromSql(columnSql));
		return selectColumn;
	}
}
