/*
 * Response shape for the ad switch request: a status string and a data object holding a banner
 * value plus a media object with one string per placement. Every field is read-only text, so
 * callers compare strings, and a missing level (data or media) is null and must be checked before
 * chaining getters.
 */
package com.jalnoren.bean;

/** 广告开关接口的应答 */
public class OpenTypeBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an enclosing OpenTypeBean instance.
     */
    public static class DataBean {
        private String banner;
        private MediaBean media;

        public String getBanner() {
            return banner;
        }

        public MediaBean getMedia() {
            return media;
        }
    }

    public static class MediaBean {
        /**
         * Each placement value stays raw text; nothing is parsed here, and an absent key stays
         * null instead of taking a default.
         */
        private String startUp, shutDown, infix, welcomeRe, gameRe, push, box, introduction, natural, mvRe, donwloadType;

        public String getStartUp() {
            return startUp;
        }

        public String getShutDown() {
            return shutDown;
        }

        public String getInfix() {
            return infix;
        }

        public String getWelcomeRe() {
            return welcomeRe;
        }

        public String getGameRe() {
            return gameRe;
        }

        public String getPush() {
            return push;
        }

        public String getBox() {
            return box;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNatural() {
            return natural;
        }

        public String getMvRe() {
            return mvRe;
        }

        public String getDonwloadType() {
            return donwloadType;
        }
    }
}
