/*
 * Base class giving each subclass a Commons Logging logger named after its runtime class.
 */
package com.lanviza.headb.utils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基类 提供日志
 */
public class HBase {

	protected final Log logger = LogFactory.getLog(getClass());
	
}
