/*
 * Lists the card layouts, each with a layout resource, a template name and a numeric id. Callers
 * can look up a template by name, map a name to its id, map an id to its layout resource, and ask
 * how many columns an id spans. Every lookup scans values() in order and falls back to null or 0
 * when nothing matches.
 */
package com.daltedex.tark.funfeed.card;

import com.daltedex.tark.funfeed.AppResources;

public enum CardTemplate {
    FEED_BANNER_NORMAL(AppResources.LayoutResources.feed_banner_layout, "feed_banner_normal", 0),
    FEED_STRIP_NORMAL(AppResources.LayoutResources.feed_strip_layout, "feed_strip_normal", 1),
    AD_BANNER_NORMAL(AppResources.LayoutResources.ad_banner_layout, "ad_banner_normal", 2),
    AD_STRIP_NORMAL(AppResources.LayoutResources.ad_strip_layout, "ad_strip_normal", 3),
    GROUP_NORMAL(AppResources.LayoutResources.group_frame_layout, "group_normal", 4),
    GROUP_ITEM_NORMAL(AppResources.LayoutResources.group_item_layout, "group_item_normal", 5),
    GROUP_ITEM_FONT_NORMAL(AppResources.LayoutResources.group_item_font_layout, "group_item_font_normal", 6),
    HOT_SEARCH_WORD_NORMAL(AppResources.LayoutResources.hot_search_word_layout, "hot_search_word_normal", 7);

    private int mResourceId;
    private String mTemplate;
    private int mTemplateId;

    CardTemplate(int resourceId, String template, int templateId) {
        mResourceId = resourceId;
        mTemplate = template;
        mTemplateId = templateId;
    }

    public int getTemplateId() {
        return mTemplateId;
    }

    public String getTemplate() {
        return mTemplate;
    }

    /**
     * Matching uses equals on the enum's name string, so it is case-sensitive, and a null name
     * matches nothing and returns null.
     */
    public static CardTemplate getByTemplate(String template) {
        for (CardTemplate t : CardTemplate.values()) {
            if (t.getTemplate().equals(template)) {
                return t;
            }
        }
        return null;
    }

    /**
     * An unknown or null name gives 0, which is also FEED_BANNER_NORMAL's id. For example,
     * getTemplateId("x") and getTemplateId("feed_banner_normal") both return 0.
     */
    public static int getTemplateId(String template) {
        int templateId = 0;
        for (CardTemplate t : CardTemplate.values()) {
            if (t.getTemplate().equals(template)) {
                templateId = t.getTemplateId();
                break;
            }
        }

        return templateId;
    }

    /**
     * Returns 0 when no template has the id, as for id 8.
     */
    public static int getResourceId(int templateId) {
        int resourceId = 0;
        for (CardTemplate t : CardTemplate.values()) {
            if (t.getTemplateId() == templateId) {
                resourceId = t.mResourceId;
                break;
            }
        }

        return resourceId;
    }

    /**
     * Group items (ids 5 and 6) span one column; every other id, unknown ones included, spans two.
     */
    public static int getColumnSpan(int templateId) {
        return GROUP_ITEM_NORMAL.getTemplateId() == templateId
                || GROUP_ITEM_FONT_NORMAL.getTemplateId() == templateId ? 1 : 2;
    }
}
