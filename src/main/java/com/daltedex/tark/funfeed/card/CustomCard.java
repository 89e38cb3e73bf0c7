/*
 * Base for cards whose view is built by the subclass. The constructor tags the content type as
 * CUSTOM, subclasses fill mView in createView, and a click only runs the shared click stats.
 */
package com.daltedex.tark.funfeed.card;

import android.content.Context;
import android.view.View;

public abstract class CustomCard extends Card {
    public CustomCard() {
        mContentType = CardType.CUSTOM.toString();
    }
    protected View mView;

    public abstract void createView();

    @Override
    public CardType getType() {
        return CardType.CUSTOM;
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(Context context) {
        collectClickData();
    }
}
