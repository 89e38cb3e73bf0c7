/*
 * One method for starting an SDK; AdSdkInitializer implements it.
 */
package com.daltedex.business.func.adapter;

public interface AdSdkStarter {

    void start();
}
