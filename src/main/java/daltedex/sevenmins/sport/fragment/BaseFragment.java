/*
 * Empty support-library Fragment subclass that the achievement and workout fragments extend.
 */
package daltedex.sevenmins.sport.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment(){

    }


}
