package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;

/** 网络变化: what BaseActivity tells a screen when connectivity changes. */
public interface NetworkListener {
    void onNetConnected(NetworkUtils.NetType netType);

    void onNetDisConnect();
}
