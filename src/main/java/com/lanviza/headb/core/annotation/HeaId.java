/*
 * Marks the primary-key field and is kept at runtime so it can be read by reflection.
 */
package com.lanviza.headb.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键,auto时String主键生成uuid,其他为自增
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HeaId {
	boolean auto() default true;
}
