/*
 * Builds dialogs in a fixed custom layout and dialog theme while keeping the usual
 * AlertDialog.Builder API. ThemedBuilder wraps the context in the dialog theme, then inflates its
 * title, content and button layouts once in its constructor. The standard Builder setters are
 * overridden and route to methods that fill those views. Content goes into a panel inside
 * contentLayout, and contentLayout is what the base builder receives as the dialog view. create()
 * stores the built dialog in a field, so the button and list click handlers can pass it to
 * listeners and dismiss it; before create() runs, that field is null.
 */
package com.daltedex.business.func.noah.presentation.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltedex.business.BusinessResources;

public class MaterialAlertDialog extends AlertDialog {

    /**
     * Wraps the caller's context with the dialog theme, so views inflated through the builder's
     * context resolve that theme's attributes.
     */
    private static Context createThemedContext(Context context) {
        return new ContextThemeWrapper(context, BusinessResources.Styles.Theme_Material_Dialog);
    }


    protected MaterialAlertDialog() {
        super(null);
    }

    public static class ThemedBuilder extends Builder {

        /**
         * Both buttons come from buttonsLayout and start GONE; a button becomes visible only once
         * it gets non-empty text.
         */
        private Button negativeButton, positiveButton;

        /**
         * buttonPanel hosts buttonsLayout and is shown only while at least one button is visible.
         * contentPanel holds the current content view.
         */
        private ViewGroup buttonPanel, contentPanel;

        /**
         * Set by create() and handed to every click listener as the DialogInterface; it stays null
         * until create() runs, so dismissDialog does nothing before that.
         */
        private AlertDialog alertDialog;

        private View buttonsLayout, contentLayout;

        protected LayoutInflater inflater;

        private View titleView;

        public ThemedBuilder(Context context) {
            // The theme is applied twice: through the wrapped context and as the explicit theme id
            // passed to the base builder.
            super(createThemedContext(context), BusinessResources.Styles.Theme_Material_Dialog);
            // Runs after super, so getContext() already returns the themed context that the
            // inflater is built from.
            setupViews();
        }

        private void setupViews() {
            inflater = LayoutInflater.from(getContext());
            inflateLayouts();
            // Hides the still-empty content panel and registers contentLayout with the base
            // builder, so a dialog that only sets buttons still uses the custom layout.
            setContentView(null);
        }

        private void inflateLayouts() {
            // The title view is only inflated here; it reaches the dialog when a non-empty title
            // is set.
            titleView = inflater.inflate(BusinessResources.DialogLayoutIds.dialog_custom_title_with_subtitle, null);
            buttonsLayout = inflater.inflate(BusinessResources.DialogLayoutIds.material_dialog_buttons, null);
            positiveButton = (Button) buttonsLayout.findViewById(BusinessResources.Ids.positive_button);
            negativeButton = (Button) buttonsLayout.findViewById(BusinessResources.Ids.negative_button);
            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            contentLayout = inflater.inflate(BusinessResources.DialogLayoutIds.dialog_content_with_buttons, null);
            buttonPanel = (ViewGroup) contentLayout.findViewById(BusinessResources.Ids.bottom_panel);
            // Clears whatever the layout placed in the bottom panel before inserting
            // buttonsLayout, so the panel has exactly one child. The panel stays GONE until a
            // button is given text.
            buttonPanel.removeAllViews();
            buttonPanel.addView(buttonsLayout);
            buttonPanel.setVisibility(View.GONE);
            contentPanel = (ViewGroup) contentLayout.findViewById(BusinessResources.Ids.content_panel);
        }

        /**
         * Derives the panel's visibility from the two buttons: GONE when neither is VISIBLE,
         * otherwise VISIBLE. For example, a positive button set to "OK" and no negative button
         * gives VISIBLE. If the panel has lost its child, buttonsLayout is re-attached.
         */
        private void updateButtonPanel() {
            if (positiveButton != null && negativeButton != null) {
                boolean positiveVisible = positiveButton.getVisibility() == View.VISIBLE;
                boolean negativeVisible = negativeButton.getVisibility() == View.VISIBLE;
                if (!positiveVisible && !negativeVisible) {
                    buttonPanel.setVisibility(View.GONE);
                } else {
                    buttonPanel.setVisibility(View.VISIBLE);
                }
            }
            if (buttonPanel.getChildCount() == 0) {
                buttonPanel.addView(buttonsLayout);
            }
        }


        // Dialog Title Overriding
        public ThemedBuilder setTitleRes(int resid) {
            // Resolves the string through the themed context and then goes through the same path
            // as a text title.
            return setTitleText(resolveString(resid));
        }

