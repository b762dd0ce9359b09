package com.brareno.core;

/**
 * collections of optional config.
 */
public class PPConfig$OptionalConfig implements Cloneable {

        /** the screen orientation for normal page */
        public PPConfig$ScreenOrientation screenOrientation = PPConfig$ScreenOrientation.LANDSCAPE;
        /**
         * the screen orientation of customer service board. It can be different
         * with normal screen orientation
         */
        public PPConfig$ScreenOrientation csboardOrientation = PPConfig$ScreenOrientation.LANDSCAPE;
        /**
         * whether login is needed.
         */
        public boolean requireLogin = true;
        /** the market used for payment */
        public PPConfig$PG pg = PPConfig$PG.NONE;
        /** log(to logcat) level */
        public LogLevel logLevel = LogLevel.ERROR;
        /** the cache directory path */
        public String cacheDirPath = null;
        /** the gcm sender Id for push notification */
        public String gcmSenderId = null;

        /** whether SDK checks for crack tools */
        public boolean checkCrackTools = true;

        /** if true then SDK retries unfinished purchase when user tries to login */
        public boolean useRetryUnfinishedPurchaseOnlogin = true;

        /** the following for develop environment for developers */
        public String developEnvServerHost = "dev.platform.example";
        /**
         * Port 80 is the default HTTP port. It is used together with developEnvServerHost.
         */
        public int developEnvServerPort = 80;
        public String developEnvUrlPrefix = "";

        /** constructor */
        public PPConfig$OptionalConfig() {
        }

        /** clone Optional Config */
        @Override
        public final PPConfig$OptionalConfig clone() {
            // Copies field by field instead of calling super.clone(), so no
            // CloneNotSupportedException can occur. Every new field must also be copied here, or
            // PPConfig's copy silently keeps the default value.
            PPConfig$OptionalConfig conf = new PPConfig$OptionalConfig();
            // This is a shallow copy. The enum and String values are shared, which is harmless
            // because both are immutable.
            conf.screenOrientation = screenOrientation;
            conf.csboardOrientation = csboardOrientation;
            conf.requireLogin = requireLogin;
            conf.pg = pg;
            conf.logLevel = logLevel;
            conf.cacheDirPath = cacheDirPath;
            conf.gcmSenderId = gcmSenderId;
            conf.checkCrackTools = checkCrackTools;
            conf.useRetryUnfinishedPurchaseOnlogin = useRetryUnfinishedPurchaseOnlogin;
            conf.developEnvServerHost = developEnvServerHost;
            conf.developEnvServerPort = developEnvServerPort;
            conf.developEnvUrlPrefix = developEnvUrlPrefix;
            return conf;
        }
    }
