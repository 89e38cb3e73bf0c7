package com.daltedex.business.base;

/**
 * Base of the app's entry screen; the same AppCompat base as the other screens.
 */
public class BBaseActivity extends BaseAppCompatActivity {
}
