package com.lanviza.headb.utils.xml;

import com.lanviza.headb.core.bean.Join;
import com.lanviza.headb.core.exception.MyRuntimeException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;

/**
 * 读取实体xml(列集合、sql片段、更新sql、关联、视图)及 hea/config.xml(日期格式)
 */
public class HXmlUtils {

	private final Document document;

	public HXmlUtils(File file) {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new RuntimeException("无法读取xml: " + file, e);
		}
	}

	/**
	 * 标签中属性等于value的元素
	 */
	private Element getElement(String tag, String attribute, String value) {
		NodeList nodes = document.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			if (value.equals(element.getAttribute(attribute))) {
				return element;
			}
		}
		throw MyRuntimeException.Instance(value, "xml中未找到" + tag);
	}

	private String getText(String tag, String id) {
		return getElement(tag, "id", id).getTextContent().trim();
	}

	public String getColumn(String id) {
		return getText("column", id);
	}

	public String getSql(String id) {
		return getText("sql", id);
	}

	public String getUpdateSql(String id) {
		return getText("update", id);
	}

	public Join getJoin(String alias) {
		Element element = getElement("join", "alias", alias);
		Join join = new Join();
		join.setClasspath(element.getAttribute("classpath"));
		join.setField(element.getAttribute("field"));
		join.setLevel(Integer.valueOf(element.getAttribute("level")));
		join.setDependField(element.getAttribute("dependField"));
		join.setJoinSql(element.getTextContent().trim());
		return join;
	}

	/**
	 * 字段为field的关联的别名
	 */
	public String getDependAliasByField(String field) {
		return getElement("join", "field", field).getAttribute("alias");
	}

	public String getView() {
		return document.getElementsByTagName("view").item(0).getTextContent().trim();
	}

	/**
	 * 日期格式
	 */
	public String[] getPattern() {
		NodeList nodes = document.getElementsByTagName("pattern");
		String[] patterns = new String[nodes.getLength()];
		for (int i = 0; i < patterns.length; i++) {
			patterns[i] = nodes.item(i).getTextContent().trim();
		}
		return patterns;
	}
}
