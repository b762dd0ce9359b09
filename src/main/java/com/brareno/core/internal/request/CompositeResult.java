/*
 * Maps item keys to CompositeRespItem results; get unwraps the stored object and casts it to the
 * caller's type.
 */
package com.brareno.core.internal.request;

import com.brareno.core.internal.request.dto.CompositeRespItem;

import java.util.Map;

/**
 * The results of a composite request by item key.
 */
public class CompositeResult {
    private final Map<String, CompositeRespItem> items;

    public CompositeResult(Map<String, CompositeRespItem> items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        CompositeRespItem item = items.get(key);
        // An unknown key gives null; a wrong type fails at the caller's assignment, not here.
        return item == null ? null : (T) item.getResultObject();
    }
}
