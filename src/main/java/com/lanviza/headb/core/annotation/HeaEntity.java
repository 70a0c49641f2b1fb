/*
 * Runtime-retained type annotation naming the table an entity maps to; the empty default means the
 * entity name is used.
 */
package com.lanviza.headb.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体对应的表名,不填时用实体名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HeaEntity {
	String value() default "";
}
