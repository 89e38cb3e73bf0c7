package com.daltedex.tark.funfeed.card;

import android.content.Context;
import android.view.View;

import com.daltedex.tark.funfeed.feed.FunFeedAdapter;
import com.daltedex.tark.funfeed.sdk.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled card holding several items in a two-column grid; its action opens the group's URL.
 */
public class GroupCard extends Card {
    private static final long serialVersionUID = 1L;

    private String mTitle;
    private String mActionTitle;
    private String mActionType;
    private String mActionUrl;
    private final ArrayList<GroupItem> mItems = new ArrayList<>();

    @Override
    public CardType getType() {
        return CardType.GROUP;
    }

    @Override
    public void onClick(Context context) {
        collectClickData();
        UrlRouter.handleAction(mActionType, mActionUrl, context, mTitle, mId);
    }

    @Override
    public void recycle() {
        for (GroupItem item : mItems) {
            item.recycle();
        }
    }

    public View.OnClickListener getOnClickListener(final Context context, final FunFeedAdapter adapter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardHelper.reportUrl(mReportClickUrl, null);
                GroupCard.this.onClick(context);
                adapter.notifyItemChanged(mPosition);
            }
        };
    }

    public void addItem(GroupItem item) {
        mItems.add(item);
    }

    public List<GroupItem> getItems() {
        return mItems;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getActionTitle() {
        return mActionTitle;
    }

    public void setActionTitle(String actionTitle) {
        mActionTitle = actionTitle;
    }

    public void setActionType(String actionType) {
        mActionType = actionType;
    }

    public void setActionUrl(String actionUrl) {
        mActionUrl = actionUrl;
    }
}
