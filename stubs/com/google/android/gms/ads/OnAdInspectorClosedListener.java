// Stand-in (ads SDK): called when the ad inspector closes; the error is null when it closed well.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
