/*
 * Holds a fixed table of package names, each paired with an integer version code, and exposes both
 * values through PackageIdentity. Each constant overrides both methods and returns constants, so
 * the table holds no state and does not change at runtime. The first eight entries carry code 6310
 * and the other nine carry 6260. One name appears twice, under package5 and package16, with
 * different codes. A caller that walks values() in declaration order meets package5 first.
 */
package daltedex.sevenmins.sport;

/**
 * Declaration order matters to callers that iterate values() and stop at the first match on a
 * name.
 */
public enum MainPackage implements PackageIdentity {
    package1 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package2 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.1505";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package3 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.publicthird.1505";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package4 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.oem.1507";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package5 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.abc.apple.emoji.theme.gif.keyboard";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package6 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.emoji.keyboard.teclado";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package7 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.emoji.keyboard.color.gif";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package8 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.publicoem.1603";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package9 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.mainland.android.public";
        }

        @Override
        public int getVersionCode() {
            // From this entry on, the code is 6260 rather than 6310, so these packages match at a
            // lower version.
            return 6260;
        }
    },
    package10 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.oem";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package11 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.oem.free";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package12 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.free";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package13 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.com.emoji.keyboard.touchpal.lava";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package14 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.com.emoji.keyboard.touchpal.vivo";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package15 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.public.com.emoji.keyboard.touchpal.lenovo";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package16 {
        @Override
        public String getPackageName() {
            // This is the same name as package5 but with the lower code 6260, so the same package
            // name appears with two thresholds.
            return "daltedex.smartinput.international.android.public.abc.apple.emoji.theme.gif.keyboard";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package17 {
        @Override
        public String getPackageName() {
            return "daltedex.smartinput.international.android.publicoem.1604.zte.f907";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    }
}
