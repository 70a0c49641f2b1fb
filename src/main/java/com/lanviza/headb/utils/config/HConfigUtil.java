/*
 * Looks up config.xml under hea through HFileUtils; returns the file only if the lookup found it
 * and it exists, otherwise null.
 */
package com.lanviza.headb.utils.config;

import com.lanviza.headb.utils.file.HFileUtils;

import java.io.File;

public class HConfigUtil {
    
	public static File getConfigXmlFile(){
		File xmlPath=HFileUtils.getClassPathNull("hea", "config.xml");
		if(null!=xmlPath&&xmlPath.exists()){
			return xmlPath;
		} 
		return null;
	}
}
