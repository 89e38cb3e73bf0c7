package daltedex.sevenmins.sport;

public enum IMEPackage implements PackageIdentity {
    package1() {
        @Override
        public String getPackageName() {
            return "com.daltedex.smartinputv5";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package2() {
        @Override
        public String getPackageName() {
            return "com.emoji.keyboard.touchpal";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package3() {
        @Override
        public String getPackageName() {
            return "com.daltedex.smartinputv5.freeoem";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package4() {
        @Override
        public String getPackageName() {
            return "com.daltedex.smartinputv5.oem";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package5() {
        @Override
        public String getPackageName() {
            return "abc.apple.emoji.theme.gif.keyboard";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package6() {
        @Override
        public String getPackageName() {
            return "emoji.keyboard.teclado";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package7() {
        @Override
        public String getPackageName() {
            return "emoji.keyboard.color.gif";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package8() {
        @Override
        public String getPackageName() {
            return "com.emoji.keyboard.touchpal.oem";
        }

        @Override
        public int getVersionCode() {
            return 6310;
        }
    },
    package10() {
        @Override
        public String getPackageName() {
            return "com.daltedex.smartinputv5.oem,com.daltedex.smartinputv5";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package11() {
        @Override
        public String getPackageName() {
            return "com.daltedex.smartinputv5.freeoem, com.daltedex.smartinputv5";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package13() {
        @Override
        public String getPackageName() {
            return "com.emoji.keyboard.touchpal.lava";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package14() {
        @Override
        public String getPackageName() {
            return "com.emoji.keyboard.touchpal.vivo";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package15() {
        @Override
        public String getPackageName() {
            return "com.emoji.keyboard.touchpal.lenovo";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package16() {
        @Override
        public String getPackageName() {
            return "abc.apple.emoji.theme.gif.keyboard";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    },
    package17() {
        @Override
        public String getPackageName() {
            return "com.emoji.keyboard.touchpal.zte.f907";
        }

        @Override
        public int getVersionCode() {
            return 6260;
        }
    };
}
