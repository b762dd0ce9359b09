package com.brareno.core;

public enum PPConfig$ScreenOrientation {
        LANDSCAPE(2), 
        PORTRAIT(1), 
        SENSOR_LANDSCAPE(3);
        /**
         * Constants are not declared in code order, so use this field rather than ordinal().
         */
        public final int configOrientation;
        PPConfig$ScreenOrientation(int configOrientation) {
            this.configOrientation = configOrientation;
        }
    }
