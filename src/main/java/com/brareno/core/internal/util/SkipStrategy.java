package com.brareno.core.internal.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Model 빈 객체들을 Gson에서 JSON으로 변환할 때
 * <code>@</code>{@link SkipSerialization} 어노테이션을 가진 필드들은
 * 변환을 하지 않도록 한다. 
 */
public final class SkipStrategy implements ExclusionStrategy {
	private final Class<?> excludedClass = null;

	public SkipStrategy() {
	}

	@Override
	public final boolean shouldSkipClass(Class<?> clazz) {
		return clazz == this.excludedClass;
	}

	/**
	 * 필드별 {@link SkipSerialization} 어노테이션이 있는지 검사
	 */
	@Override
	public final boolean shouldSkipField(FieldAttributes f) {
		// Only the presence of the annotation decides, not the field's value or type. The
		// annotation must be retained at runtime for reflection to see it.
		return f.getAnnotation(SkipSerialization.class) != null;
	}
}
