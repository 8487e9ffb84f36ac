// Stand-in (ads SDK): an ad inspector error.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public AdInspectorError(String message) {
        super(message);
    }
}
