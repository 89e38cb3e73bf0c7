package com.daltedex.business.base;

import java.util.List;

/**
 * The account configuration (asset account_config.json, read with Gson): ad sources by index,
 * init switches, usage type, AppsFlyer key, yw features and A/B groups.
 */
public class AccountConfig {
    private String pkg;
    private String channel;
    private Ads ads;
    private Init init;
    private Usage usage;
    private Appsflyer appsflyer;
    private List<AbtestBean> abtest;
    private Yw yw;

    public String getPkg() {
        return pkg;
    }

    public String getChannel() {
        return channel;
    }

    public Ads getAds() {
        return ads;
    }

    public Init getInit() {
        return init;
    }

    public Usage getUsage() {
        return usage;
    }

    public Appsflyer getAppsflyer() {
        return appsflyer;
    }

    public List<AbtestBean> getAbtest() {
        return abtest;
    }

    public Yw getYw() {
        return yw;
    }

    public static class ADBean {
        private String sourceName;

        public String getSourceName() {
            return sourceName;
        }
    }

    public static class Ads {
        private List<ADBean> others;
        private ADBean gbjs;
        private ADBean exitad;

        public List<ADBean> getOthers() {
            return others;
        }

        public ADBean getGbjs() {
            return gbjs;
        }

        public ADBean getExitad() {
            return exitad;
        }
    }

    public static class Init {
        private boolean presentation;
        private boolean appsflyer;
        private boolean usage;
        private boolean firebase;

        public boolean isPresentation() {
            return presentation;
        }

        public boolean isAppsflyer() {
            return appsflyer;
        }

        public boolean isUsage() {
            return usage;
        }

        public boolean isFirebase() {
            return firebase;
        }
    }

    public static class Usage {
        private String usage_type;

        public String getUsage_type() {
            return usage_type;
        }
    }

    public static class Appsflyer {
        private String devKey;

        public String getDevKey() {
            return devKey;
        }
    }

    public static class AbtestBean {
        private String name;
        private int widget;

        public AbtestBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWidget() {
            return widget;
        }

        public void setWidget(int widget) {
            this.widget = widget;
        }
    }

    /** One yw feature: whether it is open and the ad source it shows. */
    public static class YwBean {
        private boolean open;
        private String adsource;

        public boolean isOpen() {
            return open;
        }

        public String getAdsource() {
            return adsource;
        }
    }

    public static class Yw {
        private YwBean wf;
        private YwBean xs;
        private YwBean tz;
        private YwBean b;
        private YwBean cp;
        private YwBean cp2;
        private YwBean hy;
        private YwBean gd;
        private YwBean bt;
        private YwBean bb;

        public YwBean getWf() {
            return wf;
        }

        public YwBean getXs() {
            return xs;
        }

        public YwBean getTz() {
            return tz;
        }

        public YwBean getB() {
            return b;
        }

        public YwBean getCp() {
            return cp;
        }

        public YwBean getCp2() {
            return cp2;
        }

        public YwBean getHy() {
            return hy;
        }

        public YwBean getGd() {
            return gd;
        }

        public YwBean getBt() {
            return bt;
        }

        public YwBean getBb() {
            return bb;
        }
    }
}
