/*
 * Empty subclass of the JPush common service, adding no behavior of its own.
 */
package com.garvodex.yunshang.jiguang;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
