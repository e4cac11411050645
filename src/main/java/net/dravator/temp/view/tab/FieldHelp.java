/*
 * Reads a named field by reflection, private fields included, and returns its value as text.
 */
package net.dravator.temp.view.tab;

import java.lang.reflect.Field;

/**
 * 按字段名读对象的值
 */
public class FieldHelp {

	/**
	 * @return 字段值的文字，字段不存在或值为 null 时 null
	 */
	public static String getValueByField(Object object, String fieldName) {
		try {
			Field field = object.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			Object value = field.get(object);
			return value == null ? null : String.valueOf(value);
		} catch (Exception e) {
			return null;
		}
	}
}
