// Stand-in for UMP's debug settings (ad consent service, out of reach here): holds the debug
// geography and force-testing flag the caller sets.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    /**
     * Only held in this stub; in UMP, the debug geography makes the device count as in that
     * region.
     */
    final int debugGeography;
    final boolean forceTesting;

    private ConsentDebugSettings(int debugGeography, boolean forceTesting) {
        this.debugGeography = debugGeography;
        this.forceTesting = forceTesting;
    }

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;

        private DebugGeography() {}
    }

    public static final class Builder {
        private int debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        private boolean forceTesting;

        public Builder(Context context) {}

        public Builder setDebugGeography(int geography) {
            debugGeography = geography;
            return this;
        }

        public Builder setForceTesting(boolean force) {
            forceTesting = force;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography, forceTesting);
        }
    }
}
