package com.brareno.core.internal.request;

import java.util.HashMap;
import java.util.Map;

/**
 * One keyed request of a composite request. The params are copied, so callers may go on
 * changing their map.
 */
public class CompositeReqItem {
    public final String key;
    public final BasicJsonUrlRequest<?> request;
    public final Map<String, Object> params;

    public CompositeReqItem(String key, BasicJsonUrlRequest<?> request, Map<String, Object> params) {
        this.key = key;
        this.request = request;
        this.params = params == null ? null : new HashMap<String, Object>(params);
    }
}
