/*
 * Reads and writes bean properties through JavaBeans introspection: each call looks up the named
 * PropertyDescriptor and invokes its getter or setter reflectively. Before writing, setProperty
 * coerces the value to the property type, so a Long read from JDBC can be written to an Integer
 * field. Reflection failures are rethrown unchecked.
 */
package com.lanviza.headb.utils.bean;

import com.lanviza.headb.core.exception.MyRuntimeException;
import com.lanviza.headb.utils.convert.HConvertUtils;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * 通过 getter/setter 读写属性
 */
public class HBeanUtils {

	private static PropertyDescriptor getDescriptor(Class<?> clazz, String name) {
		try {
			// Names are matched against decapitalized accessor names, so getEmail gives email; an
			// unknown name yields null.
			for (PropertyDescriptor descriptor : Introspector.getBeanInfo(clazz).getPropertyDescriptors()) {
				if (descriptor.getName().equals(name)) {
					return descriptor;
				}
			}
			return null;
		} catch (IntrospectionException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object invoke(Method method, Object bean, Object... args) {
		try {
			return method.invoke(bean, args);
		} catch (Exception e) {
			// Wraps both access errors and exceptions thrown inside the getter or setter, and
			// names the method in the message.
			throw new RuntimeException(method.getName(), e);
		}
	}

	/**
	 * 属性的getter,没有时为null
	 */
	private static Method getReadMethod(Object bean, String name) {
		PropertyDescriptor descriptor = getDescriptor(bean.getClass(), name);
		return descriptor == null ? null : descriptor.getReadMethod();
	}

	/**
	 * 读属性,没有getter时抛异常
	 */
	public static Object getProperty(Object bean, String name) {
		Method readMethod = getReadMethod(bean, name);
		if (readMethod == null) {
			throw MyRuntimeException.Instance(name, "没有可读属性");
		}
		return invoke(readMethod, bean);
	}

	/**
	 * 读公开属性,没有getter时为null
	 */
	public static Object getPublicPro(Object bean, String name) {
		Method readMethod = getReadMethod(bean, name);
		return readMethod == null ? null : invoke(readMethod, bean);
	}

	/**
	 * 写属性,值转换为属性类型;没有setter时忽略
	 */
	public static void setProperty(Object bean, String name, Object value) {
		PropertyDescriptor descriptor = getDescriptor(bean.getClass(), name);
		// Read-only or unknown properties are skipped without error, so result columns with no
		// matching setter are dropped.
		if (descriptor == null || descriptor.getWriteMethod() == null) {
			return;
		}
		invoke(descriptor.getWriteMethod(), bean, convert(value, descriptor.getPropertyType()));
	}

	private static Object convert(Object value, Class<?> type) {
		// Values already of the target type are returned as they are.
		if (value == null || type.isInstance(value)) {
			return value;
		}
		// Matches on the lowercased simple name, so a primitive and its wrapper share a branch:
		// int and Integer both start with int, and long and Long both become long.
		String typeName = type.getSimpleName().toLowerCase();
		if (typeName.equals("string")) {
			return HConvertUtils.toString(value);
		} else if (typeName.startsWith("int")) {
			return HConvertUtils.toInteger(value);
		} else if (typeName.equals("long")) {
			return HConvertUtils.toLong(value);
		} else if (typeName.equals("double")) {
			return HConvertUtils.toDouble(value);
		} else if (typeName.equals("float")) {
			return HConvertUtils.toFloat(value);
		} else if (typeName.equals("short")) {
			return HConvertUtils.toShort(value);
		} else if (typeName.equals("byte")) {
			return HConvertUtils.toByte(value);
		} else if (typeName.equals("boolean")) {
			return HConvertUtils.toBoolean(value);
		} else if (type == BigDecimal.class) {
			return HConvertUtils.toBigDecimal(value);
		}
		// Other targets, such as Date, get the value unchanged, so it must already fit the setter.
		return value;
	}
}