        public ThemedBuilder setTitleText(CharSequence text) {
            return setTitleAndSubtitle(text, null);
        }

        /**
         * The subtitle is hidden when null or empty. The custom title view is installed only when
         * the title text is non-empty, so an empty title still updates the subtitle view but does
         * not attach the title view.
         */
        public ThemedBuilder setTitleAndSubtitle(CharSequence text, CharSequence subtitle) {
            TextView title = (TextView) titleView.findViewById(BusinessResources.Ids.title);
            TextView subtitleView = (TextView) titleView.findViewById(BusinessResources.Ids.sub_title);
            if (TextUtils.isEmpty(subtitle)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(text)) {
                title.setText(text);
                applyCustomTitle(titleView);
            }
            return this;
        }


        // Attach Icon
        public ThemedBuilder setIconDrawable(Drawable icon) {
            // A null drawable hides the icon. The icon lives inside the title view, so it appears
            // only if a title has also been set.
            ImageView iconView = (ImageView) titleView.findViewById(BusinessResources.Ids.icon);
            if (icon == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon);
            }
            return this;
        }

        public ThemedBuilder setIconRes(int iconId) {
            ImageView iconView = (ImageView) titleView.findViewById(BusinessResources.Ids.icon);

            // Resource id 0 is treated as "no icon" and hides the view.
            if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconId);
            }
            return this;
        }


        // Dialog Content
        public ThemedBuilder setContentView(View view) {
            // A null view hides the panel but leaves its previous children in place. A non-null
            // view replaces all children and is given full width and content height.
            if (view == null) {
                contentPanel.setVisibility(View.GONE);
            } else {
                contentPanel.setVisibility(View.VISIBLE);
            }
            if (contentPanel != null && view != null) {
                contentPanel.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                contentPanel.addView(view);
            }

            if (contentLayout != null) {
                // Calls super directly because the overridden setView(View) routes back into this
                // method. The base builder always receives contentLayout, never the given view.
                super.setView(contentLayout);
            }
            return this;
        }

        public ThemedBuilder setViewRes(int viewLayout) {
            return setContentView(inflater.inflate(viewLayout, null));
        }

        public ThemedBuilder setMessageText(CharSequence message) {
            // Inflates a fresh message layout on each call, so a later call replaces both earlier
            // message text and any other content.
            View mMessageView = inflater.inflate(BusinessResources.DialogLayoutIds.dialog_content_with_message, null);
            TextView tvMessage = (TextView) mMessageView.findViewById(BusinessResources.Ids.message);
            tvMessage.setText(message);
            return setContentView(mMessageView);
        }

        public ThemedBuilder setMessageRes(int messageResource) {
            return setMessageText(resolveString(messageResource));
        }

        /**
         * Marks checkedItem as checked in single-choice mode. A tap reports the position with the
         * stored dialog and does not dismiss the dialog; a null listener makes taps do nothing
         * beyond changing the check.
         */
        public ThemedBuilder applySingleChoiceItems(ListAdapter adapter, int checkedItem, final DialogInterface.OnClickListener listener) {
            ListView mListView = (ListView) inflater.inflate(BusinessResources.DialogLayoutIds.dialog_content_with_listview, null);
            mListView.setAdapter(adapter);
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mListView.setItemChecked(checkedItem, true);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onClick(alertDialog, position);
                    }
                }
            });

            setContentView(mListView);
            return this;
        }


        // Event Handler
        public ThemedBuilder setPositiveButtonText(CharSequence text, final OnClickListener listener) {
            // Null or empty text hides the button. Each call replaces the click handler. A click
            // calls the listener with BUTTON_POSITIVE and then always dismisses the dialog. The
            // subclass hook runs after binding, and the panel visibility is recomputed last.
            if (positiveButton != null) {
                if (TextUtils.isEmpty(text)) {
                    positiveButton.setVisibility(View.GONE);
                } else {
                    positiveButton.setVisibility(View.VISIBLE);
                }
                positiveButton.setText(text);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(alertDialog, AlertDialog.BUTTON_POSITIVE);
                        }
                        dismissDialog();
                    }
                });
                onPositiveButtonBound(positiveButton);
            }
            updateButtonPanel();
            return this;
        }

        /**
         * Subclass hook that receives the positive button after its text and handler are set; it
         * does nothing by default.
         */
        protected void onPositiveButtonBound(Button button) {

        }

        public ThemedBuilder setPositiveButtonRes(int textId, final OnClickListener listener) {
            return setPositiveButtonText(resolveString(textId), listener);
        }

        public ThemedBuilder setNegativeButtonRes(int textId, final OnClickListener listener) {

            return setNegativeButtonText(resolveString(textId), listener);
        }

        /**
         * Same rules as the positive button, but reports BUTTON_NEGATIVE.
         */
        public ThemedBuilder setNegativeButtonText(CharSequence text, final OnClickListener listener) {
            if (negativeButton != null) {
                if (TextUtils.isEmpty(text)) {
                    negativeButton.setVisibility(View.GONE);
                } else {
                    negativeButton.setVisibility(View.VISIBLE);
                }
                negativeButton.setText(text);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(alertDialog, AlertDialog.BUTTON_NEGATIVE);
                        }
                        dismissDialog();
                    }
                });
                onNegativeButtonBound(negativeButton);
            }
            updateButtonPanel();
            return this;
        }

        /**
         * Subclass hook for the negative button after binding; it does nothing by default.
         */
        protected void onNegativeButtonBound(Button button) {

        }

        public void dismissDialog() {
            // Dismisses only a dialog that was created and is showing.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        protected String resolveString(int res) {
            return getContext().getString(res);
        }


        // AlertDialog.Builder overrides
        @Override
        public Builder setCustomTitle(View customTitleView) {
            return applyCustomTitle(customTitleView);
        }

        @Override
        public Builder setMessage(int messageId) {
            return setMessageRes(messageId);
        }

        @Override
        public Builder setMessage(CharSequence message) {
            return setMessageText(message);
        }

        @Override
        public Builder setIcon(int iconId) {
            return setIconRes(iconId);
        }

        @Override
        public Builder setIcon(Drawable icon) {
            return setIconDrawable(icon);
        }

        @Override
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButtonRes(textId, listener);
        }

        @Override
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            return setPositiveButtonText(text, listener);
        }

        @Override
        public Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButtonRes(textId, listener);
        }

        @Override
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            return setNegativeButtonText(text, listener);
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            return applyCancelable(cancelable);
        }

        @Override
        public Builder setOnCancelListener(OnCancelListener appOnCancelListener) {
            return applyCancelListener(appOnCancelListener);
        }

        @Override
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            return applyDismissListener(onDismissListener);
        }

        @Override
        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            return applyKeyListener(onKeyListener);
        }

        @Override
        public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
            return applyAdapter(adapter, listener);
        }

        @Override
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, OnClickListener listener) {
            return applySingleChoiceItems(adapter, checkedItem, listener);
        }

        @Override
        public Builder setTitle(int titleId) {
            return setTitleRes(titleId);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            return setTitleText(title);
        }

        @Override
        public Builder setInverseBackgroundForced(boolean useInverseBackground) {
            return applyInverseBackground(useInverseBackground);
        }

        @Override
        public Builder setView(int layoutResId) {
            return setViewRes(layoutResId);
        }

        @Override
        public Builder setView(View view) {
            return setContentView(view);
        }

        @Override
        public Builder setRecycleOnMeasureEnabled(boolean recycleOnMeasure) {
            return applyRecycleOnMeasure(recycleOnMeasure);
        }

        /**
         * The apply methods call super so the overrides that route to them are not re-entered, and
         * they return ThemedBuilder for typed chaining.
         */
        public ThemedBuilder applyCustomTitle(View customTitleView) {
            super.setCustomTitle(customTitleView);
            return this;
        }

        public ThemedBuilder applyCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        public ThemedBuilder applyCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            super.setOnCancelListener(onCancelListener);
            return this;
        }

        public ThemedBuilder applyDismissListener(OnDismissListener onDismissListener) {
            super.setOnDismissListener(onDismissListener);
            return this;
        }

        public ThemedBuilder applyKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            super.setOnKeyListener(onKeyListener);
            return this;
        }

        public ThemedBuilder applyAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            super.setAdapter(adapter, listener);
            return this;
        }

        public ThemedBuilder applyInverseBackground(boolean inverseBg) {
            super.setInverseBackgroundForced(inverseBg);
            return this;
        }

        public ThemedBuilder applyRecycleOnMeasure(boolean recycleOnMeasure) {
            super.setRecycleOnMeasureEnabled(recycleOnMeasure);
            return this;
        }

        @Override
        public AlertDialog create() {
            // Keeps the built dialog for listeners and dismissDialog, and makes the dialog itself
            // the window callback so window events go to its own handlers.
            alertDialog = super.create();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setCallback(alertDialog);
            }
            return alertDialog;
        }

        @Override
        public AlertDialog show() {
            // The local variable shadows the field. If super.show() throws any exception, the
            // fallback uses the base create(), which bypasses this class's override. The fallback
            // dialog is returned unshown and without the window-callback step.
            AlertDialog alertDialog = null;
            try {
                alertDialog = super.show();
            } catch (Exception e) {
                alertDialog = super.create();
            }
            return alertDialog;
        }

    }
}
