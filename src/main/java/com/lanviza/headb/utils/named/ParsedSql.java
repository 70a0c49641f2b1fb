package com.lanviza.headb.utils.named;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析后的命名参数sql: 各 :name 的名称及位置
 */
public class ParsedSql {
	private final String originalSql;
	private final List<String> parameterNames = new ArrayList<String>();
	/**
	 * 每个参数在原sql中的 [开始,结束)
	 */
	private final List<int[]> parameterIndexes = new ArrayList<int[]>();

	public ParsedSql(String originalSql) {
		this.originalSql = originalSql;
	}

	public String getOriginalSql() {
		return originalSql;
	}

	public List<String> getParameterNames() {
		return parameterNames;
	}

	public List<int[]> getParameterIndexes() {
		return parameterIndexes;
	}

	void addParameter(String name, int start, int end) {
		parameterNames.add(name);
		parameterIndexes.add(new int[] { start, end });
	}
}
