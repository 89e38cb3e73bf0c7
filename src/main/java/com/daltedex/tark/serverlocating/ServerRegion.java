package com.daltedex.tark.serverlocating;

/**
 * Each constant's mRegion must match the numbers ServerLocator uses and stores: 0 unknown, 1
 * global, 2 China, 3 EU, 4 AP. A stored or passed number with no match falls back to UNKNOWN.
 */
public enum ServerRegion implements ServerInfo {
    /**
     * UNKNOWN returns the same hosts as GLOBAL, so an unresolved region still reaches the global
     * servers.
     */
    UNKNOWN(0) {
        @Override
        public int getHttpPort() {
            return 80;
        }

        @Override
        public int getHttpsPort() {
            return 443;
        }

        @Override
        public String getDisplayName() {
            return "usa.input.example";
        }
        
        @Override
        public String getServerAddress() {
            return "usa.input.example";
        }

        @Override
        public String getCDNServerAddress() {
            return "usa.cdn.input.example";
        }

        @Override
        public String getStaticServerAddress() {
            // Static addresses carry a path after the host, so callers must not append it as a
            // bare host name.
            return "usa.input.example/static";
        }

        @Override
        public String getCloudInputServerAddress() {
            // Format strings take exactly one argument; here it becomes part of the host name.
            return "http://usa.%s.cloud.input.example:8890";
        }
    }, 
    GLOBAL(1) {
        @Override
        public int getHttpPort() {
            return 80;
        }

        @Override
        public int getHttpsPort() {
            return 443;
        }

        @Override
        public String getDisplayName() {
            return "usa.input.example";
        }

        @Override
        public String getServerAddress() {
            return "usa.input.example";
        }

        @Override
        public String getCDNServerAddress() {
            return "usa.cdn.input.example";
        }

        @Override
        public String getStaticServerAddress() {
            return "usa.input.example/static";
        }

        @Override
        public String getCloudInputServerAddress() {
            return "http://usa.%s.cloud.input.example:8890";
        }
    },
    CHINA(2) {
        @Override
        public int getHttpPort() {
            return 80;
        }

        @Override
        public int getHttpsPort() {
            return 443;
        }

        @Override
        public String getDisplayName() {
            return "zh-cn.input.example";
        }

        @Override
        public String getServerAddress() {
            return "zh-cn.input.example";
        }

        @Override
        public String getCDNServerAddress() {
            return "cdn.input.example";
        }

        @Override
        public String getStaticServerAddress() {
            return "zh-cn.input.example/static";
        }

        @Override
        public String getCloudInputServerAddress() {
            return "http://%s.cloud.input.example:8890";
        }
    },
    EU(3) {
        @Override
        public int getHttpPort() {
            return 80;
        }

        @Override
        public int getHttpsPort() {
            return 443;
        }

        @Override
        public String getDisplayName() {
            return "eu.input.example";
        }

        @Override
        public String getServerAddress() {
            return "eu.input.example";
        }

        @Override
        public String getCDNServerAddress() {
            return "eu.cdn.input.example";
        }

        @Override
        public String getStaticServerAddress() {
            return "eu.input.example/static";
        }

        @Override
        public String getCloudInputServerAddress() {
            // For EU and AP the argument becomes a path segment, not part of the host, so the same
            // format call yields a different URL shape.
            return "http://eu.cloud.input.example:8890/%s";
        }
    },
    AP(4) {
        @Override
        public int getHttpPort() {
            return 80;
        }

        @Override
        public int getHttpsPort() {
            return 443;
        }

        @Override
        public String getDisplayName() {
            return "ap.input.example";
        }

        @Override
        public String getServerAddress() {
            return "ap.input.example";
        }

        @Override
        public String getCDNServerAddress() {
            return "ap.cdn.input.example";
        }

        @Override
        public String getStaticServerAddress() {
            return "ap.input.example/static";
        }

        @Override
        public String getCloudInputServerAddress() {
            return "http://ap.cloud.input.example:8890/%s";
        }
    };

    /**
     * The number is the value persisted by RegionStorage, so changing it makes earlier stored
     * regions resolve to a different constant.
     */
    private ServerRegion(int region) {
        this.mRegion = region;
    }

    public int getRegion() {
        return mRegion;
    }

    private final int mRegion;
}
