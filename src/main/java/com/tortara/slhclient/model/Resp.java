/*
 * Generic response wrapper holding an Error and a value of type VALUE.
 */
package com.tortara.slhclient.model;

public class Resp<VALUE>{
	Error error;
    VALUE value;

    public Error getError() {
		return error;
    }

    public VALUE getValue() {
		return value;
	}

	public boolean isError() {
		// Any non-null Error counts, even one whose code is SUCCESS (0).
		return error != null;
	}

	public void setError(final Error error) {
		this.error = error;
	}

	public void setValue(final VALUE value) {
		this.value = value;
	}
	@Override
	public String toString() {
		return "com.tortara.slhclient.model.Resp(error=" + this.getError() + ", value=" + this.getValue() + ")";
	}
}
