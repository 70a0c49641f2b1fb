/*
 * Resolves class-path resources to File objects, returning null when a resource is missing or not
 * on the file system; getClassPath(Class) instead returns a file that does not exist.
 */
package com.lanviza.headb.utils.file;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * 类路径下的文件
 */
public class HFileUtils {

	private static File toFile(URL url) {
		if (url == null) {
			return null;
		}
		try {
			// File(URI) throws IllegalArgumentException for a URI that is not a file URI, such as
			// an entry inside a jar, which is why that exception is caught.
			return new File(url.toURI());
		} catch (URISyntaxException | IllegalArgumentException e) {
			// 不在文件系统中(如jar内)
			return null;
		}
	}

	/**
	 * 类的.class文件,找不到时为不存在的文件(lastModified为0)
	 */
	public static File getClassPath(Class<?> clazz) {
		// Takes the simple name after the last dot, so com.x.User becomes User, and User.class is
		// looked up next to the class.
		String className = clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1);
		File file = toFile(clazz.getResource(className + ".class"));
		return file == null ? new File(className + ".class") : file;
	}

	/**
	 * 与类同目录的文件
	 */
	public static File getClassPathByClazz(Class<?> clazz, String name) {
		return toFile(clazz.getResource(name));
	}

	/**
	 * 包目录下的文件
	 */
	public static File getClassPath(String packageName, String name) {
		return getClassPathNull(packageName.replace('.', '/'), name);
	}

	/**
	 * 类路径下 folder/name,不存在时为null
	 */
	public static File getClassPathNull(String folder, String name) {
		// Uses the context class loader, so folder is taken from the class-path root and needs no
		// leading slash.
		return toFile(Thread.currentThread().getContextClassLoader().getResource(folder + "/" + name));
	}
}
