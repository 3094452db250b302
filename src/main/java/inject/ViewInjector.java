/*
 * Walks the activity's class and its superclasses up to Activity, and sets each annotated field to
 * the view that findViewById returns for its id.
 */
package inject;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * 控件注入：用 findViewById 填充 Activity 中带 @ViewInject 的字段
 */
public class ViewInjector {

	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				int id = viewInject.id() != 0 ? viewInject.id() : viewInject.value();
				field.setAccessible(true);
				try {
					// An id not found leaves the field null. A field whose type does not fit the
					// view makes Field.set throw IllegalArgumentException, which is not caught.
					field.set(activity, activity.findViewById(id));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
