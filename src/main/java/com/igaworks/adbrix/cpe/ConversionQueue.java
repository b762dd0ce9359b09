package com.igaworks.adbrix.cpe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The CPE conversion keys being sent right now, so that none is sent twice at once.
 */
public class ConversionQueue {
    public static final List<Integer> pending = Collections.synchronizedList(new ArrayList<Integer>());
}
