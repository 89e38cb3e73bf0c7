/*
 * Assigns the user to one A/B test group and keeps that choice both in memory and in preferences
 * under "abtest_user". register creates the single instance with double-checked locking and hands
 * it to AppStateRegistry; init copies the account config's groups into beanMap by name, once.
 * getGroup reuses the cached bean, then the stored group name, and only rolls a new group when
 * neither yields one; rollGroup picks a group by cumulative weights.
 */
package com.daltedex.business.func.abtest;

import com.daltedex.business.base.AccountConfig.AbtestBean;
import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;

import java.util.HashMap;

public final class AbtestManager implements AbtestSource {
    private static final Object LOCK = new Object();
    private static volatile AbtestManager instance = null;

    AbtestBean currentBean = null;
    public HashMap<String, AbtestBean> beanMap = new HashMap<>();
    private static boolean initialized = false;

    private AbtestManager() {

    }

    public static void register() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AbtestManager();
                    initialized = false;
                }
            }
        }
        // Reached on every call to register, not only the one that creates the instance.
        com.daltedex.business.AppStateRegistry.register(instance);
    }

    @Override
    public void init() {
        if (!initialized) {
            initialized = true;
            if (bbase.getAccountConfig().getAbtest() != null) {
                for (AbtestBean bean : bbase.getAccountConfig().getAbtest()) {
                    beanMap.put(bean.getName(), bean);
                }
            }
        }
    }

    /**
     * 获取分组,如果已经获取，则从持久化存取或内存中直接获取，如果没有获取过，则重新生成分组
     */
    @Override
    public AbtestBean getGroup() {
        if (currentBean==null){
            String group = PreferenceHelper.getInstance(bbase.getApplication()).getString("abtest_user", null);
            if (group!=null){
                if (!initialized) {
                    init();
                }
                // A stored name no longer present in the config gives null here and falls back to
                // a fresh roll.
                currentBean =beanMap.get(group);
                if (currentBean==null)
                    currentBean =rollGroup();
            }else{
                currentBean =rollGroup();
            }
        }
        return currentBean;


    }

    /**
     * 每次调用重新生成分组
     */
    public AbtestBean rollGroup() {
        // random is 0 to 99 and ranges are cumulative and inclusive at both ends: with weights 30
        // and 70, the first group takes 0 to 30 and the second 30 to 100, so a roll of 30 goes to
        // the first; if weights sum below 100, higher rolls match nothing.
        int random = (int) (Math.random() * 100);
        bbase.log("random->" + random);
        int min = 0;
        int max = 0;

        if (bbase.getAccountConfig().getAbtest() != null) {
            for (AbtestBean abtestBean : bbase.getAccountConfig().getAbtest()) {
                min = max;
                max = min + abtestBean.getWidget();
                if (random >= min && random <= max) {
                    PreferenceHelper.getInstance(bbase.getApplication()).putString("abtest_user", abtestBean.getName());
                    currentBean = abtestBean;
                    return currentBean;
                }

            }
        }
        // When nothing matched, an earlier currentBean is kept; otherwise a NO_GROUP placeholder
        // with weight 100 is returned, and it is not saved to preferences.
        if (currentBean == null) {
            currentBean = new AbtestBean();
            currentBean.setWidget(100);
            currentBean.setName("NO_GROUP");
        }
        return currentBean;
    }

}
