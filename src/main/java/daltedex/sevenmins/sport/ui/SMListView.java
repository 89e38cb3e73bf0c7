package daltedex.sevenmins.sport.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SMListView extends ListView {

    public SMListView(Context context) {
        super(context);
    }

    public SMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // expand to full content height so the list can sit inside a scroll view
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // The size is shifted right by two because MeasureSpec keeps the mode in its top two bits,
        // and a larger size would spill into them.
        super.onMeasure(widthMeasureSpec, heightSpec);

    }
}
