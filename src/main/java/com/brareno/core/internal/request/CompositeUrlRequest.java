package com.brareno.core.internal.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Several keyed requests run together. With shouldAllRequestSuccess the first failure fails the
 * whole; otherwise failed items are left out of the result.
 */
public class CompositeUrlRequest {
    public final HttpMethod method;
    public final List<CompositeReqItem> items = new ArrayList<CompositeReqItem>();
    public boolean shouldAllRequestSuccess = true;

    public CompositeUrlRequest(HttpMethod method) {
        this.method = method;
    }

    public void addReqItem(CompositeReqItem item) {
        items.add(item);
    }

    public void setShouldAllRequestSuccess(boolean shouldAllRequestSuccess) {
        this.shouldAllRequestSuccess = shouldAllRequestSuccess;
    }
}
