/*
 * Shows the add-points screen by inflating fragment_fluxadd_integral; it adds no behavior beyond
 * what FragmentBase sets up.
 */
package com.garratia.hbmobile.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratia.hbmobile.app.R;

/**
 * 增加积分界面
 */
public class FragmentFluxaddIntegral extends FragmentBase {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fluxadd_integral, container,
				false);
	}
}
