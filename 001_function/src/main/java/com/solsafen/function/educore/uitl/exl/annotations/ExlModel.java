/*
 * Runtime-retained annotation for types that lists the view types a model applies to. When
 * omitted, viewTypes is the single value 0.
 */
package com.solsafen.function.educore.uitl.exl.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExlModel 
{

	/**
	 * 适用版本
	 * @return
	 */
	int[] viewTypes() default {0};
}
