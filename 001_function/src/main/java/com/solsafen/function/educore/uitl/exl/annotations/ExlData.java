/*
 * Runtime-retained annotation for fields or methods that gives an array of export titles and an
 * integer sort position. Neither element has a default, so both must be set.
 */
package com.solsafen.function.educore.uitl.exl.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExlData
{

	/**
	 * 导出标题
	 * @return
	 */
	String[] title();
	
	/**
	 * 顺序
	 * @return
	 */
	int sortId();
}
