/*
 * Runtime-retained field marker plus a lookup that scans a class's own declared fields for it.
 */
package net.dravator.temp.view.tab;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * 找出类里用 @ShowField 标出的字段：tab 上显示它的值
 */
public class AnnotationFieldHelp {

	/** 标在要显示的字段上 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface ShowField {
	}

	/**
	 * @return 第一个标了 @ShowField 的字段名，没有时 null
	 */
	public static String getFieldByAnnotation(Class<?> clazz) {
		// getDeclaredFields skips inherited fields and does not guarantee any order, so when
		// several fields are marked, any one of them may be returned.
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(ShowField.class)) {
				return field.getName();
			}
		}
		return null;
	}
}
