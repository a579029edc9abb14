/*
 * Fragment subclass whose only addition is the shared constant CODE, 1001.
 */
package com.symetro.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	public static final int CODE = 1001;
}
