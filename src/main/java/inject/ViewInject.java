/*
 * Field annotation kept at runtime that carries a view id: id is used when nonzero, otherwise
 * value.
 */
package inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入注解：@ViewInject(id = R.id.x) 或 @ViewInject(R.id.x)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	/**
	 * Zero means "not set" for both elements.
	 */
	int id() default 0;

	int value() default 0;
}
