/*
 * Stand-in for the AndBase library's ORM annotation com.ab.db.orm.annotation.Table,
 * written from its callers in this app (zssm.entity.ColumnEntity). Own code, not the library's.
 */
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体类对应的表名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String name();
}
